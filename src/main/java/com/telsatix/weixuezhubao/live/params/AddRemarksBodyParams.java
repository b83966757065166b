/*
 * Holds the fields for adding a remark on live/addRemark: cId, text content, a float score, an
 * optional labelId, and image and thumbnail strings. All fields are public and are set by one of
 * two constructors.
 */
package com.telsatix.weixuezhubao.live.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api",path = "live/addRemark")
public class AddRemarksBodyParams extends BodyParams {
    public AddRemarksBodyParams(String cId,String content,float score,String labelId, String imgUrls,String thumbUrls){
        this.cId = cId;
        this.content = content;
        this.score = score;
        this.labelId = labelId;
        this.imgUrls = imgUrls;
        this.thumbUrls = thumbUrls;
    }
    /**
     * Used when there is no label; labelId stays null.
     */
    public AddRemarksBodyParams(String cId,String content,float score, String imgUrls,String thumbUrls){
        this.cId = cId;
        this.content = content;
        this.score = score;
        this.imgUrls = imgUrls;
        this.thumbUrls = thumbUrls;
    }

    public String cId;
    public String content;
    public float score;
    public String labelId;
    public String imgUrls;
    public String thumbUrls;
}
