package com.ixsatro.mobile.video.photoview;

import android.view.View;

/**
 * Listeners of the zoomable picture view.
 */
public class PhotoViewAttacher {

    /**
     * A tap on the picture, with where it fell as fractions of the view's width and height.
     */
    public interface OnPhotoTapListener {
        /**
         * x and y lie in 0 to 1 for a tap inside the view. PhotoView passes 0 when the view has no
         * width or height.
         */
        void onPhotoTap(View view, float x, float y);
    }
}
