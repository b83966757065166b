/*
 * Has no fields, so an instance carries nothing beyond its class, and the constructor is empty.
 */
package com.telsatix.weixuezhubao.personal.model;

public class UpdeteOneTeacherRendEvent {
    public UpdeteOneTeacherRendEvent() {
    }
}
