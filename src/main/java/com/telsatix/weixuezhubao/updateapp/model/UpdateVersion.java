/*
 * Plain public fields for the version check reply, filled by the response parser. Every field is
 * text, including the yes/no flags.
 */
package com.telsatix.weixuezhubao.updateapp.model;

import java.io.Serializable;

/**
 * Version check result read by utils.UpdateManager. update and isMandatory are "1" for yes; url is
 * the APK to download.
 */
public class UpdateVersion implements Serializable {
    public String update;
    public String version;
    public String description;
    public String isMandatory;
    public String url;
}
