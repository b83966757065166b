/*
 * Lets callers ask the view for a short message, given as text or as a string resource id.
 */
package com.telsatix.weixuezhubao.base.interfacz;

/**
 * Mvp模式下View接口的基类
 */
public interface IView {

    void toast(String msg);

    void toast(int resId);

}
