/*
 * Draws through an EGL context that native code creates on this view's Surface, with frames paced
 * by a Choreographer on a private HandlerThread. Surface callbacks arrive on the UI thread and
 * become messages for that thread. The handler thread rebuilds the context on each size change and
 * starts a per-frame callback there. Each frame, once a native render handle is set, the renderer
 * gets any size it has not yet seen and then draws. On destruction the UI thread waits until
 * frames have stopped and the context is released.
 */
package com.norvabex.player.nativemediaplayer;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.Choreographer;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.CountDownLatch;

public class MctoChoreographerSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    public MctoChoreographerSurfaceView(Context context) {
        super(context);


        // The thread is started here so its Looper exists before the Handler below binds to it;
        // all EGL work and frame callbacks run on this thread.
        handler_thread_ = new HandlerThread("");
        handler_thread_.start();

        mcto_draw_handler_ = new Handler(handler_thread_.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Msg_SurfaceCreated: {
                        Log.i("CLog", "MctoDrawHandler.Msg_SurfaceCreated");
                    }
                    break;
                    case Msg_SurfaceChanged: {
                        surface_width_ = msg.arg1;
                        surface_height_ = msg.arg2;

                        Log.i("CLog", "MctoDrawHandler.Msg_SurfaceChanged:" + surface_width_ + "," + surface_height_);

                        // Each size change builds a fresh context on the holder's current Surface,
                        // releasing the previous one first so only one context is held at a time.
                        if ( mcto_egl_context_ != 0 ) {
                            UnInitEGLContext(mcto_egl_context_);
                        }
                        SurfaceHolder surfaceHolder = (SurfaceHolder) msg.obj;
                        mcto_egl_context_ = InitEGLContext(surfaceHolder.getSurface());

                        // If no render handle is set yet, the flag stays false, and the first
                        // frame that sees a handle sends the size instead.
                        notify_surface_changed_ = false;
                        if ( native_render_handle_ != 0 ) {
                            NativeSurfaceChanged(native_render_handle_, surface_width_, surface_height_);
                            notify_surface_changed_ = true;
                        }

                        // Frame callbacks start only when EGL setup gave a nonzero context; a
                        // size change replaces any pending callback, so only one chain runs.
                        Choreographer.getInstance().removeFrameCallback(frameCallback);
                        if ( mcto_egl_context_ != 0) {
                            // This runs on the handler thread, so getInstance returns that
                            // thread's Choreographer, and doFrame also runs there, on the thread
                            // that owns the EGL context.
                            Choreographer.getInstance().postFrameCallback(frameCallback);
                        }
                    }
                    break;
                    case Msg_SurfaceDestroyed: {
                        Log.i("CLog", "MctoDrawHandler.Msg_SurfaceDestroyed");
                        Choreographer.getInstance().removeFrameCallback(frameCallback);
                        // The context is released and mcto_egl_context_ is cleared, so the next
                        // size change does not release it again.
                        UnInitEGLContext(mcto_egl_context_);
                        mcto_egl_context_ = 0;
                        // The UI thread is blocked on this latch in surfaceDestroyed; counting
                        // down releases it once teardown is complete.
                        if ( msg.obj != null ) {
                            ((CountDownLatch) msg.obj).countDown();
                        }
                    }
                    break;
                    default:
                        throw new IllegalStateException("Unexpected value: " + msg.what);
                }
            }
        };
    }

    /**
     * Must be called before the surface is created, because without the registered callback no
     * messages reach the handler thread. The TRANSLUCENT format together with the media-overlay Z
     * order lets the view be layered with transparent areas.
     */
    public void Inititalize() {
        getHolder().addCallback(this);
        setZOrderMediaOverlay(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    public void Unitialize() {
        // quitSafely still runs messages that are already due. After that, sendMessage returns
        // false, so surfaceDestroyed no longer waits on a latch.
        handler_thread_.quitSafely();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i("MctoChoreographerSurfaceView", "surfaceCreated");
        // The created event only logs on the handler thread; the EGL context is built later, on
        // the first size change.
        Message msg = mcto_draw_handler_.obtainMessage();
        msg.what = MctoChoreographerSurfaceView.Msg_SurfaceCreated;
        msg.obj = holder;
        mcto_draw_handler_.sendMessage(msg);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i("MctoChoreographerSurfaceView", "surfaceChanged");

        Message msg = mcto_draw_handler_.obtainMessage();
        msg.what = MctoChoreographerSurfaceView.Msg_SurfaceChanged;
        msg.obj = holder;
        msg.arg1 = width;
        msg.arg2 = height;
        mcto_draw_handler_.sendMessage(msg);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i("MctoChoreographerSurfaceView", "surfaceDestroyed");

        // The Surface may be released once this callback returns, so the handler thread has to
        // stop frames and drop the context before the UI thread continues.
        final CountDownLatch torn_down = new CountDownLatch(1);
        Message msg = mcto_draw_handler_.obtainMessage();
        msg.what = MctoChoreographerSurfaceView.Msg_SurfaceDestroyed;
        msg.obj = torn_down;
        // sendMessage returns false once the looper has quit. Waiting then would block forever, so
        // the wait is skipped.
        if ( mcto_draw_handler_.sendMessage(msg) ) {
            try {
                torn_down.await();
            } catch (InterruptedException e) {
                // On interrupt the interrupt flag is restored, and the method returns without
                // waiting further.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * The handle is volatile because it is written on the caller's thread and read by doFrame on
     * the handler thread.
     */
    public void SetNativeRenderHandle(final long native_render_handle) {
        if ( native_render_handle_ != native_render_handle ) {
            native_render_handle_ = native_render_handle;
        }
    }

    private class FrameCallback implements Choreographer.FrameCallback {

        @Override
        public void doFrame(long frameTimeNanos) {

            // Drawing needs both a render handle and an EGL context; the callback reposts
            // itself until the surface is destroyed.
            if ( native_render_handle_ != 0 && mcto_egl_context_ != 0 ) {
                // 如果notify_surface_changed_==false则向渲染器发送surface changed事件
                if ( !notify_surface_changed_ ) {
                    NativeSurfaceChanged(native_render_handle_, surface_width_, surface_height_);
                    notify_surface_changed_ = true;
                }
                NativeRenderDrawFrame(native_render_handle_, mcto_egl_context_);
            }
            // Reposting even when nothing was drawn keeps checking every vsync, so a handle that
            // arrives late still starts drawing.
            Choreographer.getInstance().postFrameCallback(frameCallback);
        }
    }

    private native long NativeInitRender(int surface_width, int surface_height);

    private native void NativeUnitRender(long native_render_handle);

    private native void NativeSleep(long native_render_handle);

    private native void NativeWakeup(long native_render_handle);

    private native void NativeSurfaceChanged(long native_render_handle, int width, int height);

    private native void NativeRenderDrawFrame(long native_render_handle, long egl_context);

    private native long InitEGLContext(Surface surface);

    private native void UnInitEGLContext(long egl_context);

    private volatile long native_render_handle_ = 0;

    private HandlerThread handler_thread_ = null;

    private FrameCallback frameCallback = new FrameCallback();

    private Handler mcto_draw_handler_ = null;

    public static final int Msg_ = 100;
    public static final int Msg_SurfaceCreated = 0;
    public static final int Msg_SurfaceDestroyed = 1;
    public static final int Msg_SurfaceChanged = 2;

    private volatile boolean update_draw_danmauku_ = false;
    private volatile boolean notify_surface_changed_ = false;
    /**
     * Size and context fields are touched only on the handler thread, in handleMessage and
     * doFrame, which is why they are not volatile.
     */
    private int surface_width_ = 0;
    private int surface_height_ = 0;
    private long mcto_egl_context_ = 0;
}
