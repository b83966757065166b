/*
 * Sends busType and busId as ints to insertbaseremark, along with baseIds.
 */
package com.telsatix.weixuezhubao.live.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api",path = "insertbaseremark")
public class InsertBaseRemarksBodyParams extends BodyParams {
    public InsertBaseRemarksBodyParams(int busType, int busId, String baseIds){
        this.busType = busType;
        this.busId = busId;
        this.baseIds = baseIds;

    }

    public int busType;
    public int busId;
    /**
     * baseIds is a single String, so several ids must be combined into one string before
     * construction.
     */
    public String baseIds;

}
