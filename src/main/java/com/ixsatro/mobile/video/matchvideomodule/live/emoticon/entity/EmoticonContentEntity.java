/*
 * Maps the server reply for an emoticon button: base entity fields plus a resData object carrying
 * display text, button label, click link and purchase flag.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.common.entity.SSBaseEntity;

/**
 * 表情按钮内容
 */
public class EmoticonContentEntity extends SSBaseEntity {

    private RetData resData;

    public RetData getResData() {
        return resData;
    }

    public void setResData(RetData resData) {
        this.resData = resData;
    }

    public static class RetData {
        private String content;//内容
        private String buttonContent;//按钮内容
        private String clickUrl;//点击链接
        /**
         * Kept as a string, so the server's value is passed on unparsed and callers decide what
         * counts as bought.
         */
        private String hasBought;//是否已购买

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getButtonContent() {
            return buttonContent;
        }

        public void setButtonContent(String buttonContent) {
            this.buttonContent = buttonContent;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }

        public String getHasBought() {
            return hasBought;
        }

        public void setHasBought(String hasBought) {
            this.hasBought = hasBought;
        }
    }

    @Override
    public String toString() {
        // fastjson builds the text from the getters, so a null resData is left out of the output.
        return JSON.toJSONString(this);
    }
}
