/*
 * Binds a student code to a phone number: the three values are wrapped in a request body and sent
 * through a ProgressRequest built on the context that BaseLogic keeps.
 */
package com.telsatix.weixuezhubao.personal.logic;

import android.content.Context;

import com.telsatix.weixuezhubao.base.logic.BaseLogic;
import com.telsatix.weixuezhubao.base.params.OnResponseListener;
import com.telsatix.weixuezhubao.base.params.ProgressRequest;
import com.telsatix.weixuezhubao.personal.params.BindStudentIdBodyParams;

/**
 * <b>功能描述：</b>学生id绑定<br />
 */
public class BindStudentIdLogic extends BaseLogic {

    /**
     * Hands the context to BaseLogic, and each request built later reads it from there.
     */
    public BindStudentIdLogic (Context context) {
        super(context);
    }

    /**
     * Sends phoneNumber, studentCode and verifyCode together in one request; the result arrives
     * only through the listener.
     */
    public void bindstudentId (String phoneNumber, String studentCode, String verifyCode, OnResponseListener<Object> onResponseListener) {
        BindStudentIdBodyParams params = new BindStudentIdBodyParams(phoneNumber, studentCode, verifyCode);

        ProgressRequest progressRequest = new ProgressRequest(context,params);
        progressRequest.sendRequest(onResponseListener);
    }
}
