package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.TYPrecisionOperationManager;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.entity.ShareEntity;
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
import com.ixsatro.mobile.video.interactionLiveRoom.manager.ILRComponentsManager;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.activity.GamesChatFragment;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.adapter.LiveClarifyUnifiedAdapter;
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
import com.ixsatro.mobile.video.matchvideomodule.live.module.PaymentInfoButtonEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.ReservationPosterPresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveEquityAnimLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveTrySeeWayTwoLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.simultaneous.components.LiveSimultaneousLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.NetWorkUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.UIHelper;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveHeaderInfoView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener,
        MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener,
        CallNet.OnAddCallListener, IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener,
        TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener,
        OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener,
        LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener,
        IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener
        , IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback,
        TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface,
        LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {
    private FrameLayout fl_same_term_match_count;
    private ImageView iv_same_term_tip;
    private LiveHeaderInfoView liveHeaderInfoView;
    private LiveEquityAnimLayout mLiveEquityAnimLayout;
    private boolean isFree = false;
    private boolean isJq = false;
    private ShareEntity shareEntity;
    private String liveStatus;
    private long oldClickPlayerTime = 0;
    private LiveUrlEntity.LiveLanguage mLiveLanguage;
    private ReservationPosterPresenter mReservationPosterPresenter;
    private TYPrecisionOperationManager mOperationManager;
    private SameTermMatchManager sameTermMatchManager;
    private boolean isExpertStudioSelected = false;
    private ILRComponentsManager mILRTransferManager;
    private LiveTrySeeWayTwoLayout mLiveTrySeeWayTwoLayout;
    private LiveSimultaneousLayout mLiveSimultaneousLayout;
    private MatchLivePresenter matchLivePresenter;
    public boolean isDelayLiving = false;


    public void changePlayerLayout(boolean toChange, boolean needAnim) {
        if (RSScreenUtils.isFoldableScreen && isLargeScreenMode()) {
            boolean animLayout = needAnim && toChange;
            UIHelper.setTrySeePlayerLayoutParams(this, app_video_box, animLayout);
        }
        // The back icon is first set for large screen mode. On a pad that is not foldable, it is
        // then overridden by the orientation.
        mLiveTrySeeWayTwoLayout.showBackIcon(isLargeScreenMode());
        if (isLargeScreenMode() && !RSScreenUtils.isFoldableScreen) {
            //如果是pad 且未折叠 - 则判断是横竖屏
            mLiveTrySeeWayTwoLayout.showBackIcon(isLandscape);
        }
        if (needAnim) {
            AnimatorSet animatorSet = new AnimatorSet();
            // Default shrink factor for phones. Foldables and pads only replace it in large screen
            // mode, so a folded device keeps 0.596.
            float final_scale = 0.596f;
            if (RSScreenUtils.isFoldableScreen) {
                if (isLargeScreenMode()) {
                    final_scale = 0.7645f;
                    Logcat.e("缩放比率", "折叠屏打开=" + final_scale);
                }
            } else {
                if (isLargeScreenMode()) {
                    // A pad uses a larger scale in landscape (0.8145) than in portrait (0.7145).
                    final_scale = isLandscape ? 0.8145f : 0.7145f;
                    Logcat.e("缩放比率", "pad=" + final_scale);
                }
            }
            Logcat.e("缩放比率", "最终=" + final_scale);

            float screenWidth = ScreenUtils.getScreenWidth(LiveVideoActivity.this);
            float final_width = screenWidth * final_scale;
            // Offset that centres the scaled player horizontally after reserving 40 scaled units.
            // Example: width 1000, scale 0.596, SCREEN_VALUE(40)=40 gives (1000 - 596 - 40) / 2 =
            // 182.
            float dis_x = (screenWidth - final_width - RSScreenUtils.SCREEN_VALUE(40)) / 2;
            //更新布局 - 传入文字内容适配
            mLiveTrySeeWayTwoLayout.setLayout(isLargeScreenMode(), dis_x, isLandscape);
            if (toChange) {
                animatorSet.play(ObjectAnimator.ofFloat(app_video_box, "scaleX", 1f, final_scale))
                        .with(ObjectAnimator.ofFloat(app_video_box, "scaleY", 1f, final_scale))
                        .with(ObjectAnimator.ofFloat(app_video_box, "translationX", dis_x * -1))
                        .with(ObjectAnimator.ofFloat(app_video_box, "translationY", -50f));
                needShowStatusLayout(false);
                uploadTrySeeTwo();
            } else {
                // The reverse animation starts from final_scale, so it must use the same scale
                // that was computed when the layout shrank. Otherwise the player jumps at the
                // start of the animation.
                animatorSet.play(ObjectAnimator.ofFloat(app_video_box, "scaleX", final_scale, 1f))
                        .with(ObjectAnimator.ofFloat(app_video_box, "scaleY", final_scale, 1f))
                        .with(ObjectAnimator.ofFloat(app_video_box, "translationX", 0f))
                        .with(ObjectAnimator.ofFloat(app_video_box, "translationY", 0f));
                needShowStatusLayout(true);
            }
            animatorSet.setDuration(300);
            animatorSet.start();
            mLiveTrySeeWayTwoLayout.setVisibility(View.VISIBLE);
        } else {
            // Without animation, only the scale is reset. A translation left by an earlier
            // animated shrink is not cleared here.
            app_video_box.setScaleX(1f);
            app_video_box.setScaleY(1f);
            needShowStatusLayout(true);
        }
    }

    public void uploadTrySeeTwo() {
        PaymentInfoButtonEntity.DataDTO trySeeTwoContent = mLiveTrySeeWayTwoLayout.getDto();
        // With no button data, both mini buttons are reported, the same as the two-button case.
        if (trySeeTwoContent == null || CommonUtils.isListEmpty(trySeeTwoContent.getUnLoginButtons())) {

            uploadVideoButtonShow("mini_buy");
            uploadVideoButtonShow("mini_login");
            return;
        }
        //mini只会有两种情况，1:只有1个按钮，显示购买、2:有两个按钮显示购买、登录
        if (trySeeTwoContent.getUnLoginButtons().size() == 1) {
            uploadVideoButtonShow("mini_buy");
        } else {
            uploadVideoButtonShow("mini_buy");
            uploadVideoButtonShow("mini_login");
        }
    }

    public void needShowStatusLayout(boolean needShow) {
        Logcat.e("试看零界点", "needShowStatusLayout 1111 needShow=" + needShow);
        // A logged-in user always gets the status layout, even when the caller asked to hide it.
        if (isLogin()) {
            needShow = true;
        }
        if (needShow) {
            String netConnectType = NetWorkUtils.getNetConnectType(LiveVideoActivity.this);
            // The same-term list is refreshed here only when the network type is reported as "2".
            // The throttle in loadSameTermMatchData still applies.
            if ("2".equals(netConnectType)) {
                loadSameTermMatchData();
            }
            top_tv_img_rl.setVisibility(View.VISIBLE);
        } else {
            top_tv_img_rl.setVisibility(View.GONE);
        }
        // The player is told the final visibility after the login override, not the value that was
        // passed in.
        getGiraffePlayer().trySeeWayLayoutLogic(needShow);
    }

    /**
     * 退出直播间
     */
    @Override
    public void closeLive() {
        onBackPressed();
    }


    @Override
    protected void onControlPanelVisibilityChange(boolean isShowing) {
        super.onControlPanelVisibilityChange(isShowing);
        //控制器显示才显示入口
        if (isShowing) {
            applySameTermEntryWhenControlsShowing();
            // The delay-tip exposure event is sent each time the controls appear while the live is
            // delayed.
            if (isDelayLiving) {
                String inPageLogPre = "&page=pt_sportsliveroom_" + mQiPuId + "&rseat=delay_tip&act=2011&block=S1001" +
                        "&cont=" + matchId;
                RSDataPost.shared().addEvent(inPageLogPre);
            }
        } else {
            // Every same-term entry point is hidden together with the controls. This keeps them
            // from staying on screen alone.
            getGiraffePlayer().hideSameTermMatchEntry();
            iv_same_term_tip.setVisibility(View.GONE);
            fl_same_term_match_count.setVisibility(View.GONE);
        }
    }

    private void applySameTermEntryWhenControlsShowing() {
        // When the expert studio is selected, the same-term entry stays hidden and no data is
        // requested.
        if (isExpertStudioSelected) {
            hideExpertSameTermEntry();
            return;
        }
        showVerticalSameTermMatchEntry();
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().showSameTermMatchEntry();
        }
        loadSameTermMatchData();
    }


    public void loadSameTermMatchData() {
        if (sameTermMatchManager == null) {
            sameTermMatchManager = new SameTermMatchManager();
            sameTermMatchManager.setSameTermMatchInterface(LiveVideoActivity.this);
        }
        long newClickPlayerTime = System.currentTimeMillis();
        // Whole seconds since the last request. oldClickPlayerTime starts at 0, so the first call
        // always passes the 30-second throttle.
        long diff = (newClickPlayerTime - oldClickPlayerTime) / 1000;
        long jgTime = 30;
        // Same-term data loads at most once per 30 seconds. It never loads during an ad or a trial
        // view, or before the live starts. The timestamp advances only when a load is actually
        // issued.
        if (diff > jgTime && !isPlayAd() && !isTrySee && isLiveStarted()) {
            sameTermMatchManager.loadData(matchId);
            oldClickPlayerTime = newClickPlayerTime;
        }
    }

    //显示权益动画
    public void showLiveEquityAnim() {
        try {
            // The animation needs both the status and the start time. It is skipped in the expert
            // studio.
            if (TextUtils.isEmpty(liveStatus) || TextUtils.isEmpty(matchBaseInfo.startTimeStamp) || isExpertStudioSelected) {
                return;
            }
            //权益需求剔除延播的情况
            if (mLiveLanguage != null && mLiveLanguage.isDelayedLive) {
                return;
            }
            // The equity animation is gated on a paid, non-trial, non-ad session with isJq set.
            // isJq is cleared first, so it plays at most once until isJq is set again.
            if (!isTrySee &&
                    !isPlayAd()
                    && !isFree
                    && isJq && getVideoSeeEquity()) {
                isJq = false;
                // startTimeStamp is in seconds and is converted to milliseconds. A non-numeric
                // value throws and is swallowed by the catch below.
                mLiveEquityAnimLayout.startAnim(liveStatus, Long.parseLong(matchBaseInfo.startTimeStamp) * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isDelayedLive() {
        if (mLiveLanguage != null && mLiveLanguage.isDelayedLive) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back is consumed step by step: first the simultaneous layout, then an operation
        // intercept while playing, then large screen handling, and then the interaction state 1
        // switch. The activity closes only after all of these.
        if (mLiveSimultaneousLayout.isShowing()) {
            mLiveSimultaneousLayout.hideLiveSimultaneousLayout();
            return;
        }

        if (mOperationManager.checkNeedInterceptBack(isTrySee, isPlayAd()) && getGiraffePlayer().isPlayerPlaying()) {
            return;
        }
        if (onLargeScreenBackPressed()) {
            return;
        }
        // ILR state 1 is switched to 0 instead of leaving the room.
        if (mILRTransferManager.getILRState() == 1) {
            mILRTransferManager.transfer(0, null);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void anchorClick() {
        anchorHeaderClick(1);
    }

    @Override
    public void showPopH5(String url) {
        jumpToFilterH5Inner(url);
    }

    @Override
    public void anchorRequestILRAuth() {
        requestILRAuth();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded only to a share dialog that is showing. The poster
        // preview may have asked for storage access to save the image.
        if (shareDialog != null && shareDialog.isShow()) {
            shareDialog.onRequestPermissionsResultInner(requestCode, permissions, grantResults);
        }
    }

    /**
     * 预约变化
     */
    @Override
    public void reservationChange() {
        if (CommonUtils.isActivityValid(this)) {
            if (liveHeaderInfoView != null) {
                liveHeaderInfoView.updateReservationStatus();
            }
            GamesChatFragment chatFragment = getChatFragment();
            if (chatFragment != null) {
                chatFragment.updateReservationStatus();
            }

        }
        // This runs even when the activity is invalid. checkToShareReservationPoster guards itself
        // with the reservation check, and its callback checks validity.
        checkToShareReservationPoster();
    }

    private void checkToShareReservationPoster() {
        if (mReservationPosterPresenter == null) {
            mReservationPosterPresenter = new ReservationPosterPresenter();
        }
        // The presenter is created lazily and kept, so later reservation changes reuse it.
        if (!mReservationPosterPresenter.isReserved(matchId, isDelayLiving)) {
            return;
        }
        mReservationPosterPresenter.reqPoster(matchId, new ReservationPosterPresenter.IReservationPosterView() {
            @Override
            public void onReqReservationPosterSuccess(String matchId, String localImgPath) {
                if (!isActivityValid()) {
                    return;
                }
                // The reservation is checked again after the async poster request, because it may
                // have been cancelled meanwhile. The poster is not shown in landscape.
                if (!mReservationPosterPresenter.isReserved(matchId, isDelayLiving)
                        || LiveVideoActivity.this.isLandscape()) {
                    return;
                }
                SNSManager.getInstance().init(LiveVideoActivity.this);
                // The page's share entity is copied so the poster settings do not change the
                // normal share data.
                ShareEntity data = ShareUtils.copayShareEntity(shareEntity);
                data.setShare_stat_type(1);
                data.setContent_id(matchId);
                data.setShare_type_sc("直播");
                data.setShare_type("3");
                data.setSaveImg("1");
                // Share and preview events are reported with atype=6. The suba value is left
                // empty.
                data.local_image_url = localImgPath;
                data.setSharePreviewUpload("&page=400&block=sharepost&rseat=&act=2011&cont=" + matchId
                        + getSourceParams(LiveVideoActivity.this) + "&atype=6" + "&suba=");
                data.setShareUpload("&page=" + page + "&block=sharepost_button&rseat=shareto&act=3030&cont=" + matchId
                        + getSourceParams(LiveVideoActivity.this) + "&atype=6" + "&suba=");
                data.setShareUploadCancel("&page=" + page + "&block=sharepost_button&rseat=unshare&act=3030&cont=" + matchId
                        + getSourceParams(LiveVideoActivity.this) + "&atype=6" + "&suba=");
                data.setPreView(true);
                shareDialog = ShareDialog.showDialog(LiveVideoActivity.this, data);
            }

            @Override
            public boolean isActivityValid() {
                return CommonUtils.isActivityValid(LiveVideoActivity.this);
            }
        });


    }

    /**
     * item 点击
     *
     * @param view
     * @param holder
     * @param position
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Normal and folded clarify rows rate through the clicked TextView. Ad rows jump using a
        // String URI stored in the view tag. Other holders are ignored.
        if (holder instanceof LiveClarifyUnifiedAdapter.LiveClarifyNormalViewHolder
                || holder instanceof LiveClarifyUnifiedAdapter.LiveClarifyFoldViewHolder) {
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                rateClick(tv);
            }
        } else if (holder instanceof LiveClarifyUnifiedAdapter.LiveClarifyADViewHolder) {
            if (view != null && view.getTag() instanceof String) {
                String uriStr = (String) view.getTag();
                jumpToUnified(uriStr);
            }
        }
    }

    /**
     * 发表情
     *
     * @param msgId
     * @param type
     * @param msgUserId
     */
    @Override
    public void chatRoomMsgLike(String msgId, String type, String msgUserId) {
        if (LoginUtils.isLogin()) {
            if (playInfo != null) {
                // A like is sent only when play info exists. The interaction dialogs are closed
                // either way for a logged-in user.
                matchLivePresenter.getMatchLiveExpandPresenter().chatRoomMsgLike(matchId, playInfo.chartId, "", msgId, type);
            }
            if (chatInteractionDialog != null && chatInteractionDialog.isShowing()) {
                chatInteractionDialog.dismiss();
            }
            dismissILRChatInteractionDialog();
        } else {
            LiveVideoActivity.this.gotoLogin();
        }
        // The more_card event is reported even when the user was sent to log in instead.
        String inPageLogPre = "&page=400&block=more_card" + "&rseat=" + type + "&act=3030&cont=" + msgUserId
                + getSourceParams(LiveVideoActivity.this);
        RSDataPost.shared().addEvent(inPageLogPre);
    }
}
