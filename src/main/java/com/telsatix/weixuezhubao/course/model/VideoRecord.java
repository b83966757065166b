/*
 * Six public fields and no methods; the ints start at zero and account starts as null.
 */
package com.telsatix.weixuezhubao.course.model;

public class VideoRecord {

	public int cId;
	public String account;
	public int mId;
	public int currentPosition;
	public int currentTime;
	public int itemPosition;

}
