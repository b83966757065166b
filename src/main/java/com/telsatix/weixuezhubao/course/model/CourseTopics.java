/*
 * Topic bundle of counters, images, intro-page settings, subscription state and prices that
 * Android can pass through a Parcel. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor reads them back in that same order and with the same types, so the two must
 * be edited together. The course list is not part of the parcel form. The only declared
 * constructor reads from a Parcel, so new instances are built through CREATOR.
 */
package com.telsatix.weixuezhubao.course.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CourseTopics implements Parcelable{

    public int selectNum;
    public int topicId;
    public String topicName;
    public String topicImage;
    public String topicImage2;
    public String matNumber;
    public String brief;
    public int courseNumber;
    public String ownerId;//所属机构标识
    public int isPromote;
    public int isHot;
    public int isNew;
    public int clickNumber;
    public long upTime;
    public int introType;
    public String introImgUrl;
    public String introImgSize;
    public String introDetail;
    public int isSubscribe;//是否订阅
    public double price;//课程价格
    public double vipPrice;//VIP价格
    /**
     * The parcel methods neither write nor read this list, so a copy made through CREATOR holds
     * null here.
     */
    public List<Course> courses;

    /**
     * Reads must mirror writeToParcel one for one; swapping topicName and topicImage here, for
     * example, would give each the other's value without any error.
     */
    protected CourseTopics(Parcel in) {
        selectNum = in.readInt();
        topicId = in.readInt();
        topicName = in.readString();
        topicImage = in.readString();
        topicImage2 = in.readString();
        matNumber = in.readString();
        brief = in.readString();
        courseNumber = in.readInt();
        ownerId = in.readString();
        isPromote = in.readInt();
        isHot = in.readInt();
        isNew = in.readInt();
        clickNumber = in.readInt();
        // upTime is the only long, so it needs readLong to stay aligned with the writeLong call.
        upTime = in.readLong();
        introType = in.readInt();
        introImgUrl = in.readString();
        introImgSize = in.readString();
        introDetail = in.readString();
        isSubscribe = in.readInt();
        price = in.readDouble();
        vipPrice = in.readDouble();
    }

    /**
     * flags is ignored; every field except courses goes out as a primitive or a string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(selectNum);
        dest.writeInt(topicId);
        dest.writeString(topicName);
        dest.writeString(topicImage);
        dest.writeString(topicImage2);
        dest.writeString(matNumber);
        dest.writeString(brief);
        dest.writeInt(courseNumber);
        dest.writeString(ownerId);
        dest.writeInt(isPromote);
        dest.writeInt(isHot);
        dest.writeInt(isNew);
        dest.writeInt(clickNumber);
        dest.writeLong(upTime);
        dest.writeInt(introType);
        dest.writeString(introImgUrl);
        dest.writeString(introImgSize);
        dest.writeString(introDetail);
        dest.writeInt(isSubscribe);
        dest.writeDouble(price);
        dest.writeDouble(vipPrice);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances, and
     * unparcelling fails without it.
     */
    public static final Creator<CourseTopics> CREATOR = new Creator<CourseTopics>() {
        @Override
        public CourseTopics createFromParcel(Parcel in) {
            return new CourseTopics(in);
        }

        @Override
        public CourseTopics[] newArray(int size) {
            return new CourseTopics[size];
        }
    };
}
