package com.ixsatro.appbusinessui.lib.components.player.demand;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import com.ixsatro.appbusinessui.lib.components.player.ad.max.VideoPauseMaxAdManager;
import com.ixsatro.appbusinessui.lib.components.player.ad.tip.DemandPlayerTipAdComponent;
import com.ixsatro.appbusinessui.lib.components.player.entity.AdTemplate;
import com.ixsatro.appbusinessui.lib.components.player.interfaces.IDemandPlayerViewSizeChangedListener;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.DemandLandRateListener;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.DemandFreeFloatingComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.LoginBuyComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.share.DemandLandShareComponent;
import com.ixsatro.appbusinessui.lib.components.player.series.ISeriesTopicAndVoteListener;
import com.ixsatro.appbusinessui.lib.pages.demand.helper.PEDemandLargeScreenLayoutManager;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.base.lib.utils.PEWeakHandler;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean;
import com.ixsatro.businessui.lib.components.player.ad.entity.AdPauseOverlayDataEntity;
import com.ixsatro.businessui.lib.components.player.ad.interfaces.PlayerAdContract;
import com.ixsatro.businessui.lib.components.player.ad.pause.IPauseOverlayAdView;
import com.ixsatro.businessui.lib.components.player.ad.presenter.PlayerAdPresenter;
import com.ixsatro.businessui.lib.components.player.base.BaseBusinessPlayerView;
import com.ixsatro.businessui.lib.components.player.cache.PEVideoPlayConfigManager;
import com.ixsatro.businessui.lib.components.player.constant.CapturePictureSource;
import com.ixsatro.businessui.lib.components.player.entity.AdCommonDataEntity;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoParams;
import com.ixsatro.businessui.lib.components.player.floating.PEFloatingVideoListener;
import com.ixsatro.businessui.lib.components.player.panel.PlayerStatusComponent;
import com.ixsatro.businessui.lib.components.player.panel.rights.DemandPlayFinishComponent;
import com.ixsatro.businessui.lib.components.player.panel.rights.FreeFloatingLayerComponent;
import com.ixsatro.ui.widget.PEIconFontView;

public class DemandPlayerView extends BaseBusinessPlayerView implements
        View.OnClickListener, FreeFloatingLayerComponent.FreeFloatingLayerCallback,
        PEWeakHandler.IHandler, IPauseOverlayAdView, DemandSportPlayer.OnDoubleTapListener,
        DemandLandRateListener, ISeriesTopicAndVoteListener,
        PlayerAdContract.IView, PlayerStatusComponent.OnPlayerStatusListener, IDemandPlayerViewSizeChangedListener{

    public static int PLAYER_ERROR_CODE_ON_ERROR = 1;
    public static int PLAYER_ERROR_CODE_ON_EPISODE_MESSAGE = 2;

    private Context mContext;
    private PEVideoParams videoParams;
    private DemandSportPlayer video_view;
    private PEFloatingVideoListener floatingVideoListener;
    private DemandFreeFloatingComponent freeFloatingComponent;
    private PlayerStatusComponent playerStatusComponent;
    private LoginBuyComponent loginBuyComponent;
    private DemandPlayFinishComponent playFinishComponent;
    private DemandLandShareComponent landShareComponent;
    private PEDemandCommItemBean mArticleDetail;
    private AdCommonDataEntity mAdCommonDataEntity;
    private AdCommonDataEntity.AdsData mCommonAdsData;
    private PEDemandLargeScreenLayoutManager mLargeScreenLayoutManager;
    private PlayerAdPresenter mPlayerAdPresenter;
    private int mPlayerWidth;
    private int mPlayerHeight;
    private AdTemplate mPlayerTipAd;
    private DemandPlayerTipAdComponent mPlayerTipAdComponent;
    private PlayerTipCallback mPlayerTipCallback;
    private int mPlayerTipShowCount;
    private VideoPauseMaxAdManager videoPauseMaxAdManager;

    private PEIconFontView back_iv;
    private int tryseeState = 0;
    private boolean retryFlag;
    private boolean isPlayerControllerDiable = false;
    private boolean mIsPause = false;
    private String mCurAlbumId = "";
    private boolean mIsFirstShowAd = true;


    /**
     * This slides the view in from the right screen edge to its resting position over 500 ms. It
     * becomes visible at the start so that the slide can be seen.
     */
    private void startTransInAnimFromRight(final View view){
        float start = PEScreenUtils.INSTANCE.getScreenWidth(mContext);
        float end = 0.0f;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", new float[]{start, end});
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setDuration(500);
        animator.start();
    }

    private void startTransOutAnimFromLeft(final View view){
        // Views that are not visible are left alone, so an out animation never runs twice from a
        // hidden state.
        if(view.getVisibility() != View.VISIBLE)
            return;
        float start = 0.0f;
        float end = PEScreenUtils.INSTANCE.getScreenWidth(mContext);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", new float[]{start, end});
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is marked gone only when the slide finishes. A cancelled animation
                // leaves it visible at its current offset.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(500);
        animator.start();
    }



    @Override
    public void nextVideo(){
        if(mPlayerTipCallback != null)
            mPlayerTipCallback.nextVideo();
    }

    @Override
    public void openPipMode(){
        if(mPlayerTipCallback != null)
            mPlayerTipCallback.openPipMode();
    }

    @Override
    public void changeSpeed() {
        showSpeedViewLand();
        if(mPlayerTipCallback != null)
            mPlayerTipCallback.onSpeedButtonClickReport();
    }

    @Override
    public void performPlayerLockClick(boolean isLocked){
        if(video_view != null){
            video_view.setLocked(isLocked);
        }
        // Both branches apply the lock state, and unlocking additionally brings the controller
        // back.
        if(isLocked){
            setPlayerControllerLockState(isLocked);
        }else{
            setPlayerControllerLockState(isLocked);
            showPlayerController();
        }
        if(mPlayerTipCallback != null)
            mPlayerTipCallback.performPlayerLockClick(isLocked);
    }

    @Override
    public boolean onBackButtonClicked() {
        // Without a callback, the back press is reported as not handled.
        return mPlayerTipCallback != null && mPlayerTipCallback.onBackButtonClicked();
    }

    @Override
    public void onSnapshotBtnClicked() {
        if(mPlayerTipCallback != null) mPlayerTipCallback.onSnapshotBtnClicked();
    }

    private CapturePictureSource mCapturePictureSource;
    @Override
    public void onCapturePicture(Bitmap bitmap) {
        // The same capture callback serves two purposes. A capture requested for the pause max ad
        // feeds the ad manager, together with the thumbnail URL when one is available, while any
        // other capture goes to the tip callback.
        if(mCapturePictureSource == CapturePictureSource.PAUSE_AD){
            // The thumbnail URL falls back to an empty string when the article or its play info is
            // missing.
            String url = "";
            if(mArticleDetail != null && mArticleDetail.getPlayInfo() != null){
                url = mArticleDetail.getPlayInfo().getThumbPicUrl();
            }
            videoPauseMaxAdManager.setOriginPlayerData(bitmap, url);
        }else {
            if (mPlayerTipCallback != null)
                mPlayerTipCallback.onCapturePicture(bitmap);
        }
    }

    /**
     * 缓冲超时
     */
    @Override
    public void onBufferingTimeout() {
        PELogUtils.INSTANCE.e("DemandLivePlayerView", "缓冲超时，显示错误提示");
        hideLoading();
        setPlayerStatus(getContext().getString(com.ixsatro.appbusinessui.lib.R.string.pe_net_error_tip), "刷新重试", true);
    }

    private void checkRefreshVideoViewUIState() {
        // This runs at most once per view, and only on the isAiqiyi platform. On large-screen
        // devices outside full screen, it re-applies the stored player size.
        if(mIsFirstShowAd && PEBusinessLib.INSTANCE.isAiqiyi()){
            mIsFirstShowAd = false;
            if(mLargeScreenLayoutManager != null && mLargeScreenLayoutManager.isLargeScreenDevice()) {
                if (!isFullScreen()) {
                    video_view.refreshVideoViewConfig(mPlayerWidth, mPlayerHeight, isLandscape());
                }
            }
        }
    }

    private boolean isShowTagVideoList = false;

    private void checkNeedPausedVideo() {
        if (isShowTagVideoList) {
            playOrPause(false);
        }
    }

    private void onPlayCompletionHideComponent() {
        if(landShareComponent.isShow())
            landShareComponent.hide();
        hidePortMore();
    }


    private void onShowAdOrTrySeeError() {
        if(floatingVideoListener != null)
            floatingVideoListener.onShowAdOrTrySeeError();
    }

    @Override
    public boolean getPauseOverlayAdSupport() {
        return isNeedRequestPauseAds();
    }
    @Override
    public boolean getCommonOverlayAdSupport() {
        return isNeedRequestPauseAds();
    }
    @Override
    public int getVvId() {
        return getCurrentVvId();
    }

    @Override
    public void onPauseOverlayAdSlotReady(AdPauseOverlayDataEntity dataEntity) {
        // A pause ad is shown only while paused, not in the finished state, with no other ad
        // playing, and when pause ads are still wanted.
        if(!isPlaying() && !isFinishStatus() && !isHasAd() && isNeedRequestPauseAds()){
            AdPauseOverlayDataEntity.AdsData data = mPlayerAdPresenter.getCurrentPauseAd();
            showPauseOverlayAd(data);
            PELogUtils.INSTANCE.w("[PauseAdSize]", "onPauseOverlayAdSlotReady has ad " + dataEntity);
        }
    }

    private boolean isNeedRequestPauseAds() {
        // In landscape with the input panel open, pause ads are suppressed. Otherwise the callback
        // decides, and with no callback the answer is false.
        if(isLandscape() && isPlayerInputPanelShowing())
            return false;
        return mPlayerTipCallback != null && mPlayerTipCallback.isNeedRequestPauseAds();
    }

    private AdPauseOverlayDataEntity.AdsData mPauseAdsData;
    private void showPauseOverlayAd(AdPauseOverlayDataEntity.AdsData data){
        if (data != null && !isHasAd()) {
            PELogUtils.INSTANCE.w("[PauseAdSize]", "showPauseOverlayAd has ad " + data);
            // The request conditions are re-checked here because they can change between
            // requesting the ad and receiving it.
            if(!isNeedRequestPauseAds())
                return;
            try {
                // The ad is stored in a field before branching so that the delayed path and later
                // handlers see the same ad. Any exception while showing is logged and swallowed,
                // leaving playback untouched.
                mPauseAdsData = data;
                if (mPauseAdsData.isPauseMaxAd()) {
                    hideAdPauseOverlayView();
                    checkPauseMaxAd(mPauseAdsData);
                } else {
                    if (videoPauseMaxAdManager != null) {
                        videoPauseMaxAdManager.hideAd(false);
                        if (videoPauseMaxAdManager.isPauseMaxAdShow()) {
                            // If the max pause ad still reports itself showing after hideAd, the
                            // normal overlay page is deferred by 700 ms instead of being drawn
                            // over it. The check for a finishing activity matters because the
                            // runnable may run after the page has closed.
                            postDelayed(() -> {
                                if (PECommonUtils.INSTANCE.isActFinishing(mContext))
                                    return;
                                // This reads the field, not the parameter, so a newer pause ad
                                // stored in the meantime is the one displayed.
                                showAdPauseOverlayPage(mPauseAdsData);
                                PELogUtils.INSTANCE.w("[PauseAdSize]", "showPauseOverlayAd showAdPauseOverlayPage 0 ");
                            }, 700L);
                        } else {
                            showAdPauseOverlayPage(mPauseAdsData);
                            PELogUtils.INSTANCE.w("[PauseAdSize]", "showPauseOverlayAd showAdPauseOverlayPage 1 ");
                        }
                    } else {
                        showAdPauseOverlayPage(mPauseAdsData);
                        PELogUtils.INSTANCE.w("[PauseAdSize]", "showPauseOverlayAd showAdPauseOverlayPage 1 ");
                    }
                }
            } catch (Exception error) {
                String ex = "null";
                if (error.getMessage() != null) ex = error.getMessage();
                PELogUtils.INSTANCE.w("videoList", "demand==>showPauseOverAd==>error=" + ex);
                PEExceptionUtils.INSTANCE.printStackTrace(error);
            }
        }else{
            PELogUtils.INSTANCE.w("[PauseAdSize]", "showPauseOverlayAd no ad ");
        }
    }

    @Override
    public void onFloatingAdSlotReady(AdCommonDataEntity dataEntity) {
        // This is ignored while another ad is playing, and empty or null ad lists leave the stored
        // entity replaced but show nothing.
        if(dataEntity != null && !isHasAd()){
            this.mAdCommonDataEntity = dataEntity;
            if(this.mAdCommonDataEntity.getAds() == null || this.mAdCommonDataEntity.getAds().isEmpty())
                return;
            long startTime = this.mAdCommonDataEntity.getStartTime();
            long curTime = video_view.getCurrentPosition();
            PELogUtils.INSTANCE.i("DemandLivePlayerView", "demand==>onFloatingAdSlotReady==>startTime=" + startTime  + ", currentPosition=" +  curTime);
            // Only the first ad in the list is displayed. The start time is logged but does not
            // gate the display.
            this.mCommonAdsData = dataEntity.getAds().get(0);
            showAdCommonOverlayPage(mCommonAdsData);
        }
    }

    private void registerOverlayAd(){
        int vvId = getCurrentVvId();
        mPlayerAdPresenter.onPlayerPrepared(vvId);
    }

    private void unRegisterOverlayAd(){
        mPlayerAdPresenter.onPlayerDestroy(getCurrentVvId());
    }

    // 根据用户观看进度判断是否展示播放器内图片广告
    private void refreshPlayerTipAdState(long currentPosition){
        if(mPlayerTipAd != null){
            AdTemplate.PlayerTipAdExt playerTipAdExt = mPlayerTipAd.getPlayerTipAdExt();
            if(playerTipAdExt != null){
                // A non-positive show duration disables the tip ad, and trial viewing always hides
                // it.
                if(playerTipAdExt.getShow() <= 0 || isTrySee()){
                    hidePlayerTipAd();
                    return;
                }
                // The tip ad schedule is in whole seconds, so the position in milliseconds is
                // truncated first. For example, with begin 30 and show 10, the ad is shown only
                // while the position is in the 30th second (30000 to 30999 ms). It is hidden below
                // 30 s or above 40 s. Between those points it keeps whatever state it already has.
                currentPosition = currentPosition/1000;
                // A negative begin is clamped to 0, so the first second of playback matches it.
                int begin = Math.max(playerTipAdExt.getBegin(), 0);
                if(begin == currentPosition){
                    // An impLimit of zero or less means there is no cap. Otherwise the ad is shown
                    // only while mPlayerTipShowCount is below the limit.
                    if(mPlayerTipAd.impLimit <= 0){
                        mPlayerTipAdComponent.show(mPlayerTipAd);
                    }else if(mPlayerTipShowCount < mPlayerTipAd.impLimit){
                        mPlayerTipAdComponent.show(mPlayerTipAd);
                    }
                }else if(currentPosition > begin + playerTipAdExt.getShow() || currentPosition < begin){
                    hidePlayerTipAd();
                }
                return;
            }
        }
        // This is reached when there is no tip ad or it has no ext data, so a stale ad never stays
        // visible.
        hidePlayerTipAd();
    }

    private void hidePlayerTipAd(){
        mPlayerTipAdComponent.hide();
    }

    private void onMovieEventStart(){
        mPlayerAdPresenter.onPlayerMovieStart(getCurrentVvId());
    }

    private void onMovieEventUpdate(){
        mPlayerAdPresenter.onPlayerEventChanged(getCurrentVvId());
    }

    private void onMovieEventCompletion(){
        mPlayerAdPresenter.onPlayerCompletion(getCurrentVvId());
    }


    private void checkShowReplay(){
        PELogUtils.INSTANCE.i("checkShowReplay", "1");
        if(!isHasAd()){
            // On the isAiqiyi platform, the TV helper is shown whenever no ad is playing.
            // Elsewhere it is also hidden when tryseeState is 1.
            if(PEBusinessLib.INSTANCE.isAiqiyi() || tryseeState != 1){
                PELogUtils.INSTANCE.i("checkShowReplay", "2");
                video_view.showTvHelper(true);
            }else{
                video_view.showTvHelper(false);
            }
        }else{
            PELogUtils.INSTANCE.i("checkShowReplay", "3");
            video_view.showTvHelper(false);
        }
    }

    /**
     * The episode error is reported to the callback before loading stops and the status panel
     * shows the message.
     */
    private void PlayEposideProcess(String str, String text, boolean isShow){
        if(mPlayerTipCallback != null)
            mPlayerTipCallback.playerAnyError(PLAYER_ERROR_CODE_ON_EPISODE_MESSAGE, str);
        PELogUtils.INSTANCE.i("DemandLivePlayerView", "PlayEposideProcess==>hideLoading....");
        hideLoading();
        video_view.stopLoad();
        setPlayerStatus(str, "刷新重试", text, true,isShow);
    }

    public void retryPlayPlay(int playType){
        // The flag is set before reloading so that the reload path can tell a retry from a first
        // load.
        retryFlag = true;
        playFinishComponent.setVisibility(View.GONE);
        // This reloads with the last album id and article, after hiding the finish panel.
        setAlbumId(mCurAlbumId, mArticleDetail, playType);
    }

    private void finishShare(){
        if(mPlayerTipCallback != null)
            mPlayerTipCallback.shareClick();
    }

    public void showEmpty(){
        hidePlayerDeviceLimitError();
        hidePlayerController();
        freeFloatingComponent.setVisibility(View.GONE);
        if (mPlayerTipCallback != null)
            mPlayerTipCallback.playerAnyError(PLAYER_ERROR_CODE_ON_ERROR, "");
        video_view.stopPlayBack(false);
        PELogUtils.INSTANCE.i("DemandLivePlayerView", "setAlbumId==>hideLoading....");
        hideLoading();
        // The empty state also reports a generic error and stops playback before the placeholder
        // status is shown.
        setPlayerStatus("看看其他视频吧~", "", "刷新重试", false,false);
    }

    public void showFinishStatus(){
        // A playing video is stopped and paused before the finish panel appears.
        if(isPlaying()){
            video_view.stopLoad();
            video_view.playOrPause(false);
        }
        if(!isPlayerControllerDiable){
            back_iv.setVisibility(View.VISIBLE);
        }
        // This check runs last, so the final back button visibility depends only on
        // isBackButtonDisable.
        if (isBackButtonDisable()) {
            back_iv.setVisibility(View.GONE);
        }else{
            back_iv.setVisibility(View.VISIBLE);
        }

        if(mArticleDetail != null && mArticleDetail.getPlayInfo() != null){
            playFinishComponent.setDemandVideoData(mArticleDetail.getPlayInfo());
        }else {
            playFinishComponent.setDemandVideoData(null);
        }
        playFinishComponent.setVisibility(View.VISIBLE);
        updateFloatingButtonStatus();

        // The pause max ad is removed without animation so it cannot sit over the finish panel.
        if(videoPauseMaxAdManager != null)
            videoPauseMaxAdManager.hideAdNoAnim();
    }

    private boolean isBackButtonDisable(){
        // The back button can be disabled only in portrait. In landscape it is always available.
        return mBackBtnDisable && !isLandscape();
    }

    public boolean isFinishStatus(){
        // News videos count as finished regardless of the finish panel.
        return playFinishComponent.getVisibility() == VISIBLE || videoParams.videoType == PEVideoParams.VideoType.NEWS;
    }


    private boolean mBackBtnDisable;

    private void NoNetwork(){
        freeFloatingComponent.setVisibility(View.GONE);
        NetworkProcess(getContext().getString(com.ixsatro.appbusinessui.lib.R.string.pe_net_error_tip), "刷新重试");
    }

    private boolean mRefresh = true;
    private void MobileNetwork(){
        // When auto play on mobile data is allowed, nothing changes here. Otherwise playback
        // pauses behind a prompt.
        boolean isCanAuto = PEVideoPlayConfigManager.getInstance().isCanAutoPlayingOnMobile();
        if(!isCanAuto){
            hideOtherUIForNetworkHint();
            pausePlayAndSetRefreshFlag();
            freeFloatingComponent.statusProcessWithCustomText(getContext().getString(com.ixsatro.appbusinessui.lib.R.string.pe_mobile_net_auto_play_tip), false, true, false);
            refreshPlaceHolderState();
        }
    }

    private void NetworkProcess(String str, String text){
        if(video_view == null)
            return;
        // If the video was playing, it is paused and mIsPause is set so that continuePlay can
        // resume it. If it was not playing, the status is shown with its retry flag set to true
        // instead.
        if(video_view.isPlaying()){
            hideLoading();
            video_view.stopLoad();
            video_view.playOrPause(false);
            mIsPause = true;
            setPlayerStatus(str, "", text, false,videoParams != null);
        }else{
            hideLoading();
            video_view.stopLoad();
            setPlayerStatus(str,"", text, true,videoParams != null);
        }
    }

    private void continuePlay(){
        mRefresh = true;
        freeFloatingComponent.setVisibility(View.GONE);
        hidePlayerStatus();
        if(video_view != null){
            // Only a pause made by the network handling is resumed here. A user pause stays
            // paused.
            if(mIsPause){
                mIsPause = false;
                video_view.playOrPause(true);
                video_view.startLoad();
            }
        }
        // Trial watching is restarted only when no ad is playing.
        if(!isHasAd() && tryseeState == 1) {
            onTrialWatching();
        }
        // When a login/buy prompt, a status panel or the finish panel is visible, the ad overlay
        // parent is hidden instead of restoring the back and fullscreen icons.
        if(loginBuyComponent.isMatchBeforeShown()
                || playerStatusComponent.isShown()
                || playFinishComponent.getVisibility() == View.VISIBLE) {
            hideAdOverlayParent();
        }else{
            checkBackAndFullscreenIcon();
        }
    }

}
