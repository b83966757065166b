/*
 * Request body for uploading one file to course courseId at position index, built by
 * LiveTeaLogic.uploadFile.
 */
package com.telsatix.weixuezhubao.livetea.params;

import com.telsatix.weixuezhubao.base.annotation.Params;
import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.host.example/api", path = "teacher/uploadFile")
public class UploadFileBodyParams extends BodyParams {

    public String courseId;
    public int index;
    /**
     * path is the only field carrying the Params annotation, marked as a body parameter with
     * isFile set; courseId and index have none.
     */
    @Params(value = Params.ParamsType.BODY, isFile = true)
    public String path;

    public UploadFileBodyParams(String courseId, int index, String path) {
        this.courseId = courseId;
        this.index = index;
        this.path = path;
    }
}
