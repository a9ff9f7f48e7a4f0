package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.text.TextUtils;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.login.LoginUtils;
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
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack,
        GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener,
        IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener,
        IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener,
        TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener,
        MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener, MatchLiveAnchorListView,
        IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener,
        LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack,
        DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener,
        IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener,
        LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback,
        ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback,
        IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback,
        AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface,
        LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener,
        ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {

    private String currentRoom;
    private WeakReference<MatchLivePresenter> matchLivePresenterWeakReference;
    private String adUrl = null, playerId, match_state, isSkip, adId;

    private String currentFormat = null, mLastSelectedFormat;
    private List<SportAdEntity.RetDataBean.AdmBean> admLists;
    private SportAdEntity.RetDataBean.AdmBean.CreativeBean creative;
    private SportAdEntity mAdEntity;

    private boolean isPlayTrySee = false;
    private int defaultLiveAdTime;
    private Map<String, Integer> roomCanSeeFormatMap = new HashMap<>();

    private final MyHandler handler = new MyHandler(this);
    public int mPlayTime = 0;

    // Builds the 4K clarity list for the current room; any failed check or thrown exception yields
    // an empty list, never null.
    private List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> get4kFormatClarityList() {
        List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> mFormatClarityList = new ArrayList<>();
        try {
            if (LoginUtils.isLogin()) {
                if (!CommonUtils.isListEmpty(retData.clarity4k)) {
                    if (getGiraffePlayer().isQiPuForClarify() && !TextUtils.isEmpty(mQiPuId)) {
                        // A room that is missing from the map, or mapped to null, offers no 4K
                        // entries.
                        if (roomCanSeeFormatMap != null && roomCanSeeFormatMap.containsKey(currentRoom)) {
                            if (roomCanSeeFormatMap.get(currentRoom) == null)
                                return mFormatClarityList;
                            // 4K entries are offered only when the room allows at least 1080
                            Integer integer = roomCanSeeFormatMap.get(currentRoom);
                            if (integer != null && integer >= 1080) {
                                for (int i = 0; i < retData.clarity4k.size(); i++) {
                                    NewMatchDetailEntity.RetDataBean.CharatyInfoBean charatyInfoBean = retData.clarity4k.get(i);
                                    // On large screens nothing is added, so the result is always
                                    // empty there.
                                    if (!RSScreenUtils.isLargeScreen) {
                                        // Only entries with screenType "1" or "3" are kept; null
                                        // entries are skipped.
                                        if (charatyInfoBean != null && ("1".equals(charatyInfoBean.screenType) || "3".equals(charatyInfoBean.screenType))) {
                                            mFormatClarityList.add(charatyInfoBean);
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mFormatClarityList;
    }

    /**
     * Adds an HDR copy of the "610" clarity entry when the list has no HDR entry yet.
     */
    private void appendExtraHDRFormat() {
        if (!CommonUtils.isListEmpty(retData.clarity) && isSupportHdr() && getGiraffePlayer().isQiPu()) {
            int maxResolutionIndex = -1;
            boolean hasHdrItem = false;
            NewMatchDetailEntity.RetDataBean.CharatyInfoBean maxResolutionItem = null;
            // If several entries have bid "610", the last one wins as the copy source and sets the
            // insert position.
            for (int i = 0; i < retData.clarity.size(); i++) {
                NewMatchDetailEntity.RetDataBean.CharatyInfoBean item = retData.clarity.get(i);
                if (TextUtils.equals(item.bid, "610")) {
                    maxResolutionIndex = i;
                    maxResolutionItem = item;
                }
                if (item.isHdr == 1) {
                    hasHdrItem = true;
                }
            }
            // An HDR entry is added only when the list has none yet, so repeated calls insert at
            // most one copy.
            if (!hasHdrItem && maxResolutionItem != null && maxResolutionIndex >= 0) {
                // A copy is modified so the original "610" entry keeps its own isHdr and format.
                NewMatchDetailEntity.RetDataBean.CharatyInfoBean hdrItem = maxResolutionItem.copyNew();
                hdrItem.isHdr = 1;
                hdrItem.format = "108060";
                // The copy goes one slot before the "610" entry, or at the front when that entry
                // is first: with "610" at index 3 it lands at index 2, which pushes "610" to index
                // 4.
                retData.clarity.add(Math.max(0, maxResolutionIndex - 1), hdrItem);
            }
        }
    }

    /**
     * Shows the clarity-changed hint when the format differs from the last selected one.
     */
    private void showClarityChangeHint() {
        // The hint is skipped when nothing was selected before, the format is unchanged, or there
        // is no display name for the new format.
        if (StringUtils.isEmpty(mLastSelectedFormat) || TextUtils.equals(mLastSelectedFormat, currentFormat)
                || StringUtils.isEmpty(mNewFormatName))
            return;

        // The current format is recorded before the hint is shown, so the same change is hinted
        // only once.
        mLastSelectedFormat = currentFormat;
        getGiraffePlayer().showClarityChanged(mNewFormatName);
    }

    @Override
    public void onVPComplete() {
        // This check throws if match_state is null, whereas onVPError compares the other way round
        // and tolerates null.
        if (!match_state.equals("2")) {
            UploadUtil.getInstance().liveData2(LiveVideoActivity.this, getReportQiPuId(), isShimVideo(), "7", "", matchId, playerId, videoUrl, isTrySee
                    , getCurrentDr(), isPlayAd(), adId, isMIniPlay(), getMiniPlay());
            // Message 3 is cleared before the next ad, so a pending message from the finished clip
            // cannot fire against the new one.
            handler.removeMessages(3);
            UploadUtil.getInstance().uploadVideoAdPlayStop(matchId, adId, "", adUrl, "400", "1", "1");
            // The index moves past the finished clip before parseAd reads the next creative; if no
            // creative is left, the else branch sets the index back to 0.
            adIndex++;
            parseAd();
            if (creative != null && isPlayAd()) {
                setAdClickInfo();
                if (!TextUtils.isEmpty(adUrl)) {
                    if (null != admLists && defaultLiveAdTime != 0) {
                        // The finished ad's duration is subtracted from the remaining ad time only
                        // when the new index still lies inside the ad list. Here it is taken as it
                        // stands, while onVPError divides it by 1000 first.
                        if (adIndex > 0 && adIndex <= admLists.size() - 1) {
                            // The subtraction is done in double and narrowed back to int by the
                            // compound assignment: 30 minus 12.5 stores 17.
                            defaultLiveAdTime -= Double.valueOf(mAdEntity.getRetData().getAdm().get(adIndex - 1).getCreative().getDuration());
                        }
                    }
                    getGiraffePlayer().playAd(true).play(adUrl, getCurrentCanSeeFormat());
                    Logcat.e("live_play", "Play OnVPComplete");
                    // The same stop upload is sent with "0" in this position once the next clip
                    // starts, where the earlier call used "1" for the clip that ended.
                    UploadUtil.getInstance().uploadVideoAdPlayStop(matchId, adId, "", adUrl, "400", "0", "1");
                } else {
                    getGiraffePlayer().onError();
                }
            } else {
                // With no ads left, the ad state is reset and the main stream is prepared if the
                // player is still in ad mode.
                adIndex = 0;
                needPlayAdv = false;
                if (isPlayAd()) {
                    preparePlay();
                }
                getGiraffePlayer().setAdTime("");
            }
        }
        // Main video finished: reset the play time and close the cashier dialog
        if (!isPlayAd()) {
            mPlayTime = 0;
            hideCashierDialog(0, false);
        }
        removeDLNAProgress();
    }

    @Override
    public void onVPError() {
        if (!"2".equals(match_state)) {
            if (isPlayAd()) {

                UploadUtil.getInstance().uploadVideoAdPlayStop(matchId, adId, "", adUrl, "400", "1", "1");
                // A failed ad that is the last in the list, or a list that is null, ends ad
                // playback. Otherwise the next ad is tried.
                if (mAdEntity.getRetData().getAdm() == null || adIndex >= mAdEntity.getRetData().getAdm().size() - 1) {
                    adIndex = 0;
                    needPlayAdv = false;
                    if (isPlayAd()) {
                        preparePlay();
                    }
                    getGiraffePlayer().setAdTime("");
                } else {
                    adIndex++;
                    parseAd();
                    setAdClickInfo();
                    if (!TextUtils.isEmpty(adUrl)) {

                        if (defaultLiveAdTime != 0) {
                            if (adIndex > 0 && adIndex <= mAdEntity.getRetData().getAdm().size() - 1) {

                                // The duration is divided by 1000 here before it is subtracted
                                // from the remaining ad time. For example, 15000 counts as 15.
                                defaultLiveAdTime -= Double.valueOf(mAdEntity.getRetData().getAdm().get(adIndex - 1).getCreative().getDuration()) / 1000;
                            }
                        }

                        getGiraffePlayer().playAd(true).play(adUrl, getCurrentCanSeeFormat());
                        Logcat.e("live_play", "Play onVPError");
                        UploadUtil.getInstance().uploadVideoAdPlayStop(matchId, adId, "", adUrl, "400", "0", "1");
                    } else {
                        adIndex = 0;
                        needPlayAdv = false;
                        preparePlay();
                        getGiraffePlayer().setAdTime("");
                    }
                }

            } else {
                hideDanmaku();
                hide9105Danmaku();
                hideFullScreenDanmaku();
            }

            // If the presenter has been garbage-collected, the error report is skipped.
            if (matchLivePresenterWeakReference.get() == null) return;
            UploadUtil.getInstance().liveData2(LiveVideoActivity.this, getReportQiPuId(), isShimVideo(), "3", "1002", matchId, playerId, videoUrl, isTrySee
                    , getCurrentDr(), isPlayAd(), adId, isMIniPlay(), getMiniPlay());
        }
        // After an error during a trial view, the trial state is cleared and the trial tip is
        // posted 5 seconds later.
        if (isTrySee) {
            isPlayTrySee = false;
            handler.postDelayed(mTrySeeTipsTask, 5000L);
        }
    }


    /**
     * The ad is skippable once the played ad time reaches the skip threshold.
     */
    private boolean isSkip() {
        // Skipping is allowed only when mSkip is exactly "true".
        if (!TextUtils.equals(mSkip, "true")) {
            return false;
        }
        // A threshold of zero or less lets the ad be skipped at once.
        if (mAdSkipDuration <= 0) {
            return true;
        } else {
            // The ad time already played is the total minus what remains. For example, with a
            // total of 30, 20 remaining and a threshold of 5, 10 has played, so the ad can be
            // skipped.
            return mTotalDuration - defaultLiveAdTime >= mAdSkipDuration;
        }
    }

    private double mAdSkipDuration;
    private double mTotalDuration;
    private String mSkip = "";
    private int adIndex = 0;

}
