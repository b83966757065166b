/*
 * Builds a request body whose one field, ids, joins the given ids with commas; for example, ("3",
 * "8") becomes "3,8".
 */
package com.telsatix.weixuezhubao.personal.params;

import android.text.TextUtils;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * Request body for "deletecoursebrowserhistory"; ids are the course ids, joined with commas.
 */
@URL(host = "https://api.example/api", path = "deletecoursebrowserhistory")
public class DelBrowseHistoryBodyParams extends BodyParams {

    public String ids;

    public DelBrowseHistoryBodyParams(String... ids) {
        this.ids = TextUtils.join(",", ids);
    }
}
