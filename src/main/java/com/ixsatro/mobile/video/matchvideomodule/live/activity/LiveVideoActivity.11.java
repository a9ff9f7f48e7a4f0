package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.ValidateEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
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
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.entity.MsgReplyEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.MsgReplyRequestEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.SendNotificationBean;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.audioPlayer.AudioPlaybackState;
import com.ixsatro.mobile.video.matchvideomodule.live.audioPlayer.AudioPlayerManager;
import com.ixsatro.mobile.video.matchvideomodule.live.audioPlayer.AudioViewModel;
import com.ixsatro.mobile.video.matchvideomodule.live.audioPlayer.DefAudioPlayerControl;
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
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LivePlayerAuthStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.utils.ChatDanMuUtils;
import com.ixsatro.mobile.video.utils.ChatReplyUtils;
import com.ixsatro.mobile.video.utils.NetWorkUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;

import java.lang.ref.WeakReference;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView,
        ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener, MatchLiveAnchorListView,
        IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener,
        LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback,
        IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface,
        LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {

    protected ImageView img_lian_ji;

    private ImageView img_lian_ji_portart;
    public  int showCallAdTime = -1;

    private AudioViewModel audioViewModel;
    private WeakReference<LiveVideoActivity> liveVideoActivityWeakReference;
    private ILRComponentsManager mILRTransferManager;
    private InteractionLiveRoomComponent mInteractionLiveRoomComponent;
    private LivePlayerAuthStateLayout mLivePlayerAuthStateLayout;
    private String state = "0";
    private boolean isAudioBuffering = false;
    private int mInteractiveStayTimes = 5000;
    private final MyHandler handler = new MyHandler(this);

    public void jumpFeedBack() {

        RSRouter.shared().jumpToWithUri(this, "xytynew://event?page_key=feedback");
        String params = "&page=setting_pop_vert" + "&block=" + "&rseat=" + "feedback" + "&act=3030" + "&cont=" + matchId + BaseActivity.getSourceParams(this);
        RSDataPost.shared().addEvent(params);
    }

    private long lastSendTime;
    private long curSendTime;
    private String lastSendText;

    @Override
    public boolean sendMsgAndValidCheck(String textStr) {
        // Time is kept in whole seconds, so both throttle checks compare second counts, not
        // milliseconds.
        curSendTime = System.currentTimeMillis() / 1000;
        // Rejects a send while the difference in whole seconds is 0 or 1, so two sends up to just
        // under two seconds apart can be refused. Example: last send at 100.9s stored as 100, a
        // new send at 101.1s becomes 101, and 101 - 100 = 1 is blocked.
        if (curSendTime - lastSendTime <= 1) {//1秒内不能发第二条
            ToastUtil.showShortToast("发言太快啦，请 1 秒后重试");
            return false;
        } if (curSendTime - lastSendTime < 5 * 60 && !TextUtils.isEmpty(lastSendText) && lastSendText.equals(textStr)) {
            ToastUtil.showShortToast("请勿发送重复内容");
            return false;
        } else {
            // Validation runs asynchronously, and this method returns true before its result is
            // known. The throttle fields are updated at that point, so a message the server
            // rejects still counts toward the rate and repeat limits.
            validateContent(textStr, isILRFullScreen() ? 2 : 0);
            Logcat.w("ChatMsg", "sendComment : validateContent" + textStr);
        }
        // Updated only on the path that returns true, so a rejected attempt does not reset the
        // one-second window or the repeat check.
        lastSendTime = curSendTime;
        lastSendText = textStr;
        return true;
    }

    public void chouHaoLiReport(BaseLiveVideoActivity baseLiveVideoActivity, String tab, int rseat) {
        try {
            String params = "&page=400" + "&block=" + tab + "&rseat=" + rseat + "&cont=" + baseLiveVideoActivity.matchId +
                    "&act=3030";
            RSDataPost.shared().addEvent(params);
        } catch (Exception e) {
        }
    }

    private void showOrHideGiftLayout(boolean isShowH, boolean isShowV) {
        // Only the gift layout for the current orientation is changed. The layout for the other
        // orientation keeps its state until the next call in that orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // mPGHL is used here before the null check further down. That later check only guards
            // mFirstGift for the double-click icon. mPVGL follows the same pattern in the portrait
            // branch.
            mPGHL.setVisibility(isShowH ? View.VISIBLE : View.GONE);
            if (!isShowH) {
                img_lian_ji.setVisibility(View.GONE);
            } else {
                if (mPGHL != null && mPGHL.mFirstGift != null) {
                    // The double-click icon shows only when the first gift supports double clicks
                    // and the send animation layout has a child. If mFirstGift is null, the icon's
                    // visibility is left unchanged.
                    if (mPGHL.mFirstGift.isDoubleClick() && mPGHL.isHasChild(mPGHL.frAnimSendLayout)) {
                        img_lian_ji.setVisibility(View.VISIBLE);
                    } else {
                        img_lian_ji.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            mPVGL.setVisibility(isShowV ? View.VISIBLE : View.GONE);
            if (!isShowV) {
                img_lian_ji_portart.setVisibility(View.GONE);
            } else {
                if (mPVGL != null && mPVGL.mFirstGift != null) {
                    if (mPVGL.mFirstGift.isDoubleClick() && mPVGL.isHasChild(mPVGL.frAnimSendLayout)) {
                        img_lian_ji_portart.setVisibility(View.VISIBLE);
                    } else {
                        img_lian_ji_portart.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void validateContent(String content, int isRecommended) {
        validateContent(content, false, null, isRecommended);
    }

    /**
     * The server-returned content (validate.getRetData().getContent()) is what gets sent or
     * replied with, not the raw input. When isReplyMsg is true, replyRequestEntity must be
     * non-null because it is dereferenced without a check.
     */
    private void validateContent(String content, boolean isReplyMsg, MsgReplyRequestEntity replyRequestEntity, int isRecommended) {
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        // Reads the activity through the weak reference. liveVideoActivityWeakReference must be
        // assigned before the first send, or this line throws.
        String deviceId = SSDevice.Dev.getDeviceID(liveVideoActivityWeakReference.get());
        ChatDanMuUtils.httpGet(liveVideoActivityWeakReference.get(), userId, deviceId, matchId, content, new ChatDanMuUtils.RequestCallBack() {
            @Override
            public void onSuccess(SSHandler.SResp resp) {
                ValidateEntity validate = (ValidateEntity) resp.getEntity();
                if (isReplyMsg) {
                    replyRequestEntity.setContent(validate.getRetData().getContent());
                    if (isILRFullScreen()) {
                        replyRequestEntity.setDisplayType("1");
                    }
                    ChatReplyUtils.msgReply(replyRequestEntity, new ChatReplyUtils.RequestCallBack() {
                        @Override
                        public void onSuccess(MsgReplyEntity.ResDataDTO resDataDTO) {
                            // If the reply response has no original content, the content from the
                            // request is used instead, so the displayed reply still quotes the
                            // original message.
                            if (TextUtils.isEmpty(resDataDTO.getOrigContent())) {
                                resDataDTO.setOrigContent(replyRequestEntity.getOrigContent());
                            }
                            sendReplyMessage(resDataDTO, validate, isRecommended);
                        }

                        @Override
                        public void onFailure(String msg) {
                            String mMsg = TextUtils.isEmpty(msg) ? getString(R.string.send_reply_error) : msg;
                            ToastUtil.showToast(mMsg);
                        }
                    });
                } else {
                    // Full-screen state is read again here, when the response arrives, so a change
                    // of mode while the request was in flight decides the source value.
                    sendMessage(validate.getRetData().getContent(), isILRFullScreen() ? 2 : isRecommended);
                    Logcat.w("ChatMsg", "validateContent success sendMessage : content " + content);
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(msg);
                Logcat.w("ChatMsg", "validateContent failed : msg" + msg + content);
            }
        });
    }


    public void sendReplyMessage(MsgReplyEntity.ResDataDTO resDataDTO, ValidateEntity validate, int isRecommended) {
        sendReplyMessage(resDataDTO, validate, isRecommended, true);
    }

    /**
     * Builds a type-2012 reply message locally and shows it without waiting for an IM echo.
     * isUpCache only matters in full screen: when false, the anchor history in the chat fragment
     * is not updated.
     */
    public void sendReplyMessage(MsgReplyEntity.ResDataDTO resDataDTO, ValidateEntity validate, int isRecommended, boolean isUpCache) {
        LiveMessageEntity entity = new LiveMessageEntity();
        entity.setText(validate.getRetData().getContent());
        entity.setType(2012);
        // The sender id is the device id with "Android" appended.
        entity.setSender_id(SSDevice.Dev.getDeviceID(this) + "Android");
        entity.setSubId("");
        entity.setMsgId(resDataDTO.getMsgId());
        entity.setVersion(SSApp.getInstance().getVersion());
        entity.setOrigMsgId(resDataDTO.getOrigMsgId());
        entity.setOrigText("");
        entity.setOrigUserId(resDataDTO.getOrigUserId());
        entity.setOrigNickName(resDataDTO.getOrigNickName());
        entity.setOrigContent(resDataDTO.getOrigContent());
        if (isILRFullScreen()) {
            entity.setDisplay_type("1");
        }
        LiveMessageEntity.MessageExtra extraEntity = new LiveMessageEntity.MessageExtra();
        extraEntity.setUid(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        extraEntity.setNick_name(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME));
        extraEntity.setAvatar(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL));
        extraEntity.setUser_level(TencentLiveIMManager.getInstance().getUserLevel());
        extraEntity.setUser_level_plus(TencentLiveIMManager.getInstance().getUserLevelPlus());
        extraEntity.setIsPkg(TencentLiveIMManager.getInstance().getIsPkg());
        extraEntity.setCamp(TencentLiveIMManager.getInstance().getTeamId());
        extraEntity.setOrigMsgId(resDataDTO.getOrigMsgId());
        extraEntity.setOrigUserId(resDataDTO.getOrigUserId());
        extraEntity.setOrigNickName(resDataDTO.getOrigNickName());
        extraEntity.setOrigUserPic(resDataDTO.getOrigUserPic());
        extraEntity.setOrigContent(resDataDTO.getOrigContent());
        entity.setExtra(extraEntity);
        // In full screen the message goes to the anchor history instead of the normal chat list.
        // In both cases it is also forwarded to the interaction room component below.
        if (isILRFullScreen()) {
            if (getChatFragment() != null && isUpCache) {
                getChatFragment().addAnchorHistory(entity);
            }
        } else {
            if (getChatFragment() != null) {
                getChatFragment().setChatMessage(entity, true);
            }
        }
        if (mInteractionLiveRoomComponent != null) {
            mInteractionLiveRoomComponent.setChatMessage(entity, true);
        }
    }

    @Override
    protected boolean isShieldIM() {
        return isLargeScreenMode();
    }


    @Override
    public void setChatMessage(LiveMessageEntity entity, boolean sendstate) {
        super.setChatMessage(entity, sendstate);
        if (mInteractionLiveRoomComponent != null) {
            mInteractionLiveRoomComponent.setChatMessage(entity, sendstate);
        }
        // Only type-2020 messages that pass the state checks are mirrored into the notification
        // drawer. isInterceptDanmuMessage uses the same test, so any message shown in the drawer
        // is also kept out of the danmu.
        if (isCanShowNotificationDrawerMessage(entity)) {
            addInteractionMessage(entity);
        }
        Logcat.e("notification","addInteractionMessage: enter ===1");
    }


    @Override
    public void setInteractionMsgFold(LiveMessageEntity entity, boolean fold) {
        // Folding is ignored completely in expert mode, including the super call.
        if (ExpertStudioSession.getInstance().isExpertMode()) return;
        super.setInteractionMsgFold(entity, fold);
        // Unlike setChatMessage, this does not check the type or isSupportInteractive before
        // adding to the drawer. addInteractionMessage still applies the expert-mode and state
        // checks.
        addInteractionMessage(entity);
        Logcat.e("notification","addInteractionMessage: enter ===2");
    }

    private boolean isCanShowNotificationDrawerMessage(LiveMessageEntity entity) {
        return entity != null && entity.getType() == 2020 && isCanShowByState() && isSupportInteractive() && !ExpertStudioSession.getInstance().isExpertMode();
    }

    private boolean isCanShowByState() {
        // Shows the drawer only when no box ad is showing and either the barrage is switched on or
        // the screen is portrait, so in portrait the barrage switch has no effect.
        return !getGiraffePlayer().isShowBoxAd && (getGiraffePlayer().switchBarrage || isPortrait());
    }

    @Override
    protected boolean isInterceptDanmuMessage(LiveMessageEntity entity) {
        return isCanShowNotificationDrawerMessage(entity);
    }

    public boolean isILRFullScreen() {
        // ILR state 1 is treated as full screen. addInteractionMessage also checks for state 0.
        // mILRTransferManager must be non-null before any of these checks run.
        return mILRTransferManager.getILRState() == 1;
    }

    private void addInteractionMessage(LiveMessageEntity entity) {
        if (ExpertStudioSession.getInstance().isExpertMode()){
            Logcat.e("notification","addInteractionMessage: expert studio block");
            return;
        }
        if (isCanShowByState() && entity != null && getNotificationDrawerLayout() != null) {
            // Each branch below only changes the drawer's visibility. The notification is still
            // queued afterwards, so it stays pending while the drawer is hidden. The branches are
            // checked in order, and the first match wins.
            if (isPortrait() && !isCurrentChatTab() && mILRTransferManager.getILRState() == 0) {
                getNotificationDrawerLayout().setVisibility(View.INVISIBLE);
                Logcat.e("notification","addInteractionMessage: 1");
            } else if (mInteractionLiveRoomComponent.isLiveEnd() && isILRFullScreen()){
                getNotificationDrawerLayout().setVisibility(View.INVISIBLE);
                Logcat.e("notification","addInteractionMessage: 2");
            } else if (!isPortrait() && isPlayAd()) {
                getNotificationDrawerLayout().setVisibility(View.INVISIBLE);
                Logcat.e("notification","addInteractionMessage: 3");
            } else if (isILRFullScreen() && mInteractionLiveRoomComponent.isCleanScreenMode()) {
                getNotificationDrawerLayout().setVisibility(View.INVISIBLE);
                Logcat.e("notification","addInteractionMessage: 4");
            } else if (showCallAdTime != -1) {
                getNotificationDrawerLayout().setVisibility(View.INVISIBLE);
                Logcat.e("notification","addInteractionMessage: 5");
            } else {
                getNotificationDrawerLayout().setVisibility(View.VISIBLE);
            }
            SendNotificationBean sendNotificationBean = new SendNotificationBean();
            sendNotificationBean.setNotificationName(entity.getText());
            // The stay time is passed through as is, 5000 by default.
            sendNotificationBean.setNotificationStay(mInteractiveStayTimes);
            sendNotificationBean.setMsgType(entity.getType());
            Logcat.e("notification","addInteractionMessage: "+entity.getText());
            getNotificationDrawerLayout().put(sendNotificationBean);
        } else {
            Logcat.e("notification","addInteractionMessage: 0");
        }
    }

    private void sendMessage(String content, int from) {
        // 1001: plain chat text message
        sendMessage(content, 1001, from);
    }

    private void initAudioManager() {
        // A custom factory is used because AudioViewModel needs an AudioPlayerManager bound to
        // this activity. ViewModelProvider returns the existing instance across configuration
        // changes, so create runs only when no instance exists yet.
        audioViewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new AudioViewModel(new AudioPlayerManager(LiveVideoActivity.this));
            }
        }).get(AudioViewModel.class);
        audioViewModel.registerAudioPlayerControl(new DefAudioPlayerControl() {
            @Override
            public void onMuteChanged(boolean isMute) {
                super.onMuteChanged(isMute);
                Logcat.e("音频逻辑", "onMuteChanged=" + isMute);
                // Mute is reported as "2", the same code used for stopped playback, and unmute as
                // "1".
                uploadAudioStatus(isMute ? "2" : "1");
            }

            @Override
            public void onPlaybackStateChanged(AudioPlaybackState playbackState) {
                super.onPlaybackStateChanged(playbackState);
                // Every terminal or paused state clears buffering, marks audio as not playing,
                // reports status "2" and cancels pending message 10.
                if (playbackState.equals(AudioPlaybackState.PAUSED) || playbackState.equals(AudioPlaybackState.STOPPED) || playbackState.equals(AudioPlaybackState.ERROR) || playbackState.equals(AudioPlaybackState.COMPLETED)) {
                    Logcat.e("音频逻辑", "onPlaybackStateChanged错误" + playbackState.name());
                    isAudioBuffering = false;
                    mLivePlayerAuthStateLayout.setAudioPlayStatus(false);
                    uploadAudioStatus("2");
                    handler.removeMessages(10);
                } else if (playbackState.equals(AudioPlaybackState.BUFFERING)) {
                    Logcat.e("音频逻辑", "onPlaybackStateChanged错误" + playbackState.name());
                    isAudioBuffering = true;
                    // Message 10 is sent on each BUFFERING callback. The other branches remove it,
                    // so it can only remain queued while buffering continues.
                    handler.sendEmptyMessage(10);
                } else {
                    handler.removeMessages(10);
                    Logcat.e("音频逻辑", "onPlaybackStateChanged正常" + playbackState.name());
                    isAudioBuffering = false;
                    // When the connection type is "3", the layout shows audio as not playing even
                    // though playback is active.
                    if ("3".equals(NetWorkUtils.getNetConnectType(LiveVideoActivity.this))) {
                        mLivePlayerAuthStateLayout.setAudioPlayStatus(false);
                    } else {
                        mLivePlayerAuthStateLayout.setAudioPlayStatus(true);
                    }
                    // Only PLAYING reports status "1". Other non-terminal states update the UI but
                    // upload nothing.
                    if (playbackState.equals(AudioPlaybackState.PLAYING))
                        uploadAudioStatus("1");
                }
            }
        });
    }
}
