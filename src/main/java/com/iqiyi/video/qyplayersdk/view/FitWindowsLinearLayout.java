/*
 * Pads itself by the system window insets on the sides chosen through XML attributes, or hands the
 * insets to a registered listener instead. init reads the four side flags once at construction.
 * fitSystemWindows then either forwards the insets Rect to the listener or passes its four values
 * to tryFitSides, which zeroes the sides that are not chosen and sets the rest as padding. Either
 * way, the base LinearLayout handling runs afterwards and supplies the returned result.
 */
package com.iqiyi.video.qyplayersdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.appcompat.widget.FitWindowsViewGroup;

import com.ixsatro.iqy.player.lib.R;

public class FitWindowsLinearLayout extends LinearLayout implements FitWindowsViewGroup {

    private static final String TAG = "{FitWindowsLinearLayout}";
    private static final boolean DEBUG = false;
    private OnFitSystemWindowsListener mListener;
    private boolean mFitTop;
    private boolean mFitBottom;
    private boolean mFitLeft;
    private boolean mFitRight;

    public FitWindowsLinearLayout(Context context) {
        super(context);
        this.init(context, null);
    }

    public FitWindowsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    /**
     * Without attributes, as with the one-argument constructor, every side flag stays false, so
     * insets never change the padding.
     */
    private void init(Context context, AttributeSet attrs) {
        if(attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FitWindowsLinearLayout);
            this.mFitTop = a.getBoolean(R.styleable.FitWindowsLinearLayout_fitTop, false);
            this.mFitBottom = a.getBoolean(R.styleable.FitWindowsLinearLayout_fitBottom, false);
            this.mFitLeft = a.getBoolean(R.styleable.FitWindowsLinearLayout_fitLeft, false);
            this.mFitRight = a.getBoolean(R.styleable.FitWindowsLinearLayout_fitRight, false);
            a.recycle();
        }
    }

    public void setOnFitSystemWindowsListener(OnFitSystemWindowsListener listener) {
        this.mListener = listener;
    }

    protected boolean fitSystemWindows(Rect insets) {
        // A set listener replaces the side-based padding entirely, and this view then applies no
        // inset padding of its own.
        if(this.mListener != null) {
            this.mListener.onFitSystemWindows(insets);
        } else {
            this.tryFitSides(insets.left, insets.top, insets.right, insets.bottom);
        }

        return super.fitSystemWindows(insets);
    }

    /**
     * Example: with only fitTop set, insets of left 0, top 60, right 0 and bottom 48 give padding
     * 0, 60, 0, 0. With no flag set, the current padding is left untouched and false is returned.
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
}
