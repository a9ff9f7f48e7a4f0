package com.iqiyi.passportsdk.bean;

import androidx.annotation.NonNull;

/**
 * Answer of the server's risk check of a login or SMS request: the level says which extra check
 * the user must pass (slide, SMS up, QR...), the token goes along with it.
 */
public class CheckEnvResult {
    /**
     * Text fields start as "", so getters return null only after a setter was given null.
     */
    private String code = "";
    private String msg = "";
    /**
     * level and authType stay 0 unless an answer sets them.
     */
    private int level;
    private int authType;
    private String token = "";

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @NonNull
    @Override
    public String toString() {
        return "CheckEnvResult{code=" + code + ", msg=" + msg + ", level=" + level + ", authType="
                + authType + ", token=" + token + "}";
    }
}
