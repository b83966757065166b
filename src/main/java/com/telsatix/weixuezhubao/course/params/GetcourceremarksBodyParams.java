/*
 * Holds an int course id with page and psize for the getcourceremarks path; the constructor takes
 * them in field order: cId, page, psize.
 */
package com.telsatix.weixuezhubao.course.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.learning-platform.example/api", path = "getcourceremarks")
public class GetcourceremarksBodyParams extends BodyParams {

    public GetcourceremarksBodyParams(int cId, int page, int psize) {
        this.cId = cId;
        this.page = page;
        this.psize = psize;
    }

    public int cId;
    public int page;
    public int psize;

}
