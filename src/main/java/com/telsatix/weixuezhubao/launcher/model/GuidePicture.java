/*
 * One item of the guide picture reply; StartUpActivity reads only the picurl of the first item.
 */
package com.telsatix.weixuezhubao.launcher.model;

public class GuidePicture {

	public int displayorder;
	public String picurl;
	
	@Override
	public String toString() {
		return "GuidePicture{" +
				"displayorder=" + displayorder +
				", picurl='" + picurl + '\'' +
				'}';
	}
}
