/*
 * Shows the search home page: search history, hot searches, a link ad, a banner, menu tabs and the
 * rows of the selected tab, all in one RecyclerView. SearchHomePresenter loads the data and calls
 * back one of the three show methods. On success the fragment fills a header row and the first
 * menu tab. After layout and on later triggers, it scans the visible rows and posts exposure
 * events through RSDataPost. Adapter taps arrive in onItemClick, keyed by an integer code. Page
 * enter and exit events follow onHiddenChanged, with isFirst and isHidden as shared state.
 */
package com.ixsatro.mobile.video.searchmodule.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.listener.CommonScroolListener;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.searchmodule.activity.NewSearchActivity;
import com.ixsatro.mobile.video.searchmodule.activity.iview.ISearchHomeView;
import com.ixsatro.mobile.video.searchmodule.adapter.SearchHomeAdapter;
import com.ixsatro.mobile.video.searchmodule.presenter.IErrorViewListener;
import com.ixsatro.mobile.video.searchmodule.presenter.ISearchHistoryCallBack;
import com.ixsatro.mobile.video.searchmodule.presenter.SearchHomePresenter;
import com.ixsatro.mobile.video.searchmodule.utils.LoginUriCheckUtil;
import com.ixsatro.mobile.video.searchmodule.view.SearchMultiStateView;
import com.ixsatro.mobile.video.searchmodule.vm.SearchOperEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.List;

/**
 * Plays three roles at once: the view the presenter calls back, the adapter's click receiver and
 * the error view's listener, whose refreshClick starts a load.
 */
public class SearchHomeFragment extends BaseMvpFragment<SearchHomePresenter> implements ISearchHomeView, SearchHomeAdapter.IOnSearchViewItemClick, IErrorViewListener {
    private RecyclerView mRvSearchHome;
    private SearchMultiStateView mEmptyLayout;
    private SearchHomeAdapter mSearchHomeAdapter;
    /**
     * Set only when the host activity implements the interface, so it can stay null; every use is
     * null-guarded. History lookup, clearing, detail search and hiding the keyboard all go through
     * it.
     */
    private ISearchHistoryCallBack mISearchHistoryCallBack;
    private CommonScroolListener mCommonScrollListener;

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Any other host leaves the callback null, so history and detail search quietly do
        // nothing.
        if (activity instanceof ISearchHistoryCallBack) {
            mISearchHistoryCallBack = (ISearchHistoryCallBack) activity;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRvSearchHome = view.findViewById(R.id.rv_search_home);
        mEmptyLayout = view.findViewById(R.id.el_empty);
        // llm is declared further down. It stays null until this point, and the visibility scans
        // check for null before using it.
        llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // The state view takes this fragment as its click listener.
        mEmptyLayout.setOnClickListener(this);
        mRvSearchHome.setLayoutManager(llm);
        // The scroll listener is built with the host activity and this fragment; the override
        // taking a CommonScroolListener runs a visibility scan.
        mCommonScrollListener = new CommonScroolListener(getActivity(), this);
        mRvSearchHome.addOnScrollListener(mCommonScrollListener);
        mSearchHomeAdapter = new SearchHomeAdapter(getContext());
        mSearchHomeAdapter.setISearchViewItemClick(this);
        mRvSearchHome.setAdapter(mSearchHomeAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays "shown" only when the host reports the search home page as current, so resuming
        // while another search page is in front sends no enter event.
        if (isCurrent()) {
            onHiddenChanged(false);
        }
    }

    /**
     * 判断当前是否是搜索首页
     *
     * @return boolean
     */
    private boolean isCurrent() {
        boolean isCurrent = false;
        if (getActivity() instanceof NewSearchActivity) {
            isCurrent = ((NewSearchActivity) getActivity()).isCurrentSearchHomePage();
        }
        return isCurrent;
    }

    private void initData() {
        // Loading is shown before the request, so the state view covers the list until the
        // presenter reports success, failure or empty.
        mEmptyLayout.showLoading();
        refreshClick();
    }

    @Override
    protected SearchHomePresenter createPresenter() {
        return new SearchHomePresenter(this);
    }

    @Override
    public void showSearchOperDataFailure() {
        if (mISearchHistoryCallBack != null) {
            // The keyboard is hidden 600 ms later through a post on the list, not at once.
            mRvSearchHome.postDelayed(() -> mISearchHistoryCallBack.hideInput(), 600);
        }
        mEmptyLayout.showError();
    }

    @Override
    public void showSearchOperDataSucceed(SearchOperEntity.ResDataDTO resDataDTO) {
        // The response can arrive after the activity began finishing; returning here keeps views
        // of a dying screen untouched.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        mEmptyLayout.hide();
        // The list is passed only for layout parameters (attach is false); the adapter takes the
        // header through addHeaderView.
        View headerView = LayoutInflater.from(SSApplication.getInstance()).inflate(R.layout.item_search_home_header, mRvSearchHome, false);
        List<String> allSearchHistories = null;
        if (mISearchHistoryCallBack != null) {
            allSearchHistories = mISearchHistoryCallBack.getAllSearchHistories();
        }
        mSearchHomeAdapter.addHeaderView(headerView);
        mSearchHomeAdapter.setHeaderData(allSearchHistories, resDataDTO);
        // Only the first menu entry's content fills the list rows here; a later tab tap (code 5)
        // passes the tapped position to the adapter.
        if (!CommonUtils.isListEmpty(resDataDTO.getSearch_menu())) {
            SearchOperEntity.ResDataDTO.SearchMenuDTO pData = resDataDTO.getSearch_menu().get(0);
            mSearchHomeAdapter.setData(pData);
        }
        // Exposure is deferred to the next layout so the newly bound rows exist when they are
        // scanned.
        uploadFirstDataPro();
    }

    @Override
    public void showSearchOperDataEmpty() {
        if (mISearchHistoryCallBack != null) {
            mRvSearchHome.postDelayed(() -> mISearchHistoryCallBack.hideInput(), 600);
        }
        mEmptyLayout.showEmpty();
    }

    /**
     * 封装搜索跳转
     *
     * @param pData     搜索词
     * @param wordsFrom 搜索词来源
     */
    public void onSearchDetail(String pData, int wordsFrom) {
        if (mISearchHistoryCallBack != null) {
            mISearchHistoryCallBack.searchForDetails(pData, wordsFrom);
        }
    }

    /**
     * 一键删除历史搜索
     */
    public void onDeleteAllHistoryClick() {
        // 埋点
        RSDataPost.shared().addEvent("&page=search&block=search_history&rseat=2&act=3030" + getExtraReportData());
        // The event is sent on the tap itself, before the dialog, so it counts taps even when the
        // user cancels.
        String content = getString(R.string.clear_all_search_histories);
        String leftBtnTx = getString(R.string.title_confirm);
        String rightBtnTx = getString(R.string.cancel);
        // The confirm label goes in the left slot with the clearing action; cancel goes in the
        // right slot with no action. Confirming clears stored history, resets the adapter's fold
        // state and hands the adapter a null list.
        DialogUtil.confirmNewStyle(getContext(), content, "", leftBtnTx, () -> {
            if (mISearchHistoryCallBack != null) {
                mISearchHistoryCallBack.clearAllSearchHistories();
                mSearchHomeAdapter.resetHistoryFold();
                updateSearchHistoryData(null);
            }
        }, rightBtnTx, null);
    }

    /**
     * 更新搜索历史数据
     *
     * @param pData 搜索历史列表
     */
    public void updateSearchHistoryData(List<String> pData) {
        // If this is called before onViewCreated, the adapter is still null and the update is
        // dropped.
        if (mSearchHomeAdapter != null) {
            mSearchHomeAdapter.setSearchHistoryData(pData);
        }
    }

    @Override
    public void uploadFirstData() {
        super.uploadFirstData();
    }

    /**
     * Registers a layout listener that removes itself first, so each call reports at most once. It
     * skips when the fragment is not user-visible or the activity is finishing.
     */
    public void uploadFirstDataPro() {
        mRvSearchHome.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRvSearchHome.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (getUserVisibleHint() != true) {
                    return;
                }
                if (getActivity() != null && !getActivity().isFinishing()) {
                    uploadSearchData();
                }
            }
        });
    }

    @Override
    public void uploadSearchData(CommonScroolListener listener) {
        // Runs the base handling first, then rescans the visible rows.
        super.uploadSearchData(listener);
        uploadSearchData();
    }

    public void uploadSearchData() {
        // The scan is posted to the list's main-thread queue. Positions with no attached view are
        // skipped.
        mRvSearchHome.post(() -> {
            // The presenter's data is null before a successful load, and then nothing is reported.
            SearchOperEntity.ResDataDTO resDataDTO = mvpPresenter.getResDataDTO();
            if (llm != null && resDataDTO != null) {
                int firstVisibleItemPosition = llm.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = llm.findLastVisibleItemPosition();
                for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                    View view = llm.findViewByPosition(i);
                    if (view != null) {
                        RecyclerView.ViewHolder childViewHolder = mRvSearchHome.getChildViewHolder(view);
                        // A row counts only if ScreenUtils finds part of it visible inside the
                        // list; the header is then checked again part by part.
                        boolean localVisibleRect = ScreenUtils.getLocalVisibleRect(mRvSearchHome, childViewHolder.itemView, 0);
                        if (localVisibleRect) {
                            if (childViewHolder instanceof SearchHomeAdapter.SearchHomeHeaderViewHolder) {
                                SearchHomeAdapter.SearchHomeHeaderViewHolder hh = ((SearchHomeAdapter.SearchHomeHeaderViewHolder) childViewHolder);
                                // The flag is reused for each header part, so the hot title, hot
                                // contents, banner and tab strip are each reported only when that
                                // part is on screen.
                                localVisibleRect = ScreenUtils.getLocalVisibleRect(mRvSearchHome, hh.mLlSearchHotParent, 0);
                                boolean localVisibleRect2 = ScreenUtils.getLocalVisibleRect(mRvSearchHome, hh.mRvSearchHotContents, 0);
                                reportSearchHot(resDataDTO.getSearch_hot(), resDataDTO.getSearch_link(), localVisibleRect, localVisibleRect2);
                                localVisibleRect = ScreenUtils.getLocalVisibleRect(mRvSearchHome, hh.mIvSearchBanner, 0);
                                if (localVisibleRect) {
                                    reportSearchBanner(resDataDTO.getSearch_banner());
                                }
                                localVisibleRect = ScreenUtils.getLocalVisibleRect(mRvSearchHome, hh.mStlTabLayout, 0);
                                if (localVisibleRect) {
                                    reportSearchMenu(resDataDTO.getSearch_menu());
                                }
                            } else if (childViewHolder instanceof SearchHomeAdapter.SearchHomePlayerTeamViewHolder) {
                                SearchHomeAdapter.SearchHomePlayerTeamViewHolder bh = (SearchHomeAdapter.SearchHomePlayerTeamViewHolder) childViewHolder;
                                // i is the adapter position, header row included, and is reported
                                // as rseat.
                                reportSearchNews(i, bh.getCurrentId());
                            } else if (childViewHolder instanceof SearchHomeAdapter.SearchHomeNewsViewHolder) {
                                SearchHomeAdapter.SearchHomeNewsViewHolder bh = (SearchHomeAdapter.SearchHomeNewsViewHolder) childViewHolder;
                                reportSearchNews(i, bh.getCurrentId());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Skips when the adapter holds no rows. Positions up to and including the row count pass: with
     * 3 rows, i from 0 to 3 is reported and 4 is not.
     */
    private void reportSearchNews(int i, String currentId) {
        if (CommonUtils.isListEmpty(mSearchHomeAdapter.getData())) return;
        if (i <= mSearchHomeAdapter.getData().size()) {
            RSDataPost.shared().addEvent("&page=search&block=hot&rseat=" + (i) + "&act=2011&chid=" + mSearchHomeAdapter.getCurrentMenuType() + "&cont=" + currentId + getExtraReportData());
        }
    }

    private void reportSearchMenu(List<SearchOperEntity.ResDataDTO.SearchMenuDTO> search_menu) {
        // When the tab strip is visible, one event is sent for every menu entry, each with its
        // type as chid.
        if (CommonUtils.isListEmpty(search_menu)) return;
        for (SearchOperEntity.ResDataDTO.SearchMenuDTO searchMenuDTO : search_menu) {
            RSDataPost.shared().addEvent("&page=search&block=hot&act=2011&chid=" + searchMenuDTO.getType() + getExtraReportData());
        }
    }

    private void reportSearchBanner(SearchOperEntity.SearchCommonDTO search_banner) {
        // The banner counts only when it has an icon to show.
        if (search_banner != null && !TextUtils.isEmpty(search_banner.getIcon())) {
            RSDataPost.shared().addEvent("&page=search&block=search_ad&rseat=2&act=2011&cont=" + search_banner.getId() + getExtraReportData());
        }
    }

    private void reportSearchHot(SearchOperEntity.ResDataDTO.SearchHotDTO search_hot, SearchOperEntity.SearchCommonDTO search_link, boolean hotTitleVisible, boolean hotContentVisible) {
        // Nothing is sent for a missing hot block, an empty list or an empty title.
        if (search_hot != null) {
            if (CommonUtils.isListEmpty(search_hot.getList()) || TextUtils.isEmpty(search_hot.getTitle()))
                return;
            // The link ad is reported only when it has both text and uri and the hot title area is
            // visible.
            if (search_link != null && !TextUtils.isEmpty(search_link.getText()) && !TextUtils.isEmpty(search_link.getUri()) && hotTitleVisible) {
                RSDataPost.shared().addEvent("&page=search&block=search_ad&rseat=1&act=2011&con=" + search_link.getId() + getExtraReportData());
            }
            if (hotContentVisible) {
                StringBuilder sb = new StringBuilder();
                // Builds 1-based positions for every hot item: 3 items give "1,2,3,". The check
                // above guarantees at least one item, so trimming the last character is always
                // valid.
                for (int i = 0; i < search_hot.getList().size(); i++) {
                    sb.append((i + 1)).append(",");
                }
                RSDataPost.shared().addEvent("&page=search&block=search_hot&rseat=" + (sb.substring(0, sb.length() - 1)) + "&act=2011" + getExtraReportData());
            }
        }
    }

    /**
     * Source parameters from the host, appended to every event this fragment sends.
     */
    public String getExtraReportData() {
        return BaseActivity.getSourceParams(getActivity());
    }

    private LinearLayoutManager llm;
    /**
     * Stays true until the first onHiddenChanged(false). Until then it suppresses both enter and
     * exit events.
     */
    private boolean isFirst = true;

    /**
     * 只上报热门菜单列表中可见条目的数据
     */
    public void justReportHotMenuList() {
        // The same scan as uploadSearchData, but for content rows only and without the per-row
        // visibility check. It is used after a tab switch.
        mRvSearchHome.post(() -> {
            SearchOperEntity.ResDataDTO resDataDTO = mvpPresenter.getResDataDTO();
            if (llm != null && resDataDTO != null) {
                int firstVisibleItemPosition = llm.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = llm.findLastVisibleItemPosition();
                for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                    View view = llm.findViewByPosition(i);
                    if (view != null) {
                        RecyclerView.ViewHolder childViewHolder = mRvSearchHome.getChildViewHolder(view);
                        if (childViewHolder instanceof SearchHomeAdapter.SearchHomePlayerTeamViewHolder) {
                            SearchHomeAdapter.SearchHomePlayerTeamViewHolder bh = (SearchHomeAdapter.SearchHomePlayerTeamViewHolder) childViewHolder;
                            reportSearchNews(i, bh.getCurrentId());
                        } else if (childViewHolder instanceof SearchHomeAdapter.SearchHomeNewsViewHolder) {
                            SearchHomeAdapter.SearchHomeNewsViewHolder bh = (SearchHomeAdapter.SearchHomeNewsViewHolder) childViewHolder;
                            reportSearchNews(i, bh.getCurrentId());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(int code, int position, Object data) {
        // The code tells which adapter element was tapped. data is checked with instanceof, and a
        // mismatched type is ignored, except that codes 5 and 16 act anyway. Codes 3 and 4 are ad
        // links with rseat 1 and 2; 6 uses the Android uri; 7 to 9 share one path; 20 jumps
        // without an event.
        switch (code) {
            case 1:
                if (data instanceof String) {
                    String pData = (String) data;
                    onSearchDetail(pData, 1);
                    // 埋点
                    RSDataPost.shared().addEvent("&page=search&block=search_history&rseat=1&act=3030&cont=" + StringUtils.encoderUtf8(pData) + getExtraReportData());
                }
                break;
            case 2:
                if (data instanceof SearchOperEntity.SearchCommonDTO) {
                    SearchOperEntity.SearchCommonDTO pData = (SearchOperEntity.SearchCommonDTO) data;
                    if (!TextUtils.isEmpty(pData.getUri())) {
                        // 热搜链接跳转
                        String jumpUri = LoginUriCheckUtil.check(pData.getUri());
                        RSRouter.shared().jumpToWithUri(getActivity(), IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "search_result", "search_hot"));
                    } else {
                        // 热搜关键字跳转
                        onSearchDetail(pData.getText(), 2);
                    }
                    // 埋点
                    RSDataPost.shared().addEvent("&page=search&block=search_hot&rseat=" + (position + 1) + "&act=3030&cont=" + StringUtils.encoderUtf8(pData.getText()) + getExtraReportData());
                }
                break;
            case 3:
                if (data instanceof SearchOperEntity.SearchCommonDTO) {
                    SearchOperEntity.SearchCommonDTO pData = (SearchOperEntity.SearchCommonDTO) data;
                    if (!TextUtils.isEmpty(pData.getUri())) {
                        // 链接跳转
                        String jumpUri = LoginUriCheckUtil.check(pData.getUri());
                        RSRouter.shared().jumpToWithUri(getActivity(), IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "search_result", "search_ad"));
                        // 埋点
                        RSDataPost.shared().addEvent("&page=search&block=search_ad&rseat=1&act=3030&cont=" + pData.getId() + getExtraReportData());
                    }
                }
                break;
            case 4:
                if (data instanceof SearchOperEntity.SearchCommonDTO) {
                    SearchOperEntity.SearchCommonDTO pData = (SearchOperEntity.SearchCommonDTO) data;
                    if (!TextUtils.isEmpty(pData.getUri())) {
                        // 链接跳转
                        String jumpUri = LoginUriCheckUtil.check(pData.getUri());
                        RSRouter.shared().jumpToWithUri(getActivity(), IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "search_result", "search_ad"));
                        // 埋点
                        RSDataPost.shared().addEvent("&page=search&block=search_ad&rseat=2&act=3030&cont=" + pData.getId() + getExtraReportData());
                    }
                }
                break;
            case 5:
                // The tab switch happens even when data is not a menu entry; only the event and
                // the re-report need it.
                mSearchHomeAdapter.onSearchTabCLicked(position);
                if (data instanceof SearchOperEntity.ResDataDTO.SearchMenuDTO) {
                    SearchOperEntity.ResDataDTO.SearchMenuDTO pData = (SearchOperEntity.ResDataDTO.SearchMenuDTO) data;
                    // 埋点
                    RSDataPost.shared().addEvent("&page=search&block=hot&act=3030&chid=" + pData.getType() + getExtraReportData());
                    // Waits for the relayout after the switch so the new tab's rows are attached
                    // when they are reported.
                    mRvSearchHome.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mRvSearchHome.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            justReportHotMenuList();
                        }
                    });
                }
                break;
            case 6:
                if (data instanceof SearchOperEntity.MenuListDTO) {
                    SearchOperEntity.MenuListDTO pData = (SearchOperEntity.MenuListDTO) data;
                    if (!TextUtils.isEmpty(pData.getUriAndroid())) {
                        // 链接跳转
                        String jumpUri = LoginUriCheckUtil.check(pData.getUriAndroid());
                        RSRouter.shared().jumpToWithUri(getActivity(), IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "search_result", "hot"));
                        // 埋点
                        RSDataPost.shared().addEvent("&page=search&block=hot&rseat=" + position + "&act=3030&chid=" + mSearchHomeAdapter.getCurrentMenuType() + getExtraReportData() + "&cont=" + pData.getArtId());
                    }
                }
                break;
            case 7:
            case 8:
            case 9:
                if (data instanceof SearchOperEntity.MenuListDTO) {
                    SearchOperEntity.MenuListDTO pData = (SearchOperEntity.MenuListDTO) data;
                    if (!TextUtils.isEmpty(pData.getUri())) {
                        // 链接跳转
                        String jumpUri = LoginUriCheckUtil.check(pData.getUri());
                        RSRouter.shared().jumpToWithUri(getActivity(), IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "search_result", "hot"));
                        // 埋点
                        RSDataPost.shared().addEvent("&page=search&block=hot&rseat=" + position + "&act=3030&chid=" + mSearchHomeAdapter.getCurrentMenuType() + getExtraReportData() + "&cont=" + pData.getCont_id());
                    }
                }
                break;
            case 16:
                this.onDeleteAllHistoryClick();
                break;
            case 20:
                if (data instanceof SearchOperEntity.SearchCommonDTO) {
                    SearchOperEntity.SearchCommonDTO pData = (SearchOperEntity.SearchCommonDTO) data;
                    if (!TextUtils.isEmpty(pData.getUri())) {
                        // 链接跳转
                        String jumpUri = LoginUriCheckUtil.check(pData.getUri());
                        RSRouter.shared().jumpToWithUri(getActivity(), IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "search_result", "hot"));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshClick() {
        // Used both by initData and by the error view, so a retry simply repeats the first load.
        mvpPresenter.searchOperData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends the exit event on pause unless the page is already hidden, which would make it a
        // second exit.
        if (!isHidden) {
            onHiddenChanged(true);
        }
    }

    /**
     * Holds the last value passed to onHiddenChanged, including the calls made from onResume and
     * onPause.
     */
    private boolean isHidden = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        // Needs a BaseActivity host for mParams and mTrackId; with any other host, only isHidden
        // is updated.
        if (!(getActivity() instanceof BaseActivity)) {
            return;
        }
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (hidden) {// 离开搜索首页时上报pv
            if (!isFirst) {
                // S3 is the activity's S3 (or empty), then an empty chid, then the track id. For
                // example, null S3 and track id "t1" give "&chid=&trackId=t1".
                String S3 = baseActivity.mParams.S3 != null ? baseActivity.mParams.S3 + "" : "";
                S3 += "&chid=";
                S3 += "&trackId=" + ((baseActivity.mTrackId != null && baseActivity.mTrackId.length() > 0) ? baseActivity.mTrackId : "");

                RSDataPost.shared().sendPageExit("search", baseActivity.mParams.S2 != null ? baseActivity.mParams.S2 + "" : "", S3);
            } else {
                // Before the first show, a hide sends nothing.
                return;
            }
        } else {// 打开搜索首页时上报pv
            if (!isFirst) {
                String S3 = baseActivity.mParams.S3 != null ? baseActivity.mParams.S3 + "" : "";
                S3 += "&chid=";
                S3 += "&trackId=" + ((baseActivity.mTrackId != null && baseActivity.mTrackId.length() > 0) ? baseActivity.mTrackId : "");
                RSDataPost.shared().sendPageEnter("search", baseActivity.mParams.S2 != null ? baseActivity.mParams.S2 + "" : "", S3);
                // After the enter event, the visible rows are reported again.
                uploadSearchData();
            } else {
                // The first show only clears isFirst and sends no enter event. Every later show
                // and hide reports.
                isFirst = false;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_home;
    }

}
