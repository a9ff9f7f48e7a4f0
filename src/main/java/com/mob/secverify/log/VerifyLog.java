/*
 * Plain data holder for one log entry of the verification flow: the action and session id are
 * fixed at construction, and the status codes, messages, timing, phone, token and flags are filled
 * in through setters before the entry is turned into a map and queued for upload.
 */
package com.mob.secverify.log;

/**
 * 运营商SDK相关日志
 */
public class VerifyLog {

    /**
     * The reporter's scene string is passed here, so entries from one reporter share the same
     * action.
     */
    private String action;//动作，如init、preVerify
    /**
     * The reporter passes either its scene or a caller-supplied sid here, so this is not always a
     * distinct session value.
     */
    private String sessionId;//sessionId
    /**
     * 200 on success; on error paths it holds the outer, scene-level error code.
     */
    private int statusCode;//状态码
    private String message;//最终的状态
    /**
     * Inner cause code on error paths; result entries use 300 when the reporter is in fallback
     * mode and 200 otherwise.
     */
    private int subStatusCode;//内部错误的状态码
    private String subMessage;//具体的消息
    /**
     * Wall-clock milliseconds at the time the entry was created.
     */
    private long timestamp;//时间戳
    /**
     * The reporter sets this and durationTime to the same value: milliseconds since its first
     * entry, so the first entry gets 0.
     */
    private long elapsedTime;//时间
    private long durationTime;//时间间隔
    private boolean cached;//是否使用缓存
    private boolean retried;//是否是重试
    /**
     * The reporter stores its per-flow request id in this field.
     */
    private String operator;
    private String phone;//手机号
    /**
     * Set to true on every error path and left false for success and result entries.
     */
    private boolean failed;//是否错误
    private String token;//token
    private boolean finished;//是否已经完成上报
    private boolean expired = false;//是否过期

    /**
     * Only the action and session id are set here; numbers start at 0, strings at null and flags
     * at false until a setter is called.
     */
    public VerifyLog(String action, String sid) {
        this.action = action;
        this.sessionId = sid;
    }

    public boolean isExpired() {
        return expired;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getAction() {
        return action;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getSubStatusCode() {
        return subStatusCode;
    }

    public void setSubStatusCode(int subStatusCode) {
        this.subStatusCode = subStatusCode;
    }

    public String getSubMessage() {
        return subMessage;
    }

    public void setSubMessage(String subMessage) {
        this.subMessage = subMessage;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public long getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(long durationTime) {
        this.durationTime = durationTime;
    }

    public boolean isCached() {
        return cached;
    }

    public boolean isRetried() {
        return retried;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
