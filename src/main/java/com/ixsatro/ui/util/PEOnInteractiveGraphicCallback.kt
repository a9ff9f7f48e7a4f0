/*
 * Callback that tells a caller whether an image loaded or failed to load.
 */
package com.ixsatro.ui.util

interface PEOnInteractiveGraphicCallback {
    fun onImageLoaded()

    fun onImageLoadFailure()
}
