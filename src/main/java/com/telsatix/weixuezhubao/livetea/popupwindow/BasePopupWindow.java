/*
 * Base for the live-session side panels. It inflates the subclass's layout, binds its views into
 * the subclass fields, and sizes the window to two fifths of the screen width and the screen
 * height minus the action bar. Subclasses supply the layout id and may override loadData.
 */
package com.telsatix.weixuezhubao.livetea.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.utils.DisplayInfoUtils;

public abstract class BasePopupWindow extends PopupWindow {

    Context mContext;
    View mView;

    public BasePopupWindow(Context context) {
        super(context);
        mContext = context;
        // getContentViews runs here, before the subclass constructor body and field initializers,
        // so it must return a constant and not read subclass fields.
        mView = LayoutInflater.from(context).inflate(getContentViews(), null);
        ButterKnife.bind(this, mView);
        setContentView(mView);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.color_translucence)));

        setFocusable(true);
        setOutsideTouchable(true);
        int titleHeight = DisplayInfoUtils.getActionBarHeight(context);
        setWidth(DisplayInfoUtils.getWidth(context) * 2 /5);
        setHeight(DisplayInfoUtils.getHeight(mContext) - titleHeight);
    }

    protected void loadData() {

    }

    protected abstract int getContentViews();

    public void showTosat(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int id) {
        Toast.makeText(mContext, id, Toast.LENGTH_SHORT).show();
    }
}
