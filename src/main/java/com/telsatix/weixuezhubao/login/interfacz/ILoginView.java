/*
 * Callbacks a login screen implements: success receives the credentials and the still-open
 * progress HUD, failure the message.
 */
package com.telsatix.weixuezhubao.login.interfacz;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.telsatix.weixuezhubao.base.interfacz.IView;

public interface ILoginView extends IView{
    void loginSuccess(String mAccount, String mPassword,SVProgressHUD mSVProgressHUD);

    void loginFailed(String msg);
}
