/*
 * Binds a plain section heading row in the recharge list and sets only its title text. It has no
 * click handling, and the option rows' selection loops never touch its beans because they match
 * only coin and card bean classes. joinToAdapter registers it for its ItemBean class before such
 * rows are added to the adapter.
 */
package com.calrinex.page.rechargeMoney.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.telsatix.weixuezhubao.databinding.AppModularRechargeMoneyItemsTitleBinding
import com.calrinex.common.widgets.textView.TextViewVA

class CategoriesListItemsTitle : QuickDataBindingItemBinder<CategoriesListItemsTitle.ItemBean, AppModularRechargeMoneyItemsTitleBinding>() {
    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): AppModularRechargeMoneyItemsTitleBinding {
        return AppModularRechargeMoneyItemsTitleBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: BinderDataBindingHolder<AppModularRechargeMoneyItemsTitleBinding>,
        data: ItemBean
    ) {
        holder.dataBinding.apply {
            TextViewVA.setText(textTitle,data.title)
        }
        // Applies the title immediately instead of waiting for the next frame.
        holder.dataBinding.executePendingBindings()
    }

    /**
     * Holds only the heading text and has no isSelect flag, so selection never affects it.
     */
    class ItemBean(val title:String){

    }

    companion object{
        fun joinToAdapter(adapter:BaseBinderAdapter): BaseBinderAdapter {
            return adapter.addItemBinder(ItemBean::class.java,CategoriesListItemsTitle())
        }
    }
}
