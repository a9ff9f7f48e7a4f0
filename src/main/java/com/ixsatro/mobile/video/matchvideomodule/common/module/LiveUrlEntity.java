/*
 * Holds the data for one match's live playback screen: team names and images, narrators, share and
 * ad settings, trial-viewing info, and a tree of playable sources. That tree runs from
 * languageList to LiveLanguage to LiveRoom to LiveRoomLine to LineFromat, and each level is a list
 * held by its parent. Apart from LineFromat.getRealTitle, which picks a display title, and the
 * LineDesc constructor, every method is a plain getter or setter. So the class enforces no rules
 * of its own, and callers decide which default language, room or line to use. Some fields are
 * public and read directly; the rest sit behind accessors.
 */
package com.ixsatro.mobile.video.matchvideomodule.common.module;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.match.LivingOperatingInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this entity writes every non-transient field, so each object placed in a
 * field must itself be Serializable or writing the entity fails; the nested classes below
 * implement Serializable for this reason.
 */
public class LiveUrlEntity implements Serializable {
    /**
     * Public with no accessors, so readers and writers touch it directly; it is kept as a String
     * and must be parsed before any numeric use.
     */
    public String pullCallInterval;
    /**
     * The getter is isShowTennisMatchUp and the setter is setShowTennisMatchUp, so under JavaBeans
     * naming the property is showTennisMatchUp, not isShowTennisMatchUp.
     */
    private boolean isShowTennisMatchUp;
    /**
     * Primitive long, so it reads 0 until set rather than null.
     */
    private long timeStamp;
    private ShareEntity share;
    private String type;
    private String ad1_display;
    /**
     * Root of the source tree. For example,
     * getLanguageList().get(0).getLiveRooms().get(0).getLiveRoomLines().get(0).getLiveLine()
     * yields the LineFromat options of the first line. Every level can be null when its data was
     * never set, so each step needs a null and empty check.
     */
    private List<LiveLanguage> languageList;
    private String guid1;
    /**
     * Flag-like values such as buy, isSkipAd, state, is_eng and is_yue are Strings, so checks
     * compare text and an unset value is null, not false.
     */
    private String buy;
    /**
     * Independent of LiveRoom.defaultLine; nothing in this class links or syncs the two.
     */
    private String defaultLine;
    public String url;
    private String matchid;
    private String field_name;
    private String device;
    private String isSkipAd;
    /**
     * Primitive int, so it reads 0 until set.
     */
    private int isNationalFlag;
    private String league_type;
    /**
     * newMatchid and newState sit beside matchid and state with no link between them, so setting
     * one pair leaves the other pair unchanged.
     */
    private String newMatchid;
    private String newState;
    private String leagueid;
    private String state;
    /**
     * statusV2 and statusDescV2 are public and have no accessors, so they are assigned and read
     * directly.
     */
    public String statusV2;
    public String statusDescV2;
    public String ssportShopBannerUrl;

    /**
     * 比赛类型
     */
    private String matchType;

    /**
     * 主队名字
     */
    private String homename;

    /**
     * 客队名字
     */
    private String guestname;

    /**
     * 主队图标
     */
    private String home_img;

    /**
     * 客队图标
     */
    private String guest_img;

    /**
     * 主队id
     */
    private String homeid;

    /**
     * 客队id
     */
    private String guestid;

    private String narrator;

    private String narrator_eng;

    private String narrator_yue;

    private String is_eng;

    private String is_yue;

    public String dualMatchPicLeft;

    public String dualMatchPicRight;

    private String split;

    //补充图片
    public String dualMatchPic;
    /**
     * Width and height are Strings, so callers must parse them before sizing anything. A null,
     * empty or non-numeric value cannot be parsed as a number.
     */
    public String dualMatchPicWidth;
    public String dualMatchPicHeight;

    //新版大头贴图片
    public String dualMatchNewPic;

    /**
     * Two background values per team, each kept separately with no relation enforced here.
     */
    public String guestTeamBackground1;
    public String guestTeamBackground2;
    public String homeTeamBackground1;
    public String homeTeamBackground2;

    /**
     * 聊天室id
     */
    private String chatRoomId;

    /**
     * 默认支持HDR的码率标识
     */
    private String defaultFormat;

    /**
     * defaultKey, defaultRoom, defaultLanguage and defaultFormat are plain strings. No code in
     * this class matches them against languageList, so any selection of a default entry happens in
     * callers.
     */
    private String defaultKey;

    /**
     * 新版广告跳转块插卡和底部样式icon集合:固定在底部半截
     */
    private LivingOperatingInfo.InteractionAdConfig2Bean InteractionAdConfig_2;

    /**
     * 新版广告跳转块插卡和底部样式icon:半屏
     */
    private LivingOperatingInfo.InteractionAdConfig1Bean InteractionAdConfig_1;

    /**
     * 新版广告跳转块插卡和底部样式icon集合: 全屏
     */
    private LivingOperatingInfo.InteractionAdConfig1Bean InteractionAdConfig_3;

    private String defaultRoom;

    private String defaultLanguage;

    private String videoAdId;

    /**
     * userLevel and vipEndTime are strings as received; any level comparison or date check needs
     * parsing by the caller.
     */
    private String userLevel;
    /**
     * 用户VIP到期时间
     */
    private String vipEndTime;

    public LivingOperatingInfo.InteractionAdConfig1Bean getInteractionAdConfig_1() {
        return InteractionAdConfig_1;
    }

    public void setInteractionAdConfig_1(LivingOperatingInfo.InteractionAdConfig1Bean InteractionAdConfig_1) {
        this.InteractionAdConfig_1 = InteractionAdConfig_1;
    }

    public LivingOperatingInfo.InteractionAdConfig2Bean getInteractionAdConfig_2() {
        return InteractionAdConfig_2;
    }

    public void setInteractionAdConfig_2(LivingOperatingInfo.InteractionAdConfig2Bean InteractionAdConfig_2) {
        this.InteractionAdConfig_2 = InteractionAdConfig_2;
    }

    public LivingOperatingInfo.InteractionAdConfig1Bean getInteractionAdConfig_3() {
        return InteractionAdConfig_3;
    }

    public void setInteractionAdConfig_3(LivingOperatingInfo.InteractionAdConfig1Bean InteractionAdConfig_3) {
        this.InteractionAdConfig_3 = InteractionAdConfig_3;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isShowTennisMatchUp() {
        return isShowTennisMatchUp;
    }

    public void setShowTennisMatchUp(boolean showTennisMatchUp) {
        isShowTennisMatchUp = showTennisMatchUp;
    }

    public int getIsNationalFlag() {
        return isNationalFlag;
    }

    public void setIsNationalFlag(int isNationalFlag) {
        this.isNationalFlag = isNationalFlag;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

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
     * Declared after its accessors; field order in Java does not affect them.
     */
    private MatchDetailEntity.KingData king;

    public String getIsSkipAd() {
        return isSkipAd;
    }

    public void setIsSkipAd(String isSkipAd) {
        this.isSkipAd = isSkipAd;
    }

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

    private String time_title;

    public String getAd1_display() {
        return ad1_display;
    }

    public void setAd1_display(String ad1_display) {
        this.ad1_display = ad1_display;
    }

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

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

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
     * Returns the stored list itself, not a copy, so any change a caller makes is seen by every
     * holder of this entity.
     */
    public List<LiveLanguage> getLanguageList() {
        return languageList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this entity.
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
     * Stays null until set, so callers check it before reading trial fields.
     */
    private TrySeeInfo trySeeInfo;

    public TrySeeInfo getTrySeeInfo() {
        return trySeeInfo;
    }

    public void setTrySeeInfo(TrySeeInfo trySeeInfo) {
        this.trySeeInfo = trySeeInfo;
    }

    public void setSplit(String split) {
        this.split = split;
    }

    public String getSplit() {
        return split;
    }

    public void setNewMatchid(String newMatchid) {
        this.newMatchid = newMatchid;
    }

    public String getNewMatchid() {
        return newMatchid;
    }

    /**
     * Trial-viewing details. Every field is a String, so the end time must be parsed into a number
     * before it can be compared with a clock.
     */
    public static class TrySeeInfo implements Serializable {
        //试看状态
        private String status;
        //试看结束时间时间戳，秒
        private String trySeeEndTime;
        //试看跳转url
        private String trySeeUrl;
        //信号结束时间
        private String signalEndTime;
        private String qpId;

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

        public String getQpId() {
            return qpId;
        }

        public void setQpId(String qpId) {
            this.qpId = qpId;
        }
    }

    /**
     * Has only the two-argument constructor and no no-argument one, and both fields stay public
     * and mutable after construction.
     */
    public static class LineDesc implements Serializable {
        public String isIQiYiLine;
        public String value;

        public LineDesc(String isIQiYiLine, String value) {
            this.isIQiYiLine = isIQiYiLine;
            this.value = value;
        }
    }

    /**
     * One selectable format within a line, identified by bid. Title-like fields come in normal and
     * HDR pairs.
     */
    public static class LineFromat implements Serializable {
        private String bid;
        private String line_fromat;
        /**
         * The initializer runs at construction, so an object whose url was never set reads as the
         * string "notplay" rather than null.
         */
        private String url = "notplay";
        private String fromate;
        private String title;
        private String hdrTitle;
        /**
         * 支持HDR且限制档位与bid一致、hdrTitle不为空时取hdrTitle，否则取title
         */
        public String getRealTitle(String limitFormat, boolean supportHDR) {
            // TextUtils.equals treats two nulls as equal, so a null limitFormat with a null bid
            // still passes this check. TextUtils.isEmpty rejects both null and the empty string.
            if (supportHDR && TextUtils.equals(limitFormat, bid) && !TextUtils.isEmpty(hdrTitle)) {
                return hdrTitle;
            } else {
                return title;
            }
        }

        private String tips;
        private String icon;
        private String screenTips;
        private String isFreeLogin;
        private String loginTips;
        private String title2;
        private String bgPic;
        private String subTitle;
        private String iconUrl;
        //标签列表
        private List<String> tags;
        private List<String> hdrTags;
        private String hdrTitle2;

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getScreenTips() {
            return screenTips;
        }

        public void setScreenTips(String screenTips) {
            this.screenTips = screenTips;
        }

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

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

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public String getHdrTitle() {
            return hdrTitle;
        }

        public void setHdrTitle(String hdrTitle) {
            this.hdrTitle = hdrTitle;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIsFreeLogin() {
            return isFreeLogin;
        }

        public void setIsFreeLogin(String isFreeLogin) {
            this.isFreeLogin = isFreeLogin;
        }

        public String getLoginTips() {
            return loginTips;
        }

        public void setLoginTips(String loginTips) {
            this.loginTips = loginTips;
        }

        public String getTitle2() {
            return title2;
        }

        public void setTitle2(String title2) {
            this.title2 = title2;
        }

        public String getBgPic() {
            return bgPic;
        }

        public void setBgPic(String bgPic) {
            this.bgPic = bgPic;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public String getHdrTitle2() {
            return hdrTitle2;
        }

        public void setHdrTitle2(String hdrTitle2) {
            this.hdrTitle2 = hdrTitle2;
        }

        public List<String> getHdrTags() {
            return hdrTags;
        }

        public void setHdrTags(List<String> hdrTags) {
            this.hdrTags = hdrTags;
        }
    }

    /**
     * A named line that groups the LineFromat options in liveLine. Its int line flag defaults to
     * 0, while LineDesc carries a similar flag as a String.
     */
    public static class LiveRoomLine implements Serializable {
        private String lineTitle;
        private String linename;
        private List<LineFromat> liveLine;
        private int isIqiyiLine;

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

        public int getIsIqiyiLine() {
            return isIqiyiLine;
        }

        public void setIsIqiyiLine(int isIqiyiLine) {
            this.isIqiyiLine = isIqiyiLine;
        }
    }


    /**
     * A room within one language, holding the lines it offers and an optional lineDesc list.
     */
    public static class LiveRoom implements Serializable {
        /**
         * The fastjson annotation only drops canSeeFormat from JSON output; parsing can still fill
         * it, and Java serialization still writes it. Being an int, it reads 0 until set.
         */
        @JSONField(serialize = false)
        private int canSeeFormat;
        private String roomname;
        private String commentary;
        private String isMember;
        private String defaultLine;
        private List<LiveRoomLine> liveRoomLines;
        private String iqy_cid;
        /**
         * Starts as the string "false", so an unset value is "false" rather than null, and checks
         * compare text.
         */
        private String canShow = "false";

        public String getCanShow() {
            return canShow;
        }

        public void setCanShow(String canShow) {
            this.canShow = canShow;
        }

        public int getCanSeeFormat() {
            return canSeeFormat;
        }

        public void setCanSeeFormat(int canSeeFormat) {
            this.canSeeFormat = canSeeFormat;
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

        public void setIsMember(String isMember) {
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

        /**
         * Public and null until assigned; it is independent of liveRoomLines.
         */
        public List<LineDesc> lineDesc;
    }


    /**
     * One language option, carrying its rooms plus many display texts and icons. Most of these are
     * public fields read directly.
     */
    public static class LiveLanguage implements Serializable {
        private String title;
        private String matchRoomPayType;
        private String appMarkerPic;

        public String trySeeWay;

        public String buttonJumpUri;

        public String buttonPic;

        public String cardText1;

        public String cardText2;

        public String overlayText1;

        public String overlayText2;

        /**
         * A String flag rather than a boolean, so checks compare text and an unset value is null.
         */
        public String isTrySee;
        //= 语言名字
        private String languagename;
        public String promptIcon;
        public String audioIcon;
        public String waterMark;
        public String isShowAudio;
        public String screenText;
        /**
         * Primitive boolean, so it reads false until set.
         */
        public boolean isDelayedLive;

        /**
         * An int holds at most 2147483647 and reads 0 until set.
         */
        public int delayPlayTimestamp;
        /**
         * Primitive int, so it reads 0 until set.
         */
        public int insertPos;
        public String jumpText;
        public String overlayText3;

        public String isLogin;

        public String startAudioText;
        public String startRightText1;
        public String startRightText2;
        public String startRightText3;

        public String livingText;
        public String livedText;
        public String unStartedIcon;
        public String unStartedText;
        public String livingIcon;
        public String livedIcon;
        public String promptText;
        public String unStartAudioText;

        /**
         * Null until set, so the room step in the source tree needs a null check.
         */
        private List<LiveRoom> liveRooms;

        public String getAppMarkerPic() {
            return appMarkerPic;
        }

        public void setAppMarkerPic(String appMarkerPic) {
            this.appMarkerPic = appMarkerPic;
        }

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

        public String getMatchRoomPayType() {
            return matchRoomPayType;
        }

        public void setMatchRoomPayType(String matchRoomPayType) {
            this.matchRoomPayType = matchRoomPayType;
        }

        public List<LiveRoom> getLiveRooms() {
            return liveRooms;
        }

        public void setLiveRooms(List<LiveRoom> liveRooms) {
            this.liveRooms = liveRooms;
        }
    }
}
