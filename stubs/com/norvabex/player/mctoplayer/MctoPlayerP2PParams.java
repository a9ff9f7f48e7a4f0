/*
 * Stand-in for part of the native player core (an outside engine that no registry serves): plain state, no decoding.
 */
package com.norvabex.player.mctoplayer;

public class MctoPlayerP2PParams {
    public int max_cache_size;
    public int type;
    public int platform;
    public String platform_code;
    public long max_cache_file_size;
}
