/*
 * Implements the banner query by wrapping the position in QueryBannerListBodyParams and sending it
 * as a ProgressRequest built on the context held by BaseLogic. The response goes straight to the
 * caller's listener, which receives the banner list.
 */
package com.telsatix.weixuezhubao.ad.logic;

import android.content.Context;

import com.telsatix.weixuezhubao.ad.model.Advert;
import com.telsatix.weixuezhubao.ad.params.QueryBannerListBodyParams;
import com.telsatix.weixuezhubao.base.logic.BaseLogic;
import com.telsatix.weixuezhubao.base.params.OnResponseListener;
import com.telsatix.weixuezhubao.base.params.ProgressRequest;

import java.util.List;

/**
 * Sends the banner requests through ProgressRequest.
 */
public class AdvertLogic extends BaseLogic implements IAdvertLogic {

    public AdvertLogic(Context context) {
        super(context);
    }

    @Override
    public void queryBannerList(int bannerPosition, OnResponseListener<List<Advert>> listener) {
        ProgressRequest request = new ProgressRequest(context, new QueryBannerListBodyParams(bannerPosition));
        // The banners load inside pages that show their own loading state.
        request.setShowProgressDialog(false);
        // Results and errors reach only the given listener; this class keeps nothing from the
        // call.
        request.sendRequest(listener);
    }
}
