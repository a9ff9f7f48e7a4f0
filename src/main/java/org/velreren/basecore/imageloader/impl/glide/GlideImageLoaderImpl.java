package org.velreren.basecore.imageloader.impl.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import okhttp3.OkHttpClient;

import org.velreren.basecore.imageloader.AbstractImageLoader;
import org.velreren.basecore.imageloader.ImageRequest;
import org.velreren.basecore.imageloader.impl.legacy.ImageMemoryCache;

/**
 * Loads images with Glide, as bitmaps for the view and the listener.
 */
public class GlideImageLoaderImpl extends AbstractImageLoader {

    public GlideImageLoaderImpl(ImageMemoryCache cache, OkHttpClient client) {
        super(cache);
    }

    @Override
    protected void loadImageImpl(Context context, final ImageView view, final String url, final ImageListener listener,
                                 boolean isFullQuality) {
        mImgLoaderTracker.onLoadStart(url, 0x0300);
        Glide.with(context.getApplicationContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                mImgLoaderTracker.onLoadComplete(url, true, 0x0300);
                if (view != null && url.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
                if (listener != null) {
                    listener.onSuccessResponse(bitmap, url);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                mImgLoaderTracker.onLoadComplete(url, false, 0x0300);
                if (listener != null) {
                    listener.onErrorResponse(-1);
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    @Override
    protected void fetchBitmapRawDataImpl(Context context, final String url, final ImageListener listener,
                                          boolean isFullQuality, FetchLevel fetchLevel) {
        Glide.with(context.getApplicationContext()).asBitmap().load(url)
                .diskCacheStrategy(fetchLevel == FetchLevel.NETWORK_ONLY ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(fetchLevel == FetchLevel.NETWORK_ONLY)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        listener.onSuccessResponse(bitmap, url);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        listener.onErrorResponse(-1);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
    }

    @Override
    protected void submitRequest(ImageRequest request) {
        loadImage(request.getContext(), request.getView() instanceof ImageView ? (ImageView) request.getView() : null,
                request.getUri(), request.getImageListener(), request.isFullQuality());
    }
}
