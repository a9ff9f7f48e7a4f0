package com.ixsatro.businessui.lib.pages.schedule.view;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.base.lib.report.manual.ManualReporter;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PEDateUtils;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PENetworkUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.base.lib.utils.PEStringUtils;
import com.ixsatro.base.lib.utils.bean.PEMessageEvent;
import com.ixsatro.business.lib.ad.entity.PESeriesPageAdBean;
import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean;
import com.ixsatro.business.lib.globalConfig.PEGlobalConfigManager;
import com.ixsatro.business.lib.imbus.entity.PEImBusEntity;
import com.ixsatro.business.lib.match.entity.PEJumpInfoEntity;
import com.ixsatro.business.lib.match.entity.PEMatchBaseInfoEntity;
import com.ixsatro.business.lib.subscrib.entity.PESubscribeEvenInfoEntity;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.pages.schedule.adapter.PEMatchCommonItemHeaderAdapter;
import com.ixsatro.businessui.lib.pages.schedule.adapter.PEMatchListAdapter;
import com.ixsatro.businessui.lib.pages.schedule.calendarView.PECalendarDate;
import com.ixsatro.businessui.lib.pages.schedule.listener.IPEMatchBottomListener;
import com.ixsatro.businessui.lib.pages.schedule.listener.IPEOnItemClickListener;
import com.ixsatro.businessui.lib.pages.schedule.utils.PEScheduleFuncUtils;
import com.ixsatro.businessui.lib.pages.schedule.utils.PEScheduleListUpdateUtils;
import com.ixsatro.businessui.lib.utils.PEMatchJumpUtils;
import com.ixsatro.ui.base.PEBaseReportFragment;
import com.ixsatro.ui.recyclerview.PELinearLayoutManager;
import com.ixsatro.ui.recyclerview.PERecyclerView;
import com.ixsatro.ui.recyclerview.ex.sticky.StickyHeadersBuilder;
import com.ixsatro.ui.recyclerview.ex.sticky.StickyHeadersItemDecoration;
import com.ixsatro.ui.util.PEScreenWatcher;
import com.ixsatro.ui.util.PEToastUtil;
import com.ixsatro.ui.widget.PEScreenSizeFrameLayout;
import com.ixsatro.ui.widget.PEStateView;
import com.ixsatro.ui.widget.PESuperSwipeRefreshLayout;
import com.ixsatro.ui.widget.PESwipeRefreshAdapter;
import com.ixsatro.ui.widget.PETextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements IPEOnItemClickListener because bindAdapter registers this view as the adapter's click
 * listener, so every row tap arrives in onItemClick.
 */
public class PEMatchListRoot extends FrameLayout implements IPEOnItemClickListener {

    //UI
    private PEScreenSizeFrameLayout fl_inner_root;
    /**
     * Hidden whenever new list data or error data is applied and when tapped. It is shown again
     * only by showTodayTips, after a scroll stops with today's range off screen.
     */
    private PETextView tv_back_today;
    /**
     * Ad containers and cells. setAdData controls their visibility: key "0" drives the top pair
     * and key "1" drives the bottom pair.
     */
    private FrameLayout flTopAd;
    private PEMatchAdCell mTopPEAdCell;
    private FrameLayout flBottomAd;
    private PEMatchAdCell mBottomPEAdCell;

    /**
     * Hidden whenever the state view shows an error or empty state, and made visible again when
     * list data is posted or live items are inserted.
     */
    private RelativeLayout fl_list_content;
    private PERecyclerView mRecyclerView;
    /**
     * Starts in Loading from init. Its current state type is read back by isNetErrorStatus and by
     * the button handler, so the state it holds decides what the button does.
     */
    private PEStateView mSvStateView;
    /**
     * refreshAdapter wraps this layout and is built only if the layout was found during inflation.
     */
    private PESuperSwipeRefreshLayout ssrlRefreshLayout;
    private PESwipeRefreshAdapter refreshAdapter;
    private PEMatchListAdapter mMatchListAdapter;
    private PEMatchCommonItemHeaderAdapter itemHeaderAdapter;
    /**
     * Sticky-header decoration. It is kept in a field so setParentType can remove it later.
     */
    private StickyHeadersItemDecoration top;
    /**
     * Receives every refresh request. While it is null, retry, pull and screen-size changes only
     * change the visible state and load nothing.
     */
    private IPEMatchBottomListener matchBottomListener;
    /**
     * Also passed to PEScheduleListUpdateUtils so it can find the visible rows.
     */
    private PELinearLayoutManager matchListLayoutManager = null;

    //Data
    private List<PEDemandCommItemBean> mDatas = new ArrayList<>();
    /**
     * Both values are used only in jumpToTeamLandingPage, where they feed the team URI built by
     * PEGlobalConfigManager.
     */
    private String appTeamUri;
    private String mTeamMemberLeagueIds;
    /**
     * Compared with fixed string values to choose the sticky-header removal, the empty-state text,
     * the button action, whether the today button shows and whether the list auto-scrolls.
     */
    private String parentType;
    private String selfType;
    /**
     * Custom empty text. showEmptyView uses it only for selfType "100001" or "100002", and only
     * when parentType is not one of its excluded values.
     */
    private String emptyMsg = "";
    /**
     * bindAdapter runs inside init, before any setter can be called, so the adapter first receives
     * a null menu id. setPageKey pushes the real one afterwards.
     */
    private String mPageKey;

    /**
     * Unfiltered source list, stored by reference. insertLivingData and updateLivingTabData change
     * it in place, so those changes also show up in the list the caller passed in.
     */
    private List<PEDemandCommItemBean> mCommItemBeanList;
    private boolean copyRightSwitch;
    /**
     * Position in the last displayed list of the first live or upcoming item. It is not reset when
     * no item qualifies.
     */
    public int todayInd = 0;

    /**
     * Inclusive position range of today's items in the last displayed list, or of the day nearest
     * to now when there is none today. The value is -1 when no range was found, and 0 for both
     * when the list is empty.
     */
    public int topInterval = -1;
    public int bottomInterval = -1;

    //过滤
    private Map<String, List<String>> filterOption = new HashMap<>();

    /**
     * Header timestamp of the nearest item chosen by the fallback search in getTodayIndexInterval.
     * Items from that same day extend bottomInterval.
     */
    private long currentTimes = 0;

    /**
     * Each constructor calls init, so the layout is inflated whether the view is built in code or
     * from XML.
     */
    public PEMatchListRoot(Context context) {
        super(context);
        init(context);
    }

    public PEMatchListRoot(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PEMatchListRoot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PEMatchListRoot(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The layout is inflated with attachToRoot true, so root is this view itself.
     * ssrlRefreshLayout must be looked up before initRecyclerView, because that method builds the
     * refresh adapter around it.
     */
    public void init(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);

        View root = inflater.inflate(R.layout.pe_layout_match_list_root, this, true);
        fl_inner_root = (PEScreenSizeFrameLayout) root.findViewById(R.id.fl_inner_root);

        tv_back_today = (PETextView) root.findViewById(R.id.tv_back_today);

        flBottomAd = (FrameLayout) root.findViewById(R.id.fl_bottom_ad);
        flTopAd = (FrameLayout) root.findViewById(R.id.fl_top_ad);

        mTopPEAdCell = (PEMatchAdCell) root.findViewById(R.id.mTopPEAdCell);
        mBottomPEAdCell = (PEMatchAdCell) root.findViewById(R.id.mBottomPEAdCell);

        fl_list_content = (RelativeLayout) root.findViewById(R.id.fl_list_content);
        mSvStateView = (PEStateView) root.findViewById(R.id.msv_state_view);
        mSvStateView.setStateType(PEStateView.StateType.Loading);
        ssrlRefreshLayout = (PESuperSwipeRefreshLayout) root.findViewById(R.id.ssrl_refresh_layout);

        mRecyclerView = root.findViewById(R.id.rv_match_list_content);
        initRecyclerView(context);

        // For parentType "22" in the NoContent state, the button posts an "im_jump_recommend"
        // event instead of reloading. In every other case it switches to Loading and asks the
        // listener for fresh data.
        mSvStateView.setOnButtonClickListener(() -> {
            if (!TextUtils.isEmpty(parentType) && parentType.equals("22")) {
                if (mSvStateView.getMStateType() == PEStateView.StateType.NoContent) {
                    EventBus.getDefault().post(new PEMessageEvent("im_jump_recommend", 0));
                } else {
                    mSvStateView.setStateType(PEStateView.StateType.Loading);
                    refreshData();
                }
            } else {
                mSvStateView.setStateType(PEStateView.StateType.Loading);
                refreshData();

            }
            // The listener is a Kotlin function type, so the lambda has to return Unit.INSTANCE.
            return Unit.INSTANCE;
        });

        tv_back_today.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_back_today.setVisibility(GONE);
                // topInterval is -1 when no today range was found, and 0 in the empty-list case;
                // both scroll to position 0. For example, topInterval 7 scrolls so row 7 sits at
                // the top.
                if (topInterval > 0) {
                    toScrollMatch(topInterval);
                } else {
                    toScrollMatch(0);
                }
            }
        });

        //添加今日按钮显示与否的控制
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    // The today-button check runs only once scrolling has fully stopped, not on
                    // every drag or fling frame.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        onScrollEnd();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });

        // Both a size change and an orientation change trigger a full reload through the listener
        // rather than a relayout of the current data.
        fl_inner_root.setOnScreenSizeChangedListener(new PEScreenWatcher.OnScreenSizeChangedListener() {
            @Override
            public void onScreenSizeChanged(boolean isLandscape, int width, int height, int oldRight, int oldBottom) {
                refreshData();
            }

            @Override
            public void onLanscapeChanged(boolean isLandscape, int left, int top, int right, int bottom, Configuration newConfig) {
                refreshData();
            }
        });

    }

    public void setListener(IPEMatchBottomListener listener) {
        this.matchBottomListener = listener;
    }

    /**
     * Stops or starts the refresh spinner. The null check lets it run even if the layout lacked
     * the refresh view.
     */
    public void setRefreshing(boolean refreshing) {
        if (ssrlRefreshLayout != null) {
            ssrlRefreshLayout.setRefreshing(refreshing);
        }
    }

    public void setAppTeamUri(String uri) {
        this.appTeamUri = uri;
    }

    public void setTeamMemberLeagueIds(String ids) {
        this.mTeamMemberLeagueIds = ids;
    }

    /**
     * For parentType "22" or "28" the sticky headers are removed. No later call adds them back,
     * even with a different type.
     */
    public void setParentType(String parentType, String selfType) {
        this.parentType = parentType;
        this.selfType = selfType;
        if (!TextUtils.isEmpty(parentType)) {
            if (parentType.equals("22") || parentType.equals("28")) {
                //这两种类型不显示粘性头
                mRecyclerView.removeItemDecoration(top);
            }
        }
    }

    /**
     * The cast assumes the bottom ad container sits in a RelativeLayout. Without existing params
     * it creates match-parent by 43dp ones. The bottom margin is 100dp when there is no bottom
     * navigation and 25dp when there is.
     */
    public void setBottomAdLp(boolean isHasNav) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flBottomAd.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, PEScreenUtils.INSTANCE.dip2px(getContext(), 43));
        }

        if (!isHasNav) {
            layoutParams.bottomMargin = PEScreenUtils.INSTANCE.dip2px(getContext(), 100);
        } else {
            layoutParams.bottomMargin = PEScreenUtils.INSTANCE.dip2px(getContext(), 25);
        }
        flBottomAd.setLayoutParams(layoutParams);
    }

    /**
     * The only way this view asks for data. The data itself comes back later through setData,
     * setFinalListData or setDataWithErrorType.
     */
    private void refreshData() {
        if (matchBottomListener != null) {
            matchBottomListener.refreshData();
        }
    }

    /**
     * Pull-to-refresh forwards to the listener and clears the header. Load-more only closes the
     * footer, because this list has no paging. The vertical layout manager is kept in a field for
     * the update helpers.
     */
    private void initRecyclerView(Context context) {


        if (ssrlRefreshLayout != null) {
            refreshAdapter = new PESwipeRefreshAdapter(ssrlRefreshLayout, true, false, com.ixsatro.ui.lib.R.color.pec010300, "");
        }
        refreshAdapter.setOnPullRefreshListener(new PESuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onRefresh() {
                refreshData();
                // The header is cleared right after the request is sent, without waiting for the
                // data to arrive.
                refreshAdapter.clearHeader();
            }

            @Override
            public void onPullDistance(int distance) {
            }
        });
        refreshAdapter.setOnPushLoadMoreListener(new PESuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onPushEnable(boolean enable) {
            }

            @Override
            public void onLoadMore() {
                // Only closes the footer; no more data is requested.
                refreshAdapter.clearFooter(true);
            }

            @Override
            public void onPushDistance(int distance) {
            }
        });

        matchListLayoutManager = new PELinearLayoutManager(context);
        matchListLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(matchListLayoutManager);
        //关闭条目动画
        mRecyclerView.setItemAnimator(null);
        // Runs once from init; the null guard in bindAdapter keeps it from creating a second
        // adapter.
        bindAdapter();
    }

    /**
     * Builds the adapter over the initially empty mDatas. It wraps the adapter in a header adapter
     * for the sticky-header decoration, and registers this view for clicks. Header clicks are
     * ignored.
     */
    private void bindAdapter() {
        if (mMatchListAdapter == null) {
            mMatchListAdapter = new PEMatchListAdapter(mDatas);

            mMatchListAdapter.setMenuId(mPageKey);

            mMatchListAdapter.setOnItemClickListener(this);
            // Must come before setAdapter, because RecyclerView rejects a stable-id change once an
            // observer is registered.
            mMatchListAdapter.setHasStableIds(true);


            itemHeaderAdapter = new PEMatchCommonItemHeaderAdapter(mMatchListAdapter);
            top = new StickyHeadersBuilder()
                    .setAdapter(mMatchListAdapter)
                    .setRecyclerView(mRecyclerView)
                    .setStickyHeadersAdapter(itemHeaderAdapter)
                    .setOnHeaderClickListener((header, position, headerId) -> {
                    })
                    .build();

            // The decoration is added before setAdapter and kept in top, so setParentType can take
            // it off later.
            mRecyclerView.addItemDecoration(top);

            mRecyclerView.setAdapter(mMatchListAdapter);
        }

    }

    /**
     * True only while the state view shows NoNet. A missing state view counts as no error.
     */
    public boolean isNetErrorStatus() {
        if (mSvStateView != null) return mSvStateView.getMStateType() == PEStateView.StateType.NoNet;
        return false;
    }

    public void setDataWithErrorType(List<PEDemandCommItemBean> mCommItemBeanList, boolean copyRightSwitch) {
        setRefreshing(false);
        if (tv_back_today.getVisibility() == View.VISIBLE) {
            tv_back_today.setVisibility(View.GONE);
        }
        this.mCommItemBeanList = mCommItemBeanList;
        this.copyRightSwitch = copyRightSwitch;
        if (!PENetworkUtils.INSTANCE.isConnected(getContext())) {
            mSvStateView.setStateType(PEStateView.StateType.NoNet);
            mSvStateView.setNormalText(getContext().getString(R.string.pe_state_view_msg_no_net));
            mSvStateView.setButtonText(getContext().getString(R.string.pe_state_view_button_text));
            mSvStateView.setButtonVisible(true);
        } else {
            mSvStateView.setStateType(PEStateView.StateType.Maintenance);
            mSvStateView.setNormalText(getContext().getString(R.string.pe_state_view_msg_maintenance));
            mSvStateView.setButtonText(getContext().getString(R.string.pe_state_view_button_text));
            mSvStateView.setButtonVisible(true);
        }
        fl_list_content.setVisibility(View.GONE);
    }

    /**
     * Displays a list that has already been filtered. An empty or null list shows the empty state
     * and clears the adapter's rows; otherwise the adapter update is queued and today's positions
     * are computed from this same list.
     */
    public void setFinalListData(List<PEDemandCommItemBean> mCommItemBeanList) {
        setRefreshing(false);
        if (tv_back_today.getVisibility() == View.VISIBLE) {
            tv_back_today.setVisibility(View.GONE);
        }
        if (PECommonUtils.INSTANCE.isListEmpty(mCommItemBeanList)) {
            showEmptyView(1);
        } else {//有数据了

            if (mMatchListAdapter != null) {
                // The adapter swap and the switch to Content are posted to the view's message
                // queue, so they run after this method returns.
                post(() -> {
                    fl_list_content.setVisibility(View.VISIBLE);
                    mSvStateView.setStateType(PEStateView.StateType.Content);
                    mMatchListAdapter.setData(mCommItemBeanList);
                });
            }
            // Both indices come from the list the adapter is about to show, so they match adapter
            // positions even when filters removed items.
            getTodayIndex(mCommItemBeanList);
            getTodayIndexInterval(mCommItemBeanList);

            // The listener removes itself first, so the auto-scroll happens once per call rather
            // than on every later layout.
            mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (!TextUtils.isEmpty(parentType) && parentType.equals("1")) {
                        // For parentType "1" the list scrolls to one row before the first live or
                        // upcoming match so the row above stays visible. For example, todayInd 5
                        // scrolls to 4, and todayInd 0 stays at 0.
                        int ind = todayInd > 0 ? todayInd - 1 : todayInd;
                        toScrollMatch(ind);
                    }
                }
            });
        }
    }

    /**
     * Updates the stored key and, if the adapter already exists, its menu id, so the call order
     * relative to init does not matter.
     */
    public void setPageKey(String key) {
        this.mPageKey = key;
        if (mMatchListAdapter != null) {
            mMatchListAdapter.setMenuId(mPageKey);
        }
    }


    /**
     * Reads the first and last visible positions, which include partly visible rows, and passes
     * them to the today-button check.
     */
    private void onScrollEnd() {
        if (mRecyclerView != null) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (layoutManager != null) {
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                checkShowTodayTips(firstVisibleItemPosition, lastVisibleItemPosition);
            }
        }
    }


    /**
     * @param firstVisibleItemPosition 第一个条目的position
     * @param lastVisibleItemPosition  当前可见的最后一个item的position
     **/
    public void checkShowTodayTips(int firstVisibleItemPosition, int lastVisibleItemPosition) {
        // Hides the button when today's range [topInterval, bottomInterval] overlaps the visible
        // range [first, last]. Example: visible 3..8 with today 5..6 hides it, while visible
        // 10..15 with today 5..6 fails bottomInterval >= first and shows it. With both intervals
        // at -1 and first at 0 or more, the button is shown.
        if (bottomInterval >= firstVisibleItemPosition && topInterval <= lastVisibleItemPosition) {
            if (tv_back_today.getVisibility() == View.VISIBLE) {
                tv_back_today.setVisibility(View.GONE);
            }
        } else {
            showTodayTips(true);
        }
    }

    /**
     * @param isNeedScroll 是否需要滚动判断
     **/
    public void showTodayTips(boolean isNeedScroll) {
        // Shows the button only when parentType is set and is neither "22" nor "28"; in every
        // other case the call does nothing.
        if (!TextUtils.isEmpty(parentType) && !parentType.equals("22") && !parentType.equals("28")) {
            tv_back_today.setVisibility(View.VISIBLE);
            tv_back_today.setText("回到今天");
        }
    }

    /**
     * @param mCommItemBeanList 需要计算找到今天的位置
     **/
    public void getTodayIndexInterval(List<PEDemandCommItemBean> mCommItemBeanList) {
        // The first pass sets topInterval to the first today item and bottomInterval to the last
        // today item in that first run. Example: days [yesterday, today, today, tomorrow] give
        // 1..2, and [yesterday, today, tomorrow] give 1..1 through the early break. With
        // [yesterday, today], where the first today item is last, bottomInterval stays -1.
        topInterval = -1;
        bottomInterval = -1;
        hasToday = false;
        if (PECommonUtils.INSTANCE.isListNotEmpty(mCommItemBeanList)) {
            for (int i = 0; i < mCommItemBeanList.size(); i++) {
                PEDemandCommItemBean item = mCommItemBeanList.get(i);
                //查询今天共有几条
                if (item != null) {
                    boolean isToday = PEDateUtils.INSTANCE.isToday(item.getHeaderTimestamp());
                    if (isToday && topInterval == -1) {
                        // hasToday is reset above, so the nearest-day search below runs for any
                        // load that contains no today items.
                        hasToday = true;
                        //今天的顶部位置
                        topInterval = i;
                    } else {
                        //今天的底部位置
                        if (isToday) {
                            bottomInterval = i;
                        }
                        if (topInterval != -1 && bottomInterval == -1) {
                            bottomInterval = topInterval;
                            break;
                        }
                    }
                }
            }
            // The fallback picks the item whose header time is closest to now. On a tie the
            // earlier index stays topInterval, and bottomInterval moves to the last equally close
            // item from the same day. Example: at noon, items 26h, 21h and 32h away give 1..1,
            // because the 32h item is never closer.
            if (!hasToday) {
                //当天没有数据了，找时间最靠近的
                long lastMin = -1;
                for (int i = 0; i < mCommItemBeanList.size(); i++) {
                    PEDemandCommItemBean item = mCommItemBeanList.get(i);
                    if (item != null) {
                        long currTime = System.currentTimeMillis();
                        long itemTime = item.getHeaderTimestamp();
                        // Seeds lastMin with the first non-null item's distance, so that item
                        // always passes the first comparison and sets topInterval.
                        if (lastMin == -1) {
                            lastMin = Math.abs(itemTime - currTime);
                        }
                        if (Math.abs(itemTime - currTime) <= lastMin) {
                            if (topInterval == -1 || Math.abs(itemTime - currTime) < lastMin) {
                                topInterval = i;
                                currentTimes = item.getHeaderTimestamp();
                            }
                            lastMin = Math.abs(itemTime - currTime);
                            if (PEDateUtils.INSTANCE.isSameDay(itemTime, currentTimes)) {
                                bottomInterval = i;
                            }
                        }
                    }
                }
            }
        } else {
            // An empty or null list puts both ends at 0, which keeps the "back to today" scroll at
            // the top.
            topInterval = 0;
            bottomInterval = 0;
        }
    }

    boolean hasToday = false;

    /**
     * Picks the first item whose match status is "0" or "1", or whose header time is later than
     * now. Example: statuses ["2", "2", "0"] give 2. If no item qualifies, the previous todayInd
     * is kept.
     */
    public void getTodayIndex(List<PEDemandCommItemBean> mCommItemBeanList) {
        if (PECommonUtils.INSTANCE.isListNotEmpty(mCommItemBeanList)) {
            for (int i = 0; i < mCommItemBeanList.size(); i++) {
                PEDemandCommItemBean item = mCommItemBeanList.get(i);
                //查询今天第一条数据
                if (item != null) {
                    String matchStatus = "";
                    if (item.getMatchBaseInfo() != null) {
                        matchStatus = item.getMatchBaseInfo().getMatchStatus();
                    }
                    if (matchStatus.equals("0") || matchStatus.equals("1")) {
                        todayInd = i;
                        break;
                    } else if (System.currentTimeMillis() < item.getHeaderTimestamp()) {
                        //查到第一个时间返回此条目
                        todayInd = i;
                        break;
                    }
                }
            }
        } else {
            todayInd = 0;
        }
    }

    /**
     * Stores the new source first, because the toFilterBy methods read mCommItemBeanList. Only the
     * first stored key in the order team, round, project, venue, stage is applied, and each
     * filterBy method clears the others, so in practice just one filter is ever active.
     */
    public void setData(List<PEDemandCommItemBean> mCommItemBeanList, boolean copyRightSwitch) {
        this.mCommItemBeanList = mCommItemBeanList;
        this.copyRightSwitch = copyRightSwitch;
        //这里可能需要过滤
        if (filterOption != null && !filterOption.isEmpty()) {
            if (filterOption.containsKey("team")) {
                setFinalListData(handleCopyRight(toFilterByTermId(filterOption.get("team")), copyRightSwitch));
            } else if (filterOption.containsKey("round")) {
                setFinalListData(handleCopyRight(toFilterByRoundId(filterOption.get("round")), copyRightSwitch));
            } else if (filterOption.containsKey("project")) {
                setFinalListData(handleCopyRight(toFilterByProject(filterOption.get("project")), copyRightSwitch));
            } else if (filterOption.containsKey("venue")) {
                setFinalListData(handleCopyRight(toFilterByVenue(filterOption.get("venue")), copyRightSwitch));
            } else if (filterOption.containsKey("stage")) {
                setFinalListData(handleCopyRight(toFilterByStage(filterOption.get("stage")), copyRightSwitch));
            } else {
                setFinalListData(handleCopyRight(mCommItemBeanList, copyRightSwitch));
            }
        } else {
            setFinalListData(handleCopyRight(mCommItemBeanList, copyRightSwitch));
        }

    }

    /**
     * Always returns a new list, which is empty for null or empty input. With the switch on it
     * keeps only items whose liveType is "1"; with it off it keeps every item.
     */
    public List<PEDemandCommItemBean> handleCopyRight(List<PEDemandCommItemBean> list, boolean copyRightSwitch) {
        List<PEDemandCommItemBean> finalList = new ArrayList<>();
        if (PECommonUtils.INSTANCE.isListNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                PEDemandCommItemBean bean = list.get(i);
                if (copyRightSwitch) {
                    if (bean.getMatchBaseInfo() != null && "1".equals(bean.getMatchBaseInfo().getLiveType())) {
                        finalList.add(bean);
                    }
                } else {
                    finalList.add(bean);
                }
            }
        }
        return finalList;
    }


    /**
     * 切换版权开关后，按当前数据重新生成列表
     */
    public void copyRightSwitch(boolean copyRightSwitch) {
        // With an empty or null source only the flag is stored, and the screen is left as it is
        // until the next setData.
        this.copyRightSwitch = copyRightSwitch;
        if(PECommonUtils.INSTANCE.isListNotEmpty(this.mCommItemBeanList)){
            setData(this.mCommItemBeanList,copyRightSwitch);
        }
    }

    /**
     * @param adMap      0-顶部浮标广告 1-底部广告
     * @param isHasNav   底部是否有导航
     **/
    public void setAdData(Map<String, PESeriesPageAdBean.AdmBean> adMap, boolean isHasNav) {
        // An empty map hides both ads at once. The branches below also hide each ad whose key is
        // missing or whose creative is null, so a partial map hides only the missing side.
        if (adMap.isEmpty()) {
            flTopAd.setVisibility(View.GONE);
            flBottomAd.setVisibility(View.GONE);
        }
        if (mTopPEAdCell != null && adMap.containsKey("0")) {
            PESeriesPageAdBean.AdmBean admb = adMap.get("0");
            if (admb != null && admb.creative != null) {
                flTopAd.setVisibility(View.VISIBLE);
                mTopPEAdCell.setData(1, admb.creative);
                mTopPEAdCell.setCardCornerRadius(0);
            } else {
                flTopAd.setVisibility(View.GONE);
            }
        } else {
            flTopAd.setVisibility(View.GONE);
        }
        if (mBottomPEAdCell != null && adMap.containsKey("1")) {
            PESeriesPageAdBean.AdmBean admb = adMap.get("1");
            if (admb != null && admb.creative != null) {
                flBottomAd.setVisibility(View.VISIBLE);
                //检测是否有底部导航，需要设置底部距离
                setBottomAdLp(isHasNav);
                mBottomPEAdCell.setData(2, admb.creative);
                //底部banner 需要根据尺寸比例重新设置尺寸
                mBottomPEAdCell.setAdLayoutParam(2, 86, 6.395349F);
                mBottomPEAdCell.setCardCornerRadius(4);
                mBottomPEAdCell.setCardPadding(20);
            } else {
                flBottomAd.setVisibility(View.GONE);
            }
        } else {
            flBottomAd.setVisibility(View.GONE);
        }
    }

    public void filterByTermId(List<String> teamIds) {
        filterOption.clear();
        filterOption.put("team", teamIds);
        List<PEDemandCommItemBean> filerList;
        filerList = toFilterByTermId(teamIds);
        setFinalListData(handleCopyRight(filerList, copyRightSwitch));
    }

    /**
     * A match is kept if any id in the list equals its home or guest team id. The break adds it
     * only once, even when both teams match. A null or empty id list keeps every match.
     */
    public List<PEDemandCommItemBean> toFilterByTermId(List<String> teamIds) {
        List<PEDemandCommItemBean> hasFilerList = new ArrayList<>();
        if (PECommonUtils.INSTANCE.isListNotEmpty(mCommItemBeanList)) {
            for (int i = 0; i < mCommItemBeanList.size(); i++) {
                PEDemandCommItemBean bean = mCommItemBeanList.get(i);
                String homeTeamId = bean.getMatchBaseInfo().getHomeTeamId();
                String guestTeamId = bean.getMatchBaseInfo().getGuestTeamId();
                if (!PECommonUtils.INSTANCE.isListEmpty(teamIds)) {
                    for (int j = 0; j < teamIds.size(); j++) {
                        String id = teamIds.get(j);
                        if (!TextUtils.isEmpty(id) && (id.equals(homeTeamId) || id.equals(guestTeamId))) {
                            hasFilerList.add(bean);
                            break;
                        }
                    }
                } else {
                    //过滤参数为空不过滤
                    hasFilerList.add(bean);
                }
            }
        }
        return hasFilerList;
    }

    public void filterByProject(List<String> projectIds) {
        filterOption.clear();
        filterOption.put("project", projectIds);
        List<PEDemandCommItemBean> filerList;
        filerList = toFilterByProject(projectIds);
        setFinalListData(handleCopyRight(filerList, copyRightSwitch));
    }

    public void filterByRoundId(List<String> roundIds) {
        filterOption.clear();
        filterOption.put("round", roundIds);
        List<PEDemandCommItemBean> filerList;
        filerList = toFilterByRoundId(roundIds);
        setFinalListData(handleCopyRight(filerList, copyRightSwitch));
    }

    /**
     * A match is added once for each id in roundIds that equals its round id, so an id repeated in
     * roundIds adds the match again. A null or empty id list keeps every match.
     */
    public List<PEDemandCommItemBean> toFilterByRoundId(List<String> roundIds) {
        List<PEDemandCommItemBean> filerList = new ArrayList<>();
        if (PECommonUtils.INSTANCE.isListNotEmpty(mCommItemBeanList)) {
            for (int i = 0; i < mCommItemBeanList.size(); i++) {
                PEDemandCommItemBean bean = mCommItemBeanList.get(i);
                String roundId = bean.getMatchBaseInfo().getRoundId();
                if (PECommonUtils.INSTANCE.isListEmpty(roundIds)) {
                    //过滤参数为空不过滤
                    filerList.add(bean);
                } else {
                    for (int j = 0; j < roundIds.size(); j++) {
                        String id = roundIds.get(j);
                        if (!TextUtils.isEmpty(roundId) && !TextUtils.isEmpty(id) && id.equals(roundId)) {
                            filerList.add(bean);
                        }
                    }
                }
            }
        }
        return filerList;
    }

    /**
     * Same matching as the round filter, applied to the project type. A null or empty id list
     * returns every match.
     */
    public List<PEDemandCommItemBean> toFilterByProject(List<String> projectIds) {

        List<PEDemandCommItemBean> filerList = new ArrayList<>();
        if (PECommonUtils.INSTANCE.isListNotEmpty(mCommItemBeanList)) {
            for (int i = 0; i < mCommItemBeanList.size(); i++) {
                PEDemandCommItemBean bean = mCommItemBeanList.get(i);
                String projectType = bean.getMatchBaseInfo().getProjectType();
                if (PECommonUtils.INSTANCE.isListEmpty(projectIds)) {
                    //过滤参数为空不过滤
                    filerList.add(bean);
                } else {
                    for (int j = 0; j < projectIds.size(); j++) {
                        String id = projectIds.get(j);
                        if (!TextUtils.isEmpty(projectType) && !TextUtils.isEmpty(id) && id.equals(projectType)) {
                            filerList.add(bean);
                        }
                    }
                }
            }
        }
        return filerList;
    }

    public void filterByCalendar(PECalendarDate calendarDate) {
        filterOption.clear();
        if (PECommonUtils.INSTANCE.isListNotEmpty(mCommItemBeanList)) {
            List<PEDemandCommItemBean> finalList = handleCopyRight(mCommItemBeanList, copyRightSwitch);
            setFinalListData(finalList);
            //弹出日历滚动
            long timeline = 0L;
            for (int i = 0; i < finalList.size(); i++) {
                timeline = finalList.get(i).getHeaderTimestamp();
                Date date = new Date(timeline);
                if (PEDateUtils.INSTANCE.isSameDay(date, calendarDate.getDate())) {
                    toScrollMatch(i);
                    break;
                }
            }
        }
    }

    /**
     * An offset of 0 puts the target row at the very top. Any exception from the layout manager is
     * logged, not passed on.
     */
    public void toScrollMatch(int position) {
        if (mRecyclerView != null) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (layoutManager != null) {
                try {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                } catch (Exception e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                }
            }
        }
    }


    //更新可见条目的比赛信息
    public void updateVisibleItemsMatchInfo() {
        // Delegates to PEScheduleListUpdateUtils, which gets the recycler, layout manager and
        // adapter so it can work on visible rows only.
        PEScheduleListUpdateUtils.updateVisibleItemsMatchInfos(mRecyclerView, matchListLayoutManager, mMatchListAdapter);
    }

    public void updateVisibleItemsShieledStates() {
        PEScheduleListUpdateUtils.updateVisibleItemsShieledStates(mRecyclerView, matchListLayoutManager, mMatchListAdapter);
    }

    public void insertLivingData(List<PEDemandCommItemBean> mLiveListData) {
        //去重后插入到列表头部
        mSvStateView.setStateType(PEStateView.StateType.Content);
        List<PEDemandCommItemBean> livingData = removeRepeat(mLiveListData);
        if (PECommonUtils.INSTANCE.isListEmpty(mCommItemBeanList)) {
            mCommItemBeanList = new ArrayList<>();
        }
        mCommItemBeanList.addAll(0, livingData);
        if (mMatchListAdapter.getMatchList().isEmpty()) {
            //列表当前无数据时整体重设
            setData(mCommItemBeanList, copyRightSwitch);
        } else {
            insertLivingDataToNoEmpty(livingData);
        }
        toScrollMatch(0);
        //更新直播页面的角标数量
        EventBus.getDefault().post(new PEMessageEvent("update_living_num", mCommItemBeanList.size()));
    }

    /**
     * Works on a copy, so the caller's list is left unchanged. The index steps back after each
     * removal so the element that shifts into that slot is checked too.
     */
    public List<PEDemandCommItemBean> removeRepeat(List<PEDemandCommItemBean> mLiveListData) {
        List<PEDemandCommItemBean> newList = new ArrayList<>();
        newList.addAll(mLiveListData);
        for (int i = 0; i < newList.size(); i++) {
            if (compareMatchId(newList.get(i).getMatchBaseInfo().getMatchId())) {
                newList.remove(i);
                i--;
            }
        }
        return newList;
    }

    /**
     * Applies the same liveType "1" rule as handleCopyRight, adds the result to the start of the
     * adapter's own list and reports a range insert from 0. This keeps existing rows in place; a
     * full reset would rebuild them. Any exception is logged.
     */
    public void insertLivingDataToNoEmpty(List<PEDemandCommItemBean> mLiveListData) {
        try {
            List<PEDemandCommItemBean> copyRightList = new ArrayList<>();
            //判断版权
            for (int i = 0; i < mLiveListData.size(); i++) {
                PEDemandCommItemBean bean = mLiveListData.get(i);
                if (copyRightSwitch) {
                    if (bean.getMatchBaseInfo() != null && "1".equals(bean.getMatchBaseInfo().getLiveType())) {
                        copyRightList.add(bean);
                    }
                } else {
                    copyRightList.add(bean);
                }
            }
            mSvStateView.setStateType(PEStateView.StateType.Content);
            fl_list_content.setVisibility(View.VISIBLE);
            mMatchListAdapter.getMatchList().addAll(0, copyRightList);
            mMatchListAdapter.notifyItemRangeInserted(0, copyRightList.size());
        } catch (Exception e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }
    }

    /**
     * A linear scan of the source by match id. Any exception during the scan, including one from a
     * null source, is logged and the method returns false, so such an item counts as new.
     */
    public boolean compareMatchId(String id) {
        try {
            for (int i = 0; i < mCommItemBeanList.size(); i++) {
                if (id.equals(mCommItemBeanList.get(i).getMatchBaseInfo().getMatchId())) {
                    return true;
                }
            }
        } catch (Exception e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }
        return false;
    }

    /**
     * 直播IM推送比赛状态后，把不再直播中的比赛从列表和数据源中移除
     */
    public void updateLivingTabData(HashMap<String, PEImBusEntity.MsgDTO> resultMap) {
        // Runs two passes, one over the displayed rows (with per-row removal notices) and one over
        // the source. Both use the same status rule, and the index steps back after each removal.
        try {
            if (!PECommonUtils.INSTANCE.isListEmpty(mMatchListAdapter.getMatchList())) {
                for (int i = 0; i < mMatchListAdapter.getMatchList().size(); i++) {
                    String matchId = mMatchListAdapter.getMatchList().get(i).getMatchBaseInfo().getMatchId();
                    if (resultMap.containsKey(matchId)) {
                        PEImBusEntity.MsgDTO data = resultMap.get(matchId);
                        if (data != null) {
                            // The status starts from matchStatus, defaulting to 0, and liveStatus
                            // 1 or 2 overrides it. Only a final 1 keeps the match. Example:
                            // matchStatus "1" with liveStatus 2 gives 2 and the match is removed,
                            // while matchStatus "3" with liveStatus 1 gives 1 and it stays.
                            int finalStatus = PEStringUtils.INSTANCE.toInt(data.getMatchStatus(), 0);
                            try {
                                Integer.parseInt(data.getLiveStatus_v3());
                            } catch (Exception e) {
                                PEExceptionUtils.INSTANCE.printStackTrace(e);
                            }
                            if(data.getLiveStatus() == 1) {
                                finalStatus = 1;
                            } else if(data.getLiveStatus() == 2) {
                                finalStatus = 2;
                            }
                            if(finalStatus != 1){
                                mMatchListAdapter.getMatchList().remove(i);
                                mMatchListAdapter.notifyItemRemoved(i);
                                i--;
                            }
                        }
                    }
                }
            }
            if (!PECommonUtils.INSTANCE.isListEmpty(mCommItemBeanList)) {
                for (int i = 0; i < mCommItemBeanList.size(); i++) {
                    String matchId = mCommItemBeanList.get(i).getMatchBaseInfo().getMatchId();
                    if (resultMap.containsKey(matchId)) {
                        PEImBusEntity.MsgDTO data = resultMap.get(matchId);
                        if (data != null) {
                            int finalStatus = PEStringUtils.INSTANCE.toInt(data.getMatchStatus(), 0);
                            try {
                                Integer.parseInt(data.getLiveStatus_v3());
                            } catch (Exception e) {
                                PEExceptionUtils.INSTANCE.printStackTrace(e);
                            }
                            if(data.getLiveStatus() == 1) {
                                finalStatus = 1;
                            } else if(data.getLiveStatus() == 2) {
                                finalStatus = 2;
                            }
                            if(finalStatus != 1){
                                mCommItemBeanList.remove(i);
                                i--;
                            }
                        }
                    }
                }
            }
            if (PECommonUtils.INSTANCE.isListEmpty(mMatchListAdapter.getMatchList())) {
                // Type 0 shows the empty state without clearing, since the rows were already
                // removed one by one above.
                showEmptyView(0);
            }
            // The count is taken after the source pass, so it matches the remaining live matches.
            EventBus.getDefault().post(new PEMessageEvent("update_living_num", PECommonUtils.INSTANCE.isListEmpty(mCommItemBeanList) ? 0 : mCommItemBeanList.size()));
            if (PECommonUtils.INSTANCE.isListEmpty(mCommItemBeanList)) {
                //无数据时隐藏版权标识和图标
                EventBus.getDefault().post(new PEMessageEvent("hide_copy_right", 0));
            }
        } catch (Exception e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }
    }


    //无数据提示语
    public void setEmptyMsg(String msg) {
        emptyMsg = msg;
    }

    /**
     * 显示空状态
     *
     * @param type 为1时同时清空列表中的数据
     */
    public void showEmptyView(int type) {
        // For parentType "22" the button stays visible, and the click handler turns it into the
        // recommend event. Type 1 also clears the adapter's rows in place.
        if (!TextUtils.isEmpty(parentType) && parentType.equals("22")) {
            mSvStateView.setStateType(PEStateView.StateType.NoContent);
            mSvStateView.setNormalText(getContext().getString(R.string.pe_state_view_msg_living));
            mSvStateView.setButtonText(getContext().getString(R.string.pe_state_view_button_text_check));
            mSvStateView.setButtonVisible(true);
            if (type == 1) {
                if (PECommonUtils.INSTANCE.isListNotEmpty(mMatchListAdapter.getMatchList())) {
                    mMatchListAdapter.getMatchList().clear();
                }
            }
        } else {
            mSvStateView.setStateType(PEStateView.StateType.NoContent);
            // emptyMsg replaces the default text only when parentType is outside the three listed
            // values and selfType is "100001" or "100002". An empty emptyMsg falls back to the
            // default text, and in this branch the button is hidden.
            if(!TextUtils.equals(parentType, "100001")
                    && !TextUtils.equals(parentType, "100002")
                    && !TextUtils.equals(parentType, "27")){
                if (TextUtils.equals(selfType, "100001")) {
                    mSvStateView.setNormalText(!TextUtils.isEmpty(emptyMsg) ? emptyMsg : getContext().getString(R.string.pe_state_view_msg_no_content));
                } else if (TextUtils.equals(selfType, "100002")) {
                    mSvStateView.setNormalText(!TextUtils.isEmpty(emptyMsg) ? emptyMsg : getContext().getString(R.string.pe_state_view_msg_no_content));
                } else {
                    mSvStateView.setNormalText(getContext().getString(R.string.pe_state_view_msg_no_content));
                }
            }else{
                mSvStateView.setNormalText(getContext().getString(R.string.pe_state_view_msg_no_content));
            }
            mSvStateView.setButtonText(getContext().getString(R.string.pe_state_view_button_text));
            mSvStateView.setButtonVisible(false);
        }
        // Hidden in every case, so the state view is the only thing left visible.
        fl_list_content.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(int position, Object data, int type, View view) {
        // Type 16 opens the home team's page, 17 the guest team's page and 18 the match. Any other
        // type is ignored.
        if (type == 16) {
            jumpToTeamLandingPage(data, true);
        } else if (type == 17) {
            jumpToTeamLandingPage(data, false);
        } else if (type == 18) {
            jumpToMatchPage(position, data);
        }
    }

    /**
     * Reads the real status (defaulting to "0" when empty), the start-time field, the streamer
     * status and the three jump URIs from the bean. PEMatchJumpUtils then decides whether and
     * where to jump. Values missing from the bean are passed on as null.
     */
    private void jumpToMatchPage(int position, Object data) {
        String schemaAppUri = null;
        String schemaType="0";
        String schemaUri = null;
        String scheamLiveUri = null;
        String startTime=null;
        String showMatchId = "";
        String vendor=null;

        // 解析跳转数据
        if(data != null && data instanceof PEDemandCommItemBean){
            PEDemandCommItemBean bean = (PEDemandCommItemBean)data;
            if(bean != null){
                PEMatchBaseInfoEntity matchInfo = bean.getMatchBaseInfo();
                PEJumpInfoEntity jumpinfo = bean.getJumpInfo();
                if(matchInfo != null){
                    showMatchId = matchInfo.getQipuid() != null? matchInfo.getQipuid() : "";
                    String realstatus = matchInfo.getRealStatus();
                    schemaType =  TextUtils.isEmpty(realstatus)? "0" : realstatus;
                    startTime = matchInfo.getBeforeEndTimeStamp();
                    vendor = matchInfo.getStreamerStatus();
                }
                if(jumpinfo != null){
                    schemaUri = jumpinfo.getIxsatroAndroidUri();
                    scheamLiveUri = jumpinfo.getIxsatroAndroidLivedUri();
                    schemaAppUri = jumpinfo.getIxsatroAndroidPreUri();
                }
            }
        }

        PEMatchJumpUtils.MatchJumpResult jumpResult = PEMatchJumpUtils.resolveMatchJumpUri(
                schemaType,
                schemaUri,
                scheamLiveUri,
                schemaAppUri,
                startTime,
                vendor
        );

        if (jumpResult.getCanJump()) {
            //在赛程页跳转直播详情页时埋点
            Fragment fragment = PEScheduleFuncUtils.findFragmentFromView(this);
            if (fragment instanceof PEBaseReportFragment) {
                // The position is sent 1-based, so the first row is reported as "1".
                ManualReporter.INSTANCE.reportViewClick(
                        "LIST",
                        String.valueOf(position + 1),
                        showMatchId,
                        "",
                        new HashMap<>(),
                        null,
                        ((PEBaseReportFragment) fragment).getMPageContext());
            }

            PEMatchJumpUtils.performMatchJump(getContext(), jumpResult.getUri(), "");
        } else {
            // When no jump is possible, a toast appears only if a message came back; otherwise the
            // tap does nothing.
            if (!TextUtils.isEmpty(jumpResult.getToastMessage())) {
                PEToastUtil.INSTANCE.showLongToast(getContext(), jumpResult.getToastMessage());
            }
        }
    }


    private void jumpToTeamLandingPage(Object data, boolean isHome) {
        if (data instanceof PEDemandCommItemBean) {
            if (((PEDemandCommItemBean) data).getMatchBaseInfo() != null) {
                PEMatchBaseInfoEntity matchBaseInfo = ((PEDemandCommItemBean) data).getMatchBaseInfo();
                String teamId = "";
                // Only league types "8" and "1" lead to a team page; taps on any other league type
                // do nothing.
                if (TextUtils.equals("8", matchBaseInfo.getLeagueType()) || TextUtils.equals("1", matchBaseInfo.getLeagueType())) {
                    if (isHome) {
                        teamId = matchBaseInfo.getHomeTeamId();
                    } else {
                        teamId = matchBaseInfo.getGuestTeamId();
                    }
                    // The URI is built from the values set through setAppTeamUri and
                    // setTeamMemberLeagueIds, the match's league id and the chosen team id, so
                    // those setters should be called before any team click.
                    String jumpUrl = PEGlobalConfigManager.INSTANCE.getTeamUri(appTeamUri, matchBaseInfo.getLeagueId(), mTeamMemberLeagueIds, teamId);
                    PEBusinessUILib.INSTANCE.getHostApi().getRouterApi().jumpToWithUri(getContext(), jumpUrl);
                }
            }
        }
    }

    //场馆筛选
    public void filterByVenue(List<String> venueIds) {
        // Replaces any earlier filter with the venue filter, which setData then applies again to
        // new data.
        filterOption.clear();
        filterOption.put("venue", venueIds);
        List<PEDemandCommItemBean> filerList;
        filerList = toFilterByVenue(venueIds);
        setFinalListData(handleCopyRight(filerList, copyRightSwitch));
    }

    /**
     * Same matching as the round filter, applied to the venue id. A repeated id adds the match
     * again, and a null or empty list keeps every match.
     */
    public List<PEDemandCommItemBean> toFilterByVenue(List<String> venuesIds) {
        List<PEDemandCommItemBean> filerList = new ArrayList<>();
        if (PECommonUtils.INSTANCE.isListNotEmpty(mCommItemBeanList)) {
            for (int i = 0; i < mCommItemBeanList.size(); i++) {
                PEDemandCommItemBean bean = mCommItemBeanList.get(i);
                String venueId = bean.getMatchBaseInfo().getVenueId();
                if (PECommonUtils.INSTANCE.isListEmpty(venuesIds)) {
                    //过滤参数为空不过滤
                    filerList.add(bean);
                } else {
                    for (int j = 0; j < venuesIds.size(); j++) {
                        String id = venuesIds.get(j);
                        if (!TextUtils.isEmpty(venueId) && !TextUtils.isEmpty(id) && id.equals(venueId)) {
                            filerList.add(bean);
                        }
                    }
                }
            }
        }
        return filerList;
    }


    //阶段筛选
    public void filterByStage(List<String> stageIds) {
        // Replaces any earlier filter with the stage filter, so later setData calls keep applying
        // it.
        filterOption.clear();
        filterOption.put("stage", stageIds);
        List<PEDemandCommItemBean> filerList;
        filerList = toFilterByStage(stageIds);
        setFinalListData(handleCopyRight(filerList, copyRightSwitch));
    }

    /**
     * Matches against the round stage id, with the same rules for empty and repeated ids as the
     * other filters.
     */
    public List<PEDemandCommItemBean> toFilterByStage(List<String> stageIds) {
        List<PEDemandCommItemBean> filerList = new ArrayList<>();
        if (PECommonUtils.INSTANCE.isListNotEmpty(mCommItemBeanList)) {
            for (int i = 0; i < mCommItemBeanList.size(); i++) {
                PEDemandCommItemBean bean = mCommItemBeanList.get(i);
                String stageId = bean.getMatchBaseInfo().getRoundsStageId();
                if (PECommonUtils.INSTANCE.isListEmpty(stageIds)) {
                    //过滤参数为空不过滤
                    filerList.add(bean);
                } else {
                    for (int j = 0; j < stageIds.size(); j++) {
                        String id = stageIds.get(j);
                        if (!TextUtils.isEmpty(stageId) && !TextUtils.isEmpty(id) && id.equals(stageId)) {
                            filerList.add(bean);
                        }
                    }
                }
            }
        }
        return filerList;
    }


    public void updateSubscribeStates(PESubscribeEvenInfoEntity mEvenBean) {
        // Hands the visible-row update to PEScheduleListUpdateUtils together with the subscription
        // event.
        PEScheduleListUpdateUtils.updateSubscribeStates(mRecyclerView, matchListLayoutManager, mMatchListAdapter, mEvenBean);
    }

    /** 数据源中的条数 **/
    public String getListCount() {
        // Counts the unfiltered source, returned as a string. Null or empty gives "0".
        if(PECommonUtils.INSTANCE.isListNotEmpty(mCommItemBeanList)) {
            return "" + mCommItemBeanList.size();
        }
        return "0";
    }

    /** 去除无版权内容后的条数 **/
    public String getCopyRightCount() {
        if(PECommonUtils.INSTANCE.isListNotEmpty(mCommItemBeanList)) {
            return "" + handleCopyRight(mCommItemBeanList, true).size();
        }
        return "0";
    }

}
