package com.telsatix.weixuezhubao.utils;

import android.text.TextUtils;

import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.login.modle.UserInfo;

import java.util.regex.Pattern;

/**
 * Checks on the logged-in user and on text the user typed. Null or empty text never matches.
 */
public class VerifyUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern QQ = Pattern.compile("^[1-9]\\d{4,10}$");

    /** True when a user is logged in and is a VIP (getIsVip() == 1). */
    public static boolean isVip() {
        UserInfo userInfo = WxApplication.newInstance().getUserInfo();
        return userInfo != null && userInfo.getIsVip() == 1;
    }

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMobileNumber(String text) {
        return matches(MOBILE, text);
    }

    public static boolean isEmail(String text) {
        return matches(EMAIL, text);
    }

    /** A QQ number: 5 to 11 digits, not starting with 0. */
    public static boolean isQQ(String text) {
        return matches(QQ, text);
    }

    private static boolean matches(Pattern pattern, String text) {
        return !TextUtils.isEmpty(text) && pattern.matcher(text.trim()).matches();
    }
}
