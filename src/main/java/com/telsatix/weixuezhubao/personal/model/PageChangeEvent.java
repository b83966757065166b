/*
 * Carries a type and an id as ints; the constructor takes type first.
 */
package com.telsatix.weixuezhubao.personal.model;

public class PageChangeEvent {
    public int type;
    public int id;
    public PageChangeEvent(int type, int id) {
        this.type = type;
        this.id = id;
    }
}
