/*
 * Static helpers that slide, pulse and load animations for views. Each slide helper moves a view
 * by a fixed dp offset over 250 ms. The guide "show" variants remember their view in a static
 * field and, on end, post a delayed Handler message (what 1 or 2) whose handling slides that view
 * back. floatShowAnim instead chains straight into floatHideAnim, which waits WAITING_TIME before
 * moving. There are two breathing effects: one keeps its ValueAnimator in the view's tag, the
 * other keeps infinite scale animators in a WeakHashMap keyed by view, and each has its own stop
 * method that cancels and resets scale. The remaining methods wrap AnimationUtils.loadAnimation
 * for XML resources.
 */
package com.ixsatro.mobile.video.matchvideomodule.common.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import java.util.Map;
import java.util.WeakHashMap;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;

public class AnimUtils {
    public static boolean isFloatHide;
    /**
     * Start delay in milliseconds (5 s) applied by floatHideAnim. The field is public and mutable,
     * so a change affects every later call.
     */
    public static long WAITING_TIME = 5000;
    public static AnimatorSet animSet;
    /**
     * The last view passed to guideShowAnim. Message 1 slides whatever view is stored here, so a
     * newer call redirects a pending return to the newer view.
     */
    public static View mView;
    /**
     * The same as mView, but for guideHorizontalShowAnim and message 2.
     */
    public static View mHorizontalView;
    /**
     * The no-argument Handler binds to the Looper of the thread that first initialises AnimUtils.
     * Only what values 1 and 2 do anything.
     */
    public static Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    if (mView != null) guideHideAnim(mView);
                    break;
                case 2:
                    if (mHorizontalView != null) guideHorizontalHideAnim(mHorizontalView);
                    break;
            }
        }
    };

    /**
     * Slides the view from 50 dp below its layout position back to 0, starting only after
     * WAITING_TIME. The listener is empty.
     */
    public static void floatHideAnim(View view){
        //设置垂直移动
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY",
                RSScreenUtils.DIP_TO_SCREEN_PX(50), 0);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(animator);

        //设置时间监听动画执行结束情况的接口
        animSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animSet.setDuration(250);
        animSet.setStartDelay(WAITING_TIME);
        animSet.start();

    }

    /**
     * Slides the view down 50 dp in 250 ms, then hands off to floatHideAnim. The full cycle is
     * about 250 + 5000 + 250 ms with the default delay.
     */
    public static void floatShowAnim(View view){
        //设置垂直移动
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY",
                 0,RSScreenUtils.DIP_TO_SCREEN_PX(50));
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(animator);

        //设置时间监听动画执行结束情况的接口
        animSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // AnimatorSet also reports end after a cancel, so a cancelled show still schedules
                // the return.
                floatHideAnim(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animSet.setDuration(250);
        animSet.start();
    }

    /**
     * 横向移回引导View
     */
    public static void guideHideAnim(View view){
        //设置水平移动
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX",
                -RSScreenUtils.DIP_TO_SCREEN_PX(110), 0);
        // Returns a view slid out by guideShowAnim from -110 dp translationX to 0.
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(animator);

        //设置时间监听动画执行结束情况的接口
        animSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animSet.setDuration(250);
        animSet.start();

    }

    /**
     * 横向移出引导View，到时后自动移回
     */
    public static void guideShowAnim(final View view){
        // Stored so the delayed message 1 can find the view after this method returns.
        mView = view;
        //设置水平移动
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX",
                0, -RSScreenUtils.DIP_TO_SCREEN_PX(110));
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(animator);

        //设置时间监听动画执行结束情况的接口
        animSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // GUIDE_SHOW_TIME is read when the slide ends, not when the method is called.
                handler.sendEmptyMessageDelayed(1, SSApplication.getInstance().GUIDE_SHOW_TIME);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animSet.setDuration(250);
        animSet.start();

    }

    /**
     * 水平隐藏箭头动画
     */
    public static void guideHorizontalHideAnim(View view){
        //设置垂直移动
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY",
                -RSScreenUtils.DIP_TO_SCREEN_PX(110), 0);
        // Moves translationY from -110 dp back to 0, undoing guideHorizontalShowAnim.
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(animator);

        //设置时间监听动画执行结束情况的接口
        animSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animSet.setDuration(250);
        animSet.start();

    }

    /**
     * 水平显示箭头动画
     */
    public static void guideHorizontalShowAnim(final View view){
        // Stored for message 2 in the same way that guideShowAnim stores mView.
        mHorizontalView = view;
        //设置垂直移动
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY",
                0, -RSScreenUtils.DIP_TO_SCREEN_PX(110));
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(animator);

        //设置时间监听动画执行结束情况的接口
        animSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After GUIDE_SHOW_TIME, message 2 makes the handler call guideHorizontalHideAnim
                // on mHorizontalView.
                handler.sendEmptyMessageDelayed(2, SSApplication.getInstance().GUIDE_SHOW_TIME);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animSet.setDuration(250);
        animSet.start();

    }


    public static AnimationSet getInAnimation(Context mContext) {
        // loadAnimation returns an Animation, so this cast throws ClassCastException if the
        // resource's root is not a set.
        return (AnimationSet) AnimationUtils.loadAnimation(mContext,R.anim.anim_notification_in);
    }
    public static AnimationSet getOutAnimation(Context mContext) {
        return (AnimationSet) AnimationUtils.loadAnimation(mContext,R.anim.anim_notification_out);
    }
    public static Animation getContentOutAnimation(Context mContext){
        return AnimationUtils.loadAnimation(mContext,R.anim.anim_notification_content_in);
    }
    public static Animation getUnitOutAnimation(Context mContext){
        return AnimationUtils.loadAnimation(mContext,R.anim.anim_notification_unit_in);
    }
    public static Animation getAmountsInAnimation(Context mContext){
        return AnimationUtils.loadAnimation(mContext,R.anim.anim_notification_amount_in);
    }

    public static AnimationSet getSeriesProgressVoteEventInAnim(Context mContext){
        return (AnimationSet) AnimationUtils.loadAnimation(mContext,R.anim.anim_series_progress_event_vote_in);
    }

    public static AnimationSet getSeriesProgressVoteEventOutAnim(Context mContext){
        return (AnimationSet) AnimationUtils.loadAnimation(mContext,R.anim.anim_series_progress_event_vote_out);
    }

    public static Animation getSeriesProgressEventPraiseInAnim(Context mContext){
        return AnimationUtils.loadAnimation(mContext,R.anim.anim_series_progress_event_praise_in);
    }

    public static Animation getSeriesProgressEventPraiseOutAnim(Context mContext){
        return AnimationUtils.loadAnimation(mContext,R.anim.anim_series_progress_event_praise_out);
    }


    /**
     * 开始呼吸灯动画
     * @param view 目标View
     * @param duration 单次动画时长 (毫秒)
     * @param repeatCounts 重复次数
     * @param maxScale 最大缩放
     * @param minAlpha 最小透明度
     *
     * 视觉效果，放大      缩小
     */
    public static void startBreathingAnimation(
            View view,
            long duration,
            int repeatCounts,
            final float maxScale,
            final float minAlpha) {
        // A null view is ignored, and no tag is set.
        if (view == null) {
            return;
        }

        // Captures the starting values; the scale is read from X only and applied to both axes.
        final float originalScale = view.getScaleX();
        final float originalAlpha = view.getAlpha();

        // Each cycle runs progress 0 to 1 to 0, and setRepeatCount(n) adds n extra cycles, giving
        // n + 1 in total.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f, 0f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(repeatCounts);

        // With originalScale 1, maxScale 1.1, originalAlpha 1 and minAlpha 0.8: at progress 0,
        // scale is 1 and alpha 0.8; at 0.5, scale is 1.05 and alpha 1; at 1, scale is 1.1 and
        // alpha 0.8.
        animator.addUpdateListener(animation -> {
            float progress = (float) animation.getAnimatedValue();
            float scale = originalScale + (maxScale - originalScale) * progress;
            // 保持原始透明度比例
            float alpha = originalAlpha + (minAlpha - originalAlpha) * Math.abs(progress - 0.5f) * 2;
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setAlpha(alpha);
        });

        animator.start();
        // Added after start, this listener still fires on end. The reset restores scale and alpha
        // to 1, not the captured originals.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                resetBreathingView(view);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Overwrites any existing tag on the view. The tag is not cleared when the cycles finish
        // on their own, so isHasBreathingAnimationS stays true until stopBreathingAnimation runs.
        view.setTag(animator); // 保存动画引用
    }
    /**
     * The view must be non-null, because getTag is called directly.
     */
    public static boolean isHasBreathingAnimationS(View view){
        return view.getTag() instanceof ValueAnimator;
    }
    /**
     * 停止动画并恢复View状态
     */
    public static void stopBreathingAnimation(View view) {
        // Does nothing unless the tag holds a ValueAnimator set by startBreathingAnimation.
        if (view != null) {
            Object tag = view.getTag();
            if (tag instanceof ValueAnimator) {
                ValueAnimator animator = (ValueAnimator) tag;
                animator.cancel();
                view.setTag(null);
                resetBreathingView(view);
            }
        }
    }

    /**
     * 恢复View的原始状态
     */
    private static void resetBreathingView(View view) {
        // Always restores to 1, whatever the values were before the animation started.
        if (view != null) {
            view.setScaleX(1f);
            view.setScaleY(1f);
            view.setAlpha(1f);
        }
    }

    /**
     * Uses 2000 ms per cycle with 5 repeats, giving 6 cycles, about 12 s in total.
     */
    public static void startBreathingAnimation(View view) {
          startBreathingAnimation(
                  view,
                  2000,    // 动画时长
                  5,       // 重复次数
                  1.1f,    // 最大缩放
                  0.8f     // 最小透明度
          );
    }




    // 同步呼吸动画常量
    private static final long BREATH_DURATION = 1200; // 动画周期（毫秒）
    /**
     * Holds one X/Y animator pair per view, with each view held as a weak key.
     */
    private static final Map<View, Animator[]> syncBreathAnimators = new WeakHashMap<>();


    /**
     * 开始同步呼吸动画
     * @param view 要添加动画的View
     * @param scaleStart 动画幅度最小值
     * @param scaleEnd 动画幅度最大值
     */
    public static void startSyncBreath(View view, float scaleStart, float scaleEnd) {
        if (view == null) return;

        // 强制重置View状态
        view.animate().cancel();
        view.setScaleX(1f);
        view.setScaleY(1f);

        // 创建X轴缩放动画
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(
                view,
                View.SCALE_X,
                scaleStart, scaleEnd, scaleStart
        );

        // 创建Y轴缩放动画
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(
                view,
                View.SCALE_Y,
                scaleStart, scaleEnd, scaleStart
        );

        // 配置动画参数
        scaleXAnimator.setDuration(BREATH_DURATION);
        scaleYAnimator.setDuration(BREATH_DURATION);
        // These repeat forever; they are kept per view so stopBreath can cancel them.
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleXAnimator.setInterpolator(new LinearInterpolator());
        scaleYAnimator.setInterpolator(new LinearInterpolator()); // 使用LinearInterpolator

        // 启动动画
        cancelSyncBreath(syncBreathAnimators.put(view, new Animator[]{scaleXAnimator, scaleYAnimator}));
        scaleXAnimator.start();
        scaleYAnimator.start();
    }

    /**
     * 停止动画并恢复原始状态
     */
    public static void stopBreath(View view) {
        if (view == null) return;

        // 取消View上的ViewPropertyAnimator动画
        view.animate().cancel();
        // remove returns null when no pair is stored, which cancelSyncBreath accepts.
        cancelSyncBreath(syncBreathAnimators.remove(view));

        // 恢复初始缩放状态
        view.setScaleX(1f);
        view.setScaleY(1f);
    }

    /**
     * Null means there is nothing to cancel.
     */
    private static void cancelSyncBreath(Animator[] animators) {
        if (animators == null) return;
        for (Animator animator : animators) {
            animator.cancel();
        }
    }
}
