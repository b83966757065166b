/*
 * Read-only nested structure: a content string and a UserBean with string id, name and portrait.
 * No setters exist, so the fields are filled by reflection, as a JSON parser does.
 */
package com.telsatix.weixuezhubao.live.bean;

/**
 * The JSON content of a saved text message: the text and its sender.
 */
public class historyMeassageContentBeen {
    private String content;
    private UserBean user;

    public String getContent() {
        return content;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private String id;
        private String name;
        private String portrait;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPortrait() {
            return portrait;
        }
    }
}
