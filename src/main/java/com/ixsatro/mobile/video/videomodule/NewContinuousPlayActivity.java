/*
 * Runs an on-demand video page that plays an optional pre-roll ad, then the main video, then moves
 * on through a list of videos and albums. It also handles trial viewing with purchase prompts,
 * clarity switching, sharing, and a comment and reply input bar. onCreate reads the entry entity,
 * registers local broadcast receivers, and builds the views, the ad player and the main player
 * before it creates the presenter and asks it for the article detail. The presenter then drives
 * the page through the ContinuousView callbacks such as showVideoInfo, showVideoList, showAlbum,
 * setIsSkipAd and onPlayVideo. The fields videoUrl, currentDuration, continuDurVideoId, curClarity
 * and selClarity keep the resume point and chosen clarity across ad removal, login, payment and
 * clarity changes. EventBus messages update the comment list, the empty views and the comment
 * icon.
 */
package com.ixsatro.mobile.video.videomodule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.AlbumEntity;
import com.ixsatro.mobile.common.entity.ArticleEntity;
import com.ixsatro.mobile.common.entity.ClarityEntity;
import com.ixsatro.mobile.common.entity.CommentEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseBackVideoActivity;
import com.ixsatro.mobile.video.activity.comment.CommentView;
import com.ixsatro.mobile.video.activity.comment.ConfigEntity;
import com.ixsatro.mobile.video.activity.comment.MoreReplyLayout;
import com.ixsatro.mobile.video.adapter.RelateNewsAdapter;
import com.ixsatro.mobile.video.base.BaseCommentListener;
import com.ixsatro.mobile.video.event.MessageEvent;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.videomodule.authority.VideoSecuriryConrol;
import com.ixsatro.mobile.video.videomodule.authority.VideoSecurityProtocol;
import com.ixsatro.mobile.video.view.AdVideoController;
import com.ixsatro.mobile.video.view.AdVideoListener;
import com.ixsatro.mobile.video.view.BackplayChargeVideoController;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.ChangeClarityDialog;
import com.ixsatro.mobile.video.widget.RecyclerViewDivider;
import com.ixsatro.mobile.video.widget.SSScrollView;
import com.ixsatro.mobile.video.widget.Toast;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One activity takes on several roles: it is the presenter's view, the player's security protocol,
 * the click handler, the comment-list callback and the ad listener. The main player comes from the
 * base class through getGiraffePlayer(), and mClarityDialog and needPlayAdSwitch are also
 * base-class members.
 */
public class NewContinuousPlayActivity extends BaseBackVideoActivity implements NewContinuousContract.ContinuousView , VideoSecurityProtocol, View.OnClickListener, BaseCommentListener, AdVideoListener {

    private static final String TAG = "NewContinuousPlayActivity";

    /**
     * 6*60*1000 = 360000 ms. onPlayVideo uses it only when the trial flag is set but the given
     * trial duration is zero or negative.
     */
    private static final int TRY_SEE_TIME = 6*60*1000;   //默认试看6分钟

    ImageView back_img,empty_img;
    private ImageView mIComment;
    private ImageView mIShare;
    View player_black_view;
    RelativeLayout player_rl;
    View transp_view, adVideoView;
    LinearLayout videos_rl, video_information_rl, comment_rl, news_rl, send_comment_rl, album_rl, video_vertrial_rl, album_vertrial_rl;
    TextView video_information_tv, publish_time_tv, videos_title_tv, album_title_tv, videos_more_tv, album_more_tv, video_vertrial_tv, album_vertrial_tv;
    ImageView video_vertrial_close_img, album_vertrial_close_img;
    RelativeLayout edit_rl;
    private ImageView share_img , commnt_img;
    RecyclerView videos_recyclerview, album_recyclerview, vertrial_recycler, vertrial_album_recycler, news_recycleview;
    LinearLayoutManager videoLayoutManager, newsLayoutManager, albumLayoutManager,vertrialLayoutManager, vertrialAlbumManager;
    ContinuousAlbumAdapter albumAdapter;
    ContinuousVideoAdapter videoAdapter;
    RelateNewsAdapter newsAdapter;
    ContinuousVertialVideoListAdapter vertialVideoAdapter;
    ContinuousVertialAlbumListAdapter vertialAlbumAdapter;
    SuperSwipeRefreshLayout refreshLayout;
    private EditText editComment;
    private TextView send_but, tvInputNum;
    private View divider;

    NewContinuousContract.Presenter continuousPresenter;
    List<ArticleEntity.Article> videoList;
    List<AlbumEntity> albumList;
    /**
     * continuDurVideoId names the video that currentDuration belongs to. onPlayVideo resumes from
     * currentDuration only when the incoming video id equals it, and switchVideo clears both
     * fields so a new video starts at 0.
     */
    String currentAlbumId, currentVideoId, qipuId, continuDurVideoId;
    /**
     * currentVideoIndex and currentAlbumIndex index into videoList and albumList. currentPage is
     * the comment page last requested and restarts at 1 whenever comments are reloaded for a
     * video. currentDuration is a player position taken from getCurrentPosition().
     */
    int currentAlbumIndex, currentVideoIndex, currentPage = 1, currentDuration;
    //clarity
    List<ClarityEntity> urlList;
    /**
     * claritys holds the display titles and runs parallel to urlList, so one clarity index selects
     * the same entry in both. defClarityIndex is that shared index.
     */
    List<String> claritys;
    int defClarityIndex;
    //size
    int screenWidth, screenHeight;
    //audio manager
    AudioManager audioManager;
    //volume
    int currVolume;
    //network
    NetworkReceiver networkReceiver;
    //broadcast
    LoginReceiver loginReceiver;
    PayReceiver payReceiver;
    NoPayReceiver noPayReceiver;
    LocalBroadcastManager loginBroadcast, payBroadcast, noLoginBroadcast;
    //VOLUME broadcast
    MyVolumeReceiver volumeReceiver;
    //security
    boolean isNeedSecurity, isFirstPlay = true, isPlayAding;
    VideoSecuriryConrol securiryConrol;
    //video play url
    String videoUrl;
    SSOpen.EntryEntity entity;
    //current playing clarity
    String curClarity, selClarity;
    //comment
    String lastCommentId;
    /**
     * Set from each comment page: there may be more comments only when a page holds exactly 20
     * entries.
     */
    boolean hasMoreComment;
    ArticleEntity.Article article;
    //share entity
    ShareEntity shareInfo;
    //ad video controller
    AdVideoController adVideoController;
    private String source_page;
    /**
     * True while the input bar is aimed at replying to mSelectComment. The send button uses it to
     * choose between a reply and a top-level comment.
     */
    private boolean isFromReply;
    /**
     * Copied from onPlayVideo. While it is true, onResume skips resuming the main player.
     */
    private boolean isSwitch;
    private NewCommentEntity.RetDataBean.CommentListBean mSelectComment;
    /**
     * 评论View
     */
    private CommentView mCommentView;
    /**
     * 该条回复View
     */
    private MoreReplyLayout mMoreReplyLayout;

    /**
     * -1 means no comment is selected. That is also the position passed for a top-level comment.
     */
    private int mSelectPosition = -1;
    private String mTagType = "";

    /**
     * Raised when the keyboard closes so that the empty-text callback caused by clearing the box
     * collapses the bar instead of expanding it. afterTextChanged consumes the flag once.
     */
    private boolean isSoftWareClosed = false;

    SoftKeyboardStateHelper softKeyboardStateHelper;

    /**
     * Keyboard state callbacks. Only closing matters: it collapses the input bar back to its
     * comment and share icons and drops any reply target.
     */
    protected SoftKeyboardStateHelper.SoftKeyboardStateListener listener = new SoftKeyboardStateHelper.SoftKeyboardStateListener() {

        @Override
        public void onSoftKeyboardOpened(int keyboardHeightInPx) {

        }

        @Override
        public void onSoftKeyboardClosed() {
            isSoftWareClosed = true;
            tvInputNum.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            send_but.setVisibility(View.GONE);
            send_but.setEnabled(false);
            send_but.setTextColor(Color.parseColor("#cccccc"));
            edit_rl.setBackgroundResource(R.drawable.bottom_im_text_bg);
            commnt_img.setVisibility(View.VISIBLE);
            share_img.setVisibility(View.VISIBLE);

            // Clearing the text fires afterTextChanged with an empty string, which sees
            // isSoftWareClosed and resets it. The check below is therefore always met, so every
            // keyboard close also ends reply mode and restores the default hint.
            editComment.setText("");
            if (TextUtils.isEmpty(editComment.getText().toString())) {
                isFromReply = false;
                mSelectPosition = -1;
                mSelectComment = null;
                editComment.setHint("我来说两句...");
            }
        }
    };
    /**
     * "0" means the ad may not be skipped, and tapping skip opens the purchase flow. Any other
     * non-empty value removes the ad. setIsSkipAd treats an empty value as no ad at all.
     */
    private String isSkipAd = "0";
    /**
     * Holds the creation time from onCreate. onDestroy replaces it with the elapsed milliseconds
     * for the exit report.
     */
    private long timeOffset = 0;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this page. The caller's event code
     * is passed along as source_page for the open and exit analytics events.
     */
    public static void startActivity(Context ctx, SSOpen.EntryEntity entity) {
        Intent intent = new Intent(ctx, NewContinuousPlayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EntryEntity", entity);
        intent.putExtra("source_page", SensorsDataUploadUtil.getEventCode(ctx));
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters below: initView must run before initAdPlayer, because the ad view is added
        // into player_rl. Both players get their listeners before the presenter is created and
        // asked for the article.
        super.onCreate(savedInstanceState);
        keepScreenLight(true);
        setContentView(R.layout.activity_new_coninuous_play);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        entity = (SSOpen.EntryEntity) intent.getSerializableExtra("EntryEntity");
        source_page = intent.getStringExtra("source_page");
        // Without an entity, currentVideoId stays null and the detail request is made with it.
        if(entity != null) {
            currentVideoId = entity.getId();
            currentAlbumId = "";
        }
        Logcat.d(TAG, "currentAlbumId------" + currentAlbumId);
        loginReceiver = new LoginReceiver();
        // All three LocalBroadcastManager fields hold the same per-context instance. Each is kept
        // so onDestroy can unregister its own receiver.
        loginBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("login_success");
        loginBroadcast.registerReceiver(loginReceiver, filter);
        payReceiver = new PayReceiver();
        payBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter payFilter = new IntentFilter();
        payFilter.addAction("has_pay_success_action");
        payBroadcast.registerReceiver(payReceiver, payFilter);
        noPayReceiver = new NoPayReceiver();
        noLoginBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter nologinFilter = new IntentFilter();
        nologinFilter.addAction("no_pay_back");
        nologinFilter.addAction("no_login_success");
        noLoginBroadcast.registerReceiver(noPayReceiver, nologinFilter);
        initView();
        initAdPlayer();
        initVideoPlayer();
        continuousPresenter = new NewContinuousPresenter(this, this);
        continuousPresenter.getActicalDeatail(currentVideoId, "");
        securiryConrol = new VideoSecuriryConrol(NewContinuousPlayActivity.this);
        getGiraffePlayer().setSecurityProtocal(NewContinuousPlayActivity.this);
        getGiraffePlayer().setVideoId(currentVideoId);
        setHeartTime();
        softKeyboardStateHelper = new SoftKeyboardStateHelper(getWindow().getDecorView().getRootView());
        softKeyboardStateHelper.addSoftKeyboardStateListener(listener);
        // The clarity dialog is built once and reused; this activity handles the checked clarity
        // in onClarityChanged and onClarityPay. Closing it in landscape hides the navigation bar
        // again.
        mClarityDialog = new ChangeClarityDialog(this);
        mClarityDialog.setOnClarityCheckedListener(this);
        mClarityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横竖屏切换时，隐藏虚拟按键栏
                    hideFullScreenNavigation();
                }
            }
        });
        mCommentView = findViewById(R.id.comment_view);
        mCommentView.setmListener(this);
        mCommentView.setTextSize(16);
        mMoreReplyLayout = findViewById(R.id.more_reply_view);
        mMoreReplyLayout.setmListener(this);
        ConfigEntity.setState(entity.getId(),"","new_v","","");

        // Returning true consumes every touch on the reply layout, so taps never fall through to
        // the comment list beneath it.
        mMoreReplyLayout.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The comment view gets the swipe layout so it can drive the load-more footer.
        mCommentView.setmSuperRefreshLayout(refreshLayout);

        mCommentView.setNewOrContinus(true);
        bindlistener();

        //----------------神策数据统计----------------
        timeOffset = System.currentTimeMillis();
        // Start of the stay-time measurement: an open-page event with the video id and source
        // page.
        SensorsDataUploadUtil.getInstance().trackMotionEvent("getBrowsePage", SensorDataEntity.buildOpenActivityEntity("402", "点播页", currentVideoId, source_page));



    }

    private void bindlistener() {
        mIComment.setOnClickListener(this);
        mIShare.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // While an ad controller exists, only the ad resumes. The main player resumes only when it
        // is not casting over DLNA, not waiting on a security check and not in a clarity switch.
        super.onResume();
        Logcat.d(TAG, "onResume()-------");
        if (adVideoController != null) {
            adVideoController.onResume();
        } else if (!getGiraffePlayer().isDlnaPlaying() && !isNeedSecurity && getGiraffePlayer() != null && ! isSwitch) {
            getGiraffePlayer().onActivityResume();
        }

        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横竖屏切换时，隐藏虚拟按键栏
            hideFullScreenNavigation();
        }

        // The page-enter report uses the article id once the detail has loaded, and an empty id
        // before that.
        if(null != article) {
            UploadUtil.getInstance().enterOriPageUpLoad("401", article.numarticleid);
        } else {
            UploadUtil.getInstance().enterOriPageUpLoad("401", "");
        }
    }

    @Override
    protected void onPause() {
        // Both players pause and any loading dialog closes when the page leaves the foreground.
        super.onPause();
        Logcat.d(TAG, "activity pause---------");
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().onActivityPause();
        }
        if (adVideoController != null) {
            adVideoController.onPause();
        }
        dismissDialog();
        UploadUtil.getInstance().updateOldPage("401");
    }

    @Override
    protected void onDestroy() {
        // Player teardown is posted through Dispatcher onto its HTTP thread instead of running on
        // the UI thread.
        super.onDestroy();
        UploadUtil.getInstance().uploadPageDestroy("401");
        EventBus.getDefault().unregister(this);
        keepScreenLight(false);
        dismissDialog();
        if (getGiraffePlayer() != null) {
            Dispatcher.runOnHttpThread(
                new Runnable() {
                    @Override
                    public void run() {
                        getGiraffePlayer().onDestroy();
                    }
                }
            );
        }
        if (adVideoController != null) {
            Dispatcher.runOnHttpThread(
                new Runnable() {
                    @Override
                    public void run() {
                        adVideoController.onDestroy();
                    }
                }
            );
        }
        // The volume and network receivers were registered on the activity itself. The login and
        // payment receivers were registered on LocalBroadcastManager, so each is unregistered
        // where it was registered.
        if (null != volumeReceiver) {
            unregisterReceiver(volumeReceiver);
        }
        if (null != networkReceiver) {
            unregisterReceiver(networkReceiver);
        }
        if (null != loginReceiver) {
            loginBroadcast.unregisterReceiver(loginReceiver);
        }
        if (null != payReceiver) {
            payBroadcast.unregisterReceiver(payReceiver);
        }
        if (noPayReceiver != null) {
            noLoginBroadcast.unregisterReceiver(noPayReceiver);
        }
        if (softKeyboardStateHelper != null) {
            softKeyboardStateHelper.removeSoftKeyboardStateListener(listener);
        }
        // Detaches this activity from the player's security callbacks.
        getGiraffePlayer().setSecurityProtocal(null);

        // 在退出页面时，上报最终界面停留时间
        timeOffset = System.currentTimeMillis() - timeOffset;
        SensorsDataUploadUtil.getInstance().trackMotionEvent("outBrowsePage", SensorDataEntity.buildExitActivityEntity("411", "回放页", currentVideoId, (int)timeOffset, source_page));

    }

    private void initView() {
        player_rl = (RelativeLayout) findViewById(R.id.video_rl);
        // The player container is sized as soon as it is found, before anything is added to it.
        setPlayerLayoutParams();
        player_black_view = findViewById(R.id.player_black_view);
        back_img = (ImageView) findViewById(R.id.finish_img);
        empty_img = (ImageView) findViewById(R.id.img_empty);
        transp_view = findViewById(R.id.loading_transp_view);
        back_img.setOnClickListener(this);
        video_information_rl = (LinearLayout) findViewById(R.id.video_information_rl);
        video_information_tv = (TextView) findViewById(R.id.video_information_tv);
        publish_time_tv = (TextView) findViewById(R.id.publish_time_tv);
        refreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.swipe_fresh);
        ssScrollView = (SSScrollView) findViewById(R.id.sscrollview);
        videos_rl = (LinearLayout) findViewById(R.id.videos_rl);
        videos_title_tv = (TextView) findViewById(R.id.videos_title_tv);
        videos_more_tv = (TextView) findViewById(R.id.videos_more_tv);
        videos_more_tv.setOnClickListener(this);
        videos_recyclerview = (RecyclerView) findViewById(R.id.videos_recyclerview);
        videoLayoutManager = new LinearLayoutManager(this);
        videoLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        videos_recyclerview.setLayoutManager(videoLayoutManager);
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
        album_rl = (LinearLayout) findViewById(R.id.album_rl);
        album_title_tv = (TextView) findViewById(R.id.album_title_tv);
        album_more_tv = (TextView) findViewById(R.id.album_more_tv);
        album_recyclerview = (RecyclerView) findViewById(R.id.album_recyclerview);
        album_more_tv.setOnClickListener(this);
        albumLayoutManager = new LinearLayoutManager(this);
        albumLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        album_recyclerview.setLayoutManager(albumLayoutManager);
        news_rl = (LinearLayout) findViewById(R.id.news_rl);
        news_recycleview = (RecyclerView) findViewById(R.id.news_recyclerview);
        newsLayoutManager = new LinearLayoutManager(this);
        news_recycleview.setLayoutManager(newsLayoutManager);
        news_recycleview.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL));
        comment_rl = (LinearLayout) findViewById(R.id.ll_comment_layout_scrool);
        send_comment_rl = (LinearLayout) findViewById(R.id.send_comment_rl);
        edit_rl = (RelativeLayout) findViewById(R.id.rl_input);
        editComment = (EditText) findViewById(R.id.et_comment);
        share_img = (ImageView) findViewById(R.id.iv_share);
        commnt_img = (ImageView) findViewById(R.id.iv_comment);
        commnt_img.setVisibility(View.VISIBLE);
        send_but = (TextView) findViewById(R.id.btn_send);
        tvInputNum = findViewById(R.id.tv_input_num);
        divider = findViewById(R.id.divider);
        empty_img.setVisibility(View.VISIBLE);

        commnt_img.setOnClickListener(this);
        share_img.setOnClickListener(this);
        send_but.setOnClickListener(this);
        mTxtAlreadyBottom = (TextView) findViewById(R.id.txt_already_bottom);
        // Returning false lets the EditText handle the touch as usual, so it still gains focus and
        // a cursor. A user who is not logged in is sent to login instead of getting the expanded
        // bar.
        editComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et_comment && event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!SSPreference.getInstance().isLogin()) {
                        IntentUtils.startLoginActivity(NewContinuousPlayActivity.this, "normal");
                    } else {
                        tvInputNum.setVisibility(View.VISIBLE);
                        divider.setVisibility(View.VISIBLE);
                        send_but.setVisibility(View.VISIBLE);
                        edit_rl.setBackgroundResource(R.drawable.bottom_im_text_bg_foucs);
                        commnt_img.setVisibility(View.GONE);
                        share_img.setVisibility(View.GONE);
                    }
                }
                return false;
            }
        });

        // Enforces a 35-character limit by showing the remaining count. For example, 40 characters
        // shows "-5" in red and disables send, while 10 characters shows "25" and enables it.
        editComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    if (s.length() > 35) {
                        tvInputNum.setText("" + (35 - s.length()));
                        tvInputNum.setTextColor(Color.parseColor("#ff2a00"));
                        send_but.setEnabled(false);
                    } else {
                        send_but.setEnabled(true);
                        tvInputNum.setText("" + (35 - s.length()));
                        tvInputNum.setTextColor(Color.parseColor("#CCCCCC"));
                    }
                    // The send label takes the app color whenever there is text, even if sending
                    // is disabled for being over the limit.
                    send_but.setTextColor(getResources().getColor(R.color.app_color));
                    edit_rl.setBackgroundResource(R.drawable.bottom_im_text_bg_foucs);
                } else {
                    tvInputNum.setText("35");
                    tvInputNum.setTextColor(Color.parseColor("#CCCCCC"));
                    send_but.setEnabled(false);
                    send_but.setTextColor(Color.parseColor("#CCCCCC"));
                    // An empty box right after the keyboard closed comes from the listener's
                    // setText(""): consume the flag and leave the bar collapsed. Otherwise the
                    // user deleted the text, so the bar stays expanded.
                    if (isSoftWareClosed) {
                        isSoftWareClosed = false;
                    } else {
                        tvInputNum.setVisibility(View.VISIBLE);
                        divider.setVisibility(View.VISIBLE);
                        send_but.setVisibility(View.VISIBLE);
                        commnt_img.setVisibility(View.GONE);
                        share_img.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Pull-to-refresh is off; the layout is used only for push-to-load-more of comments.
        refreshLayout.setEnablePulling(false);
        refreshLayout.setFooterView(null);
        refreshLayout.setTargetScrollWithLayout(true);
        refreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // After a 500 ms delay, the page number is advanced before the request. The
                // request also passes the comment view's last comment id as the paging cursor.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage++;
                        mCommentView.requestComment(currentVideoId, mCommentView.getmLastCommentId(), currentPage);
                    }
                }, 500);
            }

            @Override
            public void onPushEnable(boolean enable) {
            }

            @Override
            public void onPushDistance(int distance) {

            }
        });



        // Connectivity changes reach onNetWorkChange. Volume changes are caught through the
        // VOLUME_CHANGED_ACTION intent string.
        networkReceiver = new NetworkReceiver();
        IntentFilter netFilter = new IntentFilter();
        netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, netFilter);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        volumeReceiver = new MyVolumeReceiver();
        IntentFilter audioFilter = new IntentFilter();
        audioFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, audioFilter);
        // The current music-stream volume is pushed to the player once at start; later changes
        // come through onVolumeChange.
        currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().setVideoAudio(currVolume);
        }

        ssScrollView.setOnScrollListener(new SSScrollView.OnScrollListener() {
            @Override
            public void onScroll() {
                moveBottom();
            }

            @Override
            public void onScrollEnd() {
                moveUp();
            }
        });


        mIComment = (ImageView) findViewById(R.id.i_comment);
        mIShare = (ImageView) findViewById(R.id.i_share);
        // The comment shortcut stays inert until a "has_orno_comment" event with position 0
        // reports that comments exist.
        mIComment.setClickable(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The ad controller gets the new configuration first, whatever the orientation.
        if (adVideoController != null) {
            adVideoController.onConfigurationChanged(newConfig);
        }
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            showFullScreenNavigation();//显示
            setPlayerLayoutParams();
            getGiraffePlayer().setFullScreenShow(true);
            mClarityDialog.dismiss();
            // During an ad the back button stays hidden; removeAdPlayer shows it again in
            // portrait.
            if(! isPlayAding) {
                back_img.setVisibility(View.VISIBLE);
            }
            send_comment_rl.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
            // isShow and isShowAlbum remember whether the vertical list panels were open, so
            // portrait restores them. Landscape always hides them without touching the flags.
            if (isShow) {
                video_vertrial_rl.setVisibility(View.VISIBLE);
            }
            if (isShowAlbum) {
                album_vertrial_rl.setVisibility(View.VISIBLE);
            }

        }else{
            hideFullScreenNavigation();  // 横竖屏切换时，隐藏虚拟按键栏
            setPlayerLayoutParams();
            getGiraffePlayer().setFullScreenShow(true);
            back_img.setVisibility(View.GONE);
            send_comment_rl.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            album_vertrial_rl.setVisibility(View.GONE);
            video_vertrial_rl.setVisibility(View.GONE);
        }
    }

    /**
     * Landscape fills the parent. Portrait uses full width and a 16:9 height by integer division:
     * a width of 1080 gives 1080/16 = 67, then 67*9 = 603.
     */
    private void setPlayerLayoutParams(){
        ViewGroup.LayoutParams lp = (ViewGroup.LayoutParams) player_rl.getLayoutParams();

        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        if (screenWidth > screenHeight) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }else{
            lp.width = screenWidth;
            lp.height = (screenWidth / 16 * 9);
        }
        player_rl.setLayoutParams(lp);
    }

    @Override
    public void setPresenter(NewContinuousContract.Presenter presenter) {
        continuousPresenter = presenter;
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
     * The ad view sits inside the player container above the main player. Called from onCreate,
     * and again from setIsSkipAd if removeAdPlayer has already released the controller.
     */
    @Override
    public void initAdPlayer() {
        adVideoView = LayoutInflater.from(this).inflate(R.layout.video_ad_layout, null);
        player_rl.addView(adVideoView);
        adVideoController = new AdVideoController(this, adVideoView);
        adVideoController.setAdControllerListener(this);
        adVideoController.onInfo(new AdVideoController.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        // The first rendered ad frame marks the ad as playing, which holds back
                        // the main video in onPlayVideo and hides the back button on rotation.
                        isPlayAding = true;
                        isFirstPlay = false;
                        break;
                }
            }
        }).onError(new AdVideoController.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {

            }
        }).onComplete(new Runnable() {
            @Override
            public void run() {

            }
        });
        adVideoController.onViewClickListener(new AdVideoController.OnViewClickListener() {
            @Override
            public void onViewClick(int id) {
                // The ad's own finish control hides the soft keyboard if the comment area exists.
                if (id == R.id.ad_video_finish) { // 隐藏 输入法框
                    if(comment_rl != null) {
                        InputMethodManager input = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                        input.hideSoftInputFromWindow(comment_rl.getWindowToken(), 0);
                    }
                } else if (id == R.id.ad_jump_rl) {


                    //----------------神策数据统计------------------
                    SensorsDataUploadUtil.getInstance().trackMotionEvent("vodVideoOperation", SensorDataEntity.videoPlayerClickUpload(currentVideoId, "跳过广告"));

                    // With a non-skippable ad, tapping skip logs the click and opens the purchase
                    // flow. Otherwise the ad is dropped and members get a toast.
                    if ("0".equals(isSkipAd)) {
                        UploadUtil.getInstance().createTrackId("401", "5351");
                        UploadUtil.getInstance().ReportVideoClickBuyView("401", currentVideoId, "5351");
                        gotoBuyMemberPay();
                    } else {
                        if (SSPreference.getInstance().isMemberUser()) {
                            showToast("体育会员已为您跳过广告");
                        }
                        removeAdPlayer();
                    }



                }
            }
        });
    }

    /**
     * A finished ad takes the same path as a skipped one, so the main video starts from videoUrl.
     */
    @Override
    public void completeAd() {
        removeAdPlayer();
    }

    @Override
    public void onTouchPlayer() {

    }

    @Override
    public void initVideoPlayer() {
        // Completion drives continuous play. Outside trial mode it advances to the next video, and
        // past the last video it moves to the next album. In trial mode it shows the buy state.
        getGiraffePlayer().onInfo(new BackplayChargeVideoController.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        break;
                }
            }
        }).onError(new BackplayChargeVideoController.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {

            }
        }).onComplete(new Runnable() {
            @Override
            public void run() {
                if (!getGiraffePlayer().isTrySee()) {
                    // Example: with 5 videos and index 4, the index becomes 5 > 4, so the album
                    // index advances. If that passes the last album, nothing more plays.
                    currentVideoIndex++;
                    if (videoList == null || currentVideoIndex > videoList.size() - 1) {
                        currentAlbumIndex++;
                        if (albumList != null && currentAlbumIndex <= albumList.size() - 1) {
                            switchAlbum(currentAlbumIndex);
                        }
                    } else {
                        switchVideo(currentVideoIndex);
                    }
                } else {
                    onShowBuyState();
                }
            }
        });
        getGiraffePlayer().onViewClickListener(new BackplayChargeVideoController.OnViewClickListener() {
            @Override
            public void onViewClick(int id) {
                // The clarity dialog opens only when there is more than one stream to choose from.
                if (id == R.id.app_video_rate) {
                    if (urlList != null && urlList.size() > 1) {
                        mClarityDialog.show();
                    }
                } else if (id == R.id.app_video_share) {
                    if (shareInfo != null) {
                        // This is the same object as shareInfo, so the fields set here stay on the
                        // stored share entity.
                        ShareEntity shareEntity = shareInfo;
                        shareEntity.setShare_stat_type(1);
                        if (!"2".equals(shareInfo.getShare_type())) {
                            shareEntity.setShare_type("share_type_video");
                        }
                        shareEntity.setContent_id(currentVideoId);
                        shareEntity.setShare_type_sc("点播");
                        ShareDialog.showDialog(NewContinuousPlayActivity.this, shareEntity);
                    }
                } else if(id == R.id.try_see_rl) {
                    // Saves the trial position and its video id, so that after a purchase
                    // onPlayVideo can resume from this point instead of from 0.
                    continuDurVideoId = currentVideoId;
                    currentDuration = getGiraffePlayer().getCurrentPosition();
                    UploadUtil.getInstance().createTrackId("401", "523");
                    UploadUtil.getInstance().VideoTrySeeClickBuyView("401", currentVideoId, "523");

                    //----------------神策数据统计----------------
                    if(null != article)
                        SensorsDataUploadUtil.getInstance().trackMotionEvent("lookArticlePurchase", SensorDataEntity.videoTryseeBuyUpload(currentVideoId, article.getVc2title(),article.getTag_ixsatro()));

                    gotoBuyMemberPay();
                } else if (id == R.id.finish_buy_tv) {
                    UploadUtil.getInstance().createTrackId("401", "523");
                    UploadUtil.getInstance().ReportVideoClickBuyView("401", currentVideoId, "523");

                    //----------------神策数据统计----------------
                    if(null != article)
                        SensorsDataUploadUtil.getInstance().trackMotionEvent("lookArticlePurchase", SensorDataEntity.videoTryseeBuyUpload(currentVideoId, article.getVc2title(),article.getTag_ixsatro()));

                    gotoBuyMemberPay();
                } else if(id == R.id.try_see_finish_login_rl) {
                    toLogin();
                }
            }
        });
    }

    @Override
    public void gotoBuyMemberPay() {
        // Returns early when no ad is playing and the main player is prepared. Otherwise a
        // logged-in user goes to a single-video purchase when isCash is "1" and to the membership
        // page for any other value, and a user who is not logged in goes to login.
        super.gotoBuyMemberPay();
        if(!isPlayAding && getGiraffePlayer().getIsPrepare())
            return;
        if(SSPreference.getInstance().isLogin()) {
            if("1".equals(article.getIsCash())) {
                IntentUtils.startBuyVideoActivity(this, currentVideoId, "", "");
            } else {
                IntentUtils.startOpenMemberActivity(this);
            }
        } else {
            IntentUtils.startLoginActivity(this, "normal");
        }
    }

    private void toLogin() {
        IntentUtils.startLoginActivity(this, "normal");
    }

    @Override
    public void removeAdPlayer() {
        // Plays videoUrl from the saved position, or from 0 when none is saved, and then releases
        // the ad. Nulling the controller sends onResume to the main player and makes setIsSkipAd
        // build a new ad player next time.
        isPlayAding = false;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            back_img.setVisibility(View.VISIBLE);
        }
        Logcat.d(TAG, "removeAdPlayer() :play url:" + videoUrl);
        // With an empty url nothing starts here. That happens after onShowBuyState, or when
        // setIsSkipAd clears the url on purpose.
        if (!TextUtils.isEmpty(videoUrl)) {
            if (currentDuration > 0) {
                playVideo(videoUrl, currentDuration);
            } else {
                playVideo(videoUrl, 0);
            }
        }
        if (adVideoController != null) {
            adVideoController.onDestroy();
            adVideoController = null;
        }
        adVideoView.setVisibility(View.GONE);
        player_rl.removeView(adVideoView);
    }

    @Override
    public void playAd() {
        // Shows the ad cleanly: the black cover, the back button and any open clarity dialog are
        // hidden.
        player_black_view.setVisibility(View.GONE);
        back_img.setVisibility(View.GONE);
        mClarityDialog.dismiss();
    }

    @Override
    public void playVideo(String videoUrl, int duration) {
        // Stops whatever is playing, tags the player with the current id and starts the url at the
        // given position. The clarity labels are then reapplied from urlList at defClarityIndex.
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().stop();
            getGiraffePlayer().setVideoId(currentVideoId);
            getGiraffePlayer().play(videoUrl, duration);
            setHeightClarity(urlList, claritys, defClarityIndex);
        }
    }

    @Override
    public void showVideoInfo(ArticleEntity.Article curArticle) {
        // Stores the article for later purchase checks and analytics, copies its title and logo
        // settings onto both players, and then restarts the rights check with the current
        // clarities.
        if (curArticle != null) {
            article = curArticle;
            qipuId = article.getQipuid();
            video_information_tv.setText(article.getVc2title());
            publish_time_tv.setText(article.getVideotime());
            if (adVideoController != null) {
                adVideoController.setTitle(article.getVc2title());
            }
            if (getGiraffePlayer() != null) {
                getGiraffePlayer().setTitle(article.getVc2title());
                getGiraffePlayer().setHaveLogo(article.getIs_have_logo());
                getGiraffePlayer().setLiveLogoType(article.getLogo_position());
                getGiraffePlayer().setLiveLogoUrl(article.getLogo_url());
            }
            securityVideo(curClarity, selClarity);
        }
    }

    @Override
    public void setDefaultVideoId(String videoId) {
        currentVideoId = videoId;
    }

    @Override
    public void setDefaultAlbumId(String albumId) {
        currentAlbumId = albumId;
    }

    @Override
    public void showVideoList(List<ArticleEntity.Article> video_list, int currentIndex) {
        // currentIndex must be a valid position in video_list. The selected item supplies
        // currentVideoId and shareInfo before the adapters are told which item to highlight.
        videos_rl.setVisibility(View.VISIBLE);
        video_information_rl.setVisibility(View.VISIBLE);
        player_black_view.setVisibility(View.GONE);
        videoList = video_list;
        currentVideoIndex = currentIndex;
        if (video_list != null) {
            currentVideoId = video_list.get(currentIndex).getNumarticleid();
            shareInfo = video_list.get(currentIndex).getShare();
        }
        // Adapters are created once and refilled after that, so scroll position handling stays
        // with the same layout managers.
        if (videoAdapter == null) {
                videoAdapter = new ContinuousVideoAdapter(video_list, this, this);
                videoAdapter.setCurrentVideoId(currentVideoId);
                videos_recyclerview.setAdapter(videoAdapter);
        } else {
            videoAdapter.setCurrentVideoId(currentVideoId);
            videoAdapter.resetData(video_list);
        }
        videoLayoutManager.scrollToPositionWithOffset(currentVideoIndex,videoAdapter.getScrollX());
        if (vertialVideoAdapter == null) {
            vertialVideoAdapter = new ContinuousVertialVideoListAdapter(this,this);
        }
        // The vertical list is reattached and refilled every time so the open panel shows the new
        // album's videos.
        vertrial_recycler.setAdapter(vertialVideoAdapter);
        vertialVideoAdapter.resetData(videoList, currentVideoId);
        vertrialLayoutManager.scrollToPositionWithOffset(currentVideoIndex,0);
    }

    @Override
    public void hideVideoList(boolean isFristLoad) {
        // On the first load only the strip is hidden. On later loads, such as an album with no
        // videos, playback stops and the url, share data, comments and info bar are cleared behind
        // a black cover.
        if (!isFristLoad) {
            videoList = null;
            videoUrl = "";
            shareInfo = null;
            getGiraffePlayer().stop();
            mCommentView.clearData();
            player_black_view.setVisibility(View.VISIBLE);
            mCommentView.setCommentEmptyViewVisible(true);
            video_information_rl.setVisibility(View.GONE);
        }
        currentVideoIndex = 0;
        videos_rl.setVisibility(View.GONE);
    }

    @Override
    public void switchVideo(int position) {
        // Clears the saved position so the new video starts at 0. It then highlights the video in
        // both lists, reruns showVideoInfo for the rights check, and reloads comments from page 1.
        if (videoList != null) {
            continuDurVideoId = "";
            currentDuration = 0;
            currentVideoIndex = position;
            shareInfo = videoList.get(position).getShare();
            ArticleEntity.Article videoDetail = videoList.get(position);
            currentVideoId = videoDetail.getNumarticleid();
            showVideoInfo(videoDetail);
            if (vertialVideoAdapter != null) {
                vertialVideoAdapter.setCurrentVideoId(currentVideoId);
                vertialVideoAdapter.notifyDataSetChanged();
                vertrialLayoutManager.scrollToPositionWithOffset(position,0);
            }
            videoAdapter.setCurrentVideoId(currentVideoId);
            videoAdapter.notifyDataSetChanged();
            videoLayoutManager.scrollToPositionWithOffset(currentVideoIndex, videoAdapter.getScrollX());
            currentPage = 1;


            mCommentView.resetAdapter();
            mCommentView.requestComment(currentVideoId, "", currentPage);
        }
    }

    @Override
    public void showAlbum(List<AlbumEntity> albumList, int currentIndex) {
        // The horizontal album adapter is created once with the current album highlighted, and
        // only refilled after that.
        this.albumList = albumList;
        currentAlbumIndex = currentIndex;
        if (albumAdapter == null) {
            albumAdapter = new ContinuousAlbumAdapter(albumList, this, this);
            albumAdapter.setCurrentAlbumId(currentAlbumId);
            album_recyclerview.setAdapter(albumAdapter);
        } else {
            albumAdapter.resetData(albumList);
        }
        albumLayoutManager.scrollToPositionWithOffset(currentAlbumIndex, albumAdapter.getScrollX());
        if (vertialAlbumAdapter == null) {
            vertialAlbumAdapter = new ContinuousVertialAlbumListAdapter(this,this);
        }
        vertrial_album_recycler.setAdapter(vertialAlbumAdapter);
        vertialAlbumAdapter.resetData(albumList,currentAlbumId);
        vertrialLayoutManager.scrollToPositionWithOffset(currentAlbumIndex,0);
    }

    @Override
    public void hideAlbum() {
        album_rl.setVisibility(View.GONE);
    }

    @Override
    public void switchAlbum(int position) {
        // Does nothing if the chosen album is already current. Otherwise it asks the presenter for
        // that album's videos, which arrive through showVideoList or hideVideoList, and moves the
        // highlight in both album lists.
        if (albumList != null && position <= albumList.size()) {
            AlbumEntity albumEntity = albumList.get(position);
            if (albumEntity != null && (TextUtils.isEmpty(currentAlbumId) || !currentAlbumId.equals(albumEntity.getAlbum_id()))) {
                currentAlbumId = albumEntity.getAlbum_id();
                currentAlbumIndex = position;
                continuousPresenter.getAlbumVideos(currentAlbumId, false);
                vertialAlbumAdapter.setCurrentAlbumId(currentAlbumId);
                vertialAlbumAdapter.notifyDataSetChanged();
                vertrialLayoutManager.scrollToPositionWithOffset(position,0);
                albumAdapter.setCurrentAlbumId(currentAlbumId);
                albumAdapter.notifyDataSetChanged();
                albumLayoutManager.scrollToPositionWithOffset(currentAlbumIndex, albumAdapter.getScrollX());
            }
        }
    }

    @Override
    public void showNews(List<ArticleEntity.Article> news_list) {
        // The related-news adapter is created on first use and reloaded after that.
        if (newsAdapter == null) {
            newsAdapter = new RelateNewsAdapter(news_list, this);
            news_recycleview.setAdapter(newsAdapter);
        } else {
            newsAdapter.reload(news_list);
        }
    }

    @Override
    public void hideNews() {
        news_rl.setVisibility(View.GONE);
    }

    @Override
    public void showComment(List<CommentEntity.Comment> commentList, int pageNum) {
        // A null list, as sent by the "hideContinuesTranspView" event, only clears the footer and
        // the empty view. Example: 20 comments mean more may follow, while 13 or 0 mean the end.
        refreshLayout.clearFooterView();
        hideCommentEmptyUi();
        if (commentList != null) {
            currentPage = pageNum;
            hasMoreComment = commentList.size() > 0 && commentList.size() == 20;
            if (!commentList.isEmpty()) {
                lastCommentId = commentList.get(commentList.size() - 1).getId();
            }
        }
    }

    @Override
    public void notifyVideo() {
    }

    @Override
    public void notifyComment(List<CommentEntity.Comment> commentList) {
    }

    @Override
    public void resertComment(CommentEntity.Comment comment, int item) {
        // Item 0 means the first comment was just added, so the empty placeholder is hidden.
        if (item == 0) {
            hideCommentEmptyUi();
        }
    }

    @Override
    public void sendCommentSuccess(String message) {
        // This Toast is the app's own widget, which takes a millisecond duration.
        Toast.makeText(this, message, 3000).show();
    }

    @Override
    public void sendCommentFail() {
        Toast.makeText(this, "发送失败，请稍后重试", 3000).show();
    }

    @Override
    public void showCommentEmptyUi() {
        mCommentView.setCommentEmptyViewVisible(true);
    }

    @Override
    public void hideCommentEmptyUi() {
        mCommentView.setCommentEmptyViewVisible(false);
    }

    @Override
    public void setShareVideoData(ShareEntity shareInfo) {
        this.shareInfo = shareInfo;
    }

    @Override
    public void hideEmptyImage() {
        empty_img.setVisibility(View.GONE);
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
    public void setVideoClarity(String videoId, List<ClarityEntity> videoUrlLists, List<String> titles, int defClarity) {
        // Stores the stream list, titles and default index. They are not applied until playVideo
        // or a clarity change calls setHeightClarity.
        urlList = videoUrlLists;
        defClarityIndex = defClarity;
        if (claritys != null) {
            claritys.clear();
        }
        claritys = titles;
    }

    private void setHeightClarity(List<ClarityEntity> urlList, List<String> claritys, int defClarityIndex) {
        // defClarityIndex must be valid for urlList. curClarity becomes that entry's format, and
        // the player label and both clarity selectors are updated to match.
        if (urlList != null) {
            ClarityEntity clarityEntity = urlList.get(defClarityIndex);
            if (clarityEntity != null) {
                curClarity = clarityEntity.getFormat();
                getGiraffePlayer().setRate(clarityEntity.getTitle(), clarityEntity.getIsPay());
                mClarityDialog.setClarityGrade(this, urlList, claritys, defClarityIndex);
                getGiraffePlayer().setClarityGrade(this, urlList, claritys, defClarityIndex, this);
            }
        }
    }

    @Override
    public void setIsSkipAd(String isSkipAd) {
        // Does nothing while casting over DLNA. When the ad switch is on, an empty flag means no
        // ad, and a non-empty one plays the ad for qipuId with the article's skip copy. When the
        // switch is off, removeAdPlayer plays videoUrl directly.
        this.isSkipAd = isSkipAd;
        if (!getGiraffePlayer().isDlnaPlaying()) {
            if (needPlayAdSwitch) {
                if (TextUtils.isEmpty(isSkipAd)) {
                    // Clearing the url first keeps removeAdPlayer from starting a video here; the
                    // main video is left to onPlayVideo.
                    videoUrl = "";
                    removeAdPlayer();
                } else {
                    isPlayAding = true;
                    if (adVideoController == null) {
                        initAdPlayer();
                    }
                    adVideoController.setVideoId(currentVideoId);
                    adVideoController.play(qipuId, isSkipAd, article.getJumpAdCopy());
                    playAd();
                }
            } else {
                removeAdPlayer();
            }
        }
    }

    @Override
    public void onPlayVideo(String vUrl, String videoId, int trySeeDuration, boolean isTrySee, boolean isSwitch) {
        // This is the result of a rights check. Receiving it clears isNeedSecurity, and isSwitch
        // records whether the check came from a clarity switch.
        this.videoUrl = vUrl;
        isNeedSecurity = false;
        this.isSwitch = isSwitch;
        Logcat.d(TAG, "isSwitch------>"+isSwitch);
        Logcat.d(TAG, "onPlayVideo videoUrl------>"+videoUrl);
        getGiraffePlayer().setTrySee(isTrySee);
        getGiraffePlayer().setTrySeeDuration(trySeeDuration);

        int tryseeTime;
        // A trial with a non-positive duration falls back to 360000 ms; any other case keeps the
        // given value.
        if (isTrySee && trySeeDuration <= 0) {
            tryseeTime = TRY_SEE_TIME;
        } else {
            tryseeTime = trySeeDuration;
        }

        if(isTrySee) {
            getGiraffePlayer().setRateVisible4FullScreen(false);                 // 设置全屏下的分辨率是否显示
            getGiraffePlayer().exitPlayView();
            // Trial playback never keeps a chosen clarity.
            curClarity = "";
            selClarity = "";


            // Resumes the saved trial position of the same video. For example, with a trial of
            // 360000 and a saved 400000 the buy state is shown, while a saved 120000 resumes at
            // 120000. A saved 0 matches the second branch and plays from the start.
            if (videoId.equals(continuDurVideoId)) {
                if(currentDuration > 0 && currentDuration >= tryseeTime) {
                    onShowBuyState();
                } else if (currentDuration >= 0 && currentDuration < tryseeTime) {
                    getGiraffePlayer().onShowTrySeeView(tryseeTime);
                    getGiraffePlayer().hideBuyView();
                    if (!isPlayAding && videoId.equals(continuDurVideoId)) {
                        playVideo(videoUrl, currentDuration);
                    }
                }
            } else {
                getGiraffePlayer().onShowTrySeeView(tryseeTime);
                getGiraffePlayer().hideBuyView();
                if (!isPlayAding) {
                    playVideo(videoUrl, 0);
                }
            }

        } else {
            getGiraffePlayer().setRateVisible4FullScreen(true);                 // 设置全屏下的分辨率是否显示
            getGiraffePlayer().hideTrySeeView();
            getGiraffePlayer().hideBuyView();
            if(!isPlayAding) {
                // Non-trial playback waits while an ad is on screen; removeAdPlayer starts it
                // later from videoUrl.
                if(! TextUtils.isEmpty(selClarity))
                    getGiraffePlayer().setCurrentClarity(selClarity);

                // Same video as the saved position, after a purchase or a clarity change: an empty
                // url means rights are still missing, so the purchase flow opens. Otherwise the
                // selected clarity becomes current and playback resumes.
                if (videoId.equals(continuDurVideoId)) {
                    getGiraffePlayer().setSwitchClarity(isSwitch);
                    if (TextUtils.isEmpty(videoUrl)) {
                        gotoBuyMemberPay();
                        return;
                    } else {
                        curClarity = selClarity;
                        if(currentDuration > 0) {
                            playVideo(videoUrl, currentDuration);
                        } else {
                            playVideo(videoUrl, 0);
                        }
                    }
                } else {
                    // A different video starts from 0 with the current clarity as its selection
                    // and clears the switch state.
                    selClarity = curClarity;
                    getGiraffePlayer().setSwitchClarity(false);
                    playVideo(videoUrl, 0);
                    this.isSwitch = false;
                }
            }
        }
        // The id is updated on every path, including those that start nothing.
        currentVideoId = videoId;
    }

    @Override
    public void onTrySeeEnd(int curDuration) {
        // Records where the trial stopped and for which video, so the same-video branch of
        // onPlayVideo can resume there after a purchase.
        currentDuration = curDuration;
        continuDurVideoId = currentVideoId;
        getGiraffePlayer().onShowBuyState();                                    // 试看结束要显示购买选项
    }

    @Override
    public void onShowBuyState() {
        // Clearing the url and clarities keeps removeAdPlayer from restarting the video. The next
        // onPlayVideo then starts with no clarity carried over.
        videoUrl = "";
        selClarity = "";
        curClarity = "";

        getGiraffePlayer().onShowBuyState();                                    // 试看结束要显示购买选项
        getGiraffePlayer().onActivityPause();                                   // 试看显示购买后停止播放
        getGiraffePlayer().stop();
    }

    @Override
    public void setBuyTitleMsg(String buyTitleMsg) {                            // 试看显示的购买标题
        getGiraffePlayer().setBuyTitle(buyTitleMsg);
    }

    @Override
    public void onSecurityErrorState(String errorStr) {
        showToast(errorStr);
    }

    @Override
    public void onPaySuccess() {
        super.onPaySuccess();
        // After a payment, the rights check is rerun, and onResume will not resume the player
        // until onPlayVideo answers.
        isNeedSecurity = true;
        securityVideo(curClarity, selClarity);
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        // Login has the same effect: a new rights check, and onResume is held off until
        // onPlayVideo answers.
        isNeedSecurity = true;
        securityVideo(curClarity, selClarity);
    }

    /**
     * Needs article to be loaded. It passes the article id with the current and selected clarities
     * to securiryConrol and pauses the player while the check is pending.
     */
    private void securityVideo(String curClarity, String selClarity) {
        securiryConrol.setVideoInfo(article.getNumarticleid(), curClarity, selClarity);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().onActivityPause();
            Logcat.d(TAG, "getGiraffePlayer().onActivityPause()--------");
        }
    }

    private void switchVideoClarity(List<ClarityEntity> video_url_list, int clarityIndex, String clarity, boolean seekto) {
        // clarityIndex must be valid for both video_url_list and claritys. With seekto set, the
        // new stream starts at the current position instead of 0.
        defClarityIndex = clarityIndex;
        selClarity = clarity;
        curClarity = clarity;

        int currentPosition = 0;
        if(seekto){
            currentPosition = getGiraffePlayer().getCurrentPosition();
        }

        String url = video_url_list.get(clarityIndex).getUrl();
        String sub_title = claritys.get(clarityIndex);
        String title = video_url_list.get(clarityIndex).getTitle();
        String isFree = video_url_list.get(clarityIndex).getIsPay();

        getGiraffePlayer().setSwitchClarity(true);
        getGiraffePlayer().setRate(title, isFree);
        getGiraffePlayer().setSub_title(sub_title);
        getGiraffePlayer().setCurrentClarity(curClarity);
        getGiraffePlayer().play(url, currentPosition);
        if(seekto && !getGiraffePlayer().isDlnaPlaying()) {

        }
    }

    @Override
    public void onClarityChanged(int clarityIndex, String clarity) {
        super.onClarityChanged(clarityIndex, clarity);
        // Saves the position and its video id before switching, so a later rights result for this
        // video resumes at the same point. setHeightClarity then updates the labels for the new
        // defClarityIndex.
        continuDurVideoId = currentVideoId;
        if (getGiraffePlayer() != null) {
            currentDuration = getGiraffePlayer().getCurrentPosition();
        }
        switchVideoClarity(urlList, clarityIndex, clarity, true);
        setHeightClarity(urlList, claritys, defClarityIndex);
    }

    @Override
    public void noLogin() {
        // Dropping the selection means a later onPlayVideo does not retry the clarity that needed
        // login.
        super.noLogin();
        isSwitch = false;
        selClarity = "";
    }

    @Override
    public void noPay() {
        super.noPay();
        isSwitch = false;
        // Without payment, the selection falls back to the clarity already playing.
        selClarity = curClarity;
    }

    @Override
    public void onClarityNotChanged() {
        super.onClarityNotChanged();
    }

    @Override
    public void onClarityPay(final int selectIndex, final String selClarity) {
        super.onClarityPay(selectIndex, selClarity);
        // Saves the position and keeps the paid clarity the user picked, so that after payment
        // onPlayVideo resumes this video at the same point in that clarity.
        continuDurVideoId = currentVideoId;
        if (getGiraffePlayer() != null) {
            currentDuration = getGiraffePlayer().getCurrentPosition();
        }

        this.selClarity = selClarity;
        UploadUtil.getInstance().createTrackId("401", "5355");
        UploadUtil.getInstance().ReportVideoClickBuyView("401", currentVideoId, "5355");
        gotoBuyMemberPay();
    }

    @Override
    public void onVolumeChange() {
        super.onVolumeChange();
        // This local value shadows the field, so the field keeps the volume read in initView.
        int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().setVideoAudio(currVolume);
        }
        if (adVideoController != null) {
            adVideoController.setVideoAudio(currVolume);
        }
    }

    @Override
    public void onNetWorkChange() {
        super.onNetWorkChange();
        getGiraffePlayer().onNetworkChanged();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Every path reaches trackViewOnClick exactly once; the empty-comment branch calls it
        // before its early return.
        switch (view.getId()){
            case R.id.finish_img:
                InputMethodManager input = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                input.hideSoftInputFromWindow(view.getWindowToken(), 0);
                finish();
                break;
            case R.id.i_comment://评论
                generateSmoothScrool();
                break;

            case R.id.i_share:
                generateShareDialog();
                break;

            case R.id.videos_more_tv:
                // The more button toggles the vertical video panel, and isShow remembers the state
                // for rotation.
                if (!isShow) {
                    isShow = true;
                    video_vertrial_rl.setVisibility(View.VISIBLE);
                }else{
                    isShow = false;
                    video_vertrial_rl.setVisibility(View.GONE);
                }
                break;
            case R.id.album_more_tv:
                if (!isShowAlbum) {
                    isShowAlbum = true;
                    album_vertrial_rl.setVisibility(View.VISIBLE);
                    // The album panel is rebound with the latest album list and current album each
                    // time it opens.
                    if (vertialAlbumAdapter == null) {
                        vertialAlbumAdapter = new ContinuousVertialAlbumListAdapter(this,this);
                    }
                    vertrial_album_recycler.setAdapter(vertialAlbumAdapter);
                    vertialAlbumAdapter.resetData(albumList,currentAlbumId);
                }else{
                    isShowAlbum = false;
                    album_vertrial_rl.setVisibility(View.GONE);
                }
                break;
            case R.id.videos_close_img:
                isShow = false;
                video_vertrial_rl.setVisibility(View.GONE);
                break;
            case R.id.albums_close_img:
                isShowAlbum = false;
                album_vertrial_rl.setVisibility(View.GONE);
                break;
            case R.id.btn_send:// 评论发送
                // Blank or whitespace-only input is refused. The bar collapses and the keyboard
                // hides before the comment is sent.
                String comment = editComment.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    Toast.makeText(this, "请输入评论", 1500).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                tvInputNum.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                send_but.setVisibility(View.GONE);
                send_but.setTextColor(Color.parseColor("#cccccc"));
                edit_rl.setBackgroundResource(R.drawable.bottom_im_text_bg);
                commnt_img.setVisibility(View.VISIBLE);
                share_img.setVisibility(View.VISIBLE);
                InputMethodSoftUtils.hideSoftWare(this, view);
                editComment.setText("");
                if (!TextUtils.isEmpty(currentVideoId)) {
                    // Reply mode needs mSelectComment and mSelectPosition from reply(). A
                    // top-level comment passes null and -1.
                    if (isFromReply) {
                        mCommentView.addCommentOrReply(comment, currentVideoId, mSelectComment.getId(), "A", mSelectPosition, mTagType);
                    } else {
                        mCommentView.addCommentOrReply(comment, currentVideoId, null, "A", -1, mTagType);
                    }
                } else {
                    Toast.makeText(this, "无法发送", 1500).show();
                }
                break;
            case R.id.iv_comment://评论
                generateSmoothScrool();
                // Scrolls to the comments and ends any reply mode.
                if (iscommentRlShow) {
                    moveBottom();
                } else {
                    moveUp();
                }
                isFromReply = false;
                break;
            case R.id.iv_share://分享
                generateShareDialog();
                break;


            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }
    private void generateShareDialog() {
        // With no share data a toast is shown. Otherwise the stored entity is updated in place, as
        // with the player's share button, and the share dialog opens.
        if(shareInfo == null) {
            Toast.makeText(this, getResources().getString(R.string.share_no_data), 1500).show();
        } else {
            ShareEntity shareEntity = shareInfo;
            shareEntity.setShare_stat_type(1);
            if (!"2".equals(shareInfo.getShare_type())) {
                shareEntity.setShare_type("share_type_video");
            }
            shareEntity.setContent_id(currentVideoId);
            shareEntity.setShare_type_sc("点播");
            ShareDialog.showDialog(NewContinuousPlayActivity.this, shareEntity);
        }
    }

    private void generateSmoothScrool() {
        // Scrolls to 10 px below the computed start of the comment section.
        int mScoolHeight = CommonUtils.getCommentStartPosition(ssScrollView);
        ssScrollView.smoothScrollTo(0, mScoolHeight+10);
    }
    /**
     * Panel visibility flags read by onConfigurationChanged and the more/close buttons.
     */
    boolean isShow = false;
    boolean isShowAlbum = false;
    boolean iscommentRlShow = true;

    private void moveBottom() {
    }

    private void moveUp() {
    }

    @Override
    public void reply(NewCommentEntity.RetDataBean.CommentListBean comment, int position, String mType) {
        mSelectComment = comment;
        mSelectPosition = position;
        mTagType = mType;
        if (mMoreReplyLayout.getVisibility() == View.VISIBLE) {
            mMoreReplyLayout.reply(comment, position);
        } else {
            isFromReply = true;
            mMoreReplyLayout.reply(comment, position);
            editComment.setHint("回复：" + comment.getNick());
            editComment.requestFocus();
            InputMethodSoftUtils.showSoftWare(NewContinuousPlayActivity.this, editComment);
            // A user who is not logged in is sent to login after the reply target is set, but the
            // bar is not expanded.
            if (!SSPreference.getInstance().isLogin()) {
                IntentUtils.startLoginActivity(NewContinuousPlayActivity.this, "normal");
            } else {
                tvInputNum.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                send_but.setVisibility(View.VISIBLE);
                edit_rl.setBackgroundResource(R.drawable.bottom_im_text_bg_foucs);
                commnt_img.setVisibility(View.GONE);
                share_img.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void moreReply(NewCommentEntity.RetDataBean.CommentListBean comment, int position, String mType) {
        // Opens the overlay that lists more replies for this comment.
        mMoreReplyLayout.setVisibility(View.VISIBLE);
        mMoreReplyLayout.setCommentBean(comment, position, mType);

    }

    @Override
    public void clearHeaderAndFooterView() {

    }

    SSScrollView ssScrollView;
    private TextView mTxtAlreadyBottom;

    @Subscribe
    public void onEvent(MessageEvent event) {
        String mConfigTag = event.getmTag();
        // Dispatches on the event tag; the tag must not be null.
        if (mConfigTag.equals("hideEmptyTransLayout")) {

            hideEmptyImage();
            hideTranspView();
        } else if (mConfigTag.equals("hideContinuesTranspView")) {

            hideTranspView();
            showComment(null, 0);

        } else if (mConfigTag.equals("hideContinuesEmptyImage")) {

            hideEmptyImage();
        } else if (mConfigTag.equals("get_continues_comment")) {

            // The event object is the video id whose comments are reloaded from page 1.
            mCommentView.resetAdapter();
            currentPage = 1;

            mCommentView.requestComment((String) event.getObj(), "", currentPage);
        } else if (mConfigTag.equals("show_content")) {

            NewCommentEntity.RetDataBean retDataBean = (NewCommentEntity.RetDataBean) event.getObj();
            List<NewCommentEntity.RetDataBean.CommentListBean> commentList = retDataBean.getCommentList();
            refreshLayout.clearFooterView();
            hideCommentEmptyUi();
            if (commentList != null) {
                currentPage = retDataBean.getPageNum();
                // Same rule as showComment: more comments are assumed only when the page held
                // exactly 20.
                hasMoreComment = commentList.size() <= 0 || commentList.size() != 20 ? false : true;
                if (!commentList.isEmpty()) {
                    lastCommentId = commentList.get(commentList.size() - 1).getId();
                }
            }

        } else if (mConfigTag.equals("already_bottom")) {

            mTxtAlreadyBottom.setVisibility(View.VISIBLE);
            // Posted so the scroll to the end runs after the label's visibility change has been
            // laid out.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ssScrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        } else if (mConfigTag.equals("has_orno_comment")) {
            // Position 0 marks that comments exist: the icon switches and becomes clickable.
            if (event.getmPosition() == 0) {
                mIComment.setImageResource(R.drawable.icon_has_comment_new);
                mIComment.setClickable(true);
            } else {
                mIComment.setImageResource(R.drawable.icon_no_comment_new);
                mIComment.setClickable(false);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch hides the already-at-bottom label before normal dispatch.
        mTxtAlreadyBottom.setVisibility(View.GONE);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10001 triggers the player's DLNA handling.
        if(resultCode == 10001) {
            getGiraffePlayer().handleDlna();
        }
    }
}
