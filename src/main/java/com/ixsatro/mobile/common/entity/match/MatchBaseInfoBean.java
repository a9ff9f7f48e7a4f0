/*
 * Describes one match as mostly public string fields: league, teams, scores, times, status,
 * display pictures and flags. Most accessors only read or write a field, but getStatus,
 * getMatchRoomStartTimeStamp, getNewState and getStatusDesc choose between sources. The first two
 * read delayInfo when isDelayLiving is true, and the V2 status fields win over the legacy ones
 * when non-empty. Callers therefore need isDelayLiving, delayInfo and the V2 fields set before
 * reading status or start time.
 */
package com.ixsatro.mobile.common.entity.match;

import android.text.TextUtils;

import com.ixsatro.mobile.common.entity.JumpInfoBean;

import java.io.Serializable;

public class MatchBaseInfoBean implements Serializable {
    /**
     * Status codes are the strings "0" to "3"; compare with equals, since the getters return
     * whatever string was stored and never check it against these constants.
     */
    public static final String MATCH_STATUS_NOT_START = "0";
    public static final String MATCH_STATUS_STARTED = "1";
    public static final String MATCH_STATUS_COMPLETED = "2";
    public static final String MATCH_STATUS_DELAY = "3";

    public String leagueType;
    public String leagueId;
    public String leagueTitle;
    public String matchId;
    public String homeTeamId;
    public String guestTeamId;
    public String homeTeamScore;
    public String homeTeamPsScore;
    public String startTime;
    public String startTimeStamp;
    public String matchRoomStartTime;
    public String matchRoomStartTimeStamp;
    public String isEn;
    public String isHighlight;
    public String url;
    private String timeDesc;
    public String status;
    public String statusDesc;
    public String statusV2;
    public String statusDescV2;
    private String venueNameDesc;
    private String venueLiveDesc;
    private String venueId;
    public String dualMatchPic;
    public String dualMatchPicWidth;
    public String dualMatchPicHeight;
    public String dualMatchPicLeft;
    public String dualMatchPicRight;
    public String homeTeamIcon;
    public String homeTeamName;
    public String guestTeamIcon;
    public String guestTeamName;

    public String getLiveIcon() {
        return liveIcon;
    }

    public void setLiveIcon(String liveIcon) {
        this.liveIcon = liveIcon;
    }

    private String liveIcon;

    /**
     * delayInfo is only consulted while isDelayLiving is true; otherwise getStatus and
     * getMatchRoomStartTimeStamp ignore it.
     */
    public DelayInfo getDelayInfo() {
        return delayInfo;
    }

    public void setDelayInfo(DelayInfo delayInfo) {
        this.delayInfo = delayInfo;
    }

    private DelayInfo delayInfo;
    /**
     * Defaults to false; when true, getStatus reads only delayInfo and returns null if it is
     * absent.
     */
    public boolean isDelayLiving = false; //是否是延迟直播
    /**
     * This is com.ixsatro.mobile.common.entity.JumpInfoBean, a different type from the cms
     * JumpInfoBean used by GameLiveEntity and LivingOperatingInfo.
     */
    private JumpInfoBean jumpInfo;

    public String dualMatchNewPic;

    public String homeTeamBackground1;
    public String homeTeamBackground2;
    public String guestTeamBackground1;
    public String guestTeamBackground2;

    public String giftSwitch;//礼物开关

    public JumpInfoBean getJumpInfo() {
        return jumpInfo;
    }

    public void setJumpInfo(JumpInfoBean jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    private String beforeJumpText;
    private long beforeEndTimeStamp;

    public String getBeforeJumpText() {
        return beforeJumpText;
    }

    public void setBeforeJumpText(String beforeJumpText) {
        this.beforeJumpText = beforeJumpText;
    }

    public long getBeforeEndTimeStamp() {
        return beforeEndTimeStamp;
    }

    public void setBeforeEndTimeStamp(long beforeEndTimeStamp) {
        this.beforeEndTimeStamp = beforeEndTimeStamp;
    }

    /**
     * 篮球：8  足球1     网球2
     */
    public static interface LeagueType{
        /**
         * Codes are not contiguous (1, 2, 3, 6, 8, 9; 4, 5 and 7 have no constant), so they cannot
         * serve as array indexes.
         */
        public static final String FOOTBALL = "1";
        public static final String TENNIS = "2";
        public static final String GOLF = "3";
        public static final String FIGHT = "6";
        public static final String BASKETBALL = "8";

        public static final String OTHERS = "9";
    }

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    // 是否是国赛标识
    private int isNationalFlag;

    public int getIsNationalFlag() {
        return isNationalFlag;
    }

    public void setIsNationalFlag(int isNationalFlag) {
        this.isNationalFlag = isNationalFlag;
    }
    /**
     * int flags such as isNationalFlag and isShowMatchup default to 0 when never set.
     */
    private int isShowMatchup;

    public int getIsShowMatchup() {
        return isShowMatchup;
    }

    public void setIsShowMatchup(int isShowMatchup) {
        this.isShowMatchup = isShowMatchup;
    }
    public String leagueEnname;
    public String leagueChname;

    public String guestTeamScore;
    public String isCanBuy;
    public String isCanLive;
    public String isYue;
    public String guestTeamPsScore;
    public String isReserve;
    public String isReview;
    public String qipuid;

    public String fillerqpid;
    public String isSpecial;
    public String newState;
    public String roundId;
    public String changeRoom;
    /**
     * Unlike the other is-prefixed flags, which are strings defaulting to null, this one is an int
     * that defaults to 0.
     */
    public int isRecLottery;
    public String ssportShopBannerUrl;

    private String liveType;
    private String projectType;
    private String serve;
    private String matchStatus;

    public String title;

    /**
     * When delayed and delayInfo exists, returns delayInfo's start time even if that is null; when
     * delayed without delayInfo it falls back to this object's own field, unlike getStatus, which
     * returns null in that case.
     */
    public String getMatchRoomStartTimeStamp() {
        if (this.isDelayLiving){
            DelayInfo delayInfo = getDelayInfo();
            if (delayInfo != null){
                return delayInfo.getMatchRoomStartTimeStamp();
            }
            return matchRoomStartTimeStamp;
        }
        return matchRoomStartTimeStamp;
    }

    /**
     * Delayed: delayInfo's status or null, with no fallback. Otherwise statusV2 wins when
     * non-empty, e.g. statusV2 "" and status "1" gives "1", while statusV2 "2" gives "2" whatever
     * status holds.
     */
    public String getStatus(){
        if (this.isDelayLiving){
            DelayInfo delayInfo = getDelayInfo();
            if (delayInfo != null)
                return delayInfo.getStatus();
            return null;
        }else{
            if (TextUtils.isEmpty(statusV2)) {
                return status;
            }

            return statusV2;
        }
    }

    /**
     * Writes only the legacy status field, so getStatus will not return it while isDelayLiving is
     * true or statusV2 is non-empty.
     */
    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * Holds values for a delayed broadcast; only status and matchRoomStartTimeStamp feed the outer
     * getters, while isFree and statusDesc are reached only through these accessors.
     */
    public static class DelayInfo implements Serializable {

        private String isFree;
        private String status;
        private String statusDesc;
        private String matchRoomStartTimeStamp;

        public String getIsFree() {
            return isFree;
        }

        public void setIsFree(String isFree) {
            this.isFree = isFree;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public String getMatchRoomStartTimeStamp() {
            return matchRoomStartTimeStamp;
        }

        public void setMatchRoomStartTimeStamp(String matchRoomStartTimeStamp) {
            this.matchRoomStartTimeStamp = matchRoomStartTimeStamp;
        }

    }


    /**
     * Same V2 preference as getStatus but ignores isDelayLiving and delayInfo, so for a delayed
     * match getNewState and getStatus can return different values.
     */
    public String getNewState() {
        if(TextUtils.isEmpty(statusV2)){
            return  newState;
        }
        return statusV2;
    }

    public void setNewState(String newState) {
        this.newState = newState;
    }

    /**
     * Prefers statusDescV2 when non-empty; it never consults delayInfo, even for a delayed match,
     * and setStatusDesc writes only the legacy field.
     */
    public String getStatusDesc() {
        if(!TextUtils.isEmpty(statusDescV2)){
            return  statusDescV2;
        }
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    /**
     * Return the raw V2 fields; the choosing getters treat null and "" alike as absent, using
     * TextUtils.isEmpty.
     */
    public String getStatusV2() {
        return statusV2;
    }

    public void setStatusV2(String statusV2) {
        this.statusV2 = statusV2;
    }

    public String getStatusDescV2() {
        return statusDescV2;
    }

    public void setStatusDescV2(String statusDescV2) {
        this.statusDescV2 = statusDescV2;
    }

}
