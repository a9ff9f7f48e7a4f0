/*
 * Fetches one image through the Fresco pipeline and reports the result to a listener, either as a
 * Bitmap copy or as the file holding the encoded image in Fresco's disk cache. The instance
 * subscribes itself to the pipeline's data source, so the outcome arrives in onNewResultImpl or
 * onFailureImpl through the UI-thread executor. The listener's sub-interface decides which
 * delivery path runs. After a result or failure is handled, the listener reference is cleared, so
 * it hears at most one callback from that handler.
 */
package org.velreren.basecore.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;

import java.io.File;
import java.util.concurrent.Executor;

public class LargeImageDownloadUtil extends BaseDataSubscriber<CloseableReference<CloseableImage>> {

    private final String TAG = "LargeImageDownloadUtil";
    private Context mContext;
    private String mUrl;
    private OnImageLoadListener mImageDownloadListener;

    public LargeImageDownloadUtil() {
    }

    /**
     * Records the URL and the application context before delegating to the Uri overload, because
     * the file-listener path later rebuilds its cache key from these two fields. A null context or
     * an unparsable null URL returns without any callback.
     */
    public void loadImageForListener(Context context, String url, OnImageLoadListener listener) {
        ImageLoaderLazyInitializer.getLazyInitializer().checkInit();
        mUrl = url;
        if (context == null) {
            return;
        }
        Uri uri = (url == null) ? null : Uri.parse(url);
        if (uri == null) {
            return;
        }
        mContext = context.getApplicationContext();
        loadImageForListener(context, uri, listener);
    }

    public void loadImageForListener(Context context, Uri uri, OnImageLoadListener listener) {
        ImageLoaderLazyInitializer.getLazyInitializer().checkInit();
        // If Fresco is still not initialized after checkInit, the call returns silently and the
        // listener is never invoked.
        if (!Fresco.hasBeenInitialized()) {
            return;
        }
        mImageDownloadListener = listener;
        com.facebook.imagepipeline.request.ImageRequest request =
                com.facebook.imagepipeline.request.ImageRequest.fromUri(uri);
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                imagePipeline.fetchDecodedImage(request, context);
        Executor executor = UiThreadImmediateExecutorService.getInstance();
        // The UI-thread immediate executor runs callbacks directly when already on the main thread
        // and otherwise posts them there, so listener callbacks run on the main thread.
        dataSource.subscribe(this, executor);
    }

    @Override
    protected void onNewResultImpl(
            DataSource<CloseableReference<CloseableImage>> dataSource) {
        CloseableReference<CloseableImage> imageReference = dataSource.getResult();
        // A null result returns before the try block, so no callback fires and the listener
        // reference stays set.
        if (imageReference == null) {
            return;
        }
        try {
            if (mImageDownloadListener != null) {
                if (mImageDownloadListener instanceof OnBitmapLoadListener) {
                    CloseableImage image = imageReference.get();
                    // Only static bitmaps are delivered; an animated or other image type produces
                    // no callback, yet the finally block still clears the listener.
                    if (image instanceof CloseableStaticBitmap) {
                        CloseableStaticBitmap closeableStaticBitmap = (CloseableStaticBitmap) image;
                        Bitmap bitmap = closeableStaticBitmap.getUnderlyingBitmap();
                        // The copy is a separate mutable RGB_565 bitmap, two bytes per pixel with
                        // no alpha, so it stays usable after the original is released in the
                        // finally block.
                        Bitmap rgb565Bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
                        ((OnBitmapLoadListener) mImageDownloadListener).onBitmapLoaded(rgb565Bitmap);
                    }
                } else if (mImageDownloadListener instanceof OnBitmapFileListener) {
                    com.facebook.imagepipeline.request.ImageRequest request =
                            com.facebook.imagepipeline.request.ImageRequest.fromUri(mUrl);
                    // Builds the encoded-image cache key from the stored URL and context, then
                    // looks it up in the main disk cache first and the small-image cache second.
                    CacheKey cacheKey = DefaultCacheKeyFactory.getInstance()
                            .getEncodedCacheKey(request, mContext);
                    File file = null;
                    if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
                        BinaryResource binaryResource = ImagePipelineFactory.getInstance()
                                .getMainFileCache().getResource(cacheKey);
                        if (binaryResource != null) {
                            // The cast reaches the file on disk. Any exception on this path,
                            // including a failed cast, is caught and logged below without calling
                            // the listener.
                            file = ((FileBinaryResource) binaryResource).getFile();
                        }
                    } else if (ImagePipelineFactory.getInstance().getSmallImageFileCache()
                            .hasKey(cacheKey)) {
                        BinaryResource binaryResource = ImagePipelineFactory.getInstance()
                                .getSmallImageFileCache().getResource(cacheKey);
                        if (binaryResource != null) {
                            file = ((FileBinaryResource) binaryResource).getFile();
                        }
                    }
                    if (file != null) {
                        ((OnBitmapFileListener) mImageDownloadListener).onBitmapLoaded(file);
                    } else {
                        // A miss in both disk caches is reported as a failure even though the
                        // decode itself succeeded.
                        mImageDownloadListener.onBitmapLoadFail();
                    }
                }
            }
        } catch (Exception e) {
            ILog.e(TAG, "Get bitmap failed. {}", e);
        } finally {
            // Closing the data source and the reference releases Fresco's hold on the decoded
            // image, which is why the bitmap path hands out a copy. Nulling the listener keeps any
            // later result from reaching it.
            dataSource.close();
            CloseableReference.closeSafely(imageReference);
            mImageDownloadListener = null;
        }
    }

    @Override
    protected void onFailureImpl(
            DataSource<CloseableReference<CloseableImage>> dataSource) {
        // Reports failure at most once and then drops the listener; a failure arriving after a
        // result was handled finds it null.
        if (mImageDownloadListener != null) {
            mImageDownloadListener.onBitmapLoadFail();
            mImageDownloadListener = null;
        }
    }

    public interface OnImageLoadListener {
        void onBitmapLoadFail();
    }

    public interface OnBitmapLoadListener extends OnImageLoadListener {
        void onBitmapLoaded(Bitmap bitmap);
    }

    public interface OnBitmapFileListener extends OnImageLoadListener {
        void onBitmapLoaded(File bitmapFile);
    }
}
