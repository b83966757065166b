/*
 * Binds one membership card row in the same mixed recharge list as the learn-coin rows; memberType
 * decides whether the card is monthly or yearly. convert picks the label suffix, background and
 * badge from memberType. It then shows either the plain price or a first-period price, with the
 * regular price on a follow-on line. Its click handler uses the same single-selection scheme as
 * the coin binder and clears both bean types. It then shows a notice for the card type and
 * refreshes the whole adapter. joinToAdapter registers the binder before ItemBean rows are added.
 */
package com.calrinex.page.rechargeMoney.items

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.telsatix.weixuezhubao.R
import com.telsatix.weixuezhubao.databinding.AppModularRechargeMoneyItemsMonthlyCardBinding
import com.calrinex.common.core.model.RechargeResponseModel
import com.calrinex.common.ktExt.click
import com.calrinex.common.ktExt.hideInvisible
import com.calrinex.common.ktExt.show
import com.calrinex.common.ktExt.showOrHide
import com.calrinex.common.ktExt.showToast
import com.calrinex.common.ktExt.toForceDouble
import com.calrinex.common.widgets.textView.TextViewVA

class CategoriesListItemsMonthlyCard : QuickDataBindingItemBinder<CategoriesListItemsMonthlyCard.ItemBean, AppModularRechargeMoneyItemsMonthlyCardBinding>() {
    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): AppModularRechargeMoneyItemsMonthlyCardBinding {
        return AppModularRechargeMoneyItemsMonthlyCardBinding.inflate(layoutInflater, parent, false)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BinderDataBindingHolder<AppModularRechargeMoneyItemsMonthlyCardBinding>,
        data: ItemBean
    ) {
        holder.dataBinding.apply {
            data.model.apply {
                TextViewVA.setText(textLabel,productName)

                // Only "1" (month) and "2" (year) are handled; any other value skips this block,
                // so the suffix, background and badge views keep whatever they already hold.
                when (memberType) {
                    "1" -> {
                        TextViewVA.setText(textLabel2,"元/月")
                        viewBackground.setBackgroundResource(R.mipmap.pay_amount_item_background1)
                        // The monthly badge's visibility depends on a first-period price above
                        // zero, while the yearly branch always shows its badge.
                        imageRecommend.showOrHide(toForceDouble(firstPrice)>0.0)
                            .setImageResource(R.mipmap.pay_amount_item_month)
                    }
                    "2" -> {
                        TextViewVA.setText(textLabel2,"元/年")
                        viewBackground.setBackgroundResource(R.mipmap.pay_amount_item_background2)
                        imageRecommend.show()
                            .setImageResource(R.mipmap.pay_amount_item_recomment)
                    }
                }

                // When firstPrice as a double is zero or less, the raw price string is shown and
                // the follow-on line is made invisible. Otherwise, for example with firstPrice
                // "9.9" and price "19", textMoney shows 9.9 and textView5 shows 次月19元.
                if(toForceDouble(firstPrice)<=0.0){
                    TextViewVA.setText(textMoney,price)
                    textView5.hideInvisible()
                }else{
                    // firstPrice is reformatted through moneyToString, while price is shown
                    // exactly as received.
                    TextViewVA.setText(textMoney,moneyToString(toForceDouble(firstPrice)))
                    textView5.show()
                    TextViewVA.setText(textView5,"次月$price"+"元")
                }
                TextViewVA.setText(textContent,productDescription)
            }
            viewSelected.showOrHide(data.isSelect)
            viewClick.click {
                // A row that is already selected ignores taps, so the notice and the refresh are
                // skipped.
                if(data.isSelect)return@click
                (adapter.data).forEach {
                    if(it is CategoriesListItemsMonthlyCard.ItemBean){
                        it.isSelect = false
                    }else if(it is CategoriesListItemsLearnCoins.ItemBean){
                        it.isSelect = false
                    }
                    // This is set again after each item, so this bean ends selected even if the
                    // loop cleared it, and every other card or coin bean ends unselected.
                    data.isSelect = true
                }
                data.model.apply {
                    when (memberType) {
                        "1" -> {
                            showToast("月卡充值仅限平台学习，一经购买不可退回")
                        }
                        "2" -> {
                            showToast("年卡充值仅限平台学习，一经购买不可退回")
                        }
                    }
                }
                // Refreshes every row so each one redraws its selection marker from its own bean.
                adapter.notifyDataSetChanged()
            }
        }

        holder.dataBinding.executePendingBindings()
    }

    /**
     * Drops the fraction when the value is whole: 30.0 gives "30", and 29.9 gives "29.9" through
     * Double.toString.
     */
    private fun moneyToString(money:Double):String{
        val intMoney = money.toInt()
        // toInt truncates toward zero, so the difference is 0.0 only for whole values within Int
        // range; larger values fall through to money.toString.
        return (if (money-intMoney == 0.0) {
            intMoney.toString()
        } else {
            money.toString()
        })
    }

    /**
     * Has the same shape as the coin binder's bean; the selection loops tell the two apart only by
     * class.
     */
    class ItemBean(val model: RechargeResponseModel,var isSelect:Boolean)

    companion object{
        fun joinToAdapter(adapter: BaseBinderAdapter): BaseBinderAdapter {
            // Registers this binder for its ItemBean class and returns the result so registrations
            // can be chained.
            return adapter.addItemBinder(ItemBean::class.java,CategoriesListItemsMonthlyCard())
        }
    }
}
