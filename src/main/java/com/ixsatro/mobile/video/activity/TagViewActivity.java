/*
 * Shows a paged, pull-to-refresh list of content for one tag or channel, chosen by the id, tag and
 * type extras of the launching intent, and can play a video inline inside list rows. onCreate
 * reads the extras, initView wires the refresh and load-more listeners, the scroll listener and
 * two broadcast receivers, and request then loads page one. requestData builds a path and fetches
 * it through SSDas, then either binds page one through binddata or appends later pages through
 * addAll, keeping currentPage and the isRefreshing flag in step. A single HomeListVideoController
 * is shared by all rows: addVideoView attaches it to a row container and removeVideo detaches it,
 * with videoParent and height recording where it sits.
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
import com.ixsatro.mobile.video.channelmodule.ChannelManager;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.view.HomeListVideoController;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.RecyclerViewDivider;
import com.ixsatro.mobile.video.widget.SSTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's item-click listener; item taps and video taps both send the local
 * jump_and_finish broadcast before anything else happens.
 */
public class TagViewActivity extends BaseActivity implements MainSubChannelAdapter.OnClickItemListener{

    private static final String TAG = "TagViewActivity";
    /**
     * Page numbers travel as strings; requestData compares against this value to choose between
     * replacing and appending, and between clearing the header or the footer indicator.
     */
    private static final String FIRST_PAGE = "1";

    /**
     * Intent extra keys read in onCreate: tag becomes the title text, while type and id are passed
     * to ChannelManager.getUrl to build the request path.
     */
    public static final String TAG_TEXT = "tag";
    public static final String TYPE = "type";
    public static final String ID = "id";

    private SSTitleBar ssTitleBar;
    private RelativeLayout empty_rl;
    private TextView empty_tv;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private MainSubChannelAdapter adapter;
    private String id;
    private String tag;
    private String type;

    /**
     * True while a load-more request is in flight; page-one loads never set it, but every outcome
     * of requestData resets it.
     */
    private boolean isRefreshing = false;
    /**
     * Next page for load-more; starts at page one and is replaced by the server's pageNext after
     * each successful response with a non-empty list, so an empty or null page leaves it
     * unchanged.
     */
    private String currentPage = FIRST_PAGE;

    /***
     * 视频连续播放
     */
    private HomeListVideoController videoController;
    /**
     * Row container holding the player, or null until a video is first attached; removeVideo does
     * not clear it, so a non-null value only means a video was attached at some point.
     */
    private ViewGroup videoParent;
    /**
     * Pixel height of videoParent, captured when the player is attached and used for the
     * half-height visibility bounds while scrolling.
     */
    private int height;
    private Content mCurrentPlayContent;
    private StopVideoReceiver stopVideoReceiver;
    private ConnectivityManager connectivityManager;

    private BroadcastReceiver networkReceiver;
    public static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_view);
        id = getIntent().getStringExtra(ID);
        tag = getIntent().getStringExtra(TAG_TEXT);
        type = getIntent().getStringExtra(TYPE);
        // A missing or empty type falls back to keyword, so ChannelManager.getUrl always receives
        // a non-empty type.
        if (TextUtils.isEmpty(type)) type = "keyword";
        ssTitleBar = findViewById(R.id.ss_titlebar);
        ssTitleBar.setRightVisibility(View.GONE);
        ssTitleBar.setTitleText(tag);
        // initView must run before request, because the response handlers touch empty_rl, empty_tv
        // and swipeRefreshLayout.
        initView();
        request();
    }

    private void initView() {
        empty_rl = (RelativeLayout) findViewById(R.id.empty_rl);
        empty_tv = (TextView) findViewById(R.id.empty_tv);
        // Tapping the empty or error view retries page one.
        empty_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestData(FIRST_PAGE);
            }
        });

        mRecyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL));
        swipeRefreshLayout = findViewById(R.id.swipe_fresh);
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setHeaderView(null);
        swipeRefreshLayout.setFooterView(null);
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs 300 ms later on the UI thread; page one is requested first, then
                // any attached video is stopped and detached so it does not keep playing in a row
                // that is about to be rebound.
                Dispatcher.delayRunOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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
        swipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Guards against overlapping load-more requests; the flag is set before requestData
                // starts, and each callback and the catch branch reset it.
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
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Re-enables the swipe layout whenever its child reports being scrolled to the
                // bottom.
                if (swipeRefreshLayout.isChildScrollToBottom()) {
                    swipeRefreshLayout.setEnabled(true);
                }
                if (videoParent != null) {
                    int[] videoCorrds = new int[2];
                    videoParent.getLocationOnScreen(videoCorrds);
                    int y = videoCorrds[1];
                    Logcat.d(TAG, "y = " + y);
                    // Removes the video once its container scrolls past half its height beyond the
                    // top or bottom bounds. Example with height 600, 92 dp = 276 px, a 72 px
                    // status bar, a 2000 px screen and 40 dp = 120 px: the lower bound is -(300 -
                    // 276 - 72) = 48 and the upper bound is 2000 - 120 - 300 = 1580, so a y of 40
                    // or 1600 removes the video.
                    if (y < -(height / 2 - ScreenUtils.dip2px(TagViewActivity.this, 92) - ScreenUtils.getStatusBarHeight(TagViewActivity.this)) || y > (ScreenUtils.getScreenHeight(TagViewActivity.this) - ScreenUtils.dip2px(TagViewActivity.this, 40) - height / 2)) {
                        removeVideo();
                    }

                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Logcat.d(TAG, " newState -- " + newState);
            }
        });

        // Local receiver for the two video actions; onDestroy unregisters it through the same
        // LocalBroadcastManager.
        stopVideoReceiver = new StopVideoReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("StopVideoReceiver");
        intentFilter.addAction("AddVideoReceiver");
        LocalBroadcastManager.getInstance(this).registerReceiver(stopVideoReceiver, intentFilter);

        // 注册网络监听服务
        networkReceiver = new NetworkReceiver();
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(NET_ACTION);
        // Registered on the activity context rather than the local manager, so onDestroy has to
        // release it with unregisterReceiver.
        registerReceiver(networkReceiver, networkFilter);
    }

    private void request() {
        requestData(FIRST_PAGE);
    }

    /**
     * 请求数据
     */
    public void requestData(String curPage) {
        try {

            // A non-empty path from ChannelManager wins; otherwise a keyword-article path is
            // formatted from id and the requested page.
            String basepath = ChannelManager.getUrl(type, id, curPage);
            String path = TextUtils.isEmpty(basepath)
                    ? String.format("%s/matchData/keywordArticle/appKeywordArticleList_%s_%s.json", "http://content.example", id, curPage) : basepath;
            // The shared request descriptor gets its path set just before each get, so every call
            // must set the path before issuing the request.
            SSDasReq.TAG_PAGE_CONTENT_GET.setPath(path);
            SSDas.getInstance().get(SSDasReq.TAG_PAGE_CONTENT_GET, null, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    MainContentEntity data = (MainContentEntity) resp.getEntity();
                    // The empty view is decided from the adapter's contents before this response
                    // is bound: with nothing shown yet, it appears only when the response has
                    // neither focus items nor list items.
                    if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0) {
                        if (data == null || data.getRetData() == null || ((data.getRetData().getFocus() == null || data.getRetData().getFocus().size() == 0) && (data.getRetData().getList() == null || data.getRetData().getList().size() == 0))) {
                            empty_rl.setVisibility(View.VISIBLE);
                            empty_tv.setText("暂无数据");
                        } else {
                            empty_rl.setVisibility(View.GONE);
                        }
                    } else {
                        empty_rl.setVisibility(View.GONE);
                    }
                    // A null body or retData only stops the refresh or load indicator and resets
                    // the flag; the adapter and currentPage stay untouched.
                    if (data == null || data.getRetData() == null) {
                        if (FIRST_PAGE.equals(curPage)) {
                            swipeRefreshLayout.clearHeaderView();
                        } else {
                            swipeRefreshLayout.clearFooterView();
                        }
                        isRefreshing = false;
                        return;
                    }

                    // Page one replaces the list through binddata and later pages append through
                    // addAll, which expects the adapter to have been created by an earlier
                    // page-one load.
                    if (FIRST_PAGE.equals(curPage)) {
                        swipeRefreshLayout.clearHeaderView();
                        binddata(data.getRetData());
                    } else {
                        swipeRefreshLayout.clearFooterView();
                        addAll(data.getRetData().getList());
                    }
                    isRefreshing = false;
                    List<MainContentEntity.Content> list = data.getRetData().getList();
                    // An empty or missing list marks the footer with clearFooterView(true) and
                    // keeps currentPage, so a further load-more asks for the same page again.
                    if (list == null || list.size() == 0) {
                        swipeRefreshLayout.clearFooterView(true);
                    } else {
                        currentPage = data.getRetData().getPageNext();
                    }
                }

                @Override
                public void onFailed(EResp error) {
                    if (FIRST_PAGE.equals(curPage)) {
                        swipeRefreshLayout.clearHeaderView();
                    } else {
                        swipeRefreshLayout.clearFooterView();
                    }
                    if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0) {
                        empty_rl.setVisibility(View.VISIBLE);
                        empty_tv.setText(R.string.tip_no_data_refresh);
                    } else {
                        empty_rl.setVisibility(View.GONE);
                    }
                    isRefreshing = false;
                    Logcat.d(TAG, "error:" + error.getErrMsg());
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building the path or starting the request get the same
            // handling as onFailed, including resetting isRefreshing.
            if (FIRST_PAGE.equals(curPage)) {
                swipeRefreshLayout.clearHeaderView();
            } else {
                swipeRefreshLayout.clearFooterView();
            }
            if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0) {
                empty_rl.setVisibility(View.VISIBLE);
                empty_tv.setText(R.string.tip_no_data_refresh);
            } else {
                empty_rl.setVisibility(View.GONE);
            }
            isRefreshing = false;
        }
    }

    /**
     * A null list becomes an empty one; the first call creates the adapter with videoListener and
     * this activity as click listener, and later calls reload it in place.
     */
    private void binddata(MainContentEntity.RetData retData) {
        List<MainContentEntity.Content> data = retData.getList();
        if (data == null) {
            data = new ArrayList<>();
        }
        Logcat.d(TAG, "第一页数据：size：" + data.size());
        if (adapter == null) {
            adapter = new MainSubChannelAdapter(data, this, videoListener, null);
            adapter.setOnClickItemListener(this);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.reload(data);
        }
    }

    /**
     * Both video callbacks open the content through jumpContinuousActivity; onVideoClickAddVideo
     * ignores the container it is given and does not start inline playback.
     */
    MainSubChannelAdapter.OnClickVideoListener videoListener = new MainSubChannelAdapter.OnClickVideoListener() {
        @Override
        public void onVideoClick(Content content) {
            jumpContinuousActivity(content);
        }

        @Override
        public void onVideoClickAddVideo(ViewGroup videoParent, Content currentPlayContent) {
            jumpContinuousActivity(currentPlayContent);
        }

        @Override
        public void setVideoImgUrl(String videoImgUrl) {

        }
    };

    private void addAll(List<MainContentEntity.Content> data) {
        // Appends the next page to the existing adapter; needs a non-null adapter.
        adapter.addMoreData(data);
    }

    /**
     * 初始化播放器
     */
    public void initVideoPlayer() {
        // Creates the controller once and reuses it for every row; playback completion removes the
        // video, and tapping the video opens mCurrentPlayContent.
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
     * 移除视频
     */
    public void removeVideo() {
        // Stops playback and detaches the player view, then shows the row's video_info_rl overlay
        // again; videoParent and height keep their values.
        if (videoController != null) {
            videoController.stop();
            if (videoParent != null) {
                videoParent.removeView(videoController.getview());
            }
        }
        if(videoParent != null){
            videoParent.findViewById(R.id.video_info_rl).setVisibility(View.VISIBLE);
        }
    }

    private void jumpContinuousActivity(Content currentPlayContent) {
        // Carries the playback position over when the content's video URL equals the one the
        // controller holds: if the controller is at 12000 on URL X, content with URL X opens at
        // 12000 and any other content opens at 0. When a controller exists, getVc2video must not
        // return null.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("jump_and_finish"));
        if (videoController != null && currentPlayContent.getVc2video().equals(videoController.getUrl())) {
            currentPlayContent.setSeekToPosition(videoController.getCurrentPosition());
        } else {
            currentPlayContent.setSeekToPosition(0);
        }
        SSOpen.OpenContent.open(this, currentPlayContent);
    }

    /**
     * 添加视频View
     *
     * @param videoParent
     * @param currentPlayContent
     */
    private void addVideoView(ViewGroup videoParent, Content currentPlayContent) {
        // Reports the article, records the content and container, and creates the player if
        // needed; height is read before the player view is added, and playback starts only when
        // the content has a non-empty video URL.
        Reporter.getInstance().reportServer(currentPlayContent.getNumarticleid());
        mCurrentPlayContent = currentPlayContent;
        this.videoParent = videoParent;
        initVideoPlayer();
        //设置VideoView的实际高度
        height = this.videoParent.getHeight();
        videoParent.addView(videoController.getview());
        videoParent.findViewById(R.id.video_info_rl).setVisibility(View.GONE);
        if (!TextUtils.isEmpty(currentPlayContent.getVc2video())) {
            videoController.setTitle("");
            videoController.play(currentPlayContent.getVc2video(), false);
        }
    }

    /**
     * 获取视频播放项
     */
    private void getVideoPlayerItem() {
        // Walks the visible rows top to bottom and acts only on big-video rows, and only while the
        // auto-play preference is on and Wi-Fi is active.
        if (mRecyclerView == null) return;
        int size = mRecyclerView.getChildCount();
        Logcat.d(TAG, " 滚动停止 -1- " + size);
        for (int i = 0; i < size; i++) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(i));
            if (viewHolder instanceof MainSubChannelAdapter.VBigItemHolder) {
                Logcat.d(TAG, " 滚动停止 -- " + "大图类型 " + (i + 1));
                Content model = (Content) viewHolder.itemView.getTag();
                if (SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY) && hasWifi()) {
                    RelativeLayout ll = ((MainSubChannelAdapter.VBigItemHolder) viewHolder).ll;
                    // With no container recorded yet, the first eligible row gets the player and
                    // the scan stops.
                    if (videoParent == null) {
                        addVideoView(ll, model);
                        return;
                    }
                    int[] videoCorrds = new int[2];
                    ll.getLocationOnScreen(videoCorrds);
                    int y = videoCorrds[1];
                    Logcat.d(TAG, "y = " + y);
                    // Same bounds as the scroll listener: inside them, the player moves to this
                    // row if it sits elsewhere, or resumes if the controller reports mobile-play
                    // mode; outside them, the video is removed and the scan continues.
                    if (y >= -(height / 2 - ScreenUtils.dip2px(this, 92) - ScreenUtils.getStatusBarHeight(this)) && y <= (ScreenUtils.getScreenHeight(this) - ScreenUtils.dip2px(this, 40) - height / 2)) {
                        // videoController is non-null here, since videoParent is only set in
                        // addVideoView after initVideoPlayer.
                        if (ll != videoController.getview().getParent()) {
                            removeVideo();
                            addVideoView(ll, model);
                        } else {
                            if (videoController != null && videoController.isUseMobilePlay()) {
                                videoController.clickContinuePlay();
                            }
                        }
                        return;
                    } else {
                        removeVideo();
                    }
                }
            }
        }
    }

    /**
     * 是否连Wifi
     */
    private boolean hasWifi() {
        // Uses the active network only; no active network counts as no Wi-Fi.
        NetworkInfo networkInfo = getConnectivityManager().getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 获取网络连接的服务
     * @return
     */
    private ConnectivityManager getConnectivityManager() {
        // The service is looked up once and then cached.
        if (connectivityManager == null){
            connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    @Override
    public void onItemClick(Content content) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("jump_and_finish"));
    }

    @Override
    protected void onDestroy() {
        // Releases the player and unregisters both receivers before the base class is destroyed.
        if (videoController != null) {
            videoController.onDestroy();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(stopVideoReceiver);
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        super.onDestroy();
    }

    /**
     * Handles the StopVideoReceiver and AddVideoReceiver actions registered in initView on the
     * local broadcast manager.
     */
    class StopVideoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("AddVideoReceiver".equals(intent.getAction())) {
            } else if ("StopVideoReceiver".equals(intent.getAction())) {
                if (videoController != null) {
                    ViewGroup group = videoParent;
                }
            }
        }
    }

    /**
     * Ignores any action other than NET_ACTION and reads the current network type from SSDevice
     * before branching on mobile or other networks.
     */
    private class NetworkReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!NET_ACTION.equals(action)) return;
            SSDevice.Network.Type type = SSDevice.Network.getType(context);
            if (type == SSDevice.Network.Type.MOBILE) {
                HomeListVideoController controller = videoController;
            } else {
                if (SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY)) {
                    if (hasWifi()) {
                        if (videoController != null) videoController.isPlaying();
                    }
                }
            }

        }
    }
}
