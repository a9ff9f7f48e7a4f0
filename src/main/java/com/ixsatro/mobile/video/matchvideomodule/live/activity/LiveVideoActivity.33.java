package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.os.Bundle;
import android.text.TextUtils;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabProLayout;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.LiveTabFragmentAdapter;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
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
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.activity.GamesChatFragment;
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
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.simultaneous.components.LiveSimultaneousLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.privacychat.dialog.ApplyJoinPrivateChatDialog;
import com.ixsatro.mobile.video.privacychat.dialog.PrivacyChatConfirmDialog;
import com.ixsatro.mobile.video.privacychat.dialog.PrivacyChatShareDialog;
import com.ixsatro.mobile.video.privacychat.entity.JoinPrivacyGroupInfoEntity;
import com.ixsatro.mobile.video.privacychat.entity.PrivacyShareInfoEntity;
import com.ixsatro.mobile.video.privacychat.listener.IPrivacyChatDialogClickListener;
import com.ixsatro.mobile.video.privacychat.manager.PrivacyChatRouterManger;
import com.ixsatro.mobile.video.privacychat.view.PrivacyChatConfirmFragment;
import com.ixsatro.mobile.video.privacychat.view.PrivacyChatHomeFragment;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;

/**
 * 比赛直播界面
 */
public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener,
        IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener,
        PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener,
        IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener,
        OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener,IOnLanLineItemClickListener,
ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack,
DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback,
IOnItemClickListener, LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback,
IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface,
LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {







    /**
     * 互动直播间聊天室配置信息
     */
    public NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO;




    private ILRComponentsManager mILRTransferManager;
    private LiveChatPubPopUpWindow mLiveChatPubPopUpWindow;


    /**
     * 聊天室切换
     * type 为 1 或 2 时弹出切换提示
     */
    public void changeLiveChatRoom(int type) {
        try {
            // Switching only happens when the match's changeRoom flag is exactly "1"; otherwise
            // the current chat room is left as it is.
            if (null == matchBaseInfo || !"1".equals(matchBaseInfo.changeRoom)) {
                return;
            }
            // The selected team decides the room: home team id gives filter 1, away team id gives
            // filter 2, and no team, an empty id or an unknown id gives filter 0 (all).
            if (mSelectTeamEntity != null) {
                String teamId = mSelectTeamEntity.getTeamTeamId();//当前选中的球队Id
                String homeTeamName = matchBaseInfo.homeTeamName;
                String homeTeamId = matchBaseInfo.homeTeamId;
                String awayTeamName = matchBaseInfo.guestTeamName;
                String awayTeamId = matchBaseInfo.guestTeamId;
                if (!TextUtils.isEmpty(teamId)) {
                    if (teamId.equals(homeTeamId)) {
                        // The popup's selected item is synced first so the menu matches the room
                        // being switched to.
                        if (null != mLiveChatPubPopUpWindow) {
                            mLiveChatPubPopUpWindow.setFilterType(1);
                            mLiveChatPubPopUpWindow.changeSelectedState();
                        }
                        // The toast appears only for type 1 or 2; any other type still switches
                        // the room silently.
                        if (1 == type || 2 == type) {
                            //主队
                            String defaultHome = getString(R.string.chat_home);
                            // When the team name is empty, the default home-hall string is used in
                            // the message.
                            String name = TextUtils.isEmpty(homeTeamName) ? defaultHome : homeTeamName;
                            // With no chatroom config, an empty colour string is passed to the
                            // themed toast.
                            ToastUtil.showThemeColorToast("已为您切换至" + name + "大厅，点击手动切换", (null != chatroomInfoItemDTO ? chatroomInfoItemDTO.getStudioSlcBgColor() : ""));
                        }
                        // filterType is set before the menu click so that it already holds the new
                        // value while the room switches.
                        filterType = 1;
                        onLiveChatPubMenuClick(1);
                    } else if (teamId.equals(awayTeamId)) {
                        if (null != mLiveChatPubPopUpWindow) {
                            mLiveChatPubPopUpWindow.setFilterType(2);
                            mLiveChatPubPopUpWindow.changeSelectedState();
                        }
                        if (1 == type || 2 == type) {
                            //客队
                            String defaultAway = getString(R.string.chat_guest);
                            String name = TextUtils.isEmpty(awayTeamName) ? defaultAway : awayTeamName;
                            ToastUtil.showThemeColorToast("已为您切换至" + name + "大厅，点击手动切换", (null != chatroomInfoItemDTO ? chatroomInfoItemDTO.getStudioSlcBgColor() : ""));
                        }
                        filterType = 2;
                        onLiveChatPubMenuClick(2);
                    } else {
                        filterType = 0;
                        onLiveChatPubMenuClick(0);
                    }
                } else {
                    filterType = 0;
                    onLiveChatPubMenuClick(0);
                }
            } else {
                filterType = 0;
                onLiveChatPubMenuClick(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onLiveChatPubMenuClick(int position) {

        // The tab state is refreshed from the current pager page before the filter is applied.
        setLiveChatPubTabState(viewPager.getCurrentItem());


        // Without match info, neither the chat filter nor the statistics event runs.
        if (null != matchBaseInfo) {
            // Position 0 sends an empty team id so that all messages are shown; positions outside
            // 0 to 2 send an empty rseat and an empty team id.
            String team_id = "";
            String rseat = "";
            if (position == 0) {    //全部对话
                rseat = "all";
            } else if (position == 1) {  //主队
                rseat = "home";
                team_id = matchBaseInfo.homeTeamId;
            } else if (position == 2) {  //客队
                rseat = "guest";
                team_id = matchBaseInfo.guestTeamId;
            }
            GamesChatFragment mGamesChatFragment = getChatFragment();
            if (null != mGamesChatFragment) {
                mGamesChatFragment.onMessageDataTypeSelected(position, team_id);
            }
            // A statistics event is posted for the chat filter, carrying the seat and the match id
            // as "cont".
            String url = "&page=400&block=chat_room&act=3030&rseat=" + rseat + "&cont=" + matchId + BaseActivity.getSourceParams(LiveVideoActivity.this);
            RSDataPost.shared().addEvent(url);
        }
    }

    /*========= 个人隐私聊天室路由管理Start =============*/


    private PrivacyChatRouterManger mPrivacyChatManger;

    /**
     * 私密聊天列表页
     *
     * @param bundle
     */
    @Override
    public void routerPrivacyChatFragment(Bundle bundle) {
        // Every routing method sends users who are not logged in to login, and does nothing when
        // the router manager is missing.
        if (!LoginUtils.isLogin()) {
            gotoLogin();
        } else {
            if (null != mPrivacyChatManger) {
                // Marks the request as coming from this page and passes along the match, whether
                // the user can chat, and guid1.
                bundle.putString("fromPage", "1");
                bundle.putSerializable("match", liveUrlEntity);
                bundle.putBoolean("canSendMessage", isCanChat());
                bundle.putString("guid1", guid1);
                mPrivacyChatManger.routerPrivacyChatFragment(bundle);
            }
        }
    }

    /**
     * 邀请管理
     *
     * @param bundle
     */
    @Override
    public void routerManagePrivacyChatInviteFragment(Bundle bundle) {
        if (!LoginUtils.isLogin()) {
            gotoLogin();
        } else {
            if (null != mPrivacyChatManger) {
                bundle.putString("matchId", matchId);
                mPrivacyChatManger.routerManagePrivacyChatInviteFragment(bundle);
            }
        }
    }

    /**
     * 群成员
     *
     * @param bundle
     */
    @Override
    public void routerManagePrivacyChatMembersFragment(Bundle bundle) {
        if (!LoginUtils.isLogin()) {
            gotoLogin();
        } else {
            if (null != mPrivacyChatManger) {
                mPrivacyChatManger.routerManagePrivacyChatMembersFragment(bundle);
            }
        }
    }


    /**
     * 私密聊天创建页
     *
     * @param bundle
     */
    @Override
    public void routerCreatePrivacyChatFragment(Bundle bundle) {

        // Watching rights are checked before login, so a user without rights gets the purchase
        // message even when logged out.
        if (!mIsHasWatchingRight) {
            ToastUtil.showToast("请先购买或兑换本场比赛哦");
            return;
        }

        if (!LoginUtils.isLogin()) {
            gotoLogin();
        } else {
            if (null != mPrivacyChatManger) {
                String id = matchId;
                bundle.putString("matchId", id);
                mPrivacyChatManger.routerCreatePrivacyChatFragment(bundle);
            }
        }
    }

    /**
     * 竖屏下的私密聊天分享弹窗
     */
    private PrivacyChatShareDialog mPrivacyChatShareDialog;

    @Override
    public void routerPrivacyChatSharePage(PrivacyShareInfoEntity.ResDataDTO resDataDTO, String chatId) {
        // Portrait shows a dialog, landscape routes to a page through the manager.
        if (isPortrait()) {
            mPrivacyChatShareDialog = PrivacyChatShareDialog.showDialog(LiveVideoActivity.this, resDataDTO, chatId);
        } else {
            // Unlike the login-guarded routes, there is no null check on the manager here.
            mPrivacyChatManger.routerPrivacyChatSharePage(resDataDTO, chatId);
        }
    }

    /**
     * 竖屏下的私密聊天确认弹窗
     */
    private PrivacyChatConfirmDialog mPrivacyChatConfirmDialog;

    @Override
    public void routerPrivacyChatConfirmPage(Bundle bundle, int pageType, PrivacyChatConfirmFragment.IPrivacyChatConfirmFragmentCallback privacyChatFListen) {
        // Any confirm page that is already open is closed first, so at most one stays up; in
        // portrait this dismisses the old dialog before the field is overwritten.
        removePrivacyChatConfirmPage(null);
        if (isPortrait()) {
            mPrivacyChatConfirmDialog = PrivacyChatConfirmDialog.create(LiveVideoActivity.this, bundle, pageType, privacyChatFListen);
            if (null != mPrivacyChatConfirmDialog) {
                // The portrait confirm dialog can't be cancelled by back or by an outside touch,
                // so it only closes through its own actions or through
                // removePrivacyChatConfirmPage.
                mPrivacyChatConfirmDialog.setCancelable(false);
                mPrivacyChatConfirmDialog.setCanceledOnTouchOutside(false);
            }
        } else {
            mPrivacyChatManger.routerPrivacyChatConfirmPage(bundle, pageType, privacyChatFListen);
        }
    }


    /**
     * 竖屏下的申请加入私密群聊弹窗
     */
    private ApplyJoinPrivateChatDialog mApplyJoinPrivateChatDialog;

    @Override
    public void routerApplyJoinPrivacyChatPage(JoinPrivacyGroupInfoEntity.ResDataDTO resDataDTO, IPrivacyChatDialogClickListener mIDialogOnclickListener) {
        // 申请加入私密群聊
        removeApplyJoinPrivacyChat(null);
        if (isPortrait()) {
            mApplyJoinPrivateChatDialog = ApplyJoinPrivateChatDialog.create(LiveVideoActivity.this, resDataDTO, mIDialogOnclickListener);
        } else {
            mPrivacyChatManger.routerApplyJoinPrivacyChatPage(resDataDTO, mIDialogOnclickListener);
        }
    }

    @Override
    public void removePrivacyChatFragment(Fragment fragment) {
        if (null != mPrivacyChatManger) {
            mPrivacyChatManger.removePrivacyChatFragment(fragment);
        }
    }

    @Override
    public void removePrivacyChatMemberFragment(Fragment fragment) {
        if (null != mPrivacyChatManger) {
            mPrivacyChatManger.removePrivacyChatMemberFragment(fragment);
        }
    }

    @Override
    public void removePrivacyChatSharePage(Fragment fragment) {
        // The portrait share dialog is dismissed allowing state loss, so it can still be closed
        // after the activity state has been saved; the landscape page is removed as well in either
        // orientation.
        if (null != mPrivacyChatShareDialog) {
            mPrivacyChatShareDialog.dismissAllowingStateLoss();
        }
        mPrivacyChatManger.removePrivacyChatSharePage(fragment);
    }

    @Override
    public void removeCreatePrivacyChatFragment(Fragment fragment) {
        if (null != mPrivacyChatManger) {
            mPrivacyChatManger.removeCreatePrivacyChatFragment(fragment);
        }
    }

    @Override
    public void removeManagePrivacyChatInviteFragment(Fragment fragment) {
        if (null != mPrivacyChatManger) {
            mPrivacyChatManger.removeManagePrivacyChatInviteFragment(fragment);
        }
    }


    @Override
    public void removePrivacyChatConfirmPage(Fragment fragment) {
        // Removal follows the current orientation, so a dialog opened in portrait is only
        // dismissed while the screen is still portrait.
        if (isPortrait()) {
            if (null != mPrivacyChatConfirmDialog) {
                mPrivacyChatConfirmDialog.dismiss();
            }
        } else {
            if (null != mPrivacyChatManger) {
                mPrivacyChatManger.removePrivacyChatConfirmPage(fragment);
            }
        }
    }

    @Override
    public void removeApplyJoinPrivacyChat(Fragment fragment) {
        if (isPortrait()) {
            if (null != mApplyJoinPrivateChatDialog) {
                mApplyJoinPrivateChatDialog.dismiss();
            }
        } else {
            if (null != mPrivacyChatManger) {
                mPrivacyChatManger.removeApplyJoinPrivacyChat(fragment);
            }
        }
    }


    /**
     * 当前私密聊天的 chatId
     */
    @Override
    public String getCurrentPrivacyChatId() {
        return mPrivacyChatManger.getCurrentPrivacyChatId();
    }

    /**
     * 更新私密聊天 tab 的新消息红点
     */
    @Override
    public void onPrivacyChatNewMsgChanged(boolean isFlag) {
        // Nothing is updated unless the pager, indicator and adapter exist and public chat
        // filtering is supported.
        if (null != viewPager && null != mIndicator && null != pagerAdapter && isSupportPubFilter()) {
            try {
                int currentChatItem = viewPager.getCurrentItem();
                int privacyChatIndex = pagerAdapter.getPrivacyChatIndex();
                // The red dot never shows on the tab the user is already viewing; it is cleared
                // there whatever isFlag says.
                if (currentChatItem == privacyChatIndex) {
                    mIndicator.showOrHideMsgNew(pagerAdapter.getPrivacyChatIndex(), false);
                } else {
                    mIndicator.showOrHideMsgNew(pagerAdapter.getPrivacyChatIndex(), isFlag);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showPrivacyChatFragment() {
        if (mPrivacyChatManger != null) {
            mPrivacyChatManger.showPrivacyChatFragment();
        }
    }


    /*========= 个人隐私聊天室路由管理End =============*/



    @Override
    public void onMultiModeMenuCloseClick(int multiModeMenuType, Bundle params) {
        super.onMultiModeMenuCloseClick(multiModeMenuType, params);
        // Starts at -1 so that a null params bundle can never match the source check below.
        int privacyChatFrom = -1;
        if (params != null) {
            // Bundle.getInt returns 0 when the key is absent, so a missing "from_source" also
            // fails the check.
            privacyChatFrom = params.getInt("from_source");
        }
        // 从多模式私密聊天进入时，横屏下回到私密聊天
        if (multiModeMenuType == 273 && privacyChatFrom == 275) {
            if (mPrivacyChatManger != null && mPrivacyChatManger.isPrivacyChatShowing() && !isPortrait()) {
                getGiraffePlayer().enterMultiModePrivacyChat();
                return;
            }
        }
        getGiraffePlayer().hideAllMultiModeMenu(false);
    }


    @Override
    public void onAllStackRemovedEmpty() {
        if (pagerAdapter != null) {
            PrivacyChatHomeFragment privacyChatHomeFragment = pagerAdapter.getPrivacyChatHomeFragment();
            if (privacyChatHomeFragment != null) {
                privacyChatHomeFragment.onResumeOuter();
            }
        }
    }

    private LiveTabFragmentAdapter pagerAdapter = null;

    private SlidingTabProLayout mIndicator;
    private ViewPager viewPager;


    @Override
    public void onClarifyQuestionClick(String urlFilter, int position) {
        // The help click is recorded as a different page depending on whether casting is active.
        if (isDlna) {
            RSDataPost.shared().addEvent("&page=castplay_clarity&block=list_l&rseat=help&act=3030&cont=" + matchId);
        } else {
            RSDataPost.shared().addEvent("&page=play_clarity&block=list&rseat=help&act=3030&cont=" + matchId);
        }
        jumpToFilterH5Inner(urlFilter);
    }

    @Override
    protected void onClarifyQuestionSelect(String urlFilter, int position) {
        super.onClarifyQuestionSelect(urlFilter, position);
        // A selection made through the base class is handled the same way as a direct click: an
        // event is logged, then the filter help page opens.
        onClarifyQuestionClick(urlFilter, position);
    }


    /**
     * 切换到互动直播间全屏模式时按当前状态调整清晰度
     */
    @Override
    public void changeRateToILRFullScreenMode() {
        super.changeRateToILRFullScreenMode();

        // The quality rate is chosen from the interactive room's current state after the base
        // class has switched modes.
        changeRateOnILRModeChanged(mILRTransferManager.getILRState());
    }


    /*=================== 多视角 =========-Start-===================*/
    /**
     * 多视角布局显示时拦截视频恢复
     *
     * @return
     */
    @Override
    public boolean interceptVideoResume() {
        // Video resume is blocked only while the simultaneous view exists and is showing.
        return (mLiveSimultaneousLayout != null && mLiveSimultaneousLayout.isShowing());
    }


    private LiveSimultaneousLayout mLiveSimultaneousLayout;




}
