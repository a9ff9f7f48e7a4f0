/*
 * A singleton of design tokens. Border widths, radii, spacing and widths are compile-time pixel
 * strings. Colors, sizes, gradients and shadows are each built by a private init function and
 * exposed through a lazily computed property that caches its first result for the life of the
 * object. Colors are UIColor day/night string pairs, the mask is an Int, and font sizes are UISize
 * pairs of a rem string and a px string. The inits depend on nothing outside this object except
 * parseInt, and the only token that calls other inits is the brand gradient.
 */
package com.velreren.qyui.component.token

/**
 * 全局参数
 */
object UIToken : BaseColorToken() {

    //glo/border/width
    const val qy_glo_border_width_m   = "2px"
    /**
     * These are const vals, so the compiler copies each string into every place that reads it.
     * Code that uses them must be recompiled for a new value to take effect.
     */
    const val qy_glo_border_width_s   = "1px"

    // glo/border/radius
    const val qy_glo_border_radius_xxs   = "6px"
    const val qy_glo_border_radius_xs   = "8px"
    /**
     * Declaration order is not size order. By value the radii run xxs 6, xs 8, s 10, m 12, l 16,
     * xl 24 px, so look up a step by name, not by its position here.
     */
    const val qy_glo_border_radius_l   = "16px"
    const val qy_glo_border_radius_m   = "12px"
    const val qy_glo_border_radius_s   = "10px"
    //glo/border/radius xl
    const val qy_glo_border_radius_xl   = "24px"
    /**
     * Although it sits among the radius constants, this is a spacing value. Its 4px equals
     * qy_glo_space_1x and qy_glo_width_1x, but it is a separate constant, so editing one does not
     * change the others.
     */
    const val qy_ali_space_vertical_s = "4px"

    // glo/space
    const val qy_glo_space_1                   = "1px"
    /**
     * These one-off values (1, 5, 9, 13, 14 px) are off the 4px grid that the Nx constants below
     * follow.
     */
    const val qy_glo_space_5 = "5px"
    const val qy_glo_space_9 = "9px"
    const val qy_glo_space_13  = "13px"
    const val qy_glo_space_14  = "14px"

    // glo/space/1-17x
    const val qy_glo_space_1x                   = "4px"
    /**
     * Each Nx spacing is N times 4px. For example, 7x is 7×4 = 28px and the last step, 17x, is
     * 68px. Keep that rule if steps are added or changed.
     */
    const val qy_glo_space_2x = "8px"
    const val qy_glo_space_3x  = "12px"
    const val qy_glo_space_4x  = "16px"
    const val qy_glo_space_5x  = "20px"
    const val qy_glo_space_6x  = "24px"
    const val qy_glo_space_7x  = "28px"
    const val qy_glo_space_8x  = "32px"
    const val qy_glo_space_9x  = "36px"
    const val qy_glo_space_10x  = "40px"
    const val qy_glo_space_11x  = "44px"
    const val qy_glo_space_12x  = "48px"
    const val qy_glo_space_13x  = "52px"
    const val qy_glo_space_14x  = "56px"
    const val qy_glo_space_15x  = "60px"
    const val qy_glo_space_16x  = "64px"
    const val qy_glo_space_17x  = "68px"

    // glo/width/1-18x
    const val qy_glo_width_1x = "4px"
    /**
     * Width uses the same 4px ladder as spacing but goes one step further, to 18x = 72px. For N
     * from 1 to 17, width_Nx and space_Nx hold the same string as independent constants.
     */
    const val qy_glo_width_2x = "8px"
    const val qy_glo_width_3x = "12px"
    const val qy_glo_width_4x = "16px"
    const val qy_glo_width_5x = "20px"
    const val qy_glo_width_6x = "24px"
    const val qy_glo_width_7x = "28px"
    const val qy_glo_width_8x = "32px"
    const val qy_glo_width_9x = "36px"
    const val qy_glo_width_10x = "40px"
    const val qy_glo_width_11x = "44px"
    const val qy_glo_width_12x = "48px"
    const val qy_glo_width_13x = "52px"
    const val qy_glo_width_14x = "56px"
    const val qy_glo_width_15x = "60px"
    const val qy_glo_width_16x = "64px"
    const val qy_glo_width_17x = "68px"
    const val qy_glo_width_18x = "72px"

    /**=====================================  Quish default values Start =====================================  **/
    // 遮罩颜色
    private fun qy_ali_color_mask_1_init(): Int      = (8 shl 24) or parseInt("#000000")

    // textColor
    private fun qy_ali_color_text_primary_init(): UIColor   = UIColor(
        day =  "#CC000000",
        night = "#E5FFFFFF"
    )

    // textColor
    private fun qy_ali_color_text_white01_init(): UIColor   = UIColor(
        day =  "#FFF8FAFF",
        night = "#FFF8FAFF"
    )

    // textColor
    private fun qy_ali_color_text_secondary_init(): UIColor   = UIColor(
        day =  "#73000000",
        night = "#BFFFFFFF"
    )

    // textColor
    private fun qy_ali_color_text_tertiary_init(): UIColor   = UIColor(
        day =  "#40000000",
        night = "#80FFFFFF"
    )

    // textColor
    private fun qy_ali_color_text_anti_init(): UIColor   = UIColor(
        day =  "#FFFFFFFF",
        night = "#E5000000"
    )

    // 品牌色辅色，黄色
    private fun qy_ali_color_yellow_2_init(): UIColor   = UIColor(
        day =  "#FFEABB00",
        night = "#FFEABB00"
    )

    // 品牌色主色
    private fun qy_ali_color_brand_1_init(): UIColor   = UIColor(
        day =  "#FFFFA400",
        night = "#FFFFB400"
    )

    // 品牌色次要色
    private fun qy_ali_color_brand_2_init(): UIColor   = UIColor(
        day =  "#FFFFCC00",
        night = "#FFFFCC00"
    )

    // 品牌色辅助色
    private fun qy_ali_color_brand_3_init(): UIColor   = UIColor(
        day =  "#FFEABB00",
        night = "#FFEABB00"
    )

    /**
     * Every color init builds a new UIColor from a day string and a night string. The choice
     * between the two strings is never made here.
     */
    private fun qy_ali_color_bg_primary_init(): UIColor   = UIColor(
        day =  "#FFFFFFFF",
        night = "#FF1A1A1A"
    )

    private fun qy_ali_color_group_bg_primary_init(): UIColor   = UIColor(
        day =  "#FFFBFBFB",
        night = "#FF1A1A1A"
    )

    private fun qy_ali_color_group_bg_secondary_init(): UIColor   = UIColor(
        day =  "#FFF2F2F2",
        night = "#FF121212"
    )

    /**
     * The weak opaque fill has exactly the same day and night strings as the weak alpha fill,
     * border_primary and feedback_press. They are four separate functions, so if they must stay
     * equal, edit them together.
     */
    private fun qy_ali_color_opaque_fill_weak_init(): UIColor   = UIColor(
        day =  "#0D000000",
        night = "#26FFFFFF",
    )

    /**
     * This pair matches qy_ali_color_alpha_fill_middle exactly and is kept separately.
     */
    private fun qy_ali_color_opaque_fill_middle_init(): UIColor   = UIColor(
        day =  "#40000000",
        night = "#4DFFFFFF",
    )

    private fun qy_ali_color_opaque_fill_strong_init(): UIColor   = UIColor(
        day =  "#BF000000",
        night = "#BFFFFFFF"
    )

    private fun qy_ali_color_opaque_fill_ultrastrong_init(): UIColor   = UIColor(
        day =  "#FF000000",
        night = "#F7FFFFFF"
    )

    /**
     * Day and night are identical here, so this fill looks the same in both modes.
     */
    private fun qy_ali_color_opaque_fill_white_init(): UIColor   = UIColor(
        day =  "#F7FFFFFF",
        night = "#F7FFFFFF",
    )

    private fun qy_ali_color_alpha_fill_weak_init(): UIColor   = UIColor(
        day =  "#0D000000",
        night = "#26FFFFFF",
    )

    private fun qy_ali_color_alpha_fill_middle_init(): UIColor   = UIColor(
        day =  "#40000000",
        night = "#4DFFFFFF",
    )

    private fun qy_ali_color_border_primary_init(): UIColor   = UIColor(
        day =  "#0D000000",
        night = "#26FFFFFF",
    )

    /**
     * This uses the same base digits as border_primary (000000 by day, FFFFFF by night) with a
     * larger leading pair: 1A against 0D, and 33 against 26.
     */
    private fun qy_ali_color_border_secondary_init(): UIColor   = UIColor(
        day =  "#1A000000",
        night = "#33FFFFFF",
    )

    private fun qy_ali_color_feedback_press_init(): UIColor   = UIColor(
        day =  "#0D000000",
        night = "#26FFFFFF",
    )

    private fun qy_ali_color_golden_1_init(): UIColor   = UIColor(
        day =  "#FFFFCC00",
        night = "#FFFFCC00"
    )

    /**
     * This is not a copy of text_anti. Its day string is #F7FFFFFF rather than #FFFFFFFF, and its
     * night string is #F7000000 rather than #E5000000.
     */
    private fun qy_ali_color_icon_anti_init(): UIColor   = UIColor(
        day =  "#F7FFFFFF",
        night = "#F7000000"
    )
    /**
     * The primary, secondary and tertiary icon colors repeat the strings of the matching text
     * colors, but each is its own function.
     */
    private fun qy_ali_color_icon_primary_init(): UIColor   = UIColor(
        day =  "#CC000000",
        night = "#E5FFFFFF",
    )

    private fun qy_ali_color_icon_secondary_init(): UIColor   = UIColor(
        day =  "#73000000",
        night = "#BFFFFFFF",
    )

    private fun qy_ali_color_icon_tertiary_init(): UIColor   = UIColor(
        day =  "#40000000",
        night = "#80FFFFFF",
    )

    /**
     * error_1 and error_2 share the digits F85959. They differ only in the leading pair, FF
     * against 1A, and each uses one value for both day and night.
     */
    private fun qy_ali_color_error_1_init(): UIColor   = UIColor(
        day =  "#FFF85959",
        night = "#FFF85959"
    )

    private fun qy_ali_color_error_2_init(): UIColor   = UIColor(
        day =  "#1AF85959",
        night = "#1AF85959"
    )

    /**
     * golden_2 and golden_3 reuse golden_1's FFCC00 digits with leading pairs 1A and 0D, and they
     * do not vary between day and night.
     */
    private fun qy_ali_color_golden_2_init(): UIColor   = UIColor(
        day =  "#1AFFCC00",
        night = "#1AFFCC00"
    )

    private fun qy_ali_color_golden_3_init(): UIColor   = UIColor(
        day =  "#0DFFCC00",
        night = "#0DFFCC00"
    )


    /**
     * The orange pair matches the warning pair string for string: 1 with 1 and 2 with 2. These are
     * independent functions.
     */
    private fun qy_ali_color_orange_1_init(): UIColor   = UIColor(
        day =  "#FFFF950A",
        night = "#FFFF950A"
    )

    private fun qy_ali_color_orange_2_init(): UIColor   = UIColor(
        day =  "#1AFF950A",
        night = "#1AFF950A"
    )

    private fun qy_ali_color_warning_1_init(): UIColor   = UIColor(
        day =  "#FFFF950A",
        night = "#FFFF950A"
    )

    private fun qy_ali_color_warning_2_init(): UIColor   = UIColor(
        day =  "#1AFF950A",
        night = "#1AFF950A"
    )

    // 渐变
    private fun qy_ali_color_gradient_brand_init(): UIGradient   = UIGradient(
        day = qy_ali_color_gradient_init(),
        night = "linear-gradient(135deg, ${qy_ali_color_brand_1_init()} 0%, ${qy_ali_color_yellow_2_init()} 100%)"
    )

    // 排版，字体大小
     private fun qy_glo_font_size_cn_1_init():UISize = UISize("1.1rem", "11px")
     /**
      * In every UISize here the px string is the rem number times 10. For example, 1.334rem gives
      * 13.34px, and 2.8rem gives 28px. Keep both arguments in step when editing.
      */
     private fun qy_glo_font_size_cn_2_init():UISize = UISize("1.334rem", "13.34px")
     private fun qy_glo_font_size_cn_2_1_init():UISize = UISize( "1.3rem", "13px")
     private fun qy_glo_font_size_cn_3_init():UISize = UISize("1.5rem", "15px")
     private fun qy_glo_font_size_btn_1_init():UISize = UISize("1.334rem", "13.34px")
     /**
      * cn_3_1, cn_3_2 and number_1 all give 1.6rem/16px. cn_4, cn_4_1 and cn_4_2 give 18px, cn_5
      * and its variants give 20px, and cn_6 and cn_6_1 give 24px. Each call still creates its own
      * UISize.
      */
     private fun qy_glo_font_size_cn_3_1_init():UISize = UISize("1.6rem", "16px")
     private fun qy_glo_font_size_cn_3_2_init():UISize = UISize("1.6rem", "16px")
     private fun qy_glo_font_size_number_1_init():UISize = UISize("1.6rem", "16px")
     private fun qy_glo_font_size_cn_4_init():UISize = UISize("1.8rem", "18px")
     private fun qy_glo_font_size_btn_2_init():UISize = UISize("1.5rem", "15px")
     private fun qy_glo_font_size_cn_4_1_init():UISize = UISize("1.8rem", "18px")
     private fun qy_glo_font_size_cn_4_2_init():UISize = UISize("1.8rem", "18px")

     private fun qy_glo_font_size_cn_5_init():UISize = UISize("2rem", "20px")
     private fun qy_glo_font_size_cn_5_1_init():UISize = UISize("2rem", "20px")
     private fun qy_glo_font_size_cn_5_2_init():UISize = UISize("2rem", "20px")

     private fun qy_glo_font_size_cn_6_init():UISize = UISize("2.4rem", "24px")
     private fun qy_glo_font_size_cn_6_1_init():UISize  = UISize("2.4rem", "24px")
     /**
      * The distinct sizes in this group are 11, 13, 13.34, 15, 16, 18, 20, 24, 28, 32 and 40 px.
      * cn_6_2 and cn_7_2 continue that scale above 24px.
      */
     private fun qy_glo_font_size_cn_6_2_init():UISize = UISize( "2.8rem", "28px")
     private fun qy_glo_font_size_cn_7_2_init():UISize  = UISize("3.2rem", "32px")
     private fun qy_glo_font_size_cn_8_init():UISize = UISize("4rem", "40px")

    // 尺寸，图标尺寸
    private fun qy_ali_width_icon_xs_init(): String   = "12px"
    /**
     * The icon widths step by 4px from 12 to 28. Unlike the font sizes, they are plain px strings
     * with no rem form.
     */
    private fun qy_ali_width_icon_s_init(): String   = "16px"
    private fun qy_ali_width_icon_m_init(): String   = "20px"
    private fun qy_ali_width_icon_l_init(): String   = "24px"
    private fun qy_ali_width_icon_xl_init(): String   = "28px"

    // 间距
    private fun  qy_ali_space_padding_default_init(): String   = "16px"

    /**
     * This plain string becomes the value of a lazy property, as the icon widths do. It has no
     * day/night or rem variant.
     */
    private fun  qy_ali_space_grmargin_horizontal_a_init(): String   = "24px"

    // 渐变
    private fun qy_ali_color_gradient_init(): String   = "linear-gradient(135deg, #FFFFA400 0%, #FFFFCC00 100%)"

    // box-shadow初始化
    private fun qy_glo_shadow_1_init(): UIShadow   = UIShadow("0px 1px 0px")
    /**
     * Each string holds three lengths in CSS box-shadow order: x offset, y offset, blur. Shadow 1
     * has no blur, and shadows 2 and 3 share a 2px offset but blur 4px and 10px. No color is
     * passed to UIShadow here.
     */
    private fun qy_glo_shadow_2_init(): UIShadow   = UIShadow("0px 2px 4px")
    private fun qy_glo_shadow_3_init(): UIShadow   = UIShadow("0px 2px 10px")
    /**=====================================  Quish default values End =====================================  **/

    /**=====================================  Quish tokens Start =====================================  **/
    val qy_ali_width_icon_xs     by lazy(LazyThreadSafetyMode.NONE) {
        // Each token runs its init on first read and keeps that result. LazyThreadSafetyMode.NONE
        // takes no lock, so the same token read for the first time from several threads at once is
        // not guarded and its init may run more than once.
        qy_ali_width_icon_xs_init() }
    val qy_ali_width_icon_s      by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_width_icon_s_init() }
    val qy_ali_space_padding_default     by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_space_padding_default_init() }
    val qy_ali_space_grmargin_horizontal_a     by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_space_grmargin_horizontal_a_init() }
    val qy_ali_width_icon_m     by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_width_icon_m_init() }
    val qy_ali_width_icon_l     by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_width_icon_l_init() }
    val qy_ali_width_icon_xl    by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_width_icon_xl_init() }

    /**
     * Unlike the colors around it, the mask is an Int with one value for both modes. Its high byte
     * comes from 8 shl 24, which is 0x08000000 (134217728), OR-ed with the result of parseInt on a
     * six-digit hex string.
     */
    val qy_ali_color_mask_1     by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_mask_1_init() }

    /**
     * brand_1 is one of the few accent colors that changes between modes: FFA400 by day and FFB400
     * by night, both with an FF leading pair.
     */
    val qy_ali_color_brand_1     by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_brand_1_init() }
    val qy_ali_color_group_bg_primary     by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_group_bg_primary_init() }
    val qy_ali_color_group_bg_secondary     by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_group_bg_secondary_init() }

    val qy_ali_color_opaque_fill_weak   by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_opaque_fill_weak_init() }
    val qy_ali_color_opaque_fill_middle   by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_opaque_fill_middle_init() }
    val qy_ali_color_opaque_fill_strong   by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_opaque_fill_strong_init() }
    val qy_ali_color_opaque_fill_ultrastrong   by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_opaque_fill_ultrastrong_init() }
    val qy_ali_color_opaque_fill_white    by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_opaque_fill_white_init() }

    val qy_ali_color_alpha_fill_weak   by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_alpha_fill_weak_init() }
    val qy_ali_color_alpha_fill_middle   by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_alpha_fill_middle_init() }

    val qy_ali_color_border_primary    by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_border_primary_init() }
    val qy_ali_color_border_secondary    by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_border_secondary_init() }
    val qy_ali_color_feedback_press   by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_feedback_press_init() }

    /**
     * golden_1 holds the same strings as brand_2 (#FFFFCC00 for both modes), but the two are built
     * and cached independently.
     */
    val qy_ali_color_golden_1   by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_golden_1_init() }

    val qy_ali_color_text_primary   by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_text_primary_init() }

    val qy_ali_color_text_white01   by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_text_white01_init() }


    val qy_ali_color_text_secondary     by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_text_secondary_init() }
    val qy_ali_color_text_tertiary     by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_text_tertiary_init() }
    val qy_ali_color_text_anti     by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_text_anti_init() }
    val qy_ali_color_icon_anti     by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_icon_anti_init() }
    val qy_ali_color_icon_primary     by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_icon_primary_init() }
    val qy_ali_color_icon_secondary     by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_icon_secondary_init() }
    val qy_ali_color_icon_tertiary     by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_icon_tertiary_init() }



    /**
     * The plain background and the grouped primary background share the night value #FF1A1A1A but
     * differ by day (#FFFFFFFF against #FFFBFBFB).
     */
    val qy_ali_color_bg_primary     by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_bg_primary_init() }
    val qy_ali_color_error_1     by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_error_1_init()
    }
    val qy_ali_color_error_2     by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_error_2_init() }
    val qy_ali_color_golden_2     by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_golden_2_init() }
    val qy_ali_color_golden_3     by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_golden_3_init() }
    val qy_ali_color_orange_1     by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_orange_1_init() }
    val qy_ali_color_orange_2     by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_orange_2_init() }
    val qy_ali_color_warning_1     by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_warning_1_init() }
    val qy_ali_color_warning_2     by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_warning_2_init() }
    /**
     * yellow_2 and brand_3 give identical #FFEABB00 pairs from separate inits.
     */
    val qy_ali_color_yellow_2 by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_yellow_2_init() }
    val qy_ali_color_brand_2 by lazy(LazyThreadSafetyMode.NONE){
        qy_ali_color_brand_2_init() }
    val qy_ali_color_brand_3 by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_brand_3_init() }
    /**
     * Reading this token also runs brand_1, yellow_2 and the gradient string init afresh, so it
     * does not reuse the brand_1 or yellow_2 values already cached. The night string embeds those
     * two UIColor objects through string templates, so its text depends on how UIColor converts to
     * a string. The day side uses a fixed CSS gradient string.
     */
    val qy_ali_color_gradient_brand by lazy(LazyThreadSafetyMode.NONE) {
        qy_ali_color_gradient_brand_init() }

    /**
     * Each font size is cached on its own. Tokens with equal values, such as cn_3_1 and cn_3_2,
     * are still distinct UISize instances.
     */
    val qy_glo_font_size_cn_1 by lazy(LazyThreadSafetyMode.NONE) { qy_glo_font_size_cn_1_init() }
    val qy_glo_font_size_cn_2 by lazy(LazyThreadSafetyMode.NONE) { qy_glo_font_size_cn_2_init() }
    val qy_glo_font_size_cn_2_1 by lazy(LazyThreadSafetyMode.NONE) { qy_glo_font_size_cn_2_1_init() }
    val qy_glo_font_size_cn_3 by lazy(LazyThreadSafetyMode.NONE) { qy_glo_font_size_cn_3_init() }
    val qy_glo_font_size_btn_1 by lazy(LazyThreadSafetyMode.NONE) { qy_glo_font_size_btn_1_init() }
    val qy_glo_font_size_cn_3_1 by lazy(LazyThreadSafetyMode.NONE) { qy_glo_font_size_cn_3_1_init() }
    val qy_glo_font_size_cn_3_2 by lazy(LazyThreadSafetyMode.NONE) { qy_glo_font_size_cn_3_2_init() }
    val qy_glo_font_size_number_1 by lazy(LazyThreadSafetyMode.NONE) { qy_glo_font_size_number_1_init() }
    val qy_glo_font_size_cn_4 by lazy(LazyThreadSafetyMode.NONE) { qy_glo_font_size_cn_4_init() }
    val qy_glo_font_size_btn_2 by lazy(LazyThreadSafetyMode.NONE) { qy_glo_font_size_btn_2_init() }
    val qy_glo_font_size_cn_4_1 by lazy(LazyThreadSafetyMode.NONE) { qy_glo_font_size_cn_4_1_init() }
    val qy_glo_font_size_cn_4_2 by lazy(LazyThreadSafetyMode.NONE) { qy_glo_font_size_cn_4_2_init() }

    val qy_glo_font_size_cn_5 by lazy(LazyThreadSafetyMode.NONE) { qy_glo_font_size_cn_5_init() }
    val qy_glo_font_size_cn_5_1 by lazy(LazyThreadSafetyMode.NONE) { qy_glo_font_size_cn_5_1_init() }
    val qy_glo_font_size_cn_5_2 by lazy(LazyThreadSafetyMode.NONE) { qy_glo_font_size_cn_5_2_init() }

    val qy_glo_font_size_cn_6 by lazy(LazyThreadSafetyMode.NONE) { qy_glo_font_size_cn_6_init() }
    val qy_glo_font_size_cn_6_1 by lazy(LazyThreadSafetyMode.NONE) { qy_glo_font_size_cn_6_1_init() }
    val qy_glo_font_size_cn_6_2 by lazy(LazyThreadSafetyMode.NONE) { qy_glo_font_size_cn_6_2_init() }
    val qy_glo_font_size_cn_7_2 by lazy(LazyThreadSafetyMode.NONE) { qy_glo_font_size_cn_7_2_init() }
    val qy_glo_font_size_cn_8 by lazy(LazyThreadSafetyMode.NONE) { qy_glo_font_size_cn_8_init() }

    /**
     * The shadows follow the same lazy caching as the other tokens and build a UIShadow from the
     * strings above only on first read.
     */
    val qy_glo_shadow_1 by lazy(LazyThreadSafetyMode.NONE) { qy_glo_shadow_1_init() }
    val qy_glo_shadow_2 by lazy(LazyThreadSafetyMode.NONE) { qy_glo_shadow_2_init() }
    val qy_glo_shadow_3 by lazy(LazyThreadSafetyMode.NONE) { qy_glo_shadow_3_init() }
    /**=====================================  Quish tokens End =====================================  **/
}
