/*
 * Uploads a remark image to uploadremarkimg, given by a path String.
 */
package com.telsatix.weixuezhubao.live.params;

import com.telsatix.weixuezhubao.base.annotation.Params;
import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api",path = "uploadremarkimg")
public class UploadRemarkingBodyParams  extends BodyParams {
    public UploadRemarkingBodyParams(String path){
        this.path = path;
    }

    /**
     * Marks path as a body parameter flagged as a file, unlike every other field in these classes.
     */
    @Params(value = Params.ParamsType.BODY, isFile = true)
    public String path;
}
