/*
 * Asks the server whether a newer app version exists by sending a check-version body, which
 * declares no fields, through a progress request, then hands the parsed model to a callback
 * supplied by the caller.
 */
package com.telsatix.weixuezhubao.updateApk.logic;

import android.content.Context;

import com.telsatix.weixuezhubao.base.logic.BaseLogic;
import com.telsatix.weixuezhubao.base.params.ProgressRequest;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.updateApk.logic.request.CheckVersion1BodyParams;
import com.telsatix.weixuezhubao.updateApk.model.CheckVersionModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Function : 检查版本更新
 */

public class UpdateApkLogic extends BaseLogic {

    public UpdateApkLogic(Context context) {
        super(context);
    }

    /**
     * 检查版本更新
     * @param successBlock 请求成功的回调
     */
    public void checkVersion1(final Function1<CheckVersionModel, Unit> successBlock) {
        CheckVersion1BodyParams bodyParams= new CheckVersion1BodyParams();
        ProgressRequest request = new ProgressRequest(context, bodyParams);
        // The start, failure and finish overrides only defer to the base listener, so a failed
        // check never reaches the caller; only a successful reply calls back.
        request.sendRequest(new ResponseListener<CheckVersionModel>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailed(String error) {
                super.onFailed(error);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(int tag, CheckVersionModel checkVersionModel) {
                super.onSuccess(tag, checkVersionModel);
                // A null model on success is dropped, so successBlock never receives null and may
                // simply not run.
                if (checkVersionModel!=null){
                    successBlock.invoke(checkVersionModel);
                }
            }
        });
    }
}
