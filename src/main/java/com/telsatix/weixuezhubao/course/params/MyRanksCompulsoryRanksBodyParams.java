/*
 * Holds page and psize for the myranks/compulsoryranks path in the @URL annotation, both set by
 * the constructor.
 */
package com.telsatix.weixuezhubao.course.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 我的积分-必修课-排行榜
 */
@URL(host = "https://api.learning-platform.example/api", path = "myranks/compulsoryranks")
public class MyRanksCompulsoryRanksBodyParams extends BodyParams {
    public MyRanksCompulsoryRanksBodyParams(int page,int psize){
        this.page=page;
        this.psize=psize;
    }

    public int page;
    public int psize;
}
