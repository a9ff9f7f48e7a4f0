/*
 * Plain holder of two copy strings, one for Android and one for VIP, with getters and setters and
 * no other logic.
 */
package com.ixsatro.mobile.common.entity;

public class AdJumpCopyEntity {
	private String copy_android;
	private String copy_vip;
	public String getCopy_android() {
		return copy_android;
	}
	public void setCopy_android(String copy_android) {
		this.copy_android = copy_android;
	}
	public String getCopy_vip() {
		return copy_vip;
	}
	public void setCopy_vip(String copy_vip) {
		this.copy_vip = copy_vip;
	}
}
