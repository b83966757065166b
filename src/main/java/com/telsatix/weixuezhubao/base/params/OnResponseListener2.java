/*
 * Adds a failure callback carrying an error-code string, a numeric code and the result payload.
 */
package com.telsatix.weixuezhubao.base.params;

public interface OnResponseListener2<T> extends OnResponseListener<T>{
    void  onFailed2(String errCode, int code, T result);
}
