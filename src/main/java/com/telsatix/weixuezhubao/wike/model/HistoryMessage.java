/*
 * Holds one chat message as a row of the xUtils-mapped HistoryMessage table, with sender,
 * receiver, a custom type name and its content kept as plain strings. Fields are public and
 * written directly, and readStatus starts at 1 unless it is changed before saving.
 */
package com.telsatix.weixuezhubao.wike.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "HistoryMessage")
public class HistoryMessage {
    /**
     * 自增ID
     */
    @Column(name = "id", isId = true)
    public int id;
    /**
     * 消息的唯一ID
     */
    @Column(name = "msgUID")
    public String msgUID;
    /**
     * 类型
     */
    @Column(name = "channelType")
    public String channelType;
    /**
     * 发送消息ID
     */
    @Column(name = "fromUserId")
    public String fromUserId;
    /**
     * 接收消息ID
     */
    @Column(name = "toUserId")
    public String toUserId;
    /**
     * 自定义类型ID
     */
    @Column(name = "objectName")
    public String objectName;
    /**
     * 自定义类型内容
     */
    @Column(name = "content")
    public String content;
    /**
     * 当前时间
     */
    @Column(name = "timestamp")
    public long timestamp;
    /**
     * A second time column kept apart from timestamp; no default is set here, so it stays 0 unless
     * assigned.
     */
    @Column(name = "msgTimestamp")
    public long msgTimestamp;
    /**
     * 已读状态，默认为1
     */
    @Column(name = "readStatus")
    public int readStatus = 1;
}
