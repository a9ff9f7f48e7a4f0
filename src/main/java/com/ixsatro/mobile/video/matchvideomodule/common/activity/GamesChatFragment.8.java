package com.ixsatro.mobile.video.matchvideomodule.common.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.LTSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.anchorlivemodule.activity.LiveRoomContract;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IGroupChatClickListener;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.LiveCallListener;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.common.presenter.ChatPresenter;
import com.ixsatro.mobile.video.matchvideomodule.common.presenter.ChatView;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LiveCallView;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonEntranceEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.IEmoticonContract;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.MatchChatroomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.ScoreDrawStateEntity;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.widget.guide.GuideFactory;
import com.ixsatro.mobile.video.widget.guide.SimpleGuideView;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GamesChatFragment extends BaseMvpFragment<ChatPresenter> implements LiveRoomContract.View, View.OnClickListener, ChatView, IEmoticonContract.IMsgClickListener, IGroupChatClickListener, LiveCallListener {
    boolean hasLoad = false;
    Boolean isShow = true;
    SelectTeamEntity mSelectTeamEntity;

    private LiveCallView liveCallView;
    private LiveUrlEntity liveUrlEntity;
    private long getCallResultTime;

    /**
     * 当前主队
     */
    public long hostValue;

    /**
     * 当前客队
     */
    public long guestValue;
    private ImageView iv_new_year_lucky_draw;
    private ImageView ic_luck_draw;
    private ImageView ic_gift_switch;
    private LottieAnimationView iv_gift;
    private ImageView iv_gift_img;
    AnimatorSet animSet;

    private LinearLayout ll_activity_entrance;
    private ScoreDrawStateEntity.ScoreDrawState scoreDrawState;
    ScoreDrawStateEntity scoreDrawStateEntity;
    private MatchChatroomEntity.MatchChatroomBean matchChatroomBean;
    private ImageView iv_guide_green;
    private EmoticonEntranceEntity mEmoticonEntranceEntity;
    private View mEmoticonGuidePopWindow;
    private SimpleGuideView mGuideView;
    boolean luckDrawHasEnd = false;

    /**
     * Copies the selected team id and emoticon entrance into the fragment arguments so they
     * survive the fragment being recreated. Nothing is written when there are no arguments or the
     * host is not a BaseLiveVideoActivity.
     */
    private void saveStateToArguments() {
        try {
            Bundle mBundle = getArguments();
            if (mBundle != null) {
                Activity activity = com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext());
                if (activity instanceof BaseLiveVideoActivity) {
                    SelectTeamEntity mSelectTeamEntity = ((BaseLiveVideoActivity) activity).mSelectTeamEntity;
                    if (mSelectTeamEntity != null) {
                        mBundle.putString("TeamTeamId", mSelectTeamEntity.getTeamTeamId());
                        Logcat.d("GamesChatFragment", "界面销毁 ---保存成功");
                    }

                    if (mEmoticonEntranceEntity != null) {
                        mBundle.putSerializable("emotion_entrance_entity", mEmoticonEntranceEntity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private boolean hasDelayReservationStart = false;
    private Runnable mLiveReservationRunnable = new Runnable() {
        @Override
        public void run() {
            if (mLiveReservationView != null) {
                mLiveReservationView.hideView();
            }
        }
    };

    private long visibleTime = 0;

    public void setCallSuccess(String teamTeamId, String value) {
        try {
            // Call results are applied only in portrait; in landscape they are ignored.
            if (liveCallView != null && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
                liveCallView.setCallSuccess(teamTeamId, com.ixsatro.mobile.video.utils.Utils.parseInt(value), isVisible);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    boolean orientation = false, isLANDSCAPE = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        orientation = true;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
            isLANDSCAPE = false;
            Logcat.d("GamesChatFragment", "屏幕旋转 竖屏");
            startTimer();
            isShow = true;
            if (matchChatroomBean != null) {
                ll_activity_entrance.setVisibility(View.VISIBLE);
            }

            // Reads is_end from scoreDrawStateEntity while checking scoreDrawState; the two are
            // assigned together in the "score_draw_state" event, so a non-null state implies the
            // entity is set.
            if (scoreDrawState != null && !"1".equals(scoreDrawStateEntity.getResData().is_end)) {
                iv_new_year_lucky_draw.setVisibility(View.VISIBLE);
            }

        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLANDSCAPE = true;
            dismissEmoticonGuide();
            Logcat.d("GamesChatFragment", "屏幕旋转 横屏");
            stopTimer();
        }
    }

    /**
     * 开启定时器
     */
    private void startTimer() {
        // Does nothing while the fragment is hidden or the call view is absent or GONE, so no call
        // results are requested for an unseen view.
        if (!isVisible) {
            Logcat.d("GamesChatFragment", "界面不可见 startTimer");
            return;
        }

        if (liveCallView == null || liveCallView.getVisibility() == View.GONE) {
            Logcat.d("GamesChatFragment", "打call界面未展示");
            return;
        }

        if (liveUrlEntity != null && mActivity != null) {
            // The call feature is polled only for league types "1" and "8" or when
            // isShowTennisMatchUp() holds.
            if ("1".equals(liveUrlEntity.getLeague_type()) || "8".equals(liveUrlEntity.getLeague_type()) || isShowTennisMatchUp()) {
                //每次切换先停止定时器，再开启定时器
                stopTimer();
                if (mvpPresenter != null && liveUrlEntity != null) {
                    Logcat.d("GamesChatFragment", "获取call值中 startTimer");
                    getCallResultLogic();
                }
            }
        }
    }

    private void getCallResultLogic() {
        long curTime = System.currentTimeMillis();
        // Throttle: a second request within 100 ms of the previous attempt is dropped. The
        // timestamp below is updated even when the call is skipped, so repeated calls spaced under
        // 100 ms apart keep suppressing each other (e.g. attempts at 0, 80 and 160 ms send only
        // the first).
        if (curTime - getCallResultTime >= 100) {
            mvpPresenter.getCallResult(liveUrlEntity.getNewMatchid(), liveUrlEntity.getHomeid(), liveUrlEntity.getGuestid());
        }
        getCallResultTime = curTime;
    }

    @Override
    public void showResult(long hostVal, long guestVal) {
        // Results received while the call view is GONE are dropped and do not update
        // hostValue/guestValue.
        if (liveCallView != null && liveCallView.getVisibility() != View.GONE) {
            hostValue = hostVal;
            guestValue = guestVal;
            liveCallView.showResult(hostVal, guestVal);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logcat.d("GamesChatFragment", "当前界面不可见onPause" );

        // Mirrors this fragment's visibility into the activity so it knows whether the call view
        // is on screen.
        if (mActivity != null && mActivity instanceof LiveVideoActivity) {
            ((LiveVideoActivity) mActivity).isCallViewShow = isVisible;

        }

        // Pausing while visible stops polling; onVisible restarts it through startTimer.
        if (isVisible) {
            stopTimer();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        visibleTime = System.currentTimeMillis();
        Logcat.d("GamesChatFragment", "当前界面可见");

        /**
         * 开启定时器
         */
        startTimer();

        if (mActivity != null && mActivity instanceof LiveVideoActivity) {
            ((LiveVideoActivity) mActivity).isCallViewShow = isVisible;
            ((LiveVideoActivity) mActivity).showInteractionLayout(true);
            ((LiveVideoActivity) mActivity).showNewInteractionLayout(true);
            ((LiveVideoActivity) mActivity).showBottomLivebannerADView(true);
        }

        showGuideView();

        if (scoreDrawState != null) {
            showLuckDrawReport("chouhaoli_enter_portrait", "0");
        }
        uploadShowReport();

        // Posts the reservation-view hide 10 s after becoming visible, but only when an earlier
        // visible period has not already kept it scheduled.
        if (!hasDelayReservationStart) {
            Dispatcher.delayRunOnUiThread(mLiveReservationRunnable, 10 * 1000);
        }
    }
    @Override
    protected void onInvisible() {
        super.onInvisible();
        // A visible stretch of at least 500 ms marks the reservation hide as already scheduled, so
        // later onVisible calls do not post it again. A shorter stretch (or none recorded) cancels
        // the pending runnable and allows onVisible to reschedule it.
        if (visibleTime > 0 && System.currentTimeMillis() - visibleTime >= 500) {
            hasDelayReservationStart = true;
        } else {
            hasDelayReservationStart = false;
            Dispatcher.getMainHandler().removeCallbacks(mLiveReservationRunnable);
        }
        if (mActivity != null && mActivity instanceof LiveVideoActivity) {
            ((LiveVideoActivity) mActivity).isCallViewShow = isVisible;
            ((LiveVideoActivity) mActivity).showInteractionLayout(false);
            ((LiveVideoActivity) mActivity).showNewInteractionLayout(false);
            ((LiveVideoActivity) mActivity).showBottomLivebannerADView(false);
        }
        Logcat.d("GamesChatFragment", "当前界面不可见");
        // Leaving the page always stops polling and closes any running call pop animation.
        stopTimer();

        if (liveCallView != null) {
            liveCallView.closePopAnim();
        }
    }
    private void showGuideView() {
        try {
            if(getContext() == null) return;
            String matchId = ((BaseLiveVideoActivity) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).matchId;
            // A stored value of 0 or less for this match id means the lucky-draw guide has not
            // been dismissed yet; hideGuideView stores the dismissal time under the same key, so
            // the guide shows at most until it is hidden once per match.
            if (LTSPreference.getInstance().getLong(matchId) <= 0) {
                if (isVisible) {

                    if(getActivity() instanceof LiveVideoActivity){
                        // The host activity can postpone the guide; showGuideView is re-run via
                        // the "check_show_guide_view" event.
                        if (!((LiveVideoActivity) getActivity()).isReadyForGuideShow()) {
                            return;
                        }
                    }

                    // The lucky-draw entrance is hidden while the guide covers it and made visible
                    // again in hideGuideView.
                    iv_new_year_lucky_draw.setVisibility(View.GONE);
                    if (scoreDrawState != null && scoreDrawState.cfg != null && !StringUtils.isEmpty(scoreDrawState.cfg.enter_tips_show_url)) {
                        mGuideView = new SimpleGuideView(getActivity());
                        mGuideView.setGuideViewAdapter(GuideFactory.createLuckDraw(matchId, scoreDrawState.cfg.enter_tips_show_url));
                        mGuideView.showGuide();
                        showLuckDrawReport("chouhaoli_guide", "9");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideGuideView() {
        try {
            String matchId = ((BaseLiveVideoActivity) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).matchId;
            if (LTSPreference.getInstance().getLong(matchId) <= 0) {
                if (mGuideView != null) {
                    mGuideView.hideGuide("");
                    // Recording the current time makes the preference positive, so later
                    // showGuideView calls skip the guide for this match.
                    LTSPreference.getInstance().putLong(matchId, System.currentTimeMillis());
                    iv_new_year_lucky_draw.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ObjectAnimator objAnim_translationY;


    private void showEmoticonGuideAnim() {
        if (mEmoticonGuidePopWindow != null) {
            objAnim_translationY = ObjectAnimator.ofFloat(mEmoticonGuidePopWindow, "translationY"
                    , 0f, -RSScreenUtils.DIP_TO_SCREEN_PX(15), 0f);
            objAnim_translationY.setDuration(1500);
            objAnim_translationY.setRepeatCount(-1);
            objAnim_translationY.setRepeatMode(ValueAnimator.INFINITE);
            objAnim_translationY.start();
        }
    }

    private void hideEmoticonGuideAnim() {
        if (objAnim_translationY != null) {
            objAnim_translationY.end();
        }
    }

    private void scaleAnim() {
        try {
            if (ic_luck_draw != null) {
                // Pulses the lucky-draw icon between 90% and 110% scale on both axes every 1.2 s,
                // indefinitely.
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(ic_luck_draw, "scaleX", 0.9f, 1.1f, 0.9f);
                animator1.setDuration(1200);
                animator1.setRepeatCount(ValueAnimator.INFINITE);
                animator1.setRepeatMode(ValueAnimator.INFINITE);
                animator1.start();
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(ic_luck_draw, "scaleY", 0.9f, 1.1f, 0.9f);
                animator2.setDuration(1200);
                animator2.setRepeatCount(ValueAnimator.INFINITE);
                animator2.setRepeatMode(ValueAnimator.INFINITE);
                animator2.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    boolean isFloatHide = false;
    long WAITING_TIME = 5 * 1000;

    private void floatHideAnim() {
        // Skipped while already collapsed. The entrance slides 115 dp right and fades to 30% alpha
        // after WAITING_TIME (5 s) delay, over 250 ms; isFloatHide flips only when the animation
        // ends.
        if (!isFloatHide) {
            try {
                ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(ll_activity_entrance, "alpha", 1.0f, 0.3f);
                ObjectAnimator animatorMove = ObjectAnimator.ofFloat(ll_activity_entrance, "translationX", 0,  RSScreenUtils.DIP_TO_SCREEN_PX(115));

                animSet = new AnimatorSet();
                animSet.play(animatorMove).with(animatorAlpha);// 两个动画同时开始
                animSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isFloatHide = true;
                        // Resets the delay to 5 s after each collapse.
                        WAITING_TIME = 5 * 1000;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animSet.setDuration(250);
                animSet.setStartDelay(WAITING_TIME);
                animSet.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void floatShowAnim() {
        // Reverse of floatHideAnim: slides back from 115 dp to 0 and restores full alpha with no
        // delay, clearing isFloatHide at the end.
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(ll_activity_entrance, "alpha", 0.3f, 1.0f);
        ObjectAnimator animatorMove = ObjectAnimator.ofFloat(ll_activity_entrance, "translationX", RSScreenUtils.DIP_TO_SCREEN_PX(115), 0);

        AnimatorSet set = new AnimatorSet();
        set.play(animatorMove).with(animatorAlpha);// 两个动画同时开始
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isFloatHide = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.setDuration(250);
        set.start();
    }

    /**
     * Sticky subscription on the main thread: the most recent event of each tag is delivered on
     * registration too, so state that arrives before the views load is kept in fields and applied
     * later only when hasLoad is true.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void event(MessageEvent message) {
        switch (message.getmTag()) {
            case "score_draw_state":
                scoreDrawStateEntity = (ScoreDrawStateEntity) message.getObj();
                scoreDrawState = scoreDrawStateEntity.getResData();
                // Before the views are loaded the state is only stored; applying it is deferred
                // until hasLoad is set.
                if (scoreDrawState != null && hasLoad) {
                    setLuckDrawInfo(scoreDrawState);
                }
                break;
            case "luck_draw_guide_hide":
                hideGuideView();
                break;
            case "score_draw_hide":
                if (iv_new_year_lucky_draw != null) {
                    iv_new_year_lucky_draw.setVisibility(View.GONE);
                }
                if (iv_guide_green != null) {
                    iv_guide_green.setVisibility(View.GONE);
                }
                luckDrawHasEnd = true;
                break;
            case "query_match_chatroom":
                matchChatroomBean = (MatchChatroomEntity.MatchChatroomBean) message.getObj();
                if (matchChatroomBean != null && hasLoad) {
                    setActivityLuckDrawInfo(matchChatroomBean);
                }
                break;
            case "big_anim_call":
                if (liveCallView != null) {
                    String teamId = (String) message.getObj();
                    liveCallView.bigCallSuccessAnim(teamId);
                }
                break;
            case "check_show_guide_view":
                showGuideView();
                break;
            case "luck_draw_guide_click":
                handleClickLuckyDrawEntrance("chouhaoli_guide", "9");
                break;
            case "limit_gift_lottie_anim":
                // Swaps the static gift image for the Lottie animation; "hide_limit_gift_lottie"
                // swaps them back.
                if (iv_gift != null) {
                    if (iv_gift_img != null) {
                        iv_gift_img.setVisibility(View.GONE);
                    }
                    iv_gift.setVisibility(View.VISIBLE);
                    iv_gift.playAnimation();
                }
                break;
            case "hide_limit_gift_lottie":
                iv_gift_img.setVisibility(View.VISIBLE);
                iv_gift.setVisibility(View.GONE);
                break;
            case "gift_switch":
                Activity activity = com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext());
                if(activity instanceof BaseLiveVideoActivity){
                    // Chooses the open or closed gift switch icon from the activity's current
                    // permission.
                    boolean canSwitchGift = ((BaseLiveVideoActivity) activity).getCanSwitchGiftAndRed();
                    ic_gift_switch.setImageResource(canSwitchGift ? R.mipmap .ic_gift_switch_open: R.mipmap.ic_gift_switch_close);
                }
                break;
        }
    }
}
