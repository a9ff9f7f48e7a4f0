/*
 * Hosts a filterable video list. It builds a CommonVideoHFJJListView inside the root layout, reads
 * the menu data and request URL through the presenter, and reloads the list when the filter
 * dialog, a refresh, a double tap, an outer jump or a fold event changes what should be shown. The
 * filter dialog's mode decides two things: whether a selection refetches from a URL or filters the
 * loaded rows in place (mode 4), and which URL menu types 17 and 18 request. Visibility callbacks
 * start and stop the list with onEnterPage/onExitPage. After refresh, scroll end or becoming
 * visible, the visible rows are reported as impression events on a single background thread. init
 * must pass the arguments to the presenter before initView reads the chid and menu type from it.
 */
package com.ixsatro.mobile.video.videocenter.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYDspAdModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.game.view.fragment.GamesFragment;
import com.ixsatro.mobile.video.listener.OnRefreshListener;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.videocenter.entity.CommonVideoHFJJModel;
import com.ixsatro.mobile.video.videocenter.entity.VideoMenuEntity;
import com.ixsatro.mobile.video.videocenter.interfaces.ICommonVideoListCallback;
import com.ixsatro.mobile.video.videocenter.interfaces.ICommonVideoView;
import com.ixsatro.mobile.video.videocenter.interfaces.IVideoCenterItemClick;
import com.ixsatro.mobile.video.videocenter.presenter.CommonVideoPresenter;
import com.ixsatro.mobile.video.videocenter.presenter.VideoHomePresenter;
import com.ixsatro.mobile.video.videocenter.widgets.CommonVideoFilterDialog;
import com.ixsatro.mobile.video.view.EmptyLayout;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

/**
 * Callbacks from the list view (refresh, scroll, list callback) and from the filter dialog's item
 * clicks all come back to this fragment, so they share the list view and dialog fields below.
 */
public class CommonVideoFragment extends BaseMvpFragment<CommonVideoPresenter> implements ICommonVideoView, View.OnClickListener, IVideoCenterItemClick, CommonVideoHFJJListView.OnScrollListener, OnRefreshListener,ICommonVideoListCallback {
    /**
     * Replaced by initView and resetCVFView. Each one destroys the previous instance and removes
     * it from mLlRootView before adding the new one.
     */
    private CommonVideoHFJJListView mCgVideoListView;
    /**
     * Created only in initData, when the menu has a non-empty select list. While it is null,
     * getRequestUrl falls back to the menu URL and isNeedFilterData and isNeedLoadMoreData both
     * return false.
     */
    private CommonVideoFilterDialog mCommonVideoFilterDialog;
    private TextView mTvFilterContent;
    private View mLlFilter;
    /**
     * Base query string for report events. Filter events append act, block, rseat and cont
     * parameters to it.
     */
    private String mReportStr;
    private ViewGroup mLlRootView;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_video;
    }


    @Override
    protected void init() {
        super.init();
        // Must run before initView, which reads the menu type and chid from the presenter.
        initArguments(getArguments());
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        if(view != null){
            mLlRootView = view.findViewById(R.id.ll_root_view);

            // On a repeated initView, the old list is cleared, destroyed and detached so two lists
            // never sit in the root at once.
            if (mCgVideoListView != null) {
                mCgVideoListView.clearList();
                mCgVideoListView.destroy();
                mLlRootView.removeView(mCgVideoListView);
                mCgVideoListView = null;
            }

            EmptyLayout emptyLayout = view.findViewById(R.id.el_empty);
            initRefreshView(emptyLayout);
            mLlFilter =view. findViewById(R.id.btn_filter);
            mLlFilter.setOnClickListener(this);
            mTvFilterContent = view.findViewById(R.id.tv_filter_content);
            mCgVideoListView = new CommonVideoHFJJListView(getActivity());
            mCgVideoListView.setOnRefreshListener(this);
            mCgVideoListView.setICommonVideoListCallback(this);
            // These setup calls are repeated in resetCVFView; keep the two sequences in step.
            mCgVideoListView.setViewType(90001);
            mCgVideoListView.setLayoutParams(RSEngine.getParentSize());
            mCgVideoListView.setOnScrollListener(this);
            mCgVideoListView.setPageType(mvpPresenter.getMenusType());
            // For example, chid 5 gives "&page=videos&chid=5" followed by whatever source
            // parameters the activity supplies.
            mReportStr = "&page=videos" + "&chid=" + mvpPresenter.getChid() + BaseActivity.getSourceParams(getActivity());
            mCgVideoListView.setRepString(mReportStr);
            // Appended after the root's existing children, so it is placed below anything declared
            // in the layout.
            mLlRootView.addView(mCgVideoListView, mLlRootView.getChildCount());
        }
        // EventBus throws if a subscriber is registered twice, so any earlier registration is
        // dropped before registering again when initView runs more than once.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // initData runs only while dataSuccessFlag is false. onRefreshComplete also sets the flag,
        // so a later lazyLoad does not reload.
        if (!dataSuccessFlag) {
            initData();
            dataSuccessFlag = true;
            Logcat.e("VideoHomeFragment", "lazyLoad: chid " + mvpPresenter.getChid());
        }
    }

    @Override
    public void onRefresh() {
        if(mCgVideoListView != null){
            // The loading animation triggers the list logic's refresh callback. The list is then
            // scrolled to the top and reloaded from a freshly computed URL, because the filter may
            // have changed it.
            mCgVideoListView.myTable.showLoadingAnim(() -> mCgVideoListView.logic.onReferesh());
            LinearLayoutManager lmg = (LinearLayoutManager) mCgVideoListView.myTable.getLayoutManager();
            if (lmg != null) {
                lmg.scrollToPositionWithOffset(0, 0);
            }
            mCgVideoListView.setJsonUrl(getRequestUrl());
            mCgVideoListView.startLoading();
        }
    }

    private void initArguments(Bundle arguments) {
        mvpPresenter.initArguments(arguments);
    }


    private void initData() {
        // Without menu data nothing is loaded and the empty state is shown instead.
        if (mvpPresenter.getMenusDTO() != null) {
            // Router parameters are applied first, so the default selection, the dialog's menu ids
            // and the filter text all reflect an outer jump.
            mvpPresenter.setAllDefaultSelectedByRouterParams();
            VideoMenuEntity.RetDataDTO.ListDTO.MenusDTO menusDTO = mvpPresenter.getMenusDTO();
            if (!CommonUtils.isListEmpty(menusDTO.getSelectList())) {
                mCommonVideoFilterDialog = new CommonVideoFilterDialog(getContext(), R.style.custom_dialog2);
                mCommonVideoFilterDialog.setMenusDTO(menusDTO);
                mCommonVideoFilterDialog.setMenu0Id(mvpPresenter.getMenu0Id());
                mCommonVideoFilterDialog.setMenu1Id(mvpPresenter.getMenu1Id());
                mCommonVideoFilterDialog.setIVideoCenterItemClick(this);
                String content = mCommonVideoFilterDialog.getDefaultSelectText(menusDTO.getSelectList());
                setFilterText(content);
            } else {
                mLlFilter.setVisibility(View.GONE);
            }
            // The list logic needs the menu id before getDataUri starts loading.
            mCgVideoListView.logic.menuId = mvpPresenter.getMenu1Id();
            hide();
            getDataUri();
        } else {
            showEmpty();
        }
    }


    /**
     * Runs when the page becomes visible. If the dialog holds cached filter text, the text is
     * shown and reported; for example, text "X" sends mReportStr +
     * "&act=2011&block=filter&rseat=1&cont=X".
     */
    private void checkUploadFilter() {
        if (mCommonVideoFilterDialog != null && !StringUtils.isEmpty(mCommonVideoFilterDialog.getCachedFilterTxt())) {
            String filterTxt = mCommonVideoFilterDialog.getCachedFilterTxt();
            setFilterText(filterTxt);
            if (!StringUtils.isEmpty(filterTxt)) {
                String repStr = mReportStr + "&act=2011&block=filter&rseat=1&cont=" + filterTxt;
                RSDataPost.shared().addEvent(repStr);
            }
        }
    }

    /**
     * Clears the list, then loads from the current URL. Any exception is printed and swallowed, so
     * a failed start leaves the list empty.
     */
    private void getDataUri() {
        try {
            if (mCgVideoListView != null) {
                mCgVideoListView.clearList();
                mCgVideoListView.setJsonUrl(getRequestUrl());
                mCgVideoListView.startLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty text hides the whole filter bar instead of showing a blank label. Either way the style
     * is refreshed afterwards.
     */
    private void setFilterText(String filterText) {
        if (!StringUtils.isEmpty(filterText)) {
            mTvFilterContent.setText(filterText);
            mLlFilter.setVisibility(View.VISIBLE);
        } else {
            mLlFilter.setVisibility(View.GONE);
        }
        updateFilterStyle();
    }


    /**
     * The arrow points up while the dialog is showing and down otherwise. Callers invoke this
     * after show and on dismiss so the arrow follows the dialog.
     */
    private void updateFilterStyle() {
        Drawable drawable;
        int w = ScreenUtils.dip2px(getContext(), 10);
        // Grey style only for filter modes 3 and 0 with the "all" type selected; otherwise highlighted
        if ((mCommonVideoFilterDialog.getFilterMode() == 3
                || mCommonVideoFilterDialog.getFilterMode() == 0)
                && mCommonVideoFilterDialog.isTypeAll()) {
            mTvFilterContent.setTextColor(ContextCompat.getColor(getContext(), R.color.color_80232323));
            if (mCommonVideoFilterDialog.isShowing()) {
                drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_common_video_filter_arrow_up);
            } else {
                drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_common_video_filter_arrow);
            }
        } else {
            mTvFilterContent.setTextColor(ContextCompat.getColor(getContext(), R.color.color_00B34A));
            if (mCommonVideoFilterDialog.isShowing()) {
                drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_common_video_filter_arrow_g_up);
            } else {
                drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_common_video_filter_arrow_g);
            }
        }
        if (drawable != null) {
            // setCompoundDrawables uses the drawable's own bounds, so without this 10dp square the
            // icon would not be drawn at its intended size.
            drawable.setBounds(0, 0, w, w);
        }
        mTvFilterContent.setCompoundDrawables(null, null, drawable, null);
    }


    @Override
    protected CommonVideoPresenter createPresenter() {
        return new CommonVideoPresenter(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_filter) {
            // A click with no filter options is ignored and no event is reported.
            if (CommonUtils.isListEmpty(mvpPresenter.getSelectList())) {
                return;
            }
            // The dialog items are refreshed from the presenter's select list before each show.
            mCommonVideoFilterDialog.setData(mvpPresenter.getSelectList(), false);
            mCommonVideoFilterDialog.show();
            mCommonVideoFilterDialog.setOnDismissListener(dialog -> {
                updateFilterStyle();
            });
            updateFilterStyle();
            // Reports act 3030 with the filter text that was showing when the bar was tapped.
            String repStr = mReportStr + "&act=3030&block=filter&rseat=1&cont=" + mTvFilterContent.getText().toString();
            RSDataPost.shared().addEvent(repStr);
        }
    }


    @Override
    public void onItemClick(int type, int position, Object obj) {
        // Type 257 closes the dialog 150 ms later, resets the label to the default selection text
        // and always refetches.
        if (type == 257) {
            if (mCommonVideoFilterDialog != null) {
                Dispatcher.getMainHandler().postDelayed(() -> mCommonVideoFilterDialog.dismiss(), 150);
            }
            if (mCommonVideoFilterDialog != null && mvpPresenter != null && mvpPresenter.getMenusDTO() != null) {
                setFilterText(mCommonVideoFilterDialog.getDefaultSelectText(mvpPresenter.getMenusDTO().getSelectList()));
            }
            getDataUri();
        } else if (type == 258) {
            mCommonVideoFilterDialog.dismiss();
            setFilterText(mCommonVideoFilterDialog.getSelectedTextByCurrentItems());
            if (isNeedUseFilterData()) {
                mCgVideoListView.filterAndNotifyDataSetChanged(mCommonVideoFilterDialog.getSelectedTeamId(), mCommonVideoFilterDialog.getSelectedRoundId());
                mCgVideoListView.logic.getDSPADData();
            } else {
                getDataUri();
            }
        }
    }


    /**
     * True only when the current mode is 4, the last mode is 1, 2 or 4, and isRTChanged is false.
     * For example, last mode 2 then mode 4 with RT unchanged gives true, so the rows are filtered
     * locally; last mode 3 gives false, so the list reloads.
     */
    private boolean isNeedUseFilterData() {
        if (mCommonVideoFilterDialog == null) {
            return false;
        }
        if (mCommonVideoFilterDialog.getFilterMode() == 4) {
            if (mCommonVideoFilterDialog.getLastFilterMode() == 1) {
                return !mCommonVideoFilterDialog.isRTChanged();
            } else if (mCommonVideoFilterDialog.getLastFilterMode() == 2) {
                return !mCommonVideoFilterDialog.isRTChanged();
            } else if (mCommonVideoFilterDialog.getLastFilterMode() == 4) {
                return !mCommonVideoFilterDialog.isRTChanged();
            }
        }
        return false;
    }


    /**
     * Returns "" when there is no presenter or menu. For menu types 17 and 18 with a dialog, the
     * dialog builds the URL, and a change of filter mode first resets the list's page number so
     * paging restarts. Note this side effect on every call.
     */
    public String getRequestUrl() {
        if (mvpPresenter == null || mvpPresenter.getMenusDTO() == null) {
            return "";
        } else if (mvpPresenter.getMenusType() == 17 || mvpPresenter.getMenusType() == 18) {
            if (mCommonVideoFilterDialog != null) {
                if (!mCommonVideoFilterDialog.isSameFilterMode()) {
                    mCgVideoListView.resetPageNum();
                }
                return mCommonVideoFilterDialog.getRequestUrl();
            } else {
                return mvpPresenter.getMenusDTO().getUrl();
            }
        } else {
            return mvpPresenter.getMenusDTO().getUrl();
        }
    }


    /**
     * Builds a new list view like initView, but also sets the menu id and starts loading at once,
     * because it is called after the page has already loaded.
     */
    public void resetCVFView() {
        if (mCgVideoListView != null) {
            mCgVideoListView.clearList();
            mCgVideoListView.destroy();
            // Like initView, this also removes the old view from the root. Otherwise two lists
            // would stack after a fold change.
            mLlRootView.removeView(mCgVideoListView);
            mCgVideoListView = null;
        }
        mCgVideoListView = new CommonVideoHFJJListView(getActivity());
        mCgVideoListView.setOnRefreshListener(this);
        mCgVideoListView.setICommonVideoListCallback(this);
        mCgVideoListView.setViewType(90001);
        mCgVideoListView.setLayoutParams(RSEngine.getParentSize());
        mCgVideoListView.setOnScrollListener(this);
        mCgVideoListView.setPageType(mvpPresenter.getMenusType());
        mReportStr = "&page=videos" + "&chid=" + mvpPresenter.getChid() + com.ixsatro.mobile.video.activity.BaseActivity.getSourceParams(getActivity());
        mCgVideoListView.setRepString(mReportStr);
        mLlRootView.addView(mCgVideoListView, mLlRootView.getChildCount());
        mCgVideoListView.logic.menuId = mvpPresenter.getMenu1Id();
        getDataUri();
    }


    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        String tag = messageEvent.getmTag();
        switch (tag) {
            case "stop_video":
                if (mCgVideoListView != null) {
                    mCgVideoListView.onExitPage();
                }
                break;
            // Pauses only when the event's position differs from this fragment's second index, so
            // the tab that sent the event keeps playing.
            case "stop_other_video":
                if (messageEvent.getmPosition() != mvpPresenter.getSecondIndex()) {
                    if (mCgVideoListView != null) {
                        mCgVideoListView.onExitPage();
                    }
                }
                break;
            case "fold_device_state_changed":
                try {
                    // The fold rebuild is wrapped so a failure only prints the stack trace and the
                    // event loop continues.
                    resetCVFView();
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
        // onResume and onVisible both go through onVisibleInner, which enters the page only when
        // isPageVisible holds.
        onVisibleInner();
    }

    @Override
    public void onPause() {
        super.onPause();
        onInvisible();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        onVisibleInner();
        if (isPageVisible()) {
            // Filter text is reported only when the page is truly visible, not merely resumed.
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
        super.onInvisible();
        if (mCgVideoListView != null) {
            mCgVideoListView.onExitPage();
        }
    }

    private boolean isPageVisible() {
        // All three conditions must hold: the fragment is in front, it is visible, and its parent
        // is visible.
        return mIsFrontend && isVisible && isParentVisible();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When hidden with a list, the fragment exits the page and returns. When hidden without a
        // list, the visible branch below is skipped because the flag is false.
        if (!isVisibleToUser) {
            if (mCgVideoListView != null) {
                mCgVideoListView.onExitPage();
                return;
            }
        }
        if (isVisibleToUser) {
            if (mCgVideoListView != null) {
                mCgVideoListView.onEnterPage();
                // Becoming visible to the user reports the rows currently on screen.
                uploadNewsData(mCgVideoListView.myTable);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCgVideoListView != null) {
            mCgVideoListView.destroy();
        }
    }


    @Override
    public void onRefreshComplete(final RefTableView mRefTable) {
        if (mRefTable != null) {
            // In filter mode 4 freshly loaded data is refiltered by the selected team and round,
            // so a refresh keeps the local filter.
            if (isNeedFilterData()) {
                mCgVideoListView.filterAndNotifyDataSetChanged(mCommonVideoFilterDialog.getSelectedTeamId(), mCommonVideoFilterDialog.getSelectedRoundId());
                Logcat.e("VideoHomeFragment", "filterAndNotifyDataSetChanged");
            }
            // Posted to the table so the visible positions are read after the new rows are laid
            // out.
            mRefTable.post(() -> uploadNewsData(mRefTable));
            dataSuccessFlag = true;
        }
    }


    /**
     * isNeedPullRefresh returns the negation of this, so pull-to-refresh is off in filter mode 4.
     */
    public boolean isNeedFilterData() {
        return mCommonVideoFilterDialog != null && mCommonVideoFilterDialog.getFilterMode() == 4;
    }

    /**
     * Load-more is off in modes 1, 2 and 4 and whenever there is no dialog.
     */
    @Override
    public boolean isNeedLoadMoreData() {
        return mCommonVideoFilterDialog != null && mCommonVideoFilterDialog.getFilterMode() != 4
                && mCommonVideoFilterDialog.getFilterMode() != 1 && mCommonVideoFilterDialog.getFilterMode() != 2;
    }

    @Override
    public String getCurrentType() {
        // Empty string when there is no dialog.
        return mCommonVideoFilterDialog == null ? "" : mCommonVideoFilterDialog.getSelectedType();
    }

    @Override
    public void onScroll() {
        if(getActivity() instanceof MainActivity){
            GamesFragment fragment = ((MainActivity) getActivity()).gamesFragment;
        }
    }


    @Override
    public void onStartRefresh(boolean isRefresh) {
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
        if (myTable == null) {
            return;
        }
        uploadNewsData(myTable);
    }

    @Override
    public void netWorkChangeMoblie() {
        // Network callbacks map to switchNetWork codes: mobile 1, Wi-Fi 2, none 0. They apply only
        // while the page is visible.
        if (isPageVisible()) mCgVideoListView.switchNetWork(1);
    }

    @Override
    public void netWorkChangeWifi() {
        if (isPageVisible()) mCgVideoListView.switchNetWork(2);
    }

    @Override
    public void netWorkChangeNot() {
        if (isPageVisible()) mCgVideoListView.switchNetWork(0);
    }


    /**
     * Skips reporting unless the user-visible hint is set. It walks the first to last visible
     * positions on a single background thread and skips positions beyond the data list. Ad rows go
     * to reportShowAd. Video rows each add one event; for example, row 3 with video type T, id 42
     * and chid 5 adds "&page=videos&block=T&act=2011&rseat=3&cont=42&chid=5". Any exception drops
     * the whole batch.
     */
    private void uploadNewsData(final RefTableView myTable) {
        if (!getUserVisibleHint()) return;
        Dispatcher.runOnSingleThread(() -> {
            try {
                LinearLayoutManager lmg = myTable.layoutManager;
                int firstVisibleItem = lmg.findFirstVisibleItemPosition();
                int lastVisibleItem = lmg.findLastVisibleItemPosition();
                Logcat.d("VideoHomeFragment", "赛程视频上报 firstVisibleItem=" + firstVisibleItem + "，lastVisibleItem=" + lastVisibleItem);
                JSONArray jsonArray = new JSONArray();
                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    ArrayList dataList = ((RefTableAdapter) myTable.getAdapter()).dataList;
                    if (dataList != null && dataList.size() > 0) {
                        Logcat.d("VideoHomeFragment", "赛程视频上报 dataList=" + dataList.size());
                        if (i < dataList.size()) {
                            Map maps = (Map) dataList.get(i);
                            if (maps != null && maps.size() > 0) {
                                if (maps.get("model") instanceof TYDspAdModel) {
                                    TYDspAdModel model = (TYDspAdModel) maps.get("model");
                                    reportShowAd(model);
                                } else {
                                    CommonVideoHFJJModel model = (CommonVideoHFJJModel) maps.get("model");
                                    if (model != null) {
                                        String str = "&page=videos&block=" + model.getVideoType() + "&act=2011&rseat=" + i + "&cont=" + model.videoId + "&chid=" + mvpPresenter.getChid();
                                        jsonArray.put(str);
                                    }
                                }
                            }
                        }
                    }
                }
                Logcat.d("VideoHomeFragment", "赛程视频上报 " + jsonArray);
                // Nothing is sent when no video rows were collected.
                if (jsonArray.length() == 0) return;
                RSDataPost.shared().addEventMulti(jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    public void reportShowAd(TYDspAdModel mModel) {
        try {
            // mIsReported makes each ad's impression URLs go out once. The flag is set only when
            // the imp list is non-empty, so an ad without URLs is checked again on each pass.
            if (mModel != null && !mModel.mIsReported) {
                if (!CommonUtils.isListEmpty(mModel.imp)) {
                    SportAdUtils.report(mModel.imp);
                    mModel.mIsReported = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doubleClickToRefresh() {
        super.doubleClickToRefresh();
        // A double tap reloads the list from the current URL.
        getDataUri();
    }

    @Override
    public boolean isNeedPullRefresh() {
        return !isNeedFilterData();
    }


    /**
     * Applies outer router parameters only when they are valid and the menu has filter options. It
     * then clears the static parameters so later calls do not reapply them; without filter options
     * the parameters stay set.
     */
    public void jumpFromOuter() {
        if (VideoHomePresenter.sVideoRouterParams != null && VideoHomePresenter.sVideoRouterParams.isSubParamsValid()) {
            if (mvpPresenter != null && mvpPresenter.getMenusDTO() != null) {
                if (!CommonUtils.isListEmpty(mvpPresenter.getMenusDTO().getSelectList())) {
                    mvpPresenter.setAllDefaultSelectedByRouterParams();
                    mCommonVideoFilterDialog.setMenu0Id(mvpPresenter.getMenu0Id());
                    mCommonVideoFilterDialog.setMenu1Id(mvpPresenter.getMenu1Id());
                    if (mCgVideoListView != null) {
                        mCgVideoListView.logic.menuId = mvpPresenter.getMenu1Id();
                    }
                    setFilterText(mCommonVideoFilterDialog.getDefaultSelectText(mvpPresenter.getMenusDTO().getSelectList()));
                    getDataUri();
                    VideoHomePresenter.sVideoRouterParams = null;
                }
            }
        }
    }


}
