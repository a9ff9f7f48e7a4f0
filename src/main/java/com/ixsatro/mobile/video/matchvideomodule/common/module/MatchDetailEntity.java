/*
 * Holds the detail of one match as a tree of plain serializable value objects. The outer wrapper
 * carries a single MatchDetail in retData, and MatchDetail points on to Security, MatchSale,
 * KingData, two InteractionInfo slots and several types from the common entity package. Almost
 * every value is a String, including flags, prices, scores and times, so callers parse or compare
 * the text themselves; the one primitive is Language.line_count. Each accessor only reads or
 * writes its field, with no checks, copies or derived values, so what is set, null included, comes
 * back unchanged and no call order matters.
 */
package com.ixsatro.mobile.video.matchvideomodule.common.module;

import com.ixsatro.mobile.common.entity.AdJumpCopyEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared in this class or in any of its nested classes, so the JVM
 * derives one from each class's shape; adding, removing or retyping a field makes instances
 * serialized before the change fail to load with InvalidClassException.
 */
public class MatchDetailEntity extends SSBaseEntity implements Serializable {
    /**
     * retData is public and also has a getter and setter, so direct field access and the accessors
     * reach the same slot; it stays null until assigned, so readers of getRetData must check for
     * null before walking into any nested value.
     */
    public MatchDetail retData;

    public MatchDetail getRetData() {
        return retData;
    }

    public void setRetData(MatchDetail retData) {
        this.retData = retData;
    }


    /**
     * Serializing a MatchDetail writes each non-null field in turn, so the ShareEntity,
     * AdJumpCopyEntity and UpdateAppEntity.LiveAdConfig objects it may hold must be serializable
     * as well, or writeObject throws NotSerializableException; every nested class in this file
     * implements Serializable.
     */
    public static class MatchDetail implements Serializable{
        /**
         * id, id1 and id2 head three parallel groups: the unsuffixed quality, guid, price,
         * isExclusive, isForecast, canBuy and playUrl, then the same names ending in 1 and in 2.
         * Nothing in the class ties a group together, so whoever fills one member must keep the
         * rest of its group consistent.
         */
        private String id;
        private String matchId;
        private String roundId;
        private String homeTeamId;
        private String guestTeamId;
        private String homeTeamName;
        private String guestTeamName;
        private String homeTeamNameEn;
        private String guestTeamNameEn;
        /**
         * matchStartTime and matchStartTimeV2 are separate fields with no conversion between them;
         * setting one leaves the other as it was, and either may be null while the other is set.
         */
        private String matchStartTime;
        private String matchStartTimeV2;
        private String homePicUrl;
        private String guestPicUrl;
        private String quality;
        private String guid;
        /**
         * price is text, so a value such as "12.5" must be parsed before any arithmetic, and a
         * price that was never set reads as null rather than zero; the same holds for price1 and
         * price2.
         */
        private String price;
        private String narrator;
        private String narrator_eng;
        private String narrator_yue;
        /**
         * Flag fields such as this one hold text, so they must be compared with equals: two equal
         * strings built separately need not be the same object, and == can then be false even
         * though both read "1".
         */
        private String isMemberPrivileges;//是否会员赛事
        private String isGuess;//龙虎榜赛事
        private String isExclusive;
        private String isForecast;
        private String canBuy;
        /**
         * delay is stored as text with no unit or range enforced; any parsing, and handling of
         * null or non-numeric values, falls to the caller.
         */
        private String delay;
        private String id1;
        private String id2;
        private String quality1;
        private String quality2;
        private String guid1;
        private String guid2;
        private String price1;
        private String price2;
        private String isExclusive1;
        private String isExclusive2;
        private String isForecast1;
        private String isForecast2;
        private String canBuy1;
        private String canBuy2;
        /**
         * playUrl, playUrl1 and playUrl2 belong to the three parallel groups opened by id, id1 and
         * id2; nothing checks that a group with a guid or price also has a play URL.
         */
        private String playUrl;
        private String playUrl1;
        private String playUrl2;
        /**
         * state is independent of newState, which is declared further down beside its accessors;
         * Java allows a field to be declared after the methods that use it, and nothing here
         * copies one status into the other.
         */
        private String state;
        private String pid;
        private String productId1;
        private String productId2;
        /**
         * Scores are strings, so sorting or comparing them as text goes wrong past one digit:
         * "10".compareTo("2") is negative because '1' sorts before '2', while parsed as integers
         * 10 is greater than 2.
         */
        private String home_club_score;
        private String guest_club_score;
        private String articleId;
        private String chartId;

        private String playTime;
        private String isPlay;

        private String isRecommend;
        private String isPrefix;
        private String league_type;
        private String league_title;
        private String display_model;

        /**
         * The Security object repeats leagueid and is_free, and holds home_team_id, guest_team_id
         * and match_start_time beside MatchDetail's homeTeamId, guestTeamId and matchStartTime;
         * the copies are independent, so updating MatchDetail.leagueid leaves security.leagueid as
         * it was.
         */
        private Security security;
        private String leagueid;
        private String is_free;

        private String ad1_display;
        private String ad2_display;
        private String time_title;
        private String time_stamp;

        private String is_eng;
        private String is_yue;


        private String leagueChname;
        /**
         * share, jumpAdCopy and AdConfig hold references to objects of types from the common
         * package; their getters return the stored reference itself, so changes made through a
         * returned object are seen by this MatchDetail too.
         */
        private ShareEntity share;

        /**
         * Returns the newState field declared just below this pair of accessors, not state; the
         * two status fields are read and written separately.
         */
        public String getNewState() {
            return newState;
        }

        public void setNewState(String newState) {
            this.newState = newState;
        }

        private String newState;

        private String buy;//购票赛事
        /**
         * match_sale_copy holds a MatchSale with four variant slots and a module string; nothing
         * in MatchDetail picks which slot applies, so that choice is made by the code reading it.
         */
        private MatchSale match_sale_copy;
        /**
         * king holds a KingData whose display and android_display are separate strings, with no
         * fallback from one to the other.
         */
        private KingData king;
        private String field_name;

        private String isCash;//是否为现金比赛
        private AdJumpCopyEntity jumpAdCopy;

        public AdJumpCopyEntity getJumpAdCopy() {
            return jumpAdCopy;
        }

        public void setJumpAdCopy(AdJumpCopyEntity jumpAdCopy) {
            this.jumpAdCopy = jumpAdCopy;
        }

        public String getField_name() {
            return field_name;
        }

        public void setField_name(String field_name) {
            this.field_name = field_name;
        }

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




        /**
         * InteractionAdConfig_1 begins with a capital letter, which is why its setter can assign
         * without this: the parameter interactionAdConfig_1 differs in case, so it does not shadow
         * the field.
         */
        private InteractionInfo InteractionAdConfig_1;

        public InteractionInfo getInteractionAdConfig_1() {
            return InteractionAdConfig_1;
        }

        public void setInteractionAdConfig_1(InteractionInfo interactionAdConfig_1) {
            // Renaming the parameter to match the field exactly would turn this line into an
            // assignment of the parameter to itself, leaving the field unchanged; the same applies
            // to InteractionAdConfig_2 and AdConfig.
            InteractionAdConfig_1 = interactionAdConfig_1;
        }

        public InteractionInfo getInteractionAdConfig_2() {
            return InteractionAdConfig_2;
        }

        public void setInteractionAdConfig_2(InteractionInfo interactionAdConfig_2) {
            InteractionAdConfig_2 = interactionAdConfig_2;
        }

        /**
         * InteractionAdConfig_2 is declared after its accessors, which Java permits; it has the
         * same InteractionInfo type as slot 1, and the two slots are set and read independently.
         */
        private InteractionInfo InteractionAdConfig_2;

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

        /**
         * is_free is read here from MatchDetail; Security keeps its own is_free, and the two can
         * disagree since neither setter touches the other.
         */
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

        /**
         * AdConfig follows the capitalized-field pattern, so its setter assigns by plain name,
         * relying on the parameter adConfig differing in case from the field.
         */
        private UpdateAppEntity.LiveAdConfig AdConfig;

        public UpdateAppEntity.LiveAdConfig getAdConfig() {
            return AdConfig;
        }

        public void setAdConfig(UpdateAppEntity.LiveAdConfig adConfig) {
            AdConfig = adConfig;
        }

        public String getLeague_title() {
            return league_title;
        }

        public void setLeague_title(String league_title) {
            this.league_title = league_title;
        }

        /**
         * live_match_info is a single String; any structure inside it is left for the caller to
         * interpret, and it reads as null when unset.
         */
        private String live_match_info;

        public String getLive_match_info() {
            return live_match_info;
        }

        public void setLive_match_info(String live_match_info) {
            this.live_match_info = live_match_info;
        }

        //专区标识字段
        private String is_have_logo;
        /**
         * logo_position and logo_url are stored alongside is_have_logo with no check between them,
         * so a set flag with a null URL, or a URL with no flag, passes through unchanged.
         */
        private String logo_position;
        private String logo_url;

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

    /**
     * InteractionInfo is the shape of both interaction slots on MatchDetail: id, title, icon, type
     * and action, all text, with action and type kept as separate values and no relation checked
     * between them.
     */
    public static class InteractionInfo implements Serializable{

        private String id;

        private String title;
        private String icon;
        private String type;
        private String action;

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
     * Security groups a second set of match identifiers with the language and clarity lists and
     * the trial-viewing info; all fields start null, and the lists are stored and returned as
     * given, without copying.
     */
    public static class Security implements Serializable {
        private String security_type;
        private String defaultRoom;
        private String leagueid;
        private String is_free;
        private String home_team_id;
        private String guest_team_id;
        private String match_start_time;
        /**
         * language_list holds Language items directly rather than LanguageList wrappers; its
         * getter returns the same list object, so a caller that adds or removes entries changes
         * this Security.
         */
        private List<Language> language_list;
        /**
         * clarity is a list of Clarity entries, each a format with a title; the order is whatever
         * the setter was given, and an empty list is kept distinct from null.
         */
        private List<Clarity> clarity;
        /**
         * trySeeInfoNew is the only TrySeeInfo reference in this file, held on Security rather
         * than directly on MatchDetail, so reaching it takes retData, then security, then this
         * field, each of which may be null.
         */
        private TrySeeInfo trySeeInfoNew;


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

    /**
     * LanguageList pairs a title with commentary_list, a list of Language; Security.language_list
     * does not use this wrapper, so a LanguageList's title is carried only where this class itself
     * is used.
     */
    public static class LanguageList implements Serializable {

        private String title;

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

        private List<Language> commentary_list;

    }

    /**
     * Language describes one audio or commentary choice with its rooms and playback URLs; every
     * field is set independently, so counts and lists are not checked against each other.
     */
    public static class Language implements Serializable {
        private String language;
        private String title;
        private String commentary;
        private String roomNum;
        private String show;
        /**
         * line_count is the only int field in the file, so when unset it reads as 0 rather than
         * null, and a caller cannot tell an absent count from an explicit zero.
         */
        private int line_count;

        public List<String> getRooms() {
            return rooms;
        }

        public void setRooms(List<String> rooms) {
            this.rooms = rooms;
        }

        /**
         * rooms is separate from roomNum, and nothing checks that roomNum matches rooms.size() or
         * that either agrees with line_count; the getter hands back the stored list itself.
         */
        private List<String> rooms;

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

        public List<Url> getUrl_list() {
            return url_list;
        }

        public void setUrl_list(List<Url> url_list) {
            this.url_list = url_list;
        }

        /**
         * url_list holds the Url entries for this Language; it is declared after its accessors,
         * which Java permits, and the getter returns the stored list itself.
         */
        private List<Url> url_list;

        public int getLine_count() {
            return line_count;
        }

        public void setLine_count(int line_count) {
            this.line_count = line_count;
        }
    }

    /**
     * Url carries title, url and format, declared partly after the accessors; Clarity also has
     * format and title, but the two are separate types, so one cannot stand in for the other
     * without copying fields.
     */
    public static class Url implements Serializable {
        private String title;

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

        private String url;
        private String format;
    }

    /**
     * TrySeeInfo holds the trial-viewing settings as text; the start and end times each appear
     * twice, trySeeStartTime with trySeeStartTimeStamp and tryseeEndTime with tryseeEndTime_Stamp,
     * and no code keeps a pair in step.
     */
    public static class TrySeeInfo implements Serializable {

        private String trySeeStatus;//试看是否开启
        private String canTrySee;
        /**
         * trySeeLongTime is stored as text with no unit or range enforced; a null or non-numeric
         * value reaches callers unchanged.
         */
        private String trySeeLongTime;
        private String trySeeStartTime;
        /**
         * The end-time fields are spelled with a lowercase s, and their accessors follow that
         * spelling, getTryseeEndTime and getTryseeEndTime_Stamp, so callers must use that exact
         * casing.
         */
        private String tryseeEndTime;
        private String trySeeLanguage;
        private String trySeeStartTimeStamp;
        private String tryseeEndTime_Stamp;
        private String trySeeUrl;


        /**
         * trySeeClarity sits next to trySeeClarityTitle in the same way Clarity pairs format with
         * title; no lookup against Security.clarity happens here, so the two may name a value
         * absent from that list.
         */
        private String trySeeClarity;
        private String trySeeClarityTitle;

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

        public void setTryseeEndTime_Stamp(String tryseeEndTime_Stamp) {
            this.tryseeEndTime_Stamp = tryseeEndTime_Stamp;
        }


    }

    /**
     * Clarity is a format code with a display title, both text; equality between two entries is
     * reference identity, since equals is not overridden.
     */
    public static class Clarity implements Serializable{
        private String format;
        private String title;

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

    /**
     * KingData carries display, android_display and url as separate strings; choosing between the
     * two display values, and handling a null url, is left to the reader.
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

    /**
     * MatchSale holds four variant slots plus a module string; nothing here selects which slot
     * applies or requires any to be set, so any of them may be null.
     */
    public static class MatchSale implements Serializable {

        /**
         * These fields begin with a capital letter while their accessors use the usual getFree and
         * setFree form, so the field name Free and the accessor-derived property name free differ
         * in case, and each setter assigns by plain name without this.
         */
        private MatchSaleFree Free;
        private MatchSaleUserIsVip PayAndVip;
        private MatchSaleUserNotVip PayAndNoVip;
        private MatchSaleVipCanWatch VipCanWatch;
        private String module;

        public String getModule() {
            return module;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public MatchSaleUserIsVip getPayAndVip() {
            return PayAndVip;
        }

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
            Free = free;
        }
    }

    /**
     * MatchSaleUserIsVip has the same type and desc shape as the other three sale classes, but as
     * a distinct class it cannot be assigned to another slot without copying its fields.
     */
    public static class MatchSaleUserIsVip implements Serializable{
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
     * MatchSaleUserNotVip fills the PayAndNoVip slot of MatchSale; its type and desc are stored as
     * given, with no check against the other slots.
     */
    public static class MatchSaleUserNotVip implements Serializable{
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
     * MatchSaleVipCanWatch fills the VipCanWatch slot; like its siblings, it stores type and desc
     * without interpreting them.
     */
    public static class MatchSaleVipCanWatch implements Serializable{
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
     * MatchSaleFree fills the Free slot; its type and desc are plain text, so any comparison of
     * type must use equals rather than ==.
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
}
