/*
 * Marquee text view that, before every draw, copies the colour for the current state into its text
 * paint and then leaves all drawing to the parent class.
 */
package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class StudioMarqueeTextView extends CustomMarqueeTextView {

    public StudioMarqueeTextView(Context context) {
        super(context);
    }

    public StudioMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StudioMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(getPaint() != null) {
            getPaint().setColor(getCurrentTextColor());
        }
        super.onDraw(canvas);
    }
}
