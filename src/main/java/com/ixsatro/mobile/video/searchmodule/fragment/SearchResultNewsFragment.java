/*
 * Shows paginated search results, video and article blocks, in a RecyclerView and reports which
 * ones appear on screen. Loading starts from onResume or onVisible through loadSearchData, which
 * asks the presenter for mCurrentPage. The presenter's results arrive in onSearchSuccess, which
 * inserts a match block, tags each block and merges the page into mDatas through bindAdapter.
 * Scrolling calls uploadSearchData, which reports the visible blocks' tags and asks for the next
 * page near the bottom. The isLoading flag keeps that from asking twice. A SearchPlayerWrapper
 * attached to the same RecyclerView follows the fragment's visibility.
 */
package com.ixsatro.mobile.video.searchmodule.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.HotWordEntity;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.listener.CommonScroolListener;
import com.ixsatro.mobile.video.searchmodule.activity.iview.ISearchResultNewsView;
import com.ixsatro.mobile.video.searchmodule.adapter.SearchResultNewsAdapter;
import com.ixsatro.mobile.video.searchmodule.presenter.IErrorViewListener;
import com.ixsatro.mobile.video.searchmodule.presenter.ILoadMoreDataListener;
import com.ixsatro.mobile.video.searchmodule.presenter.SearchPlayerWrapper;
import com.ixsatro.mobile.video.searchmodule.presenter.SearchResultNewsPresenter;
import com.ixsatro.mobile.video.searchmodule.utils.Utils;
import com.ixsatro.mobile.video.searchmodule.view.SearchErrorView;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SearchResultNewsFragment extends BaseMvpFragment<SearchResultNewsPresenter> implements ISearchResultNewsView<MainContentNewEntity>, IErrorViewListener, SearchPlayerWrapper.ISearchPlayerCallback, ILoadMoreDataListener {
    private RecyclerView mRecyclerView;
    private SearchResultNewsAdapter mNewCardGroupsAdapter;
    private String mKeyWord;
    private String mChannel;
    /**
     * 1-based page number, set to 1 in onViewCreated. It goes up before each next-page request and
     * back down when that request fails.
     */
    private int mCurrentPage = 0;
    private SuperSwipeRefreshLayout mSwipeFresh;
    private SearchErrorView mViewNetworkError;
    private SearchErrorView mViewNoData;

    /**
     * Blocks from the latest response only; mDatas keeps every page merged so far and is the list
     * handed to the adapter.
     */
    private List<MainContentNewEntity.Block> mList;
    private List<MainContentNewEntity.Block> mDatas = new ArrayList<>();
    private JSONArray uploadDataList;
    private LinearLayoutManager manager;
    private String mTitle;
    /**
     * Stays true until the first load is started from onResume or onVisible, so the first page is
     * requested only once. After that, visibility only triggers reporting.
     */
    private boolean isFirstUploadData = true;
    public CommonScroolListener listener;
    public String mStrategy = "";
    /**
     * Read from the arguments and copied onto each video or article block and into the player's
     * report string.
     */
    public String s23Str = "";
    private SearchPlayerWrapper mSearchPlayerWrapper;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_search;
    }

    private void initParam() {
        if (getArguments() != null) {
            mKeyWord = getArguments().getString("keyword");
            mChannel = getArguments().getString("channel");
            mTitle = getArguments().getString("mTitle");
            s23Str = getArguments().getString("s23Str");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before bindAdapter, so later bindAdapter calls treat the first response as page 1
        // and replace mDatas instead of appending.
        mCurrentPage = 1;
        initView();
        // Must run before bindAdapter, which passes mChannel and mTitle to the new adapter.
        initParam();
        bindAdapter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 播放控制器
        mSearchPlayerWrapper = new SearchPlayerWrapper(this, mRecyclerView);
        // Relies on onViewCreated having already set mRecyclerView, which Android's lifecycle runs
        // before onActivityCreated.
        mSearchPlayerWrapper.setRepString(s23Str + "&page=" + "search_result");
        // Tied to the view lifecycle, so the wrapper stops getting lifecycle events when the view
        // is destroyed, even if the fragment lives on.
        getViewLifecycleOwner().getLifecycle().addObserver(mSearchPlayerWrapper);
    }

    @Override
    protected SearchResultNewsPresenter createPresenter() {
        return new SearchResultNewsPresenter(this);
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mSwipeFresh = view.findViewById(R.id.swipe_fresh);
        mViewNetworkError = view.findViewById(R.id.view_network_error);
        mViewNoData = view.findViewById(R.id.view_no_data);
        mSwipeFresh.setEnablePulling(false);
        mSwipeFresh.setFooterView(null);
        manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        listener = new CommonScroolListener(getActivity(), this);
        mRecyclerView.addOnScrollListener(listener);
        mViewNetworkError.setOnClickListener(this);
    }

    private void bindLitener() {
        mSwipeFresh.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                mCurrentPage++;
                loadSearchData();
            }
        });

    }

    private void bindAdapter() {
        // The first call builds the adapter over the mDatas list itself; each later call changes
        // that same list and notifies the adapter.
        if (mNewCardGroupsAdapter == null) {
            mNewCardGroupsAdapter = new SearchResultNewsAdapter(getActivity(), mDatas, null);
            mNewCardGroupsAdapter.setChannelId(mChannel, mTitle);
            mNewCardGroupsAdapter.setLoadMoreDataListener(this);
            mRecyclerView.setAdapter(mNewCardGroupsAdapter);
        } else {
            // Page 1 clears mDatas and refills it from mList; later pages append. Either way the
            // adapter is notified only when mList has items.
            if (mCurrentPage == 1) {
                mDatas.clear();
                if (mList != null && mList.size() > 0) {
                    mDatas.addAll(mList);
                    mNewCardGroupsAdapter.notifyDataSetChanged();
                }
            } else {
                if (mList != null && mList.size() > 0) {
                    mDatas.addAll(mList);
                    mNewCardGroupsAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * True while a page request is pending. It is also left true after an end-of-data footer is
     * added, which stops uploadSearchData from ever paging again.
     */
    private boolean isLoading = false;

    @Override
    public void onSearchSuccess(MainContentNewEntity searchVideoResultEntity) {
        try {
            isLoading = false;
            if (searchVideoResultEntity != null && searchVideoResultEntity.getRetData() != null) {
                mSwipeFresh.setVisibility(View.VISIBLE);
                mViewNetworkError.setVisibility(View.GONE);
                mViewNoData.setVisibility(View.GONE);
                mStrategy = searchVideoResultEntity.getRetData().getStrategy();
                mList = searchVideoResultEntity.getRetData().getList();

                List<MatchEntity.Match> match = searchVideoResultEntity.getRetData().getMatch();
                Utils.sort(match);
                // A synthetic block that carries the match list, so the adapter can draw matches
                // as one card among the results.
                MainContentNewEntity.Block matchBlock = new MainContentNewEntity.Block();
                matchBlock.setList_type("article");
                matchBlock.setDisplay_model("match_search");
                matchBlock.setList(new ArrayList<>());
                matchBlock.setMatch(match);
                // With 10 blocks the match card goes in at index 3, fourth on screen. With 3 or
                // fewer blocks it is appended at the end. No match block is added when there are
                // no matches.
                if (null != match && match.size() > 0) {
                    if (mList != null && mList.size() > 3) {
                        mList.add(3, matchBlock);
                    } else {
                        if (mList != null) {
                            mList.add(matchBlock);
                        }
                    }
                }

                if (null != mList && mList.size() > 0) {
                    for (int i = 0; i < mList.size(); i++) {
                        // Video blocks ("V") and article blocks ("A") get different report block
                        // names. Blocks of any other type keep their defaults and get no s23Str.
                        if (mList.get(i).getVc2type().equals("V")) {
                            mList.get(i).dataReportBlock = "result_feed_video";
                            mList.get(i).s23Str = s23Str;
                        } else if (mList.get(i).getVc2type().equals("A")) {
                            mList.get(i).dataReportBlock = "result_feed_article";
                            mList.get(i).s23Str = s23Str;
                        }
                    }
                }

                // Utils.rebuildData runs before bindAdapter, so whatever it changes in mList is
                // what gets merged into mDatas.
                Utils.rebuildData(getActivity(), mList, mChannel, mTitle, mStrategy);
                bindAdapter();
            }

            mSwipeFresh.clearFooterView();
            // An empty first page shows the no-data view. An empty later page adds a no-more-data
            // footer and switches paging off.
            if ((null == mList || mList.isEmpty())) {
                if (mCurrentPage == 1) {
                    mViewNoData.setVisibility(View.VISIBLE);
                } else {
                    MainContentNewEntity.Block footBlock = new MainContentNewEntity.Block();
                    footBlock.setList_type("no_more_data_view");
                    footBlock.setList(new ArrayList<>());
                    mDatas.add(footBlock);
                    mNewCardGroupsAdapter.notifyDataSetChanged();
                    mSwipeFresh.setIsEnableLoadMore(false);
                    isLoading = true;
                }
            }

            // The count includes the match block. For example, 6 results plus the match card makes
            // 7, below 8, so page 1 ends with a refresh footer and no paging.
            if (null != mList && mList.size() < 8 && mCurrentPage == 1) {
                MainContentNewEntity.Block footBlock = new MainContentNewEntity.Block();
                footBlock.setList_type("no_more_data_view_refresh");
                footBlock.setList(new ArrayList<>());
                mDatas.add(footBlock);
                mSwipeFresh.setIsEnableLoadMore(false);
                isLoading = true;
            }

            if (mRecyclerView != null) {
                // Waits for the next layout so the layout manager's visible range covers the new
                // items before reporting them and checking the player.
                mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // 移除监听器，确保只执行一次
                        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (getUserVisibleHint()) {
                            uploadFirstDataForNews();
                            isFirstUploadData = false;
                            if (mSearchPlayerWrapper != null) {
                                mSearchPlayerWrapper.checkPlayer();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSearchError() {
        isLoading = false;
        // A failed first page replaces the whole list with the no-data view. A failed later page
        // keeps what is shown and only shows a toast.
        if (mCurrentPage == 1) {
            mViewNoData.setVisibility(View.VISIBLE);
            mSwipeFresh.setVisibility(View.GONE);
        } else {
            // Undoes the increment made before the request, so the next scroll or retry asks for
            // the same page again.
            mCurrentPage--;
            ToastUtil.showLongToast("加载数据失败");
        }
        mSwipeFresh.clearFooterView();
    }

    @Override
    public void showNetError() {
        mViewNetworkError.setVisibility(View.VISIBLE);
        mSwipeFresh.setVisibility(View.GONE);
        mSwipeFresh.clearFooterView();
    }

    @Override
    public void uploadFirstData() {
    }

    /**
     * Reports nothing while the fragment is not visible to the user.
     */
    public void uploadFirstDataForNews() {
        if (getUserVisibleHint()) {
            uploadSearchData(listener);
        }
    }

    @Override
    public void uploadSearchData(CommonScroolListener listener) {
        // The visible range and the paging check run on the main thread, which owns the list and
        // layout; only the post of the collected tags runs on Dispatcher's single thread.
            int firstPosition = manager.findFirstVisibleItemPosition();
            int lastPosition = manager.findLastVisibleItemPosition();

            uploadDataList = new JSONArray();
            // The positions are checked against mDatas because the layout manager reports -1
            // (RecyclerView.NO_POSITION) when nothing is laid out, and its range can differ from
            // mDatas right after the list changes.
            for (; firstPosition <= lastPosition; ++firstPosition) {
                if (firstPosition >= 0 && firstPosition < mDatas.size()) {
                    MainContentNewEntity.Block block = mDatas.get(firstPosition);
                    if (block != null) {
                        uploadDataList.put(block.mDataTag);
                    }
                }
            }

            // 触底加载分页逻辑
            if (mDatas.size() > 2 && lastPosition >= (mDatas.size() - 2)) {
                // 防止分页数据过多进行加载后造成触底的情况加载两次,加load标记
                if (!isLoading) {
                    isLoading = true;
                    // With 20 items, a last visible position of 18 or more (20 - 2) requests the
                    // next page. isLoading stays true until onSearchSuccess or onSearchError
                    // clears it.
                    mCurrentPage++;
                    mvpPresenter.searchData(mChannel, mKeyWord, mCurrentPage + "");
                }
            }

            // The next-page check above still runs even when there are no tags to post.
            if (uploadDataList.length() == 0) {
                return;
            }
            Logcat.d("===========", "搜索结果数据视频和资讯上报=" + uploadDataList);
            // Kept in a final local because the lambda runs later on another thread, and the next
            // call replaces uploadDataList.
            final JSONArray dataList = uploadDataList;
            Dispatcher.runOnSingleThread(() -> RSDataPost.shared().addEventMulti(dataList));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the first load on resume only if the fragment is visible to the user; otherwise
        // onVisible starts it later.
        if (isFirstUploadData && mvpPresenter != null && getUserVisibleHint()) {
            loadSearchData();
            isFirstUploadData = false;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // Starts the first load without checking getUserVisibleHint. Then, because
        // isFirstUploadData is now false, it reports at once, which posts nothing if the list is
        // still empty.
        if (isFirstUploadData && mvpPresenter != null) {
            loadSearchData();
            isFirstUploadData = false;
        }

        if (getUserVisibleHint() && !isFirstUploadData) {
            uploadFirstDataForNews();
        }

        if (mSearchPlayerWrapper != null) {
            mSearchPlayerWrapper.onViewMoveIn();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (mSearchPlayerWrapper != null) {
            mSearchPlayerWrapper.onViewMoveOut();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mSearchPlayerWrapper != null) {
            // Keeps playback in step with hide and show transactions, which do not pass through
            // onVisible or onInvisible.
            if (hidden) {
                mSearchPlayerWrapper.onViewMoveOut();
            } else {
                mSearchPlayerWrapper.onViewMoveIn();
            }
        }
    }

    @Override
    public void refreshClick() {
        // Retries the current page, which stays 1 after a failed first load because onSearchError
        // lowers the page only for later pages.
        loadSearchData();
    }

    @Override
    public boolean isPageVisible() {
        return isVisible;
    }

    @Override
    public void onLoadHotWordSuccess(HotWordEntity.RetDataBean heatData) {

    }

    @Override
    public void onloadHotWordFailure() {

    }

    public void loadSearchData() {
        // Playback is released first, because the results about to arrive can replace or shift the
        // rows the player is attached to.
        if (mSearchPlayerWrapper != null) {
            mSearchPlayerWrapper.releasePlayer();
        }
        mvpPresenter.searchData(mChannel, mKeyWord, "" + mCurrentPage);
    }

    @Override
    public void noMoreDataClick() {
        // Moves to the next page, then drops the last block of mDatas, which is expected to be the
        // footer, before loading again.
        mCurrentPage++;
        if (mDatas != null && !mDatas.isEmpty()) {
            mDatas.remove(mDatas.size() - 1);
            mNewCardGroupsAdapter.notifyDataSetChanged();
        }
        loadSearchData();
    }

}
