// Replacement for XUpdate (com.xuexiang.xupdate.entity.UpdateError): an update failure with a
// numeric code; written from the app's calls (the app reads getCode() and toString()).
package com.xuexiang.xupdate.entity;

public class UpdateError extends Exception {
    /** The entity says there is no newer version; the app ignores this one. */
    public static final int NO_NEW_VERSION = 2004;
    public static final int NOT_WIFI = 2002;
    public static final int DOWNLOAD_FAILED = 4000;
    public static final int INSTALL_FAILED = 5000;

    private final int code;

    public UpdateError(int code, String message) {
        this(code, message, null);
    }

    public UpdateError(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "UpdateError{code=" + code + ", message=" + getMessage() + "}";
    }
}
