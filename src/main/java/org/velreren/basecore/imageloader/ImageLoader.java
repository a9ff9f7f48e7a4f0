/*
 * Routes image loads to one of up to three loader backends (legacy, Glide, Fresco) through an
 * ImageLoaderSelector, and exposes maintenance of Fresco's caches. init builds the selector, one
 * shared memory cache and one OkHttp client. It registers the legacy loader every time and the
 * Glide and Fresco loaders only when the config enables them, then marks the lazy initializer done
 * and signals the task manager. Load methods build an ImageRequest, ask the selector which loader
 * handles it, and hand the work to that loader. Config, selector, pause flag and exception
 * deliverer are static, so every caller shares them.
 */
package org.velreren.basecore.imageloader;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.logging.FLog;
import com.facebook.common.logging.LoggingDelegate;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.cache.CountingMemoryCache;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableImage;

import okhttp3.OkHttpClient;

import org.velreren.basecore.imageloader.AbstractImageLoader.FetchLevel;
import org.velreren.basecore.imageloader.AbstractImageLoader.ImageListener;
import org.velreren.basecore.imageloader.AbstractImageLoader.ImageLoaderType;
import org.velreren.basecore.imageloader.impl.fresco.FrescoImageLoaderImpl;
import org.velreren.basecore.imageloader.impl.glide.GlideImageLoaderImpl;
import org.velreren.basecore.imageloader.impl.legacy.ImageMemoryCache;
import org.velreren.basecore.imageloader.impl.legacy.LegacyImageLoaderImpl;
import org.velreren.basecore.imageloader.statistics.ExceptionDeliver;
import org.velreren.basecore.taskmanager.TaskManager;
import org.velreren.widget.R;

public class ImageLoader {
    private static final String TAG = "ImageLoader";
    /**
     * Holds the last value passed to setPauseWork so getPauseFlag can report it without asking the
     * selector.
     */
    private static boolean mPauseFlag = false;
    /**
     * Assigned only in the Fresco branch of init and only when the config supplies a deliverer;
     * the cache methods report through it only while it is non-null.
     */
    private static ExceptionDeliver mExceptionDeliver;
    /**
     * One tracker instance is handed to every loader created in init, so all backends report into
     * the same object.
     */
    public static final ImageLoaderTracker sImageLoaderTracker = new ImageLoaderTracker();

    public static void setLogLevel(int logLevel) {
        ILog.setLogLevel(logLevel);
    }

    /**
     * Null until init runs; the config accessors below then fall back to null, 0 or false instead
     * of throwing.
     */
    private static ImageLoaderConfig mLoaderConfig;
    private static ImageLoaderSelector sLoaderSelector;

    /**
     * init loader
     */
    public static void init(ImageLoaderConfig config) {
        mLoaderConfig = config;
        sLoaderSelector = new ImageLoaderSelector(config);
        // A single ImageMemoryCache instance is passed to every loader created here, so the
        // backends share one cache rather than each holding its own.
        ImageMemoryCache mCache = new ImageMemoryCache(5, true);
        //create a default okhttp client shared by all loaders
        OkHttpClient mOkHttpClient = OkHttpClientFactory.createDefaultOkHttpClient(config);
        // The legacy loader is registered regardless of the Glide and Fresco flags, so the
        // selector holds at least this loader after init.
        AbstractImageLoader mLegacyLoader = new LegacyImageLoaderImpl(mCache, mOkHttpClient);
        mLegacyLoader.setImageLoaderTracker(sImageLoaderTracker);
        mLegacyLoader.init(config);
        sLoaderSelector.setLoader(ImageLoaderType.LEGACY_LOADER, mLegacyLoader);
        // Set after the legacy loader's init, so that init still runs with the earlier value of
        // ILog.sDebug.
        ILog.sDebug = config.debug();

        if (mLoaderConfig.glideEnable()) {
            //init glide
            AbstractImageLoader mGlideLoader = new GlideImageLoaderImpl(mCache, mOkHttpClient);
            mGlideLoader.setImageLoaderTracker(sImageLoaderTracker);
            mGlideLoader.init(config);
            sLoaderSelector.setLoader(ImageLoaderType.GLIDE_LOADER, mGlideLoader);
        }

        if (mLoaderConfig.frescoEnable()) {
            //init fresco
            AbstractImageLoader mFrescoLoader = new FrescoImageLoaderImpl(mCache, mOkHttpClient);
            // Set on the shared tracker before the Fresco loader's init, so the setting is already
            // in place when that init runs; the legacy and Glide loaders use this same tracker.
            sImageLoaderTracker.setNeedMD5Key(mLoaderConfig.isNeedMD5Key());
            mFrescoLoader.setImageLoaderTracker(sImageLoaderTracker);
            mFrescoLoader.init(config);
            // A null deliverer from the config leaves any previously stored deliverer in place.
            if (mLoaderConfig.getExceptionDeliver() != null) {
                mExceptionDeliver = mLoaderConfig.getExceptionDeliver();
            }
            sLoaderSelector.setLoader(ImageLoaderType.FRESCO_LOADER, mFrescoLoader);
        }
        // Runs only after every enabled loader is registered, so code waiting on the lazy
        // initializer or the task event sees a complete selector.
        ImageLoaderLazyInitializer.getLazyInitializer().markInit();
        TaskManager.getInstance().triggerEventTaskFinished(R.id.task_main_app_init_image_loader);
    }

    /**
     * initial fresco ，if you want to use fresco library , should call this init method
     */
    @Deprecated
    public static void initFresco(Context context) {
        // Builds its own Fresco-only config and OkHttp client and initialises Fresco directly;
        // mLoaderConfig and sLoaderSelector are left unchanged.
        checkInit();
        ImageLoaderConfig.ImageLoaderConfigBuilder builder = new ImageLoaderConfig.ImageLoaderConfigBuilder(context);
        ImageLoaderConfig mConfig = builder.frescoEnable(true).build();
        if (mConfig.frescoEnable()) {
            OkHttpClient mOkHttpClient = OkHttpClientFactory.createDefaultOkHttpClient(mConfig);
            FrescoImageLoaderImpl.initFresco(context, mOkHttpClient, mConfig);
        }
    }

    /**
     * Before init there is no config to hold the data, so the call is silently dropped.
     */
    public static void setWhiteListData(String data) {
        if (mLoaderConfig != null) {
            mLoaderConfig.setWhiteListData(data);
        }
    }

    public static String getWhiteListData() {
        return mLoaderConfig != null ? mLoaderConfig.getWhiteListData() : null;
    }

    public static int getMaxBitmapSize() {
        return mLoaderConfig != null ? mLoaderConfig.getMaxBitmapSize() : 0;
    }

    public static boolean isCaplistOpen() {
        return mLoaderConfig != null ? mLoaderConfig.isCaplistOpen() : false;
    }

    public static OkHttpNetworkFetcher getNetworkFetcher() {
        return FrescoImageLoaderImpl.getNetworkFetcher();
    }

    public static void loadImage(ImageView view) {
        checkInit();
        // Passing -1 means no placeholder, because the overload below applies defaultResId only
        // when it is positive.
        loadImage(view, -1);
    }

    public static void loadImage(ImageView view, int defaultResId) {
        checkInit();
        if (view == null) {
            return;
        }
        // The resource is shown immediately, before the load starts; 0 or -1 leaves the view's
        // current drawable in place.
        if (defaultResId > 0) {
            view.setImageResource(defaultResId);
        }

        // The URL comes from the view's tag. If the tag is missing or not a String, a request with
        // an empty URL is still built and submitted.
        String url = "";
        Object tag = view.getTag();
        if (tag instanceof String) {
            url = (String) tag;
        }
        ImageRequest.ImageRequestBuilder builder = new ImageRequest.ImageRequestBuilder();
        ImageRequest request = builder.with(view.getContext()).uri(url).listener(null).isFullQuality(false)
                .placeholder(defaultResId).into(view).build();

        // Going through submitRequest passes the whole request, including the placeholder, to the
        // chosen loader instead of the separate arguments.
        submitRequest(request);
        return;
    }

    public static void loadImage(ImageView view, ImageListener listener) {
        checkInit();
        loadImage(view, listener, false);
    }

    public static void loadImage(ImageView view, ImageListener listener, boolean fullQuality) {
        checkInit();
        if (view == null) {
            return;
        }

        String url = "";
        Object tag = view.getTag();
        if (tag instanceof String) {
            url = (String) tag;
        }

        // Passes the view on, so the image is bound to it as well as reported to the listener.
        loadImage(view.getContext(), url, view, listener, fullQuality);
        return;
    }

    public static void loadImage(Context context, String url, ImageListener listener) {
        checkInit();
        loadImage(context, url, listener, false);
    }

    public static void loadImage(Context context, String url, ImageListener listener, boolean fullQuality) {
        checkInit();
        // A null view means the result reaches the caller only through the listener.
        loadImage(context, url, null, listener, fullQuality);
    }

    public static void loadImage(Context context, String url, ImageView view, ImageListener listener, boolean fullQuality) {
        checkInit();
        ImageRequest.ImageRequestBuilder builder = new ImageRequest.ImageRequestBuilder();

        ImageRequest request = builder.with(context).uri(url).listener(listener)
                .isFullQuality(fullQuality).into(view).build();

        // Without init, a selector is created from a default Fresco-enabled config, but no loaders
        // are registered on it here. If selectLoader then returns null, the call does nothing.
        if (sLoaderSelector == null) {
            ImageLoaderConfig.ImageLoaderConfigBuilder loaderConfigBuilder
                    = new ImageLoaderConfig.ImageLoaderConfigBuilder(context);
            ImageLoaderConfig mConfig = loaderConfigBuilder.frescoEnable(true).build();
            sLoaderSelector = new ImageLoaderSelector(mConfig);
        }
        AbstractImageLoader loader = sLoaderSelector.selectLoader(request);
        if (loader != null) {
            // The request is used only to choose the loader; the loader receives the raw arguments
            // rather than the request object.
            loader.loadImage(context, view, url, listener, fullQuality);
        }

    }

    public static void setPauseWork(boolean flag) {
        checkInit();
        FLog.d(TAG, "setPauseWork pauseFlag = " + (flag ? "true" : "false"));
        mPauseFlag = flag;
        // The flag is forwarded to the selector, which passes the pause state on to its loaders.
        sLoaderSelector.setPauseLoad(flag);
    }

    public static boolean getPauseFlag() {
        return mPauseFlag;
    }

    public static void getBitmapRawData(Context context, String url, boolean fullQuality, ImageListener listener) {
        checkInit();
        // This overload fixes the fetch level to NETWORK_ONLY.
        getBitmapRawData(context, url, fullQuality, listener, FetchLevel.NETWORK_ONLY);
    }

    public static void getBitmapRawData(Context context,
                                        String url,
                                        boolean fullQuality,
                                        ImageListener listener,
                                        FetchLevel fetchLevel) {
        checkInit();
        ImageRequest.ImageRequestBuilder builder = new ImageRequest.ImageRequestBuilder();
        // No target view is set, so the result is delivered only through the listener.
        ImageRequest request = builder.with(context).uri(url).isFullQuality(fullQuality).listener(listener).build();

        if (sLoaderSelector == null) {
            ImageLoaderConfig.ImageLoaderConfigBuilder loaderConfigBuilder
                    = new ImageLoaderConfig.ImageLoaderConfigBuilder(context);
            ImageLoaderConfig mConfig = loaderConfigBuilder.frescoEnable(true).build();
            sLoaderSelector = new ImageLoaderSelector(mConfig);
        }

        AbstractImageLoader loader = sLoaderSelector.selectLoader(request);
        if (loader != null) {
            // Unlike the view overloads, this loader call also carries fetchLevel.
            loader.loadImage(context, url, listener, fullQuality, fetchLevel);
        }
    }

    /**
     * submit request to selector to decide image loader to loader image.
     */
    public static void submitRequest(ImageRequest request) {
        checkInit();
        // The fallback config is built from the request's own context, because this method has no
        // separate context argument.
        if (sLoaderSelector == null) {
            ImageLoaderConfig.ImageLoaderConfigBuilder loaderConfigBuilder
                    = new ImageLoaderConfig.ImageLoaderConfigBuilder(request.getContext());
            ImageLoaderConfig mConfig = loaderConfigBuilder.frescoEnable(true).build();
            sLoaderSelector = new ImageLoaderSelector(mConfig);
        }
        AbstractImageLoader loader = sLoaderSelector.selectLoader(request);
        if (loader != null) {
            loader.submitRequest(request);
        }
    }

    public static void trimMemoryCache(int level) {
        checkInit();
        // Every Fresco cache operation is skipped unless Fresco is already initialised. A level
        // below 1 (for example 0) trims as OnCloseToDalvikHeapLimit, while any level of 1 or more
        // (for example 5) trims as OnSystemLowMemoryWhileAppInBackground.
        if (Fresco.hasBeenInitialized()) {
            ImagePipelineFactory.getInstance().getBitmapCountingMemoryCache()
                    .trim(level < 1 ?
                            MemoryTrimType.OnCloseToDalvikHeapLimit : MemoryTrimType.OnSystemLowMemoryWhileAppInBackground);
            if (mExceptionDeliver != null) {
                // A fresh Exception is passed only so the report carries the caller's stack trace;
                // nothing is thrown.
                mExceptionDeliver.deliver(10, "trim_memory",
                        "ImageLoader#trimMemoryCache() level = " + level, new Exception(), false);
            }
        }
    }

    public static void clearMemoryCaches() {
        checkInit();
        if (Fresco.hasBeenInitialized()) {
            // Clears only Fresco's memory caches; disk caches are kept.
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
            if (mExceptionDeliver != null) {
                mExceptionDeliver.deliver(10, "trim_memory",
                        "ImageLoader#clearMemoryCaches()", new Exception(), false);
            }
        }
    }

    public static void setFBLogDelegate(LoggingDelegate delegate) {
    }

    public static void clearAllCaches() {
        checkInit();
        if (Fresco.hasBeenInitialized()) {
            // Fresco's clearCaches empties both memory and disk caches, unlike clearMemoryCaches
            // above.
            ImagePipelineFactory.getInstance().getImagePipeline().clearCaches();
            if (mExceptionDeliver != null) {
                mExceptionDeliver.deliver(10, "trim_memory",
                        "ImageLoader#clearAllCaches()", new Exception(), false);
            }
        }
    }

    /**
     * get memory cache size of fresco
     */
    public static int getMemoryCacheSize() {
        checkInit();
        if (Fresco.hasBeenInitialized()) {
            CountingMemoryCache<CacheKey, CloseableImage> memoryCache =
                    ImagePipelineFactory.getInstance().getBitmapCountingMemoryCache();
            // Reports the bitmap memory cache size in bytes. It returns 0 when Fresco is not
            // initialised or the cache is null.
            return memoryCache != null ? memoryCache.getSizeInBytes() : 0;
        }
        return 0;
    }

    /**
     * remove cache from fresco by key
     */
    public static void evictFromMemoryCache(String key) {
        checkInit();
        // The key is parsed as a URI, so it must be the same URI string the image was loaded with
        // for the entry to match.
        Uri keyUri = Uri.parse(key);
        Fresco.getImagePipeline().evictFromMemoryCache(keyUri);
    }

    public static void evictFromDiskCache(String key) {
        checkInit();
        Uri uri = Uri.parse(key);
        Fresco.getImagePipeline().evictFromDiskCache(uri);
    }

    private static void checkInit() {
        // Every checkInit call in this class goes through the lazy initializer, the same object
        // that init marks as done.
        ImageLoaderLazyInitializer.getLazyInitializer().checkInit();
    }
}
