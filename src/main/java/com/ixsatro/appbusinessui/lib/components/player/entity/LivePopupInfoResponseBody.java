/*
 * Models a popup response body: a volume count, a group id, tip text and two ButtonBean lists,
 * buttons and unLoginButtons. LivePopupInfo mirrors the shared fields but holds a single button
 * list. Building one from this body therefore means picking one of the two lists for it.
 */
package com.ixsatro.appbusinessui.lib.components.player.entity;

import com.ixsatro.business.lib.api.net.IPEBaseEntity;

import java.util.List;

public class LivePopupInfoResponseBody extends IPEBaseEntity {

    /**
     * Int field, so it reads 0 when never set.
     */
    private int volumeNums;
    private String grpid;
    private String tipText;
    /**
     * Both lists stay null until set, and their setters store the given reference without copying.
     */
    private List<ButtonBean> buttons;
    private List<ButtonBean> unLoginButtons;

    public List<ButtonBean> getButtons() {
        return buttons;
    }

    public void setButtons(List<ButtonBean> buttons) {
        this.buttons = buttons;
    }

    public int getVolumeNums() {
        return volumeNums;
    }

    public void setVolumeNums(int volumeNums) {
        this.volumeNums = volumeNums;
    }

    public String getGrpid() {
        return grpid;
    }

    public void setGrpid(String grpid) {
        this.grpid = grpid;
    }

    public List<ButtonBean> getUnLoginButtons() {
        return unLoginButtons;
    }

    public void setUnLoginButtons(List<ButtonBean> unLoginButtons) {
        this.unLoginButtons = unLoginButtons;
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    /**
     * One popup button: its label, jump type, price, mall product rule id, menu id, bubble text,
     * custom jump text and a price-visibility value. price is a String, so it is stored and
     * returned exactly as received with no numeric handling.
     */
    public static class ButtonBean {

        private String buttonText;
        private String jumpType;
        private String price;
        private String mallProductRuleId;
        private String menuId;
        private String buttonBubbleText;
        private String customJumpText;
        /**
         * An int rather than a boolean; this class gives its values no meaning and it reads 0 when
         * unset.
         */
        private int isShowPrice;

        public String getButtonBubbleText() {
            return buttonBubbleText;
        }

        public void setButtonBubbleText(String buttonBubbleText) {
            this.buttonBubbleText = buttonBubbleText;
        }

        public String getButtonText() {
            return buttonText;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public String getCustomJumpText() {
            return customJumpText;
        }

        public void setCustomJumpText(String customJumpText) {
            this.customJumpText = customJumpText;
        }

        public int getIsShowPrice() {
            return isShowPrice;
        }

        public void setIsShowPrice(int isShowPrice) {
            this.isShowPrice = isShowPrice;
        }

        public String getJumpType() {
            return jumpType;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public String getMallProductRuleId() {
            return mallProductRuleId;
        }

        public void setMallProductRuleId(String mallProductRuleId) {
            this.mallProductRuleId = mallProductRuleId;
        }

        public String getMenuId() {
            return menuId;
        }

        public void setMenuId(String menuId) {
            this.menuId = menuId;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
