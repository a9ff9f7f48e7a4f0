/*
 * Bottom-sheet dialog that lists the live anchors of one match in a two-column grid, with
 * pull-to-refresh and an empty or error layout. create docks it to the bottom at full width and
 * sets its height. This class loads the list only when refreshData runs, through a direct call, a
 * pull or the error retry button. refreshData passes mMatchId to a new
 * LiveInteractionListPresenter, which answers through onRequestListSucceed or onRequestListFailed;
 * these fill the adapter or show an empty or error state and reset the pull header. Item taps are
 * forwarded to an OnExclusiveItemClickListener with the position and the adapter item.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.adapter.LiveInteractionListAdapter;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveInteractionListEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.LiveInteractionListPresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.LiveInteractionListView;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.divider.GridSpaceItemDecoration;

import java.util.List;

public class AnchorListBottomSheetDialog extends Dialog implements View.OnClickListener, LiveInteractionListView, MultiItemTypeAdapter.OnItemClickListener {

    private static final String TAG = "AnchorListBottomSheetDialog";

    /**
     * Returns null without building anything when the activity is null or finishing. The match id
     * is stored before show. A non-positive height falls back to 65% of the screen height, e.g.
     * 1300 px on a 2000 px screen.
     */
    public static AnchorListBottomSheetDialog create(BaseActivity context, String matchId, int height) {
        if (context != null && !context.isFinishing()) {
            AnchorListBottomSheetDialog dialog = new AnchorListBottomSheetDialog(context);
            dialog.setMatchId(matchId);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            if (layoutParams != null) {
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                if (height > 0) {
                    layoutParams.height = height;
                } else {
                    layoutParams.height = (int) (ScreenUtils.getScreenHeight(context) * .65f);
                }
                dialog.getWindow().setAttributes(layoutParams);
            }
            dialog.show();
            return dialog;
        }
        return null;
    }

    private String mMatchId;
    private LiveInteractionListPresenter mvpPresenter;
    private RecyclerView mRecyclerView;
    private LiveInteractionListAdapter mInteractionListAdapter;
    private EmptyLayout mEmptyLayout;

    private SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;
    private OnExclusiveItemClickListener onItemClickListener;

    /**
     * Set once a non-empty list has arrived. showError uses it to keep an already filled list on
     * screen instead of replacing it with the error view.
     */
    protected boolean dataSuccessFlag;


    public void setMatchId(String matchId) {
        this.mMatchId = matchId;
    }

    /**
     * The content view is built in the constructor, so all view fields are ready before create
     * changes the window.
     */
    public AnchorListBottomSheetDialog(@NonNull Context context) {
        super(context, R.style.BottomDialogStyle);
        onCreateView();
    }

    /**
     * 弹窗隐藏监听
     */
    public interface IOnDialogDismissListener {

        void onDismiss(DialogInterface dialog);
    }

    protected void onCreateView() {
        setContentView(R.layout.dialog_live_ancher_list);
        initView();
    }

    private void initView() {
        findViewById(R.id.btn_close).setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_live_interaction_list);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.el_empty);
        mEmptyLayout.setEmptyViewBgColor("#080029");
        mSuperSwipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.vg_swipe_refresh_layout);
        mSuperSwipeRefreshLayout.setHeaderView(null);
        mSuperSwipeRefreshLayout.setTargetScrollWithLayout(true);
        mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });        // 设置头部背景
        mSuperSwipeRefreshLayout.setHeaderViewBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_19191e));
        this.findViewById(R.id.btn_close).setOnClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(ScreenUtils.dip2px(getContext(), 8), ContextCompat.getColor(getContext(), R.color.transparent)));
        mInteractionListAdapter = new LiveInteractionListAdapter();
        mInteractionListAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mInteractionListAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is enabled only while the first laid-out child's top is not
                // above the list's top edge, as at the top of the list. An empty list counts as
                // being at the top.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                mSuperSwipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    public void refreshData() {
        mEmptyLayout.showLoading();
        // A new presenter is made on each refresh, and its result returns through the
        // LiveInteractionListView callbacks below.
        mvpPresenter = new LiveInteractionListPresenter(this);
        mvpPresenter.requestInteractionList(mMatchId);
    }

    public void setOnItemClickListener(OnExclusiveItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        if (this.onItemClickListener != null) {
            // Forwards the tapped position and its adapter item, with 20 as the fixed first
            // argument.
            this.onItemClickListener.onExclusiveItemClicked(20, position, this.mInteractionListAdapter.getItem(position));
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    protected EmptyLayout.OnErrorClickListener errorClickListener = new EmptyLayout.OnErrorClickListener() {
        @Override
        public void onErrorClick() {
            // When offline, a retry tap only shows a toast and leaves the error view in place.
            // Otherwise the loader shows and the request is repeated.
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                ToastUtil.showToast(getContext().getString(R.string.common_no_net));
                return;
            }
            mEmptyLayout.showLoading();
            retryLoading();
        }
    };

    protected void retryLoading() {
        refreshData();
    }

    @Override
    public void onRequestListSucceed(List<LiveInteractionListEntity.RetDataDTO.LivesDTO> dtos) {
        // The pull header is cleared and pulling re-enabled before the result is shown. A null or
        // empty list shows the empty state and leaves both dataSuccessFlag and the adapter's old
        // items unchanged.
        clearHeaderView();
        mEmptyLayout.hide();
        if (CommonUtils.isListEmpty(dtos)) {
            mEmptyLayout.showEmpty(R.string.live_anchor_null, R.drawable.ic_net_error_dark_mode, true, false);
            return;
        }
        dataSuccessFlag = true;
        mInteractionListAdapter.setData(dtos);
    }

    @Override
    public void onRequestListFailed(String error) {
        clearHeaderView();
        // Pulling is turned off right after clearHeaderView turned it on, so reloading goes
        // through the error view's retry button. The next success turns pulling back on.
        mSuperSwipeRefreshLayout.setEnablePulling(false);
        showError(error);
    }

    public void showError(String error) {
        if (mEmptyLayout == null) {
            return;
        }
        mEmptyLayout.hide();
        // After data has loaded once, a failure shows only a no-network toast, and only when
        // offline. Before that, the full error view with a retry button is shown whether or not
        // the network is up.
        if (dataSuccessFlag) {
            //用户访问过数据
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                //无网:不显示错误
                ToastUtil.showToast(getContext().getString(R.string.common_no_net));
            }
        } else {
            //用户没有访问过数据
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                //无网:显示断网
                mEmptyLayout.showError(getContext().getString(R.string.net_error_new1), R.drawable.ic_net_error_dark_mode, R.color.white, R.drawable.bg_refresh_dart_mode, getContext().getString(R.string.refresh), errorClickListener);
            } else {
                //有网:显示错误
                mEmptyLayout.showError(getContext().getString(R.string.net_error_new1), R.drawable.ic_net_error_dark_mode, R.color.white, R.drawable.bg_refresh_dart_mode, getContext().getString(R.string.refresh), errorClickListener);
            }
        }
    }

    public void clearHeaderView() {
        mSuperSwipeRefreshLayout.clearHeaderView();
        mSuperSwipeRefreshLayout.setEnablePulling(true);
    }

    @Override
    public void dismiss() {
        // Clears the refresh header and re-enables pulling before the window is dismissed.
        clearHeaderView();
        super.dismiss();
    }
}
