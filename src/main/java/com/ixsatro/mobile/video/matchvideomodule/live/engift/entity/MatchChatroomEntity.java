/*
 * Holds a chatroom activity result in the same shape as LuckDrawEntity: resCode, resMessage, ok,
 * and a MatchChatroomBean of image, link, colour and title strings plus prize progress.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.entity;

import java.io.Serializable;

public class MatchChatroomEntity implements Serializable{

    private String resCode;
    private String resMessage;
    private MatchChatroomBean resData;
    private boolean ok;

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getResMessage() {
        return resMessage;
    }

    public void setResMessage(String resMessage) {
        this.resMessage = resMessage;
    }

    public MatchChatroomBean getResData() {
        return resData;
    }

    public void setResData(MatchChatroomBean resData) {
        this.resData = resData;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    /**
     * An inner class, not a static one, so it needs an enclosing MatchChatroomEntity to be
     * created, and serializing it writes that outer object too.
     */
    public class MatchChatroomBean implements Serializable{

        public String matchId;
        public String matchActivityJumpLink;
        public String matchActivityPic;
        public String activityButtonPic;
        public String activityButtonBottomPic;
        public String activityButtonRateColorStart;
        public String activityButtonRateColorEnd;
        public String propsFloatPic;
        public String propsFloatTitle;
        /**
         * activityFlag is the only int here, so it reads 0 when never set, while the strings read
         * null.
         */
        public int activityFlag;
        public String chatroomTabPic;
        public String physicalPrizeWinningSharePic;
        public PrizeProcess prizeProcess;

        /**
         * Has the same three fields as PrizeProcess in LuckDrawEntity but is a distinct type, so
         * one cannot be assigned to the other.
         */
        public class PrizeProcess implements Serializable{

            public String propsCount;
            public String hasPropsCount;
            public String remainPriceCnt;
        }
    }
}
