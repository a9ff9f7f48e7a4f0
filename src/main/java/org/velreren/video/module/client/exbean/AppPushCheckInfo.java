/*
 * Carries the content and tracking data for one in-app push message: texts, image and link
 * addresses, type and placement strings, a debug flag, a callback address, a free-form parameter
 * map, a pingback parameter map and right-button style data. A Builder or the full public
 * constructor fills it, and setters change fields afterwards. Most string getters turn null into
 * an empty string, while callbackUrl, rightText and rightIcon come back as stored. The two maps
 * are shared by reference between the Builder, the built object and callers, so changes made
 * through any of them are seen by the others.
 */
package org.velreren.video.module.client.exbean;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用内push检查用的bean
 */
public class AppPushCheckInfo {

    //图片url
    String picUrl;
    //标题
    String title;
    //描述
    String description;
    //jumpType
    String jumpType;
    //bizurl
    String bizUrl;
    //h5Url
    String h5Url;
    //推送类型
    String pushType;
    //气泡位置
    String bubbleSite;
    //业务类型
    String bizType;
    //是否是debug模式
    boolean isDebug;
    //回调url
    String callbackUrl;
    //其它参数
    Map<String, String> other;
    //新版数据统计参数
    Map<String, String> newPingbackMap;
    //UI显示风格
    int showUiStyle;
    //右侧按钮文案
    String rightText;
    //右侧按钮图片
    String rightIcon;

    /**
     * Stores both maps as given without copying, so a map handed in is the same one later returned
     * by getOtherParam and getNewPingbackParam.
     */
    public AppPushCheckInfo(String picUrl, String title, String description, String jumpType, String bizUrl, String h5Url, String pushType, String bubbleSite, String bizType, boolean isDebug, String callbackUrl, Map<String, String> other, Map<String, String> newPingbackMap, int showUiStyle, String rightText, String rightIcon) {
        this.picUrl = picUrl;
        this.title = title;
        this.description = description;
        this.jumpType = jumpType;
        this.bizUrl = bizUrl;
        this.h5Url = h5Url;
        this.pushType = pushType;
        this.bubbleSite = bubbleSite;
        this.bizType = bizType;
        this.isDebug = isDebug;
        this.callbackUrl = callbackUrl;
        this.other = other;
        this.newPingbackMap = newPingbackMap;
        this.showUiStyle = showUiStyle;
        this.rightText = rightText;
        this.rightIcon = rightIcon;
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    /**
     * Returns an empty string instead of null, as do the getters for title, description, jumpType,
     * bizUrl, h5Url, pushType, bubbleSite and bizType, so callers need no null check.
     */
    public String getPicUrl() {
        return picUrl == null ? "" : picUrl;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public String getJumpType() {
        return jumpType == null ? "" : jumpType;
    }

    public String getBizUrl() {
        return bizUrl == null ? "" : bizUrl;
    }

    public String getH5Url() {
        return h5Url == null ? "" : h5Url;
    }

    public String getPushType() {
        return pushType == null ? "" : pushType;
    }

    public String getBubbleSite() {
        return bubbleSite == null ? "" : bubbleSite;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setBizUrl(String bizUrl) {
        this.bizUrl = bizUrl;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public void setBubbleSite(String bubbleSite) {
        this.bubbleSite = bubbleSite;
    }

    public String getBizType() {
        return bizType == null ? "" : bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    /**
     * Unlike the getters above, returns the stored value as is, which may be null; getRightText
     * and getRightIcon behave the same way.
     */
    public String getCallbackUrl() {
        return callbackUrl;
    }

    /**
     * Creates the parameter map on first use, so a bean built without parameters can still take
     * them; an existing key is overwritten.
     */
    public void addParam(String key, String value) {
        if (other == null) {
            other = new HashMap<>();
        }
        other.put(key, value);
    }

    /**
     * Returns an empty string only when no map exists; once the map exists, a key that was never
     * added yields null from the map.
     */
    public String getParam(String key) {
        if (other != null) {
            return other.get(key);
        }
        return "";
    }

    /**
     * Returns the live map when present, so changes through it alter this bean. When the map is
     * absent it returns a new empty map that is not stored, so entries put into it are lost.
     */
    public Map<String, String> getOtherParam() {
        if (other != null) {
            return other;
        }
        return new HashMap<>();
    }

    /**
     * Same contract as getOtherParam for the pingback map: the live map if set, otherwise a
     * throwaway empty one.
     */
    public Map<String, String> getNewPingbackParam() {
        if (newPingbackMap != null) {
            return newPingbackMap;
        }
        return new HashMap<>();
    }

    public int getShowUiStyle() {
        return showUiStyle;
    }

    public void setShowUiStyle(int showUiStyle) {
        this.showUiStyle = showUiStyle;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public String getRightIcon() {
        return rightIcon;
    }

    public void setRightIcon(String rightIcon) {
        this.rightIcon = rightIcon;
    }

    /**
     * Gathers values through chained setters and passes them to the public constructor in build.
     * Maps are handed over by reference, so a Builder reused after build still writes into the
     * maps of objects it already built, while scalar fields are copied at build time.
     */
    public static final class Builder {
        String picUrl;
        String title;
        String description;
        String jumpType;
        String bizUrl;
        String h5Url;
        String pushType;
        String bubbleSite;
        String bizType;
        boolean isDebug;
        String callbackUrl;
        Map<String, String> other;
        Map<String, String> oldPingbackMap;
        Map<String, String> newPingbackMap;
        int showUiStyle;
        String rightText;
        String rightIcon;

        private Builder() {
        }

        public Builder withPicUrl(String picUrl) {
            this.picUrl = picUrl;
            return this;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder withJumpType(String jumpType) {
            this.jumpType = jumpType;
            return this;
        }

        public Builder withBizUrl(String bizUrl) {
            this.bizUrl = bizUrl;
            return this;
        }

        public Builder withH5Url(String h5Url) {
            this.h5Url = h5Url;
            return this;
        }

        public Builder withPushType(String pushType) {
            this.pushType = pushType;
            return this;
        }

        public Builder withBubbleSite(String bubbleSite) {
            this.bubbleSite = bubbleSite;
            return this;
        }

        public Builder withBizType(String bizType) {
            this.bizType = bizType;
            return this;
        }

        public Builder withIsDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder withCallbackUrl(String callbackUrl) {
            this.callbackUrl = callbackUrl;
            return this;
        }

        /**
         * Lazily creates the map, then puts the pair; a repeated key keeps the last value.
         */
        public Builder addParam(String key, String value) {
            if (other == null) {
                other = new HashMap<>();
            }
            other.put(key, value);
            return this;
        }

        /**
         * A null argument is ignored, keeping any map already set. A non-null map replaces the
         * current one and is kept by reference, so addNewPingbackParam afterwards writes into the
         * caller's map.
         */
        public Builder withNewPingbackParam(Map<String, String> newPingbackMap) {
            if (newPingbackMap != null) {
                this.newPingbackMap = newPingbackMap;
            }
            return this;
        }

        /**
         * Creates the map on first use; after withNewPingbackParam, the pairs go into the map
         * passed there.
         */
        public Builder addNewPingbackParam(String key, String value) {
            if (newPingbackMap == null) {
                newPingbackMap = new HashMap<>();
            }
            newPingbackMap.put(key, value);
            return this;
        }

        public Builder withUiShowStyle(int showUiStyle) {
            this.showUiStyle = showUiStyle;
            return this;
        }

        public Builder withRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder withRightIcon(String rightIcon) {
            this.rightIcon = rightIcon;
            return this;
        }

        /**
         * Passes showUiStyle, rightText and rightIcon last, matching the constructor's order; the
         * maps go in by reference.
         */
        public AppPushCheckInfo build() {
            return new AppPushCheckInfo(picUrl, title, description, jumpType, bizUrl, h5Url, pushType, bubbleSite, bizType, isDebug, callbackUrl, other, newPingbackMap,  showUiStyle,rightText,rightIcon);
        }

        /**
         * Empties the map in place rather than dropping it, so any object built from this Builder
         * and any map given to withNewPingbackParam are emptied too; does nothing if no map was
         * set.
         */
        public void clearPingbackMap() {
            if (newPingbackMap != null) {
                newPingbackMap.clear();
            }
        }
    }

    /**
     * Prints raw fields, so null strings show as null here even though most getters return empty
     * strings.
     */
    @Override
    public String toString() {
        return "AppPushCheckInfo{" +
                "picUrl='" + picUrl + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", jumpType='" + jumpType + '\'' +
                ", bizUrl='" + bizUrl + '\'' +
                ", h5Url='" + h5Url + '\'' +
                ", pushType='" + pushType + '\'' +
                ", bubbleSite='" + bubbleSite + '\'' +
                ", bizType='" + bizType + '\'' +
                ", isDebug=" + isDebug +
                ", callbackUrl='" + callbackUrl + '\'' +
                ", other=" + other +
                ", newPingbackMap=" + newPingbackMap +
                ", showUiStyle=" + showUiStyle +
                ", rightText='" + rightText + '\'' +
                ", rightIcon='" + rightIcon + '\'' +
                '}';
    }
}
