/*
 * Maps one row of the xUtils table VoiceReaded, pairing a tragetId string with a content string;
 * the int id is the primary key column.
 */
package com.telsatix.weixuezhubao.wike.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "VoiceReaded")
public class VoiceReaded {
    /**
     * 自增ID
     */
    @Column(name = "id", isId = true)
    public int id;
    /**
     * 接收ID
     */
    @Column(name = "tragetId")
    public String tragetId;
    /**
     * 已读的语音ID
     */
    @Column(name = "content")
    public String content;
}
