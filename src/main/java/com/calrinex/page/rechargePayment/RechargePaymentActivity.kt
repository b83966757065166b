/*
 * Shows a payment screen for a recharge product passed in as JSON, creates the purchase order when
 * it loads, then fetches payment parameters from the server and hands them to Alipay or WeChat Pay
 * through EasyPay. initData picks requestCard or requestCoin by Params.type, and both store the
 * created order in responseModel. requestPay and goPaySuccess later read the order number from
 * there. Tapping a payment row calls requestPay, whose callback fills the payment info object for
 * the chosen SDK; a successful payment opens RechargeSuccessActivity. The activity registers with
 * EventBus in initView, unregisters in onDestroy, and finishes when an EventWithFinish is posted.
 */
package com.calrinex.page.rechargePayment

import android.content.Context
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.telsatix.weixuezhubao.R
import com.telsatix.weixuezhubao.databinding.AppModularRechargePaymentActivityBinding
import com.calrinex.common.core.api.PersonalCenterApi
import com.calrinex.common.core.model.CreateBuyMemBerOrderResponseModel
import com.calrinex.common.core.model.GetPayOrderInfoResponseModel
import com.calrinex.common.core.model.RechargeResponseModel
import com.calrinex.common.http.ext.createApi
import com.calrinex.common.http.ext.rxAll
import com.calrinex.common.http.ext.rxSubscribe
import com.calrinex.common.ktExt.click
import com.calrinex.common.ktExt.showToast
import com.calrinex.common.ktExt.toForceDouble
import com.calrinex.common.ktExt.toRetainDecimal
import com.calrinex.common.ui.activity.QuickBaseActivity
import com.calrinex.common.utils.StateBarUtils
import com.calrinex.common.utils.TipsUtils
import com.calrinex.common.widgets.textView.TextViewVA
import com.calrinex.page.rechargeSuccess.RechargeSuccessActivity
import com.xgr.alipay.alipay.AliPay
import com.xgr.alipay.alipay.AlipayInfoImpli
import com.xgr.easypay.EasyPay
import com.xgr.easypay.callback.IPayCallback
import com.xgr.wechatpay.wxpay.WXPay
import com.xgr.wechatpay.wxpay.WXPayInfoImpli
import de.greenrobot.event.EventBus
import org.jetbrains.anko.startActivity

class RechargePaymentActivity : QuickBaseActivity<AppModularRechargePaymentActivityBinding>() {

    companion object {
        /**
         * Intent extra key holding Params as a JSON string; openActivity writes it and
         * intentParams reads it back.
         */
        private const val INTENT_PARAMS = "Params"

        /**
         * Params is serialized with GsonUtils so it travels as a String extra; when context is
         * null nothing is started and the result is null.
         */
        fun openActivity(context: Context?, params: Params) =
            context?.startActivity<RechargePaymentActivity>(INTENT_PARAMS to GsonUtils.toJson(params))
    }

    /**
     * type must exactly equal TYPE_CARD or TYPE_COIN; any other value makes handlerType run
     * neither lambda.
     */
    class Params constructor(val model: RechargeResponseModel, val type: String) {
        companion object {
            const val TYPE_CARD = "年卡、月卡"
            const val TYPE_COIN = "学币"
        }

        /**
         * Runs exactly one callback on a matching type and silently does nothing otherwise, so
         * callers' defaults (such as an empty busType) stay in effect.
         */
        fun handlerType(card: () -> Unit, coin: () -> Unit) {
            when (type) {
                TYPE_CARD -> card()
                TYPE_COIN -> coin()
            }
        }
    }

    /**
     * Posting an instance through sendEvent reaches every registered RechargePaymentActivity, and
     * each one finishes in onEventMainThread.
     */
    class EventWithFinish {
        fun sendEvent() {
            EventBus.getDefault().post(this)
        }
    }

    override fun initLayoutRes(savedInstanceState: Bundle?): Int = R.layout.app_modular_recharge_payment_activity

    override fun initStateBar() {
        super.initStateBar()
        StateBarUtils.initStateBar(this).addMarginTopHeight(dataBinding.topBar)
    }

    override fun initView() {
        super.initView()
        // Paired with the unregister in onDestroy; greenrobot EventBus 2 finds the handler by its
        // method name onEventMainThread.
        EventBus.getDefault().register(this)
        dataBinding.topBar.run {
            setTitle("请选择支付方式")
            clickBackView { finish() }
        }

        // Retry re-runs initData, which creates a new order and replaces responseModel.
        dataBinding.stateView.setEmptyAndErrorClick { initData() }

        dataBinding.layoutAlipay.click {
            // The clicked view is passed on to rxSubscribe; the lambda runs only when the server
            // returns payment info, and a null orderInfo becomes an empty string.
            requestPay(it, true) {
                val aliPayInfo = AlipayInfoImpli()
                aliPayInfo.setOrderInfo(it.orderInfo ?: "")
                EasyPay.pay(AliPay(), this, aliPayInfo, object : IPayCallback {
                    override fun success() {
                        goPaySuccess(true)
                    }

                    override fun failed(errorCode: Int, error: String?) {
                        TipsUtils.showShort(error ?: "支付失败")
                    }

                    override fun cancel() {
                        TipsUtils.showShort("支付取消")
                    }
                })
            }
        }

        dataBinding.layoutWechat.click {
            requestPay(it, false) {
                val weixinPay = WXPay.getInstance()
                // Every WeChat field from the server is copied over, with null replaced by an
                // empty string before it reaches the SDK.
                val weixinPayInfo = WXPayInfoImpli()
                weixinPayInfo.setTimestamp(it.timestamp ?: "")
                weixinPayInfo.setSign(it.sign ?: "")
                weixinPayInfo.setPrepayId(it.prepayId ?: "")
                weixinPayInfo.setPartnerid(it.partnerid ?: "")
                weixinPayInfo.setAppid(it.appid ?: "")
                weixinPayInfo.setNonceStr(it.nonceStr ?: "")
                weixinPayInfo.setPackageValue(it.packageValue ?: "")
                EasyPay.pay(weixinPay, this, weixinPayInfo, object : IPayCallback {
                    override fun success() {
                        goPaySuccess(false)
                    }

                    override fun failed(errorCode: Int, error: String?) {
                        TipsUtils.showShort(error ?: "支付失败")
                    }

                    override fun cancel() {
                        TipsUtils.showShort("支付取消")
                    }
                })
            }
        }
    }

    /**
     * 跳转到支付成功
     * */
    internal fun goPaySuccess(isAlipay: Boolean) {
        // The first-purchase price wins when it is positive: firstPrice "19.9" with price "30"
        // gives "19.9", while firstPrice "0" gives "30". initData uses the same rule for card
        // purchases.
        val amount = if (intentParams.model.firstPrice.toForceDouble() <= 0.0)
            intentParams.model.price else intentParams.model.firstPrice
        val isAlipayText = if (isAlipay) "支付宝" else "微信"
        // Both branches open the same success screen and differ only in the title; the order
        // number comes from responseModel and is empty if no order was created.
        intentParams.handlerType(
            {
                RechargeSuccessActivity.openActivity(
                    this,
                    RechargeSuccessActivity.Params(
                        "购买${intentParams.model.productName}",
                        intentParams.model.productName ?: "",
                        amount ?: "",
                        isAlipayText,
                        responseModel?.orderNumber ?: ""
                    )
                )
            },
            {
                RechargeSuccessActivity.openActivity(
                    this,
                    RechargeSuccessActivity.Params(
                        "购买学币",
                        intentParams.model.productName ?: "",
                        amount ?: "",
                        isAlipayText,
                        responseModel?.orderNumber ?: ""
                    )
                )
            }
        )
    }

    override fun initData() {
        super.initData()
        // Loading stays visible until the create-order call succeeds with results, returns none
        // (empty) or fails (error); a type matching neither constant leaves it loading.
        dataBinding.stateView.showLoading()
        intentParams.handlerType(
            {
                requestCard {
                    TextViewVA.setText(
                        dataBinding.textAmount,
                        "支付金额: ￥ ${
                            (if (intentParams.model.firstPrice.toForceDouble() <= 0.0) intentParams.model.price else intentParams.model.firstPrice).toRetainDecimal()
                        }"
                    )
                    // Cleared for cards, because only coin purchases show a credits count.
                    TextViewVA.setText(dataBinding.textCredits, "")
                    TextViewVA.setText(dataBinding.tvProductName, intentParams.model.productName)
                    TextViewVA.setText(dataBinding.tvOrderNumber, it.orderNumber)
                    dataBinding.stateView.showContent()
                }
            },
            {
                requestCoin {
                    // Coin purchases always show the plain price and ignore firstPrice.
                    TextViewVA.setText(dataBinding.textAmount, "支付金额: ￥ ${intentParams.model.price.toRetainDecimal()}")
                    TextViewVA.setText(dataBinding.textCredits, "学币数量: ${intentParams.model.credits.toRetainDecimal()}")
                    TextViewVA.setText(dataBinding.tvProductName, intentParams.model.productName)
                    TextViewVA.setText(dataBinding.tvOrderNumber, it.orderNumber)
                    dataBinding.stateView.showContent()
                }
            }
        )
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * EventBus calls this on the main thread for each posted EventWithFinish.
     */
    fun onEventMainThread(event: EventWithFinish) {
        finish()
    }

    /**
     * Built lazily, so the API object is created on the first request.
     */
    private val mApi by lazy { createApi(PersonalCenterApi::class.java) }

    /**
     * Parsed on first access from the JSON extra written by openActivity; every later read returns
     * the same object.
     */
    internal val intentParams by lazy {
        GsonUtils.fromJson(intent.getStringExtra(INTENT_PARAMS), Params::class.java)
    }

    private var responseModel: CreateBuyMemBerOrderResponseModel? = null

    /**
     * Creates the membership order for the product's productId and hands its results to block.
     */
    private fun requestCard(block: (CreateBuyMemBerOrderResponseModel) -> Unit) {
        mApi.createBuyMemBerOrder(intentParams.model.productId).rxAll(this)
            .rxSubscribe({
                // Assigned before the null check, so a response without results also clears any
                // earlier order.
                responseModel = it.results
                it.results?.run {
                    block.invoke(this)
                } ?: dataBinding.stateView.showEmpty()
            }, {
                dataBinding.stateView.showError(it.message)
            })
    }

    private fun requestCoin(block: (CreateBuyMemBerOrderResponseModel) -> Unit) {
        // Creates the credits order from the product's code, price and credits; the result
        // handling matches requestCard.
        mApi.createbuycreditsorder(
            intentParams.model.productCode,
            intentParams.model.price,
            intentParams.model.credits,
            "1"
        ).rxAll(this)
            .rxSubscribe({
                responseModel = it.results
                it.results?.run {
                    block.invoke(this)
                } ?: dataBinding.stateView.showEmpty()
            }, {
                dataBinding.stateView.showError(it.message)
            })
    }

    private fun requestPay(v: View, isAlipay: Boolean, block: (GetPayOrderInfoResponseModel) -> Unit) {
        // Business type sent to getPayOrderInfo: "2" for cards, "1" for coins, and left empty when
        // type matches neither.
        var busType = ""
        intentParams.handlerType(
            {
                busType = "2"
            }, {
                busType = "1"
            }
        )
        // Payment channel is chosen by isAlipay; if no order has arrived yet, the order number
        // sent is an empty string.
        mApi.getPayOrderInfo(if (isAlipay) "ALI_APP" else "WX_APP", responseModel?.orderNumber ?: "", busType)
            .rxAll(this)
            .rxSubscribe({
                // With no results the SDK is never invoked and only a toast is shown.
                it.results?.run {
                    block.invoke(this)
                } ?: showToast("服务器参数错误")
            }, {
                // A failure only shows the error message; the user can tap the row again to retry.
                showToast(it.message)
            }, v)
    }
}
