/*
 * Notifiers call onEvent directly, on whichever thread does the notifying.
 */
package com.telsatix.weixuezhubao.live.util.receiver;

/**
 * Receives the events of an observable, e.g. the phone call state from NEPhoneCallStateObserver.
 */
public interface Observer<T> {
    void onEvent(T t);
}
