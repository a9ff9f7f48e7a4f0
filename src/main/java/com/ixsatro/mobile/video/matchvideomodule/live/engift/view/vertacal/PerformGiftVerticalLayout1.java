/*
 * Plays gift animations in a portrait live-video screen across three slots: the user's own gift
 * row, two receiver rows for other gifts, and one shared container for big animations. A GiftTasks
 * queue calls playNextAnim, which picks a slot by the volatile busy flags and asks AnimationUtils
 * to slide a style view in. The slide callbacks then start a Lottie animation read from files,
 * slide the row out when it ends, clear the flag and notify the queue again. Combo taps on the
 * user's own gift raise mCount and feed a list that a 20 ms Timer drains onto the UI thread to
 * update the count badge. Leaving the page or any non-portrait orientation stops everything,
 * reports a pending combo count and resets every flag.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.view.vertacal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.AnimationUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.OthersGiftLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.SelfGiftLayout;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives next-task requests from GiftTasks and slide in/out callbacks from AnimationUtils;
 * setAnimTask must run before playNextAnim, inPage or onConfigurationChanged, which use mAnimTasks
 * directly.
 */
public class PerformGiftVerticalLayout1 extends FrameLayout implements GiftTasks.OnPlayNextAnimListener, AnimationUtils.OnAnimationEndListener {
    /**
     * The only message code MyHandler acts on; it is sent when the head task's animation files are
     * missing, so the queue is prompted again.
     */
    public static final int WHAT_NOTIFY = 0;
    /**
     * Stays null when the context does not lead to a BaseLiveVideoActivity; senders check it
     * first.
     */
    private Handler handler;
    private RelativeLayout llSenderReceiverRoot;
    private RelativeLayout rlSendLayout;
    /**
     * Row for the current user's own gift; it also carries the combo count badge that
     * AnimTimerTask updates.
     */
    private SelfGiftLayout sorStyleView;
    public LinearLayout frAnimSendLayout;
    /**
     * Shared container for big animations, whichever row started them.
     */
    private LinearLayout frAnimBigLayout;
    private RelativeLayout rlReceiverOneLayout;
    /**
     * First receiver row; queued big gifts also slide in on this row.
     */
    private OthersGiftLayout sorReceiverOneStyleView;
    private LinearLayout frReceiverAnimOneLayout;
    private RelativeLayout rlReceiverTwoLayout;
    private OthersGiftLayout sorReceiverTwoStyleView;
    private LinearLayout frReceiverAnimTwoLayout;

    private AnimationUtils animationUtils;

    private GiftTasks mAnimTasks;

    /**
     * Created for a combo burst by onLianJIEvent and torn down by cancelSchdule.
     */
    public Timer mAnimScheduleTimer;
    private AnimTimerTask mAnimTimerTask;
    /**
     * Combo count of the user's own gift, starting at 1; it is sent to the server as a string when
     * the combo ends, and onLianJIEvent stops raising it at 66.
     */
    private int mCount = 1; //计数--揉
    private float mTimeOffset = 0;
    /**
     * Set while the badge timer runs; cancelSchdule sets it back to false.
     */
    public boolean isSchdule = false;

    /**
     * Holds the activity only weakly so a pending message does not keep it alive; on WHAT_NOTIFY
     * it notifies the queue held in the activity's own mAnimTasks field, not this view's field.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BaseLiveVideoActivity> mActivty;

        private MyHandler(BaseLiveVideoActivity activity) {
            mActivty = new WeakReference<BaseLiveVideoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseLiveVideoActivity liveVideoActivity = mActivty.get();
            if (msg.what == WHAT_NOTIFY && liveVideoActivity != null) {
                liveVideoActivity.mAnimTasks.notifyTask();
            }
        }
    }

    public PerformGiftVerticalLayout1(Context context) {
        this(context, null);
    }

    public PerformGiftVerticalLayout1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PerformGiftVerticalLayout1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this view before initView looks up the children, then registers
     * this view as the AnimationUtils listener so the slide callbacks come back here.
     */
    public void init() {
        View.inflate(getContext(), R.layout.layout_perform_vertical_anim_item, this);
        initView();
        animationUtils = new AnimationUtils();
        animationUtils.listener = this;
        // The handler exists only when the context chain yields a BaseLiveVideoActivity; in any
        // other host it stays null.
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            handler = new MyHandler((BaseLiveVideoActivity) Utils.scanForActivity(getContext()));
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
    }

    public void setAnimTask(GiftTasks tasks) {
        this.mAnimTasks = tasks;
    }

    /**
     * Stops the badge timer and its task and drops both references, so the next combo tap must
     * build a new Timer; a cancelled java.util.Timer cannot take new tasks. With no timer running
     * it only clears the flag.
     */
    public void cancelSchdule() {
        isSchdule = false;
        if (mAnimTimerTask != null) {
            mAnimTimerTask.cancel();
        }
        if (this.mAnimScheduleTimer != null) {
            this.mAnimScheduleTimer.cancel();
            this.mAnimScheduleTimer.purge();
        }
        mAnimTimerTask = null;
        this.mAnimScheduleTimer = null;
    }

    /**
     * Pending combo counts: onLianJIEvent appends them and each timer tick removes one from the
     * front on the UI thread.
     */
    private volatile ArrayList<Integer> mAnimCounts = new ArrayList<>();
    /**
     * Busy flags for the big container and the two receiver rows; playNextAnim reads them to
     * choose a slot, and the slide and Lottie callbacks set and clear them.
     */
    private volatile boolean isHasBigAnim = false;
    private volatile boolean isHasSmallFirstAnim = false;
    private volatile boolean isHasSmallSecondAnim = false;
    /**
     * Set while the user's own gift row is in use.
     */
    private volatile boolean isHasSelfAnim = false;
    private volatile boolean isSelfSend = false;    //用来判断是否是主动当前渐显渐隐动画添加的数据，

    /**
     * 当前用户赠送
     * 取消所有其他动画
     * 从1开始揉动画
     */
    public void sendGiftBySelf(SendGiftEntity entity) {
        // Set first, so playNextAnim stops pulling queued gifts from this moment.
        isSelfSend = true;
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            BaseLiveVideoActivity liveVideoActivity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
            // Combo tapping is turned off with the old count before the previous self gift is cut
            // off.
            liveVideoActivity.onDoubleHitEnable(false, mCount + "");
            // If a previous combo gift of this user is still showing, its count so far goes to the
            // server before the state below is reset, so the taps already made are reported.
            if (isHasSelfAnim && mFirstGift != null && mFirstGift.isDoubleClick() && TextUtils.equals(mFirstGift.getUid(), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))) {
                liveVideoActivity.sendGiftToService(mCount + "");
            }
        }
        //清空所有动画view
        removeLottieViews(frAnimBigLayout);
        removeLottieViews(frReceiverAnimOneLayout);
        removeLottieViews(frReceiverAnimTwoLayout);
        removeLottieViews(frAnimSendLayout);

        sorReceiverOneStyleView.setVisibility(View.GONE);
        sorReceiverTwoStyleView.setVisibility(View.GONE);
        sorStyleView.setVisibility(View.GONE);

        // The badge restarts at 1 together with mCount, and pending badge counts are dropped.
        sorStyleView.resetCountRes(1);
        this.isHasBigAnim = false;
        this.isHasSmallSecondAnim = false;
        this.isHasSmallFirstAnim = false;
        this.isHasSelfAnim = true;
        this.mAnimCounts.clear();
        this.mCount = 1;
        // The new gift becomes mFirstGift, which onAnimationInStart reads to fill sorStyleView.
        this.mFirstGift = entity;

        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            BaseLiveVideoActivity liveVideoActivity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
            // A gift without combo goes to the server at once with count 1; a combo gift is sent
            // later with the final mCount, when its animation ends or the combo is stopped.
            if (!entity.isDoubleClick()) {
                liveVideoActivity.sendGiftToService(mCount + "");
            } else {
                liveVideoActivity.onDoubleHitEnable(true, mCount + "");
            }
        }
        // With use mode "2" the row is not slid in here, though the reset above still applies.
        if (!"2".equals(entity.getUseMode())) {
            // The 200 ms delay runs on the main handler, after the old Lottie views have been
            // removed.
            Dispatcher.getMainHandler().postDelayed(() -> {
                this.sorStyleView.setVisibility(View.VISIBLE);
                this.animationUtils.animateViewIn(this.sorStyleView, entity);
            }, 200);
        }
    }

    /**
     * Slides the self row in for whatever mFirstGift holds, after the same 200 ms delay
     * sendGiftBySelf uses, so mFirstGift must be set before the call.
     */
    public void startActivityGift() {
        Dispatcher.getMainHandler().postDelayed(() -> {
            this.sorStyleView.setVisibility(View.VISIBLE);
            this.animationUtils.animateViewIn(this.sorStyleView, mFirstGift);
        }, 200);
    }

    /**
     * 播放下一个动画：两个位置都空时，大动画才能播放；
     * <p>
     * 小动画可以同时占用两个位置进行播放
     */
    @Override
    public void playNextAnim() {
        // While the user's own gift is showing, queued gifts are held back. isSelfSend is cleared
        // only by onAnimationOutEnd for sorStyleView, by outPage or by a turn to landscape.
        if (isSelfSend) return;
        // Peeks without taking, so the slot checks below can return and leave the gift queued.
        SendGiftEntity entity = this.mAnimTasks.peekFirst();
        if (null != entity) {
            // A big gift waits while either small row is busy, and a small gift waits while a big
            // one plays; for example, with the first row busy and a big gift at the head, nothing
            // starts until onAnimationOutEnd notifies again.
            if (entity.isBigAnim()) {
                if (isHasSmallFirstAnim || isHasSmallSecondAnim) return;
            } else {
                if (isHasBigAnim) return;
            }
            String animJsonDest = entity.getAnimJsonDest();
            String animImagesDest = entity.getAnimImagesDest();
            // When either file is missing the gift stays queued and the handler asks the
            // activity's queue to notify again.
            if (!new File(animJsonDest).exists() || !new File(animImagesDest).exists()) {
                if (this.handler != null) this.handler.sendEmptyMessage(WHAT_NOTIFY);
                return;
            }
            if (entity.isBigAnim()) {
                // Re-checks all three flags before taking the task, so a big gift starts only when
                // both rows and the big container are free.
                if (!isHasBigAnim && !isHasSmallFirstAnim && !isHasSmallSecondAnim) {
                    // The task is taken with getFirstTask only after every check has passed.
                    this.mFirstGift = this.mAnimTasks.getFirstTask();
                    isHasBigAnim = true;
                    this.animationUtils.animateViewIn(this.sorReceiverOneStyleView, this.mFirstGift);
                }
            } else {
                if (!isHasBigAnim) {
                    // The first row is filled first; in the same call the second row is then tried
                    // with the new head of the queue.
                    if (!isHasSmallFirstAnim) {
                        this.mFirstGift = this.mAnimTasks.getFirstTask();
                        isHasSmallFirstAnim = true;
                        this.animationUtils.animateViewIn(this.sorReceiverOneStyleView, this.mFirstGift);
                    }

                    if (!isHasSmallSecondAnim) {
                        SendGiftEntity sendEntity = this.mAnimTasks.peekFirst();
                        if (null != sendEntity) {
                            BaseLiveVideoActivity activity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
                            boolean fragmentShow = activity.isTalkFragmentShow();
                            // When logged in, a gift aimed at another target waits unless the talk
                            // fragment shows; when logged out, the second row is used only while
                            // it shows. Example: logged in, target id differs from the user id,
                            // fragment hidden, so the gift waits.
                            if (SSPreference.getInstance().isLogin()) {
                                if (!TextUtils.equals(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), sendEntity.getTargetId())) {
                                    if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity && !fragmentShow)
                                        return;
                                }
                            } else {
                                if (!fragmentShow) return;
                            }
                        }
                        // A big gift at the head never takes the second row; it waits until both
                        // rows are free.
                        if (null != sendEntity && sendEntity.isBigAnim()) return;
                        SendGiftEntity nextEntity = this.mAnimTasks.getFirstTask();
                        if (null != nextEntity) {
                            this.mSecondGift = nextEntity;
                            isHasSmallSecondAnim = true;
                            this.animationUtils.animateViewIn(this.sorReceiverTwoStyleView, this.mSecondGift);
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles one combo tap on the user's own gift. At 66 or more the combo closes: combo flag
     * cleared, tapping disabled, count sent. Otherwise the activity is asked whether mCount+1 is
     * allowed; if not, the current count is sent and the combo ends. Example: mCount 5 and
     * enableDoubleHit("6") true, so mCount becomes 6 and 6 is queued for the badge.
     */
    public void onLianJIEvent() {
        if (mCount >= 66) {
            if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                mFirstGift.setDoubleClick(false);
                BaseLiveVideoActivity liveVideoActivity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
                liveVideoActivity.onDoubleHitEnable(false, mCount + "");
                liveVideoActivity.sendGiftToService(mCount + "");
            }
            return;
        }
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity && !((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).enableDoubleHit((mCount + 1) + "")) {
            ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).sendGiftToService(mCount + "");
            mFirstGift.setDoubleClick(false);
            return;
        }

        this.mCount++;
        this.mAnimCounts.add(mCount);
        // The tap time lets the Lottie end listener replay the animation when a tap came within
        // the last 500 ms.
        onLianJiEventTIme = System.currentTimeMillis();
        if (!this.isSchdule) {
            isSchdule = true;
            // Any old timer is cancelled before a new one is built.
            cancelSchdule();
            mAnimScheduleTimer = new Timer();
            this.mAnimTimerTask = new AnimTimerTask();
            // No initial delay and a fixed SCHDULE_TIME_OFFSET period, so one queued count is
            // shown about every 20 ms.
            mAnimScheduleTimer.schedule(mAnimTimerTask, 0, SCHDULE_TIME_OFFSET);
        }
    }

    /**
     * Takes the team id from the activity's selected team entity first; otherwise the home or
     * guest team id by the dialog choice "host" or "guest"; any other case yields an empty string.
     */
    private String getTargetId() {
        BaseLiveVideoActivity activity;
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            activity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
            if (activity.mSelectTeamEntity != null) {
                return activity.mSelectTeamEntity.getTeamTeamId();
            } else {
                if (!TextUtils.isEmpty(activity.mDialogSelectTeam) && activity.matchBaseInfo != null) {
                    if (TextUtils.equals(activity.mDialogSelectTeam, "host")) {
                        return activity.matchBaseInfo.homeTeamId;
                    } else if (TextUtils.equals(activity.mDialogSelectTeam, "guest")) {
                        return activity.matchBaseInfo.guestTeamId;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Chooses the Lottie speed from server config strings by queue size: 100 or more tasks uses
     * Greater100, 50 or more uses Equal50_100, else Less50, falling to the next tier when a string
     * is empty and to 1.0 when none applies. Example: 70 tasks with Equal50_100 empty uses Less50.
     * A non-numeric string throws, which playLotteteAnimation catches.
     */
    private float getPlaySpeed() {
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            //设置动画执行速度
            BaseLiveVideoActivity liveVideoActivity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
            GIftAllEntity gIftAllEntity = liveVideoActivity.mGiftAllEntity;
            if (null != gIftAllEntity && null != gIftAllEntity.getRetData()) {
                GIftAllEntity.RetDataBean.PlayBackSpeedBean playBackSpeed = gIftAllEntity.getRetData().getPlayBackSpeed();
                if (null != playBackSpeed && null != this.mAnimTasks) {
                    if (this.mAnimTasks.allTaskSize() >= 100 && !TextUtils.isEmpty(playBackSpeed.Greater100)) {
                        return Float.valueOf(playBackSpeed.Greater100);
                    }
                    if (this.mAnimTasks.allTaskSize() >= 50 && !TextUtils.isEmpty(playBackSpeed.Equal50_100)) {
                        return Float.valueOf(playBackSpeed.Equal50_100);
                    }
                    if (!TextUtils.isEmpty(playBackSpeed.Less50)) {
                        return Float.valueOf(playBackSpeed.Less50);
                    }
                }
            }
        }
        return 1.0f;
    }

    /**
     * Puts a fresh Lottie view into the container that matches the slot and marks that slot busy.
     * A self small gift also clears the receiver and big containers. Any failure, such as a
     * missing file, is printed and the slot is released through animateViewOut.
     */
    public void playLotteteAnimation(View target, SendGiftEntity entity) {
        try {
            String animJsondest = entity.getAnimJsonDest();
            String animImagesDest = entity.getAnimImagesDest();

            LottieAnimationView animationView = (LottieAnimationView) LayoutInflater.from(getContext()).inflate(R.layout.layout_splayer_controller_lottate_animation_item, null);
            // A big gift always goes to the shared big container, whichever row is the target,
            // replacing any view there.
            if (entity.isBigAnim()) {
                removeLottieViews(frAnimBigLayout);
                frAnimBigLayout.addView(animationView);
                frAnimBigLayout.setVisibility(View.VISIBLE);
                this.isHasBigAnim = true;
                //控制球员
                if (TextUtils.equals(entity.getTargetType(), "01") && target == sorStyleView) {
                    // Only the user's own big gift with target type "01" posts a big_anim_call
                    // event carrying its target id.
                    EventBus.getDefault().post(new MessageEvent("big_anim_call", 0, entity.getTargetId()));
                }
            } else {
                if (target == sorStyleView) {
                    removeLottieViews(frAnimSendLayout);
                    frAnimSendLayout.addView(animationView);
                    frAnimSendLayout.setVisibility(View.VISIBLE);
                    this.isHasSelfAnim = true;
                    removeLottieViews(frReceiverAnimOneLayout);
                    removeLottieViews(frReceiverAnimTwoLayout);
                    removeLottieViews(frAnimBigLayout);
                } else if (target == sorReceiverOneStyleView) {
                    removeLottieViews(frReceiverAnimOneLayout);
                    frReceiverAnimOneLayout.addView(animationView);
                    frReceiverAnimOneLayout.setVisibility(View.VISIBLE);
                    this.isHasSmallFirstAnim = true;
                } else if (target == sorReceiverTwoStyleView) {
                    removeLottieViews(frReceiverAnimTwoLayout);
                    frReceiverAnimTwoLayout.addView(animationView);
                    frReceiverAnimTwoLayout.setVisibility(View.VISIBLE);
                    this.isHasSmallSecondAnim = true;
                }
            }
            // The speed is read when this gift starts, so the tier follows the backlog at that
            // moment.
            animationView.setSpeed(getPlaySpeed());

            // A missing JSON file throws here, before any listener is set, and goes to the catch.
            File file = new File(animJsondest);
            FileInputStream fileInputStream = new FileInputStream(file);
            // Image assets are decoded by plain string concatenation of directory and file name,
            // so animImagesDest must end with a path separator; RGB_565 uses two bytes a pixel and
            // has no alpha.
            animationView.setImageAssetDelegate(asset -> {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                return BitmapFactory.decodeFile(animImagesDest + asset.getFileName(), options);
            });
            // The composition arrives later through the listener; the view is reset to progress 0
            // before playing, so a replay starts from the start.
            LottieCompositionFactory.fromJsonInputStream(fileInputStream, animJsondest).addListener(animation -> {
                animationView.cancelAnimation();
                animationView.setProgress(0);
                animationView.setComposition(animation);
                animationView.playAnimation();
            });

            animationView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // A combo tap within 500 ms of the end replays the same gift by calling this
                    // method again, which builds a new Lottie view in the same container. Example:
                    // a tap 300 ms before the end replays; one 800 ms before lets the row slide
                    // out.
                    if (System.currentTimeMillis() - onLianJiEventTIme < 500) {
                        isHasSelfAnim = true;
                        playLotteteAnimation(target, entity);
                    } else {
                        // The slot is released only through animateViewOut, whose end callback
                        // clears the busy flag and notifies the queue.
                        animationView.clearAnimation();
                        animationView.setVisibility(GONE);
                        animationUtils.animateViewOut(target, true, entity);

                        //赠送礼物在动画执行完毕化后执行
                        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                            BaseLiveVideoActivity liveVideoActivity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
                            liveVideoActivity.onDoubleHitEnable(false, mCount + "");

                            // A combo gift of this user on the self row is sent to the server only
                            // here, with the final mCount.
                            if (target == sorStyleView && entity.isDoubleClick() && TextUtils.equals(entity.getUid(), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))) {
                                liveVideoActivity.sendGiftToService(mCount + "");
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the row still slides out, so its flag is cleared and the queue moves on.
            animationUtils.animateViewOut(target, true, entity);
        }
    }

    /**
     * Runs on the Timer thread, so each tick hops to the UI thread before touching the list and
     * views; one count is taken from the front per tick and shown on the badge with animateMax.
     * Example: counts [2, 3] take two ticks, about 40 ms.
     */
    public class AnimTimerTask extends TimerTask {
        @Override
        public void run() {
            Utils.scanForActivity(getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mAnimCounts.size() > 0) {
                        Integer counts = mAnimCounts.remove(0);
                        sorStyleView.resetCountRes(counts);
                        animationUtils.animateMax(sorStyleView.getCountView());
                    }
                }
            });
        }
    }

    /**
     * Time in ms of the last accepted combo tap; it is zero until the first tap, so no earlier
     * gift end counts as recent.
     */
    private long onLianJiEventTIme;

    /**
     * Badge timer period in milliseconds.
     */
    public static final int SCHDULE_TIME_OFFSET = 20;

    /*****************************设置配置有关操作*************************************/
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.mAnimTasks.notifyTask();
            setVisibility(VISIBLE);
        } else {
            // Runs before mCount is reset, so a pending combo is reported with its real count.
            checkIsHasSelfAnim(true);

            this.mCount = 1;
            cancelSchdule();

            removeLottieViews(frReceiverAnimOneLayout);
            removeLottieViews(frReceiverAnimTwoLayout);
            removeLottieViews(frAnimBigLayout);
            removeLottieViews(frAnimSendLayout);

            sorStyleView.setVisibility(View.GONE);
            sorReceiverOneStyleView.setVisibility(View.GONE);
            sorReceiverTwoStyleView.setVisibility(View.GONE);
            setVisibility(View.GONE);

            isHasSmallSecondAnim = false;
            isHasSmallFirstAnim = false;
            isHasSelfAnim = false;
            isHasBigAnim = false;
            isSelfSend = false;
        }
    }

    /**
     * Shows the view and notifies the queue so playback resumes.
     */
    public void inPage() {
        this.mAnimTasks.notifyTask();
        setVisibility(VISIBLE);
    }

    /**
     * Reports and stops the self combo first, then cancels the badge timer, removes every Lottie
     * view, hides all rows and clears every busy flag, including isSelfSend, so playNextAnim can
     * fill slots again after inPage.
     */
    public void outPage() {
        checkIsHasSelfAnim(true);

        this.mCount = 1;
        cancelSchdule();

        removeLottieViews(frReceiverAnimOneLayout);
        removeLottieViews(frReceiverAnimTwoLayout);
        removeLottieViews(frAnimBigLayout);
        removeLottieViews(frAnimSendLayout);

        sorStyleView.setVisibility(View.GONE);
        sorReceiverOneStyleView.setVisibility(View.GONE);
        sorReceiverTwoStyleView.setVisibility(View.GONE);
        setVisibility(View.GONE);

        isHasSmallSecondAnim = false;
        isHasSmallFirstAnim = false;
        isHasSelfAnim = false;
        isHasBigAnim = false;
        isSelfSend = false;
    }

    /**
     * Looks only at the first child: when it is a LottieAnimationView a running animation is
     * stopped and every child is removed; otherwise the group is left as it is. An empty group is
     * left untouched.
     */
    public void removeLottieViews(ViewGroup viewGroup) {
        if (viewGroup.getChildCount() > 0) {
            View animView = viewGroup.getChildAt(0);
            if (animView instanceof LottieAnimationView) {
                LottieAnimationView view = (LottieAnimationView) animView;
                if (view.isAnimating()) {
                    view.pauseAnimation();
                    view.cancelAnimation();
                    view.clearAnimation();
                }
                viewGroup.removeAllViews();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the badge timer so it no longer posts to the UI thread once the view has left the
        // window.
        cancelSchdule();
    }

    public boolean isHasChild(ViewGroup viewGroup) {
        return viewGroup.getChildCount() > 0 ? true : false;
    }

    /**
     * Gift bound to the self row or the first receiver row by onAnimationInStart, so it must be
     * set before animateViewIn is called for either.
     */
    public SendGiftEntity mFirstGift;
    /**
     * Gift bound to the second receiver row by onAnimationInStart.
     */
    private SendGiftEntity mSecondGift;

    /********************************动画监听*******************************************/
    @Override
    public void onAnimationInEnd(View view, SendGiftEntity entity) {
        // When a row finishes sliding in its Lottie animation starts, and combo tapping is enabled
        // only for a combo gift, with the current count.
        playLotteteAnimation(view, entity);
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            if (entity.isDoubleClick()) {
                ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).onDoubleHitEnable(true, mCount + "");
            } else {
                ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).onDoubleHitEnable(false, mCount + "");
            }
        }
    }

    @Override
    public void onAnimationOutEnd(View view, SendGiftEntity entity) {
        // Big gifts clear the big flag and container whichever row carried them; the row then
        // clears its own flag.
        if (entity.isBigAnim()) {
            removeLottieViews(frAnimBigLayout);
            this.isHasBigAnim = false;
            // When the self row ends, isSelfSend and both receiver flags are cleared too, so
            // playNextAnim may fill every slot again.
            if (view == sorStyleView) {
                this.isHasSelfAnim = false;
                this.isSelfSend = false;
                this.isHasSmallFirstAnim = false;
                this.isHasSmallSecondAnim = false;
            } else if (view == sorReceiverOneStyleView) {
                this.isHasSmallFirstAnim = false;
            } else if (view == sorReceiverTwoStyleView) {
                this.isHasSmallSecondAnim = false;
            }
        } else {
            if (view == sorStyleView) {
                removeLottieViews(frAnimSendLayout);
                this.isHasSelfAnim = false;
                this.isSelfSend = false;
                this.isHasSmallFirstAnim = false;
                this.isHasSmallSecondAnim = false;
                // The badge goes back to 1 for the next self gift.
                this.sorStyleView.resetCountRes(1);
            } else if (view == sorReceiverOneStyleView) {
                removeLottieViews(frReceiverAnimOneLayout);
                this.isHasSmallFirstAnim = false;
            } else if (view == sorReceiverTwoStyleView) {
                removeLottieViews(frReceiverAnimTwoLayout);
                this.isHasSmallSecondAnim = false;
            }
        }
        // Every slide-out end prompts the queue, which is what lets waiting gifts start.
        this.mAnimTasks.notifyTask();
    }

    @Override
    public void onAnimationInStart(View view, SendGiftEntity entity) {
        // mCount goes back to 1 on every slide-in, of any row.
        mCount = 1;
        if (entity.isBigAnim()) isHasBigAnim = true;
        // The self and first rows take mFirstGift; any other view takes mSecondGift.
        if (view == sorStyleView) {
            sorStyleView.setSendData(mFirstGift);
            isHasSelfAnim = true;
            sorStyleView.setVisibility(View.VISIBLE);
        } else if (view == this.sorReceiverOneStyleView) {
            this.sorReceiverOneStyleView.setSendData(mFirstGift);
            isHasSmallFirstAnim = true;
            this.sorReceiverOneStyleView.setVisibility(View.VISIBLE);
        } else {
            sorReceiverTwoStyleView.setSendData(mSecondGift);
            isHasSmallSecondAnim = true;
            this.sorReceiverTwoStyleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationOutStart(View view, SendGiftEntity entity) {
        // The badge timer stops as soon as any row starts sliding out, and the view stays visible
        // during the slide.
        cancelSchdule();
        view.setVisibility(VISIBLE);
    }

    public void checkIsHasSelfAnim(boolean forceStopAll) {
        // Acts only with forceStopAll and a self gift showing: its Lottie view is removed from the
        // big or send container by gift size, the self row hides and a combo gift is closed with
        // its count so far. Passing false does nothing.
        if (forceStopAll && isHasSelfAnim && mFirstGift != null) {
            if (mFirstGift.isBigAnim()) removeLottieViews(frAnimBigLayout);
            else removeLottieViews(frAnimSendLayout);
            //强制停止动画，判断是否有连击，有连击，'发送礼物通知'
            isHasSelfAnim = false;
            this.sorStyleView.setVisibility(GONE);
            if (mFirstGift.isDoubleClick()) {
                mFirstGift.setDoubleClick(false);
                if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                    BaseLiveVideoActivity liveVideoActivity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
                    liveVideoActivity.onDoubleHitEnable(false, mCount + "");
                    liveVideoActivity.sendGiftToService(mCount + "");
                }
                // The count resets only after it has been sent.
                this.mCount = 1;
            }
        }
    }
}
