/*
 * Holds a draw result: resCode, resMessage, an ok flag and a LuckDrawBean with prize details and
 * draw progress. The nested beans are inner classes, not static ones, so each instance is tied to
 * an enclosing instance.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.entity;

import java.io.Serializable;

public class LuckDrawEntity implements Serializable{

    private String resCode;
    private String resMessage;
    private LuckDrawBean resData;
    /**
     * ok is stored on its own; nothing here derives it from resCode.
     */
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

    public LuckDrawBean getResData() {
        return resData;
    }

    public void setResData(LuckDrawBean resData) {
        this.resData = resData;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    /**
     * As a non-static inner class, this needs an outer instance to be created, as in outer.new
     * LuckDrawBean(). Serializing it also writes that outer LuckDrawEntity, which works because
     * the outer class is Serializable too.
     */
    public class LuckDrawBean implements Serializable{

        public PrizeInfo prizeInfo;
        public PrizeProcess prizeProcess;

        public class PrizeInfo implements Serializable{

            public String showPicSmall;
            public String winningCount;
            public String showPicLarge;
            public String physicalPrizeWinningShareButtonPic;
            public String physicalPrizeWinningSharePic;
            public String prizeType;
            public String prizeName;
        }

        public class PrizeProcess implements Serializable{

            public String propsCount;
            public String hasPropsCount;
            public String remainPriceCnt;
        }
    }
}
