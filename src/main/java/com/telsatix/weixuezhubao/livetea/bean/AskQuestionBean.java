/*
 * Holds one question asked in a live class: who asked (nickname and avatar URL), the text, a long
 * timestamp, a status code, an ignore flag and the answers so far. Its fields are private and it
 * has only getters, so values can only reach it by reflection, as a JSON parser does.
 */
package com.telsatix.weixuezhubao.livetea.bean;

import java.util.List;

/**
 * A student question as the teacher sees it, with answers and ignore state.
 */
public class AskQuestionBean {
    private int iD;
    private String nickName;
    private String faceUrl;
    private String content;
    private long time;
    private int status;
    /**
     * isignore is an int flag, not a boolean, and its values are not interpreted here.
     */
    private int isignore;
    private List<AnswersBean> answers;

    public int getID() {
        return iD;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public int getIsignore() {
        return isignore;
    }

    public List<AnswersBean> getAnswers() {
        return answers;
    }

    /**
     * Each answer keeps only its text.
     */
    public static class AnswersBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
