package com.ixsatro.mobile.video.matchGuess.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.video.matchGuess.adapter.TeamListAdapter;
import com.ixsatro.mobile.video.matchGuess.entity.TeamRankEntity;
import com.ixsatro.mobile.video.matchGuess.presenter.TeamListPresenter;
import com.ixsatro.mobile.video.matchGuess.view.iview.ITeamListView;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot team ranking: a header with the update time, the user's own team, then the ranked
 * teams; pulling down reloads it.
 */
public class TeamListActivity extends BaseMvpActivity<TeamListPresenter> implements ITeamListView {
    private RecyclerView mRecyclerView;
    private SuperSwipeRefreshLayout mSwipeFresh;
    private TextView tv_rule;
    private TeamListAdapter mTeamListAdapter;
    /**
     * Final and handed to the adapter once. Every reply clears and refills it in place, so the
     * adapter keeps reading the same list.
     */
    private final List<TeamRankEntity.TeamRankInfo> mRows = new ArrayList<>();
    /**
     * Null until the first successful reply. Until then a tap on the rule button does nothing.
     */
    private TeamRankEntity.TeamRankBean mTeamRankBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_list);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        initView();
        showLoading();
        mvpPresenter.queryTeamList();
    }

    @Override
    protected TeamListPresenter createPresenter() {
        return new TeamListPresenter(this);
    }

    private void initView() {
        initRefreshView((EmptyLayout) findViewById(R.id.empty_view));
        ((TextView) findViewById(R.id.tv_user_title)).setText("热门球队");
        tv_rule = findViewById(R.id.tv_rule);
        mRecyclerView = findViewById(R.id.recyclerView);
        mSwipeFresh = findViewById(R.id.swipe_fresh);
        // No pull header, no footer and no load more: the ranking is one page, reloaded only by
        // pulling down.
        mSwipeFresh.setHeaderView(null);
        mSwipeFresh.setFooterView(null);
        mSwipeFresh.setIsEnableLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTeamListAdapter = new TeamListAdapter(mRows, this);
        mRecyclerView.setAdapter(mTeamListAdapter);

        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        tv_rule.setOnClickListener(v -> {
            if (mTeamRankBean != null && mTeamRankBean.getHeadConfigInfo() != null) {
                TeamRankEntity.HeadConfigInfo head = mTeamRankBean.getHeadConfigInfo();
                DialogUtil.rule(TeamListActivity.this, head.getTitle(), head.getText(), head.getButtonText());
            }
        });
        mSwipeFresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner keeps spinning until the reply or an error calls
                // setRefreshing(false).
                new Handler().postDelayed(() -> mvpPresenter.queryTeamList(), 500);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }

            @Override
            public void onRefreshComplete() {
            }
        });
    }

    /**
     * Rows in order: the header, the user's own team, the ranked teams, and a "no_data" row when
     * there are none.
     */
    @Override
    public void queryTeamListSuccess(TeamRankEntity.TeamRankBean teamRankBean) {
        // Success, error and net error all stop the spinner; otherwise a pull refresh would spin
        // forever.
        mSwipeFresh.setRefreshing(false);
        hide();
        mTeamRankBean = teamRankBean;
        // Each reply replaces every row, so a refresh never appends.
        mRows.clear();
        if (teamRankBean.getHeadConfigInfo() != null) {
            TeamRankEntity.TeamRankInfo header = new TeamRankEntity.TeamRankInfo();
            header.type = "header";
            header.setHeadConfigInfo(teamRankBean.getHeadConfigInfo());
            mRows.add(header);
            // Nothing here hides the button again. After a later reply without a head it stays
            // visible, and its click does nothing.
            tv_rule.setVisibility(View.VISIBLE);
        }
        if (teamRankBean.getMyTeam() != null) {
            // This marks the response object itself, which then goes into the list.
            teamRankBean.getMyTeam().isMy = true;
            mRows.add(teamRankBean.getMyTeam());
        }
        if (teamRankBean.getTeamList() != null && !teamRankBean.getTeamList().isEmpty()) {
            mRows.addAll(teamRankBean.getTeamList());
        } else if (teamRankBean.getHeadConfigInfo() != null) {
            TeamRankEntity.TeamRankInfo noData = new TeamRankEntity.TeamRankInfo();
            noData.type = "no_data";
            noData.setHeadConfigInfo(teamRankBean.getHeadConfigInfo());
            mRows.add(noData);
        }
        // Rows are empty only when the reply has no head, no own team and no teams.
        if (mRows.isEmpty()) {
            showEmpty("内容正在加速生成中", R.drawable.ic_no_data, true);
        }
        mTeamListAdapter.notifyDataSetChanged();
    }

    @Override
    public void queryTeamListError() {
        mSwipeFresh.setRefreshing(false);
        // An error keeps the rows of an earlier success on screen. The empty layout appears only
        // when nothing is shown.
        if (mRows.isEmpty()) {
            showEmpty("内容正在加速生成中", R.drawable.ic_no_data, true);
        }
    }

    @Override
    public void showNetError() {
        mSwipeFresh.setRefreshing(false);
        super.showNetError();
    }
}
