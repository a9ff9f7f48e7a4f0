/*
 * Shows player output in a GLSurfaceView whose GL thread calls a native renderer. The inner
 * renderer records the size on each surface change. On each frame it clears to transparent black.
 * When a native render handle is set, it first sends any size native code has not yet received,
 * then asks native code to draw. A flag shared by the view and the renderer makes the size be
 * resent after either a new handle or a new size.
 */
package com.norvabex.player.nativemediaplayer;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MctoPlayerGLSurfaceView extends GLSurfaceView {
    public MctoPlayerGLSurfaceView(Context context) {
        super(context);
    }

    public void Inititalize() {

        native_render_handle_ = 0;
        render_ = new MctoPlayerGLSurfaceViewRender(getContext());
        // The client version and config chooser must be set before setRenderer, which
        // GLSurfaceView enforces. The config asks for 8-bit RGBA with a 16-bit depth buffer and no
        // stencil; the alpha channel serves the translucent format set below.
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        setRenderer(render_);
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

        // 支持透明图层
        {
            getHolder().setFormat(PixelFormat.TRANSLUCENT);
            setZOrderMediaOverlay(true);
        }

        requestRender();
    }

    public void Unitialize() {
        // Release runs on the GL thread through queueEvent, so it cannot overlap a draw. The
        // handle is cleared there, so later frames skip native calls.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                NativeUnitRender(native_render_handle_);
                native_render_handle_ = 0;
            }
        });

    }

    public void SetNativeRenderHandle(long native_render_handle) {
        if ( native_render_handle_ != native_render_handle ) {
            native_render_handle_ = native_render_handle;
            // Clearing the flag makes the next frame send the current size to the new handle
            // before drawing.
            render_.SetNotifySurfaceChanged( false );
        }
    }

    /**
     * Sleep and Wakeup call native code on the caller's thread, not on the GL thread.
     */
    public void Sleep() {
        NativeSleep( native_render_handle_ );
    }

    public void Wakeup() {
        NativeWakeup( native_render_handle_ );
    }

    private class MctoPlayerGLSurfaceViewRender implements Renderer {
        public MctoPlayerGLSurfaceViewRender(Context context) {
            context_ = context;
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            Log.d("MctoPlayerGLSurfaceViewRender", "onSurfaceCreated");

        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            Log.d("MctoPlayerGLSurfaceViewRender", "onSurfaceChanged");
            GLES20.glViewport(0, 0, width, height);
            width_ = width;
            height_ = height;
            // Resetting the flag makes the next onDrawFrame pass this size to native code,
            // provided a handle is set by then.
            notify_surface_changed = false;
        }

        @Override
        public void onDrawFrame(GL10 gl1) {
            Log.d("onDrawFrame_enter:","enter");
            long start_time = System.currentTimeMillis();
            // Clearing with alpha 0 leaves the view transparent wherever native code draws
            // nothing, including every frame before a handle exists.
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            if (native_render_handle_ != 0) {
                if (!notify_surface_changed) {
                    NativeRenderSurfaceChanged(native_render_handle_, width_, height_);
                    notify_surface_changed = true;
                }
                NativeRenderDrawFrame(native_render_handle_);
            }

            frame_count_++;
            Log.d("onDrawFrame_cost","cost:  " + (System.currentTimeMillis() - start_time));
        }

        public void SetNotifySurfaceChanged( boolean notify_surface_changed ) { this.notify_surface_changed = notify_surface_changed; }

        volatile boolean notify_surface_changed = false;
        Context context_ = null;
        /**
         * The 4x4 default is replaced in onSurfaceChanged, which GLSurfaceView calls before the
         * first onDrawFrame.
         */
        int width_ = 4;
        int height_ = 4;
        int frame_count_ = 0;
        long frame_count_time_ = System.currentTimeMillis();
    }

    private native long NativeInitRender(int surface_width, int surface_height);

    private native void NativeUnitRender(long native_render_handle);

    private native void NativeSleep(long native_render_handle);

    private native void NativeWakeup(long native_render_handle);

    private native void NativeRenderSurfaceChanged(long native_render_handle, int width, int height);

    private native void NativeRenderDrawFrame(long native_render_handle);

    private volatile long native_render_handle_ = 0;

    private MctoPlayerGLSurfaceViewRender render_ = null;
}
