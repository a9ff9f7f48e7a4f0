package com.ixsatro.mobile.video.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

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

    /** Crops the image to its view (centre) and rounds the corners by radiusDp. */
    public static class GlideRoundTransform extends BitmapTransformation {
        /**
         * Part of both the memory and disk cache keys; changing it makes earlier disk-cached
         * results unreachable.
         */
        private static final String ID = "com.ixsatro.mobile.video.utils.GlideRoundTransform";
        private final int radius;

        public GlideRoundTransform(Context context, int radiusDp) {
            // Kept at least 1 px because TransformationUtils.roundedCorners rejects a radius of 0.
            radius = Math.max(1, ScreenUtils.dip2px(context, radiusDp));
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
            return TransformationUtils.roundedCorners(pool, cropped, radius);
        }

        /**
         * Glide matches memory-cache keys by equals and hashCode, so both must include the radius
         * or two radii would share one cached bitmap.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
        }

        @Override
        public int hashCode() {
            return ID.hashCode() + radius;
        }

        /**
         * The disk-cache key also carries the radius.
         */
        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
        }
    }
}
