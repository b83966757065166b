/*
 * Binds a title row with a left title and an optional right title, each with its own color and
 * click callback, on one of four background styles. ItemBean holds the texts and callbacks, and
 * its show* methods set backgroundState and return the bean for chaining. joinToAdapter registers
 * the binder. convert writes the texts, colors and click listeners and shows the right title only
 * when it has text. updateBG then hides every background and shows the one named by
 * backgroundState.
 */
package com.calrinex.common.core.items

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.telsatix.weixuezhubao.databinding.AppModularItemsTitleBinding
import com.calrinex.common.ktExt.click
import com.calrinex.common.ktExt.hide
import com.calrinex.common.ktExt.show
import com.calrinex.common.ktExt.showOrHide
import com.calrinex.common.widgets.textView.TextViewVA

class TitleItems :
    QuickDataBindingItemBinder<TitleItems.ItemBean, AppModularItemsTitleBinding>() {

    /**
     * title and rightTitle are vars, but a change appears only after the adapter rebinds the row.
     */
    class ItemBean(
        var title: String? = null,
        @ColorInt
        val titleColor: Int = Color.BLACK,
        var rightTitle: String? = null,
        @ColorInt
        val rightTitleColor: Int = Color.parseColor("#FF8F8F8F"),
        val clickWithTitle: (() -> Unit)? = null,
        val clickWithRightTitle: (() -> Unit)? = null
    ) {
        var backgroundState = BACKGROUND_STATE_DEFAULT

        fun showBackgroundTop(): ItemBean {
            return withBackgroundState(BACKGROUND_STATE_TOP)
        }

        fun showBackgroundBottom(): ItemBean {
            return withBackgroundState(BACKGROUND_STATE_BOTTOM)
        }

        fun showBackgroundTopBottom(): ItemBean {
            return withBackgroundState(BACKGROUND_STATE_TOP_BOTTOM)
        }

        fun showBackgroundDefault(): ItemBean {
            return withBackgroundState(BACKGROUND_STATE_DEFAULT)
        }

        /**
         * Mutates and returns this bean so a call like ItemBean(title).showBackgroundTop() can be
         * added directly.
         */
        private fun withBackgroundState(state: String): ItemBean {
            backgroundState = state
            return this
        }

        companion object {
            const val BACKGROUND_STATE_TOP = "头部"
            const val BACKGROUND_STATE_BOTTOM = "底部"
            const val BACKGROUND_STATE_TOP_BOTTOM = "头部,底部"
            const val BACKGROUND_STATE_DEFAULT = "默认"
        }
    }

    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int,
    ): AppModularItemsTitleBinding {
        return AppModularItemsTitleBinding
            .inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: BinderDataBindingHolder<AppModularItemsTitleBinding>,
        data: ItemBean
    ) {
        with(holder.dataBinding) {
            TextViewVA.setText(textTitle, data.title)
            textTitle.setTextColor(data.titleColor)
            // A listener is set even when clickWithTitle is null, and a tap then does nothing.
            // Listeners are reset on each bind, so taps reach the callbacks of the bean bound
            // last.
            textTitle.click {
                data.clickWithTitle?.invoke()
            }
            TextViewVA.setText(textRightTitle, data.rightTitle)
            textRightTitle.setTextColor(data.rightTitleColor)
            // Shown only for non-empty text: null and an empty string both hide it, while a
            // one-letter text shows it.
            textRightTitle.showOrHide(data.rightTitle?.isNotEmpty() == true)
            textRightTitle.click { data.clickWithRightTitle?.invoke() }
            updateBG(this, data)
            executePendingBindings()
        }
    }

    private fun updateBG(
        binding: AppModularItemsTitleBinding,
        data: ItemBean
    ) {
        with(binding) {
            // All backgrounds are hidden first because a recycled view keeps the previous bind's
            // choice.
            viewBackgroundDefault.hide()
            viewBackgroundTop.hide()
            viewBackgroundBottom.hide()
            viewBackgroundTopBottom.hide()
            // Matching is by exact string. Top and default keep the bottom line, while bottom and
            // top-bottom hide it. Any other value leaves every background hidden and
            // viewBottomLines as it was.
            when (data.backgroundState) {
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

                else -> {

                }
            }
        }
    }

    companion object {
        fun joinToAdapter(
            adapter: BaseBinderAdapter,
        ): BaseBinderAdapter {
            // Each call adds a new binder for ItemBean and returns the same adapter.
            return adapter.addItemBinder(ItemBean::class.java, TitleItems())
        }
    }
}
