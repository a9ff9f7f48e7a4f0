/*
 * Stand-in for part of the native player core (an outside engine that no registry serves): plain state, no decoding.
 */
package com.norvabex.player.mctoplayer;

public class MctoPlayerVideostream {
    public int bitstream;
    public int hdr_type;
    public int frame_rate;
    public String extend_info;

    public MctoPlayerVideostream(int p0, int p1, int p2, String p3) {
    }

    public MctoPlayerVideostream() {
    }
}
