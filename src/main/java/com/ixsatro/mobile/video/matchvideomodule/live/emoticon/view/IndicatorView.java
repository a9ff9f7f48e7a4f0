package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of page dots: the dot of the current page shows the selected drawable, the others the
 * normal one.
 */
public class IndicatorView extends LinearLayout {

    private Drawable selectedDrawable;
    private Drawable normalDrawable;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Builds count dots with the given page selected. dotSize is the dot's diameter in hundreds of
     * dp (0.1 gives 10dp); the gap between dots is half a dot.
     */
    public void setDataView(int count, int selected, Drawable selectedDrawable, Drawable normalDrawable, float dotSize) {
        // Kept so that later changeIndicator calls can reuse the same drawables.
        this.selectedDrawable = selectedDrawable;
        this.normalDrawable = normalDrawable;
        removeAllViews();
        // Example: dotSize 0.1 at density 3 gives round(30) = 30 px. The max keeps a dot at least
        // 1 px.
        int size = Math.max(1, Math.round(dotSize * 100 * getResources().getDisplayMetrics().density));
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            if (i > 0) {
                // Integer half, so a 31 px dot gets a 15 px gap. The first dot has no left margin.
                lp.leftMargin = size / 2;
            }
            addView(dot, lp);
        }
        // A selected value outside 0..count-1 leaves every new dot with no image.
        changeIndicator(selected);
    }

    public void changeIndicator(int position) {
        // Positions outside the dots are ignored, and the dots keep their current images.
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(i == position ? selectedDrawable : normalDrawable);
        }
    }
}
