/*
 * Chat message with two text fields, content and extra, on top of the sender and mention info from
 * MessageContent. encode and the byte[] constructor map it to and from a UTF-8 JSON object, and
 * writeToParcel and the Parcel constructor, used by CREATOR, copy it across processes. The four
 * fields go in the same order in both Parcel methods.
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
 * The tag string identifies this type to the Rong SDK on both ends; it differs from the red packet
 * tag, so each message is decoded by its own class.
 */
@MessageTag(value = "KL:ShutUpMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class ShutUpMessage extends MessageContent {
    private final static String TAG = "ShutUpMessage";

    private String content;
    private String extra;

    public static final Parcelable.Creator<ShutUpMessage> CREATOR = new Parcelable.Creator<ShutUpMessage>() {
        @Override
        public ShutUpMessage createFromParcel(Parcel source) {
            return new ShutUpMessage(source);
        }

        @Override
        public ShutUpMessage[] newArray(int size) {
            return new ShutUpMessage[size];
        }
    };

    /**
     * Empty on purpose; obtain sets only content, so extra starts null.
     */
    protected ShutUpMessage() {
    }

    public static ShutUpMessage obtain(String content) {
        ShutUpMessage model = new ShutUpMessage();
        model.setContent(content);
        return model;
    }

    /**
     * Every key is optional, and a field whose key is absent stays null. A JSONException is only
     * logged, so fields read before the faulty key keep their values.
     */
    public ShutUpMessage(byte[] data) {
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
            if (jsonObj.has("extra"))
                setExtra(jsonObj.optString("extra"));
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
            // putOpt ignores null values; e.g. obtain("x") followed by encode gives only
            // "content", plus "user" or "mentionedInfo" when those are set, and decoding that
            // leaves extra null again.
            jsonObj.putOpt("content", getContent());
            jsonObj.putOpt("extra", getExtra());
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
        // The order here is content, extra, user, mention; the Parcel constructor reads them back
        // in the same order, and swapping any two would mix up the fields.
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
    }

    public ShutUpMessage(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
