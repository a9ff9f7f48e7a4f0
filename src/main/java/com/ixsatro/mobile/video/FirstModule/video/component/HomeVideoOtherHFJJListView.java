/*
 * Hosts a two-column grid list of home videos over a loading, empty and error state overlay.
 * HomeVideoHFJJLogic does the fetching, and results come back through onSetData, which fills the
 * table and picks which state view to show. The table's refresh, load-more, scroll and item-click
 * events come back here, and most of them go on to the logic or to the listeners the host sets.
 * Clicks open an item's jump URI and post report strings that start with repString. The
 * constructor registers on EventBus but does not build any views. init must run before any method
 * that touches myTable or stateView, and destroy must run so that the EventBus registration is
 * removed.
 */
package com.ixsatro.mobile.video.FirstModule.video.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.GridRefTableView;
import com.velvirel.base.rsenginemodule.uikit.table.RefFooterRoot;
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
import com.ixsatro.mobile.video.FirstModule.Recommend.RSDspAdCallBack;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYDspAdModel;
import com.ixsatro.mobile.video.FirstModule.newhome.utils.ToolUtils;
import com.ixsatro.mobile.video.FirstModule.video.adapter.holder.HomeVideoOtherHFJJListItem;
import com.ixsatro.mobile.video.FirstModule.video.interfaces.IHomeVideoListCallback;
import com.ixsatro.mobile.video.FirstModule.video.interfaces.OnOtherRefreshListener;
import com.ixsatro.mobile.video.FirstModule.video.presenter.HomeVideoHFJJLogic;
import com.ixsatro.mobile.video.HFJJListModule.HFJJListFooter;
import com.ixsatro.mobile.video.HFJJListModule.HFJJListHeader;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.taskmodule.TaskScoreUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videocenter.adapter.holder.CommonDPSAdCell;
import com.ixsatro.mobile.video.videocenter.entity.CommonVideoHFJJModel;
import com.ixsatro.mobile.video.view.TYIQYListPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class HomeVideoOtherHFJJListView
        extends FrameLayout
        implements HomeVideoHFJJLogic.HFJJLogicInterface,
        RefTableView.RefScrollStateListener,
        RefTableView.RefereshEventListener,
        HomeHFJJLoadingStateView.OnRetryClickListener,
        TYIQYListPlayer.OnPlayerEventListener,
        RefTableBaseItem.OnTableItemClickListener,
        HomeVideoHFJJPlayerEndView.OnEndViewEventListener,
        TYIQYListPlayer.OnFeedPlayerExtraListener,
        RSDspAdCallBack,
        HomeVideoHFJJPlayerEndView.OnDspEndViewEventListener {
    /**
     * Created in init with two spans, so it is null until init runs.
     */
    public GridRefTableView myTable = null;//内部的表格组件
    /**
     * Created in the constructor, so setters that reach the logic, such as setMenuType or
     * setJsonUrl, can be called before init.
     */
    public HomeVideoHFJJLogic logic = null;
    /**
     * Added after the table in init, so it draws on top of the list until onSetData dismisses it.
     */
    private HomeHFJJLoadingStateView stateView = null;
    private OnOtherRefreshListener onRefreshListener;//监听刷新
    private int mViewType = 0;
    /**
     * Defaults to 30; init replaces it with the need time of the first score mission rule when
     * that value is present and non-empty.
     */
    private int report_sorce_time = 30;
    private OnScrollListener onScrollListener;
    private IHomeVideoListCallback mICommonVideoListCallback;
    /**
     * The adapter index of the last row clicked through onTableItemClick, or -1 when no row has
     * been clicked yet; onEvent uses it to find the row whose comment count should be raised.
     */
    private int mClickPosition = -1;
    private int mType = 1;
    private String mMenuId = "";
    /**
     * Stays true until the first onSetData or onNetWork call, so a network failure before any data
     * has arrived shows no toast.
     */
    private boolean isFirst = true;
    /**
     * Prefix for every report event this view posts; event fields such as "&act=3030" are added to
     * the end of it.
     */
    public String repString = "";
    /**
     * Replaced only by a non-empty value passed to setShowStyle.
     */
    private String mShowStyle = "1";
    /**
     * Favourite state of the item being shared. doShareAction resets it, the favourite callbacks
     * set it, and it chooses the icon and whether the favourite entry saves or deletes.
     */
    boolean isCollect = false;
    private SharePopupWindow sharePopupWindow;
    private ReasonPopupWindow reasonPopupWindow;
    /**
     * Captured when the favourite entry of the share sheet is tapped, so that the later COLLECT or
     * UN_COLLECT result can swap its icon.
     */
    private SharePopupWindow.MenuItemVIew menuItemVIew;
    /**
     * One helper shared by all share actions; each doShareAction call replaces its callback, so
     * results are handled by the callback of the latest share.
     */
    GoodCollectAttentionNetUtils goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();

    /**
     * Receives the table's scroll events, forwarded by onScrollEnd and onScrolled.
     */
    public interface OnScrollListener {
        public void onScrollEnd(GridRefTableView tv);
        public void onScroll();
    }

    /**
     * Registers on EventBus at once, so every instance must later reach destroy to be
     * unregistered. The logic reports data and ad results back to this view.
     */
    public HomeVideoOtherHFJJListView(Context context) {
        super(context);
        EventBus.getDefault().register(this);
        logic = new HomeVideoHFJJLogic(context);
        logic.mListener = this;
        logic.mRSDspAdCallBack = this;
        this.context = context;
    }

    public void setOnRefreshListener(OnOtherRefreshListener l) {
        onRefreshListener = l;
    }

    public void setICommonVideoListCallback(IHomeVideoListCallback cb) {
        this.mICommonVideoListCallback = cb;
    }

    public void setMenuType(int type) {
        logic.menuType = type;
    }

    /**
     * Builds the two-span table with its header and footer, puts the state overlay above it in
     * loading state, and reads the score rule. Call it once, after construction and before
     * loading.
     */
    public void init(Context context) {
        setBackgroundColor(Color.parseColor("#EDEFEF"));
        myTable = new GridRefTableView(context, 2);
        myTable.registedItemClass(HomeVideoOtherHFJJListItem.viewType, "com.ixsatro.mobile.video.FirstModule.video.adapter.holder.HomeVideoOtherHFJJListItem");
        myTable.mAdapter.minCount = 6;
        myTable.getLayoutManager().setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Each row's span comes from its list_type: a row of the video item type takes one
                // of the two columns (half width), and every other row, including one with no
                // list_type, spans both.
                String m = getItemType(position);
                Logcat.e("类型===", "m=" + m);
                // The type is compared as text because list_type is read from the row map as an
                // object; with a viewType of 5, only a list_type that prints as "5" gets one
                // column.
                if (("" + HomeVideoOtherHFJJListItem.viewType).equals(m)) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        myTable.setLayoutParams(RSEngine.getParentSize());
        // Ten scaled screen units of padding on the left and right, none on top or bottom.
        int p = RSScreenUtils.SCREEN_VALUE(10);
        int pp = 0;
        myTable.setPadding(p, pp, p, pp);
        addView(myTable);
        myTable.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        // Scroll, refresh and click events of the table all come back to this view.
        myTable.scrollStateListener = this;
        myTable.addRefereshEventListener(this);
        myTable.addOnTableItemClickListener(this);
        HFJJListHeader header = new HFJJListHeader(context);
        myTable.addHeaderView(header);
        myTable.addFooterView(new HFJJListFooter(context), true);

        // Starts in loading state with the retry button hidden; onSetData dismisses it or switches
        // it to the empty or error state.
        stateView = new HomeHFJJLoadingStateView(context);
        stateView.setLayoutParams(RSEngine.getParentSize());
        stateView.mListener = this;
        stateView.setRetryBtnVisible(false);
        addView(stateView);
        stateView.showLoadingState();

        ScoreUploadConfigEntity entity = SSApplication.socre_mission_rule;
        // The need time is a string; a value that is not a whole number makes parseInt throw out
        // of init.
        if (entity != null && entity.getSocre_mission_rule_1() != null && !TextUtils.isEmpty(entity.getSocre_mission_rule_1().getNeedTime())) {
            report_sorce_time = Integer.parseInt(entity.getSocre_mission_rule_1().getNeedTime());
        }
    }

    /**
     * Returns the row's list_type as text, or "" when the adapter is missing, the index is outside
     * the data list, or the row has no list_type. Exceptions are printed and also give "".
     */
    public String getItemType(int index) {
        if (myTable.mAdapter == null || index < 0 || index >= myTable.mAdapter.dataList.size()) {
            return "";
        }

        try {
            Map<String, Object> itemData = myTable.mAdapter.dataList.get(index);
            if (itemData.containsKey("list_type")) {
                return "" + itemData.get("list_type");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
    public void setJsonUrl(String jUrl) {
        logic.setJsonUrl(jUrl);
    }

    public void setNuarticleId(String nuarticleId) {
        logic.setNuarticleID(nuarticleId);
    }



    /**
     * Dereferences myTable and stateView, so init must have run first. Unregistering here stops
     * the comment-count events.
     */
    public void destroy() {
        myTable.onDestroy();
        logic.destroy();
        stateView.destroy();
        EventBus.getDefault().unregister(this);
    }

    public void setViewType(int type) {
        mViewType = type;
        logic.setViewType(mViewType);
    }

    public void onEnterPage() {
        Logcat.e("VideoHomeFragment", "CommonVideo: onEnterPage: " + this.hashCode());
    }

    public void onExitPage() {
        Logcat.e("VideoHomeFragment", "CommonVideo: onExitPage: " + this.hashCode());
    }

    public void startLoading() {
        logic.startLoading();
    }

    /**
     * Empties the logic's list and then hands the table a null list with the refresh flag set.
     */
    public void clearList() {
        logic.clearList();
        myTable.setData(null, true);
    }

    /**
     * Receives each page or refresh result from the logic. An empty result on an empty table shows
     * the empty state when the network is up and errorCode is not -1, and the error state
     * otherwise. An empty result on a filled table is passed on with the refresh flag cleared when
     * a refresh failed, and as given otherwise, showing the empty state if the table ends up
     * empty. Non-empty results go straight to the table.
     */
    @Override
    public void onSetData(ArrayList<Map<String, Object>> items, boolean isRef, String sRet, int errorCode) {
        EventBus.getDefault().post(new MessageEvent("list_scroll_end", 0));
        isFirst = false;
        stateView.dismiss();
        if (items == null || items.isEmpty()) {
            if (myTable.mAdapter.dataList.isEmpty()) {
                if (RSNetUtils.isNetworkConnected(getContext()) && errorCode != -1) {
                    stateView.showEmptyState();
                } else {
                    stateView.showErrorState();
                }
            } else if (isRef && !(RSNetUtils.isNetworkConnected(getContext()) && errorCode != -1)) {
                // a failed refresh keeps the rows shown; the table only closes its header
                myTable.setData(items, false);
            } else {
                myTable.setData(items, isRef);
                if (myTable.mAdapter.dataList.isEmpty()) {
                    stateView.showEmptyState();
                }
            }
        } else {
            myTable.setData(items, isRef);
        }
        // The logic is given the table's current rows; filterAndNotifyDataSetChanged later filters
        // logic.mRawList.
        logic.setRawList(myTable.mAdapter.dataList);

        if (!isRef) {
            onDspAdDone(logic.mAdLists);
        }


        Logcat.i("-------------", isRef + "");
        // Only a refresh tells the refresh listener it has finished; load-more results do not.
        if (isRef) {
            if (null != onRefreshListener) {
                onRefreshListener.onRefreshComplete(myTable);
            }
        }
    }



    /**
     * The first call only clears isFirst; later calls show a toast asking the user to check the
     * connection.
     */
    @Override
    public void onNetWork() {
        if(!isFirst){
            ToastUtil.showShortToast("请检查网络连接后，刷新重试");
        }
        isFirst = false;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * Passes the table itself so the listener can inspect its scroll position.
     */
    @Override
    public void onScrollEnd() {
        if (null != onScrollListener) {
            onScrollListener.onScrollEnd(myTable);
        }
    }

    @Override
    public void onScrolStart() {

    }

    @Override
    public void onScrolled(int dx, int dy) {
        if (null != onScrollListener) {
            onScrollListener.onScroll();
        }
    }

    /**
     * The view must be a RefTableBaseItem, or the cast throws. Only ad cells change: their image
     * card is shown in loading state and their video area is hidden. A null view returns at once.
     */
    private void resetImgCardState(View v) {
        if (v == null)
            return;
        RefTableBaseItem item = (RefTableBaseItem) v;
        if (item instanceof CommonDPSAdCell) {
            CommonDPSAdCell adCell = (CommonDPSAdCell) item;
            adCell.imgCard.setVisibility(View.VISIBLE);
            adCell.imgCard.startLoadingState(false);
            adCell.videoRoot.setVisibility(View.GONE);
        }
    }

    /**
     * When the host callback says no pull refresh is needed, the logic refreshes locally, the
     * header closes if it is showing (height above zero), loadingBlock is cleared, and a layout
     * listener is added that removes itself on the first layout. With no callback, or when pull
     * refresh is needed, the refresh listener is told a refresh started and the logic reloads.
     */
    @Override
    public void onReferesh() {
        if (mICommonVideoListCallback != null && !mICommonVideoListCallback.isNeedPullRefresh()) {
            logic.onLocalRefresh();
            try {
                RefHeaderRoot headerRoot = myTable.mAdapter.getHeaderView();
                if (headerRoot != null) {
                    if (headerRoot.mHeight > 0) {
                        headerRoot.onLoadinDone();
                    }
                }
                myTable.loadingBlock = false;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (myTable != null) {
                myTable.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        myTable.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
            return;
        }

        if (onRefreshListener != null) {
            onRefreshListener.onStartRefresh(true);
        }
        logic.onReferesh();
    }

    /**
     * Without a host callback the logic always loads the next page. When the host says no more
     * data is needed, the footer shows its end state and the logic is not called.
     */
    @Override
    public void onLoadMore() {
        if (mICommonVideoListCallback != null && !mICommonVideoListCallback.isNeedPullRefresh())
        {
            myTable.loadingBlock = false;
        }
        if ( mICommonVideoListCallback != null && !mICommonVideoListCallback.isNeedLoadMoreData()) {
            myTable.mAdapter.getFooterView().setEndState();
        } else {
            logic.onLoadMore();
        }
    }


    @Override
    public void onRetryClicked() {
        startLoading();
    }

    /**
     * Does the same as a "bg" click, except that mClickPosition is not updated, so a later
     * comment-count event will not target this row.
     */
    @Override
    public void onBuyClick(String vid, int ind) {
        CommonVideoHFJJModel mode = getModeByIndex(ind);
        if (mode != null) {
            startNewsIntent(mode, false, "0");
            // For example, repString "a=1", video type "x" and matchId "9" give
            // "a=1&act=3030&block=x&rseat=1&cont=9".
            String repStr1 = this.repString + "&act=3030&block=" + mode.getVideoType() + "&rseat=1&cont=" + mode.matchId;
            RSDataPost.shared().addEvent(repStr1);
        }
    }

    @Override
    public void onReportScore() {
        TaskScoreUtils.addTaskScore(1);
    }

    /**
     * Mute is one setting shared by every video through VideoPlayConfigManager, not a per-row
     * setting.
     */
    @Override
    public void onSetCurMuteState(boolean curm) {
        VideoPlayConfigManager.getInstance().setAllVideoMute(curm);
    }

    @Override
    public boolean getCurMuteState() {
        return VideoPlayConfigManager.getInstance().isAllVideoMute();
    }

    /**
     * Only JSONObject payloads are handled. The "ind" value is stored in mClickPosition before the
     * action is checked, so every handled click moves the target of later comment-count updates. A
     * "bg" click opens the item and reports it. Exceptions are ignored without output.
     */
    @Override
    public void onTableItemClick(Object m) {
        try {
            if (m instanceof JSONObject) {
                JSONObject mm = (JSONObject) m;
                String action = RSEngine.getString(mm, "action");
                mClickPosition = RSEngine.getInt(mm, "ind");

                if (action.equals("bg")) {
                    CommonVideoHFJJModel mode = getModeByIndex(mClickPosition);
                    if (mode != null) {
                        startNewsIntent(mode, false, "0");
                        String repStr1 = this.repString + "&act=3030&block=" + mode.getVideoType() + "&rseat=1&cont=" + mode.matchId;
                        RSDataPost.shared().addEvent(repStr1);
                    }
                } else if (action.equals("pl")) {
                } else if (action.equals("zhan") || action.equals("share")) {
                } else if (action.equals("play")) {
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Asks the server whether matchId is already a favourite and opens the share sheet from the
     * callback, so the sheet shows the right favourite icon. isCollect is reset first, so a failed
     * or empty answer opens the sheet as not favourite. The same callback also handles the
     * favourite toggles made from that sheet.
     */
    private void doShareAction(final View view, final ShareInfoBean shareInfoBean, final String matchId, String videoDes, final String type) {
        isCollect = false;
        goodCollectAttentionNetUtils.setmCallBack(new GoodCollectAttentionNetUtils.BaseCallBack() {
            @Override
            public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
                // A result with no payload takes the same path with a null object, so for the
                // state query isCollect stays false and the sheet still opens.
                onSuccess(null, state);
            }

            @Override
            public void onSuccess(Object obj, GoodCollectAttentionNetUtils.STATE state) {
                if (state == GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE) {
                    if (obj instanceof CollectStateEntity) {
                        CollectStateEntity entity = (CollectStateEntity) obj;
                        // Only an exists value that prints as "true" counts as a favourite;
                        // anything else, including missing return data, does not.
                        if (entity.getRetData() != null && String.valueOf(entity.getRetData().isExists()).equals("true")) {
                            isCollect = true;
                        } else {
                            isCollect = false;
                        }
                    }
                    doShare(view, shareInfoBean, matchId, videoDes, type);
                } else if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) {
                    menuItemVIew.setImageResouce(R.drawable.icon_state_collect);
                    isCollect = true;
                    ToastUtil.showShortToast("收藏成功");
                } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
                    menuItemVIew.setImageResouce(R.drawable.icon_state_uncollect);
                    isCollect = false;
                    ToastUtil.showShortToast("取消成功");
                }
            }

            @Override
            public void onFailure(GoodCollectAttentionNetUtils.STATE state, String msg) {
                // Every failure opens a fresh share sheet, whichever request failed; only the save
                // and delete failures also show a toast.
                doShare(view, shareInfoBean, matchId, videoDes, type);
                if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) {
                    ToastUtil.showCommonToast(0, "收藏失败");
                } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
                    ToastUtil.showCommonToast(0, "取消失败");
                }
            }
        });
        // The user id from preferences, matchId as the favourite id, and the collect type built
        // from "V" fill the three placeholders of the query URL.
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String url = "https://comment.videoapp.example/comment_api/favorites/exists?userId={userId}&favoritesId={fid}&type={type}".replace("{userId}", userId)
                .replace("{fid}", matchId)
                .replace("{type}", GoodCollectAttentionNetUtils.buildCollectType("V"));
        goodCollectAttentionNetUtils.collect_state_api(url, GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE);
    }

    /**
     * 分享
     *
     * @param view
     * @param shareInfoBean
     * @param matchId
     */
    public void doShare(final View view, final ShareInfoBean shareInfoBean, final String matchId, final String videoDes, final String type) {
        // Nothing happens when shareInfoBean is null. The bean is serialised with fastjson and
        // parsed into an org.json object to build the platform entries, and the extra entries are
        // built from the current isCollect. Any exception is printed and no sheet is left showing.
        if (shareInfoBean != null) {
            try {
                ShareInfoBean shareInfoBean1 = shareInfoBean;
                // Each call builds a new popup and replaces the field, so the listeners below
                // dismiss the latest sheet.
                sharePopupWindow = null;
                List<SharePopupWindow.MenuItem> dataListShare = ShareUtils.buildDataListShare(new JSONObject(JSON.toJSONString(shareInfoBean1)));
                List<SharePopupWindow.MenuItem> dataListOther = ShareUtils.buildDataListOther(isCollect, false);
                sharePopupWindow = new SharePopupWindow(getContext(), dataListShare, dataListOther);
                sharePopupWindow.showWindow(this);
                sharePopupWindow.setOnItemClickListener(new SharePopupWindow.OnItemClickListener() {
                    @Override
                    public void onShareItemClick(int index) {
                        SNSManager.getInstance().init(getContext());
                        // The platform is chosen by the tapped entry's display name. Codes 1 to 4
                        // pick the platform and also become the reported suba; a name that matches
                        // none shares nothing and reports suba "0".
                        SharePopupWindow.MenuItem menuItem = dataListShare.get(index);
                        ShareEntity shareEntity = ShareUtils.buildShareEntity(shareInfoBean);
                        shareEntity.setContent_id(matchId);
                        String subA = "0";
                        if (menuItem.name.equals("微信")) {
                            ShareUtils.shareToPlatForm(getContext(), 1, shareEntity);
                            subA = "1";
                        } else if (menuItem.name.equals("朋友圈")) {
                            ShareUtils.shareToPlatForm(getContext(), 2, shareEntity);
                            subA = "2";
                        } else if (menuItem.name.equals("QQ")) {
                            ShareUtils.shareToPlatForm(getContext(), 3, shareEntity);
                            subA = "3";
                        } else if (menuItem.name.equals("微博")) {
                            ShareUtils.shareToPlatForm(getContext(), 4, shareEntity);
                            subA = "4";
                        }
                        String reportStr = repString + "&block=" + type + "&rseat=shareto&&act=3030&cont=" + matchId + "&hu=" + IxsaTroReportParamUtils.getVIPStatus() + "&atype=6&suba=" + subA;
                        RSDataPost.shared().addEvent(reportStr);
                        sharePopupWindow.dismiss();
                    }

                    @Override
                    public void onOtherItemClick(View view, int index) {
                        if (LoginUtils.isLogin()) {
                            String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                            String mid = matchId;
                            if (index == 0) {
                                if (view instanceof SharePopupWindow.MenuItemVIew) {
                                    menuItemVIew = (SharePopupWindow.MenuItemVIew) view;
                                    String reportStr = repString + "&act=3030&cont=" + matchId + "&block=" + type + "&rseat=" + (isCollect ? "uncollect" : "collect") + "&atype=2&suba=";
                                    if (isCollect) {
                                        reportStr += "2";
                                        String url = "https://comment.videoapp.example/comment_api/favorites/del";
                                        goodCollectAttentionNetUtils.collect_api(url, userId, mid, "1", GoodCollectAttentionNetUtils.STATE.UN_COLLECT);
                                    } else {
                                        reportStr += "1";
                                        String url = "https://comment.videoapp.example/comment_api/favorites/save";
                                        goodCollectAttentionNetUtils.collect_api(url, userId, mid, "1", GoodCollectAttentionNetUtils.STATE.COLLECT);
                                    }
                                    RSDataPost.shared().addEvent(reportStr);
                                }
                            }
                        } else {
                            String repStr = IxsaTroReportParamUtils.addJumpUriParams("xytynew://event?page_key=login", "home", type);
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(view.getContext()), repStr);
                        }
                        sharePopupWindow.dismiss();
                    }

                    @Override
                    public void onCancelClick(View view) {
                        String reportStr = repString + "&block=" + type + "&rseat=unshare&act=3030";
                        RSDataPost.shared().addEvent(reportStr);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The context given to the constructor, used for routing and for SNS setup.
     */
    private Context context;

    /**
     * Does nothing unless the view type set through setViewType equals the video item type and the
     * item has jump info. The uri is assumed to carry a query already, since "&comment_focus=" is
     * added to its end; for example "...?id=7" with isRedirect "0" becomes
     * "...?id=7&comment_focus=0".
     */
    private void startNewsIntent(CommonVideoHFJJModel mHFJJMode, boolean forumNews, String isRedirect) {
        if (mViewType == HomeVideoOtherHFJJListItem.viewType) {
            if (mHFJJMode.mItemRetDataBean != null) {
                JumpInfoBean jumpInfo = mHFJJMode.mItemRetDataBean.getJumpInfo();
                if (jumpInfo != null) {
                    String url = jumpInfo.getIxsatroAndroidUri();
                    url = url + ("&comment_focus=" + isRedirect);
                    String link = IxsaTroReportParamUtils.addJumpUriParams(url, "home", mHFJJMode.getVideoType());
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context), link);
                }
            }
        }
    }

    /**
     * Shares from the player end view. Codes 10001 to 10004 pick Weibo, WeChat chat, WeChat
     * moments and QQ, reported as suba 4, 1, 2 and 3. Any other code shares nothing and still
     * reports suba "1".
     */
    @Override
    public void onEndViewShareClick(int sType, int ind) {
        CommonVideoHFJJModel mode = getModeByIndex(ind);
        if (mode != null) {
            ShareEntity shareEntity = new ShareEntity();
            shareEntity.setShare_weibo_url(mode.shareWeiboUrl);
            shareEntity.setShare_new_url(mode.shareNewUrl);
            shareEntity.setShare_url(mode.shareUrl);
            shareEntity.setShare_desc(mode.shareDesc);
            shareEntity.setShare_icon(mode.shareIcon);
            shareEntity.setShare_title(mode.shareTitle);
            shareEntity.setShare_type(mode.shareType + "");
            String subA = "1";
            String repStr1 = this.repString + "&block=finish_interactive&rseat=shareto" + "&act=3030&cont=" + mode.matchId + "&hu=" + IxsaTroReportParamUtils.getVIPStatus() + "&atype=6&suba=";
            SNSManager.getInstance().init(context);
            // The second argument to share2Weixin tells moments (true) apart from a chat share
            // (false).
            if (10001 == sType) {
                SNSManager.getInstance().share2Weibo(shareEntity);
                subA = "4";
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods",
                        SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(),
                                shareEntity.getShare_type_sc(), "微博"));
            } else if (10002 == sType) {
                SNSManager.getInstance().share2Weixin(shareEntity, false);
                subA = "1";
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods",
                        SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(),
                                shareEntity.getShare_type_sc(), "微信"));
            } else if (10003 == sType) {
                SNSManager.getInstance().share2Weixin(shareEntity, true);
                subA = "2";
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods",
                        SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(),
                                shareEntity.getShare_type_sc(), "朋友圈"));
            } else if (10004 == sType) {
                SNSManager.getInstance().share2QQ(shareEntity);
                subA = "3";
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods",
                        SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(),
                                shareEntity.getShare_type_sc(), "QQ"));
            }
            RSDataPost.shared().addEvent(repStr1 + subA);
        }
    }

    /**
     * Returns the model only when the row's view is laid out now and is a video item. A row
     * scrolled off screen has no view, so it gives null, and the click and share handlers that use
     * this do nothing for it.
     */
    public CommonVideoHFJJModel getModeByIndex(int ind) {
        CommonVideoHFJJModel mode = null;
        try {
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                View view = myTable.layoutManager.findViewByPosition(ind);
                boolean isVideo = view instanceof HomeVideoOtherHFJJListItem;
                if (isVideo) {
                    Object m1 = myTable.getItemModel(ind);
                    if (m1 instanceof CommonVideoHFJJModel) {
                        mode = (CommonVideoHFJJModel) m1;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mode;
    }

    public void setEmptyPromptStr(String emptyStr) {
        stateView.setEmptyStr(emptyStr);
    }

    public void setType(int type, String mMenuId) {
        this.mType = type;
        this.mMenuId = mMenuId;
    }

    /**
     * Returns true only for p equal to 1 while auto-play on mobile data is on; every other value
     * of p gives false.
     */
    @Override
    public boolean forcePlayFilter(int p) {
        if (p == 1) {
            if (VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay()) {//流量可以播放
                return true;
            }
        }
        return false;
    }

    @Override
    public void onMobileNetContinueClicked() {
        VideoPlayConfigManager.getInstance().setMobileNetWorkAutoPlay(true);
    }


    /**
     * Rebuilds the table from logic.mRawList, keeping only video rows whose match has teamId as
     * home or guest team, sId as round, and a video type equal to the host's current type (or any
     * type when that is "all"). An empty teamId keeps nothing and shows the empty state. An empty
     * raw list leaves the table untouched. The host callback must be set once a row reaches the
     * type check.
     */
    public void filterAndNotifyDataSetChanged(String teamId, String sId) {
        if (!CommonUtils.isListEmpty(logic.mRawList)) {
            ArrayList<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : logic.mRawList) {
                Object o = m.get("model");
                if (o instanceof CommonVideoHFJJModel) {
                    CommonVideoHFJJModel cVideoM = (CommonVideoHFJJModel) o;
                    // For example, teamId "12" with home team "12", a matching round and current
                    // type "all" is kept. Rows whose model is not a video, such as ads, are always
                    // dropped.
                    if (!StringUtils.isEmpty(teamId) && cVideoM.mMatchBaseInfo != null
                            && ((TextUtils.equals(teamId, cVideoM.mMatchBaseInfo.getHomeTeamId()) || TextUtils.equals(teamId, cVideoM.mMatchBaseInfo.getGuestTeamId()))
                            && TextUtils.equals(sId, cVideoM.mMatchBaseInfo.getRoundId())
                            && (TextUtils.equals(mICommonVideoListCallback.getCurrentType(), "all") || TextUtils.equals(mICommonVideoListCallback.getCurrentType(), cVideoM.mMatchBaseInfo.getVideoType())))) {
                        list.add(m);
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

    public void resetPageNum() {
        logic.resetPageNum();
    }

    public void setPageType(int i) {
        logic.setPageType(i);
    }

    /**
     * Closes the header spinner if a refresh is running, sets the footer to loading, and rebuilds
     * the list with one fresh top placeholder. The old rows follow it, without a leading -546791
     * placeholder or a trailing -546792 placeholder. For example, [top, a, b, bottom] becomes
     * [newTop, a, b], and an empty list becomes [newTop]. It then scrolls to the top and marks
     * loading as ended.
     */
    public void insertUpdata() {
        if (myTable.loadingBlock) {//替换条数做下头部状态，如果在刷转圈圈的就停止刷新
            try {
                RefHeaderRoot headerRoot = myTable.mAdapter.getHeaderView();
                if (headerRoot != null) {
                    if (headerRoot.mHeight > 0) {
                        headerRoot.onLoadinDone();
                    }
                }
            } catch (Exception e) {
            }
        }
        myTable.loadingBlock = false;

        myTable.canLoadMore = true;
        try {
            RefFooterRoot foot = myTable.mAdapter.getFooterView();
            if (foot != null) {
                if (myTable.canLoadMore) {
                    foot.setLoadingState();
                } else {
                    foot.setEndState();
                }
            }
        } catch (Exception e) {
        }
        ArrayList<Map<String, Object>> clist = new ArrayList<>();
        Map<String, Object> topFrame = new HashMap<>();
        // not_reuse "1" goes with the placeholder row's map; what the table does with it is
        // decided outside this class.
        topFrame.put("list_type", "" + -546791);
        topFrame.put("not_reuse", "1");
        clist.add(topFrame);
        // Works on a copy so the placeholder checks and removals do not change the adapter list
        // before it is replaced.
        ArrayList<Map<String, Object>> orList = new ArrayList<>();//原始表
        orList.addAll(myTable.mAdapter.dataList);
        //单独对原始数据，剔除第一条和最后一条占位条目
        if (orList.size() > 0) {
            Map<String, Object> first = orList.get(0);
            if (first != null && RSEngine.getString(first.get("list_type")).equals(String.valueOf(-546791))) {
                orList.remove(0);
            }
            int lastIndex = orList.size() - 1;
            if (lastIndex >= 0) {
                Map<String, Object> last = orList.get(lastIndex);
                if (last != null && RSEngine.getString(last.get("list_type")).equals(String.valueOf(-546792))) {
                    orList.remove(lastIndex);
                }
            }
            clist.addAll(orList);
        }
        myTable.mAdapter.dataList.clear();
        myTable.mAdapter.dataList.addAll(clist);
        myTable.mAdapter.notifyDataSetChanged();
        scrollToIndex(0);
        // The adapter list already holds the row maps, so clearing these local lists does not
        // remove them from the table.
        clist.clear();
        orList.clear();
        myTable.setIsLoadEnd(true);
    }

    /**
     * Posted so the scroll runs after the layout queued by the preceding data change; an offset of
     * 0 puts the row at the top edge.
     */
    public void scrollToIndex(final int ind) {
        Log.i("=====", "scrollToIndex: " + ind);
        post(new Runnable() {
            @Override
            public void run() {
                myTable.getLayoutManager().scrollToPositionWithOffset(ind, 0);
            }
        });
    }

    /**
     * Unlike getModeByIndex, this needs no visible view; any in-range row whose model is an ad
     * model is returned.
     */
    public TYDspAdModel getModeByIndexDsp(int ind) {
        TYDspAdModel mode = null;
        try {
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                Object m1 = myTable.getItemModel(ind);
                if (m1 instanceof TYDspAdModel) {
                    mode = (TYDspAdModel) m1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mode;
    }

    @Override
    public void onDspAdDone(ArrayList<Map<String, Object>> mAdLists) {

    }

    /**
     * Opens the ad row's target with "video" and "dsp" as source tags; rows that are not ads are
     * ignored.
     */
    @Override
    public void onDspButtonClick(int ind) {
        TYDspAdModel mode = getModeByIndexDsp(ind);
        if (mode != null) {
            ToolUtils.dspJump(getContext(), mode, "video", "dsp");
        }
    }

    /**
     * Null or empty values are ignored, so the style stays as it was.
     */
    public void setShowStyle(String showStyle) {
        if (!TextUtils.isEmpty(showStyle)) {
            mShowStyle = showStyle;
        }
    }

    public void setRepString(String repString) {
        this.repString = repString;
    }

    /**
     * Handles only "notify_update_comment_count". If the last clicked row is a video whose base
     * info value equals the event's article id, its comment count goes up by one. The count is
     * stored as text, so "41" becomes "42", and a non-numeric count makes parseInt throw. The
     * whole list is then redrawn.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        String eType = event.getmTag();
        switch (eType) {
            case "notify_update_comment_count":
                String articleId = (String) event.getObj();
                if (myTable.mAdapter != null && myTable.mAdapter.dataList != null && !myTable.mAdapter.dataList.isEmpty()) {
                    int position = mClickPosition;
                    if (position != -1) {
                        Object m = myTable.getItemModel(position);
                        if (m instanceof CommonVideoHFJJModel) {
                            RetDataBean retDataBean = ((CommonVideoHFJJModel) m).mItemRetDataBean;
                            String curid = retDataBean.getCommonBaseInfo().getValue();
                            if (TextUtils.equals(curid, articleId)) {
                                OtherInfoBean otherInfoBean = retDataBean.getOtherInfo();
                                if (otherInfoBean != null) {
                                    String commentCount = otherInfoBean.getCommentNum();
                                    if (!TextUtils.isEmpty(commentCount)) {
                                        int comCount = Integer.parseInt(commentCount);
                                        comCount = comCount + 1;
                                        otherInfoBean.setCommentNum("" + comCount);
                                        myTable.mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onDataLoadDone() {

    }

    @Override
    public void onEndViewClick(String vid, int ind) {

    }

    @Override
    public void onEndViewReplayClick(String vid, int ind) {

    }

    @Override
    public void onPlayNext(String oldVid, int ind) {

    }

    @Override
    public void onPlayerClick(String vid, int ind) {

    }

    @Override
    public void onProgressChanged(int progress, int duration) {

    }
}
