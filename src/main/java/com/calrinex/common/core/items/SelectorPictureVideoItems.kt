/*
 * Binds a picture/video selector row in a BaseBinderAdapter list. Each bind sizes the spacers,
 * hands the bean's selectedList to picturesVideoSelectorView and installs a listener that copies
 * the view's edits back into that list, so callers read results from the bean through
 * getPictureOrVideoData. updateBG then shows one of four backgrounds chosen by backgroundState.
 */
package com.calrinex.common.core.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.telsatix.weixuezhubao.databinding.AppModularItemsSelectorPictureVideoBinding
import com.calrinex.common.ktExt.hide
import com.calrinex.common.ktExt.show
import com.calrinex.common.widgets.pictureSelector.bean.PictureBean
import com.calrinex.common.widgets.view.ViewVA

class SelectorPictureVideoItems :
    QuickDataBindingItemBinder<SelectorPictureVideoItems.ItemBean, AppModularItemsSelectorPictureVideoBinding>() {

    class ItemBean(
        val selectorType: String = "\u5168\u90e8",
        val marginTopPX: Int = 0,
        val marginBottomPX: Int = 0
    ) {
        /**
         * This stays the same list instance for the bean's life; the selector listener clears and
         * refills it rather than replacing it.
         */
        val selectedList = arrayListOf<PictureBean>()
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
         * Mutates and returns this bean so a show* call can be chained onto the constructor.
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

        /**
         * 本地选择的数据; 为空时返回 null, 只有一个视频时 first 为 true
         */
        fun getPictureOrVideoData(): Pair<Boolean, List<PictureBean>>? {
            // Only items with isFromHttp false count. Example: a remote picture plus one local
            // video leaves one item with a videoBean, giving true; two local videos give false,
            // since the flag needs exactly one item.
            val list = selectedList.filter { !it.isFromHttp }
            val isVideo = list.size == 1 && list.first().videoBean != null
            return if (list.isEmpty()) null else isVideo to list
        }
    }

    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int,
    ): AppModularItemsSelectorPictureVideoBinding {
        return AppModularItemsSelectorPictureVideoBinding
            .inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: BinderDataBindingHolder<AppModularItemsSelectorPictureVideoBinding>,
        data: ItemBean
    ) {
        with(holder.dataBinding) {
            ViewVA.setHeight(spTop, data.marginTopPX)
            ViewVA.setHeight(spBottom, data.marginBottomPX)
            picturesVideoSelectorView.setData(data.selectedList)
            picturesVideoSelectorView.setSelectorType(data.selectorType)
            // Reassigned on every bind, so a recycled view writes only into the bean it was last
            // bound to.
            picturesVideoSelectorView.dataBeenChangedListener = {
                with(data.selectedList) {
                    clear()
                    addAll(it)
                }
            }
            updateBG(this, data)
            executePendingBindings()
        }
    }

    private fun updateBG(
        binding: AppModularItemsSelectorPictureVideoBinding,
        data: ItemBean
    ) {
        with(binding) {
            // All four backgrounds are hidden first because a recycled view still shows the one
            // from its previous bind.
            viewBackgroundDefault.hide()
            viewBackgroundTop.hide()
            viewBackgroundBottom.hide()
            viewBackgroundTopBottom.hide()
            // Matching is exact string equality, so top-bottom is its own case. Top and default
            // show the bottom line, while bottom and top-bottom hide it. Any other value leaves
            // all four backgrounds hidden and viewBottomLines untouched.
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
            // Registers a new binder instance for ItemBean and returns the same adapter for
            // chaining.
            return adapter
                .addItemBinder(ItemBean::class.java, SelectorPictureVideoItems())
        }
    }
}
