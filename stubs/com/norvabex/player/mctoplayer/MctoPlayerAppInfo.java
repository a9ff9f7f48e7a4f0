/*
 * Stand-in for part of the native player core (an outside engine that no registry serves): plain state, no decoding.
 */
package com.norvabex.player.mctoplayer;

public class MctoPlayerAppInfo {
    public IMctoPlayerHandler handler;
    public String extend_info = "";
    public MctoPlayerSettings settings;
    public IMctoPlayerDataListener data_listener;
}
