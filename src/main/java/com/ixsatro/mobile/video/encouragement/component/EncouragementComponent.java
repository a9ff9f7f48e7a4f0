/*
 * Runs a timed cheering overlay for a live match, where viewers pick a side and tap a drum while
 * two team tallies are replayed from server lists, with start and end countdowns and a winner
 * sequence. setData resets per-event state and loads the event, and setTeamInfo then applies the
 * chosen side. onTimerTick re-derives the state (0 not started, 1 running, 2 ended) from the
 * remaining durations. Entering state 1 starts a self-reposting tally refresh; reaching state 2
 * schedules a one-shot finish check that picks the larger final tally, plays the victory
 * animations and notifies the listener, all on one main-thread Handler.
 */
package com.ixsatro.mobile.video.encouragement.component;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.ixsatro.base.util.DrawableUtils;
import com.ixsatro.base.util.ScreenUtils;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.encouragement.entity.EncouragementReportEntity;
import com.ixsatro.mobile.video.encouragement.util.LottieCacheLoader;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.utils.AnimUtils;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.SingleToastUtil;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.VibrationHelper;

import java.util.List;

/**
 * 实时加油助威component
 */
public class EncouragementComponent extends FrameLayout implements View.OnClickListener, IEncouragement, IEncouragementContract.IView {

    /**
     * Fallback tick length for the tally replay when the entity gives no positive interval. It
     * sets both how often the shown tallies refresh and how many milliseconds each list entry
     * covers.
     */
    private static final int DEFAULT_ANIMATION_INTERVAL_MS = 500;

    /**
     * Holds every child view this component reads or writes. It is created in init with this view
     * as its parent, so it exists before any other method runs.
     */
    private EncouragementViewManager viewManager;
    /**
     * Match teams (ids, names, icons) that map the left side to home and the right side to guest.
     * The value is stored even when setTeamInfo returns early.
     */
    private MatchBaseInfoBean mMatchBaseInfoBean;
    /**
     * Current event configuration. Null means no event, which getEventState reports as ended;
     * resetData clears it, including the reset that follows the finish notification.
     */
    private LiveMessageEntity mMsgExBean;
    private int mCurrentState = 0; // 0: 未开始 1: 进行中 2: 已结束
    /**
     * Id of the team the viewer supports. An empty value blocks drum taps and shows the
     * choose-a-side hint. setData clears it, so setTeamInfo must be called after setData to
     * restore it.
     */
    private String mCurrentSelectedTeamId;
    private int mLastForefrontTeamType = -1; // 上次领先的阵营，用于判断是否需要切换放大效果

    private IOnEncouragementClickListener listener;

    private int beginCountDownColor;
    private int endCountDownColor;

    /**
     * Set once the winner flow has started while a listener existed. It keeps that flow from
     * starting twice and gates both the finish notification and the delayed close click; resetData
     * clears it after the listener is notified.
     */
    private boolean mHasExtCallback;
    /**
     * refreshCountDown reaches onEventFinished on every tick after the end, so this flag lets the
     * delayed finish check be scheduled only once per event.
     */
    private boolean mHasScheduledFinishCallback;
    /**
     * Winner snapshot taken when the victory flow starts and read later by the posted animation
     * task and the finish notification. An empty id means a tie or missing data.
     */
    private String winTeamId;
    private String winTeamName;
    private String winTeamIcon;
    private long winCount;
    private long mEncouragementStartTime;  // 活动开始时间(毫秒)，用于从列表计算当前应显示的加油数

    public EncouragementComponent(Context context) {
        this(context, null);
    }

    public EncouragementComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EncouragementComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // The root gets no click handling of its own; only the children wired below react.
        setClickable(false);
        viewManager = new EncouragementViewManager(this);

        // 设置点击监听
        viewManager.mBtnClose.setOnClickListener(this);
        viewManager.mBtnVibration.setOnClickListener(this);
        viewManager.mFlAnimContainer.setOnClickListener(this);
        viewManager.mBtnLeftSelectedTeam.setOnClickListener(this);
        viewManager.mBtnRightSelectedTeam.setOnClickListener(this);
        // The top and bottom containers are listened to only so that taps on them are consumed by
        // onClick's empty branches instead of reaching views behind.
        viewManager.mFlTopContainer.setOnClickListener(this);
        viewManager.mFlBottomContainer.setOnClickListener(this);


        // Widths depend on the parent, which is not laid out yet during construction, so sizing is
        // deferred to the next layout pass.
        refreshUI();

        // 初始化震动辅助类
        VibrationHelper.init(context);
    }

    public void refreshUI() {
        // Registers a one-shot layout listener that removes itself on its first callback, so each
        // refreshUI call sizes the views once from the parent's width. If the view has no
        // ViewGroup parent at that moment, nothing is resized.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (getParent() instanceof ViewGroup) {
                    int parentWidth = ((ViewGroup) getParent()).getWidth();
                    viewManager.refreshUI(parentWidth);
                }
            }
        });
    }

    public void setOnEncouragementClickListener(IOnEncouragementClickListener listener) {
        this.listener = listener;
    }

    public void setData(LiveMessageEntity msgBean) {
        // 清除数据
        removeAllTask();
        // Pending tasks of the previous event were removed just before this, so no old refresh,
        // speed reset or finish check runs against the new entity.
        resetData();

        mMsgExBean = msgBean;
        // A null entity leaves the component reset with no event, and getEventState then reports
        // 2.
        if (mMsgExBean == null) {
            return;
        }
        // Each tap's floating label shows the configured step; for example, a step of 5 gives
        // "+5".
        viewManager.mPlusOneAnimView.setTextContent("+" + mMsgExBean.getStep());
        viewManager.mIvTopBg.setImageURI(msgBean.getHeadPic());
        viewManager.mIvBottomBg.setImageURI(msgBean.getBgPic());
        // Tally colors come from the entity's color strings, with white passed as the fallback.
        viewManager.mTvLeftHotVal.setTextColor(ColorUtils.parseColor(msgBean.getHomeColor(), ContextCompat.getColor(getContext(), R.color.white)));
        viewManager.mTvRightHotVal.setTextColor(ColorUtils.parseColor(msgBean.getGuestColor(), ContextCompat.getColor(getContext(), R.color.white)));

        // 隐藏鼓的倒计时, 显示鼓的动画
        viewManager.mTvDrumCountDown.setVisibility(GONE);
        viewManager.mLavAnim.setVisibility(VISIBLE);

        // Countdown digit colors for the last seconds before the start and before the end, read by
        // setCountDownSpan.
        beginCountDownColor = ColorUtils.parseColor(mMsgExBean.getBeginCountDownColor(), ContextCompat.getColor(getContext(), R.color.pec331900));
        endCountDownColor = ColorUtils.parseColor(mMsgExBean.getEndCountDownColor(), ContextCompat.getColor(getContext(), R.color.pec331900));
        // Order matters here. These calls run unchecked getEventState, so the first one after
        // resetData (state 0) already fires onEventStateChanged if the event is running or ended,
        // which starts or stops the tally replay.
        setDefaultHotVal(); // 设置默认热度
        refreshCountDown(); // 刷新开始、结束倒计时
        refreshDrumAnim(); // 擂鼓动画
        // The victory animation is requested now so it is ready at the end.
        // exeWinTeamLottieAnimation plays it only if this load reported success.
        refreshVictoryAnim(); // 胜利预加载

    }

    /**
     * Returns the per-event fields to their defaults, including both one-shot flags, so a new
     * event can schedule its finish check and winner flow again. The drum-loaded flag is left as
     * it is, so a drum animation loaded once is reused.
     */
    private void resetData() {
        winTeamId = null;
        winTeamName = null;
        winTeamIcon = null;
        winCount = 0;
        mMsgExBean = null;
        mCurrentSelectedTeamId = "";
        mLastForefrontTeamType = -1;
        // State 0 is the baseline, so the next unchecked getEventState call reports a change when
        // the new event is already running or ended.
        mCurrentState = 0;
        mCounts = 0;
        mHasExtCallback = false;
        mHasScheduledFinishCallback = false;
        mIsVictoryLottieLoaded = false;
        // 隐藏鼓的倒计时背景
        viewManager.mVDrumCountDownBg.setVisibility(GONE);
        // 停止并隐藏胜利动画
        viewManager.resetVictoryAnimation();
    }

    /**
     * Stores the match and selected id first, then restyles only when both the match and an event
     * are present. Three layouts follow: home chosen, guest chosen, or no side chosen.
     */
    public void setTeamInfo(MatchBaseInfoBean matchBaseInfoBean, String selectedTeamId) {
        mMatchBaseInfoBean = matchBaseInfoBean;
        mCurrentSelectedTeamId = selectedTeamId;
        if (matchBaseInfoBean == null || mMsgExBean == null) {
            return;
        }
        viewManager.mIvLeftTeamIcon.setImageURI(matchBaseInfoBean.homeTeamIcon);
        viewManager.mIvRightTeamIcon.setImageURI(matchBaseInfoBean.guestTeamIcon);
        viewManager.mBtnLeftSelectedTeam.setBackground(null);
        viewManager.mBtnRightSelectedTeam.setBackground(null);
        // Home chosen: highlight the left panel, label its button as chosen, hide the right
        // button, and tint the tap label with the home color.
        if (TextUtils.equals(selectedTeamId, matchBaseInfoBean.homeTeamId)) {
            viewManager.mLlLeftTeamContainer.setBackgroundResource(R.drawable.shape_encouragement_team_selected);
            viewManager.mBtnLeftSelectedTeam.setText(getContext().getString(R.string.encouragement_team_selected));
            viewManager.mBtnLeftSelectedTeam.setVisibility(VISIBLE);
            viewManager.mBtnLeftSelectedTeam.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            viewManager.mBtnRightSelectedTeam.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            viewManager.mLlRightTeamContainer.setBackground(null);
            viewManager.mBtnRightSelectedTeam.setVisibility(GONE);
            setHintTxt(true);
            // In this branch the ternary resolves to the home color, with transparent as the
            // fallback.
            viewManager.mPlusOneAnimView.setTextColor(ColorUtils.parseColor(TextUtils.equals(mCurrentSelectedTeamId, mMatchBaseInfoBean.homeTeamId) ? mMsgExBean.getHomeColor() : mMsgExBean.getGuestColor(), ContextCompat.getColor(getContext(), R.color.transparent)));

        } else if (TextUtils.equals(selectedTeamId, matchBaseInfoBean.guestTeamId)) {
            viewManager.mLlRightTeamContainer.setBackgroundResource(R.drawable.shape_encouragement_team_selected);
            viewManager.mBtnRightSelectedTeam.setText(getContext().getString(R.string.encouragement_team_selected));
            viewManager.mBtnRightSelectedTeam.setVisibility(VISIBLE);
            viewManager.mBtnLeftSelectedTeam.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            viewManager.mBtnRightSelectedTeam.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            viewManager.mLlLeftTeamContainer.setBackground(null);
            viewManager.mBtnLeftSelectedTeam.setVisibility(GONE);
            setHintTxt(true);
            viewManager.mPlusOneAnimView.setTextColor(ColorUtils.parseColor(TextUtils.equals(mCurrentSelectedTeamId, mMatchBaseInfoBean.homeTeamId) ? mMsgExBean.getHomeColor() : mMsgExBean.getGuestColor(), ContextCompat.getColor(getContext(), R.color.transparent)));

        } else {
            viewManager.mLlRightTeamContainer.setBackground(null);
            viewManager.mBtnRightSelectedTeam.setText(getContext().getString(R.string.encouragement_team_support));
            viewManager.mBtnRightSelectedTeam.setVisibility(VISIBLE);
            // The 14dp radius is repeated eight times in the corner array below, so every corner
            // rounds equally.
            int radius = ScreenUtils.dip2px(getContext(), 14);
            int[] colors = new int[2];
            GradientDrawable drawable = null;
            // Both gradient stops use the same color, so the pill fill is uniform.
            colors[0] = ColorUtils.parseColor(mMsgExBean.getGuestColor(), ContextCompat.getColor(getContext(), R.color.transparent));
            colors[1] = ColorUtils.parseColor(mMsgExBean.getGuestColor(), ContextCompat.getColor(getContext(), R.color.transparent));
            drawable = DrawableUtils.createDrawable(new float[]{(float)radius, (float)radius, (float)radius, (float)radius, (float)radius, (float)radius, (float)radius, (float)radius},
                    colors, GradientDrawable.Orientation.LEFT_RIGHT, R.color.transparent,true, 0);
            viewManager.mBtnRightSelectedTeam.setBackground(drawable);
            viewManager.mBtnLeftSelectedTeam.setTextColor(ContextCompat.getColor(getContext(), R.color.black_a90));
            viewManager.mBtnRightSelectedTeam.setTextColor(ContextCompat.getColor(getContext(), R.color.black_a90));
            viewManager.mLlLeftTeamContainer.setBackground(null);
            viewManager.mBtnLeftSelectedTeam.setText(getContext().getString(R.string.encouragement_team_support));
            viewManager.mBtnLeftSelectedTeam.setVisibility(VISIBLE);
            colors = new int[2];
            colors[0] = ColorUtils.parseColor(mMsgExBean.getHomeColor(), ContextCompat.getColor(getContext(), R.color.transparent));
            colors[1] = ColorUtils.parseColor(mMsgExBean.getHomeColor(), ContextCompat.getColor(getContext(), R.color.transparent));
            drawable = DrawableUtils.createDrawable(new float[]{(float)radius, (float)radius, (float)radius, (float)radius, (float)radius, (float)radius, (float)radius, (float)radius},
                    colors,GradientDrawable.Orientation.LEFT_RIGHT, R.color.transparent,true, 0);
            viewManager.mBtnLeftSelectedTeam.setBackground(drawable);

            setHintTxt(false);
        }

    }

    /**
     * Hint priority: without a chosen team it asks the viewer to choose; otherwise the text
     * follows the state, and the hint hides once the event has ended. It uses getEventState(true),
     * so calls from onEventStateChanged or setTeamInfo never fire another state-change callback.
     */
    private void setHintTxt(boolean isSelectedTeam) {
        if (!isSelectedTeam) {
            viewManager.mTvHint.setText(getContext().getString(R.string.encouragement_selected_support_team));
            viewManager.mTvHint.setVisibility(VISIBLE);
        } else if (getEventState(true) == 0) {
            viewManager.mTvHint.setText(getContext().getString(R.string.encouragement_unstart));
            viewManager.mTvHint.setVisibility(VISIBLE);
        } else if (getEventState(true) == 1) {
            viewManager.mTvHint.setText(getContext().getString(R.string.encouragement_to_drum));
            viewManager.mTvHint.setVisibility(VISIBLE);
        } else {
            viewManager.mTvHint.setVisibility(GONE);
        }
    }

    /**
     * The unchecked form can fire onEventStateChanged, so callers such as isEventStateEnd may also
     * start or stop the tally replay.
     */
    private int getEventState() {
        return getEventState(false);
    }

    public boolean isEventStateEnd() {
        return (getEventState() == 2);
    }

    /**
     * 获取当前活动状态
     * @return 当前活动状态  0: 未开始 1: 进行中 2: 已结束
     */
    public int getEventState(boolean check) {
        int tmpState;
        // A positive begin countdown means not started; otherwise a positive end countdown means
        // running; otherwise ended. For example, begin 0 and end 30 gives 1.
        if (mMsgExBean == null) {
            tmpState = 2;
        } else if (mMsgExBean.getDurationBeginOper() > 0) {
            tmpState = 0;
        } else if (mMsgExBean.getDurationEndOper() > 0) {
            tmpState = 1;
        } else {
            tmpState = 2;
        }
        // Only an unchecked call that sees a new value runs onEventStateChanged, after storing the
        // state so the handler reads the new value. A checked call still overwrites mCurrentState,
        // so a change first seen by a checked call is not reported by later unchecked ones.
        if (tmpState != mCurrentState && !check) {
            mCurrentState = tmpState;
            onEventStateChanged();
        } else {
            mCurrentState = tmpState;
        }
        return mCurrentState;
    }

    /**
     * 活动状态刷新
     */
    private void onEventStateChanged() {
        // The hint is refreshed first because its text depends on the new state.
        setHintTxt(!StringUtils.isEmpty(mCurrentSelectedTeamId));
        if (mCurrentState == 1) {
            // The begin timestamp is in server seconds, so it is scaled to milliseconds. A
            // non-positive value falls back to the local clock, which makes the replay start at
            // index 0 now.
            long startTimestamp = mMsgExBean.getDurationBeginTimeStamp(); // 服务器时间(秒)
            mEncouragementStartTime = startTimestamp > 0 ? startTimestamp * 1000 : System.currentTimeMillis();
            // Shown at once so the tallies do not wait one interval after the start.
            updateHotValFromList(); // 立即更新一次
            scheduleHotValRefreshFromList(); // 开始定时刷新
        } else {
            // Any other state removes the pending replay step; a step that still ran would also
            // stop itself because it checks the state.
            removeTask(mHotValRefreshTask);
        }

    }

    /**
     * 屏幕旋转重新初始化布局
     * @param newConfig
     */
    public void onConfigurationChangedInner(Configuration newConfig) {
        // Calls the View handler directly, then sizes the views again after the next layout, since
        // the parent width can change with orientation.
        super.onConfigurationChanged(newConfig);
        refreshUI();
    }

    /**
     * 刷新开始、结束倒计时
     */
    private void refreshCountDown() {
        if (mMsgExBean == null) {
            return;
        }
        // Each getEventState() call here can fire the state-change handling. State 2 goes to
        // onEventFinished, which runs on every tick after the end.
        if (getEventState() == 0) {
            viewManager.mTvCountDown.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff9a26));
            setCountDownSpan(mMsgExBean.getDurationBeginOper(), getContext().getString(R.string.encouragement_count_down_start));
        } else if (getEventState() == 1) {
            viewManager.mTvCountDown.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff9a26));
            setCountDownSpan(mMsgExBean.getDurationEndOper(), getContext().getString(R.string.encouragement_count_down_end));
        } else {
            onEventFinished();
        }
    }

    /**
     * 活动结束后重置UI状态
     */
    private void onEventFinished() {
        viewManager.mTvCountDown.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        viewManager.mTvCountDown.setText(getContext().getString(R.string.encouragement_activity_finished));
        viewManager.mTvDrumCountDown.setText(getContext().getString(R.string.encouragement_finished));
        // 增大外部数字大小
        viewManager.changeDrumCountDownTextSize(2);
        // 隐藏鼓图层
        viewManager.mLavAnim.pauseAnimation();
        // Marks the drum as paused so that refreshDrumAnim resumes it on the next tap or setData.
        mIsDrumAnimPaused = true;
        viewManager.mLavAnim.setVisibility(GONE);
        // 停止加油热度定时刷新
        removeTask(mHotValRefreshTask);
        Log.d("EncouragementComponent", "onEventFinished");
        // The first detection of the end schedules checkToExeFinishedCallback one second later;
        // postTask also drops any earlier pending copy.
        if (!mHasScheduledFinishCallback) {
            mHasScheduledFinishCallback = true;
            postTask(mFinishCallbackTask, 1000);
        }
    }

    /**
     * 检查并执行结束回调
     */
    private void checkToExeFinishedCallback() {
        // Runs only once the event has ended. While the page is in the background it returns
        // before setting mHasExtCallback, so a later report callback can try again.
        if (getEventState() == 2) {
            if (listener != null && listener.isPageInBackground()) {
                Log.d("EncouragementComponent", "exeOnEncouragementFinished pageInBackground");
                return;
            }
            String tmpWinTeamId = "";
            String tmpWinTeamName = "";
            String tmpWinTeamIcon = "";
            long tmpWinCount = 0;

            if (mMatchBaseInfoBean != null && mMsgExBean != null) {
                // Final tallies are the last list entries, or 0 for a missing or empty list. For
                // example, home [3, 8, 12] and guest [5, 9] give 12 against 9, so home wins with
                // 12; equal tallies leave the winner id empty.
                List<Long> homeCountList = mMsgExBean.getHomeCountList();
                List<Long> guestCountList = mMsgExBean.getGuestCountList();
                
                // 取列表中各队最后一个值作为最终加油数
                long lastHomeCount = (homeCountList != null && !homeCountList.isEmpty()) ? homeCountList.get(homeCountList.size() - 1) : 0;
                long lastGuestCount = (guestCountList != null && !guestCountList.isEmpty()) ? guestCountList.get(guestCountList.size() - 1) : 0;

                if (lastHomeCount > lastGuestCount) {
                    tmpWinTeamId = mMatchBaseInfoBean.homeTeamId;
                    tmpWinTeamName = mMatchBaseInfoBean.homeTeamName;
                    tmpWinTeamIcon = mMatchBaseInfoBean.homeTeamIcon;
                    tmpWinCount = lastHomeCount;
                } else if (lastGuestCount > lastHomeCount) {
                    tmpWinTeamId = mMatchBaseInfoBean.guestTeamId;
                    tmpWinTeamName = mMatchBaseInfoBean.guestTeamName;
                    tmpWinTeamIcon = mMatchBaseInfoBean.guestTeamIcon;
                    tmpWinCount = lastGuestCount;
                }
            }

            // Starts the winner flow at most once per event and only when a listener is set; a tie
            // still enters it, with an empty id.
            if (!mHasExtCallback && listener != null) {
                mHasExtCallback = true;
                exeWinTeamAnimations(tmpWinTeamId, tmpWinTeamName, tmpWinTeamIcon, tmpWinCount);
            }
        }
        Log.d("EncouragementComponent", "checkToExeFinishedCallback isAttachedToWindow " + isAttachedToWindow());
    }

    /**
     * 执行胜队动画
     */
    private void exeWinTeamAnimations(String winTeamId, String winTeamName, String winTeamIcon, long winCount) {
        // Stored in fields because the posted tasks and the finish notification run later and read
        // the winner from here.
        this.winTeamId = winTeamId;
        this.winTeamName = winTeamName;
        this.winTeamIcon = winTeamIcon;
        this.winCount = winCount;
        Log.d("EncouragementComponent", "exeWinTeamAnimations winTeamName " + winTeamName);
        // When attached, the view manager plays its victory sequence for the winning side and
        // receives mExeVictoryAnimationTask to run next. When detached, no animation is shown and
        // the finish notification is posted right away. A tie passes false, as a guest win does.
        if (isAttachedToWindow()) {
            // 播放胜利动画，并传入后续执行的lottie动画任务
            viewManager.playVictoryAnimation(mMatchBaseInfoBean != null && TextUtils.equals(winTeamId, mMatchBaseInfoBean.homeTeamId), mExeVictoryAnimationTask);
        } else {
            exeOnEncouragementFinished();
        }

    }

    /**
     * Set only by the victory loader's success callback. Without it the Lottie step is skipped and
     * the flow goes straight to the finish notification.
     */
    private boolean mIsVictoryLottieLoaded = false;

    private void exeWinTeamLottieAnimation() {
        try {

            // Falls through to the finish notification when the animation is unavailable, so the
            // listener is still informed.
            if (!mIsVictoryLottieLoaded || mMsgExBean == null || StringUtils.isEmpty(mMsgExBean.getWinAnimationUrl())) {
                exeOnEncouragementFinished();
                Log.d("EncouragementComponent", "exeWinTeamAnimations exeWinTeamLottieAnimation error isLoaded " + mIsVictoryLottieLoaded + " msgExBean " +
                        mMsgExBean + " url " + (mMsgExBean == null ? "" : mMsgExBean.getWinAnimationUrl()));
                return;
            }
            Log.d("EncouragementComponent", "exeWinTeamAnimations exeWinTeamLottieAnimation exe " + winTeamName + " url " + mMsgExBean.getWinAnimationUrl());

            viewManager.mLavVictoryAnim.setVisibility(VISIBLE);
            // Old listeners are cleared, so only the listener added below reacts to this play.
            viewManager.mLavVictoryAnim.cancelAnimation();
            viewManager.mLavVictoryAnim.removeAllAnimatorListeners();
            viewManager.mLavVictoryAnim.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // End and cancel both lead here. A later call either returns because resetData
                    // cleared mHasExtCallback or, if it was already queued, finds mMsgExBean
                    // cleared and notifies nothing.
                    exeOnEncouragementFinished();
                    Log.d("EncouragementComponent", "exeWinTeamAnimations exeWinTeamLottieAnimation exe end " + winTeamName + " url " + (mMsgExBean == null ? "" : mMsgExBean.getWinAnimationUrl()));
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    exeOnEncouragementFinished();
                    Log.d("EncouragementComponent", "exeWinTeamAnimations exeWinTeamLottieAnimation exe cancel " + winTeamName + " url " + (mMsgExBean == null ? "" : mMsgExBean.getWinAnimationUrl()));
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // Rewinds to the first frame so a reused view plays from the start.
            viewManager.mLavVictoryAnim.setFrame(0);
            viewManager.mLavVictoryAnim.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("EncouragementComponent", "exeWinTeamAnimations exeWinTeamLottieAnimation exception " + e.getMessage());
        }
    }

    /**
     * 执行活动结束回调
     */
    public void exeOnEncouragementFinished() {
        Log.d("EncouragementComponent", "exeOnEncouragementFinished " + winTeamName + " mHasExtCallback " + mHasExtCallback);
        exeOnEncouragementFinished(null);
    }

    private void exeOnEncouragementFinished(Runnable finishedCallback) {
        // Does nothing unless the winner flow has started. The work is posted to the main thread.
        // At run time a background page drops it entirely, including finishedCallback, while a
        // missing entity or an empty winner runs only finishedCallback.
        if (!mHasExtCallback) {
            return;
        }
        mHandler.post(() -> {
            if (listener != null && listener.isPageInBackground()) {
                Log.d("EncouragementComponent", "exeOnEncouragementFinished pageInBackground");
                return;
            }
            if (mMsgExBean == null || StringUtils.isEmpty(winTeamId)) {
                Log.d("EncouragementComponent", "exeOnEncouragementFinished winTeamId is null");
                if (finishedCallback != null) {
                    finishedCallback.run();
                }
                return;
            }
            Log.d("EncouragementComponent", "exeOnEncouragementFinished winTeamId " + winTeamName);
            listener.onEncouragementFinished(mMsgExBean, winTeamId, winTeamName, winTeamIcon, winCount);
            // Resetting after notifying clears mHasExtCallback and mMsgExBean, so later calls in
            // the same event stop early.
            resetData();
            // The close button passes its click here so the close event is delivered only after
            // the finish notification; if the page is in background it is dropped, and when no
            // winner is set it runs without the notification.
            if (finishedCallback != null) {
                finishedCallback.run();
            }
        });

    }

    /**
     * 刷新胜利动画，从配置的url中加载lottie并赋值到动画对象
     */
    private void refreshVictoryAnim() {
        try {
            // Runs on every setData. Only onSuccess marks the animation usable, so a failed or
            // unfinished load makes the finish flow skip the Lottie step.
            LottieCacheLoader.getInstance(getContext()).loadLottieFromUrl(mMsgExBean.getWinAnimationUrl(), viewManager.mLavVictoryAnim, new LottieCacheLoader.LottieLoadListener() {
                @Override
                public void onSuccess() {
                    mIsVictoryLottieLoaded = true;
                    Log.d("EncouragementComponent", "refreshVictoryAnim LottieCacheLoader load success");

                }

                @Override
                public void onPreStart(LottieAnimationView view) {

                }

                @Override
                public void onFailed(Throwable e) {
                    Log.d("EncouragementComponent", "refreshVictoryAnim LottieCacheLoader load error");

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置倒计时显示
     */
    private void setCountDownSpan(long timer, String prefixTxt) {
        // prefixTxt is a format string that takes the remaining seconds as its argument.
        String formattedTxt = String.format(prefixTxt, (Long)timer);
        viewManager.mTvCountDown.setText(formattedTxt);
        // In the last five seconds before the start or the end, large digits show over the drum in
        // the begin or end color; for example, a remaining 3 while running shows "3" in
        // endCountDownColor.
        if (timer > 0 && timer <= DRUM_COUNTDOWN_THRESHOLD) {
            if (getEventState() == 0) {
                // 动画图层上显示倒计时
                viewManager.changeDrumCountDownTextSize(0);
                viewManager.mTvDrumCountDown.setTextColor(beginCountDownColor);
                viewManager.mTvDrumCountDown.setText(String.valueOf(timer));
                viewManager.mTvDrumCountDown.setVisibility(VISIBLE);
                viewManager.mVDrumCountDownBg.setVisibility(VISIBLE);
            } else if (getEventState() == 1){
                // 动画图层上显示倒计时
                viewManager.changeDrumCountDownTextSize(0);
                viewManager.mTvDrumCountDown.setTextColor(endCountDownColor);
                viewManager.mTvDrumCountDown.setText(String.valueOf(timer));
                viewManager.mTvDrumCountDown.setVisibility(VISIBLE);
                viewManager.mVDrumCountDownBg.setVisibility(VISIBLE);
            } else {
                // 隐藏动画图层上显示倒计时
                viewManager.mTvDrumCountDown.setVisibility(GONE);
            }
        } else if (getEventState() == 1) {
            // Outside that window while running, a count equal to the full configured duration
            // marks the first tick and shows GO (for example 60 of 60), zero shows the finished
            // label, and other values hide the overlay.
            if (timer == 0) {
                //显示结束状态
                // 增大外部数字大小
                viewManager.changeDrumCountDownTextSize(2);
                viewManager.mTvDrumCountDown.setVisibility(VISIBLE);
                viewManager.mTvDrumCountDown.setText(getContext().getString(R.string.encouragement_finished));
                viewManager.mVDrumCountDownBg.setVisibility(VISIBLE);
            } else if (timer == mMsgExBean.getDurationEnd()) {
                //显示GO
                // 增大外部数字大小
                viewManager.changeDrumCountDownTextSize(1);
                viewManager.mTvDrumCountDown.setText(getContext().getString(R.string.encouragement_activity_go));
                viewManager.mTvDrumCountDown.setVisibility(VISIBLE);
                viewManager.mVDrumCountDownBg.setVisibility(VISIBLE);
            } else {
                // 隐藏动画图层上显示倒计时
                viewManager.mTvDrumCountDown.setVisibility(GONE);
                viewManager.mVDrumCountDownBg.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Close: once the winner flow has started, the close event waits for the finish
        // notification; otherwise it is sent at once with type 0.
        if (v.getId() == R.id.btn_encouragement_close) {
            if (mHasExtCallback) {
                exeOnEncouragementFinished(() -> {
                    if (listener != null) {
                        listener.onEncouragementClick(0, "");
                    }
                });
            } else {
                if (listener != null) {
                    listener.onEncouragementClick(0, "");
                }
            }
        } else if (v.getId() == R.id.btn_encouragement_vibration) {
            // 切换振动状态
            viewManager.switchVibration();
        } else if (v.getId() == R.id.btn_encouragement_left_selected_team) {
            // Choosing a side needs a login. The listener is told first, then the view is restyled
            // locally.
            if (!LoginUtils.isLogin()) {
                LoginUtils.login(getContext());
                return;
            }
            listener.select(true, mMatchBaseInfoBean);
            setTeamInfo(mMatchBaseInfoBean, mMatchBaseInfoBean.homeTeamId);

        } else if (v.getId() == R.id.btn_encouragement_right_selected_team) {
            if (!LoginUtils.isLogin()) {
                LoginUtils.login(getContext());
                return;
            }
            listener.select(false, mMatchBaseInfoBean);
            setTeamInfo(mMatchBaseInfoBean, mMatchBaseInfoBean.guestTeamId);

        } else if (v.getId() == R.id.fl_encouragement_anim_container) {
            // 活动结束提示
            if (getEventState() == 2) {
                // Drum taps are checked in this order: ended, logged in, side chosen, then a 50 ms
                // vibration, then not started.
                SingleToastUtil.showShort(R.string.encouragement_finished_hint);
                return;
            }

            // 未登录不可点赞
            if (!LoginUtils.isLogin()) {
                LoginUtils.login(getContext());
                return;
            }
            // 未选择支持队伍时提示选择
            if (StringUtils.isEmpty(mCurrentSelectedTeamId)) {
                SingleToastUtil.showShort(R.string.encouragement_please_selected_team);
                return;
            }

            // 振动反馈
            if (viewManager.mIsVibrationOn) {
                // Because vibration comes before the not-started check, taps before the start also
                // vibrate before they are rejected.
                VibrationHelper.vibrate(50);
            }

            // 如果活动还未开始状态，或者已结束状态，点击无效
            if (getEventState() != 1) {
                if (getEventState() == 0) {
                    SingleToastUtil.showShort(R.string.encouragement_unstart);
                } else if (getEventState() == 2) {
                    SingleToastUtil.showShort(R.string.encouragement_finished_hint);

                }
                return;
            }

            // Each counted tap stops the tally pulse, restarts it one second later, and returns
            // the drum to normal speed two seconds later. Because postTask removes the pending
            // copy first, taps at 0 s and 0.5 s reset the speed at 2.5 s.
            stopHotValBreathingAnim();
            postTask(mHotValBreathingAnimTask, 1000);
            postTask(mResetDrumSpeedTask, 2000);



            // 鼓动画倍速播放
            viewManager.mLavAnim.setSpeed(2f);

            // 点赞数
            mCounts += 1;
            // mCounts only accumulates taps here; the shown tallies come from the server lists.
            refreshPlusAnim();
            // Refreshes the tallies from the lists on each tap, in addition to the timed loop.
            refreshHotValAnim(true); // 刷新热度显示

            // Resumes the drum if it was paused, or requests its load if it is not loaded yet.
            refreshDrumAnim(); //鼓动画刷新

        } else if (v.getId() == R.id.fl_encouragement_top_container) {
            //点击外部拦截事件
        } else if (v.getId() == R.id.fl_encouragement_bottom_container) {
            //点击外部拦截事件
        }

    }

    /**
     * +1 动画
     */
    private void refreshPlusAnim() {
        viewManager.mPlusOneAnimView.startAnimation();
    }

    /**
     * 热度动画
     */
    private void refreshHotValAnim(boolean isClick) {
        // Updates only while running and when at least one list exists.
        if (getEventState() == 1 && mMsgExBean != null) {
            if (mMsgExBean.getHomeCountList() != null || mMsgExBean.getGuestCountList() != null) {
                updateHotValFromList();
            }
        }
    }

    /**
     * 设置初始值
     */
    private void setDefaultHotVal() {
        // Before the start both tallies show a dash and pulse between 0.9x and 1.1x; in other
        // states the replay fills them.
        if (getEventState() == 0) {
            viewManager.mTvLeftHotVal.setText("-");
            viewManager.mTvRightHotVal.setText("-");
            startHotValBreathingAnim();
        }
    }

    /**
     * 按间隔定时刷新列表中的加油热度（post 定时触发）
     */
    private void scheduleHotValRefreshFromList() {
        // Schedules a single next run, and mHotValRefreshTask calls back here after each update,
        // which forms the loop. With both lists null or empty nothing is scheduled and the loop
        // ends.
        if (mMsgExBean == null) {
            return;
        }
        List<Long> homeList = mMsgExBean.getHomeCountList();
        List<Long> guestList = mMsgExBean.getGuestCountList();
        boolean hasLists = (homeList != null && !homeList.isEmpty()) || (guestList != null && !guestList.isEmpty());
        if (!hasLists) {
            return;
        }

        // 优先取配置，其次默认500ms
        int interval = mMsgExBean.getAnimationInterval() > 0 ? mMsgExBean.getAnimationInterval() : DEFAULT_ANIMATION_INTERVAL_MS;

        postTask(mHotValRefreshTask, interval);
    }

    /**
     * 根据当前时间与活动开始时间差，按interval索引在两个列表中取目标值并显示
     */
    private void updateHotValFromList() {
        if (mMsgExBean == null || viewManager == null) {
            return;
        }
        List<Long> homeList = mMsgExBean.getHomeCountList();
        List<Long> guestList = mMsgExBean.getGuestCountList();

        // 计算当前应显示的索引
        int intervalMs = mMsgExBean.getAnimationInterval() > 0 ? mMsgExBean.getAnimationInterval() : DEFAULT_ANIMATION_INTERVAL_MS;
        // The index is the number of whole intervals since the start. For example, interval 500
        // and elapsed 1750 ms give index 3, and with a 3-entry list the value shown is the last
        // one, at index 2. A start time in the future clamps elapsed to 0.
        long elapsed = Math.max(0, System.currentTimeMillis() - mEncouragementStartTime);
        int targetIndex = (int)(elapsed / intervalMs);

        // 取目标值：按索引定位，超出列表长度则取最后一个值
        long targetLeft = 0;
        long targetRight = 0;
        if (homeList != null && !homeList.isEmpty()) {
            int leftIndex = Math.min(targetIndex, homeList.size() - 1);
            targetLeft = homeList.get(leftIndex);
        }
        if (guestList != null && !guestList.isEmpty()) {
            int rightIndex = Math.min(targetIndex, guestList.size() - 1);
            targetRight = guestList.get(rightIndex);
        }

        // 直接显示当前值，无弹跳动画
        if (homeList != null && !homeList.isEmpty()) {
            // A missing or empty list leaves its tally blank rather than showing 0.
            viewManager.mTvLeftHotVal.setText(StringUtils.formatEncouragementNumber(targetLeft));
        } else {
            viewManager.mTvLeftHotVal.setText("");
        }
        if (guestList != null && !guestList.isEmpty()) {
            viewManager.mTvRightHotVal.setText(StringUtils.formatEncouragementNumber(targetRight));
        } else {
            viewManager.mTvRightHotVal.setText("");
        }

        // 展示放大与缩小效果
        if (homeList != null && !homeList.isEmpty() && guestList != null && !guestList.isEmpty()) {
            // The leader pulses larger (1.0x to 1.4x) and the other side smaller.
            // mLastForefrontTeamType (1 home, 2 guest) restarts the pulses only when the lead
            // changes, and a tie keeps the previous effect.
            if (targetLeft > targetRight && mLastForefrontTeamType != 1) {
                AnimUtils.startSyncBreath(viewManager.mTvLeftHotVal, 1.0f, 1.4f);
                AnimUtils.startSyncBreath(viewManager.mTvRightHotVal, 0.9f, 1.1f);
                mLastForefrontTeamType = 1;
            } else if (targetLeft < targetRight && mLastForefrontTeamType != 2) {
                AnimUtils.startSyncBreath(viewManager.mTvRightHotVal, 1.0f, 1.4f);
                AnimUtils.startSyncBreath(viewManager.mTvLeftHotVal, 0.9f, 1.1f);
                mLastForefrontTeamType = 2;
            }
        }

    }

    /**
     * 开启热度数字跳动效果
     */
    private void startHotValBreathingAnim() {
        // Same pulse range on both sides, used before the start and one second after each counted
        // tap.
        AnimUtils.startSyncBreath(viewManager.mTvLeftHotVal, 0.9f, 1.1f);
        AnimUtils.startSyncBreath(viewManager.mTvRightHotVal, 0.9f, 1.1f);
    }

    /**
     * 停止热度数字跳动效果
     */
    private void stopHotValBreathingAnim() {
        // Also cancels a pending restart, so a tap during the one-second gap pushes the restart
        // back instead of letting the earlier one fire.
        removeTask(mHotValBreathingAnimTask);
        AnimUtils.stopBreath(viewManager.mTvLeftHotVal);
        AnimUtils.stopBreath(viewManager.mTvRightHotVal);
    }

    /**
     * Set when the event ends so that the next refreshDrumAnim call resumes the drum.
     */
    private boolean mIsDrumAnimPaused;
    /**
     * Kept across setData calls. Once true, refreshDrumAnim never loads again and only resumes.
     */
    private boolean mIsDrumLottieLoaded = false;
    /**
     * 刷新擂鼓动画，从配置的url中加载lottie并赋值到动画对象
     */
    private void refreshDrumAnim() {
        try {
            if (mIsDrumLottieLoaded) {
                if (mIsDrumAnimPaused) {
                    viewManager.mLavAnim.resumeAnimation();
                    mIsDrumAnimPaused = false;
                }
                return;
            }

            // Until onSuccess sets the flag, every call, including each tap, requests the load
            // again.
            LottieCacheLoader.getInstance(getContext()).loadLottieFromUrl(mMsgExBean.getStepAnimationUrl(), viewManager.mLavAnim, new LottieCacheLoader.LottieLoadListener() {
                @Override
                public void onSuccess() {
                    mIsDrumLottieLoaded = true;

                }

                @Override
                public void onPreStart(LottieAnimationView view) {

                }

                @Override
                public void onFailed(Throwable e) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 鼓手擂鼓倒计时阈值 (0 < n <= DRUM_COUNTDOWN_THRESHOLD)
     */
    private final int DRUM_COUNTDOWN_THRESHOLD = 5;

    private long mCounts = 0; // 点击次数
    /**
     * Posted one second after the end by onEventFinished. It decides the winner and starts the end
     * sequence.
     */
    private final Runnable mFinishCallbackTask = new Runnable() {
        @Override
        public void run() {
            checkToExeFinishedCallback();
        }
    };

    /**
     * All delayed tasks and the finish notification run on the main thread through this handler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Undoes the 2x drum speed set by a tap.
     */
    private final Runnable mResetDrumSpeedTask = new Runnable() {
        @Override
        public void run() {
            viewManager.mLavAnim.setSpeed(1f);
        }
    };

    private final Runnable mHotValBreathingAnimTask = new Runnable() {
        @Override
        public void run() {
            startHotValBreathingAnim();
        }
    };

    /**
     * One step of the replay loop. It stops itself once the state leaves 1, and its getEventState
     * call can fire the state-change handling.
     */
    private final Runnable mHotValRefreshTask = new Runnable() {
        @Override
        public void run() {
            if (getEventState() != 1) {
                return;
            }
            updateHotValFromList();
            scheduleHotValRefreshFromList();
        }
    };

    /**
     * Run by the view manager after its victory sequence. It skips the Lottie step when the page
     * is in the background or there is no winner, and in those cases sends no finish notification
     * from here.
     */
    private final Runnable mExeVictoryAnimationTask = new Runnable() {
        @Override
        public void run() {
            if (listener != null && listener.isPageInBackground()) {
                Log.d("EncouragementComponent", "exeOnEncouragementFinished pageInBackground");
                return;
            }
            if (StringUtils.isEmpty(winTeamId)) {
                Log.d("EncouragementComponent", "exeWinTeamAnimations mExeVictoryAnimationTask exe winTeamId null ");
                return;
            }
            Log.d("EncouragementComponent", "exeWinTeamAnimations mExeVictoryAnimationTask exe " + winTeamName);
            exeWinTeamLottieAnimation();
        }
    };

    /**
     * Removing first keeps at most one pending run of each task and restarts its delay.
     */
    private void postTask(Runnable task, int delay) {
        // 防止堆积
        removeTask(task);
        mHandler.postDelayed(task, delay);
    }

    private void removeTask(Runnable task) {
        mHandler.removeCallbacks(task);
    }

    /**
     * Clears every keyed task; used when new data arrives and on release.
     */
    private void removeAllTask() {
        mHandler.removeCallbacks(mHotValRefreshTask);
        mHandler.removeCallbacks(mResetDrumSpeedTask);
        mHandler.removeCallbacks(mHotValBreathingAnimTask);
        mHandler.removeCallbacks(mFinishCallbackTask);
        mHandler.removeCallbacks(mExeVictoryAnimationTask);
    }



    /**
     * 倒计时回调，刷新倒计时文案和动画
     */
    @Override
    public void onTimerTick(long elapsedTime, long interval) {
        // Each tick re-renders the countdown, which can detect the end, then derives the state
        // once more.
        refreshCountDown(); //刷新倒计时文案和动画
        getEventState();
        Log.d("EncouragementComponent", "onTimerTick elapsedTime: " + interval );

    }

    @Override
    public void onEncouragementReportSuccess(EncouragementReportEntity.RetData data) {
        // After a report result, an ended event retries the finish check. This covers a first
        // check that returned while the page was in the background.
        if (getEventState() == 2) {
            checkToExeFinishedCallback();
        }
        Log.d("EncouragementComponent", "onEncouragementReportSuccess");
    }

    @Override
    public void onEncouragementReportFailed(String errorMessage) {
        if (getEventState() == 2) {
            checkToExeFinishedCallback();
        }
        Log.d("EncouragementComponent", "onEncouragementReportFailed");
    }

    /**
     * Activity onresume生命周期
     */
    @Override
    public void onActivityResume() {

    }

    /**
     * Activity onstop生命周期
     */
    @Override
    public void onActivityStop() {

    }

    /**
     * 页面销毁 释放lottie、停止震动、移除任务
     */
    @Override
    public void release() {
        // 释放震动资源
        VibrationHelper.release();
        // Stops both animations and drops the victory listener, then removes the pending tasks.
        viewManager.mLavAnim.cancelAnimation();
        viewManager.mLavVictoryAnim.cancelAnimation();
        viewManager.mLavVictoryAnim.removeAllAnimatorListeners();
        removeAllTask();
    }


    /**
     * Host callbacks. onEncouragementClick receives type 0 with empty data for close, select
     * reports the chosen side with true for home, isPageInBackground holds back the end sequence,
     * and onEncouragementFinished receives the winner.
     */
    public interface IOnEncouragementClickListener {
        void onEncouragementClick(int type, Object data);
        void select(boolean selectHome,MatchBaseInfoBean matchBaseInfoBean);

        boolean isPageInBackground();

        void onEncouragementFinished(LiveMessageEntity msgexBean, String id, String name, String teamIcon, long winCount);
    }

}
