/*
 * Plays queued gift notices in two slots, each an AnchorGiftSmallLayout from the inflated layout.
 * GiftTasks calls playNextAnim, which takes the next task into whichever slot is free. Each slot
 * then moves through the AnchorSmallGiftAnimationUtils stages: slide in, a 2000 ms hold, alpha in,
 * then out. When a slot's out animation ends, its busy flag clears and the queue is notified,
 * which pulls in the next task. The queue must be supplied through setAnimTask before playNextAnim
 * or a configuration change runs.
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
import com.ixsatro.mobile.video.liveInteraction.listener.IPerformGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.AnchorSmallGiftAnimationUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;

public class AnchorSmallGiftLayout extends FrameLayout implements GiftTasks.OnPlayNextAnimListener, AnchorSmallGiftAnimationUtils.OnAnimationEndListener {

    private LinearLayout llSenderReceiverRoot;
    private AnchorGiftSmallLayout mSmallGiftLayout1,mSmallGiftLayout2;
    /**
     * Busy flags for slot one and slot two. Each is set when that slot's in animation starts and
     * cleared when its out animation ends.
     */
    private boolean isFStart = false;
    private boolean isSStart = false;

    private AnchorSmallGiftAnimationUtils animationUtils;

    private GiftTasks mAnimTasks;
    /**
     * The last gift taken from the queue or sent by this user; it is public, so other code may
     * read it.
     */
    public SendGiftEntity mFirstGift;
    private int mCount = 1;
    private IPerformGiftListener mListener;


    public AnchorSmallGiftLayout(Context context) {
        this(context,null);
    }

    public AnchorSmallGiftLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AnchorSmallGiftLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The animation helper reports each stage back through this class, which routes each callback
     * by the slot view it names.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_anchor_small_gift, this);
        initView();
        animationUtils = new AnchorSmallGiftAnimationUtils();
        animationUtils.listener = this;
        setClipChildren(false);
        setClipToPadding(false);
    }


    private void initView() {

        llSenderReceiverRoot = (LinearLayout) findViewById(R.id.ll_sender_small_root);

        mSmallGiftLayout1 = findViewById(R.id.gsl_small_gift1);
        mSmallGiftLayout2 = findViewById(R.id.gsl_small_gift2);
    }

    public void setAnimTask(GiftTasks animTask){
        this.mAnimTasks = animTask;
    }

    public void setListener(IPerformGiftListener listener) {
        this.mListener = listener;
    }


    /**
     * Resets the count to 1 and reports it to the listener as the string "1"; no animation is
     * queued here.
     */
    public void sendGiftBySelf(SendGiftEntity giftEntity){
        /* 自己送礼*/
        this.mCount = 1;
        this.mFirstGift = giftEntity;

        if (null != mListener) {
            mListener.sendGiftToService(mCount + "");
        }
    }

    @Override
    public void playNextAnim() {
        Logcat.e("动画队列", "playNextAnim1111"+",size="+mAnimTasks.allTaskSize());
        // When both slots are busy, the task stays in the queue until a slot frees up and notifies
        // the queue again.
        if (isFStart && isSStart) {
            Logcat.e("动画队列", "playNextAnim2222");
            return;
        }
        if(mAnimTasks.peekFirst() != null){
            mFirstGift = mAnimTasks.getFirstTask();
            // Slot one is preferred; slot two only takes a task while slot one is busy.
            if (!isFStart) {
                Logcat.e("动画队列", "playNextAnim3333");
                animationUtils.animateViewIn(mSmallGiftLayout1, mFirstGift);
            } else if (!isSStart) {
                Logcat.e("动画队列", "playNextAnim4444");
                animationUtils.animateViewIn(mSmallGiftLayout2, mFirstGift);
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In portrait the queue is nudged so pending gifts resume, and the layout is shown. Any
        // other orientation hides both slots and collapses the whole layout.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mAnimTasks.notifyTask();
            setVisibility(VISIBLE);
        } else {
            mSmallGiftLayout1.setVisibility(INVISIBLE);
            mSmallGiftLayout2.setVisibility(INVISIBLE);
            setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public boolean isHasChild(ViewGroup view) {
        return view.getChildCount() > 0;
    }


    @Override
    public void onAnimationInStart(View view, SendGiftEntity senderInfo) {
        // The slot is marked busy and filled with the sender's data as its in animation starts.
        if (view == mSmallGiftLayout1) {
            isFStart = true;
            mSmallGiftLayout1.setSendData(senderInfo);
        } else if (view == mSmallGiftLayout2) {
            isSStart = true;
            mSmallGiftLayout2.setSendData(senderInfo);
        }
    }

    @Override
    public void onAnimationInEnd(View view, SendGiftEntity senderInfo) {
        if(view == mSmallGiftLayout1){
            // Holds the notice on screen for 2000 ms before the alpha-in stage starts.
            mSmallGiftLayout1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animationUtils.animateViewAlphaIn(mSmallGiftLayout1,senderInfo);
                }
            },2000);
        }else if(view == mSmallGiftLayout2){
            mSmallGiftLayout2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animationUtils.animateViewAlphaIn(mSmallGiftLayout2,senderInfo);
                }
            },2000);

        }

    }

    @Override
    public void onAnimationAlphaInStart(View view, SendGiftEntity senderInfo) {

    }

    @Override
    public void onAnimationAlphaInEnd(View view, SendGiftEntity senderInfo) {
        if(view == mSmallGiftLayout1){
            animationUtils.animateViewOut(mSmallGiftLayout1,true,senderInfo);
        }else if(view == mSmallGiftLayout2){
            animationUtils.animateViewOut(mSmallGiftLayout2,true,senderInfo);
        }
    }


    @Override
    public void onAnimationOutStart(View view,SendGiftEntity senderInfo) {
        view.setVisibility(VISIBLE);
    }

    @Override
    public void onAnimationOutEnd(View view, SendGiftEntity senderInfo) {
        // Hiding the slot with INVISIBLE keeps its space in the layout. notifyTask then lets the
        // queue start the next gift.
        if (view == mSmallGiftLayout1) {
            isFStart = false;
            mSmallGiftLayout1.setVisibility(INVISIBLE);
            Logcat.e("动画队列", "onAnimationInEnd1111");
            mAnimTasks.notifyTask();
        } else if (view == mSmallGiftLayout2) {
            isSStart = false;
            mSmallGiftLayout2.setVisibility(INVISIBLE);
            Logcat.e("动画队列", "onAnimationInEnd2222");
            mAnimTasks.notifyTask();
        }
    }

}
