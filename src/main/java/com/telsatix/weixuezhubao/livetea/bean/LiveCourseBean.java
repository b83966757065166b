/*
 * Holds one live course record, with an optional nested recording record, and carries it between
 * Android components inside a Parcel. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor reads them back in exactly that order. The public CREATOR wraps that
 * constructor so that readParcelable, Intent extras and Bundles can rebuild instances. RecordBean
 * follows the same pattern and travels inline in its parent's Parcel. Apart from parcelling, the
 * class is plain getters and setters with no checks, so fields stay 0 or null until they are set.
 */
package com.telsatix.weixuezhubao.livetea.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveCourseBean implements Parcelable {
    /**
     * This field is written last to the Parcel and read last from it.
     */
    private int wikeManagerId;
    /**
     * An int here, while RecordBean's cId is a String, so the two cannot be compared or copied
     * directly.
     */
    private int cId;
    private String cImage;
    private String cTitle;
    private int courseType;
    private int duration;
    private int hots;
    private String introduction;
    private int isProhibited;
    private String liveType;
    private int managerId;
    private int onlineNumber;
    private int ownerId;
    private int price;
    /**
     * May be null: writeParcelable stores a null marker, and readParcelable then gives back null,
     * so readers of getRecord must check it.
     */
    private RecordBean record;
    private int score;
    /**
     * A long, written with writeLong and read with readLong. Changing the type on only one side
     * would shift every later read by four bytes.
     */
    private long startTime;
    private int status;
    private int students;
    private String teacher;
    private int teacherId;
    private String teacherIntro;
    private int type;
    /**
     * Also a long. The same pairing rule as startTime applies to it.
     */
    private long upTime;
    private int vipPrice;

    public int getWikeManagerId() {
        return wikeManagerId;
    }

    public void setWikeManagerId(int wikeManagerId) {
        this.wikeManagerId = wikeManagerId;
    }

    public int getCId() {
        return cId;
    }

    public void setCId(int cId) {
        this.cId = cId;
    }

    public String getCImage() {
        return cImage;
    }

    public void setCImage(String cImage) {
        this.cImage = cImage;
    }

    public String getCTitle() {
        return cTitle;
    }

    public void setCTitle(String cTitle) {
        this.cTitle = cTitle;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getHots() {
        return hots;
    }

    public void setHots(int hots) {
        this.hots = hots;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getIsProhibited() {
        return isProhibited;
    }

    public void setIsProhibited(int isProhibited) {
        this.isProhibited = isProhibited;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public int getManagerId() {
        return managerId;
    }

    public void setManagerId(int managerId) {
        this.managerId = managerId;
    }

    public int getOnlineNumber() {
        return onlineNumber;
    }

    public void setOnlineNumber(int onlineNumber) {
        this.onlineNumber = onlineNumber;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public RecordBean getRecord() {
        return record;
    }

    public void setRecord(RecordBean record) {
        this.record = record;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStudents() {
        return students;
    }

    public void setStudents(int students) {
        this.students = students;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherIntro() {
        return teacherIntro;
    }

    public void setTeacherIntro(String teacherIntro) {
        this.teacherIntro = teacherIntro;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUpTime() {
        return upTime;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public int getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(int vipPrice) {
        this.vipPrice = vipPrice;
    }

    /**
     * A recording record nested inside a course. It is parcelled field by field with its own
     * order, separate from the outer class.
     */
    public static class RecordBean implements Parcelable {
        private String cId;
        private int courseId;
        private String courseName;
        private String hlsUrl;
        private String httpUrl;
        /**
         * Reached through getID and setID, so the property name seen by callers follows those
         * accessors.
         */
        private int iD;
        private String pushUrl;
        private String rtmpUrl;

        public String getCId() {
            return cId;
        }

        public void setCId(String cId) {
            this.cId = cId;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getHlsUrl() {
            return hlsUrl;
        }

        public void setHlsUrl(String hlsUrl) {
            this.hlsUrl = hlsUrl;
        }

        public String getHttpUrl() {
            return httpUrl;
        }

        public void setHttpUrl(String httpUrl) {
            this.httpUrl = httpUrl;
        }

        public int getID() {
            return iD;
        }

        public void setID(int iD) {
            this.iD = iD;
        }

        public String getPushUrl() {
            return pushUrl;
        }

        public void setPushUrl(String pushUrl) {
            this.pushUrl = pushUrl;
        }

        public String getRtmpUrl() {
            return rtmpUrl;
        }

        public void setRtmpUrl(String rtmpUrl) {
            this.rtmpUrl = rtmpUrl;
        }

        @Override
        public int describeContents() {
            // 0 means the contents hold no file descriptors, which is true because every field is
            // a String or a primitive.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString accepts null, so unset URLs and names round-trip as null. Each write
            // here must match the read at the same position in the Parcel constructor.
            dest.writeString(this.cId);
            dest.writeInt(this.courseId);
            dest.writeString(this.courseName);
            dest.writeString(this.hlsUrl);
            dest.writeString(this.httpUrl);
            dest.writeInt(this.iD);
            dest.writeString(this.pushUrl);
            dest.writeString(this.rtmpUrl);
        }

        public RecordBean() {
        }

        /**
         * A Parcel has no field names, only positions. If a read is skipped or moved, every later
         * field gets the wrong bytes, for example courseName landing in hlsUrl.
         */
        protected RecordBean(Parcel in) {
            this.cId = in.readString();
            this.courseId = in.readInt();
            this.courseName = in.readString();
            this.hlsUrl = in.readString();
            this.httpUrl = in.readString();
            this.iD = in.readInt();
            this.pushUrl = in.readString();
            this.rtmpUrl = in.readString();
        }

        /**
         * Android finds this public static field by the name CREATOR through reflection when
         * readParcelable rebuilds a RecordBean, so it must keep that name and stay public.
         */
        public static final Parcelable.Creator<RecordBean> CREATOR = new Parcelable.Creator<RecordBean>() {
            @Override
            public RecordBean createFromParcel(Parcel source) {
                return new RecordBean(source);
            }

            @Override
            public RecordBean[] newArray(int size) {
                // Gives an array of the requested size filled with nulls, which Parcel fills in
                // when it reads typed arrays.
                return new RecordBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        // 0 because neither this object nor its record holds file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // There are 25 writes, one per field, ending with wikeManagerId. The Parcel constructor
        // below must mirror this sequence exactly, including the two writeLong calls.
        dest.writeInt(this.cId);
        dest.writeString(this.cImage);
        dest.writeString(this.cTitle);
        dest.writeInt(this.courseType);
        dest.writeInt(this.duration);
        dest.writeInt(this.hots);
        dest.writeString(this.introduction);
        dest.writeInt(this.isProhibited);
        dest.writeString(this.liveType);
        dest.writeInt(this.managerId);
        dest.writeInt(this.onlineNumber);
        dest.writeInt(this.ownerId);
        dest.writeInt(this.price);
        // Writes the class name and then RecordBean's own eight fields inline, so the record's
        // bytes sit between price and score in the stream.
        dest.writeParcelable(this.record, flags);
        dest.writeInt(this.score);
        dest.writeLong(this.startTime);
        dest.writeInt(this.status);
        dest.writeInt(this.students);
        dest.writeString(this.teacher);
        dest.writeInt(this.teacherId);
        dest.writeString(this.teacherIntro);
        dest.writeInt(this.type);
        dest.writeLong(this.upTime);
        dest.writeInt(this.vipPrice);
        dest.writeInt(this.wikeManagerId);
    }

    /**
     * Leaves every field at 0 or null. Callers fill the object through the setters.
     */
    public LiveCourseBean() {
    }

    /**
     * Reads must follow writeToParcel position by position. For example, dropping the readString
     * for cImage would load the cTitle text into cImage, and every later field would shift.
     */
    protected LiveCourseBean(Parcel in) {
        this.cId = in.readInt();
        this.cImage = in.readString();
        this.cTitle = in.readString();
        this.courseType = in.readInt();
        this.duration = in.readInt();
        this.hots = in.readInt();
        this.introduction = in.readString();
        this.isProhibited = in.readInt();
        this.liveType = in.readString();
        this.managerId = in.readInt();
        this.onlineNumber = in.readInt();
        this.ownerId = in.readInt();
        this.price = in.readInt();
        // Passing RecordBean's class loader lets readParcelable find the app class named in the
        // stream. The framework's default loader may not see app classes.
        this.record = in.readParcelable(RecordBean.class.getClassLoader());
        this.score = in.readInt();
        this.startTime = in.readLong();
        this.status = in.readInt();
        this.students = in.readInt();
        this.teacher = in.readString();
        this.teacherId = in.readInt();
        this.teacherIntro = in.readString();
        this.type = in.readInt();
        this.upTime = in.readLong();
        this.vipPrice = in.readInt();
        this.wikeManagerId = in.readInt();
    }

    /**
     * Required by Parcelable under this exact public static name. createFromParcel hands the
     * Parcel to the protected constructor above.
     */
    public static final Parcelable.Creator<LiveCourseBean> CREATOR = new Parcelable.Creator<LiveCourseBean>() {
        @Override
        public LiveCourseBean createFromParcel(Parcel source) {
            return new LiveCourseBean(source);
        }

        @Override
        public LiveCourseBean[] newArray(int size) {
            // Returns an array of nulls sized for typed array reads.
            return new LiveCourseBean[size];
        }
    };
}
