/*
 * Request body for the teacher/addApply endpoint named in its URL annotation. It carries an
 * amount, a type, a bank and an account, all set once by the constructor.
 */
package com.telsatix.weixuezhubao.pay.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.app-backend.example/api", path = "teacher/addApply")
public class ApplyBodyParams extends BodyParams {
    public int amount;
    public int txType;
    public int txBank;
    public String txAccount;

    public ApplyBodyParams(int amount, int txType, int txBank, String txAccount) {
        // The values are stored unchecked, so a zero or negative amount or a null account is sent
        // as given.
        this.amount = amount;
        this.txType = txType;
        this.txBank = txBank;
        this.txAccount = txAccount;
    }
}
