/*
 * Maps the reply describing a match's emoticons: Android entry icons for landscape and portrait,
 * an open flag, and two maps from string keys to package lists, emoticons and sysEmoticons. Both
 * maps use EmoticonPackageEntity as the element type, so each package still carries its own
 * isSystem flag.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.HashMap;
import java.util.List;

/**
 * 赛事的表情包信息
 */
public class MatchEmoticonEntity extends SSBaseEntity {

    private RetData resData;

    public RetData getResData() {
        return resData;
    }

    public void setResData(RetData resData) {
        this.resData = resData;
    }

    public static class RetData {
        private String expressionEntrancePicHAndroid;
        private String expressionEntrancePicVAndroid;
        /**
         * A string, not a boolean; the text the server sends is kept unchanged for callers to
         * test.
         */
        private String isOpenAndroid;
        /**
         * Declared as HashMap rather than Map, so fastjson must build that concrete type; a key
         * missing from the JSON leaves this null.
         */
        private HashMap<String, List<EmoticonPackageEntity>> emoticons;
        private HashMap<String, List<EmoticonPackageEntity>> sysEmoticons;

        public HashMap<String, List<EmoticonPackageEntity>> getSysEmoticons() {
            return sysEmoticons;
        }

        public void setSysEmoticons(HashMap<String, List<EmoticonPackageEntity>> sysEmoticons) {
            this.sysEmoticons = sysEmoticons;
        }

        public HashMap<String, List<EmoticonPackageEntity>> getEmoticons() {
            return emoticons;
        }

        public void setEmoticons(HashMap<String, List<EmoticonPackageEntity>> emoticons) {
            this.emoticons = emoticons;
        }

        public String getExpressionEntrancePicHAndroid() {
            return expressionEntrancePicHAndroid;
        }

        public void setExpressionEntrancePicHAndroid(String expressionEntrancePicHAndroid) {
            this.expressionEntrancePicHAndroid = expressionEntrancePicHAndroid;
        }

        public String getExpressionEntrancePicVAndroid() {
            return expressionEntrancePicVAndroid;
        }

        public void setExpressionEntrancePicVAndroid(String expressionEntrancePicVAndroid) {
            this.expressionEntrancePicVAndroid = expressionEntrancePicVAndroid;
        }

        public String getIsOpenAndroid() {
            return isOpenAndroid;
        }

        public void setIsOpenAndroid(String isOpenAndroid) {
            this.isOpenAndroid = isOpenAndroid;
        }

        @Override
        public String toString() {
            // Only RetData overrides toString here; the outer entity keeps whatever it inherits.
            return JSON.toJSONString(this);
        }
    }


}
