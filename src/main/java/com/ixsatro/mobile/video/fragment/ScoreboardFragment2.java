/*
 * Shows one ranking tab from the CDN score data: it fetches a JSON document, flattens its group
 * rankings, plain rankings and knockout fixtures into one list of typed rows, and hands that list
 * to CommonDataScoreAdapter. onCreateView inflates and caches the view once, reads the two tab
 * indexes from the arguments and calls lazyLoad. lazyLoad starts the first refresh only once, when
 * the fragment is prepared and visible, and the pull-refresh listener's onRefresh is where getData
 * runs. getData builds the request path from SSApplication.rankDataConfig and, on success, passes
 * the response through processData. Every outcome updates the empty-state panel and clears the
 * refresh header.
 */
package com.ixsatro.mobile.video.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.DataEntity;
import com.ixsatro.mobile.common.entity.DataRankEntity;
import com.ixsatro.mobile.common.entity.MatchDataEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.adapter.CommonDataScoreAdapter;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ScoreboardFragment2 extends LazyLoadFragment {
    ListView listView;
    CommonDataScoreAdapter adapter;
    SuperSwipeRefreshLayout swipeRefreshLayout;
    String name;
    String type;
    /**
     * First-level index into SSApplication.rankDataConfig; secondIndex then selects the entry
     * inside that item's getRank() list that supplies the URL.
     */
    int tabIndex;
    int secondIndex;

    RelativeLayout empty_rl;
    TextView empty_tv;

    View tv_refresh;

    /**
     * Cached root view, so a fragment that is recreated without being destroyed reuses its list
     * and loaded data instead of inflating again.
     */
    private View mFragmentView;

    /**
     * Set once the first refresh has been started, so later lazyLoad calls only tidy the header
     * and empty panel instead of fetching again.
     */
    private boolean mHasLoadedOnce;
    /**
     * Becomes true only after initView, so lazyLoad never touches views that do not exist yet.
     */
    private boolean isPrepared;

    private boolean canLoadMore = true;

    private boolean canLoadFresh = true;
    View refresh_view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, argument reading and initView happen only on the first call; later calls
        // return the same cached view.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.ranking_layout_score, container, false);
            Bundle bundle = getArguments();
            name = bundle.getString("name");
            type = bundle.getString("type");
            //第一个排行榜下标
            tabIndex = bundle.getInt("tabIndex");
            //第二个排行榜下标
            secondIndex = bundle.getInt("secondIndex");
            initView(mFragmentView);
            // isPrepared must be set before lazyLoad, because lazyLoad returns early while it is
            // false.
            isPrepared = true;
            lazyLoad();
        }
        //缓存的mFragmentView需要判断是否已被加载过到父布局中，有则将mFragmentView从父布局中移除
        ViewGroup parent = (ViewGroup) mFragmentView.getParent();
        // A View can have only one parent, and adding one that is still attached throws
        // IllegalStateException, so the cached view is detached from the container it had before
        // it is returned.
        if (parent != null) {
            parent.removeView(mFragmentView);
        }
        return mFragmentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View view) {
        refresh_view = LayoutInflater.from(getActivity()).inflate(R.layout.game_list_header_layout, null, false);
        swipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.rank_list_view_frame);
        listView = (ListView) view.findViewById(R.id.ranking_listview);

        empty_rl = (RelativeLayout) view.findViewById(R.id.empty_rl);
        empty_tv = (TextView) view.findViewById(R.id.empty_tv);
        // The empty panel uses the ranking-specific image, and the retry text view starts hidden;
        // each empty-state branch in getData hides it again.
        view.findViewById(R.id.empty_img).setBackgroundResource(R.drawable.data_rank_empty);
        tv_refresh = view.findViewById(R.id.tv_refresh);
        tv_refresh.setVisibility(View.GONE);
        tv_refresh.setOnClickListener(onClickListener);
        adapter = new CommonDataScoreAdapter(getActivity());

        listView.setAdapter(adapter);
        // Pauses Fresco's image pipeline while the list is flinging or being dragged, and resumes
        // it once scrolling goes idle, so image decoding does not compete with scrolling.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        // The isPaused checks keep repeated scroll-state callbacks from issuing
                        // redundant pause or resume calls.
                        if (!Fresco.getImagePipeline().isPaused()){
                            Fresco.getImagePipeline().pause();
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        if (Fresco.getImagePipeline().isPaused()) {
                            Fresco.getImagePipeline().resume();
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setHeaderView(null);
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // getData runs 100 ms after the refresh callback on a Handler bound to the calling
                // thread's Looper, which is the main thread here, so the views touched in getData
                // stay on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData(type);
                    }
                }, 100);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enabled) {
            }

            @Override
            public void onRefreshComplete() {
                // Resets the double-refresh flag that lazyLoad turns on before the first automatic
                // refresh.
                swipeRefreshLayout.setDoubleRefresh(false);
            }

        });

    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_refresh:
                    // Tapping the retry view starts a refresh through the swipe layout, so a retry
                    // takes the same route to getData as a pull.
                    swipeRefreshLayout.setFirstRefreshing(true, true);
                    break;
            }
            // The SensorsData click tracking runs after the switch for every clicked view, not
            // only the retry view.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    /**
     * The type parameter is not read; the request target comes only from tabIndex and secondIndex.
     * Each branch decides the empty panel from whether the adapter already holds rows, so data
     * that is already shown stays on screen when a refresh fails.
     */
    private void getData(final String type) {

        // A network type of UNKNOWN is treated as offline: no request is sent, and the user gets a
        // toast if rows exist or the no-network text in the empty panel if not.
        if (SSDevice.Network.getType(getActivity()) == SSDevice.Network.Type.UNKNOWN) {
            swipeRefreshLayout.clearHeaderView();
            if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
                empty_rl.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "请检查网络连接后，刷新重试", 1500).show();
            } else {
                empty_rl.setVisibility(View.VISIBLE);
                empty_tv.setText(R.string.tip_no_net_refresh);
                tv_refresh.setVisibility(View.GONE);
            }
        } else {
            // While the request is in flight, the loading text shows only when there is nothing in
            // the list yet.
            if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
                empty_rl.setVisibility(View.GONE);
            } else {
                empty_rl.setVisibility(View.VISIBLE);
                empty_tv.setText("数据加载中...");
            }
            try {
                String url = "";
                // When the config is null or the URL is empty, url stays an empty string and the
                // request is still issued with an empty path. An out-of-range tabIndex or
                // secondIndex throws here and ends in the catch block below.
                if (SSApplication.rankDataConfig != null && !TextUtils.isEmpty(SSApplication.rankDataConfig.get(tabIndex).getRank().get(secondIndex).getUrl())) {
                    url = SSApplication.rankDataConfig.get(tabIndex).getRank().get(secondIndex).getUrl() + ".json";
                }
                // CDN_DATA_GET is a shared request constant, and its path is set just before the
                // call so this request uses this tab's URL.
                SSDasReq.CDN_DATA_GET.setPath(url);
                SSDas.getInstance().get(SSDasReq.CDN_DATA_GET, null, new SSHandler() {
                    @Override
                    public void onSuccess(SResp sresp) {
                        // A null entity gives an empty list, and the adapter then receives that
                        // empty list, so the rows shown before are replaced.
                        DataEntity dataEntity = (DataEntity) sresp.getEntity();
                        ArrayList<DataEntity.ScoreEntry> scores;
                        if (dataEntity != null) {
                            scores = processData(dataEntity.getRetData());
                        } else {
                            scores = new ArrayList<>();
                        }
                        // The adapter is checked before setDatas runs, so the panel's visibility
                        // is decided from the rows that were shown before this response.
                        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
                            empty_rl.setVisibility(View.GONE);
                        } else if (dataEntity != null && scores.size() > 0) {
                            empty_rl.setVisibility(View.GONE);
                        } else {

                            empty_rl.setVisibility(View.VISIBLE);
                            empty_tv.setText("暂无数据");
                            tv_refresh.setVisibility(View.GONE);
                        }
                        // The header is cleared on success, on failure and in the catch block, so
                        // the refresh indicator never stays open after a request ends.
                        swipeRefreshLayout.clearHeaderView();
                        adapter.setDatas(scores);
                    }

                    @Override
                    public void onFailed(EResp eresp) {
                        // On failure the adapter keeps its old rows; the panel shows the
                        // no-data-refresh text only if the list was already empty.
                        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
                            empty_rl.setVisibility(View.GONE);
                        } else {
                            empty_rl.setVisibility(View.VISIBLE);
                            empty_tv.setText(R.string.tip_no_data_refresh);
                            tv_refresh.setVisibility(View.GONE);
                        }
                        swipeRefreshLayout.clearHeaderView();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // An exception anywhere in building or sending the request, including a bad config
                // index, gets the same handling as a failed request.
                if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
                    empty_rl.setVisibility(View.GONE);
                } else {
                    empty_rl.setVisibility(View.VISIBLE);
                    empty_tv.setText(R.string.tip_no_data_refresh);
                    tv_refresh.setVisibility(View.GONE);
                }
                swipeRefreshLayout.clearHeaderView();
            }
        }
    }

    @Override
    protected void lazyLoad() {
        // This returns early when the fragment is not prepared, not visible, or has already
        // loaded. If the views exist, it still clears the header and, when the adapter is empty
        // and the panel is hidden, shows the tap-to-reload hint.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            if (isPrepared){
                swipeRefreshLayout.clearHeaderView();
                if (adapter == null
                        || adapter.getData() == null
                        || adapter.getData().size() == 0) {
                    if (empty_rl.getVisibility() != View.VISIBLE) {
                        empty_rl.setVisibility(View.VISIBLE);
                        empty_tv.setText("点击重新获取数据");
                    }
                }
            }
            return;
        }
        // The flag is set before the refresh starts, so a second lazyLoad during the first request
        // does not start another one.
        mHasLoadedOnce = true;
        swipeRefreshLayout.setDoubleRefresh(true);
        swipeRefreshLayout.setFirstRefreshing(true, true);

    }

    /**
     * Flattens the response into display rows in a fixed order: group rankings first, then the
     * plain ranking list, then knockout fixtures. Each row gets an entry type (0 for rankings, 1
     * for knockout) and an item type that the adapter uses to pick a layout. listRankSize records
     * where the ranking rows end, so the knockout title can be inserted there afterwards. A null
     * retData returns an empty list.
     */
    private ArrayList<DataEntity.ScoreEntry> processData(DataEntity.RetData retData) {
        ArrayList<DataEntity.ScoreEntry> scores = new ArrayList<>();
        if (retData != null) {
            //小组赛排名
            int listRankSize = 0;
            if (!TextUtils.isEmpty(retData.getListRankTable())) {
                // With matches, the pattern covers the whole string, so a listRankTable payload
                // that is a single line opening with '[' after optional whitespace is parsed as a
                // flat array, and anything else is parsed as a multi-level object.
                boolean isArray = retData.getListRankTable().matches("^\\s*\\[.*");

                if (isArray) {
                    //分组排行榜
                    List<MatchDataEntity.Rank> jsonArray = JSON.parseArray(retData.getListRankTable(), MatchDataEntity.Rank.class);
                    // A flat array becomes one title row of item type 0 followed by one numbered
                    // row of item type 1 per team. For example, 3 teams give 4 rows numbered 1 to
                    // 3, and listRankSize becomes 4.
                    if (jsonArray != null && jsonArray.size() > 0) {
                        //组名
                        DataEntity.ScoreEntry titleEntry = new DataEntity.ScoreEntry();
                        titleEntry.setEntry_type(0);
                        titleEntry.setItem_type(0);
                        titleEntry.setOrderTitle("排行");
                        scores.add(titleEntry);

                        int size = jsonArray.size();
                        for (int i = 0; i < size; i++) {
                            DataEntity.ScoreEntry rankEntry = new DataEntity.ScoreEntry();
                            rankEntry.setEntry_type(0);
                            rankEntry.setItem_type(1);
                            // Only the last row of each block has its separator line turned off.
                            rankEntry.setShowSpliteLineFlag(i != size - 1);
                            rankEntry.setOrderNum(String.valueOf(i + 1));

                            rankEntry.setRank(jsonArray.get(i));
                            scores.add(rankEntry);
                        }

                        listRankSize = scores.size();
                    }

                } else {
                    //多级分组排行榜
                    try {
                        // Each module becomes a level header of item type 6, and each of its
                        // subgroups adds a title row of item type 0 plus rank rows of item type 1,
                        // numbered from 1 again in each subgroup. For example, one level with
                        // subgroups of 2 and 3 teams gives 1 + (1+2) + (1+3) = 8 rows.
                        DataRankEntity listRankObject = JSONObject.parseObject(retData.getListRankTable(), DataRankEntity.class);
                        if (listRankObject != null) {
                            List<DataRankEntity.ListRankModule> listRankModules = listRankObject.getListRank();
                            if (listRankModules != null && listRankModules.size() > 0) {
                                for (int i = 0; i < listRankModules.size(); i++) {
                                    DataRankEntity.ListRankModule listRankModule = listRankModules.get(i);

                                    //组名
                                    DataEntity.ScoreEntry groupEntry = new DataEntity.ScoreEntry();
                                    groupEntry.setEntry_type(0);
                                    groupEntry.setItem_type(6);
                                    groupEntry.setTitle(listRankModule.getLevelName());
                                    scores.add(groupEntry);

                                    for (int j = 0; j < listRankModule.getListRankTable().size(); j++) {
                                        DataRankEntity.ListRankTableEntry listRankTable = listRankModule.getListRankTable().get(j);

                                        //子组名
                                        DataEntity.ScoreEntry titleEntry = new DataEntity.ScoreEntry();
                                        titleEntry.setEntry_type(0);
                                        titleEntry.setItem_type(0);
                                        titleEntry.setOrderTitle(listRankTable.getSubGroupTitle());
                                        scores.add(titleEntry);

                                        for (int k = 0; k < listRankTable.getSubListRankTable().size(); k++) {
                                            DataEntity.ScoreEntry rankEntry = new DataEntity.ScoreEntry();
                                            rankEntry.setEntry_type(0);
                                            rankEntry.setItem_type(1);
                                            rankEntry.setShowSpliteLineFlag(k != listRankTable.getSubListRankTable().size() - 1);

                                            rankEntry.setRank(listRankTable.getSubListRankTable().get(k));
                                            rankEntry.setOrderNum(String.valueOf(k + 1));
                                            scores.add(rankEntry);
                                        }
                                    }
                                }
                            }
                            // This is recorded even when the module list is empty, in which case
                            // it equals the current row count.
                            listRankSize = scores.size();
                        }
                    } catch (Exception e) {
                        // A parse error here stops only this section; rows added before the error
                        // stay in the list, and the listRank and knockout sections still run.
                        Logcat.i("errorking", e.getMessage());
                    }
                }
            }

            //排行榜
            if (!TextUtils.isEmpty(retData.getListRank())) {
                // The plain ranking list adds a title row of item type 7 and one row of item type
                // 8 per entry, with no order numbers or separator flags.
                List<DataEntity.ScoreEntry.TennisEntity> jsonArray = JSON.parseArray(retData.getListRank(), DataEntity.ScoreEntry.TennisEntity.class);
                if (jsonArray != null && jsonArray.size() > 0) {
                    //组名
                    DataEntity.ScoreEntry titleEntry = new DataEntity.ScoreEntry();
                    titleEntry.setEntry_type(0);
                    titleEntry.setItem_type(7);
                    titleEntry.setOrderTitle("排行");
                    scores.add(titleEntry);

                    int size = jsonArray.size();
                    for (int i = 0; i < size; i++) {
                        DataEntity.ScoreEntry scoreEntry = new DataEntity.ScoreEntry();
                        scoreEntry.setEntry_type(0);
                        scoreEntry.setItem_type(8);
                        scoreEntry.setTennisEntity(jsonArray.get(i));
                        scores.add(scoreEntry);
                    }
                    // The knockout title goes below the listRank rows too.
                    listRankSize = scores.size();
                }

            }

            // A parse error anywhere in the knockout section is logged and ends that section, but
            // the rows already added are still returned.
            try {
                //淘汰赛赛程
                if (!TextUtils.isEmpty(retData.getKnockoutMatch())) {
                    // As with listRankTable, text opening with '[' is the bare match array and
                    // uses retData's separate knockout title. Otherwise it is an object that may
                    // hold its own knockoutTitle and knockoutMatch fields, and either may be
                    // absent.
                    boolean isArray = retData.getKnockoutMatch().matches("^\\s*\\[.*");
                    String knockoutTitle = "";
                    JSONArray jsonArray = null;
                    if (isArray) {
                        knockoutTitle = retData.getKnockoutTitle();
                        jsonArray = JSONArray.parseArray(retData.getKnockoutMatch());
                    } else {
                        JSONObject knontObject = JSONObject.parseObject(retData.getKnockoutMatch());
                        if (knontObject.containsKey("knockoutTitle")) {
                            knockoutTitle = knontObject.getString("knockoutTitle");
                        }
                        if (knontObject.containsKey("knockoutMatch")) {
                            jsonArray = JSONArray.parseArray(knontObject.getString("knockoutMatch"));
                        }
                    }
                    int len = 0;
                    if (jsonArray != null) {
                        len = jsonArray.size();
                    }
                    if (len > 0) {
                        for (int i = 0; i < len; i++) {
                            JSONObject object = jsonArray.getJSONObject(i);

                            // An object with a first or second group is a two-part round. It adds
                            // a level header of item type 3, then for each non-empty group a total
                            // row of item type 4 followed by that group's match rows of item type
                            // 5 with separator style 0.
                            if (object.containsKey("firstGroup") || object.containsKey("secondGroup")) {
                                DataEntity.ScoreEntry levelEntry = new DataEntity.ScoreEntry();
                                levelEntry.setEntry_type(1);
                                levelEntry.setItem_type(3);
                                levelEntry.setTitle(object.getString("levelName"));
                                scores.add(levelEntry);

                                // 所有场次状态均为"B"时，总分条目保持"B"，否则置为"F"
                                boolean isB = true;

                                if (object.containsKey("firstGroup")) {
                                    JSONObject firstHalf = object.getJSONObject("firstGroup");
                                    // A group object with no keys adds neither a total row nor
                                    // match rows.
                                    if (firstHalf.keySet().size() > 0) {
                                        DataEntity.knockoutEntry firstCount = new DataEntity.knockoutEntry();
                                        firstCount.setVC2HOMETEAMDESC(firstHalf.getString("leftName"));
                                        firstCount.setHomeTeamLogoURL(firstHalf.getString("leftTeamLogoURL"));
                                        firstCount.setNUMHOMESCORE(firstHalf.getString("leftScore"));
                                        firstCount.setVC2GUESTTEAMDESC(firstHalf.getString("rightName"));
                                        firstCount.setGuestTeamLogoURL(firstHalf.getString("rightTeamLogoURL"));
                                        firstCount.setNUMGUESTSCORE(firstHalf.getString("rightScore"));
                                        // The total row starts with status "B" and is changed to
                                        // "F" after the loop if any match has a status other than
                                        // "B". For example, statuses B, B keep "B", statuses B, F
                                        // give "F", and a group with no matches stays "B".
                                        firstCount.setVC2STATUS("B");

                                        DataEntity.ScoreEntry firstCountEntry = new DataEntity.ScoreEntry();
                                        firstCountEntry.setEntry_type(1);
                                        firstCountEntry.setItem_type(4);
                                        firstCountEntry.setTitle("总分");
                                        firstCountEntry.setKnockout(firstCount);
                                        scores.add(firstCountEntry);

                                        List<DataEntity.knockoutEntry> firstmatchs = JSONArray.parseArray(firstHalf.getString("matchs"), DataEntity.knockoutEntry.class);
                                        int firstmatchlen = firstmatchs.size();
                                        for (int j = 0; j < firstmatchlen; j++) {
                                            DataEntity.ScoreEntry matchEntry = new DataEntity.ScoreEntry();
                                            matchEntry.setEntry_type(1);
                                            matchEntry.setItem_type(5);
                                            matchEntry.setShowSpliteLineFlag(j != firstmatchlen - 1);
                                            matchEntry.setSpliteLineStyle(0);
                                            matchEntry.setKnockout(firstmatchs.get(j));
                                            if (isB && !"B".equals(firstmatchs.get(j).getVC2STATUS())) {
                                                isB = false;
                                            }
                                            scores.add(matchEntry);
                                        }
                                        if (!isB) {
                                            firstCount.setVC2STATUS("F");
                                        }
                                    }
                                }

                                if (object.containsKey("secondGroup")) {
                                    JSONObject secondHalf = object.getJSONObject("secondGroup");
                                    if (secondHalf.keySet().size() > 0) {
                                        DataEntity.knockoutEntry secondCount = new DataEntity.knockoutEntry();
                                        secondCount.setVC2HOMETEAMDESC(secondHalf.getString("leftName"));
                                        secondCount.setHomeTeamLogoURL(secondHalf.getString("leftTeamLogoURL"));
                                        secondCount.setNUMHOMESCORE(secondHalf.getString("leftScore"));
                                        secondCount.setVC2GUESTTEAMDESC(secondHalf.getString("rightName"));
                                        secondCount.setGuestTeamLogoURL(secondHalf.getString("rightTeamLogoURL"));
                                        secondCount.setNUMGUESTSCORE(secondHalf.getString("rightScore"));
                                        secondCount.setVC2STATUS("B");

                                        DataEntity.ScoreEntry secondCountEntry = new DataEntity.ScoreEntry();
                                        secondCountEntry.setEntry_type(1);
                                        secondCountEntry.setItem_type(4);
                                        secondCountEntry.setTitle("总分");
                                        secondCountEntry.setKnockout(secondCount);
                                        scores.add(secondCountEntry);
                                        // isB is reset here so that the second group's total
                                        // depends only on its own matches, not on the first
                                        // group's.
                                        isB = true;
                                        List<DataEntity.knockoutEntry> secondmatchs = JSONArray.parseArray(secondHalf.getString("matchs"), DataEntity.knockoutEntry.class);
                                        int secondmatchlen = secondmatchs.size();
                                        for (int j = 0; j < secondmatchlen; j++) {
                                            DataEntity.ScoreEntry matchEntry = new DataEntity.ScoreEntry();
                                            matchEntry.setEntry_type(1);
                                            matchEntry.setItem_type(5);
                                            matchEntry.setShowSpliteLineFlag(j != secondmatchlen - 1);
                                            matchEntry.setSpliteLineStyle(0);
                                            matchEntry.setKnockout(secondmatchs.get(j));
                                            if (isB && !"B".equals(secondmatchs.get(j).getVC2STATUS())) {
                                                isB = false;
                                            }
                                            scores.add(matchEntry);
                                        }
                                        if (!isB) {
                                            secondCount.setVC2STATUS("F");
                                        }
                                    }
                                }

                            } else if (object.containsKey("matchs")) {
                                // A plain round whose match list is empty is skipped entirely, so
                                // it gets no level header; otherwise it adds a header of item type
                                // 3 and match rows of item type 5 with separator style 1.
                                if (object.containsKey("matchs")) {
                                    List<DataEntity.knockoutEntry> matchs = JSONArray.parseArray(object.getString("matchs"), DataEntity.knockoutEntry.class);
                                    if (matchs.size() == 0) continue;
                                }
                                DataEntity.ScoreEntry levelEntry = new DataEntity.ScoreEntry();
                                levelEntry.setEntry_type(1);
                                levelEntry.setItem_type(3);
                                levelEntry.setTitle(object.getString("levelName"));
                                scores.add(levelEntry);
                                if (object.containsKey("matchs")) {
                                    List<DataEntity.knockoutEntry> matchs = JSONArray.parseArray(object.getString("matchs"), DataEntity.knockoutEntry.class);

                                    int matchlen = matchs.size();
                                    for (int j = 0; j < matchlen; j++) {
                                        DataEntity.ScoreEntry matchEntry = new DataEntity.ScoreEntry();
                                        matchEntry.setEntry_type(1);
                                        matchEntry.setItem_type(5);
                                        matchEntry.setShowSpliteLineFlag(j != matchlen - 1);
                                        matchEntry.setSpliteLineStyle(1);
                                        matchEntry.setKnockout(matchs.get(j));
                                        scores.add(matchEntry);
                                    }
                                }

                            }
                        }

                        // 淘汰赛标题插入在排行榜条目之后
                        if (listRankSize != scores.size()) {
                            // The title row of item type 2 is added only when knockout rows were
                            // actually appended after the ranking rows and a title text exists.
                            if (!TextUtils.isEmpty(knockoutTitle)) {
                                DataEntity.ScoreEntry entry = new DataEntity.ScoreEntry();
                                entry.setEntry_type(1);
                                entry.setItem_type(2);
                                entry.setTitle(knockoutTitle);
                                // The knockout title goes in at index listRankSize, which was
                                // taken after the group rankings and any listRank rows. It
                                // therefore lands directly ahead of the knockout rows. For
                                // example, with 5 group rows, 3 listRank rows and 4 knockout
                                // rows, the title becomes row 8.
                                scores.add(listRankSize, entry);
                            }
                        }
                    }

                }
            } catch (Exception e) {
                // Only the message is logged; the partly built list is returned as is.
                Logcat.i("king", e.getMessage());
            }
        }

        // The returned list is handed straight to adapter.setDatas, so its order is the order
        // shown on screen.
        return scores;
    }
}
