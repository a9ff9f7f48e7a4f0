/*
 * Shows one article's detail page and ties together its content, comments, sharing, ad banner, an
 * optional video, and timed operation prompts. The article id is read from the launching intent,
 * either from a serialized entry or from a JSON "params" string. The presenter is then asked for
 * the article, the comment list and the ad, and its callbacks fill the header, web content,
 * related lists, share bar and video cover. A player is created only after the presenter's
 * permission check succeeds, and it moves between the inline container and the full-screen
 * container when the orientation changes. Report events are query-string fragments posted through
 * RSDataPost, and onDestroy releases the WebView, the receiver, the EventBus registration and the
 * presenter.
 */
package com.ixsatro.mobile.video.newsdetailmodule.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.api.data.TYDataApi;
import com.ixsatro.business.operation.TYPrecisionOperationManager;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.business.operation.entity.TYPrecisionOperationSourceEntity;
import com.ixsatro.mobile.common.entity.NewsInfoEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.ContentInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.entity.cms.RelatedArticleListBean;
import com.ixsatro.mobile.common.entity.cms.RelatedLinkBean;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.SportNumberInfoBean;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.FirstModule.CustomWidget.share.SharePopupWindow;
import com.ixsatro.mobile.video.FirstModule.RSUtils;
import com.ixsatro.mobile.video.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.video.activity.comment.CommentView;
import com.ixsatro.mobile.video.activity.comment.ConfigEntity;
import com.ixsatro.mobile.video.activity.comment.NewsMoreReplyActivity;
import com.ixsatro.mobile.video.aiBiTask.presenter.AiBiTaskReportPresenter;
import com.ixsatro.mobile.video.aiBiTask.presenter.AiBiTaskStatusPresenter;
import com.ixsatro.mobile.video.base.BaseCommentListener;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.newsdetailmodule.presenter.INewsInfoPresenter;
import com.ixsatro.mobile.video.newsdetailmodule.view.adapter.RelateNewsInfoAdapter;
import com.ixsatro.mobile.video.push.SSNotificaitonManager;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.sportAd.BannerADData;
import com.ixsatro.mobile.video.sportAd.TemplateADData;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.APMStatisticManger;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.AutoCommentLayout;
import com.ixsatro.mobile.video.view.BackplayVideoController;
import com.ixsatro.mobile.video.view.DinProTextView;
import com.ixsatro.mobile.video.view.EditDialog;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.HeaderInfoLayout;
import com.ixsatro.mobile.video.view.PressCollectShareLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.AspectFrameLayout;
import com.ixsatro.mobile.video.widget.CommonBannerADComponent;
import com.ixsatro.mobile.video.widget.RecyclerViewDivider;
import com.ixsatro.mobile.video.widget.SSScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class NewsInfoActivity extends BaseMvpActivity<INewsInfoPresenter> implements View.OnClickListener, View.OnTouchListener, BaseCommentListener, AutoCommentLayout.OnCommentListenner, INewsInfoView<NewsInfoEntity>, ITYDataExtraParamCallback,TYPrecisionOperationCallback {
    /**
     * Connectivity broadcast action that initReceiver registers for and NetworkReceiver matches
     * against.
     */
    public static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    private SuperSwipeRefreshLayout mSwipeCommentFresh;
    private TextView mTxtCommentCount;
    private LinearLayout mLlRelateNews;
    private RecyclerView mNewsRelateList;
    private TextView mTxtNewsDate;
    private TextView mTxtHot;
    //判断是否是回复的comment时使用
    private boolean isFromReply;
    private EditDialog editDialog;
    private NewCommentEntity.RetDataBean.CommentListBean mSelectComment;
    /**
     * Adapter position of the comment being replied to; -1 means no reply target. reply() sets it
     * and the keyboard-closed listener resets it.
     */
    private int mSelectPosition = -1;
    private CommonBaseInfoBean commonBaseInfo;
    private ContentInfoBean contentInfo;
    private OtherInfoBean otherInfo;
    private List<RelatedArticleListBean> relatedArticleList;
    private SpecialBaseInfoBean specialBaseInfo;
    private RelateNewsInfoAdapter mRelativeNewsInfoAdapter;
    private NewsInfoEntity mNewsInfoEntity;
    private CommentView mMCommentView;
    private WebView mWvNews;
    /**
     * Tag type handed to addCommentOrReply; only reply() changes it, so a later top-level comment
     * reuses the last reply's value.
     */
    private String mTagType = "";
    private EmptyLayout mEmptyView;
    private SoftKeyboardStateHelper mSoftKeyBoardStateHelper;
    private SportNumberInfoBean sportNumberInfo;
    /**
     * Stays empty until resolveParam fills it; every presenter request and nearly every report
     * string is built from it.
     */
    public String articleid = "";
    private RelativeLayout rlBottom;
    private PlayInfoBean playInfo;
    private TextView mTvNewsTitle;
    /**
     * Guards the one-time delayed scroll to comments; it is cleared only inside the delayed
     * runnable.
     */
    private boolean isFirst = true;
    private SimpleDraweeView mSdvVBigVideo;
    private HFJJLoadingStateView stateView;
    private TextView mRecommendTv;
    private RelativeLayout mRecommendRl;
    private  DinProTextView mDtvVBigDuration;
    public  RelativeLayout mVideoSignRl;
    private  RelativeLayout mVideoInfoRl;
    private  RelativeLayout mFullView;
    private RelatedLinkBean relatedLink;
    private AspectFrameLayout mFlTitle;
    /**
     * Session captured once when the activity is constructed and sent as plid on every video
     * report in sendEvent.
     */
    private String session=RSEngine.getSession();
    private TextView mTxtCommentCountNews;
    private ImageView mIvCommentNews;
    private ImageView mIvShareNews;
    private  PressCollectShareLayout mPressCollectShareLayout;
    private LinearLayoutManager mRelativeManager;
    private BroadcastReceiver networkReceiver;
    /**
     * Inflated once in initView with no parent and shared by each BackplayVideoController that
     * addVideoView creates.
     */
    private View videoView;
    private HeaderInfoLayout mIncludeLayoutUpHeader;
    private View mDefaultPic;
    private RelativeLayout mLlLayoutScrool;
    private ImageView mIvComment;
    private ImageView mIvShare;
    private RelativeLayout mLlLayoutContainer;
    private SSScrollView mLlDetailScroll;
    private RelativeLayout mCommentLl;
    private String title;
    private EditText mTxtComment;
    /**
     * Null while no player exists. addVideoView creates it, and removeVideoView clears it unless
     * playback completed, because a completed landscape player is detached later in
     * onConfigurationChanged.
     */
    private BackplayVideoController videoController;
    private SSOpen.EntryEntity entity;
    /**
     * 精准运营（爆点）管理
     */
    private TYPrecisionOperationManager mOperationManager;
    private CommonBannerADComponent mCommonBannerADComponent;
    /**
     * Set when playback ends while in landscape; tells removeVideoView and the portrait branch of
     * onConfigurationChanged to drop the controller instead of reattaching it.
     */
    private boolean isPlayCompleted;
    private LinearLayout ll_layout_title_hot;
    private SharePopupWindow sharePopupWindow;

    /**
     * 爆点操作 - 登录成功后的回调函数
     */
    private Runnable mPrecisionOperationLoginTask;

    private String source_page;
    private FrameLayout mVideoLl;
    /**
     * Extra report suffix: taken verbatim from the "s23Str" extra, built from the separate s2/s3
     * extras, or parsed from params JSON, in that order of preference.
     */
    private String s2s3Str = "";
    private LinearLayout mLlContentLayout;
    /**
     * Lets the first status-2 playback change report type 2 and every later one report type 9.
     */
    private boolean isFirstUpload=true;
    private LinearLayout ll_no_network;
    private TextView tv_retry;
    private String mPageCode;
    /**
     * Ensures completeWatchArticle and reqNewsReadFinished fire at most once for this activity
     * instance, however many scroll stops or layouts trigger the check.
     */
    private boolean mIsWatchArticleReported = false;

    /**
     *
     * @param mContext
     * @param data
     * @param backMainActitiy//是否影响启动下次回退到主页的标识
     * @param source_page
     */
    public static void startActivity(Context mContext, SSOpen.EntryEntity data, boolean backMainActitiy, String source_page) {
        // The caller's source_page goes under the "s23Str" key, which resolveParam uses as s2s3Str
        // unchanged, while the "source_page" extra is always the current event code.
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen.
        Intent mIntent = new Intent(mContext, NewsInfoActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.putExtra("EntryEntity", data);
        mIntent.putExtra("backMainActitiy", backMainActitiy);
        mIntent.putExtra("s23Str", source_page);
        mIntent.putExtra("source_page", SensorsDataUploadUtil.getEventCode(mContext));
        mContext.startActivity(mIntent);
    }

    public static void startActivity(Context mContext, SSOpen.EntryEntity data, String s2,String s3) {
        // Same launch as the five-argument overload with backMainActitiy false.
        startActivity(mContext,data,false,s2,s3);
    }

    public static void startActivity(Context mContext, SSOpen.EntryEntity data, boolean backMainActitiy,String s2,String s3) {
        // Stores s2 and s3 separately; resolveParam joins them into "&s2=…&s3=…" only when no
        // "s23Str" extra is present and both values are non-empty.
        Intent mIntent = new Intent(mContext, NewsInfoActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.putExtra("EntryEntity", data);
        mIntent.putExtra("backMainActitiy", backMainActitiy);
        mIntent.putExtra("s2", s2);
        mIntent.putExtra("s3", s3);
        mIntent.putExtra("source_page",SensorsDataUploadUtil.getEventCode(mContext));
        mContext.startActivity(mIntent);
    }

    @Override
    protected INewsInfoPresenter createPresenter() {
        return new INewsInfoPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView must run first because resolveParam configures
        // mPressCollectShareLayout and loadData uses mMCommentView. Listeners are bound after the
        // requests start, and EventBus registration comes last, so any pending sticky MessageEvent
        // is delivered only once all fields exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_info);
        initView();
        initData();
        bindListener();
        initReceiver();

    }

    public  void initView( ) {
        mCommonBannerADComponent= (CommonBannerADComponent) findViewById(R.id.cv_banner_ad);
        mCommonBannerADComponent.showClose(false);
        ll_no_network = (LinearLayout) findViewById(R.id.ll_no_network);
        tv_retry = (TextView) findViewById(R.id.tv_retry);
        rlBottom = (RelativeLayout) findViewById(R.id.rlBottmo);
        mFlTitle = (AspectFrameLayout) findViewById(R.id.fl_title);
        mTvNewsTitle = (TextView) findViewById(R.id.tv_news_title);
        mTxtHot = (TextView) findViewById(R.id.txt_hot);
        mTxtNewsDate = (TextView) findViewById(R.id.txt_news_date);
        mIncludeLayoutUpHeader = (HeaderInfoLayout) findViewById(R.id.include_layout_up_header);
        mSdvVBigVideo = (SimpleDraweeView) findViewById(R.id.sdv_v_big_video);
        mVideoSignRl = (RelativeLayout) findViewById(R.id.video_sign_rl);
        mDtvVBigDuration = (DinProTextView) findViewById(R.id.dtv_v_big_duration);
        mVideoInfoRl = (RelativeLayout) findViewById(R.id.video_info_rl);
        mVideoLl = (FrameLayout) findViewById(R.id.video_ll);
        mWvNews = (WebView) findViewById(R.id.wv_news);
        mRecommendTv = (TextView) findViewById(R.id.recommend_tv);
        mRecommendRl = (RelativeLayout) findViewById(R.id.recommend_rl);
        mPressCollectShareLayout = (PressCollectShareLayout) findViewById(R.id.press_collect_share_layout);
        mNewsRelateList = (RecyclerView) findViewById(R.id.news_relate_list);
        mLlRelateNews = (LinearLayout) findViewById(R.id.ll_relate_news);
        mMCommentView = (CommentView) findViewById(R.id.mCommentView);
        mLlLayoutScrool = (RelativeLayout) findViewById(R.id.ll_comment_layout_scrool);
        mLlDetailScroll = (SSScrollView) findViewById(R.id.ll_detail_scroll);
        mSwipeCommentFresh = (SuperSwipeRefreshLayout) findViewById(R.id.swipe_comment_fresh);
        mLlContentLayout = (LinearLayout) findViewById(R.id.ll_content_layout);
        mTxtComment = (EditText) findViewById(R.id.txt_comment);
        mIvComment = (ImageView) findViewById(R.id.iv_comment);
        mIvShare = (ImageView) findViewById(R.id.iv_share);
        mCommentLl = (RelativeLayout) findViewById(R.id.comment_ll);
        mDefaultPic = findViewById(R.id.view_default_pic);
        mLlLayoutContainer = (RelativeLayout) findViewById(R.id.ll_layout_container);
        // Inflated without a parent so the player can later attach it to either mVideoLl or
        // mFullView.
        videoView = LayoutInflater.from(this).inflate(R.layout.playback_video_news_layout, null);
        mFullView = (RelativeLayout) findViewById(R.id.full_view);
        mTxtCommentCount = (TextView) findViewById(R.id.txt_comment_count_bottom);
        mIvCommentNews = (ImageView) findViewById(R.id.iv_comment_news);
        mTxtCommentCountNews = (TextView) findViewById(R.id.txt_comment_count_bottom_news);
        mTxtCommentCountNews.setBackgroundResource(R.color.transparent);
        mIvShareNews = (ImageView) findViewById(R.id.iv_share_news);
        mRelativeManager = new LinearLayoutManager(this);
        mNewsRelateList.setLayoutManager(mRelativeManager);
        mNewsRelateList.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL));

        // Null header and footer views leave the refresh layout without custom indicator views;
        // the loading ends through clearHeaderAndFooterView.
        mSwipeCommentFresh.setHeaderViewBackgroundColor(Color.GRAY);
        mSwipeCommentFresh.setHeaderView(null);
        mSwipeCommentFresh.setFooterView(null);
        mSwipeCommentFresh.setTargetScrollWithLayout(true);
        mMCommentView.setNewOrContinus(true);
        ll_layout_title_hot= (LinearLayout) findViewById(R.id.ll_layout_title_hot);

        setTitle(getString(R.string.news));
        // The inline video box spans the screen minus a 12dp margin on each side at 16:9. For a
        // 1080px screen where dip2px returns 36, the width is 1080 − 72 = 1008 and the height is
        // 1008 × 9 / 16 = 567 with integer division.
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int dip2px = ScreenUtils.dip2px(this, 12);
        int video_w=screenWidth-dip2px*2;
        int video_h=video_w*9/16;
        mVideoLl.getLayoutParams().height =video_h;
        mEmptyView= (EmptyLayout) findViewById(R.id.empty_view);
        stateView = new HFJJLoadingStateView(this);
    }

    private void resolveParam() {
        // A non-empty "params" string means a JSON launch that carries only article_id. Otherwise
        // the serialized EntryEntity supplies the id, the title and source_page.
        String params = getIntent().getStringExtra("params");
        try {
            if (TextUtils.isEmpty(params)) {//专指SSOpen data是 EntryEntity类型过来时
               this.entity = (SSOpen.EntryEntity) getIntent().getSerializableExtra("EntryEntity");
                if (entity != null) {
                    // backMainActitiy is overwritten only when the extra exists, so launches that
                    // omit it keep the field's prior value.
                    if(getIntent().hasExtra("backMainActitiy")) {
                       backMainActitiy = getIntent().getBooleanExtra("backMainActitiy", backMainActitiy);
                    }
                    this.articleid = entity.getId();
                    title=entity.getTitle();
                    source_page=getIntent().getStringExtra("source_page");
                }
            } else {
                JSONObject jsonObject = JSONObject.parseObject(params);
                articleid = jsonObject.getString("article_id");
            }
            ConfigEntity.setState(articleid, title, "a", "", "");
            mPressCollectShareLayout.setType(IxsaTroReportUtils.getNewsPageCode(articleid), "2");
            mPressCollectShareLayout.setmArticleType("A");
            s2s3Str=getIntent().getStringExtra("s23Str");
            String s2 = getIntent().getStringExtra("s2");
            String s3 = getIntent().getStringExtra("s3");
            // Example: with no "s23Str" extra, s2 = "a" and s3 = "b" give "&s2=a&s3=b"; if either
            // is empty, s2s3Str stays empty and parseIntentData may still fill it.
            if(StringUtils.isEmpty(s2s3Str)&&!StringUtils.isEmpty(s2)&&!StringUtils.isEmpty(s3)){
                s2s3Str="&s2="+s2+"&s3="+s3;
            }
        } catch (Exception e) {

        }
        // Sets both the inherited report page and mPageCode from the same article id;
        // getExtraReportParams reads the former and the click reports read the latter.
        page = mPageCode = IxsaTroReportUtils.getNewsPageCode(articleid);
    }


    public void initData() {
        // resolveParam must run before the operation manager and loadData, because both need
        // articleid.
        resolveParam();
        parseIntentData(getIntent());
        mOperationManager = new TYPrecisionOperationManager(this, "6", this, this);
        mOperationManager.setVid(articleid);
        loadData();

        // Tells the task presenter the user is on an article so it can process pending task
        // status.
        AiBiTaskStatusPresenter.INSTANCE.doWithToDoTaskStatus("article");
    }


    /**
     * 解析Intent中的数据
     *
     * @param intent
     */
    public void parseIntentData(Intent intent) {
        // Only a fallback: it runs when neither launch overload supplied s2/s3. A missing or
        // malformed params string ends in the catch and leaves s2s3Str empty.
        if (StringUtils.isEmpty(s2s3Str)) {
            String params = intent.getStringExtra("params");
            try {
                JSONObject jsonObject = JSONObject.parseObject(params);
                String s2 = jsonObject.getString("s2");
                String s3 = jsonObject.getString("s3");
                s2s3Str = "&s2="+s2+"&s3="+s3;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadData() {
        // Three independent requests: the article body, the first comment page (empty second
        // argument) and the ad slot "0". jumpToUnified's "refresh" action reuses this method.
        mvpPresenter.loadNewsInfoData(articleid);
        mMCommentView.refresh(articleid, "");
        mvpPresenter.getADData(articleid,"0");
    }

    public void bindListener() {
        mMCommentView.setmSuperRefreshLayout(mSwipeCommentFresh);
        mRecommendRl.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mIvComment.setOnClickListener(this);
        mIvCommentNews.setOnClickListener(this);
        mIvShareNews.setOnClickListener(this);
        mLlDetailScroll.setOnTouchListener(this);
        mSoftKeyBoardStateHelper = new SoftKeyboardStateHelper(mLlLayoutScrool);
        mSoftKeyBoardStateHelper.addSoftKeyboardStateListener(listener);
        mMCommentView.setmListener(this);
        // A logged-out touch opens the login route and returns without focusing. A logged-in touch
        // focuses the box and opens the comment dialog, while the report is limited to ACTION_UP
        // so one tap logs once.
        mTxtComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.txt_comment) {
                    if (!LoginUtils.isLogin()) {
                        RSRouter.shared().jumpToWithUri(NewsInfoActivity.this, IxsaTroReportParamUtils.addJumpUriParams("xytynew://event?page_key=login", "text." + articleid, "bottom"));
                        return false;
                    }
                    mTxtComment.requestFocus();
                    mTxtComment.performClick();
                    showEditDialog("");
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Posts the direct-comment tap as a bottom_body event on this page.
                        String eventParams = "&page=" + mPageCode + "&act=3030&block=bottom_body&rseat=direct_comment";
                        RSDataPost.shared().addEvent(eventParams + BaseActivity.getSourceParams(NewsInfoActivity.this));
                    }
                }
                return false;
            }
        });
        mSwipeCommentFresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                // Resets the like flag before reloading so setData can apply the server state;
                // comments are not reloaded here.
                mPressCollectShareLayout.isGood=false;
                mvpPresenter.loadNewsInfoData(articleid);
                mvpPresenter.getADData(articleid,"0");
            }
        });
        mSwipeCommentFresh.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
            @Override
            public void onLoadMore() {
                // Checks the network before paging comments; without it the footer is cleared so
                // the load-more indicator does not stay visible.
                if (!RSNetUtils.isNetworkConnected(NewsInfoActivity.this)) {
                    ToastUtil.showToast(getString(R.string.common_no_net));
                    clearHeaderAndFooterView();
                    return;
                }
                mMCommentView.loadMore(articleid, "");
            }
        });
        mPressCollectShareLayout.setOnCommentDirectListener(v -> generateSmoothScrool());
        mLlDetailScroll.setOnScrollStatusListener(new SSScrollView.OnScrollStatusListener() {
            @Override
            public void onScrolling() {
            }

            @Override
            public void onScrollStop() {
                try {
                    // Reports exposure only when the related list is on screen. Each visible row's
                    // rseat is its 1-based position, so rows 0 to 2 report rseat 1, 2 and 3, each
                    // with that article's value as cont.
                    boolean localVisibleRect = RSUtils.isLocalVisibleRect(NewsInfoActivity.this, mNewsRelateList, 0);
                    if (localVisibleRect) {
                        int findFirstVisibleItemPosition = mRelativeManager.findFirstVisibleItemPosition();
                        int findLastVisibleItemPosition = mRelativeManager.findLastVisibleItemPosition();

                        JSONArray jsonArray = new JSONArray();
                        for (int index = findFirstVisibleItemPosition; index <= findLastVisibleItemPosition; index++) {
                            View childAt = mNewsRelateList.getChildAt(index);
                            String value = relatedArticleList.get(index).getCommonBaseInfo().getValue();
                            if (childAt != null && childAt.getLocalVisibleRect(new Rect())) {
                                jsonArray.put("&page=" + mPageCode + "&act=3030&block=relevant_information&rseat=" + (index + 1) + "&cont=" + value);
                            }
                        }
                        // All visible rows are sent in one batch, and nothing is sent when no row
                        // passed the visibility check.
                        if (jsonArray.length() > 0) {
                            RSDataPost.shared().addEventMulti(jsonArray);
                        }
                    }
                    checkAndReportWatchArticleTask();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void checkAndReportWatchArticleTask() {
        // The 400ms delay lets scrolling and layout settle before the check. The task counts as
        // done only when the comment area is actually visible on screen.
        Dispatcher.getMainHandler().postDelayed(() -> {
            //用户在浏览某一篇文章确认页面上报
            if (RSUtils.isLocalVisibleRect(this, mLlLayoutScrool, 0)) {
                if (!mIsWatchArticleReported) {
                    mIsWatchArticleReported = true;
                    AiBiTaskReportPresenter.INSTANCE.reportTaskInfo("completeWatchArticle");
                    mOperationManager.reqNewsReadFinished();
                }
            }
        }, 400);

    }

    private void bindRelativeNewsData() {
        // An empty or missing list returns before the section is made visible, leaving its layout
        // default.
        if (relatedArticleList == null || relatedArticleList.size() == 0) {
            return;
        }
        mLlRelateNews.setVisibility(View.VISIBLE);
        // The adapter is created once; later reloads replace its list contents in place and
        // notify, so the RecyclerView keeps the same adapter.
        if (mRelativeNewsInfoAdapter == null) {
            mRelativeNewsInfoAdapter = new RelateNewsInfoAdapter(relatedArticleList, this);
            mNewsRelateList.setAdapter(mRelativeNewsInfoAdapter);
        } else {
            mRelativeNewsInfoAdapter.getDatas().clear();
            mRelativeNewsInfoAdapter.getDatas().addAll(relatedArticleList);
            mRelativeNewsInfoAdapter.notifyDataSetChanged();
        }
    }

    private void bindRelativeRecommentData() {
        if (relatedLink != null) {
            // The recommend row changes only when the link detail and its special info exist;
            // otherwise its visibility stays as before. Example: title "Final" shows as "·Final".
            if (relatedLink.getLinkDetail() != null && relatedLink.getLinkDetail().getSpecialBaseInfo() != null) {
                String title = relatedLink.getLinkDetail().getSpecialBaseInfo().getTitle();
                if (TextUtils.isEmpty(title)) {
                    mRecommendRl.setVisibility(View.GONE);
                } else {
                    mRecommendRl.setVisibility(View.VISIBLE);
                    mRecommendTv.setText("·" + title);
                }
            }
        }
    }

    private void bindContentData() {
        String htmlText = contentInfo.getContent();
        mWvNews.getSettings().setJavaScriptEnabled(true);
        mWvNews.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWvNews.setHorizontalScrollBarEnabled(false);
        // Every navigation inside the article is handed to the presenter and the method returns
        // true, so the WebView itself never leaves the loaded HTML.
        mWvNews.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mvpPresenter.handleUrl(NewsInfoActivity.this, url);
                return true;
            }
        });
        // The presenter wraps the raw HTML from contentInfo before it is loaded with an empty base
        // URL as UTF-8 text/html.
        String content = mvpPresenter.getContent(this, htmlText);
        mWvNews.loadDataWithBaseURL("", content, "text/html", "utf-8", "");
        APMStatisticManger.newsPageShowEnd(mWvNews);
    }

    private void bindHeadLayoutData() {
        ll_layout_title_hot.setVisibility(View.VISIBLE);
        String title = specialBaseInfo.getTitle();
        String hotNum = otherInfo.getHotNum();
        title = org.apache.commons.lang3.StringUtils.defaultIfEmpty(title, "");
        mTvNewsTitle.setText(title);
        // The publish time is a numeric string. Long.valueOf throws on anything else, and
        // onLoadDataSuccess's catch then skips all later binding steps.
        String publishTimeStamp = specialBaseInfo.getPublishTimeStamp();
        if (!TextUtils.isEmpty(publishTimeStamp)) {
            mTxtNewsDate.setText(TimeUtils.getElapsedTimeStr2(Long.valueOf(publishTimeStamp)));
        }
        if (TextUtils.isEmpty(hotNum)) {
            mTxtHot.setVisibility(View.GONE);
        } else {
            mTxtHot.setVisibility(View.VISIBLE);
            // The hot count is formatted by Utils.getWhichCount before the "热度" suffix is added;
            // an empty value hides the label instead.
            String hot = Utils.getWhichCount(hotNum);
            mTxtHot.setText(hot + "热度");
        }
    }

    private void bindVideoLayoutData() {
        if (mVideoLl != null) {
            // The video block appears only when there is play info with a 720p m3u8 address;
            // otherwise mVideoLl keeps its layout visibility.
            if (playInfo == null) {
                return;
            }
            String video720Pm3u8 = playInfo.getVideo720Pm3u8();
            if (TextUtils.isEmpty(video720Pm3u8)) {
                return;
            }
            mVideoLl.setVisibility(View.VISIBLE);
            mSdvVBigVideo.setImageURI(Uri.parse(playInfo.getThumbPicUrl()));
            if (TextUtils.isEmpty(playInfo.getTimelen())) {
                mDtvVBigDuration.setVisibility(View.GONE);
            } else {
                mDtvVBigDuration.setVisibility(View.VISIBLE);
                mDtvVBigDuration.setText(playInfo.getTimelen());
            }
            // A tap does not play directly. It asks the presenter to check access for this video
            // id, and invaladataSuccess or invaluedataFailure continues from there. Without a
            // network it shows the retry panel instead.
            mVideoSignRl.setOnClickListener(v -> {
                boolean networkConnected = RSNetUtils.isNetworkConnected(NewsInfoActivity.this);
                if (!networkConnected) {
                    ll_no_network.setVisibility(View.VISIBLE);
                    return;
                }
                mvpPresenter.invaladateSecurity(playInfo.getId());
                String eventParams = "&block=player&rseat=1&page=text." + articleid + "&act=3030" + (org.apache.commons.lang3.StringUtils.isEmpty(s2s3Str) ? "" : s2s3Str);
                RSDataPost.shared().addEvent(eventParams);
            });
            // Retry repeats the same access check as a cover tap but reports through CommonEvent.
            tv_retry.setOnClickListener(v -> {
                boolean networkConnected = RSNetUtils.isNetworkConnected(NewsInfoActivity.this);
                if (!networkConnected) {
                    ll_no_network.setVisibility(View.VISIBLE);
                    return;
                }
                mvpPresenter.invaladateSecurity(playInfo.getId());
                IxsaTroReportUtils.CommonEvent("player", "1", "");
            });
        }
    }


    @Override
    public void removeVideoView() {
        // Stops the player, shows the cover again, detaches the player view and scrolls to the
        // top. After a landscape completion the controller is kept, because onConfigurationChanged
        // still has to remove its view from mFullView.
        if (videoController == null) {
            return;
        }
        videoController.stop();
        mVideoLl.findViewById(R.id.video_info_rl).setVisibility(View.VISIBLE);
        mVideoLl.removeView(videoController.getview());
        mLlDetailScroll.smoothScrollTo(0, 0);
        if (!isPlayCompleted) {
            videoController = null;
        }

    }

    @Override
    public void showLoading() {
        // mDefaultPic is the placeholder covering the page while the article is loading.
        mDefaultPic.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mDefaultPic.setVisibility(View.GONE);
    }


    @Override
    public void showOrHideEmptyView(boolean isEmpty, boolean isNetconnect) {
        // The error text and icon depend on connectivity, but both retry actions reload only the
        // article.
        hideLoading();
        if (isEmpty) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.setClickable(true);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
        if (isNetconnect) {
            mEmptyView.showError(R.string.no_data_refresh, 0, true, new EmptyLayout.OnErrorClickListener() {
                @Override
                public void onErrorClick() {
                    mvpPresenter.loadNewsInfoData(articleid);
                }
            });
        } else {
            mEmptyView.showError(R.string.app_no_network, R.drawable.state_network_error, true, new EmptyLayout.OnErrorClickListener() {
                @Override
                public void onErrorClick() {
                    mvpPresenter.loadNewsInfoData(articleid);
                }
            });
        }
    }

    @Override
    public String getArticleId() {
        return articleid;
    }

    @Override
    public void getAdSuccess(BannerADData articlebanner) {
        // Only the first entry of template_0 is shown; an absent or empty list leaves the banner
        // untouched.
        if(articlebanner!=null&&articlebanner.getTemplate_0()!=null&&!CommonUtils.isListEmpty(articlebanner.getTemplate_0())){
            TemplateADData data = articlebanner.getTemplate_0().get(0);
            if (mCommonBannerADComponent!=null&&data!=null)mCommonBannerADComponent.setBanner(data);
        }
    }

    @Override
    public void onLoadDataSuccess(NewsInfoEntity newsInfoEntity) {
        try {
            hideLoading();
            clearHeaderAndFooterView();
            mNewsInfoEntity = newsInfoEntity;
            commonBaseInfo = mNewsInfoEntity.getRetData().getCommonBaseInfo();
            contentInfo = mNewsInfoEntity.getRetData().getContentInfo();
            otherInfo = mNewsInfoEntity.getRetData().getOtherInfo();
            relatedArticleList = mNewsInfoEntity.getRetData().getRelatedArticleList();
            specialBaseInfo = mNewsInfoEntity.getRetData().getSpecialBaseInfo();
            sportNumberInfo = mNewsInfoEntity.getRetData().getSportNumberInfo();
            playInfo = mNewsInfoEntity.getRetData().getPlayInfo();
            relatedLink = mNewsInfoEntity.getRetData().getRelatedLink();
            bindHeadLayoutData();
            mIncludeLayoutUpHeader.loadHeaderData(sportNumberInfo.getSportNo(), mPageCode, "main_body", getSourceParams(this));

            // setWidth takes pixels: a two-or-more-character count such as "15" fixes both badges
            // at 28px, while "7" keeps the original width.
            if (otherInfo.getCommentNum().length() > 1) {
                mTxtCommentCount.setWidth(28);
                mTxtCommentCountNews.setWidth(28);
            }
            // An empty formatted count makes both badges transparent; otherwise both get the count
            // text and the badge drawable.
            if (Utils.getWhichCount(otherInfo.getCommentNum()).isEmpty()) {
                mTxtCommentCount.setBackgroundResource(R.color.transparent);
                mTxtCommentCountNews.setBackgroundResource(R.color.transparent);
            } else {
                mTxtCommentCount.setText(Utils.getWhichCount(otherInfo.getCommentNum()));
                mTxtCommentCount.setBackgroundResource(R.drawable.comment_bottom_pl);
                mTxtCommentCountNews.setBackgroundResource(R.drawable.comment_bottom_pl);
                mTxtCommentCountNews.setText(Utils.getWhichCount(otherInfo.getCommentNum()));
            }
            bindContentData();
            bindRelativeRecommentData();
            bindRelativeNewsData();
            mPressCollectShareLayout.setmShareEntity(ShareUtils.buildShareEntity( mNewsInfoEntity.getRetData().getOtherInfo().getShareInfo()));
            mPressCollectShareLayout.setData(mNewsInfoEntity.getRetData().getCommonBaseInfo(),mNewsInfoEntity.getRetData().getOtherInfo());
            bindVideoLayoutData();
            generateScrollTO();
            // A one-shot layout listener removes itself and then runs the watch-article check once
            // the new content has been laid out.
            mPressCollectShareLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mPressCollectShareLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    checkAndReportWatchArticleTask();
                }
            });
            // The operation timer starts only if the manager has not yet run its page-info event,
            // so pull-to-refresh does not restart it.
            if (!mOperationManager.isHasExePageInfoEvent()) {
                mOperationManager.startTimer();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void generateScrollTO() {
        // Only when launched with the comment-focus parameter "1" does it scroll to the comments,
        // after a 1000ms delay that lets the content lay out first.
        if (isFirst) {
            if (TextUtils.equals(mParams.COMMENT_FOCUS, "1")) {
                mLlDetailScroll.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isFirst = false;
                        generateSmoothScrool();
                    }
                }, 1000);
            }
        }
    }


    public void addVideoView() {
        // Returns at once if a player exists, so repeated access successes reuse the current
        // controller.
        if (videoController != null) {
            return;
        }
        videoController = new BackplayVideoController(this, videoView);
        if (playInfo != null) {
            videoController.setTitle( org.apache.commons.lang3.StringUtils.defaultString(playInfo.getTitle(),""));
        }
        videoController.setRateVisible4FullScreen(false);
        videoController.setShareVisible4FullScreen(false);
        // When playback ends in landscape, the controller's back handling runs and isPlayCompleted
        // is set before removeVideoView, so the controller survives until the portrait change
        // detaches it.
        videoController.onComplete(() -> {
            if (ScreenUtils.isScreenLanscape(NewsInfoActivity.this)) {
                if (videoController != null) {
                    videoController.onBackPressed();
                }
                isPlayCompleted = true;
            }
            if (mVideoLl != null) {
                removeVideoView();
            }
        });
        // Maps player status to report type: 3 → 8, 4 → 7, and 2 → 2 the first time, then 9.
        videoController.setIOnPlayerStatusChangedListener(status -> {
            if (status == 3) {
                sendEvent(8);
            } else if (status == 2) {
                if (isFirstUpload) {
                    isFirstUpload = false;
                    sendEvent(2);
                } else {
                    sendEvent(9);
                }
            } else if (status == 4) {
                sendEvent(7);
            }
        });
        // Removing before adding keeps the player from being added to mVideoLl twice; the cover
        // info is then hidden behind the player.
        mVideoLl.removeView(videoController.getview());
        mVideoLl.addView(videoController.getview());
        mVideoLl.findViewById(R.id.video_info_rl).setVisibility(View.GONE);
        isPlayCompleted = false;
    }

    @Override
    public void onLoadDataFailure(String errorMsg) {
        clearHeaderAndFooterView();
    }


    @Override
    public void invaladataSuccess(String mp4Url, String vid, int bid) {
        // Playback needs both a non-empty address and a non-empty qipuid. The player is started
        // with the qipuid and bid, and the mp4Url is not passed on.
        if (!TextUtils.isEmpty(mp4Url) && !org.apache.commons.lang3.StringUtils.isEmpty(getQpId())) {
            addVideoView();
            videoController.setVid(vid);
            videoController.play(getQpId(), bid);
        } else {
            ToastUtil.showShortToast("您暂无权益观看该视频");
        }

    }

    private String getQpId() {
        // Returns an empty string when there is no play info, which makes the check in
        // invaladataSuccess fail.
        return playInfo != null ? playInfo.getQipuid() : "";
    }

    @Override
    public void invaluedataFailure() {
        ToastUtil.showShortToast("您暂无权益观看该视频");
    }


    @Override
    public void showEditDialog(String hint) {
        if (editDialog == null) {
            editDialog = new EditDialog(this, R.style.custom_dialog2);
        }
        editDialog.SendBottomId(rlBottom);
        editDialog.setHint(hint);
        editDialog.show();
        editDialog.setCommentListener(this);
        editDialog.showSoftKeyWord();
    }

    @Override
    public void onLoadCacheFailure(String errorMsg) {
        if (mNewsInfoEntity != null) {
            mDefaultPic.setVisibility(View.GONE);
        } else {
            mDefaultPic.setVisibility(View.VISIBLE);
        }
        clearHeaderAndFooterView();
    }

    @Override
    public void noNetWork() {
        ToastUtil.showToast(getString(R.string.common_no_net));
        if (mNewsInfoEntity != null) {
            mDefaultPic.setVisibility(View.GONE);
        } else {
            mDefaultPic.setVisibility(View.VISIBLE);
        }
        clearHeaderAndFooterView();
    }

    /**
     * 初始化网络广播
     */
    private void initReceiver() {
        // Registered here and unregistered in onDestroy; the EventBus registration is undone there
        // too.
        networkReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(NET_ACTION);
        registerReceiver(networkReceiver, filter);
        EventBus.getDefault().register(this);
    }

    @Override
    public String getExtraReportParams() {
        return "&page=" + page + getSourceParams();
    }

    private class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (NET_ACTION.equals(action)) {
                // 切换到移动网络时通知播放器
                SSDevice.Network.Type networkType = SSDevice.Network.getType(context);
                // Only a switch to a mobile network is forwarded to an existing player; other
                // connectivity changes are ignored.
                if (networkType == SSDevice.Network.Type.MOBILE) {
                    if (videoController != null) {
                        videoController.onNetworkChanged();
                    }
                }
            }
        }
    }


    private void generateSmoothScrool() {
        // Scrolls 10px past the comment section's start, e.g. to 1210 when the comments start at
        // 1200.
        int commentStartPosition = CommonUtils.getCommentStartPosition(mLlDetailScroll);
        mLlDetailScroll.smoothScrollTo(0, commentStartPosition + 10);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP://当最后一个触点离开屏幕时，会触发这个事件。
                // Runs on finger lift over the detail scroll view. Past 500px of scroll the inline
                // video is removed.
                int scrollY = v.getScrollY();
                int height = v.getHeight();
                int webViewBottom = mWvNews.getBottom();
                if (scrollY > 500) {
                    removeVideoView();
                }
               // Example: scrollY 2000 + height 1500 − web bottom 3580 = −80, which is ≥ −88, so
               // the notification handler runs once the view is within 88px of the article's end.
               if (scrollY + height - webViewBottom >= -88) {
                    SSNotificaitonManager.handleNotification(this);
                }
                break;
            default:
                break;
        }
        // Returns false so the scroll view still processes the touch.
        return false;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {
        switch (event.getmTag()) {
            case "login_success":
                // 登录成功后，自动执行登录前的任务（即点击爆点按钮时的任务）
                if (mPrecisionOperationLoginTask != null) {
                    // The task is cleared after running, so a later login does not repeat it.
                    mPrecisionOperationLoginTask.run();
                    mPrecisionOperationLoginTask = null;
                }
                break;
            case "user_logout":
                // 注销，清空登录任务
                mPrecisionOperationLoginTask = null;
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance to consume back, for example to leave full screen; only
        // when it declines does the activity handle it.
        boolean onBackPressed = true;
        if (videoController != null) {
            onBackPressed = videoController.onBackPressed();
            if (onBackPressed) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public long getPatchPlayedDuration() {
        return -1;
    }

    @Override
    public long getTrySeePlayedDuration() {
        return -1;
    }

    @Override
    public long getTrySeeRemainingTime() {
        return -1;
    }

    /**
     * CMS精准运营 - loginType=3  登录才能做操作
     */
    @Override
    public void login(Runnable runnable) {
        // The task is stored whether or not the user is logged in, and it runs only when a
        // login_success event arrives.
        mPrecisionOperationLoginTask = runnable;
        boolean isLogin = LoginUtils.isLogin();
        if (!isLogin){
            LoginUtils.login(this);
        }
    }

    @Override
    public boolean onShowPrecisionOperationIntercept(String loginStatus) {
        // Always false, so precision-operation prompts are never intercepted here.
        return false;
    }

    @Override
    public void onPrecisionClick(int loginType, TYPrecisionOperationSourceEntity.RetData data) {
        // Only login type 0 clicks are handled here, by dispatching the entry's uri through
        // jumpToUnified.
        if (loginType == 0) {
            if (data == null) {
                return;
            }
            if (StringUtils.isNotEmpty(data.getUri())) {
                jumpToUnified(data.getUri());
            }
        }
    }

    /**
     * 爆点 - 跳转H5
     */
    @Override
    public void onProtocolConfigClick(TYDataApi.ProtocolConfig data) {
        // Opens the H5 address with its title in WebViewActivity; an empty address does nothing.
        if (data != null) {
            if (StringUtils.isNotEmpty(data.getH5())) {
                // 启动WebView
                WebViewActivity.startActivity(this, data.getH5(), data.getTitle());
            }
        }
    }

    @Override
    public void onPrecisionOperationDialogStateChanged(String showParameter, int dialogState) {
        // Only the P20001 prompt stops the operation timer; other prompt state changes are
        // ignored.
        if (TextUtils.equals(showParameter, "P20001")) {
            mOperationManager.stopTimer();
        }
    }

    /**
     * 清空头和尾上报的view
     */
    @Override
    public void clearHeaderAndFooterView() {
        // Called after each load outcome to end both the pull-to-refresh and the load-more
        // indicators.
        mSwipeCommentFresh.clearFooterView();
        mSwipeCommentFresh.clearHeaderView();
    }

    /**
     * 按 func_name 处理精准运营的跳转
     *
     * @param uriString uri
     */
    private void jumpToUnified(String uriString) {

        if (StringUtils.isEmpty(uriString)) {
            return;
        }
        // The string is decoded only when it is not already URI-encoded, so the query parameters
        // below can be read from it.
        if (!StringUtils.isUriEncoded(uriString)) {
            uriString = Uri.decode(uriString);
        }
        Uri uri = Uri.parse(uriString);

        String funName = uri.getQueryParameter("func_name");
        // Dispatch on func_name: "buy" routes only when there is no vid, "refresh" reloads the
        // page, "toast" shows the text parameter, and anything else, including no func_name, is
        // routed as it stands.
        if (TextUtils.equals("buy", funName)) {
            String vid = uri.getQueryParameter("vid");
            if (vid == null) {
                RSRouter.shared().jumpToWithUri(this, uriString);
            }
        } else if (TextUtils.equals("refresh", funName)) {
            loadData();
        } else if (TextUtils.equals("toast", funName)) {
            String toastMessage = uri.getQueryParameter("text");
            if (StringUtils.isNotEmpty(toastMessage)) {
                ToastUtil.showShortToast(toastMessage);
            }
        } else {
            RSRouter.shared().jumpToWithUri(this, uriString);
        }
    }

    @Override
    protected void onStart() {
        // Start, resume, pause and stop are forwarded to an existing player so playback follows
        // the activity's visibility.
        super.onStart();
        if (videoController != null) {
            videoController.onActivityStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoController != null) {
            videoController.onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoController != null) {
            videoController.onActivityPause();
        }
        //取消任务状态提示
        AiBiTaskStatusPresenter.INSTANCE.cancelTaskStatusToast();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoController != null) {
            videoController.onActivityStop();
        }
    }

    @Override
    public void onCommentSendClick(String txt) {
        // When replying, mSelectComment and mSelectPosition are set together by reply() and
        // cleared together when the keyboard closes. A top-level comment passes null and −1.
        txt = txt.trim();
        if (isFromReply) {
            mMCommentView.addCommentOrReply(txt, articleid, mSelectComment.getId(), "A", mSelectPosition,mTagType);//单独回复都位置
        } else {
            mMCommentView.addCommentOrReply(txt, articleid, null, "A",-1,mTagType);//评论包含position
        }
        if (editDialog != null) {
            editDialog.dismiss();
            InputMethodSoftUtils.hideKeyBoard(this);
        }
        // Reports the comment submission on this article's page together with the source
        // parameters.
        String  eventParams  = "&page=text." + articleid + "&cont=" + articleid + "&atype=&suba=&block=bottom&suba=comment";
        RSDataPost.shared().addEvent(eventParams +getSourceParams(this));
    }

    @Override
    public void onCommentSucceed() {
        // Increments the displayed count. An empty badge or the comment_1 placeholder text becomes
        // "1"; otherwise, for example, "5" becomes 6, which is formatted and pushed to both badges
        // and the share bar.
        String commentCount = mTxtCommentCount.getText().toString();
        mTxtCommentCount.setBackgroundResource(R.drawable.comment_bottom_pl);
        mTxtCommentCountNews.setBackgroundResource(R.drawable.comment_bottom_pl);

        if (!TextUtils.equals(commentCount, "") && !TextUtils.equals(commentCount, getString(R.string.comment_1))) {
            int count = Integer.valueOf(commentCount) + 1;
            String veryCount = "" + count;
            mTxtCommentCount.setText(Utils.getWhichCount(veryCount));
            mTxtCommentCountNews.setText(Utils.getWhichCount(veryCount));
            mPressCollectShareLayout.setCommentCount(Utils.getWhichCount(veryCount));
        } else {
            mTxtCommentCount.setText("1");
            mTxtCommentCountNews.setText("1");
            mPressCollectShareLayout.setCommentCount("1");
        }
    }

    @Override
    public void reply(NewCommentEntity.RetDataBean.CommentListBean comment, int position, String tagType) {
        // Stores the reply target before opening the dialog so onCommentSendClick sends a reply,
        // with the commenter's nick as the hint.
        mSelectComment = comment;
        mSelectPosition = position;
        mTagType = tagType;
        isFromReply = true;
        showEditDialog(comment.getNick());//直接回复评论
    }

    @Override
    public void moreReply(NewCommentEntity.RetDataBean.CommentListBean comment, int position,String tagType) {
        // Opens the full reply thread, passing the comment bean, its position and its tag type.
        Intent intent = new Intent(NewsInfoActivity.this, NewsMoreReplyActivity.class);
        intent.putExtra("bean", comment);
        intent.putExtra("position", position);
        intent.putExtra("type", tagType);
        startActivity(intent);
    }


    /**
     * 软键盘收起时清除回复状态
     */
    SoftKeyboardStateHelper.SoftKeyBoardStateListenerAdapter listener = new SoftKeyboardStateHelper.SoftKeyBoardStateListenerAdapter() {
        @Override
        public void onSoftKeyboardClosed() {
            isFromReply = false;
            mSelectPosition = -1;
            mSelectComment = null;
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoController != null) {
            videoController.onConfigurationChanged(newConfig);
        }
        // Moves the player view between the inline and full-screen containers. With no controller,
        // the first getview call throws and the catch stops the move.
        try {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 竖屏
                mFullView.setVisibility(View.GONE);
                mFullView.removeView(videoController.getview());
                // After a completed landscape playback the controller is dropped instead of being
                // reattached inline; the 50ms-delayed scroll lets the portrait layout settle
                // first.
                if (isPlayCompleted)
                {
                    videoController=null;
                }else {
                    mVideoLl.addView(videoController.getview());
                }
                new Handler().postDelayed(() -> mLlDetailScroll.smoothScrollTo(0, 0), 50);
            } else {
                mFullView.setVisibility(View.VISIBLE);
                mVideoLl.removeView(videoController.getview());
                mFullView.addView(videoController.getview());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and nulled before the other teardown steps.
        if(mWvNews!=null){
            mWvNews.destroy();
            mWvNews = null;
        }

        mPrecisionOperationLoginTask = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (videoController != null) {
            videoController.onDestroy();
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        if (mSoftKeyBoardStateHelper != null) {
            mSoftKeyBoardStateHelper.removeSoftKeyboardStateListener(listener);
        }
        // Detaches the presenter last, after every view-dependent cleanup.
        mvpPresenter.onDetatch();

    }


    private void generateShareDialog(View v, String btype) {
        // Sharing needs the article's share info; without it a toast is shown and no dialog opens.
        if (otherInfo == null || otherInfo.getShareInfo() == null) {
            ToastUtil.showShortToast(R.string.share_no_data);
            return;
        }
        ShareInfoBean shareInfo = otherInfo.getShareInfo();
        MobclickAgent.onEvent(NewsInfoActivity.this, "V400_50004");
        ShareEntity shareEntity = ShareUtils.buildShareEntity(shareInfo);
        shareEntity.setShare_stat_type(3);
        shareEntity.setContent_id(articleid);
        shareEntity.setShare_type_sc("图文");
        // A share type of "2" is kept; any other value is replaced with the news share type.
        if (!"2".equals(shareEntity.getShare_type())) {
            shareEntity.setShare_type("share_type_news");
        }
        // The share and cancel report strings differ only in rseat (shareto or unshare); btype
        // records which bar started the share.
        shareEntity.setShareUpload("&page=text." + articleid + "&block=" + btype + "&rseat=shareto&act=3030&cont=" + articleid + "&hu=" + IxsaTroReportParamUtils.getVIPStatus() + "&atype=6&suba=");
        shareEntity.setShareUploadCancel("&page=text." + articleid + "&block=" + btype + "&rseat=unshare&act=3030&cont=" + articleid + "&hu=" + IxsaTroReportParamUtils.getVIPStatus() + "&atype=6&suba=");
        ShareDialog.showDialog(NewsInfoActivity.this, shareEntity);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_comment:
            case R.id.iv_comment_news:
                // The top comment icon reports block top_body and the bottom one bottom_body; both
                // then scroll to the comments.
                if (v.getId() == R.id.iv_comment_news) {
                    String eventParams = "&page=" + mPageCode + "&act=3030&block=top_body&rseat=comment&cont=" + articleid;
                    RSDataPost.shared().addEvent(eventParams + getSourceParams(this));
                } else {
                    String eventParams = "&page=" + mPageCode + "&act=3030&block=bottom_body&rseat=comment&cont=" + articleid;
                    RSDataPost.shared().addEvent(eventParams + getSourceParams(this));
                }
                generateSmoothScrool();
                break;
            case R.id.iv_share:
            case R.id.iv_share_news:
                String btype;
                if (v.getId()==R.id.iv_share_news) {
                    btype = "top_body";
                } else {
                     btype = "bottom_body";
                }
                // The share tap is reported after the dialog is requested, with the same block as
                // the dialog's reports.
                String eventParams = "&page=" + mPageCode + "&act=3030&block=" + btype + "&rseat=share";
                generateShareDialog(v, btype);
                RSDataPost.shared().addEvent(eventParams + getSourceParams(this));
                break;
            case R.id.recommend_rl:
                // Routes to the related link's Android URI, adding this article's page as the jump
                // source.
                String uri =relatedLink.getLinkDetail().getJumpInfo().getIxsatroAndroidUri();//xytynew://event
                RSRouter.shared().jumpToWithUri(this, IxsaTroReportParamUtils.addJumpUriParams(uri,"text." + articleid, ""));
                break;
            default:
                break;
        }
    }

    public void sendEvent(int type) {
        try {
            //视频上报
            RSDataPost.shared().addEvent("&page="+"text." + articleid + "&plid="+session+"&vv_type=0"+"&vid="+playInfo.getId()+"&type="+type+"&screen_type=0&act=1003&play_time="+videoController.getDuration() / 1000+s2s3Str);
        } catch (Exception e) {
        }

    }
    @Override
    public void getAdError(String msg) {

    }
}
