/*
 * Sends every material-related request the app makes. Each public method packs its arguments into
 * its own body-params object, wraps that in a new ProgressRequest built with the context handed to
 * BaseLogic, and sends it with the caller's listener. The listener's type fixes the result: a list
 * of Material or TopicMaterial, a single Material or MaterialOverall, or a plain Object or String
 * for actions. The context is the only shared state, so the methods are independent and may be
 * called in any order.
 */
package com.telsatix.weixuezhubao.material.logic;

import android.content.Context;

import com.telsatix.weixuezhubao.base.logic.BaseLogic;
import com.telsatix.weixuezhubao.base.params.OnResponseListener;
import com.telsatix.weixuezhubao.base.params.OnResponseListener2;
import com.telsatix.weixuezhubao.base.params.ProgressRequest;
import com.telsatix.weixuezhubao.course.enums.CourseType;
import com.telsatix.weixuezhubao.material.model.Material;
import com.telsatix.weixuezhubao.material.model.MaterialOverall;
import com.telsatix.weixuezhubao.material.model.TopicMaterial;
import com.telsatix.weixuezhubao.material.params.CollectMaterialBodyParams;
import com.telsatix.weixuezhubao.material.params.MaterialDetialBodyParams;
import com.telsatix.weixuezhubao.material.params.MaterialLibraryBodyParams;
import com.telsatix.weixuezhubao.material.params.MaterialTopicDetailsBodyParams;
import com.telsatix.weixuezhubao.material.params.MoreMaterialLibraryBodyParams;
import com.telsatix.weixuezhubao.material.params.MoreMaterialLibraryByOrgBodyParams;
import com.telsatix.weixuezhubao.material.params.MyBuyMetrialBodyParams;
import com.telsatix.weixuezhubao.material.params.MyFavoriteMetrialBodyParams;
import com.telsatix.weixuezhubao.material.params.OrgMatTopicsBodyParams;
import com.telsatix.weixuezhubao.material.params.OrgMaterialsBodyParams;
import com.telsatix.weixuezhubao.material.params.OverallOrgMatsBodyParams;
import com.telsatix.weixuezhubao.material.params.PublicMatTopicsBodyParams;
import com.telsatix.weixuezhubao.material.params.PublicMatTopicsFromOrgBodyParams;
import com.telsatix.weixuezhubao.material.params.SearchMaterialBodyParams;
import com.telsatix.weixuezhubao.material.params.SelectMaterialBodyParams;
import com.telsatix.weixuezhubao.material.params.SendMaterialBodyParams;
import com.telsatix.weixuezhubao.material.params.ThumbsupMaterialBodyParams;
import com.telsatix.weixuezhubao.material.params.TopicMaterialDetailBodyParams;
import com.telsatix.weixuezhubao.material.params.TopicsMaterialBodyParams;

import java.util.List;

public class MaterialLogic extends BaseLogic {

    //资料types
    public static final String TYPE_ALL = "";
    /**
     * Category keys held as strings; the methods below take any type as an argument rather than
     * picking one of these themselves.
     */
    public static final String TYPE_HOT = "hot";
    public static final String TYPE_NORMAL = "normal";
    public static final String TYPE_PROMOTE = "promote";
    public static final String TYPE_NEW = "new";




    /**
     * The context goes to BaseLogic and is read back as the inherited context field by every
     * ProgressRequest created below.
     */
    public MaterialLogic(Context context) {
        super(context);
    }

    /**
     * 个人用户 1
     *
     * @param mId
     * @param mPage
     * @param mPageSize
     * @param mListener
     */
    public void getMyBuyMetrialByType(int mId, int mPage, int mPageSize,
                                   OnResponseListener<List<Material>> mListener) {
        // The first two constructor arguments are fixed at 1, so callers choose only the id and
        // the paging. Passing page 2 with size 10, for example, always pairs those numbers with
        // the same two leading 1s.
        MyBuyMetrialBodyParams mParams = new MyBuyMetrialBodyParams(1, 1, mId,
                mPage, mPageSize);
        // A fresh ProgressRequest is built on each call and not kept, so two calls in a row send
        // two separate requests.
        ProgressRequest mProRequest = new ProgressRequest(context, mParams);
        mProRequest.sendRequest(mListener);
    }

    /**
     * 个人用户
     *
     * @param format
     * @param page
     * @param psize
     * @param mListener
     */
    public void getMyFavoriteMaterial(int format, int page, int psize,
                                   OnResponseListener<List<Material>> mListener) {
        // Unlike getMyBuyMetrialByType, no values are fixed here; format, page and psize all come
        // straight from the caller.
        MyFavoriteMetrialBodyParams mParams = new MyFavoriteMetrialBodyParams(format,
                page, psize);
        ProgressRequest mProRequest = new ProgressRequest(context, mParams);
        mProRequest.sendRequest(mListener);
    }

    /**
     * 根据指定类型获取资料库资料
     *
     * @param mListener
     */
    public void getMaterialByType(CourseType mId, String keywords, int mPage,
                                  OnResponseListener<List<Material>> mListener) {
        // This variant takes no page size, only a page number, unlike getMoreMaterialByType, which
        // also takes psize.
        MaterialLibraryBodyParams mParams = new MaterialLibraryBodyParams(mId,
                keywords, mPage);
        ProgressRequest mProRequest = new ProgressRequest(context, mParams);
        mProRequest.sendRequest(mListener);
    }

    /**
     * 根据指定value获取资料库资料
     *
     * @param id
     * @param mPage
     * @param mPageSize
     * @param mListener
     */
    public void getMoreMaterialByOrg(String id, int mPage, int mPageSize,
                                  OnResponseListener<List<Material>> mListener) {
        // The id is passed as a String here, while getMyBuyMetrialByType takes an int id.
        MoreMaterialLibraryByOrgBodyParams mParams = new MoreMaterialLibraryByOrgBodyParams(id,
                mPage, mPageSize);
        ProgressRequest mProRequest = new ProgressRequest(context, mParams);
        mProRequest.sendRequest(mListener);
    }
    /**
     * 获取个人用户资料
     *
     * @param type
     * @param keyword
     * @param page
     * @param psize
     * @param mListener
     */
    public void getMoreMaterialByType(CourseType type, String keyword,
                                      int page, int psize, OnResponseListener<List<Material>> mListener) {
        // Same CourseType and keyword inputs as getMaterialByType, plus an explicit page size.
        MoreMaterialLibraryBodyParams mParams = new MoreMaterialLibraryBodyParams(type,
                keyword, page, psize);
        ProgressRequest mProRequest = new ProgressRequest(context, mParams);
        mProRequest.sendRequest(mListener);
    }

    /**
     * 搜素接口
     */

    public void searchMaterial(String keyword,String categoryId,

                               int industry,

                               int object,

                               int format,

                               int orderby,

                               int desc,
                               int page,
                               int psize,
                               OnResponseListener<List<Material>> listener){
        // All nine filters go to the params in the same order as this method's parameters, so a
        // new filter must be added in the same place on both sides.
        SearchMaterialBodyParams params = new SearchMaterialBodyParams(keyword,categoryId,industry,object,format,orderby,desc,page,psize);
        ProgressRequest request = new ProgressRequest(context,params);
        request.sendRequest(listener);


    }


    /**
     * 购买
     *
     * @param mListener
     */
    public void selectMaterial(String mId, double credits,
                               OnResponseListener<Object> mListener) {
        // The price is a double and is passed on unchanged, so any rounding is left to the params
        // class and the server.
        SelectMaterialBodyParams mParams = new SelectMaterialBodyParams(mId, credits);
        ProgressRequest mProRequest = new ProgressRequest(context, mParams);
        mProRequest.sendRequest(mListener);
    }

    /**
     * 收藏/取消收藏
     *
     * @param mListener
     */
    public void collectMaterial(String mId, final int mFlag,
                                OnResponseListener<Object> mListener) {
        // One call covers both collecting and uncollecting; mFlag alone tells the server which
        // one, and it is passed on untouched.
        CollectMaterialBodyParams mParams = new CollectMaterialBodyParams(mId, mFlag);
        ProgressRequest mProRequest = new ProgressRequest(context, mParams);
        mProRequest.sendRequest(mListener);
    }

    /**
     * 分享接口
     *
     * @param mId
     * @param mListener
     */
    public void sendMaterial(String mId, OnResponseListener<Object> mListener) {
        // Takes only the material id; the listener is typed Object, so callers get no structured
        // result.
        SendMaterialBodyParams mParams = new SendMaterialBodyParams(mId);
        ProgressRequest mProRequest = new ProgressRequest(context, mParams);
        mProRequest.sendRequest(mListener);
    }

    /**
     * @param mId
     * @param mListener
     */
    public void getMaterialDetial(String mId,
                                  OnResponseListener2<Material> mListener) {
        // The only method here using OnResponseListener2, because it expects one Material rather
        // than a list.
        MaterialDetialBodyParams mParmas = new MaterialDetialBodyParams(mId);
        ProgressRequest mProRequest = new ProgressRequest(context, mParmas);
        mProRequest.sendRequest(mListener);
    }


    /**
     * 点赞接口
     *
     * @param mId
     * @param mListener
     */
    public void thumbsupmaterial(String mId, OnResponseListener<String> mListener) {
        ThumbsupMaterialBodyParams mParams = new ThumbsupMaterialBodyParams(mId);
        ProgressRequest mProRequest = new ProgressRequest(context, mParams);
        // The only call that uses sendRequest1, which matches the String-typed listener instead of
        // the list or Object listeners the other methods use.
        mProRequest.sendRequest1(mListener);
    }


    /**
     * /我的机构下面所有的课程（机构用户）
     */
    public void getOrgMaterials(String keyword,
                                String categoryId,
                                int industry,
                                int object,
                                int format,
                                int orderby,
                                int desc,
                                int page,
                                int psize,
                                OnResponseListener<List<Material>> listener){

        // Takes the same nine filters, in the same order, as searchMaterial; only the params
        // class, and so the request sent, differs.
        OrgMaterialsBodyParams mRequestParams = new OrgMaterialsBodyParams(
                keyword,
                categoryId,
                industry,
                object,
                format,
                orderby,
                desc,
                page,
                psize);

        ProgressRequest paramsRequest = new ProgressRequest(context, mRequestParams);
        paramsRequest.sendRequest(listener);

    }

    /**
     * 资料专辑列表
     */
    public void  getMaterialTopics(String type,
                                   String keys,
                                   int page,
                                   int psize,OnResponseListener<List<TopicMaterial>> listener){

        // Topic lists are filtered by a type string and keys and come back as TopicMaterial items,
        // not Material.
        TopicsMaterialBodyParams mRequestParmas = new TopicsMaterialBodyParams(type,
                                                                        keys,
                                                                        page,
                                                                        psize);
        ProgressRequest mProgressRequest = new ProgressRequest(context,mRequestParmas);
        mProgressRequest.sendRequest(listener);

    }
    /**
     * 资料专辑详情
     */
    public void getMaterialTopicsList(int topicId,
                                      String keys,
                                      int orderby,
                                      int desc,
                                      int page,
                                      int psize,
                                      OnResponseListener<List<Material>> listener){
        // The constructor takes page and psize before orderby and desc, which is not the order of
        // this method's parameters; keep the mapping by name when editing.
        TopicMaterialDetailBodyParams mParams = new TopicMaterialDetailBodyParams(
                topicId,
                keys,
                page,
                psize,
                orderby,
                desc
        );

        // The request receives the params with page and psize already placed before orderby and
        // desc.
        ProgressRequest request = new ProgressRequest(context,mParams);
        request.sendRequest(listener);

    }
    /**
     * 线上机构专辑列表
     */
    public void getorgmattopics(int page,
                           int pageSize,
                           OnResponseListener<List<TopicMaterial>> listener){
        // Only paging is sent: no keyword, type or sort order.
        OrgMatTopicsBodyParams mParams = new OrgMatTopicsBodyParams(page,pageSize);
        ProgressRequest request = new ProgressRequest(context,mParams);
        request.sendRequest(listener);


    }
    /**
     * 线上机构下所有的class资料专辑
     */
    public void publicmattopicsFromOrg(String keys,
                                       int page,
                                       int psize,
                                       int orderby,
                                       int desc,
                                       OnResponseListener<List<TopicMaterial>> listener){
        // Differs from publicmattopics only in sending no type.
        PublicMatTopicsFromOrgBodyParams mParams = new PublicMatTopicsFromOrgBodyParams(keys,page,psize,orderby,desc);
        // Keys, paging and sort values pass through in the same order they arrive.
        ProgressRequest params  = new ProgressRequest(context,mParams);
        params.sendRequest(listener);


    }
    /**
     * 公共服务专辑列表
     */
    public void publicmattopics(String type,
                                String keys,
                                int page,
                                int psize,
                                int orderby,
                                int desc,
                                OnResponseListener<List<TopicMaterial>> listener){
        // Same argument order as publicmattopicsFromOrg, with type added first.
        PublicMatTopicsBodyParams params = new PublicMatTopicsBodyParams(type,keys,page,psize,orderby,desc);
        ProgressRequest request = new ProgressRequest(context,params);
        request.sendRequest(listener);

    }

    /**
     * 线上机构下的资料地图
     */
    public void overallorgmats(OnResponseListener<MaterialOverall> listener){
        // The params take no arguments, and the result is a single MaterialOverall rather than a
        // list.
        OverallOrgMatsBodyParams params = new OverallOrgMatsBodyParams();
        ProgressRequest request = new ProgressRequest(context,params);
        request.sendRequest(listener);
    }

    /**
     * 专辑详情
     */
    public void getMaterialTopicDetails(String topicId,OnResponseListener<List<TopicMaterial>> listener){
        // Here topicId is a String, while getMaterialTopicsList takes it as an int; the result is
        // still a list of TopicMaterial.
        MaterialTopicDetailsBodyParams params = new MaterialTopicDetailsBodyParams(topicId);
        ProgressRequest request = new ProgressRequest(context,params);
        request.sendRequest(listener);
    }


}
