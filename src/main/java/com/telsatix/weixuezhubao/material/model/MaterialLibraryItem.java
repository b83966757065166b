/*
 * Holds a type, a title, a login flag and a list whose element type is left open, all as public
 * mutable fields.
 */
package com.telsatix.weixuezhubao.material.model;

import java.util.List;

/**
 * 资料库对实体类节点
 * 
 */
public class MaterialLibraryItem {

	public String type;
	public String title;
	public boolean isLogin;
	public List<?> mData;

	public MaterialLibraryItem(String type, String title, boolean isLogin,
			List<?> mData) {
		super();
		this.type = type;
		this.title = title;
		this.isLogin = isLogin;
		this.mData = mData;
	}
}
