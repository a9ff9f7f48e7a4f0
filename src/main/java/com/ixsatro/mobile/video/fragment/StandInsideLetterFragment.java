/*
 * Shows the site-message list with pull-to-refresh and push-to-load-more paging. requestMsgData
 * checks the network and the isLoading guard, then sets mPageNum and asks the presenter for that
 * page. A refresh resets mPageNum to 1 and a load-more increments it. The presenter answers
 * through showSiteMsgData, siteMsgDataError or hintLoading, and isLoadMore, set by the swipe
 * listeners, decides whether rows are replaced or appended and which indicator is cleared. Tapping
 * a message reports it to the presenter, opens its link and marks it clicked locally, while
 * isShowData drives the host activity's clear icon.
 */
package com.ixsatro.mobile.video.fragment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.entity.SiteMessageData;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.adapter.SiteMsgAdapter;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.listener.OnSiteMsgItemClickListener;
import com.ixsatro.mobile.video.presenter.IStandInsideLetterView;
import com.ixsatro.mobile.video.presenter.StandInsideLetterPresenter;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 站内信
 */
public class StandInsideLetterFragment extends BaseMvpFragment<StandInsideLetterPresenter> implements IStandInsideLetterView{
    private Context mContext;
    private EmptyLayout mEmptyLayout;//没有消息时显示的布局
    private SiteMsgAdapter siteMsgAdapter;//站内信消息适配器
    private SuperSwipeRefreshLayout superSwipeRefreshLayout;
    /**
     * Blocks overlapping requests: it is set in requestMsgData and cleared only by showSiteMsgData
     * and siteMsgDataError.
     */
    private boolean isLoading;//是否正在刷新数据
    /**
     * Stays as the last swipe listener left it, so retryLoading after a failed load-more repeats
     * that same load-more.
     */
    private boolean isLoadMore;
    /**
     * A 1-based page index sent to the presenter together with mPageSize.
     */
    private int mPageNum = 1;
    private int mPageSize = 20;

    /**
     * Read by setClearTextClick to show or hide the host activity's clear icon.
     */
    private boolean isShowData;//是否有数据展示

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept from onAttach and used for the layout manager, the adapter and link launches.
        mContext = context;
    }
    @Override
    protected StandInsideLetterPresenter createPresenter() {
        return new StandInsideLetterPresenter(this);
    }

    @Override
    protected void init() {
        super.init();
        initView();
    }

    @Override
    protected void initView() {
        superSwipeRefreshLayout = view.findViewById(R.id.super_list_view_refresh_layout);
        RecyclerView recyclerView = view.findViewById(R.id.rv_site_msg_recycler_view);
        mEmptyLayout = view.findViewById(R.id.el_site_msg_empty);
        initRefreshView(mEmptyLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        siteMsgAdapter = new SiteMsgAdapter(mContext);
        recyclerView.setAdapter(siteMsgAdapter);
        initRefresh();
        // Shows the loading state before the first request; hintLoading hides it again.
        if (null != mEmptyLayout) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.showLoading();
        }
        // isLoadMore starts false, so this first request is a refresh of page 1.
        requestMsgData();
        siteMsgAdapter.setOnSiteMsgItemClickListener(new OnSiteMsgItemClickListener() {
            @Override
            public void onSiteMsgItemClickListener(int position, String messageID, SiteMessageData siteMsgData) {
                if (null != mvpPresenter) {
                    mvpPresenter.clickSiteMsgData(messageID);
                }
                if (siteMsgData != null) {
                    String uri = siteMsgData.getUri();
                    String u = null;
                    if (!TextUtils.isEmpty(uri)) {
                        u = uri;
                    } else {
                        String clickUrl = siteMsgData.getClickUrl();
                        if (!TextUtils.isEmpty(clickUrl)) {
                            u = clickUrl;
                        }
                    }
                    // uri takes priority over clickUrl. The http/https test uses a lowercased
                    // copy; the web page opened is the chosen link and the deep link is always
                    // the raw uri.
                    if (!TextUtils.isEmpty(u) && u != null) {
                        String lower = u.toLowerCase();
                        if (lower.startsWith("http://") || lower.startsWith("https://")) {
                            WebViewActivity.startActivity(mContext, u, siteMsgData.getTitle());
                        } else {
                            BaseViewUtils.intentToJumpUri(mContext, uri);
                        }
                    }
                    // The local clicked mark is applied whether or not a link was opened.
                    updateSiteMsgStatus(messageID);
                }
            }
        });
    }

    /**
     * 更新站内信的点击状态
     * @param messageID
     */
    private void updateSiteMsgStatus(String messageID) {
        // Sets isClick to "1" on every entry whose id equals messageID, duplicates included, then
        // redraws all rows.
        if (null != siteMsgAdapter) {
            List<SiteMessageData> siteMsgData = siteMsgAdapter.getSiteMsgData();
            for (int i = 0; i < siteMsgData.size(); i++) {
                SiteMessageData siteMessageData = siteMsgData.get(i);
                if (siteMessageData != null) {
                    if (TextUtils.equals(messageID, siteMessageData.getId())) {
                        siteMessageData.setIsClick("1");
                    }
                }
            }
            siteMsgAdapter.notifyDataSetChanged();
        }
    }

    private void initRefresh() {
        //下拉刷新的颜色
        superSwipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        //设置headerView
        superSwipeRefreshLayout.setHeaderView(null);
        //设置footViewView
        superSwipeRefreshLayout.setFooterView(null);
        superSwipeRefreshLayout.setTargetScrollWithLayout(true);
        superSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                if(!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())){
                    ToastUtil.showToast(getString(R.string.common_no_net));
                    //不让刷新了
                    superSwipeRefreshLayout.clearHeaderView();
                    return;
                }

                isLoadMore = false;

                requestMsgData();
            }

            @Override
            public void onPullDistance(int distance) { }

            @Override
            public void onPullEnable(boolean enable) { }

            @Override
            public void onRefreshComplete() {  }
        });
        superSwipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //上拉加载更多
                Logcat.d("superSwipeRefreshLayout", "上拉加载更多 －－ onLoadMore");

                // No network check here; requestMsgData shows the no-network error itself.
                isLoadMore = true;

                requestMsgData();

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

    /**
     * 当前没有数据时，显示的布局
     */
    private void updateNoData() {
        if (null != mEmptyLayout) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.showEmpty(R.string.no_msg_tip, R.drawable.xa_state_empty, true);
        }
    }


    /**
     * Acts only when rows exist: it shows loading and asks the presenter to delete, and the result
     * arrives through deleteSiteMsgSuccess or deleteSiteMsgError.
     */
    public void delete() {
        if (siteMsgAdapter.getItemCount() > 0) {
            if (null != mEmptyLayout) {
                mEmptyLayout.setVisibility(View.VISIBLE);
                mEmptyLayout.showLoading();
            }
            if (null != mvpPresenter) {
                mvpPresenter.deleteSiteMsgData();
            }
        }
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        // Re-requests using the current isLoadMore, so the mode of the failed request is kept.
        requestMsgData();
    }

    private void requestMsgData() {
        // The offline check runs before the isLoading guard and the page change, so an offline
        // attempt leaves mPageNum and isLoading untouched.
        if(!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())){
            if (null != mEmptyLayout) {
                mEmptyLayout.hide();
                mEmptyLayout.setVisibility(View.VISIBLE);
                mEmptyLayout.showError("", R.drawable.xa_state_no_net, R.string.no_network_new, R.color.white, R.drawable.shape_empty_view_refresh_bg, getString(R.string.refresh), errorClickListener);
            }
            return;
        }

        if(isLoading){
            return;
        }

        isLoading = true;

        if(isLoadMore){
            // The page is advanced before the response arrives and is rolled back on error.
            mPageNum += 1;
        }else{
            //刷新时 pageNum置为1
            mPageNum = 1;
        }

        if (null != mvpPresenter) {
            mvpPresenter.getSiteMsgData(mPageNum, mPageSize);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg_stand_inside_letter;
    }

    @Override
    public void hintLoading() {
        if (null != mEmptyLayout) {
            mEmptyLayout.setVisibility(View.GONE);
            mEmptyLayout.hide();
        }
    }

    @Override
    public void siteMsgDataError(String errorMsg) {
        isLoading = false;
        if(isLoadMore) {
            // Undoes the increment made in requestMsgData. For example, if page 3 fails, mPageNum
            // returns to 2 and the next load-more asks for 3 again.
            mPageNum -= 1;
            superSwipeRefreshLayout.clearFooterView();
        }else{
            superSwipeRefreshLayout.clearHeaderView();
        }
        // A failure keeps rows already shown; only an empty adapter switches to the empty state.
        if (siteMsgAdapter.getItemCount() <= 0) {
            updateNoData();
        }
    }

    @Override
    public void showSiteMsgData(List<SiteMessageData> siteMsgData, int nextPage) {
        isLoading = false;

        if(isLoadMore) {
            superSwipeRefreshLayout.clearFooterView();
        }else{
            superSwipeRefreshLayout.clearHeaderView();
        }

        // An entry with information type "3" is appended after a short page, together with
        // disabling load-more.
        SiteMessageData siteMessageData = new SiteMessageData();
        siteMessageData.setInformationType("3");
        if (siteMsgData == null) { //siteMsgData为NULL时为没请求到数据
            if(isLoadMore){
                //如果是上拉加载 那么手动添加一个信息类型为3的数据
                new ArrayList<SiteMessageData>().add(siteMessageData);
                //不允许上拉加载
                superSwipeRefreshLayout.setIsEnableLoadMore(false);
            }else {
                updateNoData();
            }

            // For example, a null load-more response with 20 rows already shown keeps isShowData
            // true, while a null refresh sets it false.
            isShowData = isLoadMore && siteMsgAdapter.getItemCount() > 0;

        } else {
            int size = siteMsgData.size();
            // For example, 12 rows (fewer than mPageSize 20) get the type "3" entry appended and
            // load-more switched off. A full 20 rows keep load-more on.
            if (size > 0) {

                isShowData = true;

                //如果获取的数据小于pageSize 说明没数据了，不让上拉加载了
                if(size < mPageSize){
                    //手动添加一个信息类型为3的数据
                    siteMsgData.add(siteMessageData);
                    //不允许上拉加载
                    superSwipeRefreshLayout.setIsEnableLoadMore(false);

                }else {
                    // A full page re-enables load-more, which a refresh needs after an earlier
                    // short page disabled it.
                    superSwipeRefreshLayout.setIsEnableLoadMore(true);
                }

                if(isLoadMore) {
                    //如果是上拉加载 那么添加数据
                    siteMsgAdapter.addData(siteMsgData);
                }else{
                    //如果是下拉刷新 那么刷新数据
                    siteMsgAdapter.setData(siteMsgData);
                }

            } else {
                // An empty page keeps isShowData true only on a load-more with rows already shown.
                isShowData = isLoadMore && siteMsgAdapter.getItemCount() > 0;

                if(isLoadMore){
                    //如果是上拉加载 那么手动添加一个信息类型为3的数据
                    siteMsgData.add(siteMessageData);
                    //不允许上拉加载
                    superSwipeRefreshLayout.setIsEnableLoadMore(false);
                }else{
                    updateNoData();
                }
            }
        }

        // Runs after every response so the clear icon tracks isShowData.
        setClearTextClick();

    }

    @Override
    public void deleteSiteMsgSuccess() {
        // The icon is hidden directly here, without going through setClearTextClick or isShowData.
        siteMsgAdapter.clearData();
        updateNoData();
        // 站内信列表清空后 清空界面清除功能的入口隐藏
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The icon belongs to the host activity's layout, so a detached or finishing activity is
        // skipped, and a layout without the icon is tolerated.
        View view = getActivity().findViewById(R.id.iv_msg_clear_img);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void deleteSiteMsgError(String errorMsg) { ToastUtil.showShortToast("清空消息失败，请稍后重试"); }

    /**
     * Public, so the host can re-sync the icon; it only reads isShowData and changes nothing else.
     */
    public void setClearTextClick() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ImageView view = getActivity().findViewById(R.id.iv_msg_clear_img);
        if (view != null) {
            if (isShowData) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }
}
