/*
 * Holds one present entry (name and icon strings, integer prices, display order, status, audit
 * times and user ids) plus a selection flag, and lets the whole entry travel as an Android Parcel.
 * writeToParcel and the protected Parcel constructor are paired through CREATOR: fields go out in
 * a fixed sequence and come back in that same sequence, so the two lists must change together. The
 * no-arg constructor and setters serve code that fills the object field by field.
 */
package com.telsatix.weixuezhubao.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PresentBean implements Parcelable {
    /**
     * Declared first, but it is written to and read from the parcel last, and toString also lists
     * it last.
     */
    private boolean isSelect;
    private long createTime;
    private String createUserId;
    private int discountPrice;
    private int displayOrder;
    /**
     * Two accessor pairs, getID/setID and getiD/setiD, read and write this one field, so a value
     * set through either pair is seen by both.
     */
    private int iD;
    private String present;
    private String presentIcon;
    private int price;
    private int status;
    private long updateTime;
    private String smallIcon;
    private String updateUserId;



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

    public int getID() {
        return iD;
    }

    public void setID(int iD) {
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

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public int getiD() {
        return iD;
    }

    public void setiD(int iD) {
        this.iD = iD;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }


    /**
     * Leaves every field at its Java default: zero for numbers, null for strings and false for
     * isSelect.
     */
    public PresentBean(){

    }


    /**
     * Each write here is matched one for one by a read in the Parcel constructor. Adding, removing
     * or reordering a write without the matching read shifts every later value; for example,
     * swapping price and status would load each into the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
        // The flag is written as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds an instance in exactly the order writeToParcel used; CREATOR.createFromParcel calls
     * it.
     */
    protected PresentBean(Parcel in) {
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
        // Any nonzero byte reads as true, so the 1 or 0 written above maps back to the original
        // flag.
        this.isSelect = in.readByte() != 0;
    }

    /**
     * Zero means the parcel carries no file descriptors, because every field is a primitive or a
     * String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name when unparceling; createFromParcel delegates to the
     * protected constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<PresentBean> CREATOR = new Creator<PresentBean>() {
        @Override
        public PresentBean createFromParcel(Parcel source) {
            return new PresentBean(source);
        }

        @Override
        public PresentBean[] newArray(int size) {
            return new PresentBean[size];
        }
    };

    /**
     * String fields are wrapped in single quotes, so a null present prints as present='null'.
     */
    @Override
    public String toString() {
        return "PresentBean{" +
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
                '}';
    }
}
