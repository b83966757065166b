/*
 * Serializable holder of three share strings: a sign, a share URL and a QR-code value, each behind
 * a plain getter and setter and null until set.
 */
package com.telsatix.weixuezhubao.course.model;

import java.io.Serializable;

public class DistributBean implements Serializable{
    private String shareSign;
    private String shareUrl;
    private String shareQRcode;

    public String getShareSign() {
        return shareSign;
    }

    public void setShareSign(String shareSign) {
        this.shareSign = shareSign;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareQRcode() {
        return shareQRcode;
    }

    public void setShareQRcode(String shareQRcode) {
        this.shareQRcode = shareQRcode;
    }
}
