/*
 * Shows a match's event timeline from one unpaged JSON file. The file comes from the configured
 * "events" URL or, failing that, a fixed host. Only pull-to-refresh exists, and it reloads the
 * whole file after 500 ms. Each successful response hands the full MatchDataEntity to the adapter,
 * and every outcome closes the pull header.
 */
package com.ixsatro.mobile.video.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.MatchDataEntity;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.adapter.GamesTimelineAdapter;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

/**
 * 赛事数据 时间轴 页
 */
public class GamesTimeLineFragment extends GamesBaseFragment {

    String matchid;
    SSOpen.MatchInfoEntity match;

    SuperSwipeRefreshLayout swipeRefreshLayout;
    GamesTimelineAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.games_time_line_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments must hold a Serializable "match" of this type, otherwise the lines below
        // throw.
        match = (SSOpen.MatchInfoEntity) getArguments().getSerializable("match");

        // Must follow the line above because the adapter is built from match; matchid is set
        // afterwards but is read only when a load runs.
        initView(view);
        matchid = match.getMatchid();

    }

    @Override
    public void fetchData() {
        //获取数据
        getMatachDetailData(matchid);
    }

    /**
     * 初始化控件或设置点击事件
     *
     * */
    private void initView(View view){

        swipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.super_swiperl);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.time_lint_recycleview);
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setHeaderView(null);
        swipeRefreshLayout.setTargetScrollWithLayout(true);

        adapter = new GamesTimelineAdapter(match);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // There is no page state; every refresh fetches the complete events file
                        // again.
                        getMatachDetailData(matchid);
                    }
                }, 500);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
    }

    /**
     * 获取比赛详情数据
     * */
    private void getMatachDetailData(final String matchid){

        //无网络
        if(SSDevice.Network.getType(getActivity()) == SSDevice.Network.Type.UNKNOWN){

            // This screen sets no footer, so only the header needs clearing.
            swipeRefreshLayout.clearHeaderView();
            Toast.makeText(getActivity(),"请检查网络连接后，刷新重试", Toast.LENGTH_SHORT).show();
            return;
        }

        try {

            // Picks the first config entry whose type is "events"; if none matches, hasType stays
            // false and the fixed host is used.
            int number = 0;
            boolean hasType = false;
            if(SSApplication.matchDataConfig != null){
                for (int i=0;i<SSApplication.matchDataConfig.size();i++){
                    if ("events".equals(SSApplication.matchDataConfig.get(i).getType())){
                        number = i;
                        hasType = true;
                        break;
                    }else {
                        hasType = false;
                    }
                }
            }

            String url;
            // With matchid 791131 the configured form is the entry's url followed by
            // "791131.json"; a null config, no events entry or an empty url selects the formatted
            // fallback.
            if(SSApplication.matchDataConfig != null && hasType && !TextUtils.isEmpty(SSApplication.matchDataConfig.get(number).getUrl())){
                url = SSApplication.matchDataConfig.get(number).getUrl() + matchid + ".json";
            } else {
                url = String.format("%s/matchData/appMatchData_events_%s.json", "http://json.matchfeed.example", matchid);
            }

            SSDasReq.CDN_GAMES_EVENTS_GET.setPath(url);

            // Uses the shared request constant whose path was set just above, so that line must
            // run before each call.
            SSDas.getInstance().get(SSDasReq.CDN_GAMES_EVENTS_GET, null, new SSHandler() {

                @Override
                public void onSuccess(SResp sresp) {
                    swipeRefreshLayout.clearHeaderView();
                    MatchDataEntity matchEntity = (MatchDataEntity) sresp.getEntity();
                    // Passes the whole entity rather than a list, so each load replaces what the
                    // adapter held.
                    adapter.setDatas(matchEntity);
                }

                @Override
                public void onFailed(EResp eresp) {
                    // Only the indicator is cleared; the adapter keeps its previous data.
                    swipeRefreshLayout.clearHeaderView();
                }
            });
        }catch (Exception e){

            e.printStackTrace();
            // Covers exceptions thrown while building or sending the request, which would
            // otherwise leave the header spinning.
            swipeRefreshLayout.clearHeaderView();
        }
    }

}
