package com.telsatix.weixuezhubao.material.model;

import java.util.List;

/**
 * 资料库对实体类
 * 
 */
public class MaterialLibrary {

	/**
	 * Public mutable fields; holders read and write them directly.
	 */
	public String title;
	public String type;
	/**
	 * Tracks whether mData has already been filled, so a section is not loaded again.
	 */
	public boolean isLoaded = false;
	public List<?> mData;

	/**
	 * 构造函数
	 * 
	 * @param title
	 *            标题
	 * @param mType
	 *            类型
	 * @param mData
	 *            数据
	 */
	public MaterialLibrary(String title, String mType, boolean isLooad,
			List<?> mData) {
		this.title = title;
		this.type = mType;
		// The constructor argument overrides the false default.
		this.isLoaded = isLooad;
		this.mData = mData;
	}
}
