// Stand-in for RongCloud IM SDK: plain text message ("RC:TxtMsg"), encoded as {"content","user","mentionedInfo"}.
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class TextMessage extends MessageContent {
    private String content;

    private TextMessage() {
    }

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.content = text;
        return message;
    }

    public TextMessage(byte[] data) {
        content = Json.read(this, data).optString("content", null);
    }

    public String getContent() {
        return content;
    }

    @Override
    public byte[] encode() {
        // Only content is encoded here. The SDK's TextMessage also writes its extra, the sender's
        // user info and the mentioned info when they are set.
        return Json.write(this, Json.of("content", content));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TextMessage> CREATOR = new Creator<TextMessage>() {
        @Override
        public TextMessage createFromParcel(Parcel in) {
            return new TextMessage(in.createByteArray());
        }

        @Override
        public TextMessage[] newArray(int size) {
            return new TextMessage[size];
        }
    };

    @Override
    public String toString() {
        return "TextMessage{" + content + "}";
    }
}
