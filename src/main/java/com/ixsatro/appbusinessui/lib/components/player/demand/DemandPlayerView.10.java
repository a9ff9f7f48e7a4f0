package com.ixsatro.appbusinessui.lib.components.player.demand;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.ixsatro.appbusinessui.lib.components.danmaku.PESendMsgPopupWindow;
import com.ixsatro.appbusinessui.lib.components.danmaku.setting.PEDanMuSettingView;
import com.ixsatro.appbusinessui.lib.components.player.ad.max.VideoPauseMaxAdManager;
import com.ixsatro.appbusinessui.lib.components.player.interfaces.IDemandPlayerViewSizeChangedListener;
import com.ixsatro.appbusinessui.lib.components.player.interfaces.ISportPlayerControl;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.DemandLandRateComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.DemandLandRateListener;
import com.ixsatro.appbusinessui.lib.components.player.panel.selection.DemandLandSelectVideoComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.share.DemandLandShareComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.topicvote.DemandLandTopicVoteComponent;
import com.ixsatro.appbusinessui.lib.components.player.series.ISeriesTopicAndVoteListener;
import com.ixsatro.appbusinessui.lib.components.player.series.SeriesVideoFloatComponent;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PENetworkUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.base.lib.utils.PEStringUtils;
import com.ixsatro.base.lib.utils.PEWeakHandler;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.api.net.PEHttpCallback;
import com.ixsatro.business.lib.api.net.PEHttpError;
import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean;
import com.ixsatro.business.lib.demand.entity.PEPlayRecordInfoBean;
import com.ixsatro.business.lib.demand.entity.PEVideoAuthTokenEntity;
import com.ixsatro.business.lib.demand.model.PEPlayRecordModel;
import com.ixsatro.businessui.lib.components.danmaku.PEDanmuComponent;
import com.ixsatro.businessui.lib.components.player.ad.interfaces.PlayerAdContract;
import com.ixsatro.businessui.lib.components.player.ad.pause.IPauseOverlayAdView;
import com.ixsatro.businessui.lib.components.player.ad.presenter.PlayerAdPresenter;
import com.ixsatro.businessui.lib.components.player.base.BaseBusinessPlayerView;
import com.ixsatro.businessui.lib.components.player.cache.PEVideoPlayConfigManager;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoParams;
import com.ixsatro.businessui.lib.components.player.panel.PlayerStatusComponent;
import com.ixsatro.businessui.lib.components.player.panel.rights.FreeFloatingLayerComponent;
import com.ixsatro.businessui.lib.components.player.util.IxsatroRateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DemandPlayerView extends BaseBusinessPlayerView implements View.OnClickListener, FreeFloatingLayerComponent.FreeFloatingLayerCallback, PEWeakHandler.IHandler, IPauseOverlayAdView, DemandSportPlayer.OnDoubleTapListener, DemandLandRateListener, ISeriesTopicAndVoteListener, PlayerAdContract.IView, PlayerStatusComponent.OnPlayerStatusListener, IDemandPlayerViewSizeChangedListener {

    private Context mContext;
    private DemandSportPlayer video_view;
    private SeriesVideoFloatComponent seriesVideoFloatComponent;

    private final PEPlayRecordModel mPlayRecordModel = new PEPlayRecordModel();
    private long mPlayRecordResumeSeconds = 0L;

    private VideoPauseMaxAdManager videoPauseMaxAdManager;
    private DemandLandRateComponent landRateComponent;

    private boolean mIsComponentShowing;//播放器控制条是否显示
    private PlayerTipCallback mPlayerTipCallback;

    private PEVideoParams videoParams;
    private PEDemandCommItemBean mArticleDetail;
    private PEDanMuSettingView danMuSettingView;
    private PEDanmuComponent danmuComponent;
    private PESendMsgPopupWindow mPopupWindow;
    private DemandLandSelectVideoComponent landSelectVideoComponent;
    private boolean mPlayerShowPopupPlaying;
    private DemandLandShareComponent landShareComponent;
    private PlayerAdPresenter mPlayerAdPresenter;
    private boolean isFloating;
    private NetworkReceiver networkReceiver;

    //开始播放标identify
    private boolean isMovieStart;

    private boolean mBarrageEnabledBeforeFloating = true;

    private PEPlayerRate mCurrentRate = null;
    private String mCurAlbumId = "";
    private final List<PEDemandCommItemBean> mDemandCommItemBeans = new ArrayList<>();
    private DemandLandTopicVoteComponent landTopicVoteComponent;
    private ISportPlayerControl iSportPlayerControl;

    /**
     * 重写的前置请求钩子：在原有鉴权请求之后，先请求播放记录，
     * 再通过传入的计数器和回调继续执行后续流程。
     * 通过对 requestCount 的增减来保证最终只触发一次回调。
     */
    @Override
    protected void onPlayerBeforeRequestExtra(String currentAlbumId, int[] requestCount,
                                              PEVideoAuthTokenEntity[] authTokenResponseBodies,
                                              PEHttpCallback<PlayerBeforeRequestObj> onCallback) {
        // The base request runs first, so any auth request it starts is already counted in
        // requestCount before the play record request adds its own count.
        super.onPlayerBeforeRequestExtra(currentAlbumId, requestCount, authTokenResponseBodies, onCallback);
        // Each early return below skips the play record request and leaves requestCount unchanged.
        // The callback then depends only on the requests already counted.
        if (this.needPlayRecord()) {
            if (mArticleDetail == null) {
                return;
            }
            String uid = PEBusinessLib.INSTANCE.getPassportApi().getUid();
            if (TextUtils.isEmpty(uid)) {
                return;
            }
            String seriesId = String.valueOf(mArticleDetail.getSeriesId());
            String articleId = getArticleId();
            if (TextUtils.isEmpty(articleId)) {
                return;
            }
            // The count is raised before the request starts, so a response that arrives quickly
            // cannot bring the count to zero while this request is still pending.
            requestCount[0]++;
            this.mPlayRecordModel.requestPlayRecord(seriesId, articleId, uid,
                    new PEHttpCallback<PEPlayRecordInfoBean>() {
                        @Override
                        public void onSuccess(PEPlayRecordInfoBean body) {
                            try {
                                // A null body, or a duration of zero or less, resets the resume
                                // position to 0. This way a value from an earlier album is never
                                // reused.
                                long playDuration = (body == null ? 0L : body.getPlayDuration());
                                if (playDuration > 0L) {
                                    mPlayRecordResumeSeconds = body.getPlayDuration();
                                } else {
                                    mPlayRecordResumeSeconds = 0L;
                                }
                            } catch (Throwable e) {
                                // 读取播放记录失败时不影响后续流程
                            } finally {
                                // This runs in finally, so the count goes down exactly once even
                                // if reading the body throws. Otherwise the callback would never
                                // fire.
                                requestCount[0]--;
                                // authTokenResponseBodies[0] is read at callback time rather than
                                // when the request was made. This picks up a token that another
                                // request filled in meanwhile.
                                checkPlayerBeforeRequestCallback(currentAlbumId, requestCount,
                                        authTokenResponseBodies[0], onCallback);
                            }
                        }

                        @Override
                        public void onError(PEHttpError error) {
                            // An error counts as finished, just like a success. Playback continues
                            // without a resume position.
                            requestCount[0]--;
                            checkPlayerBeforeRequestCallback(currentAlbumId, requestCount,
                                    authTokenResponseBodies[0], onCallback);
                        }
                    });
        }
    }

    /**
     * The steps run in this order: release hook, stop, destroy the player, then unregister the
     * receiver. Unregistering a receiver that was never registered or was already removed throws
     * IllegalArgumentException, which is ignored here.
     */
    private void release() {
        onRelease();
        video_view.stopPlayBack(true);
        video_view.destoryPlayer();
        try {
            if (networkReceiver != null) {
                mContext.unregisterReceiver(networkReceiver);
            }
        } catch (IllegalArgumentException ignore) {
        }
    }

    /**
     * Only stops playback (argument false). Unlike release, it keeps the player and the receiver.
     */
    public void stopPlayForSameTermVideo() {
        video_view.stopPlayBack(false);
    }

    public void releasePlayerForSameTermVideo() {
        release();
    }

    @Override
    public boolean isPlaying() {
        if (video_view != null) {
            return video_view.isPlaying();
        }
        return false;
    }

    public boolean isMute() {
        if (video_view != null) {
            return video_view.isMute();
        }
        return false;
    }

    /**
     * isPaused true means the caller wants to resume. The network checks apply only to resuming,
     * so pausing always goes through.
     */
    public void playOrPause(boolean isPaused) {
        if (isPaused) {
            if (!PENetworkUtils.INSTANCE.isNetAvailable(mContext)) {
                setPlayerStatus(getContext().getString(com.ixsatro.appbusinessui.lib.R.string.pe_net_error_tip), "刷新重试", true);
                return;
            }
            // On mobile data with auto play disabled, the player does not resume and hands over to
            // the mobile network flow.
            if (PENetworkUtils.INSTANCE.isMobileNetwork(mContext)) {
                if (!PEVideoPlayConfigManager.getInstance().isCanAutoPlayingOnMobile()) {
                    PELogUtils.INSTANCE.i("DemandLivePlayerView", "playOrPause");
                    processMobileNetFreeBus(true);
                    return;
                }
            }
        }
        if (video_view != null) {
            video_view.playOrPause(isPaused);
        }
    }

    public void adPlayOrPause(boolean isPaused) {
        //表示有暂停广告
        if (videoPauseMaxAdManager != null) {
            if (videoPauseMaxAdManager.isPauseMaxAdShow()) {
                videoPauseMaxAdManager.adPlayOrPause(isPaused);
            }
        }
    }

    /**
     * 处于播放或者暂停状态的时候回调
     */
    @Override
    public void onPlayStateChange(boolean isPlaying) {
        // Resuming hides both the overlay pause ad and the max pause ad. Pausing asks for a pause
        // ad only when isNeedRequestPauseAds allows it.
        if (isPlaying) {
            mPlayerAdPresenter.onPlayerResume(getCurrentVvId());
            hideAdPauseOverlayView();
            //播出暂停广告的时候需要隐藏暂停广告
            if (videoPauseMaxAdManager != null) {
                videoPauseMaxAdManager.hideAdNoAnim();
            }
        } else {
            if (isNeedRequestPauseAds()) {
                mPlayerAdPresenter.onPlayerPause(getCurrentVvId());
            }
        }
    }

    public void onCommonPlayOrPause(boolean isPlaying) {
        if (video_view != null) {
            video_view.playOrPause(isPlaying);
        }
    }

    @Override
    public void tvScreeningClick() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.tvScreeningClick();
        }
    }

    @Override
    public void onMoreClick() {
        // The controller is hidden even when the share panel is already open and the method
        // returns early.
        video_view.hidePlayerController();
        if(landShareComponent.isShow()){
            return;
        }
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.onMoreClick();
        }
    }

    @Override
    public void shareClick() {
        video_view.hidePlayerController();
        if(landShareComponent.isShow()){
            return;
        }
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.shareClick();
        }
    }

    @Override
    public void bitRateClick() {
        video_view.hidePlayerController();
        // An open rate panel blocks a second open. The callback still fires before the rate info
        // check, even when no bit rate info exists.
        if(landRateComponent.getVisibility() == View.VISIBLE){
            return;
        }
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.bitRateClick();
        }
        List<PEPlayerRate> rates = this.getPEPlayerRates();
        PELogUtils.INSTANCE.d("DemandLivePlayerView", "bitRateClick");
        if (video_view.getBitRateInfo() != null) {
            PELogUtils.INSTANCE.d("DemandLivePlayerView", "bitRateClick bit rate info " + video_view.getBitRateInfo());
            addRateAndSwitch(rates);
        }
    }

    /**
     * Returns an empty list when the player has no bit rate info. When the player reports no
     * rates, the result is only the current rate, or an empty list if none is set.
     */
    public List<PEPlayerRate> getPEPlayerRates() {
        List<PEPlayerRate> list;
        if (video_view.getBitRateInfo() == null) {
            return Collections.emptyList();
        }
        list = new ArrayList<>();
        //1.获取播放返回的清晰度
        List bitRates = video_view.getBitRateInfo().getAllBitRates();
        PELogUtils.INSTANCE.d("DemandLivePlayerView", "getPlayerRates() getAllBitRates " + bitRates);
        if (bitRates == null || bitRates.isEmpty()) {
            //2.播放返回为空，取播放地址的清晰度
            if (mCurrentRate != null) {
                list.add(mCurrentRate);
                int rt = mCurrentRate.rt;
            }
        } else {
            //3.以播放返回的清晰度为基础进行展示
            list = IxsatroRateUtils.initNormalRate(bitRates, video_view.getBitRateInfo().getCurrentBitRate(), false);
        }
        return list;
    }

    /**
     * 开启或者关闭弹幕
     *
     * @param selected
     */
    @Override
    public void barrageClick(boolean selected) {
        if (danmuComponent == null) {
            return;
        }
        // In try watching, danmaku is forced off and the user's choice is not stored.
        // mBarrageEnabledBeforeFloating keeps the last choice made outside try watching.
        if (isTrySee()) {
            danmuComponent.showDanmaku(false);
            return;
        }

        danmuComponent.showDanmaku(selected);
        mBarrageEnabledBeforeFloating = selected;
    }

    @Override
    public void barrageSettingClick() {
        if (isTrySee()) {
            return;
        }

        if (danMuSettingView != null) {
            if (danMuSettingView.isShow()) {
                return;
            }
            if (danMuSettingView.getBindingRootView() != null) {
                startTransInAnimFromRight(danMuSettingView.getBindingRootView());
            }
            danMuSettingView.showAsView();
        }
    }

    @Override
    public void barrageSendClick() {
        if (isTrySee()) {
            return;
        }
        //打开sendMsg
        showSendComentDialog(false, false);
    }

    /**
     * The popup is shown first. Playback is paused only in landscape while playing, and the flag
     * records whether dismissing it should resume playback.
     */
    private void showSendComentDialog(Boolean isFirstThreeMsg, Boolean isBan) {
        PEBusinessLib.INSTANCE.isAiqiyi();
        if (mPopupWindow == null) {
            initPopupWindow();
        }
        mPopupWindow.show();
        boolean isLandScape;
        isLandScape = (video_view != null && video_view.isLandscapeUI());
        if (isLandScape && video_view != null) {
            mPlayerShowPopupPlaying = video_view.isPlaying();
            // When already paused in landscape, the flag stays false, so dismissing the popup will
            // not start playback.
            if (!mPlayerShowPopupPlaying) {
                return;
            }
            video_view.hidePlayerController();
            video_view.playOrPause(false);
        } else {
            mPlayerShowPopupPlaying = false;
        }
    }

    private void initPopupWindow() {
        mPopupWindow = new PESendMsgPopupWindow(mContext);
        //弹窗中输入框可以获取到焦点，否则无法弹出软键盘
        mPopupWindow.setFocusable(true);
        //软键盘顶起popupwindow内容区域
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mPopupWindow.setOnDismissListener(() -> {
            // Resumes only what this popup paused. Danmaku restarts from the current position, so
            // comments stay in sync after the pause. It does not restart during ads, floating or
            // try watching, or before the movie has started.
            if (mPlayerShowPopupPlaying && video_view != null) {
                video_view.playOrPause(true);

                if (danmuComponent != null && isMovieStart && !isHasAd() && !isFloating
                        && !isTrySee()) {
                    long position = video_view.getCurrentPosition();
                    danmuComponent.onPlayStart();
                    danmuComponent.onVideoProgressChanged(position);
                }
            }
        });

        mPopupWindow.setClickSendCallBack(new PESendMsgPopupWindow.ClickSendCallBack() {
            @Override
            public void clickSend(String contents) {
                if (danmuComponent != null) {
                    danmuComponent.sendBarrage(contents);
                }
                // Content is cleared before dismissing, so the next open starts empty. Dismissing
                // also triggers the resume logic above.
                mPopupWindow.clearContent();
                mPopupWindow.dismiss();
            }

            @Override
            public void overMaxTextLength() {
            }
        });
    }

    /**
     * The keyboard is hidden before the popup is dismissed. If the input view cannot be found, the
     * token of the Activity's current focus is used instead.
     */
    private void closeInputPanel() {
        if (mPopupWindow == null) {
            return;
        }
        try {
            View view = mPopupWindow.getContentView();
            if (view != null) {
                View etInput = view.findViewById(com.ixsatro.appbusinessui.lib.R.id.et_input);
                if (etInput != null) {
                    InputMethodManager imm = (InputMethodManager) (mContext.getSystemService(Context.INPUT_METHOD_SERVICE));
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
                    }
                } else {
                    // 尝试关闭整个软键盘
                    if (mContext instanceof Activity) {
                        View currentFocus = ((Activity) mContext).getCurrentFocus();
                        if (currentFocus != null) {
                            InputMethodManager imm = (InputMethodManager) (mContext.getSystemService(Context.INPUT_METHOD_SERVICE));
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            PELogUtils.INSTANCE.e("DemandLivePlayerView", "关闭软键盘失败: " + e.getMessage());
        }

        // 关闭弹窗
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void screenChange(boolean isLandscape) {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.screenChange(isLandscape);
        }
        refreshAllNoticeStyle();

        // Turning to portrait closes an open input popup together with its keyboard.
        if (!isLandscape) {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                closeInputPanel();
            }
        }
    }


    @Override
    public void reportClick() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.reportClick();
        }
    }

    @Override
    public void refresh(int errorCode) {
        // Without a current album id, refresh goes to the callback. Otherwise the same album is
        // reloaded with the stored article detail and the error code.
        if (PEStringUtils.INSTANCE.isEmpty(mCurAlbumId)) {
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.refresh(errorCode);
            }
        } else {
            setAlbumId(mCurAlbumId, mArticleDetail, errorCode);
        }
    }

    @Override
    public boolean playClick(boolean isPlaying) {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.playClick(isPlaying);
        }
        //上报点击事件playEvent统计点击次数
        playReport(!isPlaying ? 9 : 8);
        return false;
    }

    @Override
    public boolean onDoubleTaped(boolean isPlaying) {
        //上报点击事件playEvent统计点击次数
        playReport(!isPlaying ? 9 : 8);
        return false;
    }

    @Override
    public void playerControllerStateChange(boolean isShow) {
        mIsComponentShowing = isShow;
        changeTryWatchLLParams();
        changeCommTipParams();
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.playerControllerStateChange(isShow);
        }
        if (video_view != null) {
            // The long press speed hint moves up 69dp while the controller is shown, to clear it,
            // and goes back to 0 when it is hidden.
            int offsetPixels = PEScreenUtils.INSTANCE.dip2px(getContext(), isShow ? 69 : 0);
            video_view.refreshLongPressSpeedLocation(offsetPixels);
        }

        if (seriesVideoFloatComponent != null) {
            seriesVideoFloatComponent.playerControllerStateChange(isShow);
        }

        //随播放器控制层变化动态调整弹幕透明度
        if (danmuComponent != null && danmuComponent.getDanmakuManager() != null) {
            // Key 1 holds the user's transparency setting. While the controller is shown, the
            // value is halved, for example 0.8 becomes 0.4. If no setting exists, 0.5 is applied
            // on show and nothing is changed on hide.
            Float floatVa = danmuComponent.getSetingConfig().get(1);
            if (floatVa != null) {
                danmuComponent.getDanmakuManager().updateTransparency(isShow ? floatVa * 0.5f : floatVa);
            } else {
                if (isShow) {
                    danmuComponent.getDanmakuManager().updateTransparency(0.5f);
                }
            }
        }
    }

    @Override
    public void collectionClick() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.collectionClick();
        }
    }

    @Override
    public void selectVideoClick() {
        video_view.hidePlayerController();

        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.selectVideoClick();
        }
        // A visible topic vote panel is animated out, so it does not overlap the selection list.
        if (landTopicVoteComponent != null && landTopicVoteComponent.getVisibility() == View.VISIBLE) {
            startTransOutAnimFromLeft(landTopicVoteComponent.getRootView());
        }
        // When the control asks for a dialog in landscape, the list is shown there. Otherwise the
        // built-in panel gets fresh data before it slides in.
        if(iSportPlayerControl != null && iSportPlayerControl.isShowDialogLand()){
            iSportPlayerControl.showVideoListViewLand(mContext, mDemandCommItemBeans, mCurAlbumId, demandLandSelectVideoListener);
        }else{
            updateLandSelectVideoDataAndPlaying();
            startTransInAnimFromRight(landSelectVideoComponent.getRootView());
            notifyLandSelectVideoDisplayChange(true);
        }

    }

    private void updateLandSelectVideoDataAndPlaying(){
        if (landSelectVideoComponent != null) {
            landSelectVideoComponent.setData(mDemandCommItemBeans, mCurAlbumId, null);
            landSelectVideoComponent.setVideoParams(videoParams);
        }
    }

    /**
     * Refreshes the list only while the panel is visible. A hidden panel is refreshed when it is
     * next opened.
     */
    public void updateLandSelectVideoPlaying(){
        if (landSelectVideoComponent != null &&  landSelectVideoComponent.getVisibility() == View.VISIBLE) {
            landSelectVideoComponent.setData(mDemandCommItemBeans, mCurAlbumId, null);
            landSelectVideoComponent.setVideoParams(videoParams);
        }
    }

}
