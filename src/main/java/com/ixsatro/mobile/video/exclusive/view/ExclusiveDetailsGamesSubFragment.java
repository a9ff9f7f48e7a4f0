/*
 * Shows a lazily loaded, scrollable match schedule for one focus id, with sticky section headers,
 * a floating button that jumps back to a chosen row, and empty, error and loading states. Loading
 * goes through ExclusiveDetailsGamePresenter, which receives this fragment as its IGameView; the
 * IGameView callbacks implemented here fill the list or switch the placeholder views. Exposure
 * reports (uploadData and uploadLiveRooms) are sent when the tab becomes visible, when it starts,
 * and when scrolling comes to rest. A match-list EventBus message only sets
 * mNeedRefreshAfterVisible, and checkRefresh acts on it in onResume or onVisible. EventBus is
 * registered from onCreate to onDestroy, and the broadcast receiver from onStart to onStop.
 */
package com.ixsatro.mobile.video.exclusive.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eowise.recyclerview.stickyheaders.StickyHeadersBuilder;
import com.eowise.recyclerview.stickyheaders.StickyHeadersItemDecoration;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.base.lib.utils.bean.PEMessageEvent;
import com.ixsatro.mobile.common.entity.NewSubGameEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.RSUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.exclusive.presenter.ExclusiveDetailsGamePresenter;
import com.ixsatro.mobile.video.fragment.LazyLoadFragment;
import com.ixsatro.mobile.video.game.view.adapter.GamesHeaderAdapter;
import com.ixsatro.mobile.video.game.view.adapter.GamesSubFragmentAdapter;
import com.ixsatro.mobile.video.game.view.fragment.GamesFragment;
import com.ixsatro.mobile.video.game.view.fragment.IGameView;
import com.ixsatro.mobile.video.game.view.view.GameLiveNarrorLayout;
import com.ixsatro.mobile.video.game.view.view.GameLiveRoomLayout;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class ExclusiveDetailsGamesSubFragment extends LazyLoadFragment implements IGameView {

    /**
     * Values for page_type. showError and addNoMoreData act only when page_type equals PAGE_DOWN,
     * and every assignment in this class sets PAGE_DOWN.
     */
    public static final String PAGE_UP="page_up";
    public static final String PAGE_DOWN="page_down";
    private static boolean isAdimg = false;

    /**
     * Inflated once and cached, so the view tree, adapter and listeners survive later onCreateView
     * calls for the same instance.
     */
    private View mFragmentView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Read from the arguments in onCreateView and used here only in log output.
     */
    private int frist_index;
    private boolean canLoadMore = true;
    private boolean canLoadFresh = true;

    private String mChannel;
    private String mTitle;

    private ExclusiveDetailsGamePresenter gamePresenter;


    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout games_sub_rela, today_rl, empty_rl;
    private GamesSubFragmentAdapter adapter;
    private GamesHeaderAdapter headerAdapter;
    private TextView empty_tv,empty_tv2;
    private View tv_refresh;
    private View refresh_view;
    private ImageView today_icon,empty_img;
    private View games_sub_view;
    private SportAdEntity sportAdEntity;
    /**
     * Becomes true only after views, adapter and listeners exist. lazyLoad does nothing until
     * then.
     */
    private boolean isPrepared;
    private boolean isFristLoad = true;
    private boolean isUserTouch = false;
    private boolean isRefresh = true;
    private boolean isShow = false;
    private String page_type = PAGE_DOWN;
    /**
     * down_number stays 1 until a successful load returns at least one row, which sets it to 2.
     * showError shows the no-data placeholder only while it is still 1.
     */
    private int up_number = 1;
    private int down_number = 1;
    /**
     * mIndex, move and mHeadHeight drive a two-step jump. moveToPosition stores the target and
     * sets move, and the next onScrolled call uses them to fine-tune the offset.
     */
    private int mIndex;
    private boolean move;
    private int mHeadHeight;
    private boolean mIsGuideViewDelay;
    private boolean isFirst = true;
    private IntentFilter intentFilter;
    private NotifyDataSetReceiver notifyDataSetReceiver;
    private NestedScrollView nsv_error_page;
    /**
     * Makes uploadFirstData report exposure once for each fragment instance.
     */
    private boolean isFirstData = true;
    private Dialog dialog;

    /**
     * Filled from the arguments. focusId is passed to both the presenter and the adapter.
     * Bundle.getString returns null for an absent key, so these defaults can become null.
     */
    public String focusId = "";
    public String s23Str = "";

    /**
     * Set by the JQHD_MATCH_LIST_NOTIFY event and cleared by checkRefresh once a refresh has
     * actually run.
     */
    private boolean mNeedRefreshAfterVisible = false;

    /**
     * Mirrors the rows last handed to the adapter, plus any footer row that addNoMoreData
     * appended.
     */
    List<NewSubGameEntity.RetDataBean.ListBean> myMatchList = new ArrayList<>();



    /**
     * Reads the keys only when arguments exist. Otherwise the field defaults above are kept.
     */
    private void initParam() {
        if (getArguments() != null) {
            focusId = getArguments().getString("focusId");
            mChannel = getArguments().getString("channel");
            mTitle = getArguments().getString("mTitle");
            s23Str = getArguments().getString("s23Str");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. Both @Subscribe handlers below are delivered on the
        // main thread.
        EventBus.getDefault().register(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup order matters here. initView must find recyclerView before initAdapter attaches to
        // it, and bindListener needs every view. isPrepared is set before listeners are bound, so
        // lazyLoad may proceed.
        if (null == mFragmentView) {
            mFragmentView = inflater.inflate(R.layout.fragment_exclusive_details_sub_games, container, false);

            initParam();
            frist_index = getArguments().getInt("frist_index");
            gamePresenter = new ExclusiveDetailsGamePresenter(this, mActivity);
            initView(mFragmentView);
            initAdapter();

            isPrepared = true;
            bindListener();
        }
        // A View can have only one parent. The cached view is detached from its previous container
        // first, because adding it again would otherwise throw IllegalStateException.
        ViewGroup parent = (ViewGroup) mFragmentView.getParent();
        if (null != parent) {
            parent.removeView(mFragmentView);
        }
        return mFragmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // isVisible is inherited. When the tab is already visible at this point, loading starts
        // now instead of waiting for a visibility change.
        if (isVisible) {
            lazyLoad();
        }
    }

    @Override
    protected void lazyLoad() {
        // Returns early when rows are already shown, so revisiting the tab or pressing tv_refresh
        // does not reload a filled list. It also waits for isPrepared. Without a network,
        // showEmpty displays the offline state, and isNetConnect may show a toast.
        if (adapter != null && adapter.getData() != null && adapter.getData().size() != 0 ) {
            return;
        }
        if (!isPrepared) {
            return;
        } else {
            if(isNetConnect()){
                // Set when the request is issued, not when it succeeds. uploadLiveRooms treats it
                // as permission to report even when the tab is not flagged visible.
                mHasLoadedOnce = true;
                gamePresenter.loadGameData(isShow, focusId);
            }else{
                showEmpty();
            }

        }
    }

    private boolean mHasLoadedOnce;

    /**
     * Binds the views and sets the empty-state icon from connectivity at creation time. It also
     * configures the swipe layout with no header or footer view and with load-more switched off.
     */
    private void initView(View view) {

        nsv_error_page = (NestedScrollView) view.findViewById(R.id.nsv_error_page);
        swipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.games_list_view_frame);
        recyclerView = (RecyclerView) view.findViewById(R.id.games_recyclerview);
        games_sub_rela = (RelativeLayout) view.findViewById(R.id.games_sub_rela);
        today_rl = (RelativeLayout) view.findViewById(R.id.today_rl);
        empty_rl = (RelativeLayout) view.findViewById(R.id.empty_rl);
        empty_tv = (TextView) view.findViewById(R.id.empty_tv);
        tv_refresh = view.findViewById(R.id.tv_refresh);
        today_icon = (ImageView) view.findViewById(R.id.today_icon);
        games_sub_view = view.findViewById(R.id.games_sub_view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        empty_img = (ImageView) view.findViewById(R.id.empty_img);
        boolean connected = RSNetUtils.isNetworkConnected(mActivity);
        // Only sets the initial icon. showNoData, showEmpty and showError change it later.
        empty_img.setBackgroundResource(connected?R.drawable.ic_no_data:R.drawable.ic_no_network);
        empty_tv2 = (TextView) view.findViewById(R.id.empty_tv2);

        tv_refresh.setVisibility(View.GONE);
        empty_tv2.setVisibility(View.GONE);
        swipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.games_list_view_frame);
        swipeRefreshLayout.setHeaderViewBackgroundColor(0xFF888888);
        swipeRefreshLayout.setHeaderView(null);
        swipeRefreshLayout.setFooterView(null);
        swipeRefreshLayout.setTargetScrollWithLayout(true);

        swipeRefreshLayout.setIsEnableLoadMore(false);
    }

    private StickyHeadersItemDecoration top;

    /**
     * Builds the adapter, sticky header adapter and header decoration only when adapter is null.
     * loadLiveDataSuccess nulls the adapter and removes the old decoration to force a full rebuild
     * for each new data set.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new GamesSubFragmentAdapter(mActivity, new ArrayList<NewSubGameEntity.RetDataBean.ListBean>());
            adapter.setFocusId(focusId);
            headerAdapter = new GamesHeaderAdapter(adapter);

            adapter.setHasStableIds(true);
            top = new StickyHeadersBuilder().setAdapter(adapter).setRecyclerView(recyclerView)
                    .setStickyHeadersAdapter(headerAdapter).setOnHeaderClickListener((motionEvent, view, l) -> {
                        // A header tap counts only when txt_tag is visible and the touch falls
                        // inside its bounds. Taps elsewhere on the sticky header are ignored.
                        if (view.findViewById(R.id.txt_tag).getVisibility() == View.VISIBLE
                                && RSUtils.inRangeOfView(view.findViewById(R.id.txt_tag), motionEvent)) {
                            // The txt_tag view must carry an Integer row index as its tag. The
                            // cast fails for any other type, and the index selects the row whose
                            // jump URI opens.
                            int position = (int) view.findViewById(R.id.txt_tag).getTag();
                            String originJumpUri = adapter.getData().get(position).getOriginJumpUri();
                            if (!TextUtils.isEmpty(originJumpUri)) {
                                BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getActivity()), IxsaTroReportParamUtils.addJumpUriParams(originJumpUri, "page", ""));
                            }
                        }
                    })
                    .build();
            recyclerView.addItemDecoration(top);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        }

    }

    /**
     * tv_refresh goes through lazyLoad, so it does nothing while rows exist. empty_rl forces a
     * reload from the first page with isShow true, which the presenter receives as its
     * loading-dialog flag.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_refresh) {
                lazyLoad();
            } else if (id == R.id.today_rl) {
                moveToPosition(position);
            } else if (id == R.id.empty_rl) {
                page_type = PAGE_DOWN;
                down_number = 1;
                canLoadMore = true;
                isRefresh = true;
                isShow = true;
                gamePresenter.loadGameData(isShow,focusId);
            }
        }
    };

    /**
     * Index of the row that the today button jumps to. It is reset to 0 on each successful load,
     * and onScrolled compares it with the visible range.
     */
    private int position = 0;

    private void bindListener() {
        tv_refresh.setOnClickListener(onClickListener);
        today_rl.setOnClickListener(onClickListener);
        empty_rl.setOnClickListener(onClickListener);
        swipeRefreshLayout.setEnablePulling(false);

        // Every branch leaves isUserTouch true. Returning false leaves the event to the
        // RecyclerView's own scrolling.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isUserTouch = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isUserTouch = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        isUserTouch = false;
                        isUserTouch = true;
                        break;
                    default:
                        isUserTouch = true;
                        break;
                }

                return false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The button points toward the target row. For example, with position 0 and the
                // first visible row at 3, it shows the up arrow. It is hidden when the target lies
                // inside the visible range.
                if (position > linearLayoutManager.findLastVisibleItemPosition()) {
                    today_icon.setBackgroundResource(R.drawable.icon_down);
                    today_rl.setVisibility(View.VISIBLE);
                } else if (position < linearLayoutManager.findFirstVisibleItemPosition()) {
                    today_icon.setBackgroundResource(R.drawable.icon_up);
                    today_rl.setVisibility(View.VISIBLE);
                }else{
                    today_rl.setVisibility(View.GONE);
                }
                // scrollToPosition only brings the row into view. This second step shifts it so
                // its top sits mHeadHeight below the list top, leaving room for the sticky header.
                // Example: mIndex 10 with first visible 8 gives child 2. A top of 300px and a 44dp
                // header of 132px at 3x density scroll by 168px. The bounds check guards against
                // the row not being laid out.
                if (move) {
                    move = false;
                    int newPosition = mIndex - linearLayoutManager.findFirstVisibleItemPosition();
                    if (newPosition >= 0 && newPosition < recyclerView.getChildCount()
                            && recyclerView.getChildAt(newPosition) != null) {
                        int top = recyclerView.getChildAt(newPosition).getTop();
                        recyclerView.scrollBy(0, top - mHeadHeight);
                    }
                }

                if (getActivity() instanceof MainActivity && isUserTouch) {
                    GamesFragment fragment = ((MainActivity) getActivity()).gamesFragment;
                }


            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fresco decoding pauses while dragging or settling and resumes at rest.
                // uploadData runs only when the pipeline was paused, so it reports after a real
                // scroll. uploadLiveRooms runs on every idle state.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (Fresco.getImagePipeline().isPaused()) {
                            Fresco.getImagePipeline().resume();
                            uploadData(linearLayoutManager.findFirstVisibleItemPosition(), linearLayoutManager.findLastVisibleItemPosition());
                        }
                        //内容区域滚动状态， 统计实现
                        uploadLiveRooms();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (!Fresco.getImagePipeline().isPaused()) {
                            Fresco.getImagePipeline().pause();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if (!Fresco.getImagePipeline().isPaused()) {
                            Fresco.getImagePipeline().pause();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Reports only while the user-visible hint is set. Negative positions, such as -1 for an empty
     * layout, skip the report.
     */
    private void uploadData(int firstItem, int lastItem) {
        if(getUserVisibleHint()) {
            JSONArray array = new JSONArray();
            if (firstItem >= 0 && lastItem >= 0) {
                try {
                    // lastItem is inclusive and rseat is 1-based. For example, first 2 and last 4
                    // report the rows at indexes 2, 3 and 4 as rseat 3, 4 and 5. Any failure, such
                    // as an index beyond the data, drops the whole batch silently.
                    for (int index = firstItem; index <= lastItem; index++) {
                        NewSubGameEntity.RetDataBean.ListBean contentsBean = adapter.getData().get(index);
                        String value = contentsBean.getCommonBaseInfo().getValue();
                        // One event string per row, carrying its 1-based seat and the row's
                        // commonBaseInfo value.
                        String ercd = "&page=schedule." + "chid&block=saicheng&act=2011&rseat=" + (index + 1) + "&cont=" + value;
                        array.put(ercd);
                    }
                    if (array.length() > 0) {
                        Logcat.d("GameLiveNarrorLayout", "赛程数据上报 " + array);
                        RSDataPost.shared().addEventMulti(array);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void setRefreshLayoutEnabled(boolean enabled) {
        super.setRefreshLayoutEnabled(enabled);
        if(swipeRefreshLayout!=null) {
            swipeRefreshLayout.setEnabled(enabled);
        }
    }

    /**
     * Walks the visible rows and asks embedded cards to report their own exposure. Cards are
     * located by tags offset from the row position; for example, row 3 is searched for tags 1103
     * and 1203. The loop stops at the first position that has no view.
     */
    private void uploadLiveRooms(){
        if(recyclerView==null || !getUserVisibleHint()){
            return;
        }
        Logcat.d("GameLiveNarrorLayout", "frist_index=" + frist_index + "isVisible=" + isVisible + ",mHasLoadedOnce=" + mHasLoadedOnce);
        // Returns only when the tab is both not flagged visible and has never issued a load.
        if(!isVisible && !mHasLoadedOnce){
            return;
        }

        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            Logcat.d("GameLiveNarrorLayout", "演播室数据上报111 " + "当前page=" + frist_index + " firstVisibleItemPosition=" + firstVisibleItemPosition+",lastVisibleItemPosition="+lastVisibleItemPosition);

            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                View itemView = layoutManager.findViewByPosition(i);
                if (itemView == null) {
                    return;
                }
                View view = itemView.findViewWithTag(i + 1100);
                if (view != null && view instanceof GameLiveNarrorLayout) {
                    Logcat.d("GameLiveNarrorLayout", "演播室数据上报111 " + "找到演播室布局啦");
                    ((GameLiveNarrorLayout) view).uploadMatchData();
                }
                View roomCard = itemView.findViewWithTag(i + 1200);//多类型视频卡
                if (roomCard != null && roomCard instanceof GameLiveRoomLayout) {
                    Logcat.d("GameLiveNarrorLayout", "多类型 " + "找到演播室布局啦");
                    ((GameLiveRoomLayout) roomCard).uploadMatchData();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getUserVisibleHint()) {
            uploadGameShow();

            if(mIsGuideViewDelay && adapter != null && adapter.getItemCount()>0){
                showGuideView();
            }
        }else{
            uploadExitGame();
        }

    }

    /**
     * 44dp is converted to pixels. When detached, it falls back to the application context so the
     * conversion still works. scrollToPosition runs before move is set, so the offset correction
     * applies on the scroll callback that follows.
     */
    private void moveToPosition(int n) {
        Context activity = getActivity();
        mHeadHeight = ScreenUtils.dip2px(activity == null ? SSApplication.getInstance() : activity, 44);
        mIndex = n;
        recyclerView.scrollToPosition(n);
        move = true;
    }

    @Override
    public void onRefresh() {
        Logcat.e("GamesFragment", "刷新赛程");
        page_type = PAGE_DOWN;
        canLoadMore = true;
        canLoadFresh = true;
        isRefresh = true;
        isShow = true;
        swipeRefreshLayout.setIsEnableLoadMore(true);
        gamePresenter.loadGameData(isShow, focusId);
    }

    @Override
    public void onStart() {
        super.onStart();
        uploadGameShow();
        //注册广播更新adapter
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.search.update.match");
        notifyDataSetReceiver = new NotifyDataSetReceiver();
        getActivity().registerReceiver(notifyDataSetReceiver, intentFilter);

    }

    @Override
    public void loadLiveDataSuccess(NewSubGameEntity newSubGameEntity) {
        empty_rl.setVisibility(View.GONE);
        nsv_error_page.setVisibility(View.GONE);
        showGuideView();

        List<NewSubGameEntity.RetDataBean.ListBean> list = newSubGameEntity.getResData().getList();
        if (list.size() > 0) {
            down_number = 2;
            up_number = 1;
        }

        position = 0;
        today_rl.setVisibility(View.GONE);
        adapter = null;
        recyclerView.removeItemDecoration(top);
        initAdapter();
        adapter.setDatas(list);
        myMatchList.clear();
        myMatchList.addAll(list);
        adapter.setType(page_type);
        // Exposure reporting runs only on the first success for this instance.
        uploadFirstData();
    }

    @Override
    public void loadLiveDataFailure() {
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void uploadFirstData() {
        if (isFirstData) {
            isFirstData = false;
            uploadGameShow();
        }

    }

    /**
     * Only for PAGE_DOWN with rows. Existing type-1 rows, the footer type, are removed first so at
     * most one footer remains. The Iterator's remove avoids ConcurrentModificationException during
     * the scan. Then a new footer is appended and load-more is switched off.
     */
    private void addNoMoreData(){
        if (adapter != null && adapter.getDatas().size() > 0 && page_type.equals(PAGE_DOWN)) {
            for (Iterator<NewSubGameEntity.RetDataBean.ListBean> it = adapter.getDatas().iterator(); it.hasNext(); ) {
                NewSubGameEntity.RetDataBean.ListBean liveEntity = it.next();
                if (1 == liveEntity.getType()) {
                    it.remove();
                }
            }
            NewSubGameEntity.RetDataBean.ListBean footer = buildFooterViewData();
            adapter.getDatas().add(footer);
            adapter.notifyDataSetChanged();

            swipeRefreshLayout.setIsEnableLoadMore(false);
            myMatchList.add(footer);
        }


    }
    /**
     * A type-1 footer row that copies the start timestamp of the current last row. getData() must
     * be non-empty when this is called.
     */
    public NewSubGameEntity.RetDataBean.ListBean buildFooterViewData() {
        NewSubGameEntity.RetDataBean.ListBean footer = new NewSubGameEntity.RetDataBean.ListBean();
        footer.setType(1);
        NewSubGameEntity.RetDataBean.ListBean.MatchBaseInfoBean matchBaseInfo = new NewSubGameEntity.RetDataBean.ListBean.MatchBaseInfoBean();
        matchBaseInfo.setMatchRoomStartTimeStamp(adapter.getData().get(adapter.getData().size() - 1).getMatchBaseInfo().getMatchRoomStartTimeStamp());
        footer.setMatchBaseInfo(matchBaseInfo);
        return footer;
    }


    @Override
    public void showNoData() {
        if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0 ) {
            empty_rl.setVisibility(View.VISIBLE);
            nsv_error_page.setVisibility(View.VISIBLE);
            empty_tv.setText("内容正在加速生成中");
            tv_refresh.setVisibility(View.GONE);
            empty_tv2.setVisibility(View.GONE);
            empty_img.setBackgroundResource(R.drawable.ic_no_data);
            isFristLoad = true;
        } else {
            if (adapter != null && adapter.getDatas().size() > 0) //添加Footer
            {
                addNoMoreData();
            }
        }
    }

    @Override
    public void refreshComplete() {
        swipeRefreshLayout.clearFooterView();
        swipeRefreshLayout.clearHeaderView();
        isFirst = false;
    }

    @Override
    public void showLoading(boolean isShow) {
        //加载loading
        if (isShow) {
            dialog = DialogUtil.createLoadingPage(getActivity(), "数据加载中");
            dialog.show();
        }
        empty_tv.setText("数据加载中...");
    }

    @Override
    public void dissmissLoading() {
        // Skips dismissal once the activity is gone or finishing.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showEmpty() {
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            empty_rl.setVisibility(View.GONE);
            nsv_error_page.setVisibility(View.GONE);
            ToastUtil.showShortToast("请检查网络连接后，刷新重试");
        } else {
            empty_rl.setVisibility(View.VISIBLE);
            nsv_error_page.setVisibility(View.VISIBLE);
            empty_tv.setText("网络异常，请检查网络连接！");
            empty_tv.setVisibility(View.VISIBLE);
            tv_refresh.setVisibility(View.VISIBLE);
            empty_tv2.setVisibility(View.VISIBLE);
            empty_img.setBackgroundResource(R.drawable.ic_no_network);
            swipeRefreshLayout.clearHeaderView();
            if (!isFirst) {
                ToastUtil.showShortToast("请检查网络连接后，刷新重试");
            }
        }
    }

    @Override
    public void hide() {

    }

    @Override
    public void hideEmpty() {
        empty_rl.setVisibility(View.GONE);
        nsv_error_page.setVisibility(View.GONE);
    }

    @Override
    public void showError(String str) {
        if (page_type.equals(PAGE_DOWN)) {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (down_number == 1) {
                if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
                    empty_rl.setVisibility(View.GONE);
                    nsv_error_page.setVisibility(View.GONE);
                } else {
                    empty_rl.setVisibility(View.VISIBLE);
                    nsv_error_page.setVisibility(View.VISIBLE);
                    empty_tv.setText("内容正在加速生成中");
                    tv_refresh.setVisibility(View.GONE);
                    empty_tv2.setVisibility(View.GONE);
                    empty_img.setBackgroundResource(R.drawable.ic_no_data);
                }
            }
        }
    }

    /**
     * Checks connectivity through the application context. The toast is shown only while attached
     * to an activity.
     */
    private boolean isNetConnect() {
        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())) {
            if (getActivity() == null) return false;
            ToastUtil.showShortToast(R.string.app_no_network);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        uploadExitGame();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (notifyDataSetReceiver != null) {
            getActivity().unregisterReceiver(notifyDataSetReceiver);
        }
    }

    @Override
    public void uploadGameShow() {
        super.uploadGameShow();
        if(recyclerView!=null && getUserVisibleHint()){
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int adapterItemCount = adapter.getData().size();
                    if (layoutManager != null) {
                        int lastPositon = layoutManager.findLastVisibleItemPosition();
                        // A last visible position of 0 is treated as "not laid out yet", and the
                        // last data index is used instead. The inclusive upper bound of uploadData
                        // then covers every row, for example indexes 0 to 4 for 5 rows.
                        if (lastPositon == 0) {
                            if (adapterItemCount > 0) {
                                lastPositon = adapterItemCount - 1;
                            }

                        }
                        uploadData(layoutManager.findFirstVisibleItemPosition(), lastPositon);
                        //内容区域滚动状态， 统计实现
                        uploadLiveRooms();
                    }

                }
            });

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        checkRefresh();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        checkRefresh();
    }
    private void checkRefresh() {
        // Refreshes only when a refresh is pending and the host is a MainActivity showing its
        // exclusive section, with both parent and this tab visible. The flag is cleared afterward,
        // so each event causes at most one refresh.
        if (mNeedRefreshAfterVisible && (getActivity() instanceof MainActivity) &&((MainActivity) getActivity()).isExclusiveShow() && getParentIsVisible() && this.isVisible){
            onRefresh();
            mNeedRefreshAfterVisible = false;
        }
    }

    /**
     * Returns true when the parent is not a MyExclusiveDetailsFragment, so only that parent can
     * block a refresh.
     */
    public boolean getParentIsVisible(){
        Fragment parentFragment = getParentFragment();
        if(parentFragment instanceof MyExclusiveDetailsFragment){
            return ((MyExclusiveDetailsFragment) parentFragment).isVisible;
        }
        return true;
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(PEMessageEvent event) {
        switch (event.getmTag()) {
            case "im_bus_matches_info_changed_8009":
                try {
                    if (event.getObj() instanceof HashMap) {
                        Logcat.d("IMBusManager", "ExclusiveGames : receiveBus");
                        HashMap<String, String> objMap = (HashMap<String, String>) event.getObj();
                        if (CommonUtils.isMapEmpty(objMap)) {
                            return;
                        }
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                            int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                            int lastVisibleItemPosition = manager.findLastVisibleItemPosition();

                            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                                View itemView = manager.findViewByPosition(i);
                                if (itemView != null) {
                                    RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(itemView);
                                    if (childViewHolder instanceof ViewHolder) {
                                        ItemViewDelegate itemViewDelegate = adapter.getItemViewDelegate(i);
                                        if (itemViewDelegate instanceof GamesSubFragmentAdapter.GameDelegate) {
                                            itemViewDelegate.convert((ViewHolder) childViewHolder, adapter.getData().get(i), i);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {
        switch (event.getmTag()) {
            case "JQHD_MATCH_LIST_NOTIFY":
                //页面刷新
                mNeedRefreshAfterVisible = true;
                break;
        }
    }

    private void showGuideView(){
    }

    /**
     * Each broadcast for the registered action redraws the whole list. A receiver registered
     * without a handler runs onReceive on the main thread, so touching the adapter here is
     * allowed.
     */
    public class NotifyDataSetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }
    }

}
