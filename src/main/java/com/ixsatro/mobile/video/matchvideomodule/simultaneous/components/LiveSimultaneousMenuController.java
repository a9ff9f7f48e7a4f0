/*
 * Animates a landscape side menu in and out next to the video player. Each switchSlidingMenu call
 * reads its containers from the ILiveMenuLanView set earlier. It computes target scale and
 * translation for the player container and the menu's parent, then runs a 200 ms ValueAnimator in
 * the direction given by mIsShow. mIsShow flips at once, so isShow reports the target state while
 * the animation is still running. Without a view, or without its menu and player containers, a
 * call does nothing.
 */
package com.ixsatro.mobile.video.matchvideomodule.simultaneous.components;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatro.base.util.Logcat;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.ISendEmoticonListener;
import com.ixsatro.mobile.video.utils.ScreenUtils;

public class LiveSimultaneousMenuController {

    /**
     * Duration in milliseconds, used for both opening and closing.
     */
    private static final int MENU_ANIM_DURATION = 200;
    private final float VIDEO_HEIGHT_SCALE = 0.61866665f;
    private final float VIDEO_STANDARD_SCALE = 0.5686275f;

    private ILiveMenuLanView mILiveMenuLanView;

    /**
     * True after an opening animation has started and false after a closing one. Every
     * switchSlidingMenu call that passes the null checks toggles it.
     */
    private boolean mIsShow;



    public void setILiveMenuLanView(ILiveMenuLanView iLiveMenuLanView){
        this.mILiveMenuLanView = iLiveMenuLanView;
    }

    /**
     * Opening scales the player from full size toward originWidth. Closing starts from
     * videoTargetWidth and returns to full size. Both widths are divided by the player's measured
     * width.
     */
    public void switchSlidingMenu(int videoTargetWidth,int originWidth) {
        if(mILiveMenuLanView == null
        || mILiveMenuLanView.getMenuContentContainer() == null
        || mILiveMenuLanView.getMediaPlayerContainer() == null){
            return;
        }

        ViewGroup videoManager = mILiveMenuLanView.getMediaPlayerContainer();

        ViewGroup vTT3MainMatchMenuCon = mILiveMenuLanView.getMenuContentContainer();

        // The parent of the menu content is the view that gets translated.
        final ViewGroup vTT3MainMatchMenuLAN = (ViewGroup) vTT3MainMatchMenuCon.getParent();

        View mVMenuTitle = mILiveMenuLanView.getMenuTitleContainer();

        // Before layout getWidth is 0, so the measured width is used instead.
        float menuWidth = vTT3MainMatchMenuCon.getWidth() == 0 ? vTT3MainMatchMenuCon.getMeasuredWidth() : vTT3MainMatchMenuCon.getWidth();

        // When opening, the menu parent slides from 0 to minus menuWidth.
        float menuTranslationX = !mIsShow ?-menuWidth : vTT3MainMatchMenuLAN.getTranslationX();

        // A 50 dp gap converted to pixels. Opening moves the player's left edge to this gap.
        final int gap = ScreenUtils.dip2px(vTT3MainMatchMenuCon.getContext(), 50);

        float targetWidth = !mIsShow ? originWidth : videoTargetWidth;

        // Height follows width by the fixed VIDEO_STANDARD_SCALE ratio, so scaleY can differ from
        // scaleX. For example, a targetWidth of 1000 gives about 568.6 px.
        float targetHeight = VIDEO_STANDARD_SCALE * targetWidth;

        final float videoHeight = videoManager.getMeasuredHeight();
        // Measured sizes ignore scale and translation, so the ratios are relative to the unscaled
        // player. For example, a measured width of 2000 and a targetWidth of 1000 give scaleX 0.5.
        final float scaleX = targetWidth / videoManager.getMeasuredWidth();
        final float scaleY = targetHeight / videoHeight;

        final float videoX;
        final float videoTransX;
        if (!mIsShow) {
            videoX = videoManager.getX();
            // Example: a 150 px gap and videoX 30 give a translation of 120, which places the left
            // edge at the gap.
            videoTransX = gap - videoX;
        } else {
            videoX = 0;
            videoTransX = videoManager.getTranslationX();
        }

        Logcat.e("LiveSimultaneousLayout", "switchLanTransMenu："
                + " videoTargetWidth " + targetWidth
                + " videoWidth " + videoManager.getWidth()
                + " scaleX  " + scaleX
                + " videoX: " + videoX
                + " videoTranX: " + videoTransX
                +" menuTranX " + menuTranslationX
        );

        ValueAnimator alphaAnim;
        if (!mIsShow) {
            //展开 缩小视频，并移动
            alphaAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
            alphaAnim.setDuration(MENU_ANIM_DURATION);
            alphaAnim.addUpdateListener(valueAnimator -> {
                float animatedValue = (float) valueAnimator.getAnimatedValue();
                // The pivot sits at the left edge and the vertical centre, so the player shrinks
                // toward its left side and stays vertically centred.
                videoManager.setPivotX(0f);
                videoManager.setPivotY(videoHeight / 2);
                // Interpolates from 1 toward scaleX. With scaleX 0.5 and animatedValue 0.5, the
                // scale is 1 - 0.5 * 0.5 = 0.75.
                videoManager.setScaleX(1f - (1f - scaleX) * (animatedValue));
                videoManager.setScaleY(1f - (1f - scaleY) * animatedValue);
                videoManager.setTranslationX(videoTransX * animatedValue);

                vTT3MainMatchMenuLAN.setTranslationX(menuTranslationX * animatedValue);
            });
            alphaAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The title is hidden as soon as opening starts.
                    mVMenuTitle.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Called on both end and cancel, so the view is notified even when the opening
                    // is interrupted.
                    if(mILiveMenuLanView != null)mILiveMenuLanView.onMenuAnimShown();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if(mILiveMenuLanView != null)mILiveMenuLanView.onMenuAnimShown();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            //收起 放大视频，并移动
            alphaAnim = ValueAnimator.ofFloat(1f, 0f);
            alphaAnim.setDuration(MENU_ANIM_DURATION);
            alphaAnim.addUpdateListener(valueAnimator -> {
                float animatedValue = (float) valueAnimator.getAnimatedValue();
                videoManager.setPivotX(0f);
                videoManager.setPivotY(videoHeight / 2);
                videoManager.setScaleX(1f - (1f - scaleX) * (animatedValue));
                videoManager.setScaleY(1f - (1f - scaleY) * animatedValue);
                videoManager.setTranslationX(0f);

                vTT3MainMatchMenuLAN.setTranslationX(0f);
            });
            alphaAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The title is shown again as closing starts. Closing sends no callback to the
                    // view.
                    mVMenuTitle.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

        }
        alphaAnim.start();

        // Flipped right after start, before the animation finishes.
        mIsShow = !mIsShow;
    }

    public boolean isShow() {
        return mIsShow;
    }


    /**
     * Adds menu show and hide notifications to the emoticon listener. This class calls neither
     * method.
     */
    public interface ILiveMenuLanCallback extends ISendEmoticonListener{
        void onMenuLanShow();
        void onMenuLanHide();
    }


    /**
     * Supplies the views the controller animates, and receives onMenuAnimShown after an opening
     * ends or is cancelled. getMenuOpenedWidth is not called here.
     */
    public interface ILiveMenuLanView{
        ViewGroup getMenuContentContainer();
        ViewGroup getMediaPlayerContainer();
        View getMenuTitleContainer();
        float getMenuOpenedWidth();
        void onMenuAnimShown();
    }
}
