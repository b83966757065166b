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


    public LiveLogic(Context context) {
        super(context);
    }

    /**
     * Builds the request for the user's own live course list and hands the listener to the shared
     * progress request; pageNo and pageSize are passed through unchanged, so paging rules are
     * whatever the params class and server apply.
     */
    public void getMyLiveList(int courseType, int pageNo, int pageSize, String gaiss, OnResponseListener<List<WikeClass>> listener) {
        GetMyLiveListBodyParams getMyLiveListBodyParams = new GetMyLiveListBodyParams(courseType, pageNo, pageSize, gaiss);
        ProgressRequest request = new ProgressRequest(context, getMyLiveListBodyParams);
        request.sendRequest(listener);
    }

    //获取系统直播课程列表
    public void getLiveCourseList(int pageNo, int pageSize, int orderType, int statusId, int courseType, String dictionaryId, OnResponseListener<List<WikeClass>> listener) {
        // The trailing 2 is a fixed argument to the params constructor that callers cannot change;
        // every call to this method sends the same value for it.
        GetLiveCourseListBodyParams getLiveCourseListBodyParams = new GetLiveCourseListBodyParams(pageNo, pageSize, orderType, statusId, courseType, dictionaryId, 2);
        ProgressRequest request = new ProgressRequest(context, getLiveCourseListBodyParams);
        request.sendRequest(listener);
    }

    //获取系统直播课评论列表
    public void getLiveRemarks(String courseId, int pageNo, int pageSize, int orderType, OnResponseListener<List<LiveRemarks>> listener) {
        GetRemarksBodyParams getRemarksBodyParams = new GetRemarksBodyParams(courseId, pageNo, pageSize, orderType);
        ProgressRequest request = new ProgressRequest(context, getRemarksBodyParams);
        request.sendRequest(listener);
    }

    /**
     * Posts a comment on a live course. Uses sendRequest1 rather than sendRequest, as the other
     * String-result calls here do; keep that pairing if the result type changes.
     */
    public void addRemark(String sourceId, String content, float quality, String userId, String userName, OnResponseListener<String> listener) {
        AddRemarksBodyParams addRemarksBodyParams = new AddRemarksBodyParams(sourceId, content, quality, userId, userName);
        ProgressRequest request = new ProgressRequest(context, addRemarksBodyParams);
        request.sendRequest1(listener);
    }

    /**
     * Sends exactly the same body as the five-argument addRemark, only the last parameter name
     * differs; the two stay interchangeable unless one of them is changed.
     */
    public void addRemarkNew(String sourceId, String content, float quality, String userId, String userNames, OnResponseListener<String> listener) {
        AddRemarksBodyParams addRemarksBodyParams = new AddRemarksBodyParams(sourceId, content, quality, userId, userNames);
        ProgressRequest request = new ProgressRequest(context, addRemarksBodyParams);
        request.sendRequest1(listener);
    }

    /**
     * Sends only the local file path; the server's reply is read as a PhotoBean.
     */
    public void uploadtrendimg(String path, OnResponseListener<PhotoBean> listener) {
        UploadRemarkingBodyParams uploadRemarkingBodyParams = new UploadRemarkingBodyParams(path);
        ProgressRequest request = new ProgressRequest(context, uploadRemarkingBodyParams);
        request.sendRequest(listener);
    }

    /**
     * This overload carries study time, image URL and measure instead of user id and name, so it
     * picks a different AddRemarksBodyParams constructor while still using sendRequest1.
     */
    public void addRemark(String sourceId, String content, float quality, String studyTime, String imgurl, String measure, OnResponseListener<String> listener) {
        AddRemarksBodyParams addRemarksBodyParams = new AddRemarksBodyParams(sourceId, content, quality, studyTime, imgurl, measure);
        ProgressRequest request = new ProgressRequest(context, addRemarksBodyParams);
        request.sendRequest1(listener);
    }

    //删除评论
    public void deteleRemark(int remarkId, int type, OnResponseListener<Object> listener) {
        // Deletes by numeric remark id plus a type; the reply body is not used, so the listener
        // gets an untyped Object.
        DeteleRemarksBodyParams deteleRemarksBodyParams = new DeteleRemarksBodyParams(remarkId, type);
        ProgressRequest request = new ProgressRequest(context, deteleRemarksBodyParams);
        request.sendRequest(listener);
    }

    //查询评论的回复
    public void getremarkdetail(int remarkId, int pageNo, int pageSize, int orderType, OnResponseListener<LiveReplyInfo> listener) {
        // Asks for one remark's replies, a page at a time, and reads the answer as LiveReplyInfo.
        GetRemarksDetailBodyParams getRemarksDetailBodyParams = new GetRemarksDetailBodyParams(remarkId, pageNo, pageSize, orderType);
        ProgressRequest request = new ProgressRequest(context, getRemarksDetailBodyParams);
        request.sendRequest(listener);
    }

    //查询评论的回复
    public void getcommentdetail(int remarkId, int pageNo, int pageSize, int orderType, OnResponseListener<MyRemarkBean> listener) {
        // Sends the same params class as getremarkdetail but reads the reply as MyRemarkBean; the
        // two must keep matching the same server response shape.
        GetRemarksDetailBodyParams getRemarksDetailBodyParams = new GetRemarksDetailBodyParams(remarkId, pageNo, pageSize, orderType);
        ProgressRequest request = new ProgressRequest(context, getRemarksDetailBodyParams);
        request.sendRequest(listener);
    }

    //送礼物
    public void sendPresent(String studentId, String courseId, int courseType, String presentName, int number, OnResponseListener<Object> listener) {
        // number is passed as given; no check here stops zero or negative counts.
        SendPresentBodyParams sendPresentBodyParams = new SendPresentBodyParams(studentId, courseId, courseType, presentName, number);
        ProgressRequest request = new ProgressRequest(context, sendPresentBodyParams);
        request.sendRequest(listener);
    }


    //回复
    public void addReply(String courseId, String commentId, String userId, int courseType, OnResponseListener<Object> listener) {
        // Records a reply to a comment identified by courseId and commentId on behalf of userId.
        ReplyRemarksBodyParams replyRemarksBodyParams = new ReplyRemarksBodyParams(courseId, commentId, userId, courseType);
        ProgressRequest request = new ProgressRequest(context, replyRemarksBodyParams);
        request.sendRequest(listener);
    }

    /**
     * Identical body and send path to addReply; kept as a separate entry point.
     */
    public void addReplyNew(String courseId, String commentId, String userId, int courseType, OnResponseListener<Object> listener) {
        ReplyRemarksBodyParams replyRemarksBodyParams = new ReplyRemarksBodyParams(courseId, commentId, userId, courseType);
        ProgressRequest request = new ProgressRequest(context, replyRemarksBodyParams);
        request.sendRequest(listener);
    }


    //点赞
    public void thumbsUp(String sourceId, int type, OnResponseListener<Object> listener) {
        // Like or unlike a source; type tells the server what kind of source the id refers to.
        ThumbsupRemarksBodyParams thumbsupRemarksBodyParams = new ThumbsupRemarksBodyParams(sourceId, type);
        ProgressRequest request = new ProgressRequest(context, thumbsupRemarksBodyParams);
        request.sendRequest(listener);
    }


    //刷新评论
    public void reflushRemarks(String userId, OnResponseListener<ReflushRamarksBean> listener) {
        // Polls for new remark state for one user.
        ReflushRemarksBodyParams reflushRemarksBodyParams = new ReflushRemarksBodyParams(userId);
        ProgressRequest request = new ProgressRequest(context, reflushRemarksBodyParams);
        request.sendRequest(listener);
    }


    //得到评论选项标签
    public void getLabel(int courseType, OnResponseListener<List<LiveCommentLabelBean>> listener) {
        // Fetches the comment option labels for a course type.
        CommentLabelBodyParams commentLabelBodyParams = new CommentLabelBodyParams(courseType);
        ProgressRequest request = new ProgressRequest(context, commentLabelBodyParams);
        request.sendRequest(listener);
    }

    //得到评论选项中id的内容
    public void getLabelById(int orderType, String ids, OnResponseListener<List<String>> listener) {
        // ids is passed as a single string, so callers must already have joined several ids into
        // the form the server expects.
        CommentLabelByIdBodyParams commentLabelByIdBodyParams = new CommentLabelByIdBodyParams(orderType, ids);
        ProgressRequest request = new ProgressRequest(context, commentLabelByIdBodyParams);
        request.sendRequest(listener);
    }


    //观看历史聊天记录
    public void getLiveHistoryMessage(String userId, String courseId, int courseType, int pageSize, OnResponseListener<List<HistoryMeassageBean>> listener) {
        // Fetches past chat messages; only pageSize is given, no page number, so each call returns
        // just one page.
        HistoryLiveMessageBodyParams historyLiveMessageBodyParams = new HistoryLiveMessageBodyParams(userId, courseId, courseType, pageSize);
        ProgressRequest request = new ProgressRequest(context, historyLiveMessageBodyParams);
        request.sendRequest(listener);
    }

    /**
     * Takes no arguments; reuses the params class from the wike package for the list of gifts.
     */
    public void getPresent(OnResponseListener<List<NewPresentBean>> listener) {
        GetPresentBodyParams params = new GetPresentBodyParams();
        ProgressRequest request = new ProgressRequest(context, params);
        request.sendRequest(listener);
    }


    public void getbaseremark(OnResponseListener<List<LiveBaseRemark>> listener) {
        GetBaseRemarksBodyParams params = new GetBaseRemarksBodyParams();
        ProgressRequest request = new ProgressRequest(context, params);
        request.sendRequest(listener);
    }

    public void insertbaseremark(int position, int type, String content, OnResponseListener<Object> listener) {
        InsertBaseRemarksBodyParams params = new InsertBaseRemarksBodyParams(position, type, content);
        ProgressRequest request = new ProgressRequest(context, params);
        request.sendRequest(listener);
    }

    /**
     * Reports study progress; param is an opaque string built by the caller. Uses sendRequest1
     * like the other String-result calls.
     */
    public void liveuploadstudyhistory(String userId, String sourceId, String param, OnResponseListener<String> listener) {
        LiveUploadHistoryBodyParams body = new LiveUploadHistoryBodyParams(userId, sourceId, param);
        ProgressRequest pr = new ProgressRequest(context, body);
        pr.sendRequest1(listener);
    }

    //获取在线列表
    public void getCallOnlineList(String courseId, OnResponseListener<List<SortModel>> listener) {
        // Lists users currently online in the course, as sortable entries.
        OnlineListBodyParams body = new OnlineListBodyParams(courseId);
        ProgressRequest request = new ProgressRequest(context, body);
        request.sendRequest(listener);
    }

    /**
     * Sends a call to one named student in a course.
     */
    public void callstudent(String courseId, String userId, String studentName, OnResponseListener<Object> listener) {
        CallstudentBodyParams callstudentBodyParams = new CallstudentBodyParams(courseId, userId, studentName);
        ProgressRequest request = new ProgressRequest(context, callstudentBodyParams);
        request.sendRequest(listener);
    }


    /**
     * Reads live points for a course type as a raw String through sendRequest1.
     */
    public void getliveIntegral(int courseType, OnResponseListener<String> listener) {
        LiveIntegralBodyParams params = new LiveIntegralBodyParams(courseType);
        ProgressRequest request = new ProgressRequest(context, params);
        request.sendRequest1(listener);
    }

    /**
     * Reads whether this user is muted.
     */
    public void getShutUpState(String userId, OnResponseListener<ShutUpState> listener) {
        ShutUpStateBodyParams params = new ShutUpStateBodyParams(userId);
        ProgressRequest request = new ProgressRequest(context, params);
        request.sendRequest(listener);
    }

    /**
     * Reads the mute-everyone state for a course type.
     */
    public void getAllShutUp(String userId, int courseType, OnResponseListener<AllShutUpBean> listener) {
        AllShutUpBodyParams params = new AllShutUpBodyParams(userId, courseType);
        ProgressRequest request = new ProgressRequest(context, params);
        request.sendRequest(listener);
    }
}
