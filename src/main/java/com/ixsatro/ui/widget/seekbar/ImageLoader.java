package com.ixsatro.ui.widget.seekbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * 图片加载抽象接口
 */
public interface ImageLoader {
    /**
     * 加载图片的回调接口
     */
    interface LoadCallback {
        /**
         * 开始加载时回调（可用于显示占位图）
         * @param placeholderDrawable 占位图Drawable
         */
        void onLoading(Drawable placeholderDrawable);

        /**
         * 加载成功回调
         * @param drawable 最终生成的Drawable
         */
        void onSuccess(Drawable drawable);

        /**
         * 加载失败回调
         * @param e 失败异常
         * @param errorDrawable 错误占位图Drawable
         */
        void onFailure(Exception e, Drawable errorDrawable);
    }

    /**
     * 从URL加载图片（异步）
     * @param context 上下文
     * @param url 图片URL
     * @param placeHolderId 占位图资源ID
     * @param width 目标宽度（宽高均>0时才缩放）
     * @param height 目标高度（宽高均>0时才缩放）
     * @param callback 加载结果回调
     */
    void loadFromUrl(Context context, String url, int placeHolderId, int width, int height, LoadCallback callback);

    /**
     * 从本地资源加载图片（异步）
     * @param context 上下文
     * @param resourceId 图片资源ID
     * @param placeHolderId 占位图资源ID
     * @param width 目标宽度
     * @param height 目标高度
     * @param callback 加载结果回调
     */
    void loadFromRes(Context context, int resourceId, int placeHolderId, int width, int height, LoadCallback callback);

    /**
     * 从本地文件加载图片（异步）
     * @param context 上下文
     * @param filePath 文件路径
     * @param placeHolderId 占位图资源ID
     * @param width 目标宽度
     * @param height 目标高度
     * @param callback 加载结果回调
     */
    void loadFromFile(Context context, String filePath, int placeHolderId, int width, int height, LoadCallback callback);

    /**
     * 从URI加载图片（异步）
     * @param context 上下文
     * @param uri 图片Uri
     * @param placeHolderId 占位图资源ID
     * @param width 目标宽度
     * @param height 目标高度
     * @param callback 加载结果回调
     */
    void loadFromUri(Context context, Uri uri, int placeHolderId, int width, int height, LoadCallback callback);

    /**
     * 停止动画（不销毁Drawable）
     * @param animDrawable 动画Drawable
     */
    void stopAnimation(Drawable animDrawable);

    /**
     * 启动动画（控制动画播放，而非重复加载图片）
     * @param animDrawable 动画Drawable
     */
    void startAnimation(Drawable animDrawable);

    /**
     * 判断Drawable是否是动画类型
     * @param drawable 目标Drawable
     * @return 是否是动画Drawable
     */
    boolean isAnimatedDrawable(Drawable drawable);
}
