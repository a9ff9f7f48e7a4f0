package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * The user's Alipay account as the server knows it: whether one is bound, its nickname and avatar,
 * and (for the auth-link request) the full authorization link.
 */
public class AlipayUserData implements Serializable {

    /**
     * False when the answer does not mention the binding.
     */
    private boolean isBind;
    private String nick;
    private String avatar;
    private String full;

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        this.full = full;
    }
}
