/*
 * Request body naming one file to delete, built by LiveTeaLogic.deleteFile; fileId is its only
 * field.
 */
package com.telsatix.weixuezhubao.livetea.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.host.example/api", path = "live/deleteFile")
public class DeleteFileBodyParams extends BodyParams {

    public String fileId;

    public DeleteFileBodyParams(String fileId) {
        this.fileId = fileId;
    }
}
