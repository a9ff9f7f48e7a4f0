/*
 * Runs a page that plays a sequence of on-demand videos. resolveParam reads the starting video and
 * album, either from a JSON "params" extra or from a serialized entry. init then registers
 * receivers, finds views, builds the two-tab pager (details and comments), creates the ad
 * controller and wires the main player's callbacks. Finally it posts the first loadArticalDetail
 * request to NewContinuousPresenter. The ContinuousView callbacks (setIsSkipAd, onPlayVideo,
 * onShowBuyState, setVideoClarity) decide between a pre-roll ad, try-see playback, the buy state
 * and full playback. They share currentVideoId, the resume pair continuDurVideoId/currentDuration,
 * the clarity pair selClarity/curClarity and the isPlayAding gate. Lifecycle methods forward to
 * both the player and the ad controller, and onDestroy unregisters every receiver and listener
 * that init registered.
 */
package com.ixsatro.mobile.video.videomodule.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.listener.PECustomTabEntity;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.businessui.lib.pages.webview.viewmodel.NewLocalPage;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ClarityEntity;
import com.ixsatro.mobile.common.entity.NewsVideoEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.JumpInfoBean;
import com.ixsatro.mobile.common.entity.cms.PicInfoBean;
import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.entity.cms.RelatedArticleListBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.SportNumberInfoBean;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.video.FirstModule.CustomWidget.share.SharePopupWindow;
import com.ixsatro.mobile.video.FirstModule.RSUtils;
import com.ixsatro.mobile.video.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseBackVideoActivity;
import com.ixsatro.mobile.video.activity.comment.ConfigEntity;
import com.ixsatro.mobile.video.activity.comment.MoreReplyLayout;
import com.ixsatro.mobile.video.adapter.base.CommentPagerAdapter;
import com.ixsatro.mobile.video.aiBiTask.presenter.AiBiTaskStatusPresenter;
import com.ixsatro.mobile.video.base.BaseCommentListener;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.fragment.BaseFragment;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.paymodule.entity.H5AppBizParams;
import com.ixsatro.mobile.video.pilgrimage.PilgrimageUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.sportAd.ADRetData;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.sportAd.SportAdVideoController;
import com.ixsatro.mobile.video.sportAd.TemplateADData;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.AndroidBug5497Workaround;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UIHelper;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.utils.VideoFormatToBidUtils;
import com.ixsatro.mobile.video.videomodule.authority.VideoSecuriryConrol;
import com.ixsatro.mobile.video.videomodule.authority.VideoSecurityProtocol;
import com.ixsatro.mobile.video.videomodule.presenter.NewContinuousPresenter;
import com.ixsatro.mobile.video.videomodule.view.adaper.ContinuousVertialAlbumListAdapterNew;
import com.ixsatro.mobile.video.videomodule.view.adaper.ContinuousVertialVideoListAdapterNew;
import com.ixsatro.mobile.video.videomodule.view.fragment.VideoCommentFragment;
import com.ixsatro.mobile.video.videomodule.view.fragment.VideoDetailsFragment;
import com.ixsatro.mobile.video.view.AdVideoListener;
import com.ixsatro.mobile.video.view.AutoCommentLayout;
import com.ixsatro.mobile.video.view.BackplayChargeVideoController;
import com.ixsatro.mobile.video.view.DinProTextView;
import com.ixsatro.mobile.video.view.EditDialog;
import com.ixsatro.mobile.video.widget.ChangeClarityDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 视频连续点播
 */
public class NewContinuousPlayActivity extends BaseBackVideoActivity
        implements NewContinuousContract.ContinuousView, VideoSecurityProtocol, View.OnClickListener, BaseCommentListener, AdVideoListener, AutoCommentLayout.OnCommentListenner, HFJJLoadingStateView.OnRetryClickListener {
    /**
     * Log tag shared by the Logcat calls in this activity.
     */
    private static final String TAG = "NewContinuousPlayActivity";

    /**
     * 360 * 1000 = 360000. onPlayVideo substitutes it for tryseeTime when a try-see video arrives
     * with a time of zero or less, before comparing against currentDuration and showing the
     * try-see overlay.
     */
    private static final int TRY_SEE_TIME = 360 * 1000;
    public RecyclerView vertrial_album_recycler;
    /**
     * Format string passed to every play call; switchVideoClarity replaces it with the chosen
     * clarity string.
     */
    String mFormat;
    /**
     * Passed through to the player's play call; onPlayVideo overwrites it, and showVideoInfoNew
     * only overwrites it when the bean carries a non-empty value.
     */
    private String qipuId;
    /**
     * Passed to play; switchVideoClarity recomputes it from the clarity string through
     * VideoFormatToBidUtils.
     */
    private int bId;
    /**
     * Cleared when the ad controller reports info code 3.
     */
    boolean isFirstPlay = true;
    /**
     * Set true after a payment or login so that onResume does not resume the player before the
     * security check started by securityVideo has run; onPlayVideo resets it to false.
     */
    boolean isNeedSecurity; //是否感知视频安全控制
    /**
     * True after onShowBuyState; while set, onResume will not resume the player. onPlayVideo
     * resets it.
     */
    boolean isBuyVideoState;//是否影片单点购买态
    /**
     * When true, initVideoIndicator opens the comment tab instead of the details tab.
     */
    boolean isRedirectComment;
    /**
     * Share data of the current video; null makes the share actions either return or show a "no
     * data" toast. hideVideoList(false) clears it.
     */
    private ShareInfoBean shareInfo;
    /**
     * Id of the video whose position is saved in currentDuration. onPlayVideo compares the
     * incoming id against it to decide whether to resume at currentDuration or start from the SEEK
     * value; switchVideo clears it to "".
     */
    public String continuDurVideoId;
    /**
     * Player position captured before leaving normal playback (try-see end, buy click, clarity
     * change or clarity purchase) so the same video can resume there.
     */
    private int currentDuration;
    /**
     * Whether the current play request is a clarity switch; it blocks onResume from resuming the
     * player and is reset by noLogin, noPay and the different-video path of onPlayVideo.
     */
    private boolean isSwitch;
    /**
     * Index of the comment being replied to, -1 when none; the keyboard-closed listener resets it.
     */
    private int mSelectPosition = -1;
    private NewCommentEntity.RetDataBean.CommentListBean mSelectComment;
    private boolean isFromReply;
    /**
     * Tag type handed over by reply and forwarded unchanged to addCommentOrReply.
     */
    private String mTagType = "";
    private String source_page;
    /**
     * Holds the start timestamp from initData; onDestroy converts it into elapsed milliseconds for
     * the exit report.
     */
    private long timeOffset = 0L;
    /**
     * Security controller created in initData and fed by securityVideo; each initData call
     * replaces it.
     */
    private VideoSecuriryConrol securiryConrol;
    /**
     * Detail response stored by onLoadNetDataSuccess and null before that. gotoBuyMemberPay and
     * toLogin read it inside try blocks, and setIsSkipAd null-checks the whole chain.
     */
    private NewsVideoEntity mNewsVideoEntity;
    /**
     * Clarity entries of the current video; the clarity dialog is opened only when this holds more
     * than one entry.
     */
    private List<ClarityEntity> urlList;
    /**
     * Index into urlList of the clarity being played; setHeightClarity reads it and
     * switchVideoClarity updates it.
     */
    private int defClarityIndex;
    private SharePopupWindow sharePopupWindow;

    /**
     * Starts this page from any Context; FLAG_ACTIVITY_NEW_TASK is required when ctx is not an
     * Activity. resolveParam reads the "EntryEntity" extra only when no "params" extra is present,
     * and the caller's event code travels as "source_page".
     */
    public static void startActivity(Context ctx, SSOpen.EntryEntity entity) {
        Intent intent = new Intent(ctx, NewContinuousPlayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EntryEntity", entity);
        intent.putExtra("source_page", SensorsDataUploadUtil.getEventCode(ctx));
        ctx.startActivity(intent);
    }

    /**
     * Same launch as the overload above, with an extra "cur_position" integer added to the intent.
     */
    public static void startActivity(Context ctx, SSOpen.EntryEntity entity, int currentPosition) {
        Intent intent = new Intent(ctx, NewContinuousPlayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EntryEntity", entity);
        intent.putExtra("cur_position", currentPosition);
        intent.putExtra("source_page", SensorsDataUploadUtil.getEventCode(ctx));
        ctx.startActivity(intent);
    }

    /**
     * Loading and error state view; its retry button calls onRetryClicked because bindlistener
     * registers this activity as its listener.
     */
    private HFJJLoadingStateView stateView;
    private RelativeLayout player_rl;
    /**
     * empty_img is shown from initView until hideLoading or hideEmptyView hides it.
     */
    private ImageView back_img, empty_img;
    private LinearLayout album_vertrial_rl;
    private TextView album_vertrial_tv;
    private ImageView album_vertrial_close_img;
    private FrameLayout fl_dlna;

    /**
     * Slide-in panel listing the videos; isShow tracks whether it is open.
     */
    private LinearLayout video_vertrial_rl;
    private TextView video_vertrial_tv, txtComment;
    private ImageView video_vertrial_close_img, commnt_img;
    /**
     * Layout managers are kept as fields so the list can later be scrolled to the selected index
     * with scrollToPositionWithOffset.
     */
    private LinearLayoutManager vertrialLayoutManager;
    private LinearLayoutManager vertrialAlbumManager;
    public RecyclerView vertrial_recycler;
    private ContinuousVertialVideoListAdapterNew vertialVideoAdapter;
    private ContinuousVertialAlbumListAdapterNew vertialAlbumAdapter;

    private AudioManager audioManager;
    /**
     * Clarity titles, parallel by index to urlList; switchVideoClarity reads the same index from
     * both.
     */
    private List<String> claritys;
    /**
     * Clarity the user asked for, which may still need login or payment; "" means no pending
     * choice.
     */
    private String selClarity;
    /**
     * Clarity currently set on the player; setHeightClarity sets it from the chosen entry's
     * format.
     */
    private String curClarity;
    private int currVolume;


    /**
     * Remember which panels are open, so that onConfigurationChanged can show them again when the
     * screen returns to portrait.
     */
    boolean isShow = false;
    boolean isShowAlbum = false;
    /**
     * player_black_view covers the player while nothing is playable; transp_view is a loading
     * overlay toggled by showTranspView and hideTranspView.
     */
    private View player_black_view, transp_view;

    /**
     * All three hold LocalBroadcastManager.getInstance(this), which returns a single
     * application-wide instance; each field simply pairs with the receiver it unregisters in
     * onDestroy.
     */
    private LocalBroadcastManager loginBroadcast, noLoginBroadcast, payBroadcast;
    private LoginReceiver loginReceiver;
    private NetworkReceiver networkReceiver;
    private PayReceiver payReceiver;
    private NoPayReceiver noPayReceiver;
    private MyVolumeReceiver volumeReceiver;
    private RelativeLayout send_comment_rl;
    private ShareDialog mShareDialog;
    private MoreReplyLayout mMoreReplyLayout;
    private SSOpen.EntryEntity entity;
    public String currentVideoId;
    /**
     * URL of the main video; when it is empty, removeAdPlayer plays nothing. hideVideoList(false)
     * and onShowBuyState clear it.
     */
    private String videoUrl;
    /**
     * Album id; setDefaultAlbumId only fills it when it is empty, so an id supplied in the launch
     * params wins.
     */
    private String currentAlbumId;
    /**
     * Container handed to the PilgrimageUtils singleton in initView and released by reset() in
     * onDestroy.
     */
    private FrameLayout pilgrimageRoot = null;    //朝圣之路专用
    // 视频连续化播放base控制器
    private NewContinuousPresenter continuousPresenter;
    int screenWidth, screenHeight;
    private VideoDetailsFragment videoDetailsFragment;
    private VideoCommentFragment videoCommentFragment;
    /**
     * The tab strip and the pager are kept in step in both directions: a page change sets the tab,
     * and a tab selection sets the page.
     */
    private CommonTabLayout albumPlayTb;
    private ViewPager vp_video_indicator;
    private List<String> mTitles;
    private ArrayList<PECustomTabEntity> tabEntityList;

    /**
     * Set from the AUTOSKIP parameter being "1"; setIsSkipAd consumes it once and clears it.
     */
    private boolean isSwitchSkipAd = false;

    private ImageView share_img;

    //视频播放结束推荐视频
    private ViewStub vs_video_end;
    /**
     * Value and route URI of the recommended item; a click routes to the URI only when it is
     * non-empty.
     */
    private String videoRecommendId;
    private String videoRecommendUri;
    private SimpleDraweeView iv_video_r_icon;
    private DinProTextView dtv_video_r_duration;
    private LinearLayout ll_video_r_play;
    private TextView tv_video_r_title;
    private TextView tv_video_sport_name;
    private ImageView iv_video_sport_icon;
    private TextView tv_video_r_play;

    /**
     * 广告控制器
     */
    private SportAdVideoController adVideoController;
    /**
     * 广告播放区域
     */
    private View adVideoView;


    /**
     * 是否已经跳转到 广告
     */
    boolean isPlayAding;
    /**
     * Local comment count; bindBottomCommentCount sets it from the response and onCommentSucceed
     * increments it.
     */
    private int commentCount;
    private TextView mTxtCommentCount;
    private EditDialog editDialog;
    private TextView mTxtCommentCountNews;
    /**
     * When the soft keyboard closes, the pending reply target is cleared, so the next send from
     * the edit dialog posts a top-level comment.
     */
    protected SoftKeyboardStateHelper.SoftKeyBoardStateListenerAdapter listener = new SoftKeyboardStateHelper.SoftKeyBoardStateListenerAdapter() {
        @Override
        public void onSoftKeyboardClosed() {
            isFromReply = false;
            mSelectPosition = -1;
            mSelectComment = null;
        }
    };
    private SoftKeyboardStateHelper softKeyboardStateHelper;
    /**
     * Last configuration seen; setIsSkipAd replays it to an ad controller created after a
     * rotation.
     */
    Configuration nConfig;

    /**
     * One-shot flag: showSnapShotButton arms it with a non-empty icon, and the first impression
     * report in reportSnapShotAd disarms it.
     */
    private boolean mIsCanSnapShotReport = false;
    /**
     * Id the page was opened with; it is kept through video switches and used for the
     * comment-count update event.
     */
    private String mFirstCurrentId = "";


    /**
     * The order matters: AUTOSKIP is read from mParams before init, the presenter must exist
     * before initData posts its request, and setContentView must run before initView looks up
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSwitchSkipAd = (TextUtils.equals("1", mParams.AUTOSKIP));
        continuousPresenter = new NewContinuousPresenter(this, this, this);
        //保持屏幕常亮
        keepScreenLight(true);
        setContentView(R.layout.activity_new_coninuous_play);
        //设置状态栏文字颜色
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        //注册事件总线
        EventBus.getDefault().register(this);
        init();
    }


    private boolean isTrySeeBuyLogin = false;

    /**
     * Order matters. resolveParam fills currentVideoId and isRedirectComment, which the pager and
     * initData read. initView finds player_rl, the tab layout and the pager, which the later steps
     * use. initAdPlayer runs before initVideoPlayer so the player id can be copied into the ad
     * controller. bindlistener runs last and creates mClarityDialog.
     */
    private void init() {
        resolveParam();
        //初始化接收器
        initReceiver();
        //初始化控件
        initView();
        initVideoIndicator();
        //初始化广告播放控制器
        initAdPlayer();
        //初始化视频播放控制器
        initVideoPlayer();
        //获取头部数据
        initData();
        //监听
        bindlistener();
    }


    /**
     * Also called again from uriToRefreshPage. Each call creates a new security controller,
     * restarts timeOffset and sends the page-entry report again. The detail request is posted to
     * the pager's message queue, so it runs after the current layout pass and is skipped if the
     * activity has started finishing.
     */
    private void initData() {
        vp_video_indicator.post(() -> {
            if (!isFinishing() && continuousPresenter != null) {
                Logcat.d("测试", "开始请求数据");
                // The album id is forwarded only when it is known; the EntryEntity path sets it to
                // "", so only the JSON params path can supply one.
                if (!TextUtils.isEmpty(currentAlbumId)) {
                    continuousPresenter.setCurrentAlbumId(currentAlbumId);
                }
                continuousPresenter.loadArticalDetail(currentVideoId);
            }
        });


        securiryConrol = new VideoSecuriryConrol(this);
        // The player reports security decisions back through this activity's VideoSecurityProtocol
        // methods.
        getGiraffePlayer().setSecurityProtocal(this);
        getGiraffePlayer().setVideoId(currentVideoId);

        setHeartTime();

        // Registers the current video id with the comment configuration under the "new_v" key
        // before any comment view is created.
        ConfigEntity.setState(currentVideoId, "", "new_v", "", "");

        timeOffset = System.currentTimeMillis();

        //进入点播页埋点
        SensorsDataUploadUtil.getInstance().trackMotionEvent(
                "getBrowsePage",
                SensorDataEntity.buildOpenActivityEntity(
                        "402",
                        "点播页",
                        currentVideoId,
                        source_page));
        AiBiTaskStatusPresenter.INSTANCE.doWithToDoTaskStatus("video");
    }


    /**
     * Builds two fixed tabs, "视频" and "评论", backed by VideoDetailsFragment and
     * VideoCommentFragment, in that order, so that page index 0 is the details tab and index 1 is
     * the comments tab everywhere else in this class.
     */
    private void initVideoIndicator() {
        mTitles = new ArrayList<>();
        mTitles.add("视频");
        mTitles.add("评论");
        tabEntityList = new ArrayList<>();
        for (int i = 0; i < mTitles.size(); i++) {
            // Copies i into a local that never changes, because the anonymous tab entry can only
            // capture effectively final variables.
            int index = i;
            tabEntityList.add(new PECustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return mTitles.get(index);
                }

                @Override
                public String getTabImage() {
                    return null;
                }

                @Override
                public String getTabRightTopImage() {
                    return "";
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        albumPlayTb.setTabData(tabEntityList);
        videoDetailsFragment = VideoDetailsFragment.newInstance();
        // The comment fragment is bound to the starting video; later switches go through its
        // switchVideo method.
        videoCommentFragment = VideoCommentFragment.newInstance(currentVideoId, page);
        List<BaseFragment> list = new ArrayList<>();
        list.add(videoDetailsFragment);
        list.add(videoCommentFragment);
        CommentPagerAdapter mPagerAdapter = new CommentPagerAdapter(getSupportFragmentManager(), list, mTitles);
        vp_video_indicator.setAdapter(mPagerAdapter);
        int position_index = 0;
        if (isRedirectComment) {
            albumPlayTb.setCurrentTab(1);
            position_index = 1;
        }
        // With only two pages, a limit of 2 keeps both fragments alive, so moving between tabs
        // never recreates either one.
        vp_video_indicator.setOffscreenPageLimit(2);
        vp_video_indicator.setCurrentItem(position_index);
        vp_video_indicator.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                videoTabUpload(position);
                albumPlayTb.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Two launch forms are supported. With a "params" JSON extra, for example
     * {"article_id":"123","album_id":"9","comment_focus":"1"}, currentVideoId becomes "123",
     * currentAlbumId "9" and isRedirectComment true. If the JSON fails to parse, the exception is
     * caught and the ids stay unset. Otherwise the serialized EntryEntity supplies the id, and its
     * seek position goes into mParams.SEEK.
     */
    private void resolveParam() {
        Intent intent = getIntent();
        String params = intent.getStringExtra("params");
        if (TextUtils.isEmpty(params)) {
            entity = (SSOpen.EntryEntity) getIntent().getSerializableExtra("EntryEntity");
            source_page = getIntent().getStringExtra("source_page");
            if (entity != null) {
                mFirstCurrentId = currentVideoId = entity.getId();
                currentAlbumId = "";

                isRedirectComment = entity.isRedirectComment();
                isRedirectComment = entity.isRedirectComment();
                if (mParams != null) {
                    // The SEEK value is consumed by the first playback, which resets it to "0" so
                    // that later videos start from their own position.
                    mParams.SEEK = String.valueOf(entity.getSeekToPosition());
                }
            }
        } else {
            try {
                JSONObject jsonObject = JSONObject.parseObject(params);
                mFirstCurrentId = currentVideoId = jsonObject.getString("article_id");
                currentAlbumId = jsonObject.getString("album_id");
                isRedirectComment = TextUtils.equals(jsonObject.getString("comment_focus"), "1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showDlnaView() {
        fl_dlna.setVisibility(View.VISIBLE);
    }


    public void hideDlnaView() {
        fl_dlna.setVisibility(View.GONE);
    }

    /**
     * 找到控件
     */
    private void initView() {

        player_rl = (RelativeLayout) findViewById(R.id.video_rl);
        fl_dlna = (FrameLayout) findViewById(R.id.fl_dlna);
        //设置播放器区域位置信息
        setPlayerLayoutParams();
        player_black_view = findViewById(R.id.player_black_view);
        back_img = (ImageView) findViewById(R.id.finish_img);
        empty_img = (ImageView) findViewById(R.id.img_empty);
        transp_view = findViewById(R.id.loading_transp_view);

        back_img.setOnClickListener(this);

        pilgrimageRoot = (FrameLayout) findViewById(R.id.db_pilgrimage_root);
        // The PilgrimageUtils singleton keeps references to this activity and its container until
        // reset() in onDestroy.
        PilgrimageUtils.getInstance().parent = pilgrimageRoot;
        PilgrimageUtils.getInstance().parentActivity = this;


        video_vertrial_rl = (LinearLayout) findViewById(R.id.video_vertical_rl);
        video_vertrial_tv = (TextView) findViewById(R.id.videos_vertical_title_tv);
        video_vertrial_close_img = (ImageView) findViewById(R.id.videos_close_img);
        vertrial_recycler = (RecyclerView) findViewById(R.id.videos_vertical_recyclerview);
        vertrialLayoutManager = new LinearLayoutManager(this);
        vertrialLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        vertrial_recycler.setLayoutManager(vertrialLayoutManager);
        video_vertrial_close_img.setOnClickListener(this);
        album_vertrial_rl = (LinearLayout) findViewById(R.id.albums_vertical_rl);
        album_vertrial_tv = (TextView) findViewById(R.id.albums_vertical_title_tv);
        album_vertrial_close_img = (ImageView) findViewById(R.id.albums_close_img);
        vertrial_album_recycler = (RecyclerView) findViewById(R.id.albums_vertical_recyclerview);
        vertrialAlbumManager = new LinearLayoutManager(this);
        vertrialAlbumManager.setOrientation(LinearLayoutManager.VERTICAL);
        vertrial_album_recycler.setLayoutManager(vertrialAlbumManager);
        album_vertrial_close_img.setOnClickListener(this);
        send_comment_rl = (RelativeLayout) findViewById(R.id.send_comment_rl);
        txtComment = (TextView) findViewById(R.id.txt_comment);
        share_img = (ImageView) findViewById(R.id.iv_share);
        commnt_img = ((ImageView) findViewById(R.id.iv_comment));
        commnt_img.setVisibility(View.VISIBLE);

        empty_img.setVisibility(View.VISIBLE);
        commnt_img.setOnClickListener(this);
        share_img.setOnClickListener(this);

        mTxtCommentCount = (TextView) findViewById(R.id.txt_comment_count_bottom);
        mMoreReplyLayout = (MoreReplyLayout) findViewById(R.id.more_reply_view);
        albumPlayTb = (CommonTabLayout) findViewById(R.id.album_play_tb);
        vp_video_indicator = (ViewPager) findViewById(R.id.vp_video_indicator);
        mTxtCommentCountNews = findViewById(R.id.txt_comment_count_bottom_news_album);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().setVideoAudio(currVolume);
        }


        stateView = findViewById(R.id.loading_state_view);
        // The comment box hint depends on the login state; onLoginSuccess switches it to the
        // logged-in text.
        if (LoginUtils.isLogin()) {
            txtComment.setText("我来说两句……");
        } else {
            txtComment.setText("登录，参与聊天");
        }
    }


    /**
     * 初始化广播接收器
     */
    private void initReceiver() {
        loginReceiver = new LoginReceiver();
        loginBroadcast = LocalBroadcastManager.getInstance(this);//实例化
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("login_success");
        loginBroadcast.registerReceiver(loginReceiver, intentFilter);

        payReceiver = new PayReceiver();
        payBroadcast = LocalBroadcastManager.getInstance(this);//实例化
        IntentFilter intentFilter3 = new IntentFilter();
        intentFilter3.addAction("has_pay_success_action");
        payBroadcast.registerReceiver(payReceiver, intentFilter3);

        noPayReceiver = new NoPayReceiver();
        noLoginBroadcast = LocalBroadcastManager.getInstance(this);//实例化
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("no_pay_back");
        intentFilter2.addAction("no_login_success");
        noLoginBroadcast.registerReceiver(noPayReceiver, intentFilter2);

        networkReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);//注册后才会生效

        volumeReceiver = new MyVolumeReceiver();
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, filter1);

    }

    /**
     * 绑定监听事件
     */
    private void bindlistener() {

        stateView.mListener = this;
        mMoreReplyLayout.setmListener(this);
        // The clarity dialog reports back to this activity through onClarityChanged, onClarityPay
        // and the related callbacks.
        mClarityDialog = new ChangeClarityDialog(this);
        mClarityDialog.setOnClarityCheckedListener(this);
        softKeyboardStateHelper = new SoftKeyboardStateHelper(getWindow().getDecorView().getRootView());
        softKeyboardStateHelper.addSoftKeyboardStateListener(listener);
        AndroidBug5497Workaround.assistActivity(this);
        // When the clarity dialog closes in landscape, the full-screen navigation is hidden again.
        mClarityDialog.setOnDismissListener(dialog -> {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                hideFullScreenNavigation();
            }
        });
        // The reply panel consumes every touch, so touches never reach the views beneath it.
        mMoreReplyLayout.setOnTouchListener((view, motionEvent) -> true);
        // Acts on ACTION_DOWN only. It reports the tap, then either opens the edit dialog with an
        // empty hint (logged in) or routes to the login page (logged out). It returns false in
        // both cases, so normal touch handling of the text view continues.
        txtComment.setOnTouchListener((view, motionEvent) -> {
            if (view.getId() == R.id.txt_comment && (motionEvent.getAction() == MotionEvent.ACTION_DOWN)) {
                String url = "&page=" + page + "&act=3030&block=bottom_body&rseat=direct_comment";
                RSDataPost.shared().addEvent(url + getSourceParams(NewContinuousPlayActivity.this));
                if (LoginUtils.isLogin()) {
                    txtComment.requestFocus();
                    txtComment.performClick();
                    showEditDialog("");
                } else {
                    RSRouter.shared().jumpToWithUri(NewContinuousPlayActivity.this, IxsaTroReportParamUtils.addJumpUriParams("xytynew://event?page_key=login", "text." + continuDurVideoId, "bottom"));
                }
                return false;
            }
            return false;
        });
        albumPlayTb.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp_video_indicator.setCurrentItem(position);
                // Selecting the details tab also scrolls the details fragment back to its first
                // position.
                if (position == 0) {
                    generateScroolFirstPosition();
                }
            }


            @Override
            public void onTabReselect(int position) {

            }
        });
        // This listener removes itself on the first callback, so the distance is measured once;
        // getHalfScreenDialogHeight later returns that value.
        player_rl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                player_rl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mPlayerDistanceToScreenBottom = ScreenUtils.getViewDistanceToScreenBottom(player_rl);
            }
        });
    }


    /**
     * 选择tab进行后事件上报
     *
     * @param position
     */
    private void videoTabUpload(int position) {
        // Reports which anchor tab was chosen. Choosing the comment tab also clears isFromReply,
        // so the next send is a top-level comment.
        String url;
        if (position == 1) {
            isFromReply = false;
            url = "&page=video." + currentVideoId + "&block=anchor_point&rseat=comment&act=3030&cont=" + currentVideoId;
            RSDataPost.shared().addEvent(url);
        }
        if (position == 0) {
            url = "&page=video." + currentVideoId + "&block=anchor_point&rseat=video&act=3030&cont=" + currentVideoId;
            RSDataPost.shared().addEvent(url);
        }
    }


    /**
     * An existing ad controller takes precedence. The main player resumes only when no security
     * check is pending, no clarity switch is in flight and the buy state is not shown. The pay
     * parameters cleared in onStop are set again here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logcat.d(TAG, "onResume()-------");
        if (adVideoController != null) {
            adVideoController.onResume();
            Logcat.d(TAG, "adVideoController  onResume()-------");
        } else if ((!isNeedSecurity) && getGiraffePlayer() != null && (!isSwitch) && (!isBuyVideoState)) {
            getGiraffePlayer().onActivityResume();
            Logcat.d(TAG, "getGiraffePlayer  onResume()-------");
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideFullScreenNavigation();
        }
        setPayWebViewParams();
    }

    /**
     * 设置播放器的位置信息
     */
    private void setPlayerLayoutParams() {

        UIHelper.setPlayerLayoutParams(this, player_rl);

    }

    @Override
    public void showLoading() {
        showDialog("正在加载");
    }

    @Override
    public void hideLoading() {
        // Hiding the loading dialog also removes the placeholder image.
        dismissDialog();
        empty_img.setVisibility(View.GONE);
    }

    @Override
    public void initAdPlayer() {
        //初始化广告播放控制器
        adVideoView = LayoutInflater.from(this).inflate(R.layout.video_ad_layout, null);
        player_rl.addView(adVideoView);
        adVideoController = new SportAdVideoController(this, adVideoView);
        adVideoController.setAdControllerListener(this);


        adVideoController.onInfo((what, extra) -> {
            switch (what) {
                // Info code 3 marks the ad as actually playing, which blocks main playback in
                // onPlayVideo and stops playback-time accumulation.
                case 3:
                    isPlayAding = true;
                    isFirstPlay = false;
                    break;
                default:
                    break;
            }
        }).
                onError((what, extra) -> {
                })
                .onComplete(() -> {
                });
        adVideoController.onViewClickListener(viewId -> {
            // The ad's close button hides the keyboard first and then runs the normal back
            // handling; when send_comment_rl is null, nothing happens.
            if (viewId == R.id.ad_video_finish) {
                //隐藏虚拟键盘
                if (send_comment_rl != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(send_comment_rl.getWindowToken(), 0);
                    onBackPressed();
                }
            }

        });
    }


    @Override
    public void onAdRenderStart() {
        if (mIsActivityPaused && adVideoController != null) {
            adVideoController.onPause();
        }
    }


    /**
     * 广告播放完成
     */
    @Override
    public void completeAd() {
        removeAdPlayer();
    }

    /**
     * 跳过广告 result 是否跳过
     */
    @Override
    public void adSkip(boolean result) {
        if (!result) { //按钮跳出
            UploadUtil.getInstance().createTrackId("401", "5351");
            UploadUtil.getInstance().ReportVideoClickBuyView("401", currentVideoId, "5351");
            if (adVideoController != null && adVideoController.getSkipCreative() != null &&
                    StringUtils.isNotEmpty(adVideoController.getSkipCreative().getUri())) {
                if (isPortrait()) {
                    jumpToUnified(adVideoController.getSkipCreative().getUri());
                } else {
                    // In landscape the screen is first switched to portrait, and the jump is
                    // posted 200 ms later so it runs after that request.
                    checkToChangeToPortait();
                    Dispatcher.getMainHandler().postDelayed(() -> {
                        jumpToUnified(adVideoController.getSkipCreative().getUri());
                    }, 200);
                }
                SportAdUtils.report(adVideoController.getSkipCreative().getClk());
            } else {
                gotoBuyMemberPay();
            }
        } else {
            // 是会员可跳过，直接进入退出广告逻辑
            if (SSPreference.getInstance().isMemberUser()) {
                showToast(getString(R.string.ad_skip_hint));
            }
            removeAdPlayer();
        }
    }


    @Override
    public void initVideoPlayer() {

        getGiraffePlayer().onInfo((what, extra) -> {

        }).onError((what, extra) -> {

                }).
                onComplete(() -> {
                    if (!getGiraffePlayer().isTrySee()) {
                        if (videoDetailsFragment != null) {
                            videoDetailsFragment.onVideoComplete();
                        }
                    } else {
                        onShowBuyState();
                    }
                }).onPrevious(() -> {
            //视频切换为上一个
            if (!getGiraffePlayer().isTrySee()) {
                if (videoDetailsFragment != null) {
                    videoDetailsFragment.onVideoPrevious();
                }
            } else {
                onShowBuyState();
            }

        }).onNext(() -> {
            //视频切换为下一个
            if (!getGiraffePlayer().isTrySee()) {
                if (videoDetailsFragment != null) {
                    videoDetailsFragment.onVideoNext();
                }
            } else {
                onShowBuyState();
            }
        });
        getGiraffePlayer().onViewClickListener(new BackplayChargeVideoController.OnViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                if (viewId == R.id.app_video_rate) {
                    // The clarity dialog opens only when there is more than one clarity to choose
                    // from.
                    if (urlList != null && urlList.size() > 1) {
                        mClarityDialog.show();
                    }
                } else if (viewId == R.id.app_video_share) {
                    if (shareInfo == null) {
                        return;
                    }

                    // Sharing forces portrait first. The dialog is built 150 ms later on the state
                    // view's queue, so it appears after the rotation has been requested.
                    if (ScreenUtils.isScreenLanscape(NewContinuousPlayActivity.this)) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    stateView.postDelayed(() -> {
                        SNSManager.getInstance().init(NewContinuousPlayActivity.this);
                        ShareEntity shareInfoBean = ShareUtils.buildShareEntity(shareInfo);
                        shareInfoBean.setShare_stat_type(1);
                        shareInfoBean.setContent_id(currentVideoId);
                        shareInfoBean.setShare_type_sc("点播");
                        // A share type of "2" from the server is kept; any other value is replaced
                        // with the type RSUtils returns for "v".
                        if (!TextUtils.equals("2", shareInfoBean.getShare_type())) {
                            shareInfoBean.setShare_type(RSUtils.getShareType("v"));
                        }
                        shareInfoBean.setShareUpload("&page=video." + currentVideoId + "&block=top_body&rseat=shareto&act=3030&cont=" + currentVideoId + "&atype=6&suba=");
                        shareInfoBean.setShareUploadCancel("&page=video." + currentVideoId + "&block=top_body&rseat=unshare&act=3030&cont=" + currentVideoId + "&atype=6&suba=");
                        mShareDialog = ShareDialog.showDialog(NewContinuousPlayActivity.this, shareInfoBean);
                        String url = "&page=" + page + "&act=3030&block=top_body&rseat=share";
                        RSDataPost.shared().addEvent(url + getSourceParams(NewContinuousPlayActivity.this));
                    }, 150);
                } else if (viewId == R.id.try_see_rl) {
                    // Saves the video id and position before going to purchase, so that
                    // onPlayVideo can resume at this position after buying.
                    continuDurVideoId = currentVideoId;
                    currentDuration = getGiraffePlayer().getCurrentPosition();
                    gotoBuyMemberPay();
                } else if (viewId == R.id.finish_buy_tv) {
                    gotoBuyMemberPay();
                } else if (viewId == R.id.try_see_finish_login_rl) {
                    toLogin();
                } else if (viewId == R.id.iv_video_snapshot) {
                    // The snapshot needs share data. The presenter renders the bitmap, and
                    // onGenerateShareBitmapSucceed then opens the snapshot share dialog. The click
                    // report in reportSnapShotAd(1) is sent whether or not share data exists.
                    if (shareInfo != null) {
                        continuousPresenter.generateShareBitmap();
                        RSDataPost.shared().addEvent("&page=" + page + "&block=S1001&rseat=jietu&act=3030&cont=" + currentVideoId + getSourceParams(NewContinuousPlayActivity.this));
                    } else {
                        ToastUtil.showToast("出错啦，请稍后再试");
                    }


                    reportSnapShotAd(1);
                } else if (viewId == R.id.app_feed_back) {
                    jumpFeedBack();
                }
            }

            @Override
            public void exchangeCoupon(String blockName) {
                String url = "&page=video." + currentVideoId + "&block=" + blockName + "&rseat=exchange&act=3030&cont=" + currentVideoId;
                RSDataPost.shared().addEvent(url);
                showVideoExchangeDialog(currentVideoId);
            }

            @Override
            public void buyHintPost(String blockName, String rseatName) {
                // Remembers whether the hint clicked was the "buy" one, so that a login started
                // from it continues to purchase in onLoginSuccess.
                if ("buy".equals(rseatName)) {
                    isTrySeeBuyLogin = true;
                } else {
                    isTrySeeBuyLogin = false;
                }
                String url = "&page=video." + currentVideoId + "&block=" + blockName + "&rseat=" + rseatName + "&act=3030&cont=" + currentVideoId;
                RSDataPost.shared().addEvent(url);
            }
        });
        // The ad controller carries the main player's id so both report under the same player;
        // onPlayVideo copies it again after a new session id is set.
        if (adVideoController != null && getGiraffePlayer() != null) {
            adVideoController.plid = getGiraffePlayer().playerID;
        }
    }

    public void jumpFeedBack() {
        String url = "xytynew://event?page_key=feedback";
        RSRouter.shared().jumpToWithUri(this, url);
    }


    /**
     * If logged in and the pay info's isFree is "1", it opens the com_shop route. The replacements
     * turn "...position=id1_id2&need_login=1" into "...position=&need_login=0". Otherwise it opens
     * db_shop with the article id and title substituted. Logged-out users go to login. Any
     * exception, such as a null mNewsVideoEntity before details load, ends the method without
     * action.
     */
    public void gotoBuyMemberPay() {
        super.gotoBuyMemberPay();
        try {
            if (LoginUtils.isLogin()) {
                if ("1".equals(mNewsVideoEntity.getRetData().getCommonBaseInfo().getPayInfo().getIsFree())) {
                    String url = "xytynew://event?page_key=com_shop&tab=0&position=id1_id2&need_login=1".replace("id1_id2", "").replace("need_login=1", "need_login=0");
                    url = IxsaTroReportParamUtils.addJumpUriParams(url, "video." + mNewsVideoEntity.getRetData().getCommonBaseInfo().getValue(), "player");
                    RSRouter.shared().jumpToWithUri(this, url);
                } else {
                    String title = mNewsVideoEntity.getRetData().getSpecialBaseInfo().getTitle();
                    String url = "xytynew://event?page_key=db_shop&article_id={id}&video_title={title}".replace("{id}", currentVideoId).replace("{title}", title);
                    url = IxsaTroReportParamUtils.addJumpUriParams(url, "video." + mNewsVideoEntity.getRetData().getCommonBaseInfo().getValue(), "player");
                    RSRouter.shared().jumpToWithUri(this, url);
                }
            } else {
                toLogin();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Builds the login route with report parameters taken from the loaded detail; if that detail
     * is missing, the exception is caught and no jump happens.
     */
    private void toLogin() {
        try {
            String url = "xytynew://event?page_key=login";
            url = IxsaTroReportParamUtils.addJumpUriParams(url, mNewsVideoEntity.getRetData().getCommonBaseInfo().getValue(), "player");
            RSRouter.shared().jumpToWithUri(this, url);
        } catch (Exception e) {

        }
    }

    /**
     * 移除广告
     */
    @Override
    public void removeAdPlayer() {
        isPlayAding = false;

        showBackImg();

        Logcat.d(TAG, "removeAdPlayer() :play url:" + videoUrl);
        if (!TextUtils.isEmpty(videoUrl)) {
            if (currentDuration > 0) {
                playVideo(videoUrl, currentDuration);
            } else {
                playVideo(videoUrl, RSEngine.getInt(mParams.SEEK));
                mParams.SEEK = "0";
            }
        }
        if (adVideoController != null) {
            adVideoController.onDestroy();
            adVideoController = null;
        }
        adVideoView.setVisibility(View.GONE);
        player_rl.removeView(adVideoView);
    }

    /**
     * 开始播放展示广告
     */
    @Override
    public void playAd() {
        player_black_view.setVisibility(View.GONE);
        back_img.setVisibility(View.GONE);
        mClarityDialog.dismiss();

    }

    /**
     * 播放
     *
     * @param videoUrl 视频URL
     */
    @Override
    public void playVideo(String videoUrl, int seek) {
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().stop();
            getGiraffePlayer().setVideoId(currentVideoId);
            getGiraffePlayer().play(videoUrl, qipuId, seek, bId, mFormat);
            setHeightClarity(urlList, claritys, defClarityIndex);

        }
        showBackImg();
    }


    /**
     * 对视频上报数据进行赋值，通过动态绑定对处理数据逻辑进行分离，统一管理上报逻辑及字段
     *
     * @param s
     */
    @Override
    public void setDefaultVideoId(String s) {
        page = "video." + s;
        currentVideoId = s;
        if (videoDetailsFragment != null) {
            videoDetailsFragment.setDefaultVideoId(s);
        }

    }

    /**
     * 赋值albumid
     *
     * @param s
     */
    @Override
    public void setDefaultAlbumId(String s) {
        if (StringUtils.isEmpty(currentAlbumId))
            currentAlbumId = s;
        if (videoDetailsFragment != null) {
            videoDetailsFragment.setDefaultAlbumId(currentAlbumId);
        }

    }


    /**
     * 隐藏视频列表
     */
    @Override
    public void hideVideoList(boolean isfirst) {
        if (isFinishing()) return;
        if (!isfirst) {
            videoUrl = "";
            shareInfo = null;
            getGiraffePlayer().stop();

            player_black_view.setVisibility(View.VISIBLE);
            if (videoCommentFragment != null) {
                videoCommentFragment.hideVideoList();
            }
        }

        if (videoDetailsFragment != null) {
            videoDetailsFragment.hideVideoList(isfirst);
        }
    }

    @Override
    public void onBackPressed() {
        Logcat.e("onBackPressed", "111111111");
        // The base class's operation manager can swallow the back press, given the try-see and
        // ad-playing state.
        if (mOperationManager.checkNeedInterceptBack(getGiraffePlayer().isTrySee(), isPlayAding)) {
            Logcat.e("onBackPressed", "222222222");
            return;
        }
        Logcat.e("onBackPressed", "33333333333");
        super.onBackPressed();
    }


    /**
     * 切换
     */
    @Override
    public void switchVideo(int currentIndex) {
        if (isFinishing()) return;
        if (videoDetailsFragment != null) {
            videoDetailsFragment.switchVideo(currentIndex);
        }
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().hideEquity();
        }


    }

    @Override
    public void hideAlbum() {
        if (isFinishing()) return;
        if (videoDetailsFragment != null) {
            videoDetailsFragment.hideAlbum();
        }
    }

    @Override
    public void switchAlbum(int currentIndex) {
        if (isFinishing()) return;
        if (videoDetailsFragment != null) {
            videoDetailsFragment.switchAlbum(currentIndex);
        }

    }

    @Override
    public void showTranspView() {
        transp_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTranspView() {
        transp_view.setVisibility(View.GONE);
    }

    @Override
    public void clearHeaderAndFooterView() {
    }

    @Override
    public void showToastNONet() {
        ToastUtil.showToast(getString(R.string.common_no_net));
        stateView.showNetErrorState();
    }

    @Override
    public void hideEmptyView() {
        stateView.setVisibility(View.GONE);
        empty_img.setVisibility(View.GONE);
    }

    @Override
    public void onLoadNetDataSuccess(NewsVideoEntity entity) {
        Logcat.d("测试", "数据请求成功");
        if (isFinishing())
            return;
        mNewsVideoEntity = entity;
        hideEmptyView();
        bindBottomCommentCount();
        if (videoDetailsFragment != null) {
            videoDetailsFragment.setDefaultVideoId(currentVideoId);
            videoDetailsFragment.onLoadNetDataSuccess(entity);
        }
        setPayWebViewParams();
        mOperationManager.startTimer();
    }

    /**
     * Sets the back parameters for the purchase and coupon web pages to the current video; only
     * the article id is set and matchId stays null. onStop clears these parameters and onResume
     * sets them again.
     */
    private void setPayWebViewParams() {
        //为购买和优惠券赋值
        H5AppBizParams.getInstance().setBackParams(currentVideoId);
        NewLocalPage bean = new NewLocalPage();
        bean.matchId = null;
        bean.articleId = currentVideoId;
        setNewLocalPage(bean);
    }

    /**
     * commentCount is reset to 0 first and then parsed from the response. A value of zero or less,
     * or a missing otherInfo, hides both badges. More than one digit widens the badges to 28, so
     * "5" keeps the default width and "12" gets 28. The text comes from Utils.getWhichCount.
     */
    private void bindBottomCommentCount() {
        commentCount = 0;
        if (null != mNewsVideoEntity.getRetData().getOtherInfo()) {
            String commentNum = mNewsVideoEntity.getRetData().getOtherInfo().getCommentNum();
            commentCount = Utils.parseInt(commentNum);
            if (commentCount <= 0) {
                mTxtCommentCountNews.setVisibility(View.GONE);
                mTxtCommentCount.setVisibility(View.GONE);
                return;
            }
            if (commentNum.length() > 1) {
                //评论数为多位数时调整宽度
                mTxtCommentCountNews.setWidth(28);
                mTxtCommentCount.setWidth(28);
            }
            mTxtCommentCount.setVisibility(View.VISIBLE);
            mTxtCommentCount.setText(Utils.getWhichCount(commentNum));
            mTxtCommentCountNews.setVisibility(View.VISIBLE);
            mTxtCommentCountNews.setText(Utils.getWhichCount(commentNum));
        } else {
            mTxtCommentCountNews.setVisibility(View.GONE);
            mTxtCommentCount.setVisibility(View.GONE);
        }

    }

    @Override
    public void onLoadAlbumFailure(String msg) {
        hideAlbum();
        hideVideoList(true);
    }

    //新接口
    @Override
    public void showVideoListNew(List<RetDataBean> list, int current) {
        if (isFinishing()) return;
        if (videoDetailsFragment != null) {
            videoDetailsFragment.showVideoListNew(list, current);
        }
        //        视频列表布局
        player_black_view.setVisibility(View.GONE);

        if (vertialVideoAdapter == null) {
            vertialVideoAdapter = new ContinuousVertialVideoListAdapterNew(this, this);
        }
        vertrial_recycler.setAdapter(vertialVideoAdapter);
        vertialVideoAdapter.resetData(list, currentVideoId);
        if (current == -1) {
            return;
        }
        setPauseMaxAdVideoCover(list.get(current));
        this.getGiraffePlayer().hidePauseMaxAd();
        Logcat.d("PauseMaxAD", "NewContinuousPlayActivity showVideoListNew");
        vertrialLayoutManager.scrollToPositionWithOffset(current, 0);
    }

    @Override
    public void showAlbumNew(List<RetDataBean> list, int current) {
        if (isFinishing()) return;
        if (videoDetailsFragment != null) {
            videoDetailsFragment.showAlbumNew(list, current);
        }
        if (vertialAlbumAdapter == null) {
            vertialAlbumAdapter = new ContinuousVertialAlbumListAdapterNew(this, this);
        }
        vertrial_album_recycler.setAdapter(vertialAlbumAdapter);
        vertialAlbumAdapter.resetData(list, currentAlbumId);
        vertrialAlbumManager.scrollToPositionWithOffset(current, 0);
    }

    @Override
    public void showErrorView() {
        if (isFinishing()) return;
        //判断是否存在其他数据,视频列表存在数据时,网络异常时进行视频列表顶部的网络异常提示布局显示,无数据时则全屏的网络异常提示布局
        int albumCount = 0;
        if (videoDetailsFragment != null) {
            albumCount = videoDetailsFragment.getAlbumCount();
        }
        if (albumCount > 0) return;
        stateView.showEmptyState();
    }

    @Override
    public void showVideoInfoNew(RetDataBean bean) {
        if (isFinishing() || bean == null) return;
        getGiraffePlayer().hideEquity();
        PlayInfoBean play_info = bean.getPlayInfo();
        String title = bean.getSpecialBaseInfo().getTitle();
        if (bean.getOtherInfo() != null) {
            shareInfo = bean.getOtherInfo().getShareInfo();
        }

        if (videoDetailsFragment != null) {
            videoDetailsFragment.showVideoInfoNew(bean);
        }
        if (adVideoController != null) adVideoController.setTitle(title);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().setTitle(title);
            if (play_info != null) {
                getGiraffePlayer().setWaterMark(play_info.getLogoInfoList());
            }
        }

        if (bean.getCommonBaseInfo() != null && !TextUtils.isEmpty(bean.getCommonBaseInfo().getQipuid())) {
            qipuId = bean.getCommonBaseInfo().getQipuid();
        }

        securityVideo(curClarity, selClarity);
    }

    @Override
    public void setVideoClarity(String url, List<ClarityEntity> urlList, List<String> claritys, int defClarityIndex) {
        this.urlList = urlList;
        this.defClarityIndex = defClarityIndex;
        if (this.claritys != null)
            this.claritys.clear();
        this.claritys = claritys;
        continuousPresenter.reqSnapShotAD(url);
    }


    @Override
    protected boolean isCurrentVideo(String id) {
        return TextUtils.equals(id, videoId);
    }

    /**
     * Does nothing for a null list. Otherwise it records the entry's format as curClarity and
     * builds the label from titleNew, falling back to title: an entry with titleNew "" and title
     * "HD" shows "HD". The same selection is then pushed to both the player and the dialog.
     */
    private void setHeightClarity(List<ClarityEntity> video_url_list, List<String> claritys, int clarityIndex) {
        if (video_url_list != null) {
            ClarityEntity clarityEntity = video_url_list.get(clarityIndex);
            if (clarityEntity != null) {
                curClarity = clarityEntity.getFormat();
                String rate = TextUtils.isEmpty(clarityEntity.getTitleNew()) ? clarityEntity.getTitle() : clarityEntity.getTitleNew();
                getGiraffePlayer().setRate(rate, clarityEntity.getIsPay());
                mClarityDialog.setClarityGrade(this, video_url_list, claritys, clarityIndex);

                getGiraffePlayer().setClarityGrade(this, video_url_list, claritys, clarityIndex, this);
            }
        }

    }


    /**
     * 播放广告
     *
     * @param isSkipAd 是否跳过
     */
    @Override
    public void setIsSkipAd(boolean isSkipAd) {

        if (!getGiraffePlayer().isDlnaPlaying()) {
            if (needPlayAdSwitch && (!isSkipAd)) {
                isPlayAding = true;
                if (adVideoController == null) {
                    initAdPlayer();
                    if (adVideoController != null && nConfig != null)
                        adVideoController.onConfigurationChanged(nConfig);
                }
                adVideoController.setVideoId(currentVideoId);
                if (adVideoController != null) {//设置纠偏内容
                    String url = "video.";
                    // Builds the report page, for example "video.123", or just "video." when no id
                    // is known.
                    url += currentVideoId == null ? "" : currentVideoId;
                    adVideoController.generateReportString(mParams.S2, mParams.S3, mParams.S4, url);
                }
                // "0" unless the one-time auto-skip flag is set, in which case the CHID parameter
                // is sent and the flag is cleared, so only the first ad after launch uses it.
                String CMSADSKIP = "0";
                if (isSwitchSkipAd) {
                    CMSADSKIP = mParams.CHID;
                    isSwitchSkipAd = false;
                }
                /**
                 * 取付费信息中的是否免费字段，缺省为"1"
                 */
                String offline = "1";
                if (mNewsVideoEntity != null && mNewsVideoEntity.getRetData() != null
                        && mNewsVideoEntity.getRetData().getCommonBaseInfo() != null
                        && mNewsVideoEntity.getRetData().getCommonBaseInfo().getPayInfo() != null
                        && StringUtils.isNotEmpty(mNewsVideoEntity.getRetData().getCommonBaseInfo().getPayInfo().getIsFree())) {
                    offline = mNewsVideoEntity.getRetData().getCommonBaseInfo().getPayInfo().getIsFree();
                }

                adVideoController.play(currentVideoId, CMSADSKIP, offline);
                playAd();
            } else {
                removeAdPlayer();
            }

        }
    }


    @Override
    public void onPlayVideo(String url, String id, int tryseeTime, boolean tryseebuy, boolean isSwitch, String qipuId, int bId, String format) {

        videoUrl = url;
        isNeedSecurity = false;
        isBuyVideoState = false;
        this.isSwitch = isSwitch;
        this.qipuId = qipuId;
        this.bId = bId;
        this.mFormat = format;
        this.videoId = currentVideoId;
        mOperationManager.setVid(currentVideoId);//视频ID
        Logcat.d(TAG, "isSwitch------>" + isSwitch);
        Logcat.d(TAG, "onPlayVideo videoUrl------>" + videoUrl);
        getGiraffePlayer().setTrySee(tryseebuy);
        getGiraffePlayer().setTrySeeDuration(tryseeTime);
        if (tryseebuy && tryseeTime <= 0) {
            tryseeTime = TRY_SEE_TIME;
        }
        getGiraffePlayer().setVideoId(id);
        getGiraffePlayer().setPlayerId(RSEngine.getSession());

        if (adVideoController != null && getGiraffePlayer() != null) {
            adVideoController.plid = getGiraffePlayer().playerID;
        }


        // Three try-see cases, with tryseeTime 360000. For a new id, the overlay is shown and the
        // video plays from SEEK. For the saved id with currentDuration 400000, the buy state is
        // shown. For the saved id with 120000, the overlay is shown and playback continues from
        // 120000.
        if (tryseebuy) {//试看状态
            getGiraffePlayer().setRateVisible4FullScreen(false);
            if (!getGiraffePlayer().isDlnaPlaying()) {
                //试看状态：dlna
                getGiraffePlayer().exitPlayView();
            }

            Logcat.e("试看试看=", "currentDuration=" + currentDuration + ",tryseeTime=" + tryseeTime);
            // Try-see drops any clarity choice, so the buy and security paths start from an empty
            // selection.
            selClarity = "";
            curClarity = "";


            if (!id.equals(continuDurVideoId)) {
                getGiraffePlayer().onShowTrySeeView(tryseeTime);
                getGiraffePlayer().hideBuyView();
                showBuyGetCoupon(id);
                if ((!isPlayAding)) {
                    playVideo(videoUrl, RSEngine.getInt(mParams.SEEK));
                    mParams.SEEK = "0";
                }

            } else if (currentDuration > 0 && currentDuration >= tryseeTime) {

                onShowBuyState();

            } else if (currentDuration >= 0 && currentDuration < tryseeTime) {

                getGiraffePlayer().onShowTrySeeView(tryseeTime);
                getGiraffePlayer().hideBuyView();
                showBuyGetCoupon(id);
                if (!isPlayAding && id.equals(continuDurVideoId)) {
                    playVideo(videoUrl, currentDuration);//continue play
                }
            }
        } else {//用户有购买该视频
            getGiraffePlayer().setRateVisible4FullScreen(true);
            getGiraffePlayer().hideTrySeeView();
            getGiraffePlayer().hideBuyView();

            if (!isPlayAding) {
                //设置清晰度图标
                if (!TextUtils.isEmpty(selClarity)) {
                    getGiraffePlayer().setCurrentClarity(selClarity);
                }
                // For the remembered video this is either a clarity switch or a resume. It plays
                // from currentDuration when positive, otherwise from SEEK. When there is no URL
                // and it is not a switch, it goes to purchase and returns without updating
                // currentVideoId.
                if (id.equals(continuDurVideoId)) {
                    getGiraffePlayer().setSwitchClarity(isSwitch);
                    if (isSwitch || !TextUtils.isEmpty(videoUrl)) {
                        curClarity = selClarity;
                        if (currentDuration > 0) {
                            playVideo(videoUrl, currentDuration);//continue play
                        } else {
                            playVideo(videoUrl, RSEngine.getInt(mParams.SEEK));
                            mParams.SEEK = "0";
                        }
                    } else {
                        // 点击一个未购买的清晰度或清晰度相同的视频列表
                        gotoBuyMemberPay();
                        return;
                    }
                } else {

                    // A different video keeps the clarity currently playing as the selection,
                    // plays from SEEK and ends any switch in progress.
                    selClarity = curClarity;

                    getGiraffePlayer().setSwitchClarity(false);
                    playVideo(videoUrl, RSEngine.getInt(mParams.SEEK));
                    mParams.SEEK = "0";
                    this.isSwitch = false;
                }
            }
        }
        // currentVideoId is updated only after all the decisions above, and the early return in
        // the purchase case leaves it unchanged.
        currentVideoId = id;

        PilgrimageUtils.getInstance().setCurAid(currentVideoId);
    }

    @Override
    public void onTrySeeEnd(int curPosition) {
        currentDuration = curPosition;
        continuDurVideoId = currentVideoId;
        getGiraffePlayer().onShowBuyState();
    }

    @Override
    public void onShowBuyState() {
        //首先发送优惠券请求

        //显示购买界面
        Logcat.d(TAG, "onShowBuyState()---------------");
        videoUrl = "";
        selClarity = "";
        curClarity = "";
        showBuyGetCoupon(currentVideoId);
        getGiraffePlayer().onShowBuyState();
        getGiraffePlayer().onActivityPauseNoState();
        getGiraffePlayer().stop();
        isBuyVideoState = true;
        getGiraffePlayer().dlnaNoEquity();
        if (!getGiraffePlayer().isDlnaPlaying())
            back_img.setVisibility(View.GONE);
        else
            showBackImg();
    }

    /**
     * Resets the try-see layer to its default look before requesting the coupon count for the
     * video.
     */
    private void showBuyGetCoupon(String vid) {
        Logcat.d(TAG, "获取优惠券 视频id=" + vid);
        getGiraffePlayer().onShowTrySeeUIDef();

        getCouponCount(vid);
    }

    @Override
    public void setBuyTitleMsg(String titleMsg) {
        getGiraffePlayer().setBuyTitle(titleMsg);
    }

    /**
     * 其他权益提醒
     */
    @Override
    public void onSecurityErrorState(String titleMsg) {
        showToast(titleMsg);
        if (back_img != null) {
            back_img.setVisibility(View.VISIBLE);
            back_img.bringToFront();
        }
    }

    /**
     * 设置权益相关信息
     */
    @Override
    public void setDesOfEquity(String equityName, String titleMsg) {
        getGiraffePlayer().setDesOfEquityData(equityName, titleMsg);
    }

    /**
     * 权益过程中订购权益
     */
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


    /**
     * 登录成功
     */
    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        if (isTrySeeBuyLogin) {
            gotoBuyMemberPay();
        }
        isNeedSecurity = true;
        securityVideo(curClarity, selClarity);
        if (txtComment != null) {
            txtComment.setText("我来说两句……");
        }
    }

    /**
     * True only when source_page is "home" and source_id is "feed".
     */
    public boolean getSkipAdSwitch(String source_page, String source_id) {
        return TextUtils.equals(source_page, "home") && TextUtils.equals(source_id, "feed");
    }

    /**
     * Passes the video, the old and new clarity and the one-time skip flag to the security
     * controller, and pauses the player without changing its state.
     */
    private void securityVideo(String oldClarity, String newClarity) {
        securiryConrol.setVideoInfo(currentVideoId, oldClarity, newClarity, isSwitchSkipAd);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().onActivityPauseNoState();
            Logcat.d(TAG, "getGiraffePlayer().onActivityPause()--------");
        }
    }


    /**
     * When needSeek is set, the current position is saved against continuDurVideoId and reused as
     * the start of the new stream; otherwise the new clarity starts at 0. The URL, label and pay
     * flag are all read at the same index. bId is derived from the clarity string parsed as an
     * integer.
     */
    private void switchVideoClarity(List<ClarityEntity> video_url_list, int clarityIndex, String clarity, boolean needSeek) {
        defClarityIndex = clarityIndex;
        selClarity = clarity;
        curClarity = clarity;
        int progress = 0;
        if (needSeek) {
            progress = getGiraffePlayer().getCurrentPosition();
            VideoPlayConfigManager.getInstance().putContinuePlayProgress(continuDurVideoId,
                    progress, (int) getGiraffePlayer().getVideoView().getDuration());
        }
        String url = video_url_list.get(clarityIndex).getUrl();
        String clarityTitle = claritys.get(clarityIndex);
        String rate = TextUtils.isEmpty(video_url_list.get(clarityIndex).getTitleNew()) ? video_url_list.get(clarityIndex).getTitle() : video_url_list.get(clarityIndex).getTitleNew();
        String isPay = video_url_list.get(clarityIndex).getIsPay();
        getGiraffePlayer().setSwitchClarity(true);
        getGiraffePlayer().setRate(rate, isPay);
        getGiraffePlayer().setSub_title(clarityTitle);
        getGiraffePlayer().setCurrentClarity(curClarity);
        bId = VideoFormatToBidUtils.getBitStreamFromFormat(RSEngine.getInt(clarity));
        mFormat = clarity;
        getGiraffePlayer().play(url, qipuId, progress, bId, mFormat);


        getGiraffePlayer().setSwitchVideoOrClarity(true);

        if (needSeek) {
            getGiraffePlayer().isDlnaPlaying();
        }
    }

    @Override
    public void onClarityChanged(int newClarityIndex, String clarity) {
        super.onClarityChanged(newClarityIndex, clarity);
        continuDurVideoId = currentVideoId;
        if (getGiraffePlayer() != null) {
            currentDuration = getGiraffePlayer().getCurrentPosition();
        }
        switchVideoClarity(urlList, newClarityIndex, clarity, true);
        setHeightClarity(urlList, claritys, defClarityIndex);//更改选中的清晰度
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
    public void onClarityNotChanged() {
        super.onClarityNotChanged();
    }

    @Override
    public void onClarityPay(int newClarityIndex, String clarity) {
        super.onClarityPay(newClarityIndex, clarity);
        continuDurVideoId = currentVideoId;
        if (getGiraffePlayer() != null) {
            currentDuration = getGiraffePlayer().getCurrentPosition();
        }
        selClarity = clarity;
        UploadUtil.getInstance().createTrackId("401", "5355");
        UploadUtil.getInstance().ReportVideoClickBuyView("401", currentVideoId, "5355");
        gotoBuyMemberPay();
    }

    @Override
    public void onVolumeChange() {
        super.onVolumeChange();
        int volumeValue = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().setVideoAudio(volumeValue);
        }
        if (adVideoController != null) {
            adVideoController.setVideoAudio(volumeValue);
        }
    }

    @Override
    public void onNetWorkChange() {
        super.onNetWorkChange();
        getGiraffePlayer().onNetworkChanged();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish_img:
                // The keyboard is hidden before the back handling, so it does not stay open over
                // the previous page.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                onBackPressed();
                break;
            //关闭视频列表
            case R.id.videos_close_img:
                // Clearing the flag stops onConfigurationChanged from showing the panel again on
                // return to portrait.
                isShow = false;
                video_vertrial_rl.setVisibility(View.GONE);
                hideAnim(video_vertrial_rl);
                break;
            //关闭专辑列表
            case R.id.albums_close_img:
                isShowAlbum = false;
                album_vertrial_rl.setVisibility(View.GONE);
                hideAnim(album_vertrial_rl);
                break;
            case R.id.iv_comment:
                // Opens the comment tab, clears any pending reply target and reports the entry
                // point.
                generateSmoothScrool();
                isFromReply = false;
                String commentUrl = "&page=video." + currentVideoId + "&block=bottom_body&rseat=comment&act=3030&cont=" + currentVideoId + "&atype=6&suba=";
                RSDataPost.shared().addEvent(commentUrl); //评论入口

                break;
            case R.id.iv_share:
                generateShareDialog(v, "bottom_body");
                String url = "&page=" + page + "&act=3030&block=bottom_body&rseat=share";
                RSDataPost.shared().addEvent(url + getSourceParams(NewContinuousPlayActivity.this));
                break;
            //视频列表
            case R.id.videos_more_tv:
                // Toggles the video list panel; the "more" report is sent only when opening.
                if (!isShow) {
                    isShow = true;
                    video_vertrial_rl.setVisibility(View.VISIBLE);
                    video_vertrial_rl.setClickable(true);
                    String url_more = "&page=video." + currentVideoId + "&act=3030&block=play_list&rseat=more";
                    RSDataPost.shared().addEvent(url_more + getSourceParams(NewContinuousPlayActivity.this));
                    showAnim(video_vertrial_rl);
                } else {
                    isShow = false;
                    video_vertrial_rl.setVisibility(View.GONE);
                    hideAnim(video_vertrial_rl);
                }
                break;
            case R.id.ll_video_r_replay:
                //重播
                getGiraffePlayer().replay();
                hidePlayEndRecommend();
                RSDataPost.shared().addEvent("&page=video." + currentVideoId + "&block=finish_interactive&rseat=replay&act=3030&cont=" + currentVideoId);
                break;
            case R.id.ll_video_r_share:
                //分享
                generateShareDialog(v, "finish_interactive");
                String share_url = "&page=" + page + "&act=3030&block=finish_interactive&rseat=share";
                RSDataPost.shared().addEvent(share_url + getSourceParams(NewContinuousPlayActivity.this));
                break;
            case R.id.tv_video_r_play:
            case R.id.rl_video_r_item:
                //跳转到相关推荐的页面
                if (!TextUtils.isEmpty(videoRecommendUri)) {
                    RSRouter.shared().jumpToWithUri(NewContinuousPlayActivity.this, IxsaTroReportParamUtils.addJumpUriParams(videoRecommendUri, "video." + currentVideoId, "finish_interactive"));
                    RSDataPost.shared().addEvent("&page=video." + currentVideoId + "&block=finish_interactive&rseat=play&act=3030&cont=" + videoRecommendId);
                    finish();
                }
                break;
        }
    }

    /**
     * Selects the comment tab on both the strip and the pager.
     */
    public void generateSmoothScrool() {
        if (albumPlayTb != null) {
            albumPlayTb.setCurrentTab(1);
            vp_video_indicator.setCurrentItem(1);
        }

    }

    /**
     * viewName becomes the block value in the share and cancel reports, for example "bottom_body"
     * or "finish_interactive".
     */
    private void generateShareDialog(View v, String viewName) {
        if (shareInfo == null) {
            ToastUtil.showShortToast(getResources().getString(R.string.share_no_data));
        } else {
            SNSManager.getInstance().init(NewContinuousPlayActivity.this);
            ShareEntity shareInfoBean = ShareUtils.buildShareEntity(shareInfo);
            shareInfoBean.setShare_stat_type(1);
            shareInfoBean.setContent_id(currentVideoId);
            shareInfoBean.setShare_type_sc("点播");
            if (!TextUtils.equals("2", shareInfoBean.getShare_type())) {
                shareInfoBean.setShare_type(RSUtils.getShareType("v"));
            }
            shareInfoBean.setShareUpload("&page=video." + currentVideoId + "&block=" + viewName + "&rseat=shareto&act=3030&cont=" + currentVideoId + "&atype=6&suba=");
            shareInfoBean.setShareUploadCancel("&page=video." + currentVideoId + "&block=" + viewName + "&rseat=unshare&act=3030&cont=" + currentVideoId + "&atype=6&suba=");
            mShareDialog = ShareDialog.showDialog(NewContinuousPlayActivity.this, shareInfoBean);
        }
    }

    /**
     * Same as generateShareDialog, except that it forces share type "3", attaches the local
     * snapshot image and marks the share as a preview with its own report string.
     */
    private void generateSnapShotShareDialog(String viewName, String localImgPath) {
        if (shareInfo == null) {
            ToastUtil.showShortToast(getResources().getString(R.string.share_no_data));
        } else {
            SNSManager.getInstance().init(NewContinuousPlayActivity.this);
            ShareEntity shareInfoBean = ShareUtils.buildShareEntity(shareInfo);
            shareInfoBean.setContent_id(currentVideoId);
            shareInfoBean.setShare_type_sc("点播");
            shareInfoBean.setShare_type("3");
            shareInfoBean.local_image_url = localImgPath;
            shareInfoBean.setPreView(true);//设置成品图分享channel页面码
            shareInfoBean.setSharePreviewUpload("&page=video." + currentVideoId + "&block=XYTY1106&rseat=&act=2011&cont=" + currentVideoId + "&atype=6&suba=" + getSourceParams(NewContinuousPlayActivity.this));//成品图分享上报
            shareInfoBean.setShareUpload("&page=video." + currentVideoId + "&block=" + viewName + "&rseat=shareto&act=3030&cont=" + currentVideoId + "&atype=6&suba=");
            shareInfoBean.setShareUploadCancel("&page=video." + currentVideoId + "&block=" + viewName + "&rseat=unshare&act=3030&cont=" + currentVideoId + "&atype=6&suba=");

            mShareDialog = ShareDialog.showDialog(NewContinuousPlayActivity.this, shareInfoBean);
        }
    }

    /**
     * The dialog is created once and reused. The hint is the nickname being replied to ("" for a
     * new comment), and the send listener is set on each show.
     */
    private void showEditDialog(String nickName) {
        if (editDialog == null)
            editDialog = new EditDialog(this, R.style.custom_dialog2);
        editDialog.SendBottomId(send_comment_rl);
        editDialog.setHint(nickName);
        editDialog.show();
        editDialog.setCommentListener(this);
        editDialog.showSoftKeyWord();
    }

    @Override
    public void reply(NewCommentEntity.RetDataBean.CommentListBean item, int index, String type) {
        mSelectComment = item;
        mSelectPosition = index;
        mTagType = type;
        //登陆后可回复
        if (!LoginUtils.isLogin()) {
            IntentUtils.startLoginActivity(this, "normal");
            return;
        }

        if (mMoreReplyLayout.getVisibility() == View.VISIBLE) {
            mMoreReplyLayout.reply(item, index, true);
            isFromReply = true;
            return;
        }

        mMoreReplyLayout.reply(item, index, false);
        isFromReply = true;
        showEditDialog(item.getNick());
    }

    @Override
    public void moreReply(NewCommentEntity.RetDataBean.CommentListBean item, int index, String type) {
        mMoreReplyLayout.setShareCommetVisible(false);
        mMoreReplyLayout.setVisibility(View.VISIBLE);
        showAnim(mMoreReplyLayout);
        mMoreReplyLayout.setCommentBean(item, index, type);
    }


    @Subscribe
    public void onEvent(MessageEvent event) {
        Logcat.d(TAG, "当前界面可见=" + isFront);
        if (!isFront) return;
        String tag = event.getmTag();
        if (tag.equals("hideEmptyTransLayout")) {//隐藏遮罩层
            hideTranspView();
        } else if (tag.equals("hideContinuesTranspView")) {
            hideTranspView();
        } else if (tag.equals("hideContinuesEmptyImage")) {
            // 不做处理
        } else if (tag.equals("get_continues_comment")) {
            if (event.getObj() != null && videoCommentFragment != null) {
                // The event payload is the id of the video whose comments should load.
                videoCommentFragment.switchVideo((String) event.getObj());
            }
        } else if (tag.equals("show_content")) {
            if (videoCommentFragment != null) {
                videoCommentFragment.clearFooterView();
            }
        } else if (tag.equals("already_bottom")) {

            if (videoCommentFragment != null) {
                videoCommentFragment.noMore();
            }
        } else if (tag.equals("show_comment_tablayout")) {
            hideAnim(mMoreReplyLayout);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 10001) {
            getGiraffePlayer().handleDlna();
        }
    }

    @Override
    public void onCommentSendClick(String comment) {
        comment = comment.trim();

        if (!TextUtils.isEmpty(currentVideoId)) {

            if (isFromReply) {
                if (videoCommentFragment != null && videoCommentFragment.mCommentView != null)
                    videoCommentFragment.mCommentView.addCommentOrReply(comment, currentVideoId, mSelectComment.getId(), "A", mSelectPosition, mTagType);
            } else {
                if (videoCommentFragment != null && videoCommentFragment.mCommentView != null)
                    videoCommentFragment.mCommentView.addCommentOrReply(comment, currentVideoId, null, "A", -1, mTagType);
            }
        } else {
            ToastUtil.showShortToast("无法发送");
        }
        if (editDialog != null)
            editDialog.dismiss();
        String page_comment = "&page=" + page + "&block=hudong_reply&rseat=reply&act=3030&cont=" + currentVideoId;
        RSDataPost.shared().addEvent(page_comment + getSourceParams(NewContinuousPlayActivity.this));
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
        //清除购买时保存的参数
        H5AppBizParams.getInstance().clearBackParams();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logcat.d(TAG, "activity pause---------");
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().onActivityPause();
            Logcat.d(TAG, "getGiraffePlayer pause---------");
        }
        if (adVideoController != null) {
            adVideoController.onPause();
            Logcat.d(TAG, "adVideoController pause---------");
        }
        dismissDialog();
        //离开上一页面
        UploadUtil.getInstance().updateOldPage("401");

        reportWatchVideoTask();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        nConfig = newConfig;
        if (adVideoController != null)
            adVideoController.onConfigurationChanged(newConfig);

        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            showFullScreenNavigation();
            setPlayerLayoutParams();
            getGiraffePlayer().setFullScreenShow(true);
            mClarityDialog.dismiss();
            if (!isPlayAding)
                showBackImg();

            send_comment_rl.setVisibility(View.VISIBLE);
            vp_video_indicator.setVisibility(View.VISIBLE);

            if (isShow) {
                video_vertrial_rl.setVisibility(View.VISIBLE);
            }
            if (isShowAlbum) {
                album_vertrial_rl.setVisibility(View.VISIBLE);
            }

        } else {
            hideFullScreenNavigation();
            setPlayerLayoutParams();
            getGiraffePlayer().setFullScreenShow(true);
            back_img.setVisibility(View.GONE);
            send_comment_rl.setVisibility(View.GONE);
            vp_video_indicator.setVisibility(View.GONE);
            album_vertrial_rl.setVisibility(View.GONE);
            video_vertrial_rl.setVisibility(View.GONE);
            dismissShareDialog();
            if (mOperationManager != null) {
                mOperationManager.clearAllWindowDialog();
            }
        }
    }

    /**
     * The back arrow appears only in portrait and only while the large pause ad is not showing.
     */
    private void showBackImg() {
        if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) && !getGiraffePlayer().isPauseMaxAdShowing()) {
            back_img.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the share dialog if it is open; any exception from the dialog is caught and printed.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PilgrimageUtils.getInstance().reset();
        SSApplication.totalDuration = "";

        EventBus.getDefault().unregister(this);

        //取消屏幕常亮
        keepScreenLight(false);
        dismissDialog();
        stateView.destroy();
        if (getGiraffePlayer() != null)
            Dispatcher.runOnHttpThread(() -> {
                getGiraffePlayer().onDestroy();
            });
        if (adVideoController != null)
            Dispatcher.runOnHttpThread(() -> {
                adVideoController.onDestroy();
            });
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
        if (softKeyboardStateHelper != null) {
            softKeyboardStateHelper.removeSoftKeyboardStateListener(listener);
        }
        getGiraffePlayer().setSecurityProtocal(null);

        timeOffset = System.currentTimeMillis() - timeOffset;
        SensorsDataUploadUtil.getInstance().trackMotionEvent(
                "outBrowsePage",
                SensorDataEntity.buildExitActivityEntity(
                        "411",
                        "回放页",
                        currentVideoId, (int) timeOffset, source_page));

        continuousPresenter.onDetatch();
    }


    @Override
    public void onCommentSucceed() {
        if (isFinishing()) return;
        mTxtCommentCountNews.setVisibility(View.VISIBLE);
        mTxtCommentCount.setVisibility(View.VISIBLE);
        if (commentCount <= 0) {
            mTxtCommentCount.setText("1");
            mTxtCommentCountNews.setText("1");
            commentCount = 1;
            if (videoDetailsFragment != null) {
                videoDetailsFragment.setCommentCount("1");
            }
        } else {
            commentCount++;
            mTxtCommentCount.setText(Utils.getWhichCount(String.valueOf(commentCount)));
            mTxtCommentCountNews.setText(Utils.getWhichCount(String.valueOf(commentCount)));
            if (videoDetailsFragment != null) {
                videoDetailsFragment.setCommentCount(Utils.getWhichCount(String.valueOf(commentCount)));
            }
        }

        if (!TextUtils.isEmpty(mFirstCurrentId)) {
            EventBus.getDefault().post(new MessageEvent("notify_update_comment_count", 0, mFirstCurrentId));
        }
        generateSmoothScrool();

    }

    private void generateScroolFirstPosition() {
        if (videoDetailsFragment != null) {
            videoDetailsFragment.scroolFirstPosition();
        }
    }

    @Override
    public void onRetryClicked() {
        continuousPresenter.loadArticalDetail(currentVideoId);
    }

    /**
     * 切换视频
     *
     * @param index
     * @param articleId
     * @param shareInfoBean
     */
    public void switchVideo(int index, String articleId, ShareInfoBean shareInfoBean) {
        currentVideoId = articleId;
        continuDurVideoId = "";
        currentDuration = 0;
        selClarity = curClarity;
        shareInfo = shareInfoBean;
        if (vertialVideoAdapter != null) {
            vertialVideoAdapter.setCurrentVideoId(articleId);
            vertialVideoAdapter.notifyDataSetChanged();
            vertrialLayoutManager.scrollToPositionWithOffset(index, 0);
            try {
                RetDataBean retDataBean = vertialVideoAdapter.videoList.get(index);
                SSApplication.totalDuration = retDataBean.getSpecialBaseInfo().getPlayTime();
                setPauseMaxAdVideoCover(retDataBean);
                this.getGiraffePlayer().hidePauseMaxAd();
                Logcat.d("PauseMaxAD", "NewContinuousPlayActivity showVideoInfoNew");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //切换评论
        if (videoCommentFragment != null) {
            videoCommentFragment.switchVideo(articleId);
        }
        continuousPresenter.setClickVideo(true);
        continuousPresenter.setClickAlbum(false);
        continuousPresenter.loadArticalDetail(articleId);
        hidePlayEndRecommend();
    }

    /**
     * Without a picture, the cover is set to "" rather than left at the previous video's image.
     */
    private void setPauseMaxAdVideoCover(RetDataBean retDataBean) {
        if (retDataBean == null || retDataBean.getPicInfo() == null) {
            this.getGiraffePlayer().setVideoCover("");
            Logcat.d("PauseMaxAD", "NewContinuousPlayActivity setPauseMaxAdVideoCover url  null");
        } else {
            this.getGiraffePlayer().setVideoCover(retDataBean.getPicInfo().getRecommendPicOrigin());
            Logcat.d("PauseMaxAD", "NewContinuousPlayActivity setPauseMaxAdVideoCover url " + retDataBean.getPicInfo().getRecommendPicOrigin());
        }
    }

    /**
     * Highlights and scrolls the album list, marks the request as an album click, loads the
     * album's videos and resets the player's progress bar.
     */
    public void switchAlbum(int index, String albumId) {
        currentAlbumId = albumId;
        vertialAlbumAdapter.setCurrentAlbumId(currentAlbumId);
        vertialAlbumAdapter.notifyDataSetChanged();
        vertrialAlbumManager.scrollToPositionWithOffset(index, 0);
        continuousPresenter.setClickVideo(false);
        continuousPresenter.setClickAlbum(true);
        continuousPresenter.onLoadVideoData(albumId, false);

        getGiraffePlayer().resetProgress();
        hidePlayEndRecommend();
    }

    /**
     * Toggles the album panel, filling the reused adapter and reporting only when opening.
     */
    public void albumMore(List<RetDataBean> data, String currentAlbumId) {
        if (!isShowAlbum) {
            isShowAlbum = true;
            album_vertrial_rl.setVisibility(View.VISIBLE);
            album_vertrial_rl.setClickable(true);
            showAnim(album_vertrial_rl);
            if (vertialAlbumAdapter == null) {
                vertialAlbumAdapter = new ContinuousVertialAlbumListAdapterNew(this, this);
            }
            vertrial_album_recycler.setAdapter(vertialAlbumAdapter);
            vertialAlbumAdapter.resetData(data, currentAlbumId);
            String url = "&page=video." + this.currentVideoId + "&act=3030&block=more-wonderful&rseat=more";
            RSDataPost.shared().addEvent(url + getSourceParams(NewContinuousPlayActivity.this));
        } else {
            isShowAlbum = false;
            album_vertrial_rl.setVisibility(View.GONE);
            hideAnim(album_vertrial_rl);
        }
    }

    /**
     * 回放页播放结束后显示推荐视频
     */
    public void showPlayEndRecommend(RelatedArticleListBean relatedArticleListBean) {
        if (relatedArticleListBean == null) {
            return;
        }


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getGiraffePlayer().hidePlayBtn();
        if (vs_video_end == null) {
            vs_video_end = findViewById(R.id.vs_video_end);
            vs_video_end.inflate();
            iv_video_r_icon = findViewById(R.id.iv_video_r_icon);
            dtv_video_r_duration = findViewById(R.id.dtv_video_r_duration);
            ll_video_r_play = findViewById(R.id.ll_video_r_play);
            tv_video_r_title = findViewById(R.id.tv_video_r_title);
            tv_video_sport_name = findViewById(R.id.tv_video_sport_name);
            iv_video_sport_icon = findViewById(R.id.iv_video_sport_icon);
            tv_video_r_play = findViewById(R.id.tv_video_r_play);

            RelativeLayout rl_video_r_item = findViewById(R.id.rl_video_r_item);
            rl_video_r_item.setOnClickListener(this);

            LinearLayout ll_video_r_replay = findViewById(R.id.ll_video_r_replay);
            ll_video_r_replay.setOnClickListener(this);

            LinearLayout ll_video_r_share = findViewById(R.id.ll_video_r_share);
            ll_video_r_share.setOnClickListener(this);

            tv_video_r_play.setOnClickListener(this);
        }

        if (!getGiraffePlayer().isDlnaPlaying()) {
            vs_video_end.setVisibility(View.VISIBLE);

        }

        CommonBaseInfoBean commonBaseInfo = relatedArticleListBean.getCommonBaseInfo();
        PicInfoBean picInfo = relatedArticleListBean.getPicInfo();
        SpecialBaseInfoBean specialBaseInfo = relatedArticleListBean.getSpecialBaseInfo();
        JumpInfoBean jumpInfo = relatedArticleListBean.getJumpInfo();

        if (jumpInfo != null) {
            videoRecommendUri = jumpInfo.getIxsatroAndroidUri();
        }

        if (picInfo != null) {
            iv_video_r_icon.setImageURI(picInfo.getRecommendPicOrigin());
        }

        if (specialBaseInfo != null) {
            String title = specialBaseInfo.getTitle();
            tv_video_r_title.setText(org.apache.commons.lang3.StringUtils.defaultIfEmpty(title, ""));
        }

        SportNumberInfoBean sportNumberInfo = relatedArticleListBean.getSportNumberInfo();
        if (sportNumberInfo != null) {
            tv_video_sport_name.setText(org.apache.commons.lang3.StringUtils.defaultIfEmpty(sportNumberInfo.getSportName(), ""));
        } else {
            tv_video_sport_name.setText("");
        }
        // Lets UIHelper style the sport tag with size 14 from the same info, even when that info
        // is null.
        UIHelper.setSportTagUi(tv_video_sport_name, sportNumberInfo, 14);

        if (commonBaseInfo != null) {
            videoRecommendId = commonBaseInfo.getValue();
            if ("V".equalsIgnoreCase(commonBaseInfo.getType())) {
                ll_video_r_play.setVisibility(View.VISIBLE);
                tv_video_r_play.setVisibility(View.VISIBLE);
                dtv_video_r_duration.setVisibility(View.VISIBLE);
                dtv_video_r_duration.setText(org.apache.commons.lang3.StringUtils.defaultIfEmpty(specialBaseInfo != null ? specialBaseInfo.getPlayTime() : null, ""));
            } else {

                ll_video_r_play.setVisibility(View.GONE);
                tv_video_r_play.setVisibility(View.GONE);
                dtv_video_r_duration.setVisibility(View.GONE);
            }
        }

    }

    private void hidePlayEndRecommend() {
        if (vs_video_end != null) vs_video_end.setVisibility(View.GONE);
    }

    @Override
    public void onTouchPlayer() {
    }

    @Override
    public void setShareVideoData(ShareEntity shareEntity) {
    }

    @Override
    public void onEnd() {
        super.onEnd();
        if (mBackVideoTaskReportPresenter != null) {
            mBackVideoTaskReportPresenter.reportWatchVideoEndTask("completeWatchVideo");
        }
    }

    @Override
    protected boolean isCanVideoReportLengthIncreased() {
        //广告不在播放时才允许累积视频播放时长
        return !isPlayAding;
    }

    /**
     * 上报观看视频任务
     */
    private void reportWatchVideoTask() {
        if (mBackVideoTaskReportPresenter != null) {
            mBackVideoTaskReportPresenter.reportWatchVideoTask("watchVideo");
        }
    }

    @Override
    public void setEnableAutoRotation(boolean enableAutoRotation) {
        super.setEnableAutoRotation(enableAutoRotation);
        if (adVideoController != null) {
            adVideoController.setEnableAutoRotation(enableAutoRotation);
        }
    }

    @Override
    public int getHalfScreenDialogHeight() {
        return mPlayerDistanceToScreenBottom;
    }

    @Override
    public void onGenerateShareBitmapSucceed(String localPath) {
        generateSnapShotShareDialog("XYTY1107", localPath);
    }

    @Override
    public String getCurrentVideoId() {
        return currentVideoId;
    }

    @Override
    public void showRelativeNews(List<RelatedArticleListBean> relatedBeans) {
    }

    @Override
    public void hideRelativeNews() {

    }


    @Override
    public void onRequestSportADSucceed(ADRetData adRetData, String albumId) {
        super.onRequestSportADSucceed(adRetData, albumId);
        if (isVideoFragmentValid()) {
            TemplateADData playerADBanner = continuousPresenter.getPlayerADBanner();
            if (playerADBanner != null && CommonUtils.isActivityValid(this)) {
                videoDetailsFragment.setPlayerADBanner(playerADBanner);
            }
        }
    }

    private boolean isVideoFragmentValid() {
        return videoDetailsFragment != null && videoCommentFragment.isAdded();
    }

    @Override
    public void showSnapShotButton(String iconUrl, String videoId) {
        super.showSnapShotButton(iconUrl, videoId);
        if (!StringUtils.isEmpty(iconUrl) && CommonUtils.isActivityValid(this)) {
            mIsCanSnapShotReport = true;
        }
    }

    /**
     * type 0、自动展示上报 1. 点击上报
     *
     * @param type
     */
    @Override
    public void reportSnapShotAd(int type) {
        if (type == 0) {
            if (!CommonUtils.isListEmpty(continuousPresenter.getImp()) && mIsCanSnapShotReport) {
                SportAdUtils.report(continuousPresenter.getImp());
                mIsCanSnapShotReport = false;
            }

        } else if (type == 1) {
            if (!CommonUtils.isListEmpty(continuousPresenter.getClk())) {
                SportAdUtils.report(continuousPresenter.getClk());
            }
        }

    }

    @Override
    public long getPatchPlayedDuration() {
        long time = -1;
        if (adVideoController != null) {
            time = adVideoController.getAdPlayTime();
        }
        Logcat.e("精细化运营", "广告播放时长=" + time);
        return time != -1 ? time + 1 : time;
    }

    @Override
    public long getTrySeePlayedDuration() {
        if (getGiraffePlayer() == null || (!getGiraffePlayer().isTrySee())) {
            return -1;
        }
        return getGiraffePlayer().getTrialDuration();
    }

    @Override
    public long getTrySeeRemainingTime() {
        int def = -1;
        int duration = getGiraffePlayer().getCanTrySeeTime();
        if (duration <= 0) return def;
        return Math.max(0, duration
                - (getGiraffePlayer() != null && getGiraffePlayer().isTrySee() ? getGiraffePlayer().getCurrentPosition() / 1000 : 0));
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
        HttpUtils.RequestCallBack callBack = new HttpUtils.RequestCallBack<UserEntity>() {
            @Override
            public void onSuccess(UserEntity result) {
                if (CommonUtils.isActivityValid(NewContinuousPlayActivity.this)) {
                    initData();
                }

            }

            @Override
            public void onFailure(String error) {
                if (CommonUtils.isActivityValid(NewContinuousPlayActivity.this)) {
                    initData();
                }
            }

            @Override
            public Class getClassType() {
                return UserEntity.class;
            }
        };

        LoginUtils.userInfoAsync(this, callBack);
    }

    @Override
    protected void uriToRefreshAuth() {
        HttpUtils.RequestCallBack callBack = new HttpUtils.RequestCallBack<UserEntity>() {
            @Override
            public void onSuccess(UserEntity result) {
                if (CommonUtils.isActivityValid(NewContinuousPlayActivity.this)) {
                    securityVideo(curClarity, selClarity);
                }
            }

            @Override
            public void onFailure(String error) {
                if (CommonUtils.isActivityValid(NewContinuousPlayActivity.this)) {
                    securityVideo(curClarity, selClarity);
                }

            }

            @Override
            public Class getClassType() {
                return UserEntity.class;
            }
        };

        LoginUtils.userInfoAsync(this, callBack);
    }
}
