/*
 * Stand-in for part of the native player core (an outside engine that no registry serves): plain state, no decoding.
 */
package com.norvabex.player.mctoplayer;

public class MctoPlayerMovieParams {
    public int type;
    public String tvid;
    public String vid;
    public long start_time;
    public String filename;
    public String is_charge;
    public String is_video_offline;
    public String vrs_param;
    public String extend_info;
    public String vrs_vd_data;
    public String subtitle_lang_setting;
    public int cupid_vvid;
    public MctoPlayerMovieSetting player_movie_setting;
}
