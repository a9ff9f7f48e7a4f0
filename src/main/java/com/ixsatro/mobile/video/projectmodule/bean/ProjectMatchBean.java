/*
 * Holds one match record as String fields with plain getters and setters, plus a nested Article
 * type for the entries in article_list. Every value is kept as a String, including ids, prices,
 * scores and flags, so callers parse and compare them themselves. Apart from getState, every
 * getter returns its field unchanged. getState reports "3" instead of the stored state whenever
 * delay equals "1". Both the outer class and Article implement Serializable, so Java serialization
 * can write a whole record with its article list, as long as the List implementation stored in
 * article_list is itself serializable.
 */
package com.ixsatro.mobile.video.projectmodule.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Fields are declared in several places through the class rather than in one block; declaration
 * position has no effect on behaviour, and each field starts as null until its setter is called.
 */
public class ProjectMatchBean implements Serializable {

    /**
     * id, matchId and roundId are independent identifiers; nothing in the class checks that they
     * agree with each other or with the suffixed id1 and id2.
     */
    private String id;
    private String matchId;
    private String roundId;
    private String homePicUrl;
    private String guestPicUrl;
    private String homeTeamId;
    private String guestTeamId;
    private String homeTeamName;
    private String guestTeamName;
    /**
     * Kept as raw text with no parsing or time-zone handling; matchStartTimeV2 further down is a
     * separate field, and setting one never updates the other.
     */
    private String matchStartTime;
    private String quality;
    private String guid;
    /**
     * This is the raw stored value, which getState may override, so reading the field directly and
     * calling getState can give different answers.
     */
    private String state;
    /**
     * newState is not touched by the delay override in getState and is returned exactly as stored.
     */
    private String newState;
    /**
     * Prices are strings, so "12.5", "" or null are all stored as given; callers must parse before
     * doing arithmetic.
     */
    private String price;
    private String narrator;
    private String isExclusive;
    private String isForecast;
    private String canBuy;

    /**
     * canBuy1 and canBuy2 belong to the suffixed field sets below, alongside the unsuffixed
     * canBuy, and each is set on its own.
     */
    private String canBuy1;
    private String canBuy2;

    /**
     * delay is the only field that another accessor reads: getState checks it to decide whether to
     * replace the stored state.
     */
    private String delay;

    /**
     * The fields ending in 1 and 2 form two parallel sets (id, quality, guid, price, isExclusive,
     * isForecast) that mirror the unsuffixed fields; the class does not require a set to be filled
     * completely or together with the other.
     */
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
    /**
     * Fields written in snake_case keep their underscores in the accessor names, for example
     * getMatch_type, so a mapper that derives property names from JavaBean getters sees match_type
     * rather than a camelCase name.
     */
    private String match_type;
    private String match_desc;
    private String isGuess;
    private String isDefault;
    private String list_match_info;
    private String live_match_info;
    private String group_name;
    private String league_title;
    private String league_type;
    private String leagueid;
    private String tag;
    private String leagueChname;
    private String leagueEnname;
    private String buy_status;
    private String is_yue;
    private String is_eng;
    private String hasMatchVideo;
    private String hasForward;

    /**
     * Three play URLs are stored with no validation; playUrl1 and playUrl2 line up with the
     * suffixed sets above only by naming.
     */
    private String playUrl;
    private String playUrl1;
    private String playUrl2;

    private String bkid;
    private String date_title;

    public String getBkid() {
        return bkid;
    }

    public void setBkid(String bkid) {
        this.bkid = bkid;
    }

    public String getMatch_type() {
        return match_type;
    }

    public void setMatch_type(String match_type) {
        this.match_type = match_type;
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

    /**
     * Returns hot_ixsatro, which is declared further down the class. Java allows a field to be
     * used before its declaration inside a method body, so the order of members does not matter
     * here.
     */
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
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

    /**
     * The English team names are separate fields from homeTeamName and guestTeamName; setting one
     * language's name never fills the other.
     */
    private String homeTeamNameEn;
    private String guestTeamNameEn;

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

    /**
     * Declared after its accessors, which Java allows; it stays null unless setMatchStartTimeV2 is
     * called, regardless of matchStartTime.
     */
    private String matchStartTimeV2;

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

    /**
     * Computes the state instead of only returning the field: if delay is "1" the answer is "3"
     * whatever state holds, otherwise the stored state, including null, is returned. Example:
     * state "1" and delay "1" gives "3"; state "1" and delay "0" gives "1".
     */
    public String getState() {
        // Calling equals on the literal means a null delay simply fails the test and falls through
        // to the stored state, with no NullPointerException.
        if ("1".equals(delay)) {
            return "3";//立即观看的状态下将状态改为直赛中
        }

        return state;
    }

    /**
     * Stores the value without clearing delay, so with delay "1", calling setState("5") still
     * leaves getState returning "3" until delay changes.
     */
    public void setState(String state) {
        this.state = state;
    }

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

    /**
     * pid is declared after its accessors and is unrelated, as far as this class goes, to
     * productId1 and productId2.
     */
    private String pid;

    /**
     * productId1 and productId2 extend the suffixed sets; like the other pairs they are stored
     * independently.
     */
    private String productId1;
    private String productId2;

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

    /**
     * Scores are strings, so comparing them as text gives the wrong order for numbers of different
     * lengths: "10".compareTo("2") is negative. Parse them before comparing.
     */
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

    /**
     * articleId is a plain string on the match and is kept separate from the NUMARTICLEID values
     * inside article_list entries; nothing links the two.
     */
    private String articleId;
    private String home_club_score;
    private String guest_club_score;
    private String playTime;
    /**
     * isPlay, isPrefix and isRecommend are string flags with no boolean conversion; compare them
     * with a literal on the left, as getState does, so a null value does not throw.
     */
    private String isPlay;
    private String isPrefix;
    private String isRecommend;
    private String time_title;


    /**
     * The ps scores are separate from home_club_score and guest_club_score; neither pair is
     * derived from the other.
     */
    private String home_ps_score;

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

    private String guest_ps_score;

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

    /**
     * Declared here but read by getHot_ixsatro near the top of the class; it stays null until it
     * is set.
     */
    private String hot_ixsatro;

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
     * time_stamp is kept as text with no conversion to a number or date, even though time_title
     * and matchStartTime exist alongside it.
     */
    private String time_stamp;
    private String display_model;
    /**
     * Starts as null, not as an empty list, so callers must null-check before iterating.
     */
    private List<Article> article_list;

    /**
     * Static nested class, so an Article holds no reference to a ProjectMatchBean and can be
     * created and serialized on its own; Serializable is required here because instances are
     * stored inside article_list.
     */
    public static class Article implements Serializable {

        /**
         * The accessor for nummatchId comes before the field declarations; each Article member is
         * a plain string holder with no derived values.
         */
        public String getNummatchId() {
            return nummatchId;
        }

        public void setNummatchId(String nummatchId) {
            this.nummatchId = nummatchId;
        }

        /**
         * Upper-case field names are kept exactly in the accessor names (getVC2VIDEO,
         * setVC2VIDEO), so getter-based property names come out in that same case.
         */
        private String VC2VIDEO;
        private String VC2TYPE;
        private String VC2TOPICPICURL;
        private String VC2TITLE;
        private String VC2TIMELEN;
        private String VC2THUMBPICURL3;
        private String VC2THUMBPICURL2;
        private String VC2THUMBPICURL;
        private String VC2SUMMARY;
        private String VC2PICURL;
        private String VC2BRIEFTITLE;
        private String NUMARTICLEID;
        /**
         * Unlike the upper-case fields above, nummatchId is in lower camel case, so any name-based
         * mapping must treat it differently from the others.
         */
        private String nummatchId;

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
     * Returns the stored list reference itself, not a copy, so changes made through it are visible
     * in this bean.
     */
    public List<Article> getArticle_list() {
        return article_list;
    }

    /**
     * Stores the given reference as is, with no copy, so null is accepted and later edits to the
     * caller's list show up here too.
     */
    public void setArticle_list(List<Article> article_list) {
        this.article_list = article_list;
    }
    /**
     * isBuy is stored separately from buy_status, canBuy and the suffixed canBuy fields; none of
     * these is derived from another.
     */
    private String isBuy;//支付状态

    public String getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }


    /**
     * match_narrator is independent of the narrator field; setting one leaves the other unchanged.
     */
    private String match_narrator;//解说

    public String getMatch_narrator() {
        return match_narrator;
    }

    public void setMatch_narrator(String match_narrator) {
        this.match_narrator = match_narrator;
    }

}
