// Stand-in for RongCloud IM SDK: the @-mention info carried inside a message content.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MentionedInfo implements Parcelable {
    final List<String> userIdList;
    final String mentionedContent;

    /**
     * The SDK's MentionedInfo has a public constructor that also takes a MentionedType (ALL or
     * PART), plus getters; here there is neither, so only this package can build or read one.
     */
    MentionedInfo(List<String> userIdList, String mentionedContent) {
        this.userIdList = userIdList == null ? new ArrayList<String>() : userIdList;
        this.mentionedContent = mentionedContent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(userIdList);
        dest.writeString(mentionedContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MentionedInfo> CREATOR = new Creator<MentionedInfo>() {
        @Override
        public MentionedInfo createFromParcel(Parcel in) {
            List<String> ids = new ArrayList<String>();
            in.readStringList(ids);
            return new MentionedInfo(ids, in.readString());
        }

        @Override
        public MentionedInfo[] newArray(int size) {
            return new MentionedInfo[size];
        }
    };
}
