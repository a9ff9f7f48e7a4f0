package com.velreren.qyui.component;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131886169;
    }

    public static final class styleable {
        public static final int BaseCompTab_pstsDividerColor = 0x00000000;
        public static final int BaseCompTab_pstsDividerPadding = 0x00000001;
        public static final int BaseCompTab_pstsIndicatorColor = 0x00000002;
        public static final int BaseCompTab_pstsIndicatorHeight = 0x00000003;
        public static final int BaseCompTab_pstsIndicatorRadius = 0x00000004;
        public static final int BaseCompTab_pstsIndicatorRect = 0x00000005;
        public static final int BaseCompTab_pstsIndicatorType = 0x00000006;
        public static final int BaseCompTab_pstsIndicatorWidth = 0x00000007;
        public static final int BaseCompTab_pstsScrollOffset = 0x00000008;
        public static final int BaseCompTab_pstsScrollToCenter = 0x00000009;
        public static final int BaseCompTab_pstsShouldExpand = 0x0000000a;
        public static final int BaseCompTab_pstsTabBackground = 0x0000000b;
        public static final int BaseCompTab_pstsTabPaddingLeftRight = 0x0000000c;
        public static final int BaseCompTab_pstsTextAllCaps = 0x0000000d;
        public static final int BaseCompTab_pstsUnderlineColor = 0x0000000e;
        public static final int BaseCompTab_pstsUnderlineHeight = 0x0000000f;
        public static final int BaseCompTab_qyMode;
        public static final int BaseCompTab_qyTabType;
        public static final int BaseCompTab_qyTabVariant;
        public static final int QYCCombinedTextView_qyicon;
        public static final int QYCCombinedTextView_qyicon_height;
        public static final int QYCCombinedTextView_qyicon_showDeed;
        public static final int QYCCombinedTextView_qyicon_text_margin;
        public static final int QYCCombinedTextView_qyicon_view;
        public static final int QYCCombinedTextView_qyicon_weight;
        public static final int QYCCombinedTextView_qyicon_width;
        public static final int QYCCombinedTextView_qytext;
        public static final int QYCCombinedTextView_qytext_color;
        public static final int QYCCombinedTextView_qytext_ellipsize;
        public static final int QYCCombinedTextView_qytext_gravity;
        public static final int QYCCombinedTextView_qytext_includeFontPadding;
        public static final int QYCCombinedTextView_qytext_lines;
        public static final int QYCCombinedTextView_qytext_maxEms;
        public static final int QYCCombinedTextView_qytext_maxLength;
        public static final int QYCCombinedTextView_qytext_maxLines;
        public static final int QYCCombinedTextView_qytext_singleLine;
        public static final int QYCCombinedTextView_qytext_size;
        public static final int QYCCombinedTextView_qytext_weight;
        public static final int QYControlAvatar_ui_shape;
        public static final int QYControlAvatar_ui_sizes;
        public static final int QYControlAvatar_ui_static;
        public static final int QYControlButton_qyBtnCompleted;
        public static final int QYControlButton_qyBtnDisabled;
        public static final int QYControlButton_qyBtnIcon;
        public static final int QYControlButton_qyBtnIconPosition;
        public static final int QYControlButton_qyBtnIconRes;
        public static final int QYControlButton_qyBtnIconUrl;
        public static final int QYControlButton_qyBtnPress;
        public static final int QYControlButton_qyBtnShape;
        public static final int QYControlButton_qyBtnSize;
        public static final int QYControlButton_qyBtnStatic;
        public static final int QYControlButton_qyBtnType;
        public static final int QYControlButton_qyBtnVariant;
        public static final int QYControlButton_qyMode;
        public static final int QYControlButton_ui_shape = 0x0000000d;
        public static final int QYControlIcon_qyBtnIconRes;
        public static final int QYControlIcon_qyBtnIconUrl;
        public static final int QYControlIcon_qyBtnSize;
        public static final int QYControlIcon_qyBtnStatic;
        public static final int QYControlIcon_qyIconColor;
        public static final int QYControlIcon_qyMode;
        public static final int QYControlImageView_qyRatio;
        public static final int QYControlImageView_qyScaleType;
        public static final int QYControlImageView_qyShape;
        public static final int QYControlImageView_ui_shape = 0x00000003;
        public static final int QYControlLabel_ui_colorOfLabel;
        public static final int QYControlLabel_ui_iconPosOfLabel;
        public static final int QYControlLabel_ui_sizes;
        public static final int QYControlLabel_ui_variantOfLabel;
        public static final int QYControlTextView_qyAllowScale;
        public static final int QYControlTextView_qyEldersMode;
        public static final int QYControlTextView_qyFont;
        public static final int QYControlTextView_qyLineBreakMode;
        public static final int QYControlTextView_qyLineSpacing;
        public static final int QYControlTextView_qyMode;
        public static final int QYControlTextView_qyNumberOfLines;
        public static final int QYControlTextView_qyScale;
        public static final int QYControlTextView_qyShadow;
        public static final int QYControlTextView_qyShadowScale;
        public static final int QYControlTextView_qyTextAlign;
        public static final int QYControlTextView_qyTextStatic;
        public static final int QYControlTextView_qyType;
        public static final int QYControlTextView_qyVariant;
        public static final int[] BaseCompTab;
        public static final int[] QYCCombinedTextView;
        public static final int[] QYControlAvatar;
        public static final int[] QYControlButton;
        public static final int[] QYControlIcon;
        public static final int[] QYControlImageView;
        public static final int[] QYControlLabel;
        public static final int[] QYControlTextView;

        private styleable() {
        }

        static {
            BaseCompTab = new int[]{2130969860, 2130969861, 2130969862, 2130969863, 2130969864, 2130969865, 2130969866, 2130969867, 2130969868, 2130969869, 2130969870, 2130969871, 2130969872, 2130969873, 2130969874, 2130969875, 2130969900, 2130969908, 2130969909};
            BaseCompTab_qyMode = 16;
            BaseCompTab_qyTabType = 17;
            BaseCompTab_qyTabVariant = 18;
            QYCCombinedTextView_qyicon = 0;
            QYCCombinedTextView_qyicon_height = 1;
            QYCCombinedTextView_qyicon_showDeed = 2;
            QYCCombinedTextView_qyicon_text_margin = 3;
            QYCCombinedTextView_qyicon_view = 4;
            QYCCombinedTextView_qyicon_weight = 5;
            QYCCombinedTextView_qyicon_width = 6;
            QYCCombinedTextView_qytext = 7;
            QYCCombinedTextView_qytext_color = 8;
            QYCCombinedTextView_qytext_ellipsize = 9;
            QYCCombinedTextView_qytext_gravity = 10;
            QYCCombinedTextView_qytext_includeFontPadding = 11;
            QYCCombinedTextView_qytext_lines = 12;
            QYCCombinedTextView_qytext_maxEms = 13;
            QYCCombinedTextView_qytext_maxLength = 14;
            QYCCombinedTextView_qytext_maxLines = 15;
            QYCCombinedTextView_qytext_singleLine = 16;
            QYCCombinedTextView_qytext_size = 17;
            QYCCombinedTextView_qytext_weight = 18;
            QYControlAvatar_ui_shape = 0;
            QYControlAvatar_ui_sizes = 1;
            QYControlAvatar_ui_static = 2;
            QYControlButton_qyBtnCompleted = 0;
            QYControlButton_qyBtnDisabled = 1;
            QYControlButton_qyBtnIcon = 2;
            QYControlButton_qyBtnIconPosition = 3;
            QYControlButton_qyBtnIconRes = 4;
            QYControlButton_qyBtnIconUrl = 5;
            QYControlButton_qyBtnPress = 6;
            QYControlButton_qyBtnShape = 7;
            QYControlButton_qyBtnSize = 8;
            QYControlButton_qyBtnStatic = 9;
            QYControlButton_qyBtnType = 10;
            QYControlButton_qyBtnVariant = 11;
            QYControlButton_qyMode = 12;
            QYControlIcon_qyBtnIconRes = 0;
            QYControlIcon_qyBtnIconUrl = 1;
            QYControlIcon_qyBtnSize = 2;
            QYControlIcon_qyBtnStatic = 3;
            QYControlIcon_qyIconColor = 4;
            QYControlIcon_qyMode = 5;
            QYControlImageView_qyRatio = 0;
            QYControlImageView_qyScaleType = 1;
            QYControlImageView_qyShape = 2;
            QYControlLabel_ui_colorOfLabel = 0;
            QYControlLabel_ui_iconPosOfLabel = 1;
            QYControlLabel_ui_sizes = 2;
            QYControlLabel_ui_variantOfLabel = 3;
            QYControlTextView_qyAllowScale = 0;
            QYControlTextView_qyEldersMode = 1;
            QYControlTextView_qyFont = 2;
            QYControlTextView_qyLineBreakMode = 3;
            QYControlTextView_qyLineSpacing = 4;
            QYControlTextView_qyMode = 5;
            QYControlTextView_qyNumberOfLines = 6;
            QYControlTextView_qyScale = 7;
            QYControlTextView_qyShadow = 8;
            QYControlTextView_qyShadowScale = 9;
            QYControlTextView_qyTextAlign = 10;
            QYControlTextView_qyTextStatic = 11;
            QYControlTextView_qyType = 12;
            QYControlTextView_qyVariant = 13;
            QYCCombinedTextView = new int[]{2130969914, 2130969915, 2130969916, 2130969917, 2130969918, 2130969919, 2130969920, 2130969921, 2130969922, 2130969923, 2130969924, 2130969925, 2130969926, 2130969927, 2130969928, 2130969929, 2130969930, 2130969931, 2130969932};
            QYControlAvatar = new int[]{2130970453, 2130970454, 2130970455};
            QYControlButton = new int[]{2130969883, 2130969884, 2130969885, 2130969886, 2130969887, 2130969888, 2130969889, 2130969890, 2130969891, 2130969892, 2130969893, 2130969894, 2130969900, 2130970453};
            QYControlIcon = new int[]{2130969887, 2130969888, 2130969891, 2130969892, 2130969897, 2130969900};
            QYControlImageView = new int[]{2130969902, 2130969904, 2130969907, 2130970453};
            QYControlLabel = new int[]{2130970451, 2130970452, 2130970454, 2130970456};
            QYControlTextView = new int[]{2130969882, 2130969895, 2130969896, 2130969898, 2130969899, 2130969900, 2130969901, 2130969903, 2130969905, 2130969906, 2130969910, 2130969911, 2130969912, 2130969913};
        }
    }

    public static final class attr {
        public static final int pstsDividerColor = 2130969860;
        public static final int pstsDividerPadding = 2130969861;
        public static final int pstsIndicatorColor = 2130969862;
        public static final int pstsIndicatorHeight = 2130969863;
        public static final int pstsIndicatorRadius = 2130969864;
        public static final int pstsIndicatorRect = 2130969865;
        public static final int pstsIndicatorType = 2130969866;
        public static final int pstsIndicatorWidth = 2130969867;
        public static final int pstsScrollOffset = 2130969868;
        public static final int pstsScrollToCenter = 2130969869;
        public static final int pstsShouldExpand = 2130969870;
        public static final int pstsTabBackground = 2130969871;
        public static final int pstsTabPaddingLeftRight = 2130969872;
        public static final int pstsTextAllCaps = 2130969873;
        public static final int pstsUnderlineColor = 2130969874;
        public static final int pstsUnderlineHeight = 2130969875;
        public static final int qyAllowScale = 2130969882;
        public static final int qyBtnCompleted = 2130969883;
        public static final int qyBtnDisabled = 2130969884;
        public static final int qyBtnIcon = 2130969885;
        public static final int qyBtnIconPosition = 2130969886;
        public static final int qyBtnIconRes = 2130969887;
        public static final int qyBtnIconUrl = 2130969888;
        public static final int qyBtnPress = 2130969889;
        public static final int qyBtnShape = 2130969890;
        public static final int qyBtnSize = 2130969891;
        public static final int qyBtnStatic = 2130969892;
        public static final int qyBtnType = 2130969893;
        public static final int qyBtnVariant = 2130969894;
        public static final int qyEldersMode = 2130969895;
        public static final int qyFont = 2130969896;
        public static final int qyIconColor = 2130969897;
        public static final int qyLineBreakMode = 2130969898;
        public static final int qyLineSpacing = 2130969899;
        public static final int qyMode = 2130969900;
        public static final int qyNumberOfLines = 2130969901;
        public static final int qyRatio = 2130969902;
        public static final int qyScale = 2130969903;
        public static final int qyScaleType = 2130969904;
        public static final int qyShadow = 2130969905;
        public static final int qyShadowScale = 2130969906;
        public static final int qyShape = 2130969907;
        public static final int qyTabType = 2130969908;
        public static final int qyTabVariant = 2130969909;
        public static final int qyTextAlign = 2130969910;
        public static final int qyTextStatic = 2130969911;
        public static final int qyType = 2130969912;
        public static final int qyVariant = 2130969913;
        public static final int qyicon = 2130969914;
        public static final int qyicon_height = 2130969915;
        public static final int qyicon_showDeed = 2130969916;
        public static final int qyicon_text_margin = 2130969917;
        public static final int qyicon_view = 2130969918;
        public static final int qyicon_weight = 2130969919;
        public static final int qyicon_width = 2130969920;
        public static final int qytext = 2130969921;
        public static final int qytext_color = 2130969922;
        public static final int qytext_ellipsize = 2130969923;
        public static final int qytext_gravity = 2130969924;
        public static final int qytext_includeFontPadding = 2130969925;
        public static final int qytext_lines = 2130969926;
        public static final int qytext_maxEms = 2130969927;
        public static final int qytext_maxLength = 2130969928;
        public static final int qytext_maxLines = 2130969929;
        public static final int qytext_singleLine = 2130969930;
        public static final int qytext_size = 2130969931;
        public static final int qytext_weight = 2130969932;
        public static final int ui_colorOfLabel = 2130970451;
        public static final int ui_iconPosOfLabel = 2130970452;
        public static final int ui_shape = 2130970453;
        public static final int ui_sizes = 2130970454;
        public static final int ui_static = 2130970455;
        public static final int ui_variantOfLabel = 2130970456;

        private attr() {
        }
    }

    public static final class id {
        public static final int anti = 2131296484;
        public static final int aspectFill = 2131296554;
        public static final int aspectFit = 2131296555;
        public static final int blue = 2131296636;
        public static final int blue_gray = 2131296637;
        public static final int body1 = 2131296641;
        public static final int body2 = 2131296642;
        public static final int body3 = 2131296643;
        public static final int both = 2131296650;
        public static final int brand = 2131296688;
        public static final int button1 = 2131296826;
        public static final int button2 = 2131296827;
        public static final int button3 = 2131296828;
        public static final int caption1 = 2131296852;
        public static final int caption2 = 2131296853;
        public static final int center = 2131296874;
        public static final int center_horizontal = 2131296877;
        public static final int center_vertical = 2131296879;
        public static final int circle = 2131296893;
        public static final int clip = 2131296916;
        public static final int clipByWord = 2131296917;
        public static final int dark = 2131297085;
        public static final int draweeView = 2131297170;
        public static final int end = 2131297232;
        public static final int error = 2131297249;
        public static final int fill = 2131297315;
        public static final int full = 2131297579;
        public static final int golden = 2131297635;
        public static final int gradient = 2131297637;
        public static final int gradient_brand = 2131297638;
        public static final int gray = 2131297641;
        public static final int green = 2131297642;
        public static final int h1 = 2131297686;
        public static final int h2 = 2131297687;
        public static final int h3 = 2131297688;
        public static final int h4 = 2131297689;
        public static final int icon = 2131297771;
        public static final int imageView = 2131297793;
        public static final int image_url;
        public static final int large = 2131298699;
        public static final int left = 2131298774;
        public static final int level01 = 2131298791;
        public static final int level02 = 2131298792;
        public static final int light = 2131298795;
        public static final int line = 2131298797;
        public static final int lineDefault = 2131298801;
        public static final int lineLarge = 2131298802;
        public static final int marquee = 2131299475;
        public static final int medium = 2131299537;
        public static final int middle = 2131299569;
        public static final int no_gravity = 2131299728;
        public static final int none = 2131299749;
        public static final int number1 = 2131299774;
        public static final int number2 = 2131299775;
        public static final int orange = 2131299810;
        public static final int primary = 2131300123;
        public static final int ratio16d9 = 2131300395;
        public static final int ratio1d1 = 2131300396;
        public static final int ratio2d1 = 2131300397;
        public static final int ratio3d4 = 2131300398;
        public static final int ratio4d3 = 2131300399;
        public static final int ratio9d16 = 2131300400;
        public static final int red = 2131300449;
        public static final int regular = 2131300473;
        public static final int right = 2131300500;
        public static final int round = 2131300722;
        public static final int round_b = 2131300723;
        public static final int round_t = 2131300724;
        public static final int scaleToFill = 2131300893;
        public static final int score = 2131300897;
        public static final int secondary = 2131300935;
        public static final int shadow01 = 2131301002;
        public static final int shadow02 = 2131301003;
        public static final int shadow03 = 2131301004;
        public static final int small = 2131301046;
        public static final int small2 = 2131301047;
        public static final int smile = 2131301051;
        public static final int square = 2131301092;
        public static final int start = 2131301107;
        public static final int strong = 2131301142;
        public static final int tail = 2131301245;
        public static final int tertiary = 2131301259;
        public static final int text = 2131301261;
        public static final int ultrastrong = 2131302700;
        public static final int v1 = 2131302749;
        public static final int v2 = 2131302750;
        public static final int v3 = 2131302751;
        public static final int v4 = 2131302752;
        public static final int v5 = 2131302753;
        public static final int view_render = 2131302986;
        public static final int view_tag_ignore_reset_font_family = 2131302999;
        public static final int wapImageHeight = 2131303101;
        public static final int wapImageWidth = 2131303102;
        public static final int warning = 2131303103;
        public static final int weak = 2131303112;
        public static final int xlarge = 2131303141;
        public static final int xxlarge = 2131303142;
        public static final int xxxlarge = 2131303143;
        public static final int yellow = 2131303145;

        private id() {
        }

        static {
            image_url = 2131297802;
        }
    }

    public static final class drawable {
        public static final int avatar_default_normal = 2131230867;
        public static final int background_tab = 2131230885;
        public static final int qyc_collection_img_mask = 2131232434;
        public static final int tab_strip_gradient_indicator = 2131232896;
        public static final int tab_strip_indicator = 2131232897;
        public static final int tab_strip_smile_indicator = 2131232898;

        private drawable() {
        }
    }

    public static final class color {
        public static final int black = 2131099760;
        public static final int default_grean = 2131100545;
        public static final int tab_color;
        public static final int tab_strip_indicator_gradient_end_color = 2131101792;
        public static final int tab_strip_indicator_gradient_start_color = 2131101793;

        private color() {
        }

        static {
            tab_color = 2131101790;
        }
    }
}
