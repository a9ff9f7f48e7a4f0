/*
 * Holds the current drawing Surface of a video view and relays its availability, size changes and
 * destruction to a single OnSurfaceListener. Subclasses backed by SurfaceView or TextureView call
 * the protected hooks from their view callbacks. getSurface returns the surface between
 * availability and destruction, and null before the first availability and after destruction.
 */
package com.fenrenor.XAPlugin.video.player.view;

import android.content.Context;
import android.util.Log;
import android.view.Surface;
import android.view.View;

public class VideoViewManager extends ViewManager  {
    private Surface mSurface;
    static final String TAG = "PlayControler";
    private OnSurfaceListener mOnSurfaceListener;
    /**
     * pos and tag only prefix the log lines written by logPlayerMessage.
     */
    public int pos;
    public String tag;

    public VideoViewManager(View view) {
        super(view);
    }

    protected void onSurfaceAvailable(Surface surface) {
        mSurface = surface;
        if (mOnSurfaceListener != null)
            mOnSurfaceListener.onSurfaceAvailable(surface);
    }

    /**
     * The listener receives the stored surface rather than the argument, and the field is cleared
     * afterwards, so getSurface() is null once this returns.
     */
    protected void onSurfaceDestroyed(Surface surface) {
        if (mOnSurfaceListener != null) {
            mOnSurfaceListener.onSurfaceDestroyed(mSurface);
        }

        mSurface = null;
    }

    protected void onSurfaceTextureSizeChanged(Surface surface, int width, int height) {
        if (mOnSurfaceListener != null)
            mOnSurfaceListener.onSurfaceTextureSizeChanged(surface, width, height);

    }

    public Surface getSurface() {
        return mSurface;
    }

    public VideoViewManager(Context context) {
        super(context);
    }

    /**
     * Only one listener is kept, and each call replaces the previous one.
     */
    public void setOnSurfaceListener(OnSurfaceListener mOnSurfaceListener) {
        this.mOnSurfaceListener = mOnSurfaceListener;
    }

    public interface OnSurfaceListener {
        public void onSurfaceAvailable(Surface surface);

        public void onSurfaceDestroyed(Surface surface);

        public void onSurfaceTextureSizeChanged(Surface surface, int width, int height);
    }

    /**
     * Returns null, so building this class from a Context alone leaves it with no view; subclasses
     * override this to build one.
     */
    @Override
    protected View onCreateView() {
        return null;
    }

    private void logPlayerMessage(String msg){
        Log.d(TAG, pos + "-" + tag + msg);
    }

}
