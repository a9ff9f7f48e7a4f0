/*
 * Text view whose text color, and for the dialog-button levels also a pressed-state background, is
 * chosen by a numeric level. The level comes from the textcolor_level XML attribute (default 1) at
 * construction, or from a later call to setTextcolorLevel. Both routes go through
 * onTextcolorLevel, which dispatches to one private setter per level. Most setters read a color
 * string from the shared UI bean held by PsdkUIController and convert it with PBUtils.parseColor.
 * A few setters pick between two fixed colors depending on PBUtils.isUiDark, and level 17 also
 * replaces the view's text.
 */
package psdk.v;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.velreren.android.video.ui.account.R;
import psdk.view.FSTV;

public class PTV extends FSTV {
    public PTV(Context context) {
        this(context, null);
    }

    public PTV(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PTV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the super constructor, so any text color already applied from XML is
        // overwritten by the level color unless the level is 0.
        initColor(context, attrs, defStyleAttr, 0);
    }

    public PTV(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initColor(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initColor(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The same defStyleAttr and defStyleRes as the view itself are passed, so a style or theme
        // can also supply textcolor_level; the array is recycled before the level is applied
        // because only the int is needed.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PTV, defStyleAttr, defStyleRes);
        int colorLevel = typedArray.getInt(R.styleable.PTV_textcolor_level, 1);
        typedArray.recycle();
        onTextcolorLevel(colorLevel);
    }

    private void onTextcolorLevel(int curTextcolorLevel) {

        // Values with no case (7 to 9, 22 and above, negatives) fall to the default branch and
        // behave like level 1; for example level 8 gives textColorLevel1.
        switch (curTextcolorLevel) {
            case 0:
                useDefaultColor();
                break;
            case 1:
                setTextcolorOnLevel1();
                break;
            case 2:
                setTextcolorOnLevel2();
                break;
            case 3:
                setTextcolorOnLevel3();
                break;
            case 4:
                setTextcolorOnLevel4();
                break;
            case 5:
                setTextcolorOnLevel5();
                break;
            case 6:
                setTopBarTextColor();
                break;
            case 10:
                setDialogLeftText();
                break;
            case 11:
                setDialogRightText();
                break;
            case 12:
                setDialogMiddleText();
                break;
            case 13:
                setDialogOneBottomText();
                break;
            case 14:
                setDialogOneTopText();
                break;
            case 15:
                setTextColorGreen2();
                break;
            case 16:
                setAuditingInfoColor();
                break;
            case 17:
                setScanInfoColor();
                break;
            case 18:
                setPadItemSelectColor();
                break;
            case 19:
                setPadWhiteColor();
                break;
            case 20:
                setYellowColor();
                break;
            case 21:
                setRedColor();
                break;
            default:
                setTextcolorOnLevel1();
                break;
        }
    }

    /**
     * Levels 1 to 6 only call setTextColor with one bean field each and leave the background as it
     * was.
     */
    private void setTextcolorOnLevel1(){
        setTextColor(PBUtils.parseColor(PsdkUIController.getInstance().getUIBean().textColorLevel1));
    }

    private void setTextcolorOnLevel2(){
        setTextColor(PBUtils.parseColor(PsdkUIController.getInstance().getUIBean().textColorLevel2));
    }

    private void setTextcolorOnLevel3(){
        setTextColor(PBUtils.parseColor(PsdkUIController.getInstance().getUIBean().textColorLevel3));
    }

    private void setTextcolorOnLevel4(){
        setTextColor(PBUtils.parseColor(PsdkUIController.getInstance().getUIBean().highLightTextcolor));
    }

    private void setTextcolorOnLevel5(){
        setTextColor(PBUtils.parseColor(PsdkUIController.getInstance().getUIBean().cautionTextColor));
    }

    private void setTopBarTextColor() {
        setTextColor(PBUtils.parseColor(PsdkUIController.getInstance().getUIBean().topBarTextColor));
    }


    /**
     * Does nothing, so level 0 keeps the text color already set from XML or by an earlier level.
     */
    private void useDefaultColor(){

    }

    /**
     * Can be called at any time after construction to switch levels. Levels 10 to 14 also replace
     * the background, while other levels leave it alone, so switching from 10 to 1 keeps the
     * dialog background and changes only the text color.
     */
    public void setTextcolorLevel(int curTextcolorLevel) {
        onTextcolorLevel(curTextcolorLevel);
    }

    /**
     *  dialog 左侧文本
     */
    private void setDialogLeftText(){
        // The dialog setters share one pattern: one drawable for the pressed state, a second for
        // every other state, both with the same corner shape.
        StateListDrawable stateListDrawable = new StateListDrawable();
        //左下角圆角
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();

        GradientDrawable off = new GradientDrawable();
        off.setColor(PBUtils.parseColor(uiBean.liteBgColor));
        // PBUtils.dip2px turns 8 dp into pixels, so the rounding scales with screen density.
        float round = PBUtils.dip2px(8);
        // setCornerRadii takes x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left; only the last pair is non-zero, so only the bottom-left corner is rounded.
        float[] cornerRadius = new float[]{0, 0, 0, 0, 0, 0, round, round};
        off.setCornerRadii(cornerRadius);

        GradientDrawable on = new GradientDrawable();
        on.setColor(PBUtils.parseColor(uiBean.dialogPressBgColor));
        on.setCornerRadii(cornerRadius);

        // The first state whose set matches wins, and the empty set matches every state, so the
        // pressed entry must be added first or it would never show.
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, on);
        stateListDrawable.addState(new int[] {}, off);

        setTextColor(PBUtils.parseColor(uiBean.dialogLeftBtnColor));
        setBackground(stateListDrawable);
    }

    /**
     *  dialog 右侧文本
     */
    private void setDialogRightText(){
        StateListDrawable stateListDrawable = new StateListDrawable();
        //右下角圆角
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();

        GradientDrawable off = new GradientDrawable();
        off.setColor(PBUtils.parseColor(uiBean.liteBgColor));
        float round = PBUtils.dip2px(8);
        // Only the third pair, bottom-right, is rounded here, which mirrors setDialogLeftText.
        float[] cornerRadius = new float[]{0, 0, 0, 0, round, round, 0, 0};
        off.setCornerRadii(cornerRadius);

        GradientDrawable on = new GradientDrawable();
        on.setColor(PBUtils.parseColor(uiBean.dialogPressBgColor));
        on.setCornerRadii(cornerRadius);

        stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, on);
        stateListDrawable.addState(new int[] {}, off);

        setTextColor(PBUtils.parseColor(uiBean.dialogRightBtnColor));
        setBackground(stateListDrawable);
    }

    /**
     * Same pressed/normal colors as the other dialog setters, but no corner radii are set, so all
     * four corners stay square.
     */
    private void setDialogMiddleText() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();

        GradientDrawable off = new GradientDrawable();
        off.setColor(PBUtils.parseColor(uiBean.liteBgColor));

        GradientDrawable on = new GradientDrawable();
        on.setColor(PBUtils.parseColor(uiBean.dialogPressBgColor));

        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, on);
        stateListDrawable.addState(new int[]{}, off);

        setTextColor(PBUtils.parseColor(uiBean.dialogMiddleBtnColor));
        setBackground(stateListDrawable);
    }

    private void setDialogOneBottomText(){
        StateListDrawable stateListDrawable = new StateListDrawable();
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();

        GradientDrawable off = new GradientDrawable();
        off.setColor(PBUtils.parseColor(uiBean.liteBgColor));
        float round = PBUtils.dip2px(8);
        // Both bottom pairs are rounded, and the text uses dialogRightBtnColor like
        // setDialogRightText.
        float[] cornerRadius = new float[]{0, 0, 0, 0, round, round, round, round};
        off.setCornerRadii(cornerRadius);

        GradientDrawable on = new GradientDrawable();
        on.setColor(PBUtils.parseColor(uiBean.dialogPressBgColor));
        on.setCornerRadii(cornerRadius);

        stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, on);
        stateListDrawable.addState(new int[] {}, off);

        setTextColor(PBUtils.parseColor(uiBean.dialogRightBtnColor));
        setBackground(stateListDrawable);
    }

    private void setDialogOneTopText(){
        StateListDrawable stateListDrawable = new StateListDrawable();
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();

        GradientDrawable off = new GradientDrawable();
        off.setColor(PBUtils.parseColor(uiBean.liteBgColor));
        float round = PBUtils.dip2px(8);
        // Only the first two pairs, top-left and top-right, are rounded. The text color is again
        // dialogRightBtnColor.
        float[] cornerRadius = new float[]{round, round, round, round, 0, 0, 0, 0};
        off.setCornerRadii(cornerRadius);

        GradientDrawable on = new GradientDrawable();
        on.setColor(PBUtils.parseColor(uiBean.dialogPressBgColor));
        on.setCornerRadii(cornerRadius);

        stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, on);
        stateListDrawable.addState(new int[] {}, off);

        setTextColor(PBUtils.parseColor(uiBean.dialogRightBtnColor));
        setBackground(stateListDrawable);
    }

    private void setTextColorGreen2() {
        String textColorGreen = PsdkUIController.getInstance().getUIBean().greenTextColor;
        // A non-empty level-2 color from PB.uiconfig() takes precedence over the bean's
        // greenTextColor. TextUtils.isEmpty treats null and "" alike, so either falls back to
        // green.
        if (!TextUtils.isEmpty(PB.uiconfig().getTextColorLevel2())) {
            textColorGreen = PB.uiconfig().getTextColorLevel2();
        }
        setTextColor(PBUtils.parseColor(textColorGreen));
    }

    private void setScanInfoColor() {
        // Level 17 replaces whatever text the view had with this fixed prompt.
        String text = "请打开星河视手机APP扫码登录";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        int level3Color = PBUtils.parseColor(uiBean.textColorLevel3);
        int appColor = PBUtils.parseColor(uiBean.greenTextColor);
        setTextColor(level3Color);
        // Characters at indices 3 to 10 (the end index 11 is exclusive) take the green color,
        // while the rest keep the level-3 base color. EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either boundary from taking the span color.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(appColor), 3, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableStringBuilder);
    }


    private void setAuditingInfoColor() {
        int color;
        // Levels 16, 19, 20 and 21 each choose one of two fixed colors depending on
        // PBUtils.isUiDark, not colors from the UI bean.
        if (PBUtils.isUiDark()) {
            color = PBUtils.parseColor("#E6FFFFFF");
        } else {
            color = PBUtils.parseColor("#F2191C21");
        }
        setTextColor(color);
    }

    private void setPadItemSelectColor() {
        int colorId = R.color.psdk_pad_select_login_color;
        if (PBUtils.isUiDark()) {
            colorId = R.color.psdk_pad_select_login_color_dark;
        }

        // A ColorStateList is used instead of a single color, so the text color follows the view's
        // state as defined in the color resource; the dark resource is used only when
        // PBUtils.isUiDark is true.
        setTextColor(getResources().getColorStateList(colorId));
    }

    private void setPadWhiteColor() {
        int color;
        if (PBUtils.isUiDark()) {
            color = PBUtils.parseColor("#FFFFFFFF");
        } else {
            color = PBUtils.parseColor("#FF000000");
        }

        setTextColor(color);
    }

    private void setYellowColor() {
        int color;
        if (PBUtils.isUiDark()) {
            color = PBUtils.parseColor("#FFF28A22");
        } else {
            color = PBUtils.parseColor("#FFFF8000");
        }

        setTextColor(color);
    }

    private void setRedColor() {
        int color;
        if (PBUtils.isUiDark()) {
            color = PBUtils.parseColor("#FFE64970");
        } else {
            color = PBUtils.parseColor("#FFF42C5E");
        }

        setTextColor(color);
    }

}
