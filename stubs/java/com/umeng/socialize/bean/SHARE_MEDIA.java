// Stand-in for Umeng share SDK: the share / sign-in platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * The SDK's enum lists many more platforms than these five.
     */
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
