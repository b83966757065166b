/*
 * Joins one or more message ids into a comma-separated msgId string for the readmsg endpoint named
 * by @URL.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host="https://api.example/api", path="readmsg")
public class ReadMessageBodyParams extends BodyParams {
	
	public String msgId;

	public ReadMessageBodyParams(String... msgId) {
		// With one argument the id is stored directly; ("5","8","9") builds "5,8,9," and the final
		// deleteCharAt trims it to "5,8,9".
		if(msgId.length == 1) {
			this.msgId = msgId[0];
		} else {
			StringBuffer buffer = new StringBuffer();
			for(String id : msgId) {
				buffer.append(id).append(",");
			}
			// With zero arguments the buffer is empty, so deleteCharAt(-1) throws
			// StringIndexOutOfBoundsException; callers must pass at least one id.
			buffer.deleteCharAt(buffer.length() - 1);
			this.msgId = buffer.toString();
		}
	}
	
}
