/*
 * Stand-in for part of the native player core (an outside engine that no registry serves): plain state, no decoding.
 */
package com.norvabex.player.mctoplayer;

public class MctoPlayerAudioFormat {
    public int type;
    public String data;
    public String size;
    public String sample_rate;
    public String channel;
    public String bits_per_sample;
}
