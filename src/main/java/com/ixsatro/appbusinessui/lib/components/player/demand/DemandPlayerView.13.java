package com.ixsatro.appbusinessui.lib.components.player.demand;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import com.ixsatro.appbusinessui.lib.components.player.interfaces.IDemandPlayerViewSizeChangedListener;
import com.ixsatro.appbusinessui.lib.components.player.interfaces.ISportPlayerControl;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.DemandLandRateComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.DemandLandRateListener;
import com.ixsatro.appbusinessui.lib.components.player.panel.selection.DemandLandSelectVideoComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.share.DemandLandShareComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.share.DemandPortShareComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.speed.DemandLandSpeedComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.topicvote.DemandLandTopicVoteComponent;
import com.ixsatro.appbusinessui.lib.components.player.series.ISeriesTopicAndVoteListener;
import com.ixsatro.appbusinessui.lib.components.player.series.SeriesVideoFloatComponent;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.base.lib.utils.PEWeakHandler;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.api.passport.Callback;
import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean;
import com.ixsatro.business.lib.demand.entity.PETopicVoteEntry;
import com.ixsatro.business.lib.share.entity.PEShareEntity;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.base.PEBasePlayerVmActivity;
import com.ixsatro.businessui.lib.components.danmaku.PEDanmuComponent;
import com.ixsatro.businessui.lib.components.player.ad.interfaces.PlayerAdContract;
import com.ixsatro.businessui.lib.components.player.ad.pause.IPauseOverlayAdView;
import com.ixsatro.businessui.lib.components.player.base.BaseBusinessPlayerView;
import com.ixsatro.businessui.lib.components.player.constant.CapturePictureSource;
import com.ixsatro.businessui.lib.components.player.entity.PESpeedBean;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoParams;
import com.ixsatro.businessui.lib.components.player.floating.PEFloatingVideoListener;
import com.ixsatro.businessui.lib.components.player.interfaces.IPESportPlayerModel;
import com.ixsatro.businessui.lib.components.player.panel.PlayerStatusComponent;
import com.ixsatro.businessui.lib.components.player.panel.rights.FreeFloatingLayerComponent;
import com.ixsatro.businessui.lib.pages.comment.view.PECommentView;
import com.ixsatro.ui.widget.PEDialog;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class DemandPlayerView extends BaseBusinessPlayerView implements View.OnClickListener, FreeFloatingLayerComponent.FreeFloatingLayerCallback, PEWeakHandler.IHandler, IPauseOverlayAdView, DemandSportPlayer.OnDoubleTapListener, DemandLandRateListener, ISeriesTopicAndVoteListener, PlayerAdContract.IView, PlayerStatusComponent.OnPlayerStatusListener, IDemandPlayerViewSizeChangedListener {
    private boolean mIsLoginForTopicVote = false;
    private boolean mWasLandscapeBeforeTopicVoteLogin = false;
    private boolean mHasHandledTopicVoteLoginSuccess = false;
    private PETopicVoteEntry mTopicVoteEntryForLogin = null;
    private PETopicVoteEntry mTopicVoteEntryAfterLogin = null;
    private boolean mPendingOpenTopicVoteAfterLogin = false;
    private Runnable mTopicVotePendingAction = null;
    private String mCurAlbumId = "";
    private DemandPortShareComponent portShareComponent = null;
    private PEDialog portMoreDialog = null;
    private DemandSportPlayer video_view;
    private ISportPlayerControl iSportPlayerControl;
    private PEVideoParams videoParams;
    private PEFloatingVideoListener floatingVideoListener;
    private DemandLandSelectVideoComponent landSelectVideoComponent;
    private DemandLandRateComponent landRateComponent;
    private DemandLandSpeedComponent landSpeedComponent;
    private DemandLandShareComponent landShareComponent;
    private PEDanmuComponent danmuComponent;
    private PEDemandCommItemBean mArticleDetail;
    private CapturePictureSource mCapturePictureSource;
    private boolean isFloating;
    private boolean isBackFromFloating;
    private boolean mCollectionStatus;
    private boolean isMovieStart;
    private boolean showAdOrTrySeeError;
    private Context mContext;
    private PlayerTipCallback mPlayerTipCallback;
    private OnTopicAndVoteClickListener mOnTopicAndVoteClickListener;
    private OnComponentDisplayChangeListener mOnComponentDisplayChangeListener;
    private DemandLandTopicVoteComponent landTopicVoteComponent;
    private SeriesVideoFloatComponent seriesVideoFloatComponent;

    public interface OnTopicAndVoteClickListener {
        void onTopicAndVoteClick(PETopicVoteEntry topicVoteEntry);
    }

    public IPESportPlayerModel getSportPlayerModel() {
        if (null != video_view)
            return video_view.getSportPlayerModel();
        return null;
    }

    /**
     * 悬浮窗监听
     */
    public void setPEFloatingVideoListener(PEFloatingVideoListener listener) {
        this.floatingVideoListener = listener;
    }

    @Override
    public void setPipView(boolean isPip) {
        setFloating(isPip);
    }

    private void showPipErrorHint(String str) {
        if (floatingVideoListener != null) {
            floatingVideoListener.showFloatingError(str);
        }
    }

    private void hidePipErrorHint() {
        if (floatingVideoListener != null) {
            floatingVideoListener.hideFloatingError();
        }
    }

    /**
     * 从悬浮返回处理
     */
    private void onRestoreFloating() {
        isBackFromFloating = false;
        // Restoring from floating only re-syncs the UI when the video is still playing; otherwise
        // only the flag is cleared.
        if (isPlaying()) {
            onFirstFrame(isFloating, false);
            playReport(2);
            hideLoading();
            hidePlayerStatus();
            checkShowReplay();
            playOrPause(isPlaying());
            setBitRateTitle();
            setPlayerTouchAvailability(true);
            // The watermark is requested only when no ad is showing.
            if (mPlayerTipCallback != null && !isHasAd()) {
                mPlayerTipCallback.getWatermarkInfo();
            }
            if (mPlayerTipCallback != null) {
                mPlayerTipCallback.onMovieStart();
            }
            isMovieStart = true;
        }
    }

    public void setVideoWH(boolean isFullScreen) {
        if (null != video_view) {
            video_view.setVideoWH(isFullScreen);
        }
    }

    public void setVideoWH(boolean isNeedRelayout, boolean isFullScreen, boolean isShowReport) {
       if (null != video_view) {
            video_view.setVideoWH(isNeedRelayout, isFullScreen, isShowReport);
       }
    }

    public void showBuyTip() {
        if (floatingVideoListener != null) {
            floatingVideoListener.onShowBuyTip();
        }
    }

    public void setShowAdOrTrySeeError(boolean showAdOrTrySeeError) {
        this.showAdOrTrySeeError = showAdOrTrySeeError;
    }

    public boolean isShowAdOrTrySeeError() {
        return showAdOrTrySeeError;
    }

    public void setPlayerTouchAvailability(boolean isAvailable) {
        video_view.setPlayerTouchAvailability(isAvailable);
    }

    /**
     * 设置底控的锁屏状态
     * @param isLockState 是否弹出了底控的锁屏状态
     */
    public void setPlayerControllerLockState(boolean isLockState) {
       video_view.setPlayerControllerLockState(isLockState);
    }

    @Override
    public boolean isPlayingState() {
        // A pause caused by the app going to the background still counts as playing, so playback
        // is treated as active when it resumes.
        if (video_view != null) {
            if (video_view.isPausedByBackground()) {
                return true;
            }
            return isPlaying();
        }
        return false;
    }

    /**
     * 设置视频播放所需的参数
     */
    public void setVideoParams(PEVideoParams videoParams) {
        this.videoParams = videoParams;

        if (video_view != null) {
            video_view.setVideoParams(videoParams);
        }

        if (iSportPlayerControl != null) {
            iSportPlayerControl.setVideoParams(videoParams);
        }

        if (landRateComponent != null) {
            landRateComponent.setVideoParams(videoParams);
        }

        if (landSpeedComponent != null) {
            landSpeedComponent.setVideoParams(videoParams);
        }

        // 如果当前视频是系列剧，初始化弹幕组件
        if (videoParams.videoType == PEVideoParams.VideoType.SERIES) {
            // 销毁旧的弹幕组件
            if (danmuComponent != null) {
                try {
                    PELogUtils.INSTANCE.i("DemandLivePlayerView", "setVideoParams: 准备销毁旧的弹幕组件");
                    danmuComponent.destroy();
                    danmuComponent = null;
                } catch (Exception e) {
                    PELogUtils.INSTANCE.e("DemandLivePlayerView", "setVideoParams: 销毁弹幕组件失败: " + e.getMessage());
                    e.printStackTrace();
                }
            }

            if (video_view != null && video_view.getDanmuContainer() != null) {
                // The new component starts at normal speed, so the current playback speed is
                // pushed to it right away; speedType must be positive to count.
                danmuComponent = new PEDanmuComponent(video_view.getDanmuContainer(), mContext, 2);

                // 同步当前倍速到弹幕组件
                PESpeedBean currentSpeed = getCurrentSpeed();
                if (currentSpeed != null && currentSpeed.speedType > 0) {
                    if (danmuComponent != null) {
                        danmuComponent.setVideoSpeed(currentSpeed.speedType);
                        PELogUtils.INSTANCE.i("DemandLivePlayerView", "setVideoParams: 已同步当前倍速到弹幕 speedType=" + currentSpeed.speedType);
                    }
                }
            }
        } else {
            if (danmuComponent != null) {
                // For a non-series video the existing danmaku component is kept and only its
                // series type is set to 0.
                danmuComponent.setSeriesType(0);
            }
        }
    }

    private boolean isSaveRC() {
        if (videoParams != null) {
            return videoParams.saveRC;
        }
        // Without video params the default is true.
        return true;
    }

    /**
     * 选集列表加载完成
     *
     * @param data                  加载完成的选集列表
     */
    public void loadVideoComplete(boolean isMoreEpisode, boolean selectMoreEpisodeItem, List<PEDemandCommItemBean> data) {
       if (null != landSelectVideoComponent) {
           landSelectVideoComponent.loadComplete(isMoreEpisode, selectMoreEpisodeItem, data);
       }
    }

    public void setPlayerWH(boolean isNeedRelayout, boolean isResetFloating) {
        if (null != video_view) {
            video_view.setPlayerWH(isNeedRelayout, isResetFloating);
        }
        // After the player is resized, the try-watch layout, floating button, back and fullscreen
        // icons and the controller are refreshed to match the new size.
        changeTryWatchLLParams();
        updateFloatingButtonStatus();
        checkBackAndFullscreenIcon();
        showPlayerControllerNoOhter();
    }

    public void showLandShare(PEShareEntity shareEntity) {
        // landShareComponent must be set before this call; there is no null check, unlike most
        // other component access.
        landShareComponent.show(getPlayTrack(), getPlayerInfo(), mCurAlbumId, shareEntity, mCollectionStatus, isFinishStatus(),isTrySee());
    }

    public void showPortShare(PEShareEntity shareEntity) {
        // A new component and dialog are created on every call, so state from a previous port
        // share dialog is not reused.
        portShareComponent = new DemandPortShareComponent(getContext());
        portShareComponent.setOnComponentDisplayChangeListener(mOnComponentDisplayChangeListener);
        portMoreDialog = new PEDialog(getContext(), portShareComponent, com.ixsatro.appbusinessui.lib.R.style.PEDialog);
        portShareComponent.setInfo(getPlayTrack(), getPlayerInfo(), mCurAlbumId, shareEntity, getPESpeedBeanList(), getCurrentSpeed(), mCollectionStatus);
        portShareComponent.setMoreItemClickListener(new DemandPortShareComponent.OnMoreItemClickListener() {
            @Override
            public void onCollectClick() {
                collectionClick();
            }

            @Override
            public void onSpeedClick(PESpeedBean bean) {
                if (video_view != null) {
                    video_view.changeVideoSpeed(bean);
                }
                // 倍速变化时更新弹幕速度
                if (danmuComponent != null && bean != null && bean.speedType > 0) {
                    danmuComponent.setVideoSpeed(bean.speedType);
                }
            }

            @Override
            public void onSpeedButtonClick() {
                if (mPlayerTipCallback != null) {
                    mPlayerTipCallback.onSpeedButtonClickReport();
                }
            }

            @Override
            public void onFeedBackClick() {
                jumpFeedBack();
            }

            @Override
            public void onShareClick() {
                notifyShareClickReport();
            }

            @Override
            public void onClose() {
                hidePortMore();
            }

            @Override
            public void onShareDialogClose() {
                hidePortMore();
            }

            @Override
            public void onShareItemClick(String name) {
                notifyShareItemClick(name);
            }
        });
        portMoreDialog.show();
        // The dismiss listener is set after show(), and the display change is reported as true
        // only after the dialog is shown.
        portMoreDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                notifyPortMoreDisplayChange(false);
            }
        });
        notifyPortMoreDisplayChange(true);
    }

    public void hidePortMore() {
        // The share dialog inside the component is hidden even when the outer dialog is no longer
        // showing.
        if (portMoreDialog != null && portMoreDialog.isShowing()) {
            portMoreDialog.dismiss();
        }
        if (portShareComponent != null) {
            portShareComponent.hideShareDialog();
        }
    }

    public void hideLandShare() {
        landShareComponent.hide();
    }

    public boolean isShowLandShare() {
        return landShareComponent.isShow();
    }

    public void setArticleDetail(PEDemandCommItemBean articleSourceBean) {
        this.mArticleDetail = articleSourceBean;
    }

    public void capturePicture(CapturePictureSource source) {
        // The source is stored before capture so the capture result can be tied to what requested
        // it.
        this.mCapturePictureSource = source;
        if (video_view != null) {
            video_view.capturePicture();
        }
    }

    /**
     * 显示手势浮层
     */
    public void showVideoHand(PETopicVoteEntry topicVoteEntry) {
        if (seriesVideoFloatComponent != null) {
            seriesVideoFloatComponent.showVideoHand(topicVoteEntry);
        }
    }

    /**
     * 显示点赞浮层
     */
    public void showVideoLike(PETopicVoteEntry topicVoteEntry) {
        if (seriesVideoFloatComponent != null) {
            seriesVideoFloatComponent.showVideoLike(topicVoteEntry);
        }
    }

    public void onPlayProgressTopicVote(PETopicVoteEntry topicVoteEntry) {
        // Topic and vote overlays show only during normal playback: not while an ad plays, before
        // the movie has started, while floating, or during a trial view.
        if (topicVoteEntry == null || video_view == null || isHasAd() || video_view.isAdPlaying() || !isMovieStart || isFloating || isTrySee()) {
            return;
        }
        // Type "5" shows the gesture overlay; any other type, including null, shows the like
        // overlay.
        if ("5".equals(topicVoteEntry.getType())) {
            showVideoHand(topicVoteEntry);
        } else {
            showVideoLike(topicVoteEntry);
        }
    }


    @Override
    public void onTopicAndVoteClick(PETopicVoteEntry topicVoteEntry) {
        if (mOnTopicAndVoteClickListener != null) {
            mOnTopicAndVoteClickListener.onTopicAndVoteClick(topicVoteEntry);
        }
        
        // 隐藏底控
        video_view.hidePlayerController();
        
        // 如果当前选集界面显示，先隐藏选集界面
        if (landSelectVideoComponent.getVisibility() == VISIBLE) {
            startTransOutAnimFromLeft(landSelectVideoComponent.getRootView());
            notifyLandSelectVideoDisplayChange(false);
        }
        
        // 直接打开话题投票界面，不进行登录判断
        openTopicVotePanel(topicVoteEntry);
    }

    /**
     * 打开话题投票面板
     * 
     * @param topicVoteEntry 话题投票实体
     */
    public void openTopicVotePanel(PETopicVoteEntry topicVoteEntry) {
        if (topicVoteEntry == null) {
            return;
        }
        if (video_view != null) {
            // The ad-playing check needs video_view, so the branch without it checks only the
            // remaining conditions.
            if (isHasAd() || video_view.isAdPlaying() || isFloating || isTrySee()) {
                return;
            }
        } else {
            if (isHasAd() || isFloating || isTrySee()) {
                return;
            }
        }
        // The panel does not open while a landscape dialog is already showing.
        if (iSportPlayerControl != null && iSportPlayerControl.isShowDialogLand()) {
            return;
        }

        if (landTopicVoteComponent == null) {
            return;
        }
        
        // 保存话题投票入口（用于登录成功后重新打开）
        mTopicVoteEntryForLogin = topicVoteEntry;

        // Both ids stay empty strings when the article detail or its base info is missing.
        String activityId = "";
        String projectId = "";
        if (mArticleDetail != null && mArticleDetail.getCommonBaseInfo() != null) {
            activityId = mArticleDetail.getCommonBaseInfo().getValue();
            projectId = mArticleDetail.getCommonBaseInfo().getQipuid();
        }
        landTopicVoteComponent.setActivityData(activityId, projectId);

        landTopicVoteComponent.setData(topicVoteEntry, 0);
        landTopicVoteComponent.setVideoParams(videoParams);

        landTopicVoteComponent.setOnLoginRequiredListener(new PECommentView.OnLoginRequiredListener() {
            @Override
            public void onLoginRequired(Function0<Unit> onLoginSuccess) {
                // The login success callback is wrapped so it runs as the pending action once
                // login succeeds.
                handleLoginForTopicVote(() -> {
                    if (onLoginSuccess != null) {
                        onLoginSuccess.invoke();
                    }
                });
            }
        });

        startTransInAnimFromRight(landTopicVoteComponent.getRootView());
        notifyLandTopicVoteDisplayChange(true);
    }

    /**
     * 处理话题投票中需要登录的操作
     * 
     * @param pendingAction 待执行的操作，登录成功后会自动执行
     */
    public void handleLoginForTopicVote(Runnable pendingAction) {
        // 如果话题投票界面显示，尝试获取当前的话题投票实体
        if (mTopicVoteEntryForLogin == null && landTopicVoteComponent != null && landTopicVoteComponent.getVisibility() == VISIBLE) {
            // The entry is taken from the open panel only when no entry was saved by
            // openTopicVotePanel, so an entry saved earlier is never overwritten here.
            PETopicVoteEntry currentEntry = landTopicVoteComponent.getCurrentTopicVoteEntry();
            if (currentEntry != null) {
                mTopicVoteEntryForLogin = currentEntry;
            }
        }
        
        // 保存待执行的操作（用于登录成功后继续执行）
        mTopicVotePendingAction = pendingAction;
        
        // 重置登录成功标志，确保新的登录流程可以正常处理
        mHasHandledTopicVoteLoginSuccess = false;
        
        // 设置标志，表示这次登录是为了话题投票
        mIsLoginForTopicVote = true;
        
        if (mContext instanceof android.app.Activity) {
            android.app.Activity activity = (android.app.Activity) mContext;
            // 如果是横屏，先切换到竖屏
            if (mWasLandscapeBeforeTopicVoteLogin = PEScreenUtils.INSTANCE.isScreenLanscape(mContext)) {
                if (activity instanceof PEBasePlayerVmActivity) {
                    ((PEBasePlayerVmActivity) activity).changeScreen(false);
                } else {
                    PEScreenUtils.INSTANCE.switchToPortrait(activity);
                }
                
                // 延迟启动登录
                activity.getWindow().getDecorView().postDelayed(() -> {
                    startTopicVoteLoginDialog();
                }, 200);
            } else {
                // 竖屏，直接启动登录
                startTopicVoteLoginDialog();
            }
        } else {
            // 不是 Activity，直接启动登录
            startTopicVoteLoginDialog();
        }
    }

    /**
     * 启动话题投票登录弹框
     */
    private void startTopicVoteLoginDialog() {
        mHasHandledTopicVoteLoginSuccess = false;  // 重置登录成功标志
        
        // 处理登录成功回调
        PEBusinessLib.INSTANCE.getPassportApi().loginWithSuccessCallback(new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                // 防止重复调用
                if (!mHasHandledTopicVoteLoginSuccess) {
                    mHasHandledTopicVoteLoginSuccess = true;
                    onTopicVoteLoginSuccess();
                }
            }

            @Override
            public void onFail(String error) {
                onTopicVoteLoginDismissed();
            }
        });
    }

    /**
     * 话题投票登录成功后处理
     */
    private void onTopicVoteLoginSuccess() {
        // 保存待执行的操作（在状态重置之前）
        Runnable pendingAction = mTopicVotePendingAction;
        
        // Only a login started through handleLoginForTopicVote marks the panel to reopen and
        // restores landscape; other successes just reset state and run the pending action.
        if (mIsLoginForTopicVote) {
            // 保存话题投票入口（用于重新打开）
            if (mTopicVoteEntryForLogin != null) {
                mTopicVoteEntryAfterLogin = mTopicVoteEntryForLogin;
                mPendingOpenTopicVoteAfterLogin = true;
            }
            
            // 如果之前是横屏，恢复横屏
            if (mWasLandscapeBeforeTopicVoteLogin) {
                restoreLandscapeForTopicVote();
            }
        }
        
        // 重置状态
        resetTopicVoteLoginState();
        
        // 执行待处理的操作
        if (pendingAction != null) {
            pendingAction.run();
        }
    }

    /**
     * 话题投票登录取消/失败后处理
     */
    private void onTopicVoteLoginDismissed() {
        // 如果之前是横屏，恢复横屏
        if (mIsLoginForTopicVote && mWasLandscapeBeforeTopicVoteLogin) {
            restoreLandscapeForTopicVote();
        }
        
        // 重置状态
        resetTopicVoteLoginState();
    }

}
