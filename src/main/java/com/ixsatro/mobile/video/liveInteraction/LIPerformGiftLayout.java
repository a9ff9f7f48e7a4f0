/*
 * Plays queued gift animations over a live video in a slot for the viewer's own gift, two slots
 * for other senders' gifts and a shared layer for big animations, with a notification strip
 * sliding in beside them. GiftTasks calls playNextAnim, which moves gifts from the queue into free
 * slots. AnimationUtils slides each slot in and calls back here, and the end of the slide-in
 * starts a Lottie animation loaded from files on disk. When the Lottie animation ends the slot
 * slides out, and onAnimationOutEnd frees it and asks the queue for more. The volatile busy flags
 * are the shared state that keeps big and small animations apart.
 */
package com.ixsatro.mobile.video.liveInteraction;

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

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieImageAsset;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.liveInteraction.listener.IPerformGiftListener;
import com.ixsatro.mobile.video.liveInteraction.view.LIGiftNotificationLayout;
import com.ixsatro.mobile.video.liveInteraction.view.LIOthersGiftLayout;
import com.ixsatro.mobile.video.liveInteraction.view.LISelfGiftLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.AnimationUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts both as the queue's listener through playNextAnim and as the slide listener through the
 * four onAnimation callbacks, so both paths drive the same busy flags.
 */
public class LIPerformGiftLayout extends FrameLayout implements GiftTasks.OnPlayNextAnimListener, AnimationUtils.OnAnimationEndListener {
    private LinearLayout frAnimBigLayout;
    public LinearLayout frAnimSendLayout;
    private LinearLayout frReceiverAnimOneLayout;
    private LinearLayout frReceiverAnimTwoLayout;
    private LISelfGiftLayout sorStyleView;
    private LIOthersGiftLayout sorReceiverOneStyleView;
    private LIOthersGiftLayout sorReceiverTwoStyleView;
    private LIGiftNotificationLayout mVgGiftNotificationLayout;
    private RelativeLayout llSenderReceiverRoot;
    private RelativeLayout rlSendLayout;
    private RelativeLayout rlReceiverOneLayout;
    private RelativeLayout rlReceiverTwoLayout;
    /**
     * The queue is handed in from outside and must be set through setAnimTask before playNextAnim,
     * onAnimationOutEnd or a portrait configuration change, which all call it.
     */
    private GiftTasks mAnimTasks;
    private AnimationUtils animationUtils;
    /**
     * Combo count, sent to the server as text; every assignment in this class sets it back to 1.
     */
    private int mCount = 1;
    private float mTimeOffset = 0;
    public boolean isSchdule = false;
    private volatile ArrayList<Integer> mAnimCounts = new ArrayList<>();
    /**
     * This class never starts the timer; it is only cancelled, through cancelSchdule, when a slot
     * starts sliding out, on landscape and on detach.
     */
    public Timer mAnimScheduleTimer;
    private IPerformGiftListener mListener;
    /**
     * Gift for the own slot or slot one, and the gift the notification strip always shows.
     */
    public SendGiftEntity mFirstGift;
    /**
     * Gift for slot two; only playNextAnim sets it.
     */
    private SendGiftEntity mSecondGift;
    /**
     * Busy flags for the big layer, slot one, slot two and the own slot. They are set when a slot
     * is filled or starts sliding in, and cleared in onAnimationOutEnd, sendGiftBySelf or on
     * landscape.
     */
    private volatile boolean isHasBigAnim = false;
    private volatile boolean isHasSmallFirstAnim = false;
    private volatile boolean isHasSmallSecondAnim = false;
    private volatile boolean isHasSelfAnim = false;
    /**
     * While true, playNextAnim ignores the queue, so queued gifts from others cannot cut into the
     * viewer's own animation. Reset when the own animation leaves or the screen turns landscape.
     */
    private volatile boolean isSelfSend = false;         // 是否自己点击了送礼物，防止动画错乱
    public static final int WHAT_NOTIFY = 0;
    /**
     * Null when the context does not resolve to a BaseLiveVideoActivity, and then gifts with
     * missing files post nothing.
     */
    private MyHandler handler;

    /**
     * Holds the activity weakly so pending messages do not keep a destroyed activity alive; it
     * notifies the activity's own queue, not the one given to setAnimTask.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BaseLiveVideoActivity> mActivty;

        private MyHandler(BaseLiveVideoActivity activity) { mActivty = new WeakReference<>(activity); }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseLiveVideoActivity activity = mActivty.get();
            switch (msg.what) {
                case WHAT_NOTIFY:
                    // If the activity has already been collected, the message is dropped.
                    if (activity != null)
                        activity.mAnimTasks.notifyTask();
                    break;
            }
        }
    }


    public LIPerformGiftLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LIPerformGiftLayout(Context context) {
        this(context, null);
    }

    public LIPerformGiftLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_live_interaction_perform, this);
        initView();
        animationUtils = new AnimationUtils();
        animationUtils.listener = this;

        // A handler is only created when the host activity is a BaseLiveVideoActivity.
        if(Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            handler = new MyHandler((BaseLiveVideoActivity) Utils.scanForActivity(getContext()));
        }
        // Lets children draw outside their own bounds, so slide-in views are not cut off at the
        // edges.
        setClipChildren(false);
        setClipToPadding(false);
    }

    private void initView() {
        llSenderReceiverRoot = findViewById(R.id.ll_sender_receiver_root);
        rlSendLayout = findViewById(R.id.rl_send_layout);
        mVgGiftNotificationLayout =  findViewById(R.id.vg_gift_notification);
        sorStyleView = findViewById(R.id.sor_style_view);
        frAnimSendLayout =  findViewById(R.id.fr_anim_send_layout);
        frAnimBigLayout = findViewById(R.id.fr_anim_big_layout);
        rlReceiverOneLayout = findViewById(R.id.rl_receiver_one_layout);
        sorReceiverOneStyleView =  findViewById(R.id.sor_receiver_one_style_view);
        frReceiverAnimOneLayout =  findViewById(R.id.fr_receiver_anim_one_layout);
        rlReceiverTwoLayout = findViewById(R.id.rl_receiver_two_layout);
        sorReceiverTwoStyleView =  findViewById(R.id.sor_receiver_two_style_view);
        frReceiverAnimTwoLayout =  findViewById(R.id.fr_receiver_anim_two_layout);
    }

    public void setAnimTask(GiftTasks animTask) {
        mAnimTasks = animTask;
    }

    public void setListener(IPerformGiftListener listener) {
        mListener = listener;
    }

    /**
     * Can be called with no timer running; the field is set to null either way.
     */
    public void cancelSchdule() {
        isSchdule = false;
        if (mAnimScheduleTimer != null) {
            mAnimScheduleTimer.cancel();
            mAnimScheduleTimer.purge();
        }
        mAnimScheduleTimer = null;
    }

    public void sendGiftBySelf(final SendGiftEntity entity) {
        isSelfSend = true;
        // If the viewer's previous gift is still showing as a double-click combo by the current
        // user, its count is sent before the new gift replaces it.
        if (mListener != null && isHasSelfAnim) {
            if (mFirstGift != null && mFirstGift.isDoubleClick() && TextUtils.equals(mFirstGift.getUid(), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))) {
                mListener.sendGiftToService(mCount + "");
            }
        }
        // Clears every layer, slot and busy flag so the viewer's new gift plays alone.
        removeLottieViews(frAnimBigLayout);
        removeLottieViews(frReceiverAnimOneLayout);
        removeLottieViews(frReceiverAnimTwoLayout);
        removeLottieViews(frAnimSendLayout);
        sorReceiverOneStyleView.setVisibility(GONE);
        sorReceiverTwoStyleView.setVisibility(GONE);
        mVgGiftNotificationLayout.setVisibility(GONE);
        sorStyleView.setVisibility(GONE);
        isHasBigAnim = false;
        isHasSmallSecondAnim = false;
        isHasSmallFirstAnim = false;
        isHasSelfAnim = true;

        // A new own gift restarts the combo at 1 and takes over mFirstGift, which the slot and the
        // strip read.
        mAnimCounts.clear();
        mCount = 1;
        mFirstGift = entity;

        if (mListener != null) {
            mListener.sendGiftToService(mCount + "");
        }

        // Slides in after 200 ms. The views read mFirstGift in onAnimationInStart rather than the
        // captured entity, so a second call within the delay shows the newer gift.
        Dispatcher.getMainHandler().postDelayed(() -> {
            sorStyleView.setVisibility(VISIBLE);
            animationUtils.animateViewIn(sorStyleView, entity);
            animationUtils.animateViewTranXIn(mVgGiftNotificationLayout, entity);
        }, 200);
    }

    @Override
    public void playNextAnim() {
        if (isSelfSend) return;
        SendGiftEntity nextGift = mAnimTasks.peekFirst();

        if (nextGift == null) {
            return;
        }

        // Big and small animations never overlap: a big gift waits until both small slots are
        // free, and a small gift waits until the big layer is free.
        if (nextGift.isBigAnim()) {
            if (isHasSmallFirstAnim || isHasSmallSecondAnim) {
                return;
            }
        } else {
            if (isHasBigAnim) return;
        }

        // 判断动画文件是否存在，不存在跳过
        String json = nextGift.getAnimJsonDest();
        String images = nextGift.getAnimImagesDest();
        File f = new File(json);
        File set = new File(images);

        // The gift is not taken from the queue with getFirstTask here; WHAT_NOTIFY instead makes
        // the activity's queue notify again.
        if (!f.exists() || !set.exists()) {
            if (handler != null) {
                handler.sendEmptyMessage(WHAT_NOTIFY);
            }
            return;
        }

        if (nextGift.isBigAnim()) {
            if (isHasBigAnim || isHasSmallFirstAnim || isHasSmallSecondAnim) return;
            // getFirstTask takes the gift off the queue. The big animation slides in through slot
            // one's view but plays on the shared big layer.
            mFirstGift = mAnimTasks.getFirstTask();
            isHasBigAnim = true;
            animationUtils.animateViewTranXIn(mVgGiftNotificationLayout, mFirstGift);
            animationUtils.animateViewIn(sorReceiverOneStyleView, mFirstGift);
        } else {
            // 处理右侧两个礼物
            if (isHasBigAnim) return;
            // Example: with queue [small A, small B] and both slots free, A goes to slot one and B
            // to slot two. If slot one is busy, A goes straight to slot two.
            if (!isHasSmallFirstAnim) {
                mFirstGift = mAnimTasks.getFirstTask();
                isHasSmallFirstAnim = true;
                animationUtils.animateViewTranXIn(mVgGiftNotificationLayout, mFirstGift);
                animationUtils.animateViewIn(sorReceiverOneStyleView, mFirstGift);
            }

            if (!isHasSmallSecondAnim) {
                // 下一个是大礼物时不放入第二个位置
                SendGiftEntity gift = mAnimTasks.peekFirst();
                // Example: with queue [small A, big C], A goes to slot one and the method stops
                // there; C waits until both small slots are free.
                if(gift != null && gift.isBigAnim()){
                    return;
                }
                // If the next gift's files are missing, it stays in the queue and slot two stays
                // empty for now.
                if (gift != null && (!new File(gift.getAnimJsonDest()).exists() || !new File(gift.getAnimImagesDest()).exists())) {
                    return;
                }
                SendGiftEntity indexGift = mAnimTasks.getFirstTask();
                if (indexGift != null) {
                    mSecondGift = indexGift;
                    isHasSmallSecondAnim = true;
                    // The strip keeps showing mFirstGift, not the second gift.
                    animationUtils.animateViewTranXIn(mVgGiftNotificationLayout, mFirstGift);
                    animationUtils.animateViewIn(sorReceiverTwoStyleView, mSecondGift);
                }
            }
        }
    }

    /**
     * Example: 120 queued tasks with Greater100 empty fall through to Equal50_100. If all three
     * strings are empty, or the listener, gift data, speed data or queue is missing, the speed is
     * 1.0. A non-numeric string throws NumberFormatException, which playLotteteAnimation catches.
     */
    private float getPlaySpeed() {
        if(mListener != null) {
            GIftAllEntity mAllGiftEntity = mListener.getGiftAllEntity();
            if(mAllGiftEntity != null && mAllGiftEntity.getRetData() != null) {
                GIftAllEntity.RetDataBean.PlayBackSpeedBean speedRate = mAllGiftEntity.getRetData().getPlayBackSpeed();
                if(speedRate != null && mAnimTasks != null) {
                    if(mAnimTasks.allTaskSize() >= 100 && !TextUtils.isEmpty(speedRate.Greater100)) {
                        return Float.parseFloat(speedRate.Greater100);
                    }
                    else if(mAnimTasks.allTaskSize() >= 50 && !TextUtils.isEmpty(speedRate.Equal50_100)) {
                        return Float.parseFloat(speedRate.Equal50_100);
                    }
                    else if(!TextUtils.isEmpty(speedRate.Less50)) {
                        return Float.parseFloat(speedRate.Less50);
                    }
                }
            }
        }
        return 1.0f;
    }

    /**
     * Inflates a fresh Lottie view into the layer for this slot, loads the JSON from disk and
     * plays it. When it ends, the slot slides out. Any exception is logged and the slot slides
     * out as well, which frees it.
     */
    public void playLotteteAnimation(final View target, final SendGiftEntity sendGiftEntity) {
        try {
            String json = sendGiftEntity.getAnimJsonDest();
            String images = sendGiftEntity.getAnimImagesDest();

            final LottieAnimationView mAniView = (LottieAnimationView) LayoutInflater.from(getContext()).inflate(R.layout.layout_splayer_controller_lottate_animation_item, null);
            // A big gift always plays on the shared big layer, whichever slot view slid in.
            if (sendGiftEntity.isBigAnim()) {
                removeLottieViews(frAnimBigLayout);
                frAnimBigLayout.addView(mAniView);
                frAnimBigLayout.setVisibility(VISIBLE);
                isHasBigAnim = true;
                // The event is posted only for the viewer's own big gift with target type "01".
                if(TextUtils.equals(sendGiftEntity.getTargetType(), "01") && target == sorStyleView) {
                    EventBus.getDefault().post(new MessageEvent("big_anim_call", 0, sendGiftEntity.getTargetId()));
                }
            } else {
                // The viewer's own small gift clears the other layers so that only it plays.
                if (target == sorStyleView) {
                    removeLottieViews(frAnimSendLayout);
                    frAnimSendLayout.addView(mAniView);
                    frAnimSendLayout.setVisibility(VISIBLE);
                    isHasSelfAnim = true;

                    removeLottieViews(frReceiverAnimOneLayout);
                    removeLottieViews(frReceiverAnimTwoLayout);
                    removeLottieViews(frAnimBigLayout);
                } else if (target == sorReceiverOneStyleView) {
                    removeLottieViews(frReceiverAnimOneLayout);
                    frReceiverAnimOneLayout.addView(mAniView);
                    frReceiverAnimOneLayout.setVisibility(VISIBLE);
                    isHasSmallFirstAnim = true;

                } else if (target == sorReceiverTwoStyleView) {
                    removeLottieViews(frReceiverAnimTwoLayout);
                    frReceiverAnimTwoLayout.addView(mAniView);
                    frReceiverAnimTwoLayout.setVisibility(VISIBLE);
                    isHasSmallSecondAnim = true;
                }
            }

            // The speed is read once per animation, from the queue size at the time it starts.
            mAniView.setSpeed(getPlaySpeed());

            File f = new File(json);
            FileInputStream fis = null;
            fis = new FileInputStream(f);

            // Images are decoded from the images path plus the asset file name joined directly, so
            // that path must end with a separator. RGB_565 drops alpha and uses 2 bytes per pixel.
            mAniView.setImageAssetDelegate(new ImageAssetDelegate() {
                @Override
                public Bitmap fetchBitmap(LottieImageAsset asset) {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inPreferredConfig = Bitmap.Config.RGB_565;// 表示16位位图

                    Bitmap bmpDefaultPic = BitmapFactory.decodeFile(images + asset.getFileName(),
                            opt);

                    return bmpDefaultPic;
                }
            });

            // Parsing runs asynchronously, with json also serving as the cache key; on success the
            // view is reset to the start and played.
            LottieCompositionFactory.fromJsonInputStream(fis, json).addListener(composition -> {
                mAniView.cancelAnimation();
                mAniView.setProgress(0f);
                mAniView.setComposition(composition);
                mAniView.playAnimation();
            });

            // When the animation ends, the slot and the strip slide out, and onAnimationOutEnd
            // then frees the slot.
            mAniView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mAniView.clearAnimation();
                    mAniView.setVisibility(GONE);
                    animationUtils.animateViewOut(target, true, sendGiftEntity);
                    animationUtils.animateViewTranXOut(mVgGiftNotificationLayout, true, sendGiftEntity);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            animationUtils.animateViewOut(target, true, sendGiftEntity);
            animationUtils.animateViewTranXOut(mVgGiftNotificationLayout, true, sendGiftEntity);
        }
    }


    /**
     * Portrait needs setAnimTask to have been called, since the queue is resumed at once.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        //重写onConfigurationChanged方法
        super.onConfigurationChanged(newConfig);
        //检测屏幕的方向：纵向或横向
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mAnimTasks.notifyTask();
            setVisibility(VISIBLE);
        } else {
            // Landscape drops the own animation, stops the timer, empties every layer and hides
            // the view; every flag is cleared so that portrait starts with free slots.
            checkIsHasSelfAnim(true);
            mCount = 1;
            cancelSchdule();
            removeLottieViews(frReceiverAnimOneLayout);
            removeLottieViews(frReceiverAnimTwoLayout);
            removeLottieViews(frAnimBigLayout);
            removeLottieViews(frAnimSendLayout);
            sorStyleView.setVisibility(GONE);
            mVgGiftNotificationLayout.setVisibility(GONE);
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
     * Only the first child is checked. If it is a Lottie view, all children are removed; otherwise
     * the group is left as it is, and an empty group is a no-op.
     */
    public void removeLottieViews(ViewGroup group) {
        if (group.getChildCount() > 0) {
            View  childAt = group.getChildAt(0);
            if (childAt instanceof LottieAnimationView) {
                LottieAnimationView view = (LottieAnimationView) childAt;
                // A view is paused and cancelled before removal only while it is still running.
                if (view.isAnimating()) {
                    view.pauseAnimation();
                    view.cancelAnimation();
                    view.clearAnimation();
                }
                group.removeAllViews();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer when the view leaves the window.
        cancelSchdule();
    }


    public boolean isHasChild(ViewGroup group) {
        return group.getChildCount() > 0;
    }

    @Override
    public void onAnimationInEnd(View target, SendGiftEntity entity) {
        // The strip finishing its slide-in starts nothing; only a slot finishing its slide-in
        // starts its Lottie animation.
        if (target == mVgGiftNotificationLayout) return;
        playLotteteAnimation(target, entity);
    }

    @Override
    public void onAnimationOutEnd(View target, SendGiftEntity entity) {
        if (target == mVgGiftNotificationLayout) return;
        // Frees the slot that slid out. The own slot also clears both small flags and isSelfSend,
        // which lets the queue feed gifts again.
        if (entity.isBigAnim()) {
            removeLottieViews(frAnimBigLayout);
            isHasBigAnim = false;
            if (target == sorStyleView) {
                isHasSelfAnim = false;
                isSelfSend = false;
                isHasSmallFirstAnim = false;
                isHasSmallSecondAnim = false;
            } else if (target == sorReceiverOneStyleView) {
                isHasSmallFirstAnim = false;
            } else if(target == sorReceiverTwoStyleView){
                isHasSmallSecondAnim = false;
            }

        } else {
            if (target == sorStyleView) {
                removeLottieViews(frAnimSendLayout);
                isHasSelfAnim = false;
                isSelfSend = false;
                isHasSmallFirstAnim = false;
                isHasSmallSecondAnim = false;
            } else if (target == sorReceiverOneStyleView) {
                removeLottieViews(frReceiverAnimOneLayout);
                isHasSmallFirstAnim = false;
            } else if(target == sorReceiverTwoStyleView){
                removeLottieViews(frReceiverAnimTwoLayout);
                isHasSmallSecondAnim = false;
            }
        }

        // After every slot slide-out, the queue is asked to notify again so waiting gifts can fill
        // the freed slot.
        mAnimTasks.notifyTask();
    }

    @Override
    public void onAnimationInStart(View target, SendGiftEntity entity) {
        // The strip always shows mFirstGift, even when it slides in alongside slot two.
        if (target == mVgGiftNotificationLayout) {
            mVgGiftNotificationLayout.setSendData(mFirstGift);
            mVgGiftNotificationLayout.setVisibility(VISIBLE);
            return;
        }
        mCount = 1;
        if (entity.isBigAnim()) {
            isHasBigAnim = true;
        }

        if (target == sorStyleView) {
            sorStyleView.setSendData(mFirstGift);
            isHasSelfAnim = true;
            sorStyleView.setVisibility(VISIBLE);
        } else if (target == sorReceiverOneStyleView){
            sorReceiverOneStyleView.setSendData(mFirstGift);
            isHasSmallFirstAnim = true;
            sorReceiverOneStyleView.setVisibility(VISIBLE);
        } else {
            sorReceiverTwoStyleView.setSendData(mSecondGift);
            isHasSmallSecondAnim = true;
            sorReceiverTwoStyleView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onAnimationOutStart(View target, SendGiftEntity entity) {
        if (target == mVgGiftNotificationLayout) return;
        // The target is made visible so the slide-out can be seen even if the view was hidden.
        cancelSchdule();
        target.setVisibility(VISIBLE);
    }

    /**
     * 切换屏幕，判断是否需要进行清除动画事件（当有自己的定点动画在播放的情况下）
     */
    public void checkIsHasSelfAnim(boolean isCheck) {
        // Does nothing when isCheck is false or no own animation is marked. Which layer is cleared
        // depends on whether mFirstGift is a big gift.
        if (isCheck) {
            if(isHasSelfAnim && mFirstGift != null) {
                if(mFirstGift.isBigAnim()){
                    removeLottieViews(frAnimBigLayout);
                } else {
                    removeLottieViews(frAnimSendLayout);
                }
                isHasSelfAnim = false;
                sorStyleView.setVisibility(GONE);
                mVgGiftNotificationLayout.setVisibility(GONE);
            }
        }
    }
}
