package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.anchorlivemodule.module.InteractionCardInfo;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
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
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.expert.ExpertStudioSession;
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
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.LiveLoadGuideManager;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveExpandPresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.paymodule.PayBizUtils;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.ViewParentSwitcher;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;
import java.util.ArrayList;
import java.util.List;

public class LiveVideoActivity extends BaseLiveVideoActivity
        implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener,
        MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback,
        IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener,
        PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener,
        IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener,
        MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener, MatchLiveAnchorListView,
        IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener,
        LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack,
        DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener,
        IILRTransferLifeStateObserver, IILRInteractiveCallback,
        IOnItemClickListener, LuckyBagComponent.ILuckyBagListener,
        IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback,
        GetM3u8UrlCallback, IPopupTouchCallback,
        ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface,
        SameTermMatchManager.SameTermMatchInterface,
        LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener,
        EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {

    // 礼物列表是否为空
    public boolean isGiftSortEmpty = false;
    // 是否选中专家直播间
    private boolean isExpertStudioSelected = false;
    private MatchLivePresenter matchLivePresenter;
    private final MyHandler handler = new MyHandler(this);
    private ViewParentSwitcher mNewInteractionLayoutParentSwitcher;

    /**
     * 处理解说、礼物、红点、新的互动样式自动隐藏互斥展示
     *
     * @param itemId         互动id
     */
    @Override
    public void onNewInteractionEventChanged(String itemId, LiveMessageEntity liveMessageEntity) {
        super.onNewInteractionEventChanged(itemId, liveMessageEntity);
        //专家模式 拦截不让弹出
        if (isExpertStudioSelected || ExpertStudioSession.getInstance().isExpertMode()) {
            return;
        }
        //广告播放时不弹互动
        if (getGiraffePlayer() != null && isPlayAd()) {
            return;
        }

        if (!RSScreenUtils.isLargeScreen && getLiveInteractionLayout() != null) {
            //没有卡片列表也没有底图时直接隐藏
            if (liveMessageEntity == null || (CommonUtils.isListEmpty(liveMessageEntity.getCardList()) && StringUtils.isEmpty(liveMessageEntity.getActivityBottomPic()))) {
                // Message 4097 is the hide signal for the new interaction layout; every early exit
                // in the portrait path sends it so a previously shown card does not linger.
                handler.sendEmptyMessage(4097);
                return;
            }


            //一、界面状态变化逻辑处理
            //1.需要处理过滤本队/客队的数据
            List<InteractionCardInfo> infoList = filterInteractionCard(liveMessageEntity.getCardList(), true);
            // The activity link counts as usable when it is empty or resolves in the router
            // registry; an empty link still passes here, so an entity with only a bottom picture
            // reaches the display path.
            boolean isUriJump = (StringUtils.isEmpty(liveMessageEntity.getActivityJumpUri())
                    || AppUtils.isUriInRouterRegistry(liveMessageEntity.getActivityJumpUri()));

            //2.字段匹配不上，直接隐藏
            if(CommonUtils.isListEmpty(infoList) && !isUriJump){
                handler.sendEmptyMessage(4097);
                return;
            }

            //3.卡片全部被过滤且没有活动跳转，不显示新的互动样式
            if(CommonUtils.isListEmpty(infoList) && CommonUtils.isListNotEmpty(liveMessageEntity.getCardList())
                    && StringUtils.isEmpty(liveMessageEntity.getActivityJumpUri())){
                handler.sendEmptyMessage(4097);
                return;
            }


            if (getChatFragment() != null) {
                if (!getChatFragment().isVisible) {
                    showNewInteractionLayout(false);
                }
            }


            //锁屏时先解锁
            if (getGiraffePlayer().isLock()) {
                getGiraffePlayer().unlockScreen();
            }

            // Message 7 is the hide signal used by the other interaction layout; sending it before
            // showing the new one keeps the two from being visible together.
            handler.sendEmptyMessage(7);

            //每次更新卡片进来时候，移除消失延时
            handler.removeMessages(4097);

            getNewLiveInteractionLayout().setNewData(itemId, liveMessageEntity.getActivityBottomPic(), liveMessageEntity.getActivityJumpUri(), infoList, liveMessageEntity.getType(),
                    getGiraffePlayer().isLiveBoxShow() && !isPortrait());
            getNewLiveInteractionLayout().setActivityDisplayTime(liveMessageEntity.getActivityDisplayTime());

            if (getChatFragment() != null && getLiveInteractionLayout().isShow()) {
                getChatFragment().setMessageListMarginBottom(ScreenUtils.dip2px(this, 30));
            }

            //非竖屏时切换父布局
            if (!isPortrait()) {
                if (mNewInteractionLayoutParentSwitcher != null) {
                    mNewInteractionLayoutParentSwitcher.switchParent(1);
                }
            }

            //展示时间到后隐藏
            handler.sendEmptyMessageDelayed(4097, liveMessageEntity.getActivityDisplayTime() * 1000L);
            //二、数据上报埋点

            //上报曝光：
            if (LiveLoadGuideManager.getInstance().isLoadGuideActivity(itemId)) {
                //引导页不上报点击，只是上报曝光
                String params = "&page=pt_sportsliveroom_" + matchId + "&act=2011"
                        + "&block=XYTY1140"
                        + "&rseat=" + "pic"
                        + "&cont=" + itemId + BaseActivity.getSourceParams(LiveVideoActivity.this);
                RSDataPost.shared().addEvent(params);
            } else {
                String params = "&page=pt_sportsliveroom_" + matchId + "&act=2011"
                        + "&block=XYTY1140"
                        + "&rseat=" + ""
                        + "&cont=" + itemId + "_" + BaseActivity.getSourceParams(LiveVideoActivity.this);
                RSDataPost.shared().addEvent(params);

                // Card positions in the exposure events start at 1, matching the click events
                // which report position + 1 from the zero-based adapter index.
                if (!CommonUtils.isListEmpty(infoList)) {
                    int position = 1;
                    for (InteractionCardInfo info : infoList) {
                        String childParams = "&page=pt_sportsliveroom_" + matchId + "&act=2012"
                                + "&block=XYTY1140"
                                + "&rseat=" + position
                                + "&cont=" + itemId + "_" + info.getCardId() + BaseActivity.getSourceParams(LiveVideoActivity.this);
                        RSDataPost.shared().addEvent(childParams);
                        position++;
                    }
                }

                if (getNewLiveInteractionLayout().isHasBgImg()) {
                    String params2 = "&page=pt_sportsliveroom_" + matchId + "&act=2012"
                            + "&block=XYTY1140"
                            + "&rseat=" + "pic"
                            + "&cont=" + itemId + "_" + BaseActivity.getSourceParams(LiveVideoActivity.this);
                    RSDataPost.shared().addEvent(params2);
                }
            }


        }
    }

    // These hide helpers act only in landscape; in portrait the layouts keep their visibility.
    public void hideInteractionLayoutExclusion() {
        if (getLiveInteractionLayout() != null) {
            if (!isPortrait()) {
                getLiveInteractionLayout().setVisibility(View.GONE);
            }
        }
    }

    public void hideNewInteractionLayoutExclusion() {
        if (getNewLiveInteractionLayout() != null) {
            if (!isPortrait()) {
                getNewLiveInteractionLayout().setVisibility(View.GONE);
            }
        }
    }

    public void reShowInteractionLayoutExclusion() {
        if (getLiveInteractionLayout() != null) {
            // Visibility is restored only for a layout whose own state still says it is showing,
            // so a layout closed meanwhile is not brought back.
            if (getLiveInteractionLayout().isShow()) {
                getLiveInteractionLayout().setVisibility(View.VISIBLE);
            }
        }
    }

    public void reShowNewInteractionLayoutExclusion() {
        if (getNewLiveInteractionLayout() != null) {
            if (getNewLiveInteractionLayout().isShow()) {
                getNewLiveInteractionLayout().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 根据队伍过滤互动卡片
     *
     * @param interactionCardInfos 互动卡片列表
     * @param isPortraitNew        是否是竖屏新互动
     */
    private List<InteractionCardInfo> filterInteractionCard(List<InteractionCardInfo> interactionCardInfos, boolean isPortraitNew) {
        // 1.过滤本队/客队的数据，如果uri不会跳转，则过滤掉
        if (CommonUtils.isListEmpty(interactionCardInfos)) {
            return interactionCardInfos;
        }
        String teamId = null;
        SelectTeamEntity mSelectTeamEntity = getSelectTeam();
        if (mSelectTeamEntity != null) {
            teamId = mSelectTeamEntity.getTeamTeamId();
        }
        // Without a selected team, camp filtering is skipped entirely and cards lacking display
        // info are kept; the display-info check applies only when a team is chosen.
        if (!StringUtils.isEmpty(teamId)) {
            List<InteractionCardInfo> infoList = new ArrayList<>();
            for (InteractionCardInfo cardInfo : interactionCardInfos) {
                if (!StringUtils.isEmpty(cardInfo.getCamp())) {
                    //过滤本队、客队数据，没有展示信息也过滤掉
                    if (TextUtils.equals(cardInfo.getCamp(), teamId) || "all".equalsIgnoreCase(cardInfo.getCamp())) {
                        if (cardInfo.getDisplayInfo() != null) {
                            infoList.add(cardInfo);
                        }
                    }
                } else {
                    if (cardInfo.getDisplayInfo() != null) {
                        infoList.add(cardInfo);
                    }
                }
            }
            interactionCardInfos = infoList;
        }
        // Only the portrait new-layout path applies the router filter; other callers get just the
        // team filtering.
        if (!isPortraitNew) {
            return interactionCardInfos;
        }
        //2.竖屏新互动布局，过滤点击事件不能响应的数据
        List<InteractionCardInfo> infoList = new ArrayList<>();
        for (InteractionCardInfo cardInfo : interactionCardInfos) {
            // Cards with no interactive link are kept as display-only; cards whose link the router
            // cannot handle are dropped so a tap never leads nowhere.
            if (StringUtils.isEmpty(cardInfo.getInteractiveUri()) || AppUtils.isUriInRouterRegistry(cardInfo.getInteractiveUri())) {
                infoList.add(cardInfo);
            }
        }
        return infoList;
    }

    /**
     * 横竖屏点击关闭按钮回调
     */
    @Override
    public void onLiveInteractionCloseClick(int messageType, String itemId) {
        String params = "&page=pt_sportsliveroom_" + matchId + "&act=3030"
                + "&block=XYTY1140"
                + "&rseat=" + "off"
                + "&cont=" + itemId + "_" + BaseActivity.getSourceParams(LiveVideoActivity.this);
        RSDataPost.shared().addEvent(params);

        if (handler != null) {
            // A close on the new layout sends its own hide message 4097; any other type sends 7
            // for the other layout.
            if (messageType == 5300) {
                handler.sendEmptyMessage(4097);
            } else {
                handler.sendEmptyMessage(7);
            }
        }
    }

    // Login is only demanded when a link exists and the user is logged out; the marker substrings
    // are matched anywhere in the raw string, so an encoded link may not match them.
    private boolean isUriNeedLogin(String interactiveUri) {
        if (!StringUtils.isEmpty(interactiveUri) && !LoginUtils.isLogin()) {
            //先解析出来是否需要登录，需要登录则登录
            if (interactiveUri.contains("need_login=1")
                    || interactiveUri.contains("func_name=send_message")
                    || interactiveUri.contains("func_name=send_gift")
                    || interactiveUri.contains("func_name=show_gift")
                    || interactiveUri.contains("func_name=send_emoji")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 互动Uri需要登录时（发言、发礼物、表情等）移除隐藏消息并弹出登录
     */
    private boolean isLiveInteractionUriNeedLogin(String interactiveUri, int messageType) {
        if (isUriNeedLogin(interactiveUri)) {
            // Type 5300 is the new layout, hidden by 4097; others are hidden by 7. Removing the
            // pending hide keeps the card on screen while the login page is open.
            if (messageType == 5300) {
                handler.removeMessages(4097);
            } else {
                handler.removeMessages(7);
            }
            gotoLogin();
            return true;
        }
        return false;
    }

    /**
     * 横竖屏点击回调
     *
     * @param messageType (5300表示新互动)
     */
    @Override
    public void onLiveInteractionItemClick(String itemID, int position, Object object, int messageType, int type) {
        if (messageType == 5300) {

            String uri;
            if (object instanceof InteractionCardInfo) {
                InteractionCardInfo info = (InteractionCardInfo) object;
                // A card click is acted on only when the card has a link and play info carries a
                // chart id; otherwise no routing or click event happens, but the layout is still
                // hidden below.
                if (!StringUtils.isEmpty(info.getInteractiveUri()) && playInfo != null && !StringUtils.isEmpty(playInfo.chartId)) {
                    uri = info.getInteractiveUri();
                    if (isLiveInteractionUriNeedLogin(uri, messageType)) {
                        return;
                    }

                    handler.removeMessages(4097);
                    //卡片数据上报
                    MatchLiveExpandPresenter matchLiveExpandPresenter = matchLivePresenter.getMatchLiveExpandPresenter();
                    if (matchLiveExpandPresenter != null) {
                        matchLiveExpandPresenter.liveInteractionReport(matchId, itemID, String.valueOf(info.getCardId()));
                    }

                    //清晰度隐藏
                    dismissClarityDialog();
                    doWithInteractionRouter(uri);

                    String params = "&page=pt_sportsliveroom_" + matchId + "&act=3030"
                            + "&block=XYTY1140"
                            + "&rseat=" + (position + 1)
                            + "&cont=" + itemID + "_" + info.getCardId() + BaseActivity.getSourceParams(LiveVideoActivity.this);
                    RSDataPost.shared().addEvent(params);
                }

            } else if (object instanceof String) {
                uri = (String) object;//广告图
                if (isLiveInteractionUriNeedLogin(uri, messageType)) {
                    return;
                }

                handler.removeMessages(4097);
                dismissClarityDialog();
                doWithInteractionRouter(uri);

                String params = "&page=pt_sportsliveroom_" + matchId + "&act=3030"
                        + "&block=XYTY1140"
                        + "&rseat=" + "pic"
                        + "&cont=" + itemID + "_" + BaseActivity.getSourceParams(LiveVideoActivity.this);
                RSDataPost.shared().addEvent(params);
            }
            // Whatever branch ran, the new layout is hidden after a click, including after a
            // routed action; only the login exit returns before this.
            handler.sendEmptyMessage(4097);

        } else {
            //========横屏事件=======
            if (object instanceof InteractionCardInfo) {
                // The guide item is handled before the cast to card info and only asks for login,
                // posting a picture click and hiding the layout; it never routes.
                if (LiveLoadGuideManager.getInstance().isLoadGuideActivity(itemID)) {
                    if (!LoginUtils.isLogin()) {
                        gotoLogin();
                    }
                    String params = "&page=pt_sportsliveroom_" + matchId + "&act=3030"
                            + "&block=XYTY1140"
                            + "&rseat=" + "pic"
                            + "&cont=" + itemID + BaseActivity.getSourceParams(LiveVideoActivity.this);
                    RSDataPost.shared().addEvent(params);
                    handler.sendEmptyMessage(7);
                    return;
                }

                InteractionCardInfo info = (InteractionCardInfo) object;
                if (!StringUtils.isEmpty(info.getInteractiveUri()) && playInfo != null && !StringUtils.isEmpty(playInfo.chartId)) {
                    String uri = info.getInteractiveUri();
                    if (isLiveInteractionUriNeedLogin(uri, messageType)) {
                        return;
                    }
                    handler.removeMessages(7);
                    //卡片数据上报
                    MatchLiveExpandPresenter matchLiveExpandPresenter = matchLivePresenter.getMatchLiveExpandPresenter();
                    // Type 2024 skips the server-side card report while still posting the click
                    // event below.
                    if (matchLiveExpandPresenter != null && messageType != 2024) {
                        matchLiveExpandPresenter.liveInteractionReport(matchId, itemID, String.valueOf(info.getCardId()));
                    }

                    //点击后先关闭清晰度弹层
                    dismissClarityDialog();
                    doWithInteractionRouter(uri);

                    String params = "&page=pt_sportsliveroom_" + matchId + "&act=3030"
                            + "&block=XYTY1140"
                            + "&rseat=" + (position + 1)
                            + "&cont=" + itemID + "_" + info.getCardId() + BaseActivity.getSourceParams(LiveVideoActivity.this);
                    RSDataPost.shared().addEvent(params);
                }
            }
            handler.sendEmptyMessage(7);
        }
    }

    private void doWithInteractionRouter(String uri) {
        if (StringUtils.isEmpty(uri)) {
            return;
        }
        // 未编码时先解码再解析
        Uri uri2 = Uri.parse(!StringUtils.isUriEncoded(uri) ? Uri.decode(uri) : uri);
        String uri_func_type = uri2.getQueryParameter("func_name");
        String backChat = uri2.getQueryParameter("back_chat");

        //1.购买
        if (TextUtils.equals("buy", uri_func_type)) {
            String vid = uri2.getQueryParameter("vid");
            // Buy, reauth and refresh act only when the link has no vid or its vid equals the
            // current match id, so a card for another match does nothing here.
            if (vid == null || TextUtils.equals(matchId, vid)) {
                PayBizUtils.pay(LiveVideoActivity.this, uri, this);
            }

         //2.重新鉴权
        } else if (TextUtils.equals("reauth", uri_func_type)) {
            String vid = uri2.getQueryParameter("vid");
            if (vid == null || TextUtils.equals(matchId, vid)) {
                uriToRefreshAuth();
            }

        //3.页面刷新
        } else if (TextUtils.equals("refresh", uri_func_type)) {
            String vidF = uri2.getQueryParameter("vid");
            if (vidF == null || TextUtils.equals(matchId, vidF)) {
                uriToRefreshPage();
            }

        //4.toast吐司
        } else if (TextUtils.equals("toast", uri_func_type)) {
            String text = uri2.getQueryParameter("text");
            if (StringUtils.isNotEmpty(text)) {
                ToastUtil.showShortToast(text);
            }

        //5.聊天发言
        } else if (TextUtils.equals("send_message", uri_func_type)) {
            String sendMsg = uri2.getQueryParameter("content");
            int sendMsgTag;
            String strFold = uri2.getQueryParameter("fold");
            // Fold maps to a message tag: missing gives 2020, "1" gives 5098, any other value
            // gives 5097.
            if (StringUtils.isEmpty(strFold)) {
                sendMsgTag = 2020;
            } else if (TextUtils.equals("1", strFold)) {
                sendMsgTag = 5098;
            } else {
                sendMsgTag = 5097;
            }
            // An empty content parameter sends nothing and leaves the web dialog open.
            if (!StringUtils.isEmpty(sendMsg)) {
                sendMessage(sendMsg, sendMsgTag, 0);

                dismissWebDialog();
            }

        //6.赠送礼物
        } else if (TextUtils.equals(uri_func_type, "send_gift")) {
            sendSystemGift(uri2);
            dismissWebDialog();

            //7.展示礼物
        } else if (TextUtils.equals(uri_func_type, "show_gift")) {
            // With an empty gift list the user gets a toast and no panel; a back_chat value takes
            // priority over the orientation-specific display below.
            if (isGiftSortEmpty) {
                ToastUtil.showToast("本场暂不支持发礼物");
                return;
            }
            if (!TextUtils.isEmpty(backChat)) {
                showGiftWithBackChat(backChat);
                return;
            }
            if (isLandscape) {
                if (getChatFragment() != null) {
                    getChatFragment().showGiftDialog();
                }
                dismissWebDialog();
            } else {
                // In portrait the gift panel opens only when the chat fragment is showing, and the
                // web dialog stays open otherwise.
                if (isTalkFragmentShow()) {
                    getChatFragment().showGiftDialog();
                    dismissWebDialog();
                }
            }
        //8.聊天表情
        } else if (TextUtils.equals(uri_func_type, "send_emoji")) {
            sendEmoticonByUri(uri);

        //9.展示主播
        } else if (TextUtils.equals(uri_func_type, "show_anchor")
                || uri.contains("page_key=show_anchor")) {
            anchorHeaderClick(3);

        //10.默认已知的H5接入
        } else {
            // Any function name not listed above, including none, falls through to the H5 handler
            // with the raw link.
            jumpToFilterH5Inner(uri);
        }
    }

    private void uriToRefreshPage() {
        // The page reloads on both success and failure of the user info request; the result is not
        // used, and the activity check prevents refreshing after it is gone.
        LoginUtils.userInfoAsync(LiveVideoActivity.this, new HttpUtils.RequestCallBack<UserEntity>() {
            @Override
            public void onSuccess(UserEntity result) {
                if (CommonUtils.isActivityValid(LiveVideoActivity.this)) {
                    refreshLive();
                }
            }

            @Override
            public void onFailure(String error) {
                if (CommonUtils.isActivityValid(LiveVideoActivity.this)) {
                    refreshLive();
                }
            }

            @Override
            public Class getClassType() {
                return UserEntity.class;
            }
        });
    }
}
