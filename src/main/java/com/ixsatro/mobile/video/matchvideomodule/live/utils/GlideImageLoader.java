/*
 * Implements the seek-bar ImageLoader contract with Glide, turning a resource id, URL, file path
 * or Uri into a Drawable that is handed to a LoadCallback. Each of the four public load methods
 * checks the context, builds a Glide request for its source and passes it to loadImage. loadImage
 * reports the placeholder through onLoading, applies the shared options from getCommonOptions, and
 * then reports onSuccess or onFailure from an anonymous target. Animated GIF and WebP results are
 * set to loop forever and started before the callback sees them. startAnimation, stopAnimation and
 * isAnimatedDrawable let callers control those same two types later.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.ui.widget.seekbar.ImageLoader;

/**
 * Glide图片加载器实现类
 * 提供Glide具体的图片加载逻辑
 */
public class GlideImageLoader implements ImageLoader {

    /**
     * 公共的配置选项
     */
    private RequestOptions getCommonOptions(int placeholderResId, int targetWidth, int targetHeight) {
        // Caches both the source data and the decoded result on disk, so a repeat load of the same
        // source at the same size can skip fetching and decoding.
        final RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        
        // A zero or negative id means no placeholder. Otherwise one drawable serves as both
        // placeholder and error image, so a failed load still shows it and onFailure receives it
        // as errorDrawable.
        if (placeholderResId > 0) {
            options.placeholder(placeholderResId);
            options.error(placeholderResId);
        }
        
        // Resizing happens only when both sizes are positive: 300x200 decodes at 300x200, while
        // 300x0 keeps the target's default size.
        if (targetWidth > 0 && targetHeight > 0) {
            options.override(targetWidth, targetHeight);
        }
        
        return options;
    }
    
    @Override
    public void loadFromRes(Context context, int resId, int placeholderResId, int targetWidth, int targetHeight, final LoadCallback callback) {
        // With an invalid context nothing is loaded and the callback is never called, not even
        // onLoading, so callers get no result at all in that case.
        if (!GlideImageUtils.isContextValid(context)) {
            return;
        }
        
        final RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(resId);
        loadImage(context, requestBuilder, placeholderResId, targetWidth, targetHeight, callback);
    }
    
    @Override
    public void loadFromUrl(Context context, String url, int placeholderResId, int targetWidth, int targetHeight, final LoadCallback callback) {
        if (!GlideImageUtils.isContextValid(context)) {
            return;
        }
        
        final RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        loadImage(context, requestBuilder, placeholderResId, targetWidth, targetHeight, callback);
    }
    
    @Override
    public void loadFromFile(Context context, String filePath, int placeholderResId, int targetWidth, int targetHeight, final LoadCallback callback) {
        if (!GlideImageUtils.isContextValid(context)) {
            return;
        }
        
        final RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(filePath);
        loadImage(context, requestBuilder, placeholderResId, targetWidth, targetHeight, callback);
    }
    
    @Override
    public void loadFromUri(Context context, Uri uri, int placeholderResId, int targetWidth, int targetHeight, final LoadCallback callback) {
        if (!GlideImageUtils.isContextValid(context)) {
            return;
        }
        
        final RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(uri);
        loadImage(context, requestBuilder, placeholderResId, targetWidth, targetHeight, callback);
    }
    
    /**
     * 加载图片
     */
    private void loadImage(Context context, RequestBuilder<Drawable> requestBuilder, int placeholderResId, int targetWidth, int targetHeight, final LoadCallback callback) {
        // 如果需要预览位，先显示预览位
        if (callback != null) {
            // onLoading runs synchronously before the request starts, with the placeholder
            // drawable, or null when placeholderResId is not positive.
            Drawable placeholder = placeholderResId > 0 ? ContextCompat.getDrawable(context, placeholderResId) : null;
            callback.onLoading(placeholder);
        }
        
        // Each call creates its own anonymous target that holds this callback, so results from
        // separate loads never share a target.
        requestBuilder.apply(getCommonOptions(placeholderResId, targetWidth, targetHeight))
                .into(new GlideDrawableTarget() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // WebP 动态图
                        if (resource instanceof WebpDrawable) {
                            WebpDrawable webpDrawable = (WebpDrawable) resource;
                            webpDrawable.setLoopCount(-1); // 无限循环
                            webpDrawable.start(); // 开始播放
                        }else if (resource instanceof GifDrawable) {
                            // GIF 动态图
                            GifDrawable gifDrawable = (GifDrawable) resource;
                            gifDrawable.setLoopCount(-1); // 设置为无限循环
                            gifDrawable.start(); // 开始播放
                        }
                        // The animation starts before onSuccess, so the drawable the callback
                        // receives is already running.
                        if (callback != null) {
                            callback.onSuccess(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (callback != null) {
                            // Glide's own failure cause is not passed on; callers get a fixed
                            // message plus the error drawable, which is the placeholder when one
                            // was set.
                            callback.onFailure(new Exception("Glide load failed"), errorDrawable);
                        }
                    }
                });
    }
    
    /**
     * Both GifDrawable and animated WebP drawables are started by this method.
     */
    @Override
    public void startAnimation(Drawable drawable) {
        // 对于GIF等特殊动画drawable进行动画启动
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).start();
        } else if (drawable instanceof WebpDrawable) {
            ((WebpDrawable) drawable).start();
        }
    }
    
    /**
     * As with startAnimation, GifDrawable and WebpDrawable are stopped. Any other drawable is ignored.
     */
    @Override
    public void stopAnimation(Drawable drawable) {
        // 对于GIF等特殊动画drawable进行动画停止
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).stop();
        } else if (drawable instanceof WebpDrawable) {
            ((WebpDrawable) drawable).stop();
        }
    }
    
    @Override
    public boolean isAnimatedDrawable(Drawable drawable) {
        // This returns true for WebpDrawable as well, since loadImage plays those as animations.
        return drawable instanceof GifDrawable || drawable instanceof WebpDrawable;
    }
    
    /**
     * Glide专用的Drawable目标类
     */
    private static class GlideDrawableTarget extends SimpleTarget<Drawable> {

        /**
         * A no-op default that fills SimpleTarget's abstract method; loadImage overrides it,
         * together with onLoadFailed, in an anonymous subclass.
         */
        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {

        }
    }
}
