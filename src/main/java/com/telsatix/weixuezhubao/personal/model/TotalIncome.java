/*
 * Holds income totals as four doubles (cashed, frozen, rest and total), along with a share count
 * and an update time, each behind a plain getter and setter. It is Serializable with default
 * serialization.
 */
package com.telsatix.weixuezhubao.personal.model;

import java.io.Serializable;

public class TotalIncome  implements Serializable {

    /**
     * Nothing here ties the four amounts together, so the total is not computed from the others
     * and stays whatever its setter was given.
     */
    private double rmbCashedIncome;
    private double rmbFrozenIncome;
    private double rmbRestIncome;
    private double rmbTotalIncome;
    private int shareCount;
    /**
     * updateTime is a raw long, and this class does no conversion on it.
     */
    private long updateTime;

    public double getRmbCashedIncome() {
        return rmbCashedIncome;
    }

    public void setRmbCashedIncome(double rmbCashedIncome) {
        this.rmbCashedIncome = rmbCashedIncome;
    }

    public double getRmbTotalIncome() {
        return rmbTotalIncome;
    }

    public void setRmbTotalIncome(double rmbTotalIncome) {
        this.rmbTotalIncome = rmbTotalIncome;
    }

    public double getRmbRestIncome() {
        return rmbRestIncome;
    }

    public void setRmbRestIncome(double rmbRestIncome) {
        this.rmbRestIncome = rmbRestIncome;
    }

    public double getRmbFrozenIncome() {
        return rmbFrozenIncome;
    }

    public void setRmbFrozenIncome(double rmbFrozenIncome) {
        this.rmbFrozenIncome = rmbFrozenIncome;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
