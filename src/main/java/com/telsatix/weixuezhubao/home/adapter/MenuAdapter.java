/*
 * Binds Menu items to layout_menu_item rows through the MenuHolder that getHolder creates. Each
 * row gets the item's icon and title. The title is tinted with textColor. In personal-center mode
 * the row also gets the centre action-sheet background and 20dp padding on the left and right.
 * Both branches of the mIsTeacher check apply the same styling, so rows look the same for any
 * isTeacher value.
 */
package com.telsatix.weixuezhubao.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.home.model.Menu;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class MenuAdapter extends Adapter<Menu> {
    /**
     * textColor stays white until setTextColor is called.
     */
    private int textColor = Color.WHITE, redColor = Color.RED;
    private boolean isPersonCenter = false;
    private UserInfo userInfo = null;
    private int newMsgCount, remarkMsgCount;
    private int mIsTeacher;

    /**
     * isPersonCenter is a boxed Boolean that is unboxed into the primitive field, so passing null
     * throws NullPointerException.
     */
    public MenuAdapter(Context cxt, List<Menu> list, Boolean isPersonCenter, int isTeacher) {
        super(cxt, list);
        this.isPersonCenter = isPersonCenter;
        mIsTeacher=isTeacher;
    }

    /**
     * Only stores the values; nothing here redraws rows that are already bound.
     */
    public void setUserInfo(UserInfo userInfo, int newMsgCount, int remarkMsgCount) {
        this.userInfo = userInfo;
        this.newMsgCount = newMsgCount;
        this.remarkMsgCount = remarkMsgCount;
    }

    /**
     * Rows already on screen keep their old colour until they are bound again.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public IHolder<Menu> getHolder() {
        return new MenuHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_menu_item;
    }

    public void cleareRemarkMsgCount() {
    }

    class MenuHolder implements IHolder<Menu> {
        @ViewInject(R.id.iv_menu_icon)
        public ImageView menuIcon;
        @ViewInject(R.id.tv_menu_title)
        public TextView menuTitle;
        @ViewInject(R.id.tv_msg_count)
        public TextView tvMsgCount;

        @Override
        public void bind(View view, Menu data, int position) {
            // With null data the row is left as it is, so a reused row keeps whatever it showed
            // last.
            if (data != null) {
                menuIcon.setImageResource(data.menuIconResId);
                menuTitle.setText(data.menuTitle);
                if(mIsTeacher==0){
                    menuTitle.setTextColor(textColor);
                    if (isPersonCenter) {
                        view.setBackgroundResource(R.drawable.actionsheet_center);
                        // Top and bottom padding are set to 0, which replaces any vertical padding
                        // the layout gave the row.
                        view.setPadding(DensityUtil.dip2px(20), 0, DensityUtil.dip2px(20), 0);
                    }
                }else{
                        menuTitle.setTextColor(textColor);
                        if (isPersonCenter) {
                            view.setBackgroundResource(R.drawable.actionsheet_center);
                            view.setPadding(DensityUtil.dip2px(20), 0, DensityUtil.dip2px(20), 0);
                        }
                }
            }
        }
    }

}
