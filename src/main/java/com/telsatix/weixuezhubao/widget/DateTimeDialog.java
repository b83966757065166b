/*
 * Builds, in code, a bottom-anchored dialog with two buttons above three wheels for year (1900 to
 * the current year), month and day. Changes on the year and month wheels reach onChanged, which
 * rebuilds the day wheel for that month's length. show picks the starting date and clamps it into
 * range. The confirm button turns the three wheel positions into padded strings and the cancel
 * button passes nulls; both dismiss the dialog before notifying the listener.
 */
package com.telsatix.weixuezhubao.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telsatix.weixuezhubao.widget.wheelview.OnWheelChangedListener;
import com.telsatix.weixuezhubao.widget.wheelview.WheelView;
import com.telsatix.weixuezhubao.widget.wheelview.adapters.ArrayWheelAdapter;

import java.util.Calendar;
import java.util.Locale;

/**
 * 从底部弹出的年月日选择对话框.
 * 子类可重写isUserDefault()及getDefaultYear/Month/Day()指定每次显示时的默认日期(月份从0开始),
 * 否则默认选中今天.
 */
public class DateTimeDialog extends Dialog implements OnWheelChangedListener {

    /**
     * Year wheel item i stands for year START_YEAR + i, so every conversion between a year and its
     * index uses this offset.
     */
    private static final int START_YEAR = 1900;

    private final Context mContext;
    private final WheelView mYearWheel;
    private final WheelView mMonthWheel;
    private final WheelView mDayWheel;
    private final Button btnCancel;
    private final Button btnSure;
    /**
     * The last selectable year, fixed when the dialog is created.
     */
    private final int mEndYear;

    public DateTimeDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        mEndYear = Calendar.getInstance().get(Calendar.YEAR);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        btnCancel = createButton("取消");
        btnSure = createButton("确定");
        View space = new View(context);
        bar.addView(btnCancel);
        // A weight-1 spacer pushes the two buttons to opposite ends of the bar.
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(btnSure);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        mYearWheel = createWheel(wheels);
        mMonthWheel = createWheel(wheels);
        mDayWheel = createWheel(wheels);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // There is one entry per year from START_YEAR to mEndYear inclusive, so the count is
        // mEndYear - 1899.
        String[] years = new String[mEndYear - START_YEAR + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(START_YEAR + i);
        }
        mYearWheel.setViewAdapter(new ArrayWheelAdapter<>(context, years));
        mMonthWheel.setViewAdapter(new ArrayWheelAdapter<>(context, numbers(12)));
        mYearWheel.addChangingListener(this);
        mMonthWheel.addChangingListener(this);
        // This must come after the year and month adapters, because the day count is read from
        // their current items. The first fill uses index 0 for both, meaning January 1900, which
        // gives 31 days.
        updateDays();

        setCanceledOnTouchOutside(true);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Installs default handlers, so both buttons dismiss the dialog even if the caller never
        // sets a listener.
        setCancelButtonListener(null, null);
        setSureButtonListener(null, null);
    }

    private Button createButton(String text) {
        Button button = new Button(mContext, null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setTextColor(0xFF1E88E5);
        return button;
    }

    private WheelView createWheel(LinearLayout parent) {
        WheelView wheel = new WheelView(mContext);
        wheel.setVisibleItems(5);
        // Equal weights split the row into three equal columns.
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * "01".."count"
     */
    private static String[] numbers(int count) {
        String[] items = new String[count];
        for (int i = 0; i < count; i++) {
            // Two-digit, 1-based labels; for example, count 3 gives 01, 02 and 03.
            items[i] = String.format(Locale.CHINA, "%02d", i + 1);
        }
        return items;
    }

    /**
     * 是否使用getDefaultYear/Month/Day作为默认日期
     */
    public boolean isUserDefault() {
        return false;
    }

    public int getDefaultYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 从0开始的月份
     */
    public int getDefaultMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public int getDefaultDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        updateDays();
    }

    /**
     * 按当前年月刷新天数
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() drops the current time fields, so only the chosen year and month matter. The
        // month wheel index is 0-based, like Calendar.MONTH.
        calendar.set(START_YEAR + mYearWheel.getCurrentItem(), mMonthWheel.getCurrentItem(), 1);
        // For example, February 1900 gives 28 and February 1904 gives 29.
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int current = mDayWheel.getCurrentItem();
        mDayWheel.setViewAdapter(new ArrayWheelAdapter<>(mContext, numbers(days)));
        // Keeps the day position when it still exists, otherwise moves to the last day. For
        // example, day 31 (index 30) becomes index 27 when switching to a 28-day February.
        mDayWheel.setCurrentItem(Math.min(current, days - 1));
    }

    @Override
    public void show() {
        Calendar today = Calendar.getInstance();
        // Subclass defaults are read only when isUserDefault returns true; otherwise today's date
        // is used.
        int year = isUserDefault() ? getDefaultYear() : today.get(Calendar.YEAR);
        int month = isUserDefault() ? getDefaultMonth() : today.get(Calendar.MONTH);
        int day = isUserDefault() ? getDefaultDay() : today.get(Calendar.DAY_OF_MONTH);
        // Clamps the year to START_YEAR..mEndYear before converting it to an index. For example, a
        // default year of 1850 selects 1900, and a year after mEndYear selects mEndYear.
        mYearWheel.setCurrentItem(Math.max(0, Math.min(year, mEndYear) - START_YEAR));
        mMonthWheel.setCurrentItem(Math.max(0, Math.min(month, 11)));
        // Runs before the day is placed, so the day wheel already has the chosen month's length.
        updateDays();
        // The day is 1-based, so day 1 maps to index 0, and values below 1 also go to index 0.
        mDayWheel.setCurrentItem(Math.max(0, day - 1));
        super.show();
    }

    /**
     * 设置取消按钮的文字和点击事件, 点击后关闭对话框, 监听收到的年月日都为null
     */
    public void setCancelButtonListener(String text, final OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            btnCancel.setText(text);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // Cancel always passes null for year, month and day, so listeners must check
                    // for null before parsing.
                    listener.onClick(v, null, null, null);
                }
            }
        });
    }

    /**
     * 设置确定按钮的文字和点击事件, 点击后关闭对话框并回传所选的年(yyyy)、月(MM, 从1开始)、日(dd)
     */
    public void setSureButtonListener(String text, final OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            btnSure.setText(text);
        }
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // Converts wheel indexes back to values. For example, year index 10, month
                    // index 0 and day index 4 give "1910", "01" and "05".
                    listener.onClick(v,
                            String.valueOf(START_YEAR + mYearWheel.getCurrentItem()),
                            String.format(Locale.CHINA, "%02d", mMonthWheel.getCurrentItem() + 1),
                            String.format(Locale.CHINA, "%02d", mDayWheel.getCurrentItem() + 1));
                }
            }
        });
    }

    public interface OnClickListener {
        void onClick(View v, String year, String month, String day);
    }
}
