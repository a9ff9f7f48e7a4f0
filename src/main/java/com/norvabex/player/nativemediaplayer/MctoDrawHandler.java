/*
 * Passes surface lifecycle events to native code through a Handler's message queue. The Surface*
 * methods may be called from any thread; each one queues a message. The Looper given to the
 * constructor delivers that message to HandleMessage. HandleMessage calls the matching native
 * method with the stored view handle, so queued events reach native code in the order they were
 * sent.
 */
package com.norvabex.player.nativemediaplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Choreographer;
import android.view.SurfaceHolder;

public class MctoDrawHandler extends Handler {

    /**
     * When run, it builds a destroy message and passes it straight to HandleMessage, skipping the
     * queue. The native destroy call therefore happens on whichever thread runs the Choreographer
     * callback.
     */
    private class FrameCallback implements Choreographer.FrameCallback {

        @Override
        public void doFrame(long frameTimeNanos) {

            Message msg = new Message();
            msg.what = Msg_SurfaceDestroyed;

            HandleMessage(msg);

        }
    }

    public MctoDrawHandler(Looper looper) {
        super(looper);
    }

    public void SurfaceCreate(SurfaceHolder surfaceHolder) {
        Message msg = obtainMessage();
        msg.what = Msg_SurfaceCreated;
        msg.obj = surfaceHolder;
        sendMessage(msg);
    }

    public void SurfaceDestroy() {
        Message msg = obtainMessage();
        msg.what = Msg_SurfaceDestroyed;
        sendMessage(msg);
    }

    /**
     * The format argument is not put in the message; only width and height reach native code.
     */
    public void SurfaceChanged(int width, int height, int format) {
        Message msg = obtainMessage();
        msg.what = Msg_SurfaceChanged;
        msg.arg1 = width;
        msg.arg2 = height;
        sendMessage(msg);
    }

    /**
     * The handle is read when a message is handled, not when it is queued, so a handle set after
     * queuing still applies to pending messages.
     */
    public void SetNativeViewHandler(final long native_render_handle) {
        native_view_handle_ = native_render_handle;
    }

    @Override
    public void handleMessage(Message msg) {
        HandleMessage(msg);
    }

    /**
     * This is a public method named HandleMessage, not an override of Handler.handleMessage;
     * messages queued by sendMessage reach it through handleMessage.
     */
    public void HandleMessage(Message msg) {
        switch (msg.what) {
            case Msg_SurfaceCreated: {
                Log.i("CLog", "MctoDrawHandler.Msg_SurfaceCreated");
                SurfaceHolder surfaceHolder = (SurfaceHolder) msg.obj;

                NativeSurfaceCreated(native_view_handle_, surfaceHolder);

            }
                break;
            case Msg_SurfaceChanged: {
                int width = msg.arg1;
                int height = msg.arg2;

                Log.i("CLog", "MctoDrawHandler.Msg_SurfaceChanged:" + width + "," + height);

                NativeSurfaceChanged(native_view_handle_, width, height);
            }
            break;
            case Msg_SurfaceDestroyed: {
                Log.i("CLog", "MctoDrawHandler.Msg_SurfaceDestroyed");

                NativeSurfaceDestroyed(native_view_handle_);
            }


                break;
            default:
                // Any what value without a case, Msg_ included, throws on the Looper thread.
                throw new IllegalStateException("Unexpected value: " + msg.what);
        }
    }

    private native void NativeSurfaceCreated(final long native_view_handle_, SurfaceHolder surfaceHolder);

    private native void NativeSurfaceDestroyed(long native_render_handle);

    private native void NativeSleep(long native_render_handle);

    private native void NativeWakeup(long native_render_handle);

    private native void NativeSurfaceChanged(long native_render_handle, int width, int height);

    private native void NativeDrawFrame(long native_render_handle);

    private FrameCallback frameCallback = new FrameCallback();

    private volatile long native_view_handle_ = 0;
    public static final int Msg_ = 100;
    public static final int Msg_SurfaceCreated = 0;
    public static final int Msg_SurfaceDestroyed = 1;
    public static final int Msg_SurfaceChanged = 2;

}
