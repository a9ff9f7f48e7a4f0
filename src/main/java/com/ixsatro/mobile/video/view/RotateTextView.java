/*
 * Text view that rotates its whole canvas 45 degrees around a fixed pivot before the normal
 * drawing, so the text and background are drawn slanted.
 */
package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RotateTextView extends AppCompatTextView {

    public RotateTextView(Context context) {
        super(context);
        // Field initializers have already run here, so the pivot is scaled once from dp to pixels,
        // e.g. density 3 gives x = 35/1.5 × 3 = 70 and y = 26.
        x = x * context.getResources().getDisplayMetrics().density;
        y = y * context.getResources().getDisplayMetrics().density;
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        x = x * context.getResources().getDisplayMetrics().density;
        y = y * context.getResources().getDisplayMetrics().density;
    }

    private float mRotateDegrees = 45;
    private float x = 35.0f / 1.5f;
    private float y = 13.0f / 1.5f;

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.rotate(mRotateDegrees, x, y);

        super.onDraw(canvas);
    }
}
