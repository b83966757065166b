package com.telsatix.weixuezhubao.ad.logic;

import com.telsatix.weixuezhubao.ad.model.Advert;
import com.telsatix.weixuezhubao.base.params.OnResponseListener;

import java.util.List;

/**
 * Banner adverts.
 */
public interface IAdvertLogic {

    /**
     * The banners shown at one place of the app, e.g. 1 course library top, 3 course library
     * bottom, 4 live class posters, 7 live posters.
     */
    void queryBannerList(int bannerPosition, OnResponseListener<List<Advert>> listener);
}
