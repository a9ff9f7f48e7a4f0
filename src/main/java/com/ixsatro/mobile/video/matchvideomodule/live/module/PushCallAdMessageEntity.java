/*
 * Holds one ad pushed through the IM channel as a plain Serializable bean: a type, an image, an
 * Android target uri, a display duration, badge and close flags, and an rid. Nothing here
 * validates or fills the fields. Whoever parses the message sets them through the setters, and
 * readers get them back unchanged.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.module;

import java.io.Serializable;

/**
 * @Description: IM透传广告信息
 */
public class PushCallAdMessageEntity implements Serializable{
	private String type;
	private String image;
	private String uri_android;
	/**
	 * Kept as a primitive, so an ad whose duration is never set reads as 0 rather than null.
	 */
	private int duration;
	private boolean needAdBadge;
	private boolean closeAble;//是否可关闭
	private String rid;
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getUri_android() {
		return uri_android;
	}
	public void setUri_android(String uri_android) {
		this.uri_android = uri_android;
	}
	public int getDuration() {
		return duration;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public boolean isNeedAdBadge() {
		return needAdBadge;
	}
	public void setNeedAdBadge(boolean needAdBadge) {
		this.needAdBadge = needAdBadge;
	}
	public boolean isCloseAble() {
		return closeAble;
	}
	public void setCloseAble(boolean closeAble) {
		this.closeAble = closeAble;
	}
	public String getRid() {
		return rid;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	
}
