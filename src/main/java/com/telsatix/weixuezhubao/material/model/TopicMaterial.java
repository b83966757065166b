/*
 * Describes one material topic and can travel between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle fields in exactly the same order and with
 * the same types. That order is not the declaration order: clickNumber comes before brief, and
 * isNew comes last. CREATOR rebuilds instances through the protected Parcel constructor, and the
 * empty constructor lets the fields be filled one at a time.
 */
package com.telsatix.weixuezhubao.material.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资料专辑目录
 */
public class TopicMaterial implements Parcelable {
    public int topicId;//专辑id
    public String topicName;//专辑名称
    public String topicImage;//专辑封面
    public String topicImage2;//专辑海报
    /**
     * A String, not an int, although it holds a count.
     */
    public String matNumber;//资料专辑资料总数
    public String ownerId;//机构id
    public int isPromote;//是否推荐
    public int isHot;//是否热门
    public String brief;//简介
    public int isNew;//是否最新
    public int clickNumber;//点击数
    /**
     * A long; it is written with writeLong and read with readLong, so both sides must keep that
     * width.
     */
    public long upTime;//添加时间


    public TopicMaterial() {

    }

    /**
     * isNew comes before brief in this argument list, unlike the field declarations, so positional
     * calls must follow this order.
     */
    public TopicMaterial(int topicId,
                         String topicName,
                         String topicImage,
                         String topicImage2,
                         String matNumber,
                         String ownerId,
                         int isPromote,
                         int isHot,
                         int isNew,
                         String brief,
                         int clickNumber,
                         long upTime) {
        this.topicId = topicId;
        this.topicName = topicName;
        this.topicImage = topicImage;
        this.topicImage2 = topicImage2;
        this.matNumber = matNumber;
        this.ownerId = ownerId;
        this.isPromote = isPromote;
        this.isHot = isHot;
        this.brief = brief;
        this.isNew = isNew;
        this.clickNumber = clickNumber;
        this.upTime = upTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added or moved here must be added or moved identically in
        // TopicMaterial(Parcel), or every later field is read from the wrong slot.
        dest.writeInt(topicId);
        dest.writeString(topicName);
        dest.writeString(topicImage);
        dest.writeString(topicImage2);
        dest.writeString(matNumber);
        dest.writeString(ownerId);
        dest.writeInt(isPromote);
        dest.writeInt(isHot);
        // clickNumber is written before brief and upTime, and isNew last. The reader mirrors this
        // exact order.
        dest.writeInt(clickNumber);
        dest.writeString(brief);
        dest.writeLong(upTime);
        dest.writeInt(isNew);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them, one read per write.
     */
    protected TopicMaterial(Parcel in) {
        topicId = in.readInt();
        topicName = in.readString();
        topicImage = in.readString();
        topicImage2 = in.readString();
        matNumber = in.readString();
        ownerId = in.readString();
        isPromote = in.readInt();
        isHot = in.readInt();
        clickNumber = in.readInt();
        brief = in.readString();
        upTime = in.readLong();
        isNew = in.readInt();
    }

    /**
     * The Parcelable contract needs a public static CREATOR field to rebuild objects and arrays
     * from a Parcel.
     */
    public static final Creator<TopicMaterial> CREATOR = new Creator<TopicMaterial>() {
        @Override
        public TopicMaterial createFromParcel(Parcel in) {
            return new TopicMaterial(in);
        }

        @Override
        public TopicMaterial[] newArray(int size) {
            return new TopicMaterial[size];
        }
    };
}
