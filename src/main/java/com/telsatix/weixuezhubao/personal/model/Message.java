/*
 * Carries one message between screens by writing its fields to a Parcel and reading them back in
 * the same fixed order. Only status, isSelected and update have setters, but content, sendTime,
 * status, busType, position and isSelected are also public fields that callers can change
 * directly. Because a Parcel carries no field names, the Parcel constructor and writeToParcel must
 * list fields in identical order and type.
 */
package com.telsatix.weixuezhubao.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message from getmsgs. Parcelable because it travels as the "message" extra to
 * MessageDetailsActivity; also posted on EventBus (a bare new Message() means "messages changed",
 * one with update set means "this one was read"). status 0 is unread, 1 read. busType/busId pick
 * the screen its link opens. position and isSelected are local list state.
 */
public class Message implements Parcelable {

    private int msgId;
    private int type;
    private String sender;
    private String faceUrl;
    public String content;
    private String hrefContent;
    public long sendTime;
    public int status;
    public int busType;
    private int busId;
    private String activityUrl;
    public int position;
    public boolean isSelected;
    private boolean update;

    public Message() {
    }

    /**
     * Reads the 14 values in exactly the order writeToParcel wrote them; a new field must go at
     * the same spot in both methods, or every later value shifts.
     */
    protected Message(Parcel in) {
        msgId = in.readInt();
        type = in.readInt();
        sender = in.readString();
        faceUrl = in.readString();
        content = in.readString();
        hrefContent = in.readString();
        sendTime = in.readLong();
        status = in.readInt();
        busType = in.readInt();
        busId = in.readInt();
        activityUrl = in.readString();
        position = in.readInt();
        // Each boolean travels as one byte: any nonzero byte reads as true, and writeToParcel only
        // writes 1 or 0.
        isSelected = in.readByte() != 0;
        update = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(msgId);
        dest.writeInt(type);
        dest.writeString(sender);
        dest.writeString(faceUrl);
        dest.writeString(content);
        dest.writeString(hrefContent);
        dest.writeLong(sendTime);
        dest.writeInt(status);
        dest.writeInt(busType);
        dest.writeInt(busId);
        dest.writeString(activityUrl);
        dest.writeInt(position);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (update ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // None of the fields holds a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Parcelable requires this; createFromParcel rebuilds the extra on the receiving side through
     * the Parcel constructor.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    public int getMsgId() {
        return msgId;
    }

    public int getType() {
        return type;
    }

    public String getSender() {
        return sender;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getContent() {
        return content;
    }

    public String getHrefContent() {
        return hrefContent;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBusType() {
        return busType;
    }

    public int getBusId() {
        return busId;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isUpdate() {
        return update;
    }

    /**
     * Only the local flag changes; a copy already parceled keeps the value it had when written.
     */
    public void setUpdate(boolean update) {
        this.update = update;
    }
}
