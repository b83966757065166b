/*
 * Carries one WikeClass reference, set once in the constructor and read back through getWikeClass.
 */
package com.telsatix.weixuezhubao.wike.model;

public class WikeEvent {
    private WikeClass wikeClass;

    public WikeEvent(WikeClass wikeClass) {
        this.wikeClass = wikeClass;
    }

    public WikeClass getWikeClass() {
        return wikeClass;
    }
}
