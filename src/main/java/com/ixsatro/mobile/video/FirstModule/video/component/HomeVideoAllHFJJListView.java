/*
 * A FrameLayout shows a refreshable list of highlight video rows mixed with ad cells. It moves a
 * single inline player between rows and handles likes, comments, sharing and favorites for each
 * row. HomeVideoHFJJLogic loads the data and answers through onSetData and onDspAdDone, while
 * RefTableView reports scrolls, refreshes and item clicks back here. Only one TYIQYListPlayer
 * exists at a time: createPlayer releases the old one, addPlayerAtIndex or checkPlayer attaches
 * the new one to a row, playingItem remembers that row, and releasePlayer saves progress before
 * destroying it. The constructor registers with EventBus and destroy unregisters, and init must
 * run before any method that touches the table, state view or end view.
 */
package com.ixsatro.mobile.video.FirstModule.video.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefHeaderRoot;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.CollectStateEntity;
import com.ixsatro.mobile.common.entity.ScoreUploadConfigEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.JumpInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.video.FirstModule.CustomWidget.reason.ReasonPopupWindow;
import com.ixsatro.mobile.video.FirstModule.CustomWidget.share.SharePopupWindow;
import com.ixsatro.mobile.video.FirstModule.FirstRootView;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSDspAdCallBack;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYDspAdModel;
import com.ixsatro.mobile.video.FirstModule.newhome.utils.ToolUtils;
import com.ixsatro.mobile.video.FirstModule.video.interfaces.IHomeVideoListCallback;
import com.ixsatro.mobile.video.FirstModule.video.interfaces.OnRefreshListener;
import com.ixsatro.mobile.video.FirstModule.video.presenter.HomeVideoHFJJLogic;
import com.ixsatro.mobile.video.HFJJListModule.HFJJListFooter;
import com.ixsatro.mobile.video.HFJJListModule.HFJJListHeader;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.taskmodule.TaskScoreUtils;
import com.ixsatro.mobile.video.utils.BlackModeUtil;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videocenter.adapter.holder.CommonDPSAdCell;
import com.ixsatro.mobile.video.videocenter.adapter.holder.CommonVideoHFJJListItem;
import com.ixsatro.mobile.video.videocenter.entity.CommonVideoHFJJModel;
import com.ixsatro.mobile.video.view.TYIQYListPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 *  首页-精彩集锦
 */
public class HomeVideoAllHFJJListView extends FrameLayout implements HomeVideoHFJJLogic.HFJJLogicInterface, RefTableView.RefScrollStateListener,
        RefTableView.RefereshEventListener, HomeHFJJLoadingStateView.OnRetryClickListener, TYIQYListPlayer.OnPlayerEventListener,
        RefTableBaseItem.OnTableItemClickListener, HomeVideoHFJJPlayerEndView.OnEndViewEventListener,
        TYIQYListPlayer.OnFeedPlayerExtraListener, RSDspAdCallBack,
        HomeVideoHFJJPlayerEndView.OnDspEndViewEventListener {


    public RefTableView myTable = null;
    /**
     * Created in the constructor, so setters such as setMenuType may run before init; its
     * mListener and mRSDspAdCallBack point back at this view.
     */
    public HomeVideoHFJJLogic logic = null;
    private OnRefreshListener onRefreshListener;
    /**
     * The only player instance; it is null between releasePlayer and the next createPlayer.
     */
    private TYIQYListPlayer mPlayer = null;
    /**
     * Created once and moved between rows: addEndViewAtIndex attaches it, and removeFromParent
     * detaches it on replay, page exit or clearList.
     */
    private HomeVideoHFJJPlayerEndView endView = null;
    private HomeHFJJLoadingStateView stateView = null;

    /**
     * Scroll end, data load done and a "play" click turn this on, while setJsonUrl and a network
     * refresh turn it off; onPlayNext only advances to the next row while it is true.
     */
    private boolean isInAutoPlayMode = false;//是否开启加载更多自动播放
    /**
     * Row whose video just finished. checkPlayer starts after it instead of replaying it and then
     * resets it to -1, and onSetData also resets it.
     */
    private int lastAutoPlayInd = -1;//记录下滑加载的位置
    /**
     * Row holding the player now, either a CommonVideoHFJJListItem or a CommonDPSAdCell. The
     * instanceof checks throughout the class choose how to stop playback by that type.
     */
    private RefTableBaseItem playingItem = null;//记录当前播放的位置

    private int mViewType = 0;
    private ReasonPopupWindow reasonPopupWindow;

    /**
     * Default value passed to each new player's setScoreCutMax; init replaces it with the
     * configured need time when one is present.
     */
    private int report_sorce_time = 30;
    /**
     * Set on every table item click; the comment-count event only updates the row at this index.
     */
    private int mClickPosition = -1;//当前点击的位置

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    private IHomeVideoListCallback mICommonVideoListCallback;

    public void setICommonVideoListCallback(IHomeVideoListCallback ICommonVideoListCallback) {
        mICommonVideoListCallback = ICommonVideoListCallback;
    }

    /**
     * logic is built in the constructor, so this is usable before init.
     */
    public void setMenuType(int menuType) {
        logic.menuType = menuType;
    }

    /**
     * 是否是默认的当前页签
     */
    private boolean mIsDefaultCurrentTab;

    public void setIsDefaultCurrentTab(boolean isDefaultCurrentTab) {
        this.mIsDefaultCurrentTab = isDefaultCurrentTab;
    }

    /**
     * The EventBus registration here pairs with the unregister in destroy. Both logic callback
     * fields point at this view, so loaded data and ad results come back to onSetData and
     * onDspAdDone.
     */
    public HomeVideoAllHFJJListView(Context context) {
        super(context);
        EventBus.getDefault().register(this);
        logic = new HomeVideoHFJJLogic(context);
        logic.mListener = this;
        logic.mRSDspAdCallBack = this;
        this.context = context;
    }

    /**
     * Children are added in z-order: the table first, then the state view on top, which shows
     * loading until onSetData dismisses it. View type 90002 is registered to CommonDPSAdCell and
     * is the same list_type that onDspAdDone writes into ad rows.
     */
    public void init(Context context) {
        setBackgroundColor(Color.parseColor("#EDEFEF"));

        myTable = new RefTableView(context);
        myTable.registedItemClass(CommonVideoHFJJListItem.viewType, "com.ixsatro.mobile.video.videocenter.adapter.holder.CommonVideoHFJJListItem");
        myTable.registedItemClass(90002, "com.ixsatro.mobile.video.videocenter.adapter.holder.CommonDPSAdCell");
        myTable.mAdapter.minCount = 3;
        myTable.setLayoutParams(RSEngine.getParentSize());
        addView(myTable);
        myTable.scrollStateListener = this;
        myTable.addRefereshEventListener(this);
        myTable.addOnTableItemClickListener(this);
        myTable.addHeaderView(new HFJJListHeader(context));
        HFJJListFooter hfjjListFooter = new HFJJListFooter(context);
        myTable.addFooterView(hfjjListFooter, true);



        stateView = new HomeHFJJLoadingStateView(context);
        stateView.setLayoutParams(RSEngine.getParentSize());
        stateView.mListener = this;
        stateView.setRetryBtnVisible(false);
        addView(stateView);
        stateView.showLoadingState();

        // The end view is not added to any parent here; it only gets one in addEndViewAtIndex.
        endView = new HomeVideoHFJJPlayerEndView(context);
        endView.mListener = this;
        endView.mDspListener = this;
        endView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 398)));

        // Each level of the config is null-checked, and only a non-empty need time replaces the
        // default of 30. parseInt throws out of init if that text is not a number.
        ScoreUploadConfigEntity config = SSApplication.socre_mission_rule;
        if (config != null) {
            if (config.getSocre_mission_rule_1() != null) {
                if (!TextUtils.isEmpty(config.getSocre_mission_rule_1().getNeedTime())) {
                    report_sorce_time = Integer.parseInt(config.getSocre_mission_rule_1().getNeedTime());
                }
            }
        }
    }

    /**
     * Reads list_type from the raw row map and returns it as text, for example "90002" for an ad
     * row inserted by onDspAdDone. It returns "" for an out-of-range index, a missing key or any
     * exception.
     */
    public String getItemType(int ind) {
        if (myTable.mAdapter != null && ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
            try {
                Map<String, Object> map = myTable.mAdapter.dataList.get(ind);
                if (map.containsKey("list_type")) {
                    return map.get("list_type") + "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * url
     *
     * @param url
     */
    public void setJsonUrl(String url) {
        // A new source URL turns auto-play off until the next scroll end or data load.
        isInAutoPlayMode = false;
        logic.setJsonUrl(url);
    }

    /**
     * articleID
     *
     * @param aID
     */
    public void setNuarticleId(String aID) {
        logic.setNuarticleID(aID);
    }

    /**
     * playingItem is cleared first, so the cover reset in releasePlayer has nothing to touch. Then
     * the player, table, logic and child views are torn down, and the EventBus subscription ends
     * last.
     */
    public void destroy() {
        playingItem = null;
        releasePlayer();
        myTable.onDestroy();
        logic.destroy();
        stateView.destroy();
        endView.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 控件使用的场合
     *
     * @param type
     */
    public void setViewType(int type) {
        mViewType = type;
        logic.setViewType(type);
    }

    /**
     * Releasing first stops checkPlayer's early return for a player already in view from firing,
     * so a row is picked afresh.
     */
    public void onEnterPage() {
        releasePlayer();
        checkPlayer();
        Logcat.e("VideoHomeFragment", "CommonVideo: onEnterPage: " + hashCode());
    }

    public void onExitPage() {
        releasePlayer();
        endView.removeFromParent();
        Logcat.e("VideoHomeFragment", "CommonVideo: onExitPage: " + hashCode());
    }

    public void startLoading() {
        logic.startLoading();
    }

    /**
     * The player and end view are dropped before the data, so no view stays attached to a removed
     * row.
     */
    public void clearList() {
        releasePlayer();
        endView.removeFromParent();
        logic.clearList();
        myTable.setData(null, true);
    }


    @Override
    public void onSetData(ArrayList<Map<String, Object>> data, boolean isRef, String videoType, int error) {
        // Posts list_scroll_end before anything else. isFirst is cleared so later network-loss
        // callbacks show a toast, and lastAutoPlayInd is cleared because the rows behind the old
        // index may have changed.
        EventBus.getDefault().post(new MessageEvent("list_scroll_end", 0));
        isFirst = false;
        lastAutoPlayInd = -1;
        stateView.dismiss();

        if (data != null && !data.isEmpty()) {
            myTable.setData(data, isRef);
        } else {
            // With nothing new and an empty table, the empty state needs both a connection and an
            // error code other than -1; otherwise the error state shows. If rows already exist, a
            // failed refresh keeps them (handed over as load-more, the table only closes its
            // header); any other empty result is handed to the table, and a refresh it empties
            // shows the empty state.
            if (myTable.mAdapter.dataList.isEmpty()) {
                if (RSNetUtils.isNetworkConnected(getContext()) && error != -1) {
                    //如果返回数据为空的话，就给空样式
                    stateView.showEmptyState();
                } else {
                    //数据加载失败的话，就给无网样式
                    stateView.showErrorState();
                }
            } else if (isRef && !(RSNetUtils.isNetworkConnected(getContext()) && error != -1)) {
                myTable.setData(data, false);
            } else {
                myTable.setData(data, isRef);
                if (myTable.mAdapter.dataList.isEmpty()) {
                    stateView.showEmptyState();
                }
            }
        }

        //这个比较特别，用于筛选
        logic.setRawList(myTable.mAdapter.dataList);

        // The table's full list was just handed to logic as the raw list that
        // filterAndNotifyDataSetChanged filters later. On load-more, ads that onDspAdDone could
        // not place earlier (kept in logic.mAdLists) get another try now that the list is longer.
        if (!isRef) {
            onDspAdDone(logic.mAdLists);
        }

        Logcat.i("-------------", isRef + "");

        // Only a refresh notifies the refresh listener, passing the table so it can finish the
        // refresh.
        if (isRef) {
            if (onRefreshListener != null) {
                onRefreshListener.onRefreshComplete(myTable);
            }
        }
    }

    /**
     * True until the first onSetData or onNetWork, so the first network-loss callback is silent.
     */
    private boolean isFirst = true;

    @Override
    public void onNetWork() {//网络断开
        // Example: two disconnects before any data arrives; the first only clears isFirst, and the
        // second shows the toast.
        if (!isFirst) {
            ToastUtil.showShortToast("请检查网络连接后，刷新重试");
        }
        isFirst = false;
    }

    private OnScrollListener onScrollListener;

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }


    /**
     * A finished scroll enables auto-play, picks a row to play and then forwards the event to the
     * scroll listener.
     */
    @Override
    public void onScrollEnd() {
        isInAutoPlayMode = true;//开启自动播放模式
        checkPlayer();
        if (onScrollListener != null) onScrollListener.onScrollEnd(myTable);
    }

    @Override
    public void onDataLoadDone() {
        isInAutoPlayMode = true;//直接开启自动播放
        checkPlayer();
    }

    public interface OnScrollListener {
        void onScrollEnd(RefTableView myTable);

        void onScroll();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        if (onScrollListener != null) onScrollListener.onScroll();
        // The playing row is stopped once its top passes 211 design units above the list's top or
        // comes within 211 units of the list's bottom. Video cells remove the player themselves,
        // while ad cells go through releasePlayer. playingItem is cleared either way, so later
        // scrolls skip this check, and exceptions are swallowed.
        if (playingItem != null) {
            try {
                int top = playingItem.getTop();
                if (top < RSScreenUtils.SCREEN_VALUE(-211)) {
                    if (playingItem instanceof CommonVideoHFJJListItem) {
                        ((CommonVideoHFJJListItem) playingItem).removePlayer();
                    } else if (playingItem instanceof CommonDPSAdCell) {
                        releasePlayer();
                    }

                    playingItem = null;
                } else if (top > (getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(211))) {
                    if (playingItem instanceof CommonVideoHFJJListItem) {
                        ((CommonVideoHFJJListItem) playingItem).removePlayer();
                    } else if (playingItem instanceof CommonDPSAdCell) {
                        releasePlayer();
                    }
                    playingItem = null;
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Only ad cells react: true shows the cover in its loading state, and false hides the cover.
     * Callers pass true and then false right after starting the player, so the cover ends up
     * hidden with the video root showing.
     */
    public void changePlayState(boolean isPlaying) {
        if (isPlaying) {
            if (playingItem instanceof CommonDPSAdCell) {
                ((CommonDPSAdCell) playingItem).imgCard.startLoadingState(true);
                ((CommonDPSAdCell) playingItem).imgCard.setVisibility(VISIBLE);
            }
        } else {
            if (playingItem instanceof CommonDPSAdCell) {
                ((CommonDPSAdCell) playingItem).imgCard.startLoadingState(false);
                ((CommonDPSAdCell) playingItem).imgCard.setVisibility(GONE);
            }
        }

    }

    @Override
    public void onScrolStart() {
    }

    /**
     * 广告条目恢复封面图状态，隐藏视频容器
     */
    private void resetImgCardState(View item) {
        // A null item, as after pause or destroy, is a no-op; video cells are left as they are.
        if (null != item) {
            RefTableBaseItem playingItem = (RefTableBaseItem) item;

            if (playingItem instanceof CommonDPSAdCell) {
                CommonDPSAdCell ollListItem = (CommonDPSAdCell) playingItem;
                ollListItem.imgCard.setVisibility(VISIBLE);
                ollListItem.imgCard.startLoadingState(false);
                ollListItem.videoRoot.setVisibility(GONE);
            }
        }
    }

    /**
     * Video cells only detach the player through removePlayer, and mPlayer itself is kept; ad
     * cells release it fully.
     */
    public void pause() {
        try {
            if (playingItem != null) {
                if (playingItem instanceof CommonVideoHFJJListItem) {
                    ((CommonVideoHFJJListItem) playingItem).removePlayer();
                } else if (playingItem instanceof CommonDPSAdCell) {
                    releasePlayer();
                }
                playingItem = null;
            }
        } catch (Exception ex) {
        }
    }


    /**
     * 检查自动播放
     */
    public void checkPlayer() {
        // When the network state does not allow auto-play, only ad cells are started here and
        // video rows are left alone; otherwise addPlayerAtIndex handles either kind. Both branches
        // return early while the player is already in view.
        if (!VideoPlayConfigManager.getInstance().checkCanAutoPlayByNetWorkState()) {
            try {
                if (null != mPlayer && mPlayer.isInView) {
                    return;
                }
                // The other branch has no such check because addPlayerAtIndex makes it.
                if (FirstRootView.isAdPlaying) {
                    return;
                }
                int firstVisibleItem = myTable.layoutManager.findFirstCompletelyVisibleItemPosition();
                if (firstVisibleItem >= 0 && firstVisibleItem < myTable.mAdapter.dataList.size()) {
                    View firstView = myTable.layoutManager.findViewByPosition(firstVisibleItem);
                    // If the first fully visible position holds the pull header view, the row
                    // below it is used instead.
                    if (firstView instanceof RefHeaderRoot) {
                        firstVisibleItem += 1;
                    }
                    // Example: the row at 3 just finished and position 2 is now the first visible;
                    // playback starts at 4, and the marker is reset so the skip happens only once.
                    if (lastAutoPlayInd >= 0 && firstVisibleItem <= lastAutoPlayInd) {
                        firstVisibleItem = lastAutoPlayInd + 1;
                        lastAutoPlayInd = -1;
                    }
                    // Checked again because the header shift or the skip can push the index past
                    // the end.
                    if (firstVisibleItem >= 0 && firstVisibleItem < myTable.mAdapter.dataList.size()) {
                        View itemView = myTable.layoutManager.findViewByPosition(firstVisibleItem);
                        Object obj = myTable.getItemModel(firstVisibleItem);

                        // Same steps as the ad branch of addPlayerAtIndex: a new type 1 player
                        // goes into the cell's cleared video root, then the ad URL is started and
                        // the row index recorded so player callbacks report it.
                        if (itemView instanceof CommonDPSAdCell && obj instanceof TYDspAdModel) {
                            createPlayer(1);
                            playingItem = (CommonDPSAdCell)itemView;
                            ((CommonDPSAdCell)playingItem).videoRoot.removeAllViews();
                            ((CommonDPSAdCell)playingItem).videoRoot.addView(mPlayer);
                            ((CommonDPSAdCell)playingItem).videoRoot.setVisibility(VISIBLE);
                            changePlayState(true);
                            mPlayer.onAuthSucc(((CommonDPSAdCell)itemView).mModel.videoUrl, "", "");
                            mPlayer.setCurInd(firstVisibleItem);
                            setKeepScreenOn(true);
                            changePlayState(false);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (null != mPlayer && mPlayer.isInView) {
                    return;
                }
                int firstVisibleItem = myTable.layoutManager.findFirstCompletelyVisibleItemPosition();
                if (firstVisibleItem >= 0 && firstVisibleItem < myTable.mAdapter.dataList.size()) {
                    View firstView = myTable.layoutManager.findViewByPosition(firstVisibleItem);
                    if (firstView instanceof RefHeaderRoot) {
                        firstVisibleItem += 1;
                    }
                    if (lastAutoPlayInd >= 0 && firstVisibleItem <= lastAutoPlayInd) {
                        firstVisibleItem = lastAutoPlayInd + 1;
                        lastAutoPlayInd = -1;
                    }
                    addPlayerAtIndex(firstVisibleItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onReferesh() {
        // When the callback says pull-to-refresh is not needed, the refresh stays local. logic
        // refreshes its own data, the header is closed if it has height, and loadingBlock is
        // reopened. checkPlayer then runs once after the next layout pass, because the listener
        // removes itself before calling it.
        if (mICommonVideoListCallback != null && !mICommonVideoListCallback.isNeedPullRefresh()) {
            logic.onLocalRefresh();
            releasePlayer();
            try {
                RefHeaderRoot hea = myTable.mAdapter.getHeaderView();
                if (hea != null) {
                    if (hea.mHeight > 0)
                        hea.onLoadinDone();
                }
                myTable.loadingBlock = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != myTable) {
                myTable.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        myTable.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        checkPlayer();
                    }
                });
            }
        } else {
            // Network refresh: auto-play stays off until data arrives, and the player is released
            // because its row may be replaced.
            if (onRefreshListener != null) {
                onRefreshListener.onStartRefresh(true);
            }
            isInAutoPlayMode = false;//关闭自动播放模式
            logic.onReferesh();
            releasePlayer();
        }
    }

    @Override
    public void onLoadMore() {
        // Without pull refresh, the table's loading block is also cleared here. When no more data
        // is wanted, the footer shows its end state and logic is not asked.
        if (mICommonVideoListCallback != null && !mICommonVideoListCallback.isNeedPullRefresh()) {
            myTable.loadingBlock = false;
        }
        //不需要加载更多时 直接显示暂无更多数据
        if (mICommonVideoListCallback != null && !mICommonVideoListCallback.isNeedLoadMoreData()) {
            (myTable.mAdapter.getFooterView()).setEndState();
            return;
        }
        logic.onLoadMore();
    }


    @Override
    public void onRetryClicked() {
        startLoading();
    }

    @Override
    public void onPlayNext(String vid, int ind) {//播放下一个
        //子播放器播放完成

        if (ind >= 0) {
            try {
                // The end view always goes on the finished row and that video's saved progress is
                // dropped. Moving on to the next row needs both auto-play mode and the auto-play
                // preference.
                addEndViewAtIndex(ind, vid);
                VideoPlayConfigManager.getInstance().removeContinuePlayProgress(vid);

                boolean isAutoPlay = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY);
                if (!isInAutoPlayMode || !isAutoPlay)
                    return;

                // Example: row 2 finished, so nextInd is 3. If 3 lies in the completely visible
                // range it plays at once; otherwise the table scrolls to it, and the resulting
                // onScrollEnd reaches checkPlayer, where lastAutoPlayInd 2 makes it start at 3. A
                // nextInd equal to the list size passes this check, but addPlayerAtIndex ignores
                // it.
                lastAutoPlayInd = ind;//记录上次自动播放的位置
                int nextInd = ind + 1;
                if (nextInd > myTable.mAdapter.dataList.size())
                    return;

                int firstVisibleItem = myTable.layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisibleItem = myTable.layoutManager.findLastCompletelyVisibleItemPosition();
                if (firstVisibleItem <= nextInd && lastVisibleItem >= nextInd) {
                    addPlayerAtIndex(nextInd);
                } else {
                    myTable.smoothScroll(nextInd);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onPlayerClick(String vid, int ind) {
        // The branch follows the type of the row that is playing, not of the row at ind. While an
        // ad plays, the click opens the ad target; otherwise the highlight's detail page opens
        // with comment focus "0" and a click event is logged.
        if (null != playingItem && playingItem instanceof CommonDPSAdCell) {
            TYDspAdModel model = getModeByIndexDsp(ind);
            if (model != null) {
                ToolUtils.dspJump(getContext(), model, "video", "dsp");
            }
        } else {
            CommonVideoHFJJModel hfjjModel = getModeByIndex(ind);
            if (hfjjModel != null) {
                startNewsIntent(hfjjModel, false, "0");
                String rep = repString + "&act=3030&block=" + hfjjModel.getVideoType() + "&rseat=1&cont=" + hfjjModel.matchId;
                RSDataPost.shared().addEvent(rep);
            }
        }
    }

    @Override
    public void onBuyClick(String vid, int ind) {
        CommonVideoHFJJModel hfjjModel = getModeByIndex(ind);
        if (hfjjModel != null) {
            startNewsIntent(hfjjModel, false, "0");
            String rep = repString + "&act=3030&block=" + hfjjModel.getVideoType() + "&rseat=1&cont=" + hfjjModel.matchId;
            RSDataPost.shared().addEvent(rep);
        }

    }

    @Override
    public void onReportScore() {
        TaskScoreUtils.addTaskScore(1);
    }

    @Override
    public void onSetCurMuteState(boolean flag) {
        VideoPlayConfigManager.getInstance().setAllVideoMute(flag);
    }

    @Override
    public boolean getCurMuteState() {
        return VideoPlayConfigManager.getInstance().isAllVideoMute();

    }

    /**
     * Clicks arrive as a JSONObject with "action" and "ind". "bg" opens details, "pl" opens them
     * with comment focus "1", "zhan" likes, "share" opens the share sheet, and "play" turns on
     * auto-play and starts the player at ind. Other objects and unknown actions do nothing, and
     * any exception is swallowed.
     */
    @Override
    public void onTableItemClick(Object obj) {
        try {
            if (obj instanceof JSONObject) {
                JSONObject body = (JSONObject) obj;
                String action = RSEngine.getString(body, "action");
                int ind = RSEngine.getInt(body, "ind");
                // Remembered before dispatch so a later comment-count event can find this row.
                mClickPosition = ind;
                if (action.equals("bg")) {
                    CommonVideoHFJJModel hfjjModel = getModeByIndex(ind);
                    if (hfjjModel != null) {
                        startNewsIntent(hfjjModel, false, "0");
                        String rep = repString + "&act=3030&block=" + hfjjModel.getVideoType() + "&rseat=1&cont=" + hfjjModel.matchId;
                        RSDataPost.shared().addEvent(rep);
                    }
                } else if (action.equals("pl")) {
                    CommonVideoHFJJModel hfjjModel = getModeByIndex(ind);
                    if (hfjjModel != null) {
                        String rep = repString + "&act=3030&block=" + hfjjModel.getVideoType() + "&rseat=comment" + "&cont=" + hfjjModel.matchId;
                        RSDataPost.shared().addEvent(rep);
                        startNewsIntent(hfjjModel, true, "1");
                    }
                } else if (action.equals("zhan")) {
                    CommonVideoHFJJModel hfjjModel = getModeByIndex(ind);
                    if (hfjjModel != null) {
                        doGoodPressAction(hfjjModel, ind);
                        String rep = repString + "&act=3030&block=" + hfjjModel.getVideoType() + "&rseat=like&atype=1&suba=1" + "&cont=" + hfjjModel.matchId;
                        RSDataPost.shared().addEvent(rep);
                    }
                } else if (action.equals("share")) {
                    CommonVideoHFJJModel hfjjModel = getModeByIndex(ind);
                    if (hfjjModel != null) {
                        // The share sheet needs the row's share info, but the click event is
                        // logged even when that info is missing.
                        if (hfjjModel.mItemRetDataBean != null && hfjjModel.mItemRetDataBean.getOtherInfo() != null) {
                            ShareInfoBean shareInfo = hfjjModel.mItemRetDataBean.getOtherInfo().getShareInfo();
                            String type = RSEngine.getString(body, "type");
                            doShareAction(null, shareInfo, hfjjModel.videoId, type, hfjjModel.getVideoType());
                        }
                        String rep = repString + "&act=3030&block=" + hfjjModel.getVideoType() + "&rseat=more&atype=1&suba=1" + "&cont=" + hfjjModel.matchId;
                        RSDataPost.shared().addEvent(rep);
                    }
                } else if (action.equals("play")) {
                    isInAutoPlayMode = true;//开启自动播放
                    addPlayerAtIndex(ind);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Favorite state of the item in the open share sheet. The state query sets it, save and delete
     * results toggle it, and doShare and the favorite click read it.
     */
    boolean isCollect = false;
    /**
     * One shared instance whose callback doShareAction replaces on each share, so save and delete
     * calls made later from the sheet report to the latest callback.
     */
    GoodCollectAttentionNetUtils goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();


    /**
     * Asks the server whether the video is a favorite, and the callback opens the sheet either
     * way, so the favorite entry reflects isCollect. The same callback also handles the COLLECT
     * and UN_COLLECT results fired later from the sheet, updating menuItemVIew and isCollect.
     */
    private void doShareAction(View view, ShareInfoBean shareInfo, String videoId, String type, String videoType) {
        // 获取收藏状态
        isCollect = false;
        goodCollectAttentionNetUtils.setmCallBack(new GoodCollectAttentionNetUtils.BaseCallBack() {
            @Override
            public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
                onSuccess(null, state);
            }

            @Override
            public void onSuccess(Object o, GoodCollectAttentionNetUtils.STATE state) {
                // Only the state query opens the sheet from here; an entity whose retData is
                // missing or reports false counts as not a favorite.
                if (state == GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE) {
                    if (o instanceof CollectStateEntity) {
                        CollectStateEntity entity = (CollectStateEntity) o;
                        if (null != entity.getRetData() && String.valueOf(entity.getRetData().isExists()).equals("true")) {
                            isCollect = true;
                        } else {
                            isCollect = false;
                        }
                    }

                    doShare(view, shareInfo, videoId, type, videoType);
                } else {
                    if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) {
                        menuItemVIew.setImageResouce(R.drawable.icon_state_collect);
                        isCollect = true;
                        ToastUtil.showShortToast("收藏成功");
                    } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
                        menuItemVIew.setImageResouce(R.drawable.icon_state_uncollect);
                        isCollect = false;
                        ToastUtil.showShortToast("取消成功");
                    }
                }
            }

            @Override
            public void onFailure(GoodCollectAttentionNetUtils.STATE state, String msg) {
                // A failed state query still opens the sheet with isCollect false; a failed save
                // or delete opens it again as well.
                doShare(view, shareInfo, videoId, type, videoType);
                if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) {
                    ToastUtil.showCommonToast(0, "收藏失败");
                } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
                    ToastUtil.showCommonToast(0, "取消失败");
                }

            }
        });
        String url = "https://comment.videoapp.example/comment_api/favorites/exists?userId={userId}&favoritesId={fid}&type={type}";
        // The placeholders are filled with the stored user id, the video id and the collect type
        // built for "V".
        String targetUrl = url.replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .replace("{fid}", videoId)
                .replace("{type}", GoodCollectAttentionNetUtils.buildCollectType("V"));

        goodCollectAttentionNetUtils.collect_state_api(targetUrl, GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE);

    }

    /**
     * Builds the share menu and the other menu from the share info, with isCollect deciding the
     * favorite entry; a null share info opens nothing. The sheet field is overwritten on each
     * call, so the listener's dismiss acts on the latest sheet.
     */
    public void doShare(View view, ShareInfoBean shareInfo, String videoId, String type, final String videoType) {
        if (shareInfo != null) {
            try {
                sharePopupWindow = null;
                final List<SharePopupWindow.MenuItem> dataListShare = ShareUtils.buildDataListShare(new JSONObject(JSON.toJSONString(shareInfo)));
                final List<SharePopupWindow.MenuItem> dataListOther = ShareUtils.buildDataListOther(isCollect, false);

                sharePopupWindow = new SharePopupWindow(getContext(), dataListShare, dataListOther);
                sharePopupWindow.showWindow(this);
                sharePopupWindow.setOnItemClickListener(new SharePopupWindow.OnItemClickListener() {

                    @Override
                    public void onShareItemClick(int position) {
                        // suba stays "0" when the tapped entry matches none of the four names, and
                        // the share event is logged anyway.
                        String suba ="0";
                        SNSManager.getInstance().init(getContext());
                        SharePopupWindow.MenuItem item = dataListShare.get(position);
                        ShareEntity shareEntity = ShareUtils.buildShareEntity(shareInfo);
                        shareEntity.setContent_id(videoId);
                        if (item.name.equals("微信")) {
                            ShareUtils.shareToPlatForm(getContext(), 1, shareEntity);
                             suba ="1";
                        } else if (item.name.equals("朋友圈")) {
                            ShareUtils.shareToPlatForm(getContext(), 2, shareEntity);
                            suba ="2";
                        } else if (item.name.equals("QQ")) {
                            ShareUtils.shareToPlatForm(getContext(), 3, shareEntity);
                            suba ="3";
                        }else if (item.name.equals("微博")) {
                            ShareUtils.shareToPlatForm(getContext(), 4, shareEntity);
                            suba ="4";
                        }
                        String rep = repString + "&block=" + videoType + "&rseat=shareto"  + "&&act=3030"+ "&cont=" + videoId + "&hu=" +
                                IxsaTroReportParamUtils.getVIPStatus() + "&atype=6" + "&suba=" + suba;
                        RSDataPost.shared().addEvent(rep);
                        sharePopupWindow.dismiss();
                    }

                    @Override
                    public void onOtherItemClick(View view, int position) {
                        // Only position 0, the favorite entry, acts. With a login it toggles the
                        // favorite, deleting when isCollect is true and saving otherwise, and logs
                        // suba 2 or 1; the result returns through the callback set in
                        // doShareAction. Without a login the router opens the login page. The
                        // sheet is dismissed in both cases.
                        if (LoginUtils.isLogin()) {
                            String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                            String contentId = videoId;
                            if (position == 0) {//点击收藏
                                if (view instanceof SharePopupWindow.MenuItemVIew) {
                                    // Kept so the callback can swap this entry's icon once the
                                    // save or delete returns.
                                    menuItemVIew = (SharePopupWindow.MenuItemVIew) view;

                                   String rep = repString + "&act=3030" + "&cont=" + videoId + "&block=" + videoType +
                                            "&rseat=" + (isCollect ? "uncollect":"collect") + "&atype=2" + "&suba=";

                                    if (isCollect) {
                                        rep += "2";
                                        goodCollectAttentionNetUtils.collect_api("https://comment.videoapp.example/comment_api/favorites/del",
                                                userId, contentId, "1", GoodCollectAttentionNetUtils.STATE.UN_COLLECT);
                                    } else {
                                        rep += "1";
                                        goodCollectAttentionNetUtils.collect_api("https://comment.videoapp.example/comment_api/favorites/save",
                                                userId, contentId, "1", GoodCollectAttentionNetUtils.STATE.COLLECT);

                                    }
                                    RSDataPost.shared().addEvent(rep);
                                }
                            }

                        } else {
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(view.getContext()), IxsaTroReportParamUtils.addJumpUriParams(
                                    "xytynew://event?page_key=login", "home", videoType));
                        }
                        sharePopupWindow.dismiss();
                    }

                    @Override
                    public void onCancelClick(View view) {
                        String rep = repString + "&block=" + videoType + "&rseat=unshare"+ "&act=3030";
                        RSDataPost.shared().addEvent(rep);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private SharePopupWindow.MenuItemVIew menuItemVIew;
    private SharePopupWindow sharePopupWindow;


    /**
     * The like label on the visible cell goes up by one before the request, with empty text
     * becoming "1"; a non-numeric label throws into the catch and is left as it was. The request
     * is sent either way, using the model's common base value as the match id. That read is
     * outside the try, so a missing bean throws to the caller.
     */
    private void doGoodPressAction(CommonVideoHFJJModel model, int index) {
        try {
            if (index >= 0 && index < myTable.mAdapter.dataList.size()) {
                View itemView = myTable.layoutManager.findViewByPosition(index);
                if (itemView != null && itemView instanceof CommonVideoHFJJListItem) {
                    String zhan = ((CommonVideoHFJJListItem) itemView).plZhanLab.getText().toString();
                    if (TextUtils.isEmpty(zhan)) {
                        ((CommonVideoHFJJListItem) itemView).plZhanLab.setText("1");
                    } else {
                        int num = Integer.valueOf(zhan);
                        num += 1;
                        ((CommonVideoHFJJListItem) itemView).plZhanLab.setText(num + "");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        GoodCollectAttentionNetUtils netUtils = new GoodCollectAttentionNetUtils();
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String matchId = model.mItemRetDataBean.getCommonBaseInfo().getValue();
        String root = "app";
        String videoType = "V";

        netUtils.good_api(userId, matchId, root, videoType, GoodCollectAttentionNetUtils.STATE.GOOD);

    }

    private Context context;

    /**
     * Navigates only when the view type set through setViewType equals the list item's view type
     * and the row has jump info. local is appended as comment_focus: "1" from the comment action
     * and "0" from other clicks.
     */
    private void startNewsIntent(CommonVideoHFJJModel bean, boolean isLocalTab, String local) {
        if (mViewType == CommonVideoHFJJListItem.viewType) {
            if (bean.mItemRetDataBean != null) {
                JumpInfoBean jumpInfoBean = bean.mItemRetDataBean.getJumpInfo();
                if (jumpInfoBean != null) {
                    String jumpUrl = jumpInfoBean.getIxsatroAndroidUri() + "&comment_focus=" + local;
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context), IxsaTroReportParamUtils.addJumpUriParams(jumpUrl, "home", bean.getVideoType()));
                }
            }
        }

    }

    @Override
    public void onEndViewReplayClick(String vid, int ind) {
        // Detaches the end view and restarts playback at the same row.
        if (ind >= 0) {
            endView.removeFromParent();
            addPlayerAtIndex(ind);
        }
    }

    @Override
    public void onEndViewClick(String vid, int ind) {

    }

    /**
     * The share entity is filled from the model's share fields. Ids 10001 to 10004 each select one
     * share call, one tracking event and one suba; any other id logs the event with suba "1" and
     * shares nothing.
     */
    @Override
    public void onEndViewShareClick(int shareId, int ind) {
        CommonVideoHFJJModel bean = getModeByIndex(ind);
        if (bean != null) {
            ShareEntity shareEntity = new ShareEntity();
            shareEntity.setShare_weibo_url(bean.shareWeiboUrl);
            shareEntity.setShare_new_url(bean.shareNewUrl);
            shareEntity.setShare_url(bean.shareUrl);
            shareEntity.setShare_desc(bean.shareDesc);
            shareEntity.setShare_icon(bean.shareIcon);
            shareEntity.setShare_title(bean.shareTitle);
            shareEntity.setShare_type(bean.shareType + "");
            String rep = repString + "&block=" + "finish_interactive" + "&rseat=shareto" + "&act=3030" + "&cont=" + bean.matchId + "&hu=" +
                    IxsaTroReportParamUtils.getVIPStatus() + "&atype=6" + "&suba=";

            SNSManager.getInstance().init(context);

            String suba = "1";

            if (10001 == shareId) {
                //微博
                SNSManager.getInstance().share2Weibo(shareEntity);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "微博"));
                suba = "4";
            } else if (10002 == shareId) {
                //微信
                SNSManager.getInstance().share2Weixin(shareEntity, false);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "微信"));
                suba = "1";
            } else if (10003 == shareId) {
                //朋友圈
                SNSManager.getInstance().share2Weixin(shareEntity, true);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "朋友圈"));
                suba = "2";
            } else if (10004 == shareId) {
                //QQ
                SNSManager.getInstance().share2QQ(shareEntity);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "QQ"));
                suba = "3";
            }
            rep +=suba;
            RSDataPost.shared().addEvent(rep);
        }
    }


    /**
     * A view can have only one parent, so the end view is detached first. A video cell gets it on
     * top of the cell, while an ad cell first gets its cover back and then holds the end view
     * inside that cover. Rows whose view is not laid out get nothing.
     */
    public void addEndViewAtIndex(int index, String vid) {
        try {
            if (endView.getParent() != null) {
                endView.removeFromParent();
            }
            endView.setShareInfo(vid, index);
            if (index < myTable.mAdapter.dataList.size()) {
                View itemView = myTable.layoutManager.findViewByPosition(index);
                if (null != itemView && itemView instanceof CommonVideoHFJJListItem) {
                    setEndViewHeaderInfo(index, vid);
                    ((CommonVideoHFJJListItem) itemView).addView(endView);
                }
                else if (itemView instanceof  CommonDPSAdCell) {
                    resetImgCardState(playingItem);
                    setEndViewHeaderInfo(index, vid);
                    ((CommonDPSAdCell)itemView).imgCard.addView(endView);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ad rows show their subtitle and landing text with the ad flag set; every other row clears
     * both.
     */
    private void setEndViewHeaderInfo(int index, String vid){
        if (index < myTable.mAdapter.dataList.size()) {
            Object item = myTable.getItemModel(index);
            if (item instanceof TYDspAdModel) {
                TYDspAdModel dspAdModel = (TYDspAdModel)item;
                endView.setEndViewInfo(dspAdModel.resSubTitle, dspAdModel.landtext, true);
            } else {
                endView.setEndViewInfo("", "", false);
            }
        }
    }

    /**
     * Does nothing while FirstRootView.isAdPlaying is set, for an index out of range, or when the
     * laid-out view and its model do not match. A video cell gets a new type 0 player resumed from
     * the progress saved for its video id and logs a replay event. An ad cell gets a type 1 player
     * in its video root that plays the ad's URL.
     */
    public void addPlayerAtIndex(int index) {
        try {
            if (FirstRootView.isAdPlaying) {
                return;
            }
            if (index >= 0 && index < myTable.mAdapter.dataList.size()) {
                View itemView = myTable.layoutManager.findViewByPosition(index);
                Object obj = myTable.getItemModel(index);
                if (itemView instanceof CommonVideoHFJJListItem) {
                    if (obj instanceof CommonVideoHFJJModel) {
                        createPlayer(0);
                        playingItem = (CommonVideoHFJJListItem) itemView;
                        ((CommonVideoHFJJListItem) itemView).addPlayerView(mPlayer);
                        int curTime = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((CommonVideoHFJJModel) obj).videoId);

                        mPlayer.showPlayerWithVid(((CommonVideoHFJJModel) obj).videoId, ((CommonVideoHFJJModel) obj).qipuid, ((CommonVideoHFJJModel) obj).innerTitle, index, curTime);
                        String rep = repString + "&block=" + "finish_interactive" + "&rseat=" + "replay" + "&act=3030" + "&cont=" + ((CommonVideoHFJJModel) obj).matchId;
                        RSDataPost.shared().addEvent(rep);
                    }

                }
                else if (itemView instanceof CommonDPSAdCell) {
                    if (obj instanceof TYDspAdModel) {
                        createPlayer(1);
                        playingItem = (CommonDPSAdCell)itemView;
                        ((CommonDPSAdCell)playingItem).videoRoot.removeAllViews();
                        ((CommonDPSAdCell)playingItem).videoRoot.addView(mPlayer);
                        ((CommonDPSAdCell)playingItem).videoRoot.setVisibility(VISIBLE);
                        changePlayState(true);
                        mPlayer.onAuthSucc(((CommonDPSAdCell)itemView).mModel.videoUrl, "", "");
                        mPlayer.setCurInd(index);
                        setKeepScreenOn(true);
                        changePlayState(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null unless the row is laid out as a video cell with a video model, so rows scrolled
     * out of view give null and callers then do nothing.
     */
    public CommonVideoHFJJModel getModeByIndex(int ind) {
        try {
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                if (myTable.layoutManager.findViewByPosition(ind) instanceof CommonVideoHFJJListItem) {
                    Object obj = myTable.getItemModel(ind);
                    if (obj instanceof CommonVideoHFJJModel) {
                        return (CommonVideoHFJJModel) obj;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 网络切换
     *
     * @param type 网络类型
     */
    public void switchNetWork(int type) {
        // Forwarded only when a player exists and reports that it can take the change.
        if (mPlayer != null && mPlayer.canOpe()) mPlayer.onNetStateChange(type);
    }

    private int mType = 1;
    private String mMenuId = "";
    /**
     * Base query string that starts every event logged here; createPlayer also hands it to each
     * new player when it is not empty.
     */
    public String repString = "";

    public void setType(int type, String menuId) {
        mType = type;
        mMenuId = menuId;
    }

    public void setRepString(String repString) {
        this.repString = repString;
    }


    /**
     * True only for ind 1. While an ad cell plays that is enough; otherwise the mobile-network
     * auto-play setting must also be on.
     */
    @Override
    public boolean forcePlayFilter(int ind) {
        if (null != playingItem && playingItem instanceof CommonDPSAdCell) {
            return ind == 1 ? true : false;
        } else {
            return ind == 1 && VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay() ? true : false;
        }
    }

    @Override
    public void onMobileNetContinueClicked() {
        // Set once the user chooses to continue on mobile data, so later forcePlayFilter calls for
        // video rows can pass.
        VideoPlayConfigManager.getInstance().setMobileNetWorkAutoPlay(true);
    }

    /**
     * Rebuilds the shown list from logic's raw list without changing the raw list, so the filters
     * can be changed and applied again. A row is kept only when it is a highlight whose home or
     * guest team id equals selectedTeamId, whose round id equals selectedRoundId, and whose video
     * type matches the callback's current type unless that type is "all". Example: team "7", round
     * "2" and type "all" keep every round-2 highlight involving team 7. Ad rows never survive, and
     * an empty team id keeps nothing and shows the empty state.
     */
    public void filterAndNotifyDataSetChanged(String selectedTeamId, String selectedRoundId) {
        if (!CommonUtils.isListEmpty(logic.mRawList)) {
            ArrayList<Map<String, Object>> list = new ArrayList<>();
            Object obj;
            for (Map<String, Object> item : logic.mRawList) {
                obj = item.get("model");
                if (obj instanceof CommonVideoHFJJModel) {
                    CommonVideoHFJJModel model = (CommonVideoHFJJModel) obj;
                    if (!StringUtils.isEmpty(selectedTeamId)
                            && model.mMatchBaseInfo != null
                            && (TextUtils.equals(selectedTeamId, model.mMatchBaseInfo.getHomeTeamId())
                            || TextUtils.equals(selectedTeamId, model.mMatchBaseInfo.getGuestTeamId()))
                    ) {
                        if (TextUtils.equals(selectedRoundId, model.mMatchBaseInfo.getRoundId())
                                && (TextUtils.equals(mICommonVideoListCallback.getCurrentType(), "all")
                                || TextUtils.equals(mICommonVideoListCallback.getCurrentType(), model.mMatchBaseInfo.getVideoType()))) {
                            list.add(item);
                        }
                    }
                }
            }
            myTable.mAdapter.setData(list, true);
            if (CommonUtils.isListEmpty(list)) {
                stateView.showEmptyState();
            } else {
                stateView.dismiss();
            }
        }
    }

    /**
     * 重置页码
     */
    public void resetPageNum() {
        logic.resetPageNum();
    }

    public void setPageType(int type) {
        logic.setPageType(type);
    }


    /**
     * Checks only the model, not the laid-out view, so it also works for ad rows that are off
     * screen.
     */
    public TYDspAdModel getModeByIndexDsp(int ind) {
        try {
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                Object obj = myTable.getItemModel(ind);
                if (obj instanceof TYDspAdModel) {
                    return (TYDspAdModel) obj;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Places the ads that logic returns into the table on the UI thread. Each ad goes in at
     * position max(1, frame) as a row of type 90002; for example, frame 0 or 1 gives 1 and frame 4
     * gives 4. A placed ad is removed from lists and the loop index steps back, so the next entry
     * is not skipped. The first ad whose position is at or past the current row count stops the
     * loop, and it and all later entries stay in lists, which becomes logic.mAdLists for the next
     * load-more.
     */
    @Override
    public void onDspAdDone(ArrayList<Map<String, Object>> lists) {
        //回调切回主线程
        if (myTable == null) {
            return;
        }
        if (myTable != null && myTable.mAdapter == null)
            return;

        myTable.post(() -> {
            // There is nothing to place into an empty table or from an empty list.
            if (myTable.mAdapter.getItemCount() <= 0 || CommonUtils.isListEmpty(lists)) {
                return;
            }
            //计算第一个View和最后一个View的位置
            int firstInd = myTable.layoutManager.findFirstVisibleItemPosition();//第一个可见item的索引
            int endInd = myTable.layoutManager.findLastVisibleItemPosition();//最后一个可见item的索引

            int size = lists.size();
            boolean hasVisible = false;//是否包含可见区域
            for (int ind = 0; ind < size; ind++) {
                Object obj = lists.get(ind).get("model");
                if (obj instanceof TYDspAdModel) {
                    TYDspAdModel dspAd = (TYDspAdModel) obj;
                    dspAd.fromSource = String.valueOf(logic.menuId);
                    int insertInd = Math.max(1, dspAd.frame);
                    insertInd = (insertInd - 1) + 1;
                    Map<String, Object> map = new HashMap<>();
                    map.put("list_type", 90002);
                    map.put("model", dspAd);
                    map.put("not_reuse", "0");
                    if (insertInd >= myTable.mAdapter.dataList.size()) break;
                    myTable.mAdapter.dataList.add(insertInd, map);
                    lists.remove(ind);
                    size--;
                    ind--;
                    // Set when any inserted position falls between the first and last visible
                    // positions, so checkPlayer can pick up an ad that became visible.
                    if (!hasVisible) hasVisible = !(insertInd < firstInd || insertInd > endInd);
                    myTable.mAdapter.notifyItemInserted(insertInd);
                }
            }
            logic.mAdLists = lists;

            //刷新可见item
            if (hasVisible) checkPlayer();
        });
    }

    @Override
    public void onDspButtonClick(int index) {
        TYDspAdModel model = getModeByIndexDsp(index);
        if (model != null) {
            ToolUtils.dspJump(getContext(), model, "video", "dsp");
        }
    }


    /**
     * 释放播放器
     */
    public void releasePlayer() {
        // Progress is saved under the current video id before the player stops, and
        // addPlayerAtIndex reads it later to resume. playingItem is not cleared here; only its ad
        // cover is restored.
        if (mPlayer != null) {
            VideoPlayConfigManager.getInstance().putContinuePlayProgress(mPlayer.getCurVid(), mPlayer.getCurPosi(), mPlayer.getTotalLen());
            mPlayer.setKeepScreenOn(false);
            mPlayer.stop(true);

            mPlayer.destroyVdieo();
            mPlayer = null;
        }
        resetImgCardState(playingItem);
        Logcat.e("VideoHomeFragment", "CommonVideo: releasePlayer: " + hashCode());
    }

    /**
     * 创建播放器
     */
    public void createPlayer(int type) {
        //深色模式下 默认页签不生成播放器
        if (BlackModeUtil.isOpenBlackMode() && mIsDefaultCurrentTab) {
            // In dark mode on the default tab no player is made, and returning before
            // releasePlayer leaves mPlayer as it was.
            return;
        }
        releasePlayer();
        try {
            // Callers pass type 0 for highlight rows and type 1 for ad rows.
            mPlayer = new TYIQYListPlayer(getContext(), type);
            mPlayer.setKeepScreenOn(true);
            mPlayer.setCanContinuousPlay(true);//记录位置
            View timeLab = mPlayer.getTimeLabelLayer();
            if (null != timeLab) {
                timeLab.setVisibility(VISIBLE);
                timeLab.setBackgroundResource(R.drawable.shape_hfjj_player_time_lab_layer);
            }
            mPlayer.apListener = this;
            mPlayer.mExtraListener = this;
            if (!TextUtils.isEmpty(repString)) {
                mPlayer.repString = repString;
            }
            String uId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            mPlayer.setUserId(uId);
            String uuId = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
            mPlayer.setUuId(uuId);
            mPlayer.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 422)));
            mPlayer.setScoreCutMax(report_sorce_time);
            mPlayer.setPivotX(0.5f);
            mPlayer.setPivotY(0.5f);

            // On foldable and large screens, the width ratio uses a denominator 45 design units
            // smaller, so the player is scaled wider.
            int transitionDistance = 0;
            if (RSScreenUtils.isFoldableScreen) {
                transitionDistance = RSScreenUtils.SCREEN_VALUE(45);
            } else if (RSScreenUtils.isLargeScreen) {
                transitionDistance = RSScreenUtils.SCREEN_VALUE(45);
            }

            mPlayer.onSetMainMute(getCurMuteState());

            // Scales the 750 by 422 player into the 706 by 398 slot the end view also uses. With
            // no transition distance that is 706/750, about 0.94, across and 398/422, also about
            // 0.94, down.
            mPlayer.setScaleX(RSScreenUtils.SCREEN_VALUE(706) / (float) (RSScreenUtils.SCREEN_VALUE(750) - transitionDistance));
            mPlayer.setScaleY(RSScreenUtils.SCREEN_VALUE(398) / (float) RSScreenUtils.SCREEN_VALUE(422));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logcat.e("VideoHomeFragment", "CommonVideo: createPlayer: " + hashCode());
    }

    @Override
    public void onProgressChanged(int total, int posi) {
    }


    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        // "notify_update_comment_count" carries a content id; only when the last clicked row's
        // model has that id is its comment count raised by one, "12" becoming "13", and the whole
        // list redrawn. "dsp_fk" removes the ad at the event's position, but only while
        // MainActivity reports the home video page as shown.
        switch (messageEvent.getmTag()) {
            case "notify_update_comment_count":
                String responseBean = (String) (messageEvent.getObj());
                if (myTable.mAdapter == null || myTable.mAdapter.dataList == null || myTable.mAdapter.dataList.isEmpty()) {
                    return;
                }
                if (mClickPosition != -1) {
                    Object obj = myTable.getItemModel(mClickPosition);
                    if (obj instanceof CommonVideoHFJJModel) {
                        RetDataBean retDataBean = ((CommonVideoHFJJModel) obj).mItemRetDataBean;
                        // Assumes retDataBean and its common base info are non-null for any
                        // highlight model.
                        if (TextUtils.equals(retDataBean.getCommonBaseInfo().getValue(), responseBean)) { //只有当前项更新评论数
                            OtherInfoBean otherInfo = retDataBean.getOtherInfo();
                            if (otherInfo != null) {
                                String comment = otherInfo.getCommentNum();
                                if (!TextUtils.isEmpty(comment)) {
                                    //+1
                                    comment = String.valueOf(Integer.parseInt(comment) + 1);
                                    otherInfo.setCommentNum(comment);
                                    myTable.mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
                break;
            case "dsp_fk":
                if (((MainActivity) Utils.scanForActivity(getContext())).isHomeVideoShow()) {
                    int index = messageEvent.getmPosition();
                    removeDspAdView(index);
                }
                break;
        }
    }

    /**
     * The row is removed only when the laid-out view at index is an ad cell. If that cell holds
     * the player, the player is released first so it does not stay attached to a removed row.
     */
    public void removeDspAdView(int index) {
        try {
            View viewAt = myTable.layoutManager.findViewByPosition(index);
            if (viewAt instanceof CommonDPSAdCell) {
                if (viewAt == playingItem && mPlayer != null) {
                    releasePlayer();
                }
                if (!CommonUtils.isListEmpty(myTable.mAdapter.dataList) && index <= myTable.mAdapter.dataList.size()) {
                    myTable.mAdapter.dataList.remove(index);
                    myTable.mAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
