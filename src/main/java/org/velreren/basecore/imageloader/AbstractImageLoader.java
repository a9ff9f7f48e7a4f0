package org.velreren.basecore.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import org.velreren.basecore.imageloader.impl.legacy.ImageMemoryCache;

/**
 * One way of loading images (legacy, Glide or Fresco). Loads go through loadImage, which checks
 * the url and hands on to the implementation.
 */
public abstract class AbstractImageLoader {
    protected static int sLoadImageFromDiskCount = 0;
    protected static int sLoadImageFromNetCount = 0;

    protected final ImageMemoryCache mImageCache;
    protected ImageLoaderTracker mImgLoaderTracker = new ImageLoaderTracker();
    protected ImageLoaderConfig mConfig;
    protected volatile boolean mPauseNetwork = false;

    public AbstractImageLoader(ImageMemoryCache cache) {
        mImageCache = cache;
    }

    public void init(ImageLoaderConfig config) {
        mConfig = config;
    }

    public void setImageLoaderTracker(ImageLoaderTracker tracker) {
        if (tracker != null) {
            mImgLoaderTracker = tracker;
        }
    }

    /**
     * Loads the url into the view (when given) and tells the listener; an empty url fails at once.
     */
    public void loadImage(Context context, ImageView view, String url, ImageListener listener, boolean isFullQuality) {
        if (context == null || TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onErrorResponse(-1);
            }
            return;
        }
        if (view != null) {
            view.setTag(url);
        }
        loadImageImpl(context, view, url, listener, isFullQuality);
    }

    /**
     * Fetches the bitmap of the url from where fetchLevel allows.
     */
    public void loadImage(Context context, String url, ImageListener listener, boolean isFullQuality, FetchLevel fetchLevel) {
        if (context == null || TextUtils.isEmpty(url) || listener == null) {
            if (listener != null) {
                listener.onErrorResponse(-1);
            }
            return;
        }
        fetchBitmapRawDataImpl(context, url, listener, isFullQuality, fetchLevel == null ? FetchLevel.FULL_FETCH : fetchLevel);
    }

    protected abstract void loadImageImpl(Context context, ImageView view, String url, ImageListener listener,
                                          boolean isFullQuality);

    protected abstract void fetchBitmapRawDataImpl(Context context, String url, ImageListener listener,
                                                   boolean isFullQuality, FetchLevel fetchLevel);

    protected abstract void submitRequest(ImageRequest request);

    protected void setPauseNetwork(boolean pause) {
        mPauseNetwork = pause;
    }

    /**
     * Result of a load: the bitmap and the url it is for, or an error code (negative).
     */
    public interface ImageListener {
        void onSuccessResponse(Bitmap bitmap, String url);

        void onErrorResponse(int errorCode);
    }

    /**
     * Changes a loaded bitmap before it is shown.
     */
    public interface BitmapProcessor {
        Bitmap process(Bitmap bitmap);
    }

    /**
     * Where a bitmap may come from: memory, disk and network (FULL_FETCH), the caches then the
     * network, or the network only.
     */
    public enum FetchLevel {
        FULL_FETCH, NETWORK_AND_CACHE, NETWORK_ONLY
    }

    public enum ImageLoaderType {
        LEGACY_LOADER, GLIDE_LOADER, FRESCO_LOADER
    }

    public enum ImageType {
        JPG, PNG, GIF, CIRCLE
    }
}
