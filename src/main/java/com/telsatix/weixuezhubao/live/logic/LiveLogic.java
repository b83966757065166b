/*
 * Wraps each live-course server call in one method: it builds a body-params object from the
 * arguments, wraps it in a new ProgressRequest bound to the context kept by BaseLogic, and sends
 * it with the caller's listener, which receives the parsed result. Apart from that context no
 * state is kept between calls, so the methods can be called in any order and each call makes its
 * own request. Methods whose listener takes a plain String send with sendRequest1; all others use
 * sendRequest, and the listener's type parameter names the bean the reply is read into.
 */
package com.telsatix.weixuezhubao.live.logic;

import android.content.Context;

import com.telsatix.weixuezhubao.base.logic.BaseLogic;
import com.telsatix.weixuezhubao.base.params.OnResponseListener;
import com.telsatix.weixuezhubao.base.params.ProgressRequest;
import com.telsatix.weixuezhubao.live.bean.AllShutUpBean;
import com.telsatix.weixuezhubao.live.bean.HistoryMeassageBean;
import com.telsatix.weixuezhubao.live.bean.LiveBaseRemark;
import com.telsatix.weixuezhubao.live.bean.LiveCommentLabelBean;
import com.telsatix.weixuezhubao.live.bean.LiveRemarks;
import com.telsatix.weixuezhubao.live.bean.LiveReplyInfo;
import com.telsatix.weixuezhubao.live.bean.NewPresentBean;
import com.telsatix.weixuezhubao.live.bean.ReflushRamarksBean;
import com.telsatix.weixuezhubao.live.bean.ShutUpState;
import com.telsatix.weixuezhubao.live.bean.SortModel;
import com.telsatix.weixuezhubao.live.params.AddRemarksBodyParams;
import com.telsatix.weixuezhubao.live.params.AllShutUpBodyParams;
import com.telsatix.weixuezhubao.live.params.CallstudentBodyParams;
import com.telsatix.weixuezhubao.live.params.CommentLabelBodyParams;
import com.telsatix.weixuezhubao.live.params.CommentLabelByIdBodyParams;
import com.telsatix.weixuezhubao.live.params.DeteleRemarksBodyParams;
import com.telsatix.weixuezhubao.live.params.GetBaseRemarksBodyParams;
import com.telsatix.weixuezhubao.live.params.GetLiveCourseListBodyParams;
import com.telsatix.weixuezhubao.live.params.GetMyLiveListBodyParams;
import com.telsatix.weixuezhubao.live.params.GetRemarksBodyParams;
import com.telsatix.weixuezhubao.live.params.GetRemarksDetailBodyParams;
import com.telsatix.weixuezhubao.live.params.HistoryLiveMessageBodyParams;
import com.telsatix.weixuezhubao.live.params.InsertBaseRemarksBodyParams;
import com.telsatix.weixuezhubao.live.params.LiveIntegralBodyParams;
import com.telsatix.weixuezhubao.live.params.LiveUploadHistoryBodyParams;
import com.telsatix.weixuezhubao.live.params.OnlineListBodyParams;
import com.telsatix.weixuezhubao.live.params.ReflushRemarksBodyParams;
import com.telsatix.weixuezhubao.live.params.ReplyRemarksBodyParams;
import com.telsatix.weixuezhubao.live.params.SendPresentBodyParams;
import com.telsatix.weixuezhubao.live.params.ShutUpStateBodyParams;
import com.telsatix.weixuezhubao.live.params.ThumbsupRemarksBodyParams;
import com.telsatix.weixuezhubao.live.params.UploadRemarkingBodyParams;
import com.telsatix.weixuezhubao.personal.model.MyRemarkBean;
import com.telsatix.weixuezhubao.personal.model.PhotoBean;
import com.telsatix.weixuezhubao.wike.model.WikeClass;
import com.telsatix.weixuezhubao.wike.params.GetPresentBodyParams;

import java.util.List;

/*
 * 直播课程
 */
public class LiveLogic extends BaseLogic {


    /**
     * Passes the context to BaseLogic; every ProgressRequest built below is created with that
     * stored context.
     */
    public LiveLogic(Context context) {
        super(context);
    }

    /**
     * Builds the request for the user's own live course list and hands the listener to the shared
     * progress request; page and psize are passed through unchanged, so paging rules are
     * whatever the params class and server apply.
     */
    public void getMyLiveList(int wikeStatus, int page, int psize, String keyword, OnResponseListener<List<WikeClass>> listener) {
        GetMyLiveListBodyParams getMyLiveListBodyParams = new GetMyLiveListBodyParams(wikeStatus, page, psize, keyword);
        ProgressRequest request = new ProgressRequest(context, getMyLiveListBodyParams);
        // Uses sendRequest, as every call here whose listener expects a bean or a list does, so
        // the reply reaches the listener as WikeClass items.
        request.sendRequest(listener);
    }

    //获取系统直播课程列表
    public void getLiveCourseList(int cstatus, int page, int psize, int orderby, int desc, String keyword, OnResponseListener<List<WikeClass>> listener) {
        // The last constructor argument is fixed at 2 and cannot be set by callers; cstatus,
        // orderby, desc and keyword pass through as given, so sort order is chosen only by orderby
        // and desc.
        GetLiveCourseListBodyParams getLiveCourseListBodyParams = new GetLiveCourseListBodyParams(cstatus, page, psize, orderby, desc, keyword, 2);
        ProgressRequest request = new ProgressRequest(context, getLiveCourseListBodyParams);
        request.sendRequest(listener);
    }

    //获取系统直播课评论列表
    public void getLiveRemarks(String cId, int type, int page, int psize, OnResponseListener<List<LiveRemarks>> listener) {
        // page and psize pass straight through, so the listener receives one page of LiveRemarks
        // for course cId, filtered by whatever type means to the params class.
        GetRemarksBodyParams getRemarksBodyParams = new GetRemarksBodyParams(cId, type, page, psize);
        ProgressRequest request = new ProgressRequest(context, getRemarksBodyParams);
        request.sendRequest(listener);
    }

    /**
     * Five-argument form with no labelId; it and the overload that takes labelId both build
     * AddRemarksBodyParams, but through different constructors, and both send with sendRequest1
     * because the listener takes a String.
     */
    public void addRemark(String cId, String content, float score, String imgUrls, String thumbUrls, OnResponseListener<String> listener) {
        AddRemarksBodyParams addRemarksBodyParams = new AddRemarksBodyParams(cId, content, score, imgUrls, thumbUrls);
        ProgressRequest request = new ProgressRequest(context, addRemarksBodyParams);
        request.sendRequest1(listener);
    }

    /**
     * Sends exactly the same body as the five-argument addRemark; the two stay interchangeable
     * unless one of them is changed.
     */
    public void addRemarkNew(String cId, String content, float score, String imgUrls, String thumbUrls, OnResponseListener<String> listener) {
        AddRemarksBodyParams addRemarksBodyParams = new AddRemarksBodyParams(cId, content, score, imgUrls, thumbUrls);
        ProgressRequest request = new ProgressRequest(context, addRemarksBodyParams);
        request.sendRequest1(listener);
    }

    /**
     * Builds the upload body from the local file path alone; the server reply is read into a
     * PhotoBean for the listener.
     */
    public void uploadtrendimg(String path, OnResponseListener<PhotoBean> listener) {
        UploadRemarkingBodyParams uploadRemarkingBodyParams = new UploadRemarkingBodyParams(path);
        ProgressRequest request = new ProgressRequest(context, uploadRemarkingBodyParams);
        request.sendRequest(listener);
    }

    /**
     * This overload also carries labelId, so it picks a different AddRemarksBodyParams constructor
     * while still using sendRequest1.
     */
    public void addRemark(String cId, String content, float score, String labelId, String imgUrls, String thumbUrls, OnResponseListener<String> listener) {
        AddRemarksBodyParams addRemarksBodyParams = new AddRemarksBodyParams(cId, content, score, labelId, imgUrls, thumbUrls);
        ProgressRequest request = new ProgressRequest(context, addRemarksBodyParams);
        request.sendRequest1(listener);
    }

    //删除评论
    public void deteleRemark(int remarkId, int type, OnResponseListener<Object> listener) {
        // Takes remarkId as an int, while addReply and thumbsUp take their ids as Strings; the
        // Object listener means the reply is not read into a specific bean.
        DeteleRemarksBodyParams deteleRemarksBodyParams = new DeteleRemarksBodyParams(remarkId, type);
        ProgressRequest request = new ProgressRequest(context, deteleRemarksBodyParams);
        request.sendRequest(listener);
    }

    //查询评论的回复
    public void getremarkdetail(int commentId, int type, int page, int psize, OnResponseListener<LiveReplyInfo> listener) {
        // Sends the same request as getcommentdetail, built from the same four values; the two
        // differ only in reading the reply into LiveReplyInfo rather than MyRemarkBean.
        GetRemarksDetailBodyParams getRemarksDetailBodyParams = new GetRemarksDetailBodyParams(commentId, type, page, psize);
        ProgressRequest request = new ProgressRequest(context, getRemarksDetailBodyParams);
        request.sendRequest(listener);
    }

    //查询评论的回复
    public void getcommentdetail(int commentId, int type, int page, int psize, OnResponseListener<MyRemarkBean> listener) {
        // Identical body to getremarkdetail; only the bean the reply is parsed into differs, so
        // the server reply must fit MyRemarkBean here.
        GetRemarksDetailBodyParams getRemarksDetailBodyParams = new GetRemarksDetailBodyParams(commentId, type, page, psize);
        ProgressRequest request = new ProgressRequest(context, getRemarksDetailBodyParams);
        request.sendRequest(listener);
    }

    //送礼物
    public void sendPresent(String cId, String presentId, int number, String teacherId, int selectStatus, OnResponseListener<Object> listener) {
        // number is the count of the chosen present and goes through unchanged, as do teacherId
        // and selectStatus; no check is made here that number is positive.
        SendPresentBodyParams sendPresentBodyParams = new SendPresentBodyParams(cId, presentId, number, teacherId, selectStatus);
        ProgressRequest request = new ProgressRequest(context, sendPresentBodyParams);
        request.sendRequest(listener);
    }


    //回复
    public void addReply(String remarkId, String replyId, String content, int type, OnResponseListener<Object> listener) {
        // Records content as a reply to the remark remarkId, or to its reply replyId when one is
        // given.
        ReplyRemarksBodyParams replyRemarksBodyParams = new ReplyRemarksBodyParams(remarkId, replyId, content, type);
        ProgressRequest request = new ProgressRequest(context, replyRemarksBodyParams);
        request.sendRequest(listener);
    }

    /**
     * Same params and send method as addReply; since the two bodies are separate copies, a change
     * to one does not reach the other.
     */
    public void addReplyNew(String remarkId, String replyId, String content, int type, OnResponseListener<Object> listener) {
        ReplyRemarksBodyParams replyRemarksBodyParams = new ReplyRemarksBodyParams(remarkId, replyId, content, type);
        ProgressRequest request = new ProgressRequest(context, replyRemarksBodyParams);
        request.sendRequest(listener);
    }


    //点赞
    public void thumbsUp(String sourceId, int type, OnResponseListener<Object> listener) {
        // sourceId and type are the only body values and pass unchanged; the reply is not read
        // into a bean.
        ThumbsupRemarksBodyParams thumbsupRemarksBodyParams = new ThumbsupRemarksBodyParams(sourceId, type);
        ProgressRequest request = new ProgressRequest(context, thumbsupRemarksBodyParams);
        request.sendRequest(listener);
    }


    //刷新评论
    public void reflushRemarks(String userId, OnResponseListener<ReflushRamarksBean> listener) {
        // Queried by userId alone, with no course id; the listener gets a single
        // ReflushRamarksBean.
        ReflushRemarksBodyParams reflushRemarksBodyParams = new ReflushRemarksBodyParams(userId);
        ProgressRequest request = new ProgressRequest(context, reflushRemarksBodyParams);
        request.sendRequest(listener);
    }


    //得到评论选项标签
    public void getLabel(int courseType, OnResponseListener<List<LiveCommentLabelBean>> listener) {
        // The label list is selected by courseType only; each label is read into a
        // LiveCommentLabelBean.
        CommentLabelBodyParams commentLabelBodyParams = new CommentLabelBodyParams(courseType);
        ProgressRequest request = new ProgressRequest(context, commentLabelBodyParams);
        request.sendRequest(listener);
    }

    //得到评论选项中id的内容
    public void getLabelById(int orderType, String ids, OnResponseListener<List<String>> listener) {
        // ids is one String that carries every id to look up; although the result is a List of
        // Strings it goes through sendRequest, since only plain-String listeners use sendRequest1.
        CommentLabelByIdBodyParams commentLabelByIdBodyParams = new CommentLabelByIdBodyParams(orderType, ids);
        ProgressRequest request = new ProgressRequest(context, commentLabelByIdBodyParams);
        request.sendRequest(listener);
    }


    //观看历史聊天记录
    public void getLiveHistoryMessage(String toUserId, String channelType, int page, int psize, OnResponseListener<List<HistoryMeassageBean>> listener) {
        // Fetches past chat messages; each call returns the one page given by page and psize.
        HistoryLiveMessageBodyParams historyLiveMessageBodyParams = new HistoryLiveMessageBodyParams(toUserId, channelType, page, psize);
        ProgressRequest request = new ProgressRequest(context, historyLiveMessageBodyParams);
        request.sendRequest(listener);
    }

    public void getPresent(OnResponseListener<List<NewPresentBean>> listener) {
        // The body takes no arguments, so every call sends the same request for the full present
        // list; its params class lives in the wike package.
        GetPresentBodyParams params = new GetPresentBodyParams();
        ProgressRequest request = new ProgressRequest(context, params);
        request.sendRequest(listener);
    }


    public void getbaseremark(OnResponseListener<List<LiveBaseRemark>> listener) {
        // No arguments, so each call asks for the same list of LiveBaseRemark entries.
        GetBaseRemarksBodyParams params = new GetBaseRemarksBodyParams();
        ProgressRequest request = new ProgressRequest(context, params);
        request.sendRequest(listener);
    }

    public void insertbaseremark(int busType, int busId, String baseIds, OnResponseListener<Object> listener) {
        // baseIds is one String holding all chosen base remark ids for the item named by busType
        // and busId; it is sent unchanged.
        InsertBaseRemarksBodyParams params = new InsertBaseRemarksBodyParams(busType, busId, baseIds);
        ProgressRequest request = new ProgressRequest(context, params);
        request.sendRequest(listener);
    }

    /**
     * Reports study progress: the watched duration, as a string, for one session. Uses sendRequest1
     * like the other String-result calls.
     */
    public void liveuploadstudyhistory(String cId, String duration, String sessionId, OnResponseListener<String> listener) {
        LiveUploadHistoryBodyParams body = new LiveUploadHistoryBodyParams(cId, duration, sessionId);
        ProgressRequest pr = new ProgressRequest(context, body);
        pr.sendRequest1(listener);
    }

    //获取在线列表
    public void getCallOnlineList(String courseId, OnResponseListener<List<SortModel>> listener) {
        // courseId is the only body value; the reply is read into a list of SortModel.
        OnlineListBodyParams body = new OnlineListBodyParams(courseId);
        ProgressRequest request = new ProgressRequest(context, body);
        request.sendRequest(listener);
    }

    /**
     * Sends a call with the text content to the accounts in accountId (comma-separated ids) in a
     * course.
     */
    public void callstudent(String cId, String accountId, String content, OnResponseListener<Object> listener) {
        CallstudentBodyParams callstudentBodyParams = new CallstudentBodyParams(cId, accountId, content);
        ProgressRequest request = new ProgressRequest(context, callstudentBodyParams);
        request.sendRequest(listener);
    }


    /**
     * Uses sendRequest1 like the other String-result calls, so the listener gets the reply as a
     * String rather than a bean.
     */
    public void getliveIntegral(int courseType, OnResponseListener<String> listener) {
        LiveIntegralBodyParams params = new LiveIntegralBodyParams(courseType);
        ProgressRequest request = new ProgressRequest(context, params);
        request.sendRequest1(listener);
    }

    /**
     * Only userId is sent; the reply is read into a ShutUpState.
     */
    public void getShutUpState(String userId, OnResponseListener<ShutUpState> listener) {
        ShutUpStateBodyParams params = new ShutUpStateBodyParams(userId);
        ProgressRequest request = new ProgressRequest(context, params);
        request.sendRequest(listener);
    }

    /**
     * Unlike getShutUpState it also sends courseType, and the reply is read into an AllShutUpBean.
     */
    public void getAllShutUp(String userId, int courseType, OnResponseListener<AllShutUpBean> listener) {
        AllShutUpBodyParams params = new AllShutUpBodyParams(userId, courseType);
        ProgressRequest request = new ProgressRequest(context, params);
        request.sendRequest(listener);
    }
}
