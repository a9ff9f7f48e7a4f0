package org.limlee.hipraiseanimationlib;

import android.graphics.Bitmap;

/**
 * Stand-in for a praise of the HiPraise animation library, an outside library that no registry
 * serves: the picture that floats up and what to do when it is done.
 */
public class HiPraiseWithCallback {

    public interface OnPraiseFinishListener {
        void onFinish();
    }

    private final Bitmap bitmap;
    private final OnPraiseFinishListener listener;

    public HiPraiseWithCallback(Bitmap bitmap, OnPraiseFinishListener listener) {
        this.bitmap = bitmap;
        this.listener = listener;
    }

    void finish() {
        if (listener != null) {
            listener.onFinish();
        }
    }
}
