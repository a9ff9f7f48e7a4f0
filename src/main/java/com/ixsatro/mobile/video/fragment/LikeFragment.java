/*
 * Shows the logged-in user's like messages as a paged list with pull-to-refresh and load-more, and
 * can clear them on the server. After the view is built, initData checks the network and starts
 * the first load. requestData lets only one request run at a time and hands off to requestMsg,
 * which picks the page number, builds the URL, writes it into the shared request object and then
 * updates the adapter, mData and the empty, loading or error layer. mData holds the same items
 * given to the adapter, and its size decides whether the host activity's clear icon is shown.
 * delete asks the server to clear the messages and empties both lists on success.
 */
package com.ixsatro.mobile.video.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.MyMsgPraiseEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.adapter.MsgCommentAdapter;
import com.ixsatro.mobile.video.base.BaseFragment;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class LikeFragment extends BaseFragment {

    private View mView;
    private SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;
    private LinearLayout mLinearLayoutBottom;
    private RecyclerView mRecyclerView;
    private EmptyLayout mEmptyLayout;
    private FragmentActivity mActivity;
    private MsgCommentAdapter mMsgPraiseAdapter;
    /**
     * Page index used in the URL, counted from 1. It is 0 until the first request; a refresh sets
     * it to 1 and each load-more adds one, so a refresh followed by two load-mores requests page
     * 3.
     */
    private int mPageNum = 0;
    /**
     * Read once when the class initializes, so delete always formats this first value rather than
     * the path left in the request object by an earlier call.
     */
    private static final String DELL_PRAISE_PATH_TEMPLATE = SSDasReq.MY_MSG_GET_DELL_PRAISE.getPath();
    /**
     * True while a list request is in flight; requestData checks it and requestMsg clears it.
     */
    private boolean mLoading;
    /**
     * Raw list of the items passed to the adapter; only its size is read, by setTextClick.
     */
    private List mData = new ArrayList();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity stays null for any other context, and isFinishing then reports true, which
        // makes the error-view retry do nothing.
        if (context instanceof FragmentActivity) {
            mActivity = (FragmentActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment returns the view itself.
        mView = inflater.inflate(R.layout.fragment_comment, container, false);
        // initView must run first, since setAdapter uses the RecyclerView it looks up.
        initView();
        setAdapter();
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void setAdapter() {
        mMsgPraiseAdapter = new MsgCommentAdapter(getContext(), 1);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mMsgPraiseAdapter);
    }

    /**
     * Starts the first load. With no network it shows the error state, whose refresh button goes
     * to mOnErrorClickListener; otherwise it shows loading and requests page 1. The null checks on
     * mEmptyLayout cover calls made before the view exists.
     */
    public void initData() {
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {

            if (mEmptyLayout != null) {
                mEmptyLayout.hide();
                mEmptyLayout.setVisibility(View.VISIBLE);
                mEmptyLayout.showError("", R.drawable.xa_state_no_net, R.string.no_network_new, R.color.white, R.drawable.shape_empty_view_refresh_bg, getString(R.string.refresh), mOnErrorClickListener);
            }
        } else {
            showLoading();
            requestData(false);
        }
    }

    private void initView() {

        mEmptyLayout = (EmptyLayout) mView.findViewById(R.id.el_msg_comment_empty);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recycle_msg_comment);
        mLinearLayoutBottom = (LinearLayout) mView.findViewById(R.id.ll_bottom);
        // This list has no bottom bar, so the bar from the shared layout is hidden.
        mLinearLayoutBottom.setVisibility(View.GONE);
        mSuperSwipeRefreshLayout = (SuperSwipeRefreshLayout) mView.findViewById(R.id.super_list_view_refresh_layout);

        mSuperSwipeRefreshLayout.setHeaderViewBackgroundColor(0xFF888888);
        mSuperSwipeRefreshLayout.setHeaderView(null);
        mSuperSwipeRefreshLayout.setFooterView(null);
        mSuperSwipeRefreshLayout.setTargetScrollWithLayout(true);

        mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                // With no network the pulled header is collapsed straight away and no request is
                // made, so mLoading is left unchanged.
                if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                    ToastUtil.showToast(getString(R.string.common_no_net));
                    mSuperSwipeRefreshLayout.clearHeaderView();
                } else {
                    // Reloads page 1 after 500 ms. The request goes through requestData, so it is
                    // dropped if another one is still running.
                    Dispatcher.delayRunOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            requestData(false);
                        }
                    }, 500);
                }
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


        mSuperSwipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Logcat.d("superSwipeRefreshLayout", "上拉加载更多 －－ onLoadMore");
                // Load-more does not check the network; a failed request still collapses the
                // footer in requestMsg.
                Dispatcher.delayRunOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requestData(true);
                    }
                }, 500);
            }

            @Override
            public void onPushDistance(int distance) {
                Logcat.d("superSwipeRefreshLayout", "上拉加载更多 －－ onPushDistance");
            }

            @Override
            public void onPushEnable(boolean enable) {
                Logcat.d("superSwipeRefreshLayout", "上拉加载更多 －－ onPullEnable");
            }
        });
    }

    public void requestData(final boolean isLoadMore) {
        // Only one request at a time: mLoading is set here and cleared in the no-user, success,
        // failure or exception paths of requestMsg. A pull or load-more that arrives meanwhile is
        // dropped.
        if (mLoading) {
            return;
        }
        mLoading = true;

        requestMsg(isLoadMore);
    }

    /**
     * Requests a page of like messages: .../page_lk/{userId}/{pageIndex}/{pageSize}
     *
     * @param isLoadMore
     */
    private void requestMsg(final boolean isLoadMore) {
        // A refresh restarts at page 1 so the result can replace the list; a load-more moves to
        // the next page before the URL is built.
        if (isLoadMore) {
            mPageNum++;
        } else {
            mPageNum = 1;
        }
        // Every exit below clears mLoading and collapses the header or footer that matches
        // isLoadMore, so the pull indicator never stays open.
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        // With no logged-in user nothing is requested, and mLoading is cleared so later
        // requestData calls can run.
        if (TextUtils.isEmpty(userId)) {
            hintLoading();
            mLoading = false;
            updateNoData();
            if (isLoadMore) {
                mSuperSwipeRefreshLayout.clearFooterView();
            } else {
                mSuperSwipeRefreshLayout.clearHeaderView();
            }
            return;
        }

        // Page size is fixed at 10. For example, user "42" on page 3 gives a path ending in
        // "page_lk/42/3/10".
        String url = "https://comment.videoapp.example/comment_api/information/query/page_lk/"+userId+"/"+mPageNum+"/10";

        // The request descriptor is shared static state, so the path written here is the one the
        // following get sends.
        SSDasReq.MY_MSG_GET_COMMENT.setPath(url);
        try {
            SSDas.getInstance().get(SSDasReq.MY_MSG_GET_COMMENT, null, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    // When the host activity is gone or finishing, no view is touched.
                    if (isInValidState()) {
                        return;
                    }

                    hintLoading();
                    mLoading = false;
                    if (isLoadMore) {
                        mSuperSwipeRefreshLayout.clearFooterView();
                    } else {
                        mSuperSwipeRefreshLayout.clearHeaderView();
                    }

                    // The cast assumes this request always yields a MyMsgPraiseEntity.
                    MyMsgPraiseEntity myMsgCommentEntity = (MyMsgPraiseEntity) resp.getEntity();

                    if (myMsgCommentEntity != null && myMsgCommentEntity.getRetData() != null) {

                        List<MyMsgPraiseEntity.Information> informations = myMsgCommentEntity.getRetData().getInformations();

                        // A non-empty page is appended on load-more and replaces everything on
                        // refresh, and mData is kept in step with the adapter in both cases. An
                        // empty page shows a toast on load-more and the empty state on refresh.
                        if (informations != null && informations.size() > 0) {
                            if (isLoadMore) {
                                mData.addAll(informations);
                                mMsgPraiseAdapter.addDatas(informations);
                            } else {
                                mData.clear();
                                mData.addAll(informations);
                                mMsgPraiseAdapter.setDatas(informations);
                            }
                        } else {
                            if (isLoadMore) {
                                ToastUtil.showShortToast("没有更多消息了");
                            } else {
                                updateNoData();
                            }
                        }

                    }
                    // Runs after every success, even when the entity is null, so the clear icon
                    // follows the current size of mData.
                    setTextClick();
                }

                @Override
                public void onFailed(EResp resp) {
                    // On failure the empty state is shown for load-more as well as refresh.
                    Log.e("onFailed", "onFailed");
                    hintLoading();
                    mLoading = false;
                    updateNoData();
                    if (isLoadMore) {
                        mSuperSwipeRefreshLayout.clearFooterView();
                    } else {
                        mSuperSwipeRefreshLayout.clearHeaderView();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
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
     * Shows the no-messages view over the list; with no view bound, nothing happens.
     */
    private void updateNoData() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.showEmpty(R.string.no_msg_tip, R.drawable.xa_state_empty, true);
        }
    }

    /**
     * True when the fragment has no activity or the activity is finishing; the list callback uses
     * it to skip UI work.
     */
    public boolean isInValidState() {
        return getActivity() == null || getActivity().isFinishing();
    }

    /**
     * 清空消息
     */
    public void delete() {
        // Nothing is sent only when an adapter exists and holds no items; with no adapter yet, the
        // request still goes out.
        if (mMsgPraiseAdapter != null) {
            int itemCount = mMsgPraiseAdapter.getItemCount();

            if (itemCount <= 0) {
                return;
            }
        }
        showLoading();
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        // With no logged-in user the loading view is hidden again and no request is sent.
        if (TextUtils.isEmpty(userId)) {
            hintLoading();
            return;
        }
        // The format is applied to the original template kept when the class was loaded, and the
        // result is written into the request object, so every call uses the current user id.
        String path = String.format(DELL_PRAISE_PATH_TEMPLATE, userId);
        SSDasReq.MY_MSG_GET_DELL_PRAISE.setPath(path);
        try {
            SSDas.getInstance().get(SSDasReq.MY_MSG_GET_DELL_PRAISE, null, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    hintLoading();
                    SSBaseEntity baseEntity = (SSBaseEntity) resp.getEntity();
                    // Only a response marked OK clears the adapter and mData, shows the empty
                    // state and hides the host activity's clear icon. Any other response, a
                    // failure or an exception ends in deleteError.
                    if (baseEntity.isOK()) {
                        mMsgPraiseAdapter.clearData();
                        mData.clear();

                        updateNoData();

                        if (getActivity() != null) {
                            if (!getActivity().isFinishing()) {
                                ImageView imageView = (ImageView) getActivity().findViewById(R.id.iv_msg_clear_img);
                                if (imageView != null) {
                                    imageView.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        deleteError();
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                    deleteError();
                }
            });
        } catch (Exception e) {
            deleteError();
        }
    }

    /**
     * Hides the loading view and shows a short retry toast; the list is left as it was.
     */
    private void deleteError() {
        hintLoading();
        ToastUtil.showShortToast("清空消息失败，请稍后重试");
    }

    /**
     * 设置清空按钮是否显示
     */
    public void setTextClick() {

        if (getActivity() != null) {
            if (!getActivity().isFinishing()) {

                ImageView imageView = (ImageView) getActivity().findViewById(R.id.iv_msg_clear_img);

                if (imageView != null) {
                    if (mData.size() == 0) {
                        imageView.setVisibility(View.GONE);
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Both loading helpers change visibility and state together, so the overlay is never left
     * visible but empty.
     */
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
     * Relies on the activity saved in onAttach, while isInValidState asks getActivity().
     */
    private boolean isFinishing() {
        return mActivity == null || mActivity.isFinishing();
    }

    /**
     * Retry button of the no-network view; it requests page 1 again only when the network is back.
     */
    private EmptyLayout.OnErrorClickListener mOnErrorClickListener = new EmptyLayout.OnErrorClickListener() {

        @Override
        public void onErrorClick() {
            if (isFinishing())
                return;
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                ToastUtil.showToast(getString(R.string.common_no_net));
            } else {
                showLoading();
                requestData(false);
            }
        }
    };
}
