/*
 * Groups medal summary counters (total duration, remark count, max sign, selected live), a sign
 * string, and one combined list of MedalShowInfo.MedalBean entries, all through plain accessors.
 * The element type is borrowed from MedalShowInfo, so a change to that nested class also changes
 * what this list holds and how it serializes. The list is stored and returned by reference, so a
 * caller's edits to the returned list are visible through this object.
 */
package com.telsatix.weixuezhubao.personal.model;

import java.io.Serializable;
import java.util.List;

public class MedalInfo implements Serializable {

    private int totalDuration;
    private int remarkCount;
    private int signMax;
    private String sign;
    private int selectedLive;
    /**
     * The field name starts with a capital letter, unlike every other field here; its accessors
     * still use the camel-case name MedalInfoList.
     */
    private List<MedalShowInfo.MedalBean> MedalInfoList;

    public int getSignMax() {
        return signMax;
    }

    public void setSignMax(int signMax) {
        this.signMax = signMax;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public int getSelectedLive() {
        return selectedLive;
    }

    public void setSelectedLive(int selectedLive) {
        this.selectedLive = selectedLive;
    }

    public int getRemarkCount() {
        return remarkCount;
    }

    public void setRemarkCount(int remarkCount) {
        this.remarkCount = remarkCount;
    }

    public List<MedalShowInfo.MedalBean> getMedalInfoList() {
        return MedalInfoList;
    }

    public void setMedalInfoList(List<MedalShowInfo.MedalBean> medalInfoList) {
        // The parameter medalInfoList and the field MedalInfoList differ only in case, so no this
        // qualifier is needed; renaming the parameter to match the field would turn this line into
        // a self-assignment that leaves the field null.
        MedalInfoList = medalInfoList;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
