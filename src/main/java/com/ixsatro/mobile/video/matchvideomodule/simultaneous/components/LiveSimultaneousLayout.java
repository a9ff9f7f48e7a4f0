/*
 * Shows an overlay that plays one of several matches running at the same time, switching between
 * the entry match's own player and players for other matches picked from a list. Item clicks from
 * LiveSimultaneousVideoUIController arrive in onItemClickListener. The entry match plays at once,
 * while for other matches LiveSimultaneousPresenter first requests a play key, whose answer
 * returns through the SimpleMatchLiveView built in init. Player events from
 * LiveSimultaneousVideoPlayer become STATUS_CHANGED messages on a main-looper Handler, and
 * statusChange maps the player status onto the controller's state views, while a TIME_OUT message
 * loop counts loading seconds and forces an error when the limit is reached. The host calls
 * setData before showing the overlay, forwards network and activity lifecycle events, and calls
 * onDestroy to drop queued messages and release the players.
 */
package com.ixsatro.mobile.video.matchvideomodule.simultaneous.components;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.base.net.NetworkUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.cms.WatermarkEntity;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.presenter.SettingPresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.GiraffePlayer2;
import com.ixsatro.mobile.video.matchvideomodule.simultaneous.entity.LiveAuthEntity;
import com.ixsatro.mobile.video.matchvideomodule.simultaneous.interfaces.ILiveSimultaneousCallBack;
import com.ixsatro.mobile.video.matchvideomodule.simultaneous.interfaces.ILiveSimultaneousView;
import com.ixsatro.mobile.video.matchvideomodule.simultaneous.presenter.LiveSimultaneousPresenter;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.VideoWatermarkUtil;
import com.ixsatro.mobile.video.widget.ScreenSizeFrameLayout;

import java.util.List;

public class LiveSimultaneousLayout extends ScreenSizeFrameLayout implements IOnItemClickListener, OnEventHandler
        , ILiveSimultaneousView {

    public static final String TAG = "LiveSimultaneousLayout";
    /**
     * Handler message ids, including TRY_SEE_HEART declared further down, must differ from one
     * another because handleMessage dispatches on msg.what alone.
     */
    private final int OPEN_SIMULTANEOUS_LIST = 0X1100;
    private final int STATUS_CHANGED = 0X1101;

    /**
     * Self-rescheduling watchdog message; handleMessage keeps its count in loadingCount.
     */
    private final int TIME_OUT = 0X1102;

    /**
     * Owns the overlay's views (list menu, state views, watermark); it is created in init, so each
     * method that touches it assumes onFinishInflate has already run.
     */
    private LiveSimultaneousVideoUIController mVideoUIController;
    /**
     * Orientation passed in setData, handed back unchanged to the callback when the overlay opens
     * and when it closes.
     */
    private boolean mIsPortraitOnEnter;

    private LiveSimultaneousPresenter mLiveSimultaneousPresenter;
    /**
     * Holds the entry match's player and the players for other matches, and keeps the raw and
     * current match ids.
     */
    private LiveSimultaneousVideoPlayer mLiveSimultaneousVideoPlayer;

    /**
     * Container into which playVideo places the player view of the match being shown.
     */
    private ViewGroup mVVideoRoot;
    private ILiveSimultaneousCallBack mSimultaneousCallBack;

    /**
     * Set in setData when the auto-play setting for the current network blocked playback on entry;
     * playVideo then starts the entry player through retryPlay once and clears it.
     */
    private boolean mNeedRawMatchPlayerRetry;

    /**
     * Lets the first list selection leave the list menu open; later selections close it.
     */
    private boolean mIsFirstSelected = true;
    /**
     * Seconds counted by the TIME_OUT loop; reset on render start, on loading end and after the
     * timeout fires, but not when a new loading starts.
     */
    private int loadingCount;

    public LiveSimultaneousLayout(Context context) {
        super(context);
    }

    public LiveSimultaneousLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveSimultaneousLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The controller re-lays out its views for the new size; it exists only after
        // onFinishInflate, so this relies on inflation having finished.
        mVideoUIController.refreshUI();
    }

    @Override
    public void onScreenSizeChanged(boolean isLanscape, int oldW, int oldH, int newW, int newH) {
        super.onScreenSizeChanged(isLanscape, oldW, oldH, newW, newH);
        // Screen size and orientation changes reach the controller the same way as view size
        // changes.
        mVideoUIController.refreshUI();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All setup happens here rather than in the constructors, so the layout must be inflated
        // from XML that contains fl_simultaneous_video_parent.
        init(getContext(), null);
    }

    /**
     * Runs every deferred step on the main looper, so status refreshes triggered by player
     * callbacks and the delayed menu open all reach the views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == OPEN_SIMULTANEOUS_LIST) {
                mVideoUIController.showLiveSimultaneousMenu();
            } else if (msg.what == STATUS_CHANGED) {
                // Coalesced status refresh posted by sendStatusChangedMsg.
                statusChange();
                Logcat.e(TAG, "LiveSimultaneousLayout statusChange exe Time out loadingCount " + loadingCount);
            } else if (msg.what == TRY_SEE_HEART) {
                mLiveSimultaneousPresenter.checkTrySeeStatusByHeart();
            } else if (msg.what == TIME_OUT) {
                Logcat.e(TAG, "LiveSimultaneousLayout exe Time out loadingCount " + loadingCount);
                if (loadingCount >= 15) {
                    Logcat.d(TAG, "加载重试+=" + loadingCount);
                    loadingCount = 0;
                    mLiveSimultaneousVideoPlayer.setStatus(GiraffePlayer2.STATUS_ERROR);
                    statusChange();
                    // Drops any delayed copy so the loop stops after the forced error.
                    mHandler.removeMessages(TIME_OUT);
                } else {
                    loadingCount++;
                    mHandler.sendEmptyMessageDelayed(TIME_OUT, 1000);
                }
            }
        }
    };

    /**
     * Makes this layout the controller's item-click listener, builds the presenter with an
     * anonymous view that reacts to the play-key request, then creates the player holder. The
     * presenter receives isDelayLiving as it stands when this runs, so later setIsDelayLiving
     * calls only change the field.
     */
    private void init(Context context, AttributeSet attrs) {
        mVVideoRoot = (ViewGroup) findViewById(R.id.fl_simultaneous_video_parent);
        mVideoUIController = new LiveSimultaneousVideoUIController();
        mVideoUIController.initView(this);
        mVideoUIController.setIOnItemClickListener(this);

        // Play-key request callbacks: the presenter's auth-loading flag is set to 0 when the
        // request starts, to 1 on a failure and to 2 once a usable result is parsed.
        mLiveSimultaneousPresenter = new LiveSimultaneousPresenter(new SimpleMatchLiveView() {
            @Override
            public void showLoading() {
                super.showLoading();
                mLiveSimultaneousPresenter.setAuthLoading(0);
                Logcat.e(TAG, "LiveSimultaneousLayout reqAuth showLoading");
            }

            @Override
            public void hideLoading() {
                super.hideLoading();
                Logcat.e(TAG, "LiveSimultaneousLayout reqAuth showLoading");
            }

            @Override
            public void showOnUrlKeyFail(String msg) {
                super.showOnUrlKeyFail(msg);
                showErrorState();
                mLiveSimultaneousPresenter.setAuthLoading(1);
            }

            @Override
            public void setMatchData(String matchDetail, String result) {
                super.setMatchData(matchDetail, result);
                Logcat.e(TAG, "LiveSimultaneousLayout reqAuth setMatchData " + result);
                // Parses the raw response with fastjson; a null, not-OK or data-less result only
                // sets the flag to 1, leaving the current view state as it is.
                LiveAuthEntity entity = JSON.parseObject(result, LiveAuthEntity.class);
                if (entity == null || !entity.isOK() || entity.getRetData() == null) {
                    mLiveSimultaneousPresenter.setAuthLoading(1);
                    return;
                }

                // Only a complete result reaches this point, so the flag becomes 2 before the
                // presenter continues with the returned data.
                mLiveSimultaneousPresenter.setAuthLoading(2);
                mLiveSimultaneousPresenter.readyToPlay(entity.getRetData());
            }
        }, this, context, isDelayLiving);

        mLiveSimultaneousVideoPlayer = new LiveSimultaneousVideoPlayer(getContext());
    }

    /**
     * @param matchId           直播ID
     * @param title             直播标题
     * @param isPortraitOnEnter 进入前是否是竖屏
     * @param currentStatus     直播播放状态
     * @param iqyPlayer         爱奇艺播放器
     * @param logoInfoList      水印实体结构
     */
    public void setData(String matchId, CharSequence title,
                        boolean isPortraitOnEnter,
                        int currentStatus, IQYPlayer iqyPlayer,
                        List<WatermarkEntity> logoInfoList) {

        // The raw match id, watermarks and title go to the presenter and controller first; then
        // the player gets the entry status and statusChange draws the matching state view before
        // the entry player is handed over.
        mLiveSimultaneousPresenter.setRawMatchId(matchId);
        mVideoUIController.setWatermarkList(logoInfoList);
        mVideoUIController.setData(matchId, title, true);
        mLiveSimultaneousVideoPlayer.setMatchVideoStatus(currentStatus);
        mLiveSimultaneousVideoPlayer.setStatus(currentStatus);
        statusChange();

        mIsPortraitOnEnter = isPortraitOnEnter;
        // Raw and current match ids start equal, since the entry match is what the overlay first
        // shows.
        mLiveSimultaneousVideoPlayer.setRawMatchId(matchId);
        mLiveSimultaneousVideoPlayer.setCurrentMatchId(matchId);
        setFirstLoadingState();
        mLiveSimultaneousVideoPlayer.setMatchIQYPlayer(iqyPlayer);

        // The entry player may be null; when it is present, its mute state is copied to the holder
        // and the mute button so the overlay starts with the same audio state.
        if (iqyPlayer != null) {
            mLiveSimultaneousVideoPlayer.setMute(iqyPlayer.isMute());
            mVideoUIController.setMute(iqyPlayer.isMute());
        }

        // Player events arrive at this layout's OnEventHandler methods further down.
        mLiveSimultaneousVideoPlayer.setOnEventHandler(this);
        // Computed once from the current network and auto-play settings; playVideo reads it.
        mNeedRawMatchPlayerRetry = needAutoPlayState();

        Logcat.e(TAG, "LiveSimultaneousLayout setData matchId " + matchId + " title " + title +
                " mNeedRawMatchPlayerRetry " + mNeedRawMatchPlayerRetry);
    }

    private void setFirstLoadingState() {
        // The controller's first-loading look is on when isCurrentRawIQYPlayer is false;
        // playVideo, retryPlay and showErrorState each call this so it follows match switches.
        mVideoUIController.setFirstLoading(!mLiveSimultaneousVideoPlayer.isCurrentRawIQYPlayer());
    }

    private boolean isDelayLiving;

    public void setIsDelayLiving(boolean isDelayLiving) {
        this.isDelayLiving = isDelayLiving;
    }

    /**
     * Kept for the show and hide notifications and forwarded to the player holder, which exists
     * only after onFinishInflate.
     */
    public void setSimultaneousCallBack(ILiveSimultaneousCallBack simultaneousCallBack) {
        this.mSimultaneousCallBack = simultaneousCallBack;
        if (mLiveSimultaneousVideoPlayer != null) {
            mLiveSimultaneousVideoPlayer.setSimultaneousCallBack(simultaneousCallBack);
        }
    }

    /**
     * Shows the overlay, tells the callback with the entry orientation, and opens the match list
     * 200 ms later through OPEN_SIMULTANEOUS_LIST.
     */
    public void showLiveSimultaneousLayout() {
        setVisibility(VISIBLE);
        if (mSimultaneousCallBack != null) {
            mSimultaneousCallBack.onLiveSimultaneousStateChange(true, mIsPortraitOnEnter);
        }

        mHandler.sendEmptyMessageDelayed(OPEN_SIMULTANEOUS_LIST, 200L);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Closing cancels pending status and timeout messages, detaches this layout from the entry
     * player's events, returns that player to its parent and stops the other players before
     * notifying the callback.
     */
    public void hideLiveSimultaneousLayout() {
        setVisibility(GONE);
        mHandler.removeMessages(STATUS_CHANGED);
        mHandler.removeMessages(TIME_OUT);
        mLiveSimultaneousVideoPlayer.removeMatchIQYPlayerOnEventHandler();
        mLiveSimultaneousVideoPlayer.resetMatchIQYPlayerToParent();
        mLiveSimultaneousVideoPlayer.stopOtherPlayer();
        if (mSimultaneousCallBack != null) {
            mSimultaneousCallBack.onLiveSimultaneousStateChange(false, mIsPortraitOnEnter);
        }
        //不是原始赛事
        if (!mLiveSimultaneousVideoPlayer.isCurrentRawIQYPlayer()) {
            // Reports the close with code "10" for the match being shown, with its player id,
            // format and try-see flag.
            UploadUtil.getInstance().liveData2(getContext(), mLiveSimultaneousVideoPlayer.getQpId(),
                    mLiveSimultaneousPresenter.isShimVideo(), "10", "", mLiveSimultaneousVideoPlayer.getCurrentMatchId(),
                    mLiveSimultaneousVideoPlayer.getPlayerId(),
                    "", mLiveSimultaneousPresenter.isTrySee(), String.valueOf(
                            mLiveSimultaneousVideoPlayer.getCurrentFormat()),
                    false, "", false, "concurrent");
        }
    }

    @Override
    public void onItemClickListener(String event, int index, Object obj) {
        // A match picked from the list: the presenter records it, the current player is stopped
        // and guidance cleared, then either the entry player is reattached or a play key is
        // requested.
        if (TextUtils.equals("same_term_match_item_click", event)) {
            if (obj instanceof NewMatchDetailEntity.RetDataBean) {
                NewMatchDetailEntity.RetDataBean bean = (NewMatchDetailEntity.RetDataBean) obj;

                mLiveSimultaneousPresenter.setCurrentSimultaneous(bean);

                if (mIsFirstSelected) {
                    //首次选中时不隐藏列表菜单
                    mIsFirstSelected = false;
                } else {
                    mVideoUIController.hideSimultaneousListMenu();
                }

                // Refreshes the state view from the status of the player that is still current,
                // before it is stopped and before the current match id changes.
                statusChange();
                mLiveSimultaneousVideoPlayer.stopIQYPlayer();
                mVideoUIController.setTrySeeGuidance(null);

                //不是原始赛事
                if (!mLiveSimultaneousVideoPlayer.isCurrentRawIQYPlayer()) {
                    UploadUtil.getInstance().liveData2(getContext(), mLiveSimultaneousVideoPlayer.getQpId(),
                            mLiveSimultaneousPresenter.isShimVideo(), "4", "", mLiveSimultaneousVideoPlayer.getCurrentMatchId(),
                            mLiveSimultaneousVideoPlayer.getPlayerId(),
                            "", mLiveSimultaneousPresenter.isTrySee(), String.valueOf(
                                    mLiveSimultaneousVideoPlayer.getCurrentFormat()),
                            false, "", false, "concurrent");
                }

                if (bean.matchBaseInfo != null) {
                    String matchId = bean.matchBaseInfo.matchId;
                    mLiveSimultaneousVideoPlayer.setCurrentMatchId(matchId);
                    // The entry match needs no play key, so playVideo runs at once with an empty
                    // id, bid -1 and format 0; other matches wait for the presenter's setMatchData
                    // callback.
                    if (TextUtils.equals(matchId, mLiveSimultaneousPresenter.getRawMatchId())) {
                        Logcat.e(TAG, "LiveSimultaneousLayout SAME_TERM_MATCH_ITEM_CLICK raw match");
                        playVideo(matchId, "", -1, 0);
                    } else {
                        Logcat.e(TAG, "LiveSimultaneousLayout SAME_TERM_MATCH_ITEM_CLICK other match");
                        mLiveSimultaneousPresenter.getMatchLiveUrlKey(
                                SSPreference.getInstance().getUserId(), matchId, "");
                    }
                    //设置水印
                    VideoWatermarkUtil.setVideoWatermarkByVid(this, matchId, 1);
                    // The title is shown with the flag false, whereas setData passes true for the
                    // entry match.
                    mVideoUIController.setData(bean.matchBaseInfo.matchId, bean.matchBaseInfo.title, false);
                    Logcat.e(TAG, "LiveSimultaneousLayout onItemClickListener matchId " + bean.matchBaseInfo.matchId +
                            " title " + bean.matchBaseInfo.title);
                }
            }
        } else if (TextUtils.equals("click_finish", event)) {
            hideLiveSimultaneousLayout();
        } else if (TextUtils.equals("click_retry_play", event)) {
            // Tapping retry while the error view shows the mobile hint on a mobile network, or the
            // Wi-Fi hint on Wi-Fi, turns auto-play on for that network type, so needAutoPlayState
            // stops blocking the next play.
            if (!SettingPresenter.getMobileIsAutoPlay() && mVideoUIController.isMobileErrorState() &&
                    NetworkUtils.getType(getContext()) == NetworkUtils.Type.MOBILE) {
                SettingPresenter.setIsMobileAutoPlay(true);
            }

            if (!SettingPresenter.getWIFIIsAutoPlay() && mVideoUIController.isWifiErrorState() &&
                    NetworkUtils.getType(getContext()) == NetworkUtils.Type.WIFI) {
                SettingPresenter.setIsWIFIAutoPlay(true);
            }
            retryPlay();
        } else if (TextUtils.equals("CLICK_SEE_LIVE", event)) {
            // The watch-live, pay and buy buttons all leave through jumpToNewLivePage; watch-live
            // and buy also post an event carrying the current match id.
            jumpToNewLivePage();
            String cont = "&page=400&block=tqbs_list&rseat=max&cont=" + mLiveSimultaneousVideoPlayer.getCurrentMatchId() + "&act=3030";
            RSDataPost.shared().addEvent(cont);//上报
        } else if (TextUtils.equals("CLICK_PAY_STATE", event)) {
            jumpToNewLivePage();
        } else if (TextUtils.equals("MUTE", event)) {
            // The controller passes the new mute state as a Boolean; the posted event reads the
            // state back from the player, so a non-Boolean object reports the unchanged state.
            if (obj instanceof Boolean) {
                mLiveSimultaneousVideoPlayer.setMute((Boolean) obj);
            }
            String matchId = mLiveSimultaneousVideoPlayer.getCurrentMatchId();
            String rseat = mLiveSimultaneousVideoPlayer.isCurrentMute() ? "mute" : "unmute";
            String cont = "&page=400&block=tqbs_list&rseat=" + rseat + "&cont=" + matchId + "&act=3030";
            RSDataPost.shared().addEvent(cont);//上报
        } else if (TextUtils.equals("CLICK_TRY_SEE_BUY", event)) {
            jumpToNewLivePage();
            String cont = "&page=400&block=tqbs_list&rseat=buy&cont=" + mLiveSimultaneousVideoPlayer.getCurrentMatchId() + "&act=3030";
            RSDataPost.shared().addEvent(cont);//上报
        } else if (TextUtils.equals("CLICK_SWITCH_MENU", event)) {
            // Reports "on" or "off" from whether the controller says its list is showing at the
            // moment of the click.
            boolean isOpen = mVideoUIController.isSimultaneousListShow();
            String matchId = mLiveSimultaneousVideoPlayer.getCurrentMatchId();
            String rseat = isOpen ? "on" : "off";
            String cont = "&page=400&block=tqbs_list&rseat=" + rseat + "&cont=" + matchId + "&act=3030";
            RSDataPost.shared().addEvent(cont);//上报
        }
    }

    /**
     * 设置水印列表
     */
    public void setWatermarkList(String wartStr) {
        if (mVideoUIController != null) {
            List<WatermarkEntity> list = JSON.parseArray(wartStr, WatermarkEntity.class);
            mVideoUIController.setWatermarkList(list);
        }
    }

    /**
     * Leaves the overlay for the selected match's own live page: for the entry match closing is
     * enough, and for another match the route opens 250 ms after closing. With no selection
     * nothing happens.
     */
    private void jumpToNewLivePage() {
        NewMatchDetailEntity.RetDataBean bean = mLiveSimultaneousPresenter.getCurrentSimultaneous();
        if (bean != null && bean.matchBaseInfo != null) {
            if (TextUtils.equals(bean.matchBaseInfo.matchId, mLiveSimultaneousPresenter.getRawMatchId())) {
                hideLiveSimultaneousLayout();
            } else {
                hideLiveSimultaneousLayout();
                mHandler.postDelayed(() -> {
                    // The route carries the match id, league id and league type of the selected
                    // match.
                    String uri = "xytynew://event?page_key=living0&match_id=" + bean.matchBaseInfo.matchId +
                            "&league_id=" + bean.matchBaseInfo.leagueId + "&league_type=" + bean.matchBaseInfo.leagueType;
                    RSRouter.shared().jumpToWithUri(getContext(), uri);
                }, 250);
            }
        }
    }

    /**
     * If the presenter reports auth loading, the player retries its current source; otherwise a
     * new play key is requested for the selected match, and with no selection the error view is
     * shown.
     */
    private void retryPlay() {
        setFirstLoadingState();
        if (mLiveSimultaneousPresenter.isAuthLoading()) {
            mLiveSimultaneousVideoPlayer.retryPlay();
        } else {
            NewMatchDetailEntity.RetDataBean bean = mLiveSimultaneousPresenter.getCurrentSimultaneous();
            if (bean != null && bean.matchBaseInfo != null) {
                mLiveSimultaneousPresenter.getMatchLiveUrlKey(
                        SSPreference.getInstance().getUserId(), bean.matchBaseInfo.matchId, "");
            } else {
                showErrorState();
            }
        }
    }

    /**
     * Attaches the match's player view and starts playback unless blocked; when blocked by the
     * network or by auto-play, qiPudID, bid and format are still stored on the player.
     */
    private void playVideo(String matchId, String qiPudID, int bid, int format) {
        IQYPlayer iqyPlayer = mLiveSimultaneousVideoPlayer.getIQYPlayerByMatchId(matchId);
        // No player for this match: show the error view and stop.
        if (iqyPlayer == null) {
            showErrorState();
        } else {
            // The root is cleared and the player added at full size when the holder says the
            // player changes, or when the same player has no parent any more.
            if (mLiveSimultaneousVideoPlayer.isNeedChangePlayer(matchId)) {
                mVVideoRoot.removeAllViews();
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mVVideoRoot.addView(iqyPlayer, layoutParams);
            } else if (iqyPlayer.getParent() == null) {
                mVVideoRoot.removeAllViews();
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mVVideoRoot.addView(iqyPlayer, layoutParams);
            }

            setFirstLoadingState();
            // Offline: mark the player errored and redraw instead of playing.
            if (!NetworkUtils.isConnected(getContext())) {
                mLiveSimultaneousVideoPlayer.setStatus(GiraffePlayer2.STATUS_ERROR);
                statusChange();
                mLiveSimultaneousVideoPlayer.setPlayData(qiPudID, bid, format);
                return;
            }

            // Auto-play is off for this network: show the hint through checkAutoPlayMode instead
            // of playing; the retry tap can then turn auto-play on.
            if (needAutoPlayState()) {
                checkAutoPlayMode();
                mLiveSimultaneousVideoPlayer.setPlayData(qiPudID, bid, format);
                return;
            }

            // Entry player blocked in setData: restart it through retryPlay once, then clear the
            // flag so later plays go straight to play.
            if (mNeedRawMatchPlayerRetry && mLiveSimultaneousVideoPlayer.isCurrentRawIQYPlayer()) {
                setFirstLoadingState();
                retryPlay();
                mNeedRawMatchPlayerRetry = false;
                Logcat.e(TAG, "LiveSimultaneousLayout mNeedRawMatchPlayerRetry");
            } else {
                mLiveSimultaneousVideoPlayer.play(qiPudID, bid, format);
            }

            Logcat.e(TAG, "LiveSimultaneousLayout playVideo: isMatchPlayer " +
                    mLiveSimultaneousVideoPlayer.isCurrentRawIQYPlayer());
        }
    }

    /**
     * Stops the current player, picks the Wi-Fi hint when Wi-Fi auto-play is off on Wi-Fi and
     * otherwise the mobile hint, then marks an error and shows the error view; returns whether it
     * did so.
     */
    private boolean checkAutoPlayMode() {
        if (needAutoPlayState()) {

            mLiveSimultaneousVideoPlayer.stopIQYPlayer();
            mVideoUIController.setPlayErrorMsg(getContext()
                    .getString(needWifiAutoPlay() ? R.string.wifi_auto_play_hint : R.string.mobile_play_hint2));

            mLiveSimultaneousVideoPlayer.setStatus(GiraffePlayer2.STATUS_ERROR);
            mVideoUIController.showErrorStateView();
            return true;
        }
        return false;
    }

    /**
     * True only when the active network is mobile or Wi-Fi and auto-play is off for that type; on
     * any other network type both checks are false.
     */
    private boolean needAutoPlayState() {
        return needMobileAutoPlay() || needWifiAutoPlay();
    }

    private boolean needMobileAutoPlay() {
        return !SettingPresenter.getMobileIsAutoPlay() &&
                NetworkUtils.getType(getContext()) == NetworkUtils.Type.MOBILE;
    }

    private boolean needWifiAutoPlay() {
        return !SettingPresenter.getWIFIIsAutoPlay() &&
                NetworkUtils.getType(getContext()) == NetworkUtils.Type.WIFI;
    }

    @Override
    public void prepair() {
        sendStatusChangedMsg();
        mHandler.removeMessages(TIME_OUT);
        mHandler.sendEmptyMessage(TIME_OUT);
        Logcat.e(TAG, "LiveSimultaneousLayout prepair  send Time out");
        if (!mLiveSimultaneousVideoPlayer.isCurrentRawIQYPlayer() && !"2".equals(mLiveSimultaneousPresenter.getMatchState())) {
            UploadUtil.getInstance().liveData2(getContext(), mLiveSimultaneousVideoPlayer.getQpId(),
                    mLiveSimultaneousPresenter.isShimVideo(), "1", "", mLiveSimultaneousVideoPlayer.getCurrentMatchId(),
                    mLiveSimultaneousVideoPlayer.getPlayerId(),
                    "", mLiveSimultaneousPresenter.isTrySee(), String.valueOf(
                            mLiveSimultaneousVideoPlayer.getCurrentFormat()),
                    false, "", false, "concurrent");
        }
    }

    @Override
    public void onRenderStart() {
        sendStatusChangedMsg();
        loadingCount = 0;
        mHandler.removeMessages(TIME_OUT);
        if (!mLiveSimultaneousVideoPlayer.isCurrentRawIQYPlayer()) {
            UploadUtil.getInstance().liveData2(getContext(), mLiveSimultaneousVideoPlayer.getQpId(),
                    mLiveSimultaneousPresenter.isShimVideo(), "2", "", mLiveSimultaneousVideoPlayer.getCurrentMatchId(),
                    mLiveSimultaneousVideoPlayer.getPlayerId(),
                    "", mLiveSimultaneousPresenter.isTrySee(), String.valueOf(
                            mLiveSimultaneousVideoPlayer.getCurrentFormat()),
                    false, "", false, "concurrent");
        }
    }

    @Override
    public void onError(MctoPlayerError mctoPlayerError) {
        sendStatusChangedMsg();
        mHandler.removeMessages(TIME_OUT);
        if (!mLiveSimultaneousVideoPlayer.isCurrentRawIQYPlayer() && !"2".equals(mLiveSimultaneousPresenter.getMatchState())) {
            UploadUtil.getInstance().liveData2(getContext(), mLiveSimultaneousVideoPlayer.getQpId(),
                    mLiveSimultaneousPresenter.isShimVideo(), "3", "1002", mLiveSimultaneousVideoPlayer.getCurrentMatchId(),
                    mLiveSimultaneousVideoPlayer.getPlayerId(),
                    "", mLiveSimultaneousPresenter.isTrySee(), String.valueOf(
                            mLiveSimultaneousVideoPlayer.getCurrentFormat()),
                    false, "", false, "concurrent");
        }
    }

    @Override
    public void onLoadingStart() {
        sendStatusChangedMsg();
        mHandler.removeMessages(TIME_OUT);
        mHandler.sendEmptyMessage(TIME_OUT);
        if (!mLiveSimultaneousVideoPlayer.isCurrentRawIQYPlayer() && !"2".equals(mLiveSimultaneousPresenter.getMatchState())) {
            UploadUtil.getInstance().liveData2(getContext(), mLiveSimultaneousVideoPlayer.getQpId(),
                    mLiveSimultaneousPresenter.isShimVideo(), "5", "", mLiveSimultaneousVideoPlayer.getCurrentMatchId(),
                    mLiveSimultaneousVideoPlayer.getPlayerId(),
                    "", mLiveSimultaneousPresenter.isTrySee(), String.valueOf(
                            mLiveSimultaneousVideoPlayer.getCurrentFormat()),
                    false, "", false, "concurrent");
        }
    }

    @Override
    public void onLoadingEnd() {
        sendStatusChangedMsg();
        mHandler.removeMessages(TIME_OUT);
        loadingCount = 0;
        if (!mLiveSimultaneousVideoPlayer.isCurrentRawIQYPlayer()) {
            UploadUtil.getInstance().liveData2(getContext(), mLiveSimultaneousVideoPlayer.getQpId(),
                    mLiveSimultaneousPresenter.isShimVideo(), "6", "", mLiveSimultaneousVideoPlayer.getCurrentMatchId(),
                    mLiveSimultaneousVideoPlayer.getPlayerId(),
                    "", mLiveSimultaneousPresenter.isTrySee(), String.valueOf(
                            mLiveSimultaneousVideoPlayer.getCurrentFormat()),
                    false, "", false, "concurrent");
        }
    }

    @Override
    public void onEnd() {
        sendStatusChangedMsg();
        mHandler.removeMessages(TIME_OUT);
        if (!mLiveSimultaneousVideoPlayer.isCurrentRawIQYPlayer() && !"2".equals(mLiveSimultaneousPresenter.getMatchState())) {
            UploadUtil.getInstance().liveData2(getContext(), mLiveSimultaneousVideoPlayer.getQpId(),
                    mLiveSimultaneousPresenter.isShimVideo(), "7", "", mLiveSimultaneousVideoPlayer.getCurrentMatchId(),
                    mLiveSimultaneousVideoPlayer.getPlayerId(),
                    "", mLiveSimultaneousPresenter.isTrySee(), String.valueOf(
                            mLiveSimultaneousVideoPlayer.getCurrentFormat()),
                    false, "", false, "concurrent");
        }
    }

    /**
     * Dropping any pending STATUS_CHANGED before posting a new one collapses bursts of player
     * events into one statusChange on the main looper.
     */
    public void sendStatusChangedMsg() {
        mHandler.removeMessages(STATUS_CHANGED);
        mHandler.sendEmptyMessage(STATUS_CHANGED);
    }

    /**
     * Maps the player status onto the controller. No network and error pause the video and set
     * their own message before the error view; completion clears the state views and then shows
     * the error view, which also sets the status to error. Loading and playing show their views,
     * and playing also refreshes the first-loading look for the entry player; other statuses
     * change nothing.
     */
    private void statusChange() {

        int newStatue = mLiveSimultaneousVideoPlayer.getPlayerStatus();
        Logcat.d(TAG, "LiveSimultaneousLayout statusChange newStatus=" + newStatue + "");

        if (newStatue == GiraffePlayer2.STATUS_NO_NETWORK){
            mLiveSimultaneousVideoPlayer.onVideoPause();
            mVideoUIController.setPlayErrorMsg(getContext().getString(R.string.simulaneous_play_net_error));
            showErrorState();
        }else if (newStatue == GiraffePlayer2.STATUS_COMPLETED){
            mVideoUIController.hideAllStateView();
            showErrorState();
        }else if (newStatue == GiraffePlayer2.STATUS_ERROR){
            mLiveSimultaneousVideoPlayer.onVideoPause();
            mVideoUIController.setPlayErrorMsg(getContext().getString(R.string.simulaneous_play_error));
            showErrorState();
        }else if (newStatue == GiraffePlayer2.STATUS_LOADING){
            mVideoUIController.showLoadingState();
        }else if (newStatue == GiraffePlayer2.STATUS_PLAYING){
            mVideoUIController.showPlayingState();
            if (mLiveSimultaneousVideoPlayer.isCurrentRawIQYPlayer()){
                setFirstLoadingState();
            }
        }else if (newStatue == GiraffePlayer2.STATUS_PAUSE) {
            if (mLiveSimultaneousVideoPlayer.isCurrentRawIQYPlayer()) {
                mVideoUIController.hideAllStateView();
            }else {
                mVideoUIController.hideAllStateView();
            }
        }
    }

    /**
     * Reacts only to connectivity broadcasts: mobile or Wi-Fi triggers retryPlay, an unknown type
     * shows the error view, and any other type is ignored.
     */
    public void onNetWorkChanged(Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            if (SSDevice.Network.getType(getContext()) == SSDevice.Network.Type.MOBILE) {
                Logcat.e(TAG, "《-----直播----NetworkReceiver--MOBILE---》");
                retryPlay();
            } else if (SSDevice.Network.getType(getContext()) == SSDevice.Network.Type.WIFI) {
                Logcat.e(TAG, "《-----直播-----NetworkReceiver--WIFI---111---》");
                retryPlay();
            } else if (SSDevice.Network.getType(getContext()) == SSDevice.Network.Type.UNKNOWN) {
                Logcat.e(TAG, "---直播-----NetworkReceiver--网络变化---UNKNOWN----");
                showErrorState();
            }
        }
    }

    /**
     * Resumes the current video and wakes the other players; the try-see heartbeat restarts only
     * while a try-see session is unfinished.
     */
    public void onActivityResume() {
        mLiveSimultaneousVideoPlayer.onVideoResume();
        mLiveSimultaneousVideoPlayer.WakeUpOtherPlayer();
        if (mLiveSimultaneousPresenter.isTrySee() && !mLiveSimultaneousPresenter.isTrySeeFinish()){
            startTrySeeHeart();
        }
    }

    public void onActivityPause() {
        // Pausing also stops the timeout loop, so loading that stalls in the background does not
        // end in a forced error.
        mLiveSimultaneousVideoPlayer.onVideoPause();
        mLiveSimultaneousVideoPlayer.SleepOtherPlayer();
        mHandler.removeMessages(TIME_OUT);
        stopTrySeeHeart();
    }

    public void onDestroy() {
        // Clears each of the four message ids handled in handleMessage before the players are
        // released, so no queued message runs against them afterwards.
        mHandler.removeMessages(OPEN_SIMULTANEOUS_LIST);
        mHandler.removeMessages(STATUS_CHANGED);
        mHandler.removeMessages(TIME_OUT);
        mHandler.removeMessages(TRY_SEE_HEART);
        mLiveSimultaneousVideoPlayer.release();
    }

    @Override
    public void setTrySeeGuidance(Spanned guidance) {
        mVideoUIController.setTrySeeGuidance(guidance);
        Logcat.e(TAG, "LiveSimultaneousLayout setTrySeeGuidance " + guidance);
    }

    @Override
    public void  showPaymentState() {
        mVideoUIController.showPaymentStateView();
        mVideoUIController.setTrySeeGuidance(null);
        Logcat.e(TAG, "LiveSimultaneousLayout showPaymentState");
    }

    @Override
    public void showErrorState() {
        setFirstLoadingState();
        mLiveSimultaneousVideoPlayer.setStatus(GiraffePlayer2.STATUS_ERROR);
        mVideoUIController.showErrorStateView();
        Logcat.e(TAG, "LiveSimultaneousLayout showErrorState");
    }

    @Override
    public void preparePlay(String qiPuId, int bid, int format) {
        mVideoUIController.hideAllStateView();
        if (!mLiveSimultaneousPresenter.isTrySee()){
            mVideoUIController.setTrySeeGuidance(null);
        }
        playVideo(mLiveSimultaneousVideoPlayer.getCurrentMatchId(), qiPuId, bid, format);
        Logcat.e(TAG, "LiveSimultaneousLayout preparePlay qiPuId " + qiPuId + " bid "
                + bid + " format " + format);
    }

    @Override
    public void OnTrialWatching(int try_and_see_type, long start_time, long end_time, String auth_result) {
    }

    @Override
    public void readyToPlay(int match_time_type) {
    }

    /**
     * Message id for the try-see heartbeat that handleMessage sends to the presenter.
     */
    private final int TRY_SEE_HEART = 0X1103;

    @Override
    public void startTrySeeHeart() {
        stopTrySeeHeart();
    }

    @Override
    public void stopTrySeeHeart() {
        mHandler.removeMessages(TRY_SEE_HEART);
    }

    @Override
    public void onShowLog(boolean show, String log) {
    }
}
