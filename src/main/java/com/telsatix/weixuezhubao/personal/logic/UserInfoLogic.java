/*
 * Wraps the account network calls: loading and updating the user profile, changing or resetting
 * the password, uploading a portrait, and fetching medals, subscribed topics and credit history.
 * Each method builds a params object, binds it to the BaseLogic Context through a ProgressRequest
 * and sends it with the caller's listener. getProfile alone does more: it intercepts the reply to
 * store the profile in the local database and update a value on the application object before
 * passing the result on.
 */
package com.telsatix.weixuezhubao.personal.logic;

import android.content.Context;

import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.logic.BaseLogic;
import com.telsatix.weixuezhubao.base.params.ProgressRequest;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.model.CourseTopics;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.enums.Gender;
import com.telsatix.weixuezhubao.personal.model.CreditRecordBean;
import com.telsatix.weixuezhubao.personal.model.MedalRecord;
import com.telsatix.weixuezhubao.personal.model.Profile;
import com.telsatix.weixuezhubao.personal.params.CreditRecordParams;
import com.telsatix.weixuezhubao.personal.params.MedalImplParams;
import com.telsatix.weixuezhubao.personal.params.MySubscribeParams;
import com.telsatix.weixuezhubao.personal.params.ResetpwdBodyParams;
import com.telsatix.weixuezhubao.personal.params.UpdatePasswordBodyParams;
import com.telsatix.weixuezhubao.personal.params.UpdateProfileBodyParams;
import com.telsatix.weixuezhubao.personal.params.UploadPortraitBodyParams;
import com.telsatix.weixuezhubao.personal.params.UserInfoBodyParams;

import java.util.List;

public class UserInfoLogic extends BaseLogic {
    public UserInfoLogic(Context context) {
        super(context);
    }

    public void getProfile(boolean showProgressDialog, final ResponseListener<Profile> onResponseListener) {
        UserInfoBodyParams bodyParams = new UserInfoBodyParams();
        ProgressRequest request = new ProgressRequest(context, bodyParams);
        // getProfile is the only method in this class that lets the caller turn the progress
        // dialog on or off.
        request.setShowProgressDialog(showProgressDialog);
        // The caller's listener is wrapped, not passed straight through, so the reply can be
        // persisted first; each override runs its super method and then forwards to the caller.
        request.sendRequest(new ResponseListener<Profile>() {
            @Override
            public void onStart() {
                super.onStart();
                onResponseListener.onStart();
            }

            @Override
            public void onSuccess(int code, Profile profile) {
                super.onSuccess(code, profile);

                // The profile is saved and the application value set before the caller's onSuccess
                // runs, so the caller sees the stored profile already updated.
                DBFactory.getInstance().getUserInfoDb().saveProfile(profile);
                WxApplication.newInstance().setIsMatExpand(profile.getIsMatExpand());
                onResponseListener.onSuccess(code, profile);
            }

            @Override
            public void onFailed(String errorMsg) {
                super.onFailed(errorMsg);
                onResponseListener.onFailed(errorMsg);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                onResponseListener.onFinished();
            }

            @Override
            public void onSuccess(Profile profile) {
                // This single-argument success path only forwards; it neither saves the profile
                // nor sets the application value, unlike the code-bearing onSuccess above.
                super.onSuccess(profile);
                onResponseListener.onSuccess(profile);
            }
        });
    }

    public void saveProfile(String nickname, String realname, String phoneNumber,String email,String province,String city,
                            Gender gender, String idnumber,String birthday,String post,String workShopName, ResponseListener<String> onResponseListener) {
        UpdateProfileBodyParams bodyParams = new UpdateProfileBodyParams(nickname, realname, phoneNumber,email,province,city,
                gender,idnumber,birthday,post,workShopName);
        ProgressRequest request = new ProgressRequest(context, bodyParams);
        // Sent with sendRequest1 instead of sendRequest, the only method in either class that uses
        // it.
        request.sendRequest1(onResponseListener);
    }

    public void updatePassword(String password, String newPassword,
                               ResponseListener<Object> onResponseListener) {
        UpdatePasswordBodyParams bodyParams = new UpdatePasswordBodyParams(password,newPassword);
        ProgressRequest request = new ProgressRequest(context, bodyParams);
        request.sendRequest(onResponseListener);
    }

    public void resetPwd(String phone, String password, String code,
                         ResponseListener<Object> onResponseListener) {
        // The phone, password and code are three Strings forwarded in this order, so swapping two
        // compiles silently.
        ResetpwdBodyParams bodyParams = new ResetpwdBodyParams(phone, password,code);
        ProgressRequest request = new ProgressRequest(context, bodyParams);
        request.sendRequest(onResponseListener);
    }

    public void uploadportrait(String imagePath, ResponseListener<String> onResponseListener) {
        UploadPortraitBodyParams bodyParams = new UploadPortraitBodyParams(imagePath);
        ProgressRequest request = new ProgressRequest(context, bodyParams);
        request.sendRequest(onResponseListener);
    }

    public void getMedalImpl(ResponseListener<List<MedalRecord>> onResponseListener) {
        MedalImplParams params = new MedalImplParams();
        ProgressRequest request = new ProgressRequest(context, params);
        request.sendRequest(onResponseListener);
    }

    public void getMySubscribe(int pageNo, int pageSize, ResponseListener<List<CourseTopics>> onResponseListener) {
        MySubscribeParams params = new MySubscribeParams(pageNo, pageSize);
        ProgressRequest request = new ProgressRequest(context, params);
        request.sendRequest(onResponseListener);
    }


    /**
     * Sends pref and a page number but no page size, unlike getMySubscribe, which takes both
     * paging values.
     */
    public void getCreditsHistory(int pref,int pageNo, ResponseListener<List<CreditRecordBean>> onResponseListener) {
        CreditRecordParams bodyParams = new CreditRecordParams(pref,pageNo);
        ProgressRequest request = new ProgressRequest(context, bodyParams);
        request.sendRequest(onResponseListener);
    }


}
