/*
 * Stand-in for part of the native player core (an outside engine that no registry serves): plain state, no decoding.
 */
package com.norvabex.player.mctoplayer;

public class MctoPlayerAudioFormat {
    public int type;
    public byte[] data;
    public int size;
    public int sample_rate;
    public int channel;
    public int bits_per_sample;
}
