/*
 * Shows a scrollable video schedule list with an optional filter bar. The filter bar opens a
 * filter dialog, and the fragment reports what the user sees. The presenter holds the parsed
 * arguments and list DTO. On the first lazy load, initData builds the filter dialog (only when the
 * DTO has a non-empty select list), creates the list view and loads it from getRequestUrl. Filter
 * picks in onItemClick either re-request from the network or filter the loaded rows locally.
 * Visibility callbacks drive the list view's onEnterPage/onExitPage, and uploadNewsData batches
 * report strings for the visible rows on a single background thread.
 */
package com.ixsatro.mobile.video.FirstModule.video.view;

import android.app.Activity;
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
import com.velvirel.base.rsenginemodule.uikit.table.RefTableAdapter;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.iqyplayer.utils.Utils;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYDspAdModel;
import com.ixsatro.mobile.video.FirstModule.video.component.HomeVideoAllHFJJListView;
import com.ixsatro.mobile.video.FirstModule.video.interfaces.IHomeVideoListCallback;
import com.ixsatro.mobile.video.FirstModule.video.interfaces.IHomeVideoListItemClick;
import com.ixsatro.mobile.video.FirstModule.video.interfaces.OnRefreshListener;
import com.ixsatro.mobile.video.FirstModule.video.presenter.HomeVideoListPresenter;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.config.MessageEvent;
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
 * @description: 赛程 - 全部Tab Fragment
 */
public class HomeVideoAllListFragment extends BaseMvpFragment<HomeVideoListPresenter> implements IVideoBaseView, View.OnClickListener, IHomeVideoListItemClick, HomeVideoAllHFJJListView.OnScrollListener, OnRefreshListener, IHomeVideoListCallback {
    /**
     * Built only in initData when the list DTO's select list is non-empty, otherwise null;
     * setFilterText and updateFilterStyle dereference it, so call them only once it exists.
     */
    private HomeVideoListFilterDialog mCommonVideoFilterDialog;
    /**
     * Replaced wholesale by initHFJJView, so code that holds it (and its logic.menuId) must reread
     * it after a rebuild.
     */
    private HomeVideoAllHFJJListView mCgVideoListView;
    private View mLlFilter;
    private TextView mTvFilterContent;
    private ViewGroup mLlRootView;

    /**
     * Saves isVisible in onPause, because onInvisible clears it, so onResume can restore the prior
     * visible state.
     */
    private boolean mVisibleBeforePause;
    /**
     * Built in initHFJJView as the shared prefix for filter event reports.
     */
    private String mReportStr;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_video;
    }

    /**
     * Arguments are pushed into the presenter before the views are bound, so later presenter
     * getters see the bundle data.
     */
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
        // Unregistering first lets initView run again without a second register call, which
        // EventBus rejects for an already registered subscriber.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
    }
    /**
     * 初始化列表View
     */
    public void initHFJJView() {
        // Tears down any previous list (clear, destroy, detach) so the root never holds two list
        // views at once.
        if (mCgVideoListView != null) {
            mCgVideoListView.clearList();
            mCgVideoListView.destroy();
            mLlRootView.removeView(mCgVideoListView);
            mCgVideoListView = null;
        }
        mCgVideoListView = new HomeVideoAllHFJJListView(view.getContext());
        mCgVideoListView.setIsDefaultCurrentTab(mvpPresenter.getIsDefaultCurrentTab());
        mCgVideoListView.setMenuType(mvpPresenter.getMenusType());
        mCgVideoListView.init(view.getContext());
        mCgVideoListView.setOnRefreshListener(this);
        mCgVideoListView.setICommonVideoListCallback(this);
        mCgVideoListView.setViewType(90001);
        mCgVideoListView.setLayoutParams(RSEngine.getParentSize());
        mCgVideoListView.setOnScrollListener(this);
        mCgVideoListView.setPageType(mvpPresenter.getMenusType());
        // For example, chid 12 yields "&page=home&chid=12" followed by whatever source parameters
        // the activity supplies.
        mReportStr = "&page=home"+ "&chid=" + mvpPresenter.getChid() + BaseActivity.getSourceParams(view.getContext());
        mCgVideoListView.setRepString(mReportStr);
        // Inserted at index getChildCount(), which places it after every existing child of the
        // root.
        mLlRootView.addView(mCgVideoListView, mLlRootView.getChildCount());
    }

    @Override
    protected HomeVideoListPresenter createPresenter() {
        return new HomeVideoListPresenter(this);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // dataSuccessFlag makes initData run once; onRefreshComplete also sets it after a
        // successful load.
        if (!dataSuccessFlag) {
            initData();
            dataSuccessFlag = true;
            Logcat.e("VideoHomeFragment", "lazyLoad: chid " + mvpPresenter.getChid());
        }
    }

    @Override
    public void onRefresh() {
        // Plays the loading animation and passes logic.onReferesh as its callback, then scrolls to
        // the top and starts a fresh load with the current request URL.
        if(mCgVideoListView != null) {
            // 显示加载动画后刷新
            mCgVideoListView.myTable.showLoadingAnim(() -> mCgVideoListView.logic.onReferesh());
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) mCgVideoListView.myTable.getLayoutManager();
            if (mLayoutManager != null) {
                mLayoutManager.scrollToPositionWithOffset(0,0);
            }
            mCgVideoListView.setJsonUrl(getRequestUrl());
            mCgVideoListView.startLoading();
        }
    }

    private void initArguments(Bundle bundle) {
        mvpPresenter.initArguments(bundle);
    }

    private void initData() {
        // The arguments are parsed again here in case the presenter still has no DTO; if it is
        // still null, the empty layout is shown.
        if (mvpPresenter.getListDTO() == null) {
            initArguments(getArguments());
        }
        if (mvpPresenter.getListDTO() != null) {
            if (!CommonUtils.isListEmpty(mvpPresenter.getListDTO().getSelectList())) {
                mCommonVideoFilterDialog = new HomeVideoListFilterDialog(view.getContext(), R.style.custom_dialog2);
                mCommonVideoFilterDialog.setMenu1Id(mvpPresenter.getMenu0Id());
                mCommonVideoFilterDialog.setData(mvpPresenter.getListDTO());
                mCommonVideoFilterDialog.setIVideoCenterItemClick(this);
                // Seeds the filter bar with the text of the dialog's current selection.
                String txt = mCommonVideoFilterDialog.getSelectedTextByCurrentItems();
                setFilterText(txt);
            } else {
                mLlFilter.setVisibility(View.GONE);
            }
            // The list view is created only after the dialog, so the dialog's menu id can be
            // copied into the new view's logic.
            initHFJJView();
            if (mCommonVideoFilterDialog != null) {
                mCgVideoListView.logic.menuId = mCommonVideoFilterDialog.getMenu1Id();
            }
            hide();
            getDataUri();
        } else {
            showEmpty();
        }
    }

    /**
     * Acts only when the dialog has cached filter text. It refreshes the bar, then posts an
     * act=2011 filter event, e.g. mReportStr + "&act=2011&block=filter&rseat=1&cont=" + that text.
     */
    private void checkUploadFilter() {
        if (mCommonVideoFilterDialog != null && !StringUtils.isEmpty(mCommonVideoFilterDialog.getCachedFilterTxt())) {
            String txt = mCommonVideoFilterDialog.getCachedFilterTxt();
            setFilterText(txt);
            if (!StringUtils.isEmpty(txt)) {
                String s = mReportStr + "&act=2011&block=filter&rseat=1&cont=" + txt;
                RSDataPost.shared().addEvent(s);
            }
        }
    }

    /**
     * 得到列表数据
     */
    private void getDataUri() {
        // Clears old rows before the new load so stale items are not mixed with new ones; any
        // exception is printed and ignored.
        try {
            if (mCgVideoListView != null) {
                mCgVideoListView.clearList();
                mCgVideoListView.setJsonUrl(getRequestUrl());
                mCgVideoListView.startLoading();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置分类文字
     */
    private void setFilterText(String content) {
        // Empty text hides the whole filter bar rather than showing a blank label.
        if (!StringUtils.isEmpty(content)) {
            mTvFilterContent.setText(content);
            mLlFilter.setVisibility(View.VISIBLE);
        } else {
            mLlFilter.setVisibility(View.GONE);
        }
        updateFilterStyle();
    }

    /**
     * 更新分类样式
     */
    private void updateFilterStyle() {
        // Chooses one of four arrows: grey text with a grey arrow when the filter is unchanged,
        // green text with a green arrow when it has changed, and the up variant of either while
        // the dialog is showing.
        int drawableGap = ScreenUtils.dip2px(view.getContext(), 10);
        Drawable drawable = null;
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
            // setCompoundDrawables uses the drawable's bounds, so it is sized here to a square of
            // the 10dp gap; without bounds it would not be drawn.
            drawable.setBounds(0, 0, drawableGap, drawableGap);
        }
        mTvFilterContent.setCompoundDrawables(null,null,drawable,null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_filter:
                // The dialog opens only when the DTO has filter options. The dismiss listener and
                // the style update just after show keep the arrow in step with the dialog state,
                // then an act=3030 event reports the current filter text.
                if (mvpPresenter.getListDTO() != null && !CommonUtils.isListEmpty(mvpPresenter.getListDTO().getSelectList())) {
                    mCommonVideoFilterDialog.show();
                    mCommonVideoFilterDialog.setOnDismissListener(dialog -> {
                        updateFilterStyle();
                    });
                    updateFilterStyle();
                    String s = mReportStr + "&act=3030&block=filter&rseat=1&cont=" + mTvFilterContent.getText().toString();
                    RSDataPost.shared().addEvent(s);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int itemType, int position, Object obj) {
        // Type 257 closes the dialog after a 150 ms delay on the main handler, refreshes the label
        // and reloads from the network.
        if (itemType == 257) {
            if (mCommonVideoFilterDialog != null) {
                Dispatcher.getMainHandler().postDelayed(() -> mCommonVideoFilterDialog.dismiss(), 150);
            }
            if (mCommonVideoFilterDialog != null && mvpPresenter != null && mvpPresenter.getListDTO() != null) {
                String selectedText = mCommonVideoFilterDialog.getSelectedTextByCurrentItems();
                setFilterText(selectedText);
            }
            getDataUri();
        } else if (itemType == 258) {
            mCommonVideoFilterDialog.dismiss();
            String selectedText = mCommonVideoFilterDialog.getSelectedTextByCurrentItems();
            setFilterText(selectedText);
            if(isNeedUseFilterData()) {
                mCgVideoListView.filterAndNotifyDataSetChanged(mCommonVideoFilterDialog.getSelectedTeamId(), mCommonVideoFilterDialog.getSelectedRoundId());
                mCgVideoListView.logic.getDSPADData();
            }else {
                getDataUri();
            }
        }
    }

    /**
     *
     * @return 根据筛选条件判断是否需要使用本地数据进行过滤排除掉其他的类型视频，例如同赛季球队切换，就不需要请求接口
     */
    private boolean isNeedUseFilterData() {
        // True only when the current filter mode is 4, the last mode is 1, 2 or 4, and isRTChanged
        // is false. For example, mode 4 after mode 2 with no RT change filters locally; mode 4
        // after mode 3 goes to the network.
        if (mCommonVideoFilterDialog == null) {
            return false;
        }
        if(mCommonVideoFilterDialog.getFilterMode() == 4){
            if(mCommonVideoFilterDialog.getLastFilterMode() == 1){
                return !mCommonVideoFilterDialog.isRTChanged();
            }else if(mCommonVideoFilterDialog.getLastFilterMode() == 2){
                return !mCommonVideoFilterDialog.isRTChanged();
            }else if(mCommonVideoFilterDialog.getLastFilterMode() == 4){
                return !mCommonVideoFilterDialog.isRTChanged();
            }
        }
        return  false;
    }

    public String getRequestUrl() {
        // Returns "" when the presenter or DTO is missing. For menu types 17, 18 and 9999 the
        // dialog builds the URL, if one exists; every other case uses the DTO's own URL.
        if (mvpPresenter != null && mvpPresenter.getListDTO() != null) {
            if(mvpPresenter.getMenusType() == 17 || mvpPresenter.getMenusType() == 18 || mvpPresenter.getMenusType() == 9999) {
                if(mCommonVideoFilterDialog != null) {
                    //筛选模式改变时把翻页重置
                    if (!mCommonVideoFilterDialog.isSameFilterMode()) {
                        mCgVideoListView.resetPageNum();
                    }
                    return mCommonVideoFilterDialog.getRequestUrl();
                }
            }
            return mvpPresenter.getListDTO().getUrl();
        }
        return "";
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // Both stop tags only make the list view exit the page.
        switch (event.getmTag()) {
            case "stop_video":
                if (mCgVideoListView != null) {
                    mCgVideoListView.onExitPage();
                }
                break;
            case "stop_other_video":
                if (mCgVideoListView != null) {
                    mCgVideoListView.onExitPage();
                }
                break;
            // A fold state change rebuilds the list view, so its menu id must be copied again
            // before reloading.
            case "fold_device_state_changed":
                try {
                    initHFJJView();
                    if (mCommonVideoFilterDialog != null) {
                        mCgVideoListView.logic.menuId = mCommonVideoFilterDialog.getMenu1Id();
                    }
                    getDataUri();
                }catch (Exception e) {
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
        // Restores visibility saved in onPause; onVisibleInner then acts only if the parent is
        // also visible.
        if (mVisibleBeforePause) {
            isVisible = true;
            mVisibleBeforePause = false;
        }
        onVisibleInner();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must come before onInvisible, which sets isVisible to false.
        mVisibleBeforePause = isVisible;
        onInvisible();
    }

    @Override
    protected void onVisible() {
        // isVisible is set before super.onVisible so the base class and isPageVisible see the new
        // state; the filter report is sent only when the parent is visible too.
        isVisible = true;
        super.onVisible();
        onVisibleInner();
        if (isPageVisible()) {
            checkUploadFilter();
        }
    }

    private void onVisibleInner() {
        // Applies router-supplied filter conditions before the list view enters the page, so
        // entering uses the updated filter.
        if (isPageVisible() && mCgVideoListView != null) {
            //处理外部跳转带入的筛选条件
            jumpFromOuter();
            mCgVideoListView.onEnterPage();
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
        // Visible means both this fragment and its parent are visible; the network and
        // filter-report paths depend on both.
        return isVisible && isParentVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding exits the page and returns early; showing re-enters the page and reports the
        // visible rows.
        if (!isVisibleToUser && mCgVideoListView != null) {
            mCgVideoListView.onExitPage();
            return;
        }
        if (isVisibleToUser && mCgVideoListView != null) {
            mCgVideoListView.onEnterPage();
            uploadNewsData(mCgVideoListView.myTable);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Destroys the list view but leaves it attached; onDestroyView has already dropped the
        // fragment's views.
        if (mCgVideoListView != null) {
            mCgVideoListView.destroy();
        }
    }

    @Override
    public void onRefreshComplete(RefTableView mRefTable) {
        if (mRefTable != null) {
            // In filter mode 4 the local filter is applied again after every refresh, since the
            // new data arrives unfiltered.
            if (isNeedFilterData()) {
                mCgVideoListView.filterAndNotifyDataSetChanged(mCommonVideoFilterDialog.getSelectedTeamId(), mCommonVideoFilterDialog.getSelectedRoundId());
                Logcat.e("VideoHomeFragment","filterAndNotifyDataSetChanged");
            }
            // Posted to the table so the visible positions are read on a later main-thread pass,
            // after the refreshed rows are laid out.
            mRefTable.post(() -> {
                Logcat.d("VideoHomeFragment", "赛程视频上报 onRefreshComplete dataList");
                uploadNewsData(mRefTable);
            });

            dataSuccessFlag = true;
        }
    }

    /**
     * 筛选模式为4时，每次都根据最新的筛选项在本地过滤数据
     */
    public boolean isNeedFilterData() {
        // Mode 4 means the loaded rows are always narrowed locally by team and round.
        if (mCommonVideoFilterDialog != null && mCommonVideoFilterDialog.getFilterMode() == 4) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isNeedLoadMoreData() {
        // Load-more is allowed only when a dialog exists and its mode is not 4, 1 or 2. For
        // example, mode 3 allows it, and a null dialog gives false.
        if(mCommonVideoFilterDialog != null && mCommonVideoFilterDialog.getFilterMode()!= 4
                && mCommonVideoFilterDialog.getFilterMode()!= 1
                && mCommonVideoFilterDialog.getFilterMode()!= 2){
            return true;
        }
        return false;
    }

    @Override
    public String getCurrentType() {
        // Returns "" when there is no filter dialog.
        return mCommonVideoFilterDialog == null ? "" : mCommonVideoFilterDialog.getSelectedType();
    }

    @Override
    public void onScroll() {
        // Runs only inside MainActivity. Each scroll posts a "scrolling" event and schedules a
        // check one second later, which posts "scroll end" if MainActivity still reports
        // scrolling.
        if (view.getContext() instanceof MainActivity) {
            EventBus.getDefault().post(new MessageEvent("list_scroll_ing",0));
            mLlRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Activity activity = Utils.scanForActivity(view.getContext());
                    MainActivity mainActivity = (MainActivity) activity;
                    if (mainActivity.getListScrolling()) {
                        EventBus.getDefault().post(new MessageEvent("list_scroll_end",0));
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
    public void onScrollEnd(RefTableView myTable) {
        // The end event is posted even when the table is null; only the report is skipped.
        EventBus.getDefault().post(new MessageEvent("list_scroll_end",0));
        if (myTable == null) return;
        uploadNewsData(myTable);
    }

    @Override
    public void onStartRefresh(boolean isRefresh) {

    }

    @Override
    public void netWorkChangeMoblie() {
        // The mobile, wifi and no-network callbacks pass codes 1, 2 and 0, and only while the page
        // is visible; switchNetWork(int) below uses the same codes.
        if (isPageVisible()) {
            if (mCgVideoListView != null) {
                mCgVideoListView.switchNetWork(1);
            }
        }
    }

    @Override
    public void netWorkChangeWifi() {
        if (isPageVisible()) {
            if (mCgVideoListView != null) {
                mCgVideoListView.switchNetWork(2);
            }
        }
    }

    @Override
    public void netWorkChangeNot() {
        if (isPageVisible()) {
            if (mCgVideoListView != null) {
                mCgVideoListView.switchNetWork(0);
            }
        }
    }
    private void uploadNewsData(final RefTableView myTable) {
        //页面对用户不可见时不上报数据
        if (!getUserVisibleHint()) {
            return;
        }
        // Runs on a single background thread so the callers are not blocked. Each visible position
        // from first to last is looked up in the adapter's data list, and positions past the list
        // end are skipped.
        Dispatcher.runOnSingleThread(() -> {
            try {
                LinearLayoutManager layoutManager = myTable.layoutManager;
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                Logcat.d("VideoHomeFragment", "赛程视频上报 firstVisibleItem=" + firstVisibleItem + "，lastVisibleItem=" + lastVisibleItem);

                JSONArray array = new JSONArray();
                for (; firstVisibleItem <= lastVisibleItem; firstVisibleItem++) {
                    @SuppressWarnings("rawtypes")
                    ArrayList dataList = ((RefTableAdapter) (myTable.getAdapter())).dataList;
                    if (dataList == null) {
                        continue;
                    }else if(dataList.size() > 0) {
                        Logcat.d("VideoHomeFragment", "赛程视频上报 dataList=" + dataList.size());
                    }
                    if (firstVisibleItem < dataList.size()) {
                        @SuppressWarnings("unchecked")
                        Map<String, Object> map = (Map<String, Object>) dataList.get(firstVisibleItem);
                        if (map == null || map.size() <= 0) {
                            continue;
                        }
                        Object mmd = map.get("model");
                        // Ad rows are reported through their own impression URLs; every other row
                        // becomes one report string in the batch.
                        if (mmd instanceof TYDspAdModel) {
                            TYDspAdModel mModel = (TYDspAdModel) mmd;
                            reportShowAd(mModel);
                        } else {
                            // Any non-ad model must be a CommonVideoHFJJModel; a different type
                            // throws, and the outer catch ends the whole batch.
                            CommonVideoHFJJModel model = (CommonVideoHFJJModel) map.get("model");
                            if (model != null) {
                                // For example, position 3 with video type T, id 55 and chid 12
                                // gives "&page=home&block=T&act=2011&rseat=3&cont=55&chid=12".
                                array.put("&page=home" + "&block=" + model.getVideoType() + "&act=2011&rseat=" + firstVisibleItem +
                                        "&cont=" + model.videoId + "&chid=" + mvpPresenter.getChid());
                            }
                        }
                    }
                }
                Logcat.d("VideoHomeFragment", "赛程视频上报 " + array);
                // An empty batch is not posted, so the sender is called only when at least one
                // video row was visible.
                if(array.length() == 0) {
                    return;
                }
                RSDataPost.shared().addEventMulti(array);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
    public void reportShowAd(TYDspAdModel mModel) {
        try {
            // mIsReported makes each ad model send its impressions once. It is set only when imp
            // is non-empty, so an ad without impressions stays unmarked and is checked again
            // later.
            if (mModel != null && !mModel.mIsReported) {
                if (!CommonUtils.isListEmpty(mModel.imp)) {
                    SportAdUtils.report(mModel.imp);
                    mModel.mIsReported = true;
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doubleClickToRefresh() {
        super.doubleClickToRefresh();
        // After the base handling, reloads the list from the first page of the current request
        // URL.
        getDataUri();
    }

    /**
     * 需要在本地过滤数据时不支持下拉刷新
     */
    @Override
    public boolean isNeedPullRefresh() {
        // Pull-to-refresh is turned off in filter mode 4, where the rows are filtered locally.
        return !isNeedFilterData();
    }

    public void jumpFromOuter() {
        // Acts only when static router params exist and are valid, their menu1 equals this tab's
        // menu0 id, and the tab has filter options. This runs on each visible transition while
        // those params still match.
        if (VideoHomePresenter.sVideoRouterParams != null && mCommonVideoFilterDialog != null &&
                VideoHomePresenter.sVideoRouterParams.isSubParamsValid() && mvpPresenter != null && mvpPresenter.getListDTO() != null &&
                TextUtils.equals(String.valueOf(mvpPresenter.getMenu0Id()), VideoHomePresenter.sVideoRouterParams.getMenu1()) && !CommonUtils.isListEmpty(mvpPresenter.getListDTO().getSelectList())) {
            // Clearing the has-set-data flag before reading the selection text lets the dialog
            // apply the router's selection; the list then reloads with it.
            mCommonVideoFilterDialog.setHasSetData(false);
            String selectedText = mCommonVideoFilterDialog.getSelectedTextByCurrentItems();
            setFilterText(selectedText);
            getDataUri();
        }
    }


    /**
     * Uses the same codes as the network callbacks and ignores any other value; unlike them, it
     * assumes the list view already exists.
     */
    public void switchNetWork(int switchId) {
        if (switchId == 1) {
            if (isPageVisible()) {
                mCgVideoListView.switchNetWork(1);
            }
        } else if (switchId == 2) {
            if (isPageVisible()) {
                mCgVideoListView.switchNetWork(2);
            }
        } else if (switchId == 0) {
            if (isPageVisible()) {
                mCgVideoListView.switchNetWork(0);
            }
        }
    }

    /**
     * Assumes initData has already built the list view.
     */
    public void playVideo() {
        mCgVideoListView.checkPlayer();
    }
}
