/*
 * Plays the episodes of a video series (album) and shows its episode list, share and like bar, and
 * comments on one scrolling page. The presenter loads the series into loadAlbumNetSuccess, which
 * pages the episode list through showPageData and loads the first episode's comments; a detail
 * callback then binds the current episode. Binding an episode starts a permission check,
 * documented at onPlayVideo as the step after which playback is granted as trial or full. A
 * pre-roll ad controller attached to the same player container may run first, and removeAdPlayer
 * hands over to the main player with the granted URL. The fields videoUrl, currentVideoId,
 * continuDurVideoId, currentDuration, curClarity and selClarity are shared by the ad, check,
 * clarity, purchase and login callbacks so that playback resumes at the right point.
 */
package com.ixsatro.mobile.video.videalbummodule.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.listener.PECustomTabEntity;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.AlbumEntity;
import com.ixsatro.mobile.common.entity.ArticleEntity;
import com.ixsatro.mobile.common.entity.ClarityEntity;
import com.ixsatro.mobile.common.entity.NewsVideoEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.NewAlbumSeriosEntity;
import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.FirstModule.CustomWidget.share.SharePopupWindow;
import com.ixsatro.mobile.video.FirstModule.RSUtils;
import com.ixsatro.mobile.video.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseBackVideoActivity;
import com.ixsatro.mobile.video.activity.comment.CommentView;
import com.ixsatro.mobile.video.activity.comment.ConfigEntity;
import com.ixsatro.mobile.video.activity.comment.MoreReplyLayout;
import com.ixsatro.mobile.video.base.BaseCommentListener;
import com.ixsatro.mobile.video.cardgroups.widget.FullyLinearLayoutManager;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.sportAd.SportAdVideoController;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.AndroidBug5497Workaround;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.utils.VideoFormatToBidUtils;
import com.ixsatro.mobile.video.videalbummodule.NewsAlbumContract;
import com.ixsatro.mobile.video.videalbummodule.presenter.NewAlbumPresenter;
import com.ixsatro.mobile.video.videalbummodule.view.adapter.NewsAlbumVideoAdapter;
import com.ixsatro.mobile.video.videomodule.authority.VideoSecuriryConrol;
import com.ixsatro.mobile.video.videomodule.authority.VideoSecurityProtocol;
import com.ixsatro.mobile.video.view.AdVideoListener;
import com.ixsatro.mobile.video.view.AutoCommentLayout;
import com.ixsatro.mobile.video.view.BackplayChargeVideoController;
import com.ixsatro.mobile.video.view.EditDialog;
import com.ixsatro.mobile.video.view.PressCollectShareLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.ChangeClarityDialog;
import com.ixsatro.mobile.video.widget.SSScrollView;
import com.ixsatro.mobile.video.widget.divider.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class NewAlbumPlayActivity extends BaseBackVideoActivity implements NewsAlbumContract.ContinuousView, VideoSecurityProtocol, View.OnClickListener, BaseCommentListener, AdVideoListener, AutoCommentLayout.OnCommentListenner , HFJJLoadingStateView.OnRetryClickListener {
    /**
     * Fallback trial limit, 1000 * 60 * 6 = 360000, used by onPlayVideo when trial is allowed but
     * the supplied limit is zero or negative.
     */
    private static final int TRY_SEE_TIME = 1000 * 60 * 6;
    private static final String TAG = "NewAlbumPlayActivity";
    /**
     * Music-stream volume read once in initView and pushed to the player. onVolumeChange reads a
     * fresh value into a local of the same name.
     */
    private int currVolume;
    private AudioManager audioManager;
    /**
     * Clarity entries from setVideoClarity, indexed in parallel with claritys. The player's rate
     * button opens the clarity dialog only when this holds more than one entry.
     */
    private List<ClarityEntity> urlList;
    /**
     * URL granted by the last onPlayVideo. removeAdPlayer starts the main video only when it is
     * non-empty, and onShowBuyState clears it so an ad ending during the buy state does not
     * restart playback.
     */
    private String videoUrl;
    /**
     * Id of the episode in use. It is set from the intent in resolveParam, then reassigned by
     * setDefaultVideoId, switchVideo and at the end of onPlayVideo.
     */
    public String currentVideoId;
    private NewsAlbumVideoAdapter mNewAlbumVideoAdapter;
    private EditText txtComment;
    /**
     * Full episode list of the series from loadAlbumNetSuccess. The adapter receives it page by
     * page, and currentVideoIndex indexes into it.
     */
    private List<RetDataBean> videoList;
    private ShareEntity shareInfo;
    private PressCollectShareLayout include_article_zhan_collect_circle_layout;
    private HFJJLoadingStateView loading_view;
    /**
     * Comment count parsed in bindBottomCommentData and incremented locally by onCommentSucceed
     * after a successful post.
     */
    private int commentCount;
    private TextView mTxtCommentCount;
    private TextView mTxtCommentCountNews;
    /**
     * Clarity labels, index-aligned with urlList; switchVideoClarity reads the label at the same
     * index as the URL.
     */
    private List<String> claritys;
    /**
     * Id of the video that currentDuration belongs to. onPlayVideo resumes at currentDuration only
     * when the granted id equals this, and switchVideo clears it so a new episode starts from
     * zero.
     */
    private String continuDurVideoId;
    /**
     * Saved play position used to resume after a trial end, a purchase or a clarity change. It is
     * reset to 0 on every episode switch.
     */
    private int currentDuration;
    /**
     * Format of the clarity actually playing, recorded by setHeightClarity and switchVideoClarity.
     * It is passed as the first clarity argument to securityVideo.
     */
    private String curClarity;
    /**
     * Clarity the user asked for, which may still need payment or login. noLogin clears it and
     * noPay reverts it to curClarity.
     */
    private String selClarity;
    private VideoSecuriryConrol securiryConrol;
    private LocalBroadcastManager payBroadcast;
    private LocalBroadcastManager noLoginBroadcast;
    private LoginReceiver loginReceiver;
    private PayReceiver payReceiver;
    private NoPayReceiver noPayReceiver;
    private NetworkReceiver networkReceiver;
    private MyVolumeReceiver volumeReceiver;
    private LocalBroadcastManager loginBroadcast;
    private EditDialog editDialog;
    /**
     * Set by onShowBuyState and cleared by onPlayVideo. While true, onResume does not resume the
     * main player.
     */
    private boolean isBuyVideoState;
    private boolean isSwitch;
    private String qipuId;
    private TextView txt_news_date;
    /**
     * True from a pay or login success until the next onPlayVideo, so that onResume does not
     * resume the old stream while the new check runs.
     */
    private boolean isNeedSecurity;
    private ImageView commnt_img;
    private CommentView mCommentView;
    /**
     * Comment page counter, advanced on each push-to-load-more.
     */
    private int currentPage = 1;
    private MoreReplyLayout mMoreReplyLayout;
    private NewCommentEntity.RetDataBean.CommentListBean mSelectComment;
    private boolean isFromReply;
    private SoftKeyboardStateHelper softKeyboardStateHelper;
    private SuperSwipeRefreshLayout refreshLayout;
    /**
     * Position of the comment being replied to; -1 means a top-level comment.
     */
    private int mSelectPosition = -1;
    private String mTagType = "";
    /**
     * Holds the start time in milliseconds from initData. onDestroy turns it into the elapsed time
     * on the page.
     */
    private long timeOffset = 0;

    private RelativeLayout player_rl;
    private ViewGroup video_information_rl;

    private int screenWidth;
    private int screenHeight;

    private TextView tv_news_title;
    private RetDataBean mRetDataBean;
    private ArticleEntity.Article article;
    private SSOpen.EntryEntity entity;

    private TextView mTxtHot;
    private ImageView back_img;
    private ImageView share_img;
    private RelativeLayout send_comment_rl;
    // 分享dialog
    private SharePopupWindow sharePopupWindow;
    private List<String> mTitles;
    private ArrayList<PECustomTabEntity> tabEntityList;
    private CommonTabLayout albumTb;
    private TextView txt_more_data;
    private RecyclerView rv_album_view;
    private NewAlbumPresenter albumPresenter;
    private LinearLayout ll_layout_title_hot;
    private LinearLayout ll_album_layout;

    private LinearLayout comment_rl;
    private SSScrollView mSSScrollView;
    private LinearLayoutManager rvLayoutManager;
    /**
     * When the keyboard closes, the reply target is dropped, so the next send from the edit dialog
     * posts a top-level comment rather than a reply.
     */
    protected SoftKeyboardStateHelper.SoftKeyBoardStateListenerAdapter listener = new SoftKeyboardStateHelper.SoftKeyBoardStateListenerAdapter() {
        @Override
        public void onSoftKeyboardClosed() {
            isFromReply = false;
            mSelectPosition = -1;
            mSelectComment = null;
        }
    };
    private SSScrollView ssScrollView;
    public RetDataBean mSeriasBean;
    /**
     * Set from the intent's focus flag. While true, every layout pass scrolls the page to the
     * comment section.
     */
    private boolean isRedirectComment;
    /**
     * Keeps the page pinned to the comments while content loads and changes height. It is removed
     * on the first user scroll (bindlistener) and on any touch (dispatchTouchEvent), so the user's
     * own scrolling is never fought.
     */
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = () -> {
        if (isRedirectComment){
            mSSScrollView.smoothScrollTo(0, smoothScrollToPosition());
        }
    };
    private String source_page;
    /**
     * Index into videoList of the playing episode. The completion handler increments it, and
     * switchVideo sets it directly.
     */
    private int currentVideoIndex;
    /**
     * Detail of the first episode from loadAlbumDetailNetSuccess. Its play info supplies the
     * watermark logos for every episode shown later.
     */
    private RetDataBean mFirstRetDataBean;
    String mFormat;
    private SportAdVideoController adVideoController;
    private View adVideoView;
    private boolean isPlayAding;//正在播放广告
    private View player_black_view;

    /**
     * Returns true only for the exact pair s2 "home" and s3 "feed". Because TextUtils.equals
     * compares with non-null constants here, null arguments give false.
     */
    public boolean getSkipAdSwitch(String s2Param,String s3Param) {
        if(TextUtils.equals(s2Param,"home") && TextUtils.equals(s3Param,"feed")){
            return true;
        }else{
            return false;
        }
    }
    /**
     * Bitstream id passed to the player's play call. It is taken from onPlayVideo, or derived from
     * the format in switchVideoClarity.
     */
    private int bId;

    @Override
    public void onAdRenderStart() {
    }

    @Override
    public void onTouchPlayer() {

    }

    @Override
    public void toBuyAfterTryChangeClarity() {

    }

    private List<AlbumEntity> albumList;
    /**
     * Index into urlList of the clarity to show as current. It is set by setVideoClarity and by a
     * clarity switch, and read by playVideo.
     */
    private int defClarityIndex;
    /**
     * One-shot automatic ad-skip flag, true when the AUTOSKIP parameter is "1". securityVideo
     * passes it on once and clears it, and setIsSkipAd consumes it to send CHID as the auto-skip
     * value.
     */
    private boolean isSwitchSkipAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSwitchSkipAd = TextUtils.equals("1", mParams.AUTOSKIP);
        keepScreenLight(true);
        // The layout must be inflated before initView looks up any view.
        setContentView(R.layout.activity_new_album_play);
        // Runs first because initData and the receivers rely on currentVideoId and the
        // comment-redirect flag it sets.
        resolveParam();
        initReceiver();
        // Fills player_rl, which initAdPlayer attaches the ad view to, and albumTb, which initData
        // fills with tabs.
        initView();
        initAdPlayer();
        initVideoPlayer();
        initData();
        bindlistener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logcat.d(TAG, "onResume()-------");
        // While an ad controller exists only the ad is resumed. The main player resumes only when
        // it is not casting over DLNA, no permission re-check is pending, no clarity switch is in
        // progress and the buy state is not shown.
        if(adVideoController!=null){
            adVideoController.onResume();
            Logcat.d(TAG, "adVideoController  onResume()-------");
        }else {
            if (!getGiraffePlayer().isDlnaPlaying() && !isNeedSecurity && getGiraffePlayer() != null && !isSwitch && !isBuyVideoState) {
                getGiraffePlayer().onActivityResume();
                Logcat.d(TAG, "getGiraffePlayer  onResume()-------");
            }
        }
        /* 横屏恢复时重新隐藏系统导航栏 */
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideFullScreenNavigation();
        }
        // Reports page entry with the article id when an article is set, and with an empty id
        // otherwise.
        if (article != null) {
            UploadUtil.getInstance().enterOriPageUpLoad("401", article.numarticleid);
        } else {
            UploadUtil.getInstance().enterOriPageUpLoad("401", "");
        }
    }

    private void initData() {
        albumPresenter = new NewAlbumPresenter(this);
        // Requests the series for the id from resolveParam; the result arrives in
        // loadAlbumNetSuccess or loadAlbumNetFailure.
        albumPresenter.onLoadSeriousData(currentVideoId);
        securiryConrol = new VideoSecuriryConrol(this);
        // Registers this activity as the player's security protocol listener; onDestroy sets it
        // back to null.
        getGiraffePlayer().setSecurityProtocal(this);
        getGiraffePlayer().setVideoId(currentVideoId);

        setHeartTime();
        // Tags the comment context for the current id with the type "series".
        ConfigEntity.setState(currentVideoId, "", "series", "", "");
        // Records the page start time for the dwell time computed in onDestroy.
        timeOffset = System.currentTimeMillis();
        //向神策统计点播页的访问
        SensorsDataUploadUtil.getInstance().trackMotionEvent("getBrowsePage"
                , SensorDataEntity.buildOpenActivityEntity("402", "点播页", currentVideoId, source_page));

        /*初始化Tab标签*/
        mTitles = new ArrayList<>();
        mTitles.add("选集");
        mTitles.add("评论");
        tabEntityList = new ArrayList<>();

        // Builds one tab entity per title. The index is copied to a final local so each anonymous
        // entity returns its own title, and no icons or images are supplied.
        for (int i = 0; i < mTitles.size(); i++) {
            final int index=i;
            tabEntityList.add(new PECustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return mTitles.get(index);
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }

                @Override
                public String getTabImage() {
                    return null;
                }

                @Override
                public String getTabRightTopImage() {
                    return "";
                }
            });
        }
        albumTb.setTabData(tabEntityList);

    }

    private void resolveParam() {

        // An album_id extra takes priority over mParams. With it, the int extra "focus" is turned
        // into a string and "1" enables the jump to comments. Without it, CONT_ID and
        // COMMENT_FOCUS are used.
        String cont_id = getIntent().getStringExtra("album_id");
        if (!TextUtils.isEmpty(cont_id)){
            currentVideoId = cont_id;
            String mIsFocus = getIntent().getIntExtra("focus", 0) + "";
            isRedirectComment = TextUtils.equals(mIsFocus,"1");
        }else {
            currentVideoId = mParams.CONT_ID;
            isRedirectComment = TextUtils.equals(mParams.COMMENT_FOCUS,"1");
        }
    }

    /**
     * Registers three local-broadcast receivers (login success, pay success, and no-pay or
     * no-login) plus two system receivers for connectivity and volume. onDestroy unregisters each
     * one that was created.
     */
    private void initReceiver() {
        loginReceiver = new LoginReceiver();
        // LocalBroadcastManager.getInstance returns the process-wide instance, so loginBroadcast,
        // payBroadcast and noLoginBroadcast all hold the same manager.
        loginBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("login_success");
        loginBroadcast.registerReceiver(loginReceiver, intentFilter2);

        payReceiver = new PayReceiver();
        payBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("has_pay_success_action");
        payBroadcast.registerReceiver(payReceiver, intentFilter1);

        noPayReceiver = new NoPayReceiver();
        noLoginBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("no_pay_back");
        mIntentFilter.addAction("no_login_success");

        noLoginBroadcast.registerReceiver(noPayReceiver, mIntentFilter);
        /* 网络监测广播接收者 */
        networkReceiver = new NetworkReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, mFilter);

        volumeReceiver = new MyVolumeReceiver();
        IntentFilter intentFilters = new IntentFilter();
        intentFilters.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, intentFilters);
    }

    private void bindlistener() {
        loading_view.mListener = this;
        back_img.setOnClickListener(this);
        commnt_img.setOnClickListener(this);
        share_img.setOnClickListener(this);
        mMoreReplyLayout.setmListener(this);
        mCommentView.setmSuperRefreshLayout(refreshLayout);
        mCommentView.setNewOrContinus(true);
        mCommentView.setmListener(this);
        // The clarity dialog is first created here, near the end of onCreate. setHeightClarity,
        // playAd and onConfigurationChanged all call it.
        mClarityDialog = new ChangeClarityDialog(this);
        mClarityDialog.setOnClarityCheckedListener(this);
        softKeyboardStateHelper = new SoftKeyboardStateHelper(getWindow().getDecorView().getRootView());
        softKeyboardStateHelper.addSoftKeyboardStateListener(listener);
        AndroidBug5497Workaround.assistActivity(this);
        // After the clarity dialog closes in landscape, the navigation bar is hidden again, as
        // onResume also does.
        mClarityDialog.setOnDismissListener(dialog -> {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                hideFullScreenNavigation();
            }
        });

        // Consumes every touch on the reply overlay so taps do not fall through to the page
        // underneath.
        mMoreReplyLayout.setOnTouchListener((v, event) -> true);

        mSSScrollView.setOnScrollListener(new SSScrollView.OnScrollListener() {
            @Override
            public void onScroll() {
                // The first scroll removes the jump-to-comments listener, so the user's scroll
                // position is kept.
                mSSScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
            }

            @Override
            public void onScrollEnd() {

            }
        });
        mSSScrollView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

        // A touch on the comment box while logged out routes to login and tags the jump with
        // continuDurVideoId. While logged in it focuses the box and opens the reply dialog with an
        // empty hint. It returns false in both cases, so the EditText still handles the touch
        // itself.
        txtComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.txt_comment) {
                    //未登录时点击评论输入框-自动跳登录
                    if (!LoginUtils.isLogin()) {
                        RSRouter.shared().jumpToWithUri(NewAlbumPlayActivity.this, IxsaTroReportParamUtils.addJumpUriParams("xytynew://event?page_key=login", "text." + continuDurVideoId,"bottom"));
                        return false;
                    }
                    txtComment.requestFocus();
                    txtComment.performClick();
                    showEditDialog("");
                }
                return false;
            }
        });
        // Pull-down refresh is disabled and only push-up load-more is used, which loads further
        // comments after the last comment id.
        refreshLayout.setEnablePulling(false);
        refreshLayout.setFooterView(null);
        refreshLayout.setTargetScrollWithLayout(true);
        refreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
            @Override
            public void onLoadMore() {
                currentPage++;
                mCommentView.loadMore(currentVideoId, mCommentView.getmLastCommentId());
            }
        });

        txt_more_data.setOnClickListener(this);

        // The comment shortcut in the like, collect and share bar scrolls to the comment section.
        include_article_zhan_collect_circle_layout.setOnCommentDirectListener(view -> {
            generateSmoothScrool();
        });

        // Tab 1 scrolls to the comments and tab 0 scrolls back to the playing episode's row. Each
        // sends a tracking event only after mSeriasBean exists.
        albumTb.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 1) {
                    generateSmoothScrool();
                    isFromReply = false;
                    // mSeriasBean is set only by loadAlbumNetSuccess, so no event is sent before
                    // the series loads.
                    if (mSeriasBean != null) {
                        String eventCommentParams = "&page=assemble." + mSeriasBean.getCommonBaseInfo().getValue() + "&block=anchor_point&rseat=comment&act=3030&cont=" +currentVideoId;
                        RSDataPost.shared().addEvent(eventCommentParams);
                    }
                }

                if (position==0){
                    generateScroolFirstPosition(false);
                    if (mSeriasBean != null) {
                        String eventVideoParams = "&page=assemble." + mSeriasBean.getCommonBaseInfo().getValue() + "&block=anchor_point&rseat=video&act=3030&cont=" +currentVideoId;
                        RSDataPost.shared().addEvent(eventVideoParams);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        ssScrollView.setOnScrollStatusListener(new SSScrollView.OnScrollStatusListener() {

            @Override
            public void onScrolling() {
                // Picks the highlighted tab from the scroll position. The comment-count text is
                // whatever bindBottomCommentData or onCommentSucceed last set.
                String count = mTxtCommentCount.getText().toString();
                int statusBarHeight = ScreenUtils.getStatusBarHeight(NewAlbumPlayActivity.this) + 10;
                // Threshold used when the comment count text is empty, "1" or "2": comment start
                // minus the comment header height minus (status bar + 10). Example: start 1500,
                // header 100, status bar 60 gives 1500 - 100 - 70 = 1330, so scrollY 1400 selects
                // tab 1.
                int commentStart = CommonUtils.getCommentStartPosition(mSSScrollView) - comment_rl.getMeasuredHeight() - statusBarHeight;

                if (!count.isEmpty() && !count.equals("1")  && !count.equals("2")){
                    // With more comments, the threshold is the summed height above the comment
                    // layout minus 350. For a sum of 2000, a scrollY above 1650 selects tab 1.
                    if (mSSScrollView.getScrollY()> smoothScrollToPosition() - 350){
                        albumTb.setCurrentTab(1);
                    }else {
                        albumTb.setCurrentTab(0);
                    }
                }else {
                    if (mSSScrollView.getScrollY()>commentStart){
                        albumTb.setCurrentTab(1);
                    }else {
                        albumTb.setCurrentTab(0);
                    }
                }
            }

            @Override
            public void onScrollStop() {

            }

        });
    }

    private void initView() {
        player_rl = findViewById(R.id.video_rl);
        // Needs player_rl, so it must follow the lookup above.
        setPlayerLayoutParams();
        player_black_view = findViewById(R.id.player_black_view);
        back_img = findViewById(R.id.finish_img);

        tv_news_title = findViewById(R.id.tv_news_title);
        txt_news_date = findViewById(R.id.txt_news_date);
        refreshLayout = findViewById(R.id.swipe_fresh);
        // ssScrollView and mSSScrollView are both looked up from R.id.sscrollview, so they refer
        // to the same view.
        ssScrollView = findViewById(R.id.sscrollview);
        comment_rl = findViewById(R.id.ll_comment_layout_scrool);
        send_comment_rl = findViewById(R.id.send_comment_rl);
        txtComment = findViewById(R.id.txt_comment);
        share_img = findViewById(R.id.iv_share);
        commnt_img = findViewById(R.id.iv_comment);
        commnt_img.setVisibility(View.VISIBLE);
        mSSScrollView = findViewById(R.id.sscrollview);
        mCommentView = findViewById(R.id.comment_view);
        mCommentView.setTextSize(16);
        mMoreReplyLayout = findViewById(R.id.more_reply_view);
        mTxtHot = findViewById(R.id.txt_hot);
        video_information_rl = findViewById(R.id.video_information_rl);

        rv_album_view = findViewById(R.id.rv_album_view);
        txt_more_data = findViewById(R.id.txt_more_data);
        ll_album_layout = findViewById(R.id.ll_album_layout);
        include_article_zhan_collect_circle_layout = findViewById(R.id.include_article_zhan_collect_circle_layout);
        mTxtCommentCount = findViewById(R.id.txt_comment_count_bottom);
        mTxtCommentCountNews = findViewById(R.id.txt_comment_count_bottom_news_album);
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // The initial music volume is pushed to the player, so its volume display starts in sync
        // with the device.
        currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().setVideoAudio(currVolume);
        }
        ll_layout_title_hot = findViewById(R.id.ll_layout_title_hot);
        loading_view = findViewById(R.id.loading_state_view);
        albumTb = findViewById(R.id.album_tb);
    }

    /**
     * Sizes the player container for the current orientation and records the screen size.
     */
    private void setPlayerLayoutParams() {
        ViewGroup.LayoutParams layoutParams = player_rl.getLayoutParams();
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        // Wider than tall means landscape, where the player fills the parent.
        if (screenWidth > screenHeight) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = screenWidth;
            // Portrait uses 16:9 with integer division before the multiply. Example: width 1080
            // gives 1080 / 16 = 67, times 9 = 603 rather than 607.5.
            layoutParams.height = screenWidth / 16 * 9;
        }
        player_rl.setLayoutParams(layoutParams);
    }

    @Override
    public void setPresenter(NewsAlbumContract.Presenter presenter) {
        // The cast assumes the presenter is a NewAlbumPresenter.
        this.albumPresenter = (NewAlbumPresenter) presenter;
    }

    @Override
    public void showLoading() {
        showDialog("正在加载");
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }


    /**
     * Inflates the ad layout into the same container as the main player and wires this activity as
     * its listener. setIsSkipAd calls this again when a previous controller was removed.
     */
    @Override
    public void initAdPlayer() {
        adVideoView = LayoutInflater.from(this).inflate(R.layout.video_ad_layout, null);
        player_rl.addView(adVideoView);
        adVideoController = new SportAdVideoController(this, adVideoView);
        adVideoController.setAdControllerListener(this);
        adVideoController
                .onInfo((what, extra) -> {
                    // isPlayAding becomes true only once ad frames actually render. onPlayVideo
                    // and onConfigurationChanged check this flag.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        isPlayAding = true;
                    }
                }).onError((what, extra) -> {
        }).onComplete(() -> {
        });
        adVideoController.onViewClickListener((viewID) -> {
            // The ad's finish button also hides the soft keyboard if the comment area exists.
            if (viewID == R.id.ad_video_finish) {
                if (comment_rl != null){
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(comment_rl.getWindowToken(), 0);
                }
            }
        });
    }

    @Override
    public void completeAd() {
        removeAdPlayer();
    }

    /**
     * A failed skip is reported and leads to the buy flow. A successful skip shows a hint to
     * members only, then tears the ad down, which starts the main video.
     */
    @Override
    public void adSkip(boolean skipSuccess) {
        if (!skipSuccess) {
            UploadUtil.getInstance().createTrackId("401", "5351");
            //购买卖点曝光--解锁
            UploadUtil.getInstance().ReportVideoClickBuyView("401", currentVideoId, "5351");
            gotoBuyMemberPay();
        } else {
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
        }).onComplete(() -> {
            // Outside trial mode, completion advances to the next episode when there is one and
            // scrolls its row into view. In trial mode, completion means the trial ran out, so the
            // buy state is shown.
            if (!getGiraffePlayer().isTrySee()) {
                currentVideoIndex++;
                // Example: with 5 episodes, finishing index 4 makes the index 5, so nothing
                // switches and the scroll guard (5 < 5) also skips.
                if (videoList != null && currentVideoIndex <=videoList.size() - 1 ){
                    switchVideo(currentVideoIndex);
                }
                generateScroolFirstPosition(true);
            } else {
                onShowBuyState();
            }
        });
        getGiraffePlayer().onViewClickListener(new BackplayChargeVideoController.OnViewClickListener() {
            @Override
            public void onViewClick(int viewID) {
                if (viewID == R.id.app_video_rate) {
                    // The clarity dialog opens only when more than one clarity exists.
                    if (urlList != null && urlList.size() > 1) {
                        mClarityDialog.show();
                    }
                } else if (viewID == R.id.app_video_share) {
                    // The player share button reuses shareInfo from showVideoInfoNew. It sets the
                    // series id as the content id and replaces the share type unless it is "2".
                    shareInfo.setShare_stat_type(4);
                    shareInfo.setContent_id(mSeriasBean.getCommonBaseInfo().getValue());
                    shareInfo.setShare_type_sc("合集");
                    if (!TextUtils.equals("2", shareInfo.getShare_type())) {
                        shareInfo.setShare_type(RSUtils.getShareType("v"));
                    }
                    shareInfo.setShareUpload("&page=home&block=bottom&rseat=share&act=2021&cont=" + currentVideoId + "&atype=6&suba=");
                    ShareDialog.showDialog(NewAlbumPlayActivity.this, shareInfo);
                } else if (viewID == R.id.try_see_rl) {
                    // Before buying out of the trial, the id and position are saved so the
                    // playback granted after purchase resumes where the trial stopped.
                    continuDurVideoId = currentVideoId;
                    currentDuration = getGiraffePlayer().getCurrentPosition();
                    gotoBuyMemberPay();
                } else if (viewID == R.id.finish_buy_tv) {
                    gotoBuyMemberPay();
                } else if (viewID == R.id.try_see_finish_login_rl) {
                    toLogin();
                }
            }

            @Override
            public void exchangeCoupon(String block) {
                showVideoExchangeDialog(currentVideoId);
                RSDataPost.shared().addEvent("&page=assemble." + currentVideoId + "&block=" + block + "&rseat=exchange&act=3030&cont=" + currentVideoId);
            }

            @Override
            public void buyHintPost(String block, String rseat) {
                RSDataPost.shared().addEvent("&page=assemble." + currentVideoId + "&block="+block+"&rseat="+rseat+"&act=3030&cont=" + currentVideoId);
            }
        });
        if (adVideoController!=null && getGiraffePlayer()!=null){
            // The ad controller is given the main player's id, but only when both exist at this
            // point.
            adVideoController.plid = getGiraffePlayer().playerID;
        }
    }

    @Override
    public void showVideoInfoNew(RetDataBean retDataBean) {
        this.mRetDataBean = retDataBean;
        ll_layout_title_hot.setVisibility(View.VISIBLE);
        // Title, hot count and publish date come from the series, so they stay the same across
        // episodes. The player title below comes from the episode. mSeriasBean must already be set
        // by loadAlbumNetSuccess.
        String videoTitle = mSeriasBean.getSpecialBaseInfo().getTitle();
        String hotNum = mSeriasBean.getOtherInfo().getHotNum();
        tv_news_title.setText(videoTitle);
        String publishTimeStamp = mSeriasBean.getSpecialBaseInfo().getPublishTimeStamp();
        if (!TextUtils.isEmpty(publishTimeStamp))
            txt_news_date.setText(TimeUtils.getElapsedTimeStr2(Long.valueOf(publishTimeStamp)));

        if (adVideoController!=null){
            adVideoController.setTitle(videoTitle);
        }
        if (TextUtils.isEmpty(hotNum)) {
            mTxtHot.setVisibility(View.GONE);
        } else {
            mTxtHot.setVisibility(View.VISIBLE);
            mTxtHot.setText(Utils.getWhichCount(hotNum) + "热度");
        }

        String title = retDataBean.getSpecialBaseInfo().getTitle();
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().setTitle(title);
            // The watermark always comes from the first episode's detail, not from the episode
            // passed in.
            if (mFirstRetDataBean != null) {
                PlayInfoBean playInfo = mFirstRetDataBean.getPlayInfo();
                if (playInfo != null) {
                    getGiraffePlayer().setWaterMark(playInfo.getLogoInfoList());
                }
            }
        }
        setShareVideoData(ShareUtils.buildShareEntity(mSeriasBean.getOtherInfo().getShareInfo()));
        // An absent common info or an empty qipuid yields an empty qipuId.
        if (retDataBean.getCommonBaseInfo() != null && !TextUtils.isEmpty(retDataBean.getCommonBaseInfo().getQipuid())) {
            qipuId = retDataBean.getCommonBaseInfo().getQipuid();
        } else {
            qipuId = "";
        }
        // Starts the permission check for the episode just bound; its result drives setIsSkipAd
        // and onPlayVideo.
        securityVideo(curClarity, selClarity);

    }

    @Override
    public void gotoBuyMemberPay() {
        super.gotoBuyMemberPay();
        try {
            //去购买实体会员 | 数币
            if (LoginUtils.isLogin()) {
                // A logged-in user goes to one of two shops by the episode's isFree flag; a
                // logged-out user goes to login. Any exception, for example missing pay info, is
                // swallowed, leaving only the super call's effect.
                boolean isFree = "1".equals(mRetDataBean.getCommonBaseInfo().getPayInfo().getIsFree());
                if (isFree) {//免费
                    // For free content the position placeholder "id1_id2" is replaced by an empty
                    // string.
                    String target = "xytynew://event?page_key=com_shop&tab=0&position=id1_id2&need_login=1";
                    RSRouter.shared().jumpToWithUri(this, IxsaTroReportParamUtils.addJumpUriParams(target.replace("id1_id2", ""),"video." + mRetDataBean.getCommonBaseInfo().getValue(), "player"));
                } else {//收费
                    String target = "xytynew://event?page_key=db_shop&article_id={id}&video_title={title}";
                    String title = "";
                    if (mRetDataBean != null) {
                        title = mRetDataBean.getSpecialBaseInfo().getTitle();
                    }
                    // Example: id "123" and title "Foo" give article_id=123&video_title=Foo.
                    target = target.replace("{id}", currentVideoId).replace("{title}", title);
                    RSRouter.shared().jumpToWithUri(this, IxsaTroReportParamUtils.addJumpUriParams(target,"video." + mRetDataBean.getCommonBaseInfo().getValue(), "player"));
                }
            } else {
                toLogin();
            }
        } catch (Exception e) {
        }
    }

    private void toLogin() {
        try {
            String target = "xytynew://event?page_key=login";
            // The login jump is tagged with the episode id. Failures, including a missing episode
            // bean, are ignored.
            RSRouter.shared().jumpToWithUri(this, IxsaTroReportParamUtils.addJumpUriParams(target,mRetDataBean.getCommonBaseInfo().getValue(), "player"));
        } catch (Exception e) {
        }
    }

    @Override
    public void removeAdPlayer() {
        // The ad flag is cleared first so onPlayVideo and onConfigurationChanged treat the main
        // player as active. The back button returns only in portrait.
        isPlayAding = false;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            back_img.setVisibility(View.VISIBLE);
        }
        Logcat.d(TAG, "removeAdPlayer() :play url:" + videoUrl);
        if (!TextUtils.isEmpty(videoUrl)) {
            // Resumes at the saved position when one exists. Otherwise it uses the intent's
            // cur_position, defaulting to 0.
            if (currentDuration > 0) {
                playVideo(videoUrl, currentDuration);
            } else {
                playVideo(videoUrl, getIntent().getIntExtra("cur_position", 0));
            }
        }
        // The controller is destroyed and set to null, so onResume, onPause and onVolumeChange
        // fall through to the main player, and setIsSkipAd must re-create it for the next ad.
        if(adVideoController!=null){
            adVideoController.onDestroy();
            adVideoController = null;
        }
        adVideoView.setVisibility(View.GONE);
        player_rl.removeView(adVideoView);
    }

    @Override
    public void playAd() {
        // Removes the black placeholder and back button and closes the clarity dialog.
        // bindCurretVideoData also calls this before any ad decision.
        player_black_view.setVisibility(View.GONE);
        back_img.setVisibility(View.GONE);
        mClarityDialog.dismiss();
    }

    @Override
    public void playVideo(String videoUrl, int position) {
        if (getGiraffePlayer() != null) {
            // Stops the current stream, then plays with the qipuId, bId and mFormat from the last
            // onPlayVideo or clarity switch, and refreshes the clarity UI at defClarityIndex.
            getGiraffePlayer().stop();
            getGiraffePlayer().setVideoId(currentVideoId);
            getGiraffePlayer().play(videoUrl, qipuId, position, bId, mFormat);
            setHeightClarity(urlList, claritys, defClarityIndex);
        }
    }

    @Override
    public void setDefaultVideoId(String videoId) {
        // page is the report page key passed to the ad controller in setIsSkipAd.
        page = "assemble." + videoId;
        currentVideoId = videoId;
    }

    @Override
    public void switchVideo(int nextVideo) {
        if (videoList != null) {
            // Resets the saved resume point so the new episode starts at 0. bindCurretVideoData
            // then starts that episode's ad and permission flow.
            mRetDataBean = videoList.get(nextVideo);
            continuDurVideoId = "";
            currentDuration = 0;
            if (mRetDataBean.getCommonBaseInfo()!=null){
                qipuId = mRetDataBean.getCommonBaseInfo().getQipuid();
            }
            currentVideoIndex = nextVideo;
            bindCurretVideoData(mRetDataBean);
            currentVideoId = videoList.get(nextVideo).getCommonBaseInfo().getValue();
            mNewAlbumVideoAdapter.setCurrentVideoId(currentVideoId);
            mNewAlbumVideoAdapter.notifyDataSetChanged();
            // Scrolls the episode list so the current row sits at the offset the adapter reports.
            rvLayoutManager.scrollToPositionWithOffset(currentVideoIndex,mNewAlbumVideoAdapter.getScrollX());
            // Comments are reset and reloaded for the new episode.
            mCommentView.resetAdapter();
            mCommentView.refresh(currentVideoId, "");

            //RS 上报
            String params = "&page=assemble." + currentVideoId +
                    "&act=3030&block=play_list&rseat="+ (nextVideo + 1) +"&cont=" + currentVideoId;
            RSDataPost.shared().addEvent(params + getSourceParams(this));

            checkNetStatus();
            // Within the last three entries of videoList, the next page is requested by clicking
            // the more button, but only while that button is visible. Example: with 10 episodes,
            // indices 7, 8 and 9 trigger it.
            if (currentVideoIndex >= videoList.size() -3){
                if(txt_more_data.getVisibility()==View.VISIBLE){
                    txt_more_data.performClick();
                }
            }
        }
    }

    /**
     * Target y = height of the info section + first row height × current index, plus 106 for
     * automatic advances. Every row is assumed to be as tall as row 0. Example: info 800, row 200,
     * index 3 gives 1400, or 1506 when automatic.
     */
    private void generateScroolFirstPosition(boolean isAuto) {
        if (mNewAlbumVideoAdapter != null) {
            if (videoList!=null && videoList.size()>0){
                if (currentVideoIndex < videoList.size()){
                    if (isAuto) {
                        int player_height = video_information_rl.getMeasuredHeight();
                        int ablbum_item_height = rvLayoutManager.findViewByPosition(0).getMeasuredHeight() * currentVideoIndex;
                        ssScrollView.smoothScrollTo(0,player_height+ablbum_item_height + 106);
                    } else {
                        int player_height = video_information_rl.getMeasuredHeight();
                        int item_dp_height = ScreenUtils.dip2px(this, 63);
                        int ablbum_item_height = rvLayoutManager.findViewByPosition(0).getMeasuredHeight() * currentVideoIndex;
                        ssScrollView.smoothScrollTo(0,player_height+ablbum_item_height);
                    }
                }
            }
        }
    }

    private void generateShareDialog(View view) {
        try {
            // shareInfo only gates availability. The dialog uses a fresh entity built from the
            // series' share info, tagged with the series id, and errors are swallowed.
            if (shareInfo == null) {
                ToastUtil.showShortToast(R.string.share_no_data);
                return;
            }
            if (shareInfo == null) {
                ToastUtil.showShortToast(R.string.share_no_data);
                return;
            }
            SNSManager.getInstance().init(this);
            ShareEntity shareEntity = ShareUtils.buildShareEntity(mSeriasBean.getOtherInfo().getShareInfo());
            shareEntity.setShare_stat_type(4);
            shareEntity.setContent_id(mSeriasBean.getCommonBaseInfo().getValue());
            shareEntity.setShare_type_sc("合集");
            if(!TextUtils.equals("2",shareEntity.getShare_type())){
                shareEntity.setShare_type(RSUtils.getShareType("v"));
            }
            shareEntity.setShareUpload("&page=assemble."+ mSeriasBean.getCommonBaseInfo().getValue() + "&block=bottom&rseat=share&act=2021&cont="+ mSeriasBean.getCommonBaseInfo().getValue() + "&atype=6&suba=");
            ShareDialog.showDialog(NewAlbumPlayActivity.this, shareEntity);
        } catch (Exception e) {
        }
    }

    private void generateSmoothScrool() {
        // Scrolls 10 px past the comment section's start.
        int commentStartPosition = CommonUtils.getCommentStartPosition(ssScrollView);
        ssScrollView.smoothScrollTo(0,commentStartPosition + 10);
    }

    private void addMoreAlbumData(List<RetDataBean> mNewAlbumEntitys) {
        // The first page creates the adapter over a copy of the list. Vertical scrolling is turned
        // off on its layout manager so the list scrolls with the outer scroll view, and a 1 px
        // divider is added. Later pages are appended.
        if (mNewAlbumVideoAdapter == null) {
            List<RetDataBean> mNewAlbumEntitys1 = new ArrayList<>();
            mNewAlbumEntitys1.addAll(mNewAlbumEntitys);
            mNewAlbumVideoAdapter = new NewsAlbumVideoAdapter(mNewAlbumEntitys1, this, this);
            rvLayoutManager = new FullyLinearLayoutManager(this){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rv_album_view.setLayoutManager(rvLayoutManager);
            mNewAlbumVideoAdapter.setCurrentVideoId(currentVideoId);
            RecyclerViewDivider.Builder builder = new RecyclerViewDivider.Builder(this).setColor(getResources().getColor(R.color.color_EDEFEF));
            builder.setFirst(true);
            builder.setSize(1);
            builder.setStyle(0);
            rv_album_view.addItemDecoration(builder.build());
            rv_album_view.setAdapter(mNewAlbumVideoAdapter);

        } else {
            mNewAlbumVideoAdapter.addMoreData(mNewAlbumEntitys);
        }

    }

    @Override
    public void showToastNONet() {
        ToastUtil.showToast(getString(R.string.common_no_net));
    }

    @Override
    public void setShareVideoData(ShareEntity shareInfo) {
        this.shareInfo = shareInfo;
        include_article_zhan_collect_circle_layout.setmShareEntity(shareInfo);
    }

    @Override
    public void setVideoClarity(String selectClarity, List<ClarityEntity> urlList, List<String> claritys, int index) {
        // Stores the clarity options and default index; the next playVideo applies them through
        // setHeightClarity.
        this.urlList = urlList;
        this.defClarityIndex = index;
        if (this.claritys != null){
            this.claritys.clear();
        }
        this.claritys = claritys;
    }

    /**
     * Applies the entry at defIndex: its format becomes curClarity, and its new title (or plain
     * title when empty) and pay flag go to the player. Both the dialog and the player get the
     * list. A null list changes nothing.
     */
    private void setHeightClarity(List<ClarityEntity> urlList, List<String> claritys, int defIndex) {
        if (urlList != null) {
            ClarityEntity entity = urlList.get(defIndex);
            if (entity != null) {
                curClarity = entity.getFormat();
                String newRate = entity.getTitleNew();
                if (TextUtils.isEmpty(newRate)) {
                    newRate = entity.getTitle();
                }
                getGiraffePlayer().setRate(newRate, entity.getIsPay());
                mClarityDialog.setClarityGrade(this, urlList, claritys, defIndex);
                getGiraffePlayer().setClarityGrade(this, urlList, claritys, defIndex, this);
            }
        }
    }

    @Override
    public void setIsSkipAd(boolean isSkipAd) {
        // During DLNA casting neither the ad nor the main player is started here.
        if (getGiraffePlayer().isDlnaPlaying()) {
            return;
        }
        // needPlayAdSwitch comes from the base activity. When an ad is due, isPlayAding is set
        // before the ad renders, so onPlayVideo holds back the main video until removeAdPlayer
        // starts it.
        if (needPlayAdSwitch && !isSkipAd) {
            isPlayAding = true;
            if(adVideoController==null){
                initAdPlayer();
            }
            adVideoController.setVideoId(currentVideoId);
            if (adVideoController != null) {
                adVideoController.generateReportString(mParams.S2, mParams.S3, mParams.S4, page);
            }
            String autoSkipAD = "0";
            // The auto-skip value is CHID only on the first ad after an AUTOSKIP launch, then "0".
            if (isSwitchSkipAd) {
                isSwitchSkipAd = false;
                autoSkipAD = mParams.CHID;
            }
            // isFree defaults to "1" unless the episode's pay info carries a non-empty value.
            String isFree = "1";
            if (null != mRetDataBean && null != mRetDataBean.getCommonBaseInfo() && null != mRetDataBean.getCommonBaseInfo().getPayInfo() && StringUtils.isNotEmpty(mRetDataBean.getCommonBaseInfo().getPayInfo().getIsFree())) {
                isFree = mRetDataBean.getCommonBaseInfo().getPayInfo().getIsFree();
            }
            adVideoController.play(currentVideoId, autoSkipAD, isFree);
            playAd();
        } else {
            removeAdPlayer();
        }
    }

    /**
     * @Description: 安全校验通过后，按试看或完整权限播放视频
     */
    @Override
    public void onPlayVideo(String url, String playVideoId, int curAbleTrySeeTime, boolean isCanTrySee, boolean isSwitch, String qipuID, int bID, String format) {
        // Stores the granted URL, stream ids and format, and clears the pending-check and
        // buy-state flags before deciding how to play.
        videoUrl = url;
        isNeedSecurity = false;
        isBuyVideoState = false;
        this.isSwitch = isSwitch;
        this.qipuId = qipuID;
        this.bId = bID;
        mFormat = format;
        getGiraffePlayer().setTrySee(isCanTrySee);
        // The player gets the raw limit. The local fallback below applies only to the comparisons
        // that follow.
        getGiraffePlayer().setTrySeeDuration(curAbleTrySeeTime);
        // Example: trial allowed with limit 0 gives 360000. A positive limit such as 120000 is
        // kept.
        curAbleTrySeeTime = (isCanTrySee && curAbleTrySeeTime <= 0) ? TRY_SEE_TIME : curAbleTrySeeTime;

        if (isCanTrySee) {
            getGiraffePlayer().setRateVisible4FullScreen(false);
            if (!getGiraffePlayer().isDlnaPlaying()) {
                getGiraffePlayer().exitPlayView();
            }
            curClarity = "";
            selClarity = "";
            // When resuming a saved point for the same video: if the saved position has reached
            // the limit, the buy state is shown. Example: limit 360000 with saved 400000 goes to
            // the buy state, while saved 120000 resumes at 120000.
            if (playVideoId.equals(continuDurVideoId)) {
                if (currentDuration > 0 && currentDuration >= curAbleTrySeeTime) {
                    onShowBuyState();
                } else if (currentDuration >= 0 && currentDuration < curAbleTrySeeTime) {
                    getGiraffePlayer().onShowTrySeeView(curAbleTrySeeTime);
                    getGiraffePlayer().hideBuyView();
                    showBuyGetCoupon(playVideoId);
                    if (!isPlayAding) {
                        if (playVideoId.equals(continuDurVideoId)) {
                            playVideo(videoUrl, currentDuration);
                        }
                    }
                }
            } else {
                getGiraffePlayer().onShowTrySeeView(curAbleTrySeeTime);
                getGiraffePlayer().hideBuyView();
                showBuyGetCoupon(playVideoId);
                // While an ad plays the main video is not started; removeAdPlayer later starts it
                // from videoUrl.
                if (!isPlayAding) {
                    playVideo(videoUrl, 0);
                }
            }
        } else {
            getGiraffePlayer().setRateVisible4FullScreen(true);
            getGiraffePlayer().hideTrySeeView();
            getGiraffePlayer().hideBuyView();
            if (!isPlayAding) {
                if (!TextUtils.isEmpty(selClarity)) {
                    getGiraffePlayer().setCurrentClarity(selClarity);
                }
                // When resuming the same video with full access, an empty URL sends the user to
                // buy. Otherwise the requested clarity becomes current and playback resumes at the
                // saved point.
                if (playVideoId.equals(continuDurVideoId)) {
                    getGiraffePlayer().setSwitchClarity(isSwitch);
                    if (TextUtils.isEmpty(videoUrl)) {
                        gotoBuyMemberPay();
                        return;
                    } else {
                        curClarity = selClarity;
                        if (currentDuration > 0) {
                            playVideo(videoUrl, currentDuration);
                        } else {
                            playVideo(videoUrl, 0);
                        }
                    }
                } else {
                    // A different video starts at 0 with the selection reset to the current
                    // clarity and the switch flag cleared.
                    selClarity = curClarity;
                    getGiraffePlayer().setSwitchClarity(false);
                    playVideo(videoUrl, 0);
                    this.isSwitch = false;
                }
            }
        }
        // The id is updated last, so the comparisons above still see the previous value.
        currentVideoId = playVideoId;
    }

    @Override
    public void onTrySeeEnd(int duration) {
        // The trial's end position is remembered against the current id so a later grant resumes
        // there.
        currentDuration = duration;
        continuDurVideoId = currentVideoId;
        getGiraffePlayer().onShowBuyState();
    }

    @Override
    public void onShowBuyState() {
        Logcat.d(TAG, "onShowBuyState()---------------");
        // Clearing the URL and clarities stops removeAdPlayer or a later check from restarting the
        // old stream. The flag set at the end blocks onResume.
        videoUrl = "";
        selClarity = "";
        curClarity = "";
        showBuyGetCoupon(currentVideoId);
        getGiraffePlayer().onShowBuyState();
        getGiraffePlayer().onActivityPauseNoState();
        getGiraffePlayer().stop();
        isBuyVideoState = true;
    }

    private void showBuyGetCoupon(String videoId) {
        Logcat.d(TAG, "获取优惠券 视频id=" + videoId);
        // Resets the trial UI to its default, then requests the coupon count for this video.
        getGiraffePlayer().onShowTrySeeUIDef();
        getCouponCount(videoId);

    }

    @Override
    public void setBuyTitleMsg(String sub_title) {
        getGiraffePlayer().setBuyTitle(sub_title);
    }

    @Override
    public void onSecurityErrorState(String errorStr) {
        showToast(errorStr);
        if (back_img != null) {
            back_img.setVisibility(View.VISIBLE);
            // The back button is made visible and drawn above its siblings.
            back_img.bringToFront();
        }
    }

    @Override
    public void setDesOfEquity(String user_match_single_videoid, String order_single_videoid) {
        getGiraffePlayer().setDesOfEquityData(user_match_single_videoid, order_single_videoid);
    }

    @Override
    public void onPaySuccess() {
        super.onPaySuccess();
        // Marks a re-check as pending, so onResume does not resume the paused stream, and re-runs
        // the check with the same clarity pair.
        isNeedSecurity = true;
        securityVideo(curClarity, selClarity);
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        isNeedSecurity = true;
        securityVideo(curClarity, selClarity);
    }

    /**
     * @Description: 对当前视频发起播放权限校验
     */
    private void securityVideo(String selectClarity, String selClarity) {

        // All callers in this class pass curClarity first and selClarity second. mRetDataBean must
        // be set. The one-shot skip flag is handed over once and cleared, and the player pauses
        // without saving state while the check runs.
        securiryConrol.setVideoInfo(mRetDataBean.getCommonBaseInfo().getValue(), selectClarity, selClarity, isSwitchSkipAd);
        isSwitchSkipAd = false;
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().onActivityPauseNoState();
            Logcat.d(TAG, "getGiraffePlayer().onActivityPause()--------");
        }
    }

    /**
     * @Description: 切换视频清晰度
     */
    private void switchVideoClarity(List<ClarityEntity> video_url_list, int clarity_index, String format, boolean lastState) {
        this.defClarityIndex = clarity_index;
        selClarity = format;
        curClarity = format;
        // With lastState the switch keeps the current position; otherwise it starts at 0. urlList
        // and claritys must share the index.
        int position = lastState ? getGiraffePlayer().getCurrentPosition() : 0;
        String clarity_url = video_url_list.get(clarity_index).getUrl();
        String clarityTitle = claritys.get(clarity_index);
        String newRate = video_url_list.get(clarity_index).getTitleNew();
        if (TextUtils.isEmpty(newRate)) {
            newRate = video_url_list.get(clarity_index).getTitle();
        }
        String isPay = video_url_list.get(clarity_index).getIsPay();
        getGiraffePlayer().setSwitchClarity(true);//切换
        getGiraffePlayer().setRate(newRate, isPay);
        getGiraffePlayer().setSub_title(clarityTitle);
        getGiraffePlayer().setCurrentClarity(curClarity);//设置当前清晰度
        // The bitstream id is derived from the format's integer value and stored with the format
        // for later playVideo calls.
        bId = VideoFormatToBidUtils.getBitStreamFromFormat(RSEngine.getInt(format));
        mFormat = format;
        playVideo(clarity_url, position);

    }

    @Override
    public void onClarityChanged(int position, String str) {
        super.onClarityChanged(position, str);
        // Saves the id and position so a later grant for this video resumes at the same point.
        continuDurVideoId = currentVideoId;
        if (getGiraffePlayer() != null) {
            currentDuration = getGiraffePlayer().getCurrentPosition();
        }
        // 正常切换清晰度
        switchVideoClarity(urlList, position, str, true);
        // defClarityIndex was just updated by switchVideoClarity, so the UI shows the new clarity.
        setHeightClarity(urlList, claritys, defClarityIndex);

    }

    @Override
    public void noLogin() {
        super.noLogin();
        // Login was declined, so the requested clarity is dropped.
        isSwitch = false;
        selClarity = ""; // 切换为非选中清晰度
    }

    @Override
    public void noPay() {
        super.noPay();
        isSwitch = false;
        // Payment was declined, so the request falls back to the clarity already playing.
        selClarity = curClarity;
    }

    @Override
    public void onClarityNotChanged() {
        super.onClarityNotChanged();

    }

    @Override
    public void onClarityPay(int item_position, String str) {
        super.onClarityPay(item_position, str);
        // Saves the position and the wanted clarity before the buy flow, so onPaySuccess re-checks
        // with that clarity and onPlayVideo resumes at the same point.
        continuDurVideoId = currentVideoId;
        if (getGiraffePlayer() != null) {
            currentDuration = getGiraffePlayer().getCurrentPosition();
        }
        selClarity = str;
        //清晰度购买卖点曝光点击--解锁
        UploadUtil.getInstance().createTrackId("401", "5355");
        UploadUtil.getInstance().ReportVideoClickBuyView("401", currentVideoId, "5355");
        gotoBuyMemberPay();
    }

    @Override
    public void onVolumeChange() {
        super.onVolumeChange();
        // Reads the current music volume and pushes it to the main player and, if present, the ad
        // player.
        int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().setVideoAudio(currVolume);
        }
        if(adVideoController!=null){
            adVideoController.setVideoAudio(currVolume);
        }
    }

    @Override
    public void onNetWorkChange() {
        super.onNetWorkChange();
        getGiraffePlayer().onNetworkChanged();
    }


    private void showEditDialog(String nickName) {
        // One dialog is reused across opens. The hint is the replied-to nickname, or empty for a
        // top-level comment.
        if (editDialog == null) {
            editDialog = new EditDialog(this, R.style.custom_dialog2);
        }
        editDialog.SendBottomId(send_comment_rl);
        editDialog.setHint(nickName);
        editDialog.show();
        editDialog.setCommentListener(NewAlbumPlayActivity.this);
        editDialog.showSoftKeyWord();
    }

    @Override
    public void reply(NewCommentEntity.RetDataBean.CommentListBean bean, int position, String type) {
        // Stores the reply target that onCommentSendClick uses, opens the dialog, and starts login
        // when logged out.
        mSelectComment = bean;
        mSelectPosition = position;
        mTagType = type;
        mMoreReplyLayout.reply(bean, position, false);
        isFromReply = true;
        showEditDialog(bean.getNick());
        if (!LoginUtils.isLogin()) {
            IntentUtils.startLoginActivity(NewAlbumPlayActivity.this, "normal");
        }
    }

    @Override
    public void moreReply(NewCommentEntity.RetDataBean.CommentListBean bean, int position, String type) {
        mMoreReplyLayout.setShareCommetVisible(false);
        mMoreReplyLayout.setVisibility(View.VISIBLE);
        mMoreReplyLayout.setCommentBean(bean, position, type);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch ends the automatic scroll to comments.
        mSSScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 10001 hands control to the player's DLNA handling.
        if (resultCode == 10001) {
            getGiraffePlayer().handleDlna();
        }
    }

    /**
     * Sums the heights of the scroll content's direct children that come before the comment
     * layout. Example: children of 600 and 400 then the comment layout give 1000. Without a
     * comment child, all heights are summed.
     */
    private int smoothScrollToPosition() {
        int y = 0;

        ViewGroup scrollParent = (ViewGroup) mSSScrollView.getChildAt(0);
        int childCount = scrollParent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = scrollParent.getChildAt(i);
            if (childAt.getId() == R.id.ll_comment_layout_scrool) {
                break;
            }
            int measuredHeight = childAt.getMeasuredHeight();
            y += measuredHeight;
        }

        return y;
    }

    @Override
    public void onCommentSendClick(String content) {
        content = content.trim();
        if (!TextUtils.isEmpty(currentVideoId)) {
            // A reply carries the selected comment's id and position. A top-level comment passes
            // null and -1. The tracking event is sent even when nothing could be posted.
            if (isFromReply) {
                mCommentView.addCommentOrReply(content, currentVideoId, mSelectComment.getId(), "A", mSelectPosition, mTagType);
            } else {
                mCommentView.addCommentOrReply(content, currentVideoId, null, "A", -1, mTagType);
            }
        } else {
            ToastUtil.showShortToast("无法发送");
        }
        if (editDialog != null) {
            editDialog.dismiss();
        }
        String paramString = "&page=assemble." + currentVideoId + "&cont=" + currentVideoId + "&atype=&suba=" + "&block=bottom&suba=comment";
        RSDataPost.shared().addEvent(paramString + getSourceParams(this));
    }

    @Override
    public void loadAlbumNetSuccess(NewAlbumSeriosEntity newAlbumSeriosEntity) {
        // Sets mSeriasBean, which showVideoInfoNew, the share paths and the tab events read.
        mSeriasBean = newAlbumSeriosEntity.getRetData().getSeries();
        videoList = newAlbumSeriosEntity.getRetData().getSeries_list();
        player_black_view.setVisibility(View.GONE);
        ll_album_layout.setVisibility(View.VISIBLE);
        // Requests the first page of the episode list; results arrive in showPageData.
        albumPresenter.loadPageData(videoList, currentPager);
        loadFirstPageComment();
    }

    private void loadFirstPageComment() {
        // Loads comments for the first episode; an empty list loads none.
        if (videoList.size() > 0){
            String videoId = videoList.get(0).getCommonBaseInfo().getValue();
            mCommentView.refresh(videoId, "");
        }
    }

    /**
     * Episode-list page counter, starting at 1 and advanced by the more button.
     */
    private int currentPager = 1;

    @Override
    public void loadAlbumNetFailure(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void loadAlbumDetailNetFailure(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void loadAlbumDetailNetSuccess(NewsVideoEntity newAlbumDetailEntity) {
        // The detail becomes both the first-episode bean (for the watermark) and the current
        // episode.
        mFirstRetDataBean = newAlbumDetailEntity.getRetData();
        mRetDataBean  = newAlbumDetailEntity.getRetData();
        bindCurretVideoData(newAlbumDetailEntity.getRetData());
    }

    public void bindCurretVideoData(RetDataBean retData) {
        // showVideoInfoNew sets mRetDataBean and starts the check, so the press-bar and
        // comment-count bindings that follow read the new episode.
        showVideoInfoNew(retData);
        playAd();
        setDefaultVideoId(retData.getCommonBaseInfo().getValue());
        bindPressCollectLayoutData();
        bindBottomCommentData();
    }

    private void bindBottomCommentData() {
        // Count parsed from the episode's comment number. When positive, both badges show the
        // formatted count, and counts with more than one character widen the badges to 28.
        // Example: "25" has length 2, so the width is set.
        commentCount = 0;
        if (mRetDataBean.getOtherInfo() != null) {
            String comment = mRetDataBean.getOtherInfo().getCommentNum();
            commentCount = Utils.parseInt(comment);
            if (commentCount > 0) {
                if (comment.length() > 1) {
                    mTxtCommentCountNews.setWidth(28);
                    mTxtCommentCount.setWidth(28);
                }
                mTxtCommentCount.setVisibility(View.VISIBLE);
                mTxtCommentCount.setText(Utils.getWhichCount(comment));
                mTxtCommentCountNews.setVisibility(View.VISIBLE);
                mTxtCommentCountNews.setText(Utils.getWhichCount(comment));
            } else {
                mTxtCommentCountNews.setVisibility(View.GONE);
                mTxtCommentCount.setVisibility(View.GONE);
            }
        } else {
            mTxtCommentCountNews.setVisibility(View.GONE);
            mTxtCommentCount.setVisibility(View.GONE);
        }

    }

    @Override
    public void showPageData(List<RetDataBean> mNewAlbumEntities, int currentPage) {
        Log.e(TAG, "showPageData: "+ videoList.size() );
        addMoreAlbumData(mNewAlbumEntities);
        Log.e(TAG, "showPageData: "+ videoList.size() );
        // The more button is hidden once the adapter holds as many entries as videoList.
        if (mNewAlbumVideoAdapter.getData().size() == videoList.size()){
            txt_more_data.setVisibility(View.GONE);
        }else {
            txt_more_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmptyView() {
        loading_view.setVisibility(View.VISIBLE);
        loading_view.showEmptyState();

    }

    @Override
    public void hideStateView() {
        loading_view.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView() {
        loading_view.setVisibility(View.VISIBLE);
        loading_view.showErrorState();
    }

    @Override
    public void clearHeaderAndFooterView() {
    }

    /**
     * The first binding sets the bar's full data and series data. Later bindings only update the
     * comment count.
     */
    private boolean isInitialCount;

    private void bindPressCollectLayoutData() {
        include_article_zhan_collect_circle_layout.setType("assemble." + currentVideoId, "4");
        include_article_zhan_collect_circle_layout.setmArticleType("series");
        if (!isInitialCount) {
            include_article_zhan_collect_circle_layout.setData(mRetDataBean.getCommonBaseInfo(), mRetDataBean.getOtherInfo());
            isInitialCount = true;
            include_article_zhan_collect_circle_layout.setPressData(mSeriasBean);
            return;
        }
        String comment = mRetDataBean.getOtherInfo().getCommentNum();
        include_article_zhan_collect_circle_layout.setCommentCount(comment);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (adVideoController != null) {
            adVideoController.onConfigurationChanged(newConfig);
        }

        // Portrait restores navigation, the 16:9 player, the comment bar and the page, closes the
        // clarity dialog and shows back unless an ad plays. Landscape hides them all.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showFullScreenNavigation();
            setPlayerLayoutParams();
            getGiraffePlayer().setFullScreenShow(true);
            /*关闭清晰度切换弹框*/
            mClarityDialog.dismiss();
            if (!isPlayAding) {
                back_img.setVisibility(View.VISIBLE);
            }
            send_comment_rl.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            hideFullScreenNavigation();
            setPlayerLayoutParams();
            getGiraffePlayer().setFullScreenShow(true);
            back_img.setVisibility(View.GONE);
            send_comment_rl.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCommentSucceed() {
        mTxtCommentCount.setVisibility(View.VISIBLE);
        mTxtCommentCountNews.setVisibility(View.VISIBLE);
        // From zero the count becomes "1". Otherwise it is incremented and formatted the same way
        // as elsewhere; for example 9 becomes 10.
        if (commentCount<=0){
            commentCount = 1;
            mTxtCommentCount.setText("1");
            mTxtCommentCountNews.setText("1");
            include_article_zhan_collect_circle_layout.setCommentCount("1");
        }else {
            commentCount++;
            mTxtCommentCount.setText(Utils.getWhichCount(String.valueOf(commentCount)));
            mTxtCommentCountNews.setText(Utils.getWhichCount(String.valueOf(commentCount)));
            include_article_zhan_collect_circle_layout.setCommentCount(Utils.getWhichCount(String.valueOf(commentCount)));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_comment:
                albumTb.setCurrentTab(1);
                generateSmoothScrool();
                isFromReply = false;
                if (mSeriasBean != null) {
                    String paramString = "&page=assemble." + mSeriasBean.getCommonBaseInfo().getValue() + "&block=bottom&rseat=c_button&act=3030&cont=" + currentVideoId + "&atype=6&suba=";
                    RSDataPost.shared().addEvent(paramString);
                }
                break;
            case R.id.txt_more_data:
                // Loads the next episode page from videoList and reports the click.
                currentPager++;
                albumPresenter.loadPageData(videoList, currentPager);
                String params = "&page=assemble." + currentVideoId +
                        "&act=3030&block=play_list&rseat=more";
                RSDataPost.shared().addEvent(params + getSourceParams(this));
                break;
            case R.id.iv_share:
                generateShareDialog(v);
                break;

            case R.id.finish_img:
                // The keyboard is hidden before finishing the activity.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getGiraffePlayer() != null) {
            // Pauses both players, closes the loading dialog, and reports leaving the page.
            getGiraffePlayer().onActivityPause();
        }
        if(adVideoController!=null){
            adVideoController.onPause();
        }
        dismissDialog();
        UploadUtil.getInstance().updateOldPage("401");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        keepScreenLight(false);
        dismissDialog();
        loading_view.destroy();
        if (getGiraffePlayer() != null) {
            // Player and ad teardown are posted to the HTTP thread rather than run inline.
            Dispatcher.runOnHttpThread(() -> {
                getGiraffePlayer().onDestroy();
            });
        }
        if (adVideoController != null) {
            Dispatcher.runOnHttpThread(() -> {
                adVideoController.onDestroy();
            });
        }
        if (volumeReceiver != null) {
            unregisterReceiver(volumeReceiver);
        }
        /* 注销网络监测广播 */
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        if (loginReceiver != null) {
            loginBroadcast.unregisterReceiver(loginReceiver);
        }

        if (payReceiver != null) {
            payBroadcast.unregisterReceiver(payReceiver);
        }
        if (null != noPayReceiver) {
            noLoginBroadcast.unregisterReceiver(noPayReceiver);
        }
        if (softKeyboardStateHelper != null) {
            softKeyboardStateHelper.removeSoftKeyboardStateListener(listener);
        }
        getGiraffePlayer().setSecurityProtocal(null);
        // Start time becomes elapsed milliseconds, sent as an int. Example: start 1,000,000 and
        // now 1,090,000 give 90000.
        timeOffset = System.currentTimeMillis() - timeOffset;
        //向神策统计页面的离开
        SensorsDataUploadUtil.getInstance().trackMotionEvent(
                "outBrowsePage"
                , SensorDataEntity.buildExitActivityEntity("411", "回放页", currentVideoId
                        , (int) timeOffset, source_page));

        albumPresenter.onDetatch();
    }

    @Override
    public void onRetryClicked() {
        // Retry shows the loading state and requests the series again.
        loading_view.showLoadingState();
        albumPresenter.onLoadSeriousData(currentVideoId);
    }
}
