/*
 * Wraps server calls for classes, live sessions, comments, chat history, gifts and chat
 * moderation. Each method packs its arguments into a body-params object and wraps it in a
 * ProgressRequest built with the inherited context. It then sends the request and hands the typed
 * response to the caller's listener. Some calls switch the progress dialog off, and one call
 * discards its result. One getWikeProfile overload instead returns a value directly and parses the
 * raw JSON itself. Nothing is stored between calls beyond that context.
 */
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

public class WikeLogic extends BaseLogic {

    /**
     * Hands the context to BaseLogic; every request below is built from the inherited context
     * field, so all calls on one instance share it.
     */
    public WikeLogic(Context context) {
        super(context);
    }

    /**
     * Fetches one page of classes for the given keyword, cstatus, orderby and desc; page and psize
     * go through unchanged.
     */
    public void getWikeClass(String keyword, int cstatus, int page, int psize, int orderby,
                             int desc, OnResponseListener<List<WikeClass>> listener) {
        WikeClassBodyParams params = new WikeClassBodyParams(keyword, cstatus, page, psize, orderby, desc);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * Takes keyword last, unlike getWikeClass, which takes it first; paging values go straight
     * into MyWikeBodyParams.
     */
    public void getMyWikeClass(int wikeStatus, int page, int psize, String keyword, OnResponseListener<List<WikeClass>> listener) {
        MyWikeBodyParams params = new MyWikeBodyParams(wikeStatus, page, psize, keyword);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    public void selectWikeClass(String cId, double credits, int integralPrice, int selectStatus,
                                OnResponseListener<String> listener) {
        // credits is a double and integralPrice an int, and both are passed through unconverted
        // together with selectStatus.
        SelectWikeClassBodyParams params = new SelectWikeClassBodyParams(cId, credits, integralPrice, selectStatus);
        // This is the only call here that uses sendRequest1 rather than sendRequest, with the
        // listener typed to String instead of a model class.
        new ProgressRequest(context, params).sendRequest1(listener);
    }

    /**
     * The response is delivered as a single CourseTopics object for the given topic_id.
     */
    public void incoursetopic(String topic_id, OnResponseListener<CourseTopics> listener) {
        IsLiveTopicBodyParams params = new IsLiveTopicBodyParams(topic_id);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    public void getWikeDetail(String class_id, OnResponseListener<WikeClass> listener) {
        WikeDetailsBodyParams params = new WikeDetailsBodyParams(class_id);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * Pages through the comments of one class, delivering them as a List of Comment.
     */
    public void getCourceRemarks(String class_id, int page, int size,
                                 OnResponseListener<List<Comment>> listener) {
        CourseRemarkBodyParams params = new CourseRemarkBodyParams(class_id, page, size);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * Posts the comment text for class_id; the listener is typed to Object because no model is
     * parsed from the reply.
     */
    public void courseRemarked(String class_id, String content, OnResponseListener<Object> listener) {
        CommentCourseBodyParams params = new CommentCourseBodyParams(class_id, content);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * Returns the profile from sendRequestSync instead of through a listener, and decodes the
     * envelope here rather than in ProgressRequest.
     */
    public WikeProfile getWikeProfile(String id) {
        WikeProfile data = null;
        try {
            WikeProfileBodyParams params = new WikeProfileBodyParams(id);
            String jsonStr = new ProgressRequest(context, params).sendRequestSync(String.class);
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // The defaults make a missing key count as failure: with no "success" key, success
                // stays -1, the check below fails and null is returned. For example,
                // {"success":0,"results":{...}} yields a parsed profile, while {"success":1} or an
                // empty body yields null.
                int success = -1;
                String results = "";
                if (jsonObject.has("success")) {
                    success = jsonObject.getInt("success");
                }
                if (jsonObject.has("results")) {
                    // getString turns a nested object into its JSON text, which Gson then parses
                    // into WikeProfile.
                    results = jsonObject.getString("results");
                }

                // A success of 0 alone is not enough; an empty results string also leaves data
                // null.
                if (success == 0) {
                    if (!TextUtils.isEmpty(results)) {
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
     * The asynchronous form runs without the progress dialog; if building or sending throws, the
     * error is only printed and the listener receives no callback from this method.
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
     * Filters by a set of users, a recipient and a begin/end time range as strings, paged by page
     * and size; the dialog is off so history can load quietly.
     */
    public void getHistoryMessage(String[] users, String to_user_id,
                                  String begintime, String endtime, int page, int size, OnResponseListener<List<HistoryMessage>> listener) {
        HistoryMessageBodyParams params = new HistoryMessageBodyParams(users, to_user_id, begintime, endtime, page, size);
        ProgressRequest progressRequest = new ProgressRequest(context, params);
        progressRequest.setShowProgressDialog(false);
        progressRequest.sendRequest(listener);
    }

    /**
     * Reports progress fire-and-forget: the caller gets no callback and no return value, and
     * startFlag is sent as given.
     */
    public void uploadWikeProgress(final String cId, final String sessionId, int startFlag) {
        UploadWikeProgressBodyParams params = new UploadWikeProgressBodyParams(cId, sessionId, startFlag);
        ProgressRequest progressRequest = new ProgressRequest(context, params);
        progressRequest.setShowProgressDialog(false);
        // Both callbacks are empty, so a success or failure from the server is dropped here.
        progressRequest.sendRequest(new ResponseListener<Object>() {
            @Override
            public void onSuccess(int responseCode, Object obj) {

            }

            @Override
            public void onFailed(String tip) {

            }
        });
    }

    /**
     * Sends only the watermark string; the reply is not parsed into a model.
     */
    public void thumbsupwike(String watermark, OnResponseListener<Object> listener) {
        ThumbsupWikeBodyParams params = new ThumbsupWikeBodyParams(watermark);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * Pairs with wordsRelease below: both send just wiki_id through different params classes.
     */
    public void wordsHibited(String wiki_id, OnResponseListener<Object> listener) {
        WordsHibitedBodyParams params = new WordsHibitedBodyParams(wiki_id);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    public void wordsRelease(String wiki_id, OnResponseListener<Object> listener) {
        WordsRelaseBodyParams params = new WordsRelaseBodyParams(wiki_id);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * Takes no arguments; the new token arrives as a RongToken in the listener.
     */
    public void refreshRongToken(OnResponseListener<RongToken> listener) {
        RefreshRongTokenBodyParams params = new RefreshRongTokenBodyParams();
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * Sends only the class id to mark it finished; the reply is not parsed.
     */
    public void finishiWeiCourse(String id, OnResponseListener<Object> listener) {
        FinishWikeBodyParams params = new FinishWikeBodyParams(id);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * The created or returned channel comes back as a ChannelBean built from the channel string
     * and type.
     */
    public void addChannel(String channel, int type, OnResponseListener<ChannelBean> listener) {
        ChannelBodyParams params = new ChannelBodyParams(channel, type);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * Lists files for a class filtered by type, paged by page and psize.
     */
    public void getLiveFiles(String cId, int type, int page, int psize, OnResponseListener<List<LiveFilesBean>> listener) {
        GetLiveFilesBodyParams params = new GetLiveFilesBodyParams(cId, type, page, psize);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * Posts a question's text for live_id; nothing is parsed from the reply.
     */
    public void addQuestion(String live_id, String content, OnResponseListener<Object> listener) {
        AddQuestionBodyParams params = new AddQuestionBodyParams(live_id, content);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * price is a float, so fractional amounts carry float precision all the way into the
     * request.
     */
    public void sendPresents(String cId, String pname, int number, float price, String nickName,
                             String faceUrl, String teacherId, OnResponseListener<SendRedPacketBean> listener) {
        SendPresentBodyParams params = new SendPresentBodyParams(cId, pname, number, price,
                nickName, faceUrl, teacherId);
        // The reply is parsed as SendRedPacketBean, the same model sendRedPacket uses.
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * price is a float, like price in sendPresents.
     */
    public void sendRedPacket(String cId, int type, float price,
                              String teacherId, OnResponseListener<SendRedPacketBean> listener) {
        SendRedPacketBodyParams params = new SendRedPacketBodyParams(cId, type, price, teacherId);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * The params object is built with no caller data, so the gift list does not depend on any
     * argument.
     */
    public void getPresent(OnResponseListener<List<NewPresentBean>> listener) {
        GetPresentBodyParams params = new GetPresentBodyParams();
        new ProgressRequest(context, params).sendRequest(listener);
    }

    public void getQuestion(String live_id, int page, int size,
                            OnResponseListener<List<QuestionBean>> listener) {
        // Pages the questions of one live session by page and size.
        GetQuestionBodyParams params = new GetQuestionBodyParams(live_id, page, size);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    public void getCourseLogin(String cId, int page, int psize, String keyWord,
                               OnResponseListener<List<StudentBean>> listener) {
        // Lists students of a class, optionally narrowed by keyWord, paged by page and psize.
        GetCourseLoginBodyParams params = new GetCourseLoginBodyParams(cId, page, psize, keyWord);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    public void getLiveGag(String cId, int type, String accountId,
                           OnResponseListener<LiveGagBean> listener) {
        // Sends the class, a type and an accountId; the result is one LiveGagBean, not a list.
        GetLiveGagBodyParams params = new GetLiveGagBodyParams(cId, type, accountId);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    public void getMyLiveList(int wikeStatus, int page, int psize, String keyword,
                              OnResponseListener<List<WikeClass>> listener) {
        // Same argument order as getMyWikeClass, but it builds GetMyLiveListBodyParams, so it
        // reaches a different request.
        GetMyLiveListBodyParams params = new GetMyLiveListBodyParams(wikeStatus, page, psize, keyword);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    public void getLiveCourseList(int cstatus, int page, int psize, int orderby, int desc, String keyword,
                                  OnResponseListener<List<WikeClass>> listener) {
        // The constant 2 is appended as the last constructor argument, so callers cannot vary it,
        // and keyword moves to the end of the argument list.
        GetLiveCourseListBodyParams params = new GetLiveCourseListBodyParams(cstatus, page, psize, orderby, desc, keyword, 2);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * Overload keyed by toUserId and channelType; unlike the other getHistoryMessage it shows the
     * progress dialog.
     */
    public void getHistoryMessage(String toUserId, String channelType, int page, int psize,
                                  OnResponseListener<List<HistoryMessage>> listener) {
        HistoryLiveMessageBodyParams params = new HistoryLiveMessageBodyParams(toUserId, channelType, page, psize);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * Unlike most calls here, id is an int rather than a String, and it is sent with type through
     * SubscribeBodyParams.
     */
    public void setSubscribe(int id, int type, OnResponseListener<Object> listener) {
        SubscribeBodyParams params = new SubscribeBodyParams(id, type);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * The share data for class_id comes back as a DistributBean.
     */
    public void getshareurl(String class_id, OnResponseListener<DistributBean> listener) {
        GetShareUrlBodyParams params = new GetShareUrlBodyParams(class_id);
        new ProgressRequest(context, params).sendRequest(listener);
    }
}
