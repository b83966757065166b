/*
 * Gives screens one method per live-course server call. Each method packs its arguments into a
 * BodyParams subclass, whose URL annotation names the endpoint, and sends it through a new
 * ProgressRequest built with the context kept by BaseLogic. The response reaches the listener,
 * typed to the bean or list that call yields. Nothing is cached or shared between calls, so every
 * call issues its own request.
 */
package com.telsatix.weixuezhubao.livetea.logic;

import android.content.Context;

import com.telsatix.weixuezhubao.base.logic.BaseLogic;
import com.telsatix.weixuezhubao.base.params.OnResponseListener;
import com.telsatix.weixuezhubao.base.params.ProgressRequest;
import com.telsatix.weixuezhubao.livetea.bean.AskQuestionBean;
import com.telsatix.weixuezhubao.livetea.bean.OnlineNumberBean;
import com.telsatix.weixuezhubao.livetea.bean.PrecentageBean;
import com.telsatix.weixuezhubao.livetea.bean.PrecentsBean;
import com.telsatix.weixuezhubao.livetea.bean.RedPacketBean;
import com.telsatix.weixuezhubao.livetea.bean.UpLoadMaterialBean;
import com.telsatix.weixuezhubao.livetea.params.AndAnswerBodyParams;
import com.telsatix.weixuezhubao.livetea.params.AskQuestionBodyParams;
import com.telsatix.weixuezhubao.livetea.params.ChangeLiveStatusBodyParams;
import com.telsatix.weixuezhubao.livetea.params.CourseLoginBodyParams;
import com.telsatix.weixuezhubao.livetea.params.DeleteFileBodyParams;
import com.telsatix.weixuezhubao.livetea.params.FinishweicourseBodyParams;
import com.telsatix.weixuezhubao.livetea.params.IgnoreBodyParams;
import com.telsatix.weixuezhubao.livetea.params.MyPresentsBodyParams;
import com.telsatix.weixuezhubao.livetea.params.PrecentageBodyParams;
import com.telsatix.weixuezhubao.livetea.params.RedPacketBodyParams;
import com.telsatix.weixuezhubao.livetea.params.TuningSequnceBodyParams;
import com.telsatix.weixuezhubao.livetea.params.UpLoadMaterialBodyParams;
import com.telsatix.weixuezhubao.livetea.params.UploadFileBodyParams;

import java.util.List;

public class LiveTeaLogic extends BaseLogic {

    /**
     * The context is handed to BaseLogic and passed to every ProgressRequest this class creates.
     */
    public LiveTeaLogic(Context context) {
        super(context);
    }

    /**
     * 获取资料
     */
    public void getFiles(String cId, int type, int page, int psize,
                         OnResponseListener<List<UpLoadMaterialBean>> listener) {
        // type, page and psize are forwarded unchanged, so their valid ranges are whatever the
        // server accepts.
        UpLoadMaterialBodyParams bodyParams = new UpLoadMaterialBodyParams(cId, type, page, psize);
        // The listener receives a List of UpLoadMaterialBean.
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    /**
     * 课程登录
     */
    public void getCourseLogin(String cId, int page, int psize,
                               OnResponseListener<List<OnlineNumberBean>> listener) {
        // Pages through OnlineNumberBean entries for course cId using the same page and psize
        // scheme as the other list calls.
        CourseLoginBodyParams bodyParams = new CourseLoginBodyParams(cId, page, psize);
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    /**
     * 获取提问
     */
    public void getAskQuestion(String cId, int page, int psize,
                               OnResponseListener<List<AskQuestionBean>> listener) {
        // Pages through AskQuestionBean entries for course cId.
        AskQuestionBodyParams bodyParams = new AskQuestionBodyParams(cId, page, psize);
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    /**
     * 回答提问
     */
    public void andAnswer(String qId, String content,
                          OnResponseListener<Object> listener) {
        // Sends the question id qId with the answer text; the listener is typed Object since no
        // bean is parsed.
        AndAnswerBodyParams bodyParams = new AndAnswerBodyParams(qId, content);
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    /**
     * 忽略提问
     */
    public void ignore(String qId, int type,
                       OnResponseListener<Object> listener) {
        // type travels as an int next to qId and is not checked here.
        IgnoreBodyParams bodyParams = new IgnoreBodyParams(qId, type);
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    /**
     * 礼物记录
     */
    public void getMyPresents(String cId, int page, int psize,
                              OnResponseListener<List<PrecentsBean>> listener) {
        // The listener receives a List of PrecentsBean for one page.
        MyPresentsBodyParams bodyParams = new MyPresentsBodyParams(cId, page, psize);
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    /**
     * Fetches a single PrecentageBean for course cId; type is a String here, unlike the int type
     * taken by ignore and getFiles.
     */
    public void getPrecentage(String cId, String type,
                              OnResponseListener<PrecentageBean> listener) {
        PrecentageBodyParams bodyParams = new PrecentageBodyParams(cId, type);
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    /**
     * 获取红包
     */
    public void getRedPacket(String cId, int page, int psize,
                             OnResponseListener<List<RedPacketBean>> listener) {
        // The listener receives a List of RedPacketBean for one page.
        RedPacketBodyParams bodyParams = new RedPacketBodyParams(cId, page, psize);
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    /**
     * 完成课程
     */
    public void finishweicourse(String cId,
                                OnResponseListener<Object> listener) {
        // Only the course id is sent; the listener is typed Object.
        FinishweicourseBodyParams bodyParams = new FinishweicourseBodyParams(cId);
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    /**
     * 调整文件顺序
     */
    public void tuningSequnce(String fileId,
                              OnResponseListener<Object> listener) {
        // Sends just one fileId, so the order change is decided on the server side.
        TuningSequnceBodyParams bodyParams = new TuningSequnceBodyParams(fileId);
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    /**
     * 删除文件
     */
    public void deleteFile(String fileId,
                           OnResponseListener<Object> listener) {
        // Sends one fileId; the listener is typed Object.
        DeleteFileBodyParams bodyParams = new DeleteFileBodyParams(fileId);
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    /**
     * 上传文件
     */
    public void uploadFile(String courseId, int index, String path,
                         OnResponseListener<UpLoadMaterialBean> listener) {
        // path is the field UploadFileBodyParams marks as a body file parameter; the listener
        // receives one UpLoadMaterialBean.
        UploadFileBodyParams bodyParams = new UploadFileBodyParams(courseId, index, path);
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    /**
     * 改变直播状态
     */
    public void changeLiveStatus(String cId, String liveStatus,
                                 OnResponseListener<Object> listener) {
        // liveStatus is passed as a String and not checked here.
        ChangeLiveStatusBodyParams bodyParams = new ChangeLiveStatusBodyParams(cId, liveStatus);
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

}
