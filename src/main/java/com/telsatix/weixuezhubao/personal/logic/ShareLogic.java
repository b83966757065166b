/*
 * Makes the share-earnings requests: total income, income details, cash flow history, share
 * records and withdrawal applications. Every method takes a ResponseListener rather than an
 * OnResponseListener. Each builds its params object, wraps it in a new ProgressRequest on the
 * inherited context and sends it. Nothing is stored between calls.
 */
package com.telsatix.weixuezhubao.personal.logic;

import android.content.Context;

import com.telsatix.weixuezhubao.base.logic.BaseLogic;
import com.telsatix.weixuezhubao.base.params.ProgressRequest;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.personal.model.CashRecord;
import com.telsatix.weixuezhubao.personal.model.ShareIncome;
import com.telsatix.weixuezhubao.personal.model.ShareRecord;
import com.telsatix.weixuezhubao.personal.model.TotalIncome;
import com.telsatix.weixuezhubao.personal.params.AllShareIncomeParams;
import com.telsatix.weixuezhubao.personal.params.ApplyCashParams;
import com.telsatix.weixuezhubao.personal.params.CashRecordParams;
import com.telsatix.weixuezhubao.personal.params.ShareRecordParams;
import com.telsatix.weixuezhubao.personal.params.TotalIncomeParams;

import java.util.List;

/**
 * 分享收益 logic
 *
 */
public class ShareLogic extends BaseLogic {

    /**
     * Passes the context to BaseLogic, which holds it for every request below.
     */
    public ShareLogic(Context context) {
        super(context);
    }

    /**
     * 查询个人总收益
     */

    public void getTotalIncome (ResponseListener<TotalIncome> responseListener) {
        // Needs no arguments, and the listener receives one TotalIncome.
        TotalIncomeParams totalIncomeParams = new TotalIncomeParams();

        ProgressRequest progressRequest = new ProgressRequest(context, totalIncomeParams);
        progressRequest.sendRequest(responseListener);
    }

    /**
     * 查询分享收益明细
     */
    public void getAllShareIncome (int pageNum, int pageSize, ResponseListener<List<ShareIncome>> responseListener) {
        // pageNum and pageSize are passed straight through, and the reply is a list of
        // ShareIncome.
        AllShareIncomeParams allShareIncomeParams = new AllShareIncomeParams(pageNum, pageSize);
        ProgressRequest progressRequest = new ProgressRequest(context, allShareIncomeParams);
        progressRequest.sendRequest(responseListener);
    }

    /**
     * 提现申请
     */
    public void getapplycash(String cashAmount, int cashWay, String openBank, String recieveAccount, String recieveName, ResponseListener<Object> responseListener) {
        // cashAmount is a String, so the amount goes out exactly as the caller wrote it, e.g.
        // "12.50", with no parsing or rounding here. cashWay is an int code, and the bank and
        // receiver fields are sent alongside it in the same request.
        ApplyCashParams applyCashParams = new ApplyCashParams(cashAmount, cashWay, openBank, recieveAccount, recieveName);
        ProgressRequest progressRequest = new ProgressRequest(context, applyCashParams);

        progressRequest.sendRequest(responseListener);
    }

    /**
     * 查询个人现金流明细
     */
    public void getcashrecord(int pageNum, int pageSize, ResponseListener<List<CashRecord>> responseListener) {
        // Same paging pattern as getAllShareIncome, with CashRecord items in the reply.
        CashRecordParams cashRecordParams = new CashRecordParams(pageNum, pageSize);
        ProgressRequest progressRequest = new ProgressRequest(context, cashRecordParams);
        progressRequest.sendRequest(responseListener);
    }

    /**
     * 查询分享记录
     */
    public void getsharerecord(int pageNum, int pageSize, ResponseListener<List<ShareRecord>> responseListener) {
        // Same paging pattern again, with ShareRecord items in the reply.
        ShareRecordParams shareRecordParams = new ShareRecordParams(pageNum, pageSize);
        ProgressRequest progressRequest = new ProgressRequest(context, shareRecordParams);
        progressRequest.sendRequest(responseListener);


    }
}
