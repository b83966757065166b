// Stand-in for RongCloud IM SDK: image message ("RC:ImgMsg"), encoded as {"content": base64, "imageUri": remote uri}.
// Local and thumbnail uris stay on this device and are not encoded.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    /**
     * The SDK's ImageMessage has getters for the remote, local and thumbnail uris; here only
     * getBase64 reads anything back.
     */
    private String base64;
    private Uri remoteUri;
    private Uri localUri;
    private Uri thumUri;

    private ImageMessage() {
    }

    public static ImageMessage obtain() {
        return new ImageMessage();
    }

    public ImageMessage(byte[] data) {
        JSONObject json = Json.read(this, data);
        base64 = json.optString("content", null);
        String remote = json.optString("imageUri", null);
        remoteUri = remote == null ? null : Uri.parse(remote);
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }

    public void setThumUri(Uri thumUri) {
        this.thumUri = thumUri;
    }

    @Override
    public byte[] encode() {
        return Json.write(this, Json.of("content", base64, "imageUri", remoteUri == null ? null : remoteUri.toString()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel in) {
            return new ImageMessage(in.createByteArray());
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
