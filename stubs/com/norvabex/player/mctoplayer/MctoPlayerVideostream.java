/*
 * Stand-in for part of the native player core (an outside engine that no registry serves): plain state, no decoding.
 */
package com.norvabex.player.mctoplayer;

public class MctoPlayerVideostream {
    public int bitstream;
    public int hdr_type;
    public int frame_rate;
    public String extend_info;

    public MctoPlayerVideostream(int bitstream, int hdr_type, int frame_rate, String extend_info) {
        this.bitstream = bitstream;
        this.hdr_type = hdr_type;
        this.frame_rate = frame_rate;
        this.extend_info = extend_info;
    }

    public MctoPlayerVideostream() {
    }
}
