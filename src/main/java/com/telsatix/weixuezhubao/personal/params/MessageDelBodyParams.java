/*
 * Turns one or more message ids into a single comma-joined string for the delmsg endpoint named by
 * @URL.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host="https://api.example/api", path="delmsg")
public class MessageDelBodyParams extends BodyParams {
	
	public String msgIds;

	/**
	 * @param msgIds 要删除的消息的ids，多个时以逗号拼接
	 */ 
	public MessageDelBodyParams(String... msgIds) {
		// A single id is stored as is, without splitting or checking, so a caller may also pass an
		// already joined string.
		if(msgIds.length == 1) {
			this.msgIds = msgIds[0];
		} else {
			StringBuffer buffer = new StringBuffer();
			for(String id : msgIds) {
				buffer.append(id).append(",");
			}
			// Drops the trailing comma, so ("3","7") becomes "3,7," and then "3,7"; with no ids
			// the buffer is empty and deleteCharAt(-1) throws StringIndexOutOfBoundsException.
			buffer.deleteCharAt(buffer.length() - 1);
			this.msgIds = buffer.toString();
		}
	}
	
}
