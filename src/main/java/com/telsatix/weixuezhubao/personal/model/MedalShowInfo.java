/*
 * Holds medal summary counters together with four separate lists of MedalBean entries, one list
 * per category name. MedalBean carries one grade string for each of the four categories, and
 * MedalInfo reuses that same nested type for its single combined list. Getters return the stored
 * lists themselves, so changes a caller makes to a returned list are shared with everyone holding
 * this object. Each list is null until its setter is called. Counters default to 0.
 */
package com.telsatix.weixuezhubao.personal.model;

import java.io.Serializable;
import java.util.List;

public class MedalShowInfo implements Serializable {

    /**
     * These counters have the same names as those in MedalInfo, but nothing here copies values
     * between the two classes.
     */
    private int totalDuration;
    private int remarkCount;
    private int signMax;
    private int selectedLive;
    /**
     * All four lists share the MedalBean type; nothing links a list to the one grade field of
     * MedalBean that matches its category, so any field may be set on an entry in any list.
     */
    private List<MedalBean> stuMedal;
    private List<MedalBean> signinMedal;
    private List<MedalBean> commentMedal;
    private List<MedalBean> liveMedal;

    public int getSignMax() {
        return signMax;
    }

    public void setSignMax(int signMax) {
        this.signMax = signMax;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public int getSelectedLive() {
        return selectedLive;
    }

    public void setSelectedLive(int selectedLive) {
        this.selectedLive = selectedLive;
    }

    public int getRemarkCount() {
        return remarkCount;
    }

    public void setRemarkCount(int remarkCount) {
        this.remarkCount = remarkCount;
    }

    public List<MedalBean> getSigninMedal() {
        return signinMedal;
    }

    public void setSigninMedal(List<MedalBean> signinMedal) {
        this.signinMedal = signinMedal;
    }

    public List<MedalBean> getLiveMedal() {
        return liveMedal;
    }

    public void setLiveMedal(List<MedalBean> liveMedal) {
        this.liveMedal = liveMedal;
    }


    public List<MedalBean> getStuMedal() {
        return stuMedal;
    }

    public void setStuMedal(List<MedalBean> stuMedal) {
        this.stuMedal = stuMedal;
    }

    public List<MedalBean> getCommentMedal() {
        return commentMedal;
    }

    public void setCommentMedal(List<MedalBean> commentMedal) {
        this.commentMedal = commentMedal;
    }

    /**
     * Static, so instances exist without an outer MedalShowInfo; a non-static inner class would
     * hold a hidden reference to the outer object and serialize it along with each entry.
     */
    public static class MedalBean implements Serializable {

        /**
         * Each grade string is null until set; an entry may carry any mix of the four.
         */
        private String signinGrade;

        private String stuGrade;

        private String commentGrade;

        private String liveGrade;

        public String getSigninGrade() {
            return signinGrade;
        }

        public void setSigninGrade(String signinGrade) {
            this.signinGrade = signinGrade;
        }

        public String getLiveGrade() {
            return liveGrade;
        }

        public void setLiveGrade(String liveGrade) {
            this.liveGrade = liveGrade;
        }

        public String getStuGrade() {
            return stuGrade;
        }

        public void setStuGrade(String stuGrade) {
            this.stuGrade = stuGrade;
        }


        public String getCommentGrade() {
            return commentGrade;
        }

        public void setCommentGrade(String commentGrade) {
            this.commentGrade = commentGrade;
        }
    }


}
