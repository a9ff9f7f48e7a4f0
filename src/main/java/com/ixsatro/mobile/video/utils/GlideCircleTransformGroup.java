package com.ixsatro.mobile.video.utils;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Glide transformations of the app's images: a circle (avatars, logos) and rounded corners.
 */
public class GlideCircleTransformGroup {

    /** Crops the image to a circle. */
    public static class GlideCircleTransform extends CircleCrop {
        public GlideCircleTransform(Context context) {
            super();
        }
    }

    /** Rounds the corners by radiusDp. */
    public static class GlideRoundTransform extends RoundedCorners {
        public GlideRoundTransform(Context context, int radiusDp) {
            super(Math.max(1, ScreenUtils.dip2px(context, radiusDp)));
        }
    }
}
