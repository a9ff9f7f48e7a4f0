/*
 * Stand-in for part of the native player core (an outside engine that no registry serves): plain state, no decoding.
 */
package com.norvabex.player.mctoplayer;

public class MctoPlayerParams {
    public String config_root_directory;
    public int platform;
    public String module_path_json;
    public String extend_info;
    public String platform_code;
    public boolean print_in_console;
    public String mctoid;
    public int p1_id;
    public int p2_id;
    public int max_memory_size;
    public String app_version;
    public String data_root_directory;
    public String business_user;
}
