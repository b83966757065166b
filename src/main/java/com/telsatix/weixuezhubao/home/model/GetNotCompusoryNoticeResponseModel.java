/*
 * Plain holder for a number and a tipNotice string, exposed both as public fields and through
 * getters and setters.
 */
package com.telsatix.weixuezhubao.home.model;

public class GetNotCompusoryNoticeResponseModel {

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getTipNotice() {
        return tipNotice;
    }

    public void setTipNotice(String tipNotice) {
        this.tipNotice = tipNotice;
    }

    public int number;
    public String tipNotice;

}
