/*
 * Defines a RongCloud message content type carrying a text content and an optional extra string,
 * plus the UserInfo and MentionedInfo held by MessageContent. It has two wire forms: encode writes
 * a UTF-8 JSON object and the byte[] constructor reads it back, while writeToParcel and the Parcel
 * constructor move it between Android components. Before encoding, content passes through
 * getEmotion, which turns [/uHEX] tokens into the characters they name. The two parcel methods
 * must read and write the fields in the same order.
 */
package com.telsatix.weixuezhubao.live.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value is the type name sent with every message of this class; ISPERSISTED together with
 * ISCOUNTED makes the library store it locally and count it as unread.
 */
@MessageTag(value = "CALL:ChatStudent", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class AllShutUpMessage extends MessageContent {

    /**
     * Optional free-form string; encode leaves it out when it is null or empty, so after a round
     * trip an empty extra comes back as null.
     */
    protected String extra;
    /**
     * 消息内容，文本消息为文字内容
     */
    private String content;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    private final static String TAG = "AllShutUpMessage";


    /**
     * Required by Parcelable; it rebuilds instances through the Parcel constructor, whose read
     * order must match writeToParcel.
     */
    public static final Parcelable.Creator<AllShutUpMessage> CREATOR = new Parcelable.Creator<AllShutUpMessage>() {
        @Override
        public AllShutUpMessage createFromParcel(Parcel source) {
            return new AllShutUpMessage(source);
        }

        @Override
        public AllShutUpMessage[] newArray(int size) {
            return new AllShutUpMessage[size];
        }
    };

    /**
     * Leaves every field null; obtain uses it and then sets only content.
     */
    protected AllShutUpMessage() {
    }

    public static AllShutUpMessage obtain(String content) {
        AllShutUpMessage model = new AllShutUpMessage();
        model.setContent(content);
        return model;
    }

    /**
     * 构造函数
     *
     * @param data 实例化传入的参数
     */
    public AllShutUpMessage(byte[] data) {
        String jsonStr = null;
        try {
            // Every Java platform supports UTF-8, so this catch does not run in practice.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Each key is read only when present, so a missing key leaves that field null; a
            // JSONException from malformed text is logged and keeps whatever fields were already
            // set.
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
            // content is always written, after emoticon tokens are expanded; extra, user and
            // mentionedInfo are added only when present.
            jsonObj.put("content", getEmotion(getContent()));

            if (!TextUtils.isEmpty(getExtra())) {
                jsonObj.put("extra", getExtra());
            }

            if (this.getJSONUserInfo() != null)
                jsonObj.putOpt("user", this.getJSONUserInfo());

            if (this.getJsonMentionInfo() != null)
                jsonObj.putOpt("mentionedInfo", this.getJsonMentionInfo());
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
        try {
            // The method reaches its final null return only if this UTF-8 encoding throws.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    private String getEmotion(String content) {
        // Matches tokens such as [/u41]; the hex digits are parsed as a code point and the token
        // is replaced by that character, so "a[/u41]b" becomes "aAb", and code points above FFFF
        // become a surrogate pair of two chars.
        String regex = "\\[/u([0-9A-Fa-f]+)\\]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String res = matcher.group(1);
            matcher.appendReplacement(sb, String.valueOf(Character.toChars(Integer.parseInt(res, 16))));
        }
        // Copies the text after the last token; without it any trailing text would be dropped.
        matcher.appendTail(sb);

        RLog.d(TAG, "getEmotion--" + sb.toString());
        return sb.toString();
    }

    public void setContent(String content) {
        this.content = content;

    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes extra, content, user, then mentioned info; the Parcel constructor reads in
        // exactly this order, so both must change together.
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
    }

    /**
     * 读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理。因为实现类在这里还是不可知的，所以需要用到模板的方式，继承类名通过模板参数传入。
     * 为实现模板参数的传入，这里定义Creator嵌入接口,内含两个接口函数分别返回单个和多个继承类实例。
     *
     * @param in Parcel的内容。
     */
    public AllShutUpMessage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
    }

    /**
     * Sets only content, the same as obtain does.
     */
    public AllShutUpMessage(String content) {
        setContent(content);
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

}
