/*
 * Single public int tag; no constructor, so it starts at 0.
 */
package com.telsatix.weixuezhubao.personal.model;

public class HomepageLiveEvent {
    public  int tag;
}
