package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Extra feature switches and layouts. Every int field reads 0 when unset, so 0 is the value to
 * expect for "off" or "absent".
 */
public class CxzExtend implements Serializable {
    /**
     * isNewShowJq and isNewShowFc are int flags. jqCfg and fcCfg hold the menus they switch, and
     * jqPos and fcPos give each menu's position.
     */
    private int isNewShowJq;
    private JqCfgDTO jqCfg;
    private int jqPos;
    private int isNewShowFc;
    private FcCfgDTO fcCfg;
    private int fcPos;
    /**
     * Null when unset. Check for null before searching the list.
     */
    private List<String> webJupWhiteList;
    private int openBlackMode;
    /**
     * Typed as the nested ChatroomCfgDTO of NewChatroomCfgDTO, so a change to that class changes
     * this field.
     */
    private NewChatroomCfgDTO.ChatroomCfgDTO newChatroomCfg;
    /** the feed's similar-video query: least video length, in seconds */
    private String feedRecDurLimit;
    /** ... and the share of it played before the query runs */
    private String feedRecPerLimit;

    public int getIsNewShowJq() {
        return isNewShowJq;
    }

    public void setIsNewShowJq(int isNewShowJq) {
        this.isNewShowJq = isNewShowJq;
    }

    public JqCfgDTO getJqCfg() {
        return jqCfg;
    }

    public void setJqCfg(JqCfgDTO jqCfg) {
        this.jqCfg = jqCfg;
    }

    public int getJqPos() {
        return jqPos;
    }

    public void setJqPos(int jqPos) {
        this.jqPos = jqPos;
    }

    public int getIsNewShowFc() {
        return isNewShowFc;
    }

    public void setIsNewShowFc(int isNewShowFc) {
        this.isNewShowFc = isNewShowFc;
    }

    public FcCfgDTO getFcCfg() {
        return fcCfg;
    }

    public void setFcCfg(FcCfgDTO fcCfg) {
        this.fcCfg = fcCfg;
    }

    public int getFcPos() {
        return fcPos;
    }

    public void setFcPos(int fcPos) {
        this.fcPos = fcPos;
    }

    public List<String> getWebJupWhiteList() {
        return webJupWhiteList;
    }

    public void setWebJupWhiteList(List<String> webJupWhiteList) {
        this.webJupWhiteList = webJupWhiteList;
    }

    public int getOpenBlackMode() {
        return openBlackMode;
    }

    public void setOpenBlackMode(int openBlackMode) {
        this.openBlackMode = openBlackMode;
    }

    public NewChatroomCfgDTO.ChatroomCfgDTO getNewChatroomCfg() {
        return newChatroomCfg;
    }

    public void setNewChatroomCfg(NewChatroomCfgDTO.ChatroomCfgDTO newChatroomCfg) {
        this.newChatroomCfg = newChatroomCfg;
    }

    /**
     * Both limits are strings and must be parsed before comparing. For example, "30" becomes 30
     * seconds of video length. A blank or non-numeric value will not parse, so guard against it.
     */
    public String getFeedRecDurLimit() {
        return feedRecDurLimit;
    }

    public String getFeedRecPerLimit() {
        return feedRecPerLimit;
    }

    public void setFeedRecDurLimit(String feedRecDurLimit) {
        this.feedRecDurLimit = feedRecDurLimit;
    }

    public void setFeedRecPerLimit(String feedRecPerLimit) {
        this.feedRecPerLimit = feedRecPerLimit;
    }

    /**
     * The same fields as FcCfgDTO but kept as a separate type, so a change to one does not carry
     * over to the other. isDefault is a string flag.
     */
    public static class JqCfgDTO implements Serializable {
        private String menuName;
        private String icon;
        private String menuId;
        private String isDefault;
        private String type;

        public String getMenuName() {
            return menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getMenuId() {
            return menuId;
        }

        public void setMenuId(String menuId) {
            this.menuId = menuId;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

    /**
     * Like JqCfgDTO, plus reviewShow, an int that reads 0 when unset.
     */
    public static class FcCfgDTO implements Serializable {
        private String menuName;
        private String icon;
        private String menuId;
        private String isDefault;
        private String type;
        private int reviewShow;

        public String getMenuName() {
            return menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getMenuId() {
            return menuId;
        }

        public void setMenuId(String menuId) {
            this.menuId = menuId;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getReviewShow() {
            return reviewShow;
        }

        public void setReviewShow(int reviewShow) {
            this.reviewShow = reviewShow;
        }

    }
}
