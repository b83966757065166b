/*
 * Covers the feedback requests: submitting a subject with content, paging through the user's own
 * feedback or other users' feedback, and adding content to an existing entry. Every method follows
 * the same path. It builds a body-params object, wraps it in a new ProgressRequest with the
 * inherited context and sends it with the caller's listener. No state is kept between calls.
 */
package com.telsatix.weixuezhubao.personal.logic;

import android.content.Context;

import com.telsatix.weixuezhubao.base.logic.BaseLogic;
import com.telsatix.weixuezhubao.base.params.OnResponseListener;
import com.telsatix.weixuezhubao.base.params.ProgressRequest;
import com.telsatix.weixuezhubao.personal.model.Feedback;
import com.telsatix.weixuezhubao.personal.model.MyFeedback;
import com.telsatix.weixuezhubao.personal.params.MyFeedbackAskBodyParams;
import com.telsatix.weixuezhubao.personal.params.MyFeedbackBodyParams;
import com.telsatix.weixuezhubao.personal.params.OtherFeedbackBodyParams;
import com.telsatix.weixuezhubao.personal.params.SubmitFeedbackBodyParams;

import java.util.List;

/**
 * <b>功能描述：</b>意见反馈业务逻辑<br />
 */
public class FeedbackLogic extends BaseLogic {
    public FeedbackLogic(Context context) {
        super(context);
    }

    /**
     * subject and content are sent exactly as given. The listener is typed Object, so no feedback
     * model is expected back.
     */
    public void submitFeedback(String subject, String content, OnResponseListener<Object> onResponseListener) {
        SubmitFeedbackBodyParams params = new SubmitFeedbackBodyParams(subject, content);

        ProgressRequest progressRequest = new ProgressRequest(context, params);
        progressRequest.sendRequest(onResponseListener);
    }

    /**
     * One page of the user's own feedback, selected by pageNum and pageSize. The listener expects
     * a list of MyFeedback.
     */
    public void getMyFeedback(int pageNum, int pageSize, OnResponseListener<List<MyFeedback>> onResponseListener) {
        MyFeedbackBodyParams params = new MyFeedbackBodyParams(pageNum, pageSize);

        ProgressRequest progressRequest = new ProgressRequest(context, params);
        progressRequest.sendRequest(onResponseListener);
    }

    /**
     * feedId picks the existing entry and content is sent with it, both in one request. The
     * listener is typed Object, so no list comes back here.
     */
    public void getAsk(int feedId, String content, OnResponseListener<Object> onResponseListener) {
        MyFeedbackAskBodyParams params = new MyFeedbackAskBodyParams(feedId, content);

        ProgressRequest request = new ProgressRequest(context, params);
        request.sendRequest(onResponseListener);
    }

    /**
     * Same paging as getMyFeedback, but the listener expects Feedback items rather than
     * MyFeedback.
     */
    public void getOtherFeedback(int pageNum, int pageSize, OnResponseListener<List<Feedback>> onResponseListener) {
        OtherFeedbackBodyParams params = new OtherFeedbackBodyParams(pageNum, pageSize);

        ProgressRequest progressRequest = new ProgressRequest(context, params);
        progressRequest.sendRequest(onResponseListener);
    }
}
