/*
 * Parcelable description of a present item: its name and icons, prices, status, display order,
 * timestamps, an interval, a list of animation strings, and a selection flag. writeToParcel and
 * the Parcel constructor share one fixed order of fifteen values, and toString prints the same
 * fields in that order. integralPric and selectStatus have accessors but are not written to the
 * parcel, so an instance rebuilt from a Parcel has 0 and null for them.
 */
package com.telsatix.weixuezhubao.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewPresentBean implements Parcelable {

    /**
     * createTime : 1562121097000
     * createUserId : null
     * discountPrice : 0
     * displayOrder : 0
     * id : 0
     * present : 小红鞋
     * presentIcon :
     * price : 0
     * status : 1
     * updateTime : 1562121042000
     * updateUserId : null
     */

    private long createTime;
    /**
     * Both user id fields are strings, matching the null values shown in the sample above.
     */
    private String createUserId;
    private int discountPrice;
    private int displayOrder;
    private int iD;
    private String present;
    private String presentIcon;
    private int price;
    private int status;
    private long updateTime;
    private String smallIcon;
    private String updateUserId;

    /**
     * UI-side selection flag, set through setSelect; it is parcelled as a single byte.
     */
    private boolean isSelect;
    private int integralPric;
    private String selectStatus;

    public int getIntegralPric() {
        return integralPric;
    }

    public void setIntegralPric(int integralPric) {
        this.integralPric = integralPric;
    }

    public String getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(String selectStatus) {
        this.selectStatus = selectStatus;
    }

    /**
     * Declared after the other fields, but in the parcel they are written last, after isSelect.
     */
    private int intervals;
    private List<String> animations;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public int getiD() {
        return iD;
    }

    public void setiD(int iD) {
        this.iD = iD;
    }

    public String getPresent() {
        return present;
    }

    public void setPresent(String present) {
        this.present = present;
    }

    public String getPresentIcon() {
        return presentIcon;
    }

    public void setPresentIcon(String presentIcon) {
        this.presentIcon = presentIcon;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getIntervals() {
        return intervals;
    }

    public void setIntervals(int intervals) {
        this.intervals = intervals;
    }

    public List<String> getAnimations() {
        return animations;
    }

    public void setAnimations(List<String> animations) {
        this.animations = animations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel layout: a long first, then strings and ints, a second long at position ten, two
        // strings, the flag byte, intervals and finally the string list. The constructor below
        // reads the values in the same order, so any new field must go at the same position in
        // both methods.
        dest.writeLong(this.createTime);
        dest.writeString(this.createUserId);
        dest.writeInt(this.discountPrice);
        dest.writeInt(this.displayOrder);
        dest.writeInt(this.iD);
        dest.writeString(this.present);
        dest.writeString(this.presentIcon);
        dest.writeInt(this.price);
        dest.writeInt(this.status);
        dest.writeLong(this.updateTime);
        dest.writeString(this.smallIcon);
        dest.writeString(this.updateUserId);
        // The boolean is stored as one byte: true becomes 1, and reading treats any nonzero byte
        // as true, so 1 comes back as true and 0 as false.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.intervals);
        // animations may be null: writeStringList records the null, and createStringArrayList then
        // returns null.
        dest.writeStringList(this.animations);
    }

    /**
     * Leaves every field at its default value (0, false or null) for callers that fill the object
     * through setters.
     */
    public NewPresentBean() {
    }

    /**
     * Reached through CREATOR; reads the fifteen values in exactly the order writeToParcel wrote
     * them.
     */
    protected NewPresentBean(Parcel in) {
        this.createTime = in.readLong();
        this.createUserId = in.readString();
        this.discountPrice = in.readInt();
        this.displayOrder = in.readInt();
        this.iD = in.readInt();
        this.present = in.readString();
        this.presentIcon = in.readString();
        this.price = in.readInt();
        this.status = in.readInt();
        this.updateTime = in.readLong();
        this.smallIcon = in.readString();
        this.updateUserId = in.readString();
        this.isSelect = in.readByte() != 0;
        this.intervals = in.readInt();
        this.animations = in.createStringArrayList();
    }

    /**
     * Android rebuilds NewPresentBean from a Parcel through this static CREATOR field; newArray
     * builds typed arrays.
     */
    public static final Parcelable.Creator<NewPresentBean> CREATOR = new Parcelable.Creator<NewPresentBean>() {
        @Override
        public NewPresentBean createFromParcel(Parcel source) {
            return new NewPresentBean(source);
        }

        @Override
        public NewPresentBean[] newArray(int size) {
            return new NewPresentBean[size];
        }
    };

    /**
     * Prints the same fifteen fields as the parcel, with string values in single quotes;
     * integralPric and selectStatus are left out. For example, a default instance prints
     * createTime=0 and present='null'.
     */
    @Override
    public String toString() {
        return "NewPresentBean{" +
                "createTime=" + createTime +
                ", createUserId='" + createUserId + '\'' +
                ", discountPrice=" + discountPrice +
                ", displayOrder=" + displayOrder +
                ", iD=" + iD +
                ", present='" + present + '\'' +
                ", presentIcon='" + presentIcon + '\'' +
                ", price=" + price +
                ", status=" + status +
                ", updateTime=" + updateTime +
                ", smallIcon='" + smallIcon + '\'' +
                ", updateUserId='" + updateUserId + '\'' +
                ", isSelect=" + isSelect +
                ", intervals=" + intervals +
                ", animations=" + animations +
                '}';
    }
}
