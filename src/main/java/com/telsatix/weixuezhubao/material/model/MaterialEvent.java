/*
 * Pairs a Material with an int flag, both fixed at construction, since no setters exist.
 */
package com.telsatix.weixuezhubao.material.model;

public class MaterialEvent {

	private Material material;
	private int mFlag;
	
	public MaterialEvent(Material material, int mFlag) {
		this.material = material;
		this.mFlag = mFlag;
	}
	public Material getMaterial() {
		return material;
	}
	
	public int getFlag(){
		return mFlag;
	}
}
