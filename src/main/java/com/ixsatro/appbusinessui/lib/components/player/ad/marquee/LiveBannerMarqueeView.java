/*
 * Shows a list of ad templates as a horizontally sliding image carousel. setAdTemplateBean
 * rebuilds one SimpleDraweeView child per bean, tags each child with its bean, and leaves only the
 * first child visible. While the view is attached and has more than one child, mFlipRunnable calls
 * showNextAd every 3000 ms. showNextAd finds the visible child and the next hidden one (wrapping
 * to child 0), reports the incoming bean through the report callback, and lets FlipperAnimator
 * slide both views over 500 ms. Detaching cancels the animation and the timer, and reattaching
 * rebuilds everything from the stored list.
 */
package com.ixsatro.appbusinessui.lib.components.player.ad.marquee;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.businessui.lib.R;

import java.util.List;

public class LiveBannerMarqueeView extends FrameLayout {

    private static final String TAG = "CustomViewFlipper";
    private static final int ANIM_DURATION = 500;
    private static final int DEFAULT_INTERVAL = 3000;
    /**
     * Holds the last list passed to setAdTemplateBean, so onAttachedToWindow can rebuild the
     * children from it. showNextAd also checks it to skip flipping when it is empty.
     */
    private List<PEAdTemplateBean> mTemplateAdData;

    /**
     * Receives each bean as it becomes the shown ad. It may be null, in which case nothing is
     * reported.
     */
    private OperationAdBannerMarqueeReportBack mLiveBannerMarqueeReportBack;

    public void setLiveAdMarqueeReportBack(OperationAdBannerMarqueeReportBack liveBannerMarqueeReportBack) {
        mLiveBannerMarqueeReportBack = liveBannerMarqueeReportBack;
    }

    /**
     * A single animator is reused for every flip, and showNextAd cancels it before starting the
     * next one.
     */
    private FlipperAnimator mFlipperAnimator = new FlipperAnimator();

    public LiveBannerMarqueeView(Context context) {
        super(context);
        init();
    }

    public LiveBannerMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 更新广告数据
     */
    public void setAdTemplateBean(List<PEAdTemplateBean> data) {
        mTemplateAdData = data;
        // Drops any queued flip before the children are replaced, so the timer never acts on old
        // views and at most one runnable stays queued after the repost below.
        removeCallbacks(mFlipRunnable);
        removeAllViews();
        if (!PECommonUtils.INSTANCE.isListEmpty(mTemplateAdData)) {
            for (int i = 0; i < mTemplateAdData.size(); i++) {
                PEAdTemplateBean peAdTemplateBean = mTemplateAdData.get(i);
                SimpleDraweeView imageView = new SimpleDraweeView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                imageView.getHierarchy().setPlaceholderImage(R.drawable.pe_default_img_bg);
                imageView.getHierarchy().setFailureImage(R.drawable.pe_default_img_bg);
                // The bean stored here is how showNextAd later learns which ad is coming into
                // view, without keeping a separate index.
                imageView.setTag(com.ixsatro.appbusinessui.lib.R.id.pe_view_tag_1, peAdTemplateBean);
                setAdImg(imageView, peAdTemplateBean);
                this.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                // Only the first child starts visible, and it is reported as shown once attached
                // because no flip will report it.
                if (i == 0) {
                    // 曝光上报
                    if (mLiveBannerMarqueeReportBack != null && isAttachedToWindow()) {
                        // Requiring attachment prevents reporting from a detached view.
                        // onAttachedToWindow calls this method again, and the first ad is reported
                        // then.
                        mLiveBannerMarqueeReportBack.onAdViewChanged(peAdTemplateBean);
                    }
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
            // With a single ad there is nothing to flip, so no timer is posted. A detached view
            // posts nothing and relies on onAttachedToWindow to start the timer.
            if (getChildCount() > 1) {
                if (isAttachedToWindow()) {
                    postDelayed(mFlipRunnable, DEFAULT_INTERVAL);
                }
            }
        }
    }

    /**
     * 获取当前显示的广告下标
     * 从后往前遍历
     *
     * @return 下标，如果找不到或只有一张图，返回0
     */
    public int getMarqueeClickPosition() {
        // During a slide both the outgoing and the incoming child are VISIBLE, and scanning from
        // the end returns the higher index. With 3 children, flipping 0→1 returns 1, but wrapping
        // 2→0 returns 2 until the slide ends. If no child is visible, the result is 0.
        int count = getChildCount();
        if (count <= 1) {
            return 0;
        }
        for (int i = count - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                return i;
            }
        }
        return 0;
    }

    private void init() {

    }

    /**
     * 显示下一个广告
     */
    private void showNextAd() {
        // Stops a slide still in progress, so two animations never move the same pair of views at
        // once.
        mFlipperAnimator.cancel();
        int count = getChildCount();

        if (PECommonUtils.INSTANCE.isListEmpty(mTemplateAdData) || count <= 1) {
            return;
        }

        View current = null;
        View next = null;

        // 从前往后遍历，找到 VISIBLE 的视图及其后第一个不可见的视图
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                current = child;
            } else if (current != null) {
                next = child;
                break;
            }
        }

        // When the visible child is the last one, the carousel wraps to the start. For example,
        // with 3 children and child 2 visible, next becomes child 0.
        if (next == null) {
            next = getChildAt(0);
        }

        // If no child is visible, this tick is skipped, but the runnable still schedules the next
        // one.
        if (current == null || next == null || current == next) {
            return;
        }

        // 曝光上报
        PEAdTemplateBean adTemplateBean = (PEAdTemplateBean) next.getTag(com.ixsatro.appbusinessui.lib.R.id.pe_view_tag_1);
        // The exposure is reported when the slide starts, not when it finishes.
        if (adTemplateBean != null && mLiveBannerMarqueeReportBack != null) {
            mLiveBannerMarqueeReportBack.onAdViewChanged(adTemplateBean);
        }

        // Reloads the incoming image before it slides in. A missing bean makes setAdImg clear the
        // image.
        setAdImg((SimpleDraweeView) next, adTemplateBean);

        mFlipperAnimator.setCurrentView(current);
        mFlipperAnimator.setNextView(next);
        mFlipperAnimator.start();
    }

    /**
     * Only the first URL of getImg() is used. When the bean is null, its image list is empty or
     * the first URL is empty, an empty URI replaces the previous image, so a reused view never
     * keeps an old picture.
     */
    private void setAdImg(SimpleDraweeView simpleDraweeView, PEAdTemplateBean peAdTemplateBean) {
        if (peAdTemplateBean != null && !PECommonUtils.INSTANCE.isListEmpty(peAdTemplateBean.getImg())) {
            String imgUrl = peAdTemplateBean.getImg().get(0);
            if (!TextUtils.isEmpty(imgUrl)) {
                simpleDraweeView.setImageURI(imgUrl);
                return;
            }
        }
        simpleDraweeView.setImageURI("");
    }

    /**
     * 轮播逻辑
     */
    private final Runnable mFlipRunnable = new Runnable() {
        @Override
        public void run() {
            showNextAd();
            postDelayed(mFlipRunnable, DEFAULT_INTERVAL);
        }
    };

    /**
     * 轮播动画
     */
    private class FlipperAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {

        private View currentView;

        private View nextView;

        public FlipperAnimator() {
            setFloatValues(0f, 1f);
            addUpdateListener(this);
            setDuration(ANIM_DURATION);
        }

        public void setCurrentView(View currentView) {
            this.currentView = currentView;
        }

        public void setNextView(View nextView) {
            this.nextView = nextView;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Trace with width 1000 and value 0.25: the current view moves to -250 and the next
            // view to 750. At value 1 the current view reaches -1000 and becomes GONE, and the
            // next view rests at 0. A zero width means the view is not laid out yet, and the frame
            // is skipped.
            float value = (float) animation.getAnimatedValue();
            int width = getWidth();
            if (width <= 0) {
                return;
            }
            currentView.setTranslationX(-value * width);
            // The outgoing view is hidden only on the final frame, which is why both views count
            // as visible for getMarqueeClickPosition during the slide.
            currentView.setVisibility(value == 1.0f ? GONE : VISIBLE);
            nextView.setTranslationX((1 - value) * width);
            nextView.setVisibility(VISIBLE);
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this, the self-posting runnable would keep flipping a view that is no longer on
        // screen.
        mFlipperAnimator.cancel();
        removeCallbacks(mFlipRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilding restarts the carousel at the first ad, not where it stopped, and reports that
        // first ad again.
        if (!PECommonUtils.INSTANCE.isListEmpty(mTemplateAdData)) {
            setAdTemplateBean(mTemplateAdData);
        }

    }
}
