/*
 * Action provider whose submenu lists filter entries built from two string arrays, one of titles
 * and one of icon names. Each time the submenu opens, it is cleared and refilled. Each icon name
 * is resolved as a mipmap resource in the app package, and each title is colored white and sized
 * 12 through TextUtil. Clicking an entry passes its item id to the listener.
 */
package com.telsatix.weixuezhubao.widget;

import android.content.Context;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.core.view.ActionProvider;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.utils.TextUtil;

public class MaterialFilterProvider extends ActionProvider implements MenuItem.OnMenuItemClickListener {
    private Context mContext;
    private String[] mTitles;
    private String[] mIcons;

    private OnFilterListener onFilterListener;

    public void setOnFilterListener(OnFilterListener onFilterListener) {
        this.onFilterListener = onFilterListener;
    }

    public MaterialFilterProvider(Context context) {
        super(context);
        mContext = context;
        // The two arrays are read by the same index, so the icon array needs at least as many
        // entries as the titles.
        mTitles = context.getResources().getStringArray(R.array.popup_window_item_name);
        mIcons = context.getResources().getStringArray(R.array.popup_window_item_icon);
    }

    @Override
    public View onCreateActionView() {
        // There is no inline action view. hasSubMenu returning true makes the menu open the
        // submenu instead.
        return null;
    }

    @Override
    public boolean hasSubMenu() {
        return true;
    }

    @Override
    public void onPrepareSubMenu(SubMenu subMenu) {
        int iconId = 0;
        // The submenu is cleared first, so repeated opens do not duplicate entries.
        subMenu.clear();
        int l = mTitles.length;
        for (int i = 0; i < l; i++) {
            // getIdentifier returns 0 when no mipmap has that name.
            iconId = mContext.getResources().getIdentifier(mIcons[i], "mipmap", mContext.getPackageName());
            SpannableString ss = new SpannableString(mTitles[i]);
            ss = TextUtil.setForeColor(ss, mContext.getResources().getColor(R.color.color_text_white), 0, ss.length());
            ss = TextUtil.setFontSize(ss, 12, 0, ss.length());
            // 最后一项使用固定的id 10
            if (i == (l - 1)) {
                i = 10;
            }
            // Example with 4 titles: the items get ids 0, 1, 2 and 10, so the listener sees 10 for
            // the last entry. Assigning 10 also changes the loop counter.
            subMenu.add(0, i, 0, ss).setIcon(iconId).setOnMenuItemClickListener(this);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (onFilterListener != null) {
            onFilterListener.onFilter(item.getItemId());
        }
        // Returning true marks the click as handled even when there is no listener.
        return true;
    }

    public interface OnFilterListener {
        void onFilter(int id);
    }
}
