/*
 * Static helpers around Glide that share one pattern: reject a null context, skip the request when
 * an Activity context is not valid, and build a RequestBuilder from optional cache, transform,
 * placeholder and error settings. The result then goes either straight into the ImageView or into
 * a custom target that resizes the view from the drawable's intrinsic aspect ratio and starts
 * animated WebP or GIF drawables with an explicit loop count. The loadImage and
 * loadAllRoundedCornersImage overloads fill in defaults and forward to their longest variant, so
 * behaviour changes belong there.
 */
package com.ixsatro.mobile.video.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ixsatro.mobile.video.R;
import com.ixsatro.ui.widget.customizeMove.PEIImageLoadCallBack;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideUtils {

    /**
     * Zero means no resource was given. Android never assigns resource id 0, so the builders call
     * placeholder() or error() only for a non-zero id.
     */
    private static final int DEFAULT_PLACEHOLDER = 0;
    private static final int DEFAULT_ERROR_RES = 0;

    /**
     * Each shorter overload forwards with the next default filled in: no placeholder, no error
     * image, both caches used, no circle crop, no custom target, and finally loopCount -1.
     */
    public static void loadImage(Context mContext, String mImageUrl, final ImageView mImageView) {
        loadImage(mContext, mImageUrl, mImageView, DEFAULT_PLACEHOLDER);
    }

    public static void loadImage(Context mContext, String mImageUrl, final ImageView mImageView, int defaultPlaceHolder) {
        loadImage(mContext, mImageUrl, mImageView, defaultPlaceHolder, DEFAULT_ERROR_RES);
    }

    public static void loadImage(Context mContext, String mImageUrl, final ImageView mImageView, int defaultPlaceHolder, int defaultError) {
        loadImage( mContext,  mImageUrl,  mImageView,  defaultPlaceHolder,  defaultError,  false);
    }

    public static void loadImage(Context mContext, String mImageUrl, final ImageView mImageView, int defaultPlaceHolder, int defaultError, boolean isSkipMemoryCache) {
        loadImage( mContext,  mImageUrl,  mImageView,  defaultPlaceHolder,  defaultError,  isSkipMemoryCache,  false);
    }

    public static void loadImage(Context mContext, String mImageUrl, final ImageView mImageView, int defaultPlaceHolder, int defaultError, boolean isSkipMemoryCache, boolean isSkipDiskCache) {
        loadImage( mContext,  mImageUrl,  mImageView,  defaultPlaceHolder,  defaultError,  isSkipMemoryCache,  isSkipDiskCache, false, null);
    }

    public static void loadImage(Context mContext, String mImageUrl, final ImageView mImageView, int defaultPlaceHolder, int defaultError, boolean isSkipMemoryCache, boolean isSkipDiskCache, boolean isCircle, Target target) {
        loadImage( mContext,  mImageUrl,  mImageView,  defaultPlaceHolder,  defaultError,  isSkipMemoryCache,  isSkipDiskCache, isCircle, target, -1);
    }
    /**
     * With a non-null target the request goes to that target instead of mImageView, and the WebP
     * listener is not attached, so loopCount only takes effect when target is null.
     */
    public static void loadImage(Context mContext, String mImageUrl, final ImageView mImageView, int defaultPlaceHolder, int defaultError, boolean isSkipMemoryCache, boolean isSkipDiskCache, boolean isCircle, Target target, int loopCount) {
        // A null context fails fast. An Activity context that CommonUtils reports as invalid
        // returns silently without starting a request.
        if (null == mContext) {
            throw new NullPointerException("上下文对象不能为空");
        }
        if (mContext instanceof Activity && !CommonUtils.isActivityValid((Activity) mContext)) {
            return;
        }
        RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load(mImageUrl);
        if (isSkipMemoryCache) {
            requestBuilder.skipMemoryCache(true);
        }
        if (isSkipDiskCache) {
            // DiskCacheStrategy.NONE keeps this request from reading or writing Glide's disk
            // cache.
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        if (isCircle) {
            requestBuilder.transform(new GlideCircleTransformGroup.GlideCircleTransform(mContext));
        }
        if (defaultPlaceHolder != DEFAULT_PLACEHOLDER) {
            requestBuilder.placeholder(defaultPlaceHolder);
        }
        if (defaultError != DEFAULT_ERROR_RES) {
            requestBuilder.error(defaultError);
        }
        if (target == null){
            requestBuilder.addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    // Only animated WebP results get the loop count; with the default -1 the
                    // drawable loops without end. Returning false from both callbacks lets Glide
                    // still place the resource or the error drawable into mImageView itself.
                    if (resource instanceof WebpDrawable) {
                        WebpDrawable bitmapOptimisor = (WebpDrawable) resource;
                        bitmapOptimisor.setLoopCount(loopCount);//设置循环次数
                        bitmapOptimisor.start();
                    }
                    return false;
                }
            }).into(mImageView);
        }else{
            requestBuilder.into(target);
        }

    }

    /**
     * asGif() asks Glide for a GifDrawable only. A null context or view returns without loading.
     */
    public static void loadGif(Context context, String imageUrl, ImageView target) {
        if (context == null || target == null) {
            return;
        }
        if (context instanceof Activity && !CommonUtils.isActivityValid((Activity) context)) {
            return;
        }

        Glide.with(context).asGif().load(imageUrl).into(target);
    }


    /**
     * 把图片设置为背景
     */
    public static void loadImageBackground(Context mContext, String mImageUrl, final ImageView mImageView, int defaultPlaceHolder, int defaultError, boolean isSkipMemoryCache, boolean isSkipDiskCache, boolean isCircle, Target target) {
        // Option handling is the same as in loadImage. Without a caller target, though, the
        // placeholder, the result and the error drawable are set as the view's background, leaving
        // its image content untouched, and no loop count is applied.
        if (null == mContext) {
            throw new NullPointerException("上下文对象不能为空");
        }
        if (mContext instanceof Activity && !CommonUtils.isActivityValid((Activity) mContext)) {
            return;
        }
        RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load(mImageUrl);
        if (isSkipMemoryCache) {
            requestBuilder.skipMemoryCache(true);
        }
        if (isSkipDiskCache) {
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        if (isCircle) {
            requestBuilder.transform(new GlideCircleTransformGroup.GlideCircleTransform(mContext));
        }
        if (defaultPlaceHolder != DEFAULT_PLACEHOLDER) {
            requestBuilder.placeholder(defaultPlaceHolder);
        }
        if (defaultError != DEFAULT_ERROR_RES) {
            requestBuilder.error(defaultError);
        }
        if (target == null){
            requestBuilder.into(new SimpleTarget<Drawable>() {
                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    mImageView.setBackground(placeholder);
                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    mImageView.setBackground(resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    mImageView.setBackground(errorDrawable);
                }
            });
        }else{
            requestBuilder.into(target);
        }

    }

    public static void loadAllRoundedCornersImage(Context mContext, String mImageUrl, final ImageView mImageView,
                                                  int defaultPlaceHolder, int defaultError, int radius) {
        // Skips both the memory and disk cache with margin 0. The fitMode of 0 passed on leaves
        // the view size unchanged.
        loadAllRoundedCornersImage(mContext, mImageUrl, mImageView, defaultPlaceHolder, defaultError, radius, 0, true, true);
    }

    public static void loadAllRoundedCornersImage(Context mContext, String mImageUrl, final ImageView mImageView,
                                                  int defaultPlaceHolder, int defaultError, int radius, int margin,
                                                  boolean isSkipMemoryCache, boolean isSkipDiskCache) {
        loadAllRoundedCornersImage(mContext, mImageUrl, mImageView, defaultPlaceHolder, defaultError, radius, margin, isSkipMemoryCache, isSkipDiskCache, 0);
    }

    /**
     * fitMode 1 根据宽度自适应高度
     * fitMode 2 根据高度自适应宽度
     */
    public static void loadAllRoundedCornersImage(Context mContext, String mImageUrl, final ImageView mImageView,
                                                  int defaultPlaceHolder, int defaultError, int radius, int margin,
                                                  boolean isSkipMemoryCache, boolean isSkipDiskCache, final int fitMode) {
        // In the full overload, 1 maps to an endless animation, not a single play.
        loadAllRoundedCornersImage( mContext,  mImageUrl,  mImageView,
                 defaultPlaceHolder,  defaultError,  radius,  margin,
                 isSkipMemoryCache,  isSkipDiskCache,  fitMode,
                 1);                             //default loop count is 1 but not -1
    }

    /**
     * fitMode 1 根据宽度自适应高度
     * fitMode 2 根据高度自适应宽度
     * loopCount 1 无限循环 else 只播放一次
     */
    public static void loadAllRoundedCornersImage(Context mContext, String mImageUrl, final ImageView mImageView,
                                                  int defaultPlaceHolder, int defaultError, int radius, int margin,
                                                  boolean isSkipMemoryCache, boolean isSkipDiskCache,
                                                  final int fitMode, final int loopCount) {
        // Unlike loadImage, the result always goes through the SimpleTarget below, so resizing and
        // animation control happen inside this method.
        if (null == mContext) {
            throw new NullPointerException("上下文对象不能为空");
        }
        if (mContext instanceof Activity && !CommonUtils.isActivityValid((Activity) mContext)) {
            return;
        }
        RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load(mImageUrl);
        if (isSkipMemoryCache) {
            requestBuilder.skipMemoryCache(true);
        }
        if (isSkipDiskCache) {
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        if (defaultPlaceHolder != DEFAULT_PLACEHOLDER) {
            requestBuilder.placeholder(defaultPlaceHolder);
        }
        if (defaultError != DEFAULT_ERROR_RES) {
            requestBuilder.error(defaultError);
        }
        requestBuilder.dontAnimate();//不进行图片淡出淡入的动画效果

        // The corner transformation applies to all four corners with the given radius and margin.
        requestBuilder.transform(new RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL));

        requestBuilder.into(new SimpleTarget<Drawable>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                mImageView.setImageDrawable(placeholder);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // fitMode 1 keeps the view width and derives its height. Example: view width 300
                // and image 600x400 give factorH 0.6667 and height 200.
                if (fitMode == 1){
                    int width = resource.getIntrinsicWidth();
                    int height = resource.getIntrinsicHeight();

                    int viewWidth = mImageView.getWidth();
                    // The view must already be laid out. Before layout, getWidth() returns 0 and
                    // the size is left alone; zero intrinsic sizes are skipped the same way.
                    if (viewWidth > 0 && width > 0 && height > 0){
                        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
                        float factorH = height * 1.0f / width;
                        params.height = (int) (factorH * viewWidth);
                        mImageView.setLayoutParams(params);
                    }

                } else if (fitMode == 2 ){
                    // fitMode 2 keeps the view height and derives its width. Example: view height
                    // 100 and image 600x400 give factorW 1.5 and width 150.
                    int width = resource.getIntrinsicWidth();
                    int height = resource.getIntrinsicHeight();

                    int viewHeight = mImageView.getHeight();
                    if (viewHeight > 0 && width > 0 && height > 0){
                        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
                        float factorW = width * 1.0f / height;
                        params.width = (int) (factorW * viewHeight);
                        mImageView.setLayoutParams(params);
                    }
                }
                //webp特殊处理
                if (resource instanceof WebpDrawable) {
                   // loopCount 1 becomes setLoopCount(-1), an endless loop, while any other value
                   // plays once. GIF results get the same mapping below.
                   WebpDrawable webpDrawable = (WebpDrawable) resource;
                   if (loopCount == 1){
                       webpDrawable.setLoopCount(-1);//设置循环次数
                   }else {
                       webpDrawable.setLoopCount(1);
                   }
                    webpDrawable.start();
                    mImageView.setImageDrawable(webpDrawable);
                }else if(resource instanceof GifDrawable){
                    GifDrawable gifDrawable = (GifDrawable) resource;
                    if (loopCount == 1){
                        gifDrawable.setLoopCount(-1);//设置循环次数
                    }else {
                        gifDrawable.setLoopCount(1);
                    }
                    gifDrawable.start();
                    mImageView.setImageDrawable(gifDrawable);
                } else {
                    // Static images are set without any loop handling.
                    mImageView.setImageDrawable(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // Glide may pass null here, and setImageDrawable(null) then clears the view.
                mImageView.setImageDrawable(errorDrawable);
            }
        });
    }

    /**
     * 加载gif加载WebP 动图
     */
    public static void loadAllImage(Context mContext, final String imgUrl, ImageView mImageView) {
        // Defaults to no placeholder and no error image.
        loadAllImage(mContext, imgUrl, mImageView, 0, 0);
    }

    /**
     * 加载gif加载WebP 动图
     */
    public static void loadAllImage(Context mContext, final String imgUrl, ImageView mImageView, int defaultPlaceHolder, int defaultError) {
        // A null context or view, an invalid Activity, or an empty URL all return before any
        // request or tag change.
        if (mContext == null || mImageView == null){
            return;
        }

        if (mContext instanceof Activity && !CommonUtils.isActivityValid((Activity) mContext)) {
            return;
        }

        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }

        // The URL is stored on the view before loading. The WebP callback compares it and ignores
        // a result that arrives after the view was reused for another URL.
        mImageView.setTag(R.id.ss_glide_tag,imgUrl );
        // Routing goes by suffix only. A URL with a query string after the extension falls through
        // to loadImage.
        if (imgUrl.endsWith(".gif")) {
            // GIFs keep only the original source data in the disk cache.
            Glide.with(mContext).asGif().load(imgUrl).diskCacheStrategy(DiskCacheStrategy.DATA).into(mImageView);
        } else if (imgUrl.endsWith(".webp")) {
            // WebP loads bypass both caches and loop endlessly. A failure leaves the view as it
            // was, since onLoadFailed only calls super.
            Glide.with(mContext).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    if (mImageView.getTag(R.id.ss_glide_tag) instanceof String && TextUtils.equals((String)mImageView.getTag(R.id.ss_glide_tag),imgUrl)){
                        if (resource instanceof WebpDrawable) {
                            WebpDrawable bitmapOptimisor = (WebpDrawable) resource;
                            bitmapOptimisor.setLoopCount(-1);//设置循环次数
                            bitmapOptimisor.start();
                            mImageView.setImageDrawable(bitmapOptimisor);
                        } else {
                            mImageView.setImageDrawable(resource);
                        }
                    }

                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                }
            });
        } else {
            // All other URLs go through loadImage, which uses loop count -1 and the WebP listener.
            GlideUtils.loadImage(mContext, imgUrl, mImageView, defaultPlaceHolder, defaultError);
        }
    }

    /**
     * 设置固定高度加载图片
     */
    public static void loadWithFixedHeight(Context context, Object imgUrl, ImageView imageView,
                                           final int fixedHeight) {
        // Forwards with no callback.
        loadWithFixedHeight(context, imgUrl, imageView, fixedHeight, null);
    }

    /**
     * 处理宽度计算
     */
    public static void loadWithFixedHeight(Context context, Object imgUrl, ImageView imageView,
                                           final int fixedHeight, PEIImageLoadCallBack callBack) {
        // Uses resource 0 for placeholder and error, with CENTER_CROP scaling.
        loadWithFixedHeight(context, imgUrl, imageView, fixedHeight, 0, 0, ImageView.ScaleType.CENTER_CROP, callBack);
    }

    public static void loadWithFixedHeight(Context context, Object imgUrl, ImageView imageView,
                                           final int fixedHeight, int placeholderRes, int errorRes,
                                           ImageView.ScaleType scaleType, PEIImageLoadCallBack callBack) {
        // SIZE_ORIGINAL decodes at the source's full size, so the intrinsic width and height used
        // for the aspect ratio below are those of the real image.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderRes).error(errorRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(Target.SIZE_ORIGINAL)
                .dontAnimate();//不进行图片淡出淡入的动画效果
        imageView.setScaleType(scaleType);
        if (context instanceof Activity) {
            boolean isFinishing = ((Activity) context).isFinishing();
            if (isFinishing) {
                return;
            }
        }
        // Clearing the earlier request on this view keeps a slower previous load from landing
        // after this one. Both requests use the application context and so are not tied to the
        // Activity lifecycle, which is why the callbacks check isFinishing again.
        Glide.with(context.getApplicationContext()).clear(imageView);
        Glide.with(context.getApplicationContext()).load(imgUrl).apply(options).into(new CustomViewTarget<ImageView, Drawable>(imageView) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (context instanceof Activity) {
                    boolean isFinishing = ((Activity) context).isFinishing();
                    if (isFinishing) {
                        return;
                    }
                }
                // The width follows the image ratio at the fixed height. Example: fixedHeight 200
                // and image 400x300 give 200*400/300 = 266.67, truncated to 266. Without positive
                // intrinsic sizes the view becomes a fixedHeight square.
                int finalWidth = fixedHeight;
                int width = resource.getIntrinsicWidth();
                int height = resource.getIntrinsicHeight();
                if (height > 0 && width > 0) {
                    finalWidth = (int) ((float) fixedHeight * width / height);
                }
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.width = finalWidth;
                params.height = fixedHeight;
                imageView.setLayoutParams(params);
                //webp特殊处理
                if (resource instanceof WebpDrawable) {
                    WebpDrawable webpDrawable = (WebpDrawable) resource;
                    imageView.setImageDrawable(webpDrawable);
                    webpDrawable.setLoopCount(-1);//设置循环次数
                    // start() is posted on the view 10 ms later and skipped when the drawable is
                    // already running, so a running animation is not restarted.
                    imageView.postDelayed(()->{
                        if (!webpDrawable.isRunning()){
                            webpDrawable.start();
                        }
                    },10);
                } else {
                    imageView.setImageDrawable(resource);
                }

                // The callback receives the width computed above, not the view's measured width.
                if (callBack != null) {
                    callBack.onLoadImageSuccess(finalWidth, fixedHeight);
                }
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                // Glide calls this when the request is cleared, for example by clear() or a later
                // load into the same view, and the image falls back to the placeholder.
                imageView.setImageDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (context instanceof Activity) {
                    boolean isFinishing = ((Activity) context).isFinishing();
                    if (isFinishing) {
                        return;
                    }
                }
                // On failure the view becomes a fixedHeight square showing errorRes. With the
                // default errorRes of 0, setImageResource leaves the view with no image.
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.width = fixedHeight;
                params.height = fixedHeight;
                imageView.setLayoutParams(params);
                imageView.setImageResource(errorRes);

                if (callBack != null) {
                    callBack.onLoadImageFailed();
                }
            }
        });
    }

    /**
     * 加载的图片高度根据控件宽度自适应，
     * 等控件布局完成后再按其宽度加载图片
     */
    public static void loadImageAutoFitHeight(Context context, final String url, final int placeHolder, final int errorHolder, final ImageView imageView) {
        // Returns without loading when the view, the context or the URL is missing or empty.
        if (imageView == null || StringUtils.isEmpty(url) || context == null) return;
        // The listener removes itself on the first layout pass, so each call loads once, using the
        // width measured after that layout.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Uses the view's own context rather than the context passed in.
                loadImageWithRatio(imageView.getContext(), url, placeHolder, errorHolder, imageView);
            }
        });
    }

    private static void loadImageWithRatio(final Context context, String url, int placeHolder, final int errorHolder, final ImageView imageView) {
        // The width is captured before the request starts. The activity check runs here and again
        // when the result arrives, so a result for a finished screen does not touch the view.
        final int imageViewWidth = imageView.getWidth();
        if (!CommonUtils.isActivityValid(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .placeholder(placeHolder)
                .error(errorHolder)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (!CommonUtils.isActivityValid(context)) {
                            return;
                        }
                        // The height follows the view width times the image's height-to-width
                        // ratio. Example: view width 1080 and image 750x1500 give ratio 2.0 and
                        // height 2160.
                        int iw = resource.getIntrinsicWidth();
                        float ratio = resource.getIntrinsicHeight() * 1.0f / iw;
                        int currentHeight = (int) (imageViewWidth * ratio);
                        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                        lp.height = currentHeight;
                        imageView.setLayoutParams(lp);
                        //webp特殊处理
                        if (resource instanceof WebpDrawable) {
                            WebpDrawable webpDrawable = (WebpDrawable) resource;
                            webpDrawable.setLoopCount(-1);//设置循环次数
                            webpDrawable.start();
                            imageView.setImageDrawable(webpDrawable);
                        } else {
                            imageView.setImageDrawable(resource);
                        }
                    }
                });
    }
}
