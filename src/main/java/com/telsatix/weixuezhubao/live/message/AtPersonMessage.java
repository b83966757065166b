/*
 * Defines a RongCloud message content type carrying text content plus the accountId, nickName and
 * faceUrl of a person, along with the UserInfo and MentionedInfo from MessageContent. encode
 * writes these as a UTF-8 JSON object and the byte[] constructor reads them back; writeToParcel
 * and the Parcel constructor copy them between Android components in one fixed order. Before
 * encoding, content passes through getEmotion, which replaces [/uHEX] tokens with their
 * characters. The three person fields go into the JSON only when non-empty.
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
 * Registers a different type name from AllShutUpMessage, so the two classes decode separate
 * incoming messages; the flags store it locally and count it as unread.
 */
@MessageTag(value = "CALL:CallStudent", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class AtPersonMessage extends MessageContent {

    /**
     * nickName, accountId and faceUrl are each optional on the wire: encode skips empty values and
     * decoding leaves absent keys null.
     */
    protected String nickName;
    protected String accountId;
    /**
     * 消息内容，文本消息为文字内容
     */
    private String content;

    protected String faceUrl;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    private final static String TAG = "AtPersonMessage";


    /**
     * Required by Parcelable; instances are rebuilt through the Parcel constructor, whose read
     * order must match writeToParcel.
     */
    public static final Parcelable.Creator<AtPersonMessage> CREATOR = new Parcelable.Creator<AtPersonMessage>() {
        @Override
        public AtPersonMessage createFromParcel(Parcel source) {
            return new AtPersonMessage(source);
        }

        @Override
        public AtPersonMessage[] newArray(int size) {
            return new AtPersonMessage[size];
        }
    };

    /**
     * Leaves every field null; obtain uses it and sets only content.
     */
    protected AtPersonMessage() {
    }

    public static AtPersonMessage obtain(String content) {
        AtPersonMessage model = new AtPersonMessage();
        model.setContent(content);
        return model;
    }

    /**
     * 构造函数
     *
     * @param data 实例化传入的参数
     */
    public AtPersonMessage(byte[] data) {
        String jsonStr = null;
        try {
            // UTF-8 is supported on every Java platform, so the catch below does not run in
            // practice.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Each key is applied only if present, so a message lacking faceUrl, for example,
            // keeps faceUrl null; malformed JSON is logged and keeps the fields already set.
            if (jsonObj.has("content"))
                setContent(jsonObj.optString("content"));

            if (jsonObj.has("accountId"))
                setAccountId(jsonObj.optString("accountId"));

            if (jsonObj.has("nickName"))
                setNickName(jsonObj.optString("nickName"));

            if (jsonObj.has("faceUrl"))
                setFaceUrl(jsonObj.optString("faceUrl"));

            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            if (jsonObj.has("mentionedInfo"))
                setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));

        } catch (JSONException e) {
            RLog.e("PresentMessage", "JSONException " + e.getMessage());

        }
    }


    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // content is always written, after emoticon expansion; the person fields, user and
            // mentionedInfo follow only when present.
            jsonObj.put("content", getEmotion(getContent()));

            if (!TextUtils.isEmpty(getAccountId())) {
                jsonObj.put("accountId", getAccountId());
            }

            // An empty nickName is skipped, so after a round trip it reads back as null, not as an
            // empty string.
            if (!TextUtils.isEmpty(getNickName())) {
                jsonObj.put("nickName", getNickName());
            }

            if (!TextUtils.isEmpty(getFaceUrl())) {
                jsonObj.put("faceUrl", getFaceUrl());
            }

            if (this.getJSONUserInfo() != null)
                jsonObj.putOpt("user", this.getJSONUserInfo());

            if (this.getJsonMentionInfo() != null)
                jsonObj.putOpt("mentionedInfo", this.getJsonMentionInfo());
        } catch (JSONException e) {
            RLog.e("PresentMessage", "JSONException " + e.getMessage());
        }
        try {
            // The method reaches its null return only if this UTF-8 encoding throws.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    private String getEmotion(String content) {
        // Matches tokens such as [/u42] and swaps each for the character whose code point is the
        // hex value, so "x[/u42]" becomes "xB"; code points above FFFF yield two chars.
        String regex = "\\[/u([0-9A-Fa-f]+)\\]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String res = matcher.group(1);
            matcher.appendReplacement(sb, String.valueOf(Character.toChars(Integer.parseInt(res, 16))));
        }
        // Appends the text after the last token, which would otherwise be lost.
        matcher.appendTail(sb);

        RLog.d("PresentMessage", "getEmotion--" + sb.toString());
        return sb.toString();
    }

    public void setContent(String content) {
        this.content = content;

    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is content, accountId, nickName, faceUrl, user, mentioned info, and the Parcel
        // constructor reads the same order; it differs from AllShutUpMessage, so the two layouts
        // are not interchangeable.
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, accountId);
        ParcelUtils.writeToParcel(dest, nickName);
        ParcelUtils.writeToParcel(dest, faceUrl);
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
    }

    /**
     * 读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理。因为实现类在这里还是不可知的，所以需要用到模板的方式，继承类名通过模板参数传入。
     * 为实现模板参数的传入，这里定义Creator嵌入接口,内含两个接口函数分别返回单个和多个继承类实例。
     *
     * @param in Parcel的内容。
     */
    public AtPersonMessage(Parcel in) {
        // Reads back in writeToParcel's order; reordering only one side would place values in the
        // wrong fields.
        setContent(ParcelUtils.readFromParcel(in));
        setAccountId(ParcelUtils.readFromParcel(in));
        setNickName(ParcelUtils.readFromParcel(in));
        setFaceUrl(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
    }

    public AtPersonMessage(String content) {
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
