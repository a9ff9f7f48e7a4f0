/*
 * Bundles one content item's data. It holds the base fields from SSBaseEntity, a few list-screen
 * values (a type, a checked flag, a time frame and a list type) and a set of cms beans with the
 * item's album, common, content, jump, other, picture, play, link, sport-number and special info.
 * Every accessor is a plain getter or setter with no checks or conversions. As a result, the
 * object fields and the related-article list stay null until they are set, and nothing keeps them
 * consistent with each other.
 */
package com.ixsatro.mobile.common.entity;

import com.ixsatro.mobile.common.entity.cms.AlbumInfoBean;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.ContentInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.PicInfoBean;
import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.entity.cms.RelatedArticleListBean;
import com.ixsatro.mobile.common.entity.cms.RelatedLinkBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.SportNumberInfoBean;

import java.util.List;

public class CollectionEntity extends SSBaseEntity {
	/**文章类型type*/
	private String type;
	/**是否选中*/
	private boolean isChecked;
	/**时间帧*/
	private String timeFrame;
	/**
	 * Has no comment of its own. As a primitive it reads 0 until setListType is called, so 0
	 * cannot be told apart from a value that was never set.
	 */
	private int listType;

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * The boolean is exposed under the JavaBeans property name checked (isChecked/setChecked). It
	 * starts false and is not tied to any other field.
	 */
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public String getTimeFrame() {
		return timeFrame;
	}
	public void setTimeFrame(String timeFrame) {
		this.timeFrame = timeFrame;
	}

	/**
	 * The count is kept as a String, so a caller that needs a number must parse it and handle null
	 * or non-numeric text.
	 */
	private String article_count;// 文章数量
	private AlbumInfoBean albumInfo;
	private CommonBaseInfoBean commonBaseInfo;
	private ContentInfoBean contentInfo;
	/**
	 * This type is written fully qualified, so it always names the cms JumpInfoBean, whatever
	 * same-named type may be visible from this package. The getter and setter repeat the same
	 * qualified name.
	 */
	private com.ixsatro.mobile.common.entity.cms.JumpInfoBean jumpInfo;
	private OtherInfoBean otherInfo;
	private PicInfoBean picInfo;
	private PlayInfoBean playInfo;
	private RelatedLinkBean relatedLink;
	private SportNumberInfoBean sportNumberInfo;
	private SpecialBaseInfoBean specialBaseInfo;
	/**
	 * May be null rather than empty when no list was set, so code that iterates it should check
	 * first.
	 */
	private List<RelatedArticleListBean> relatedArticleList;


	public String getArticle_count() {
		return article_count;
	}

	public void setArticle_count(String article_count) {
		this.article_count = article_count;
	}

	public PicInfoBean getPicInfo() {
		return picInfo;
	}

	public void setPicInfo(PicInfoBean picInfo) {
		this.picInfo = picInfo;
	}

	public com.ixsatro.mobile.common.entity.cms.JumpInfoBean getJumpInfo() {
		return jumpInfo;
	}

	public void setJumpInfo(com.ixsatro.mobile.common.entity.cms.JumpInfoBean jumpInfo) {
		this.jumpInfo = jumpInfo;
	}

	public PlayInfoBean getPlayInfo() {
		return playInfo;
	}

	public void setPlayInfo(PlayInfoBean playInfo) {
		this.playInfo = playInfo;
	}
	public OtherInfoBean getOtherInfo() {
		return otherInfo;
	}

	public void setOtherInfo(OtherInfoBean otherInfo) {
		this.otherInfo = otherInfo;
	}


	public AlbumInfoBean getAlbumInfo() {
		return albumInfo;
	}

	public void setAlbumInfo(AlbumInfoBean albumInfo) {
		this.albumInfo = albumInfo;
	}

	public RelatedLinkBean getRelatedLink() {
		return relatedLink;
	}

	public void setRelatedLink(RelatedLinkBean relatedLink) {
		this.relatedLink = relatedLink;
	}

	public SportNumberInfoBean getSportNumberInfo() {
		return sportNumberInfo;
	}

	public void setSportNumberInfo(SportNumberInfoBean sportNumberInfo) {
		this.sportNumberInfo = sportNumberInfo;
	}

	public CommonBaseInfoBean getCommonBaseInfo() {
		return commonBaseInfo;
	}

	public void setCommonBaseInfo(CommonBaseInfoBean commonBaseInfo) {
		this.commonBaseInfo = commonBaseInfo;
	}

	public ContentInfoBean getContentInfo() {
		return contentInfo;
	}

	public void setContentInfo(ContentInfoBean contentInfo) {
		this.contentInfo = contentInfo;
	}

	public SpecialBaseInfoBean getSpecialBaseInfo() {
		return specialBaseInfo;
	}

	public void setSpecialBaseInfo(SpecialBaseInfoBean specialBaseInfo) {
		this.specialBaseInfo = specialBaseInfo;
	}

	public List<RelatedArticleListBean> getRelatedArticleList() {
		return relatedArticleList;
	}

	public void setRelatedArticleList(List<RelatedArticleListBean> relatedArticleList) {
		this.relatedArticleList = relatedArticleList;
	}

	public int getListType() {
		return listType;
	}

	public void setListType(int listType) {
		this.listType = listType;
	}
}
