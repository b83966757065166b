/*
 * Draws a placeholder row with a label and an optional tap action. It shows one of four background
 * views and decides whether a bottom line appears. ItemBean carries the label, an optional
 * callback, an optional line override and a backgroundState string set through its chaining show
 * methods. convert reads these values and passes the background choice to updateBG. joinToAdapter
 * registers the binder so ItemBean entries in a BaseBinderAdapter use this layout.
 */
package com.calrinex.common.core.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.telsatix.weixuezhubao.databinding.AppModularItemsNoDataBinding
import com.calrinex.common.ktExt.click
import com.calrinex.common.ktExt.hide
import com.calrinex.common.ktExt.show
import com.calrinex.common.ktExt.showOrHide
import com.calrinex.common.widgets.textView.TextViewVA

class NoDataItems : QuickDataBindingItemBinder<NoDataItems.ItemBean, AppModularItemsNoDataBinding>() {
    companion object {
        fun joinToAdapter(adapter: BaseBinderAdapter): BaseBinderAdapter = adapter.addItemBinder(ItemBean::class.java, NoDataItems())
    }

    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): AppModularItemsNoDataBinding =
        AppModularItemsNoDataBinding.inflate(layoutInflater, parent, false)

    override fun convert(holder: QuickDataBindingItemBinder.BinderDataBindingHolder<AppModularItemsNoDataBinding>, data: ItemBean) {
        holder.dataBinding.run {
            TextViewVA.setText(textView, data.label)
            // With a null clickItem the row still takes clicks but does nothing.
            root.click {
                data.clickItem?.invoke()
            }
            updateBG(this,data)
            executePendingBindings()
        }
    }

    /**
     * Hides all four backgrounds first so that only the chosen one shows after a rebind. The
     * bottom line then shows for the default and top states and is hidden for the bottom and
     * top-bottom states. A backgroundState that matches no constant leaves every background hidden
     * and the line unchanged.
     */
    private fun updateBG(binding: AppModularItemsNoDataBinding,data:ItemBean) {
        binding.run {
            viewBackgroundDefault.hide()
            viewBackgroundTop.hide()
            viewBackgroundBottom.hide()
            viewBackgroundTopBottom.hide()
            when(data.backgroundState) {
                ItemBean.BACKGROUND_STATE_TOP -> {
                    viewBackgroundTop.show()
                    viewBottomLines.show()
                }
                ItemBean.BACKGROUND_STATE_BOTTOM -> {
                    viewBackgroundBottom.show()
                    viewBottomLines.hide()
                }
                ItemBean.BACKGROUND_STATE_DEFAULT -> {
                    viewBackgroundDefault.show()
                    viewBottomLines.show()
                }
                ItemBean.BACKGROUND_STATE_TOP_BOTTOM -> {
                    viewBackgroundTopBottom.show()
                    viewBottomLines.hide()
                }
            }
            // A non-null forceShowLines overrides the line choice above; for example,
            // showBackgroundBottom() with forceShowLines = true still shows the line.
            data.forceShowLines?.also {
                viewBottomLines.showOrHide(it)
            }
        }
    }

    /**
     * With the defaults, the label is "暂无数据", there is no line override and tapping does nothing.
     */
    class ItemBean(
        val label: String = "暂无数据", val forceShowLines:Boolean? = null,val clickItem: (() -> Unit)? = null
    ){
        companion object {
            const val BACKGROUND_STATE_TOP = "头部"
            const val BACKGROUND_STATE_BOTTOM = "底部"
            const val BACKGROUND_STATE_DEFAULT = "默认"
            const val BACKGROUND_STATE_TOP_BOTTOM = "头部,底部"
        }
        /**
         * Starts in the default state; each show method below returns this same instance, so it
         * can be chained on construction, as in ItemBean().showBackgroundTop().
         */
        var backgroundState:String = BACKGROUND_STATE_DEFAULT
        fun showBackgroundTop() = apply {
            backgroundState = BACKGROUND_STATE_TOP
        }
        fun showBackgroundBottom() = apply {
            backgroundState = BACKGROUND_STATE_BOTTOM
        }
        fun showBackgroundTopBottom() = apply {
            backgroundState = BACKGROUND_STATE_TOP_BOTTOM
        }
        fun showBackgroundDefault() = apply {
            backgroundState = BACKGROUND_STATE_DEFAULT
        }
    }
}
