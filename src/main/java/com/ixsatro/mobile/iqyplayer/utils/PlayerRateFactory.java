/*
 * Builds PlayerRate instances from a level, a frame rate and an HDR type, normalising the level
 * and the frame rate first.
 */
package com.ixsatro.mobile.iqyplayer.utils;

/**
 * 码率创建工厂
 *
 */

public class PlayerRateFactory {

    /**
     * Example: create(610, 0, -1) gives rt and bitrate level 600, frame rate 25 and HDR type -1;
     * mS stays 0 because the no-argument constructor is used.
     */
    public static PlayerRate create(int bs, int frameRate, int hdrType) {
        PlayerRate rate = new PlayerRate();
        rate.setHdrType(hdrType);
        rate.setFrameRate(adaptFrameRateAvailable(frameRate));
        int bitStream = adaptBitStream(bs);
        rate.setBitrateLevel(bitStream);
        rate.setRt(bitStream);
        return rate;
    }

    private static int adaptBitStream(int bs) {
        if (bs < PlayerRate.RATE_LEVEL_1080) {
            return bs;
        }
        if (bs == PlayerRate.RATE_LEVEL_108050) {
            return PlayerRate.RATE_LEVEL_1080;
        }
        return bs;
    }

    private static int adaptFrameRateAvailable(int frameRate) {
        if (frameRate <= 0) {
            return PlayerRate.NORMAL_FRAME_RATE;
        }
        return frameRate;
    }

}
