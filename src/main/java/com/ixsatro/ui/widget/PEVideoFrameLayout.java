/*
 * Sizes itself to a fixed width-to-height ratio by rewriting the measure specs in onMeasure. It
 * fits the box to either the available width or the available height, adds fixed extra pixels, and
 * centres the result inside the offered space with translation offsets. setRatio changes the ratio
 * and triggers a new measure and layout pass. A ratio of zero falls back to plain FrameLayout
 * measuring. After each layout pass, a listener held through a weak reference is told the new
 * bounds.
 */
package com.ixsatro.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class PEVideoFrameLayout extends FrameLayout {

    /**
     * Ratio of width divided by height; zero turns off ratio fitting in onMeasure.
     */
    private float mWidthRatio = 1.7777778f;//default 16:9 video 's ratio 这里是竖边 比如 16:9 竖屏的长屏的宽高比就是0.5625
    private WeakReference<OnViewChangedListener> onViewChangedListenerWref;
    /**
     * Extra pixels added to the computed width and height after the ratio is applied; both start
     * at zero.
     */
    private float mWidthAddition;
    private float mHeightAddition;
    private static final boolean DEBUG = false;

    public PEVideoFrameLayout(Context context) {
        this(context,null);
    }

    public PEVideoFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PEVideoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public PEVideoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

    }

    public void setRatio(float ratio) {
        // Changes smaller than 0.001 are ignored, so float noise does not force a new layout.
        if ((ratio - this.mWidthRatio) < 0.001 && (ratio - this.mWidthRatio) > -0.001)
            return;

        this.mWidthRatio = ratio;
        // requestLayout makes onMeasure run again with the new ratio.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int specModeW = MeasureSpec.getMode(widthMeasureSpec);
        int specModeH = MeasureSpec.getMode(heightMeasureSpec);

        // A zero ratio would divide by zero when deriving height from width, so measuring is left
        // to FrameLayout.
        if (mWidthRatio == 0){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int curWidth = MeasureSpec.getSize(widthMeasureSpec);
        int curHeight = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // Fits to width when the height is unspecified and zero, or when the target ratio is wider
        // than the offered box. For example, 1080x1920 offered with ratio 1.778 (which is greater
        // than 0.5625) gives width 1080 and height (int)(1080/1.778) = 607; height becomes EXACTLY
        // and width keeps its incoming mode.
        if ((specModeH == MeasureSpec.UNSPECIFIED && curHeight == 0) || mWidthRatio > 1.0f * curWidth / curHeight) {
            specModeH = MeasureSpec.EXACTLY;
            specModeW = MeasureSpec.getMode(widthMeasureSpec);
            width = curWidth;
            height = (int)(curWidth / mWidthRatio);
            // A zero offered height is replaced by the computed one, so the vertical centring
            // offset below comes out as zero.
            if (curHeight == 0) curHeight = height;
        } else {
            // The offered box is wider than the ratio, so it fits to height. For example,
            // 1920x1080 offered with ratio 0.5625 gives height 1080 and width 607; width becomes
            // EXACTLY.
            specModeW = MeasureSpec.EXACTLY;
            specModeH = MeasureSpec.getMode(heightMeasureSpec);
            height = curHeight;
            width = (int)(curHeight * mWidthRatio);
        }

        width +=  mWidthAddition;
        height += mHeightAddition;

        super.onMeasure(MeasureSpec.makeMeasureSpec(width, specModeW), MeasureSpec.makeMeasureSpec(height, specModeH));
        // Centres by half the leftover space; 1080 offered and 607 measured gives a translationX
        // of (1080-607)>>1 = 236.
        setTranslationX((curWidth - width) >> 1);
        setTranslationY((curHeight - height) >> 1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The weak reference may have been cleared, so the listener is looked up again on every
        // pass and skipped when gone.
        OnViewChangedListener listener = (null != onViewChangedListenerWref) ? onViewChangedListenerWref.get() : null ;
        if (null != listener)
            listener.onLayout(changed, left, top, right, bottom);
    }

    public void setOnViewChangedListener(OnViewChangedListener listener){
        if(null == listener)
            onViewChangedListenerWref = null;
        onViewChangedListenerWref = new WeakReference<>(listener);
    }

    /**
     * Callback fired after FrameLayout has laid out the children, with the same arguments onLayout
     * received.
     */
    public interface OnViewChangedListener{
        void onLayout(boolean changed, int left, int top, int right, int bottom);
    }

    /**
     * Maps a MeasureSpec mode to its constant name, or null for any other value.
     */
    private String getModeName(int mode) {
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
                return "UNSPECIFIED";
            case MeasureSpec.AT_MOST:
                return "AT_MOST";
            case MeasureSpec.EXACTLY:
                return "EXACTLY";
        }

        return null;
    }
}
