/*
 * Shows a match's news articles as a paged list. Each load builds a JSON URL from the match id and
 * the current page, using the configured "article" entry or a fixed host when there is none. The
 * shared page field controls each result. Page "1" replaces the list, may show the empty view and
 * closes the pull header. Any other page appends and closes the load-more footer. Pull-to-refresh
 * resets page to "1". Load-more requests the pageNext stored by the last successful response.
 * matchid is read from the arguments in onViewCreated, so a load needs that to have run first.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.MatchDataEntity;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.adapter.GamesNewsAdapter;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

/**
 * 赛事数据 资讯 页
 */
public class GamesNewsFragment extends GamesBaseFragment {

    /**
     * Embedded in every request URL, so a load before onViewCreated has set it would build a URL
     * containing "null".
     */
    String matchid;
    SSOpen.MatchInfoEntity match;

    RecyclerView recyclerView;
    SuperSwipeRefreshLayout swipeRefreshLayout;
    GamesNewsAdapter adapter;
    /**
     * Kept as a string because it is copied straight from the response's pageNext and pasted into
     * the URL; "1" is the only value treated as the first page.
     */
    String page = "1";
    /**
     * Looked up in the host activity's view tree, not in this fragment's own layout.
     */
    RelativeLayout empty_rl;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.games_data_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments must carry a Serializable under "match" of this type; a missing bundle or
        // entry makes the next line throw.
        match = (SSOpen.MatchInfoEntity) getArguments().getSerializable("match");

        matchid = match.getMatchid();

        initView(view);
    }



    @Override
    public void fetchData() {
        getMatachDetailData(matchid);
    }

    /**
     * 初始化控件设置点击事件
     *
     * */
    private void initView(View view){
        swipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.super_swiperl);
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setHeaderView(null);
        swipeRefreshLayout.setFooterView(null);
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        recyclerView = (RecyclerView) view.findViewById(R.id.games_data_recycleview);
        empty_rl= (RelativeLayout) getActivity().findViewById(R.id.empty_rl);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter=new GamesNewsAdapter();
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs 500 ms later on a Handler bound to the calling thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting before the request makes the response replace the list and
                        // clear the header instead of appending.
                        page="1";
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

        swipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Page is left as is, so this asks for whatever pageNext the previous success
                // stored.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getMatachDetailData(matchid);
                    }
                }, 500);
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {

            }
        });
    }

    /**
     * 获取资讯数据
     * */
    private void getMatachDetailData(final String matchid){
        //无网络
        if(SSDevice.Network.getType(getActivity()) == SSDevice.Network.Type.UNKNOWN){
            // Only the indicator matching the current mode is dismissed; page is unchanged, so a
            // retry asks for the same page.
            if(page.equals("1")){
                swipeRefreshLayout.clearHeaderView();
            }else {
                swipeRefreshLayout.clearFooterView();
            }
            Toast.makeText(getActivity(),"请检查网络连接后，刷新重试", Toast.LENGTH_SHORT).show();
            return;
        }

        try {

            // Finds the first config entry whose type is "article"; with types [events, article],
            // number ends at 1 and hasType true.
            int number = 0;
            boolean hasType = false;
            if(SSApplication.matchDataConfig != null){
                for (int i=0;i<SSApplication.matchDataConfig.size();i++){
                    if ("article".equals(SSApplication.matchDataConfig.get(i).getType())){
                        number = i;
                        hasType = true;
                        break;
                    }else {
                        hasType = false;
                    }
                }
            }

            String url;
            // Falls back to the fixed host when the config is null, has no article entry, or that
            // entry's url is empty; with matchid 791131 and page 2 the configured form is that url
            // followed by "791131_2.json".
            if(SSApplication.matchDataConfig != null && hasType && !TextUtils.isEmpty(SSApplication.matchDataConfig.get(number).getUrl())){
                url = SSApplication.matchDataConfig.get(number).getUrl() + matchid + "_" + page + ".json";
            } else {
                url = String.format("%s/matchData/appMatchData_article_%s_%s.json", "http://json.matchfeed.example", matchid, page);
            }
            //  /matchData/appMatchData_article_791131_1.json
            SSDasReq.CDN_GAMES_ARTICLE_GET.setPath(url);

            // The path set on the shared request constant just above is what this get fetches, so
            // it must be set before every call.
            SSDas.getInstance().get(SSDasReq.CDN_GAMES_ARTICLE_GET, null, new SSHandler() {
                @Override
                public void onSuccess(SResp sresp) {
                    MatchDataEntity matchEntity = (MatchDataEntity) sresp.getEntity();

                    // Page is read when the response arrives, not when the request was sent, so a
                    // refresh made in between changes which branch runs.
                    if(page.equals("1")){
                        swipeRefreshLayout.clearHeaderView();
                        adapter.setDatas(matchEntity.retData.article);
                        if (matchEntity.retData.article.size()==0){
                            // getActivity returns null once the fragment is detached, which can
                            // happen before this callback arrives.
                            if (getActivity() != null) {
                                TextView shafa_tv= (TextView) getActivity().findViewById(R.id.empty_tv);
                                empty_rl.setVisibility(View.VISIBLE);
                                shafa_tv.setText("暂无资讯");
                            }
                        }else {
                            empty_rl.setVisibility(View.GONE);
                        }
                    }else {
                        swipeRefreshLayout.clearFooterView();
                        adapter.appenDatas(matchEntity.retData.article);
                    }
                    // Stores the server's next page so the following load-more continues from it.
                    page=matchEntity.retData.pageNext;
                }

                @Override
                public void onFailed(EResp eresp) {
                    // A failure leaves page untouched, so the same page is requested again.
                    if(page.equals("1")){
                        swipeRefreshLayout.clearHeaderView();
                    }else {
                        swipeRefreshLayout.clearFooterView();
                    }

                }
            });
        }catch (Exception e){
            e.printStackTrace();
            // The mode is not checked here, so both indicators are cleared.
            swipeRefreshLayout.clearHeaderView();
            swipeRefreshLayout.clearFooterView();
        }
    }
}
