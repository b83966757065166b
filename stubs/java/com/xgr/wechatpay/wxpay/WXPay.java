// Stand-in for EasyPay SDK: the WeChat Pay channel (one instance).
package com.xgr.wechatpay.wxpay;

import com.xgr.easypay.base.IPayStrategy;

public class WXPay implements IPayStrategy<WXPayInfoImpli> {
    private static final WXPay INSTANCE = new WXPay();

    private WXPay() {
    }

    public static WXPay getInstance() {
        return INSTANCE;
    }
}
