/*
 * Stand-in for part of the native player core (an outside engine that no registry serves): plain state, no decoding.
 */
package com.norvabex.player.livecontroller;

public class MctoLiveControllerParams {
    public String app_version;
    public String mctoid;
    public String platform_code;
    public String extend_info;
    public int p1_id;
    public int p2_id;
    public int platform;
    public String os;
}
