/*
 * Organisation name with a list of items of any type that starts empty.
 */
package com.telsatix.weixuezhubao.course.model;

import java.util.ArrayList;
import java.util.List;

public class OrgCourseItem {
    public String orgName;
    public List<Object> data = new ArrayList<>();

}
