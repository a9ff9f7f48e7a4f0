package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class CxzExtend implements Serializable {
    private int isNewShowJq;
    private JqCfgDTO jqCfg;
    private int jqPos;
    private int isNewShowFc;
    private FcCfgDTO fcCfg;
    private int fcPos;
    private List<String> webJupWhiteList;
    private String openBlackMode;
    private String newChatroomCfg;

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

    public String getOpenBlackMode() {
        return openBlackMode;
    }

    public void setOpenBlackMode(String openBlackMode) {
        this.openBlackMode = openBlackMode;
    }

    public String getNewChatroomCfg() {
        return newChatroomCfg;
    }

    public void setNewChatroomCfg(String newChatroomCfg) {
        this.newChatroomCfg = newChatroomCfg;
    }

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

    public static class FcCfgDTO implements Serializable {
        private String menuName;
        private String icon;
        private String menuId;
        private String isDefault;
        private String type;
        private String reviewShow;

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

        public String getReviewShow() {
            return reviewShow;
        }

        public void setReviewShow(String reviewShow) {
            this.reviewShow = reviewShow;
        }

    }
}
