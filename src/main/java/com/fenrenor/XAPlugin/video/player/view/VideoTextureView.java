/*
 * A TextureView that sizes itself to a width-to-height ratio and centres itself with translation,
 * so video drawn into it keeps its aspect instead of stretching. The ratio starts at 16:9 and
 * changes through setRatio, which TextureViewViewManager calls when the video size changes; each
 * change triggers a new measure pass. A weakly held listener is told about every layout.
 */
package com.fenrenor.XAPlugin.video.player.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import java.lang.ref.WeakReference;

public class VideoTextureView extends TextureView {

    private final static boolean DEBUG = false;
    private float mWidthAddition;
    private float mHeightAddition;
    private WeakReference<OnViewChangedListener> onViewChangedListenerWref;
    /**
     * A value of 0 turns off ratio fitting, and measuring then falls back to TextureView's own.
     */
    private float mWidthRatio;

    public VideoTextureView(Context context) {
        this(context, null);
    }

    public VideoTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWidthRatio = 16.0f / 9.0f;
        init(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument View constructor exists only from API 21, so this constructor must only be
     * called on API 21 or later.
     */
    @TargetApi(21)
    public VideoTextureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mWidthRatio = 16.0f / 9.0f;
        init(context, attrs, defStyleAttr);
    }

    private void init(final Context context, AttributeSet attrs, int defStyle) {

    }

    /**
     * Ignores changes within ±0.001 so the same ratio computed again does not relayout; otherwise
     * requestLayout reruns onMeasure with the new value.
     */
    public void setRatio(float ratio) {
        double delta = ratio - mWidthRatio;
        if (delta < 0.001 && delta > -0.001) {
            return;
        }
        mWidthRatio = ratio;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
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

        // With a 1920x800 box and a ratio of 16/9, 1.78 < 2.4, so the width is fitted: 800 * 1.78
        // = 1422 wide and 800 high, and the width mode becomes EXACTLY. A height of 0 makes the
        // float quotient infinite, so the else branch runs and the width becomes 0.
        if (mWidthRatio > (((float) widthSpecSize) / heightSpecSize)) {
            scaledHeight = (int) (widthSpecSize / mWidthRatio);
            heightSpecMode = MeasureSpec.EXACTLY;
        } else {
            scaledWidth = (int) (heightSpecSize * mWidthRatio);
            widthSpecMode = MeasureSpec.EXACTLY;
        }

        widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (scaledWidth + mWidthAddition), widthSpecMode);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (scaledHeight + mHeightAddition), heightSpecMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // In the example above, (1920 - 1422) >> 1 = 249 pixels to the right. Because this is a
        // translation, the layout bounds stay where the parent placed them.
        setTranslationX((widthSpecSize - (int) (scaledWidth + mWidthAddition)) >> 1);
        setTranslationY((heightSpecSize - (int) (scaledHeight + mHeightAddition)) >> 1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Null when no listener was set or the listener has been garbage-collected.
        OnViewChangedListener listener = onViewChangedListenerWref != null ? onViewChangedListenerWref.get() : null;
        if (listener != null) {
            listener.onLayout(changed, left, top, right, bottom);
        }
    }

    /**
     * Only a weak reference is kept, so the caller must keep the listener reachable elsewhere for
     * it to keep receiving layouts.
     */
    public void setOnViewChangedListener(OnViewChangedListener l) {
        if(l == null) {
            onViewChangedListenerWref = null;
        }
        onViewChangedListenerWref = new WeakReference<OnViewChangedListener>(l);
    }

    /**
     * Returns a readable name for a measure-spec mode, or null for any other value.
     */
    private String getModeName(int mode) {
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
        void onLayout(boolean changed, int left, int top, int right, int bottom);
    }
}
