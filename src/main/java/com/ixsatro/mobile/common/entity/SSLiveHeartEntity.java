package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class SSLiveHeartEntity extends SSBaseEntity implements Serializable {
    public static class SSLiveHeartBean implements Serializable {
        private String tipTitle;
        private List<ButtonBean> buttons;
        private List<Object> tipContent;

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

        public List<Object> getTipContent() {
            return tipContent;
        }

        public void setTipContent(List<Object> tipContent) {
            this.tipContent = tipContent;
        }

    }

    public static class ButtonBean implements Serializable {
        private String buttonName;
        private String buttonType;
        private String buttonTag;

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
