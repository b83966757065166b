/*
 * Handles the message and notice requests: listing, marking read, deleting, sending, the home page
 * unseen flags and a course validity check. Each method builds a body-params object and sends it
 * through a fresh ProgressRequest on the context kept by BaseLogic. The listener receives the
 * result, and nothing is cached between calls. The MESSAGE_* constants are the type values that
 * callers pass to the two list methods.
 */
package com.telsatix.weixuezhubao.personal.logic;

import android.content.Context;

import com.telsatix.weixuezhubao.base.logic.BaseLogic;
import com.telsatix.weixuezhubao.base.params.OnResponseListener;
import com.telsatix.weixuezhubao.base.params.ProgressRequest;
import com.telsatix.weixuezhubao.personal.model.Message;
import com.telsatix.weixuezhubao.personal.model.MessageBean;
import com.telsatix.weixuezhubao.personal.model.NoticeBean;
import com.telsatix.weixuezhubao.personal.params.CourseValidBodyParams;
import com.telsatix.weixuezhubao.personal.params.MessageDelBodyParams;
import com.telsatix.weixuezhubao.personal.params.MessageListBodyParams;
import com.telsatix.weixuezhubao.personal.params.NoticeBodyParams;
import com.telsatix.weixuezhubao.personal.params.ReadMessageBodyParams;
import com.telsatix.weixuezhubao.personal.params.SendMessageBodyParams;

import java.util.List;

/**
 * <b>功能描述：</b>消息<br />
 */
public class MessageLogic extends BaseLogic {

    /**
     * Stores the context in BaseLogic, where every request below reads it.
     */
    public MessageLogic (Context context) {
        super(context);
    }

    /**
     * Type values for the list methods: 1 selects user messages, 2 system notices and 0 both
     * kinds.
     */
    public static final int MESSAGE_TYPE_USER = 1;          //消息
    public static final int MESSAGE_TYPE_SYSTEM = 2;        //通知
    public static final int MESSAGE_ALL = 0;                //全部

    //获取消息列表
    public void getMessageList (int type, int pageNum, int pageSize, OnResponseListener<List<Message>> onResponseListener) {
        // Argument order differs here. The params constructor takes pageNum and pageSize before
        // type, the reverse of this method's signature, so getMessageList(1, 2, 20, l) asks for
        // page 2 of 20 user messages.
        MessageListBodyParams params = new MessageListBodyParams(pageNum, pageSize,type);

        ProgressRequest progressRequest = new ProgressRequest(context,params);
        progressRequest.sendRequest(onResponseListener);
    }

    //获取通知列表
    public void getNoticeList(int type, int pageNum, int pageSize, OnResponseListener<List<MessageBean>> onResponseListener) {
        // Builds exactly the same params as getMessageList. Only the listener's element type
        // differs, MessageBean instead of Message, so the method the caller picks decides how the
        // reply is read.
        MessageListBodyParams params = new MessageListBodyParams(pageNum, pageSize, type);

        ProgressRequest progressRequest = new ProgressRequest(context,params);
        progressRequest.sendRequest(onResponseListener);
    }

    //根据ID读取消息
    public void readMessage (OnResponseListener<Object> onResponseListener, String... strings) {
        // All ids in the varargs go into one request. Calling with no ids still sends a request,
        // carrying an empty array.
        ReadMessageBodyParams params = new ReadMessageBodyParams(strings);

        ProgressRequest progressRequest = new ProgressRequest(context,params);
        progressRequest.sendRequest(onResponseListener);
    }

    //根据ID删除消息
    public void deleteMessage (OnResponseListener<Object> onResponseListener, String... strings) {
        // Handles the varargs ids the same way as readMessage, but the ids go into the deletion
        // params.
        MessageDelBodyParams params = new MessageDelBodyParams(strings);

        ProgressRequest progressRequest = new ProgressRequest(context,params);
        progressRequest.sendRequest(onResponseListener);
    }

    //发送消息
    public void sendMessage (String rorgIds, String rIds, String content, OnResponseListener<Object> onResponseListener) {
        // Sends rorgIds, rIds and content as given.
        SendMessageBodyParams params = new SendMessageBodyParams(rorgIds, rIds, content);

        // A new ProgressRequest is made per call, so concurrent sends do not share request state.
        ProgressRequest progressRequest = new ProgressRequest(context,params);
        progressRequest.sendRequest(onResponseListener);
    }

    /**
     * 首页的   消息	通知 未查看标记
     * @param onResponseListener
     */

    public void noticehomepage (OnResponseListener<NoticeBean> onResponseListener) {
        // The params are built with no arguments, and the listener expects a single NoticeBean.
        NoticeBodyParams params = new NoticeBodyParams();

        ProgressRequest progressRequest = new ProgressRequest(context,params);
        progressRequest.sendRequest(onResponseListener);
    }
    /**
     * 首页logic  根据课程   校验是否有效
     * @param courseId
     */

    public void getCourseValid (int courseId, OnResponseListener<Object> onResponseListener) {
        // courseId is the only value sent. The validity answer comes back through a listener typed
        // Object.
        CourseValidBodyParams params = new CourseValidBodyParams(courseId);

        ProgressRequest progressRequest = new ProgressRequest(context,params);
        progressRequest.sendRequest(onResponseListener);
    }
}
