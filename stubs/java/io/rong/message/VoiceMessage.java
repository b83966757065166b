// Stand-in for RongCloud IM SDK: voice message ("RC:VcMsg"), encoded as {"content": base64 audio, "duration": seconds}.
// The local file uri is not encoded.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class VoiceMessage extends MessageContent {
    private Uri uri;
    private int duration;
    private String base64;

    private VoiceMessage() {
    }

    public static VoiceMessage obtain(Uri uri, int duration) {
        VoiceMessage message = new VoiceMessage();
        message.uri = uri;
        message.duration = duration;
        return message;
    }

    public VoiceMessage(byte[] data) {
        JSONObject json = Json.read(this, data);
        base64 = json.optString("content", null);
        duration = json.optInt("duration");
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public byte[] encode() {
        return Json.write(this, Json.of("content", base64, "duration", duration));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The uri is not parcelled, so a copy made through CREATOR has a null uri. The SDK's
        // VoiceMessage writes its uri to the parcel.
        dest.writeByteArray(encode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VoiceMessage> CREATOR = new Creator<VoiceMessage>() {
        @Override
        public VoiceMessage createFromParcel(Parcel in) {
            return new VoiceMessage(in.createByteArray());
        }

        @Override
        public VoiceMessage[] newArray(int size) {
            return new VoiceMessage[size];
        }
    };
}
