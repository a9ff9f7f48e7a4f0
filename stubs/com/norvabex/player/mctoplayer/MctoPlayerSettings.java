/*
 * Stand-in for part of the native player core (an outside engine that no registry serves): plain state, no decoding.
 */
package com.norvabex.player.mctoplayer;

public class MctoPlayerSettings {
    public boolean skip_titles;
    public boolean skip_trailer;
    public boolean adaptive_bitstream;
    public int subtitle_render;
    public String decoder_type;
}
