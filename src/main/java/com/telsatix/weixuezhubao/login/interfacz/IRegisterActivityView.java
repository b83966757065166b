/*
 * Callback a registration screen implements, invoked once registration succeeds.
 */
package com.telsatix.weixuezhubao.login.interfacz;

import com.telsatix.weixuezhubao.base.interfacz.IView;

public interface IRegisterActivityView extends IView{
    void registerSuccess();
}
