/*
 * Serializable banner record holding an id, a name and an image URL, filled from the banner list
 * response.
 */
package com.telsatix.weixuezhubao.ad.model;

import java.io.Serializable;

/**
 * One banner advert. Open so that other response models can extend it.
 */
public class Advert implements Serializable {
    public String bannerId;
    public String bannerName;
    public String imageUrl;
}
