/*
 * Models the response for a content detail page. RetData holds the main article, the ids of the
 * previous and next articles, a content type, comments, neighbouring and video article lists,
 * picture entries and share info. Picture describes one picture entry, and Media describes a video
 * record with titles, image and stream addresses, timing, clarity variants and related videos.
 * Type strings are stored raw and turned into MainContentEntity.Type through Type.get each time
 * they are read. Related-video ids arrive as one comma-separated string that is split when it is
 * set.
 */
package com.ixsatro.mobile.common.entity;

import android.text.TextUtils;

import com.ixsatro.mobile.common.entity.MainContentEntity.Type;

import java.io.Serializable;
import java.util.List;

public class ContentDetailEntity extends SSBaseEntity implements Serializable{

	/**
	 * Null until set, and every detail value is reached through it, so readers should check it
	 * before calling RetData getters.
	 */
	private RetData retData;

	public RetData getRetData() {
		return retData;
	}

	public void setRetData(RetData retData) {
		this.retData = retData;
	}

	/**
	 * Inner, not static, so a RetData exists only together with an enclosing ContentDetailEntity,
	 * and it is Serializable like its outer class.
	 */
	public class RetData implements Serializable {
		/**
		 * The main item of the page. article_list and video_list hold entries of the same
		 * ArticleEntity.Article type.
		 */
		private ArticleEntity.Article article_detail;
		/**上一篇文章的文章号*/
		private String up_articleId;
		/**下一篇文章的文章号*/
		private String down_articleId;
		/**文章还是视频 或 图片*/
		private String type;
		/**
		 * Holds CommentEntity.Comment entries. Like the other lists, it is null, not empty, until
		 * set.
		 */
		private List<CommentEntity.Comment> comment_list;
		/**上一篇、下一篇的内容*/
		private List<ArticleEntity.Article> article_list;
		private List<ArticleEntity.Article> video_list; //视频换一换
		private List<Picture> pictures_list; //图片详情

		private ShareEntity share; // 分享信息

		public ShareEntity getShare() {
			return share;
		}

		public void setShare(ShareEntity share) {
			this.share = share;
		}

		public List<Picture> getPictures_list() {
			return pictures_list;
		}

		public void setPictures_list(List<Picture> pictures_list) {
			this.pictures_list = pictures_list;
		}

		public List<ArticleEntity.Article> getVideo_list() {
			return video_list;
		}

		public void setVideo_list(List<ArticleEntity.Article> video_list) {
			this.video_list = video_list;
		}

		public List<ArticleEntity.Article> getArticle_list() {
			return article_list;
		}

		public void setArticle_list(List<ArticleEntity.Article> article_list) {
			this.article_list = article_list;
		}

		public ArticleEntity.Article getArticle_detail() {
			return article_detail;
		}

		public void setArticle_detail(ArticleEntity.Article article_detail) {
			this.article_detail = article_detail;
		}

		public List<CommentEntity.Comment> getComment_list() {
			return comment_list;
		}

		public void setComment_list(List<CommentEntity.Comment> comment_list) {
			this.comment_list = comment_list;
		}

		/**
		 * Builds a MainContentEntity.Type from the stored string with Type.get on every call, so
		 * the raw text is never returned and the setter's String differs from this return type.
		 */
		public Type getType() {
			return Type.get(this.type);
		}

		/**
		 * Accepts any string without checking it; the text is converted only when getType runs.
		 */
		public void setType(String type) {
			this.type = type;
		}

		public String getUp_articleId() {
			return up_articleId;
		}

		public void setUp_articleId(String up_articleId) {
			this.up_articleId = up_articleId;
		}

		public String getDown_articleId() {
			return down_articleId;
		}

		public void setDown_articleId(String down_articleId) {
			this.down_articleId = down_articleId;
		}

	}

	/**
	 * A static nested class, so pictures can be created without an outer entity. All five values
	 * are plain strings with no parsing.
	 */
	public static class Picture implements Serializable {
		private String picUrl;
		private String picDesc;
		private String darAid;
		private String rid;
		private String picTitle;

		public String getDarAid() {
			return darAid;
		}

		public void setDarAid(String darAid) {
			this.darAid = darAid;
		}

		public String getPicDesc() {
			return picDesc;
		}

		public void setPicDesc(String picDesc) {
			this.picDesc = picDesc;
		}

		public String getPicTitle() {
			return picTitle;
		}

		public void setPicTitle(String picTitle) {
			this.picTitle = picTitle;
		}

		public String getPicUrl() {
			return picUrl;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}

		public String getRid() {
			return rid;
		}

		public void setRid(String rid) {
			this.rid = rid;
		}
	}

	/**
	 * 视频信息
	 */
	public static class Media{
		/**上一篇、下一篇文章发布时间 */
		private String datpublistime;
		/**
		 * Kept apart from datpublistime and publish_time; none of the time fields is derived from
		 * another.
		 */
		private String datpublist;
		/**内容*/
		private String content;
		private String expertnewstime;

		public String getDatpublist() {
			return datpublist;
		}

		public void setDatpublist(String datpublist) {
			this.datpublist = datpublist;
		}

		public String getExpertnewstime() {
			return expertnewstime;
		}

		public void setExpertnewstime(String expertnewstime) {
			this.expertnewstime = expertnewstime;
		}

		private String numarticleid;
		private String numclick;
		/**关键字名称*/
		private String vc2keywordname;
		/**简称*/
		private String vc2brieftitle;
		/**标题*/
		private String vc2title;
		/**摘要*/
		private String vc2summary;
		/**视频播放路径*/
		private String vc2video;
		/**播放时长*/
		private String vc2timelen;
		/**视频类型*/
		private String vc2type;
		/**图片*/
		private String vc2picurl;
		/**
		 * One of three thumbnail strings, alongside vc2thumbpicurl2 and vc2thumbpicurl3. Each has
		 * its own getter, and nothing here falls back from one to another.
		 */
		private String vc2thumbpicurl;
		/**视频播放电信url*/
		private String vc2videourltelecom;
		/**发布时间*/
		private long publish_time;
		/**跳转路径*/
		private String vc2clickgourl;

		private String videotime;
		private String vc2thumbpicurl2;
		private String vc2thumbpicurl3;
		/**专题图片*/
		private String vc2topicpicurl;
		/**视频类型，超清、高清、标清对应地址*/
		private List<ClarityEntity> video_url_list;

		/**相关视频*/
		private Media relation_video;
		private String indexrightmessagetime;
		/**相关视频 : 由逗号分隔的字符串拆分而来*/
		private String[] relationvideo;

		/**视频来源*/
		private String vc2source;
		/**观看点击数*/
		private int inum;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getNumarticleid() {
			return numarticleid;
		}

		public void setNumarticleid(String numarticleid) {
			this.numarticleid = numarticleid;
		}

		public String getNumclick() {
			return numclick;
		}

		public void setNumclick(String numclick) {
			this.numclick = numclick;
		}

		public String getVc2brieftitle() {
			return vc2brieftitle;
		}

		public void setVc2brieftitle(String vc2brieftitle) {
			this.vc2brieftitle = vc2brieftitle;
		}

		public String getVc2keywordname() {
			return vc2keywordname;
		}

		public void setVc2keywordname(String vc2keywordname) {
			this.vc2keywordname = vc2keywordname;
		}

		public String getVc2picurl() {
			return vc2picurl;
		}

		public void setVc2picurl(String vc2picurl) {
			this.vc2picurl = vc2picurl;
		}

		public String getVc2summary() {
			return vc2summary;
		}

		public void setVc2summary(String vc2summary) {
			this.vc2summary = vc2summary;
		}

		public String getVc2thumbpicurl() {
			return vc2thumbpicurl;
		}

		public void setVc2thumbpicurl(String vc2thumbpicurl) {
			this.vc2thumbpicurl = vc2thumbpicurl;
		}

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

		public String getVc2timelen() {
			return vc2timelen;
		}

		public void setVc2timelen(String vc2timelen) {
			this.vc2timelen = vc2timelen;
		}

		public String getVc2title() {
			return vc2title;
		}

		public void setVc2title(String vc2title) {
			this.vc2title = vc2title;
		}

		public String getVc2topicpicurl() {
			return vc2topicpicurl;
		}

		public void setVc2topicpicurl(String vc2topicpicurl) {
			this.vc2topicpicurl = vc2topicpicurl;
		}

		/**
		 * Like RetData.getType, this converts the stored vc2type string through Type.get on every
		 * read, while setVc2type takes a String.
		 */
		public Type getVc2type() {
			return Type.get(vc2type);
		}

		public void setVc2type(String vc2type) {
			this.vc2type = vc2type;
		}

		public String getVc2video() {
			return vc2video;
		}

		public void setVc2video(String vc2video) {
			this.vc2video = vc2video;
		}

		public String getVideotime() {
			return videotime;
		}

		public void setVideotime(String videotime) {
			this.videotime = videotime;
		}

		public String getDatpublistime() {
			return datpublistime;
		}

		public void setDatpublistime(String datpublistime) {
			this.datpublistime = datpublistime;
		}

		/**
		 * A primitive long, so it reads 0 when never set, whereas the string time fields read
		 * null.
		 */
		public long getPublish_time() {
			return publish_time;
		}

		public void setPublish_time(long publish_time) {
			this.publish_time = publish_time;
		}

		public String getVc2clickgourl() {
			return vc2clickgourl;
		}

		public void setVc2clickgourl(String vc2clickgourl) {
			this.vc2clickgourl = vc2clickgourl;
		}

		public String getVc2videourltelecom() {
			return vc2videourltelecom;
		}

		public void setVc2videourltelecom(String vc2videourltelecom) {
			this.vc2videourltelecom = vc2videourltelecom;
		}

		/**
		 * A primitive count that defaults to 0 rather than null.
		 */
		public int getInum() {
			return inum;
		}

		public void setInum(int inum) {
			this.inum = inum;
		}

		/**
		 * Each ClarityEntity is one clarity variant. The list is null until set and is returned
		 * exactly as stored.
		 */
		public List<ClarityEntity> getVideo_url_list() {
			return video_url_list;
		}

		public void setVideo_url_list(List<ClarityEntity> video_url_list) {
			this.video_url_list = video_url_list;
		}

		public String getIndexrightmessagetime() {
			return indexrightmessagetime;
		}

		public void setIndexrightmessagetime(String indexrightmessagetime) {
			this.indexrightmessagetime = indexrightmessagetime;
		}

		/**
		 * Returns the stored array itself, not a copy, so changes to its elements show in this
		 * Media. It is null until a non-empty string has been set.
		 */
		public String[] getRelationvideo() {
			return relationvideo;
		}

		/**
		 * Takes one comma-separated string and stores its parts, so this setter's String parameter
		 * differs from the getter's String[] return type.
		 */
		public void setRelationvideo(String relationvideo) {

			// TextUtils.isEmpty is true for both null and an empty string. In either case the
			// method returns early and any array stored earlier is kept, not cleared.
			if (TextUtils.isEmpty(relationvideo)) return;

			// String.split treats the comma as a regex, drops trailing empty parts and does not
			// trim spaces. For example, "12,34," gives ["12", "34"], "12,,34" gives ["12", "",
			// "34"] and "12, 34" gives ["12", " 34"].
			this.relationvideo = relationvideo.split(",");
		}

		/**
		 * A nested Media of the same type, so one video can carry a related video that carries
		 * another in turn; nothing here limits the depth.
		 */
		public Media getRelation_video() {
			return relation_video;
		}

		public void setRelation_video(Media relation_video) {
			this.relation_video = relation_video;
		}

		public String getVc2source() {
			return vc2source;
		}

		public void setVc2source(String vc2source) {
			this.vc2source = vc2source;
		}
	}

}
