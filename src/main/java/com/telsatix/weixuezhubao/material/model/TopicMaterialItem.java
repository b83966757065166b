/*
 * Groups TopicMaterial entries under a type string with a login flag, all as public fields.
 */
package com.telsatix.weixuezhubao.material.model;

import java.util.List;

public class TopicMaterialItem {
    public String type;
    public boolean isLogin;
    public List<TopicMaterial> data;

    public TopicMaterialItem(String type, boolean IsLogin, List<TopicMaterial> data) {
        this.type = type;
        // The parameter is named IsLogin, so this plain assignment writes the field without
        // needing this.
        isLogin = IsLogin;
        this.data = data;
    }


}
