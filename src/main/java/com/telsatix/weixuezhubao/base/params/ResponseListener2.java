/*
 * The same no-op base as ResponseListener plus onFailed2, which sendRequest's failure path calls
 * with the error code and parsed results before onFailed.
 */
package com.telsatix.weixuezhubao.base.params;

public class ResponseListener2<T> implements OnResponseListener2<T> {

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(int totalSize, T response) {

    }

    @Override
    public void onSuccess(T response) {

    }

    @Override
    public void onFailed2(String error, int errorNo, T results) {

    }

    @Override
    public void onFailed(String error) {

    }

    @Override
    public void onFinished() {

    }

}
