/*
 * Drawable that fills its bounds with a radial gradient at a chosen opacity, used as a video
 * background. The anonymous Shape builds the gradient in onResize, and draw applies it, so drawing
 * depends on a resize having set the bounds first.
 */
package com.ixsatro.businessui.lib.components.player;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

public class VideoBackgroundDrawable extends ShapeDrawable {

    public VideoBackgroundDrawable() {
        // Defaults to full opacity.
        this(1f);
    }

    public VideoBackgroundDrawable(float alpha) {
        super(new Shape() {
            private RadialGradient radialGradient;

            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setShader(radialGradient);
                // alpha is a 0 to 1 fraction scaled to the paint's 0 to 255 range, so 0.5 gives
                // 127.
                paint.setAlpha((int) (alpha * 255));
                // drawPaint fills the whole canvas clip rather than a shape outline.
                canvas.drawPaint(paint);
            }

            @Override
            protected void onResize(float width, float height) {
                super.onResize(width, height);
                int[] colors = new int[]{0xff191047, 0xff0b2b37, 0xff0b3728};
                float[] positions = new float[]{0f, 0.62f, 1f};
                // The gradient is centred on the top-left corner, and its radius is the diagonal,
                // so the far corner reaches the last stop: for a 300 by 400 area the radius is
                // 500.
                radialGradient = new RadialGradient(0, 0, (float) Math.sqrt(width * width + height * height), colors, positions, Shader.TileMode.REPEAT);
            }
        });
    }
}
