/*
 * Wraps the teacher-homepage network calls: teacher details, course and live lists, education
 * trends with their images, comments, replies and thumbs-up, subscriptions, fans and messages.
 * Every method follows one pattern: it packs its arguments into a dedicated body-params object,
 * wraps that in a ProgressRequest bound to the Context inherited from BaseLogic, and sends it with
 * the caller's listener. No method returns a value or keeps state between calls, so results and
 * errors reach the caller only through the listener, whose type argument names what each endpoint
 * yields. Ids, paging values and text are forwarded here without any checks.
 */
package com.telsatix.weixuezhubao.personal.logic;

import android.content.Context;

import com.telsatix.weixuezhubao.base.logic.BaseLogic;
import com.telsatix.weixuezhubao.base.params.OnResponseListener;
import com.telsatix.weixuezhubao.base.params.ProgressRequest;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.model.Course;
import com.telsatix.weixuezhubao.personal.model.MyFansBean;
import com.telsatix.weixuezhubao.personal.model.MyFollowingBean;
import com.telsatix.weixuezhubao.personal.model.NamedTeacherPrivateMessageBean;
import com.telsatix.weixuezhubao.personal.model.PhotoBean;
import com.telsatix.weixuezhubao.personal.model.TeacherInfoBean;
import com.telsatix.weixuezhubao.personal.model.TeachetRendBean;
import com.telsatix.weixuezhubao.personal.params.CommentRendBodyParams;
import com.telsatix.weixuezhubao.personal.params.CommentReplyBodyParams;
import com.telsatix.weixuezhubao.personal.params.DeleteReplyBodyParams;
import com.telsatix.weixuezhubao.personal.params.DeletetRendCommentBodyParams;
import com.telsatix.weixuezhubao.personal.params.DeletetRendsBodyParams;
import com.telsatix.weixuezhubao.personal.params.MessageiSendBodyParams;
import com.telsatix.weixuezhubao.personal.params.MessagetoTeacherBodyParams;
import com.telsatix.weixuezhubao.personal.params.MyFansBodyParams;
import com.telsatix.weixuezhubao.personal.params.MySubscriptionBodyParams;
import com.telsatix.weixuezhubao.personal.params.OneTeachetRendBodyParams;
import com.telsatix.weixuezhubao.personal.params.PublishtRendBodyParams;
import com.telsatix.weixuezhubao.personal.params.ReplyTrendCommentBodyParams;
import com.telsatix.weixuezhubao.personal.params.SendPersonalMessageBodyParams;
import com.telsatix.weixuezhubao.personal.params.SubscribeBodyParams;
import com.telsatix.weixuezhubao.personal.params.TeacherCourseListBodyParams;
import com.telsatix.weixuezhubao.personal.params.TeacherInfoBodyParams;
import com.telsatix.weixuezhubao.personal.params.TeacherLiveListBodyParams;
import com.telsatix.weixuezhubao.personal.params.ThumpupTrendBodyParams;
import com.telsatix.weixuezhubao.personal.params.TrendCommentstBodyParams;
import com.telsatix.weixuezhubao.personal.params.UpdateTeacherInfoBodyParams;
import com.telsatix.weixuezhubao.personal.params.UploadtrendimgBodyParams;
import com.telsatix.weixuezhubao.wike.model.WikeClass;

import java.util.List;

public class TeacherHomepageLogic extends BaseLogic {
    public TeacherHomepageLogic(Context context) {
        // The context handed to super is what every method below reads as the inherited context
        // field when it builds its ProgressRequest.
        super(context);
    }

    /**
     * 获取名师信息
     * @param teacherId
     * @param onResponseListener
     */
    public void getTeacherInfo(int teacherId, OnResponseListener<TeacherInfoBean> onResponseListener) {
        // One request per call; the whole teacher record arrives as a single TeacherInfoBean
        // rather than a list.
        TeacherInfoBodyParams bodyParams = new TeacherInfoBodyParams(teacherId);
        ProgressRequest request = new ProgressRequest(context, bodyParams);
        request.sendRequest(onResponseListener);
    }

    /**
     * 获取名师的课程
     * @param teacherId
     * @param keyword
     * @param page
     * @param psize
     * @param onResponseListener
     */
    public void getTeacherCourseList(int teacherId, String keyword, int page, int psize,
                              OnResponseListener<List<Course>> onResponseListener) {
        // The four values go to TeacherCourseListBodyParams in this order; teacherId, page and
        // psize are all int, so swapping two of them still compiles and sends the wrong request.
        TeacherCourseListBodyParams bodyParams = new TeacherCourseListBodyParams(teacherId, keyword, page, psize);
        ProgressRequest request = new ProgressRequest(context, bodyParams);
        request.sendRequest(onResponseListener);
    }

    /**
     * 获取名师的微课
     * @param teacherId
     * @param keyword
     * @param page
     * @param psize
     * @param onResponseListener
     */
    public void getTeacherLiveList(int teacherId, String keyword, int page, int psize,
                              OnResponseListener<List<WikeClass>> onResponseListener) {
        // Same argument shape as getTeacherCourseList, but a different params class, so the
        // listener receives WikeClass items instead of Course.
        TeacherLiveListBodyParams bodyParams = new TeacherLiveListBodyParams(teacherId, keyword, page, psize);
        ProgressRequest request = new ProgressRequest(context, bodyParams);
        request.sendRequest(onResponseListener);
    }

    /**
     * 获取名师教育动态列表
     * @param teacherId
     * @param page
     * @param psize
     * @param subsize
     * @param onResponseListener
     */
    public void getOneTeachetRend(int teacherId,int page,int psize, int subsize,
                                        OnResponseListener<List<TeachetRendBean>> onResponseListener) {
        // page, psize and subsize are three ints in a row, forwarded positionally after teacherId;
        // the compiler cannot catch a swapped pair.
        OneTeachetRendBodyParams bodyParams = new OneTeachetRendBodyParams(teacherId,page, psize, subsize);
        ProgressRequest request = new ProgressRequest(context, bodyParams);
        request.sendRequest(onResponseListener);
    }


    /**
     * 修改教育个人简介
     * @param info
     * @param onResponseListener
     */
    public void updateTeacherInfo(String info, OnResponseListener<Object> onResponseListener) {
        // The listener is typed Object, so a caller learns success or failure but gets no parsed
        // result to read fields from.
        UpdateTeacherInfoBodyParams bodyParams = new UpdateTeacherInfoBodyParams(info);
        ProgressRequest request = new ProgressRequest(context, bodyParams);
        request.sendRequest(onResponseListener);
    }

    /**
     * 上传教育动态图片
     * @param imagePath
     * @param onResponseListener
     */
    public void uploadtrendimg(String imagePath, OnResponseListener<PhotoBean> onResponseListener) {
        // The local imagePath goes into UploadtrendimgBodyParams and the reply is typed PhotoBean,
        // whereas publishtRend takes its image and thumbnail locations as plain strings.
        UploadtrendimgBodyParams bodyParams = new UploadtrendimgBodyParams(imagePath);
        ProgressRequest request = new ProgressRequest(context, bodyParams);
        request.sendRequest(onResponseListener);
    }

    /**
     * 我发表过的教育动态
     * @param page
     * @param psize
     * @param onResponseListener
     */
    public void getMessageiSend(int page, int psize, OnResponseListener<Object> onResponseListener) {
        // Only paging is sent, no user or teacher id, and the result is typed Object, so a caller
        // has to cast or inspect whatever the listener receives.
        MessageiSendBodyParams bodyParams = new MessageiSendBodyParams(page, psize);
        ProgressRequest request = new ProgressRequest(context, bodyParams);
        request.sendRequest(onResponseListener);
    }

    /**
     * 发表教育动态
     * @param trendType
     * @param trendContent
     * @param imageUrls
     * @param thumbImageUrls
     * @param shareUrl
     * @param busId
     * @param onResponseListener
     */
    public void publishtRend(int trendType,String trendContent,String imageUrls,String thumbImageUrls,String shareUrl, int busId, OnResponseListener<Object> onResponseListener) {
        // Six values go positionally to PublishtRendBodyParams; imageUrls, thumbImageUrls and
        // shareUrl are three adjacent Strings, so mixing their order compiles silently and sends
        // the wrong values.
        PublishtRendBodyParams bodyParams = new PublishtRendBodyParams(trendType,trendContent, imageUrls,thumbImageUrls,shareUrl,busId);
        ProgressRequest request = new ProgressRequest(context, bodyParams);
        request.sendRequest(onResponseListener);
    }

    /**
     * 删除教育动态
     * @param trendId
     * @param onResponseListener
     */
    public void deletetRends(int trendId, OnResponseListener<Object> onResponseListener) {
        // Deletion needs only the trend id; the listener result is Object, so success is the only
        // signal.
        DeletetRendsBodyParams bodyParams = new DeletetRendsBodyParams(trendId);
        ProgressRequest request = new ProgressRequest(context, bodyParams);
        request.sendRequest(onResponseListener);
    }

    /**
     * 关注教育动态
     * @param teacherId
     * @param subtype
     * @param onResponseListener
     */
    public void setSubscribe(int teacherId, int subtype, OnResponseListener<Object> onResponseListener) {
        // teacherId and subtype are both int and reach SubscribeBodyParams in this order, so a
        // swap goes unnoticed by the compiler.
        SubscribeBodyParams bodyParams = new SubscribeBodyParams(teacherId, subtype);
        ProgressRequest request = new ProgressRequest(context, bodyParams);
        request.sendRequest(onResponseListener);
    }

    /**
     * 给教育动态留言
     * @param receiverId
     * @param content
     * @param isreply
     * @param onResponseListener
     */
    public void sendPersonalMessage(int receiverId, String content, int isreply, OnResponseListener<Object> onResponseListener) {
        // isreply is an int, not a boolean, and is forwarded as given after receiverId and
        // content.
        SendPersonalMessageBodyParams bodyParams = new SendPersonalMessageBodyParams(receiverId, content, isreply);
        ProgressRequest request = new ProgressRequest(context, bodyParams);
        request.sendRequest(onResponseListener);
    }

    /**
     * 我收到的教育动态留言
     * @param teacherId
     * @param page
     * @param psize
     * @param subsize
     * @param onResponseListener
     */
    public void getMessagetoTeacher(int teacherId, int page, int psize, int subsize,
                              OnResponseListener<List<NamedTeacherPrivateMessageBean>> onResponseListener) {
        // Four ints in a row (teacherId, page, psize, subsize) are forwarded positionally; the
        // listener receives a list of NamedTeacherPrivateMessageBean.
        MessagetoTeacherBodyParams bodyParams = new MessagetoTeacherBodyParams(teacherId, page, psize, subsize);
        ProgressRequest request = new ProgressRequest(context, bodyParams);
        request.sendRequest(onResponseListener);
    }

    /**
     * 评论教育动态
     * @param trendId
     * @param content
     * @param onResponseListener
     */
    public void setCommentRend(int trendId, String content, OnResponseListener<Object> onResponseListener) {
        // Comments on one trend by id; the content string is passed through unchanged, including
        // null or empty values.
        CommentRendBodyParams bodyParams = new CommentRendBodyParams(trendId, content);
        ProgressRequest request = new ProgressRequest(context, bodyParams);
        request.sendRequest(onResponseListener);
    }

    /**
     * Sends a thumbs-up for a trend. The method has no Javadoc. The trendId, busId, isTrend and
     * thumpUpType arguments are forwarded to ThumpupTrendBodyParams in that same order, so callers
     * must keep the positional order when switching between liking a trend and liking a comment.
     */
    public void seThumpupTrend(int trendId, int busId,int isTrend,int thumpUpType, OnResponseListener<Object> onResponseListener) {
        ThumpupTrendBodyParams bodyParams = new ThumpupTrendBodyParams(trendId, busId,isTrend,thumpUpType);
        ProgressRequest request = new ProgressRequest(context, bodyParams);
        request.sendRequest(onResponseListener);
    }

    /**
     * 获取教育动态留言
     * @param trendId
     * @param page
     * @param psize
     * @param subsize
     * @param onResponseListener
     */
    public void getTrendComments(int trendId, int page, int psize, int subsize,
                              ResponseListener<List<TeachetRendBean.RemarkListBean>> onResponseListener) {
        // Unlike its neighbours this takes a ResponseListener, which sendRequest also accepts; the
        // items are the RemarkListBean nested in TeachetRendBean, the same type getcommentreply
        // delivers singly.
        TrendCommentstBodyParams bodyParams = new TrendCommentstBodyParams(trendId, page, psize, subsize);
        ProgressRequest request = new ProgressRequest(context, bodyParams);
        request.sendRequest(onResponseListener);
    }

    /**
     * 获取我关注的教师
     * @param page
     * @param psize
     * @param onResponseListener
     */
    public void getMySubscription( int page,int psize, OnResponseListener<List<MyFollowingBean>> onResponseListener) {
        // Only page and psize are sent, with no teacher id, unlike getMyFansList.
        MySubscriptionBodyParams bodyParams = new MySubscriptionBodyParams( page,psize);
        ProgressRequest request = new ProgressRequest(context, bodyParams);
        request.sendRequest(onResponseListener);
    }

    /**
     * 获取我的粉丝
     * @param teacherId
     * @param page
     * @param psize
     * @param onResponseListener
     */
    public void getMyFansList(long teacherId, int page, int psize,
                                     OnResponseListener<List<MyFansBean>> onResponseListener) {
        // teacherId is a long here, while every other id in this class is an int; an int argument
        // widens to long automatically.
        MyFansBodyParams bodyParams = new MyFansBodyParams(teacherId, page, psize);
        ProgressRequest request = new ProgressRequest(context, bodyParams);
        request.sendRequest(onResponseListener);
    }

    /**
     * 删除留言
     * @param trendId
     * @param commentId
     * @param onResponseListener
     */
    public void deletetrendcomment(int  trendId, int commentId, OnResponseListener<Object> onResponseListener) {
        // Both the trend id and the comment id are sent, trendId first; both are int, so their
        // order must be kept by hand.
        DeletetRendCommentBodyParams bodyParams = new DeletetRendCommentBodyParams( trendId,commentId );
        ProgressRequest request = new ProgressRequest(context, bodyParams);
        request.sendRequest(onResponseListener);
    }


    /**
     * 回复的留言
     * @param trendId
     * @param commentId
     * @param page
     * @param psize
     * @param onResponseListener
     */
    public void getcommentreply(int trendId, int commentId, int page, int psize,
                              OnResponseListener<TeachetRendBean.RemarkListBean> onResponseListener) {
        // The listener expects one RemarkListBean even though page and psize are sent, unlike
        // getTrendComments, which expects a list of them.
        CommentReplyBodyParams bodyParams = new CommentReplyBodyParams(trendId, commentId,page, psize);
        ProgressRequest request = new ProgressRequest(context, bodyParams);
        request.sendRequest(onResponseListener);
    }

    /**
     * 回复留言
     * @param trendId
     * @param commentId
     * @param replyId
     * @param content
     * @param replyType
     * @param onResponseListener
     */
    public void replytrendcomment(int  trendId, int commentId, int replyId,String content,int replyType,
                                  OnResponseListener<Object> onResponseListener) {
        // Five values go positionally to ReplyTrendCommentBodyParams; trendId, commentId and
        // replyId are three adjacent ints, and replyType is a fourth int after the content.
        ReplyTrendCommentBodyParams bodyParams = new ReplyTrendCommentBodyParams( trendId,commentId, replyId,content, replyType);
        ProgressRequest request = new ProgressRequest(context, bodyParams);
        request.sendRequest(onResponseListener);
    }

    /**
     * 删除留言回复
     * @param trendId
     * @param replyId
     * @param onResponseListener
     */
    public void deleteTrendReply( int trendId, int replyId,
                                  OnResponseListener<Object> onResponseListener) {
        // Removes a reply by trendId and replyId; no commentId is sent, unlike deletetrendcomment.
        DeleteReplyBodyParams bodyParams = new DeleteReplyBodyParams( trendId, replyId);
        ProgressRequest request = new ProgressRequest(context, bodyParams);
        request.sendRequest(onResponseListener);
    }

}
