/*
 * Parcelable holder of one checked flag: writeToParcel writes it as a single byte, 1 or 0, and
 * CREATOR reads that byte back, treating any nonzero value as true. A subclass that adds fields
 * must override both sides and keep the write and read order identical.
 */
package com.telsatix.weixuezhubao.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LinkMan implements Parcelable {
    public boolean isChecked = false;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte((byte) (this.isChecked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LinkMan> CREATOR = new Creator<LinkMan>() {

        @Override
        public LinkMan createFromParcel(Parcel source) {
            LinkMan linkMan = new LinkMan();
            linkMan.isChecked = source.readByte() != 0;
            return linkMan;
        }

        @Override
        public LinkMan[] newArray(int size) {
            return new LinkMan[size];
        }
    };
}
