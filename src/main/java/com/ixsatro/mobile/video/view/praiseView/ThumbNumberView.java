/*
 * Draws a combo count as bold text with a vertical two-color gradient fill and a black outline,
 * with a level image from the provider drawn over the top-left corner. setNumber stores the value
 * and asks for layout and redraw, and onMeasure then caches the text and image widths, which
 * onSizeChanged passes on as the width. The provider must be set before the first measure, since
 * onMeasure and onDraw both read from it.
 */
package com.ixsatro.mobile.video.view.praiseView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.view.praiseView.provider.Provider;

class ThumbNumberView extends View {

    private int level;
    private int number;
    private int levelImageWidth;
    private int numberImageWidth;

    private int offsetX = 0;

    private Paint textPaint;
    private Paint textPaintStroke;

    private Provider mBitmapProvider;

    public final static int TEXT_SIZE = 90;
    public final static int STROKE_WIDTH = 10;

    public ThumbNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public ThumbNumberView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }

    public ThumbNumberView(Context context) {
        this(context, null);
        // Paints are built only on this constructor's path, which is the one PraiseEmojiLayout
        // uses.
        init();
    }

    public ThumbNumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setBitmapProvider(Provider provider) {
        mBitmapProvider = provider;

    }

    private void init() {

        textPaint = new Paint();
        textPaint.setTextSize(TEXT_SIZE);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setStrokeWidth(STROKE_WIDTH);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // With no positions given, the six colors are spread evenly over 0..90 px: the first color
        // holds to 36 px, blends into the second by 54 px, and the second holds below that.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, TEXT_SIZE,
                new int[]{0xFFFFE73E, 0xFFFFE73E, 0xFFFFE73E,
                        0xFFFF3636, 0xFFFF3636, 0xFFFF3636}, null, Shader.TileMode.CLAMP);
        textPaint.setShader(linearGradient);

        textPaintStroke = new Paint();
        textPaintStroke.setColor(Color.BLACK);
        textPaintStroke.setTextSize(TEXT_SIZE);
        textPaintStroke.setTextAlign(Paint.Align.LEFT);
        // Draws a 4 px outline around the glyphs that the fill paint colors.
        textPaintStroke.setStrokeWidth(4);
        textPaintStroke.setStyle(Paint.Style.STROKE);
        textPaintStroke.setTypeface(Typeface.DEFAULT_BOLD);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputed on every layout pass that setNumber requests; number 12, for example,
        // measures the string "12" at 90 px bold.
        numberImageWidth = (int) textPaint.measureText(number + "");
        levelImageWidth = mBitmapProvider.getLevelBitmap(level).getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(levelImageWidth + numberImageWidth, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fill is drawn first and the stroke outlines the same glyphs on top, both with the
        // baseline at (76, 76).
        canvas.drawText(number + "", 76, 76, textPaint);
        canvas.drawText(number + "", 76, 76, textPaintStroke);


        Rect rect = new Rect();
        rect.left = 0;
        rect.top = 0;
        // The level image is scaled into a 72 by 50 dp box at the top-left and drawn after the
        // text, so it covers any text inside that box.
        rect.right = ScreenUtils.dip2px(getContext(),72);
        rect.bottom =  ScreenUtils.dip2px(getContext(),50);

        canvas.drawBitmap(mBitmapProvider.getLevelBitmap(level), null, rect, textPaint);
    }

    public void setNumber(int number) {
        // level is always reset to 0, so getLevelBitmap(0) supplies the image that is measured and
        // drawn.
        level = 0;
        this.number = number;
        requestLayout();
        invalidate();
    }
}
