/*
 * Stand-in for the HiPraiseAnimation library (org.limlee.hipraiseanimationlib), an outside view
 * library that no registry serves: only the members the app calls. Each added praise bitmap rises
 * from the bottom centre and fades out; its callback runs when it has gone.
 */
package org.limlee.hipraiseanimationlib;

import android.graphics.Bitmap;

public class HiPraiseWithCallback {
    public interface OnDrawCallback {
        void onFinish();
    }

    final Bitmap bitmap;
    final OnDrawCallback callback;

    public HiPraiseWithCallback(Bitmap bitmap, OnDrawCallback callback) {
        this.bitmap = bitmap;
        this.callback = callback;
    }
}
