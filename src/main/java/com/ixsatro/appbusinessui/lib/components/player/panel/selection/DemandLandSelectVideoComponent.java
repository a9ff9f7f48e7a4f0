/*
 * Shows the landscape episode list for on-demand playback in a panel that is inflated from a
 * ViewStub the first time it is needed. setData, getRootView and any visibility other than GONE
 * trigger inflation through checkViewStub. Insets passed in earlier are kept in a Rect and applied
 * once the views exist. Item, ad and left-area clicks are forwarded to a
 * DemandLandSelectVideoListener. When the video params enable paging, a swipe-refresh adapter and
 * a scroll listener route pull-to-refresh, load-more and automatic loading to an
 * IPEVideoDataListener, and loadComplete hands the new list back and re-enables both gestures.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.selection;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.ad.constant.AdTemplateType;
import com.ixsatro.appbusinessui.lib.databinding.PeDemandLiveIxsatroViewPlayerLandSelectVideoBinding;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoParams;
import com.ixsatro.businessui.lib.components.player.interfaces.IPEVideoDataListener;
import com.ixsatro.ui.widget.PEItemDecoration;
import com.ixsatro.ui.widget.PESuperSwipeRefreshLayout;
import com.ixsatro.ui.widget.PESwipeRefreshAdapter;

import java.util.List;

/**
 * 点播播放器横屏选集
 */
public class DemandLandSelectVideoComponent {

    private PeDemandLiveIxsatroViewPlayerLandSelectVideoBinding binding;
    private ViewStub viewStub;
    private Context context;
    private DemandLandSelectVideoListener listener;
    private LinearLayoutManager videoLayoutManager;
    /**
     * Holds the latest insets even before inflation, so checkViewStub can apply them to the
     * freshly inflated views.
     */
    private Rect systemWindowInsets = new Rect();//全局边距信息
    private SelectVideoAdapter<PEDemandCommItemBean> selectVideoAdapter;

    private PEVideoParams videoParams;
    /**
     * Created at most once, by initListener, and only when paging is on; while it is null, the
     * header and footer calls below are skipped.
     */
    private PESwipeRefreshAdapter mRefreshAdapter;
    /**
     * Source of the refresh, load-more and auto-load callbacks; it is taken from the video params,
     * but it is public, so it can also be set directly.
     */
    public IPEVideoDataListener iVideoDataListener;


    public DemandLandSelectVideoComponent(ViewStub viewStub, Context context, DemandLandSelectVideoListener listener) {
        this.viewStub = viewStub;
        this.context = context;
        this.listener = listener;
        // Only sets the layout resource; nothing is inflated until checkViewStub runs.
        this.viewStub.setLayoutResource(R.layout.pe_demand_live_ixsatro_view_player_land_select_video);
    }

    //检测是否已被初始化，没有则进行初始化
    private void checkViewStub() {
        if (binding == null) {
            // A ViewStub can be inflated only once, and the null check on binding keeps this to a
            // single call; the inflated panel starts hidden.
            binding = PeDemandLiveIxsatroViewPlayerLandSelectVideoBinding.bind(viewStub.inflate());
            // binding is already assigned at this point, so setVisibility does not re-enter the
            // inflation branch.
            setVisibility(View.GONE);
            binding.selectVideoLeftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onLandSelectVideoLeftClick(v);
                    }
                }
            });
            videoLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            binding.selectVideoRv.setLayoutManager(videoLayoutManager);
            PEItemDecoration itemDecoration = new PEItemDecoration(0, 0, 0, 0, PEScreenUtils.INSTANCE.dip2px(context, 12));
            itemDecoration.setOrientation(RecyclerView.VERTICAL);
            binding.selectVideoRv.addItemDecoration(itemDecoration);

            // Both gestures start disabled. initListener turns refreshing on when paging is
            // enabled, and setData turns load-more on once a data listener exists.
            binding.refreshLayout.setIsEnableLoadMore(false);
            binding.refreshLayout.setEnableRefreshing(false);
            // Replays insets that were recorded before inflation.
            refreshSystemWindowInsets(systemWindowInsets.left, systemWindowInsets.top, systemWindowInsets.right, systemWindowInsets.bottom);
        }
    }

    public void setVisibility(int visibility) {
        // Hiding a panel that was never inflated does nothing, so a GONE call does not force
        // inflation.
        if (visibility == View.GONE && binding == null) {
            return;
        }
        checkViewStub();
        binding.getRoot().setVisibility(visibility);
    }

    public int getVisibility() {
        // Reports GONE without inflating while the stub is still unused.
        return binding == null ? View.GONE : binding.getRoot().getVisibility();
    }

    public View getRootView() {
        checkViewStub();
        return binding.getRoot();
    }

    public void setData(List<PEDemandCommItemBean> list, String nowQipuid,PEAdTemplateBean adTemplateBean) {
        checkViewStub();
        // Falls back to the first row when the list is null or empty, or when no item's qipuid
        // matches nowQipuid.
        int index = 0;
        // The adapter is built and wired only once; later calls reuse it and swap in the ad
        // template, the list and the current qipuid, and setDatas notifies a full data change.
        if (selectVideoAdapter == null) {
            selectVideoAdapter = new SelectVideoAdapter<PEDemandCommItemBean>(context, list, nowQipuid);
            selectVideoAdapter.setAdTemplate(adTemplateBean);
            binding.selectVideoRv.setAdapter(selectVideoAdapter);
            selectVideoAdapter.setOnSelectVideoItemClickListener(new SelectVideoAdapter.OnSelectVideoItemClickListener() {
                @Override
                public void onSelectVideoItemClick(PEDemandCommItemBean bean, int position) {
                    if (listener != null) {
                        listener.onLandSelectVideoItemClick(bean, position);
                    }
                }

                @Override
                public void onAdClick(AdTemplateType adTemplateType, PEAdTemplateBean bean) {
                    if (null != listener) {
                        listener.onAdClick(adTemplateType,bean);
                    }
                }

                @Override
                public void onAdShowReport(AdTemplateType adTemplateType, PEAdTemplateBean bean) {
                    if (null != listener) {
                        listener.onAdShowReport(adTemplateType,bean);
                    }
                }
            });
        } else {
            selectVideoAdapter.setAdTemplate(adTemplateBean);
            selectVideoAdapter.setDatas( list, nowQipuid);
        }
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                PEDemandCommItemBean item = list.get(i);
                // TextUtils.equals treats two nulls as equal. Example: for qipuids [a, b, c] and
                // nowQipuid b, the loop stops with index 1.
                if (item.getCommonBaseInfo() != null && TextUtils.equals(item.getCommonBaseInfo().getQipuid(), nowQipuid)) {
                    index = i;
                    break;
                }
            }
        }
        // Brings the currently playing episode into view.
        binding.selectVideoRv.scrollToPosition(index);
        if(iVideoDataListener != null){
            // Re-enables load-more on every data set and lets the footer reflect whether the data
            // listener reports more pages.
            binding.refreshLayout.setIsEnableLoadMore(true);
            if (mRefreshAdapter != null) {
                mRefreshAdapter.clearFooter(iVideoDataListener.isCanLoadMore());
            }
        }
    }

    public void refreshSystemWindowInsets(int left, int top, int right, int bottom) {
        this.systemWindowInsets.left = left;
        this.systemWindowInsets.top = top;
        this.systemWindowInsets.right = right;
        this.systemWindowInsets.bottom = bottom;
        if (binding == null) {
            return;
        }
        // Only the top, right and bottom insets become margins; the left value is stored but not
        // applied. The cast requires the refresh layout to carry margin layout params.
        ViewGroup.MarginLayoutParams pars = (ViewGroup.MarginLayoutParams) binding.refreshLayout.getLayoutParams();
        pars.topMargin = top;
        pars.rightMargin = right;
        pars.bottomMargin = bottom;
        binding.refreshLayout.setLayoutParams(pars);
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        if(selectVideoAdapter != null){
            // Rebinds every row without replacing the list or the current qipuid.
            selectVideoAdapter.notifyDataSetChanged();
        }
    }

    public void setVideoParams(PEVideoParams videoParams) {
        this.videoParams = videoParams;
        // A null params object keeps the previously set data listener.
        if (videoParams != null) {
            this.iVideoDataListener = videoParams.iVideoDataListener;
        }
        // initListener returns early while the stub is uninflated, so paging is wired only if this
        // is called after the panel has been inflated by setData, getRootView or showing it.
        initListener();
    }

    private void initListener() {

        if(binding == null){
            return;
        }

        // The null check on mRefreshAdapter makes this setup run once, even if setVideoParams is
        // called repeatedly.
        if (videoParams != null && videoParams.isPaging && mRefreshAdapter == null) {
            mRefreshAdapter = new PESwipeRefreshAdapter(this.binding.refreshLayout, true,true);
            this.binding.refreshLayout.setEnableRefreshing(true);
            this.binding.refreshLayout.setIsEnableLoadMore(false);
            mRefreshAdapter.setOnPullRefreshListener(new PESuperSwipeRefreshLayout.OnPullRefreshListener() {
                @Override
                public void onRefresh() {
                    if (iVideoDataListener != null) {
                        iVideoDataListener.refreshList();
                    }
                }

                @Override
                public void onPullDistance(int distance) {
                }

                @Override
                public void onPullEnable(boolean enable) {
                }
            });
            mRefreshAdapter.setOnPushLoadMoreListener(new PESuperSwipeRefreshLayout.OnPushLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // While the data listener is already loading automatically, a push gesture
                    // does not start a second load.
                    if (iVideoDataListener != null && iVideoDataListener.isAutoLoadMore()) {
                        PELogUtils.INSTANCE.d("横屏选集","正在自动加载数据中");
                        return;
                    }

                    if (iVideoDataListener != null) {
                        iVideoDataListener.loadMore();
                    }
                }

                @Override
                public void onPushDistance(int distance) {

                }

                @Override
                public void onPushEnable(boolean enable) {
                }
            });
            binding.selectVideoRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Every scroll state change gives the data listener a chance to start an
                    // automatic load.
                    loadMoreDataAuto();
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }
    }

    public void loadComplete(boolean isFinish, boolean hasMore, List<PEDemandCommItemBean> list) {
        if(binding == null){
            return;
        }
        // Restores both gestures, which loadMoreDataAuto disables while an automatic load runs.
        this.binding.refreshLayout.setEnableRefreshing(true);
        this.binding.refreshLayout.setIsEnableLoadMore(true);
        // isFinish marks the end of a pull-to-refresh, so the header is cleared; otherwise a
        // load-more has ended, and the footer shows whether more pages remain.
        if (isFinish) {
            if (mRefreshAdapter != null) {
                mRefreshAdapter.clearHeader();
            }
        } else {
            if (mRefreshAdapter != null) {
                mRefreshAdapter.clearFooter(hasMore);
            }
        }
        if (selectVideoAdapter != null) {
            // Replaces the whole list but keeps the current qipuid and the ad template.
            selectVideoAdapter.setData(list);
        }
    }


    /**
     * 自动加载数据
     */
    private void loadMoreDataAuto() {

        if (iVideoDataListener == null) {
            return;
        }

        if (binding == null || binding.refreshLayout == null) {
            return;
        }

        //自动加载数据并且不可刷新和加载更多数据
        boolean isAutoLoad = iVideoDataListener.loadMoreDataAuto(videoLayoutManager);
        if (isAutoLoad) {
            binding.refreshLayout.setEnableRefreshing(false);
            binding.refreshLayout.setIsEnableLoadMore(false);
        }
    }
}
