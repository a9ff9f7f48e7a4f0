package com.ixsatro.ijkplayer.lib;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int colorAccent = 0x7f0600ca;
        public static final int colorPrimary = 0x7f0600cb;
        public static final int colorPrimaryDark = 0x7f0600cc;
    }

    public static final class drawable {
        private drawable() {}

        public static final int back2_pre = 0x7f080097;
        public static final int btn_full_screen = 0x7f08017b;
        public static final int btn_half_screen = 0x7f08017f;
        public static final int btn_pause = 0x7f080182;
        public static final int btn_play = 0x7f080183;
        public static final int fullscreen_selector = 0x7f080264;
        public static final int ic_launcher_background = 0x7f0802cf;
        public static final int ic_launcher_foreground = 0x7f0802d0;
        public static final int mute_selector = 0x7f080424;
        public static final int play_stop_selector = 0x7f080594;
        public static final int player_mute = 0x7f080596;
        public static final int player_voice = 0x7f080598;
        public static final int souhu_player_backward = 0x7f08084f;
        public static final int souhu_player_bright = 0x7f080850;
        public static final int souhu_player_forward = 0x7f080851;
        public static final int souhu_player_gesture_bg = 0x7f080852;
        public static final int souhu_player_silence = 0x7f080853;
        public static final int souhu_player_volume = 0x7f080854;
        public static final int video_2small_lock = 0x7f0808dc;
        public static final int video_2small_unlock = 0x7f0808dd;
        public static final int video_shape_gradient_bottom = 0x7f0808e6;
        public static final int video_view_fullscreen_enlarge = 0x7f0808e8;
        public static final int video_view_fullscreen_shrink = 0x7f0808e9;
        public static final int video_view_next = 0x7f0808ea;
        public static final int video_view_next_big = 0x7f0808eb;
        public static final int video_view_pause = 0x7f0808ec;
        public static final int video_view_pause_big = 0x7f0808ed;
        public static final int video_view_pause_big_normal = 0x7f0808ee;
        public static final int video_view_pause_big_press = 0x7f0808ef;
        public static final int video_view_pause_normal = 0x7f0808f0;
        public static final int video_view_pause_press = 0x7f0808f1;
        public static final int video_view_play = 0x7f0808f2;
        public static final int video_view_play_big = 0x7f0808f3;
        public static final int video_view_play_big_normal = 0x7f0808f4;
        public static final int video_view_play_big_press = 0x7f0808f5;
        public static final int video_view_play_normal = 0x7f0808f6;
        public static final int video_view_play_press = 0x7f0808f7;
        public static final int video_view_pre = 0x7f0808f8;
        public static final int video_view_pre_big = 0x7f0808f9;
        public static final int video_view_seek_thumb = 0x7f0808fa;
        public static final int video_view_seek_thumb_normal = 0x7f0808fb;
        public static final int video_view_seek_thumb_press = 0x7f0808fc;
        public static final int video_view_seekbar = 0x7f0808fd;
        public static final int video_view_small_close = 0x7f0808fe;
        public static final int video_view_small_full = 0x7f0808ff;
    }

    public static final class id {
        private id() {}

        public static final int duration_tv = 0x7f09039e;
        public static final int fullscreen_cb = 0x7f09052f;
        public static final int mute_cb = 0x7f090d40;
        public static final int play_pause_cb = 0x7f090eca;
        public static final int player_contener = 0x7f090ed7;
        public static final int player_controller_view = 0x7f090ed8;
        public static final int player_texture = 0x7f090ee7;
        public static final int position_content = 0x7f090f0b;
        public static final int position_sb = 0x7f090f0d;
        public static final int position_tv = 0x7f090f0e;
        public static final int start_next_iv = 0x7f0912f9;
        public static final int start_pre_iv = 0x7f0912fa;
        public static final int start_stop_cb = 0x7f0912fb;
        public static final int title_tv = 0x7f0913d1;
    }

    public static final class layout {
        private layout() {}

        public static final int player_view = 0x7f0c05c8;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f120059;
    }

    public static final class style {
        private style() {}

        public static final int AppTheme = 0x7f130013;
        public static final int ImageCheckBox = 0x7f13015b;
    }
}
