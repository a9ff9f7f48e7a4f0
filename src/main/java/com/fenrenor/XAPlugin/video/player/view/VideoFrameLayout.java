/*
 * A FrameLayout that measures itself to a width-to-height ratio and centres the result inside the
 * space it is offered, giving letterboxed video. setRatio changes the ratio, which starts at 16:9,
 * and requests a new layout. onMeasure fits the largest box of that ratio into the measure specs
 * and shifts the view with translation to centre it. After each layout, an optional listener held
 * weakly is told the new bounds.
 */
package com.fenrenor.XAPlugin.video.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class VideoFrameLayout extends FrameLayout {
  private final static boolean DEBUG = false;

  /**
   * Target width divided by height; a value of 0 makes onMeasure fall back to plain FrameLayout
   * measuring.
   */
  private float mWidthRatio;
  /**
   * These pixels are added to the fitted width and height before measuring; both start at 0 and no
   * code here sets them.
   */
  private float mWidthAddition;
  private float mHeightAddition;
  /**
   * Held weakly so the layout does not keep the listener's owner alive.
   */
  private WeakReference<OnViewChangedListener> onViewChangedListenerWref;

  public VideoFrameLayout (Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    mWidthRatio = 16.0f / 9.0f;
    init(context, attrs, defStyleAttr);
  }

  public VideoFrameLayout (Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mWidthRatio = 16.0f / 9.0f;
    init(context, attrs, defStyleAttr);
  }

  private void init (final Context context, AttributeSet attrs, int defStyle) {

  }

  public VideoFrameLayout (Context context) {
    this(context, null);
  }

  public VideoFrameLayout (Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Changes smaller than 0.001 are ignored so float noise causes no relayout; for example, 1.7778
   * against 16/9 (1.77777…) is skipped.
   */
  public void setRatio (float ratio) {
    double delta = ratio - mWidthRatio;
    if (delta < 0.001 && delta > -0.001) {
      return;
    }

    mWidthRatio = ratio;
    requestLayout();
    invalidate();
  }

  @Override
  protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
    int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

    if (mWidthRatio == 0) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }

    int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
    int scaledWidth = widthSpecSize;
    int scaledHeight = heightSpecSize;

    // Fits to the width when the target ratio is wider than the offered box, otherwise to the
    // height. With 1080x1080 offered and a ratio of 16/9, 1.78 > 1.0, so the height becomes 1080 /
    // 1.78 = 607 and the width stays 1080. An UNSPECIFIED height of 0 also takes the width path
    // and uses the computed height as the available height. The fitted side's mode is forced to
    // EXACTLY.
    if ((heightSpecMode == MeasureSpec.UNSPECIFIED && heightSpecSize == 0) || mWidthRatio > (((float) widthSpecSize) / heightSpecSize)) {
      scaledHeight = (int) (widthSpecSize / mWidthRatio);
      if (heightSpecSize == 0) heightSpecSize = scaledHeight;
      heightSpecMode = MeasureSpec.EXACTLY;
    } else {
      scaledWidth = (int) (heightSpecSize * mWidthRatio);
      widthSpecMode = MeasureSpec.EXACTLY;
    }

    widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (scaledWidth + mWidthAddition), widthSpecMode);
    heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (scaledHeight + mHeightAddition), heightSpecMode);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // Half the unused space on each axis becomes the translation that centres the view: in the
    // example above, (1080 - 607) >> 1 = 236 pixels down. Translation moves only the drawing, not
    // the layout bounds.
    setTranslationX((widthSpecSize - (int) (scaledWidth + mWidthAddition)) >> 1);
    setTranslationY((heightSpecSize - (int) (scaledHeight + mHeightAddition)) >> 1);

  }

  @Override
  protected void onLayout (boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Null when no listener was set or the listener has been garbage-collected; in either case
    // nothing is called.
    OnViewChangedListener listener = onViewChangedListenerWref != null ? onViewChangedListenerWref.get() : null;
    if (listener != null) {
      listener.onLayout(changed, left, top, right, bottom);
    }
  }

  public void setOnViewChangedListener (OnViewChangedListener listener) {
    if (listener == null) {
      onViewChangedListenerWref = null;
    }

    onViewChangedListenerWref = new WeakReference<OnViewChangedListener>(listener);
  }

  /**
   * Returns a readable name for a measure-spec mode, or null for any other value.
   */
  private String getModeName (int mode) {
    String type = null;
    switch (mode) {
      case MeasureSpec.EXACTLY:
        type = "EXACTLY";
        break;
      case MeasureSpec.AT_MOST:
        type = "AT_MOST";
        break;
      case MeasureSpec.UNSPECIFIED:
        type = "UNSPECIFIED";
        break;
    }

    return type;
  }

  public interface OnViewChangedListener {
    void onLayout (boolean changed, int left, int top, int right, int bottom);
  }
}
