/*
 * Holds two integer codes and two strings that are fixed once the constructor runs, since the
 * fields are private and only getters are exposed. EPGLiveData keeps one of these as a transient
 * field.
 */
package com.ixsatro.business.lib.match.entity;

public class BossInfo {

    private int code;
    private int responseCode;
    private String serverCode;
    private String bossInfo;

    public BossInfo(int code, int responseCode, String serverCode, String bossInfo) {
        this.code = code;
        this.responseCode = responseCode;
        this.serverCode = serverCode;
        this.bossInfo = bossInfo;
    }

    public int getCode() {
        return code;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getBossInfo() {
        return bossInfo;
    }

    @Override
    public String toString() {
        // String concatenation prints a null string as the word null inside the quotes, so in logs
        // a missing value looks the same as the literal text null.
        return "BossInfo{" +
                "code=" + code +
                ", responseCode=" + responseCode +
                ", serverCode='" + serverCode + '\'' +
                ", bossInfo='" + bossInfo + '\'' +
                '}';
    }
}
