/*
 * Draws a title badge: a gradient block whose right edge slants inward toward the bottom, with the
 * title drawn in white on top. setShapInfo measures the title, sizes the view and stores the
 * colors, and onDraw draws nothing until setShapInfo has run.
 */
package com.ixsatro.mobile.video.FirstModule.Hot.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;

public class TYHotTitShape extends View {
    public Paint mPaint = null;
    /**
     * mWidth stays -1 until setShapInfo runs, and onDraw skips drawing while it is not positive.
     */
    public int mWidth = -1;
    public int sColor = 0;
    public int eColor = 0;
    public String titStr = "";
    public final int mh = RSScreenUtils.SCREEN_VALUE(56);
    public final int space = RSScreenUtils.SCREEN_VALUE(4);

    public TYHotTitShape(Context context) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0);
    }

    public void setShapInfo(String title, int sC, int eC) {
        titStr = title;
        int w = RSEngine.getTextWidth(title, 32, true);
        mWidth = w + RSScreenUtils.SCREEN_VALUE(44);
        sColor = sC;
        eColor = eC;
        // Layout params must already be set before this call, because width and height are written
        // into getLayoutParams(). The width is the measured title plus a scaled 44 of padding.
        this.getLayoutParams().width = mWidth;
        this.getLayoutParams().height = mh;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mWidth > 0) {
            // gradient block with a slanted right edge, title centered on top
            LinearGradient shader = new LinearGradient(0, 0, mWidth , mh, new int[]{sColor,eColor}, null, Shader.TileMode.CLAMP);
            mPaint.setShader(shader);
            Path path = new Path();
            path.moveTo(0,0);
            path.lineTo(mWidth,0);
            path.lineTo(mWidth-space,mh);
            path.lineTo(0,mh);
            path.lineTo(0,0);
            path.close();
            canvas.drawPath(path, mPaint);

            Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint2.setStyle(Paint.Style.FILL);
            paint2.setColor(Color.parseColor("#ffffff"));
            paint2.setTextSize(RSScreenUtils.SCREEN_VALUE_T(32));
            paint2.setTypeface(TYFont.shared().medium);
            paint2.setTextAlign(Paint.Align.CENTER);

            RectF rect = new RectF(0, 0, mWidth, mh);
            Paint.FontMetrics fm = paint2.getFontMetrics();
            // This baseline puts the middle of the font box at the rect's center. For example, top
            // −30 and bottom 8 give (8 + 30) / 2 − 8 = 11, so the text spans from centerY − 19 to
            // centerY + 19.
            float baseLine = rect.centerY() + (fm.bottom - fm.top) / 2 - fm.bottom;
            canvas.drawText(titStr, rect.centerX(), baseLine, paint2);
        }
    }
}
