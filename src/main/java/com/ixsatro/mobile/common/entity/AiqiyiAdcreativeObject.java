/*
 * Carries the creative content of one ad. This covers its title and play source, app identity and
 * icon, VIP button text and logo, and push notification settings. It also holds the jump,
 * download, other-report and click-area urls, button and sound settings, interaction style,
 * questionnaire and detail urls, and background images. interactiveStyle is the only int; every
 * other value is a String, and each field has one plain getter and setter.
 */
package com.ixsatro.mobile.common.entity;

public class AiqiyiAdcreativeObject {
	private String title; //字符串	title	广告主题
	private String playSource; //字符串	playSource	视频播放来源
	private String appleId; //苹果Id
	private String appName; //字符串	appName	app名称
	private String appIcon; //字符串	appIcon	app图标地址
	private String vipTitle; //字符串	vipTitle	vip免广按钮标题
	private String vipLogo; //字符串	vipLogo	vip免广标识
	/**
	 * Kept as text rather than a boolean, so callers test its string value.
	 */
	private String needPushToMobile; //字符串	needPushToMobile	是否需要推送小喇叭
	private String pushTitle; //字符串	pushTitle	推送小喇叭文本内容
	private String pushImageUrl; //字符串	pushImageUrl	推送小喇叭图片地址
	private String pushTipPosition; //字符串	pushTipPosition	推送小喇叭位置
	private String jUrl; //字符串	jUrl	点击跳转地址
	private String bUrl; //字符串	bUrl	点击下载地址
	private String gUrl; //字符串	gUrl	其他上报地址
	private String cUrl; //字符串	cUrl	点击区域跳转地址
	private String buttonTitle; //按钮名称
	/**
	 * The misspelling enbaleSound is repeated in getEnbaleSound and setEnbaleSound, so a search
	 * for enableSound will not find them.
	 */
	private String enbaleSound;
	
	/**
	 * The only int field, so it reads as 0 rather than null when never set.
	 */
	private int interactiveStyle; //	interactiveStyle	互动样式
	private String questionnaireUrl;  //问卷回调的地址
	private String detailPage; //字符串	detailPage	详情落地页地址
	/**
	 * Spelled backgroud, and its accessors getBackgroud and setBackgroud keep that spelling.
	 */
	private String backgroud; //字符串	background	全链路背景图
	private String m200Url; //字符串	m200Url	全链路背景图
	private String m400Url; //字符串	m400Url	全链路背景图
	private String qipuid; //字符串	qipuid
	
	public String getQipuid() {
		return qipuid;
	}
	public void setQipuid(String qipuid) {
		this.qipuid = qipuid;
	}
	public String getPlaySource() {
		return playSource;
	}
	public void setPlaySource(String playSource) {
		this.playSource = playSource;
	}
	public String getAppleId() {
		return appleId;
	}
	public void setAppleId(String appleId) {
		this.appleId = appleId;
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getAppIcon() {
		return appIcon;
	}
	public void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getVipTitle() {
		return vipTitle;
	}
	public void setVipTitle(String vipTitle) {
		this.vipTitle = vipTitle;
	}
	public String getVipLogo() {
		return vipLogo;
	}
	public void setVipLogo(String vipLogo) {
		this.vipLogo = vipLogo;
	}
	public String getNeedPushToMobile() {
		return needPushToMobile;
	}
	public void setNeedPushToMobile(String needPushToMobile) {
		this.needPushToMobile = needPushToMobile;
	}
	public String getPushTitle() {
		return pushTitle;
	}
	public void setPushTitle(String pushTitle) {
		this.pushTitle = pushTitle;
	}
	public String getPushImageUrl() {
		return pushImageUrl;
	}
	public void setPushImageUrl(String pushImageUrl) {
		this.pushImageUrl = pushImageUrl;
	}
	public String getPushTipPosition() {
		return pushTipPosition;
	}
	public void setPushTipPosition(String pushTipPosition) {
		this.pushTipPosition = pushTipPosition;
	}
	/**
	 * The lower-case j after get comes straight from the field name jUrl; the bUrl, gUrl and cUrl
	 * accessors below follow the same pattern.
	 */
	public String getjUrl() {
		return jUrl;
	}
	public void setjUrl(String jUrl) {
		this.jUrl = jUrl;
	}
	public String getbUrl() {
		return bUrl;
	}
	public void setbUrl(String bUrl) {
		this.bUrl = bUrl;
	}
	public String getgUrl() {
		return gUrl;
	}
	public void setgUrl(String gUrl) {
		this.gUrl = gUrl;
	}
	public String getcUrl() {
		return cUrl;
	}
	public void setcUrl(String cUrl) {
		this.cUrl = cUrl;
	}
	public String getButtonTitle() {
		return buttonTitle;
	}
	public void setButtonTitle(String buttonTitle) {
		this.buttonTitle = buttonTitle;
	}
	public int getInteractiveStyle() {
		return interactiveStyle;
	}
	public void setInteractiveStyle(int interactiveStyle) {
		this.interactiveStyle = interactiveStyle;
	}
	public String getQuestionnaireUrl() {
		return questionnaireUrl;
	}
	public void setQuestionnaireUrl(String questionnaireUrl) {
		this.questionnaireUrl = questionnaireUrl;
	}
	public String getEnbaleSound() {
		return enbaleSound;
	}
	public void setEnbaleSound(String enbaleSound) {
		this.enbaleSound = enbaleSound;
	}
	public String getDetailPage() {
		return detailPage;
	}
	public void setDetailPage(String detailPage) {
		this.detailPage = detailPage;
	}
	public String getBackgroud() {
		return backgroud;
	}
	public void setBackgroud(String backgroud) {
		this.backgroud = backgroud;
	}
	public String getM200Url() {
		return m200Url;
	}
	public void setM200Url(String m200Url) {
		this.m200Url = m200Url;
	}
	public String getM400Url() {
		return m400Url;
	}
	public void setM400Url(String m400Url) {
		this.m400Url = m400Url;
	}
	
}
