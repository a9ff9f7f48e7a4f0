/*
 * Holds the playback setup for one live match as plain serializable data: team and commentator
 * details, text switches, default choices, ad and share settings, and a tree of stream sources.
 * The tree runs from languageList to each LiveLanguage, then its LiveRoom entries, then each
 * room's LiveRoomLine entries, and ends at LineFromat items, which carry the url. Every accessor
 * reads or writes one field with no checks or conversions, so values keep whatever form they were
 * set with. List getters hand back the stored list itself, so edits made through them change this
 * object.
 */
package com.ixsatro.mobile.common.entity;

import com.ixsatro.mobile.common.entity.match.LivingOperatingInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also writes every referenced object, so it succeeds only when the KingData,
 * ShareEntity and interaction ad bean values are serializable or null. No serialVersionUID is
 * declared, so the runtime derives one from the class shape, and adding or removing fields makes
 * earlier serialized copies unreadable.
 */
public class LiveUrlEntity implements Serializable {

    /**
     * Null until setTrySeeInfo is called, so readers must check it before reading any preview
     * field.
     */
    private TrySeeInfo trySeeInfo;

    private String videoAdId;

    /**
     * Kept as a plain String that this class never matches against languageList, so a lookup by it
     * must handle finding no entry.
     */
    private String defaultLanguage;

    /**
     * Top of the source tree: reaching a stream address means choosing a LiveLanguage here, then a
     * LiveRoom, then a LiveRoomLine, then a LineFromat whose url field holds the value for that
     * format.
     */
    private List<LiveLanguage> languageList;

    private MatchDetailEntity.KingData king;

    //强插贴片广告
    public LivingOperatingInfo.InteractionAdConfig1Bean InteractionAdConfig_1;

    //半窗、全窗贴片广告
    public LivingOperatingInfo.InteractionAdConfig2Bean InteractionAdConfig_2;

    /**
     * The public field and this accessor reach the same value, so a write through either one is
     * seen by the other.
     */
    public LivingOperatingInfo.InteractionAdConfig1Bean getInteractionAdConfig_1() {
        return InteractionAdConfig_1;
    }

    /**
     * The parameter differs from the capitalised field only by case, and Java names are
     * case-sensitive, so the plain assignment writes the field without needing this.
     */
    public void setInteractionAdConfig_1(LivingOperatingInfo.InteractionAdConfig1Bean interactionAdConfig_1) {
        InteractionAdConfig_1 = interactionAdConfig_1;
    }

    public LivingOperatingInfo.InteractionAdConfig2Bean getInteractionAdConfig_2() {
        return InteractionAdConfig_2;
    }

    public void setInteractionAdConfig_2(LivingOperatingInfo.InteractionAdConfig2Bean interactionAdConfig_2) {
        InteractionAdConfig_2 = interactionAdConfig_2;
    }

    /**主队id*/
    private String homeid;
    /**主队名称*/
    private String homename;
    /**主队图片*/
    private String home_img;
    /**客队id*/
    private String guestid;
    /**客队名称*/
    private String guestname;
    /**客队图片*/
    private String guest_img;
    private String field_name;
    /**解说员*/
    private String narrator;
    /** 粤语解说名字 */
    private String narrator_yue;
    /** 粤语开关  1：打开  0：关闭*/
    private String is_yue;
    /**英语解说名字*/
    private String narrator_eng;
    /** 英语开关  1：打开  0：关闭*/
    private String is_eng;
    /**比赛ID*/
    private String matchid;
    /**联赛ID*/
    private String leagueid;

    //直播开关特殊处理
    private String newState;
    /**直播开关*/
    private String state;
    /**直播看球权制开关  1：打开  0：关闭*/
    private String buy;
    /**默认格式类型*/
    private String defaultFormat;
    /**默认密钥*/
    private String defaultKey;
    /**默认线路*/
    private String defaultLine;
    /**默认直播间*/
    private String defaultRoom;
    /**默认播放类型*/
    private String device;
    /**用户级别*/
    private String userLevel;
    /**VIP结束时间*/
    private String vipEndTime;
    /**联赛类型*/
    private String league_type;
    public String getField_name() {
        return field_name;
    }

    public void setField_name(String field_name) {
        this.field_name = field_name;
    }

    public MatchDetailEntity.KingData getKing() {
        return king;
    }

    public void setKing(MatchDetailEntity.KingData king) {
        this.king = king;
    }

    /**
     * Reads isSkipAd, which is declared below these accessors; field order does not affect access
     * in Java, and the value is null until set.
     */
    public String getIsSkipAd() {
        return isSkipAd;
    }

    public void setIsSkipAd(String isSkipAd) {
        this.isSkipAd = isSkipAd;
    }

    //是否可以跳过广告
    private String isSkipAd;
    public String getLeague_type() {
        return league_type;
    }

    public void setLeague_type(String league_type) {
        this.league_type = league_type;
    }

    public String getGuid1() {
        return guid1;
    }

    public void setGuid1(String guid1) {
        this.guid1 = guid1;
    }

    public String getAd1_display() {
        return ad1_display;
    }

    public void setAd1_display(String ad1_display) {
        this.ad1_display = ad1_display;
    }

    //是否需要播放贴片广告 1 播贴片广告  0 不播放
    private String ad1_display;
    //贴片广告监播
    private String guid1;



    //分享内容
    private  ShareEntity share;

    public ShareEntity getShare() {
        return share;
    }

    public void setShare(ShareEntity share) {
        this.share = share;
    }

    public String getTime_title() {
        return time_title;
    }

    public void setTime_title(String time_title) {
        this.time_title = time_title;
    }

    private String time_title;
    /**
     * A primitive long, so it reads 0 rather than null when never set, and a caller cannot tell an
     * unset value from an explicit 0.
     */
    private long timeStamp;
    /**
     * matchType 1：足球体育赛事 2：篮球体育赛事
     */
    private String matchType;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Returns the type as text, so checks against the documented codes compare strings, e.g.
     * "2".equals(getMatchType()), and an unset type gives null.
     */
    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public String getHomename() {
        return homename;
    }

    public void setHomename(String homename) {
        this.homename = homename;
    }

    public String getGuestname() {
        return guestname;
    }

    public void setGuestname(String guestname) {
        this.guestname = guestname;
    }

    public String getHome_img() {
        return home_img;
    }

    public void setHome_img(String home_img) {
        this.home_img = home_img;
    }

    public String getGuest_img() {
        return guest_img;
    }

    public void setGuest_img(String guest_img) {
        this.guest_img = guest_img;
    }

    public String getHomeid() {
        return homeid;
    }

    public void setHomeid(String homeid) {
        this.homeid = homeid;
    }

    public String getGuestid() {
        return guestid;
    }

    public void setGuestid(String guestid) {
        this.guestid = guestid;
    }

    public String getNarrator() {
        return narrator;
    }

    public void setNarrator(String narrator) {
        this.narrator = narrator;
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

    /**
     * Switch values are text such as "1" or "0"; an unset switch returns null, which matches
     * neither, so callers must decide how to treat it.
     */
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

    public String getMatchid() {
        return matchid;
    }

    public void setMatchid(String matchid) {
        this.matchid = matchid;
    }

    public String getLeagueid() {
        return leagueid;
    }

    public void setLeagueid(String leagueid) {
        this.leagueid = leagueid;
    }

    /**
     * state and newState are stored separately and nothing in this class derives one from the
     * other, so setting one leaves the other unchanged.
     */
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

    public String getBuy() {
        return buy;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    public String getDefaultFormat() {
        return defaultFormat;
    }

    public void setDefaultFormat(String defaultFormat) {
        this.defaultFormat = defaultFormat;
    }

    public String getDefaultKey() {
        return defaultKey;
    }

    public void setDefaultKey(String defaultKey) {
        this.defaultKey = defaultKey;
    }

    /**
     * This is the entity-wide default; each LiveRoom carries its own defaultLine, and this class
     * does not keep the two in step.
     */
    public String getDefaultLine() {
        return defaultLine;
    }

    public void setDefaultLine(String defaultLine) {
        this.defaultLine = defaultLine;
    }

    public String getDefaultRoom() {
        return defaultRoom;
    }

    public void setDefaultRoom(String defaultRoom) {
        this.defaultRoom = defaultRoom;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    /**
     * Returns the stored list itself, not a copy, or null when never set; adding or removing
     * entries through it changes this entity.
     */
    public List<LiveLanguage> getLanguageList() {
        return languageList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setLanguageList(List<LiveLanguage> languageList) {
        this.languageList = languageList;
    }

    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    public void setDefaultLanguage(String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }

    public String getVideoAdId() {
        return videoAdId;
    }

    public void setVideoAdId(String videoAdId) {
        this.videoAdId = videoAdId;
    }


    /**
     * One language option: title and languagename are independent strings, and liveRooms holds the
     * rooms offered under it, each with its own lines.
     */
    public static class LiveLanguage implements Serializable{

        private String title;
        private String languagename;

        private List<LiveRoom> liveRooms;

        public String getLanguagename() {
            return languagename;
        }

        public void setLanguagename(String languagename) {
            this.languagename = languagename;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<LiveRoom> getLiveRooms() {
            return liveRooms;
        }

        public void setLiveRooms(List<LiveRoom> liveRooms) {
            this.liveRooms = liveRooms;
        }
    }

    /**
     * One room under a language; its lines sit in liveRoomLines, and its isMember and defaultLine
     * apply to this room only.
     */
    public static class LiveRoom implements Serializable{
        /**
         *  是否显示
         */
        private String canShow = "false";
        private String roomname;
        private String commentary;//主播姓名
        private List<LiveRoomLine> liveRoomLines;//线路

        private String isMember;//是否可看最低清晰度1-是，0-否
        private String defaultLine;// 默认线路
        /**
         *   爱奇艺圈子ID，cid
         */
        private String iqy_cid;

        /**
         * canShow starts as the text "false", not null and not a boolean, so an unset room reads
         * "false" and tests must compare strings, e.g. "false".equals(getCanShow()).
         */
        public String getCanShow() {
            return canShow;
        }

        public void setCanShow(String canShow) {
            this.canShow = canShow;
        }

        public String getRoomname() {
            return roomname;
        }

        public void setRoomname(String roomname) {
            this.roomname = roomname;
        }

        public String getCommentary() {
            return commentary;
        }

        public void setCommentary(String commentary) {
            this.commentary = commentary;
        }

        public List<LiveRoomLine> getLiveRoomLines() {
            return liveRoomLines;
        }

        public void setLiveRoomLines(List<LiveRoomLine> liveRoomLines) {
            this.liveRoomLines = liveRoomLines;
        }

        public String getIsMember() {
            return isMember;
        }

        public void setIsMember(String isMember){
            this.isMember = isMember;
        }

        public String getDefaultLine() {
            return defaultLine;
        }

        public void setDefaultLine(String defaultLine) {
            this.defaultLine = defaultLine;
        }

        public String getIqy_cid() {
            return iqy_cid;
        }

        public void setIqy_cid(String iqy_cid) {
            this.iqy_cid = iqy_cid;
        }
    }

    /**
     * One line of a room: linename and lineTitle are independent strings, and liveLine lists the
     * formats offered on that line.
     */
    public static class LiveRoomLine implements Serializable {


        private String linename;
        private List<LineFromat> liveLine;
        private String lineTitle;

        public String getLineTitle() {
            return lineTitle;
        }

        public void setLineTitle(String lineTitle) {
            this.lineTitle = lineTitle;
        }
        public String getLinename() {
            return linename;
        }

        public void setLinename(String linename) {
            this.linename = linename;
        }

        public List<LineFromat> getLiveLine() {
            return liveLine;
        }

        public void setLiveLine(List<LineFromat> liveLine) {
            this.liveLine = liveLine;
        }
    }
    /**
     * One format of a line; line_fromat and fromate are two separate fields with no link between
     * them in this class.
     */
    public static class LineFromat implements Serializable {
        private String line_fromat;
        /**
         * Starts as the text "notplay" rather than null, so a format whose url was never set reads
         * "notplay" and a null check alone does not catch it.
         */
        private String url = "notplay";
        private String fromate;

        public String getLine_fromat() {
            return line_fromat;
        }

        public void setLine_fromat(String line_fromat) {
            this.line_fromat = line_fromat;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFromate() {
            return fromate;
        }

        public void setFromate(String fromate) {
            this.fromate = fromate;
        }
    }

    public TrySeeInfo getTrySeeInfo() {
        return trySeeInfo;
    }

    public void setTrySeeInfo(TrySeeInfo trySeeInfo) {
        this.trySeeInfo = trySeeInfo;
    }
    /**
     * Preview settings kept as Strings, end times included; nothing here parses them, so callers
     * converting them must handle null or malformed text.
     */
    public static class TrySeeInfo  implements Serializable {
        private String status;//试看开关
        private String trySeeEndTime;//试看截止时间
        private String trySeeUrl;//CDN试看回源地址
        private String signalEndTime;//信号截止时间

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTrySeeEndTime() {
            return trySeeEndTime;
        }

        public void setTrySeeEndTime(String trySeeEndTime) {
            this.trySeeEndTime = trySeeEndTime;
        }

        public String getTrySeeUrl() {
            return trySeeUrl;
        }

        public void setTrySeeUrl(String trySeeUrl) {
            this.trySeeUrl = trySeeUrl;
        }

        public String getSignalEndTime() {
            return signalEndTime;
        }

        public void setSignalEndTime(String signalEndTime) {
            this.signalEndTime = signalEndTime;
        }
    }
}
