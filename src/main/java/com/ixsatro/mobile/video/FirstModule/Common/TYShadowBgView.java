/*
 * Paints a blurred shadow outside a caller-supplied Path, using a BlurMaskFilter with OUTER style
 * on a software layer. Nothing is drawn until setShapPath provides a path. setShapPath does not
 * itself call invalidate, so a redraw must be triggered elsewhere for a new path to appear.
 */
package com.ixsatro.mobile.video.FirstModule.Common;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class TYShadowBgView extends View {
    private Paint mPaint = null;
    private Path mPath = null;

    public TYShadowBgView(Context context, float shadowRadius, int shadowColor) {
        super(context);
        init(context, shadowRadius, shadowColor);
    }

    public void init(Context context, float shadowRadius, int shadowColor) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0);
        mPaint.setColor(shadowColor);

        // OUTER blur draws only outside the path's edge and leaves the shape's interior unpainted.
        BlurMaskFilter filter = new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.OUTER);
        mPaint.setMaskFilter(filter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mPath != null) {
            canvas.drawPath(mPath, mPaint);
        }
    }

    public void setShapPath(Path path) {
        mPath = path;
    }
}
