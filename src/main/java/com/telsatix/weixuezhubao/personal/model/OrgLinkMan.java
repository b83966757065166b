/*
 * Extends LinkMan with organization id, name, student count, average duration and logo, and
 * carries all of them plus the inherited checked flag through a Parcel. writeToParcel writes the
 * five fields in declaration order and then the flag byte, and CREATOR reads them back in exactly
 * that order. A mismatch would make each read consume bytes meant for another field, for example
 * readString taking an int. Adding a field means adding it at the same position on both sides.
 */
package com.telsatix.weixuezhubao.personal.model;

import android.os.Parcel;

public class OrgLinkMan extends LinkMan {
    public String orgId;
    public String orgName;
    public int studentNumber;
    public int avgDuration;
    public String logo;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.orgId);
        parcel.writeString(this.orgName);
        parcel.writeInt(this.studentNumber);
        parcel.writeInt(this.avgDuration);
        parcel.writeString(this.logo);
        // Written last, so createFromParcel must read it last; LinkMan.CREATOR, which expects the
        // byte first, cannot read this layout.
        parcel.writeByte((byte) (this.isChecked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Hides LinkMan.CREATOR; Android looks up the static CREATOR field on the concrete class, so a
     * parcelled OrgLinkMan comes back as an OrgLinkMan with its extra fields.
     */
    public static final Creator<OrgLinkMan> CREATOR = new Creator<OrgLinkMan>() {

        @Override
        public OrgLinkMan createFromParcel(Parcel source) {
            OrgLinkMan orgLinkMan = new OrgLinkMan();
            orgLinkMan.orgId = source.readString();
            orgLinkMan.orgName = source.readString();
            orgLinkMan.studentNumber = source.readInt();
            orgLinkMan.avgDuration = source.readInt();
            orgLinkMan.logo = source.readString();
            // Any nonzero byte reads as checked, which matches the 1 or 0 written above.
            orgLinkMan.isChecked = source.readByte() != 0;

            return orgLinkMan;
        }

        @Override
        public OrgLinkMan[] newArray(int size) {
            return new OrgLinkMan[size];
        }
    };
}
