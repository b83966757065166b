// Stand-in for RongCloud IM SDK: image-and-text message ("RC:ImgTextMsg"), encoded as
// {"title","content","imageUri","url"}.
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

/**
 * The SDK's RichContentMessage also encodes an extra field and the sender's user info, while this
 * stub writes only these four fields.
 */
@MessageTag(value = "RC:ImgTextMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RichContentMessage extends MessageContent {
    private final String title;
    private final String content;
    private final String imageUri;
    private final String url;

    public RichContentMessage(byte[] data) {
        JSONObject json = Json.read(this, data);
        title = json.optString("title", null);
        content = json.optString("content", null);
        imageUri = json.optString("imageUri", null);
        url = json.optString("url", null);
    }

    @Override
    public byte[] encode() {
        return Json.write(this, Json.of("title", title, "content", content, "imageUri", imageUri, "url", url));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RichContentMessage> CREATOR = new Creator<RichContentMessage>() {
        @Override
        public RichContentMessage createFromParcel(Parcel in) {
            return new RichContentMessage(in.createByteArray());
        }

        @Override
        public RichContentMessage[] newArray(int size) {
            return new RichContentMessage[size];
        }
    };
}
