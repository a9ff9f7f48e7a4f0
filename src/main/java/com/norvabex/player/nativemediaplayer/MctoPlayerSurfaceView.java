/*
 * Exposes a plain SurfaceView's Surface to native code and reports its size to a native view
 * handle. The holder callback marks the size as changed, stores it and forwards it at once.
 * SetNativeRenderHandle later replays the stored size to the same native view and clears the mark.
 * Inititalize must run before SetNativeRenderHandle, since callback_ is null until then.
 */
package com.norvabex.player.nativemediaplayer;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MctoPlayerSurfaceView extends SurfaceView {
    public MctoPlayerSurfaceView(Context context) {
        super(context);
    }

    public void Inititalize() {
        native_render_handle_ = 0;
        callback_ = new MctoPlayerSurfaceViewCallback(getContext());
        getHolder().addCallback(callback_);
        {
            setZOrderMediaOverlay(true);
            getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }
    }

    public void Unitialize() {

    }

    public void SetNativeRenderHandle(long native_render_handle) {
        native_render_handle_ = native_render_handle;
        // Only a recorded change is replayed. After a 1920x1080 surfaceChanged, the first call
        // here resends 1920x1080. A second call sends nothing until the next surfaceChanged.
        if ( callback_.surface_changed_ ) {
            NativeRenderSurfaceChanged(native_view_, callback_.width_, callback_.height_);
            callback_.surface_changed_ = false;
        }
    }

    public void SetNativeView(long native_view) { native_view_ = native_view; }

    public Surface GetMctoSurface() { return getHolder().getSurface(); }

    private class MctoPlayerSurfaceViewCallback implements SurfaceHolder.Callback {
        public MctoPlayerSurfaceViewCallback(Context context) {
            context_ = context;
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            is_surface_valid_ = true;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            surface_changed_ = true;
            width_ = width;
            height_ = height;
            // The size goes to native_view_ as it stands now, which is still 0 if SetNativeView
            // has not been called yet.
            NativeRenderSurfaceChanged(native_view_, width, height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            is_surface_valid_ = false;
        }

        volatile boolean surface_changed_ = false;
        Context context_ = null;
        volatile boolean is_surface_valid_ = false;
        int width_ = 4;
        int height_ = 4;
        int frame_count_ = 0;
        long frame_count_time_ = System.currentTimeMillis();
    }

    private native void NativeRenderSurfaceChanged(long native_view, int width, int height);

    private volatile long native_render_handle_ = 0;
    private MctoPlayerSurfaceViewCallback callback_ = null;
    private volatile long native_view_ = 0;
}
