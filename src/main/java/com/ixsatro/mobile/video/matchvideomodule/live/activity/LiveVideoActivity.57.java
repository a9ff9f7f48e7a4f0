package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import androidx.viewpager.widget.ViewPager;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.LiveTabFragmentAdapter;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRTransferFullTask;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.activity.GamesChatFragment;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.entity.FudaiEntry;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonPackageWrapper;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftReceiverEntity;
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
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.LiveSystemGiftPresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.privacychat.manager.PrivacyChatRouterManger;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.ixsatro.mobile.video.widget.notificationdrawer.NotificationDrawerLayout;
import com.zenvilia.GetM3u8UrlCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack , GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener,
        IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener , CallNet.OnAddCallListener, IActivityLuckDrawListener
        , PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener,
        IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener
        , MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener
        , LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack
        , DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver
        , IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback
        , ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback
        , ITYDataExtraParamCallback,TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface
        , LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener
        , EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {

    private LiveSystemGiftPresenter mSystemGiftPresenter;
    SendGiftReceiverEntity sendGiftReceiverEntity = null;
    private String currentRoom;
    private String groupType;
    private String roomId;
    private LuckyBagComponent luckyBagComponent;
    private FudaiEntry fudaiEntry;
    private boolean luckyBagTimeEnd = false;
    private long luckyBagTime = -1;
    private int showLuckyBagType = -1;
    private PrivacyChatRouterManger mPrivacyChatManger;
    private ViewPager viewPager;
    private LiveTabFragmentAdapter pagerAdapter = null;
    private NotificationDrawerLayout mNotificationDrawerLayout;
    private int mPlayerDistanceToScreenBottom;

    /**
     * 是否是点击科精线进入互动直播间
     */
    private boolean isLanClick = false;
    private final MyHandler handler = new MyHandler(this);

    /**
     * 弱引用，防止内存泄漏
     */
    private WeakReference<MatchLivePresenter> matchLivePresenterWeakReference;

    // Refreshes user info first so the live URL key is requested with the current user id; both
    // success and failure request the key, so a failed refresh still retries with the stored id.
    private void uriToRefreshAuth() {
        LoginUtils.userInfoAsync(this, new HttpUtils.RequestCallBack<UserEntity>() {
            @Override
            public void onSuccess(UserEntity response) {
                if (CommonUtils.isActivityValid(LiveVideoActivity.this)) {
                    // The presenter is held weakly and may already be collected, and the activity
                    // may have closed while the request was in flight; either case silently skips
                    // the request.
                    if (matchLivePresenterWeakReference != null && matchLivePresenterWeakReference.get() != null){
                        matchLivePresenterWeakReference.get().getMatchLiveUrlKey(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), matchId, currentRoom);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (CommonUtils.isActivityValid(LiveVideoActivity.this)) {
                    if (matchLivePresenterWeakReference != null && matchLivePresenterWeakReference.get() != null){
                        matchLivePresenterWeakReference.get().getMatchLiveUrlKey(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), matchId, currentRoom);
                    }
                }
            }

            @Override
            public Class getClassType() {
                return UserEntity.class;
            }
        });
    }

    // In landscape the gift dialog opens directly from the chat fragment. In portrait it opens
    // only when the chat tab is showing; backChat "1" first switches to the chat tab and then
    // checks again, so if the switch fails nothing happens.
    private void showGiftWithBackChat(String backChat) {
        if (isLandscape) {
            if (getChatFragment() != null) {
                getChatFragment().showGiftDialog();
            }
            dismissWebDialog();
        } else {
            if ("1".equals(backChat)) {
                if (isTalkFragmentShow()) {
                    getChatFragment().showGiftDialog();
                    dismissWebDialog();
                } else {
                    // switchTab does nothing when the chat type is empty or not among the filtered
                    // tabs, which is why the tab check is repeated afterwards.
                    switchTab(pagerAdapter.getLiveChatType());
                    if (isTalkFragmentShow()) {
                        getChatFragment().showGiftDialog();
                        dismissWebDialog();
                    }
                }
            } else {
                if (isTalkFragmentShow()) {
                    getChatFragment().showGiftDialog();
                    dismissWebDialog();
                }
            }
        }
    }

    // The whole URL is decoded once before parsing, so an encoded query still yields emoji_id;
    // parse errors are caught and the send is skipped.
    private void sendEmoticonByUri(String url) {
        try {
            Uri uri = Uri.parse(Uri.decode(url));
            String emojiId = uri.getQueryParameter("emoji_id");
            if (isCanChat() && !StringUtils.isEmpty(emojiId)) {
                sendIMEmotion(emojiId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // User packages are searched before system packages, and the first emoticon whose expression
    // id matches is sent; no match sends nothing.
    private void sendIMEmotion(String emojiId) {
        try {
            ArrayList<EmoticonPackageWrapper> emoticonPackageList = getEmoticonPackageList();
            if (!CommonUtils.isListEmpty(emoticonPackageList)) {
                for (EmoticonPackageWrapper wrapper : emoticonPackageList) {
                    List<List<EmoticonEntity.Emoticon>> listList = wrapper.getEmoticonEntityList();
                    for (List<EmoticonEntity.Emoticon> emoticons : listList) {
                        for (EmoticonEntity.Emoticon emoticon : emoticons) {
                            if (TextUtils.equals(emojiId, emoticon.getExpressionId())) {
                                sendEmoticon(wrapper.getEmoticonId(), emoticon, 0);
                                return;
                            }
                        }
                    }
                }
            }

            ArrayList<EmoticonPackageWrapper> sysEmoticonPackageList = getSysEmoticonPackageList();
            if (!CommonUtils.isListEmpty(sysEmoticonPackageList)) {
                for (EmoticonPackageWrapper wrapper : sysEmoticonPackageList) {
                    List<List<EmoticonEntity.Emoticon>> listList = wrapper.getEmoticonEntityList();
                    for (List<EmoticonEntity.Emoticon> emoticons : listList) {
                        for (EmoticonEntity.Emoticon emoticon : emoticons) {
                            if (TextUtils.equals(emojiId, emoticon.getExpressionId())) {
                                sendEmoticon(wrapper.getEmoticonId(), emoticon, 0);
                                return;
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // A dialog waiting on a login it opened stays up so the login result can come back to it;
    // state-loss dismissal avoids a crash if state was already saved.
    private void dismissWebDialog() {
        if (mWebViewBottomSheetDialog == null) return;
        if (mWebViewBottomSheetDialog.isLsOpenLoginPending()) return;
        mWebViewBottomSheetDialog.dismissAllowingStateLoss();
    }

    // Needs both the uri and match data; without a gift_id nothing is sent.
    private void sendSystemGift(Uri uri) {
        if (uri == null || retData == null) return;

        String giftId = uri.getQueryParameter("gift_id");
        String target_team_id = uri.getQueryParameter("target_team_id");
        if (!StringUtils.isEmpty(giftId)) {
            GIftAllEntity.RetDataBean.GiftDtoBean gift = mSystemGiftPresenter.findGiftById(giftId);
            // A null result means the system gift list may not be loaded yet, so the user is asked
            // to try again instead of sending with the previous selection.
            if (gift == null) {
                ToastUtil.showShortToast("礼物准备中，请稍后");
                return;
            } else {
                mSelectGift = gift;
            }

            callNumbs = mSelectGift.getCallNumbers();

            String teamName = "";
            String teamIocn = "";
            // Category "02" is kept unless target_team_id matches the home or guest team, which
            // switches to "01" and fills in that team's name and icon; a missing or unmatched id
            // sends with empty team fields.
            String targetCategory = "02";
            MatchBaseInfoBean matchBaseInfo = retData.getTennisMatchUpMatchBaseInfo();
            if (target_team_id != null && matchBaseInfo != null) {
                if (TextUtils.equals(matchBaseInfo.homeTeamId, target_team_id)) {
                    targetCategory = "01";
                    teamName = matchBaseInfo.homeTeamName;
                    teamIocn = matchBaseInfo.homeTeamIcon;
                } else if (TextUtils.equals(matchBaseInfo.guestTeamId, target_team_id)) {
                    targetCategory = "01";
                    teamName = matchBaseInfo.guestTeamName;
                    teamIocn = matchBaseInfo.guestTeamIcon;
                }
            }

            sendGiftReceiverEntity = buildSenderReceiverEntity(teamName, teamIocn, "",
                    target_team_id, targetCategory, target_team_id);
            sendGiftReceiverEntity.setChannel(1);
            sendGiftBySelf(sendGiftReceiverEntity, true);
        }
    }

    @Override
    public void getCodeLogic(String groupType, String roomId) {
        if (viewPager != null && pagerAdapter != null) {
            List<UpdateAppEntity.JsonConfig> tabList = pagerAdapter.getLiveTabFilterTab();
            if (tabList != null && !tabList.isEmpty()) {
                int privacyChatIndex = pagerAdapter.getPrivacyChatIndex();
                viewPager.setCurrentItem(privacyChatIndex);
                if (getPrivacyChatHomeFragment() != null) {
                    this.roomId = roomId;
                    this.groupType = groupType;
                    getPrivacyChatHomeFragment().joinGroupLogic(roomId);
                }
            }
        }
    }

    // Selects the first tab whose type equals jumpTabType; tabs with no type are skipped, and an
    // unknown type leaves the current tab.
    public void switchTab(String jumpTabType) {
        if (viewPager == null || pagerAdapter == null) return;
        if (TextUtils.isEmpty(jumpTabType)) return;

        List<UpdateAppEntity.JsonConfig> tabList = pagerAdapter.getLiveTabFilterTab();
        if (tabList == null || tabList.isEmpty()) {
            return;
        }

        for (int i = 0; i < tabList.size(); i++) {
            String tabType = tabList.get(i).getType();
            if (TextUtils.isEmpty(tabType)) {
                continue;
            }
            if (tabType.equals(jumpTabType)) {
                viewPager.setCurrentItem(i);
                return;
            }
        }
    }

    @Override
    public boolean isPlayAd() {
        return getGiraffePlayer().isPlayAd();
    }

    @Override
    public boolean isSwitchGiftAndRed() {
        return getGiraffePlayer().isSwitchGiftAndRed();
    }

    @Override
    public LinkedList<LiveMessageEntity> getILRHistoryMessageList() {
        GamesChatFragment chatFragment = getChatFragment();
        if (chatFragment == null) return null;
        return chatFragment.getILRHistoryMessageList();
    }

    @Override
    public void imLoginSuccess() {
        // Retries the private chat group join after IM login with the last room id stored by
        // getCodeLogic, which may still be null.
        super.imLoginSuccess();
        if (getPrivacyChatHomeFragment() != null) {
            getPrivacyChatHomeFragment().joinGroupLogic(roomId);
        }
    }


    /**
     * 恢复私聊管理器中的fragment
     *
     * @param savedInstanceState
     */
    private void restoreFragments(Bundle savedInstanceState) {
        if (mPrivacyChatManger != null) {
            mPrivacyChatManger.restoreFragments(savedInstanceState);
        }
    }

    // The emoticon dialog is closed only while it is showing and the activity is alive; the
    // multi-mode menu close is sent either way, with the source passed in the bundle.
    private void dismissEmoticonPageWhenSend(int fromSource) {
        if (!isFinished() && mEmoticonDialog != null && mEmoticonDialog.isShowing()) {
            mEmoticonDialog.dismiss();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("from_source", fromSource);
        onMultiModeMenuCloseClick(273, bundle);
    }

    @Override
    public int getDialogHeight() {
        return mPlayerDistanceToScreenBottom;
    }

    @Override
    public boolean getCanSwitchGiftAndRed() {
        return getGiraffePlayer().isSwitchGiftAndRed();
    }

    public NotificationDrawerLayout getNotificationDrawerLayout() {
        return mNotificationDrawerLayout;
    }

    @Override
    public void onLuckyBagMsg(LiveMessageEntity msgEntity) {
        super.onLuckyBagMsg(msgEntity);
        if (msgEntity == null) return;
        if (TextUtils.isEmpty(msgEntity.getFudaiId())) return;

        if (fudaiEntry != null) {
            // A different bag that still has signup time left keeps its place, so a second bag id
            // is ignored until luckyBagTime drops to zero or below; the same id, or an expired
            // bag, is overwritten field by field below.
            if (!TextUtils.isEmpty(fudaiEntry.getFudaiId()) && !fudaiEntry.getFudaiId().equals(msgEntity.getFudaiId()) && luckyBagTime > 0) {
                // 已有其他福袋且报名时间未结束时，忽略新的福袋
                return;
            }
        } else {
            fudaiEntry = new FudaiEntry();
        }

        fudaiEntry.setFudaiId(msgEntity.getFudaiId());
        fudaiEntry.setBigLogo(msgEntity.getBigLogo());
        fudaiEntry.setSignUpEndTime(msgEntity.getSignUpEndTime());
        fudaiEntry.setLogo(msgEntity.getLogo());
        fudaiEntry.setH5Uri(msgEntity.getH5Uri());
        fudaiEntry.setTimeLength(msgEntity.getTimeLength());
        fudaiEntry.setSignUpJson(msgEntity.getSignUpJson());
        fudaiEntry.setDisplay_type(msgEntity.getDisplay_type());

        showLuckyBagLogic();
    }

    public void showLuckyBagLogic() {
        luckyBagTimeEnd = false;
        int bigImageType = 1;
        // Display type "1" always forces big image type 3; otherwise the last chosen
        // showLuckyBagType is reused, falling back to 1 while it is still -1.
        if(fudaiEntry != null && "1".equals(fudaiEntry.getDisplay_type())){
            bigImageType = 3;
        }else{
            bigImageType = showLuckyBagType != -1 ? showLuckyBagType : 1;
        }
        Logcat.e("福袋福袋hhh", "3333 bigImageType=" + bigImageType);
        if (luckyBagComponent != null) {
            luckyBagComponent.showLuckyBagView(matchId, fudaiEntry, bigImageType);
        }
        // fudaiEntry can be null here when this is called directly instead of from onLuckyBagMsg,
        // and a bad end time can also throw; either way the exception is caught so the bag view is
        // still shown below.
        try {
            handleLuckBagTime(fudaiEntry.getSignUpEndTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The shown type differs from bigImageType above: display type "1" does not affect it,
        // only showLuckyBagType or the default 1.
        if (showLuckyBagType != -1) {
            showLuckyBag(showLuckyBagType);
        } else {
            showLuckyBag(1);
        }
    }

    // Nothing opens while an ad is playing or on large or foldable screens; a gift task is built
    // only when a gift is wanted and its id is not empty.
    public void openAnchorRoom(boolean fromLanClick, boolean wantOpenGift, String giftId) {
        if(getIsPlayAd()){
            isPlayAdClickAnchor();
            return;
        }
        if(RSScreenUtils.isLargeScreen || RSScreenUtils.isFoldableScreen){
            return;
        }
        ILRTransferFullTask task = null;
        if(wantOpenGift && !TextUtils.isEmpty(giftId)){
            task= new ILRTransferFullTask();
            task.taskType = giftId;
        }
        if(fromLanClick){
            // Coming from a lan click, the screen is turned back to portrait and the transition
            // waits 250ms for that to finish.
            isLanClick = true;
            changeOrientationToPortrait();
            // 切回竖屏后延迟250ms再过渡
            ILRTransferFullTask finalTask = task;
            // The delay is posted on the activity's own MyHandler, so it can still run after the
            // activity starts finishing; transferILR gets the task only when wantOpenGift is true,
            // otherwise null.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    transferILR(1, wantOpenGift ? finalTask : null);
                }
            }, 250);
        }else{
            transferILR(1, wantOpenGift ? task : null);
        }
    }

    @Override
    protected void openAnchorGiftDialog(String giftId) {
        // Opening a gift dialog always goes through the lan-click path, so it turns to portrait
        // and waits before the transition.
        reportILR("click_anchor_quick_send_gift", matchId, "1", "", "2");
        openAnchorRoom(true, true, giftId);
    }

}
