/*
 * Pairs a grade string with an int medal type through unchecked accessors; Serializable with a
 * layout-derived stream identity.
 */
package com.telsatix.weixuezhubao.personal.model;

import java.io.Serializable;

public class MedalRecord implements Serializable{
    private String grade;
    private int medalType;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getMedalType() {
        return medalType;
    }

    public void setMedalType(int medalType) {
        this.medalType = medalType;
    }
}
