/*
 * Shows selectable tab rows inside a multi-type BaseBinderAdapter and handles switching between
 * them. joinToAdapter registers the binder for ItemBean, and convert binds the title and the
 * selection flag. A tap clears the flag on every ItemBean in the adapter's data, marks the tapped
 * one, redraws the list, then calls its clickSuccess.
 */
package com.calrinex.page.topics.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.telsatix.weixuezhubao.databinding.AppModularTopicsItemsTabBinding
import com.calrinex.common.ktExt.click
import com.calrinex.common.widgets.textView.text

/**
 * 头部话题列表
 */
class TopicsItemsTab : QuickDataBindingItemBinder<TopicsItemsTab.ItemBean, AppModularTopicsItemsTabBinding>() {
    /**
     * isSelected is the only mutable field and acts as the shared selection state that a tap
     * rewrites across all tabs.
     */
    class ItemBean(val title:String,
                   val value:String,
                   val showTopic:Boolean,
                   var isSelected:Boolean,
                   val clickSuccess:((ItemBean)->Unit)
    )
    companion object {
        /**
         * 添加到适配器
         * @param adapter BaseBinderAdapter
         * @return BaseBinderAdapter
         */
        fun joinToAdapter(adapter: BaseBinderAdapter): BaseBinderAdapter {
            return adapter.addItemBinder(ItemBean::class.java, TopicsItemsTab())
        }
    }
    override fun convert(
        holder: BinderDataBindingHolder<AppModularTopicsItemsTabBinding>,
        data: ItemBean
    ) {
        holder.dataBinding.apply {
            textView.text(data.title)
            textView.isSelected = data.isSelected
            root.click {
                // Tapping the already selected tab does nothing, so clickSuccess fires only when
                // the selection changes.
                if(data.isSelected){
                    return@click
                }
                adapter.data.forEach {
                    if(it is ItemBean){
                        it.isSelected = false
                    }
                }
                data.isSelected = true
                // A full refresh is needed because any row may have lost its flag; the callback
                // runs afterwards so it sees the new selection.
                adapter.notifyDataSetChanged()
                data.clickSuccess(data)
            }
            executePendingBindings()
        }
    }

    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): AppModularTopicsItemsTabBinding {
        return AppModularTopicsItemsTabBinding.inflate(layoutInflater, parent, false)
    }


}
