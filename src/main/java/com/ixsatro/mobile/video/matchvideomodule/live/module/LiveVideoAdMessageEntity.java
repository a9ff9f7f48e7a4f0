/*
 * Carries one ad message for a live video screen. It holds image and link addresses for PC, H5 and
 * app, plus text, timing and display flags. The entity holds a CountDownTimer reference but never
 * starts or cancels it. Whatever code sets the timer must also stop it when the ad is dropped.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.module;

import android.os.CountDownTimer;

import java.io.Serializable;

public class LiveVideoAdMessageEntity implements Serializable {
    private String msgId;
    private String device;
    /**
     * Kept as an int; this class fixes no unit and checks no range.
     */
    private int duration;
    private String pc_img;
    private String h5_img;
    private String app_img;
    /**
     * The link type is free text; this class compares it against no fixed set.
     */
    private String app_link_type;
    private String pc_link_addr;
    private String app_link_addr;
    private String h5_link_addr;
    private String content;
    private String partakes;
    private String msgType;
    /**
     * Held as a String, not a number, so callers must parse it before counting.
     */
    private String showTimes;
    private String title;
    private String uri_android;
    /**
     * Defaults to 0 when the payload leaves it out.
     */
    private int loop;
    /**
     * Defaults to false when the payload leaves it out.
     */
    private boolean needAdBadge;
    /**
     * Stores only the reference; setting a new timer does not cancel the old one, so cancel it
     * before replacing it.
     */
    private CountDownTimer hideTimer;

    public CountDownTimer getHideTimer() {
        return hideTimer;
    }

    public void setHideTimer(CountDownTimer hideTimer) {
        this.hideTimer = hideTimer;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPc_img() {
        return pc_img;
    }

    public void setPc_img(String pc_img) {
        this.pc_img = pc_img;
    }

    public String getH5_img() {
        return h5_img;
    }

    public void setH5_img(String h5_img) {
        this.h5_img = h5_img;
    }

    public String getApp_img() {
        return app_img;
    }

    public void setApp_img(String app_img) {
        this.app_img = app_img;
    }

    public String getApp_link_type() {
        return app_link_type;
    }

    public void setApp_link_type(String app_link_type) {
        this.app_link_type = app_link_type;
    }

    public String getApp_link_addr() {
        return app_link_addr;
    }

    /**
     * The parameter name differs from the field, but the value lands in app_link_addr.
     */
    public void setApp_link_addr(String appLinkAddr) {
        this.app_link_addr = appLinkAddr;
    }

    public String getPc_link_addr() {
        return pc_link_addr;
    }

    public void setPc_link_addr(String pc_link_addr) {
        this.pc_link_addr = pc_link_addr;
    }

    public String getH5_link_addr() {
        return h5_link_addr;
    }

    public void setH5_link_addr(String h5_link_addr) {
        this.h5_link_addr = h5_link_addr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPartakes() {
        return partakes;
    }

    public void setPartakes(String partakes) {
        this.partakes = partakes;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getShowTimes() {
        return showTimes;
    }

    public void setShowTimes(String showTimes) {
        this.showTimes = showTimes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUri_android() {
        return uri_android;
    }

    public void setUri_android(String uri_android) {
        this.uri_android = uri_android;
    }

    public int getLoop() {
        return loop;
    }

    public void setLoop(int loop) {
        this.loop = loop;
    }

    public boolean isNeedAdBadge() {
        return needAdBadge;
    }

    public void setNeedAdBadge(boolean needAdBadge) {
        this.needAdBadge = needAdBadge;
    }
}
