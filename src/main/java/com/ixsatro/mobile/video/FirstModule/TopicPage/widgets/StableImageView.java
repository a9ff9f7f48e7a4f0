package com.ixsatro.mobile.video.FirstModule.TopicPage.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The topic page's background picture. It fills its width from the top, and a new drawable of the
 * same size as the shown one (the frames of an animated WebP) asks for no new layout, so the
 * list above it does not lay out again for each frame.
 */
public class StableImageView extends AppCompatImageView {

    private boolean mSkipLayout = false;

    public StableImageView(Context context) {
        this(context, null);
    }

    public StableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        Drawable old = getDrawable();
        // The flag is true only while super.setImageDrawable runs, so only the layout request made
        // by that call is dropped. A null drawable, old or new, always lays out.
        mSkipLayout = old != null && drawable != null
                && old.getIntrinsicWidth() == drawable.getIntrinsicWidth()
                && old.getIntrinsicHeight() == drawable.getIntrinsicHeight();
        super.setImageDrawable(drawable);
        // Reset at once, so that later requestLayout calls from anywhere else go through.
        mSkipLayout = false;
    }

    @Override
    public void requestLayout() {
        if (mSkipLayout) {
            return;
        }
        super.requestLayout();
    }
}
