/*
 * Request body for the banner list: the @URL annotation gives the endpoint, and bannerPosition is
 * the only field carried.
 */
package com.telsatix.weixuezhubao.ad.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * The banners of one position of the app.
 */
@URL(host = "https://api.learning-platform.example/api", path = "queryBannerList")
public class QueryBannerListBodyParams extends BodyParams {

    /**
     * Position code, as listed on IAdvertLogic.queryBannerList.
     */
    public int bannerPosition;

    public QueryBannerListBodyParams(int bannerPosition) {
        this.bannerPosition = bannerPosition;
    }
}
