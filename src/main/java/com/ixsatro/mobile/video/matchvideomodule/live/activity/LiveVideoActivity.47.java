package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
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
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveVideoAdMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.NamiPlayEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.utils.APMStatisticManger;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener
        , IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener,
        OnExclusiveItemClickListener, MatchLiveAnchorListView
        , IOtherFunctionListener, IOnLanLineItemClickListener
        , ILiveInteractionClickListener
        , LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener,

        IILRTransferLifeStateObserver,IILRInteractiveCallback
        , IOnItemClickListener,LuckyBagComponent.ILuckyBagListener
        , IAuthInfoCallback, ILiveHeaderCallback
        , IAdCallback
        , ILRTransferManagerCallback
        , IWebViewBottomSheetDialogCallback
        , GetM3u8UrlCallback
        , IPopupTouchCallback
        , ITYDataExtraParamCallback
        , TYPrecisionOperationCallback
        , AppPayManager.AppPayStateInterface
        , SameTermMatchManager.SameTermMatchInterface
        , LiveKickUserLayout.IOnKickUserInfoClickListener
        , IClickDelayedNarratorListener
        , ITrySeeTipClickListener , EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {

    private String currentLanguage;
    private String currentLine;
    private String currentRoom;

    private LiveNarratorView narratorView;
    // 用户自己选择的码率
    private String selectFormat = null;
    // Title of the format waiting on payment, in its "610" form, set only when the purchase dialog
    // is confirmed.
    private String mNewFormatNameTemForPay;
    // -1 means no pending login. 4 marks a login started from the clarity picker.
    private int isFromLoginScene = -1;
    private boolean isMemberOnly = false;

    private String currentVideoUrl = null;
    private String currentFormat = null;

    //专家工作室是否在播放中
    private boolean isExpertStudioSelected = false;

    private List<NamiPlayEntity.Stream> namiPlayStreams;
    // Starts true and is cleared by the first clarity pick of any kind.
    private boolean isUnSelectFormatNoLogin = true;

    private WeakReference<LiveVideoActivity> liveVideoActivityWeakReference;



    private void addMarqueeView(final LiveVideoAdMessageEntity messageEntity) {
        // Any running marquee is stopped first, so a new message never stacks on top of an old
        // one.
        getGiraffePlayer().stopMarqueeView();

        // Context is taken through the weak reference held by this activity.
        LayoutInflater inflater = LayoutInflater.from(liveVideoActivityWeakReference.get());
        RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.live_marquee_layout, null, false);
        MarqueeView mMarqueeView = (MarqueeView) rl.findViewById(R.id.message_tv);
        TextView mCarMarqueeTv = (TextView) rl.findViewById(R.id.message_detail_tv);

        View layout = rl.findViewById(R.id.marquee_bg);

        moveBottom(layout);

        if (messageEntity != null) {
            try {
                mMarqueeView.setRollFinishLinstener(LiveVideoActivity.this);
                mMarqueeView.setContent(messageEntity.getTitle());
                mMarqueeView.setRollCont(messageEntity.getLoop());
                mMarqueeView.setData(messageEntity);
                getGiraffePlayer().addMarqueeView(rl, messageEntity);

                // The detail link is shown only when the message carries an Android URI. Both the
                // link and the scrolling text open the same URI.
                if (StringUtils.isEmpty(messageEntity.getUri_android())) {
                    mCarMarqueeTv.setVisibility(View.GONE);
                } else {
                    mCarMarqueeTv.setVisibility(View.VISIBLE);
                }

                mCarMarqueeTv.setOnClickListener(v -> onMarqueeViewClicked(messageEntity.getUri_android()));
                mMarqueeView.setOnClickListener(v -> onMarqueeViewClicked(messageEntity.getUri_android()));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onMarqueeViewClicked(String uri_android) {
        // While the player is locked, marquee taps are ignored and nothing is reported.
        if (!getGiraffePlayer().getIsLock()) {
            UploadUtil.getInstance().createTrackId("400", "522");
            UploadUtil.getInstance().uploadClickMarqueeData();

            jumpToFilterH5Inner(uri_android);
        }
    }

    //跑马灯结束
    @Override
    public void onRollFinish(final LiveVideoAdMessageEntity messageEntity) {
        // Removal is posted to this thread's Looper so the marquee is removed after the
        // roll-finish callback returns, not while the view is still inside it.
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                getGiraffePlayer().removeMarqueeView(messageEntity);
            }
        });
    }

    private void moveBottom(View layout) {
        if (layout != null) {
            Animation mHiddenAction = AnimationUtils.loadAnimation(liveVideoActivityWeakReference.get(), R.anim.move_bottom_up_in);
            layout.startAnimation(mHiddenAction);
        }
    }


    public NewMatchDetailEntity.RetDataBean getDetail() {
        return retData;
    }

    @Override
    public ShareEntity getShareEntity() {
        // Returns null when there is no detail or otherInfo. The content id is added only if
        // commonBaseInfo is present.
        ShareEntity shareEntity = null;
        NewMatchDetailEntity.RetDataBean detail = getDetail();
        if (detail != null && detail.otherInfo != null) {
            shareEntity = ShareUtils.buildShareEntity(detail.otherInfo.getShareInfo());
            if (detail.commonBaseInfo != null) {
                shareEntity.setContent_id(detail.commonBaseInfo.getValue());
            }
        }
        return shareEntity;
    }

//region 按钮打点
    private void uploadButtonClick(String butCode, String block, String rseat) {
        UploadUtil.getInstance().createTrackId("400", butCode);
        UploadUtil.getInstance().clickButtonUpLoad("400", butCode, matchId, block, rseat, "");
    }

    private void uploadKickUserButtonClick(String butCode, String block, String rseat) {
        // The page id here carries the match id, for example "pt_sportsliveroom_" plus matchId.
        // The other reports use the fixed page "400".
        UploadUtil.getInstance().createTrackId("pt_sportsliveroom_" + matchId, butCode);
        UploadUtil.getInstance().clickButtonUpLoad("pt_sportsliveroom_" + matchId, butCode, matchId, block, rseat, "");
    }

    private void uploadVideoButtonClick(String butCode) {
        UploadUtil.getInstance().createTrackId("400", butCode);
        UploadUtil.getInstance().ReportVideoClickBuyView("400", matchId, butCode);
    }

    public void uploadVideoButtonShow() {
        RSDataPost.shared().addEvent("&page=400&rseat=1&act=2011&block=523");
    }

    private void uploadRedOrAd(String butCode, String redID, String block, String rseat) {
        UploadUtil.getInstance().createTrackId("400", butCode);
        UploadUtil.getInstance().uploadClickRedData("400", butCode, matchId, redID, block, rseat);
    }

    private void uploadMenberBuyShow() {
        RSDataPost.shared().addEvent("&page=400&rseat=1&act=2011&block=509");
    }

//endregion

    // 按清晰度控件上记录的下标切换码率
    private void rateClick(TextView rate_tv) {
        try {
            // Without a clarity list there is nothing for the tag index to point at, so the click
            // is ignored.
            if (retData == null || retData.clarity == null || retData.clarity.isEmpty()) {
                return;
            }
            List list;
            // The list must be built in the same order as the one whose positions were stored in
            // the tags. In the expert studio it is the server list alone. Otherwise the 4K entries
            // come first, followed by the server list. For example, with two 4K entries, tag 2 is
            // the first server clarity.
            if (isExpertStudioSelected) {
                list = new ArrayList<>(retData.clarity);
            } else {
                list = get4kFormatClarityList();
                if (retData != null && retData.clarity != null && !CommonUtils.isListEmpty(retData.clarity)) {
                    list.addAll(retData.clarity);
                }
            }
            int index = (Integer) rate_tv.getTag();
            dismissClarityDialog();
            dismissClarifyMenuLanLayout();
            isRateShow = false;
            if (claritySelect((NewMatchDetailEntity.RetDataBean.CharatyInfoBean) list.get(index)) && getClarityDialog() != null) {
                getClarityDialog().refreshData(currentFormat, list, isSupportHdr());
            }
            // When a cast-only clarity was picked, the dialog highlights the cast format instead
            // of currentFormat.
            if (choiceClarityEntity != null && choiceClarityEntity.isDlnaClarity && getClarityDialog() != null && isDlna) {
                getClarityDialog().refreshData(choiceClarityEntity.currentFormat, list, isSupportHdr());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean claritySelect(NewMatchDetailEntity.RetDataBean.CharatyInfoBean clarityBean) {

        try {
            // While the expert studio plays, clarity comes only from namiPlayStreams. None of the
            // login, pay or casting rules below apply to it, and a stream without a play URL
            // leaves the current one playing.
            if (isExpertStudioSelected) {
                if(clarityBean == null) return false;
                NamiPlayEntity.Stream stream = pickNamiStream(namiPlayStreams, clarityBean.format);
                if (stream != null && stream.hasPlayUrl() ) {
                    isUnSelectFormatNoLogin = false;
                    // All three format fields move together so later reads of selectFormat,
                    // nomalFormat and currentFormat agree on the expert stream now playing.
                    selectFormat=nomalFormat=currentFormat = stream.getFormat();
                    videoUrl=currentVideoUrl = stream.getUrl();
                    applyExpertClarityList();
                    if (getGiraffePlayer() != null) {
                        getGiraffePlayer().hideAllMultiModeMenu(false);
                        getGiraffePlayer().playAnchorStudio(videoUrl);
                    }
                    if (narratorView != null) {
                        narratorView.setRate(currentFormat);
                    }
                    return true;
                } else {
                    return false;
                }
            }

            if(clarityBean!=null)
            {
                if(isDlna)
                {
                    RSDataPost.shared().addEvent("&page=castplay_clarity&block=list_l&rseat=" + clarityBean.format + "&act=3030&cont=" + matchId);
                }
                else
                {
                    RSDataPost.shared().addEvent("&page=play_clarity&block=list&rseat=" + clarityBean.format + "&act=3030&cont=" + matchId);
                }
            }

            //不管什么情况将未勾选登陆状态设置false
            isUnSelectFormatNoLogin = false;
            APMStatisticManger.liveRateChangeStart();

            // The last usable URL is kept in currentVideoUrl. An empty or unplayable videoUrl
            // leaves the previous value in place.
            if(isDNoPlayUrl(videoUrl) || TextUtils.isEmpty(videoUrl))
            {

            }else{
                currentVideoUrl = videoUrl;
            }

            dlnaScreenTips = clarityBean.screenTips;

            String videoUrlTemp =  getVideoUrlOnly(currentLanguage, currentRoom, currentLine, clarityBean.format);

            if(!isTrySee)
            {
                // These four formats are the higher tiers. When no playable URL exists for them in
                // the current language, room and line, the user is sent to login first, then to
                // the purchase dialog, and the player stays on its current stream.
                if(("108060".equals(clarityBean.format)  || "108050".equals(clarityBean.format) || "1080".equals(clarityBean.format) || "720".equals(clarityBean.format))
                        && (StringUtils.isEmpty(videoUrlTemp) || isDNoPlayUrl(videoUrlTemp)))
                {
                    if (!LoginUtils.isLogin()) {
                        // The wanted format is stored before leaving for login, and
                        // isFromLoginScene 4 marks the clarity picker as the origin, so the choice
                        // can be picked up after login.
                        selectFormat = clarityBean.format;
                        isFromLoginScene = 4;
                        gotoLoginAndToBuy();
                        Logcat.e("ZONE", "claritySelect: noLogin selectFormat " + selectFormat + " normalFormat " + nomalFormat + " currentFormat " + currentFormat);
                        return false;
                    }
                    String tips = clarityBean.tips;
                    // Server tips take precedence. The built-in strings are used only when tips is
                    // empty, and both 1080 variants share the same text.
                    if(StringUtils.isEmpty(tips)){

                        if("108060".equals(clarityBean.format))
                        {
                            tips = getResources().getString(R.string.switch_1080P50);
                        }
                        else if("108050".equals(clarityBean.format))
                        {
                            tips = getResources().getString(R.string.switch_1080P50);
                        }else if("1080".equals(clarityBean.format)){
                            tips = getResources().getString(R.string.switch_1080);
                        }else if("720".equals(clarityBean.format)){
                            tips = getResources().getString(R.string.switch_720);
                        }
                    }
                    DialogUtil.confirm(liveVideoActivityWeakReference.get(), "", tips, "开通", new Runnable() {
                        @Override
                        public void run() {
                            // selectFormat is set only when the user confirms, so cancelling
                            // leaves the previous selection untouched.
                            selectFormat = clarityBean.format;
                            Logcat.e("ZONE", "claritySelect: noLogin selectFormat " + selectFormat + " normalFormat " + nomalFormat + " currentFormat " + currentFormat);
                            uploadVideoButtonClick("5355");
                            mNewFormatNameTemForPay = clarityBean.getRealTitle("610");
                            gotoPay(isMemberOnly, "normal", 4);
                        }
                    }, "取消", null);
                    return false;
                }
                // Formats are compared as numbers against playInfo.loginDefault. For example,
                // format "1080" with loginDefault "720" gives 1080 >= 720. If isFreeLogin is "1",
                // the user is sent to login instead of switching.
                if (isFreeLoginOpened()&&!LoginUtils.isLogin()){
                    try {
                        int parseInt = Integer.parseInt( clarityBean.format);
                        int parseInt1 = Integer.parseInt(playInfo.loginDefault);
                        Logcat.w("LiveVideoActivity", "ClarifySelected tarFormat " + parseInt +" limitFormat: " + parseInt1
                                +" freeLogin "+clarityBean.isFreeLogin);
                        if (parseInt >= parseInt1 && TextUtils.equals(clarityBean.isFreeLogin,"1")){
                            selectFormat = clarityBean.format;
                            isFromLoginScene = 4;
                            gotoLogin();
                            Logcat.w("LiveVideoActivity", "ClarifySelected 222 tarFormat " + parseInt +" limitFormat: " + parseInt1
                                    +" freeLogin "+clarityBean.isFreeLogin);
                            return false;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Logcat.w("LiveVideoActivity", "ClarifySelected error tarFormat " + e.getMessage());
                    }

                }
            }
            else
            {
                if("108060".equals(clarityBean.format)  || "108050".equals(clarityBean.format) || "1080".equals(clarityBean.format) || "720".equals(clarityBean.format))
                {
                    // During try-see the higher tiers go through the try-see check instead of
                    // login or pay. Lower formats switch freely.
                    if(!checkTrySeeCanChangeClarify(clarityBean)){
                        return false;
                    }
                }
            }


            // Any earlier casting-only choice is cleared here, so rateClick does not redraw the
            // dialog with a stale cast format.
            if(choiceClarityEntity != null){
                choiceClarityEntity.isDlnaClarity = false;
                choiceClarityEntity.currentFormat = "";
            }


            //区分DLNA码率
            if(clarityBean != null && clarityBean.screenType != null && ("1".equals(clarityBean.screenType) || "3".equals(clarityBean.screenType))){

                // While this preference is set, a confirmation with the format's screen tips is
                // shown before casting. Otherwise casting starts at once.
                if(SSPreference.getInstance().getBoolean(SSPreference.PrefID.FRIST_CLICK_4K_LINE))
                {
                    RSDataPost.shared().addEvent("&page=4k_pop&block=&rseat=1&act=2011&cont=" + matchId);
                    DialogUtil.confirm4k(liveVideoActivityWeakReference.get(), clarityBean.title, clarityBean.screenTips, "去投屏", new Runnable() {
                        @Override
                        public void run() {
                            // The cast format is recorded only when the user confirms casting.
                            // Cancel only reports the event.
                            if(choiceClarityEntity != null){
                                choiceClarityEntity.isDlnaClarity = true;
                                choiceClarityEntity.currentFormat = clarityBean.format;
                            }
                            clarityTitle = clarityBean.getRealTitle("610");
                            mDlnaView.setCutRateName(clarityTitle);
                            Logcat.e("ZONE", "claritySelect: 4k selectFormat " + selectFormat + " normalFormat " + nomalFormat + " currentFormat " + currentFormat);
                            pauseRun();
                            handleDlna();

                            RSDataPost.shared().addEvent("&page=4k_pop&block=button&rseat=castplay&act=3030&cont=" + matchId);
                        }
                    }, "取消", new Runnable() {
                        @Override
                        public void run() {
                            RSDataPost.shared().addEvent("&page=4k_pop&block=button&rseat=cancel&act=3030&cont=" + matchId);
                        }
                    });
                }
                else
                {
                    if(choiceClarityEntity != null){
                        choiceClarityEntity.isDlnaClarity = true;
                        choiceClarityEntity.currentFormat = clarityBean.format;
                    }
                    clarityTitle = clarityBean.getRealTitle("610");
                    mDlnaView.setCutRateName(clarityTitle);
                    handleDlna();
                }

                return true;
            }

            mNewFormatName = clarityBean.getRealTitle("610");
            Logcat.e("ZONE", "chargeMatchLogic3: currentFormat " + currentFormat + " selectFormat " + selectFormat + " nomalFormat " + nomalFormat);
            // The new URL is resolved before playback pauses and before the format fields change,
            // so the lookup still runs against the old state for this language, room and line.
            getVideoUrlForRoomFormat(currentLanguage, currentRoom, currentLine, clarityBean.format, mIQYLine);

            pauseRun();

            selectFormat = clarityBean.format;
            nomalFormat = clarityBean.format;
            currentFormat = clarityBean.format;
            // The player learns the bid and HDR flag alongside the format, so its own display
            // matches the chosen clarity.
            getGiraffePlayer().setCurrentFormate(clarityBean.bid,currentFormat,clarityBean.isHdr);

            //隐藏全部菜单，否则码率列表不隐藏
            getGiraffePlayer().hideAllMultiModeMenu(false);

            Logcat.d("LiveVideoActivity","爱奇艺切换码率="+clarityBean.bid);
            getGiraffePlayer().setRate(clarityBean.getRealTitle("610"), true,playInfo.trySeeInfoNew);

            // The narrator view and the landscape narrate menu both show the rate and are kept in
            // step with currentFormat.
            this.narratorView.setRate(currentFormat);
            if (getGiraffePlayer() != null && getGiraffePlayer().getLiveNarrateMenuLanLayout() != null) {
                getGiraffePlayer().getLiveNarrateMenuLanLayout().setRate(currentFormat);
            }

            //dlna码率切换
            clarityTitle = clarityBean.getRealTitle("610");
            mDlnaView.setCutRateName(clarityTitle);

            // Playback restarts last, after every format field and label has been updated.
            setPlayerUrl();

        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

}
