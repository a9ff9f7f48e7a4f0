/*
 * Sizes the interaction live room and switches it between a small corner card (state 0) and an
 * expanded view (state 1), along with a top match area that receives a moved video view. The
 * constructor works out all sizes and scale ratios from screen metrics once. init then lays out
 * both components: the live room stays at full size and is shrunk to card size by scaling.
 * transfer asks an optional interceptor, checks the current state and stores the new one. It then
 * reparents and scales the video and animates or sets the live room scale, finishing in
 * onTransferEnd, which sets the card padding and notifies the lifecycle observer.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.manager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.interactionLiveRoom.InteractionLiveRoomComponent;
import com.ixsatro.mobile.video.interactionLiveRoom.InteractionTopMatchComponent;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferInterceptor;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.interactionLiveRoom.util.AnimatorUtil;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.utils.ScreenUtils;

public class ILRTransferManger {
    /**
     * Screen width in pixels, read once in the constructor; the getters return cached values, so a
     * later change in screen size is not picked up.
     */
    private int mScreenWidth;
    // 互动直播间的大小
    private int mLiveRoomComponentBiggerHeight; // 直播间大的状态高度
    private int mTopMatchComponentHeight;       // 约赛模块高度
    private int mLiveRoomComponentCardHeight;          // 互动模块，小卡片模式真实高度
    private int mLiveRoomComponentCardWidth;          // 互动模块，小卡片模式真实宽度
    /**
     * Card size divided by full size on each axis, so scaling the full-size live room by these
     * values draws it at card size. At a density of 1, a 375-pixel width and a 614-pixel full
     * height give X = 84/375 = 0.224 and Y = 134/614 ≈ 0.218.
     */
    private float mLiveRoomRatioY;
    private final float mLiveRoomRatioX;

    /**
     * Target size in pixels of the video in the top match area; transferTopMatch scales the video
     * view to this size when expanding.
     */
    private float mTopVideoHeight, mTopVideoWidth;
    private final float LIVE_ROOM_BIGGER_RATIO = 0.8f;

    // 0 直播间为小卡片 1 直播间展开
    private int mState = 0;

    /**
     * Card insets in dp, turned into pixels with dip2px wherever used; getCardBottomMargin also
     * adds the callback's extra margin to the bottom one.
     */
    private final int mCardMarginEnd = 12, mCardMarginBottom = 46;

    /**
     * Optional; when set and it returns true for a target state, transfer does nothing and the
     * state stays as it was.
     */
    private IILRTransferInterceptor mIILRTransferInterceptor;

    /**
     * Optional; told when a transfer starts and ends, with the state the transfer moves to.
     */
    private IILRTransferLifeStateObserver mIILRTransferLifeStateObserver;

    private ILRTransferManagerCallback mILRTransferManagerCallback;

    /**
     * Elapsed-realtime marks used only for the duration logs in onTransferEnd; the start mark is
     * updated only when a lifecycle observer is set.
     */
    private long mTransferStartTimestamp, mTransferEndTimestamp;


    public ILRTransferManger(){
        int statusBarHeight = ScreenUtils.getStatusBarHeight(SSApplication.getInstance());
        // The status bar height is added to the reported screen height, so the split below covers
        // the status bar too.
        int screenHeight = ScreenUtils.getScreenHeight(SSApplication.getInstance()) + statusBarHeight;


        mScreenWidth = ScreenUtils.getScreenWidth(SSApplication.getInstance());

        // The expanded live room takes 614/812 of that height and the top match area gets the
        // rest; an 812-pixel height gives 614 and 198.
        mLiveRoomComponentBiggerHeight = (int) (screenHeight * 614f / 812f);
        mTopMatchComponentHeight = screenHeight - mLiveRoomComponentBiggerHeight;
        // 小卡片模式真实高宽
        mLiveRoomComponentCardHeight = ScreenUtils.dip2px(SSApplication.getInstance(), 134);
        mLiveRoomComponentCardWidth = ScreenUtils.dip2px(SSApplication.getInstance(), 84);
        // Multiplying by 1.0f makes this a float division; integer division of a smaller card size
        // by a larger full size would give 0.
        mLiveRoomRatioY = mLiveRoomComponentCardHeight * 1.0f / mLiveRoomComponentBiggerHeight;
        mLiveRoomRatioX = mLiveRoomComponentCardWidth * 1.0f / mScreenWidth;

        // The top video width is 273/375 of the screen width and its height keeps a 750:422
        // aspect; a 375-pixel screen gives 273 by about 153.6.
        float topVideoWidth = (mScreenWidth * 273f / 375f);
        float topVideoHeight = topVideoWidth * 422f / 750f;
        // If that height does not fit in the top match area below the status bar, it is clamped to
        // the space left and the width recomputed at the same aspect; 140 pixels of room gives 140
        // by about 248.8.
        if (topVideoHeight > mTopMatchComponentHeight - statusBarHeight) {
            mTopVideoHeight = mTopMatchComponentHeight - statusBarHeight;
            mTopVideoWidth = mTopVideoHeight * 750f / 422f;
        } else {
            mTopVideoHeight = topVideoHeight;
            mTopVideoWidth = topVideoWidth;
        }
        Logcat.e("InteractionLiveRoom", "TransferDelegate screenHeight " + screenHeight + " mLiveRoomComponentBiggerHeight " +
                mLiveRoomComponentBiggerHeight + " mTopMatchComponentHeight " +
                mTopMatchComponentHeight + " statusBarHeight " + ScreenUtils.getStatusBarHeight(SSApplication.getInstance())
                + " mLiveRoomRatioy " + mLiveRoomRatioY + " mLiveRoomRatioX " + mLiveRoomRatioX +
                " mLiveRoomComponentCardHeight " + mLiveRoomComponentCardHeight + " topVideoHeight " + mTopVideoHeight);

    }

    public int getScreenWidth(){
        return mScreenWidth;
    }

    public int getLiveRoomComponentBiggerHeight(){
        return mLiveRoomComponentBiggerHeight;
    }

    public int getLiveRoomHeightInCardMode(){
        return mLiveRoomComponentCardHeight;
    }

    public int getLiveRoomWidthInCardMode(){
        return mLiveRoomComponentCardWidth;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state){
        mState = state;
    }

    public int getLiveRoomComponentCardHeight() {
        return mLiveRoomComponentCardHeight;
    }

    public int getLiveRoomComponentCardWidth() {
        return mLiveRoomComponentCardWidth;
    }


    public void setIILRTransferInterceptor(IILRTransferInterceptor IILRTransferInterceptor){
        mIILRTransferInterceptor = IILRTransferInterceptor;
    }

    public void setIILRTransferLifeStateObserver(IILRTransferLifeStateObserver observer){
        mIILRTransferLifeStateObserver = observer;
    }

    public void setILRTransferManagerCallback(ILRTransferManagerCallback iilrTransferManagerCallback) {
        mILRTransferManagerCallback = iilrTransferManagerCallback;
    }

    // 简单粗暴传一堆参数进来
    public void transfer(ViewGroup mTopMatchComponentContainer, ViewGroup mLiveRoomComponentContainer,
                         ViewGroup mTopMatchVideoContainer,ViewGroup mTopVideoLayoutContainer, ViewGroup mVideoView, int targetState, boolean useAnim){
        Logcat.e("InteractionLiveRoom","TransferManager: transfer oldState " + mState + " newState " + targetState);

        // The interceptor is asked before the same-state check, so it can veto even calls that
        // would do nothing; a veto leaves mState untouched.
        if (mIILRTransferInterceptor != null && mIILRTransferInterceptor.onTransferIntercept(targetState)) {
            Logcat.e("InteractionLiveRoom","TransferManager: transfer intercept oldState " + mState);
            return;
        }
        // 避免重复调用，同一状态无需处理
        if (mState == targetState) {
            Logcat.e("InteractionLiveRoom","TransferManager: transfer intercept same" + mState);
            return;
        }

        // mState is written before any view is touched, because the helpers below branch on it
        // instead of taking the target as a parameter. transferTopMatch and transferLiveRoom treat
        // any value other than 0 as expanded, while onTransferEnd treats only 1 as expanded.
        mState = targetState;

        transferInner(mTopMatchComponentContainer, mLiveRoomComponentContainer, mTopMatchVideoContainer, mTopVideoLayoutContainer, mVideoView, useAnim);
    }



    private void transferInner(ViewGroup mTopMatchComponentContainer, ViewGroup mLiveRoomComponentContainer,
                               ViewGroup mTopMatchVideoContainer, ViewGroup mTopVideoLayoutContainer,
                               ViewGroup mVideoView, boolean useAnim){
        // The start mark and the start notification are both skipped when no observer is set.
        if (mIILRTransferLifeStateObserver != null) {
            mTransferStartTimestamp = SystemClock.elapsedRealtime();
            mIILRTransferLifeStateObserver.onILRTransferStart(mState);
        }
        // 上部视频区域
        transferTopMatch(mTopMatchComponentContainer, mTopMatchVideoContainer, mTopVideoLayoutContainer, mVideoView, useAnim);
        // 互动直播间
        transferLiveRoom(mLiveRoomComponentContainer, useAnim);
    }

    /**
     * The second parameter receives the caller's mTopMatchVideoContainer and the third its
     * mTopVideoLayoutContainer. Card mode puts the video view back unscaled into topVideoContainer
     * and hides the top match area; expanded mode scales it and moves it into
     * topVideoLayoutContainer. useAnim is not read here, so the video moves at once in both modes.
     */
    private void transferTopMatch(ViewGroup topMatchContainer, ViewGroup topVideoLayoutContainer,
                                    ViewGroup topVideoContainer,ViewGroup videoView, boolean useAnim) {
        // 进入卡片模式
        if (mState == 0){
            // The scale is reset before reparenting because the expanded branch leaves a scale on
            // the view.
            videoView.setScaleX(1f);
            videoView.setScaleY(1f);
            topMatchContainer.setVisibility(View.GONE);
            // videoView 回到它该待的地方
            final ViewParent parent = videoView.getParent();
            // addView throws IllegalStateException for a view that still has a parent, so the view
            // is detached first.
            if(parent instanceof ViewGroup){
                ((ViewGroup) parent).removeView(videoView);
            }
            topVideoContainer.addView(videoView);
        } else {
            // The container's layout params are changed in place to the target video size.
            ViewGroup.LayoutParams params = topVideoLayoutContainer.getLayoutParams();
            params.height = (int) mTopVideoHeight;
            params.width = (int) mTopVideoWidth;
            // The factors compare the target size with the video view's current laid-out size; a
            // view not yet laid out has size 0, and the float division then gives Infinity. A 375
            // by 211 view with a 273 by 153.6 target scales by about 0.728 on both axes.
            float ratioY = mTopVideoHeight / videoView.getHeight();
            float ratioX = mTopVideoWidth / videoView.getWidth();
            Logcat.e("InteractionLiveRoom","transferTopMatch mTopMatchVideoRatio 1 getVideoWidth " + videoView.getWidth() + " newW " + params.width + " ratioY " +
                    " " + ratioY + " ratioX " + ratioX);

            // 设置中心点，缩放
            videoView.setPivotX(0);
            // With the pivot at (0,0), the scaled video shrinks toward the container's top-left
            // corner instead of its center.
            videoView.setPivotY(0);
            videoView.setScaleX(ratioX);
            videoView.setScaleY(ratioY);

            topMatchContainer.setVisibility(View.VISIBLE);
            // videoView 移动到上部视频容器
            final ViewParent parent = videoView.getParent();
            if(parent instanceof ViewGroup){
                ((ViewGroup) parent).removeView(videoView);
            }
            // Index 0 puts the video below the container's other children in drawing order.
            topVideoLayoutContainer.addView(videoView, 0);
        }
    }

    private void transferLiveRoom(ViewGroup liveRoomComponentContainer, boolean useAnim) {
        // The animated path starts two 200 ms animators together, one per axis. Only the Y
        // animator carries the end listener, so onTransferEnd runs once, when Y finishes.
        if (useAnim) {
            ValueAnimator shrinkYAnimator, shrinkXAnimator;
            if (mState == 0){
                // The parent's card padding is cleared before shrinking; onTransferEnd sets it
                // again when the animation ends.
                if(liveRoomComponentContainer.getParent() instanceof ViewGroup){
                    ((ViewGroup)liveRoomComponentContainer.getParent()).setPadding(0,0,0,0);
                }
                Logcat.e("InteractionLiveRoom","transferLiveRoom : containerWidth " + liveRoomComponentContainer.getWidth() + " height " + liveRoomComponentContainer.getHeight());
                // Scales from full size down to the card ratio around a pivot at the card's
                // bottom-right corner, inset by the end margin and the card bottom margin, so the
                // container collapses onto the card's spot.
                shrinkYAnimator = ValueAnimator.ofFloat(1, mLiveRoomRatioY);
                shrinkYAnimator.setDuration(200);
                liveRoomComponentContainer.setPivotX(liveRoomComponentContainer.getWidth() - ScreenUtils.dip2px(SSApplication.getInstance(), mCardMarginEnd));
                liveRoomComponentContainer.setPivotY(liveRoomComponentContainer.getHeight() - getCardBottomMargin());
                shrinkYAnimator.addUpdateListener((ValueAnimator valueAnimator) -> {
                    liveRoomComponentContainer.setScaleY((float)valueAnimator.getAnimatedValue());
                });

                shrinkXAnimator = ValueAnimator.ofFloat(1, mLiveRoomRatioX);
                shrinkXAnimator.setDuration(200);
                liveRoomComponentContainer.setPivotX(liveRoomComponentContainer.getWidth() - ScreenUtils.dip2px(SSApplication.getInstance(), mCardMarginEnd));
                liveRoomComponentContainer.setPivotY(liveRoomComponentContainer.getHeight() - getCardBottomMargin());
                shrinkXAnimator.addUpdateListener((ValueAnimator valueAnimator) -> {
                    liveRoomComponentContainer.setScaleX((float)valueAnimator.getAnimatedValue());
                });
            } else {
                shrinkYAnimator = ValueAnimator.ofFloat(mLiveRoomRatioY, 1);
                shrinkYAnimator.setDuration(200);
                shrinkYAnimator.addUpdateListener((ValueAnimator valueAnimator) -> {
                    // This listener resets the pivot to the container's exact bottom-right corner
                    // on every frame and writes its value to both axes, not only Y.
                    float scale = (float) valueAnimator.getAnimatedValue();
                    // 以右下角为缩放中心
                    liveRoomComponentContainer.setPivotX(liveRoomComponentContainer.getWidth());
                    liveRoomComponentContainer.setPivotY(liveRoomComponentContainer.getHeight());
                    liveRoomComponentContainer.setScaleX(scale);
                    liveRoomComponentContainer.setScaleY(scale);
                });

                shrinkXAnimator = ValueAnimator.ofFloat(mLiveRoomRatioX, 1);
                shrinkXAnimator.setDuration(200);

                liveRoomComponentContainer.setPivotX(liveRoomComponentContainer.getWidth() - ScreenUtils.dip2px(SSApplication.getInstance(), mCardMarginEnd));
                liveRoomComponentContainer.setPivotY(liveRoomComponentContainer.getHeight() - getCardBottomMargin());
                shrinkXAnimator.addUpdateListener((ValueAnimator valueAnimator) -> {
                    liveRoomComponentContainer.setScaleX((float)valueAnimator.getAnimatedValue());
                });
            }

            // On end, onTransferEnd sets the padding and notifies the observer. On cancel the
            // observer is told the current state here, and Android's cancel then also delivers
            // onAnimationEnd, so onTransferEnd still runs afterwards.
            shrinkYAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    onTransferEnd(liveRoomComponentContainer);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    if (mIILRTransferLifeStateObserver !=null) {
                        mIILRTransferLifeStateObserver.onILRTransferEnd(getState());
                    }
                }
            });
            shrinkYAnimator.start();
            shrinkXAnimator.start();
        } else {
            // Without animation the final scales are set directly, and onTransferEnd runs before
            // transfer returns.
            if (mState == 0){
                final ViewParent parent = liveRoomComponentContainer.getParent();
                if(parent instanceof ViewGroup){
                    ((ViewGroup)parent).setPadding(0,0,0,0);
                }
                Logcat.e("InteractionLiveRoom","transferLiveRoom : containerWidth " + liveRoomComponentContainer.getWidth() + " height " + liveRoomComponentContainer.getHeight());
                liveRoomComponentContainer.setScaleX(mLiveRoomRatioX);
                liveRoomComponentContainer.setScaleY(mLiveRoomRatioY);
            } else {
                liveRoomComponentContainer.setScaleX(1f);
                liveRoomComponentContainer.setScaleY(1f);
            }
            onTransferEnd(liveRoomComponentContainer);
        }
    }

    /**
     * Sets the card inset as padding on the live room's parent and reports the end of the
     * transfer. A parent that is not a ViewGroup, such as none at all, gets no padding, but the
     * observer is still notified.
     */
    private void onTransferEnd(ViewGroup liveRoomComponentContainer) {
        final ViewParent parent = liveRoomComponentContainer.getParent();
        // 这里可能为空，特殊情况，也不好设置pddding，放大的时候
        if(parent instanceof ViewGroup){
            int paddingEnd, paddingBottom;
            // Only state 1 clears the padding; every other state gets the end inset and the card
            // bottom margin.
            if (mState == 1) {
                paddingEnd = 0;
                paddingBottom = 0;
            } else {
                paddingEnd =  ScreenUtils.dip2px(SSApplication.getInstance(), mCardMarginEnd);
                paddingBottom = getCardBottomMargin();
            }
            ((ViewGroup)parent).setPadding(0,0, paddingEnd,paddingBottom);
        }

        // The end mark is taken just before the observer call, so the first log measures only the
        // observer's own time. The second log measures from the start mark set in transferInner.
        mTransferEndTimestamp = SystemClock.elapsedRealtime();
        if(mIILRTransferLifeStateObserver!=null) mIILRTransferLifeStateObserver.onILRTransferEnd(getState());
        Logcat.w("InteractionLiveRoom","TransferEnd End duration: "  + (SystemClock.elapsedRealtime() - mTransferEndTimestamp));
        Logcat.w("InteractionLiveRoom","TransferEnd Total duration: "  + (SystemClock.elapsedRealtime() - mTransferStartTimestamp));
    }


    /**
     * Writes the top match height into the existing layout params object in place, as a fixed
     * share of the screen height.
     */
    public void setTopMatchSize(InteractionTopMatchComponent mInteractionTopMatchComponent) {
        ViewGroup.LayoutParams layoutParams = mInteractionTopMatchComponent.getLayoutParams();
        layoutParams.height = mTopMatchComponentHeight;
    }

    /**
     * Lays the live room out at full screen width and expanded height in every state, then scales
     * its root content view down to the card ratios around the card's bottom-right corner. This
     * scaling does not check mState, whereas the padding from setLiveRoomMargin does.
     */
    public void setLiveRoomSize(InteractionLiveRoomComponent mInteractionLiveRoomComponent) {
        ViewGroup.LayoutParams layoutParams = mInteractionLiveRoomComponent.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(SSApplication.getInstance());
        layoutParams.height = mLiveRoomComponentBiggerHeight;

        // 这通过缩放处理
        mInteractionLiveRoomComponent.getRootContentView().setPivotX( layoutParams.width - ScreenUtils.dip2px(SSApplication.getInstance(), mCardMarginEnd));
        mInteractionLiveRoomComponent.getRootContentView().setPivotY(layoutParams.height - getCardBottomMargin());
        mInteractionLiveRoomComponent.getRootContentView().setScaleX(mLiveRoomRatioX);
        mInteractionLiveRoomComponent.getRootContentView().setScaleY(mLiveRoomRatioY);

        setLiveRoomMargin(mInteractionLiveRoomComponent);
        Logcat.e("InteractionLiveRoom","setLiveRoomSize setScaleX mLiveRoomRatioX " + mLiveRoomRatioX + " mLiveRoomRatioY " + mLiveRoomRatioY);
    }

    /**
     * Same rule as onTransferEnd, applied to the component itself: no padding in state 1, card
     * insets otherwise.
     */
    private void setLiveRoomMargin(InteractionLiveRoomComponent mInteractionLiveRoomComponent) {
        int paddingEnd, paddingBottom;
        paddingEnd = mState == 1 ? 0 : ScreenUtils.dip2px(SSApplication.getInstance(), mCardMarginEnd);
        paddingBottom = mState == 1 ? 0 : getCardBottomMargin();
        Logcat.e("InteractionLiveRoom","setLiveRoomMargin bottom margin " + getCardBottomMargin() + " mCardMarginBottom " + ScreenUtils.dip2px(SSApplication.getInstance(), mCardMarginBottom));
        mInteractionLiveRoomComponent.setPadding(0,0, paddingEnd, paddingBottom);
    }

    /**
     * Bottom inset of the card in pixels: 46 dp, plus the callback's extra margin when a callback
     * is set. At a density of 2 with an extra of 20 this is 92 + 20 = 112.
     */
    private int getCardBottomMargin(){
        if (mILRTransferManagerCallback != null){
            int bottomMargin = ScreenUtils.dip2px(SSApplication.getInstance(), mCardMarginBottom) + mILRTransferManagerCallback.getCardModeExtraBottomMargin();
            Logcat.e("InteractionLiveRoom","getCardBottomMargin bottom margin " + mILRTransferManagerCallback.getCardModeExtraBottomMargin());
            return bottomMargin;
        } else {
            return ScreenUtils.dip2px(SSApplication.getInstance(), mCardMarginBottom);
        }
    }

    /**
     * The live room step reads mState for the padding and the callback for the bottom inset, so
     * set both before calling this for them to take effect.
     */
    public void init(InteractionTopMatchComponent mInteractionTopMatchComponent, InteractionLiveRoomComponent mInteractionLiveRoomComponent){
        setTopMatchSize(mInteractionTopMatchComponent);

        setLiveRoomSize(mInteractionLiveRoomComponent);
    }


    // 由卡片挤压形成的圆
    public void hideLiveRoomCardWithAnim(View tarView, View tarViewParent, View replaceView,
                                         View toPositionView, IILRTransferLifeStateObserver iilrTransferLifeStateObserver ) {
        // Any null view makes this return without animating or notifying.
        if (tarView == null || tarViewParent == null || replaceView == null || toPositionView == null) return;
        // 起始圆圈半径，是目标View对角线的一半
        final int tarViewWidth = tarView.getWidth();
        final int tarViewHeight = tarView.getHeight();
        // The start radius is half the diagonal, so the first circle covers the whole view; a 168
        // by 268 view gives sqrt(100048)/2 ≈ 158.2.
        float startRadius = (float) Math.sqrt( tarViewWidth * tarViewWidth + tarViewHeight * tarViewHeight) / 2f;

        // 关闭按钮移动到卡片上去
        final int toPosViewWidth = toPositionView.getWidth();
        final int toPosViewHeight = toPositionView.getHeight();
        // The end radius is half the width of toPositionView, so the reveal closes down to a
        // circle of that size at the view's center.
        float endRadius = toPositionView.getWidth() / 2f;
        Animator animator = ViewAnimationUtils.createCircularReveal(tarView, tarViewWidth/2, tarViewHeight/2, startRadius, endRadius);
        animator.setDuration(400);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // replaceView gets toPositionView's size and end and bottom margins that center it on the
        // card: 12 dp plus half the width difference, and the card bottom margin plus half the
        // height difference. A 168-wide card and a 40-wide target add 64 pixels to the end margin.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) replaceView.getLayoutParams();
        params.setMargins(0,0, ScreenUtils.dip2px(tarView.getContext(), 12) + (tarViewWidth - toPosViewWidth) / 2,
                getCardBottomMargin()+ (tarViewHeight - toPosViewHeight) / 2);
        params.width = toPosViewWidth;
        params.height = toPosViewHeight;
        Logcat.e("InteractionLiveRoom", "tarViewWidth " + tarViewWidth + " tarViewHeight  radius " + startRadius
                + " toPosViewWidth " + toPosViewWidth + " toPosViewHeight " + toPosViewHeight);
        // Once the circle closes, the card's parent is hidden and replaceView shown in its place.
        // The observer is told the room is no longer visible, and AnimatorUtil moves replaceView
        // toward toPositionView.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                replaceView.setVisibility(View.VISIBLE);
                tarViewParent.setVisibility(View.GONE);
                if (iilrTransferLifeStateObserver != null) iilrTransferLifeStateObserver.onILRVisibleChanged(false);
                AnimatorUtil.moveToTargetViewPosition(replaceView, toPositionView, iilrTransferLifeStateObserver);
            }
        });

        animator.start();
    }

    /**
     * Reruns the full sizing and scaling so a changed extra bottom margin from the callback moves
     * the card pivot and padding.
     */
    public void updateCardBottomDistance(InteractionLiveRoomComponent mInteractionLiveRoomComponent){
        setLiveRoomSize(mInteractionLiveRoomComponent);
        Logcat.w("InteractionLiveRoom","updateCardBottomDistance");
    }
}
