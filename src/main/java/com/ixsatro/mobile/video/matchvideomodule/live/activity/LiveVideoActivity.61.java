package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import androidx.recyclerview.widget.RecyclerView;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.LiveTabFragmentAdapter;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.dlna.DlnaRemoteControlDialog;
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
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;

public class LiveVideoActivity extends BaseLiveVideoActivity implements
        NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener,
        MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback,
        IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener,
        IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener,
        TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener,
        MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener,
        MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener,
        ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener,
        PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener,
        IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback,
        IOnItemClickListener, LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback,
        ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback,
        ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface,
        SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener,
        IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener,
        PERouterIntercept {

    private String currentLanguage;
    private String currentRoom;
    private String currentLine;
    private LiveTabFragmentAdapter pagerAdapter = null;
    private LiveNarratorView narratorView;
    private String selectLanguage;
    private String selectLine;

    private String currentVideoUrl = null;//当前视频真实的url
    private String currentFormat = null;//当前格式

    private String selectFormat = null;//最新选择的清晰度
    private boolean isFromLogin = false;
    private boolean isUseAdLogin = false;
    private boolean fromBuySuc;

    // -1 means no login scene is pending. Both receiver branches reset it to this value.
    private int isFromLoginScene = -1;
    private boolean isFree = false; //是否免费赛事
    private boolean isLottery = false;

    // Holds the format name for a purchase in progress. It is cleared when that purchase is
    // abandoned in the same room.
    private String mNewFormatNameTemForPay;
    boolean changeDelayedNarratorRoom = false;

    // Returns this activity as the listener, so line-item clicks are handled by its own
    // implementation of that interface.
    @Override
    public IOnLanLineItemClickListener getOnLineItemClickListener() {
        return this;
    }

    public void hasBottomAdToShowOrHidePraiseView() {

    }

    @Override
    public void onAddCallSuccess(String teamId, String callCount) {

    }

    public void showOrHideInteractive(boolean chatRoomInited) {

    }

    @Override
    public void onRequestListFailed(String error) {

    }


    // Receives the result of leaving a paid or login flow without completing it, and rolls the
    // selection back to what is actually playing.
    class NoPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action string picks the branch. Any other action leaves every field untouched.
            final String action = intent.getAction();
            // Giving up on payment also ends any ad-login attempt, so the flag is cleared before
            // either branch runs.
            if ("no_pay_back".equals(action)) {
                isUseAdLogin = false;
                // The first branch covers a switch to a different room that was not paid for. An
                // empty or null currentRoom skips both branches, because there is nothing to fall
                // back to. A null selectRoom counts as different from currentRoom and lands here.
                if (!TextUtils.isEmpty(currentRoom) && !currentRoom.equals(selectRoom)) {
                    // Only the language is restored in this branch. The room, line and format
                    // selections keep their new values.
                    LiveVideoActivity.this.selectLanguage = currentLanguage;

                    fromBuySuc = false;
                    if (isPlayAd()) {
                        // The ad is only asked for again when isPlayAd() allows it. needPlayAdv is
                        // never cleared here.
                        needPlayAdv = true;
                    }


                    if (isFromLogin) {
                        // The flag is cleared before preparePlay(), so this rollback is not
                        // handled a second time as a return from login.
                        isFromLogin = false;
                        Logcat.e("ZONE", "Login: currentFormat " + currentFormat + " selectFormat " + selectFormat + " nomalFormat " + nomalFormat);
                        preparePlay();
                        // -1 marks that no login scene is pending. The "no_login_success" branch
                        // uses the same reset value.
                        isFromLoginScene = -1;
                    }
                    // The tab pages are refreshed in both outcomes, not only after a login, so
                    // they show the rolled-back state.
                    pagerAdapter.setData(liveUrlEntity);
                } else if (!TextUtils.isEmpty(currentRoom) && currentRoom.equals(selectRoom) && !TextUtils.isEmpty(currentFormat)
                        && !currentFormat.equals(selectFormat)) {
                    // All four selections are copied back from the current ones, so the menus
                    // match what is playing.
                    LiveVideoActivity.this.selectLanguage = currentLanguage;
                    LiveVideoActivity.this.selectRoom = currentRoom;
                    LiveVideoActivity.this.selectLine = currentLine;
                    LiveVideoActivity.this.selectFormat = currentFormat;
                    // The format name held for payment is dropped, so a later purchase cannot
                    // apply it.
                    mNewFormatNameTemForPay = null;
                    // videoUrl is only replaced with a non-empty URL that isDNoPlayUrl does not
                    // reject. Otherwise the existing videoUrl is kept.
                    if (!TextUtils.isEmpty(currentVideoUrl) && !isDNoPlayUrl(currentVideoUrl)) {
                        videoUrl = currentVideoUrl;
                    }

                    fromBuySuc = false;
                    if (isPlayAd()) {
                        needPlayAdv = true;
                    }
                    if (isFromLogin) {
                        isFromLogin = false;
                        Logcat.e("ZONE", "Login: currentFormat " + currentFormat + " selectFormat " + selectFormat + " nomalFormat " + nomalFormat);
                        // The URL is resolved again for the current room and format before
                        // preparePlay(), so playback does not start with the clarity that was
                        // refused.
                        getVideoUrlForRoomFormat(currentLanguage, currentRoom, currentLine, currentFormat, mIQYLine);
                        preparePlay();
                        isFromLoginScene = -1;
                    }
                    pagerAdapter.setData(liveUrlEntity);
                    // The narrator view is refreshed only in this branch, using the restored
                    // selections and the possibly restored videoUrl.
                    narratorView.setNarratorDatas(liveUrlEntity, currentLanguage, currentRoom, currentLine, currentFormat, videoUrl, isFree, changeDelayedNarratorRoom);
                    //通知直播分辨率Menu页面设置解说信息
                    if (getGiraffePlayer() != null && getGiraffePlayer().getLiveNarrateMenuLanLayout() != null) {
                        // The player's narrator menu gets the same data, but without isFree. It is
                        // skipped when there is no player or no menu layout.
                        getGiraffePlayer().getLiveNarrateMenuLanLayout().setNarratorDatas(liveUrlEntity, currentLanguage, currentRoom, currentLine, currentFormat, videoUrl,
                                changeDelayedNarratorRoom);
                    }

                    //刷新专家直播间列表的选中状态
                    restoreExpertStudioListSelection();
                }
            } else if ("no_login_success".equals(action)) {
                // The login did not complete, so every login-related flag goes back to its idle
                // value, including the lottery flag.
                isLottery = false;
                isFromLogin = false;
                isFromLoginScene = -1;
            }
        }
    }


    private class MyVolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION");
        }
    }

    // Closes this activity when the "enter_chatball" broadcast arrives. Other actions are ignored.
    class EnterChatballReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("enter_chatball".equals(action)) {
                // finish() is called on the outer activity, not on the receiver.
                LiveVideoActivity.this.finish();
            }
        }
    }

    @Override
    protected void setNumImg() {
    }

    @Override
    public void queryMatchGoalListError(String code) {

    }

    @Override
    public void onInited(int errorCode) {

    }

    @Override
    public void onDialogCloseClickListener(DlnaRemoteControlDialog dlnaRemoteControlDialog) {

    }

    @Override
    public void onPlayPauseVideoClickListener(DlnaRemoteControlDialog dlnaRemoteControlDialog) {

    }

    @Override
    public void onAdvanceProgressClickListener(DlnaRemoteControlDialog dlnaRemoteControlDialog) {

    }

    @Override
    public void onRetreatProgressClickListener(DlnaRemoteControlDialog dlnaRemoteControlDialog) {

    }

    @Override
    public void onUpPlayVideoClickListener(DlnaRemoteControlDialog dlnaRemoteControlDialog) {

    }

    @Override
    public void onNextPlayClickListener(DlnaRemoteControlDialog dlnaRemoteControlDialog) {

    }

    @Override
    public void onDecreaseSoundClickListener(DlnaRemoteControlDialog dlnaRemoteControlDialog) {

    }

    @Override
    public void onAddSoundClickListener(DlnaRemoteControlDialog dlnaRemoteControlDialog) {

    }

    @Override
    public void onPackUpRemoteClickListener(DlnaRemoteControlDialog dlnaRemoteControlDialog) {

    }

    @Override
    public void onSeekPlayStartTrackingTouch(DlnaRemoteControlDialog dlnaRemoteControlDialog, SeekBar seekBar) {

    }

    @Override
    public void onSeekPlayProgressChanged(DlnaRemoteControlDialog dlnaRemoteControlDialog, SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onSeekPlayStopTrackingTouch(DlnaRemoteControlDialog dlnaRemoteControlDialog, SeekBar seekBar) {

    }

    @Override
    public void onShowDlnaRemoteControlDialog() {

    }

    @Override
    public void onDlnaClosePage() {

    }

    // Returning false reports the long click as not consumed, so it is passed on to the default
    // handling.
    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onPrecisionOperationDialogStateChanged(String showVersionName, int precisionOperationDialogState) {
    }

    // The activity serves as its own item-click listener for the clarify list.
    @Override
    public MultiItemTypeAdapter.OnItemClickListener getOnClarifyItemClickListener() {
        return this;
    }

    // The activity also handles clarify-question clicks itself.
    @Override
    public IOnClarifyQuestionClickListener getOnClarifyQuestionClickListener() {
        return this;
    }

}
