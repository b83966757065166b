/*
 * Serializable download record that matches one row of PolyvDownloadSQLiteHelper's table. The
 * constructor fixes the video identity and size, and setters fill the course fields, flags and
 * progress afterwards. vid and bitrate have no setters, so the row an instance matches in update
 * and delete cannot change.
 */
package com.telsatix.weixuezhubao.course.model;

import java.io.Serializable;

/**
 * One locally cached video (a chapter of a course) and its download state.
 */
public class DownloadInfo implements Serializable {
    private String vid;
    private String duration;
    private long filesize;
    /**
     * Together with vid, this identifies the record in the database.
     */
    private int bitrate;
    private String title;
    private String id;
    private String cId;
    private String cTitle;
    private String imageUrl;
    private String accoutId;
    /**
     * Holds the text "true" or "false" rather than a boolean; insert stores null as "false".
     */
    private String isFinished;
    /**
     * Has a setter but no getter. insert always stores "true" for a new row, and only getAll sets
     * this field from the stored value.
     */
    private String isDownloading;
    /**
     * Progress counter written by the database update alongside total; both stay 0 until set.
     */
    private long percent;
    private long total;

    /**
     * Fixes the six identity and size fields; all course, flag and progress fields start as null
     * or 0.
     */
    public DownloadInfo(String vid, String duration, long filesize, int bitrate, String title, String id) {
        this.vid = vid;
        this.duration = duration;
        this.filesize = filesize;
        this.bitrate = bitrate;
        this.title = title;
        this.id = id;
    }

    public String getVid() {
        return vid;
    }

    public String getDuration() {
        return duration;
    }

    public long getFilesize() {
        return filesize;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getcTitle() {
        return cTitle;
    }

    public void setcTitle(String cTitle) {
        this.cTitle = cTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAccoutId() {
        return accoutId;
    }

    public void setAccoutId(String accoutId) {
        this.accoutId = accoutId;
    }

    public String getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(String isFinished) {
        this.isFinished = isFinished;
    }

    public void setIsDownloading(String isDownloading) {
        this.isDownloading = isDownloading;
    }

    public long getPercent() {
        return percent;
    }

    public long getTotal() {
        return total;
    }

    public void setPercent(long percent) {
        this.percent = percent;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
