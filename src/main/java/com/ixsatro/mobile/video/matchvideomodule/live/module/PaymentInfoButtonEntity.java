package com.ixsatro.mobile.video.matchvideomodule.live.module;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Payment buttons shown on the player while the user has no watching right. */
public class PaymentInfoButtonEntity extends SSBaseEntity {
    /**
     * A primitive, so it reads false when never set.
     */
    private boolean success;
    private DataDTO data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * The buttons shown to a logged-out user in the trial-see state when the server sends none: buy
     * first (login, then buy), then login alone (jump type "4").
     */
    public static List<DataDTO.ButtonsDTO> getDefTrySeeLoginButtons() {
        // A fresh list on every call, so a caller may change it without affecting later calls.
        List<DataDTO.ButtonsDTO> buttons = new ArrayList<>();
        DataDTO.ButtonsDTO buy = new DataDTO.ButtonsDTO();
        buy.setButtonText("立即购买");
        // Jump types are text codes, as listed on ButtonsDTO. Buy goes in first, so it comes
        // before login in the list.
        buy.setJumpType("1");
        buttons.add(buy);
        DataDTO.ButtonsDTO login = new DataDTO.ButtonsDTO();
        login.setButtonText("登录");
        login.setJumpType("4");
        buttons.add(login);
        return buttons;
    }

    public static class DataDTO implements Serializable {
        private String grpid;
        private String tipText;
        /**
         * Both counts are ints and read 0 when absent. isShowMoreProduct is an int flag, not a
         * boolean.
         */
        private int volumeNums;
        private int isShowMoreProduct;
        /**
         * Two separate lists, null until set; nothing here chooses between them.
         */
        private List<ButtonsDTO> buttons;
        private List<ButtonsDTO> unLoginButtons;

        public String getGrpid() {
            return grpid;
        }

        public void setGrpid(String grpid) {
            this.grpid = grpid;
        }

        public String getTipText() {
            return tipText;
        }

        public void setTipText(String tipText) {
            this.tipText = tipText;
        }

        public int getVolumeNums() {
            return volumeNums;
        }

        public void setVolumeNums(int volumeNums) {
            this.volumeNums = volumeNums;
        }

        public int getIsShowMoreProduct() {
            return isShowMoreProduct;
        }

        public void setIsShowMoreProduct(int isShowMoreProduct) {
            this.isShowMoreProduct = isShowMoreProduct;
        }

        public List<ButtonsDTO> getButtons() {
            return buttons;
        }

        public void setButtons(List<ButtonsDTO> buttons) {
            this.buttons = buttons;
        }

        public List<ButtonsDTO> getUnLoginButtons() {
            return unLoginButtons;
        }

        public void setUnLoginButtons(List<ButtonsDTO> unLoginButtons) {
            this.unLoginButtons = unLoginButtons;
        }

        /** One button; jumpType "1" opens the match shop, "2" a custom uri, "3" coupon exchange, "4" login. */
        public static class ButtonsDTO implements Serializable {
            private String buttonText;
            private String buttonBubbleText;
            /**
             * Text, not a number, so compare it with "1", not 1.
             */
            private String jumpType;
            private String customJumpText;
            private String menuId;
            private String mallProductRuleId;

            public String getButtonText() {
                return buttonText;
            }

            public void setButtonText(String buttonText) {
                this.buttonText = buttonText;
            }

            public String getButtonBubbleText() {
                return buttonBubbleText;
            }

            public void setButtonBubbleText(String buttonBubbleText) {
                this.buttonBubbleText = buttonBubbleText;
            }

            public String getJumpType() {
                return jumpType;
            }

            public void setJumpType(String jumpType) {
                this.jumpType = jumpType;
            }

            public String getCustomJumpText() {
                return customJumpText;
            }

            public void setCustomJumpText(String customJumpText) {
                this.customJumpText = customJumpText;
            }

            public String getMenuId() {
                return menuId;
            }

            public void setMenuId(String menuId) {
                this.menuId = menuId;
            }

            public String getMallProductRuleId() {
                return mallProductRuleId;
            }

            public void setMallProductRuleId(String mallProductRuleId) {
                this.mallProductRuleId = mallProductRuleId;
            }
        }
    }
}
