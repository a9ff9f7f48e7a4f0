/*
 * Holds an int intercept switch together with a login button text and an intercept text, stored
 * without checks.
 */
package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;

public class LoginFeatureConfigBean implements Serializable {

    /**
     * Primitive int, so it reads 0 when never set. The class enforces no range and keeps whatever
     * value the setter receives.
     */
    private int isInterceptOn;
    private String loginBtnText;
    private String interceptText;

    public int getIsInterceptOn() {
        return isInterceptOn;
    }

    public void setIsInterceptOn(int isInterceptOn) {
        this.isInterceptOn = isInterceptOn;
    }

    public String getLoginBtnText() {
        return loginBtnText;
    }

    public void setLoginBtnText(String loginBtnText) {
        this.loginBtnText = loginBtnText;
    }

    public String getInterceptText() {
        return interceptText;
    }

    public void setInterceptText(String interceptText) {
        this.interceptText = interceptText;
    }
}
