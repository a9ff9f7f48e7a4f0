/*
 * Carries one article or video record as a mutable set of string properties, filled and read
 * through setter and getter pairs, plus two public fields and a nested ShareEntity for share
 * settings. No accessor validates, trims, parses or defaults its value: a property is null until
 * set and returns exactly what was stored. Every field is a String, boolean, int or ShareEntity,
 * so an instance can go through Java object serialization with its share entity attached.
 */
package com.ixsatro.mobile.video.projectmodule.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding, removing
 * or renaming members changes it, and forms written before the change then fail to load.
 */
public class ProjectArticleBean implements Serializable{

	/**
	 * Like every property below, this is stored as a plain String with no format check.
	 */
	private String vc2clickgourl;
	private String logo_url;
	private String logo_position;
	private String expertnewstime;
	private String publish_time;

	public String getLogo_url() {
		return logo_url;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}

	/**
	 * Reads a field declared further down; the order of declarations has no effect on accessors,
	 * so fields can sit anywhere in the class.
	 */
	public String getNew_version_action() {
		return new_version_action;
	}

	public void setNew_version_action(String new_version_action) {
		this.new_version_action = new_version_action;
	}

	public String getQipuid() {
		return qipuid;
	}

	public void setQipuid(String qipuid) {
		this.qipuid = qipuid;
	}

	private String new_version_action;

	/**
	 * Counts such as this one are kept as Strings, so callers must parse them and deal with null,
	 * empty or non-numeric text themselves.
	 */
	public String getComment_number() {
		return comment_number;
	}

	public void setComment_number(String comment_number) {
		this.comment_number = comment_number;
	}

	private String indexrightmessagetime;
	private String comment_number;

	/**
	 * Flag fields hold whatever string was set; the bean gives no meaning to particular values.
	 */
	public String getSsportspayflag() {
		return ssportspayflag;
	}

	public void setSsportspayflag(String ssportspayflag) {
		this.ssportspayflag = ssportspayflag;
	}

	private String ssportspayflag;

	public String getIs_have_logo() {
		return is_have_logo;
	}

	public void setIs_have_logo(String is_have_logo) {
		this.is_have_logo = is_have_logo;
	}

	private String is_have_logo;

	private String ixsatro_pic;

	public String getAlbum_id() {
		return album_id;
	}

	public void setAlbum_id(String album_id) {
		this.album_id = album_id;
	}

	/**
	 * The numbered thumbnail fields and vc2thumbpicurl_icon are independent; setting one never
	 * fills another.
	 */
	private String vc2source;
	private String vc2thumbpicurl2;
	private String vc2thumbpicurl3;
	private String vc2thumbpicurl;

	public String getNew_version_type() {
		return new_version_type;
	}

	public void setNew_version_type(String new_version_type) {
		this.new_version_type = new_version_type;
	}

	/**
	 * vc2type, new_vc2type and new_version_type are separate fields; updating one leaves the
	 * others unchanged.
	 */
	private String vc2type;

	public String getNew_vc2type() {
		return new_vc2type;
	}

	public void setNew_vc2type(String new_vc2type) {
		this.new_vc2type = new_vc2type;
	}

	private String new_version_type;

	private String new_vc2type;

	/**
	 * display_model and vc2displaymode are two separate properties with no link between them.
	 */
	private String display_model;

	/**
	 * Text and background fields come in pairs, but nothing ties a tag to its background; either
	 * can be null while the other is set.
	 */
	private String tag_ixsatro;
	private String tag_bg_ixsatro;
	private String tag_iqiyi;
	private String tag_bg_iqiyi;

	public String getVc2thumbpicurl_icon() {
		return vc2thumbpicurl_icon;
	}

	public void setVc2thumbpicurl_icon(String vc2thumbpicurl_icon) {
		this.vc2thumbpicurl_icon = vc2thumbpicurl_icon;
	}

	private String vc2thumbpicurl_icon;

	public String getLogo_position() {
		return logo_position;
	}

	public void setLogo_position(String logo_position) {
		this.logo_position = logo_position;
	}

	public String getVc2topicpicurl() {
		return vc2topicpicurl;
	}

	public void setVc2topicpicurl(String vc2topicpicurl) {
		this.vc2topicpicurl = vc2topicpicurl;
	}

	private String vc2topicpicurl;

	public String getTag_ixsatro() {
		return tag_ixsatro;
	}

	public void setTag_ixsatro(String tag_ixsatro) {
		this.tag_ixsatro = tag_ixsatro;
	}

	public String getTag_bg_ixsatro() {
		return tag_bg_ixsatro;
	}

	public void setTag_bg_ixsatro(String tag_bg_ixsatro) {
		this.tag_bg_ixsatro = tag_bg_ixsatro;
	}

	public String getTag_iqiyi() {
		return tag_iqiyi;
	}

	public void setTag_iqiyi(String tag_iqiyi) {
		this.tag_iqiyi = tag_iqiyi;
	}

	public String getTag_bg_iqiyi() {
		return tag_bg_iqiyi;
	}

	public void setTag_bg_iqiyi(String tag_bg_iqiyi) {
		this.tag_bg_iqiyi = tag_bg_iqiyi;
	}
	
	/**
	 * Time-like fields here are Strings with no fixed format enforced by the bean.
	 */
	private String videotime;
	private String iqiyibackvideopcurl;
	private String iqiyibackpicurl;
	private String uploadiqiyiflag;
	private String datpublist;
	private String iqiyipayflag;


	private String datpublistime;
	private String iqiyi_pic;

	public String getIqiyi_pic() {
		return iqiyi_pic;
	}

	public void setIqiyi_pic(String iqiyi_pic) {
		this.iqiyi_pic = iqiyi_pic;
	}

	public String getVc2keywordname() {
		return vc2keywordname;
	}

	public void setVc2keywordname(String vc2keywordname) {
		this.vc2keywordname = vc2keywordname;
	}

	private String vc2keywordname;

	public String getDatcreate() {
		return datcreate;
	}

	public void setDatcreate(String datcreate) {
		this.datcreate = datcreate;
	}

	private String datcreate;

	public String getPublish_time() {
		return publish_time;
	}

	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}

	public String getVc2timelen() {
		return vc2timelen;
	}

	public void setVc2timelen(String vc2timelen) {
		this.vc2timelen = vc2timelen;
	}

	private String vc2timelen;


	public String getIxsatro_pic() {
		return ixsatro_pic;
	}

	public void setIxsatro_pic(String ixsatro_pic) {
		this.ixsatro_pic = ixsatro_pic;
	}

	public String getVc2source() {
		return vc2source;
	}

	public void setVc2source(String vc2source) {
		this.vc2source = vc2source;
	}

	public String getVc2video() {
		return vc2video;
	}

	public void setVc2video(String vc2video) {
		this.vc2video = vc2video;
	}

	private String vc2video;

	private String album_id;


	public String getVc2thumbpicurl2() {
		return vc2thumbpicurl2;
	}

	public void setVc2thumbpicurl2(String vc2thumbpicurl2) {
		this.vc2thumbpicurl2 = vc2thumbpicurl2;
	}

	public String getVc2thumbpicurl3() {
		return vc2thumbpicurl3;
	}

	public void setVc2thumbpicurl3(String vc2thumbpicurl3) {
		this.vc2thumbpicurl3 = vc2thumbpicurl3;
	}

	public String getDatpublistime() {
		return datpublistime;
	}

	public void setDatpublistime(String datpublistime) {
		this.datpublistime = datpublistime;
	}

	public String getExpertnewstime() {
		return expertnewstime;
	}

	public void setExpertnewstime(String expertnewstime) {
		this.expertnewstime = expertnewstime;
	}

	public String getIndexrightmessagetime() {
		return indexrightmessagetime;
	}

	public void setIndexrightmessagetime(String indexrightmessagetime) {
		this.indexrightmessagetime = indexrightmessagetime;
	}

	public String getIqiyipayflag() {
		return iqiyipayflag;
	}

	public void setIqiyipayflag(String iqiyipayflag) {
		this.iqiyipayflag = iqiyipayflag;
	}

	public String getDisplay_model() {
		return display_model;
	}

	public void setDisplay_model(String display_model) {
		this.display_model = display_model;
	}

	public String getDatpublist() {
		return datpublist;
	}

	public void setDatpublist(String datpublist) {
		this.datpublist = datpublist;
	}

	public String getUploadiqiyiflag() {
		return uploadiqiyiflag;
	}

	public void setUploadiqiyiflag(String uploadiqiyiflag) {
		this.uploadiqiyiflag = uploadiqiyiflag;
	}

	public String getVideotime() {
		return videotime;
	}

	public void setVideotime(String videotime) {
		this.videotime = videotime;
	}

	public String getIqiyibackvideopcurl() {
		return iqiyibackvideopcurl;
	}

	public void setIqiyibackvideopcurl(String iqiyibackvideopcurl) {
		this.iqiyibackvideopcurl = iqiyibackvideopcurl;
	}

	public String getIqiyibackpicurl() {
		return iqiyibackpicurl;
	}

	public void setIqiyibackpicurl(String iqiyibackpicurl) {
		this.iqiyibackpicurl = iqiyibackpicurl;
	}

	public String getVc2type() {
		return vc2type;
	}

	public void setVc2type(String vc2type) {
		this.vc2type = vc2type;
	}

	public String getVc2thumbpicurl() {
		return vc2thumbpicurl;
	}

	public void setVc2thumbpicurl(String vc2thumbpicurl) {
		this.vc2thumbpicurl = vc2thumbpicurl;
	}



	private String vc2videourltelecom;
	private String vc2picurl;
	private String vc2displaymode;

	public String getVc2videourltelecom() {
		return vc2videourltelecom;
	}

	public void setVc2videourltelecom(String vc2videourltelecom) {
		this.vc2videourltelecom = vc2videourltelecom;
	}

	public String getVc2picurl() {
		return vc2picurl;
	}

	public void setVc2picurl(String vc2picurl) {
		this.vc2picurl = vc2picurl;
	}

	public String getVc2displaymode() {
		return vc2displaymode;
	}

	public void setVc2displaymode(String vc2displaymode) {
		this.vc2displaymode = vc2displaymode;
	}

	public String getVc2clickgourl() {
		return vc2clickgourl;
	}

	public void setVc2clickgourl(String vc2clickgourl) {
		this.vc2clickgourl = vc2clickgourl;
	}

	public String getNumkeywordid() {
		return numkeywordid;
	}

	public void setNumkeywordid(String numkeywordid) {
		this.numkeywordid = numkeywordid;
	}

	public String getVc2keyword() {
		return vc2keyword;
	}

	public void setVc2keyword(String vc2keyword) {
		this.vc2keyword = vc2keyword;
	}
	/**
	 * vc2keyword and numkeywordid are set independently; the bean does not keep them consistent.
	 */
	private String vc2keyword;
	private String numkeywordid;

	public String getVc2brieftitle() {
		return vc2brieftitle;
	}

	public void setVc2brieftitle(String vc2brieftitle) {
		this.vc2brieftitle = vc2brieftitle;
	}

	private String vc2brieftitle;
	private String vc2summary;
	private String vc2title;
	/**
	 * publish_time, create_time and datcreate are three distinct fields; none is derived from
	 * another.
	 */
	private String create_time;

	public String getVc2summary() {
		return vc2summary;
	}

	public void setVc2summary(String vc2summary) {
		this.vc2summary = vc2summary;
	}

	public String getVc2title() {
		return vc2title;
	}

	public void setVc2title(String vc2title) {
		this.vc2title = vc2title;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getNumclick() {
		return numclick;
	}

	public void setNumclick(String numclick) {
		this.numclick = numclick;
	}

	private String numarticleid;
	private String numclick;
	private String inum;
	private String qipuid;
	private String iqiyibackvideoh5url;

	public String getNumarticleid() {
		return numarticleid;
	}

	public void setNumarticleid(String numarticleid) {
		this.numarticleid = numarticleid;
	}

	public String getIqiyibackvideoh5url() {
		return iqiyibackvideoh5url;
	}

	public void setIqiyibackvideoh5url(String iqiyibackvideoh5url) {
		this.iqiyibackvideoh5url = iqiyibackvideoh5url;
	}

	public String getInum() {
		return inum;
	}

	public void setInum(String inum) {
		this.inum = inum;
	}

	/**
	 * Stores the given reference as is, so later changes to that ShareEntity are visible through
	 * getShare.
	 */
	public void setShare(ShareEntity share) {
		this.share = share;
	}

	public ShareEntity getShare() {
		return share;
	}


	/**
	 * These public fields bypass the accessor pattern. like_number starts null and isGood starts
	 * false, and both are serialized along with the private fields.
	 */
	public String like_number;
	public boolean isGood;
	/**
	 * 分享实体
	 */
	private ShareEntity share;

	/**
	 * This inner class is non-static, so each instance holds a reference to its enclosing bean.
	 * It implements Serializable, so a bean with a non-null share is serialized together with it.
	 */
	public class ShareEntity implements Serializable {
		/**
		 * Creating one needs an enclosing bean, as in bean.new ShareEntity(), and serializing a
		 * ShareEntity on its own also writes that bean.
		 */
		private String share_icon;
		/**
		 * share_new_url and share_url are separate fields; no getter falls back from one to the
		 * other.
		 */
		private String share_new_url;
		private String share_title;
		/**
		 * 用于标记分享出去的类型
		 */
		private int share_type;
		/**
		 * 分享的url
		 */
		private String share_url;
		/**
		 * 分享的描述文字
		 */
		private String share_desc;

		/**
		 * Each of the six channel flags starts as "1", so a new ShareEntity reports every channel
		 * as "1" until a setter changes it; setters accept any string, not only "1" or "0".
		 */
		private String isCopyLink = "1";//复制链接

		private String isQQFriend = "1";//qq好友

		private String isQQZone = "1";//QQ空间

		private String isWeibo = "1";//微博

		private String isWeixinCircle = "1";//朋友圈

		private String isWeixinFriend = "1";//微信好友

		public String getIsCopyLink() {
			return isCopyLink;
		}

		public void setIsCopyLink(String isCopyLink) {
			this.isCopyLink = isCopyLink;
		}

		public String getIsQQFriend() {
			return isQQFriend;
		}

		public void setIsQQFriend(String isQQFriend) {
			this.isQQFriend = isQQFriend;
		}

		public String getIsQQZone() {
			return isQQZone;
		}

		public void setIsQQZone(String isQQZone) {
			this.isQQZone = isQQZone;
		}

		public String getIsWeibo() {
			return isWeibo;
		}

		public void setIsWeibo(String isWeibo) {
			this.isWeibo = isWeibo;
		}

		public String getIsWeixinCircle() {
			return isWeixinCircle;
		}

		public void setIsWeixinCircle(String isWeixinCircle) {
			this.isWeixinCircle = isWeixinCircle;
		}

		public String getIsWeixinFriend() {
			return isWeixinFriend;
		}

		public void setIsWeixinFriend(String isWeixinFriend) {
			this.isWeixinFriend = isWeixinFriend;
		}

		public void setShare_icon(String share_icon) {
			this.share_icon = share_icon;
		}

		public void setShare_new_url(String share_new_url) {
			this.share_new_url = share_new_url;
		}

		public void setShare_title(String share_title) {
			this.share_title = share_title;
		}

		public void setShare_type(int share_type) {
			this.share_type = share_type;
		}

		public void setShare_url(String share_url) {
			this.share_url = share_url;
		}

		public void setShare_desc(String share_desc) {
			this.share_desc = share_desc;
		}

		/**
		 * share_icon, share_new_url, share_title, share_url and share_desc are null until set.
		 */
		public String getShare_icon() {
			return share_icon;
		}

		public String getShare_new_url() {
			return share_new_url;
		}

		public String getShare_title() {
			return share_title;
		}

		public int getShare_type() {
			return share_type;
		}

		public String getShare_url() {
			return share_url;
		}

		public String getShare_desc() {
			return share_desc;
		}
	}
}
