/*
 * Pads itself by the system window insets on the sides selected by XML attributes or by the
 * setters, then always passes the insets on to the base RelativeLayout. init reads the four side
 * flags from the attributes. Each fitSystemWindows call runs tryFitSides, which keeps inset values
 * only for enabled sides and sets them as padding. The setFit methods overwrite all four flags
 * together and, when any side is on, request a new inset pass so the padding is recomputed.
 */
package com.iqiyi.video.qyplayersdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ixsatro.iqy.player.lib.R;

public class FitWindowsRelativeLayout extends RelativeLayout {
    private static final String TAG = "{FitWindowsLayout}";
    private static final boolean DEBUG = false;
    private boolean mFitTop;
    private boolean mFitBottom;
    private boolean mFitLeft;
    private boolean mFitRight;

    public FitWindowsRelativeLayout(Context context) {
        super(context);
        this.init(context, (AttributeSet) null);
    }

    public FitWindowsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if(attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FitWindowsRelativeLayout);
            this.mFitTop = a.getBoolean(R.styleable.FitWindowsRelativeLayout_fitTop, false);
            this.mFitBottom = a.getBoolean(R.styleable.FitWindowsRelativeLayout_fitBottom, false);
            this.mFitLeft = a.getBoolean(R.styleable.FitWindowsRelativeLayout_fitLeft, false);
            this.mFitRight = a.getBoolean(R.styleable.FitWindowsRelativeLayout_fitRight, false);
            a.recycle();
        }
    }

    protected boolean fitSystemWindows(Rect insets) {
        this.tryFitSides(insets.left, insets.top, insets.right, insets.bottom);
        return super.fitSystemWindows(insets);
    }

    /**
     * Example: with left and right enabled, insets of 90, 60, 0, 48 give padding 90, 0, 0, 0.
     * Padding is only touched when at least one side is enabled.
     */
    private boolean tryFitSides(int left, int top, int right, int bottom) {
        top = this.mFitTop?top:0;
        bottom = this.mFitBottom?bottom:0;
        left = this.mFitLeft?left:0;
        right = this.mFitRight?right:0;
        boolean fit = this.mFitLeft || this.mFitTop || this.mFitRight || this.mFitBottom;

        if(fit) {
            this.setPadding(left, top, right, bottom);
        }

        return fit;
    }

    /**
     * Each single-side setter passes false for the other three sides, so calling
     * setFitTopWindows(true) after setFitLeftWindows(true) leaves only the top enabled.
     */
    public void setFitLeftWindows(boolean fitWindows) {
        this.setFitWindows(fitWindows, false, false, false);
    }

    public void setFitTopWindows(boolean fitWindows) {
        this.setFitWindows(false, fitWindows, false, false);
    }

    public void setFitRightWindows(boolean fitWindows) {
        this.setFitWindows(false, false, fitWindows, false);
    }

    public void setFitBottomWindows(boolean fitWindows) {
        this.setFitWindows(false, false, false, fitWindows);
    }

    public void setFitLeftAndRightWindows(boolean left, boolean right) {
        this.setFitWindows(left, false, right, false);
    }

    public void setFitWindows(boolean left, boolean top, boolean right, boolean bottom) {
        this.mFitLeft = left;
        this.mFitTop = top;
        this.mFitRight = right;
        this.mFitBottom = bottom;
        if(this.mFitLeft || this.mFitTop || this.mFitRight || this.mFitBottom) {
            // API 20 and above use requestApplyInsets and API 16 to 19 use
            // requestFitSystemWindows. Older versions request nothing, so on those versions new
            // flags only take effect at the next inset dispatch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                requestApplyInsets();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                requestFitSystemWindows();
            }
        }

    }
}
