package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.os.Message;
import android.text.TextUtils;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.InteractionLiveRoomComponent;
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
import com.ixsatro.mobile.video.matchvideomodule.entity.ChatRoomMsgLikeEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.EnterRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.FudaiEntry;
import com.ixsatro.mobile.video.matchvideomodule.entity.MsgReplyEntity;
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
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListPresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.view.AnchorListBottomSheetDialog;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.MatchLiveAnchorCardView;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.searchmodule.utils.LoginUriCheckUtil;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveHeaderInfoView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;
import java.util.HashMap;
import java.util.List;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack,
       GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback,
       IGiftListener,GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener,
       IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView,ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener,
       OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener,IOnLanLineItemClickListener,ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener,
        PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener,
        LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback , TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface,
                                                              SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {

    private int showLuckyBagType = -1;// 显示福袋类型，-1未开始，1:竖屏,2贝层,其他:主播间福袋
    private MatchLiveAnchorCardView mMatchLiveAnchorCardView;/*直播间的主播卡片*/
    private LiveHeaderInfoView liveHeaderInfoView;
    public int showCallAdTime = -1; /*不为-1时不处理中奖名单消息*/
    private FudaiEntry fudaiEntry;
    private LuckyBagComponent luckyBagComponent;
    private AnchorListBottomSheetDialog mAnchorListBottomSheetDialog;//主播列表的弹框
    private String anchorPutStatus = "";/*主播播放状态，仅保存0、1、2*/

    public boolean isDelayLiving = false;//是否正在延时
    public String delayStatusInfo = "";//延时播放相关文案

    private ILRComponentsManager mILRTransferManager;

    private InteractionLiveRoomComponent mInteractionLiveRoomComponent;
    private MatchLiveAnchorListPresenter mMatchLiveAnchorListPresenter;

    private final LiveVideoActivity.MyHandler handler = new LiveVideoActivity.MyHandler(this);

    private HashMap<String,String> fudaiReport = new HashMap<>();

    /**
     * 福袋显示的逻辑
     */
    public void showLuckyBag(int showType) {
        // Lucky bags are not shown at all on large or foldable screens.
        if (RSScreenUtils.isLargeScreen || RSScreenUtils.isFoldableScreen) {
            return;
        }
        // Nothing happens until both the component and its entry exist. showType is only recorded
        // in showLuckyBagType on the non-"1" display-type path.
        if(luckyBagComponent != null && fudaiEntry != null){
            // Display type "1" forces anchor-room placement regardless of showType, and is
            // reported under slot "3".
            if("1".equals(fudaiEntry.getDisplay_type())){
                Logcat.e("福袋福袋hhh","111111");
                luckyBagComponent.setAnchorRoom(true);
                // The same component view is moved between containers, so each branch first
                // detaches it from the other containers before adding it to one.
                if(getGiraffePlayer().getFlFudaiRootL() != null){
                    getGiraffePlayer().hasLuckBag(false);
                    getGiraffePlayer().getFlFudaiRootL().removeAllViews();
                }
                liveHeaderInfoView.removeFudaiView();
                if(mInteractionLiveRoomComponent != null){
                    mInteractionLiveRoomComponent.setFuDai(luckyBagComponent);
                }
                //增加上报，埋点报错
                checkHasReport("3",fudaiEntry.getFudaiId());
            }else{
                Logcat.e("福袋福袋hhh","22222 type=" + showType);
                this.showLuckyBagType = showType;
                // showType 1 places the bag in the header info view and clears it from the player
                // overlay and the interaction room.
                if(showType == 1){
                    luckyBagComponent.setAnchorRoom(false);
                    if(getGiraffePlayer().getFlFudaiRootL() != null){
                        getGiraffePlayer().hasLuckBag(false);
                        getGiraffePlayer().getFlFudaiRootL().removeAllViews();
                    }
                    if (mInteractionLiveRoomComponent != null) {
                        mInteractionLiveRoomComponent.removeFuDai();
                    }
                    liveHeaderInfoView.addFudaiView(luckyBagComponent);
                    //增加上报，埋点报错
                    checkHasReport("1",fudaiEntry.getFudaiId());
                }else if(showType == 2){
                    luckyBagComponent.setAnchorRoom(false);
                    liveHeaderInfoView.removeFudaiView();
                    if (mInteractionLiveRoomComponent != null) {
                        mInteractionLiveRoomComponent.removeFuDai();
                    }
                    if (getGiraffePlayer().getFlFudaiRootL() != null) {
                        getGiraffePlayer().showControlBtn();
                        getGiraffePlayer().getFlFudaiRootL().removeAllViews();
                        // hasLuckBag(true) is set only on this path. All other placements set it
                        // to false when the overlay root exists.
                        getGiraffePlayer().hasLuckBag(true);
                        if(!getGiraffePlayer().isLanMenuLanControllerShow() && !getGiraffePlayer().isShowBoxAd){
                            getGiraffePlayer().showAdsView();
                        }
                        getGiraffePlayer().getFlFudaiRootL().addView(luckyBagComponent);
                    }
                    //增加上报，埋点报错
                    checkHasReport("2",fudaiEntry.getFudaiId());
                }else{
                    luckyBagComponent.setAnchorRoom(true);
                    if(getGiraffePlayer().getFlFudaiRootL() != null){
                        getGiraffePlayer().hasLuckBag(false);
                        getGiraffePlayer().getFlFudaiRootL().removeAllViews();
                    }
                    liveHeaderInfoView.removeFudaiView();
                    if (mInteractionLiveRoomComponent != null) {
                        mInteractionLiveRoomComponent.setFuDai(luckyBagComponent);
                    }
                    //增加上报，埋点报错
                    checkHasReport("3",fudaiEntry.getFudaiId());
                }
            }

        }

    }

    /**
     * 福袋上报
     */
    public void checkHasReport(String fudaiType,String id){
        try {
            String pageParam = "";
            // Reports are deduplicated per slot ("1", "2" or "3"). The map holds the last reported
            // lucky bag id for each slot, so repeated calls from showLuckyBag send at most one
            // event per slot and id.
            if(fudaiReport.containsKey(fudaiType) == false){//没报过
                // Slot "3" is the anchor-room placement. Its page key uses the qipu id of the
                // first chat room instead of matchId. With no chat room info, pageParam stays
                // empty, nothing is posted, but the id is still stored in the map.
                if ("3".equals(fudaiType)) {
                    if(retData != null && retData.matchChatRoomInfos != null && !CommonUtils.isListEmpty(retData.matchChatRoomInfos)){
                        if(retData.matchChatRoomInfos.get(0) != null){
                            pageParam = "&page=pt_sportsliveroom_" + retData.matchChatRoomInfos.get(0).getQipuId() +"&block=XYTY1126&act=2011&rseat="+"&cont="+ BaseActivity.getSourceParams(this);
                        }
                    }
                } else {
                    pageParam = "&page=pt_sportsliveroom_" + matchId + "&block=XYTY1119&act=2011&rseat="+"&cont="+"&position=" + fudaiType + BaseActivity.getSourceParams(this);
                }
                if(!TextUtils.isEmpty(pageParam)) {
                    RSDataPost.shared().addEvent(pageParam);
                }
                // The id is stored even when pageParam was empty, so a slot-"3" call made before
                // chat room info arrives will not be retried later for the same id.
                fudaiReport.put(fudaiType,id);
            }else{
                // Key already reported: report again only when the stored id is null or differs
                // from the new one, so a new lucky bag in the same slot is counted once more while
                // the same bag is never counted twice.
                if(fudaiReport.get(fudaiType) == null || fudaiReport.get(fudaiType).equals(id) == false){//报过但id不同
                    if ("3".equals(fudaiType)) {
                        if(retData != null && retData.matchChatRoomInfos != null && !CommonUtils.isListEmpty(retData.matchChatRoomInfos)){
                            if(retData.matchChatRoomInfos.get(0) != null){
                                pageParam = "&page=pt_sportsliveroom_" + retData.matchChatRoomInfos.get(0).getQipuId() +"&block=XYTY1126&act=2011&rseat="+"&cont="+ BaseActivity.getSourceParams(this);
                            }
                        }
                    } else {
                        pageParam = "&page=pt_sportsliveroom_" + matchId + "&block=XYTY1119&act=2011&rseat="+"&cont="+"&position=" + fudaiType + BaseActivity.getSourceParams(this);
                    }
                    if(!TextUtils.isEmpty(pageParam)) {
                        RSDataPost.shared().addEvent(pageParam);
                    }
                    fudaiReport.put(fudaiType,id);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onLiveAnchorsChanged(int cardType) {
        super.onLiveAnchorsChanged(cardType);
        // Math.random() * 10 truncated gives 0..9, so the anchor list request for message 0x6 is
        // delayed by 0 to 9000 ms. For example, 0.73 becomes 7, which is 7000 ms. This spreads
        // clients' requests over time.
        int randomTime = (int) (Math.random() * 10);//客户端延迟随机0-9秒请求主播列表
        Message msgTime = Message.obtain();
        msgTime.what = 0x6;
        // cardType travels as the message object, an autoboxed Integer, to the handler.
        msgTime.obj = cardType;
        handler.sendMessageDelayed(msgTime,  randomTime * 1000);
    }

    /**
     * 请求主播列表
     */
    private void requestAnchorList(int type) {
        mMatchLiveAnchorListPresenter.requestAnchorList(matchId, type);
    }

    /**
     * 请求主播列表成功
     */
    @Override
    public void onRequestListSucceed(EnterRoomEntity.ResDataDTO.AnchorListDTO retData, int cardType) {
        mMatchLiveAnchorCardView.showCardView(retData, cardType, isPortrait());
        //刷新头部的主播信息
        if(liveHeaderInfoView != null){
            liveHeaderInfoView.updateAnchorHeader(retData);
        }
    }

    //主播上播/下播/结束的im
    @Override
    public void onAnchorPlayStartEndMsg(LiveMessageEntity msgData) {
        super.onAnchorPlayStartEndMsg(msgData);
        // Messages for another match are ignored. A null or empty cIds list is ignored too.
        if(TextUtils.equals(msgData.getMatchId(), matchId)){
            if(!StringUtils.isEmpty(msgData.getcIds())){
                boolean isTargetAnchor = false;
                // cIds is a comma-separated anchor id list. The message applies only if one of
                // them is the anchor currently playing in the transfer manager.
                String[] idArr = msgData.getcIds().split(",");
                for(String targetId : idArr){
                    if(mILRTransferManager.checkIsTargetLiving(targetId)){
                        isTargetAnchor = true;
                        break;
                    }
                }
                /*判断当前im是不是推的当前播放器直播的主播*/
                if(!isTargetAnchor){
                    return;
                }
                String living = msgData.getLiving();
                // handleAnchorStatus runs before the header and player are updated, so
                // anchorPutStatus matches the state they display.
                handleAnchorStatus(living);
                if (liveHeaderInfoView!=null){
                    liveHeaderInfoView.updateAnchorStatus(living);
                }
                getGiraffePlayer().updateAnchorStatus(living);
                hideInputDialog();
                mInteractionLiveRoomComponent.updateLiveStateByIm(msgData.getLiving());
            }
        }
    }

    private void handleAnchorStatus(String living) {
        // Reset first, so any value other than "0", "1" or "2", including null or empty, leaves
        // the status empty rather than keeping the previous one.
        anchorPutStatus = "";
        if(!TextUtils.isEmpty(living)){
            if("0".equals(living) || "1".equals(living) || "2".equals(living)){
                anchorPutStatus = living;
            }
        }
    }

    //中奖名单im，当前用户在名单中时打开链接
    @Override
    public void showCallWinListMsg(LiveMessageEntity msgData) {
        super.showCallWinListMsg(msgData);
        // While showCallAdTime is not -1, winner list messages are dropped entirely.
        if (showCallAdTime != -1) {
            return;
        }
        // Both match ids must be non-empty and equal. An empty local matchId drops every message.
        if (TextUtils.isEmpty(matchId)) {
            return;
        }
        if (TextUtils.isEmpty(msgData.getMatchId())) {
            return;
        }
        if (!matchId.equals(msgData.getMatchId())) {
            return;
        }
        if(LoginUtils.isLogin()){
            /*用户登录状态，且有链接*/
            if (!TextUtils.isEmpty(msgData.getUrl())) {
                List<String> userIds = msgData.getUserIds();
                if (userIds != null && !CommonUtils.isListEmpty(userIds)) {
                    String userId = SSPreference.getInstance().getUserId();
                    if (!TextUtils.isEmpty(userId)) {
                        // The link opens only for a logged-in user whose id is in the message's
                        // user id list.
                        if (userIds.contains(userId)) {
                            doWithInteractionRouter(msgData.getUrl());
                        }
                    }
                }
            }
        }
    }

    /**
     * 主播列表入口
     */
    public void showAnchorListDialog(String trackInfo) {
        String moreUrl = mMatchLiveAnchorCardView.getMoreUri();
        // A more-link without "anchor_popup" is routed as a page jump after login checking and
        // tracking params. Otherwise the bottom sheet dialog is used.
        if(!StringUtils.isEmpty(moreUrl) && !moreUrl.contains("anchor_popup")){
            String check = LoginUriCheckUtil.check(moreUrl);
            String append = IxsaTroReportParamUtils.addJumpUriParams(check, page, trackInfo);
            RSRouter.shared().jumpToWithUri(this, append);
        }else{
            // On first use the dialog is only created and its data refreshed here; it is not shown
            // in this branch. Later calls toggle it between shown and dismissed.
            if(mAnchorListBottomSheetDialog == null){
                // Dialog height is based on the distance from ratioRelativeLayout to the screen
                // bottom.
                mAnchorListBottomSheetDialog = AnchorListBottomSheetDialog.create(LiveVideoActivity.this, matchId, ScreenUtils.getViewDistanceToScreenBottom(ratioRelativeLayout));
                if(mAnchorListBottomSheetDialog != null){
                    mAnchorListBottomSheetDialog.setOnItemClickListener(this);
                    mAnchorListBottomSheetDialog.refreshData();
                }
            }else{
                if(!mAnchorListBottomSheetDialog.isShowing()){
                    mAnchorListBottomSheetDialog.show();
                }else{
                    mAnchorListBottomSheetDialog.dismiss();
                }
            }
        }
    }

    /**
     * 请求进入房间失败
     */
    @Override
    public void onRequestEnterRoomFailed(String type) {
        //下发null表示后台没有返回数据
        if(liveHeaderInfoView != null && CommonUtils.isActivityValid(this)){
            // A null room payload tells the header view the backend returned no data.
            liveHeaderInfoView.setData(retData, matchBaseInfo, null, mSelectTeamEntity, isDelayLiving);
        }
        // With null resData this call returns at once, so the reservation view is left unchanged
        // on failure.
        setGamesChatReservationData(null, matchBaseInfo, isDelayLiving);
        //请求失败清除福袋
        fudaiEndLogic();
    }
    public void setGamesChatReservationData(EnterRoomEntity.ResDataDTO resData,MatchBaseInfoBean baseInfo,boolean isDelayLiving){
        if(!CommonUtils.isActivityValid(this)){
            return;
        }
        // resData is required because the reservation text is read from resData.getMatchInfo().
        if(resData == null){
            return;
        }
        GamesChatFragment chatFragment = getChatFragment();
        if(chatFragment == null){
            return;
        }
        if(baseInfo != null){
            // Status "0" is the reservation state. Any other status, or missing base info, hides
            // the reservation view.
            if("0".equals(baseInfo.getStatus())){//预约
                chatFragment.showReservation(true);
                chatFragment.setReservationData(resData.getMatchInfo().getMatchDesc(), baseInfo, isDelayLiving, delayStatusInfo);
            }else{
                chatFragment.showReservation(false);
            }
        }else{
            chatFragment.showReservation(false);
        }
    }

    public void dismissChatInteractionDialog() {
        if (chatInteractionDialog != null && chatInteractionDialog.isShowing()) {
            chatInteractionDialog.dismiss();
        }

    }

    @Override
    public void dismissILRChatInteractionDialog() {
        if (mILRChatInteractionDialog != null && mILRChatInteractionDialog.isShowing()) {
            mILRChatInteractionDialog.dismiss();
        }

    }

    @Override
    public void chatRoomMsgLikeSuccess(ChatRoomMsgLikeEntity.ResDataDTO resDataDTO) {
        // The chat item and dialogs are updated only when the chat fragment exists. The error path
        // below closes the dialogs unconditionally.
        if(getChatFragment() != null){
            getChatFragment().notifyChatItem(resDataDTO);
            if (chatInteractionDialog != null && chatInteractionDialog.isShowing()) {
                chatInteractionDialog.dismiss();
            }
            /*ILR*/
            dismissILRChatInteractionDialog();
        }
    }

    @Override
    public void chatRoomMsgLikeError(String msg) {
        ToastUtil.showToast(msg);
        if (chatInteractionDialog != null && chatInteractionDialog.isShowing()) {
            chatInteractionDialog.dismiss();
        }
        /*ILR*/
        dismissILRChatInteractionDialog();
    }

    @Override
    public void msgReplySuccess(MsgReplyEntity.ResDataDTO replyEntity) {
        ToastUtil.showToast("回复成功");
    }

    @Override
    public void msgReplyError(String msg) {
        ToastUtil.showToast(msg);
    }

}
