/*
 * Loads images through the Fresco pipeline and hands them to a LoadCallback as Android Drawables.
 * The URL, resource and file entry points each build a Uri and pass it to loadFromUri. loadFromUri
 * reports the placeholder at once, builds a request that is resized only when both width and
 * height are positive, and subscribes with CallerThreadExecutor, so subscriber callbacks run on
 * whatever thread the pipeline delivers on. A finished result becomes an animated drawable or a
 * copied bitmap, gets bounds, and is posted to onSuccess through PEMainThread's handler; failures
 * are also posted, with the placeholder as error drawable. The animation methods act only on
 * AnimatedDrawable2 instances.
 */
package com.ixsatro.ui.widget.seekbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.drawable.DrawableFactory;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.thread.PEMainThread;

/**
 * Fresco图片加载实现类
 */
public class FrescoImageLoader implements ImageLoader {
    // 日志TAG
    private static final String TAG = "FrescoImageLoader";

    @Override
    public void loadFromUrl(Context context, String url, int placeHolderId, int width, int height, LoadCallback callback) {
        // The string is not checked here; a malformed address only shows up later, when the
        // pipeline fails to fetch it.
        loadFromUri(context, Uri.parse(url), placeHolderId, width, height, callback);
    }

    @Override
    public void loadFromRes(Context context, int resId, int placeHolderId, int width, int height, LoadCallback callback) {
        // 构造资源Uri（res:///[资源ID]）
        String uriStr = "res:///" + resId;
        loadFromUri(context, Uri.parse(uriStr), placeHolderId, width, height, callback);
    }

    @Override
    public void loadFromFile(Context context, String filePath, int placeHolderId, int width, int height, LoadCallback callback) {
        // 构造文件Uri（file://[文件路径]）
        String uriStr = "file://" + filePath;
        loadFromUri(context, Uri.parse(uriStr), placeHolderId, width, height, callback);
    }

    @Override
    public void loadFromUri(Context context, Uri uri, int placeHolderId, int width, int height, LoadCallback callback) {
        // 容器校验
        if (context == null) {
            // Returns without touching the callback, so a caller passing a null context gets no
            // onLoading, onSuccess or onFailure.
            return;
        }
        if(PECommonUtils.INSTANCE.isActFinishing(context)){
            // Same silent return for a finishing activity: no callback of any kind is invoked.
            return;
        }
        // 1. 发起加载前回调占位图
        Drawable placeHolderDrawable = placeHolderId > 0 ? ContextCompat.getDrawable(context, placeHolderId) : null;
        // Runs synchronously on the calling thread before any fetch; the placeholder is null when
        // placeHolderId is 0 or negative.
        callback.onLoading(placeHolderDrawable);

        // 2. 构建ImageRequest
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        // 宽高均有效时设置加载尺寸（减少内存占用）
        if (width > 0 && height > 0) {
            // Only applied when both sides are positive; with one side positive, e.g. 100x0, the
            // image decodes at full size and only the later setBounds uses the numbers.
            requestBuilder.setResizeOptions(ResizeOptions.forDimensions(width, height));
            PELogUtils.INSTANCE.d(TAG, "loadImageFromUri resize "+width+" height "+height);
        }
        ImageRequest imageRequest = requestBuilder.build();

        // 3. 获取数据源
        DataSource<CloseableReference<CloseableImage>> dataSource =
                ImagePipelineFactory.getInstance().getImagePipeline().fetchDecodedImage(imageRequest, context);
        PELogUtils.INSTANCE.d(TAG, "loadImageFromUri start"+uri);
        // 4. 订阅数据（初始化DataSubscriber，处理所有回调）
        dataSource.subscribe(new DataSubscriber<CloseableReference<CloseableImage>>() {
            // Progressive or intermediate results can arrive before the final one; only a finished
            // source is converted, so each load produces at most one success callback here.
            @Override
            public void onNewResult(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (!dataSource.isFinished()) {
                    return; // 仅处理加载完成的结果
                }
                // The activity may finish while the fetch is in flight; closing the source drops
                // the pipeline result without notifying the caller.
                if(PECommonUtils.INSTANCE.isActFinishing(context)){
                    dataSource.close();
                    return;
                    }
                // onLoadSuccess closes the reference it takes from getResult in its own finally
                // block; closing the source afterwards releases the source itself.
                onLoadSuccess(dataSource, uri, context, width, height, placeHolderId, callback);
                dataSource.close();
            }

            @Override
            public void onFailure(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if(PECommonUtils.INSTANCE.isActFinishing(context)){
                    dataSource.close();
                    return;
                }
                // 加载失败：统一异常处理与回调
                onLoadFailed(dataSource, uri, context, placeHolderId, callback);
                // Closed after onLoadFailed has read the failure cause, since the cause is taken
                // from this source.
                dataSource.close();
            }

            // Cancellation and progress are ignored, so a cancelled request ends after onLoading
            // with no success or failure callback.
            @Override
            public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }

            @Override
            public void onProgressUpdate(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * 处理加载成功的结果
     */
    private void onLoadSuccess(DataSource<CloseableReference<CloseableImage>> dataSource, Uri uri,
                               Context context, int width, int height, int placeHolderId, LoadCallback callback
                                ) {
        // May be null if the source finished without a value; CloseableReference.isValid treats
        // null as invalid.
        CloseableReference<CloseableImage> result = dataSource.getResult();
        Drawable targetDrawable = null;
        try {
            // 校验结果有效性
            if (!CloseableReference.isValid(result)) {
                // An invalid reference is reported as a failure with the placeholder as error
                // drawable, posted to the main thread like every failure.
                onLoadFailedCallback(context, placeHolderId,
                        new Exception("图片引用无效，加载失败"), callback);
                PELogUtils.INSTANCE.d(TAG, "onLoadSuccess " + uri + " msg 图片引用无效，加载失败");
                return;
            }

            CloseableImage closeableImage = result.get();

            // An image of neither type leaves targetDrawable null and falls to the failure branch
            // below.
            if(closeableImage instanceof CloseableAnimatedImage) {
                // 动画图片
                targetDrawable = getAnimatedDrawable2(context, closeableImage);
                PELogUtils.INSTANCE.d(TAG, " onLoadSuccess CloseableAnimatedImage" + uri + targetDrawable);
            }
            else if (closeableImage instanceof CloseableBitmap) {
                // 静态图片：拷贝Bitmap，避免引用被回收
                targetDrawable = getBitmapDrawable(context, closeableImage);
                PELogUtils.INSTANCE.d(TAG, " onLoadSuccess CloseableBitmap" + uri + targetDrawable);
            }
            if (targetDrawable != null) {

                // With both sides non-positive the drawable keeps its natural size; any other mix
                // takes the else branch, e.g. width 100, height 0 gives bounds 0,0,100,0.
                if(width <= 0 && height <= 0){
                    targetDrawable.setBounds(0, 0,
                            targetDrawable.getIntrinsicWidth(),
                            targetDrawable.getIntrinsicHeight());
                    PELogUtils.INSTANCE.d(TAG, "图片解析成功，Drawable IntrinsicWidth "
                            +width+" IntrinsicHeight "+height);
                }
                else {
                    targetDrawable.setBounds(0, 0, width, height); // 目标宽高
                    PELogUtils.INSTANCE.d(TAG, "图片解析成功，Drawable width "
                            +width+" height "+height);
                }
                // The lambda needs an effectively final copy of the drawable.
                Drawable finalTargetDrawable = targetDrawable;
                // Delivery is posted because the subscriber may run off the main thread; it
                // happens after the finally block has closed the reference, which is why bitmaps
                // are copied.
                PEMainThread.getHANDLER().post(() -> {
                    callback.onSuccess(finalTargetDrawable);
                });


            } else {
                // 无法生成Drawable
                onLoadFailedCallback(context, placeHolderId,
                        new Exception("图片解析失败，无法生成 Drawable"), callback);
                PELogUtils.INSTANCE.d(TAG, "onLoadSuccess" + uri + " msg 图片解析失败，无法生成 Drawable");
            }
        } catch (Exception e) {
            // 捕获所有异常，避免崩溃
            onLoadFailedCallback(context, placeHolderId, e, callback);
            // Failures while creating the drawable, such as a failed bitmap copy, are reported
            // through onFailure instead of escaping to the pipeline thread.
            PELogUtils.INSTANCE.d(TAG, "onLoadSuccess " + uri + " error " + e.getMessage());
        } finally {
            // 及时释放资源，避免内存泄漏
            CloseableReference.closeSafely(result);
        }
    }

    /**
     * Wraps a copy of the decoded bitmap, because the caller closes the Fresco reference right
     * afterwards and the pooled bitmap may then be reused or recycled.
     */
    private Drawable getBitmapDrawable(Context context, CloseableImage closeableImage) {
        Bitmap sourceBitmap = ((CloseableBitmap) closeableImage).getUnderlyingBitmap();
        Bitmap targetBitmap;
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            // The copy keeps the source config and is immutable (false), owned only by the
            // returned BitmapDrawable.
            targetBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), false);
        } else {
            // A null bitmap yields a null drawable, which the caller reports as a failure; a
            // recycled bitmap is wrapped as it is.
            targetBitmap = sourceBitmap;
        }
        return targetBitmap != null ? new BitmapDrawable(context.getResources(), targetBitmap) : null;
    }

    private Drawable getAnimatedDrawable2(Context context, CloseableImage closeableImage) {
        DrawableFactory animDrawableFactory = ImagePipelineFactory.getInstance().getAnimatedDrawableFactory(context);
        // A null factory yields a null drawable, which onLoadSuccess reports as a failure.
        return animDrawableFactory != null ? animDrawableFactory.createDrawable(closeableImage) : null;
    }

    /**
     * 处理加载失败的结果
     */
    private void onLoadFailed(DataSource<CloseableReference<CloseableImage>> dataSource, Uri uri,
                              Context context, int placeHolderId, LoadCallback callback) {
        // getFailureCause is a Throwable; an Error, another non-Exception throwable or a null
        // cause is replaced by a generic Exception.
        Exception exception = dataSource.getFailureCause() instanceof Exception
                ? (Exception) dataSource.getFailureCause()
                : new Exception("未知加载错误");
        onLoadFailedCallback(context, placeHolderId, exception, callback);
        PELogUtils.INSTANCE.d(TAG, "onLoadFailed " + uri + " error " + exception.getMessage());
    }

    /**
     * 统一失败回调处理
     */
    private void onLoadFailedCallback(Context context, int placeHolderId, Exception exception, LoadCallback callback) {
        // The error drawable is resolved on the calling thread before posting, and it is the same
        // resource as the loading placeholder.
        Drawable errorDrawable = getErrorPlaceholder(context, placeHolderId);
        PEMainThread.getHANDLER().post(() -> {
            callback.onFailure(exception, errorDrawable);
        });
    }

    /**
     * 获取错误占位图
     */
    private Drawable getErrorPlaceholder(Context context, int placeHolderId) {
        // Unlike the loading placeholder, which requires a positive id, this accepts any nonzero
        // id.
        return placeHolderId != 0 ? ContextCompat.getDrawable(context, placeHolderId) : null;
    }

    @Override
    public void stopAnimation(Drawable animDrawable) {
        // Any other type, including null or a non-Fresco Animatable, is ignored.
        if (animDrawable instanceof AnimatedDrawable2) {
            try {
                AnimatedDrawable2 animated = (AnimatedDrawable2) animDrawable;
                if (animated.isRunning()) {
                    animated.stop();
                }
            } catch (Exception e) {
                PELogUtils.INSTANCE.d(TAG, "stopAnimation 停止动画失败" + e.getMessage());
            }
        }
    }

    @Override
    public void startAnimation(Drawable animDrawable) {
        if (animDrawable instanceof AnimatedDrawable2) {
            try {
                AnimatedDrawable2 animated = (AnimatedDrawable2) animDrawable;
                // start is called only when the animation is not already running.
                if (animated.isRunning()) {
                    return;
                }
                animated.start();
            } catch (Exception e) {
                PELogUtils.INSTANCE.d(TAG, "startAnimation 启动动画失败" + e.getMessage());
            }
        }
    }

    @Override
    public boolean isAnimatedDrawable(Drawable drawable) {
        // Checks the broader Animatable interface, so it can return true for drawables that
        // startAnimation and stopAnimation ignore because they are not AnimatedDrawable2.
        return drawable instanceof Animatable;
    }
}
