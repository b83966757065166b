package com.telsatix.weixuezhubao.personal.logic;

import android.content.Context;

import com.telsatix.weixuezhubao.base.logic.BaseLogic;
import com.telsatix.weixuezhubao.base.params.OnResponseListener;
import com.telsatix.weixuezhubao.base.params.ProgressRequest;
import com.telsatix.weixuezhubao.personal.model.OrgLinkMan;
import com.telsatix.weixuezhubao.personal.model.StudentLinkMan;
import com.telsatix.weixuezhubao.personal.params.OrgLinkManBodyParams;
import com.telsatix.weixuezhubao.personal.params.StudentLinkManBodyParams;

import java.util.List;

/**
 * 联系人业务逻辑
 */
public class LinkManLogic extends BaseLogic {

    /**
     * Both lookups below send the ids and codes as given; none are checked for null or empty
     * values.
     */
    public LinkManLogic(Context context) {
        super(context);
    }

    /**
     * 根据 学校ID 获取 学生联系 列表
     * @param orgId
     * @param onResponseListener
     */
    public void getStudents(String orgId, OnResponseListener<List<StudentLinkMan>> onResponseListener) {
        // The result is a list of StudentLinkMan for the given orgId.
        StudentLinkManBodyParams params = new StudentLinkManBodyParams(orgId);
        ProgressRequest progressRequest = new ProgressRequest(context, params);
        progressRequest.sendRequest(onResponseListener);
    }

    /**
     * 获取机构 联系关系列表
     * @param orgId
     * @param province
     * @param city
     * @param keyword
     * @param orgRange
     * @param onResponseListener
     */
    public void getsuborganizations(String orgId, String province, String city, String keyword, int orgRange, OnResponseListener<List<OrgLinkMan>> onResponseListener) {
        // province, city, keyword and orgRange are sent together with the organization id in one
        // request.
        OrgLinkManBodyParams params = new OrgLinkManBodyParams(orgId, province, city, keyword, orgRange);
        ProgressRequest progressRequest = new ProgressRequest(context, params);
        progressRequest.sendRequest(onResponseListener);
    }


}
