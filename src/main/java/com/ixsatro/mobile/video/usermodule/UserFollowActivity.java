/*
 * Lists the accounts a user follows, either the signed-in user's or those of another user chosen
 * through the isHeFollow extra, in a RecyclerView with pull-to-refresh and push-to-load-more. The
 * activity acts as the view of a UserFollowPresenter. It starts fetches through refreshData,
 * loadMoreData and retryLoading, and the presenter calls back showEmpty, refreshData and
 * loadMoreEnd, which are ignored once the activity is finishing. The adapter is built on the
 * presenter's getDataList, so the callbacks only notify the adapter or toggle paging state. A
 * local login_success broadcast triggers a refetch. The receiver is registered in initViews and
 * unregistered in onDestroy.
 */
package com.ixsatro.mobile.video.usermodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.video.usermodule.adapter.UserFollowAdapter;
import com.ixsatro.mobile.video.usermodule.listener.UserFollowView;
import com.ixsatro.mobile.video.usermodule.presenter.UserFollowPresenter;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.BaseRecyclerScrollListener;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.SSTitleBar;

import java.lang.ref.WeakReference;

public class UserFollowActivity extends BaseMvpActivity<UserFollowPresenter> implements UserFollowView{
    private UserFollowAdapter userFollowAdapter;
    private SSTitleBar ssTitleBar;
    private EmptyLayout el_task;
    private RecyclerView rv_user_follow;
    private SuperSwipeRefreshLayout superSwipeRefreshLayout;

    private WeakReference<UserFollowActivity> userFollowActivityWeakReference;
    private LoginReceiver receiver;
    private LocalBroadcastManager myLocalBroadcast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_follow);

        initViews();
        initData();

        // page is assigned after initData, and the page-entry upload uses this value.
        page = "my.member.concern";
        UploadUtil.getInstance().enterOriPageUpLoad(page,"");
    }

    private void initViews(){

        // get() is called immediately below while the activity is alive, so it yields this
        // activity.
        userFollowActivityWeakReference = new WeakReference<UserFollowActivity>(this);

        receiver = new LoginReceiver();
        myLocalBroadcast = LocalBroadcastManager.getInstance(userFollowActivityWeakReference.get());
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("login_success");
        // Registered with the local manager, so only in-app broadcasts with the login_success
        // action reach the receiver.
        myLocalBroadcast.registerReceiver(receiver, myIntentFilter);

        String sportNo = "";
        // If the extras or the key are absent, sportNo stays empty and the own list is shown.
        if(getIntent() != null && getIntent().getExtras() != null)
            sportNo = getIntent().getExtras().getString("isHeFollow","");

        ssTitleBar = (SSTitleBar) findViewById(R.id.ss_title_bar);
        ssTitleBar.setBarBackground(R.drawable.drawable_grient_bac_shap);
        el_task = (EmptyLayout) findViewById(R.id.el_task);
        rv_user_follow = (RecyclerView) findViewById(R.id.rv_user_follow);
        rv_user_follow.getItemAnimator().setChangeDuration(0); // no change animation on item updates
        superSwipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.super_list_view_refresh);
        Utils.initSwipeRefreshLayout(superSwipeRefreshLayout);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_user_follow.setLayoutManager(manager);
        // The adapter is handed the presenter's list, which is why the refreshData callback only
        // calls notifyDataSetChanged.
        userFollowAdapter = new UserFollowAdapter(this,mvpPresenter.getDataList());
        rv_user_follow.setAdapter(userFollowAdapter);
        rv_user_follow.addOnScrollListener(new BaseRecyclerScrollListener());

        // An empty sportNo means the signed-in user's list: userId comes from the stored
        // preference. Otherwise sportNo is set and userId is left alone. LoginReceiver tests the
        // same field to decide whether to re-read userId.
        if(TextUtils.isEmpty(sportNo)){
            mvpPresenter.userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            ssTitleBar.setTitleText(getString(R.string.user_follow_title));
        }else{
            mvpPresenter.sportNo = sportNo;
            ssTitleBar.setTitleText("ta的关注");
        }

        superSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {

            @Override
            public void onRefresh() {
                super.onRefresh();
                // A pull refresh clears the no-more state and re-enables loading more, undoing
                // what loadMoreEnd switched off.
                userFollowAdapter.setNoMore(false);
                mvpPresenter.refreshData();
                superSwipeRefreshLayout.setIsEnableLoadMore(true);
            }
        });

        superSwipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // When the presenter reports no further pages, paging is ended immediately without
                // a request.
                if(mvpPresenter.isCanLoadMore()){
                    mvpPresenter.loadMoreData();
                }else{
                    loadMoreEnd(false);
                }
            }
        });

        initRefreshView(superSwipeRefreshLayout,el_task);
    }

    private void initData(){

        // The loading state is shown before the first fetch. showEmpty replaces it if nothing
        // comes back.
        el_task.showLoading();
        mvpPresenter.refreshData();
    }

    @Override
    protected UserFollowPresenter createPresenter() {
        return new UserFollowPresenter(this);
    }

    @Override
    protected void retryLoading() {
        mvpPresenter.refreshData();
    }

    @Override
    public void showEmpty() {
        // Presenter results can arrive after finish() has been called, so late callbacks do not
        // touch the views.
        if(isFinishing())return;

        el_task.showEmpty(R.string.integral_null, R.drawable.empty_2x, true);
    }

    @Override
    public void refreshData() {
        if(isFinishing())return;

        userFollowAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreEnd(boolean show) {
        if(isFinishing())return;

        // Paging stays disabled until the next pull refresh turns it back on.
        userFollowAdapter.setNoMore(true);
        superSwipeRefreshLayout.clearFooterView();
        superSwipeRefreshLayout.setIsEnableLoadMore(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the local manager from holding a receiver that refers to this
        // destroyed activity.
        if(receiver != null){
            myLocalBroadcast.unregisterReceiver(receiver);
        }
    }

    private class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent content) {

            if (content == null) return;
            if ("login_success".equals(content.getAction()) ) {
                // After login the list is refetched. For the own-list case, userId is re-read
                // from the stored user id first.
                if (TextUtils.isEmpty(mvpPresenter.sportNo)) {
                    mvpPresenter.userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                }
                // The refetch uses the same presenter path as the empty-layout retry.
                retryLoading();
            }
        }
    }
}
