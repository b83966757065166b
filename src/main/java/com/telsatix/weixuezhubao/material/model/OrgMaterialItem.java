/*
 * An organisation name plus a list that starts empty, so adding needs no null check.
 */
package com.telsatix.weixuezhubao.material.model;

import java.util.ArrayList;
import java.util.List;

public class OrgMaterialItem {
    public String orgName;
    public List<Object> data = new ArrayList<>();
}
