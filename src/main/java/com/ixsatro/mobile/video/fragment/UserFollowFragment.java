/*
 * Shows the signed-in user's followed-information list in a pull-to-refresh RecyclerView, with an
 * EmptyLayout overlay for the loading, no-network and empty states. Pull-down refresh, the
 * error-overlay retry and initData all call requestData(false), which reloads page 1, while
 * push-up load-more calls requestData(true), which advances the page. The mLoading flag is set in
 * requestData and cleared on each exit of requestUserFollow, so only one list request runs at a
 * time. Responses flow into addMoreData, and setTextClick then shows the host activity's clear
 * icon only when the adapter holds rows. delete clears every follow on the server and, on success,
 * empties the list.
 */
package com.ixsatro.mobile.video.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.MsgUserFollowEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.adapter.MsgUserFollowAdapter;
import com.ixsatro.mobile.video.base.BaseFragment;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.List;

/**
 * 用户关注页面
 *
 */
public class UserFollowFragment extends BaseFragment {

    /**
     * Host activity captured in onAttach; stays null if the context is not a FragmentActivity,
     * which isFinishing treats as finishing.
     */
    private FragmentActivity mActivity;
    private static final String TAG = UserFollowFragment.class.getSimpleName();
    private View mView;
    private RecyclerView mRecyclerView;
    private EmptyLayout mEmptyLayout;
    /**
     * True while a list request is in flight; requestData drops new calls until a success, failure
     * or exception path resets it.
     */
    private boolean mLoading;
    /**
     * Page last requested: 1 after a refresh, then raised by one per load-more; addMoreData reads
     * it to choose between replacing and appending.
     */
    private int mPageNum = 0;
    private SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;

    /**
     * Created by the first non-empty response, so null means no page has shown rows yet.
     */
    private MsgUserFollowAdapter mUserFollowAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof  FragmentActivity) {
            mActivity = (FragmentActivity) context;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_user_follow, container, false);
        initView();
        return  mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Loads page 1 when the device is online; offline it turns the overlay into a no-network error
     * whose refresh button runs mOnErrorClickListener.
     */
    public void initData() {
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            if (mEmptyLayout != null) {
                mEmptyLayout.hide();
                mEmptyLayout.setVisibility(View.VISIBLE);
                mEmptyLayout.showError("", R.drawable.xa_state_no_net, R.string.no_network_new,
                        R.color.white, R.drawable.shape_empty_view_refresh_bg, getString(R.string.refresh), mOnErrorClickListener);
            }
            return;
        }
        showLoading();
        // 请求数据
        requestData(false);
    }

    /**
     * Retry for the no-network error: it does nothing once the host is finishing or absent, and
     * while still offline it only toasts, so the error view stays until a retry finds a
     * connection.
     */
    private EmptyLayout.OnErrorClickListener mOnErrorClickListener = new EmptyLayout.OnErrorClickListener() {
        @Override
        public void onErrorClick() {
            if (isFinishing()){//已完成，无需刷新
                return;
            }
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                ToastUtil.showToast(getString(R.string.common_no_net));
                return;
            }
            showLoading();
            requestData(false);
        }
    };


    private void initView() {
        mRecyclerView = mView.findViewById(R.id.rv_user_follow);
        mEmptyLayout = mView.findViewById(R.id.el_user_follow_empty);
        mSuperSwipeRefreshLayout = mView.findViewById(R.id.super_list_view_refresh);
        mSuperSwipeRefreshLayout.setHeaderViewBackgroundColor(0xFF888888);
        mSuperSwipeRefreshLayout.setHeaderView(null);
        mSuperSwipeRefreshLayout.setFooterView(null);
        mSuperSwipeRefreshLayout.setTargetScrollWithLayout(true);

        //设置事件监听
        mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                // Offline pull-down only retracts the header; mLoading and mPageNum stay
                // untouched.
                if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                    ToastUtil.showToast(getString(R.string.common_no_net));
                    mSuperSwipeRefreshLayout.clearHeaderView();
                    return;
                }
                // 请求数据
                Dispatcher.delayRunOnUiThread(() -> {
                    // Runs 500 ms after the gesture; requestData ignores it if another request is
                    // still in flight.
                    requestData(false);
                }, 500);

            }
        });

        mSuperSwipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
            @Override
            public void onLoadMore() {
                Logcat.d("superSwipeRefreshLayout", "上拉加载更多 －－ onLoadMore");
                // Same 500 ms delay as refresh; the page number is advanced only inside
                // requestUserFollow, after the mLoading check passes.
                Dispatcher.delayRunOnUiThread(() -> {
                    requestData(true);
                }, 500);
            }

        });
    }

    /**
     * The second of two overlapping calls returns without effect, so a refresh fired during a
     * load-more is dropped rather than queued.
     */
    public void requestData(final boolean isLoadMore) {
        if (mLoading) { //正在加载中
            return;
        }
        mLoading = true;
        requestUserFollow(isLoadMore);
    }

    private void requestUserFollow(final boolean isLoadMore) {
        if (isLoadMore) {
            // Example: after a refresh (page 1), two load-mores request pages 2 and 3. The page is
            // advanced before the request is sent, so it stays advanced even if that request
            // fails.
            ++mPageNum;
        } else {
            mPageNum = 1;
        }
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        // No request is made without a user id, so mLoading is cleared here because no handler
        // will run to clear it.
        if (TextUtils.isEmpty(userId)) {
            hintLoading();
            mLoading = false;
            updateNoData();
            return;
        }
        String url = String.format("%s/comment_api/information/follow/queryList", "https://comment.videoapp.example");
        url += "?userId="+userId+"&pageNum="+mPageNum+"&pageSize="+ 10;

        // The path is stored on the MY_MSG_GET_FOLLOW request object itself, so each call
        // overwrites it before issuing the GET.
        SSDasReq.MY_MSG_GET_FOLLOW.setPath(url);

        try {
            SSDas.getInstance().get(SSDasReq.MY_MSG_GET_FOLLOW, null, new SSHandler() {
                @Override
                public void onSuccess(SResp sresp) {
                    // Each exit hides the overlay, clears mLoading and retracts the indicator
                    // matching the request kind: the footer for load-more, the header for refresh.
                    hintLoading();
                    mLoading = false;
                    if (isLoadMore) {
                        mSuperSwipeRefreshLayout.clearFooterView();
                    } else {
                        mSuperSwipeRefreshLayout.clearHeaderView();
                    }
                    MsgUserFollowEntity entity = (MsgUserFollowEntity) sresp.getEntity();

                    // A null entity or retData skips all list handling and leaves the rows as they
                    // were; setTextClick still runs.
                    if (entity != null && entity.getRetData() != null) {
                        int count = entity.getRetData().getCount();
                        Logcat.d(TAG, "unread msg count:" + count);
                        List<MsgUserFollowEntity.RetDataBean.InformationsBean> list = entity.getRetData().getInformations();
                        // Non-empty pages go to addMoreData; an empty load-more page only toasts
                        // and keeps the rows, while an empty refresh shows the empty state.
                        if (list != null && list.size() > 0) {
                            if (isLoadMore) {
                                addMoreData(list);
                            } else {
                                if (list.size() <= 0) {
                                    updateNoData();
                                } else {
                                    addMoreData(list);
                                }
                            }
                        } else {
                            if (isLoadMore) {//上拉加载
                                ToastUtil.showShortToast("没有更多消息了");
                            } else {//下拉刷新
                                updateNoData();
                            }
                        }
                    }

                    // Run after each success, so the clear icon follows the adapter's row count.
                    setTextClick();

                }

                @Override
                public void onFailed(EResp eresp) {
                    hintLoading();
                    mLoading = false;
                    // The empty state is shown for both request kinds, so a failed load-more shows
                    // it too.
                    updateNoData();
                    if (isLoadMore) {
                        mSuperSwipeRefreshLayout.clearFooterView();
                    } else {
                        mSuperSwipeRefreshLayout.clearHeaderView();
                    }
                }
            });
        } catch (Exception ex) {
            // Handles a synchronous throw from building or issuing the request by undoing the same
            // state as onFailed.
            ex.printStackTrace();
            hintLoading();
            mLoading = false;
            updateNoData();
            if (isLoadMore) {
                mSuperSwipeRefreshLayout.clearFooterView();
            } else {
                mSuperSwipeRefreshLayout.clearHeaderView();
            }
        }
    }

    /**
     * mPageNum decides the action: page 1 replaces the adapter contents and later pages append; an
     * empty list leaves an existing adapter unchanged.
     */
    private void addMoreData(List<MsgUserFollowEntity.RetDataBean.InformationsBean> list) {
        if (mUserFollowAdapter == null) {
            // The first non-empty page creates the adapter with that list and attaches the layout
            // manager, whatever the page number.
            mUserFollowAdapter = new MsgUserFollowAdapter(getActivity(), list);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(mUserFollowAdapter);
        } else {
            if (mPageNum == 1) {
                if (list != null && list.size() > 0) {
                    mUserFollowAdapter.getDatas().clear();
                    mUserFollowAdapter.getDatas().addAll(list);
                    mUserFollowAdapter.notifyDataSetChanged();
                }
            } else {
                if (list != null && list.size() > 0) {
                    // The adapter is notified after this append so the new rows appear.
                    mUserFollowAdapter.getDatas().addAll(list);
                    mUserFollowAdapter.notifyDataSetChanged();
                    // A page shorter than the page size of 10 marks the end: for example, pages of
                    // 10 and then 4 rows set noMore and disable further load-more.
                    if (list.size() < 10) {
                        mUserFollowAdapter.setNoMore(true);
                        mSuperSwipeRefreshLayout.setIsEnableLoadMore(false);
                    }
                }
            }
        }
    }


    /**
     * 展示最终没有数据页面
     */
    private void updateNoData() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.showEmpty(R.string.no_msg_tip, R.drawable.xa_state_empty, true);
        }
    }


    private void showLoading() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.showLoading();
        }
    }
    private void hintLoading() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.GONE);
            mEmptyLayout.hide();
        }
    }
    /**
     * 清空关注
     */
    public void delete(){
        // The request is skipped only when an adapter exists and has no rows; with no adapter yet,
        // the server is still called.
        if(mUserFollowAdapter!=null&&mUserFollowAdapter.getItemCount()<=0){
            return;
        }
        showLoading();
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        if (TextUtils.isEmpty(userId)) {
            hintLoading();
            return;
        }
        String url = String.format("%s/comment_api/information/follow/delAll", "https://comment.videoapp.example");
        url += "?userId="+userId;
        SSDasReq.MY_MSG_DEL_FOLLOW.setPath(url);

        try {
            SSDas.getInstance().get(SSDasReq.MY_MSG_DEL_FOLLOW, null, new SSHandler() {
                @Override
                public void onSuccess(SResp sresp) {
                    hintLoading();
                    SSBaseEntity entity = (SSBaseEntity) sresp.getEntity();
                    // A response without a body is treated as a failed clear.
                    if(entity != null && entity.isOK()){
                        // The local rows are cleared, the empty state is shown and the host's
                        // clear icon is hidden directly, without going through setTextClick.
                        if(mUserFollowAdapter!=null) {
                            mUserFollowAdapter.getDatas().clear();
                            mUserFollowAdapter.notifyDataSetChanged();
                        }
                        updateNoData();
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            ImageView imageView = getActivity().findViewById(R.id.iv_msg_clear_img);
                            if (imageView != null) {
                                imageView.setVisibility(View.GONE);
                            }
                        }
                    }else{
                        deleteError();
                    }
                }

                @Override
                public void onFailed(EResp eresp) {
                    deleteError();
                }
            });
        } catch (Exception ex) {
            // A synchronous throw is reported the same way as a server failure.
            deleteError();
        }
    }

    /**
     * Hides the overlay and toasts; the list keeps its rows.
     */
    private void deleteError() {
        hintLoading();
        ToastUtil.showShortToast("清空关注失败，请稍后重试");
    }

    /**
     * 根据列表数据显示或隐藏清空按钮
     */
    public void setTextClick(){
        // The clear icon lives in the host activity's layout, so it is looked up there and skipped
        // while the activity is missing or finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ImageView imageView = getActivity().findViewById(R.id.iv_msg_clear_img);
            if (imageView != null) {
                // Visible only when the adapter exists and holds at least one row; a null adapter,
                // null list or empty list hides it.
                if (mUserFollowAdapter == null) {
                    imageView.setVisibility(View.GONE);
                } else {
                    List<MsgUserFollowEntity.RetDataBean.InformationsBean> list =mUserFollowAdapter.getDatas();
                    if(list==null){
                        imageView.setVisibility(View.GONE);
                    }else {
                        if(list.size()==0){
                            imageView.setVisibility(View.GONE);
                        }else {
                            imageView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * A missing host counts as finishing, so the retry handler does nothing before onAttach or
     * after attaching to a context that is not a FragmentActivity.
     */
    private boolean isFinishing(){
        return mActivity == null || mActivity.isFinishing();
    }
}
