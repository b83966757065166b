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
     * @param organizationId
     * @param provinceCode
     * @param cityCode
     * @param districtCode
     * @param organizationType
     * @param onResponseListener
     */
    public void getsuborganizations(String organizationId, String provinceCode, String cityCode, String districtCode, int organizationType, OnResponseListener<List<OrgLinkMan>> onResponseListener) {
        // The three region codes and organizationType are sent together with the organization id
        // in one request.
        OrgLinkManBodyParams params = new OrgLinkManBodyParams(organizationId, provinceCode, cityCode, districtCode, organizationType);
        ProgressRequest progressRequest = new ProgressRequest(context, params);
        progressRequest.sendRequest(onResponseListener);
    }


}
