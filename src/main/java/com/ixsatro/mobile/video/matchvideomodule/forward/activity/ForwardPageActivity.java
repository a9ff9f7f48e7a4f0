/*
 * Runs a match replay page. It reads match and video identifiers from the launching Intent, then
 * asks ForwardPagePresenter for the match sections, the equity banner and room entry. From the
 * returned sections it builds the highlight list, a web fragment or a tab pager. Choosing a
 * highlight goes through switchVideo, which requests video details and starts a security check.
 * After that, setVideoClarity stores the clarity list and requests an ad, setIsSkipAd picks
 * between a pre-roll ad and direct playback, and onPlayVideo decides between try-see, buy state
 * and full playback. The fields videoId, continuDurVideoId, currentDuration, curClarity and
 * selClarity carry playback state across these callbacks, login and payment broadcasts and clarity
 * changes. A recurring task can redirect to the live room once the match's pre-end timestamp has
 * passed.
 */
package com.ixsatro.mobile.video.matchvideomodule.forward.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabProLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.business.lib.imbus.entity.PEImBusEntity;
import com.ixsatro.businessui.lib.pages.webview.viewmodel.NewLocalPage;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ClarityEntity;
import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.FirstModule.CustomWidget.share.SharePopupWindow;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.BaseBackVideoActivity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.MatchVideoUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.SwitchVideoListener;
import com.ixsatro.mobile.video.matchvideomodule.entity.EnterRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.forward.adapter.ForwardTabFragmentAdapter;
import com.ixsatro.mobile.video.matchvideomodule.forward.fragment.ForwardWebFragment;
import com.ixsatro.mobile.video.matchvideomodule.forward.module.ForwardEquityEntity;
import com.ixsatro.mobile.video.matchvideomodule.forward.module.ForwardVideoEntity;
import com.ixsatro.mobile.video.matchvideomodule.forward.presenter.ForwardPagePresenter;
import com.ixsatro.mobile.video.matchvideomodule.forward.presenter.ForwardPageView;
import com.ixsatro.mobile.video.matchvideomodule.forward.utils.ThemeInfoUtils;
import com.ixsatro.mobile.video.matchvideomodule.forward.view.ForwardBookView;
import com.ixsatro.mobile.video.matchvideomodule.forward.view.ForwardVideoLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveHeaderInfoListener;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.ReservationPosterPresenter;
import com.ixsatro.mobile.video.paymodule.entity.H5AppBizParams;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.sportAd.SportAdVideoController;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ExamineUtils;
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
import com.ixsatro.mobile.video.utils.VideoFormatToBidUtils;
import com.ixsatro.mobile.video.videomodule.authority.VideoSecuriryConrol;
import com.ixsatro.mobile.video.videomodule.authority.VideoSecurityProtocol;
import com.ixsatro.mobile.video.view.AdVideoListener;
import com.ixsatro.mobile.video.view.BackplayChargeVideoController;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.ForwardHeaderInfoView;
import com.ixsatro.mobile.video.widget.ChangeClarityDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements several listener interfaces so that the main player, the ad controller, the
 * presenter, the header view and the recurring task all call back into this one activity. Members
 * such as page, mParams, mClarityDialog, needPlayAdSwitch and mPlayerDistanceToScreenBottom are
 * not declared here. They are assigned and read as inherited members of the base video activity.
 */
public class ForwardPageActivity extends BaseBackVideoActivity implements SwitchVideoListener, VideoSecurityProtocol, AdVideoListener, View.OnClickListener, ForwardPageView, TYRecTaskUtils.SecListener, ILiveHeaderInfoListener {

    private final static String TAG = "ForwardPageActivity";
    /**
     * Fallback try-see length. onPlayVideo substitutes it when try-see is on and the supplied
     * duration is zero or negative. It is then compared against currentDuration, which holds a
     * player position.
     */
    private static final int TRY_SEE_TIME = 360000;
    private SportAdVideoController adPlayerController;
    private View adPlayerParentView;
    private AudioManager audioManager;
    private LoginReceiver loginReceiver;
    private NoPayReceiver noPayReceiver;
    private PayReceiver payReceiver;
    private MyVolumeReceiver volumeReceiver;
    private NetworkReceiver networkReceiver;
    private LocalBroadcastManager loginBroadcast;
    private LocalBroadcastManager noLoginBroadcast;
    private LocalBroadcastManager payBroadcast;
    /**
     * isPlayAding is true while a pre-roll ad owns the screen. onPlayVideo checks it and, while it
     * is set, only stores the URL instead of starting the main player. closeAdStartLIve then plays
     * the stored URL once the ad ends.
     */
    private boolean isFirstPlay = true;
    private boolean isPlayAding;
    private String qipuId;
    private int bId;
    private String videoUrl = null;
    private String videoTitle = null;
    /**
     * Set by both the success and the failure callback of the enter-room request. setHeaderInfo
     * can therefore fill the header even when no room data came back.
     */
    private boolean hasLoadEnterRoom = false;
    /**
     * Holds the wall-clock start time set in onCreateInner. onDestroy turns it into elapsed
     * milliseconds and casts it to int for the exit tracking event.
     */
    private long timeOffset = 0L;
    String mFormat;
    String videoId;
    private String source_page;
    private int currentItem = 0;
    private String matchid;
    private String leagueId;
    private String leagueType;
    private String matach_state;
    /**
     * Launch video id, passed unchanged to ForwardVideoLayout.setData as the entry to select.
     */
    private String select_video_id;
    /**
     * Default background colour, replaced by the chatroom config colour when one exists. initView
     * falls back to this same literal if parsing fails.
     */
    private String themeColor = "#080029";
    private NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO;

    /**
     * Playback position to resume from. It is filled from the launch extras, from the player on
     * pause while it is still zero, on try-see end and on clarity or purchase clicks. switchVideo
     * resets it to 0 when a different video is chosen.
     */
    private int currentDuration;

    private MatchBaseInfoBean matchBaseInfo;
    private MatchBaseInfoBean matchDetail;

    private EmptyLayout el_empty;
    RelativeLayout no_start_rl;
    TextView title_tv;
    TextView time_tv;
    TextView host_name_tv;
    TextView guest_name_tv;
    ImageView host_img;
    ImageView guest_img;

    private boolean isNeedSecurity;
    private boolean isSwitch;
    private OtherInfoBean otherInfoBean;
    private List<UpdateAppEntity.JsonConfig> tabList;
    private ViewPager viewPager;
    private SlidingTabProLayout mIndicator;
    private ForwardTabFragmentAdapter pagerAdapter;
    private ForwardPagePresenter forwardPagePresenter;
    private ShareDialog mShareDialog;
    private FrameLayout forward_tabbar;
    private FrameLayout fl_webview;
    /**
     * Id of the video that should resume at currentDuration after login, payment or a clarity
     * change. switchVideo clears it so a newly chosen highlight starts over. onPlayVideo compares
     * it with the incoming video id.
     */
    private String continuDurVideoId;
    private RelativeLayout rl_forward_root;
    private ImageView iv_equity;
    private ForwardWebFragment forwardWebFragment;
    private EnterRoomEntity.ResDataDTO resData;
    private String equityJumpUrl = "";
    protected boolean isLandscape = false;

    public boolean getIsLandscape() {
        return isLandscape;
    }

    private ForwardVideoLayout mForwardVideoLayout;
    private RelativeLayout ratioRelativeLayout;
    private FrameLayout fl_match_info;
    private ImageView iv_forward_bg;
    private ForwardHeaderInfoView forwardHeaderInfoView;
    private ForwardBookView forwardBookView;
    private ReservationPosterPresenter mReservationPosterPresenter;
    /**
     * Stays -1 until matchBaseInfo is parsed. handleJumpLive compares it, in seconds, against the
     * current time.
     */
    private long beforeEndTimeStamp = -1;
    /**
     * False between onPause and onResume, so onSecTaskExcute does not redirect to the live room
     * while the page is hidden.
     */
    private boolean isInPage = true;
    /**
     * The equity banner becomes visible only when both this flag and loadEquityAdSuccess are true.
     * Whichever of initViewPager or showForwardEquityData runs second makes it visible.
     */
    private boolean loadTabSuccess = false;
    private boolean loadEquityAdSuccess = false;
    /**
     * One-shot guard: handleJumpLive and jumpToLive each show the jump toast and redirect only
     * while it is false.
     */
    private boolean isEntryToLive = false;
    private VideoSecuriryConrol securiryConrol;
    private List<ClarityEntity> urlList;
    /**
     * curClarity is the format actually playing. selClarity is the one the user picked, which may
     * still be waiting on login or payment. noPay reverts selClarity to curClarity, and noLogin
     * clears it.
     */
    private String curClarity;
    private String selClarity;
    /**
     * Index into both urlList and claritys. Both lists must keep the same order for this index to
     * select matching entries.
     */
    private int defaultClarity;
    private List<String> claritys;
    private SharePopupWindow sharePopupWindow;
    private ShareEntity shareEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dismissFloating();
        keepScreenLight(true);
        setContentView(R.layout.actvity_forward_page);
        // Starts the shared recurring task and registers this activity, so onSecTaskExcute can
        // check whether to jump to the live room.
        TYRecTaskUtils.shared().startTask();
        TYRecTaskUtils.shared().setSecListener(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        StatusBarUtil.hideLiuHaiStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        forwardPagePresenter = new ForwardPagePresenter(this);
        // Set before setup because every report string built in this class includes page.
        page = "pre_live";
        // Must run before onCreateInner: it assigns audioManager, and initPlayer reads the stream
        // volume from it.
        initReceiver();
        onCreateInner();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses the live activity for a new match. The Intent is replaced so initParam reads the
        // new extras, then the whole setup reruns. Receivers are registered only in onCreate, so
        // they are not added twice.
        isLandscape = false;
        setIntent(intent);
        onCreateInner();

    }

    private void onCreateInner() {

        // Runs first because the theme lookup below needs matchid, leagueId and leagueType. Any
        // exception in that lookup leaves the default themeColor.
        initParam();

        try {
            //设置颜色
            ThemeInfoUtils themeInfo = new ThemeInfoUtils();
            chatroomInfoItemDTO = themeInfo.getChatroomInfo(matchid, leagueId, leagueType);
            if (chatroomInfoItemDTO != null && !TextUtils.isEmpty(chatroomInfoItemDTO.getStudioSubjectColor())) {
                themeColor = chatroomInfoItemDTO.getStudioSubjectColor();
                setThemeColor(themeColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        securiryConrol = new VideoSecuriryConrol(this);


        if (getIntent().hasExtra("backMainActitiy")) {
            backMainActitiy = getIntent().getBooleanExtra("backMainActitiy", backMainActitiy);
        }

        // Order matters. initView creates ratioRelativeLayout, mForwardVideoLayout and the ad
        // controller, which initPlayer configures. loadData only starts asynchronous requests,
        // whose results later land in showForwardPageData and related callbacks.
        initView();
        initNoPlayView();
        loadData();
        setHeartTime();
        initPlayer();
        mForwardVideoLayout.initPlayer();
        // Marks the page-open time. onDestroy subtracts it to report how long the page stayed
        // open.
        timeOffset = System.currentTimeMillis();
        SensorsDataUploadUtil.getInstance().trackMotionEvent("getBrowsePage", SensorDataEntity.buildOpenActivityEntity(
                "411",
                "回放页",
                videoId,
                source_page));
    }

    /**
     * Reads launch data from one of two sources: a JSON string in the params extra, or separate
     * extras. The JSON path only reads match ids, video_id and seek, so state, source_page and
     * tab_index keep their earlier values. A parse failure likewise leaves every field as it was,
     * which after onNewIntent means the previous match's values.
     */
    private void initParam() {
        Intent intent = getIntent();
        String params = intent.getStringExtra("params");
        if (TextUtils.isEmpty(params)) {
            matchid = intent.getStringExtra("matchid");
            leagueId = intent.getStringExtra("leagueid");
            leagueType = intent.getStringExtra("leaguetype");
            matach_state = intent.getStringExtra("state");
            source_page = intent.getStringExtra("source_page");
            videoId = intent.getStringExtra("videoid");
            select_video_id = videoId;
            currentItem = intent.getIntExtra("tab_index", 0);
            currentDuration = intent.getIntExtra("cur_position", 0);
        } else {
            try {
                JSONObject obj = JSONObject.parseObject(params);
                matchid = obj.getString("matchid");
                leagueId = obj.getString("leagueid");
                leagueType = obj.getString("leaguetype");
                videoId = obj.getString("video_id");
                select_video_id = videoId;
                // RSEngine.getInt converts the raw seek value, whatever its JSON type, into the
                // resume position.
                currentDuration = RSEngine.getInt(obj.get("seek"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //设置jsbridge中的参数
        setWebViewParams();
    }

    private void initView() {
        rl_forward_root = (RelativeLayout) findViewById(R.id.rl_forward_root);
        try {
            // An unparsable themeColor string throws, and the catch falls back to the fixed
            // default colour.
            rl_forward_root.setBackgroundColor(Color.parseColor(themeColor));
        } catch (Exception e) {
            e.printStackTrace();
            rl_forward_root.setBackgroundColor(Color.parseColor("#080029"));
        }
        fl_webview = (FrameLayout) findViewById(R.id.fl_webview);

        iv_equity = (ImageView) findViewById(R.id.iv_equity);
        viewPager = (ViewPager) findViewById(R.id.mViewpager);
        mIndicator = (SlidingTabProLayout) findViewById(R.id.indicator);
        forward_tabbar = (FrameLayout) findViewById(R.id.forward_tabbar);
        // On screens that are not large, the tab bar and web container are capped at the shorter
        // screen side. The equity banner keeps a 710:64 aspect ratio; for example, with eW = 670
        // the height is 64 * 670 / 710 = 60 in integer maths. The multiplication comes first so
        // the integer division does not lose the scale.
        if (!RSScreenUtils.isLargeScreen) {
            ViewGroup.LayoutParams layoutParams = forward_tabbar.getLayoutParams();
            int screenWidth = RSScreenUtils.SCREEN_WIDTH();
            int screenHeight = RSScreenUtils.SCREEN_HEIGHT();
            layoutParams.width = Math.min(screenWidth, screenHeight);


            ViewGroup.LayoutParams layoutParams1 = fl_webview.getLayoutParams();
            layoutParams1.width = Math.min(screenWidth, screenHeight);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_equity.getLayoutParams();
            int eW = screenWidth - RSScreenUtils.SCREEN_VALUE(40);
            int eH = 64 * eW / 710;
            params.width = eW;
            params.height = eH;

        }

        mForwardVideoLayout = (ForwardVideoLayout) findViewById(R.id.mForwardVideoLayout);

        if (chatroomInfoItemDTO != null) {
            if (!TextUtils.isEmpty(chatroomInfoItemDTO.getStudioSlcBgColor())) {
                mForwardVideoLayout.setSelectDrawable(chatroomInfoItemDTO.getStudioSlcBgColor());
            }
        }

        ratioRelativeLayout = findViewById(R.id.video_player);
        // Sizes the player area through UIHelper. onConfigurationChanged calls it again for every
        // orientation change.
        setPlayerLayoutParams();
        el_empty = (EmptyLayout) findViewById(R.id.el_empty);
        el_empty.setEmptyViewBgColor(themeColor);
        el_empty.setHintTextColorRes(R.color.white_a50);
        // Wires the empty layout to the inherited refresh handling. Its retry path ends in
        // retryLoading, which calls loadData again.
        initRefreshView(el_empty);

        // Both calls need ratioRelativeLayout from above. initVideo registers the player's click
        // handlers, and initAdVideo attaches the ad view inside the same container.
        initVideo();
        initAdVideo();
        mClarityDialog = new ChangeClarityDialog(this);
        mClarityDialog.setOnClarityCheckedListener(this);
        // While the screen is landscape, the navigation is hidden again after the clarity dialog
        // closes, in the same way onConfigurationChanged and onResume do for landscape.
        mClarityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    hideFullScreenNavigation();
                }
            }
        });
        iv_equity.setOnClickListener(v -> {
            jumpToUnified(equityJumpUrl);
        });
        forwardBookView = (ForwardBookView) findViewById(R.id.book_view);
        // A toggle in the book view runs the same poster, web and report side effects as the
        // header's reservationChange. It then refreshes the header so both views show the same
        // state.
        forwardBookView.setListener(isBooked -> {
            doBookOrUnBook(isBooked);
            if (forwardHeaderInfoView != null) {
                forwardHeaderInfoView.updateReservationStatus();
            }
        });
        try {
            Logcat.i("abclog", "ForwardBookView setThemeColor chatroomInfoItemDTO=" + chatroomInfoItemDTO);
            if (chatroomInfoItemDTO != null) {
                forwardBookView.setThemeColor(chatroomInfoItemDTO.getStudioSubjectColor(), chatroomInfoItemDTO.getStudioSlcBgColor());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        fl_match_info = (FrameLayout) findViewById(R.id.fl_match_info);
        iv_forward_bg = (ImageView) findViewById(R.id.iv_forward_bg);
        forwardHeaderInfoView = (ForwardHeaderInfoView) findViewById(R.id.liveHeaderInfoView);
        forwardHeaderInfoView.setClickHeaderInfoListener(this);
        if (forwardHeaderInfoView != null && chatroomInfoItemDTO != null) {
            forwardHeaderInfoView.updateCardBg(chatroomInfoItemDTO);
            GlideUtils.loadImage(this, chatroomInfoItemDTO.getHeadPicNew(), iv_forward_bg);
        }
    }

    /**
     * Keeps one fragment instance and replaces it into fl_webview with new arguments: the section
     * URL, a fixed fromPage and the theme colour. commitAllowingStateLoss lets the transaction run
     * even after the activity state has been saved.
     */
    private void initWebViewFragment(String data) {
        if (forwardWebFragment == null) {
            forwardWebFragment = new ForwardWebFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("fromPage", "1");
        bundle.putString("url", data);
        bundle.putString("themeColor", themeColor);

        forwardWebFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_webview, forwardWebFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Shows the tab bar in place of the web container and records that tabs loaded. The adapter,
     * indicator listener and pager wiring are built only on the first call; later calls only
     * toggle visibility. The offscreen limit equals the tab count, so every tab fragment stays
     * alive. The local page variable here shadows the report field of the same name.
     */
    public void initViewPager() {
        fl_webview.setVisibility(View.GONE);
        forward_tabbar.setVisibility(View.VISIBLE);
        loadTabSuccess = true;
        if (loadEquityAdSuccess) {
            iv_equity.setVisibility(View.VISIBLE);
        }
        if (pagerAdapter == null) {
            pagerAdapter = new ForwardTabFragmentAdapter(this, getSupportFragmentManager(), viewPager, matchid, tabList, chatroomInfoItemDTO, "0");
            pagerAdapter.setIJumpToFilterH5Callback(this);
            mIndicator.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    upLoadData(matchid, position);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            mIndicator.setISlidingTabImageLoader((imageView, url) ->
                    GlideUtils.loadImage(this, url, imageView, R.drawable.ic_emoticon_place_holder, R.drawable.ic_emoticon_place_holder));
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();

            // More than four tabs get a 20dp right margin on the indicator; four or fewer get
            // none.
            if (pagerAdapter.getCount() > 4) {
                layoutParams.rightMargin = ScreenUtils.dip2px(ForwardPageActivity.this, 20);
            } else {
                layoutParams.rightMargin = 0;
            }
            viewPager.setAdapter(pagerAdapter);
            int page = pagerAdapter.getCurrentItem();
            mIndicator.setViewPager(viewPager);
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            mIndicator.setCurrentTab(page);
            viewPager.setCurrentItem(page);
        }
    }

    /**
     * Builds a tab-click report from page, the tab's type and the match id. Any exception from the
     * adapter lookup or the post is swallowed, so reporting cannot break tab selection.
     */
    private void upLoadData(String matchId, int tabIndex) {
        try {
            String tabType = pagerAdapter.getLiveTabType(tabIndex);
            String event = "&page=" + page + "&act=3030&block=tab&rseat=" + tabType + "&cont=" + matchId + BaseActivity.getSourceParams(this);
            RSDataPost.shared().addEvent(event);
        } catch (Exception e) {

        }
    }

    /**
     * Nothing is requested unless both matchid and leagueId are non-empty. The match-info URL
     * template has its two placeholders replaced by the ids. The three requests are independent,
     * and their results arrive in showForwardPageData, showForwardEquityData and the enter-room
     * callbacks.
     */
    private void loadData() {
        if (!TextUtils.isEmpty(matchid) && !TextUtils.isEmpty(leagueId)) {
            String matchInfoUrl = "https://json.matchfeed.example/json/beforeMatchData/{leagueId}/beforeMatchInfo_{matchId}.json";
            matchInfoUrl = matchInfoUrl.replace("{leagueId}", leagueId).replace("{matchId}", matchid);
            forwardPagePresenter.loadGameLiveData(matchInfoUrl);
            forwardPagePresenter.getEquity(matchid);
            forwardPagePresenter.requestEnterRoom(matchid, "", "");
        }
    }

    /**
     * 初始化闪屏播放器对象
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

        adPlayerController
                //设置播放状态回调监听
                .onInfo((what, extra) -> {
                    //播放广告中
                    if (what == 3) {
                        // Info code 3 from the controller sets isPlayAding and clears isFirstPlay.
                        // The error callback clears isPlayAding again, so a failed ad does not
                        // block the main player in onPlayVideo.
                        isPlayAding = true;
                        isFirstPlay = false;
                    }
                })
                //异常处理
                .onError((errorCode, content) -> {
                    isPlayAding = false;
                })
                //广告视频播放完毕后处理事件
                .onComplete(() -> {
                });

        //View点击事件
        adPlayerController.onViewClickListener((viewId) -> {
            // The ad's finish button only hides the soft keyboard here.
            if (viewId == R.id.ad_video_finish) {
                //隐藏软键盘
                InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                imm.hideSoftInputFromWindow(ratioRelativeLayout.getWindowToken(), 0);
            }
        });
    }

    /**
     * Needs audioManager from initReceiver. It copies the current music volume to both players,
     * registers this activity as the security protocol and gives the ad controller the main
     * player's id.
     */
    private void initPlayer() {
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        getGiraffePlayer().setVideoAudio(currentVolume);
        getGiraffePlayer().setSecurityProtocal(this);
        if (adPlayerController != null) {
            adPlayerController.setVideoAudio(currentVolume);
            adPlayerController.setAdControllerListener(this);
        }

        if (adPlayerController != null && getGiraffePlayer() != null) {
            adPlayerController.plid = getGiraffePlayer().playerID;
        }
    }

    /**
     * Registers three local receivers for the login, no-pay/no-login and pay-success actions, and
     * two system receivers for volume and connectivity changes. LocalBroadcastManager.getInstance
     * returns one process-wide manager, so the three manager fields refer to the same object.
     * onDestroy unregisters each receiver.
     */
    private void initReceiver() {
        loginReceiver = new LoginReceiver();
        loginBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilters = new IntentFilter();
        intentFilters.addAction("login_success");
        loginBroadcast.registerReceiver(loginReceiver, intentFilters);

        noPayReceiver = new NoPayReceiver();
        noLoginBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilters1 = new IntentFilter();
        intentFilters1.addAction("no_pay_back");
        intentFilters1.addAction("no_login_success");
        noLoginBroadcast.registerReceiver(noPayReceiver, intentFilters1);

        payReceiver = new PayReceiver();
        payBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilters2 = new IntentFilter();
        intentFilters2.addAction("has_pay_success_action");
        payBroadcast.registerReceiver(payReceiver, intentFilters2);

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        volumeReceiver = new MyVolumeReceiver();
        IntentFilter intentFilters3 = new IntentFilter();
        intentFilters3.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, intentFilters3);
        networkReceiver = new NetworkReceiver();
        IntentFilter intentFilters4 = new IntentFilter();
        intentFilters4.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, intentFilters4);
    }

    @Override
    public void onAdRenderStart() {
        // If the ad starts rendering after the activity has already paused, the ad is paused at
        // once.
        if (mIsActivityPaused && adPlayerController != null) {
            adPlayerController.onPause();
        }
    }

    @Override
    public void completeAd() {
        closeAdStartLIve();
    }

    @Override
    public void adSkip(boolean fromCloseButton) {
        // fromCloseButton false means the ad itself was clicked. The click is tracked, then the
        // user goes to the creative's URI with its click report when one exists, otherwise to the
        // purchase flow. The close button shows a hint to members only and then starts the main
        // video for everyone.
        if (!fromCloseButton) {
            //广告被点击了，跳转到另一个界面
            UploadUtil.getInstance().createTrackId("401", "5351");
            UploadUtil.getInstance().ReportVideoClickBuyView("401", videoId, "5351");
            if (adPlayerController != null && adPlayerController.getSkipCreative() != null && StringUtils.isNotEmpty(adPlayerController.getSkipCreative().getUri())) {
                jumpToUnified(adPlayerController.getSkipCreative().getUri());
                SportAdUtils.report(adPlayerController.getSkipCreative().getClk());
            } else {

                gotoBuyMemberPay();
            }
        } else {
            if (SSPreference.getInstance().isMemberUser()) {
                //如果是会员，点击跳过，播放视频
                showToast(getString(R.string.ad_skip_hint));
            }
            closeAdStartLIve();
        }
    }

    /**
     * 关闭闪屏页面，并开启播放主播放器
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

        //设置当前播放高度和码率
        setHeightClarity(urlList, claritys, defaultClarity);
        if (adPlayerController != null) {
            //销毁资源
            adPlayerController.onDestroy();
            adPlayerController = null;
        }

        adPlayerParentView.setVisibility(View.GONE);
        ratioRelativeLayout.removeView(adPlayerParentView);

    }

    private void initVideo() {
        getGiraffePlayer().onViewClickListener(new BackplayChargeVideoController.OnViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                // The clarity dialog opens only when more than one clarity is available. The TV
                // and share buttons switch the screen to portrait first.
                if (viewId == R.id.app_video_rate) {
                    if (urlList != null && urlList.size() > 1) {
                        mClarityDialog.show();
                    }
                } else if (viewId == R.id.app_tv_img) {
                    if (ScreenUtils.isScreenLanscape(ForwardPageActivity.this)) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } else if (viewId == R.id.app_video_share) {
                    // Sharing needs shareEntity, which showEmptyView captures from the presenter's
                    // match info. shareEntity2 is the same object as the field, so these setters
                    // change the page's shared entity. A share type of "2" is kept; any other type
                    // is replaced.
                    if (shareEntity == null) {
                        return;
                    }

                    if (ScreenUtils.isScreenLanscape(ForwardPageActivity.this)) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }

                    ShareEntity shareEntity2 = shareEntity;
                    MobclickAgent.onEvent(ForwardPageActivity.this, "V400_50005");
                    shareEntity2.setShare_stat_type(4);
                    if (!"2".equals(shareEntity2.getShare_type())) {
                        shareEntity2.setShare_type("share_type_video");
                    }

                    shareEntity2.setContent_id(videoId);
                    shareEntity.setShareUpload("&page=" + page + "&block=bottom&rseat=share&act=2021&cont=" + videoId + "&atype=6&suba=");
                    shareEntity2.setShare_type_sc("回看");
                    mShareDialog = ShareDialog.showDialog(ForwardPageActivity.this, shareEntity);

                } else if (viewId == R.id.try_see_rl) {
                    // Before the purchase flow opens, the video id and current position are saved
                    // so onPlayVideo can resume from there afterwards.
                    continuDurVideoId = videoId;
                    currentDuration = getGiraffePlayer().getCurrentPosition();
                    gotoBuyMemberPay();
                } else if (viewId == R.id.finish_buy_tv) {
                    gotoBuyMemberPay();
                } else if (viewId == R.id.try_see_finish_login_rl) {
                    toLogin();
                } else if (viewId == R.id.app_feed_back) {
                    jumpFeedBack();
                }
            }

            @Override
            public void exchangeCoupon(String block) {
                //兑换优惠券
                showVideoExchangeDialog(videoId);

                //上报数据
                RSDataPost.shared().addEvent("&page=" + page + "&block=" + block + "&rseat=exchange&act=3030&cont=" + videoId);
            }

            @Override
            public void buyHintPost(String block, String rseat) {
                RSDataPost.shared().addEvent("&page=" + page + "&block=" + block + "&rseat=" + rseat + "&act=3030&cont=" + videoId);
            }
        });

        // Measures the player's distance to the screen bottom once, after the first layout, and
        // then removes itself. getHalfScreenDialogHeight returns this distance.
        ratioRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ratioRelativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mPlayerDistanceToScreenBottom = ScreenUtils.getViewDistanceToScreenBottom(ratioRelativeLayout);
            }
        });
    }

    public void jumpFeedBack() {
        RSRouter.shared().jumpToWithUri(this, "xytynew://event?page_key=feedback");
    }

    private void initNoPlayView() {
        no_start_rl = (RelativeLayout) findViewById(R.id.video_no_start_rl);
        title_tv = (TextView) findViewById(R.id.title_tv);
        time_tv = (TextView) findViewById(R.id.time_tv);
        host_name_tv = (TextView) findViewById(R.id.host_name_tv);
        guest_name_tv = (TextView) findViewById(R.id.guest_name_tv);
        host_img = (ImageView) findViewById(R.id.host_img);
        guest_img = (ImageView) findViewById(R.id.guest_img);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait counts as landscape here.
        // checkToShareReservationPoster reads this flag and skips the poster while it is true.
        isLandscape = newConfig.orientation != Configuration.ORIENTATION_PORTRAIT;
        if (adPlayerController != null) {
            adPlayerController.onConfigurationChanged(newConfig);
        }

        // Portrait restores the navigation, the booking view (when there is data for it) and the
        // match info. Landscape hides them and dismisses the share dialog. Both branches resize
        // the player and set the player's full-screen flag.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            showFullScreenNavigation();
            setPlayerLayoutParams();
            getGiraffePlayer().setFullScreenShow(true);
            mClarityDialog.dismiss();
            showBookView();
            fl_match_info.setVisibility(View.VISIBLE);
        }else {
            hideFullScreenNavigation();
            setPlayerLayoutParams();
            getGiraffePlayer().setFullScreenShow(false);
            dismissShareDialog();
            hideBookView();
            fl_match_info.setVisibility(View.GONE);

        }
    }

    private void dismissShareDialog() {
        try {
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

    @Override
    public void showLoading() {
        // Skipped while the activity is finishing, so late presenter callbacks do not touch a
        // closing layout.
        if (isFinishing()) {
            return;
        }

        el_empty.setVisibility(View.VISIBLE);
        el_empty.setClickable(true);
        el_empty.showLoading();
    }

    @Override
    public void hideLoading() {
        if (isFinishing()) {
            return;
        }

        el_empty.setVisibility(View.GONE);
        el_empty.hide();
    }

    @Override
    public void showEmpty2() {
        // The container is made visible before the base class fills it, because hideLoading sets
        // it to GONE.
        el_empty.setVisibility(View.VISIBLE);
        super.showEmpty2();
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        //重新请求数据
        loadData();
    }

    @Override
    public void showEmptyView(MatchBaseInfoBean matchDetail) {
        if (matchDetail != null) {
            String homeTeam = matchDetail.homeTeamName;
            String guestTeamName = matchDetail.guestTeamName;

            if (!TextUtils.isEmpty(matchDetail.homeTeamIcon)) {
                host_img.setImageURI(Uri.parse(matchDetail.homeTeamIcon));
            }

            if (!TextUtils.isEmpty(matchDetail.guestTeamIcon)) {
                guest_img.setImageURI(Uri.parse(matchDetail.guestTeamIcon));
            }

            // Any status other than "2" labels the panel as not started. shareEntity is captured
            // from the presenter here; the share button and the reservation poster both read it.
            if (!"2".equals(matchDetail.getStatus())) {
                title_tv.setText("未开始");
            }

            shareEntity = forwardPagePresenter.getMatchInfo().getShare();

            host_name_tv.setText(homeTeam);
            guest_name_tv.setText(guestTeamName);
        }
    }

    @Override
    public void onLoginChanged(final String message) {
        // Posted to the UI thread so the dialog can be raised from whatever thread reports the
        // change. Stored user info is deleted first, and both dialog choices finish the page.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SSPreference.getInstance().deleteUserInfo();
                confirm(ForwardPageActivity.this, "", message, "去登录", new Runnable() {
                    @Override
                    public void run() {
                        IntentUtils.startLoginActivity(ForwardPageActivity.this, "normal");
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
    public void gotoBuyMemberPay() {
        super.gotoBuyMemberPay();
        // Logged-out users go to login. For logged-in users, the member page opens only when the
        // whole videoInfo chain exists and isFree is "1"; missing info falls through to buying
        // this single video.
        if (LoginUtils.isLogin()) {
            if (videoInfo != null && videoInfo.getCommonBaseInfo() != null && videoInfo.getCommonBaseInfo().getPayInfo() != null
                    && "1".equals(videoInfo.getCommonBaseInfo().getPayInfo().getIsFree())) {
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

    // 接收音量改变的广播
    @Override
    public void onVolumeChange() {
        super.onVolumeChange();
        // Reads the current music-stream volume and pushes it to the main player and, if present,
        // the ad player.
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (getGiraffePlayer() != null)
            getGiraffePlayer().setVideoAudio(volume);

        SportAdVideoController adVideoPlayerController = adPlayerController;
        if (adVideoPlayerController != null) {
            adVideoPlayerController.setVideoAudio(volume);
        }

    }

    @Override
    public String getCurrentVideoId() {
        // Returns the match id, not the highlight's video id.
        return matchid;

    }

    @Override
    public void onNetWorkChange() {
        super.onNetWorkChange();
        getGiraffePlayer().onNetworkChanged();
    }

    /**
     * Hands the current and selected clarities to the security control for the current videoId. It
     * then pauses the player without changing its saved state, so playback resumes only through
     * the callbacks that follow.
     */
    private void securityVideo(String curClarity, String selClarity) {
        securiryConrol.setVideoInfo(videoId, curClarity, selClarity);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().onActivityPauseNoState();
        }
    }

    /**
     * Stores the clarity URLs, titles and default index used by setHeightClarity and
     * switchVideoClarity. It then requests the ad for the videoId field, not for the videoID
     * argument.
     */
    @Override
    public void setVideoClarity(String videoID, List<ClarityEntity> videoUrlLists, List<String> titles, int defaultSelIndex) {
        urlList = videoUrlLists;

        if (this.claritys != null) {
            this.claritys.clear();
        }

        this.claritys = titles;
        this.defaultClarity = defaultSelIndex;
        if (forwardPagePresenter != null) {
            forwardPagePresenter.requestAD(videoId);
        }
    }

    @Override
    protected boolean isCurrentVideo(String videoId) {
        return TextUtils.equals(videoId, this.videoId);
    }

    /**
     * Labels the rate button with the default entry's getTitleNew, or getTitle when that is empty.
     * A null list skips the label but is still passed on to the dialog and the player.
     */
    private void setHeightClarity(List<ClarityEntity> videoUrlLists, List<String> titles, int defaultSelIndex) {
        if (videoUrlLists != null) {
            ClarityEntity info = videoUrlLists.get(defaultSelIndex);
            if (info != null) {
                curClarity = info.getFormat();

                String title = info.getTitleNew();
                if (TextUtils.isEmpty(title)) {
                    title = info.getTitle();
                }
                getGiraffePlayer().setRate(title, info.getIsPay());
            }
        }
        mClarityDialog.setClarityGrade(this, videoUrlLists, titles, defaultSelIndex);
        getGiraffePlayer().setClarityGrade(this, videoUrlLists, titles, defaultSelIndex, this);
    }

    @Override
    public void setIsSkipAd(boolean isSkipAd) {
        // Clearing videoUrl means closeAdStartLIve starts nothing until onPlayVideo supplies a
        // URL. Nothing else runs while DLNA casting is active.
        videoUrl = "";
        if (!getGiraffePlayer().isDlnaPlaying()) {
            // With ads switched on and not skipped, the controller is recreated if needed, for
            // example after closeAdStartLIve nulled it. isPlayAding is set so onPlayVideo only
            // stores the URL. learn takes isFree when it is present and "1" otherwise.
            if (needPlayAdSwitch && !isSkipAd) {
                if (adPlayerController == null) {
                    initAdVideo();
                }
                isPlayAding = true;
                SportAdVideoController adVideoPlayerController = adPlayerController;
                adVideoPlayerController.setVideoId(videoId);

                adVideoPlayerController.generateReportString(
                        mParams.S2,
                        mParams.S3,
                        mParams.S4,
                        page);
                String learn = "0";
                if (videoInfo != null
                        && videoInfo.getCommonBaseInfo() != null
                        && videoInfo.getCommonBaseInfo().getPayInfo() != null
                        && StringUtils.isNotEmpty(videoInfo.getCommonBaseInfo().getPayInfo().getIsFree())) {
                    learn = videoInfo.getCommonBaseInfo().getPayInfo().getIsFree();

                } else {
                    learn = "1";
                }
                adVideoPlayerController.play(videoId, "0", learn);
                mClarityDialog.dismiss();
            } else {
                closeAdStartLIve();
            }
        }
    }

    /**
     * Stores the stream details, then branches three ways. Try-see playback shows the try-see UI.
     * A resumed video continues at currentDuration. A new video starts at 0. When an ad is
     * playing, only flags are set, and closeAdStartLIve starts the stored URL later. Throughout
     * this method, videoId means the parameter, not the field.
     */
    @Override
    public void onPlayVideo(String vUrl, String videoId, int trySeeDuration, boolean isTrySee, boolean isSwitch, String qpId, int bId, String format) {
        videoUrl = vUrl;
        isNeedSecurity = false;
        this.isSwitch = isSwitch;
        qipuId = qpId;
        this.bId = bId;
        mFormat = format;
        Logcat.d(TAG, "videoUrl--------" + videoUrl);

        getGiraffePlayer().setTrySee(isTrySee);
        getGiraffePlayer().setTrySeeDuration(trySeeDuration);
        // The default applies to the local value used by the checks and onShowTrySeeView below;
        // the player received the raw value just above.
        if (isTrySee && trySeeDuration <= 0) {
            //如果试看时长为0设置默认时长为6分钟
            trySeeDuration = TRY_SEE_TIME;
        }
        getGiraffePlayer().setVideoId(videoId);
        setPayWebViewParams();
        if (isTrySee) {
            curClarity = "";
            selClarity = "";
            getGiraffePlayer().setSwitchClarity(false);
            getGiraffePlayer().setCurrentClarity(curClarity);
            getGiraffePlayer().setRateVisible4FullScreen(false);
            if (!getGiraffePlayer().isDlnaPlaying()) {
                getGiraffePlayer().exitPlayView();
            }
            // Resume case with trySeeDuration 360000: currentDuration 400000 goes straight to buy
            // state, while 120000 shows the try-see view and plays from 120000. A currentDuration
            // of 0 falls into the second branch.
            if (videoId.equals(continuDurVideoId)) {
                if (currentDuration > 0 && currentDuration >= trySeeDuration) {
                    onShowBuyState();
                } else if (currentDuration >= 0 && currentDuration < trySeeDuration) {
                    getGiraffePlayer().onShowTrySeeView(trySeeDuration);
                    getGiraffePlayer().hideBuyView();
                    showBuyGetCoupon(videoId);

                    if (!isPlayAding && videoId.equals(continuDurVideoId)) {
                        getGiraffePlayer().stop();
                        getGiraffePlayer().play(videoUrl, qipuId, currentDuration, bId, mFormat);
                    }
                }
            } else {
                getGiraffePlayer().onShowTrySeeView(trySeeDuration);
                getGiraffePlayer().hideBuyView();
                showBuyGetCoupon(videoId);

                if (!isPlayAding) {
                    getGiraffePlayer().stop();
                    getGiraffePlayer().play(videoUrl, qipuId, 0, bId, mFormat);
                }
            }
        } else {
            getGiraffePlayer().setRateVisible4FullScreen(true);
            getGiraffePlayer().hideTrySeeView();
            getGiraffePlayer().hideBuyView();
            if (!isPlayAding) {
                // A clarity chosen before login or payment is applied now.
                if (!TextUtils.isEmpty(selClarity)) {
                    getGiraffePlayer().setCurrentClarity(selClarity);
                }
                if (videoId.equals(continuDurVideoId)) {
                    getGiraffePlayer().setSwitchClarity(isSwitch);
                    // An empty URL for the resumed video means playback rights are still missing,
                    // so the user is sent to buy.
                    if (TextUtils.isEmpty(videoUrl)) {
                        gotoBuyMemberPay();
                        return;
                    } else {
                        curClarity = selClarity;
                        getGiraffePlayer().stop();
                        if (currentDuration > 0) {
                            getGiraffePlayer().play(videoUrl, qipuId, currentDuration, bId, mFormat);
                        } else {
                            getGiraffePlayer().play(videoUrl, qipuId, 0, bId, mFormat);
                        }
                    }
                } else {
                    // A different video keeps the playing clarity as the selection and starts from
                    // 0 with switching turned off.
                    selClarity = curClarity;
                    getGiraffePlayer().stop();
                    getGiraffePlayer().setSwitchClarity(false);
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
     * Records the current videoId for the pay web page and refreshes the bridge parameters. It
     * runs on each play, stop and resume.
     */
    private void setPayWebViewParams() {
        H5AppBizParams.getInstance().setBackParams(videoId);
        setWebViewParams();
    }

    private void setWebViewParams() {
        // Builds the bridge page info for the current match, marked as live with no article. The
        // local page shadows the report field.
        NewLocalPage page = new NewLocalPage();
        page.matchId = matchid;
        page.articleId = null;

        page.live = true;
        setNewLocalPage(page);
    }


    @Override
    public void onTrySeeEnd(int curDuration) {
        // Remembers which video stopped and where, so after a purchase onPlayVideo takes the
        // resume branch.
        continuDurVideoId = videoId;
        currentDuration = curDuration;
        getGiraffePlayer().onShowBuyState();
    }

    @Override
    public void onShowBuyState() {

        // Clears the URL and both clarities so no later callback resumes playback. It then shows
        // the coupon hint, puts the player into buy state, stops it and tells DLNA that rights are
        // missing.
        videoUrl = "";
        selClarity = "";
        curClarity = "";
        showBuyGetCoupon(videoId);
        getGiraffePlayer().onShowBuyState();
        getGiraffePlayer().onActivityPauseNoState();
        getGiraffePlayer().stop();
        getGiraffePlayer().dlnaNoEquity();

    }


    private void showBuyGetCoupon(String videoId) {
        Logcat.d("ForwardPageActivity", "获取优惠券 视频id=" + videoId);
        getGiraffePlayer().onShowTrySeeUIDef();
        getCouponCount(videoId);
    }

    @Override
    public void setBuyTitleMsg(String buyTitleMsg) {
        getGiraffePlayer().setBuyTitle(buyTitleMsg);
    }

    @Override
    public void onSecurityErrorState(String errorStr) {
        showToast(errorStr);
    }

    @Override
    public void setDesOfEquity(String isUserMatchSingle, String singleMsg) {
        getGiraffePlayer().setDesOfEquityData(isUserMatchSingle, singleMsg);
    }

    /**
     * 试看结束后，切换清晰度后去购买
     */
    @Override
    public void toBuyAfterTryChangeClarity() {
        gotoBuyMemberPay();
    }

    @Override
    public void onPaySuccess() {
        super.onPaySuccess();
        // isNeedSecurity makes onResume skip the automatic resume until onPlayVideo resets it. The
        // security check is rerun with the current and selected clarities, the web content is
        // reloaded and the equity banner is fetched again. onLoginSuccess follows the same
        // sequence.
        isNeedSecurity = true;
        securityVideo(curClarity, selClarity);
        if (forwardWebFragment != null) {
            forwardWebFragment.reload();
        }
        EventBus.getDefault().post(new MessageEvent("update_forward_webview", 0));
        //充值完后再次请求权益
        forwardPagePresenter.getEquity(matchid);
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        isNeedSecurity = true;
        securityVideo(curClarity, selClarity);
        if (forwardWebFragment != null) {
            forwardWebFragment.reload();
        }
        EventBus.getDefault().post(new MessageEvent("update_forward_webview", 0));
        forwardPagePresenter.getEquity(matchid);
    }

    @Override
    public void noLogin() {
        super.noLogin();

        // Login was not completed, so the pending clarity choice is dropped. noPay below instead
        // reverts it to the clarity still playing.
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
        setPayWebViewParams();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isInPage = false;
        if (getGiraffePlayer() != null) {
            //暂停时记录当前时长
            if (currentDuration == 0) {
                currentDuration = getGiraffePlayer().getCurrentPosition();
            }
            getGiraffePlayer().onActivityPause();
        }
        //广告在播放时，进入后台
        if (adPlayerController != null) {
            adPlayerController.onPause();
        }

        UploadUtil.getInstance().updateOldPage("401");

    }

    @Override
    protected void onResume() {
        super.onResume();
        isInPage = true;

        // While an ad controller exists, only the ad resumes. Otherwise the main player resumes
        // unless a security check or a clarity switch is pending, since their callbacks restart
        // playback themselves.
        if (adPlayerController != null) {
            adPlayerController.onResume();

        } else {
            if (!isNeedSecurity) {
                if (getGiraffePlayer() != null && !isSwitch) {
                    getGiraffePlayer().onActivityResume();
                }
            }
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideFullScreenNavigation();
        }
        setPayWebViewParams();

        updateBookButtonState();
    }

    @Override
    protected void onDestroy() {
        // Clears the global play time that switchVideo set, then reports how long the page stayed
        // open.
        SSApplication.totalDuration = "";

        timeOffset = System.currentTimeMillis() - timeOffset;
        SensorsDataUploadUtil.getInstance().trackMotionEvent("outBrowsePage", SensorDataEntity.buildExitActivityEntity("411",
                "回放页", videoId, (int) timeOffset, source_page));

        keepScreenLight(false);

        // Both players are destroyed on separate background threads. Every registered receiver is
        // unregistered before super.onDestroy runs last.
        if (getGiraffePlayer() != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getGiraffePlayer().onDestroy();
                }
            }).start();
        }

        if (adPlayerController != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    adPlayerController.onDestroy();
                }
            }).start();
        }

        if (volumeReceiver != null)
            unregisterReceiver(volumeReceiver);
        if (networkReceiver != null)
            unregisterReceiver(networkReceiver);
        if (loginReceiver != null)
            loginBroadcast.unregisterReceiver(loginReceiver);
        if (payReceiver != null)
            payBroadcast.unregisterReceiver(payReceiver);
        if (noPayReceiver != null)
            noLoginBroadcast.unregisterReceiver(noPayReceiver);

        super.onDestroy();
    }

    /**
     * The highlight that switchVideo last selected. gotoBuyMemberPay and setIsSkipAd read its pay
     * info.
     */
    private RetDataBean videoInfo;

    @Override
    public void switchVideo(RetDataBean retData, boolean clickSwitch) {
        // Clearing continuDurVideoId means onPlayVideo treats this selection as a fresh start. The
        // position is reset only when the id differs, so choosing the same video again keeps
        // currentDuration.
        this.videoInfo = retData;
        //一切从新播放
        continuDurVideoId = "";
        selClarity = curClarity;
        if (retData != null) {
            no_start_rl.setVisibility(View.GONE);
            CommonBaseInfoBean commData = retData.getCommonBaseInfo();
            SpecialBaseInfoBean specItem = retData.getSpecialBaseInfo();
            String tempVideoId = commData.getValue();
            //非同一个视频播放
            if (TextUtils.isEmpty(videoId) || !videoId.equals(tempVideoId)) {
                currentDuration = 0;
            }

            qipuId = commData.getQipuid();
            String title = specItem.getTitle();
            videoTitle = title;
            videoId = tempVideoId;


            //广告控制器设置标题
            if (adPlayerController != null) {
                adPlayerController.setTitle(title);
            }

            //请求视频详情
            if (forwardPagePresenter != null) {
                // Starts the detail request for the new id. Its results arrive through the
                // clarity, ad and play callbacks above.
                forwardPagePresenter.loadVideoDetail(videoId);
            }

            try {
                SSApplication.totalDuration = specItem.getPlayTime();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (retData.getPicInfo() != null) {
                getGiraffePlayer().setVideoCover(retData.getPicInfo().getRecommendPicOrigin());
            } else {
                getGiraffePlayer().setVideoCover("");
            }

            getGiraffePlayer().hidePauseMaxAd();
            Logcat.d("PauseMaxAD", "ForwardPageActivity switchVideo");
        }

        try {
            //如果没有标题，就是空数据
            if (TextUtils.isEmpty(videoTitle)) {
                if (forwardPagePresenter != null && forwardPagePresenter.getMatchInfo() != null) {
                    time_tv.setText(forwardPagePresenter.getMatchInfo().getTime_title());
                }
                title_tv.setVisibility(View.VISIBLE);
                no_start_rl.setVisibility(View.VISIBLE);
                getGiraffePlayer().setFullScreenShow(false);
                adPlayerController = null;
                adPlayerParentView.setVisibility(View.GONE);
            } else {
                getGiraffePlayer().setFullScreenShow(true);
                videoTitle = (TextUtils.isEmpty(videoTitle) && videoTitle == null) ? "" : videoTitle;
                getGiraffePlayer().setTitle(videoTitle);
                // Starts the security check that leads on to onPlayVideo for the newly selected
                // video.
                securityVideo(curClarity, selClarity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLogoInfo(PlayInfoBean playInfoBean) {
        if (isFinishing()) {
            return;
        }
        if (playInfoBean != null && getGiraffePlayer() != null) {
            getGiraffePlayer().setWaterMark(playInfoBean.getLogoInfoList());
            // The watermark is applied whenever logo info arrives, but the live logo image appears
            // only when the response id matches the current videoId.
            if (videoId != null && playInfoBean.getId() != null && videoId.equals(playInfoBean.getId())) {
                getGiraffePlayer().showLiveLogoImg();
            }
        }
    }

    @Override
    public void onRequestEnterRoomSucceed(EnterRoomEntity.ResDataDTO resDataDTO) {
        hasLoadEnterRoom = true;
        resData = resDataDTO;
        setHeaderInfo();
    }

    @Override
    public void onRequestEnterRoomFailed(String message) {
        hasLoadEnterRoom = true;
        resData = null;
        setHeaderInfo();
    }

    /**
     * Needs both matchBaseInfo from showForwardPageData and a finished enter-room request.
     * showForwardPageData and both enter-room callbacks call it, so whichever result arrives last
     * fills the header.
     */
    public void setHeaderInfo() {
        if (forwardHeaderInfoView == null || !CommonUtils.isActivityValid(this)) {
            return;
        }

        if (matchBaseInfo == null || !hasLoadEnterRoom) {
            return;
        }
        forwardHeaderInfoView.setData(matchBaseInfo, resData);
    }

    /**
     * 切换视频清晰度
     */
    private void switchVideoClarity(List<ClarityEntity> urlList, int position, String format, boolean seekto) {
        int time = 0;
        if (seekto) {
            time = getGiraffePlayer().getCurrentPosition();
        }

        if (urlList != null) {
            ClarityEntity info = urlList.get(position);
            if (info != null) {
                defaultClarity = position;
                selClarity = format;
                curClarity = format;
                String cpath = info.getUrl();
                String isPay = info.getIsPay();
                String title = claritys.get(position);
                getGiraffePlayer().setSwitchClarity(true);
                int bid = VideoFormatToBidUtils.getBitStreamFromFormat(RSEngine.getInt(format));
                this.bId = bid;
                mFormat = format;
                getGiraffePlayer().play(cpath, qipuId, time, bId, mFormat);

                String clarityTitle = info.getTitleNew();
                if (TextUtils.isEmpty(clarityTitle)) {
                    clarityTitle = info.getTitle();
                }

                getGiraffePlayer().setRate(clarityTitle, isPay);
                getGiraffePlayer().setSub_title(title);
                getGiraffePlayer().setCurrentClarity(curClarity);

                if (seekto) {
                    getGiraffePlayer().seekTo(time, true);
                }
            }
        }
    }

    @Override
    public void onClarityChanged(int position, String format) {
        super.onClarityChanged(position, format);
        // Marks the video as continuing and saves the position, so a later onPlayVideo for the
        // same video resumes rather than restarts.
        continuDurVideoId = videoId;
        if (getGiraffePlayer() != null)
            currentDuration = getGiraffePlayer().getCurrentPosition();
        switchVideoClarity(urlList, position, format, true);
        //设置当前播放高度和码率
        setHeightClarity(urlList, claritys, defaultClarity);
    }

    @Override
    public void onClarityNotChanged() {
        super.onClarityNotChanged();
    }

    @Override
    public void onClarityPay(int position, String format) {
        super.onClarityPay(position, format);
        // Records the wanted clarity and position before the purchase flow. After a successful
        // payment, onPlayVideo resumes at currentDuration with this selClarity.
        selClarity = format;
        continuDurVideoId = videoId;
        if (getGiraffePlayer() != null)
            currentDuration = (int) getGiraffePlayer().getCurrentPosition();
        UploadUtil.getInstance().createTrackId("401", "5355");
        UploadUtil.getInstance().ReportVideoClickBuyView("401", videoId, "5355");
        gotoBuyMemberPay();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 10001 hands control to the player's DLNA handling.
        if (resultCode == 10001) {
            getGiraffePlayer().handleDlna();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.finish_img) {
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            onBackPressed();
        }
    }

    @Override
    public void showForwardPageData(ForwardVideoEntity forwardVideoEntity) {
        if (isFinishing()) {
            return;
        }

        // Walks the sections by sub-type, skipping items whose data is empty. Only a non-empty
        // highlight list sets hasVideoData; without one, the web container and player are hidden
        // and the empty state is shown, whatever else loaded.
        List<ForwardVideoEntity.ForwardVideoData> data = forwardVideoEntity.getRetData();

        boolean hasVideoData = false;

        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                ForwardVideoEntity.ForwardVideoData itemData = data.get(i);
                if (itemData != null && !TextUtils.isEmpty(itemData.getData())) {
                    String subType = itemData.getSubType();
                    if ("wonderfulVideo".equals(subType)) {
                        List<RetDataBean> videoList = MatchVideoUtils.JsonToArray(itemData.getData());
                        boolean hasData = videoList != null && videoList.size() != 0;
                        // An empty highlight list hides the list and moves on to the next
                        // section.
                        if (!hasData) {
                            mForwardVideoLayout.hideVideo();
                            continue;
                        } else {
                            hasVideoData = true;
                        }

                        mForwardVideoLayout.setData(matchid, itemData, videoList, select_video_id, this, chatroomInfoItemDTO);

                    } else if ("h5".equals(subType)) {
                        initWebViewFragment(itemData.getData());
                    } else if ("matchBaseInfo".equals(subType)) {
                        String json = itemData.getData();
                        try {
                            //解析json数据
                            matchBaseInfo = JSON.parseObject(json, MatchBaseInfoBean.class);
                            beforeEndTimeStamp = matchBaseInfo.getBeforeEndTimeStamp();
                            setBookViewData();
                            setHeaderInfo();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("otherInfo".equals(subType)) {
                        String json = itemData.getData();
                        try {
                            //解析json数据
                            otherInfoBean = JSON.parseObject(json, OtherInfoBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("tabList".equals(subType)) {
                        String json = itemData.getData();
                        try {
                            //解析json数据
                            List<UpdateAppEntity.JsonConfig> tempList = JsonToArray(json);
                            // Only tabs of type "7" are kept. While auditing, tabs with reviewShow
                            // "0" are also dropped; for example, a type "7" tab with reviewShow
                            // "0" is kept normally but skipped during audit.
                            boolean isExaminde = ExamineUtils.isAuditing();
                            if (CommonUtils.isListNotEmpty(tempList)) {
                                for (int j = 0; j < tempList.size(); j++) {
                                    UpdateAppEntity.JsonConfig bean = tempList.get(j);
                                    boolean isAddPage = false;
                                    if (isExaminde && "0".equals(bean.getReviewShow())) {
                                        isAddPage = true;
                                    }
                                    if (bean != null && ("7".equals(bean.getType()))) {
                                        if (!isAddPage) {
                                            if (tabList == null) {
                                                tabList = new ArrayList<>();
                                            }
                                            tabList.add(bean);
                                        }
                                    }
                                }
                            }
                            if (CommonUtils.isListNotEmpty(tabList)) {
                                initViewPager();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Checked after every item, so the presenter receives the match info as soon
                    // as both beans are parsed, and again on each later item.
                    if (matchBaseInfo != null && otherInfoBean != null) {
                        if (forwardPagePresenter != null) {
                            forwardPagePresenter.setMatchInfo(matchBaseInfo, otherInfoBean);
                        }
                    }
                }
            }
        }

        if (!hasVideoData) {
            fl_webview.setVisibility(View.GONE);
            ratioRelativeLayout.setVisibility(View.GONE);

            showEmpty2();
        }
    }

    @Override
    public void showForwardEquityData(ForwardEquityEntity.ForwardEquityData equityData) {
        // A missing image hides the banner. Otherwise the jump target is stored and the banner
        // becomes visible only if tabs have already loaded; initViewPager shows it otherwise.
        if (equityData == null || TextUtils.isEmpty(equityData.getTopImg())) {
            loadEquityAdSuccess = false;
            iv_equity.setVisibility(View.GONE);
        } else {
            loadEquityAdSuccess = true;
            equityJumpUrl = equityData.getJumpUri();
            if (loadTabSuccess) {
                iv_equity.setVisibility(View.VISIBLE);
            } else {
                iv_equity.setVisibility(View.GONE);
            }

            GlideUtils.loadAllImage(this, equityData.getTopImg(), iv_equity);
        }
    }

    /**
     * Parses a JSON array into tab configs. A parse failure returns null, and the caller's
     * isListNotEmpty check treats that as no tabs.
     */
    public List<UpdateAppEntity.JsonConfig> JsonToArray(String json) {
        List<UpdateAppEntity.JsonConfig> tempList;
        try {
            //解析json数据
            tempList = JSON.parseArray(json, UpdateAppEntity.JsonConfig.class);
            return tempList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private void showEmptyVideo() {
        // Routes a null selection through switchVideo, which then shows the not-started panel only
        // when no title was set before.
        switchVideo(null, false);
    }

    @Override
    public void setEnableAutoRotation(boolean isEnable) {
        super.setEnableAutoRotation(isEnable);
        if (adPlayerController != null) {
            adPlayerController.setEnableAutoRotation(isEnable);
        }
    }

    @Override
    public int getHalfScreenDialogHeight() {
        return mPlayerDistanceToScreenBottom;
    }

    @Override
    public void onVideoPauseShow() {
        // 界面消失
        if (mClarityDialog != null) {
            mClarityDialog.dismiss();
        }
    }

    @Override
    public void onSecTaskExcute() {
        // Recurring-task callback. It is ignored while the page is in the background.
        if (!isInPage) return;
        handleJumpLive(matchBaseInfo);
    }

    @Override
    public void anchorClick() {

    }

    @Override
    public void reservationChange() {
        // The header changed the reservation, so the book button is synced and the same side
        // effects run with the header's status.
        updateBookButtonState();
        if (forwardHeaderInfoView != null) {
            doBookOrUnBook(forwardHeaderInfoView.getReservationStatus());
        }
    }

    @Override
    public void anchorRequestILRAuth() {

    }

    @Override
    public void showPopH5(String h5Url) {

    }

    @Override
    public void closeLive() {
        finish();
    }

    @Override
    public void onTouchPlayer() {

    }

    @Override
    public void onVideoPauseCloseBase() {

    }

    /**
     * endTime = now in seconds minus beforeEndTimeStamp. With a timestamp of 1000, a current time
     * of 999 s gives -1 and only logs, while 1005 s gives 5 and continues. The jump also needs a
     * non-empty Android URI. An IM entry for the match with live status 3 stays put; any other
     * entry shows the toast and jumps once.
     */
    public void handleJumpLive(MatchBaseInfoBean matchBaseInfo) {
        Logcat.e("倒计时", "来了");
        if (matchBaseInfo == null) return;

        long currentTime = System.currentTimeMillis();
        long tsTime = beforeEndTimeStamp;
        long endTime = currentTime / 1000 - tsTime;
        if (endTime < 0) {
            SimpleDateFormat dFormat = new SimpleDateFormat("HH:mm:ss");
            String time = TimeUtils.convertLongToTarget(currentTime, dFormat);
            Logcat.e("倒计时", "来了111111,beforeEndTimeStamp=" + beforeEndTimeStamp + ",当前时间=" + currentTime + ",当前时间格式化=" + time);
        } else {
            if (TextUtils.isEmpty(matchBaseInfo.getJumpInfo() == null ? "" : matchBaseInfo.getJumpInfo().ixsatroAndroidUri)) {
                return;
            }
            Logcat.e("倒计时", "来了2222");
            HashMap<String, PEImBusEntity.MsgDTO> statusMap = TencentLiveIMManager.getInstance().getIMBusEntity();
            if (!CommonUtils.isMapEmpty(statusMap)) {
                PEImBusEntity.MsgDTO msgDTO = statusMap.get(matchBaseInfo.matchId);
                if (msgDTO != null) {
                    Logcat.e("倒计时", "来了33333");
                    if (msgDTO.getLiveStatus() == 3) {
                        return;
                    } else {
                        Logcat.e("倒计时", "来了33333 11");
                        if (isEntryToLive) {
                            return;
                        } else {
                            Logcat.e("倒计时", "来了33333 222");
                            isEntryToLive = true;
                            ToastUtil.showToastWithListener(matchBaseInfo.getBeforeJumpText(), 3 * 1000, new Runnable() {
                                @Override
                                public void run() {
                                    //跳转直播间
                                    Logcat.e("倒计时", "来了44444");
                                    String jumpUri = matchBaseInfo.getJumpInfo() == null ? "" : matchBaseInfo.getJumpInfo().ixsatroAndroidUri;
                                    RSRouter.shared().jumpToWithUri(ForwardPageActivity.this, IxsaTroReportParamUtils.addJumpUriParams(jumpUri, IxsaTroReportUtils.getPage(ForwardPageActivity.this), ""));
                                    finish();
                                }
                            });
                        }
                    }
                } else {
                    Logcat.e("倒计时", "来了 im的else");
                    // Without an IM entry for this match, the decision falls back to the match's
                    // own status in jumpToLive.
                    jumpToLive();
                }
            } else {
                Logcat.e("倒计时", "来了 没有im的else");
                jumpToLive();
            }
        }
    }

    public void jumpToLive() {
        Logcat.e("倒计时", "来了55555 00");
        if (matchBaseInfo == null) return;
        Logcat.e("倒计时", "来了55555 11");
        // Any status other than "3" shows the jump text for 3000 ms, then opens the live room with
        // this page's report parameters appended and finishes. isEntryToLive limits this to one
        // time.
        if (!"3".equals(matchBaseInfo.getStatus())) {

            Logcat.e("倒计时", "来了55555 22");
            if (isEntryToLive) {
                return;
            } else {
                Logcat.e("倒计时", "来了55555 33");
                isEntryToLive = true;
                ToastUtil.showToastWithListener(matchBaseInfo.getBeforeJumpText(), 3 * 1000, new Runnable() {
                    @Override
                    public void run() {
                        //跳转直播间
                        Logcat.e("倒计时", "来了55555");
                        String jumpUri = matchBaseInfo.getJumpInfo() == null ? "" : matchBaseInfo.getJumpInfo().ixsatroAndroidUri;
                        RSRouter.shared().jumpToWithUri(ForwardPageActivity.this, IxsaTroReportParamUtils.addJumpUriParams(jumpUri, IxsaTroReportUtils.getPage(ForwardPageActivity.this), ""));
                        finish();
                    }
                });
            }
        }
    }

    private void showBookView() {
        // The book view appears only with a match id and a start timestamp. In landscape,
        // hideBookView keeps it hidden.
        if (!TextUtils.isEmpty(matchid) &&
                (matchBaseInfo != null && !TextUtils.isEmpty(matchBaseInfo.startTimeStamp))) {
            forwardBookView.setVisibility(View.VISIBLE);
        } else {
            forwardBookView.setVisibility(View.GONE);
        }
    }

    private void hideBookView() {
        forwardBookView.setVisibility(View.GONE);
    }

    private void setBookViewData() {
        if (matchBaseInfo != null) {
            showBookView();
            forwardBookView.setData(matchBaseInfo);
        }
    }

    /**
     * A new booking may offer the poster share. Either change updates the web fragment, posts a
     * match event and reports rseat 1 for booked or 2 for unbooked.
     */
    private void doBookOrUnBook(boolean booked) {
        if (booked)
            checkToShareReservationPoster();
        if (forwardWebFragment != null) {
            forwardWebFragment.updateBookState(matchid, booked);
        }
        EventBus.getDefault().post(new MessageEvent("update_match_for_yuyue", -1, matchid));
        String postStr = "&page=" + page + "&block=yuyue"
                + "&rseat=" + (booked ? "1" : "2") + "&act=3030"
                + "&cont=" + matchid;
        RSDataPost.shared().addEvent(postStr);
    }

    /**
     * Creates the poster presenter once. The poster is requested only while the match is reserved.
     * Because the response arrives later, the callback checks again that the activity is valid,
     * the match is still reserved and the screen is portrait. It fills the entity returned by
     * ShareUtils.copayShareEntity rather than the field itself.
     */
    private void checkToShareReservationPoster() {
        if (mReservationPosterPresenter == null) {
            mReservationPosterPresenter = new ReservationPosterPresenter();
        }

        if (mReservationPosterPresenter.isReserved(matchid, false)) {
            mReservationPosterPresenter.reqPoster(matchid, new ReservationPosterPresenter.IReservationPosterView() {
                @Override
                public void onReqReservationPosterSuccess(String matchId, String filePath) {
                    if (isActivityValid() && mReservationPosterPresenter.isReserved(matchId, false) && !isLandscape) {
                        SNSManager.getInstance().init(ForwardPageActivity.this);
                        final ShareEntity shareEntity = ShareUtils.copayShareEntity(ForwardPageActivity.this.shareEntity);
                        shareEntity.setShare_stat_type(1);
                        shareEntity.setContent_id(matchId);
                        shareEntity.setShare_type_sc("直播");
                        shareEntity.setShare_type("3");
                        shareEntity.setSaveImg("1");
                        shareEntity.local_image_url = filePath;
                        shareEntity.setSharePreviewUpload("&page=400&block=sharepost&rseat=&act=2011&cont=" + matchId + BaseActivity.getSourceParams(ForwardPageActivity.this) + "&atype=6&suba=");
                        shareEntity.setShareUpload("&page=" + page + "&block=sharepost_button&rseat=shareto&act=3030&cont=" + matchId + BaseActivity.getSourceParams(ForwardPageActivity.this) + "&atype=6&suba=");
                        shareEntity.setShareUploadCancel("&page=" + page + "&block=sharepost_button&rseat=unshare&act=3030&cont=" + matchId + BaseActivity.getSourceParams(ForwardPageActivity.this) + "&atype=6&suba=");
                        shareEntity.setPreView(true);
                        mShareDialog = ShareDialog.showDialog(ForwardPageActivity.this, shareEntity);
                    }
                }

                @Override
                public boolean isActivityValid() {
                    return CommonUtils.isActivityValid(ForwardPageActivity.this);
                }
            });
        }
    }

    /**
     * Entry point for outside callers. It refreshes both booking displays and offers the poster
     * when the match is now booked.
     */
    public void updateBookState(boolean isBooked) {
        Logcat.i("abclog", "ForwardBookView ForwardPageActivity  updateBookButtonState  isBooked=" + isBooked);
        updateBookButtonState();
        if (isBooked) {
            checkToShareReservationPoster();

        }
    }

    /**
     * Refreshes the book button from the stored state for this match, then the header's
     * reservation display. onResume calls it so both reflect changes made while the page was
     * hidden.
     */
    private void updateBookButtonState() {
        if (forwardBookView != null && !TextUtils.isEmpty(matchid)) {
            forwardBookView.setBookState(matchid);
        }
        if (forwardHeaderInfoView != null) {
            forwardHeaderInfoView.updateReservationStatus();
        }
    }
}
