package com.ixsatro.mobile.video.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.video.activity.pay.paygoldlist.PayGoldListAdapter;
import com.ixsatro.mobile.video.activity.pay.paygoldlist.PayGoldListPresenter;
import com.ixsatro.mobile.video.activity.pay.paygoldlist.PayGoldListView;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;

/**
 * The coin bill: the balance and coins about to expire on top, then every coin record, page by
 * page (pull to refresh, push for more).
 */
public class PayGoldListActivity extends BaseMvpActivity<PayGoldListPresenter> implements PayGoldListView {

    private PayGoldListAdapter adapter;

    @Override
    protected PayGoldListPresenter createPresenter() {
        return new PayGoldListPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_gold_list);
        page = "pay_gold_list";
        initActionBar2(getString(R.string.pay_gold_list_title));
        SuperSwipeRefreshLayout refreshLayout = findViewById(R.id.srl_gold_list);
        EmptyLayout emptyLayout = findViewById(R.id.el_gold_list);
        initRefreshView(refreshLayout, emptyLayout);
        RecyclerView list = findViewById(R.id.rv_gold_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PayGoldListAdapter(this, new ArrayList<>());
        list.setAdapter(adapter);
        refreshLayout.setOnPullRefreshListener(() -> mvpPresenter.refreshData());
        refreshLayout.setOnPushLoadMoreListener(() -> {
            // On the last page the footer is cleared at once, so a push sends no request.
            if (mvpPresenter.isCanLoadMore()) {
                mvpPresenter.loadMoreData();
            } else {
                refreshLayout.clearFooterView(true);
            }
        });
        // The first page loads right away, behind the loading view.
        showLoading();
        mvpPresenter.refreshData();
    }

    @Override
    public void refreshData() {
        // The adapter gets the presenter's whole current list and is marked at its end when no
        // page is left.
        adapter.refreshData(mvpPresenter.getDataList());
        adapter.setNoMore(!mvpPresenter.isCanLoadMore());
    }

    @Override
    protected void retryLoading() {
        // A retry makes the same call as a pull to refresh.
        mvpPresenter.refreshData();
    }
}
