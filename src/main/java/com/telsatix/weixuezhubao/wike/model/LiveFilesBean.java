/*
 * Describes one document page: its id, name, docUrl and thumbUrl, plus an isEdit flag. The object
 * can be sent through a Parcel, for example inside an Intent or a Bundle. CREATOR rebuilds it with
 * the protected Parcel constructor, which must read the fields in exactly the order writeToParcel
 * writes them.
 */
package com.telsatix.weixuezhubao.wike.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One document (material page) of a live course.
 */
public class LiveFilesBean implements Parcelable {
    private String id;
    private String name;
    private String docUrl;
    private String thumbUrl;
    /**
     * isEdit is the only field with a setter, so it is the only value that can change after the
     * object is built. It is included in parceling, so a copy keeps the flag.
     */
    private boolean isEdit;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDocUrl() {
        return docUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public static final Creator<LiveFilesBean> CREATOR = new Creator<LiveFilesBean>() {
        @Override
        public LiveFilesBean createFromParcel(Parcel in) {
            return new LiveFilesBean(in);
        }

        @Override
        public LiveFilesBean[] newArray(int size) {
            return new LiveFilesBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(docUrl);
        dest.writeString(thumbUrl);
        // The flag is sent as a byte: 1 for true and 0 for false. The reader takes any nonzero
        // byte as true.
        dest.writeByte((byte) (isEdit ? 1 : 0));
    }

    /**
     * Fields must be read in the same order writeToParcel wrote them, ending with the flag byte. A
     * new field has to be added at the same place in both methods, or every later value is read
     * into the wrong field.
     */
    protected LiveFilesBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        docUrl = in.readString();
        thumbUrl = in.readString();
        isEdit = in.readByte() != 0;
    }
}
