// Stand-in for EasyPay SDK: a payment channel (Alipay, WeChat Pay) taking its own kind of order data.
package com.xgr.easypay.base;

/**
 * There is no pay method, unlike the library's channel interface.
 */
public interface IPayStrategy<T extends IPayInfo> {
}
