package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixsatro.mobile.common.entity.cms.MatchChatRoomInfo;
import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.entity.cms.WatermarkEntity;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.iqyplayer.player.entity.Bid;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.view.TYGiraffePlayer2;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.danmu.DanmuController;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.ILiveVolumeObserver;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.ILiveVolumeSubject;
import com.ixsatro.mobile.video.matchvideomodule.entity.BarrageConfigEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.expert.ExpertStudioEntryPanel;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IJumpToFilterH5Callback;
import com.ixsatro.mobile.video.matchvideomodule.live.module.SelectNamiStreamerBean;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveBarrageSettingLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveBestGoalMenuLanLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveClarifyMenuLanLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveDataMenuLanLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveEmoticonLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveGiftMenuLanLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveH5MenuLanLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveLineMenuLanLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveMenuLanController;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveNarrateMenuLanLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveShareMenuLanLayout;
import com.ixsatro.mobile.video.privacychat.view.viewApi.IPrivacyChatRouterCallback;
import com.ixsatro.mobile.video.sportAd.BannerADData;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.view.LiveAdMarqueeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The live room's player controller. It adds to the shared player core (video view, IQY player,
 * gestures, loading, box ads, marquee) what the match room needs: the landscape menus that slide in
 * beside the shrunk player (LiveMenuLanController), the expert studio entries and countdown, the
 * anchor card, watermarks, mute shared with the interaction room, and the entries overlaid on the
 * video (gift, same-term match, goals, guide, winning hint). It looks its views up in the activity's
 * content view, which holds app_video_box and the overlays.
 */
public class GiraffePlayer2 extends TYGiraffePlayer2 implements LiveMenuLanController.ILiveMenuLanView,
        ILiveVolumeObserver, IILRTransferLifeStateObserver {

    public static final int STATUS_ERROR = -1;
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_PLAYING = 2;
    public static final int STATUS_PAUSE = 3;
    public static final int STATUS_COMPLETED = 4;
    public static final int STATUS_NO_NETWORK = 5;

    /** The key this player reports to the shared volume subject: the match video. */
    private static final int VOLUME_KEY = 1;

    /** Closes the best-goal menu from inside it. */
    public interface BestGoalMenuCallBack {
        void toClose();
    }

    private final Activity activity;
    private final View root;
    private final LiveMenuLanController menuController = new LiveMenuLanController();
    private int status = STATUS_IDLE;
    private boolean controlPanelShowing;
    private OnControlPanelVisibilityChangeListener panelListener;

    public boolean hasNewGoal;
    /** Mirrors the shared core's box-ad state after each box-ad call. */
    public boolean isShowBoxAd;
    public DanmuController mDanmakuController;

    private LiveMenuLanController.ILiveMenuLanCallback menuLanCallback;
    private LiveBarrageSettingLayout.IBarrageSettingListener barrageSettingListener;
    private IJumpToFilterH5Callback jumpToFilterH5Callback;
    private LiveH5MenuLanLayout.IMultiModeMenuCloseCallback menuCloseCallback;
    private IPrivacyChatRouterCallback privacyChatRouterCallback;
    private IGiraffePlayerInteractionCallback interactionCallback;
    private OnVideoPlayStateListener videoPlayStateListener;
    private ILiveVolumeSubject volumeSubject;

    private int currentLanType;
    private LiveShareMenuLanLayout shareMenu;
    private LiveClarifyMenuLanLayout clarifyMenu;
    private LiveDataMenuLanLayout dataMenu;
    private LiveH5MenuLanLayout h5Menu;
    private LiveLineMenuLanLayout lineMenu;
    private LiveBestGoalMenuLanLayout goalMenu;
    private LiveGiftMenuLanLayout giftMenu;
    private LiveBarrageSettingLayout barrageSettingMenu;
    private LiveEmoticonLayout emoticonMenu;
    private LiveNarrateMenuLanLayout narrateMenu;
    private BannerADData clarifyAd;
    private SportAdEntity.RetDataBean.AdmBean giftAd;

    private String matchId;
    private CharSequence title;
    private String themeColor;
    private boolean mute;
    private boolean adCompleted;
    private boolean canPrivacyChat;
    private boolean delayLiving;
    private boolean delayRoom;
    private boolean showSameMatch;
    private boolean hasLuckBag;
    private boolean giftEnterEnabled = true;
    private int transferState;
    private List<WatermarkEntity> logoInfoList = new ArrayList<>();

    public GiraffePlayer2(Activity activity) {
        super(activity.findViewById(android.R.id.content));
        this.activity = activity;
        this.root = activity.findViewById(android.R.id.content);
        menuController.setILiveMenuLanView(this);
        super.onControlPanelVisibilityChange(this::onPanelVisibility);
    }

    private <T extends View> T find(int id) {
        return root.findViewById(id);
    }

    private void visible(int id, boolean show) {
        View v = find(id);
        if (v != null) {
            v.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void text(int id, CharSequence text) {
        TextView v = find(id);
        if (v != null) {
            v.setText(text);
        }
    }

    // ------------------------------------------------------------------ status

    /**
     * Mirrors the core's status: the engine callbacks below set it, and an error or no-network
     * panel on screen wins over it.
     */
    public int getStatus() {
        View panel = find(R.id.app_video_status);
        if (panel != null && panel.getVisibility() == View.VISIBLE && status != STATUS_NO_NETWORK) {
            return STATUS_ERROR;
        }
        return status;
    }

    public int getPlayStatus() {
        return getStatus();
    }

    public boolean isPlayWithStatus() {
        return isPlaying() && getStatus() == STATUS_PLAYING;
    }

    public boolean isPlayerPlaying() {
        return isPlaying();
    }

    public boolean isErrorStateShow() {
        int s = getStatus();
        return s == STATUS_ERROR || s == STATUS_NO_NETWORK;
    }

    @Override
    public void prepair() {
        super.prepair();
        status = STATUS_LOADING;
    }

    @Override
    public void readyToPlay(int value) {
        super.readyToPlay(value);
        status = STATUS_LOADING;
    }

    @Override
    public void onLoadingStart() {
        super.onLoadingStart();
        status = STATUS_LOADING;
    }

    @Override
    public void onRenderStart() {
        super.onRenderStart();
        if (callBack != null) {
            callBack.onRenderStart();
        }
        if (isPlaying()) {
            status = STATUS_PLAYING;
            if (videoPlayStateListener != null) {
                videoPlayStateListener.onVideoResumed();
            }
        }
    }

    @Override
    public void onLoadingEnd() {
        super.onLoadingEnd();
        if (callBack != null) {
            callBack.onLoadingEnd();
        }
        if (isPlaying()) {
            status = STATUS_PLAYING;
        }
    }

    @Override
    public void onError() {
        super.onError();
        status = hasNetwork() ? STATUS_ERROR : STATUS_NO_NETWORK;
    }

    @Override
    public void onError(com.norvabex.player.mctoplayer.MctoPlayerError error) {
        super.onError(error);
        status = hasNetwork() ? STATUS_ERROR : STATUS_NO_NETWORK;
    }

    @Override
    public void noNetwork() {
        super.noNetwork();
        status = STATUS_NO_NETWORK;
    }

    @Override
    public void onEnd() {
        super.onEnd();
        status = STATUS_COMPLETED;
    }

    @Override
    public void onPause() {
        super.onPause();
        status = STATUS_PAUSE;
        if (videoPlayStateListener != null) {
            videoPlayStateListener.onVideoPaused();
        }
    }

    @Override
    public void play(String url) {
        status = STATUS_LOADING;
        super.play(url);
    }

    /** Shows the error panel with its retry button, for a stream that cannot be played. */
    public void showPlayErrorRetry() {
        status = STATUS_ERROR;
        hideAll();
        visible(R.id.app_video_status, true);
        text(R.id.app_video_status_text, activity.getString(R.string.live_play_error_retry));
    }

    /** A tap on the video also tells the room that the video view was touched. */
    @Override
    public void onTouchPlayer() {
        super.onTouchPlayer();
        if (callBack != null) {
            callBack.onTouchVideView();
        }
    }

    // ------------------------------------------------------------------ lifecycle overloads

    /** pauseAll also pauses when the player is in the background. */
    public void onActivityPause(boolean pauseAll) {
        if (pauseAll || isFront()) {
            onActivityPause();
        }
    }

    /**
     * Resumes at the given position unless the interaction room takes over the resume; force
     * resumes even when nothing was playing.
     */
    public void onActivityResume(long position, boolean force) {
        if (interactionCallback != null && interactionCallback.interceptVideoResume()) {
            return;
        }
        if (force || status == STATUS_PAUSE || status == STATUS_PLAYING) {
            onActivityResume((int) position);
        }
    }

    public void onActivityResume(int position, boolean force) {
        onActivityResume((long) position, force);
    }

    public void onActivityStart() {
        onStart();
    }

    public void resumeOrientationListener() {
        setScreenStatus(false);
    }

    public void stopOrientationListener() {
        setScreenStatus(true);
    }

    /** A fold change relays out the controls for the new width; unfolded shows them again. */
    public void resetControllerOnFoldChanged(boolean folded) {
        hideAllMultiModeMenu(false);
        menuController.onConfigurationChanged(activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT);
        if (!folded) {
            showControlBtn();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        menuController.onConfigurationChanged(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        currentLanType = 0;
    }

    @Override
    public void onDestroy() {
        if (volumeSubject != null) {
            volumeSubject.unRegister(this);
        }
        super.onDestroy();
    }

    // ------------------------------------------------------------------ clarity / format

    /** The IQY player's member state, adding the highest format the user's rights cover (0: none). */
    public static String getMemberState(boolean isMember, int canSeeFormat) {
        if (!isMember || canSeeFormat <= 0) {
            return getMemberState(isMember);
        }
        JSONObject state = JSONObject.parseObject(getMemberState(true));
        state.put("can_see_format", canSeeFormat);
        return state.toJSONString();
    }

    /** Sets the format being played and the one shown as current. */
    public GiraffePlayer2 setCurrentFormate(String format, String currentFormat) {
        setCurrentFormate(format);
        if (clarifyMenu != null) {
            clarifyMenu.setCurrentFormat(currentFormat);
        }
        return this;
    }

    public GiraffePlayer2 setCurrentFormate(String format, String currentFormat, int isHdr) {
        return setCurrentFormate(format, currentFormat);
    }

    /** Sets the clarity label; for a trial-see stream the label is the trial-see clarity. */
    public void setRate(String rate, boolean isInitData, PlayInfoBean.TrySeeInfoBean trySeeInfo) {
        setRate(rate, isInitData);
    }

    public IQYPlayer getIQYPlayer() {
        return multiView == null ? null : multiView.mIQYPlayer;
    }

    public List<Bid> getIQYClarityList() {
        IQYPlayer player = getIQYPlayer();
        return player == null ? Collections.<Bid>emptyList() : player.getIQYClarityList();
    }

    /** Whether the stream plays through the IQY player (a qipu id). */
    public boolean isQiPu() {
        return isSupportIQYSwitch();
    }

    public boolean isQiPuForClarify() {
        return isQiPu() && !getIQYClarityList().isEmpty();
    }

    /** HDR needs a bitstream above 600 (the HDR bitstreams) in the IQY clarity list. */
    public boolean isSupportHdr() {
        for (Bid b : getIQYClarityList()) {
            if (b != null && b.getBidInt() > 600) {
                return true;
            }
        }
        return false;
    }

    /** Switches the IQY player to another bitstream; a positive start resumes from there. */
    public void changeRate(int bid, int startPosition) {
        setCurrentFormate(String.valueOf(bid));
        if (startPosition > 0) {
            seekTo(startPosition, false);
        }
    }

    public void setChangeRateWhenILRFullScreen(boolean change) {
        if (change && interactionCallback != null) {
            interactionCallback.changeRateToILRFullScreenMode();
        }
    }

    public void showClarityChanged(String formatName) {
        toastHint(activity.getString(R.string.live_clarity_changed, formatName));
    }

    public void showClarityLoginHint(String tips) {
        if (!TextUtils.isEmpty(tips)) {
            toastHint(tips);
        }
    }

    private void toastHint(CharSequence hint) {
        final TextView tv = find(R.id.tv_player_hint);
        if (tv == null) {
            return;
        }
        tv.setText(hint);
        tv.setVisibility(View.VISIBLE);
        tv.removeCallbacks(hideHint);
        tv.postDelayed(hideHint, 3000);
    }

    private final Runnable hideHint = () -> visible(R.id.tv_player_hint, false);

    public void setClarifyADInfo(BannerADData ad) {
        clarifyAd = ad;
        if (clarifyMenu != null) {
            clarifyMenu.setClarifyADInfo(ad);
        }
    }

    public void showExpertRateButton() {
        visible(R.id.app_video_rate, true);
    }

    // ------------------------------------------------------------------ volume

    public void setILiveVolumeSubject(ILiveVolumeSubject subject) {
        this.volumeSubject = subject;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        IQYPlayer player = getIQYPlayer();
        if (player != null) {
            player.setMute(mute);
        }
        onSetMainMute(mute);
        setMuteSignState(mute);
        if (volumeSubject != null) {
            volumeSubject.notifyVolumeChanged(this);
        }
    }

    @Override
    public boolean isMute() {
        return mute;
    }

    /** Shows the volume button as off or on. */
    public void setMuteSignState(boolean mute) {
        ImageView iv = find(R.id.iv_video_close_volume);
        if (iv != null) {
            iv.setImageResource(mute ? R.mipmap.ic_player_controller_volume_off : R.mipmap.ic_player_controller_volume_open);
        }
    }

    /** Unmutes the match video after another source let it go. */
    public void recoveryVideoVolume() {
        if (mute) {
            setMute(false);
        }
    }

    @Override
    public void updateVolumeState(int key, boolean mute) {
        this.mute = mute;
        IQYPlayer player = getIQYPlayer();
        if (player != null) {
            player.setMute(mute);
        }
        onSetMainMute(mute);
        setMuteSignState(mute);
    }

    @Override
    public int key() {
        return VOLUME_KEY;
    }

    // ------------------------------------------------------------------ interaction room transfer

    public int getTransferState() {
        return transferState;
    }

    @Override
    public void onILRCloseAnimFinished() {
    }

    @Override
    public void onILRTransferEnd(int step) {
        transferState = step;
    }

    @Override
    public void onILRTransferStart(int step) {
        transferState = step;
    }

    @Override
    public void onInited(int step) {
        transferState = step;
    }

    @Override
    public void onILRVisibleChanged(boolean visible) {
    }

    // ------------------------------------------------------------------ control panel

    @Override
    public TYGiraffePlayer2 onControlPanelVisibilityChange(OnControlPanelVisibilityChangeListener listener) {
        panelListener = listener;
        return this;
    }

    private void onPanelVisibility(boolean showing) {
        controlPanelShowing = showing;
        if (panelListener != null) {
            panelListener.change(showing);
        }
    }

    public boolean isControlPanelShowing() {
        return controlPanelShowing;
    }

    // ------------------------------------------------------------------ landscape menus

    public void setILiveMenuLanCallback(LiveMenuLanController.ILiveMenuLanCallback callback) {
        this.menuLanCallback = callback;
    }

    public void setIBarrageSettingListener(LiveBarrageSettingLayout.IBarrageSettingListener listener) {
        this.barrageSettingListener = listener;
    }

    public void setIJumpToFilterH5Callback(IJumpToFilterH5Callback callback) {
        this.jumpToFilterH5Callback = callback;
    }

    public void setIMultiModeMenuCloseCallback(LiveH5MenuLanLayout.IMultiModeMenuCloseCallback callback) {
        this.menuCloseCallback = callback;
    }

    public void setIPrivacyChatRouterCallback(IPrivacyChatRouterCallback callback) {
        this.privacyChatRouterCallback = callback;
    }

    public void setInteractionCallback(IGiraffePlayerInteractionCallback callback) {
        this.interactionCallback = callback;
    }

    public void setOnVideoPlayStateListener(OnVideoPlayStateListener listener) {
        this.videoPlayStateListener = listener;
    }

    @Override
    public ViewGroup getMediaPlayerContainer() {
        return find(R.id.app_video_box);
    }

    @Override
    public ViewGroup getMenuContainer() {
        return find(R.id.fl_lan_menu_container);
    }

    @Override
    public ViewGroup getMenuWideContainer() {
        return find(R.id.fl_lan_menu_wide_container);
    }

    @Override
    public void onMenuAnimShown(int type) {
        if (menuLanCallback == null) {
            return;
        }
        if (menuController.isShow()) {
            menuLanCallback.onMenuLanShow();
        } else {
            menuLanCallback.onMenuLanHide();
        }
    }

    public int getCurrentLanType() {
        return menuController.isShow() ? currentLanType : 0;
    }

    public boolean isLanMenuLanControllerShow() {
        return menuController.isShow();
    }

    public boolean isMultiModeMenuShow() {
        return menuController.isShow();
    }

    private FragmentManager fragmentManager() {
        return activity instanceof FragmentActivity ? ((FragmentActivity) activity).getSupportFragmentManager() : null;
    }

    /** Builds (once) the menu of the given type and fills it from the room's current state. */
    private View menuFor(int type, Bundle bundle, String url) {
        LiveMenuLanController.ILiveMenuLanCallback cb = menuLanCallback;
        switch (type) {
            case LiveMenuLanController.MENU_TYPE_SHARE:
                if (shareMenu == null) shareMenu = new LiveShareMenuLanLayout(activity);
                if (cb != null) shareMenu.setShareEntity(cb.getShareEntity());
                return shareMenu;
            case LiveMenuLanController.MENU_TYPE_CLARIFY:
                if (clarifyMenu == null) {
                    clarifyMenu = new LiveClarifyMenuLanLayout(activity);
                    clarifyMenu.setClarifyADInfo(clarifyAd);
                }
                if (cb != null) {
                    clarifyMenu.setOnItemClickListener(cb.getOnClarifyItemClickListener());
                    clarifyMenu.setOnClarifyQuestionClickListener(cb.getOnClarifyQuestionClickListener());
                    clarifyMenu.setData(cb.getClarifyList(), cb.getCurrentFormat(), cb.isSupportHdr());
                }
                return clarifyMenu;
            case LiveMenuLanController.MENU_TYPE_DATA:
            case LiveMenuLanController.MENU_TYPE_PRIVACY_CHAT:
                LiveDataMenuLanLayout data = getLiveDataMenuLanLayout();
                if (cb != null && data.getPagerAdapter() == null) data.setViewPagerAdapter(cb.getDataViewPagerAdapter(), 0);
                return data;
            case LiveMenuLanController.MENU_TYPE_DATA_H5:
            case LiveMenuLanController.MENU_TYPE_H5:
                LiveH5MenuLanLayout h5 = getLiveH5MenuLanLayout();
                h5.showWebViewUrl(fragmentManager(), url);
                return h5;
            case LiveMenuLanController.MENU_TYPE_LINE:
                if (lineMenu == null) lineMenu = new LiveLineMenuLanLayout(activity);
                if (cb != null) {
                    lineMenu.setOnItemClickListener(cb.getOnLineItemClickListener());
                    lineMenu.setData(cb.getLineList(), cb.getCurrentLine());
                }
                return lineMenu;
            case LiveMenuLanController.MENU_TYPE_BEST_GAOL:
                if (goalMenu == null) goalMenu = new LiveBestGoalMenuLanLayout(activity, matchId, () -> hideAllMultiModeMenu());
                goalMenu.toLoadData();
                return goalMenu;
            case LiveMenuLanController.MENU_TYPE_GIFT:
                LiveGiftMenuLanLayout gift = getLiveGiftMenuLanLayout();
                if (giftAd != null) gift.showGiftAdView(giftAd);
                return gift;
            case LiveMenuLanController.MENU_TYPE_BARRAGE_SETTING:
                if (barrageSettingMenu == null) {
                    barrageSettingMenu = new LiveBarrageSettingLayout(activity);
                    barrageSettingMenu.setIBarrageSettingListener(barrageSettingListener);
                    barrageSettingMenu.init(1);
                }
                return barrageSettingMenu;
            case LiveMenuLanController.MENU_TYPE_EMOTICON:
                LiveEmoticonLayout emoticon = getLiveEmoticonLayout();
                emoticon.setData(fragmentManager(), bundle);
                return emoticon;
            case LiveMenuLanController.MENU_TYPE_NARRATE:
                LiveNarrateMenuLanLayout narrate = getLiveNarrateMenuLanLayout();
                if (cb != null) {
                    narrate.setClickNarratorListener(cb.getIClickNarratorListener());
                    narrate.setClickDelayedNarratorListener(cb.getIClickDelayedNarratorListener());
                    narrate.setNarratorDatas(cb.getLiveUrlEntity(), cb.getCurrentLanguage(), cb.getCurrentRoom(),
                            cb.getCurrentLine(), cb.getCurrentFormat(), cb.getVideoUrl(), true);
                    cb.bindExpertRecommendToLanMenu(narrate);
                }
                return narrate;
            default:
                return null;
        }
    }

    private void enterMenu(int type, Bundle bundle, String url) {
        if (menuController.isShow()) {
            hideAllMultiModeMenu(false);
        }
        View menu = menuFor(type, bundle, url);
        ViewGroup container = LiveMenuLanController.isWideType(type) ? getMenuWideContainer() : getMenuContainer();
        if (menu == null || container == null) {
            return;
        }
        if (menu.getParent() != container) {
            if (menu.getParent() instanceof ViewGroup) {
                ((ViewGroup) menu.getParent()).removeView(menu);
            }
            container.removeAllViews();
            container.addView(menu, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        container.setVisibility(View.VISIBLE);
        hide(true);
        currentLanType = type;
        menuController.switchLanTransMenu(type);
    }

    public void enterMenuMultiMode(int type) {
        enterMenu(type, null, null);
    }

    public void enterMultiModeH5(String url) {
        enterMenu(LiveMenuLanController.MENU_TYPE_H5, null, url);
    }

    public void enterMultiModeDataH5(String url) {
        enterMenu(LiveMenuLanController.MENU_TYPE_DATA_H5, null, url);
    }

    public void enterEmoticonMultiMode(Bundle bundle) {
        enterMenu(LiveMenuLanController.MENU_TYPE_EMOTICON, bundle, null);
    }

    public void enterMultiModePrivacyChat() {
        if (canPrivacyChat) {
            enterMenu(LiveMenuLanController.MENU_TYPE_PRIVACY_CHAT, null, null);
        }
    }

    public void setIsCanPrivacyChat(boolean canPrivacyChat) {
        this.canPrivacyChat = canPrivacyChat;
    }

    public void hideAllMultiModeMenu() {
        hideAllMultiModeMenu(true);
    }

    /** Slides the open menu out; with notify the close callback learns which menu closed. */
    public void hideAllMultiModeMenu(boolean notify) {
        if (!menuController.isShow()) {
            return;
        }
        int type = currentLanType;
        menuController.switchLanTransMenu(type);
        if (type == LiveMenuLanController.MENU_TYPE_H5 || type == LiveMenuLanController.MENU_TYPE_DATA_H5) {
            getLiveH5MenuLanLayout().onDismiss();
        }
        if (notify && menuCloseCallback != null) {
            menuCloseCallback.onMultiModeMenuCloseClick(type, null);
        }
        currentLanType = 0;
    }

    public LiveNarrateMenuLanLayout getLiveNarrateMenuLanLayout() {
        if (narrateMenu == null) {
            narrateMenu = new LiveNarrateMenuLanLayout(activity);
        }
        return narrateMenu;
    }

    public LiveDataMenuLanLayout getLiveDataMenuLanLayout() {
        if (dataMenu == null) {
            dataMenu = new LiveDataMenuLanLayout(activity);
        }
        return dataMenu;
    }

    public LiveH5MenuLanLayout getLiveH5MenuLanLayout() {
        if (h5Menu == null) {
            h5Menu = new LiveH5MenuLanLayout(activity);
            h5Menu.setIMultiModeMenuCloseCallback(menuCloseCallback);
            h5Menu.setIJumpToFilterH5Callback(jumpToFilterH5Callback);
            if (themeColor != null) {
                h5Menu.setThemeColor(themeColor);
            }
        }
        return h5Menu;
    }

    public LiveEmoticonLayout getLiveEmoticonLayout() {
        if (emoticonMenu == null) {
            emoticonMenu = new LiveEmoticonLayout(activity);
            emoticonMenu.setIMultiModeMenuCloseCallback(menuCloseCallback);
            emoticonMenu.setILiveMenuLanCallback(menuLanCallback);
        }
        return emoticonMenu;
    }

    public LiveGiftMenuLanLayout getLiveGiftMenuLanLayout() {
        if (giftMenu == null) {
            giftMenu = new LiveGiftMenuLanLayout(activity, matchId);
        }
        return giftMenu;
    }

    /** The gift menu if it was built, without building it. */
    public LiveGiftMenuLanLayout getLiveGiftMenuLanLayoutExample() {
        return giftMenu;
    }

    public LiveBestGoalMenuLanLayout getGoalMenuLanLayout() {
        return goalMenu;
    }

    public BarrageConfigEntity getBarrageSettingConfig() {
        if (barrageSettingMenu == null) {
            barrageSettingMenu = new LiveBarrageSettingLayout(activity);
            barrageSettingMenu.setIBarrageSettingListener(barrageSettingListener);
            barrageSettingMenu.init(1);
        }
        return barrageSettingMenu.getBarrageConfigEntity();
    }

    public void setGiftAd(SportAdEntity.RetDataBean.AdmBean admBean) {
        giftAd = admBean;
        if (giftMenu != null && admBean != null) {
            giftMenu.showGiftAdView(admBean);
        }
    }

    /** The room's theme colour, used by the web menu and the live status label. */
    public void setThemeColor(String color) {
        themeColor = color;
        if (h5Menu != null) {
            h5Menu.setThemeColor(color);
        }
    }

    // ------------------------------------------------------------------ overlays on the video

    public LiveAdMarqueeView getIvAd1() {
        return find(R.id.lan_ad_marquee_view1);
    }

    public LiveAdMarqueeView getIvAd2() {
        return find(R.id.lan_ad_marquee_view2);
    }

    public FrameLayout getFlFudaiRootL() {
        return find(R.id.fl_fudai_root_l);
    }

    public FrameLayout getFlEncouragementContainerLan() {
        return find(R.id.fl_encouragement_container_lan);
    }

    /** With a lucky bag in landscape the box-ad entry makes room for it. */
    public void hasLuckBag(boolean hasLuckBag) {
        this.hasLuckBag = hasLuckBag;
        visible(R.id.fl_fudai_root_l, hasLuckBag);
    }

    /** Shows the ad views again after a menu or the lucky bag gave them the room. */
    public void showAdsView() {
        if (!hasLuckBag) {
            visible(R.id.live_ad_rl, true);
        }
    }

    public void setAtmosphere(String leftUrl, String rightUrl) {
        loadOrHide(R.id.iv_atmosphere_left, leftUrl);
        loadOrHide(R.id.iv_atmosphere_right, rightUrl);
    }

    private void loadOrHide(int id, String url) {
        ImageView iv = find(id);
        if (iv == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(activity, url, iv);
        }
    }

    public void setLiveLogoUrlList(List<WatermarkEntity> logos) {
        logoInfoList = logos == null ? new ArrayList<>() : new ArrayList<>(logos);
        WatermarkEntity logo = logoInfoList.isEmpty() ? null : logoInfoList.get(0);
        String url = logo == null || "0".equals(logo.isHaveLogo) ? null : logo.logoUrl;
        loadOrHide(R.id.iv_live_water_marker, url);
    }

    public List<WatermarkEntity> getLogoInfoList() {
        return logoInfoList;
    }

    public void showOrHideWaterMaker(boolean show) {
        visible(R.id.iv_live_water_marker, show && !logoInfoList.isEmpty());
    }

    /** Labels the stream as live or as a delayed stream. */
    public void setLiveStatusUi(boolean live) {
        TextView tv = find(R.id.tv_live_status);
        if (tv != null) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(live && !delayLiving && !delayRoom ? R.string.live_status_living : R.string.live_status_delayed);
        }
    }

    public void setIsDelayLiving(boolean delayLiving) {
        this.delayLiving = delayLiving;
    }

    public void setIsDelayRoom(boolean delayRoom) {
        this.delayRoom = delayRoom;
    }

    /** Re-selects the narrator room after a delayed-room switch; toDelayed picks the delayed one. */
    public void changeDelayedNarratorRoom(boolean toDelayed) {
        delayRoom = toDelayed;
        LiveNarrateMenuLanLayout narrate = getLiveNarrateMenuLanLayout();
        if (toDelayed) {
            narrate.updateNarratorDelayedTime();
        }
        narrate.updatePosition();
    }

    /** A shim video fills the gap while the real stream is unavailable; no gift or barrage then. */
    public void setIsShimVideo(boolean shimVideo) {
        setBarrageImageVisibale(!shimVideo);
    }

    /** Loads the picture as the seek bar's thumb, width by height pixels (-1 keeps it square). */
    public void setSeekBarThumb(String url, int width, int height) {
        final SeekBar seekBar = find(R.id.app_video_seekBar);
        if (seekBar == null || TextUtils.isEmpty(url)) {
            return;
        }
        final int w = width > 0 ? width : height;
        Glide.with(activity).load(url).override(w, height).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                resource.setBounds(0, 0, w, height);
                seekBar.setThumb(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    public String getTitle() {
        return title == null ? "" : title.toString();
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        super.setTitle(title);
    }

    @Override
    public void setMatchid(String matchid) {
        this.matchId = matchid;
        super.setMatchid(matchid);
    }

    // gift entry
    public void showOrHideGiftEnter(String giftSwitch) {
        giftEnterEnabled = !"0".equals(giftSwitch);
        visible(R.id.iv_live_gift_cont, giftEnterEnabled);
    }

    public void showGiftEnter() {
        visible(R.id.iv_live_gift_cont, giftEnterEnabled);
    }

    /** Hides the gift entry when the room has no gift to send. */
    public void hideGiftEnter(boolean noGift) {
        if (noGift) {
            visible(R.id.iv_live_gift_cont, false);
        }
    }

    /** Gifts and red packets follow the core's switch. */
    public void setIsSwitchGiftAndRed() {
        visible(R.id.iv_live_gift_cont, isSwitchGiftAndRed() && giftEnterEnabled);
        visible(R.id.iv_live_red, isSwitchGiftAndRed());
    }

    // guide and hints
    public void showGuideGreenAnim(LiveVideoActivity host, String text) {
        TextView tv = find(R.id.tv_guide_green_lan);
        if (tv != null && !host.isPortrait()) {
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
        }
    }

    public void hideGuideGreen() {
        visible(R.id.tv_guide_green_lan, false);
    }

    public void showWinningResultHint(boolean ended) {
        TextView tv = find(R.id.tv_winning_result_hint);
        if (tv != null) {
            tv.setText(ended ? R.string.winning_result_ended : R.string.winning_result_drawing);
            tv.setVisibility(View.VISIBLE);
        }
    }

    public void hideWinningResultHint() {
        visible(R.id.tv_winning_result_hint, false);
    }

    // same-term matches and goals
    public boolean getIsShowSameMatch() {
        return showSameMatch;
    }

    public void isShowSameMatch(boolean show) {
        showSameMatch = show;
    }

    /** With same-term matches the entry shows their count and a tip; without, both go. */
    public void sameTermMatchLogic(boolean has, String count) {
        if (has) {
            text(R.id.tv_same_term_match_num, count);
            showSameTermMatchEntry();
            visible(R.id.tv_same_term_match_tip, true);
        } else {
            hideSameTermMatchEntry();
            hideSameTermMatchTip();
        }
    }

    public void showSameTermMatchEntry() {
        visible(R.id.ll_same_term_match_entry, true);
    }

    public void hideSameTermMatchEntry() {
        visible(R.id.ll_same_term_match_entry, false);
    }

    public void hideSameTermMatchTip() {
        visible(R.id.tv_same_term_match_tip, false);
    }

    /** The goals entry with its picture and count; a new goal marks it. */
    public void showSameTermGoalsButton(String picUrl, int goalsNum, boolean newGoal) {
        this.hasNewGoal = newGoal;
        loadOrHide(R.id.iv_same_term_goals, picUrl);
        text(R.id.tv_same_term_goals_num, String.valueOf(goalsNum));
        visible(R.id.tv_same_term_goals_num, goalsNum > 0);
        visible(R.id.v_same_term_goals_new, newGoal);
    }

    // ------------------------------------------------------------------ box ad mirror

    @Override
    public void showLiveBoxAd(SportAdEntity.RetDataBean.AdmBean.CreativeBean creative) {
        super.showLiveBoxAd(creative);
        isShowBoxAd = isShowBoxAd();
    }

    @Override
    public void closeLiveBoxAd(boolean isShowBtn) {
        super.closeLiveBoxAd(isShowBtn);
        isShowBoxAd = isShowBoxAd();
    }

    /** Opens the downloaded box ad as soon as it is ready. */
    public void enterLiveBoxAd() {
        if (downSuccessBoxAd()) {
            isShowBoxAd = isShowBoxAd();
        }
    }

    public boolean isLiveBoxShow() {
        View box = find(R.id.live_ad_rl);
        return box != null && box.getVisibility() == View.VISIBLE && isShowBoxAd();
    }

    // ------------------------------------------------------------------ ads

    public void setAdCompleted(boolean completed) {
        adCompleted = completed;
    }

    public boolean isAdPlaying() {
        return isPlayAd() && !adCompleted;
    }

    /** The skip hint of a pre-roll ad: the skip label, the ad title and the skip text. */
    public void setAdHintContent(String skip, String adTitle, String skipText) {
        setJumpAdImage(skip, skipText);
        if (!TextUtils.isEmpty(adTitle)) {
            setAdButtonTitle(adTitle);
        }
    }

    // ------------------------------------------------------------------ marquee and anchor

    public void hideMarqueeView() {
        visible(R.id.text_message_rl, false);
    }

    public void stopMarqueeView() {
        ViewGroup rl = find(R.id.text_message_rl);
        if (rl != null) {
            rl.removeAllViews();
            rl.setVisibility(View.GONE);
        }
    }

    /** The anchor card over the video: name and picture of the room's narrator. */
    public void setAnchorData(MatchChatRoomInfo info) {
        if (info == null) {
            return;
        }
        text(R.id.tv_player_anchor_name, info.getNarrator1Name());
        loadOrHide(R.id.iv_player_anchor_avatar, info.getNarrator1Pic());
    }

    public void showFlAnchor(boolean show) {
        visible(R.id.fl_player_anchor, show);
    }

    /** "1" is living. */
    public void updateAnchorStatus(String living) {
        text(R.id.tv_player_anchor_status, activity.getString("1".equals(living)
                ? R.string.live_status_living : R.string.anchor_not_living));
    }

    // ------------------------------------------------------------------ expert studio

    private ExpertStudioEntryPanel expertPanel() {
        return find(R.id.expert_studio_entry_panel);
    }

    public void bindExpertEntries(SelectNamiStreamerBean bean) {
        ExpertStudioEntryPanel panel = expertPanel();
        if (panel != null) {
            panel.bind(bean);
        }
    }

    public void clearExpertEntries() {
        ExpertStudioEntryPanel panel = expertPanel();
        if (panel != null) {
            panel.clear();
        }
    }

    /** Counts down to the expert studio's start, as minutes:seconds. */
    public void showExpertCountdown(long remainSeconds) {
        updateExpertCountdown(remainSeconds);
        visible(R.id.tv_expert_countdown, true);
    }

    public void updateExpertCountdown(long remainSeconds) {
        long s = Math.max(0, remainSeconds);
        text(R.id.tv_expert_countdown, activity.getString(R.string.expert_countdown,
                String.format(Locale.US, "%02d:%02d", s / 60, s % 60)));
    }

    public void hideExpertCountdown() {
        visible(R.id.tv_expert_countdown, false);
    }

    /** The studio ended: stop the stream and show why over the video. */
    public void showStudioEndStatus(String message) {
        stop();
        status = STATUS_COMPLETED;
        text(R.id.tv_studio_end_status, message);
        visible(R.id.tv_studio_end_status, true);
    }

    /** Plays an anchor (expert) studio stream in place of the match stream. */
    public void playAnchorStudio(String url) {
        visible(R.id.tv_studio_end_status, false);
        clearExpertPortraitOnlyOverlay();
        play(url);
    }

    public boolean isExpertPortraitOnlyOverlayShowing() {
        View v = find(R.id.tv_expert_portrait_only);
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    public void clearExpertPortraitOnlyOverlay() {
        visible(R.id.tv_expert_portrait_only, false);
    }

    // ------------------------------------------------------------------ misc

    /** Forgets the AI event splits shown beside the video. */
    public void clearAidList() {
        ViewGroup events = find(R.id.event_rc);
        if (events != null) {
            events.removeAllViews();
        }
        visible(R.id.rl_event_fl, false);
    }

    /** The trial-see way-two panel over the video. */
    public void trySeeWayLayoutLogic(boolean show) {
        visible(R.id.rl_try_see_way_two, show);
    }

    /** Wi-Fi resumes the stream on its own; a mobile network waits for the user. */
    public boolean isUseWifiAuto() {
        return hasWifi();
    }
}
