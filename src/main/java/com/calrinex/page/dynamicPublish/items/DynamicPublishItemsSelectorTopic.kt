/*
 * Shows a topic-selector row, either as a row type in a BaseBinderAdapter (joinToAdapter) or
 * inflated straight into a ViewGroup (addToLayoutCreateItem). convert sets the row's click to call
 * the bean's onClick, then calls updateBG. updateBG hides all four background views, shows the one
 * that matches the bean's backgroundState, and toggles the bottom divider. ItemBean's show*
 * methods set that state and return the bean so calls can be chained before binding. A state
 * change made after binding shows only when convert runs again.
 */
package com.calrinex.page.dynamicPublish.items

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.telsatix.weixuezhubao.databinding.AppModularDynamicPublishItemsSelectorTopicBinding
import com.calrinex.common.ktExt.click
import com.calrinex.common.ktExt.hide
import com.calrinex.common.ktExt.show

class DynamicPublishItemsSelectorTopic :
    QuickDataBindingItemBinder<DynamicPublishItemsSelectorTopic.ItemBean, AppModularDynamicPublishItemsSelectorTopicBinding>() {

    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
    ): AppModularDynamicPublishItemsSelectorTopicBinding {
        return AppModularDynamicPublishItemsSelectorTopicBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: BinderDataBindingHolder<AppModularDynamicPublishItemsSelectorTopicBinding>, data: ItemBean
    ) {
        holder.dataBinding.let { dataBinding ->
            dataBinding.root.click {
                data.onClick.invoke()
            }
            // The background must match the bean bound to this holder, because a recycled row may
            // still show another bean's state.
            updateBG(dataBinding, data)
            // Applies pending binding changes now instead of on the next frame, so the row is
            // correct as soon as it is added or bound.
            dataBinding.executePendingBindings()
        }
    }

    private fun updateBG(
        binding: AppModularDynamicPublishItemsSelectorTopicBinding, data: ItemBean
    ) {
        // All four are hidden first so that at most one stays visible. The when has no else
        // branch, so any other backgroundState string leaves all four hidden and viewBottomLines
        // unchanged.
        binding.viewBackgroundDefault.hide()
        binding.viewBackgroundTop.hide()
        binding.viewBackgroundBottom.hide()
        binding.viewBackgroundTopBottom.hide()
        // The divider shows for DEFAULT and TOP and is hidden for BOTTOM and TOP_BOTTOM, the two
        // states that draw a bottom background.
        when (data.backgroundState) {
            ItemBean.BACKGROUND_STATE_DEFAULT -> {
                binding.viewBackgroundDefault.show()
                binding.viewBottomLines.show()
            }

            ItemBean.BACKGROUND_STATE_BOTTOM -> {
                binding.viewBackgroundBottom.show()
                binding.viewBottomLines.hide()
            }

            ItemBean.BACKGROUND_STATE_TOP -> {
                binding.viewBackgroundTop.show()
                binding.viewBottomLines.show()
            }

            ItemBean.BACKGROUND_STATE_TOP_BOTTOM -> {
                binding.viewBackgroundTopBottom.show()
                binding.viewBottomLines.hide()
            }
        }
    }

    class ItemBean(val onClick: () -> Unit) {
        companion object {
            /**
             * updateBG compares backgroundState with these values using string equality, and only
             * these four are handled.
             */
            const val BACKGROUND_STATE_TOP = "头部"
            const val BACKGROUND_STATE_BOTTOM = "底部"
            const val BACKGROUND_STATE_TOP_BOTTOM = "头部,底部"
            const val BACKGROUND_STATE_DEFAULT = "默认"
        }

        /**
         * New beans start at DEFAULT, so an unconfigured bean gets the default background and the
         * divider.
         */
        var backgroundState = BACKGROUND_STATE_DEFAULT

        fun showBackgroundTop(): ItemBean {
            backgroundState = BACKGROUND_STATE_TOP
            return this
        }

        fun showBackgroundBottom(): ItemBean {
            backgroundState = BACKGROUND_STATE_BOTTOM
            return this
        }

        fun showBackgroundTopBottom(): ItemBean {
            backgroundState = BACKGROUND_STATE_TOP_BOTTOM
            return this
        }

        fun showBackgroundDefault(): ItemBean {
            backgroundState = BACKGROUND_STATE_DEFAULT
            return this
        }

    }

    companion object {
        /**
         * Links ItemBean to this binder so the adapter can render beans of that class, then
         * returns the same adapter for chaining.
         */
        fun joinToAdapter(adapter: BaseBinderAdapter): BaseBinderAdapter {
            adapter.addItemBinder(
                ItemBean::class.java, DynamicPublishItemsSelectorTopic()
            )
            return adapter
        }

        /**
         * Builds one row outside any RecyclerView. It inflates without attaching, binds once
         * through convert, then adds the view by hand. Later changes to the bean are not redrawn
         * unless convert is called again. The HORIZONTAL value fills the viewType slot, which
         * onCreateDataBinding ignores.
         */
        fun addToLayoutCreateItem(viewGroup: ViewGroup, itemBean: ItemBean) {
            val binder = DynamicPublishItemsSelectorTopic()
            val layoutInflater = LayoutInflater.from(viewGroup.context)
            val dataBinding =
                binder.onCreateDataBinding(layoutInflater, viewGroup, LinearLayout.HORIZONTAL)
            val holder = BinderDataBindingHolder(dataBinding)
            binder.convert(holder, itemBean)
            viewGroup.addView(holder.itemView)
        }
    }
}
