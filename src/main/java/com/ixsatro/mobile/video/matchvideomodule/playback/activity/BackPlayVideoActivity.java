/*
 * Plays back a recorded match video with an optional pre-roll ad, a row of tabs and a
 * trial-then-buy flow. Match and video ids come from the launching intent; a presenter fetches
 * match details, and the shown overrides (showEmptyView, initViewPager, switchVideo,
 * setVideoClarity, setIsSkipAd, onPlayVideo and the buy-state callbacks) react to its results and
 * to the authorization object. These methods share mutable playback state: videoUrl,
 * currentDuration, continuDurVideoId, curClarity, selClarity, isSwitch, isNeedSecurity and
 * isPlayAding. Together these decide whether the main player resumes, restarts at zero or shows
 * the buy view. Receivers and EventBus are registered once in onCreate and released in onDestroy,
 * while onCreateInner runs again for every new intent.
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
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.ixsatro.mobile.video.activity.BaseBackVideoActivity;
import com.ixsatro.mobile.video.activity.comment.ConfigEntity;
import com.ixsatro.mobile.video.adapter.BackPlayTabFragmentAdapter;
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
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IJumpToFilterH5Callback;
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
import com.ixsatro.mobile.video.sportAd.listener.OnErrorListener;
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

public class BackPlayVideoActivity extends BaseBackVideoActivity implements SwitchVideoListener, VideoSecurityProtocol, BackPlayView
                                                                                        , AdVideoListener, IJumpToFilterH5Callback {
    private static final String TAG = "BackPlayVideoActivity";
    /**
     * Fallback trial length used by onPlayVideo when a trial is flagged but the supplied duration
     * is not positive: 6 × 60 × 1000 = 360000, in the same unit as player positions.
     */
    private static final int TRY_SEE_TIME = 6 * 60 * 1000;

    FrameLayout viewPager_root;
    ViewPager viewPager;
    BackPlayTabFragmentAdapter pagerAdapter = null;

    SlidingTabProLayout mIndicator;

    RelativeLayout ratioRelativeLayout;

    ImageView back_img;
    String matchid;

    boolean isFirstPlay = true;

    RelativeLayout no_start_rl;
    TextView title_tv;
    TextView time_tv;
    TextView host_name_tv;
    TextView guest_name_tv;
    ImageView host_img;
    ImageView guest_img;
    BackPlayPresenterImpl presenter;
    VideoSecuriryConrol securiryConrol;
    String matach_state;
    /**
     * urlList and claritys are parallel lists that defaultClarity indexes; setVideoClarity
     * replaces both, and setHeightClarity and switchVideoClarity read the same position from each.
     */
    List<ClarityEntity> urlList;
    List<String> claritys;
    String curClarity;//当前清晰度
    String selClarity;//当前视频已经设置的清晰度
    /**
     * Set by onPlayVideo and cleared to "" by setIsSkipAd and onShowBuyState; closeAdStartLIve
     * starts the main player only when it is non-empty.
     */
    String videoUrl = null;
    AudioManager audioManager;
    private LinearLayout games_topbar;

    private EmptyLayout el_empty;
    /**
     * True from the moment the ad starts rendering (or from setIsSkipAd) until closeAdStartLIve or
     * an ad error. While it is true, onPlayVideo does not start the main player, back presses may
     * be intercepted and report length does not grow.
     */
    boolean isPlayAding = false;
    /**
     * Set after a successful login or payment and cleared by onPlayVideo; while it is true,
     * onResume does not resume the old playback, so the player waits for the new authorization.
     */
    boolean isNeedSecurity;
    /**
     * Holds the clarity-switch flag from onPlayVideo; noLogin and noPay reset it. onResume also
     * skips resuming the main player while it is true.
     */
    private boolean isSwitch;
    /**
     * Created by initAdVideo and set to null once the ad is closed or the video has no title, so
     * every later use checks it for null first.
     */
    SportAdVideoController adPlayerController;
    View adPlayerParentView;

    /**
     * All three manager fields come from LocalBroadcastManager.getInstance(this), which returns
     * one shared instance per application; they are kept separately only so each receiver is
     * unregistered through the field it was registered with.
     */
    LocalBroadcastManager loginBroadcast;
    LocalBroadcastManager noLoginBroadcast;
    LocalBroadcastManager payBroadcast;
    LoginReceiver loginReceiver;
    NoPayReceiver noPayReceiver;
    PayReceiver payReceiver;
    private MatchBaseInfoBean matchDetail;
    private AdJumpCopyEntity jumpAdCopyBean;
    String videoTitle = null;
    String select_video_id;//选中的视频Id
    private RetDataBean videoInfo;
    /**
     * Written just before leaving for purchase, at trial end and on clarity changes, and cleared
     * by switchVideo. When onPlayVideo later sees the same id, it resumes from currentDuration
     * instead of starting at zero.
     */
    String continuDurVideoId;//当前播放的视频ID是否和上一次的一致，一致可以续播

    /**
     * qipuId, bId and mFormat are passed unchanged, together with videoUrl, to every player.play
     * call in this class.
     */
    String qipuId;
    int bId;
    String mFormat;

    /**
     * onPause overwrites this only while it is 0, so a position saved earlier for trial resume or
     * a clarity change survives pausing.
     */
    int currentDuration;//视频当前进度
    private FrameLayout fl_dlna;
    private String source_page;
    /**
     * Holds the creation time in milliseconds, then onDestroy replaces it with the elapsed time
     * for the exit report.
     */
    private long timeOffset = 0;

    private NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO;

    private SharePopupWindow sharePopupWindow;
    private ShareDialog mShareDialog;
    ShareEntity shareEntity;
    private View mRootView;

    /**
     * Only the top back button is handled: the soft keyboard is hidden first, then the press goes
     * through onBackPressed so the operation manager can still intercept it.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.finish_img) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                onBackPressed();
            }
        }
    };

    /**
     * The calls here run once per activity instance. The dismissFloating call and
     * keepScreenLight(true) come first, EventBus and the broadcast receivers are registered here,
     * and each has a matching release in onDestroy. Everything that must be rebuilt for a new
     * video lives in onCreateInner.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dismissFloating();
        // 禁止锁屏
        keepScreenLight(true);
        setContentView(R.layout.actvity_games_backplay);

        StatusBarUtil.setStatusBarDarkTheme(this, false);
        PEStatusBarUtils.INSTANCE.showStatusAndNavigationBar(this);

        EventBus.getDefault().register(this);

        page = "401";
        initReceiver();
        onCreateInner();
    }

    /**
     * setIntent must come before onCreateInner, because initParam reads getIntent(); without it
     * the old match and video ids would be reloaded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        onCreateInner();
    }

    /**
     * The order matters. initParam must fill matchid and videoId before the presenter loads data.
     * initView creates the ad controller, which initPlayer then receives the volume and player id.
     * initBottom finds the tab views before setTheme colours them. On first load matchDetail is
     * still null here, so setTheme uses only the match id; initViewPager calls it again once
     * league data arrives.
     */
    private void onCreateInner(){
        initParam();
        presenter = new BackPlayPresenterImpl(this, this);
        securiryConrol = new VideoSecuriryConrol(this);
        if (getIntent().hasExtra("backMainActitiy")){
            backMainActitiy = getIntent().getBooleanExtra("backMainActitiy", backMainActitiy);
        }
        initView();
        initBottom();
        initNoPlayView();
        setTheme();
        loadData();
        setHeartTime();
        initPlayer();
        timeOffset = System.currentTimeMillis();
        SensorsDataUploadUtil.getInstance().trackMotionEvent("getBrowsePage", SensorDataEntity.buildOpenActivityEntity("411","回放页",videoId, source_page));

        AiBiTaskStatusPresenter.INSTANCE.doWithToDoTaskStatus("video");
        setAnimContentLayoutPrams();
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
     * Index into urlList and claritys; set by setVideoClarity and switchVideoClarity and read by
     * setHeightClarity.
     */
    int defaultClarity;
    /**
     * Reads ids from either a JSON "params" extra (keys match_id, video_id and seek) or plain
     * extras (which also supply state, source page, tab index and start position). If the JSON
     * fails to parse, the exception is logged and the fields keep their previous values. The
     * resulting match and video ids are then published as the NewLocalPage.
     */
    private void initParam(){
        Intent intent = getIntent();
        String params=intent.getStringExtra("params");
        if(TextUtils.isEmpty(params)){
            matchid = intent.getStringExtra("matchid");
            matach_state = intent.getStringExtra("state");
            source_page=intent.getStringExtra("source_page");
            videoId=intent.getStringExtra("videoid");
            select_video_id=videoId;
            currentItem=intent.getIntExtra("tab_index",0);
            currentDuration = intent.getIntExtra("cur_position", 0);//当前进度
        }else{
            try {
                JSONObject jsonObject = JSONObject.parseObject(params);
                matchid = jsonObject.getString("match_id");
                videoId = jsonObject.getString("video_id");
                select_video_id=videoId;
                currentDuration = RSEngine.getInt(jsonObject.get("seek"));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        NewLocalPage page = new NewLocalPage();
        page.matchId = matchid;
        page.articleId = videoId;
        page.live = true;
        setNewLocalPage(page);
    }

    /**
     * FLAG_LAYOUT_NO_LIMITS lets the window draw under the system bars; onSystemWindowInsetsChange
     * puts the inset padding back in portrait. The clarity dialog reports choices to this activity
     * through onClarityChanged, onClarityPay and onClarityNotChanged.
     */
    private void initView(){
        mRootView = findViewById(R.id.back_playvideo);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        fl_dlna= (FrameLayout) findViewById(R.id.fl_dlna);
        ratioRelativeLayout = (RelativeLayout) findViewById(R.id.video_player);
        setPlayerLayoutParams();
        back_img = (ImageView) findViewById(R.id.finish_img);
        games_topbar = (LinearLayout) findViewById(R.id.games_topbar);
        el_empty = (EmptyLayout) findViewById(R.id.el_empty);
        initRefreshView(el_empty);
        back_img.setOnClickListener(onClickListener);
        initVideo();
        initAdVideo();

        mClarityDialog = new ChangeClarityDialog(this);
        mClarityDialog.setOnClarityCheckedListener(this);
        mClarityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });

    }
    private String themePage = "4";
    private String themeColor = "";
    /**
     * Theme colour lookup uses the match id plus league id and type, which are empty strings while
     * matchDetail is null. It takes the chatroom's subject colour, or "#060127" when none is
     * configured. The same colour is then applied to the root, empty view, top bar, tabs, pager
     * and player area.
     */
    private void setTheme(){
        String leagueId = "";
        String leagueType = "";
        if(matchDetail != null) {
            if (!TextUtils.isEmpty(matchDetail.leagueId)) {
                leagueId = matchDetail.leagueId;
            }
            if (!TextUtils.isEmpty(matchDetail.leagueType)){
                leagueType = matchDetail.leagueType;
            }
        }
        chatroomInfoItemDTO = ThemeUtils.getChatroomInfo(matchid, leagueId, leagueType);
        if(null != chatroomInfoItemDTO){
            themeColor = chatroomInfoItemDTO.getStudioSubjectColor();
        }
        if(TextUtils.isEmpty(themeColor)) {
            themeColor = "#060127";
        }
        if(!TextUtils.isEmpty(themeColor)) {
            // Color.parseColor throws IllegalArgumentException for a malformed string; the catch
            // leaves the views with whatever background they had before.
            try {
                int color = Color.parseColor(themeColor);
                findViewById(R.id.back_playvideo).setBackgroundColor(color);
                el_empty.setEmptyViewBgColor(themeColor);
                el_empty.setBackgroundColor(color);
                games_topbar.setBackgroundColor(color);
                mIndicator.setBackgroundColor(color);
                mIndicator.setIndicatorColor(ColorUtils.getColorRes(R.color.color_ffffff));
                mIndicator.setIndicatorHeight(2);
                mIndicator.setIndicatorWidth(23);
                mIndicator.setSelectedMagnification(1);
                mIndicator.setTabPadding(13);
                mIndicator.setTextSelectColor(ColorUtils.getColorRes(R.color.color_ffffff));
                mIndicator.setTextUnselectColor(ColorUtils.getColorRes(R.color.color_66ffffff));
                viewPager_root.setBackgroundColor(color);
                viewPager.setBackgroundColor(color);
                ratioRelativeLayout.setBackgroundColor(color);
                findViewById(R.id.line).setBackgroundColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取比赛详情数据
     */
    private void loadData(){
        // With an empty match id no request is made, so the loading view and tabs are never filled
        // for that intent.
        if(!TextUtils.isEmpty(matchid)) {
            presenter.getMatchDetailInfo(matchid);
        }
    }
    /**
     * Any previous controller is destroyed and its view removed before a new one is inflated, so
     * repeated calls from onCreateInner or setIsSkipAd do not stack ad layers. The info listener
     * marks the ad as playing at the first rendered frame, and the error listener clears that
     * mark. The ad's close button leads to onBackPressed only when the ad is not in landscape.
     */
    private void initAdVideo(){
        if(adPlayerController != null){
            adPlayerController.onDestroy();
            ratioRelativeLayout.removeView(adPlayerParentView);
        }
        adPlayerParentView = LayoutInflater.from(this).inflate(R.layout.video_ad_layout, null);
        ratioRelativeLayout.addView(adPlayerParentView);
        adPlayerController = new SportAdVideoController(this,adPlayerParentView);
        adPlayerController.setAdControllerListener(this);
        adPlayerController.onInfo((i,i1) -> {
            if(i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
                isPlayAding = true;
                isFirstPlay = false;
            }
        }).onError(new OnErrorListener() {
            @Override
            public void onError(int i, int i1) {
                isPlayAding = false;
            }
        }).onComplete(new Runnable() {
            @Override
            public void run() {
            }
        });
        adPlayerController.onViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(int id) {
                if(id == com.ixsatro.mobile.video.R.id.ad_video_finish ){
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ratioRelativeLayout.getWindowToken(), 0);
                    if(adPlayerController != null && !adPlayerController.getAdVideoIsLan()) {
                        onBackPressed();
                    }
                }
            }
        });
    }
    /**
     * audioManager must already exist, which holds because initReceiver runs in onCreate before
     * onCreateInner. The current music volume is copied to both players, and the ad controller
     * takes the main player's id as plid.
     */
    private void initPlayer() {
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        getGiraffePlayer().setVideoAudio(currentVolume);
        getGiraffePlayer().setSecurityProtocal(this);
        if(adPlayerController != null) {
            adPlayerController.setVideoAudio(currentVolume);
            adPlayerController.setAdControllerListener(this);
        }
        if(adPlayerController != null && getGiraffePlayer() != null){
            adPlayerController.plid = getGiraffePlayer().playerID;
        }
    }

    /**
     * Login and payment results arrive as local broadcasts, while volume and connectivity changes
     * are system broadcasts. Each receiver is unregistered in onDestroy, so this must run only
     * once per instance.
     */
    private void initReceiver() {
        loginReceiver = new LoginReceiver();
        loginBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter loginFilter = new IntentFilter();
        loginFilter.addAction("login_success");
        loginBroadcast.registerReceiver(loginReceiver, loginFilter);
        noPayReceiver = new NoPayReceiver();
        noLoginBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter noLoginFilter = new IntentFilter();
        noLoginFilter.addAction("no_pay_back");
        noLoginFilter.addAction("no_login_success");
        noLoginBroadcast.registerReceiver(noPayReceiver, noLoginFilter);
        payReceiver = new PayReceiver();
        payBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter payFilter = new IntentFilter();
        payFilter.addAction("has_pay_success_action");
        payBroadcast.registerReceiver(payReceiver, payFilter);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volumeReceiver = new MyVolumeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, filter);
        networkReceiver = new NetworkReceiver();
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, networkFilter);
    }

    /**
     * If the activity was paused before the ad produced its first frame, the ad is paused at once
     * so it does not play in the background.
     */
    @Override
    public void onAdRenderStart() {
        if(mIsActivityPaused && adPlayerController != null){
            adPlayerController.onPause();
        }
    }

    @Override
    public void completeAd() {
        closeAdStartLIve();
    }

    /**
     * When isPlayer is false the user tapped the ad's skip control. The click is reported, then
     * the app jumps to the configured skip URI when one exists, or else to the purchase flow. When
     * isPlayer is true the ad simply ends early (with a hint toast for members) and the main video
     * starts.
     */
    @Override
    public void adSkip(boolean isPlayer) {

        if (!isPlayer) {
            UploadUtil.getInstance().createTrackId("401", "5351");
            UploadUtil.getInstance().ReportVideoClickBuyView("401", videoId, "5351");
            if (null != adPlayerController && adPlayerController.getSkipCreative() != null && StringUtils.isNotEmpty(adPlayerController.getSkipCreative().getUri())) {
                //竖屏跳转
                if (isPortrait()) {
                    jumpToUnified(adPlayerController.getSkipCreative().getUri());
                } else {
                    //横屏跳转
                    checkToChangeToPortait();
                    // In landscape the screen is first turned back to portrait, and the jump is
                    // posted 200 ms later so the target opens after the rotation.
                    Dispatcher.getMainHandler().postDelayed(() -> {
                        jumpToUnified(adPlayerController.getSkipCreative().getUri());
                    }, 200);
                }
                SportAdUtils.report(adPlayerController.getSkipCreative().getClk());
            } else {
                gotoBuyMemberPay();
            }
        } else {
            if (SSPreference.getInstance().isMemberUser()) {
                showToast(getString(R.string.ad_skip_hint));
            }
            closeAdStartLIve();
        }
    }

    /**
     * 关闭广告并开始播放
     */
    private void closeAdStartLIve(){
        isPlayAding = false;
        Logcat.d("BackPlayVideoActivity", "closeAdStartLIve() :play url:" + videoUrl);
        if(!TextUtils.isEmpty(videoUrl)) {
            if(currentDuration > 0){
                getGiraffePlayer().play(videoUrl, qipuId, currentDuration,bId,mFormat);
            }else{
                getGiraffePlayer().play(videoUrl, qipuId,0,bId,mFormat);
            }
        }
        setHeightClarity(urlList, claritys, defaultClarity);
        if(adPlayerController != null) {
            adPlayerController.onDestroy();
            adPlayerController = null;
        }
        adPlayerParentView.setVisibility(View.GONE);
        ratioRelativeLayout.removeView(adPlayerParentView);
    }

    /**
     * Routes taps from the main player's controls. Clarity opens the dialog only when more than
     * one URL exists. Share first forces portrait, then waits 150 ms before building the dialog.
     * The trial "continue" tap saves the video id and position so that after purchase onPlayVideo
     * resumes at that point.
     */
    private void initVideo() {
        getGiraffePlayer().onViewClickListener(new BackplayChargeVideoController.OnViewClickListener() {
            @Override
            public void onViewClick(int id) {
                if (id == R.id.app_video_rate) {//清晰度
                    if (urlList != null && urlList.size() > 1) {
                        mClarityDialog.show();
                    }
                } else if (id == R.id.app_tv_img) {//全屏变竖屏
                    checkToChangeToPortait();
                } else if (id == R.id.app_video_share) {//分享
                    if (shareEntity == null) {
                        return;
                    }
                    if (ScreenUtils.isScreenLanscape(BackPlayVideoActivity.this)) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    viewPager.postDelayed(() -> {
                        MobclickAgent.onEvent(BackPlayVideoActivity.this, "V400_50005");
                        shareEntity.setShare_stat_type(4);
                        if (!"2".equals(shareEntity.getShare_type()))
                            shareEntity.setShare_type("share_type_video");
                        shareEntity.setContent_id(videoId);
                        shareEntity.setShareUpload("&page=" + page + "&block=hudong_top&rseat=shareto&act=3030" + "&cont=" + videoId + "&atype=6" + "&suba=" + getSourceParams(BackPlayVideoActivity.this));
                        shareEntity.setShareUploadCancel("&page=" + page + "&block=hudong_top&rseat=unshare&act=3030" + "&cont=" + videoId + "&atype=6" + "&suba=" + getSourceParams(BackPlayVideoActivity.this));
                        shareEntity.setShare_type_sc("回看");
                        mShareDialog = ShareDialog.showDialog(BackPlayVideoActivity.this, shareEntity);

                        RSDataPost.shared().addEvent("&page=" + page + "&block=hudong_top&rseat=share" + "&act=3030" + "&cont=" + getSourceParams(BackPlayVideoActivity.this));
                    },150);
                } else if (id == R.id.try_see_rl) {//点击试看继续观看
                    continuDurVideoId = videoId;
                    currentDuration = getGiraffePlayer().getCurrentPosition();
                    gotoBuyMemberPay();
                } else if (id == R.id.finish_buy_tv) {//点击购买
                    gotoBuyMemberPay();
                } else if (id == R.id.try_see_finish_login_rl) {//点击登录
                    toLogin();
                }else if (id == R.id.iv_video_snapshot){
                    if (shareEntity != null) {
                        presenter.generateShareBitmap();
                        RSDataPost.shared().addEvent("&page=" + page + "&block=S1001&rseat=jietu&act=3030&cont=" + videoId + getSourceParams(BackPlayVideoActivity.this));
                    } else {
                        ToastUtil.showToast("出错啦，请稍后再试");
                    }
                    reportSnapShotAd(1);
                } else if (id == R.id.app_feed_back){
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

    public void jumpFeedBack(){
        RSRouter.shared().jumpToWithUri(this,"xytynew://event?page_key=feedback");
    }

    /**
     * Binds the panel that switchVideo shows when the selected video has no title.
     */
    private void initNoPlayView(){
        no_start_rl = (RelativeLayout) findViewById(R.id.video_no_start_rl);
        title_tv = (TextView) findViewById(R.id.title_tv);
        time_tv = (TextView) findViewById(R.id.time_tv);
        host_name_tv = (TextView) findViewById(R.id.host_name_tv);
        guest_name_tv = (TextView) findViewById(R.id.guest_name_tv);
        host_img = (ImageView) findViewById(R.id.host_img);
        guest_img = (ImageView) findViewById(R.id.guest_img);
    }
    int currentItem = 0;
    /**
     * The tab click listener only sends a tab-name analytics event; switching pages is left to the
     * ViewPager binding made in initViewPager.
     */
    private void initBottom() {
        viewPager_root = (FrameLayout) findViewById(R.id.viewpager);
        viewPager = (ViewPager) findViewById(R.id.video_viewpager);
        mIndicator = (SlidingTabProLayout) findViewById(R.id.indicator);

        mIndicator.setOnItemClick(new SlidingTabLayout.OnItemClick() {
            @Override
            public void onItemClick(String tabName) {
                SensorsDataUploadUtil.getInstance().trackMotionEvent("tabClick", SensorDataEntity.tabClickUpload("402",tabName));
            }
        });
    }

    /**
     * The ad controller is told first. In portrait the status bars, back button, tabs and pager
     * are shown and the top-bar distance is re-measured. In landscape they are hidden and the
     * share dialog and operation windows are closed, so nothing covers the full-screen player.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(adPlayerController != null){
            adPlayerController.onConfigurationChanged(newConfig);
        }
        if (newConfig.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            PEStatusBarUtils.INSTANCE.showStatusAndNavigationBar(this);
            setPlayerLayoutParams();
            getGiraffePlayer().setFullScreenShow(true);
            showBackImg();
            viewPager.setVisibility(View.VISIBLE);
            mIndicator.setVisibility(View.VISIBLE);
            mClarityDialog.dismiss();
            //横竖屏动画重新设置
            setAnimContentLayoutPrams();
        } else {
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

    /**
     * Inset padding is applied only in portrait; in landscape the padding is reset to zero so the
     * player fills the whole screen.
     */
    @Override
    protected void onSystemWindowInsetsChange(int left, int top, int right, int bottom) {
        super.onSystemWindowInsetsChange(left, top, right, bottom);

        if(isPortrait()){
            mRootView.setPadding( left, top, right, bottom );
        }else {
            mRootView.setPadding( 0, 0, 0, 0 );
        }
        Log.d("ZONE","onSystemWindowInsetsChange left "+left+" top "+top+" right "+right+" bottom "+bottom);
    }
    private void setAnimContentLayoutPrams(){
        if (games_topbar == null){
            return;
        }
        recalculateDistance();
    }
    /**
     * The listener removes itself on its first callback, so the measurement happens once, after
     * the next layout pass, when the top bar has its final position.
     */
    private void recalculateDistance(){
        games_topbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                games_topbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                calculateDistance();
            }
        });
    }
    private int dialogHeight;
    /**
     * dialogHeight becomes the top bar's distance from the top of the screen and is used as the
     * height of half-screen web dialogs.
     */
    private void calculateDistance(){
        Logcat.d("FoldAdapterUIManager", "calculateDistance0: " + dialogHeight);
        dialogHeight = ScreenUtils.getViewDistanceToScreenTop(games_topbar);
        Logcat.d("FoldAdapterUIManager", "calculateDistance: " + dialogHeight);
    }

    /**
     * The back button returns only in portrait and only while the paused full-size ad is not
     * shown.
     */
    private void showBackImg() {
        if (getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                && !getGiraffePlayer().isPauseMaxAdShowing()) {
            back_img.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dismissing can fail if the dialog's window is already gone; the exception is logged and
     * ignored.
     */
    private void dismissShareDialog(){
        try{
            if(mShareDialog != null && mShareDialog.isShow()){
                mShareDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setPlayerLayoutParams() {
        UIHelper.setPlayerLayoutParams(this, ratioRelativeLayout);
    }

    /**
     * Both loading methods do nothing once the activity is finishing, so late presenter callbacks
     * don't touch views being torn down.
     */
    @Override
    public void showLoading() {
        if (isFinishing())
            return;
        el_empty.setVisibility(View.VISIBLE);
        el_empty.setClickable(true);
        el_empty.showLoading();
    }

    @Override
    public void hideLoading() {
        if (isFinishing())
            return;
        el_empty.setVisibility(View.GONE);
        el_empty.hide();
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        loadData();
    }

    /**
     * Fills the "not started" panel from the match base info. If either retData or its base info
     * is null, the method returns early, leaving shareEntity as it was. The title is set to the
     * not-started text only when the status is anything other than "2".
     */
    @Override
    public void showEmptyView(NewMatchDetailEntity matchDetailEntity) {
        if (matchDetailEntity != null && matchDetailEntity.retData != null) {
            matchDetail = matchDetailEntity.retData.matchBaseInfo;
            if (matchDetail == null)
                return;
            jumpAdCopyBean= MatchVideoUtils.convertJumpAdCopyBean(matchDetailEntity.retData.playInfo);
            String homeName = matchDetail.homeTeamName;
            String guestName = matchDetail.guestTeamName;

            if (!TextUtils.isEmpty(matchDetail.homeTeamIcon))
                host_img.setImageURI(Uri.parse(matchDetail.homeTeamIcon));
            if (!TextUtils.isEmpty(matchDetail.guestTeamIcon))
                guest_img.setImageURI(Uri.parse(matchDetail.guestTeamIcon));
            if (!"2".equals(matchDetail.getStatus())){
                title_tv.setText("未开始");
            }
            shareEntity=presenter.getMatchInfo().getShare();
            host_name_tv.setText(homeName);
            guest_name_tv.setText(guestName);
        }
    }

    /**
     * Builds the tabs once match details arrive. The offscreen limit equals the tab count, so
     * every tab fragment stays alive. A one-shot layout listener measures the player's distance to
     * the screen bottom for getHalfScreenDialogHeight. onRequestSportADSucceed(null, videoId) then
     * pushes the player banner into the newly created fragment, and the operation timer starts.
     * Any exception is logged, leaving whatever setup finished before it.
     */
    @Override
    public void initViewPager(NewMatchDetailEntity mNewMatchDetailRetData) {
        try {
            if (mNewMatchDetailRetData != null && mNewMatchDetailRetData.retData != null) {
                matchDetail = mNewMatchDetailRetData.retData.matchBaseInfo;
                setTheme();
            }
            if(presenter != null && presenter.getMatchInfo() != null) {
                qipuId = presenter.getMatchInfo().getField_name();
            }
            if(null == mNewMatchDetailRetData){
                mNewMatchDetailRetData = new NewMatchDetailEntity();
            }
            pagerAdapter = new BackPlayTabFragmentAdapter(getSupportFragmentManager(), presenter.getMatchInfo(),
                    select_video_id, UrlConfigUtils.buildUrlMap(mNewMatchDetailRetData.retData), mNewMatchDetailRetData.retData.tabList);
            pagerAdapter.setThemePage(themePage, themeColor);
            pagerAdapter.setPage(page);
            pagerAdapter.setIJumpToFilterH5Callback(this);
            if (presenter.getMatchInfo() != null) {
                ConfigEntity.setState(matchid, "", "new_lived", presenter.getMatchInfo().getLeague_type(), "");
            }
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());//设置缓存数量
            currentItem = getDefaultItem();

            mIndicator.setISlidingTabImageLoader((view, path) -> {
                GlideUtils.loadImage(this, path, view,
                R.drawable.ic_emoticon_place_holder,
                R.drawable.ic_emoticon_place_holder);});
            mIndicator.setViewPager(viewPager);
            mIndicator.setCurrentTab(currentItem);
            viewPager.setCurrentItem(currentItem);

            pagerAdapter.setShareEntity(shareEntity);
            if(SSApplication.matchReviewDataConfig != null && SSApplication.matchReviewDataConfig.get(currentItem) != null){
                SensorsDataUploadUtil.getInstance().trackMotionEvent("tabClick", SensorDataEntity.tabClickUpload("402",SSApplication.matchReviewDataConfig.get(currentItem).getName()));
            }
            APMStatisticManger.backPageShowEnd(viewPager);
            ratioRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ratioRelativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mPlayerDistanceToScreenBottom = ScreenUtils.getViewDistanceToScreenBottom(ratioRelativeLayout);
                }
            });

            onRequestSportADSucceed(null, videoId);
            mOperationManager.startTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A tab index of 0 defers to the adapter's own current item, and any out-of-range index falls
     * back to 0. For example, tab_index 5 with 3 tabs gives 0, while tab_index 2 with 3 tabs stays
     * 2.
     */
    private int getDefaultItem() {
        currentItem = currentItem == 0? pagerAdapter.getCurrentItem() : currentItem;
        if (currentItem < 0 || currentItem >= pagerAdapter.getCount())
            currentItem = 0;
        return currentItem;
    }

    /**
     * Runs on the UI thread because the presenter may call it from elsewhere. Stored user info is
     * deleted first, and both dialog choices finish this activity; "去登录" also opens login.
     */
    @Override
    public void onLoginChanged(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SSPreference.getInstance().deleteUserInfo();
                confirm(BackPlayVideoActivity.this, "", msg, "去登录", new Runnable() {
                    @Override
                    public void run() {
                        IntentUtils.startLoginActivity(BackPlayVideoActivity.this, "normal");
                        BackPlayVideoActivity.this.finish();
                    }
                }, "取消", new Runnable() {
                    @Override
                    public void run() {
                        BackPlayVideoActivity.this.finish();
                    }
                });
            }
        });
    }

    /**
     * Guests are sent to login. Logged-in users go to the membership page when the video's pay
     * info has isFree equal to "1", and to the single-video purchase page otherwise, including
     * when pay info is missing.
     */
    @Override
    public void gotoBuyMemberPay() {
        super.gotoBuyMemberPay();
        if(LoginUtils.isLogin()) {
            if(videoInfo != null && videoInfo.getCommonBaseInfo() != null && videoInfo.getCommonBaseInfo().getPayInfo() != null
                    && "1".equals(videoInfo.getCommonBaseInfo().getPayInfo().getIsFree())) {
                IntentUtils.startOpenMemberActivity(this);
            } else {
                IntentUtils.startBuyVideoActivity(this, videoId, "", "");
            }
        }else{
            IntentUtils.startLoginActivity(this, "normal");
        }
    }

    private void toLogin() {
        IntentUtils.startLoginActivity(BackPlayVideoActivity.this, "normal");
    }
    @Override
    public void login(Runnable task) {
        super.login(task);
        toLogin();
    }

    MyVolumeReceiver volumeReceiver;
    NetworkReceiver networkReceiver;
    /**
     * Reads the current music volume on every change and mirrors it into both the main player and
     * the ad player when they exist.
     */
    @Override
    public void onVolumeChange() {
        super.onVolumeChange();
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if(getGiraffePlayer() != null) {
            getGiraffePlayer().setVideoAudio(currentVolume);
        }
        if(adPlayerController != null){
            adPlayerController.setVideoAudio(currentVolume);
        }
    }

    @Override
    public void onNetWorkChange() {
        super.onNetWorkChange();
        getGiraffePlayer().onNetworkChanged();
    }

    /**
     * 鉴权
     */
    private void securityVideo(String curClarity, String selClarity) {
        securiryConrol.setVideoInfo(videoId, curClarity, selClarity);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().onActivityPauseNoState();
        }
    }

    /**
     * Stores the clarity list and default index used later by setHeightClarity. The old title list
     * is cleared before the field is replaced, a snapshot ad is requested for the URL id, and the
     * pay web parameters are refreshed for the current video.
     */
    @Override
    public void setVideoClarity(String urlId, List<ClarityEntity> data_list, List<String> clarityTitle, int defaultClarity) {
        urlList=data_list;
        if(claritys!=null){
            claritys.clear();
        }
        claritys=clarityTitle;
        this.defaultClarity=defaultClarity;

        presenter.reqSnapShotAD(urlId);

        setPayWebViewParams();
    }

    @Override
    protected boolean isCurrentVideo(String sourceVideoId) {
        return TextUtils.equals(sourceVideoId,this.videoId);
    }

    /**
     * 设置清晰度
     */
    private void setHeightClarity(List<ClarityEntity> urlList, List<String> claritys, int defaultClarity) {
        if(urlList!=null){
            ClarityEntity entity = urlList.get(defaultClarity);
            if(entity!=null){
                curClarity = entity.getFormat();
                String titleNew = entity.getTitleNew();
                String title = TextUtils.isEmpty(titleNew) ? entity.getTitle() : titleNew;
                getGiraffePlayer().setRate(title, entity.getIsPay());
            }
        }
        mClarityDialog.setClarityGrade(this, urlList, claritys, defaultClarity);
        getGiraffePlayer().setClarityGrade(this, urlList, claritys, defaultClarity, this);
    }

    /**
     * videoUrl is cleared first so that an ad closing before onPlayVideo arrives cannot replay the
     * previous stream. Nothing happens while casting over DLNA. With ads enabled and not skipped,
     * the ad plays with a free flag taken from the video's pay info, or "1" when that is missing.
     * Otherwise closeAdStartLIve runs at once.
     */
    @Override
    public void setIsSkipAd(boolean isSkipAD) {
        videoUrl = "";
        if(getGiraffePlayer().isDlnaPlaying()){
            return;
        }
        if(needPlayAdSwitch && !isSkipAD){
            if(adPlayerController == null){
                initAdVideo();
            }
            isPlayAding = true;
            adPlayerController.setVideoId(videoId);
            adPlayerController.generateReportString(mParams.S2,mParams.S3,mParams.S4,page);
            String freeId="0";
            if(videoInfo != null && videoInfo.getCommonBaseInfo() != null && videoInfo.getCommonBaseInfo().getPayInfo() != null &&
                    StringUtils.isNotEmpty(videoInfo.getCommonBaseInfo().getPayInfo().getIsFree())){
                freeId=videoInfo.getCommonBaseInfo().getPayInfo().getIsFree();
            }else{
                freeId="1";
            }
            adPlayerController.play(videoId,"0",freeId);
            mClarityDialog.dismiss();
        }else{
            closeAdStartLIve();
        }
    }

    /**
     * Stores the stream parameters, then chooses between trial and paid playback. In both branches
     * the same video id as continuDurVideoId means resume from currentDuration, while a new id
     * means start at 0. The main player starts only when no ad is playing; otherwise the stored
     * URL waits for closeAdStartLIve.
     */
    @Override
    public void onPlayVideo(String vUrl, String videoId, int trySeeDuration, boolean isTrySee, boolean isSwitch,String qpId,int bId,String format) {
        this.videoUrl = vUrl;
        isNeedSecurity = false;
        this.isSwitch = isSwitch;
        this.qipuId = qpId;
        this.bId = bId;
        this.mFormat = format;
        Logcat.d("BackPlayVideoActivity", "videoUrl--------" + videoUrl);

        back_img.setVisibility(View.VISIBLE);

        getGiraffePlayer().setTrySee(isTrySee);
        getGiraffePlayer().setTrySeeDuration(trySeeDuration);

        // The fallback applies only to the local comparisons below; the player already received
        // the supplied value through setTrySeeDuration.
        if (isTrySee && trySeeDuration <= 0) {
            trySeeDuration = TRY_SEE_TIME;//如果没有试看时长，设置系统默认
        }

        getGiraffePlayer().setVideoId(videoId);
        getGiraffePlayer().setPlayerId(RSEngine.getSession());
        if(this.adPlayerController != null && getGiraffePlayer() != null){
            adPlayerController.plid = getGiraffePlayer().playerID;
        }
        // Trial playback clears both clarities and turns off switching and the full-screen rate
        // control, because trial streams don't offer a clarity choice.
        if (isTrySee) {//试看
            curClarity = "";
            selClarity = "";
            getGiraffePlayer().setSwitchClarity(false);
            getGiraffePlayer().setCurrentClarity(curClarity);
            getGiraffePlayer().setRateVisible4FullScreen(false);
            if(!getGiraffePlayer().isDlnaPlaying()) {
                getGiraffePlayer().exitPlayView();
            }

            if (videoId.equals(continuDurVideoId)) {//仍然是同一个视频回看，判断当前进度拖动到哪一点
                // Example with trySeeDuration 360000: a saved position of 400000 is past the
                // trial, so the buy state is shown; a saved position of 120000 restarts the stream
                // at 120000 with the trial view.
                if (currentDuration > 0 && currentDuration >= trySeeDuration) {//续播时长大于试看时长，显示购买 不能播放
                    onShowBuyState();
                } else if (currentDuration >=0 && currentDuration < trySeeDuration) {//续播的时长在试看范围内 可以继续播放
                    getGiraffePlayer().onShowTrySeeView(trySeeDuration);
                    getGiraffePlayer().hideBuyView();
                    showBuyGetCoupon(videoId);
                    if (!isPlayAding) {
                        if(TextUtils.equals(videoId, continuDurVideoId)){
                            getGiraffePlayer().stop();
                            getGiraffePlayer().play(videoUrl, qipuId, currentDuration,bId,mFormat);
                        }
                    }
                }
            } else {//切换比赛 切换视频播放
                getGiraffePlayer().onShowTrySeeView(trySeeDuration);
                getGiraffePlayer().hideBuyView();
                showBuyGetCoupon(videoId);
                if (!isPlayAding) {
                    getGiraffePlayer().stop();
                    getGiraffePlayer().play(videoUrl, qipuId,0,bId,mFormat);
                }
            }
        } else {//已付费
            getGiraffePlayer().setRateVisible4FullScreen(true);
            getGiraffePlayer().hideTrySeeView();
            getGiraffePlayer().hideBuyView();//重置布局
            if (!isPlayAding) {
                if(!TextUtils.isEmpty(selClarity)) {
                    getGiraffePlayer().setCurrentClarity(selClarity);
                }
                // For the same video, an empty URL means the chosen clarity is not available to
                // this user, so the purchase flow opens instead of playing. Otherwise the stream
                // resumes at the saved position, and the selected clarity becomes the current one.
                if(videoId.equals(continuDurVideoId)){//仍然是同一个视频回看，判断是否是切换清晰度
                    getGiraffePlayer().setSwitchClarity(isSwitch);
                    if(TextUtils.isEmpty(videoUrl)){
                        gotoBuyMemberPay();
                        return;
                    }else{
                        curClarity = selClarity;
                        getGiraffePlayer().stop();
                        if(currentDuration > 0){
                            getGiraffePlayer().play(videoUrl, qipuId,currentDuration,bId,mFormat);
                        }else{
                            getGiraffePlayer().play(videoUrl, qipuId,0,bId,mFormat);
                        }
                    }

                }else{//切换比赛 切换视频播放
                    // For a different video, the current clarity is carried over as the selected
                    // one, and playback starts at 0 with clarity switching off.
                    selClarity = curClarity;
                    getGiraffePlayer().stop();
                    getGiraffePlayer().setSwitchClarity(false);
                    getGiraffePlayer().play(videoUrl, qipuId,0,bId,mFormat);
                    this.isSwitch = false;

                }
                setHeightClarity(urlList, claritys, defaultClarity);
            }else{
                getGiraffePlayer().setSwitchClarity(isSwitch);
            }
        }
    }

    /**
     * Unlike initParam, the published page here has a null match id, so the web pages opened
     * afterwards are tied to the video only.
     */
    private void setPayWebViewParams(){
        H5AppBizParams.getInstance().setBackParams(videoId);
        setWebViewParams();
    }

    private void setWebViewParams(){
        NewLocalPage page = new NewLocalPage();
        page.matchId = null;
        page.articleId = videoId;
        page.live = true;
        setNewLocalPage(page);
    }

    /**
     * Saves the id and position where the trial ran out, so after a purchase onPlayVideo can
     * compare the position against the trial length and resume.
     */
    @Override
    public void onTrySeeEnd(int durCurrent) {
        continuDurVideoId = videoId;
        currentDuration = durCurrent;
        getGiraffePlayer().onShowBuyState();

    }

    /**
     * Clearing the URL and both clarities ensures that a later closeAdStartLIve or clarity call
     * cannot restart the locked stream. The back button stays visible only while casting, and the
     * cast is told there is no entitlement.
     */
    @Override
    public void onShowBuyState() {
        videoUrl = "";
        selClarity = "";
        curClarity = "";
        showBuyGetCoupon(videoId);
        getGiraffePlayer().onShowBuyState();
        getGiraffePlayer().onActivityPauseNoState();
        getGiraffePlayer().stop();
        if(!getGiraffePlayer().isDlnaPlaying()){
            back_img.setVisibility(View.GONE);
        }else{
            back_img.setVisibility(View.VISIBLE);
        }
        getGiraffePlayer().dlnaNoEquity();
    }

    /**
     * Besides the base behaviour, the trial-finished overlay flag on the player is turned off.
     */
    @Override
    public void hideBackImg() {
        super.hideBackImg();
        getGiraffePlayer().setShowTrySeeFinish(false);
    }

    /**
     * 获取优惠券 并显示试看结束购买对话框
     */
    private void showBuyGetCoupon(String videoId) {
        Logcat.d("BackPlayVideoActivity", "获取优惠券 视频id=" + videoId);
        getGiraffePlayer().onShowTrySeeUIDef();
        getCouponCount(videoId);
    }

    @Override
    public void setBuyTitleMsg(String msg) {
        getGiraffePlayer().setBuyTitle(msg);
    }

    @Override
    public void onSecurityErrorState(String errorStr) {
        showToast(errorStr);
        if (back_img != null) {
            back_img.setVisibility(View.VISIBLE);
            back_img.bringToFront();
        }
    }

    @Override
    public void setDesOfEquity(String isUserMatchSingle, String msg) {
        getGiraffePlayer().setDesOfEquityData(isUserMatchSingle, msg);
    }

    @Override
    public void toBuyAfterTryChangeClarity() {//从试看切换点击购买按钮
        gotoBuyMemberPay();
    }

    /**
     * After payment the activity needs fresh authorization. Setting isNeedSecurity keeps onResume
     * from resuming the old stream, and authorization is re-run with the current and selected
     * clarities.
     */
    @Override
    public void onPaySuccess() {
        super.onPaySuccess();
        isNeedSecurity = true;

        //鉴权
        securityVideo(curClarity, selClarity);
    }

    /**
     * Same as a payment success, plus any login-gated task queued before login runs exactly once
     * and is then dropped.
     */
    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        isNeedSecurity = true;


        //鉴权
        securityVideo(curClarity, selClarity);
        if(mPrecisionOperationLoginTask != null){
            mPrecisionOperationLoginTask.run();
            mPrecisionOperationLoginTask = null;
        }
    }

    /**
     * A cancelled login forgets the pending clarity choice and the queued task, so nothing
     * switches later.
     */
    @Override
    public void noLogin() {
        super.noLogin();
        isSwitch = false;
        selClarity = "";
        mPrecisionOperationLoginTask = null;
    }

    /**
     * A cancelled payment reverts the selected clarity to the one already playing.
     */
    @Override
    public void noPay() {
        super.noPay();
        isSwitch = false;
        selClarity = curClarity;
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
        H5AppBizParams.getInstance().clearBackParams();
    }

    /**
     * The position is saved only when none is stored yet, so a resume point recorded for a trial
     * or clarity change is not overwritten. The watch-task report is sent on each pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (getGiraffePlayer() != null) {
            if(currentDuration == 0){//记住当前播放进度
                currentDuration = getGiraffePlayer().getCurrentPosition();
            }
            getGiraffePlayer().onActivityPause();
        }
        if(adPlayerController != null){
            adPlayerController.onPause();
        }
        UploadUtil.getInstance().updateOldPage("401");
        reportWatchVideoTask();
    }

    /**
     * A live ad controller takes priority and is resumed. Otherwise the main player resumes only
     * when no authorization or clarity switch is pending, since those flows restart playback
     * themselves.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(adPlayerController != null){
            adPlayerController.onResume();
        } else if (!isNeedSecurity && getGiraffePlayer() != null && !isSwitch) {//不需要回调安全接口和切换清晰度
            getGiraffePlayer().onActivityResume();
        }

        setPayWebViewParams();
    }

    /**
     * Example of the exit report: created at T and destroyed at T + 90000 gives a stay of 90000
     * ms, cast to int. Both players are destroyed on background threads, and each receiver is
     * unregistered only when it was created.
     */
    @Override
    protected void onDestroy() {
        SSApplication.totalDuration = "";
        timeOffset=System.currentTimeMillis()-timeOffset;
        SensorsDataUploadUtil.getInstance().trackMotionEvent("outBrowsePage", SensorDataEntity.buildExitActivityEntity("411","回放页",videoId,(int)timeOffset,source_page));
        EventBus.getDefault().unregister(this);
        keepScreenLight(false);
        if (getGiraffePlayer() != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getGiraffePlayer().onDestroy();
                }
            }).start();
        }
        if(adPlayerController != null){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    adPlayerController.onDestroy();
                }
            }).start();
        }
        if (volumeReceiver != null) {
            unregisterReceiver(volumeReceiver);
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        if (loginReceiver != null){
            loginBroadcast.unregisterReceiver(loginReceiver);
        }
        if (payReceiver != null){
            payBroadcast.unregisterReceiver(payReceiver);
        }
        if (noPayReceiver != null){
            noLoginBroadcast.unregisterReceiver(noPayReceiver);
        }
        super.onDestroy();
    }
    /**
     * The operation manager may take over the back press, for example during a trial or an ad;
     * only when it declines does the activity close.
     */
    @Override
    public void onBackPressed() {
        Logcat.e("onBackPressed","111111111");
        if (mOperationManager.checkNeedInterceptBack(getGiraffePlayer().isTrySee(),isPlayAding)){
            Logcat.e("onBackPressed","222222222");
            return;
        }
        Logcat.e("onBackPressed","33333333333");
        super.onBackPressed();
    }


    NoLoginH5Action mNoLoginH5Action;

    /**
     * Always reports the jump as handled. A jump that must be retained for a guest opens its URL
     * in the half-screen web dialog right away; the jump string is then dispatched by its
     * func_name.
     */
    @Override
    public boolean jumpToFilterH5(String jump, String url) {
        Logcat.e("BackPlayVideoActivity", "jumpToFilterH5: " + jump);
        if(NoLoginH5Action.isNeedRetainAction(jump, url, true)){
            mNoLoginH5Action = new NoLoginH5Action(url);
            doWithLanH5ToLogin();
        }
        doWithInteractionRouter(jump);

        return true;
    }

    /**
     * The stored action is cleared after use, so its URL is shown at most once.
     */
    public void doWithLanH5ToLogin(){
        if(mNoLoginH5Action != null && !StringUtils.isEmpty(mNoLoginH5Action.getUri())){
            showWebDialog(mNoLoginH5Action.getUri(), "", dialogHeight);
            mNoLoginH5Action = null;
        }
    }

    /**
     * An already-encoded string is parsed as is; otherwise it is decoded first. The query
     * parameter func_name chooses the action, and anything not matched falls through to the
     * generic H5 and router handling.
     */
    private void doWithInteractionRouter(String jumpStr) {
        if (StringUtils.isEmpty(jumpStr)) {
            return;
        }
        Uri uri = Uri.parse(StringUtils.isUriEncoded(jumpStr)? jumpStr : Uri.decode(jumpStr));

        String funName = uri.getQueryParameter("func_name");
        uri.getQueryParameter("back_chat");

        if (TextUtils.equals("buy", funName)) {
            String vid = uri.getQueryParameter("vid");
            // A buy request without vid, or with this match id, is routed as a whole. Other
            // matches are ignored.
            if(vid == null || TextUtils.equals(matchid, vid)) {
                RSRouter.shared().jumpToWithUri(this, jumpStr);
            }
        } else if (TextUtils.equals("reauth", funName)) {
            String vid = uri.getQueryParameter("vid");
            if(vid != null && TextUtils.equals(matchid, vid)) {
            }
        } else if (TextUtils.equals("refresh", funName)) {
            String vid = uri.getQueryParameter("vid");
            if(vid != null && TextUtils.equals(matchid, vid)) {
            }
        } else if (TextUtils.equals("toast", funName)) {
            // The toast branch shows a toast only when the text parameter is non-empty.
            String text = uri.getQueryParameter("text");
            if(StringUtils.isNotEmpty(text))
                ToastUtil.showShortToast(text);
        } else if (TextUtils.equals(funName, "send_message")) {
            String content = uri.getQueryParameter("content");
            String fold = uri.getQueryParameter("fold");
            if(!StringUtils.isEmpty(fold)) {
                TextUtils.equals("1", fold);
            }
            StringUtils.isEmpty(content);
        } else if (TextUtils.equals(funName, "send_gift") || TextUtils.equals(funName, "show_gift") || TextUtils.equals(funName, "send_emoji")) {
            // 礼物与表情相关交互在此页不处理
        } else if (TextUtils.equals(funName, "show_anchor") || jumpStr.contains("page_key=show_anchor")) {
            // 主播相关交互在此页不处理
        } else {
            jumpToFilterH5Inner(jumpStr);
        }
    }

    /**
     * Jumps are dropped while the app is in the background. For a logged-in user "need_login=1" is
     * rewritten to "need_login=0" so the target doesn't ask again. Example:
     * "page_key=h5&jump_action=h5_pop&pop_style=middle" opens a dialog with height -1, while
     * without pop_style=middle it uses dialogHeight.
     */
    private void jumpToFilterH5Inner(String jumpStr) {
        if (StringUtils.isEmpty(jumpStr)) {
            return;
        }

        if (!SSApplication.getInstance().isAppForeground()) {
            return;
        }

        if (LoginUtils.isLogin()) {
            jumpStr = jumpStr.replace("need_login=1", "need_login=0");
        }
        if (jumpStr.contains("page_key=h5_pop")) {
            jumpToWebViewInner(jumpStr, -1);//给运营配置
        } else if (jumpStr.contains("func_name=send_emoji")) {
            // 表情跳转不处理
        } else {
            if (jumpStr.contains("page_key=h5")) {
                if (jumpStr.contains("jump_action=h5_pop")) {
                    if(jumpStr.contains("pop_style=middle"))
                        jumpToWebViewInner(jumpStr, -1);
                    else
                        jumpToWebViewInner(jumpStr, dialogHeight);
                } else {
                    jumpByDefRouter(jumpStr);
                }
            } else {
                jumpByDefRouter(jumpStr);
            }
        }
    }

    /**
     * Targets that need login are blocked for guests, who are sent to login instead; no dialog is
     * opened in that case.
     */
    private void jumpToWebViewInner(String jumpStr, int dialogHeight) {
        if (jumpStr != null && (jumpStr.contains("need_login=1") || jumpStr.contains("page_key=login"))) {
            if (!LoginUtils.isLogin()) {
                gotoLogin();
                return;
            }
        }
        showWebDialog(jumpStr, "", dialogHeight);
    }

    public void gotoLogin() {
        loginInner();
    }
    public void loginInner() {
        LoginUtils.login(this, true);
    }

    private void jumpByDefRouter(String jumpStr) {
        RSRouter.shared().jumpToWithUri(this, jumpStr);
    }


    /**
     * Any open web dialog is dismissed first, so at most one is shown. An empty URL only
     * dismisses.
     */
    private void showWebDialog(String jumpStr, String roomId, int dialogHeight) {
        dismissWebDialog();

        if (!StringUtils.isEmpty(jumpStr)) {
            Bundle args = new Bundle();
            args.putString("url", jumpStr);
            mWebViewBottomSheetDialog = WebViewBottomSheetDialog.create(this, args, dialogHeight, "", themePage, themeColor, webViewBottomSheetDialogCallback);
            if(mWebViewBottomSheetDialog != null) {
                mWebViewBottomSheetDialog.setIJumpToFilterH5Callback(this);
            }
        }
    }
    @Override
    public void dismissWebDialog() {
        if (mWebViewBottomSheetDialog != null){
            mWebViewBottomSheetDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    protected boolean needSystemWindowInsetsChangeListener(){
        return true;
    }

    /**
     * Supplies the track id and shop query string to web dialogs. Without request parameters the
     * track id is "". Example: with fromVideoBanner false and match id "m1" the string starts
     * "&matchId=m1&device=android&sess=" and then adds s2, s3, trackId and scene.
     */
    private IWebViewBottomSheetDialogCallback webViewBottomSheetDialogCallback = new IWebViewBottomSheetDialogCallback() {

        @Override
        public String getTrickId() {
            if(mParams == null){
                return "";
            }
            return Utils.getPayTrackId(mParams.S2,mParams.S3);
        }

        @Override
        public String getHalfShopQueryParams(boolean fromVideoBanner) {
            String params= "";
            if(!fromVideoBanner){
                params= "&matchId=" + matchid;
            }
            params=params+ "&device=android&sess="+UploadUtil.getInstance().getSessionID();
            params = params.concat("&s2=400");
            params = params.concat("&s3=509");
            params = params.concat("&trackId=" + getTrickId());
            params = params.concat("&scene=3");
            return params;
        }
    };


    @Override
    public void onTouchPlayer() {
    }

    /**
     * Called when a tab selects a video. Clearing continuDurVideoId makes the next onPlayVideo
     * treat the video as new. The saved position is reset only when the id actually changes. A
     * video without a title shows the not-started panel and drops the ad controller; otherwise the
     * title is set and authorization starts.
     */
    @Override
    public void switchVideo(RetDataBean video, boolean isContinuePlay) {
        videoInfo = video;
        continuDurVideoId = "";
        selClarity = curClarity;
        if (videoInfo != null) {
            no_start_rl.setVisibility(View.GONE);
            CommonBaseInfoBean commonBaseInfoBean = videoInfo.getCommonBaseInfo();
            SpecialBaseInfoBean specialBaseInfoBean = videoInfo.getSpecialBaseInfo();
            String curVideoId = commonBaseInfoBean.getValue();
            if(TextUtils.isEmpty(videoId) ||  !videoId.equals(curVideoId)){
                currentDuration = 0;
            }
            qipuId = commonBaseInfoBean.getQipuid();
            videoTitle = specialBaseInfoBean.getTitle();
            videoId = curVideoId;
            mOperationManager.setVid(videoId);
            setPayWebViewParams();
            if(adPlayerController != null) {
                adPlayerController.setTitle(videoTitle);
            }
            if(presenter != null){
                presenter.loadVideoDetail(videoId);
            }
            try{
                SSApplication.totalDuration = specialBaseInfoBean.getPlayTime();
            }catch (Exception e){
                e.printStackTrace();
            }
            if (videoInfo.getPicInfo() != null) {
                getGiraffePlayer().setVideoCover(videoInfo.getPicInfo().getRecommendPicOrigin());
            }else{
                getGiraffePlayer().setVideoCover("");
            }

            getGiraffePlayer().hidePauseMaxAd();
            Logcat.d("PauseMaxAD", "BackPlayVideoActivity switchVideo");
        }

        try {
            if(TextUtils.isEmpty(videoTitle)){
                if(presenter != null && presenter.getMatchInfo() != null){
                    time_tv.setText(presenter.getMatchInfo().getTime_title());
                }
                title_tv.setVisibility(View.VISIBLE);
                no_start_rl.setVisibility(View.VISIBLE);
                getGiraffePlayer().setFullScreenShow(false);
                adPlayerController = null;
                adPlayerParentView.setVisibility(View.GONE);
            }else{
                getGiraffePlayer().setFullScreenShow(true);
                String title = videoTitle;
                if(TextUtils.isEmpty(videoTitle) && videoTitle == null){
                    title = "";
                }
                getGiraffePlayer().setTitle(title);
                securityVideo(curClarity, selClarity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The watermark is always applied when a bean arrives, but the logo image is shown only when
     * the bean's id matches the video now playing.
     */
    @Override
    public void setLogoInfo(PlayInfoBean bean) {
        if(!isFinishing() && bean != null && getGiraffePlayer() != null) {
            getGiraffePlayer().setWaterMark(bean.getLogoInfoList());
            if (videoId != null && bean.getId() != null && videoId.equals(bean.getId())) {
                getGiraffePlayer().showLiveLogoImg();
            }
        }
    }

    /**
     * When isSwitch is true the current position is saved as continue-play progress and then used
     * as a seek target after the new stream starts. The format string is turned into a number with
     * RSEngine.getInt and then mapped to a bit-stream id. The same videoUrl is played again with
     * the new id and format; the chosen title, pay flag and subtitle come from the parallel lists
     * at position.
     */
    private void switchVideoClarity(List<ClarityEntity> urlList, int position, String format, boolean isSwitch) {
        int seekTo = 0;
        if (isSwitch) {
            seekTo = getGiraffePlayer().getCurrentPosition();
            VideoPlayConfigManager.getInstance().putContinuePlayProgress(videoId, seekTo,(int) getGiraffePlayer().getVideoView().getDuration());
        }
        if (urlList != null) {
            ClarityEntity entity = urlList.get(position);
            if (entity != null) {
                defaultClarity = position;
                selClarity = format;
                curClarity = format;
                entity.getUrl();
                String titleNew = entity.getTitleNew();
                String title = TextUtils.isEmpty(titleNew) ?entity.getTitle() : titleNew;
                String isPlayPay = entity.getIsPay();
                String subTitle = claritys.get(position);

                getGiraffePlayer().setSwitchClarity(true);
                bId = RSEngine.getInt((format));
                bId = VideoFormatToBidUtils.getBitStreamFromFormat(bId);
                mFormat = format;
                getGiraffePlayer().play(videoUrl, qipuId,currentDuration,bId,mFormat);
                getGiraffePlayer().setRate(title, isPlayPay);
                getGiraffePlayer().setSub_title(subTitle);
                getGiraffePlayer().setCurrentClarity(curClarity);
                if(isSwitch) {
                    getGiraffePlayer().seekTo(seekTo,true);
                }
            }
        }
    }

    /**
     * Saves the id and position before switching, so playback continues where it was, then
     * re-applies the clarity list with the new defaultClarity.
     */
    @Override
    public void onClarityChanged(int position,String format) {
        super.onClarityChanged(position,format);
        continuDurVideoId = videoId;
        if(getGiraffePlayer() != null){
            currentDuration = getGiraffePlayer().getCurrentPosition();
        }
        switchVideoClarity(urlList, position, format, true);
        setHeightClarity(urlList, claritys, defaultClarity);
    }

    @Override
    public void onClarityNotChanged() {
        super.onClarityNotChanged();
    }

    /**
     * Remembers the paid clarity in selClarity and the current position. After purchase,
     * authorization asks for that clarity and onPlayVideo resumes at the saved point.
     */
    @Override
    public void onClarityPay(int index, String format) {
        super.onClarityPay(index,format);
        selClarity = format;
        continuDurVideoId = videoId;
        if(getGiraffePlayer() != null){
            currentDuration = getGiraffePlayer().getCurrentPosition();
        }
        UploadUtil.getInstance().createTrackId("401", "5355");
        UploadUtil.getInstance().ReportVideoClickBuyView("401", videoId, "5355");
        gotoBuyMemberPay();
    }

    /**
     * Other tags are ignored; these two only hide or show the top bar.
     */
    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        switch (messageEvent.getmTag()) {
            case "hide_comment_tablayout":
                    games_topbar.setVisibility(View.GONE);
                break;
            case "show_comment_tablayout":
                games_topbar.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * A result code of 10001 passes control to the player's DLNA handling; other results get only
     * the base behaviour.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 10001) {
            getGiraffePlayer().handleDlna();
        }
    }

    /**
     * The popup and its click handler are built only on the first call; later calls show the
     * cached window, whose items and handler still use the first call's share data. Menu names
     * pick platform 1 to 4 for sharing and for the report; an unmatched name sends the report with
     * 1 without sharing. Exceptions are swallowed.
     */
    public void doShareAction(View view, ShareInfoBean shareInfoBean) {
        if (shareInfoBean != null) {
            try {
                if (sharePopupWindow == null) {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(JSON.toJSONString(shareInfoBean));
                    List<SharePopupWindow.MenuItem> dataListShare = ShareUtils.buildDataListShare(jsonObject);
                    ArrayList<SharePopupWindow.MenuItem> menuList = new ArrayList<>();
                    sharePopupWindow = new SharePopupWindow(this, dataListShare, menuList);
                    sharePopupWindow.showWindow(view);
                    sharePopupWindow.setOnItemClickListener(new SharePopupWindow.OnItemClickListener() {
                        @Override
                        public void onShareItemClick(int which) {
                            SNSManager.getInstance().init(BackPlayVideoActivity.this);
                            SharePopupWindow.MenuItem item = dataListShare.get(which);
                            ShareEntity shareEntity = ShareUtils.buildShareEntity(shareInfoBean);
                            shareEntity.setShare_stat_type(4);
                            if (!"2".equals(shareEntity.getShare_type()))
                                shareEntity.setShare_type("share_type_video");
                            shareEntity.setContent_id(videoId);
                            shareEntity.setShare_type_sc("回看");
                            int weiXinType = 1;
                            if (item.name.equals("微信")) {
                                ShareUtils.shareToPlatForm(BackPlayVideoActivity.this, 1, shareEntity);
                                weiXinType = 1;
                            } else if (item.name.equals("朋友圈")) {
                                ShareUtils.shareToPlatForm(BackPlayVideoActivity.this, 2, shareEntity);
                                weiXinType = 2;
                            } else if (item.name.equals("QQ")) {
                                ShareUtils.shareToPlatForm(BackPlayVideoActivity.this, 3, shareEntity);
                                weiXinType = 3;
                            } else if (item.name.equals("微博")) {
                                ShareUtils.shareToPlatForm(BackPlayVideoActivity.this, 4, shareEntity);
                                weiXinType = 4;
                            }
                            try {
                                RSDataPost.shared().addEvent("&page=home&block=bottom&rseat=share&act=2021&cont=" + videoId + "&atype=6" + "&suba=" + weiXinType);
                            } catch (Exception e) {
                            }
                            sharePopupWindow.dismiss();
                        }

                        @Override
                        public void onCancelClick(View view) {

                        }

                        @Override
                        public void onOtherItemClick(View view, int clickSource) {

                        }

                    });
                }
                sharePopupWindow.showWindow(view);
            } catch (Exception e) {

            }

        }
    }
    /**
     * Completion sends the end-of-watch task report when a reporter exists.
     */
    @Override
    public void onEnd() {
        super.onEnd();
        if(mBackVideoTaskReportPresenter != null) {
            mBackVideoTaskReportPresenter.reportWatchVideoEndTask("completeWatchLivedMatch");
        }
    }

    /**
     * Watching time counts only while no ad is playing.
     */
    @Override
    protected boolean isCanVideoReportLengthIncreased() {
        return !isPlayAding;
    }

    private void reportWatchVideoTask() {
        if(mBackVideoTaskReportPresenter != null) {
            mBackVideoTaskReportPresenter.reportWatchVideoTask("watchLivedMatch");
        }
    }

    /**
     * The auto-rotation setting is forwarded to the ad player as well, so both follow the same
     * orientation rule.
     */
    @Override
    public void setEnableAutoRotation(boolean isEnableAutoRotation) {
        super.setEnableAutoRotation(isEnableAutoRotation);
        if(adPlayerController != null){
            adPlayerController.setEnableAutoRotation(isEnableAutoRotation);
        }
    }

    /**
     * Returns the distance measured once in initViewPager; it stays 0 until that layout pass has
     * run.
     */
    @Override
    public int getHalfScreenDialogHeight() {
        return mPlayerDistanceToScreenBottom;
    }

    /**
     * Without match share data only a toast is shown. Otherwise it takes the entity returned by
     * ShareUtils.copayShareEntity, sets the snapshot type, the video id and the local image path,
     * and opens the share dialog in preview mode.
     */
    private void generateSnapShotShareDialog(String from, String localPath) {
        if (shareEntity == null){
            ToastUtil.showShortToast(getResources().getString(R.string.share_no_data));
            return;
        }
        SNSManager.getInstance().init(BackPlayVideoActivity.this);
        ShareEntity snapShotEntity = ShareUtils.copayShareEntity(shareEntity);
        snapShotEntity.setShare_stat_type(1);
        snapShotEntity.setContent_id(videoId);
        snapShotEntity.setShare_type_sc("回看");
        snapShotEntity.setShare_type("3");
        snapShotEntity.local_image_url = localPath;
        snapShotEntity.setSharePreviewUpload("&page=" + page + "&block=XYTY1106&rseat=&act=2011" + "&cont=" + videoId + "&atype=6" + "&suba=" + getSourceParams(BackPlayVideoActivity.this));
        snapShotEntity.setShareUpload("&page=" + page + "&block=XYTY1107&rseat=shareto&act=3030" + "&cont=" + videoId + "&atype=6" + "&suba=" + getSourceParams(BackPlayVideoActivity.this));
        snapShotEntity.setShareUploadCancel("&page=" + page + "&block=XYTY1107&rseat=unshare&act=3030" + "&cont=" + videoId + "&atype=6" + "&suba=" + getSourceParams(BackPlayVideoActivity.this));
        snapShotEntity.setPreView(true);
        mShareDialog = ShareDialog.showDialog(BackPlayVideoActivity.this, snapShotEntity);
    }

    @Override
    public void onGenerateShareBitmapSucceed(String localPath) {
        generateSnapShotShareDialog("snap_shot", localPath);
    }

    @Override
    public String getCurrentVideoId(){
        return videoId;
    }

    /**
     * Allows the snapshot impression to be reported at most once after each showSnapShotButton
     * call with a non-empty URL.
     */
    private boolean mIsCanSnapShotReport = false;

    @Override
    public void showSnapShotButton(String shotUrl, String sportAdId) {
        super.showSnapShotButton(shotUrl, sportAdId);
        if(!StringUtils.isEmpty(shotUrl) && CommonUtils.isActivityValid(this)){
            mIsCanSnapShotReport = true;
        }
    }

    /**
     * A value of 0 reports the impression only when it is allowed and then blocks further reports.
     * A value of 1 reports the click on every tap.
     */
    @Override
    public void reportSnapShotAd(int from) {
        if(from == 0){
            if(!CommonUtils.isListEmpty(presenter.getImp()) && mIsCanSnapShotReport) {
                SportAdUtils.report(presenter.getImp());
                mIsCanSnapShotReport = false;
            }
        //点击
        }else if(from == 1){
            if(!CommonUtils.isListEmpty(presenter.getClk())) {
                SportAdUtils.report(presenter.getClk());
            }
        }

    }

    /**
     * The player banner reaches the tab fragment only once that fragment is added, which is why
     * initViewPager calls this again after building the tabs.
     */
    @Override
    public void onRequestSportADSucceed(ADRetData adRetData, String currentVideoId) {
        super.onRequestSportADSucceed(adRetData, currentVideoId);
        if(isVideoFragmentValid()){
            TemplateADData data = presenter.getPlayerADBanner();
            if(data != null && CommonUtils.isActivityValid(BackPlayVideoActivity.this)){
                pagerAdapter.getLiveOutsFragment().setPlayerADBanner(data);
            }
        }
    }

    private boolean isVideoFragmentValid(){
        return pagerAdapter != null && pagerAdapter.getLiveOutsFragment() != null && pagerAdapter.getLiveOutsFragment().isAdded();
    }
    /********************最大化暂停对话框*************************/
    @Override
    public void onVideoPauseCloseBase() {
        showBackImg();
    }

    @Override
    public void onVideoPauseShow() {
        back_img.setVisibility(View.GONE);
        if(mClarityDialog != null){
            mClarityDialog.dismiss();
        }
    }

    /**
     * The page reloads after the user-info request whether it succeeds or fails, as long as the
     * activity is still valid.
     */
    @Override
    protected void uriToRefreshPage() {
        LoginUtils.userInfoAsync(this, new HttpUtils.RequestCallBack<UserEntity>() {

            @Override
            public Class getClassType() {
                return UserEntity.class;
            }

            @Override
            public void onSuccess(UserEntity bean) {
                if(CommonUtils.isActivityValid(BackPlayVideoActivity.this)){
                    loadData();
                }
            }

            @Override
            public void onFailure(String error) {
                if(CommonUtils.isActivityValid(BackPlayVideoActivity.this)) {
                    loadData();
                }
            }
        });
    }

    /**
     * Authorization re-runs after the user-info request on both success and failure, provided the
     * activity is still valid.
     */
    @Override
    protected void uriToRefreshAuth() {
        LoginUtils.userInfoAsync(this, new HttpUtils.RequestCallBack<UserEntity>() {

            @Override
            public Class getClassType() {
                return UserEntity.class;
            }

            @Override
            public void onSuccess(UserEntity bean) {
                if(CommonUtils.isActivityValid(BackPlayVideoActivity.this)){
                    securityVideo(curClarity, selClarity);
                }
            }

            @Override
            public void onFailure(String error) {
                if(CommonUtils.isActivityValid(BackPlayVideoActivity.this)) {
                    securityVideo(curClarity, selClarity);
                }
            }
        });
    }

    /**
     * Returns -1 when there is no ad controller or it reports -1. Otherwise it adds 1: an ad time
     * of 14 is returned as 15.
     */
    @Override
    public long getPatchPlayedDuration() {
        long duration = -1;
        if(adPlayerController != null){
            duration = adPlayerController.getAdPlayTime();
        }
        Logcat.e("精细化运营", "广告播放时长=" + duration);
        if(duration != -1){
            return duration+1;
        }
        return duration;
    }

    /**
     * Returns the player's trial duration only during a trial; -1 otherwise.
     */
    @Override
    public long getTrySeePlayedDuration() {

        if(getGiraffePlayer() != null && getGiraffePlayer().isTrySee()){
            return getGiraffePlayer().getTrialDuration();
        }

        return -1;
    }

    /**
     * Uses the player's allowed trial time, minus the position divided by 1000 during a trial.
     * Example: an allowed time of 300 with position 120000 gives 300 − 120 = 180. The result is
     * clamped at 0, and it is -1 when no trial time is set.
     */
    @Override
    public long getTrySeeRemainingTime() {
        int needPlayTotal = getGiraffePlayer().getCanTrySeeTime();
        if(needPlayTotal <= 0){
            return -1;
        }

        long trySeePlayedDuration = (getGiraffePlayer() != null && getGiraffePlayer().isTrySee())? getGiraffePlayer().getCurrentPosition() / 1000 : 0;
        return Math.max(0, needPlayTotal - trySeePlayedDuration);
    }
}
