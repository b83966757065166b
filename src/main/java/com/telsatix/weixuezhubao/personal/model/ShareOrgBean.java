/*
 * Holds a share URL, content text and logo string and carries them between Android components as a
 * Parcelable. The three fields are public and are also exposed through getters and setters.
 */
package com.telsatix.weixuezhubao.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareOrgBean implements Parcelable {
    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String shareurl;
    public String content;
    public String logo;

    public ShareOrgBean(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes content, then shareurl, then logo. The Parcel constructor reads them in that same
        // order, so reordering either side swaps the values on the receiving end.
        parcel.writeString(content);
        parcel.writeString(shareurl);
        parcel.writeString(logo);

    }

    protected ShareOrgBean(Parcel in) {
        content = in.readString();
        shareurl = in.readString();
        logo = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR, and createFromParcel delegates to the protected
     * Parcel constructor.
     */
    public static final Creator<ShareOrgBean> CREATOR = new Creator<ShareOrgBean>() {
        @Override
        public ShareOrgBean createFromParcel(Parcel in) {
            return new ShareOrgBean(in);
        }

        @Override
        public ShareOrgBean[] newArray(int size) {
            return new ShareOrgBean[size];
        }
    };
}
