/*
 * Maps a server reply whose resData is a map from string keys to emoticons. Each Emoticon carries
 * its id, name, thumbnail, animation URL, type, a vertical-only flag and a size type. Emoticon is
 * Serializable, which lets EmoticonPackageWrapper, holding lists of them, be serialized as well.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.Map;

public class EmoticonEntity extends SSBaseEntity {

    /**
     * fastjson fills this from a JSON object, one entry per key; a reply without resData leaves it
     * null.
     */
    private Map<String, Emoticon> resData;

    public Map<String, Emoticon> getResData() {
        return resData;
    }

    public void setResData(Map<String, Emoticon> resData) {
        this.resData = resData;
    }

    public static class Emoticon implements Serializable {
        private String expressionId;
        private String expressionName;
        private String expressionPreviewPic;//缩略图
        private String expressionGifUrl;//动画资源
        private String emoticonType;//表情类型
        /**
         * Stored as an int rather than a boolean, so the value from the JSON is kept as sent and
         * is 0 when absent.
         */
        private int isOnlyVerticalDisplay;
        private int sizeType;

        public int getIsOnlyVerticalDisplay() {
            return isOnlyVerticalDisplay;
        }

        public void setIsOnlyVerticalDisplay(int isOnlyVerticalDisplay) {
            this.isOnlyVerticalDisplay = isOnlyVerticalDisplay;
        }

        public String getExpressionId() {
            return expressionId;
        }

        public void setExpressionId(String expressionId) {
            this.expressionId = expressionId;
        }

        public String getExpressionName() {
            return expressionName;
        }

        public void setExpressionName(String expressionName) {
            this.expressionName = expressionName;
        }

        public String getExpressionPreviewPic() {
            return expressionPreviewPic;
        }

        public void setExpressionPreviewPic(String expressionPreviewPic) {
            this.expressionPreviewPic = expressionPreviewPic;
        }

        public String getExpressionGifUrl() {
            return expressionGifUrl;
        }

        public void setExpressionGifUrl(String expressionGifUrl) {
            this.expressionGifUrl = expressionGifUrl;
        }

        public String getEmoticonType() {
            return emoticonType;
        }

        public void setEmoticonType(String emoticonType) {
            this.emoticonType = emoticonType;
        }

        public int getSizeType() {
            return sizeType;
        }

        public void setSizeType(int sizeType) {
            this.sizeType = sizeType;
        }

        @Override
        public String toString() {
            // Serializes through the getters, so isOnlyVerticalDisplay appears under that same
            // name and null strings are omitted.
            return JSON.toJSONString(this);
        }
    }

}
