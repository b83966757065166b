/*
 * Carries one push notification and hands it between screens. The Gson-built fields are read back
 * only through getters. The object can travel inside an Intent because writeToParcel and the
 * Parcel constructor move the five strings in one fixed order, and CREATOR rebuilds it on the
 * receiving side.
 */
package com.telsatix.weixuezhubao.push.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A push payload (Gson from the Getui JSON) and the "go to this page" event. msgType is the
 * numeric page code as text (ContentFragment parses it), busId the item on that page. Parcelable
 * for the "pushModel" extras of MainActivity and DialogActivity.
 */
public class PushModel implements Parcelable {

    private String busId;
    private String msgType;
    private String title;
    private String content;
    private String activityUrl;

    public PushModel(String busId, String msgType, String title, String content, String activityUrl) {
        this.busId = busId;
        this.msgType = msgType;
        this.title = title;
        this.content = content;
        this.activityUrl = activityUrl;
    }

    /**
     * The fields must be read in exactly the order writeToParcel writes them. Swapping two lines
     * here without swapping them there would put, for example, the title into msgType.
     */
    protected PushModel(Parcel in) {
        busId = in.readString();
        msgType = in.readString();
        title = in.readString();
        content = in.readString();
        activityUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(busId);
        dest.writeString(msgType);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(activityUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name when it unmarshals a PushModel from Intent
     * extras, so it must stay public, static and named CREATOR.
     */
    public static final Creator<PushModel> CREATOR = new Creator<PushModel>() {
        @Override
        public PushModel createFromParcel(Parcel in) {
            return new PushModel(in);
        }

        @Override
        public PushModel[] newArray(int size) {
            return new PushModel[size];
        }
    };

    public String getBusId() {
        return busId;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getActivityUrl() {
        return activityUrl;
    }
}
