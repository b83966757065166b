/*
 * Chat message carrying one text field, content, plus the sender and mention info kept by
 * MessageContent. It travels two ways: encode and the byte[] constructor turn it into and out of a
 * UTF-8 JSON object for the network, while writeToParcel and the Parcel constructor, reached
 * through CREATOR, copy it between processes. Each pair must handle the same fields in the same
 * order.
 */
package com.telsatix.weixuezhubao.live.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value is how the Rong SDK matches an incoming message to this class, so both ends must
 * use the same string; ISPERSISTED and ISCOUNTED have it stored and counted as unread.
 */
@MessageTag(value = "KL:RedMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RedPacketMessage extends MessageContent {
    private final static String TAG = "RedPacketMessage";

    private String content;

    public static final Parcelable.Creator<RedPacketMessage> CREATOR = new Parcelable.Creator<RedPacketMessage>() {
        @Override
        public RedPacketMessage createFromParcel(Parcel source) {
            return new RedPacketMessage(source);
        }

        @Override
        public RedPacketMessage[] newArray(int size) {
            return new RedPacketMessage[size];
        }
    };

    /**
     * Left empty for obtain, which fills content through the setter.
     */
    protected RedPacketMessage() {
    }

    public static RedPacketMessage obtain(String content) {
        RedPacketMessage model = new RedPacketMessage();
        model.setContent(content);
        return model;
    }

    /**
     * Reverse of encode: each key is read only if present, so a missing key leaves its field null;
     * a JSON error is logged and leaves the message partly filled rather than throwing.
     */
    public RedPacketMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content"))
                setContent(jsonObj.optString("content"));
            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            if (jsonObj.has("mentionedInfo"))
                setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // putOpt skips a null value, so a null content is left out of the JSON and stays null
            // when the byte[] constructor finds no "content" key.
            jsonObj.putOpt("content", getContent());
            if (this.getJSONUserInfo() != null)
                jsonObj.putOpt("user", this.getJSONUserInfo());
            if (this.getJsonMentionInfo() != null)
                jsonObj.putOpt("mentionedInfo", this.getJsonMentionInfo());
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these three in exactly this order; a new field must be
        // added at the same place in both.
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
    }

    public RedPacketMessage(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
