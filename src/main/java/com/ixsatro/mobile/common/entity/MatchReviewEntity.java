/*
 * Describes a match and its playback as a nested, serializable data tree. The outer object carries
 * one RetData, which holds match, team, score, time, commentary-language, purchase and
 * play-address fields for two numbered offerings, plus a list of VideoInfo items that in turn hold
 * their own ClarityEntity list and ShareEntity. All scalar values are Strings, and every accessor
 * only stores or returns its field, so any parsing of flags, prices, times or scores happens in
 * callers. RetData is an inner (non-static) class bound to an enclosing MatchReviewEntity, while
 * VideoInfo is static and stands alone.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Adds retData as its only state on top of whatever SSBaseEntity carries.
 */
public class MatchReviewEntity extends SSBaseEntity implements Serializable{

	private RetData retData;

	/**
	 * Returns the stored RetData itself, not a copy, and null until setRetData is called.
	 */
	public RetData getRetData() {
		return retData;
	}

	public void setRetData(RetData retData) {
		this.retData = retData;
	}

	/**
	 * Non-static inner class: creating one needs an enclosing instance (outer.new RetData()), and
	 * each RetData keeps a hidden reference to it, so serializing a RetData also writes that
	 * MatchReviewEntity, which is why the outer class must be Serializable too.
	 */
	public class RetData implements Serializable{
		private String OBJECT_KEY ;
		private String OBJECT_KEY_ID ;
		private String matchId;
		private String roundId ;
		/**
		 * Fields ending in 1 and 2 come in parallel sets (canBuy, isExclusive, isForecast,
		 * productId, quality, price, id) for two offerings; nothing here ties a pair together or
		 * checks that both sides are filled.
		 */
		private String canBuy1 ;
		private String canBuy2 ;
		private String guestPicUrl ;
		private String isExclusive1 ;
		private String homePicUrl ;
		private String guestTeamId ;
		private String isExclusive2 ;
		private String isForecast1 ;
		private String isForecast2 ;
		private String homeTeamId ;
		/**
		 * is_eng and is_yue pair with narrator_eng and narrator_yue; like the other flags they are
		 * Strings, so callers must compare text, and an unset flag is null rather than false.
		 */
		private String is_eng ;
		private String is_yue ;
		/**
		 * Scores are Strings too, so a caller doing arithmetic must parse them and handle null or
		 * non-numeric text.
		 */
		private String home_club_score ;
		private String guestTeamName ;
		/**
		 * matchStartTime and matchStartTimeV2 are independent fields; setting one never updates
		 * the other.
		 */
		private String matchStartTime ;
		private String matchStartTimeV2 ;
		private String guest_club_score ;
		private String homeTeamName ;
		private String productId1 ;
		private String quality1 ;
		private String productId2 ;
		private String quality2 ;
		private String price1;
		private String price2;
		/**
		 * Four guid slots sit beside only two numbered offerings, and this class does not fix
		 * which guid belongs to which offering.
		 */
		private String guid1 ;
		private String guid2 ;
		private String guid3 ;
		private String guid4 ;
		private String id1 ;
		private String id2 ;
		/**
		 * playUrl, playUrl1 and playUrl2 are held separately and no getter falls back from one to
		 * another, so an unset one simply returns null.
		 */
		private String playUrl ;
		private String playUrl2 ;
		private String playUrl1 ;
		/**
		 * newState and state are separate Strings; neither setter changes the other.
		 */
		private String newState ;
		private String narrator ;
		private String narrator_eng ;
		private String narrator_yue ;
		private String state ;
		private String toNight ;
		private String optaId ;
		private String pid ;
		private String playTime ;
		/**
		 * delay and playTime stay Strings, so any duration arithmetic needs parsing first, and an
		 * unset value reads as null, not zero.
		 */
		private String delay ;

		/**
		 * Holds the videos for this match as VideoInfo items; it is null until set and may be
		 * empty, and nothing here checks that each item's own matchId equals this matchId.
		 */
		private List<VideoInfo> video_list;

		public String getNewState() {
			return newState;
		}

		public void setNewState(String newState) {
			this.newState = newState;
		}

		/**
		 * Returns the same list object held in video_list, not a copy, so a caller that adds or
		 * removes items changes what this RetData holds.
		 */
		public List<VideoInfo> getVideo_list() {
			return video_list;
		}

		public void setVideo_list(List<VideoInfo> video_list) {
			this.video_list = video_list;
		}

		public String getPlayUrl() {
			return playUrl;
		}
		public void setPlayUrl(String playUrl) {
			this.playUrl = playUrl;
		}
		public String getPlayUrl2() {
			return playUrl2;
		}

		public void setPlayUrl2(String playUrl2) {
			this.playUrl2 = playUrl2;
		}
		public String getState() {
			return state;
		}
		public void setState(String state) {
			this.state = state;
		}
		public String getCanBuy1() {
			return canBuy1;
		}
		public void setCanBuy1(String canBuy1) {
			this.canBuy1 = canBuy1;
		}
		public String getDelay() {
			return delay;
		}
		public void setDelay(String delay) {
			this.delay = delay;
		}
		public String getProductId2() {
			return productId2;
		}
		public void setProductId2(String productId2) {
			this.productId2 = productId2;
		}
		public String getGuid4() {
			return guid4;
		}
		public void setGuid4(String guid4) {
			this.guid4 = guid4;
		}
		public String getPrice2() {
			return price2;
		}
		public void setPrice2(String price2) {
			this.price2 = price2;
		}
		public String getQuality2() {
			return quality2;
		}
		public void setQuality2(String quality2) {
			this.quality2 = quality2;
		}
		public String getHome_club_score() {
			return home_club_score;
		}
		public void setHome_club_score(String home_club_score) {
			this.home_club_score = home_club_score;
		}
		public String getGuestTeamName() {
			return guestTeamName;
		}
		public void setGuestTeamName(String guestTeamName) {
			this.guestTeamName = guestTeamName;
		}
		public String getIsExclusive1() {
			return isExclusive1;
		}
		public void setIsExclusive1(String isExclusive1) {
			this.isExclusive1 = isExclusive1;
		}
		public String getGuid2() {
			return guid2;
		}
		public void setGuid2(String guid2) {
			this.guid2 = guid2;
		}
		public String getMatchId() {
			return matchId;
		}
		public void setMatchId(String matchId) {
			this.matchId = matchId;
		}
		public String getIsForecast1() {
			return isForecast1;
		}
		public void setIsForecast1(String isForecast1) {
			this.isForecast1 = isForecast1;
		}
		public String getHomeTeamId() {
			return homeTeamId;
		}
		public void setHomeTeamId(String homeTeamId) {
			this.homeTeamId = homeTeamId;
		}
		public String getPrice1() {
			return price1;
		}
		public void setPrice1(String price1) {
			this.price1 = price1;
		}
		public String getPlayUrl1() {
			return playUrl1;
		}
		public void setPlayUrl1(String playUrl1) {
			this.playUrl1 = playUrl1;
		}
		public String getGuest_club_score() {
			return guest_club_score;
		}
		public void setGuest_club_score(String guest_club_score) {
			this.guest_club_score = guest_club_score;
		}

		public String getMatchStartTimeV2() {
			return matchStartTimeV2;
		}

		public void setMatchStartTimeV2(String matchStartTimeV2) {
			this.matchStartTimeV2 = matchStartTimeV2;
		}

		public String getNarrator() {
			return narrator;
		}
		public void setNarrator(String narrator) {
			this.narrator = narrator;
		}
		public String getOptaId() {
			return optaId;
		}
		public void setOptaId(String optaId) {
			this.optaId = optaId;
		}
		public String getProductId1() {
			return productId1;
		}
		public void setProductId1(String productId1) {
			this.productId1 = productId1;
		}
		public String getQuality1() {
			return quality1;
		}
		public void setQuality1(String quality1) {
			this.quality1 = quality1;
		}
		public String getGuestPicUrl() {
			return guestPicUrl;
		}
		public void setGuestPicUrl(String guestPicUrl) {
			this.guestPicUrl = guestPicUrl;
		}
		public String getGuid3() {
			return guid3;
		}
		public void setGuid3(String guid3) {
			this.guid3 = guid3;
		}
		public String getPid() {
			return pid;
		}
		public void setPid(String pid) {
			this.pid = pid;
		}
		public String getGuid1() {
			return guid1;
		}
		public void setGuid1(String guid1) {
			this.guid1 = guid1;
		}
		public String getOBJECT_KEY() {
			return OBJECT_KEY;
		}
		/**
		 * The parameter oBJECT_KEY differs in case from the field OBJECT_KEY, so the bare
		 * assignment writes the field, not the parameter; setOBJECT_KEY_ID relies on the same case
		 * difference.
		 */
		public void setOBJECT_KEY(String oBJECT_KEY) {
			OBJECT_KEY = oBJECT_KEY;
		}
		public String getHomeTeamName() {
			return homeTeamName;
		}
		public void setHomeTeamName(String homeTeamName) {
			this.homeTeamName = homeTeamName;
		}
		public String getToNight() {
			return toNight;
		}
		public void setToNight(String toNight) {
			this.toNight = toNight;
		}
		public String getMatchStartTime() {
			return matchStartTime;
		}
		public void setMatchStartTime(String matchStartTime) {
			this.matchStartTime = matchStartTime;
		}
		public String getId1() {
			return id1;
		}
		public void setId1(String id1) {
			this.id1 = id1;
		}
		public String getCanBuy2() {
			return canBuy2;
		}
		public void setCanBuy2(String canBuy2) {
			this.canBuy2 = canBuy2;
		}
		public String getIsExclusive2() {
			return isExclusive2;
		}
		public void setIsExclusive2(String isExclusive2) {
			this.isExclusive2 = isExclusive2;
		}
		public String getOBJECT_KEY_ID() {
			return OBJECT_KEY_ID;
		}
		public void setOBJECT_KEY_ID(String oBJECT_KEY_ID) {
			OBJECT_KEY_ID = oBJECT_KEY_ID;
		}
		public String getId2() {
			return id2;
		}
		public void setId2(String id2) {
			this.id2 = id2;
		}
		public String getRoundId() {
			return roundId;
		}
		public void setRoundId(String roundId) {
			this.roundId = roundId;
		}
		public String getIsForecast2() {
			return isForecast2;
		}
		public void setIsForecast2(String isForecast2) {
			this.isForecast2 = isForecast2;
		}
		public String getHomePicUrl() {
			return homePicUrl;
		}
		public void setHomePicUrl(String homePicUrl) {
			this.homePicUrl = homePicUrl;
		}
		public String getGuestTeamId() {
			return guestTeamId;
		}
		public void setGuestTeamId(String guestTeamId) {
			this.guestTeamId = guestTeamId;
		}

		public String getPlayTime() {
			return playTime;
		}

		public void setPlayTime(String playTime) {
			this.playTime = playTime;
		}

		public String getIs_eng(){return is_eng;}

		public void setIs_eng(String is_eng){this.is_eng = is_eng;}

		public String getIs_yue(){return is_yue;}

		public void setIs_yue(String is_yue){this.is_yue = is_yue;}

		public String getNarrator_eng() {
			return narrator_eng;
		}

		public void setNarrator_eng(String narrator_eng) {
			this.narrator_eng = narrator_eng;
		}

		public String getNarrator_yue() {
			return narrator_yue;
		}

		public void setNarrator_yue(String narrator_yue) {
			this.narrator_yue = narrator_yue;
		}

	}

	/**
	 * Static nested class, so it can be built as new MatchReviewEntity.VideoInfo() without any
	 * outer instance and carries no hidden reference to one; each instance holds one video's
	 * metadata.
	 */
	public static class VideoInfo implements Serializable {

		/**
		 * Date and time fields (datcreate, datpublist, datpublistime, publish_time, create_time,
		 * videotime, vc2timelen) are raw Strings with no format enforced here, so comparing or
		 * sorting them needs parsing by the caller.
		 */
		private String datcreate;
		private String datpublist;
		private String datpublistime;
		private String expertnewstime;
		private String indexrightmessagetime;

		/**
		 * numarticleid, numclick and numsort hold numbers as Strings; ordering by numsort as text
		 * would put "10" before "9", because String comparison goes character by character, so
		 * parse before sorting.
		 */
		private String numarticleid;
		private String numclick;
		private String numsort;
		private String vc2brieftitle;
		private String vc2picurl;
		private String vc2summary;
		private String vc2thumbpicurl;

		private String vc2title;
		private String vc2type;
		private String vc2video;
		private String vc2videourltelecom;
		private String videotime;
		private String vc2displaymode;
		private String publish_time;
		private String create_time;
		/**
		 * vc2thumbpicurl_icon, vc2thumbpicurl2, vc2thumbpicurl3 and vc2topicpicurl are separate
		 * image addresses, and no getter substitutes one when another is null.
		 */
		private String vc2thumbpicurl_icon;

		private String vc2thumbpicurl2; //vc2thumbpicurl 和 vc2thumbpicurl2 都是播放页相关视频封面图片
		private String vc2thumbpicurl3;
		private String vc2topicpicurl; //列表视频封面
		private String vc2clickgourl;
		private String vc2keywordname;
		private String inum;
		private String vc2timelen;
		private String vc2source;
		/**
		 * This matchId is independent of RetData.matchId; nothing keeps the two equal.
		 */
		private String matchId;
		/**
		 * display_model and vc2displaymode are two unrelated display fields, and setting one
		 * leaves the other unchanged.
		 */
		private String  display_model;

		/**
		 * getVideo_url_list and getShare return the stored objects themselves, so changes made
		 * through them affect this VideoInfo; both are null until set.
		 */
		private List<ClarityEntity> video_url_list;
		private ShareEntity share;

		public String getDatcreate() {
			return datcreate;
		}

		public void setDatcreate(String datcreate) {
			this.datcreate = datcreate;
		}

		public String getDatpublist() {
			return datpublist;
		}

		public void setDatpublist(String datpublist) {
			this.datpublist = datpublist;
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

		public String getNumsort() {
			return numsort;
		}

		public void setNumsort(String numsort) {
			this.numsort = numsort;
		}

		public String getVc2brieftitle() {
			return vc2brieftitle;
		}

		public void setVc2brieftitle(String vc2brieftitle) {
			this.vc2brieftitle = vc2brieftitle;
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

		public String getVc2title() {
			return vc2title;
		}

		public void setVc2title(String vc2title) {
			this.vc2title = vc2title;
		}

		public String getVc2type() {
			return vc2type;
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

		public String getVc2videourltelecom() {
			return vc2videourltelecom;
		}

		public void setVc2videourltelecom(String vc2videourltelecom) {
			this.vc2videourltelecom = vc2videourltelecom;
		}

		public String getVideotime() {
			return videotime;
		}

		public void setVideotime(String videotime) {
			this.videotime = videotime;
		}

		public String getVc2displaymode() {
			return vc2displaymode;
		}

		public void setVc2displaymode(String vc2displaymode) {
			this.vc2displaymode = vc2displaymode;
		}

		public String getPublish_time() {
			return publish_time;
		}

		public void setPublish_time(String publish_time) {
			this.publish_time = publish_time;
		}

		public String getCreate_time() {
			return create_time;
		}

		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}

		public String getVc2thumbpicurl_icon() {
			return vc2thumbpicurl_icon;
		}

		public void setVc2thumbpicurl_icon(String vc2thumbpicurl_icon) {
			this.vc2thumbpicurl_icon = vc2thumbpicurl_icon;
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

		public String getVc2topicpicurl() {
			return vc2topicpicurl;
		}

		public void setVc2topicpicurl(String vc2topicpicurl) {
			this.vc2topicpicurl = vc2topicpicurl;
		}

		public String getVc2clickgourl() {
			return vc2clickgourl;
		}

		public void setVc2clickgourl(String vc2clickgourl) {
			this.vc2clickgourl = vc2clickgourl;
		}

		public String getVc2keywordname() {
			return vc2keywordname;
		}

		public void setVc2keywordname(String vc2keywordname) {
			this.vc2keywordname = vc2keywordname;
		}

		public String getInum() {
			return inum;
		}

		public void setInum(String inum) {
			this.inum = inum;
		}

		public String getVc2timelen() {
			return vc2timelen;
		}

		public void setVc2timelen(String vc2timelen) {
			this.vc2timelen = vc2timelen;
		}

		public String getVc2source() {
			return vc2source;
		}

		public void setVc2source(String vc2source) {
			this.vc2source = vc2source;
		}

		public String getMatchId() {
			return matchId;
		}

		public void setMatchId(String matchId) {
			this.matchId = matchId;
		}

		public String getDisplay_model() {
			return display_model;
		}

		public void setDisplay_model(String display_model) {
			this.display_model = display_model;
		}

		public List<ClarityEntity> getVideo_url_list() {
			return video_url_list;
		}

		public void setVideo_url_list(List<ClarityEntity> video_url_list) {
			this.video_url_list = video_url_list;
		}


		public ShareEntity getShare() {
			return share;
		}
		public void setShare(ShareEntity share) {
			this.share = share;
		}

	}
}
