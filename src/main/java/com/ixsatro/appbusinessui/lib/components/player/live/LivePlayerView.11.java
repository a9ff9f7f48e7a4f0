package com.ixsatro.appbusinessui.lib.components.player.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.ad.interfaces.LiveAdListener;
import com.ixsatro.appbusinessui.lib.components.player.ad.interfaces.OnAdTemplateViewHolderListener;
import com.ixsatro.appbusinessui.lib.components.player.controller.AIEvent.AIEventComponent;
import com.ixsatro.appbusinessui.lib.components.player.controller.tip.ChangeLine2HintComponent;
import com.ixsatro.appbusinessui.lib.components.player.entity.AIEventEntity;
import com.ixsatro.appbusinessui.lib.components.player.entity.FudaiEntry;
import com.ixsatro.appbusinessui.lib.components.player.operation.LiveOperationAdLandComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.audioMatch.AudioMatchPanelComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.delayMatch.DelayMatchUnstartedComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.line.LiveLineComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.luckBag.LuckyBagComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.multiDevice.MultiDeviceComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.multiDevice.PlayerLimitComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.LiveFinishComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.LoginBuyComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.sameMatch.OnSameTimeMatchesCallBack;
import com.ixsatro.appbusinessui.lib.components.player.panel.trysee.TryWatchComponent;
import com.ixsatro.base.lib.utils.PEBroadcastUtils;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PENetworkUtils;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.player.ad.presenter.PlayerAdPresenter;
import com.ixsatro.businessui.lib.components.player.base.BaseBusinessPlayerView;
import com.ixsatro.businessui.lib.components.player.constant.GiftSwitchClickSource;
import com.ixsatro.businessui.lib.components.player.controller.interfaces.IPESportPlayerViewIconListener;
import com.ixsatro.businessui.lib.components.player.entity.AccountValidityBean;
import com.ixsatro.businessui.lib.components.player.entity.MatchRoomInfoBean;
import com.ixsatro.businessui.lib.components.player.entity.PELineInfo;
import com.ixsatro.businessui.lib.components.player.entity.PESpeedBean;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.businessui.lib.components.player.panel.PlayerStatusComponent;
import com.ixsatro.businessui.lib.components.player.panel.line.PlayerLine2SwitcherInterceptor;
import com.ixsatro.businessui.lib.components.player.panel.rights.FreeFloatingLayerComponent;
import com.ixsatro.ui.base.orientation.PEOrientationWatchDog;
import com.ixsatro.ui.util.PEToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LivePlayerView extends BaseBusinessPlayerView implements View.OnClickListener,
        IPESportPlayerViewIconListener,
        FreeFloatingLayerComponent.FreeFloatingLayerCallback,
        LiveAdListener,
        AIEventComponent.OnAIEventListener,
        PlayerLimitComponent.OnPlayerLimitListener,
        TryWatchComponent.OnTryWatchListener,
        LoginBuyComponent.OnLoginBuyListener,
        PlayerStatusComponent.OnPlayerStatusListener,
        MultiDeviceComponent.OnMultiDeviceListener,
        ChangeLine2HintComponent.OnChangeLine2HintListener,
        PlayerLine2SwitcherInterceptor,
        AudioMatchPanelComponent.IOnAudioMatchPanelClickListener {
    private Context mContext;
    private RelativeLayout rl_player_float_base;
    private boolean hasAd = false;
    private PlayerTipCallback mPlayerTipCallback;
    private MatchRoomInfoBean mCurMatchRoomInfoBean;
    private DelayMatchUnstartedComponent mDelayMatchUnstartedComponent;
    private LiveLineComponent liveLineComponent;
    private ChangeLine2HintComponent changeLine2HintComponent;
    private List<PEAdTemplateBean> mCarouselAdList;
    private PlayerLimitComponent playerLimitComponent;
    private LiveFinishComponent liveFinishComponent;
    private SportPlayer video_view;
    private PEPlayerInfo mPlayerInfo;
    private LiveOperationAdLandComponent liveOperationAdLandComponent;
    private boolean mIsPause = false;
    private boolean mRefresh = true;
    private boolean bigSmallScreenMode = false;
    private String mMatch_state = "0";
    private boolean mIsShowExchangeSuccessToast = false;
    private boolean isScreenReverse;

    private Runnable mRetryRateChangeRun = () -> refreshRate();

    public void onDestroy() {
        removeCallbacks(mRetryRateChangeRun);
    }

    private boolean isTvScreen() {
        return false;
    }

    private boolean isBeforeMatchShimShowing() {
        return false;
    }

    public interface OnPlayerViewStateChangedListener {
        void onPlayerRightFloatViewStateChanged(boolean visible);
    }

    interface OnDialogCallback {
        void onSure();

        void onCancel();
    }

    private void reportClickBase(String page, String block, String item) {
    }

    private boolean isBeforeMatchShimLock() {
        return false;
    }

    private void loginBuyComponentAudioMatchListenerInit() {
    }

    private boolean checkMatchCompletedState() {
        return false;
    }

    private void setDelayMatch(boolean visible, String msg) {
    }

    private void checkToMoveDelayMatchRoomPosition() {
    }

    private void showDelayMatchUnstarted() {
    }

    @Override
    public void goLive() {
    }

    @Override
    public void collectionClick() {
    }

    public void exchangeMatch() {
    }

    @Override
    public void changeSpeed() {
    }

    @Override
    public PESpeedBean getCurrentSpeed() {
        return null;
    }

    @Override
    public void selectVideoClick() {
    }

    public void setBackIvVisable(boolean visble) {
    }

    @Override
    public void nextVideo() {
    }

    @Override
    protected boolean isDemandType() {
        return false;
    }

    private void buyMatchShow(String reason_name, String real_price, String match_id, String real_pid) {
    }

    @Override
    public void onChangeLine(PELineInfo lineInfo) {
        if (lineInfo != null) {
            if (video_view != null) {
                video_view.updateChangeNetworkLineTvContent(lineInfo, lineInfo.getIne_name_ch());
            }
        }

        closePlayerFloatView(rl_player_float_base);
    }

    public void openLockScreen() {
        if (isLandScreen()) {
            showPlayerController();
            if (video_view != null) {
                video_view.openLockScreen();
            }
        }
    }

    private void showChangeLine2Hint() {
        if (video_view != null && !video_view.isIqiLine()) {
            PELogUtils.INSTANCE.d("PlayerView", "当前是线路2");
            return;
        }

        if (liveFinishComponent != null && liveFinishComponent.getVisibility() == View.VISIBLE) {
            return;
        }

        if (playerLimitComponent != null && playerLimitComponent.isShowing()) {
            return;
        }

        if ((video_view == null || !video_view.hasLine2()) && isInterceptLine2()) {
            PELogUtils.INSTANCE.d("PlayerView", "当前演播室暂无线路2");
            return;
        }

        if (isTrySee() || hasAd) {
            PELogUtils.INSTANCE.d("PlayerView", "当前是试看或者是广告");
            return;
        }

        if (changeLine2HintComponent != null) {
            initLineComponent();
            changeLine2HintComponent.setLiveLineComponent(liveLineComponent);
            changeLine2HintComponent.setVisibility(View.VISIBLE);
        }
    }

    public void setSeekAndScaleDisable(boolean disable) {
        if (video_view != null) {
            video_view.setSeekAndScaleDisable(disable);
        }
    }

    public void setVolumeAndBrightnessDisable(boolean disable) {
        if (video_view != null) {
            video_view.setVolumeAndBrightnessDisable(disable);
        }
    }

    @Override
    public void onMultiDeviceWithDeviceManagerClick() {
    }

    public void setChangeLanguageEnabled(boolean enabled) {
    }

    @Override
    public PlayerAdPresenter getPlayerAdPresenter() {
        return null;
    }

    @Override
    public void onAdCardShowReport(String cardId) {
    }

    @Override
    public void onShowAdReport(View view, PEAdTemplateBean bean) {
    }

    @Override
    public void onAudioMatchPanelClicked(int lang, Object extra) {
    }

    private class NetworkReceiver extends BroadcastReceiver {
        private Context context;
        private PENetworkUtils.Type mLastType;

        public void register(Context context) {
            unRegister();
            this.context = context;
            mLastType = PENetworkUtils.INSTANCE.getNetworkState(context);
            IntentFilter mIntentFilter = new IntentFilter();
            mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            PEBroadcastUtils.INSTANCE.registerReceiver(context, this, mIntentFilter);
        }

        public void unRegister() {
            if (context != null) {
                context.unregisterReceiver(this);
                context = null;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                PENetworkUtils.Type netChanged = PENetworkUtils.INSTANCE.getNetworkState(context);
                PELogUtils.INSTANCE.i("PlayerView", "playerView netChanged = " + netChanged);
                PELogUtils.INSTANCE.i("PlayerView", "playerView netChanged = " + netChanged);
                if (netChanged == PENetworkUtils.Type.MOBILE) {
                    if (mCurMatchRoomInfoBean != null && mCurMatchRoomInfoBean.getCategory() == 1) {
                        if (checkToShowDelayMatchRoomUnstarted()) {
                            return;
                        }
                        if (mRefresh) {
                            refresh(0);
                            return;
                        }
                    }
                    PELogUtils.INSTANCE.i("AudioPlayerManager", "playerView netChanged = MOBILE 1");
                    if (mPlayerInfo == null) {
                        return;
                    }
                    PELogUtils.INSTANCE.i("AudioPlayerManager", "playerView netChanged = MOBILE 2");
                    if (!bigSmallScreenMode) {
                        PELogUtils.INSTANCE.i("AudioPlayerManager", "playerView netChanged = MOBILE 3");
                        boolean canPlay = PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().isPlayOnMobileNetEnable(video_view.isLine1());
                        if (!canPlay) {
                            PELogUtils.INSTANCE.i("AudioPlayerManager", "playerView netChanged = MOBILE 4");

                            PELogUtils.INSTANCE.i("freebus", "NetworkReceiver");
                            if (processMobileNetFreeBus("1".equals(mMatch_state))) {
                                if (isAutoResumeEnable())
                                    continuePlay();
                            }
                            PELogUtils.INSTANCE.i("AudioPlayerManager", "playerView netChanged = MOBILE 5");
                        } else if (mLastType == null || mLastType == PENetworkUtils.Type.UNKNOWN) {
                            PELogUtils.INSTANCE.i("AudioPlayerManager", "playerView netChanged = MOBILE 6");
                            if (!bigSmallScreenMode && mIsPause) {
                                if (isAutoResumeEnable())
                                    continuePlay();
                            }
                            PELogUtils.INSTANCE.i("AudioPlayerManager", "playerView netChanged = MOBILE 7");
                        }
                    }
                    PELogUtils.INSTANCE.i("AudioPlayerManager", "playerView netChanged = MOBILE 8 bigSmallScreenMode " + bigSmallScreenMode);
                } else if (netChanged == PENetworkUtils.Type.WIFI) {
                    PELogUtils.INSTANCE.i("AudioPlayerManager", "playerView netChanged = WIFI 1");

                    if (mCurMatchRoomInfoBean != null && mCurMatchRoomInfoBean.getCategory() == 1) {
                        if (checkToShowDelayMatchRoomUnstarted()) {
                            return;
                        }
                        if (mDelayMatchUnstartedComponent.isShowing()) {
                            refresh(0);
                            return;
                        }
                    }
                    PELogUtils.INSTANCE.i("AudioPlayerManager", "playerView netChanged = WIFI 2");
                    if (!bigSmallScreenMode && mIsPause) {
                        if (isAutoResumeEnable()) {
                            continuePlay();
                        }
                    }
                } else if (netChanged == PENetworkUtils.Type.UNKNOWN) {
                    PELogUtils.INSTANCE.i("AudioPlayerManager", "playerView netChanged = UNKNOWN 1");
                    if (mDelayMatchUnstartedComponent != null && mDelayMatchUnstartedComponent.isShowing()) {
                        return;
                    }
                    PELogUtils.INSTANCE.i("AudioPlayerManager", "playerView netChanged = UNKNOWN 2");
                    if (mPlayerTipCallback != null) {
                        mPlayerTipCallback.playerAnyError(3,
                                mContext.getString(R.string.pe_net_error_tip));
                    }
                    NoNetwork();
                }

                mLastType = netChanged;
            }
        }
    }

    public boolean isMute() {
        if (video_view != null) {
            return video_view.isMute();
        }
        return false;
    }

    public boolean isScreenReverse() {
        return isScreenReverse;
    }

    private static class InnerOrientationListener implements PEOrientationWatchDog.OnOrientationListener {
        private WeakReference<LivePlayerView> playerViewWeakReference;

        public InnerOrientationListener(LivePlayerView playerView) {
            this.playerViewWeakReference = new WeakReference<>(playerView);
        }

        @Override
        public void changedToLandForwardScape(boolean fromUser) {
            if (playerViewWeakReference == null) {
                return;
            }
            LivePlayerView playerView = playerViewWeakReference.get();
            if (playerView != null) {
                playerView.changedToLandForwardScape(fromUser, false);
            }
        }

        @Override
        public void changedToLandReverseScape(boolean fromUser) {
            if (playerViewWeakReference == null) {
                return;
            }
            LivePlayerView playerView = playerViewWeakReference.get();
            if (playerView != null) {
                playerView.changedToLandForwardScape(fromUser, true);
            }
        }

        @Override
        public void changedToPortrait(boolean fromUser) {
            if (playerViewWeakReference == null) {
                return;
            }
            LivePlayerView playerView = playerViewWeakReference.get();
            if (playerView != null) {
                playerView.changedToPortrait(fromUser);
            }
        }

        @Override
        public boolean canAutoChangeOrientation() {
            if (playerViewWeakReference == null) {
                return false;
            }
            LivePlayerView playerView = playerViewWeakReference.get();
            return false;
        }
    }

    private class ExchangeMatchReceiver extends BroadcastReceiver {
        private String tag = "live ";
        private Context mContext;

        public void regiest(Context context) {
            if (context == null) {
                return;
            }

            if (mContext != null) {
                return;
            }

            mContext = context;

            IntentFilter filter = new IntentFilter();
            filter.addAction("com.velreren.video.RN_XYTY_NOTIFICATION");
            PEBroadcastUtils.INSTANCE.registerExported(context, filter, this);
        }

        public void unregister() {
            Context context = mContext;
            mContext = null;
            if (context == null) {
                return;
            }

            context.unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.velreren.video.RN_XYTY_NOTIFICATION".equals(action)) {
                String dataString = "";
                try {
                    Bundle bundle = intent.getExtras();
                    // a missing payload is parsed as empty and reported as an abnormal result
                    dataString = bundle != null ? bundle.getString("data", "") : "";
                    JSONObject jsonObject = new JSONObject(dataString);
                    if (jsonObject.has("code")) {
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("msg");
                        PELogUtils.INSTANCE.i("PlayerView", "onReceive==>code="+code+", msg="+msg);

                        if (code == 1) {
                            if (mPlayerTipCallback != null) {
                                mPlayerTipCallback.exchangeMatchSuccess();
                            }
                            requestSecurity();

                            if (!mIsShowExchangeSuccessToast) {
                                mIsShowExchangeSuccessToast = true;
                                PEToastUtil.INSTANCE.showShortToast(context, msg);
                            }
                        } else if (code != -1) {
                            PEToastUtil.INSTANCE.showShortToast(context, msg);
                        }
                    } else {
                        PEToastUtil.INSTANCE.showShortToast(context, "兑换结果异常");
                    }

                } catch (JSONException e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                    PEToastUtil.INSTANCE.showShortToast(context, "兑换结果异常");

                    PELogUtils.INSTANCE.i("videoList", new StringBuilder().append("MatchReceiver: ")
                            .append(e.getMessage() != null ? e.getMessage() : "null")
                            .toString());
                }

                PELogUtils.INSTANCE.i("MatchReceiver", dataString);

            }
        }
    }

    public void update7102Visible() {
    }

    public String getMatchState() {
        return mMatch_state;
    }

    public LiveOperationAdLandComponent getLiveOperationAdLandComponent() {
        return liveOperationAdLandComponent;
    }

    @Override
    public void onPlayerLimitShow() {
    }

    @Override
    public void onPlayerLimitDismiss() {
    }

    @Override
    public void onPlayerLimitExchangeAccountClick(AccountValidityBean.Button button, int index) {
    }

    public void showLuckyLandView(String value, FudaiEntry fudaiEntry) {
        if (liveOperationAdLandComponent != null) {
            if (isLandScreen()) {
                showPlayerController();
            }
            liveOperationAdLandComponent.showLuckyLandView(value, fudaiEntry);
        }
        updateNewOperationShowing();
    }

    public void setLuckyBagViewGroup(ViewGroup rootView, LuckyBagComponent luckyBagComponent) {
        if (liveOperationAdLandComponent != null) {
            liveOperationAdLandComponent.setLuckyBagViewGroup(rootView, luckyBagComponent);
        }
    }

    public void setCarouselAdList(List<PEAdTemplateBean> carouselAdList) {
        mCarouselAdList = new ArrayList<>();
        mCarouselAdList.addAll(carouselAdList);
    }

    @Override
    protected boolean shouldShowGuideAnimation() {
        return true;
    }

    @Override
    public void onLoginBuyDelayMatchHintClick() {
    }

    @Override
    public void onChangeLine2HintClick() {
    }

    public interface PlayerTipCallback extends IPESportPlayerViewIconListener,OnAdTemplateViewHolderListener {

        void buyMatch();

        void onPlayFinishLayerShow();

        void getMatchDetail();

        void getSameTimeMatchesNew(OnSameTimeMatchesCallBack callBack);

        void PlayRateItemClick(PEVideoRate rate);

        void changeRate();

        void playerAnyError(int errorCode, String msg);

        void PlayerStatusEvent(boolean isLive);

        void FreeFloatEvent(int i, int playTime);

        void onRequestSecurity(boolean isSecurity);

        void onAdStateChange(int adState);

        void exchangeMatchSuccess();

        void onMovieStart();

        void onPlaying();

        void onPlayerEvent(int event, PEVideoRate peVideoRate, String videoPath);

        void multiDeviceManage();

        boolean onPreparedAndPlay();

        void requestSecurity();

        void getWatermark();

        void onMultiDeviceManageLayerShow();

        void aiEventClick(int aiEventIndex, AIEventEntity.SplitDataEntity aiEventData);

        void onBufferingUpdate(boolean isFirstLineEnd);

        @Override
        default void onAdCloseClick() {
        }

        void onAdUIEvent(int actionType, String targetData);

        void setScreenFull(boolean isFullScreen);

        void showTip();

        void showTrialWatchTip(boolean visible);

        void onDeviceManagerClick();

        @Override
        void liwuSendClick(boolean fromActivityDialog);

        @Override
        void onUnlockScreen();

        @Override
        void liwu_closeClick(GiftSwitchClickSource clickSource);

        default void onRateQueryClick(String rateCode) {
        }
    }
}
