/*
 * Mutable holder for id, nickname and sortLetters. SortAdapter groups rows by the upper-cased
 * first character of sortLetters, not of nickname, so rows whose sortLetters is null or empty land
 * under '#'.
 */
package com.telsatix.weixuezhubao.live.bean;

/**
 * An online user in the @-mention contact list; also posted on EventBus when picked.
 */
public class SortModel {
    private int id;
    private String nickname;
    private String sortLetters;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
