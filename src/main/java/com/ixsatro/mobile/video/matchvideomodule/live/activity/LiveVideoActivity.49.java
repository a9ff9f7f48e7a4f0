package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.wx.PayGoldTotalEntity;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftUseStatusEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.MatchChatroomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftReceiverEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.vertacal.BallSelectGiftDialog;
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
import com.ixsatro.mobile.video.matchvideomodule.live.utils.SelectTeamUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveGiftMenuLanLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ProcessUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;
import java.util.ArrayList;
import java.util.List;

public class LiveVideoActivity extends BaseLiveVideoActivity
        implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback,
        IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener,
        PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView,
        ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener,
        IOnLanLineItemClickListener, ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener,
        PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener,
        LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface,
        LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept
{

    SendGiftReceiverEntity sendGiftReceiverEntity = null;
    private List<GIftUseStatusEntity> gIftUseStatusEntityList = new ArrayList<>();
    private List<SportAdEntity.RetDataBean.AdmBean> giftAdmLists;

    boolean hashShowGiftDialog = false;
    boolean wantShowAnim = true;

    private boolean isExpertStudioSelected = false;

    private MatchLivePresenter matchLivePresenter;
    private MatchChatroomEntity.MatchChatroomBean matchChatroomBean;

    @Override
    public void onGiftDialogShow(String targetName, String targetIcon, String sendMessageContent, String targetID, String targetTyped, String supportTeamId, boolean isCall, boolean isHost) {

        //专家直播间的时候，不可以发礼物
        if (isExpertStudioSelected){
            return;
        }

        //判断是否开启了发礼物&红包
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if(!GiftCheckUtils.getInstance().isVerticalSwitchGiftAndRed(matchId)) {
                ToastUtil.showToast("请先开启礼物功能哦");
                return;
            }
        } else {
            if(!getGiraffePlayer().isSwitchGiftAndRed()) {
                ToastUtil.showToast("请先开启礼物功能哦");
                return;
            }
        }
        // Only the exact string "0" disables gifts for the match; null or any other value lets the
        // flow continue.
        if("0".equals(giftSwitch)){
            ToastUtil.showShortToast("本场暂不支持发礼物");
            return;
        }

        if (! SSPreference.getInstance().isLogin()) {

            gotoLogin();
            return;
        }

        if(! isCanChat()){
            chatRoomClosedToast();
            return;
        }

        if(!RSNetUtils.isNetworkConnected(this)) {
            ToastUtil.showShortToast("网络错误，请检查网络");
            return;
        }

        if(mGiftDataLists == null || mGiftDataLists.size() == 0) {
            ToastUtil.showShortToast("礼物准备中，请稍后");
            return;
        }


        // Ad data is requested only while no ads are held. The dialog opens without waiting for
        // it, so any ad shown later arrives through showGiftAdViewLogic.
        if (CommonUtils.isListEmpty(giftAdmLists)){
            matchLivePresenter.getMatchLiveExpandPresenter().getGiftADData(matchId,  "0");
        }

        reFilterDataLists();


        //竖屏显示布局
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //防止重复show

            if(ballSelectGiftDialog != null && ballSelectGiftDialog.isShowing()){
                return;
            }
            ballSelectGiftDialog = new BallSelectGiftDialog(LiveVideoActivity.this);

            sendGiftReceiverEntity = buildSenderReceiverEntity(targetName,targetIcon,sendMessageContent,targetID,targetTyped,supportTeamId);

            //竖屏
            if(mPayGoldTotalEntity != null && mPayGoldTotalEntity.getRetData() != null) {
                ballSelectGiftDialog.setAiDouTotal(Utils.rvZeroAndDot(mPayGoldTotalEntity.getRetData().getTotal()));
            }

            sendGiftReceiverEntity.setCall(isCall);
            sendGiftReceiverEntity.setHost(isHost);

            // Only the portrait receiver gets the chatroom float picture, title and activity flag;
            // the landscape receiver never does.
            if (matchChatroomBean != null){
                sendGiftReceiverEntity.setPropsFloatPic(matchChatroomBean.propsFloatPic);
                sendGiftReceiverEntity.setPropsFloatTitle(matchChatroomBean.propsFloatTitle);
                sendGiftReceiverEntity.setActivityFlag(matchChatroomBean.activityFlag);
            }
            ballSelectGiftDialog.setSenderReceiverData(sendGiftReceiverEntity);
            ballSelectGiftDialog.setLimitGiftData(gIftUseStatusEntityList);
            ballSelectGiftDialog.setGiftData(mGiftDataLists, isLandscape);
            // Showing is deferred by 100 ms on the main handler. The dialog field may be replaced
            // before it runs, and the lambda reads the field at that time.
            Dispatcher.getMainHandler().postDelayed(() -> ballSelectGiftDialog.show(), 100);

        }
        //横屏显示布局
        else {
            LiveGiftMenuLanLayout giftMenuLanLayout = getGiraffePlayer().getLiveGiftMenuLanLayout();

            SendGiftReceiverEntity receiverEntity = buildSenderReceiverEntity(targetName,targetIcon,sendMessageContent,targetID,targetTyped,supportTeamId);

            //横屏
            if(mPayGoldTotalEntity != null && mPayGoldTotalEntity.getRetData() != null) {
                giftMenuLanLayout.setAiDouTotal(Utils.rvZeroAndDot(mPayGoldTotalEntity.getRetData().getTotal()));
            }

            receiverEntity.setCall(isCall);
            receiverEntity.setHost(isHost);

            giftMenuLanLayout.setSenderReceiverData(receiverEntity);
            giftMenuLanLayout.setLimitGiftData(gIftUseStatusEntityList);
            giftMenuLanLayout.setGiftData(mGiftDataLists, isLandscape);
            // The argument 265 is passed unchanged to the player's menu mode call.
            getGiraffePlayer().enterMenuMultiMode(265);

        }

        //默认选中第0个
        if(mGiftDataLists != null && mGiftDataLists.size() > 0) {
            mSelectGift = mGiftDataLists.get(0);
            mSelectIndex = 0;
            mSelectPos = 0;
        }

        hashShowGiftDialog = true;
    }

    @Override
    public void setTotal(PayGoldTotalEntity payGoldTotalEntity) {
        try {
            // The entity is stored before the null check, so a null argument clears the cached
            // balance.
            mPayGoldTotalEntity = payGoldTotalEntity;

            if(mPayGoldTotalEntity != null && mPayGoldTotalEntity.getRetData() != null) {
                //设置爱豆值
                if(getGiraffePlayer().getLiveGiftMenuLanLayoutExample() != null) {
                    getGiraffePlayer().getLiveGiftMenuLanLayoutExample().setAiDouTotal(Utils.rvZeroAndDot(payGoldTotalEntity.getRetData().getTotal()));
                }
                //设置爱豆值
                if(ballSelectGiftDialog != null) {
                    ballSelectGiftDialog.setAiDouTotal(Utils.rvZeroAndDot(payGoldTotalEntity.getRetData().getTotal()));
                }

                //更新发送按钮的状态
                Intent intent = new Intent("com.ixsatro.video.update_send_btn");

                if(mPayGoldTotalEntity != null && mPayGoldTotalEntity.getRetData() != null && mSelectGift != null) {

                    String total = mPayGoldTotalEntity.getRetData().getTotal();
                    String showPrice = mSelectGift.getBeanPriceAndroid();

                    if (!TextUtils.isEmpty(showPrice) && !TextUtils.isEmpty(total)){
                        // A price greater than the balance sets the flag to true, so true means
                        // the current gift cannot be afforded. For example, a price of 50 against
                        // a balance of 30 sends true, and 30 against 50 sends false.
                        // Integer.parseInt throws on a non-numeric or out-of-range value; the
                        // surrounding catch then swallows it, and no broadcast is sent at all.
                        int mTotal = Integer.parseInt(Utils.rvZeroAndDot(showPrice));
                        int myTotal = Integer.parseInt(Utils.rvZeroAndDot(total));

                        if(mTotal > myTotal) {
                            intent.putExtra("flag", true);
                        } else {
                            intent.putExtra("flag", false);
                        }
                    } else {
                        // A missing price or balance is treated the same as an unaffordable gift.
                        intent.putExtra("flag", true);
                    }

                    LocalBroadcastManager.getInstance(LiveVideoActivity.this).sendBroadcast(intent);

                } else {
                    // With no gift selected yet, the flag is forced to true.
                    intent.putExtra("flag", true);
                    LocalBroadcastManager.getInstance(LiveVideoActivity.this).sendBroadcast(intent);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void sendGiftBySelf(SendGiftReceiverEntity sendGiftReceiverEntity) {
        // User-triggered sends are never treated as system gifts, so the price is always checked.
        sendGiftBySelf(sendGiftReceiverEntity, false);
    }

    public void sendGiftBySelf(SendGiftReceiverEntity sendGiftReceiverEntity, boolean isSysGift) {

        if (mSelectGift == null){
            return;
        }


        if (ballSelectGiftDialog != null){
            if (ballSelectGiftDialog.isShowing()){
                ballSelectGiftDialog.dismiss();
                // The team picker is offered only when the gift dialog was actually open and has
                // now been dismissed.
                showSelectTeamDialog();
            }
        }

        //横屏状态并且渠道不为1时，隐藏横屏菜单
        if (isLandscape && sendGiftReceiverEntity.getChannel() != 1){
            getGiraffePlayer().hideAllMultiModeMenu(false);
        }


        String beanPriceAndroid = mSelectGift.getBeanPriceAndroid();


        sendGiftEntity = buildSendGiftEntity( SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME),
                SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL), sendGiftReceiverEntity.getSupportTeamId(), mSelectGift.getShowSize(), mSelectGift.getId(),
                mSelectGift.isIsDoubleHit(), sendGiftReceiverEntity.getTargetId(), sendGiftReceiverEntity.getTargetName(), sendGiftReceiverEntity.getTargetIcon(),
                sendGiftReceiverEntity.getTargetType(), sendGiftReceiverEntity.getSendMessageContent(), "1", mSelectGift.getUseMode(), true);

        sendGiftEntity.setUid(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));

        if(sendGiftEntity == null) {
            return;
        }


        //系统礼物不需要扣爱豆
        if (!isSysGift){

            //判断价格是否为免费, 如果是认为可以直接发
            if(!TextUtils.equals(beanPriceAndroid, "0")) {
                // Prices are parsed as long here but as int in setTotal, so a value that fits a
                // long can pass here and fail parsing there.
                long showPrice = Long.parseLong(Utils.rvZeroAndDot(beanPriceAndroid));

                //判断当前账户剩余爱豆，是否已够发送礼物
                if(mPayGoldTotalEntity != null && mPayGoldTotalEntity.getRetData() != null) {
                    String total = mPayGoldTotalEntity.getRetData().getTotal();
                    if (!TextUtils.isEmpty(total)){
                        long myTotal = Long.parseLong(Utils.rvZeroAndDot(total));

                        if(showPrice > myTotal) {
                            BaseViewUtils.intentToJumpUri(this, "xytynew://event?page_key=aiDouShop&need_login=1&s2=400&s3=propfloating");    //本地跳转到爱豆充值页面
                            String eventId = "&page=400"
                                    + "&block=propfloating" + "&rseat=2&cont=" + matchId + "&act=3030";
                            RSDataPost.shared().addEvent(eventId);
                            return;

                        }else {
                            // The balance is lowered locally before the gift is actually sent, so
                            // later checks see the reduced value without a server refresh. For
                            // example, a total of 100 and a price of 30 leaves 70.
                            mPayGoldTotalEntity.getRetData().setTotal(String.valueOf(myTotal - showPrice));
                        }
                    }

                } else {
                    // With no balance loaded, any paid gift is routed to the top-up page instead
                    // of being sent.
                    BaseViewUtils.intentToJumpUri(this, "xytynew://event?page_key=aiDouShop&need_login=1&s2=400&s3=propfloating");    //本地跳转到爱豆充值页面
                    String eventId = "&page=400"
                            + "&block=propfloating" + "&rseat=2&cont=" + matchId + "&act=3030";
                    RSDataPost.shared().addEvent(eventId);
                    return;
                 }
            }
        }

        //更新礼物列表
        if(! CommonUtils.isListEmpty(mGiftDataLists)) {
            String giftId = mSelectGift.getId();
            for(int i = 0; i < mGiftDataLists.size(); i ++) {
                // Writing the selected gift back into the list keeps any state held on mSelectGift
                // visible to the list. If the id is not found, the list is left as it is.
                if ( giftId.equals(mGiftDataLists.get(i).getId()) ){
                    mGiftDataLists.set(i, mSelectGift);
                    break;
                }
            }
        }

        // Only use mode "2" sets wantShowAnim; every other mode clears it.
        wantShowAnim = "2".equals(mSelectGift.getUseMode());

        //竖屏显示布局
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The gift is only passed on when the switch for the current orientation is on. The
            // balance has already been reduced above even if nothing is sent here.
            if (GiftCheckUtils.getInstance().isVerticalSwitchGiftAndRed(matchId)){
                mPVGL.sendGiftBySelf(sendGiftEntity);
            }
        }
        //横屏显示布局
        else {
            if (getGiraffePlayer().isSwitchGiftAndRed()){
                mPGHL.sendGiftBySelf(sendGiftEntity);
            }
        }


        //送礼物埋点
        try {
            // Tracking failures are swallowed so that they can never interrupt a send that has
            // already happened.
            String eventId = "&page=400"
                    + "&block=propfloating" + "&rseat=1&cont=" + matchId + "&act=3030&s3=" +
                    SSPreference.getInstance().getString("prop_source");
            RSDataPost.shared().addEvent(eventId);

        } catch (Exception e) {

        }

    }

    public void sendAppointGiftBySelf(String giftId, String fusionTargetId) {

        sendAppointGiftBySelf(giftId, fusionTargetId, false, 0, "", "", 0, "", "", "");
    }

    public void sendAppointGiftBySelf(String giftId, String fusionTargetId, boolean showFusionView,
                                      long  showFusionViewTime, String winTeamIcon, String winTeamName, long winCount, String animationColor, String animationName, String animationTitle) {

        //在前台时才能发anim
        if(!ProcessUtils.isAppOnForeground(this)) {
            return ;
        }

        //横屏状态时不处理数据
        if (isLandscape()){
            return;
        }

        // A fusion card needs at least a team icon or a team name; when both are empty nothing is
        // sent.
        if (showFusionView){
            if (TextUtils.isEmpty(winTeamIcon) && TextUtils.isEmpty(winTeamName)){
                return;
            }
        }


        // This replaces the user's current selection with the appointed gift, so a later manual
        // send uses it unless the panel is reopened.
        mSelectGift = GiftCheckUtils.getInstance().getAppointGift(giftId);

        if (mSelectGift == null){
            return;
        }


        sendGiftEntity = buildSendGiftEntity( SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME),
                SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL), ""
                , mSelectGift.getShowSize(), mSelectGift.getId(), mSelectGift.isIsDoubleHit(),  fusionTargetId, winTeamName, winTeamIcon,
                "02", "", "1", mSelectGift.getUseMode(), true);

        sendGiftEntity.setUid(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        sendGiftEntity.setFusionTargetId(fusionTargetId);
        sendGiftEntity.setNeedShowClose(true);
        sendGiftEntity.setShowFusionCard(showFusionView);
        sendGiftEntity.setFusionCardTime(showFusionViewTime);
        sendGiftEntity.setGiftThumb(mSelectGift.getPreviewImage());
        sendGiftEntity.setAnimationName(animationName);
        sendGiftEntity.setAnimationColor(animationColor);
        sendGiftEntity.setAnimationTitle(animationTitle);
        sendGiftEntity.setWinCount(winCount);

        if(sendGiftEntity == null) {
            return;
        }

        wantShowAnim = "2".equals(mSelectGift.getUseMode());

        //竖屏显示布局
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            // The layout is shown according to the landscape player switch even in portrait, and
            // the gift is sent whether or not that switch is on.
            showOrHideGiftLayout(getGiraffePlayer().isSwitchGiftAndRed(),true);
            mPVGL.sendGiftBySelf(sendGiftEntity);

        }

        //送礼物埋点
        try {
            String eventId = "&page=400"
                    + "&block=propfloating" + "&rseat=1&cont=" + matchId + "&act=3030&s3=" +
                    SSPreference.getInstance().getString("prop_source");
            RSDataPost.shared().addEvent(eventId);

        } catch (Exception e) {

        }

    }

    /**
     * 显示选择球队弹窗
     * 北极星直播间竖屏
     */
    private void showSelectTeamDialog(){
        try {
            //仅竖屏时处理
            if (! isLandscape){

                if (!isBallLive()){
                    return;
                }

                // The picker is skipped once a team with a name is chosen. setSelectTeamSwitch
                // runs only after the picker is actually opened, so a full-screen case leaves it
                // to be offered again.
                if (mSelectTeamEntity == null || TextUtils.isEmpty(mSelectTeamEntity.getTeamName())){
                    if (SelectTeamUtils.getInstance().wantShowSelectTeam(matchId)){
                        //还需要判断全屏打开的球队弹窗
                        if (!isILRFullScreen()){
                            selectTeam(false);
                            SelectTeamUtils.getInstance().setSelectTeamSwitch(matchId);
                        }
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 显示广告
     */
    public void showGiftAdViewLogic(SportAdEntity.RetDataBean.AdmBean admBean){
        // In landscape the ad goes to the player. In portrait it is dropped when no dialog has
        // been created yet.
        if (isLandscape){
            getGiraffePlayer().setGiftAd(admBean);
        } else {
            if (ballSelectGiftDialog != null){
                ballSelectGiftDialog.showGiftAdView(admBean);
            }
        }
    }

    /**
     * 竖屏时，如果礼物弹窗是显示状态，则关闭
     */
    public void giftDialogLogic(){
        // Only the portrait dialog is closed; the landscape menu is left open.
        if (!isLandscape){
            if (ballSelectGiftDialog != null){
                if (ballSelectGiftDialog.isShowing()){
                    ballSelectGiftDialog.dismiss();
                }
            }
        }
    }

}
