/*
 * Binds one learn-coin recharge option row in a BaseBinderAdapter whose list can also hold
 * monthly-card and title rows. convert fills the row from its RechargeResponseModel and sets a
 * click handler. The handler makes this row the only selected option among coin and card rows,
 * then refreshes the whole adapter so each row redraws from its own isSelect flag. joinToAdapter
 * must run on the adapter before ItemBean instances are added to it.
 */
package com.calrinex.page.rechargeMoney.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.telsatix.weixuezhubao.databinding.AppModularRechargeMoneyItemsLearnCoinsBinding
import com.calrinex.common.core.model.RechargeResponseModel
import com.calrinex.common.ktExt.click
import com.calrinex.common.ktExt.selectedOrUnselect
import com.calrinex.common.ktExt.showOrHide
import com.calrinex.common.ktExt.showToast
import com.calrinex.common.ktExt.toForceDouble
import com.calrinex.common.ktExt.toRetainDecimal
import com.calrinex.common.widgets.textView.TextViewVA

class CategoriesListItemsLearnCoins : QuickDataBindingItemBinder<CategoriesListItemsLearnCoins.ItemBean, AppModularRechargeMoneyItemsLearnCoinsBinding>() {
    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): AppModularRechargeMoneyItemsLearnCoinsBinding {
        return AppModularRechargeMoneyItemsLearnCoinsBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: BinderDataBindingHolder<AppModularRechargeMoneyItemsLearnCoinsBinding>,
        data: ItemBean
    ) {
        holder.dataBinding.apply {
            data.model.apply { 
                // The gift label gets the result of comparing giveCredits, as a double, against
                // zero; its text is still set on the next line whatever that result is.
                textCredits.showOrHide(toForceDouble(giveCredits)>0.0)
                TextViewVA.setText(textCredits,"送${giveCredits.toRetainDecimal()}学币")
                TextViewVA.setText(textPromotionPrice,credits.toRetainDecimal())
                TextViewVA.setText(textPrice,"售价￥${price.toRetainDecimal()}")
                imageHot.showOrHide(hot=="1")
            }
            // Background selection state comes only from isSelect, which the click handlers of
            // both option binders rewrite.
            viewBackground.selectedOrUnselect(data.isSelect)
            viewClick.click {
                // A tap on the row that is already selected does nothing, so there is no toast and
                // no refresh.
                if(data.isSelect)return@click
                (adapter.data).forEach {
                    if(it is CategoriesListItemsLearnCoins.ItemBean){
                        it.isSelect = false
                    }else if(it is CategoriesListItemsMonthlyCard.ItemBean){
                        it.isSelect = false
                    }
                    // This is set again after every item, so even when the loop clears this row's
                    // own bean it ends true and every other coin or card bean ends false; title
                    // beans are skipped.
                    data.isSelect = true
                }
                adapter.notifyDataSetChanged()
                showToast("学币仅限平台使用;一经购买不可退回")
            }
        }
        // Applies pending binding updates immediately instead of waiting for the next frame.
        holder.dataBinding.executePendingBindings()
    }

    /**
     * isSelect is mutable and is shared with the click handlers of both option binders.
     */
    class ItemBean(val model: RechargeResponseModel,var isSelect:Boolean)

    companion object{
        fun joinToAdapter(adapter:BaseBinderAdapter): BaseBinderAdapter {
            // Registers this binder for ItemBean on the adapter and returns the result so
            // registrations can be chained.
            return adapter.addItemBinder(ItemBean::class.java,CategoriesListItemsLearnCoins())
        }
    }
}
