package org.velreren.basecore.imageloader.gif;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * An animated GIF, drawn frame by frame from its decoded movie while running.
 */
public class GifDrawable extends Drawable implements Animatable {
    private final Movie mMovie;
    private final int mByteSize;
    private long mStart;
    private boolean mRunning = true;

    public GifDrawable(Movie movie, int byteSize) {
        mMovie = movie;
        mByteSize = byteSize;
    }

    public int getByteSize() {
        return mByteSize;
    }

    @Override
    public void draw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        if (mStart == 0) {
            mStart = now;
        }
        int duration = mMovie.duration() > 0 ? mMovie.duration() : 1000;
        mMovie.setTime((int) ((now - mStart) % duration));
        float sx = getBounds().width() > 0 ? getBounds().width() / (float) Math.max(1, mMovie.width()) : 1f;
        float sy = getBounds().height() > 0 ? getBounds().height() / (float) Math.max(1, mMovie.height()) : 1f;
        canvas.save();
        canvas.scale(sx, sy);
        mMovie.draw(canvas, getBounds().left / sx, getBounds().top / sy);
        canvas.restore();
        if (mRunning) {
            invalidateSelf();
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return mMovie.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return mMovie.height();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        mRunning = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        mRunning = false;
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }
}
