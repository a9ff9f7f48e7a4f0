package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.text.TextUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.config.SSPreference;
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
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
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
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenterImpl;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;

import java.lang.ref.WeakReference;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener,
        MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener,
        CallNet.OnAddCallListener, IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener
        , OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener,
        LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener,
        OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener,
        IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback,
        ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener,
        IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {

    private String mIgnoreScreenCapture;
    private String mDefaultTabIndex;
    private String mLRDefaultState;
    private String grouproom_id;
    private String grouproom_type;
    private String match_state;
    private String source_page;
    private String selectLanguage;
    public boolean isDelayLiving = false;

    private AudioManager audioManager;
    private MyVolumeReceiver volumeReceiver;

    private PayReceiver receiver;
    private NoPayReceiver noPayReceiver;

    private LocalBroadcastManager myLocalBroadcast;
    private LocalBroadcastManager myLocalBroadcast2;
    private LocalBroadcastManager myLocalBroadcast3;
    private EnterChatballReceiver chatballEnterReceiver;

    private MatchLivePresenter matchLivePresenter;
    private WeakReference<LiveVideoActivity> liveVideoActivityWeakReference;
    private WeakReference<MatchLivePresenter> matchLivePresenterWeakReference;

    /************************************ PLAYER ***********************************/


    private void setVolumeForPlayer() {
        int curent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        getGiraffePlayer().setVideoAudio(curent);
        getGiraffePlayer().setMatchid(matchId);

    }

    /**
     * Needs liveVideoActivityWeakReference set, so call it only after initIntentData. The receiver
     * handles the local "enter_chatball" action only.
     */
    private void registerChatBallReceiver() {
        myLocalBroadcast3 = LocalBroadcastManager.getInstance(liveVideoActivityWeakReference.get());
        chatballEnterReceiver = new EnterChatballReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("enter_chatball");
        myLocalBroadcast3.registerReceiver(chatballEnterReceiver, intentFilter);
    }

    /**
     * Volume changes are a system broadcast, so this uses the activity's registerReceiver rather
     * than LocalBroadcastManager. It must be unregistered through the activity as well.
     */
    private void registerVolumeReceiver() {

        volumeReceiver = new MyVolumeReceiver();

        // 注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        this.registerReceiver(volumeReceiver, filter);
    }

    /**
     * Also obtains audioManager, which setVolumeForPlayer reads, so this must run before any
     * volume sync. myLocalBroadcast and myLocalBroadcast2 both come from
     * LocalBroadcastManager.getInstance and are the same process-wide instance.
     */
    private void registerPayReceiver() {
        audioManager = (AudioManager) liveVideoActivityWeakReference.get().getSystemService(Context.AUDIO_SERVICE);

        // Paying or logging in goes to PayReceiver, while backing out of payment or login goes to
        // NoPayReceiver. Each receiver must be unregistered from the manager it was registered
        // with.
        receiver = new PayReceiver();
        myLocalBroadcast = LocalBroadcastManager.getInstance(liveVideoActivityWeakReference.get());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("has_pay_success_action");
        intentFilter.addAction("login_success");
        myLocalBroadcast.registerReceiver(receiver, intentFilter);

        noPayReceiver = new NoPayReceiver();
        myLocalBroadcast2 = LocalBroadcastManager.getInstance(liveVideoActivityWeakReference.get());
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("no_pay_back");
        intentFilter2.addAction("no_login_success");
        myLocalBroadcast2.registerReceiver(noPayReceiver, intentFilter2);
    }


    /**
     * Reads the launch data from either a JSON "params" extra or separate extras. This must run
     * before any register method, because it creates liveVideoActivityWeakReference, which they
     * dereference, and before the presenter is needed.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        String params = intent.getStringExtra("params");
        // A missing or empty "params" selects the separate extras. Only this branch reads "state"
        // and "source_page", so they stay null on the JSON path.
        if (TextUtils.isEmpty(params)) {
            matchId = intent.getStringExtra("matchid");
            match_state = intent.getStringExtra("state");
            source_page = intent.getStringExtra("source_page");
            selectRoom = intent.getStringExtra("selectRoom");
            String bottomTab = intent.getStringExtra("default_tab");
            mDefaultTabIndex = bottomTab;
            grouproom_id = intent.getStringExtra("grouproom_id");
            grouproom_type = intent.getStringExtra("grouproom_type");
            mLRDefaultState = intent.getStringExtra("is_anchor");
            mIgnoreScreenCapture = intent.getStringExtra("ignore_screen_capture");
            // Delayed live is honoured only off large screens; on a large screen isDelayLiving
            // stays false even when the extra is "1".
            if (!RSScreenUtils.isLargeScreen && "1".equals(intent.getStringExtra("is_delay_live"))) {
                isDelayLiving = true;
            }
        } else {
            // If parsing fails, the fields read before the failure keep their values and the rest
            // stay null. The exception is only printed, so the activity goes on with partial data.
            try {
                JSONObject jsonObject = JSONObject.parseObject(params);
                matchId = jsonObject.getString("match_id");
                selectRoom = jsonObject.getString("room");
                String bottomTab = jsonObject.getString("default_tab");
                mDefaultTabIndex = bottomTab;
                grouproom_id = jsonObject.getString("grouproom_id");
                grouproom_type = jsonObject.getString("grouproom_type");
                mLRDefaultState = jsonObject.getString("is_anchor");
                mIgnoreScreenCapture = jsonObject.getString("ignore_screen_capture");
                if (!RSScreenUtils.isLargeScreen && "1".equals(jsonObject.getString("is_delay_live"))) {
                    isDelayLiving = true;
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        // selectLanguage is the first "_"-separated piece of selectRoom, so a room of "en_2" gives
        // "en". It stays null when selectRoom is empty or the split yields nothing.
        if (!TextUtils.isEmpty(selectRoom)) {
            StringUtils stringUtils = new StringUtils();
            String[] strings = stringUtils.splitString(selectRoom, "_");
            if (strings != null && strings.length > 0) {
                selectLanguage = strings[0];
            }

        }


        liveUrlEntity = new LiveUrlEntity();
        liveUrlEntity.setMatchid(matchId);

        // Without the extra, backMainActitiy keeps its current value; when present, that value is
        // also the fallback.
        if (getIntent().hasExtra("backMainActitiy")) {
            backMainActitiy = getIntent().getBooleanExtra("backMainActitiy", backMainActitiy);
        }

        liveVideoActivityWeakReference = new WeakReference<>(this);
        // The presenter receives isDelayLiving at construction, so the delay flag must already be
        // final here. Later changes to the field do not reach it through this call.
        matchLivePresenter = new MatchLivePresenterImpl(this, this, isDelayLiving);
        matchLivePresenterWeakReference = new WeakReference<>(matchLivePresenter);
        UploadUtil.getInstance().enterPageUpLoad(this, "400", matchId);

        // Keeps task statistics tied to the same match id that the page-entry upload reported.
        mTaskStatistic.setMatchId(matchId);
    }

    /**
     * 初始化动画等数据
     */
    private void initTask() {
        // One GiftTasks queue is shared by both gift layouts, so their animations are scheduled in
        // one sequence. This activity receives the next-animation callback.
        mAnimTasks = new GiftTasks();
        mAnimTasks.listener = this;
        mPVGL.setAnimTask(mAnimTasks);
        mPGHL.setAnimTask(mAnimTasks);
    }

    /**
     * 鉴权之后，重新获取比赛详情
     */
    @Override
    public void requestAuth() {
        super.requestAuth();
        matchLivePresenter.getMatchDetail(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), matchId, selectRoom);
    }

}
