/*
 * Carries one red-packet popup message for a live video screen: activity and packet ids, title,
 * images, timing values and the target device. Two CountDownTimer references are attached, one for
 * showing and one for hiding. The entity neither starts nor cancels either timer. Whatever code
 * sets them must also stop them.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.module;

import android.os.CountDownTimer;

import java.io.Serializable;

public class LiveVideoRedMessageEntity implements Serializable {
    private String activityId;
    private String title;
    /**
     * Held as a String, so callers must parse it before using it as a number.
     */
    private String pop_time_interval;
    private String k;
    /**
     * Kept as text; nothing here converts it to a time.
     */
    private String timestamp;
    private String app_img;
    private String app_ad_img;
    /**
     * Kept as an int; this class fixes no unit and checks no range.
     */
    private int duration;
    /**
     * Defaults to 0 when the payload leaves it out.
     */
    private int maxDelay;
    private String device;
    private String redId;
    /**
     * Each setter only swaps the reference, so cancel a running timer before replacing it.
     */
    private CountDownTimer showTimer;
    private CountDownTimer hideTimer;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPop_time_interval() {
        return pop_time_interval;
    }

    public void setPop_time_interval(String pop_time_interval) {
        this.pop_time_interval = pop_time_interval;
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getApp_img() {
        return app_img;
    }

    public void setApp_img(String app_img) {
        this.app_img = app_img;
    }

    public String getApp_ad_img() {
        return app_ad_img;
    }

    public void setApp_ad_img(String app_ad_img) {
        this.app_ad_img = app_ad_img;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getMaxDelay() {
        return maxDelay;
    }

    public void setMaxDelay(int maxDelay) {
        this.maxDelay = maxDelay;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getRedId() {
        return redId;
    }

    public void setRedId(String redId) {
        this.redId = redId;
    }

    public CountDownTimer getShowTimer() {
        return showTimer;
    }

    public void setShowTimer(CountDownTimer showTimer) {
        this.showTimer = showTimer;
    }

    public CountDownTimer getHideTimer() {
        return hideTimer;
    }

    public void setHideTimer(CountDownTimer hideTimer) {
        this.hideTimer = hideTimer;
    }
}
