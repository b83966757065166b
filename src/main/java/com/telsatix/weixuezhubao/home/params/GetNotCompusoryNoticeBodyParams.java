/*
 * Empty request body, tagged with the getNotCompusoryNotice path;
 * CompulsorySrcLogic.getNotCompusoryNotice sends it.
 */
package com.telsatix.weixuezhubao.home.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api", path = "getNotCompusoryNotice")
public class GetNotCompusoryNoticeBodyParams extends BodyParams {
}
