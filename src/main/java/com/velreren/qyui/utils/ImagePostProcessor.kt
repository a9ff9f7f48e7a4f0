package com.velreren.qyui.utils

import android.graphics.Bitmap

/**
 * Changes a loaded picture before it is shown (null: show it as loaded).
 */
interface ImagePostProcessor {
    /**
     * LoaderTask runs this off the main thread. A null result or an exception shows the bitmap as
     * loaded.
     */
    fun process(bitmap: Bitmap): Bitmap?
}
