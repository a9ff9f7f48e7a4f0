/*
 * Ad types shown outside the player, each with an int code read through value(); 0 means unknown.
 */
package com.ixsatro.businessui.lib.components.player.constant;

public enum OutsideAdType {
    //未知
    UN_KNOW(0),
    //视频类
    OUTSIDE_VIDEO_DIRECTED_AD(1),
    /**
     * The lone semicolon ends the constant list before the fields.
     */
    ;


    private int value;

    OutsideAdType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
