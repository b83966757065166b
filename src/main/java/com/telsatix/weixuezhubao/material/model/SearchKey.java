/*
 * Holds one search string; the no-argument constructor leaves it null.
 */
package com.telsatix.weixuezhubao.material.model;

public class SearchKey {
    public String searchKeys;
    public SearchKey(){}
    public SearchKey(String searchKeys) {
        this.searchKeys = searchKeys;
    }
}
