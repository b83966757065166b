// Replacement for XUpdate (com.xuexiang.xupdate.entity.UpdateEntity): the description of an
// available update; written from the app's calls.
package com.xuexiang.xupdate.entity;

/**
 * XUpdate's UpdateEntity also carries settings such as whether the update may be ignored and the
 * package's md5, which this stub does not have.
 */
public class UpdateEntity {
    private boolean hasUpdate;
    private boolean isForce;
    private int versionCode;
    private String versionName;
    private String updateContent;
    private String downloadUrl;
    /** Package size in KB. */
    private long size;

    public boolean isHasUpdate() { return hasUpdate; }
    public UpdateEntity setHasUpdate(boolean hasUpdate) { this.hasUpdate = hasUpdate; return this; }

    public boolean isForce() { return isForce; }
    public UpdateEntity setForce(boolean force) { this.isForce = force; return this; }

    public int getVersionCode() { return versionCode; }
    public UpdateEntity setVersionCode(int versionCode) { this.versionCode = versionCode; return this; }

    public String getVersionName() { return versionName; }
    public UpdateEntity setVersionName(String versionName) { this.versionName = versionName; return this; }

    public String getUpdateContent() { return updateContent; }
    public UpdateEntity setUpdateContent(String updateContent) { this.updateContent = updateContent; return this; }

    public String getDownloadUrl() { return downloadUrl; }
    public UpdateEntity setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; return this; }

    public long getSize() { return size; }
    public UpdateEntity setSize(long size) { this.size = size; return this; }
}
