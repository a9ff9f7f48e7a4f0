/*
 * Wraps the Fresco image pipeline to show pictures from URLs, local files, drawable resources and
 * assets in a SimpleDraweeView. It also fetches decoded bitmaps, saves encoded image bytes to a
 * file and downsamples bitmaps with BitmapFactory. The view overloads check their input, turn it
 * into a Uri (by parsing a URL or by building a file, res or asset scheme) and hand it to the
 * seven-argument loadImage, which builds an ImageRequest and sets a new controller on the view.
 * The bitmap and download paths first initialize the pipeline factory if needed, then subscribe to
 * a data source and report through callbacks on an executor. Outside debug mode, exceptions thrown
 * while starting those requests are caught and reported to the callback instead.
 */
package com.ixsatro.businessui.lib.components.imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.UriUtil;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PEFileUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.thread.PECommonThread;
import com.ixsatro.ui.util.IDownloadResult;
import com.ixsatro.ui.util.IPEResult;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.Executor;

/**
 * fresco Image Loader
 */
public class PEImageLoader {
    /**
     * Log tag used only by the download path's debug logging.
     */
    private static final String TAG = "ssImageLoader";
    //默认加载缓存 有缓存的情况下不执行请求动作
    public static void loadImage(SimpleDraweeView simpleDraweeView,
                            @Nullable String url){
        // A null or empty URL, or a null view, makes the call do nothing: the view keeps whatever
        // it showed and nothing is reported. Width and height of 0 mean no resize, because
        // loadImage resizes only when both are positive.
        if (!TextUtils.isEmpty(url) && simpleDraweeView!=null){
            loadImage(simpleDraweeView,Uri.parse(url),0,0,null,null,false);
        }
    }
    /**
     * Width and height become a decode resize hint only when both are above zero, so passing 300
     * by 0 loads the image at full size.
     */
    public static void loadImage(SimpleDraweeView simpleDraweeView,
                                 @Nullable String url, int width, int height){
        if (!TextUtils.isEmpty(url) && simpleDraweeView!=null){
            loadImage(simpleDraweeView,Uri.parse(url),width,height,null,null,false);
        }
    }
    /**
     * The postprocessor is attached to the request and runs on the decoded bitmap before it is
     * shown.
     */
    public static void loadImage(SimpleDraweeView simpleDraweeView,
                                 @Nullable String url,BasePostprocessor postprocessor){
        if (!TextUtils.isEmpty(url) && simpleDraweeView!=null){
            loadImage(simpleDraweeView,Uri.parse(url),0,0,postprocessor,null,false);
        }
    }
    public static void loadImage(SimpleDraweeView simpleDraweeView,
                                 @Nullable String url, int width, int height,
                                 BasePostprocessor postprocessor){
        if (!TextUtils.isEmpty(url) && simpleDraweeView!=null){
            loadImage(simpleDraweeView,Uri.parse(url),width,height,postprocessor,null,false);
        }
    }

    /**
     * The listener is set on the new controller and gets its events, such as onFinalImageSet, for
     * this request only.
     */
    public static void loadImage(SimpleDraweeView simpleDraweeView,
                                 @Nullable String url, ControllerListener<ImageInfo> listener){
        if (!TextUtils.isEmpty(url) && simpleDraweeView!=null){
            loadImage(simpleDraweeView,Uri.parse(url),0,0,null,listener,false);
        }
    }

    /**
     * 加载小图
     * @param simpleDraweeView
     * @param url
     */
    public static void loadImageSmall(SimpleDraweeView simpleDraweeView,
                                      @Nullable String url){
        // The "small" variants differ only in passing isSmall as true, which routes the request to
        // Fresco's SMALL cache choice instead of the default one.
        if (!TextUtils.isEmpty(url) && simpleDraweeView!=null){
            loadImage(simpleDraweeView,Uri.parse(url),0,0,null,null,true);
        }
    }
    public static void loadImageSmall(SimpleDraweeView simpleDraweeView, @Nullable String url, int width, int height){
        if (!TextUtils.isEmpty(url) && simpleDraweeView!=null){
            loadImage(simpleDraweeView,Uri.parse(url),width,height,null,null,true);
        }
    }
    public static void loadImageSmall(SimpleDraweeView simpleDraweeView,
                                      @Nullable String url, BasePostprocessor postprocessor){
        if (!TextUtils.isEmpty(url) && simpleDraweeView!=null){
            loadImage(simpleDraweeView,Uri.parse(url),0,0,postprocessor,null,true);
        }
    }
    public static void loadImageSmall(SimpleDraweeView simpleDraweeView,
                                      @Nullable String url, int width, int height,
                                      BasePostprocessor postprocessor){
        if (!TextUtils.isEmpty(url) && simpleDraweeView!=null){
            loadImage(simpleDraweeView,Uri.parse(url),width,height,postprocessor,null,true);
        }
    }

    /**
     * 加载文件
     * @param simpleDraweeView
     * @param file
     */
    public static void loadFile(SimpleDraweeView simpleDraweeView,
                                @Nullable File file){
        // A null file or a file that does not exist leaves the view unchanged. Otherwise
        // Uri.fromFile builds the file-scheme Uri.
        if (file!=null && file.exists()){
            loadImage(simpleDraweeView,Uri.fromFile(file),0,0,null,null,false);
        }
    }

    /**
     * Builds a file-scheme Uri by setting the path directly instead of parsing a string, so
     * characters such as '?' or '#' in the path stay part of the path and are not read as a query
     * or fragment. An empty or null path returns null.
     */
    public static Uri getFileUri(String path) {
        Uri imageUri;
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("file").path(path);
        imageUri = builder.build();
        return imageUri;
    }

    /**
     * Loads a local file with a decode resize, then sets the view's own size to the same values
     * once the final image arrives. Both numbers are written straight into the layout params as
     * pixel sizes.
     */
    public static void loadFile(final SimpleDraweeView simpleDraweeView, @Nullable final String path, final int reqWidth, final int reqHeight) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        //加载完成后重设控件宽高
        loadImage(simpleDraweeView, getFileUri(path), reqWidth, reqHeight, null, new BaseControllerListener<ImageInfo>(){
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                // A null ImageInfo means there is nothing to measure, so the layout is left as it
                // was.
                if (imageInfo == null) {
                    return;
                }
                // The view's existing layout params are changed in place. requestLayout is what
                // makes the new width and height take effect.
                ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
                layoutParams.width = reqWidth;
                layoutParams.height = reqHeight;
                simpleDraweeView.requestLayout();
            }
        }, false);
    }

    public static void loadFile(SimpleDraweeView simpleDraweeView,
                                final String path,BasePostprocessor postprocessor){
        // An empty path returns early. Otherwise the same file-scheme Uri as getFileUri is used,
        // with the postprocessor and no resize.
        if (TextUtils.isEmpty(path) ) {
            return;
        }
        loadImage(simpleDraweeView,getFileUri(path),0,0,postprocessor,null,false);
    }

    public static void loadFile(SimpleDraweeView simpleDraweeView,
                                final String path, int width, int height,
                                BasePostprocessor postprocessor){
        if (TextUtils.isEmpty(path)) {
            return;
        }
        loadImage(simpleDraweeView, getFileUri(path), width, height, postprocessor, null, false);
    }

    /**
     * drawable
     * @param resId
     */
    public static void loadDrawable(SimpleDraweeView simpleDraweeView,
                                    int resId){
        // Resource id 0 is never a valid Android id, so it is treated as "no image". The id in
        // decimal becomes the path of a res-scheme Uri, which the pipeline loads as a local
        // resource.
        if (resId!=0 && simpleDraweeView!=null){
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(resId))
                    .build();
            loadImage(simpleDraweeView,uri,0,0,null,null,false);
        }
    }

    public static void loadDrawable(SimpleDraweeView simpleDraweeView, int resId,
                                    int width, int height){
        if (resId!=0 && simpleDraweeView!=null){
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(resId))
                    .build();
            loadImage(simpleDraweeView,uri,width,height,null,null,false);
        }
    }

    public static void loadDrawable(SimpleDraweeView simpleDraweeView, int resId,
                                    BasePostprocessor postprocessor){
        if (resId!=0 && simpleDraweeView!=null){
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(resId))
                    .build();
            loadImage(simpleDraweeView,uri,0,0,postprocessor,null,false);
        }
    }

    public static void loadDrawable(SimpleDraweeView simpleDraweeView, int resId,
                                    int width, int height,
                                    BasePostprocessor postprocessor){
        if (resId!=0 && simpleDraweeView!=null){
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(resId))
                    .build();
            loadImage(simpleDraweeView,uri,width,height,postprocessor,null,false);
        }
    }

    /**
     * assets image
     * @param simpleDraweeView
     * @param assetName
     */
    public static void loadAssetDrawable(SimpleDraweeView simpleDraweeView,
                                         String assetName){
        // Only null is rejected here, so an empty asset name still builds and submits an
        // asset-scheme Uri. The name becomes the Uri path, relative to the app's assets.
        if (assetName!=null && simpleDraweeView!=null){
            Uri uri = new Uri.Builder()
                    .scheme("asset")
                    .path(assetName)
                    .build();
            loadImage(simpleDraweeView,uri,0,0,null,null,false);
        }
    }

    public static void loadAssetDrawable(SimpleDraweeView simpleDraweeView,
                                         String assetName,int width, int height){
        if (assetName!=null && simpleDraweeView!=null){
            Uri uri = new Uri.Builder()
                    .scheme("asset")
                    .path(assetName)
                    .build();
            loadImage(simpleDraweeView,uri,width,height,null,null,false);
        }
    }

    public static void loadAssetDrawable(SimpleDraweeView simpleDraweeView,
                                         String assetName,
                                         BasePostprocessor postprocessor){
        if (assetName!=null && simpleDraweeView!=null){
            Uri uri = new Uri.Builder()
                    .scheme("asset")
                    .path(assetName)
                    .build();
            loadImage(simpleDraweeView,uri,0,0,postprocessor,null,false);
        }
    }

    public static void loadAssetDrawable(SimpleDraweeView simpleDraweeView,
                                         String assetName,int width, int height,
                                         BasePostprocessor postprocessor){
        if (assetName!=null && simpleDraweeView!=null){
            Uri uri = new Uri.Builder()
                    .scheme("asset")
                    .path(assetName)
                    .build();
            loadImage(simpleDraweeView,uri,width,height,postprocessor,null,false);
        }
    }

    /**
     * 加载原图
     * @param cxt
     * @param uri
     * @param loadImageResult
     */
    public static void loadImage(final Context cxt, final Uri uri, final IPEResult<Uri, Bitmap> loadImageResult) {
        //UI线程回调
        loadOriginalImage(cxt,uri,loadImageResult, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * 原图请求异步操作回调线程
     * @param cxt
     * @param uri
     * @param loadImageResult
     * @param executor
     */
    public static void loadOriginalImage(final Context cxt, final Uri uri,
                                         final IPEResult<Uri, Bitmap> loadImageResult,
                                         final Executor executor) {
        // A null uri returns without calling the callback, so a caller waiting for onResult gets
        // nothing in that case.
        if (uri == null)
            return;

        // In debug mode any exception thrown while starting the request reaches the caller.
        // Otherwise it is printed and the callback receives the uri with a null bitmap, the same
        // result a pipeline failure gives.
        if (PELogUtils.INSTANCE.isDebug()) {
            doLoadOriginalImage(cxt,uri, loadImageResult,executor);
        } else {
            try {
                doLoadOriginalImage(cxt,uri, loadImageResult,executor);
            } catch (Exception e) {
                PEExceptionUtils.INSTANCE.printStackTrace(e);
                if (null != loadImageResult) {
                    loadImageResult.onResult(uri, null);
                }
            }
        }
    }

    /**
     * Fetches the fully decoded image for the uri, with no resize, rotation or postprocessor, and
     * delivers it through the callback on the given executor.
     */
    public static void doLoadOriginalImage(final Context cxt, final Uri uri,
                                           final IPEResult<Uri, Bitmap> loadImageResult,
                                           final Executor executor) {
        if (uri == null)
            return;
        // Fresco.getImagePipeline reads the pipeline factory singleton, so the factory must be
        // initialized first. The application context is used so the pipeline does not hold an
        // Activity.
        if (!ImagePipelineFactory.hasBeenInitialized()) {
            ImagePipelineFactory.initialize(cxt.getApplicationContext());
        }
        final ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // The context is passed as the caller context that the pipeline keeps with this request.
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, cxt);
        // BaseBitmapDataSubscriber closes the image reference after onNewResultImpl returns. The
        // Bitmap handed to onResult is therefore only valid inside that call, and a caller that
        // keeps it must copy it. Callbacks run on the executor given here.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // Intermediate results are ignored, so onResult fires at most once, with the final
                // bitmap.
                if (!dataSource.isFinished()) {
                    return;
                }
                if (null != loadImageResult) {
                    loadImageResult.onResult(uri, bitmap);
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                // The failure cause, if any, is only logged. The callback gets a null bitmap and
                // cannot tell a failure apart from the early-exit cases.
                Throwable throwable = dataSource.getFailureCause();
                if (throwable != null) {
                    PELogUtils.INSTANCE.e("videoList", "onFailureImpl = " + throwable.toString());
                }
                if (null != loadImageResult) {
                    loadImageResult.onResult(uri, null);
                }
            }
        }, executor);
    }

    /**
     * 获取nine patch  resources
     * 注意bitmap的宽高 要加上边框的一像素
     * @param res 图片所在的资源
     * @param bitmap 图片
     * @return Drawable
     **/
    public static Drawable getNinePatchDrawable(Resources res,Bitmap bitmap){
        // The chunk exists only when the bitmap was decoded from a compiled nine-patch resource.
        // An empty Rect is passed as padding and no source name is given.
        byte[] chunk = bitmap.getNinePatchChunk();
        return new NinePatchDrawable(res, bitmap, chunk, new Rect(), null);
    }

    /**
     * 下载源文件
     * @param cxt 上下文
     * @param url 图片URL
     * @param loadFileResult 路径为filepath 注意下载图片可能会失败
     */
    public static void downloadImage(final Context cxt, final String url,final File filepath,
                                     final IDownloadResult loadFileResult) {
        // An empty URL returns without calling either callback. In release mode an exception
        // thrown while starting the download goes to onFail with the exception message, while
        // pipeline failures pass the URL instead.
        if (TextUtils.isEmpty(url))
            return;
        if (PELogUtils.INSTANCE.isDebug()) {
            doDowanloadImage(cxt,url,filepath, loadFileResult);
        } else {
            try {
                doDowanloadImage(cxt,url,filepath, loadFileResult);
            } catch (Exception e) {
                PEExceptionUtils.INSTANCE.printStackTrace(e);
                if (null != loadFileResult) {
                    loadFileResult.onFail(e.getMessage());
                }
            }
        }
    }


    /**
     *  获取源文件
     * @param cxt 上下文
     * @param url
     * @param filepath
     * @param loadFileResult
     */
    private static void doDowanloadImage(final Context cxt,final String url,
                                         final File filepath, final IDownloadResult loadFileResult) {
        // Saves the encoded, undecoded bytes that the pipeline fetched for the URL, so the file
        // holds the original image format and not a re-encoded bitmap.
        if (TextUtils.isEmpty(url)){
            return;
        }
        // The same lazy factory initialization as in doLoadOriginalImage, needed before
        // Fresco.getImagePipeline.
        if (!ImagePipelineFactory.hasBeenInitialized()) {
            ImagePipelineFactory.initialize(cxt.getApplicationContext());
        }
        final Uri uri = Uri.parse(url);
        final ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .build();
        final ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // fetchEncodedImage yields a pooled byte buffer of the raw image data and skips decoding
        // entirely.
        DataSource<CloseableReference<PooledByteBuffer>> dataSource = imagePipeline.fetchEncodedImage(imageRequest,cxt);
        // Both callbacks run on the executor from PECommonThread and not on one supplied by the
        // caller, so onResult and onFail arrive on that executor.
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            public void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                // A result that is not yet final is skipped, so the file is written only once,
                // from the final result.
                if (!dataSource.isFinished()) {
                    if (PELogUtils.INSTANCE.isDebug()){
                        PELogUtils.INSTANCE.i(TAG,"onNewResultImpl but dataSource not Finish or cb null");
                    }
                    return;
                }
                // With no target file or no callback the finished result is dropped silently:
                // nothing is written and nothing is reported.
                if (filepath==null || loadFileResult==null){
                    if (PELogUtils.INSTANCE.isDebug()){
                        PELogUtils.INSTANCE.i(TAG,"onNewResultImpl but local file\u2019path or loadFileResult null");
                    }
                    return;
                }
                // If getResult returns null, the method ends without calling onResult or onFail.
                CloseableReference<PooledByteBuffer> imageReference = dataSource.getResult();
                if (imageReference != null) {
                    // Both the reference from getResult and the clone are owned here. The finally
                    // block closes each, so the pooled buffer returns to its pool after writing,
                    // whether or not writing succeeded.
                    final CloseableReference<PooledByteBuffer> closeableReference = imageReference.clone();
                    try {
                        final PooledByteBuffer pooledByteBuffer = closeableReference.get();
                        // The stream reads the pooled bytes directly, so it must be fully consumed
                        // before the references are closed in the finally block.
                        InputStream is = new PooledByteBufferInputStream(pooledByteBuffer);
                        PEFileUtils.INSTANCE.writeFile(is,filepath,true);
                        loadFileResult.onResult(filepath);
                        if (PELogUtils.INSTANCE.isDebug()){
                            PELogUtils.INSTANCE.i(TAG,"onNewResultImpl save to "+filepath);
                        }
                    } catch (Exception e) {
                        if (PELogUtils.INSTANCE.isDebug()){
                            PELogUtils.INSTANCE.i(TAG,"onNewResultImpl "+e.getMessage() +" faild save to "+filepath);
                        }
                        // On a write failure, onFail gets the URL, not the exception message. Any
                        // partly written file is left as it is.
                        loadFileResult.onFail(url);
                        PEExceptionUtils.INSTANCE.printStackTrace(e);
                    } finally {
                        imageReference.close();
                        closeableReference.close();
                    }
                }
            }
            @Override
            public void onFailureImpl(DataSource dataSource) {
                Throwable throwable = dataSource.getFailureCause();
                if (throwable != null) {
                    PELogUtils.INSTANCE.e("videoList", "onFailureImpl = " + throwable);
                }
                if (null != loadFileResult) {
                    loadFileResult.onFail(url);
                }
            }
        }, PECommonThread.getExecutor());
    }

    /**
     * 按参数构建请求并设置到控件
     * @param simpleDraweeView
     * @param uri
     * @param width
     * @param height
     * @param postprocessor
     */
    public static void loadImage(SimpleDraweeView simpleDraweeView,
                                 @Nullable Uri uri, int width, int height,
                                 BasePostprocessor postprocessor,
                                 ControllerListener<ImageInfo> listener,
                                 boolean isSmall){
        // Every overload that targets a view ends here. The request always uses EXIF-based
        // auto-rotation and full, non-progressive rendering. The other options are added only when
        // their arguments call for them.
        final ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        builder.setRotationOptions(RotationOptions.autoRotate());
        builder.setProgressiveRenderingEnabled(false);//关闭渐进式加载
        // SMALL sends the image to Fresco's separate small-image disk cache instead of the default
        // one.
        if (isSmall){
            builder.setCacheChoice(ImageRequest.CacheChoice.SMALL);
        }
        // Both sides must be positive. For example, 200 by 0 gives no ResizeOptions, and the image
        // decodes at its source size.
        if (width>0 && height>0){
            builder.setResizeOptions(new ResizeOptions(width,height));
        }
        //本地文件启用缩略图预览
        if (UriUtil.isLocalFileUri(uri)) {
            // Only file-scheme URIs get local thumbnail previews. Network, res and asset URIs skip
            // this.
            builder.setLocalThumbnailPreviewsEnabled(true);
        }
        if (postprocessor!=null){
            builder.setPostprocessor(postprocessor);
        }
        ImageRequest imageRequest = builder.build();
        // Passing the old controller lets Fresco reuse it rather than allocate a new one for every
        // call on the same view.
        PipelineDraweeControllerBuilder draweeControllerBuilder = Fresco.newDraweeControllerBuilder()
                .setOldController(simpleDraweeView.getController());
        draweeControllerBuilder.setImageRequest(imageRequest);
        // With no listener, the controller is built without one, so no load events are reported.
        if (listener!=null){
            draweeControllerBuilder.setControllerListener(listener);
        }
        draweeControllerBuilder.setTapToRetryEnabled(true);//点击重试
        draweeControllerBuilder.setAutoPlayAnimations(true);//自动播放gif
        // Setting the controller replaces any request already pending on this view with this one.
        simpleDraweeView.setController(draweeControllerBuilder.build());
    }

    /**
     * Decodes a drawable resource in two passes. The first pass only measures the image, then
     * calculateInSampleSize picks a divisor, then the second pass decodes the smaller bitmap. The
     * decoder may round the divisor down to a power of two.
     */
    public static Bitmap decodeBitmapFile(Resources res, int resId,
                                          int reqWidth, int reqHeight) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds true, decodeResource returns no bitmap and only fills outWidth
        // and outHeight, which the sample size calculation reads.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        // 调用calculateInSampleSize计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Decodes a file in the same two passes, but uses the power-of-two divisor from getSampleSize
     * and asks for ARGB_8888 pixels.
     */
    public static Bitmap decodeBitmapFile(String path, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // If the first pass cannot read the file, outWidth and outHeight are -1, the loop in
        // getSampleSize never runs, and the divisor stays 1.
        int SampleSize = getSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;
        options.inSampleSize = SampleSize;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Doubles the divisor until both scaled sides fit within the request. For example, 4000x3000
     * with a 500x500 request goes 1, 2, 4, 8: at 8 the height is 375 and the width exactly 500, so
     * the loop stops and returns 8.
     */
    private static int getSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;  //初始图片宽度Width
        int height = options.outHeight; //初始图片高度Height

        int inSampleSize = 1;

        // Integer division truncates, so a side only has to shrink to at most the requested size.
        // It may end up smaller than requested.
        while(height / inSampleSize > reqHeight || width / inSampleSize > reqWidth){
            inSampleSize *= 2;
        }

        return inSampleSize;

    }

    /**
     * Starts from the ratio between the shorter source side and the matching requested side, then
     * raises it until the scaled pixel count is no more than twice the requested area. An image
     * already within both limits keeps 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Example: 4000x3000 with a 400x300 request. Width is greater than height, so the divisor
        // is round(3000/300) = 10.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            if(width > height){
                inSampleSize = Math.round((float) height / (float) reqHeight);
            }else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }

            // Continuing the example: 12,000,000 pixels divided by 10 squared gives 120,000. That
            // does not exceed the cap of 400*300*2 = 240,000, so the loop leaves the divisor at
            // 10.
            float totalPixels = width * height;

            float totalReqPixelsCap = reqWidth * reqHeight * 2;

            // The divisor grows by one each step, not by doubling, so this can return odd values
            // such as 3. The decoder then applies its own power-of-two rounding.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap){
                inSampleSize++;
            }

        }
        return inSampleSize;
    }
}
