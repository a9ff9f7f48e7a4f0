/*
 * A RelativeLayout top bar that builds all its children in code: a left back icon, a centered
 * title, a right text, a left text, a right image and a bottom divider. init creates and adds them
 * first, then reads the XML attributes to pick a lite or full style, set texts and drawables, and
 * toggle visibility. Colors come from the shared UI bean, a global top-bar background setting and
 * the dark-UI flag, each read once at construction. Getters return the child views.
 */
package psdk.v;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.utils.FontUtils;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.velreren.android.video.ui.account.R;

public class PTB extends RelativeLayout {
    /**
     * A TextView used only for its background image, so it can carry a state drawable or be
     * replaced by left_drawable.
     */
    private TextView mLeftBackImg;
    private TextView mCenterTv;
    private TextView mRightTv;
    private TextView mLeftTextTv;
    private ImageView mRightIv;
    private View mBottomLineView;

    public PTB(Context context) {
        this(context, null);
    }

    public PTB(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PTB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    public PTB(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The back icon is square, 33dp in elder mode and 21dp otherwise, centered vertically with
        // a 12dp left margin.
        mLeftBackImg = new TextView(context);
        int topBarBackIconSize = FontUtils.isElderModel() ? 33 : 21;
        LayoutParams leftLl = new LayoutParams(PBUtils.dip2px(topBarBackIconSize), PBUtils.dip2px(topBarBackIconSize));
        leftLl.addRule(CENTER_VERTICAL);
        leftLl.setMargins(PBUtils.dip2px(12), 0, 0, 0);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.psdk_back_42_icon);
        // darkBitmap starts as the light bitmap and is swapped only when the UI is dark, so the
        // single state entry below always has a bitmap.
        Bitmap darkBitmap = bitmap;
        if (PBUtils.isUiDark()) {
            darkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.psdk_back_42_icon_dark);
        }
        // Only the enabled state is registered, so a disabled icon matches no entry and draws
        // nothing.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, new BitmapDrawable(getResources(), darkBitmap));
        mLeftBackImg.setBackground(stateListDrawable);
        addView(mLeftBackImg, leftLl);

        mCenterTv = new TextView(context);
        mCenterTv.setGravity(Gravity.CENTER);
        mCenterTv.setSingleLine();
        mCenterTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        mCenterTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        mCenterTv.setTextColor(PBUtils.parseColor(uiBean.topBarLiteTextColor));
        // The title is centered on both axes of the whole bar rather than between the side views.
        LayoutParams centerLl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerLl.addRule(CENTER_VERTICAL);
        centerLl.addRule(CENTER_HORIZONTAL);
        addView(mCenterTv, centerLl);

        mRightTv = new TextView(context);
        mRightTv.setGravity(Gravity.CENTER);
        mRightTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        LayoutParams rightLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The right text and the right image both align to the parent's right edge, with 16dp and
        // 3dp margins, so they overlap when both are visible.
        rightLp.addRule(ALIGN_PARENT_RIGHT);
        rightLp.addRule(CENTER_VERTICAL);
        rightLp.setMargins(0, 0, PBUtils.dip2px(16), 0);

        int textHighLightColor = PBUtils.parseColor(uiBean.topBarRightWhiteTextColor);
        int textEnableColor = PBUtils.parseColor(uiBean.topBarRightWhiteTextColor);//激活状态
        int textLoseColor = PBUtils.parseColor(uiBean.topBarRightWhiteTextColor);//禁用状态
        int textNormalColor = PBUtils.parseColor(uiBean.topBarRightWhiteTextColor);
        // All four colors resolve from topBarRightWhiteTextColor, so state changes leave the color
        // as it is; the same list is reused for the left text. ColorStateList takes the first
        // matching set, and the empty set comes last as the fallback.
        int[] textStateColors = new int[]{textHighLightColor, textEnableColor, textLoseColor, textNormalColor};
        int[][] states = new int[4][];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{android.R.attr.state_enabled};
        states[2] = new int[]{-android.R.attr.state_enabled};
        states[3] = new int[]{};
        ColorStateList colorStateList = new ColorStateList(states, textStateColors);
        mRightTv.setTextColor(colorStateList);
        addView(mRightTv, rightLp);

        mLeftTextTv = new TextView(context);
        LayoutParams leftTvLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftTvLp.addRule(CENTER_VERTICAL);
        leftTvLp.setMargins(PBUtils.dip2px(16), 0, 0, 0);
        mLeftTextTv.setTextColor(colorStateList);
        mLeftTextTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        addView(mLeftTextTv, leftTvLp);

        mRightIv = new ImageView(context);
        mRightIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mRightIv.setImageResource(R.drawable.psdk_account_question);
        LayoutParams rightIvLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightIvLp.addRule(ALIGN_PARENT_RIGHT);
        rightIvLp.addRule(CENTER_VERTICAL);
        rightIvLp.setMargins(0, 0, PBUtils.dip2px(3), 0);
        addView(mRightIv, rightIvLp);

        mBottomLineView = new View(context);
        // Half a dp tall and pinned to the bottom; its color and visibility are set after the
        // attributes are read.
        LayoutParams bottomLp = new LayoutParams(LayoutParams.MATCH_PARENT, PBUtils.dip2px(0.5f));
        bottomLp.addRule(ALIGN_PARENT_BOTTOM);
        addView(mBottomLineView, bottomLp);

        // Defaults when an attribute is absent: show_type 0, left text off, back icon on, title
        // on, right text and right image off, no bottom line and no big-size title.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PTB, defStyleAttr, defStyleRes);
        int showType = typedArray.getInt(R.styleable.PTB_show_type, 0);
        boolean leftTvVisible = typedArray.getBoolean(R.styleable.PTB_left_text_visibile, false);
        boolean leftImgVisible = typedArray.getBoolean(R.styleable.PTB_left_back_img_visibile, true);
        boolean centerVisible = typedArray.getBoolean(R.styleable.PTB_center_tv_visible, true);
        boolean rightVisible = typedArray.getBoolean(R.styleable.PTB_right_tv_visible, false);
        boolean rightIvVisible = typedArray.getBoolean(R.styleable.PTB_right_iv_visible, false);
        boolean hasBottomLine = typedArray.getBoolean(R.styleable.PTB_has_bottom_line, false);
        boolean matchBigSize = typedArray.getBoolean(R.styleable.PTB_title_match_big_size, false);
        String leftText = typedArray.getString(R.styleable.PTB_left_text);
        String centerText = typedArray.getString(R.styleable.PTB_center_text);
        String rightText = typedArray.getString(R.styleable.PTB_right_text);
        Drawable leftDrawable = typedArray.getDrawable(R.styleable.PTB_left_drawable);
        Drawable rightDrawable = typedArray.getDrawable(R.styleable.PTB_right_drawable);
        // Falls back to the UI bean's topBarBottomLineColor.
        int bottomLineColor = typedArray.getColor(R.styleable.PTB_bottom_line_color
                , PBUtils.parseColor(uiBean.topBarBottomLineColor));
        typedArray.recycle();

        // Any nonzero show_type, for example 1, means the lite style; only 0 gives the full style.
        boolean isLite = showType != 0;
        // A non-empty global top-bar color from uiconfig wins; otherwise the UI bean supplies the
        // lite or the full background color.
        String background = com.iqiyi.psdk.base.PB.uiconfig().getTopbarBackgroudColor();
        if (PBUtils.isEmpty(background)) {
            background = isLite ? uiBean.topBarLiteBgColor : uiBean.bgColor;
        }
        if (isLite) {//顶部圆角，底部无圆角
            GradientDrawable gradientDrawable = new GradientDrawable();
            int dip2px = PBUtils.dip2px(8);
            // Radii come in x/y pairs clockwise from top-left, so the first four 8dp values round
            // the two top corners and the zeros keep the bottom square.
            gradientDrawable.setCornerRadii(new float[]{dip2px, dip2px, dip2px, dip2px, 0, 0, 0, 0});
            int colorValue = PBUtils.parseColor(background, 0xFFFFFFFF);
            gradientDrawable.setColor(colorValue);
            setBackground(gradientDrawable);
        } else {//顶部无圆角
            setBackgroundColor(PBUtils.parseColor(background));
            // The title is enlarged only in the full style, only when title_match_big_size is true
            // and only when FontUtils asks for big sizes. Elder mode then sets 30dp in pixels, and
            // other cases use level 1.
            if (matchBigSize && FontUtils.isNeedBigSize()) {
                if (FontUtils.isElderModel()) {
                    mCenterTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, PBUtils.dip2px(30));
                } else {
                    FontUtils.setBigSizeByLevel(mCenterTv, 1);
                }
            }
        }

        mCenterTv.setText(centerText);

        // A custom left_drawable replaces the state drawable entirely, including its enabled-only
        // rule.
        if (leftDrawable != null) {
            mLeftBackImg.setBackground(leftDrawable);
        }

        // rightDrawable becomes the image view's background, while the psdk_account_question image
        // set earlier remains its content.
        if (rightDrawable != null) {
            mRightIv.setBackground(rightDrawable);
        }

        mBottomLineView.setBackgroundColor(bottomLineColor);

        mLeftTextTv.setText(leftText);
        mRightTv.setText(rightText);
        mLeftBackImg.setVisibility(leftImgVisible ? VISIBLE : GONE);
        mCenterTv.setVisibility(centerVisible ? VISIBLE : GONE);
        mRightTv.setVisibility(rightVisible ? VISIBLE : GONE);
        mRightIv.setVisibility(rightIvVisible ? VISIBLE : GONE);
        mBottomLineView.setVisibility(hasBottomLine ? VISIBLE : GONE);

        // The left text takes precedence over the back icon: when left_text_visibile is true, the
        // text is shown and enabled and the icon is hidden, whatever left_back_img_visibile said.
        if (leftTvVisible) {
            mLeftTextTv.setVisibility(VISIBLE);
            mLeftTextTv.setEnabled(true);
            mLeftBackImg.setVisibility(GONE);
        }
    }

    public TextView getLeftTextTv() {
        return mLeftTextTv;
    }

    public TextView getLeftBackImgView() {
        return mLeftBackImg;
    }

    public TextView getCenterTv() {
        return mCenterTv;
    }

    public TextView getRightTv() {
        return mRightTv;
    }

    public ImageView getRightImageView() {
        return mRightIv;
    }


}
