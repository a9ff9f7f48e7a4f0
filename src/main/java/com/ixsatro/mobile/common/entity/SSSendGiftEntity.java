/*
 * Holds a server response with a result code and message, server time, request action, user token
 * and a nested prize progress payload. Setting the message also checks the current result code,
 * and for two specific codes it notifies RequestRet observers with the code and message.
 */
package com.ixsatro.mobile.common.entity;

import com.ixsatro.mobile.common.mutexlogout.RequestRet;

import java.io.Serializable;

public class SSSendGiftEntity implements Serializable {
    private static final String MUTEXLOGOUT = "-6";
    private static final String REQUEST_UPGRADE = "399";

    public enum SmsType {
        RESGISTER("register"),
        LOGINBYCODE("loginByCode"),
        RESETPASSWORD("resetPassword");
        private String value;

        SmsType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private String resCode;
    private String resMessage;
    private long serverTime;
    private ActivityLuckDrawData resData;

    private String requsetAction;
    private String userToken;

    public ActivityLuckDrawData getResData() {
        return resData;
    }

    public void setResData(ActivityLuckDrawData resData) {
        this.resData = resData;
    }

    /**
     * A null code counts as success, so a response without a code passes; any other value passes
     * only if it equals "200".
     */
    public boolean isOK() {
        return resCode == null ? true : resCode.equals("200");
    }

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getResMessage() {
        return resMessage;
    }

    public void setResMessage(String resMessage) {

        this.resMessage = resMessage;

        // The check reads resCode as it is already stored, so resCode must be set before this
        // setter for the notification to fire; if the code is still null at this point, nothing is
        // sent.
        if (MUTEXLOGOUT.equals(resCode) || REQUEST_UPGRADE.equals(resCode)) {
            RequestRet.getInstance().notifyObservers(resCode, resMessage);
        }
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
     * Inner, non-static classes: building one needs an enclosing instance, for example outer.new
     * ActivityLuckDrawData().
     */
    public class ActivityLuckDrawData {
        public PrizeProcess prizeProcess;

        public class PrizeProcess {
            public String remainPriceCnt;
            public String hasPropsCount;
            public String propsCount;
        }
    }
}
