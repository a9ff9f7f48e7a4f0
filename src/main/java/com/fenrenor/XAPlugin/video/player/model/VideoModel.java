/*
 * Holds the settings for playing one video: url, looping flag, speed, a long position, a live flag
 * and any tag object. Every setter returns this so calls chain, e.g. new
 * VideoModel(url).setLooping(true).setSpeed(1.5f).
 */
package com.fenrenor.XAPlugin.video.player.model;

/**
 * 视频播放参数
 */
public class VideoModel {

    /**
     * These fields are package-private, so classes in this package can read them without the
     * getters.
     */
    Object mTag;
    String url;
    boolean looping;
    /**
     * Starts at 1.0f; only the three-argument constructor and setSpeed change it.
     */
    float speed = 1.0f;
    /**
     * Starts at -1; no constructor sets it, only setPosition.
     */
    long position = -1;
    private boolean isLive;

    public VideoModel() {
    }

    public VideoModel(String url) {
        this.url = url;
    }

    public VideoModel(String url, boolean looping, float speed) {
        this.url = url;
        this.looping = looping;
        this.speed = speed;
    }

    public VideoModel setTag(Object tag) {
        this.mTag = tag;
        return this;
    }

    public Object getTag() {
        return mTag;
    }

    public String getUrl() {
        return url;
    }

    public VideoModel setUrl(String url) {
        this.url = url;
        return this;
    }

    public boolean isLooping() {
        return looping;
    }

    public VideoModel setLooping(boolean looping) {
        this.looping = looping;
        return this;
    }

    public float getSpeed() {
        return speed;
    }

    public VideoModel setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public long getPosition() {
        return position;
    }

    public VideoModel setPosition(long position) {
        this.position = position;
        return this;
    }

    public boolean isLive() {
        return isLive;
    }

    public VideoModel setLive(boolean live) {
        isLive = live;
        return this;
    }
}
