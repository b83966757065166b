/*
 * Fetches the user's interactions: remarks they made, replies under a remark, and private messages
 * sent and received. Each method builds a body-params object, wraps it in a new ProgressRequest on
 * the inherited context and sends it with the caller's listener, which expects a typed list.
 */
package com.telsatix.weixuezhubao.personal.logic;

import android.content.Context;

import com.telsatix.weixuezhubao.base.logic.BaseLogic;
import com.telsatix.weixuezhubao.base.params.OnResponseListener;
import com.telsatix.weixuezhubao.base.params.ProgressRequest;
import com.telsatix.weixuezhubao.personal.model.MyPrivateMessageBean;
import com.telsatix.weixuezhubao.personal.model.MyRemarkBean;
import com.telsatix.weixuezhubao.personal.model.OtherRemarkBean;
import com.telsatix.weixuezhubao.personal.params.GetMyremarkParams;
import com.telsatix.weixuezhubao.personal.params.GetMyreplyParams;
import com.telsatix.weixuezhubao.personal.params.MessageiSendBodyParams;
import com.telsatix.weixuezhubao.personal.params.MessagetomeBodyParams;

import java.util.List;

/**
 * Holds no fields of its own, so its methods can be called in any order and on any instance.
 */
public class MtInteractLogic extends BaseLogic {

    public MtInteractLogic(Context context) {
        super(context);
    }

    /**
     * type and subPsize are sent next to the paging values; no filtering happens on the client.
     */
    public void GetMyremarkParams(int page, int psize, int subPsize,int type, OnResponseListener<List<MyRemarkBean>> onResponseListener) {
        GetMyremarkParams params = new GetMyremarkParams(page, psize, subPsize,type);

        ProgressRequest progressRequest = new ProgressRequest(context,params);
        progressRequest.sendRequest(onResponseListener);
    }

    /**
     * Pages the replies under one remark. remarkId identifies the remark and pagenum is the only
     * paging value passed from here.
     */
    public void GetMyreply(String remarkId, int pagenum,OnResponseListener<List<OtherRemarkBean>> onResponseListener) {
        GetMyreplyParams params = new GetMyreplyParams(remarkId, pagenum);

        ProgressRequest progressRequest = new ProgressRequest(context,params);
        progressRequest.sendRequest(onResponseListener);
    }

    /**
     * 我消息  发送消息
     * @param pageNum
     * @param pageSize
     * @param onResponseListener
     */
    public void getMessageiSend(int pageNum, int pageSize,OnResponseListener<List<MyPrivateMessageBean>> onResponseListener) {
        // Pages through the private messages the user sent. getMessagetome takes the same
        // arguments and reply type but uses its own params class, for messages received.
        MessageiSendBodyParams params = new MessageiSendBodyParams(pageNum, pageSize);

        ProgressRequest progressRequest = new ProgressRequest(context,params);
        progressRequest.sendRequest(onResponseListener);
    }
    /**
     * 我消息  接收消息
     * @param pageNum
     * @param pageSize
     * @param onResponseListener
     */
    public void getMessagetome(int pageNum, int pageSize,OnResponseListener<List<MyPrivateMessageBean>> onResponseListener) {
        // The only difference from getMessageiSend is the params class, so swapping the two
        // methods swaps sent and received lists.
        MessagetomeBodyParams params = new MessagetomeBodyParams(pageNum, pageSize);

        ProgressRequest progressRequest = new ProgressRequest(context,params);
        progressRequest.sendRequest(onResponseListener);
    }
}
