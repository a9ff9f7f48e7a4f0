/*
 * Pull-to-refresh header for nested lists whose loading animation is not drawn inside the header;
 * initOutLoading hands it to the pull layout as a separate view. The header itself only paints a
 * background color behind the pulled area, scales the animation with the pull and reports each
 * position to an optional PullCallback. initOutLoading must run before onPrepare, onBeginRefresh
 * and onReset, since those use mLoadingView directly; hideOutLoading and onPositionChange check it
 * for null. During refresh the animation loops between progress 0.274 and 0.5144.
 */
package org.velreren.basecore.widget.ptr.header;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.velreren.baselib.utils.ui.UIUtils;

import java.lang.ref.WeakReference;

import org.velreren.basecore.widget.ptr.header.listener.PullCallback;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;
import org.velreren.basecore.widget.ptr.internal.PtrIndicator;
import org.velreren.basecore.widget.ptr.internal.SimplePtrUICallbackView;

/**
 * 不在ListView内部刷新，在外部刷新，当有多个list 嵌套式，做刷新处理
 */
public class HeaderOutLoading extends SimplePtrUICallbackView {

    private static final String TAG = "HeaderOutLoading";

    /**
     * Pull distance that triggers a refresh; onInit passes it to the indicator.
     */
    protected int mOriginHeight;//刷新回调高度
    /**
     * Zero or less keeps the indicator's own limit. onInit replaces it with the indicator's value.
     */
    protected float mMaxPullHeight;//最大高度距离

    /**
     * Animator view for pull and refresh
     */
    protected LottieAnimationView mLoadingView;
    /**
     * 本地背景颜色
     */
    protected int mBackgroundColor = Color.WHITE;
    /**
     * 外部loading的top偏移值
     */
    private int topMargin = 0;
    private PullCallback pullCallback;

    public HeaderOutLoading(Context context) {
        this(context, null);
    }

    public HeaderOutLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderOutLoading(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Default trigger distance, which setOffsetToRefresh can change before onInit.
        mOriginHeight = UIUtils.dip2px(context, 52);
        initView(context);
    }

    protected void initView(Context context) {
        // Lets onDraw run, so the background can be painted.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Paints only while pulled down, and clips to the current position so the color fills just
        // the opened strip.
        if (mIndicator != null && mIndicator.getCurrentPosY() > 0) {
            canvas.save();
            int top = mIndicator.getCurrentPosY();
            if (top < 0) {
                top = 0;
            }
            canvas.clipRect(0, 0, canvas.getWidth(), top);
            drawBackground(canvas, top);
            canvas.restore();
        }
        super.onDraw(canvas);
    }

    /**
     * 在onDraw中画一次背景
     */
    private void drawBackground(Canvas canvas, int height) {
        // White counts as no color, so nothing is drawn then.
        if (mBackgroundColor != Color.WHITE) {
            ColorDrawable drawable = new ColorDrawable(mBackgroundColor);
            drawable.setBounds(0, 0, canvas.getWidth(), height);
            drawable.draw(canvas);
        }
    }

    public void setPullCallback(PullCallback pullCallback) {
        this.pullCallback = pullCallback;
    }

    public void initOutLoading(int color, PtrAbstractLayout pullLayout) {
        // Without a layout no view is created and the color is not applied.
        if (pullLayout == null) {
            return;
        }
        // The view is created only once; later calls just change its color.
        if (mLoadingView == null) {
            mLoadingView = new LottieAnimationView(getContext());
            int statusBarHeight;
            if (getContext() instanceof Activity) {
                statusBarHeight = UIUtils.getStatusBarHeight((Activity) getContext());
            } else {
                // When the context is not an Activity, 30dp stands in for the status bar height.
                statusBarHeight = UIUtils.dip2px(30);
            }
            int toolbarHeight = UIUtils.dip2px(44);
            // Top padding inside the view is topMargin if set, else status bar plus 50dp plus
            // 44dp; at density 3 with a 72 px bar that is 72 + 150 + 132 = 354 px.
            int offsetHeight = topMargin != 0 ? topMargin :
                    (statusBarHeight + UIUtils.dip2px(50) + toolbarHeight);
            mLoadingView.setScale(0.5f);
            mLoadingView.setPadding(0, offsetHeight, 0, 0);
            mLoadingView.addAnimatorUpdateListener(new LottieListener(mLoadingView));
            mLoadingView.setAnimation("header_loading.json");
            mLoadingView.setVisibility(View.INVISIBLE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // The view starts below the status bar and toolbar, and the padding shifts its content
            // further down.
            params.topMargin = toolbarHeight + statusBarHeight;
            pullLayout.setOutLoadingView(mLoadingView, params);
        }
        setAnimColor(color);
    }

    /**
     * 代码配置header里动画的颜色
     *
     * @param color 传入颜色值
     */
    public void setAnimColor(final int color) {
        // Does nothing before initOutLoading has created the view.
        if (mLoadingView == null) {
            return;
        }
        mLoadingView.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER,
                new SimpleLottieValueCallback<ColorFilter>() {
                    @Override
                    public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    }
                });
    }

    /**
     * Takes effect only when set before onInit, which passes it to the indicator.
     */
    public void setOffsetToRefresh(int offset) {
        mOriginHeight = offset;
    }

    /**
     * 配置当前header 相对父类layout Top的偏移值
     *
     * @param topMargin 偏移值
     */
    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public void setMaxPullOffset(int offset) {
        mMaxPullHeight = offset;
    }

    /**
     * 设置刷新默认的颜色值
     */
    public void setLocalBackgroundColor(int color) {
        mBackgroundColor = color;
    }


    /**
     * 初始化，start监听移动
     */
    @Override
    public void onInit(PtrAbstractLayout ptrLayout, PtrIndicator indicator) {
        super.onInit(ptrLayout, indicator);
        // After the optional override, reading the limit back makes mMaxPullHeight match the value
        // the indicator uses, which is what PullCallback receives.
        mIndicator.setOffsetToRefresh(mOriginHeight);
        if (mMaxPullHeight > 0) {
            mIndicator.setMaxPullOffset(mMaxPullHeight);
        }
        mMaxPullHeight = mIndicator.getMaxPullOffset();
    }

    /**
     * 开始处理刷新的状态
     */
    @Override
    public void onPrepare() {
        super.onPrepare();
        mLoadingView.setVisibility(View.VISIBLE);
        // Raised above its siblings in the pull layout on each pull.
        mLoadingView.bringToFront();
        mLoadingView.setProgress(0);
    }

    /**
     * 开始刷新
     */
    @Override
    public void onBeginRefresh() {
        super.onBeginRefresh();
        mLoadingView.playAnimation();
        mLoadingView.setRepeatCount(LottieDrawable.INFINITE);
        // Limits the loop to progress 0.274 to 0.5144 during refresh; onReset restores 0 to 1.
        mLoadingView.setMinAndMaxProgress(0.274f, 0.5144f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Hides the animation after inflation if one already exists.
        hideOutLoading();
    }


    /**
     * 重置状态
     */
    @Override
    public void onReset() {
        super.onReset();
        hideOutLoading();
        // Restores the full range that onBeginRefresh narrowed.
        mLoadingView.setMinAndMaxProgress(0, 1);
    }

    /**
     * 数据刷新完之后恢复
     */
    @Override
    public void onComplete(String msg) {
        super.onComplete(msg);
        // Hides the animation when the refresh completes; the timed variant below does the same.
        hideOutLoading();
    }

    @Override
    public void onComplete(String msg, int duration) {
        super.onComplete(msg, duration);
        hideOutLoading();
    }

    private void hideOutLoading() {
        if (mLoadingView == null) {
            return;
        }
        mLoadingView.setVisibility(View.INVISIBLE);
        mLoadingView.cancelAnimation();
    }

    /**
     * 滑动中
     *
     * @param isUnderTouch 是否点击
     * @param status       状态
     */
    @Override
    public void onPositionChange(boolean isUnderTouch, PtrAbstractLayout.PtrStatus status) {
        final int pos = mIndicator.getCurrentPosY();
        // Scale reaches 0.5 at mOriginHeight and stays there; half the trigger distance gives
        // 0.25.
        float scale = Math.min(pos * 0.5f / mOriginHeight, 0.5f);
        if (mLoadingView != null) {
            mLoadingView.setScale(scale);
        }
        if (pullCallback != null) {
            // The callback gets the raw position and the pull limit read in onInit.
            pullCallback.onPullScale(pos, mMaxPullHeight, isUnderTouch, status);
        }
        invalidate();
    }

    private static class LottieListener implements ValueAnimator.AnimatorUpdateListener {
        private WeakReference<LottieAnimationView> viewRef;

        public LottieListener(LottieAnimationView refreshView) {
            viewRef = new WeakReference<>(refreshView);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            LottieAnimationView refreshView = viewRef.get();
            if (refreshView == null) {
                return;
            }

            // Stops an animation still running while hidden, as after hideOutLoading.
            if (refreshView.getVisibility() != View.VISIBLE && refreshView.isAnimating()) {
                refreshView.cancelAnimation();
            }
        }
    }

}
