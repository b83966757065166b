/*
 * Action provider whose submenu lists organizations from a list set through setmOrg. Opening the
 * submenu clears it and, if the list has entries, adds one item per Org, labeled with its owner
 * name in white at size 12 and using the list index as the item id. A click looks the Org up by
 * that id and hands it to the listener.
 */
package com.telsatix.weixuezhubao.widget;

import android.content.Context;
import android.text.SpannableString;
import android.util.Log;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.core.view.ActionProvider;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.home.model.Org;
import com.telsatix.weixuezhubao.utils.TextUtil;

import java.util.List;

public class MyCourseFilterProvider extends ActionProvider implements MenuItem.OnMenuItemClickListener {
    private Context mContext;
    private List<Org> mOrg;

    private OnOrgFilterListener onFilterListener;

    public void setOnOrgFilterListener(OnOrgFilterListener onFilterListener) {
        this.onFilterListener = onFilterListener;
    }

    public MyCourseFilterProvider(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The list is kept by reference and read again on each submenu open and each click.
     */
    public void setmOrg(List<Org> mOrg) {
        this.mOrg = mOrg;
    }

    @Override
    public View onCreateActionView() {
        return null;
    }

    @Override
    public boolean hasSubMenu() {
        return true;
    }

    @Override
    public void onPrepareSubMenu(SubMenu subMenu) {
        subMenu.clear();
        // A null or empty list leaves the submenu empty.
        if (this.mOrg == null || this.mOrg.size() < 1) {
            return;
        }
        int l = this.mOrg.size();

        SpannableString ss;
        for (int i = 0; i < l; i++) {
            ss = new SpannableString(mOrg.get(i).getOwnerName());
            ss = TextUtil.setForeColor(ss, mContext.getResources().getColor(R.color.color_text_white), 0, ss.length());
            ss = TextUtil.setFontSize(ss, 12, 0, ss.length());
            // Ids equal list positions, which onMenuItemClick relies on.
            subMenu.add(0, i, 0, ss).setOnMenuItemClickListener(this);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (onFilterListener != null) {
            Log.e("MyCourseFilterProvider", item.getItemId() + "");
            // The lookup uses the current list, so it must keep the order it had when the menu was
            // built. For example, item id 2 returns mOrg.get(2).
            onFilterListener.onOrgFilter(mOrg.get(item.getItemId()));
        }
        // The click is consumed even when there is no listener.
        return true;
    }

    public interface OnOrgFilterListener {
        void onOrgFilter(Org org);
    }
}
