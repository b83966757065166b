package com.telsatix.weixuezhubao.wike.logic;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.telsatix.weixuezhubao.base.logic.BaseLogic;
import com.telsatix.weixuezhubao.base.params.OnResponseListener;
import com.telsatix.weixuezhubao.base.params.ProgressRequest;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.model.CourseTopics;
import com.telsatix.weixuezhubao.course.model.DistributBean;
import com.telsatix.weixuezhubao.course.params.GetShareUrlBodyParams;
import com.telsatix.weixuezhubao.live.bean.LiveGagBean;
import com.telsatix.weixuezhubao.live.bean.NewPresentBean;
import com.telsatix.weixuezhubao.live.bean.QuestionBean;
import com.telsatix.weixuezhubao.live.bean.StudentBean;
import com.telsatix.weixuezhubao.live.params.GetLiveCourseListBodyParams;
import com.telsatix.weixuezhubao.live.params.GetMyLiveListBodyParams;
import com.telsatix.weixuezhubao.live.params.HistoryLiveMessageBodyParams;
import com.telsatix.weixuezhubao.personal.params.SubscribeBodyParams;
import com.telsatix.weixuezhubao.wike.model.ChannelBean;
import com.telsatix.weixuezhubao.wike.model.Comment;
import com.telsatix.weixuezhubao.wike.model.HistoryMessage;
import com.telsatix.weixuezhubao.wike.model.LiveFilesBean;
import com.telsatix.weixuezhubao.wike.model.RongToken;
import com.telsatix.weixuezhubao.wike.model.SendRedPacketBean;
import com.telsatix.weixuezhubao.wike.model.WikeClass;
import com.telsatix.weixuezhubao.wike.model.WikeProfile;
import com.telsatix.weixuezhubao.wike.params.AddQuestionBodyParams;
import com.telsatix.weixuezhubao.wike.params.ChannelBodyParams;
import com.telsatix.weixuezhubao.wike.params.CommentCourseBodyParams;
import com.telsatix.weixuezhubao.wike.params.CourseRemarkBodyParams;
import com.telsatix.weixuezhubao.wike.params.FinishWikeBodyParams;
import com.telsatix.weixuezhubao.wike.params.GetCourseLoginBodyParams;
import com.telsatix.weixuezhubao.wike.params.GetLiveFilesBodyParams;
import com.telsatix.weixuezhubao.wike.params.GetLiveGagBodyParams;
import com.telsatix.weixuezhubao.wike.params.GetPresentBodyParams;
import com.telsatix.weixuezhubao.wike.params.GetQuestionBodyParams;
import com.telsatix.weixuezhubao.wike.params.HistoryMessageBodyParams;
import com.telsatix.weixuezhubao.wike.params.IsLiveTopicBodyParams;
import com.telsatix.weixuezhubao.wike.params.MyWikeBodyParams;
import com.telsatix.weixuezhubao.wike.params.RefreshRongTokenBodyParams;
import com.telsatix.weixuezhubao.wike.params.SelectWikeClassBodyParams;
import com.telsatix.weixuezhubao.wike.params.SendPresentBodyParams;
import com.telsatix.weixuezhubao.wike.params.SendRedPacketBodyParams;
import com.telsatix.weixuezhubao.wike.params.ThumbsupWikeBodyParams;
import com.telsatix.weixuezhubao.wike.params.UploadWikeProgressBodyParams;
import com.telsatix.weixuezhubao.wike.params.WikeClassBodyParams;
import com.telsatix.weixuezhubao.wike.params.WikeDetailsBodyParams;
import com.telsatix.weixuezhubao.wike.params.WikeProfileBodyParams;
import com.telsatix.weixuezhubao.wike.params.WordsHibitedBodyParams;
import com.telsatix.weixuezhubao.wike.params.WordsRelaseBodyParams;

import java.util.List;

import org.json.JSONObject;

/**
 * Thin request layer for wike and live features: each method wraps its arguments in a body-params
 * object and sends it through ProgressRequest, which shows a progress dialog unless it is turned
 * off.
 */
public class WikeLogic extends BaseLogic {

    public WikeLogic(Context context) {
        super(context);
    }

    /**
     * Fetches one page of classes for the given type, sort and status; page and size go through
     * unchanged.
     */
    public void getWikeClass(String type_name, int table, int sort, int page, int size,
                             int status, OnResponseListener<List<WikeClass>> listener) {
        WikeClassBodyParams params = new WikeClassBodyParams(type_name, table, sort, page, size, status);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    public void getMyWikeClass(int page, int size, int status, String table_id, OnResponseListener<List<WikeClass>> listener) {
        MyWikeBodyParams params = new MyWikeBodyParams(page, size, status, table_id);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * Uses sendRequest1 instead of sendRequest, so the listener receives a String result rather
     * than a parsed model.
     */
    public void selectWikeClass(String class_id, double amount, int session, int status,
                                OnResponseListener<String> listener) {
        SelectWikeClassBodyParams params = new SelectWikeClassBodyParams(class_id, amount, session, status);
        new ProgressRequest(context, params).sendRequest1(listener);
    }

    public void incoursetopic(String topic_id, OnResponseListener<CourseTopics> listener) {
        IsLiveTopicBodyParams params = new IsLiveTopicBodyParams(topic_id);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    public void getWikeDetail(String class_id, OnResponseListener<WikeClass> listener) {
        WikeDetailsBodyParams params = new WikeDetailsBodyParams(class_id);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    public void getCourceRemarks(String class_id, int page, int size,
                                 OnResponseListener<List<Comment>> listener) {
        CourseRemarkBodyParams params = new CourseRemarkBodyParams(class_id, page, size);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    public void courseRemarked(String class_id, String content, OnResponseListener<Object> listener) {
        CommentCourseBodyParams params = new CommentCourseBodyParams(class_id, content);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * Blocking variant: runs the request on the calling thread, so it must not be called on the
     * main thread. Returns null when the body is empty, when "success" is missing or not 0, when
     * "results" is empty, or when any step throws.
     */
    public WikeProfile getWikeProfile(String id) {
        WikeProfile data = null;
        try {
            WikeProfileBodyParams params = new WikeProfileBodyParams(id);
            String jsonStr = new ProgressRequest(context, params).sendRequestSync(String.class);
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // -1 marks "no success field", so a response without it is treated as a failure
                // rather than as success 0.
                int success = -1;
                String results = "";
                if (jsonObject.has("success")) {
                    success = jsonObject.getInt("success");
                }
                if (jsonObject.has("results")) {
                    results = jsonObject.getString("results");
                }

                // Only success == 0 counts as a good response; any other code leaves data null
                // even if "results" holds an object.
                if (success == 0) {
                    if (!TextUtils.isEmpty(results)) {
                        // "results" is read as a string and parsed a second time by Gson, so it
                        // must hold a JSON object string that maps onto WikeProfile.
                        data = new Gson().fromJson(results, WikeProfile.class);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Asynchronous variant with the progress dialog turned off, so it can run in the background
     * without covering the screen; any exception while building or sending the request is printed
     * and the listener is not called.
     */
    public void getWikeProfile(String id, OnResponseListener<WikeProfile> listener) {
        try {
            WikeProfileBodyParams params = new WikeProfileBodyParams(id);
            ProgressRequest progressRequest = new ProgressRequest(context, params);
            progressRequest.setShowProgressDialog(false);
            progressRequest.sendRequest(listener);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    /**
     * Chat history page between the given users and the recipient in the begintime..endtime
     * window; the dialog is suppressed so paging does not interrupt the conversation view.
     */
    public void getHistoryMessage(String[] users, String to_user_id,
                                  String begintime, String endtime, int page, int size, OnResponseListener<List<HistoryMessage>> listener) {
        HistoryMessageBodyParams params = new HistoryMessageBodyParams(users, to_user_id, begintime, endtime, page, size);
        ProgressRequest progressRequest = new ProgressRequest(context, params);
        progressRequest.setShowProgressDialog(false);
        progressRequest.sendRequest(listener);
    }

    /**
     * Fire-and-forget progress report: success and failure are both ignored and no dialog is
     * shown, so a failed upload is never retried or surfaced.
     */
    public void uploadWikeProgress(final String watermark, final String mediaId, int progress) {
        UploadWikeProgressBodyParams params = new UploadWikeProgressBodyParams(watermark, mediaId, progress);
        ProgressRequest progressRequest = new ProgressRequest(context, params);
        progressRequest.setShowProgressDialog(false);
        progressRequest.sendRequest(new ResponseListener<Object>() {
            @Override
            public void onSuccess(int responseCode, Object obj) {

            }

            @Override
            public void onFailed(String tip) {

            }
        });
    }

    public void thumbsupwike(String watermark, OnResponseListener<Object> listener) {
        ThumbsupWikeBodyParams params = new ThumbsupWikeBodyParams(watermark);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    public void wordsHibited(String wiki_id, OnResponseListener<Object> listener) {
        WordsHibitedBodyParams params = new WordsHibitedBodyParams(wiki_id);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    public void wordsRelease(String wiki_id, OnResponseListener<Object> listener) {
        WordsRelaseBodyParams params = new WordsRelaseBodyParams(wiki_id);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    public void refreshRongToken(OnResponseListener<RongToken> listener) {
        RefreshRongTokenBodyParams params = new RefreshRongTokenBodyParams();
        new ProgressRequest(context, params).sendRequest(listener);
    }

    public void finishiWeiCourse(String id, OnResponseListener<Object> listener) {
        FinishWikeBodyParams params = new FinishWikeBodyParams(id);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    public void addChannel(String channel, int type, OnResponseListener<ChannelBean> listener) {
        ChannelBodyParams params = new ChannelBodyParams(channel, type);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    public void getLiveFiles(String live_id, int page, int size, int status, OnResponseListener<List<LiveFilesBean>> listener) {
        GetLiveFilesBodyParams params = new GetLiveFilesBodyParams(live_id, page, size, status);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    public void addQuestion(String live_id, String content, OnResponseListener<Object> listener) {
        AddQuestionBodyParams params = new AddQuestionBodyParams(live_id, content);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * gift_fee is a float, so fractional amounts carry float precision all the way into the
     * request.
     */
    public void sendPresents(String live_id, String gift_id, int gift_number, float gift_fee, String big_img,
                             String motion_img, String small_img, OnResponseListener<SendRedPacketBean> listener) {
        SendPresentBodyParams params = new SendPresentBodyParams(live_id, gift_id, gift_number, gift_fee,
                big_img, motion_img, small_img);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * red_fee is a float, like gift_fee in sendPresents.
     */
    public void sendRedPacket(String live_id, int red_number, float red_fee,
                              String red_desc, OnResponseListener<SendRedPacketBean> listener) {
        SendRedPacketBodyParams params = new SendRedPacketBodyParams(live_id, red_number, red_fee, red_desc);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    public void getPresent(OnResponseListener<List<NewPresentBean>> listener) {
        GetPresentBodyParams params = new GetPresentBodyParams();
        new ProgressRequest(context, params).sendRequest(listener);
    }

    public void getQuestion(String live_id, int page, int size,
                            OnResponseListener<List<QuestionBean>> listener) {
        GetQuestionBodyParams params = new GetQuestionBodyParams(live_id, page, size);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * The parameter named undefined is forwarded as-is to GetCourseLoginBodyParams.
     */
    public void getCourseLogin(String id, int page, int size, String undefined,
                               OnResponseListener<List<StudentBean>> listener) {
        GetCourseLoginBodyParams params = new GetCourseLoginBodyParams(id, page, size, undefined);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    public void getLiveGag(String to_user_id, int enter_type, String user_id,
                           OnResponseListener<LiveGagBean> listener) {
        GetLiveGagBodyParams params = new GetLiveGagBodyParams(to_user_id, enter_type, user_id);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    public void getMyLiveList(int page, int size, int status, String table_id,
                              OnResponseListener<List<WikeClass>> listener) {
        GetMyLiveListBodyParams params = new GetMyLiveListBodyParams(page, size, status, table_id);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    public void getLiveCourseList(int page, int size, int status, int live, int status1, String table_id,
                                  OnResponseListener<List<WikeClass>> listener) {
        // The trailing 2 is a fixed argument passed on every call; callers cannot change it
        // through this method.
        GetLiveCourseListBodyParams params = new GetLiveCourseListBodyParams(page, size, status, live, status1, table_id, 2);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * Overload keyed by live_id and user_id; unlike the other getHistoryMessage it shows the
     * progress dialog.
     */
    public void getHistoryMessage(String live_id, String user_id, int page, int size,
                                  OnResponseListener<List<HistoryMessage>> listener) {
        HistoryLiveMessageBodyParams params = new HistoryLiveMessageBodyParams(live_id, user_id, page, size);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    public void setSubscribe(int id, int type, OnResponseListener<Object> listener) {
        SubscribeBodyParams params = new SubscribeBodyParams(id, type);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    public void getshareurl(String class_id, OnResponseListener<DistributBean> listener) {
        GetShareUrlBodyParams params = new GetShareUrlBodyParams(class_id);
        new ProgressRequest(context, params).sendRequest(listener);
    }
}
