/*
 * Immutable record of a response result: two int codes, a server code string and an info string,
 * all fixed by the constructor and exposed only through getters.
 */
package com.iqiyi.video.qyplayersdk.player.data.model;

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



    /**
     * Quotes both string fields, so a null prints as 'null' in quotes and an empty string as ''.
     */
    @Override
    public String toString() {
        return "BossInfo{" +
                "code=" + code +
                ", responseCode=" + responseCode +
                ", serverCode='" + serverCode + '\'' +
                ", bossInfo='" + bossInfo + '\'' +
                '}';
    }
}
