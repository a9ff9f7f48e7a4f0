/*
 * Shows a match's statistics, recent results and league standings on one screen. The match comes
 * from the fragment arguments under "match". Both fetchData and a pull-to-refresh, after a 500 ms
 * delay, call getMatachDetailData. That method picks a URL, sets it on the shared
 * CDN_GAMES_DATA_GET request and fetches asynchronously. On success it clears and refills three
 * containers through setStatViewData, setRecentViewData and setRankingViewData, inflating one row
 * per entry.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.List;

/**
 * Fragment 数据
 */
public class GamesDataFragment extends GamesBaseFragment {
    /**
     * Set in onViewCreated and read by fetchData, the refresh callback and setRankingViewData, so
     * it must be assigned before any of them runs.
     */
    SSOpen.MatchInfoEntity match;
    LinearLayout ranking_guest_rl;
    LinearLayout ranking_rl;
    /**
     * Holds the standings title, not a TextView; it is hidden when the home ranking list is
     * missing or empty. setRankingViewData declares a local TextView with the same name, which
     * shadows this field there.
     */
    LinearLayout ranking_tv;
    LinearLayout recent_rl;
    TextView recent_tv;
    LinearLayout stat_rl;
    TextView stat_tv;
    /**
     * Every outcome of a fetch (no network, success, failure, exception) calls clearHeaderView on
     * this layout so the refresh header is dismissed.
     */
    SuperSwipeRefreshLayout swipeRefreshLayout;
    View view;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.games_info_data_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        // Must run before initView and before any fetch, because fetchData and the refresh
        // callback both dereference match.
        match = (SSOpen.MatchInfoEntity) getArguments().getSerializable("match");
        initView(view);
    }

    @Override
    public void fetchData() {
        getMatachDetailData(match.getMatchid());
    }

    private void initView(View view) {
        stat_tv = view.findViewById(R.id.stat_tv);
        recent_tv = view.findViewById(R.id.recent_tv);
        ranking_tv = view.findViewById(R.id.ranking_title);
        stat_rl = view.findViewById(R.id.stat_rl);
        recent_rl = view.findViewById(R.id.recent_rl);
        ranking_rl = view.findViewById(R.id.ranking_host_rl);
        ranking_guest_rl = view.findViewById(R.id.ranking_guest_rl);
        swipeRefreshLayout = view.findViewById(R.id.super_swiperl);
        // 0xFF888888 is an opaque grey (alpha FF, each RGB channel 88).
        swipeRefreshLayout.setHeaderViewBackgroundColor(0xFF888888);
        swipeRefreshLayout.setHeaderView(null);
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload is posted 500 ms later on a Handler created inside the callback. The
                // runnable checks getActivity() again because the fragment may have been detached
                // during the delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        getMatachDetailData(match.getMatchid());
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
     * 获取对阵详情数据
     */
    private void getMatachDetailData(String matchid) {
        // A network type of UNKNOWN is treated as offline: no request is made, the header is
        // cleared and a toast asks the user to check the connection and refresh.
        if (SSDevice.Network.getType(getActivity()) == SSDevice.Network.Type.UNKNOWN) {
            swipeRefreshLayout.clearHeaderView();
            Toast.makeText(getActivity(), "请检查网络连接后，刷新重试", Toast.LENGTH_SHORT).show();
        } else {
            try {
                String url = null;
                boolean hasType = false;
                int number = 0;
                if (SSApplication.matchDataConfig != null) {
                    // Scans the shared config for the first entry whose type is "data" and stops
                    // there. Example: types ["live", "data", "data"] give number = 1 and hasType =
                    // true; a list with no "data" entry leaves hasType false.
                    for (int i = 0; i < SSApplication.matchDataConfig.size(); i++) {
                        if ("data".equals(SSApplication.matchDataConfig.get(i).getType())) {
                            number = i;
                            hasType = true;
                            break;
                        } else {
                            hasType = false;
                        }
                    }
                }
                // The configured URL is used only when a "data" entry exists and its URL is
                // non-empty. It is extended as url + matchid + ".json", so matchid "123" gives
                // "<configured url>123.json". Otherwise the fixed String.format template embeds
                // matchid.
                if (SSApplication.matchDataConfig != null && hasType && !TextUtils.isEmpty(SSApplication.matchDataConfig.get(number).getUrl())) {
                    url = SSApplication.matchDataConfig.get(number).getUrl() + matchid + ".json";
                } else {
                    url = String.format("%s/matchData/appMatchData_data_%s.json", "http://json.ixsatro.com", matchid);
                }
                // The path is written onto the shared request constant immediately before get is
                // called, so each fetch overwrites the path left by the previous one.
                SSDasReq.CDN_GAMES_DATA_GET.setPath(url);
                SSDas.getInstance().get(SSDasReq.CDN_GAMES_DATA_GET, null, new SSHandler() {
                    @Override
                    public void onSuccess(SResp sresp) {
                        swipeRefreshLayout.clearHeaderView();
                        // The header is cleared first so it never stays visible. The view updates
                        // below are then skipped if the fragment is no longer attached.
                        if (getActivity() == null) {
                            return;
                        }
                        MatchDataEntity matchEntity = (MatchDataEntity) sresp.getEntity();
                        // stat
                        if (matchEntity.retData.stat == null || matchEntity.retData.stat.size() == 0) {
                            stat_tv.setVisibility(View.GONE);
                        } else {
                            setStatViewData(matchEntity.retData.stat);
                        }
                        // recent_record
                        if (matchEntity.retData.recent_record.homeRecord == null || matchEntity.retData.recent_record.homeRecord.size() == 0) {
                            recent_tv.setVisibility(View.GONE);
                        } else {
                            setRecentViewData(matchEntity.retData.recent_record);
                        }
                        // ranking
                        if (matchEntity.retData.rank_type.equals("home_guest")) {
                            if (ranking_rl != null) {
                                ranking_rl.removeAllViews();
                            }
                            if (ranking_guest_rl != null) {
                                ranking_guest_rl.removeAllViews();
                            }
                            // The emptiness check covers rank_home only; rank_guest is rendered
                            // whenever rank_home has entries.
                            if (matchEntity.retData.rank_home == null || matchEntity.retData.rank_home.size() == 0) {
                                ranking_tv.setVisibility(View.GONE);
                            } else {
                                setRankingViewData(matchEntity.retData.rank_home, "host");
                                setRankingViewData(matchEntity.retData.rank_guest, "guest");
                            }

                        } else if (matchEntity.retData.rank_type.equals("single")) {
                            if (ranking_rl != null) {
                                ranking_rl.removeAllViews();
                            }
                            setRankingViewData(matchEntity.retData.rank_single, "host");
                        }
                    }

                    @Override
                    public void onFailed(EResp eresp) {
                        // On failure only the refresh header is cleared; rows from a previous
                        // successful load stay on screen.
                        swipeRefreshLayout.clearHeaderView();
                    }
                });
            } catch (Exception e) {
                // Any exception thrown while building the URL or issuing the request is printed,
                // and the header is cleared so the refresh indicator does not remain.
                e.printStackTrace();
                swipeRefreshLayout.clearHeaderView();
            }
        }
    }

    /**
     * Rebuilds the statistics list with one inflated row per entry. Rows alternate red and blue
     * styling by index, and the first five rows also get a proportional bar showing the home
     * share.
     */
    private void setStatViewData(List<MatchDataEntity.Stat> stat) {

        if (stat_rl != null && stat != null) {
            stat_rl.removeAllViews();
        }
        // Read once per call; the bar widths below are computed from this value.
        int screemWidth = ScreenUtils.getScreenWidth(getActivity());
        for (int i = 0; i < stat.size(); i++) {
            View stat_view = LayoutInflater.from(getActivity()).inflate(R.layout.games_data_item1_layout, null, false);
            ImageView line_img = stat_view.findViewById(R.id.line);
            View backgroud_view = stat_view.findViewById(R.id.backgroud_view);
            TextView host_tv = stat_view.findViewById(R.id.home_data_tv);
            TextView guest_tv = stat_view.findViewById(R.id.guest_data_tv);
            TextView info_tv = stat_view.findViewById(R.id.data_type_tv);

            // The first row is styled as a headline: 230 px tall, text size 24, with "%" appended
            // to both values. Later rows are 150 px tall with text size 20 and show the raw
            // values.
            if (i == 0) {
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                linearParams.height = 230;   //注意此处使用的是LinearLayout内部类的布局参数
                stat_view.setLayoutParams(linearParams);

                host_tv.setText(stat.get(i).home_data + "%");
                guest_tv.setText(stat.get(i).guest_data + "%");
                host_tv.setTextSize(24);
                guest_tv.setTextSize(24);
            } else {
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                linearParams.height = 150;   //注意此处使用的是LinearLayout内部类的布局参数
                stat_view.setLayoutParams(linearParams);
                host_tv.setText(stat.get(i).home_data);
                host_tv.setTextSize(20);
                guest_tv.setTextSize(20);
                guest_tv.setText(stat.get(i).guest_data);
            }

            // Even indexes (0, 2, 4…) get the red line, a pink bar and a white row. Odd indexes
            // get the blue line, a light blue bar and a grey row.
            if (i % 2 == 0) {
                //双数，红条
                line_img.setBackgroundResource(R.drawable.line_red);
                backgroud_view.setBackgroundColor(Color.parseColor("#fdcccd"));
                stat_view.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                //单数，蓝条
                line_img.setBackgroundResource(R.drawable.line_bule);
                backgroud_view.setBackgroundColor(Color.parseColor("#D7E7ED"));
                stat_view.setBackgroundColor(Color.parseColor("#e8e8e8"));
            }
            // Only indexes 0 to 4 show the bar and line; later rows hide both. The values must
            // parse as integers, since Integer.valueOf is applied to them here.
            if (i < 5) {
                //看看数据需要多宽
                int width = Integer.valueOf(stat.get(i).home_data) + Integer.valueOf(stat.get(i).guest_data);
                //拿到一份的大小，两边都为0时不显示
                int left = width == 0 ? 0 : (screemWidth / width) * Integer.valueOf(stat.get(i).home_data);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.width = left;
                backgroud_view.setLayoutParams(layoutParams);
                line_img.setVisibility(View.VISIBLE);
                backgroud_view.setVisibility(View.VISIBLE);
            } else {
                backgroud_view.setVisibility(View.GONE);
                line_img.setVisibility(View.GONE);
            }
            info_tv.setText(stat.get(i).name);
            stat_rl.addView(stat_view);
        }
    }


    /**
     * Rebuilds the recent-results list with one row pairing the home side's m-th record with the
     * guest side's m-th record.
     */
    private void setRecentViewData(MatchDataEntity.RecentRecord recentRecord) {
        if (recent_rl != null && recentRecord != null) {
            recent_rl.removeAllViews();
        }
        // The row count is the shorter of homeRecord and guestRecord, since both are read at the
        // same index.
        for (int m = 0; m < recentRecord.homeRecord.size() && m < recentRecord.guestRecord.size(); m++) {
            View recent_view = LayoutInflater.from(getActivity()).inflate(R.layout.games_data_item2_layout, null, false);
            TextView host_record = recent_view.findViewById(R.id.host_record_img);
            TextView guest_record = recent_view.findViewById(R.id.guest_record_img);
            TextView host_record_name_tv = recent_view.findViewById(R.id.host_record_tv);
            TextView guest_record_name_tv = recent_view.findViewById(R.id.guest_record_tv);
            TextView host_time_tv = recent_view.findViewById(R.id.host_time_tv);
            TextView guest_time_tv = recent_view.findViewById(R.id.guest_time_tv);
            MatchDataEntity.Recent host_recent = recentRecord.homeRecord.get(m);
            MatchDataEntity.Recent guest_recent = recentRecord.guestRecord.get(m);
            // The result text selects the circle background: "平" blue, "胜" green, "负" red. Any
            // other value keeps the layout's default background but still shows the text.
            if (host_recent.VC2RESULT.equals("平")) {
                host_record.setBackgroundResource(R.drawable.circle_bule_bg);
            } else if (host_recent.VC2RESULT.equals("胜")) {
                host_record.setBackgroundResource(R.drawable.circle_green_bg);
            } else if (host_recent.VC2RESULT.equals("负")) {
                host_record.setBackgroundResource(R.drawable.circle_red_bg);
            }
            if (guest_recent.VC2RESULT.equals("平")) {
                guest_record.setBackgroundResource(R.drawable.circle_bule_bg);
            } else if (guest_recent.VC2RESULT.equals("胜")) {
                guest_record.setBackgroundResource(R.drawable.circle_green_bg);
            } else if (guest_recent.VC2RESULT.equals("负")) {
                guest_record.setBackgroundResource(R.drawable.circle_red_bg);
            }
            host_record.setText(host_recent.VC2RESULT);
            // Concatenates the record's fields in the order shown, with a space, a "-" between the
            // two goal fields and a space.
            host_record_name_tv.setText(host_recent.VC2XYYHN + " " + host_recent.NUMMAGOAL + "-" + host_recent.NUMMHGOAL + " " + host_recent.VC2XYYAN);
            // Keeps only the first 10 characters of the time string; shorter strings are shown
            // whole.
            if (host_recent.DATMKOTIME.length() > 10) {
                host_time_tv.setText(host_recent.DATMKOTIME.substring(0, 10));
            } else {
                host_time_tv.setText(host_recent.DATMKOTIME);
            }
            guest_record.setText(guest_recent.VC2RESULT);
            guest_record_name_tv.setText(guest_recent.VC2XYYHN + " " + guest_recent.NUMMAGOAL + "-" + guest_recent.NUMMHGOAL + " " + guest_recent.VC2XYYAN);
            if (guest_recent.DATMKOTIME.length() > 10) {
                guest_time_tv.setText(guest_recent.DATMKOTIME.substring(0, 10));
            } else {
                guest_time_tv.setText(guest_recent.DATMKOTIME);
            }
            recent_rl.addView(recent_view);
        }
    }

    /**
     * Appends one standings row per rank to the host or guest container without clearing it, so
     * the caller must clear the container first. Rows are appended in list order.
     */
    private void setRankingViewData(List<MatchDataEntity.Rank> ranks, String type) {
        for (int m = 0; m < ranks.size(); m++) {
            View ranking_view = LayoutInflater.from(getActivity()).inflate(R.layout.games_data_item3_layout, null, false);
            TextView ranking_tv = ranking_view.findViewById(R.id.ranking_tv);
            TextView team_name_tv = ranking_view.findViewById(R.id.team_name_tv);
            TextView field_tv = ranking_view.findViewById(R.id.field_tv);
            TextView scroe_tv = ranking_view.findViewById(R.id.scroe_tv);
            TextView victory_failure_tv = ranking_view.findViewById(R.id.victory_failure_tv);
            TextView goals_tv = ranking_view.findViewById(R.id.goals_tv);

            MatchDataEntity.Rank rank = ranks.get(m);
            // Rows whose team id equals the match's home or guest id get a grey background to
            // highlight the two teams playing; all others are white.
            if (match.getHomeid().equals(rank.NUMTEAMID) || match.getGuestid().equals(rank.NUMTEAMID)) {
                ranking_view.setBackgroundColor(Color.parseColor("#e8e8e8"));
            } else {
                ranking_view.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            ranking_tv.setText(rank.index);
            team_name_tv.setText(rank.VC2TEAMCHNAME);
            field_tv.setText(rank.NUMMATCHFINISH);
            scroe_tv.setText(rank.NUMSCORE);
            // Shown as win/draw/loss, e.g. "10/5/3", and the goals column as scored/conceded, e.g.
            // "30/12".
            victory_failure_tv.setText(rank.NUMWIN + "/" + rank.NUMDRAW + "/" + rank.NUMFAIL);
            goals_tv.setText(rank.NUMGOAL + "/" + rank.NUMLOST);
            // Only the exact string "host" selects the host table; any other value, including
            // "guest", goes to the guest table.
            if (type.equals("host")) {
                ranking_rl.addView(ranking_view);
            } else {
                ranking_guest_rl.addView(ranking_view);
            }
        }
    }
}
