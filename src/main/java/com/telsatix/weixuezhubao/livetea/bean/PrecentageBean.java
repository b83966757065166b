/*
 * Holds the totals of a live class. All three values, the percentage included, stay as strings, so
 * callers must parse them before doing any arithmetic.
 */
package com.telsatix.weixuezhubao.livetea.bean;

/**
 * Totals of gifts or red packets of a live class and the teacher's share.
 */
public class PrecentageBean {
    private String precentage;
    private String sumNumber;
    private String sumPrice;

    public String getPrecentage() {
        return precentage;
    }

    public String getSumNumber() {
        return sumNumber;
    }

    public String getSumPrice() {
        return sumPrice;
    }
}
