/*
 * Outgoing socket message that holds a request code, user token and course id, plus a
 * screen-change value and a file id for control requests.
 */
package com.telsatix.weixuezhubao.service;

import java.io.Serializable;

public class SocketModel implements Serializable {
    public String requestCode;
    public String token;
    public String cId;
    /**
     * change and fileId are public with no accessors; cId is kept as a string, so callers convert
     * numeric ids, as in cId + "".
     */
    public int change;
    public int fileId;

    /**
     * Stores its int argument in fileId, not change, which stays 0.
     */
    public SocketModel(String requestCode, String token, String cId, int change, boolean notUse){
        this.requestCode = requestCode;
        this.cId = cId;
        this.token = token;
        this.fileId = change;
    }
    /**
     * Sets change and leaves fileId at 0.
     */
    public SocketModel(String requestCode, String token, String cId, int change){
        this.requestCode = requestCode;
        this.cId = cId;
        this.token = token;
        this.change = change;
    }
    /**
     * Used for join and heartbeat messages; change and fileId both stay 0.
     */
    public SocketModel(String requestCode, String token, String cId){
        this.requestCode = requestCode;
        this.token = token;
        this.cId = cId;
    }

    public SocketModel() {
    }

    public String getRequestCode()
    {
        return requestCode; }

    public void setRequestCode(String paramString)
    {
        this.requestCode = paramString; }

    public String getToken()
    {
        return this.token; }

    public void setToken(String paramString)
    {
        this.token = paramString; }

    public String getcId()
    {
        return this.cId; }

    public void setcId(String paramString)
    {
        this.cId = paramString; }

    @Override
    public String toString()
    {
        // Leaves out change and fileId.
        return "SocketModel{requestCode='" + this.requestCode + '\'' + ", token='" + this.token + '\'' + ", cId=" + this.cId + '}';
    }
}
