/*
 * Runs a playback page for episodic video: it reads the launch intent, asks
 * SeriesShowPresenterImpl for the article detail, and answers the presenter's callbacks
 * (onVideoChanged, setIsSkipAd, onPlayVideo, onTabListChanged and others). Those callbacks drive a
 * pre-roll ad player, the main player from getGiraffePlayer(), danmaku, and a tab pager holding a
 * details fragment and a comment fragment. Resuming rests on the pair
 * continuDurVideoId/currentDuration, which lets the same video restart at a remembered position
 * after a trial end, a clarity change, a payment or a login; curClarity/selClarity carry the
 * active and the requested clarity through the same round trips. isPlayAding holds the content
 * player back while the ad runs, and isNeedSecurity/isSwitch keep onResume from resuming before
 * the video is checked again. onNewIntent reports the old session, stops playback, resets every
 * field and reruns onCreateInner for the new intent.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabProLayout;
import com.flyco.tablayout.listener.PECustomTabEntity;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.base.lib.utils.PENumberUtils;
import com.ixsatro.business.api.net.TYHttpError;
import com.ixsatro.business.entity.TYAppArticleDetailBean;
import com.ixsatro.business.entity.TYCommentOpenConfigBean;
import com.ixsatro.business.entity.TYGagsVideoInfoBean;
import com.ixsatro.business.entity.TYSeriesTabInfoBean;
import com.ixsatro.business.entity.ad.TYAdTemplateBean;
import com.ixsatro.business.entity.barrage.TYBarraySendResultEntity;
import com.ixsatro.business.entity.barrage.TYVartyBarrageBean;
import com.ixsatro.business.entity.recbiz.vote.TYTopicVoteInfoBean;
import com.ixsatro.business.entity.recbiz.vote.TopicVoteEntry;
import com.ixsatro.business.series.entity.TYTypeDataVO;
import com.ixsatro.business.series.entity.VideoExtVO;
import com.ixsatro.business.series.model.SeriesVideoPageContract;
import com.ixsatro.business.series.repository.TYVideoPlayListRepository;
import com.ixsatro.businessui.lib.pages.webview.viewmodel.NewLocalPage;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.AdJumpCopyEntity;
import com.ixsatro.mobile.common.entity.ClarityEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.aiBiTask.presenter.AiBiTaskStatusPresenter;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.config.UrlConfigUtils;
import com.ixsatro.mobile.video.danmaku.SsDanmakuFactory;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.MatchVideoUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.SwitchVideoListener;
import com.ixsatro.mobile.video.matchvideomodule.entity.BarrageConfigEntity;
import com.ixsatro.mobile.video.matchvideomodule.variety.adapter.VarietyShowTabFragmentAdapter;
import com.ixsatro.mobile.video.matchvideomodule.variety.component.VoteLayout;
import com.ixsatro.mobile.video.matchvideomodule.variety.fragment.VarietyShowCommentFragment;
import com.ixsatro.mobile.video.matchvideomodule.variety.fragment.VarietyShowDetailsFragment;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.matchvideomodule.variety.listener.IVoteDialogListener;
import com.ixsatro.mobile.video.matchvideomodule.variety.presenter.SeriesShowPresenterImpl;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.paymodule.entity.H5AppBizParams;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.sportAd.SportAdVideoController;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.APMStatisticManger;
import com.ixsatro.mobile.video.utils.AndroidBug5497Workaround;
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
import com.ixsatro.mobile.video.utils.VideoFormatToBidUtils;
import com.ixsatro.mobile.video.videomodule.authority.VideoSecuriryConrol;
import com.ixsatro.mobile.video.videomodule.authority.VideoSecurityProtocol;
import com.ixsatro.mobile.video.view.AdVideoListener;
import com.ixsatro.mobile.video.view.BackplayChargeVideoController;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.widget.IMSendDanmuDialog;
import com.umeng.analytics.MobclickAgent;
import com.fenrenor.XAPlugin.livevideomodule.model.PlayInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is its own listener for the player, the presenter view, the ad controller, tab item
 * clicks, the series data observer, the vote dialog and the empty-layout retry, so most methods
 * below are callbacks rather than direct calls.
 */
public class VarietyShowVideoActivity extends BasePlayBackVideoActivity implements SwitchVideoListener, VideoSecurityProtocol, SeriesShowView, AdVideoListener, IOnItemClickListener, SeriesVideoPageContract.ITYObserver, IVoteDialogListener, EmptyLayout.OnErrorClickListener {
    /**
     * Fallback trial length used by onPlayVideo when a trial video reports a non-positive trial
     * time: 60 * 6 * 1000 = 360000 ms, which is six minutes.
     */
    private static final int TRY_SEE_TIME = 60 * 6 * 1000;
    private static final String TAG = "VarietyShowVideoActivity";
    /**
     * Empty or null while an ad is being set up or the buy state is shown; closeAdStartLIve only
     * starts content playback when this holds a URL.
     */
    private String videoUrl = null;
    private String qipuId;
    /**
     * Id passed to every getGiraffePlayer().play call through getRealQpId; it is set from
     * onPlayVideo and from the article's common info in onVideoChanged.
     */
    private String realQpId = "";
    private String videoTitle = null;
    private SportAdVideoController adPlayerController;
    private VarietyShowTabFragmentAdapter pagerAdapter = null;
    private List<String> claritys;
    /**
     * urlList and claritys are indexed in parallel: position i of one describes the same clarity
     * as position i of the other, and defaultClarity indexes both.
     */
    private List<ClarityEntity> urlList;
    private int defaultClarity;
    private EmptyLayout mGvEmptyLayout;
    /**
     * isFirstPlay is cleared once the ad starts rendering; isPlayAding is true from the moment an
     * ad is requested until it completes, fails or is skipped, and content playback and progress
     * reporting wait while it is set.
     */
    private boolean isFirstPlay = true, isPlayAding;
    private View adPlayerParentView;
    /**
     * curClarity is the format now playing; selClarity is the one requested, which may be waiting
     * on login or payment before it replaces curClarity.
     */
    private String select_video_id, curClarity, selClarity;
    /**
     * Set when onPlayVideo is reached by a clarity switch; while true, onResume does not resume
     * the player itself.
     */
    private boolean isSwitch;
    /**
     * Set after login or payment success until the next onPlayVideo, so onResume does not restart
     * the old stream while securityVideo checks it again.
     */
    private boolean isNeedSecurity;
    /**
     * lastSendText and lastSendTime (in seconds) feed the danmaku send limits: no two sends within
     * one second, and no repeat of the same text within 300 seconds.
     */
    private String lastSendText;
    private long lastSendTime;
    private long curSendTime;
    /**
     * Id of the video whose position is kept in currentDuration; onPlayVideo resumes from
     * currentDuration only when the video it receives matches this id.
     */
    private String continuDurVideoId;
    /**
     * Playback position in milliseconds to resume at; 0 means start from the beginning, and
     * pauseVideo only fills it while it is still 0.
     */
    private long currentDuration;
    private RelativeLayout ratioRelativeLayout;

    private ShareDialog mShareDialog;
    private AudioManager audioManager;
    private BasePlayBackVideoActivity.MyVolumeReceiver volumeReceiver;//音量变化广播
    private BasePlayBackVideoActivity.NetworkReceiver networkReceiver;//网络变化广播
    private BasePlayBackVideoActivity.LoginReceiver loginReceiver;
    private BasePlayBackVideoActivity.PayReceiver payReceiver;
    private BasePlayBackVideoActivity.NoPayReceiver noPayReceiver;
    private LocalBroadcastManager loginBroadcast;
    private LocalBroadcastManager noLoginBroadcast;
    private LocalBroadcastManager payBroadcast;
    private String videoId;
    private String seriesId;
    private String videoSeriesId;
    private ShareEntity shareEntity;
    private MatchBaseInfoBean matchDetail;
    private ViewPager viewPager;
    private SeriesShowPresenterImpl presenter;
    private AdJumpCopyEntity jumpAdCopyBean;
    private VideoSecuriryConrol securityControl;
    private int isSeries;
    private boolean mIsCanSnapShotReport = false;
    /**
     * Holds the session start time, then is turned into the elapsed time just before the exit
     * report in onNewIntent and onDestroyInner.
     */
    private long timeOffset = 0;
    private TYAppArticleDetailBean articleDetail;
    private int bId;
    private String mFormat;
    private FrameLayout mFlVoteRoot;
    /**
     * Work queued by voteLoginTask when a vote needs login in landscape; consumeVoteUnLoginTask
     * runs it once after login or on rotation to landscape.
     */
    private Runnable mVoteUnLoginTask;
    /**
     * Vote article id from the launch intent; initViewPagerNew opens its vote layout after the
     * first layout pass and then clears it so it opens only once.
     */
    private String vote_article_id;
    private SlidingTabProLayout mIndicator;
    private int currentItem = 0;
    private List<TYSeriesTabInfoBean> fileTabList;
    private String source_page;
    private String parentAid;
    /**
     * Last state passed to onSeriesSubscribeStateChanged, kept so that the next state can decide
     * which toast to show.
     */
    private int lastState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here: initReceiver must run before onCreateInner, because initPlayer
        // reads the AudioManager that initReceiver obtains.
        super.onCreate(savedInstanceState);
        keepScreenLight(true);
        setContentView(R.layout.activity_variety_show);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        EventBus.getDefault().register(this);
        initReceiver();
        onCreateInner();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SSApplication.totalDuration = "";
        // timeOffset still holds the start time of the session being left, so this turns it into
        // that session's length for the exit report.
        timeOffset = System.currentTimeMillis() - timeOffset;
        SensorsDataUploadUtil.getInstance().trackMotionEvent("outBrowsePage", SensorDataEntity.buildExitActivityEntity("411", "回放页", videoId, (int) timeOffset, source_page));
        // The current player and any ad are stopped before resetAllData so the next video does not
        // start over stale playback.
        getGiraffePlayer().stop();
        removeADAfterClosed();

        // Fields are reset before setIntent so that initParam, run inside onCreateInner, reads
        // only the new intent's extras.
        resetAllData();
        setIntent(intent);
        onCreateInner();
    }

    /**
     * Returns every per-video field to its first-launch value; nulling pagerAdapter makes
     * initViewPagerNew build a new adapter instead of reusing the old tabs.
     */
    private void resetAllData() {
        isFirstPlay = true;
        mIsCanSnapShotReport = false;
        isPlayAding = false;
        isNeedSecurity = false;
        qipuId = null;
        isSwitch = false;
        videoUrl = null;
        select_video_id = null;
        videoTitle = null;
        curClarity = null;
        selClarity = null;
        lastSendText = null;
        videoId = null;
        seriesId = null;
        vote_article_id = null;
        source_page = null;
        timeOffset = 0L;
        lastSendTime = 0L;
        curSendTime = 0L;
        continuDurVideoId = "";
        shareEntity = null;
        matchDetail = null;
        jumpAdCopyBean = null;
        urlList = new ArrayList<>();
        claritys = new ArrayList<>();
        fileTabList = new ArrayList<>();
        articleDetail = null;
        defaultClarity = 0;
        currentDuration = 0L;
        isSeries = 0;
        lastState = 0;
        currentItem = 0;
        pagerAdapter = null;
        getGiraffePlayer().stop();
    }

    /**
     * Shared setup run from onCreate and again from onNewIntent: parameters, presenter, security
     * control, views, the detail request, the heartbeat and the player, with timeOffset marking
     * the session start.
     */
    private void onCreateInner() {
        initParam();
        // presenter 创建
        presenter = new SeriesShowPresenterImpl(this, this, this);
        // 安全性校验初始化
        securityControl = new VideoSecuriryConrol(this);

        // backMainActitiy keeps its current value as the default when the intent carries the key
        // with a non-boolean value.
        if (getIntent().hasExtra("backMainActitiy")) {
            backMainActitiy = getIntent().getBooleanExtra("backMainActitiy", backMainActitiy);
        }
        initView();
        loadData();

        setHeartTime();
        initPlayer();
        timeOffset = System.currentTimeMillis();
        AiBiTaskStatusPresenter.INSTANCE.doWithToDoTaskStatus("video");
    }

    /**
     * 初始化参数
     */
    private void initParam() {
        // Two launch shapes are accepted: plain extras, or a JSON string under "params". The JSON
        // path reads neither source_page nor tab_index, so those keep their reset values.
        Intent intent = getIntent();
        String params = intent.getStringExtra("params");
        if (TextUtils.isEmpty(params)) {
            source_page = intent.getStringExtra("source_page");
            select_video_id = intent.getStringExtra("article_id");
            videoId = select_video_id;
            currentItem = intent.getIntExtra("tab_index", 0);
            isSeries = intent.getIntExtra("is_series", 0);
            seriesId = intent.getStringExtra("series_id");
            vote_article_id = intent.getStringExtra("vote_article_id");
        } else {
            // A malformed JSON string is only printed; the fields stay as they were, so videoId
            // can remain null and the detail request runs with it.
            try {
                JSONObject obj = JSONObject.parseObject(params);
                select_video_id = obj.getString("article_id");
                videoId = select_video_id;
                isSeries = obj.containsKey("is_series") ? obj.getInteger("is_series") : 0;
                seriesId = obj.getString("series_id");
                vote_article_id = obj.getString("vote_article_id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The page tag used in analytics is derived from videoId, so it must be rebuilt after
        // videoId is read.
        updatePageParams();
    }

    /**
     * Builds the player area, ad overlay, danmaku, pager and tab strip; initVideo must run before
     * the danmaku is created because it wires the player callbacks that the rest of the page
     * depends on.
     */
    private void initView() {
        mFlVoteRoot = findViewById(R.id.fl_vote_dialog_root);
        ratioRelativeLayout = findViewById(R.id.video_player);
        setPlayerLayoutParams();

        mGvEmptyLayout = findViewById(R.id.el_empty);
        initRefreshView(mGvEmptyLayout);

        AndroidBug5497Workaround.assistActivity(this);
        initVideo();
        initAdVideo();
        FrameLayout danmakuContainer = findViewById(R.id.danmakuView_container);
        // The danmaku view follows the player's lifecycle, and its initial visibility follows the
        // player's barrage switch.
        mSsBDanmakuManager = SsDanmakuFactory.create(101, new SsDanmakuFactory.Options(danmakuContainer, getGiraffePlayer().getBarrageSettingConfig(), getPlayerHelper()));
        getGiraffePlayer().setDanmakuVideoLifecycle(mSsBDanmakuManager);
        if (getGiraffePlayer().isSwitchBarrage()) {
            showDanmaku();
        } else {
            hideDanmaku();
        }
        viewPager = findViewById(R.id.video_viewpager);
        mIndicator = findViewById(R.id.indicator);
        // Each tab click is reported with rseat set to the 1-based position of the tab whose title
        // matches; for tabs A, B and C, clicking B sends "2", and an unmatched title sends an
        // empty rseat.
        mIndicator.setOnSlidingProItemClick(new SlidingTabProLayout.OnSlidingProItemClick() {
            @Override
            public void onItemClick(PECustomTabEntity entity) {
                String index = "";
                if (fileTabList != null && !CommonUtils.isListEmpty(fileTabList)) {
                    for (int i = 0; i < fileTabList.size(); i++) {
                        String name = fileTabList.get(i).getName();
                        if (entity.getTabTitle().equals(name)) {
                            index = (i + 1) + "";
                            break;
                        }
                    }
                }
                String params = "&page=" + page + "&act=3030&block=tab&rseat=" + index;
                RSDataPost.shared().addEvent(params);
            }
        });
    }

    /*展示评论参与或话题参与框*/
    public void showVoteOrTopic(String voteType, String voteId, String msgId) {
        if ("H".equals(voteType)) {// 话题
            RSRouter.shared().jumpToWithUri(VarietyShowVideoActivity.this, "xytynew://event?page_key=topic&article_id=" + voteId + "&hide_level=1");
        } else {// 投票
            // voteDialogClose removes every child, so the child-count check below always re-adds
            // the reused VoteLayout.
            voteDialogClose();
            mFlVoteRoot.setVisibility(View.VISIBLE);
            if (mVoteLayout == null) {
                mVoteLayout = new VoteLayout(VarietyShowVideoActivity.this);
                mVoteLayout.setOnClickListener(this);
            }
            if (mFlVoteRoot.getChildCount() == 0) {
                mFlVoteRoot.addView(mVoteLayout);
            }
            mVoteLayout.toLoadData(this, voteId, 2);
        }
    }

    /**
     * Requests the detail for the video and series from the launch intent; also used by retry, by
     * the error view and by the refresh command in jumpToUnified.
     */
    private void loadData() {
        TYGagsVideoInfoBean.ExtVO extVO = new TYGagsVideoInfoBean.ExtVO(seriesId, 2);
        presenter.getMatchDetailInfo(extVO, videoId, isSeries);
    }

    /**
     * Loads another episode chosen in the page: the remembered play position is reset to 0 first
     * so the new episode does not inherit the old one's seek point.
     */
    public void loadData(TYGagsVideoInfoBean.ExtVO extVO, String videoId) {
        getGiraffePlayer().setVideoPlayPosition(0);
        presenter.getMatchDetailInfo(extVO, videoId, 0, false);
    }

    /**
     * The ad view is added inside the same container as the player so it covers it;
     * removeADAfterClosed detaches it again and nulls the controller.
     */
    private void initAdVideo() {
        adPlayerParentView = LayoutInflater.from(this).inflate(R.layout.video_ad_layout, ratioRelativeLayout, false);
        ratioRelativeLayout.addView(adPlayerParentView);
        adPlayerController = new SportAdVideoController(this, adPlayerParentView);
        adPlayerController.setAdControllerListener(this);
        adPlayerController.onInfo((type, extra) -> {
            // Only the first rendered ad frame counts as the ad playing; an error clears the flag
            // so content can start.
            if (type == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                isPlayAding = true;
                isFirstPlay = false;
            }
        }).onError((type, extra) -> {
            isPlayAding = false;
        }).onComplete(() -> {
        });
        adPlayerController.onViewClickListener(v -> {
            if (v == R.id.ad_video_finish) {
                // The keyboard is hidden before leaving so it does not stay open over the previous
                // screen.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(ratioRelativeLayout.getWindowToken(), 0);
                onBackPressed();
            }
        });
    }

    /**
     * Copies the current music-stream volume to both the content and the ad player, and gives the
     * ad controller the content player's id.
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
            adPlayerController.plid = getGiraffePlayer().getPlayerID();
        }
        showDanmaku();
    }

    /**
     * Registers three in-app broadcasts (login success, no pay or no login, pay success) and two
     * system ones (volume change, connectivity change); onDestroyInner unregisters each of them.
     */
    private void initReceiver() {
        //登陆成功广播
        loginReceiver = new BasePlayBackVideoActivity.LoginReceiver();
        loginBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter loginIntentFilter = new IntentFilter();
        loginIntentFilter.addAction("login_success");
        loginBroadcast.registerReceiver(loginReceiver, loginIntentFilter);

        //无会员广播
        noPayReceiver = new BasePlayBackVideoActivity.NoPayReceiver();
        noLoginBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter noPayIntentFilter = new IntentFilter();
        noPayIntentFilter.addAction("no_pay_back");
        noPayIntentFilter.addAction("no_login_success");
        noLoginBroadcast.registerReceiver(noPayReceiver, noPayIntentFilter);

        //购买成功广播
        payReceiver = new BasePlayBackVideoActivity.PayReceiver();
        payBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter payIntentFilter = new IntentFilter();
        payIntentFilter.addAction("has_pay_success_action");
        payBroadcast.registerReceiver(payReceiver, payIntentFilter);

        //注册音量变化的广播
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volumeReceiver = new BasePlayBackVideoActivity.MyVolumeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, intentFilter);

        //注册网络变化的广播
        networkReceiver = new BasePlayBackVideoActivity.NetworkReceiver();
        IntentFilter networkIntentFilter = new IntentFilter();
        networkIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, networkIntentFilter);
    }

    @Override
    public void completeAd() {
        closeAdStartLIve();
    }

    /**
     * A manual skip first tries the ad's own skip link, rotating to portrait and waiting 200 ms
     * when in landscape, and otherwise opens the membership purchase. An automatic skip shows a
     * toast to members and starts the content.
     */
    @Override
    public void adSkip(boolean isAuto) {
        if (!isAuto) {
            UploadUtil.getInstance().createTrackId("401", "5351");
            UploadUtil.getInstance().ReportVideoClickBuyView("401", videoId, "5351");
            if (adPlayerController != null && adPlayerController.getSkipCreative() != null && StringUtils.isNotEmpty(adPlayerController.getSkipCreative().getUri())) {
                if (isPortrait()) {
                    jumpToUnified(adPlayerController.getSkipCreative().getUri());
                } else {
                    checkToChangeToPortrait();
                    Dispatcher.getMainHandler().postDelayed(() -> jumpToUnified(adPlayerController.getSkipCreative().getUri()), 200);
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
     * Ends the ad phase and starts content from currentDuration when it is positive, else from 0.
     * When reached from setIsSkipAd, videoUrl has just been cleared, so nothing plays here, and
     * playback waits for onPlayVideo, which starts once isPlayAding is false.
     */
    private void closeAdStartLIve() {
        isPlayAding = false;
        Logcat.d(TAG, "closeAdStartLIve() :play url:" + videoUrl);
        if (!TextUtils.isEmpty(videoUrl)) {
            if (currentDuration > 0) {
                getGiraffePlayer().play(getRealQpId(), currentDuration, bId, mFormat);
            } else {
                getGiraffePlayer().play(getRealQpId(), 0, bId, mFormat);
            }
        }
        // The clarity menu is rebuilt after the ad phase because setIsSkipAd hides it while the ad
        // runs.
        setHeightClarity(urlList, claritys, defaultClarity);
        removeADAfterClosed();
    }

    /**
     * Releases the ad controller and detaches its view; the controller becomes null, so later code
     * checks for null and setIsSkipAd recreates it when needed.
     */
    private void removeADAfterClosed() {
        if (adPlayerController != null) {
            adPlayerController.onDestroy();
            adPlayerController = null;
        }
        if (adPlayerParentView != null) {
            adPlayerParentView.setVisibility(View.GONE);
        }
        ratioRelativeLayout.removeView(adPlayerParentView);
    }

    /**
     * Completion of a video first reports it as fully watched, then advances; the previous and
     * next buttons go through the same trial check as completion.
     */
    private void initVideo() {
        getGiraffePlayer().onInfo((type, extra) -> {
        }).onError((type, extra) -> {
        }).onComplete(() -> {
            reportCompleteRecord();
            playNextVideo();
        }).onPrevious(() -> {
            playPreviousVideo();
        }).onNext(() -> {
            playNextVideo();
        });

        getGiraffePlayer().onViewClickListener(new BackplayChargeVideoController.OnViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                if (viewId == R.id.app_video_rate) {
                    // The clarity menu opens only when more than one clarity exists.
                    if (urlList != null && urlList.size() > 1) {
                        getGiraffePlayer().showVideoClarityOptions();
                    }
                } else if (viewId == R.id.app_tv_img) {
                    checkToChangeToPortrait();
                } else if (viewId == R.id.app_video_share) {
                    shareImpl();
                } else if (viewId == R.id.try_see_rl) {
                    // Remembers the video and the position before buying, so that onPlayVideo for
                    // the same video after payment resumes there.
                    continuDurVideoId = videoId;
                    currentDuration = getGiraffePlayer().getCurrentPosition();
                    gotoBuyMemberPay();
                } else if (viewId == R.id.finish_buy_tv) {
                    gotoBuyMemberPay();
                } else if (viewId == R.id.try_see_finish_login_rl) {
                    toLogin();
                } else if (viewId == R.id.iv_video_snapshot) {
                    // A snapshot share needs shareEntity; the click is reported as an ad click
                    // even when the share cannot be made.
                    if (shareEntity != null) {
                        presenter.generateShareBitmap();
                        RSDataPost.shared().addEvent("&page=" + page + "&block=S1001&rseat=jietu&act=3030&cont=" + videoId + (BaseActivity.getSourceParams(VarietyShowVideoActivity.this)));
                    } else {
                        ToastUtil.showToast("出错啦，请稍后再试");
                    }
                    reportSnapShotAd(1);
                } else if (viewId == R.id.send_barrage_img) {
                    // Sending danmaku needs login; isCanChat currently always returns true, so the
                    // closed-room toast is never reached.
                    if (!isLogin()) {
                        toLogin();
                        return;
                    }
                    if (!isCanChat()) {
                        chatRoomClosedToast();
                        return;
                    }
                    // The send dialog is created once and reused; later opens only reset its hint
                    // text.
                    if (imSendDanmuDialog == null) {
                        imSendDanmuDialog = new IMSendDanmuDialog("友善的弹幕会获得更多友善的回应哦~", content -> {
                            String params = "&page=" + page + "&act=3030&block=XYTY1017" + (BaseActivity.getSourceParams(VarietyShowVideoActivity.this));
                            RSDataPost.shared().addEvent(params);
                            // Send checks use whole seconds: with lastSendTime 100, a send at 101
                            // is rejected as too fast, and at 150 the same text is rejected as a
                            // repeat because 50 < 300. A send of more than 70 characters is
                            // rejected and reported.
                            curSendTime = System.currentTimeMillis() / 1000;
                            if (content == null || content.trim().length() == 0) {//屏蔽空格
                                ToastUtil.showToast("发送的内容不能为空哦~");
                            } else if (curSendTime - lastSendTime <= 1) {
                                ToastUtil.showShortToast("发言太快啦，请 1 秒后重试");
                            } else if ((curSendTime - lastSendTime) < 300 && !TextUtils.isEmpty(lastSendText) && lastSendText.equals(content)) {
                                ToastUtil.showShortToast("请勿发送重复内容");
                            } else if (content.length() > 70) {//弹幕信息长度超限
                                ToastUtil.showToast("字数已超出限制");
                                String params1 = "&page=" + page + "&act=2011&block=XYTY1018" + (BaseActivity.getSourceParams(VarietyShowVideoActivity.this));
                                RSDataPost.shared().addEvent(params1);
                            } else {
                                sendMessage(content, "");
                                Logcat.w("ChatMsg", "sendComment : validateContent" + content);
                                // Only an accepted send updates the limits, so a rejected attempt
                                // does not restart the one-second window.
                                lastSendTime = curSendTime;
                                lastSendText = content;
                                imSendDanmuDialog.dismiss();
                            }
                        });
                        imSendDanmuDialog.setIMSendDanmuDialogLifeCycle(new IMSendDanmuDialog.IMSendDanmuDialogLifeCycle() {
                            @Override
                            public void onShow() {
                                // The video pauses while the dialog is open and resumes when it
                                // closes; both use the same toggle, guarded by the current playing
                                // state.
                                if (getGiraffePlayer().isPlaying()) {
                                    getGiraffePlayer().playOrPauseClicked(false);
                                }
                            }

                            @Override
                            public void onDismiss() {
                                if (!getGiraffePlayer().isPlaying()) {
                                    getGiraffePlayer().playOrPauseClicked(false);
                                }
                            }
                        });
                        imSendDanmuDialog.setMaxInputLength(70);
                        imSendDanmuDialog.setNoLimitLength(true);
                    } else {
                        imSendDanmuDialog.setHintText("友善的弹幕会获得更多友善的回应哦~");
                    }
                    imSendDanmuDialog.show(getSupportFragmentManager(), "IM");
                } else if (viewId == R.id.lock_screen_img) {
                    presenter.setIsLockState(getGiraffePlayer().isLocked());
                } else if (viewId == R.id.iv_serials_ad) {
                    View vById = getGiraffePlayer().getViewById(R.id.iv_serials_ad);
                    // The serial ad button carries its ad bean as the view tag; the page is forced
                    // to portrait and the jump waits 150 ms so it opens after rotation. The click
                    // is reported even when the bean has no URI.
                    if (vById != null && vById.getTag() instanceof TYAdTemplateBean) {
                        TYAdTemplateBean model = (TYAdTemplateBean) vById.getTag();
                        if (!StringUtils.isEmpty(model.getUri())) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            Dispatcher.getMainHandler().postDelayed(() -> jumpToUnified(model.getUri()), 150);
                        }
                        SportAdUtils.report(model.clk);
                    }
                } else if (viewId == R.id.app_barrage_img) {
                    // The player has already flipped its barrage switch when this runs, so the
                    // danmaku view is brought in line with the new value.
                    if (getGiraffePlayer().isSwitchBarrage()) {
                        showDanmaku();
                    } else {
                        hideDanmaku();
                    }
                    String danmu_params = "&page=" + page + "&act=3030&block=S1001&rseat=danmu" + (BaseActivity.getSourceParams(VarietyShowVideoActivity.this));
                    RSDataPost.shared().addEvent(danmu_params);
                } else if (viewId == R.id.app_barrage_setting) {
                    String danmus_params = "&page=" + page + "&act=3030&block=S1001&rseat=danmuset" + (BaseActivity.getSourceParams(VarietyShowVideoActivity.this));
                    RSDataPost.shared().addEvent(danmus_params);
                } else if (viewId == R.id.app_video_next) {
                    playNextVideo();
                } else if (viewId == R.id.app_feed_back) {
                    jumpFeedBack();
                }
            }

            @Override
            public void exchangeCoupon(String block) {
                showVideoExchangeDialog(videoId);
                String string = "&page=" + page + "&block=" + block + "&rseat=exchange&act=3030&cont=" + videoId;
                RSDataPost.shared().addEvent(string);
            }

            @Override
            public void buyHintPost(String block, String coupons_exists) {
                String string = "&page=" + page + "&block=" + block + "&rseat=" + coupons_exists + "&act=3030&cont=" + videoId;
                RSDataPost.shared().addEvent(string);
            }
        });
    }

    /**
     *  跳转到意见反馈页面
     */
    public void jumpFeedBack(){
        RSRouter.shared().jumpToWithUri(this, "xytynew://event?page_key=feedback");
    }

    /**
     * Only forces portrait when the screen is currently landscape, so a portrait page is not asked
     * to rotate again.
     */
    private void checkToChangeToPortrait() {
        if (ScreenUtils.isScreenLanscape(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * A finished video is reported with position equal to duration; nothing is sent when the
     * duration is unknown (0 or less).
     */
    private void reportCompleteRecord() {
        if (getGiraffePlayer().getVideoDuration() > 0) {
            presenter.reportPlayRecode(getGiraffePlayer().getVideoDuration(), getGiraffePlayer().getVideoDuration());
        }
    }

    /**
     * Sends the current position as watch progress only while playing with a positive position and
     * duration, so a paused or unloaded player reports nothing.
     */
    private void recordCurrentRecord() {
        if (getGiraffePlayer().isPlaying() && getGiraffePlayer().getCurrentPosition() > 0 && getGiraffePlayer().getVideoDuration() > 0) {
            presenter.reportPlayRecode(getGiraffePlayer().getCurrentPosition(), getGiraffePlayer().getVideoDuration());
        }
    }

    /**
     * During a trial, moving to another episode is not allowed and the buy state is shown instead;
     * at the first episode the presenter returns null and nothing happens.
     */
    private void playPreviousVideo() {
        if (!getGiraffePlayer().isTrySee()) {
            TYGagsVideoInfoBean videoInfo = presenter.previousVideo();
            if (videoInfo != null) {
                loadData(videoInfo.getExtOV(), videoInfo.getAid() + "");
            }

        } else {
            onShowBuyState();
        }
    }

    /**
     * Same trial rule as playPreviousVideo; multi-mode menus are closed before the next episode
     * loads, and at the last episode nothing happens.
     */
    private void playNextVideo() {
        if (!getGiraffePlayer().isTrySee()) {
            TYGagsVideoInfoBean videoInfo = presenter.getNextVideo();
            if (videoInfo != null) {
                getGiraffePlayer().hideAllMultiModeMenu();
                loadData(videoInfo.getExtOV(), videoInfo.getAid() + "");
            }
        } else {
            onShowBuyState();
        }
    }

    /**
     * The details fragment is stored in the adapter's map under key "1" and the comment fragment
     * under "2"; both getters return null until the pager has been built.
     */
    public VarietyShowDetailsFragment getDetailsFragment() {
        if (pagerAdapter != null && pagerAdapter.mFragments != null && pagerAdapter.mFragments.get("1") != null) {
            VarietyShowDetailsFragment fragment = (VarietyShowDetailsFragment) pagerAdapter.mFragments.get("1");
            if (fragment != null) {
                return fragment;
            }
        }
        return null;
    }

    public VarietyShowCommentFragment getCommentFragment() {
        if (pagerAdapter != null && pagerAdapter.mFragments != null && pagerAdapter.mFragments.get("2") != null) {
            VarietyShowCommentFragment fragment = (VarietyShowCommentFragment) pagerAdapter.mFragments.get("2");
            if (fragment != null) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Danmaku is sent to the server only while the barrage switch is on; otherwise the text is
     * dropped without notice.
     */
    public void sendMessage(String msg, String headUrl) {
        if (getGiraffePlayer().isSwitchBarrage()) {
            presenter.reqSendDanmu(msg, headUrl);
        }
    }

    protected void chatRoomClosedToast() {
        ToastUtil.showToast(getString(R.string.chat_room_closed_hint));
    }

    /**
     * Rotates to portrait when needed and opens the share dialog 150 ms later. The stored
     * shareEntity itself is edited, not a copy, so the video share fields stay on it for later
     * shares.
     */
    public void shareImpl() {
        if (shareEntity == null) {
            return;
        }
        if (ScreenUtils.isScreenLanscape(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        viewPager.postDelayed(() -> {
            ShareEntity share = shareEntity;
            MobclickAgent.onEvent(this, "V400_50005");
            share.setShare_stat_type(4);
            // Share type "2" is kept as given; any other value is replaced with the video share
            // type.
            if (!"2".equals(share.getShare_type())) {
                share.setShare_type("share_type_video");
            }
            share.setContent_id(videoId);
            share.setShareUpload("&page=" + page + "&block=hudong_top&rseat=shareto&act=3030&cont=" + videoId + "&atype=6&suba=" + getSourceParams(this));
            share.setShareUploadCancel("&page=" + page + "&block=hudong_top&rseat=unshare&act=3030&cont=" + videoId + "&atype=6&suba=" + getSourceParams(this));
            share.setShare_type_sc("回看");
            mShareDialog = ShareDialog.showDialog(this, shareEntity);
            String params = "&page=" + page + "&block=hudong_top&rseat=share&act=3030&cont=" + getSourceParams(this);
            RSDataPost.shared().addEvent(params);
        }, 150);
    }

    /**
     * Portrait shows the pager and tabs below a sized player; landscape hides them, closes the
     * share dialog and other window dialogs, and runs any vote task queued while waiting for
     * login.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adPlayerController != null) {
            adPlayerController.onConfigurationChanged(newConfig);
        }
        hideInputDialog();
        dismissWebDialog();
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            presenter.setScreenState(false);
            showFullScreenNavigation();
            setPlayerLayoutParams();
            getGiraffePlayer().setFullScreenShow(true);
            viewPager.setVisibility(View.VISIBLE);
            mIndicator.setVisibility(View.VISIBLE);
            getGiraffePlayer().hideVideoClarityOptions();
        } else {
            presenter.setScreenState(true);
            hideFullScreenNavigation();
            setPlayerLayoutParams();
            getGiraffePlayer().setFullScreenShow(false);
            viewPager.setVisibility(View.GONE);
            mIndicator.setVisibility(View.GONE);

            dismissShareDialog();
            consumeVoteUnLoginTask();
            if (mOperationManager != null) {
                mOperationManager.clearAllWindowDialog();
            }
        }
        if (mSsBDanmakuManager != null) {
            mSsBDanmakuManager.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Dismissal can fail if the dialog's window is already gone, so the failure is only printed.
     */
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

    /**
     * 显示弹层
     */
    @Override
    public void showLoading() {
        // Skipped while finishing so the empty layout is not touched on a closing activity.
        if (isFinishing()) return;
        mGvEmptyLayout.setVisibility(View.VISIBLE);
        mGvEmptyLayout.setClickable(true);
        mGvEmptyLayout.showLoading();
    }

    @Override
    public void hideLoading() {
        if (isFinishing()) return;
        mGvEmptyLayout.setVisibility(View.GONE);
        mGvEmptyLayout.hide();
    }

    /**
     * Retry reloads the same detail request as the first load.
     */
    @Override
    protected void retryLoading() {
        super.retryLoading();
        loadData();
    }

    /**
     * Despite the name, this stores the match detail, the ad jump bean built from its play info
     * and the presenter's share entity; it returns early, storing nothing further, if any of these
     * parts is missing.
     */
    @Override
    public void showEmptyView(NewMatchDetailEntity details) {
        if (details == null || details.retData == null) return;
        matchDetail = details.retData.matchBaseInfo;
        if (matchDetail == null) return;
        jumpAdCopyBean = MatchVideoUtils.convertJumpAdCopyBean(details.retData.playInfo);
        shareEntity = presenter.getMatchInfo().getShare();
    }

    @Override
    public void initViewPager(NewMatchDetailEntity entity) {
        try {
            // qipuId is taken from the presenter's match info when available; a null entity is
            // replaced by an empty one so the URL map can still be built.
            if (presenter != null && presenter.getMatchInfo() != null) {
                qipuId = presenter.getMatchInfo().getField_name();
            }

            if (entity == null) {
                entity = new NewMatchDetailEntity();
            }
            pagerAdapter = new VarietyShowTabFragmentAdapter(getSupportFragmentManager(), presenter.getMatchInfo(), select_video_id, UrlConfigUtils.buildUrlMap(entity.retData), fileTabList, videoSeriesId);
            pagerAdapter.setPage(page);
            viewPager.setAdapter(pagerAdapter);
            // Every tab is kept alive off-screen, so the fragments stored under "1" and "2" stay
            // reachable by the getters.
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

            currentItem = getDefaultItem();
            mIndicator.setISlidingTabImageLoader((view, res) -> {
                GlideUtils.loadImage(VarietyShowVideoActivity.this, res, view, R.drawable.ic_emoticon_place_holder,
                        R.drawable.ic_emoticon_place_holder);
            });
            mIndicator.setViewPager(viewPager);
            mIndicator.setCurrentTab(currentItem);
            viewPager.setCurrentItem(currentItem);
            pagerAdapter.setShareEntity(shareEntity);

            if (SSApplication.matchReviewDataConfig != null && SSApplication.matchReviewDataConfig.get(currentItem) != null)
                SensorsDataUploadUtil.getInstance().trackMotionEvent("tabClick", SensorDataEntity.tabClickUpload("402", SSApplication.matchReviewDataConfig.get(currentItem).getName()));
            APMStatisticManger.backPageShowEnd(viewPager);

            // The player's distance to the screen bottom is measured once after layout and then
            // reused as the height for half-screen dialogs.
            ratioRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ratioRelativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mPlayerDistanceToScreenBottom = ScreenUtils.getViewDistanceToScreenBottom(ratioRelativeLayout);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A requested tab of 0 is replaced by the adapter's own choice, and any result outside [0,
     * count) falls back to 0: with 3 tabs, 5 becomes 0 and 2 stays 2.
     */
    private int getDefaultItem() {
        currentItem = currentItem == 0 ? pagerAdapter.getCurrentItem() : currentItem;
        if (currentItem < 0 || currentItem >= pagerAdapter.getCount()) {
            currentItem = 0;
        }
        return currentItem;
    }

    @Override
    public void onLoginChanged(final String status) {
        // Posted to the UI thread because the dialog must be shown there; the stored user info is
        // deleted first, and both dialog choices close this page.
        runOnUiThread(() -> {
            SSPreference.getInstance().deleteUserInfo();
            confirm(VarietyShowVideoActivity.this, "",
                    status, "去登录", () -> {
                        IntentUtils.startLoginActivity(VarietyShowVideoActivity.this, "normal");
                        finish();
                    }, "取消", () -> {
                        finish();
                    });
        });
    }

    /**
     * A logged-out user goes to login; a logged-in user opens membership when the article's pay
     * info has isFree "1", and buys this single video otherwise, including when no article detail
     * has arrived yet.
     */
    @Override
    public void gotoBuyMemberPay() {
        super.gotoBuyMemberPay();
        if (LoginUtils.isLogin()) {
            if (articleDetail != null && "1".equals(articleDetail.getCommonBaseInfo().getPayInfo().getIsFree())) {
                IntentUtils.startOpenMemberActivity(this);
            } else {
                IntentUtils.startBuyVideoActivity(this, videoId, "", "");
            }
        } else {
            IntentUtils.startLoginActivity(this, "normal");
        }
    }

    public void toLogin() {
        IntentUtils.startLoginActivity(this, "normal");
    }

    /**
     * The runnable is handed to the parent; this page then always opens the login screen.
     */
    @Override
    public void login(Runnable r) {
        super.login(r);
        toLogin();
    }

    //音量改变监听器
    @Override
    public void onVolumeChange() {
        super.onVolumeChange();
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().setVideoAudio(volume);
        }
        if (adPlayerController != null) {
            adPlayerController.setVideoAudio(volume);
        }
    }

    /**
     * 手机网络变化
     */
    @Override
    public void onNetWorkChange() {
        super.onNetWorkChange();
        getGiraffePlayer().onNetworkChanged();
    }

    /**
     * Passes the current and requested clarity to the security check for this video and pauses the
     * player without saving state until the check answers.
     */
    private void securityVideo(String curClarity, String selClarity) {
        securityControl.setVideoInfo(videoId, curClarity, selClarity);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().onActivityPauseNoState();
        }
    }

    /**
     * Stores the clarity lists and default index for later use by setHeightClarity and
     * switchVideoClarity; nothing is applied to the player here except the seek bar thumb.
     */
    @Override
    public void setVideoClarity(String videoId, List<ClarityEntity> list, List<String> user_clarity_list, int default_video_index) {
        urlList = list;
        // The old list is cleared before the reference is replaced; if the same list object were
        // passed in, it would be emptied.
        if (claritys != null) {
            claritys.clear();
        }
        claritys = user_clarity_list;
        defaultClarity = default_video_index;

        updateSeekBarThumb(presenter.getPlayerBannerTemplate6(), videoId);//根据返回的视频信息获取当前videoId
    }

    @Override
    protected boolean isCurrentVideo(String videoId) {
        return TextUtils.equals(videoId, this.videoId);
    }

    /**
     * Applies the clarity at the given index to the player's rate label and menu; an empty list or
     * an index past the end leaves everything unchanged, so with 3 entries index 3 returns at
     * once.
     */
    private void setHeightClarity(List<ClarityEntity> urlList, List<String> claritys, int default_video_index) {
        if (CommonUtils.isListEmpty(urlList) || default_video_index >= urlList.size()) {
            return;
        }
        ClarityEntity curEntity = urlList.get(default_video_index);
        if (curEntity != null) {
            curClarity = curEntity.getFormat();
            String titleNew = curEntity.getTitleNew();
            // The newer title is shown when present, otherwise the plain title.
            String clarityTitle = TextUtils.isEmpty(titleNew) ? curEntity.getTitle() : titleNew;
            getGiraffePlayer().setRate(clarityTitle, curEntity.getIsPay());
        }
        getGiraffePlayer().setClarityGrade(this, urlList, claritys, default_video_index, this);
    }

    /**
     * 播放广告
     */
    @Override
    public void setIsSkipAd(boolean isSkip) {
        // videoUrl is cleared so that closeAdStartLIve cannot start the old URL; onPlayVideo sets
        // the new one.
        videoUrl = "";
        // Nothing happens while the video is being cast, so neither an ad nor content playback is
        // started from here.
        if (!getGiraffePlayer().isDlnaPlaying()) {//投屏时不播广告
            if (needPlayAdSwitch && !isSkip) {
                if (adPlayerController == null) {
                    initAdVideo();
                }
                isPlayAding = true;
                adPlayerController.setVideoId(videoId);
                adPlayerController.generateReportString(mParams.S2, mParams.S3, mParams.S4, page);
                // vip_status is "1" unless the article's pay info supplies a non-empty isFree
                // value, which is passed on instead.
                String vip_status = "1";
                if (articleDetail != null && articleDetail.getCommonBaseInfo() != null && articleDetail.getCommonBaseInfo().getPayInfo() != null && StringUtils.isNotEmpty(articleDetail.getCommonBaseInfo().getPayInfo().getIsFree())) {
                    vip_status = articleDetail.getCommonBaseInfo().getPayInfo().getIsFree();
                }
                adPlayerController.play(videoId, "0", vip_status);
                getGiraffePlayer().hideVideoClarityOptions();
            } else {
                closeAdStartLIve();
            }
        }
    }

    /**
     * @param videoUrl      地址
     * @param videoId       id
     * @param trySeeTime    试看时长
     * @param isTrySee      是否是试看
     * @param isSwitch      是否是切换
     * @param realQpId      真实qipuId
     * @param bId           码流
     * @param videoCodeRate 清晰度格式
     */
    @Override
    public void onPlayVideo(String videoUrl, String videoId, int trySeeTime, boolean isTrySee, boolean isSwitch, String realQpId, int bId, String videoCodeRate) {
        // isNeedSecurity is cleared because a URL has arrived, which lets onResume resume the
        // player again.
        this.videoUrl = videoUrl;
        this.isNeedSecurity = false;
        this.isSwitch = isSwitch;
        this.videoId = videoId;
        this.realQpId = realQpId;
        this.bId = bId;
        this.mFormat = videoCodeRate;
        mOperationManager.setVid(videoId);
        Logcat.d(TAG, "videoUrl--------" + videoUrl);
        getGiraffePlayer().setTrySee(isTrySee);
        showDanmaku();
        // The player gets the trial time as received; only the local copy is replaced by
        // TRY_SEE_TIME, so a trial with trySeeTime 0 compares against 360000 below.
        getGiraffePlayer().setTrySeeDuration(trySeeTime);
        trySeeTime = (isTrySee && trySeeTime <= 0) ? TRY_SEE_TIME : trySeeTime;
        getGiraffePlayer().setVideoId(videoId);
        // In a trial, clarity switching is disabled and the clarity is cleared before any playback
        // starts.
        if (isTrySee) {
            // 试看视频
            curClarity = "";
            selClarity = "";
            getGiraffePlayer().setSwitchClarity(false);
            getGiraffePlayer().setCurrentClarity(curClarity);
            if (!getGiraffePlayer().isDlnaPlaying()) {
                getGiraffePlayer().exitPlayView();
            }
            // Same video as before a pause or purchase: with trySeeTime 360000, a kept position of
            // 400000 shows the buy state, while 120000 restarts the trial from 120000 (unless an
            // ad is playing).
            if (videoId.equals(continuDurVideoId)) {
                if (currentDuration > 0 && currentDuration >= trySeeTime) {
                    onShowBuyState();
                } else if (currentDuration >= 0 && currentDuration < trySeeTime) {
                    getGiraffePlayer().onShowTrySeeView(trySeeTime);
                    getGiraffePlayer().hideBuyView();
                    showBuyGetCoupon(videoId);
                    if (!isPlayAding && videoId.equals(continuDurVideoId)) {
                        getGiraffePlayer().stop();
                        getGiraffePlayer().play(getRealQpId(), currentDuration, bId, mFormat);
                    }
                }
            } else {
                // A different video starts its trial from 0, unless the ad is still playing, in
                // which case playback waits for closeAdStartLIve.
                getGiraffePlayer().onShowTrySeeView(trySeeTime);
                getGiraffePlayer().hideBuyView();
                showBuyGetCoupon(videoId);
                if (!isPlayAding) {
                    getGiraffePlayer().stop();
                    getGiraffePlayer().play(getRealQpId(), 0, bId, mFormat);
                }
            }
        } else {
            getGiraffePlayer().hideTrySeeView();
            getGiraffePlayer().hideBuyView();
            // While an ad plays, only the switch flag is stored; the content starts from
            // closeAdStartLIve.
            if (!isPlayAding) {
                if (!TextUtils.isEmpty(selClarity)) {
                    getGiraffePlayer().setCurrentClarity(selClarity);
                }
                // Returning to the same video, for example after buying a clarity, makes the
                // requested clarity current and resumes from currentDuration; an empty URL means
                // access is still missing, so the purchase page opens instead.
                if (videoId.equals(continuDurVideoId)) {
                    getGiraffePlayer().setSwitchClarity(isSwitch);
                    if (TextUtils.isEmpty(this.videoUrl)) {
                        gotoBuyMemberPay();
                        return;
                    }
                    curClarity = selClarity;
                    getGiraffePlayer().stop();
                    if (currentDuration > 0) {
                        getGiraffePlayer().play(getRealQpId(), currentDuration, bId, mFormat);
                    } else {
                        getGiraffePlayer().play(getRealQpId(), 0, bId, mFormat);
                    }
                } else {
                    // A new video keeps the current clarity as the request, starts from 0 and
                    // clears the switch flag.
                    selClarity = curClarity;
                    getGiraffePlayer().stop();
                    getGiraffePlayer().setSwitchClarity(false);
                    getGiraffePlayer().play(getRealQpId(), 0, bId, mFormat);
                    this.isSwitch = false;
                }
                setHeightClarity(urlList, claritys, defaultClarity);
            } else {
                getGiraffePlayer().setSwitchClarity(isSwitch);
            }
        }
    }

    /**
     * 获取真实ID
     */
    private String getRealQpId() {
        return realQpId;
    }

    /**
     * Stores the trial limit as the kept position for this video, so a later onPlayVideo for it
     * with the same trial length finds currentDuration at or past the limit and shows the buy
     * state.
     */
    @Override
    public void onTrySeeEnd(int trySeeTime) {
        continuDurVideoId = videoId;
        currentDuration = trySeeTime;
        getGiraffePlayer().onShowBuyState();
    }

    /**
     * Clearing videoUrl and both clarities means closeAdStartLIve cannot start playback until
     * onPlayVideo supplies a new URL; the player is stopped and its cast session loses access too.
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
        getGiraffePlayer().dlnaNoEquity();
    }

    @Override
    public void hideBackImg() {
        super.hideBackImg();
    }

    /**
     * Resets the trial UI to its default look, then asks for this video's coupon count.
     */
    private void showBuyGetCoupon(String videoId) {
        Logcat.d(TAG, "获取优惠券 视频id=" + videoId);
        getGiraffePlayer().onShowTrySeeUIDef();
        getCouponCount(videoId);
    }

    @Override
    public void setBuyTitleMsg(String titileMsg) {
        getGiraffePlayer().setBuyTitle(titileMsg);
    }

    @Override
    public void onSecurityErrorState(String securityMsg) {
        showToast(securityMsg);
    }

    @Override
    public void setDesOfEquity(String device, String matchNums) {
        getGiraffePlayer().setDesOfEquityData(device, matchNums);
    }

    @Override
    public void toBuyAfterTryChangeClarity() {
        gotoBuyMemberPay();
    }

    /**
     * 支付成功
     */
    @Override
    public void onPaySuccess() {
        super.onPaySuccess();
        isNeedSecurity = true;
        securityVideo(curClarity, selClarity);
    }

    /**
     * 登录成功
     */
    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        isNeedSecurity = true;
        presenter.onLoginStateChanged();
        consumeVoteUnLoginTask();
        securityVideo(curClarity, selClarity);
    }

    @Override
    public void noLogin() {
        // A cancelled login drops the pending clarity switch and clears the request.
        super.noLogin();
        isSwitch = false;
        selClarity = "";
    }

    @Override
    public void noPay() {
        // A cancelled payment drops the pending switch and reverts the request to the clarity
        // already playing.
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
     * The watch position is reported before pausing, because recordCurrentRecord only reports
     * while the player is still playing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        recordCurrentRecord();
        pauseVideo();
        if (adPlayerController != null) {
            adPlayerController.onPause();
        }
        UploadUtil.getInstance().updateOldPage("401");
    }

    private void pauseVideo() {
        if (getGiraffePlayer() != null) {
            // An existing resume position (from a trial end, a purchase or a clarity change) is
            // kept; only a zero value is replaced with the live position.
            if (currentDuration == 0) {
                currentDuration = getGiraffePlayer().getCurrentPosition();
            }
            getGiraffePlayer().onActivityPause();
            pauseDanmaku();
        }
        reportWatchVideoTask();
    }

    /**
     * Danmaku resumes only if the player is actually playing after its own resume.
     */
    private void resumeVideo() {
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().onActivityResume();
            if (getGiraffePlayer().isPlaying()) {
                resumeDanmaku();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While an ad controller exists the ad is resumed and content stays paused; otherwise
        // content resumes unless a security check or a clarity switch is pending.
        if (adPlayerController != null) {
            adPlayerController.onResume();
        } else {
            if (!isNeedSecurity && getGiraffePlayer() != null && !isSwitch) {
                resumeVideo();
            }
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideFullScreenNavigation();
        }
        setPayWebViewParams();
    }

    @Override
    protected void onDestroyInner() {
        super.onDestroyInner();
        SSApplication.totalDuration = "";
        // Session length for the exit report is computed the same way as in onNewIntent.
        timeOffset = System.currentTimeMillis() - timeOffset;
        SensorsDataUploadUtil.getInstance().trackMotionEvent("outBrowsePage", SensorDataEntity.buildExitActivityEntity("411", "回放页", videoId, (int) timeOffset, source_page));
        EventBus.getDefault().unregister(this);
        keepScreenLight(false);
        if (getGiraffePlayer() != null) {
            // The player and ad controller are released on a separate thread, after which the
            // receivers registered in initReceiver are unregistered.
            new Thread(() -> {
                getGiraffePlayer().onDestroy();
                if (adPlayerController != null) {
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

        //登陆成功广播
        if (loginReceiver != null) {
            loginBroadcast.unregisterReceiver(loginReceiver);
        }
        //购买成功广播
        if (payReceiver != null) {
            payBroadcast.unregisterReceiver(payReceiver);
        }
        //无会员广播
        if (noPayReceiver != null) {
            noLoginBroadcast.unregisterReceiver(noPayReceiver);
        }
    }


    @Override
    public void onBackPressed() {
        Logcat.e("onBackPressed", "111111111");
        // The operation manager can block back navigation depending on trial state and whether an
        // ad is playing.
        if (mOperationManager.checkNeedInterceptBack(getGiraffePlayer().isTrySee(), isPlayAding)) {
            //屏蔽了返回
            Logcat.e("onBackPressed", "222222222");
            return;
        }
        Logcat.e("onBackPressed", "33333333333");
        super.onBackPressed();
    }

    /**
     * Clears the resume target so the next play does not resume, and keeps the current clarity as
     * the request; the kept position is reset to 0 only when the incoming video id differs.
     */
    @Override
    public void switchVideo(RetDataBean retDataBean, boolean isClickSwitch) {
        continuDurVideoId = "";
        selClarity = curClarity;
        if (retDataBean != null) {
            CommonBaseInfoBean commonBaseInfo = retDataBean.getCommonBaseInfo();
            SpecialBaseInfoBean specialBaseInfo = retDataBean.getSpecialBaseInfo();
            String currentVideoId = commonBaseInfo.getValue();
            if (TextUtils.isEmpty(videoId) || !videoId.equals(currentVideoId)) {
                //如果切换视频 播放时长重置为0
                currentDuration = 0;
            }
            qipuId = commonBaseInfo.getQipuid();
            videoTitle = specialBaseInfo.getTitle();
            videoId = currentVideoId;
            mOperationManager.setVid(videoId);
            if (adPlayerController != null) {
                adPlayerController.setTitle(videoTitle);
            }
            getGiraffePlayer().hidePauseMaxAd();
            //日志打印
            Logcat.d("PauseMaxAD", "BackPlayVideoActivity switchVideo");
        }
        // A missing title hides the full-screen controls and drops the ad controller; otherwise
        // the title is shown and the video is checked again.
        try {
            if (TextUtils.isEmpty(videoTitle)) {
                //操作隐藏
                getGiraffePlayer().setFullScreenShow(false);
                adPlayerController = null;
                adPlayerParentView.setVisibility(View.GONE);
            } else {
                //操作显示
                getGiraffePlayer().setFullScreenShow(true);
                if (TextUtils.isEmpty(videoTitle) && videoTitle == null) {
                    videoTitle = "";
                }
                getGiraffePlayer().setTitle(videoTitle);
                securityVideo(curClarity, selClarity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped while finishing or without play info; the watermark list comes from the play info.
     */
    private void setLogoInfo(PlayInfoBean playInfo) {
        if (isFinishing() || playInfo == null || getGiraffePlayer() == null) return;
        getGiraffePlayer().setWaterMark(playInfo.getLogoInfoList());
    }

    /**
     * A sent danmaku is shown locally only on a successful reply with barrage info, outside a
     * trial, with barrage on and while not casting.
     */
    @Override
    public void onSendDanmuSucceed(TYBarraySendResultEntity tyBaseEntiy) {
        if (tyBaseEntiy == null || !tyBaseEntiy.isOK() || tyBaseEntiy.getRetData() == null || tyBaseEntiy.getRetData().getBarrageInfo() == null || getGiraffePlayer().isTrySee() || !getGiraffePlayer().isSwitchBarrage() || getGiraffePlayer().isDlnaPlaying()) {
            return;
        }
        sendDanmu(tyBaseEntiy.getRetData().getBarrageInfo());
    }

    /**
     * Plays the clarity at position from the start with its format and bit stream; position must
     * be valid for both video_url_list and claritys. With isClarityChange the player is also
     * sought to 0 with its flag set.
     */
    private void switchVideoClarity(List<ClarityEntity> video_url_list, int position, String curClarity, boolean isClarityChange) {
        if (video_url_list == null)
            return;
        ClarityEntity curEntity = video_url_list.get(position);
        if (curEntity != null) {
            defaultClarity = position;
            this.selClarity = curClarity;
            this.curClarity = curClarity;
            curEntity.getUrl();
            String titleNew = curEntity.getTitleNew();
            String clarityTitle = TextUtils.isEmpty(titleNew) ? curEntity.getTitle() : titleNew;
            String isPay = curEntity.getIsPay();
            String defaultItem = claritys.get(position);
            getGiraffePlayer().setSwitchClarity(true);
            // The bit stream is derived from the format, which is read as an integer through
            // RSEngine.getInt.
            bId = VideoFormatToBidUtils.getBitStreamFromFormat(RSEngine.getInt(curClarity));
            mFormat = curClarity;
            getGiraffePlayer().play(getRealQpId(), 0, bId, mFormat);
            getGiraffePlayer().setRate(clarityTitle, isPay);
            getGiraffePlayer().setSub_title(defaultItem);
            getGiraffePlayer().setCurrentClarity(this.curClarity);
            if (isClarityChange) {
                getGiraffePlayer().seekTo(0, true);
            }
        }
    }

    /**
     * 选择清晰度
     */
    @Override
    public void onClarityChanged(int position, String curVideoFormat) {
        // Records this video and its position as the resume target before switching, then rebuilds
        // the clarity menu from the new default index.
        super.onClarityChanged(position, curVideoFormat);
        continuDurVideoId = videoId;
        if (getGiraffePlayer() != null) {
            currentDuration = getGiraffePlayer().getCurrentPosition();
        }
        switchVideoClarity(urlList, position, curVideoFormat, true);
        setHeightClarity(urlList, claritys, defaultClarity);
    }

    @Override
    public void onClarityNotChanged() {
        super.onClarityNotChanged();
    }

    @Override
    public void onClarityPay(int position, String curVideoFormat) {
        super.onClarityPay(position, curVideoFormat);
        selClarity = curVideoFormat;
        continuDurVideoId = videoId;
        if (getGiraffePlayer() != null) {
            currentDuration = getGiraffePlayer().getCurrentPosition();
        }
        UploadUtil.getInstance().createTrackId("401", "5355");
        UploadUtil.getInstance().ReportVideoClickBuyView("401", videoId, "5355");
        gotoBuyMemberPay();
    }

    /**
     * Event bus messages from fragments and other screens; unknown tags are ignored.
     */
    @Subscribe
    public void onEvent(MessageEvent cmd) {
        switch (cmd.getmTag()) {
            case "user_logout":
                //退出登录
                presenter.onLoginStateChanged();
                break;
            case "show_comment_tablayout":
                mIndicator.setVisibility(View.VISIBLE);
                break;
            case "hide_comment_tablayout":
                mIndicator.setVisibility(View.GONE);
                break;
            // Opens the first tab whose type is "2" and shows the comment fragment's input box;
            // nothing happens if no such tab exists.
            case "switch_common_reply":
                if (!CommonUtils.isListEmpty(fileTabList)) {
                    for (int i = 0; i < fileTabList.size(); i++) {
                        TYSeriesTabInfoBean videoTabInfoBean = fileTabList.get(i);
                        if (videoTabInfoBean != null && "2".equals(videoTabInfoBean.getType())) {
                            mIndicator.setCurrentTab(i);
                            viewPager.setCurrentItem(i);
                            if (pagerAdapter != null && pagerAdapter.mFragments != null && pagerAdapter.mFragments.get("2") != null) {
                                VarietyShowCommentFragment fragment = (VarietyShowCommentFragment) pagerAdapter.mFragments.get("2");
                                if (fragment != null) {
                                    fragment.showInputBox();
                                }
                            }
                            break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Runs the queued vote task at most once and clears it, whether or not one was queued.
     */
    private void consumeVoteUnLoginTask() {
        if (mVoteUnLoginTask != null) {
            mVoteUnLoginTask.run();
        }
        mVoteUnLoginTask = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 10001) {
            getGiraffePlayer().handleDlna();
        }
    }

    @Override
    public void onEnd() {
        super.onEnd();
        if (mBackVideoTaskReportPresenter != null) {
            mBackVideoTaskReportPresenter.reportWatchVideoEndTask("completeWatchLivedMatch");
        }
    }

    /**
     * Watch time grows only while no ad is playing.
     */
    @Override
    protected boolean isCanVideoReportLengthIncreased() {
        return !isPlayAding;
    }

    private void reportWatchVideoTask() {
        if (mBackVideoTaskReportPresenter != null) {
            mBackVideoTaskReportPresenter.reportWatchVideoTask("watchLivedMatch");
        }
    }

    @Override
    public void setEnableAutoRotation(boolean enabled) {
        super.setEnableAutoRotation(enabled);
        if (adPlayerController != null) {
            adPlayerController.setEnableAutoRotation(enabled);
        }
    }

    @Override
    public int getHalfScreenDialogHeight() {
        return mPlayerDistanceToScreenBottom;
    }

    /**
     * Uses a copy of shareEntity so the snapshot settings (type "3", local image, preview flag) do
     * not leak into the normal share in shareImpl.
     */
    private void generateSnapShotShareDialog(String action_params, String imgPath) {
        if (shareEntity == null) {
            ToastUtil.showShortToast(getResources().getString(R.string.share_no_data));
            return;
        }
        SNSManager.getInstance().init(VarietyShowVideoActivity.this);
        ShareEntity shareEntity = ShareUtils.copayShareEntity(this.shareEntity);
        shareEntity.setShare_stat_type(1);
        shareEntity.setContent_id(videoId);
        shareEntity.setShare_type_sc("回看");
        shareEntity.setShare_type("3");
        shareEntity.local_image_url = imgPath;

        //预览曝光上报字段
        shareEntity.setSharePreviewUpload("&page=" + page + "&block=XYTY1106&rseat=&act=2011&cont=" + videoId + "&atype=6" + "&suba=" + getSourceParams(VarietyShowVideoActivity.this));
        //分享上报字段
        shareEntity.setShareUpload("&page=" + page + "&block=XYTY1107&rseat=shareto&act=3030&cont=" + videoId + "&atype=6" + "&suba=" + getSourceParams(VarietyShowVideoActivity.this));
        shareEntity.setShareUploadCancel("&page=" + page + "&block=XYTY1107&rseat=unshare&act=3030&cont=" + videoId + "&atype=6" + "&suba=" + getSourceParams(VarietyShowVideoActivity.this));
        shareEntity.setPreView(true);
        mShareDialog = ShareDialog.showDialog(VarietyShowVideoActivity.this, shareEntity);
    }

    @Override
    public void onGenerateShareBitmapSucceed(String mBitmapFinalPath) {
        generateSnapShotShareDialog("snap_shot", mBitmapFinalPath);
    }

    @Override
    public String getCurrentVideoId() {
        return videoId;
    }

    /**
     * The impression flag is set only once a snapshot image is available and the activity is still
     * valid.
     */
    @Override
    public void showSnapShotButton(String showSnapShot, String templateUrl) {
        super.showSnapShotButton(showSnapShot, templateUrl);
        if (!StringUtils.isEmpty(showSnapShot) && CommonUtils.isActivityValid(this)) {
            //只有拿到快闪图之后才进行展示，表述小窗是否可以上报
            mIsCanSnapShotReport = true;
        }
    }

    /**
     * Type 0 sends the snapshot impression at most once per showSnapShotButton call and then
     * clears the flag; type 1 sends the click URLs every time.
     */
    @Override
    public void reportSnapShotAd(int type) {
        if (type == 0) {
            //快闪图曝光上报
            if (!CommonUtils.isListEmpty(presenter.getImp()) && mIsCanSnapShotReport) {
                SportAdUtils.report(presenter.getImp());
                mIsCanSnapShotReport = false;
            }
        } else if (type == 1) {
            //快闪图点击上报
            if (!CommonUtils.isListEmpty(presenter.getClk())) {
                SportAdUtils.report(presenter.getClk());
            }
        }
    }

    @Override
    public ShareEntity getShareEntity() {
        return shareEntity;
    }

    @Override
    public TYVideoPlayListRepository getSerialsAlbumList() {
        return presenter.getSerialsAlbumList();
    }

    @Override
    public void onBarrageSettingChanged(int switchBarrageSetType, BarrageConfigEntity barrageConfigEntity, boolean isFromUser) {
        super.onBarrageSettingChanged(switchBarrageSetType, barrageConfigEntity, isFromUser);
        if (isFromUser) {
            String params = "&page=" + page + "&act=3030&block=XYTY1016&rseat=" + switchBarrageSetType + (BaseActivity.getSourceParams(VarietyShowVideoActivity.this));
            RSDataPost.shared().addEvent(params);
        }
    }

    @Override
    public void jumpToUnified(String uriStr) {
        jumpToUnified(uriStr, false);
    }

    /**
     * First runs any func_name command (buy, reauth, refresh or toast) whose vid is absent or
     * matches the current video, then routes the URI as an H5 dialog, an in-player H5 page or a
     * plain route. The command branches do not return, so the URI still falls through to the
     * routing below.
     */
    @Override
    public void jumpToUnified(String uriStr, boolean isForcePortrait) {
        if (StringUtils.isEmpty(uriStr)) {
            return;
        }
        if (StringUtils.isEmpty(uriStr)) {
            return;
        }

        // 广告 中的 代码
        Uri parse = Uri.parse(!StringUtils.isUriEncoded(uriStr) ? Uri.decode(uriStr) : uriStr);
        String type = parse.getQueryParameter("func_name");
        parse.getQueryParameter("back_chat");
        if (TextUtils.equals("buy", type)) {
            String vid = parse.getQueryParameter("vid");
            if (vid == null || TextUtils.equals(videoId, vid)) {
                RSRouter.shared().jumpToWithUri(VarietyShowVideoActivity.this, uriStr);
            }
        } else if (TextUtils.equals("reauth", type)) {
            String vid = parse.getQueryParameter("vid");
            if (vid == null || TextUtils.equals(videoId, vid)) {
                uriToRefreshAuth();
            }
        } else if (TextUtils.equals("refresh", type)) {
            String vid = parse.getQueryParameter("vid");
            if (vid == null || TextUtils.equals(videoId, vid)) {
                uriToRefreshPage();
            }
        } else if (TextUtils.equals("toast", type)) {
            String msg = parse.getQueryParameter("text");
            if (StringUtils.isNotEmpty(msg)) {
                ToastUtil.showShortToast(msg);
            }
        }

        // A logged-in user has the login requirement flag turned off in the URI before routing.
        if (LoginUtils.isLogin()) {
            uriStr = uriStr.replace("need_login=1", "need_login=0");
        }
        final String jumpUri = uriStr;

        //H5 中的代码
        if (uriStr.contains("page_key=h5_pop")) {
            // Portrait, or a forced portrait, opens a half-screen dialog; from landscape the
            // screen is rotated first and the dialog waits 200 ms. Without forcing, landscape
            // shows the page inside the player, unless an ad is playing.
            if (isPortrait() || isForcePortrait) {
                if (isPortrait()) {
                    jumpToWebViewInner(uriStr, getWebDialogHeigherHeight());
                } else {
                    getGiraffePlayer().switchScreenOrientation(false, false);
                    Dispatcher.getMainHandler().postDelayed(() -> jumpToWebViewInner(jumpUri, getWebDialogHeigherHeight()), 200);
                }
            } else {
                if (!isPlayAding) getGiraffePlayer().enterMultiModeH5(uriStr);
            }
        } else if (uriStr.contains("page_key=h5")) {
            if (uriStr.contains("jump_action=h5_pop")) {
                if (isPortrait() || isForcePortrait) {
                    // The middle style uses the taller dialog height; other styles fill the space
                    // below the player, measured again after rotation.
                    if (uriStr.contains("pop_style=middle")) {
                        if (isPortrait()) {
                            jumpToWebViewInner(uriStr, getWebDialogHeigherHeight());
                        } else {
                            getGiraffePlayer().switchScreenOrientation(false, false);
                            Dispatcher.getMainHandler().postDelayed(() -> jumpToWebViewInner(jumpUri, getWebDialogHeigherHeight()), 200);
                        }
                    } else {
                        if (isPortrait()) {
                            jumpToWebViewInner(uriStr, mPlayerDistanceToScreenBottom);
                        } else {
                            getGiraffePlayer().switchScreenOrientation(false, false);
                            Dispatcher.getMainHandler().postDelayed(() -> jumpToWebViewInner(jumpUri, ScreenUtils.getViewDistanceToScreenBottom(ratioRelativeLayout)), 200);
                        }
                    }
                } else {
                    if (!isPlayAding) getGiraffePlayer().enterMultiModeH5(uriStr);
                }
            } else {
                getGiraffePlayer().hideAllMultiModeMenu();
                RSRouter.shared().jumpToWithUri(VarietyShowVideoActivity.this, uriStr);
            }
        } else {
            getGiraffePlayer().hideAllMultiModeMenu();
            RSRouter.shared().jumpToWithUri(VarietyShowVideoActivity.this, uriStr);
        }

    }

    /**
     * Dialog height equals the space below the player plus half the video height: 1200 + 600 / 2 =
     * 1500.
     */
    private int getWebDialogHeigherHeight() {
        return mPlayerDistanceToScreenBottom + getGiraffePlayer().getVideoView().getHeight() / 2;
    }

    /**
     * Checks orientation again at call time, because a delayed call may run after the rotation has
     * or has not finished.
     */
    private void jumpToWebViewInner(String title, int topMargin) {
        if (isPortrait()) {
            jumpToPortraitWebView(title, topMargin, "#ffffff");
        } else {
            getGiraffePlayer().enterMultiModeH5(title);
        }
    }

    private void jumpToPortraitWebView(String url, int dialogHeight, String topColor) {
        getGiraffePlayer().hideAllMultiModeMenu();
        if (!StringUtils.isEmpty(url)) {
            showWebDialog(url, dialogHeight, topColor);
        }
    }

    @Override
    public void onSeriesLoading(String seriesId) {
        Logcat.e(TAG, "onSeriesLoading seriesId: " + seriesId);

    }

    @Override
    public void onVideoLoading(String seriesId, String qpid) {
        Logcat.e(TAG, "onVideoLoading seriesId: " + seriesId + " qpid " + qpid);
    }

    @Override
    public void onVideoChanged(TYAppArticleDetailBean articleDetail, String seriesId, String qpid, long position) {

    }

    /**
     * Main switch point for a new episode: ids, page tag, title, resume position, share data,
     * watermark, details fragment, cover and purchase parameters are all updated. seriesId here is
     * the field read from the launch intent, since this overload has no such parameter.
     */
    @Override
    public void onVideoChanged(TYAppArticleDetailBean articleDetail, VideoExtVO videoExtVO, long position) {
        this.articleDetail = articleDetail;
        this.videoSeriesId = seriesId;
        this.videoId = videoExtVO.vid;
        this.parentAid = videoExtVO.parentAid;
        selClarity = curClarity;
        // The real id used by play() comes from the article's common info, so it must be set
        // before securityVideo triggers playback.
        this.realQpId = articleDetail.getCommonBaseInfo().getQipuid();
        Logcat.e("IQYPlayerKernel", "init VideoId  " + videoId + " qpId " + realQpId + "  new VideoId " + videoExtVO.vid+" playPostion "+position);

        updatePageParams();
        if (articleDetail.getSpecialBaseInfo() != null) {
            videoTitle = articleDetail.getSpecialBaseInfo().getTitle();
            SSApplication.totalDuration = articleDetail.getSpecialBaseInfo().getPlayTime();
        } else {
            videoTitle = "";
        }
        if (adPlayerController != null) adPlayerController.setTitle(videoTitle);
        getGiraffePlayer().setTitle(videoTitle);
        // The position arrives in seconds and is stored in milliseconds: 90 becomes 90000. A
        // non-positive value leaves the stored position alone.
        if (position > 0) {
            position *= 1000;
            getGiraffePlayer().setVideoPlayPosition(position);
        }

        securityVideo(curClarity, selClarity);

        if (articleDetail.getOtherInfo() != null) {
            // A copy of the article's share info is stored, so later edits in shareImpl do not
            // change the article detail.
            shareEntity = ShareUtils.copayShareEntity(articleDetail.getOtherInfo().getShareInfo());
        }
        Logcat.e(TAG, "onVideoChanged " + "seriesId: " + seriesId + " qpid " + videoExtVO.vid + " playPosition " + position);
        setLogoInfo(articleDetail.getPlayInfo());
        if (pagerAdapter != null && pagerAdapter.mFragments != null && pagerAdapter.mFragments.get("1") != null) {
            VarietyShowDetailsFragment fragment = (VarietyShowDetailsFragment) pagerAdapter.mFragments.get("1");
            if (fragment != null) {
                fragment.setPlayVideoInfo(articleDetail, seriesId, videoExtVO.vid, videoExtVO.parentAid);
                fragment.updateChoiceStatus(seriesId, videoExtVO.vid, -1);
            }
        }
        // Text typed for the previous episode is cleared from the danmaku dialog.
        if (imSendDanmuDialog != null) {//切换视频清空发言
            imSendDanmuDialog.cleanText();
        }
        if (articleDetail.getPlayInfo() != null) {
            getGiraffePlayer().setVideoCover(articleDetail.getPlayInfo().getThumbPicUrl());
        } else {
            getGiraffePlayer().setVideoCover("");
        }
        getGiraffePlayer().hidePauseMaxAd();
        setPayWebViewParams();
        //日志打印
        Logcat.d("PauseMaxAD", "VarietyShowVideoActivity switchVideo");
    }

    /**
     * Gives the purchase web pages and the local page holder the current video id; also called on
     * resume so they match the video on screen.
     */
    private void setPayWebViewParams() {
        //购买H5参数
        H5AppBizParams.getInstance().setBackParams(videoId);
        NewLocalPage page = new NewLocalPage();
        page.matchId = null;
        page.articleId = videoId;
        setNewLocalPage(page);
    }

    /**
     * Builds the analytics page tag from videoId: "123" gives "pt_sportszongyi_123"; a null id
     * gives "pt_sportszongyi_null".
     */
    public void updatePageParams() {
        page = "pt_sportszongyi_" + videoId;
    }

    @Override
    public void onTipsLoaded(String msg) {
        Logcat.e(TAG, "onTipsLoaded tipsSingleMsg: " + msg);
    }

    /**
     * The loading view is hidden in both cases; an empty tab list shows the empty state instead of
     * the pager.
     */
    @Override
    public void onTabListChanged(List<TYSeriesTabInfoBean> tabs) {
        hideLoading();
        if (!CommonUtils.isListEmpty(tabs)) {
            fileTabList = tabs;
            initViewPagerNew(tabs);
        } else {
            showEmpty2();
        }
    }


    @Override
    public void onTopicVoteListLoaded(TYTopicVoteInfoBean tyTopicVoteListBean) {
        // The danmaku count goes to the player, and the comment tab badge (tab 1) shows the sum of
        // article and topic comments: 12 + 3 shows 15, and a sum of 0 hides the badge.
        if (tyTopicVoteListBean != null) {
            String dmCnt = tyTopicVoteListBean.getDmCnt();
            getGiraffePlayer().setDanmuCounts(dmCnt);
            int articleCmtCnt = tyTopicVoteListBean.getArticleCmtCnt();
            int topicVoteCmtCnt = tyTopicVoteListBean.getTopicVoteCmtCnt();
            if (mIndicator != null) {
                int totalComment = articleCmtCnt + topicVoteCmtCnt;//展示文章评论数 和 话题评论数
                if (totalComment > 0) {
                    String commentChange = PENumberUtils.INSTANCE.handleLikeAndDiscussCount(totalComment);
                    mIndicator.showMsgCount(1, commentChange);
                } else {
                    mIndicator.hideMsgCount(1);
                }
            }

            //设置弹幕底部Data,弹幕底部UI
            List<TopicVoteEntry> bottomList = tyTopicVoteListBean.getBottomList();
            if (pagerAdapter != null && pagerAdapter.mFragments != null && pagerAdapter.mFragments.get("2") != null) {
                VarietyShowCommentFragment fragment = (VarietyShowCommentFragment) pagerAdapter.mFragments.get("2");
                if (fragment != null) {
                    fragment.loadVoteData(bottomList, videoId);// 初始化评论的话题投票参与框
                }
            }

        } else {

            // With no vote info, the comment fragment still gets a null list so its vote area can
            // reset.
            if (pagerAdapter != null && pagerAdapter.mFragments != null && pagerAdapter.mFragments.get("2") != null) {
                VarietyShowCommentFragment fragment = (VarietyShowCommentFragment) pagerAdapter.mFragments.get("2");
                if (fragment != null) {
                    fragment.loadVoteData(null, videoId);// 初始化评论的话题投票参与框
                }
            }
        }
    }

    @Override
    public void onPlayProgressTopicVote(TopicVoteEntry entity) {
        getGiraffePlayer().showProgressEvent(entity);
    }

    /**
     * Loaded danmaku is dropped while the barrage switch is off.
     */
    @Override
    public void onBarrageLoaded(long timestamp, List<TYVartyBarrageBean> list) {
        if (getGiraffePlayer().isSwitchBarrage()) {
            sendDanmu(list);
        }
    }

    /**
     * States 3 and 4 are only remembered; the next state then chooses the toast. For example, 3
     * followed by 1 shows the success toast and updates the fragment, while 4 followed by 1 shows
     * the failure toast without updating. Any state other than 0 to 4 updates the fragment
     * directly.
     */
    @Override
    public void onSeriesSubscribeStateChanged(String seriesId, int state) {
        VarietyShowDetailsFragment fragment = getDetailsFragment();
        if (fragment != null) {
            if (state == 1) {
                if (lastState == 4) {
                    ToastUtil.showToast("操作失败");
                } else if (lastState == 3) {
                    ToastUtil.showToast("追更成功");
                    fragment.updateSubscribeStatus(seriesId, state);
                } else {
                    fragment.updateSubscribeStatus(seriesId, state);
                }
            } else if (state == 2) {
                if (lastState == 3) {
                    ToastUtil.showToast("追更失败");
                } else if (lastState == 4){
                    ToastUtil.showToast("取消追更");
                    fragment.updateSubscribeStatus(seriesId, state);
                } else {
                    fragment.updateSubscribeStatus(seriesId, state);
                }
            } else if (state == 0) {
                if (lastState == 4) {
                    ToastUtil.showToast("操作失败");
                } else if (lastState == 3) {
                    ToastUtil.showToast("追更失败");
                } else {
                    fragment.updateSubscribeStatus(seriesId, state);
                }
            } else if (state != 3 && state != 4){
                fragment.updateSubscribeStatus(seriesId, state);
            }
        }
        lastState = state;
    }

    @Override
    public void getCommentOpenConfigLoaded(TYCommentOpenConfigBean configBean) {

    }

    public int getSeriesSubscribeState(String seriesId) {
        return presenter.getSeriesSubscribeState(seriesId);
    }

    public void changeSeriesSubscribeState(String seriesId, boolean sub) {
        presenter.changeSeriesSubscribeState(seriesId, sub);
    }

    @Override
    public void onTabRightAdChanged(TYAdTemplateBean adInfo) {

    }

    @Override
    public void onPlayListItemUpdate(TYVideoPlayListRepository mVideoPlayList, int currentIndex) {

    }

    @Override
    public IOnItemClickListener getOnItemClickListener() {
        return this;
    }

    @Override
    public void onAdRenderStart() {
        // 广告开始
    }

    @Override
    public boolean isCanShowPauseMaxAd() {
        return false;
    }

    @Override
    public void onTouchPlayer() {

    }

    /**
     * The clarity menu ad is refreshed only while the activity is still valid.
     */
    @Override
    public void onPageAdChanged() {
        presenter.onPageAdChanged();
        if (CommonUtils.isActivityValid(this)) {
            getGiraffePlayer().setClarityItemsAD(presenter.getRateViewAd());
        }
    }

    /**
     * Builds the pager on first use or swaps the tab data of the existing adapter, then selects
     * the default tab and, after the next layout, measures the player and opens any vote requested
     * at launch.
     */
    public void initViewPagerNew(List<TYSeriesTabInfoBean> tabs) {
        try {
            if (pagerAdapter == null) {
                pagerAdapter = new VarietyShowTabFragmentAdapter(getSupportFragmentManager(), presenter.getMatchInfo(), select_video_id, UrlConfigUtils.buildUrlMap(null), tabs, videoSeriesId);
                viewPager.setAdapter(pagerAdapter);
            } else {
                pagerAdapter.setData(tabs);
            }
            pagerAdapter.setPage(page);
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

            currentItem = getDefaultItem();
            mIndicator.setISlidingTabImageLoader((view, res) -> {
                GlideUtils.loadImage(VarietyShowVideoActivity.this, res, view, R.drawable.ic_emoticon_place_holder,
                        R.drawable.ic_emoticon_place_holder);
            });
            mIndicator.setViewPager(viewPager);

            mIndicator.setCurrentTab(currentItem);
            viewPager.setCurrentItem(currentItem);
            pagerAdapter.setShareEntity(shareEntity);

            if (SSApplication.matchReviewDataConfig != null && SSApplication.matchReviewDataConfig.get(currentItem) != null)
                SensorsDataUploadUtil.getInstance().trackMotionEvent("tabClick", SensorDataEntity.tabClickUpload("402", SSApplication.matchReviewDataConfig.get(currentItem).getName()));
            APMStatisticManger.backPageShowEnd(viewPager);

            ratioRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ratioRelativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mPlayerDistanceToScreenBottom = ScreenUtils.getViewDistanceToScreenBottom(ratioRelativeLayout);
                    // The launch vote is shown with a type other than "H", so it opens the in-page
                    // vote layout, and is cleared so a later layout pass does not open it again.
                    if (!TextUtils.isEmpty(vote_article_id)) {
                        showVoteOrTopic("T", vote_article_id, "");
                        vote_article_id = "";
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Progress is ignored during the ad. The danmaku manager decides from the position whether the
     * presenter also hears of it, and it does so only when the duration is known.
     */
    @Override
    public void onProgress(long progress, int duration) {
        if (!isPlayAding) {
            long currentPosition = getGiraffePlayer().getCurrentPosition();
            boolean canolCurrentPosition = mSsBDanmakuManager.onVideoProgressChanged((int) currentPosition);
            if (canolCurrentPosition && getGiraffePlayer().getDuration() > 0) {
                presenter.onVideoProgressChanged(currentPosition, getGiraffePlayer().getDuration());
            }
        }
    }

    @Override
    public void onSeekDone() {
        // Reports the position the seek landed on, subject to the same playing check as on pause.
        recordCurrentRecord();
    }

    /**
     * Menu type 10002 also sends an exposure event; every menu marks the landscape drawer as open.
     */
    @Override
    public void onMenuShow(int menuType) {
        super.onMenuShow(menuType);
        presenter.setLandScreenDrawerState(true);
        if (menuType == 10002) {
            String params = "&page=" + page + "&act=2011&block=XYTY1016" + (BaseActivity.getSourceParams(VarietyShowVideoActivity.this));
            RSDataPost.shared().addEvent(params);
        }
    }

    @Override
    public void onMenuHide(int menuType) {
        super.onMenuHide(menuType);
        presenter.setLandScreenDrawerState(false);
    }

    @Override
    public void onItemClickListener(String type, int position, Object entity) {
        // Item types from the player and fragments: topic and vote events are reported, a topic
        // click sends the topic as danmaku, a picture vote (type "5") opens its vote page, an
        // album pick loads that episode, and the login-guided vote actions all go to
        // voteLoginTask.
        if (TextUtils.equals("type_progress_event_topic", type)) {
            // 观点话题页点击
            ToastUtil.showToast(" 感谢参与~");
            if (entity instanceof TopicVoteEntry) {
                TopicVoteEntry topicEntry = (TopicVoteEntry) entity;
                sendMessage(topicEntry.getTitle(), topicEntry.getImPic());
            }

            String params = "&page=" + page + "&act=3030&block=XYTY1014&rseat=like&cont=" + videoId + (BaseActivity.getSourceParams(VarietyShowVideoActivity.this));
            RSDataPost.shared().addEvent(params);
        } else if (TextUtils.equals("type_progress_event_topic_show", type)) {
            // 观点话题页展示
            String params = "&page=" + page + "&act=2011&block=XYTY1014" + (BaseActivity.getSourceParams(VarietyShowVideoActivity.this));
            RSDataPost.shared().addEvent(params);
        } else if (TextUtils.equals("type_progress_event_topic_close", type)) {
            // 观点话题页消失
            String params = "&page=" + page + "&act=3030&block=XYTY1015&rseat=guanbi&cont=" + videoId + (BaseActivity.getSourceParams(VarietyShowVideoActivity.this));
            RSDataPost.shared().addEvent(params);
        } else if (TextUtils.equals("type_progress_event_vote", type)) {
            // 绑定弹幕页点击
            if (entity instanceof TopicVoteEntry) {
                TopicVoteEntry topicVoteEntity = (TopicVoteEntry) entity;
                if (TextUtils.equals("5", topicVoteEntity.getType())) {//进入图片投票打开H5
                    getGiraffePlayer().enterVotePage(topicVoteEntity.getTypeValue());
                    String params = "&page=" + page + "&act=3030&block=XYTY1015&rseat=pic&cont=" + videoId + (BaseActivity.getSourceParams(VarietyShowVideoActivity.this));
                    RSDataPost.shared().addEvent(params);
                }
            }
        } else if (TextUtils.equals("type_progress_event_vote_show", type)) {
            // 绑定弹幕页展示
            String params = "&page=" + page + "&act=2011&block=XYTY1015" + (BaseActivity.getSourceParams(VarietyShowVideoActivity.this));
            RSDataPost.shared().addEvent(params);
        } else if (TextUtils.equals("type_album", type)) {//选剧集点击
            // A picked episode is loaded with its own ext data and marked as chosen in the details
            // fragment; menus close even when the entity is of another type.
            if (entity instanceof TYGagsVideoInfoBean) {
                TYGagsVideoInfoBean detail = (TYGagsVideoInfoBean) entity;
                loadData(detail.getExtOV(), detail.getAid());
                getDetailsFragment().updateChoiceStatus(videoSeriesId,detail.getAid(), -1);
            }
            getGiraffePlayer().hideAllMultiModeMenu();

        } else if (TextUtils.equals("item_login_vote_replay", type)) {// 登录以及功能引导：回复观点
            voteLoginTask();
        } else if (TextUtils.equals("item_login_vote_praise", type)) {// 登录以及功能引导：给观点点赞
            voteLoginTask();
        } else if (TextUtils.equals("item_login_vote_vote", type)) {// 登录以及功能引导：投票
            voteLoginTask();
        } else if (TextUtils.equals("item_login_vote_vote_pk", type)) {// 登录以及功能引导：投票PK
            voteLoginTask();
        } else if (TextUtils.equals("item_login_vote_comment", type)) {// 登录以及功能引导：评论
            voteLoginTask();
        } else if (TextUtils.equals("item_login_vote_comment_hint", type)) {// 登录以及功能引导：评论
            voteLoginTask();
        }

    }
    /**
     * In landscape a task is queued to reopen the vote page after login, and it checks the
     * orientation again when it runs; in portrait only the login opens.
     */
    private void voteLoginTask() {
        if (!isPortrait()){
            mVoteUnLoginTask = () -> {
                if (!isPortrait()) {
                    getGiraffePlayer().enterVotePage("");
                }
            };
        }
        LoginUtils.login(getActivity());
    }

    @Override
    public void voteDialogClose() {
        mFlVoteRoot.removeAllViews();
        mFlVoteRoot.setVisibility(View.GONE);
    }

    @Override
    public void onErrorClick() {
        loadData();
    }

    /**
     * Reloads the page detail after refreshing user info, whether the refresh succeeds or fails,
     * but only while the activity is still valid.
     */
    protected void uriToRefreshPage() {
        LoginUtils.userInfoAsync(this, new HttpUtils.RequestCallBack<UserEntity>() {
            @Override
            public void onSuccess(UserEntity userEntity) {
                if (CommonUtils.isActivityValid(VarietyShowVideoActivity.this)) {
                    loadData();
                }
            }

            @Override
            public void onFailure(String s) {
                if (CommonUtils.isActivityValid(VarietyShowVideoActivity.this)) {
                    loadData();
                }
            }

            @Override
            public Class getClassType() {
                return UserEntity.class;
            }
        });
    }

    /**
     * Runs the video check again after refreshing user info, on success or failure, while the
     * activity is still valid.
     */
    protected void uriToRefreshAuth() {
        LoginUtils.userInfoAsync(this, new HttpUtils.RequestCallBack<UserEntity>() {
            @Override
            public void onSuccess(UserEntity userEntity) {
                if (CommonUtils.isActivityValid(VarietyShowVideoActivity.this)) {
                    securityVideo(curClarity, selClarity);
                }
            }

            @Override
            public void onFailure(String s) {
                if (CommonUtils.isActivityValid(VarietyShowVideoActivity.this)) {
                    securityVideo(curClarity, selClarity);
                }
            }

            @Override
            public Class getClassType() {
                return UserEntity.class;
            }
        });
    }

    /**
     * The parent article id is passed only on the first load; later pages pass an empty string so
     * the fragment keeps its earlier anchor.
     */
    @Override
    public void onVideoDetailListLoaded(List<TYTypeDataVO> mData, VideoExtVO videoExtVO) {
        JSON.toJSONString(mData);
        if (pagerAdapter != null && pagerAdapter.mFragments != null && pagerAdapter.mFragments.get("1") != null) {
            VarietyShowDetailsFragment fragment = (VarietyShowDetailsFragment) pagerAdapter.mFragments.get("1");
            if (fragment != null) {
                String parentAid = videoExtVO.firstLoad ? videoExtVO.parentAid : "";
                fragment.setPlayVideoInfo(this.articleDetail, videoSeriesId, videoId, parentAid);
                fragment.updateAllData(mData,"&page="+page,videoExtVO.dataIndex);
            }
        }
    }

    @Override
    public void onVideoDetailListLoaded(List<TYTypeDataVO> itemList, int buttonIndex, VideoExtVO videoExtVO) {
        if (pagerAdapter != null && pagerAdapter.mFragments != null && pagerAdapter.mFragments.get("1") != null) {
            VarietyShowDetailsFragment fragment = (VarietyShowDetailsFragment) pagerAdapter.mFragments.get("1");
            if (fragment != null) {
                String parentAid = videoExtVO.firstLoad ? videoExtVO.parentAid : "";
                fragment.setPlayVideoInfo(this.articleDetail, videoSeriesId, videoId, parentAid);
                fragment.updateItemData(itemList, buttonIndex);
            }
        }
    }

    /**
     * Clears the fragment's ad set before it uploads the data, then starts the operation manager's
     * timer.
     */
    @Override
    public void onVideoDetailListLoadFinished(List<TYTypeDataVO> uploadDataList) {
        if (pagerAdapter != null && pagerAdapter.mFragments != null && pagerAdapter.mFragments.get("1") != null) {
            VarietyShowDetailsFragment fragment = (VarietyShowDetailsFragment) pagerAdapter.mFragments.get("1");
            if (fragment != null) {
                fragment.getAdSet().clear();
                fragment.uploadData();
            }
        }
        mOperationManager.startTimer();
    }

    @Override
    public void onVideoDetailLoadFailure(TYHttpError error) {
        Logcat.e(TAG, "onVideoDetailLoadFailure error: " + error.getErrMsg());
        hideLoading();
        showError2();
    }

    /**
     * The saved position arrives in seconds and is stored in milliseconds (45 becomes 45000); if
     * the player is already playing it also seeks there.
     */
    @Override
    public void onPlayPositionLoaded(String seriesId, String qpid, long playPosition) {
        Logcat.e(TAG, "onPlayPositionLoaded seriesId: " + seriesId +" qpid "+ qpid+" playposition "+playPosition);
        hideLoading();
        if (playPosition > 0) {
            playPosition *= 1000;
            getGiraffePlayer().setVideoPlayPosition(playPosition);
            if (getGiraffePlayer().isPlaying()) {
                getGiraffePlayer().seekTo((int) playPosition, false);
            }
        }
    }

    /**
     * The album button is enabled only when the series play list has at least one entry.
     */
    @Override
    public void onDataLoaded(TYAppArticleDetailBean mAppArticleDetailBean, TYHttpError error) {
        getGiraffePlayer().setAulmEnable(getSerialsAlbumList().size() > 0);
    }

    /**
     * 贴片广告已播放时长，无广告时返回 -1
     */
    @Override
    public long getPatchPlayedDuration() {
        long adPlayTime;
        if (adPlayerController != null) {
            adPlayTime = adPlayerController.getAdPlayTime();
        } else {
            adPlayTime = -1L;
        }
        Logcat.e("精细化运营", "广告播放时长=" + adPlayTime);
        return adPlayTime != -1L ? adPlayTime + 1L : adPlayTime;
    }

    /**
     * Returns the trial time played, or -1 when the player is absent or not in a trial.
     */
    @Override
    public long getTrySeePlayedDuration() {
        return getGiraffePlayer() != null && getGiraffePlayer().isTrySee() ? getGiraffePlayer().getTrialDuration() : -1L;
    }

    /**
     * Remaining trial time is the allowed trial time minus the position divided by 1000, never
     * below 0: 360 - 100000/1000 = 260. A non-positive allowance returns -1.
     */
    @Override
    public long getTrySeeRemainingTime() {
        int canTrySeeTime = getGiraffePlayer().getCanTrySeeTime();
        if (canTrySeeTime <= 0) {
            return -1L;
        }
        return Math.max(0L, canTrySeeTime - (getGiraffePlayer() != null && getGiraffePlayer().isTrySee() ? getGiraffePlayer().getCurrentPosition() / 1000 : 0L));
    }

    private boolean isCanChat() {
        return true;
    }

    @Override
    public void setLogoInfo(com.ixsatro.mobile.common.entity.cms.PlayInfoBean playInfo) {

    }
}
