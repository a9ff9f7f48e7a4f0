/*
 * A Titlebar subclass that restyles the inherited bar from the shared UI bean and adds a
 * right-hand text view to the menu container. Every constructor lets the superclass run first and
 * then calls init, which creates the right text, styles the title layout, title text and back
 * logo, and finally sets title ellipsizing. getRightTv exposes the added view.
 */
package psdk.v;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.utils.FontUtils;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.widget.Titlebar;

public class PSTB extends Titlebar {
    private TextView mRightTv;

    public PSTB(Context context) {
        super(context);
        init(context);
    }

    public PSTB(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PSTB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PSTB(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        createRightTv(context);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Runs only after the superclass constructor, so the lookups below see whatever views it
     * built; the null checks cover a missing title layout, title or logo.
     */
    private void createRightTv(Context context) {
        mRightTv = new TextView(context);
        // The size comes from FontUtils using the key base_font_size_3-2 together with 16, and it
        // is applied in dip units.
        float size = FontUtils.getDpFontSizeByKey(16, "base_font_size_3-2");
        mRightTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);

        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        int textHighLightColor = PBUtils.parseColor(uiBean.textColorLevel1);
        int textEnableColor = PBUtils.parseColor(uiBean.textColorLevel1);//激活状态
        int textLoseColor = PBUtils.parseColor(uiBean.textColorLevel1);//禁用状态
        int normalBackgroundColor = PBUtils.parseColor(uiBean.bgColor);
        int titleTextColor = PBUtils.parseColor(uiBean.textColorLevel1);
        // All four entries resolve from textColorLevel1, so the color is the same when pressed,
        // enabled or disabled. ColorStateList picks the first matching state set, so order
        // matters, and the empty set last acts as the catch-all.
        int[] textStateColors = new int[]{textHighLightColor, textEnableColor, textLoseColor, textEnableColor};
        int[][] states = new int[4][];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{android.R.attr.state_enabled};
        states[2] = new int[]{-android.R.attr.state_enabled};
        states[3] = new int[]{};
        ColorStateList colorStateList = new ColorStateList(states, textStateColors);
        mRightTv.setTextColor(colorStateList);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // dip2px converts the 12dp right margin to pixels before it is applied.
        lp.setMargins(0, 0, PBUtils.dip2px(12), 0);

        mTitleLayout = (RelativeLayout) findViewById(R.id.phone_title_bar);
        if (mTitleLayout != null) {
            mTitleLayout.setBackgroundColor(normalBackgroundColor);
        }

        // The title gets the primary text color, a bold face and possibly an enlarged size from
        // setBigSizeTextSize.
        if (getTitleView() != null) {
            getTitleView().setTextColor(titleTextColor);
            getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            setBigSizeTextSize(getTitleView());
        }
        if (getLogoView() != null) {
            PBUtils.setImageResource(getLogoView(), R.drawable.psdk_back_42_icon_dark, R.drawable.psdk_back_42_icon);
            changeBackLogoSize(getLogoView());
        }
        getmMenuContainer().addView(mRightTv, lp);
    }

    public TextView getRightTv() {
        return mRightTv;
    }

    /**
     * Sets an accessibility description and resizes the icon to 33dp square in elder mode and 21dp
     * otherwise. It only mutates the existing LayoutParams without calling setLayoutParams, so it
     * needs those params to be non-null.
     */
    private void changeBackLogoSize(ImageView backIcon) {
        if (backIcon == null) {
            return;
        }
        backIcon.setContentDescription("返回");
        ViewGroup.LayoutParams layoutParams = backIcon.getLayoutParams();
        //老年模式
        float px = FontUtils.isElderModel() ? 33 : 21;

        layoutParams.height = PBUtils.dip2px(px);
        layoutParams.width = PBUtils.dip2px(px);
    }

    /**
     * Makes no change unless FontUtils.isNeedBigSize is true. Elder mode then forces 30dp
     * converted to pixels, hence COMPLEX_UNIT_PX, and other big-size cases use setBigSizeByLevel
     * with level 1.
     */
    private void setBigSizeTextSize(TextView textView) {
        if (textView != null && FontUtils.isNeedBigSize()) {
            if (FontUtils.isElderModel()) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PBUtils.dip2px(30));
            } else {
                FontUtils.setBigSizeByLevel(textView, 1);
            }
        }
    }
}
