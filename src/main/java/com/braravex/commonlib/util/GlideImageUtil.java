package com.braravex.commonlib.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;

/**
 * Image loading of the AI ball library (Glide). A placeholder id of 0 means none; nothing is
 * loaded for a destroyed activity.
 */
public class GlideImageUtil {
    private static final GlideImageUtil INSTANCE = new GlideImageUtil();

    public static GlideImageUtil getInstance() {
        return INSTANCE;
    }

    public void glideLoadImage(Context context, String url, ImageView imageView) {
        // Skipped for a null context or a destroyed activity, where Glide.with would throw.
        if (alive(context)) {
            Glide.with(context).load(url).into(imageView);
        }
    }

    /** Loads as is, with the placeholder while loading and on failure. */
    public void glideCircleLoadImageNoStyle(Context context, String url, ImageView imageView, int placeholder) {
        if (alive(context)) {
            placeholder(Glide.with(context).load(url), placeholder).into(imageView);
        }
    }

    /** Loads cropped to a circle of size pixels across. */
    public void glideCircleLoadImage(Context context, String url, ImageView imageView, int size, int placeholder) {
        if (alive(context)) {
            // override fixes the decoded size before the crop, e.g. size 120 gives a 120×120
            // circle.
            placeholder(Glide.with(context).load(url), placeholder).override(size, size).circleCrop().into(imageView);
        }
    }

    /** Loads center-cropped, with corners rounded by radius pixels when radius is positive. */
    public void glideCircleLoadImageCenterCrop(Context context, String url, ImageView imageView, int placeholder, int radius) {
        if (alive(context)) {
            RequestBuilder<Drawable> request = placeholder(Glide.with(context).load(url), placeholder);
            // Both go in one call, so the crop runs first and the rounding applies to the cropped
            // image.
            if (radius > 0) {
                request = request.transform(new CenterCrop(), new RoundedCorners(radius));
            } else {
                request = request.centerCrop();
            }
            request.into(imageView);
        }
    }

    /**
     * The listener is never called when the activity is already destroyed.
     */
    public void glideLoadImageByListener(Activity activity, String url, ImageView imageView,
                                         RequestListener<Drawable> listener, int placeholder) {
        if (alive(activity)) {
            placeholder(Glide.with(activity).load(url), placeholder).listener(listener).into(imageView);
        }
    }

    private static RequestBuilder<Drawable> placeholder(RequestBuilder<Drawable> request, int placeholder) {
        // One drawable serves as both placeholder and error image; 0 sets neither.
        return placeholder != 0 ? request.placeholder(placeholder).error(placeholder) : request;
    }

    private static boolean alive(Context context) {
        // Only an Activity is checked for destruction; any other non-null context passes.
        return context != null && !(context instanceof Activity && ((Activity) context).isDestroyed());
    }
}
