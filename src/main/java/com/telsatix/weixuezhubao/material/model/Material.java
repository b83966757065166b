/*
 * Holds one material record as private fields with a getter and setter for each, and no other
 * logic. Yes/no states such as followed, selected, isThumbUp and isDownLoad are kept as ints
 * rather than booleans. Implementing Serializable lets a whole record, including its file list, be
 * written and read as one object.
 */
package com.telsatix.weixuezhubao.material.model;

import java.io.Serializable;
import java.util.List;

public class Material implements Serializable {

	/**
	 * Kept as a String; the request methods in MaterialLogic likewise take material ids as
	 * Strings.
	 */
	private String mId;// 资料ID
	private double price;//价格
	private double vipPrice;//会员价
	/**
	 * An int count or flag, not a boolean, so 0 and positive values both need handling.
	 */
	private int hots;//热门
	private int isCourse;//是否是微课资料
	private int matType;//资料的类型（1：资料 2：课件 3：试卷）

	private String mTitle;// 资料名称
	private String mImage;// 资料图片
	private int followed;//是否关注

	private String previewurl;//资料预览地址
	private String fileurl;//资料下载地址
	private int followNumber;//关注数
	private String briefIntro;//资料简要介绍
	private int isDownLoad;//是否可以下载

	private int selectNumber;// 购买人数

	private int selected;//是否购买
	/**
	 * A separate count from preThumbsUpNumber; both have their own getter and setter, and only the
	 * other one carries the thumbs-up label.
	 */
	private int thumbsUpNumber;
	private int preThumbsUpNumber; // 点赞人数

	private int isThumbUp;// 是否点赞，0未点赞，1已点赞

	private int ownerId;//添加人

	/**
	 * A raw int, with no constants here to name its values.
	 */
	private int status;//资料状态
	private int clickNumber;//资料点击

	/**
	 * Stored as a long, wide enough for millisecond timestamps.
	 */
	private long upTime;//上传时间

	private int downloadNumber;
	private String downType;
	private String keywords;
	private String viewsType;

	/**
	 * For a Material to serialize, every element of this list must itself be Serializable.
	 * Otherwise writing the object throws NotSerializableException. A null list writes without
	 * error.
	 */
	private List<MaterialFile> files;

	public int getIsCourse() {
		return isCourse;
	}

	public void setIsCourse(int isCourse) {
		this.isCourse = isCourse;
	}

	public int getMatType() {
		return matType;
	}

	public void setMatType(int matType) {
		this.matType = matType;
	}

	public String getBriefIntro() {
		return briefIntro;
	}

	public void setBriefIntro(String briefIntro) {
		this.briefIntro = briefIntro;
	}

	public int getIsDownLoad() {
		return isDownLoad;
	}

	public void setIsDownLoad(int isDownLoad) {
		this.isDownLoad = isDownLoad;
	}

	public String getPreviewurl() {
		return previewurl;
	}

	public void setPreviewurl(String previewurl) {
		this.previewurl = previewurl;
	}

	public String getFileurl() {
		return fileurl;
	}

	public void setFileurl(String fileurl) {
		this.fileurl = fileurl;
	}

	public int getFollowNumber() {
		return followNumber;
	}

	public void setFollowNumber(int followNumber) {
		this.followNumber = followNumber;
	}

	public int getFollowed() {
		return followed;
	}

	public void setFollowed(int followed) {
		this.followed = followed;
	}

	/**
	 * Declared halfway down among the accessors, but treated like any other field during
	 * serialization.
	 */
	private String format;//格式

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public int getHots() {
		return hots;
	}

	public void setHots(int hots) {
		this.hots = hots;
	}

	/**
	 * Accessor names keep the m prefix as getmId and setmId, which matters wherever names are
	 * matched by reflection or bean rules.
	 */
	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public String getmImage() {
		return mImage;
	}

	public void setmImage(String mImage) {
		this.mImage = mImage;
	}

	public String getmTitle() {
		return mTitle;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getSelectNumber() {
		return selectNumber;
	}

	public void setSelectNumber(int selectNumber) {
		this.selectNumber = selectNumber;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	/**
	 * Touches only thumbsUpNumber; preThumbsUpNumber has its own accessors and is not updated from
	 * this value.
	 */
	public int getThumbsUpNumber() {
		return thumbsUpNumber;
	}

	public void setThumbsUpNumber(int thumbsUpNumber) {
		this.thumbsUpNumber = thumbsUpNumber;
	}

	public double getVipPrice() {
		return vipPrice;
	}

	public void setVipPrice(double vipPrice) {
		this.vipPrice = vipPrice;
	}

	public int getIsThumbUp() {
		return isThumbUp;
	}

	public void setIsThumbUp(int isThumbUp) {
		this.isThumbUp = isThumbUp;
	}

	public int getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(int ownerId) {
		this.ownerId = ownerId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getClickNumber() {
		return clickNumber;
	}

	public void setClickNumber(int clickNumber) {
		this.clickNumber = clickNumber;
	}

	public int getPreThumbsUpNumber() {
		return preThumbsUpNumber;
	}

	public void setPreThumbsUpNumber(int preThumbsUpNumber) {
		this.preThumbsUpNumber = preThumbsUpNumber;
	}

	public long getUpTime() {
		return upTime;
	}

	public void setUpTime(long upTime) {
		this.upTime = upTime;
	}

	public int getDownloadNumber() {
		return downloadNumber;
	}

	public void setDownloadNumber(int downloadNumber) {
		this.downloadNumber = downloadNumber;
	}

	public String getDownType() {
		return downType;
	}

	public void setDownType(String downType) {
		this.downType = downType;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getViewsType() {
		return viewsType;
	}

	public void setViewsType(String viewsType) {
		this.viewsType = viewsType;
	}

	public List<MaterialFile> getFiles() {
		return files;
	}

	public void setFiles(List<MaterialFile> files) {
		this.files = files;
	}
}
