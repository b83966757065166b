/*
 * One answer option of a question: its text, the parent question id, display order, option id, a
 * correct-answer flag and a local selected flag. It can travel through an Android Parcel, but
 * writeToParcel and the Parcel constructor handle only five fields, in the same order, and leave
 * isSelect out.
 */
package com.telsatix.weixuezhubao.course.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 题目选项
 */
//每个选项
public class QuestionItem implements Parcelable {
    private String idesc;//选项内容
    private int qId;//问题ID
    private int iorder;//选项顺序
    private int iId;//选项ID
    /**
     * No constructor sets this and the parcel methods skip it, so it is false after creation and
     * after a Parcel round trip.
     */
    private boolean isSelect;//是否被选
    private int isAnswer;//1:正确答案

    public QuestionItem(){

    }
    /**
     * Sets every field except isSelect.
     */
    public QuestionItem(String idesc, int qId, int iorder, int iId, int isAnswer){
        this.idesc = idesc;
        this.qId = qId;
        this.iorder = iorder;
        this.iId = iId;
        this.isAnswer = isAnswer;
    }

    public String getIdesc() {
        return idesc;
    }

    public void setIdesc(String idesc) {
        this.idesc = idesc;
    }

    public int getqId() {
        return qId;
    }

    public void setqId(int qId) {
        this.qId = qId;
    }

    public int getIorder() {
        return iorder;
    }

    public void setIorder(int iorder) {
        this.iorder = iorder;
    }

    public int getiId() {
        return iId;
    }

    public void setiId(int iId) {
        this.iId = iId;
    }

    public int getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(int isAnswer) {
        this.isAnswer = isAnswer;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Android uses this static CREATOR to rebuild options from a Parcel and to size arrays of
     * them.
     */
    public static final Creator<QuestionItem> CREATOR = new Creator<QuestionItem>() {
        @Override
        public QuestionItem createFromParcel(Parcel in) {
            return new QuestionItem(in);
        }

        @Override
        public QuestionItem[] newArray(int size) {
            return new QuestionItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order idesc, qId, iorder, iId, isAnswer, and the Parcel constructor below must
     * read the same order and types.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idesc);
        dest.writeInt(qId);
        dest.writeInt(iorder);
        dest.writeInt(iId);
        dest.writeInt(isAnswer);
    }

    protected QuestionItem(Parcel in) {
        idesc=in.readString();
        qId=in.readInt();
        iorder=in.readInt();
        iId=in.readInt();
        isAnswer=in.readInt();
    }
}
