/*
 * Pull-to-refresh header that shows a Lottie animation and does not create the superclass views,
 * because its initView does not call super. The animation grows and slides with the pull and plays
 * on repeat during refresh. Its LottieListener sets the progress back to 0.274 whenever it passes
 * 0.5144, so the refresh loops over that part of the clip.
 */
package org.velreren.basecore.widget.ptr.header;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.velreren.baselib.utils.ui.UIUtils;

import java.lang.ref.WeakReference;

import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;
import org.velreren.basecore.widget.ptr.internal.PtrIndicator;

/**
 * Deal with the pull down refresh
 */
public class HeaderNewView extends HeaderView {

    /**
     * Animator view for pull and refresh
     */
    protected LottieAnimationView mLoadingView;
    /**
     * Extra distance past mOriginHeight during which the animation is not moved.
     */
    private int mPaddingBottom = UIUtils.dip2px(15);

    public HeaderNewView(Context context) {
        this(context, null);
    }

    public HeaderNewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderNewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The pull distance at which onPositionChange reaches the full scale of 0.5.
        mOriginHeight = UIUtils.dip2px(context, 60f);
    }

    @Override
    protected void initView(Context context) {
        // super.initView is not called, so this is the only view this header adds.
        mLoadingView = new LottieAnimationView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLoadingView.setScale(0.5f);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(mLoadingView, params);
        // The listener is added before the animation is loaded and holds the view weakly.
        mLoadingView.addAnimatorUpdateListener(new LottieListener(mLoadingView));
        mLoadingView.setAnimation("header_loading.json");
        mLoadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setAnimColor(final int color) {
        // The wildcard key path applies the tint to every layer of the animation.
        mLoadingView.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER,
                new SimpleLottieValueCallback<ColorFilter>() {
                    @Override
                    public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    }
                });
    }

    @Override
    public void onInit(PtrAbstractLayout ptrLayout, PtrIndicator indicator) {
        super.onInit(ptrLayout, indicator);
    }

    /**
     * 开始处理刷新的状态
     */
    @Override
    public void onPrepare() {
        super.onPrepare();
        mLoadingView.setVisibility(View.VISIBLE);
        // Each pull starts from the first frame.
        mLoadingView.setProgress(0);
    }

    /**
     * 开始刷新
     */
    @Override
    public void onBeginRefresh() {
        super.onBeginRefresh();
        mLoadingView.playAnimation();
        // The loop keeps running until onReset cancels it.
        mLoadingView.setRepeatCount(LottieDrawable.INFINITE);
    }

    @Override
    public void onReset() {
        mLoadingView.setVisibility(View.INVISIBLE);
        mLoadingView.cancelAnimation();
        // Restores the full progress range.
        mLoadingView.setMinAndMaxProgress(0, 1);
    }

    @Override
    public void onPositionChange(boolean isUnderTouch, PtrAbstractLayout.PtrStatus status) {
        final int pos = mIndicator.getCurrentPosY();
        // Scale grows with the pull and caps at 0.5; a pull of a third of mOriginHeight gives
        // about 0.167.
        float scale = Math.min(pos * 0.5f / mOriginHeight, 0.5f);
        mLoadingView.setScale(scale);
        int offsetY = pos - mOriginHeight;
        if (offsetY < 0) {
            // Before mOriginHeight the view's bottom edge follows the pull. Past mOriginHeight
            // plus the padding it follows the pull minus the padding, so in between it does not
            // move.
            mLoadingView.setTranslationY(pos - mLoadingView.getHeight());
        } else if (offsetY >= 0 && offsetY < mPaddingBottom) {
            // within the bottom padding the view keeps its position
        } else {
            mLoadingView.setTranslationY(pos - mLoadingView.getHeight() - mPaddingBottom);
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

            // Stops an animation that is still running while hidden.
            if (refreshView.getVisibility() != View.VISIBLE && refreshView.isAnimating()) {
                refreshView.cancelAnimation();
            }

            if (animation == null || animation.getAnimatedValue() == null) {
                return;
            }
            // Past 0.5144 the progress is set back to 0.274.
            if ((Float) animation.getAnimatedValue() > 0.5144f) {
                refreshView.setProgress(0.274f);
            }
        }
    }
}
