/*
 * Runs the gift animations on a portrait live video screen. There is a sender row for the viewer's
 * own gifts or a fusion card, two receiver rows for queued gifts from others, and a full-size area
 * for big effects. Queued gifts arrive through playNextAnim from a GiftTasks queue, and own gifts
 * arrive through sendGiftBySelf, which stops the other effects and posts a delayed slide-in.
 * AnimationUtils callbacks then drive each gift: the end of the slide-in starts the VAP video, the
 * video's completion starts the slide-out, and the end of the slide-out clears the busy flags and
 * notifies the queue. setAnimTask must run before playNextAnim, inPage or a configuration change,
 * because those dereference mAnimTasks.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.view.vertacal;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.anchorgift.VapPlayListener;
import com.ixsatro.mobile.video.matchvideomodule.live.anchorgift.VapPlayManager;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.AnimationUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.FusionGiftView;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.OthersGiftLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.SelfGiftLayout;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.Utils;
import com.tencent.qgame.animplayer.AnimView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class PerformGiftVerticalLayout extends FrameLayout implements GiftTasks.OnPlayNextAnimListener, AnimationUtils.OnAnimationEndListener {
    private LinearLayout frAnimBigLayout;//大动画
    /**
     * Container that hosts the VAP player for the sender row; mSorStyleVapViewManager renders into
     * it.
     */
    public LinearLayout frAnimSendLayout;
    private LinearLayout frReceiverAnimOneLayout;
    private LinearLayout frReceiverAnimTwoLayout;

    private RelativeLayout llSenderReceiverRoot;
    private RelativeLayout rlSendLayout;

    private SelfGiftLayout sorStyleView;
    private RelativeLayout rlReceiverOneLayout;
    private OthersGiftLayout sorReceiverOneStyleView;

    private RelativeLayout rlReceiverTwoLayout;
    private OthersGiftLayout sorReceiverTwoStyleView;
    private AnimationUtils animationUtils;
    private ImageView iv_gift_close;

    /**
     * One player per container, created lazily in playLotteteAnimation and reused for later gifts;
     * removeVapAnim pauses all four.
     */
    private VapPlayManager mSorStyleVapViewManager;
    private VapPlayManager mSorReceiverOneVapViewManager;
    private VapPlayManager mSorReceiverTwoVapViewManager;
    private VapPlayManager mBigVapViewManager;

    /**
     * Combo count for the current own gift. It is reset to 1 when any row starts sliding in, and
     * onLianJIEvent stops raising it once it reaches 66.
     */
    private int mCount = 1;
    private float mTimeOffset = 0;
    /**
     * Time of the last accepted combo tap; onVideoComplete compares it with the current time to
     * choose between replaying and sliding out.
     */
    private long onLianJiEventTIme;
    private FusionGiftView mFusionGiftView; //融合礼物View
    public Timer mAnimScheduleTimer;
    private AnimTimerTask mAnimTimerTask;
    public SendGiftEntity mFirstGift;    //视图1的礼物
    private SendGiftEntity mSecondGift;    //视图2的礼物
    /**
     * Set by onLianJIEvent while scheduling the combo timer; cancelSchdule sets it back to false.
     */
    public boolean isSchdule = false;
    /**
     * Message codes handled by MyHandler: ask the activity's task queue to continue, or hide the
     * close button.
     */
    public static final int WHAT_NOTIFY = 0;
    public static final int WHAT_CLOSE_VISIBLE = 1;
    private MyHandler handler;
    private GiftTasks mAnimTasks;
    /**
     * Combo numbers waiting to be drawn; onLianJIEvent appends them and AnimTimerTask removes one
     * per tick from the head.
     */
    private volatile ArrayList<Integer> mAnimCounts = new ArrayList<>();

    /**
     * Slot occupancy flags that playNextAnim checks before it takes a task. isSelfSend blocks the
     * whole queue while an own gift is in progress.
     */
    private volatile boolean isHasBigAnim = false;
    private volatile boolean isHasSmallFirstAnim = false;
    private volatile boolean isHasSmallSecondAnim = false;
    private volatile boolean isHasSelfAnim = false;
    private volatile boolean isSelfSend = false;
    /**
     * The play runnable most recently posted by scheduleSelfPlay, kept so it can be removed before
     * it runs.
     */
    private Runnable mPendingSelfPlayRunnable;

    /**
     * Holds the activity through a WeakReference, so queued messages do not keep it reachable.
     * WHAT_NOTIFY calls notifyTask on the activity's own mAnimTasks field, not on this layout's
     * field.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BaseLiveVideoActivity> mActivty;
        private ImageView iv_gift_close;

        private MyHandler(BaseLiveVideoActivity mActivty) {
            this.mActivty = new WeakReference<>(mActivty);
        }

        private void setGiftCloseView(ImageView iv_gift_close) {
            this.iv_gift_close = iv_gift_close;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the activity has been collected this is null, and WHAT_NOTIFY is then dropped
            // silently.
            BaseLiveVideoActivity activity = mActivty.get();
            switch (msg.what) {
                case WHAT_NOTIFY:
                    if (activity != null) {
                        activity.mAnimTasks.notifyTask();
                    }
                    break;
                case WHAT_CLOSE_VISIBLE:
                    if (iv_gift_close != null) {
                        iv_gift_close.setVisibility(GONE);
                    }
                    break;
            }
        }
    }


    public PerformGiftVerticalLayout(Context context) {
        this(context, null);
    }

    public PerformGiftVerticalLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PerformGiftVerticalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this view, binds the children and registers this view as the
     * animation listener. The handler exists only when the host activity is a
     * BaseLiveVideoActivity; otherwise it stays null and every handler message in this class is
     * skipped.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_perform_vertical_anim_item, this);
        initView();
        animationUtils = new AnimationUtils();
        animationUtils.listener = this;
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            handler = new MyHandler(((BaseLiveVideoActivity) Utils.scanForActivity(getContext())));
            handler.setGiftCloseView(iv_gift_close);
        }
    }

    private void initView() {
        llSenderReceiverRoot = findViewById(R.id.ll_sender_receiver_root);

        rlSendLayout = findViewById(R.id.rl_send_layout);
        sorStyleView = findViewById(R.id.sor_style_view);
        frAnimSendLayout = findViewById(R.id.fr_anim_send_layout);
        frAnimBigLayout = findViewById(R.id.fr_anim_big_layout);

        rlReceiverOneLayout = findViewById(R.id.rl_receiver_one_layout);
        sorReceiverOneStyleView = findViewById(R.id.sor_receiver_one_style_view);
        frReceiverAnimOneLayout = findViewById(R.id.fr_receiver_anim_one_layout);
        rlReceiverTwoLayout = findViewById(R.id.rl_receiver_two_layout);
        sorReceiverTwoStyleView = findViewById(R.id.sor_receiver_two_style_view);
        frReceiverAnimTwoLayout = findViewById(R.id.fr_receiver_anim_two_layout);
        iv_gift_close = findViewById(R.id.iv_gift_close);
        mFusionGiftView = findViewById(R.id.mFusionGiftView);

        // Closing pauses every player and clears the big and self flags, which stop playNextAnim
        // from proceeding. The small-row flags are left as they are. The queue is then asked to
        // continue.
        iv_gift_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeVapAnim();
                isHasBigAnim = false;
                isHasSelfAnim = false;
                isSelfSend = false;
                if (handler != null) {
                    handler.sendEmptyMessage(WHAT_NOTIFY);
                }
                iv_gift_close.setVisibility(GONE);

                reportCloseClick();
            }
        });

    }

    /**
     * Checks getContext() itself rather than the activity found by scanForActivity, so the report
     * is sent only when the context is the LiveVideoActivity directly.
     */
    private void reportCloseClick() {
        // 礼物关闭
        Logcat.i("=============", "reportCloseClick");
        if (getContext() instanceof LiveVideoActivity) {
            ((LiveVideoActivity) getContext()).reportHumanAnimClosButtonClick();
        }
    }

    public void setAnimTask(GiftTasks giftTasks) {
        mAnimTasks = giftTasks;
    }

    /**
     * Stops the combo timer and drops both references. It can be called when nothing is scheduled,
     * because each object is checked for null.
     */
    public void cancelSchdule() {
        isSchdule = false;
        if (mAnimTimerTask != null) {
            mAnimTimerTask.cancel();
        }
        if (mAnimScheduleTimer != null) {
            mAnimScheduleTimer.cancel();
            mAnimScheduleTimer.purge();
        }
        mAnimTimerTask = null;
        mAnimScheduleTimer = null;
    }

    /**
     * 发送礼物
     */
    public void sendGiftBySelf(SendGiftEntity gift) {
        // Set first so that queued gifts wait in playNextAnim until this gift's slide-out ends or
        // the page is closed.
        isSelfSend = true;
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            BaseLiveVideoActivity activity = ((BaseLiveVideoActivity) Utils.scanForActivity(getContext()));
            // The combo button is disabled first. If the previous own gift was a combo gift from
            // the current user and still showing, its accumulated mCount is submitted before
            // mCount is reset below.
            activity.onDoubleHitEnable(false, "" + mCount);
            if (isHasSelfAnim && mFirstGift != null && mFirstGift.isDoubleClick() && TextUtils.equals(mFirstGift.getUid(), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))) {
                activity.sendGiftToService("" + mCount);
            }
        }

        // Clears every slot for the new gift: all players are paused, all rows are hidden, the
        // count display goes back to 1, and only isHasSelfAnim stays set.
        removeVapAnim();
        sorReceiverOneStyleView.setVisibility(GONE);
        sorReceiverTwoStyleView.setVisibility(GONE);
        Logcat.e("播放礼物", "sendGiftBySelf ,隐藏");
        mFusionGiftView.setVisibility(GONE);
        sorStyleView.setVisibility(GONE);
        sorStyleView.resetCountRes(1);
        isHasBigAnim = false;
        isHasSmallSecondAnim = false;
        isHasSmallFirstAnim = false;
        isHasSelfAnim = true;
        mAnimCounts.clear();

        mCount = 1;
        mFirstGift = gift;

        // Fusion gifts (isNeedShowClose) skip the server call here. A non-combo gift is submitted
        // at once with count 1. A combo gift only enables the combo button; its total is submitted
        // later, at video end, at the 66 cap, on a refused tap or on close.
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity && !gift.isNeedShowClose()) {
            BaseLiveVideoActivity activity = ((BaseLiveVideoActivity) Utils.scanForActivity(getContext()));
            if (!gift.isDoubleClick()) {
                activity.sendGiftToService("" + mCount);
            } else {
                activity.onDoubleHitEnable(true, "" + mCount);
            }
        }

        // With use mode "2", no slide-in is posted here, although the gift is still stored in
        // mFirstGift.
        if (!"2".equals(gift.getUseMode())) {
            // The slide-in runs 200 ms later. A second send within that window replaces the
            // pending play, because scheduleSelfPlay removes the earlier runnable.
            scheduleSelfPlay(() -> {
                if (gift.isNeedShowClose()) {
                    mFusionGiftView.setVisibility(VISIBLE);
                    animationUtils.animateViewIn(mFusionGiftView, gift);
                } else {
                    sorStyleView.setVisibility(VISIBLE);
                    Logcat.e("播放礼物", "animateViewIn ,显示");
                    animationUtils.animateViewIn(sorStyleView, gift);
                }
            });
        }
    }

    /**
     * Posts a sender-row slide-in for whatever mFirstGift currently holds, with the same 200 ms
     * delay and the same replacement rule.
     */
    public void startActivityGift(){

        scheduleSelfPlay(() -> {
            sorStyleView.setVisibility(VISIBLE);
            animationUtils.animateViewIn(sorStyleView, mFirstGift);
        });

    }

    /**
     * Keeps at most one pending self play on the main handler.
     */
    private void scheduleSelfPlay(Runnable play) {
        cancelPendingSelfPlay();
        mPendingSelfPlayRunnable = play;
        Dispatcher.getMainHandler().postDelayed(mPendingSelfPlayRunnable, 200);
    }

    private void cancelPendingSelfPlay() {
        if (mPendingSelfPlayRunnable != null) {
            Dispatcher.getMainHandler().removeCallbacks(mPendingSelfPlayRunnable);
            mPendingSelfPlayRunnable = null;
        }
    }

    @Override
    public void playNextAnim() {
        // Self-sent gifts take priority. Queued gifts wait until isSelfSend is cleared in
        // onAnimationOutEnd, the close button, outPage or the landscape branch of
        // onConfigurationChanged.
        if (isSelfSend) {
            return;
        }
        // Only peeks, so a task that cannot play yet stays at the head of the queue.
        SendGiftEntity entity = mAnimTasks.peekFirst();
        if (entity == null) {
            return;
        }
        // A big gift needs both receiver rows to be free; a small gift only needs no big gift to
        // be playing.
        if (entity.isBigAnim()) {
            if (isHasSmallFirstAnim || isHasSmallSecondAnim) {
                return;
            }
        } else {
            if (isHasBigAnim) {
                return;
            }
        }
        // A missing video file ends this attempt without taking the task. WHAT_NOTIFY asks the
        // activity's queue to notify again.
        String animMp4Dest = entity.getAnimMp4Dest();
        File animMp4File = new File(animMp4Dest);
        if (!animMp4File.exists()) {
            if (handler != null) {
                handler.sendEmptyMessage(WHAT_NOTIFY);
            }
            return;
        }
        // A big queued gift slides in through the first receiver row view; playLotteteAnimation
        // then renders it in the big area.
        if (entity.isBigAnim()) {
            if (!isHasBigAnim && !isHasSmallFirstAnim && !isHasSmallSecondAnim) {
                mFirstGift = mAnimTasks.getFirstTask();
                isHasBigAnim = true;
                animationUtils.animateViewIn(sorReceiverOneStyleView, mFirstGift);
            }
        } else {
            // A single call can fill both rows: row one takes the head task, then row two examines
            // the next one.
            if (!isHasBigAnim) {
                if (!isHasSmallFirstAnim) {
                    mFirstGift = mAnimTasks.getFirstTask();
                    isHasSmallFirstAnim = true;
                    animationUtils.animateViewIn(sorReceiverOneStyleView, mFirstGift);
                }
                // Row two gate: when the talk fragment is hidden, a gift aimed at someone other
                // than the logged-in user does not take row two. When nobody is logged in, row two
                // is used only while the talk fragment shows.
                if (!isHasSmallSecondAnim) {
                    SendGiftEntity entity1 = mAnimTasks.peekFirst();
                    if (entity1 != null) {
                        boolean talkFragmentShow = ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).isTalkFragmentShow();
                        if (SSPreference.getInstance().isLogin()) {
                            if (!TextUtils.equals(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), entity1.getTargetId())) {
                                if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                                    if (!talkFragmentShow) {
                                        return;
                                    }
                                }
                            }
                        } else {
                            if (!talkFragmentShow) {
                                return;
                            }
                        }

                    }
                    // A big gift next in line is not put into row two; it waits until both rows
                    // are free.
                    if (entity1 != null && entity1.isBigAnim()) {
                        return;
                    }

                    // The queue can be empty at this point, so a null result leaves row two idle.
                    SendGiftEntity firstTask = mAnimTasks.getFirstTask();
                    if (firstTask != null) {
                        mSecondGift = firstTask;
                        isHasSmallSecondAnim = true;
                        animationUtils.animateViewIn(sorReceiverTwoStyleView, mSecondGift);
                    }
                }
            }
        }
    }

    /**
     * 连击事件
     */
    public void onLianJIEvent() {
        // Combo cap: mCount starts at 1, so 65 accepted taps bring it to 66. The next tap ends the
        // combo, disables the button and submits "66".
        if (mCount >= 66) {
            if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                mFirstGift.setDoubleClick(false);
                BaseLiveVideoActivity activity = ((BaseLiveVideoActivity) Utils.scanForActivity(getContext()));
                activity.onDoubleHitEnable(false, "" + mCount);
                activity.sendGiftToService("" + mCount);
            }
            return;
        }
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            // The activity is asked whether count mCount + 1 is allowed. If it refuses, the
            // current count is submitted and the gift stops being a combo gift.
            boolean isSend = ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).enableDoubleHit("" + (mCount + 1));
            if (!isSend) {
                ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).sendGiftToService("" + mCount);
                mFirstGift.setDoubleClick(false);
                return;
            }
        }
        // Example: with mCount at 3, a tap makes it 4, queues 4 for display and records the tap
        // time used by onVideoComplete.
        mCount++;
        mAnimCounts.add(mCount);
        onLianJiEventTIme = System.currentTimeMillis();
        // cancelSchdule drops any earlier timer before a new one fires every SCHDULE_TIME_OFFSET
        // ms, starting immediately.
        if (!isSchdule) {
            isSchdule = true;
            cancelSchdule();
            mAnimScheduleTimer = new Timer();
            mAnimTimerTask = new AnimTimerTask();
            mAnimScheduleTimer.schedule(mAnimTimerTask, 0, SCHDULE_TIME_OFFSET);
        }
    }

    /**
     * Combo timer period in milliseconds.
     */
    public static final int SCHDULE_TIME_OFFSET = 20;

    /**
     * Runs on the Timer thread and posts to the UI thread. Each tick draws at most one queued
     * count with animateMax. An empty list makes a tick do nothing, and the timer keeps running
     * until cancelSchdule.
     */
    public class AnimTimerTask extends TimerTask {
        @Override
        public void run() {
            Utils.scanForActivity(getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mAnimCounts.size() > 0) {
                        Integer integer = mAnimCounts.remove(0);
                        sorStyleView.resetCountRes(integer);
                        animationUtils.animateMax(sorStyleView.getCountView());
                    }
                }
            });
        }
    }

    /**
     * A selected team entity takes precedence. Otherwise a dialog choice of "host" or "guest" maps
     * to the match's home or guest team id. Any other case returns an empty string.
     */
    private String getTargetId() {
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            BaseLiveVideoActivity activity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());

            if (activity.mSelectTeamEntity != null) {
                return activity.mSelectTeamEntity.getTeamTeamId();
            } else if (!TextUtils.isEmpty(activity.mDialogSelectTeam) && activity.matchBaseInfo != null) {
                if (TextUtils.equals(activity.mDialogSelectTeam, "host")) {
                    return activity.matchBaseInfo.homeTeamId;
                } else if (TextUtils.equals(activity.mDialogSelectTeam, "guest")) {
                    return activity.matchBaseInfo.guestTeamId;
                }
            }
        }
        return "";
    }


    /**
     * Chooses a speed string by queue size: Greater100 from 100 tasks, Equal50_100 from 50,
     * otherwise Less50. An empty string falls through to the next rule; for example, 120 tasks
     * with Greater100 empty use Equal50_100. Without usable data the speed is 1. A non-numeric
     * string makes Float.valueOf throw, and nothing here catches it.
     */
    private float getPlaySpeed() {

        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            BaseLiveVideoActivity liveVideoActivity1 = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
            GIftAllEntity mGiftAllEntity = liveVideoActivity1.mGiftAllEntity;
            if (mGiftAllEntity != null && mGiftAllEntity.getRetData() != null) {
                GIftAllEntity.RetDataBean.PlayBackSpeedBean playBackSpeedBean = mGiftAllEntity.getRetData().getPlayBackSpeed();
                if (playBackSpeedBean != null) {
                    if (mAnimTasks != null) {
                        if (mAnimTasks.allTaskSize() >= 100 && !TextUtils.isEmpty(playBackSpeedBean.Greater100)) {//队列不小于100
                            return Float.valueOf(playBackSpeedBean.Greater100);
                        } else if (mAnimTasks.allTaskSize() >= 50 && !TextUtils.isEmpty(playBackSpeedBean.Equal50_100)) {//队列不小于50，小于100
                            return Float.valueOf(playBackSpeedBean.Equal50_100);
                        } else if (!TextUtils.isEmpty(playBackSpeedBean.Less50)) {//队列小于50
                            return Float.valueOf(playBackSpeedBean.Less50);
                        }
                    }
                }
            }
        }
        return 1;
    }

    /**
     * Starts the VAP effect that belongs to the target row and marks that slot busy. Exceptions
     * are printed and swallowed, leaving any flags already set as they are.
     */
    public void playLotteteAnimation(View target, SendGiftEntity gift) {
        try {
            if (!gift.isNeedShowClose()) {
                iv_gift_close.setVisibility(GONE);
            }
            // Every big gift plays in frAnimBigLayout, whichever row view slid it in.
            if (gift.isBigAnim()) {
                Logcat.e("播放礼物", "大动画");
                if (mBigVapViewManager == null) {
                    mBigVapViewManager = new VapPlayManager(getContext(), frAnimBigLayout);
                }
                frAnimBigLayout.setVisibility(VISIBLE);

                isHasBigAnim = true;
                // An own big gift of target type "01" also posts a "big_anim_call" event that
                // carries the target id.
                if (TextUtils.equals(gift.getTargetType(), "01") && target == sorStyleView) {
                    EventBus.getDefault().post(new MessageEvent("big_anim_call", 0, gift.getTargetId()));
                }
                // A gift with a close button plays only from the fusion view, after the fusion
                // card has shown for getFusionCardTime seconds (3 gives 3000 ms). The close button
                // then appears and the card is hidden.
                if (gift.isNeedShowClose()) {
                    if (target == mFusionGiftView) {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iv_gift_close.setVisibility(VISIBLE);
                                target.setVisibility(GONE);
                                vapPlay(mBigVapViewManager, target, gift);
                            }
                        }, gift.getFusionCardTime() * 1000L);
                    }
                } else {
                    vapPlay(mBigVapViewManager, target, gift);
                }

            } else {
                // A small gift picks the player that belongs to its row view. A target that
                // matches none of the three rows plays nothing.
                if (target == sorStyleView) {
                    Logcat.e("播放礼物", "sorStyleView");
                    if (mSorStyleVapViewManager == null) {
                        mSorStyleVapViewManager = new VapPlayManager(getContext(), frAnimSendLayout);
                    }

                    frAnimSendLayout.setVisibility(VISIBLE);
                    isHasSelfAnim = true;
                    vapPlay(mSorStyleVapViewManager, target, gift);
                } else if (target == sorReceiverOneStyleView) {
                    Logcat.e("播放礼物", "sorReceiverOneStyleView");
                    if (mSorReceiverOneVapViewManager == null) {
                        mSorReceiverOneVapViewManager = new VapPlayManager(getContext(), frReceiverAnimOneLayout);
                    }
                    frReceiverAnimOneLayout.setVisibility(VISIBLE);

                    isHasSmallFirstAnim = true;
                    vapPlay(mSorReceiverOneVapViewManager, target, gift);
                } else if (target == sorReceiverTwoStyleView) {
                    Logcat.e("播放礼物", "sorReceiverTwoStyleView");
                    if (mSorReceiverTwoVapViewManager == null) {
                        mSorReceiverTwoVapViewManager = new VapPlayManager(getContext(), frReceiverAnimTwoLayout);
                    }
                    frReceiverAnimTwoLayout.setVisibility(VISIBLE);

                    isHasSmallSecondAnim = true;
                    vapPlay(mSorReceiverTwoVapViewManager, target, gift);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For a fusion target, the overlay image path is the second gift directory plus "/" + id +
     * ".png" (for example dir/abc.png); otherwise it is empty. Each call replaces the player's
     * listener with one bound to this target and gift.
     */
    public void vapPlay(VapPlayManager mVapViewManager, View target, SendGiftEntity gift) {
        if (mVapViewManager != null) {
            Logcat.e("播放礼物", "mVapViewManager=" + mVapViewManager.toString());
            String fusionTargetId = gift.getFusionTargetId();

            String fusionImagePath = "";
            if (!TextUtils.isEmpty(fusionTargetId)) {
                fusionImagePath = gift.getSeconndGiftPath() + "/" + fusionTargetId + ".png";
            }
            mVapViewManager.play(gift.getAnimMp4Dest(), fusionImagePath);

            mVapViewManager.setVapPlayListener(new VapPlayListener() {
                @Override
                public void onVideoStart() {
                    Logcat.e("播放礼物", "onVideoStart");

                }

                @Override
                public void onVideoComplete() {
                    Logcat.e("播放礼物", "onVideoComplete");
                    Utils.scanForActivity(getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If a combo tap came within 500 ms, the same video replays. Otherwise
                            // the row slides out, the combo button is disabled, and an own combo
                            // gift from the current user has its mCount submitted.
                            if (System.currentTimeMillis() - onLianJiEventTIme < 500) {//500毫秒以内的连击视为连击
                                isHasSelfAnim = true;
                                playLotteteAnimation(target, gift);
                            } else {
                                animationUtils.animateViewOut(target, true, gift);
                                if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                                    BaseLiveVideoActivity activity = ((BaseLiveVideoActivity) Utils.scanForActivity(getContext()));
                                    activity.onDoubleHitEnable(false, "" + mCount);
                                    if (target == sorStyleView) {

                                        if (gift.isDoubleClick() && TextUtils.equals(gift.getUid(), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))) {
                                            activity.sendGiftToService("" + mCount);
                                        }
                                    }
                                }
                            }
                        }
                    });
                }

                @Override
                public void onVideoDestroy() {
                    // Hidden through the handler, because this callback may not run on the UI
                    // thread.
                    Logcat.e("播放礼物", "onVideoDestroy");
                    if (handler != null) {
                        handler.sendEmptyMessage(WHAT_CLOSE_VISIBLE);
                    }
                }

                @Override
                public void onFailed() {
                    // The cached video is deleted, so the next playNextAnim on a task with this
                    // path finds no file and skips it.
                    Logcat.e("播放礼物", "onFailed");
                    if (handler != null) {
                        handler.sendEmptyMessage(WHAT_CLOSE_VISIBLE);
                    }
                    SSFile.deleteFile(gift.getAnimMp4Dest());
                }
            });
        }

    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait resumes the queue and shows the layout. Landscape tears everything down the
        // same way outPage does.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mAnimTasks.notifyTask();
            setVisibility(VISIBLE);
        } else {
            cancelPendingSelfPlay();
            // Must run before mCount is reset, so that a pending combo total is still submitted.
            checkIsHasSelfAnim(true);
            mCount = 1;
            cancelSchdule();
            removeVapAnim();
            mFusionGiftView.setVisibility(GONE);
            sorStyleView.setVisibility(GONE);
            sorReceiverOneStyleView.setVisibility(GONE);
            sorReceiverTwoStyleView.setVisibility(GONE);
            setVisibility(GONE);

            isHasSmallSecondAnim = false;
            isHasSmallFirstAnim = false;
            isHasSelfAnim = false;
            isHasBigAnim = false;
            isSelfSend = false;
        }
    }

    /**
     * Shows the layout again and lets the queue continue after outPage.
     */
    public void inPage() {
        mAnimTasks.notifyTask();
        setVisibility(VISIBLE);
    }

    /**
     * This matches the landscape branch: it drops the delayed self play and clears isSelfSend,
     * so the queue can resume on inPage.
     */
    public void outPage() {
        cancelPendingSelfPlay();
        // As in the landscape branch, the pending combo is submitted before mCount returns to 1.
        checkIsHasSelfAnim(true);
        mCount = 1;
        cancelSchdule();
        removeVapAnim();
        mFusionGiftView.setVisibility(GONE);
        sorStyleView.setVisibility(GONE);
        sorReceiverOneStyleView.setVisibility(GONE);
        sorReceiverTwoStyleView.setVisibility(GONE);
        setVisibility(GONE);

        isHasSmallSecondAnim = false;
        isHasSmallFirstAnim = false;
        isHasSelfAnim = false;
        isHasBigAnim = false;
        isSelfSend = false;
    }

    /**
     * Acts only when the first child is a LottieAnimationView. Such a view is stopped if it is
     * animating, and then all children are removed; any other first child leaves the group
     * unchanged.
     */
    public void removeLottieViews(ViewGroup viewGroup) {
        if (viewGroup.getChildCount() > 0) {
            View childView = viewGroup.getChildAt(0);
            if (childView instanceof LottieAnimationView) {
                LottieAnimationView lottieAnimationView = (LottieAnimationView) childView;
                if (lottieAnimationView.isAnimating()) {
                    lottieAnimationView.pauseAnimation();
                    lottieAnimationView.cancelAnimation();
                    lottieAnimationView.clearAnimation();
                }
                viewGroup.removeAllViews();
            }
        }
    }

    /**
     * Stops the combo timer so that it no longer posts work for a detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelSchdule();
    }

    /**
     * True only when the group has exactly one child, that child is an AnimView, and it is
     * running.
     */
    public boolean isHasChild(ViewGroup viewGroup) {
        if (viewGroup.getChildCount() == 1) {
            if (viewGroup.getChildAt(0) instanceof AnimView) {
                AnimView animView = (AnimView) viewGroup.getChildAt(0);
                return animView.isRunning();
            }
        }
        return false;
    }

    /**
     * The video starts once the slide-in ends. The combo button is enabled only for combo gifts.
     */
    @Override
    public void onAnimationInEnd(View target, SendGiftEntity gift) {
        playLotteteAnimation(target, gift);
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            if (gift.isDoubleClick()) {
                ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).onDoubleHitEnable(true, "" + mCount);
            } else {
                ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).onDoubleHitEnable(false, "" + mCount);
            }
        }
    }

    /**
     * Frees the slot that matches the target. Ending the sender row or the fusion view clears
     * isSelfSend and both small flags, which unblocks playNextAnim. The queue is notified in every
     * case.
     */
    @Override
    public void onAnimationOutEnd(View target, SendGiftEntity gift) {
        if (gift.isBigAnim()) {
            removeLottieViews(frAnimBigLayout);
            isHasBigAnim = false;
            if (target == sorStyleView) {
                isHasSelfAnim = false;
                isSelfSend = false;
                isHasSmallFirstAnim = false;
                isHasSmallSecondAnim = false;
            } else if (target == mFusionGiftView) {
                isHasSelfAnim = false;
                isSelfSend = false;
                isHasSmallFirstAnim = false;
                isHasSmallSecondAnim = false;
            } else if (target == sorReceiverOneStyleView) {
                isHasSmallFirstAnim = false;
            } else if (target == sorReceiverTwoStyleView) {
                isHasSmallSecondAnim = false;
            }
        } else {
            if (target == sorStyleView) {
                removeLottieViews(frAnimSendLayout);
                isHasSelfAnim = false;
                isSelfSend = false;
                isHasSmallFirstAnim = false;
                isHasSmallSecondAnim = false;
                sorStyleView.resetCountRes(1);
            } else if (target == mFusionGiftView) {
                removeLottieViews(frAnimSendLayout);
                isHasSelfAnim = false;
                isSelfSend = false;
                isHasSmallFirstAnim = false;
                isHasSmallSecondAnim = false;
                sorStyleView.resetCountRes(1);
            } else if (target == sorReceiverOneStyleView) {
                removeLottieViews(frReceiverAnimOneLayout);
                isHasSmallFirstAnim = false;
            } else if (target == sorReceiverTwoStyleView) {
                removeLottieViews(frReceiverAnimTwoLayout);
                isHasSmallSecondAnim = false;
            }
        }
        mAnimTasks.notifyTask();
    }

    /**
     * mCount is reset for every target, including the receiver rows. The sender, fusion and first
     * receiver rows bind mFirstGift rather than the passed gift.
     */
    @Override
    public void onAnimationInStart(View target, SendGiftEntity gift) {
        mCount = 1;
        if (gift.isBigAnim()) {
            isHasBigAnim = true;
        }

        if (target == sorStyleView) {
            sorStyleView.setSendData(mFirstGift);
            isHasSelfAnim = true;
            Logcat.e("播放礼物", "onAnimationInStart ,显示");
            sorStyleView.setVisibility(VISIBLE);
        } else if (target == mFusionGiftView) {
            mFusionGiftView.setSendData(mFirstGift);
            isHasSelfAnim = true;
            Logcat.e("播放礼物", "onAnimationInStart ,显示");
            // The fusion card is visible only when the gift asks for it; the big video still
            // follows.
            if (gift.isShowFusionCard()) {
                mFusionGiftView.setVisibility(VISIBLE);
            } else {
                mFusionGiftView.setVisibility(GONE);
            }
        } else if (target == sorReceiverOneStyleView) {
            sorReceiverOneStyleView.setSendData(mFirstGift);
            isHasSmallFirstAnim = true;
            sorReceiverOneStyleView.setVisibility(VISIBLE);
        } else {
            sorReceiverTwoStyleView.setSendData(mSecondGift);
            isHasSmallSecondAnim = true;
            sorReceiverTwoStyleView.setVisibility(VISIBLE);
        }
    }

    /**
     * Ending a gift stops the combo timer. The fusion view is hidden at once; the other rows stay
     * visible while they slide out.
     */
    @Override
    public void onAnimationOutStart(View target, SendGiftEntity gift) {
        cancelSchdule();
        if (target == mFusionGiftView) {
            target.setVisibility(GONE);
        } else {
            target.setVisibility(VISIBLE);
        }
    }

    /**
     * Acts only when isClose is true and an own gift is showing. It removes the Lottie child of
     * the matching container and hides the sender row. A combo gift then submits its total, for
     * example "7" after six accepted taps, and mCount returns to 1.
     */
    public void checkIsHasSelfAnim(boolean isClose) {
        if (isClose && isHasSelfAnim) {
            if (mFirstGift != null) {
                if (mFirstGift.isBigAnim()) {
                    removeLottieViews(frAnimBigLayout);
                } else {
                    removeLottieViews(frAnimSendLayout);
                }
                isHasSelfAnim = false;
                sorStyleView.setVisibility(GONE);
                if (mFirstGift.isDoubleClick()) {
                    mFirstGift.setDoubleClick(false);
                    if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                        BaseLiveVideoActivity activity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());

                        activity.onDoubleHitEnable(false, "" + mCount);
                        activity.sendGiftToService("" + mCount);
                    }
                    mCount = 1;
                }
            }
        }
    }

    /**
     * 暂停所有礼物特效播放
     */
    public void removeVapAnim() {
        if (mSorStyleVapViewManager != null) {
            mSorStyleVapViewManager.pause();
        }
        if (mSorReceiverOneVapViewManager != null) {
            mSorReceiverOneVapViewManager.pause();
        }
        if (mSorReceiverTwoVapViewManager != null) {
            mSorReceiverTwoVapViewManager.pause();
        }
        if (mBigVapViewManager != null) {
            mBigVapViewManager.pause();
        }
    }
}
