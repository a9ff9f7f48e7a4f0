/*
 * Holds the endpoint addresses and switch values for the ad service. The addresses are the
 * configuration, submit, send, report and tunnel urls. The switches cover tunnel use, SDK logging,
 * http or https download, reverse direct connect, websocket transport and speed testing. Every
 * value, the switches included, is a String, so callers compare text rather than booleans, and the
 * class has no logic beyond getters and setters.
 */
package com.ixsatro.mobile.common.entity;

public class AiqiyiAdUrlEntity {
    private String zoneUrl; //广告配置文件
    private String edgeUrl; //广告投递提交接口
    private String hostUrl; //广告投递发送接口
    private String lineUrl; //广告投递播报接口
    private String tunnelUrl; //广告后台通讯tunnel图片使用的上报接口
    /**
     * A text switch; the values it accepts are not defined in this class.
     */
    private String uproxy; //广告是否使用tunnel
    private String mrc; //爱奇艺广告sdk日志收集
    private String httpsock; //爱奇艺广告是采用http还是https形式来下载
    /**
     * The underscore in the name carries into the accessors getDirect_h2c and setDirect_h2c, so
     * renaming the field should rename them too.
     */
    private String direct_h2c; //是否启用反向直连
    private String websock; //爱奇艺广告事件动作是否采用websocket协议传输
    private String abs_speed; //爱奇艺广告调度url是否采用测速

    public String getTunnelUrl() {
        return tunnelUrl;
    }

    public void setTunnelUrl(String tunnelUrl) {
        this.tunnelUrl = tunnelUrl;
    }

    public String getUproxy() {
        return uproxy;
    }

    public void setUproxy(String uproxy) {
        this.uproxy = uproxy;
    }

    public String getDirect_h2c() {
        return direct_h2c;
    }

    public void setDirect_h2c(String direct_h2c) {
        this.direct_h2c = direct_h2c;
    }

    public String getMrc() {
        return mrc;
    }

    public void setMrc(String mrc) {
        this.mrc = mrc;
    }

    public String getAbs_speed() {
        return abs_speed;
    }

    public void setAbs_speed(String abs_speed) {
        this.abs_speed = abs_speed;
    }

    public String getWebsock() {
        return websock;
    }

    public void setWebsock(String websock) {
        this.websock = websock;
    }

    public String getLineUrl() {
        return lineUrl;
    }

    public void setLineUrl(String lineUrl) {
        this.lineUrl = lineUrl;
    }

    public String getHttpsock() {
        return httpsock;
    }

    public void setHttpsock(String httpsock) {
        this.httpsock = httpsock;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    public String getZoneUrl() {
        return zoneUrl;
    }

    public void setZoneUrl(String zoneUrl) {
        this.zoneUrl = zoneUrl;
    }

    public String getEdgeUrl() {
        return edgeUrl;
    }

    public void setEdgeUrl(String edgeUrl) {
        this.edgeUrl = edgeUrl;
    }

    /**
     * The ad request url ("l") that the ad manager collects.
     */
    private String l;

    /**
     * Works like the other getters and returns null until setL is called.
     */
    public String getL() {
        return l;
    }

    public void setL(String l) {
        this.l = l;
    }
}
