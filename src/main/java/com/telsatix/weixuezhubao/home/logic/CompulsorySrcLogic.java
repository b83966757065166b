/*
 * Issues four network calls for study notices and compulsory-study data. Each builds a params
 * object, wraps it with the stored context in a ProgressRequest and sends it. The first two pass
 * the caller's OnResponseListener straight through and switch the progress dialog off. The last
 * two wrap the caller's Function1 in an anonymous ResponseListener, keep ProgressRequest's own
 * dialog setting, and call the function only from the two-argument success callback.
 */
package com.telsatix.weixuezhubao.home.logic;

import android.content.Context;

import com.telsatix.weixuezhubao.base.logic.BaseLogic;
import com.telsatix.weixuezhubao.base.params.OnResponseListener;
import com.telsatix.weixuezhubao.base.params.ProgressRequest;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.home.model.GetNotCompusoryNoticeResponseModel;
import com.telsatix.weixuezhubao.home.model.GetStudyNoticeModel;
import com.telsatix.weixuezhubao.home.model.Org;
import com.telsatix.weixuezhubao.home.params.CompulsorySrcBodyParams;
import com.telsatix.weixuezhubao.home.params.CompusoryNoNoticeBodyParams;
import com.telsatix.weixuezhubao.home.params.GetNotCompusoryNoticeBodyParams;
import com.telsatix.weixuezhubao.home.params.GetStudyNoticeBodyParams;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * @description 必须学习相关公告的请求
 */
public class CompulsorySrcLogic extends BaseLogic {

    public CompulsorySrcLogic(Context context) {
        super(context);
    }

    /**
     * 获取必须学习的公告
     */
    public void getStudyNotice(OnResponseListener<GetStudyNoticeModel> listener) {
        GetStudyNoticeBodyParams params = new GetStudyNoticeBodyParams();
        ProgressRequest request = new ProgressRequest(context, params);
        // Without this call a request keeps ProgressRequest's own dialog setting, as the two
        // Function1-based methods below do.
        request.setShowProgressDialog(false);
        request.sendRequest(listener);
    }

    /**
     * 获取机构的必须学习数据
     */
    public void getCompulsorySrc(String orgId, OnResponseListener<List<Org>> listener) {
        // orgId is stored as given; null or empty values are not checked here.
        CompulsorySrcBodyParams params = new CompulsorySrcBodyParams(orgId);
        ProgressRequest request = new ProgressRequest(context, params);
        request.setShowProgressDialog(false);
        request.sendRequest(listener);
    }

    /**
     * 请求 compusoryNoNotice，成功后回调 successBlock
     */
    public void compusoryNoNotice(Function1<Object, Void> successBlock) {
        CompusoryNoNoticeBodyParams params = new CompusoryNoNoticeBodyParams();
        // There is no setShowProgressDialog call here. successBlock runs only on success; a
        // failure reaches super.onFailed alone.
        new ProgressRequest(context, params).sendRequest(new ResponseListener<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            // Left empty; the result is delivered through the requestId overload below.
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onSuccess(int requestId, Object data) {
                // super runs first, then successBlock gets the data; because the function returns
                // Void, callers must return null from it.
                super.onSuccess(requestId, data);
                successBlock.invoke(data);
            }

            @Override
            public void onFailed(String error) {
                super.onFailed(error);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    /**
     * 请求 getNotCompusoryNotice，成功后回调 successBlock
     */
    public void getNotCompusoryNotice(Function1<GetNotCompusoryNoticeResponseModel, Void> successBlock) {
        GetNotCompusoryNoticeBodyParams params = new GetNotCompusoryNoticeBodyParams();
        // Same flow as compusoryNoNotice, but the reply is typed, so successBlock receives a
        // GetNotCompusoryNoticeResponseModel.
        new ProgressRequest(context, params).sendRequest(new ResponseListener<GetNotCompusoryNoticeResponseModel>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(GetNotCompusoryNoticeResponseModel data) {
            }

            @Override
            public void onSuccess(int requestId, GetNotCompusoryNoticeResponseModel data) {
                super.onSuccess(requestId, data);
                successBlock.invoke(data);
            }

            @Override
            public void onFailed(String error) {
                super.onFailed(error);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }
}
