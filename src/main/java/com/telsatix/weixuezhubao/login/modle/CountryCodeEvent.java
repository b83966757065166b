/*
 * Event object whose public, mutable code field subscribers read directly.
 */
package com.telsatix.weixuezhubao.login.modle;

/**
 * Posted by ChooseAreaActivity with the picked country calling code, e.g. "+86".
 */
public class CountryCodeEvent {
    public String code;

    public CountryCodeEvent(String code) {
        this.code = code;
    }
}
