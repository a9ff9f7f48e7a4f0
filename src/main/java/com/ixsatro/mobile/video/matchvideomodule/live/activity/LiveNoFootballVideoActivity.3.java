package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.common.RSSecTask;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.danmu.DanmuController;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.horatal.PerformGiftHoratalLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.vertacal.PerformGiftVerticalLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IActivityLuckDrawListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenterImpl;
import com.ixsatro.mobile.video.matchvideomodule.live.redrain.view.RainEntranceView;
import com.ixsatro.mobile.video.matchvideomodule.live.redrain.view.RainEntranceViewL;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.sportAd.LiveBannerADView;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;

import java.lang.ref.WeakReference;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

public class LiveNoFootballVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesNoFootballOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, LiveNarratorView.ClickNarratorListener, GiftTasks.OnPlayNextAnimListener, GamesLiveOutsFragment.GotoActionListener, IGiftListener, IActivityLuckDrawListener, RSSecTask.SecListener, PaymentInfoLayout.IOnPaymentInfoClickListener {


    private static final String TAG = LiveNoFootballVideoActivity.class.getSimpleName();

    private ImageButton share_video_img;
    private RelativeLayout imgLoading;
    private AudioManager audioManager;
    private ImageView back_img;
    private ImageButton num_img_video;
    private TextView num_text_video;
    private TextView num_text_video_horizontal;
    private ImageView num_img_video_horizontal;

    private RelativeLayout guide_room_rl;
    private ImageView roome_guide_img;
    private RelativeLayout vertical_line;
    private RelativeLayout horizontal_line;
    private ImageView horizontal_line_img;
    private ImageView vertical_line_img;
    private int LIVE_HEART = 300000;
    private static int LIVE_REPORT_TIME = 110000;
    private String mDefaultTabIndex;
    private MyVolumeReceiver volumeReceiver;
    private PayReceiver receiver;
    private NoPayReceiver noPayReceiver;
    private WeakReference<LiveNoFootballVideoActivity> liveVideoActivityWeakReference;
    private WeakReference<MatchLivePresenter> matchLivePresenterWeakReference;
    private MatchLivePresenter matchLivePresenter;
    private LocalBroadcastManager myLocalBroadcast, myLocalBroadcast2, myLocalBroadcast3;
    private EnterChatballReceiver chatballEnterReceiver;
    private String match_state;
    private String source_page;
    private RelativeLayout live_ll;
    private LiveNarratorView narratorView;
    private RelativeLayout ad_rl;
    private LiveBannerADView livebannerADView;

    private FrameLayout narrator_tip_tl;
    private ImageView narrator_status_img;
    private ImageView narrator_sign_img;
    private TextView coupons_count_tv, coupons_exchange_tv;
    private RelativeLayout red_rl;

    private LinearLayout coupons_ll;


    private RelativeLayout rate_rl;
    private ScrollView rate_scrollview;
    private LinearLayout rate_item_ll;

    private RelativeLayout line_rl;
    private ScrollView line_scrollview;
    private LinearLayout line_item_ll;
    private RelativeLayout connect_state_rl;


    private TextView disconnect_but;

    private String selectLanguage;
    private boolean hasSameTimeGames = false;

    private List<String> clkLists;
    private String adUrl, playerId;
    private String adId;
    private SportAdEntity.RetDataBean.AdmBean.CreativeBean creative;

    private String currentFormat = null;

    private long timeOffset = 0;

    protected ImageView img_lian_ji;
    private ImageView img_lian_ji_portart;
    int moveY;

    public boolean isVideoNum = false;
    public boolean isVideoStart = false;

    private void initData() {
        // Runs after initIntentData and initView: the presenter, matchId and livebannerADView must
        // already be set, or these calls hit null.
        matchLivePresenter.loadGiftDatas(matchId);
        // playerId is "000" followed by the current epoch milliseconds, e.g. 1700000000000 gives
        // "0001700000000000"; it ties this session's buffering and ad reports together.
        playerId = String.format("000%s", System.currentTimeMillis());
        requestAuth();
        matchLivePresenter.giftSort(matchId);
        matchLivePresenter.giftAvailableNums(matchId);
        livebannerADView.getADData(matchId, "0");
        // The config load runs off the UI thread; timeOffset records the wall-clock time just
        // before loadConfig is called on that thread.
        Dispatcher.runOnHttpThread(() -> {
            timeOffset = System.currentTimeMillis();
            loadConfig();
        });

        // The danmaku layers and the gift layout start hidden here and are only shown later by
        // other paths.
        pushRedThread();
        hideDanmaku();
        hide9105Danmaku();
        hideFullScreenDanmaku();
        hideGiftLayout();
    }

    /**
     * Closes this screen when the local "enter_chatball" broadcast arrives, so that screen and
     * this one are not both open.
     */
    class EnterChatballReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("enter_chatball".equals(intent.getAction())) {
                finish();
            }
        }
    }

    /**
     * Keeps the player volume in sync with the system music stream.
     */
    private class MyVolumeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with a null action would throw here, because equals is called on the
            // action string.
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                // The music stream's volume index is passed to the player as is, without scaling.
                int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                getGiraffePlayer().setVideoAudio(streamVolume);
            }
        }
    }

    /**
     * Needs liveVideoActivityWeakReference to be set first, which happens in initIntentData.
     */
    private void registerChatBallReceiver() {
        myLocalBroadcast3 = LocalBroadcastManager.getInstance(liveVideoActivityWeakReference.get());
        chatballEnterReceiver = new LiveNoFootballVideoActivity.EnterChatballReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("enter_chatball");
        myLocalBroadcast3.registerReceiver(chatballEnterReceiver, filter);
    }


    /**
     * Registered on the activity context instead of LocalBroadcastManager, because the volume
     * change is a system broadcast.
     */
    private void registerVolumeReceiver() {
        volumeReceiver = new MyVolumeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, filter);
    }

    /**
     * Also fetches audioManager, which MyVolumeReceiver reads, so this must run before any volume
     * broadcast is handled.
     */
    private void registerPayReceiver() {
        audioManager = (AudioManager) liveVideoActivityWeakReference.get().getSystemService(Context.AUDIO_SERVICE);

        receiver = new PayReceiver();
        myLocalBroadcast = LocalBroadcastManager.getInstance(liveVideoActivityWeakReference.get());
        IntentFilter filter = new IntentFilter();
        // Payment and login success share one receiver; their negative outcomes share a second
        // receiver below.
        filter.addAction("has_pay_success_action");
        filter.addAction("login_success");
        myLocalBroadcast.registerReceiver(receiver, filter);
        noPayReceiver = new NoPayReceiver();
        myLocalBroadcast2 = LocalBroadcastManager.getInstance(liveVideoActivityWeakReference.get());
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("no_pay_back");
        filter1.addAction("no_login_success");
        myLocalBroadcast2.registerReceiver(noPayReceiver, filter1);
    }

    /**
     * Accepts two launch forms: a JSON string in "params" with match_id, room and default_tab, or
     * plain extras. A parse failure is only logged, so matchId and selectRoom can stay null.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        String params = intent.getStringExtra("params");
        if (TextUtils.isEmpty(params)) {
            matchId = intent.getStringExtra("matchid");
            match_state = intent.getStringExtra("state");
            // match_state and source_page are only read in the plain-extras form; the JSON form
            // leaves them unset.
            source_page = intent.getStringExtra("source_page");
            selectRoom = intent.getStringExtra("selectRoom");
            mDefaultTabIndex = intent.getStringExtra("default_tab");
        } else {
            try {
                JSONObject jsonObject = JSONObject.parseObject(params);
                matchId = jsonObject.getString("match_id");
                selectRoom = jsonObject.getString("room");
                mDefaultTabIndex = jsonObject.getString("default_tab");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // The language is the part of selectRoom before the first "_", e.g. "en_2" gives "en".
        if (!TextUtils.isEmpty(selectRoom)) {
            StringUtils stringUtils = new StringUtils();
            String[] strings = stringUtils.splitString(selectRoom, "_");
            if (strings != null && strings.length > 0) {
                selectLanguage = strings[0];
            }
        }

        liveUrlEntity = new LiveUrlEntity();
        liveUrlEntity.setMatchid(matchId);
        // The current value of backMainActitiy is used as the default, so it only changes when the
        // extra is actually present.
        if (getIntent().hasExtra("backMainActitiy")) {
            backMainActitiy = getIntent().getBooleanExtra("backMainActitiy", backMainActitiy);
        }
        // The weak reference is created here, and most later helpers dereference it; any method
        // that uses it must run after this one.
        liveVideoActivityWeakReference = new WeakReference<>(this);
        matchLivePresenter = new MatchLivePresenterImpl(this, liveVideoActivityWeakReference.get());
        matchLivePresenterWeakReference = new WeakReference<MatchLivePresenter>(matchLivePresenter);
        // "400" is the page code used for this screen's upload reports; the same code is sent with
        // ad clicks in onTouchPlayer.
        UploadUtil.getInstance().enterPageUpLoad(LiveNoFootballVideoActivity.this, "400", matchId);
        mTaskStatistic.setMatchId(matchId);
    }

    /**
     * Besides the base auth request, this also reloads match details for the stored user id,
     * matchId and selected room.
     */
    @Override
    public void requestAuth() {
        super.requestAuth();
        matchLivePresenter.getMatchDetail(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), matchId, selectRoom);
    }

    /**
     * Both gift layouts share one GiftTasks queue, so gift animations play in a single order
     * across orientations. mPVGL and mPGHL must be found in initView first.
     */
    private void initTask() {
        mAnimTasks = new GiftTasks();
        mAnimTasks.listener = this;

        mPVGL.setAnimTask(mAnimTasks);
        mPGHL.setAnimTask(mAnimTasks);
    }

    /**
     * Server-provided intervals arrive in seconds and are turned into milliseconds, e.g. "300"
     * gives 300000. A value that is not a number throws NumberFormatException.
     */
    private void initView() {
        if (!TextUtils.isEmpty(SSApplication.appHeartBeatTime)) {
            LIVE_HEART = Integer.valueOf(SSApplication.appHeartBeatTime) * 1000;
        }
        if (!TextUtils.isEmpty(SSApplication.appLiveReportTime)) {
            // LIVE_REPORT_TIME is static, so an override here carries over to every later instance
            // of this activity.
            LIVE_REPORT_TIME = Integer.valueOf(SSApplication.appLiveReportTime) * 1000;
        }
        ratioRelativeLayout = (RelativeLayout) findViewById(R.id.video_player);
        setPlayerLayoutParams();


        back_img = (ImageView) findViewById(R.id.finish_img);
        tv_img = (ImageView) findViewById(R.id.tv_img);
        share_video_img = (ImageButton) findViewById(R.id.share_img_video);

        mPVGL = (PerformGiftVerticalLayout) findViewById(R.id.perform_layout);
        mPGHL = (PerformGiftHoratalLayout) findViewById(R.id.perform_gift_horatal_layout);
        narratorView = (LiveNarratorView) findViewById(R.id.narrator_rl);
        narratorView.setClickNarratorListener(this);

        narrator_tip_tl = (FrameLayout) findViewById(R.id.narrator_tip_tl);
        narrator_status_img = (ImageView) findViewById(R.id.narrator_status_img);
        narrator_sign_img = (ImageView) findViewById(R.id.narrator_sign_img);
        live_ll = (RelativeLayout) findViewById(R.id.live_ll);

        rate_rl = (RelativeLayout) findViewById(R.id.select_rl);
        rate_scrollview = (ScrollView) findViewById(R.id.rate_scrollview);
        rate_item_ll = (LinearLayout) findViewById(R.id.rate_item_ll);
        num_img_video = (ImageButton) findViewById(R.id.num_img_video);
        num_text_video = (TextView) findViewById(R.id.num_text_video);
        num_text_video_horizontal = (TextView) findViewById(R.id.num_text_video_horizontal);
        num_img_video_horizontal = (ImageView) findViewById(R.id.num_img_video_horizontal);

        line_rl = (RelativeLayout) findViewById(R.id.line_rl);
        line_scrollview = (ScrollView) findViewById(R.id.line_scrollview);
        line_item_ll = (LinearLayout) findViewById(R.id.line_item_ll);
        connect_rl = (LinearLayout) findViewById(R.id.connect_rl);
        cut_device_tv = (TextView) findViewById(R.id.cut_device_tv);
        connect_state_rl = (RelativeLayout) findViewById(R.id.connect_tv_bg);
        connect_state_tv = (TextView) findViewById(R.id.connect_state_tv);
        connect_device_tv = (TextView) findViewById(R.id.connect_device_tv);
        reconnect_img = (ImageView) findViewById(R.id.reconnect_img);
        disconnect_but = (TextView) findViewById(R.id.disconnect_but);

        cut_rate_but = (TextView) findViewById(R.id.cut_rate_but);

        guide_room_rl = (RelativeLayout) findViewById(R.id.guide_room_rl);
        roome_guide_img = (ImageView) findViewById(R.id.room_guide_img);
        vertical_line = (RelativeLayout) findViewById(R.id.guide_vertical_line_rl);
        horizontal_line = (RelativeLayout) findViewById(R.id.guide_horizontal_line_rl);
        vertical_line_img = (ImageView) findViewById(R.id.guide_vertical_line_img);
        horizontal_line_img = (ImageView) findViewById(R.id.guide_horizontal_line_img);

        coupons_ll = (LinearLayout) findViewById(R.id.live_coupons_rl);
        coupons_exchange_tv = (TextView) findViewById(R.id.coupons_exchange_tv);
        coupons_count_tv = (TextView) findViewById(R.id.coupons_count_tv);
        red_rl = (RelativeLayout) findViewById(R.id.red_rl);
        ad_rl = (RelativeLayout) findViewById(R.id.ad_rl);


        narrator_status_img.setOnClickListener(onClickListener);
        roome_guide_img.setOnClickListener(onClickListener);
        vertical_line_img.setOnClickListener(onClickListener);
        horizontal_line_img.setOnClickListener(onClickListener);

        rate_rl.setOnClickListener(onClickListener);
        line_rl.setOnClickListener(onClickListener);

        back_img.setOnClickListener(onClickListener);
        tv_img.setOnClickListener(onClickListener);
        num_img_video.setOnClickListener(onClickListener);
        share_video_img.setOnClickListener(onClickListener);
        cut_device_tv.setOnClickListener(onClickListener);
        reconnect_img.setOnClickListener(onClickListener);
        disconnect_but.setOnClickListener(onClickListener);
        cut_rate_but.setOnClickListener(onClickListener);
        coupons_exchange_tv.setOnClickListener(onClickListener);
        getGiraffePlayer().setCallBack(this);
        getGiraffePlayer().setBarrageImageVisibale(true);
        // Runs after the player callback is set and before the loading view is found, so the video
        // initializes with this activity as its listener.
        initVideo();

        imgLoading = (RelativeLayout) findViewById(R.id.live_loading);

        mDanmakuView = (DanmakuView) findViewById(R.id.danmakuView);
        // Only the main danmaku controller is given the player helper; the full-screen and 9105
        // layers get null.
        mDanmuController = new DanmuController(liveVideoActivityWeakReference.get(), mDanmakuView, getPlayerHelper());
        mDmFullScreenDanmu = (DanmakuView) findViewById(R.id.dm_full_screen_dan_mu);
        mFullScreenController = new DanmuController(liveVideoActivityWeakReference.get(), mDmFullScreenDanmu, null);
        mDm9105Danmu = (DanmakuView) findViewById(R.id.dm_9105_screen_dan_mu);
        mDm9105Controller = new DanmuController(liveVideoActivityWeakReference.get(), mDm9105Danmu, null);
        // The 9105 layer is limited to 5 lines; it and the full-screen layer scroll at 0.6 of the
        // default speed.
        mDm9105Controller.setMaximumLines(5);

        mFullScreenController.setScrollSpeedFactor(0.6f);
        mDm9105Controller.setScrollSpeedFactor(0.6f);
        // 70dp converted to pixels for this device's density.
        moveY = ScreenUtils.dip2px(LiveNoFootballVideoActivity.this, 70);
        rl_live_base = (RelativeLayout) findViewById(R.id.rl_live_base);

        img_lian_ji = (ImageView) findViewById(R.id.img_lian_ji);
        img_lian_ji_portart = (ImageView) findViewById(R.id.img_lian_ji_portrat);
        img_lian_ji_portart.setOnClickListener(view -> {
            onLianJiClick();
        });
        img_lian_ji.setOnClickListener(view -> {
            onLianJiClick();
        });

        img_answer = (ImageView) findViewById(R.id.img_answer);
        img_answer.setOnClickListener(onClickListener);


        txt_delay_landscape = (TextView) findViewById(R.id.txt_delay_landscape);
        txt_delay = (TextView) findViewById(R.id.txt_delay);

        rainEntranceView = (RainEntranceView) findViewById(R.id.fl_live_rain);
        rainEntranceView.setGiraffePlayer2(getGiraffePlayer());
        rainEntranceViewL = (RainEntranceViewL) findViewById(R.id.fl_live_rain_landscape);
        rainEntranceViewL.setGiraffePlayer2(getGiraffePlayer());

        fl_live_answer_landscape = (FrameLayout) findViewById(R.id.fl_live_answer_landscape);
        fl_live_answer_landscape.setOnClickListener(onClickListener);
        fr_answer_layout = findViewById(R.id.fr_answer_layout);
        view_line = findViewById(R.id.view_line);

        livebannerADView = (LiveBannerADView) findViewById(R.id.livebannerADView);
    }

    /**
     * Buffering is not reported when match_state is "2".
     */
    @Override
    public void onVPBuffering() {
        if (!"2".equals(match_state)) {
            UploadUtil.getInstance().liveData2(this, "5", "", matchId, playerId, videoUrl, isTrySee, currentFormat);
        }
    }

    @Override
    public void showTvShareImg(boolean is_show) {
        // Buttons are only changed in portrait; in landscape this call leaves them as they are.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (is_show && !isDlna && !ScreenUtils.isScreenLanscape(liveVideoActivityWeakReference.get()) && !getGiraffePlayer().isPlayAd()) {
                if (!getGiraffePlayer().isTrySee()) {
                    tv_img.setVisibility(View.VISIBLE);
                }
                share_video_img.setVisibility(View.VISIBLE);
                // The match-switch button needs all of these: not a trial view, other games at the
                // same time, and video already started. Its count label also needs isVideoNum.
                if (!isTrySee && hasSameTimeGames && isVideoStart) {
                    num_img_video.setVisibility(View.VISIBLE);
                    UploadUtil.getInstance().uploadBMScreenButtonClickOrShow("2011", "2", matchId);
                    if (isVideoNum) {
                        num_text_video.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                tv_img.setVisibility(View.GONE);
                share_video_img.setVisibility(View.GONE);
                num_img_video.setVisibility(View.GONE);
                num_text_video.setVisibility(View.GONE);
                num_img_video_horizontal.setVisibility(View.GONE);
                num_text_video_horizontal.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onTouchPlayer() {
        Logcat.d(TAG, "点击播放器---------");
        // Touches on the player only act while an ad is playing; the ad's click URLs are reported
        // at most once per creative.
        if (getGiraffePlayer().isPlayAd()) {
            if (clkLists != null && creative.isReport() == false) {
                SportAdUtils.report(clkLists);
                creative.setReport(true);
            }
            UploadUtil.getInstance().uploadVideoAdClick(matchId, adId, "", adUrl, "400", "1");
            // The click statistic is uploaded even when the creative has no jump URI.
            if (creative == null || TextUtils.isEmpty(creative.getUri())) {
                return;
            }
            BaseViewUtils.intentToJumpUri(liveVideoActivityWeakReference.get(), creative.getUri());
        }
    }

    /**
     * Multi-view mode hides the red-packet, gift, rain and emoticon overlays that would otherwise
     * cover the player.
     */
    @Override
    public void onEnterMultiMode() {
        if (red_rl != null) {
            red_rl.setVisibility(View.INVISIBLE);
        }
        hideGiftLayout();
        showOrHideRed(false);
        closeRainDown();
        dismissEmoticonDialog();
    }
}
