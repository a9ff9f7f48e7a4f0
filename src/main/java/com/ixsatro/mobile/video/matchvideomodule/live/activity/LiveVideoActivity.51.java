package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.LiveTabFragmentAdapter;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.InteractionLiveRoomComponent;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.audioPlayer.AudioViewModel;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAvailableNumsEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftUseStatusEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.MatchChatroomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftEntity;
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
import com.ixsatro.mobile.video.matchvideomodule.live.utils.GiftCheckUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LivePlayerAuthStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.MatchLiveAnchorCardView;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.simultaneous.components.LiveSimultaneousLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener,
        MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener,
        CallNet.OnAddCallListener, IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener,
        TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener,
        OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener,
        LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener,
        OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener,
        LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback,
        IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback,
        AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener,
        IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {

    private AudioViewModel audioViewModel;
    private LivePlayerAuthStateLayout mLivePlayerAuthStateLayout;
    private LiveSimultaneousLayout mLiveSimultaneousLayout;
    private MatchLiveAnchorCardView mMatchLiveAnchorCardView;
    private MatchLivePresenter matchLivePresenter;
    private boolean isExpertStudioSelected = false;
    private LiveTabFragmentAdapter pagerAdapter = null;
    public boolean hasLimitGift = false;
    private GIftAvailableNumsEntity gIftAvailableNumsEntity;
    private List<GIftUseStatusEntity> gIftUseStatusEntityList = new ArrayList<GIftUseStatusEntity>();
    protected ImageView img_lian_ji;
    private List<MessageEvent> messageEventList = new ArrayList<>();
    private boolean mIsActivityPaused = false;
    private MatchChatroomEntity.MatchChatroomBean matchChatroomBean;
    private ViewPager viewPager;

    @Override
    public void playNextAnim() {
        // In order, no gift animation plays while the expert studio tab is selected or while the
        // player is in a multi-view or red-rain/answer mode.
        if (isExpertStudioSelected) {
            return;
        }
        if (getGiraffePlayer().multiView != null && (getGiraffePlayer().multiView.isInMultDotiMode || getGiraffePlayer().multiView.isInMultiMode ||
                getGiraffePlayer().multiView.isEnterRedRainOrAnswer)) {
            return; // 多视角、红包雨或答题时不播放礼物动画
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait plays through mPVGL and hides mPGHL; landscape does the reverse. The queue
            // is only peeked here; playNextAnim on the layout consumes it.
            SendGiftEntity entity = mAnimTasks.peekFirst();
            if (entity == null) return;
            if (!GiftCheckUtils.getInstance().isVerticalSwitchGiftAndRed(matchId)) {
                return;
            }
            // A logged-in user's own received gifts skip the chat-page check. Guests and gifts for
            // others need the chat page to be showing.
            if (SSPreference.getInstance().isLogin()) {
                // 自己收到的礼物不受聊天页是否显示的限制
                if (!TextUtils.equals(entity.getTargetId(), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))) {
                    if (!isTalkFragmentShow()) {
                        return;
                    }
                }
            } else {
                if (!isTalkFragmentShow()) {
                    return;
                }
            }
            Logcat.i("---------当前状态为", isTalkFragmentShow() + "");
            // A showCallAdTime of -1 means no call ad is showing; any other value keeps the
            // portrait gift layer hidden.
            if (mPVGL != null && getChatFragment() != null && getChatFragment().isChatFragmentShow && showCallAdTime == -1) {
                mPVGL.setVisibility(View.VISIBLE);
                mPVGL.playNextAnim();
            }
            if (mPGHL != null) {
                mPGHL.setVisibility(View.GONE);
            }
        } else {
            // In landscape, gifts play only during a trial view or once the formal stream is
            // playing, and never while a box ad or other ad is shown.
            if (!isTrySee && !getGiraffePlayer().isPlayFormalUrl()) {
                return;
            }
            if (!getGiraffePlayer().isShowBoxAd() && !isPlayAd()) {
                if (getGiraffePlayer().isSwitchGiftAndRed()) {
                    if (mPGHL != null) {
                        mPGHL.setVisibility(View.VISIBLE);
                        mPGHL.playNextAnim();
                    }
                    if (mPVGL != null) {
                        mPVGL.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    // 设置显示和隐藏
    public void showPVGL(boolean isShow) {
        // Visibility is not changed while a call ad is showing (showCallAdTime != -1).
        // inPage/outPage are paired with show/hide.
        if (mPVGL != null && showCallAdTime == -1) {
            mPVGL.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if(isShow){
                mPVGL.inPage();
            } else {
                mPVGL.outPage();
            }
        }
    }

    // 刷新金额
    @Override
    public void refreshBalance() {
        super.refreshBalance();
        if (matchLivePresenter != null) {
            matchLivePresenter.loadAiDouCount();
        }
    }

    private void hideGiftLayout() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mPGHL != null) {
                mPGHL.checkIsHasSelfAnim(true);
                mPGHL.setVisibility(View.GONE);
            }
            // img_lian_ji is used without a null check, so it must be set before a landscape call.
            img_lian_ji.setVisibility(View.GONE);
        }
    }

    private InteractionLiveRoomComponent mInteractionLiveRoomComponent;

    @Override
    protected void onNetWorkChanged(Intent intent) {
        super.onNetWorkChanged(intent);
        if (mInteractionLiveRoomComponent != null) {
            mInteractionLiveRoomComponent.onReceive(LiveVideoActivity.this, intent);
        }
        // Only a visible anchor card or a showing simultaneous layout gets network changes.
        if (mMatchLiveAnchorCardView != null && mMatchLiveAnchorCardView.getVisibility() == View.VISIBLE) {
            mMatchLiveAnchorCardView.onNetWorkReceive(LiveVideoActivity.this, intent);
        }
        if (mLiveSimultaneousLayout != null && mLiveSimultaneousLayout.isShowing()) {
            mLiveSimultaneousLayout.onNetWorkChanged(intent);
        }
        // Audio for the payment-info state: mobile data plays only if the config allows auto-play
        // on mobile; Wi-Fi always plays; unknown (offline) stops and releases the audio model. In
        // both play cases, playback is skipped while paused or for shim videos.
        if (mLivePlayerAuthStateLayout != null && mLivePlayerAuthStateLayout.isShowPaymentInfo()) {
            if (SSDevice.Network.getType(LiveVideoActivity.this) == SSDevice.Network.Type.MOBILE) {
                if (!VideoPlayConfigManager.getInstance().checkCanAutoPlayByNetWorkState()) {
                    if (mLivePlayerAuthStateLayout != null) {
                        mLivePlayerAuthStateLayout.setAudioPlayStatus(false);
                    }
                } else {
                    if (!mIsActivityPaused && !isShimVideo()) {
                        if (mLivePlayerAuthStateLayout != null) {
                            mLivePlayerAuthStateLayout.setAudioPlayStatus(true);
                        }
                        playAudio();
                    }
                }
            } else if (SSDevice.Network.getType(LiveVideoActivity.this) == SSDevice.Network.Type.WIFI) {
                if (!mIsActivityPaused && !isShimVideo()) {
                    if (mLivePlayerAuthStateLayout != null) {
                        mLivePlayerAuthStateLayout.setAudioPlayStatus(true);
                    }
                    playAudio();
                }
            } else if (SSDevice.Network.getType(LiveVideoActivity.this) == SSDevice.Network.Type.UNKNOWN) {
                Logcat.e("音频逻辑", "断网了");
                if (mLivePlayerAuthStateLayout != null) {
                    mLivePlayerAuthStateLayout.setAudioPlayStatus(false);
                }
                if (audioViewModel != null) {
                    audioViewModel.release();
                }
            }
        }
    }

    /**
     * 判断目前是否停留在聊天
     */
    @Override
    public boolean isTalkFragmentShow() {
        // 聊天页面正在显示
        if (getChatFragment() != null) {
            return getChatFragment().isChatFragmentShow;
        } else {
            return false;
        }
    }

    @Override
    public void changeToChatFragment() {
        super.changeToChatFragment();
        // getLiveChatIndex is used only when the adapter has tabs; viewPager must be set by then.
        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            viewPager.setCurrentItem(pagerAdapter.getLiveChatIndex());
        }
    }

    private RelativeLayout.LayoutParams getSameTimeGamesLayoutParams(TextView sametime_prompt_tv) {
        // The right margin is 170dp minus half the text width minus 20px. Example: if 170dp is
        // 510px and the text is 100px wide, the margin is 510-50-20=440.
        int rightMargin = ScreenUtils.dip2px(this, 170) - (int) sametime_prompt_tv.getPaint().measureText(sametime_prompt_tv.getText().toString()) / 2 - 20;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sametime_prompt_tv.getLayoutParams();
        params.rightMargin = rightMargin;
        return params;
    }

    @Override
    protected void showAddCall(String teamId, String callCount) {
        if (pagerAdapter != null) {
            pagerAdapter.setCallSuccess(teamId, callCount);
        }
    }

    @Override
    public void addCallValue(int count, String type, String teamId) {
        try {
            if (isFinishing()) return;
            // The count is multiplied by callNumbs. A parse failure or any other exception is
            // caught, so no animation is shown.
            int subNum = count * Utils.parseInt(callNumbs);
            showCallAnim(teamId, String.valueOf(subNum), type, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryMatchChatroomSuccess(MatchChatroomEntity matchChatroomEntity) {
        // Integer.parseInt throws on a null or non-numeric propsCount, and nothing here catches
        // it. Only a count above 0 stores the room and posts the event.
        if (matchChatroomEntity != null && matchChatroomEntity.getResData() != null && matchChatroomEntity.getResData().prizeProcess != null
                && Integer.parseInt(matchChatroomEntity.getResData().prizeProcess.propsCount) > 0) {
            matchChatroomBean = matchChatroomEntity.getResData();
            MessageEvent messageEvent = new MessageEvent("query_match_chatroom", 0, matchChatroomBean);
            messageEventList.add(messageEvent);
            // The event is sticky, so subscribers registered later still get it. It is also kept
            // in messageEventList.
            EventBus.getDefault().postSticky(messageEvent);
            addHDTabIcon();
        }
    }

    private List<Integer> giftSorts = new ArrayList<>();
    private boolean loadGiftSort = false;

    @Override
    public void giftSortSuccess(List<Integer> retData) {
        // loadGiftSort is set before giftSort() runs, because giftSort only removes free gifts
        // once the request has returned.
        giftSorts = retData;
        loadGiftSort = true;
        if (retData != null && !CommonUtils.isListEmpty(retData)) {
            giftSort();
            // The sort callback replays the last available-count outcome against the reordered
            // list, so the result holds whichever of the two responses arrives first.
            if (availableNumsSuccess) {
                handleGiftAvailableNums();
            } else {
                handleGiftAvailableNumsError();
            }
        } else {
            // An empty or null sort result hides the gift entry in both the chat page and the
            // player. controlGiftShow below then keeps it hidden, because isGiftSortEmpty stays
            // true.
            isGiftSortEmpty = true;
            if (getChatFragment() != null) {
                getChatFragment().hideGiftEntry();
            }
            getGiraffePlayer().hideGiftEnter(isGiftSortEmpty);
        }
        controlGiftShow();
    }

    @Override
    public void giftSortError() {
        loadGiftSort = true;
        gIftUseStatusEntityList.clear();
        if (mGiftDataLists != null && mGiftDataLists.size() > 0) {
            // When the sort request fails, limited-time free gifts ("1") are removed and their use
            // statuses are cleared, the same as for an empty sort result.
            for (int i = mGiftDataLists.size() - 1; i >= 0; i--) {
                if (TextUtils.equals("1", mGiftDataLists.get(i).getLimitTimeFree())) {
                    mGiftDataLists.remove(i);
                }
            }
        }
        if (availableNumsSuccess) {
            handleGiftAvailableNums();
        } else {
            handleGiftAvailableNumsError();
        }
        controlGiftShow();
    }

    public int showCallAdTime = -1;

    public void controlGiftShow() {
        // Once isGiftSortEmpty is true, the gift entry stays hidden even if gifts exist. Only an
        // empty gift list can set the flag here; the return keeps the show branch from running.
        if (isGiftSortEmpty || CommonUtils.isListEmpty(mGiftDataLists)) {
            isGiftSortEmpty = true;
            if (getChatFragment() != null) {
                getChatFragment().hideGiftEntry();
            }
            getGiraffePlayer().hideGiftEnter(isGiftSortEmpty);
            return;
        }
        isGiftSortEmpty = false;
        if (getChatFragment() != null) {
            getChatFragment().showGiftViewGroup(true);
        }
        getGiraffePlayer().showGiftEnter();
    }

    public boolean isGiftSortEmpty = false;

    public void giftSort() {
        try {
            if (mGiftDataLists != null) {
                if (giftSorts.size() > 0) {
                    List<GIftAllEntity.RetDataBean.GiftDtoBean> temporaryGiftList = new ArrayList<>();
                    List<GIftUseStatusEntity> temporaryUseStatusList = new ArrayList<>();
                    // Each id in giftSorts picks the first gift in mGiftDataLists with the same
                    // id. Gifts whose id is not in giftSorts are dropped, and the list is rebuilt
                    // in server order. Example: sorts [3,1] and gifts with ids 1,2,3 give the
                    // order 3,1, and gift 2 is removed.
                    Logcat.e("礼物礼物礼物", "giftSorts.size()=" + giftSorts.size() + ",mGiftDataLists=" + mGiftDataLists.size());
                    for (int i = 0; i < giftSorts.size(); i++) {
                        for (int j = 0; j < mGiftDataLists.size(); j++) {
                            if (TextUtils.equals(mGiftDataLists.get(j).getId(), giftSorts.get(i).toString())) {
                                temporaryGiftList.add(mGiftDataLists.get(j));
                                break;
                            }
                        }
                    }
                    // Use-status entries are kept in giftSorts order. Unlike the gift list, every
                    // entry with a matching giftId is kept, not only the first. Entries whose gift
                    // is not in giftSorts are dropped.
                    for (int i = 0; i < giftSorts.size(); i++) {
                        if (!CommonUtils.isListEmpty(gIftUseStatusEntityList)) {
                            for (int j = 0; j < gIftUseStatusEntityList.size(); j++) {
                                if (TextUtils.equals(gIftUseStatusEntityList.get(j).giftId, giftSorts.get(i).toString())) {
                                    temporaryUseStatusList.add(gIftUseStatusEntityList.get(j));
                                }
                            }
                        }
                    }
                    // The shared list is cleared and refilled rather than replaced, so any holder
                    // of gIftUseStatusEntityList still sees the current contents.
                    gIftUseStatusEntityList.clear();
                    if (!CommonUtils.isListEmpty(temporaryUseStatusList)) {
                        gIftUseStatusEntityList.addAll(temporaryUseStatusList);
                    }
                    Logcat.e("礼物礼物礼物", "temporaryGiftList.size()=" + temporaryGiftList.size());
                    mGiftDataLists = temporaryGiftList;
                } else if (loadGiftSort) {
                    gIftUseStatusEntityList.clear();
                    //隐藏限免礼物
                    for (int i = mGiftDataLists.size() - 1; i >= 0; i--) {
                        if (TextUtils.equals("1", mGiftDataLists.get(i).getLimitTimeFree())) {
                            mGiftDataLists.remove(i);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // This starts as true, so a sort result that arrives before any count response is handled as a
    // successful count.
    private boolean availableNumsSuccess = true;

    @Override
    public void giftAvailableNumsSuccess(GIftAvailableNumsEntity gIftAvailableNumsEntity) {
        this.gIftAvailableNumsEntity = gIftAvailableNumsEntity;
        availableNumsSuccess = true;
        handleGiftAvailableNums();
    }

    @Override
    public void giftAvailableNumsError() {
        availableNumsSuccess = false;
        handleGiftAvailableNumsError();
    }

    private void handleGiftAvailableNumsError() {
        // The limit-gift animation starts only when use-status entries remain and the global
        // config gives a cool-down time.
        if (gIftUseStatusEntityList != null && gIftUseStatusEntityList.size() > 0 && SSApplication.mGlobalInfoBean != null && !StringUtils.isEmpty(SSApplication.mGlobalInfoBean.coolDownTime)) {
            hasLimitGift = true;
            MessageEvent messageEvent = new MessageEvent("limit_gift_lottie_anim", 0);
            EventBus.getDefault().post(messageEvent);
            getGiraffePlayer().setLottotateAnimView(true);
        }
    }

    @Override
    public void onMatchDetailError() {
        // The buy label is reset first. The error state is not shown while payment info is already
        // visible. mLivePlayerAuthStateLayout must be non-null here.
        setBuyStatus("立即购买", "");
        if (mLivePlayerAuthStateLayout.isShowPaymentInfo()) {
            return;
        }
        mLivePlayerAuthStateLayout.showErrorState();
    }
}
