/*
 * Draws three grey filled dots stacked vertically on a white background. Their x position, y
 * positions and radius are design values scaled by RSScreenUtils.SCREEN_VALUE on each draw.
 */
package com.ixsatro.mobile.video.FirstModule.Common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

public class TYFKButton extends View {
    private Paint paint = null;

    public TYFKButton(Context context) {
        super(context);
        init(context);
    }

    public TYFKButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYFKButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setBackgroundColor(Color.WHITE);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // The dots are filled circles, so only the radius in onDraw sets their size, not this
        // stroke width.
        paint.setStrokeWidth(3);
        paint.setColor(Color.parseColor("#AEAEAE"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float w = RSScreenUtils.SCREEN_VALUE(9);
        float h1 = RSScreenUtils.SCREEN_VALUE(18);
        float h2 = RSScreenUtils.SCREEN_VALUE(29);
        float h3 = RSScreenUtils.SCREEN_VALUE(38);
        float r = RSScreenUtils.SCREEN_VALUE(3);

        // The dots sit at the same x at design y values 18, 29 and 38, each with radius 3 before
        // scaling.
        canvas.drawCircle(w, h1, r, paint);
        canvas.drawCircle(w, h2, r, paint);
        canvas.drawCircle(w, h3, r, paint);
    }
}
