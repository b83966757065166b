// Stand-in for EasyPay SDK: the Alipay channel.
package com.xgr.alipay.alipay;

import com.xgr.easypay.base.IPayStrategy;

public class AliPay implements IPayStrategy<AlipayInfoImpli> {
}
