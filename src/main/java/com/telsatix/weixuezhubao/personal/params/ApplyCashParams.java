/*
 * Bundles a withdrawal request (amount, method and payee details) for the distribut/applycash
 * endpoint named by @URL.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api", path = "distribut/applycash")
public class ApplyCashParams extends BodyParams{
	
	/**
	 * Kept as a String, so the amount reaches the request exactly as the caller formatted it;
	 * nothing here parses it as a number.
	 */
	public String cashAmount; //提现金额
	
	public int cashWay; 	//提现方式
	
	public String openBank; //银行卡
	
	public String recieveAccount;           // 收款账号
	
	public String recieveName;                 //		收款人姓名

	/**
	 * Copies all five arguments unchanged and validates none of them, so null or empty strings
	 * pass straight through.
	 */
	public ApplyCashParams(String cashAmount, int cashWay,String openBank,String recieveAccount,String recieveName) {
		this.cashAmount = cashAmount;
		this.cashWay = cashWay;
		this.openBank = openBank;
		this.recieveAccount = recieveAccount;
		this.recieveName = recieveName;
	}
	
}
