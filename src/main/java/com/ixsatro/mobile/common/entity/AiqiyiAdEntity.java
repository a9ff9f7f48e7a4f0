/*
 * Describes one ad tied to a video: its id, two durations, click-through type and target, delivery
 * and acceleration settings, template type, ad type, and a nested AiqiyiAdcreativeObject for
 * creative content. Values go in through setters and come back out unchanged.
 */
package com.ixsatro.mobile.common.entity;

public class AiqiyiAdEntity {
	private int adId;//数字	id 	视频所关联的广告id
	private int totalDuration;	//数字	totalDuration	视频所关联广告的时长
	private int duration;	//数字	duration	视频所关联广告需曝光（展示）时长
	private int clickThroughType;	//数字	clickThroughType	视频所关联的广告点击跳转类型
	private String clickThroughUrl;  //字符串	clickThroughUrl	视频所关联的广告点击跳转链接地址
	private String deliverType;//	字符串	deliverType	广告投放方式
    private String acceleratable;//  字符串	acceleratable	广告是否可加速
    private int templateType;	//数字	templateType	视频所关联的广告模板类型
    /**
     * Null until setCreativeObject is called, so callers must check it before reading creative
     * fields.
     */
    private AiqiyiAdcreativeObject creativeObject; //Object	creativeObject	广告创意信息
    private String dspType; //字符串	dspType	广告类型
    
	/**
	 * Returns an Integer boxed from an int field, so the result is never null; an ad id that was
	 * never set reads as 0.
	 */
	public Integer getAdId() {
		return adId;
	}
	public void setAdId(int adId) {
		this.adId = adId;
	}
	/**
	 * Boxed the same way as getAdId, so a duration that was never set reads as 0, not null.
	 */
	public Integer getTotalDuration() {
		return totalDuration;
	}
	public void setTotalDuration(int totalDuration) {
		this.totalDuration = totalDuration;
	}
	public int getDuration() {
		return duration;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public int getClickThroughType() {
		return clickThroughType;
	}
	public void setClickThroughType(int clickThroughType) {
		this.clickThroughType = clickThroughType;
	}
	public String getClickThroughUrl() {
		return clickThroughUrl;
	}
	public void setClickThroughUrl(String clickThroughUrl) {
		this.clickThroughUrl = clickThroughUrl;
	}
	public String getDeliverType() {
		return deliverType;
	}
	public void setDeliverType(String deliverType) {
		this.deliverType = deliverType;
	}
	public String getAcceleratable() {
		return acceleratable;
	}
	public void setAcceleratable(String acceleratable) {
		this.acceleratable = acceleratable;
	}
	public AiqiyiAdcreativeObject getCreativeObject() {
		return creativeObject;
	}
	public void setCreativeObject(AiqiyiAdcreativeObject creativeObject) {
		this.creativeObject = creativeObject;
	}
	public int getTemplateType() {
		return templateType;
	}
	public void setTemplateType(int templateType) {
		this.templateType = templateType;
	}
	public String getDspType() {
		return dspType;
	}
	public void setDspType(String dspType) {
		this.dspType = dspType;
	}
	
}
