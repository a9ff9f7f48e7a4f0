/*
 * Holds an item's payment state as four text flags plus a prompt text, with no logic linking them.
 */
package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;

/**
 * 本类用于:付费信息
 */
public class PayInfoBean implements Serializable {
    /**
     * Each flag is a String, so checks compare text; null means the flag was never set, which
     * differs from any stored value.
     */
    private String isFree;
    private String isSingleRight;
    private String isPublicRight;
    private String isSpecificRight;
    /**
     * The prompt text is stored as given; nothing here formats it or checks it against the flags.
     */
    private String payPromptText;

    public String getIsSpecificRight() {
        return isSpecificRight;
    }

    public void setIsSpecificRight(String isSpecificRight) {
        this.isSpecificRight = isSpecificRight;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getIsSingleRight() {
        return isSingleRight;
    }

    public void setIsSingleRight(String isSingleRight) {
        this.isSingleRight = isSingleRight;
    }

    public String getIsPublicRight() {
        return isPublicRight;
    }

    public void setIsPublicRight(String isPublicRight) {
        this.isPublicRight = isPublicRight;
    }

    public String getPayPromptText() {
        return payPromptText;
    }

    public void setPayPromptText(String payPromptText) {
        this.payPromptText = payPromptText;
    }
}
