// Stand-in for Getui push SDK: a notification message (arrived / clicked); the app reads no field of it.
package com.igexin.sdk.message;

public class GTNotificationMessage {
    public GTNotificationMessage() {
    }
}
