/*
 * Ad settings holding a jump flag and an array of play entries, printable through toString.
 */
package com.ixsatro.mobile.video.matchvideomodule.common.module;

import java.util.Arrays;

/**
 * 广告实体
 */
public class VideoAdEntity {

    private String canJump;//"0:不可跳转 1：可以跳转",
    /**
     * Raw array, and the getter returns it directly, so callers share and can change the stored
     * array.
     */
    private String[] androidPlay;

    public String getCanJump() {
        return canJump;
    }

    public void setCanJump(String canJump) {
        this.canJump = canJump;
    }

    public String[] getAndroidPlay() {
        return androidPlay;
    }

    public void setAndroidPlay(String[] androidPlay) {
        this.androidPlay = androidPlay;
    }

    /**
     * Output is labelled VideoAdModel. Arrays.toString turns a null array into "null" and the
     * array {"a","b"} into "[a, b]".
     */
    @Override
    public String toString() {
        return "VideoAdModel{" +
                "canJump='" + canJump + '\'' +
                ", androidPlay=" + Arrays.toString(androidPlay) +
                '}';
    }
}
