/*
 * Sends the sign-in requests: sign-in state, sign-in tasks, integral records, yesterday's and
 * today's scores, and medal display info. Every method builds a params object, wraps it in a new
 * ProgressRequest on the context inherited from BaseLogic and sends it with the caller's
 * ResponseListener. The calls share no state, so they can run in any order.
 */
package com.telsatix.weixuezhubao.personal.logic;

import android.content.Context;

import com.telsatix.weixuezhubao.base.logic.BaseLogic;
import com.telsatix.weixuezhubao.base.params.ProgressRequest;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.personal.model.IntegralRecord;
import com.telsatix.weixuezhubao.personal.model.MedalShowInfo;
import com.telsatix.weixuezhubao.personal.model.SignInInfo;
import com.telsatix.weixuezhubao.personal.model.SignTaskInfo;
import com.telsatix.weixuezhubao.personal.model.TodayScore;
import com.telsatix.weixuezhubao.personal.model.YesterdayRecord;
import com.telsatix.weixuezhubao.personal.params.GetSignInfoParams;
import com.telsatix.weixuezhubao.personal.params.GetSignTaskInfoParams;
import com.telsatix.weixuezhubao.personal.params.IntegralRecordParams;
import com.telsatix.weixuezhubao.personal.params.MedalImplShowParams;
import com.telsatix.weixuezhubao.personal.params.TodayScroeParams;
import com.telsatix.weixuezhubao.personal.params.YesterdayRecordParams;

import java.util.List;

/**
 * 签到逻辑
 */
public class SignInLogic extends BaseLogic {
    /**
     * Passes the context up to BaseLogic, where each request below reads it.
     */
    public SignInLogic(Context context) {
        super(context);
    }

    //获取用户签到信息
    public void getSignInfo (ResponseListener<SignInInfo> responseListener) {
        // Takes no arguments, and the reply is a single SignInInfo.
        GetSignInfoParams getSignInfoParams = new GetSignInfoParams();
        ProgressRequest progressRequest = new ProgressRequest(context, getSignInfoParams);
        progressRequest.sendRequest(responseListener);
    }

    /**
     * Unlike getSignInfo, the reply is a list, one SignTaskInfo per entry.
     */
    public void getSigninTaskInfo (ResponseListener<List<SignTaskInfo>> responseListener) {
        GetSignTaskInfoParams getSignTaskInfoParams = new GetSignTaskInfoParams();
        ProgressRequest progressRequest = new ProgressRequest(context, getSignTaskInfoParams);
        progressRequest.sendRequest(responseListener);
    }

    /**
     * This is the only paged call here. pagenum and pageSize are sent as given, and IntegralRecord
     * items come back.
     */
    public void getMyIntegralRecord(int pagenum, int pageSize, ResponseListener<List<IntegralRecord>> responseListener) {
        IntegralRecordParams integralRecordParams = new IntegralRecordParams(pagenum, pageSize);
        ProgressRequest progressRequest = new ProgressRequest(context, integralRecordParams);
        progressRequest.sendRequest(responseListener);
    }

    /**
     * Takes no arguments, and the reply is one YesterdayRecord.
     */
    public void getYesterdayIntegral (ResponseListener<YesterdayRecord> responseListener) {
        YesterdayRecordParams yesterdayRecordParams = new YesterdayRecordParams();
        ProgressRequest progressRequest = new ProgressRequest(context, yesterdayRecordParams);
        progressRequest.sendRequest(responseListener);
    }

    /**
     * The final modifier changes nothing here, since the listener is only handed on to sendRequest
     * like the others.
     */
    public void getMedalImplShow (final ResponseListener<MedalShowInfo> responseListener) {
        MedalImplShowParams medalImplShowParams = new MedalImplShowParams();
        ProgressRequest progressRequest = new ProgressRequest(context, medalImplShowParams);
        progressRequest.sendRequest(responseListener);
    }

    /**
     * Same no-argument pattern, with one TodayScore in the reply.
     */
    public void getTodayScroe (ResponseListener<TodayScore> responseListener) {
        TodayScroeParams todayScroeParams = new TodayScroeParams();
        ProgressRequest progressRequest = new ProgressRequest(context, todayScroeParams);
        progressRequest.sendRequest(responseListener);
    }
}
