/*
 * Holds one country's name, dialing number, sort key and photo, and the constructor also keeps a
 * copy of the number with hyphens and whitespace removed, for number search.
 */
package com.telsatix.weixuezhubao.login.Tools;

import android.graphics.drawable.Drawable;

/**
 * 所有对应的国家model
 */

public class CountryModel {
    public String simpleCountryNumber;//预先去除横线和空格
    public String countryName;
    public String countryNumber;
    public String countrySortKey;
    public Drawable contactPhoto;

    public CountryModel(String countryName, String countryNumber,
                        String countrySortKey) {
        this.countryName = countryName;
        this.countryNumber = countryNumber;
        this.countrySortKey = countrySortKey;
        if (countryNumber != null) {
            // Example: "+1-264" becomes "+1264"; when countryNumber is null this field stays null.
            simpleCountryNumber = countryNumber.replaceAll("\\-|\\s", "");
        }
    }
}
