/*
 * Serializable base for response entities, carrying two status code and message pairs plus request
 * action, user token and server time. isOK and isCodeOK each test one code against the string 200,
 * and getErrorMsg picks a message to show.
 */
package com.ixsatro.mobile.common.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class SSBaseEntity implements Serializable {
    private String resCode;
    private String resMessage;
    private String code;
    private String message;
    private String requsetAction;
    private String userToken;
    private long serverTime;

    /**
     * Returns false when resCode is null. Only the exact string 200 passes, so values such as "
     * 200" or "0200" fail.
     */
    public boolean isOK() {
        if (resCode == null)
            return false;
        return resCode.equals("200");
    }

    /**
     * Applies the same test to code instead of resCode. The two pairs are independent, so a
     * response can pass one check and fail the other.
     */
    public boolean isCodeOK() {
        if (code == null)
            return false;
        return code.equals("200");
    }

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getResMessage() {
        return resMessage;
    }

    public void setResMessage(String resMessage) {
        this.resMessage = resMessage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRequestAction() {
        return requsetAction;
    }

    public void setRequestAction(String requsetAction) {
        this.requsetAction = requsetAction;
    }


    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * Falls back to defaultMsg when the entity is null or its resMessage is null or empty; the
     * message field is never consulted.
     */
    public static String getErrorMsg(SSBaseEntity entity, String defaultMsg) {
        if (entity == null || TextUtils.isEmpty(entity.getResMessage())) {
            return defaultMsg;
        }
        return entity.getResMessage();
    }
}
