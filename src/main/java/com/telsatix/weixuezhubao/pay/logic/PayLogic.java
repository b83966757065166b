/*
 * Offers one method per server call for payments: creating credit, VIP and member orders, listing
 * products, orders, income, banks and withdrawals, reading the balance, and applying for a
 * withdrawal. Every method takes the same two steps: it builds a body-params object from its
 * arguments, then sends it with a new ProgressRequest on the context held by BaseLogic. The
 * outcome reaches the caller only through the OnResponseListener, whose type argument names the
 * expected model. No method returns a value or keeps state between calls.
 */
package com.telsatix.weixuezhubao.pay.logic;

import android.content.Context;

import com.telsatix.weixuezhubao.base.logic.BaseLogic;
import com.telsatix.weixuezhubao.base.params.OnResponseListener;
import com.telsatix.weixuezhubao.base.params.ProgressRequest;
import com.telsatix.weixuezhubao.pay.enums.ProductType;
import com.telsatix.weixuezhubao.pay.model.BalanceInfo;
import com.telsatix.weixuezhubao.pay.model.BankBean;
import com.telsatix.weixuezhubao.pay.model.DetailOfIncomeBean;
import com.telsatix.weixuezhubao.pay.model.MonthlyCard;
import com.telsatix.weixuezhubao.pay.model.Order;
import com.telsatix.weixuezhubao.pay.model.Product;
import com.telsatix.weixuezhubao.pay.model.Quota;
import com.telsatix.weixuezhubao.pay.model.WithdrawHistoryBean;
import com.telsatix.weixuezhubao.pay.params.ApplyBodyParams;
import com.telsatix.weixuezhubao.pay.params.BalanceBodyParams;
import com.telsatix.weixuezhubao.pay.params.BankListBodyParams;
import com.telsatix.weixuezhubao.pay.params.BuyCreditsBodyParams;
import com.telsatix.weixuezhubao.pay.params.BuyQuotaBodyParams;
import com.telsatix.weixuezhubao.pay.params.CreateBuymemBerorderBodyParams;
import com.telsatix.weixuezhubao.pay.params.CreateOrderCreditsBodyParams;
import com.telsatix.weixuezhubao.pay.params.GetmemberproductsBodyParams;
import com.telsatix.weixuezhubao.pay.params.IncomeDetailBodyParams;
import com.telsatix.weixuezhubao.pay.params.ProductBodyParams;
import com.telsatix.weixuezhubao.pay.params.QueryBuyCreditsBodyParams;
import com.telsatix.weixuezhubao.pay.params.TxListBodyParams;
import com.telsatix.weixuezhubao.personal.params.DeleteCreditorderBodyParams;

import java.util.List;

public class PayLogic extends BaseLogic {
    public PayLogic(Context context) {
        super(context);
    }

    /**
     * 创建购买学币订单
     *
     * @param productId       商品ID
     * @param amount          商品售价
     * @param isVIP           1：购买学币 2：购买VIP
     * @param productType
     * @param onResponseListener
     */
    public void createBuycreditsOrder(int productId, float amount, int isVIP,
                                      ProductType productType, OnResponseListener<Order> onResponseListener) {
        // isVIP and productType are both passed on; the 1 and 2 codes listed for isVIP are not
        // checked here.
        CreateOrderCreditsBodyParams params = new CreateOrderCreditsBodyParams(productId, amount, isVIP, productType);
        // A new ProgressRequest is made for each call, and the result is delivered to
        // onResponseListener.
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 创建购买月卡订单
     *
     * @param productId       商品ID
     * @param onResponseListener
     */
    public void createbuymemberorder(int productId, OnResponseListener<Order> onResponseListener) {
        CreateBuymemBerorderBodyParams params = new CreateBuymemBerorderBodyParams(productId);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 云学币订单记录
     *
     * @param page
     * @param pageSize
     * @param onResponseListener
     */
    public void queryBuyCredits(int page, int pageSize, OnResponseListener<List<Order>> onResponseListener) {
        // page and pageSize are forwarded as given, with no range check here.
        QueryBuyCreditsBodyParams params = new QueryBuyCreditsBodyParams(page, pageSize);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 获取商品列表
     *
     * @param productType
     * @param onResponseListener
     */
    public void getProducts(ProductType productType, OnResponseListener<List<Product>> onResponseListener) {
        // Only the product category is sent; the returned List<Product> is the kind of data
        // ProductAdapter2 displays.
        ProductBodyParams params = new ProductBodyParams(productType);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 获取月卡商品列表
     */
    public void getmemberproducts(OnResponseListener<List<MonthlyCard>> onResponseListener) {
        // No caller input is needed to build this request.
        GetmemberproductsBodyParams params = new GetmemberproductsBodyParams();
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 购买学币(机构)
     *
     * @param userId
     * @param productType
     * @param payPassword
     * @param onResponseListener
     */
    public void buyCredits(String userId, ProductType productType, String payPassword, OnResponseListener<Object> onResponseListener) {
        // payPassword is handed to the params object as a plain String, exactly as received.
        BuyCreditsBodyParams params = new BuyCreditsBodyParams(userId, productType, payPassword);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 购买配额
     *
     * @param userId
     * @param proId
     * @param onResponseListener
     */
    public void buyQuota(int userId, int proId, OnResponseListener<Quota> onResponseListener) {
        // Unlike in buyCredits, userId is an int here.
        BuyQuotaBodyParams params = new BuyQuotaBodyParams(userId, proId);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 删除订单
     *
     * @param onResponseListener
     * @param creditId
     */
    public void deleteCreditorder(OnResponseListener<Object> onResponseListener, String... creditId) {
        // creditId is varargs, so one or several ids go into a single request; a call with no ids
        // passes an empty array.
        DeleteCreditorderBodyParams params = new DeleteCreditorderBodyParams(creditId);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * 收益明细
     */
    public void getIncomeDetail(int page, int pageSize, OnResponseListener<List<DetailOfIncomeBean>> onResponseListener) {
        // Takes the same paging arguments as queryBuyCredits, but for income records.
        IncomeDetailBodyParams params = new IncomeDetailBodyParams(page, pageSize);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * Requests the bank list as List<BankBean>; the caller supplies nothing but the listener.
     */
    public void getBankList(OnResponseListener<List<BankBean>> onResponseListener) {
        BankListBodyParams params = new BankListBodyParams();
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * Fetches one page of withdrawal records, the same WithdrawHistoryBean items that
     * WithdrawHistoryListAdapter renders.
     */
    public void getTxList(int page, int pageSize, OnResponseListener<List<WithdrawHistoryBean>> onResponseListener) {
        TxListBodyParams params = new TxListBodyParams(page, pageSize);
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * Requests the balance as a single BalanceInfo, with no caller arguments in the request.
     */
    public void getteacherbalance(OnResponseListener<BalanceInfo> onResponseListener) {
        BalanceBodyParams params = new BalanceBodyParams();
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }

    /**
     * txType ： 0:alipay,1:weixin
     */
    public void addApply(int amount, int txType, int txBank, String txAccount, OnResponseListener<Object> onResponseListener) {
        // amount is an int, so fractional amounts cannot be requested through this method. txType
        // is passed as a code: 0 for Alipay, 1 for WeChat.
        ApplyBodyParams params = new ApplyBodyParams(amount, txType, txBank, txAccount);
        // It is sent like every other request, and its response is typed only as Object.
        new ProgressRequest(context, params).sendRequest(onResponseListener);
    }
}
