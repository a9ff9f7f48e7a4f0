/*
 * Shows one tab of a paged, sticky-header game schedule list, picked by the "frist_index"
 * argument, with an optional banner ad above it. Requests go through IGamePresenter, which answers
 * through the IGameView callbacks (loadLiveDataSuccess, showNoData, showError and the others).
 * page_type and the two page counters decide how each result is merged. isLoadingData allows one
 * request at a time and is released by those callbacks or by the no-more-data branches. Visible
 * rows and live-room layouts are reported when scrolling stops and when the tab becomes visible.
 * An EventBus message marks a refresh that waits until the tab is visible, and a broadcast only
 * redraws the rows.
 */
package com.ixsatro.mobile.video.game.view.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixsatro.ui.recyclerview.ex.sticky.StickyHeadersBuilder;
import com.ixsatro.ui.recyclerview.ex.sticky.StickyHeadersItemDecoration;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.common.entity.NewSubGameEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.RSUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.fragment.LazyLoadFragment;
import com.ixsatro.mobile.video.game.presenter.IGamePresenter;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.game.view.adapter.GamesHeaderAdapter;
import com.ixsatro.mobile.video.game.view.adapter.GamesSubFragmentAdapter;
import com.ixsatro.mobile.video.game.view.view.GameLiveNarrorLayout;
import com.ixsatro.mobile.video.game.view.view.GameLiveRoomLayout;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class GamesSubFragment extends LazyLoadFragment implements IGameView {

    /**
     * Read from the fragment arguments in onCreateView, passed to the presenter, and used as the
     * index into the menu config when matching the banner ad.
     */
    private int frist_index;
    private IGamePresenter gamePresenter;
    private ImageView games_list_view_img;
    private RelativeLayout games_sub_rela;
    private View games_sub_view;
    private GamesSubFragmentAdapter adapter;
    private GamesHeaderAdapter headerAdapter;
    private StickyHeadersItemDecoration top;
    private LinearLayoutManager linearLayoutManager;
    private View refresh_view;
    private RecyclerView recyclerView;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout empty_rl;
    private RelativeLayout today_rl;
    /**
     * Cleared when a load-more page comes back empty. It is set again by any pull-down, by a full
     * refresh, or by a tap on the empty view.
     */
    private boolean canLoadMore = true;
    /**
     * Cleared when a pull-down page of earlier entries comes back empty. It is set again by any
     * load-more or by a full refresh.
     */
    private boolean canLoadFresh = true;
    /**
     * Adapter index that the "today" button scrolls to. Prepending n earlier rows moves it down by
     * n (0 becomes 20 after 20 rows arrive), and a full refresh resets it to 0.
     */
    private int position;
    /**
     * While true, the next pull-down fetches page down_number in the current direction instead of
     * an earlier page. showNoData sets it back to true when the list is empty.
     */
    private boolean isFristLoad = true;
    private boolean isUserTouch = false;
    private boolean isRefresh = true;
    private boolean isShow = false;
    public static final  String PAGE_UP = "page_up";
    public static final  String PAGE_DOWN = "page_down";
    /**
     * Direction of the request in flight. The success and error callbacks read it to decide
     * whether rows are prepended, replaced or appended, so it must be set before loadGameData is
     * called.
     */
    private String page_type = PAGE_DOWN;
    /**
     * Next page of earlier entries to request; it grows by one for each non-empty PAGE_UP result.
     */
    private int up_number = 1;
    /**
     * Next page of later entries to request. A non-empty full refresh sets it to 2 because page 1
     * has just been loaded.
     */
    private int down_number = 1;
    private TextView empty_tv;
    private ImageView today_icon;
    private View tv_refresh;
    private boolean isLoadingData = false;
    /**
     * Set by moveToPosition. The next onScrolled call consumes it to nudge the target row so that
     * it sits mHeadHeight below the top edge.
     */
    private boolean move = false;
    private int mIndex = 0;
    private int mHeadHeight;
    private Dialog dialog;
    private boolean isFirst = true;
    /**
     * 1000 * 60 * 5 = 300,000 ms, which is five minutes.
     */
    private static final long AUTO_REFRESH_DURATION = 1000 * 60 * 5;
    /**
     * Set only after the views and adapter exist, so lazyLoad can touch swipeRefreshLayout without
     * hitting a null.
     */
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    /**
     * Lets uploadFirstData report exposure only after the first successful load.
     */
    private boolean isFirstData = true;
    /**
     * Root view kept across view recreation, so the list, adapter and listeners are built only
     * once per fragment instance.
     */
    private View mFragmentView;
    private IntentFilter intentFilter;
    private NotifyDataSetReceiver notifyDataSetReceiver;
    /**
     * Returns the isVisible field of the parent when the parent is a GamesSecondFragment; any
     * other parent, or no parent, counts as visible.
     */
    public boolean getParentIsVisible() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof GamesSecondFragment) {
            GamesSecondFragment gamesSecondFragment = (GamesSecondFragment) parentFragment;
            return gamesSecondFragment.isVisible;
        } else {
            return true;
        }
    }
    /**
     * Set by the EventBus handler and consumed by checkRefresh once the tab and its parent are
     * both visible.
     */
    private boolean mNeedRefreshAfterVisible = false;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription covers the whole
        // fragment lifetime and not just one view.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Everything inside runs only on the first call. Later calls reuse the cached view with
        // its adapter and listeners intact.
        if (mFragmentView == null){
            mFragmentView = inflater.inflate(R.layout.fragment_sub_games, container, false);
            // Requires the arguments Bundle to be set; getArguments() returning null would throw
            // here.
            frist_index = getArguments().getInt("frist_index");
            gamePresenter = new IGamePresenter(this,getActivity(),frist_index);
            initView(mFragmentView);
            initAdImg();
            initAdapter();
            isPrepared = true;
            // Runs after isPrepared is set so that the initial load can start as soon as the view
            // exists.
            lazyLoad();
            bindListener();
        }
        // 缓存的View需要判断父控件是否已有该View，如果有需要从原有父控件中移除
        ViewGroup parent = (ViewGroup) mFragmentView.getParent();
        if (parent != null) {
            parent.removeView(mFragmentView);
        }
        return mFragmentView;
    }





    /**
     * Static, so one banner impression is reported per loaded class across every instance of this
     * fragment, not once per tab.
     */
    private static boolean isAdimg;
    private ImageView iv_ad_tip;
    private SportAdEntity sportAdEntity;
    /**
     * Uses the first ad whose creative menu id equals the menu id at frist_index. Any exception,
     * such as missing retData or an out-of-range menu index, hides both the banner and the badge.
     */
    private void initAdImg() {
        sportAdEntity = SSApplication.gamesAdEntity;
        if (sportAdEntity == null) return;

        try {
            NewStaticConfigEntity.RetDataBean.MenuConfigBean menuGameConfig = SSApplication.menuGameConfig;
            List<SportAdEntity.RetDataBean.AdmBean> adm = sportAdEntity.getRetData().getAdm();
            SportAdEntity.RetDataBean.AdmBean admBean = new SportAdEntity.RetDataBean.AdmBean();
            boolean isShow = false;
            if (adm != null && adm.size() > 0) {
                for (int i = 0; i < adm.size(); i++) {
                    // Stops at the first match, so when several ads share a menu id only the
                    // earliest one in the list is shown.
                    if (TextUtils.equals(adm.get(i).getCreative().getMenuid(), menuGameConfig.getMenus().get(frist_index).getMenuId())) {
                        admBean = adm.get(i);
                        isShow = true;
                        break;
                    }
                }
            }

            if (isShow) {
                // The ad badge is shown only when needAdBadge is exactly the string "true".
                boolean needShow = TextUtils.equals("true", sportAdEntity.getRetData().getNeedAdBadge());
                iv_ad_tip.setVisibility(needShow ? View.VISIBLE : View.GONE);
                games_list_view_img.setVisibility(View.VISIBLE);

                int imgWidth = ScreenUtils.getScreenWidth(getContext());
                float mRatio = 0.15466666f;
                // The height follows the screen width. For example, a width of 1080 px gives 1080
                // * 0.15466666 ≈ 167.03, and the int cast leaves 167 px.
                int imgHeight = Math.round((int) (imgWidth * mRatio));
                RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imgHeight);
                games_list_view_img.setLayoutParams(lparams);

                if (GlideImageUtils.isContextValid(getContext())) {
                    // Loads the first image URL of the creative. The drawable gold_banner stands
                    // in while loading and on error.
                    Glide.with(getContext()).load(admBean.getCreative().getImg().get(0)).centerCrop().placeholder(R.mipmap.gold_banner).error(R.mipmap.gold_banner).into(games_list_view_img);
                }

                if (!isAdimg) {
                    SportAdUtils.report(admBean.getCreative().getImp()); // 上报exp
                    isAdimg = true;
                }

                // Final copy so the anonymous click listener can capture the matched ad.
                final SportAdEntity.RetDataBean.AdmBean finalAdmBean = admBean;
                games_list_view_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (finalAdmBean != null) {
                            SportAdUtils.report(finalAdmBean.getCreative().getClk()); // 上报clk

                            RSRouter.shared().jumpToWithUri(getContext(), finalAdmBean.getCreative().getUri());
                        }
                    }
                });
            } else {
                iv_ad_tip.setVisibility(View.GONE);
                games_list_view_img.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            iv_ad_tip.setVisibility(View.GONE);
            games_list_view_img.setVisibility(View.GONE);
        }
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the list is still empty, so switching back to a tab that already has
        // data does not reload it.
        if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0){
            if (isPrepared) {
                if (isNetConnect()) {
                    mHasLoadedOnce = true;
                    swipeRefreshLayout.setDoubleRefresh(true);
                    // Starts the refresh layout's first-refresh state instead of calling the
                    // presenter directly. Without a network, the no-network empty view is shown
                    // instead.
                    swipeRefreshLayout.setFirstRefreshing(true, true);
                } else {
                    showEmpty();
                }
            }
        }
    }


    private void initView(View view) {

        // Inflated with a null parent because the refresh layout takes ownership of it through
        // setHeaderView.
        refresh_view = LayoutInflater.from(getActivity()).inflate(R.layout.game_list_header_layout, null, false);
        swipeRefreshLayout = view.findViewById(R.id.games_list_view_frame);
        recyclerView = view.findViewById(R.id.games_recyclerview);
        games_list_view_img = view.findViewById(R.id.games_list_view_img);
        iv_ad_tip = view.findViewById(R.id.iv_ad_tip);
        games_sub_rela = view.findViewById(R.id.games_sub_rela);
        today_rl = view.findViewById(R.id.today_rl);
        empty_rl = view.findViewById(R.id.empty_rl);
        empty_tv = view.findViewById(R.id.empty_tv);
        tv_refresh = view.findViewById(R.id.tv_refresh);
        today_icon = view.findViewById(R.id.today_icon);
        games_sub_view = view.findViewById(R.id.games_sub_view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        View view_empty = view.findViewById(R.id.empty_img);
        view_empty.setBackgroundResource(R.drawable.data_rank_empty);
        tv_refresh.setVisibility(View.GONE);

        swipeRefreshLayout = view.findViewById(R.id.games_list_view_frame);
        swipeRefreshLayout.setHeaderViewBackgroundColor(0xFF888888);
        swipeRefreshLayout.setHeaderView(refresh_view);
        swipeRefreshLayout.setFooterView(null);
        swipeRefreshLayout.setTargetScrollWithLayout(true);

    }

    private void initAdapter() {
        // Builds the adapter, header adapter and sticky-header decoration only when the adapter is
        // null. A full refresh nulls the adapter and removes the old decoration first, so the
        // rebuilt set replaces it.
        if (adapter == null) {
            List<NewSubGameEntity.RetDataBean.ListBean> items = new ArrayList<>();
            adapter = new GamesSubFragmentAdapter(getActivity(), items);
            headerAdapter = new GamesHeaderAdapter(adapter);
            adapter.setHasStableIds(true);
            top = new StickyHeadersBuilder()
                    .setAdapter(adapter)
                    .setRecyclerView(recyclerView)
                    .setStickyHeadersAdapter(headerAdapter)
                    .setOnHeaderClickListener((headerPosition, headerView, headerId) -> {
                        // A header click counts only when the txt_tag view is visible and the
                        // click lies within it. The view's tag must hold an Integer adapter index,
                        // which is cast directly.
                        if ((headerView.findViewById(R.id.txt_tag).getVisibility() == View.VISIBLE)&&(RSUtils.inRangeOfView(headerView.findViewById(R.id.txt_tag), headerPosition))){
                            int pos = (int) headerView.findViewById(R.id.txt_tag).getTag();
                            String jumpUrl = adapter.getData().get(pos).getOriginJumpUri();
                            if (!TextUtils.isEmpty(jumpUrl)) {
                                // The jump URI gets a "page" parameter with an empty value before
                                // it is opened from the hosting activity.
                                BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getActivity()), IxsaTroReportParamUtils.addJumpUriParams(jumpUrl,"page",""));
                            }
                        }
                    })
                    .build();
            recyclerView.addItemDecoration(top);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        }
    }




    private void bindListener() {
        tv_refresh.setOnClickListener(onClickListener);
        today_rl.setOnClickListener(onClickListener);
        empty_rl.setOnClickListener(onClickListener);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                // Without a network the spinner is stopped at once and no request is made.
                if (!isNetConnect()) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                if (isLoadingData) return;
                isLoadingData = true;
                // After the first pull, each pull-down asks for the older page up_number after a
                // 100 ms delay. The first pull instead loads page down_number in the current
                // direction.
                if (!isFristLoad){
                    page_type = PAGE_UP;
                    Dispatcher.delayRunOnUiThread(() -> {
                        // Pulling for older rows means newer rows may be loadable again, so the
                        // load-more block is lifted.
                        canLoadMore = true;
                        if (canLoadFresh) {
                            isRefresh = false;
                            isShow = false;
                            gamePresenter.loadGameData(page_type,String.valueOf(up_number),isShow);
                        } else {
                            // The lock must be released here because no presenter callback will
                            // arrive to release it.
                            isLoadingData = false;
                            swipeRefreshLayout.clearFooterView();
                            swipeRefreshLayout.clearHeaderView();
                            ToastUtil.showShortToast("没有历史数据了");
                        }
                    },100);
                }else {
                    isRefresh = false;
                    isShow = false;
                    gamePresenter.loadGameData(page_type,String.valueOf(down_number),isShow);
                    isFristLoad =false;
                }
            }

            @Override
            public void onRefreshComplete() {
                swipeRefreshLayout.setDoubleRefresh(false);
            }
        });
        swipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
            @Override
            public void onLoadMore() {
                if (isLoadingData) return;
                isLoadingData = true;
                page_type = PAGE_DOWN;
                // Waits 100 ms before deciding, the same delay the pull-down path uses.
                Dispatcher.delayRunOnUiThread(() -> {
                    canLoadFresh = true;
                    if (canLoadMore) {
                        isRefresh = false;
                        isShow = false;
                        gamePresenter.loadGameData(page_type,String.valueOf(down_number),isShow);
                    } else {
                        // Released here for the same reason as in the pull-down path: no request
                        // is made.
                        isLoadingData = false;
                        swipeRefreshLayout.clearFooterView();
                        ToastUtil.showShortToast("没有更多数据了");
                    }
                },100);
            }
        });

        recyclerView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    isUserTouch = false;
                default:
                    isUserTouch = true;
                    break;
            }
            return false;
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Shows the jump button with a down arrow when the current-time row is below the
                // visible range, an up arrow when it is above, and hides it when the row is on
                // screen.
                if (position > linearLayoutManager.findLastVisibleItemPosition()) {
                    today_icon.setBackgroundResource(R.drawable.icon_down);
                    today_rl.setVisibility(View.VISIBLE);
                } else if (position < linearLayoutManager.findFirstVisibleItemPosition()) {
                    today_icon.setBackgroundResource(R.drawable.icon_up);
                    today_rl.setVisibility(View.VISIBLE);
                } else {
                    today_rl.setVisibility(View.GONE);
                }

                // Second step of moveToPosition. For example, with mIndex 20 and first visible row
                // 17, n is 3; if child 3 has top 300 px and mHeadHeight is 132 px, the list
                // scrolls by 168 px.
                if (move) {
                    move = false;
                    int n = mIndex - linearLayoutManager.findFirstVisibleItemPosition();
                    if (n >= 0 && n < recyclerView.getChildCount() && recyclerView.getChildAt(n) != null) {
                        recyclerView.scrollBy(0, recyclerView.getChildAt(n).getTop() - mHeadHeight);
                    }
                }

                if (getActivity() instanceof MainActivity && isUserTouch) {
                    GamesFragment gamesFragment = ((MainActivity) getActivity()).gamesFragment;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Exposure is reported only when the pipeline was paused, meaning a drag
                        // or fling happened. Live rooms are reported on every idle state.
                        if(Fresco.getImagePipeline().isPaused()){
                            Fresco.getImagePipeline().resume();
                            uploadData(linearLayoutManager.findFirstVisibleItemPosition(),linearLayoutManager.findLastVisibleItemPosition());
                        }
                        //滑动结束
                        uploadLiveRooms();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // 滑动中
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // DRAGGING falls through to here as well, so image loading is paused for
                        // both dragging and settling.
                        if(!Fresco.getImagePipeline().isPaused()){
                            Fresco.getImagePipeline().pause();
                        }
                        break;
                }
            }
        });
    }


    /**
     * 上报比赛
     * @param start
     * @param end
     */
    private void uploadData(int start,int end){
        // Reports nothing while this tab is not the one the user sees. Negative indices, such as
        // the -1 returned for an empty list, are also skipped.
        if(getUserVisibleHint()){
            JSONArray add_data = new JSONArray();
            if(start>=0&&end>=0){
                try {
                    // end is inclusive here, so the last visible item is reported too. rseat is
                    // 1-based, so adapter index 0 is reported as rseat 1.
                    for (int i = start; i <= end; i++) {
                        NewSubGameEntity.RetDataBean.ListBean info = adapter.getData().get(i);
                        // Each event names the schedule page and carries the row's 1-based seat
                        // and its common base value; for example, index 4 becomes rseat=5.
                        String msg = "&page=schedule.chid&block=saicheng&act=2011&rseat=" + (i + 1) + "&cont=" + info.getCommonBaseInfo().getValue();
                        add_data.put(msg);
                    }
                    if(add_data.length()> 0){
                        Logcat.d("GameLiveNarrorLayout","赛程数据上报 "+add_data);
                        RSDataPost.shared().addEventMulti(add_data);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    private void uploadLiveRooms() {
        if(recyclerView == null) return;
        if(!getUserVisibleHint()) return;
        Logcat.d("GameLiveNarrorLayout","frist_index="+frist_index+"isVisible="+isVisible+",mHasLoadedOnce="+mHasLoadedOnce);
        // Skips reporting only when the tab is neither visible nor has ever started a load.
        if(!isVisible&&!mHasLoadedOnce)return;
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            Logcat.d("GameLiveNarrorLayout","演播室数据上报111 当前page="+frist_index+" firstVisibleItemPosition="+firstVisibleItemPosition+",lastVisibleItemPosition="+lastVisibleItemPosition);
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                View itemView = layoutManager.findViewByPosition(i);
                // Stops at the first position without a laid-out view, so rows after it in this
                // pass are not checked.
                if (itemView == null) return;
                // Live layouts are found by position-based tags: position 3 is looked up as 1103
                // for a narrator layout and 1203 for a room layout, so the adapter must tag them
                // the same way.
                View viewByTag = itemView.findViewWithTag(i + 1100);
                if (viewByTag != null && viewByTag instanceof GameLiveNarrorLayout) {
                    Logcat.d("GameLiveNarrorLayout","演播室数据上报111 找到演播室布局啦");
                    GameLiveNarrorLayout gameLiveNarrorLayout = (GameLiveNarrorLayout) viewByTag;
                    gameLiveNarrorLayout.uploadMatchData();
                }

                View viewRoom = itemView.findViewWithTag(i + 1200);
                if (viewRoom != null && viewRoom instanceof GameLiveRoomLayout) {
                    Logcat.d("GameLiveNarrorLayout","多类型 找到演播室布局啦");
                    GameLiveRoomLayout gameLiveRoomLayout = (GameLiveRoomLayout) viewRoom;
                    gameLiveRoomLayout.uploadMatchData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible the shown rows are reported, and a guide postponed while hidden is
        // retried if rows exist. On becoming hidden an exit event is reported.
        if (isVisibleToUser && getUserVisibleHint()) {
            uploadGameShow();
            if(mIsGuideViewDelay&&adapter!=null&&adapter.getItemCount()>0){
                showGuideView();
            }
        } else {
            uploadExitGame();
        }
    }

    /**
     * 移动到对应位置
     *
     * @param position
     */
    private void moveToPosition(int position) {
        ContextWrapper context = (ContextWrapper) getActivity();
        // 44 dp is turned into pixels for the offset below the sticky header. The application
        // context is used when the fragment has no activity.
        mHeadHeight = ScreenUtils.dip2px(context == null ? SSApplication.getInstance() : context, 44);
        mIndex = position;
        // scrollToPosition only brings the row on screen. The move flag lets onScrolled do the
        // fine alignment.
        recyclerView.scrollToPosition(position);
        move = true;
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void onRefresh() {
        Logcat.e("GamesFragment","刷新赛程");
        if(isLoadingData) return;
        isLoadingData = true;
        page_type = PAGE_DOWN;
        canLoadMore = true;
        canLoadFresh = true;
        isRefresh = true;
        isShow  = true;
        swipeRefreshLayout.setIsEnableLoadMore(true);
        gamePresenter.loadGameData(page_type,"1",isShow);
    }

    @Override
    public void onStart() {
        super.onStart();
        uploadGameShow();
        // Registers the receiver once per instance even though onStart runs many times. It is
        // unregistered in onDestroy.
        if (notifyDataSetReceiver == null) {
            intentFilter = new IntentFilter();
            intentFilter.addAction("com.search.update.match");
            notifyDataSetReceiver = new NotifyDataSetReceiver();
            getActivity().registerReceiver(notifyDataSetReceiver, intentFilter);
        }
    }

    @Override
    public void loadLiveDataSuccess(NewSubGameEntity newSubGameEntity) {
        try {
            // The lock is released first, so an exception later in this method still leaves new
            // requests possible.
            isLoadingData = false;
            empty_rl.setVisibility(View.GONE);
            showGuideView();
            List<NewSubGameEntity.RetDataBean.ListBean> list = newSubGameEntity.getRetData().getList();
            if (page_type.equals(PAGE_UP)) {
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                // Example: 10 older rows arrive, up_number grows by one, position moves down by
                // 10, and moveToPosition(10) keeps the previously first row at the top after the
                // prepend.
                if (list.size() > 0) {
                    up_number++;
                    position = position + list.size();
                    adapter.addDatas(0, list);
                    moveToPosition(list.size());
                    // myMatchList follows the adapter: prepended here, replaced on refresh,
                    // appended on load-more and given the footer row.
                    myMatchList.addAll(0,list);
                } else {
                    canLoadFresh = false;
                    ToastUtil.showShortToast("没有历史数据了");
                }
            } else if (page_type.equals(PAGE_DOWN)) {
                if (isRefresh) {
                    // An empty refresh leaves the page counters unchanged but still clears the
                    // list.
                    if (list.size() > 0) {
                        down_number = 2;
                        up_number = 1;
                    }
                    position = 0;
                    today_rl.setVisibility(View.GONE);
                    adapter = null;
                    // 删除
                    recyclerView.removeItemDecoration(top);
                    initAdapter();
                    adapter.setDatas(list);
                    myMatchList.clear();
                    myMatchList.addAll(list);
                } else {
                    if (list.size() > 0) {
                        down_number++;
                    } else {
                        // An empty page blocks further load-more until a pull-down or refresh sets
                        // canLoadMore again. The empty list is still appended.
                        canLoadMore = false;
                        ToastUtil.showShortToast("没有更多数据了");
                    }
                    adapter.appenDatas(list);
                    myMatchList.addAll(list);
                }
            }
            // The adapter is told which direction produced this data.
            adapter.setType(page_type);
            uploadFirstData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private boolean mIsGuideViewDelay;
    /**
     * Only records whether a guide has to wait: it waits while the tab is not visible, and
     * setUserVisibleHint retries it later.
     */
    private void showGuideView() {
        if(isVisible){
            mIsGuideViewDelay = false;
        }else {
            mIsGuideViewDelay = true;
        }
    }
    @Override
    public void uploadFirstData() {
        // Runs once per fragment instance, after the first successful load.
        if(isFirstData){
            isFirstData = false;
            uploadGameShow();
        }
    }

    private void addNoMoreData(){
        if(adapter == null ||adapter.getDatas().size()<=0){
            return;
        }
        // Only for the load-more direction. Existing type-1 footer rows are removed first, so the
        // list ends with exactly one footer, and push-up loading is switched off.
        if (page_type.equals(PAGE_DOWN)){
            Iterator<NewSubGameEntity.RetDataBean.ListBean> ite= adapter.getDatas().iterator();
            while (ite.hasNext()) {
                int viewType = ite.next().getType();
                if (1 == viewType) {
                    ite.remove();
                }
            }
            NewSubGameEntity.RetDataBean.ListBean listBean=buildFooterViewData();
            adapter.getDatas().add(listBean);
            adapter.notifyDataSetChanged();
            swipeRefreshLayout.setIsEnableLoadMore(false);
            myMatchList.add(listBean);}
    }
    /**
     * 添加底部提示文案
     */
    public NewSubGameEntity.RetDataBean.ListBean buildFooterViewData() {
        // Type 1 marks the footer row that addNoMoreData removes and re-adds. It copies the start
        // timestamp of the last row, so the adapter data must not be empty.
        NewSubGameEntity.RetDataBean.ListBean listBean = new NewSubGameEntity.RetDataBean.ListBean();
        // 创建bottomFooter要用的一些数据
        listBean.setType(1);
        NewSubGameEntity.RetDataBean.ListBean.MatchBaseInfoBean matchBaseInfoBean = new NewSubGameEntity.RetDataBean.ListBean.MatchBaseInfoBean();
        matchBaseInfoBean.setMatchRoomStartTimeStamp(adapter.getData().get(adapter.getData().size() - 1).getMatchBaseInfo().getMatchRoomStartTimeStamp());

        listBean.setMatchBaseInfo(matchBaseInfoBean);
        return listBean;
    }


    @Override
    public void showNoData() {
        isLoadingData = false;
        // With an empty list the empty view is shown and isFristLoad is reset, so the next
        // pull-down starts again from page down_number. Otherwise the no-more-data footer is
        // added.
        if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0) {
            empty_rl.setVisibility(View.VISIBLE);
            empty_tv.setText("暂无赛程数据");
            tv_refresh.setVisibility(View.GONE);
            isFristLoad = true;
        }else if( adapter != null && adapter.getDatas().size()>0 ){
            addNoMoreData();
        }
    }

    @Override
    public void refreshComplete() {
        swipeRefreshLayout.clearFooterView();
        swipeRefreshLayout.clearHeaderView();
        // After the first completed refresh, showEmpty also shows its toast while the list is
        // empty.
        isFirst = false;
    }

    @Override
    public void showLoading(boolean state) {
        // The dialog is created only when state is true, but the empty-view text is updated in
        // both cases.
        if (state) {
            dialog = DialogUtil.createLoadingPage(getActivity(), "数据加载中");
            dialog.show();
        }
        empty_tv.setText("数据加载中...");
    }

    @Override
    public void dissmissLoading() {
        // Dismisses only while the activity in mActivity is alive, so a finishing activity is left
        // alone.
        if (mActivity != null && !mActivity.isFinishing()) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void showEmpty() {
        // With no rows the no-network empty view and its refresh button are shown. The toast is
        // skipped before the first refresh has completed. With rows, only the toast is shown.
        if (adapter == null || adapter.getData() == null || adapter.getData().size() <= 0) {
            empty_rl.setVisibility(View.VISIBLE);
            empty_tv.setText(R.string.tip_no_net_refresh);
            empty_tv.setVisibility(View.VISIBLE);
            tv_refresh.setVisibility(View.VISIBLE);
            swipeRefreshLayout.clearHeaderView();
            if (!isFirst) {
                ToastUtil.showShortToast("请检查网络连接后，刷新重试");
            }
        } else {
            empty_rl.setVisibility(View.GONE);
            ToastUtil.showShortToast("请检查网络连接后，刷新重试");
        }
    }

    @Override
    public void hideEmpty() {
        empty_rl.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        isLoadingData = false;
        // Only errors from the load-more direction change the view. A pull-down error just
        // releases the lock.
        if (page_type.equals(PAGE_DOWN)) {
            if (dialog != null) {
                dialog.dismiss();
            }
            // down_number is still 1 only when no page has loaded since the last reset. In that
            // case an empty list shows the no-data view.
            if ((down_number == 1)) {
                if (adapter == null || adapter.getData() == null || adapter.getData().size() <= 0) {
                    empty_rl.setVisibility(View.VISIBLE);
                    empty_tv.setText(R.string.tip_no_data_refresh);
                    tv_refresh.setVisibility(View.GONE);
                } else {
                    empty_rl.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void hide() {

    }

    @Override
    public void loadLiveDataFailure() {

    }


    @SuppressLint("NonConstantResourceId")
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Retries from page 1 as a full refresh. It resets down_number and canLoadMore but
                // not canLoadFresh.
                case R.id.empty_rl: //页面刷新
                    if (isLoadingData) return;
                    isLoadingData = true;
                    page_type = PAGE_DOWN;
                    down_number = 1;
                    canLoadMore = true;
                    isRefresh = true;
                    isShow = true;
                    gamePresenter.loadGameData(page_type,String.valueOf(down_number),isShow);
                    break;
                case R.id.today_rl: //回到当前时间
                    moveToPosition(position);
                    break;
                case R.id.tv_refresh: //页面刷新
                    // Re-enters the same first-refresh path as lazyLoad when a network exists;
                    // otherwise it only stops the spinner.
                    if (isNetConnect()) {
                        swipeRefreshLayout.setFirstRefreshing(true, true);
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    break;
            }
        }
    };

    private boolean isNetConnect() {
        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())) {
            // The no-network toast is shown only while the fragment is attached to an activity;
            // either way the result is false.
            if (getActivity() == null) return false;
            ToastUtil.showShortToast(R.string.app_no_network);
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Dismisses any loading dialog and removes both the EventBus subscription and the
        // broadcast receiver registered in onStart.
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        EventBus.getDefault().unregister(this);

        if (notifyDataSetReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(notifyDataSetReceiver);
        }
    }

    public void onParentTranVisible() {
        // Lets the parent trigger the deferred refresh when it becomes visible again.
        checkRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause reports an exit, which matches the report sent when visibility is lost.
        uploadExitGame();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void uploadGameShow() {
        super.uploadGameShow();
        if(recyclerView==null)return;
        if(getUserVisibleHint()){
            // Posted so that the layout has run and the visible positions are current when they
            // are read.
            recyclerView.post(()->{
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int size = adapter.getData().size();
                if(layoutManager != null){
                    int endPosition = layoutManager.findLastVisibleItemPosition();
                    // A last visible index of 0 with data present is treated as all rows; for
                    // example, with 8 rows the range 0..7 is reported.
                    if(endPosition == 0&&size>0){
                        endPosition = size - 1;
                    }
                    uploadData(layoutManager.findFirstVisibleItemPosition(),endPosition);
                    uploadLiveRooms();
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
        // The deferred refresh runs only when a message asked for it and both this tab and its
        // parent are visible. The flag is then cleared, so one message gives at most one refresh.
        if (mNeedRefreshAfterVisible && getParentIsVisible() && isVisible) {
            onRefresh();
            mNeedRefreshAfterVisible = false;
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent mMessageEvent) {
        String tag = mMessageEvent.getmTag();
        switch (tag) {
            case "JQHD_MATCH_LIST_NOTIFY":
                // Only this tag matters, and it only marks the need to refresh; the reload waits
                // for checkRefresh.
                mNeedRefreshAfterVisible = true;
                break;
        }
    }


    public class NotifyDataSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only redraws the rows already held; no new data is requested.
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }
    }


    List<NewSubGameEntity.RetDataBean.ListBean> myMatchList = new ArrayList<>();

}
