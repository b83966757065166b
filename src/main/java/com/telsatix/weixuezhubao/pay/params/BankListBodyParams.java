/*
 * Field-less request body for the teacher/getBankList endpoint. Whatever it sends is inherited
 * from BodyParams.
 */
package com.telsatix.weixuezhubao.pay.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.app-backend.example/api", path = "teacher/getBankList")
public class BankListBodyParams extends BodyParams {
}
