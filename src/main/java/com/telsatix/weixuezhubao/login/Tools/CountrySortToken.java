/*
 * Holds the strings simpleSpell, wholeSpell and chName, all initialised empty, so search can
 * lowercase the spellings without null checks.
 */
package com.telsatix.weixuezhubao.login.Tools;

/**
 * 数据排序的power
 */

public class CountrySortToken {
    public String simpleSpell;
    public String wholeSpell;
    public String chName;

    public CountrySortToken() {
        simpleSpell = "";
        wholeSpell = "";
        chName = "";
    }
}
