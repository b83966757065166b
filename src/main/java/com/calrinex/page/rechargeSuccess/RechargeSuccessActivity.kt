/*
 * Shows a payment result screen from the values another screen passes in. openActivity turns
 * Params into one JSON string extra, and intentParams reads it back lazily when initData first
 * uses it. initView sets up the top bar and sends the finish events of the two recharge screens.
 * initData then fills each text view, taking the transaction time from the clock rather than from
 * Params, and reveals the content.
 */
package com.calrinex.page.rechargeSuccess

import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.GsonUtils
import com.telsatix.weixuezhubao.R
import com.telsatix.weixuezhubao.databinding.AppModularRechargeSuccessActivityBinding
import com.calrinex.common.ui.activity.QuickBaseActivity
import com.calrinex.common.utils.DateUtils
import com.calrinex.common.utils.StateBarUtils
import com.calrinex.common.widgets.textView.TextViewVA
import com.calrinex.page.rechargeMoney.RechargeMoneyActivity
import com.calrinex.page.rechargePayment.RechargePaymentActivity
import org.jetbrains.anko.internals.AnkoInternals

class RechargeSuccessActivity : QuickBaseActivity<AppModularRechargeSuccessActivityBinding>() {

    /**
     * Every field is shown as text exactly as given, except payAmount, which gets a yuan sign and
     * a space before it.
     */
    class Params(
            val title: String,
            val productName: String,
            val payAmount: String,
            val payType: String,
            val orderId: String
    ) {

    }

    companion object {
        private const val INTENT_PARAMS = "Params"
        /**
         * With a null context, run is skipped, no activity starts and the call returns null.
         */
        fun openActivity(context: Context?, params: Params) = context?.run {
            AnkoInternals.internalStartActivity(
                    this,
                    RechargeSuccessActivity::class.java, arrayOf(
                    INTENT_PARAMS to GsonUtils.toJson(params)
            )
            )
        }
    }

    /**
     * The field names here must match the names that GsonUtils.toJson wrote in openActivity, or
     * the parsed fields won't line up.
     */
    private val intentParams: Params by lazy {
        GsonUtils.fromJson(
                intent.getStringExtra(INTENT_PARAMS),
                Params::class.java
        )
    }

    override fun initStateBar() {
        super.initStateBar()
        StateBarUtils.initStateBar(this)
                .addMarginTopHeight(dataBinding.topBar)
    }

    override fun initView() {
        super.initView()
        dataBinding.topBar.apply {
            setTitle("支付结果")
            clickBackView { finish() }
        }
        // Both events are sent during view setup, so they go out every time initView runs for this
        // screen.
        RechargeMoneyActivity.EventWithFinish().sendEvent()
        RechargePaymentActivity.EventWithFinish().sendEvent()
    }

    override fun initData() {
        super.initData()
        TextViewVA.setText(dataBinding.textLabel, intentParams.title)
        TextViewVA.setText(dataBinding.textServicePhone, "客服电话: ${getString(R.string.about_activity_phone)}")
        TextViewVA.setText(dataBinding.textPayAmount, "￥ ${intentParams.payAmount}")
        TextViewVA.setText(dataBinding.textProduct, intentParams.productName)
        // The time comes from System.currentTimeMillis when initData runs, so it is the moment of
        // display rather than a time reported with the order.
        TextViewVA.setText(dataBinding.textTransTime, DateUtils.formatData2YMDHMS(System.currentTimeMillis()))
        TextViewVA.setText(dataBinding.textPayMent, intentParams.payType)
        TextViewVA.setText(dataBinding.textOrderId, intentParams.orderId)
        dataBinding.stateView.showContent()
    }

    override fun initLayoutRes(savedInstanceState: Bundle?): Int = R.layout.app_modular_recharge_success_activity

}
