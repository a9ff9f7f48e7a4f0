/*
 * Copies the current contents of a Surface into a bitmap with PixelCopy and hands the pixels to
 * native code as a direct ByteBuffer, or null on failure, tagged with the construction id. Copies
 * complete on a private looper thread that Snapshot creates on demand and terminate quits.
 */
package com.norvabex.player.nativemediaplayer.internal;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.PixelCopy;
import android.view.Surface;

import java.nio.ByteBuffer;

public class PixelCopySnapshot {
    private static final String LOG_TAG = "PixelCopySnapshot";

    private class LooperThread extends Thread {
        @Override
        public void run() {
            Looper.prepare();

            mHandler = new Handler();
            mConVar.open();
            Looper.loop();
            Log.i(LOG_TAG, "looper thread quit");
        }

        public Handler mHandler;
    }

    public PixelCopySnapshot(long id) {
        mId = id;
    }

    /**
     * The first call starts a looper thread and blocks until its handler exists; later calls reuse
     * it. The copy result arrives asynchronously on that thread.
     */
    public void Snapshot(Surface src, int width, int height) {
        if (mLooper == null) {
            // A fresh ConditionVariable is made each time the thread is created, because terminate
            // clears mLooper and a later Snapshot starts a new thread; an already-open one would
            // not block.
            mConVar = new ConditionVariable();
            mLooper = new LooperThread();
            mLooper.setName("PumaPlyrPxCySS");
            mLooper.start();
            mConVar.block();
        }

        // Below API level 24 nothing is requested, and OnSnapshotEnd is never called for this
        // snapshot.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Holds the bitmap until the copy finishes.
            mBmp = bmp;
            PixelCopy.request(src, bmp, new PixelCopy.OnPixelCopyFinishedListener() {
                @Override
                public void onPixelCopyFinished(int ret) {
                    if (ret == PixelCopy.SUCCESS) {
                        Log.i(LOG_TAG, "Finish OK");
                        // Four bytes per ARGB_8888 pixel, e.g. 1920x1080 needs 8,294,400 bytes.
                        // The direct memory can be read by native code through JNI.
                        mBuffer = ByteBuffer.allocateDirect(bmp.getWidth() * bmp.getHeight() * 4);
                        bmp.copyPixelsToBuffer(mBuffer);
                        mBmp = null;
                        OnSnapshotEnd(mBuffer, mId);
                    } else {
                        Log.i(LOG_TAG, "Finish failed, ret = " + ret);
                        mBmp = null;
                        OnSnapshotEnd(null, mId);
                    }
                }
            }, mLooper.mHandler);
        }
    }

    /**
     * Stops the looper thread; a pending copy on it never completes.
     */
    public void terminate() {
        mLooper.mHandler.getLooper().quit();
        mLooper = null;
        mBuffer = null;
    }

    public native void OnSnapshotEnd(ByteBuffer buf, long id);

    private long mId;
    /**
     * Stays referenced after OnSnapshotEnd until the next successful copy or terminate.
     */
    private ByteBuffer mBuffer;
    private Bitmap mBmp;
    private ConditionVariable mConVar;
    private LooperThread mLooper;
}
