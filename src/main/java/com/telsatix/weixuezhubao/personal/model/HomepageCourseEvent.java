/*
 * Holds one public int tag that stays 0 until assigned.
 */
package com.telsatix.weixuezhubao.personal.model;

public class HomepageCourseEvent {
    public int tag;
}
