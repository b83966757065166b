/*
 * One start banner item with its picture, target URL, order and size; being Serializable lets it
 * travel in an Intent or Bundle.
 */
package com.telsatix.weixuezhubao.launcher.model;

import java.io.Serializable;

public class StartBanner implements Serializable {
    public int busType;
    public int busId; //业务id
    public int clientType; //客户端类型
    public int displayorder; //显示顺序
    public String picVersion;
    public int pictype;
    public int picsize; //图片尺寸
    public String activityUrl; //跳转URL
    public String picurl; //图片URL
}
