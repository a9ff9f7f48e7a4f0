package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.MultiVideoModule.AIEventEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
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
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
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
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveVideoAdMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveVideoRedMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.PushCallAdMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.SameTimeGamesMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveDelayedStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LivePlayerAuthStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.simultaneous.components.LiveSimultaneousLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.ixsatro.ui.widget.customizeMove.PECustomizeDanmuView;
import com.zenvilia.GetM3u8UrlCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback,
        IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener,
        IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {

    private WeakReference<LiveVideoActivity> liveVideoActivityWeakReference;

    private PECustomizeDanmuView mPECustomizeDanmuView;

    private LinearLayout line_item_ll;
    private String currentFormat = null;

    private String selectLanguage;

    private String selectLine;

    private String selectFormat = null;
    private String rid;

    private String nomalLanguage;
    private String nomalLine;

    private String nomalRoom;
    private String currentRoom;
    private String currentLine;

    private LiveDelayedStateLayout mLiveDelayedStateLayout;
    private LivePlayerAuthStateLayout mLivePlayerAuthStateLayout;
    private LiveSimultaneousLayout mLiveSimultaneousLayout;

    private ILRComponentsManager mILRTransferManager;
    private String state = "0";
    private String newState = "0";
    private String statusV2 = "0";
    private boolean isShowDelayLayout = false;

    private String currentLanguage;

    private int callAdDuration = -1;

    public boolean isCallViewShow = false;
    public int showCallAdTime = -1;

    private boolean isExpertStudioSelected = false;
    public boolean isDelayLiving = false;

    private TextView tv_delayed_goal_tip;
    Runnable delayed2601TxtRunnable = new Runnable() {
        @Override
        public void run() {
            if (tv_delayed_goal_tip != null) {
                tv_delayed_goal_tip.setVisibility(View.GONE);
            }
        }
    };

    private final MyHandler handler = new MyHandler(this);

    public void switchRoomUrl(String url, String lineTitle) {
        videoUrl = url;
        currentLanguage = selectLanguage;
        nomalLanguage = selectLanguage;
        currentRoom = selectRoom;
        nomalRoom = selectRoom;
        currentLine = selectLine;
        nomalLine = selectLine;
        currentFormat = selectFormat;
        nomalFormat = selectFormat;
        getGiraffePlayer().setLine(lineTitle, true);
        for (int i = 0; i < line_item_ll.getChildCount(); i++) {
            TextView itemTv = line_item_ll.getChildAt(i).findViewById(R.id.line_item_tv);
            if (itemTv.getText().toString().equals(lineTitle)) {
                itemTv = line_item_ll.getChildAt(i).findViewById(R.id.line_item_tv);
                itemTv.setTextColor(getResources().getColor(R.color.app_color));
                itemTv.setBackgroundResource(R.drawable.bg_clarify_selected_portrait);
            } else {
                itemTv = line_item_ll.getChildAt(i).findViewById(R.id.line_item_tv);
                itemTv.setTextColor(getResources().getColor(R.color.color_999));
                itemTv.setBackground(null);
            }
        }
    }

    /**
     * 赛事兑换成功回调
     */
    @Override
    public void exChageMatchSuccess() {
        LocalBroadcastManager.getInstance(liveVideoActivityWeakReference.get()).sendBroadcast(new Intent("has_pay_success_action"));
    }

    /**
     * 赛事兑换失败回调
     */
    @Override
    public void exChageMatchFail(String fail) {
        ToastUtil.showShortToast(fail);
    }

    @Override
    public LiveUrlEntity getLiveUrlEntity() {
        return liveUrlEntity;
    }

    /**
     * 视频地址
     */
    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public String getCurrentRoom() {
        return currentRoom;
    }

    @Override
    public String getCurrentLanguage() {
        return currentLanguage;
    }

    /**
     * 是否是DNOPLAY的视频
     */
    private boolean isDNoPlayUrl(String videoUrl) {
        return "notplay".equals(videoUrl);
    }

    /**
     * IM通知广告，msgType为1时不展示
     */
    @Override
    public void setLiveAdMeesage(LiveVideoAdMessageEntity adMessage) {
        super.setLiveAdMeesage(adMessage);
        if (adMessage != null && "1".equals(adMessage.getMsgType())) {
            return;
        }
        showAdView(adMessage);
    }


    /**
     * IM通知广告
     */
    @Override
    public void setLiveAdMeesageNew(LiveVideoAdMessageEntity adMessageEntity) {
        showAdView(adMessageEntity);
    }


    /**
     * IM方式红包
     */
    @Override
    public void setLiveRedBackMeesage(LiveVideoRedMessageEntity RedBackMessage) {
        super.setLiveRedBackMeesage(RedBackMessage);
        showRedPacket(RedBackMessage);
    }

    @Override
    public void setSameTimeGameMessage(SameTimeGamesMessageEntity message) {
        super.setSameTimeGameMessage(message);
    }

    /**
     * IM 置顶邀请广告
     */
    @Override
    public void setPushCallAdMessage(PushCallAdMessageEntity message) {
        super.setPushCallAdMessage(message);
        // 专家演播室模式下不处理
        if (isExpertStudioSelected || ExpertStudioSession.getInstance().isExpertMode()) {
            return;
        }
        Logcat.e("广告翻转翻转啊啊啊", "0000 下载rid=" + message.getRid());
        // 同一rid、横屏或置顶邀请视图未展示时不显示
        if (getChatFragment() == null //
                || message == null //
                || (!TextUtils.isEmpty(rid) && rid.equals(message.getRid()))//
                || isLandscape //
                || !isCallViewShow) {
            return;
        }
        if (!GlideImageUtils.isContextValid(LiveVideoActivity.this)) {
            return;
        }
        Glide.with(LiveVideoActivity.this).load(message.getImage()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                Logcat.e("广告翻转翻转啊啊啊", "1111 下载rid=" + rid);
                rid = message.getRid();
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                Logcat.e("广告翻转翻转啊啊啊", "2222 下载rid=" + rid);
                rid = message.getRid();
                callAdDuration = message.getDuration();
                getChatFragment().setCallAdData(message, resource);
                if (showCallAdTime == -1) {
                    startPageToCallAd();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                Logcat.e("广告翻转翻转啊啊啊", "3333 下载rid=" + rid);
                rid = "";
            }
        });
    }

    @Override
    public void AIEventMessage(AIEventEntity aiEventEntity) {
        super.AIEventMessage(aiEventEntity);

        if (!TextUtils.equals(liveUrlEntity.getSplit(), "1")) {
            return;
        }
        getGiraffePlayer().showAlEventData(aiEventEntity);
        if (aiEventEntity != null && aiEventEntity.getRetData() != null  && aiEventEntity.getRetData().getSplitData() != null) {
            getGiraffePlayer().animateRight(aiEventEntity.getRetData().getSplitData());
        }
    }

    @Override
    public void showLiveBoxAd(LiveMessageEntity liveMessageEntity) {
        super.showLiveBoxAd(liveMessageEntity);

        // 同时看布局展示时不展示
        if (mLiveSimultaneousLayout != null && mLiveSimultaneousLayout.isShowing()) {
            return;
        }
        // 大屏且非折叠屏时不展示
        if (RSScreenUtils.isLargeScreen && !RSScreenUtils.isFoldableScreen) {
            return;
        }

        // 退出Activity、试看、播放广告时不展示
        if (isShowLiveBoxAdLimit()) {
            return;
        }
        if (StringUtils.isEmpty(liveMessageEntity.getImage())) {
            return;
        }

        if (mILRTransferManager.getILRState() == 1) {
            return;
        }

        if (2602 == liveMessageEntity.getType() && RSScreenUtils.isLargeScreen) {
            return;
        }
        getGiraffePlayer().hideAllMultiModeMenu();
        hideDelayTips();
        SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean = new SportAdEntity.RetDataBean.AdmBean.CreativeBean();
        ArrayList<String> sportAdImg = new ArrayList<>();
        if (liveMessageEntity.getType() == 2602) {
            sportAdImg.add(liveMessageEntity.getImage());
            sportAdImg.add(liveMessageEntity.getImage2());
            sportAdImg.add(liveMessageEntity.getImage3());
        } else {
            sportAdImg.add(liveMessageEntity.getImage());
        }
        creativeBean.setMsgType(liveMessageEntity.getType());

        creativeBean.setImg(sportAdImg);
        creativeBean.setImageLand(liveMessageEntity.getImage_land());
        creativeBean.setUri(liveMessageEntity.getUri_android());
        creativeBean.setDuration(String.valueOf(liveMessageEntity.getDuration()));
        creativeBean.setNeedAdBadge(liveMessageEntity.isNeedAdBadge() ? "1" : "0");
        creativeBean.setRid(liveMessageEntity.getRid());
        Logcat.e("新包框广告", "收到的rid=" + liveMessageEntity.getRid());
        loadLiveBoxAdSuccess(creativeBean);
    }

    @Override
    public void showInteractionLiveBoxAd(LiveMessageEntity liveMessageEntity) {
        super.showInteractionLiveBoxAd(liveMessageEntity);
        // 同时看布局展示时不展示
        if (mLiveSimultaneousLayout != null && mLiveSimultaneousLayout.isShowing()) {
            return;
        }
        //如果已退出 不展示新包厢广告
        if (isFinished() || isFinishing()) {
            return;
        }
        //如果正在播放广告 不展示新包厢广告
        if (isPlayAd()) {
            return;
        }
        mILRTransferManager.showTopMatchLiveBoxAd(liveMessageEntity);
    }

    public boolean isShowLiveBoxAdLimit() {
        return isFinishing() || isTrySee || isPlayAd();
    }

    @Override
    public void delayLivingGoal(LiveMessageEntity liveMessageEntity) {
        super.delayLivingGoal(liveMessageEntity);
        if (!this.isDelayLiving) {
            return;
        }
        if (getGiraffePlayer().isPlayAd() //
                && mLiveDelayedStateLayout != null //
                && this.isShowDelayLayout) {
            return;
        }

        // 横屏菜单展示时不显示
        if (getGiraffePlayer().isLanMenuLanControllerShow()) {
            return;
        }
        // 包框广告展示时不显示
        if (getGiraffePlayer().isShowBoxAd) {
            return;
        }
        getGiraffePlayer().showControlBtn();
        tv_delayed_goal_tip.setText(liveMessageEntity.getTitle());
        tv_delayed_goal_tip.setVisibility(View.VISIBLE);
        tv_delayed_goal_tip.postDelayed(delayed2601TxtRunnable, 5000L);
    }

    @Override
    public void onMenuLanHide() {
        super.onMenuLanHide();
        checkEncouragementEntranceShowOrHide();
        if (getGiraffePlayer().getCurrentLanType() != 274
                && getGiraffePlayer().getCurrentLanType() != 258
                && getGiraffePlayer().getCurrentLanType() != 262){
            if (mPECustomizeDanmuView != null) {
                mPECustomizeDanmuView.setVisibility(View.VISIBLE);
                mPECustomizeDanmuView.updateView();
            }
        }
    }

    @Override
    public void onMenuLanShow() {
        super.onMenuLanShow();
        if (isDelayLiving) {
            hideDelayTips();
        }
        checkEncouragementEntranceShowOrHide();

        if (getGiraffePlayer().getCurrentLanType() != 274
                && getGiraffePlayer().getCurrentLanType() != 258
                && getGiraffePlayer().getCurrentLanType() != 262){
            if (mPECustomizeDanmuView != null) {
                mPECustomizeDanmuView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void showOrHideCustomizeDanmuView(boolean isShowLiveBoxOrSameMatch) {
        if (mPECustomizeDanmuView != null) {
            //广告展示,隐藏定制消息显示view
            if (isPlayAd() || isShimVideo()) {
                mPECustomizeDanmuView.setVisibility(View.INVISIBLE);
                return;
            }

            //大屏且非折叠屏时隐藏
            if (RSScreenUtils.isLargeScreen && !RSScreenUtils.isFoldableScreen) {
                mPECustomizeDanmuView.setVisibility(View.INVISIBLE);
                return;
            }

            //投屏状态下 隐藏弹幕
            if (isDlna()) {
                mPECustomizeDanmuView.setVisibility(View.INVISIBLE);
                return;
            }

            // 支付白板中不显示弹幕
            if (mLivePlayerAuthStateLayout != null && mLivePlayerAuthStateLayout.isPaymentInfoShowing()) {
                mPECustomizeDanmuView.setVisibility(View.INVISIBLE);
                return;
            }

            //正在展示新包框 隐藏定制消息显示view
            mPECustomizeDanmuView.setVisibility(isShowLiveBoxOrSameMatch ? View.INVISIBLE : View.VISIBLE);
            if (!isShowLiveBoxOrSameMatch) {
                mPECustomizeDanmuView.updateView();
            }
        }
    }

    @Override
    public void shimSwitchPositive(LiveMessageEntity liveMessageEntity) {
        if (liveMessageEntity == null) {
            return;
        }

        String living = liveMessageEntity.getLiving();
        if ("2".equals(living)) {
            handleMainStudioEndedIm(liveMessageEntity);
            return;
        }

        if ("1".equals(living)) {
            int timer = new Random().nextInt(10 * 1000);
            handler.postDelayed(randomRunnable, timer);
        }
    }

    private void handleMainStudioEndedIm(LiveMessageEntity liveMessageEntity) {
        // 1. 校验IM所属matchId
        if (!isSameMatchFromIm(liveMessageEntity.getMatchId())) {
            Logcat.e("NamiStudio", "IM2021 drop, matchId mismatch im=" + liveMessageEntity.getMatchId() + " local=" + matchId);
            return;
        }

        // 2. 命中结束态，立即更新本地状态字段
        state = "2";
        newState = "2";
        statusV2 = "2";
        Logcat.e("NamiStudio", "IM2021 主演播下播 living=2 watchingExpert=" + isExpertStudioSelected);

        // 3. 判断当前观看的是否是NamiStudio
        if (isExpertStudioSelected) {
            // 场景A：正在看NamiStudio但IM是主演播下播，忽略
            Logcat.e("NamiStudio", "IM2021 action=continueExpert");
            return;
        }

        // 4. 判断NamiStudio是否在直播
        if (findFirstLivingExpert() != null) {
            // 场景B：正在看主演播且有正在直播的NamiStudio，toast提示
            showLivedTipsToast();
        }
        tryAutoSwitchExpertOrShowMainEnded();
    }
}
