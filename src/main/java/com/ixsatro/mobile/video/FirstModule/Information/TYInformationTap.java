/*
 * Runs one channel tab of the home feed. It holds a refreshable table of news-style cells, a
 * loading, empty and error overlay, an optional inline video player and an operation-ad filler.
 * TYInfoLogic fetches pages and calls back into onGetDataDone, onGetDataNoNet and onDataLoadDone,
 * which fill the table and, after a network refresh, merge operation ads into placeholder rows.
 * Scroll end, data arrival and entering the tab when no request starts all lead to checkPlayer,
 * which sends the visible rows' exposure strings to RSDataPost in one batch. addPlayerAtIndex
 * builds a player inside one cell, and releasePlayer tears it down on refresh, scroll-away or tab
 * exit; playingItem tracks the cell that hosts it.
 */
package com.ixsatro.mobile.video.FirstModule.Information;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.video.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.video.FirstModule.Hot.component.TYHotBigCell;
import com.ixsatro.mobile.video.FirstModule.Hot.component.TYHotScrollCell;
import com.ixsatro.mobile.video.FirstModule.Hot.match.TYHotMatchScrollCell;
import com.ixsatro.mobile.video.FirstModule.Hot.model.TYHotModel;
import com.ixsatro.mobile.video.FirstModule.Information.component.TYInfoCardCell;
import com.ixsatro.mobile.video.FirstModule.Information.component.TYInfoPageSmallCell;
import com.ixsatro.mobile.video.FirstModule.Information.component.TYInfoPageSmallCellImage;
import com.ixsatro.mobile.video.FirstModule.Information.component.TYInfoPageSmallCellText;
import com.ixsatro.mobile.video.FirstModule.Information.component.TYInfoPageSmallCellThreeImage;
import com.ixsatro.mobile.video.FirstModule.Information.component.TYInfoPageVerticalTextJumpCell;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecModel;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYHotBannerCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYOperationCell;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYOperationModel;
import com.ixsatro.mobile.video.FirstModule.newhome.player.TYHomePlayer;
import com.ixsatro.mobile.video.HFJJListModule.HFJJListFooter;
import com.ixsatro.mobile.video.HFJJListModule.HFJJListHeader;
import com.ixsatro.mobile.video.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.video.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.listener.FooterLoadingMoreListener;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.utils.BlackModeUtil;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the page item, the table's refresh, scroll and click listener, the data delegate of
 * TYInfoLogic, and the player's and end view's listener, so most of its callbacks are driven by
 * those collaborators rather than called directly.
 */
public class TYInformationTap extends RSBaseVPItem implements RefTableView.RefereshEventListener, RefTableView.RefScrollStateListener,
        RefTableBaseItem.OnTableItemClickListener, HFJJLoadingStateView.OnRetryClickListener, TYFMInterfaces.OnGetPageDataInterface, TYHomePlayer.OnFeedPlayerEventListener,
        RSNotificationCenter.RSNotificationListener, HFJJPlayerEndView.OnEndViewEventListener, FooterLoadingMoreListener, RSAdCallBack, TYHomePlayer.OnFeedPlayerExtraListener {

    /**
     * Owns the feed rows; most methods reach the row data through myTable.mAdapter.dataList and
     * the visible views through myTable.layoutManager.
     */
    private RefTableView myTable = null;
    /**
     * Loads pages for this channel and holds channelId, abTest, type and the refresh flags (isRef,
     * isShowCache) that the callbacks here read.
     */
    private TYInfoLogic logic = null;

    //player
    private TYHomePlayer mPlayer = null;
    /**
     * Created and wired in init; its callbacks handle replay and share after a video ends.
     */
    private HFJJPlayerEndView endView = null;
    /**
     * Covers the table with loading, empty, error or no-network states; it shows loading from init
     * until the first data callback dismisses it.
     */
    private HFJJLoadingStateView stateView = null;
    /**
     * Set true only when the tab is entered while the home screen is showing, and false on leaving
     * the tab.
     */
    private boolean isInPage = false;
    /**
     * The big video cell currently hosting mPlayer, or null; releasePlayer resets its image card
     * and clears it.
     */
    private TYHotBigCell playingItem = null;
    /**
     * Written by onPlayDone with a non-negative finished index, and only when the auto-play
     * preference is on.
     */
    private int lastAutoPlayInd = -1; //正在播放的index

    /**
     * True from a pull or forced refresh until onDataLoadDone receives the network result; while
     * set, onScrollEnd skips exposure reporting.
     */
    private boolean isRefreshing = false;

    //分享
    private boolean isClickShare = false;
    /**
     * Compared against the index passed to checkSharePosition; it starts at -1.
     */
    private int mSharePosition = -1;

    private HFJJListFooter hfjjListFooter;
    /**
     * Holds the scaled screen value of 630.
     */
    private int bannerTop = RSScreenUtils.SCREEN_VALUE(630);
    /**
     * Set in onSetConfig when this tab's channel id matches the configured default menu id; in
     * black mode it stops video on this tab and it is passed to setTheme on entry.
     */
    private boolean isDefaultCurrentTab = false;

    /**
     * Cleared on every pull refresh.
     */
    TYHotBannerCell bannerItem = null;
    /**
     * Raised by onGetDataDone when a non-empty page arrives, and consumed once in onDataLoadDone
     * to merge operation ads after a network refresh.
     */
    boolean canShowAd = false;

    /**
     * Builds the views in init, then listens on the shared notification center for card views to
     * remove from this table. onDetachedFromWindow unregisters that listener.
     */
    public TYInformationTap(Context context) {
        super(context);
        init(context);
        // 移除竖版视频卡片
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.video.FirstModule.hot", removeFFKListener);
    }

    /**
     * Order matters: the logic gets its delegate and ad callback before any request can start, and
     * the table is added before stateView so the overlay sits above it. Each registedItemClass
     * call maps a numeric item type to a cell class name, so rows whose type matches one of these
     * ids are built from that class. The EventBus registration here is balanced by the unregister
     * in onDestroy.
     */
    public void init(Context context) {
        logic = new TYInfoLogic(context);
        //广告callbck
        logic.mRSAdCallBack = TYInformationTap.this;
        logic.mDelegate = this;
        //init table
        myTable = new RefTableView(context);
        myTable.setLayoutParams(RSEngine.getParentSize());
        myTable.setCacheLastData(true);
        myTable.registedItemClass(110002, "com.ixsatro.mobile.video.FirstModule.Information.component.TYInfoCardCell");
        myTable.registedItemClass(110001, "com.ixsatro.mobile.video.FirstModule.Information.component.TYInfoPageVerticalTextJumpCell");
        myTable.registedItemClass(110006, "com.ixsatro.mobile.video.FirstModule.Information.component.TYInfoPageSmallCell");

        myTable.registedItemClass(110004, "com.ixsatro.mobile.video.FirstModule.Information.component.TYInfoPageSmallCellImage");
        myTable.registedItemClass(110003, "com.ixsatro.mobile.video.FirstModule.Information.component.TYInfoPageSmallCellText");
        myTable.registedItemClass(110005, "com.ixsatro.mobile.video.FirstModule.Information.component.TYInfoPageSmallCellThreeImage");
        addView(myTable);
        myTable.mAdapter.minCount = 6;
        myTable.scrollStateListener = this;
        //刷新及点击
        myTable.addRefereshEventListener(this);
        myTable.addOnTableItemClickListener(this);
        myTable.addHeaderView(new HFJJListHeader(context));
        hfjjListFooter = new HFJJListFooter(context);
        hfjjListFooter.mListener = this;
        // The footer's mListener routes its load-more trigger back to loadingMore on this tab.
        myTable.addFooterView(hfjjListFooter, true);
        myTable.requestDisallowInterceptTouchEvent(false);//表格不拦截事件，用于视频播放

        //loading state
        stateView = new HFJJLoadingStateView(context);
        stateView.setLayoutParams(RSEngine.getParentSize());
        stateView.mListener = this;
        addView(stateView);
        stateView.showLoadingState();//显示loading

        //end view
        endView = new HFJJPlayerEndView(context);
        // The end view gets a half-transparent black background.
        endView.setBackgroundColor(Color.parseColor("#80000000"));
        endView.mListener = this;

        EventBus.getDefault().register(this);
    }

    @Override
    public boolean ignoreViewClick() {
        return false;
    }

    /**
     * 广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {
        try {
            if ("fold_device_state_changed".equals(event.getmTag())) {

                // The rebuild runs 150 ms later, after requestLayout below has already run. The
                // current rows are copied into a new list before they are handed back to setData,
                // so setData receives a list separate from the adapter's own.
                myTable.postDelayed(() -> {
                    if (myTable != null && myTable.mAdapter != null) {
                        myTable.mAdapter.removeHeaderView();
                        myTable.addHeaderView(new HFJJListHeader(getContext()));

                        myTable.layoutManager.removeAllViews();
                        myTable.getRecycledViewPool().clear();
                        ArrayList list = new ArrayList<>();
                        list.addAll(myTable.mAdapter.dataList);
                        myTable.setData(list, logic.isRef);
                    }
                }, 150);
                requestLayout();

            } else if ("update_match_for_yuyue".equals(event.getmTag())) {

            } else if ("home_banner_ad".equals(event.getmTag())) {
                getOperationADData(SSApplication.operationEntity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean interruptAuth() {
        return false;
    }

    @Override
    public void onViewMoveIn() {
        logic.mIsFirst = 1;
        if (((MainActivity) Utils.scanForActivity(getContext())).isHomeShow()) {
            isInPage = true;
            ((MainActivity) Utils.scanForActivity(getContext())).setTheme(isDefaultCurrentTab);
            if (!logic.startLogic()) {//如果没在请求，就检测一下播放器尝试播放，否则等请求数据回来播放
                checkPlayer();
            }
        }
    }


    @Override
    public void onViewMoveOut() {
        // Leaving the tab always stops and destroys any running player, saving its progress first.
        isInPage = false;
        releasePlayer();
    }

    @Override
    public void onDestroy() {
        // Balances the EventBus registration done in init.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onScrolStart() {
        // Broadcasts scroll start so other listeners on the bus can react to list movement.
        EventBus.getDefault().post(new MessageEvent("list_scroll_ing", 0));
    }

    @Override
    public void onScrollEnd() {
        // The scroll-end broadcast goes out even during a refresh; only the exposure report is
        // suppressed then, because the rows are about to be replaced.
        EventBus.getDefault().post(new MessageEvent("list_scroll_end", 0));
        if (isRefreshing) {
            return;
        }
        checkPlayer();
    }

    @Override
    public void onSetConfig(Object config) {
        try {
            if (config != null && config instanceof JSONObject) {
                JSONObject item = (JSONObject) config;
                logic.setChannelInfo(item);

                String defMenuId = FirstMenuConfig.shared().defMenuId;
                if (!TextUtils.isEmpty(defMenuId) && !TextUtils.isEmpty(logic.channelId)) {
                    if (defMenuId.equals(logic.channelId)) {
                        isDefaultCurrentTab = true;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDataLoadDone() {
        if (logic.isRef) {
            if (logic.isShowCache) {
                logic.isShowCache = false;
                onForceRefresh();//当获取缓存的数据之后，立即刷新
            } else {
                isRefreshing = false;
                if (canShowAd) {
                    canShowAd = false;
                    getOperationADData(SSApplication.operationEntity);
                }
            }
        }
    }

    /**
     * 处理运营广告位
     *
     * @param adEntity
     */
    private void getOperationADData(SportAdEntity adEntity) {
        if (adEntity != null && adEntity.isOK() && adEntity.getRetData() != null) {
            List<SportAdEntity.RetDataBean.AdmBean> adm = adEntity.getRetData().getAdm();
            ArrayList<Map<String, Object>> mAdLists = new ArrayList<>();
            if (adm != null && adm.size() > 0) {
                for (int i = 0; i < adm.size(); i++) {
                    SportAdEntity.RetDataBean.AdmBean admBean = adm.get(i);
                    if (admBean != null && !TextUtils.isEmpty(admBean.getMenuid())) {
                        if (admBean.getMenuid().equals(logic.channelId)) {
                            List<SportAdEntity.RetDataBean.AdmBean.CreativesBean> creatives = admBean.getCreatives();
                            if (creatives != null && !creatives.isEmpty()) {
                                for (int i1 = 0; i1 < creatives.size(); i1++) {
                                    SportAdEntity.RetDataBean.AdmBean.CreativesBean creativeEntity = creatives.get(i1);
                                    if (creativeEntity != null && creativeEntity.getCreative() != null) {
                                        SportAdEntity.RetDataBean.AdmBean.CreativeBean creative = creativeEntity.getCreative();
                                        // 添加到模型中
                                        TYOperationModel adModel = new TYOperationModel();
                                        List<String> img = creative.getImg();
                                        if (img != null && img.size() > 0) {
                                            adModel.resTitlePic = img.get(0);
                                        }

                                        adModel.jumpUri = creative.getUri();
                                        adModel.index = creative.index;
                                        adModel.imp = creative.getImp();
                                        adModel.clk = creative.getClk();
                                        adModel.needAdBadge = creative.getNeedAdBadge();

                                        adModel.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" + logic.channelId
                                                + "&block=zixun&bkid=909&bty=3&aid=&resid=909&origin=&abtest=" + logic.abTest;
                                        adModel.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" + logic.channelId
                                                + "&block=zixun&bkid=909&bty=3&aid=&resid=909&origin=&abtest=" + logic.abTest;
                                        Map<String, Object> adMap = new HashMap<>();
                                        adMap.put("list_type", 99985);
                                        adMap.put("model", adModel);
                                        adMap.put("not_reuse", "0");
                                        mAdLists.add(adMap);
                                    }
                                }
                            }
                        }
                    }
                }

            }
            // Report flags are reset before new ads are merged, so rows already filled by an
            // earlier ad can report exposure again.
            if (mAdLists.size() > 0) {
                //处理过时广告的曝光上报问题
                resetOperationExposureReportState();
                onAdDoneForOperation(mAdLists);
            }
        }
    }

    /**
     * 处理过时广告的曝光上报状态
     */
    private void resetOperationExposureReportState() {
        if (myTable != null && myTable.mAdapter != null) {
            for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {
                int itemViewType = myTable.mAdapter.getItemViewType(i);
                if (itemViewType == 99985) {
                    TYOperationModel model = getModeByIndexOperation(i);
                    if (model != null && model.hasSet) {
                        model.mIsReported = false;
                    }
                }
            }
        }
    }

    @Override
    public void onAdDoneForOperation(ArrayList<Map<String, Object>> mAdLists) {
        if (myTable != null && myTable.mAdapter != null) {
            myTable.post(() -> {
                if (myTable.mAdapter.dataList.size() > 0 && mAdLists != null && !mAdLists.isEmpty()) {
                    for (int i = 0; i < mAdLists.size(); i++) {
                        for (int j = 0; j < myTable.mAdapter.dataList.size(); j++) {
                            int itemViewType = myTable.mAdapter.getItemViewType(j);
                            if (itemViewType == 99985) {
                                TYOperationModel hotModel = getModeByIndexOperation(j);
                                if (null != hotModel) {
                                    if (hotModel != null && !hotModel.hasSet) {
                                        Object model = mAdLists.get(i).get("model");
                                        if (model != null && model instanceof TYOperationModel) {
                                            TYOperationModel model1 = (TYOperationModel) model;
                                            hotModel.hasSet = true;
                                            hotModel.mIsReported = false;
                                            hotModel.needAdBadge = model1.needAdBadge;
                                            hotModel.imp = model1.imp;
                                            hotModel.clk = model1.clk;
                                            hotModel.showDataPostString = model1.showDataPostString;
                                            hotModel.clickDataPostString = model1.clickDataPostString;
                                            hotModel.setData(model1.resTitlePic, model1.jumpUri);
                                            myTable.mAdapter.notifyItemChanged(j);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 运营位get
     *
     * @param ind
     * @return
     */
    public TYOperationModel getModeByIndexOperation(int ind) {
        try {
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                Object object = myTable.getItemModel(ind);
                if (object instanceof TYOperationModel) {
                    return (TYOperationModel) object;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onScrolled(int dx, int dy) {//移出时，释放播放器
        try {
            if (null != playingItem) {
                int top = playingItem.getTop();
                if (top < RSScreenUtils.SCREEN_VALUE(-211)) {
                    releasePlayer();
                } else if (top > getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(211)) {
                    releasePlayer();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onReferesh() {
        Logcat.d("TYHotTap", "请求接口了");
        isRefreshing = true;
        bannerItem = null;
        logic.onRTReferesh();
        releasePlayer();//刷新要释放播放器
    }

    @Override
    public void onLoadMore() {
        Logcat.d("TYHotTap", "加载更多");
        if (logic.type == 9) {
            hfjjListFooter.isMainPage = true;
        } else {
            hfjjListFooter.isMainPage = false;
        }
        logic.onRTLoadMore();
    }

    @Override
    public void onTableItemClick(Object listener) {
        try {
            if (listener != null && listener instanceof JSONObject) {
                JSONObject object = (JSONObject) listener;
                String action = RSEngine.getString(object, "action");
                int ind = RSEngine.getInt(object, "ind");
            }
        } catch (Exception e) {
        }
    }

    /**************************************** 播放器部分 ************************************************/

    @Override
    public void onRetryClicked() {//重试点击
        stateView.showLoadingState();
        logic.onRTReferesh();
    }

    /**
     * 检测分享item位置
     *
     * @return
     */
    public boolean checkSharePosition(int ind) {
        if (isClickShare) {
            isClickShare = false;
            if (mSharePosition == ind) {
                return true;
            }
        }
        return false;
    }

    /**
     * 重置imageCard加载状态
     *
     * @param playingItem
     */
    private void resetImgCardState(View playingItem) {
        if (null != playingItem) {
            RefTableBaseItem tableItem = (RefTableBaseItem) playingItem;
            if (tableItem instanceof TYHotBigCell) {
                TYHotBigCell bigCell = (TYHotBigCell) tableItem;
                bigCell.imgCard.setVisibility(VISIBLE);
                bigCell.imgCard.startLoadingState(false);
                bigCell.videoRoot.setVisibility(GONE);
            }
        }
    }

    /**
     * 切换播放状态（loading or stop）
     *
     * @param isLoaded true 为 loading
     */
    public void changePlayState(boolean isLoaded) {
        if (isLoaded) {
            if (playingItem instanceof TYHotBigCell) {
                playingItem.imgCard.startLoadingState(true);
                playingItem.imgCard.setVisibility(VISIBLE);
            }
        } else {
            if (playingItem instanceof TYHotBigCell) {
                playingItem.imgCard.startLoadingState(false);
                playingItem.imgCard.setVisibility(GONE);
            }
        }
    }

    /**
     * Despite its name this method only reports exposure. It reads the first and last visible
     * positions and passes them to uploadList, printing any exception instead of letting it escape
     * a scroll or data callback.
     */
    public void checkPlayer() {
        //获取可视区间，上报可见item的数据
        int st = myTable.layoutManager.findFirstVisibleItemPosition();
        int et = myTable.layoutManager.findLastVisibleItemPosition();
        try {
            uploadList(st, et);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报列表中可见item的上报数据
     *
     * @param st
     * @param et
     */
    private void uploadList(int st, int et) {
        if (MainActivity.permissionFlag) {//当权限弹框弹出的时候，数据不进行上报
            return;
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = st; i <= et; i++) {
            View v = myTable.layoutManager.findViewByPosition(i);
            if (null != v) {
                if (v instanceof TYHotScrollCell) {
                    String postStr = ((TYHotScrollCell) v).getShowRepString();
                    if (null != postStr && postStr.length() > 0) {
                        jsonArray.put(postStr);
                    }
                } else if (v instanceof TYHotMatchScrollCell) {
                    String postStr = ((TYHotMatchScrollCell) v).getShowRepString();
                    if (null != postStr && postStr.length() > 0) {
                        jsonArray.put(postStr);
                    }
                } else if (v instanceof TYInfoCardCell) {
                    ((TYInfoCardCell) v).reportShowData(jsonArray);
                } else if (v instanceof TYInfoPageVerticalTextJumpCell) {
                    ((TYInfoPageVerticalTextJumpCell) v).reportShowData(jsonArray);
                } else if (v instanceof TYInfoPageSmallCell) {
                    String postStr = ((TYInfoPageSmallCell) v).getShowRepString();
                    if (null != postStr && postStr.length() > 0) {
                        jsonArray.put(postStr);
                    }
                } else if (v instanceof TYInfoPageSmallCellImage) {
                    String postStr = ((TYInfoPageSmallCellImage) v).getShowRepString();
                    if (null != postStr && postStr.length() > 0) {
                        jsonArray.put(postStr);
                    }
                } else if (v instanceof TYInfoPageSmallCellText) {
                    String postStr = ((TYInfoPageSmallCellText) v).getShowRepString();
                    if (null != postStr && postStr.length() > 0) {
                        jsonArray.put(postStr);
                    }
                } else if (v instanceof TYInfoPageSmallCellThreeImage) {
                    String postStr = ((TYInfoPageSmallCellThreeImage) v).getShowRepString();
                    if (null != postStr && postStr.length() > 0) {
                        jsonArray.put(postStr);
                    }
                } else if (v instanceof TYOperationCell) {
                    // 处理广告
                    ((TYOperationCell) v).reportShowAd(jsonArray);
                } else {//其他cell 直接上报cell的数据即可
                    Object obj = myTable.getItemModel(i);
                    if (null != obj && obj instanceof TYHotModel) {
                        jsonArray.put(((TYHotModel) obj).showDataPostString);
                    }
                }
            }
        }
        Logcat.d("===========", "频道页数据上报=" + jsonArray);
        // An empty batch is not posted.
        if (jsonArray.length() > 0) {
            RSDataPost.shared().addEventMulti(jsonArray);
        }
    }

    /**
     * Saves the current video's position and total length for later resume before stopping and
     * destroying the player, so a later addPlayerAtIndex on that video resumes where it stopped.
     * The hosting cell is reset even when no player exists.
     */
    public void releasePlayer() {
        if (mPlayer != null) {
            //保存进度总长度
            VideoPlayConfigManager.getInstance().putContinuePlayProgress(mPlayer.getCurVid(), mPlayer.getCurPosi(), mPlayer.getTotalLen());
            mPlayer.stop(true);
            mPlayer.destroyVdieo();
            mPlayer = null;
            setKeepScreenOn(false);
        }
        resetImgCardState(playingItem);//重置
        playingItem = null;
    }

    /**
     * In black mode on the default tab it returns without touching the current player. Otherwise
     * it releases any old player first, so only one exists at a time. The new player is configured
     * with listeners, report string, user id, device id and auth token, and stays hidden until
     * onAuthSucc shows it.
     */
    public void createPlayer() {
        //黑色模式下的默认tab不播放视频
        if (BlackModeUtil.isOpenBlackMode() && isDefaultCurrentTab) {
            return;
        }

        releasePlayer();
        mPlayer = new TYHomePlayer(getContext());
        mPlayer.setCanContinuousPlay(true);
        mPlayer.apListener = this;
        mPlayer.mExtraListener = this;
        // 添加数据统计
        mPlayer.repString = "&s2=&s3=&page=home&s4=hot";
        mPlayer.setUserId(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        String deviceId = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
        mPlayer.setUuId(deviceId);
        mPlayer.setLayoutParams(RSEngine.getParentSize());
        mPlayer.setVisibility(GONE);
        mPlayer.authToken = SSApp.getInstance().getUserAuthToken();
    }

    @Override
    public void onGetDataDone(ArrayList<Map<String, Object>> list, boolean isRef) {
        Logcat.d("TYHotTap", "接口返回onGetDataDone");
        stateView.dismiss();
        if (null == list || list.isEmpty()) {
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
            canShowAd = true;
            myTable.setData(list, isRef);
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
        if (myTable.mAdapter.dataList.size() == 0) {//如果本身列表，没有数据，则显示无网络页面
            stateView.showNetErrorState();
        } else {
            myTable.setData(null, isRef);
            ToastUtil.showToast(getContext().getString(R.string.common_no_net));
        }
    }

    /**
     * Only re-runs exposure reporting for the visible rows.
     */
    public void playVideo() {//重新进入首页或者，半屏回到全屏，回调
        checkPlayer();
    }

    @Override
    public void onPlayDone(String oldVid, int ind) {//播放完成
        VideoPlayConfigManager.getInstance().removeContinuePlayProgress(oldVid);//播放完成移除缓存进度
        resetImgCardState(playingItem);//重置状态
        boolean isAutoPlay = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY);
        if (!isAutoPlay) {
            return;
        }

        if (ind >= 0) {
            lastAutoPlayInd = ind;
        }
    }

    @Override
    public void onPlayerClick(String vid, final int ind) {//点击了视频控制区域，带进度跳转
        try {
            if (null != mPlayer) {
                int position = mPlayer.getCurPosi();
                TYHotModel model = getModeByIndex(ind);
                String jumpUri = Utils.parseNull(model.jumpUri) + "&seek=" + position;
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), jumpUri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBuyClick(String contId, int index) {//点击了购买按钮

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
    public void onPlayError() {

    }

    @Override
    public boolean forcePlayFilter(int state) {
        if (state == 1) {//当网络是移动网络时
            if (VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay()) {//当手机用户已点击继续播放时
                return true;
            }
        }
        return false;
    }

    @Override
    public void onMobileNetContinueClicked() {//播放器点击了继续播放
        // Records the choice globally, so later forcePlayFilter calls for state 1 return true.
        VideoPlayConfigManager.getInstance().setMobileNetWorkAutoPlay(true);
    }

    @Override
    public void onSetCurMuteState(boolean isMute) {
        // Mute state is kept in the shared config rather than in this player, so it carries over
        // to players created later.
        VideoPlayConfigManager.getInstance().setAllVideoMute(isMute);
    }

    @Override
    public boolean getCurMuteState() {
        return VideoPlayConfigManager.getInstance().isAllVideoMute();
    }

    @Override
    public void onFirstLoadingStop() {
        // The first loading stop hides the image card so the video becomes visible.
        changePlayState(false);//第一次加载完成，状态改为停止
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes this tab's observers from the shared notification center, including the
        // card-removal listener added in the constructor.
        super.onDetachedFromWindow();
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.Hot.TYHotTap", this);
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.hot", removeFFKListener);
    }

    @Override
    public void onReceiveNotification(Object object) {
        if (RSEngine.getInt(object) != RSEngine.getInt(getTag()) - 99770) {
            onViewMoveOut();
        } else {
            onViewMoveIn();
        }
    }

    /**
     * Removes the row whose view is posted on this notification, but only when that view is a
     * direct child of this table and its adapter position is within the data list. A view
     * elsewhere or a position of -1 is ignored, and a single notifyItemRemoved keeps the list
     * animation in step with the data.
     */
    private RSNotificationCenter.RSNotificationListener removeFFKListener = new RSNotificationCenter.RSNotificationListener() {
        @Override
        public void onReceiveNotification(Object obj) {
            if (null != obj && obj instanceof View) {
                View view = (View) obj;
                if (view.getParent() != myTable) {
                    return;
                }
                int ind = myTable.getChildAdapterPosition(view);
                if (ind < 0 || ind >= myTable.mAdapter.dataList.size()) {
                    return;
                }
                myTable.mAdapter.dataList.remove(ind);
                myTable.mAdapter.notifyItemRemoved(ind);
            }
        }
    };

    @Override
    public void loadingMore() {
        myTable.mAdapter.getFooterView().setLoadingState();
        onLoadMore();
    }

    @Override
    public void onEndViewClick(String vid, int ind) {

    }

    @Override
    public void onEndViewReplayClick(String vid, int ind) {//播放结束点击，重播
        if (ind >= 0) {
            addPlayerAtIndex(ind);
        }
    }

    @Override
    public void onEndViewShareClick(int platType, int ind) {
        TYHotModel model = getModeByIndex(ind);
        if (null != model) {
            ShareEntity instance = ShareUtils.buildShareEntity(JSON.parseObject(model.shareInfo.toString(), ShareInfoBean.class));
            SNSManager.getInstance().init(getContext());
            if (10001 == platType) {
                SNSManager.getInstance().share2Weibo(instance);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods",
                        SensorDataEntity.shareClickUpload(instance.getContent_id(), instance.getShare_title(), instance.getShare_type_sc(), "微博"));
            } else if (10002 == platType) {
                SNSManager.getInstance().share2Weixin(instance, false);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods",
                        SensorDataEntity.shareClickUpload(instance.getContent_id(), instance.getShare_title(), instance.getShare_type_sc(), "微信"));
            } else if (10003 == platType) {
                SNSManager.getInstance().share2Weixin(instance, true);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods",
                        SensorDataEntity.shareClickUpload(instance.getContent_id(), instance.getShare_title(), instance.getShare_type_sc(), "朋友圈"));
            } else if (10004 == platType) {
                SNSManager.getInstance().share2QQ(instance);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods",
                        SensorDataEntity.shareClickUpload(instance.getContent_id(), instance.getShare_title(), instance.getShare_type_sc(), "QQ"));
            }
            isClickShare = true;
        }
    }

    /**
     * 强制刷新(带动画，但是缓存加载时，不用)
     */
    public void onForceRefresh() {
        releasePlayer();//重刷要释放播放器
        //首先控制flag的状态为刷新中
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
     * for双击刷新
     */
    public void doubleRefresh() {
        if (myTable != null) {
            ((LinearLayoutManager) myTable.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            onForceRefresh();
        }
    }

    /**
     * for 切换网络状态
     *
     * @param type
     */
    public void switchNetWork(int type) {
        // Network changes are forwarded only to a live player that accepts operations; with no
        // player they are dropped.
        if (mPlayer != null && mPlayer.canOpe()) {
            mPlayer.onNetStateChange(type);
        }
    }

    /**
     * 设置播放器位置
     *
     * @param ind
     */
    public void addPlayerAtIndex(int ind) {
        try {
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                View child = myTable.layoutManager.findViewByPosition(ind);
                Object model = myTable.getItemModel(ind);
                if (null != child && child instanceof TYHotBigCell && null != model && model instanceof TYHotModel) {
                    createPlayer();
                    playingItem = (TYHotBigCell) child;
                    playingItem.videoRoot.removeAllViews();
                    playingItem.videoRoot.addView(mPlayer);
                    playingItem.videoRoot.setVisibility(VISIBLE);
                    int progress = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((TYRecModel) model).contId);//获取播放进度
                    mPlayer.setCanContinuousPlay(true);//设置支持连续播放
                    mPlayer.showPlayerWithVid(((TYRecModel) model).contId, ((TYRecModel) model).qipuid, ((TYRecModel) model).title, ind, progress);
                    setKeepScreenOn(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过index获取对应的item数据
     *
     * @param ind
     * @return
     */
    public TYHotModel getModeByIndex(int ind) {
        try {
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                View child = myTable.layoutManager.findViewByPosition(ind);
                Object object = myTable.getItemModel(ind);
                if (object != null && object instanceof TYHotModel) {
                    return (TYHotModel) object;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onFollowStateDone() {
        if (myTable != null && myTable.mAdapter != null) {
            myTable.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAdDone(ArrayList<Map<String, Object>> mAdLists) {

    }

    @Override
    public void onAdDones(Map<String, Object> adMap) {

    }

    @Override
    public void onProgressChanged(int position, int total) {

    }

    @Override
    public void onStateViewChangedOnStartPlay(int state) {

    }
}
