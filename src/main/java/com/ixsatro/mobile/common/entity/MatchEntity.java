/*
 * Holds a parsed list of matches. MatchEntity extends SSBaseEntity and wraps one RetData, whose
 * offset and type strings sit beside a list of Match records. Each Match is a wide record of
 * mostly String fields behind plain getters and setters. It also links to Article entries, to
 * MatchNarrator rooms that each list Narrator entries, and to types from MatchDetailEntity and
 * ShareEntity. Nothing here parses, validates or copies data. getState is the one accessor with
 * logic: it reports "3" whenever delay is "1". Flags, ids, prices, scores and times all stay text,
 * so callers convert them and must cope with null or empty values.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Marked Serializable and extends SSBaseEntity. Its own state is the single retData reference; the
 * nested types carry everything else.
 */
public class MatchEntity extends SSBaseEntity implements Serializable {

	/**
	 * Package-private and null until setRetData runs or the field is filled. A chain such as
	 * getRetData().getList() must check each step for null.
	 */
	RetData retData;

	/**
	 * Returns the stored reference itself, so changes made through it are seen by this entity.
	 */
	public RetData getRetData() {
		return retData;
	}

	/**
	 * Stores the reference it is given, null included, with no copy and no check.
	 */
	public void setRetData(RetData retData) {
		this.retData = retData;
	}

	/**
	 * RetData is an inner class, not a static one. Code outside the entity can only create one
	 * through an existing MatchEntity, as entity.new RetData(). Match, Article, MatchNarrator and
	 * Narrator are static and need no enclosing instance.
	 */
	public class RetData {
		/**
		 * Kept as text. A caller that uses it as a number must parse it and handle null or a
		 * non-numeric value.
		 */
		private String offset; // 十分钟间隔
		/**
		 * A String code, so test it with "1".equals(type) rather than with ==. This is separate
		 * from the type field inside each Match.
		 */
		private String type; // 1:足球，5:篮球
		/**
		 * Null when never set. Order is kept as given, and no method here sorts, filters or
		 * removes duplicate Match entries.
		 */
		private List<Match> list;

		public String getOffset() {
			return offset;
		}

		public void setOffset(String offset) {
			this.offset = offset;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		/**
		 * Hands back the list object itself, not a copy. Adding or removing items through it
		 * changes this RetData directly.
		 */
		public List<Match> getList() {
			return list;
		}

		/**
		 * Keeps the caller's list reference, so later changes the caller makes to that list show
		 * up here too.
		 */
		public void setList(List<Match> list) {
			this.list = list;
		}
	}

	/**
	 * Static nested record for one match entry. Each field has a getter and a setter. mDataTag is
	 * also public, and getState can override the stored state. Field declarations are mixed in
	 * among the methods, which Java allows because fields are visible across the whole class body.
	 */
	public static class Match {

		/**
		 * Null unless set. Entries are Article records, and getArticle_list returns this same list
		 * rather than a copy.
		 */
		private List<Article> article_list;

		/**
		 * id and matchId are separate fields with no code linking them, so setting one leaves the
		 * other unchanged.
		 */
		private String id;
		private String matchId;
		private String roundId;
		private String homeTeamId;
		private String guestTeamId;
		private String homeTeamName;
		private String guestTeamName;
		/**
		 * The English names sit beside homeTeamName and guestTeamName with no fallback between
		 * them; a caller wanting either language must null-check both.
		 */
		private String homeTeamNameEn;
		private String guestTeamNameEn;
		/**
		 * matchStartTime and matchStartTimeV2 are independent strings. Neither is derived from the
		 * other, and both need parsing before any date arithmetic.
		 */
		private String matchStartTime;
		private String matchStartTimeV2;//ssport iOS 使用的时间
		private String homePicUrl;
		private String guestPicUrl;
		/**
		 * quality and split share one declaration but are independent. split is read through
		 * getSplit and quality through getQuality.
		 */
		private String quality,split;
		private String guid;
		private String price;
		private String narrator;
		private String isExclusive;
		private String isForecast;
		/**
		 * A String flag like the others, so compare it with "1".equals(...). A null value matches
		 * neither "0" nor "1".
		 */
		private String isCash; // 和是否钱直播cawlive无关，是否收费channelid的 0:免费   1：收费
		private String canBuy;
		private String isBigClubs;//1:要闻
		/**
		 * Read by getState. When this equals "1", the reported state is "3" whatever state holds.
		 * Any other value, including null, leaves state as stored.
		 */
		private String delay;
		/**
		 * The numbered variants are plain separate fields: id1/id2, quality1/quality2, and the
		 * guid, price, isExclusive, isForecast, canBuy, playUrl and productId sets. No method
		 * falls back from one to another, so a caller choosing a source must check each for null
		 * itself.
		 */
		private String id1;
		private String id2;
		private String quality1;
		private String quality2;

		private String guid1;
		private String guid2;
		private String guid3;
		private String guid4;
		private String price1;
		private String price2;
		private String isExclusive1;
		private String isExclusive2;
		private String isForecast1;
		private String isForecast2;
		private String canBuy1;
		private String canBuy2;
		private String playUrl;
		private String playUrl1;
		private String playUrl2;
		/**
		 * Stored exactly as given by setState but reached only through getState, which may replace
		 * it. newState and actualStatus are separate fields that getState does not consult.
		 */
		private String state;
		private String newState;
		private String pid;
		private String productId1;
		private String productId2;
		/**
		 * Scores are text. Converting one with Integer.parseInt throws NumberFormatException on
		 * null, empty or non-digit strings, so check before parsing.
		 */
		private String home_club_score;
		private String home_ps_score;

		private String guest_ps_score;
		private String guest_club_score;
		private String articleId;
		private String playTime;
		private String isPlay;
		private String isPrefix;
		private String isRecommend;
		private String time_title;
		/**
		 * Held as a String, so ordering by it compares characters, not numeric values, unless it
		 * is parsed first.
		 */
		private String time_stamp;//时间戳

		private String match_narrator;
		/**
		 * Typed list of MatchNarrator rooms, distinct from the untyped languageList field. Each
		 * has its own accessors, and nothing keeps the two in step.
		 */
		private List<MatchNarrator> language_list;

		private String narrator_eng;//英语直播
		private String narrator_yue;//粤语直播

		/**
		 * Typed by a nested class of MatchDetailEntity. Null until setKing is called.
		 */
		private MatchDetailEntity.KingData king;

		/**
		 * Public, and starts as the empty string rather than null, so getDataTag returns "" until
		 * setDataTag is called. setDataTag stores whatever it is given, null included, and direct
		 * writes to the public field bypass the setter entirely.
		 */
		public String mDataTag = "";
		/**
		 * Separate from RetData.type. The codes are strings, so compare them with equals.
		 */
		private String type; // 数据类型媒体直播-1 直播-2 赛程-3 回看-4 热门赛程-5，精彩集锦-7
		private String img; // 图片
		private String videoId; // 赛程视频id
		/**
		 * Defaults to true, so a Match built without setting it reports a shown title. Under
		 * JavaBeans naming, the pair isShowTitle and setShowTitle gives the property name
		 * showTitle, not isShowTitle.
		 */
		private boolean isShowTitle = true; // 是否显示标题true-显示 false-不显示
		private String articleId_review;
		private String articleId_highlight;
		private String articleId_review_url;
		private String articleId_highlight_url;
		private String tag;
		private String tag_bg;
		private String tag_font_bg;
		private String chartId;

		private String ad1Id;
		private String ad2Id;
		private String ad1_display;
		private String ad2_display;
		/**
		 * Both fields are capitalised and share one declaration. Their setters assign without this
		 * because the lower-case parameter names do not clash with the field names.
		 */
		private MatchDetailEntity.InteractionInfo InteractionAdConfig_1,InteractionAdConfig_2;
		private String is_free;

		private String hasMatchVideo;
		private String hasForward;
		private String date_title;//日期集合头部标记
		private String mlive;

		private String is_eng;//1：英语
		private String is_yue;//1：粤语
		private String buy_status;//是否购买 1：购买
		/**
		 * Another MatchDetailEntity nested type; it stays null unless set, and no method here
		 * reads its contents.
		 */
		private MatchDetailEntity.MatchSale match_sale_copy;
		/**
		 * A ShareEntity reference stored as given, with no copy.
		 */
		private ShareEntity share;
		//角标
		private String logo_url;
		private String logo_position ;//1:左上角2：右上角3：左下角4：右下角
		private String is_have_logo;//0=没有角标，1 = 有角标
		private String buy;
		/**
		 * Typed as Object, so it can hold a value of any type. Callers need an instanceof check
		 * before casting, or they risk a ClassCastException.
		 */
		private Object security;
		private String field_name;
		private String match_desc;
		private String isGuess;//竞彩足球角标
		private String isDefault;//竞彩足球主客队显示

		private String hot_ixsatro;
		private String list_match_info;//右侧信息
		private String live_match_info;//结束时间+B集锦

		/**
		 * The league-related strings (group_name, league_title, league_type, leagueid and the two
		 * league names) are independent. Setting leagueid does not fill any of the names.
		 */
		private String group_name;//联赛名
		private String league_title;//直播间标题
		private String league_type;//联赛类别1:杯赛，2：联赛
		private String leagueid;
		private String leagueChname;
		private String leagueEnname;

		private String relatedSpecialId;
		private String articleidHighlightQipuid;
		private String articleidReviewQipuid;

		private String leagueTypeName;
		private String isCanLive;//视频是否可直播

		private String matchInfo;//教练升降信息

		private String levelname;//联赛类别名称 杯赛，联赛

		private String tag_iqiyi;
		private String tag_bg_iqiyi;
		private String tag_font_iqiyi;

		private String vedioType;//产品类型 1：点播（包月），3：直播（包月），5：直播（单场），6：点播（单场）
		private String productNowPrice;
		private String isGuessTv;//1：赛程重点推荐（篮球）

		private String vc2timeState;

		/**
		 * newPlayTime and playTime are separate fields. Reading one never returns the other.
		 */
		private String newPlayTime;//云播放开始时间

		/**
		 * Unlike state, this value is returned exactly as stored. The delay override in getState
		 * does not apply to it.
		 */
		private String actualStatus;//不考虑云播放等最原始的状态

		public String getIsCanLive() {
			return isCanLive;
		}

		public void setIsCanLive(String isCanLive) {
			this.isCanLive = isCanLive;
		}

		public String getNewPlayTime() {
			return newPlayTime;
		}

		public void setNewPlayTime(String newPlayTime) {
			this.newPlayTime = newPlayTime;
		}

		public String getActualStatus() {
			return actualStatus;
		}

		public void setActualStatus(String actualStatus) {
			this.actualStatus = actualStatus;
		}

		public String getMatchInfo() {
			return matchInfo;
		}

		public void setMatchInfo(String matchInfo) {
			this.matchInfo = matchInfo;
		}

		public String getLevelname() {
			return levelname;
		}

		public void setLevelname(String levelname) {
			this.levelname = levelname;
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

		public String getTag_font_iqiyi() {
			return tag_font_iqiyi;
		}

		public void setTag_font_iqiyi(String tag_font_iqiyi) {
			this.tag_font_iqiyi = tag_font_iqiyi;
		}

		public String getVedioType() {
			return vedioType;
		}

		public void setVedioType(String vedioType) {
			this.vedioType = vedioType;
		}

		public String getProductNowPrice() {
			return productNowPrice;
		}

		public void setProductNowPrice(String productNowPrice) {
			this.productNowPrice = productNowPrice;
		}

		public String getIsGuessTv() {
			return isGuessTv;
		}

		public void setIsGuessTv(String isGuessTv) {
			this.isGuessTv = isGuessTv;
		}

		public String getVc2timeState() {
			return vc2timeState;
		}

		public void setVc2timeState(String vc2timeState) {
			this.vc2timeState = vc2timeState;
		}

		public String getAd1Id() {
			return ad1Id;
		}

		public void setAd1Id(String ad1Id) {
			this.ad1Id = ad1Id;
		}

		public String getAd2Id() {
			return ad2Id;
		}

		public void setAd2Id(String ad2Id) {
			this.ad2Id = ad2Id;
		}

		public String getGuid3() {
			return guid3;
		}

		public void setGuid3(String guid3) {
			this.guid3 = guid3;
		}

		public String getGuid4() {
			return guid4;
		}

		public void setGuid4(String guid4) {
			this.guid4 = guid4;
		}
		/**
		 * Declared between methods. Its position in the class body does not affect its use.
		 */
		private String optaId;
		public String getOptaId() {
			return optaId;
		}

		public void setOptaId(String optaId) {
			this.optaId = optaId;
		}

		public String getRound_ch_name() {
			return round_ch_name;
		}

		public void setRound_ch_name(String round_ch_name) {
			this.round_ch_name = round_ch_name;
		}

		public String getSortNum() {
			return sortNum;
		}

		public void setSortNum(String sortNum) {
			this.sortNum = sortNum;
		}

		/**
		 * Declared after their accessors, which Java allows. sortNum is a String, so sorting on it
		 * directly is textual: "10" sorts before "9". Parse it to order numerically.
		 */
		private String round_ch_name,sortNum;
		public String getHot_iqiyi() {
			return hot_iqiyi;
		}

		public void setHot_iqiyi(String hot_iqiyi) {
			this.hot_iqiyi = hot_iqiyi;
		}

		private String hot_iqiyi;
		/**
		 * An Integer that stays null until set. Assigning getLogo_transparency() to an int unboxes
		 * it and throws NullPointerException when null.
		 */
		private Integer logo_transparency;

		public Integer getLogo_transparency() {
			return logo_transparency;
		}

		public void setLogo_transparency(Integer logo_transparency) {
			this.logo_transparency = logo_transparency;
		}

		public String getIosNewVersion() {
			return iosNewVersion;
		}

		public void setIosNewVersion(String iosNewVersion) {
			this.iosNewVersion = iosNewVersion;
		}

		public String getAndroidNewVersion() {
			return androidNewVersion;
		}

		public void setAndroidNewVersion(String androidNewVersion) {
			this.androidNewVersion = androidNewVersion;
		}

		/**
		 * Two independent strings in one declaration, each with its own getter and setter.
		 */
		private String iosNewVersion,androidNewVersion;

		public String getChat_room_id() {
			return chat_room_id;
		}

		public void setChat_room_id(String chat_room_id) {
			this.chat_room_id = chat_room_id;
		}

		private String chat_room_id;

		public String getRecordNumber() {
			return recordNumber;
		}

		public void setRecordNumber(String recordNumber) {
			this.recordNumber = recordNumber;
		}

		private String recordNumber;//对阵记录数量

		public String getDiyMark() {
			return diyMark;
		}

		public void setDiyMark(String diyMark) {
			this.diyMark = diyMark;
		}

		private String diyMark;

		public String getWinTeamId() {
			return winTeamId;
		}

		public void setWinTeamId(String winTeamId) {
			this.winTeamId = winTeamId;
		}

		private String winTeamId;

		public String getIsShowTime() {
			return isShowTime;
		}

		public void setIsShowTime(String isShowTime) {
			this.isShowTime = isShowTime;
		}

		private String isShowTime;

		public String getSplit() {
			return split;
		}

		public void setSplit(String split) {
			this.split = split;
		}
		public String getMlive() {
			return mlive;
		}

		public void setMlive(String mlive) {
			this.mlive = mlive;
		}

		public String getIsFlowLimit() {
			return isFlowLimit;
		}

		public void setIsFlowLimit(String isFlowLimit) {
			this.isFlowLimit = isFlowLimit;
		}

		/**
		 * A String flag; only an exact "1" is told apart from other values by the comment's rule,
		 * so compare with equals and treat null as a distinct case.
		 */
		private String isFlowLimit;//1 实名认证等级限制看球6级，其他：不限制

		public String getAdvance() {
			return advance;
		}

		public void setAdvance(String advance) {
			this.advance = advance;
		}

		private String advance;//竞彩足球，买入优惠1:有优惠

		public String getPriority() {
			return priority;
		}

		public void setPriority(String priority) {
			this.priority = priority;
		}

		private String priority;//优先级1：特殊赛事（NBA,CBA,英超等）

		public String getRoundsStageId() {
			return roundsStageId;
		}

		public void setRoundsStageId(String roundsStageId) {
			this.roundsStageId = roundsStageId;
		}

		/**
		 * roundsStageId and commentary share a declaration but are unrelated fields with separate
		 * accessors.
		 */
		private String roundsStageId,commentary;

		public String getCommentary() {
			return commentary;
		}

		public void setCommentary(String commentary) {
			this.commentary = commentary;
		}

		public String getIsBigClubs() {
			return isBigClubs;
		}

		public void setIsBigClubs(String isBigClubs) {
			this.isBigClubs = isBigClubs;
		}

		/**
		 * The wildcard type lets a list of any element type be stored. Elements read back as
		 * Object, and nothing but null can be added through this List<?> reference.
		 */
		public List<?> getLanguageList() {
			return languageList;
		}

		/**
		 * Accepts any list without copying it; the element type is lost to callers of
		 * getLanguageList.
		 */
		public void setLanguageList(List<?> languageList) {
			this.languageList = languageList;
		}

		private List<?> languageList;

		public String getArticleidReviewQipuid() {
			return articleidReviewQipuid;
		}

		public void setArticleidReviewQipuid(String articleidReviewQipuid) {
			this.articleidReviewQipuid = articleidReviewQipuid;
		}

		public String getArticleidHighlightQipuid() {
			return articleidHighlightQipuid;
		}

		public void setArticleidHighlightQipuid(String articleidHighlightQipuid) {
			this.articleidHighlightQipuid = articleidHighlightQipuid;
		}

		public String getRelatedSpecialId() {
			return relatedSpecialId;
		}

		public void setRelatedSpecialId(String relatedSpecialId) {
			this.relatedSpecialId = relatedSpecialId;
		}

		public String getLeagueTypeName() {
			return leagueTypeName;
		}

		public void setLeagueTypeName(String leagueTypeName) {
			this.leagueTypeName = leagueTypeName;
		}

		/**
		 * Reads the public mDataTag field, so the value matches whatever was last written by
		 * setDataTag or by direct field access.
		 */
		public String getDataTag() {
			return mDataTag;
		}

		public void setDataTag(String dataTag) {
			mDataTag = dataTag;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getVideoId() {
			return videoId;
		}

		public void setVideoId(String videoId) {
			this.videoId = videoId;
		}

		public boolean isShowTitle() {
			return isShowTitle;
		}

		public void setShowTitle(boolean showTitle) {
			this.isShowTitle = showTitle;
		}

		public String getArticleId_review_url() {
			return articleId_review_url;
		}

		public void setArticleId_review_url(String articleId_review_url) {
			this.articleId_review_url = articleId_review_url;
		}

		public String getArticleId_highlight_url() {
			return articleId_highlight_url;
		}

		public void setArticleId_highlight_url(String articleId_highlight_url) {
			this.articleId_highlight_url = articleId_highlight_url;
		}

		public String getArticleId_review() {
			return articleId_review;
		}

		public void setArticleId_review(String articleId_review) {
			this.articleId_review = articleId_review;
		}

		public String getArticleId_highlight() {
			return articleId_highlight;
		}

		public void setArticleId_highlight(String articleId_highlight) {
			this.articleId_highlight = articleId_highlight;
		}

		public List<MatchNarrator> getLanguage_list() {
			return language_list;
		}

		public void setLanguage_list(List<MatchNarrator> language_list) {
			this.language_list = language_list;
		}

		public String getTag() {
			return tag;
		}

		public void setTag(String tag) {
			this.tag = tag;
		}

		public String getTag_bg() {
			return tag_bg;
		}

		public void setTag_bg(String tag_bg) {
			this.tag_bg = tag_bg;
		}

		public String getTag_font_bg() {
			return tag_font_bg;
		}

		public void setTag_font_bg(String tag_font_bg) {
			this.tag_font_bg = tag_font_bg;
		}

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

		public MatchDetailEntity.KingData getKing() {
			return king;
		}

		public void setKing(MatchDetailEntity.KingData king) {
			this.king = king;
		}

		public String getChartId() {
			return chartId;
		}

		public void setChartId(String chartId) {
			this.chartId = chartId;
		}
		public String getAd1_display() {
			return ad1_display;
		}

		public void setAd1_display(String ad1_display) {
			this.ad1_display = ad1_display;
		}

		public String getAd2_display() {
			return ad2_display;
		}

		public void setAd2_display(String ad2_display) {
			this.ad2_display = ad2_display;
		}

		public MatchDetailEntity.InteractionInfo getInteractionAdConfig_1() {
			return InteractionAdConfig_1;
		}

		public void setInteractionAdConfig_1(MatchDetailEntity.InteractionInfo interactionAdConfig_1) {
			InteractionAdConfig_1 = interactionAdConfig_1;
		}

		public MatchDetailEntity.InteractionInfo getInteractionAdConfig_2() {
			return InteractionAdConfig_2;
		}

		public void setInteractionAdConfig_2(MatchDetailEntity.InteractionInfo interactionAdConfig_2) {
			InteractionAdConfig_2 = interactionAdConfig_2;
		}

		public String getIs_free() {
			return is_free;
		}

		public void setIs_free(String is_free) {
			this.is_free = is_free;
		}

		public MatchDetailEntity.MatchSale getMatch_sale_copy() {
			return match_sale_copy;
		}

		public void setMatch_sale_copy(MatchDetailEntity.MatchSale match_sale_copy) {
			this.match_sale_copy = match_sale_copy;
		}

		public ShareEntity getShare() {
			return share;
		}

		public void setShare(ShareEntity share) {
			this.share = share;
		}

		public String getIs_have_logo() {
			return is_have_logo;
		}

		public void setIs_have_logo(String is_have_logo) {
			this.is_have_logo = is_have_logo;
		}

		public String getLogo_position() {
			return logo_position;
		}

		public void setLogo_position(String logo_position) {
			this.logo_position = logo_position;
		}

		public String getLogo_url() {
			return logo_url;
		}

		public void setLogo_url(String logo_url) {
			this.logo_url = logo_url;
		}

		public String getBuy() {
			return buy;
		}

		public void setBuy(String buy) {
			this.buy = buy;
		}

		/**
		 * Returns the raw Object with no conversion. Its runtime type is whatever was last set.
		 */
		public Object getSecurity() {
			return security;
		}

		public void setSecurity(Object security) {
			this.security = security;
		}

		public String getIsCash() {
			return isCash;
		}

		public void setIsCash(String isCash) {
			this.isCash = isCash;
		}

		public String getField_name() {
			return field_name;
		}

		public void setField_name(String field_name) {
			this.field_name = field_name;
		}

		public String getMatch_desc() {
			return match_desc;
		}

		public void setMatch_desc(String match_desc) {
			this.match_desc = match_desc;
		}
		public String getIsGuess() {
			return isGuess;
		}

		public void setIsGuess(String isGuess) {
			this.isGuess = isGuess;
		}

		public String getIsDefault() {
			return isDefault;
		}

		public void setIsDefault(String isDefault) {
			this.isDefault = isDefault;
		}

		public String getHot_ixsatro() {
			return hot_ixsatro;
		}

		public void setHot_ixsatro(String hot_ixsatro) {
			this.hot_ixsatro = hot_ixsatro;
		}

		public String getList_match_info() {
			return list_match_info;
		}

		public void setList_match_info(String list_match_info) {
			this.list_match_info = list_match_info;
		}

		public String getLive_match_info() {
			return live_match_info;
		}

		public void setLive_match_info(String live_match_info) {
			this.live_match_info = live_match_info;
		}

		public String getGroup_name() {
			return group_name;
		}

		public void setGroup_name(String group_name) {
			this.group_name = group_name;
		}

		public String getLeague_title() {
			return league_title;
		}

		public void setLeague_title(String league_title) {
			this.league_title = league_title;
		}

		public String getLeague_type() {
			return league_type;
		}

		public void setLeague_type(String league_type) {
			this.league_type = league_type;
		}

		public String getLeagueid() {
			return leagueid;
		}

		public void setLeagueid(String leagueid) {
			this.leagueid = leagueid;
		}

		public String getLeagueChname() {
			return leagueChname;
		}

		public void setLeagueChname(String leagueChname) {
			this.leagueChname = leagueChname;
		}

		public String getLeagueEnname() {
			return leagueEnname;
		}

		public void setLeagueEnname(String leagueEnname) {
			this.leagueEnname = leagueEnname;
		}

		public String getBuy_status() {
			return buy_status;
		}

		public void setBuy_status(String buy_status) {
			this.buy_status = buy_status;
		}

		public String getIs_yue() {
			return is_yue;
		}

		public void setIs_yue(String is_yue) {
			this.is_yue = is_yue;
		}

		public String getIs_eng() {
			return is_eng;
		}

		public void setIs_eng(String is_eng) {
			this.is_eng = is_eng;
		}

		public String getHasMatchVideo() {
			return hasMatchVideo;
		}

		public void setHasMatchVideo(String hasMatchVideo) {
			this.hasMatchVideo = hasMatchVideo;
		}

		public String getHasForward() {
			return hasForward;
		}

		public void setHasForward(String hasForward) {
			this.hasForward = hasForward;
		}

		public String getDate_title() {
			return date_title;
		}

		public void setDate_title(String date_title) {
			this.date_title = date_title;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getMatchId() {
			return matchId;
		}

		public void setMatchId(String matchId) {
			this.matchId = matchId;
		}

		public String getRoundId() {
			return roundId;
		}

		public void setRoundId(String roundId) {
			this.roundId = roundId;
		}

		public String getHomeTeamId() {
			return homeTeamId;
		}

		public void setHomeTeamId(String homeTeamId) {
			this.homeTeamId = homeTeamId;
		}

		public String getGuestTeamId() {
			return guestTeamId;
		}

		public void setGuestTeamId(String guestTeamId) {
			this.guestTeamId = guestTeamId;
		}

		public String getHomeTeamName() {
			return homeTeamName;
		}

		public void setHomeTeamName(String homeTeamName) {
			this.homeTeamName = homeTeamName;
		}

		public String getGuestTeamName() {
			return guestTeamName;
		}

		public void setGuestTeamName(String guestTeamName) {
			this.guestTeamName = guestTeamName;
		}

		public String getHomeTeamNameEn() {
			return homeTeamNameEn;
		}

		public void setHomeTeamNameEn(String homeTeamNameEn) {
			this.homeTeamNameEn = homeTeamNameEn;
		}

		public String getGuestTeamNameEn() {
			return guestTeamNameEn;
		}

		public void setGuestTeamNameEn(String guestTeamNameEn) {
			this.guestTeamNameEn = guestTeamNameEn;
		}

		public String getMatchStartTime() {
			return matchStartTime;
		}

		public void setMatchStartTime(String matchStartTime) {
			this.matchStartTime = matchStartTime;
		}

		public String getMatchStartTimeV2() {
			return matchStartTimeV2;
		}

		public void setMatchStartTimeV2(String matchStartTimeV2) {
			this.matchStartTimeV2 = matchStartTimeV2;
		}

		public String getHomePicUrl() {
			return homePicUrl;
		}

		public void setHomePicUrl(String homePicUrl) {
			this.homePicUrl = homePicUrl;
		}

		public String getGuestPicUrl() {
			return guestPicUrl;
		}

		public void setGuestPicUrl(String guestPicUrl) {
			this.guestPicUrl = guestPicUrl;
		}

		public String getQuality() {
			return quality;
		}

		public void setQuality(String quality) {
			this.quality = quality;
		}

		public String getGuid() {
			return guid;
		}

		public void setGuid(String guid) {
			this.guid = guid;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getNarrator() {
			return narrator;
		}

		public void setNarrator(String narrator) {
			this.narrator = narrator;
		}

		public String getIsExclusive() {
			return isExclusive;
		}

		public void setIsExclusive(String isExclusive) {
			this.isExclusive = isExclusive;
		}

		public String getIsForecast() {
			return isForecast;
		}

		public void setIsForecast(String isForecast) {
			this.isForecast = isForecast;
		}

		public String getCanBuy() {
			return canBuy;
		}

		public void setCanBuy(String canBuy) {
			this.canBuy = canBuy;
		}

		/**
		 * Returns delay exactly as stored. Only getState applies it as an override.
		 */
		public String getDelay() {
			return delay;
		}

		public void setDelay(String delay) {
			this.delay = delay;
		}

		public String getId1() {
			return id1;
		}

		public void setId1(String id1) {
			this.id1 = id1;
		}

		public String getId2() {
			return id2;
		}

		public void setId2(String id2) {
			this.id2 = id2;
		}

		public String getQuality1() {
			return quality1;
		}

		public void setQuality1(String quality1) {
			this.quality1 = quality1;
		}

		public String getQuality2() {
			return quality2;
		}

		public void setQuality2(String quality2) {
			this.quality2 = quality2;
		}

		public String getGuid1() {
			return guid1;
		}

		public void setGuid1(String guid1) {
			this.guid1 = guid1;
		}

		public String getGuid2() {
			return guid2;
		}

		public void setGuid2(String guid2) {
			this.guid2 = guid2;
		}

		public String getPrice1() {
			return price1;
		}

		public void setPrice1(String price1) {
			this.price1 = price1;
		}

		public String getPrice2() {
			return price2;
		}

		public void setPrice2(String price2) {
			this.price2 = price2;
		}

		public String getIsExclusive1() {
			return isExclusive1;
		}

		public void setIsExclusive1(String isExclusive1) {
			this.isExclusive1 = isExclusive1;
		}

		public String getIsExclusive2() {
			return isExclusive2;
		}

		public void setIsExclusive2(String isExclusive2) {
			this.isExclusive2 = isExclusive2;
		}

		public String getIsForecast1() {
			return isForecast1;
		}

		public void setIsForecast1(String isForecast1) {
			this.isForecast1 = isForecast1;
		}

		public String getIsForecast2() {
			return isForecast2;
		}

		public void setIsForecast2(String isForecast2) {
			this.isForecast2 = isForecast2;
		}

		public String getCanBuy1() {
			return canBuy1;
		}

		public void setCanBuy1(String canBuy1) {
			this.canBuy1 = canBuy1;
		}

		public String getCanBuy2() {
			return canBuy2;
		}

		public void setCanBuy2(String canBuy2) {
			this.canBuy2 = canBuy2;
		}

		public String getPlayUrl() {
			return playUrl;
		}

		public void setPlayUrl(String playUrl) {
			this.playUrl = playUrl;
		}

		public String getPlayUrl1() {
			return playUrl1;
		}

		public void setPlayUrl1(String playUrl1) {
			this.playUrl1 = playUrl1;
		}

		public String getPlayUrl2() {
			return playUrl2;
		}

		public void setPlayUrl2(String playUrl2) {
			this.playUrl2 = playUrl2;
		}

		/**
		 * Derives the reported state, with a delay of "1" overriding the stored value. For
		 * example, state "2" with delay "1" returns "3"; the same state with delay "0" or null
		 * returns "2".
		 */
		public String getState() {
			// Calling equals on the literal keeps this null-safe: a null delay falls through
			// instead of throwing.
			if("1".equals(delay)) {//延时
				return "3";
			}
			return state;
		}

		/**
		 * Writes the field only and leaves delay untouched. After setState("1"), a match whose
		 * delay is "1" still reads back as "3".
		 */
		public void setState(String state) {
			this.state = state;
		}

		/**
		 * Returns newState as stored. Unlike getState, it applies no delay override.
		 */
		public String getNewState() {
			return newState;
		}

		public void setNewState(String newState) {
			this.newState = newState;
		}

		public String getPid() {
			return pid;
		}

		public void setPid(String pid) {
			this.pid = pid;
		}

		public String getProductId1() {
			return productId1;
		}

		public void setProductId1(String productId1) {
			this.productId1 = productId1;
		}

		public String getProductId2() {
			return productId2;
		}

		public void setProductId2(String productId2) {
			this.productId2 = productId2;
		}

		public String getHome_club_score() {
			return home_club_score;
		}

		public void setHome_club_score(String home_club_score) {
			this.home_club_score = home_club_score;
		}

		public String getGuest_club_score() {
			return guest_club_score;
		}

		public void setGuest_club_score(String guest_club_score) {
			this.guest_club_score = guest_club_score;
		}

		public String getArticleId() {
			return articleId;
		}

		public void setArticleId(String articleId) {
			this.articleId = articleId;
		}

		public String getPlayTime() {
			return playTime;
		}

		public void setPlayTime(String playTime) {
			this.playTime = playTime;
		}

		public String getIsPlay() {
			return isPlay;
		}

		public void setIsPlay(String isPlay) {
			this.isPlay = isPlay;
		}

		public String getIsPrefix() {
			return isPrefix;
		}

		public void setIsPrefix(String isPrefix) {
			this.isPrefix = isPrefix;
		}

		public String getIsRecommend() {
			return isRecommend;
		}

		public void setIsRecommend(String isRecommend) {
			this.isRecommend = isRecommend;
		}

		public String getTime_title() {
			return time_title;
		}

		public void setTime_title(String time_title) {
			this.time_title = time_title;
		}

		public String getTime_stamp() {
			return time_stamp;
		}

		public void setTime_stamp(String time_stamp) {
			this.time_stamp = time_stamp;
		}

		public String getDisplay_model() {
			return display_model;
		}

		public void setDisplay_model(String display_model) {
			this.display_model = display_model;
		}

		/**
		 * Returns the same list reference held in article_list, so edits through it change this
		 * Match.
		 */
		public List<Article> getArticle_list() {
			return article_list;
		}

		public void setArticle_list(List<Article> article_list) {
			this.article_list = article_list;
		}

		public String getIsBuy() {
			return isBuy;
		}

		public void setIsBuy(String isBuy) {
			this.isBuy = isBuy;
		}

		/**
		 * Declared after their accessors. isBuy, buy, buy_status and canBuy are four separate
		 * fields that no code here keeps consistent.
		 */
		private String display_model;
		private String isBuy;

		public String getMatch_narrator() {
			return match_narrator;
		}

		public void setMatch_narrator(String match_narrator) {
			this.match_narrator = match_narrator;
		}

		public String getHome_ps_score() {
			return home_ps_score;
		}

		public void setHome_ps_score(String home_ps_score) {
			this.home_ps_score = home_ps_score;
		}

		public String getGuest_ps_score() {
			return guest_ps_score;
		}

		public void setGuest_ps_score(String guest_ps_score) {
			this.guest_ps_score = guest_ps_score;
		}

	}

	/**
	 * Static nested record for one article linked to a match. Field names are upper case, and the
	 * accessors repeat them after get and set, as in getVC2TITLE. Every field is a String with no
	 * parsing or checks.
	 */
	public static class Article {
		private String NUMARTICLEID;
		private String VC2BRIEFTITLE;
		private String VC2PICURL;
		private String VC2SUMMARY;
		private String VC2THUMBPICURL;
		private String VC2THUMBPICURL2;
		private String VC2THUMBPICURL3;
		/**
		 * Length kept as text. Parse it before any arithmetic, and handle null or non-numeric
		 * values.
		 */
		private String VC2TIMELEN;
		private String VC2TITLE;
		private String VC2TOPICPICURL;
		private String VC2TYPE;
		private String VC2VIDEO;//qipucode

		/**
		 * The one lower-case field in Article. No method compares it with a Match id.
		 */
		private String nummatchId;

		public String getNummatchId() {
			return nummatchId;
		}

		public void setNummatchId(String nummatchId) {
			this.nummatchId = nummatchId;
		}

		public String getVC2VIDEO() {
			return VC2VIDEO;
		}

		public void setVC2VIDEO(String VC2VIDEO) {
			this.VC2VIDEO = VC2VIDEO;
		}

		public String getVC2TYPE() {
			return VC2TYPE;
		}

		public void setVC2TYPE(String VC2TYPE) {
			this.VC2TYPE = VC2TYPE;
		}

		public String getVC2TOPICPICURL() {
			return VC2TOPICPICURL;
		}

		public void setVC2TOPICPICURL(String VC2TOPICPICURL) {
			this.VC2TOPICPICURL = VC2TOPICPICURL;
		}

		public String getVC2TITLE() {
			return VC2TITLE;
		}

		public void setVC2TITLE(String VC2TITLE) {
			this.VC2TITLE = VC2TITLE;
		}

		public String getVC2TIMELEN() {
			return VC2TIMELEN;
		}

		public void setVC2TIMELEN(String VC2TIMELEN) {
			this.VC2TIMELEN = VC2TIMELEN;
		}

		public String getVC2THUMBPICURL3() {
			return VC2THUMBPICURL3;
		}

		public void setVC2THUMBPICURL3(String VC2THUMBPICURL3) {
			this.VC2THUMBPICURL3 = VC2THUMBPICURL3;
		}

		public String getVC2THUMBPICURL2() {
			return VC2THUMBPICURL2;
		}

		public void setVC2THUMBPICURL2(String VC2THUMBPICURL2) {
			this.VC2THUMBPICURL2 = VC2THUMBPICURL2;
		}

		public String getVC2THUMBPICURL() {
			return VC2THUMBPICURL;
		}

		public void setVC2THUMBPICURL(String VC2THUMBPICURL) {
			this.VC2THUMBPICURL = VC2THUMBPICURL;
		}

		public String getVC2SUMMARY() {
			return VC2SUMMARY;
		}

		public void setVC2SUMMARY(String VC2SUMMARY) {
			this.VC2SUMMARY = VC2SUMMARY;
		}

		public String getVC2PICURL() {
			return VC2PICURL;
		}

		public void setVC2PICURL(String VC2PICURL) {
			this.VC2PICURL = VC2PICURL;
		}

		public String getVC2BRIEFTITLE() {
			return VC2BRIEFTITLE;
		}

		public void setVC2BRIEFTITLE(String VC2BRIEFTITLE) {
			this.VC2BRIEFTITLE = VC2BRIEFTITLE;
		}

		public String getNUMARTICLEID() {
			return NUMARTICLEID;
		}

		public void setNUMARTICLEID(String NUMARTICLEID) {
			this.NUMARTICLEID = NUMARTICLEID;
		}

	}



	/**
	 * Static nested record for one commentary room. It holds the room's identifying strings and
	 * the list of Narrator entries that speak in it.
	 */
	public static class MatchNarrator {
		private String id;
		/**
		 * A String flag, so compare it with equals. Null and empty are distinct from any code
		 * value.
		 */
		private String is_vip_room;
		private String room;
		private String title;
		private String iqy_cid;//爱奇艺信号源

		/**
		 * Null until set. getCommentators returns this same list, and order is kept as given.
		 */
		private List<Narrator> commentators;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getIs_vip_room() {
			return is_vip_room;
		}

		public void setIs_vip_room(String is_vip_room) {
			this.is_vip_room = is_vip_room;
		}

		public String getRoom() {
			return room;
		}

		public void setRoom(String room) {
			this.room = room;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getIqy_cid() {
			return iqy_cid;
		}

		public void setIqy_cid(String iqy_cid) {
			this.iqy_cid = iqy_cid;
		}

		public List<Narrator> getCommentators() {
			return commentators;
		}

		public void setCommentators(List<Narrator> commentators) {
			this.commentators = commentators;
		}
	}

	/**
	 * Static nested record holding a commentator's name and avatar_pic as plain strings, with no
	 * checks on either.
	 */
	public static class Narrator {
		private String name;
		private String avatar_pic;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAvatar_pic() {
			return avatar_pic;
		}

		public void setAvatar_pic(String avatar_pic) {
			this.avatar_pic = avatar_pic;
		}
	}

}
