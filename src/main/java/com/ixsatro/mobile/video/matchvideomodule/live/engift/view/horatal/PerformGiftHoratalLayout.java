/*
 * Shows landscape gift animations for a live video screen: the viewer's own gift (sorStyleView, or
 * mFusionGiftView for gifts that show a close button) and gifts taken from a shared GiftTasks
 * queue (sorReceiverOneStyleView), each with a VAP mp4 played into its own container layout. A
 * gift slides in through AnimationUtils; onAnimationInStart binds its data, onAnimationInEnd
 * starts the video through playLotteteAnimation and vapPlay, video completion slides it out, and
 * onAnimationOutEnd clears state and calls notifyTask on the queue. Four volatile flags
 * (isHasBigAnim, isHasSmallFirstAnim, isHasSelfAnim, isSelfSend) decide whether playNextAnim may
 * start another queued gift. Combo taps raise mCount, and a 20 ms Timer shows each new count on
 * the UI thread. setAnimTask must run before the queue callbacks or a landscape switch, because
 * those use mAnimTasks without a null check.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.view.horatal;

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
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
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
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.FoldAdapterUIManager;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;
import com.tencent.qgame.animplayer.AnimView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the queue's play-next listener and as the AnimationUtils listener for slide-in and
 * slide-out events on all three gift views.
 */
public class PerformGiftHoratalLayout extends FrameLayout implements GiftTasks.OnPlayNextAnimListener, AnimationUtils.OnAnimationEndListener {


    public static final int SCHDULE_TIME_OFFSET = 20;
    /**
     * Message codes handled by MyHandler: WHAT_NOTIFY asks the activity's task queue to continue,
     * and WHAT_CLOSE_VISIBLE hides the close button.
     */
    public static final int WHAT_NOTIFY = 0x00;
    public static final int WHAT_CLOSE_VISIBLE = 0x01;
    /**
     * Smallest screen width seen so far, in px, used as the height of the big animation container;
     * 0 means not measured yet.
     */
    private int sW;

    /**
     * Static, and holds the activity only weakly, so queued messages do not keep the activity
     * alive. It uses the looper of the thread that builds this view, because it is created without
     * an explicit looper.
     */
    private static class MyHandler extends Handler{
        private final WeakReference<BaseLiveVideoActivity> mActivty;
        /**
         * Set once after construction through setGiftCloseView; until then WHAT_CLOSE_VISIBLE does
         * nothing.
         */
        private ImageView iv_gift_h_close;
        private MyHandler(BaseLiveVideoActivity activity){
            this.mActivty = new WeakReference<BaseLiveVideoActivity>(activity);
        }
        private void setGiftCloseView(ImageView iv_gift_h_close){
            this.iv_gift_h_close = iv_gift_h_close;
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseLiveVideoActivity activity = mActivty.get();
            switch (msg.what) {
                case WHAT_NOTIFY:
                    // The activity may already be collected, in which case the notify is dropped.
                    if(activity != null)
                    activity.mAnimTasks.notifyTask();
                    break;
                case WHAT_CLOSE_VISIBLE:
                    if(iv_gift_h_close != null)
                    iv_gift_h_close.setVisibility(GONE);
                    break;
            }
        }
    }
    /**
     * Stays null when the host activity is not a BaseLiveVideoActivity, so every use checks for
     * null first.
     */
    private MyHandler handler;
    private RelativeLayout llSenderReceiverRoot;
    private RelativeLayout rlSendLayout;
    private RelativeLayout rlReceiverOneLayout;

    /**
     * Containers that VAP players draw into: the viewer's own small gift, big gifts, and queued
     * small gifts, in that order.
     */
    public LinearLayout frAnimSendLayout;
    private LinearLayout frAnimBigLayout;
    private LinearLayout frReceiverAnimOneLayout;

    private GiftTasks mAnimTasks;

    /**
     * Card view for the viewer's own gift; its count view is refreshed by AnimTimerTask during a
     * combo.
     */
    private SelfGiftLayout sorStyleView;
    private OthersGiftLayout sorReceiverOneStyleView;

    private AnimationUtils animationUtils;
    /**
     * Current combo count. It starts at 1 for each new gift, and onLianJIEvent stops raising it
     * once it reaches 66.
     */
    private int mCount = 1;
    private float mTimeOffset = 0.0F;
    /**
     * Players are created lazily, one per container, the first time playLotteteAnimation needs
     * them, and are reused after that.
     */
    private VapPlayManager mSorStyleVapViewManager;
    private VapPlayManager mSorReceiverOneVapViewManager;
    private VapPlayManager mSorReceiverTwoVapViewManager;
    private VapPlayManager mBigVapViewManager;
    /**
     * Runs AnimTimerTask every 20 ms while a combo is active; cancelSchdule tears it down.
     */
    public Timer mAnimScheduleTimer;
    private AnimTimerTask mAnimTimerTask;

    /**
     * Cache folder for one gift id, under "/ixsatro/anchorGift/<giftId>/" in the app cache.
     */
    private String getSecondGiftPath(String giftId) {
        return SSFile.getCachePath(SSApplication.getInstance(), "/ixsatro/anchorGift/" + giftId + "/");
    }

    /**
     * Appends the file name to the folder, e.g. gift id "12" gives getSecondGiftPath("12")
     * followed by "vap.mp4".
     */
    private String getSecondGifMp4Path(String giftId) {
        return getSecondGiftPath(giftId) + "vap.mp4";
    }

    public PerformGiftHoratalLayout(Context context) {
        this(context, null);
    }

    public PerformGiftHoratalLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PerformGiftHoratalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout and finds its views before the handler is created, because
     * setGiftCloseView needs iv_gift_h_close, which initView assigns.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_perform_horantal_anim_item, this);
        initView();
        // Fixed top inset of 71 dp, converted to pixels for this device.
        setPadding(0, ScreenUtils.dip2px(getContext(), 71), 0, 0);
        animationUtils = new AnimationUtils();
        animationUtils.listener = PerformGiftHoratalLayout.this;
        if(Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            handler = new MyHandler((BaseLiveVideoActivity) Utils.scanForActivity(getContext()));
            handler.setGiftCloseView(iv_gift_h_close);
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
        mFusionGiftView = findViewById(R.id.mFusionGiftView);
        iv_gift_h_close = findViewById(R.id.iv_gift_h_close);
        // Close stops every VAP player and clears the big and own-gift flags so the queue may
        // continue, then asks it to notify through the handler; isHasSmallFirstAnim is left as it
        // is.
        iv_gift_h_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                removeVapAnim();
                isHasBigAnim = false;
                isHasSelfAnim = false;
                isSelfSend = false;
                if (handler != null) {
                    handler.sendEmptyMessage(WHAT_NOTIFY);
                }
                iv_gift_h_close.setVisibility(GONE);
            }
        });
        setBigAnimLayout();
    }

    /**
     * Only on devices that are not large screens and that need fold adaptation. Example: the first
     * call sees width 1080, so sW becomes 1080; a later 900 lowers it to 900, and a later 1200
     * leaves it at 900. The cast fails with ClassCastException when the host is not a
     * BaseLiveVideoActivity, and the catch swallows it, so the layout is left unchanged.
     */
    public void setBigAnimLayout() {
        try {
            if (!RSScreenUtils.isLargeScreen &&  FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
                ViewGroup.LayoutParams linearParams = frAnimBigLayout.getLayoutParams();
                int mScreen =  ScreenUtils.getScreenWidth((BaseLiveVideoActivity)  Utils.scanForActivity(getContext()));
                if(sW == 0) {
                    sW = mScreen;
                } else if(mScreen > 0 && mScreen < sW) {
                    sW = mScreen;
                }
                // height follows the smallest known screen width
                linearParams.height = sW;

                frAnimBigLayout.setLayoutParams(linearParams);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Must be called before playNextAnim, onAnimationOutEnd or a landscape configuration change,
     * because all three dereference mAnimTasks.
     */
    public void setAnimTask(GiftTasks animTasks) {
        mAnimTasks = animTasks;
    }

    /**
     * Clears the schedule flag, cancels the task and the timer, and nulls both, so repeated calls
     * do nothing more.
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
     * Gift currently shown, set by sendGiftBySelf for the viewer's own gift and by playNextAnim
     * for queued gifts; onAnimationInStart binds this field, not its parameter.
     */
    public SendGiftEntity mFirstGift;

    /**
     * The one delayed own-gift play that has not run yet, kept so it can be removed again.
     */
    private Runnable mPendingSelfPlayRunnable;

    /**
     * Combo counts waiting to be shown: onLianJIEvent appends them and AnimTimerTask removes them
     * one per tick.
     */
    private volatile ArrayList<Integer> mAnimCounts = new ArrayList<>();

    /**
     * The big animation container is in use.
     */
    private volatile boolean isHasBigAnim = false;
    /**
     * The queued-gift slot (sorReceiverOneStyleView) is in use.
     */
    private volatile boolean isHasSmallFirstAnim = false;
    /**
     * The viewer's own gift card is showing.
     */
    private volatile boolean isHasSelfAnim = false;
    /**
     * Set as soon as the viewer sends; while true, playNextAnim starts nothing from the queue.
     */
    private volatile boolean isSelfSend = false;

    /**
     * Replaces whatever is showing with the viewer's new gift. Combo is disabled first. If an
     * earlier own double-click gift from the current user is still showing, its count is sent
     * before mCount is reset. Players are then paused, views hidden and state reset. A gift
     * without a close button is either sent at once with count 1 or, for double-click gifts, gets
     * the combo button enabled so sending waits for the combo to end.
     */
    public void sendGiftBySelf(final SendGiftEntity firstGift) {
        isSelfSend = true;
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).onDoubleHitEnable(false, mCount + "");
            // This must come before mCount is reset to 1 below, or the earlier combo total would
            // be lost.
            if (isHasSelfAnim) {
                if (mFirstGift != null && mFirstGift.isDoubleClick() && TextUtils.equals(mFirstGift.getUid(), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))) {
                    ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).sendGiftToService(mCount + "");
                }
            }
        }
        removeVapAnim();
        sorReceiverOneStyleView.setVisibility(GONE);
        sorStyleView.setVisibility(GONE);
        sorStyleView.resetCountRes(1);
        isHasBigAnim = false;
        isHasSmallFirstAnim = false;
        isHasSelfAnim = true;
        mAnimCounts.clear();
        mCount = 1;
        mFirstGift = firstGift;
        // Gifts that show a close button are not reported here at all.
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity && !firstGift.isNeedShowClose()) {
            if (!firstGift.isDoubleClick()) {
                ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).sendGiftToService(mCount + "");
            } else {
                ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).onDoubleHitEnable(true, mCount + "");
            }
        }
        // With use mode "2" no animation is scheduled, although all state above has still been
        // reset.
        if (!"2".equals(firstGift.getUseMode())) {
            scheduleSelfPlay(new Runnable() {
                @Override
                public void run() {
                    // Close-button gifts slide in on the fusion card; all others slide in on the
                    // normal own-gift card.
                    if (firstGift.isNeedShowClose()) {
                        mFusionGiftView.setVisibility(VISIBLE);
                        animationUtils.animateViewIn(mFusionGiftView, firstGift);
                    } else {
                        sorStyleView.setVisibility(VISIBLE);
                        animationUtils.animateViewIn(sorStyleView, firstGift);
                    }
                }
            });
        }
    }

    /**
     * Slides mFirstGift in again on the own-gift card after the same 200 ms delay, replacing any
     * play still pending.
     */
    public void startActivityGift() {
        scheduleSelfPlay(new Runnable() {
            @Override
            public void run() {
                sorStyleView.setVisibility(VISIBLE);
                animationUtils.animateViewIn(sorStyleView, mFirstGift);
            }
        });
    }

    // Plays the own gift after 200ms; a newer request replaces a pending one
    private void scheduleSelfPlay(Runnable play) {
        // Removing the earlier runnable first keeps at most one own-gift play pending.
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

    /**
     * Tears everything down, e.g. on a switch to portrait. Pending plays are cancelled, any open
     * combo is sent, the timer and players stop, all cards and this view are hidden, and every
     * flag is cleared.
     */
    public void outPage() {
        cancelPendingSelfPlay();
        // Must run while isHasSelfAnim is still true and before mCount is reset, since it sends
        // the current count only in that case.
        checkIsHasSelfAnim(true);
        mCount = 1;
        cancelSchdule();
        removeVapAnim();
        if (mFusionGiftView != null) {
            mFusionGiftView.setVisibility(GONE);
        }
        if (sorStyleView != null) {
            sorStyleView.setVisibility(GONE);
        }
        if (sorReceiverOneStyleView != null) {
            sorReceiverOneStyleView.setVisibility(GONE);
        }
        setVisibility(GONE);
        isHasSmallFirstAnim = false;
        isHasSelfAnim = false;
        isHasBigAnim = false;
        isSelfSend = false;
    }

    /**
     * Looks for the id in the paid, free, system and VIP gift lists, in that order, and the first
     * matching entry decides. It returns true only when that entry's landscapeShow is "0"; an
     * empty id, missing data, no match or any exception gives false. A true result makes
     * playNextAnim drop the gift.
     */
    public boolean checkLandscapeShow(String giftID) {
        try {
            if (TextUtils.isEmpty(giftID)) {
                return false;
            }
            GIftAllEntity mEntity = SSApplication.mGiftAllEntity;
            if (mEntity == null || mEntity.getRetData() == null) {
                return false;
            }
            List<GIftAllEntity.RetDataBean.GiftDtoBean> mGiftList = mEntity.getRetData().getGiftDto();
            List<GIftAllEntity.RetDataBean.GiftDtoBean> mFreeGiftList = mEntity.getRetData().getGiftFreeDto();
            List<GIftAllEntity.RetDataBean.GiftDtoBean> mSystemGiftList = mEntity.getRetData().getGiftSystemDto();
            List<GIftAllEntity.RetDataBean.GiftDtoBean> mVIPGiftList = mEntity.getRetData().getGiftVipDto();

            // Example: id "7" found here with landscapeShow "1" returns false at once, without
            // looking at the other three lists.
            if (!CommonUtils.isListEmpty(mGiftList)) {
                for (int i = 0; i < mGiftList.size(); i++) {
                    GIftAllEntity.RetDataBean.GiftDtoBean mData = mGiftList.get(i);
                    if (mData != null && giftID.equals(mData.getId())) {
                        if ("0".equals(mData.getLandscapeShow())) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }
            if (!CommonUtils.isListEmpty(mFreeGiftList)) {
                for (int j = 0; j < mFreeGiftList.size(); j++) {
                    GIftAllEntity.RetDataBean.GiftDtoBean mData = mFreeGiftList.get(j);
                    if (mData != null && giftID.equals(mData.getId())) {
                        if ("0".equals(mData.getLandscapeShow())) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }
            if (!CommonUtils.isListEmpty(mSystemGiftList)) {
                for (int k = 0; k < mSystemGiftList.size(); k++) {
                    GIftAllEntity.RetDataBean.GiftDtoBean mData = mSystemGiftList.get(k);
                    if (mData != null && giftID.equals(mData.getId())) {
                        if ("0".equals(mData.getLandscapeShow())) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }
            if (!CommonUtils.isListEmpty(mVIPGiftList)) {
                for (int l = 0; l < mVIPGiftList.size(); l++) {
                    GIftAllEntity.RetDataBean.GiftDtoBean mData = mVIPGiftList.get(l);
                    if (mData != null && giftID.equals(mData.getId())) {
                        if ("0".equals(mData.getLandscapeShow())) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void playNextAnim() {
        if (isSelfSend) {
            return;
        }
        SendGiftEntity firstGift = mAnimTasks.peekFirst();
        if (firstGift != null) {
            if (checkLandscapeShow(firstGift.getGiftId())) {
                mAnimTasks.getFirstTask();
                return;
            }
            if (firstGift.isBigAnim()) {
                if (isHasSmallFirstAnim) {
                    return;
                }
            } else {
                if (isHasBigAnim) {
                    return;
                }
            }
            String animMp4Dest = firstGift.getAnimMp4Dest();
            // The head stays in the queue when its mp4 is missing; WHAT_NOTIFY asks the queue
            // again later through the handler.
            if (!new File(animMp4Dest).exists()) {
                //如果文件不存在
                if (handler != null) {
                    handler.sendEmptyMessage(WHAT_NOTIFY);
                }
                return;
            }
            // Both branches need both flags clear, so at most one queued gift is on screen at a
            // time, and both slide in on sorReceiverOneStyleView.
            if (firstGift.isBigAnim()) {
                if (isHasBigAnim || isHasSmallFirstAnim) {
                    return;
                }
                mFirstGift = mAnimTasks.getFirstTask();
                isHasBigAnim = true;
                animationUtils.animateViewIn(sorReceiverOneStyleView, mFirstGift);
            } else {
                if (isHasBigAnim || isHasSmallFirstAnim) {
                    return;
                }
                mFirstGift = mAnimTasks.getFirstTask();
                isHasSmallFirstAnim = true;
                animationUtils.animateViewIn(sorReceiverOneStyleView, mFirstGift);
            }
        }
    }

    /**
     * 连击
     */
    public void onLianJIEvent() {
        // The 66 cap: once reached, the next tap ends the combo by sending the final count and
        // disabling the combo button. Example: at 65 a tap raises the count to 66 and queues it;
        // the following tap sends "66".
        if (mCount >= 66) {
            if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                mFirstGift.setDoubleClick(false);
                ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).onDoubleHitEnable(false, mCount + "");
                ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).sendGiftToService(mCount + "");
            }
            return;
        }
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            // The activity is asked whether count mCount + 1 is allowed; if it refuses, the
            // current count is sent and the combo ends without incrementing.
            if (!((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).enableDoubleHit(mCount + 1 + "")) {
                ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).sendGiftToService(mCount + "");
                mFirstGift.setDoubleClick(false);
                return;
            }
        }
        mCount++;
        mAnimCounts.add(mCount);
        // onVideoComplete compares against this time to decide whether to replay the video instead
        // of sliding out.
        onLianJiEventTIme = System.currentTimeMillis();
        if (!isSchdule) {
            isSchdule = true;
            cancelSchdule();
            mAnimScheduleTimer = new Timer();
            mAnimTimerTask = new AnimTimerTask();
            // First tick runs at once, then every 20 ms, each one showing at most one queued
            // count.
            mAnimScheduleTimer.schedule(mAnimTimerTask, 0, 20);
        }
    }

    private FusionGiftView mFusionGiftView;
    private ImageView iv_gift_h_close;

    /**
     * Time in ms of the last accepted combo tap.
     */
    private long onLianJiEventTIme;

    /**
     * Uses the selected team entity's id when one exists; otherwise "host" maps to homeTeamId and
     * "guest" to guestTeamId. Anything else, or a missing activity or match info, returns "".
     */
    private String getTargetId() {
        if(Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            BaseLiveVideoActivity activity = ((BaseLiveVideoActivity) Utils.scanForActivity(getContext()));
            if(activity.mSelectTeamEntity != null) {
                return activity.mSelectTeamEntity.getTeamTeamId();
            } else {
                if(!TextUtils.isEmpty(activity.mDialogSelectTeam) && activity.matchBaseInfo != null) {
                    if(TextUtils.equals(activity.mDialogSelectTeam, "host")) {
                        return activity.matchBaseInfo.homeTeamId;
                    } else if(TextUtils.equals(activity.mDialogSelectTeam, "guest")) {
                        return activity.matchBaseInfo.guestTeamId;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Chooses a playback speed from the queue size: 100 or more uses Greater100, 50 or more uses
     * Equal50_100, otherwise Less50. An empty value falls through to the next lower tier. Example:
     * 120 tasks, Greater100 empty, Equal50_100 "1.5" gives 1.5. Missing data, no queue or an empty
     * Less50 give 1.
     */
    private float getPlaySpeed() {
        if(Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity && ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).mGiftAllEntity !=null
                && ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).mGiftAllEntity.getRetData() != null
                && ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).mGiftAllEntity.getRetData().getPlayBackSpeed()  != null) {
            GIftAllEntity.RetDataBean.PlayBackSpeedBean playBackSpeedBean = ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).mGiftAllEntity.getRetData().getPlayBackSpeed();
            if(mAnimTasks != null) {
                if(mAnimTasks.allTaskSize() >= 100 && !TextUtils.isEmpty(playBackSpeedBean.Greater100)) {
                    return Float.valueOf(playBackSpeedBean.Greater100);
                } else if(mAnimTasks.allTaskSize() >= 50 && !TextUtils.isEmpty(playBackSpeedBean.Equal50_100)){
                    return Float.valueOf(playBackSpeedBean.Equal50_100);
                } else {
                    if(!TextUtils.isEmpty(playBackSpeedBean.Less50)) {
                        return Float.valueOf(playBackSpeedBean.Less50);
                    }
                }
            }
        }
        return 1;
    }

    /**
     * Starts the gift's video in the container that matches it, after the slide-in or again for a
     * combo replay. Big gifts use the big container. Small gifts use the send container for the
     * own card and the receiver container for the queue card; any other target plays nothing.
     * Exceptions are printed and swallowed.
     */
    public void playLotteteAnimation(final View target, final SendGiftEntity firstGift) {
        try {
            if (!firstGift.isNeedShowClose()) iv_gift_h_close.setVisibility(GONE);
            if (firstGift.isBigAnim()) {
                Logcat.e("播放礼物", "大动画");
                if (mBigVapViewManager == null) {
                    mBigVapViewManager = new VapPlayManager(getContext(), frAnimBigLayout);
                }

                frAnimBigLayout.setVisibility(VISIBLE);
                isHasBigAnim = true;
                // Example: sW 1080 and a measured container height of 900 lower sW to 900, and the
                // layout is applied again, which takes effect only under the fold condition.
                if(sW != 0) {
                    if(frAnimBigLayout.getHeight() > 0 && frAnimBigLayout.getHeight() < sW) {
                        sW = frAnimBigLayout.getHeight();
                        setBigAnimLayout();
                    }
                }
                if (firstGift.isNeedShowClose()) {
                    // play after the fusion card has been shown
                    if (target == mFusionGiftView) {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iv_gift_h_close.setVisibility(VISIBLE);
                                target.setVisibility(GONE);
                                vapPlay(mBigVapViewManager, target, firstGift);
                            }
                        }, firstGift.getFusionCardTime() * 1000L);
                    }
                } else {
                    vapPlay(mBigVapViewManager, target, firstGift);
                }

            } else {
                if (target == sorStyleView) {
                    Logcat.e("播放礼物", "sorStyleView");
                    if (mSorStyleVapViewManager == null) {
                        mSorStyleVapViewManager = new VapPlayManager(getContext(), frAnimSendLayout);
                    }

                    frAnimSendLayout.setVisibility(VISIBLE);
                    isHasSelfAnim = true;
                    vapPlay(mSorStyleVapViewManager, target, firstGift);
                } else if (target == sorReceiverOneStyleView) {
                    if (mSorReceiverOneVapViewManager == null) {
                        mSorReceiverOneVapViewManager = new VapPlayManager(getContext(), frReceiverAnimOneLayout);
                    }
                    frReceiverAnimOneLayout.setVisibility(VISIBLE);
                    isHasSmallFirstAnim = true;
                    vapPlay(mSorReceiverOneVapViewManager, target, firstGift);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            outPage();
        } else {
            setVisibility(VISIBLE);
            mAnimTasks.notifyTask();
        }
    }

    /**
     * Only the first child is checked: all children are removed only when it is a
     * LottieAnimationView, and it is stopped first if still running. Other children, such as a VAP
     * AnimView, stay.
     */
    public void removeLottieViews(ViewGroup parent) {
        if (parent.getChildCount() > 0) {
            View view = parent.getChildAt(0);
            if (view instanceof LottieAnimationView) {
                LottieAnimationView mLottieAnimationView = (LottieAnimationView) view;
                if (mLottieAnimationView.isAnimating()) {
                    mLottieAnimationView.pauseAnimation();
                    mLottieAnimationView.cancelAnimation();
                    mLottieAnimationView.clearAnimation();
                }
                parent.removeAllViews();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelSchdule();
    }

    /**
     * True only when the container holds exactly one child and it is a running AnimView.
     */
    public boolean isHasChild(ViewGroup parent) {
        if (parent.getChildCount() == 1 && parent.getChildAt(0) instanceof AnimView) {
            AnimView mLottieAnimationView = (AnimView) parent.getChildAt(0);
            return mLottieAnimationView.isRunning();
        }
        return false;
    }

    @Override
    public void onAnimationInEnd(View target, SendGiftEntity firstGift) {
        playLotteteAnimation(target, firstGift);
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            if (firstGift.isDoubleClick()) {
                ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).onDoubleHitEnable(true, mCount + "");
            } else {
                ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).onDoubleHitEnable(false, mCount + "");
            }
        }

    }

    @Override
    public void onAnimationOutEnd(View target, SendGiftEntity firstGift) {
        if (firstGift.isBigAnim()) {
            removeLottieViews(frAnimBigLayout);
            isHasBigAnim = false;
            if (target == sorStyleView) {
                isHasSelfAnim = false;
                isSelfSend = false;
                isHasSmallFirstAnim = false;
            } else if (target == mFusionGiftView) {
                isHasSelfAnim = false;
                isSelfSend = false;
                isHasSmallFirstAnim = false;
            } else if (target == sorReceiverOneStyleView) {
                isHasSmallFirstAnim = false;

            }
        } else {
            if (target == sorStyleView) {
                removeLottieViews(frAnimSendLayout);
                isHasSelfAnim = false;
                isSelfSend = false;
                isHasSmallFirstAnim = false;
                sorStyleView.resetCountRes(1);
            } else if (target == mFusionGiftView) {
                removeLottieViews(frAnimSendLayout);
                isHasSelfAnim = false;
                isSelfSend = false;
                isHasSmallFirstAnim = false;
                sorStyleView.resetCountRes(1);
            } else if (target == sorReceiverOneStyleView) {
                removeLottieViews(frReceiverAnimOneLayout);
                isHasSmallFirstAnim = false;
            }
        }
        mAnimTasks.notifyTask();
    }

    /**
     * Whether the combo timer is meant to be running; cancelSchdule resets it to false.
     */
    public boolean isSchdule = false;

    @Override
    public void onAnimationInStart(View target, SendGiftEntity firstGift) {
        mCount = 1;
        if (firstGift.isBigAnim()) {
            isHasBigAnim = true;
        }

        if (target == sorStyleView) {
            sorStyleView.setSendData(mFirstGift);
            isHasSelfAnim = true;
            sorStyleView.setVisibility(VISIBLE);
        } else if (target == mFusionGiftView) {
            mFusionGiftView.setSendData(mFirstGift);
            isHasSelfAnim = true;
            Logcat.e("播放礼物","onAnimationInStart ,显示");
            if(firstGift.isShowFusionCard()) {
                mFusionGiftView.setVisibility(VISIBLE);
            } else {
                mFusionGiftView.setVisibility(GONE);
            }
        } else if (target == sorReceiverOneStyleView) {
            sorReceiverOneStyleView.setSendData(mFirstGift);
            isHasSmallFirstAnim = true;
            sorReceiverOneStyleView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onAnimationOutStart(View target, SendGiftEntity firstGift) {
        cancelSchdule();
        if (target == mFusionGiftView) {
            target.setVisibility(GONE);
        } else {
            target.setVisibility(VISIBLE);
        }
    }

    /**
     * When asked, and when the own gift is showing, this removes that gift's animation views,
     * hides the own card and ends any open combo. The combo's current count is sent and combo is
     * disabled before mCount returns to 1.
     */
    public void checkIsHasSelfAnim(boolean isOnBannerJoinEntity) {
        if (isOnBannerJoinEntity && isHasSelfAnim) {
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
                        ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).onDoubleHitEnable(false, mCount + "");
                        ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).sendGiftToService(mCount + "");
                    }
                    mCount = 1;
                }
            }
        }
    }

    /**
     * Plays the gift's mp4, adding an overlay png when a fusion target id is set. Example:
     * second-gift path "/c/g" and target "15" give "/c/g/15.png"; without a target the path is "".
     * Callbacks run on the player's thread, so completion moves to the UI thread first.
     */
    public void vapPlay(VapPlayManager mVapViewManager, final View target, final SendGiftEntity
            firstGift) {
        if (mVapViewManager != null) {
            Logcat.e("播放礼物","mVapViewManager="+mVapViewManager.toString());
            String fusionTargetId = firstGift.getFusionTargetId();
            String path = "";
            if(!TextUtils.isEmpty(fusionTargetId)) {
                path = firstGift.getSeconndGiftPath() +"/"+ fusionTargetId + ".png";
            }
            mVapViewManager.play(firstGift.getAnimMp4Dest(), path);
            mVapViewManager.setVapPlayListener(new VapPlayListener() {
                @Override
                public void onVideoStart() {
                    Logcat.e("播放礼物","onVideoStart");
                }

                @Override
                public void onVideoComplete() {
                    Logcat.e("播放礼物","onVideoComplete");
                    Utils.scanForActivity(getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A tap in the last 500 ms replays the video to extend the combo, e.g.
                            // a tap at 10000 and completion at 10300 differ by 300 ms. Otherwise
                            // the card slides out, combo is disabled, and an own double-click gift
                            // from the current user sends its total count.
                            if (System.currentTimeMillis() - onLianJiEventTIme < 500) {
                                isHasSelfAnim = true;
                                playLotteteAnimation(target, firstGift);
                            } else {
                                animationUtils.animateViewOut(target, true, firstGift);
                                if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                                    ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).onDoubleHitEnable(false, mCount + "");

                                    if (target == sorStyleView) {
                                        if (firstGift.isDoubleClick() && TextUtils.equals(firstGift.getUid(), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))) {
                                            ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).sendGiftToService(mCount + "");
                                        }
                                    }
                                }
                            }
                        }
                    });
                }

                @Override
                public void onVideoDestroy() {
                    Logcat.e("播放礼物","onVideoDestroy");
                    if (handler != null) {
                        // Goes through the handler so the close button is hidden on the handler's
                        // thread.
                        handler.sendEmptyMessage(WHAT_CLOSE_VISIBLE);
                    }
                }

                @Override
                public void onFailed() {
                    Logcat.e("播放礼物","onFailed");
                    // Deletes the cached mp4, so later playNextAnim checks find it missing.
                    SSFile.deleteFile(firstGift.getAnimMp4Dest());
                }
            });

        }

    }

    /**
     * Pauses every player that exists without removing its views; the slot flags are left to the
     * callers.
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


    /**
     * Runs on the Timer thread and moves to the UI thread before touching views. Each tick shows
     * the oldest queued count with a pulse, so five quick taps appear over about five ticks,
     * roughly 100 ms.
     */
    public class AnimTimerTask extends TimerTask {

        @Override
        public void run() {
            Utils.scanForActivity(getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mAnimCounts.size() > 0) {
                        Integer count = mAnimCounts.remove(0);
                        sorStyleView.resetCountRes(count);
                        animationUtils.animateMax(sorStyleView.getCountView());
                    }
                }
            });
        }
    }
}
