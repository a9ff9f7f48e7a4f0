package com.umeng.message.push;

public final class R {

    public static final class color {
        public static final int upush_notification_content_color = 2131101806;
        public static final int upush_notification_title_color = 2131101807;

        private color() {}
    }

    public static final class id {
        public static final int um_interstitial_btn_detail = 2131302702;
        public static final int um_interstitial_bottom = 2131302701;
        public static final int um_interstitial_content = 2131302703;
        public static final int um_interstitial_frame = 2131302704;
        public static final int um_interstitial_iv_close = 2131302705;
        public static final int um_interstitial_iv_logo = 2131302706;
        public static final int um_interstitial_mark = 2131302707;
        public static final int um_interstitial_tv_content = 2131302708;
        public static final int um_interstitial_tv_title = 2131302709;
        public static final int umeng_fi_close = 2131302710;
        public static final int umeng_fi_img = 2131302711;
        public static final int umeng_fi_mark = 2131302712;
        public static final int upush_notification_app_name = 2131302723;
        public static final int upush_notification_banner = 2131302724;
        public static final int upush_notification_content = 2131302725;
        public static final int upush_notification_content_layout = 2131302726;
        public static final int upush_notification_date = 2131302727;
        public static final int upush_notification_large_iv = 2131302728;
        public static final int upush_notification_shade_iv = 2131302729;
        public static final int upush_notification_small_icon = 2131302730;
        public static final int upush_notification_title = 2131302731;
        public static final int upush_notification_top_layout = 2131302732;

        private id() {}
    }

    public static final class layout {
        public static final int umeng_p_fi_layout = 2131494589;
        public static final int umeng_p_interstitial_btm_layout = 2131494590;
        public static final int umeng_p_interstitial_layout = 2131494591;
        public static final int upush_notification_banner_layout = 2131494595;
        public static final int upush_notification_shade_layout = 2131494596;

        private layout() {}
    }

    public static final class drawable {
        public static final int umeng_p_btn_blue = 2131232968;
        public static final int umeng_p_fb_close = 2131232969;
        public static final int umeng_p_fb_mark = 2131232970;
        public static final int umeng_p_fi_close = 2131232971;
        public static final int umeng_p_fi_mark = 2131232972;
        public static final int umeng_p_interstitial_mark = 2131232973;
        public static final int umeng_p_sound_off = 2131232974;
        public static final int umeng_p_sound_on = 2131232975;

        private drawable() {}
    }

    public static final class string {
        public static final int umeng_p_btn_detail = 2131888385;

        private string() {}
    }

    private R() {}
}
