/*
 * Stand-in for part of the native player core (an outside engine that no registry serves): plain state, no decoding.
 */
package com.norvabex.player.mctoplayer;

public class MctoPlayerAudioTrackLanguage {
    public int lang;
    public int type;
    public int channel_type;
    public String extend_info;

    public MctoPlayerAudioTrackLanguage(int p0, int p1, int p2, String p3) {
    }

    public MctoPlayerAudioTrackLanguage() {
    }
}
