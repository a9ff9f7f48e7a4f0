/*
 * Runs one shared inline video player for a RecyclerView of goal clips. It listens to the list's
 * scrolling and to the adapter's video and GIF taps, picks which row gets the player, and tears
 * the player down when that row scrolls too far out. Only one TYHomePlayer and one playing row
 * (playingItem) exist at a time, and each new start goes through createPlayer, which first
 * releases the old player and saves its progress so a later start of the same content resumes
 * there. Lifecycle events register the connectivity receiver, restart playback on resume and
 * release it on stop. Mute state lives in a global application field and is mirrored to other
 * screens through EventBus messages.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.FirstModule.newhome.player.TYHomePlayer;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.cardgroups.interfaces.Interfaces;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.matchvideomodule.live.adapter.SameTermGoalsAdapter;
import com.ixsatro.mobile.video.matchvideomodule.live.viewHolder.SameTermGoalsVideoViewHolder;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.SSOpen;

import org.greenrobot.eventbus.EventBus;

public class SameTermGoalPlayerWrapper extends RecyclerView.OnScrollListener implements TYHomePlayer.OnFeedPlayerEventListener, LifecycleObserver, Interfaces.OnClickVideoListener, TYHomePlayer.OnFeedPlayerExtraListener, Interfaces.OnClickGifListener {

    private final String TAG = "SameTermGoalPlayerWrapper";
    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRootRecyclerView;
    /**
     * Adapter position of the row that last got the player. releasePlayer keeps it, so replay and
     * onViewMoveIn can restart at the same row. It starts at 0, so a resume before anything has
     * played targets the first row.
     */
    private int mCurrentIndex;

    public SameTermGoalPlayerWrapper.ISearchPlayerCallback mISearchPlayerCallback;//外部回调

    private Activity mActivity;
    private TYHomePlayer mPlayer = null;
    /**
     * Row that holds the player, or null when nothing plays. checkPlayer compares it by identity
     * against each visible holder.
     */
    private SameTermGoalsVideoViewHolder playingItem = null;

    public SameTermGoalPlayerWrapper(SameTermGoalPlayerWrapper.ISearchPlayerCallback iSearchPlayerCallback, RecyclerView rootRecyclerView) {
        mISearchPlayerCallback = iSearchPlayerCallback;
        mRootRecyclerView = rootRecyclerView;
        // The activity is read once here and is used to register the receiver and check the
        // network type. onDestroy clears it.
        mActivity = iSearchPlayerCallback.getActivity();
        RecyclerView.Adapter adapter = mRootRecyclerView.getAdapter();
        // Only a SameTermGoalsAdapter gets this object as its video and GIF listener. With any
        // other adapter, play and GIF taps never reach this class, though scroll handling still
        // works.
        if( adapter instanceof SameTermGoalsAdapter){
            ((SameTermGoalsAdapter)adapter).setVideoListener(this , this);
        }
        mRootRecyclerView.addOnScrollListener(this);
        // The cast requires a LinearLayoutManager; any other layout manager throws
        // ClassCastException here.
        mLayoutManager = (LinearLayoutManager) rootRecyclerView.getLayoutManager();
        // Called directly so the receiver is registered even if this object is never added as a
        // lifecycle observer. The null check in onCreate keeps a later ON_CREATE event from
        // registering it a second time.
        onCreate();
        Logcat.d(TAG,"SearchPlayerWrapper onCreate " + hashCode());
    }

    //在指定位置创建播放器并开始播放
    private void addPlayerAtIndex(int index) {
        try {

            // Each guard returns silently: when the list is not ready, when the index is out of
            // range, or when the row is not laid out, since findViewByPosition gives null for
            // off-screen positions.
            if (mRootRecyclerView == null || mLayoutManager == null || mRootRecyclerView.getAdapter() == null) {
                return;
            }
            if (index < 0 || index >= mRootRecyclerView.getAdapter().getItemCount()) {
                return;
            }
            View view = mLayoutManager.findViewByPosition(index);
            if (view == null) {
                return;
            }
            RecyclerView.ViewHolder childViewHolder = mRootRecyclerView.getChildViewHolder(view);
            SameTermGoalsVideoViewHolder holder = null;
            if (childViewHolder instanceof SameTermGoalsVideoViewHolder) {
                holder = (SameTermGoalsVideoViewHolder) childViewHolder;
            }
            if (holder != null) {
                // createPlayer releases the previous player, which also nulls playingItem, so
                // playingItem must be assigned after this call.
                createPlayer();
                playingItem = holder;
                // Emptying the container first leaves the new player as its only child.
                playingItem.getVideoRootParent().removeAllViews();
                playingItem.getVideoRootParent().addView(mPlayer);
                playingItem.getVideoRootParent().setVisibility(View.VISIBLE);
                mCurrentIndex = index;
                Logcat.d(TAG , "new Play");
                // The saved position is stored under the content id by releasePlayer, so coming
                // back to a clip continues where it stopped.
                int continuePlayProgress = VideoPlayConfigManager.getInstance().getContinuePlayProgress(playingItem.getContId());
                mPlayer.showPlayerWithVid(playingItem.getContId(), playingItem.getQpId(), playingItem.getTitle(), index, continuePlayProgress);
                // The screen stays awake while a clip plays; releasePlayer turns this off.
                mRootRecyclerView.setKeepScreenOn(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void checkPlayer() {

        try {
            int firstViewIndex = mLayoutManager.findFirstVisibleItemPosition();
            int lastViewIndex = mLayoutManager.findLastVisibleItemPosition();
            Logcat.e(TAG, "checkPlayer 1");
            // With auto-play off nothing starts on its own. A manual start through onPlayClick
            // skips these checks.
            if (!SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY))
                return;
            // On a connection type other than 2, auto-start is allowed only after mobile auto-play
            // has been enabled, for example by onMobileNetContinueClicked.
            if (RSNetUtils.getNetConnectType(mRootRecyclerView.getContext()) != 2 && (VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay() == false)) {
                Logcat.e(TAG, "checkPlayer 3");
                return;
            }

            // The upper bound is inclusive, so the last visible item, or a single visible item,
            // can be auto-started too.
            for (int index = firstViewIndex; index <= lastViewIndex; index++) {
                View view = mLayoutManager.findViewByPosition(index);
                RecyclerView.ViewHolder childViewHolder = mRootRecyclerView.getChildViewHolder(view);
                SameTermGoalsVideoViewHolder holder = null;
                if (childViewHolder instanceof SameTermGoalsVideoViewHolder) {
                    holder = (SameTermGoalsVideoViewHolder) childViewHolder;
                }
                if (holder != null) {
                    Logcat.e("========", "checkPlayer 4");
                    // The scan runs top-down, so meeting the row that already plays stops it. A
                    // row below the current one is never picked over it, while a qualifying row
                    // above it is started first.
                    if (playingItem == holder) {
                        break;
                    }
                    boolean toPlay = false;
                    if (holder.canPlay()) {
                        float top = view.getTop();
                        // A row qualifies only if its top edge lies between SCREEN_VALUE(-22) and
                        // the list's measured height minus SCREEN_VALUE(422). The first qualifying
                        // row from the top wins.
                        if (top > RSScreenUtils.SCREEN_VALUE(-22) && top < mRootRecyclerView.getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(422)) {
                            toPlay = true;
                        }
                    }
                    if (toPlay) {
                        Logcat.e("========", "checkPlayer 5");
                        addPlayerAtIndex(index);
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void replay() {
        // replay only restarts when a row is still recorded. After releasePlayer, playingItem is
        // null, so replay does nothing.
        if (playingItem != null  && mCurrentIndex >= 0) {
            addPlayerAtIndex(mCurrentIndex);
        }
        Logcat.e(TAG, "createPlayer");
    }

    public void releasePlayer() {
        // The row's image must be reset before playingItem is cleared, because the reset goes
        // through playingItem.
        resetImgCardState();
        playingItem = null;
        mRootRecyclerView.setKeepScreenOn(false);
        Logcat.d(TAG , " releasePlayer1 " + mCurrentIndex);
        if (mPlayer != null) {
            // Progress is saved before stopping, so the next start of this content id resumes.
            // onPlayDone removes the entry when a clip finishes.
            VideoPlayConfigManager.getInstance().putContinuePlayProgress(mPlayer.getCurVid(), mPlayer.getCurPosi(), mPlayer.totLen);
            mPlayer.stop(true);
            mPlayer.destroyVdieo();
            mPlayer = null;
            Logcat.d(TAG , " releasePlayer2 " + mCurrentIndex);
        }
    }

    public void onVideoPaused() {
        if (mPlayer != null) {
            mPlayer.sleepVideo();
        }
    }

    public void onVideoResumed() {
        if (mPlayer != null) {
            mPlayer.wakeupVideo();
        }
    }

    private void resetImgCardState() {
        if (playingItem != null) {
            playingItem.restImageState();
        }
    }

    private void changePlayState(boolean play) {
        if (playingItem != null) {
            playingItem.startLoadingState(play);
        }
    }

    private void createPlayer() {
        releasePlayer();
        try {
            Logcat.e(TAG, "createPlayer");
            releasePlayer();
            mPlayer = new TYHomePlayer(mRootRecyclerView.getContext());
            // The first mute state comes from getCurMuteState. When unmuted, that call also posts
            // a turn_off_volume event, so each new player posts one.
            mPlayer.onSetMainMute(getCurMuteState());
            mPlayer.setCanContinuousPlay(true);
            // The report string is copied in at creation, so setRepString only affects players
            // created after it is called.
            mPlayer.repString = repString;
            mPlayer.repHuString = IxsaTroReportParamUtils.getVIPStatus() + "";
            mPlayer.apListener = this;
            mPlayer.mExtraListener = this;

            String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            String deviceId = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
            mPlayer.setUserId(userId);
            mPlayer.setUuId(deviceId);

            mPlayer.setLayoutParams(RSEngine.getParentSize());

            // The player stays hidden until onAuthSucc or onAuthFaild makes it visible.
            mPlayer.setVisibility(View.GONE);
            mPlayer.authToken = SSApp.getInstance().getUserAuthToken();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    private SameTermGoalPlayerWrapper.NetworkReceiver networkReceiver;

    public static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    private void switchNetWork(int netType) {
        // Network changes are forwarded only while a player exists and canOpe allows it.
        if (mPlayer != null && mPlayer.canOpe()) {
            mPlayer.onNetStateChange(netType);
        }
    }

    public class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (NET_ACTION.equals(action)) {
                // Network types map to player states: MOBILE gives 1, WIFI gives 2 and UNKNOWN
                // gives 0. onAuthFaild also uses 0, and forcePlayFilter tests for 1.
                if (SSDevice.Network.getType(context) == SSDevice.Network.Type.MOBILE) {
                    switchNetWork(1);
                } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.WIFI) {
                    switchNetWork(2);
                    // On WiFi, the current URL is played again if the player has one. Otherwise
                    // replay rebuilds the player at the remembered row.
                    if (mPlayer != null && !TextUtils.isEmpty(mPlayer.getCurUrl())) {
                        mPlayer.startPlay(mPlayer.getCurUrl());
                    } else {
                        replay();
                    }
                } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.UNKNOWN) {
                    switchNetWork(0);
                }
            }
        }
    }


    /**
     * Clears the global all-video mute and tells other screens to turn volume on. onScrolled calls
     * it each time it releases the player because the row left the view.
     */
    public void setGoalsVideoStopCurMuteState(){
        VideoPlayConfigManager.getInstance().setAllVideoMute(false);
        EventBus.getDefault().post(new MessageEvent("turn_on_volume",0));
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        try {
            Logcat.e(TAG, "onScrolled 1");
            if (playingItem != null) {
                Logcat.e(TAG, "onScrolled 2");
                int top = playingItem.itemView.getTop();
                // The player is released once the row's top goes above SCREEN_VALUE(-211) or below
                // the measured height minus SCREEN_VALUE(211).
                if (top < RSScreenUtils.SCREEN_VALUE(-211)) {
                    Logcat.e(TAG, "onScrolled 3");
                    releasePlayer();
                    setGoalsVideoStopCurMuteState();
                } else if (top > mRootRecyclerView.getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(211)) {
                    Logcat.e(TAG, "onScrolled 4");
                    releasePlayer();
                    setGoalsVideoStopCurMuteState();
                }
            }
        } catch (Exception e) {
            // Any exception while checking positions also releases the player.
            releasePlayer();
        }

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the idle state leads to onScrollEnd, which just logs.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onScrollEnd();
        }
    }

    private void onScrollEnd() {
        Log.e("SameTermGoalPlayerWrapper", "onScrollEnd: 1");
        Log.e("SameTermGoalPlayerWrapper", "onScrollEnd: 2");
    }

    @Override
    public void onPlayDone(String contId, int position) {
        // A finished clip drops its saved progress, so its next start is from the beginning.
        VideoPlayConfigManager.getInstance().removeContinuePlayProgress(contId);
        Log.e("SameTermGoalPlayerWrapper", "onPlayDone : " + contId + " i:" + position);
        resetImgCardState();
        if (!SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY)) {
            return;
        }
        // With auto-play on, replay restarts the same row, so a clip loops while it stays in view.
        replay();
    }

    @Override
    public void onPlayError() {

    }

    @Override
    public void onPlayerClick(String vid, int index) {
        if (playingItem != null)
            playingItem.jumpToVideoDetail();
    }

    @Override
    public void onAuthSucc() {
        // On auth success the player is shown and the row's loading state is set with true.
        mPlayer.setVisibility(View.VISIBLE);
        changePlayState(true);
        Log.e("SameTermGoalPlayerWrapper", "onAuthSucc");
    }

    @Override
    public void onAuthFaild() {
        mPlayer.setVisibility(View.VISIBLE);
        // With no network the player gets state 0; in any other case it shows its auth-failed
        // state.
        if (SSDevice.Network.getType(mActivity) == SSDevice.Network.Type.UNKNOWN) {
            switchNetWork(0);
        } else {
            mPlayer.setAuthFailedState();
        }
        changePlayState(false);
        Log.e("SameTermGoalPlayerWrapper", "onAuthFaild");
    }

    @Override
    public void onBuyClick(String vid, int index) {
        if (playingItem != null)
            playingItem.jumpToVideoDetail();
    }

    @Override
    public void onSetCurMuteState(boolean isMute) {
        // Traced: onSetCurMuteState(false) posts turn_off_volume and stores false, and
        // onSetCurMuteState(true) posts turn_on_volume and stores true. The static field is shared
        // by every instance.
        if (!isMute) {
            EventBus.getDefault().post(new MessageEvent("turn_off_volume", 0));
        } else {
            EventBus.getDefault().post(new MessageEvent("turn_on_volume", 0));
        }
        SSApplication.liveSameTermMuteStatus = isMute;
    }

    @Override
    public boolean getCurMuteState() {
        // Reading the state has a side effect: while unmuted it posts turn_off_volume each time.
        if (!SSApplication.liveSameTermMuteStatus) {
            EventBus.getDefault().post(new MessageEvent("turn_off_volume", 0));
        }
        return SSApplication.liveSameTermMuteStatus;
    }

    @Override
    public void onFirstLoadingStop() {
        changePlayState(false);
        Logcat.e(TAG, "onFirstLoadingStop" + mCurrentIndex + " hash: " + this.hashCode());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onViewMoveIn() {
        // A restart happens only when the page is visible and auto-play is on. It uses the
        // remembered mCurrentIndex, and addPlayerAtIndex ignores it if that row is not laid out.
        if (mISearchPlayerCallback != null && mISearchPlayerCallback.isPageVisible()) {
            Logcat.e(TAG, "onViewMoveIn" + mCurrentIndex + " hash: " + this.hashCode());
            if (!SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY))
                return;
            addPlayerAtIndex(mCurrentIndex);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onViewMoveOut() {
        Logcat.e(TAG, "onViewMoveOut");
        // Stopping the page releases the player, which saves its progress for a resume later.
        if (mISearchPlayerCallback != null) {
            releasePlayer();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        Logcat.e(TAG, "onCreate");
        // The null check stops a second registration when both the constructor and ON_CREATE call
        // this.
        if (networkReceiver == null && mActivity != null) {
            networkReceiver = new SameTermGoalPlayerWrapper.NetworkReceiver();
            // 注册IntentFilter
            IntentFilter filter = new IntentFilter();
            filter.addAction(NET_ACTION);
            mActivity.registerReceiver(networkReceiver, filter);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Logcat.e(TAG, "onCreate");
        // mActivity is nulled after unregistering, so a later onCreate call cannot register again.
        if (networkReceiver != null && mActivity != null) {
            mActivity.unregisterReceiver(networkReceiver);
        }
        mActivity = null;
    }

    @Override
    public void onVideoClickAddVideo(ViewGroup parentView, Content content) {

    }

    @Override
    public void onVideoClick(Content content) {
        // The opened content gets the current playback position, or 0 when no player exists, so it
        // can continue from there.
        content.setSeekToPosition(mPlayer == null ? 0 : mPlayer.getCurPosi());
        content.setCur_position(mPlayer != null ? mPlayer.getCurPosi() : 0);
        SSOpen.OpenContent.open(mRootRecyclerView.getContext(), content);
    }

    @Override
    public void onPlayClick(int position) {
        // A tap starts playback at that position without the auto-play and network checks in
        // checkPlayer.
        addPlayerAtIndex(position);
    }

    @Override
    public boolean interruptAuth() {
        return false;
    }

    @Override
    public void onStateViewChangedOnStartPlay(int viewType) {
        // For view types 5001 and 5002 the row's loading state is cleared.
        if (viewType == 5001 || viewType == 5002) {
            changePlayState(false);
        }
    }

    @Override
    public boolean ignoreViewClick() {
        return false;
    }

    @Override
    public boolean forcePlayFilter(int netStateValue) {
        // Forced play is allowed only for net state 1, and only when mobile-network auto-play is
        // enabled.
        return netStateValue == 1 && VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay();
    }

    @Override
    public void onMobileNetContinueClicked() {
        // Once enabled, both the network check in checkPlayer and forcePlayFilter let mobile
        // playback through.
        VideoPlayConfigManager.getInstance().setMobileNetWorkAutoPlay(true);
    }

    @Override
    public void onProgressChanged(int playPosi, int totLen) {

    }

    /**
     * Report string handed to each new player in createPlayer.
     */
    private String repString = "";

    public void setRepString(String repString){
        this.repString = repString;
    }

    @Override
    public void setVideoImgUrl(String videoImgUrl, String matchName, String initiativeStatus) {

    }

    @Override
    public void onPlayGifClick(int position) {
        try {

            if (mRootRecyclerView == null || mLayoutManager == null || mRootRecyclerView.getAdapter() == null) {
                return;
            }
            if (position < 0 || position >= mRootRecyclerView.getAdapter().getItemCount()) {
                return;
            }
            View view = mLayoutManager.findViewByPosition(position);
            if (view == null) {
                return;
            }
            RecyclerView.ViewHolder childViewHolder = mRootRecyclerView.getChildViewHolder(view);
            SameTermGoalsVideoViewHolder holder = null;
            if (childViewHolder instanceof SameTermGoalsVideoViewHolder) {
                holder = (SameTermGoalsVideoViewHolder) childViewHolder;
            }
            if (holder != null) {
                // A GIF tap releases any video, saving its progress, then marks this row as
                // playing and shows its emptied GIF container. No player is created, but the
                // release check in onScrolled now applies to this row too.
                releasePlayer();
                playingItem = holder;
                playingItem.getGifRootParent().removeAllViews();
                playingItem.getGifRootParent().setVisibility(View.VISIBLE);
                mCurrentIndex = position;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Supplies the activity used for the receiver and network checks, and the page visibility that
     * gates restarts in onViewMoveIn.
     */
    public interface ISearchPlayerCallback {
        Activity getActivity();

        boolean isPageVisible();

    }
}
