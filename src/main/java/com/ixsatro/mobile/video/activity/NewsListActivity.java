/*
 * Shows a paged list of content items loaded from a URL template given in the launching intent.
 * Pull-to-refresh reloads page one and push-to-load-more appends the page stored in currentPage.
 * requestData puts the page into the template and sends the request; on reply it either replaces
 * the adapter's data (page one) or appends to it, then saves the server's next-page value.
 * isRefreshing keeps load-more to one request at a time and is cleared on every outcome. Tapping a
 * video sends a local "jump_and_finish" broadcast, then opens the content, passing a resume
 * position when the inline player holds the same video.
 */
package com.ixsatro.mobile.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.MainSubChannelAdapter;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.view.HomeListVideoController;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.RecyclerViewDivider;
import com.ixsatro.mobile.video.widget.SSTitleBar;

import java.util.ArrayList;
import java.util.List;

public class NewsListActivity extends BaseActivity implements MainSubChannelAdapter.OnClickItemListener {

    /**
     * Page value that marks a fresh load: requestData compares curPage with it to choose between
     * replacing and appending, between header and footer cleanup, and whether an empty reply shows
     * the "no data" view.
     */
    private static final String FIRST_PAGE = "1";

    private static final String TAG = "NewsListActivity";
    RecyclerView mRecyclerView;
    LinearLayoutManager layoutManager;
    MainSubChannelAdapter adapter;
    private SuperSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set only by onLoadMore and cleared when any request ends, so a second push while a page is
     * loading is ignored; pull refresh does not check it.
     */
    private boolean isRefreshing = false;
    /**
     * Next page for load-more, taken from getPageNext after each successful reply that has
     * retData, except a later page whose list is empty.
     */
    private String currentPage = "1";

    private String title;
    /**
     * URL template from the URL extra; paging changes the path only through its {pageNum}
     * placeholder, and a null value makes requestData throw inside its try, which takes the error
     * path.
     */
    private String action;

    private SSTitleBar ssTitleBar;

    private TextView empty_tv;

    private RelativeLayout empty_rl;
    private RelativeLayout loading_rl;
    private TextView refresh_tv;

    private HomeListVideoController videoController;
    private Content mCurrentPlayContent;
    private ViewGroup videoParent;
    /**
     * Container height read when a video is attached; the scroll listener uses half of it in both
     * visibility bounds.
     */
    private int height;
    private ConnectivityManager connectivityManager;
    private BroadcastReceiver networkReceiver;
    private StopVideoReceiver stopVideoReceiver;

    public static final String TITLE="title";

    public static final String URL="url";

    public static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_view);
        title=getIntent().getStringExtra(TITLE);
        action=getIntent().getStringExtra(URL);
        ssTitleBar= (SSTitleBar) findViewById(R.id.tv_title);
        ssTitleBar.setRightVisibility(View.GONE);
        ssTitleBar.setTitleText(title);
        // initView must run first because request shows loading_rl, which initView looks up.
        initView();
        request();
    }

    private void initView(){
        empty_rl= (RelativeLayout) findViewById(R.id.empty_rl);
        empty_tv= (TextView) findViewById(R.id.empty_tv);
        refresh_tv= (TextView) findViewById(R.id.tv_refresh);
        refresh_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                request();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        loading_rl= (RelativeLayout) findViewById(R.id.loading_view);

        mRecyclerView= (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(this,LinearLayoutManager.VERTICAL));
        swipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.swipe_fresh);
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setHeaderView(null);
        swipeRefreshLayout.setFooterView(null);
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        // Pull refresh waits 300 ms on the UI thread, then reloads page one and removes any inline
        // video so playback stops while the list is replaced.
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新数据
                Dispatcher.delayRunOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 刷新数据
                        requestData(FIRST_PAGE);
                        if (videoParent != null) {
                            removeVideo();
                        }
                    }
                }, 300);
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
        // Load-more requests whatever page currentPage holds; the isRefreshing check drops pushes
        // until the current request ends.
        swipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 加载更多
                if (!isRefreshing) {
                    isRefreshing = true;
                    requestData(currentPage);
                }
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {

            }
        });


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Logcat.d(TAG, " newState -- " + newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Re-enables the swipe layout once the list has scrolled to its bottom, so a push
                // can trigger load-more.
                if (swipeRefreshLayout.isChildScrollToBottom()) {
                    swipeRefreshLayout.setEnabled(true);
                }
                if (videoParent != null) {
                    int[] location = new int[2];
                    videoParent.getLocationOnScreen(location);
                    // Worked bounds with illustrative values height 400 px, 92 dp = 276 px, status
                    // bar 72 px, screen 1920 px and 40 dp = 120 px: the lower bound is -(200 - 276
                    // - 72) = 148 and the upper is 1920 - 120 - 200 = 1600, so the video is
                    // removed when its top y is below 148 or above 1600.
                    int y = location[1];

                    Logcat.d(TAG, "y = " + y);
                    // Stop the inline video once it scrolls out of the visible area
                    if (y < -(height / 2 - ScreenUtils.dip2px(NewsListActivity.this, 92) - ScreenUtils
                            .getStatusBarHeight(NewsListActivity.this)) || y > ScreenUtils
                            .getScreenHeight(NewsListActivity.this)
                            - ScreenUtils.dip2px(NewsListActivity.this, 40) - height / 2) {
                        removeVideo();
                    }
                }
            }
        });

        stopVideoReceiver = new StopVideoReceiver();
        IntentFilter filter = new IntentFilter();
        // Local broadcasts with these two action names reach StopVideoReceiver; onDestroy
        // unregisters it through the same LocalBroadcastManager.
        filter.addAction("StopVideoReceiver");
        filter.addAction("AddVideoReceiver");
        LocalBroadcastManager.getInstance(this).registerReceiver(stopVideoReceiver, filter);

        networkReceiver = new NetworkReceiver();
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(NET_ACTION);
        // Connectivity changes use a context-wide registration, paired with unregisterReceiver in
        // onDestroy.
        registerReceiver(networkReceiver, networkFilter);
    }

    /**
     * Used at start and by the empty view's refresh button; every page-one outcome hides the
     * loading view again through clearHeaderView.
     */
    private void request(){
        showLoading();
        requestData(FIRST_PAGE);
    }

    public void requestData(final String curPage){
        try {

            // Puts the page into the template, e.g. "list_{pageNum}" with "2" becomes "list_2";
            // the result is set on the request constant just before the get that uses it.
            String url=action.replace("{pageNum}",curPage);
            SSDasReq.TAG_PAGE_CONTENT_GET.setPath(url);
            SSDas.getInstance().get(SSDasReq.TAG_PAGE_CONTENT_GET, null, new SSHandler() {
                @Override
                public void onSuccess(SResp sresp) {
                    MainContentEntity response = (MainContentEntity) sresp.getEntity();
                    // If the adapter already holds items the empty view is hidden whatever the
                    // reply; otherwise "no data" shows only when page one returned neither focus
                    // nor list entries, e.g. empty focus with three list items hides it.
                    if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
                        empty_rl.setVisibility(View.GONE);
                    } else {
                        if(response==null||response.getRetData()==null||!(response.getRetData().getFocus()!=null&&response.getRetData().getFocus().size()>0||response.getRetData().getList()!=null&&response.getRetData().getList().size()>0)) {
                            if (FIRST_PAGE.equals(curPage)) {
                                empty_rl.setVisibility(View.VISIBLE);
                                empty_tv.setText("暂无数据");
                            }
                        }else{

                            empty_rl.setVisibility(View.GONE);
                        }

                    }

                    // A reply without retData still ends the spinner for the right direction and
                    // clears isRefreshing, leaving currentPage unchanged.
                    if (response == null || response.getRetData() == null) {
                        if (FIRST_PAGE.equals(curPage)) {
                            clearHeaderView();
                        } else {
                            swipeRefreshLayout.clearFooterView();
                        }
                        isRefreshing = false;
                        return;
                    }

                    // Page one replaces the adapter's data; later pages append only their list.
                    if (FIRST_PAGE.equals(curPage)) {
                        clearHeaderView();
                        binddata(response.getRetData());
                    } else {
                        swipeRefreshLayout.clearFooterView();
                        addAll(response.getRetData().getList());
                    }
                    isRefreshing = false;
                    List<MainContentEntity.Content> list = response.getRetData().getList();
                    // An empty later page calls clearFooterView(true) and returns before
                    // currentPage is updated, so currentPage keeps the value it was requested
                    // with.
                    if (!FIRST_PAGE.equals(curPage) && (list == null || list.size() == 0)) {
                        swipeRefreshLayout.clearFooterView(true);
                        return;
                    }
                    // onLoadMore sends this value unchanged as the next curPage.
                    currentPage = response.getRetData().getPageNext();
                }

                @Override
                public void onFailed(EResp eresp) {
                    // Failure does the same spinner cleanup, but shows the retry hint whenever the
                    // adapter has no items, whatever page failed.
                    if (FIRST_PAGE.equals(curPage)) {
                        clearHeaderView();
                    } else {
                        swipeRefreshLayout.clearFooterView();
                    }
                    if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
                        empty_rl.setVisibility(View.GONE);
                    } else {
                        empty_rl.setVisibility(View.VISIBLE);
                        empty_tv.setText(R.string.tip_no_data_refresh);
                    }
                    isRefreshing = false;
                    Logcat.d(TAG,"error:"+eresp.getErrMsg());
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request, such as a null action, get
            // the same handling as onFailed, without the log line.
            if (FIRST_PAGE.equals(curPage)) {
                clearHeaderView();
            } else {
                swipeRefreshLayout.clearFooterView();
            }
            if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
                empty_rl.setVisibility(View.GONE);
            } else {
                empty_rl.setVisibility(View.VISIBLE);
                empty_tv.setText(R.string.tip_no_data_refresh);
            }
            isRefreshing = false;
        }
    }

    /**
     * Hides both the first-load view and the pull header; each page-one outcome calls it.
     */
    private void clearHeaderView(){
        dissmissLoading();
        swipeRefreshLayout.clearHeaderView();
    }

    /**
     * The first page-one reply creates the adapter with videoListener and this activity as item
     * listener; later page-one replies reload it. A null list becomes an empty one so the adapter
     * always gets a list.
     */
    private void binddata(MainContentEntity.RetData retData) {
        List<MainContentEntity.Content> datas = retData.getList();
        if (datas == null) {
            datas = new ArrayList<>();
        }

        Logcat.d(TAG,"第一页数据：size："+datas.size());
        if (adapter == null) {
            adapter = new MainSubChannelAdapter(datas,this,videoListener,null);
            adapter.setOnClickItemListener(this);
            mRecyclerView.setAdapter(adapter);
        }else {
            adapter.reload(datas);
        }
    }



    /**
     * Both video click callbacks open the content through jumpContinuousActivity.
     */
    MainSubChannelAdapter.OnClickVideoListener videoListener = new MainSubChannelAdapter.OnClickVideoListener() {
        @Override
        public void setVideoImgUrl(String url) {

        }
        @Override
        public void onVideoClick(Content mCurrentPlayContent) {
            jumpContinuousActivity(mCurrentPlayContent);
        }

        @Override
        public void onVideoClickAddVideo(ViewGroup videoParent, Content mCurrentPlayContent) {
            jumpContinuousActivity(mCurrentPlayContent);
        }
    };

    /**
     * Appends a later page; it relies on an earlier page-one reply having created the adapter.
     */
    private void addAll(List<MainContentEntity.Content> data) {
        adapter.addMoreData(data);
    }

    /**
     * Creates the controller once and wires its callbacks: completion removes the inline video and
     * a tap on the player opens mCurrentPlayContent.
     */
    public void initVideoPlayer() {
        if (videoController == null) {

            videoController = new HomeListVideoController(this);
            videoController.onError(new HomeListVideoController.OnErrorListener() {
                @Override
                public void onError(int what, int extra) {
                }
            });

            videoController.onComplete(new Runnable() {
                @Override
                public void run() {
                    if (videoParent != null) {
                        removeVideo();
                    }
                }
            });

            videoController.onClickVideoView(new Runnable() {
                @Override
                public void run() {
                    jumpContinuousActivity(mCurrentPlayContent);
                }
            });
        }
    }

    /**
     * Stops playback, detaches the player view and shows the row's video_info_rl again;
     * videoParent keeps its value, so the scroll listener keeps checking that container.
     */
    public void removeVideo() {
        if (videoController != null) {
            videoController.stop();
            if (videoParent != null) {
                videoParent.removeView(videoController.getview());
            }
        }
        if (videoParent != null) {
            videoParent.findViewById(R.id.video_info_rl).setVisibility(View.VISIBLE);
        }
    }

    private void jumpContinuousActivity(Content content) {

        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("jump_and_finish"));

        // When the controller's URL matches this content's video, the opened screen resumes at the
        // current position, e.g. 12000 is passed on as-is; otherwise it starts at 0. getVc2video
        // must be non-null whenever a controller exists.
        if (videoController != null && content.getVc2video().equals(videoController.getUrl())) {
            content.setSeekToPosition(videoController.getCurrentPosition());
        } else {
            content.setSeekToPosition(0);
        }
        SSOpen.OpenContent.open(this, content);
    }

    /**
     * Reports the item, records it and its container as current, ensures the controller exists and
     * reads the container height for the scroll bounds before adding the player, hides the row's
     * info overlay, and plays only when a video URL is present.
     */
    private void addVideoView(ViewGroup videoParent, Content mCurrentPlayContent) {
        Reporter.getInstance().reportServer(mCurrentPlayContent.getNumarticleid());
        this.mCurrentPlayContent = mCurrentPlayContent;
        this.videoParent = videoParent;

        initVideoPlayer();

        height = this.videoParent.getHeight();
        videoParent.addView(videoController.getview());
        videoParent.findViewById(R.id.video_info_rl).setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mCurrentPlayContent.getVc2video())) {
            videoController.setTitle("");
            videoController.play(mCurrentPlayContent.getVc2video(), false);
        }
    }

    /**
     * True only when an active network exists and is Wi-Fi; with no active network the result is
     * false.
     */
    private boolean hasWifi() {
        NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * Looks up the system service on first use and caches it in the field.
     */
    private ConnectivityManager getConnectivityManager() {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) getSystemService
                    (Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    /**
     * Acts only on NET_ACTION; it separates mobile data from other networks and, for the latter,
     * reads the IS_AUTO_PLAY preference together with hasWifi and the controller's playing state.
     */
    private class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (NET_ACTION.equals(intent.getAction())) {
                if (SSDevice.Network.getType(context) == SSDevice.Network.Type.MOBILE) {
                    if(videoController != null) {
                    }

                } else {
                    boolean isAutoPlay = false;
                    SSPreference pref = SSPreference.getInstance();
                    isAutoPlay = pref.getBoolean(SSPreference.PrefID.IS_AUTO_PLAY);

                    if(isAutoPlay && hasWifi()) {
                        if(videoController != null) {
                            if(!videoController.isPlaying() && videoParent != null) {
                            }
                        }

                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(Content mCurrentPlayContent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("jump_and_finish"));
    }


    /**
     * Tells apart the two local actions that initView registered for it.
     */
    class StopVideoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if("AddVideoReceiver".equals(intent.getAction())) {
            }else if("StopVideoReceiver".equals(intent.getAction()) ) {
                if(videoController != null) {
                    ViewGroup videoParent = NewsListActivity.this.videoParent;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (videoController != null) {
            videoController.onDestroy();
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(stopVideoReceiver);

        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }

        super.onDestroy();
    }



    private void showLoading() {
        loading_rl.setVisibility(View.VISIBLE);
    }

    private void dissmissLoading(){
        loading_rl.setVisibility(View.GONE);
    }
}
