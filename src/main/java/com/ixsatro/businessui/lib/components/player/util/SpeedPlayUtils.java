/*
 * Holds playback speed constants scaled so that normal speed is 100, making 150 one and a half
 * times normal; 0 marks an unknown speed.
 */
package com.ixsatro.businessui.lib.components.player.util;

/**
 * 倍速播放工具类
 */
public class SpeedPlayUtils {

    public final static int PLAY_SPEED_75 = 75;

    public final static int PLAY_SPEED_125 = 125;

    public final static int PLAY_SPEED_150 = 150;

    public final static int PLAY_SPEED_200 = 200;

    public final static int PLAY_SPEED_300 = 300;

    public final static int PLAY_SPEED_NORMAL = 100;

    public final static int PLAY_SPEED_UNKNOW = 0;
}
