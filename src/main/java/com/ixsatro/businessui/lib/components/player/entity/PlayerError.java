/*
 * Carries one playback error: a numeric code, optional server and response codes, a v2 error code
 * string, a description, and a flag for whether to wait for an unlock error. Instances come from a
 * player error event, whose code, response_code and server_code are copied, or from a custom code
 * and description via createCustomError. Every field stays settable afterwards.
 */
package com.ixsatro.businessui.lib.components.player.entity;

public class PlayerError {

    private int errorCode;    //播放错误码

    private String serverCode;     //播放服务器返回前缀错误码

    private int responseCode;  //播放响应码

    private String v2ErrorCode; // v2接口错误码信息

    private String desc;       //播放错误描述

    private boolean needReceiveUnlockError;//是否 需要接收 等待解锁的 错误码

    public PlayerError(){}

    public PlayerError(int errorCode, String desc){
        this.errorCode = errorCode;
        this.desc = desc;
    }

    /**
     * Leaves desc null and needReceiveUnlockError false; tEvent must be non-null, since its fields
     * are read directly.
     */
    public PlayerError(QYMctoPlayerErrorV1 tEvent) {
        this.errorCode = tEvent.code;
        this.responseCode = tEvent.response_code;
        this.serverCode = tEvent.server_code;
    }

    public PlayerError(QYMctoPlayerErrorV1 tEvent, String v2ErrorCode) {
        this.errorCode = tEvent.code;
        this.responseCode = tEvent.response_code;
        this.serverCode = tEvent.server_code;
        this.v2ErrorCode = v2ErrorCode;
    }

    /**
     * Same as the two-argument constructor: the server and v2 codes stay null and responseCode
     * stays 0.
     */
    public static PlayerError createCustomError(int errorCode, String desc){
        return new PlayerError(errorCode, desc);
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getServerCode() {
        return serverCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getV2ErrorCode() {
        return v2ErrorCode;
    }

    public void setV2ErrorCode(String v2ErrorCode) {
        this.v2ErrorCode = v2ErrorCode;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isNeedReceiveUnlockError() {
        return needReceiveUnlockError;
    }

    public void setNeedReceiveUnlockError(boolean needReceiveUnlockError) {
        this.needReceiveUnlockError = needReceiveUnlockError;
    }

    @Override
    public String toString() {
        // v2ErrorCode and needReceiveUnlockError are left out of this text.
        return "PlayerError{" +
                "errorCode=" + errorCode +
                ", serverCode='" + serverCode + '\'' +
                ", responseCode=" + responseCode +
                ", desc='" + desc + '\'' +
                '}';
    }
}
