/*
 * Carries one public boolean flag that is set at construction and can then be read or written
 * directly as a field.
 */
package com.telsatix.weixuezhubao.live.bean;

public class ShutEvent {
    public boolean isShutUp;

    public ShutEvent(boolean isShutUp) {
        this.isShutUp = isShutUp;
    }
}
