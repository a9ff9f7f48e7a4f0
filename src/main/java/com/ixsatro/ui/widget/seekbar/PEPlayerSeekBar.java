/*
 * A SeekBar whose thumb is an image loaded asynchronously through a replaceable ImageLoader,
 * FrescoImageLoader by default. Each setThumb method sets isUpdatingThumb, picks a placeholder
 * (falling back to placeholderResId), stops the current thumb animation and starts a load. The
 * load's callbacks all go through applyThumbDrawable: first with the placeholder, then with the
 * result or the error drawable. applyThumbDrawable resizes drawables for which only one target
 * side is given, using the nested SimpleResizeDrawable, installs the drawable as the thumb and
 * records it in currentThumbDrawable, which the animation methods and getters read. Empty or null
 * sources fall back to setThumbRes, with the placeholder id used as the resource.
 */
package com.ixsatro.ui.widget.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PEStringUtils;

public class PEPlayerSeekBar extends AppCompatSeekBar {
    // 图片加载器
    private ImageLoader imageLoader = new FrescoImageLoader();

    // 标记缩略图是否正在更新
    private boolean isUpdatingThumb = false;
    // 默认占位图资源ID，通过setPlaceholderResId设置
    private int placeholderResId;
    // 最近一次通过setThumbUri设置的缩略图uri
    private Uri mThumbUri;
    // 加载失败显示的图片
    private int failureResId;

    // 记录当前缩略图
    private Drawable currentThumbDrawable = null;

    public PEPlayerSeekBar(Context context) {
        this(context, null);
    }

    public PEPlayerSeekBar(Context context, AttributeSet attrs) {
        // Uses the standard seekBarStyle attribute, so the usual SeekBar appearance applies unless
        // overridden.
        this(context, attrs, androidx.appcompat.R.attr.seekBarStyle);
    }

    public PEPlayerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 构造方法中无自定义初始化逻辑，保持结构简洁
    }

    // 对外暴露ImageLoader配置
    // 可直接对接主项目的自定义ImageLoader实现
    public void setImageLoader(ImageLoader loader) {
        this.imageLoader = loader;
    }

    public void setPlaceholderResId(int placeholderResId) {
        this.placeholderResId = placeholderResId;
    }

    public void setFailureResId(int failureResId) {
        this.failureResId = failureResId;
    }

    // 缩略图设置回调接口
    public interface ThumbSetCallback {
        void onSuccess();
        void onFailure(Exception e);
    }

    /**
     * 从本地资源设置缩略图
     * @param resourceId 资源ID
     * @param width 宽度（<=0则不修改）
     * @param height 高度
     * @param callback 回调
     */
    public void setThumbRes(int resourceId,int placeHolderId, int width, int height, ThumbSetCallback callback) {
        isUpdatingThumb = true;
        // Example: placeHolderId 0 with placeholderResId 0 gives 0, and the loader then reports a
        // null placeholder, which clears the thumb.
        if (placeHolderId <= 0) {
            placeHolderId = Math.max(placeholderResId, 0); // 空安全处理
        }
        // Must run before the load, because onLoading replaces currentThumbDrawable and the old
        // animation could then no longer be reached.
        stopThumbAnimation();

        // 从本地资源设置
        imageLoader.loadFromRes(getContext(),resourceId,placeHolderId,width,height,new ImageLoader.LoadCallback() {

            @Override
            public void onLoading(Drawable placeholderDrawable) {
                // A null placeholder is passed through too, so setThumb(null) removes the old
                // thumb while loading.
                applyThumbDrawable(placeholderDrawable, width, height);
            }

            @Override
            public void onSuccess(Drawable drawable) {
                onResourceLoaded(drawable, width, height, callback);

            }

            @Override
            public void onFailure(Exception e, Drawable errorDrawable) {
                onResourceLoadedFail(e,errorDrawable, width, height, callback);
            }
        });
    }

    /**
     * Does nothing for a finishing activity, leaving isUpdatingThumb unchanged. Otherwise it
     * clears the flag and replaces the thumb only with a non-null error drawable, so the
     * placeholder stays when there is none. It has no attached-to-window check.
     */
    private void onResourceLoadedFail(Exception e,Drawable drawable, int width, int height, ThumbSetCallback callback) {

        if(PECommonUtils.INSTANCE.isActFinishing(getContext())){
            return;
        }
        isUpdatingThumb = false;

        if(drawable != null){
            applyThumbDrawable(drawable, width, height);
        }

        if (callback != null) {
            callback.onFailure(e);
        }
    }

    /**
     * On a finishing activity or a detached view the result is dropped and the callback is never
     * called. Otherwise the result becomes the thumb and its animation is started.
     */
    private void onResourceLoaded(Drawable drawable, int width, int height, ThumbSetCallback callback) {
        // 条件执行：避免activity被finish的情况下，执行该逻辑
        if(PECommonUtils.INSTANCE.isActFinishing(getContext())){
            return;
        }

        // 条件执行：避免加载成功，但是view已经被destroy，导致后续操作无效
        if (!isAttachedToWindow()) {
            return;
        }
        applyThumbDrawable(drawable, width, height);
        // Runs after applyThumbDrawable so it acts on the new drawable; the loader ignores
        // drawables that are not animated.
        startThumbAnimation();

        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * 从网络URL设置缩略图（带默认占位图）
     * @param url 网络图片地址
     * @param placeHolderId 占位图
     * @param width 目标宽度
     * @param height 目标高度
     * @param callback 结果回调
     */
    public void setThumbUrl(String url, int placeHolderId, int width, int height, ThumbSetCallback callback) {
        // URL为空时改为加载占位图资源
        if (PEStringUtils.INSTANCE.isEmpty(url)) {
            // The placeholder id doubles as the resource to load, so setThumbUrl("", 0, ...) loads
            // resource id 0 with placeholderResId as its placeholder.
            setThumbRes(placeHolderId, placeHolderId, width, height, callback);
            return;
        }

        // 标记“开始更新缩略图”
        isUpdatingThumb = true;

        if (placeHolderId <= 0) {
            placeHolderId = Math.max(placeholderResId, 0); // 空安全处理
        }
        // 停止旧动画
        stopThumbAnimation();
        // Checked after the flag is set and the old animation stopped, so a finishing activity
        // leaves isUpdatingThumb true and the callback uncalled.
        if(PECommonUtils.INSTANCE.isActFinishing(getContext())){
            return;
        }
        // 加载新图片
        imageLoader.loadFromUrl(getContext(), url, placeHolderId, width, height, new ImageLoader.LoadCallback() {
            @Override
            public void onLoading(Drawable placeholderDrawable) {
                // 先显示宽高占位图
                applyThumbDrawable(placeholderDrawable, width, height);
            }

            @Override
            public void onSuccess(Drawable drawable) {
                onResourceLoaded(drawable, width, height, callback);
            }

            @Override
            public void onFailure(Exception e, Drawable errorDrawable) {
                onResourceLoadedFail(e,errorDrawable, width, height, callback);
            }
        });
    }

    /**
     * 从网络URL设置缩略图（占位图与加载成功后的图片使用不同宽高）
     * @param url 网络图片地址
     * @param placeHolderResId 占位图
     * @param width 加载成功后的图片宽度
     * @param height 加载成功后的图片高度
     * @param targetWidth 占位图（加载中/失败）宽度
     * @param targetHeight 占位图（加载中/失败）高度
     * @param callback 结果回调
     */
    public void setThumbUrlWithDefaultWH(String url, int placeHolderResId,
                                   int width, int height, int targetWidth, int targetHeight,ThumbSetCallback callback) {
        // URL为空时改为加载占位图资源
        if (PEStringUtils.INSTANCE.isEmpty(url)) {
            // The fallback uses the placeholder size, targetWidth and targetHeight, not the size
            // meant for the loaded image.
            setThumbRes(placeHolderResId, placeHolderResId, targetWidth, targetHeight, callback);
            return;
        }

        // 标记“开始更新缩略图”
        isUpdatingThumb = true;
        if (placeHolderResId <= 0) {
            placeHolderResId = Math.max(placeholderResId, 0); // 空安全处理
        }

        stopThumbAnimation();
        if(PECommonUtils.INSTANCE.isActFinishing(getContext())){
            return;
        }

        // width and height go to the loader, where they set the decode resize (both positive) and
        // the result's bounds; only the placeholder and error drawables use the target size.
        imageLoader.loadFromUrl(getContext(), url, placeHolderResId, width, height, new ImageLoader.LoadCallback() {
            @Override
            public void onLoading(Drawable placeholderDrawable) {
                applyThumbDrawable(placeholderDrawable, targetWidth, targetHeight);
            }

            @Override
            public void onSuccess(Drawable drawable) {
                onResourceLoaded(drawable, width, height, callback);
               }

            @Override
            public void onFailure(Exception e,Drawable errorDrawable) {
                // Failure shows the error drawable at the placeholder size, matching what
                // onLoading displayed.
                onResourceLoadedFail(e,errorDrawable, targetWidth, targetHeight, callback);
            }
        });
    }

    /**
     * 从本地文件设置缩略图
     * @param filePath 绝对路径
     * @param placeHolderId 链接为空时的默认图
     * @param width 目标宽度
     * @param height 目标高度
     * @param callback 结果回调
     */
    public void setThumbFile(String filePath, int placeHolderId, int width, int height, ThumbSetCallback callback) {
        // 空安全处理
        if (PEStringUtils.INSTANCE.isEmpty(filePath)) {
            // Unlike the URL setters, no activity check is made here; the loader performs its own.
            setThumbRes(placeHolderId, placeHolderId, width, height, callback);
            return;
        }

        isUpdatingThumb = true;
        if (placeHolderId <= 0) {
            placeHolderId = Math.max(placeholderResId, 0); // 空安全处理
        }
        stopThumbAnimation();
        imageLoader.loadFromFile(getContext(), filePath, placeHolderId, width, height, new ImageLoader.LoadCallback() {
            @Override
            public void onLoading(Drawable placeholderDrawable) {
                applyThumbDrawable(placeholderDrawable, width, height);
            }

            @Override
            public void onSuccess(Drawable drawable) {
                onResourceLoaded(drawable, width, height, callback);
            }

            @Override
            public void onFailure(Exception e, Drawable errorDrawable) {
                onResourceLoadedFail(e,errorDrawable, width, height, callback);
            }
        });
    }

    /**
     * 从Uri源设置缩略图（支持content://或file://）
     * @param uri 图片Uri
     * @param placeHolderId 链接为空时的默认图
     * @param width 目标宽度
     * @param height 目标高度
     * @param callback 结果回调
     */
    public void setThumbUri(Uri uri, int placeHolderId, int width, int height, ThumbSetCallback callback) {
        // 空安全处理
        if (uri == null) {
            setThumbRes(placeHolderId, placeHolderId, width, height, callback);
            return;
        }

        // Recorded before loading, so getThumbUri returns this uri even if the load later fails.
        mThumbUri = uri;
        isUpdatingThumb = true;
        if (placeHolderId <= 0) {
            placeHolderId = Math.max(placeholderResId, 0); // 空安全处理
        }
        stopThumbAnimation();
        imageLoader.loadFromUri(getContext(), uri, placeHolderId, width, height, new ImageLoader.LoadCallback() {
            @Override
            public void onLoading(Drawable placeholderDrawable) {
                applyThumbDrawable(placeholderDrawable, width, height);
            }

            @Override
            public void onSuccess(Drawable drawable) {
                onResourceLoaded(drawable, width, height, callback);
            }

            @Override
            public void onFailure(Exception e, Drawable errorDrawable) {
                onResourceLoadedFail(e,errorDrawable, width, height, callback);
            }
        });
    }

    /**
     * 统一设置缩略图Drawable
     * 提取重复的设置逻辑，保证一致性
     * @param drawable 要设置的Drawable
     * @param width 宽度
     * @param height 高度
     */
    private void applyThumbDrawable(Drawable drawable, int width, int height) {
        // Runs for placeholders, results and error drawables alike, so every displayed thumb gets
        // the same single-side resizing.
        currentThumbDrawable = resizeDrawable(drawable, width, height);
        setThumb(currentThumbDrawable);
        // Must follow setThumb, because AbsSeekBar sets the offset again from the new thumb's
        // width whenever a thumb is set.
        setThumbOffset(0); // 确保位置正确
        isUpdatingThumb = false;
        // Calling onSizeChanged with the current unchanged size makes AbsSeekBar lay out the track
        // and thumb again for the new thumb size without waiting for a layout pass.
        onSizeChanged(getWidth(),getHeight(),getWidth(),getHeight());

        invalidate();
    }

    /**
     * 仅指定宽或高其中之一时，按原比例resize Drawable；其余情况原样返回
     */
    private Drawable resizeDrawable(Drawable original, int targetWidth, int targetHeight) {
        // 1. 基础校验：原Drawable为空/是动画，直接返回
        if (original == null || original instanceof Animatable) {
            // Animated drawables are not wrapped, because a SimpleResizeDrawable is not an
            // AnimatedDrawable2 and the loader could then no longer start or stop it.
            return original;
        }

        // 2. 获取原Drawable真实尺寸
        int originalWidth = original.getIntrinsicWidth();
        // These can be -1 for drawables without a natural size.
        int originalHeight = original.getIntrinsicHeight();

        // 3. 计算实际要绘制的宽高（按比例缩放）
        // 情况1：指定宽度，按比例算高度
        if (targetWidth > 0 && targetHeight <= 0) {
            // Example: a 200x100 original with targetWidth 60 and height 0 gives ratio 0.5, height
            // 30, and a 60x30 wrapper.
            float ratio = 1.0f * originalHeight / originalWidth;
            targetHeight = (int) (targetWidth * ratio); // 关键：按原比例算高度
            return new SimpleResizeDrawable(original, targetWidth, targetHeight);
        }
        // 情况2：指定高度，按比例算宽度
        else if (targetWidth <= 0 && targetHeight > 0) {
            // Example: a 200x100 original with height 40 and width 0 gives ratio 2.0, width 80,
            // and an 80x40 wrapper.
            float ratio = 1.0f * originalWidth / originalHeight;
            targetWidth = (int) (targetHeight * ratio); // 关键：按原比例算宽度
            return new SimpleResizeDrawable(original, targetWidth, targetHeight);
        }

        // When both sides are positive or both are non-positive the drawable is used as is; for
        // Fresco results the loader has already set its bounds.
        return original;    }

    /**
     * 停止动画
     */
    public void stopThumbAnimation() {
        // The loader decides what counts as animated; with the default loader a null or
        // non-AnimatedDrawable2 thumb is a no-op.
        imageLoader.stopAnimation(currentThumbDrawable);
    }

    /**
     * 启动动画
     */
    public void startThumbAnimation() {
        imageLoader.startAnimation(currentThumbDrawable);
    }

    /**
     * 判断当前缩略图是否是动画
     */
    public boolean isAnimatedThumb() {
        return imageLoader.isAnimatedDrawable(currentThumbDrawable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 停止动画并释放当前缩略图引用
        stopThumbAnimation();
        // After this the animation methods act on null. The thumb given to setThumb stays in
        // place, and a failure or placeholder callback that arrives later can still apply a
        // drawable.
        currentThumbDrawable = null;
    }

    public Uri getThumbUri() {
        return mThumbUri;
    }

    /**
     * Wraps a drawable with a fixed intrinsic size and draws it scaled to fit, keeping its aspect
     * ratio, centred in whatever bounds the SeekBar gives.
     */
    private static class SimpleResizeDrawable extends Drawable {
        private final Drawable originalDrawable;
        private final int targetWidth;
        private final int targetHeight;
        /**
         * Starts as 0,0,0,0, so a first setBounds with all zeros is skipped.
         */
        private final Rect lastBounds = new Rect(); // 缓存bounds，避免重复调用

        /**
         * mutate gives the wrapped drawable its own state, so the bounds, alpha and filter set
         * through this wrapper do not reach other drawables sharing its constant state.
         */
        public SimpleResizeDrawable(Drawable original, int width, int height) {
            this.originalDrawable = original;
            this.targetWidth = width;
            this.targetHeight = height;

            //  关键：mutate 一下
            originalDrawable.mutate();
            // 设置自身的bounds
            setBounds(0, 0, width, height);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();

            int w = originalDrawable.getIntrinsicWidth();
            int h = originalDrawable.getIntrinsicHeight();

            int drawW;
            int drawH;
            int left;
            int top;
            if(w > 0 && h > 0){
                // Example: wrapped 200x100, target 60x30 gives scale min(0.3, 0.3) = 0.3 and a
                // 60x30 draw; in bounds 100x50 that is left 20, top 10.
                float scale = Math.min((float) targetWidth / w, (float) targetHeight / h);
                drawW = (int) (w * scale);
                drawH = (int) (h * scale);
                left = bounds.left + (bounds.width() - drawW) / 2;
                top = bounds.top + (bounds.height() - drawH) / 2;
                // 校准Drawable的bounds
                originalDrawable.setBounds(left, top, left + drawW, top + drawH);
            }
            else {
                // A drawable without a natural size fills the target size centred in the bounds,
                // e.g. bounds 100 wide and target 60 give left 20, right 80.
                left = bounds.left + ((bounds.width() - targetWidth)/2);
                top = bounds.top + ((bounds.height() - targetHeight)/2);
                int right = bounds.left + ((bounds.width() + targetWidth)/2);
                int bottom = bounds.top + ((bounds.height() + targetHeight)/2);
                originalDrawable.setBounds(left, top, right, bottom); // 目标宽高
            }
            // The canvas is saved and restored around the wrapped draw, so any state it leaves
            // changed is undone.
            int save = canvas.save();
            try {
                // 绘制内部Drawable（此时尺寸已变更）
                originalDrawable.draw(canvas);
            } finally {
                // 恢复Canvas状态
                canvas.restoreToCount(save);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            // The wrapper has no paint of its own, so alpha and the color filter only take effect
            // on the wrapped drawable.
            originalDrawable.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            originalDrawable.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return originalDrawable.getOpacity();
        }

        @Override
        public int getIntrinsicWidth() {
            // AbsSeekBar sizes and offsets the thumb from these values, so the target size counts
            // as the thumb's size, not the wrapped drawable's.
            return targetWidth;
        }

        @Override
        public int getIntrinsicHeight() {
            return targetHeight;
        }

        @Override
        public void setBounds(int left, int top, int right, int bottom) {
            // 拦截bounds变更，缓存新bounds
            if (left != lastBounds.left || top != lastBounds.top ||
                    right != lastBounds.right || bottom != lastBounds.bottom) {
                // Only an actual change is passed to the superclass and redrawn; draw works out
                // the wrapped bounds again from the current bounds each time.
                lastBounds.set(left, top, right, bottom);
                super.setBounds(left, top, right, bottom);
                invalidateSelf();
            }
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            invalidateSelf(); // 触发重绘，确保居中效果实时更新
        }

        // 同步可见性状态（避免原Drawable状态不一致）
        @Override
        public boolean setVisible(boolean visible, boolean restart) {
            // Reports the wrapper's change only; the wrapped drawable's return value is ignored.
            boolean changed = super.setVisible(visible, restart);
            originalDrawable.setVisible(visible, restart);
            return changed;
        }
    }

    public boolean isUpdatingThumb() {
        // See the field: a true value after a setThumb call usually means the loader returned
        // without calling onLoading.
        return isUpdatingThumb;
    }

    public Drawable getCurrentThumbDrawable() {
        return currentThumbDrawable;
    }
}
