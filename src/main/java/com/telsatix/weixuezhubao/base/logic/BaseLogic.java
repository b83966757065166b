/*
 * Base for logic classes; it holds the Context passed in for subclasses to use.
 */
package com.telsatix.weixuezhubao.base.logic;

import android.content.Context;

public class BaseLogic {

    protected Context context;

    public BaseLogic(Context context) {
        this.context = context;
    }
}
