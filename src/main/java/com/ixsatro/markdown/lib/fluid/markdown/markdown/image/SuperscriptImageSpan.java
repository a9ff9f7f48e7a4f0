/*
 * ImageSpan that places its drawable vertically according to its alignment value, adding
 * ALIGN_CENTER and ALIGN_TOP alongside the inherited constants. The single-argument constructor
 * defaults to ALIGN_TOP.
 */
package com.ixsatro.markdown.lib.fluid.markdown.markdown.image;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * @see android.text.style.DynamicDrawableSpan
 */
public class SuperscriptImageSpan extends ImageSpan {

  public static final int ALIGN_CENTER = 2;
  public static final int ALIGN_TOP = 16;

  public SuperscriptImageSpan(Drawable d) {
    super(d, ALIGN_TOP);
  }
  public SuperscriptImageSpan(Drawable drawable, int verticalAlignment) {
    super(drawable, verticalAlignment);
  }

  /**
   * Your drawable should have its bounds already set, typically from an ImageLoader
   */
  @Override
  public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
    // Each branch picks the drawable's top edge. Baseline lifts the drawable by the font descent,
    // and bottom puts its bottom at the line bottom. ALIGN_TOP, or any unmatched value, uses the
    // line top. restore undoes the translate so later drawing is unaffected.
    Drawable drawable = getDrawable();
    canvas.save();
    float transY = bottom - drawable.getBounds().bottom;
    if (mVerticalAlignment == ALIGN_BASELINE) {
      transY = transY - paint.getFontMetricsInt().descent;
    }else if(mVerticalAlignment == ALIGN_CENTER){
      // For centre, text size 36 and drawable height 48 give transY1 = 6 and transY = y - 32 - 6 =
      // y - 38.
      float transY1 = (drawable.getBounds().height()-paint.getTextSize())/2;

      transY = y - paint.getTextSize() * 0.888888889f - transY1;
    } else if (mVerticalAlignment == ALIGN_BOTTOM) {
      transY = bottom - drawable.getBounds().bottom;
    } else {
      transY = top;
    }

    canvas.translate(x, transY);
    drawable.draw(canvas);
    canvas.restore();
  }
}
