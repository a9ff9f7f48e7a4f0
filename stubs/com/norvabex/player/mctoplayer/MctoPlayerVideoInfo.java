/*
 * Stand-in for part of the native player core (an outside engine that no registry serves): plain state, no decoding.
 */
package com.norvabex.player.mctoplayer;

public class MctoPlayerVideoInfo {
    public String width;
    public String height;
    public String dimension_type;
    public int pano_type;
    public String vr_render_type;
    public String title_time;
    public String trailer_time;
    public String stream_type;
    public MctoPlayerVideostream bitstream;
    public String audio_size;
    public int frame_rate;
    public String dropped_frames;
    public String audio_codec;
    public String video_codec;
    public String blocked_type;
    public String extend_info;
    public String file_container;
    public String drm_type;
    public int hdr_type;
    public String play_src_type;
    public String albumid;
}
