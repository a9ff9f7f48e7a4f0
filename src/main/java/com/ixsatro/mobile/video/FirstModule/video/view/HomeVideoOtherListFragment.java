/*
 * Shows one home-page video channel as a list that the presenter's arguments configure, with an
 * optional filter dialog that decides which URL is loaded and whether rows are filtered locally.
 * Loading starts lazily: initData builds the dialog when the channel has select options, then
 * creates the list view in initHFJJView and fetches through getDataUri, which asks getRequestUrl
 * for the address. Filter choices come back through onItemClick and either refetch or filter the
 * loaded rows in place. Lifecycle, pager and EventBus callbacks tell the list view to enter or
 * exit the page, and scroll-end or refresh-complete events report the visible rows to RSDataPost.
 */
package com.ixsatro.mobile.video.FirstModule.video.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.uikit.table.GridRefTableView;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableAdapter;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.iqyplayer.utils.Utils;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYDspAdModel;
import com.ixsatro.mobile.video.FirstModule.video.adapter.holder.HomeVideoOtherHFJJListItem;
import com.ixsatro.mobile.video.FirstModule.video.component.HomeVideoOtherHFJJListView;
import com.ixsatro.mobile.video.FirstModule.video.interfaces.IHomeVideoListCallback;
import com.ixsatro.mobile.video.FirstModule.video.interfaces.IHomeVideoListItemClick;
import com.ixsatro.mobile.video.FirstModule.video.interfaces.OnOtherRefreshListener;
import com.ixsatro.mobile.video.FirstModule.video.presenter.HomeVideoListPresenter;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.game.view.fragment.GamesFragment;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.videocenter.entity.CommonVideoHFJJModel;
import com.ixsatro.mobile.video.videocenter.interfaces.IVideoBaseView;
import com.ixsatro.mobile.video.videocenter.presenter.VideoHomePresenter;
import com.ixsatro.mobile.video.view.EmptyLayout;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

/**
 * Acts as its own click, filter-item, scroll, refresh and list callback, so the list view and
 * filter dialog call straight back into this fragment.
 */
public class HomeVideoOtherListFragment extends BaseMvpFragment<HomeVideoListPresenter> implements IVideoBaseView, View.OnClickListener, IHomeVideoListItemClick, HomeVideoOtherHFJJListView.OnScrollListener, OnOtherRefreshListener, IHomeVideoListCallback {
    private View mLlFilter;
    private TextView mTvFilterContent;

    private HomeVideoListFilterDialog mCommonVideoFilterDialog;
    private HomeVideoOtherHFJJListView mCgVideoListView;

    /**
     * Common analytics prefix built in initHFJJView; filter and row events append their own act,
     * block and cont fields to it.
     */
    private String mReportStr;

    private ViewGroup mLlRootView;

    /**
     * Remembers across onPause whether the page was visible, because onInvisible clears isVisible
     * before onResume runs.
     */
    private boolean mVisibleBeforePause;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_video;
    }

    @Override
    protected void init() {
        super.init();
        initArguments(getArguments());
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        mLlRootView = view.findViewById(R.id.ll_root_view);
        initRefreshView((EmptyLayout) view.findViewById(R.id.el_empty));
        mLlFilter = view.findViewById(R.id.btn_filter);
        mLlFilter.setOnClickListener(this);
        mTvFilterContent = view.findViewById(R.id.tv_filter_content);

        // EventBus throws when a subscriber registers twice, so unregistering first lets this
        // method run again without failing.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Throws away any existing list view before building a new one, so a rebuild (such as the
     * fold-state event) never leaves two lists in the root layout.
     */
    public void initHFJJView() {
        if (mCgVideoListView != null) {
            mCgVideoListView.clearList();
            mCgVideoListView.destroy();
            mLlRootView.removeView(mCgVideoListView);
            mCgVideoListView = null;
        }

        mCgVideoListView = new HomeVideoOtherHFJJListView(view.getContext());
        mCgVideoListView.setMenuType(mvpPresenter.getMenusType());
        mCgVideoListView.setShowStyle(mvpPresenter.getShowStyle());
        mCgVideoListView.init(view.getContext());
        mCgVideoListView.setOnRefreshListener(this);
        mCgVideoListView.setICommonVideoListCallback(this);
        mCgVideoListView.setViewType(HomeVideoOtherHFJJListItem.viewType);
        mCgVideoListView.setLayoutParams(RSEngine.getParentSize());
        mCgVideoListView.setOnScrollListener(this);
        mCgVideoListView.setPageType(mvpPresenter.getMenusType());
        // The chid and source parameters are fixed here, so a channel change needs a rebuild for
        // reports to carry the new values.
        mReportStr = "&page=home&chid=" + mvpPresenter.getChid() + BaseActivity.getSourceParams(view.getContext());
        mCgVideoListView.setRepString(mReportStr);

        // Adding at the current child count places the list after the filter bar and empty layout
        // already in the root.
        int lastIndex = mLlRootView.getChildCount();
        mLlRootView.addView(mCgVideoListView, lastIndex);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // dataSuccessFlag keeps the first load to one run; onRefreshComplete also sets it, so a
        // later lazyLoad skips initData.
        if (!dataSuccessFlag) {
            initData();
            dataSuccessFlag = true;
            Logcat.e("VideoHomeFragment", "lazyLoad: chid " + mvpPresenter.getChid());
        }
    }

    @Override
    public void onRefresh() {
        if (mCgVideoListView != null) {
            // The refresh logic runs only once the loading animation starts; the scroll to top and
            // the new request below follow straight away.
            mCgVideoListView.myTable.showLoadingAnim(() -> mCgVideoListView.logic.onReferesh());
            LinearLayoutManager linearLayoutManager = mCgVideoListView.myTable.getLayoutManager();
            if (linearLayoutManager != null) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
            mCgVideoListView.setJsonUrl(getRequestUrl());
            mCgVideoListView.startLoading();
        }
    }

    private void initArguments(Bundle arguments) {
        mvpPresenter.initArguments(arguments);
    }

    private void initData() {
        // Arguments may not be parsed yet when the first load comes before init, so they are read
        // again before giving up.
        if (mvpPresenter.getListDTO() == null) {
            initArguments(getArguments());
        }
        if (mvpPresenter.getListDTO() != null) {
            // The filter dialog exists only when the channel has select options; otherwise the
            // filter bar stays hidden and every dialog-dependent branch falls back.
            if (!CommonUtils.isListEmpty(mvpPresenter.getListDTO().getSelectList())) {
                mCommonVideoFilterDialog = new HomeVideoListFilterDialog(view.getContext(), R.style.custom_dialog2);
                mCommonVideoFilterDialog.setMenu1Id(mvpPresenter.getMenu0Id());
                mCommonVideoFilterDialog.setData(mvpPresenter.getListDTO());
                mCommonVideoFilterDialog.setIVideoCenterItemClick(this);
                setFilterText(mCommonVideoFilterDialog.getSelectedTextByCurrentItems());
            } else {
                mLlFilter.setVisibility(View.GONE);
            }
            initHFJJView();
            if (mCommonVideoFilterDialog != null) {
                // Carries the dialog's chosen menu id into the list logic before the first request
                // goes out.
                mCgVideoListView.logic.menuId = mCommonVideoFilterDialog.getMenu1Id();
            }
            hide();
            getDataUri();
        } else {
            showEmpty();
        }
    }

    private void checkUploadFilter() {
        // Only a non-empty cached filter text updates the bar and sends an act=2011 filter event
        // each time the page becomes visible.
        if (mCommonVideoFilterDialog != null && !StringUtils.isEmpty(mCommonVideoFilterDialog.getCachedFilterTxt())) {
            String cachedFilterTxt = mCommonVideoFilterDialog.getCachedFilterTxt();
            setFilterText(cachedFilterTxt);
            if (!StringUtils.isEmpty(cachedFilterTxt)) {
                String content = mReportStr + "&act=2011&block=filter&rseat=1&cont=" + cachedFilterTxt;
                RSDataPost.shared().addEvent(content);
            }
        }
    }

    private void getDataUri() {
        try {
            if (mCgVideoListView != null) {
                // Clearing first keeps rows from the old URL from mixing with the new response;
                // any exception is printed and the load is dropped.
                mCgVideoListView.clearList();
                mCgVideoListView.setJsonUrl(getRequestUrl());
                mCgVideoListView.startLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty selection hides the filter bar; the style is refreshed in both cases.
     */
    private void setFilterText(String selectedTextByCurrentItems) {
        if (!StringUtils.isEmpty(selectedTextByCurrentItems)) {
            mTvFilterContent.setText(selectedTextByCurrentItems);
            mLlFilter.setVisibility(View.VISIBLE);
        } else {
            mLlFilter.setVisibility(View.GONE);
        }
        updateFilterStyle();
    }

    /**
     * Expects the filter dialog to exist. Grey text marks an unchanged filter, green a changed
     * one, and the arrow points up while the dialog is open; the icon is sized to a 10dp square.
     */
    private void updateFilterStyle() {
        int dip2px = ScreenUtils.dip2px(view.getContext(), 10);
        Drawable drawable;
        if (!mCommonVideoFilterDialog.isFilterChanged()) {
            mTvFilterContent.setTextColor(ContextCompat.getColor(view.getContext(), R.color.color_80232323));
            if (mCommonVideoFilterDialog.isShowing()) {
                drawable = ContextCompat.getDrawable(view.getContext(), R.mipmap.ic_common_video_filter_arrow_up);
            } else {
                drawable = ContextCompat.getDrawable(view.getContext(), R.mipmap.ic_common_video_filter_arrow);
            }
        } else {
            mTvFilterContent.setTextColor(ContextCompat.getColor(view.getContext(), R.color.color_00B34A));
            if (mCommonVideoFilterDialog.isShowing()) {
                drawable = ContextCompat.getDrawable(view.getContext(), R.mipmap.ic_common_video_filter_arrow_g_up);
            } else {
                drawable = ContextCompat.getDrawable(view.getContext(), R.mipmap.ic_common_video_filter_arrow_g);
            }
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, dip2px, dip2px);
        }
        mTvFilterContent.setCompoundDrawables(null, null, drawable, null);

    }

    @Override
    protected HomeVideoListPresenter createPresenter() {
        return new HomeVideoListPresenter(HomeVideoOtherListFragment.this);
    }

    @Override
    public void netWorkChangeWifi() {

    }

    @Override
    public void netWorkChangeMoblie() {

    }

    @Override
    public void netWorkChangeNot() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_filter) {
            if (mvpPresenter.getListDTO() != null && !CommonUtils.isListEmpty(mvpPresenter.getListDTO().getSelectList())) {
                // The dismiss listener is set each time so the arrow flips back to pointing down
                // when the dialog closes.
                mCommonVideoFilterDialog.show();
                mCommonVideoFilterDialog.setOnDismissListener(dialog -> updateFilterStyle());
                updateFilterStyle();
                // Logs the filter tap with the text shown on the bar at that moment.
                String content = mReportStr + "&act=3030&block=filter&rseat=1&cont=" + mTvFilterContent.getText().toString();
                RSDataPost.shared().addEvent(content);
            }
        }
    }

    @Override
    public void onItemClick(int type, int pos, Object data) {
        //筛选 item click
        if (type == 257) {
            if (mCommonVideoFilterDialog != null) {
                Dispatcher.getMainHandler().postDelayed(() -> {
                    mCommonVideoFilterDialog.dismiss();
                }, 150);
            }
            if (mCommonVideoFilterDialog != null && mvpPresenter != null && mvpPresenter.getListDTO() != null) {
                setFilterText(mCommonVideoFilterDialog.getSelectedTextByCurrentItems());
            }
            getDataUri();
        } else if (type == 258) {
            mCommonVideoFilterDialog.dismiss();
            setFilterText(mCommonVideoFilterDialog.getSelectedTextByCurrentItems());
            //需要区分是请求数据，还是请求本地，过滤数据
            if (isNeedUseFilterData()) {
                mCgVideoListView.filterAndNotifyDataSetChanged(mCommonVideoFilterDialog.getSelectedTeamId(), mCommonVideoFilterDialog.getSelectedRoundId());
                mCgVideoListView.logic.getDSPADData();
            } else {
                getDataUri();
            }
        }
    }

    /**
     * Local filtering is allowed only when the current mode is 4 and the previous mode was 1, 2 or
     * 4 with no change reported by isRTChanged. For example, current 4, last 2 and unchanged gives
     * true; current 4, last 3 gives false, so the server is asked again.
     */
    private boolean isNeedUseFilterData() {
        if (mCommonVideoFilterDialog == null) {
            return false;
        }
        if (mCommonVideoFilterDialog.getFilterMode() != 4) {
            return false;
        }
        //之前的值
        if (mCommonVideoFilterDialog.getLastFilterMode() == 1) {
            return !mCommonVideoFilterDialog.isRTChanged();
        } else if (mCommonVideoFilterDialog.getLastFilterMode() == 2) {
            return !mCommonVideoFilterDialog.isRTChanged();
        } else if (mCommonVideoFilterDialog.getLastFilterMode() == 4) {
            return !mCommonVideoFilterDialog.isRTChanged();
        }
        return false;
    }

    /**
     * 菜单类型 17、18、9999 使用筛选弹窗拼接的地址
     */
    public String getRequestUrl() {
        if (mvpPresenter == null || mvpPresenter.getListDTO() == null) {
            return "";
        }

        if (mvpPresenter.getMenusType() == 17
                || mvpPresenter.getMenusType() == 18
                || mvpPresenter.getMenusType() == 9999) {
            if (mCommonVideoFilterDialog != null) {
                if (!mCommonVideoFilterDialog.isSameFilterMode()) {
                    mCgVideoListView.resetPageNum();
                }
                return mCommonVideoFilterDialog.getRequestUrl();
            }
            return mvpPresenter.getListDTO().getUrl();
        }
        return mvpPresenter.getListDTO().getUrl();
    }


    //region 生命周期

    @Subscribe
    public void onEvent(MessageEvent event) {
        switch (event.getmTag()) {
            case "stop_other_video": {
                if (mCgVideoListView != null) {
                    mCgVideoListView.onExitPage();
                }
            }
            break;
            case "stop_video": {
                if (mCgVideoListView != null) {
                    mCgVideoListView.onExitPage();
                }
            }
            break;
            case "fold_device_state_changed":
                try {
                    initHFJJView();
                    if (mCommonVideoFilterDialog != null) {
                        mCgVideoListView.logic.menuId = mCommonVideoFilterDialog.getMenu1Id();
                    }
                    getDataUri();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the visibility saved in onPause, then re-enters the page only if the parent is
        // visible too.
        if (mVisibleBeforePause) {
            isVisible = true;
            mVisibleBeforePause = false;
        }
        onVisibleInner();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves visibility before onInvisible clears it, so onResume can bring it back.
        mVisibleBeforePause = isVisible;
        onInvisible();
    }

    @Override
    protected void onVisible() {
        // Set before the super call so the checks below see the page as visible.
        isVisible = true;
        super.onVisible();
        onVisibleInner();
        // Router jumps and the cached filter event are handled only when both this page and its
        // parent are visible.
        if (isPageVisible()) {
            jumpFromOuter();
            checkUploadFilter();
        }
    }

    private void onVisibleInner() {
        if (isPageVisible()) {
            if (mCgVideoListView != null) {
                mCgVideoListView.onEnterPage();
            }
        }
    }

    @Override
    protected void onInvisible() {
        isVisible = false;
        super.onInvisible();
        if (mCgVideoListView != null) {
            mCgVideoListView.onExitPage();
        }
    }

    private boolean isPageVisible() {
        return isVisible && isParentVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding exits the page and returns; showing enters it and reports the rows now on screen.
        if (!isVisibleToUser) {
            if (mCgVideoListView != null) {
                mCgVideoListView.onExitPage();
                return;
            }
        }
        if (isVisibleToUser) {
            if (mCgVideoListView != null) {
                mCgVideoListView.onEnterPage();
                uploadNewsData(mCgVideoListView.myTable);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in initView; the list view is destroyed later, in onDestroy.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCgVideoListView != null) {
            mCgVideoListView.destroy();
        }
    }

    //endregion

    @Override
    public void onRefreshComplete(GridRefTableView mRefTable) {
        if (mRefTable != null) {
            // In filter mode 4 the freshly loaded rows are filtered at once with the dialog's team
            // and round selection.
            if (isNeedFilterData()) {
                mCgVideoListView.filterAndNotifyDataSetChanged(mCommonVideoFilterDialog.getSelectedTeamId(), mCommonVideoFilterDialog.getSelectedRoundId());
                Logcat.e("VideoHomeFragment", "filterAndNotifyDataSetChanged");
            }
            // Posting to the table waits until the new rows are laid out, so the visible positions
            // read in uploadNewsData are current.
            mRefTable.post(() -> uploadNewsData(mRefTable));
            dataSuccessFlag = true;
        }
    }

    public boolean isNeedFilterData() {
        return mCommonVideoFilterDialog != null && mCommonVideoFilterDialog.getFilterMode() == 4;
    }

    @Override
    public boolean isNeedLoadMoreData() {
        //取当前的 mode 来判定
        if (mCommonVideoFilterDialog == null) {
            return false;
        }
        return (mCommonVideoFilterDialog.getFilterMode() != 4 && mCommonVideoFilterDialog.getFilterMode() != 1 && mCommonVideoFilterDialog.getFilterMode() != 2);
    }

    @Override
    public String getCurrentType() {
        return mCommonVideoFilterDialog == null ? "" : mCommonVideoFilterDialog.getSelectedType();
    }

    //region 滚动

    @Override
    public void onScroll() {
        // Announces scrolling at once and, one second later, announces the end if MainActivity
        // still reports the list as scrolling.
        if (view.getContext() instanceof MainActivity) {
            GamesFragment gamesFragment = ((MainActivity) view.getContext()).gamesFragment;
            EventBus.getDefault().post(new MessageEvent("list_scroll_ing", 0));
            mLlRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (((MainActivity) Utils.scanForActivity(view.getContext())).getListScrolling()) {
                        EventBus.getDefault().post(new MessageEvent("list_scroll_end", 0));
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void uploadGameShow() {
        super.uploadGameShow();
        if (mCgVideoListView != null && mCgVideoListView.myTable != null) {
            uploadNewsData(mCgVideoListView.myTable);
        }
    }

    @Override
    public void onScrollEnd(GridRefTableView myTable) {
        EventBus.getDefault().post(new MessageEvent("list_scroll_end", 0));
        if (myTable == null) {
            return;
        }
        uploadNewsData(myTable);
    }

    private void uploadNewsData(final GridRefTableView myTable) {
        // Reports only while this fragment is the one shown to the user; the work runs on a single
        // background thread.
        if (!getUserVisibleHint()) {
            return;
        }
        Dispatcher.runOnSingleThread(() -> {
            try {
                LinearLayoutManager layoutManager = myTable.layoutManager;
                //获取第一个可见view的位置
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                //获取最后一个可见view的位置
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                Logcat.d("VideoHomeFragment", "赛程视频上报 firstVisibleItem=" + firstVisibleItem + "，lastVisibleItem=" + lastVisibleItem);
                JSONArray jsonArray = new JSONArray();
                // Walks the visible adapter range; an index at or past the data size is skipped.
                // If positions 2 to 4 are visible, up to three events are built with rseat 2, 3
                // and 4.
                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    // 获取该Item对应的数据
                    RefTableAdapter adapter = (RefTableAdapter) myTable.getAdapter();
                    ArrayList dataList = adapter.dataList;
                    if (dataList != null && dataList.size() > 0) {
                        Logcat.d("VideoHomeFragment", "赛程视频上报 dataList=" + dataList.size());
                        if (i < dataList.size()) {
                            Map map = (Map) dataList.get(i);
                            if (map != null && map.size() > 0) {
                                // Ad rows send their impression URLs directly; other rows are
                                // built into one batched act=2011 event each.
                                if (map.get("model") instanceof TYDspAdModel) {
                                    reportShowAd((TYDspAdModel) map.get("model"));
                                } else {
                                    CommonVideoHFJJModel mModel = (CommonVideoHFJJModel) map.get("model");
                                    if (mModel != null) {
                                        String content = "&page=home" + "&block=" + mModel.getVideoType() + "&act=2011&rseat=" + i + "&cont=" + mModel.videoId + "&chid=" + mvpPresenter.getChid();
                                        jsonArray.put(content);
                                    }
                                }
                            }
                        }
                    }
                }
                Logcat.d("VideoHomeFragment", "赛程视频上报 " + jsonArray);
                // Nothing is posted when no visible row produced an event; any error in the pass
                // is printed and that pass is dropped.
                if (jsonArray.length() == 0) {
                    return;
                }
                RSDataPost.shared().addEventMulti(jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void reportShowAd(TYDspAdModel mModel) {
        try {
            // mIsReported keeps one ad model from sending its impressions twice, even when it
            // scrolls into view again.
            if (mModel != null && !mModel.mIsReported && !CommonUtils.isListEmpty(mModel.imp)) {
                SportAdUtils.report(mModel.imp);
                mModel.mIsReported = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //endregion


    @Override
    public void onStartRefresh(boolean isRefresh) {

    }

    @Override
    public void doubleClickToRefresh() {
        super.doubleClickToRefresh();
        getDataUri();
    }

    @Override
    public boolean isNeedPullRefresh() {
        // Pull-to-refresh is turned off while local filtering (mode 4) is active.
        return !isNeedFilterData();
    }

    public void jumpFromOuter() {
        // Applies a jump from outside only when the router's sub-parameters are valid and its menu
        // matches this channel's menu; the dialog is then marked to take the data again before the
        // list reloads.
        if (VideoHomePresenter.sVideoRouterParams != null) {
            //开始子参数 有id 且当前 filter 参数不为空
            if (mCommonVideoFilterDialog != null && VideoHomePresenter.sVideoRouterParams.isSubParamsValid()) {
                if (mvpPresenter != null && mvpPresenter.getListDTO() != null && TextUtils.equals(String.valueOf(mvpPresenter.getMenu0Id()), VideoHomePresenter.sVideoRouterParams.getMenu1())
                        && !CommonUtils.isListEmpty(mvpPresenter.getListDTO().getSelectList())) {
                    mCommonVideoFilterDialog.setHasSetData(false);
                    setFilterText(mCommonVideoFilterDialog.getSelectedTextByCurrentItems());
                    getDataUri();
                    return;
                }
            }
        }
    }
}
