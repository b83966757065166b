/*
 * A ListView whose item clicks report positions counted from the first data row, with header rows
 * excluded.
 */
package com.telsatix.weixuezhubao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PSOListview extends ListView {

    public PSOListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PSOListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PSOListview(Context context) {
        super(context);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // Subtracts the header count, so with two headers a tap on row 3 reaches the listener as
        // position 1; a tap on a header yields a negative position.
        return super.performItemClick(view, position - getHeaderViewsCount(), id);
    }
}
