/*
 * Builds a request body whose one field, orderNumbers, joins the given numbers with commas, so
 * ("A1", "B2") becomes "A1,B2". No number may itself contain a comma, or it would read as two.
 */
package com.telsatix.weixuezhubao.personal.params;

import android.text.TextUtils;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * Request body for "deletecreditorder"; orderNumbers are the order numbers, joined with commas.
 */
@URL(host = "https://api.example/api", path = "deletecreditorder")
public class DeleteCreditorderBodyParams extends BodyParams {

    public String orderNumbers;

    public DeleteCreditorderBodyParams(String... orderNumbers) {
        this.orderNumbers = TextUtils.join(",", orderNumbers);
    }
}
