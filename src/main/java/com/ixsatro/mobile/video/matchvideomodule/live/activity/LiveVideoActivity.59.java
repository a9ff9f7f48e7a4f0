package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.view.View;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.matchvideomodule.common.activity.GamesChatFragment;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IActivityLuckDrawListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IAdCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IChatInteractionListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IClickDelayedNarratorListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveHeaderCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveHeaderInfoListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveInteractionClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOnClarifyQuestionClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOnLanLineItemClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOtherFunctionListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IStudioSwitchCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ITrySeeTipClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LivePlayerAuthStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.wave.WaveView;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;
import java.util.ArrayList;
import java.util.List;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack,
        GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback,
        IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener,
        PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener,
        IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener,
        OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener,
        ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener,
        PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener,
        IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener,
        LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback,
        ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback,
        ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface,
        SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener,
        IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener,
        PERouterIntercept {
    private MatchLivePresenter matchLivePresenter;
    private WaveView danmuWaveView; //执法人弹幕View
    private LivePlayerAuthStateLayout mLivePlayerAuthStateLayout;

    //执法人
    private long mHintStartTime = 0l;//倒计时开始时间
    private long mHintEndTime = 0l;//倒计时结束时间
    private int mCountDownTime = 0; //倒计时时间
    private int mTotalCountDownTime = 0; //总倒计时
    private boolean mIsJoinHumanWave = false;//是否入座执法人
    private long mCurTotalCount = 0; //当前进度
    private long mStepCount = 0; //每秒进度
    private String mHumanWaveTeamId;//执法人队伍id
    private String mHumanWaveActivityId; //执法人活动id
    private String mHumanWaveActionUrl; //执法人h5
    private String mHumanWaveAnimationId;//执法人能量球id
    private int mHumanWaveWaveTotal = 0; //执法人语音弹幕总数
    private int mHumanWaveNoticeDelay = 0; //执法人坐骑延时 秒
    private int mHumanWaveWaveDelay = 0; //执法人语音弹幕延时 秒
    private int mHumanWaveAnimationDelay = 0; //执法人能量球延时 秒
    private long mHumanWaveTotal = 0;  //执法人能量球总进度
    private String mHumanWaveAnimationColor; //执法人能源球颜色
    private long mWaveNoticeStartTime; //执法人坐骑时间戳开始时间
    private long mWaveNoticeEndTime;//执法人坐骑时间戳结束时间
    private long mWaveStartTime;//执法人(语音弹幕 能源条)时间戳开始时间
    private long mWaveEndTime;//执法人(语音弹幕 能源条)时间戳结束时间
    private List<String> mHumanWavePersonList = new ArrayList<>();//执法人等待上台名字

    //执法人 重置所有的数据
    private void resetHumanWaveData() {
        mCountDownTime = 0;
        mTotalCountDownTime = 0; //总倒计时
        mHintStartTime = 0l;//倒计时开始时间
        mHintEndTime = 0l;//倒计时结束时间
        mWaveNoticeStartTime = 0l;
        mWaveNoticeEndTime = 0l;
        mWaveStartTime = 0l;
        mWaveEndTime = 0l;
        mIsJoinHumanWave = false;//是否入座执法人
        mCurTotalCount = 0; //当前进度
        mStepCount = 0; //每秒进度
        mHumanWaveTeamId = "";//执法人队伍id
        mHumanWaveActivityId = ""; //执法人活动id
        mHumanWaveActionUrl = ""; //执法人h5
        mHumanWaveWaveTotal = 0; //执法人语音弹幕总数
        mHumanWaveAnimationId = "";//执法人能量球id
        mHumanWaveNoticeDelay = 0; //执法人坐骑延时 秒
        mHumanWaveWaveDelay = 0; //执法人语音弹幕延时 秒
        mHumanWaveAnimationDelay = 0; //执法人能量球延时 秒
        mHumanWaveTotal = 0;//执法人能量球进度
        if (mHumanWavePersonList != null) {
            mHumanWavePersonList.clear();
        }
    }

    //判断是否显示执法人 入座倒计时
    private boolean isShowHumanWaveHint() {
        long curTime = RSEngine.getTimeStameMill();
        boolean show = false;
        if (mCountDownTime > 0) {
            if (mHintStartTime > 0 && mHintEndTime > 0) {
                // Both bounds are exclusive. A zero countdown, or bounds still at their reset
                // value of 0, hide the hint.
                if (curTime < mHintEndTime && curTime > mHintStartTime) show = true;
            }
        }
        return show;
    }

    //判断是否显示执法人 语音弹幕 与 能源条
    private boolean isShowHumanWave() {
        long curTime = RSEngine.getTimeStameMill();
        boolean show = false;
        // Zero bounds, as left by resetHumanWaveData, mean no window is active.
        if (mWaveStartTime > 0 && mWaveEndTime > 0) {
            if (curTime < mWaveEndTime && curTime > mWaveStartTime) show = true;
        }
        return show;
    }

    //判断是否显示执法人 坐骑
    private boolean isShowHumanWaveNotice() {
        long curTime = RSEngine.getTimeStameMill();
        boolean show = false;
        if (mWaveNoticeStartTime > 0 && mWaveNoticeEndTime > 0) {
            if (curTime < mWaveNoticeEndTime && curTime > mWaveNoticeStartTime) show = true;
        }
        return show;
    }

    //判断是否显示执法人所有的效果
    private boolean isShowHumanWaveAll() {
        boolean isShowHumanWaveNotice = isShowHumanWaveNotice();
        boolean isShowHumanWave = isShowHumanWave();
        boolean isShowHumanWaveHint = isShowHumanWaveHint();
        // All three checks always run. The result is true if any one effect is inside its time
        // window.
        return isShowHumanWave || isShowHumanWaveNotice || isShowHumanWaveHint;
    }

    public void checkHumanWaveShowOrHide(boolean isShowLiveBoxOrSameMatch) {
        Logcat.i("yzjlog", "NewLiveVideoActivity checkHumanWaveShowOrHide isShowLiveBoxOrSameMatch=" + isShowLiveBoxOrSameMatch);
        // While the live box or same-match panel is shown, the mount and danmu are hidden. The
        // other branch only re-checks the countdown and the energy ball.
        if (isShowLiveBoxOrSameMatch) {
            hideHumanWaveLand();//隐藏坐骑
            hideHumanWaveDanmu();//隐藏弹幕
        } else {
            checkShowHumanWaveHint();//倒计时入座
            checkShowHumanWave();//能源球
        }
    }

    //判断是否可以显示视频执法人效果：正在播放且未播放广告返回true,其它情况返回false
    private boolean canShowHumanWave() {
        boolean result = false;
        boolean isShowAD = false;//是否播放广告
        boolean isPlaying = false;//是否正在播放
        boolean isShowSameMatch = false;//是否展示同赛事比赛
        boolean isShowBaokuang = false;//是否展示爆框
        if (getGiraffePlayer() != null) {
            isPlaying = getGiraffePlayer().isPlaying();
            isShowBaokuang = getGiraffePlayer().isLiveBoxShow();//是否展示爆框
            isShowAD = getGiraffePlayer().isAdPlaying();
            isShowSameMatch = getGiraffePlayer().getIsShowSameMatch();
            Logcat.i("yzjlog", "NewLiveVideoActivity canShowHumanWave 77"
                    + " isPlaying=" + isPlaying + " isPlayingAd=" + isShowAD
                    + " isShowSameMatch=" + isShowSameMatch + " isShowBaokuang=" + isShowBaokuang);
            // Only ad playback and play state decide the result here. The same-match and live-box
            // flags are read solely for logging.
            if (!isShowAD && isPlaying) {//广告播放不展示弹幕
                result = true;
            }
        }
        return result;
    }

    //直播间 执法人 开启
    public void startHumanWave(LiveMessageEntity liveMessageEntity) {
        Logcat.i("yzjlog", "NewLiveVideoActivity startHumanWave canShowHumanWave=");
        // Nothing is started while an ad plays, and the stored state of any previous round is left
        // untouched.
        if (getGiraffePlayer() != null && getGiraffePlayer().isAdPlaying()) return;
        // A new wave is ignored while a seating countdown is still running, so an active round is
        // never reset halfway through. It is also skipped entirely on large-screen devices.
        if (RSDeviceUtil.isLargeScreenDevice(this) || isShowHumanWaveHint()) return;
        // Resetting comes before the null check, so a null message still clears the previous
        // round's state.
        resetHumanWaveData();
        if (liveMessageEntity == null) return;
        //入场人助威入场按钮图片
        String waveImage = liveMessageEntity.getImage();
        //入场人助威按钮人数
        String total = liveMessageEntity.getTotalText();
        //入场人助威按钮人数文字颜色
        String totalColor = liveMessageEntity.getTotalColor();
        //入场人助威按钮入场文字颜色
        String buttonTextColor = liveMessageEntity.getButtonTextColor();
        //入场人助威按钮入场背景颜色
        String buttonColor = liveMessageEntity.getButtonColor();
        //入场人助威按钮入场文字
        String buttonText1 = liveMessageEntity.getButtonText1();
        //入场人助威按钮上台文字
        String buttonText2 = liveMessageEntity.getButtonText2();
        //入场人助威的队伍：home/guest
        String waveTeam = liveMessageEntity.getWaveTeam();
        //入场人助威弹幕背景url
        String imgurl = liveMessageEntity.getNoticePic();
        //入场人助威语音弹幕文字
        String waveText = liveMessageEntity.getWaveText();
        //入场人助威弹幕图片宽度
        int picwidth = liveMessageEntity.getNoticeWidth();
        //入场人助威弹幕图片长度
        int picheight = liveMessageEntity.getNoticeHeight();
        //入场人助威弹幕显示时长
        int showtime = liveMessageEntity.getNoticeTime();
        //入场人助威挂件显示时长
        int waveshowtime = liveMessageEntity.getWaveTime();
        //入场时可操作时间
        int countDown = liveMessageEntity.getCountDown();
        //执法人坐骑出现延时
        mHumanWaveNoticeDelay = liveMessageEntity.getNoticeDelay();
        //执法人语音弹幕延时
        mHumanWaveWaveDelay = liveMessageEntity.getWaveDelay();
        //执法人能量球延时
        mHumanWaveAnimationDelay = liveMessageEntity.getAnimationDelay();
        //等待上台名字的接口
        String waveNamesUrl = liveMessageEntity.getWaveNamesUrl();
        mHumanWaveActivityId = liveMessageEntity.getActivityId();
        mHumanWaveActionUrl = liveMessageEntity.getActionUrl();
        mHumanWaveWaveTotal = liveMessageEntity.getWaveTotal();
        mHumanWaveAnimationId = liveMessageEntity.getAnimationId();
        mHumanWaveAnimationColor = liveMessageEntity.getAnimationColor();
        mHumanWaveTotal = liveMessageEntity.getTotal();

        if (mHumanWavePersonList != null) mHumanWavePersonList.clear();//清空执法人队伍
        //语音弹幕的准备
        String image = "";
        String teamName = "";
        // Home team is the default. Only the exact value "guest" switches to the away team.
        // Without match base info, image and teamName stay empty and the team id keeps its reset
        // value.
        if (retData != null && retData.getTennisMatchUpMatchBaseInfo() != null) {
            image = retData.getTennisMatchUpMatchBaseInfo().homeTeamIcon;
            teamName = retData.getTennisMatchUpMatchBaseInfo().homeTeamName;
            mHumanWaveTeamId = retData.getTennisMatchUpMatchBaseInfo().homeTeamId;
            if ("guest".equals(waveTeam)) {//客队
                image = retData.getTennisMatchUpMatchBaseInfo().guestTeamIcon;
                teamName = retData.getTennisMatchUpMatchBaseInfo().guestTeamName;
                mHumanWaveTeamId = retData.getTennisMatchUpMatchBaseInfo().guestTeamId;
            }
        }
        //能源条的数值准备
        mCurTotalCount = 0;
        mStepCount = 0;
        // This is integer division, so the per-second step rounds down and the bar can end short
        // of the total. With a total of 1000 and a countDown of 30, the step is 33 and reaches 990
        // after 30 steps. When either value is zero or below, the step stays 0 and the bar never
        // advances.
        if (mHumanWaveTotal > 0 && countDown > 0) mStepCount = mHumanWaveTotal / countDown;

        String params = "&page=400&rseat=&act=2011&block=wave&cont=" + matchId;
        RSDataPost.shared().addEvent(params);
        // Queued animations are dropped before the wave UI takes over, so they cannot play on top
        // of it.
        if (mAnimTasks != null) mAnimTasks.clear();//清空动画任务
        //隐藏礼物布局
        showOrHideGiftLayout(false, false);
        //设置语音弹幕配置信息和通知图片信息
        setHumanWaveDanmuInfo(imgurl, picwidth, picheight, showtime, waveshowtime, image, teamName, waveText);
        //设置入场人助威入场倒计时模块配置信息
        setHumanWaveInfo(waveImage, total, totalColor, buttonTextColor, buttonColor, buttonText1, buttonText2);
        //获取等待上台名字
        getHumanWavePersonList(waveNamesUrl);
        //倒计时开始
        mCountDownTime = countDown;
        mTotalCountDownTime = countDown;
        long curTime = RSEngine.getTimeStameMill();
        mHintStartTime = curTime;
        // Countdown is in seconds. The 1000L keeps the product in long arithmetic, so large values
        // do not overflow int.
        mHintEndTime = curTime + mCountDownTime * 1000L;
        //语音弹幕 动画 与 通知图片 时间戳
        int wave = mHumanWaveWaveDelay;
        int animation = mHumanWaveAnimationDelay;
        long waveEndTime = waveshowtime * 1000L;
        mWaveNoticeStartTime = curTime + mHumanWaveNoticeDelay * 1000L;
        // The mount notice opens after its own delay and stays for showtime seconds. With a delay
        // of 3 and a showtime of 5 it runs from curTime+3000 to curTime+8000 ms.
        mWaveNoticeEndTime = curTime + mHumanWaveNoticeDelay * 1000L + showtime * 1000L;
        // The voice-danmu and energy-ball share one window, which opens at the earlier of their
        // two delays. With wave 2 s and animation 5 s it opens at curTime+2000 ms.
        mWaveStartTime = curTime + wave * 1000L < curTime + animation * 1000L ? curTime + wave * 1000L : curTime + animation * 1000L;
        // The visible window ends at the later of the two delayed starts plus the same shown time.
        // With wave 2 s, animation 5 s and waveshowtime 10 s the window is curTime+2000 to
        // curTime+15000 ms.
        mWaveEndTime = curTime + wave * 1000L + waveEndTime > curTime + animation * 1000L + waveEndTime ? curTime + wave * 1000L + waveEndTime : curTime + animation * 1000L + waveEndTime;
        //设置倒计时控件
        setHumanWaveCountTime();
        //显示入场倒计时
        showHumanWaveHint();
        //开启倒计时
        startHumanWaveCountTime(true);
        //开始坐骑、语音弹幕与能量球的延时倒计时
        startHumanWaveCountDown(mHumanWaveNoticeDelay,mHumanWaveWaveDelay,mHumanWaveAnimationDelay);
    }

    //获取等待上台用户名字
    private void getHumanWavePersonList(String url) {
        // The names arrive asynchronously through the presenter, so mHumanWavePersonList may still
        // be empty when the danmu notice is built.
        if (matchLivePresenter != null) matchLivePresenter.getHumanWavePersonList(url);
    }

    //设置语音弹幕配置信息和通知和队标图片信息
    private void setHumanWaveDanmuInfo(String imgurl, int picwidth, int picheight, int showtime, int waveshowtime, String image, String teamName, String waveText) {
        if (danmuWaveView != null) {
            danmuWaveView.setNoticeConfig(imgurl, picwidth, picheight, showtime);
            danmuWaveView.setWaveConfig(image, waveshowtime, teamName, waveText);
        }
    }

    //弹幕显示
    private void showHumanWaveDanmuNotice() {
        //入座执法人时带上本人昵称
        boolean isPaymentInfoShow = false;
        String nickName = "";
        // The user's own nickname is passed along only after they have joined the wave seating.
        nickName = (mIsJoinHumanWave) ? SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME) : "";
        Logcat.i("yzjlog", "NewLiveVideoActivity showHumanWaveDanmu nickName=" + nickName);
        // Names are collected up to mHumanWaveWaveTotal. Chat users come first, and waiting users
        // fill any remaining slots.
        List<String> data = new ArrayList<>();
        int mHumanWaveWaveNum = mHumanWaveWaveTotal;
        if (mHumanWaveWaveNum > 0) {
            //优先用聊天界面的用户，从最新的开始取
            GamesChatFragment fragment = getChatFragment();
            if (fragment != null) {
                List<String> chatPersonList = fragment.getChatPersonList();
                if (chatPersonList != null && chatPersonList.size() > 0) {
                    int mChatPersonSize = chatPersonList.size();
                    // When chat alone has enough names, the newest mHumanWaveWaveTotal names are
                    // taken, newest first. The loop still walks the whole list, but pos stops
                    // further additions.
                    if (mChatPersonSize >= mHumanWaveWaveTotal) {
                        int pos = 0;
                        for (int i = chatPersonList.size() - 1; i >= 0; i--) {
                            if (pos < mHumanWaveWaveTotal) {
                                String nick = chatPersonList.get(i);
                                data.add(nick);
                            }
                            pos++;
                        }
                        mHumanWaveWaveNum = 0;
                    } else {
                        mHumanWaveWaveNum = mHumanWaveWaveTotal - mChatPersonSize;
                        data.addAll(chatPersonList);
                    }
                }
            }
            //默认用户数据不足用等待上台用户补齐
            if (mHumanWaveWaveNum > 0) {
                //补充的是等待上台的用户数据
                if (mHumanWavePersonList != null && mHumanWavePersonList.size() > 0) {
                    // The loop takes waiting users in order until the shortfall reaches zero. With
                    // a shortfall of 2 and 5 waiting users, the first 2 are added.
                    for (int i = 0; i < mHumanWavePersonList.size(); i++) {
                        if (mHumanWaveWaveNum > 0) {
                            mHumanWaveWaveNum = mHumanWaveWaveNum - 1;
                            String nick = mHumanWavePersonList.get(i);
                            data.add(nick);
                        }
                    }
                }
            }
            if (danmuWaveView != null) {
                // Other danmu is cleared before the wave danmu is shown.
                hideAllDanmu();
                int num = data.size();
                // When no names were collected, the wave data is not set, but the notice animation
                // below still starts.
                if (num > 0) danmuWaveView.setWaveData(data, nickName);
                if (mLivePlayerAuthStateLayout != null) {
                    isPaymentInfoShow = mLivePlayerAuthStateLayout.isPaymentInfoShowing();
                }
                boolean isPlayingAd = false;//是否播放广告
                boolean isShowSameMatch = false;
                boolean isShowBaokuang = false;
                if (getGiraffePlayer() != null) {
                    isPlayingAd = getGiraffePlayer().isAdPlaying();
                    isShowSameMatch = getGiraffePlayer().getIsShowSameMatch();
                    isShowBaokuang = getGiraffePlayer().isLiveBoxShow();//是否展示爆框
                }
                Logcat.i("yzjlog", "NewLiveVideoActivity showHumanWaveDanmuNotice = isShowSameMatch=" + isShowSameMatch + " isShowBaokuang=" + isShowBaokuang);
                if (danmuWaveView != null) {
                    // The view is hidden during an ad, the same-match panel, the live box or the
                    // payment info. It is made INVISIBLE rather than GONE, and the animation
                    // starts either way, so it keeps running out of sight.
                    if (!isPlayingAd && !isShowSameMatch && !isShowBaokuang && !isPaymentInfoShow) {//广告播放不展示
                        danmuWaveView.setVisibility(View.VISIBLE);
                    } else {
                        danmuWaveView.setVisibility(View.INVISIBLE);
                    }
                }
                danmuWaveView.startNoticeAnimation();
            }
        }
    }

    //弹幕显示
    private void showHumanWaveDanmu() {
        if (danmuWaveView != null) {
            boolean isPaymentInfoShow = false;
            if (mLivePlayerAuthStateLayout != null) {
                isPaymentInfoShow = mLivePlayerAuthStateLayout.isPaymentInfoShowing();
            }
            boolean isPlayingAd = false;//是否播放广告
            boolean isShowSameMatch = false;
            boolean isShowBaokuang = false;
            if (getGiraffePlayer() != null) {
                isPlayingAd = getGiraffePlayer().isAdPlaying();
                isShowSameMatch = getGiraffePlayer().getIsShowSameMatch();
                isShowBaokuang = getGiraffePlayer().isLiveBoxShow();//是否展示爆框
            }
            Logcat.i("yzjlog", "NewLiveVideoActivity showHumanWaveDanmu = mIsSameTimeMatchShow=" + isShowSameMatch + " isShowBaokuang=" + isShowBaokuang);
            if (danmuWaveView != null) {
                if (!isPlayingAd && !isShowSameMatch && !isShowBaokuang && !isPaymentInfoShow) {//广告播放不展示
                    danmuWaveView.setVisibility(View.VISIBLE);
                } else {
                    danmuWaveView.setVisibility(View.INVISIBLE);
                }
            }
            // The animation starts whatever the visibility decided above, so it runs even while
            // the view is invisible.
            danmuWaveView.startWaveAnimation();
        }
    }

}
