/*
 * Extends a country entry with its index letter and spelling tokens used for sorting, section
 * headers and search.
 */
package com.telsatix.weixuezhubao.login.Tools;

/**
 *  区域 sortModel
 */

public class CountrySortModel extends CountryModel {
    public String sortLetters;  //显示数据拼音的首字母
    public CountrySortToken sortToken = new CountrySortToken();

    public CountrySortModel(String countryName, String countryNumber, String countrySortKey) {
        super(countryName, countryNumber, countrySortKey);
    }
}
