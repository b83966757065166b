/*
 * Holds one uploaded material: its id, name, document URL, thumbnail URL and an edit flag. docUrl
 * has no setter, so only deserialization fills it, while callers can change the id, name,
 * thumbnail and edit flag.
 */
package com.telsatix.weixuezhubao.livetea.bean;

/**
 * One uploaded material (document page) of a live course.
 */
public class UpLoadMaterialBean {
    private int id;
    private String name;
    private String docUrl;
    private String thumbUrl;
    /**
     * This is false until setEdit is called.
     */
    private boolean isEdit;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDocUrl() {
        return docUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }
}
