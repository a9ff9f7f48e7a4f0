package com.ixsatro.mobile.video.FirstModule.newhome;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Follow.component.TYNoContentNode;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.view.TYIQYPlayer2;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSDspAdCallBack;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageKeyEventsCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYHomeJingangCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBannerCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBestGoalCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeHotGoalCell;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.ILiveVideoAuthListener;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IQYPlayerCallBack;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IVideoRecommendEventListener;
import com.ixsatro.mobile.video.FirstModule.newhome.match.TYNewHomeHotMatchScrollCell;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeScrollHotMatchModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYOperationModel;
import com.ixsatro.mobile.video.FirstModule.newhome.player.TYHomePlayer;
import com.ixsatro.mobile.video.HFJJListModule.HFJJListFooter;
import com.ixsatro.mobile.video.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.video.HFJJListModule.HomeFeedPlayerEndView;
import com.ixsatro.mobile.video.HFJJListModule.IHomeHeaderListener;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.listener.FooterLoadingMoreListener;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Home feed tab page: owns the list table, the feed player and the banner Lottie state, and
 * refreshes itself on move-in when login, user id or the recommendation switch changed while it
 * was away.
 */
public class TYNewHomeTap extends RSBaseVPItem implements RefTableView.RefereshEventListener,
        RefTableView.RefScrollStateListener,
        RefTableBaseItem.OnTableItemClickListener,
        HFJJLoadingStateView.OnRetryClickListener,
        TYFMInterfaces.OnGetPageDataInterface,
        TYHomePlayer.OnFeedPlayerEventListener,
        RSNotificationCenter.RSNotificationListener,
        HomeFeedPlayerEndView.OnEndViewEventListener,
        FooterLoadingMoreListener, RSAdCallBack, RSDspAdCallBack, TYHomePlayer.OnFeedPlayerExtraListener
        , IVideoRecommendEventListener, NavVideViewCallBack, ILiveVideoAuthListener, IQYPlayerCallBack
        , IHomeHeaderListener, HomeFeedPlayerEndView.OnDspEndViewEventListener, TYRecTaskUtils.SecListener {
    private RefTableView myTable = null;
    private TYNewHomeLogic logic = null;
    private HomeFeedPlayerEndView endView = null;
    private boolean isInPage = false;
    private RefTableBaseItem playingItem = null;
    private boolean isRefreshing = false;
    private boolean isClickShare = false;
    private TYNoContentNode noDataNode = null;
    TYNewHomeBannerCell bannerItem = null;
    private boolean oldRecOnOff = false;//离开页面时的推荐开关状态
    private HFJJListFooter hfjjListFooter;
    private boolean isShowKeyEventLot = false;//进入页面是否需要播放lot
    private boolean isPlayBannerLot = false;//是否展示焦点图Lottie
    private String lotUrl;//焦点图Lottie地址

    private TYIQYPlayer2 tyIqyPlayer;
    private TYHomeJingangCell tyTopicImportantOpeCell = null;
    private boolean isDefaultCurrentTab = false;
    /**
     * Delayed task that rechecks the player; every exit path (move-out, destroy, scroll start,
     * move-in) removes it so it never fires against a stale list.
     */
    private Runnable mSocialMediaDelayPlayTask = () -> checkPlayer(false, true);
    /**
     * Captured at construction and re-read on every move-out, so move-in compares against the user
     * seen when the page was last left.
     */
    private String oldUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
    TYTopicPageKeyEventsCell keyEventsCell;
    boolean needRefForLoginSuccess = false;

    /**
     * 重置关键事件lot状态
     */
    public void setKeyEventAnimStatus() {
        // Clears both the page flag and the application-wide flag, so the key-event Lottie plays
        // at most once per trigger.
        if (isShowKeyEventLot) {
            isShowKeyEventLot = false;
            SSApplication.needPlayKeyEventLot_home = false;
        }
    }

    /**
     * 获取列表中滚动热门比赛的数据模型
     */
    public TYNewHomeScrollHotMatchModel getTYNewHomeScrollHotMatchModel() {

        // Any exception while walking the list yields null, the same as finding no match.
        try {
            if (!isTabDataValid()) return null;
            // Returns the first matching model only; later hot-match models are ignored.
            for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {
                Object obj = myTable.getItemModel(i);
                if (obj instanceof TYNewHomeScrollHotMatchModel) {
                    return (TYNewHomeScrollHotMatchModel) obj;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private boolean isTabDataValid() {

        return myTable != null
                && myTable.mAdapter != null
                && !CommonUtils.isListEmpty(myTable.mAdapter.dataList);
    }

    /**
     * 获取滚动的轮播条
     */
    public TYNewHomeHotMatchScrollCell findTyNewHomeHotMatchScrollCell() {
        // Only attached, visible rows are searched, so a hot-match cell scrolled off screen gives
        // null even if its data is in the list.
        if (!isTabDataValid()) return null;
        //屏幕中第一个子item的位置
        int firstItem = myTable.layoutManager.findFirstVisibleItemPosition();
        //屏幕中最后一个可看子item的位置
        int lastItem = myTable.layoutManager.findLastVisibleItemPosition();
        for (int i = firstItem; i <= lastItem; i++) {
            View child = myTable.layoutManager.findViewByPosition(i);
            if (child instanceof TYNewHomeHotMatchScrollCell) {
                return (TYNewHomeHotMatchScrollCell) child;
            }
        }
        return null;
    }

    /**
     * 检查用户id是否发生变化
     */
    public boolean checkUUidInvalidate(String newUUid) {
        // Two empty ids count as unchanged, so a logged-out user staying logged out does not force
        // a refresh; null and "" are treated alike here.
        if (TextUtils.isEmpty(oldUserId) && TextUtils.isEmpty(newUUid)) {
            return false;
        } else {
            // Any other difference, including login or logout, counts as a change.
            return !TextUtils.equals(newUUid, oldUserId);
        }
    }

    /**
     * 登录成功时强刷一次
     */
    public void loginSuccess() {
        // Consumed on the next move-in, which forces a double refresh and then clears the flag.
        this.needRefForLoginSuccess = true;
    }

    @Override
    public void onViewMoveIn() {
        // Reset first-load markers before any refresh so the coming load counts as a first entry.
        logic.mIsFirst = 1;
        logic.mIsFirstLoadAd = true;
        isPlayBannerLot = false;
        Dispatcher.getMainHandler().removeCallbacks(mSocialMediaDelayPlayTask);
        TYRecTaskUtils.shared().startTask();
        TYRecTaskUtils.shared().setSecListener(this);
        String newUUid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        boolean isUUidChanged = checkUUidInvalidate(newUUid);


        // The context must resolve to MainActivity; otherwise the cast throws. Nothing below runs
        // unless the home page is showing.
        if (((MainActivity) Utils.scanForActivity(getContext())).isHomeShow()) {
            handleThemeData();
            ((MainActivity) Utils.scanForActivity(getContext())).setTheme(isDefaultCurrentTab);
            isInPage = true;
            askBannerState();
            if (getKeyEventItem() != null) {
                getKeyEventItem().stopKeyEventDanmu();
            }
            boolean isOpenRec = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC);
            // Refresh is only skipped when none of login, user id or recommendation switch changed
            // since the last move-out.
            if (!needRefForLoginSuccess && !isUUidChanged &&
                    oldRecOnOff == isOpenRec) {


                // Without a refresh need, or on the very first entry, the normal logic runs; if it
                // starts no refresh, the banner and player resume at once.
                if (!logic.needRef() || logic.firstIn) {

                    boolean isRef = logic.startLogic();
                    if (!isRef) {
                        setBannerState(false);
                        checkPlayer();
                    }
                } else {
                    doubleRefresh();
                }
            } else {
                // Cleared before refreshing so one login triggers exactly one forced refresh.
                needRefForLoginSuccess = false;
                doubleRefresh();
            }

        }
    }

    public void handleThemeData() {
        TYTopicThemeUtils.getInstance().setDataInited(true);
        TYTopicThemeUtils.getInstance().setFrom(0);
        TYTopicThemeUtils.getInstance().setMainHeadColor("rgba(33, 33, 33, 1)");
    }

    @Override
    public void onViewMoveOut() {
        // Must be cleared before askBannerState so the banner sees the page as left.
        isInPage = false;
        askBannerState();
        setBannerState(true);
        if (getKeyEventItem() != null) {
            getKeyEventItem().stopKeyEventDanmu();
        }
        releasePlayer();
        removeEndView();
        if (tyIqyPlayer != null) {
            // Player stop runs off the main thread so leaving the page does not block the UI.
            Dispatcher.runOnNewThread(new Runnable() {
                @Override public void run() {
                    tyIqyPlayer.getGiraffePlayer().stop();
                }
            });
        }
        oldUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        // Normalised to "" so the empty-versus-empty check on move-in treats a missing id as no
        // user.
        if (oldUserId == null || oldUserId.length() == 0) {
            oldUserId = "";
        }
        // Saved so move-in can detect a switch of the recommendation setting while away.
        oldRecOnOff = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC);
        logic.setEnterTs(RSEngine.getTimeStameMill());
        //移除未执行的任务
        Dispatcher.getMainHandler().removeCallbacks(mSocialMediaDelayPlayTask);
        // Marks this Lottie URL as shown in the application map so it is not replayed after
        // leaving.
        if (!TextUtils.isEmpty(lotUrl)) {
            Map<String, Boolean> bannerLotMap = SSApplication.getBannerLotMap();
            bannerLotMap.put(lotUrl, true);
            SSApplication.setBannerLotMap(bannerLotMap);
            lotEndOrError();
        }
        bannerPageMoveOut();
    }

    /**
     * 关闭本次焦点图Lottie播放
     */
    private void bannerPageMoveOut() {
        // Any failure while tearing down the banner Lottie is swallowed so move-out still
        // finishes.
        try {
            Logcat.e("焦点图lot逻辑","bannerMoveOut1111");
            MainActivity activity = (MainActivity) Utils.scanForActivity(getContext());
            if (activity != null) {
                isPlayBannerLot = false;
                FrameLayout tyHomeLottieParentView = activity.getBannerLottieParentView();
                if (tyHomeLottieParentView != null) {
                    Logcat.e("焦点图lot逻辑","bannerMoveOut22222");
                    tyHomeLottieParentView.setVisibility(View.GONE);
                }
                LottieAnimationView bannerLottieAnimationView = activity.getBannerLottieAnimationView();
                if (bannerLottieAnimationView != null) {
                    Logcat.e("焦点图lot逻辑","bannerMoveOut3333");
                    bannerLottieAnimationView.cancelAnimation();
                    bannerLottieAnimationView.clearAnimation();
                    // Progress reset to 0 so the next play starts from the first frame.
                    bannerLottieAnimationView.setProgress(0);
                }
            }
            if (getBannerItem() != null && getBannerItem().getHomeBannerItemView() != null) {
                Logcat.e("焦点图lot逻辑","bannerMoveOut4444");
                getBannerItem().getHomeBannerItemView().onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TYTopicPageKeyEventsCell getKeyEventItem() {
        // The cell is cached after the first hit and never re-looked-up, even if the row is later
        // recycled or removed.
        if (keyEventsCell == null) {
            //屏幕中第一个子item的位置
            int firstItem = myTable.layoutManager.findFirstVisibleItemPosition();
            //屏幕中最后一个可看子item的位置
            int lastItem = myTable.layoutManager.findLastVisibleItemPosition();
            for (int i = firstItem; i <= lastItem; i++) {
                View child = myTable.layoutManager.findViewByPosition(i);
                if (child instanceof TYTopicPageKeyEventsCell) {
                    keyEventsCell = (TYTopicPageKeyEventsCell) child;
                    break;
                }
            }
        }
        return keyEventsCell;
    }

    public void removeEndView() {
        // While a share was started from the end view it is kept attached, so returning from
        // sharing still shows it.
        if (!isClickShare) {
            endView.removeFromParent();
        }
    }


    @Override
    public void onDestroy() {
        if (!isClickShare) {
            endView.removeFromParent();
        }

        if (bannerItem != null) {
            bannerItem.onDestroy();
        }
        // Unregistered here only; the page must be destroyed to stop receiving bus events.
        EventBus.getDefault().unregister(this);
        //移除未执行的任务
        Dispatcher.getMainHandler().removeCallbacks(mSocialMediaDelayPlayTask);
    }


    @Override
    public void onScrolStart() {
        EventBus.getDefault().post(new MessageEvent("list_scroll_ing", 0));
        //移除未执行的任务
        Dispatcher.getMainHandler().removeCallbacks(mSocialMediaDelayPlayTask);
    }

    @Override
    public void onScrollEnd() {
        EventBus.getDefault().post(new MessageEvent("list_scroll_end", 0));
        // During a pull refresh the player is not restarted; onDataLoadDone clears the flag.
        if (isRefreshing) {
            return;
        }
        this.checkPlayer(true, false);
    }

    @Override
    public void onDataLoadDone() {
        if (logic.isRef) {

            // A cached result is shown first, then a real refresh is forced; isRefreshing stays
            // set until that second load finishes.
            if (logic.isShowCache) {
                logic.isShowCache = false;
                this.onForceRefresh();
            } else {

                this.logic.getAQIADData();
                this.logic.getDSPADData();
                // Operation banners are only merged when the refresh brought new items, e.g.
                // moreCount 3 inserts them, 0 leaves the list as is.
                if (logic.moreCount > 0) { //有更新数据时加载运营位
                    getOperationADData(SSApplication.operationEntity);
                }

                if (logic.moreCount > 0) {
                    boolean isOpenRec = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC);
                    if (isOpenRec) {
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


    public void getOperationADData(SportAdEntity entity) {
        // Only creatives whose ad block menu id equals this channel id are used; channelId must
        // not be null here.
        if (entity != null && entity.isOK() && (entity != null && entity.getRetData() != null)) {
            SportAdEntity.RetDataBean retData = entity.getRetData();
            List<SportAdEntity.RetDataBean.AdmBean> adm = retData.getAdm();
            ArrayList<Map<String, Object>> modelLists = new ArrayList<>();
            if (adm != null && adm.size() > 0) {
                for (int i = 0; i < adm.size(); i++) {
                    SportAdEntity.RetDataBean.AdmBean admBean = adm.get(i);
                    if (admBean != null && logic.channelId.equals(admBean.getMenuid())) {
                        List<SportAdEntity.RetDataBean.AdmBean.CreativesBean> creatives = admBean.getCreatives();
                        if (creatives != null && !creatives.isEmpty()) {
                            for (int j = 0; j < creatives.size(); j++) {
                                SportAdEntity.RetDataBean.AdmBean.CreativesBean creativesBean = creatives.get(j);
                                if (creativesBean != null && creativesBean.getCreative() != null) {
                                    SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean = creativesBean.getCreative();
                                    TYOperationModel operationModel = new TYOperationModel();
                                    List<String> imgList = creativeBean.getImg();
                                    // Only the first image of a creative is used as the title
                                    // picture.
                                    if (imgList != null && imgList.size() > 0) {
                                        operationModel.resTitlePic = imgList.get(0);
                                    }
                                    operationModel.jumpUri = creativeBean.getUri();
                                    operationModel.index = creativeBean.index;
                                    operationModel.imp = creativeBean.getImp();
                                    operationModel.clk = creativeBean.getClk();
                                    operationModel.needAdBadge = creativeBean.getNeedAdBadge();
                                    // Show and click report strings differ only in the act code,
                                    // 2011 for show and 3030 for click.
                                    operationModel.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" + logic.channelId
                                            + "&block=tonglan_banner&bkid=&bty=3&aid=&resid=&origin=&abtest=" + logic.abTest
                                            + "&rseat=1&cont=" + retData.getRid();
                                    operationModel.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" + logic.channelId
                                            + "&block=tonglan_banner&bkid=&bty=3&aid=&resid=&origin=&abtest=" + logic.abTest
                                            + "&rseat=1&cont=" + retData.getRid();
                                    Map<String, Object> map = new HashMap<>();
                                    // 99985 is the operation row type;
                                    // resetOperationExposureReportState matches rows by this same
                                    // value.
                                    map.put("list_type", 99985);
                                    map.put("model", operationModel);
                                    map.put("not_reuse", "0");
                                    modelLists.add(map);
                                }
                            }
                        }
                    }
                }
            }
            // Exposure flags are reset before inserting new banners so existing operation rows
            // report again.
            if (modelLists.size() > 0) {
                resetOperationExposureReportState();
                onAdDoneForOperation(modelLists);
            }
        }
    }

    private void resetOperationExposureReportState() {
        if (myTable != null && myTable.mAdapter != null) {
            for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {
                int viewType = myTable.mAdapter.getItemViewType(i);
                if (viewType == 99985) {
                    TYOperationModel model = getModeByIndexOperation(i);
                    // Only models already marked as set have their report flag cleared.
                    if (model != null && model.hasSet) {
                        model.mIsReported = false;
                    }
                }
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        try {

            // Sticky top item visibility is updated on every scroll before the player checks.
            topUpItem();


            if (playingItem != null) {
                int itemY = playingItem.getTop();


                if (playingItem instanceof TYNewHomeHotGoalCell) {

                    // Hot goal cells stop the fling as well as the player once the row is more
                    // than 211 screen units above the top or within 211 of the bottom.
                    if (itemY < RSScreenUtils.SCREEN_VALUE(-211)) {

                        this.stopScrool();
                        this.releasePlayer();
                    } else if (itemY > this.getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(211)) {
                        this.stopScrool();
                        this.releasePlayer();
                    }
                } else if (playingItem instanceof TYNewHomeBestGoalCell) {
                    // Best goal cells allow only 160 units above the top before the player is
                    // released, and do not stop scrolling.
                    if (itemY < RSScreenUtils.SCREEN_VALUE(-160)) {

                        this.releasePlayer();
                    } else if (itemY > this.getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(211)) {

                        this.releasePlayer();
                    }
                } else {
                    if (itemY < RSScreenUtils.SCREEN_VALUE(-211)) {

                        this.releasePlayer();
                    } else if (itemY > this.getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(211)) {

                        this.releasePlayer();
                    }
                }
            }
        } catch (Exception e) {
        }

    }


    public void topUpItem() {
        try {
            int firstVisibleItem = myTable.layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = myTable.layoutManager.findLastVisibleItemPosition();
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                // The top-up cell shows only once the first visible row is at or past
                // needTopUpItemNum; a value of 0 or less keeps it hidden.
                if (logic.needTopUpItemNum > 0 && firstVisibleItem >= logic.needTopUpItemNum) {
                    tyTopicImportantOpeCell.setVisibility(View.VISIBLE);
                } else {
                    tyTopicImportantOpeCell.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTopUpItemData(ArrayList<Map<String, Object>> tempArray) {
        try {
            // Stops at the first 99600 row; if the last entry is not 99600, needTopUpItemNum
            // becomes -1 and the sticky cell never shows.
            for (int i = 0; i < tempArray.size(); i++) {
                Map<String, Object> map = tempArray.get(i);
                if (map != null && map.containsKey("list_type")) {
                    Object list_type = map.get("list_type");
                    if (list_type != null) {
                        // The list_type value must be an Integer, or the cast throws and the loop
                        // is abandoned.
                        int listType = (int) list_type;
                        if (listType == 99600) {
                            Object model = map.get("model");
                            tyTopicImportantOpeCell.setData(model, true, -1);
                            break;
                        } else if (i == tempArray.size() - 1) {
                            logic.needTopUpItemNum = -1;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onReferesh() {
        isRefreshing = true;
        // Banner reference dropped so the refreshed list can supply a new banner cell.
        bannerItem = null;
        logic.onRTReferesh();
        releasePlayer();
    }

    @Override
    public void onLoadMore() {
        // Type 9 marks the footer as the main page variant.
        if (logic.type == 9) {
            hfjjListFooter.isMainPage = true;
        } else {
            hfjjListFooter.isMainPage = false;
        }
        if (logic.isAI) {
            logic.onRTLoadMore();
        } else {
            // Without AI paging no more data is fetched; an empty set ends loading.
            myTable.setData(null, false);
        }
    }

}
