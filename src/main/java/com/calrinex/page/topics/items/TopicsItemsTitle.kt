/*
 * Shows a section heading row with an optional more link inside a multi-type BaseBinderAdapter;
 * joinToAdapter registers the binder for ItemBean, and convert binds the title, the link's
 * visibility and its click.
 */
package com.calrinex.page.topics.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.telsatix.weixuezhubao.databinding.AppModularTopicsItemsTitleBinding
import com.calrinex.common.ktExt.click
import com.calrinex.common.ktExt.showOrHide
import com.calrinex.common.widgets.textView.text

/**
 * 标题栏（可带“更多”按钮）
 */
class TopicsItemsTitle : QuickDataBindingItemBinder<TopicsItemsTitle.ItemBean, AppModularTopicsItemsTitleBinding>() {
    /**
     * clickMore receives the bean itself, so one handler can serve several headings and tell them
     * apart by title.
     */
    class ItemBean(val title:String,
                   val showMore:Boolean,
                   val clickMore:((ItemBean)->Unit)
    )
    companion object {
        /**
         * 添加到适配器
         * @param adapter BaseBinderAdapter
         * @return BaseBinderAdapter
         */
        fun joinToAdapter(adapter: BaseBinderAdapter): BaseBinderAdapter {
            return adapter.addItemBinder(ItemBean::class.java, TopicsItemsTitle())
        }
    }
    override fun convert(
        holder: BinderDataBindingHolder<AppModularTopicsItemsTitleBinding>,
        data: ItemBean
    ) {
        holder.dataBinding.apply {
            textTitle.text(data.title)
            // The link label is fixed here and is not taken from the bean.
            textMore.text("更多")
            // The handler is set on every bind, so a recycled holder calls the clickMore of the
            // item it now shows rather than an earlier one.
            textMore.showOrHide(data.showMore).click {
                data.clickMore(data)
            }
            executePendingBindings()
        }
    }

    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): AppModularTopicsItemsTitleBinding {
        return AppModularTopicsItemsTitleBinding.inflate(layoutInflater, parent, false)
    }


}
