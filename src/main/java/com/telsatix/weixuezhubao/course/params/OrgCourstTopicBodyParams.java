/*
 * Has no fields of its own; only the @URL annotation names the getorgcoursetopics path.
 */
package com.telsatix.weixuezhubao.course.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.learning-platform.example/api", path = "getorgcoursetopics")
public class OrgCourstTopicBodyParams extends BodyParams {

}
