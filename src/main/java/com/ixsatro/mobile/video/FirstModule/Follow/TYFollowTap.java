/*
 * Runs one page of a view pager: a refreshable list of follow cards whose data comes from a
 * TYFollowLogic instance, with at most one feed video player attached to a playable card. The
 * logic object calls back into this view through onGetDataDone, onGetDataNoNet, onDataLoadDone and
 * onFollowStateDone. onGetDataDone fills the table and then posts onScrollEnd, and from there
 * checkPlayer reports exposure for the visible rows and may autoplay a card. mPlayer and
 * playingItem are set together when a player is attached, and releasePlayer clears both after
 * saving the playback progress. When a video ends, onPlayDone places an end overlay with replay
 * and share actions on a card, and a share click sets isClickShare so that the next checkPlayer
 * does not restart that card. init registers this view on EventBus, and onDestroy unregisters it.
 */
package com.ixsatro.mobile.video.FirstModule.Follow;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.velvirel.typlayers.listplayer.TYFeedPlayer;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.video.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.video.FirstModule.Follow.component.TYFollowCell;
import com.ixsatro.mobile.video.FirstModule.Follow.component.TYFollowHotCell;
import com.ixsatro.mobile.video.FirstModule.Follow.component.TYNGZFollowCell;
import com.ixsatro.mobile.video.FirstModule.Follow.component.TYNoContentNode;
import com.ixsatro.mobile.video.FirstModule.Follow.model.TYFollowModel;
import com.ixsatro.mobile.video.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.HFJJListModule.HFJJListFooter;
import com.ixsatro.mobile.video.HFJJListModule.HFJJListHeader;
import com.ixsatro.mobile.video.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.video.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.listener.FooterLoadingMoreListener;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.share.ShareResultApi;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 关注tab栏
 */

public class TYFollowTap extends RSBaseVPItem implements
        RefTableView.RefereshEventListener,//刷新
        RefTableView.RefScrollStateListener,
        RefTableBaseItem.OnTableItemClickListener,//播放
        HFJJLoadingStateView.OnRetryClickListener,//重试
        TYFMInterfaces.OnGetPageDataInterface,//获取数据
        HFJJPlayerEndView.OnEndViewEventListener,//点播播放分享
        TYFeedPlayer.OnFeedPlayerEventListener,//播放
        FooterLoadingMoreListener,
        TYFeedPlayer.OnFeedPlayerExtraListener {
    private LocalBroadcastManager loginBroadcast;
    private String TAG = "TYFollowTap";

    /**
     * Runs init first and then stores the current user id, so the first onViewMoveIn only reloads
     * the list if the login changed after the page was built.
     */
    public TYFollowTap(Context context) {
        super(context);
        init(context);
        // Baseline for checkUUidInvalidate; onViewMoveOut updates it each time the page leaves the
        // screen.
        oldUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        Log.d(TAG, "创建了");
    }

    private RefTableView myTable = null;
    private TYFollowLogic logic = null;
    /**
     * The only player instance. createPlayer releases any previous one before building a new one,
     * so two players never exist at once.
     */
    private TYFeedPlayer mPlayer = null;
    private HFJJPlayerEndView endView = null;
    private HFJJLoadingStateView stateView = null;
    private boolean isInPage = false;
    /**
     * The cell that currently hosts mPlayer. resetImgCardState and changePlayState act on it, and
     * checkRemoveEndView and onScrolled read it.
     */
    private RefTableBaseItem playingItem = null;
    private TYNoContentNode noDataNode = null;
    /**
     * Set by onReferesh and onForceRefresh and cleared in onDataLoadDone when a refresh finishes.
     * While it is true, onScrollEnd starts no playback.
     */
    private boolean isRefreshing = false;


    /**
     * Runs on the main thread for EventBus events. Only the fold-state tag is handled, and any
     * exception is printed and swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {
        try {
            String tag = event.getmTag();

            if ("fold_device_state_changed".equals(tag)) {
                // The rebuild is delayed by 150 ms, while requestLayout below runs at once. The
                // null checks inside are needed because onDestroy may have run before the delay
                // expires.
                myTable.postDelayed(() -> {
                    if (myTable != null && myTable.mAdapter != null) {
                        myTable.mAdapter.removeHeaderView();

                        myTable.addHeaderView(new HFJJListHeader(getContext()));

                        // Removing every laid-out view and clearing the recycled pool means no
                        // cell created for the previous fold state is reused after the rebuild.
                        myTable.layoutManager.removeAllViews();

                        myTable.getRecycledViewPool().clear();
                        ArrayList<Map<String, Object>> dataList = new ArrayList<>();
                        Collections.copy(myTable.mAdapter.dataList, dataList);
                        myTable.setData(dataList,logic.isRef);
                    }

                }, 150);
                requestLayout();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the child views in stacking order: table, then the no-content node, then the
     * full-size state view on top. The end view is created here but is attached only later, by
     * addEndViewAtIndex.
     */
    public void init(Context context) {
        setBackgroundColor(Color.parseColor("#EDEFEF"));
        logic = new TYFollowLogic(context);
        // Makes this view the receiver of the logic's data callbacks, so it must be set before any
        // request is started.
        logic.mDelegate = this;

        myTable = new RefTableView(context);
        myTable.setLayoutParams(RSEngine.getParentSize());
        myTable.setCacheLastData(true);
        // Maps each numeric row type to a cell class named by a string, so these names must stay
        // in step with the real cell class names.
        myTable.registedItemClass(99915, "com.ixsatro.mobile.video.FirstModule.Follow.component.TYFollowHotCell");
        myTable.registedItemClass(99914, "com.ixsatro.mobile.video.FirstModule.Follow.component.TYMyFollowCell");
        myTable.registedItemClass(99911, "com.ixsatro.mobile.video.FirstModule.Follow.component.TYFollowCell");
        myTable.registedItemClass(99912, "com.ixsatro.mobile.video.FirstModule.Follow.component.TYFollowArtCell");
        myTable.registedItemClass(99951, "com.ixsatro.mobile.video.FirstModule.Follow.component.TYNGZFollowCell");
        myTable.registedItemClass(99952, "com.ixsatro.mobile.video.FirstModule.Follow.component.TYFollowNGZArtCell");
        myTable.registedItemClass(99962, "com.ixsatro.mobile.video.FirstModule.Follow.component.TYNGZMoreCell");
        myTable.registedItemClass(99961, "com.ixsatro.mobile.video.FirstModule.Follow.component.TYNGZTopCell");
        myTable.registedItemClass(99963, "com.ixsatro.mobile.video.FirstModule.Follow.component.TYNGZUpInfoCell");

        addView(myTable);
        myTable.mAdapter.minCount = 6;
        myTable.scrollStateListener = this;
        myTable.addRefereshEventListener(this);
        myTable.addOnTableItemClickListener(this);//播放视频
        myTable.addHeaderView(new HFJJListHeader(context));
        HFJJListFooter footer = new HFJJListFooter(context);
        // Footer load-more callbacks come back to loadingMore, which is empty here; paging goes
        // through onLoadMore instead.
        footer.mListener = this;
        myTable.addFooterView(footer, true);

        noDataNode = new TYNoContentNode(context);
        noDataNode.setLayoutParams(RSEngine.getFrame(0, -100, 750, 50, true));
        addView(noDataNode);

        stateView = new HFJJLoadingStateView(context);
        stateView.setLayoutParams(RSEngine.getParentSize());
        stateView.mListener = this;
        addView(stateView);
        // The loading state stays up until the first onGetDataDone or onGetDataNoNet dismisses it.
        stateView.showLoadingState();

        endView = new HFJJPlayerEndView(context);
        endView.setBackgroundColor(Color.parseColor("#80000000"));
        endView.mListener = this;

        // Must be matched by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Removes the end view and the player before the data is emptied, so neither stays on a card
     * that is about to go away.
     */
    public void clearList() {
        endView.removeFromParent();
        releasePlayer();
        logic.clearData();
        myTable.setData(null, true);
    }

    @Override
    public void onSetConfig(Object ext) {
        try {
            if (ext != null && ext instanceof JSONObject) {
                logic.setChannelInfo((JSONObject) ext);
            }
        } catch (Exception e) {
        }

    }

    private String oldUserId;

    /**
     * Reports a change of login identity. Both empty gives false, and so does a null paired with
     * an empty string. Equal ids, e.g. old "a" and new "a", give false. Old empty and new "a", or
     * old "a" and new "b", give true.
     */
    public boolean checkUUidInvalidate(String newUserId) {
        if (TextUtils.isEmpty(oldUserId) && TextUtils.isEmpty(newUserId)) {
            return false;
        } else if (TextUtils.equals(newUserId, oldUserId)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Set by onEndViewShareClick. While it is set, removeEndView leaves the end view in place;
     * checkSharePosition clears it.
     */
    private boolean isClickShare;

    @Override
    public void onViewMoveIn() {
        Log.d(TAG, "onViewMoveIn: TYFollowTap");
        isInPage = true;
        MainActivity activity = (MainActivity) Utils.scanForActivity(getContext());
        if (CommonUtils.isActivityValid(activity)) {
            activity.checkInstallApkListTips();
            String newId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            boolean isrefresh = checkUUidInvalidate(newId);
            Logcat.d(TAG, "切换登录状态刷新=" + isrefresh);
            if (activity.isHomeShow()) {
                Logcat.d(TAG, "刷新列表=" + isrefresh);
                if (isrefresh) {
                    //刷新列表数据
                    doubleRefresh();
                } else if (!logic.startLogic()) {
                    checkPlayer();
                }
            }
        }
    }

    @Override
    public void onViewMoveOut() {
        Log.d(TAG, "onViewMoveOut: TYFollowTap");

        isInPage = false;
        releasePlayer();
        removeEndView();
        oldUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
    }

    /**
     * Keeps the end view after a share click, so it is still on the card when the user returns
     * from the share target.
     */
    public void removeEndView() {
        if (!isClickShare)
            endView.removeFromParent();
    }

    /**
     * lastAutoPlayInd is the index where onPlayDone placed the end view. Playback starting again
     * at that index removes the overlay. Callers set playingItem first, otherwise this returns
     * early.
     */
    private void checkRemoveEndView(int ind) {
        if (endView == null) return;
        if (playingItem == null) return;
        if (lastAutoPlayInd == ind) {
            //结束页所在位置重新开始播放，移除结束页。
            endView.removeFromParent();
        }
    }

    @Override
    public void onDestroy() {
        playingItem = null;
        releasePlayer();
        myTable.onDestroy();
        logic.endLogic();
        stateView.destroy();
        endView.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onScrollEnd() {
        if (isRefreshing)
            return;

        checkPlayer();
    }

    @Override
    public void onDataLoadDone() {
        Logcat.d(TAG, "onDataLoadDone");
        if (logic.isRef) {
            if (logic.isShowCache) {
                logic.isShowCache = false;//展示的是缓存，需要强制刷新
                onForceRefresh();
                Logcat.d(TAG, "onDataLoadDone onForceRefresh");
                return;
            }

            showNodeWithText();
            isRefreshing = false;
        }
    }

    /**
     * The node is shown only for a logged-in user who follows someone when the logic reports no
     * new content.
     */
    private void showNodeWithText() {
        if (!LoginUtils.isLogin()) {
            return;
        }

        if (!logic.hasFollowed) {
            return;
        }

        if (!logic.hasNewContent) {
            noDataNode.showNodeWithText("");
        }
    }


    @Override
    public void onScrolled(int x, int y) {
        try {
            int endH = RSScreenUtils.SCREEN_VALUE(211);
            if (y > 10) {
                if (noDataNode.isShowing) {
                    noDataNode.dismissNode();
                }
            }

            //视频位置滑出屏幕，自己销毁掉
            if (playingItem != null) {
                int top = playingItem.getTop();
                if (top < RSScreenUtils.SCREEN_VALUE(-211)//上方划出
                ) {
                    releasePlayer();
                } else if (top > getMeasuredHeight() - endH//下方划出
                ) {
                    releasePlayer();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Counts onGetDataDone calls and appears only in log output.
     */
    private int index;

    @Override
    public void onReferesh() {
        Logcat.d("TYFollowLogic", "下拉刷新onReferesh index=" + index);
        isRefreshing = true;
        releasePlayer();
        logic.onRTReferesh();
    }

    @Override
    public void onLoadMore() {
        logic.onRTLoadMore();
    }

    @Override
    public void onTableItemClick(Object ext) {
        try {
            Log.i(TAG, "onTableItemClick: " + ext);
            if (ext != null && ext instanceof JSONObject) {
                JSONObject obj = (JSONObject) ext;
                String action = RSEngine.getString(obj, "action");
                int ind = RSEngine.getInt(obj, "ind");
                if (action.equals("bg")) {
                    TYFollowModel model = getModeByIndex(ind);

                    if (model != null) {
                        addPlayerAtIndex(ind);
                    }
                } else if (action.equals("play")) {
                    addPlayerAtIndex(ind);
                } else if (action.equals("itemclick")) {
                    addPlayerAtIndex(ind);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRetryClicked() {
        stateView.showLoadingState();
        logic.onRTReferesh();
    }

    /**
     * 检查当前卡片位置是否为刚刚分享的卡片
     */
    public boolean checkSharePosition(int position) {
        // A one-shot check: the first call after a share clears the flag whether or not the
        // position matches, so only that call can return true.
        if (isClickShare) {
            isClickShare = false;
            if (mSharePosition == position) {
                //分享停留在当前页
                return true;
            }
        }

        return false;
    }

    /**
     * 当手动停止播放视频时，重置封面样式
     */
    private void resetImgCardState(View itemView) {
        // Shows the cover again, stops its loading animation and hides the video container. Cells
        // of other types are left unchanged.
        if (itemView == null) return;
        RefTableBaseItem cell = (RefTableBaseItem) itemView;
        if (cell instanceof TYFollowCell) {
            TYFollowCell followCell = (TYFollowCell) cell;
            followCell.imgCard.setVisibility(VISIBLE);
            followCell.imgCard.startLoadingState(false);
            followCell.videoRoot.setVisibility(GONE);
        } else if (cell instanceof TYNGZFollowCell) {
            TYNGZFollowCell ngzCell = (TYNGZFollowCell) cell;
            ngzCell.imgCard.setVisibility(VISIBLE);
            ngzCell.imgCard.startLoadingState(false);
            ngzCell.videoRoot.setVisibility(GONE);
        }
    }

    /**
     * 改变视频封面动画播放状态
     */
    public void changePlayState(boolean isPlay) {
        // true shows the cover with its loading animation while the video starts; false hides the
        // cover. The calls come from onAuthSucc and onFirstLoadingStop.
        if (isPlay) {
            if (playingItem instanceof TYFollowCell) {
                ((TYFollowCell) playingItem).imgCard.startLoadingState(true);
                ((TYFollowCell) playingItem).imgCard.setVisibility(VISIBLE);
            } else if (playingItem instanceof TYNGZFollowCell) {
                ((TYNGZFollowCell) playingItem).imgCard.startLoadingState(true);
                ((TYNGZFollowCell) playingItem).imgCard.setVisibility(VISIBLE);
            }
        } else {
            if (playingItem instanceof TYFollowCell) {
                ((TYFollowCell) playingItem).imgCard.startLoadingState(false);
                ((TYFollowCell) playingItem).imgCard.setVisibility(GONE);
            } else if (playingItem instanceof TYNGZFollowCell) {
                ((TYNGZFollowCell) playingItem).imgCard.startLoadingState(false);
                ((TYNGZFollowCell) playingItem).imgCard.setVisibility(GONE);
            }
        }
    }

    /**
     * 上报可见卡片曝光，并自动播放可见区域内的视频
     */
    public void checkPlayer() {
        // Neither exposure reporting nor autoplay runs while a super ad is shown for this channel.
        if (logic != null && FirstMenuConfig.shared().isShowSuperAd(logic.channelId)) {
            return;
        }
        int start = myTable.layoutManager.findFirstVisibleItemPosition();
        int end = myTable.layoutManager.findLastVisibleItemPosition();
        try {
            uploadList(start, end);

            // Exposure is always reported for the visible range. Autoplay also needs the auto-play
            // preference, and, for a connect type other than 2, the mobile-network autoplay
            // setting.
            if (!SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY)) return;
            if (RSNetUtils.getNetConnectType(getContext()) != 2
                    && !VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay()) return;

            // The loop covers start through end, like uploadList. Only the first card that
            // qualifies gets a player: every branch that reaches the play step ends in break.
            for (int i = start; i <= end; i++) {
                float tx = 0;
                View cell = myTable.layoutManager.findViewByPosition(i);
                if (cell == null) continue;
                if (cell instanceof TYFollowCell || cell instanceof TYNGZFollowCell) {
                    //能找到视频view
                } else {
                    continue;
                }

                TYFollowModel model = null;
                Object ext = myTable.getItemModel(i);

                if (ext != null && ext instanceof TYFollowModel) {
                    model = (TYFollowModel) ext;
                }
                TYFollowCell cell1 = null;
                TYNGZFollowCell cell2 = null;
                if (cell instanceof TYFollowCell) {
                    cell1 = (TYFollowCell) cell;
                    tx = cell1.getTop();
                } else if (cell instanceof TYNGZFollowCell) {
                    cell2 = (TYNGZFollowCell) cell;
                    tx = cell2.getTop();
                }

                if (model == null || !model.canPlay) {
                    continue;
                } else {
                    Logcat.d(TAG, "视频播放=" + model.canPlay + "位置=" + i);
                }
                //卡片处于可播放的可见区域内
                if (tx > RSScreenUtils.SCREEN_VALUE(-22)
                        && tx < getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(422)) {

                    //刚分享过的卡片不重新播放
                    if (checkSharePosition(i))
                        break;

                    // The card already hosting the player is left playing, so repeated scroll ends
                    // do not restart it.
                    if (cell1 != null && playingItem == cell1) {
                        break;
                    } else if (cell2 != null && playingItem == cell2) {
                        break;
                    } else if (cell instanceof TYFollowCell) {
                        createPlayer(112);
                        playingItem = cell1;
                        ((TYFollowCell) cell).videoRoot.addView(mPlayer);
                        ((TYFollowCell) cell).videoRoot.setVisibility(VISIBLE);
                    } else if (cell instanceof TYNGZFollowCell) {
                        createPlayer(22);
                        playingItem = cell2;
                        ((TYNGZFollowCell) cell).videoRoot.addView(mPlayer);
                        ((TYNGZFollowCell) cell).videoRoot.setVisibility(VISIBLE);
                    }

                    // Resumes from the progress that releasePlayer saved for this content id.
                    int seekTime = VideoPlayConfigManager.getInstance().getContinuePlayProgress(model.contId);
                    //开始播放
                    mPlayer.showPlayerWithVid(model.contId, SSPreference.getInstance().getIqiUid(), model.title, i, seekTime);
                    // The screen is kept on while a video plays; releasePlayer turns this off
                    // again.
                    setKeepScreenOn(true);
                    checkRemoveEndView(i);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 上报曝光
     */
    private void uploadList(int start, int end) {
        // Each hot cell supplies its own report string, and skips it if empty. Any other row
        // reports its model's showDataPostString. The strings go out as one batch, and nothing is
        // sent when none are collected.
        JSONArray array = new JSONArray();
        for (int i = start; i <= end; i++) {
            View itemView = myTable.layoutManager.findViewByPosition(i);
            if (itemView == null) continue;

            if (itemView instanceof TYFollowHotCell) {
                String repStr = ((TYFollowHotCell) itemView).getShowRepString();
                if (repStr != null && repStr.length() > 0) {
                    array.put(repStr);
                }
            } else {
                Object ext = myTable.getItemModel(i);
                if (ext != null && ext instanceof TYFollowModel) {
                    array.put(((TYFollowModel) ext).showDataPostString);
                }
            }
        }

        Logcat.d("===========", "关注数据上报=" + array);
        if (array.length() > 0) {
            RSDataPost.shared().addEventMulti(array);
        }
    }

    /**
     * 手动开始播放某个位置的视频
     *
     * @param ind 点击调用
     */
    public void addPlayerAtIndex(int ind) {
        // Manual start: unlike checkPlayer, it ignores the auto-play preference, the network type
        // and the share flag. It always rebuilds the player, even on the card that is already
        // playing. Indexes outside the data list, off-screen cells, non-video cells and non-follow
        // models are ignored.
        try {
            if (ind < 0) return;
            if (ind >= myTable.mAdapter.dataList.size()) return;
            View cell = myTable.layoutManager.findViewByPosition(ind);
            Object obj = myTable.getItemModel(ind);

            if (cell == null) return;
            if (cell instanceof TYFollowCell || cell instanceof TYNGZFollowCell) {
            } else return;
            if (obj == null) return;
            if (obj instanceof TYFollowModel) {
            } else return;

            if (cell instanceof TYFollowCell) {
                createPlayer(112);
                playingItem = ((TYFollowCell) cell);

                ((TYFollowCell) cell).videoRoot.removeAllViews();
                ((TYFollowCell) playingItem).videoRoot.addView(mPlayer);
                ((TYFollowCell) playingItem).videoRoot.setVisibility(VISIBLE);
            }

            if (cell instanceof TYNGZFollowCell) {
                createPlayer(22);
                playingItem = ((TYNGZFollowCell) cell);
                ((TYNGZFollowCell) cell).videoRoot.removeAllViews();
                ((TYNGZFollowCell) playingItem).videoRoot.addView(mPlayer);
                ((TYNGZFollowCell) playingItem).videoRoot.setVisibility(VISIBLE);
            }
            int seekTime = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((TYFollowModel) obj).contId);
            //开始播放
            mPlayer.showPlayerWithVid(((TYFollowModel) obj).contId, SSPreference.getInstance().getIqiUid(), ((TYFollowModel) obj).title, ind, seekTime);
            setKeepScreenOn(true);
            checkRemoveEndView(ind);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The new player starts hidden and becomes visible in onAuthSucc. Because releasePlayer runs
     * first, the previous card's cover is restored before another card takes the player.
     */
    public void createPlayer(int ext) {
        releasePlayer();
        mPlayer = new TYFeedPlayer(getContext());
        mPlayer.setCanContinuousPlay(true);
        mPlayer.apListener = this;
        mPlayer.mExtraListener = this;
        mPlayer.repString = "&s2=&s3=&page=home&s4=follow";
        mPlayer.setUserId(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        String usid = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
        mPlayer.setUuId(usid);
        mPlayer.setLayoutParams(RSEngine.getParentSize());
        mPlayer.setVisibility(GONE);
        mPlayer.authToken =  SSApp.getInstance().getUserAuthToken();
    }

    /**
     * Progress is saved before stop and destroy so it can be read back on the next play. The cover
     * is reset while playingItem still points at the card.
     */
    public void releasePlayer() {
        if (mPlayer != null) {
            VideoPlayConfigManager.getInstance().putContinuePlayProgress(mPlayer.getCurVid(), mPlayer.getCurPosi(), mPlayer.totLen);
            mPlayer.stop(true);
            mPlayer.destroyVdieo();
            resetImgCardState(playingItem);
            mPlayer = null;
            setKeepScreenOn(false);
            playingItem = null;
        }
        // Also runs when no player exists, so a stale playingItem is never left behind.
        playingItem = null;

    }


    @Override
    public void onGetDataDone(ArrayList<Map<String, Object>> dataList, boolean isRef) {
        Logcat.d("TYFollowLogic", "加载完成: " + dataList);
        Logcat.d("TYFollowLogic", "index=" + index + ",loadingBlock=" + myTable.loadingBlock);
        index++;
        stateView.dismiss();
        if (dataList != null) {
            Log.i("=======", "onGetDataDone: " + dataList);
            myTable.setData(dataList, isRef);
        } else {
            if (myTable.mAdapter.dataList.size() == 0) {
                if (RSNetUtils.isNetworkConnected(getContext()))
                    stateView.showEmptyState();
                else{
                    stateView.showErrorState();
                    ToastUtil.showToast(getContext().getString(R.string.common_no_net));
                }
            }
            myTable.setData(null, isRef);
        }
        logic.dataList.clear();
        if (myTable != null) {
            myTable.post(() -> {
                onScrollEnd();
            });
        }
    }

    @Override
    public void onGetDataNoNet(boolean isRef) {
        stateView.dismiss();
        if (myTable.mAdapter.dataList.size() == 0)
            stateView.showNetErrorState();
        else {
            myTable.setData(null, isRef);
            ToastUtil.showToast(getContext().getString(R.string.common_no_net));
        }
    }

    /**
     * Index of the card the end view was last attached to, compared by checkSharePosition.
     */
    private int mSharePosition = -1;
    /**
     * Index recorded by onPlayDone for the end view, compared by checkRemoveEndView.
     */
    private int lastAutoPlayInd = -1;

    /**
     * 指定位置结束播放后，加入结束底板
     */
    public void addEndViewAtIndex(int ind, String cont) {
        try {
            if (endView.getParent() != null)
                endView.removeFromParent();

            endView.setShareInfo(cont, ind);
            if (ind >= myTable.mAdapter.dataList.size()) return;

            View cell = myTable.layoutManager.findViewByPosition(ind);
            if (cell == null) return;
            if (cell instanceof TYFollowCell) {
                setEndViewHeaderInfo(ind, cont);
                ((TYFollowCell) cell).imgCard.addView(endView);
                mSharePosition = ind;
            } else if (cell instanceof TYNGZFollowCell) {
                setEndViewHeaderInfo(ind, cont);
                ((TYNGZFollowCell) cell).imgCard.addView(endView);
                mSharePosition = ind;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the end view's header from the follow model at that index. isGZ is read from
     * TYRFactory for the card's account id. Out-of-range indexes and non-follow rows leave the
     * header unchanged.
     */
    private void setEndViewHeaderInfo(int index, String vid) {
        if (index >= myTable.mAdapter.dataList.size()) return;

        Object object = myTable.getItemModel(index);

        if (object == null || !(object instanceof TYFollowModel))
            return;

        TYFollowModel model = (TYFollowModel) object;

        String accountId = model.accountId;

        String accountHead = model.accountHead;
        String accountNick = model.accountName;
        String gz_count = model.descStr;
        boolean isGZ = TYRFactory.isGZState(accountId);
        endView.setHeaderInfo(accountId, accountHead, accountNick, gz_count, isGZ, model.shareInfo, model.contId, false, model.sportNoLevel);

    }

    /**
     * 获取指定位置的关注卡片数据
     */
    public TYFollowModel getModeByIndex(int ind) {
        try {
            if (ind < 0) return null;
            if (ind >= myTable.mAdapter.dataList.size()) return null;
            View cell = myTable.layoutManager.findViewByPosition(ind);
            Object obj = myTable.getItemModel(ind);

            if (obj == null) return null;
            if (obj instanceof TYFollowModel) {
                return ((TYFollowModel) obj);
            } else return null;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }

    @Override
    public void onEndViewClick(String vid, int ind) {

    }

    @Override
    public void onEndViewReplayClick(String vid, int ind) {
        try {
            if (ind >= 0) {
                addPlayerAtIndex(ind);
            }
            RSDataPost.shared().addEvent("&page=home&block=finish_interactive&rseat=replay&act=3030&cont=" + vid);
        } catch (Exception e) {
        }
    }

    @Override
    public void onEndViewShareClick(int shareType, int ind) {
        TYFollowModel rTModel = getModeByIndex(ind);
        if (rTModel != null) {
            // shareInfo is converted to a string and parsed with fastjson into the share bean.
            ShareInfoBean shareInfoBean = JSON.parseObject(rTModel.shareInfo.toString(), ShareInfoBean.class);
            ShareEntity shareEntity = ShareUtils.buildShareEntity(shareInfoBean);
            shareEntity.setShare_type_sc("点播");
            shareEntity.setContent_id(rTModel.contId);
            SNSManager.getInstance().init(getContext());
            String channel = "1";
            if (10001 == shareType) {
                SNSManager.getInstance().share2Weibo(shareEntity);
                channel = "4";
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "微博"));

            } else if (10002 == shareType) {
                SNSManager.getInstance().share2Weixin(shareEntity, false);
                channel = "1";
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "微信"));
            } else if (10003 == shareType) {
                SNSManager.getInstance().share2Weixin(shareEntity, true);
                channel = "2";
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "朋友圈"));
            } else if (10004 == shareType) {
                SNSManager.getInstance().share2QQ(shareEntity);
                channel = "3";
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "QQ"));
            }
            isClickShare = true;

            ShareResultApi.shareResult(shareEntity);

            String contId = rTModel.contId;
            String report = "&page=home&block=finish_interactive&rseat=share&act=2021&cont=" + contId + "&hu=" + IxsaTroReportParamUtils.getVIPStatus() + "&atype=6&suba=" + channel;

            RSDataPost.shared().addEvent(report);
        }
    }

    /**
     * The reload starts only after the table's loading animation ends. isRefreshing holds off
     * autoplay until onDataLoadDone.
     */
    public void onForceRefresh() {
        Logcat.d("TYFollowLogic", "强制刷新onForceRefresh");
        releasePlayer();
        isRefreshing = true;
        try {
            myTable.showLoadingAnim(new RefTableView.OnAutoRefAnimDoneListener() {
                @Override
                public void onAutoAnimDone() {
                    logic.forceReferesh();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Scrolls to the top before the forced refresh, so the loading animation and the new rows
     * start from position 0.
     */
    public void doubleRefresh() {
        if (myTable != null) {
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) myTable.getLayoutManager();
            mLayoutManager.scrollToPositionWithOffset(0, 0);
            onForceRefresh();
        }
    }

    @Override
    public void onPlayDone(String vid, int nextInd) {
        VideoPlayConfigManager.getInstance().removeContinuePlayProgress(vid);
        resetImgCardState(playingItem);
        if (!SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY)) return;
        if (nextInd >= 0) {
            addEndViewAtIndex(nextInd, vid);
            //记录播放结束的位置
            lastAutoPlayInd = nextInd;
        }
        int[] loc = new int[2];
        if (nextInd >= 0 && nextInd < myTable.mAdapter.dataList.size()) {
            View cell = myTable.layoutManager.findViewByPosition(nextInd);
            if (cell == null) return;
            if (cell instanceof TYFollowCell || cell instanceof TYNGZFollowCell) {
            } else return;

            cell.getLocationOnScreen(loc);
        }
    }

    @Override
    public void onPlayerClick(String vid, int ind) {
        if (mPlayer != null) {
            int seekPosi = mPlayer.getCurPosi();
            TYFollowModel model = getModeByIndex(ind);

            if (model != null) {
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(model.jumpUri + (mPlayer == null ? "&seek=" + 0 : "&seek=" + mPlayer.getCurPosi()), "home", "feed"));
            }
        }

    }

    @Override
    public void onBuyClick(String vid, int ind) {

    }

    @Override
    public void onProgressChanged(int pos, int vid) {

    }

    @Override
    public void onAuthSucc() {
        mPlayer.setVisibility(VISIBLE);
        changePlayState(mPlayer.getCurState() != 5001);
    }

    @Override
    public void onAuthFaild() {
        releasePlayer();
    }

    @Override
    public void onScrolStart() {

    }

    @Override
    public void onSetCurMuteState(boolean isMute) {
        VideoPlayConfigManager.getInstance().setAllVideoMute(isMute);
    }

    @Override
    public boolean getCurMuteState() {
        return VideoPlayConfigManager.getInstance().isAllVideoMute();
    }

    @Override
    public boolean ignoreViewClick() {
        return false;
    }

    @Override
    public boolean interruptAuth() {
        return false;
    }

    @Override
    public void onFirstLoadingStop() {
        changePlayState(false);
    }

    public void onEnterPage() {
        releasePlayer();
    }

    public void onExitPage() {
        releasePlayer();
        endView.removeFromParent();
    }

    public void switchNetWork(int state) {
        // The network change is passed on only when the player reports it can operate.
        if (mPlayer != null && mPlayer.canOpe()) {
            mPlayer.onNetStateChange(state);
        }
    }

    public void playVideo() {
        checkPlayer();
    }

    @Override
    public void loadingMore() {
    }

    @Override
    public void onFollowStateDone() {
        if (myTable != null && myTable.mAdapter != null) {
            myTable.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean forcePlayFilter(int state) {
        return state == 1
                && VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay();
    }

    @Override
    public void onMobileNetContinueClicked() {
        VideoPlayConfigManager.getInstance().setMobileNetWorkAutoPlay(true);
    }

    @Override
    public void onStateViewChangedOnStartPlay(int state) {
    }
}
