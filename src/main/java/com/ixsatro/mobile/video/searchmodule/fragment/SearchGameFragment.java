/*
 * Lists the matches found for a search keyword, with sticky headers and a floating button that
 * jumps to a tracked match. onCreateView builds the view, presenter and adapter once and caches
 * the view. onViewCreated reads channel and keyword and asks SearchPresenter for page "1", whose
 * answer arrives in onSearchSuccess or the error callbacks. onSearchSuccess filters, sorts and
 * extends the shared matchList and hands it to SearchGameAdapter. The scroll listener, the today
 * button and the exposure upload all read positions against that same list. A receiver registered
 * in onStart and unregistered in onStop redraws the list when a "com.search.update.match"
 * broadcast arrives.
 */
package com.ixsatro.mobile.video.searchmodule.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.ui.recyclerview.ex.sticky.StickyHeadersBuilder;
import com.ixsatro.ui.recyclerview.ex.sticky.StickyHeadersItemDecoration;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.HotWordEntity;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.fragment.BaseFragment;
import com.ixsatro.mobile.video.listener.CommonScroolListener;
import com.ixsatro.mobile.video.searchmodule.activity.iview.ISearchView;
import com.ixsatro.mobile.video.searchmodule.adapter.SearchGameAdapter;
import com.ixsatro.mobile.video.searchmodule.presenter.ISearchPresenter;
import com.ixsatro.mobile.video.searchmodule.presenter.SearchPresenter;
import com.ixsatro.mobile.video.searchmodule.utils.Utils;
import com.ixsatro.mobile.video.searchmodule.view.SearchErrorView;
import com.ixsatro.mobile.video.searchmodule.view.SearchGameHeaderAdapter;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;

public class SearchGameFragment extends BaseFragment implements ISearchView<SSHandler.SResp>, View.OnClickListener {
    // 头部悬浮view
    private StickyHeadersItemDecoration top;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    public String mStrategy = "";
    // “加载更多”项的id
    private final static String id = "1212112111";
    /**
     * Set by moveToPosition and consumed by the next onScrolled call, which finishes the jump by
     * aligning the target row under the header.
     */
    private boolean move = false;
    private int mIndex = 0;// 要置顶项在列表中的位置
    private int mHeadHeight;//头部悬浮view的高度
    public CommonScroolListener listener;
    private int frist_index = 0;

    private RecyclerView recyclerView;
    private RelativeLayout today_rl;
    // 记录列表中此刻时间点，即将比赛的赛程
    private int position;

    private ArrayList<MatchEntity.Match> matchList;

    private SearchErrorView mViewNetworkError;
    private SearchErrorView mViewNoData;

    private SearchGameAdapter adapter;
    private IntentFilter intentFilter;
    private NotifyDataSetReceiver notifyDataSetReceiver;
    private SearchGameHeaderAdapter headerAdapter;
    private LinearLayoutManager linearLayoutManager;
    private View mFragmentView;
    private String channel = "";
    private String keyword = "";

    private ISearchPresenter mSearchPresenter;
    private boolean isFirstUploadData=true;

    private ImageView today_icon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view, presenter and widgets are built only on the first call; later calls return the
        // cached view, so matchList and the adapter survive the view being detached and
        // reattached.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_search_match_item, container, false);
            mSearchPresenter = new SearchPresenter(this);
            initView(mFragmentView);
        }
        return mFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires arguments with channel and keyword; without arguments this throws. Page "1" is
        // requested here only while the list is still empty.
        channel = getArguments().getString("channel");
        keyword = getArguments().getString("keyword");
        // Skips the request when the list already holds results, so a reused view does not fetch
        // page 1 again and append duplicates to matchList.
        if (matchList.isEmpty()) {
            mSearchPresenter.searchData(channel, keyword, "1");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and removed in onStop, so broadcast refreshes reach the adapter only
        // while the fragment is started.
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.search.update.match");
        notifyDataSetReceiver = new NotifyDataSetReceiver();
        getActivity().registerReceiver(notifyDataSetReceiver, intentFilter);
    }

    private void initView(View rootView) {
        swipeRefreshLayout = rootView.findViewById(R.id.games_list_view_frame);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.games_recyclerview);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        today_rl = rootView.findViewById(R.id.today_rl);

        mViewNetworkError = rootView.findViewById(R.id.view_network_error);
        mViewNoData = rootView.findViewById(R.id.view_no_data);
        today_icon = rootView.findViewById(R.id.today_icon);
        today_rl.setOnClickListener(this);

        swipeRefreshLayout = rootView.findViewById(R.id.games_list_view_frame);
        swipeRefreshLayout.setHeaderViewBackgroundColor(0xff888888);

        // 下拉刷新，是否动态改变view
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        // Pull-to-refresh and load-more are both off; the layout is used only for its header and
        // footer views, which onSearchSuccess and onSearchError clear.
        swipeRefreshLayout.setEnablePulling(false);
        swipeRefreshLayout.setLoadMore(false);//上拉加载更多
        matchList = new ArrayList<>();
        initAdapter();
        linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        listener = new CommonScroolListener(getActivity(),this) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Shows the today button with a down arrow when the tracked row is below the
                // screen and an up arrow when it is above. For example, position 20 with rows 5 to
                // 12 visible shows the down arrow; the button hides while the row is on screen.
                if (position > linearLayoutManager.findLastVisibleItemPosition()) {
                    today_icon.setBackgroundResource(R.drawable.icon_down);
                    today_rl.setVisibility(View.VISIBLE);
                } else if (position < linearLayoutManager.findFirstVisibleItemPosition()) {
                    today_icon.setBackgroundResource(R.drawable.icon_up);
                    today_rl.setVisibility(View.VISIBLE);
                } else {
                    today_rl.setVisibility(View.GONE);
                }
                //当点击下时间时
                if (move) {
                    move = false;

                    // 获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                    int n = mIndex - linearLayoutManager.findFirstVisibleItemPosition();

                    // After scrollToPosition the target is only visible, so its index among
                    // visible children is found and the list is scrolled until its top sits
                    // mHeadHeight below the list top. For example, mIndex 10 with first visible 7
                    // gives child 3; if that child's top is 300 px and mHeadHeight is 132 px, the
                    // list scrolls by 168 px.
                    if (0 <= n && n < recyclerView.getChildCount()) {
                        if (recyclerView.getChildAt(n) == null) {
                            return;
                        }
                        //获取要置顶的项顶部离RecyclerView顶部的距离
                        int top = recyclerView.getChildAt(n).getTop();
                        // 最后的移动
                        recyclerView.scrollBy(0, top - mHeadHeight);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Image loading is paused while the list is dragged or settling and resumed when
                // it goes idle, so a fast fling does not start loading images for rows that scroll
                // straight past.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (Fresco.getImagePipeline().isPaused()) {
                            Fresco.getImagePipeline().resume();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if (!Fresco.getImagePipeline().isPaused()) {
                            Fresco.getImagePipeline().pause();
                        }
                        break;
                }
            }
        };
        recyclerView.addOnScrollListener(listener);
    }

    private void initAdapter() {
        // Builds the adapter and decoration only once, so the later call from onSearchSuccess adds
        // neither a second adapter nor a second sticky decoration.
        if (adapter == null) {
            adapter = new SearchGameAdapter(getActivity(), new ArrayList<>());
            headerAdapter = new SearchGameHeaderAdapter(adapter);
            headerAdapter.setmDecorateHeight(ScreenUtils.dip2px(getActivity(), 24));
            // Stable ids are turned on before the adapter is attached below, which RecyclerView
            // requires because the flag cannot change once the adapter has observers.
            adapter.setHasStableIds(true);
            //增加粘性头部
            top = new StickyHeadersBuilder()
                    .setAdapter(adapter)
                    .setRecyclerView(recyclerView)
                    .setStickyHeadersAdapter(headerAdapter)
                    .build();
            recyclerView.addItemDecoration(top);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        }
    }

    private void moveToPosition(int n) {

        // Falls back to the application context when the fragment has no activity, so the 44 dp
        // header height can still be converted to pixels.
        int headerViewHeight = ScreenUtils.dip2px(getActivity() == null ? SSApplication.getInstance() : getActivity(), 44);
        mHeadHeight = headerViewHeight;
        mIndex = n;
        recyclerView.scrollToPosition(n);
        // 滚动结束后在onScrolled中完成置顶
        move = true;


    }

    @Override
    public void onSearchSuccess(SSHandler.SResp entity) {
        // A missing entity, data or match list, or an empty match list, shows the no-data view and
        // leaves matchList untouched.
        MainContentNewEntity mainContentNewEntity = (MainContentNewEntity) entity.getEntity();
        if (mainContentNewEntity == null || mainContentNewEntity.getRetData() == null
                || mainContentNewEntity.getRetData().getMatch() == null || mainContentNewEntity.getRetData().getMatch().size() == 0) {
            mViewNoData.setVisibility(View.VISIBLE);
            return;
        }
        for (int i = 0; i < mainContentNewEntity.getRetData().getMatch().size(); i++) {
            MatchEntity.Match entityMatch = mainContentNewEntity.getRetData().getMatch().get(i);
            // Only entries whose display model is "match" are kept. They are appended to matchList
            // rather than replacing it, and the whole list is then sorted by Utils.sort.
            if ("match".equals(entityMatch.getDisplay_model())) {
                matchList.add(entityMatch);
            }
        }
        Utils.sort(matchList);

        mStrategy = mainContentNewEntity.getRetData().getStrategy();

        // Appends a load_more entry after the real matches, carrying the fixed id and the time
        // stamp of the last sorted match; no such entry is added when nothing passed the filter.
        if (matchList.size() > 0) {
            MatchEntity.Match match = new MatchEntity.Match();
            match.setType("load_more");
            match.setId(id);
            match.setTime_stamp(matchList.get(matchList.size() - 1).getTime_stamp());
            matchList.add(match);
        }
        // Utils.rebuildGameData runs after the load_more entry is added, so it works on the final
        // list that the adapter is then given.
        Utils.rebuildGameData(matchList);
        swipeRefreshLayout.clearFooterView();
        swipeRefreshLayout.clearHeaderView();

        initAdapter();
        adapter.setDatas(matchList);
    }

    @Override
    public void onSearchError() {
        // Only the no-data view is shown here; the network error view is shown separately by
        // showNetError.
        swipeRefreshLayout.clearFooterView();
        swipeRefreshLayout.clearHeaderView();

        mViewNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetError() {
        mViewNetworkError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadHotWordSuccess(HotWordEntity.RetDataBean retData) {

    }

    @Override
    public void onloadHotWordFailure() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.today_rl) {
            moveToPosition(position);
        }
    }

    @Override
    public void uploadFirstData() {
        // Posts exposure at most once, and only while the fragment is marked visible to the user;
        // a call made while it is hidden leaves the flag set for a later call.
        if (isFirstUploadData && getUserVisibleHint()) {
            uploadSearchData(listener);
            isFirstUploadData=false;
        }
    }

    @Override
    public void uploadSearchData(CommonScroolListener listener) {
        // Posted to the list's main-thread queue, as it reads layout positions and the shared
        // matchList; -1 positions give an empty range and an early return.
        recyclerView.post(() -> {
            int firstVisibleItem= linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem= linearLayoutManager.findLastVisibleItemPosition();
            JSONArray mTagArr = new JSONArray();
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                // Each visible row yields one entry, its mDataTag followed by the host's source
                // parameters, and all entries are sent together in one addEventMulti call.
                if (i >= 0 && i < matchList.size()) {
                    mTagArr.put(matchList.get(i).mDataTag + BaseActivity.getSourceParams(getActivity()));
                }
            }
            if (mTagArr.length() == 0) {
                return;
            }
            RSDataPost.shared().addEventMulti(mTagArr);
        });
    }

    public class NotifyDataSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Redraws every row from the adapter's current data; the intent's contents are not
            // read.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters the receiver that onStart registered, keeping the two calls paired across
        // start and stop cycles.
        if (notifyDataSetReceiver != null) {
            getActivity().unregisterReceiver(notifyDataSetReceiver);//反注册
        }
    }
}
