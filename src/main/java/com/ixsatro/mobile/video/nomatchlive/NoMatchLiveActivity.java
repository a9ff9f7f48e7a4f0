/*
 * Runs a live stream page that is not tied to a match. It loads article details for the id passed
 * in the intent, uses start and end timestamps to decide whether the stream may play, then plays a
 * chosen quality URL and can send the same URL to a DLNA television. The data request answers
 * through a callback; the result is stored in detail and passed back through MyHandler so that
 * procesSuccessData runs on the main thread. videoUrl and currentVideoUrl carry the stream to
 * play, and quality switches, player completion or error, and leaving DLNA all end in preparePlay,
 * which reads them. isDlna decides whether local controls show and whether onResume restarts the
 * local player. Volume and connectivity receivers are registered in onCreate and removed in
 * onDestroy, where the player is also released on a background thread.
 */
package com.ixsatro.mobile.video.nomatchlive;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.dlna.DlnaManager;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.activity.DlanHelperActivity;
import com.ixsatro.mobile.video.dlna.DlnaRemoteControlDialog;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.GiraffePlayer2;
import com.ixsatro.mobile.video.nomatchlive.data.NoMatchLiveEntry;
import com.ixsatro.mobile.video.nomatchlive.data.source.NoMatchLiveSource;
import com.ixsatro.mobile.video.nomatchlive.data.source.NoMatchLiveSourceImpl;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.AndroidBug5497Workaround;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.List;

import platinum.Device;
import platinum.OnDlnaListener;
import platinum.UPnP;

/**
 * Receives player callbacks, device discovery events, casting overlay buttons and remote-control
 * dialog events; every callback below that takes a DlnaRemoteControlDialog has an empty body here.
 */
public class NoMatchLiveActivity extends BaseLiveVideoActivity implements NavVideViewCallBack,
        OnDlnaListener, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener {

    private static final String VIP = "vip";
    /**
     * Connectivity broadcast action that NetworkReceiver is registered for and checks again in
     * onReceive.
     */
    public static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Volume broadcast action that MyVolumeReceiver listens for, so the player's volume display
     * tracks the hardware keys.
     */
    public static final String VOLUME_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    private static final String TAG = "NoMatchLiveActivity";
    /**
     * Has the same value as the literal case 2 in MyHandler, which dispatches to playLiveUrl.
     */
    private static final int START_LIVE = 2;
    private static final int REQUEST_CODE = 1;
    /**
     * Posted once the article detail has been stored; MyHandler then calls procesSuccessData on
     * the main thread.
     */
    private static final int REQUEST_DATA_SUCCESS = 200;
    /**
     * LIVE_AD and PLAY_AD are removed from the queue in onPause and onDestroy; MyHandler takes no
     * action for either.
     */
    private static final int LIVE_AD = 3;
    private static final int PLAY_AD = 4;//开始播放以后的广告
    //普通 组件
    RelativeLayout ratioRelativeLayout;
    /**
     * Television and share buttons over the player; their visibility depends on orientation,
     * casting state and whether an ad is playing.
     */
    ImageButton tv_img, share_video_img;//电视img
    View app_video_box;
    /**
     * Panel that replaces the player with a status message such as not started, ended, or a
     * network retry prompt.
     */
    RelativeLayout video_state_rl;//聊天，直播提示隐藏区域
    TextView video_state_tv;
    ImageView back_img;
    RelativeLayout rate_rl;
    ScrollView rate_scrollview;
    LinearLayout rate_item_ll;
    MyVolumeReceiver volumeReceiver;
    AudioManager audioManager;
    /**
     * Set to false whenever the status panel replaces the player; onResume only resumes local
     * playback while it is true.
     */
    boolean isLive = true;//是否能播放直播
    /**
     * Format of the quality row that is currently highlighted; procesSuccessData sets it to the
     * entry marked auto, and a row tap updates it.
     */
    String currentFormat = null;
    String selectFormat = null;
    /**
     * Default stream URL (the first entry whose auto flag is "1") until the user picks a quality
     * row.
     */
    String videoUrl = null;
    /**
     * URL actually handed to the player; preparePlay, playLiveUrl and handleDlna prefer it over
     * videoUrl when it is non-empty, then copy it into videoUrl.
     */
    String currentVideoUrl = null;
    /**
     * Built only once, with the detail available at that moment; later loads reuse it and only
     * reset the tab.
     */
    NoMatchLiveTabFragmentAdapter pagerAdapter = null;
    NetworkReceiver networkReceiver;
    ViewPager viewPager;
    SlidingTabLayout mIndicator;
    NoMatchLiveEntry noMatchLiveInfo;
    private NoMatchLiveSource mDataSource;
    /**
     * Single confirm dialog used for the forced-logout prompt; confirm refuses to open a second
     * one while this one is showing.
     */
    private Dialog login_dialog;
    /**
     * True while the stream is being cast; it hides local controls and stops onResume from
     * restarting local playback.
     */
    private boolean isDlna;
    /**
     * Guards getDetailData so that a second call while a request is running returns at once
     * instead of sending another request.
     */
    private boolean isDataLoading;
    /**
     * While true, preparePlay only hides the back button and starts no stream.
     */
    private boolean needPlayAdv = false;//是否播放广告
    /**
     * Article id read from the intent extras; it is the key for the detail request and the match
     * id given to DlnaManager.
     */
    private String numarticleid;
    /**
     * Null until the first successful load that contains an article detail; the share, quality and
     * resume paths check it first.
     */
    NoMatchLiveEntry.ArticleDetailEntry detail;
    /**
     * Holds the activity only through a weak reference, so messages still queued cannot keep a
     * finished activity in memory.
     */
    private final MyHandler handler = new MyHandler(this);
    /**
     * One listener shared by the back, television, share, quality backdrop and retry views,
     * dispatched by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.finish_img:
                    // The keyboard is hidden before leaving the page so it does not stay open
                    // after the page closes.
                    hideInputMethod(v);
                    onBackPressed();
                    break;
                case R.id.tv_img:
                    // true asks DLNA to send the URL to the device again before playing, not only
                    // to resume playback.
                    handleDlna(true);
                    break;
                case R.id.share_img_video:
                    // The same share flow as the player's share button in initVideo: the stat type
                    // is reset to 0, and the share type is overwritten with the video type unless
                    // the server sent "2".
                    if (detail != null && detail.getShare() != null) {
                        ShareEntity share = detail.getShare();
                        MobclickAgent.onEvent(NoMatchLiveActivity.this, "V400_50001");
                        share.setShare_stat_type(0);
                        if (!"2".equals(share.getShare_type())) {
                            share.setShare_type("share_type_video");
                        }

                        ShareDialog.showDialog(NoMatchLiveActivity.this, share);
                    }
                    break;

                case R.id.select_rl:
                    // A tap on the dimmed backdrop of the quality panel closes it without changing
                    // the stream.
                    rate_rl.setVisibility(View.GONE);

                    break;


                case R.id.video_state_rl:
                    if (getGiraffePlayer().hasNetwork()) {
                        // The listener is removed before the request so repeated taps cannot start
                        // a second load; the failure path in getDetailData attaches it again.
                        video_state_rl.setOnClickListener(null);
                        getDetailData();
                    } else {
                        // With no network the panel stays clickable, so the user can tap again
                        // once connected.
                        app_video_box.setVisibility(View.GONE);
                        isLive = false;
                        video_state_rl.setVisibility(View.VISIBLE);
                        video_state_tv.setText("请检查网络连接后，点击重试");
                    }
                    break;
            }
        }
    };

    @Override
    public void onDlnaRetryListener() {
        retryDlanConn();
    }

    @Override
    public void onDlnaCutDeviceListener() {
        changeDlnaDev();
    }

    @Override
    public void onDlnaCutRateListener() {
        rate_rl.setVisibility(View.VISIBLE);
        rate_rl.setBackgroundResource(R.color.black);
    }

    @Override
    public void onDlnaDisconnectDeviceListener() {
        exitDlna();
    }

    /**
     * 生命周期操作
     **/
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_match_live);
        //get data From Intent
        numarticleid = getIntent().getExtras().getString("numarticleid");
        if (getIntent().hasExtra("backMainActitiy")) {
            backMainActitiy = getIntent().getBooleanExtra("backMainActitiy", backMainActitiy);
        }
        //获取系统媒体音量
        audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
        volumeReceiver = new MyVolumeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(VOLUME_ACTION);
        registerReceiver(volumeReceiver, filter);
        //网络监听
        networkReceiver = new NetworkReceiver();
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(NET_ACTION);
        registerReceiver(networkReceiver, networkFilter);
        int videoAudio = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        getGiraffePlayer().setVideoAudio(videoAudio);
        getGiraffePlayer().setNoMatchLiving(true);

        // Views must be bound before initVideo and getDetailData, whose callbacks touch rate_rl,
        // app_video_box and the status panel.
        initView();
        initVideo();
        initData();
        // Without a network no request is made; the player box is hidden and the status panel
        // becomes a retry button that calls getDetailData.
        if (getGiraffePlayer().hasNetwork()) {
            getDetailData();
        } else {
            app_video_box.setVisibility(View.GONE);
            isLive = false;
            video_state_rl.setVisibility(View.VISIBLE);
            video_state_tv.setText("请检查网络连接后，点击重试");
            video_state_rl.setOnClickListener(onClickListener);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Local playback resumes only after details have loaded, the stream is inside its time
        // window and nothing is being cast.
        if (getGiraffePlayer() != null && detail != null && isLive && !isDlna) {
            getGiraffePlayer().onActivityResume(0, true);
        }

    }

    //切换屏幕横竖屏
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 1 is Configuration.ORIENTATION_PORTRAIT: portrait restores the 16:9 player, the tabs and
        // the back and share buttons, and landscape hides them so the player can fill the screen.
        if (newConfig.orientation == 1) {
            setPlayerLayoutParams();
            // The back button and the full-screen ad flag are only restored when no ad is playing.
            if (!getGiraffePlayer().isPlayAd()) {
                back_img.setVisibility(View.VISIBLE);
                getGiraffePlayer().showAdFullScreen(true);
            }
            viewPager.setVisibility(View.VISIBLE);
            mIndicator.setVisibility(View.VISIBLE);
            showShareImage();
            // An open quality panel is closed on rotation so it does not stay over the smaller
            // portrait player.
            rate_rl.setVisibility(View.GONE);

        } else {

            setPlayerLayoutParams();
            back_img.setVisibility(View.GONE);
            tv_img.setVisibility(View.GONE);
            share_video_img.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            mIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getGiraffePlayer() != null) {
            // Pending LIVE_AD and PLAY_AD messages are also cleared, so nothing queued fires while
            // the page is in the background.
            getGiraffePlayer().onActivityPause(true);
        }
        handler.removeMessages(LIVE_AD);
        handler.removeMessages(PLAY_AD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        // REQUEST_DATA_SUCCESS is also removed here so procesSuccessData cannot run after the
        // views are being torn down.
        handler.removeMessages(LIVE_AD);
        handler.removeMessages(PLAY_AD);
        handler.removeMessages(REQUEST_DATA_SUCCESS);
        isLive = false;
        if (getGiraffePlayer() != null) {
            // The player is released on a separate thread, so its shutdown does not block the main
            // thread while the activity finishes.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getGiraffePlayer().onDestroy();
                }
            }).start();

        }
        // Each receiver is set to null after it is unregistered, so this block cannot unregister
        // the same receiver twice.
        if (volumeReceiver != null) {
            unregisterReceiver(volumeReceiver);
            volumeReceiver = null;
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }

        if (login_dialog != null) {
            if (login_dialog.isShowing()) {
                login_dialog.dismiss();
            }
            login_dialog = null;
        }
        // The listener is cleared so DlnaManager, which outlives the page, stops calling back into
        // this activity.
        DlnaManager.getInstance().setListener(null);
        System.gc();

        super.onDestroy();
    }

    private void initView() {
        ratioRelativeLayout = (RelativeLayout) findViewById(R.id.video_player);
        app_video_box = findViewById(R.id.app_video_box);
        app_video_box.setVisibility(View.GONE);
        // Runs once here, so the player box has its 16:9 or full-screen size before any content
        // loads.
        setPlayerLayoutParams();
        back_img = (ImageView) findViewById(R.id.finish_img);
        back_img.setOnClickListener(onClickListener);
        tv_img = (ImageButton) findViewById(R.id.tv_img);
        tv_img.setOnClickListener(onClickListener);
        share_video_img = (ImageButton) findViewById(R.id.share_img_video);//分享按钮
        share_video_img.setOnClickListener(onClickListener);
        rate_rl = (RelativeLayout) findViewById(R.id.select_rl);
        rate_scrollview = (ScrollView) findViewById(R.id.rate_scrollview);
        rate_item_ll = (LinearLayout) findViewById(R.id.rate_item_ll);
        rate_rl.setOnClickListener(onClickListener);
        mDlnaView = (DlnaView) findViewById(R.id.cl_no_match_connect_dlna_view);
        mDlnaView.setOnDlnaListener(this);
        // The casting overlay is set up for live content with its remote-control entry hidden.
        mDlnaView.setRemoteControlVisibility(false);
        mDlnaView.setVideoOrLive(true);
        video_state_rl = (RelativeLayout) findViewById(R.id.video_state_rl);
        video_state_tv = (TextView) findViewById(R.id.video_state_tv);

        getGiraffePlayer().setCallBack(this);
        viewPager = (ViewPager) findViewById(R.id.video_viewpager);
        mIndicator = (SlidingTabLayout) findViewById(R.id.indicator);
        // Applies the project's AndroidBug5497Workaround helper to this activity's window.
        AndroidBug5497Workaround.assistActivity(this);
    }

    /**
     * 初始化播放器点击事件
     */
    private void initVideo() {
        // Handles the quality, cast and share buttons drawn inside the player itself, as opposed
        // to the overlay buttons bound in initView.
        getGiraffePlayer().onViewClickListener(new GiraffePlayer2.OnViewClickListener() {
            @Override
            public void onViewClick(int resId) {
                if (resId == R.id.app_video_rate) {
                    // The quality panel only opens once detail exists, because its rows are built
                    // from detail's URL list.
                    if (detail != null) {
                        rate_rl.setVisibility(View.VISIBLE);
                        rate_rl.setBackgroundResource(R.drawable.video_bottom_bg);
                    }
                } else if (resId == R.id.app_connect_tv) {
                    handleDlna(true);

                } else if (resId == R.id.app_video_share) {
                    if (detail != null && detail.getShare() != null) {
                        ShareEntity share = detail.getShare();
                        MobclickAgent.onEvent(NoMatchLiveActivity.this, "V400_50001");
                        share.setShare_stat_type(0);
                        if (!"2".equals(share.getShare_type())) {
                            share.setShare_type("share_type_video");
                        }

                        ShareDialog.showDialog(NoMatchLiveActivity.this, share);
                    }
                }
            }
        });
    }

    //初始化数据源
    private void initData() {
        mDataSource = NoMatchLiveSourceImpl.getInstance();
    }

    /**
     * 初始化标签页
     */
    private void initViewPager() {
        if (pagerAdapter == null) {
            pagerAdapter = new NoMatchLiveTabFragmentAdapter(getSupportFragmentManager(), detail);
            viewPager.setAdapter(pagerAdapter);
            // Two off-screen pages are kept alive on each side, so switching tabs does not rebuild
            // their fragments.
            viewPager.setOffscreenPageLimit(2);
            mIndicator.setViewPager(viewPager);

            // Both the indicator and the pager are moved to the first tab, so a reload always
            // starts on tab 0.
            mIndicator.setCurrentTab(0);
            viewPager.setCurrentItem(0);
        } else {

            mIndicator.setCurrentTab(0);
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * 设置播放器位置
     */
    private void setPlayerLayoutParams() {
        ViewGroup.LayoutParams params = ratioRelativeLayout.getLayoutParams();
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);
        // Landscape fills the whole screen. Portrait keeps full width and derives the height with
        // integer math: a width of 1080 gives 1080 / 16 = 67, times 9 = 603, slightly under 607.5.
        if (width > height) {
            params.width = width;
            params.height = height;
        } else {
            params.width = width;
            params.height = params.width / 16 * 9;
        }
        ratioRelativeLayout.setLayoutParams(params);
    }

    private void getDetailData() {
        // A request already running wins; the caller gets no new dialog and no second request.
        if (isDataLoading) {
            return;
        }
        showDialog("正在加载中...");
        isDataLoading = true;
        //获取网络数据
        mDataSource.getNoMatchLiveInfo(new SSHandler() {
            @Override
            public void onSuccess(SResp resp) {
                // The loading flag is cleared before the null checks, so an empty response still
                // allows a later retry.
                dismissDialog();
                isDataLoading = false;
                noMatchLiveInfo = (NoMatchLiveEntry) resp.getEntity();
                // A null entity, or one without retData or article_detail, leaves the screen as it
                // is, with no message and no retry panel.
                if (noMatchLiveInfo == null) {
                    return;
                }
                if (noMatchLiveInfo.getRetData() != null) {

                    if (noMatchLiveInfo.getRetData().getArticle_detail() != null) {
                        detail = noMatchLiveInfo.getRetData().getArticle_detail();
                        // Processing is handed to the handler instead of being done here, so view
                        // work runs on the main thread after the callback returns.
                        handler.sendEmptyMessage(REQUEST_DATA_SUCCESS);
                    }

                }
            }

            @Override
            public void onFailed(EResp resp) {
                dismissDialog();
                isDataLoading = false;
                // Any failure shows the refresh prompt and makes the panel clickable again, so the
                // user can retry.
                app_video_box.setVisibility(View.GONE);
                isLive = false;
                video_state_rl.setVisibility(View.VISIBLE);
                video_state_tv.setText("别着急，您需要重新刷新一下");
                video_state_rl.setOnClickListener(onClickListener);
            }

        }, numarticleid);
    }

    //数据返回成功
    private void procesSuccessData() {
        if (detail != null) {
            // 取到默认的播放链接
            for (int i = 0; i < detail.getVideo_url_list().size(); i++) {
                if ("1".equals(detail.getVideo_url_list().get(i).getAuto())) {
                    videoUrl = detail.getVideo_url_list().get(i).getUrl();
                    currentFormat = detail.getVideo_url_list().get(i).getFormat();
                    break;
                }
            }
            getGiraffePlayer().setHaveLogo(detail.getIs_have_logo());
            getGiraffePlayer().setLiveLogoUrl(detail.getLogo_url());
            getGiraffePlayer().setLiveLogoType(detail.getLogo_position());
            //填充标签页
            initViewPager();
            // Server timestamps are in seconds, so the current time is divided down from
            // milliseconds to match them.
            long now_time = System.currentTimeMillis() / 1000;
            long vip_start = -1;
            long vip_end = -1;
            // If either stamp fails to parse, both remaining defaults are -1, any positive
            // now_time is at or past -1, and the ended message shows.
            try {
                vip_start = Long.parseLong(detail.getStarttime_stamp());
                vip_end = Long.parseLong(detail.getEndtime_stamp());
            } catch (Exception e) {
            }
            // Playback only starts when start <= now < end: with start 1000 and end 2000, now 999
            // shows not started, now 2000 shows ended and now 1500 plays.
            if (now_time < vip_start) { // 假如当前时间小于开始时间
                app_video_box.setVisibility(View.GONE);
                isLive = false;
                video_state_rl.setVisibility(View.VISIBLE);
                video_state_tv.setText("直播暂未开始，敬请期待");
            } else if (now_time >= vip_end) { // 当前时间大于结束时间，直播结束
                app_video_box.setVisibility(View.GONE);
                isLive = false;
                video_state_rl.setVisibility(View.VISIBLE);
                video_state_tv.setText("很抱歉，直播已结束");
            } else {
                app_video_box.setVisibility(View.VISIBLE);
                isLive = true;
                video_state_rl.setVisibility(View.GONE);
                // The quality rows must be built before preparePlay; they also push the
                // highlighted quality name to the player.
                addRateAndSwitch();
                getGiraffePlayer().setTitle(detail.getVc2title());
                preparePlay();
            }
        }

    }

    /**
     * Clears the ad flag and plays right away, with the same URL choice as preparePlay but without
     * the jump-ads lookup or exception handling.
     */
    private void playLiveUrl() {
        needPlayAdv = false;
        getGiraffePlayer().playAd(false);
        showShareImage();
        showTvImage();
        if (!TextUtils.isEmpty(currentVideoUrl)) {
            getGiraffePlayer().playAd(false);
            getGiraffePlayer().trySee(false);
            getGiraffePlayer().setPlayFormalUrl(true);
            getGiraffePlayer().play(currentVideoUrl, 0);
            videoUrl = currentVideoUrl;
        } else {
            getGiraffePlayer().playAd(false);
            getGiraffePlayer().trySee(false);
            getGiraffePlayer().setPlayFormalUrl(true);
            getGiraffePlayer().play(videoUrl, 0);
            currentVideoUrl = videoUrl;
        }
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            back_img.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 添加比例切换按钮
     */
    private void addRateAndSwitch() {
        if (rate_item_ll != null) {
            // Old rows are cleared first, so calling this after a reload does not duplicate
            // quality entries.
            rate_item_ll.removeAllViews();
        }

        if (detail == null || detail.getVideo_url_list().size() == 0) {      //如果没有子视频则 不显示切换和清晰度
            return;
        }

        //根据不用分辨率来添加
        for (int i = 0; i < detail.getVideo_url_list().size(); i++) {
            final View view = LayoutInflater.from(NoMatchLiveActivity.this).inflate(R.layout.live_line_item_layout, null, false);
            TextView rate_tv = view.findViewById(R.id.line_item_tv);
            // The row index is stored in the tag so the click handler can find its entry in
            // detail's URL list.
            rate_tv.setTag(i);
            rate_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int j = (int) rate_tv.getTag();
                        rate_rl.setVisibility(View.GONE);
                        // Tapping the quality that is already playing, matched by format or by
                        // URL, only closes the panel.
                        if ((currentFormat != null && currentFormat.equals(detail.getVideo_url_list().get(j).getFormat()))
                                || (videoUrl != null && videoUrl.equals(detail.getVideo_url_list().get(j).getUrl()))) {
                            return;
                        }
                        if (rate_item_ll != null) {
                            int childCount = rate_item_ll.getChildCount();
                            // Both URLs are replaced by the chosen one.
                            videoUrl = detail.getVideo_url_list().get(j).getUrl();
                            currentVideoUrl = videoUrl;
                            // Only the chosen row keeps the app color; every other row is reset to
                            // grey.
                            for (int k = 0; k < childCount; k++) {
                                if (k != j) {
                                    TextView tv = rate_item_ll.getChildAt(k).findViewById(R.id.line_item_tv);
                                    tv.setTextColor(getResources().getColor(R.color.color_999));
                                } else {
                                    TextView tv = rate_item_ll.getChildAt(k).findViewById(R.id.line_item_tv);
                                    tv.setTextColor(getResources().getColor(R.color.app_color));
                                }
                            }
                        }
                        rate_rl.setVisibility(View.GONE);
                        currentFormat = selectFormat = detail.getVideo_url_list().get(j).getFormat();
                        getGiraffePlayer().setRate(rate_tv.getText().toString(), true);
                        // The casting overlay is told the new quality name so it matches what the
                        // player shows.
                        mDlnaView.setCutRateName(detail.getVideo_url_list().get(j).getTitle());
                        // Restarts playback with the new URL through preparePlay, with the ad flag
                        // cleared first.
                        setPlayerUrl();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            rate_tv.setText(detail.getVideo_url_list().get(i).getTitle());
            // currentFormat is set by procesSuccessData when a default exists; only the entry whose
            // format matches the default is highlighted and pushed to the player as the current rate.
            if (currentFormat != null && currentFormat.equals(detail.getVideo_url_list().get(i).getFormat())) {
                rate_tv.setTextColor(getResources().getColor(R.color.app_color));
                getGiraffePlayer().setRate(detail.getVideo_url_list().get(i).getTitle(), true);
            }
            rate_item_ll.addView(view);
        }
    }

    //显示TV图标
    @Override
    public void showTvImage() {
        if (!isDlna) {//在乐播播放时 全屏
            if (!ScreenUtils.isScreenLanscape(this)) {
                getGiraffePlayer().isPlayAd();
            }
        }
    }

    public void showShareImage() {
        // The share button shows only in portrait, while not casting and while no ad is playing;
        // every other case hides it.
        if (!isDlna) {//在乐播播放时全屏不用检测时否有分享数据有再显示
            if (!ScreenUtils.isScreenLanscape(this)) {
                if (!getGiraffePlayer().isPlayAd()) {
                    share_video_img.setVisibility(View.VISIBLE);
                } else {
                    share_video_img.setVisibility(View.GONE);
                }
            } else {
                share_video_img.setVisibility(View.GONE);
            }
        } else {
            share_video_img.setVisibility(View.GONE);
        }
    }

    private void sendTimerMsg() {
        // Any pending LIVE_AD is removed before a new one is queued one second later, so at most
        // one is ever waiting.
        handler.removeMessages(LIVE_AD);
        handler.sendEmptyMessageDelayed(LIVE_AD, 1000);
    }

    public void hideInputMethod(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 开始播放正片 或者 常规开始播放
     */
    private void preparePlay() {
        try {
            DialogUtil.hideCouponDialog();
            // If the app-wide map marks this article id as true, the ad is skipped and the stream
            // is played directly.
            if (SSApplication.isLiveJumpAds.size() > 0) {
                if (SSApplication.isLiveJumpAds.containsKey(detail.getNumarticleid())) {
                    if (SSApplication.isLiveJumpAds.get(detail.getNumarticleid())) {
                        needPlayAdv = false;
                    }
                }
            }
            // With the ad flag set nothing is played here; the flag stays until onVPComplete or
            // onVPError clears it and calls back in.
            if (needPlayAdv) {
                back_img.setVisibility(View.GONE);


            } else {
                // currentVideoUrl, the user's last choice, takes precedence; otherwise the default
                // URL is played and recorded as current.
                if (!TextUtils.isEmpty(currentVideoUrl)) {
                    getGiraffePlayer().playAd(false);
                    getGiraffePlayer().trySee(false);
                    getGiraffePlayer().setPlayFormalUrl(true);
                    getGiraffePlayer().play(currentVideoUrl, 0);
                    videoUrl = currentVideoUrl;
                } else {
                    getGiraffePlayer().playAd(false);
                    getGiraffePlayer().trySee(false);
                    getGiraffePlayer().setPlayFormalUrl(true);
                    getGiraffePlayer().play(videoUrl, 0);
                    currentVideoUrl = videoUrl;
                }
                // The back button is only restored in portrait, because landscape hides it in
                // onConfigurationChanged.
                if (getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_PORTRAIT) {
                    back_img.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 前往开通页面
     */
    private void gotoPay() {
        // Opens the purchase screen when logged in, otherwise the login screen.
        if (LoginUtils.isLogin()) {
            IntentUtils.startOpenBuyTicketActivity(this);
        } else {
            IntentUtils.startLoginActivity(this, "normal");
        }
    }

    @Override
    public void onLoginChanged(final String msg) {
        // The callback may arrive off the main thread, so the dialog work is posted to the UI
        // thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                kickLiveLogin(msg);
            }
        });
    }

    public void kickLiveLogin(String msg) {
        // Stored user info is deleted and any casting is stopped before the prompt shows, so
        // either choice leaves the page logged out.
        SSPreference.getInstance().deleteUserInfo();
        DlnaManager.getInstance().stop();
        DlnaManager.getInstance().setState(UPnP.State.END);
        // Both buttons finish the page; the confirm button first opens the login screen.
        confirm(this, "", msg, "去登录", new Runnable() {
            @Override
            public void run() {
                //疑似下线 ，去登录
                IntentUtils.startLoginActivity(NoMatchLiveActivity.this, "normal");
                finish();
            }
        }, getString(R.string.cancel), new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    private void confirm(Context context, String title, String message, String yesStr, final Runnable yesAction, String noStr, final Runnable noAction) {
        if (context == null) {
            return;
        }
        // Another open confirm dialog wins, so repeated logout events do not stack dialogs.
        if (login_dialog != null && login_dialog.isShowing()) {
            return;
        }
        login_dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = login_dialog.getWindow();
        // The dialog cannot be dismissed by back or outside taps; the user must press one of its
        // two buttons.
        login_dialog.setCancelable(false);
        login_dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        View v = LayoutInflater.from(context).inflate(R.layout.app_dialog_confirm, null, false);
        window.setContentView(v);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before either action runs, so an action that finishes
                // the activity leaves no dialog open.
                login_dialog.dismiss();
                if (v.getId() == R.id.dialog_sure_but) {
                    if (yesAction != null)
                        yesAction.run();
                } else {
                    if (noAction != null)
                        noAction.run();
                }
            }
        };

        TextView title_tv = v.findViewById(R.id.dialog_title_tv);
        TextView message_tv = v.findViewById(R.id.dialog_message_tv);
        TextView btn_sure_tv = v.findViewById(R.id.dialog_sure_but);
        TextView btn_cancel_tv = v.findViewById(R.id.dialog_cancel_but);
        // Empty labels fall back to the app's sure and cancel strings, and an empty title hides
        // the title view.
        btn_sure_tv.setText(TextUtils.isEmpty(yesStr) ? getString(R.string.sure) : yesStr);
        btn_sure_tv.setOnClickListener(onClickListener);
        btn_cancel_tv.setText(TextUtils.isEmpty(noStr) ? getString(R.string.cancel) : noStr);
        btn_cancel_tv.setOnClickListener(onClickListener);

        if (TextUtils.isEmpty(title)) {
            title_tv.setVisibility(View.GONE);
        } else {
            title_tv.setText(title);
            title_tv.setVisibility(View.VISIBLE);
        }
        message_tv.setText(message);


        login_dialog.show();
    }

    @Override
    public void initConn() {
        tv_img.setVisibility(View.GONE);
        // Assumes DlnaManager already holds a device; startDlna, the caller shown here, checks
        // that first.
        mDlnaView.showDlnaConnect(DlnaManager.getInstance().getDev().getName());
    }

    @Override
    public void dlnaPlaying() {
        isDlna = true;
        DlnaManager.getInstance().setState(UPnP.State.PLAYING);
        // The article id is recorded as the active cast item in DlnaManager.
        DlnaManager.getInstance().setMatchId(numarticleid);
        mDlnaView.showDlnaConnect(DlnaManager.getInstance().getDev().getName());
        tv_img.setVisibility(View.GONE);
    }

    @Override
    public void dlnaConnOut() {
        tv_img.setVisibility(View.GONE);
        mDlnaView.showDlnaErrorAndRetry();
    }

    @Override
    public void dlnaplayEnd() {
        DlnaManager.getInstance().setState(UPnP.State.END);
        tv_img.setVisibility(View.GONE);
        mDlnaView.showDlnaEnd();
    }

    private void handleTvPlay() {
        // Starts periodic device searches; results come back through onStartReady.
        DlnaManager.getInstance().init();
        DlnaManager.getInstance().setListener(this);
        DlnaManager.getInstance().start();//开启定时搜索
        getGiraffePlayer().setTvVisible(true);
        showTvImage();
    }

    private void changeDlnaDev() {
        Intent intent = new Intent(this, DlanHelperActivity.class);
        // The device picker is opened for a result, but onActivityResult here only forwards to the
        // superclass.
        startActivityForResult(intent, REQUEST_CODE);
    }

    private void retryDlanConn() {
        // A retry skips set(), so only play() is sent to the device already holding the URL.
        if (play(false)) {
            dlnaPlaying();
        } else {
            ToastUtil.showShortToast(R.string.tv_error);
            dlnaConnOut();
        }
    }

    @Override
    protected void exitDlna() {
        isDlna = false;
        DlnaManager.getInstance().stop();
        mDlnaView.setVisibility(View.GONE);
        showTvImage();
        DlnaManager.getInstance().setState(UPnP.State.END);
        if (getGiraffePlayer() != null) {
            // Leaving casting restarts local playback with the current URL and no ad.
            needPlayAdv = false;
            preparePlay();
        }
        List<Device> devices = DlnaManager.getInstance().list();
        // The television button stays available only while discovery still lists at least one
        // device.
        if (devices != null && devices.size() > 0) {
            getGiraffePlayer().setTvVisible(true);
        } else {
            getGiraffePlayer().setTvVisible(false);
        }
    }

    protected void handleDlna(boolean isNeedSet) {
        // The URL being cast is the one the local player last used, falling back to the default.
        if (!TextUtils.isEmpty(currentVideoUrl)) {
            videoUrl = currentVideoUrl;
        }
        DlnaManager.getInstance().setUrl(videoUrl);//设置播放地址

        String dev_uuid = SSPreference.getInstance().getString(SSPreference.PrefID.DLNA_DEV_ID);
        // A saved device is reused only when its uuid appears in the current discovery list;
        // otherwise the picker activity opens.
        if (!TextUtils.isEmpty(dev_uuid) && hasDlnaDevice(dev_uuid)) {
            String dev_name = SSPreference.getInstance().getString(SSPreference.PrefID.DLAN_DEV_NAME);
            Device device = new Device(dev_uuid, dev_name);
            DlnaManager.getInstance().setDev(device);//设置默认设备
            startDlna(isNeedSet);
        } else {
            Intent intent = new Intent(this, DlanHelperActivity.class);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    private boolean hasDlnaDevice(String uuid) {
        List<Device> devices = DlnaManager.getInstance().list();
        if (devices != null && devices.size() != 0) {
            for (Device dev : devices) {
                if (uuid.equals(dev.getUuid())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void startDlna(boolean isNeedSet) {
        // Without a device that has a non-empty uuid, nothing happens and isDlna stays as it was.
        if (DlnaManager.getInstance().getDev() != null && !TextUtils.isEmpty(DlnaManager.getInstance().getDev().getUuid())) {

            isDlna = true;
            if (getGiraffePlayer() != null) {
                // Local playback is paused before casting, so audio does not play on both the
                // phone and the television.
                getGiraffePlayer().onActivityPause(true);
            }
            initConn();
            if (play(isNeedSet)) {
                dlnaPlaying();
            } else {
                dlnaConnOut();
            }
        }
    }

    private boolean play(boolean isNeedSet) {
        // Both calls must return 0; when isNeedSet is true and set() fails, play() is never
        // called. With isNeedSet false only play() runs.
        return (isNeedSet ? DlnaManager.getInstance().set() : 0) == 0
                && (DlnaManager.getInstance().play() == 0);
    }

    @Override
    public void onStartReady(final int msg, final int len) {
        // Discovery reports arrive from DlnaManager and are posted to the UI thread before
        // touching views.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (msg) {
                    // Codes 0 and 2 are handled the same way: the television button shows only if
                    // devices exist and nothing is being cast.
                    case 0:
                        List<Device> devices = DlnaManager.getInstance().list();
                        if (devices != null && devices.size() > 0 && !isDlna) {
                            getGiraffePlayer().setTvVisible(true);
                            showTvImage();
                        } else {
                            getGiraffePlayer().setTvVisible(false);
                        }
                        break;

                    case 1:
                        // Code 1 ends the cast, but only while the casting overlay is on screen.
                        if (mDlnaView.getVisibility() == View.VISIBLE) {
                            dlnaplayEnd();
                        }
                        break;
                    case 2:
                        List<Device> devices2 = DlnaManager.getInstance().list();
                        if (devices2 != null && devices2.size() > 0 && !isDlna) {
                            getGiraffePlayer().setTvVisible(true);
                            showTvImage();
                        } else {
                            getGiraffePlayer().setTvVisible(false);
                        }
                        break;
                }
            }
        });
    }

    private void setPlayerUrl() {
        try {
            // Clears the ad flag so preparePlay plays the newly chosen URL directly.
            needPlayAdv = false;
            preparePlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showTvShareImg(boolean isShow) {
        // Only portrait changes these buttons; in landscape the request is ignored, so the buttons
        // stay hidden.
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            if (isShow) {
                tv_img.setVisibility(View.VISIBLE);
                share_video_img.setVisibility(View.VISIBLE);//分享按钮
            } else {
                tv_img.setVisibility(View.GONE);
                share_video_img.setVisibility(View.GONE);//分享按钮
            }
        }
    }

    @Override
    public void onAdvanceProgressClickListener(DlnaRemoteControlDialog dialog) {

    }

    @Override
    public void onRetreatProgressClickListener(DlnaRemoteControlDialog dialog) {

    }

    @Override
    public void onPlayPauseVideoClickListener(DlnaRemoteControlDialog dialog) {

    }

    @Override
    public void onUpPlayVideoClickListener(DlnaRemoteControlDialog dialog) {

    }

    @Override
    public void onNextPlayClickListener(DlnaRemoteControlDialog dialog) {

    }

    @Override
    public void onSeekPlayStartTrackingTouch(DlnaRemoteControlDialog dialog, SeekBar seekBar) {

    }

    @Override
    public void onSeekPlayProgressChanged(DlnaRemoteControlDialog dialog, SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onSeekPlayStopTrackingTouch(DlnaRemoteControlDialog dialog, SeekBar seekBar) {

    }

    @Override
    public void onAddSoundClickListener(DlnaRemoteControlDialog dialog) {

    }

    @Override
    public void onDecreaseSoundClickListener(DlnaRemoteControlDialog dialog) {

    }

    @Override
    public void onPackUpRemoteClickListener(DlnaRemoteControlDialog dialog) {

    }

    @Override
    public void onShowDlnaRemoteControlDialog() {

    }

    @Override
    public void onDialogCloseClickListener(DlnaRemoteControlDialog dialog) {

    }

    @Override
    public void onDlnaClosePage() {

    }

    private class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NET_ACTION.equals(intent.getAction())) {
                // Mobile data tells the player the network changed, Wi-Fi needs no action, and
                // UNKNOWN is treated as no network.
                if (SSDevice.Network.getType(context) == SSDevice.Network.Type.MOBILE) {
                    getGiraffePlayer().onNetworkChanged();
                } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.WIFI) {
                    // 无线网络无需处理
                } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.UNKNOWN) {
                    getGiraffePlayer().noNetwork();
                }
            }
        }
    }

    /*
    监听音量变化的内部类
    */
    private class MyVolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 如果监听到了音量变化
            if (intent.getAction().equals(VOLUME_ACTION)) {
                int videoAudio = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                getGiraffePlayer().setVideoAudio(videoAudio);
            }
        }
    }


    @Override
    public void onEnterRedRainAndAnswerMode() {

    }

    @Override
    public void onExitRedRainAndAnswerMode() {

    }

    @Override
    public void onTouchPlayer() {

    }

    @Override
    public void onVPBuffering() {

    }

    @Override
    public void onVPPlaying() {
        // The share button is recomputed when playback starts, because an ad may just have
        // finished.
        showShareImage();
    }

    @Override
    public void onVPFirstLoading() {

    }

    @Override
    public void onVPComplete() {//播放广告完成
        getGiraffePlayer().playAd(false);
        needPlayAdv = false;
        preparePlay();
    }

    @Override
    public void onVPError() {
        needPlayAdv = false;
        preparePlay();
    }

    @Override
    public void openLiveBoxAdPop(String link, String touming) {
    }

    @Override
    public void setEnterLiveBoxUI(boolean isShow, boolean isTransparent) {

    }

    @Override
    public void onEnterMultiDotMode() {

    }

    @Override
    public void onEnterMultiMode() {

    }

    @Override
    public void onOutMultiDotMode() {

    }

    @Override
    public void onOutMultiMode() {

    }

    @Override
    public void onLoadingEnd() {

    }

    @Override
    public void onTouchVideView() {

    }

    @Override
    public void closeRainAndAnswerDown() {

    }

    @Override
    public void onRenderStart() {

    }

    private static class MyHandler extends Handler {
        WeakReference<NoMatchLiveActivity> liveVideoActivityWeakReference;

        public MyHandler(NoMatchLiveActivity activity) {
            liveVideoActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Returns early once the activity has been collected, so queued messages are dropped
            // instead of touching dead views.
            if (liveVideoActivityWeakReference == null || liveVideoActivityWeakReference.get() == null)
                return;
            switch (msg.what) {
                case LIVE_AD:
                    break;
                case PLAY_AD:
                    break;
                case REQUEST_DATA_SUCCESS:
                    liveVideoActivityWeakReference.get().procesSuccessData();
                    break;
                // Literal 2 is START_LIVE's value, so a START_LIVE message plays the live URL
                // through playLiveUrl.
                case 2:
                    liveVideoActivityWeakReference.get().playLiveUrl();
                    break;
            }

        }
    }
}
