package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike the other entities here, the payload sits in data, not retData.
 */
public class SSLiveHeartEntity extends SSBaseEntity implements Serializable {
    /**
     * The kick-out notice of a heartbeat answer: its title, lines and buttons.
     */
    private SSLiveHeartBean data;

    public SSLiveHeartBean getData() {
        return data;
    }

    public void setData(SSLiveHeartBean data) {
        this.data = data;
    }

    public static class SSLiveHeartBean implements Serializable {
        private String tipTitle;
        /**
         * Null when absent. Check it before showing or indexing buttons.
         */
        private List<ButtonBean> buttons;
        /**
         * One string per line of the notice, in display order.
         */
        private List<String> tipContent;

        public String getTipTitle() {
            return tipTitle;
        }

        public void setTipTitle(String tipTitle) {
            this.tipTitle = tipTitle;
        }

        public List<ButtonBean> getButtons() {
            return buttons;
        }

        public void setButtons(List<ButtonBean> buttons) {
            this.buttons = buttons;
        }

        public List<String> getTipContent() {
            return tipContent;
        }

        public void setTipContent(List<String> tipContent) {
            this.tipContent = tipContent;
        }

    }

    public static class ButtonBean implements Serializable {
        private String buttonName;
        /**
         * A String. Compare it to "2" with equals, not as a number.
         */
        private String buttonType;
        private String buttonTag;
        /**
         * Where a button of type "2" leads.
         */
        private String buttonUri;

        public String getButtonUri() {
            return buttonUri;
        }

        public void setButtonUri(String buttonUri) {
            this.buttonUri = buttonUri;
        }

        public String getButtonName() {
            return buttonName;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        public String getButtonType() {
            return buttonType;
        }

        public void setButtonType(String buttonType) {
            this.buttonType = buttonType;
        }

        public String getButtonTag() {
            return buttonTag;
        }

        public void setButtonTag(String buttonTag) {
            this.buttonTag = buttonTag;
        }

    }
}
