/*
 * Shows a topic page whose data the presenter loads once: a collapsing header with title, icon and
 * optional description, an optional embedded player for either a live match or an on-demand
 * article video, optional horizontal rows and a banner, and a vertical list grouped into modules
 * under sticky tabs. onCreate reads the topic id, registers receivers and asks mPresenter for
 * data. getDataSuccess then runs the bind steps in a fixed order, because later steps read
 * counters (mResourceBoxIndex, mBannerMaxPos, textVideoCount) that earlier steps raise. Scrolling
 * moves the sticky tab, syncs tab selection, pauses the player when it leaves the viewport and,
 * once scrolling settles, posts batch exposure reports through the weak handler. mVideoTag decides
 * which of the two players the lifecycle, network and rotation callbacks act on. The on-demand
 * player starts only after the security control and the playback callbacks allow it.
 */
package com.ixsatro.mobile.video.projectmodule;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.base.lib.utils.PEWeakHandler;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.ArticleEntity;
import com.ixsatro.mobile.common.entity.ClarityEntity;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.BaseBackVideoActivity;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.GiraffePlayer2;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayNoFootballVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.ixsatro.mobile.video.projectmodule.adapter.ImportantAdapter;
import com.ixsatro.mobile.video.projectmodule.adapter.MatchAdapter;
import com.ixsatro.mobile.video.projectmodule.adapter.ProjectAdapter;
import com.ixsatro.mobile.video.projectmodule.adapter.SingleMatchAdapter;
import com.ixsatro.mobile.video.projectmodule.bean.ProjectMatchBean;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.reporter.UploadMultiBean;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.TabLayoutUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.utils.VideoFormatToBidUtils;
import com.ixsatro.mobile.video.videomodule.authority.VideoSecuriryConrol;
import com.ixsatro.mobile.video.videomodule.authority.VideoSecurityProtocol;
import com.ixsatro.mobile.video.videomodule.view.adaper.ContinuousVideoAdapter;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.AdVideoController;
import com.ixsatro.mobile.video.view.AdVideoListener;
import com.ixsatro.mobile.video.view.BackplayChargeVideoController;
import com.ixsatro.mobile.video.view.CustomScrollView;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.widget.ChangeClarityDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.json.JSONArray;

public class ProjectActivity extends BaseBackVideoActivity implements ProjectContract.IProjectView, VideoSecurityProtocol, AdVideoListener, PEWeakHandler.IHandler, NavVideViewCallBack {
    private static final String TAG = "ProjectActivity";
    private ViewGroup mRootView;
    private FrameLayout mAndroidRootView;
    private AppBarLayout mAppBarLayout;
    private Toolbar mToolBar;
    private RelativeLayout mLeftMenu;
    private RelativeLayout mRightMenu;
    private CollapsingToolbarLayout mCollapsingLayout;
    private LinearLayout ll_title_bar_center, mContentLayout, mLayoutDescription;
    private TextView title_bar_center;
    private ImageView mImgHeader;
    private FrameLayout mBodyFrameLayout;
    private View mBgView;
    private LinearLayout mBodyLinearLayout;
    private CardView mCardView;
    private TabLayout mTabLayout;
    private TabLayout mTabLayoutReal;
    private View mDividerStub;
    private View mDividerLine;
    private RecyclerView mRvVertical;
    private CustomScrollView mScrollView;
    private TextView mTvDescription;
    private RelativeLayout mVideoPlayer, mVideoBox, mVideoInfoLayout, mVideoInfoTimeLayout;
    private SimpleDraweeView mVideoInfoBg, mVideoInfoTag;
    private RelativeLayout mVideoPlayerStub;
    private TextView mTvVideoTime;
    private LinearLayout ll_match_important, ll_match_layout;
    private EmptyLayout el_task;
    private static final int TRY_SEE_TIME = 6 * 60 * 1000;
    private boolean isFirst = true;
    private boolean needMoveTabLayout = true;
    private boolean isShowTab = false;
    private List<String> tabTxt = new ArrayList<>();
    /**
     * Flattened rows for the vertical list, built by bindTab as one title row per module followed
     * by that module's items. handleStop indexes this list by position, so its order must match
     * the adapter's order.
     */
    private List<ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity> mList;
    /**
     * True when a tab was picked by a user tap, which makes the tab listener scroll the page to
     * that module. setScrollPos clears it before it selects a tab because of scrolling, so that
     * selection does not start a second scroll.
     */
    private boolean isSelectedByClick = true;
    private int lastPos;
    /**
     * Scroll view and background top margins as captured on the first app bar offset callback.
     * Later callbacks scale from these saved values, never from the current margins, so the
     * shrinking does not compound.
     */
    private int mTopMargin = 0;
    private int mBgTopMargin = 0;
    public String mProjectID = "";
    private float mVideoPlayerTranslationY = 0.0f;
    private boolean isInitPlayerTransY = false;
    private boolean needRemoveToAdd = false;
    private boolean isPlayAded = false;
    boolean isFirstPlay = true;
    private boolean isAddedLine = false;
    boolean isNeedSecurity;
    VideoSecuriryConrol securiryConrol;
    AudioManager audioManager;
    private PEWeakHandler mHandler;
    WeakReference<ProjectActivity> mReferenceContext;
    private ProjectContract.IProjectPresenter mPresenter;
    protected String guid1;
    /**
     * currentDuration holds the playback position saved before leaving for payment or a clarity
     * change. onPlayVideo resumes from it when the same video comes back.
     */
    int defClarityIndex, adCurrentPosition, currentDuration;
    private static final int START_LIVE = 1, SATRT_LIVE_HEART = 2, TRY_SEE_HEART = 0, LIVE_AD = 3, LIVE_REPORT = 4, PLAY_AD = 5;
    private static final int LIVING_VIDEO = 31, LIVED_VIDEO = 32, NO_VIDEO = 33;
    private boolean isSwitch;
    boolean isPlayAding;
    List<String> claritys;
    List<ClarityEntity> urlList;
    /**
     * continuDurVideoId marks which video currentDuration belongs to. onPlayVideo resumes at the
     * saved position only when the incoming video id equals it.
     */
    String currentVideoId, curClarity, currentAlbumId, selClarity, mFormat,
            continuDurVideoId, videoUrlLived, qipuId, buyMatchname;
    int currVolume, screenWidth, screenHeight, bId;
    private ArticleEntity.Article article;
    ContinuousVideoAdapter videoAdapter;
    LinearLayoutManager videoLayoutManager;
    String matchname, matchId, state = "1", newState = "1", playerId, matchDetailStr, videoUrl;
    boolean isLive = false;
    BaseBackVideoActivity.LoginReceiver loginReceiver;
    BaseBackVideoActivity.PayReceiver payReceiver;
    BaseBackVideoActivity.NoPayReceiver noPayReceiver;
    LocalBroadcastManager loginBroadcast, payBroadcast, noLoginBroadcast;
    BaseBackVideoActivity.NetworkReceiver networkReceiver;
    BaseBackVideoActivity.MyVolumeReceiver volumeReceiver;
    AdVideoController adVideoController;
    View adVideoView;
    private ShareEntity mShareEntity;
    /**
     * 我要试看相关
     */
    boolean isTrySee;
    private GiraffePlayer2 giraffePlayer;
    private MatchEntity.Match mMatchDetail;
    private LinearLayoutManager mLayoutManager;
    LinearLayoutManager vertrialLayoutManager;
    private ImageView mImgToTv, mImgVideoShare, mImageLivingCover;
    private RelativeLayout imgLoading, mLivingCoverLayout;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener, mVideoPlayerLayoutListener;
    /**
     * Number of header sections (description, then the player once getTextVideoCount runs) that
     * sit before the movable rows. addBanner adds it to the banner index.
     */
    private int textVideoCount;
    private int bannerIndex;
    private static final int ADD_LINE = 66, ACTION_UP = 123;
    /**
     * isScroll is set by finger movement and cleared by tab taps. Only while it is true does
     * onScrollChanged pick the tab from the scroll position.
     */
    private boolean isScroll, canShowTabReal;
    /**
     * Last vertical scroll offset seen by onScrollChanged. handleStop uses it to work out which
     * list rows lie inside the viewport.
     */
    private int mTranslationY = 0;
    private String mVideoBKNUM = "", mVideoBKID = "";
    /**
     * Counts every section shown above the vertical list: description, player, important row,
     * match row and banner. bindTab passes the total to ProjectAdapter, so every earlier bind step
     * must run before bindTab.
     */
    private int mResourceBoxIndex = 0;
    /**
     * Number of movable rows actually shown (important and match, so 0 to 2). addBanner clamps the
     * requested banner position to this value.
     */
    private int mBannerMaxPos = 0;
    /**
     * Set when a description or a player is shown. addBanner then shifts the banner index past
     * those fixed header sections.
     */
    private boolean needPlusBannerPosition = false;
    /**
     * Which player mode the page ended in after bindPlayer: LIVING_VIDEO uses the lazily made live
     * player, LIVED_VIDEO uses the inherited on-demand player, and NO_VIDEO makes the lifecycle
     * hooks skip both.
     */
    private int mVideoTag = NO_VIDEO;
    /**
     * Scroll offset seen at the previous ACTION_UP check. handleMessage compares against it to
     * detect that a fling has stopped.
     */
    private int mLastY = 0;
    private int mLivingVideoTranslationY = 0;
    /**
     * Set for "new_lived" video info. showJumpState then shows the match cover and its click
     * routing instead of the article cover.
     */
    private boolean needShowLivingJumpState = false;
    private static final int VIDEO_SCREEN_IN = 0, VIDEO_SCREEN_OUT = 1;
    /**
     * Whether the player stub is currently in the viewport. onScrollChanged flips it, and onResume
     * resumes playback only while it is VIDEO_SCREEN_IN.
     */
    private int VIDEO_SHOW_STATE = VIDEO_SCREEN_IN;
    private boolean videoShowStateChanged = false;
    private String mPageCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set up in this order: the handler and presenter come before initView, and initView comes
        // before the data request, because getProjectData and later callbacks use the views and
        // mPresenter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project);
        mHandler = new PEWeakHandler(this);
        mReferenceContext = new WeakReference(this);
        // A JSON "params" extra takes priority and gives the id through "special_id". Without it
        // the plain "project_id" extra is used. If parsing fails the exception is only printed,
        // and mProjectID stays "".
        String params = getIntent().getStringExtra("params");
        if (TextUtils.isEmpty(params)) {
            mProjectID = getIntent().getStringExtra("project_id");
        } else {
            try {
                JSONObject paramsObj = JSONObject.parseObject(params);
                mProjectID = paramsObj.getString("special_id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mPageCode = IxsaTroReportUtils.getProjectPageCode(mProjectID);
        // mPresenter is assigned only in setPresenter, and getProjectData is called on it further
        // down, so it must be set during this construction.
        new ProjectPresenter(this, this);
        keepScreenLight(true);
        // The login, pay and no-pay receivers are local broadcasts. The connectivity and volume
        // receivers below are system broadcasts. onDestroy unregisters all five against the same
        // managers.
        loginReceiver = new BaseBackVideoActivity.LoginReceiver();
        loginBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter loginIntent = new IntentFilter();
        loginIntent.addAction("login_success");
        loginBroadcast.registerReceiver(loginReceiver, loginIntent);
        payReceiver = new BaseBackVideoActivity.PayReceiver();
        payBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter payIntent = new IntentFilter();
        payIntent.addAction("has_pay_success_action");
        payBroadcast.registerReceiver(payReceiver, payIntent);
        noPayReceiver = new BaseBackVideoActivity.NoPayReceiver();
        noLoginBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter nopayIntent = new IntentFilter();
        nopayIntent.addAction("no_pay_back");
        nopayIntent.addAction("no_login_success");
        noLoginBroadcast.registerReceiver(noPayReceiver, nopayIntent);
        securiryConrol = new VideoSecuriryConrol(this);
        getGiraffePlayer().setSecurityProtocal(this);
        getGiraffePlayer().setSpecialPage(true);
        mClarityDialog = new ChangeClarityDialog(this);
        mClarityDialog.setOnClarityCheckedListener(this);
        initView();
        initListener();
        networkReceiver = new BaseBackVideoActivity.NetworkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, intentFilter);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volumeReceiver = new BaseBackVideoActivity.MyVolumeReceiver();
        IntentFilter volumeFilter = new IntentFilter();
        volumeFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, volumeFilter);
        // Starts the player at the current music stream volume. onVolumeChange keeps it in step
        // afterwards.
        currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().setVideoAudio(currVolume);
            getGiraffePlayer().setIsShowShareAndTv(false);
        }
        // An optional EntryEntity extra preselects the video id that playback callbacks compare
        // against.
        SSOpen.EntryEntity entity = (SSOpen.EntryEntity) getIntent().getSerializableExtra("EntryEntity");
        if (entity != null) {
            currentVideoId = entity.getId();
            currentAlbumId = "";
        }
        // The loading view stays up until getDataSuccess hides it or getDataError replaces it with
        // the error view.
        el_task.showLoading();
        mPresenter.getProjectData(mProjectID);
        page = IxsaTroReportUtils.getProjectPageCode(mProjectID);
    }

    @Override
    public void getDataSuccess(ProjectInfoBean data) {
        // Reveals the background and binds all sections from the response's RetData.
        el_task.hide();
        mBgView.setVisibility(View.VISIBLE);
        bindData(data.getRetData());
    }

    /**
     * Order matters: header and player raise textVideoCount and needPlusBannerPosition, the
     * important and match rows raise mBannerMaxPos, addBanner reads all of these, bindTab reads
     * the final mResourceBoxIndex, and hideLine needs the final child count of mContentLayout.
     */
    private void bindData(ProjectInfoBean.RetDataEntity data) {
        //专题信息
        bindHeader(data);
        //视频
        bindPlayer(data);
        //9乘9
        bindImportant(data);
        //赛程
        bindMatch(data);
        //banner
        addBanner(data.getSpecial_info().getInfo());
        //垂直列表
        bindTab(data);
        //隐藏分割线
        hideLine();
    }

    @Override
    public void handleMessage(Message msg) {
        // ACTION_UP polls the scroll offset every 100 ms after a finger lifts or a tab tap.
        // Exposure is reported only when two checks in a row see the same offset. For example, a
        // check at 500 after 300 re-posts and stores 500, and the next check at 500 calls
        // handleStop.
        switch (msg.what) {
            case ACTION_UP:
                View view = (View) msg.obj;
                if (mLastY == view.getScrollY()) {
                    handleStop(view);
                } else {
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(ACTION_UP, view), 100);
                    mLastY = view.getScrollY();
                }
                break;
        }
    }

    /**
     * Reports which vertical list rows are on screen after scrolling stops. It finds the first and
     * last visible indices from mTranslationY, the tab's top and bottom and the scroll view
     * height, then batches one upload entry per visible row. Any exception, such as a missing
     * child, ends the report quietly.
     */
    private void handleStop(View view) {
        try {
            if (mList != null) {
                // 第一个可见的item
                int start = 0;
                // start is the first row whose bottom lies below the current offset measured from
                // the tab's top. It stays 0 if no row qualifies.
                for (int i = 0; i < mList.size(); i++) {
                    if (mTranslationY - mTabLayout.getTop() < mRvVertical.getChildAt(i).getBottom()) {
                        start = i;
                        Logcat.e(TAG, " ----------->> start = " + start);
                        break;
                    }
                }
                // 最后一个可见的item
                int end = 0;
                // Searching from the end finds the last row, among those laid out, whose top is
                // above the bottom edge of the viewport. Indices beyond getChildCount are skipped.
                for (int i = mList.size() - 1; i >= 0; i--) {
                    if (i <= mRvVertical.getChildCount() - 1) {
                        if (mTranslationY - mTabLayout.getBottom() > mRvVertical.getChildAt(i).getTop() - mScrollView.getHeight()) {
                            end = i;
                            Logcat.e(TAG, " ----------->> end = " + end);
                            break;
                        }
                    }
                }
                // Rows with an empty bkid are left out. bindTab sets a bkid on every item taken
                // from a module but not on the title rows it creates. rseat is the row's index in
                // mList.
                JSONArray mUploadArray = new JSONArray();
                for (int i = start; i <= end; i++) {
                    if (!TextUtils.isEmpty(mList.get(i).getBkid())) {
                        UploadMultiBean bean = new UploadMultiBean();
                        bean.page = mPageCode;
                        bean.block = "main_body";
                        bean.rseat = String.valueOf(i);
                        bean.cont = String.valueOf(mList.get(i).getId());
                        bean.act = "2011";
                        mUploadArray.put(bean.getUploadParams() + getSourceParams(this));
                    }
                }
                Logcat.d("ProjectActivity", "专题列表批量上报 ---->> " + mUploadArray);
                // The upload runs on the dispatcher's single thread, off the UI thread, and only
                // when at least one entry was collected.
                Dispatcher.runOnSingleThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mUploadArray != null && mUploadArray.length() > 0) {
                            RSDataPost.shared().addEventMulti(mUploadArray);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the collapsing title and the centered title with the same text. A missing description
     * removes its view entirely. A present description counts as one header section for both the
     * banner offset and the resource index.
     */
    private void bindHeader(ProjectInfoBean.RetDataEntity data) {
        final ProjectInfoBean.RetDataEntity.Special_infoEntity.InfoEntity info = data.getSpecial_info().getInfo();
        mCollapsingLayout.setTitle(info.getDisplay_title());
        title_bar_center.setText(info.getDisplay_title()); //折叠加载中间标题头
        final String description = info.getSpecial_desc();
        if (TextUtils.isEmpty(description)) {
            mContentLayout.removeView(mLayoutDescription);
        } else {
            mResourceBoxIndex++;
            needPlusBannerPosition = true;
            textVideoCount++;
            mTvDescription.setText(description);
            mCardView.setVisibility(View.VISIBLE);
            mLayoutDescription.setVisibility(View.VISIBLE);
        }
        // Glide is used only while this activity's context is still valid, so a late bind after
        // finishing does not start a load.
        if (GlideImageUtils.isContextValid(this)) {
            Glide.with(this).load(Uri.parse(info.getSpecial_icon())).placeholder(R.drawable.album_defalut_2x).into(mImgHeader); //加载头图
        }
        // The share button shows only when share info exists. Its click handler also returns early
        // on null.
        mShareEntity = data.getSpecial_info().getShare_info();
        if (mShareEntity != null) {
            mRightMenu.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Inserts the banner only when display is "1" and the position is all digits. Example:
     * position "3" with two movable rows gives 2 after the clamp. With a description and a visible
     * player, textVideoCount becomes 2, so the banner is added at child index 4.
     */
    private void addBanner(final ProjectInfoBean.RetDataEntity.Special_infoEntity.InfoEntity projectInfo) {
        if ("1".equals(projectInfo.getBanner_display())) {//是否展示banner
            final String banner_position = projectInfo.getBanner_position();
            if (!TextUtils.isEmpty(banner_position) && Pattern.matches("\\d+", banner_position)) {
                mResourceBoxIndex++;
                View bannerView = LayoutInflater.from(this).inflate(R.layout.project_banner_layout, mContentLayout, false);
                final RelativeLayout banner_layout = bannerView.findViewById(R.id.banner_layout);
                SimpleDraweeView img_banner = bannerView.findViewById(R.id.img_banner);
                img_banner.setImageURI(Uri.parse(projectInfo.getBanner_icon()));
                // A click builds a Content whose action fills the article id, click URL and
                // new-version action, adds the match league type if one exists, reports the click
                // and opens it through SSOpen.
                bannerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logcat.e(TAG, "banner跳转 ----->> 跳转：" + projectInfo.getBanner_jump_type());
                        Content content = new Content();
                        content.setNew_version_type(projectInfo.getBanner_jump_type());
                        content.setNumarticleid(projectInfo.getBanner_action());
                        content.setVc2clickgourl(projectInfo.getBanner_action());
                        content.setNew_version_action(projectInfo.getBanner_action());
                        ProjectMatchBean match = projectInfo.getMatch();
                        if (match != null) {
                            content.setLeague_type(match.getLeague_type());
                        }
                        RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam(mPageCode, "banner", "1", projectInfo.getRecommend_id(), getSourceParams(ProjectActivity.this)));
                        content.s2 = mPageCode;
                        content.s3 = "banner";
                        SSOpen.OpenContent.open(ProjectActivity.this, content);
                    }
                });
                // Tagging the banner and removing any earlier tagged view keeps a single banner
                // when data is bound again.
                bannerView.setTag("banner");
                mContentLayout.removeView(mContentLayout.findViewWithTag("banner"));
                bannerIndex = Integer.parseInt(banner_position);
                Logcat.e("ProjectActivity", "banner要插入的位置position=" + banner_position);
                if (bannerIndex > mBannerMaxPos) {
                    bannerIndex = mBannerMaxPos;
                }
                textVideoCount = getTextVideoCount();
                if (needPlusBannerPosition) {
                    bannerIndex = bannerIndex + textVideoCount;
                }
                Logcat.e("ProjectActivity", "文本和视频数量=" + textVideoCount);
                Logcat.e("ProjectActivity", "mContentLayout childCount=" + mContentLayout.getChildCount() + "  banner要插入的位置=" + bannerIndex);
                setBannerMargin(banner_layout, bannerIndex, mContentLayout.getChildCount());
                // addView can throw if the computed index is beyond the current child count. The
                // exception is only printed and the banner is then not shown, although the show
                // event below is still reported.
                try {
                    mContentLayout.addView(bannerView, bannerIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logcat.d("ProjectActivity", "当前广告在父控件中的位置=" + mContentLayout.indexOfChild(bannerView));
                RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getPageShowCommonParam(mPageCode, "banner", "1", projectInfo.getRecommend_id(), getSourceParams(this)));
            }
        }
    }

    /**
     * 获取标题和视频的总数量
     */
    private int getTextVideoCount() {
        // Adds one for a visible player on top of the description count that bindHeader made, and
        // stores the sum back into textVideoCount.
        if (mVideoPlayer != null) {
            if (mVideoPlayer.getVisibility() == View.VISIBLE) {
                textVideoCount = textVideoCount + 1;
            }
        }
        return textVideoCount;
    }

    /**
     * Chooses among three player modes. A live match with match data plays or shows a cover.
     * "new_lived" without articles shows the match cover. Otherwise the first article is played on
     * demand. A hidden player always removes the stub, so the sections below move up.
     */
    private void bindPlayer(ProjectInfoBean.RetDataEntity data) {
        ProjectInfoBean.RetDataEntity.Video_infoEntity videoInfo = data.getVideo_info();
        if ("1".equals(videoInfo.getDisplay())) {
            mResourceBoxIndex++;
            needPlusBannerPosition = true;
            mCardView.setVisibility(View.VISIBLE);
            // For "new_lived" this only remembers the match. The branches below decide whether an
            // article plays, while showJumpState later falls back to the match cover.
            if ("new_lived".equalsIgnoreCase(videoInfo.getJump_type())) {
                needShowLivingJumpState = true;
                mMatchDetail = videoInfo.getMatch();
            }
            if ("new_living".equalsIgnoreCase(videoInfo.getJump_type()) && videoInfo.getMatch() != null) {
                mVideoTag = LIVING_VIDEO;
                // The live and on-demand branches remove different children (index 0 here, index 1
                // below), so each mode keeps its own layout inside mVideoPlayer.
                mVideoPlayer.removeViewAt(0);
                initPlayerLocation();
                playerId = RSEngine.getSession();
                matchId = videoInfo.getMatch().getMatchId();
                mMatchDetail = videoInfo.getMatch();
                matchname = mMatchDetail.getLeague_title();
                state = mMatchDetail.getState();
                newState = mMatchDetail.getNewState();
                showLoading();
                if (mMatchDetail.getSecurity() != null) {
                    matchDetailStr = mMatchDetail.getSecurity().toString();
                }
                // A state or newState of "1" means the live stream should be fetched now. Any
                // other state shows the cover, whose click routes by state.
                if ("1".equals(state) || "1".equals(newState)) {//直播或者直播提前显示视频
                    Logcat.e(TAG, "------------------- >> getMatchLiveUrlKey()  matchId = " + matchId);
                    getLiveGiraffePlayer();
                    // Uses the stored user id. getMatchLiveUrlKey adds the device id and a guest
                    // suffix when not logged in.
                    getMatchLiveUrlKey(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), matchId);
                } else {
                    showLivingJumpState();
                }
            } else if ("new_lived".equalsIgnoreCase(videoInfo.getJump_type()) && (videoInfo.getInfo() == null || videoInfo.getInfo().size() == 0)) {
                mVideoTag = LIVING_VIDEO;
                mVideoPlayer.removeViewAt(0);
                initPlayerLocation();
                showLivingJumpState();
            } else {
                if (videoInfo.getInfo() != null && videoInfo.getInfo().size() > 0) {
                    hideLoading();
                    mVideoTag = LIVED_VIDEO;
                    mVideoPlayer.removeViewAt(1);
                    article = videoInfo.getInfo().get(0).getArticle_detail();
                    // An article without an id cannot be checked by the security control, so the
                    // player is hidden instead.
                    if (article == null || TextUtils.isEmpty(article.getNumarticleid())) {
                        mVideoPlayer.setVisibility(View.GONE);
                        mContentLayout.removeView(mVideoPlayerStub);
                        return;
                    }
                    initPlayerLocation();
                    initVideoPlayer();
                    showVideoInfo(article);
                    ProjectInfoBean.RetDataEntity.Video_infoEntity videoInfo1 = data.getVideo_info();
                    if (videoInfo1.getInfo().size() > 0) {
                        videoInfo1.getInfo().get(0).getArticle_detail();
                        // The exposure report records the card's index in the body layout as the
                        // block number.
                        mVideoBKNUM = mBodyLinearLayout.indexOfChild(mCardView) + "";
                        mVideoBKID = "";
                        IxsaTroReportUtils.reportCommonEvent(mParams, mPageCode, "player", "");
                    }
                } else {
                    mVideoPlayer.setVisibility(View.GONE);
                    mContentLayout.removeView(mVideoPlayerStub);
                }
            }
        } else {
            mVideoPlayer.setVisibility(View.GONE);
            mContentLayout.removeView(mVideoPlayerStub);
        }
    }

    /**
     * Shows the match cover and routes taps in a fixed order. State "3" shows a postponed toast,
     * canBuy "0" a not-started toast, state "2" opens playback (football when league_type is "1",
     * other sports otherwise), and anything else opens the live screen. mMatchDetail must be set
     * before a tap.
     */
    private void showLivingJumpState() {
        mLivingCoverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("3".equals(mMatchDetail.getState())) { //比赛延期
                    ToastUtil.showShortToast("比赛延期");
                } else if ("0".equals(mMatchDetail.getCanBuy())) {
                    ToastUtil.showShortToast("比赛未开始");
                } else if ("2".equals(mMatchDetail.getState())) {
                    if ("1".equals(mMatchDetail.getLeague_type())) {
                        Intent vIntent1 = new Intent(ProjectActivity.this, BackPlayVideoActivity.class);//回放
                        vIntent1.putExtra("matchid", mMatchDetail.getMatchId());
                        vIntent1.putExtra("state", mMatchDetail.getState());
                        startActivity(vIntent1);
                    } else {
                        Intent vIntent1 = new Intent(ProjectActivity.this, BackPlayNoFootballVideoActivity.class);//非足球回放
                        vIntent1.putExtra("matchid", mMatchDetail.getMatchId());
                        vIntent1.putExtra("state", mMatchDetail.getState());
                        startActivity(vIntent1);
                    }
                } else {
                    Intent vIntent = new Intent(ProjectActivity.this, LiveVideoActivity.class);
                    vIntent.putExtra("matchid", mMatchDetail.getMatchId());
                    vIntent.putExtra("state", mMatchDetail.getState());
                    startActivity(vIntent);
                }
            }
        });
        if (GlideImageUtils.isContextValid(this)) {
            // A null match loads an empty path, so only the placeholder shows.
            Glide.with(this).load(mMatchDetail == null ? "" : mMatchDetail.getImg()).placeholder(R.drawable.video_frist_loading_lan_bg).into(mImageLivingCover);
        }
        mLivingCoverLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Places the floating player over its stub: once layout gives the stub a top, the player is
     * translated there. The listener removes itself after the first pass. mVideoPlayerTranslationY
     * keeps only that first value.
     */
    private void initPlayerLocation() {
        mVideoPlayer.setVisibility(View.VISIBLE);
        mVideoPlayerStub.setVisibility(View.VISIBLE);
        mVideoPlayerLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mLivingVideoTranslationY = mVideoPlayerStub.getTop();
                mVideoPlayer.setTranslationY(mLivingVideoTranslationY);
                mVideoPlayer.setVisibility(View.VISIBLE);
                if (!isInitPlayerTransY) {
                    isInitPlayerTransY = true;
                    mVideoPlayerTranslationY = mVideoPlayer.getTranslationY();
                }
                //避免重复触发
                mVideoPlayerStub.getViewTreeObserver().removeOnGlobalLayoutListener(mVideoPlayerLayoutListener);
            }
        };
        mVideoPlayerStub.getViewTreeObserver().addOnGlobalLayoutListener(mVideoPlayerLayoutListener);
        // Sizing runs now, before the layout pass, so the stub already has the player's height
        // when its top is measured.
        setPlayerLayoutParams();
    }

    private void bindImportant(ProjectInfoBean.RetDataEntity data) {
        Logcat.d("ProjectActivity", "当前运营位在父控件中的位置=" + mContentLayout.indexOfChild(ll_match_important));
        final ProjectInfoBean.RetDataEntity.Important_infoEntity important_info = data.getImportant_info();
        // The row is shown only when display is "1" and the list is non-empty. It counts toward
        // both the banner clamp and the resource index.
        if ("1".equals(important_info.getDisplay()) && important_info.getInfo() != null && important_info.getInfo().getList() != null && important_info.getInfo().getList().size() != 0) {
            mBannerMaxPos++;
            ll_match_important.setVisibility(View.VISIBLE);
            mResourceBoxIndex++;
            final RecyclerView rv_match_important = findViewById(R.id.rv_match_important);
            LinearLayoutManager manager1 = new LinearLayoutManager(this);
            manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_match_important.setNestedScrollingEnabled(false);
            rv_match_important.setLayoutManager(manager1);
            // A copy of the list is shared by the adapter and both exposure reports, so the
            // reports see the same items as the adapter.
            final List listBean = new ArrayList<>(important_info.getInfo().getList());
            ImportantAdapter adapter = new ImportantAdapter(this, listBean, mProjectID, getSourceParams(this));
            rv_match_important.setAdapter(adapter);
            rv_match_important.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        mPresenter.uploadImportantData(mPageCode, recyclerView, listBean, BaseActivity.getSourceParams(ProjectActivity.this));
                    }
                }
            });
            //首次展示时手动上报
            rv_match_important.post(() -> {
                if (ProjectActivity.this.isFinishing()) {
                    return;
                }
                mPresenter.uploadImportantData(mPageCode, rv_match_important, listBean, BaseActivity.getSourceParams(ProjectActivity.this));
            });
        } else {
            mContentLayout.removeView(ll_match_important); //不展示9乘9
        }
    }

    private void bindMatch(ProjectInfoBean.RetDataEntity data) {
        Logcat.d("ProjectActivity", "当前赛程在父控件中的位置=" + mContentLayout.indexOfChild(ll_match_layout));
        final ProjectInfoBean.RetDataEntity.Match_infoEntity matchInfo = data.getMatch_info();
        // Two or more matches use a scrolling row with idle and first-layout exposure reports.
        // Exactly one match uses a single-item adapter and reports its show event immediately with
        // that match's id.
        if ("1".equals(matchInfo.getDisplay()) && matchInfo.getInfo() != null && matchInfo.getInfo().size() > 0) {
            mResourceBoxIndex++;
            mBannerMaxPos++;
            ll_match_layout.setVisibility(View.VISIBLE);
            RecyclerView rv_match_layout = findViewById(R.id.rv_match_layout);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_match_layout.setNestedScrollingEnabled(false);
            rv_match_layout.setLayoutManager(layoutManager);
            if (matchInfo.getInfo().size() != 1) {
                MatchAdapter adapter = new MatchAdapter(this, matchInfo.getInfo(), mPageCode, getSourceParams(this));
                rv_match_layout.setAdapter(adapter);
                rv_match_layout.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            mPresenter.uploadMatchData(mPageCode, recyclerView, matchInfo.getInfo(), getSourceParams(ProjectActivity.this));
                        }
                    }
                });
                //首次展示时手动上报
                rv_match_layout.post(() -> {
                    if (ProjectActivity.this.isFinishing()) {
                        return;
                    }
                    mPresenter.uploadMatchData(mPageCode, rv_match_layout, matchInfo.getInfo(), getSourceParams(ProjectActivity.this));
                });
            } else {
                SingleMatchAdapter adapter = new SingleMatchAdapter(this, matchInfo.getInfo(), mProjectID, getSourceParams(this));
                rv_match_layout.setAdapter(adapter);
                RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getPageShowCommonParam(mPageCode, "saicheng", "1", matchInfo.getInfo().get(0).getMatchId(), getSourceParams(ProjectActivity.this)));
            }
        } else {
            mContentLayout.removeView(ll_match_layout);
        }
    }

    /**
     * Flattens the modules into mList. Example: modules A with two items and B with one give rows
     * [A title, a1, a2, B title, b1] and tabTxt [A, B]. Each item's bkid is its module's res_id. A
     * single module shows no tabs.
     */
    private void bindTab(ProjectInfoBean.RetDataEntity data) {
        //垂直列表
        ProjectInfoBean.RetDataEntity.Resource_infoEntity resourceInfo = data.getResource_info();
        final List<ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity> module_list = resourceInfo.getModule_list();
        if ("1".equals(resourceInfo.getDisplay()) && module_list.size() > 0) {
            mList = new ArrayList<>();
            // Clearing first keeps titles from an earlier bind out of tabTxt, whose indices must
            // match the tab positions.
            tabTxt.clear(); //防止刷新数据同时刷新模块标题导致bug
            for (int i = 0; i < module_list.size(); i++) {
                String moduleTitle = TextUtils.isEmpty(module_list.get(i).getShow_title()) ? "" : module_list.get(i).getShow_title();
                tabTxt.add(moduleTitle);
                // Title rows use content style 6 and carry the module title, which the tab code
                // finds again through findViewWithTag.
                ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity moduleBean = new ProjectInfoBean().new RetDataEntity().new Resource_infoEntity().new Module_listEntity().new ListEntity();
                moduleBean.setRes_content_style(6);
                moduleBean.setTitle(moduleTitle);
                mList.add(moduleBean);
                for (ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity listEntity : module_list.get(i).getList()) {
                    listEntity.setBkid(module_list.get(i).getRes_id() + "");
                    mList.add(listEntity);
                }
            }
            mRvVertical.setVisibility(View.VISIBLE);
            mLayoutManager = new LinearLayoutManager(this);
            mRvVertical.setLayoutManager(mLayoutManager);
            ProjectAdapter projectAdapter = new ProjectAdapter(this, mList, mProjectID, mResourceBoxIndex + "", BaseActivity.getSourceParams(this));
            mRvVertical.setAdapter(projectAdapter);
            if (module_list.size() == 1) {
                hideTab();
            } else {
                isShowTab = true;
                mTabLayout.setVisibility(View.VISIBLE);
                mDividerStub.setVisibility(View.VISIBLE);
                // Two identical tab strips exist: mTabLayout sits in the content as a placeholder,
                // and mTabLayoutReal floats above it and is translated to stick at the top while
                // scrolling.
                mTabLayout.removeAllTabs();//防止重复添加导致列表标题重复
                mTabLayoutReal.removeAllTabs();//防止重复添加导致列表标题重复
                for (int i = 0; i < tabTxt.size(); i++) {
                    TabLayout.Tab tab = mTabLayout.newTab();
                    View tab_layout = LayoutInflater.from(this).inflate(R.layout.item_tab_layout, mTabLayout, false);
                    TextView tabTitle = tab_layout.findViewById(R.id.tv_tab_title);
                    tabTitle.setText(tabTxt.get(i));
                    tab.setCustomView(tab_layout);
                    mTabLayout.addTab(tab);

                    TabLayout.Tab tab2 = mTabLayoutReal.newTab();
                    View tab_layout2 = LayoutInflater.from(this).inflate(R.layout.item_tab_layout, mTabLayout, false);
                    TextView tabTitle2 = tab_layout2.findViewById(R.id.tv_tab_title);
                    tabTitle2.setText(tabTxt.get(i));
                    tab2.setCustomView(tab_layout2);
                    mTabLayoutReal.addTab(tab2);
                    // 拦截Tab点击事件
                    TabLayoutUtil.interceptClick(mTabLayoutReal, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = (int) v.getTag();
                            Logcat.e(TAG, "Tab 被点击了 ---------------->>>> position = " + pos);
                            TabLayout.Tab tab2 = mTabLayoutReal.getTabAt(pos);
                            if (tab2 != null) {
                                isSelectedByClick = true;
                                isScroll = false;
                                tab2.select();
                            }
                        }
                    });
                    TabLayoutUtil.interceptClick(mTabLayout, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = (int) v.getTag();
                            TabLayout.Tab tab2 = mTabLayout.getTabAt(pos);
                            if (tab2 != null) {
                                isSelectedByClick = true;
                                isScroll = false;
                                tab2.select();
                            }
                        }
                    });
                }
                // needMoveTabLayout keeps the one-shot alignment to the first bind. After layout
                // the floating strip and its divider are moved onto the placeholder's top, one
                // dimen_1 above for the divider.
                if (needMoveTabLayout) {
                    needMoveTabLayout = false;
                    mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mTabLayoutReal.setTranslationY(mTabLayout.getTop());
                            mDividerLine.setTranslationY(mTabLayout.getTop() - getResources().getDimensionPixelOffset(R.dimen.dimen_1));
                            //避免重复触发
                            mTabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
                        }
                    };
                    //确保该监听不是多次添加
                    mTabLayout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
                }
            }
        } else {
            hideTab();
        }
    }

    /**
     * Hides both strips and dividers and gives the list a dimen_10 top margin in place of the tab
     * space.
     */
    private void hideTab() {
        isShowTab = false;
        mTabLayoutReal.setVisibility(View.GONE);
        mDividerLine.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.GONE);
        mDividerStub.setVisibility(View.GONE);
        LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) mRvVertical.getLayoutParams();
        topParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_10);
        mRvVertical.setLayoutParams(topParams);
    }

    private void initView() {
        mRootView = findViewById(R.id.root_layout);
        mAndroidRootView = findViewById(android.R.id.content);
        mAppBarLayout = findViewById(R.id.appbar_coll);
        mToolBar = findViewById(R.id.toolbar_coll);
        // From KITKAT on, the toolbar grows by the status bar height and is padded by it, so its
        // content sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusHeight = ScreenUtils.getStatusBarHeight(this);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mToolBar.getLayoutParams();
            params.height = statusHeight + getResources().getDimensionPixelOffset(R.dimen.dimen_44);
            mToolBar.setPadding(0, statusHeight, 0, 0);
        }
        // The toolbar background starts fully transparent. mutate gives this toolbar its own
        // drawable state, so alpha changes do not reach other users of the drawable.
        mToolBar.getBackground().mutate().setAlpha(0);
        mScrollView = findViewById(R.id.scroll_coll);
        mLeftMenu = findViewById(R.id.title_left_rl);
        mRightMenu = findViewById(R.id.title_right_rl);
        mCollapsingLayout = findViewById(R.id.collapsing_coll);
        ll_title_bar_center = findViewById(R.id.ll_title_bar_center);
        title_bar_center = findViewById(R.id.title_bar_center);
        mImgHeader = findViewById(R.id.image_header);
        mBodyFrameLayout = findViewById(R.id.body_frame_layout);
        mBgView = findViewById(R.id.bg_view);
        mBodyLinearLayout = findViewById(R.id.body_linear_layout);
        mCardView = findViewById(R.id.card_view);
        mTabLayout = findViewById(R.id.tablayout);
        mTabLayoutReal = findViewById(R.id.tablayout_real);
        mDividerStub = findViewById(R.id.divider_line_stub);
        mDividerLine = findViewById(R.id.divider_line);
        mRvVertical = findViewById(R.id.rv_vertical);
        mContentLayout = findViewById(R.id.layout_content);
        mLayoutDescription = findViewById(R.id.layout_description);
        mTvDescription = findViewById(R.id.tv_project_description);
        mVideoPlayer = findViewById(R.id.video_player);
        mVideoBox = findViewById(R.id.app_video_box);
        mImgToTv = findViewById(R.id.app_tv_img);
        mImgVideoShare = findViewById(R.id.app_video_share);
        mVideoPlayerStub = findViewById(R.id.video_player_stub);
        mVideoInfoLayout = findViewById(R.id.video_info_layout);
        mVideoInfoBg = findViewById(R.id.video_info_bg_img);
        mVideoInfoTag = findViewById(R.id.video_info_tag_img);
        mVideoInfoTimeLayout = findViewById(R.id.video_info_time_layout);
        mTvVideoTime = findViewById(R.id.video_info_time_tv);
        ll_match_important = findViewById(R.id.ll_match_important);
        ll_match_layout = findViewById(R.id.ll_match_layout);
        el_task = findViewById(R.id.el_task);
        // After the first layout, the error and loading view is sized to fill the screen below the
        // app bar and status bar. For example, 2000 - 600 - 60 = 1340 px.
        mBodyFrameLayout.post(new Runnable() {
            @Override
            public void run() {
                int statusHeight = ScreenUtils.getStatusBarHeight(ProjectActivity.this);
                int realContentHeight = getScreenHeight() - mAppBarLayout.getHeight() - statusHeight;
                ViewGroup.LayoutParams layoutParams = el_task.getLayoutParams();
                layoutParams.height = realContentHeight;
                el_task.setLayoutParams(layoutParams);
            }
        });

        mImgToTv.setVisibility(View.GONE);
        mImgVideoShare.setVisibility(View.GONE);
        imgLoading = findViewById(R.id.live_loading);
        mLivingCoverLayout = findViewById(R.id.living_cover_layout);
        mImageLivingCover = findViewById(R.id.img_living_cover);
    }

    private void initListener() {
        mRvVertical.setNestedScrollingEnabled(false);
        // n is the collapsed fraction of the app bar. The saved margins shrink by (1 - n): with a
        // 200 px margin and n = 0.25 the margin becomes 150. The toolbar alpha follows the scroll
        // ratio: i = -300 over a 600 range gives 127.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                double n = Utils.divide(-i, mAppBarLayout.getHeight() - mToolBar.getHeight(), 2);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mScrollView.getLayoutParams();
                ViewGroup.MarginLayoutParams bgParams = (ViewGroup.MarginLayoutParams) mBgView.getLayoutParams();
                if (isFirst) {
                    isFirst = false;
                    mTopMargin = params.topMargin; //起始看不到的距离
                    mBgTopMargin = bgParams.topMargin;
                }
                double mMarginTop = mTopMargin * (1 - n);
                double mBgMarginTop = mBgTopMargin * (1 - n);
                params.topMargin = (int) mMarginTop;
                bgParams.topMargin = (int) mBgMarginTop;
                mScrollView.setLayoutParams(params);
                mBgView.setLayoutParams(bgParams);
                Logcat.d(TAG, "滑动中i=" + i + "margin=" + mMarginTop);
                float offsetRatio = i / (float) appBarLayout.getTotalScrollRange();
                int result = (int) (offsetRatio * 0XFF);
                Logcat.d(TAG, "滑动中result=" + Math.abs(result) + ",位置=" + offsetRatio);
                // The center title appears only when fully collapsed and the title is longer than
                // nine characters.
                if (Math.abs(result) >= 0XFF && title_bar_center.getText().length() > 9) {
                    ll_title_bar_center.setVisibility(View.VISIBLE);
                } else {
                    ll_title_bar_center.setVisibility(View.GONE);
                }
                mToolBar.getBackground().mutate().setAlpha(Math.abs(result));
            }
        });
        mScrollView.setCallbacks(new CustomScrollView.Callbacks() {
            @Override
            public void stopNestedScroll() {
            }

            @Override
            public void stopNestedScroll(int scrollY) {
            }

            @Override
            public void onScrollChanged(int newX, int newY, int oldX, int oldY) {
                Logcat.d(TAG, "滑动中onScrollChanged=" + newY);
                // The floating strip stays at max(scroll offset, placeholder top): it rides with
                // the content until the placeholder reaches the top, then stays pinned at the
                // viewport edge.
                if (isShowTab) {
                    int top = Math.max(newY, mTabLayout.getTop());
                    mTabLayoutReal.setTranslationY(top);
                    mTabLayoutReal.setVisibility(View.VISIBLE);
                    canShowTabReal = true;
                    mDividerLine.setVisibility(View.VISIBLE);
                    mDividerLine.setTranslationY(top - getResources().getDimensionPixelOffset(R.dimen.dimen_1));
                    mTranslationY = newY;
                    if (isScroll) {
                        // During finger scrolling, the last module whose title row top is above
                        // the offset measured from the tab selects its tab. setScrollPos ignores
                        // repeats.
                        for (int i = tabTxt.size() - 1; i >= 0; i--) {
                            if (oldY - mTabLayout.getTop() > mRvVertical.findViewWithTag(tabTxt.get(i)).getTop() - 1) {
                                setScrollPos(i);
                                break;
                            }
                        }
                    }
                }

                //滑动的y值大于播放器位置时暂停播放
                if ((newY) > (mVideoPlayerStub.getBottom())) {
                    if (VIDEO_SHOW_STATE != VIDEO_SCREEN_OUT) {
                        videoShowStateChanged = true;
                        VIDEO_SHOW_STATE = VIDEO_SCREEN_OUT;
                    } else {
                        videoShowStateChanged = false;
                    }
                } else {
                    if (VIDEO_SHOW_STATE != VIDEO_SCREEN_IN) {
                        videoShowStateChanged = true;
                        VIDEO_SHOW_STATE = VIDEO_SCREEN_IN;
                    } else {
                        videoShowStateChanged = false;
                    }
                }
                if (videoShowStateChanged) {
                    if (VIDEO_SHOW_STATE == VIDEO_SCREEN_IN) {
                        if (mVideoTag == LIVED_VIDEO) {
                            if (!getGiraffePlayer().isStopped() && !isNeedSecurity && getGiraffePlayer() != null && !isSwitch) {
                                getGiraffePlayer().onActivityResume();
                            }
                        } else if (mVideoTag == LIVING_VIDEO) {
                            if (getLiveGiraffePlayer() != null) {
                                getLiveGiraffePlayer().onActivityResume(0, true);
                            }
                        }
                    } else if (VIDEO_SHOW_STATE == VIDEO_SCREEN_OUT) {
                        if (mVideoTag == LIVED_VIDEO) {
                            if (getGiraffePlayer() != null) {
                                getGiraffePlayer().onActivityPause();
                            }
                        } else if (mVideoTag == LIVING_VIDEO) {
                            if (getLiveGiraffePlayer() != null) {
                                getLiveGiraffePlayer().onActivityPause(true);
                            }
                        }
                    }
                }
            }
        });
        // Returning false leaves scrolling to the scroll view. Movement enables tab syncing and
        // lifting the finger starts the settle polling for exposure reports.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    isScroll = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(ACTION_UP, v), 100);
                }
                return false;
            }
        });
        mTabLayoutReal.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Bolds the selected title. On a user tap it scrolls to the module's title row,
                // offset by the placeholder's top, collapses the app bar and starts the settle
                // polling, so exposure is reported where the scroll ends. Tabs with empty titles
                // are ignored.
                TextView selectedTab = tab.getCustomView().findViewById(R.id.tv_tab_title);
                if (TextUtils.isEmpty(selectedTab.getText().toString())) { //有空的tab不执行方法
                    return;
                }
                selectedTab.setTypeface(Typeface.DEFAULT_BOLD);
                if (isSelectedByClick) { //通过点击事件选中tab
                    String key = selectedTab.getText().toString();
                    View targetView = mRvVertical.findViewWithTag(key);
                    if (targetView != null) {
                        int scrollViewTop = targetView.getTop();
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(ACTION_UP, mScrollView), 100);
                        mScrollView.smoothScrollTo(0, scrollViewTop + mTabLayout.getTop());
                        mAppBarLayout.setExpanded(false);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView selectedTab = tab.getCustomView().findViewById(R.id.tv_tab_title);
                selectedTab.setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Mirrors a placeholder selection onto the floating strip at the same position.
                // The floating strip is shown only once scrolling has revealed it.
                TabLayout.Tab tabReal = mTabLayoutReal.getTabAt(mTabLayout.getSelectedTabPosition());
                if (tabReal != null) {
                    TextView selectedTab = tabReal.getCustomView().findViewById(R.id.tv_tab_title);
                    if (TextUtils.isEmpty(selectedTab.getText().toString())) { //有空的tab不执行方法
                        return;
                    }
                    selectedTab.setTypeface(Typeface.DEFAULT_BOLD);

                    if (canShowTabReal) {
                        mTabLayoutReal.setVisibility(View.VISIBLE);
                        mDividerLine.setVisibility(View.VISIBLE);
                    }
                    tabReal.select();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView selectedTab = tab.getCustomView().findViewById(R.id.tv_tab_title);
                selectedTab.setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mLeftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The news share type is forced unless the share type is "2".
        mRightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareEntity == null) {
                    return;
                }
                mShareEntity.setShare_stat_type(1);
                if (!"2".equals(mShareEntity.getShare_type())) {
                    mShareEntity.setShare_type("share_type_news");
                }
                ShareDialog.showDialog(ProjectActivity.this, mShareEntity);
            }
        });
    }

    /**
     * Selects a tab because of scrolling: clearing isSelectedByClick first keeps the listener from
     * scrolling the page again.
     */
    private void setScrollPos(int newPos) {
        if (lastPos != newPos) {
            mTabLayoutReal.setScrollPosition(newPos, 0f, true);
            isSelectedByClick = false;
            mTabLayoutReal.getTabAt(newPos).select();
        }
        lastPos = newPos;
    }

    private int getScreenHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    @Override
    public void setPresenter(ProjectContract.IProjectPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getDataError(String errMsg) {
        showEmptyLayout(errMsg);
    }

    @Override
    public void finishSelf() {
        finish();
    }

    /**
     * Hides the body and share button and shows an error with a retry action. Retry re-requests
     * the data only when the network is connected, and otherwise shows a toast.
     */
    private void showEmptyLayout(String msg) {
        setBodyVisibility(false);
        mRightMenu.setVisibility(View.INVISIBLE);
        mVideoPlayer.setVisibility(View.GONE);
        el_task.showError(msg, R.drawable.state_network_error, true, () -> {
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                ToastUtil.showToast(getString(R.string.common_no_net));
                return;
            }
            el_task.showLoading();
            mPresenter.getProjectData(mProjectID);
        });
        mBgView.setVisibility(View.GONE);
    }

    /**
     * Tabs return only when both shown and isShowTab, so single-module pages stay without tabs.
     */
    private void setBodyVisibility(boolean isShow) {
        mCardView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        mTabLayoutReal.setVisibility(isShow && isShowTab ? View.VISIBLE : View.GONE);
        mDividerLine.setVisibility(isShow && isShowTab ? View.VISIBLE : View.GONE);
        mTabLayout.setVisibility(isShow && isShowTab ? View.VISIBLE : View.GONE);
        mDividerStub.setVisibility(isShow && isShowTab ? View.VISIBLE : View.GONE);
        mRvVertical.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        mBgView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 当前页播放器
     */
    private void initVideoPlayer() {
        // When playback completes, the same URL is started again from position 0.
        getGiraffePlayer().onInfo(new BackplayChargeVideoController.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                Logcat.e(TAG, "onInfo() ----->> what=" + what + "  extra=" + extra);
            }
        }).onError(new BackplayChargeVideoController.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
                Logcat.e(TAG, "onError() ----->> what=" + what + "  extra=" + extra);
            }
        }).onComplete(new Runnable() {
            @Override
            public void run() {
                Logcat.e(TAG, "onComplete() ----->> ");
                playVideo(videoUrlLived, 0);
            }
        });
        getGiraffePlayer().onViewClickListener(new BackplayChargeVideoController.OnViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                // The clarity dialog opens only when there is more than one URL to choose from.
                if (viewId == R.id.app_video_rate) {
                    if (urlList != null && urlList.size() > 1) {
                        mClarityDialog.show();
                    }
                } else if (viewId == R.id.app_video_share) {
                    if (mShareEntity == null) {
                        return;
                    }
                    mShareEntity.setShare_stat_type(1);
                    if (!"2".equals(mShareEntity.getShare_type())) {
                        mShareEntity.setShare_type("share_type_video");
                    }
                    ShareDialog.showDialog(ProjectActivity.this, mShareEntity);
                } else if (viewId == R.id.try_see_rl) {
                    continuDurVideoId = currentVideoId;
                    currentDuration = getGiraffePlayer().getCurrentPosition();
                    gotoBuyMemberPay();
                } else if (viewId == R.id.finish_buy_tv) {
                    gotoBuyMemberPay();
                } else if (viewId == R.id.try_see_finish_login_rl) {
                    toLogin();
                }
            }

            @Override
            public void exchangeCoupon(String url) {

            }

            @Override
            public void buyHintPost(String banner_click, String video_click) {

            }
        });
    }

    /**
     * Sets the title and logo, then passes the article to the security check. A null article does
     * nothing.
     */
    public void showVideoInfo(ArticleEntity.Article article) {
        if (article == null) {
            return;
        }
        qipuId = article.getQipuid();
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().setTitle(article.getVc2title());
            getGiraffePlayer().setHaveLogo(article.getIs_have_logo(), "0");
            getGiraffePlayer().setLiveLogoType(article.getLogo_position(), "");
            getGiraffePlayer().setLiveLogoUrl(article.getLogo_url(), "");
        }
        securityVideo(article, curClarity, selClarity);
    }

    /**
     * Gives the article id and clarities to the security control and pauses the player. Playback
     * resumes only through the callbacks, such as onPlayVideo, that follow.
     */
    private void securityVideo(ArticleEntity.Article article, String currClarity, String selClarity) {
        securiryConrol.setVideoInfo(article.getNumarticleid(), currClarity, selClarity);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().onVideoPaused();
            Logcat.d(TAG, "getGiraffePlayer().onPause()--------");
        }
    }


    @Override
    public void onShowBuyState() {
        // Clears both clarities and stops the player, then shows the cover so a tap can open the
        // content.
        selClarity = "";
        curClarity = "";
        Logcat.e(TAG, "-------------------- onShowBuyState()");
        getGiraffePlayer().onVideoPaused();
        getGiraffePlayer().stop();
        showJumpState();
    }

    @Override
    public void setIsSkipAd(boolean isHasAd) {
        removeAdPlayer();
    }

    /**
     * A security error removes the player and its stub, so the sections below move up.
     */
    @Override
    public void onSecurityErrorState(String errorCode) {
        Logcat.e(TAG, "-------------------- onSecurityErrorState()");
        mVideoPlayer.setVisibility(View.GONE);
        mContentLayout.removeView(mVideoPlayerStub);
    }

    @Override
    public void setDesOfEquity(String isUserMatchSingle, String singleMsg) {
        getGiraffePlayer().setDesOfEquityData(isUserMatchSingle, singleMsg);
    }

    private void toLogin() {
        IntentUtils.startLoginActivity(this, "normal");
    }

    /**
     * Restarts with the current quality settings, then refreshes the rate label and dialog from
     * urlList at defClarityIndex.
     */
    public void playVideo(String url, int seek) {
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().stop();
            getGiraffePlayer().play(url, qipuId, seek, bId, mFormat);
            setHeightClarity(urlList, claritys, defClarityIndex);
        }
    }

    /**
     * Stores the clarity choices that setHeightClarity and switchVideoClarity index into. urlList
     * and claritys must stay the same length.
     */
    @Override
    public void setVideoClarity(String sub_title, List<ClarityEntity> images, List<String> args, int index) {
        urlList = images;
        defClarityIndex = index;
        if (claritys != null) claritys.clear();
        claritys = args;
    }

    @Override
    public void setBuyTitleMsg(String buyTitleMsg) {
        getGiraffePlayer().setBuyTitle(buyTitleMsg);
    }

    @Override
    public void onPlayVideo(String vUrl, String videoId, int previewObject, boolean playClip, boolean isSwitch, String qpid, int bitstream, String format) {
        videoUrlLived = vUrl;
        isNeedSecurity = false;
        this.isSwitch = isSwitch;
        qipuId = qpid;
        bId = bitstream;
        mFormat = format;
        Logcat.d(TAG, "isSwitch------>" + isSwitch);
        Logcat.d(TAG, "onPlayVideo videoUrlLived------>" + videoUrlLived);
        getGiraffePlayer().setTrySee(playClip);
        getGiraffePlayer().setTrySeeDuration(previewObject);
        getGiraffePlayer().setVideoId(videoId);
        if (playClip) {
            showJumpState();
        } else {
            mVideoInfoLayout.setVisibility(View.GONE);
            mVideoBox.setVisibility(View.VISIBLE);
            getGiraffePlayer().setRateVisible4FullScreen(true);
            getGiraffePlayer().hideTrySeeView();
            getGiraffePlayer().hideBuyView();
            if (!isPlayAding) { //非片头广告
                if (!TextUtils.isEmpty(selClarity)) {
                    getGiraffePlayer().setCurrentClarity(selClarity);
                }
                if (videoId.equals(continuDurVideoId)) {// 是否是同一视频
                    getGiraffePlayer().setSwitchClarity(isSwitch);
                    if (!TextUtils.isEmpty(videoUrlLived)) {
                        curClarity = selClarity;
                        if (currentDuration > 0) {
                            playVideo(videoUrlLived, currentDuration);
                        } else {
                            playVideo(videoUrlLived, 0);
                        }
                    } else {
                        gotoBuyMemberPay();
                        return;
                    }
                } else {
                    selClarity = curClarity;
                    getGiraffePlayer().setSwitchClarity(false);
                    playVideo(videoUrlLived, 0);
                    this.isSwitch = false;
                }
            }
        }
        currentVideoId = videoId;
    }

    /**
     * Uses the match cover for "new_lived" pages. Otherwise it shows the article image and
     * duration, and a tap opens the article with "special." plus the id as its source and reports
     * the click. It needs article to be set.
     */
    private void showJumpState() {
        if (needShowLivingJumpState) {
            showLivingJumpState();
        } else {
            mVideoInfoLayout.setVisibility(View.VISIBLE);
            mVideoBox.setVisibility(View.INVISIBLE);
            mVideoInfoBg.setImageURI(Uri.parse(article.getVc2picurl()));
            mTvVideoTime.setText(article.getVc2timelen());
            mVideoInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logcat.e(TAG, "播放器跳转----->> 跳转：" + article.getNew_version_type());
                    Content content = new Content();
                    content.setNew_version_type(article.getNew_version_type());
                    content.setNew_version_action(article.getNew_version_action());
                    content.setNumarticleid(article.getNumarticleid());
                    content.setVc2title(article.getVc2title());
                    content.setSeekToPosition(0);
                    content.s2 = "special." + mProjectID;
                    content.s3 = "player";
                    SSOpen.OpenContent.open(ProjectActivity.this, content);
                    IxsaTroReportUtils.reportCommonEvent(mParams, mPageCode, "player", "1");
                }
            });
        }
    }

    /**
     * Uses the entry at clarityIndex: its format becomes curClarity and its new title, or the
     * plain title if that is empty, becomes the rate label. A null list does nothing.
     */
    private void setHeightClarity(List<ClarityEntity> video_url_list, List<String> claritys, int clarityIndex) {
        if (video_url_list != null) {
            ClarityEntity clarityEntity = video_url_list.get(clarityIndex); //获取清晰度列表中所选中的清晰度
            if (clarityEntity == null) return;
            curClarity = clarityEntity.getFormat(); //获取到清晰度
            String rate_title = clarityEntity.getTitleNew();
            if (TextUtils.isEmpty(rate_title)) {
                rate_title = clarityEntity.getTitle();
            }
            getGiraffePlayer().setRate(rate_title, clarityEntity.getIsPay());
            mClarityDialog.setClarityGrade(this, video_url_list, claritys, clarityIndex);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On-demand resume defers to the ad controller when one exists. Otherwise the player
        // resumes only if it was not stopped, no security check or clarity switch is pending, and
        // the player is on screen.
        if (mVideoTag == LIVED_VIDEO) {
            if (!getGiraffePlayer().isStopped()) {
                if (adVideoController != null) {
                    adVideoController.onResume();
                } else {
                    if (!isNeedSecurity && getGiraffePlayer() != null && !isSwitch && VIDEO_SHOW_STATE == VIDEO_SCREEN_IN) {
                        getGiraffePlayer().onActivityResume();
                    }
                }
            }
        } else if (mVideoTag == LIVING_VIDEO) {
            if (getLiveGiraffePlayer() != null && VIDEO_SHOW_STATE == VIDEO_SCREEN_IN) {
                getLiveGiraffePlayer().onActivityResume(0, true);
            }
        }
        // Records entry into the page, keyed by "special" and the topic id.
        UploadUtil.getInstance().enterOriPageUpLoad("special", mProjectID);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses whichever player mode is active. The live mode also drops its queued handler
        // messages.
        if (mVideoTag == LIVED_VIDEO) {
            if (getGiraffePlayer() != null) {
                getGiraffePlayer().onActivityPause();
            }
            if (adVideoController != null) {
                adVideoController.onPause();
            }
            dismissDialog();
        } else if (mVideoTag == LIVING_VIDEO) {
            if (getLiveGiraffePlayer().isPlayAd()) {
                adCurrentPosition = getGiraffePlayer().getCurrentPosition();
            }
            if (getLiveGiraffePlayer() != null) {
                getLiveGiraffePlayer().onActivityPause(true);
            }
            mHandler.removeMessages(LIVE_AD);
            mHandler.removeMessages(PLAY_AD);
            mHandler.removeMessages(LIVE_REPORT);
            mHandler.removeMessages(TRY_SEE_HEART);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters every receiver registered in onCreate against the same manager. On-demand
        // players are destroyed on new threads and the live player on the HTTP dispatcher, keeping
        // teardown off the main thread.
        super.onDestroy();
        keepScreenLight(false);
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
        if (mVideoTag == LIVED_VIDEO) {
            dismissDialog();
            if (getGiraffePlayer() != null) {
                new Thread(new Runnable() {  // 在子线程中销毁播放器
                    @Override
                    public void run() {
                        getGiraffePlayer().onDestroy();
                    }
                }).start();
            }
            if (adVideoController != null) {
                new Thread(new Runnable() {  // 在子线程中销毁广告播放器
                    @Override
                    public void run() {
                        adVideoController.onDestroy();
                    }
                }).start();
            }
            // Removes this activity as the player's security listener, so late results do not
            // reach a destroyed page.
            getGiraffePlayer().setSecurityProtocal(null);
        } else if (mVideoTag == LIVING_VIDEO) {
            mHandler.removeMessages(TRY_SEE_HEART);
            mHandler.removeMessages(SATRT_LIVE_HEART);
            mHandler.removeMessages(LIVE_REPORT);
            mHandler.removeMessages(LIVE_AD);
            mHandler.removeMessages(PLAY_AD);
            mHandler.removeMessages(START_LIVE);
            // removeCallbacksAndMessages(null) also clears the ACTION_UP polls, which no longer
            // have a page to report for.
            mHandler.removeCallbacksAndMessages(null);
            isLive = false;
            if (getLiveGiraffePlayer() != null) {
                Dispatcher.runOnHttpThread(new Runnable() {
                    @Override
                    public void run() {
                        getLiveGiraffePlayer().onDestroy();
                    }
                });
            }
        }
        setViedioPlayerScreenStatus(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On-demand mode reapplies the player sizing for the new orientation. Portrait also closes
        // the clarity dialog.
        if (mVideoTag == LIVED_VIDEO) {
            if (adVideoController != null) {
                adVideoController.onConfigurationChanged(newConfig);
            }
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                setPlayerLayoutParams();
                getGiraffePlayer().setFullScreenShow(true);
                mClarityDialog.dismiss(); //视频竖屏时关闭清晰度弹窗
            } else {
                setPlayerLayoutParams();
                getGiraffePlayer().setFullScreenShow(true);
            }
        } else if (mVideoTag == LIVING_VIDEO) {
            // Live mode runs the same sizing as setPlayerLayoutParams. In portrait the player is
            // inset by dimen_20 on each side at 16:9, for example 1080 - 120 = 960 wide and 960 /
            // 16 * 9 = 540 tall. In landscape the app bar is removed and the player fills the
            // screen.
            getLiveGiraffePlayer().onConfigurationChanged(newConfig);
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            ViewGroup.LayoutParams params = mVideoPlayerStub.getLayoutParams();
            screenWidth = ScreenUtils.getScreenWidth(this);
            screenHeight = ScreenUtils.getScreenHeight(this);
            if (screenWidth <= screenHeight) {
                setViedioPlayerScreenStatus(false);
                showFullScreenNavigation();
                boolean needAddAppBar = true;
                // The app bar is added back only if it is not already a child, because landscape
                // removes it.
                for (int i = 0; i < mRootView.getChildCount(); i++) {
                    if (mRootView.getChildAt(i) instanceof AppBarLayout) {
                        needAddAppBar = false;
                        break;
                    }
                }
                if (needAddAppBar) {
                    mRootView.addView(mAppBarLayout, 0);
                }
                params1.width = screenWidth - getResources().getDimensionPixelOffset(R.dimen.dimen_40);
                params1.height = (params1.width) / 16 * 9;
                params1.setMargins(getResources().getDimensionPixelOffset(R.dimen.dimen_20), 0, getResources().getDimensionPixelOffset(R.dimen.dimen_20), 0);
                params.height = params1.height;
                mVideoPlayer.setLayoutParams(params1);
                mVideoPlayerStub.setLayoutParams(params);
                mCollapsingLayout.setVisibility(View.VISIBLE);
                mVideoPlayer.setTranslationY(mLivingVideoTranslationY);
                mScrollView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            isScroll = true;
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(ACTION_UP, v), 100);
                        }
                        return false;
                    }
                });
            } else {
                hideFullScreenNavigation();
                mAppBarLayout.setExpanded(false);
                ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) mScrollView.getLayoutParams();
                params2.topMargin = 0;
                mScrollView.setLayoutParams(params2);
                mRootView.removeView(mAppBarLayout);
                params1.width = FrameLayout.LayoutParams.MATCH_PARENT;
                params1.height = FrameLayout.LayoutParams.MATCH_PARENT;
                params1.setMargins(0, 0, 0, 0);
                params.height = screenHeight;
                mVideoPlayer.setLayoutParams(params1);
                mVideoPlayerStub.setLayoutParams(params);
                mCollapsingLayout.setVisibility(View.INVISIBLE);
                mVideoPlayer.setTranslationY(0);
                mScrollView.scrollTo(0, 0);
                setViedioPlayerScreenStatus(true);
            }
        }
    }

    /**
     * 从登录界面返回播放器界面
     */
    @Override
    public void noLogin() {
        // Coming back from login without logging in clears any pending clarity switch and the
        // chosen clarity.
        super.noLogin();
        isSwitch = false;
        selClarity = "";
    }

    /**
     * 从购买界面返回播放器界面
     */
    @Override
    public void noPay() {
        // Coming back from payment without paying drops the switch and goes back to the clarity
        // that was playing.
        super.noPay();
        isSwitch = false;
        selClarity = curClarity;
    }

    @Override
    public void onClarityPay(int clarityIndex, String clarity) {
        super.onClarityPay(clarityIndex, clarity);
        continuDurVideoId = currentVideoId;
        if (getGiraffePlayer() != null) {
            currentDuration = getGiraffePlayer().getCurrentPosition();
        }
        selClarity = clarity;
        gotoBuyMemberPay();
    }

    @Override
    public void gotoBuyMemberPay() {
        super.gotoBuyMemberPay();
        // Not logged in leads to login first. For a logged-in user, an article with isCash "1"
        // opens the single-video purchase and any other value opens membership.
        if (!LoginUtils.isLogin()) {
            IntentUtils.startLoginActivity(this, "normal");
        } else {
            if ("1".equals(article.getIsCash())) {
                IntentUtils.startBuyVideoActivity(this, currentVideoId, "", "");
            } else {
                IntentUtils.startOpenMemberActivity(this);
            }
        }
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        // After login or payment the article is checked again by the security control.
        // isNeedSecurity keeps resume paths from starting playback before onPlayVideo clears it.
        isNeedSecurity = true;
        showVideoInfo(article);
    }

    private void securityVideo(String currClarity, String selClarity) {
        securiryConrol.setVideoInfo(article.getNumarticleid(), currClarity, selClarity);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().onVideoPaused();
        }
    }

    @Override
    public void onPaySuccess() {
        super.onPaySuccess();
        isNeedSecurity = true;
        showVideoInfo(article);
    }

    @Override
    public void onVolumeChange() {
        super.onVolumeChange();
        // Reads the current music stream volume and applies it to both the main and the ad player.
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().setVideoAudio(currentVolume);
        }
        if (adVideoController != null) {
            adVideoController.setVideoAudio(currentVolume);
        }
    }

    @Override
    public void onNetWorkChange() {
        super.onNetWorkChange();
        // Sends network changes to the player of the current mode only.
        if (mVideoTag == LIVED_VIDEO) {
            getGiraffePlayer().onNetworkChanged();
        } else if (mVideoTag == LIVING_VIDEO) {
            getLiveGiraffePlayer().onNetworkChanged();
        }
    }

    @Override
    public void onClarityChanged(int clarityIndex, String clarity) {
        super.onClarityChanged(clarityIndex, clarity);
        continuDurVideoId = currentVideoId;
        if (getGiraffePlayer() != null) {
            currentDuration = getGiraffePlayer().getCurrentPosition();
        }
        switchVideoClarity(urlList, clarityIndex, clarity, true);
    }

    /**
     * Updates the rate label, subtitle and clarity from the chosen entry. The bitstream comes from
     * the clarity string through RSEngine.getInt and VideoFormatToBidUtils. A user-picked switch
     * restarts at the current position and seeks there again.
     */
    private void switchVideoClarity(List<ClarityEntity> video_url_list, int clarity_index, String clarity, boolean is_click) {
        selClarity = clarity;
        curClarity = clarity;
        int position = 0;
        if (is_click) {
            position = getGiraffePlayer().getCurrentPosition();
        }
        String url = video_url_list.get(clarity_index).getUrl();
        String subTitle = claritys.get(clarity_index);
        String rateTitle = video_url_list.get(clarity_index).getTitleNew();
        if (TextUtils.isEmpty(rateTitle)) {
            rateTitle = video_url_list.get(clarity_index).getTitle();
        }
        String isPay = video_url_list.get(clarity_index).getIsPay();
        getGiraffePlayer().setSwitchClarity(true);
        getGiraffePlayer().setRate(rateTitle, isPay);
        getGiraffePlayer().setSub_title(subTitle);
        getGiraffePlayer().setCurrentClarity(curClarity);
        bId = VideoFormatToBidUtils.getBitStreamFromFormat(RSEngine.getInt(clarity));
        mFormat = clarity;
        getGiraffePlayer().play(url, qipuId, position, bId, mFormat);
        if (is_click) {
            getGiraffePlayer().seekTo(position, true);
        }
    }

    @Override
    public void onClarityNotChanged() {
        super.onClarityNotChanged();
    }

    /**
     * 移出广告播放器
     */
    public void removeAdPlayer() {
        // Ending the ad clears the ad flag and starts the main video if its URL is already known,
        // then destroys the ad controller and removes its view.
        isPlayAding = false;
        if (!TextUtils.isEmpty(videoUrlLived)) {
            playVideo(videoUrlLived, 0);
        }
        if (adVideoController != null) {
            adVideoController.onDestroy();
            adVideoController = null;
            adVideoView.setVisibility(View.GONE);
        }
        mVideoPlayer.removeView(adVideoView);
    }

    /**
     * Portrait keeps the app bar and a 16:9 player inset by dimen_20 on each side, placed at the
     * stub's stored offset, and sets the stub to the same height. Landscape collapses and removes
     * the app bar, fills the screen, scrolls to the top and marks the players as landscape.
     */
    private void setPlayerLayoutParams() {
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        ViewGroup.LayoutParams params = mVideoPlayerStub.getLayoutParams();
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        if (screenWidth <= screenHeight) {
            setViedioPlayerScreenStatus(false);
            showFullScreenNavigation();
            boolean needAddAppBar = true;
            for (int i = 0; i < mRootView.getChildCount(); i++) {
                if (mRootView.getChildAt(i) instanceof AppBarLayout) {
                    needAddAppBar = false;
                    break;
                }
            }
            if (needAddAppBar) {
                mRootView.addView(mAppBarLayout, 0);
            }
            params1.width = screenWidth - getResources().getDimensionPixelOffset(R.dimen.dimen_40);
            params1.height = (params1.width) / 16 * 9;
            params1.setMargins(getResources().getDimensionPixelOffset(R.dimen.dimen_20), 0, getResources().getDimensionPixelOffset(R.dimen.dimen_20), 0);
            params.height = params1.height;
            mVideoPlayer.setLayoutParams(params1);
            mVideoPlayerStub.setLayoutParams(params);
            mCollapsingLayout.setVisibility(View.VISIBLE);
            mVideoPlayer.setTranslationY(mLivingVideoTranslationY);
            // The touch listener is set again with the same behavior as in initListener, so
            // scrolling still drives tab sync and exposure polling.
            mScrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        isScroll = true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(ACTION_UP, v), 100);
                    }
                    return false;
                }
            });
        } else {
            hideFullScreenNavigation();
            mAppBarLayout.setExpanded(false);
            ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) mScrollView.getLayoutParams();
            params2.topMargin = 0;
            mScrollView.setLayoutParams(params2);
            mRootView.removeView(mAppBarLayout);
            params1.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params1.height = FrameLayout.LayoutParams.MATCH_PARENT;
            params1.setMargins(0, 0, 0, 0);
            params.height = screenHeight;
            mVideoPlayer.setLayoutParams(params1);
            mVideoPlayerStub.setLayoutParams(params);
            mCollapsingLayout.setVisibility(View.INVISIBLE);
            mVideoPlayer.setTranslationY(0);
            mScrollView.scrollTo(0, 0);
            setViedioPlayerScreenStatus(true);
        }
    }

    @Override
    public void completeAd() {
        isPlayAded = true;
        removeAdPlayer();
    }

    @Override
    public void onVPBuffering() {
        Logcat.e(TAG, "--------------->> onVPBuffering()");
    }

    @Override
    public void onVPFirstLoading() {
        Logcat.e(TAG, "--------------->> onVPFirstLoading()");
    }

    @Override
    public void onVPPlaying() {
        Logcat.e(TAG, "--------------->> onVPPlaying()");
    }

    @Override
    public void onVPComplete() {
        Logcat.e(TAG, "--------------->> onVPComplete()");
    }

    @Override
    public void onVPError() {
        Logcat.e(TAG, "--------------->> onVPError()");
    }

    @Override
    public void closeRainAndAnswerDown() {

    }

    @Override
    public void openLiveBoxAdPop(String navigaUrl, String adImg) {

    }

    @Override
    public void setEnterLiveBoxUI(boolean is_has_box, boolean is_need_show_trysee) {

    }

    @Override
    public void adSkip(boolean isSkip) {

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
    public void onEnterMultiMode() {

    }

    @Override
    public void onEnterMultiDotMode() {

    }

    @Override
    public void onOutMultiDotMode() {

    }

    @Override
    public void onOutMultiMode() {

    }

    @Override
    public void onRenderStart() {

    }

    @Override
    public void onAdRenderStart() {

    }

    @Override
    public void onTrySeeEnd(int code) {

    }

    @Override
    public void onTouchVideView() {

    }

    @Override
    public void onLoadingEnd() {

    }

    @Override
    public void toBuyAfterTryChangeClarity() {

    }

    @Override
    public void showTvShareImg(boolean isShowTvShare) {
        Logcat.e(TAG, "--------------->> showTvShareImg()");
    }

    public void showLoading() {
        imgLoading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        imgLoading.setVisibility(View.GONE);
    }

    public GiraffePlayer2 getLiveGiraffePlayer() {
        // The live player is created on first use and marked as being on this page. The lifecycle
        // hooks call this getter too, so they may create it.
        if (giraffePlayer == null) {
            giraffePlayer = new GiraffePlayer2(this);
            giraffePlayer.setSpecialPage(true);
        }
        return giraffePlayer;
    }

    /**
     * Builds the stream key request from the match id, user id and device id. Guests get "guest"
     * appended to the device id. On failure or an exception setMatchData still runs, with an empty
     * key, when match security data exists.
     */
    public void getMatchLiveUrlKey(String userId, String matchId) {
        String path = "%s/api/channel/v7/watchMatch/match/%s/device/app?userId=%s&uuid=%s";
        if (LoginUtils.isLogin()) {
            path = String.format(path, "https://security.video.example", matchId, userId, SSApp.getInstance().getDeviceID());
        } else {
            path = String.format(path, "https://security.video.example", matchId, userId, SSApp.getInstance().getDeviceID() + "guest");
        }
        try {
            SSDasReq.GAMES_URL_KEY_GET.setPath(path);
            SSDas.getInstance().get(SSDasReq.GAMES_URL_KEY_GET, null, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    final String matchLiveKeyStr = (String) resp.getEntity();
                    hideLoading();
                    setMatchData(matchDetailStr, matchLiveKeyStr);
                }

                @Override
                public void onFailed(EResp resp) {
                    if (!TextUtils.isEmpty(matchDetailStr)) {
                        setMatchData(matchDetailStr, "");
                    }
                    hideLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(matchDetailStr)) {
                setMatchData(matchDetailStr, "");
            }
            hideLoading();
        }
    }

    /**
     * Parses the key response: retData names a default room and line, the security array entry for
     * that room gives the key under the line's name, and the match security data gives the URL for
     * that room and line. The key is appended with "?" or "&": "s/a.m3u8" with "k=1" gives
     * "s/a.m3u8?k=1". Any missing piece shows the cover.
     */
    public void setMatchData(String matchDetailStr, String matchLiveKeyStr) {
        Logcat.e(TAG, "------------------- >> 拼接播放地址 setMatchData()");
        try {
            if (TextUtils.isEmpty(matchLiveKeyStr)) {
                showLivingJumpState();
                ToastUtil.showShortToast("直播视频加载失败,请重试");
                return;
            }
            JSONObject dataJson = JSON.parseObject(matchLiveKeyStr).getJSONObject("retData");
            String defaultRoom = dataJson.getString("defaultRoom");
            String defaultLine = dataJson.getString("defaultLine");
            if (TextUtils.isEmpty(defaultRoom) || TextUtils.isEmpty(defaultLine)) {
                showLivingJumpState();
                return;
            }
            com.alibaba.fastjson.JSONArray securityArr = dataJson.getJSONArray("security");
            String videoKey = "";
            for (int i = 0; i < securityArr.size(); i++) {
                if (defaultRoom.equals(securityArr.getJSONObject(i).getString("room"))) {
                    videoKey = securityArr.getJSONObject(i).getString(defaultLine);
                    break;
                }
            }
            if (TextUtils.isEmpty(matchDetailStr)) {
                showLivingJumpState();
                return;
            }
            JSONObject matchDetailData = JSON.parseObject(matchDetailStr).getJSONObject(defaultRoom);
            if (matchDetailData == null) {
                showLivingJumpState();
                return;
            }
            videoUrl = matchDetailData.getString(defaultLine);
            if (!TextUtils.isEmpty(videoUrl)) {
                if (videoUrl.contains("?")) {
                    videoUrl = videoUrl + "&" + videoKey;
                } else {
                    videoUrl = videoUrl + "?" + videoKey;
                }
            }
            Logcat.e(TAG, "------------------- >> 拼接播放地址 setMatchData()  videoUrl = " + videoUrl);
            if (TextUtils.isEmpty(videoUrl)) {
                showLivingJumpState();
                return;
            }
            //足球比赛名称用主客队名
            if ("1".equals(mMatchDetail.getLeague_type())) {
                buyMatchname = mMatchDetail.getHomeTeamName() + "VS" + mMatchDetail.getGuestTeamName();
            } else {
                buyMatchname = mMatchDetail.getLeague_title();
            }
            getLiveGiraffePlayer().setCallBack(ProjectActivity.this);
            getLiveGiraffePlayer().setTitle(buyMatchname);
            getLiveGiraffePlayer().setHaveLogo(mMatchDetail.getIs_have_logo());
            getLiveGiraffePlayer().setLiveLogoUrl(mMatchDetail.getLogo_url());
            getLiveGiraffePlayer().setLiveLogoType(mMatchDetail.getLogo_position());
            // Plays from position 0 without a pre-roll ad, with trial viewing taken from isTrySee.
            getLiveGiraffePlayer().playAd(false).trySee(isTrySee)
                    .setPlayFormalUrl(true).play(videoUrl, 0);
        } catch (Exception e) {
            e.printStackTrace();
            showLivingJumpState();
            ToastUtil.showShortToast("直播视频加载失败,请重试");
        }
    }

    private void changeTabColor(boolean isShowTopTextColor) {
        Logcat.d(TAG, "changeTabColor=" + isShowTopTextColor);
        if (mTabLayoutReal.getTabCount() > 0) {
            for (int i = 0; i < mTabLayoutReal.getTabCount(); i++) {
                TabLayout.Tab selectedTab = mTabLayoutReal.getTabAt(i);
                TextView textView = (TextView) selectedTab.getCustomView().findViewById(R.id.tv_tab_title);
                ColorStateList mTextColor = getResources().getColorStateList(R.color.selector_tab_text_color);
                if (isShowTopTextColor) {
                    mTextColor = getResources().getColorStateList(R.color.tab_project_text_color);
                }
                if (mTextColor != null) {
                    textView.setTextColor(mTextColor);
                }
            }
            if (isShowTopTextColor) {
                mTabLayoutReal.setBackgroundResource(R.drawable.drawable_grient_bac_shap);
            } else {
                mTabLayoutReal.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Hides divider lines depending on which sections stayed. A visible player with only two
     * content children also gets a dimen_10 bottom margin and stops there. Otherwise the match
     * divider hides unless the important row is shown, with the banner at index 2, a visible
     * player or a visible description deciding it.
     */
    private void hideLine() {
        if (mVideoPlayerStub.getVisibility() == View.VISIBLE && mContentLayout.getChildCount() == 2) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContentLayout.getLayoutParams();
            layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_10);
            findViewById(R.id.v_project_d_line).setVisibility(View.GONE);
            return;
        } else if (mVideoPlayerStub.getVisibility() == View.VISIBLE) {
            findViewById(R.id.v_project_d_line).setVisibility(View.GONE);
        }
        if (ll_match_important.getVisibility() == View.VISIBLE) {
            return;
        } else if (bannerIndex == 2 && ll_match_important.getVisibility() == View.GONE) {
            findViewById(R.id.v_project_match_line).setVisibility(View.GONE);
            return;
        } else if (mVideoPlayerStub.getVisibility() == View.VISIBLE) {
            findViewById(R.id.v_project_match_line).setVisibility(View.GONE);
            return;
        } else if (mVideoPlayerStub.getVisibility() == View.GONE && mLayoutDescription.getVisibility() == View.VISIBLE) {
            findViewById(R.id.v_project_match_line).setVisibility(View.GONE);
        }

    }

    /**
     * Only a banner at the end or past index 2 is adjusted. At the end it gets a 10 dp bottom
     * margin, and in the middle it gets no margins. For example, position 4 with four children
     * gets only the bottom margin.
     */
    private void setBannerMargin(RelativeLayout banner_layout, int bannerPosition, int childCount) {
        if (bannerPosition > 2 || bannerPosition == childCount) {
            LinearLayout.LayoutParams bannerLayoutParams = (LinearLayout.LayoutParams) banner_layout.getLayoutParams();
            int padding = ScreenUtils.dip2px(ProjectActivity.this, 10);
            if (bannerPosition == childCount) {
                bannerLayoutParams.setMargins(0, 0, 0, padding);
                banner_layout.setLayoutParams(bannerLayoutParams);
            } else if (bannerPosition <= 1) {
                bannerLayoutParams.setMargins(0, padding, 0, padding);
                banner_layout.setLayoutParams(bannerLayoutParams);
            } else if (bannerPosition < childCount) {
                bannerLayoutParams.setMargins(0, 0, 0, 0);
                banner_layout.setLayoutParams(bannerLayoutParams);
            }
        }
    }

    /**
     * Applies the orientation to the on-demand player and, if it was ever created, to the live
     * player.
     */
    public void setViedioPlayerScreenStatus(boolean isLand) {
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().setScreenStatus(isLand);
        }
        if (giraffePlayer != null) {
            giraffePlayer.setScreenStatus(isLand);
        }
    }
}
