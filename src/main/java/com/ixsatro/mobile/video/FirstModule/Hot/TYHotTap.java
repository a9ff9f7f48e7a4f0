/*
 * Runs a feed tab: a refreshable table with a header, a load-more footer, a loading-state overlay
 * and at most one inline video player that auto-plays a big video cell once scrolling stops.
 * TYHotLogic loads pages and calls back into onGetDataDone or onGetDataNoNet, which fill the
 * table; onDataLoadDone then either forces a fresh load after cached data or fills operation slots
 * from SSApplication.operationEntity. Scroll callbacks send exposure reports and pick a cell to
 * play through checkPlayer, while onScrolled, onViewMoveOut and refreshes stop playback through
 * releasePlayer. Notifications and EventBus messages move the tab in and out of view, remove rows,
 * refresh match cards and rebuild the table after a fold change. mPlayer and playingItem form a
 * pair: they are set together when a cell starts playing and cleared together in releasePlayer.
 */
package com.ixsatro.mobile.video.FirstModule.Hot;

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
import com.ixsatro.base.lib.utils.bean.PEMessageEvent;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.video.FirstModule.Common.TYCommonHotMatchCardItem;
import com.ixsatro.mobile.video.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.video.FirstModule.Hot.component.TYHotBigCell;
import com.ixsatro.mobile.video.FirstModule.Hot.component.TYHotScrollCell;
import com.ixsatro.mobile.video.FirstModule.Hot.match.TYHotMatchBanner;
import com.ixsatro.mobile.video.FirstModule.Hot.match.TYHotMatchScrollCell;
import com.ixsatro.mobile.video.FirstModule.Hot.model.TYHotModel;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecModel;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYHotBannerCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYOperationCell;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeScrollHotMatchModel;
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
import com.ixsatro.mobile.video.utils.CommonUtils;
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
 * @Description: 热门Tab
 */
public class TYHotTap extends RSBaseVPItem implements
        RefTableView.RefereshEventListener,
        RefTableView.RefScrollStateListener,
        RefTableBaseItem.OnTableItemClickListener,
        HFJJLoadingStateView.OnRetryClickListener,
        TYFMInterfaces.OnGetPageDataInterface,
        TYHomePlayer.OnFeedPlayerEventListener,
        RSNotificationCenter.RSNotificationListener,
        HFJJPlayerEndView.OnEndViewEventListener,
        FooterLoadingMoreListener,
        RSAdCallBack,
        TYHomePlayer.OnFeedPlayerExtraListener {

    
    /**
     * The list behind every lookup in this class; its adapter's dataList holds one map per row,
     * whose "list_type" value picks the registered cell class and whose "model" value is the row's
     * data.
     */
    private RefTableView myTable = null;
    private TYHotLogic logic = null;
    private TYHomePlayer mPlayer = null;
    private HFJJPlayerEndView endView = null;
    private HFJJLoadingStateView stateView = null;
    /**
     * Set true only by onViewMoveIn while the home screen is showing, and false by onViewMoveOut;
     * the reservation-update event refreshes the match row only while this is false.
     */
    private boolean isInPage = false;//判断在不在当前页面
    /**
     * The big video cell whose videoRoot holds mPlayer; checkPlayer compares against it so the
     * same cell is not restarted, and releasePlayer restores its cover image before clearing it.
     */
    private TYHotBigCell playingItem = null;
    private int lastAutoPlayInd = -1;
    /**
     * True from onReferesh or onForceRefresh until onDataLoadDone handles a non-cache refresh;
     * while it is set, onScrollEnd skips checkPlayer so no video starts over a list that is being
     * replaced.
     */
    private boolean isRefreshing = false;
    /**
     * Set after a share from the end view; checkSharePosition clears it on its first call, whether
     * or not the position matches.
     */
    private boolean isClickShare = false;
    private int mSharePosition = -1;
    private HFJJListFooter hfjjListFooter;
    private int bannerTop = RSScreenUtils.SCREEN_VALUE(630);
    /**
     * Set in onSetConfig when this tab's channel id equals the default menu id, and never reset;
     * together with night mode it stops createPlayer from building a player.
     */
    private boolean isDefaultCurrentTab = false;//当前频道是否为默认频道
    /**
     * Lazily cached banner cell from getBannerItem; onReferesh clears it so that the next lookup
     * finds the newly bound view.
     */
    TYHotBannerCell bannerItem = null;

    /**
     * Removes the row whose view is passed with the "FirstModule.hot" notification, so a cell can
     * ask to be taken out of the list.
     */
    private RSNotificationCenter.RSNotificationListener removeFFKListener = new RSNotificationCenter.RSNotificationListener() {
        @Override
        public void onReceiveNotification(Object ext) {
            if (ext != null && ext instanceof View) {
                View view = (View) ext;
                // Every tab's listener receives the same notification, so a view whose parent is
                // another table is ignored.
                if (view.getParent() != myTable) {
                    return;
                }
                int position = myTable.getChildAdapterPosition(view);
                // getChildAdapterPosition returns -1 for a view with no adapter position; that
                // case and any stale index past the list end are dropped instead of removing the
                // wrong row.
                if (position < 0 || position >= myTable.mAdapter.dataList.size()) {
                    return;
                }
                myTable.mAdapter.dataList.remove(position);
                // Only that one position is notified, so the other rows keep their bound views.
                myTable.mAdapter.notifyItemRemoved(position);
            }
        }
    };

    public TYHotTap(Context context) {
        super(context);
        // init runs before the removal listener is registered, so myTable already exists when a
        // notification arrives.
        init(context);
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.video.FirstModule.hot", removeFFKListener);
    }

    /**
     * Builds the view tree in order: the logic and its callbacks, the table with its cell types,
     * header and footer, then the state overlay; the overlay is added after the table so it draws
     * on top until onGetDataDone dismisses it.
     */
    public void init(Context context) {
        //自定义注册一个消息通知中心
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.video.FirstModule.Hot.TYHotTap", this);
        logic = new TYHotLogic(context);
        logic.mRSAdCallBack = this;
        logic.mDelegate = this;
        //初始化table
        myTable = new RefTableView(context);
        myTable.setLayoutParams(RSEngine.getParentSize());
        myTable.setCacheLastData(true);
        //注册Cell
        myTable.registedItemClass(99927, "com.ixsatro.mobile.video.FirstModule.Hot.match.TYHotMatchScrollCell");
        myTable.registedItemClass(99928, "com.ixsatro.mobile.video.FirstModule.Hot.match.TYHotMatchRankingAndJumpCell");
        myTable.registedItemClass(99921, "com.ixsatro.mobile.video.FirstModule.Hot.component.TYHotSmallCell");
        myTable.registedItemClass(99922, "com.ixsatro.mobile.video.FirstModule.Hot.component.TYHotBigCell");
        myTable.registedItemClass(99993, "com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeTitleCell");
        myTable.registedItemClass(99924, "com.ixsatro.mobile.video.FirstModule.Hot.component.TYHotImageCell");
        myTable.registedItemClass(99925, "com.ixsatro.mobile.video.FirstModule.Hot.component.TYHotScrollCell");
        myTable.registedItemClass(99990, "com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeWonderfulCell");
        myTable.registedItemClass(99985, "com.ixsatro.mobile.video.FirstModule.newhome.component.TYOperationCell");
        myTable.registedItemClass(99966, "com.ixsatro.mobile.video.FirstModule.newhome.component.TYHotBannerCell");
        addView(myTable);
        myTable.mAdapter.minCount = 6;
        myTable.scrollStateListener = this;
        myTable.addRefereshEventListener(this);
        myTable.addOnTableItemClickListener(this);
        //添加Head
        HFJJListHeader headView = new HFJJListHeader(context);
        myTable.addHeaderView(headView);
        //添加FootView
        hfjjListFooter = new HFJJListFooter(context);
        // The footer reports its load-more taps through loadingMore on this class.
        hfjjListFooter.mListener = this;
        myTable.addFooterView(hfjjListFooter, true);
        myTable.requestDisallowInterceptTouchEvent(false);

        stateView = new HFJJLoadingStateView(context);
        stateView.setLayoutParams(RSEngine.getParentSize());
        stateView.mListener = this;
        addView(stateView);
        // The loading animation stays visible until the first onGetDataDone or onGetDataNoNet.
        stateView.showLoadingState();

        // The end view gets a half-transparent black background and this class as its listener; it
        // is not added to the layout here.
        endView = new HFJJPlayerEndView(context);
        endView.setBackgroundColor(Color.parseColor("#80000000"));
        endView.mListener = this;
        // Registers for the two @Subscribe handlers below; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Handles match-info changes: the map's keys are match ids, so only the visible banner and the
     * scroll cell cards whose matchId is a key get redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(PEMessageEvent event) {
        if ("im_bus_matches_info_changed_8009".equals(event.getmTag())) {
            try {
                if (event.getObj()  instanceof HashMap){
                    Logcat.d("IMBusManager","TYNewHomeTap : receiveBus");
                    HashMap map = (HashMap) event.getObj();
                    // An empty map returns early, leaving every match view as it is.
                    if (CommonUtils.isMapEmpty(map)) return;

                    TYHotMatchBanner hotMatchBanner = findTyMatchBanner();
                    if (hotMatchBanner != null){
                        hotMatchBanner.refreshBannerData();
                    }

                    TYNewHomeScrollHotMatchModel scrollHotMatchModel = getTYNewHomeScrollHotMatchModel();
                    // The scroll model is found by scanning row models, but the cell itself is
                    // only looked for among visible rows, so an off-screen match row is not
                    // touched here.
                    if (scrollHotMatchModel != null && !CommonUtils.isListEmpty(scrollHotMatchModel.list)){
                        TYHotMatchScrollCell scrollCell = findTYHotMatchScrollCell();
                        if (scrollCell != null ){
                            if (scrollCell.scrollRoot != null){
                                // Walks the children of the horizontal scroll root and refreshes
                                // only match card items whose model has a matchId present in the
                                // map.
                                for (int i = 0; i < scrollCell.scrollRoot.getChildCount(); i++) {
                                    if (scrollCell.scrollRoot.getChildAt(i) instanceof TYCommonHotMatchCardItem){
                                        TYCommonHotMatchCardItem hotMatchCardItem = (TYCommonHotMatchCardItem) scrollCell.scrollRoot.getChildAt(i);
                                        if (hotMatchCardItem.mModel != null){
                                            if (map.containsKey(hotMatchCardItem.mModel.matchId)) {
                                                hotMatchCardItem.refreshHotMatchCardInfo();
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure during the refresh is logged and swallowed so the event bus delivery
                // does not throw.
                Logcat.d("IMBusManager","TYHotTap : receiveBus error: " + e.getMessage());
            }

        }
    }
    
    /**
     * Reacts to three message tags: a fold-state change rebuilds the list, a reservation update
     * redraws the match row, and a banner-ad message reapplies operation ads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {
        try {
            if ("fold_device_state_changed".equals(event.getmTag())) {
                // The player is released first because the cells holding it are discarded by the
                // rebuild below.
                releasePlayer();
                // The rebuild waits 150 ms and checks myTable and its adapter again inside the
                // delayed block.
                myTable.postDelayed(() -> {
                    if (myTable != null && myTable.mAdapter != null) {
                        myTable.mAdapter.removeHeaderView();
                        myTable.addHeaderView(new HFJJListHeader(getContext()));

                        // Dropping the laid-out views and clearing the recycled pool means the
                        // next layout creates new cell views instead of reusing ones measured for
                        // the previous screen shape.
                        myTable.layoutManager.removeAllViews();
                        myTable.getRecycledViewPool().clear();
                        ArrayList<Map<String, Object>> mData = new ArrayList<>();
                        Collections.copy(myTable.mAdapter.dataList, mData);

                        myTable.setData(mData, logic.isRef);
                    }
                }, 150);
                requestLayout();
            } else if ("update_match_for_yuyue".equals(event.getmTag())) {
                // The match row is re-bound only while the tab is not in the page.
                if (!isInPage){
                    int position = getHotMatchPosition();
                    if (position > -1) {
                        myTable.mAdapter.notifyItemChanged(position);
                    }
                }
            } else if ("home_banner_ad".equals(event.getmTag())){
                SportAdEntity entity = SSApplication.operationEntity;
                getOperationADData(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the first position whose laid-out view is a match scroll cell; findViewByPosition
     * returns null for rows that are not laid out, so an off-screen match row yields -1.
     */
    public int getHotMatchPosition() {
        if (myTable != null && myTable.mAdapter != null && !CommonUtils.isListEmpty(myTable.mAdapter.dataList)) {
            for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {
                View scrollCell = myTable.layoutManager.findViewByPosition(i);
                if (scrollCell instanceof TYHotMatchScrollCell) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Looks only between the first and last visible positions; with no visible item both are -1,
     * findViewByPosition(-1) is null, and the method returns null.
     */
    public TYHotMatchScrollCell findTYHotMatchScrollCell(){
        if (!isTabDataValid()){
            return null;
        }

        int st = myTable.layoutManager.findFirstVisibleItemPosition();
        int et = myTable.layoutManager.findLastVisibleItemPosition();
        for (int i = st; i <= et; i++) {
            View scrollCell = myTable.layoutManager.findViewByPosition(i);
            if (scrollCell instanceof TYHotMatchScrollCell) {
                return (TYHotMatchScrollCell)scrollCell;
            }
        }

        return null;
    }

    /**
     * Scans row models rather than views, so the match model is found even when its row is
     * scrolled away; exceptions while scanning give null.
     */
    public TYNewHomeScrollHotMatchModel getTYNewHomeScrollHotMatchModel(){
        try {
            if (!isTabDataValid()){
                return null;
            }

            for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {
                Object object = myTable.getItemModel(i);
                if (object instanceof TYNewHomeScrollHotMatchModel){
                    return (TYNewHomeScrollHotMatchModel)object;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same visible-range search as findTYHotMatchScrollCell, for the match banner view.
     */
    private TYHotMatchBanner findTyMatchBanner(){
        if (!isTabDataValid()){
            return null;
        }

        int st = myTable.layoutManager.findFirstVisibleItemPosition();
        int et = myTable.layoutManager.findLastVisibleItemPosition();
        for (int i = st; i <= et; i++) {
            View scrollCell = myTable.layoutManager.findViewByPosition(i);
            if (scrollCell instanceof TYHotMatchBanner) {
                return (TYHotMatchBanner)scrollCell;
            }
        }

        return null;
    }

    /**
     * True only when the table, its adapter and a non-empty data list all exist; the lookup
     * helpers return null otherwise.
     */
    private boolean isTabDataValid(){
        return myTable != null && myTable.mAdapter != null && !CommonUtils.isListEmpty(myTable.mAdapter.dataList);
    }

    /**
     * Passes the channel JSON to the logic first, since the default-tab check below reads
     * logic.channelId that setChannelInfo fills in; any exception is ignored.
     */
    @Override
    public void onSetConfig(final Object ext) {
        try {
            if (ext != null && ext instanceof JSONObject) {
                logic.setChannelInfo((JSONObject) ext);

                String defMenuId = FirstMenuConfig.shared().defMenuId;
                if (!TextUtils.isEmpty(defMenuId) && !TextUtils.isEmpty(logic.channelId) && defMenuId.equals(logic.channelId)) {
                    isDefaultCurrentTab = true;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * mIsFirst is set before startLogic; when startLogic returns false, the current list is
     * checked for auto-play right away, otherwise playback waits for onGetDataDone, which posts
     * onScrollEnd.
     */
    @Override
    public void onViewMoveIn() {
        logic.mIsFirst = 1;
        // Casts the context's activity to MainActivity; nothing happens unless its home page is
        // showing.
        if (((MainActivity) Utils.scanForActivity(getContext())).isHomeShow()) {
            isInPage = true;
            if (!logic.startLogic()) {
                checkPlayer();
            }
            setBannerState(false);
        }
    }

    /**
     * Pauses the banner, marks the tab as out of page and stops any playing video, saving its
     * progress through releasePlayer.
     */
    @Override
    public void onViewMoveOut() {
        setBannerState(true);
        isInPage = false;
        releasePlayer();
    }

    /**
     * Unregisters from EventBus and stops the banner task; notification observers are removed
     * separately in onDetachedFromWindow.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (getBannerItem() != null && getBannerItem().banner != null){
            getBannerItem().banner.stopTask();
        }
    }

    /**
     * Broadcasts scroll start so other listeners on the bus can react to the moving list.
     */
    @Override
    public void onScrolStart() {
        EventBus.getDefault().post(new MessageEvent("list_scroll_ing", 0));
    }
    
    @Override
    public void onScrollEnd() {
        EventBus.getDefault().post(new MessageEvent("list_scroll_end", 0));

        if (isRefreshing) {
            return;
        }
        // After the scroll-end broadcast, exposure reporting and auto-play selection run unless a
        // refresh is in progress.
        checkPlayer();
    }
    
    /**
     * Acts only after refresh loads: if the shown data came from cache, a forced refresh follows;
     * otherwise the refresh ends and operation ads are filled once.
     */
    @Override
    public void onDataLoadDone() {
        if (!logic.isRef) {
            return;
        }
        // Example: a cached page is shown, isShowCache is true, it is cleared and onForceRefresh
        // starts a second load; when that load ends, this branch is skipped and ads are filled.
        if (logic.isShowCache) {
            logic.isShowCache = false;
            onForceRefresh();
        } else {
            isRefreshing = false;
            // canShowAd is set by onGetDataDone when data arrives and cleared here, so the ads are
            // applied once for each data delivery, not for every onDataLoadDone.
            if (canShowAd) {
                canShowAd = false;

                //渲染运营位
                SportAdEntity mSportAdEntity = SSApplication.operationEntity;
                getOperationADData(mSportAdEntity);
            }
        }
    }

    //获取运营位广告数据
    private boolean canShowAd = false;//canShowAd这个广告需要在有缓存时不需要重刷广告

    /**
     * Turns the operation ad entity into table rows: every creative of every ad entry whose menu
     * id equals this tab's channel becomes a map of list_type 99985, so it lines up with
     * operation-slot rows.
     */
    private void getOperationADData(SportAdEntity mSportAdEntity) {
        if (mSportAdEntity != null) {
            if (mSportAdEntity.isOK() && mSportAdEntity.getRetData() != null) {
                List<SportAdEntity.RetDataBean.AdmBean> adm = mSportAdEntity.getRetData().getAdm();
                ArrayList<Map<String, Object>> operationAdList = new ArrayList<>();
                // Example: two entries, one with a matching menu id and three creatives, one of
                // which has no creative object, produce two maps.
                if (adm != null && adm.size() > 0) {
                    SportAdEntity.RetDataBean.AdmBean admBean;
                    for (int i = 0; i < adm.size(); i++) {
                        admBean = adm.get(i);
                        if (admBean != null && !TextUtils.isEmpty(admBean.getMenuid()) && admBean.getMenuid().equals(logic.channelId)) {
                            List<SportAdEntity.RetDataBean.AdmBean.CreativesBean> creatives = admBean.getCreatives();
                            if (creatives != null && !creatives.isEmpty()) {
                                for (int j = 0; j < creatives.size(); j++) {
                                    SportAdEntity.RetDataBean.AdmBean.CreativesBean creativesBean = creatives.get(j);
                                    if (creativesBean != null && creativesBean.getCreative() != null) {
                                        SportAdEntity.RetDataBean.AdmBean.CreativeBean creative = creativesBean.getCreative();
                                        TYOperationModel model = new TYOperationModel();
                                        List<String> img = creative.getImg();
                                        if (img != null && img.size() > 0) {
                                            // Only the first image of a creative is used as the
                                            // slot picture; with no images, resTitlePic stays
                                            // unset.
                                            model.resTitlePic = img.get(0);
                                        }
                                        model.jumpUri = creative.getUri();
                                        model.index = creative.index;
                                        model.imp = creative.getImp();
                                        model.clk = creative.getClk();
                                        model.needAdBadge = creative.getNeedAdBadge();
                                        // The show and click report strings embed the current
                                        // channel id and the logic's abTest value.
                                        model.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" + logic.channelId + "&block=rank_home_more&bkid=909&bty=3&aid=&resid=909&origin=&abtest=" + logic.abTest;
                                        model.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" + logic.channelId + "&block=rank_home_more&bkid=909&bty=3&aid=&resid=909&origin=&abtest=" + logic.abTest;

                                        Map<String, Object> map = new HashMap<>();
                                        map.put("list_type", 99985);
                                        map.put("model", model);
                                        map.put("not_reuse", "0");
                                        operationAdList.add(map);
                                    }
                                }
                            }
                        }
                    }
                }
                // With no matching creatives, the existing slots are left unchanged.
                if (operationAdList.size() > 0) {
                    //重置状态
                    resetOperationExposureReportState();
                    onAdDoneForOperation(operationAdList);

                }
            }
        }
    }

    /**
     * Touches only rows of type 99985 whose model was already filled (hasSet); unfilled slots keep
     * their reporting state.
     */
    private void resetOperationExposureReportState() {
        if (myTable != null && myTable.mAdapter != null) {
            for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {
                if (myTable.mAdapter.getItemViewType(i) == 99985) {
                    TYOperationModel model = getModeByIndexOperation(i);
                    if (model != null) {
                        if (model.hasSet) {
                            model.mIsReported = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills empty operation slots in order: for each ad, the first 99985 row whose model has
     * hasSet false receives it, and the break moves on to the next ad.
     */
    @Override
    public void onAdDoneForOperation(ArrayList<Map<String, Object>> mAdLists) {
        if (myTable != null && myTable.mAdapter != null) {
            // The work runs from the table's message queue, after any pending layout or data
            // update.
            myTable.post(() -> {
                if (myTable.mAdapter.dataList.size() > 0 && mAdLists != null && !mAdLists.isEmpty()) {
                    for (int i = 0; i < mAdLists.size(); i++) {
                        for (int j = 0; j < myTable.mAdapter.dataList.size(); j++) {
                            if (myTable.mAdapter.getItemViewType(j) == 99985) {
                                TYOperationModel model = getModeByIndexOperation(j);
                                // Filled slots are skipped, so a later call cannot overwrite them.
                                // Example: three slots and two ads fill the first two slots and
                                // leave the third empty; a call with one more ad fills the third.
                                if (model != null && !model.hasSet) {
                                    Object object = mAdLists.get(i).get("model");
                                    if (object != null && object instanceof TYOperationModel) {
                                        TYOperationModel adListModel = (TYOperationModel) object;
                                        model.hasSet = true;
                                        model.mIsReported = false;
                                        model.needAdBadge = adListModel.needAdBadge;
                                        model.imp = adListModel.imp;
                                        model.clk = adListModel.clk;
                                        model.showDataPostString = adListModel.showDataPostString;
                                        model.clickDataPostString = adListModel.clickDataPostString;
                                        // setData receives the picture and jump link; the other
                                        // fields are copied straight onto the slot model before
                                        // it, and only that row is re-bound.
                                        model.setData(adListModel.resTitlePic, adListModel.jumpUri);
                                        myTable.mAdapter.notifyItemChanged(j);
                                        break;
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
     * Returns the row's model when it is an operation model; an out-of-range index, another model
     * type or an exception gives null.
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

    /**
     * Stops the video once its cell's top goes above SCREEN_VALUE(-211) or below the tab height
     * minus SCREEN_VALUE(211), so play ends when most of the cell has left the screen.
     */
    @Override
    public void onScrolled(int dx, int dy) {
        try {
            if (playingItem != null) {
                int top = playingItem.getTop();
                if (top < RSScreenUtils.SCREEN_VALUE(-211)) {
                    releasePlayer();
                } else if (top > (getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(211))) {
                    releasePlayer();
                }
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Pull-to-refresh path: marks refreshing so onScrollEnd does not start a video, forgets the
     * cached banner cell, asks the logic for data, then stops playback.
     */
    @Override
    public void onReferesh() {
        Logcat.d("TYHotTap", "请求接口了");
        isRefreshing = true;
        bannerItem = null;
        logic.onRTReferesh();
        releasePlayer();
    }
    
    @Override
    public void onLoadMore() {
        Logcat.d("TYHotTap", "加载更多");
        // The footer is told it is on the main page only when the logic's type is 9.
        if (logic.type == 9) {
            hfjjListFooter.isMainPage = true;
        } else {
            hfjjListFooter.isMainPage = false;
        }
        logic.onRTLoadMore();
    }
    
    @Override
    public void onTableItemClick(Object ext) {
        try {
            if (ext == null || !(ext instanceof JSONObject)) {
                return;
            }

            JSONObject jo = (JSONObject) ext;
            RSEngine.getString(jo, "action");
            RSEngine.getInt(jo, "ind");
        } catch (Exception e) {
        }

    }
    
    /**
     * Brings back the loading overlay and reloads from scratch.
     */
    @Override
    public void onRetryClicked() {
        stateView.showLoadingState();
        logic.onRTReferesh();
    }

    /**
     * Searches only adapter positions 0 to 2 for the banner and caches the first hit; when none is
     * laid out it returns null without caching, so the next call searches again.
     */
    public TYHotBannerCell getBannerItem() {
        if (bannerItem == null) {
            for (int i = 0; i < 3; i++) {
                View view = myTable.layoutManager.findViewByPosition(i);
                if (view != null && view instanceof TYHotBannerCell) {
                    bannerItem = (TYHotBannerCell) view;
                    break;
                }
            }
        }
        return bannerItem;
    }

    /**
     * Pauses or resumes the banner only while it is not fully scrolled off the top. Example: a
     * 300-pixel banner at top -250 is still handled; at top -300 the call does nothing.
     */
    public void setBannerState(boolean isStop) {
        try {
            TYHotBannerCell bannerItem = getBannerItem();
            if (bannerItem != null && bannerItem.getTop() > 0 - bannerItem.getMeasuredHeight()) {
                if (isStop) {
                    bannerItem.pauseBanner();
                } else {
                    bannerItem.resumeBanner();
                }
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Consumes the share flag on the first call: it returns true only when a share was made and
     * the position equals mSharePosition, and the flag is cleared either way.
     */
    public boolean checkSharePosition(int position) {
        if (isClickShare) {
            isClickShare = false;
            if (mSharePosition == position)
                return true;
        }
        return false;
    }
    
    /**
     * Puts a big cell back into its idle look: the cover image visible without loading and the
     * video container hidden. Null is ignored.
     */
    private void resetImgCardState(View view) {
        if (view != null) {
            RefTableBaseItem cell = (RefTableBaseItem) view;
            if (cell instanceof TYHotBigCell) {
                ((TYHotBigCell) cell).imgCard.setVisibility(View.VISIBLE);
                ((TYHotBigCell) cell).imgCard.startLoadingState(false);
                ((TYHotBigCell) cell).videoRoot.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * true shows the cover with its loading state over the player; false hides the cover so the
     * video is visible.
     */
    public void changePlayState(boolean isShow) {
        if (isShow) {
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
    
    //进行播放条件的查找
    public void checkPlayer() {
        int st = myTable.layoutManager.findFirstVisibleItemPosition();
        int et = myTable.layoutManager.findLastVisibleItemPosition();
        try {
            uploadList(st, et);

            if (logic != null && FirstMenuConfig.shared().isShowSuperAd(logic.channelId)) {
                return;
            }

            if (!SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY)) {
                return;
            }

            // Connection type 2 is treated as WiFi here, per the inline comment.
            if (RSNetUtils.getNetConnectType(getContext()) == 2 ||
                    VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay()) {
                //WiFi或允许移动网络自动播放
            } else {
                return;
            }

            // Only the first visible big cell that can play and whose top is between
            // SCREEN_VALUE(-22) and the tab height minus SCREEN_VALUE(422) is considered; the
            // method returns at that cell even when it is skipped, so cells further down are not
            // tried.
            for (int i = st; i <= et; i++) {
                View view = myTable.layoutManager.findViewByPosition(i);
                if (view != null && view instanceof TYHotBigCell) {
                    TYHotBigCell cell = (TYHotBigCell) view;
                    if (cell.mModel != null && cell.mModel.canPlay) {
                        float top = cell.getTop();

                        if (top > RSScreenUtils.SCREEN_VALUE(-22) && top < (getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(422))) {
                            //进行条件判断
                            if (checkSharePosition(i))
                                return;
                            // The cell that is already playing is not restarted.
                            if (playingItem == cell)
                                return;
                            //播放相应的视频
                            createPlayer();
                            playingItem = cell;
                            if (cell instanceof TYHotBigCell) {
                                playingItem.videoRoot.removeAllViews();
                                playingItem.videoRoot.addView(mPlayer);
                                playingItem.videoRoot.setVisibility(VISIBLE);
                            }
                            // The saved progress for this content id is read so playback resumes
                            // where releasePlayer last stored it.
                            int seekTo = VideoPlayConfigManager.getInstance().getContinuePlayProgress(cell.mModel.contId);
                            //播放
                            mPlayer.setCanContinuousPlay(true);
                            mPlayer.showPlayerWithVid(cell.mModel.contId, cell.mModel.qipuid, cell.mModel.title, i, seekTo);

                            // The screen stays on while a video plays; releasePlayer turns this
                            // off.
                            setKeepScreenOn(true);
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    /**
     * Gathers one exposure entry per visible row and sends them in one batch; nothing is sent
     * while MainActivity.permissionFlag is set or when no entry was gathered.
     */
    private void uploadList(int st, int et) {
        if (MainActivity.permissionFlag) return;
        JSONArray list = new JSONArray();

        for (int i = st; i <= et; i++) {
            View view = myTable.layoutManager.findViewByPosition(i);
            if (view != null) {
                // Scroll cells and match scroll cells give their own report strings, empty ones
                // are skipped, and operation cells append their entries to the list themselves.
                if (view instanceof TYHotScrollCell) {
                    String rep = ((TYHotScrollCell) view).getShowRepString();
                    if (rep != null && rep.length() > 0) {
                        list.put(rep);
                    }
                } else if (view instanceof TYHotMatchScrollCell) {
                    String rep = ((TYHotMatchScrollCell) view).getShowRepString();
                    if (rep != null && rep.length() > 0) {
                        list.put(rep);
                    }
                } else if(view instanceof TYOperationCell){
                    ((TYOperationCell)view).reportShowAd(list);
                } else {

                    // Other rows report their model's showDataPostString only when the model is a
                    // hot model.
                    Object object = myTable.getItemModel(i);
                    if (object != null && object instanceof TYHotModel) {
                        TYHotModel model = (TYHotModel) object;

                        list.put(model.showDataPostString);
                    }
                }
            }
        }
        Logcat.d("===========", "频道页数据上报=" + list);
        if (list.length() > 0) {
            RSDataPost.shared().addEventMulti(list);
        }
    }
    
    /**
     * Saves the current vid's position and total length before stopping, so a later start for the
     * same content can seek back; callable with no player, and it then only resets the cover of
     * the playing cell, if any.
     */
    public void releasePlayer() {
        if (mPlayer != null) {
            VideoPlayConfigManager.getInstance().putContinuePlayProgress(mPlayer.getCurVid(),
                    mPlayer.getCurPosi(), mPlayer.getTotalLen());
            mPlayer.stop(true);
            mPlayer.destroyVdieo();
            mPlayer = null;
            setKeepScreenOn(false);
        }
        
        resetImgCardState(playingItem);
        playingItem = null;
    }
    
    /**
     * Builds a new hidden player after releasing the old one, so at most one exists; it becomes
     * visible in onAuthSucc. On the default channel in night mode it returns with no player.
     */
    public void createPlayer() {
        //默认频道且夜间模式时不创建播放器
        if (BlackModeUtil.isOpenBlackMode() && isDefaultCurrentTab) {
            return;
        }
        releasePlayer();
        
        mPlayer = new TYHomePlayer(getContext());
        mPlayer.setCanContinuousPlay(true);
        mPlayer.apListener = this;
        mPlayer.mExtraListener = this;
        // Fixed report parameters are attached to the player, along with the user id, device id
        // and auth token read below.
        mPlayer.repString = "&s2=&s3=&page=home&s4=hot";
        mPlayer.setUserId(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        String deviceId = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
        mPlayer.setUuId(deviceId);
        mPlayer.setLayoutParams(RSEngine.getParentSize());
        mPlayer.setVisibility(View.GONE);

        mPlayer.authToken = SSApp.getInstance().getUserAuthToken();
    }
    
    /**
     * Dismisses the overlay, then feeds the table; empty results still call setData(null) so the
     * table can end its refresh or load-more state.
     */
    @Override
    public void onGetDataDone(ArrayList<Map<String, Object>> datas, boolean isRef) {
        stateView.dismiss();
        Logcat.d("TYHotTap", "接口返回onGetDataDone");
        if (datas == null || datas.isEmpty()) {
            // The empty or error state is shown only when the table has no rows yet; a failed page
            // on a filled list keeps the rows that are there.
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
            myTable.setData(datas, isRef);
        }
        
        // The logic's buffer is cleared once the table has been given the rows.
        logic.dataList.clear();//清空缓存数据

        if (myTable != null) {
            // Posting onScrollEnd lets reporting and auto-play run after the new rows are laid
            // out.
            myTable.post(() -> onScrollEnd());
        }
    }
    
    /**
     * With no rows yet, the full-page network error is shown; otherwise the existing rows stay,
     * the load ends, and a toast is shown.
     */
    @Override
    public void onGetDataNoNet(boolean isRef) {
        if (myTable.mAdapter.dataList.size() == 0) {
            stateView.showNetErrorState();
        } else {
            myTable.setData(null, isRef);
            ToastUtil.showToast(getContext().getString(R.string.common_no_net));
        }
    }
    
    /**
     * A finished video's saved progress is removed so its next play starts from the beginning, and
     * its cell shows the cover again.
     */
    @Override
    public void onPlayDone(String vid, int ind) {
        VideoPlayConfigManager.getInstance().removeContinuePlayProgress(vid);
        resetImgCardState(playingItem);
        if (!SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY)) {
            return;
        }
        
        if (ind < 0) return;
        lastAutoPlayInd = ind;
    }
    
    /**
     * Starts playback at a given row without checkPlayer's settings and network checks; it needs a
     * laid-out big cell whose model is a hot model at that index.
     */
    public void addPlayerAtIndex(int ind) {
        try {
            
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                View view = myTable.layoutManager.findViewByPosition(ind);
                Object object = myTable.getItemModel(ind);
                if (view != null && view instanceof TYHotBigCell && object != null && object instanceof TYHotModel) {
                    createPlayer();
                    playingItem = (TYHotBigCell) view;
                    playingItem.videoRoot.removeAllViews();
                    playingItem.videoRoot.addView(mPlayer);
                    playingItem.videoRoot.setVisibility(VISIBLE);
                    int seekTo = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((TYRecModel) object).contId);
                    mPlayer.setCanContinuousPlay(true);
                    
                    mPlayer.showPlayerWithVid(((TYRecModel) object).contId, ((TYRecModel) object).qipuid,
                            ((TYRecModel) object).title, ind, seekTo);
                    setKeepScreenOn(true);
                    
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns the hot model at the index, or null for an out-of-range index, another model type or
     * an exception.
     */
    public TYHotModel getModeByIndex(int ind) {
        try {
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                myTable.layoutManager.findViewByPosition(ind);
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
    
    /**
     * Opens the row's jump link with the current position appended. Example: jumpUri "x?id=1" at
     * position 3200 becomes "x?id=1&seek=3200".
     */
    @Override
    public void onPlayerClick(String vid, int ind) {
        try {
            if (mPlayer != null) {
                int seekTo = mPlayer.getCurPosi();
                TYHotModel hotModel = getModeByIndex(ind);
                String link = Utils.parseNull(hotModel.jumpUri) + "&seek=" + seekTo;
                
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), link);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onBuyClick(String vid, int ind) {
    
    }
    
    @Override
    public void onEndViewClick(String vid, int ind) {
    
    }
    
    @Override
    public void onPlayError() {
    
    }
    
    /**
     * Shows the player once authorized; the cover stays visible with loading unless the player's
     * state equals 5001, in which case it is hidden.
     */
    @Override
    public void onAuthSucc() {
        mPlayer.setVisibility(View.VISIBLE);
        changePlayState(mPlayer.getCurState() != 5001);
        
    }
    
    /**
     * A failed authorization stops and removes the player the same way as scrolling away does.
     */
    @Override
    public void onAuthFaild() {
        releasePlayer();
    }
    
    /**
     * Mute state is stored globally, so every player created later reads the same value through
     * getCurMuteState.
     */
    @Override
    public void onSetCurMuteState(boolean isMuteState) {
        VideoPlayConfigManager.getInstance().setAllVideoMute(isMuteState);
    }

    @Override
    public boolean getCurMuteState() {
        return VideoPlayConfigManager.getInstance().isAllVideoMute();
    }

    /**
     * Hides the cover once the first loading finishes so the video frames show.
     */
    @Override
    public void onFirstLoadingStop() {
        changePlayState(false);
    }

    @Override
    public void onStateViewChangedOnStartPlay(int state) {

    }

    @Override
    public void onProgressChanged(int position, int duration) {

    }

    /**
     * Removes both notification observers added in the constructor and init.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.Hot.TYHotTap", this);
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.hot", removeFFKListener);
    }

    /**
     * Moves the tab in when the notification's number equals this view's tag number minus 99770,
     * and out otherwise. Example: tag 99771 with payload 1 moves in; any other payload moves out.
     */
    @Override
    public void onReceiveNotification(final Object ext) {
        if (RSEngine.getInt(ext) != RSEngine.getInt(getTag()) - 99770) {
            onViewMoveOut();
        } else {
            onViewMoveIn();
        }
    }
    
    /**
     * Replays the video at the end view's index; negative indexes are ignored.
     */
    @Override
    public void onEndViewReplayClick(String vid, int ind) {
        if (ind < 0) return;
        addPlayerAtIndex(ind);
    }
    
    /**
     * Builds a share entity from the row's shareInfo JSON and sends it to the platform picked by
     * codes 10001 to 10004, tracking each choice; other codes share nothing.
     */
    @Override
    public void onEndViewShareClick(int sharePlatformInd, int ind) {
        TYHotModel hotModel = getModeByIndex(ind);
        if (hotModel != null) {
            ShareEntity shareEntity = ShareUtils.buildShareEntity(
                    JSON.parseObject(hotModel.shareInfo.toString(), ShareInfoBean.class));
            SNSManager.getInstance().init(getContext());
            if (10001 == sharePlatformInd) {
                SNSManager.getInstance().share2Weibo(shareEntity);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "微博"));
            } else if (10002 == sharePlatformInd) {
                SNSManager.getInstance().share2Weixin(shareEntity, false);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "微信"));
            } else if (10003 == sharePlatformInd) {
                SNSManager.getInstance().share2Weixin(shareEntity, true);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "朋友圈"));
            } else if (10004 == sharePlatformInd) {
                SNSManager.getInstance().share2QQ(shareEntity);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "QQ"));
            }
            // The share flag is set whenever the model exists, even for an unknown platform code;
            // checkSharePosition reads it on the next auto-play check.
            isClickShare = true;
        }
    }
    
    /**
     * Stops playback and marks refreshing, then the logic's forced refresh starts only after the
     * table's loading animation ends; exceptions from the animation are ignored.
     */
    public void onForceRefresh() {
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
     * Scrolls to the first item with no offset before the forced refresh.
     */
    public void doubleRefresh() {
        if (myTable != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) myTable.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(0, 0);
            onForceRefresh();
        }
    }
    
    /**
     * Passes network changes to the player only when one exists and its canOpe returns true.
     */
    public void switchNetWork(int state) {
        
        if (mPlayer != null && mPlayer.canOpe()) {
            mPlayer.onNetStateChange(state);
        }
    }
    
    /**
     * Puts the footer into its loading state, then runs the same load-more path as the table.
     */
    @Override
    public void loadingMore() {
        myTable.mAdapter.getFooterView().setLoadingState();
        onLoadMore();
    }
    
    public void playVideo() {
        checkPlayer();
    }


    //关注状态更新完成
    @Override
    public void onFollowStateDone() {
        if (myTable != null && myTable.mAdapter != null){
            myTable.mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Allows forced playback only for state 1 when mobile-network auto-play is on; every other
     * case returns false.
     */
    @Override
    public boolean forcePlayFilter(int state) {
        if (state == 1) {
            if (VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns on mobile-network auto-play for every later checkPlayer call once the user chooses to
     * continue.
     */
    @Override
    public void onMobileNetContinueClicked() {
        VideoPlayConfigManager.getInstance().setMobileNetWorkAutoPlay(true);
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
    public void onAdDone(ArrayList<Map<String, Object>> mAdLists) {

    }

    @Override
    public void onAdDones(Map<String, Object> admInfo) {

    }

}
