package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabProLayout;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.entity.SSSendGiftEntity;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.LiveTabFragmentAdapter;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.interactionLiveRoom.manager.ILRComponentsManager;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAvailableNumsEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftUseStatusEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.LuckDrawEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.MatchChatroomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.luckdraw.ActivityLuckDrawDialog;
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
import com.ixsatro.mobile.video.matchvideomodule.live.module.PaymentInfoButtonEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.GiftCheckUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LivePlayerAuthStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveTrySeeWayTwoLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.simultaneous.components.LiveSimultaneousLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * Screen for a match live stream. Gift quotas, lucky-draw progress and the try-see payment layouts
 * are all routed through this one class, which keeps the per-gift free-use state in
 * gIftUseStatusEntityList.
 */
public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener,
        IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {

    private LiveTabFragmentAdapter pagerAdapter = null;
    private ViewPager viewPager;
    private MatchLivePresenter matchLivePresenter;
    private MatchChatroomEntity.MatchChatroomBean matchChatroomBean;
    private LiveTrySeeWayTwoLayout mLiveTrySeeWayTwoLayout;
    private LivePlayerAuthStateLayout mLivePlayerAuthStateLayout;
    public boolean hasLimitGift = false;
    private GIftAvailableNumsEntity gIftAvailableNumsEntity;
    private List<GIftUseStatusEntity> gIftUseStatusEntityList = new ArrayList<>();
    private List<MessageEvent> messageEventList = new ArrayList<>();
    private ILRComponentsManager mILRTransferManager;
    private LiveSimultaneousLayout mLiveSimultaneousLayout;
    private SlidingTabProLayout mIndicator;
    private String trySeeMatch;
    boolean wantShowAnim = true;
    private boolean loadGiftSort = false;

    /**
     * Looks up the general buy limit for a gift, first in the paid list and then in the free list
     * of the global gift data. Returns "" when the id is empty, the data is absent, the gift is
     * not found or a lookup throws, so callers must treat "" as "no limit".
     */
    private String getLimitFreeCount(String giftId) {
        try {
            if (TextUtils.isEmpty(giftId))
                return "";
            if (SSApplication.mGiftAllEntity == null || SSApplication.mGiftAllEntity.getRetData() == null)
                return "";
            List<GIftAllEntity.RetDataBean.GiftDtoBean> giftDto = SSApplication.mGiftAllEntity.getRetData().getGiftDto();
            List<GIftAllEntity.RetDataBean.GiftDtoBean> giftFreeDto = SSApplication.mGiftAllEntity.getRetData().getGiftFreeDto();
            if (!CommonUtils.isListEmpty(giftDto)) {
                for (int i = 0; i < giftDto.size(); i++) {
                    GIftAllEntity.RetDataBean.GiftDtoBean tempGiftBean = giftDto.get(i);
                    // Calls equals on the bean's id, not on giftId, so a bean with a null id
                    // throws and the whole lookup falls through to "".
                    if (tempGiftBean != null && tempGiftBean.getId().equals(giftId)) {
                        return tempGiftBean.getBuyLimitGeneral();
                    }
                }
            }
            if (!CommonUtils.isListEmpty(giftFreeDto)) {
                for (int i = 0; i < giftFreeDto.size(); i++) {
                    GIftAllEntity.RetDataBean.GiftDtoBean tempGiftBean = giftFreeDto.get(i);
                    if (tempGiftBean != null && tempGiftBean.getId().equals(giftId)) {
                        return tempGiftBean.getBuyLimitGeneral();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Works out the remaining free sends for each gift in the use-status list, based on the limit
     * and the server's sent count. It waits until gift sorting has loaded and both the counts and
     * the status list are present. The order these arrive in does not matter, because an early
     * call just returns.
     */
    private void handleGiftAvailableNums() {
        try {
            if (gIftAvailableNumsEntity == null || gIftUseStatusEntityList == null || gIftUseStatusEntityList.size() <= 0 || !loadGiftSort) {
                return;
            }
            List<GIftAvailableNumsEntity.AvailableNums> listAllGiftNums = gIftAvailableNumsEntity.getRetData();
            // Nested scan, matching each server count to its status entry by giftId. The cost is
            // the product of the two list sizes.
            for (int i = 0; i < listAllGiftNums.size(); i++) {

                for (int j = 0; j < gIftUseStatusEntityList.size(); j++) {
                    if (listAllGiftNums.get(i).giftId.equals(gIftUseStatusEntityList.get(j).giftId)) {
                        GIftUseStatusEntity gIftUseStatusEntity = gIftUseStatusEntityList.get(j);
                        int buyLimitGeneral = 0;
                        String limitFreeCount = getLimitFreeCount(listAllGiftNums.get(i).giftId);
                        // Remaining free sends equal the limit minus the sent count. For example,
                        // a limit "5" with sent "2" gives 3. If a number fails to parse, the
                        // exception aborts the rest of the loop, and entries after it keep their
                        // old values.
                        if (!limitFreeCount.trim().isEmpty()) {
                            buyLimitGeneral = Integer.parseInt(limitFreeCount) - Integer.parseInt(listAllGiftNums.get(i).sendNumsFree);
                        }
                        // Clamped at zero, so a sent count above the limit shows "0" rather than a
                        // negative number.
                        gIftUseStatusEntity.sendNumsFree = Math.max(buyLimitGeneral, 0) + "";
                        gIftUseStatusEntity.coolDownTime = SSApplication.mGlobalInfoBean.coolDownTime;
                        if (StringUtils.isEmpty(SSApplication.mGlobalInfoBean.coolDownTime)) {
                            gIftUseStatusEntity.coolDownTime = "0";
                        }
                        gIftUseStatusEntity.ableNumsFree = listAllGiftNums.get(i).ableNumsFree;
                        if (listAllGiftNums.get(i).ableNumsFree != null) {
                            // A gift is usable only when the server still reports available free
                            // uses and the derived remaining count is positive. A null or
                            // non-positive available count disables it.
                            if (Integer.parseInt(listAllGiftNums.get(i).ableNumsFree) > 0) {
                                gIftUseStatusEntity.canUse = (buyLimitGeneral > 0);
                            } else {
                                gIftUseStatusEntity.canUse = false;
                            }
                        } else {
                            gIftUseStatusEntity.canUse = false;
                        }

                        // The first gift with quota left and a cooldown configured turns on the
                        // limit-gift animation. Later matches post the same event again.
                        if (buyLimitGeneral > 0 && !StringUtils.isEmpty(getLimitFreeCount(listAllGiftNums.get(i).giftId)) && !StringUtils.isEmpty(SSApplication.mGlobalInfoBean.coolDownTime)) {
                            hasLimitGift = true;
                            EventBus.getDefault().post(new MessageEvent("limit_gift_lottie_anim", 0));
                            getGiraffePlayer().setLottotateAnimView(true);
                        }
                    }
                }
            }
            // An empty count list with a cooldown configured also turns on the animation, even
            // though no gift was matched.
            if (listAllGiftNums.size() == 0 && !StringUtils.isEmpty(SSApplication.mGlobalInfoBean.coolDownTime)) {
                hasLimitGift = true;
                EventBus.getDefault().post(new MessageEvent("limit_gift_lottie_anim", 0));
                getGiraffePlayer().setLottotateAnimView(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestPaymentInfoSuccess(PaymentInfoButtonEntity.DataDTO paymentInfoDto) {
        // The show report is sent only when there is at least one payment button. The layouts get
        // the data either way.
        if (paymentInfoDto != null && paymentInfoDto.getButtons() != null && !paymentInfoDto.getButtons().isEmpty()) {
            matchLivePresenter.statisticPaymentInfoShowReport(trySeeMatch,paymentInfoDto.getGrpid());
        }
        // Both try-see layouts get the same data before the status layout is refreshed, so the
        // refresh sees the updated buttons.
        mLiveTrySeeWayTwoLayout.setPaymentInfoDto(paymentInfoDto);

        mLivePlayerAuthStateLayout.setPaymentInfoDto(paymentInfoDto);
        trySeeStatusLayout();
    }

    @Override
    public void requestPaymentInfoFailed(String msg) {
        // On failure the payment data is cleared to null, so neither layout shows stale buttons.
        mLiveTrySeeWayTwoLayout.setPaymentInfoDto(null);

        mLivePlayerAuthStateLayout.setPaymentInfoDto(null);
        trySeeStatusLayout();
    }

    @Override
    public void sendGiftSuccess(SSSendGiftEntity.ActivityLuckDrawData activityLuckDraw) {
        // Copies the lucky-draw progress from the send result into the chatroom bean. The event
        // below is posted even without progress data, and it carries the current bean.
        if (activityLuckDraw != null && activityLuckDraw.prizeProcess != null) {
            matchChatroomBean.prizeProcess.remainPriceCnt = activityLuckDraw.prizeProcess.remainPriceCnt;
            matchChatroomBean.prizeProcess.hasPropsCount = activityLuckDraw.prizeProcess.hasPropsCount;
            matchChatroomBean.prizeProcess.propsCount = activityLuckDraw.prizeProcess.propsCount;
        }

        // Posted sticky so that subscribers registering later still receive the latest chatroom
        // state. Each event is also kept in messageEventList.
        MessageEvent event = new MessageEvent("query_match_chatroom", 0, matchChatroomBean);
        messageEventList.add(event);
        EventBus.getDefault().postSticky(event);
    }

    @Override
    public void senfGiftForActivity(String senfGiftForActivity) {
        // In landscape the value is passed straight to the player. In portrait it is treated as a
        // tab name, and the pager switches to the first filtered tab with that name. No match
        // leaves the tab unchanged.
        if (isLandscape) {
            getGiraffePlayer().enterMultiModeDataH5(senfGiftForActivity);
        } else {
            if (viewPager == null || pagerAdapter == null) {
                return;
            }
            if (TextUtils.isEmpty(senfGiftForActivity)) {
                return;
            }
            List<UpdateAppEntity.JsonConfig> dataList = pagerAdapter.getLiveTabFilterTab();
            if (dataList == null || dataList.isEmpty()) {
                return;
            }
            for (int i = 0; i < dataList.size(); i++) {
                String tempSenfGiftForActivity = dataList.get(i).getName();
                if (!TextUtils.isEmpty(tempSenfGiftForActivity) && tempSenfGiftForActivity.equals(senfGiftForActivity)) {
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    @Override
    public void senfGiftForActivityAnim(String sendGiftSource) {
        // The activity-gift animation runs at most once per instance, and only for source "2".
        // wantShowAnim is cleared before the orientation checks, so a call where the switch check
        // fails still uses up the one chance.
        if (wantShowAnim && "2".equals(sendGiftSource)) {
            wantShowAnim = false;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (GiftCheckUtils.getInstance().isVerticalSwitchGiftAndRed(matchId)) {
                    mPVGL.startActivityGift();
                }
            } else {
                if (getGiraffePlayer().isSwitchGiftAndRed()) {
                    mPGHL.startActivityGift();
                }
            }
        }
    }

    /**
     * Updates local counters after one gift send, without a server round trip. Only the first
     * entry with that giftId is changed.
     */
    @Override
    public void handleGiftNums(String giftId) {
        if (gIftUseStatusEntityList == null || gIftUseStatusEntityList.size() <= 0)
            return;
        for (int m = 0; m < gIftUseStatusEntityList.size(); m++) {
            if (giftId.equals(gIftUseStatusEntityList.get(m).giftId)) {
                GIftUseStatusEntity gIftUseStatusEntity = gIftUseStatusEntityList.get(m);
                // Remaining free sends are decremented but never go below "0" through this path. A
                // non-numeric value throws.
                if (!"0".equals(gIftUseStatusEntity.sendNumsFree)) {
                    gIftUseStatusEntity.sendNumsFree = (Integer.parseInt(gIftUseStatusEntity.sendNumsFree) - 1) + "";
                }

                // With no available uses left, the gift is locked and the global cooldown is
                // applied. Otherwise the available count is decremented, and the gift stays usable
                // with no cooldown only while it is still positive. For example, "1" becomes "0",
                // which locks the gift and applies the cooldown.
                if ("0".equals(gIftUseStatusEntity.ableNumsFree)) {
                    gIftUseStatusEntity.canUse = false;
                    gIftUseStatusEntity.coolDownTime = SSApplication.mGlobalInfoBean.coolDownTime;
                } else {
                    gIftUseStatusEntity.ableNumsFree = (Integer.parseInt(gIftUseStatusEntity.ableNumsFree) - 1) + "";
                    if (Integer.parseInt(gIftUseStatusEntity.ableNumsFree) > 0) {
                        gIftUseStatusEntity.canUse = true;
                        gIftUseStatusEntity.coolDownTime = "0";
                    } else {
                        gIftUseStatusEntity.canUse = false;
                        gIftUseStatusEntity.coolDownTime = SSApplication.mGlobalInfoBean.coolDownTime;
                    }
                }
                break;
            }
        }
        queryHasSurplusGift();
    }

    /**
     * Hides the limit-gift animation only when every entry's remaining free sends are exactly "0".
     * The loop stops at the first entry that is not zero, so the check on the last index is
     * reached only when all entries before it are "0".
     */
    public void queryHasSurplusGift() {
        if (gIftUseStatusEntityList == null || gIftUseStatusEntityList.size() <= 0)
            return;
        for (int m = 0; m < gIftUseStatusEntityList.size(); m++) {
            if (!TextUtils.equals(gIftUseStatusEntityList.get(m).sendNumsFree, "0")) {
                break;
            }
            if (m == gIftUseStatusEntityList.size() - 1 && TextUtils.equals(gIftUseStatusEntityList.get(m).sendNumsFree, "0")) {
                EventBus.getDefault().post(new MessageEvent("hide_limit_gift_lottie", 0));
                getGiraffePlayer().hideLottotateAnimView();
            }
        }
    }

    @Override
    public void onActivityLuckDrawDialogShow(LuckDrawEntity.LuckDrawBean luckDrawBean) {
        // Only one lucky-draw dialog is shown at a time. A request that arrives while one is
        // showing is dropped.
        if (activityLuckDrawDialog != null && activityLuckDrawDialog.isShowing()) {
            return;
        }

        // luckDrawBean and its prizeInfo are dereferenced without null checks.
        isAidou = luckDrawBean.prizeInfo.prizeType;

        activityLuckDrawDialog = new ActivityLuckDrawDialog(this);
        activityLuckDrawDialog.setLuckDrawData(luckDrawBean);
        activityLuckDrawDialog.setShareEntity(getShareEntity());
        updateLuckDrawEntranceInfo(luckDrawBean.prizeProcess);
        // The show is delayed by 100 ms. The lambda reads the field at run time, so a newer dialog
        // assigned within that window is the one that gets shown.
        Dispatcher.getMainHandler().postDelayed(() -> {
            activityLuckDrawDialog.show();
        }, 100);
    }

    /**
     * Writes the progress counts into the chatroom bean, which must be non-null along with its
     * prizeProcess, then rebroadcasts the bean as a sticky event.
     */
    public void updateLuckDrawEntranceInfo(LuckDrawEntity.LuckDrawBean.PrizeProcess prizeProcess) {
        matchChatroomBean.prizeProcess.remainPriceCnt = prizeProcess.remainPriceCnt;
        matchChatroomBean.prizeProcess.hasPropsCount = prizeProcess.hasPropsCount;
        matchChatroomBean.prizeProcess.propsCount = prizeProcess.propsCount;

        MessageEvent event = new MessageEvent("query_match_chatroom", 0, matchChatroomBean);
        messageEventList.add(event);
        EventBus.getDefault().postSticky(event);
    }

    /**
     * Returns null for an empty url, so callers must check the result before adding it to a view.
     */
    public RSImage getTabHDIcon(String iurl) {
        if (TextUtils.isEmpty(iurl)) {
            return null;
        }
        RSImage mNewCar = RSUIFactory.image(this, null, iurl, -1);
        mNewCar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mNewCar;
    }

    public void addHDTabIcon() {
        try {
            // The icon is added only once per chat tab, and only when that tab exists, the guid1
            // flag is "1", the chat room id is set and not "0", the activity flag is 1 and a tab
            // picture exists. Any exception, such as a null adapter or indicator, is swallowed,
            // and no icon is added.
            if (matchChatroomBean == null || pagerAdapter.tabFragmentUtils.liveChatMenuIndex < 0 || mIndicator.hasAddHDIcon(pagerAdapter.tabFragmentUtils.liveChatMenuIndex) || !"1".equals(guid1) || TextUtils.isEmpty(liveUrlEntity.getChatRoomId()) || "0".equals(liveUrlEntity.getChatRoomId()) || matchChatroomBean.activityFlag != 1 || TextUtils.isEmpty(matchChatroomBean.chatroomTabPic)) {
                return;
            }
            RSImage tabHDIcon = getTabHDIcon(matchChatroomBean.chatroomTabPic);
            if (tabHDIcon != null) {
                // Icon size is 48 by 20, scaled through the screen utility.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(48), RSScreenUtils.SCREEN_VALUE(20));
                mIndicator.addMarkView(pagerAdapter.tabFragmentUtils.liveChatMenuIndex, tabHDIcon, layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showWinAwardMsg(LiveMessageEntity liveMessageEntity) {
        // While the simultaneous layout is showing, award messages are suppressed completely.
        if (mLiveSimultaneousLayout != null && mLiveSimultaneousLayout.isShowing()) {
            return;
        }

        super.showWinAwardMsg(liveMessageEntity);
        // The super call above has already run, so when an ad is playing, or a box ad is shown in
        // landscape, the message has been handled once and is then dropped here.
        if (getGiraffePlayer() != null && (isPlayAd() || (getGiraffePlayer().isShowBoxAd && !isPortrait()))) {
            return;
        }
        // Type 5108 is skipped in portrait and 5106 in landscape. When neither rule applies, super
        // runs a second time for the same message.
        if (isPortrait() && liveMessageEntity.getType() == 5108) {
            return;
        }
        if (!isPortrait() && liveMessageEntity.getType() == 5106) {
            return;
        }
        super.showWinAwardMsg(liveMessageEntity);
    }

    @Override
    protected boolean canShowSingleDanmu() {
        // Single danmu is allowed in every ILR state except 1. mILRTransferManager must be set
        // before this is called.
        return mILRTransferManager.getILRState() != 1;
    }
}
