/*
 * Pairs a type string and a login flag with a single payload of any type T.
 */
package com.telsatix.weixuezhubao.material.model;

/**
 * 总览资料实体类节点
 * 
 */
public class MaterialOverallItem<T> {

	public String mType;
	public boolean isLogin;
	public T data;

	public MaterialOverallItem(String mType, boolean isLogin, T mData) {
		super();
		this.mType = mType;
		this.data = mData;
		this.isLogin = isLogin;
	}
}
