/*
 * Shows the home recommendation feed as a refreshable list of banner, article, video, ad and live
 * cells, and plays at most one video inline at a time. TYRecommendLogic loads the data and calls
 * back through onGetDataDone, onDataLoadDone and onAdDone, which fill the RefTableView adapter.
 * Scroll ends, page entry and finished loads lead to checkPlayer, which attaches a single
 * TYFeedPlayer to the first playable cell inside the autoplay band. mPlayer and playingItem are
 * set together when a player is attached and cleared together in releasePlayer, so createPlayer
 * must run before playingItem is assigned. When a video finishes, an end overlay on that cell
 * offers replay, share and a jump to the detail page.
 */
package com.ixsatro.mobile.video.FirstModule.Recommend;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefHeaderRoot;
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
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.video.FirstModule.Follow.component.TYNoContentNode;
import com.ixsatro.mobile.video.FirstModule.RSUtils;
import com.ixsatro.mobile.video.FirstModule.Recommend.component.TYLiveCell;
import com.ixsatro.mobile.video.FirstModule.Recommend.component.TYRecBannerCell;
import com.ixsatro.mobile.video.FirstModule.Recommend.component.TYRecCell;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecLiveModel;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecModel;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.HFJJListModule.HFJJListFooter;
import com.ixsatro.mobile.video.HFJJListModule.HFJJListHeader;
import com.ixsatro.mobile.video.HFJJListModule.HFJJListItem;
import com.ixsatro.mobile.video.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.video.HFJJListModule.HFJJNewsListItem;
import com.ixsatro.mobile.video.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.listener.FooterLoadingMoreListener;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.share.ShareResultApi;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the listener for nearly every part it builds: the table's refresh, scroll and click
 * events, the footer, the loading state view, the end overlay, the player, the logic delegate, the
 * ad callback and the notification center.
 */
public class TYRecommendTap extends RSBaseVPItem implements RefTableView.RefereshEventListener, RefTableView.RefScrollStateListener, RefTableBaseItem.OnTableItemClickListener, HFJJLoadingStateView.OnRetryClickListener, TYFMInterfaces.OnGetPageDataInterface, RSNotificationCenter.RSNotificationListener, HFJJPlayerEndView.OnEndViewEventListener, RSAdCallBack, TYFeedPlayer.OnFeedPlayerEventListener, FooterLoadingMoreListener, TYFeedPlayer.OnFeedPlayerExtraListener {
    private String TAG = "TYRecommendTap";
    private RefTableView myTable = null;
    private TYRecommendLogic logic = null;
    private TYFeedPlayer mPlayer = null;
    private HFJJPlayerEndView endView = null;
    private HFJJLoadingStateView stateView = null;
    /**
     * Index of the cell where the last finished video put the end overlay, or -1 before any
     * finish; checkRemoveEndView compares a newly started index against it.
     */
    private int lastAutoPlayInd = -1;
    public boolean isInPage = false;
    /**
     * Cell that currently hosts mPlayer; it is non-null only while a player is attached, and
     * releasePlayer uses it to restore the cell's cover before clearing it.
     */
    private RefTableBaseItem playingItem = null;
    private TYNoContentNode noDataNode = null;
    /**
     * True from the start of a pull or forced refresh until onDataLoadDone handles the refreshed
     * data; while it is set, onScrollEnd does not start autoplay.
     */
    private boolean isRefreshing = false;
    /**
     * Index of the cell the end overlay was last attached to; checkSharePosition compares against
     * it after a share click.
     */
    private int mSharePosition = -1;
    /**
     * Set after a share button on the end overlay is pressed; it keeps the overlay in place when
     * the page is left and is used up by the next checkSharePosition call.
     */
    private boolean isClickShare;

    public TYRecommendTap(Context context) {
        super(context);
        init(context);
        // Subscribes to item-removal notifications under this name; onDetachedFromWindow removes
        // the same subscription.
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.video.FirstModule.Recommend", this);
        // Snapshot of the signed-in user id, so onViewMoveIn can tell whether the account changed
        // while the tab was away.
        oldUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
    }


    public void init(Context context) {
        setBackgroundColor(Color.parseColor("#EDEFEF"));
        // The logic object does the fetching; setting this tab as both its ad callback and its
        // delegate is how loaded data gets back into the table.
        logic = new TYRecommendLogic(context);
        logic.mRSAdCallBack = this;
        logic.mDelegate = this;
        myTable = new RefTableView(context);
        myTable.setLayoutParams(RSEngine.getParentSize());
        myTable.setCacheLastData(true);
        // Pairs each list_type code with a cell class name; the data maps carry list_type, and
        // later code looks for 99904, the code paired here with the banner cell.
        myTable.registedItemClass(99904, "com.ixsatro.mobile.video.FirstModule.Recommend.component.TYRecBannerCell");
        myTable.registedItemClass(99901, "com.ixsatro.mobile.video.FirstModule.Recommend.component.TYRecArtCell");
        myTable.registedItemClass(99902, "com.ixsatro.mobile.video.FirstModule.Recommend.component.TYRecCell");
        myTable.registedItemClass(99903, "com.ixsatro.mobile.video.FirstModule.Recommend.component.TYRecADCell");
        myTable.registedItemClass(99905, "com.ixsatro.mobile.video.FirstModule.Recommend.component.TYLiveCell");
        addView(myTable);
        myTable.mAdapter.minCount = 7;
        myTable.scrollStateListener = this;
        myTable.addRefereshEventListener(this);
        myTable.addOnTableItemClickListener(this);
        HFJJListHeader headerView = new HFJJListHeader(context);
        myTable.addHeaderView(headerView);
        HFJJListFooter footer = new HFJJListFooter(context);
        // The footer calls loadingMore on this tab, which shows the footer's loading state and
        // asks the logic for the next page.
        footer.mListener = this;
        footer.isMainPage = true;
        myTable.addFooterView(footer, true);
        myTable.requestDisallowInterceptTouchEvent(false);
        noDataNode = new TYNoContentNode(context);
        noDataNode.setLayoutParams(RSEngine.getFrame(0, -100, 750, 50, true));
        addView(noDataNode);
        // The state view fills the whole tab and is added after the table so it covers it; it
        // stays in the loading state until onGetDataDone dismisses it or swaps it for an empty or
        // error state.
        stateView = new HFJJLoadingStateView(context);
        stateView.setLayoutParams(RSEngine.getParentSize());
        stateView.mListener = this;
        addView(stateView);
        stateView.showLoadingState();
        // The end overlay is built once and never added here; addEndViewAtIndex moves it onto the
        // cover of whichever cell just finished playing.
        endView = new HFJJPlayerEndView(context);
        endView.setBackgroundColor(Color.parseColor("#80000000"));
        endView.mListener = this;
        setBackGround();
    }

    public void setBackGround() {
        if (myTable != null && myTable.mAdapter != null) {
            // Gives the pull-to-refresh header a white background over the grey page color.
            myTable.mAdapter.getHeaderView().setBackgroundColor(Color.WHITE);
        }
    }


    @Override
    public void onDestroy() {
        //释放资源
        playingItem = null;
        releasePlayer();
        myTable.onDestroy();
        logic.endLogic();
        stateView.destroy();
        endView.destroy();
    }

    /**
     * 清空当前列表
     */
    public void clearList() {
        // Detaches the overlay and stops playback before the data is wiped, so nothing stays bound
        // to rows that are about to vanish.
        endView.removeFromParent();
        releasePlayer();
        logic.clearData();
        myTable.setData(null, true);
    }

    @Override
    public void onSetConfig(Object data) {
        try {
            // Only a JSONObject is taken as channel info for the logic; any other type, or an
            // exception from the logic, is ignored.
            if (data != null && data instanceof JSONObject) {
                JSONObject _ext = (JSONObject) data;
                logic.setChannelInfo(_ext);
            }
        } catch (Exception e) {
        }
    }

    private String oldUserId;

    /**
     * 在页面切回首页显示时需要检查一下用户是否切换，是的话需要刷新列表
     */
    public boolean checkUUidInvalidate(String newUserId) {
        // Two empty ids count as the same user, so null and "" never trigger a refresh; any other
        // difference does, e.g. "" then "u1", or "u1" then "u2".
        if (TextUtils.isEmpty(oldUserId) && TextUtils.isEmpty(newUserId)) {
            return false;
        }
        return !TextUtils.equals(newUserId, oldUserId);
    }

    @Override
    public void onViewMoveIn() {
        Logcat.d(TAG, "onViewMoveIn");
        logic.mIsFirst = 1;
        String newUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        boolean isUserIdInvalidate = checkUUidInvalidate(newUserId);
        // The cast assumes the hosting activity is a MainActivity; the refresh and autoplay below
        // run only while its home page is showing.
        MainActivity mainActivity = (MainActivity) Utils.scanForActivity(getContext());
        if (mainActivity.isHomeShow()) {
            if (isUserIdInvalidate) {
                // After an account change the list is scrolled to the top and fully reloaded
                // instead of reusing the old data.
                doubleRefresh();
            } else {
                // startLogic reports whether it began a new fetch; when it did not, the current
                // list stays and only the banner and autoplay are resumed here.
                boolean isSuccess = logic.startLogic();
                if (!isSuccess) {
                    //没有重新拉取数据时，恢复广告banner条的播放并检查是否需要播放视频
                    setBannerState(false);
                    checkPlayer();
                }
            }
        }
    }

    @Override
    public void onViewMoveOut() {
        isInPage = false;
        //移出页面时暂停广告banner条的播放
        setBannerState(true);
        releasePlayer();
        removeEndView();
        // Takes a new user id snapshot on leaving, which the next onViewMoveIn compares against.
        oldUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
    }

    public void removeEndView() {
        // After a share click the overlay is kept, so it is still on the cell when the user comes
        // back from the share screen.
        if (isClickShare) {
        } else {
            endView.removeFromParent();
        }
    }

    /**
     * 监听列表滚动至如果当前没在刷新，就检查是否需要播放
     */
    @Override
    public void onScrollEnd() {
        Log.i("================", "onScrollEnd: 1");
        // Autoplay is not started during a refresh; onGetDataDone posts onScrollEnd again once
        // data arrives.
        if (isRefreshing) {//如果当前在刷新，不能立即播放，需要等刷新结束的时候判断当前是否有视频是需要播放的
        } else {
            Log.i("================", "onScrollEnd: 2");
            checkPlayer();
        }

    }

    @Override
    public void onDataLoadDone() {
        // Runs only after refresh loads, not after load-more pages.
        if (logic.isRef) {
            // When cached data was shown first, a forced refresh follows at once to fetch fresh
            // data, and isRefreshing stays set until that second load ends.
            if (logic.isShowCache) {
                logic.isShowCache = false;
                onForceRefresh();
            } else {
                //拉取广告数据
                logic.getAQIADData();

                // moreCount is the number of new items the logic reports; e.g. 5 gives a notice of
                // 5 new items, and 0 gives the no-updates notice.
                if (logic.moreCount > 0) {
                    if (SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC)) {
                        noDataNode.showNodeWithText("爱奇艺体育为您更新" + logic.moreCount + "条新内容");
                    } else {
                        noDataNode.showNodeWithText("已更新" + logic.moreCount + "条新内容");
                    }
                } else {
                    noDataNode.showNodeWithText("暂无内容更新，请稍后再看");
                }

                isRefreshing = false;
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        //检查当前播放的视频是否已经出屏幕，出屏幕的话立即释放播放器
        try {
            // A downward scroll of more than 10 px dismisses the update notice.
            if (dy > 10) {
                if (noDataNode.isShowing) {
                    noDataNode.dismissNode();
                }
            }
            // Releases the player when its cell leaves the band from SCREEN_VALUE(-211) up to the
            // view height minus SCREEN_VALUE(211); e.g. if SCREEN_VALUE(211) came to 300 px on a
            // 1500 px view, a cell top at 1250 px releases it.
            if (playingItem != null) {
                int top = playingItem.getTop();
                if (top < RSScreenUtils.SCREEN_VALUE(-211)) {
                    releasePlayer();
                } else {
                    if (top > getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(211)) {
                        releasePlayer();
                    }
                }
            }
        } catch (Exception e) {
            //如果有异常直接release掉，不想脏数据带到下次滚动
            releasePlayer();
        }

    }

    /**
     * 强制刷新：释放播放器后显示刷新动画，动画结束后刷新数据
     */
    public void onForceRefresh() {
        // Stops playback and blocks autoplay before the header animation; the data reload starts
        // only when the animation reports that it is done.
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

    @Override
    public void onReferesh() {
        Logcat.d("TYRecommendTap", "刷新onReferesh");
        // Pull-to-refresh follows the same steps as a forced refresh: release the player, set
        // isRefreshing, then reload.
        releasePlayer();
        isRefreshing = true;
        logic.onRTReferesh();
    }

    @Override
    public void onLoadMore() {
        logic.onRTLoadMore();
    }

    @Override
    public void onTableItemClick(Object ext) {
        try {
            if (ext != null && ext instanceof JSONObject) {
                JSONObject _ext = (JSONObject) ext;
                // The cell puts an action name and its adapter index into the click payload; a
                // missing or malformed field ends up in the catch below, which does nothing.
                String action = RSEngine.getString(_ext, "action");
                int ind = RSEngine.getInt(_ext, "ind");
                // A cover tap starts playback only for a TYRecModel; the play button goes straight
                // to addPlayerAtIndex, which does its own type checks.
                if (action.equals("bg")) {//点击图片
                    TYRecModel model = getModeByIndex(ind);
                    if (model != null) {
                        addPlayerAtIndex(ind);
                    }
                } else if (action.equals("play")) {//点击播放按钮
                    addPlayerAtIndex(ind);
                } else if (action.equals("itemclick")) {//点击item
                    TYRecModel model = getModeByIndex(ind);
                    String urlStr = model.jumpUri;
                    // Adds the seek position so the detail page can continue from where the inline
                    // player is; with no player it seeks to 0, e.g. a player at 42000 adds
                    // "&seek=42000".
                    urlStr += (mPlayer == null ? "&seek=0" : "&seek=" + mPlayer.getCurPosi());
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(urlStr, "home", "feed"));
                    RSDataPost.shared().addEvent(model.clickDataPostString);
                } else if (action.equals("liveitem")) {
                    TYBaseModel common = getCommonModeByIndex(ind);
                    TYRecLiveModel model = null;
                    if (common != null && common instanceof TYRecLiveModel) {
                        model = (TYRecLiveModel) common;
                    }
                    // The click is reported before the status check, so it is sent even when only
                    // a toast follows.
                    String liveString = "&page=home&block=feed&rseat=deversion&act=3030&cont=" + model.contId;
                    RSDataPost.shared().addEvent(liveString);
                    // Status "3" shows a postponed toast, status "0" jumps only when isCanBuy is
                    // "1" and otherwise shows a not-started toast, and any other status jumps to
                    // the live page.
                    if (model.status.equals("3")) {
                        ToastUtil.showShortToast("比赛延期");
                    } else if (model.status.equals("0")) {
                        if (model.isCanBuy.equals("1")) {
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(model.jumpUri, null, null));
                        } else {
                            ToastUtil.showShortToast("比赛未开始");
                        }
                    } else {
                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(model.jumpUri, null, null));
                    }
                }
            }
        } catch (Exception e) {
            //无效数据，没有任何操作
        }
    }

    /**
     * 根据index执行添加视频操作
     */
    public void addPlayerAtIndex(int index) {
        try {
            // The index must fall inside the adapter's data, and findViewByPosition returns null
            // for rows that are not laid out, so off-screen rows are ignored.
            if (index >= 0 && index < myTable.mAdapter.dataList.size()) {
                View cell = myTable.layoutManager.findViewByPosition(index);
                Object object = myTable.getItemModel(index);
                if (cell != null && cell instanceof TYRecCell) {
                    if (object != null && object instanceof TYRecModel) {//添加新的视频
                        // createPlayer releases any earlier player, which also clears playingItem,
                        // so playingItem has to be assigned after this call.
                        createPlayer();
                        playingItem = (TYRecCell) cell;
                        ((TYRecCell) playingItem).videoRoot.removeAllViews();
                        ((TYRecCell) playingItem).videoRoot.addView(mPlayer);
                        //显示播放器
                        ((TYRecCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
                        // Resumes from the progress releasePlayer saved for this content id, so a
                        // video stopped part-way continues instead of starting over.
                        int continuePlayProgress = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((TYRecModel) object).contId);
                        mPlayer.showPlayerWithVid(((TYRecModel) object).contId, SSPreference.getInstance().getIqiUid(), ((TYRecModel) object).title, index, continuePlayProgress);
                        setKeepScreenOn(true);
                        //上报重播事件
                        String replayString = "&page=home&block=finish_interactive&rseat=replay&act=3030&cont=" + ((TYRecModel) object).contId;
                        // A replay event is reported on every start through this path for a
                        // recommendation cell, whether it came from a tap or from the overlay's
                        // replay button.
                        RSDataPost.shared().addEvent(replayString);
                        //顺便检查一下删除end view这种操作
                        checkRemoveEndView(index);
                    }
                } else if (cell != null && cell instanceof TYLiveCell) {
                    if (object != null && object instanceof TYRecLiveModel) {//添加新的视频
                        createPlayer();
                        playingItem = (TYLiveCell) cell;
                        ((TYLiveCell) playingItem).videoRoot.removeAllViews();
                        ((TYLiveCell) playingItem).videoRoot.addView(mPlayer);
                        //显示播放器
                        ((TYLiveCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
                        // Live cells follow the same sequence as recommendation cells, but no
                        // replay event is reported for them.
                        int continuePlayProgress = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((TYRecLiveModel) object).contId);
                        mPlayer.showPlayerWithVid(((TYRecLiveModel) object).contId, SSPreference.getInstance().getIqiUid(), ((TYRecLiveModel) object).title, index, continuePlayProgress);
                        setKeepScreenOn(true);
                        //顺便检查一下删除end view这种操作
                        checkRemoveEndView(index);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRetryClicked() {
        // Puts the state view back into loading and starts the logic again after a failed load.
        stateView.showLoadingState();
        logic.startLogic();
    }

    /**
     * 设置广告banner的状态
     */
    public void setBannerState(boolean isPause) {
        //检查下当前是否在最顶部，是的话需要切换广告banner条的播放状态
        try {
            // Only looks at position 1, where onGetDataDone and onAdDone also expect the banner
            // entry, and only while the first fully visible position is 0 or 1, i.e. near the top
            // of the list.
            int ind = myTable.layoutManager.findFirstCompletelyVisibleItemPosition();
            if (ind <= 1) {
                Object object = myTable.layoutManager.findViewByPosition(1);
                if (object != null && object instanceof TYRecBannerCell) {
                    TYRecBannerCell cell = (TYRecBannerCell) object;
                    if (isPause) {
                        cell.pauseBanner();
                    } else {
                        cell.resumeBanner();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public boolean checkSharePosition(int index) {
        // The share flag is used once: it is cleared on the first check whatever the index, and
        // returns true only when that index is the shared one; e.g. sharing at 3 and then checking
        // 3 returns true, while checking 5 first returns false and 3 is no longer protected.
        if (isClickShare) {
            isClickShare = false;
            if (mSharePosition == index) {
                return true;
            }
        }

        return false;
    }

    /**
     * 在播放结束或者发生错误需要重置UI回到未播放形式
     */
    private void resetImgCardState(View cell) {
        // The caller passes playingItem, which is always a table cell, so the cast holds; the
        // cover is shown again with its loading animation off and the video area hidden.
        if (cell != null) {
            RefTableBaseItem baseItem = (RefTableBaseItem) cell;
            if (baseItem instanceof TYRecCell) {
                ((TYRecCell) baseItem).imgCard.setVisibility(View.VISIBLE);
                ((TYRecCell) baseItem).imgCard.startLoadingState(false);
                ((TYRecCell) baseItem).videoRoot.setVisibility(View.GONE);
            } else if (baseItem instanceof TYLiveCell) {
                ((TYLiveCell) baseItem).imgCard.setVisibility(View.VISIBLE);
                ((TYLiveCell) baseItem).imgCard.startLoadingState(false);
                ((TYLiveCell) baseItem).videoRoot.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 将当前的视频加载状态同步到封面区域进行加载动画的显示
     */
    public void changePlayState(boolean isStart) {
        // True puts the cover back over the player with a loading animation while the video
        // buffers; false removes the cover to reveal the playing video.
        if (isStart) {
            if (playingItem instanceof TYRecCell) {
                ((TYRecCell) playingItem).imgCard.startLoadingState(true);
                ((TYRecCell) playingItem).imgCard.setVisibility(View.VISIBLE);
            } else if (playingItem instanceof TYLiveCell) {
                ((TYLiveCell) playingItem).imgCard.startLoadingState(true);
                ((TYLiveCell) playingItem).imgCard.setVisibility(View.VISIBLE);
            }

        } else {
            if (playingItem instanceof TYRecCell) {
                ((TYRecCell) playingItem).imgCard.startLoadingState(false);
                ((TYRecCell) playingItem).imgCard.setVisibility(View.GONE);
            } else if (playingItem instanceof TYLiveCell) {
                ((TYLiveCell) playingItem).imgCard.startLoadingState(false);
                ((TYLiveCell) playingItem).imgCard.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 检查当前是否需要播放内容
     */
    public void checkPlayer() {
        // While the channel is showing its super ad, neither exposure reporting nor autoplay runs.
        if (logic != null && FirstMenuConfig.shared().isShowSuperAd(logic.channelId)) {
            return;
        }

        // The visible range is taken before the checks below, so impressions are reported even
        // when autoplay is off or the network type blocks it.
        int st = myTable.layoutManager.findFirstVisibleItemPosition();
        int et = myTable.layoutManager.findLastVisibleItemPosition();
        try {
            uploadList(st, et);
            Logcat.i("========", "checkPlayer 1");
            if (!SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY)) {
                //是否打开自动播放
                return;
            }
            //检查当前网络类型
            int nnet = RSNetUtils.getNetConnectType(this.getContext());
            // Autoplay goes on only when getNetConnectType returns 2; every other connection type
            // returns here.
            if (nnet != 2) {
                return;
            }
            //检查当前是否有需要播放的内容
            for (int i = st; i <= et; i++) {
                View item = myTable.layoutManager.findViewByPosition(i);
                if (item != null && (item instanceof TYRecCell || item instanceof TYLiveCell)) {

                    Logcat.i("========", "checkPlayer 4");
                    RefTableBaseItem _item = (RefTableBaseItem) item;

                    // A cell qualifies only when it is a recommendation or live cell whose bound
                    // model exists and has canPlay set.
                    if ((_item instanceof TYRecCell && ((TYRecCell) _item).mModel != null && ((TYRecCell) _item).mModel.canPlay) || (_item instanceof TYLiveCell && ((TYLiveCell) _item).mModel != null && ((TYLiveCell) _item).mModel.canPlay)) {//可以播放的数据
                        float top = _item.getTop();
                        // The autoplay band is narrower than the release band in onScrolled, so a
                        // video is not started at a spot where scrolling would release it right
                        // away; e.g. if SCREEN_VALUE(422) came to 600 px on a 1500 px view, tops
                        // between just above 0 and 900 px qualify.
                        if (top > RSScreenUtils.SCREEN_VALUE(-22) && top < getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(422)) {//在可自动播放的区域内
                            //添加视频
                            if (checkSharePosition(i)) return;
                            // The first qualifying cell already holds the player, so playback goes
                            // on untouched.
                            if (playingItem == _item) {//没有改变就不需要改变player了
                                break;
                            }
                            //添加新的视频
                            createPlayer();
                            playingItem = _item;
                            if (_item instanceof TYRecCell) {
                                ((TYRecCell) _item).videoRoot.removeAllViews();
                                ((TYRecCell) playingItem).videoRoot.addView(mPlayer);
                                //显示播放器
                                ((TYRecCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
                            } else if (_item instanceof TYLiveCell) {
                                ((TYLiveCell) _item).videoRoot.removeAllViews();
                                ((TYLiveCell) playingItem).videoRoot.addView(mPlayer);
                                //显示播放器
                                ((TYLiveCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
                            }
                            if (_item instanceof TYRecCell) {
                                int continuePlayProgress = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((TYRecCell) _item).mModel.contId);
                                mPlayer.showPlayerWithVid(((TYRecCell) _item).mModel.contId, SSPreference.getInstance().getIqiUid(), ((TYRecCell) _item).mModel.title, i, continuePlayProgress);
                            } else if (_item instanceof TYLiveCell) {
                                int continuePlayProgress = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((TYLiveCell) _item).mModel.contId);
                                mPlayer.showPlayerWithVid(((TYLiveCell) _item).mModel.contId, SSPreference.getInstance().getIqiUid(), ((TYLiveCell) _item).mModel.title, i, continuePlayProgress);
                            }
                            setKeepScreenOn(true);
                            //检查一下删除end view这种操作
                            checkRemoveEndView(i);
                            // Only the first qualifying cell from the top plays; the rest of the
                            // range is skipped.
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报曝光量
     */
    private void uploadList(int st, int et) {
        // While MainActivity.permissionFlag is set, no impressions are reported.
        if (MainActivity.permissionFlag) {
            return;
        }

        JSONArray array = new JSONArray();
        // Only recommendation models add their exposure string, so live, ad, article and banner
        // rows are never reported here; an empty array sends nothing.
        for (int i = st; i <= et; i++) {
            Object object = myTable.getItemModel(i);
            if (object != null && object instanceof TYRecModel) {
                String string = ((TYRecModel) object).showDataPostString;
                array.put(string);
            }
        }
        Logcat.d(TAG, "推荐=" + array);
        if (array.length() > 0) RSDataPost.shared().addEventMulti(array);
    }

    public void resetAdapterState(ArrayList datalist) {
        // An unfinished load-more is ended: the header's loading state is closed and the table's
        // loading flag cleared.
        if (myTable.loadingBlock) {//如果当前是加载更多，就要取消
            try {
                //如果把头部被锁住了就恢复一下，将它当成刷新状态取消掉
                RefHeaderRoot refHeader = myTable.mAdapter.getHeaderView();
                if (refHeader != null) {
                    refHeader.onLoadinDone();
                }
            } catch (Exception e) {
            }
        }
        myTable.loadingBlock = false;
        try {
            // isLoadEnd is set by name through reflection; if the table has no such field, the
            // exception is swallowed and nothing changes.
            Field field = myTable.getClass().getDeclaredField("isLoadEnd");
            field.setAccessible(true);
            field.set(myTable, true);
        } catch (Exception e) {
        }

    }

    @Override
    public void onGetDataDone(ArrayList<Map<String, Object>> datalist, boolean isRef) {
        // A null list means the load failed: an empty or no-network state shows only when the
        // table has no rows, otherwise the current rows stay.
        stateView.dismiss();
        if (datalist == null) {
            if (myTable.mAdapter.dataList.size() == 0) {
                if (RSNetUtils.isNetworkConnected(getContext())) {
                    stateView.showEmptyState();
                } else {
                    stateView.showErrorState();
                    ToastUtil.showToast(getContext().getString(R.string.common_no_net));
                }
            }
            myTable.setData(null, isRef);
        } else {
            // A refresh that returns a single entry is merged into the current list instead of
            // replacing it, which keeps existing rows when only the banner data came back.
            if (isRef && datalist.size() == 1) {
                if (myTable.mAdapter != null
                        && myTable.mAdapter.dataList != null
                        && myTable.mAdapter.dataList.size() > 0) {
                    ArrayList<Map<String, Object>> mDatalist = myTable.mAdapter.dataList;
                    boolean isContains = false;
                    for (Map<String, Object> map : mDatalist) {
                        // Both sides are compared as strings, so a list_type stored as the number
                        // 99904 or as "99904" matches either way.
                        if (map.containsKey("list_type") && TextUtils.equals(String.valueOf(map.get("list_type")),
                                String.valueOf(99904))) {
                            Map<String, Object> _map = datalist.get(0);
                            if (_map.containsKey("list_type") && TextUtils.equals(String.valueOf(_map.get("list_type")),
                                    String.valueOf(99904))) {
                                // An existing banner entry gets the new banner model in place, so
                                // the row keeps its position.
                                map.put("model", _map.get("model"));
                                isContains = true;
                                break;
                            }
                        }
                    }
                    if (!isContains) {
                        // With no matching banner, the new entry is inserted at index 1; this also
                        // happens when the single entry is not a banner at all.
                        mDatalist.add(1, datalist.get(0));
                    }
                    resetAdapterState(datalist);
                    myTable.mAdapter.notifyDataSetChanged();

                } else {
                    myTable.setData(datalist, isRef);
                    Logcat.d("TYRecommendTap", "是1datalist.size" + datalist.size());
                }
            } else {
                Logcat.d("TYRecommendTap", "不是1datalist.size" + datalist.size());
                myTable.setData(datalist, isRef);
            }
        }
        //清空当前的cache数据
        logic.dataList.clear();
        if (myTable != null) {
            // Posted so the autoplay check runs after the table has laid out the new rows;
            // isRefreshing still decides whether it may start a video.
            myTable.post(this::onScrollEnd);
        }
    }

    @Override
    public void onGetDataNoNet(boolean isRef) {
        // With no rows yet a full-screen network error is shown; with rows, the list stays and
        // only a toast is shown.
        if (myTable.mAdapter.dataList.size() == 0) {
            stateView.showNetErrorState();
        } else {
            myTable.setData(null, isRef);
            ToastUtil.showToast(getContext().getString(R.string.common_no_net));
        }
    }

    /**
     * 释放播放器及把界面状态重置为未播放状态
     */
    public void releasePlayer() {
        if (mPlayer != null) {
            // Saves the current position and total length under the content id before stopping,
            // and addPlayerAtIndex or checkPlayer later read it back.
            VideoPlayConfigManager.getInstance().putContinuePlayProgress(mPlayer.getCurVid(), mPlayer.getCurPosi(), mPlayer.totLen);
            mPlayer.stop(true);
            mPlayer.destroyVdieo();
            // The cover must be restored while playingItem still points at the cell, which is why
            // that field is cleared last; when mPlayer is null nothing here runs.
            resetImgCardState(playingItem);
            mPlayer = null;
            setKeepScreenOn(false);
            playingItem = null;
        }
    }

    /**
     * 检查是否需要删除end view
     */
    private void checkRemoveEndView(int index) {
        // The overlay is removed only when it was left by the last finished video at this same
        // index; an overlay on another cell stays.
        if (endView != null && playingItem != null && lastAutoPlayInd == index) {
            endView.removeFromParent();
        }
    }

    /**
     * 创建一个播放器
     */
    public void createPlayer() {
        releasePlayer();
        // Each start builds a new player, since releasePlayer destroys the old one.
        mPlayer = new TYFeedPlayer(getContext());
        mPlayer.repString = "&s2=&s3=&page=home&s4=rec";
        mPlayer.setCanContinuousPlay(true);
        mPlayer.apListener = this;
        mPlayer.mExtraListener = this;
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String uuId = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
        mPlayer.setUserId(userId);
        mPlayer.setUuId(uuId);
        mPlayer.setLayoutParams(RSEngine.getParentSize());
        // The player stays hidden until onAuthSucc makes it visible, so the cover shows until
        // then.
        mPlayer.setVisibility(View.GONE);
        mPlayer.authToken = SSApp.getInstance().getUserAuthToken();
    }

    /**
     * 根据Index获取数据Model
     */
    public TYRecModel getModeByIndex(int ind) {
        // Returns null for live, ad or any other model type, so callers that need a TYRecModel
        // must check the result.
        TYBaseModel baseModel = getCommonModeByIndex(ind);
        if (baseModel != null && baseModel instanceof TYRecModel) {
            return (TYRecModel) baseModel;
        }
        return null;
    }

    public TYBaseModel getCommonModeByIndex(int ind) {
        try {
            // Out-of-range indexes and rows whose model is not a TYBaseModel give null; exceptions
            // are printed and also give null.
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                View cell = myTable.layoutManager.findViewByPosition(ind);
                Object object = myTable.getItemModel(ind);
                if (object != null && object instanceof TYBaseModel) {
                    return (TYBaseModel) object;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 在某个index处展示视频结束的EndView蒙层
     */
    public void addEndViewAtIndex(int index, String vid) {
        try {
            // The overlay is a single view and can have only one parent, so it is taken off the
            // previous cell first.
            if (endView.getParent() != null) {
                endView.removeFromParent();
            }
            endView.setShareInfo(vid, index);

            // The overlay is attached only when the finished row is laid out as a recommendation
            // or live cell; mSharePosition changes only in that case.
            if (index < myTable.mAdapter.dataList.size()) {
                View cell = myTable.layoutManager.findViewByPosition(index);
                if (cell != null && cell instanceof TYRecCell) {
                    //设置结束蒙层的头部信息
                    setEndViewHeaderInfo(index, vid);
                    ((TYRecCell) cell).imgCard.addView(endView);
                    mSharePosition = index;
                } else if (cell != null && cell instanceof TYLiveCell) {
                    //设置结束蒙层的头部信息
                    setEndViewHeaderInfo(index, vid);
                    ((TYLiveCell) cell).imgCard.addView(endView);
                    mSharePosition = index;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取各种信息填充
     */
    private void setEndViewHeaderInfo(int index, String vid) {
        //先将必须的封面、标题、链接传给end view
        //在判断当前的关注状态信息
        boolean isFollowed;
        if (index < myTable.mAdapter.dataList.size()) {
            Object object = myTable.getItemModel(index);
            if (object != null && object instanceof TYRecModel) {
                String accountId = ((TYRecModel) object).accountId;
                String headImg = ((TYRecModel) object).accountHead;
                String accountName = ((TYRecModel) object).accountName;
                String desc = ((TYRecModel) object).desc;
                isFollowed = false;
                // Follow state comes from the shared TYRFactory cache, where "1" means followed;
                // an account not in the cache counts as not followed.
                if (TYRFactory.mCacheFlowArray.containsKey(accountId)) {
                    isFollowed = TextUtils.equals(TYRFactory.mCacheFlowArray.get(accountId), "1");
                }
                endView.setHeaderInfo(accountId, headImg, accountName, desc, isFollowed, ((TYRecModel) object).shareInfo, ((TYRecModel) object).contId, false, ((TYRecModel) object).sportNoLevel);
            } else if (object != null && object instanceof TYRecLiveModel) {
                String accountId = ((TYRecLiveModel) object).accountId;
                String headImg = ((TYRecLiveModel) object).accountHead;
                String accountName = ((TYRecLiveModel) object).accountName;
                String desc = ((TYRecLiveModel) object).desc;
                isFollowed = false;
                if (TYRFactory.mCacheFlowArray.containsKey(accountId)) {
                    isFollowed = TextUtils.equals(TYRFactory.mCacheFlowArray.get(accountId), "1");
                }
                // Live models pass true for the eighth argument and recommendation models pass
                // false; the other fields come from the model of either type.
                endView.setHeaderInfo(accountId, headImg, accountName, desc, isFollowed, ((TYRecLiveModel) object).shareInfo, ((TYRecLiveModel) object).contId, true, ((TYRecLiveModel) object).sportNoLevel);
            }
        }
        TYBaseModel tyModel = getCommonModeByIndex(index);
        if (tyModel != null && tyModel instanceof TYRecModel) {
            // The share buttons shown are the platforms left after filtering the ones built from
            // the model's share info.
            endView.setVisiableSharePlatform(RSUtils.filterShowPlatformList(getContext(), ShareUtils.buildShareEntity(((TYRecModel) tyModel).shareInfo)));

        } else if (tyModel != null && tyModel instanceof TYRecLiveModel) {
            endView.setVisiableSharePlatform(RSUtils.filterShowPlatformList(getContext(), ShareUtils.buildShareEntity(((TYRecLiveModel) tyModel).shareInfo)));
        }
    }

    @Override
    public void onPlayDone(String vid, int ind) {
        //检查是否ind出的位置是否在可显示的区间范围，是的话需要显示一个自动播放的界面
        VideoPlayConfigManager.getInstance().removeContinuePlayProgress(vid);
        resetImgCardState(playingItem);
        //如果是非自动播放则不执行
        if (!SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY)) return;
        if (ind >= 0) {
            addEndViewAtIndex(ind, vid);
            // Remembered so that a restart at this index in addPlayerAtIndex or checkPlayer
            // removes the overlay.
            lastAutoPlayInd = ind;
            int[] local = new int[2];
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                View cell = myTable.layoutManager.findViewByPosition(ind);
                if (cell != null && cell instanceof HFJJListItem) {
                    cell.getLocationOnScreen(local);
                } else if (cell != null && cell instanceof HFJJNewsListItem) {
                    cell.getLocationOnScreen(local);
                }
            }
        }
    }

    @Override
    public void onPlayerClick(String vid, int ind) {
        // Only acts while a player exists; it jumps the same way a row tap does, with the seek
        // position for recommendation models and the status rules for live models.
        TYBaseModel baseModel = getCommonModeByIndex(ind);
        TYFeedPlayer curPlayer = mPlayer;
        if (curPlayer != null) {
            curPlayer.getCurPosi();

            if (baseModel != null && baseModel instanceof TYRecModel) {

                String urlStr = ((TYRecModel) baseModel).jumpUri;
                urlStr += (mPlayer == null ? "&seek=0" : "&seek=" + mPlayer.getCurPosi());
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(urlStr, "home", "feed"));
            } else if (baseModel != null && baseModel instanceof TYRecLiveModel) {
                TYRecLiveModel model = (TYRecLiveModel) baseModel;
                String liveString = "&page=home&block=feed&rseat=deversion&act=3030&cont=" + model.contId;
                RSDataPost.shared().addEvent(liveString);
                if (model.status.equals("3")) {
                    ToastUtil.showShortToast("比赛延期");
                } else if (model.status.equals("0")) {
                    if (model.isCanBuy.equals("1")) {
                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(model.jumpUri, null, null));
                    } else {
                        ToastUtil.showShortToast("比赛未开始");
                    }
                } else {
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(model.jumpUri, null, null));
                }
            }
        }
    }

    @Override
    public void onAuthSucc() {
        // Auth success makes the player visible; the state from getCurState decides whether the
        // cover is removed or kept with its loading animation.
        mPlayer.setVisibility(View.VISIBLE);
        if (mPlayer.getCurState() == 5001) {
            changePlayState(false);
        } else {
            changePlayState(true);
        }
    }

    @Override
    public void onAuthFaild() {
        // A failed auth releases the player, which restores the cover.
        releasePlayer();
    }

    @Override
    public void onSetCurMuteState(boolean isMute) {
        // Mute is stored in one global setting, so every inline player in the feed starts with the
        // same mute state.
        VideoPlayConfigManager.getInstance().setAllVideoMute(isMute);
    }

    @Override
    public boolean getCurMuteState() {
        return VideoPlayConfigManager.getInstance().isAllVideoMute();
    }

    @Override
    public void onFirstLoadingStop() {
        // Once the first buffering ends, the cover and its loading animation are removed.
        changePlayState(false);
    }

    /**
     * 推荐流删除item的通知
     */
    @Override
    public void onReceiveNotification(Object ext) {
        if (ext != null && ext instanceof View) {
            View _view = (View) ext;
            // The notification carries the row's view; its adapter position picks which data entry
            // to drop.
            int pos = myTable.getChildAdapterPosition(_view);
            //如果当前播放中的就是需要删除的item，先释放播放器
            View item = myTable.layoutManager.findViewByPosition(pos);
            // If the player sits in the row being removed it is released first, so playingItem
            // never points at a removed row.
            if (item != null && item == playingItem && mPlayer != null) {
                releasePlayer();
            }
            myTable.mAdapter.dataList.remove(pos);
            myTable.mAdapter.notifyItemRemoved(pos);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Balances the observer added in the constructor, so detached tabs stop getting removal
        // notices.
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.Recommend", this);
    }


    /**
     * ======================================================结束蒙层delegate回调
     */
    @Override
    public void onEndViewReplayClick(String vid, int ind) {
        try {
            TYBaseModel baseModel = getCommonModeByIndex(ind);
            // Replay works only for recommendation and live models and restarts playback through
            // the normal add path, so the overlay on that index is removed.
            if (baseModel != null && (baseModel != null && (baseModel instanceof TYRecModel || baseModel instanceof TYRecLiveModel))) {
                //重新执行addVideo的操作
                if (ind >= 0) {
                    addPlayerAtIndex(ind);
                }
                RSDataPost.shared().addEvent("&page=home&block=finish_interactive&rseat=replay&act=3030&cont=" + vid);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onEndViewShareClick(int shareType, int ind) {
        //根据当前播放的index获取视频的信息，并拼接成分享的信息给到分享实体
        TYBaseModel baseModel = getCommonModeByIndex(ind);
        // Without a model at the index nothing is shared and the share flag stays unset.
        if (baseModel == null) return;
        ShareInfoBean shareInfoBean;
        ShareEntity shareEntity = null;
        String suba = "1";
        TYRecModel model = null;
        TYRecLiveModel model1 = null;
        if (baseModel != null && baseModel instanceof TYRecModel) {
            model = (TYRecModel) baseModel;
            // The share info is turned into a string and parsed into a ShareInfoBean with fastjson
            // before the share entity is built from it.
            shareInfoBean = JSON.parseObject(((TYRecModel) baseModel).shareInfo.toString(), ShareInfoBean.class);
            shareEntity = ShareUtils.buildShareEntity(shareInfoBean);
            shareEntity.setShare_type_sc("点播");
            shareEntity.setContent_id(((TYRecModel) baseModel).contId);
        } else if (baseModel != null && baseModel instanceof TYRecLiveModel) {
            model1 = (TYRecLiveModel) baseModel;
            shareInfoBean = JSON.parseObject(((TYRecLiveModel) baseModel).shareInfo.toString(), ShareInfoBean.class);
            shareEntity = ShareUtils.buildShareEntity(shareInfoBean);
            shareEntity.setShare_type_sc("点播");
            shareEntity.setContent_id(((TYRecLiveModel) baseModel).contId);
        }
        SNSManager.getInstance().init(getContext());
        // Each share type code calls a different SNSManager method and sets suba: 10001 gives "4",
        // 10002 keeps "1", 10003 gives "2", 10004 gives "3"; any other code shares nothing yet
        // still reaches ShareResultApi with suba "1".
        if (10001 == shareType) {
            SNSManager.getInstance().share2Weibo(shareEntity);
            SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "微博"));
            suba = "4";
        } else if (10002 == shareType) {
            SNSManager.getInstance().share2Weixin(shareEntity, false);
            SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "微信"));
        } else if (10003 == shareType) {
            SNSManager.getInstance().share2Weixin(shareEntity, true);
            SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "朋友圈"));
            suba = "2";
        } else if (10004 == shareType) {
            SNSManager.getInstance().share2QQ(shareEntity);
            SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "QQ"));
            suba = "3";
        }
        ShareResultApi.shareResult(shareEntity);
        // Marks the share so that the next checkPlayer does not autoplay over the shared cell and
        // removeEndView keeps the overlay.
        isClickShare = true;
        if (baseModel instanceof TYRecModel) {
            String shareString = "&page=home&block=finish_interactive&rseat=share&act=2021&cont=" + model.contId + "&hu=" + IxsaTroReportParamUtils.getVIPStatus() + "&atype=6" + "&suba=" + suba;
            RSDataPost.shared().addEvent(shareString);
        } else if (baseModel instanceof TYRecLiveModel) {
            String shareString = "&page=home&block=finish_interactive&rseat=share&act=2021&cont=" + model1.contId + "&hu=" + IxsaTroReportParamUtils.getVIPStatus() + "&atype=6" + "&suba=" + suba;
            RSDataPost.shared().addEvent(shareString);
        }
    }

    @Override
    public void onEndViewClick(String vid, int ind) {
        TYBaseModel baseModel = getCommonModeByIndex(ind);
        // Only live models react to an overlay tap; for recommendation models it does nothing.
        if (baseModel != null && baseModel instanceof TYRecLiveModel) {
            TYRecLiveModel model = (TYRecLiveModel) baseModel;
            String liveString = "&page=home&block=feed&rseat=deversion&act=3030&cont=" + model.contId;
            RSDataPost.shared().addEvent(liveString);
            // Two events are reported: the general live tap and the in-live tap on the overlay,
            // both before the status check.
            String centreString = "&page=home&block=finish_interactive&rseat=in_live&act=3030&cont=" + model.contId;
            RSDataPost.shared().addEvent(centreString);
            if (model.status.equals("3")) {
                ToastUtil.showShortToast("比赛延期");
            } else if (model.status.equals("0")) {
                if (model.isCanBuy.equals("1")) {
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(model.jumpUri, null, null));
                } else {
                    ToastUtil.showShortToast("比赛未开始");
                }
            } else {
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(model.jumpUri, null, null));
            }
        }
    }

    /**
     * 广告位拉取结束，需要将其插入到datalist中且刷新列表
     */
    @Override
    public void onAdDone(ArrayList<Map<String, Object>> adLists) {
        if (myTable == null || myTable.mAdapter == null) return;
        // Posted so the merge runs on the UI thread after the table has its rows; ads go into the
        // banner model's own list, not into the feed.
        myTable.post(() -> {
            //取出第一个item,判断里面是否ad banner Item，是的话就直接给插入mediaItems
            if (myTable.mAdapter.dataList.size() > 1) {
                Map<String, Object> map = myTable.mAdapter.dataList.get(1);
                // Index 1 must be a 99904 entry and its model must be an ArrayList, otherwise
                // nothing is added.
                if (TextUtils.equals(map.get("list_type").toString(), "99904")) {
                    ArrayList<Map<String, Object>> _list = (ArrayList<Map<String, Object>>) map.get("model");
                    _list.addAll(adLists);
                    myTable.mAdapter.notifyItemChanged(1);
                }
            }
        });
    }

    @Override
    public void onAdDones(Map<String, Object> adMap) {

    }

    public void switchNetWork(int netType) {
        // Network changes are forwarded only while a player exists and reports that it can be
        // operated.
        if (mPlayer != null && mPlayer.canOpe()) {
            mPlayer.onNetStateChange(netType);
        }
    }

    public void doubleRefresh() {
        if (myTable != null) {
            LinearLayoutManager mLayout = (LinearLayoutManager) myTable.getLayoutManager();
            // Scrolls to the top before the forced refresh, so the refresh header animation is
            // visible.
            mLayout.scrollToPositionWithOffset(0, 0);
            onForceRefresh();
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void loadingMore() {
        // Switches the footer to loading before requesting the next page.
        myTable.mAdapter.getFooterView().setLoadingState();
        onLoadMore();
    }

    //继续播放按钮的点击
    public void playVideo() {
        // The continue button runs the same check as scrolling, so it starts playback only in the
        // autoplay band.
        checkPlayer();
    }

    @Override
    public void onFollowStateDone() {
        // Rebinds every row so follow labels match the updated follow cache.
        if (myTable != null && myTable.mAdapter != null)
            myTable.mAdapter.notifyDataSetChanged();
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
    public void onProgressChanged(int progress, int totLen) {
    }

    @Override
    public void onScrolStart() {

    }

    @Override
    public void onAdDoneForOperation(ArrayList<Map<String, Object>> mAdLists) {

    }

    @Override
    public void onBuyClick(String contId, int position) {

    }

    @Override
    public boolean forcePlayFilter(int from) {
        // Forces playback only when the call comes from case 1 and the user has already allowed
        // autoplay on mobile networks.
        return from == 1 && VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay();
    }

    @Override
    public void onMobileNetContinueClicked() {
        // Remembers that the user allowed autoplay on a mobile network, which forcePlayFilter then
        // reads.
        VideoPlayConfigManager.getInstance().setMobileNetWorkAutoPlay(true);
    }

    @Override
    public void onStateViewChangedOnStartPlay(int toState) {

    }

}
