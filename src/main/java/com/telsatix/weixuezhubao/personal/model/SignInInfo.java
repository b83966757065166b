/*
 * Holds sign-in data: a total integral, a sign count and a list of per-day entries. Each entry is
 * a SigninDayBean with a day string, an integral value string and a completion int. Both classes
 * are Serializable, which the list needs, because default serialization of the outer object also
 * writes every element of the list.
 */
package com.telsatix.weixuezhubao.personal.model;

import java.io.Serializable;
import java.util.List;

public class SignInInfo  implements Serializable{
    private int totalIntegral;

    public int getTotalIntegral() {
        return totalIntegral;
    }

    public void setTotalIntegral(int totalIntegral) {
        this.totalIntegral = totalIntegral;
    }

    private int signcount;
    /**
     * getSigninDay returns this same list, so callers that change it change this object. The field
     * stays null until a list is set.
     */
    private List<SigninDayBean> signinDay;

    public int getSigncount() {
        return signcount;
    }

    public void setSigncount(int signcount) {
        this.signcount = signcount;
    }

    public List<SigninDayBean> getSigninDay() {
        return signinDay;
    }

    public void setSigninDay(List<SigninDayBean> signinDay) {
        this.signinDay = signinDay;
    }

    public static class SigninDayBean implements Serializable{

        private String signDay;
        private String integralValue;

        public String getSignDay() {
            return signDay;
        }

        public void setSignDay(String signDay) {
            this.signDay = signDay;
        }

        public String getIntegralValue() {
            return integralValue;
        }

        public void setIntegralValue(String integralValue) {
            this.integralValue = integralValue;
        }

        public int getIsCompleted() {
            return isCompleted;
        }

        public void setIsCompleted(int isCompleted) {
            this.isCompleted = isCompleted;
        }

        private int isCompleted;
    }
}
