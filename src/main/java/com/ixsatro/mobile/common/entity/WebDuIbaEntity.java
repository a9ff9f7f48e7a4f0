/*
 * Holds a function name, a jump URI and a pop flag kept as text. It also holds an optional nested
 * Retention record that groups a TrackInfo and a ParamsInfo. All values are plain strings with no
 * validation or defaults, so any field reads null until set.
 */
package com.ixsatro.mobile.common.entity;

public class WebDuIbaEntity {

    private String funcName;
    private String jumpUri;
    /**
     * Stored as a String, not a boolean, so callers test its text with equals.
     */
    private String isNeedPop;

    /**
     * Null until setShowRetention is called, so readers check it before going on to getTrack or
     * getParams.
     */
    private Retention showRetention;

    public Retention getShowRetention() {
        return showRetention;
    }

    public void setShowRetention(Retention showRetention) {
        this.showRetention = showRetention;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing WebDuIbaEntity and is built
     * with outer.new Retention(). The same holds for ParamsInfo and TrackInfo.
     */
    public class Retention{
        private TrackInfo track;
        private ParamsInfo params;
        public ParamsInfo getParams() {
            return params;
        }
        public void setParams(ParamsInfo params) {
            this.params = params;
        }
        public TrackInfo getTrack() {
            return track;
        }
        public void setTrack(TrackInfo track) {
            this.track = track;
        }
    }
    public class ParamsInfo{
        private String actId;
        private String shopType;
        public String getShopType() {
            return shopType;
        }
        public void setShopType(String shopType) {
            this.shopType = shopType;
        }
        public String getActId() {
            return actId;
        }
        public void setActId(String actId) {
            this.actId = actId;
        }
    }
    public class TrackInfo{
        private String cont;
        private String page;
        public String getPage() {
            return page;
        }
        public void setPage(String page) {
            this.page = page;
        }
        public String getCont() {
            return cont;
        }
        public void setCont(String cont) {
            this.cont = cont;
        }
    }
    public String getFuncName() {
        return funcName;
    }
    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }
    public String getJumpUri() {
        return jumpUri;
    }
    public void setJumpUri(String jumpUri) {
        this.jumpUri = jumpUri;
    }
    public String getIsNeedPop() {
        return isNeedPop;
    }
    public void setIsNeedPop(String isNeedPop) {
        this.isNeedPop = isNeedPop;
    }
}
