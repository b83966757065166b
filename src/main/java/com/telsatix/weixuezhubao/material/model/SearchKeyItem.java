/*
 * A titled group of SearchKey entries; the list passed to the constructor replaces the initial
 * empty list.
 */
package com.telsatix.weixuezhubao.material.model;

import java.util.ArrayList;
import java.util.List;

public class SearchKeyItem {
    public String searchKeyTitle;
    public List<SearchKey> data = new ArrayList<>();

    /**
     * A null data argument leaves the field null, overriding the empty list the declaration
     * provides.
     */
    public SearchKeyItem(String searchKeyTitle, List<SearchKey> data) {
        this.searchKeyTitle = searchKeyTitle;
        this.data = data;
    }
}
