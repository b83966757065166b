/*
 * Holds one String, studyIntegralMsg, behind a getter and setter, and is Serializable so it can be
 * written with default Java serialization.
 */
package com.telsatix.weixuezhubao.personal.model;

import java.io.Serializable;

public class YesterdayRecord implements Serializable {

    private String studyIntegralMsg;

    public String getStudyIntegralMsg() {
        return studyIntegralMsg;
    }

    public void setStudyIntegralMsg(String studyIntegralMsg) {
        this.studyIntegralMsg = studyIntegralMsg;
    }
}
