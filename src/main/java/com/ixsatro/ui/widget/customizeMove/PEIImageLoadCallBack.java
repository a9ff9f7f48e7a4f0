/*
 * Result callback for an image load, giving the loaded width and height or reporting a failure.
 */
package com.ixsatro.ui.widget.customizeMove;

public interface PEIImageLoadCallBack {
    public void onLoadImageSuccess(int width, int height);
    public void onLoadImageFailed();
}
