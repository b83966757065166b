/*
 * Serializable record of three public string fields, used directly without accessors.
 */
package com.telsatix.weixuezhubao.live.bean;

import java.io.Serializable;

public class LiveHistoryRecord implements Serializable {

    public String sessionId;
    public String cId;
    public String duration;
}
