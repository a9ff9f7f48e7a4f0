/*
 * Drives the all-results page of a search: it requests result pages through SearchResultPresenter,
 * turns each response into a flat list of display blocks, and feeds that list to a RecyclerView
 * adapter that shares the fragment's mDatas list. handleData builds the blocks for one response
 * into mList, and bindAdapter then either replaces mDatas (page 1) or appends to it (later pages).
 * Paging is driven from uploadSearchData, which also collects exposure strings for the visible
 * rows and posts them through RSDataPost. A SearchPlayerWrapper, created once the activity exists
 * and tied to the view lifecycle, is released before each load, checked after layout and told when
 * the page moves in or out of view. The isLoading flag and the load-more switch on the swipe
 * layout together stop duplicate or further page requests.
 */
package com.ixsatro.mobile.video.searchmodule.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.InnerTopItemEntity;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.entity.SearchResultTopEntity;
import com.ixsatro.mobile.common.entity.SearchResultTopItemEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.listener.CommonScroolListener;
import com.ixsatro.mobile.video.searchmodule.activity.iview.ISearchResultView;
import com.ixsatro.mobile.video.searchmodule.adapter.SearchResultAllAdapter;
import com.ixsatro.mobile.video.searchmodule.entity.SearchResultEntity;
import com.ixsatro.mobile.video.searchmodule.presenter.IErrorViewListener;
import com.ixsatro.mobile.video.searchmodule.presenter.SearchPlayerWrapper;
import com.ixsatro.mobile.video.searchmodule.presenter.SearchResultPresenter;
import com.ixsatro.mobile.video.searchmodule.utils.Utils;
import com.ixsatro.mobile.video.searchmodule.view.SearchErrorView;
import com.ixsatro.mobile.video.searchmodule.viewHolder.SearchResultMatchViewHolder;
import com.ixsatro.mobile.video.searchmodule.viewHolder.VideoViewHolder;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Serves as the presenter's view, as the error-view listener whose refreshClick retries a load,
 * and as the player wrapper's callback through isPageVisible; all of these roles share
 * mRecyclerView, mDatas and mCurrentPage.
 */
public class SearchResultAllFragment extends BaseMvpFragment<SearchResultPresenter> implements ISearchResultView<SearchResultEntity>, IErrorViewListener, SearchPlayerWrapper.ISearchPlayerCallback {
    private SearchErrorView mViewNetworkError, mViewNoData;
    private RecyclerView mRecyclerView;
    private SuperSwipeRefreshLayout mSwipeFresh;
    /**
     * Read from the fragment arguments in initParam; mKeyWord goes with every request, and
     * mChannel and mTitle go to the adapter and the data rebuild step.
     */
    private String mKeyWord, mChannel, mTitle;
    /**
     * One-based number of the last page requested: set to 1 when the view is created, raised
     * before each next-page request and lowered again when a later page fails, so a retry asks for
     * the same page.
     */
    private int mCurrentPage = 0;
    /**
     * mDatas is the list the adapter was built with and is only changed in place; mList is
     * replaced on each successful response and holds only that response's blocks.
     */
    private List<MainContentNewEntity.Block> mDatas = new ArrayList<>(), mList;
    private SearchResultAllAdapter searchResultAllAdapter;
    private View rootView;
    private LinearLayoutManager manager;
    public CommonScroolListener listener;
    /**
     * Rebuilt on every exposure pass, so each upload holds only the tags of rows visible during
     * that pass.
     */
    private JSONArray uploadDataList;
    /**
     * Stays true until the first exposure upload has actually run while the page was visible;
     * after that, onVisible re-reports exposures each time the page comes back into view.
     */
    private boolean isFirstUploadData = true;

    //search23位 + 页面
    public String mStrategy = "", s23Str = "";
    /**
     * Guards the scroll-driven next-page request: set true when a request is sent, cleared on
     * success or error, and left true by handleData once a response shows there is no more data,
     * so scrolling asks for nothing further.
     */
    private boolean isLoading = false;
    /**
     * Set on the first successful response and never cleared, so loadSearchDataSuccess reports
     * whether any page has ever loaded.
     */
    boolean isLoadSuccess = false;
    private SearchPlayerWrapper mSearchPlayerWrapper;

    /**
     * Left empty; the first exposure report goes through uploadFirstDataForAll once the
     * RecyclerView has laid out.
     */
    @Override
    public void uploadFirstData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so when the view is created again the same views, presenter
        // and adapter are returned and none of the setup steps run a second time.
        if (null == rootView) {
            rootView = inflater.inflate(getLayoutId(), null);
            mvpPresenter = new SearchResultPresenter(this);
            initView();
            // Arguments are read after initView, and before bindAdapter, which needs mChannel and
            // mTitle for the adapter.
            initParam();
            // On this first call the adapter is created around the still-empty mDatas; later calls
            // only update that list.
            bindAdapter();
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onViewCreated, so the first loadSearchData finds no wrapper to release;
        // the wrapper's report string is s23Str followed by the page suffix.
        mSearchPlayerWrapper = new SearchPlayerWrapper(this, mRecyclerView);
        mSearchPlayerWrapper.setRepString(s23Str + "&page=search_result");
        // Observing the view's lifecycle ties the wrapper to this view instance; onDestroyView
        // removes the observer again.
        getViewLifecycleOwner().getLifecycle().addObserver(mSearchPlayerWrapper);
        Logcat.d("SearchPlayerWrapper", "on Fragment created: " + hashCode());
    }

    private void initParam() {
        // Without arguments the keyword, channel, title and s23Str stay null.
        if (null != getArguments()) {
            mKeyWord = getArguments().getString("keyword");
            mChannel = getArguments().getString("channel");
            mTitle = getArguments().getString("mTitle");
            s23Str = getArguments().getString("s23Str");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each new view starts again from the first page.
        this.mCurrentPage = 1;
        loadSearchData();
    }

    @Override
    protected SearchResultPresenter createPresenter() {
        return new SearchResultPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result_all;
    }

    @Override
    public void initView() {
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        mSwipeFresh = rootView.findViewById(R.id.swipe_fresh);
        mViewNetworkError = rootView.findViewById(R.id.view_network_error);
        mViewNoData = rootView.findViewById(R.id.view_no_data);
        // Pull-to-refresh is turned off and no footer view is set; paging is triggered from the
        // scroll-driven check in uploadSearchData.
        mSwipeFresh.setEnablePulling(false);
        mSwipeFresh.setFooterView(null);
        manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        // The scroll listener is built with this fragment, and the same instance is the one
        // uploadFirstDataForAll passes to uploadSearchData.
        listener = new CommonScroolListener(getActivity(), this);
        mRecyclerView.addOnScrollListener(listener);

        // A click on the network error view goes to this fragment as its listener.
        mViewNetworkError.setOnClickListener(this);
    }

    /**
     * Registers a push-to-load-more handler that requests the following page through
     * loadSearchData, which also releases the player first.
     */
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
        if (null == searchResultAllAdapter) {
            searchResultAllAdapter = new SearchResultAllAdapter(getActivity(), mDatas, null);
            searchResultAllAdapter.setChannelId(mChannel, mTitle);
            mRecyclerView.setAdapter(searchResultAllAdapter);
        } else {
            // Page 1 replaces the whole list, so a reload of the first page does not pile up on
            // old rows; mList has been set by onSearchResultSuccess before this branch is reached.
            if (mCurrentPage == 1) {
                mDatas.clear();
                mDatas.addAll(mList);
                searchResultAllAdapter.notifyDataSetChanged();
            } else {
                // Later pages are appended only when they produced blocks; an empty later page
                // leaves the adapter untouched.
                if (null != mList && mList.size() > 0) {
                    mDatas.addAll(mList);
                    searchResultAllAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onSearchResultSuccess(SearchResultEntity resultEntity) {
        // isLoading is cleared first, but handleData can set it back to true when the response
        // shows that no further pages exist.
        isLoading = false;
        isLoadSuccess = true;
        // A null result still clears the footer and can schedule the first exposure upload below,
        // but it leaves the visible views and the list unchanged.
        if (null != resultEntity) {
            mSwipeFresh.setVisibility(View.VISIBLE);
            mViewNetworkError.setVisibility(View.GONE);
            mViewNoData.setVisibility(View.GONE);
            // handleData adds to mList and expects it to be a fresh list for this response.
            mList = new ArrayList<>();

            handleData(resultEntity);

            // mList goes through the rebuild step together with channel, title and strategy before
            // bindAdapter copies it into mDatas, so whatever that step changes is what the adapter
            // shows.
            Utils.rebuildSearchResultAllData(getActivity(), mList, mChannel, mTitle, mStrategy);
            bindAdapter();

            //监听RecyclerView测量完成
            if (null != mRecyclerView) {
                // The player check must wait until the new rows are measured and laid out, so it
                // runs in a one-shot global layout listener rather than straight after the adapter
                // update.
                mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener at once makes it fire for a single layout pass
                        // only; without this, every later layout would run the check again.
                        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (getUserVisibleHint()) {
                            if (null != mSearchPlayerWrapper) {
                                mSearchPlayerWrapper.checkPlayer();
                            }
                        }
                    }
                });
            }

        }
        // Clears the footer whether or not the response carried data.
        mSwipeFresh.clearFooterView();

        //监听RecyclerView测量完成
        if (null != mRecyclerView && isFirstUploadData) {
            mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (getUserVisibleHint()) {
                        uploadFirstDataForAll();
                        isFirstUploadData = false;
                    }
                }
            });
        }
    }

    /**
     * Turns one response into display blocks appended to mList, in this order: an optional banner,
     * the top-list sections (first page only), the feed, the fallback suggestion list when both
     * top list and feed are empty, and a closing hint when the feed is empty. Each block gets a
     * merge type, which selects how it is shown, plus an isInterval spacing value and reporting
     * strings. mList must already be a list; a response without resData adds nothing.
     */
    public void handleData(SearchResultEntity resultEntity) {
        SearchResultEntity.SearchResult resData = resultEntity.getResData();

        if (null == resData) {
            return;
        }

        // The banner block is added on every page that carries a banner with a non-empty icon, not
        // only on page 1.
        if (null != resData.result_banner && !StringUtils.isEmpty(resData.result_banner.icon)) {
            MainContentNewEntity.Block topBlock = new MainContentNewEntity.Block();
            topBlock.setMergeType(16);
            try {
                topBlock.s23Str = s23Str;
                topBlock.blockStr = "search_ad";
                // For a banner whose id is 42 the reporting string becomes
                // "search_ad&rseat=1&cont=42".
                topBlock.dataReportBlock = topBlock.blockStr + "&rseat=1&cont=" + resData.result_banner.id;
            } catch (Exception e) {
                e.printStackTrace();
            }

            SearchResultTopItemEntity searchResultTopItemEntity = new SearchResultTopItemEntity();
            searchResultTopItemEntity.icon = resData.result_banner.icon;
            searchResultTopItemEntity.color = resData.result_banner.color;
            searchResultTopItemEntity.text = resData.result_banner.text;
            searchResultTopItemEntity.uri = resData.result_banner.uri;

            topBlock.setSearchResultTopItemEntity(searchResultTopItemEntity);
            mList.add(topBlock);
        }

        List<SearchResultTopEntity> top_list = resData.top_list;
        // Top-list sections are built only for page 1, since later pages only extend the feed.
        if (mCurrentPage == 1 && (null != top_list && !top_list.isEmpty())) {
            for (int i = 0; i < top_list.size(); i++) {
                SearchResultTopEntity topListEntity = top_list.get(i);
                if ("func".equals(topListEntity.type)) {
                    MainContentNewEntity.Block funcBlock = new MainContentNewEntity.Block();
                    funcBlock.setMergeType(17);
                    // The spacing value depends on the entry's index in the whole top_list, not
                    // its rank among func entries: three func entries give 0, 1 and 2, a single
                    // entry gives 3, and a func entry placed last after other types still gets 2.
                    if (top_list.size() == 1) {
                        funcBlock.isInterval = 3;
                    } else {
                        if (i == 0) {
                            funcBlock.isInterval = 0;
                        } else if (i == top_list.size() - 1) {
                            funcBlock.isInterval = 2;
                        } else {
                            funcBlock.isInterval = 1;
                        }
                    }
                    try {
                        funcBlock.blockStr = topListEntity.type;
                        funcBlock.s23Str = s23Str;
                        // The title is URL-encoded in UTF-8, so "Top News" becomes "Top+News"; if
                        // encoding throws, for example on a null title, the catch leaves
                        // dataReportBlock unset while blockStr and s23Str have already been
                        // assigned.
                        funcBlock.dataReportBlock = topListEntity.type + "&rseat=tongyong&cont=" + URLEncoder.encode(topListEntity.title, "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    SearchResultTopItemEntity funcBlockEntity = new SearchResultTopItemEntity();
                    funcBlockEntity.bg_color = topListEntity.bg_color;
                    funcBlockEntity.bg_icon = topListEntity.bg_icon;
                    funcBlockEntity.sub_title = topListEntity.sub_title;
                    funcBlockEntity.logo = topListEntity.logo;
                    funcBlockEntity.title = topListEntity.title;
                    funcBlockEntity.type = topListEntity.type;
                    funcBlockEntity.uri = topListEntity.uri;
                    funcBlock.setSearchResultTopItemEntity(funcBlockEntity);
                    mList.add(funcBlock);

                } else if (!"match".equals(topListEntity.type) && !"video".equals(topListEntity.type)) {
                    if (null != topListEntity.list && !topListEntity.list.isEmpty()) {
                        MainContentNewEntity.Block topBlock = new MainContentNewEntity.Block();
                        topBlock.setMergeType(10);
                        // The reporting fields on the section header are set only when the section
                        // has a uri; without one the header carries no reporting strings.
                        if (!StringUtils.isEmpty(topListEntity.uri)) {
                            topBlock.s23Str = s23Str;
                            topBlock.blockStr = topListEntity.type;
                            topBlock.dataReportBlock = topListEntity.type + "&rseat=chakan&cont=" + topListEntity.id;
                        }
                        topBlock.isInterval = 0;
                        SearchResultTopItemEntity topBlockEntity = new SearchResultTopItemEntity();
                        topBlockEntity.bg_color = topListEntity.bg_color;
                        topBlockEntity.bg_icon = topListEntity.bg_icon;
                        topBlockEntity.sub_title = topListEntity.sub_title;
                        topBlockEntity.button_content = topListEntity.button_content;
                        topBlockEntity.logo = topListEntity.logo;
                        topBlockEntity.id = topListEntity.id;
                        topBlockEntity.title = topListEntity.title;
                        topBlockEntity.type = topListEntity.type;
                        topBlockEntity.uri = topListEntity.uri;
                        topBlock.setSearchResultTopItemEntity(topBlockEntity);
                        mList.add(topBlock);
                    }

                    // Sub-items with an empty inner list are skipped entirely, neither a
                    // sub-header nor a content block is added for them.
                    if (null != topListEntity.list && !topListEntity.list.isEmpty()) {
                        for (int j = 0; j < topListEntity.list.size(); j++) {
                            SearchResultTopEntity.TopItem item = topListEntity.list.get(j);
                            if (null != item.list && !item.list.isEmpty()) {
                                MainContentNewEntity.Block telent_block = new MainContentNewEntity.Block();
                                telent_block.setMergeType(11);
                                // Match sub-items never get a header "more" link or reporting
                                // fields here; their more_uri is moved to the content block
                                // further down instead.
                                if (!StringUtils.isEmpty(item.more_uri) && !"match".equals(item.type)) {
                                    telent_block.s23Str = s23Str;
                                    telent_block.blockStr = topListEntity.type + "_" + item.type;
                                    telent_block.dataReportBlock = topListEntity.type + "_" + item.type + "&rseat=more&cont=" + topListEntity.id;
                                }
                                SearchResultTopItemEntity telent_entity = new SearchResultTopItemEntity();
                                telent_entity.more_text = item.more_text;
                                if (!"match".equals(item.type)) {
                                    telent_entity.more_uri = item.more_uri;
                                }
                                telent_entity.title = item.title;
                                telent_entity.type = item.type;
                                telent_block.setSearchResultTopItemEntity(telent_entity);
                                // A sub-header with a title is always shown; an untitled one is
                                // shown only for a non-match sub-item that has both a more text
                                // and a more uri, otherwise the block is built and dropped.
                                if (!StringUtils.isEmpty(item.title)) {
                                    mList.add(telent_block);
                                } else {
                                    if (!"match".equals(item.type)) {
                                        if (!StringUtils.isEmpty(item.more_text) && !StringUtils.isEmpty(item.more_uri)) {
                                            mList.add(telent_block);
                                        }
                                    }
                                }

                                MainContentNewEntity.Block scoreBlock = new MainContentNewEntity.Block();
                                // Only the content block of the last sub-item, by position in the
                                // section's list, gets spacing value 1; a skipped empty last
                                // sub-item means no block in the section gets it.
                                if (j == topListEntity.list.size() - 1) {
                                    scoreBlock.isInterval = 1;
                                }
                                // The sub-item type picks the merge type; a type other than video,
                                // match, player or team leaves the merge type at the Block
                                // default, while the block is still added with only s23Str and the
                                // list set.
                                if ("video".equals(item.type)) {
                                    scoreBlock.setMergeType(12);
                                    scoreBlock.blockStr = topListEntity.type + "_" + item.type;
                                    scoreBlock.dataReportBlock = topListEntity.type + "_" + item.type;
                                } else if ("match".equals(item.type)) {
                                    scoreBlock.setMergeType(13);
                                    scoreBlock.blockStr = topListEntity.type + "_" + item.type;
                                    scoreBlock.dataReportBlock = topListEntity.type + "_" + item.type;
                                } else if ("player".equals(item.type)) {
                                    scoreBlock.setMergeType(14);
                                    // Positions are 1-based and ids are comma-joined without a
                                    // trailing comma: three players with memid 7, 9 and 12 give
                                    // "&rseat=1,2,3&cont=7,9,12".
                                    StringBuilder rseat = new StringBuilder();
                                    StringBuilder cont = new StringBuilder();
                                    for (int k = 0; k < item.list.size(); k++) {
                                        if (k == item.list.size() - 1) {
                                            rseat.append((k + 1));
                                            cont.append(item.list.get(k).memid);
                                        } else {
                                            rseat.append((k + 1));
                                            rseat.append(",");
                                            cont.append(item.list.get(k).memid);
                                            cont.append(",");
                                        }
                                    }

                                    scoreBlock.blockStr = topListEntity.type + "_" + item.type;
                                    scoreBlock.dataReportBlock = topListEntity.type + "_" + item.type + "&rseat=" + rseat.toString() + "&cont=" + cont.toString();
                                } else if ("team".equals(item.type)) {
                                    scoreBlock.setMergeType(15);
                                    // Built the same way as the player list, but from teamid
                                    // values: two teams with teamid 3 and 5 give
                                    // "&rseat=1,2&cont=3,5".
                                    StringBuilder rseat = new StringBuilder();
                                    StringBuilder cont = new StringBuilder();
                                    for (int k = 0; k < item.list.size(); k++) {
                                        if (k == item.list.size() - 1) {
                                            rseat.append((k + 1));
                                            cont.append(item.list.get(k).teamid);
                                        } else {
                                            rseat.append((k + 1));
                                            rseat.append(",");
                                            cont.append(item.list.get(k).teamid);
                                            cont.append(",");
                                        }
                                    }
                                    scoreBlock.blockStr = topListEntity.type + "_" + item.type;
                                    scoreBlock.dataReportBlock = topListEntity.type + "_" + item.type + "&rseat=" + rseat.toString() + "&cont=" + cont.toString();
                                }
                                SearchResultTopItemEntity scoreEntity = new SearchResultTopItemEntity();
                                scoreEntity.list = item.list;
                                // Only match content blocks carry a more_uri, and only when it is
                                // non-empty.
                                if ("match".equals(item.type) && !StringUtils.isEmpty(item.more_uri)) {
                                    scoreEntity.more_uri = item.more_uri;
                                }
                                scoreBlock.s23Str = s23Str;
                                scoreBlock.setSearchResultTopItemEntity(scoreEntity);
                                mList.add(scoreBlock);
                            }
                        }
                    }

                } else {
                    // Match and video entries become a titled header, added only when the title is
                    // non-empty, followed by a single block whose list holds one copied entry for
                    // each non-null item.
                    if (null != topListEntity.list && !topListEntity.list.isEmpty()) {
                        MainContentNewEntity.Block scoreBlock = new MainContentNewEntity.Block();
                        scoreBlock.setMergeType(11);
                        scoreBlock.isInterval = 0;
                        SearchResultTopItemEntity scoreEntity = new SearchResultTopItemEntity();
                        scoreEntity.title = topListEntity.title;
                        scoreEntity.type = topListEntity.type;
                        scoreBlock.setSearchResultTopItemEntity(scoreEntity);
                        if (!StringUtils.isEmpty(topListEntity.title)) {
                            mList.add(scoreBlock);
                        }

                        MainContentNewEntity.Block matchBlock = new MainContentNewEntity.Block();
                        SearchResultTopItemEntity matchEntity = new SearchResultTopItemEntity();
                        // Video and match entries copy different sets of item fields; match
                        // entries also carry the live, highlight and room information.
                        if ("video".equals(topListEntity.type)) {
                            matchBlock.setMergeType(12);
                            matchEntity.list = new ArrayList<>();

                            for (int j = 0; j < topListEntity.list.size(); j++) {
                                InnerTopItemEntity innerListEntity = new InnerTopItemEntity();
                                SearchResultTopEntity.TopItem item = topListEntity.list.get(j);
                                if (null != item) {
                                    innerListEntity.jumpInfo = item.jumpInfo;
                                    innerListEntity.specialBaseInfo = item.specialBaseInfo;
                                    innerListEntity.commonBaseInfo = item.commonBaseInfo;
                                    innerListEntity.sportNumberInfo = item.sportNumberInfo;
                                    innerListEntity.picInfo = item.picInfo;
                                    innerListEntity.otherInfo = item.otherInfo;
                                    matchEntity.list.add(innerListEntity);
                                }
                            }

                        } else if ("match".equals(topListEntity.type)) {
                            matchBlock.setMergeType(13);
                            matchEntity.list = new ArrayList<>();

                            for (int j = 0; j < topListEntity.list.size(); j++) {
                                InnerTopItemEntity innerListEntity = new InnerTopItemEntity();
                                SearchResultTopEntity.TopItem item = topListEntity.list.get(j);
                                if (null != item) {
                                    innerListEntity.specialBaseInfo = item.specialBaseInfo;
                                    innerListEntity.commonBaseInfo = item.commonBaseInfo;
                                    innerListEntity.picInfo = item.picInfo;
                                    innerListEntity.picInfoV2 = item.picInfoV2;
                                    innerListEntity.otherInfo = item.otherInfo;
                                    innerListEntity.jumpInfo = item.jumpInfo;
                                    innerListEntity.jumpInfoLived = item.jumpInfoLived;
                                    innerListEntity.matchBaseInfo = item.matchBaseInfo;
                                    innerListEntity.jumpInfoHighlight = item.jumpInfoHighlight;
                                    innerListEntity.matchAniRoomInfos = item.matchAniRoomInfos;
                                    innerListEntity.matchClassifyRoomInfos = item.matchClassifyRoomInfos;
                                    innerListEntity.matchRoomInfos = item.matchRoomInfos;
                                    innerListEntity.matchShowRoomInfos = item.matchShowRoomInfos;
                                    innerListEntity.matchAllRoomInfos = item.matchAllRoomInfos;
                                    matchEntity.list.add(innerListEntity);
                                }
                            }
                        }
                        // The plain type string serves as both the block string and the reporting
                        // string, with no rseat or cont part.
                        matchBlock.dataReportBlock = topListEntity.type;
                        matchBlock.s23Str = s23Str;
                        matchBlock.blockStr = topListEntity.type;
                        matchBlock.setSearchResultTopItemEntity(matchEntity);
                        mList.add(matchBlock);
                    }

                }
            }
        }

        List<MainContentNewEntity.Block> feed_list = resData.feed_list;
        if (null != feed_list && !feed_list.isEmpty()) {
            // The related-content header block with its fixed title is added only before the first
            // page's feed, so later pages append feed rows without a new header.
            if (mCurrentPage == 1) {
                MainContentNewEntity.Block feedListBlock = new MainContentNewEntity.Block();
                feedListBlock.setMergeType(11);
                feedListBlock.isInterval = 0;
                SearchResultTopItemEntity feedEntity = new SearchResultTopItemEntity();
                feedEntity.title = "相关内容";
                feedListBlock.setSearchResultTopItemEntity(feedEntity);
                mList.add(feedListBlock);
            }

            for (int i = 0; i < feed_list.size(); i++) {
                (feed_list.get(i)).s23Str = s23Str;
                // Feed rows are tagged by their vc2type: "V" and "A" get a block string and a
                // reporting string with the article id, for example
                // "result_feed_video&rseat=1&cont=1001"; any other value gets an empty block
                // string and no reporting string is set here.
                if (feed_list.get(i).getVc2type().equals("V")) {
                    feed_list.get(i).blockStr = "result_feed_video";
                    feed_list.get(i).dataReportBlock = "result_feed_video&rseat=1&cont=" + feed_list.get(i).getNumarticleid();
                    mList.add(feed_list.get(i));
                } else if (feed_list.get(i).getVc2type().equals("A")) {
                    feed_list.get(i).blockStr = "result_feed_article";
                    feed_list.get(i).dataReportBlock = "result_feed_article&rseat=1&cont=" + feed_list.get(i).getNumarticleid();
                    mList.add(feed_list.get(i));
                } else {
                    feed_list.get(i).blockStr = "";
                    mList.add(feed_list.get(i));
                }
            }
        } else {
            // An empty feed on a later page turns off load-more; on page 1 the same case is
            // handled by the checks below.
            if (mCurrentPage > 1) {
                mSwipeFresh.setIsEnableLoadMore(false);
            }
        }

        // The empty check uses the top list as returned, even on later pages where it was not
        // turned into blocks.
        if ((null == top_list || top_list.isEmpty()) && (null == feed_list || feed_list.isEmpty())) {
            // The no-results header is added only on page 1, so a later page with neither top list
            // nor feed shows the suggestion rows without it.
            if (mCurrentPage == 1) {
                MainContentNewEntity.Block unSearchHeaderBlock = new MainContentNewEntity.Block();
                unSearchHeaderBlock.setMergeType(18);
                unSearchHeaderBlock.isInterval = 3;
                mList.add(unSearchHeaderBlock);
            }

            List<MainContentNewEntity.Block> empty_list = resData.empty_list;
            if (null != empty_list && !empty_list.isEmpty()) {
                MainContentNewEntity.Block emptyBlock = new MainContentNewEntity.Block();
                emptyBlock.setMergeType(11);
                emptyBlock.isInterval = 0;
                SearchResultTopItemEntity emptyEntity = new SearchResultTopItemEntity();
                emptyEntity.title = resData.empty_title;
                emptyBlock.setSearchResultTopItemEntity(emptyEntity);
                // The suggestion header is shown only when empty_title is non-empty; the
                // suggestion rows are added either way.
                if (!StringUtils.isEmpty(resData.empty_title)) {
                    mList.add(emptyBlock);
                }

                for (int i = 0; i < empty_list.size(); i++) {
                    MainContentNewEntity.Block likeBlock = new MainContentNewEntity.Block();
                    likeBlock.setMergeType(19);
                    // Suggestion rows get spacing 2, except the last one, which gets 1: three
                    // suggestions give 2, 2 and 1.
                    if (i == empty_list.size() - 1) {
                        likeBlock.isInterval = 1;
                    } else {
                        likeBlock.isInterval = 2;
                    }
                    likeBlock.s23Str = s23Str;
                    likeBlock.blockStr = "result_all_guess";
                    likeBlock.dataReportBlock = "result_all_guess&rseat=1&cont=" + (empty_list.get(i)).artId;
                    likeBlock.commentNum = (empty_list.get(i)).commentNum;
                    likeBlock.artId = (empty_list.get(i)).artId;
                    likeBlock.uriAndroid = (empty_list.get(i)).uriAndroid;
                    likeBlock.icon = (empty_list.get(i)).icon;
                    likeBlock.title = (empty_list.get(i)).title;
                    likeBlock.likeNum = (empty_list.get(i)).likeNum;
                    // The "LIKE" vc2type marks these rows apart from the "V" and "A" feed rows.
                    likeBlock.setVc2type("LIKE");
                    mList.add(likeBlock);
                }
            }
            // Setting isLoading to true stops the scroll check in uploadSearchData from asking for
            // more pages, and nothing in this case clears it again until the next success.
            mSwipeFresh.setIsEnableLoadMore(false);
            isLoading = true;
        }

        // Any response with an empty feed ends paging: a closing hint block with an empty list is
        // appended, and load-more and the scroll-driven request are both stopped.
        if (null == feed_list || feed_list.isEmpty()) {
            MainContentNewEntity.Block hintBlock = new MainContentNewEntity.Block();
            hintBlock.setList_type("no_more_data_view");
            hintBlock.setList(new ArrayList<>());
            mList.add(hintBlock);
            mSwipeFresh.setIsEnableLoadMore(false);
            isLoading = true;
        }
    }

    @Override
    public void onSearchResultError() {
        isLoading = false;
        // A failed first page replaces the list with the no-data view; a failed later page lowers
        // the page counter again so the same page can be requested once more, and shows a toast.
        if (mCurrentPage == 1) {
            mViewNoData.setVisibility(View.VISIBLE);
            mSwipeFresh.setVisibility(View.GONE);
        } else {
            mCurrentPage--;
            ToastUtil.showToast("加载数据失败");
        }
        mSwipeFresh.clearFooterView();
    }

    /**
     * Hides the list behind the network error view whatever page was being loaded, and
     * mCurrentPage is left as it was.
     */
    @Override
    public void showNetError() {
        mViewNetworkError.setVisibility(View.VISIBLE);
        mSwipeFresh.setVisibility(View.GONE);
        mSwipeFresh.clearFooterView();
    }


    /**
     * Reports exposures only while the fragment's user-visible hint is set; it is called after the
     * first layout, from onVisible and from toUpload.
     */
    public void uploadFirstDataForAll() {
        if (getUserVisibleHint()) {
            uploadSearchData(listener);
        }
    }

    @Override
    public void uploadSearchData(CommonScroolListener listener) {
        // Exposure reporting and the paging check run on the main thread, posted through the
        // RecyclerView. They read the layout manager and mDatas from that thread as well.
        mRecyclerView.post(() -> {
            // Both positions are -1 when no item is visible, which the bounds check inside the
            // loop relies on.
            int firstVisibleItem = manager.findFirstVisibleItemPosition();
            int lastVisibleItem = manager.findLastVisibleItemPosition();

            // A fresh array for each pass keeps earlier passes' tags out of this upload.
            uploadDataList = new JSONArray();

            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                // Visible positions can exceed mDatas, for example while an adapter update is
                // pending, so positions outside the list are skipped. If no items are visible,
                // both positions are NO_POSITION (-1), and the loop runs once with i = -1, which
                // is skipped.
                if (i >= 0 && i < mDatas.size()) {
                    MainContentNewEntity.Block tmpBlock = mDatas.get(i);
                    if (null != tmpBlock) {
                        handleScrool(tmpBlock, i);
                    }
                }
            }

            // Prefetch rule: with more than two rows, reaching one of the last two triggers the
            // next page; for 20 rows, last visible position 18 satisfies 18 >= 18 and requests
            // page mCurrentPage + 1, but only when no request is already pending.
            if (mDatas.size() > 2) {
                if (lastVisibleItem >= mDatas.size() - 2) {
                    if (!isLoading) {
                        isLoading = true;
                        mCurrentPage++;
                        mvpPresenter.searchData(mKeyWord, mCurrentPage + "");
                    }
                }
            }

            // Nothing is posted when no visible row had a reporting tag.
            if (uploadDataList.length() == 0) {
                return;
            }

            Logcat.d("===========", "搜索结果数据上报=" + uploadDataList);
            RSDataPost.shared().addEventMulti(uploadDataList);
        });
    }

    /**
     * Adds one exposure string for the row at position i; rows that are not laid out or whose
     * mDataTag is empty add nothing.
     */
    private void handleScrool(MainContentNewEntity.Block tmpBlock, int i) {
        View view = manager.findViewByPosition(i);
        if (null == view) {
            return;
        }
        RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
        if (!StringUtils.isEmpty(tmpBlock.mDataTag)) {
            // Match and video rows append their holder's own show string to the block tag; every
            // other row reports the tag alone.
            if (holder instanceof SearchResultMatchViewHolder) {
                SearchResultMatchViewHolder viewHolder = (SearchResultMatchViewHolder) holder;
                String rep = viewHolder.getShowRepStr();
                String str = tmpBlock.mDataTag + rep;
                uploadDataList.put(str);
            } else if (holder instanceof VideoViewHolder) {
                VideoViewHolder viewHolder = (VideoViewHolder) holder;
                String rep = viewHolder.getShowRepStr();
                String str = tmpBlock.mDataTag + rep;
                uploadDataList.put(str);
            } else {
                uploadDataList.put(tmpBlock.mDataTag);
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (null != mSearchPlayerWrapper) {
            mSearchPlayerWrapper.onViewMoveIn();
        }

        // The exposure upload here runs only once the first one after loading has happened; before
        // that, the upload scheduled after layout handles it.
        if (getUserVisibleHint()) {
            if (!isFirstUploadData) {
                uploadFirstDataForAll();
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The wrapper is told the page left view both when the fragment turns invisible and when
        // it is hidden, through onHiddenChanged below.
        if (null != mSearchPlayerWrapper) {
            mSearchPlayerWrapper.onViewMoveOut();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (null != mSearchPlayerWrapper) {
            // Hiding and showing the fragment map to the same move-out and move-in calls that
            // onInvisible and onVisible make.
            if (hidden) {
                mSearchPlayerWrapper.onViewMoveOut();
            } else {
                mSearchPlayerWrapper.onViewMoveIn();
            }
        }
    }

    /**
     * Lets code outside this fragment trigger an exposure upload, which runs only while the
     * user-visible hint is set.
     */
    public void toUpload() {
        if (getUserVisibleHint()) {
            uploadFirstDataForAll();
        }
    }

    /**
     * Retries with the current mCurrentPage, so after a failed first page it asks for page 1
     * again; the error views are switched back only by a later success.
     */
    @Override
    public void refreshClick() {
        loadSearchData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the observer added in onActivityCreated so the wrapper stops following this
        // view's lifecycle.
        getViewLifecycleOwner().getLifecycle().removeObserver(mSearchPlayerWrapper);
    }

    @Override
    public boolean isPageVisible() {
        // Returns the visibility flag kept by the base fragment, which the player wrapper reads
        // through its callback.
        return isVisible;
    }

    /**
     * Any playing video is released before a page is requested, so playback does not continue
     * while the list changes; the request uses whatever page mCurrentPage holds.
     */
    public void loadSearchData() {
        if (null != mSearchPlayerWrapper) {
            mSearchPlayerWrapper.releasePlayer();
        }
        mvpPresenter.searchData(mKeyWord, mCurrentPage + "");
    }

    /**
     * True once any page has loaded, even if a later page failed.
     */
    public boolean loadSearchDataSuccess() {
        return isLoadSuccess;
    }
}
