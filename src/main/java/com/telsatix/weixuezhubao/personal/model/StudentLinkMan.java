/*
 * Extends LinkMan with a student id, name, code, face URL, position and duration, and moves them
 * across a Parcel together with the inherited isChecked flag. writeToParcel and CREATOR must list
 * the same seven values in the same order.
 */
package com.telsatix.weixuezhubao.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StudentLinkMan extends LinkMan {

    public String studentId;
    public String studentName;
    public String studentCode;
    public String faceUrl;
    public String position;
    public int duration;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(studentId);
        parcel.writeString(studentName);
        parcel.writeString(studentCode);
        parcel.writeString(faceUrl);
        parcel.writeString(position);
        parcel.writeInt(duration);
        // The boolean travels as one byte, 1 or 0, and the reader treats any nonzero byte as true.
        parcel.writeByte((byte) (isChecked ? 1 : 0));
    }

    public static final Parcelable.Creator<StudentLinkMan> CREATOR = new Parcelable.Creator<StudentLinkMan>() {
        @Override
        public StudentLinkMan createFromParcel(Parcel in) {
            // The instance is built with the no-arg constructor, so the only state restored from
            // the parcel is these seven values.
            StudentLinkMan man = new StudentLinkMan();
            man.studentId = in.readString();
            man.studentName = in.readString();
            man.studentCode = in.readString();
            man.faceUrl = in.readString();
            man.position = in.readString();
            man.duration = in.readInt();
            man.isChecked = in.readByte() != 0;
            return man;
        }

        @Override
        public StudentLinkMan[] newArray(int size) {
            return new StudentLinkMan[size];
        }
    };
}
