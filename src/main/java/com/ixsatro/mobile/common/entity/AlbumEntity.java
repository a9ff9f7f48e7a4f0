/*
 * Serializable description of an album. It holds the id, name, sort order, per-platform display
 * flags, issue count, recommendation, fee, app and TV flags, tag colours, an icon, and a nested
 * ShareBean with the share icon, title, description and url. Every value is a string, including
 * numeric ones such as the sort order, the size and the 1/0 flags, so callers parse or compare
 * text. Most fields are package-private, so classes in the same package can read them directly as
 * well as through the getters.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * 专辑
 */

public class AlbumEntity implements Serializable {
	/**
	 * Package-private like most fields here; is_app, tag_iqiyi, is_tv, tag_bg_iqiyi and share are
	 * the private ones.
	 */
	String album_id;
	String album_name; // 频道名
	String album_sort; // 频道排序
	String display_platformX; // 客户端频道显示设置 1 是 0否
	String display_platformA; // 爱奇艺频道显示设置 1 是 0否
	/**
	 * A count stored as text, so it must be parsed before arithmetic or numeric sorting; for
	 * example "12" must become 12 first.
	 */
	String album_size; //专辑刊数

	String tag_ixsatro; // 主客场推荐 1 是 0否
	String is_fee; //是否收费
	String tag_bg_ixsatro;
	private String is_app;
	String album_icon;
	private String tag_iqiyi; //是否显示爱奇艺标签
	private String is_tv;
	private String tag_bg_iqiyi; //爱奇艺标签颜色

	public String getAlbum_id() {
		return album_id;
	}

	public void setAlbum_id(String album_id) {
		this.album_id = album_id;
	}

	public String getAlbum_name() {
		return album_name;
	}

	public void setAlbum_name(String album_name) {
		this.album_name = album_name;
	}

	public String getAlbum_sort() {
		return album_sort;
	}

	public void setAlbum_sort(String album_sort) {
		this.album_sort = album_sort;
	}

	public String getDisplay_platformX() {
		return display_platformX;
	}

	public void setDisplay_platformX(String display_platformX) {
		this.display_platformX = display_platformX;
	}

	public String getDisplay_platformA() {
		return display_platformA;
	}

	public void setDisplay_platformA(String display_platformA) {
		this.display_platformA = display_platformA;
	}

	public String getAlbum_size() {
		return album_size;
	}

	public void setAlbum_size(String album_size) {
		this.album_size = album_size;
	}

	public String getAlbum_icon() {
		return album_icon;
	}

	public void setAlbum_icon(String album_icon) {
		this.album_icon = album_icon;
	}

	public String getTag_bg_ixsatro() {
		return tag_bg_ixsatro;
	}

	public void setTag_bg_ixsatro(String tag_bg_ixsatro) {
		this.tag_bg_ixsatro = tag_bg_ixsatro;
	}

	public String getTag_ixsatro() {
		return tag_ixsatro;
	}

	public void setTag_ixsatro(String tag_ixsatro) {
		this.tag_ixsatro = tag_ixsatro;
	}

	public String getIs_fee() {
		return is_fee;
	}

	public void setIs_fee(String is_fee) {
		this.is_fee = is_fee;
	}

	public String getIs_app() {
		return is_app;
	}

	public void setIs_app(String is_app) {
		this.is_app = is_app;
	}

	public String getTag_iqiyi() {
		return tag_iqiyi;
	}

	public void setTag_iqiyi(String tag_iqiyi) {
		this.tag_iqiyi = tag_iqiyi;
	}

	public String getIs_tv() {
		return is_tv;
	}

	public void setIs_tv(String is_tv) {
		this.is_tv = is_tv;
	}

	public String getTag_bg_iqiyi() {
		return tag_bg_iqiyi;
	}

	public void setTag_bg_iqiyi(String tag_bg_iqiyi) {
		this.tag_bg_iqiyi = tag_bg_iqiyi;
	}

	/**
	 * Null until setShare is called, so callers should check it before reading share fields.
	 */
	private ShareBean share;

	public ShareBean getShare() {
		return share;
	}

	public void setShare(ShareBean share) {
		this.share = share;
	}

	/**
	 * Static, so it can be built and serialized without an outer AlbumEntity. It implements
	 * Serializable itself so that the share field serializes together with the album.
	 */
	public static class ShareBean implements Serializable {
		private String share_icon;
		private String share_title;
		private String share_desc;
		private String share_url;

		public String getShare_icon() {
			return share_icon;
		}

		public void setShare_icon(String share_icon) {
			this.share_icon = share_icon;
		}

		public String getShare_title() {
			return share_title;
		}

		public void setShare_title(String share_title) {
			this.share_title = share_title;
		}

		public String getShare_desc() {
			return share_desc;
		}

		public void setShare_desc(String share_desc) {
			this.share_desc = share_desc;
		}

		public String getShare_url() {
			return share_url;
		}

		public void setShare_url(String share_url) {
			this.share_url = share_url;
		}
	}
}
