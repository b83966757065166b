/*
 * Holds a wikeStatus, a page, a page size and a keyword for live/getMyLiveList.
 */
package com.telsatix.weixuezhubao.live.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api",path = "live/getMyLiveList")
public class GetMyLiveListBodyParams extends BodyParams {

    /**
     * wikeStatus comes first in the argument list but is assigned last, which has no effect on the
     * result.
     */
    public GetMyLiveListBodyParams(int wikeStatus,int page,int psize,String keyword){
        this.page = page;
        this.psize = psize;
        this.keyword = keyword;
        this.wikeStatus = wikeStatus;
    }

    public int wikeStatus;
    public int page;
    public int psize;
    public String keyword;
}
