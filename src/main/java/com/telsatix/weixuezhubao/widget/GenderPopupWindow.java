/*
 * Shows three gender labels in a popup list and reports the picked row as a Gender value. The
 * constructor inflates the layout, gives the window the passed width and wrap-content height, and
 * wires a single-choice list whose rows the inner adapter binds. showAsLocation stores the gender
 * to highlight before showing, and the adapter reads that shared mGender while binding, comparing
 * its ordinal to the row position. A click dismisses the window and maps row 0 to MALE, row 1 to
 * FEMALE and any other row to UNKNOWN before calling the listener.
 */
package com.telsatix.weixuezhubao.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.utils.TextUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Arrays;
import java.util.List;

/**
 * gender pop view
 */
public class GenderPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    /**
     * Row-highlight state. Its ordinal lines up with list positions because MALE, FEMALE and
     * UNKNOWN are declared in the same order as the three labels.
     */
    private Gender mGender = Gender.UNKNOWN;
    private Context mContext;
    private ListView mListView;
    private OnGenderItemClickListener onGenderItemClickListener;


    public GenderPopupWindow(Context mContext, int width) {
        this.mContext = mContext;
        initView(width);
    }

    private void initView(int width) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_window_gender, null);
        setContentView(contentView);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);

        // Alpha 0 makes the window background fully transparent, so only the inflated layout
        // shows.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

        mListView = (ListView) contentView.findViewById(R.id.lv_gender);
        // Three labels in row order, matching MALE, FEMALE and UNKNOWN.
        mListView.setAdapter(new GenderAdapter(mContext, "\u7537", "\u5973", "\u4fdd\u5bc6"));
        mListView.setOnItemClickListener(this);

        // This is always UNKNOWN here, so mGender stays UNKNOWN until showAsLocation supplies a
        // value.
        mGender = getDefaultSelected();
    }

    public void setOnGenderItemClickListener(OnGenderItemClickListener onGenderItemClickListener) {
        this.onGenderItemClickListener = onGenderItemClickListener;
    }

    public Gender getDefaultSelected() {
        return Gender.UNKNOWN;
    }

    /**
     * g is stored before showing so that rows bound during display highlight position g.ordinal().
     * Passing UNKNOWN (ordinal 2) highlights the third row.
     */
    public void showAsLocation(View anchor, int xOff, int yOff, Gender g) {
        mGender = g;
        super.showAsDropDown(anchor, xOff, yOff);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The window is dismissed before the listener runs, and even when no listener is set.
        dismiss();
        if (onGenderItemClickListener != null) {
            // Position 2 keeps this UNKNOWN default.
            Gender gender = Gender.UNKNOWN;
            if (position == 0) {
                gender = Gender.MALE;
            } else if (position == 1) {
                gender = Gender.FEMALE;
            }
            onGenderItemClickListener.onGenderItemClick(view, gender, position);
        }
    }

    public interface OnGenderItemClickListener {
        void onGenderItemClick(View view, Gender gender, int position);
    }

    public enum Gender {
        MALE,
        FEMALE,
        UNKNOWN
    }

    class GenderAdapter extends Adapter<String> implements IHolder<String> {


        @ViewInject(android.R.id.text1)
        private CheckedTextView mItem;

        public GenderAdapter(Context context, List<String> lists) {
            super(context, lists);
        }

        public GenderAdapter(Context context, String... contents) {
            super(context, Arrays.asList(contents));
        }

        @Override
        public int getContentViewId() {
            // Platform single-choice row layout, whose text1 view is a CheckedTextView.
            return android.R.layout.simple_list_item_single_choice;
        }

        @Override
        public IHolder<String> getHolder() {
            return this;
        }

        @Override
        public void bind(View view, String s, int pos) {
            if (!TextUtils.isEmpty(s)) {
                SpannableString ss = new SpannableString(s);
                // The whole label is resized to 13 through TextUtil. Empty labels skip binding
                // entirely.
                ss = TextUtil.setFontSize(ss, 13, 0, s.length());
                mItem.setText(ss);
                // A row is marked selected when its position equals mGender's ordinal.
                mItem.setSelected(mGender.ordinal() == pos);
            }
        }
    }


}
