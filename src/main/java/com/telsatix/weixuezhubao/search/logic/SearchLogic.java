/*
 * Wraps the search screen's four server lookups: course categories, material categories, and hot
 * search keywords for courses and for materials. Each method builds a parameter object whose class
 * carries the endpoint path, wraps it in a ProgressRequest bound to the context inherited from
 * BaseLogic, and passes the caller's listener to sendRequest. Results therefore arrive only
 * through that listener, typed to the expected model. The methods share no state besides the
 * context and may be called in any order.
 */
package com.telsatix.weixuezhubao.search.logic;

import android.content.Context;

import com.telsatix.weixuezhubao.base.logic.BaseLogic;
import com.telsatix.weixuezhubao.base.params.OnResponseListener;
import com.telsatix.weixuezhubao.base.params.ProgressRequest;
import com.telsatix.weixuezhubao.material.model.SearchKey;
import com.telsatix.weixuezhubao.search.model.CourseFilter;
import com.telsatix.weixuezhubao.search.model.MaterialFilter;
import com.telsatix.weixuezhubao.search.params.CourseCategoriesBodyParams;
import com.telsatix.weixuezhubao.search.params.HotCourseSearchBodyParams;
import com.telsatix.weixuezhubao.search.params.HotMaterialSearchBodyParams;
import com.telsatix.weixuezhubao.search.params.MaterialCategoriesBodyParams;

import java.util.List;

/**
 * 搜索页面需要的逻辑都封装在这里
 */
public class SearchLogic extends BaseLogic {
    /**
     * The context is stored by BaseLogic and reused for every request this object sends.
     */
    public SearchLogic(Context context) {
        super(context);
    }

    /**
     * 获取课程分类信息
     */
    public void getCourseCategories(OnResponseListener<CourseFilter> listener) {
        CourseCategoriesBodyParams params = new CourseCategoriesBodyParams();
        ProgressRequest request = new ProgressRequest(context, params);
        request.sendRequest(listener);
    }


    /**
     * 获取资料热门搜索
     */
    public void getHotMaterialSearchKeywords(OnResponseListener<List<SearchKey>> listener) {
        HotMaterialSearchBodyParams params = new HotMaterialSearchBodyParams();
        ProgressRequest request = new ProgressRequest(context, params);
        request.sendRequest(listener);
    }

    /**
     * 获取课程热门搜索
     */
    public void getHotCourseSearchKeywords(OnResponseListener<List<SearchKey>> listener) {
        HotCourseSearchBodyParams params = new HotCourseSearchBodyParams();
        ProgressRequest request = new ProgressRequest(context, params);
        request.sendRequest(listener);
    }


    /**
     * 资料分类
     */
    public void getMaterialCategories(OnResponseListener<MaterialFilter> listener) {
        MaterialCategoriesBodyParams params = new MaterialCategoriesBodyParams();
        ProgressRequest request = new ProgressRequest(context, params);
        request.sendRequest(listener);
    }


}
