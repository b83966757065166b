/*
 * Shows a recharge screen that lists membership card products and coin products in one six-column
 * grid, then hands the selected product to a payment screen. initData fetches member products,
 * then coin products inside the first callback, and handlerPageList flattens both into a mixed
 * list with a title row per non-empty section. That adapter list is the shared state: the item
 * decoration, the span lookup and the pay button all read it by position or type. The activity
 * registers on EventBus in initView and unregisters in onDestroy, so posting EventWithFinish
 * closes it while it is alive.
 */
package com.calrinex.page.rechargeMoney

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseBinderAdapter
import com.telsatix.weixuezhubao.R
import com.telsatix.weixuezhubao.databinding.AppModularRechargeMoneyActivityBinding
import com.calrinex.common.core.api.PersonalCenterApi
import com.calrinex.common.core.model.RechargeResponseModel
import com.calrinex.common.http.ext.createApi
import com.calrinex.common.http.ext.rxAll
import com.calrinex.common.http.ext.rxSubscribe
import com.calrinex.common.ktExt.click
import com.calrinex.common.ktExt.showToast
import com.calrinex.common.ktExt.toPx
import com.calrinex.common.ui.activity.QuickBaseActivity
import com.calrinex.common.utils.StateBarUtils
import com.calrinex.common.widgets.smartRecyclerView.decoration.DefaultDecoration
import com.calrinex.common.widgets.smartRecyclerView.helper.RecyclerViewHelper
import com.calrinex.common.widgets.smartRecyclerView.ktExt.builder
import com.calrinex.page.rechargeMoney.items.CategoriesListItemsLearnCoins
import com.calrinex.page.rechargeMoney.items.CategoriesListItemsMonthlyCard
import com.calrinex.page.rechargeMoney.items.CategoriesListItemsTitle
import com.calrinex.page.rechargePayment.RechargePaymentActivity
import de.greenrobot.event.EventBus
import kotlin.properties.Delegates
import org.jetbrains.anko.internals.AnkoInternals

class RechargeMoneyActivity : QuickBaseActivity<AppModularRechargeMoneyActivityBinding>() {

    companion object {
        /**
         * Intent extra key; the value is an empty Params object serialized to JSON by
         * openActivity.
         */
        private const val INTENT_PARAMS = "Params"

        @JvmStatic
        fun openActivity(context: Context?) =
                context?.let {
                    AnkoInternals.internalStartActivity(it, RechargeMoneyActivity::class.java,
                            arrayOf(INTENT_PARAMS to GsonUtils.toJson(Params())))
                }
    }

    /**
     * Parsed lazily on first access from the JSON extra written by openActivity.
     */
    private val intentParams: Params? by lazy {
        GsonUtils.fromJson(intent.getStringExtra(INTENT_PARAMS), Params::class.java)
    }

    private val mApi by lazy { createApi(PersonalCenterApi::class.java) }

    class Params

    /**
     * Delegates.notNull throws IllegalStateException if pageHelper is read before initView assigns
     * it.
     */
    private var pageHelper by Delegates.notNull<RecyclerViewHelper>()

    override fun initLayoutRes(savedInstanceState: Bundle?) = R.layout.app_modular_recharge_money_activity

    override fun initStateBar() {
        super.initStateBar()
        StateBarUtils.initStateBar(this).also {
            it.addMarginTopHeight(dataBinding.topBar)
        }
    }

    override fun initView() {
        super.initView()
        // Needed for onEventMainThread to receive EventWithFinish; balanced by unregister in
        // onDestroy.
        EventBus.getDefault().register(this)
        dataBinding.topBar.apply {
            setTitle("充值")
            clickBackView { finish() }
        }
        dataBinding.stateView.apply {
            // Retrying from the empty or error state reruns both product requests from the start.
            setEmptyAndErrorClick {
                initData()
            }
        }
        dataBinding.bounceRecyclerView
                .also { bounceRecyclerView ->
                    pageHelper = bounceRecyclerView.builder()
                            .setInitAdapter {
                                CategoriesListItemsLearnCoins.joinToAdapter(it)
                                CategoriesListItemsMonthlyCard.joinToAdapter(it)
                                CategoriesListItemsTitle.joinToAdapter(it)
                            }
                            .setItemDecoration(DefaultDecoration { outRect, view, parent, _ ->
                                when (pageHelper.adapter.data[parent.getChildAdapterPosition(view)]) {
                                    is CategoriesListItemsLearnCoins.ItemBean -> {
                                        // Only coin items get insets, 5dp left, 8dp right and 5dp
                                        // bottom; other rows leave outRect as it is.
                                        outRect.set(5.toPx(), 0, 8.toPx(), 5.toPx())
                                    }
                                }
                            })
                            .setHasFixedSize(true)
                            .build()
                }
                .also {
                    // Six spans let monthly cards take 3 each (two per row) and coin items take 2
                    // each (three per row), while titles span the full row.
                    dataBinding.bounceRecyclerView.recyclerView.layoutManager = GridLayoutManager(this, 6).apply {
                        spanSizeLookup = MyGridLayoutManagerSpanSize(6, pageHelper.adapter)
                    }
                }
        dataBinding.btnPay.click {
            clickBthPay(it)
        }
    }

    override fun initData() {
        super.initData()
        dataBinding.stateView.showLoading()
        // The requests run one after another: coins are fetched only after member products
        // succeed, and if either fails the error state is shown and no list is built.
        requestMemBerProducts { monthResponseList ->
            requestProducts { coinsResponseList ->
                handlerPageList(monthResponseList, coinsResponseList)
            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun requestMemBerProducts(block: (List<RechargeResponseModel>) -> Unit) {
        mApi.getMemBerProducts()
                .rxAll(this)
                .rxSubscribe({
                    // A null results field becomes an empty list, so that section is simply left
                    // out of the page.
                    block(it.results ?: arrayListOf())
                }, {
                    dataBinding.stateView.showError(it.message)
                })
    }

    private fun requestProducts(block: (List<RechargeResponseModel>) -> Unit) {
        mApi.getProducts(1)
                .rxAll(this)
                .rxSubscribe({
                    block(it.results ?: arrayListOf())
                }, {
                    dataBinding.stateView.showError(it.message)
                })
    }

    fun handlerPageList(monthResponseList: List<RechargeResponseModel>, coinsResponseList: List<RechargeResponseModel>) {
        // Example: 2 member products and 0 coin products give [member title, card, card]; the coin
        // section and its title are omitted. Both empty gives an empty list.
        val list = arrayListOf<Any>()
        monthResponseList.map {
            CategoriesListItemsMonthlyCard.ItemBean(it, false)
        }.takeIf {
            it.isNotEmpty()
        }?.also {
            list.add(CategoriesListItemsTitle.ItemBean("购买会员"))
            list.addAll(it)
        }
        coinsResponseList.map {
            CategoriesListItemsLearnCoins.ItemBean(it, false)
        }.takeIf {
            it.isNotEmpty()
        }?.also {
            list.add(CategoriesListItemsTitle.ItemBean("购买学币"))
            list.addAll(it)
        }
        pageHelper.handleData(list)
        // Content is shown even when the list is empty.
        dataBinding.stateView.showContent()
    }

    private fun clickBthPay(view: View) {
        var ref: RechargePaymentActivity.Params? = null
        // The first selected item decides what gets paid
        for (item in pageHelper.adapter.data) {
            when (item) {
                is CategoriesListItemsLearnCoins.ItemBean -> {
                    if (item.isSelect) {
                        // The type string chosen here is compared below to pick the payment route.
                        ref = RechargePaymentActivity.Params(item.model, "学币")
                        break
                    }
                }
                is CategoriesListItemsMonthlyCard.ItemBean -> {
                    if (item.isSelect) {
                        ref = RechargePaymentActivity.Params(item.model, "年卡、月卡")
                        break
                    }
                }
            }
        }
        // Membership purchases first create a server order with the product id and open payment
        // only on success, showing the error message as a toast otherwise; coin purchases open
        // payment directly. With nothing selected, a prompt toast is shown instead.
        ref?.also { params ->
            if (params.type == "年卡、月卡") {
                mApi.createBuyMemBerOrder(params.model.productId)
                        .rxAll(this)
                        .rxSubscribe({
                            RechargePaymentActivity.openActivity(this, params)
                        }, {
                            showToast(it.message)
                        }, view)
            } else {
                RechargePaymentActivity.openActivity(this, params)
            }
        } ?: showToast("请选择支付金额")
    }

    /**
     * With this EventBus, methods named onEventMainThread receive events of their parameter type
     * on the main thread; any posted EventWithFinish finishes this screen.
     */
    fun onEventMainThread(event: EventWithFinish) {
        finish()
    }

    /**
     * Maps each adapter position to a span width by item type, out of spanCount total.
     */
    private class MyGridLayoutManagerSpanSize(val spanCount: Int, val adapter: BaseBinderAdapter) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int) =
                try {
                    when (adapter.data[position]) {
                        is CategoriesListItemsTitle.ItemBean -> {
                            spanCount
                        }
                        is CategoriesListItemsMonthlyCard.ItemBean -> {
                            3
                        }
                        is CategoriesListItemsLearnCoins.ItemBean -> {
                            2
                        }
                        else -> {
                            // Any other item type takes a single span.
                            1
                        }
                    }
                } catch (e: Exception) {
                    // If reading the adapter data fails, for example when the position is out of
                    // range, the row falls back to full width instead of crashing layout.
                    spanCount
                }
    }

    /**
     * Calling sendEvent finishes every registered RechargeMoneyActivity, since each one receives
     * the same posted instance.
     */
    class EventWithFinish {
        fun sendEvent() {
            EventBus.getDefault().post(this)
        }
    }
}
