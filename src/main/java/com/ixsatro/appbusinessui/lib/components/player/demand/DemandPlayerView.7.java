package com.ixsatro.appbusinessui.lib.components.player.demand;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import com.ixsatro.appbusinessui.lib.components.player.ad.max.VideoPauseMaxAdManager;
import com.ixsatro.appbusinessui.lib.components.player.ad.overlay.DemandAdOverlayComponent;
import com.ixsatro.appbusinessui.lib.components.player.entity.AdTemplate;
import com.ixsatro.appbusinessui.lib.components.player.interfaces.IDemandPlayerViewSizeChangedListener;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.DemandLandRateComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.DemandLandRateListener;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.DemandFreeFloatingComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.LoginBuyComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.tip.BottomLeftTipManager;
import com.ixsatro.appbusinessui.lib.components.player.panel.tip.DemandTip;
import com.ixsatro.appbusinessui.lib.components.player.series.ISeriesTopicAndVoteListener;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PENetworkUtils;
import com.ixsatro.base.lib.utils.PEStringUtils;
import com.ixsatro.base.lib.utils.PEWeakHandler;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean;
import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.business.lib.match.entity.WatermarkEntity;
import com.ixsatro.business.lib.utils.PEBizUtils;
import com.ixsatro.business.lib.utils.IxsatroScheduledAsyncTask;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.base.PEBasePlayerVmActivity;
import com.ixsatro.businessui.lib.components.danmaku.PEDanmuComponent;
import com.ixsatro.businessui.lib.components.player.ad.entity.AdPauseOverlayDataEntity;
import com.ixsatro.businessui.lib.components.player.ad.interfaces.PlayerAdContract;
import com.ixsatro.businessui.lib.components.player.ad.pause.IPauseOverlayAdView;
import com.ixsatro.businessui.lib.components.player.ad.pause.OnAdPauseOverlayListener;
import com.ixsatro.businessui.lib.components.player.ad.presenter.PlayerAdPresenter;
import com.ixsatro.businessui.lib.components.player.base.BaseBusinessPlayerView;
import com.ixsatro.businessui.lib.components.player.entity.AdCommonDataEntity;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayData;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerStatistics;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoParams;
import com.ixsatro.businessui.lib.components.player.floating.PEFloatingVideoListener;
import com.ixsatro.businessui.lib.components.player.panel.PlaceHolderComponent;
import com.ixsatro.businessui.lib.components.player.panel.PlayerStatusComponent;
import com.ixsatro.businessui.lib.components.player.panel.rights.DemandPlayFinishComponent;
import com.ixsatro.businessui.lib.components.player.panel.rights.FreeFloatingLayerComponent;
import com.ixsatro.ui.base.PageParamUtils;
import java.util.List;

import org.json.JSONObject;

public class DemandPlayerView extends BaseBusinessPlayerView implements View.OnClickListener,
        FreeFloatingLayerComponent.FreeFloatingLayerCallback, PEWeakHandler.IHandler, IPauseOverlayAdView, DemandSportPlayer.OnDoubleTapListener, DemandLandRateListener, ISeriesTopicAndVoteListener, PlayerAdContract.IView, PlayerStatusComponent.OnPlayerStatusListener, IDemandPlayerViewSizeChangedListener {

    public static int PLAYER_ERROR_CODE_ON_ERROR = 1;

    private long mPlayRecordResumeSeconds = 0;
    private boolean noticeNext;  //是否点击下一个按钮，非自动播放
    private int tryseeState = 0;
    private boolean mIsMonitoringTime;//是否监听计时器内部时间，用于通栏广告检测出现与隐藏
    private int mAdDuration;//通栏广告有效时长
    private AdCommonDataEntity mAdCommonDataEntity;
    private boolean isMovieStart; //是否开始影片播放 广告播放时为false
    private int mPlayerWidth; //播放器宽度，通栏广告创建需要相关参数
    private int mPlayerHeight; //播放器高度，通栏广告创建需要相关参数
    private boolean mIsPause = false;
    private Context mContext;
    private PEPlayerRate mCurrentRate = null; //当前选择的清晰度
    private DemandSportPlayer video_view;
    private PlaceHolderComponent placeHolderComponent;
    private LoginBuyComponent loginBuyComponent;
    private DemandFreeFloatingComponent freeFloatingComponent;//自由流量悬浮框
    private DemandLandRateComponent landRateComponent;
    private PEVideoParams videoParams;
    private PlayerStatusComponent playerStatusComponent; //错误页面

    private boolean isShowTagVideoList;

    private PEDemandCommItemBean mArticleDetail;
    private String mCurAlbumId = "";
    private String mMatchTitle = "";

    private IxsatroScheduledAsyncTask mIxsatroScheduledAsyncTask;
    private boolean isFloating;
    private DemandPlayFinishComponent playFinishComponent; //播放完成镜头
    private PEDanmuComponent danmuComponent;
    private DemandAdOverlayComponent adOverlayComponent;

    private PlayerTipCallback mPlayerTipCallback;
    private BottomLeftTipManager tipManager;
    private PEFloatingVideoListener floatingVideoListener;
    private PlayerAdPresenter mPlayerAdPresenter;
    private PEPlayerInfo mPlayerInfo;
    private AdTemplate mPlayerTipAd;
    private int mPlayerTipShowCount;
    private VideoPauseMaxAdManager videoPauseMaxAdManager;
    private RelativeLayout mOverlayAdFeedbackParent;
    private boolean isBackFromFloating;
    private boolean isPlayerPrepared;

    private void setAlbumIdInner(String albumId, int playSource,
                                 String vrsParam, int position, int screenType) {
        PELogUtils.INSTANCE.i("DemandLivePlayerView", "setAlbumId: " + albumId + ", "
                + playSource + ", " + vrsParam + ", screenType:" + screenType +
                " isFloating " + isFloating);

        // The pause max ad belongs to the previous video and is hidden without animation before
        // the state for the new album is reset.
        if (videoPauseMaxAdManager != null && videoPauseMaxAdManager.isPauseMaxAdShow()) {
            videoPauseMaxAdManager.hideAdNoAnim();
        }
        isPlayerPrepared = false;
        mPlayerTipShowCount = 0;
        mPlayerTipAd = null;
        hidePlayerTipAd();
        setTrySee(false);
        setPlayerTouchAvailability(false);
        setFloatingEnabled(true);
        onVideoChanged();
        video_view.setScreenType(screenType);
        playFinishComponent.setVisibility(GONE);
        hidePlayerDeviceLimitError();
        noticeNext = false;
        hidePlayerController();
        hideAdOverlayParent();
        closePlayerFloat();
        setHasAd(false);
        isMovieStart = false;
        video_view.refreshAdState(isHasAd());
        tryseeState = 0;
        onSetAlbumId(albumId);
        mIsPause = false;
        freeFloatingComponent.setVisibility(View.GONE);

        // The reset above runs even for an empty album id, so the view is already cleared when the
        // error page is shown and nothing after this point runs.
        if (TextUtils.isEmpty(albumId)) {
            showPlayerErrorOnIlliData();
            return;
        }

        // The danmaku series type is updated only when video parameters exist; otherwise the
        // previous type stays.
        if (danmuComponent != null && mArticleDetail != null) {
            String articleId = mArticleDetail.getCommonBaseInfo().getValue();
            PELogUtils.INSTANCE.i("DemandLivePlayerView",
                    "setAlbumIdInner: 准备调用 danmuComponent.setArticle(articleId="+articleId+")");
            if (videoParams != null) {
                if (videoParams.videoType == PEVideoParams.VideoType.SERIES) {
                    danmuComponent.setSeriesType(2);
                } else {
                    danmuComponent.setSeriesType(0);
                }
            }
            danmuComponent.setArticle(articleId);
        }

        playReport(1);
        hideMatchBefore(); //隐藏赛前
        //关闭播放器错误提示
        hidePlayerStatus();

        hideTrySeeInfo();

        //关闭视频
        if (!isFloating) {
            video_view.stopPlayBack(false);
        }

        if (video_view.getVisibility() != View.VISIBLE) {
            video_view.setVisibility(View.VISIBLE);
        }

        onPreparePlayer();

        PELogUtils.INSTANCE.i("DemandLivePlayerView", "albumId: " + albumId);

        PEPlayerStatistics pePlayerStatistics = new PEPlayerStatistics.Builder()
                .fromType(149)
                .fromSubType(0)
                .vv2Map(video_view.getVv2Map())
                .vv2BizNewMap(video_view.getVv2Map())
                .fv("XySport")
                .build();

        String extend_info = "";
        // A JSON failure only logs; playback continues with an empty extend_info string.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("support_high_fr", 1);//是否支持高帧率标识，1代表支持
            extend_info = jsonObject.toString();
        } catch (Exception e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }
        boolean needPreRollAd = true;
        // Without video parameters, or for news videos, no pre-roll ad is requested.
        if (videoParams == null || videoParams.videoType == PEVideoParams.VideoType.NEWS) {
            needPreRollAd = false;
        }
        PEPlayData.Builder builder = createPlayDemandData()
                .albumId(mCurAlbumId)
                .tvId(mCurAlbumId)
                .appAdId(getArticleId()).needReqPreRollAd(needPreRollAd)
                .ctype(0)
                .rcCheckPolicy(2)
                .extend_info(extend_info)
                .playerStatistics(pePlayerStatistics)
                .setSaveRc(isSaveRC())
                .vrsParam("spt=" + PEStringUtils.INSTANCE.parseNull(vrsParam));
        // With no rate chosen, 16 is sent as the bit rate.
        if (mCurrentRate != null) {
            builder.bitRate(mCurrentRate.getRate());
        } else {
            builder.bitRate(16);
        }

        // Integer.MIN_VALUE means no play source was given, so the builder keeps its own default.
        if (playSource != Integer.MIN_VALUE) {
            builder.playSource(playSource);
        }

        // A stored resume point is used only when the caller passes no positive start position, so
        // an explicit position always wins over the saved record.
        if (position <= 0 && mPlayRecordResumeSeconds > 0) {
            position = (int) mPlayRecordResumeSeconds;
        }

        if (position > 0) {
            // Positions are in seconds here but the play time is passed in milliseconds; for
            // example, a resume point of 95 seconds becomes 95000.
            builder.playTime(position * 1000);
        }
        // The saved resume point and the selected rate are consumed by this one play request and
        // cleared, so the next album starts from its own defaults unless they are set again.
        mPlayRecordResumeSeconds = 0;
        setCurrentRate(null);
        // While restoring from the floating window, playback is not restarted; the player keeps
        // its current stream and only the floating state is restored further down.
        if (!isFloating || !isBackFromFloating) {
            if (mContext instanceof PEBasePlayerVmActivity) {
                ((PEBasePlayerVmActivity) mContext).reportStartPlayer();
            }
            setPlayTrack();
            video_view.playBack(builder.build());
            PELogUtils.INSTANCE.i("DemandLivePlayerView",
                    "setAlbumIdInner: video_view.playBack");
        }
        // Read after playBack so the info belongs to the request just issued; it may be null.
        mPlayerInfo = video_view.getNullablePlayerInfo();
        checkFloatingStatus(albumId);
        if (isFloating && isBackFromFloating) {
            onRestoreFloating();
        }
        // Floating mode is cleared only after the restore check above, which depends on it.
        setFloating(false);
    }

    /**
     * Tells the tip callback first, then stops playback and shows the error page with a retry
     * button.
     */
    public void showPlayerErrorOnIlliData() {
        if (mPlayerTipCallback != null) {
            mPlayerTipCallback.playerAnyError(PLAYER_ERROR_CODE_ON_ERROR, "");
        }

        video_view.stopPlayBack(false);
        PELogUtils.INSTANCE.i("DemandLivePlayerView",
                "setAlbumId==>hideLoading....");
        hideLoading();
        setPlayerStatus(mContext.getResources().getString(com.ixsatro.appbusinessui.lib.R.string.pe_demand_live_play_error), "", "刷新重试", true);
    }

    public void setClarityText(String clarityText) {
        video_view.setClarityText(clarityText);
    }

    @Override
    public String getCurrentAlbumId() {
        return mCurAlbumId;
    }

    /**
     * On the Aiqiyi build the album id is used; otherwise the article id, or an empty string when
     * the article or its base info is missing.
     */
    @Override
    public String getReqQiPuIdOrArticleId() {
        if (PEBusinessUILib.INSTANCE.isAiqiyi()) {
            return mCurAlbumId;
        }
        return mArticleDetail != null && mArticleDetail.getCommonBaseInfo() != null ?
                mArticleDetail.getCommonBaseInfo().getValue() : "";
    }

    public String getArticleId() {
        return mArticleDetail != null && mArticleDetail.getCommonBaseInfo() != null ?
                mArticleDetail.getCommonBaseInfo().getValue() : "";
    }

    private void setPlayTrack() {
        if (getPlayTrack() != null) {
            getPlayTrack().setCont(mCurAlbumId); //cont 参数标识节目ID
            getPlayTrack().setVv_type("0");  //点播
            getPlayTrack().setPlid(PageParamUtils.INSTANCE.generateSess());  //本次播放的标识号
            //线路标识: 1 或 2
            getPlayTrack().setLine(isAqiLine() ? "1" : "2");
        }
    }

    /**
     * 隐藏左下角提示
     */
    public void hideCommTips() {
        DemandTip tip = getDemandTip();
        if (tip != null && tipManager != null) {
            tip.setShouldShow(false);
            tipManager.hide();
        }
    }

    public void setCurrentRate(PEPlayerRate rate) {
        mCurrentRate = rate;
        landRateComponent.setCurrentRate(rate);
    }

    /**
     * A video that is not playing cannot stay in floating mode, and switching to a different album
     * ends floating mode and tells the floating listener about the change.
     */
    private void checkFloatingStatus(String albumId) {
        if (!isPlaying() && isFloating) {
            setFloating(false);
        }
        if (floatingVideoListener != null && !floatingVideoListener.isSameVideo(albumId)) {
            setFloating(false);
            PELogUtils.INSTANCE.d("PEFloatService", "checkFloatingStatus");
            if (floatingVideoListener != null) {
                floatingVideoListener.onChangeVideo();
            }
        }
    }

    @Override
    public void setPlayerWidthAndHeight(int playerWidth, int playerHeight, boolean isLandscape) {
        mPlayerWidth = playerWidth;
        mPlayerHeight = playerHeight;
        setLandScape(isLandscape);
        PELogUtils.INSTANCE.d("videoList", "[PauseAdSize] setPlayerWidthAndHeight: " +
                "playerWidth=" + playerWidth + " playerHeight=" + playerHeight + " isLandscape=" + isLandscape
                + " -> mPlayerWidth=" + mPlayerWidth + " mPlayerHeight=" + mPlayerHeight);
    }

    /**
     * 展示通用覆盖广告
     */
    private void showAdCommonOverlayPage(AdCommonDataEntity.AdsData adsData) {
        if (adsData != null) {
            AdCommonDataEntity.AdsData.CreativeObject creativeObject = adsData.getCreativeObject();
            if (creativeObject == null || TextUtils.isEmpty(creativeObject.getCreativeUrl()) || video_view == null) {
                return;
            }
            //暂停覆盖广告展示时，不展示通用覆盖广告
            if (isAdPauseOverlayShow()) {
                return;
            }
            setVideoFloatEnabledState(false);
            adOverlayComponent.showAdCommonOverlay(mPlayerWidth, mPlayerHeight,
                    mAdCommonDataEntity, adsData, creativeObject, mPlayerInfo, isLandscape(),
                    video_view.getCurrentPosition(),
                    this::hideAdCommonOverlayView);
            // While a common overlay is shown, the timer watching for it is stopped so it cannot
            // fire again over the ad on screen.
            if (mCommonOverlayRunnable != null && mIsMonitoringTime) {
                //广告出现时，停止监听时长
                mIxsatroScheduledAsyncTask.cancelInMainThread(mCommonOverlayRunnable);
                mIsMonitoringTime = false;
            }
            // The ad duration arrives in milliseconds and is kept in whole seconds; for example,
            // 15500 becomes 15. A duration under one second gives 0 and starts no countdown.
            mAdDuration = (int) (adsData.getDuration() / 1000);
            PELogUtils.INSTANCE.d("DemandLivePlayerView", "mAdDuration=" + mAdDuration);
            if (mAdDuration > 0) {
                countDownCommonOverlay();
            }
        }
    }

    /**
     * The flag keeps at most one pending timer task; a second call while monitoring does nothing.
     */
    private void countDownCommonOverlay() {
        if (!mIsMonitoringTime) {
            mIxsatroScheduledAsyncTask.executeInMainThread(mCommonOverlayRunnable, 1000);
            mIsMonitoringTime = true;
        }
    }

    /**
     * 隐藏覆盖广告
     */
    public void hideAdOverlayParent() {
        hideAdPauseOverlayView();
        hideAdCommonOverlayView();
    }

    /**
     * 是否有暂停覆盖广告，播放器为空时视为有
     *
     * @return boolean
     */
    private boolean isAdPauseOverlayShow() {
        return video_view == null || adOverlayComponent.isAdPauseOverlayShown();
    }

    private boolean isAdCommonOverlayShow() {
        return video_view == null || adOverlayComponent.isAdCommonOverlayShown();
    }

    /**
     * Cancelling the timer runs even when no overlay is shown, so a pending countdown never
     * outlives the ad.
     */
    private void hideAdCommonOverlayView() {
        if (isAdCommonOverlayShow()) {
            //隐藏覆盖广告 恢复小窗按钮状态
            adOverlayComponent.hideAdCommonOverlay();
            setVideoFloatEnabledState(true);
        }
        // 隐藏通栏广告时 停止计时
        if (mCommonOverlayRunnable != null && mIsMonitoringTime) {
            mIxsatroScheduledAsyncTask.cancelInMainThread(mCommonOverlayRunnable);
            mIsMonitoringTime = false;
        }
    }

    /**
     * Opening the tag video list treats the free flow box as if the activity stopped, and closing
     * it as a resume.
     */
    public void setShowTagVideoList(boolean showTagVideoList) {
        this.isShowTagVideoList = showTagVideoList;
        if (freeFloatingComponent != null) {
            if (isShowTagVideoList) {
                freeFloatingComponent.onActivityStop();
            } else {
                freeFloatingComponent.onActivityResume();
            }
        }
    }

    private boolean isInterruptPlay() {
        return isShowTagVideoList;
    }

    /**
     * 展示暂停覆盖广告
     */
    private void showAdPauseOverlayPage(AdPauseOverlayDataEntity.AdsData adsData) {
        if (adsData != null) {
            AdPauseOverlayDataEntity.AdsData.CreativeObject creativeObject = adsData.getCreativeObject();
            // No pause ad is shown while the tag video list is open.
            if (creativeObject == null || isShowTagVideoList || TextUtils.isEmpty(creativeObject.getUrl())) {
                return;
            }
            // Only render types 1, 2 and 4 are shown; any other type is ignored.
            if (creativeObject.getRenderType() == 2 || creativeObject.getRenderType() == 4
                    || creativeObject.getRenderType() == 1) {
                // The common overlay is hidden before the pause overlay is shown so the two never
                // appear together.
                hideAdCommonOverlayView();
                if (video_view == null) {
                    return;
                }
                setVideoFloatEnabledState(false);
                PELogUtils.INSTANCE.d("DemandLivePlayerView", "[PauseAdSize] showAdPauseOverlayPage: "
                        + "mPlayerWidth=" + mPlayerWidth + " mPlayerHeight=" + mPlayerHeight + "mIsLandscape=" + isLandscape());
                adOverlayComponent.showAdPauseOverlay(this, mPlayerWidth, mPlayerHeight,
                        adsData, mPlayerInfo, isLandscape(), new OnAdPauseOverlayListener() {
                            @Override
                            public void onAdPauseOverlayHide() {
                                hideAdPauseOverlayView();
                            }

                            @Override
                            public void onPlayerNextPauseAd() {
                                if (mPlayerAdPresenter != null) {
                                    AdPauseOverlayDataEntity.AdsData nextPauseAd =
                                            mPlayerAdPresenter.getNextPauseAd(getCurrentVvId());
                                    showPauseOverlayAd(nextPauseAd);
                                    PELogUtils.INSTANCE.d("videoList", "onPlayerNextPauseAd nextPauseAd " +
                                            nextPauseAd);
                                }
                            }

                            @Override
                            public boolean onAdPauseOverlayClick(String url) {
                                if (PEBusinessLib.INSTANCE.isAiqiyi()) {
                                    PEBusinessLib.INSTANCE.getRouterApi()
                                            .jumpH5(mContext, url, "");
                                } else {
                                    String finalUrl = PEBizUtils.replaceUri(url, video_view.getPageInfo() != null ?
                                            video_view.getPageInfo().getPageId() : "");
                                    PEBusinessLib.INSTANCE.getRouterApi().jumpToWithUri(mContext,
                                            finalUrl);
                                }
                                return true;
                            }
                        });
            }
        }
    }

    private void hideAdPauseOverlayView() {
        // The floating window button is enabled again only when an overlay was actually hidden.
        if (isAdPauseOverlayShow()) {
            //隐藏暂停覆盖广告 恢复小窗按钮状态
            adOverlayComponent.hideAdPauseOverlay();
            setVideoFloatEnabledState(true);
        }
    }

    @Override
    public RelativeLayout getOverlayAdFeedbackParent() {
        return mOverlayAdFeedbackParent;
    }

    @Override
    public boolean isOverlayAdFeedbackViewVisible() {
        return mOverlayAdFeedbackParent.isShown();
    }

    public void showOverlayAdFeedbackView() {
        mOverlayAdFeedbackParent.setVisibility(VISIBLE);
    }

    @Override
    public void hideOverlayAdFeedbackView() {
        mOverlayAdFeedbackParent.setVisibility(GONE);
    }

    @Override
    public boolean showPauseOverlayAdInterceptor() {
        // A pause ad may show only while playing and while the activity is absent or not
        // finishing.
        return (getBaseActivity() == null || !getBaseActivity().isFinishing()) && isPlaying();
    }

    /**
     * The free flow check runs only on a mobile network when neither the free flow box nor the
     * error page is showing.
     */
    public void showFreeFlowNotice() {
        if (PENetworkUtils.INSTANCE.isMobileNetwork(mContext) && freeFloatingComponent.getVisibility() == View.GONE
                && playerStatusComponent.getVisibility() == View.GONE) {
            freeFloatingComponent.checkFreeFlowStatus(true);
        }
    }

    /**
     * The placeholder covers the player while pre-match info, loading, the error page or the free
     * flow box is visible.
     */
    private void refreshPlaceHolderState() {
        if (loginBuyComponent.isMatchBeforeShown() || isLoadingShow()
                || playerStatusComponent.isShown() || freeFloatingComponent.getVisibility() == View.VISIBLE) {
            placeHolderComponent.setVisibility(View.VISIBLE);
            refreshPlaceHolderBg();
        } else {
            placeHolderComponent.setVisibility(View.GONE);
        }
    }

    public void setVideoTitle(String videoTitle) {
        mMatchTitle = videoTitle;
        video_view.setVideoTitle(videoTitle);
    }

    /**
     * 非广告 显示水印
     */
    @Override
    public void showWatermark(List<WatermarkEntity> watermarkEntityList) {
        // Watermarks are hidden while an ad plays and shown only for the main video.
        if (isHasAd()) {
            hideWatermark();
        } else {
            if (video_view != null) {
                video_view.showWatermark(watermarkEntityList);
            }
        }
    }

}
