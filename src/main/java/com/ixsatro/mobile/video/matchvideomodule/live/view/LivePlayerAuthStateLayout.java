/*
 * Drives the overlay that sits over a live player and shows one of several states: a pre-match
 * card with a reserve button, a network-error card with a retry button, a not-logged-in prompt, or
 * a payment and trial-ended panel, with an optional audio-track panel and ad carousel. Callers
 * first supply data through setMatchBaseInfoBean, setPaymentInfoDto, setAudioData and setAdData,
 * then call a show method. The flags isShowFreeToBeStart and isShowPaymentInfo decide whether
 * hide() really hides the layout. Audio facts such as match started, audio present and volume are
 * read from IOnAudioLayoutClickedListener each time rather than stored here, and audio taps are
 * handed back to it. Every setVisibility call is reported to IOnAuthStateLayoutVisibleChanged.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.PaymentInfoButtonEntity;
import com.ixsatro.mobile.video.push.SSNotificaitonManager;
import com.ixsatro.mobile.video.sportAd.TemplateADData;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 播放器权限状态显示区域，比如试看结束，付费节目
 */
public class LivePlayerAuthStateLayout extends LinearLayout implements View.OnClickListener {

    /**
     * 音轨区域根布局
     */
    private FrameLayout fl_audio_root;

    /**
     * 未开赛
     */
    private LinearLayout ll_audio_match_unstart;
    private ImageView iv_audio_match_unstart_tag;
    private TextView tv_audio_match_unstart_hint;

    /**
     * 开赛后
     */
    private FrameLayout ll_audio_match_started;
    private LinearLayout ll_audio_match_started_player_controller;
    private ImageView lav_audio_match_started_player_state;//直播
    private TextView tv_audio_match_started_player_title;
    private ImageView iv_audio_match_started_player_volume;

    //开赛后 右主
    private LinearLayout ll_other_entry;
    private TextView tv_audio_match_started_hint;
    private TextView tv_audio_match_started_delay_match;
    private View v_audio_match_started_divider;
    private TextView tv_audio_match_started_fantastic_video;

    //开赛后错误
    private LinearLayout ll_audio_match_started_error;
    private TextView tv_audio_match_started_error;


    private ImageView iv_back;
    private View mVgMatchInfo;
    private ImageView mIvHomeTeamLogo;
    private TextView mTvHomeTeamName;
    private TextView mTvMatchLeagueType;
    private TextView mTvMatchStartTime;
    private TextView mTvMatchRounds;
    private ImageView mIvGuestTeamLogo;
    private TextView mTvGuestTeamName;
    private View mLlLoginRoot;

    private View mCvHomeTeamInfo;
    private View mCvGuestTeamInfo;

    private TextView mBtnOrderMatch;
    private TextView tv_delayed;
    private TextView mTvTrySeeState;
    private TextView mTvAuthHint;

    private PaymentInfoLayout mPaymentInfoLayout;
    private View mLlMatchStateAndPayInfo;
    private TextView mTvBuyStatueBackup;
    private TextView mTvOpenVipBackup;
    private ImageView match_all_shop_iv;

    /**
     * Supplies the audio state read by showAudioLayout and setAdData, and receives the audio-panel
     * taps; while null, the audio panel is not refreshed by the payment paths and audio taps do
     * nothing.
     */
    private IOnAudioLayoutClickedListener onAudioLayoutClickedListener;

    /**
     * Receives the reserve-button tap only while mIsErrorState is set, when that button reads as
     * retry.
     */
    private IOnErrorStateClickedListener mIOnErrorStateClickedListener;

    /**
     * Set by setMatchBaseInfoBean; showFreeToBeStart reads its status and match details, and
     * onClick uses its start time and names to set the alarm.
     */
    private MatchBaseInfoBean mMatchBaseInfoBean;
    private String mMatchId;

    //是否有延迟直播间
    private boolean hasDelayRoom = false;


    /**
     * Opened once in init; alarmUtil uses it to read and toggle the reservation stored under
     * mMatchId.
     */
    private AlarmDao alarmDao;
    private AlarmUtil alarmUtil;
    /**
     * Set only by showFreeToBeStart once it has filled the match card, and cleared by
     * hideFreeToBeStart; while true, hide() keeps the layout visible.
     */
    private boolean isShowFreeToBeStart;// 免费待开赛的显示状态
    /**
     * Set by the showPaymentInfo branches that show the pay panel, cleared by hidePaymentInfo;
     * hide() and isPaymentInfoShowing both read it.
     */
    private boolean isShowPaymentInfo;// 显示支付信息
    /**
     * Set by showErrorState and cleared by hideErrorState; while true the reserve button acts as
     * retry and showAudioLayout does nothing.
     */
    private boolean mIsErrorState;
    /**
     * The isLan value from the last showPaymentInfo branch that showed the panel; hide() keeps the
     * back button only when this is true and the layout is still visible.
     */
    private boolean mIsLan;
    /**
     * Stored by setPaymentInfoDto and may be null, in which case setPaymentInfoData falls back to
     * the default payment view and the backup buy button.
     */
    private PaymentInfoButtonEntity.DataDTO dto;
    /**
     * The prompt passed to showPaymentInfo, or the auth_to_pay string when that prompt is empty;
     * read by trySeeEnd, setTreSeeLoginData and changeTitleAfterTrySeeOnNoLogin.
     */
    private String promtTxt;
    /**
     * Becomes true at the first setPaymentInfoDto call and is not reset in this class;
     * setBuyStatus keeps the backup button INVISIBLE until then, so it holds its space without
     * showing.
     */
    private boolean hasSetData = false;
    private boolean isShowTreSeeLogin;
    /**
     * Starts true so ads may show before setAdData supplies a value; showAdLayout also needs a
     * non-empty templateADDataList.
     */
    private boolean canAdShow = true;
    private List<TemplateADData> templateADDataList; // 广告数据列表
    private AdCarouselView mAdCarouselView; // 广告轮播视图
    /**
     * Set by showUnLoginState and cleared by showPaymentInfo and hidePaymentInfo; while true,
     * setAdData neither refreshes the audio panel nor shows ads.
     */
    private boolean isShowUnLoginLayout = false;


    /**
     * Constructor for code; init inflates the layout and binds all views.
     */
    public LivePlayerAuthStateLayout(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Constructor used when inflated from XML; init does the same work as in the code constructor.
     */
    public LivePlayerAuthStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PaymentInfoButtonEntity.DataDTO getDto() {
        return dto;
    }

    /**
     * Inflates the layout into this view, binds its children, wires the click listeners and opens
     * the alarm store, so every other method can rely on the bound fields.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_live_player_auth_state, this);

        // 拦截点击，防止穿透
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // 初始化广告轮播视图
        mAdCarouselView = findViewById(R.id.mAdCarouselView);

        //修改广告栏高度
        RelativeLayout.LayoutParams mAdlayoutParams = (RelativeLayout.LayoutParams) mAdCarouselView.getLayoutParams();
        // The ad bar keeps a 375:45 width-to-height ratio; multiplying before dividing keeps
        // integer precision, e.g. a 1080 px wide screen gives 45 * 1080 / 375 = 129 px (129.6
        // truncated). The cast on the line above requires the carousel's parent in the layout to
        // be a RelativeLayout.
        mAdlayoutParams.height = (45 * RSScreenUtils.SCREEN_WIDTH()) / 375;
        mAdCarouselView.setLayoutParams(mAdlayoutParams);
        fl_audio_root = findViewById(R.id.fl_audio_root);
        ll_audio_match_unstart = findViewById(R.id.ll_audio_match_unstart);
        iv_audio_match_unstart_tag = findViewById(R.id.iv_audio_match_unstart_tag);
        tv_audio_match_unstart_hint = findViewById(R.id.tv_audio_match_unstart_hint);
        ll_audio_match_started = findViewById(R.id.ll_audio_match_started);
        ll_audio_match_started_player_controller = findViewById(R.id.ll_audio_match_started_player_controller);
        lav_audio_match_started_player_state = findViewById(R.id.lav_audio_match_started_player_state);
        tv_audio_match_started_player_title = findViewById(R.id.tv_audio_match_started_player_title);
        iv_audio_match_started_player_volume = findViewById(R.id.iv_audio_match_started_player_volume);
        ll_other_entry = findViewById(R.id.ll_other_entry);
        tv_audio_match_started_hint = findViewById(R.id.tv_audio_match_started_hint);
        // Starts hidden; showDelayEntry and showGoalEntry reveal it when an entry is shown.
        tv_audio_match_started_hint.setVisibility(GONE);
        tv_audio_match_started_delay_match = findViewById(R.id.tv_audio_match_started_delay_match);
        v_audio_match_started_divider = findViewById(R.id.v_audio_match_started_divider);
        tv_audio_match_started_fantastic_video = findViewById(R.id.tv_audio_match_started_fantastic_video);
        ll_audio_match_started_error = findViewById(R.id.ll_audio_match_started_error);
        // These four views route into onClick, which tells them apart by id.
        tv_audio_match_started_delay_match.setOnClickListener(this);
        tv_audio_match_started_fantastic_video.setOnClickListener(this);
        ll_audio_match_started_player_controller.setOnClickListener(this);
        ll_audio_match_started_error.setOnClickListener(this);

        // The live icon is loaded only when GlideImageUtils.isContextValid accepts the context.
        if (GlideImageUtils.isContextValid(context)) {
            Glide.with(context).load(R.mipmap.ic_audio_living).into(lav_audio_match_started_player_state);
        }

        iv_back = findViewById(R.id.iv_back);
        // Hidden until a showPaymentInfo branch with isLan true, showBackIcon or checkReShowBack
        // shows it.
        iv_back.setVisibility(GONE);
        mVgMatchInfo = findViewById(R.id.ll_match_info);
        mIvHomeTeamLogo = findViewById(R.id.iv_home_team_logo);
        mTvHomeTeamName = findViewById(R.id.tv_home_team_name);
        mTvMatchLeagueType = findViewById(R.id.tv_match_league_type);
        mTvMatchStartTime = findViewById(R.id.tv_match_start_time);
        mTvMatchRounds = findViewById(R.id.tv_match_rounds);
        mIvGuestTeamLogo = findViewById(R.id.iv_guest_team_logo);
        mTvGuestTeamName = findViewById(R.id.tv_guest_team_name);

        mCvHomeTeamInfo = findViewById(R.id.ll_home_info);
        mCvGuestTeamInfo = findViewById(R.id.ll_guest_info);

        mBtnOrderMatch = findViewById(R.id.btn_order_match);
        mBtnOrderMatch.setOnClickListener(this);

        tv_delayed = findViewById(R.id.tv_delayed);
        mTvTrySeeState = findViewById(R.id.tv_match_try_see_state);
        mPaymentInfoLayout = findViewById(R.id.cv_payment_info);
        mLlMatchStateAndPayInfo = findViewById(R.id.ll_match_state_and_pay_info);
        mTvAuthHint = findViewById(R.id.tv_match_auth_hint);
        mTvBuyStatueBackup = findViewById(R.id.tv_buy_statue_backup);
        mTvOpenVipBackup = findViewById(R.id.tv_open_vip_backup);
        mPaymentInfoLayout = findViewById(R.id.cv_payment_info);
        match_all_shop_iv = findViewById(R.id.match_all_shop_iv);
        match_all_shop_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tap passes false to onPaymentAllShopInfoClick, while setPaymentInfoData and
                // setTreSeeLoginData pass true when they reveal the icon, so the listener can tell
                // a tap from a reveal.
                if (mPaymentInfoLayout!=null){
                    if (mPaymentInfoLayout.getmIOnPaymentInfoClickListener() != null) {
                        mPaymentInfoLayout.getmIOnPaymentInfoClickListener().onPaymentAllShopInfoClick(match_all_shop_iv, false);
                    }
                }

            }
        });
        mLlLoginRoot = findViewById(R.id.nostart_login_rl);
        // The DAO is cast from the shared Db instance and passed to AlarmUtil, which owns the
        // reservation lookups.
        alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(context, alarmDao);
    }

    public AdCarouselView getAdCarouselView() {
        return mAdCarouselView;
    }

    /**
     * Must be called before showFreeToBeStart, which reads the status straight from this bean, and
     * before reserve taps, which do nothing while the bean is null.
     */
    public void setMatchBaseInfoBean(MatchBaseInfoBean matchBaseInfoBean, String matchId) {
        this.mMatchBaseInfoBean = matchBaseInfoBean;
        this.mMatchId = matchId;
    }

    /**
     * The listener is kept inside PaymentInfoLayout; the all-shop icon handlers in this class read
     * it back from there.
     */
    public void setIOnPaymentInfoClickListener(PaymentInfoLayout.IOnPaymentInfoClickListener listener) {
        mPaymentInfoLayout.setIOnPaymentInfoClickListener(listener);
    }

    /**
     * Handles taps on the backup button, which is shown by showUnLoginState and by setBuyStatus
     * when no payment dto is set.
     */
    public void setDefaultPayClick(OnClickListener l) {
        mTvOpenVipBackup.setOnClickListener(l);
    }

    public void setIOnAudioLayoutClickedListener(IOnAudioLayoutClickedListener onAudioLayoutClickedListener) {
        this.onAudioLayoutClickedListener = onAudioLayoutClickedListener;
    }

    public void setIOnErrorStateClickedListener(IOnErrorStateClickedListener iOnErrorStateClickedListener) {
        mIOnErrorStateClickedListener = iOnErrorStateClickedListener;
    }

    private IOnAuthStateLayoutVisibleChanged mIOnAuthStateLayoutVisibleChanged;

    public void setIOnAuthStateLayoutVisibleChanged(IOnAuthStateLayoutVisibleChanged l) {
        this.mIOnAuthStateLayoutVisibleChanged = l;
    }

    /**
     * Status "0" shows the reserve button reflecting the stored alarm, status "1" returns at once
     * and changes nothing (not even visibility), and any other status hides the button. The card
     * is filled and isShowFreeToBeStart set only when leagueType is non-empty, yet the layout is
     * made visible either way.
     */
    public void showFreeToBeStart() {
        if ("0".equals(mMatchBaseInfoBean.getStatus())) {
            // 显示预约
            if (alarmUtil.isAlarmed(mMatchId)) {
                mBtnOrderMatch.setText("已预约");
                mBtnOrderMatch.setAlpha(0.5f);
            } else {
                mBtnOrderMatch.setText("预约直播");
                mBtnOrderMatch.setAlpha(1f);
            }
            mBtnOrderMatch.setVisibility(VISIBLE);
        } else if ("1".equals(mMatchBaseInfoBean.getStatus())) {
            return;
        } else {
            mBtnOrderMatch.setVisibility(GONE);
        }

        mVgMatchInfo.setVisibility(VISIBLE);
        mLlMatchStateAndPayInfo.setVisibility(GONE);
        if (mMatchBaseInfoBean != null && !StringUtils.isEmpty(mMatchBaseInfoBean.leagueType)) {

            // League types "1" and "8" show both team columns with logos and names; all others
            // hide them and show leagueTitle and title instead.
            if ("1".equals(mMatchBaseInfoBean.leagueType) || "8".equals(mMatchBaseInfoBean.leagueType)) {
                mCvHomeTeamInfo.setVisibility(VISIBLE);
                mCvGuestTeamInfo.setVisibility(VISIBLE);
                if (!TextUtils.isEmpty(mMatchBaseInfoBean.homeTeamIcon)) {
                    GlideUtils.loadImage(getContext(), mMatchBaseInfoBean.homeTeamIcon, mIvHomeTeamLogo);
                }
                if (!TextUtils.isEmpty(mMatchBaseInfoBean.guestTeamIcon)) {
                    GlideUtils.loadImage(getContext(), mMatchBaseInfoBean.guestTeamIcon, mIvGuestTeamLogo);
                }
                mTvHomeTeamName.setText(mMatchBaseInfoBean.homeTeamName);
                mTvGuestTeamName.setText(mMatchBaseInfoBean.guestTeamName);
            } else {
                mCvHomeTeamInfo.setVisibility(GONE);
                mCvGuestTeamInfo.setVisibility(GONE);
            }

            try {
                // Long.parseLong also throws NumberFormatException on a null string, so a missing
                // or non-numeric start time leaves the previous text in place.
                mTvMatchStartTime.setText(TimeUtils.formatMatch2(Long.parseLong(mMatchBaseInfoBean.startTimeStamp)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if ("1".equals(mMatchBaseInfoBean.leagueType) || "8".equals(mMatchBaseInfoBean.leagueType)) {
                // With leagueChname "L" and roundId "24" the text is "L 第24轮 "; an empty roundId
                // or "0" shows only the league name.
                if (!TextUtils.isEmpty(mMatchBaseInfoBean.roundId) && !"0".equals(mMatchBaseInfoBean.roundId)) {
                    // 第24轮（一级标签拼接）
                    mTvMatchRounds.setText(mMatchBaseInfoBean.leagueChname + " 第" + mMatchBaseInfoBean.roundId + "轮 ");
                } else {
                    mTvMatchRounds.setText(mMatchBaseInfoBean.leagueChname);
                }
                mTvMatchLeagueType.setVisibility(GONE);
            } else {
                mTvMatchLeagueType.setVisibility(VISIBLE);
                mTvMatchLeagueType.setText(mMatchBaseInfoBean.leagueTitle);
                mTvMatchRounds.setText(mMatchBaseInfoBean.title);
            }


            isShowFreeToBeStart = true;
        }

        setVisibility(VISIBLE);
    }

    /**
     * Reuses the match card for the error: the start-time line shows the network error, the team
     * columns become INVISIBLE so they keep their space, and the reserve button reads retry;
     * onClick sends its taps to the error listener while mIsErrorState holds.
     */
    public void showErrorState() {
        mIsErrorState = true;
        mTvMatchStartTime.setText(getContext().getString(R.string.live_net_error));
        mCvHomeTeamInfo.setVisibility(INVISIBLE);
        mCvGuestTeamInfo.setVisibility(INVISIBLE);
        mBtnOrderMatch.setText("刷新重试");

        mVgMatchInfo.setVisibility(VISIBLE);
        mBtnOrderMatch.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    /**
     * Does nothing unless showErrorState ran. It restores the team columns and sets the layout
     * GONE directly instead of through hide(), so the free and payment flags are not consulted.
     */
    public void hideErrorState() {
        if (!mIsErrorState) {
            return;
        }
        mIsErrorState = false;
        mCvHomeTeamInfo.setVisibility(VISIBLE);
        mCvGuestTeamInfo.setVisibility(VISIBLE);

        mVgMatchInfo.setVisibility(GONE);
        setVisibility(GONE);
    }

    /**
     * Clears the pre-match flag before calling hide(), so the layout stays visible only if the
     * payment panel still holds isShowPaymentInfo.
     */
    public void hideFreeToBeStart() {
        mVgMatchInfo.setVisibility(GONE);
        mBtnOrderMatch.setVisibility(GONE);
        isShowFreeToBeStart = false;
        hide();

    }

    /**
     * With finish true the dto tip text becomes the headline and the prompt moves to the hint
     * line; with false the prompt is the headline and the hint is hidden. The true case reads dto,
     * so setPaymentInfoDto must have stored a non-null dto first.
     */
    public void changeTitleAfterTrySeeOnNoLogin(boolean finish) {
        if (finish) {
            mTvTrySeeState.setText(dto.getTipText());
            mTvAuthHint.setText(promtTxt);
            mTvAuthHint.setVisibility(View.VISIBLE);
        } else {
            mTvTrySeeState.setText(promtTxt);
            mTvTrySeeState.setVisibility(View.VISIBLE);
            mTvAuthHint.setVisibility(View.GONE);
        }
    }

    public boolean isShowUnLoginLayout() {
        return isShowUnLoginLayout;
    }

    /**
     * Drops the pre-match card, shows the pay panel with the prompt and the backup button styled
     * for this state, and hides the login row, audio panel and ads. It does not set
     * isShowPaymentInfo, so a later hide() call hides the layout unless that flag is still set
     * from an earlier call.
     */
    public void showUnLoginState(String promptTxt, String unTxt) {
        isShowUnLoginLayout = true;
        if (isShowFreeToBeStart) {
            hideFreeToBeStart();
        }
        mPaymentInfoLayout.setVisibility(View.VISIBLE);
        mLlMatchStateAndPayInfo.setVisibility(View.VISIBLE);
        mTvTrySeeState.setText(promptTxt);
        mTvTrySeeState.setVisibility(View.VISIBLE);
        mTvAuthHint.setVisibility(View.GONE);
        mTvOpenVipBackup.setText(unTxt);
        mTvOpenVipBackup.setVisibility(View.VISIBLE);
        mLlLoginRoot.setVisibility(View.GONE);
        String buyTextUnLoginColor = "#ffffff";
        mTvOpenVipBackup.setBackgroundResource(R.drawable.bg_unlogin_live_solid);
        mTvOpenVipBackup.setTextColor(Color.parseColor(buyTextUnLoginColor));
        //未登录的隐藏音轨区域
        fl_audio_root.setVisibility(GONE);
        hideAdCarouselView();
        setVisibility(VISIBLE);
    }

    /**
     * Three branches: isBuyStatus shows the pay panel unconditionally; otherwise isShowTreSeeLogin
     * shows the trial-login panel with the login row hidden; otherwise the pay panel shows only
     * when the match is not free, not bought and cannot be tried. For example isFreeTime true with
     * both other flags false ends in hidePaymentInfo and the layout may hide.
     */
    public void showPaymentInfo(boolean isFreeTime, boolean isBuy, boolean canTrySee, boolean isOverTrySee, boolean isLan, String promptTxt, boolean isShowTreSeeLogin, boolean isBuyStatus) {
        isShowUnLoginLayout = false;
        this.isShowTreSeeLogin = isShowTreSeeLogin;
        mTvAuthHint.setVisibility(View.GONE);
        // The fallback must be stored before setPaymentInfoData, trySeeEnd and setTreSeeLoginData
        // run, because all three read promtTxt.
        this.promtTxt = StringUtils.isEmpty(promptTxt) ? getContext().getString(R.string.auth_to_pay) : promptTxt;
        if (isBuyStatus) {
            mIsLan = isLan;
            mVgMatchInfo.setVisibility(GONE);
            mBtnOrderMatch.setVisibility(View.GONE);
            mLlMatchStateAndPayInfo.setVisibility(View.VISIBLE);
            // setPaymentInfoData may call setTreSeeLoginData, which writes the headline; trySeeEnd
            // runs after it, so its headline text is the one left on screen.
            setPaymentInfoData(dto);
            trySeeEnd(isOverTrySee);
            if (onAudioLayoutClickedListener != null) {
                showAudioLayout(onAudioLayoutClickedListener.getLiveStart(), onAudioLayoutClickedListener.hasAudio(), onAudioLayoutClickedListener.hasGoalEntry(), onAudioLayoutClickedListener.hasAudioUrl());
            }
            isShowPaymentInfo = true;
            // The login row appears only while the user is not logged in, as reported by
            // LoginUtils.isLogin.
            mLlLoginRoot.setVisibility(LoginUtils.isLogin() ? GONE : VISIBLE);
            setVisibility(VISIBLE);
            iv_back.setVisibility(isLan ? VISIBLE : GONE);
        } else {
            if (isShowTreSeeLogin) {
                mIsLan = isLan;
                mVgMatchInfo.setVisibility(GONE);
                mBtnOrderMatch.setVisibility(View.GONE);
                mLlMatchStateAndPayInfo.setVisibility(View.VISIBLE);
                // Unlike the other branches, this one skips trySeeEnd, so the headline comes from
                // the dto tip text or the prompt.
                setTreSeeLoginData();
                isShowPaymentInfo = true;
                setVisibility(VISIBLE);
                iv_back.setVisibility(isLan ? VISIBLE : GONE);
                mLlLoginRoot.setVisibility(View.GONE);
                if (onAudioLayoutClickedListener != null) {
                    showAudioLayout(onAudioLayoutClickedListener.getLiveStart(), onAudioLayoutClickedListener.hasAudio(), onAudioLayoutClickedListener.hasGoalEntry(), onAudioLayoutClickedListener.hasAudioUrl());
                }
            } else {
                // Reached only when isBuyStatus and isShowTreSeeLogin are both false.
                if (!isFreeTime && !isBuy && !canTrySee) {
                    mIsLan = isLan;
                    mVgMatchInfo.setVisibility(GONE);
                    mBtnOrderMatch.setVisibility(View.GONE);
                    mLlMatchStateAndPayInfo.setVisibility(View.VISIBLE);
                    setPaymentInfoData(dto);
                    trySeeEnd(isOverTrySee);
                    if (onAudioLayoutClickedListener != null) {
                        showAudioLayout(onAudioLayoutClickedListener.getLiveStart(), onAudioLayoutClickedListener.hasAudio(), onAudioLayoutClickedListener.hasGoalEntry(), onAudioLayoutClickedListener.hasAudioUrl());
                    }
                    isShowPaymentInfo = true;
                    mLlLoginRoot.setVisibility(LoginUtils.isLogin() ? GONE : VISIBLE);
                    setVisibility(VISIBLE);
                    iv_back.setVisibility(isLan ? VISIBLE : GONE);
                } else {
                    mLlMatchStateAndPayInfo.setVisibility(View.GONE);
                    hidePaymentInfo();
                }
            }
        }
    }

    /**
     * True only when the view is VISIBLE and the payment flag is set; the flag alone can outlive a
     * visibility change made elsewhere.
     */
    public boolean isPaymentInfoShowing() {
        return getVisibility() == View.VISIBLE && isShowPaymentInfo();
    }

    /**
     * 试看结束后展示的文案改变
     */
    private void trySeeEnd(boolean isOverTrySee) {
        // With audio and an audio URL the headline is always the prompt, and the delayed-room link
        // is revealed only when the trial is over and hasDelayRoom is set. Otherwise an ended
        // trial shows the finished text with the prompt on the hint line. When called from
        // showPaymentInfo, showAudioLayout runs right after and sets tv_delayed to GONE whenever
        // it shows the audio panel.
        if (onAudioLayoutClickedListener != null) {
            if (onAudioLayoutClickedListener.hasAudio() && onAudioLayoutClickedListener.hasAudioUrl()) {
                if (isOverTrySee) {

                    //有音轨
                    //显示提示文案
                    mTvTrySeeState.setText(promtTxt);
                    if (hasDelayRoom) {
                        tv_delayed.setVisibility(View.VISIBLE);
                    }
                } else {
                    mTvTrySeeState.setText(promtTxt);
                }
            } else {
                if (isOverTrySee) {
                    //无音轨试看过期显示不同文案
                    //显示提示文案
                    mTvTrySeeState.setText(getContext().getString(R.string.try_see_finished));
                    mTvAuthHint.setText(promtTxt);
                    mTvAuthHint.setVisibility(View.VISIBLE);
                    if (hasDelayRoom) {
                        tv_delayed.setVisibility(View.VISIBLE);
                    }
                } else {
                    //没过期 显示登录框txt
                    mTvTrySeeState.setText(promtTxt);
                }
            }

        } else {
            if (isOverTrySee) {
                //显示提示文案
                mTvTrySeeState.setText(getContext().getString(R.string.try_see_finished));
                mTvAuthHint.setText(promtTxt);
                mTvAuthHint.setVisibility(View.VISIBLE);
                if (hasDelayRoom) {
                    tv_delayed.setVisibility(View.VISIBLE);
                }
            } else {
                //显示登录框txt
                mTvTrySeeState.setText(promtTxt);
            }
        }
    }

    /**
     * Uses the dto tip text as the headline with the prompt below when a tip exists, and the
     * prompt alone with the hint cleared otherwise. It passes isShowTreSeeLogin to
     * PaymentInfoLayout and reveals the all-shop icon when getIsShowMoreProduct() is 1; nothing in
     * this class hides that icon again.
     */
    private void setTreSeeLoginData() {
        mTvTrySeeState.setVisibility(View.VISIBLE);
        if (dto != null && StringUtils.isNotEmpty(dto.getTipText())) {
            mTvTrySeeState.setText(dto.getTipText());
            mTvAuthHint.setText(promtTxt);
            mTvAuthHint.setVisibility(View.VISIBLE);
        } else {
            mTvTrySeeState.setText(promtTxt);
            mTvAuthHint.setText("");
            mTvAuthHint.setVisibility(View.GONE);
        }
        mPaymentInfoLayout.setData(dto, isShowTreSeeLogin);
        mPaymentInfoLayout.setVisibility(View.VISIBLE);
        if (dto != null && dto.getIsShowMoreProduct() == 1) {
            match_all_shop_iv.setVisibility(View.VISIBLE);
            if (mPaymentInfoLayout != null) {
                if (mPaymentInfoLayout.getmIOnPaymentInfoClickListener() != null) {
                    mPaymentInfoLayout.getmIOnPaymentInfoClickListener().onPaymentAllShopInfoClick(match_all_shop_iv, true);
                }
            }


        }
    }

    /**
     * hasSetData is set before rendering so that setBuyStatus, reached for a null dto, shows the
     * backup button as VISIBLE. The closing hide() hides the layout unless a state flag keeps it,
     * so a new dto alone does not bring the overlay into view.
     */
    public void setPaymentInfoDto(PaymentInfoButtonEntity.DataDTO dto) {
        this.dto = dto;
        hasSetData = true;
        setPaymentInfoData(dto);
        hide();
    }

    /**
     * A null dto rolls PaymentInfoLayout back to its default view and shows the backup buy button;
     * a non-null dto hides both backup views. In trial-login mode setTreSeeLoginData then
     * re-renders, so onPaymentAllShopInfoClick(true) can fire twice in one call.
     */
    private void setPaymentInfoData(PaymentInfoButtonEntity.DataDTO dataDTO) {
        mPaymentInfoLayout.setData(dataDTO, isShowTreSeeLogin);
        if (dataDTO != null && dataDTO.getIsShowMoreProduct() == 1) {
            match_all_shop_iv.setVisibility(View.VISIBLE);

            if (mPaymentInfoLayout != null) {
                if (mPaymentInfoLayout.getmIOnPaymentInfoClickListener() != null) {
                    mPaymentInfoLayout.getmIOnPaymentInfoClickListener().onPaymentAllShopInfoClick(match_all_shop_iv, true);
                }
            }
        }
        if (dataDTO == null) {
            mPaymentInfoLayout.rollBackDefaultView();
            mPaymentInfoLayout.setVisibility(VISIBLE);
            setBuyStatus("");
        } else {
            mTvBuyStatueBackup.setVisibility(GONE);
            mTvOpenVipBackup.setVisibility(GONE);
        }
        if (isShowTreSeeLogin) {
            setTreSeeLoginData();
        }
    }

    /**
     * Clears both the unlogin and payment flags before hide(), so the layout stays only if the
     * pre-match card still holds its flag.
     */
    public void hidePaymentInfo() {
        isShowUnLoginLayout = false;
        mLlMatchStateAndPayInfo.setVisibility(View.GONE);
        isShowPaymentInfo = false;
        hide();
    }

    public boolean isShowFreeToBeStart() {
        return isShowFreeToBeStart;
    }

    public boolean isShowPaymentInfo() {
        return isShowPaymentInfo;
    }

    /**
     * Styles the backup button as a buy button; until a dto has been set it is INVISIBLE, so it
     * keeps its space without showing.
     */
    public void setBuyStatus(String quan) {
        mTvOpenVipBackup.setBackgroundResource(R.drawable.bg_buy_live_solid);
        mTvOpenVipBackup.setTextColor(getContext().getResources().getColor(R.color.color_7A4314));
        mTvOpenVipBackup.setVisibility(hasSetData ? VISIBLE : INVISIBLE);
        mTvOpenVipBackup.setText("立即购买");
        mTvOpenVipBackup.setGravity(Gravity.CENTER);
    }

    public void setLoginRootVisible(int visible) {
        mLlLoginRoot.setVisibility(visible);
    }

    public void setLoginRootClick(OnClickListener l) {
        mLlLoginRoot.setOnClickListener(l);
    }

    /**
     * Only stored; trySeeEnd, showAudioLayout, showDelayEntry and showGoalEntry read it at their
     * next call, so views already shown do not change.
     */
    public void setHasDelayRoom(boolean hasDelayRoom) {
        this.hasDelayRoom = hasDelayRoom;
    }

    public void setDelayedInfo(String s) {
        tv_delayed.setText(s);
    }

    public void setDelayedClick(OnClickListener l) {
        tv_delayed.setOnClickListener(l);
    }

    /**
     * Also hides the back button, so it shows only after a later showPaymentInfo, showBackIcon or
     * checkReShowBack call.
     */
    public void setBackClick(OnClickListener l) {
        iv_back.setOnClickListener(l);
        iv_back.setVisibility(GONE);
    }

    public void showBackIcon(boolean show) {
        if (iv_back != null) {
            iv_back.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * 大屏模式且当前可见时显示返回按钮
     */
    public void checkReShowBack(boolean isOver) {
        // The back button returns only when isOver is true and the layout is currently VISIBLE;
        // otherwise it is left as it is.
        if (isOver && getVisibility() == VISIBLE) {
            if (iv_back != null) {
                iv_back.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * The layout goes GONE and the listener's hideStatusLayout runs only when neither the
     * pre-match nor the payment flag is set. The back button is then hidden unless in landscape
     * and still visible, e.g. payment showing with mIsLan false keeps the layout but hides the
     * back button.
     */
    public void hide() {
        if (!isShowFreeToBeStart() && !isShowPaymentInfo()) {
            setVisibility(GONE);
            if (onAudioLayoutClickedListener != null) {
                onAudioLayoutClickedListener.hideStatusLayout();
            }
        }
        if (iv_back != null) {
            if (!mIsLan || getVisibility() != VISIBLE) {
                iv_back.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // In error state the reserve button becomes retry and goes only to the error listener; the
        // alarm is not touched.
        if (v.getId() == R.id.btn_order_match) {
            if (mIsErrorState) {
                if (mIOnErrorStateClickedListener != null) {
                    mIOnErrorStateClickedListener.onErrorClicked(mBtnOrderMatch);
                }
                return;
            }
            if (mMatchBaseInfoBean == null)
                return;

            try {
                // League type "1" builds the alarm text from both team names, any other type from
                // leagueTitle; toggleMatchAlarm runs first and isExitAlarm is read afterwards to
                // learn the new state.
                if ("1".equals(mMatchBaseInfoBean.leagueType)) {
                    // startTimeStamp is in seconds and is turned into milliseconds for the alarm, for
                    // example 1700000000 becomes 1700000000000. A value that is not a number is
                    // caught below and the tap is ignored.
                    alarmUtil.toggleMatchAlarm(mMatchId, Long.parseLong(mMatchBaseInfoBean.startTimeStamp) * 1000, String.format("%s VS %s 比赛即将开始", mMatchBaseInfoBean.homeTeamName, mMatchBaseInfoBean.guestTeamName));
                } else {
                    alarmUtil.toggleMatchAlarm(mMatchId, Long.valueOf(mMatchBaseInfoBean.startTimeStamp) * 1000, String.format("%s 比赛即将开始", mMatchBaseInfoBean.leagueTitle));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return;
            }

            // Button text and alpha follow the stored alarm after the toggle; each outcome logs
            // its own analytics event and a data-post event carrying mMatchId and the source
            // params.
            if (alarmUtil.isExitAlarm(mMatchId)) {
                mBtnOrderMatch.setText("已预约");

                MobclickAgent.onEvent(getContext(), "V400_30001");//搜索筛选页面赛程预约

                SSNotificaitonManager.handleNotification(getContext());
                //动作埋点数据  赛程直播预约
                RSDataPost.shared().addEvent("&page=search&act=2020&suba=1&block=result_schedule&rseat=yuyue&aytype=4&cont=" + mMatchId + BaseActivity.getSourceParams(getContext()));

                mBtnOrderMatch.setAlpha(0.5f);
            } else {
                mBtnOrderMatch.setText("预约直播");
                MobclickAgent.onEvent(getContext(), "V400_30002");//搜索筛选页面赛程取消预约

                //动作埋点数据  赛程取消预约
                RSDataPost.shared().addEvent("&page=search&act=2020&suba=2&block=result_schedule&rseat=yuyue&aytype=4&cont=" + mMatchId + BaseActivity.getSourceParams(getContext()));

                mBtnOrderMatch.setAlpha(1f);
            }

            // Sent after either outcome, so receivers registered for this action can update their
            // reservation display.
            Intent intent = new Intent("com.search.update.match");
            getContext().sendBroadcast(intent);
        } else if (v.getId() == R.id.tv_audio_match_started_delay_match) {
            //延迟直播间
            if (onAudioLayoutClickedListener != null) {
                onAudioLayoutClickedListener.clickDelayEntry();
            }
        } else if (v.getId() == R.id.tv_audio_match_started_fantastic_video) {
            //同场进球
            if (onAudioLayoutClickedListener != null) {
                onAudioLayoutClickedListener.clickSameTermGoals();
            }
        } else if (v.getId() == R.id.ll_audio_match_started_player_controller) {
            //切换音量
            if (onAudioLayoutClickedListener != null) {
                // Reads the current volume status from the listener and asks it to apply the
                // opposite; this class's own icon changes only when updateAudioVolumeIcon is
                // called.
                boolean isOpen = onAudioLayoutClickedListener.getAudioVolumeStatus();
                onAudioLayoutClickedListener.updateAudioVolumeIcon(!isOpen);
            }
        } else if (v.getId() == R.id.ll_audio_match_started_error) {
            //刷新音轨重试
            if (onAudioLayoutClickedListener != null) {
                onAudioLayoutClickedListener.refreshAudio();
            }
        }

    }

    /**
     * Used by onClick to hand off the retry tap while the error card is showing.
     */
    public interface IOnErrorStateClickedListener {
        void onErrorClicked(View view);
    }

    /**
     * Receives a report from every setVisibility call; INVISIBLE and GONE both arrive as false.
     */
    public interface IOnAuthStateLayoutVisibleChanged {
        void onVisible(boolean visible);
    }

    @Override
    public void setVisibility(int visibility) {
        // The listener is told on every call, including repeats of the current value and the calls
        // made by hide() and the show methods.
        super.setVisibility(visibility);
        if (mIOnAuthStateLayoutVisibleChanged != null) {
            mIOnAuthStateLayoutVisibleChanged.onVisible(visibility == VISIBLE);
        }
    }


    //音频控制面板
    public void showAudioLayout() {
        // Does nothing without a listener, since all four audio inputs come from it.
        if (onAudioLayoutClickedListener != null) {
            showAudioLayout(onAudioLayoutClickedListener.getLiveStart(), onAudioLayoutClickedListener.hasAudio(), onAudioLayoutClickedListener.hasGoalEntry(), onAudioLayoutClickedListener.hasAudioUrl());
        }
    }

    /**
     * 设置广告数据
     */
    public void setAdData(boolean canAdShow, List<TemplateADData> templateADDataList, AdCarouselView.OnAdClickListener listener) {
        // Stores the ad data and the click listener, then refreshes the audio panel unless the
        // unlogin layout is showing. Without an audio listener only the data is stored.
        this.templateADDataList = templateADDataList;
        this.canAdShow = canAdShow;
        //添加广告点击监听
        mAdCarouselView.setAdClickListener(listener);
        if (onAudioLayoutClickedListener != null) {
            if (!isShowUnLoginLayout()) {
                showAudioLayout(onAudioLayoutClickedListener.getLiveStart(), onAudioLayoutClickedListener.hasAudio(), onAudioLayoutClickedListener.hasGoalEntry(), onAudioLayoutClickedListener.hasAudioUrl());
            }
            // The carousel is forced GONE unless the match is live with audio, an audio URL and no
            // unlogin layout; when those hold but the payment flag is false, its visibility is
            // left as showAudioLayout set it.
            if (onAudioLayoutClickedListener.getLiveStart() && onAudioLayoutClickedListener.hasAudio() && onAudioLayoutClickedListener.hasAudioUrl() && !isShowUnLoginLayout()) {
                //展示授权相关
                if (isShowPaymentInfo) {
                    showAdLayout();
                }
            } else {
                mAdCarouselView.setVisibility(GONE);
            }
        }

    }

    /**
     * 广告展示
     */
    private void showAdLayout() {
        // 检查广告数据是否可用
        if (CommonUtils.isListNotEmpty(templateADDataList) && canAdShow) {
            // 显示广告轮播视图并设置数据
            mAdCarouselView.setVisibility(View.VISIBLE);
            // The carousel shows only with a non-empty ad list and canAdShow true; otherwise it is
            // set GONE.
            mAdCarouselView.setData(templateADDataList);
        } else {
            // 不显示广告
            mAdCarouselView.setVisibility(View.GONE);
        }
    }

    /**
     * Null-checked because it is also called from paths that may run before the carousel is bound.
     */
    public void hideAdCarouselView() {
        if (mAdCarouselView != null) {
            mAdCarouselView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the audio icon and texts from the given language entry, which must be non-null;
     * visibility is not changed here.
     */
    public void setAudioData(LiveUrlEntity.LiveLanguage liveLanguage) {
        GlideUtils.loadAllImage(getContext(), liveLanguage.audioIcon, iv_audio_match_unstart_tag);
        tv_audio_match_unstart_hint.setText(liveLanguage.unStartAudioText);
        tv_audio_match_started_player_title.setText(liveLanguage.startAudioText);
        tv_audio_match_started_hint.setText(liveLanguage.startRightText1);
        tv_audio_match_started_delay_match.setText(liveLanguage.startRightText2);
        tv_audio_match_started_fantastic_video.setText(liveLanguage.startRightText3);

    }

    /**
     * Swaps between the playback controls and the error row, whose tap calls refreshAudio through
     * onClick.
     */
    public void setAudioPlayStatus(boolean isSuccess) {
        if (isSuccess) {
            ll_audio_match_started_error.setVisibility(GONE);
            ll_audio_match_started_player_controller.setVisibility(VISIBLE);
        } else {
            ll_audio_match_started_error.setVisibility(VISIBLE);
            ll_audio_match_started_player_controller.setVisibility(GONE);
        }
    }

    /**
     * Does nothing in error state. Missing audio or URL hides the audio root and ads; otherwise
     * the listener is told first, the delayed-room link is hidden and the root is shown. Before
     * kickoff only the unstarted panel shows; after kickoff audio starts, the volume icon syncs
     * and the ad, delay and goal entries are refreshed. E.g. live with no delay room and no goal
     * entry leaves only the controller with the hint, divider and goal link hidden.
     */
    private void showAudioLayout(boolean isLive, boolean hasAudio, boolean hasGoalEntry, boolean hasAudioUrl) {
        if (mIsErrorState) {
            return;
        }
        if (!hasAudio || !hasAudioUrl) {
            fl_audio_root.setVisibility(GONE);
            hideAdCarouselView();
            return;
        } else {
            if (onAudioLayoutClickedListener != null) {
                onAudioLayoutClickedListener.uploadAudioStatusLayout();
            }
        }
        tv_delayed.setVisibility(GONE);
        fl_audio_root.setVisibility(VISIBLE);
        if (!isLive) {
            //播放音轨 并且音轨有值 并且没开赛
            ll_audio_match_unstart.setVisibility(VISIBLE);
            ll_audio_match_started.setVisibility(GONE);
        } else {
            //播放音轨 并且音轨有值 并且开赛了
            ll_audio_match_unstart.setVisibility(GONE);
            ll_audio_match_started.setVisibility(VISIBLE);
            if (onAudioLayoutClickedListener != null) {
                onAudioLayoutClickedListener.startPlayAudio();
                updateAudioVolumeIcon(onAudioLayoutClickedListener.getAudioVolumeStatus());
            }
            //展示广告
            showAdLayout();
            showDelayEntry();
            if (hasGoalEntry) {
                showGoalEntry();
            } else {
                v_audio_match_started_divider.setVisibility(GONE);
                tv_audio_match_started_fantastic_video.setVisibility(GONE);
                if (!hasDelayRoom) {
                    tv_audio_match_started_hint.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Shows the entry row, hint and delayed-room link only when a delay room exists; otherwise
     * hides just the link.
     */
    private void showDelayEntry() {
        if (hasDelayRoom) {
            ll_other_entry.setVisibility(VISIBLE);
            tv_audio_match_started_hint.setVisibility(VISIBLE);
            tv_audio_match_started_delay_match.setVisibility(VISIBLE);
        } else {
            tv_audio_match_started_delay_match.setVisibility(GONE);
        }
    }

    /**
     * The divider appears only when the delayed-room link shares the row; the goal link is shown
     * and starts its pulse on every call.
     */
    private void showGoalEntry() {
        if (ll_other_entry != null) {
            ll_other_entry.setVisibility(VISIBLE);
            tv_audio_match_started_hint.setVisibility(VISIBLE);
            if (hasDelayRoom) {
                v_audio_match_started_divider.setVisibility(VISIBLE);
            } else {
                v_audio_match_started_divider.setVisibility(GONE);
            }
            tv_audio_match_started_fantastic_video.setVisibility(VISIBLE);
            startBreathingAnimation(tv_audio_match_started_fantastic_video);
        }
    }

    /**
     * showGoalEntry already starts a pulse, so this starts a second animator set on the same view
     * at the same moment.
     */
    public void goalIm() {
        showGoalEntry();
        startBreathingAnimation(tv_audio_match_started_fantastic_video);
    }

    /**
     * Each animator goes 1 → 1.1 → 1 over 500 ms and repeats 5 times, so one pulse sequence lasts
     * 6 × 500 = 3000 ms; both axes run together for an even scale.
     */
    public void startBreathingAnimation(View breathingView) {
        // 创建纵向放大缩小动画
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(breathingView, "scaleY", 1f, 1.1f, 1f);
        scaleY.setRepeatCount(5);
        scaleY.setDuration(500);

        // 创建横向放大缩小动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(breathingView, "scaleX", 1f, 1.1f, 1f);
        scaleX.setRepeatCount(5);
        scaleX.setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleY).with(scaleX);

        animatorSet.start();
    }

    /**
     * Chooses the open or off volume drawable from the given flag; showAudioLayout calls this with
     * the listener's current volume status.
     */
    public void updateAudioVolumeIcon(boolean isOpen) {
        if (isOpen) {
            //切换音量图标
            iv_audio_match_started_player_volume.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.ic_player_controller_volume_open));
        } else {
            //切换音量图标
            iv_audio_match_started_player_volume.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.ic_player_controller_volume_off));
        }
    }


    /**
     * Implemented by the player host: the query methods are read on every audio refresh, and the
     * action methods are called from onClick, showAudioLayout and hide.
     */
    public interface IOnAudioLayoutClickedListener {
        /**
         * 切换音量
         */
        void updateAudioVolumeIcon(boolean isOpen);

        /**
         * 是否是开赛状态
         */
        boolean getLiveStart();

        /**
         * 是否有音轨
         */
        boolean hasAudio();

        /**
         * 是否有音轨链接
         */
        boolean hasAudioUrl();

        /**
         * Read when the controller is tapped and when the audio panel shows after kickoff, so it
         * must report the current volume state.
         */
        boolean getAudioVolumeStatus();

        boolean hasGoalEntry();

        /**
         * Called each time showAudioLayout runs for a started match with audio, not only on the
         * first call.
         */
        void startPlayAudio();

        void refreshAudio();

        void clickSameTermGoals();

        void clickDelayEntry();

        /**
         * Called before the audio root is made visible, whenever both audio and an audio URL are
         * present.
         */
        void uploadAudioStatusLayout();

        /**
         * Called from hide() only when the layout was actually set GONE.
         */
        void hideStatusLayout();
    }
}
