/*
 * A plain View used as a line or strip, whose background is chosen once at construction from an
 * integer level attribute. init reads the level, defaulting to 3, recycles the attributes, and
 * then setLineBgOnLevel dispatches to one painter per level. Levels 1 to 4 take colors from the
 * shared PsdkUIController UI bean, and level 5 reuses level 3. Levels 6 to 11 use fixed colors
 * chosen by PBUtils.isUiDark, some as gradients or a rounded shape. Nothing is re-evaluated later,
 * so a theme change needs a new view.
 */
package psdk.v;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.velreren.android.video.ui.account.R;

public class PLV extends View {
    public PLV(Context context) {
        this(context, null);
    }

    public PLV(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    public PLV(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The attributes are read and recycled before the background is set, so no painter touches the
     * TypedArray.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PLV, defStyleAttr, defStyleRes);
        int level = typedArray.getInt(R.styleable.PLV_line_level, 3);
        typedArray.recycle();
        setLineBgOnLevel(level);
    }

    private void setLineBgOnLevel(int level) {
        // Level 3, any unlisted value such as 0 or 12, and a missing attribute all end up with
        // devideLineColor.
        switch (level) {
            case 1:
                setLineBgLevel1();
                break;
            case 2:
                setLineBgLevel2();
                break;

            case 4:
                setLineBgLevel4();
                break;
            case 5:
                setLineBgLevel5();
                break;
            case 6:
                setPadLineLevel6();
                break;
            case 7:
                setPadLineLevel7();
                break;
            case 8:
                setPadLineLevel8();
                break;
            case 9:
                setPadLineLevel9();
                break;
            case 10:
                setPadLineLevel10();
                break;
            case 11:
                setLineLevel11();
                break;
            case 3:
            default:
                setLineBgLevel3();
                break;
        }
    }

    private void setLineBgLevel1() {
        setBackgroundColor(PBUtils.parseColor(PsdkUIController.getInstance().getUIBean().editTextLineColor));
    }

    private void setLineBgLevel2() {
        setBackgroundColor(PBUtils.parseColor(PsdkUIController.getInstance().getUIBean().otherWayLineColor));
    }

    private void setLineBgLevel3() {
        setBackgroundColor(PBUtils.parseColor(PsdkUIController.getInstance().getUIBean().devideLineColor));
    }

    private void setLineBgLevel4() {
        setBackgroundColor(PBUtils.parseColor(PsdkUIController.getInstance().getUIBean().middleLineColor));
    }

    /**
     * Level 5 has no look of its own; it delegates to level 3 and so shares devideLineColor.
     */
    private void setLineBgLevel5() {
        setLineBgLevel3();
    }

    /**
     * Builds a two-stop gradient running from bottom-left to top-right, with one color pair for a
     * dark UI and another otherwise; level 7 is the same with the stops reversed.
     */
    private void setPadLineLevel6() {
        int endColor = PBUtils.parseColor("#00000000");
        int startColor = PBUtils.parseColor("#29000000");
        if (PBUtils.isUiDark()) {
            endColor = PBUtils.parseColor("#00FFFFFF");
            startColor = PBUtils.parseColor("#29FFFFFF");
        }
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{endColor, startColor});
        //默认为线性渐变
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        setBackground(gradientDrawable);
        // setForceDarkAllowed exists from API 29, but the check uses greater than Q, so on API 29
        // itself the call is skipped and only API 30 and later opt out of forced dark.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            setForceDarkAllowed(false);
        }
    }

    private void setPadLineLevel7() {
        int endColor = PBUtils.parseColor("#00000000");
        int startColor = PBUtils.parseColor("#29000000");
        if (PBUtils.isUiDark()) {
            endColor = PBUtils.parseColor("#00FFFFFF");
            startColor = PBUtils.parseColor("#29FFFFFF");
        }
        // Same stops as level 6 in reverse order, so the gradient runs the opposite way along the
        // diagonal.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{startColor, endColor});
        //默认为线性渐变
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        setBackground(gradientDrawable);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            setForceDarkAllowed(false);
        }
    }

    private void setPadLineLevel8() {
        // A filled shape whose eight corner radii are all 1dp, which gives each of the four
        // corners an equal x and y radius.
        GradientDrawable gradientDrawable = new GradientDrawable();
        int radius = PBUtils.dip2px(1);
        gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        int colorValue = PBUtils.isUiDark() ? PBUtils.parseColor("#FF19A63E") : PBUtils.parseColor("#FF00B32D");
        gradientDrawable.setColor(colorValue);
        setBackground(gradientDrawable);
    }

    private void setPadLineLevel9() {
        // Levels 9 to 11 are flat fills whose color depends only on isUiDark at construction time.
        int colorValue = PBUtils.isUiDark() ? PBUtils.parseColor("#0AFFFFFF") : PBUtils.parseColor("#0A000000");
        setBackgroundColor(colorValue);
    }

    private void setPadLineLevel10() {
        int colorValue = PBUtils.isUiDark() ? PBUtils.parseColor("#14FFFFFF") : PBUtils.parseColor("#14000000");
        setBackgroundColor(colorValue);
    }

    private void setLineLevel11() {
        int colorValue = PBUtils.isUiDark() ? PBUtils.parseColor("#0DFFFFFF") : PBUtils.parseColor("#1A000000");
        setBackgroundColor(colorValue);
    }


}
