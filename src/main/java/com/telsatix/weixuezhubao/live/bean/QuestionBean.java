/*
 * Read-only data: an avatar URL, the question text, an int status, a long time and a list of
 * AnswersBean, each holding only its text. There are no setters, so values arrive through
 * reflection, such as JSON parsing.
 */
package com.telsatix.weixuezhubao.live.bean;

import java.util.List;

/**
 * A question a student asked in a live class, with the teacher's answers.
 */
public class QuestionBean {
    private String faceUrl;
    private String content;
    private int status;
    private long time;
    private List<AnswersBean> answers;

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public List<AnswersBean> getAnswers() {
        return answers;
    }

    public static class AnswersBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
