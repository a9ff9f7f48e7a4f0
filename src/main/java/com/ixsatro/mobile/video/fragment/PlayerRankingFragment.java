/*
 * Shows one ranking list that is loaded as JSON from a URL taken from
 * SSApplication.rankDataConfig, using the tab and second index passed in the fragment arguments.
 * onCreateView builds the view once, and initView wires up the RecyclerView, the image-loading
 * pause on scroll and the pull-to-refresh listener. lazyLoad starts the refresh header the first
 * time the fragment is both prepared and visible. The refresh listener's onRefresh posts getData,
 * which requests the data, fills the adapter and sets the empty panel's text. isPrepared,
 * mHasLoadedOnce and the inherited isVisible decide whether lazyLoad loads data or only resets the
 * header.
 */
package com.ixsatro.mobile.video.fragment;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.PlayerShooterEntity;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.adapter.DataPlayerRankingAdapter;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.Toast;

public class PlayerRankingFragment extends LazyLoadFragment {

    SuperSwipeRefreshLayout swipeRefreshLayout;
    DataPlayerRankingAdapter adapter;
    View refresh_view;

    String name;
    String type;
    int tabIndex;
    /**
     * The view is cached, so later calls to onCreateView reuse it instead of inflating and reading
     * the arguments again.
     */
    private View mFragmentView;
    /**
     * Set only after initView, so lazyLoad never touches swipeRefreshLayout before it exists.
     */
    private boolean isPrepared;
    /**
     * Makes sure the automatic first refresh in lazyLoad runs only once.
     */
    private boolean mHasLoadedOnce;

    RelativeLayout empty_rl;
    TextView empty_tv;
    //刷新按钮
    View tv_refresh;
    /**
     * Used together with tabIndex to pick the entry in SSApplication.rankDataConfig that holds the
     * request URL.
     */
    int secondIndex;

    private boolean canLoadMore = true;
    private boolean canLoadFresh = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments must be present, because getArguments() is dereferenced directly; a missing
        // tabIndex or secondIndex reads as 0.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.ranking_layout, container, false);
            //获取传送过来的Bundle数据
            Bundle bundle = getArguments();
            name = bundle.getString("name");
            type = bundle.getString("type");
            tabIndex = bundle.getInt("tabIndex");
            secondIndex = bundle.getInt("secondIndex");
            initView(mFragmentView);
            isPrepared = true;
            lazyLoad();
        }
        // A view can have only one parent, so the cached view is detached from its old container
        // before the framework adds it again.
        ViewGroup parent = (ViewGroup) mFragmentView.getParent();
        if (parent != null) {
            parent.removeView(mFragmentView);
        }
        return mFragmentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 初始化各组件
     */
    private void initView(View v) {
        refresh_view = LayoutInflater.from(getActivity()).inflate(R.layout.game_list_header_layout, null, false);
        swipeRefreshLayout = (SuperSwipeRefreshLayout) v.findViewById(R.id.rank_list_view_frame);
        RecyclerView listView = (RecyclerView) v.findViewById(R.id.ranking_recycleview);

        empty_rl = (RelativeLayout) v.findViewById(R.id.empty_rl);
        empty_tv = (TextView) v.findViewById(R.id.empty_tv);
        v.findViewById(R.id.empty_img).setBackgroundResource(R.drawable.data_rank_empty);
        tv_refresh = v.findViewById(R.id.tv_refresh);
        // The refresh button stays hidden here and in every empty-state branch below.
        tv_refresh.setVisibility(View.GONE);
        tv_refresh.setOnClickListener(onClickListener);

        adapter = new DataPlayerRankingAdapter(getActivity(), name, type);

        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fresco is paused while dragging or settling and resumed at idle, so image
                // decoding does not compete with scrolling.
                switch (newState) {
                    // 当不滚动时
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //图片停止滚动时加载和解析图片
                        if (Fresco.getImagePipeline().isPaused()) {
                            Fresco.getImagePipeline().resume();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING://拖动的时候暂停加载
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if (!Fresco.getImagePipeline().isPaused()) {
                            Fresco.getImagePipeline().pause();
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        swipeRefreshLayout.setHeaderViewBackgroundColor(0xFF888888);
        swipeRefreshLayout.setHeaderView(null);
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // getData runs 100 ms later on a Handler bound to the creating thread and uses the
                // type field.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData(type);
                    }
                }, 100);

            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onRefreshComplete() {
                // Turns off the double-refresh mode that lazyLoad switches on for the first load.
                swipeRefreshLayout.setDoubleRefresh(false);
            }
        });
    }

    private void getData(final String type) {

        Logcat.i("king", "getdata");
        // An UNKNOWN network type is treated as having no connection.
        if (SSDevice.Network.getType(getActivity()) == SSDevice.Network.Type.UNKNOWN) {
            //没网的情况下，清除head view
            swipeRefreshLayout.clearHeaderView();
            // With no rows loaded, the no-network message goes on the empty panel; with rows, the
            // list stays visible and a 1500 ms toast is shown instead.
            if ((adapter == null || adapter.getData() == null || adapter.getData().size() <= 0)) {
                empty_rl.setVisibility(View.VISIBLE);
                empty_tv.setText(R.string.tip_no_net_refresh);

                tv_refresh.setVisibility(View.GONE);
            } else {
                empty_rl.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "请检查网络连接后，刷新重试", 1500).show();
            }
        } else {
            //有网情况下
            if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
                empty_rl.setVisibility(View.GONE);
            } else {
                //设置加载中的提示信息
                empty_rl.setVisibility(View.VISIBLE);
                empty_tv.setText("数据加载中...");
            }
            try {
                String url = "";
                // For example, a configured url "rank/abc" becomes "rank/abc.json". If the config
                // is null or the url is empty, the path stays "". An index out of range throws and
                // lands in the catch block below.
                if (SSApplication.rankDataConfig != null && !TextUtils.isEmpty(SSApplication.rankDataConfig.get(tabIndex).getRank().get(secondIndex).getUrl())) {
                    url = SSApplication.rankDataConfig.get(tabIndex).getRank().get(secondIndex).getUrl() + ".json";
                }
                // The request object is a shared constant, so its path is set right before each
                // get.
                SSDasReq.CDN_DATA_PLAYER_RANK_GET.setPath(url);
                //请求
                SSDas.getInstance().get(SSDasReq.CDN_DATA_PLAYER_RANK_GET, null, new SSHandler() {

                    @Override
                    public void onSuccess(SResp sresp) {
                        //解析数据
                        PlayerShooterEntity dataEntity = (PlayerShooterEntity) sresp.getEntity();

                        // Rows already on screen keep the list visible even when the new response
                        // is empty. "暂无数据" appears only when both the old and the new data are
                        // empty.
                        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {//当前list里有数据，直接显示list，否则显示无数据view
                            empty_rl.setVisibility(View.GONE);
                        } else if (dataEntity == null || dataEntity.retData == null || dataEntity.retData.list == null || dataEntity.retData.list.size() <= 0) {
                            //如果无数据切提示信息变化
                            empty_rl.setVisibility(View.VISIBLE);
                            empty_tv.setText("暂无数据");
                            tv_refresh.setVisibility(View.GONE);
                        } else {
                            empty_rl.setVisibility(View.GONE);
                        }
                        //清除刷新header
                        swipeRefreshLayout.clearHeaderView();

                        //如果有数据的话，直接刷新list
                        if (dataEntity != null && dataEntity.retData != null && dataEntity.retData.list != null) {
                            adapter.setDatas(dataEntity.retData.list);
                        }
                    }

                    @Override
                    public void onFailed(EResp eresp) {
                        //异常情况和返回数据不成功情况的处理
                        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
                            empty_rl.setVisibility(View.GONE);
                        } else {
                            //设置初始信息，前端写死的信息
                            empty_rl.setVisibility(View.VISIBLE);
                            empty_tv.setText(R.string.tip_no_data_refresh);
                            tv_refresh.setVisibility(View.GONE);
                        }
                        swipeRefreshLayout.clearHeaderView();
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
                if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
                    empty_rl.setVisibility(View.GONE);
                } else {
                    //设置初始信息，前端写死的信息
                    empty_rl.setVisibility(View.VISIBLE);
                    empty_tv.setText(R.string.tip_no_data_refresh);
                    tv_refresh.setVisibility(View.GONE);
                }
                swipeRefreshLayout.clearHeaderView();
            }
        }

    }




    /**
     * 控件点击事件
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_refresh: {
                    //刷新页面
                    swipeRefreshLayout.setFirstRefreshing(true, true);
                    break;
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };


    @Override
    protected void lazyLoad() {

        // On the first call where the view is built and visible, double refresh is enabled and the
        // refresh header is started. Later calls, or calls while hidden, only reset the header.
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            //加载数据并且设置可以直接刷新
            mHasLoadedOnce = true;
            swipeRefreshLayout.setDoubleRefresh(true);
            swipeRefreshLayout.setFirstRefreshing(true, true);
        } else if (isPrepared) {
            //清除刷新header
            swipeRefreshLayout.clearHeaderView();

            // The retry text is set only when the adapter has no rows and the empty panel is still
            // hidden, so an existing message such as the no-network text is not overwritten.
            if (!(adapter != null && adapter.getData() != null && adapter.getData().size() != 0) && empty_rl.getVisibility() != View.VISIBLE) {
                //设置初始信息，前端写死的信息
                empty_rl.setVisibility(View.VISIBLE);
                empty_tv.setText("点击重新获取数据");
            }
        }
    }
}
