/*
 * Carries one data record on top of whatever SSBaseEntity provides. SameTimeGamesEntity holds a
 * single retData reference to a SameTimeGames instance. That instance holds one match's identity,
 * time, score, flag, tag, advert, logo and article fields as plain values, plus a list of
 * MatchEntity.Match objects in sameTimeMatches. Values go in only through setters and come out
 * through getters; no method computes, validates, links or converts anything, and every field
 * stays null until its setter runs. Because SameTimeGames is a non-static inner class, each of its
 * instances is tied to an enclosing SameTimeGamesEntity.
 */
package com.ixsatro.mobile.common.entity;

import java.util.List;

/**
 * Adds one field, retData, to SSBaseEntity. The class declares no constructor, so the implicit
 * no-argument one leaves retData null.
 */
public class SameTimeGamesEntity extends SSBaseEntity{

    /**
     * Null until setRetData is called, so a reader must check it before calling any SameTimeGames
     * getter, or a NullPointerException follows.
     */
    private SameTimeGames retData;

    /**
     * Returns the stored reference itself, so changes made through the returned record are seen by
     * every other holder of this entity.
     */
    public SameTimeGames getRetData() {
        return retData;
    }

    /**
     * Accepts null and replaces any earlier record outright; the argument is stored as given,
     * without a copy.
     */
    public void setRetData(SameTimeGames retData) {
        this.retData = retData;
    }



    /**
     * Declared without static, so an instance is created as outer.new SameTimeGames() and keeps a
     * hidden reference to that SameTimeGamesEntity. Creating one with no enclosing instance, such
     * as from a static method, does not compile.
     */
    public class SameTimeGames{


        /**
         * id and matchId are separate fields with nothing linking them; setting one leaves the
         * other unchanged.
         */
        private String id;

        private String matchId;
        private String league_title;

        /**
         * Holds the caller's list reference exactly as passed: the setter does not copy it and the
         * getter does not wrap it. Adding or removing elements through either end therefore
         * changes what this record reports. The field may be null as well as empty, and the two
         * cases need separate checks before iterating.
         */
        private List<MatchEntity.Match> sameTimeMatches;

        private String league_type_name;

        private String roundId;

        private String homeTeamId;

        private String guestTeamId;

        private String homeTeamName;

        private String guestTeamName;

        /**
         * matchStartTime and matchStartTimeV2 are two independent strings. Nothing here derives
         * one from the other, so writing only one leaves the other at its earlier value or null.
         */
        private String matchStartTime;

        private String matchStartTimeV2;

        private String homePicUrl;

        private String guestPicUrl;

        private String quality;

        private String price;

        private String narrator;

        private String isCanLive;

        private String canBuy;

        private String delay;

        /**
         * state, newState and actualStatus are three separate values with no order of precedence
         * in this class, so which one decides anything is left entirely to the caller.
         */
        private String state;

        private String newState;

        /**
         * newPlayTime and playTime are likewise unlinked; updating one never touches the other.
         */
        private String newPlayTime;

        private String actualStatus;

        private String pid;

        /**
         * Scores are kept as text, so any numeric use needs parsing. Integer.parseInt throws
         * NumberFormatException on null, on an empty string or on non-digit text. Comparing the
         * strings directly puts "10" before "9", because the first characters '1' and '9' decide
         * the order.
         */
        private String home_club_score;

        private String guest_club_score;

        /**
         * home_ps_score and guest_ps_score sit beside the club scores but are set separately, so a
         * record can carry one pair without the other.
         */
        private String home_ps_score;

        private String guest_ps_score;

        private String playTime;

        /**
         * One of the few boxed Integer fields, so its default is null rather than 0. Assigning
         * getIsPlay() to an int unboxes it and throws NullPointerException when the field was
         * never set.
         */
        private Integer isPlay;

        /**
         * is_eng, is_yue and the other is- and can- style flags in this class are Strings, not
         * booleans. Tests must compare their contents with equals; putting the constant on the
         * left, as in CONSTANT.equals(value), still works when the field is null.
         */
        private String is_eng;

        private String is_yue;

        private String matchInfo;

        private String leagueid;

        private String leagueChname;

        private String levelname;

        /**
         * The tag group has a plain form and an _iqiyi form for text, background and font
         * background. Each field is set on its own, so filling tag does not fill tag_iqiyi.
         */
        private String tag;

        private String tag_iqiyi;

        private String tag_bg;

        private String tag_font_bg;

        private String tag_bg_iqiyi;

        private String tag_font_iqiyi;

        private String vedioType;

        private String productNowPrice;

        private String isGuess;

        private String isGuessTv;

        private String match_narrator;

        private String vc2time_state;

        /**
         * ad1 and ad2 are two parallel slots, each a display value plus an id. They are not
         * checked against each other, so a display value can be present while its id stays null.
         */
        private String ad1_display;

        private String ad1_id;

        private String ad2_display;

        private String ad2_id;

        /**
         * guid1 to guid4 are four separate fields rather than an array, so code that handles all
         * of them must call each getter by name.
         */
        private String guid1;

        private String guid2;

        private String guid3;

        private String guid4;

        private String group_name;

        private String round_ch_name;

        private String league_type;

        private String opta_id;


        private String field_name;

        private String live_match_info;

        private String list_match_info;

        private String sortNum;


        private String hot_ixsatro;//代表ssports

        private String hot_iqiyi;//代表iqiyi

        /**
         * is_have_logo, logo_position and logo_transparency are boxed Integers that are null when
         * absent. logo_url is a String set independently of them, so a logo flag can be present
         * while the URL is null, or the reverse.
         */
        private Integer is_have_logo;

        private Integer logo_position;

        private Integer logo_transparency;

        private String logo_url;

        private String img;

        /**
         * iosNewVersion and androidNewVersion are plain strings; nothing in this class compares
         * them with any other version value.
         */
        private String iosNewVersion;

        private String androidNewVersion;

        private String chat_room_id;

        private String recordNumber;

        private String diyMark;

        /**
         * winTeamId is stored independently of the scores and team ids. Nothing here checks that
         * it equals homeTeamId or guestTeamId, or that it agrees with the score fields.
         */
        private String winTeamId;

        private String isShowTime;

        private String split;

        private String mlive;

        private String isFlowLimit;

        private String advance;

        private String priority;

        private String roundsStageId;

        private String commentary;

        /**
         * time_stamp is held as text like the other time fields, so turning it into a number or
         * date needs parsing, with a fallback for null.
         */
        private String time_stamp;

        private String time_title;

        private String display_model;

        private String match_desc;

        private String is_big_clubs;

        private String hasMatchVideo;

        /**
         * The article fields form parallel review and highlight sets: a plain id, a _qipuid id and
         * a _url for each. Every field is set separately, with no check that the members of a set
         * agree.
         */
        private String articleId_review;
        private String articleId_highlight;
        private String articleId_review_qipuid;
        private String articleId_highlight_qipuid;

        private String articleId_review_url;
        private String articleId_highlight_url;
        private String relatedSpecialId;

        /**
         * Every accessor from here to the end of the class only stores or returns its field as is,
         * with no trimming, defaulting or copying. A null set by a caller therefore comes back as
         * null.
         */
        public String getMatchId() {
            return matchId;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }

        public String getLeague_type_name() {
            return league_type_name;
        }

        public void setLeague_type_name(String league_type_name) {
            this.league_type_name = league_type_name;
        }

        public String getLeague_title() {
            return league_title;
        }

        public void setLeague_title(String league_title) {
            this.league_title = league_title;
        }

        /**
         * Returns the live list, not a snapshot; see the field note above before handing it to
         * code that modifies it.
         */
        public List<MatchEntity.Match> getSameTimeMatches() {
            return sameTimeMatches;
        }

        public void setSameTimeMatches(List<MatchEntity.Match> sameTimeMatches) {
            this.sameTimeMatches = sameTimeMatches;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getIsCanLive() {
            return isCanLive;
        }

        public void setIsCanLive(String isCanLive) {
            this.isCanLive = isCanLive;
        }

        public String getCanBuy() {
            return canBuy;
        }

        public void setCanBuy(String canBuy) {
            this.canBuy = canBuy;
        }

        public String getDelay() {
            return delay;
        }

        public void setDelay(String delay) {
            this.delay = delay;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getNewState() {
            return newState;
        }

        public void setNewState(String newState) {
            this.newState = newState;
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

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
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

        public String getPlayTime() {
            return playTime;
        }

        public void setPlayTime(String playTime) {
            this.playTime = playTime;
        }

        /**
         * Declared as Integer rather than int, so callers receive null, not 0, when the value is
         * missing.
         */
        public Integer getIsPlay() {
            return isPlay;
        }

        public void setIsPlay(Integer isPlay) {
            this.isPlay = isPlay;
        }

        public String getIs_eng() {
            return is_eng;
        }

        public void setIs_eng(String is_eng) {
            this.is_eng = is_eng;
        }

        public String getIs_yue() {
            return is_yue;
        }

        public void setIs_yue(String is_yue) {
            this.is_yue = is_yue;
        }

        public String getMatchInfo() {
            return matchInfo;
        }

        public void setMatchInfo(String matchInfo) {
            this.matchInfo = matchInfo;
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

        public String getLevelname() {
            return levelname;
        }

        public void setLevelname(String levelname) {
            this.levelname = levelname;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTag_iqiyi() {
            return tag_iqiyi;
        }

        public void setTag_iqiyi(String tag_iqiyi) {
            this.tag_iqiyi = tag_iqiyi;
        }

        public String getTag_bg() {
            return tag_bg;
        }

        public void setTag_bg(String tag_bg) {
            this.tag_bg = tag_bg;
        }

        public String getTag_bg_iqiyi() {
            return tag_bg_iqiyi;
        }

        public void setTag_bg_iqiyi(String tag_bg_iqiyi) {
            this.tag_bg_iqiyi = tag_bg_iqiyi;
        }

        public String getTag_font_bg() {
            return tag_font_bg;
        }

        public void setTag_font_bg(String tag_font_bg) {
            this.tag_font_bg = tag_font_bg;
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

        public String getIsGuess() {
            return isGuess;
        }

        public void setIsGuess(String isGuess) {
            this.isGuess = isGuess;
        }

        public String getIsGuessTv() {
            return isGuessTv;
        }

        public void setIsGuessTv(String isGuessTv) {
            this.isGuessTv = isGuessTv;
        }

        public String getMatch_narrator() {
            return match_narrator;
        }

        public void setMatch_narrator(String match_narrator) {
            this.match_narrator = match_narrator;
        }

        public String getVc2time_state() {
            return vc2time_state;
        }

        public void setVc2time_state(String vc2time_state) {
            this.vc2time_state = vc2time_state;
        }

        public String getAd1_display() {
            return ad1_display;
        }

        public void setAd1_display(String ad1_display) {
            this.ad1_display = ad1_display;
        }

        public String getAd1_id() {
            return ad1_id;
        }

        public void setAd1_id(String ad1_id) {
            this.ad1_id = ad1_id;
        }

        public String getAd2_display() {
            return ad2_display;
        }

        public void setAd2_display(String ad2_display) {
            this.ad2_display = ad2_display;
        }

        public String getAd2_id() {
            return ad2_id;
        }

        public void setAd2_id(String ad2_id) {
            this.ad2_id = ad2_id;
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

        public String getLeague_type() {
            return league_type;
        }

        public void setLeague_type(String league_type) {
            this.league_type = league_type;
        }

        public String getOpta_id() {
            return opta_id;
        }

        public void setOpta_id(String opta_id) {
            this.opta_id = opta_id;
        }

        public String getField_name() {
            return field_name;
        }

        public void setField_name(String field_name) {
            this.field_name = field_name;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public String getRound_ch_name() {
            return round_ch_name;
        }

        public void setRound_ch_name(String round_ch_name) {
            this.round_ch_name = round_ch_name;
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

        public String getSortNum() {
            return sortNum;
        }

        public void setSortNum(String sortNum) {
            this.sortNum = sortNum;
        }

        public String getHot_ixsatro() {
            return hot_ixsatro;
        }

        public void setHot_ixsatro(String hot_ixsatro) {
            this.hot_ixsatro = hot_ixsatro;
        }

        public String getHot_iqiyi() {
            return hot_iqiyi;
        }

        public void setHot_iqiyi(String hot_iqiyi) {
            this.hot_iqiyi = hot_iqiyi;
        }

        /**
         * Returns the boxed value as stored; compare with equals or unbox only after a null check.
         */
        public Integer getIs_have_logo() {
            return is_have_logo;
        }

        public void setIs_have_logo(Integer is_have_logo) {
            this.is_have_logo = is_have_logo;
        }

        public Integer getLogo_position() {
            return logo_position;
        }

        public void setLogo_position(Integer logo_position) {
            this.logo_position = logo_position;
        }

        public Integer getLogo_transparency() {
            return logo_transparency;
        }

        public void setLogo_transparency(Integer logo_transparency) {
            this.logo_transparency = logo_transparency;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public void setLogo_url(String logo_url) {
            this.logo_url = logo_url;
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

        public String getChat_room_id() {
            return chat_room_id;
        }

        public void setChat_room_id(String chat_room_id) {
            this.chat_room_id = chat_room_id;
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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getRecordNumber() {
            return recordNumber;
        }

        public void setRecordNumber(String recordNumber) {
            this.recordNumber = recordNumber;
        }

        public String getDiyMark() {
            return diyMark;
        }

        public void setDiyMark(String diyMark) {
            this.diyMark = diyMark;
        }

        public String getWinTeamId() {
            return winTeamId;
        }

        public void setWinTeamId(String winTeamId) {
            this.winTeamId = winTeamId;
        }

        public String getIsShowTime() {
            return isShowTime;
        }

        public void setIsShowTime(String isShowTime) {
            this.isShowTime = isShowTime;
        }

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

        public String getAdvance() {
            return advance;
        }

        public void setAdvance(String advance) {
            this.advance = advance;
        }

        public String getPriority() {
            return priority;
        }

        public void setPriority(String priority) {
            this.priority = priority;
        }

        public String getRoundsStageId() {
            return roundsStageId;
        }

        public void setRoundsStageId(String roundsStageId) {
            this.roundsStageId = roundsStageId;
        }

        public String getCommentary() {
            return commentary;
        }

        public void setCommentary(String commentary) {
            this.commentary = commentary;
        }

        public String getTime_stamp() {
            return time_stamp;
        }

        public void setTime_stamp(String time_stamp) {
            this.time_stamp = time_stamp;
        }

        public String getTime_title() {
            return time_title;
        }

        public void setTime_title(String time_title) {
            this.time_title = time_title;
        }

        public String getDisplay_model() {
            return display_model;
        }

        public void setDisplay_model(String display_model) {
            this.display_model = display_model;
        }

        public String getMatch_desc() {
            return match_desc;
        }

        public void setMatch_desc(String match_desc) {
            this.match_desc = match_desc;
        }

        public String getIs_big_clubs() {
            return is_big_clubs;
        }

        public void setIs_big_clubs(String is_big_clubs) {
            this.is_big_clubs = is_big_clubs;
        }

        public String getHasMatchVideo() {
            return hasMatchVideo;
        }

        public void setHasMatchVideo(String hasMatchVideo) {
            this.hasMatchVideo = hasMatchVideo;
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

        public String getArticleId_review_qipuid() {
            return articleId_review_qipuid;
        }

        public void setArticleId_review_qipuid(String articleId_review_qipuid) {
            this.articleId_review_qipuid = articleId_review_qipuid;
        }

        public String getArticleId_highlight_qipuid() {
            return articleId_highlight_qipuid;
        }

        public void setArticleId_highlight_qipuid(String articleId_highlight_qipuid) {
            this.articleId_highlight_qipuid = articleId_highlight_qipuid;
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

        /**
         * The class has no generic or map-based access path, so a new field added to this record
         * needs its own getter and setter written in the same plain form.
         */
        public String getRelatedSpecialId() {
            return relatedSpecialId;
        }

        public void setRelatedSpecialId(String relatedSpecialId) {
            this.relatedSpecialId = relatedSpecialId;
        }
    }
}
