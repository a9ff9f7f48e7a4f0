/*
 * Helpers around the Fresco image pipeline for a SimpleDraweeView: loaders that build a controller
 * with optional decode-time resizing and animation autoplay, two view-sizing routines, cache
 * eviction, and a one-shot fetch that hands a decoded Bitmap to a callback. The String loaders
 * parse the text and forward to the Uri loader, which ends by replacing the view's controller. The
 * instance setControllerListener downloads the image itself over HTTP to measure it, sizes it with
 * getImageSize, then posts the view changes to the UI thread. The static setControllerListener
 * instead sizes the view from Fresco's ImageInfo once the final image is set. Fresco has to be
 * initialised before any of these pipeline calls.
 */
package com.ixsatro.mobile.video.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.animated.base.AnimatedImageResult;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FrescoUtils {

    /**
     * 根据图片地址（本地）获取图片
     * @param localImanPath
     */
    public static Bitmap getLoacalBitmap(String localImanPath){
        // Decodes the whole file at full size; a missing path prints the stack trace and returns
        // null, and a file that is not a decodable image also comes back as null from
        // decodeStream.
        try {
            FileInputStream fis = new FileInputStream(localImanPath);
            return BitmapFactory.decodeStream(fis);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * img加载图片，设置宽高
     * @param img
     * @param imgUrl
     * @param width
     * @param height
     */
    public static void loadImageURI(SimpleDraweeView img, String imgUrl, int width, int height){
        // Zero width or height means no resizing; this overload also passes no autoplay and no
        // listener.
        loadImageURI(img,imgUrl,width,height,false,null);
    }

    public static void loadImageURI(SimpleDraweeView img, String imgUrl, int width, int height,boolean isGif){
        loadImageURI(img,imgUrl,width,height,isGif,null);
    }

    public static void loadImageURI(SimpleDraweeView img, String url, int width, int height,boolean isGif, ControllerListener controllerListener){
        // A null or empty URL returns early and leaves the view showing whatever it had before.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        loadImageURI(img, uri, width, height, isGif, controllerListener);
    }

    public static void loadImageURI(SimpleDraweeView img, Uri imgUrl, int width, int height,boolean isGif){
        loadImageURI(img, imgUrl, width, height, isGif, null);
    }

    public static void loadImageURI(SimpleDraweeView img, Uri uri, int width, int height,boolean isGif, ControllerListener controllerListener){
        // A null Uri returns early without touching the view.
        if (uri == null) {
            return;
        }
        // Handing over the view's current controller through setOldController lets Fresco reuse it
        // instead of allocating a new one; the listener is passed through as given, null included.
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.getDraweeControllerBuilderSupplier().get();
        PipelineDraweeControllerBuilder builder = controllerBuilder.setCallerContext((Object)null)
                .setUri(uri)
                .setAutoPlayAnimations(isGif)
                .setOldController(img.getController());
        builder.setControllerListener(controllerListener);
        ImageRequest request = null;
        // Resize options are only applied when both sizes are non-zero; they ask the pipeline to
        // decode a smaller image near width x height, so a 4000x3000 source shown at 400x300 need
        // not be decoded at full size.
        if (width==0||height==0) {
            request = ImageRequestBuilder.newBuilderWithSource(uri).build();
        } else {
            ResizeOptions options = new ResizeOptions(width, height);
            request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(options).build();
        }
        // This explicit request is what carries the resize options into the controller built next;
        // setUri alone would not.
        builder.setImageRequest(request);
        PipelineDraweeController animatedDrawableController = (PipelineDraweeController) builder.build();
        // Setting the controller starts the load; isGif decides whether an animated image starts
        // playing on its own.
        img.setController(animatedDrawableController);
    }

    /**
     * 图片宽高自适应
     * @param context
     * @param simpleDraweeView
     * @param url
     */
    public void setControllerListener(final Context context, final SimpleDraweeView simpleDraweeView, String url){
        // getImageBitmap does blocking network I/O on the calling thread, so this method is meant
        // to run off the UI thread; only the view changes are posted back. If the download or
        // decode fails, the view is left unchanged.
        ViewGroup.LayoutParams params = simpleDraweeView.getLayoutParams();
        Bitmap bitmap = getImageBitmap(url);
        if (bitmap == null) return;
        int bitmap_width = bitmap.getWidth();
        int bitmap_height = bitmap.getHeight();
        int[] size = getImageSize(context, bitmap_width, bitmap_height);
        // The view itself may only be changed on the UI thread.
        UiThreadImmediateExecutorService.getInstance().execute(() -> {
            params.width = size[0];
            params.height = size[1];
            // Fresco loads the image a second time here with autoplay on, so animated images play;
            // the downloaded Bitmap is used only for measuring.
            PipelineDraweeController gifController = (PipelineDraweeController)
                    Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(url))
                            .setAutoPlayAnimations(true)
                            .build();
            simpleDraweeView.setController(gifController);
            // Reassigning the layout params is what makes the view request a layout with the new
            // width and height.
            simpleDraweeView.setLayoutParams(params);
        });

    }

    /**
     * 根据网络地址获取图片
     * @param url
     */
    public Bitmap getImageBitmap(String url){
        URL imgUrl;
        Bitmap bitmap = null;
        try {
            // Opens a plain HttpURLConnection and decodes the whole response body; a malformed URL
            // or any I/O failure is printed and null is returned, and a body that is not an image
            // also decodes to null.
            imgUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imgUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();

            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     * 获取自适应宽高
     * @param context
     * @param bitmap_width
     * @param bitmap_height
     * @return
     */
    private int[] getImageSize(Context context, int bitmap_width, int bitmap_height){
        // Any overflow past the limit is subtracted from both sides equally rather than scaled.
        // Say the screen is 1080 wide and the 180dp cap comes out as 540 px, in portrait: a
        // 1200x800 bitmap first becomes 1080x680, and because 680 is still over 540 it becomes
        // 940x540.
        int screen_width = ScreenUtils.getScreenWidth(context);
        int screen_height = ScreenUtils.getScreenHeight(context);
        int webview_height = ScreenUtils.dip2px(context, 180);
        // In landscape the height limit is the full screen height; otherwise it is 180dp converted
        // to pixels.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            if (bitmap_width > screen_width){
                bitmap_height = (bitmap_height - (bitmap_width - screen_width));
                bitmap_width = screen_width;
                if (bitmap_height > screen_height){
                    bitmap_width = bitmap_width - (bitmap_height - screen_height);
                    bitmap_height = screen_height;
                }
            } else if (bitmap_height > screen_height){
                bitmap_width = (bitmap_width - (bitmap_height - screen_height));
                bitmap_height = screen_height;
                if (bitmap_width > screen_width){
                    bitmap_width = bitmap_width - (screen_height - screen_height);
                    bitmap_height = screen_height;
                }
            }
        } else {
            if (bitmap_width > screen_width){
                bitmap_height = (bitmap_height - (bitmap_width - screen_width));
                bitmap_width = screen_width;
                if (bitmap_height > webview_height){
                    bitmap_width = bitmap_width - (bitmap_height - webview_height);
                    bitmap_height = webview_height;
                }
            } else if (bitmap_height > webview_height){
                bitmap_width = (bitmap_width - (bitmap_height - webview_height));
                bitmap_height = webview_height;
                if (bitmap_width > screen_width){
                    bitmap_width = bitmap_width - (webview_height - webview_height);
                    bitmap_height = webview_height;
                }
            }
        }
        return new int[]{bitmap_width, bitmap_height};
    }

    /**
     * Evicts one URI from both the memory and disk caches, so the next load fetches it again; an
     * empty or null URL is ignored.
     */
    public static void Release(String url){
        ImagePipeline imgPipline = Fresco.getImagePipeline();
        if(!TextUtils.isEmpty(url)){
            imgPipline.evictFromMemoryCache(Uri.parse(url));
            imgPipline.evictFromDiskCache(Uri.parse(url));
        }
    }
    /**
     * Clears every cached image in memory and on disk, not just the entries this class loaded.
     */
    public static void ReleaseAll(){
        ImagePipeline imgPipline = Fresco.getImagePipeline();
        imgPipline.clearMemoryCaches();
        imgPipline.clearDiskCaches();

    }

    /**
     * Fetches and decodes the image through the pipeline and hands a Bitmap to the listener. The
     * listener gets nothing if the load fails or the result is neither an animated image nor a
     * bitmap.
     */
    public static void getBitmap(Context context, String url, final IDownloadImgSuccess imageListener) {
        Uri uri = Uri.parse(url);
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
        // A null caller context is passed, so the request carries no caller tag.
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, null);

        // Callbacks run on the UI thread through the immediate executor, so downloadSuccess is
        // called there; onFailureImpl is empty, so failures are silently dropped.
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            @Override
            public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // Partial results from progressive loads are skipped; only the final result is
                // handled.
                if (!dataSource.isFinished()) {
                    return;
                }

                // getResult hands back a reference the caller owns; the clone is a second handle
                // to the same image, and both are closed in the finally block.
                CloseableReference<CloseableImage> imageReference = dataSource.getResult();

                if (imageReference != null) {
                    final CloseableReference<CloseableImage> closeableReference = imageReference.clone();
                    try {

                        CloseableImage closeableImage = closeableReference.get();

                        if (closeableImage instanceof CloseableAnimatedImage) {
                            AnimatedImageResult animatedImageResult = ((CloseableAnimatedImage) closeableImage).getImageResult();
                            if (animatedImageResult != null && animatedImageResult.getImage() != null) {
                                int width = animatedImageResult.getImage().getWidth();
                                int height = animatedImageResult.getImage().getHeight();

                                // For animated images only frame 0 is rendered, into a new
                                // ARGB_8888 bitmap the size of the image.
                                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                                animatedImageResult.getImage().getFrame(0).renderFrame(width, height, bitmap);
                                if (imageListener != null) {
                                    imageListener.downloadSuccess(bitmap);
                                }
                            }
                        } else if (closeableImage instanceof CloseableBitmap) {
                            Bitmap bitmap = ((CloseableBitmap) closeableImage).getUnderlyingBitmap();
                            if (bitmap != null && !bitmap.isRecycled()) {

                                // The copy is needed because the underlying bitmap belongs to the
                                // pipeline's reference, which is closed in the finally block; the
                                // listener receives an immutable copy that stays valid afterwards.
                                Bitmap bitmaps = bitmap.copy(bitmap.getConfig(), false);
                                if (imageListener != null) {
                                    imageListener.downloadSuccess(bitmaps);
                                }
                            }
                        }

                    } finally {
                        imageReference.close();
                        closeableReference.close();
                    }

                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());

    }

    public static void setControllerListener(final SimpleDraweeView simpleDraweeView, String url, final int imageWidth) {
        // Passing 0 as the height makes the width drive the sizing; the height then follows the
        // image's aspect ratio.
        setControllerListener(simpleDraweeView,url,imageWidth,0);
    }

    public static void setControllerListener(final SimpleDraweeView simpleDraweeView, String url, final int imageWidth, final int imgHeight) {
        BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(
                        String id,
                        ImageInfo imageInfo,
                        Animatable anim) {
                    if (imageInfo == null) {
                        return;
                    }
                    try {
                        ViewGroup.LayoutParams vp = simpleDraweeView.getLayoutParams();
                        int imageH = imageInfo.getHeight();
                        int imageW = imageInfo.getWidth();
                        // A non-zero imageWidth wins: with imageWidth 600 and a 1200x800 image the
                        // view becomes 600x400. Otherwise the height is fixed: with imgHeight 300
                        // the same image gives 450x300.
                        if (imageWidth !=0) {
                            vp.width = imageWidth;
                            vp.height = (int) ((float) (imageWidth * imageH) / imageW );
                        } else {
                            vp.width = (int) ((float) (imgHeight * imageW) / imageH );
                            vp.height = imgHeight;
                        }
                        simpleDraweeView.setLayoutParams(vp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    // A failed load is only printed, so the view keeps its previous size.
                    throwable.printStackTrace();
                }

                @Override
                public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                }
            };

        // The String setUri overload parses the URL itself; the old controller is reused, and
        // autoplay is on for animated images.
        PipelineDraweeController controller =
                (PipelineDraweeController)
                        Fresco.newDraweeControllerBuilder()
                                .setUri(url)
                                .setOldController(simpleDraweeView.getController())
                                .setControllerListener(controllerListener)
                                .setAutoPlayAnimations(true)
                                .build();
        simpleDraweeView.setController(controller);

    }
}
