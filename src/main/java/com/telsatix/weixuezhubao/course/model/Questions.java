/*
 * Holds one quiz question (id, type, score, text, answer string and option list) and lets it
 * travel between components as a Parcelable. Only items has a setter. The other fields are filled
 * solely by the Parcel constructor, which CREATOR calls.
 */
package com.telsatix.weixuezhubao.course.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One quiz question with its options.
 */
public class Questions implements Parcelable {
    private int qId;
    private int qtype;
    private float qscore;
    private String description;
    private String answer;
    private ArrayList<QuestionItem> items;

    public int getqId() {
        return qId;
    }

    public int getQtype() {
        return qtype;
    }

    public float getQscore() {
        return qscore;
    }

    public String getDescription() {
        return description;
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * Returns the held list itself, so a caller's changes show up in this question and in the next
     * parcel write.
     */
    public ArrayList<QuestionItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<QuestionItem> items) {
        this.items = items;
    }

    public static final Creator<Questions> CREATOR = new Creator<Questions>() {
        @Override
        public Questions createFromParcel(Parcel in) {
            return new Questions(in);
        }

        @Override
        public Questions[] newArray(int size) {
            return new Questions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor exactly, since swapping
        // two lines shifts every later field. A null items list is written as a -1 count and read
        // back as null.
        dest.writeInt(qId);
        dest.writeInt(qtype);
        dest.writeFloat(qscore);
        dest.writeString(description);
        dest.writeString(answer);
        dest.writeTypedList(items);
    }

    protected Questions(Parcel in) {
        qId = in.readInt();
        qtype = in.readInt();
        qscore = in.readFloat();
        description = in.readString();
        answer = in.readString();
        items = in.createTypedArrayList(QuestionItem.CREATOR);
    }
}
