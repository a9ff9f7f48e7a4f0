/*
 * Styles a TextView as one of several button looks, chosen by an integer from the PB_button_type
 * XML attribute or passed later to buildBgAndTextColor. Each look reads color strings from the
 * shared PsdkUIBean held by PsdkUIController and parses them with PBUtils; some also branch on
 * PBUtils.isUiDark. The richer looks build a StateListDrawable whose pressed entry layers a
 * press-cover shape over the normal shape, paired with a ColorStateList for the text. The simpler
 * looks go through buildSolidBtn for one flat rounded shape. Calling buildBgAndTextColor again
 * overwrites what the chosen look sets, but buildTextBtn sets only the text color, so an earlier
 * background stays.
 */
package psdk.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.velreren.android.video.ui.account.R;

public class PB extends TextView {
    public PB(Context context) {
        this(context, null);
    }

    public PB(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Passes 0 as the default style resource, so only attrs and the defStyle theme attribute can
     * supply button_type.
     */
    public PB(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle, 0);
    }

    /**
     * Used where a default style resource is also given; that resource is forwarded to init as a
     * further source for button_type.
     */
    public PB(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The attribute is resolved from attrs first, then from the defStyleAttr theme attribute,
        // then from defStyleRes; if none sets button_type, getInt returns 0 and the default green
        // look is built.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PB, defStyleAttr, defStyleRes);
        int btn = a.getInt(R.styleable.PB_button_type, 0);
        // Recycled before the look is built because only the integer is needed from the array.
        a.recycle();
        buildBgAndTextColor(btn);
    }

    /**
     * Public so callers can restyle at runtime. Values with no case here (0, 2, 6, 13, negatives,
     * anything above 22) reach the default branch, which builds a flat green button with corner
     * 25. Example: type 3 calls buildGreenBtn(2, true), giving a two-stop gradient with corner 2,
     * while type 19 calls buildGreenBtn(2, false) for a flat fill with the same corner.
     */
    public void buildBgAndTextColor(int type) {
        switch (type) {
            // White Button - normal
            case 1:
                buildWhiteBtn();
                break;
            case 3:
                buildLiteGreenBtn();
                break;
            case 4:
                buildLiteWhiteBtn();
                break;
            case 5:
                buildWhiteGradientBtn(2);
                break;
            case 7:
                buildBlueGreenBtn(8, false);
                break;
            // Bind Button
            case 8:
                buildBindBtn(3);
                break;
            // UnBind Button
            case 9:
                buildUnBindBtn(3);
                break;
            case 10:
                buildUnBindBtn(4);
                break;
            case 11:
                buildWhiteBtn(25, true);
                break;
            case 12:
                buildBlueGreenBtn(8, true);
                break;
            // Text Button - green text
            case 14:
                buildTextBtn();
                break;
            case 15:
                buildBlueGreenBtn(4, false);
                break;
            case 16:
                buildDialogBubble(true);
                break;
            case 17:
                buildUnBindBtn(8);
                break;
            case 18:
                buildTransBtn();
                break;
            case 19:
                buildGreenBtn(2, false);
                break;
            case 20:
                buildDialogBubble(false);
                break;
            case 21:
                buildOtherLoginButton();
                break;
            case 22:
                buildMasterDeviceBtn(4);
                break;
            // Green Button - normal
            default:
                buildGreenBtn();
                break;
        }
    }

    /**
     * Flat button with corner 8: the background is a fixed color that switches on dark mode, and
     * the text comes from textColorLevel1; there is no pressed or disabled variation.
     */
    private void buildOtherLoginButton() {
        PsdkUIBean bean = PsdkUIController.getInstance().getUIBean();
        int defaultColor = PBUtils.parseColor("#14000000");
        int bg = PBUtils.isUiDark() ? PBUtils.parseColor("#14FFFFFF") : defaultColor;
        int mobileOtherButton = PBUtils.parseColor(bean.textColorLevel1);
        buildSolidBtn(8, bg, mobileOtherButton);
    }

    /**
     * Same shape as buildOtherLoginButton, but both colors come from the bean's mobileOtherButton
     * fields and do not depend on dark mode here.
     */
    private void buildTransBtn() {
        PsdkUIBean bean = PsdkUIController.getInstance().getUIBean();
        int bg = PBUtils.parseColor(bean.mobileOtherButtonBg);
        int mobileOtherButton = PBUtils.parseColor(bean.mobileOtherButton);
        buildSolidBtn(8, bg, mobileOtherButton);
    }

    private void buildGreenBtn() {
        buildGreenBtn(25, false);
    }

    /**
     * Uses the bean's New gradient fields. The end color is parsed twice, so the gradient has
     * three evenly spaced stops at 0, 0.5 and 1, and it reaches the end color halfway and holds
     * it. isBlack only changes the disabled text color.
     */
    private void buildBlueGreenBtn(int corner, boolean isBlack) {
        int cornerPx = PBUtils.dip2px(corner);
        PsdkUIBean bean = PsdkUIController.getInstance().getUIBean();
        int green_btn_start_color = PBUtils.parseColor(bean.greenBtnStartColorNew);
        int green_btn_end_color = PBUtils.parseColor(bean.greenBtnEndColorNew);
        int green_btn_end_color_1 = PBUtils.parseColor(bean.greenBtnEndColorNew);

        int green_btn_disable_start_color = PBUtils.parseColor(bean.greenBtnDisStartColorNew);
        int green_btn_disable_end_color = PBUtils.parseColor(bean.greenBtnDisEndColorNew);
        int green_btn_disable_end_color_1 = PBUtils.parseColor(bean.greenBtnDisEndColorNew);
        // 正常颜色
        GradientDrawable background = new GradientDrawable(
                GradientDrawable.Orientation.BL_TR,
                new int[]{green_btn_start_color, green_btn_end_color, green_btn_end_color_1});
        background.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        background.setCornerRadius(cornerPx);

        // 不可点击下
        GradientDrawable disableGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                new int[]{green_btn_disable_start_color, green_btn_disable_end_color, green_btn_disable_end_color_1});
        disableGradientDrawable.setCornerRadius(cornerPx);

        // 按下操作 push
        GradientDrawable pushGradientDrawable = new GradientDrawable();
        pushGradientDrawable.setColor(PBUtils.parseColor(bean.greenBtnPressCoverColor));
        pushGradientDrawable.setCornerRadius(cornerPx);
        // The press cover is drawn on top of the normal gradient, so the pressed look is the
        // gradient seen through the cover.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{background, pushGradientDrawable});

        // A StateListDrawable uses the first entry whose state set matches. The pressed entry must
        // therefore come before the enabled one, or a pressed enabled button would match enabled
        // and show no press feedback.
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed}, layerDrawable);
        bg.addState(new int[]{android.R.attr.state_enabled}, background);
        //注意，不可点击态, 只用一个属性， 取反，使用-来标识，取反的话，无法控制两个属性
        bg.addState(new int[]{-android.R.attr.state_enabled}, disableGradientDrawable);
        bg.addState(new int[]{}, background);
        setBackground(bg);

        int normalTextColor = PBUtils.parseColor(bean.greenBtnNormalTextColor);
        // The disabled text color depends on dark mode. When isBlack is true it is replaced by a
        // fixed color when the colors array is built below.
        int disableTextColor = PBUtils.parseColor(PBUtils.isUiDark() ? "#80DFE3EB" : "#80FFFFFF");
        int pushTextColor = PBUtils.parseColor(bean.greenBtnPressTextColor);
        // 正常颜色，不可点击颜色，按下颜色,默认颜色
        int[] colors = new int[]{normalTextColor, isBlack ? PBUtils.parseColor("#66FFFFFF") : disableTextColor, pushTextColor, normalTextColor};
        // Each row of states pairs with the entry at the same index in colors; ColorStateList also
        // uses the first matching row.
        int[][] states = new int[][]{{android.R.attr.state_enabled}, {-android.R.attr.state_enabled},
                {android.R.attr.state_pressed}, {}};

        ColorStateList colorStateList = new ColorStateList(states, colors);
        setTextColor(colorStateList);
    }

    /**
     * isBlack selects a two-stop BL_TR gradient from greenBtnStartColor and greenBtnEndColor;
     * otherwise the fill is flat greenBtnNormalColor. The disabled shape is flat
     * greenBtnDisableColor in both cases.
     */
    private void buildGreenBtn(int corner, boolean isBlack) {
        int cornerPx = PBUtils.dip2px(corner);
        PsdkUIBean bean = PsdkUIController.getInstance().getUIBean();
        // 正常颜色
        GradientDrawable background;
        if (isBlack) {
            int green_btn_start_color = PBUtils.parseColor(bean.greenBtnStartColor);
            int green_btn_end_color = PBUtils.parseColor(bean.greenBtnEndColor);
            background = new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                    new int[]{green_btn_start_color, green_btn_end_color});
            background.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        } else {
            background = new GradientDrawable();
            background.setColor(PBUtils.parseColor(bean.greenBtnNormalColor));
        }
        // Set after the branch so that both kinds of background get the same radius as the
        // disabled and press shapes.
        background.setCornerRadius(cornerPx);

        // 不可点击下
        GradientDrawable disableGradientDrawable = new GradientDrawable();
        disableGradientDrawable.setColor(PBUtils.parseColor(bean.greenBtnDisableColor));
        disableGradientDrawable.setCornerRadius(cornerPx);

        // 按下操作 push
        GradientDrawable pushGradientDrawable = new GradientDrawable();
        pushGradientDrawable.setColor(PBUtils.parseColor(bean.greenBtnPressCoverColor));
        pushGradientDrawable.setCornerRadius(cornerPx);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{background, pushGradientDrawable});

        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed}, layerDrawable);
        bg.addState(new int[]{android.R.attr.state_enabled}, background);
        //注意，不可点击态, 只用一个属性， 取反，使用-来标识，取反的话，无法控制两个属性
        bg.addState(new int[]{-android.R.attr.state_enabled}, disableGradientDrawable);
        bg.addState(new int[]{}, background);
        setBackground(bg);

        int normalTextColor = PBUtils.parseColor(bean.greenBtnNormalTextColor);
        int disableTextColor = PBUtils.parseColor(bean.greenBtnDisableTextColor);
        int pushTextColor = PBUtils.parseColor(bean.greenBtnPressTextColor);
        // 正常颜色，不可点击颜色，按下颜色,默认颜色
        int[] colors = new int[]{normalTextColor, disableTextColor, pushTextColor, normalTextColor};
        int[][] states = new int[][]{{android.R.attr.state_enabled}, {-android.R.attr.state_enabled},
                {android.R.attr.state_pressed}, {}};

        ColorStateList colorStateList = new ColorStateList(states, colors);
        setTextColor(colorStateList);
    }

    private void buildWhiteBtn() {
        buildWhiteBtn(25, false);
    }

    /**
     * isBlack switches every normal and disabled color to the bean's Lite variants. The press
     * cover color is shared. The normal and disabled shapes get a stroke of 1 passed through
     * dip2px, and the cover has no stroke.
     */
    private void buildWhiteBtn(int corner, boolean isBlack) {
        int borderPx = PBUtils.dip2px(1.0F);
        int cornerPx = PBUtils.dip2px(corner);
        // 正常颜色
        PsdkUIBean bean = PsdkUIController.getInstance().getUIBean();
        GradientDrawable normalGradientDrawable = new GradientDrawable();
        normalGradientDrawable.setCornerRadius(cornerPx);
        normalGradientDrawable.setColor(PBUtils.parseColor(isBlack ? bean.whiteBtnLiteNormalColor : bean.whiteBtnNormalColor));
        normalGradientDrawable.setStroke(borderPx, PBUtils.parseColor(isBlack ? bean.whiteBtnLiteStrokeNormalColor : bean.whiteBtnStrokeNormalColor));

        // 不可点击下
        GradientDrawable disableGradientDrawable = new GradientDrawable();
        disableGradientDrawable.setColor(PBUtils.parseColor(isBlack ? bean.whiteBtnLiteDisbleColor : bean.whiteBtnDisableColor));
        disableGradientDrawable.setCornerRadius(cornerPx);
        disableGradientDrawable.setStroke(borderPx, PBUtils.parseColor(isBlack ? bean.whiteBtnLiteStrokeDisableColor : bean.whiteBtnStrokeDisableColor));

        // 按下操作 push
        GradientDrawable pushGradientDrawable = new GradientDrawable();
        pushGradientDrawable.setColor(PBUtils.parseColor(bean.whiteBtnPressCoverColor));
        pushGradientDrawable.setCornerRadius(cornerPx);
        // The cover is drawn over the whole normal shape, stroke included, so a pressed button
        // keeps its border under the cover.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{normalGradientDrawable, pushGradientDrawable});

        //白色背景选择器
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed}, layerDrawable);
        bg.addState(new int[]{android.R.attr.state_enabled}, normalGradientDrawable);
        bg.addState(new int[]{-android.R.attr.state_enabled}, disableGradientDrawable);
        bg.addState(new int[]{}, normalGradientDrawable);
        setBackground(bg);

        int normalTextColor = PBUtils.parseColor(isBlack ? bean.whiteBtnLiteNormalTextColor : bean.whiteBtnNormalTextColor);
        int disableTextColor = PBUtils.parseColor(isBlack ? bean.whiteBtnLiteDisableTextColor : bean.whiteBtnDisableTextColor);
        // 正常颜色，不可点击颜色，默认颜色
        int[] colors = new int[]{normalTextColor, disableTextColor, normalTextColor};
        int[][] states = new int[][]{{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}, {}};
        //文字颜色选择器
        ColorStateList textColor = new ColorStateList(states, colors);
        setTextColor(textColor);
    }

    /**
     * Draws an outlined look: a green gradient at the bottom and a white shape on top, inset on
     * every side so that only a rim of the gradient shows. There is no state list, so pressed and
     * disabled look the same as normal.
     */
    private void buildWhiteGradientBtn(int corner) {
        int cornerPx = PBUtils.dip2px(corner);
        PsdkUIBean bean = PsdkUIController.getInstance().getUIBean();
        int greenBtnStartColor = PBUtils.parseColor(bean.greenBtnStartColor);
        int greenBtnEndColor = PBUtils.parseColor(bean.greenBtnEndColor);
        //正常颜色
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                new int[]{greenBtnStartColor, greenBtnEndColor});
        background.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        background.setCornerRadius(cornerPx);

        // 控制gradientDrawable的宽度
        GradientDrawable whiteGradientDrawable = new GradientDrawable();
        whiteGradientDrawable.setColor(PBUtils.parseColor(bean.whiteBtnNormalColor));
        // The radius is a raw 1 with no dip2px conversion, unlike the outer corner.
        whiteGradientDrawable.setCornerRadius(1);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{background, whiteGradientDrawable});
        int layerDrawableInset = PBUtils.dip2px(1.5f);
        //设置笔画的宽度
        layerDrawable.setLayerInset(1, layerDrawableInset, layerDrawableInset, layerDrawableInset, layerDrawableInset);
        setBackground(layerDrawable);

        int normalTextColor = PBUtils.parseColor(bean.whiteBtnNormalTextColor);
        setTextColor(normalTextColor);
    }

    /**
     * Corner 2 with the gradient fill, the same result as type 19 apart from the fill.
     */
    private void buildLiteGreenBtn() {
        buildGreenBtn(2, true);
    }

    /**
     * Corner 2 with the Lite white colors from the bean.
     */
    private void buildLiteWhiteBtn() {
        buildWhiteBtn(2, true);
    }

    /**
     * The background is one of two fixed ARGB literals chosen by dark mode, not a bean color. The
     * text uses greenTextColor.
     */
    public void buildBindBtn(int corner) {
        PsdkUIBean bean = PsdkUIController.getInstance().getUIBean();
        //normalColor与主题模式有关
        int normalColor = PBUtils.isUiDark() ? 0xFF172E25 : 0xFFE4FAE9;
        int textColor = PBUtils.parseColor(bean.greenTextColor);
        buildSolidBtn(corner, normalColor, textColor);
    }

    /**
     * Same gray background as buildMasterDeviceBtn; only the text level differs, Level1 here
     * against Level2 there.
     */
    public void buildUnBindBtn(int corner) {
        PsdkUIBean bean = PsdkUIController.getInstance().getUIBean();
        int normalColor = PBUtils.parseColor(bean.grayButtonBg);
        int textColor = PBUtils.parseColor(bean.textColorLevel1);
        buildSolidBtn(corner, normalColor, textColor);
    }

    public void buildMasterDeviceBtn(int corner) {
        PsdkUIBean bean = PsdkUIController.getInstance().getUIBean();
        int normalColor = PBUtils.parseColor(bean.grayButtonBg);
        int textColor = PBUtils.parseColor(bean.textColorLevel2);
        buildSolidBtn(corner, normalColor, textColor);
    }

    /**
     * Shared by the flat looks. The text color is a plain int, so it stays the same when the
     * button is pressed or disabled, and the single shape shows in every state.
     */
    private void buildSolidBtn(int corner, int normalColor, int textColor) {
        int cornerPx = PBUtils.dip2px(corner);
        GradientDrawable background = new GradientDrawable();
        background.setColor(normalColor);
        background.setCornerRadius(cornerPx);
        setBackground(background);
        setTextColor(textColor);
    }

    /**
     * Changes only the text color, so the background stays whatever XML or an earlier build call
     * set.
     */
    private void buildTextBtn() {
        PsdkUIBean bean = PsdkUIController.getInstance().getUIBean();
        int normalTextColor = PBUtils.parseColor(bean.greenTextColor);
        int defaultDisableTextColor = PBUtils.parseColor("#6600B32D");
        int disableTextColor = PBUtils.isUiDark() ? PBUtils.parseColor("#6619A63E") : defaultDisableTextColor;
        int pushTextColor = PBUtils.parseColor(bean.greenTextColor);
        int[] colors = new int[]{normalTextColor, disableTextColor, pushTextColor, normalTextColor};
        int[][] states = new int[][]{{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {}};
        ColorStateList textColor = new ColorStateList(states, colors);
        setTextColor(textColor);
    }

    /**
     * Builds a BL_TR gradient bubble. isPrimary selects between two color pairs, and each pair has
     * a dark-mode variant.
     */
    private void buildDialogBubble(boolean isPrimary) {
        PsdkUIBean bean = PsdkUIController.getInstance().getUIBean();
        int defaultLeftTopColor = PBUtils.parseColor("#FFFF7396");
        if (!isPrimary) {
            defaultLeftTopColor = PBUtils.parseColor("#FFF7E1C1");
        }
        // The dark check for the primary pair runs first; for a non-primary bubble the next check
        // overwrites it. Example: non-primary in dark mode takes the second dark literal, and
        // non-primary in light mode keeps the secondary default chosen above.
        int leftTopColor = PBUtils.isUiDark() ? PBUtils.parseColor("#FFD64D6F") : defaultLeftTopColor;
        if (!isPrimary) {
            leftTopColor = PBUtils.isUiDark() ? PBUtils.parseColor("#FFF2CF9D") : defaultLeftTopColor;
        }

        int rightDownColor = PBUtils.parseColor("#FFF5567D");
        if (!isPrimary) {
            rightDownColor = PBUtils.parseColor("#FFE6B673");
        }
        // This runs for both kinds of bubble. A non-primary bubble in dark mode briefly holds the
        // primary dark color until the next check replaces it; in light mode it keeps the
        // secondary color from above.
        rightDownColor = PBUtils.isUiDark() ? PBUtils.parseColor("#FFE65076") : rightDownColor;
        if (!isPrimary) {
            rightDownColor = PBUtils.isUiDark() ? PBUtils.parseColor("#FFD9A764") : rightDownColor;
        }
        int defaultDisableTextColor = PBUtils.parseColor("#FF663C00");
        int whiteColor = PBUtils.parseColor(bean.whiteBtnNormalColor);

        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{leftTopColor, rightDownColor});
        background.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners, so only the bottom-left corner gets the smaller 1 radius.
        background.setCornerRadii(new float[]{PBUtils.dip2px(4.0F), PBUtils.dip2px(4.0F),
                PBUtils.dip2px(4.0F), PBUtils.dip2px(4.0F), PBUtils.dip2px(4.0F), PBUtils.dip2px(4.0F),
                PBUtils.dip2px(1.0F), PBUtils.dip2px(1.0F)});
        setBackground(background);
        // A primary bubble uses the bean's white button color for its text; a secondary bubble
        // uses the fixed color held in defaultDisableTextColor.
        setTextColor(isPrimary ? whiteColor : defaultDisableTextColor);
    }

}
