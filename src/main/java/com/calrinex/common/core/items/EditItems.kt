/*
 * Renders a configurable text-input row for a binder adapter. ItemBean carries the editor settings
 * plus mutable state: the input value as an observable on the bean, and a background style chosen
 * through chainable setters before binding. Each time a holder is bound, convert copies the
 * settings onto the EditText. updateBG then shows one of four background views and decides whether
 * the bottom divider is visible.
 */
package com.calrinex.common.core.items

import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.telsatix.weixuezhubao.databinding.AppModularItemsEditBinding
import com.calrinex.common.binding.ObservableString
import com.calrinex.common.ktExt.hide
import com.calrinex.common.ktExt.show

class EditItems : QuickDataBindingItemBinder<EditItems.ItemBean, AppModularItemsEditBinding>() {
    /**
     * The defaults give an editable multi-line text field with no minimum height and no hint;
     * isEdit false turns off focusability, so the field cannot be focused for typing.
     */
    class ItemBean(val miniHeight: Int = 0, val hint: String = "", val value: String = "", val singleLine: Boolean = false, val editType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE, val isEdit: Boolean = true) {
        /**
         * Seeded from value once. Because the observable lives on the bean, a recycled holder
         * rebound to this bean shows this bean's text, not the previous row's.
         */
        val inputValue: ObservableString = ObservableString(value)
        /**
         * Must equal one of the four constants below for updateBG to show a background; any other
         * string leaves every background hidden.
         */
        var backgroundState: String = BACKGROUND_STATE_DEFAULT
        var forceHideBottomLine: Boolean = false

        /**
         * Each setter mutates and returns this bean, so calls can be chained, e.g. ItemBean(hint =
         * "x").showBackgroundTop().forceHideBottomLine(); the last background call wins.
         */
        fun showBackgroundTop(): ItemBean = apply { backgroundState = BACKGROUND_STATE_TOP }
        fun showBackgroundBottom(): ItemBean = apply { backgroundState = BACKGROUND_STATE_BOTTOM }
        fun showBackgroundTopBottom(): ItemBean = apply { backgroundState = BACKGROUND_STATE_TOP_BOTTOM }
        fun showBackgroundDefault(): ItemBean = apply { backgroundState = BACKGROUND_STATE_DEFAULT }
        fun forceHideBottomLine(): ItemBean = apply { forceHideBottomLine = true }

        companion object {
            const val BACKGROUND_STATE_DEFAULT: String = "默认"
            // 只显示头部 TOP
            const val BACKGROUND_STATE_TOP: String = "头部"
            // 只显示底部 BOTTOM
            const val BACKGROUND_STATE_BOTTOM: String = "底部"
            // 只显示头部和底部
            const val BACKGROUND_STATE_TOP_BOTTOM: String = "头部,底部"
        }
    }

    companion object {
        fun joinToAdapter(adapter: BaseBinderAdapter): BaseBinderAdapter = adapter.apply {
            // Registers a new EditItems binder keyed by ItemBean and returns the same adapter for
            // chaining.
            addItemBinder(ItemBean::class.java, EditItems())
        }
    }

    override fun onCreateDataBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): AppModularItemsEditBinding {
        return AppModularItemsEditBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(holder: BinderDataBindingHolder<AppModularItemsEditBinding>, data: ItemBean): Unit = holder.dataBinding.let {
        it.setInputValue(data.inputValue)
        it.editText.minHeight = data.miniHeight
        it.editText.hint = data.hint
        it.editText.isSingleLine = data.singleLine
        it.editText.inputType = data.editType
        if (data.singleLine) it.editText.isSingleLine = true
        // Both focus flags follow isEdit and are written on every bind, so a recycled holder never
        // keeps an earlier row's editability.
        it.editText.isFocusable = data.isEdit
        it.editText.isFocusableInTouchMode = data.isEdit
        // 更新背景
        updateBG(it, data)
        it.executePendingBindings()
    }

    /**
     * Hides every background first because holders are reused; without this, a row could show its
     * own background alongside one left over from a previous bind.
     */
    private fun updateBG(binding: AppModularItemsEditBinding, data: ItemBean) {
        // 隐藏所有
        binding.viewBackgroundDefault.hide()
        binding.viewBackgroundTop.hide()
        binding.viewBackgroundBottom.hide()
        binding.viewBackgroundTopBottom.hide()

        // 按状态显示对应的部分
        when (data.backgroundState) {
            ItemBean.BACKGROUND_STATE_TOP -> {
                // 只显示头部
                binding.viewBackgroundTop.show()
                binding.viewBottomLines.show()
            }
            ItemBean.BACKGROUND_STATE_BOTTOM -> {
                // 只显示底部
                binding.viewBackgroundBottom.show()
                binding.viewBottomLines.hide()
            }
            ItemBean.BACKGROUND_STATE_TOP_BOTTOM -> {
                // 显示头部和底部
                binding.viewBackgroundTopBottom.show()
                binding.viewBottomLines.hide()
            }
            ItemBean.BACKGROUND_STATE_DEFAULT -> {
                // 显示默认背景
                binding.viewBackgroundDefault.show()
                binding.viewBottomLines.show()
            }
            else -> {
            }
        }

        // Checked after the state switch, so it overrides the TOP and DEFAULT cases that have just
        // shown the divider.
        if (data.forceHideBottomLine) {
            binding.viewBottomLines.hide()
        }
    }
}
