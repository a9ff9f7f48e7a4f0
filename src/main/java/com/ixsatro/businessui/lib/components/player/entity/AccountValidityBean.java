package com.ixsatro.businessui.lib.components.player.entity;

import java.io.Serializable;

/** The account validity tip the player shows (title, content lines and its buttons). */
public class AccountValidityBean implements Serializable {
    private String tipTitle;
    private String[] tipContent; // one entry a line
    private Button[] buttons;

    public String getTipTitle() {
        return tipTitle;
    }

    public String[] getTipContent() {
        return tipContent;
    }

    /**
     * Null unless filled; check before iterating.
     */
    public Button[] getButtons() {
        return buttons;
    }

    /**
     * Must stay Serializable, since the bean serializes its buttons with it.
     */
    public static class Button implements Serializable {
        private String buttonName;
        private String buttonTag; // badge shown beside the name
        private String buttonType; // "1" logs in again, "2" changes account

        public String getButtonName() {
            return buttonName;
        }

        public String getButtonTag() {
            return buttonTag;
        }

        /**
         * A string: compare with equals, as "1".equals(type) also handles null.
         */
        public String getButtonType() {
            return buttonType;
        }
    }
}
