package com.ixsatro.appbusinessui.lib.components.player.live;
import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.ad.interfaces.LiveAdListener;
import com.ixsatro.appbusinessui.lib.components.player.controller.AIEvent.AIEventComponent;
import com.ixsatro.appbusinessui.lib.components.player.controller.tip.ChangeLine2HintComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.audioMatch.AudioMatchPanelComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.commentary.LiveMultiComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.multiDevice.MultiDeviceComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.multiDevice.PlayerLimitComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.LoginBuyComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.trysee.TryWatchComponent;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PENetworkUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.match.entity.EPGLiveData;
import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.player.base.BaseBusinessPlayerView;
import com.ixsatro.businessui.lib.components.player.controller.interfaces.IPESportPlayerViewIconListener;
import com.ixsatro.businessui.lib.components.player.entity.MatchRoomInfoBean;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRateInfo;
import com.ixsatro.businessui.lib.components.player.panel.PlayerStatusComponent;
import com.ixsatro.businessui.lib.components.player.panel.drawer.LiveFloatComponent;
import com.ixsatro.businessui.lib.components.player.panel.line.PlayerLine2SwitcherInterceptor;
import com.ixsatro.businessui.lib.components.player.panel.loading.LiveLoadingComponent;
import com.ixsatro.businessui.lib.components.player.panel.rights.FreeFloatingLayerComponent;
import com.ixsatro.businessui.lib.components.theme.entity.PESkinEntity;
import com.ixsatro.ui.widget.PEShapeDrawable;
import java.util.List;
import org.json.JSONObject;

public class LivePlayerView extends BaseBusinessPlayerView implements View.OnClickListener, IPESportPlayerViewIconListener,FreeFloatingLayerComponent.FreeFloatingLayerCallback, LiveAdListener, AIEventComponent.OnAIEventListener, PlayerLimitComponent.OnPlayerLimitListener, TryWatchComponent.OnTryWatchListener, LoginBuyComponent.OnLoginBuyListener, PlayerStatusComponent.OnPlayerStatusListener, MultiDeviceComponent.OnMultiDeviceListener, ChangeLine2HintComponent.OnChangeLine2HintListener, PlayerLine2SwitcherInterceptor, AudioMatchPanelComponent.IOnAudioMatchPanelClickListener{

    private boolean isMovieStart;
    private boolean hasAd = false ;
    private SportPlayer video_view;
    private View mRootView;
    private Context mContext;
    private PlayerTipCallback mPlayerTipCallback;
    private boolean mIsPause = false;
    private boolean mRefresh = true;
    private boolean mSameDataMatch = false;
    private String mRecordNumber = "";
    private Boolean firstShowRecordNumber = true;
    private String mMatch_state = "0";
    private String mCurAlbumId= "";
    private LiveLoadingComponent liveLoadingComponent;
    private PlayerStatusComponent playerStatusComponent;
    private ChangeLine2HintComponent changeLine2HintComponent;
    private FreeFloatingLayerComponent free_floating_ffl;
    private boolean isBeforeMatchShim;
    private LiveMultiComponent liveMultiComponent;
    private LiveFloatComponent playerFloatComponent;
    private PESkinEntity mSkin;
    private RelativeLayout rl_player_float_base;
    private PEPlayerInfo mPlayerInfo;
    private String mPlayerDefaultListenerAlbumId;
    private MatchRoomInfoBean mCurMatchRoomInfoBean;
    private boolean renewLockStatus;
    public boolean closeMultiInterPage() {
        // Returns true when an open float panel was closed, so the caller can treat the back
        // action as consumed.
        if (isShowPlayerFloat()) {
            closePlayerFloatView(rl_player_float_base);
            return true;
        }
        return false;
    }

    public void showLiwuSendView(){
        if (video_view != null){
            video_view.showLiwuSendView();
        }
    }

    public void hideLiwuSendView(){
        if (video_view != null){
            video_view.hideLiwuSendView();
        }
    }
    private List<MatchRoomInfoBean> mMatchRoomInfos;
    private boolean mEnableClick;
    private String getMatchRoom(String Left) {
        // Always returns an empty string, whatever the input.
        return TextUtils.isEmpty(Left) ? "" : "";
    }
    public void showMultipInterpretation(List<MatchRoomInfoBean> itemsData, boolean isDelayMatch) {
        mMatchRoomInfos = itemsData;
        mEnableClick = isDelayMatch;
    }
    public void setBackgroundImageUrl(String skinUrl) {
        if (liveMultiComponent != null) {
            liveMultiComponent.setBackgroundImageUrl(skinUrl);
        }
    }
    public void updateSkin(PESkinEntity skin) {
        mSkin = skin;
        if (mSkin != null) {
            // A skin background image takes precedence; without one, a horizontal gradient from
            // studioBgColor with rounded bottom corners is used instead.
            String backgroundImageUrl = mSkin.getSkin("studioBgPic");
            if (!TextUtils.isEmpty(backgroundImageUrl)) {
                setBackgroundImageUrl(backgroundImageUrl);
            } else {
                PEShapeDrawable drawable = new PEShapeDrawable()
                        .setCornerBL(PESkinEntity.MULTIINTERPRETATION_CONTAINER_CORNERS_PX, PESkinEntity.MULTIINTERPRETATION_CONTAINER_CORNERS_PX)
                        .setCornerBR(PESkinEntity.MULTIINTERPRETATION_CONTAINER_CORNERS_PX, PESkinEntity.MULTIINTERPRETATION_CONTAINER_CORNERS_PX);
                int[] colorList = mSkin.getColorList("studioBgColor");
                drawable.setLinearGradient(new RectF(0, 0, 1, 0),colorList).submit();
                setBackground(drawable);
            }

            if (liveMultiComponent != null) {
                liveMultiComponent.upateSkin(mSkin);
            }
        }
    }

    @Override
    public void multiInterClick() {
        // Ignored while a float panel is already open. The multi-commentary component is created
        // once and kept, and the float is fixed to a width of 320 dp.
        if (isShowPlayerFloat()) return;
        video_view.hidePlayerController();

        if (liveMultiComponent== null) {
            liveMultiComponent = new LiveMultiComponent(getContext());
            if (mSkin != null) {
                String backgroundImageUrl = mSkin.getSkin("studioBgPic");
                if (!TextUtils.isEmpty(backgroundImageUrl)) {
                    setBackgroundImageUrl(backgroundImageUrl);
                }
            }
        }
        playerFloatComponent.setPadding(0, 0, 0 ,0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerFloatComponent.getLayoutParams();
        layoutParams.width = PEScreenUtils.INSTANCE.dip2px(mContext, 320);
        playerFloatComponent.setLayoutParams(layoutParams);
        playerFloatComponent.showFloat(liveMultiComponent);
        openPlayerFloatView(rl_player_float_base);
    }

    /**
     * 切换多解说房间成功
     */
    public void onChangeRoomSuccess(String room) {
        if (liveMultiComponent != null) {
            liveMultiComponent.onChangeRoomSuccess(room);
        }
    }

    @Override
    public void landTabContentClick() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.landTabContentClick();
        }
    }

    @Override
    public void openVideoMomentLandList() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.openVideoMomentLandList();
        }
    }

    @Override
    public void openPipMode() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.openPipMode();
        }
    }

    @Override
    public void performPlayerLockClick(boolean lock) {
        // Any explicit lock click clears renewLockStatus.
        renewLockStatus = false;
        if (video_view != null) {
            video_view.performPlayerLockClick(lock);
        }
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.performPlayerLockClick(lock);
        }
    }

    @Override
    public void openMoreComponent() {
        showMoreComponent();
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.openMoreComponent();
        }
    }

    @Override
    public void setFoldExpandScreenFull(boolean screenFull) {
        setFoldExpandScreenFullStatus(screenFull);
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.setFoldExpandScreenFull(screenFull);
        }
    }

    @Override
    public boolean onBackButtonClicked() {
        return mPlayerTipCallback != null && mPlayerTipCallback.onBackButtonClicked();
    }

    @Override
    public void onBufferingTimeout() {
        PELogUtils.INSTANCE.e("PlayerView", "缓冲超时，显示错误提示");
        hideLoading();
        // A buffering timeout is shown as a network error with a retry button.
        setPlayerStatus(mContext.getString(R.string.pe_net_error_tip), "刷新重试", true, false);
    }

    /**
     * 延迟赛事点击
     */
    @Override
    public void onDelayMatchClick() {
        jumpToFromDelayRoom();
    }

    @Override
    public boolean isHasAd() {
        return hasAd;
    }

    public boolean isMovieStart() {
        return isMovieStart;
    }

    private void setPlayBuffer(String data, boolean isLpEnable) {
        // Defaults apply when data is empty, not valid JSON or lacks a "data" object: delay 5000
        // and hls_buffer -1.
        long playBuffer = 5000;
        long playBufferLp = -1;
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject root = new JSONObject(data);
                JSONObject jsonObject = root.optJSONObject("data");
                if (jsonObject != null) {
                    playBuffer = jsonObject.optLong("playBuffer", 5000);
                    // playBufferLp is read only when isLpEnable is true; otherwise hls_buffer
                    // stays -1 even if the JSON holds a value.
                    if (isLpEnable) {
                        playBufferLp = jsonObject.optLong("playBufferLp", -1);
                    }
                }
            }
        } catch (Exception e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }
        // A configured playBuffer of 200 or less, including 0 and negatives, falls back to 5000;
        // e.g. 150 becomes 5000, 300 stays 300.
        playBuffer = playBuffer > 200 ? playBuffer : 5000;
        setBuffer(playBuffer, playBufferLp);
    }

    /**
     * 设置播放器缓冲
     */
    private void setBuffer(long delay, long buffer) {
        try {
            JSONObject jsonObject = new JSONObject();
            //播放缓冲延时
            jsonObject.put("delay", delay);
            jsonObject.put("hls_buffer", buffer);
            // Command 9 takes a JSON payload with "delay" and "hls_buffer"; video_view is not
            // null-checked here, so the exception is caught and only logged.
            video_view.invokeCommand(9, jsonObject.toString());
        } catch (Exception e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }
    }

    private boolean isPlayerDefaultListenerCurAlbumId() {
        return mPlayerDefaultListenerAlbumId != null && mPlayerDefaultListenerAlbumId.equals(mCurAlbumId);
    }

    final void onShowNoStartTipState() {
        // A delay match that has not started gets its own unstarted panel; any other match shows
        // player frame 4. Loading is hidden on both paths.
        if (mCurMatchRoomInfoBean != null && mCurMatchRoomInfoBean.getCategory() == 1) {
            hideLoading();
            showDelayMatchUnstarted();
        } else {
            video_view.showPlayerFrameView(4);
        }
        hideLoading();
    }

    final void showBuyTipState() {
        if (mPlayerTipCallback != null) {
            // The tip is posted to the root view's queue, so it shows after the current layout
            // pass rather than at once.
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    mPlayerTipCallback.showTip();
                }
            });
        }
        // The paid-content status is shown only when the same data match flag is set.
        if (mSameDataMatch) {
            setBigSmallPlayerStatus("本场为付费内容，请您去商城购买后观看", "付费内容", "点我刷新", true, false, true);
        }
    }

    private void onTrySeeStateChanged(boolean isTrySee) {
        setTrySee(isTrySee);
        video_view.setSeekGestureDisable(isTrySee);
    }

    /**
     * 展示录播
     */
    private void checkShowReplay() {
        // The record number is shown at most once per view: only when no loading, status or line-2
        // hint overlay is visible and no ad is playing. It hides itself 5 seconds later.
        if (liveLoadingComponent.getVisibility() != View.VISIBLE && playerStatusComponent.getVisibility() != View.VISIBLE && changeLine2HintComponent.getVisibility() != View.VISIBLE && !hasAd  && firstShowRecordNumber) {
            firstShowRecordNumber = false;
            video_view.setRecordNumber(mRecordNumber);
            video_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    video_view.hideRecordNumber();
                }
            }, 5000);
        }
        // Replay and the TV helper are enabled only for the main content; during an ad or trial
        // viewing, replay is switched off.
        if (!hasAd && !isTrySee()) {
            movieStartProcess();
            video_view.showTvHelper(true);
        } else {
            hideReplay();
            video_view.showTvHelper(false);
        }

        if (!hasAd && mPlayerTipCallback != null) {
            mPlayerTipCallback.getWatermark();
        }
    }

    private void movieStartProcess() {
        mPlayerInfo = video_view.getNullablePlayerInfo();
        if (mPlayerInfo != null) {
            EPGLiveData epgLiveData = mPlayerInfo.getEpgLiveData();
            if (epgLiveData != null) {
                // Category 1 marks a delay match; for it, replay is always disabled and 1 is
                // passed as the match type.
                boolean isDelayMatch = (mCurMatchRoomInfoBean != null) && mCurMatchRoomInfoBean.getCategory() == 1;
                boolean isCanReplay = epgLiveData.isCanReplay() && !isDelayMatch;
                video_view.setCanReplay(isCanReplay, epgLiveData.getStartTime(), isDelayMatch ? 1 : 0);
                //直播 启动连接
                video_view.startSimpleIVOSClient();
            }
        }
    }


    /**
     * 当前播放位置
     */
    @Override
    public long getCurrentPosition() {
        return video_view != null ? video_view.getCurrentPosition() : 0;
    }

    /**
     * 媒资视频长度
     */
    @Override
    public long getDuration() {
        return video_view != null ? video_view.getDuration() : 0;
    }

    @Override
    public View getVideoView() {
        return video_view;
    }

    @Override
    public int getVideoViewWidth() {
        return video_view != null ? video_view.getWidth() : 0;
    }

    @Override
    public int getVideoViewHeight() {
        return video_view != null ? video_view.getHeight() : 0;
    }

    /**
     * 设置视频比例
     */
    @Override
    public void resizeVideoWH(boolean full) {
        if (video_view != null) {
            video_view.setVideoWH(full);
        }
    }

    @Override
    public void playOrPause() {
        // isPlay is the target state: true means the player is about to start, so the network
        // checks below apply only when resuming.
        boolean isPlay = !isPlaying();
        if (isPlay) {
            if (!PENetworkUtils.INSTANCE.isNetAvailable(mContext)) {
                setPlayerStatus(mContext.getString(R.string.pe_net_error_tip), "刷新重试", true, false);
                return;
            }
            // On mobile data without permission for the current line, the resume goes ahead only
            // if processMobileNetFreeBus returns true; "1" in mMatch_state is passed as its flag.
            if (PENetworkUtils.INSTANCE.isMobileNetwork(mContext) && !PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().isPlayOnMobileNetEnable(video_view.isLine1())) {
                PELogUtils.INSTANCE.i("freebus", "playOrPause");
                if (!processMobileNetFreeBus("1".equals(mMatch_state))) {
                    return;
                }
            }
        }

        if (video_view != null) {
            PELogUtils.INSTANCE.i("PlayerView", "player playOrPause: " + isPlay);
            video_view.playOrPause(isPlay);
            // mIsPause is updated only when video_view exists; the network checks above already
            // call into video_view without a null check.
            mIsPause = !isPlay;
        }
    }

    public int getAdCountDown() {
        return video_view != null ? video_view.getAdCountDown() : 0;
    }

    public int getTrySeeStartTime() {
        return video_view!= null ? video_view.getTrySeeStartTime() : 0;
    }

    public int getTrySeeEndTime() {
        return video_view!= null ? video_view.getTrySeeEndTime() : 0;
    }

    public long getTrySeeLeftTime() {
        return video_view!= null ? video_view.getTrySeeLeftTime() : 0;
    }

    public void setLiveTrialWatchingLeftTime(long leftTime) {
        if (video_view!= null) {
            video_view.setLiveTrialWatchingLeftTime(leftTime);
        }
    }

    //隐藏回看功能
    private void hideReplay() {
        video_view.setCanReplay(false, 0L);
    }

    private void PlayEposideProcess(String data, boolean isShowBtn) {
        hideLoading();
        video_view.stopLoad();
        // With the same data match, state "2" shows the ended message; every other state shows a
        // generic play error. Otherwise the error goes to the callback with code 2 and the refresh
        // button follows isShowBtn.
        if (mSameDataMatch) {
            if (mMatch_state.equals("2")) {
                setBigSmallPlayerStatus("比赛已结束，请选择其他场次观看", "比赛已结束", "点我刷新", true, false, false);
            } else {
                setBigSmallPlayerStatus("播放错误，请选择其他场次观看", "播放错误", "点我刷新", true, false, false);
            }
        } else {
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.playerAnyError(2, data);
            }
            setPlayerStatus(data, "点我刷新", true, false);
            playerStatusComponent.setBtnVisibility(!isShowBtn ? View.GONE : View.VISIBLE);
        }
    }

    public void refreshLive(boolean refreshPlayer, boolean firstInit) {
        // No refresh while a play error is on screen.
        if (isPlayError()) return;
        video_view.refreshLive(refreshPlayer, firstInit);
    }

    public void hideSameTimeMatchIcon() {
        video_view.hideSameTimeMatchIcon();
    }

    private boolean isAutoResumeEnable() {
        return !isPlayerLimitFloatViewShow();
    }

    private void NoNetwork() {
        free_floating_ffl.setVisibility(GONE);
        NetworkProcess(mContext.getString(R.string.pe_net_error_tip), "刷新重试");
        update7102Visible();
    }

    private void MobileNetwork() {
        if (!PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().isPlayOnMobileNetEnable(video_view.isLine1())) {
            NetworkProcess("您正在使用移动网络，土豪请继续", "继续观看");
        }
    }

    private void NetworkProcess(String data, String matchRules) {
        if (video_view == null) return;
        // When playback is running or was paused by the user, it is paused and the status shows
        // without a refresh button; otherwise loading just stops and the button is shown.
        if (video_view.isPlaying() || mIsPause) {

            hideLoading();
            video_view.stopLoad();
            video_view.playOrPause(false);
            // mIsPause is set so that continuePlay resumes and restarts loading later.
            mIsPause = true;
            setPlayerStatus(data, matchRules, false, false);
        } else {

            hideLoading();
            video_view.stopLoad();
            setPlayerStatus(data, matchRules, true, false);
        }
    }

    private void continuePlay() {
        mRefresh = true;
        free_floating_ffl.setVisibility(GONE);
        hidePlayerStatus();
        // Playback is resumed only if it was paused here or by the user; a stopped load that was
        // never paused is not restarted.
        if (video_view != null && mIsPause) {
            mIsPause = false;
            video_view.playOrPause(true);
            video_view.startLoad();
        }
        if (!hasAd && isTrySee() && mPlayerTipCallback != null) {
            mPlayerTipCallback.showTrialWatchTip(false);
        }
        update7102Visible();
    }

    @Override
    protected boolean playReport(int type) {
        return playReport(type, false);
    }

    protected boolean playReport(final int type, final boolean isStartHeart) {
        // When the base class reports the event itself, nothing further is posted here.
        if (super.playReport(type)) return true;
        try {
            if (mPlayerTipCallback != null && video_view != null) {
                // The report runs 100 ms later, so the flags and bit rate are read at that time,
                // not at the moment playReport was called.
                video_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Priority order decides the vv type when several states hold at once:
                        // before-match shim "3", then ad "2", then trial "1", then movie started
                        // "0", else empty.
                        String playTypeVV = isBeforeMatchShim ? "3" : hasAd ? "2" : isTrySee() ? "1" : isMovieStart ? "0" : "";
                        PEVideoRate currentRate = null;
                        PEVideoRateInfo videoRateInfo = getVideoRateInfo();
                        if (videoRateInfo != null) {
                            currentRate = videoRateInfo.getCurrentBitRate();
                        }
                        if (getPlayTrack() != null) {
                            getPlayTrack().setVv_type(playTypeVV);
                        }
                        reportPlayerEvent(type);
                        // The heartbeat starts only for event type 2 and only when the caller
                        // asked for it.
                        if (type == 2 && isStartHeart) {
                            startReportHeart();
                        }
                        mPlayerTipCallback.onPlayerEvent(type, currentRate, playTypeVV);
                    }
                }, 100);
            }
        } catch (Throwable throwable) {
        }

        // Returns true whenever the base class did not handle the event, even if no report was
        // posted because the callback or view is null.
        return true;
    }

}
