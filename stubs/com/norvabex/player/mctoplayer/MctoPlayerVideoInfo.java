/*
 * Stand-in for part of the native player core (an outside engine that no registry serves): plain state, no decoding.
 */
package com.norvabex.player.mctoplayer;

public class MctoPlayerVideoInfo {
    public int width;
    public int height;
    public int dimension_type;
    public int pano_type;
    public int vr_render_type;
    public int title_time;
    public int trailer_time;
    public int stream_type;
    public int bitstream;
    public long audio_size;
    public int frame_rate;
    public int dropped_frames;
    public int audio_codec;
    public int video_codec;
    public int blocked_type;
    public String extend_info;
    public int file_container;
    public int drm_type;
    public int hdr_type;
    public int play_src_type;
    public String albumid;
}
