package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.anchorlivemodule.module.InteractionCardInfo;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.InteractionLiveRoomComponent;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.liveInteraction.WebViewBottomSheetDialog;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.activity.GamesChatFragment;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.entity.BarrageConfigEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.NoLoginH5Action;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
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
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.simultaneous.components.LiveSimultaneousLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ViewParentSwitcher;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;
import java.util.List;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack,GamesLiveOutsFragment.GotoActionListener,
        MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener , IActivityLuckDrawListener,
        PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener,
        OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener,
         PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener,
        LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback,
        ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface,
        SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener,
        EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {
    public NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO;
    private ViewParentSwitcher mInteractionLayoutParentSwitcher;
    private InteractionLiveRoomComponent mInteractionLiveRoomComponent;
    public String mJumpUrlAfterDialogError;
    private LiveSimultaneousLayout mLiveSimultaneousLayout;
    private int mPlayerDistanceToScreenBottom;
    private boolean hasShowWebViewDialog = false;
    private String mJumpUrlAfterBackground;
    private boolean isExpertStudioSelected = false;
    private NoLoginH5Action mNoLoginH5Action;
    private final MyHandler handler = new MyHandler(this);

    @Override
    public void onBarrageSettingChanged(int testType, BarrageConfigEntity configEntity, boolean isCalledWhenFragmentHide) {
        if (configEntity != null && mDanmakuView != null && mDanmuController != null){
            setDanmuSizeByConfig(configEntity);
            setDanmuStyleByConfig(configEntity);
        }
    }

    private void setDanmuStyleByConfig(BarrageConfigEntity configEntity) {
        if (mDanmakuView != null  && mDanmuController != null && configEntity != null){
            // The view is hidden and cleared before the new size and line limit are applied, then
            // shown again, so danmaku already on screen are dropped and not drawn in the old
            // style.
            mDanmakuView.hide();
            mDanmuController.setTextSize(configEntity.getBarrageSize());
            // Barrage alpha comes as a percentage and is scaled to 0..1; for example 80 becomes
            // 0.8f.
            mDanmakuView.setAlpha(configEntity.getBarrageAlpha() / 100.0f);
            mDanmakuView.clearDanmakusOnScreen();
            mDanmakuView.clear();
            // Areas 1 and 2 are the half-height layouts from setDanmuSizeByConfig and allow 6
            // lines; any other area value gets the full height and 12 lines.
            if (configEntity.getBarrageArea() == 1 || configEntity.getBarrageArea() == 2) {
                mDanmuController.setMaximumLines(6);
            }else {
                mDanmuController.setMaximumLines(12);
            }
            mDanmakuView.show();
        }
    }

    private void setDanmuSizeByConfig(BarrageConfigEntity configEntity) {
        // The layout params are cast to FrameLayout.LayoutParams, so the parent is checked to be a
        // FrameLayout first.
        if (mDanmakuView != null && mDanmakuView.getParent() instanceof FrameLayout && configEntity != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mDanmakuView.getLayoutParams();
            if (configEntity.getBarrageArea() == 1) {
                layoutParams.height = configEntity.getBarrageHalfHeight();
                layoutParams.gravity = Gravity.TOP;
                mDanmakuView.setOnDanmakuClickListener(null, 0, 0);
            }else if (configEntity.getBarrageArea() == 2){
                layoutParams.height = configEntity.getBarrageHalfHeight();
                layoutParams.gravity = Gravity.BOTTOM;
                // For the bottom half, the click listener is given the half height as its third
                // argument, while the top-half and full-height layouts pass 0.
                mDanmakuView.setOnDanmakuClickListener(null, 0, configEntity.getBarrageHalfHeight());
            }else {
                layoutParams.height = configEntity.getBarrageFullHeight();
                layoutParams.gravity = Gravity.TOP;
                mDanmakuView.setOnDanmakuClickListener(null, 0, 0);
            }
            mDanmakuView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected boolean mobileNetStateInterrupter() {
        // The mobile-network interrupter is active only while retData is still null.
        return retData == null;
    }

    @Override
    public void jumToLiveH5ByIm(LiveMessageEntity messageEntity) {
        super.jumToLiveH5ByIm(messageEntity);
        // IM-driven H5 jumps are skipped in the expert studio and while the simultaneous layout is
        // showing.
        if(!isExpertStudioSelected && !ExpertStudioSession.getInstance().isExpertMode()){
            if (mLiveSimultaneousLayout != null && mLiveSimultaneousLayout.isShowing()) {
                return;
            }
            // random delay of 0..1900 ms in steps of 100
            int b = (int) (Math.random() * 20 ) * 100;
            if (CommonUtils.isActivityValid(this) && messageEntity != null && !isPlayAd()) {
                // The posted task re-checks activity validity because the activity may be
                // finishing or destroyed by the time the delay runs.
                handler.postDelayed(() -> {
                    if (CommonUtils.isActivityValid(LiveVideoActivity.this)) {
                        if (getGiraffePlayer().isLock()) {
                            getGiraffePlayer().unlockScreen();
                        }
                        dismissClarityDialog();
                        doWithInteractionRouter(messageEntity.getH5_uri());
                    }
                }, b);
            }
        }
    }

    @Override
    public boolean jumpToFilterH5(String rawUrl, String rawTitle) {
        Logcat.e("LiveVideoActivity", "jumpToFilterH5: " + rawUrl);

        // The login path runs when NoLoginH5Action asks for it, and the URL is still routed right
        // after it either way; the method always returns true.
        if (NoLoginH5Action.isNeedRetainAction(rawUrl, rawTitle, !isPortrait())) {
            mNoLoginH5Action = new NoLoginH5Action(rawTitle);
            doWithLanH5ToLogin();
        }

        doWithInteractionRouter(rawUrl);
        return true;
    }

    private void jumpToFilterH5Inner(String rawUrl) {
        if (StringUtils.isEmpty(rawUrl)) {
            return;
        }

        // A jump requested while the app is in the background is kept in mJumpUrlAfterBackground
        // instead of being opened; only the latest such URL is kept.
        if (!SSApplication.getInstance().isAppForeground()) {
            mJumpUrlAfterBackground = rawUrl;
            return;
        }

        // While the input dialog is being hidden, the same URL is retried after 200 ms; the retry
        // passes through every check again, including the foreground check.
        if (toHideInputDialog()) {
            String furiStr = rawUrl;
            // 走延迟再执行逻辑
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    jumpToFilterH5Inner(furiStr);
                }
            }, 200);
            return;
        }

        // For a logged-in user the login requirement is switched off in the URL, so the web view
        // checks further down do not send the user to login again.
        if (LoginUtils.isLogin()) {
            rawUrl = rawUrl.replace("need_login=1", "need_login=0");
        }
        Logcat.d("ZONE", "加载H5路径 after22 rawUrl =" + rawUrl);
        // The order of these substring checks matters: "page_key=h5_pop" must be tested before
        // "page_key=h5", because any URL containing the first also contains the second.
        if (rawUrl.contains("page_key=h5_pop")) {
            if (!isPortrait()) {
                // In landscape while an ad is playing, the URL is dropped and no fallback is
                // tried.
                if (!isPlayAd()){
                    getGiraffePlayer().enterMultiModeH5(rawUrl);
                }
            } else {
                jumpToWebViewInner(rawUrl, -1);
            }
        } else if (rawUrl.contains("func_name=send_emoji")) {
            sendEmoticonByUri(rawUrl);
        } else if (rawUrl.contains("page_key=h5")) {
            if (rawUrl.contains("jump_action=h5_pop")) {
                // Landscape is first turned to portrait, and the same URL is retried after 200 ms
                // so the retry sees isPortrait() as true and opens the portrait dialog.
                if (rawUrl.contains("need_portrait=1") && !isPortrait()) {
                    changeOrientationToPortrait();
                    String furiStr = rawUrl;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            jumpToFilterH5Inner(furiStr);
                        }
                    }, 200);

                } else {
                    if (!isPortrait()) {
                        if (!isPlayAd()){
                            getGiraffePlayer().enterMultiModeH5(rawUrl);
                        }
                    }else {
                        // The URL is kept in mJumpUrlAfterDialogError before the dialog opens, so
                        // it remains available if that dialog reports an error.
                        mJumpUrlAfterDialogError = rawUrl;
                        // A "pop_style=middle" URL passes -1 as the dialog height in place of the
                        // player-to-bottom distance used by the one-argument overload.
                        if (rawUrl.contains("pop_style=middle")) {
                            jumpToWebViewInner(rawUrl, -1);
                        } else {
                            jumpToWebViewInner(rawUrl);
                        }
                    }
                }
            } else {
                jumpByDefRouter(rawUrl);
            }
        } else {
            jumpByDefRouter(rawUrl);
        }
    }

    private void jumpByDefRouter(String rawUrl) {
        // Message 3 is removed only while an ad is playing and the target is not a login page; a
        // login jump leaves it queued.
        if (isPlayAd() && (TextUtils.isEmpty(rawUrl) || !rawUrl.contains("page_key=login"))) {
            //是登录则不采用 pause
            handler.removeMessages(3);
        }
        getGiraffePlayer().hideAllMultiModeMenu();
        RSRouter.shared().jumpToWithUri(this, rawUrl);
    }

    private void jumpToWebViewInner(String url){
        jumpToWebViewInner(url, mPlayerDistanceToScreenBottom);
    }

    private void jumpToWebViewInner(String url, int dialogHeight) {
        // A URL that needs login or is a login page only opens login while logged out; it does not
        // reach the cashier dismissal or the web view.
        if (url != null && (url.contains("need_login=1") || url.contains("page_key=login")) && !LoginUtils.isLogin()) {
            gotoLogin();
            return;
        }
        if (cashierPubPopUpWindow != null && cashierPubPopUpWindow.isShowing()) cashierPubPopUpWindow.dismiss();
        if (isPortrait()) {
            jumpToPortraitWebView(url, dialogHeight);
        } else {
            hideInputDialog();
            getGiraffePlayer().enterMultiModeH5(url);
        }
    }

    public String getThemeColor(){
        try {
            // If the chatroom config has no subject color, a fixed default color is returned; the
            // catch returns the same default.
            return chatroomInfoItemDTO != null && !TextUtils.isEmpty(chatroomInfoItemDTO.getStudioSubjectColor()) ? chatroomInfoItemDTO.getStudioSubjectColor() : "#080029";
        }catch (Exception e){
            e.printStackTrace();
        }
        return "#080029";
    }

    @Override
    public String getStudioSlcBgColor() {
        try {
            // If there is no selection background color, an empty string is returned.
            return chatroomInfoItemDTO != null && !TextUtils.isEmpty(chatroomInfoItemDTO.getStudioSlcBgColor()) ? chatroomInfoItemDTO.getStudioSlcBgColor() : "";
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void showOrHideInteractionMsgLayout(boolean isShow) {
        if (getNotificationDrawerLayout() != null){
            // INVISIBLE rather than GONE keeps the drawer's space in the layout while it is
            // hidden.
            getNotificationDrawerLayout().setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    // 直播浮层的跳转
    @Override
    public void jumpToHalfWebView(String url) {
        jumpToPortraitWebView(url, mPlayerDistanceToScreenBottom);
    }

    private void jumpToPortraitWebView(String url, int dialogHeight){
        jumpToPortraitWebView(url, dialogHeight, null);
    }

    private void jumpToPortraitWebView(String url, int dialogHeight, String strColor) {
        if (mInteractionLiveRoomComponent != null) {
            mInteractionLiveRoomComponent.hideInputDialog();
        }
        hideInputDialog();
        getGiraffePlayer().hideAllMultiModeMenu();
        // An empty URL still hides the input dialogs and multi-mode menus but creates no dialog
        // and leaves hasShowWebViewDialog unchanged.
        if (!StringUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            // If no color is passed, the chatroom subject color is used, or "" when no chatroom
            // config is loaded yet.
            if(StringUtils.isEmpty(strColor))
                strColor = chatroomInfoItemDTO == null ? "" : chatroomInfoItemDTO.getStudioSubjectColor();
            mWebViewBottomSheetDialog = WebViewBottomSheetDialog.create(this, bundle, dialogHeight, "1", strColor, this);
            if (mWebViewBottomSheetDialog != null) {
                mWebViewBottomSheetDialog.setIJumpToFilterH5Callback(this);
            }
            hasShowWebViewDialog = true;
        }
    }

    @Override
    public void onInteractionEventChanged(String activityId, LiveMessageEntity messageList) {
        super.onInteractionEventChanged(activityId, messageList);
        if(!isExpertStudioSelected && !ExpertStudioSession.getInstance().isExpertMode()){
            if (mLiveSimultaneousLayout != null && mLiveSimultaneousLayout.isShowing()) {
                return;
            }
            if (getGiraffePlayer() != null && isPlayAd()){
                return;
            }
            // Interaction cards are not shown on large screens or while an ad plays.
            if (RSScreenUtils.isLargeScreen) return;
            if (getLiveInteractionLayout() == null) return;
            if (messageList == null || CommonUtils.isListEmpty(messageList.getCardList())){
                // An empty or missing card list only posts message 7 and returns, so no layout
                // data is set and no exposure events are sent.
                handler.sendEmptyMessage(7);
                return;
            }
            if (cashierPubPopUpWindow != null){
                cashierPubPopUpWindow.dismiss();
            }
            if (getChatFragment() != null && !getChatFragment().isVisible){
                showInteractionLayout(false);
            }
            if (getGiraffePlayer().isLock()) {
                getGiraffePlayer().unlockScreen();
            }

            // Any earlier pending message 7 is removed first so a previous card's timeout cannot
            // end this new card early; a new one is scheduled below with this card's display time.
            handler.removeMessages(7);
            handler.sendEmptyMessage(4097);
            List<InteractionCardInfo> interList = filterInteractionCard(messageList.getCardList(), false);
            getLiveInteractionLayout().setData(activityId, messageList.getActivityBottomPic(), interList, messageList.getType(),getGiraffePlayer().isLiveBoxShow() && !isPortrait());
            getLiveInteractionLayout().setActivityDisplayTime(messageList.getActivityDisplayTime());
            if (getChatFragment() != null && getLiveInteractionLayout().isShow()) {
                getChatFragment().setMessageListMarginBottom(ScreenUtils.dip2px(this, 30));
            }
            // In landscape the interaction layout is moved to parent 1 through the switcher.
            if (!isPortrait() && mInteractionLayoutParentSwitcher != null) {
                mInteractionLayoutParentSwitcher.switchParent(1);
            }
            // Display time is in seconds; multiplying by 1000L gives the millisecond delay, for
            // example 15 becomes 15000 ms, and the long literal keeps large values from
            // overflowing int.
            handler.sendEmptyMessageDelayed(7,messageList.getActivityDisplayTime() * 1000L);
            // A guide activity sends one exposure event with rseat=pic; any other activity sends
            // one overall event, then one event per card with a 1-based rseat, plus an extra event
            // when the layout has a background image.
            if (LiveLoadGuideManager.getInstance().isLoadGuideActivity(activityId)){

                StringBuilder exposure = new StringBuilder("&page=pt_sportsliveroom_");
                exposure.append(matchId);
                exposure.append("&act=2011&block=XYTY1140&rseat=pic&cont=");
                exposure.append(activityId);
                exposure.append(BaseActivity.getSourceParams(this));
                RSDataPost.shared().addEvent(exposure.toString());
            } else {

                StringBuilder exposure = new StringBuilder("&page=pt_sportsliveroom_");
                exposure.append(matchId);
                exposure.append("&act=2011&block=XYTY1140&rseat=&cont=");
                exposure.append(activityId);
                exposure.append("_");
                exposure.append(BaseActivity.getSourceParams(this));
                RSDataPost.shared().addEvent(exposure.toString());
                if(!CommonUtils.isListEmpty(interList)){
                    for (int i = 0; i < interList.size(); i++) {
                        exposure = new StringBuilder("&page=pt_sportsliveroom_");
                        exposure.append(matchId);
                        exposure.append("&act=2012&block=XYTY1140&rseat=");
                        exposure.append(i+1);
                        exposure.append("&cont=");
                        exposure.append(activityId);
                        exposure.append("_");
                        exposure.append(interList.get(i).getCardId());
                        exposure.append(BaseActivity.getSourceParams(this));
                        RSDataPost.shared().addEvent(exposure.toString());
                    }
                }

                if (getLiveInteractionLayout().isHasBgImg()){
                    exposure = new StringBuilder("&page=pt_sportsliveroom_");
                    exposure.append(matchId);
                    exposure.append("&act=2012&block=XYTY1140&rseat=pic&cont=");
                    exposure.append(activityId);
                    exposure.append("_");
                    exposure.append(BaseActivity.getSourceParams(this));
                    RSDataPost.shared().addEvent(exposure.toString());
                }
            }
        }
    }
}
