/*
 * Shows a lucky-bag countdown overlay in a live room. showLuckyBagView records a monotonic start
 * time and displays a large bag icon, then after one second shrinks it into a small icon beside a
 * countdown. A java.util.Timer ticks each second on a background thread and posts refreshStartTime
 * to the UI thread. refreshStartTime recomputes the remaining seconds from the stored start time;
 * at zero it clears the overlay and asks SignUpPresenter whether the user signed up, which may
 * open a returned page. setAnchorRoom switches between anchor and normal layouts and drives
 * exposure reporting, while reports, clicks and page opening all go through the ILuckyBagListener
 * set by the host.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.luckBag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.entity.FudaiEntry;
import com.ixsatro.appbusinessui.lib.databinding.PeLayoutLiveLuckyBagBinding;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PENumberUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.ui.util.PEFrescoUtils;
import com.fenrenor.XAPlugin.video.player.utils.TimeUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The view is reused across shows: showLuckyBagView overwrites fudaiEntry, curTime and
 * setTextWidth, while clear only hides the base, resets isShowBag and drops timers and pending
 * posts, keeping fudaiEntry.
 */
public class LuckyBagComponent extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "LuckyBagComponent";

    private com.ixsatro.appbusinessui.lib.databinding.PeLayoutLiveLuckyBagBinding bind;

    /**
     * Time the large icon stays at full size before bigRunnable starts the shrink animation.
     */
    private static final long LIVE_START_DELAY_DURATION = 1000L; //福袋弹出动画浮层时长 1s

    /**
     * Non-null only while a countdown runs; startRefreshTimer uses it to avoid scheduling twice,
     * and stopRefreshTimer cancels and nulls it.
     */
    private Timer mRefreshTimer;
    /**
     * Holds the most recent shrink animation so setAnchorRoom can cancel it before changing sizes
     * and gravity.
     */
    private AnimatorSet animatorSet;

    private ILuckyBagListener iLuckyBagListener;
    private FudaiEntry fudaiEntry;
    /**
     * Elapsed realtime in milliseconds when the current bag was shown; remaining time is measured
     * against it, so a detach and reattach does not restart the countdown.
     */
    private long curTime;
    /**
     * Page address from a successful sign-up query, read by openH5Runnable.
     */
    private String openIqiyiH5Uri;
    /**
     * Also makes onAttachedToWindow restart the timer, and gates every visibility change in
     * checkCanShowLuckyBag.
     */
    private boolean isShowBag; //在没有关闭福袋浮层前，再次收到后台下发的不处理
    /**
     * Selects layout, animation and report block; only setAnchorRoom assigns it.
     */
    private boolean isAnchorRoom;

    public LuckyBagComponent(Context context) {
        super(context);
        init(context);
    }

    public LuckyBagComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LuckyBagComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The inflated layout is attached to this FrameLayout, and only the base container gets
        // the click listener.
        bind = PeLayoutLiveLuckyBagBinding.inflate(LayoutInflater.from(getContext()), this, true);
        bind.flLiveLuckyBase.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The timer is stopped on detach; restarting it here resumes from curTime, so the first
        // tick already accounts for the time spent detached.
        if (isShowBag) {
            startRefreshTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRefreshTimer();
        super.onDetachedFromWindow();
    }

    public void showLuckyBagView(String floatShow, FudaiEntry fudaiEntry) {
        if (fudaiEntry == null) {
            return;
        }

        if (isShowBag) {
            return;
        }

        PELogUtils.INSTANCE.d(TAG, "显示福袋浮层");

        // A time length that parses to zero or less means there is nothing to count down, so
        // nothing is shown.
        if (PENumberUtils.INSTANCE.parseLong(fudaiEntry.getTimeLength()) <= 0) {
            return;
        }

        // Makes refreshStartTime measure the countdown text width again for this bag.
        setTextWidth = false;
        curTime = getSystemTime();
        PELogUtils.INSTANCE.d(TAG, "系统时间=" + curTime);
        this.fudaiEntry = fudaiEntry;
        bind.flLiveLuckyBase.setVisibility(View.VISIBLE);

        // Set before the layout and timer work so a repeated call during this show returns early.
        isShowBag = true;

        //显示大福袋
        bind.llLiveLuckyBagSmall.setVisibility(INVISIBLE);
        // The big icon starts at the 38dp normal-mode size with no right margin, whatever size
        // setAnchorRoom left on it earlier.
        FrameLayout.LayoutParams ivLuckyBigLayoutParams = (FrameLayout.LayoutParams) bind.ivLiveLuckyBagBig.getLayoutParams();
        ivLuckyBigLayoutParams.width = PEScreenUtils.INSTANCE.dip2px(getContext(), 38);
        ivLuckyBigLayoutParams.height = ivLuckyBigLayoutParams.width;
        ivLuckyBigLayoutParams.rightMargin = 0;
        bind.ivLiveLuckyBagBig.setLayoutParams(ivLuckyBigLayoutParams);

        bind.ivLiveLuckyBagBig.setVisibility(View.VISIBLE);

        String logo = fudaiEntry.getLogo();
        if (!TextUtils.isEmpty(logo)) {
            PEFrescoUtils.INSTANCE.loadWebpImage(bind.ivLiveLuckyBag, logo, null);
        }

        if (!TextUtils.isEmpty(fudaiEntry.getBigLogo())) {
            PEFrescoUtils.INSTANCE.loadWebpImage(bind.ivLiveLuckyBagBig, fudaiEntry.getBigLogo(), null);
        }

        // Undo transforms left by a previous shrink, which ended at scale 0.66 or 0.21 with a
        // shifted translation.
        bind.ivLiveLuckyBagBig.setScaleX(1);
        bind.ivLiveLuckyBagBig.setScaleY(1);
        bind.ivLiveLuckyBagBig.setTranslationX(0f);
        bind.ivLiveLuckyBagBig.setTranslationY(0f);
        bind.ivLiveLuckyBagBig.setPivotX(0);
        bind.ivLiveLuckyBagBig.setPivotX(0);

        // In anchor mode the big icon fades in over 800ms; otherwise it appears at full opacity at
        // once.
        if (isAnchorRoom) {
            bind.ivLiveLuckyBagBig.setAlpha(0);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bind.ivLiveLuckyBagBig, View.ALPHA, 0, 1);
            objectAnimator.setDuration(800);
            objectAnimator.start();
        }else {
            bind.ivLiveLuckyBagBig.setAlpha(1);
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bind.ivLiveLuckyBagBig.getLayoutParams();
        layoutParams.rightMargin = 0;
        layoutParams.leftMargin = 0;
        bind.ivLiveLuckyBagBig.setLayoutParams(layoutParams);

        // The timer's first tick comes after 1000ms, the same delay as bigRunnable's shrink.
        startRefreshTimer();
        bind.ivLiveLuckyBagBig.postDelayed(bigRunnable, LIVE_START_DELAY_DURATION);

        // Applies the display-type rule with the current mode, which may hide the base again;
        // exposure is reported only if the base is still visible afterwards.
        checkCanShowLuckyBag(isAnchorRoom);

        //第一次获得到数据 就要曝光
        if (getLuckyBagVisibility() == VISIBLE) {
            reportCardShow(getBlock(), null, null);
        }
    }

    /**
     * Report block id chosen by mode; both exposure and click reports use it.
     */
    private String getBlock() {
        if (isAnchorRoom) {
            return "XYTY1126";
        } else {
            return "XYTY1119";
        }
    }

    /**
     * elapsedRealtime counts from boot and is not moved by wall-clock changes, so it suits
     * measuring the countdown; the wall clock is used only if it reads negative.
     */
    private long getSystemTime() {
        //1.使用SystemClock.elapsedRealtime()方法
        long rt = SystemClock.elapsedRealtime();  //毫秒

        if (rt < 0) {
            //2.异常则使用System.currentTimeMillis()
            rt = System.currentTimeMillis();  //毫秒
        }

        return rt;
    }

    /**
     * Posted on the big icon for 1s after a show and removed by clear; it skips the shrink if the
     * activity is finishing or no entry is set.
     */
    private Runnable bigRunnable = new Runnable() {
        @Override
        public void run() {
            if (PECommonUtils.INSTANCE.isActFinishing(getContext())){
                return;
            }

            if (fudaiEntry == null)
                return;

            startLuckyBagAnim();
        }
    };

    /**
     * The small container becomes visible with its icon hidden, so the shrinking big icon stands
     * in for it until the animation ends.
     */
    private void startLuckyBagAnim() {
        try {
            bind.llLiveLuckyBagSmall.setVisibility(VISIBLE);
            bind.ivLiveLuckyBag.setVisibility(INVISIBLE);

            if (isAnchorRoom) {
                //动画，显示在右下 不是中间   做圆点动画
                post(new Runnable() {
                    @Override
                    public void run() {
                        startLuckyBagAnchorAnim();
                    }
                });
            } else {
                // Normal mode shrinks the 38dp icon to 0.66 (about 25dp, close to the 24dp small
                // icon) around its centre, and slides it left by 24dp + 10dp = 34dp over 500ms.
                float w = PEScreenUtils.INSTANCE.dip2px(getContext(), 38);

                int margin = PEScreenUtils.INSTANCE.dip2px(getContext(), 24);
                float ivChatIconWidth = PEScreenUtils.INSTANCE.dip2px(getContext(), 10);

                int width = (int) (margin + ivChatIconWidth);

                bind.ivLiveLuckyBagBig.setPivotX(w / 2f);
                bind.ivLiveLuckyBagBig.setPivotY(w / 2f);
                bind.ivLiveLuckyBagBig.setAlpha(1);

                animatorSet = new AnimatorSet();
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(bind.ivLiveLuckyBagBig, View.SCALE_X, 1f, 0.66f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(bind.ivLiveLuckyBagBig, View.SCALE_Y, 1f, 0.66f);

                ObjectAnimator translationX = ObjectAnimator.ofFloat(bind.ivLiveLuckyBagBig, View.TRANSLATION_X, 0, -(width));

                animatorSet.play(scaleX)
                        .with(scaleY)
                        .with(translationX);

                animatorSet.setDuration(500);

                animatorSet.start();

                // On end the big icon is swapped for the small one, setAnchorRoom reapplies the
                // current mode's layout, and the listener is told to recheck the bottom area.
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        if (PECommonUtils.INSTANCE.isActFinishing(getContext())){
                            return;
                        }

                        try {
                            PELogUtils.INSTANCE.d(TAG, "福袋动画结束-直播");
                            bind.ivLiveLuckyBagBig.setVisibility(INVISIBLE);
                            bind.ivLiveLuckyBag.setVisibility(VISIBLE);
                            setAnchorRoom(isAnchorRoom);
                            if (iLuckyBagListener != null)
                                iLuckyBagListener.checkTitleBottomLayoutVisibility(true);
                        } catch (Throwable e) {
                            PELogUtils.INSTANCE.w("excepton","luckyBagComponent 238" + e.getMessage());
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //中间变右下小圆点的动画
    private void startLuckyBagAnchorAnim() {
        try {
            if (PECommonUtils.INSTANCE.isActFinishing(getContext())){
                return;
            }

            // batchWidth is half the gap between the small container and its icon, e.g. 60px and
            // 20px give (60 - 20) / 2 = 20px of horizontal travel.
            int src = bind.llLiveLuckyBagSmall.getMeasuredWidth();
            int dest = bind.ivLiveLuckyBag.getMeasuredWidth();

            int batchWidth = src - dest;

            batchWidth = batchWidth / 2;

            // With the pivot at the top-left corner, scaling shrinks toward that corner. A 100dp
            // anchor-mode icon scaled to 0.21 is 21dp, the anchor size of the small icon, and it
            // fades to half opacity over 500ms.
            bind.ivLiveLuckyBagBig.setPivotX(0);
            bind.ivLiveLuckyBagBig.setPivotY(0);
            bind.ivLiveLuckyBagBig.setAlpha(1);

            animatorSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(bind.ivLiveLuckyBagBig, View.SCALE_X, 1f, 0.21f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(bind.ivLiveLuckyBagBig, View.SCALE_Y, 1f, 0.21f);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(bind.ivLiveLuckyBagBig, View.ALPHA, 1, 0.5f);

            ObjectAnimator translationX = ObjectAnimator.ofFloat(bind.ivLiveLuckyBagBig, View.TRANSLATION_X, 0, batchWidth);

            animatorSet.play(scaleX)
                    .with(scaleY)
                    .with(translationX)
                    .with(alpha);

            animatorSet.setDuration(500);

            animatorSet.start();

            // Same swap as in normal mode once the shrink finishes.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    if (PECommonUtils.INSTANCE.isActFinishing(getContext())){
                        return;
                    }

                    PELogUtils.INSTANCE.d(TAG, "福袋动画结束-主播");
                    bind.ivLiveLuckyBagBig.setVisibility(INVISIBLE);
                    bind.ivLiveLuckyBag.setVisibility(VISIBLE);
                    setAnchorRoom(isAnchorRoom);
                    if (iLuckyBagListener != null)
                        iLuckyBagListener.checkTitleBottomLayoutVisibility(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //结束福袋
    public void clear() {
        // Clearing isShowBag lets the next showLuckyBagView call through; pending bigRunnable and
        // openH5Runnable posts are dropped here.
        bind.flLiveLuckyBase.setVisibility(View.GONE);
        isShowBag = false;

        stopRefreshTimer();

        bind.ivLiveLuckyBagBig.removeCallbacks(bigRunnable);
        bind.flLiveLuckyBase.removeCallbacks(openH5Runnable);
    }

    private void stopRefreshTimer() {
        if (mRefreshTimer != null) {
            mRefreshTimer.cancel();
            mRefreshTimer = null;
        }
    }

    /**
     * Does nothing while a timer exists. The TimerTask runs on the Timer's own thread, so each
     * tick posts refreshStartTime to this view's UI thread instead of touching views directly.
     */
    private void startRefreshTimer() {
        if (mRefreshTimer != null) {
            return;
        }

        bind.llLiveLuckyDownTime.setVisibility(VISIBLE);

        mRefreshTimer = new Timer();
        mRefreshTimer.scheduleAtFixedRate(
            new TimerTask() {
                @Override
                public void run() {
                    post(
                                () -> {
                                    refreshStartTime();
                                });
                }
            },
                1000,
                1000);
    }

    private boolean setTextWidth = false;
    private void refreshStartTime() {

        if (PECommonUtils.INSTANCE.isActFinishing(getContext())){
            return;
        }

        // Elapsed whole seconds, truncated. For example, timeLength 300 and 125,900ms elapsed give
        // dist 125 and d = 175.
        long dist = (getSystemTime() - curTime) / 1000;

        long d = PENumberUtils.INSTANCE.parseLong(fudaiEntry.getTimeLength()) - dist;

        String time = TimeUtils.stringForSecondsAndMinutes(d);

        // The width is fixed once per show as the width of "8" times the string length, so later
        // ticks with the same length keep the same width.
        if (!setTextWidth) {
            Paint paint = bind.tvLiveLuckyDownTime.getPaint();
            if (paint != null) {
                float length = paint.measureText("8") * time.length();

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bind.tvLiveLuckyDownTime.getLayoutParams();
                layoutParams.width = (int) length;

                setTextWidth = true;
            }
        }

        bind.tvLiveLuckyDownTime.setText(time);

        //底部互动区域列表，需要判断是否需要显示福袋标识
        if (iLuckyBagListener != null)
            iLuckyBagListener.setLuckyBagTime(String.valueOf(d));

        // At zero or below, clear runs before the sign-up query; clear removes openH5Runnable, so
        // calling it after a success callback had posted that runnable would cancel the page
        // opening.
        if (d <= 0) {
            stopRefreshTimer();
            clear();  //倒计时完毕后 就要隐藏福袋

            queryFudaiSignUp();

            //底部互动区域列表，需要判断是否需要显示福袋标识
            if (iLuckyBagListener != null)
                iLuckyBagListener.checkTitleBottomLayoutVisibility(true);
        }
    }

    @Override
    public void onClick(View v) {
        // The click report is sent with rseat "1" even when no entry is set; the click callback
        // itself needs both a listener and an entry.
        if (v.getId() == R.id.fl_live_lucky_base) {
            //点击福袋
            if(iLuckyBagListener != null) {
                String json = null;

                if (fudaiEntry != null) {
                    json = fudaiEntry.getIqiyiH5Uri();

                    iLuckyBagListener.onLuckyBagClick(json);
                }
            }

            //点击事件上报
            onReportClickBase(getBlock(), "1", null);
        }
    }

    /**
     * Visibility of the base container; showLuckyBagView and setAnchorRoom check it before
     * reporting exposure.
     */
    public int getLuckyBagVisibility() {
        return bind.flLiveLuckyBase.getVisibility();
    }

    /**
     * Same value as getLuckyBagVisibility, but returns GONE if the binding or base view is null.
     */
    public int isShow() {
        if(bind != null && bind.flLiveLuckyBase != null) {
            return bind.flLiveLuckyBase.getVisibility();
        }

        return View.GONE;
    }

    public void setLuckyBagListener(ILuckyBagListener iLuckyBagListener) {
        this.iLuckyBagListener = iLuckyBagListener;
    }

    /**
     * Posted 1s after a successful sign-up query; opens the returned address only if the listener
     * approves it.
     */
    private Runnable openH5Runnable = new Runnable() {
        @Override
        public void run() {
            if (PECommonUtils.INSTANCE.isActFinishing(getContext())){
                return;
            }

            if (iLuckyBagListener != null
                    && iLuckyBagListener.checkCanShowH5Lucky(openIqiyiH5Uri)) {

                if(iLuckyBagListener != null) {
                    iLuckyBagListener.onLuckyBagClick(openIqiyiH5Uri);
                }
            }
        }
    };

    /**
     * Runs the display-type rule with the new mode first, so the exposure check below sees the
     * visibility that mode produces.
     */
    public void setAnchorRoom(boolean isAnchorRoom) {
        checkCanShowLuckyBag(isAnchorRoom);
        PELogUtils.INSTANCE.d(TAG, "进入美女主播或者退出=" + isAnchorRoom);
        // Exposure is reported only when the mode changes while a bag is showing and visible; the
        // field is updated first so getBlock returns the new mode's block.
        if (isAnchorRoom != this.isAnchorRoom) {
            //变化才需要上报 曝光   中间变右下   右下变中间  才需要上报
            this.isAnchorRoom = isAnchorRoom;

            //中间变右下的条件:1.主播模式  2.有福袋数据   3.福袋浮层是显示的
            if (isShowBag && getLuckyBagVisibility() == VISIBLE) {
                reportCardShow(getBlock(), null, null);
                PELogUtils.INSTANCE.d(TAG, "福袋展示啦 数据上报=" + getBlock());
            }
        }

        this.isAnchorRoom = isAnchorRoom;

        ViewGroup.LayoutParams ivLuckyBagLayoutParams = bind.ivLiveLuckyBag.getLayoutParams();
        LinearLayout.LayoutParams downTimeLayoutParams = (LinearLayout.LayoutParams) bind.llLiveLuckyDownTime.getLayoutParams();

        // A running shrink is cancelled so it stops animating the big icon while its size and
        // gravity change below; Android's cancel also calls end listeners, which swap in the small
        // icon.
        if (animatorSet != null) {
            animatorSet.cancel();
        }

        FrameLayout.LayoutParams ivLuckyBigLayoutParams = (FrameLayout.LayoutParams) bind.ivLiveLuckyBagBig.getLayoutParams();
        FrameLayout.LayoutParams smallLayoutParams = (FrameLayout.LayoutParams) bind.llLiveLuckyBagSmall.getLayoutParams();

        // Anchor mode uses a 21dp small icon stacked vertically at the left, with the second
        // countdown text hidden and a 100dp big icon 2dp from the top.
        if (this.isAnchorRoom) {
            ivLuckyBagLayoutParams.width = PEScreenUtils.INSTANCE.dip2px(getContext(), 21);            //21
            ivLuckyBagLayoutParams.height = PEScreenUtils.INSTANCE.dip2px(getContext(), 21);           //21

            bind.llLiveLuckyBagSmall.setOrientation(LinearLayout.VERTICAL);

            smallLayoutParams.gravity = Gravity.LEFT;
            ivLuckyBigLayoutParams.gravity = Gravity.LEFT;
            downTimeLayoutParams.leftMargin = 0;
            bind.tvLiveLuckyDownTime2.setVisibility(GONE);

            float dip2px = PEScreenUtils.INSTANCE.dip2px(getContext(), 100);
            ivLuckyBigLayoutParams.width = (int) dip2px;
            ivLuckyBigLayoutParams.height = ivLuckyBigLayoutParams.width;

            ivLuckyBigLayoutParams.topMargin = PEScreenUtils.INSTANCE.dip2px(getContext(), 2);
        } else {
            // Normal mode uses a 24dp small icon in a centred horizontal row, with the countdown
            // 5dp from the icon, the second text shown, and a 38dp big icon at right centre with
            // zero margins.
            ivLuckyBagLayoutParams.width = PEScreenUtils.INSTANCE.dip2px(getContext(), 24);            //24
            ivLuckyBagLayoutParams.height = PEScreenUtils.INSTANCE.dip2px(getContext(), 24);           //24

            bind.llLiveLuckyBagSmall.setOrientation(LinearLayout.HORIZONTAL);

            smallLayoutParams.gravity = Gravity.CENTER;
            ivLuckyBigLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            downTimeLayoutParams.leftMargin = PEScreenUtils.INSTANCE.dip2px(getContext(), 5);
            bind.tvLiveLuckyDownTime2.setVisibility(VISIBLE);

            float dip2px = PEScreenUtils.INSTANCE.dip2px(getContext(), 38);
            ivLuckyBigLayoutParams.width = (int) dip2px;
            ivLuckyBigLayoutParams.height = ivLuckyBigLayoutParams.width;

            ivLuckyBigLayoutParams.leftMargin = 0;
            ivLuckyBigLayoutParams.topMargin = 0;
        }

        // The params were edited in place, and setLayoutParams makes the views lay out again with
        // them.
        bind.llLiveLuckyBagSmall.setLayoutParams(smallLayoutParams);
        bind.ivLiveLuckyBagBig.setLayoutParams(ivLuckyBigLayoutParams);

        bind.llLiveLuckyDownTime.setLayoutParams(downTimeLayoutParams);
        bind.ivLiveLuckyBag.setLayoutParams(ivLuckyBagLayoutParams);
    }

    //去检测是否有福袋，如果有福袋是否报名了 有报名则跳转iqiyiH5Uri
    private void queryFudaiSignUp() {
        // Without an entry there is no sign-up payload to send.
        if (fudaiEntry == null) {
            return;
        }

        String signUpJson = fudaiEntry.getSignUpJson();

        // On success the returned name becomes the page address only if sign-up succeeded and the
        // name is non-empty, and openH5Runnable runs 1s later; errors leave the view unchanged.
        SignUpPresenter.querySignUpState(getContext(), signUpJson, new SignUpPresenter.ISignUpListener() {
            @Override
            public void querySignUpStateSuccess(boolean hasSignUpSuccess, String name) {
                if (PECommonUtils.INSTANCE.isActFinishing(getContext())){
                    return;
                }

                if (hasSignUpSuccess && !TextUtils.isEmpty(name)) {
                    //已报名
                    //如果已经报名 则需要跳转红包页面
                    openIqiyiH5Uri = name;
                    bind.flLiveLuckyBase.postDelayed(openH5Runnable, 1000);
                }
            }

            @Override
            public void querySignUpStateError() {

            }
        });
    }

    //点击事件上报
    public void onReportClickBase(String block, String rseat, String sudokuEntry) {
        // Forwards with the current mode; does nothing without a listener.
        if(iLuckyBagListener != null)
            iLuckyBagListener.onReportClickBase(block, rseat, sudokuEntry, isAnchorRoom);
    }

    /**
     * Exposure counterpart of onReportClickBase, also tagged with the current mode.
     */
    public void reportCardShow(String block, String rseat, String sudokuEntry) {
        if(iLuckyBagListener != null)
            iLuckyBagListener.onReportCardShow(block, rseat, sudokuEntry, isAnchorRoom);
    }

    /**
     * onLuckyBagClick receives either the entry's address on a tap or the sign-up address;
     * checkCanShowH5Lucky is consulted only for the sign-up address.
     */
    public interface ILuckyBagListener {
        void onReportCardShow(String block, String rseat, String sudokuEntry, boolean isAnchorLuckyBag);
        void onReportClickBase(String block, String rseat, String sudokuEntry, boolean isAnchorLuckyBag);

        // 检查是否可以显示H5Lucky
        boolean checkCanShowH5Lucky(String url);

        //福袋倒计时
        void setLuckyBagTime(String time);

        //底部互动区域列表，需要判断是否需要显示福袋标识
        void checkTitleBottomLayoutVisibility(boolean visibility);

        void onLuckyBagClick(String url);
    }

    /**
     * Applies the display type only while a bag is showing: "1" shows the base only in anchor
     * mode, "0" always shows it, and any other value leaves visibility unchanged.
     */
    private void checkCanShowLuckyBag(boolean isAnchorRoom) {
        if (fudaiEntry == null) {
            return;
        }

        if (isShowBag) {
            if (TextUtils.equals("1", fudaiEntry.getDisplay_type())) {
                PELogUtils.INSTANCE.d(TAG, "福袋仅美女主播展示");
                if (isAnchorRoom) {
                    bind.flLiveLuckyBase.setVisibility(View.VISIBLE);
                } else {
                    bind.flLiveLuckyBase.setVisibility(View.GONE);
                }
            } else if (TextUtils.equals("0", fudaiEntry.getDisplay_type())) {
                bind.flLiveLuckyBase.setVisibility(View.VISIBLE);
            }
        }
    }
}
