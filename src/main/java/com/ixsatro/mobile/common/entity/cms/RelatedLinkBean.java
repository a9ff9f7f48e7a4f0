/*
 * Models a link detail that carries its own complete set of nested info types instead of the
 * top-level ones in this package. RelatedLinkBean only holds a LinkDetailBean, which holds one
 * instance of each nested type, and OtherInfoBeanX in turn holds a ShareInfoBeanX, so data is
 * reached by walking getters down from the outer object. Each accessor just stores or returns a
 * reference with no checks, so any level may be null and callers must test each step. No
 * serialVersionUID is declared, so the runtime derives one from each class's shape, and changing
 * fields stops previously serialized copies from being read back.
 */
package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;

/**
 * Serializable wrapper around a single link detail. This outer class and the nested classes below
 * all implement Serializable.
 */
public class RelatedLinkBean implements Serializable {
	/**
	 * Null until setLinkDetail is called, and getLinkDetail then returns null, so code reaching
	 * into the detail must check it first.
	 */
	private LinkDetailBean linkDetail;

	public LinkDetailBean getLinkDetail() {
		return linkDetail;
	}

	public void setLinkDetail(LinkDetailBean linkDetail) {
		this.linkDetail = linkDetail;
	}

	/**
	 * Its member classes below share names with top-level classes of this package, and inside this
	 * class body a simple name such as CommonBaseInfoBean resolves to the member class. The fields
	 * here are therefore of types like RelatedLinkBean.LinkDetailBean.CommonBaseInfoBean, which
	 * cannot be assigned to or from the top-level types used by RelatedArticleListBean without
	 * copying field by field.
	 */
	public static class LinkDetailBean implements Serializable {

		private CommonBaseInfoBean commonBaseInfo;
		private JumpInfoBean jumpInfo;
		/**
		 * Typed as the nested OtherInfoBeanX, not the package's OtherInfoBean that
		 * RelatedArticleListBean and RetDataBean use.
		 */
		private OtherInfoBeanX otherInfo;
		private PicInfoBean picInfo;
		private SpecialBaseInfoBean specialBaseInfo;
		private SportNumberInfoBean sportNumberInfo;

		public OtherInfoBeanX getOtherInfo() {
			return otherInfo;
		}

		public void setOtherInfo(OtherInfoBeanX otherInfo) {
			this.otherInfo = otherInfo;
		}

		public PicInfoBean getPicInfo() {
			return picInfo;
		}

		public void setPicInfo(PicInfoBean picInfo) {
			this.picInfo = picInfo;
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

		public SpecialBaseInfoBean getSpecialBaseInfo() {
			return specialBaseInfo;
		}

		public void setSpecialBaseInfo(SpecialBaseInfoBean specialBaseInfo) {
			this.specialBaseInfo = specialBaseInfo;
		}

		public JumpInfoBean getJumpInfo() {
			return jumpInfo;
		}

		public void setJumpInfo(JumpInfoBean jumpInfo) {
			this.jumpInfo = jumpInfo;
		}


		/**
		 * Counters are kept as Strings except shareNum, so no number parsing or formatting happens
		 * here. A missing string count reads null, while a missing shareNum reads 0.
		 */
		public static class OtherInfoBeanX implements Serializable {

			/**
			 * May be null. getShareInfo returns it as is, without creating an empty
			 * ShareInfoBeanX.
			 */
			private ShareInfoBeanX shareInfo;
			private String commentNum;
			private String collectionNum;
			private String hotNum;

			/**
			 * As a primitive int it defaults to 0 and cannot be null, so an unset value looks the
			 * same as a real zero.
			 */
			private int shareNum;

			private String likeNum;

			public String getCommentNum() {
				return commentNum;
			}

			public void setCommentNum(String commentNum) {
				this.commentNum = commentNum;
			}

			public ShareInfoBeanX getShareInfo() {
				return shareInfo;
			}

			public void setShareInfo(ShareInfoBeanX shareInfo) {
				this.shareInfo = shareInfo;
			}

			public String getHotNum() {
				return hotNum;
			}

			public void setHotNum(String hotNum) {
				this.hotNum = hotNum;
			}

			public String getCollectionNum() {
				return collectionNum;
			}

			public void setCollectionNum(String collectionNum) {
				this.collectionNum = collectionNum;
			}

			public int getShareNum() {
				return shareNum;
			}

			public void setShareNum(int shareNum) {
				this.shareNum = shareNum;
			}

			public String getLikeNum() {
				return likeNum;
			}

			public void setLikeNum(String likeNum) {
				this.likeNum = likeNum;
			}

			/**
			 * Has the same fields as the top-level ShareInfoBean except content_id, the two upload
			 * fields and mDataTag, but it is a separate type, so values must be copied across by
			 * hand. The is-prefixed flags are raw Strings that nothing here interprets.
			 */
			public static class ShareInfoBeanX implements Serializable {

				private String isWeixinFriend;
				private String isWeibo;
				private String shareUrl;
				private String shareIcon;
				private String isQQZone;
				private String shareTitle;
				private String shareNewUrl;
				/**
				 * Primitive int, so it reads 0 when never set, unlike the String fields around it,
				 * which read null.
				 */
				private int shareType;
				private String isCopyLink;
				private String isQQFriend;
				private String isWeixinCircle;
				private String shareWeiboUrl;
				private String shareDesc;



				public String getShareWeiboUrl() {
					return shareWeiboUrl;
				}

				public void setShareWeiboUrl(String shareWeiboUrl) {
					this.shareWeiboUrl = shareWeiboUrl;
				}

				public String getIsWeixinCircle() {
					return isWeixinCircle;
				}

				public void setIsWeixinCircle(String isWeixinCircle) {
					this.isWeixinCircle = isWeixinCircle;
				}

				public String getIsQQFriend() {
					return isQQFriend;
				}

				public void setIsQQFriend(String isQQFriend) {
					this.isQQFriend = isQQFriend;
				}

				public int getShareType() {
					return shareType;
				}

				public void setShareType(int shareType) {
					this.shareType = shareType;
				}

				public String getIsCopyLink() {
					return isCopyLink;
				}

				public void setIsCopyLink(String isCopyLink) {
					this.isCopyLink = isCopyLink;
				}

				public String getShareNewUrl() {
					return shareNewUrl;
				}

				public void setShareNewUrl(String shareNewUrl) {
					this.shareNewUrl = shareNewUrl;
				}

				public String getShareTitle() {
					return shareTitle;
				}

				public void setShareTitle(String shareTitle) {
					this.shareTitle = shareTitle;
				}

				public String getIsQQZone() {
					return isQQZone;
				}

				public void setIsQQZone(String isQQZone) {
					this.isQQZone = isQQZone;
				}

				public String getShareIcon() {
					return shareIcon;
				}

				public void setShareIcon(String shareIcon) {
					this.shareIcon = shareIcon;
				}

				public String getShareUrl() {
					return shareUrl;
				}

				public void setShareUrl(String shareUrl) {
					this.shareUrl = shareUrl;
				}

				public String getIsWeibo() {
					return isWeibo;
				}

				public void setIsWeibo(String isWeibo) {
					this.isWeibo = isWeibo;
				}

				public String getShareDesc() {
					return shareDesc;
				}

				public void setShareDesc(String shareDesc) {
					this.shareDesc = shareDesc;
				}

				public String getIsWeixinFriend() {
					return isWeixinFriend;
				}

				public void setIsWeixinFriend(String isWeixinFriend) {
					this.isWeixinFriend = isWeixinFriend;
				}
			}
		}


		/**
		 * Every field is a String, and the getters return exactly what was stored, with no
		 * fallback among the numbered recommend pictures, so a null recommendPic2 says nothing
		 * about recommendPic1.
		 */
		public static class PicInfoBean implements Serializable {

			private String playPVUrl;     //点击量，人气值，播放数量,评论数
			private String contentTypeMarker;
			private String customTypeMarker;
			private String payTypeMarker;

			private String recommendPic1;//推荐列表图1
			private String recommendPic2;//推荐列表图2
			private String recommendPic3;//推荐列表图3
			private String recommendPicOrigin;//轮播图和专栏原始图

			public String getPlayPVUrl() {
				return playPVUrl;
			}

			public void setPlayPVUrl(String playPVUrl) {
				this.playPVUrl = playPVUrl;
			}

			public String getCustomTypeMarker() {
				return customTypeMarker;
			}

			public void setCustomTypeMarker(String customTypeMarker) {
				this.customTypeMarker = customTypeMarker;
			}

			public String getContentTypeMarker() {
				return contentTypeMarker;
			}

			public void setContentTypeMarker(String contentTypeMarker) {
				this.contentTypeMarker = contentTypeMarker;
			}

			public String getRecommendPic3() {
				return recommendPic3;
			}

			public void setRecommendPic3(String recommendPic3) {
				this.recommendPic3 = recommendPic3;
			}

			public String getRecommendPic2() {
				return recommendPic2;
			}

			public void setRecommendPic2(String recommendPic2) {
				this.recommendPic2 = recommendPic2;
			}

			public String getPayTypeMarker() {
				return payTypeMarker;
			}

			public void setPayTypeMarker(String payTypeMarker) {
				this.payTypeMarker = payTypeMarker;
			}

			public String getRecommendPicOrigin() {
				return recommendPicOrigin;
			}

			public void setRecommendPicOrigin(String recommendPicOrigin) {
				this.recommendPicOrigin = recommendPicOrigin;
			}

			public String getRecommendPic1() {
				return recommendPic1;
			}

			public void setRecommendPic1(String recommendPic1) {
				this.recommendPic1 = recommendPic1;
			}


		}


		/**
		 * Nested copy of the base info for a link detail: four Strings plus a PayInfoBean, which
		 * is the class declared just below and not any top-level one. key, value, type and style
		 * are stored unchecked, and this class ties none of them to another.
		 */
		public static class CommonBaseInfoBean implements Serializable {


			private String style;
			private String type;
			private PayInfoBean payInfo;
			private String value;
			private String key;

			public String getStyle() {
				return style;
			}

			public void setStyle(String style) {
				this.style = style;
			}

			public String getType() {
				return type;
			}

			public void setType(String type) {
				this.type = type;
			}

			public PayInfoBean getPayInfo() {
				return payInfo;
			}

			public void setPayInfo(PayInfoBean payInfo) {
				this.payInfo = payInfo;
			}

			public String getValue() {
				return value;
			}

			public void setValue(String value) {
				this.value = value;
			}

			public String getKey() {
				return key;
			}

			public void setKey(String key) {
				this.key = key;
			}

			/**
			 * Four access flags held as Strings. This class neither parses them nor enforces any
			 * combination, so isFree and isSingleRight, for instance, may hold any pair of values.
			 */
			public static class PayInfoBean implements Serializable {

				private String isSpecificRight;
				private String isFree;
				private String isSingleRight;
				private String isPublicRight;

				public String getIsSpecificRight() {
					return isSpecificRight;
				}

				public void setIsSpecificRight(String isSpecificRight) {
					this.isSpecificRight = isSpecificRight;
				}

				public String getIsFree() {
					return isFree;
				}

				public void setIsFree(String isFree) {
					this.isFree = isFree;
				}

				public String getIsSingleRight() {
					return isSingleRight;
				}

				public void setIsSingleRight(String isSingleRight) {
					this.isSingleRight = isSingleRight;
				}

				public String getIsPublicRight() {
					return isPublicRight;
				}

				public void setIsPublicRight(String isPublicRight) {
					this.isPublicRight = isPublicRight;
				}
			}
		}

		/**
		 * Four independent String fields with pass-through accessors. Setting one never affects
		 * another.
		 */
		public static class SportNumberInfoBean implements Serializable {


			private String sportNoDec;
			private String userHeadPic;
			private String sportNo;
			private String sportName;

			public String getSportNoDec() {
				return sportNoDec;
			}

			public void setSportNoDec(String sportNoDec) {
				this.sportNoDec = sportNoDec;
			}

			public String getUserHeadPic() {
				return userHeadPic;
			}

			public void setUserHeadPic(String userHeadPic) {
				this.userHeadPic = userHeadPic;
			}

			public String getSportNo() {
				return sportNo;
			}

			public void setSportNo(String sportNo) {
				this.sportNo = sportNo;
			}

			public String getSportName() {
				return sportName;
			}

			public void setSportName(String sportName) {
				this.sportName = sportName;
			}
		}

		/**
		 * Holds a subset of the fields of the top-level SpecialBaseInfoBean and lacks its
		 * getSmartTagList, so smart tags cannot be read from a link detail. Dates and times are
		 * kept as Strings and are not parsed here.
		 */
		public static class SpecialBaseInfoBean implements Serializable {

			private String contentDate;

			/**
			 * 出版时间
			 */
			private String publishTime;
			/**
			 * 副标题
			 */
			private String subTitle;
			/**
			 * 视频时间
			 */
			private String playTime;
			/**
			 * 标题
			 */
			private String title;

			public String getContentDate() {
				return contentDate;
			}

			public void setContentDate(String contentDate) {
				this.contentDate = contentDate;
			}

			public String getPublishTime() {
				return publishTime;
			}

			public void setPublishTime(String publishTime) {
				this.publishTime = publishTime;
			}

			public String getSubTitle() {
				return subTitle;
			}

			public void setSubTitle(String subTitle) {
				this.subTitle = subTitle;
			}

			public String getPlayTime() {
				return playTime;
			}

			public void setPlayTime(String playTime) {
				this.playTime = playTime;
			}

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}
		}

		/**
		 * Four independent String targets, one per field name. This class picks none of them and
		 * does no fallback, so the caller chooses which one to follow and handles a null.
		 */
		public static class JumpInfoBean implements Serializable {

			private String ixsatroPC;
			private String ixsatroAndroidUri;
			private String ixsatroH5;
			private String ixsatroIOSUri;

			public String getIxsatroPC() {
				return ixsatroPC;
			}

			public void setIxsatroPC(String ixsatroPC) {
				this.ixsatroPC = ixsatroPC;
			}

			public String getIxsatroAndroidUri() {
				return ixsatroAndroidUri;
			}

			public void setIxsatroAndroidUri(String ixsatroAndroidUri) {
				this.ixsatroAndroidUri = ixsatroAndroidUri;
			}

			public String getIxsatroH5() {
				return ixsatroH5;
			}

			public void setIxsatroH5(String ixsatroH5) {
				this.ixsatroH5 = ixsatroH5;
			}

			public String getIxsatroIOSUri() {
				return ixsatroIOSUri;
			}

			public void setIxsatroIOSUri(String ixsatroIOSUri) {
				this.ixsatroIOSUri = ixsatroIOSUri;
			}
		}


	}
}
