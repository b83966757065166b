/*
 * Builds one full-width button for a vertical action sheet and chooses its background and height
 * by position: 0 is the top, 1 the center and 2 the bottom.
 */
package com.telsatix.weixuezhubao.widget;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.utils.DensityUtil;

public class VerticalDialog {

    public static View createBtnDialog(Context context, String name, int position) {


        Button button = new Button(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; a position other than 0, 1 or 2 keeps these
        // and the theme's default button background.
        button.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        button.setTextSize(14);
        button.setTextColor(ContextCompat.getColor(context, R.color.color_course_list_course_name));
        button.setText(name);


        if (position == 0) {
            button.setBackgroundResource(R.drawable.actionsheet_top);
        }
        if (1 == position) {
            button.setBackgroundResource(R.drawable.actionsheet_center);

            // The center button gets a fixed 48 dp height instead of wrapping its text.
            button.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtil.dip2px(context, 48)));

        }
        if (2 == position) {
            button.setBackgroundResource(R.drawable.actionsheet_bottom);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            // The 30 bottom margin is in pixels, not dp, and leaves space below the bottom button.
            params.setMargins(0, 0, 0, 30);
            button.setLayoutParams(params);

        }


        return button;

    }

}
