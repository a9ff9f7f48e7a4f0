/*
 * Shows the user's points history as a paged list, with the avatar and current point total above
 * it. Data is loaded once in onCreate and after that only on user gestures. Pulling down refetches
 * user info and the first page; pushing up asks for the next page while isCanLoadMore is true. The
 * adapter is built over the presenter's list, and the presenter reports back through refreshData,
 * showEmpty and setUserInfo.
 */
package com.ixsatro.mobile.video.taskmodule.view;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.video.taskmodule.TaskUtils;
import com.ixsatro.mobile.video.taskmodule.adapter.IntegralDetailAdapter;
import com.ixsatro.mobile.video.taskmodule.listener.IntegralDetailView;
import com.ixsatro.mobile.video.taskmodule.presenter.IntegralDetailPresenter;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.SSTitleBar;

public class IntegralDetailActivity extends BaseMvpActivity<IntegralDetailPresenter> implements IntegralDetailView{

    private SSTitleBar ssTitleBar;
    private EmptyLayout el_task;
    private RecyclerView rv_integral_detail;
    private IntegralDetailAdapter integralDetailAdapter;
    private SimpleDraweeView iv_integral_user_head;
    private TextView tv_integral_val;
    private SuperSwipeRefreshLayout superSwipeRefreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_detail);
        initViews();
        initData();
    }

    private void initViews(){
        ssTitleBar= (SSTitleBar) findViewById(R.id.ss_title_bar);
        ssTitleBar.setTitleText(getString(R.string.integral_detail));
        ssTitleBar.setBarBackground(R.drawable.drawable_grient_bac_shap);
        el_task= (EmptyLayout) findViewById(R.id.el_task);
        rv_integral_detail= (RecyclerView) findViewById(R.id.rv_integral_detail);

        superSwipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.super_list_view_refresh);
        // Utils.initSwipeRefreshLayout applies its shared setup before the listeners below are
        // attached.
        Utils.initSwipeRefreshLayout(superSwipeRefreshLayout);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_integral_detail.setLayoutManager(mLayoutManager);
        // refreshData only notifies, so both the first page and later pages must arrive through
        // the list passed here.
        integralDetailAdapter = new IntegralDetailAdapter(this,mvpPresenter.getDataList());
        rv_integral_detail.setAdapter(integralDetailAdapter);

        superSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // A pull refresh updates the point total and also restarts the list from the first
                // page.
                mvpPresenter.getUserInfo();
                mvpPresenter.refreshData();

            }
        });
        superSwipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // When no more pages remain, loadMoreEnd(false) ends the gesture without asking
                // the presenter for data.
                if(mvpPresenter.isCanLoadMore()){
                    mvpPresenter.loadMoreData();
                }else{
                    loadMoreEnd(false);
                }

            }
        });

        // These views are looked up before initData runs, which uses them right after initViews
        // returns.
        iv_integral_user_head= (SimpleDraweeView) findViewById(R.id.iv_integral_user_head);
        tv_integral_val= (TextView) findViewById(R.id.tv_integral_val);


        // Hands both the refresh layout and the empty layout to the base class.
        initRefreshView(superSwipeRefreshLayout,el_task);

    }

    private void initData(){
        // The avatar comes from the cached photo URL; setUserInfo below updates only the score
        // text.
        iv_integral_user_head.setImageURI(Uri.parse(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL)));
        el_task.showLoading();
        // This is the only automatic load, so returning to this screen does not refetch anything.
        mvpPresenter.getUserInfo();
        mvpPresenter.refreshData();

    }

    @Override
    protected IntegralDetailPresenter createPresenter() {
        return new IntegralDetailPresenter(this);
    }

    @Override
    public void showEmpty() {
        if(isFinishing())return;
        el_task.showEmpty(R.string.integral_null2, 0,true);
    }

    @Override
    public void refreshData() {
        if(isFinishing())return;
        integralDetailAdapter.notifyDataSetChanged();
    }

    @Override
    protected void retryLoading() {
        // A retry restarts only the list; the point total is not refetched.
        mvpPresenter.refreshData();
    }

    @Override
    public void setUserInfo(UserEntity.RetData userData) {
        if(isFinishing())return;
        tv_integral_val.setText(TaskUtils.setIntegralVal(userData.getScore()));
    }
}
