/*
 * Carries a status filter, page number, page size and keyword for the mywc path, and the
 * constructor copies each value as given, so a null keyword stays null.
 */
package com.telsatix.weixuezhubao.wike.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api2.course-service.example/api", path = "mywc")
public class MyWikeBodyParams extends BodyParams {
    public int wikeStatus;
    public int page;
    public int psize;
    public String keyword;

    public MyWikeBodyParams(int wikeStatus, int page, int psize, String keyword) {
        this.wikeStatus = wikeStatus;
        this.page = page;
        this.psize = psize;
        this.keyword = keyword;
    }

}
