/*
 * Methods the bound Service's binder exposes to the binding Activity.
 */
package com.telsatix.weixuezhubao.service;

/**
 * 这是我们要通过Activity绑定Service之后
 * 在Activity中访问Service的方法
 */
public interface IService {
    public void getService();
}
