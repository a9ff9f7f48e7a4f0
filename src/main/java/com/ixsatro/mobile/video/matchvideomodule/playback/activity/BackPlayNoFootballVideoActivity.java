/*
 * Plays back recorded videos of a match inside one activity, with a tab pager of related content
 * under the player. Ids are read from the launch intent, and the presenter is asked for match
 * details. When the details arrive, initViewPager builds the tabs and re-themes the screen. The
 * callbacks this class overrides, such as switchVideo, setVideoClarity, setIsSkipAd and
 * onPlayVideo, then drive the main player and an optional pre-roll ad controller that sits in the
 * same container. Resume position, target video id and clarity are kept in shared fields so
 * playback can continue after a trial ends, a purchase, a login or a clarity switch. Links from
 * tabs and web dialogs pass through jumpToFilterH5, which sends each one to a web dialog, the
 * login page or the app router.
 */
package com.ixsatro.mobile.video.matchvideomodule.playback.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.SlidingTabProLayout;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.base.lib.utils.PEStatusBarUtils;
import com.ixsatro.businessui.lib.pages.webview.viewmodel.NewLocalPage;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.AdJumpCopyEntity;
import com.ixsatro.mobile.common.entity.ClarityEntity;
import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.video.FirstModule.CustomWidget.share.SharePopupWindow;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.BaseBackVideoActivity;
import com.ixsatro.mobile.video.activity.comment.ConfigEntity;
import com.ixsatro.mobile.video.adapter.BackPlayNoFootballTabFragmentAdapter;
import com.ixsatro.mobile.video.aiBiTask.presenter.AiBiTaskStatusPresenter;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.config.UrlConfigUtils;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.liveInteraction.WebViewBottomSheetDialog;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.MatchVideoUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.SwitchVideoListener;
import com.ixsatro.mobile.video.matchvideomodule.entity.NoLoginH5Action;
import com.ixsatro.mobile.video.matchvideomodule.playback.presenter.BackPlayPresenterImpl;
import com.ixsatro.mobile.video.matchvideomodule.utils.ThemeUtils;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.paymodule.entity.H5AppBizParams;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.sportAd.ADRetData;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.sportAd.SportAdVideoController;
import com.ixsatro.mobile.video.sportAd.TemplateADData;
import com.ixsatro.mobile.video.sportAd.listener.OnViewClickListener;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.APMStatisticManger;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UIHelper;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.utils.VideoFormatToBidUtils;
import com.ixsatro.mobile.video.videomodule.authority.VideoSecuriryConrol;
import com.ixsatro.mobile.video.videomodule.authority.VideoSecurityProtocol;
import com.ixsatro.mobile.video.view.AdVideoListener;
import com.ixsatro.mobile.video.view.BackplayChargeVideoController;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.widget.ChangeClarityDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One activity implements the view, switching, security and ad-listener interfaces, so the
 * presenter, the player, the security control and the ad controller all call back into the same
 * shared fields declared below.
 */
public class BackPlayNoFootballVideoActivity extends BaseBackVideoActivity implements SwitchVideoListener, VideoSecurityProtocol, BackPlayView, AdVideoListener {

    private static final String TAG = "BackPlayNoFootballVideoActivity";
    ViewPager viewPager;
    ImageView back_img;
    private LinearLayout games_topbar;
    private EmptyLayout el_empty;
    FrameLayout viewPager_root;
    private FrameLayout fl_dlna;
    BackPlayNoFootballTabFragmentAdapter pagerAdapter = null;
    BackPlayPresenterImpl presenter;
    SlidingTabProLayout mIndicator;
    RelativeLayout ratioRelativeLayout;
    RelativeLayout no_start_rl;
    TextView title_tv, time_tv;
    boolean isFirstPlay = true;
    private AdJumpCopyEntity jumpAdCopyBean;
    AudioManager audioManager;
    BaseBackVideoActivity.MyVolumeReceiver volumeReceiver;
    BaseBackVideoActivity.NetworkReceiver networkReceiver;
    /**
     * Arguments for the main player. They are filled by onPlayVideo and switchVideoClarity, and
     * closeAdStartLIve reuses them when an ad ends. onShowBuyState blanks videoUrl, so a later ad
     * close starts nothing.
     */
    String videoUrl = null, qipuId, mFormat;

    /**
     * Bitstream id passed to play(); switchVideoClarity recomputes it from the chosen format.
     */
    int bId;
    LocalBroadcastManager loginBroadcast;
    BaseBackVideoActivity.LoginReceiver loginReceiver;
    LocalBroadcastManager noLoginBroadcast;
    BaseBackVideoActivity.NoPayReceiver noPayReceiver;
    LocalBroadcastManager payBroadcast;
    BaseBackVideoActivity.PayReceiver payReceiver;
    /**
     * Video id from the launch intent. It is handed to the pager adapter so the matching tab item
     * can be selected.
     */
    String select_video_id;
    /**
     * Resume position, in the units returned by getCurrentPosition. It is compared with
     * trySeeDuration, whose fallback TRY_SEE_TIME is 360000. It is kept across switchVideo only
     * while the video id stays the same.
     */
    int currentDuration;
    /**
     * curClarity is the format now playing and selClarity is the format requested.
     * continuDurVideoId names the video whose currentDuration onPlayVideo should resume; an empty
     * value means start from 0.
     */
    String curClarity, selClarity, continuDurVideoId;
    List<String> claritys;
    /**
     * Playable urls, one per clarity. defaultClarity below is an index into this list and into
     * claritys.
     */
    List<ClarityEntity> urlList;
    int defaultClarity;
    String videoTitle;
    ShareEntity shareEntity;
    /**
     * Set after login or payment while securityVideo re-checks rights. While it is set, onResume
     * does not resume the main player. onPlayVideo clears it.
     */
    boolean isNeedSecurity;
    View adPlayerParentView;
    /**
     * True while a clarity switch is being played. While it is set, onResume does not call
     * onActivityResume on the main player.
     */
    private boolean isSwitch;
    /**
     * True from the moment an ad starts until closeAdStartLIve. While it is set, onPlayVideo only
     * records arguments instead of playing, back presses may be intercepted, and watched time is
     * not counted.
     */
    boolean isPlayAding = false;
    CountDownTimer adTimer;
    /**
     * Fallback trial length: 6 × 1000 × 60 = 360000, used when a trial arrives with a duration of
     * 0 or less.
     */
    private static final int TRY_SEE_TIME = 6 * 1000 * 60;

    /**
     * Holds the wall-clock start time in ms. onDestroy turns it into the elapsed time on the page.
     */
    private long timeOffset = 0;
    private String source_page;

    SportAdVideoController adPlayerController;

    RetDataBean videoInfo;
    String matach_state;
    String matchid;
    VideoSecuriryConrol securiryConrol;
    private View mRootView;
    private MatchBaseInfoBean matchDetail;

    /**
     * One-shot flag. showSnapShotButton sets it, and the first snapshot-ad exposure report clears
     * it, so exposure is reported at most once each time it is armed.
     */
    private boolean mIsCanSnapShotReport;

    // 主题样式
    private String themePage = "4";
    private String themeColor = "";
    // 频道样式
    private NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO;

    NoLoginH5Action mNoLoginH5Action;
    /**
     * Distance from the top bar to the top of the screen. calculateDistance measures it, and it is
     * used as the height of half-screen web dialogs.
     */
    private int dialogHeight;

    public MatchBaseInfoBean matchBaseInfo;

    private ShareDialog mShareDialog;

    /**
     * Tab to open. It comes from the tab_index extra, and getDefaultItem replaces or clamps it
     * once the adapter exists.
     */
    int currentItem = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The floating window is dismissed and the screen kept on before the layout is set;
        // keepScreenLight(false) in onDestroy releases the second.
        super.onCreate(savedInstanceState);
        dismissFloating();
        keepScreenLight(true);
        setContentView(R.layout.actvity_games_nofootball_backplay);
        // EventBus registration is paired with unregister in onDestroy; onMessageEvent receives
        // the events.
        EventBus.getDefault().register(this);
        StatusBarUtil.setStatusBarDarkTheme(BackPlayNoFootballVideoActivity.this, false);
        PEStatusBarUtils.INSTANCE.showStatusAndNavigationBar(this);

        page = "401";
        // Must run before onCreateInner, because it sets audioManager, which initPlayer reads.
        // Calling it only here keeps each receiver registered once, even though onNewIntent reruns
        // onCreateInner.
        initReceiver();

        onCreateInner();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that initParam reads the new extras, not the ones from the
        // first launch.
        setIntent(intent);
        onCreateInner();
    }

    /**
     * Order matters: setTheme styles views looked up by both initView and initBottom, and
     * initPlayer uses the ad controller that initView creates. loadData only starts a request; the
     * pager is built later, when details arrive.
     */
    private void onCreateInner() {
        initParam();
        presenter = new BackPlayPresenterImpl(this, this);
        securiryConrol = new VideoSecuriryConrol(this);

        // The flag is replaced only when the extra is present; otherwise the inherited value
        // stands.
        if (getIntent().hasExtra("backMainActitiy")) {
            backMainActitiy = getIntent().getBooleanExtra("backMainActitiy", backMainActitiy);
        }

        initView();
        initBottom();
        initNoPlayView();
        setTheme();
        loadData();
        setHeartTime();
        initPlayer();

        // Start of the visit; onDestroy subtracts this from the current time to get the time spent
        // on the page.
        timeOffset = System.currentTimeMillis();
        SensorsDataUploadUtil.getInstance().trackMotionEvent("getBrowsePage",
                SensorDataEntity.buildOpenActivityEntity("411", "回放页", videoId, source_page));
        AiBiTaskStatusPresenter.INSTANCE.doWithToDoTaskStatus("video");
        setAnimContentLayoutPrams();
    }

    /**
     * Ids come from one of two sources. Plain extras also carry the match state, source page, tab
     * index and start position. A JSON "params" string carries only match_id, video_id and seek.
     */
    private void initParam() {
        Intent intent = getIntent();
        String jsonStr = intent.getStringExtra("params");

        if (TextUtils.isEmpty(jsonStr)) {
            matchid = intent.getStringExtra("matchid");

            // 比赛状态
            matach_state = intent.getStringExtra("state");
            source_page = intent.getStringExtra("source_page");

            videoId = intent.getStringExtra("videoid");

            select_video_id = videoId;
            currentItem = intent.getIntExtra("tab_index", 0);
            currentDuration = intent.getIntExtra("cur_position", 0);
        } else {
            // If parsing throws, the error is printed and the ids keep their earlier values (null
            // on a first launch), so loadData later skips the request.
            try {
                JSONObject object = JSONObject.parseObject(jsonStr);
                matchid = object.getString("match_id");
                videoId = object.getString("video_id");
                select_video_id = videoId;
                currentDuration = RSEngine.getInt(object.get("seek"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Registers the page context with the match id and video id. setWebViewParams later
        // replaces it with a map whose matchId is null.
        NewLocalPage map = new NewLocalPage();
        map.matchId = matchid;
        map.articleId = videoId;
        map.live = true;
        setNewLocalPage(map);
    }

    private void initView() {
        PEStatusBarUtils.INSTANCE.hideStatusAndNavigationBar(this);
        mRootView = findViewById(R.id.back_playvideo);
        // On API 21 and above, the window may lay out beyond the screen decor so the video can
        // reach the edges; onSystemWindowInsetsChange adds the portrait padding back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        fl_dlna = findViewById(R.id.fl_dlna);
        ratioRelativeLayout = findViewById(R.id.video_player);
        // Sizes the player container for the current orientation; onConfigurationChanged calls it
        // again after each rotation.
        setPlayerLayoutParams();

        back_img = findViewById(R.id.finish_img);
        el_empty = findViewById(R.id.el_empty);
        initRefreshView(el_empty);
        games_topbar = findViewById(R.id.games_topbar);

        back_img.setOnClickListener(onClickListener);

        // initAdVideo runs after the player hooks are set. Its view is added as the last child of
        // ratioRelativeLayout, so it draws over the player.
        initVideo();
        initAdVideo();

        mClarityDialog = new ChangeClarityDialog(this);
        mClarityDialog.setOnClarityCheckedListener(this);
        // Dismissing the clarity dialog in landscape re-hides the system bars so the video stays
        // full screen.
        mClarityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    hideFullScreenNavigation();
                }
            }
        });
    }

    /**
     * With no match id nothing is requested, so no loading view appears and the pager is never
     * built.
     */
    private void loadData() {
        // 加载比赛详情数据
        if (!TextUtils.isEmpty(matchid)) {
            presenter.getMatchDetailInfo(matchid);
        }
    }

    /**
     * Called twice: once during setup, when matchDetail may still be null or left over from an
     * earlier intent, and again from initViewPager once details arrive. The channel config is
     * looked up by match, league id and league type; empty strings stand in for missing fields.
     */
    private void setTheme() {
        String leagueId = "";
        String leagueType = "";
        if (matchDetail != null) {
            leagueId = !TextUtils.isEmpty(matchDetail.leagueId) ? matchDetail.leagueId : "";
            leagueType = !TextUtils.isEmpty(matchDetail.leagueType) ? matchDetail.leagueType : "";
        }
        // 确定频道样式
        chatroomInfoItemDTO = ThemeUtils.getChatroomInfo(matchid, leagueId, leagueType);
        if (chatroomInfoItemDTO != null) {
            themeColor = chatroomInfoItemDTO.getStudioSubjectColor();
        }
        // A missing or empty subject color falls back to "#060127", so the guard below always
        // passes.
        if (TextUtils.isEmpty(themeColor)) {
            themeColor = "#060127";
        }
        if (!TextUtils.isEmpty(themeColor)) {
            // Color.parseColor throws on a malformed value such as "#12345". The catch then stops
            // styling at that point and leaves the remaining views with their layout colors.
            try {
                int parseColor = Color.parseColor(themeColor);
                findViewById(R.id.back_playvideo).setBackgroundColor(parseColor);

                el_empty.setEmptyViewBgColor(themeColor);
                el_empty.setBackgroundColor(parseColor);
                games_topbar.setBackgroundColor(parseColor);
                mIndicator.setBackgroundColor(parseColor);

                mIndicator.setIndicatorColor(ColorUtils.getColorRes(R.color.color_ffffff));
                mIndicator.setIndicatorHeight(2);
                mIndicator.setIndicatorWidth(23);
                mIndicator.setSelectedMagnification(1);
                mIndicator.setTabPadding(13);
                mIndicator.setTextSelectColor(ColorUtils.getColorRes(R.color.color_ffffff));
                mIndicator.setTextUnselectColor(ColorUtils.getColorRes(R.color.color_66ffffff));

                viewPager_root.setBackgroundColor(parseColor);
                viewPager.setBackgroundColor(parseColor);
                ratioRelativeLayout.setBackgroundColor(parseColor);
                findViewById(R.id.line).setBackgroundColor(parseColor);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public String getThemeColor() {
        return themeColor;
    }

    @Override
    public String getThemePage() {
        return themePage;
    }

    /**
     * The soft keyboard is hidden before going back, so it does not stay on screen over the page
     * left behind.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.finish_img) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 强制隐藏键盘
                onBackPressed();
            }
        }
    };

    /**
     * Safe to call again: an existing controller is destroyed and its view removed first, so only
     * one ad view ever sits in the container.
     */
    private void initAdVideo() {
        if (adPlayerController != null) {
            adPlayerController.onDestroy();
            ratioRelativeLayout.removeView(adPlayerParentView);
        }
        adPlayerParentView = LayoutInflater.from(this).inflate(R.layout.video_ad_layout, null);
        ratioRelativeLayout.addView(adPlayerParentView);
        adPlayerController = new SportAdVideoController(this, adPlayerParentView);
        adPlayerController.setAdControllerListener(this);
        // An info code of 3 from the ad player marks the ad as playing, which blocks main playback
        // in onPlayVideo until closeAdStartLIve.
        adPlayerController.onInfo((what, extra) -> {
            switch (what) {
                case 3:
                    // 开始播放了
                    isPlayAding = true;
                    isFirstPlay = false;
                    break;
            }
        });
        adPlayerController.onViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(int resId) {
                // The ad's close button does nothing when getAdVideoIsLan() is true; otherwise it
                // hides the keyboard and acts as the back button.
                if (resId == R.id.ad_video_finish) {
                    if (adPlayerController == null) {
                        return;
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ratioRelativeLayout.getWindowToken(), 0); // 强制隐藏键盘
                    if (!adPlayerController.getAdVideoIsLan()) {
                        onBackPressed();
                    }
                }
            }
        });
    }

    /**
     * Both players start at the current music stream volume. The ad controller also receives the
     * main player's id, so its reports share that id.
     */
    private void initPlayer() {
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        getGiraffePlayer().setVideoAudio(streamVolume);
        getGiraffePlayer().setSecurityProtocal(this);
        getGiraffePlayer().setVideoId(videoId);
        if (adPlayerController != null) {
            adPlayerController.setVideoAudio(streamVolume);
            adPlayerController.setAdControllerListener(this);
        }
        if (adPlayerController != null && getGiraffePlayer() != null) {
            adPlayerController.plid = getGiraffePlayer().playerID;
        }
    }

    /**
     * Registers three local broadcasts (login success, no-pay or no-login, pay success) and two
     * system broadcasts (volume and connectivity). onDestroy unregisters each one through the same
     * manager or context.
     */
    private void initReceiver() {
        loginReceiver = new BaseBackVideoActivity.LoginReceiver();
        loginBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("login_success");
        loginBroadcast.registerReceiver(loginReceiver, intentFilter1);

        noPayReceiver = new BaseBackVideoActivity.NoPayReceiver();
        noLoginBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("no_pay_back");
        filter.addAction("no_login_success");
        noLoginBroadcast.registerReceiver(noPayReceiver, filter);

        payReceiver = new BaseBackVideoActivity.PayReceiver();
        payBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("has_pay_success_action");
        payBroadcast.registerReceiver(payReceiver, intentFilter);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volumeReceiver = new BaseBackVideoActivity.MyVolumeReceiver();
        IntentFilter filter1 = new IntentFilter();
        // Action string sent by the system when a stream volume changes; the receiver forwards it
        // to onVolumeChange.
        filter1.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, filter1);

        networkReceiver = new BaseBackVideoActivity.NetworkReceiver();
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter2);
    }

    @Override
    public void onAdRenderStart() {
        if (mIsActivityPaused && adPlayerController != null)
            adPlayerController.onPause();
    }

    @Override
    public void completeAd() {
        closeAdStartLIve();
    }

    /**
     * isSkip false leads to a sale: the ad's skip creative uri if it has one, otherwise the buy
     * page. isSkip true closes the ad and shows a hint to members.
     */
    @Override
    public void adSkip(boolean isSkip) {
        if (!isSkip) {
            UploadUtil.getInstance().createTrackId("401", "5351");
            UploadUtil.getInstance().ReportVideoClickBuyView("401", videoId, "5351");
            //跳描述页
            if (adPlayerController != null && adPlayerController.getSkipCreative() != null && StringUtils.isNotEmpty(adPlayerController.getSkipCreative().getUri())) {
                if (isPortrait()) {
                    jumpToUnified(adPlayerController.getSkipCreative().getUri());
                } else {
                    // In landscape the screen is first rotated to portrait. The jump is then
                    // posted 200 ms later so it opens after the rotation, while the creative is
                    // re-read inside the lambda.
                    checkToChangeToPortait();
                    Dispatcher.getMainHandler().postDelayed(() -> {
                        jumpToUnified(adPlayerController.getSkipCreative().getUri());
                    }, 200);
                }
                SportAdUtils.report(adPlayerController.getSkipCreative().getClk());
            }
            //跳购买页
            else {
                gotoBuyMemberPay();
            }
        } else {
            // 会员跳过广告时提示
            if (SSPreference.getInstance().isMemberUser()) {
                showToast(getString(R.string.ad_skip_hint));
            }
            closeAdStartLIve();
        }
    }


    /**
     * Hands over from the ad to the main video. The main player starts only if a url is known, at
     * currentDuration when it is above 0 and at 0 otherwise (a value of -5 starts from 0). The
     * clarity UI is then applied, the controller is destroyed and nulled, and its view is hidden
     * and removed.
     */
    private void closeAdStartLIve() {
        isPlayAding = false;
        Logcat.d(TAG, "closeAdStartLIve() :play url:" + videoUrl);
        if (!TextUtils.isEmpty(videoUrl)) {
            if (currentDuration > 0) {
                getGiraffePlayer().play(videoUrl, qipuId, currentDuration, bId, mFormat);
            } else {
                getGiraffePlayer().play(videoUrl, qipuId, 0, bId, mFormat);
            }
        }
        // Runs even when urlList is still null: setHeightClarity then skips the rate label but
        // still passes the lists to the dialog and the player.
        setHeightClarity(urlList, claritys, defaultClarity);
        if (adPlayerController != null) {
            adPlayerController.onDestroy();
            adPlayerController = null;
        }
        adPlayerParentView.setVisibility(View.GONE);
        ratioRelativeLayout.removeView(adPlayerParentView);
    }

    private void initVideo() {
        getGiraffePlayer().onInfo(new BackplayChargeVideoController.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {

            }
        }).onError(new BackplayChargeVideoController.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {

            }
        }).onComplete(new Runnable() {
            @Override
            public void run() {
            }
        });
        // Dispatches taps on player controls by view id: clarity, share, trial-end buy and login,
        // snapshot and feedback.
        getGiraffePlayer().onViewClickListener(new BackplayChargeVideoController.OnViewClickListener() {
            @Override
            public void onViewClick(int resId) {
                if (resId == R.id.app_video_rate) {
                    // The clarity dialog opens only when there are at least two urls to choose
                    // between.
                    if (urlList != null && urlList.size() > 1) {
                        mClarityDialog.show();
                    }
                } else if (resId == R.id.app_video_share) {
                    if (shareEntity == null) {
                        return;
                    }

                    // Share in landscape first forces portrait, and the dialog is posted 150 ms
                    // later so it opens after the rotation.
                    if (ScreenUtils.isScreenLanscape(BackPlayNoFootballVideoActivity.this)) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }

                    viewPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // shareEntity1 refers to the same object as the field, so the type,
                            // content id and upload strings set here persist on shareEntity for
                            // later shares.
                            ShareEntity shareEntity1 = shareEntity;

                            MobclickAgent.onEvent(BackPlayNoFootballVideoActivity.this, "V400_50005");
                            shareEntity1.setShare_stat_type(4);
                            // A share type of "2" is kept; any other value is replaced with the
                            // video share type.
                            if (!"2".equals(shareEntity1.getShare_type())) {
                                shareEntity1.setShare_type("share_type_video");
                            }
                            shareEntity1.setContent_id(videoId);
                            shareEntity1.setShare_type_sc("回看");
                            BackPlayNoFootballVideoActivity.this.shareEntity.setShareUpload("&page=" + page + "&block=top_body&rseat=shareto&act=3030&cont=" + videoId + "&atype=6&suba=" + BaseActivity.getSourceParams(BackPlayNoFootballVideoActivity.this));
                            BackPlayNoFootballVideoActivity.this.shareEntity.setShareUploadCancel("&page=" + page + "&block=top_body&rseat=unshare&act=3030&cont=" + videoId + "&atype=6&suba=" + BaseActivity.getSourceParams(BackPlayNoFootballVideoActivity.this));
                            mShareDialog = ShareDialog.showDialog(BackPlayNoFootballVideoActivity.this, shareEntity1);

                            RSDataPost.shared().addEvent("&page=" + page + "&block=top_body&rseat=share&act=3030&cont=" + BaseActivity.getSourceParams(BackPlayNoFootballVideoActivity.this));
                        }
                    }, 150);


                } else if (resId == R.id.try_see_rl) {
                    //试看结束，点击立即购买
                    continuDurVideoId = videoId;
                    currentDuration = getGiraffePlayer().getCurrentPosition();
                    gotoBuyMemberPay();
                } else if (resId == R.id.finish_buy_tv) {
                    //试看结束，点击立即购买
                    gotoBuyMemberPay();
                } else if (resId == R.id.try_see_finish_login_rl) {
                    //试看结束，点击立即登录
                    toLogin();
                } else if (resId == R.id.iv_video_snapshot) {
                    // The bitmap is generated only when match share data exists. The click report
                    // through reportSnapShotAd(1) is sent in either case.
                    if (shareEntity != null) {
                        presenter.generateShareBitmap();
                        RSDataPost.shared().addEvent("&page=" + page + "&block=S1001&rseat=jietu&act=3030&cont=" + videoId + BaseActivity.getSourceParams(BackPlayNoFootballVideoActivity.this));
                    } else {
                        ToastUtil.showToast("出错啦，请稍后再试");
                    }
                    reportSnapShotAd(1);
                } else if (resId == R.id.app_feed_back) {
                    jumpFeedBack();
                }
            }

            @Override
            public void exchangeCoupon(String block) {
                showVideoExchangeDialog(videoId);
                RSDataPost.shared().addEvent("&page=" + page + "&block=" + block + "&rseat=exchange&act=3030&cont=" + videoId);
            }

            @Override
            public void buyHintPost(String block, String rseat) {
                RSDataPost.shared().addEvent("&page=" + page + "&block=" + block + "&rseat=" + rseat + "&act=3030&cont=" + videoId);
            }
        });
    }

    /**
     * Opens the feedback page through the app router by uri.
     */
    public void jumpFeedBack(){
        RSRouter.shared().jumpToWithUri(this, "xytynew://event?page_key=feedback");
    }

    private void initNoPlayView() {
        no_start_rl = findViewById(R.id.video_no_start_rl);
        title_tv = findViewById(R.id.title_tv);
        time_tv = findViewById(R.id.time_tv);
    }

    private void initBottom() {
        viewPager_root = findViewById(R.id.viewpager);
        viewPager = findViewById(R.id.video_viewpager);
        mIndicator = findViewById(R.id.indicator);
        // Every tab click is tracked with the tab's text.
        mIndicator.setOnItemClick(new SlidingTabLayout.OnItemClick() {
            @Override
            public void onItemClick(String content) {
                SensorsDataUploadUtil.getInstance().trackMotionEvent("tabClick", SensorDataEntity.tabClickUpload("402", content));
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (adPlayerController != null) {
            adPlayerController.onConfigurationChanged(newConfig);
        }
        // SHOW ALL
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            PEStatusBarUtils.INSTANCE.showStatusAndNavigationBar(this);
            setPlayerLayoutParams();
            getGiraffePlayer().setFullScreenShow(true);
            showBackImg();
            viewPager.setVisibility(View.VISIBLE);
            mIndicator.setVisibility(View.VISIBLE);
            mClarityDialog.dismiss();
            setAnimContentLayoutPrams();
        }

        // HIDE ALL
        else {
            PEStatusBarUtils.INSTANCE.hideStatusAndNavigationBar(this);
            setPlayerLayoutParams();
            getGiraffePlayer().setFullScreenShow(false);
            back_img.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            mIndicator.setVisibility(View.GONE);
            dismissShareDialog();
            mOperationManager.clearAllWindowDialog();
        }
    }

    @Override
    protected void onSystemWindowInsetsChange(int left, int top, int right, int bottom) {
        super.onSystemWindowInsetsChange(left, top, right, bottom);
        if (isPortrait()) {
            mRootView.setPadding(left, top, right, bottom);
        } else {
            mRootView.setPadding(0, 0, 0, 0);
        }
    }

    private void setAnimContentLayoutPrams() {
        // Returns when called before initView has found the top bar.
        if (games_topbar == null) return;

        recalculateDistance();
    }

    /**
     * The top bar has no screen position until layout. This one-shot listener removes itself on
     * the first layout pass and then measures once.
     */
    private void recalculateDistance() {
        games_topbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                games_topbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                calculateDistance();
            }
        });
    }

    private void calculateDistance() {
        Logcat.d("FoldAdapterUIManager", "calculateDistance0: " + dialogHeight);
        dialogHeight = ScreenUtils.getViewDistanceToScreenTop(games_topbar);
        Logcat.d("FoldAdapterUIManager", "calculateDistance: " + dialogHeight);
    }

    /**
     * The back button returns only in portrait, and only when the large pause ad is not showing
     * over the player.
     */
    private void showBackImg() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getGiraffePlayer().isPauseMaxAdShowing())
            back_img.setVisibility(View.VISIBLE);
    }

    private void dismissShareDialog() {
        // 分享dialog是否展示，如果展示则关掉
        try {
            // The share dialog is closed on rotation to landscape; any failure while closing it is
            // printed and ignored.
            if (mShareDialog != null && mShareDialog.isShow()) {
                mShareDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setPlayerLayoutParams() {
        UIHelper.setPlayerLayoutParams(this, ratioRelativeLayout);
    }

    /**
     * Ignored while finishing. The loading layer is made clickable so taps do not reach the views
     * beneath it.
     */
    @Override
    public void showLoading() {
        if (isFinishing()) return;

        el_empty.setVisibility(View.VISIBLE);
        el_empty.setClickable(true);
        el_empty.showLoading();
    }

    @Override
    public void hideLoading() {
        if (isFinishing()) return;

        el_empty.setVisibility(View.GONE);
        el_empty.hide();
    }

    /**
     * The retry button on the empty layout repeats the match-detail request.
     */
    @Override
    protected void retryLoading() {
        super.retryLoading();
        loadData();
    }

    @Override
    public void showEmptyView(NewMatchDetailEntity matchDetailEntity) {

        matchDetail = matchDetailEntity.retData.matchBaseInfo;
        if (matchDetail == null) return;

        jumpAdCopyBean = MatchVideoUtils.convertJumpAdCopyBean(matchDetailEntity.retData.playInfo);
        if (!"2".equals(matchDetail.getStatus())) {
            title_tv.setText("未开始");
        }

        shareEntity = presenter.getMatchInfo().getShare();

    }

    @Override
    public void initViewPager(NewMatchDetailEntity matchDetailEntity) {
        try {
            if (matchDetailEntity != null && matchDetailEntity.retData != null) {
                matchDetail = matchDetailEntity.retData.matchBaseInfo;
                setTheme();
            }

            if (presenter != null && presenter.getMatchInfo() != null) {
                // The field name from the match info becomes qipuId, the second argument of every
                // play() call, until switchVideo sets its own value.
                qipuId = presenter.getMatchInfo().getField_name();
            }

            if (matchDetailEntity == null) matchDetailEntity = new NewMatchDetailEntity();
            pagerAdapter = new BackPlayNoFootballTabFragmentAdapter(getSupportFragmentManager(), presenter.getMatchInfo(), select_video_id,
                    UrlConfigUtils.buildUrlMap(matchDetailEntity.retData), matchDetailEntity.retData.tabList);
            pagerAdapter.setThemePage(themePage, themeColor);
            pagerAdapter.setPage(page);
            pagerAdapter.setIJumpToFilterH5Callback(this);
            ConfigEntity.setState(matchid, "", "new_lived", presenter.getMatchInfo().getLeague_type(), "");
            viewPager.setAdapter(pagerAdapter);

            // Keeping as many off-screen pages as there are tabs keeps every tab fragment alive;
            // with 4 tabs, none is ever destroyed by paging.
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            currentItem = getDefaultItem();
            mIndicator.setISlidingTabImageLoader((view, url) -> {
                GlideUtils.loadImage(BackPlayNoFootballVideoActivity.this, url,
                        view, R.drawable.ic_emoticon_place_holder, R.drawable.ic_emoticon_place_holder);
            });
            mIndicator.setViewPager(viewPager);
            mIndicator.setCurrentTab(currentItem);
            viewPager.setCurrentItem(currentItem);

            pagerAdapter.setShareEntity(presenter.getMatchInfo().getShare());

            // The opening tab is reported as a tab click, using the name at that index in the
            // app-wide review config.
            if (SSApplication.NewOtherMatchReviewDataConfig != null && SSApplication.NewOtherMatchReviewDataConfig.get(currentItem) != null) {
                SensorsDataUploadUtil.getInstance().trackMotionEvent("tabClick", SensorDataEntity.tabClickUpload("402",
                        SSApplication.NewOtherMatchReviewDataConfig.get(currentItem).getName()));
            }

            APMStatisticManger.backPageShowEnd(viewPager);
            // Measures the player's distance to the screen bottom after layout;
            // getHalfScreenDialogHeight returns it.
            ratioRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ratioRelativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mPlayerDistanceToScreenBottom = ScreenUtils.getViewDistanceToScreenBottom(ratioRelativeLayout);
                }
            });
            mOperationManager.startTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Here 0 means "not chosen", so the adapter's own current item is used instead; any result
     * outside the tab range is reset to 0. With 3 tabs, tab_index 5 gives 0, while tab_index 0
     * with the adapter reporting 2 gives 2.
     */
    private int getDefaultItem() {
        if (currentItem == 0) {
            currentItem = pagerAdapter.getCurrentItem();
        }
        if (currentItem < 0 || currentItem >= pagerAdapter.getCount()) {
            currentItem = 0;
        }
        return currentItem;
    }

    @Override
    public void onLoginChanged(final String errorMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SSPreference.getInstance().deleteUserInfo();
                confirm(BackPlayNoFootballVideoActivity.this, "", errorMsg, "去登录", new Runnable() {
                    @Override
                    public void run() {
                        IntentUtils.startLoginActivity(BackPlayNoFootballVideoActivity.this, "normal");
                        finish();
                    }
                }, "取消", new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().onActivityStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().onActivityStop();
        }
        // Clears the back params that setPayWebViewParams stores; onResume stores them again.
        H5AppBizParams.getInstance().clearBackParams();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getGiraffePlayer() != null) {
            if (currentDuration == 0) {
                currentDuration = getGiraffePlayer().getCurrentPosition();
            }
            getGiraffePlayer().onActivityPause();
        }


        if (adPlayerController != null) {
            adPlayerController.onPause();
        }
        if (adTimer != null) {
            adTimer.cancel();
        }

        UploadUtil.getInstance().updateOldPage("401");

        // Each pause reports the watch task with the key "watchLivedMatch".
        reportWatchVideoTask();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Logcat.d(TAG, "onResume--------");
        if (adPlayerController != null) {
            adPlayerController.onResume();
        } else {
            if (!isNeedSecurity && getGiraffePlayer() != null) {
                if (!isSwitch) {
                    getGiraffePlayer().onActivityResume();
                }
            }
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideFullScreenNavigation();
        }
        UploadUtil.getInstance().enterOriPageUpLoad("401", "");

        setPayWebViewParams();
    }

    @Override
    public void onBackPressed() {

        // The operation manager can consume the back press, given the trial and ad-playing state;
        // otherwise normal back handling runs.
        if (mOperationManager.checkNeedInterceptBack(getGiraffePlayer().isTrySee(), isPlayAding)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the app-wide play time set in switchVideo, so the next page does not see this
        // video's value.
        SSApplication.totalDuration = "";

        timeOffset = System.currentTimeMillis() - timeOffset;
        SensorsDataUploadUtil.getInstance().trackMotionEvent("outBrowsePage",
                SensorDataEntity.buildExitActivityEntity("411", "回放页", videoId, (int) timeOffset, source_page));

        EventBus.getDefault().unregister(this);

        // Both players are destroyed on new threads, so the work runs off the main thread.
        if (getGiraffePlayer() != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getGiraffePlayer().onDestroy();
                }
            }).start();
        }
        if (adPlayerController != null) {
            new Thread((new Runnable() {
                @Override
                public void run() {
                    adPlayerController.onDestroy();
                }
            })).start();
        }
        if (adTimer != null) {
            adTimer.cancel();
        }
        if (volumeReceiver != null) {
            unregisterReceiver(volumeReceiver);
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        if (loginReceiver != null) {
            loginBroadcast.unregisterReceiver(loginReceiver);
        }
        if (payReceiver != null) {
            payBroadcast.unregisterReceiver(payReceiver);
        }
        if (noPayReceiver != null) {
            noLoginBroadcast.unregisterReceiver(noPayReceiver);
        }

        keepScreenLight(false);
    }


    @Override
    public void gotoBuyMemberPay() {
        super.gotoBuyMemberPay();
        if (LoginUtils.isLogin()) {
            if (videoInfo != null && "1".equals(videoInfo.getCommonBaseInfo().getPayInfo().getIsFree())) {
                //会员专享
                IntentUtils.startOpenMemberActivity(this);
            } else {
                IntentUtils.startBuyVideoActivity(this, videoId, "", "");
            }
        } else {
            IntentUtils.startLoginActivity(this, "normal");
        }
    }

    private void toLogin() {
        IntentUtils.startLoginActivity(this, "normal");
    }

    @Override
    public void login(Runnable mTask) {
        super.login(mTask);
        toLogin();
    }

    @Override
    public void onVolumeChange() {
        super.onVolumeChange();
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().setVideoAudio(streamVolume);
        }
        if (adPlayerController != null) {
            adPlayerController.setVideoAudio(streamVolume);
        }
    }

    @Override
    public void onNetWorkChange() {
        super.onNetWorkChange();
        getGiraffePlayer().onNetworkChanged();
    }

    /**
     * Gives the current and requested clarity to the security control and pauses the player with
     * onActivityPauseNoState while the check runs.
     */
    private void securityVideo(String curClarity, String selClarity) {
        securiryConrol.setVideoInfo(videoId, curClarity, selClarity);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().onActivityPauseNoState();
        }
    }

    @Override
    public void setVideoClarity(String vId, List<ClarityEntity> video_url_list, List<String> clarity_title_list, int defaultClarityGrade) {
        urlList = video_url_list;
        if (claritys != null) {
            claritys.clear();
        }
        claritys = clarity_title_list;
        defaultClarity = defaultClarityGrade;
        presenter.reqSnapShotAD(vId);
        setPayWebViewParams();
    }

    @Override
    protected boolean isCurrentVideo(String videoId) {
        return TextUtils.equals(videoId, this.videoId);
    }

    /**
     * Uses the entry at defaultClarityIndex, not the best one; with [sd, hd, fhd] and index 1, hd
     * is labelled. The label prefers the new title and falls back to the old one when it is empty.
     */
    private void setHeightClarity(List<ClarityEntity> video_url_list, List<String> clarity_title_list, int defaultClarityIndex) {
        if (video_url_list != null) {
            ClarityEntity highestClarity = video_url_list.get(defaultClarityIndex);
            if (highestClarity != null) {
                curClarity = highestClarity.getFormat();
                String title = highestClarity.getTitleNew();
                if (TextUtils.isEmpty(title)) {
                    title = highestClarity.getTitle();
                }
                getGiraffePlayer().setRate(title, highestClarity.getIsPay());
            }
        }
        mClarityDialog.setClarityGrade(this, video_url_list, clarity_title_list, defaultClarityIndex);
        getGiraffePlayer().setClarityGrade(this, video_url_list, clarity_title_list, defaultClarityIndex, this);
    }

    @Override
    public void setIsSkipAd(boolean isSkipAd) {
        if (!getGiraffePlayer().isDlnaPlaying()) {
            if (needPlayAdSwitch && !isSkipAd) {
                if (adPlayerController == null) {
                    initAdVideo();
                }
                isPlayAding = true;
                adPlayerController.setVideoId(videoId);
                adPlayerController.generateReportString(mParams.S2, mParams.S3, mParams.S4, page);
                // Defaults to "1" unless the video's pay info has a non-empty isFree value.
                String isFree = "1";
                if (videoInfo != null && videoInfo.getCommonBaseInfo() != null && videoInfo.getCommonBaseInfo().getPayInfo() != null &&
                        StringUtils.isNotEmpty(videoInfo.getCommonBaseInfo().getPayInfo().getIsFree())) {
                    isFree = videoInfo.getCommonBaseInfo().getPayInfo().getIsFree();
                }
                adPlayerController.play(videoId, "0", isFree);
                mClarityDialog.dismiss();
            } else {
                closeAdStartLIve();
            }
        }
    }

    @Override
    public void onPlayVideo(String vUrl, String vId, int trySeeDuration, boolean isTrySee, boolean isSwitch, String vQpId, int vBId, String vFormat) {
        isNeedSecurity = false;
        videoUrl = vUrl;
        this.isSwitch = isSwitch;
        qipuId = vQpId;
        bId = vBId;
        mFormat = vFormat;
        Logcat.d(TAG, "videoUrl-------" + videoUrl);
        back_img.setVisibility(View.VISIBLE);

        getGiraffePlayer().setTrySee(isTrySee);
        getGiraffePlayer().setTrySeeDuration(trySeeDuration);
        // The player has already received the raw value. A trial with 0 or less uses 360000 for
        // the checks and the trial view below.
        trySeeDuration = isTrySee && trySeeDuration <= 0 ? TRY_SEE_TIME : trySeeDuration;

        getGiraffePlayer().setVideoId(vId);
        // Each play gets the current session as its player id, which is also copied to the ad
        // controller.
        getGiraffePlayer().setPlayerId(RSEngine.getSession());
        if (adPlayerController != null && getGiraffePlayer() != null) {
            adPlayerController.plid = getGiraffePlayer().playerID;
        }
        // A trial has no clarity choice: both clarity fields are cleared, switching is turned off
        // and the full-screen rate button is hidden.
        if (isTrySee) {
            //试看状态
            curClarity = "";
            selClarity = "";
            getGiraffePlayer().setSwitchClarity(false);
            getGiraffePlayer().setCurrentClarity(curClarity);
            getGiraffePlayer().setRateVisible4FullScreen(false);
            if (!getGiraffePlayer().isDlnaPlaying()) {
                getGiraffePlayer().exitPlayView();
            }

            Logcat.e("试看试看=", "currentDuration=" + currentDuration + ",tryseeTime=" + trySeeDuration);
            // The same video is being resumed. With a limit of 360000, a position of 400000 goes
            // straight to the buy state and 120000 continues the trial from there; 0 also
            // continues, from the start.
            if (vId.equals(continuDurVideoId)) {
                if (currentDuration > 0 && currentDuration >= trySeeDuration) {
                    //倒计时完成，播放自动结束，显示结束页
                    onShowBuyState();
                } else if (currentDuration >= 0 && currentDuration < trySeeDuration) {
                    //继续播放未完成的试看
                    getGiraffePlayer().onShowTrySeeView(trySeeDuration);
                    getGiraffePlayer().hideBuyView();
                    //获取优惠券
                    showBuyGetCoupon(vId);
                    if (!isPlayAding) {
                        getGiraffePlayer().setVideoId(vId);
                        if (vId.equals(continuDurVideoId)) {
                            getGiraffePlayer().stop();
                            getGiraffePlayer().play(videoUrl, qipuId, currentDuration, bId, mFormat);
                        }
                    }
                }
            } else {
                //未试看过
                getGiraffePlayer().onShowTrySeeView(trySeeDuration);
                getGiraffePlayer().hideBuyView();
                //获取优惠券
                showBuyGetCoupon(vId);
                // A video not tried before always starts at 0, and only when no ad is playing.
                if (!isPlayAding) {
                    getGiraffePlayer().stop();
                    getGiraffePlayer().setVideoId(vId);
                    //如果未试过看，就从0播放
                    getGiraffePlayer().play(videoUrl, qipuId, 0, bId, mFormat);
                }
            }

        } else {
            //非试看状态
            getGiraffePlayer().setRateVisible4FullScreen(true);
            getGiraffePlayer().hideTrySeeView();
            getGiraffePlayer().hideBuyView();

            // While an ad plays, only the switch flag is passed on; closeAdStartLIve starts
            // playback later.
            if (!isPlayAding) {
                getGiraffePlayer().setVideoId(vId);
                if (!TextUtils.isEmpty(selClarity)) {
                    getGiraffePlayer().setCurrentClarity(selClarity);
                }

                // Resuming the same video uses the clarity chosen before buying or switching. An
                // empty url at this point means no rights yet, so the buy page opens instead.
                if (vId.equals(continuDurVideoId)) {
                    getGiraffePlayer().setSwitchClarity(isSwitch);
                    if (TextUtils.isEmpty(videoUrl)) {
                        gotoBuyMemberPay();
                        return;
                    }

                    curClarity = selClarity;
                    getGiraffePlayer().stop();
                    //如果之前有播放过并记录有时间，就从记录时间点播放
                    if (currentDuration > 0) {
                        getGiraffePlayer().play(videoUrl, qipuId, currentDuration, bId, mFormat);
                    } else {
                        getGiraffePlayer().play(videoUrl, qipuId, 0, bId, mFormat);
                    }
                } else {
                    // A different video keeps the current clarity, starts at 0 and ends any
                    // switch.
                    selClarity = curClarity;
                    getGiraffePlayer().setSwitchClarity(false);
                    getGiraffePlayer().stop();
                    //如刚开始未播放过，就从0播放
                    getGiraffePlayer().play(videoUrl, qipuId, 0, bId, mFormat);
                    this.isSwitch = false;
                }

                setHeightClarity(urlList, claritys, defaultClarity);
            } else {
                getGiraffePlayer().setSwitchClarity(isSwitch);
            }
        }
    }

    /**
     * Stores this video for the pay web view and refreshes the page context.
     */
    private void setPayWebViewParams() {
        H5AppBizParams.getInstance().setBackParams(videoId);
        setWebViewParams();
    }

    /**
     * Replaces the context set in initParam with a map whose matchId is null and whose article id
     * is the current video.
     */
    private void setWebViewParams() {
        NewLocalPage map = new NewLocalPage();
        map.matchId = null;
        map.articleId = videoId;
        map.live = true;
        setNewLocalPage(map);
    }

    @Override
    public void onTrySeeEnd(int currentDuration) {
        this.continuDurVideoId = videoId;
        this.currentDuration = currentDuration;
        getGiraffePlayer().onShowBuyState();
    }

    @Override
    public void onShowBuyState() {
        videoUrl = "";
        selClarity = "";
        curClarity = "";
        showBuyGetCoupon(videoId);
        getGiraffePlayer().onShowBuyState();
        getGiraffePlayer().onActivityPauseNoState();
        getGiraffePlayer().stop();
        if (!getGiraffePlayer().isDlnaPlaying()) {
            back_img.setVisibility(View.GONE);
        } else {
            back_img.setVisibility(View.VISIBLE);
        }
        getGiraffePlayer().dlnaNoEquity();
    }

    @Override
    public void hideBackImg() {
        super.hideBackImg();
        getGiraffePlayer().setShowTrySeeFinish(false);
    }

    /* 判断视频是否有优惠券 */
    private void showBuyGetCoupon(String vId) {
        Logcat.d(TAG, "获取优惠券 视频id=" + vId);
        getGiraffePlayer().onShowTrySeeUIDef();
        getCouponCount(vId);
    }

    @Override
    public void setBuyTitleMsg(String message) {
        getGiraffePlayer().setBuyTitle(message);
    }

    @Override
    public void onSecurityErrorState(String errorMsg) {
        showToast(errorMsg);
        if (back_img != null) {
            back_img.setVisibility(View.VISIBLE);
            back_img.bringToFront();
        }
    }

    @Override
    public void setDesOfEquity(String isMatchSingle, String msg) {
        getGiraffePlayer().setDesOfEquityData(isMatchSingle, msg);
    }

    @Override
    public void toBuyAfterTryChangeClarity() {
        gotoBuyMemberPay();
    }

    @Override
    public void onPaySuccess() {
        super.onPaySuccess();
        isNeedSecurity = true;
        securityVideo(curClarity, selClarity);
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        isNeedSecurity = true;
        securityVideo(curClarity, selClarity);
        if (mPrecisionOperationLoginTask != null) {
            mPrecisionOperationLoginTask.run();
            mPrecisionOperationLoginTask = null;
        }
    }

    @Override
    public void noLogin() {
        super.noLogin();
        isSwitch = false;
        selClarity = "";
    }

    @Override
    public void noPay() {
        super.noPay();
        isSwitch = false;
        selClarity = curClarity;
    }

    @Override
    public void switchVideo(RetDataBean d, boolean isRefresh) {
        videoInfo = d;
        // An empty value makes onPlayVideo take the play-from-0 path unless a later action sets
        // the id again.
        continuDurVideoId = "";

        selClarity = curClarity;

        if (d != null) {
            no_start_rl.setVisibility(View.GONE);
            CommonBaseInfoBean commonBaseInfo = d.getCommonBaseInfo();
            SpecialBaseInfoBean specialBaseInfo = d.getSpecialBaseInfo();
            String value = commonBaseInfo.getValue();

            // 切换到其他视频时从头播放
            if (TextUtils.isEmpty(videoId) || !videoId.equals(value)) {
                currentDuration = 0;
            }
            qipuId = commonBaseInfo.getQipuid();
            videoTitle = specialBaseInfo.getTitle();
            videoId = value;
            mOperationManager.setVid(videoId);
            if (presenter != null)
                presenter.loadVideoDetail(videoId);

            if (adPlayerController != null)
                adPlayerController.setTitle(videoTitle);

            // 计算播放时间
            try {
                SSApplication.totalDuration = specialBaseInfo.getPlayTime();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (d.getPicInfo() != null) {
                getGiraffePlayer().setVideoCover(d.getPicInfo().getRecommendPicOrigin());
            } else {
                getGiraffePlayer().setVideoCover("");
            }
            getGiraffePlayer().hidePauseMaxAd();
            Logcat.d("PauseMaxAD", "BackPlayNoFootballVideoActivity switchVideo");

        }

        //除去确定的开始时间的赛事，有一些赛事是未定开始时间的，这时给一个提示
        try {
            // With no title the video counts as not yet available. The not-started panel and time
            // text show, the ad controller reference is dropped and the ad view hidden. With a
            // title, the security check starts.
            if (TextUtils.isEmpty(videoTitle)) {
                title_tv.setVisibility(View.VISIBLE);
                if (presenter != null && presenter.getMatchInfo() != null)
                    time_tv.setText(presenter.getMatchInfo().getTime_title());
                no_start_rl.setVisibility(View.VISIBLE);
                getGiraffePlayer().setFullScreenShow(false);
                adPlayerController = null;
                adPlayerParentView.setVisibility(View.GONE);
            } else {

                getGiraffePlayer().setFullScreenShow(true);
                if (TextUtils.isEmpty(videoTitle) && videoTitle == null) videoTitle = "";
                getGiraffePlayer().setTitle(videoTitle);
                securityVideo(curClarity, selClarity);
            }
            if (getGiraffePlayer() != null)
                getGiraffePlayer().hideEquity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLogoInfo(PlayInfoBean playInfoBean) {
        if (isFinishing())
            return;
        if (playInfoBean != null && getGiraffePlayer() != null) {
            getGiraffePlayer().setWaterMark(playInfoBean.getLogoInfoList());
            if (this.videoId != null && playInfoBean.getId() != null && this.videoId.equals(playInfoBean.getId()))
                getGiraffePlayer().showLiveLogoImg();
        }
    }

    /**
     * The local currentDuration hides the field. When asked, the position is read and saved as
     * continue-play progress, the bitstream id is rebuilt from the format, and the new url plays
     * from that point. A seek to the same point follows, so 65000 leads to play at 65000, then
     * seekTo(65000).
     */
    private void switchVideoClarity(List<ClarityEntity> video_url_list, int defaultClarityIndex, String format, boolean isCurrentDuration) {
        // 当前播放进度
        int currentDuration = 0;
        if (isCurrentDuration) {
            currentDuration = getGiraffePlayer().getCurrentPosition();
            VideoPlayConfigManager.getInstance().putContinuePlayProgress(videoId, currentDuration, (int) getGiraffePlayer().getVideoView().getDuration());
        }
        if (video_url_list != null) {
            ClarityEntity highestClarity = video_url_list.get(defaultClarityIndex);
            if (highestClarity != null) {
                defaultClarity = defaultClarityIndex;
                selClarity = format;
                // 切换当前清晰度
                curClarity = format;
                String url = highestClarity.getUrl();// 播放地址
                String title = highestClarity.getTitleNew();
                if (TextUtils.isEmpty(title)) {
                    title = highestClarity.getTitle();
                }
                String isPay = highestClarity.getIsPay();
                // The subtitle is taken from claritys at the same index, so both lists must line
                // up with the url list.
                String subTitle = claritys.get(defaultClarityIndex);
                getGiraffePlayer().setSwitchClarity(true);
                bId = VideoFormatToBidUtils.getBitStreamFromFormat(RSEngine.getInt(format));
                mFormat = format;
                getGiraffePlayer().play(url, qipuId, currentDuration, bId, mFormat);
                getGiraffePlayer().setRate(title, isPay);
                getGiraffePlayer().setSub_title(subTitle);
                getGiraffePlayer().setCurrentClarity(curClarity);

                if (isCurrentDuration) {
                    getGiraffePlayer().seekTo(currentDuration, true);
                }
            }
        }
    }

    @Override
    public void onClarityChanged(int defaultIndex, String currentClarityFormat) {
        super.onClarityChanged(defaultIndex, currentClarityFormat);
        continuDurVideoId = videoId;
        if (getGiraffePlayer() != null) {
            currentDuration = getGiraffePlayer().getCurrentPosition();
        }
        switchVideoClarity(urlList, defaultIndex, currentClarityFormat, true);
        setHeightClarity(urlList, claritys, defaultClarity);
    }

    @Override
    public void onClarityNotChanged() {
        super.onClarityNotChanged();
    }

    @Override
    public void onClarityPay(int mTempSelClarity, String sel) {
        super.onClarityPay(mTempSelClarity, sel);
        selClarity = sel;
        continuDurVideoId = videoId;
        if (getGiraffePlayer() != null) {
            currentDuration = getGiraffePlayer().getCurrentPosition();
        }
        UploadUtil.getInstance().createTrackId("401", "5355");
        UploadUtil.getInstance().ReportVideoClickBuyView("401", videoId, "5355");

        gotoBuyMemberPay();
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        switch (event.getmTag()) {
            case "hide_comment_tablayout":
                games_topbar.setVisibility(View.GONE);
                break;
            case "show_comment_tablayout":
                games_topbar.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request with result code 10001 hands over to the player's casting handler.
        if (resultCode == 10001) {
            getGiraffePlayer().handleDlna();
        }
    }

    private SharePopupWindow sharePopupWindow;

    /**
     * The popup is created on the first call and reused afterwards. Its item listener keeps the
     * shareInfoBean from that first call. Any exception is silently ignored.
     */
    public void doShareAction(View view, ShareInfoBean shareInfoBean) {

        if (shareInfoBean == null) return;

        try {
            if (sharePopupWindow == null) {

                org.json.JSONObject jsonObj = new org.json.JSONObject(JSON.toJSONString(shareInfoBean));
                List dataListShare = ShareUtils.buildDataListShare(jsonObj);
                final List<SharePopupWindow.MenuItem> dataListItems = new ArrayList<>();
                sharePopupWindow = new SharePopupWindow(BackPlayNoFootballVideoActivity.this, dataListShare, dataListItems);
                sharePopupWindow.showWindow(view);
                sharePopupWindow.setOnItemClickListener(new SharePopupWindow.OnItemClickListener() {
                    @Override
                    public void onShareItemClick(int itemPosition) {

                        SNSManager.getInstance().init(BackPlayNoFootballVideoActivity.this);
                        SharePopupWindow.MenuItem entity = (SharePopupWindow.MenuItem) dataListShare.get(itemPosition);

                        ShareEntity shareEntity = ShareUtils.buildShareEntity(shareInfoBean);
                        shareEntity.setShare_stat_type(0);
                        if (!"2".equals(shareEntity.getShare_type())) {
                            shareEntity.setShare_type("share_type_video");
                        }
                        shareEntity.setContent_id(videoId);
                        shareEntity.setShare_type_sc("回看");

                        int plateform = 1;

                        // The tapped item's label selects a platform code from 1 to 4 for sharing.
                        // An unknown label shares nothing but is still reported with code 1.
                        if (entity.name.equals("微信")) {
                            plateform = 1;
                            ShareUtils.shareToPlatForm(BackPlayNoFootballVideoActivity.this, 1, shareEntity);
                        } else if (entity.name.equals("朋友圈")) {
                            plateform = 2;
                            ShareUtils.shareToPlatForm(BackPlayNoFootballVideoActivity.this, 2, shareEntity);
                        } else if (entity.name.equals("QQ")) {
                            plateform = 3;
                            ShareUtils.shareToPlatForm(BackPlayNoFootballVideoActivity.this, 3, shareEntity);
                        } else if (entity.name.equals("微博")) {
                            plateform = 4;
                            ShareUtils.shareToPlatForm(BackPlayNoFootballVideoActivity.this, 4, shareEntity);
                        }

                        // The report is wrapped so that a failure cannot stop the popup from
                        // closing.
                        try {
                            RSDataPost.shared().addEvent("&page=home&block=bottom&rseat=share&act=2021&cont=" + videoId + "&atype=6&suba=" + plateform);
                        } catch (Exception e) {

                        }

                        sharePopupWindow.dismiss();
                    }

                    @Override
                    public void onCancelClick(View view) {

                    }

                    @Override
                    public void onOtherItemClick(View view, int itemPosition) {

                    }
                });
            }
            sharePopupWindow.showWindow(view);
        } catch (Exception e) {
        }
    }


    /**
     * 点播播放，播放完成
     */
    @Override
    public void onEnd() {
        super.onEnd();
        if (null != mBackVideoTaskReportPresenter)
            mBackVideoTaskReportPresenter.reportWatchVideoEndTask("completeWatchLivedMatch");
    }

    @Override
    protected boolean isCanVideoReportLengthIncreased() {
        return !isPlayAding;
    }

    /**
     * Reports only when the base class has created the task presenter.
     */
    private void reportWatchVideoTask() {
        if (null != mBackVideoTaskReportPresenter)
            mBackVideoTaskReportPresenter.reportWatchVideoTask("watchLivedMatch");
    }

    @Override
    public void setEnableAutoRotation(boolean enableAutoRotation) {
        super.setEnableAutoRotation(enableAutoRotation);
        if (adPlayerController != null) {
            adPlayerController.setEnableAutoRotation(enableAutoRotation);
        }
    }

    @Override
    public int getHalfScreenDialogHeight() {
        return mPlayerDistanceToScreenBottom;
    }

    /**
     * Builds a preview share of the local snapshot image with share type "3" and its own report
     * strings. Without match share data, it shows a toast and returns.
     */
    private void generateSnapShotShareDialog(String block, String path) {
        if (shareEntity == null) {
            ToastUtil.showShortToast(getResources().getString(R.string.share_no_data));
            return;
        }

        SNSManager.getInstance().init(this);
        ShareEntity defultShareEntity = ShareUtils.copayShareEntity(shareEntity);
        defultShareEntity.setShare_stat_type(1);
        defultShareEntity.setContent_id(videoId);
        defultShareEntity.setShare_type_sc("回看");
        defultShareEntity.setShare_type("3");
        defultShareEntity.local_image_url = path;

        defultShareEntity.setSharePreviewUpload("&page=" + page + "&block=XYTY1106&rseat=&act=2011&cont=" + videoId + "&atype=6&suba=" + getSourceParams(this));
        defultShareEntity.setShareUpload("&page=" + page + "&block=XYTY1107&rseat=shareto&act=3030&cont=" + videoId + "&atype=6&suba=" + getSourceParams(this));
        defultShareEntity.setShareUploadCancel("&page=" + page + "&block=XYTY1107&rseat=unshare&act=3030&cont=" + videoId + "&atype=6&suba=" + getSourceParams(this));

        defultShareEntity.setPreView(true);
        mShareDialog = ShareDialog.showDialog(this, defultShareEntity);
    }

    @Override
    public void onGenerateShareBitmapSucceed(String path) {
        generateSnapShotShareDialog("snap_shot", path);
    }

    @Override
    public String getCurrentVideoId() {
        return videoId;
    }

    @Override
    public void showSnapShotButton(String url, String videoId) {
        super.showSnapShotButton(url, videoId);
        if (!StringUtils.isEmpty(url) && CommonUtils.isActivityValid(this)) {
            mIsCanSnapShotReport = true;
        }
    }

    @Override
    public void reportSnapShotAd(int type) {
        // 0: 曝光上报, 1: 点击上报
        if (type == 0) {
            if (!CommonUtils.isListEmpty(presenter.getImp()) && mIsCanSnapShotReport) {
                SportAdUtils.report(presenter.getImp());
                mIsCanSnapShotReport = false;
            }
        } else if (type == 1) {
            if (!CommonUtils.isListEmpty(presenter.getClk())) {
                SportAdUtils.report(presenter.getClk());
            }
        }
    }

    @Override
    public void onRequestSportADSucceed(ADRetData adRetData, String videoId) {
        super.onRequestSportADSucceed(adRetData, videoId);

        if (isVideoFragmentValid()) {
            TemplateADData templateADData = presenter.getPlayerADBanner();
            if (templateADData != null && CommonUtils.isActivityValid(this))
                pagerAdapter.getLiveOutsFragment().setPlayerADBanner(templateADData);
        }
    }

    private boolean isVideoFragmentValid() {
        return pagerAdapter != null && pagerAdapter.getLiveOutsFragment() != null &&
                pagerAdapter.getLiveOutsFragment().isAdded();
    }

    @Override
    public void onVideoPauseCloseBase() {
        showBackImg();
    }

    @Override
    public void onVideoPauseShow() {
        back_img.setVisibility(View.GONE);
        if (mClarityDialog != null) {
            mClarityDialog.dismiss();
        }
    }

    @Override
    protected void uriToRefreshPage() {
        LoginUtils.userInfoAsync(this, new HttpUtils.RequestCallBack<UserEntity>() {
            @Override
            public void onSuccess(UserEntity data) {
                if (CommonUtils.isActivityValid(BackPlayNoFootballVideoActivity.this)) {
                    loadData();
                }
            }

            @Override
            public void onFailure(String error) {
                if (CommonUtils.isActivityValid(BackPlayNoFootballVideoActivity.this)) {
                    loadData();
                }
            }

            @Override
            public Class getClassType() {
                return UserEntity.class;
            }
        });
    }

    @Override
    protected void uriToRefreshAuth() {
        LoginUtils.userInfoAsync(this, new HttpUtils.RequestCallBack<UserEntity>() {
            @Override
            public void onSuccess(UserEntity data) {
                if (CommonUtils.isActivityValid(BackPlayNoFootballVideoActivity.this)) {
                    securityVideo(curClarity, selClarity);
                }
            }

            @Override
            public void onFailure(String error) {
                if (CommonUtils.isActivityValid(BackPlayNoFootballVideoActivity.this)) {
                    securityVideo(curClarity, selClarity);
                }
            }

            @Override
            public Class getClassType() {
                return UserEntity.class;
            }
        });
    }

    @Override
    public long getPatchPlayedDuration() {
        long playedDuration = adPlayerController != null ? adPlayerController.getAdPlayTime() : -1;
        Logcat.e("精细化运营", "广告播放时长=" + playedDuration);
        return playedDuration == -1 ? playedDuration : playedDuration + 1;
    }

    @Override
    public long getTrySeePlayedDuration() {
        if (getGiraffePlayer() != null && getGiraffePlayer().isTrySee()) {
            return getGiraffePlayer().getTrialDuration();
        }
        return -1;
    }

    @Override
    public long getTrySeeRemainingTime() {
        int tryTime = getGiraffePlayer().getCanTrySeeTime();
        if (tryTime <= 0) {
            return -1;
        }
        return Math.max(0, tryTime - ((getGiraffePlayer() != null && getGiraffePlayer().isTrySee() ? getGiraffePlayer().getCurrentPosition() / 1000 : 0)));
    }

    @Override
    public boolean jumpToFilterH5(String url, String currentUrl) {
        Logcat.e(TAG, "jumpToFilterH5: " + url);
        if (NoLoginH5Action.isNeedRetainAction(url, currentUrl, true)) {
            mNoLoginH5Action = new NoLoginH5Action(currentUrl);
            doWithLanH5ToLogin();
        }
        doWithInteractionRouter(url);
        return true;
    }

    /**
     * Shows the saved link once in a half-height dialog and then clears it.
     */
    public void doWithLanH5ToLogin() {
        if (mNoLoginH5Action != null && !StringUtils.isEmpty(mNoLoginH5Action.getUri())) {
            showWebDialog(mNoLoginH5Action.getUri(), "", dialogHeight);
            mNoLoginH5Action = null;
        }
    }

    /**
     * The url is decoded unless it is already encoded, then dispatched by func_name. "buy" is
     * routed only when vid is absent or equals matchid. A func without a branch here falls through
     * to jumpToFilterH5Inner.
     */
    private void doWithInteractionRouter(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(!StringUtils.isUriEncoded(url) ? Uri.decode(url) : url);
        String func = uri.getQueryParameter("func_name");
        String backChat = uri.getQueryParameter("back_chat");


        if (TextUtils.equals("buy", func)) {
            String vid = uri.getQueryParameter("vid");
            if (vid == null || TextUtils.equals(matchid, vid)) {
                RSRouter.shared().jumpToWithUri(this, url);
            }

        } else if (TextUtils.equals("reauth", func)) {
            String vid = uri.getQueryParameter("vid");
            if (vid == null || TextUtils.equals(matchid, vid)) {
            }

        } else if (TextUtils.equals("refresh", func)) {
            String vid = uri.getQueryParameter("vid");
            if (vid == null || TextUtils.equals(matchid, vid)) {
            }

        } else if (TextUtils.equals("toast", func)) {
            String text = uri.getQueryParameter("text");
            if (StringUtils.isNotEmpty(text)) {
                ToastUtil.showShortToast(text);
            }

        } else if (TextUtils.equals(func, "send_message")) {
            String content = uri.getQueryParameter("content");
            String isFold = uri.getQueryParameter("fold");
            boolean fold = StringUtils.isEmpty(isFold) ? false : TextUtils.equals(isFold, "1");
            boolean emptyContent = StringUtils.isEmpty(content);


        } else if (TextUtils.equals(func, "send_gift") || TextUtils.equals(func, "show_gift")) {
        } else if (TextUtils.equals(func, "send_emoji")) {
        } else if (TextUtils.equals(func, "show_anchor") || url.contains("page_key=show_anchor")) {
        } else {
            jumpToFilterH5Inner(url);
        }
    }

    /*外链协议，跳转网页*/
    private void jumpToFilterH5Inner(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (!SSApplication.getInstance().isAppForeground()) {
            return;
        }
        if (LoginUtils.isLogin()) {
            url = url.replace("need_login=1", "need_login=0");
        }
        if (url.contains("page_key=h5_pop")) {
            jumpToWebViewInner(url, -1);
        } else if (url.contains("func_name=send_emoji")) {
        }
        else if (url.contains("page_key=h5")) {
            // A pop link opens a full dialog (-1) when it carries the middle style, and a half
            // dialog of height dialogHeight otherwise.
            if (url.contains("jump_action=h5_pop")) {
                if (url.contains("pop_style=middle")) {
                    jumpToWebViewInner(url, -1);
                } else {
                    jumpToWebViewInner(url, dialogHeight);
                }
            } else {
                jumpByDefRouter(url);
            }
        }
        else {
            jumpByDefRouter(url);
        }
    }

    /**
     * A link that needs login sends a logged-out user to login instead of opening it.
     */
    private void jumpToWebViewInner(String actionUri, int halfHeight) {
        if (!TextUtils.isEmpty(actionUri) && (actionUri.contains("need_login=1") || actionUri.contains("page_key=login"))) {
            if (!LoginUtils.isLogin()) {
                gotoLogin();
                return;
            }
        }
        showWebDialog(actionUri, "", halfHeight);
    }

    public void gotoLogin() {
        loginInner();
    }

    public void loginInner() {
        LoginUtils.login(this, true);
    }

    private void jumpByDefRouter(String url) {
        RSRouter.shared().jumpToWithUri(this, url);
    }

    /**
     * Any open web dialog is closed first, so at most one exists. The third argument is a height:
     * -1 or dialogHeight.
     */
    private void showWebDialog(String url, String title, int isHalfScreen) {
        dismissWebDialog();
        if (!StringUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            mWebViewBottomSheetDialog = WebViewBottomSheetDialog.create(this, bundle, isHalfScreen, "", themePage, themeColor, webViewBottomSheetDialogCallback);
            if (mWebViewBottomSheetDialog != null) {
                mWebViewBottomSheetDialog.setIJumpToFilterH5Callback(this);
            }
        }
    }

    /*dialog callback*/
    private IWebViewBottomSheetDialogCallback webViewBottomSheetDialogCallback = new IWebViewBottomSheetDialogCallback() {

        // For a non-WeiGou request with match "m1", the result starts
        // "&matchId=m1&device=android&sess=", followed by the session, the fixed s2 and s3 values,
        // the track id and scene 3.
        @Override
        public String getHalfShopQueryParams(boolean isWeiGou) {
            String params = "";
            if (!isWeiGou) {
                params += "&matchId=" + matchid;
            }
            // 拼接新增公参
            params += "&device=android&sess=" + UploadUtil.getInstance().getSessionID();
            params += "&s2=400";
            params += "&s3=509";
            params += "&trackId=" + getTrickId();
            params += "&scene=3";
            return params;
        }

        @Override
        public String getTrickId() {
            if (mParams == null) {
                return "";
            }
            String trickId = Utils.getPayTrackId(mParams.S2, mParams.S3);
            return trickId;
        }
    };

    @Override
    public void dismissWebDialog() {
        if (mWebViewBottomSheetDialog != null) {
            mWebViewBottomSheetDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onTouchPlayer() {

    }

    @Override
    protected boolean needSystemWindowInsetsChangeListener() {
        return true;
    }

}
