package org.velreren.widget.toast;

public final class R {
    private R() {

    }

    public static final class attr {
        /**
         *  size def
         */
        public static final int heightElder = 2130969268;
        public static final int heightL = 2130969269;
        public static final int heightXL = 2130969272;
        public static final int onlineSize = 2130969720;
        public static final int sizeKey = 2130970085;

        private attr() {

        }
    }

    public static final class color {
        /**
         *  基色
         */
        public static final int base_bg1_1_CLR = 2131099716;
        public static final int base_bg1_2_CLR = 2131099717;
        public static final int base_bg1_CLR = 2131099718;
        public static final int base_bg2_1_CLR = 2131099719;
        public static final int base_bg2_CLR = 2131099720;
        public static final int base_deeporange1_CLR = 2131099721;
        public static final int base_deeporange2_CLR = 2131099722;
        public static final int base_gradient_green1_center_CLR = 2131099723;
        public static final int base_gradient_green1_end_CLR = 2131099724;
        public static final int base_gradient_green1_start_CLR = 2131099725;
        public static final int base_green1_CLR = 2131099726;
        public static final int base_green2_CLR = 2131099727;
        public static final int base_green3_CLR = 2131099729;
        public static final int base_green4_CLR = 2131099730;
        public static final int base_icon_golden_CLR = 2131099731;
        public static final int base_icon_gradient_green_center_CLR = 2131099732;
        public static final int base_icon_gradient_green_end_CLR = 2131099733;
        public static final int base_icon_gradient_green_start_CLR = 2131099734;
        public static final int base_icon_gradient_red_center_CLR = 2131099735;
        public static final int base_icon_gradient_red_end_CLR = 2131099736;
        public static final int base_icon_gradient_red_start_CLR = 2131099737;
        public static final int base_icon_gray1_CLR = 2131099738;
        public static final int base_icon_gray2_CLR = 2131099739;
        public static final int base_icon_gray3_CLR = 2131099740;
        public static final int base_icon_green1_CLR = 2131099741;
        public static final int base_icon_red1_CLR = 2131099742;
        public static final int base_icon_white1_CLR = 2131099743;
        public static final int base_level1_CLR = 2131099744;
        public static final int base_level2_CLR = 2131099746;
        public static final int base_level3_CLR = 2131099748;
        public static final int base_line_CLR = 2131099749;
        public static final int base_orange1_CLR = 2131099750;
        public static final int base_red1_CLR = 2131099751;
        public static final int base_red2_CLR = 2131099752;
        public static final int base_tag_gradient_03_end_CLR = 2131099753;
        public static final int base_tag_gradient_03_start_CLR = 2131099754;
        public static final int base_white1_1_CLR = 2131099755;
        public static final int base_white1_CLR = 2131099756;
        public static final int base_yellow1_CLR = 2131099757;

        public static final int bpa_alpha_black1_CLR = 2131099793;
        public static final int bpa_alpha_black2_CLR = 2131099794;
        public static final int bpa_alpha_gradient_green1_center_CLR = 2131099795;
        public static final int bpa_alpha_gradient_green1_end_CLR = 2131099796;
        public static final int bpa_alpha_gradient_green1_start_CLR = 2131099797;
        public static final int bpa_alpha_gray1_CLR = 2131099798;
        public static final int bpa_alpha_gray2_CLR = 2131099799;
        public static final int bpa_alpha_gray3_CLR = 2131099800;
        public static final int bpa_alpha_gray4_CLR = 2131099801;
        public static final int bpa_alpha_white1_CLR = 2131099802;
        public static final int bpa_alpha_white2_CLR = 2131099803;
        public static final int bpa_alpha_white3_CLR = 2131099804;
        public static final int bpa_alpha_white5_CLR = 2131099805;
        public static final int bpa_alpha_white6_CLR = 2131099806;
        public static final int bpa_bg1_CLR = 2131099807;
        public static final int bpa_bg2_CLR = 2131099808;
        public static final int bpa_blue1_CLR = 2131099809;
        public static final int bpa_blue2_CLR = 2131099810;
        public static final int bpa_gradient_gray1_end_CLR = 2131099811;
        public static final int bpa_gradient_gray1_start_CLR = 2131099812;
        public static final int bpa_gradient_green1_end_CLR = 2131099813;
        public static final int bpa_gradient_green1_start_CLR = 2131099814;
        public static final int bpa_gray1_CLR = 2131099815;
        public static final int bpa_gray2_CLR = 2131099816;
        public static final int bpa_gray3_1_CLR = 2131099817;
        public static final int bpa_gray3_CLR = 2131099818;
        public static final int bpa_gray4_CLR = 2131099819;
        public static final int bpa_gray7_CLR = 2131099820;
        public static final int bpa_green1_CLR = 2131099821;
        public static final int bpa_level1_CLR = 2131099822;
        public static final int bpa_level2_CLR = 2131099823;
        public static final int bpa_level3_CLR = 2131099824;
        public static final int bpa_line_CLR = 2131099825;
        public static final int bpa_red1_CLR = 2131099826;
        public static final int bpa_white1_CLR = 2131099827;

        /**
         *  品牌色
         */
        public static final int color_brand_1 = 2131100203;
        public static final int color_brand_10 = 2131100204;
        public static final int color_brand_11 = 2131100205;
        public static final int color_brand_12 = 2131100206;
        public static final int color_brand_13 = 2131100207;
        public static final int color_brand_14 = 2131100208;
        public static final int color_brand_15 = 2131100209;
        public static final int color_brand_16 = 2131100210;
        public static final int color_brand_17 = 2131100211;
        public static final int color_brand_18 = 2131100212;
        public static final int color_brand_19 = 2131100213;
        public static final int color_brand_1_1 = 2131100214;
        public static final int color_brand_1_2 = 2131100215;
        public static final int color_brand_1_3 = 2131100216;
        public static final int color_brand_1_4 = 2131100217;
        public static final int color_brand_2 = 2131100218;
        public static final int color_brand_20 = 2131100219;
        public static final int color_brand_21 = 2131100220;
        public static final int color_brand_22 = 2131100221;
        public static final int color_brand_23 = 2131100222;
        public static final int color_brand_24 = 2131100223;
        public static final int color_brand_25 = 2131100224;
        public static final int color_brand_26 = 2131100225;
        public static final int color_brand_2_1 = 2131100226;
        public static final int color_brand_2_2 = 2131100227;
        public static final int color_brand_3 = 2131100228;
        public static final int color_brand_33 = 2131100229;
        public static final int color_brand_34 = 2131100230;
        public static final int color_brand_35 = 2131100231;
        public static final int color_brand_36 = 2131100232;
        public static final int color_brand_37 = 2131100233;
        public static final int color_brand_38 = 2131100234;
        public static final int color_brand_39 = 2131100235;
        public static final int color_brand_3_1 = 2131100236;
        public static final int color_brand_4 = 2131100237;
        public static final int color_brand_40 = 2131100238;
        public static final int color_brand_41 = 2131100239;
        public static final int color_brand_42 = 2131100240;
        public static final int color_brand_43 = 2131100241;
        public static final int color_brand_44 = 2131100242;
        public static final int color_brand_45 = 2131100243;
        public static final int color_brand_46 = 2131100244;
        public static final int color_brand_47 = 2131100245;
        public static final int color_brand_48 = 2131100246;
        public static final int color_brand_49 = 2131100247;
        public static final int color_brand_4_1 = 2131100248;
        public static final int color_brand_5 = 2131100249;
        public static final int color_brand_50 = 2131100250;
        public static final int color_brand_51 = 2131100251;
        public static final int color_brand_52 = 2131100252;
        public static final int color_brand_53 = 2131100253;
        public static final int color_brand_54 = 2131100254;
        public static final int color_brand_55 = 2131100255;
        public static final int color_brand_56 = 2131100256;
        public static final int color_brand_57 = 2131100257;
        public static final int color_brand_58 = 2131100258;
        public static final int color_brand_59 = 2131100259;
        public static final int color_brand_5_1 = 2131100260;
        public static final int color_brand_6 = 2131100261;
        public static final int color_brand_6_1 = 2131100262;
        public static final int color_brand_7 = 2131100263;
        public static final int color_brand_8 = 2131100264;
        public static final int color_brand_9 = 2131100265;

        /**
         *  渐变色
         */
        public static final int color_gradient_10_end = 2131100394;
        public static final int color_gradient_10_start = 2131100395;
        public static final int color_gradient_11_end = 2131100396;
        public static final int color_gradient_11_start = 2131100397;
        public static final int color_gradient_12_end = 2131100398;
        public static final int color_gradient_12_start = 2131100399;
        public static final int color_gradient_13_end = 2131100400;
        public static final int color_gradient_13_start = 2131100401;
        public static final int color_gradient_14_end = 2131100402;
        public static final int color_gradient_14_start = 2131100403;
        public static final int color_gradient_15_end = 2131100404;
        public static final int color_gradient_15_start = 2131100405;
        public static final int color_gradient_16_end = 2131100406;
        public static final int color_gradient_16_start = 2131100407;
        public static final int color_gradient_17_end = 2131100408;
        public static final int color_gradient_17_start = 2131100409;
        public static final int color_gradient_18_end = 2131100410;
        public static final int color_gradient_18_start = 2131100411;
        public static final int color_gradient_19_end = 2131100412;
        public static final int color_gradient_19_start = 2131100413;
        public static final int color_gradient_1_end = 2131100414;
        public static final int color_gradient_1_start = 2131100415;
        public static final int color_gradient_20_end = 2131100416;
        public static final int color_gradient_20_start = 2131100417;
        public static final int color_gradient_21_end = 2131100418;
        public static final int color_gradient_21_start = 2131100419;
        public static final int color_gradient_22_end = 2131100420;
        public static final int color_gradient_22_start = 2131100421;
        public static final int color_gradient_23_end = 2131100422;
        public static final int color_gradient_23_start = 2131100423;
        public static final int color_gradient_24_end = 2131100424;
        public static final int color_gradient_24_start = 2131100425;
        public static final int color_gradient_25_end = 2131100426;
        public static final int color_gradient_25_start = 2131100427;
        public static final int color_gradient_26_end = 2131100428;
        public static final int color_gradient_26_start = 2131100429;
        public static final int color_gradient_2_end = 2131100430;
        public static final int color_gradient_2_start = 2131100431;
        public static final int color_gradient_3_end = 2131100432;
        public static final int color_gradient_3_start = 2131100433;
        public static final int color_gradient_4_end = 2131100434;
        public static final int color_gradient_4_start = 2131100435;
        public static final int color_gradient_5_end = 2131100436;
        public static final int color_gradient_5_start = 2131100437;
        public static final int color_gradient_6_end = 2131100438;
        public static final int color_gradient_6_start = 2131100439;
        public static final int color_gradient_8_end = 2131100440;
        public static final int color_gradient_8_start = 2131100441;
        public static final int color_gradient_9_end = 2131100442;
        public static final int color_gradient_9_start = 2131100443;

        public static final int color_gray_11 = 2131100444;
        public static final int color_gray_1_5 = 2131100445;
        public static final int color_gray_1_6 = 2131100446;
        public static final int color_gray_2 = 2131100447;
        public static final int color_gray_2_1 = 2131100448;
        public static final int color_gray_2_2 = 2131100449;
        public static final int color_gray_2_3 = 2131100450;
        public static final int color_gray_3 = 2131100451;
        public static final int color_gray_3_1 = 2131100452;
        public static final int color_gray_4 = 2131100453;
        public static final int color_gray_4_1 = 2131100454;
        public static final int color_gray_5 = 2131100455;
        public static final int color_gray_5_1 = 2131100456;
        public static final int color_gray_6 = 2131100457;
        public static final int color_gray_6_1 = 2131100458;
        public static final int color_gray_6_3 = 2131100459;
        public static final int color_gray_6_4 = 2131100460;
        public static final int color_gray_6_5 = 2131100461;
        public static final int color_gray_7 = 2131100462;
        public static final int color_gray_7_1 = 2131100463;
        public static final int color_gray_7_10 = 2131100464;
        public static final int color_gray_7_100 = 2131100465;
        public static final int color_gray_7_101 = 2131100466;
        public static final int color_gray_7_14 = 2131100467;
        public static final int color_gray_7_15 = 2131100468;
        public static final int color_gray_7_16 = 2131100469;
        public static final int color_gray_7_17 = 2131100470;
        public static final int color_gray_7_2 = 2131100471;
        public static final int color_gray_7_21 = 2131100472;
        public static final int color_gray_7_24 = 2131100473;
        public static final int color_gray_7_27 = 2131100474;
        public static final int color_gray_7_29 = 2131100475;
        public static final int color_gray_7_3 = 2131100476;
        public static final int color_gray_7_4 = 2131100477;
        public static final int color_gray_7_40 = 2131100478;
        public static final int color_gray_7_41 = 2131100479;
        public static final int color_gray_7_43 = 2131100480;
        public static final int color_gray_7_5 = 2131100481;
        public static final int color_gray_7_51 = 2131100482;
        public static final int color_gray_7_59 = 2131100483;
        public static final int color_gray_7_6 = 2131100484;
        public static final int color_gray_7_72 = 2131100485;
        public static final int color_gray_7_8 = 2131100486;
        public static final int color_gray_7_9 = 2131100487;
        public static final int color_gray_7_94 = 2131100488;
        public static final int color_gray_7_95 = 2131100489;
        public static final int color_gray_7_96 = 2131100490;
        public static final int color_gray_7_97 = 2131100491;
        public static final int color_gray_7_98 = 2131100492;
        public static final int color_gray_7_99 = 2131100493;
        public static final int color_gray_8 = 2131100494;
        public static final int color_gray_9 = 2131100495;

        /**
         *  原生系统色
         */
        public static final int color_native_1 = 2131100497;
        public static final int color_native_2 = 2131100498;
        public static final int color_native_3 = 2131100499;
        public static final int color_native_5 = 2131100500;
        public static final int color_native_6 = 2131100501;
        public static final int loading_dialog_bg = 2131100653;
        public static final int loading_dialog_text = 2131100654;

        public static final int new_color_gray_2 = 2131101334;
        public static final int new_color_gray_2_1 = 2131101335;
        public static final int new_color_gray_2_2 = 2131101336;
        public static final int new_color_gray_2_3 = 2131101337;
        public static final int new_color_gray_3 = 2131101338;
        public static final int new_color_gray_3_1 = 2131101339;
        public static final int theme_color_local_flag = 2131101797;
        public static final int vip_golden1_CLR = 2131101810;
        public static final int vip_golden2_CLR = 2131101811;
        public static final int vip_golden_bg1_end_CLR = 2131101812;
        public static final int vip_golden_bg1_start_CLR = 2131101813;
        public static final int vip_golden_bg2_CLR = 2131101814;
        public static final int vip_golden_text1_CLR = 2131101815;
        public static final int vip_golden_text2_CLR = 2131101816;
        public static final int vip_golden_text3_CLR = 2131101817;
        public static final int vip_line1_CLR = 2131101818;
        public static final int vip_line2_CLR = 2131101819;
        public static final int vpa_golden3_CLR = 2131101822;
        public static final int vpa_gradient_golden1_end_CLR = 2131101823;
        public static final int vpa_gradient_golden1_start_CLR = 2131101824;

        private color() {

        }
    }

    public static final class dimen {
        public static final int base_border_radius_l = 2131165275;
        public static final int base_border_radius_m = 2131165276;
        public static final int base_border_radius_s = 2131165277;
        public static final int base_border_width_standard = 2131165278;
        public static final int base_border_width_thick = 2131165279;
        public static final int base_h_spacing_m = 2131165280;
        public static final int base_h_spacing_s = 2131165281;
        public static final int base_v_spacing_l = 2131165282;
        public static final int base_v_spacing_m = 2131165283;
        public static final int base_v_spacing_s = 2131165284;

        private dimen() {

        }
    }

    public static final class drawable {
        public static final int back_popupwindow_back = 2131230877;
        public static final int back_popupwindow_bg = 2131230878;
        public static final int back_popupwindow_close = 2131230879;
        public static final int back_popupwindow_guide_bg = 2131230880;
        public static final int back_popupwindow_slideback = 2131230881;
        public static final int big_success_toast_bg = 2131231075;
        public static final int default_toast_bg = 2131231228;
        public static final int loading_toast_bg = 2131231667;
        public static final int loading_toast_shadow_bg = 2131231668;
        public static final int loading_toast_shape = 2131231669;
        public static final int phone_common_vip_toast = 2131232136;
        public static final int player_toast_bg = 2131232151;
        public static final int qiyi_vip_download_add_tips_bg = 2131232427;
        public static final int round_rect_white_bg_permission = 2131232468;
        public static final int small_loading_toast_bg = 2131232845;
        public static final int tips_dialog_bg = 2131232914;
        public static final int toast_fail = 2131232922;

        private drawable() {

        }
    }

    public static final class id {
        /**
         * 大小
         */
        public static final int base_font_size_1 = 2131296599;
        public static final int base_font_size_1_1 = 2131296600;
        public static final int base_font_size_1_2 = 2131296601;
        public static final int base_font_size_2 = 2131296602;
        public static final int base_font_size_2_1 = 2131296603;
        public static final int base_font_size_2_2 = 2131296604;
        public static final int base_font_size_3 = 2131296605;
        public static final int base_font_size_3_1 = 2131296606;
        public static final int base_font_size_3_2 = 2131296607;
        public static final int base_font_size_4 = 2131296608;
        public static final int base_font_size_4_1 = 2131296609;
        public static final int base_font_size_4_2 = 2131296610;
        public static final int base_font_size_4_3 = 2131296611;
        public static final int base_font_size_5 = 2131296612;
        public static final int base_font_size_6 = 2131296613;
        public static final int base_font_size_6_1 = 2131296614;
        public static final int base_font_size_6_2 = 2131296615;
        public static final int base_font_size_7_2 = 2131296616;
        public static final int base_font_size_8 = 2131296617;
        public static final int body = 2131296640;
        public static final int container = 2131296963;
        public static final int content = 2131296965;
        public static final int icon = 2131297771;
        public static final int loading_dialog_image = 2131299302;
        public static final int loading_dialog_tint = 2131299303;
        public static final int message = 2131299564;
        public static final int phone_custom_toast_img = 2131299990;
        public static final int phone_custom_toast_text = 2131299991;
        public static final int popup_back = 2131300083;
        public static final int popup_back_arrow = 2131300084;
        public static final int popup_close = 2131300085;
        public static final int popup_container = 2131300086;
        public static final int popup_content = 2131300087;
        public static final int popup_guide = 2131300088;
        public static final int popup_left_back = 2131300089;
        public static final int popup_left_back_text = 2131300090;
        public static final int popup_logo = 2131300091;
        public static final int popup_tips = 2131300093;
        public static final int small_loading_dialog_image = 2131301048;
        public static final int small_loading_dialog_tint = 2131301049;
        public static final int title = 2131301304;
        public static final int top_permission_popupwindow = 2131301349;

        private id() {

        }
    }

    public static final class layout {
        public static final int back_popupwindow_content = 2131493021;
        public static final int permission_tip_layout = 2131494334;
        public static final int phone_custom_view_toast_template = 2131494335;
        public static final int phone_custom_view_toast_template_img = 2131494336;
        public static final int qiyi_sdk_player_model_download_vip_toast_layout = 2131494531;
        public static final int small_loading_dialog = 2131494549;
        public static final int stand_toast_temp = 2131494565;
        public static final int tips_loading_dialog = 2131494573;
        public static final int toast_player_default = 2131494578;
        public static final int toast_tips_default = 2131494580;

        private layout() {

        }
    }

    public static final class raw {
        public static final int heif_image = 2131820546;

        private raw() {

        }
    }

    public static final class string {
        public static final int app_name = 2131886169;
        public static final int backpop_layer_slideclose_tips = 2131886185;
        public static final int is_theme_res_night = 2131886448;
        public static final int loading_tint = 2131886503;
        public static final int player_download_vip_add_video_success = 2131887398;
        public static final int pulltorefresh_fail_network_down = 2131888005;
        public static final int small_loading_tint = 2131888225;

        private string() {

        }
    }

    public static final class style {
        public static final int SmallLoadingDialog = 2131952159;
        public static final int TipsHintText = 2131952517;
        public static final int TipsLoadingDialog = 2131952518;
        public static final int TipsLoadingDialog_Background = 2131952519;

        private style() {

        }
    }

    public static final class styleable {
        /**
         * size type
         */
        public static final int[] FontSizeTextView = {R.attr.heightElder, R.attr.heightL, R.attr.heightXL, R.attr.onlineSize, R.attr.sizeKey};
        public static final int FontSizeTextView_heightElder = 0;
        public static final int FontSizeTextView_heightL = 1;
        public static final int FontSizeTextView_heightXL = 2;
        public static final int FontSizeTextView_onlineSize = 3;
        public static final int FontSizeTextView_sizeKey = 4;

        private styleable() {

        }
    }
}
