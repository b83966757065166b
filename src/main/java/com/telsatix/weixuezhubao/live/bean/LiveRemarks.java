/*
 * Models a remark with its author, counts, timestamp, labels and a list of replies, and makes it
 * Parcelable so it can be passed between Android components. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order and with the same types. The nested
 * ReplysBean follows the same pattern and is parcelled as a typed list through its own CREATOR.
 * The only constructor takes a Parcel, so outside the package and subclasses, instances come from
 * CREATOR.
 */
package com.telsatix.weixuezhubao.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveRemarks implements Parcelable {

    /**
     * accountId : 0
     * content :
     * courseId : 0
     * faceUrl :
     * iD : 0
     * imgUrls :
     * nickName :
     * replyNum : 0
     * score : 0
     * status : 0
     * thumbNumber : 0
     * thumbUrls :
     * remarkTime : 0 时间戳
     * labels : [""]
     * replys : [{"accountId":0,"iD":0,"remarkId":0,"replyContent":"","replyFaceUrl":"","replyId":0,"replyNickname":"","replyTime":0,"replyType":0,"thumbNumber":0}]
     */

    private int accountId;
    private String content;
    private int courseId;
    private String faceUrl;
    private int iD;
    private String imgUrls;
    /**
     * thumbUrls and imgUrls are each stored as one string rather than a list; the sample above
     * shows them empty.
     */
    private String thumbUrls;
    private String nickName;
    private int replyNum;
    private int score;
    private int status;
    private int thumbNumber;
    /**
     * The timestamp is a long and is parcelled with writeLong and readLong, so values beyond int
     * range survive a round trip.
     */
    private long remarkTime;
    /**
     * Either list may be null. writeStringList and writeTypedList record a null marker, and
     * createStringArrayList and createTypedArrayList then return null, so a null list is still
     * null after unparcelling.
     */
    private List<String> labels;
    private List<ReplysBean> replys;

    /**
     * This int flag is not in the field notes above and is parcelled with writeInt like the other
     * counters.
     */
    private int isThumbsup;

    public String getThumbUrls() {
        return thumbUrls;
    }

    public void setThumbUrls(String thumbUrls) {
        this.thumbUrls = thumbUrls;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }


    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getID() {
        return iD;
    }

    public void setID(int iD) {
        this.iD = iD;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getThumbNumber() {
        return thumbNumber;
    }

    public void setThumbNumber(int thumbNumber) {
        this.thumbNumber = thumbNumber;
    }

    public long getRemarkTime() {
        return remarkTime;
    }

    public void setRemarkTime(long remarkTime) {
        this.remarkTime = remarkTime;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public List<ReplysBean> getReplys() {
        return replys;
    }

    public void setReplys(List<ReplysBean> replys) {
        this.replys = replys;
    }

    public int getIsThumbsup() {
        return isThumbsup;
    }

    public void setIsThumbsup(int isThumbsup) {
        this.isThumbsup = isThumbsup;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order below is the wire format. nickName, thumbUrls and imgUrls are written in
        // that order, which differs from their declaration order, and the constructor reads them
        // back the same way. Swapping two string writes on only one side would silently exchange
        // those values after unparcelling.
        dest.writeInt(this.accountId);
        dest.writeString(this.content);
        dest.writeInt(this.courseId);
        dest.writeString(this.faceUrl);
        dest.writeInt(this.iD);
        dest.writeString(this.nickName);
        dest.writeString(this.thumbUrls);
        dest.writeString(this.imgUrls);
        dest.writeInt(this.replyNum);
        dest.writeInt(this.score);
        dest.writeInt(this.status);
        dest.writeInt(this.thumbNumber);
        dest.writeLong(this.remarkTime);
        // Each read takes the next value from the parcel, so moving this write alone, before the
        // two lists, would shift every later read on the other side.
        dest.writeInt(this.isThumbsup);
        dest.writeStringList(this.labels);
        // writeTypedList calls writeToParcel on each ReplysBean, and the constructor below
        // rebuilds each one with ReplysBean.CREATOR.
        dest.writeTypedList(this.replys);
    }

    /**
     * Mirrors writeToParcel one for one: fourteen scalar values followed by the string list and
     * the reply list. Each read must match the type and position of its write.
     */
    protected LiveRemarks(Parcel in) {
        this.accountId = in.readInt();
        this.content = in.readString();
        this.courseId = in.readInt();
        this.faceUrl = in.readString();
        this.iD = in.readInt();
        this.nickName = in.readString();
        this.thumbUrls = in.readString();
        this.imgUrls = in.readString();
        this.replyNum = in.readInt();
        this.score = in.readInt();
        this.status = in.readInt();
        this.thumbNumber = in.readInt();
        this.remarkTime = in.readLong();
        this.isThumbsup = in.readInt();
        this.labels = in.createStringArrayList();
        // Each reply is rebuilt through ReplysBean.CREATOR, so ReplysBean's own write and read
        // order must agree as well.
        this.replys = in.createTypedArrayList(ReplysBean.CREATOR);
    }

    /**
     * Android looks up this static field named CREATOR to rebuild LiveRemarks from a Parcel;
     * newArray supplies typed arrays when an array of remarks is unparcelled.
     */
    public static final Parcelable.Creator<LiveRemarks> CREATOR = new Parcelable.Creator<LiveRemarks>() {
        @Override
        public LiveRemarks createFromParcel(Parcel source) {
            return new LiveRemarks(source);
        }

        @Override
        public LiveRemarks[] newArray(int size) {
            return new LiveRemarks[size];
        }
    };


    /**
     * A reply to a remark. It is static, so it needs no LiveRemarks instance and can be created
     * through its public no-argument constructor or from a Parcel.
     */
    public static class ReplysBean implements Parcelable {
        /**
         * accountId : 0
         * iD : 0
         * remarkId : 0
         * replyContent :
         * replyFaceUrl :
         * replyId : 0
         * replyNickname :
         * replyTime : 0
         * replyType : 0
         * thumbNumber : 0
         */

        private int accountId;
        private int iD;
        private int remarkId;
        private String replyContent;
        private String replyFaceUrl;
        private int replyId;
        private String replyNickname;
        private long replyTime;
        private int replyType;
        private int thumbNumber;
        /**
         * Like the outer class, this reply keeps an int flag that the field notes above do not
         * mention.
         */
        private int isThumbsup;

        public int getAccountId() {
            return accountId;
        }

        public void setAccountId(int accountId) {
            this.accountId = accountId;
        }

        public int getID() {
            return iD;
        }

        public void setID(int iD) {
            this.iD = iD;
        }

        public int getRemarkId() {
            return remarkId;
        }

        public void setRemarkId(int remarkId) {
            this.remarkId = remarkId;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public String getReplyFaceUrl() {
            return replyFaceUrl;
        }

        public void setReplyFaceUrl(String replyFaceUrl) {
            this.replyFaceUrl = replyFaceUrl;
        }

        public int getReplyId() {
            return replyId;
        }

        public void setReplyId(int replyId) {
            this.replyId = replyId;
        }

        public String getReplyNickname() {
            return replyNickname;
        }

        public void setReplyNickname(String replyNickname) {
            this.replyNickname = replyNickname;
        }

        public long getReplyTime() {
            return replyTime;
        }

        public void setReplyTime(long replyTime) {
            this.replyTime = replyTime;
        }

        public int getReplyType() {
            return replyType;
        }

        public void setReplyType(int replyType) {
            this.replyType = replyType;
        }

        public int getThumbNumber() {
            return thumbNumber;
        }

        public void setThumbNumber(int thumbNumber) {
            this.thumbNumber = thumbNumber;
        }

        public int getIsThumbsup() {
            return isThumbsup;
        }

        public void setIsThumbsup(int isThumbsup) {
            this.isThumbsup = isThumbsup;
        }

        public ReplysBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes eleven values in declaration order: seven ints, three strings and the long
            // replyTime. The constructor below reads them in the same order.
            dest.writeInt(this.accountId);
            dest.writeInt(this.iD);
            dest.writeInt(this.remarkId);
            dest.writeString(this.replyContent);
            dest.writeString(this.replyFaceUrl);
            dest.writeInt(this.replyId);
            dest.writeString(this.replyNickname);
            dest.writeLong(this.replyTime);
            dest.writeInt(this.replyType);
            dest.writeInt(this.thumbNumber);
            dest.writeInt(this.isThumbsup);
        }

        /**
         * Reads mirror writeToParcel above value for value; adding a field means adding it at the
         * same position in both methods.
         */
        protected ReplysBean(Parcel in) {
            this.accountId = in.readInt();
            this.iD = in.readInt();
            this.remarkId = in.readInt();
            this.replyContent = in.readString();
            this.replyFaceUrl = in.readString();
            this.replyId = in.readInt();
            this.replyNickname = in.readString();
            this.replyTime = in.readLong();
            this.replyType = in.readInt();
            this.thumbNumber = in.readInt();
            this.isThumbsup = in.readInt();
        }

        /**
         * Used when a ReplysBean is unparcelled on its own, and by LiveRemarks'
         * createTypedArrayList for each element of the reply list.
         */
        public static final Parcelable.Creator<ReplysBean> CREATOR = new Parcelable.Creator<ReplysBean>() {
            @Override
            public ReplysBean createFromParcel(Parcel source) {
                return new ReplysBean(source);
            }

            @Override
            public ReplysBean[] newArray(int size) {
                return new ReplysBean[size];
            }
        };
    }
}
