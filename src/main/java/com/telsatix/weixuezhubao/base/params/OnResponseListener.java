/*
 * Callbacks a request reports to: start, success with or without a total count, a failure message,
 * and finish.
 */
package com.telsatix.weixuezhubao.base.params;

public interface OnResponseListener<T> {

    void onStart();

    void onSuccess(T result);

    void onSuccess(int totalSize, T result);

    void onFailed(String errorMsg);

    void onFinished();

}
