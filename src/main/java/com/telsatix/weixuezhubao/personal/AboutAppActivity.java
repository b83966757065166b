/*
 * Shows the app's about screen: the version name and contact strings from resources. A long press
 * copies the QQ number, the first eight characters of the WeChat text, or the email to the
 * clipboard. Tapping the consult entry asks for confirmation and then places a call to the phone
 * resource. On API 23+ it requests CALL_PHONE at runtime and, once granted, places the call from
 * onRequestPermissionsResult. Two other entries hand off to FirtAppInfoHelper to open the privacy
 * and user agreements.
 */
package com.telsatix.weixuezhubao.personal;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.firtAppInfo.helper.FirtAppInfoHelper;
import com.telsatix.weixuezhubao.utils.AppUtils;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBox;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBoxInterface;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 关于微学主包界面
 */
public class AboutAppActivity extends BaseActivity {
    /**
     * xUtils fills these annotated fields from the layout by view id; initView dereferences them,
     * so it depends on that injection having completed first.
     */
    @ViewInject(R.id.iv)
    private TextView tvVersion;//显示版本号
    @ViewInject(R.id.tv_phone_number)
    private TextView tvPhone;//显示手机号码
    @ViewInject(R.id.tv_qq)
    private TextView tvQQ;//显示QQ号码
    @ViewInject(R.id.tv_weixi)
    private TextView tvWeiXi;//显示微信号
    @ViewInject(R.id.tv_email)
    private TextView tvEmail;//显示邮箱
    @ViewInject(R.id.custom_phone_number)
    private FrameLayout phoneLayout;
    @ViewInject(R.id.custom_email)
    private FrameLayout emailLayout;
    @ViewInject(R.id.custom_QQ)
    private FrameLayout qqLayout;
    
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; any other request
     * code falls through the switch untouched.
     */
    private static final int REQUEST_PERMISSION_CALL_PHONE_CODE = 3;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_about_app;
    }

    @Override
    public boolean isShowNetworkTip() {
        return false;
    }

    @Override
    public void initView() {
        getCustomTitleView().setText(R.string.about_activity_titile);
        Resources resources = getResources();
        String phoneStr = resources.getString(R.string.about_activity_phone);
        final String qqStr = resources.getString(R.string.about_activity_qq);
        final String emailStr = resources.getString(R.string.about_activity_email);
        final String weixinStr = resources.getString(R.string.about_activity_weixi);
        tvVersion.setText("v " + AppUtils.getVersionName(this));
        tvPhone.setText(phoneStr);
        tvQQ.setText(qqStr);
        tvWeiXi.setText(setTextSize(weixinStr));
        tvEmail.setText(emailStr);

        // Each long-click listener returns true to consume the press, so no ordinary click fires
        // after it.
        qqLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText(qqStr);

                // tip_already_copy holds a #name# placeholder, replaced here with the label of
                // what was copied.
                showToast(getString(R.string.tip_already_copy).replace("#name#", getString(R.string.about_activity_qq_copy_key)));

                return true;
            }
        });

        tvWeiXi.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copies only characters 0–7, the same range setTextSize enlarges to 15dip,
                // leaving out the smaller tail. A string shorter than 8 characters makes substring
                // throw StringIndexOutOfBoundsException.
                String substringStr = weixinStr.substring(0,8);
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText(substringStr);

                showToast(getString(R.string.tip_already_copy).replace("#name#",
                        getString(R.string.about_activity_wechat_copy_key)));
                return true;
            }
        });

        tvEmail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText(emailStr);

                showToast(getString(R.string.tip_already_copy).replace("#name#",
                        getString(R.string.about_activity_email_copy_key)));

                return true;
            }
        });
    }

    @OnClick(R.id.tv_mine_edition_way)
    public void consultService(View v) {
        MessageBox.Builder builder = new MessageBox.Builder(this);
        builder.setMessage(getString(R.string.tip_phone_call_ask));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.sure), new MessageBoxInterface.OnClickListener() {
            @Override
            public void onClick(MessageBoxInterface mbi) {
                // Below API 23 CALL_PHONE is granted at install, so the check is skipped and the
                // call goes straight through.
                if (Build.VERSION.SDK_INT >= 23) {
                    int permissionPhone = checkSelfPermission(Manifest.permission.CALL_PHONE);
                    if (permissionPhone != PackageManager.PERMISSION_GRANTED) {
                        // Returning defers the call; if the user grants,
                        // onRequestPermissionsResult places it with the same phone resource.
                        requestPermissions(new String[] {Manifest.permission.CALL_PHONE},
                                REQUEST_PERMISSION_CALL_PHONE_CODE);
                        return ;
                    }
                }
                openCallUi(getResources().getString(R.string.about_activity_phone));
            }
        });
        builder.create().show();
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
        case REQUEST_PERMISSION_CALL_PHONE_CODE:
            // An empty grantResults array, as from an interrupted request, is treated like a
            // denial and only shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCallUi(getResources().getString(R.string.about_activity_phone));
            } else {
                showToast("用户拒绝申请拨打电话权限");
            }
            break;
        }
    }
    
    private void openCallUi(String phoneNumber) {
        // ACTION_CALL dials at once, without the dialer's confirmation, and needs CALL_PHONE; a
        // SecurityException from a missing grant is printed and swallowed, so nothing visible
        // happens.
        Intent phoneintent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        try {
            startActivity(phoneintent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
    
    @OnClick(R.id.tv_privacy_agreement)
    public void priClick(View v){
        FirtAppInfoHelper.INSTANCE.openPrivateUrl(this);
    }

    @OnClick(R.id.tv_user_agreement)
    public void onClick(View view) {
        FirtAppInfoHelper.INSTANCE.openUserUrl(this);
    }


    /**
     * @param str
     * @return 改变文字大小
     */
    private SpannableString setTextSize(String str) {
        // Splits the text at index 8, with sizes in dip because of the true flag. For example, a
        // 12-character string gets 15dip on characters 0–7 and 10dip on 8–11. A string shorter
        // than 8 characters makes setSpan throw.
        SpannableString spannableString = new SpannableString(str);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(15, true);
        spannableString.setSpan(absoluteSizeSpan, 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(10, true);
        spannableString.setSpan(absoluteSizeSpan1, 8, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    protected void onDestroy() {
        // Drops this activity's references to the injected views before the base class's onDestroy
        // runs.
        tvVersion = null;
        tvPhone = null;
        tvQQ = null;
        tvWeiXi = null;
        tvEmail = null;
        phoneLayout = null;
        emailLayout = null;
        qqLayout = null;
        super.onDestroy();
    }
}
