/*
 * Shows a tip banner that slides down from above by its own measured height and stays for
 * mShowTime milliseconds. It then slides back up while fading out, and is set to GONE when that
 * animation ends. The hide is a single Runnable posted with postDelayed, and each showTips call
 * cancels it first, so repeated tips restart the timer. The height comes from the latest onMeasure
 * call; before the first measure it is 0, and the slide then covers no distance.
 */
package com.ixsatro.mobile.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;

public class NotificationTipsView extends FrameLayout {
    /**
     * The three timings are in milliseconds: 400 to slide in, 3000 to stay by default, and 400 to
     * slide out and fade.
     */
    private static final int START_TIME = 400;
    private static final int SHOW_TIME = 3000;
    private static final int END_TIME = 400;
    private View mContentView;
    private TextView mTvTips;
    private int mShowTime = SHOW_TIME;
    private int mHeight;
    /**
     * One fixed Runnable instance, so removeCallbacks in showTips can find and cancel the hide
     * posted by an earlier call.
     */
    private final Runnable mHideTask = this::hide;

    public NotificationTipsView(Context context) {
        super(context);
        initView(context, null);
    }

    public NotificationTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public NotificationTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // inflate with a non-null root returns that root, so mContentView is this view itself and
        // not the inflated child.
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_notification_content, this);
        mTvTips = findViewById(R.id.tv_notification_tips);
    }

    public void setShowTime(int showTime) {
        this.mShowTime = showTime;
    }

    /**
     * Because mContentView is this view, this changes this view's own layout params and padding;
     * the view must already have layout params, which it gets from its parent.
     */
    public void setContentHeightAndPaddingTop(int height, int paddingTop) {
        mContentView.getLayoutParams().height = height;
        mContentView.setPadding(0, paddingTop, 0, 0);
    }

    public void showTips(CharSequence content) {
        mTvTips.setText(content);
        showTips();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mHeight = getMeasuredHeight();
    }

    public void showTips() {
        removeCallbacks(mHideTask);

        // Starts one full height above its place and ends at its normal position; fillAfter keeps
        // it at that end position.
        TranslateAnimation animation = new TranslateAnimation(0, 0, -mHeight, 0);
        animation.setDuration(START_TIME);
        animation.setFillAfter(true);
        setVisibility(VISIBLE);
        startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //入场动画结束后，延迟隐藏
                topTranslateAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
    }

    /**
     * 延迟 mShowTime 后隐藏
     */
    private void topTranslateAnimation() {
        postDelayed(mHideTask, mShowTime);
    }

    private void hide() {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -mHeight);
        translateAnimation.setDuration(END_TIME);
        translateAnimation.setFillAfter(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.f, 0.f);
        alphaAnimation.setDuration(END_TIME);

        // The true argument makes the slide and the fade share one interpolator, so both run in
        // step over END_TIME.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);

        startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE is set only when the exit animation ends, because fillAfter alone leaves
                // the view in the layout.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
