/*
 * Shows one news search result list for a keyword and channel read from the fragment arguments,
 * loading it page by page and reporting which result blocks are on screen. onViewCreated asks
 * SearchPresenter for page 1, and each push-to-load-more asks for the next page. The presenter
 * answers through onSearchSuccess, onSearchError or showNetError. On success the page's blocks go
 * into mList, a related-match block may be spliced in, and bindAdapter moves mList into mDatas,
 * replacing it on page 1 and appending on later pages. uploadSearchData reads the visible range of
 * mDatas and posts the blocks' tags through RSDataPost.
 */
package com.ixsatro.mobile.video.searchmodule.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.HotWordEntity;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.adapter.NewsCardGroupsAdapter;
import com.ixsatro.mobile.video.fragment.BaseFragment;
import com.ixsatro.mobile.video.listener.CommonScroolListener;
import com.ixsatro.mobile.video.searchmodule.activity.iview.ISearchView;
import com.ixsatro.mobile.video.searchmodule.presenter.SearchPresenter;
import com.ixsatro.mobile.video.searchmodule.utils.Utils;
import com.ixsatro.mobile.video.searchmodule.view.SearchErrorView;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.divider.HomePageRecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SearchNewsFragment extends BaseFragment implements ISearchView<SSHandler.SResp> {

    private SearchPresenter mSearchPresenter;
    /**
     * 1-based page number, sent to the presenter as a string. It stays 0 until onViewCreated sets
     * it to 1, and bindAdapter and onSearchError read it to tell the first page from later ones.
     */
    private int mCurrentPage = 0;

    private View rootView;
    /**
     * Blocks of the latest response only, replaced on every successful response; mDatas
     * accumulates them across pages.
     */
    private List<MainContentNewEntity.Block> mList;
    private RecyclerView mRecyclerView;
    /**
     * Given to NewsCardGroupsAdapter when it is built, then changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private List<MainContentNewEntity.Block> mDatas = new ArrayList<>();
    private NewsCardGroupsAdapter mNewCardGroupsAdapter;
    private SuperSwipeRefreshLayout mSwipeFresh;
    private SearchErrorView mViewNetworkError;
    private SearchErrorView mViewNoData;
    private String mTitle;

    private String mChannel;
    private String mKeyWord;
    public CommonScroolListener listener;

    private boolean isFirstUploadData = true;
    private LinearLayoutManager manager;
    private JSONArray uploadDataList;
    StringBuilder stringBuilder;
    StringBuilder mContBuilder;
    public String mStrategy = "";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and returned again on later calls, so the presenter, views and
        // adapter are set up once per fragment instance. initParam must run before bindAdapter,
        // which hands mChannel and mTitle to the adapter.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_news_search, null);
            mSearchPresenter = new SearchPresenter(this);
            initView();
            initParam();
            bindAdapter();
            bindLitener();
        }

        return rootView;
    }

    private void initParam() {
        mKeyWord = getArguments().getString("keyword");
        mChannel = getArguments().getString("channel");
        mTitle = getArguments().getString("mTitle");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every view creation restarts at page 1, so the next response replaces mDatas instead of
        // appending.
        mCurrentPage = 1;
        mSearchPresenter.searchData(mChannel, mKeyWord, mCurrentPage + "");
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mSwipeFresh = (SuperSwipeRefreshLayout) rootView.findViewById(R.id.swipe_fresh);
        mViewNetworkError = (SearchErrorView) rootView.findViewById(R.id.view_network_error);
        mViewNoData = (SearchErrorView) rootView.findViewById(R.id.view_no_data);

        // Pull-to-refresh is off; only push-to-load-more is used, and onSearchSuccess switches it
        // off once a short page arrives.
        mSwipeFresh.setEnablePulling(false);
        mSwipeFresh.setFooterView(null);

        manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);

        HomePageRecyclerViewDivider.Builder sDividerBulder = new HomePageRecyclerViewDivider.Builder(getActivity())
                .setColor(getResources().getColor(R.color.color_EDEFEF));
        sDividerBulder.setFirst(true);
        sDividerBulder.setSize(8.0f);
        sDividerBulder.setStyle(0);
        mRecyclerView.addItemDecoration(sDividerBulder.build());

        listener = new CommonScroolListener(getActivity(), this);
        mRecyclerView.setOnScrollListener(listener);
    }

    private void bindLitener() {
        mSwipeFresh.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // The counter moves before the request, so when the page 2 response reaches
                // bindAdapter, mCurrentPage is 2 and the blocks are appended.
                mCurrentPage += 1;
                mSearchPresenter.searchData(mChannel, mKeyWord, mCurrentPage + "");
            }
        });
    }

    private void bindAdapter() {
        // The first call, from onCreateView, only attaches the adapter over the still-empty
        // mDatas; later calls come from onSearchSuccess and merge mList.
        if(mNewCardGroupsAdapter == null){
            mNewCardGroupsAdapter = new NewsCardGroupsAdapter(getActivity(), mDatas, null);
            mNewCardGroupsAdapter.setChannelId(mChannel,mTitle);
            mRecyclerView.setAdapter(mNewCardGroupsAdapter);
        } else {
            if (mCurrentPage == 1) {
                mDatas.clear();
                // On page 1, a null mList leaves the list empty.
                if (mList != null) {
                    mDatas.addAll(mList);
                }
                mNewCardGroupsAdapter.notifyDataSetChanged();
            } else {
                // On later pages an empty or null result adds nothing and skips the redraw.
                if (mList != null && mList.size() > 0) {
                    mDatas.addAll(mList);
                    mNewCardGroupsAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onSearchSuccess(SSHandler.SResp sResp) {
        // A null response or entity skips the merge, but the end-of-list check below still runs
        // against the previous mList.
        if(sResp != null && sResp.getEntity() != null) {
            mSwipeFresh.setVisibility(View.VISIBLE);
            mViewNetworkError.setVisibility(View.GONE);
            mViewNoData.setVisibility(View.GONE);

            mStrategy = ((MainContentNewEntity)sResp.getEntity()).getRetData().getStrategy();
            mList = ((MainContentNewEntity)sResp.getEntity()).getRetData().getList();

            //关联赛事
            List<MatchEntity.Match> match = ((MainContentNewEntity)sResp.getEntity()).getRetData().getMatch();

            Utils.sort(match);

            MainContentNewEntity.Block block = new MainContentNewEntity.Block();

            block.setList_type("article");
            block.setDisplay_model("match_search");
            block.setList(new ArrayList<>());
            block.setMatch(match);

            // Example: with 10 blocks the match block goes in at index 3 and becomes the fourth
            // card; with 2 or 3 blocks it is appended; with a null mList it is dropped.
            if(match != null && match.size() > 0){
                if(mList != null && mList.size() > 3){
                    mList.add(3,block);
                }else if (mList != null) {
                    mList.add(block);
                }
            }

            Utils.rebuildData(getActivity(),mList,mChannel,mTitle,mStrategy);
            bindAdapter();
        }

        mSwipeFresh.clearFooterView();
        // The count includes any inserted match block, so 7 articles plus a match block reach 8
        // and load-more stays on. Below 8, a no_more_data_view block is added to mDatas and
        // loading more is disabled.
        if (mList == null || mList.size() < 8) {
            MainContentNewEntity.Block block = new MainContentNewEntity.Block();
            block.setList_type("no_more_data_view");
            block.setList(new ArrayList<>());
            mDatas.add(block);
            mNewCardGroupsAdapter.notifyDataSetChanged();
            mSwipeFresh.setIsEnableLoadMore(false);
        }
    }

    @Override
    public void onSearchError() {
        // A failure on page 1 swaps the list for the no-data view; on later pages the loaded list
        // stays and only a toast is shown.
        if (mCurrentPage == 1) {
            mViewNoData.setVisibility(View.VISIBLE);
            mSwipeFresh.setVisibility(View.GONE);
        } else {
            ToastUtil.showLongToast("加载数据失败");
        }
        mSwipeFresh.clearFooterView();
    }

    @Override
    public void onLoadHotWordSuccess(HotWordEntity.RetDataBean retDataBean) {

    }

    @Override
    public void onloadHotWordFailure() {

    }

    @Override
    public void showNetError() {
        mViewNetworkError.setVisibility(View.VISIBLE);
        mSwipeFresh.setVisibility(View.GONE);
        mSwipeFresh.clearFooterView();

    }

    @Override
    public void uploadFirstData() {
        // Posts only while the fragment is visible and only the first time; later calls do
        // nothing.
        if (isFirstUploadData && getUserVisibleHint()){
            uploadSearchData(listener);
            isFirstUploadData = false;
        }

    }

    @Override
    public void uploadSearchData(CommonScroolListener listener) {
        // Both the visible range and mDatas are read on the calling thread, and only the post
        // runs on the single background thread.
        int startPos = manager.findFirstVisibleItemPosition();
        int lastPos = manager.findLastVisibleItemPosition();

        // Both find methods return -1 when nothing is laid out, and the bounds check skips such
        // positions. Example: visible positions 2 to 5 with 4 items in mDatas post only the tags
        // at 2 and 3.
        uploadDataList = new JSONArray();


        for (int i = startPos; i <= lastPos; i++) {
            if (i >= 0 && i < mDatas.size()) {
                MainContentNewEntity.Block entity = mDatas.get(i);
                MainContentNewEntity.Block block = entity;
                if (block != null) {
                    String mDataTag = block.mDataTag;
                    uploadDataList.put(mDataTag);
                }
            }

        }
        if (uploadDataList.length() == 0) return;
        // Captured in a final local because uploadDataList is replaced on the next call.
        final JSONArray dataList = uploadDataList;
        Dispatcher.runOnSingleThread(() -> RSDataPost.shared().addEventMulti(dataList));
    }
}
