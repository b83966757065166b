/*
 * Wraps a single int flag, set once through the constructor.
 */
package com.telsatix.weixuezhubao.home.model;

public class MenuEvent {

    public MenuEvent(int flag) {
        this.flag = flag;
    }

    public int flag;
}
