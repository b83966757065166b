/*
 * Reads and deletes the user's course browsing history on the server. Each method builds its
 * body-params object, wraps it in a new ProgressRequest on the inherited context and sends it.
 * Results come back only through the listener passed in.
 */
package com.telsatix.weixuezhubao.personal.logic;

import android.content.Context;

import com.telsatix.weixuezhubao.base.logic.BaseLogic;
import com.telsatix.weixuezhubao.base.params.OnResponseListener;
import com.telsatix.weixuezhubao.base.params.ProgressRequest;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.model.Course;
import com.telsatix.weixuezhubao.personal.params.BrowseHistoryBodyParams;
import com.telsatix.weixuezhubao.personal.params.DelBrowseHistoryBodyParams;

import java.util.List;

/**
 * <b>功能描述：</b>浏览历史业务逻辑<br />
 */
public class BrowseHistoryLogic extends BaseLogic {
    public BrowseHistoryLogic (Context context) {
        super(context);
    }

    /**
     * Fetches one page of viewed courses. pageNum and pageSize are sent as given, with no range
     * checks here.
     */
    public void browseHistoty (int pageNum, int pageSize , OnResponseListener<List<Course>> onResponseListener) {
        BrowseHistoryBodyParams params = new BrowseHistoryBodyParams(pageNum,pageSize);

        ProgressRequest progressRequest = new ProgressRequest(context,params);
        progressRequest.sendRequest(onResponseListener);
    }

    /**
     * The listener comes first so that the ids can be varargs. All ids go into one request, e.g.
     * delBrowseHistoty(l, "3", "7"). Unlike browseHistoty, this method takes a ResponseListener.
     */
    public void delBrowseHistoty (ResponseListener<Object> onResponseListener, String... Id) {
        DelBrowseHistoryBodyParams params = new DelBrowseHistoryBodyParams(Id);

        ProgressRequest progressRequest = new ProgressRequest(context,params);
        progressRequest.sendRequest(onResponseListener);
    }

}
