/*
 * Plays large gift effects one at a time from a GiftTasks queue. A gift arrives either through
 * playNextAnim, which takes system tasks before ordinary ones, or directly through sendGiftBySelf.
 * AnimationUtils then runs the gift's entrance animation on the effect container. When the
 * entrance ends, the gift's MP4 path is played by VapPlayManager in that same container. On
 * completion the container is hidden, the playing flag is cleared and the queue is notified, which
 * leads back to playNextAnim.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.anchorgift;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.AnimationUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IAnchorGiftPlayCallback;
import com.ixsatro.mobile.video.thread.Dispatcher;

public class AnchorBigGiftLayout extends FrameLayout implements GiftTasks.OnPlayNextAnimListener, AnimationUtils.OnAnimationEndListener, VapPlayListener {
    private LinearLayout frAnimBigLayout;
    private FrameLayout llSenderReceiverRoot;
    private AnimationUtils animationUtils;

    private boolean isPlaying; // 动画正在播放

    private GiftTasks mAnimTasks;

    private IAnchorGiftPlayCallback mIAnchorGiftPlayCallback;

    private VapPlayManager mVapViewManager;
    /**
     * Gift currently being animated or played. It is set before its entrance animation starts and
     * is read by the log lines and by onFailed.
     */
    public SendGiftEntity mFirstGift;

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoComplete() {
        Logcat.e("礼物播放播放", "onVideoComplete mFirstGift=" + (mFirstGift != null ? mFirstGift.getGiftId() : "onVideoComplete"));
        // The hide, the flag reset and the queue hand-off all run on the UI thread. notifyTask
        // comes after isPlaying is cleared because playNextAnim returns early while the flag is
        // still true.
        Dispatcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                frAnimBigLayout.setVisibility(View.GONE);
                isPlaying = false;
                mAnimTasks.notifyTask();
                Logcat.e("动画队列", "big onVideoComplete");
            }
        });
    }

    @Override
    public void onVideoDestroy() {
        Logcat.e("礼物播放播放", "onVideoDestroy mFirstGift=" + (mFirstGift != null ? mFirstGift.getGiftId() : "onVideoDestroy"));
        // Only clears the flag; unlike onVideoComplete, it neither hides the container nor
        // notifies the queue.
        isPlaying = false;
    }

    @Override
    public void onFailed() {
        // The failed gift's MP4 path is reported only when both a callback and a current gift are
        // set.
        if (mIAnchorGiftPlayCallback != null) {
            if (mFirstGift != null) {
                mIAnchorGiftPlayCallback.onGiftPlayFailed(mFirstGift.getAnimMp4Dest());
            }
        }
        Logcat.e("礼物播放播放", "onFailed mFirstGift=" + (mFirstGift != null ? mFirstGift.getGiftId() : "onFailed"));
    }

    public void setIAnchorGiftPlayCallback(IAnchorGiftPlayCallback iAnchorGiftPlayCallback) {
        mIAnchorGiftPlayCallback = iAnchorGiftPlayCallback;
    }

    public AnchorBigGiftLayout(Context context) {
        this(context, null);
    }

    public AnchorBigGiftLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorBigGiftLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Views are inflated before initView looks them up and builds the VapPlayManager on the effect
     * container. Turning off clipping lets animated children draw outside this layout's bounds.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_anchor_big_gift_root, this);
        initView();
        animationUtils = new AnimationUtils();
        animationUtils.listener = this;

        setClipChildren(false);
        setClipToPadding(false);
    }

    private void initView() {
        llSenderReceiverRoot = (FrameLayout) findViewById(R.id.ll_sender_receiver_root);
        frAnimBigLayout = (LinearLayout) findViewById(R.id.fr_anim_big_layout);
        mVapViewManager = new VapPlayManager(getContext(), frAnimBigLayout);
        mVapViewManager.setVapPlayListener(this);
    }

    /**
     * Must be set before playNextAnim, onVideoComplete, onAnimationOutEnd or a configuration
     * change, because all of them call the queue without a null check.
     */
    public void setAnimTask(GiftTasks animTasks) {
        this.mAnimTasks = animTasks;
    }

    /**
     * Plays a gift outside the queue and is ignored while isPlaying is true. The flag is only set
     * by onAnimationInStart, so it stays false during the 200 ms delay before the entrance
     * animation is requested.
     */
    public void sendGiftBySelf(final SendGiftEntity gift) {
        if (isPlaying) {
            return;
        }

        mFirstGift = gift;
        Logcat.e("礼物播放播放", "mFirstGift=" + (mFirstGift != null ? mFirstGift.getGiftId() : "sendGiftBySelf111"));
        Dispatcher.getMainHandler().postDelayed(() -> {
            frAnimBigLayout.setVisibility(View.VISIBLE);
            animationUtils.animateViewIn(frAnimBigLayout, gift);

        }, 200);
    }

    private void playVap(String url) {
        Logcat.e("礼物播放播放", "playVap=" + url);
        mVapViewManager.play(url);
    }

    /**
     * The ordinary queue is checked only when peekSysFirst returns null; if both queues are empty,
     * nothing happens. The taken gift becomes mFirstGift, and its video starts later from
     * onAnimationInEnd.
     */
    @Override
    public void playNextAnim() {
        Logcat.e("动画队列", "big playNextAnim1111" + ",size=" + mAnimTasks.allTaskSize());
        if (isPlaying) {
            Logcat.e("动画队列", "big playNextAnim444");
            return;
        }
        final SendGiftEntity giftEntity;
        if (mAnimTasks.peekSysFirst() != null) {
            giftEntity = mAnimTasks.getFirstSysTask();
            mFirstGift = giftEntity;
            animationUtils.animateViewIn(frAnimBigLayout, giftEntity);
        } else if (mAnimTasks.peekFirst() != null) {
            giftEntity = mAnimTasks.getFirstTask();
            mFirstGift = giftEntity;
            animationUtils.animateViewIn(frAnimBigLayout, giftEntity);
        }

    }

    /**
     * Starts the VAP video for the gift and shows the container. If playing throws, the exception
     * is printed and isPlaying is cleared so the next playNextAnim is not blocked.
     */
    public void playLotteteAnimation(View view, SendGiftEntity gift) {
        try {
            playVap(gift.getAnimMp4Dest());
            frAnimBigLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            isPlaying = false;
        }
    }


    /**
     * In portrait the whole layout is shown and the queue is nudged to resume. In any other
     * orientation the layout is hidden, but a gift already playing is not stopped here.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//如果为竖屏
            mAnimTasks.notifyTask();
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public boolean isHasChild(ViewGroup root) {
        return root.getChildCount() > 0;
    }

    /**
     * Once the entrance animation ends, the video takes over.
     */
    @Override
    public void onAnimationInEnd(View view, SendGiftEntity gift) {
        playLotteteAnimation(view, gift);
    }

    /**
     * When the exit animation ends, the queue is allowed to offer the next gift.
     */
    @Override
    public void onAnimationOutEnd(View view, SendGiftEntity gift) {
        mAnimTasks.notifyTask();
    }

    /**
     * Marks playback as busy from the moment the entrance starts, covering both the animation and
     * the video that follows.
     */
    @Override
    public void onAnimationInStart(View view, SendGiftEntity gift) {
        isPlaying = true;
    }

    @Override
    public void onAnimationOutStart(View view, SendGiftEntity gift) {
        view.setVisibility(View.VISIBLE);
    }


}
