/*
 * Bare data holder: title, icon resource id, position and fragment name.
 */
package com.telsatix.weixuezhubao.home.model;

public class Menu {
    public String menuTitle;
    public int menuIconResId;
    public int position;
    public String fragmentName;
}
