/*
 * Draws text as transparent cut-outs through the view's background. Each draw opens an offscreen
 * layer, paints the background there as a cached bitmap, and then draws the text with a CLEAR
 * transfer mode so the glyph pixels are erased; restoring the layer composites the result. On
 * first draw the background drawable is taken off the view and kept in mBackgroundDrawable, so the
 * view does not paint it underneath the holes.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class HollowTextView extends AppCompatTextView {
    private Xfermode mXfermode;
    private Paint mPaint;
    private Paint.FontMetrics mFontMetrics;
    private RectF mViewRectF;
    private Bitmap backgroundBitmap;
    private Drawable mBackgroundDrawable;

    public HollowTextView(Context context) {
        super(context);
        init();
    }

    public HollowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HollowTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Used only between saveLayer and restore, so the pixels it clears belong to the offscreen
        // layer.
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPaint == null)
            mPaint = getPaint();
        if (mFontMetrics == null)
            mFontMetrics = mPaint.getFontMetrics();
        int width = getWidth(), height = getHeight();
        
        canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);

        // The rect follows the current size, and the background bitmap is rebuilt from the kept
        // drawable whenever the view is resized.
        if (mViewRectF == null)
            mViewRectF = new RectF();
        mViewRectF.set(0, 0, width, height);
        
        // Rebuilt when missing or when the view size no longer matches; RGB_565 is chosen only for
        // opaque backgrounds, since it has no alpha channel.
        if ((backgroundBitmap == null || backgroundBitmap.getWidth() != width || backgroundBitmap.getHeight() != height)
                && (getBackground() != null || mBackgroundDrawable != null)) {
            Drawable background = getBackground() != null ? getBackground() : mBackgroundDrawable;
            backgroundBitmap = Bitmap.createBitmap(width, height, background.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas c = new Canvas(backgroundBitmap);
            background.setBounds(0, 0, width, height);
            background.draw(c);
            mBackgroundDrawable = background;
            // Without this the view would draw the background itself beneath the layer, where it
            // would show through the holes; later rebuilds use the kept drawable.
            setBackground(null);
        }
        
        if (backgroundBitmap != null)
            canvas.drawBitmap(backgroundBitmap, null, mViewRectF, mPaint);

        int baseLineX = 0;
        int baseLineY = 0;
        // TOP puts the baseline at -top so the tallest glyphs touch the top edge; for
        // CENTER_VERTICAL, height 100 with top -40 and bottom 10 gives (100 - 50) / 2 + 40 = 65.
        // Other values fall to TOP.
        switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
        default:
        case Gravity.TOP:
            baseLineY = (int) -mFontMetrics.top;
            break;
        case Gravity.BOTTOM:
            baseLineY = getHeight();
            break;
        case Gravity.CENTER_VERTICAL:
            baseLineY = (int) ((getHeight() - (mFontMetrics.bottom - mFontMetrics.top)) / 2 - mFontMetrics.top);
            break;
        }

        String text = getText().toString();
        int length = (int) mPaint.measureText(text);
        // One line is drawn, ignoring padding, and any gravity other than RIGHT or
        // CENTER_HORIZONTAL starts at x = 0.
        switch (getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) {
        default:
        case Gravity.LEFT: {
            // do nothing
        }
            break;
        case Gravity.RIGHT: {
            baseLineX = getWidth() - length;
        }
            break;
        case Gravity.CENTER_HORIZONTAL: {
            baseLineX = (getWidth() - length) / 2;
        }
            break;
        }

        mPaint.setXfermode(mXfermode);
        canvas.drawText(text, baseLineX, baseLineY, mPaint);
        // getPaint returns the TextView's own paint, so the mode is reset to keep later drawing
        // with it from erasing.
        mPaint.setXfermode(null);

        canvas.restore();
    }
}
