/*
 * Shows gift animations on a live video screen in three layers: the local user's own gift, another
 * user's queued gift, and a full-height layer for big gifts. Queued gifts are pulled from a
 * GiftTasks queue in playNextAnim, while sendGiftBySelf sets aside whatever is playing and starts
 * the local user's gift. In both cases a slide-in is started through AnimationUtils, its callbacks
 * start a Lottie animation loaded from files on disk, and that animation's end triggers a
 * slide-out whose callback clears state and calls notifyTask. The volatile flags isHasBigAnim,
 * isHasSmallFirstAnim, isHasSelfAnim and isSelfSend are the shared state that decides which gift
 * may start. Repeated sends raise mCount in onLianJIEvent, and a Timer moves the pending counts
 * onto the count view on the UI thread every 20 ms; setAnimTask must be called before the
 * queue-driven paths run, because they dereference mAnimTasks without a null check.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.view.horatal;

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
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.AnimationUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.OthersGiftLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.SelfGiftLayout;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.FoldAdapterUIManager;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements GiftTasks.OnPlayNextAnimListener through playNextAnim and
 * AnimationUtils.OnAnimationEndListener through the four onAnimation callbacks; init registers
 * this instance as the listener of its own AnimationUtils.
 */
public class PerformGiftHoratalLayout1 extends FrameLayout implements GiftTasks.OnPlayNextAnimListener, AnimationUtils.OnAnimationEndListener {

    /**
     * Gift bound to the view being animated: replaced by sendGiftBySelf and by playNextAnim when
     * it dequeues, and read by onAnimationInStart, the combo handling and checkIsHasSelfAnim, so
     * replacing it mid-animation changes what those later steps report.
     */
    public SendGiftEntity mFirstGift;//第一个礼物
    /**
     * Reset to 1 for each own send, each slide-in start and on rotation to portrait, raised by
     * onLianJIEvent up to 66, and sent as a decimal string to sendGiftToService.
     */
    private int mCount = 1;//连击次数
    /**
     * Period in milliseconds of the count display timer, so queued counts are shown at most one
     * per 20 ms tick.
     */
    public static final int SCHDULE_TIME_OFFSET = 20;
    private float mTimeOffset = 0f;
    /**
     * Created together with mAnimTimerTask in onLianJIEvent and dropped together in cancelSchdule;
     * both are null while no counting is scheduled.
     */
    public Timer mAnimScheduleTimer;
    private AnimTimerTask mAnimTimerTask;
    public boolean isSchdule = false;//是否在计时
    private GiftTasks mAnimTasks;

    public LinearLayout frAnimSendLayout;
    private RelativeLayout rlSendLayout;
    private SelfGiftLayout sorStyleView;
    private OthersGiftLayout sorReceiverOneStyleView;
    private LinearLayout frAnimBigLayout;
    private LinearLayout frReceiverAnimOneLayout;
    private RelativeLayout rlReceiverOneLayout;
    private RelativeLayout llSenderReceiverRoot;

    private AnimationUtils animationUtils;
    /**
     * Counts waiting to be shown: appended by onLianJIEvent, removed from the front one per timer
     * tick on the UI thread, and cleared by sendGiftBySelf.
     */
    private volatile ArrayList<Integer> mAnimCounts = new ArrayList<>();

    /**
     * Height given to the big-animation layer; zero until setBigAnimLayout first sets it, and
     * afterwards only lowered, never raised.
     */
    private int sW;

    /**
     * playNextAnim reads these flags to keep a big gift and another user's small gift from
     * starting together; the slide and Lottie callbacks set them, onAnimationOutEnd clears them
     * per slot, and sendGiftBySelf and the portrait branch of onConfigurationChanged overwrite all
     * of them.
     */
    private volatile boolean isHasBigAnim = false;//是否有大礼物动画在播放
    private volatile boolean isHasSmallFirstAnim = false;//是否有他人的小礼物动画在播放
    private volatile boolean isHasSelfAnim = false;//是否有自己发的礼物动画在播放

    /**
     * While true, playNextAnim returns at once, so queued gifts wait until the own gift's
     * slide-out ends or the screen turns portrait.
     */
    private volatile boolean isSelfSend = false;//自己是否点击发送礼物
    /**
     * Time of the last accepted combo tap; the Lottie end listener replays the animation if it
     * ends within 500 ms of this.
     */
    private long onLianJiEventTIme;

    /**
     * Only created when the view sits inside a BaseLiveVideoActivity, so it stays null otherwise
     * and playNextAnim checks it before use.
     */
    private MyHandler handler;

    public PerformGiftHoratalLayout1(Context context) {
        this(context, null);
    }

    public PerformGiftHoratalLayout1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PerformGiftHoratalLayout1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this frame, adds 71 dp of top padding (40 + 29 + 2) and wires a
     * fresh AnimationUtils back to this instance.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_perform_horantal_anim_item, this);
        initView();
        setPadding(0, ScreenUtils.dip2px(getContext(),(40+29+2)),0,0);
        animationUtils = new AnimationUtils();
        animationUtils.listener = this;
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
        setBigAnimLayout();
    }

    /**
     * Sizes the big-animation layer only on normal-size screens that need fold adaptation, setting
     * its height to the smallest screen width seen. For widths 1080, then 900, then 1200, sW
     * becomes 1080, then 900, and stays 900. Any failure, such as a host that is not a
     * BaseLiveVideoActivity failing the cast, is printed and the layout params are left unchanged.
     */
    public void setBigAnimLayout(){
        try {
            if (RSScreenUtils.isLargeScreen || !FoldAdapterUIManager.needAdaptNormalFoldScreen()){
                return;
            }
            ViewGroup.LayoutParams layoutParams = frAnimBigLayout.getLayoutParams();
            int sw = ScreenUtils.getScreenWidth((BaseLiveVideoActivity) Utils.scanForActivity(getContext()));
            if (sW == 0){
                sW = sw;
            }else if (sw >0 && sw < sW){
                sW = sw;
            }
            layoutParams.height = sW;
            frAnimBigLayout.setLayoutParams(layoutParams);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setAnimTask(GiftTasks tasks) {
        mAnimTasks = tasks;
    }

    /**
     * Stops the count display: cancels the task and timer, purges the timer's cancelled tasks and
     * drops both references; each step checks for null, so with nothing scheduled it only clears
     * the flag.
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
     * Sets aside whatever is playing and shows the local user's gift. Order matters: a pending
     * combo from the previous own gift is reported with its count before mCount and mFirstGift are
     * reset, then all three layers and the flags are cleared. A gift without combo is sent to the
     * service at once with count 1; a combo gift only enables the combo button and is sent when
     * the combo ends.
     */
    public void sendGiftBySelf(final SendGiftEntity entity) {
        // Set first so playNextAnim stops taking queued gifts while this send is prepared.
        isSelfSend = true;
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            BaseLiveVideoActivity activity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
            // Disables the combo button with the old count before the previous gift is finished
            // off below.
            activity.onDoubleHitEnable(false, "" + mCount);

            //如果一个礼物正在播放后，这时有一次赠送点击，然后就直接赠送，但是mFirstGift仍然是当前这个礼物，所以需要校验是否是第一个发送这个礼物
            if (isHasSelfAnim && mFirstGift != null && mFirstGift.isDoubleClick() && TextUtils.equals(mFirstGift.getUid(), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))) {
                activity.sendGiftToService("" + mCount);
            }
        }

        removeLottieViews(frAnimBigLayout);
        removeLottieViews(frReceiverAnimOneLayout);
        removeLottieViews(frAnimSendLayout);
        sorReceiverOneStyleView.setVisibility(GONE);
        sorStyleView.setVisibility(GONE);
        // Resets the count view to 1 so the new gift does not show the previous combo's count.
        sorStyleView.resetCountRes(1);
        isHasBigAnim = false;
        isHasSmallFirstAnim = false;
        isHasSelfAnim = true;
        mAnimCounts.clear();
        mCount = 1;
        mFirstGift = entity;
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            BaseLiveVideoActivity activity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
            if (!entity.isDoubleClick()) {
                activity.sendGiftToService("" + mCount);
            } else {
                activity.onDoubleHitEnable(true, "" + mCount);
            }
        }
        // With use mode "2" no slide-in is started here; startActivityGift runs the same delayed
        // slide-in for mFirstGift when called.
        if (!"2".equals(entity.getUseMode())) {
            Dispatcher.getMainHandler().postDelayed(() -> {
                sorStyleView.setVisibility(VISIBLE);
                animationUtils.animateViewIn(sorStyleView, entity);
            }, 200);
        }
    }

    /**
     * Shows mFirstGift as left by an earlier sendGiftBySelf; it changes no flags or counts itself.
     */
    public void startActivityGift() {
        Dispatcher.getMainHandler().postDelayed(() -> {
            sorStyleView.setVisibility(VISIBLE);
            animationUtils.animateViewIn(sorStyleView, mFirstGift);
        }, 200);
    }




    /**
     * 这个礼物这次不执行
     */
    public boolean checkLandscapeShow(String giftId) {
        // Returns true when the gift must be skipped here: giftDto, giftFreeDto, giftSystemDto and
        // giftVipDto are searched in that order and the first entry with a matching id decides,
        // giving true only when its landscapeShow is "0". An empty id, missing data, no match or
        // any exception gives false, so unknown gifts are played. If an id appears in two lists,
        // only the earlier list counts.
        try {
            if (TextUtils.isEmpty(giftId)) return false;
            // Reads the catalogue from the application-wide SSApplication.mGiftAllEntity, not from
            // the activity's copy that getPlaySpeed uses.
            GIftAllEntity mAllGift = SSApplication.mGiftAllEntity;
            if (mAllGift != null && mAllGift.getRetData() != null) {
                List<GIftAllEntity.RetDataBean.GiftDtoBean> giftDto = mAllGift.getRetData().getGiftDto();
                List<GIftAllEntity.RetDataBean.GiftDtoBean> giftFreeDto = mAllGift.getRetData().getGiftFreeDto();
                List<GIftAllEntity.RetDataBean.GiftDtoBean> giftSystemDto = mAllGift.getRetData().getGiftSystemDto();
                List<GIftAllEntity.RetDataBean.GiftDtoBean> giftVipDto = mAllGift.getRetData().getGiftVipDto();
                if (!CommonUtils.isListEmpty(giftDto)) {
                    for (int i = 0; i < giftDto.size(); i++) {
                        GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean = giftDto.get(i);
                        if (giftDtoBean != null) {
                            if (giftId.equals(giftDtoBean.getId())) {
                                return "0".equals(giftDtoBean.getLandscapeShow());
                            }
                        }
                    }
                }
                if (!CommonUtils.isListEmpty(giftFreeDto)) {
                    for (int i = 0; i < giftFreeDto.size(); i++) {
                        GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean = giftFreeDto.get(i);
                        if (giftDtoBean != null) {
                            if (giftId.equals(giftDtoBean.getId())) {
                                return "0".equals(giftDtoBean.getLandscapeShow());
                            }
                        }
                    }
                }
                if (!CommonUtils.isListEmpty(giftSystemDto)) {
                    for (int i = 0; i < giftSystemDto.size(); i++) {
                        GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean = giftSystemDto.get(i);
                        if (giftDtoBean != null) {
                            if (giftId.equals(giftDtoBean.getId())) {
                                return "0".equals(giftDtoBean.getLandscapeShow());
                            }
                        }
                    }
                }
                if (!CommonUtils.isListEmpty(giftVipDto)) {
                    for (int i = 0; i < giftVipDto.size(); i++) {
                        GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean = giftVipDto.get(i);
                        if (giftDtoBean != null) {
                            if (giftId.equals(giftDtoBean.getId())) {
                                return "0".equals(giftDtoBean.getLandscapeShow());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Takes the queue head only when its slot is free. Example: the head is a small gift,
     * isHasBigAnim and isHasSmallFirstAnim are false and both files exist, so it is dequeued,
     * isHasSmallFirstAnim is set and it slides in on sorReceiverOneStyleView. If
     * isHasSmallFirstAnim were already true, the head would pass the first check, fail the second
     * and stay queued.
     */
    @Override
    public void playNextAnim() {
        if (isSelfSend) return;

        //这个礼物这次不执行,直接移除掉
        SendGiftEntity sendGiftEntity = mAnimTasks.peekFirst();
        // The head was peeked, not dequeued, so a gift that cannot start yet keeps its place.
        if (sendGiftEntity != null) {
            if (checkLandscapeShow(sendGiftEntity.getGiftId())) {
                // A gift hidden in this layout is dropped from the queue; this call then returns
                // without trying the next one.
                mAnimTasks.getFirstTask();
                return;
            }

            //如果高级礼物在播放动画，普通礼物动画就不播放
            if (sendGiftEntity.isBigAnim()) {
                //如果是大礼物 同时有普通礼物，等到普通礼物播放完成以后再播放大礼物
                if (isHasSmallFirstAnim) {
                    return;
                }
            } else {
                //如果有大礼物再播放，就不显示普通礼物
                if (isHasBigAnim) {
                    return;
                }
            }
            // Both the Lottie JSON file and the image folder must exist on disk before the gift is
            // taken from the queue.
            String filePath = sendGiftEntity.getAnimJsonDest();
            String imagePath = sendGiftEntity.getAnimImagesDest();
            File file = new File(filePath);
            File imageFile = new File(imagePath);
            //如果文件存在
            if (file.exists() && imageFile.exists()) {
                if (sendGiftEntity.isBigAnim()) {
                    if (!isHasBigAnim && !isHasSmallFirstAnim) {
                        mFirstGift = mAnimTasks.getFirstTask();
                        isHasBigAnim = true;
                        animationUtils.animateViewIn(sorReceiverOneStyleView, mFirstGift);
                    }
                } else {
                    if (!isHasBigAnim && !isHasSmallFirstAnim) {
                        mFirstGift = mAnimTasks.getFirstTask();
                        isHasSmallFirstAnim = true;
                        animationUtils.animateViewIn(sorReceiverOneStyleView, mFirstGift);
                    }
                }
            } else {
                //通知刷新任务
                if (handler != null) {
                    // When a file is missing the gift stays at the head and the handler asks the
                    // activity's own queue to notify again; without a handler nothing is retried
                    // from here.
                    handler.sendEmptyMessage(WHAT_NOTIFY);
                }
            }
        }
    }

    /**
     * 根据条件判断 是移除 ，还是不处理
     */
    public void onLianJIEvent() {
        // Handles one combo tap on the own gift. At 66 or more the combo ends: the gift is marked
        // non-combo, the button disabled and the count sent. Below that the activity is asked
        // whether mCount + 1 is allowed; if not, the current count is sent instead. Example: at 65
        // a tap raises the count to 66 and queues 66 for display; the next tap finds 66 and sends
        // "66". mFirstGift must be set whenever the host is a BaseLiveVideoActivity.
        if (mCount >= 66) {
            if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                mFirstGift.setDoubleClick(false);
                BaseLiveVideoActivity activity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
                activity.onDoubleHitEnable(false, "" + mCount);
                activity.sendGiftToService("" + mCount);
            }
            return;
        }
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            //判断连击是否可用，不可用则直接发送当前次数并结束连击
            if (!((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).enableDoubleHit(("" + (mCount + 1)))) {
                ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).sendGiftToService("" + mCount);
                mFirstGift.setDoubleClick(false);
                return;
            }
        }
        mCount += 1;
        mAnimCounts.add(mCount);
        // Recorded so the Lottie end listener keeps replaying while taps continue.
        onLianJiEventTIme = System.currentTimeMillis();
        //判断Timer是否启动
        if (!isSchdule) {
            // Replaces any existing timer with a new one that fires at once and then every 20 ms.
            isSchdule = true;
            cancelSchdule();
            mAnimScheduleTimer = new Timer();
            mAnimTimerTask = new AnimTimerTask();
            mAnimScheduleTimer.schedule(mAnimTimerTask, 0, SCHDULE_TIME_OFFSET);
        }
    }

    /**
     * Picks the target team id: the selected team entity first, otherwise the dialog choice "host"
     * or "guest" mapped to the match's home or guest team id; any other case, including a host
     * that is not a BaseLiveVideoActivity, gives an empty string.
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
     * Chooses a Lottie speed from the total queued task count: 100 or more uses Greater100, 50 or
     * more uses Equal50_100, otherwise Less50, falling through to the next rule when the chosen
     * string is empty, and 1 when nothing applies. Example: 120 tasks with an empty Greater100 use
     * Equal50_100, since 120 is also at least 50. A non-numeric value throws, which
     * playLotteteAnimation catches by sliding the gift out.
     */
    private float getPlaySpeed() {
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            BaseLiveVideoActivity activity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
            GIftAllEntity mAllGift = activity.mGiftAllEntity;
            if (mAllGift != null && mAllGift.getRetData() != null) {
                GIftAllEntity.RetDataBean.PlayBackSpeedBean playBackSpeed = mAllGift.getRetData().getPlayBackSpeed();
                if (playBackSpeed != null && mAnimTasks != null) {
                    if (mAnimTasks.allTaskSize() >= 100 && !TextUtils.isEmpty(playBackSpeed.Greater100)) {
                        return Float.valueOf(playBackSpeed.Greater100);
                    } else if (mAnimTasks.allTaskSize() >= 50 && !TextUtils.isEmpty(playBackSpeed.Equal50_100)) {
                        return Float.valueOf(playBackSpeed.Equal50_100);
                    } else if (!TextUtils.isEmpty(playBackSpeed.Less50)) {
                        return Float.valueOf(playBackSpeed.Less50);
                    }
                }
            }
        }
        return 1;
    }

    /**
     * Plays one gift's Lottie animation in the layer matching the gift and the view that slid in:
     * big gifts go to the big layer, the own small gift to the send layer while the other two
     * layers are cleared, and another user's small gift to the receiver layer. A new view is
     * inflated on every call and the previous one in that layer removed. Any exception, such as a
     * missing JSON file, skips playback and starts the slide-out instead.
     */
    public void playLotteteAnimation(View v, SendGiftEntity entity) {
        try {
            String filePath = entity.getAnimJsonDest();
            String imagePath = entity.getAnimImagesDest();
            LottieAnimationView lottieAnimationView = (LottieAnimationView) LayoutInflater.from(getContext()).inflate(R.layout.layout_splayer_controller_lottate_animation_item, null);
            //设置大动画布局
            if (entity.isBigAnim()) {
                removeLottieViews(frAnimBigLayout);
                frAnimBigLayout.addView(lottieAnimationView);
                frAnimBigLayout.setVisibility(VISIBLE);
                isHasBigAnim = true;
                // Once the big layer has been laid out, a measured height below sW lowers sW and
                // reapplies it through setBigAnimLayout.
                if (sW != 0 && frAnimBigLayout.getHeight() >0 &&  frAnimBigLayout.getHeight() < sW){
                    sW = frAnimBigLayout.getHeight();
                    setBigAnimLayout();
                }
            } else {
                //设置小动画布局
                if (v == sorStyleView) {
                    removeLottieViews(frAnimSendLayout);
                    frAnimSendLayout.addView(lottieAnimationView);
                    frAnimSendLayout.setVisibility(VISIBLE);
                    isHasSelfAnim = true;
                    //当我自己发送的小礼物时候隐藏他人的小礼物,带大礼物。
                    removeLottieViews(frReceiverAnimOneLayout);
                    removeLottieViews(frAnimBigLayout);
                } else if (v == sorReceiverOneStyleView) {
                    removeLottieViews(frReceiverAnimOneLayout);
                    frReceiverAnimOneLayout.addView(lottieAnimationView);
                    frReceiverAnimOneLayout.setVisibility(VISIBLE);
                    isHasSmallFirstAnim = true;
                }
            }

            // Speed is taken from the queue length when playback starts; each replay reads it
            // again.
            lottieAnimationView.setSpeed(getPlaySpeed());
            File file = new File(filePath);
            FileInputStream stream = new FileInputStream(file);
            // Images are decoded from imagePath followed directly by the asset's file name, so
            // imagePath must end with its separator; RGB_565 uses two bytes per pixel instead of
            // four and has no alpha.
            lottieAnimationView.setImageAssetDelegate(asset -> {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                return BitmapFactory.decodeFile(imagePath + asset.getFileName(), options);
            });
            // The composition loads asynchronously; when it arrives, playback restarts from
            // progress 0.
            LottieCompositionFactory.fromJsonInputStream(stream, filePath).addListener(result -> {
                lottieAnimationView.cancelAnimation();
                lottieAnimationView.setProgress(0);
                lottieAnimationView.setComposition(result);
                lottieAnimationView.playAnimation();
            });

            lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Example: a combo tap at 1000 ms and an end at 1300 ms give 300, under 500,
                    // so the animation replays; an end at 1600 ms gives 600 and the gift slides
                    // out.
                    long offset = System.currentTimeMillis() - onLianJiEventTIme;
                    if (offset < 500) {
                        //距上次连击在500毫秒以内就再次执行动画
                        isHasSelfAnim = true;
                        playLotteteAnimation(v, entity);
                    } else {
                        lottieAnimationView.clearAnimation();
                        lottieAnimationView.setVisibility(GONE);
                        //飘出屏幕
                        animationUtils.animateViewOut(v, true, entity);
                        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                            BaseLiveVideoActivity activity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
                            // The final count is sent only for the local user's own combo gift in
                            // the own slot; any other gift just disables the combo button.
                            activity.onDoubleHitEnable(false, "" + mCount);
                            //如果是自己发送小礼物的回调
                            if (v == sorStyleView && entity.isDoubleClick() && TextUtils.equals(entity.getUid(), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))) {
                                activity.sendGiftToService("" + mCount);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            animationUtils.animateViewOut(v, true, entity);
        }
    }


    /**
     * Portrait hides this layout and tears down all playback; checkIsHasSelfAnim runs first
     * because it sends the pending combo using mCount before that is reset to 1. Landscape shows
     * the layout again and calls notifyTask, so mAnimTasks must be set by then.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏时结束自己的礼物动画并清空所有动画状态
            checkIsHasSelfAnim(true);
            mCount = 1;
            cancelSchdule();
            removeLottieViews(frReceiverAnimOneLayout);
            removeLottieViews(frAnimBigLayout);
            removeLottieViews(frAnimSendLayout);
            sorStyleView.setVisibility(GONE);
            sorReceiverOneStyleView.setVisibility(GONE);
            setVisibility(GONE);
            isHasSmallFirstAnim = false;
            isHasSelfAnim = false;
            isHasBigAnim = false;
            isSelfSend = false;
        } else {
            setVisibility(VISIBLE);
            mAnimTasks.notifyTask();
        }
    }

    /**
     * Inspects only the first child: when it is a LottieAnimationView, a running animation is
     * stopped and every child removed; a layer whose first child is anything else is left
     * untouched.
     */
    public void removeLottieViews(ViewGroup viewGroup) {
        if (viewGroup.getChildCount() > 0) {
            View childAt = viewGroup.getChildAt(0);
            if (childAt instanceof LottieAnimationView) {
                LottieAnimationView animationView = (LottieAnimationView) childAt;
                if (animationView.isAnimating()) {
                    animationView.pauseAnimation();
                    animationView.cancelAnimation();
                    animationView.clearAnimation();
                }
                viewGroup.removeAllViews();
            }
        }
    }

    /**
     * Stops the count timer so it no longer posts work to the activity after the view leaves the
     * window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelSchdule();
    }

    public boolean isHasChild(ViewGroup viewGroup) {
        return viewGroup.getChildCount() > 0;
    }

    /**
     * Once the slide-in finishes, starts the Lottie animation and then shows or hides the combo
     * button by the gift's combo flag, passing the current count.
     */
    @Override
    public void onAnimationInEnd(View v, SendGiftEntity entity) {
        //直接进行播放lottetview播放
        playLotteteAnimation(v, entity);
        //判断连击是否可用，可用显示图标：倍数和动画
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            if (entity.isDoubleClick()) {
                ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).onDoubleHitEnable(true, "" + mCount);
            } else {
                ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).onDoubleHitEnable(false, "" + mCount);
            }
        }
    }

    /**
     * Frees the slot whose slide-out finished, then calls notifyTask on the queue. A big gift
     * clears the big layer; the own view also clears isSelfSend, letting playNextAnim take queued
     * gifts again, and for a small own gift resets the count view to 1.
     */
    @Override
    public void onAnimationOutEnd(View v, SendGiftEntity entity) {
        if (entity.isBigAnim()) {
            removeLottieViews(frAnimBigLayout);
            isHasBigAnim = false;
            if (v == sorStyleView){
                isHasSelfAnim = false;
                isSelfSend = false;
                isHasSmallFirstAnim = false;
            }else if (v == sorReceiverOneStyleView){
                isHasSmallFirstAnim = false;
            }
        } else {
            if (v == sorStyleView) {
                removeLottieViews(frAnimSendLayout);
                isHasSelfAnim = false;
                isSelfSend = false;
                isHasSmallFirstAnim = false;
                sorStyleView.resetCountRes(1);
            } else if (v == sorReceiverOneStyleView) {
                removeLottieViews(frReceiverAnimOneLayout);
                isHasSmallFirstAnim = false;
            }
        }
        mAnimTasks.notifyTask();
    }

    /**
     * Resets the count to 1, marks the slot busy and binds mFirstGift, not the entity argument, to
     * the sliding view, so mFirstGift must already hold this gift.
     */
    @Override
    public void onAnimationInStart(View v, SendGiftEntity entity) {
        mCount = 1;
        if (entity.isBigAnim()){
            isHasBigAnim = true;
        }
        if (v == sorStyleView) {
            sorStyleView.setSendData(mFirstGift);
            isHasSelfAnim = true;
            sorStyleView.setVisibility(VISIBLE);
        } else if (v == sorReceiverOneStyleView) {
            sorReceiverOneStyleView.setSendData(mFirstGift);
            isHasSmallFirstAnim = true;
            sorReceiverOneStyleView.setVisibility(VISIBLE);
        }
    }

    /**
     * Stops the count timer as the view starts leaving, so no further counts are drawn on it, and
     * keeps the view visible for the exit.
     */
    @Override
    public void onAnimationOutStart(View v, SendGiftEntity entity) {
        cancelSchdule();
        v.setVisibility(VISIBLE);
    }

    /**
     * 检测是否有用户自己发送的礼物，有则取消自己的动画的显示
     */
    public void checkIsHasSelfAnim(boolean isSave) {
        //存在自己的动画才执行
        if (isSave && isHasSelfAnim) {
            // Does nothing unless isSave is true and an own gift is playing. Removes the layer
            // matching mFirstGift's size, hides the own view and, for a combo gift, ends the combo
            // by sending the current count and resetting it to 1; a non-combo gift leaves mCount
            // as it is.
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
     * 定时的TimerTask
     */
    public class AnimTimerTask extends TimerTask {
        /**
         * Runs on the Timer's thread, so it moves to the UI thread before touching views; each
         * tick shows at most one queued count. Example: three fast taps queue 2, 3 and 4, which
         * appear over three ticks, about 60 ms.
         */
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
     * Message code asking the activity's task queue to notify again.
     */
    public static final int WHAT_NOTIFY = 0;

    /**
     * Holds the activity weakly so pending messages do not keep it alive, and is bound to the
     * looper of the thread that runs init; it notifies the activity's own mAnimTasks, not the
     * queue passed to setAnimTask.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BaseLiveVideoActivity> mActivty;

        private MyHandler(BaseLiveVideoActivity activity) {
            mActivty = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            BaseLiveVideoActivity activity = mActivty.get();
            // Ignores the message once the activity has been collected.
            if (message.what == WHAT_NOTIFY && activity != null) {
                activity.mAnimTasks.notifyTask();
            }
        }
    }
}
