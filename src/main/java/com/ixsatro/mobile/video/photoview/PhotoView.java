package com.ixsatro.mobile.video.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bumptech.glide.Glide;

/**
 * The picture of the picture viewer: loaded from a url, zoomed with two fingers (the UI
 * library's PhotoView), and telling its tap listener where a tap fell.
 */
public class PhotoView extends com.braravex.deepcube.views.PhotoView {

    private float mDownX;
    private float mDownY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enable();
    }

    public void setImageUri(String url) {
        // Glide binds the load to this view, so a later call replaces the load still pending for
        // it.
        Glide.with(getContext()).load(url).into(this);
    }

    /**
     * Taps go to the listener (in place of a click listener).
     */
    public void setOnPhotoTapListener(final PhotoViewAttacher.OnPhotoTapListener listener) {
        // The fractions use the position of the last ACTION_DOWN, which onTouchEvent records
        // before the click fires. A view with zero width or height gives 0 rather than a float
        // division by zero (Infinity or NaN). Example: a down at x 150 in a 600 px wide view gives
        // 0.25. A null listener clears the click listener.
        setOnClickListener(listener == null ? null : v -> listener.onPhotoTap(v,
                getWidth() == 0 ? 0 : mDownX / getWidth(), getHeight() == 0 ? 0 : mDownY / getHeight()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down position is kept, so the tap is reported where the finger went down, not
        // where it lifted. It is stored before super so that the click raised by this same gesture
        // reads it.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        }
        return super.onTouchEvent(event);
    }
}
