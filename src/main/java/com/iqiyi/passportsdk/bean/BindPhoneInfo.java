/*
 * Groups six values that the constructor sets together: snatchToken, uid, icon, nickname, a VIP
 * flag and code. The fields are public, so any caller can change them after construction, and code
 * has no getter.
 */
package com.iqiyi.passportsdk.bean;

public class BindPhoneInfo {
    public String snatchToken;
    public String uid;
    public String icon;
    public String nickname;
    public boolean isVip;
    public String code;

    public BindPhoneInfo(String snatchToken, String uid, String icon, String nickname, boolean isVip, String code) {
        this.snatchToken = snatchToken;
        this.uid = uid;
        this.icon = icon;
        this.nickname = nickname;
        this.isVip = isVip;
        this.code = code;
    }

    public String getSnatchToken() {
        return snatchToken;
    }

    public String getUid() {
        return uid;
    }

    public String getIcon() {
        return icon;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isVip() {
        return isVip;
    }
}
