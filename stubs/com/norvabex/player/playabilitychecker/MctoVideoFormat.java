/*
 * Stand-in for part of the native player core (an outside engine that no registry serves): plain state, no decoding.
 */
package com.norvabex.player.playabilitychecker;

import android.util.Pair;

public class MctoVideoFormat {
    public int supportState;
    public Pair<Integer, Integer> codecProfileAndLevel;
    public String sampleMimeType;
    public int width;
    public int height;
    public double frameRate;
    public int resoution_id;
    public int frame_rate_id;
    public int codec_type_id;

    public MctoVideoFormat(int p0, int p1, int p2, int p3, int p4, int p5, String p6, int p7, int p8) {
    }

    public Object GetCodecIDString() {
        return null;
    }

    public Object GetACodecIDString() {
        return null;
    }

    public Object ToString() {
        return null;
    }

    public Object GetReadableName() {
        return null;
    }

    public Object GetAReadableName() {
        return null;
    }
}
