/*
 * No-op implementation of every OnResponseListener callback, so callers override only what they
 * need; subclass it anonymously with a concrete type so ProgressRequest can read that type.
 */
package com.telsatix.weixuezhubao.base.params;

public class ResponseListener<T> implements OnResponseListener<T> {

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
    public void onFailed(String error) {

    }

    @Override
    public void onFinished() {

    }

}
