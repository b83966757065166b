/*
 * Holds one long banner id for the clickBanner path named in the @URL annotation, set once by the
 * constructor.
 */
package com.telsatix.weixuezhubao.course.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.learning-platform.example/api", path = "clickBanner")
public class ClickBannerCountBodyParams extends BodyParams {
    public ClickBannerCountBodyParams(long bannerId) {
        this.bannerId=bannerId;
    }

    public long bannerId;
}
