/*
 * Holds a match-detail response as a tree of plain serializable value objects. The outer entity
 * carries one MatchDetail in retData, and MatchDetail refers to Security, MatchSale, KingData, two
 * InteractionInfo slots, a ShareEntity and a LiveAdConfig. Security nests the trial-viewing
 * TrySeeInfo and lists of Language and Clarity, and each Language carries its own list of Url
 * entries. No method computes or validates anything: every accessor reads or writes exactly one
 * field, so flags, times, prices and scores arrive and stay as strings, and any field never set
 * reads back as null, or 0 for the one int. Because each nested class implements Serializable, the
 * whole tree can go through Java serialization as long as the referenced types declared elsewhere
 * are serializable too.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the retData payload to whatever SSBaseEntity declares. retData is public as well as
 * exposed through accessors, so code can replace it directly without going through setRetData, and
 * both routes see the same reference.
 */
public class MatchDetailEntity extends SSBaseEntity implements Serializable {

    /**
     * Null until set, so callers must check it before reaching into any nested MatchDetail field,
     * or they get a NullPointerException.
     */
    public MatchDetail retData;

    public MatchDetail getRetData() {
        return retData;
    }

    public void setRetData(MatchDetail retData) {
        this.retData = retData;
    }

    /**
     * Flat holder for one match: teams, timing, playback sources, purchase flags, advertising and
     * logo settings, plus references to the nested Security, MatchSale and KingData objects. All
     * scalar values are Strings. Two-state flags hold "1" or "0" as text, so test them with
     * "1".equals(value) rather than parsing; that form also treats a missing (null) flag as not
     * set instead of throwing.
     */
    public static class MatchDetail implements Serializable {
        /**
         * Security has its own leagueid, is_free, team ids and start time. Nothing in either class
         * copies values between the two, so setting one does not update the other and the two can
         * disagree.
         */
        private String leagueid;

        /**
         * id and matchId are separate fields with separate accessors; neither is derived from the
         * other, so read the one the consuming code expects.
         */
        private String    id;
        private String    matchId;
        private String    roundId;
        private String    homeTeamId;
        private String    guestTeamId;
        private String    homeTeamName;
        private String    guestTeamName;
        private String    homeTeamNameEn;
        private String    guestTeamNameEn;
        /**
         * matchStartTimeV2 is stored independently of matchStartTime. Neither accessor converts or
         * falls back to the other, so a response may fill one and leave the other null.
         */
        private String    matchStartTime;
        private String    matchStartTimeV2;
        private String    homePicUrl;
        private String    guestPicUrl;
        /**
         * quality, guid, price, isExclusive, isForecast, canBuy and playUrl form the unsuffixed
         * group. The fields ending in 1 and 2 below repeat this group, so keep all reads for one
         * source on the same suffix to avoid mixing values from different sets.
         */
        private String    quality;
        private String    guid;
        /**
         * Held as text with no parsing. Convert it before doing arithmetic, and handle both null
         * and non-numeric content, since nothing here checks the format.
         */
        private String    price;
        private String    narrator;
        private String    isExclusive;
        private String    isForecast;
        private String    canBuy;
        private String    delay;
        /**
         * Start of the suffix-1 and suffix-2 copies: id, quality, guid, price, isExclusive,
         * isForecast, canBuy and playUrl each appear with both suffixes, and productId1/productId2
         * follow the same pattern. Each suffixed field has its own getter and setter and is never
         * filled from the unsuffixed one.
         */
        private String    id1;
        private String    id2;
        private String    quality1;
        private String    quality2;
        private String    guid1;
        private String    guid2;
        private String    price1;
        private String    price2;
        private String    isExclusive1;
        private String    isExclusive2;
        private String    isForecast1;
        private String    isForecast2;
        private String    canBuy1;
        private String    canBuy2;
        private String    playUrl;
        private String    playUrl1;
        private String    playUrl2;
        private String    state;
        private String    pid;
        private String    productId1;
        private String    productId2;
        /**
         * Scores are strings, so ordering them as text gives wrong results: "10".compareTo("9") is
         * negative because '1' sorts before '9'. Parse both to integers before comparing or
         * summing.
         */
        private String    home_club_score;
        private String    guest_club_score;
        private String    articleId;
        private String    playTime;
        /**
         * Like the other 1/0 flags in this class, a value other than "1" or "0", including null,
         * has no meaning defined here; treat it explicitly rather than assuming a default.
         */
        private String    buy;            //是否购买；1：购买；0：没购买
        private String    is_free;        //是否免费，1：免费；0：收费
        private String    isPlay;         //是否正在回播; 1:正在回播;0：没在回播
        private String    isPrefix;       //是否是预告,1:是预告;0：不是预告
        private String    isRecommend;    //是否是推荐;1:推荐;0： 不是推荐
        private String    time_title;
        private String    time_stamp;
        private String    display_model;
        private String    narrator_eng;
        private String    narrator_yue;
        private String    isGuess;//是否可参与竞猜:1:可参与竞猜;0:不可参与竞猜
        private String    chartId;
        private String    isMemberPrivileges;//是否享有会员特权：1：享有;0不享有
        private String    leagueChname;//赛事中文名称
        private String    ad1_display;//广告位1展示方式1=跟随直播流;2=内嵌webview直播
        private String    ad2_display;//广告位2展示方式1=跟随直播流;2=内嵌webview直播
        /**
         * Field names in this block start with a capital letter, unlike most others. Their setters
         * therefore assign without this., relying on the parameter differing only in case.
         */
        private InteractionInfo InteractionAdConfig_1;//互动广告位
        private InteractionInfo  InteractionAdConfig_2;
        private String    is_yue;           // 是否粤语, 0:否, 1:是
        private String    is_eng;           // 是否英语, 0:否, 1:是
        /**
         * The type is the LiveAdConfig nested in UpdateAppEntity, so a change to that class also
         * changes what this field carries.
         */
        private UpdateAppEntity.LiveAdConfig AdConfig;//直播广告信息
        private String league_title;//赛事类型名称
        private String live_match_info;//直播比赛信息
        private ShareEntity share;
        /**
         * Holds stream and trial-viewing configuration. It may be null when absent, and every
         * getter on the Security object needs that check first.
         */
        private Security security;
        private String    newState;
        /**
         * The suffix distinguishes this field name from other sale fields; access goes through
         * getMatch_sale_copy/setMatch_sale_copy, and the object holds four separately typed sale
         * entries.
         */
        private MatchSale match_sale_copy;
        private KingData king;
        private String field_name;      //模板名称
        /**
         * Logo display depends on three fields read together: this flag, logo_url and
         * logo_position. With the flag "0", the other two may still hold values, since nothing
         * here clears them.
         */
        private String is_have_logo;    //是否使用台标 0:不使用，1:使用
        private String logo_url;        //台标url
        /**
         * Only the four listed positions have a documented meaning. Any other string, or null, is
         * passed through unchanged by the accessors.
         */
        private String logo_position;    //台标位置，1:左上角，2:右上角，3:左下角，4:右下角
        public String getField_name() {
            return field_name;
        }

        public void setField_name(String field_name) {
            this.field_name = field_name;
        }
        /**
         * Declared between accessor blocks rather than with the other fields. Java resolves fields
         * regardless of position, so moving declarations does not change behaviour.
         */
        private String isCash;

        public String getIsCash() {
            return isCash;
        }

        public void setIsCash(String isCash) {
            this.isCash = isCash;
        }

        public KingData getKing() {
            return king;
        }

        public void setKing(KingData king) {
            this.king = king;
        }

        public MatchSale getMatch_sale_copy() {
            return match_sale_copy;
        }

        public void setMatch_sale_copy(MatchSale match_sale_copy) {
            this.match_sale_copy = match_sale_copy;
        }

        public String getLeague_type() {
            return league_type;
        }

        public void setLeague_type(String league_type) {
            this.league_type = league_type;
        }

        /**
         * Declared after its own accessors, which Java permits for instance fields used inside
         * methods. It is a separate field from league_title and leagueChname; none of the three is
         * derived from another.
         */
        private String league_type;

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

        public InteractionInfo getInteractionAdConfig_1() {
            return InteractionAdConfig_1;
        }

        /**
         * The parameter name differs from the field only in its first letter, so this bare
         * assignment targets the field. Renaming the parameter to exactly InteractionAdConfig_1
         * would turn it into a self-assignment and leave the field unchanged.
         */
        public void setInteractionAdConfig_1(InteractionInfo interactionAdConfig_1) {
            InteractionAdConfig_1 = interactionAdConfig_1;
        }

        public InteractionInfo getInteractionAdConfig_2() {
            return InteractionAdConfig_2;
        }

        public void setInteractionAdConfig_2(InteractionInfo interactionAdConfig_2) {
            InteractionAdConfig_2 = interactionAdConfig_2;
        }

        public String getIsMemberPrivileges() {
            return isMemberPrivileges;
        }

        public void setIsMemberPrivileges(String isMemberPrivileges) {
            this.isMemberPrivileges = isMemberPrivileges;
        }


        public String getChartId() {
            return chartId;
        }

        public void setChartId(String chartId) {
            this.chartId = chartId;
        }

        public String getIsGuess() {
            return isGuess;
        }

        public void setIsGuess(String isGuess) {
            this.isGuess = isGuess;
        }

        public String getIs_free() {
            return is_free;
        }

        public void setIs_free(String is_free) {
            this.is_free = is_free;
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

        public Security getSecurity() {
            return security;
        }

        public void setSecurity(Security security) {
            this.security = security;
        }

        public String getNewState() {
            return newState;
        }

        public void setNewState(String newState) {
            this.newState = newState;
        }

        public ShareEntity getShare() {
            return share;
        }

        public void setShare(ShareEntity share) {
            this.share = share;
        }

        public String getBuy() {
            return buy;
        }

        public void setBuy(String buy) {
            this.buy = buy;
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

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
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

        public UpdateAppEntity.LiveAdConfig getAdConfig() {
            return AdConfig;
        }

        /**
         * Same pattern as the interaction setters: the lower-case parameter adConfig is assigned
         * to the capitalized field AdConfig. Keep the names distinct or add this. before the
         * field.
         */
        public void setAdConfig(UpdateAppEntity.LiveAdConfig adConfig) {
            AdConfig = adConfig;
        }

        public String getLeague_title() {
            return league_title;
        }

        public void setLeague_title(String league_title) {
            this.league_title = league_title;
        }

        public String getLive_match_info() {
            return live_match_info;
        }

        public void setLive_match_info(String live_match_info) {
            this.live_match_info = live_match_info;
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
    }

    //安全域配置信息
    public static class Security implements Serializable {
        /**
         * defaultRoom is plain text and is not checked against the roomNum or rooms of any
         * Language in language_list; matching them is outside this class.
         */
        private String defaultRoom;         //默认房间
        private String leagueid;            //赛事id
        private String is_free;             //赛事是否免费 1免费 0收费
        private String home_team_id;        //主队ID
        private String guest_team_id;       //客队ID
        /**
         * Seconds as a string, so scale after parsing before using it as a millisecond value: "90"
         * becomes 90 * 1000 = 90000 ms. Parse into a long, because second counts multiplied by
         * 1000 can exceed the int range.
         */
        private String match_start_time;    //比赛时间 秒
        /**
         * The stream type is free text. Only the two values in the comment are described, and the
         * accessors do not restrict it to them.
         */
        private String security_type;       //直播流类型 m3u8 rtmp
        private TrySeeInfo trySeeInfoNew;   //试看信息
        /**
         * Both lists may be null when absent. The getters return the stored list itself, not a
         * copy, so adding to or removing from the returned list changes this Security object.
         */
        private List<Language> language_list;//语言列表
        private List<Clarity> clarity;      //清晰度列表

        public String getHome_team_id() {
            return home_team_id;
        }

        public void setHome_team_id(String home_team_id) {
            this.home_team_id = home_team_id;
        }

        public String getMatch_start_time() {
            return match_start_time;
        }

        public void setMatch_start_time(String match_start_time) {
            this.match_start_time = match_start_time;
        }

        public String getDefaultRoom() {
            return defaultRoom;
        }

        public void setDefaultRoom(String defaultRoom) {
            this.defaultRoom = defaultRoom;
        }

        public String getLeagueid() {
            return leagueid;
        }

        public void setLeagueid(String leagueid) {
            this.leagueid = leagueid;
        }

        public String getIs_free() {
            return is_free;
        }

        public void setIs_free(String is_free) {
            this.is_free = is_free;
        }

        public String getGuest_team_id() {
            return guest_team_id;
        }

        public void setGuest_team_id(String guest_team_id) {
            this.guest_team_id = guest_team_id;
        }

        public String getSecurity_type() {
            return security_type;
        }

        public void setSecurity_type(String security_type) {
            this.security_type = security_type;
        }

        public TrySeeInfo getTrySeeInfoNew() {
            return trySeeInfoNew;
        }

        public void setTrySeeInfoNew(TrySeeInfo trySeeInfoNew) {
            this.trySeeInfoNew = trySeeInfoNew;
        }

        /**
         * Returns the same List instance that setLanguage_list stored, so later changes through
         * either reference are visible through both.
         */
        public List<Language> getLanguage_list() {
            return language_list;
        }

        public void setLanguage_list(List<Language> language_list) {
            this.language_list = language_list;
        }

        public List<Clarity> getClarity() {
            return clarity;
        }

        public void setClarity(List<Clarity> clarity) {
            this.clarity = clarity;
        }
    }

    //试看信息
    public static class TrySeeInfo implements Serializable {

        /**
         * TrySeeInfo keeps start and end in two forms each: trySeeStartTime with
         * trySeeStartTimeStamp, and tryseeEndTime with tryseeEndTime_Stamp. No code keeps the
         * pairs consistent, so read the form the consumer needs and expect the other may differ or
         * be null.
         */
        private String trySeeStartTime;//开始时间
        private String canTrySee;//可以试看的时间
        /**
         * Has no comment of its own. Like the other trial fields it is stored as a string with no
         * conversion in the accessors.
         */
        private String trySeeLongTime;
        private String trySeeStartTimeStamp;//开始时间
        private String trySeeLanguage;//语言
        private String trySeeUrl;//广告url
        private String trySeeClarity;//清晰度
        /**
         * The end-time fields spell "trysee" with a lower-case s, unlike the trySee prefix on the
         * others, and their accessors follow that spelling. Search for both spellings when tracing
         * trial fields.
         */
        private String tryseeEndTime;//试看结束时间
        private String tryseeEndTime_Stamp;//试看结束时间(时间戳)
        private String trySeeStatus;//试看状态
        /**
         * Stored separately from trySeeClarity. Setting one leaves the other untouched, so each
         * must be filled on its own.
         */
        private String trySeeClarityTitle;//试看清晰度

        public String getTrySeeClarityTitle() {
            return trySeeClarityTitle;
        }

        public void setTrySeeClarityTitle(String trySeeClarityTitle) {
            this.trySeeClarityTitle = trySeeClarityTitle;
        }

        public String getTrySeeStatus() {
            return trySeeStatus;
        }

        public void setTrySeeStatus(String trySeeStatus) {
            this.trySeeStatus = trySeeStatus;
        }

        public String getCanTrySee() {
            return canTrySee;
        }

        public void setCanTrySee(String canTrySee) {
            this.canTrySee = canTrySee;
        }

        public String getTrySeeLongTime() {
            return trySeeLongTime;
        }

        public void setTrySeeLongTime(String trySeeLongTime) {
            this.trySeeLongTime = trySeeLongTime;
        }



        public String getTrySeeStartTime() {
            return trySeeStartTime;
        }

        public void setTrySeeStartTime(String trySeeStartTime) {
            this.trySeeStartTime = trySeeStartTime;
        }

        public String getTrySeeLanguage() {
            return trySeeLanguage;
        }

        public void setTrySeeLanguage(String trySeeLanguage) {
            this.trySeeLanguage = trySeeLanguage;
        }

        public String getTrySeeStartTimeStamp() {
            return trySeeStartTimeStamp;
        }

        public void setTrySeeStartTimeStamp(String trySeeStartTimeStamp) {
            this.trySeeStartTimeStamp = trySeeStartTimeStamp;
        }

        public String getTrySeeUrl() {
            return trySeeUrl;
        }

        public void setTrySeeUrl(String trySeeUrl) {
            this.trySeeUrl = trySeeUrl;
        }

        public String getTrySeeClarity() {
            return trySeeClarity;
        }

        public void setTrySeeClarity(String trySeeClarity) {
            this.trySeeClarity = trySeeClarity;
        }

        public String getTryseeEndTime() {
            return tryseeEndTime;
        }

        public void setTryseeEndTime(String tryseeEndTime) {
            this.tryseeEndTime = tryseeEndTime;
        }

        public String getTryseeEndTime_Stamp() {
            return tryseeEndTime_Stamp;
        }

        /**
         * The parameter ends in a lower-case "stamp" while the field ends in "_Stamp", so this. is
         * what makes the assignment reach the field.
         */
        public void setTryseeEndTime_Stamp(String tryseeEndTime_stamp) {
            this.tryseeEndTime_Stamp = tryseeEndTime_stamp;
        }
    }

    //清晰度列表
    public static class Clarity implements Serializable {
        /**
         * Url also has a format field with the same comment. No code in this file links a Clarity
         * entry to a Url entry, so any pairing has to compare the format strings outside this
         * class.
         */
        private String title;   //清晰度标题
        private String format;  //清晰度

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


    //解说语言信息
    public static class Language implements Serializable {
        /**
         * One commentary-language option. It carries both a single roomNum and a rooms list, plus
         * its own url_list, so each language brings its own set of stream addresses.
         */
        private String language;    //语言
        private String title;       //选中显示的
        private String commentary;  //解说名字
        private String roomNum;     //房间号
        /**
         * "1" shows and "0" hides, as text; any other value, including null, is undefined here, so
         * decide its handling explicitly.
         */
        private String show;        //是否展示 0：不展示，1：展示
        private List<Url> url_list; //URL列表
        /**
         * Independent of roomNum: setting the list does not update roomNum, and a null list is
         * returned as-is by getRooms.
         */
        private List<String> rooms;//房间
        /**
         * The only primitive field in the file, so it reads 0 rather than null when never set. It
         * is stored on its own and is never computed from url_list or rooms, so its value can
         * differ from either list's size.
         */
        private int line_count;//线路数

        /**
         * Returns the stored list reference, so callers that modify it change this Language
         * directly.
         */
        public List<String> getRooms() {
            return rooms;
        }
        public void setRooms(List<String> rooms) {
            this.rooms = rooms;
        }
        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCommentary() {
            return commentary;
        }

        public void setCommentary(String commentary) {
            this.commentary = commentary;
        }

        public String getRoomNum() {
            return roomNum;
        }

        public void setRoomNum(String roomNum) {
            this.roomNum = roomNum;
        }

        public String getShow() {
            return show;
        }

        public void setShow(String show) {
            this.show = show;
        }

        /**
         * Returns the stored list reference; it may be null, which is different from an empty
         * list.
         */
        public List<Url> getUrl_list() {
            return url_list;
        }

        public void setUrl_list(List<Url> url_list) {
            this.url_list = url_list;
        }

        public int getLine_count() {
            return line_count;
        }

        public void setLine_count(int line_count) {
            this.line_count = line_count;
        }
    }
    /**
     * Pairs a list of Language entries with a screen title. The list element type is the same
     * Language class that Security.language_list uses, so an entry can appear in either list.
     */
    public static class LanguageList implements Serializable{
        private List<Language> commentary_list; //多语言数据列表
        private String title;                   //屏幕标题
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<Language> getCommentary_list() {
            return commentary_list;
        }

        public void setCommentary_list(List<Language> commentary_list) {
            this.commentary_list = commentary_list;
        }
    }
    //URL配置列表
    public static class Url implements Serializable {
        /**
         * One playable address with its own title and format. Nothing here parses or checks url;
         * it is carried exactly as set.
         */
        private String title;       //标题
        private String url;         //URL地址
        private String format;      //清晰度
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }
    }

    /**
     * Holds four sale entries, each its own class with the same type/desc shape. Because the four
     * classes are distinct, an object of one cannot be assigned to another slot without copying
     * its two fields. The capitalized field names rely on case-differing setter parameters, as in
     * MatchDetail.
     */
    public static class MatchSale implements Serializable {
        private String module;
        private MatchSaleUserIsVip PayAndVip;
        private MatchSaleUserNotVip PayAndNoVip;
        private MatchSaleVipCanWatch VipCanWatch;
        private MatchSaleFree Free;

        public String getModule() {
            return module;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public MatchSaleUserIsVip getPayAndVip() {
            return PayAndVip;
        }

        /**
         * Assigns the capitalized field PayAndVip through the lower-case parameter payAndVip; the
         * parameter must keep a different name for this line to set the field.
         */
        public void setPayAndVip(MatchSaleUserIsVip payAndVip) {
            PayAndVip = payAndVip;
        }

        public MatchSaleUserNotVip getPayAndNoVip() {
            return PayAndNoVip;
        }

        public void setPayAndNoVip(MatchSaleUserNotVip payAndNoVip) {
            PayAndNoVip = payAndNoVip;
        }

        public MatchSaleVipCanWatch getVipCanWatch() {
            return VipCanWatch;
        }

        public void setVipCanWatch(MatchSaleVipCanWatch vipCanWatch) {
            VipCanWatch = vipCanWatch;
        }

        public MatchSaleFree getFree() {
            return Free;
        }

        public void setFree(MatchSaleFree free) {
            // The field is named Free with a capital F; the bare assignment from parameter free
            // depends on that difference in case.
            Free = free;
        }
    }

    /**
     * Holds a type and a description for the VipCanWatch slot; the same two fields appear in the
     * other three sale classes.
     */
    public static class MatchSaleVipCanWatch implements Serializable {
        private String type;
        private String desc;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * Identical in shape to MatchSaleUserIsVip but a separate type, so code handling both must
     * read each one through its own getters.
     */
    public static class MatchSaleUserNotVip implements Serializable {
        private String type;
        private String desc;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * Used only by MatchSale.PayAndVip within this file; both fields are free text that the
     * accessors store unchanged.
     */
    public static class MatchSaleUserIsVip implements Serializable {
        private String type;
        private String desc;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * Fills the Free slot of MatchSale. Like its siblings, it has no defaults: unset fields read
     * as null.
     */
    public static class MatchSaleFree implements Serializable {
        private String type;
        private String desc;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
    //互动广告配置
    public static class InteractionInfo  implements Serializable {
        private  String id;
        private  String title;
        private  String icon;
        /**
         * Compare as text with "0", "1" or "2"; values outside those three have no meaning defined
         * here, and null is possible when the field is absent.
         */
        private  String type; //跳转方式  0:跳出webview ,1:不跳出直接回调, 2:跳浏览器
        /**
         * Stored as an uninterpreted string; the accessors do not check it against type.
         */
        private  String action;
        public String getId() {
            return id;
        }
        public void setId(String id) {
            this.id = id;
        }
        public String getTitle() {
            return title;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        public String getIcon() {
            return icon;
        }
        public void setIcon(String icon) {
            this.icon = icon;
        }
        public String getType() {
            return type;
        }
        public void setType(String type) {
            this.type = type;
        }
        public String getAction() {
            return action;
        }
        public void setAction(String action) {
            this.action = action;
        }
    }

    /**
     * Holds a display value, an Android-specific display value and a url as separate strings.
     * Neither display field is derived from the other, so code must choose which one to read.
     */
    public static class KingData implements Serializable{

        private String display;
        private String android_display;
        private String url;

        public String getDisplay() {
            return display;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public String getAndroid_display() {
            return android_display;
        }

        public void setAndroid_display(String android_display) {
            this.android_display = android_display;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
