// Stand-in for EasyPay SDK: the order data handed to a payment channel.
package com.xgr.easypay.base;

public interface IPayInfo {
}
