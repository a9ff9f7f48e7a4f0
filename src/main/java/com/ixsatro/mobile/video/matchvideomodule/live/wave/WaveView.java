/*
 * Slides two children, an image and a WaveScrollerView, from just past the right edge of the
 * screen leftward across this view, each with its own linear translationX animator. Both children
 * keep a left margin equal to the screen width, so they rest off-screen and hidden until their
 * start method shows them and animates them out past the left edge. Callers set the data and size
 * through the set*Config and setWaveData methods before calling the matching start method, and
 * setOrientation re-reads the screen width after a rotation. When a wave run ends,
 * WaveAnimatorListener is told.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.wave;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixsatro.base.util.ScreenUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.List;

/**
 * Both children are created in code, and clipping is turned off so they can still be drawn while
 * they slide outside this layout's bounds.
 */
public class WaveView extends FrameLayout {

    private static final String TAG = "WaveView";

    private ImageView noticeImageView;
    private WaveScrollerView waveScrollerView;

    /**
     * Serves as the left margin of both children and as part of each animator's end value, so it
     * must match the current screen width.
     */
    private int baseMarginLeft = 0;

    private boolean landscape;
    private ObjectAnimator noticeAnim; // 动效动画
    /**
     * Default of 4000 ms, replaced by dur * 1000 in setNoticeConfig when dur is positive.
     */
    private int noticeAnimDuration = 4000; // 4000ms
    private boolean isNoticeAnimRunning = false;
    /**
     * Holds a fraction from 0 to 1, written by the notice animator's update listener and read by
     * calculateRemainingTime.
     */
    private float noticeAnimProgress = 0.0f;
    /**
     * While this is empty, startNoticeAnimation returns without doing anything.
     */
    public String noticePic = "";

    private ObjectAnimator waveAnim; // 波动动画
    /**
     * Default of 4000 ms, replaced by defaultSpeed seconds in setWaveConfig, so a speed of 6 gives
     * 6000 ms.
     */
    private int waveAnimDuration = 4000; // 4000ms
    private boolean isWaveAnimRunning = false;
    private float waveAnimProgress = 0.0f;

    private WaveAnimatorListener waveAnimatorListener;

    public WaveView(Context context) {
        super(context);
        // initData must run before initView, because initView reads baseMarginLeft for both
        // children's margins.
        initData();
        initView();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
        initView();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
        initView();
    }

    private void initData() {
        baseMarginLeft = getScreenWidth();
    }

    private void initView() {
        try {
            setClipChildren(false);
            setClipToPadding(false);

            setBackgroundColor(Color.TRANSPARENT);
            noticeImageView = new ImageView(getContext());
            // The height stays fixed at 21dp, and setNoticeConfig later sets the width from the
            // image's aspect ratio.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dip2px(21));
            layoutParams.leftMargin = baseMarginLeft;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            noticeImageView.setLayoutParams(layoutParams);
            noticeImageView.setVisibility(View.INVISIBLE);
            addView(noticeImageView);

            waveScrollerView = new WaveScrollerView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.leftMargin = baseMarginLeft;
            waveScrollerView.setLayoutParams(lp);
            waveScrollerView.setBackgroundColor(Color.TRANSPARENT);
            waveScrollerView.setVisibility(INVISIBLE);
            addView(waveScrollerView);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void setOrientation(boolean landscape){
        try {
            this.landscape = landscape;
            // Sets 18 indicator lines in landscape and 10 in portrait, then re-reads the screen
            // width, which changes with rotation, and moves both children back to the new start
            // position, hidden.
            if(landscape){ //横屏时切换指示器数量
                waveScrollerView.setLineCount(18);
            }else {
                waveScrollerView.setLineCount(10);
            }

            baseMarginLeft = getScreenWidth();
            resetWavePosition();
            resetNoticePosition();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void stop(){
        // Cancelling the wave animator also fires its end callback, so the wave listener is
        // notified from here too.
        stopNoticeAnimation();
        stopWaveAnimation();
    }

    public void destroy(){
        try {
            // Stops both animators before WaveScrollerView releases its own resources.
            stop();
            if(waveScrollerView != null){
                waveScrollerView.destroy();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private int getScreenWidth(){
        return ScreenUtils.getScreenWidth(getContext());
    }

    private int dip2px(int dip){
        return ScreenUtils.dip2px(getContext(), dip);
    }

    //*********************************************************************    波浪波动开始    **********************************************************************************
    public void setWaveData(List<String> heightProgress, String cur_userId){
        try {
            // With no data, the listener is told at once that the wave ended, so a caller waiting
            // on the end callback is not left waiting.
            if(waveScrollerView != null && heightProgress != null){
                waveScrollerView.setData(heightProgress, cur_userId);
            }else{
                if(waveAnimatorListener != null){
                    waveAnimatorListener.onAnimationEnd();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void setWaveConfig(String teamLogo, int defaultSpeed, String teamName, String waveColors){
        try {
            if(waveScrollerView != null){
                waveScrollerView.setInitConfig(teamLogo, teamName, waveColors);
                // A speed of zero or less keeps the previous duration.
                if(defaultSpeed > 0){
                    waveAnimDuration = defaultSpeed * 1000; // 波动持续时间，转换成ms
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 播放波动动画
     */
    public void startWaveAnimation(){
        try {
            if(waveScrollerView != null) {

                // Puts the wave back at the start margin with translation 0 and hides it, and the
                // next line shows it again.
                resetWavePosition();

                waveScrollerView.setVisibility(View.VISIBLE);

                // The listeners are removed first, so the cancelled run's end callback neither
                // resets the view nor notifies the listener during a restart.
                if(waveAnim != null && waveAnim.isRunning()){
                    waveAnim.removeAllListeners();
                    waveAnim.cancel();
                }

                int width = waveScrollerView.getContainerWidth();
                // Building the animator is deferred to the view's message queue, so it runs after
                // the layout request made by resetWavePosition.
                waveScrollerView.post(()->{
                    // The end value moves the view fully past the left edge: with a container
                    // width of 2000 and a margin of 1080, translationX goes to -3080, so the left
                    // edge moves from 1080 to -2000 and the right edge ends at 0.
                    waveAnim = ObjectAnimator.ofFloat(waveScrollerView, "translationX", waveScrollerView.getTranslationX(), -(width + baseMarginLeft));
                    // 设置动画持续时间
                    waveAnim.setDuration(waveAnimDuration);
                    // 设置动画插值器
                    waveAnim.setInterpolator(new LinearInterpolator());
                    // 添加监听器监听动画进度
                    waveAnim.addUpdateListener(valueAnimator -> waveAnimProgress = valueAnimator.getAnimatedFraction()); // 获取到了动画的进度
                    waveAnim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The end callback also runs after cancel() in stopWaveAnimation, so a
                            // stopped wave is reset and the listener is told the wave ended, just as
                            // after a full run. A restart removes this listener before cancelling.
                            resetWavePosition();
                            if(waveAnimatorListener != null){
                                waveAnimatorListener.onAnimationEnd();
                            }
                        }
                    });

                    waveAnim.start();
                    isWaveAnimRunning = true;
                });

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns the wave to its resting state: hidden, untranslated, with the margin at the current
     * screen width.
     */
    private void resetWavePosition(){
        try {
            waveAnimProgress = 0.0f;
            if(waveScrollerView != null) {
                waveScrollerView.setVisibility(View.INVISIBLE);
                waveScrollerView.setTranslationX(0);
                LayoutParams layoutParams = (LayoutParams) waveScrollerView.getLayoutParams();
                layoutParams.leftMargin = baseMarginLeft;
                waveScrollerView.setLayoutParams(layoutParams);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 停止
     */
    private void stopWaveAnimation(){
        try {
            // If a run is in progress, cancel fires the end callback registered in
            // startWaveAnimation.
            if (waveAnim != null) {
                waveAnim.cancel();
            }
            waveAnimProgress = 0.0f;
            resetNoticePosition();
            isWaveAnimRunning = false;
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //*********************************************************************    波浪波动结束    **********************************************************************************

    //*********************************************************************    表情动效开始    **********************************************************************************
    public void setNoticeConfig(String noticePic, int w, int h, int dur){

        try {
            int baseHeight = dip2px(21); // 表情显示高度固定21dp
            // Worked example: w 120 and h 40 give a scale of 3, so at a density of 3 the 63 px
            // height gives a 189 px width. When h is 0 the width becomes 0.
            float scale = h != 0 ? w / (float) h : 0.0f;
            int baseWidth = Math.round(scale * baseHeight);
            ViewGroup.LayoutParams layoutParams = noticeImageView.getLayoutParams();
            layoutParams.width = baseWidth;
            layoutParams.height = baseHeight;
            noticeImageView.setLayoutParams(layoutParams);

            this.noticePic = noticePic;

            // With an empty picture, the size is still applied, but nothing is loaded and the
            // duration keeps its previous value.
            if(!TextUtils.isEmpty(noticePic)) {
                GlideUtils.loadImage(getContext(), noticePic, noticeImageView, 0, 0);
                if(dur > 0){
                    noticeAnimDuration = dur * 1000; // 动画持续时间，转换成ms
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 播放动效动画
     */
    public void startNoticeAnimation(){

        try {
            if(TextUtils.isEmpty(noticePic)){
                return;
            }

            resetNoticePosition();

            noticeImageView.setVisibility(View.VISIBLE);
            if (noticeAnim != null && noticeAnim.isRunning()) {
                noticeAnim.cancel();
            }

            // Posting lets the image be laid out with the width from setNoticeConfig before
            // getWidth is read for the end value.
            noticeImageView.post(() -> {
                // No end listener is added, so after a full run the image stays visible but off
                // the left edge until the next reset.
                noticeAnim = ObjectAnimator.ofFloat(noticeImageView, "translationX", noticeImageView.getTranslationX(), -(noticeImageView.getWidth() + baseMarginLeft));
                // 设置动画持续时间
                noticeAnim.setDuration(noticeAnimDuration);
                // 设置动画插值器
                noticeAnim.setInterpolator(new LinearInterpolator());
                // 添加监听器监听动画进度
                noticeAnim.addUpdateListener(valueAnimator -> {
                    noticeAnimProgress = valueAnimator.getAnimatedFraction(); // 获取到了动画的进度
                });
                noticeAnim.start();
                isNoticeAnimRunning = true;
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 重置位置
     */
    private void resetNoticePosition() {
        try {
            noticeAnimProgress = 0.0f;
            if(noticeImageView != null){
                noticeImageView.setVisibility(View.INVISIBLE);
                noticeImageView.setTranslationX(0);
                LayoutParams layoutParams = (LayoutParams)noticeImageView.getLayoutParams();
                layoutParams.leftMargin = baseMarginLeft;
                noticeImageView.setLayoutParams(layoutParams);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 停止动画
     */
    private void stopNoticeAnimation(){
        try {
            if (noticeAnim != null) {
                noticeAnim.cancel();
            }
            noticeAnimProgress = 0.0f;
            // Progress is also cleared inside resetNoticePosition, so the view returns to the
            // resting margin with no translation.
            resetNoticePosition();
            isNoticeAnimRunning = false;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 返回当前动画距离结束的剩余时间
     */
    private long calculateRemainingTime(){
        // Scales the full duration by the unfinished fraction: 4000 ms at a progress of 0.25
        // leaves 3000 ms.
        return (long) (noticeAnimDuration * (1 - noticeAnimProgress));
    }

    /**
     * 暂停当前动画
     */
    private void pauseAnimation(){
        // Only a running animator is paused, and the flag is cleared so it reports not running
        // while paused.
        if(noticeAnim != null && noticeAnim.isRunning()){
            noticeAnim.pause();
            isNoticeAnimRunning = false;
        }
    }

    /**
     * 继续当前动画
     */
    private void resumeAnimation(){
        // Only a paused animator is resumed, and it continues from the fraction where it stopped.
        if(noticeAnim != null && noticeAnim.isPaused()){
            noticeAnim.resume();
            isNoticeAnimRunning = true;
        }
    }

    /**
     * 重置动画
     */
    private void reset(){
        // stopNoticeAnimation already clears the progress, so the next line repeats that reset.
        stopNoticeAnimation();
        noticeAnimProgress = 0.0f;
    }

    private boolean isNoticeAnimationRunning(){
        return isNoticeAnimRunning;
    }
    //*********************************************************************    表情动效结束    **********************************************************************************

    public void setWaveAnimatorListener(WaveAnimatorListener waveAnimatorListener) {
        // Only one listener is held, so a later call replaces the earlier one.
        this.waveAnimatorListener = waveAnimatorListener;
    }

    /**
     * Called when a wave run finishes or is stopped through stop or destroy, and also when
     * setWaveData gets no data.
     */
    public interface WaveAnimatorListener {
        void onAnimationEnd();
    }

}
