package org.velreren.basecore.imageloader.impl.fresco;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import okhttp3.OkHttpClient;

import org.velreren.basecore.imageloader.AbstractImageLoader;
import org.velreren.basecore.imageloader.ImageLoaderConfig;
import org.velreren.basecore.imageloader.impl.legacy.ImageMemoryCache;

/**
 * Loads images with Fresco over OkHttp: into a DraweeView through its controller, otherwise as a
 * bitmap for the view or the listener.
 */
public class FrescoImageLoaderImpl extends AbstractImageLoader {
    private static OkHttpNetworkFetcher sNetworkFetcher;
    private final OkHttpClient mClient;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public FrescoImageLoaderImpl(ImageMemoryCache cache, OkHttpClient client) {
        super(cache);
        mClient = client;
    }

    public static synchronized void initFresco(Context context, OkHttpClient client, ImageLoaderConfig config) {
        if (Fresco.hasBeenInitialized()) {
            return;
        }
        sNetworkFetcher = new OkHttpNetworkFetcher(client);
        ImagePipelineConfig pipelineConfig = OkHttpImagePipelineConfigFactory
                .newBuilder(context.getApplicationContext(), client)
                .setDownsampleEnabled(true)
                .build();
        Fresco.initialize(context.getApplicationContext(), pipelineConfig);
    }

    public static OkHttpNetworkFetcher getNetworkFetcher() {
        return sNetworkFetcher;
    }

    @Override
    public void init(ImageLoaderConfig config) {
        super.init(config);
        initFresco(config.getContext(), mClient, config);
    }

    @Override
    protected void loadImageImpl(Context context, ImageView view, final String url, final ImageListener listener,
                                 boolean isFullQuality) {
        mImgLoaderTracker.onLoadStart(url, 0x0200);
        if (view instanceof DraweeView && listener == null) {
            view.setImageURI(Uri.parse(url));
            return;
        }
        fetch(url, view, listener, !isFullQuality);
    }

    @Override
    protected void fetchBitmapRawDataImpl(Context context, String url, ImageListener listener, boolean isFullQuality,
                                          FetchLevel fetchLevel) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        if (fetchLevel == FetchLevel.NETWORK_ONLY) {
            builder.disableDiskCache().disableMemoryCache();
        }
        subscribe(builder.build(), url, null, listener);
    }

    @Override
    protected void submitRequest(org.velreren.basecore.imageloader.ImageRequest request) {
        loadImage(request.getContext(), request.getView() instanceof ImageView ? (ImageView) request.getView() : null,
                request.getUri(), request.getImageListener(), request.isFullQuality());
    }

    private void fetch(String url, ImageView view, ImageListener listener, boolean downsample) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setLocalThumbnailPreviewsEnabled(downsample)
                .build();
        subscribe(request, url, view, listener);
    }

    private void subscribe(ImageRequest request, final String url, final ImageView view, final ImageListener listener) {
        if (!Fresco.hasBeenInitialized()) {
            if (listener != null) {
                listener.onErrorResponse(-1);
            }
            return;
        }
        DataSource<CloseableReference<CloseableImage>> source =
                Fresco.getImagePipeline().fetchDecodedImage(request, url);
        source.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap == null) {
                    onFailure();
                    return;
                }
                final Bitmap copy = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
                mImgLoaderTracker.onLoadComplete(url, true, 0x0200);
                mMain.post(() -> {
                    if (view != null && url.equals(view.getTag())) {
                        view.setImageBitmap(copy);
                    }
                    if (listener != null) {
                        listener.onSuccessResponse(copy, url);
                    }
                });
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                onFailure();
            }

            private void onFailure() {
                mImgLoaderTracker.onLoadComplete(url, false, 0x0200);
                if (listener != null) {
                    mMain.post(() -> listener.onErrorResponse(-1));
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
