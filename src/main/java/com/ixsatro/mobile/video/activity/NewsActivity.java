/*
 * Shows one news article. It fetches the article detail by id, renders the HTML body in a WebView,
 * and fills in the title, source, date, keyword tags and related articles, with an optional
 * related video at the top. Comments are loaded and posted through an embedded CommentView, which
 * calls back into this activity to start replies, open reply threads and stop the refresh
 * indicators. The bottom input bar switches between a collapsed state (comment and share icons)
 * and an editing state (counter, divider, send). Touches, text changes and a soft-keyboard
 * listener drive that switch and share the reply-target fields.
 */
package com.ixsatro.mobile.video.activity;

import com.ixsatro.mobile.video.utils.Utils;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.ArticleEntity;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.ContentDetailEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.comment.CommentView;
import com.ixsatro.mobile.video.activity.comment.ConfigEntity;
import com.ixsatro.mobile.video.activity.comment.NewsMoreReplyActivity;
import com.ixsatro.mobile.video.adapter.RelateNewsAdapter;
import com.ixsatro.mobile.video.base.BaseCommentListener;
import com.ixsatro.mobile.video.push.SSNotificaitonManager;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.SSOpen.EntryEntity;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.videomodule.authority.VideoSecuriryConrol;
import com.ixsatro.mobile.video.view.BackplayVideoController;
import com.ixsatro.mobile.video.view.DinProTextView;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.RecyclerViewDivider;
import com.ixsatro.mobile.video.widget.Toast;
import com.ixsatro.mobile.video.widget.tagview.TagView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Besides receiving CommentView callbacks, the activity is the touch listener of the scroll view
 * and the click listener of the share, comment and send views.
 */
public class NewsActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, BaseCommentListener {

    private static final String TAG = "NewsActivity";

    /**
     * Comment pages start at 1; mCurrentPager begins here and only grows on load-more.
     */
    private static final int FIRST_PAGE = 1;//第一页
    private ContentDetailEntity newsEntity;

    //新闻
    private RecyclerView content;
    private ArticleEntity.Article media;

    private View newsDivider;
    private RecyclerView relateNewsRecycView;
    private RelateNewsAdapter relateNewsAdapter;

    private RecyclerView commentRecyclerView;
    private RelativeLayout imgLoading;
    private ScrollView scrollView;
    private TextView newsTitle, newsSrc;

    private DinProTextView newsDate;

    //相关视频
    private FrameLayout headVideoLayout;
    private RelativeLayout headVideoSignLayout;
    private SimpleDraweeView headVideoImg;
    private DinProTextView headVideoDuration;
    private RelativeLayout ratioRelativeLayout;

    private CommentView mCommentView;
    /**
     * Reply target set by reply(); null here and -1 in mSelectPosition mean a top-level comment,
     * and the keyboard-closed listener resets both.
     */
    private NewCommentEntity.RetDataBean.CommentListBean mSelectComment;
    private int mSelectPosition = -1;
    private RelativeLayout mLayoutContainer;
    private EditText editComment;
    private TextView send;
    private ImageView share;
    private ImageView commnt;
    private LinearLayout llCommment;// 添加回复的布局

    //官方认证布局，
    private RecyclerView mNewComment;
    private RelativeLayout mRelativeLayout;
    private TextView mTvInputNum;
    private View mViewDivider;
    private TextView mTvSend;
    private LinearLayout mLLContentLayout; //输入框的容器

    private TextView mTvTip;
    private TagView mTagView;

    /**
     * Set only when a related video has a non-empty video URL; read later for the player title.
     */
    ArticleEntity.Article videoDetail;

    //视频
    private View videoView;

    private LinearLayout relateNewsLayout, mLinearLayout;

    BackplayVideoController videoController;

    private SuperSwipeRefreshLayout mSwipeCommentFresh;
    private WebView mWebView;
    /**
     * Tag type sent with each post; only reply() changes it, so a plain comment reuses the last
     * stored value.
     */
    private String mTagType = "";

    private EntryEntity entity;

    /**
     * True from reply() until the keyboard closes; decides between posting a reply and a top-level
     * comment.
     */
    private boolean isFromReply;
    private int mCurrentPager = FIRST_PAGE;

    /**
     * Set when the keyboard closes so that the afterTextChanged call caused by clearing the text
     * leaves the bar collapsed; the watcher resets it.
     */
    private boolean isSoftWareClosed = false;
    private SoftKeyboardStateHelper mSoftKeyBoardStateHelper;

    private String source_page; // 资讯页面的置入页
    /**
     * When the keyboard closes, the bar returns to its collapsed state and any reply target is
     * dropped, so the next send is a top-level comment unless reply() runs again.
     */
    SoftKeyboardStateHelper.SoftKeyboardStateListener listener = new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
        @Override
        public void onSoftKeyboardOpened(int keyboardHeightInPx) {

        }

        @Override
        public void onSoftKeyboardClosed() {
            isSoftWareClosed = true;
            isFromReply = false;
            mSelectPosition = -1;
            mSelectComment = null;
            commnt.setVisibility(View.VISIBLE);
            share.setVisibility(View.VISIBLE);
            editComment.setHint("我来说两句...");
            // Clearing the text reaches the watcher with empty input; isSoftWareClosed, set above,
            // makes it consume the flag instead of reopening the send controls.
            editComment.setText("");
            mTvInputNum.setVisibility(View.GONE);
            mViewDivider.setVisibility(View.GONE);
            mTvSend.setVisibility(View.GONE);
            commnt.setVisibility(View.VISIBLE);
            share.setVisibility(View.VISIBLE);
            mRelativeLayout.setBackgroundResource(R.drawable.bottom_im_text_bg);
            Logcat.d("---------", "软键盘隐藏了");
        }
    };

    /**
     * Overload that does not ask to return to the main screen.
     */
    public static void startActivity(Context ctx, EntryEntity entity) {
        startActivity(ctx, entity, false);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity context. The caller's event code is
     * stored as source_page and sent later with both the enter and exit page events.
     */
    public static void startActivity(Context ctx, EntryEntity entity, boolean backMainActitiy) {
        Intent intent = new Intent(ctx, NewsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EntryEntity", entity);
        intent.putExtra("backMainActitiy", backMainActitiy);

        intent.putExtra("source_page", SensorsDataUploadUtil.getEventCode(ctx));

        ctx.startActivity(intent);
    }


    /**
     * Returns an empty string rather than null when no entry was passed.
     */
    public String getArticleId() {
        return entity != null ? entity.getId() : "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Order matters: initData supplies entity before request() builds the URL, and initView
        // binds the views before bindListener and request() use them.
        initData();
        initReceiver();
        initTitleBar();
        initView();
        bindListener();
        request();
        //进入资讯
        report();
    }

    private void report() {
        // Enter-page event carrying the article id, or "" without an entry, plus the source page.
        SensorsDataUploadUtil.getInstance().trackMotionEvent("getBrowsePage", SensorDataEntity.buildOpenNewsActivity("404", "资讯", entity != null ? entity.getId() : "", source_page));

    }

    private void initData() {
        // entity is used below without a null check, so the activity must be started with an
        // EntryEntity extra, as the static startActivity helpers do.
        entity = (EntryEntity) getIntent().getSerializableExtra("EntryEntity");
        // backMainActitiy is overwritten only when the extra is present; otherwise it keeps its
        // current value.
        if (getIntent().hasExtra("backMainActitiy")) {
            backMainActitiy = getIntent().getBooleanExtra("backMainActitiy", backMainActitiy);
        }

        ConfigEntity.setState(entity.getId(), entity.getTitle(), "a", "", "");

        UploadUtil.getInstance().enterOriPageUpLoad("409", entity.getId());

        source_page = getIntent().getStringExtra("source_page");
    }

    private void initReceiver() {
        // Listens for connectivity changes for the activity's whole life; onDestroy unregisters
        // it.
        networkReceiver = new NetworkReceiver();
        IntentFilter netFilter = new IntentFilter();
        netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, netFilter);
    }

    private void initView() {
        ratioRelativeLayout = (RelativeLayout) findViewById(R.id.full_view);

        scrollView = (ScrollView) findViewById(R.id.ll_detail);
        scrollView.setOnTouchListener(this);
        newsTitle = (TextView) findViewById(R.id.tv_news_title);
        newsSrc = (TextView) findViewById(R.id.tv_news_source);
        newsDate = (DinProTextView) findViewById(R.id.dtv_news_date);
        mTvInputNum = (TextView) findViewById(R.id.tv_input_num);
        content = (RecyclerView) findViewById(R.id.content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        content.setLayoutManager(layoutManager);
        mLinearLayout = (LinearLayout) findViewById(R.id.llBottmo);
        mLinearLayout.setVisibility(View.VISIBLE);

        //视频的信息
        headVideoLayout = (FrameLayout) findViewById(R.id.video_ll);
        headVideoLayout.setVisibility(View.GONE);
        headVideoImg = (SimpleDraweeView) headVideoLayout.findViewById(R.id.sdv_v_big_video);
        headVideoDuration = (DinProTextView) headVideoLayout.findViewById(R.id.dtv_v_big_duration);
        headVideoSignLayout = (RelativeLayout) headVideoLayout.findViewById(R.id.video_sign_rl);
        //点击后拼接在这个界面上的
        videoView = LayoutInflater.from(this).inflate(R.layout.playback_video_news_layout, null);
        newsDivider = findViewById(R.id.news_divider);

        mWebView = (WebView) findViewById(R.id.wv_news);
        mTvTip = (TextView) findViewById(R.id.tv_tip);

        mTagView = (TagView) findViewById(R.id.tagview);

        mNewComment = (RecyclerView) findViewById(R.id.news_new_commet_rv); // 官方精选

        LinearLayoutManager mNewsLayoutManger = new LinearLayoutManager(this);
        mNewComment.setLayoutManager(mNewsLayoutManger);

        relateNewsLayout = (LinearLayout) findViewById(R.id.ll_relate_news);
        relateNewsRecycView = (RecyclerView) findViewById(R.id.news_relate_list);

        LinearLayoutManager newsLayoutManager = new LinearLayoutManager(this);
        relateNewsRecycView.setLayoutManager(newsLayoutManager);
        relateNewsRecycView.addItemDecoration(new RecyclerViewDivider(this, 1));

        imgLoading = (RelativeLayout) findViewById(R.id.news_loading);

        commentRecyclerView = (RecyclerView) findViewById(R.id.news_comment_list); // 所有评论列表
        LinearLayoutManager commentLayoutManager = new LinearLayoutManager(this);
        commentRecyclerView.setLayoutManager(commentLayoutManager);
        commentRecyclerView.addItemDecoration(new RecyclerViewDivider(this, 1));
        editComment = (EditText) findViewById(R.id.et_comment); // 评论编辑框
        share = (ImageView) findViewById(R.id.iv_share);
        commnt = (ImageView) findViewById(R.id.iv_comment);
        llCommment = (LinearLayout) findViewById(R.id.comment_ll); // 添加评论的布局
        send = (TextView) findViewById(R.id.btn_send); // 添加评论

        mCommentView = (CommentView) findViewById(R.id.mCommentView);

        mLayoutContainer = (RelativeLayout) findViewById(R.id.ll_layout_container);

        mSwipeCommentFresh = (SuperSwipeRefreshLayout) findViewById(R.id.swipe_comment_fresh);
        mCommentView.setmListener(this);

        mViewDivider = findViewById(R.id.divider);
        // btn_send is looked up here and earlier as send, so both fields hold the same view: send
        // gets the listeners, mTvSend the visibility and enabled changes.
        mTvSend = (TextView) findViewById(R.id.btn_send);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.rl_input);
        mLLContentLayout = (LinearLayout) findViewById(R.id.ll_content_layout);

        mSwipeCommentFresh = (SuperSwipeRefreshLayout) findViewById(R.id.swipe_comment_fresh);
        mSwipeCommentFresh.setHeaderViewBackgroundColor(0xFF888888);

        mSwipeCommentFresh.setHeaderView(null);
        mSwipeCommentFresh.setFooterView(null);

        mSwipeCommentFresh.setTargetScrollWithLayout(true);


        llCommment.setVisibility(View.VISIBLE);
        mTvInputNum.setVisibility(View.GONE);
        mTvSend.setVisibility(View.GONE);
        mViewDivider.setVisibility(View.GONE);

        // The helper watches mLayoutContainer to detect the keyboard opening and closing;
        // onDestroy removes the listener.
        mSoftKeyBoardStateHelper = new SoftKeyboardStateHelper(mLayoutContainer);
        mSoftKeyBoardStateHelper.addSoftKeyboardStateListener(listener);
        commnt.setVisibility(View.VISIBLE);
        mCommentView.setmSuperRefreshLayout(mSwipeCommentFresh);
        mCommentView.setNewOrContinus(true);
    }

    private void bindListener() {

        // Tapping the input expands the bar only for logged-in users; others are sent to login.
        // Returning false lets the EditText still handle the touch and take focus.
        editComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et_comment && event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (SSPreference.getInstance().isLogin()) {
                        mTvInputNum.setVisibility(View.VISIBLE);
                        mViewDivider.setVisibility(View.VISIBLE);
                        mTvSend.setVisibility(View.VISIBLE);
                        commnt.setVisibility(View.GONE);
                        share.setVisibility(View.GONE);
                        mRelativeLayout.setBackgroundResource(R.drawable.bottom_im_text_bg_foucs);
                    } else {
                        IntentUtils.startLoginActivity(NewsActivity.this, "normal");
                    }
                }
                return false;
            }
        });

        editComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text, or an empty change not caused by the keyboard closing, shows the
                // editing controls.
                if (s.toString().length() > 0) {
                    mTvSend.setVisibility(View.VISIBLE);
                    mTvInputNum.setVisibility(View.VISIBLE);
                    mViewDivider.setVisibility(View.VISIBLE);
                    commnt.setVisibility(View.GONE);
                    share.setVisibility(View.GONE);
                } else {
                    if (isSoftWareClosed) {
                        isSoftWareClosed = false;
                    } else {
                        mTvInputNum.setVisibility(View.VISIBLE);
                        mViewDivider.setVisibility(View.VISIBLE);
                        mTvSend.setVisibility(View.VISIBLE);
                        commnt.setVisibility(View.GONE);
                        share.setVisibility(View.GONE);
                    }

                }
                // The counter shows the characters left out of 35 and can go negative. Ten
                // characters give "25" in grey with send enabled; forty give "-5" in red with send
                // disabled; empty text shows "35" with send disabled and greyed.
                if (s.length() > 0) {
                    if (s.length() > 35) {
                        mTvInputNum.setText("" + (35 - s.length()));
                        mTvInputNum.setTextColor(Color.parseColor("#ff2a00"));
                        mTvSend.setEnabled(false);
                    } else {
                        mTvSend.setEnabled(true);
                        mTvInputNum.setText("" + (35 - s.length()));
                        mTvInputNum.setTextColor(Color.parseColor("#CCCCCC"));
                    }
                    mTvSend.setTextColor(getResources().getColor(R.color.app_color));
                    mRelativeLayout.setBackgroundResource(R.drawable.bottom_im_text_bg_foucs);
                } else {
                    mTvInputNum.setText("35");
                    mTvInputNum.setTextColor(Color.parseColor("#CCCCCC"));
                    mTvSend.setEnabled(false);
                    mTvSend.setTextColor(Color.parseColor("#CCCCCC"));
                }
            }
        });
        // Pull-to-refresh reloads only the article detail, whose callbacks end the indicator; the
        // comment list and mCurrentPager stay as they are.
        mSwipeCommentFresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                requestNews();

            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onRefreshComplete() {

            }
        });
        mSwipeCommentFresh.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced first, and UIRunable then requests that page after 500 ms;
                // from page 1, one push loads page 2.
                mCurrentPager++;
                //延时加载
                UIHandler.postDelayed(UIRunable, 500);
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {

            }
        });

        share.setOnClickListener(this);
        send.setOnClickListener(this);
        commnt.setOnClickListener(this);
        // A comment is sent on ACTION_DOWN of the send button, not on click; onClick has no case
        // for it. Every other action returns at once.
        send.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logcat.e("---------", "已经执行");
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                // The input is trimmed, so whitespace-only text counts as empty and only shows a
                // toast.
                String comment = editComment.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    Toast.makeText(NewsActivity.this, "请输入评论", 1500).show();
                } else {
                    InputMethodSoftUtils.hideSoftWare(NewsActivity.this, editComment);
                    //发送结束后将其变为空评论内容
                    editComment.setText("");
                    // The reply path reads mSelectComment, which reply() sets before setting
                    // isFromReply to true.
                    if (isFromReply) {
                        mCommentView.addCommentOrReply(comment, entity.getId(), mSelectComment.getId(), "A", mSelectPosition, mTagType);
                    } else {
                        mCommentView.addCommentOrReply(comment, entity.getId(), null, "A", -1, mTagType);

                    }
                }

                return false;
            }
        });
    }

    //资讯和评论
    private void request() {
        // Loads the article and the comment page in mCurrentPager, which is 1 when called from
        // onCreate.
        requestNews();
        mCommentView.requestComment(entity.getId(), "", mCurrentPager);
    }

    //资讯
    private void requestNews() {
        // Exceptions while building or sending the request hide the loading view and end the
        // refresh, just as a failed response does.
        try {
            imgLoading.setVisibility(View.VISIBLE);
            // The detail URL is the stored base plus the id plus ".json"; base "base/" and id
            // "123" give "base/123.json".
            String url = SSPreference.getInstance().getString(SSPreference.PrefID.NEWS_DETAIL_URL) + entity.getId() + ".json";
            // The path is stored on the shared request constant, so it must be set right before
            // each get.
            SSDasReq.CONTENT_DETAIL_GET.setPath(url);

            SSDas.getInstance().get(SSDasReq.CONTENT_DETAIL_GET, null, new SSHandler() {
                @Override
                public void onSuccess(SResp sresp) {
                    imgLoading.setVisibility(View.GONE);
                    newsEntity = (ContentDetailEntity) sresp.getEntity();
                    // Assumes the response holds getRetData(). A missing article detail means
                    // there is no related video.
                    ArticleEntity.Article relationVideoEntity = newsEntity
                            .getRetData().getArticle_detail() != null ? newsEntity
                            .getRetData().getArticle_detail()
                            .getRelation_video() : null;
                    // Render order: header video, title block, body and tags, then related list;
                    // the refresh indicator is cleared last.
                    showRelationVideo(relationVideoEntity);
                    initNewsTitle(newsEntity);
                    //新闻的主要内容，标签
                    showNewDetails(newsEntity);
                    //绑定相关新闻
                    bindRelateNews(newsEntity);
                    clearHeaderAndFooterView();
                }

                @Override
                public void onFailed(EResp eresp) {
                    imgLoading.setVisibility(View.GONE);
                    clearHeaderAndFooterView();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            imgLoading.setVisibility(View.GONE);
            clearHeaderAndFooterView();
        }
    }


    private void showRelationVideo(final ArticleEntity.Article videoDetail) {
        // Without a video or a video URL, the header stays hidden as initView left it.
        if (videoDetail == null || TextUtils.isEmpty(videoDetail.getVc2video())) {
            return;
        }
        this.videoDetail = videoDetail;
        headVideoLayout.setVisibility(View.VISIBLE);
        headVideoImg.setImageURI(Uri.parse(videoDetail.getVc2picurl()));
        // The duration label is hidden when the duration text is empty.
        if (TextUtils.isEmpty(videoDetail.getVc2timelen())) {
            headVideoDuration.setVisibility(View.GONE);
        } else {
            headVideoDuration.setVisibility(View.VISIBLE);
            headVideoDuration.setText(videoDetail.getVc2timelen());
        }

        videoDetail.getSsportspayflag();

        // Tapping the video sign checks viewing rights with the article id before any player is
        // created.
        headVideoSignLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                invaladateSecurity(videoDetail.getNumarticleid());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void invaladateSecurity(String matchId) {
        // A non-empty URL builds a new controller around videoView and starts playback; an empty
        // URL or a failure only shows a no-rights toast.
        VideoSecuriryConrol.httpGet(matchId, new VideoSecuriryConrol.RequestCallBack() {
            @Override
            public void onSuccess(String videoUrl, String videoId, String qpId, int format) {
                if (!TextUtils.isEmpty(videoUrl)) {
                    videoController = new BackplayVideoController(NewsActivity.this, videoView);
                    if (videoDetail != null)
                        videoController.setTitle(videoDetail.getVc2title());
                    videoController.setRateVisible4FullScreen(false);
                    videoController.setShareVisible4FullScreen(false);
                    videoController.onComplete(new Runnable() {
                        @Override
                        public void run() {
                            // On completion in landscape, full screen is left first and
                            // isPlayCompleted is set, so removeVideo keeps the controller. The
                            // portrait branch of onConfigurationChanged then detaches its view
                            // from the full-screen container and drops it.
                            if (ScreenUtils.isScreenLanscape(NewsActivity.this)) {
                                if (videoController != null) {
                                    videoController.onBackPressed();
                                }
                                isPlayCompleted = true;
                            }
                            if (headVideoLayout != null) {
                                removeVideo();
                            }
                        }
                    });
                    // videoView is shared across controllers and may still be attached from an
                    // earlier play; removing it first keeps addView from getting a view that
                    // already has a parent.
                    headVideoLayout.removeView(videoController.getview());
                    headVideoLayout.addView(videoController.getview());
                    // Hides the cover info while playing; removeVideo shows it again.
                    headVideoLayout.findViewById(R.id.video_info_rl).setVisibility(View.GONE);
                    isPlayCompleted = false;
                    videoController.setVid(videoId);
                    videoController.play(qpId, format);
                } else {
                    Toast.makeText(NewsActivity.this, "您暂无权益观看该视频", 1500).show();
                }
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(NewsActivity.this, "您暂无权益观看该视频", 1500).show();
                Logcat.e("------------", error + "");
            }
        });

    }

    private boolean isFlagPay(String ssportFlagPay) {
        if (TextUtils.isEmpty(ssportFlagPay) || ssportFlagPay.equals("0"))
            return false;
        return ssportFlagPay.equals("1");
    }


    /**
     * True when playback ended in landscape; decides whether removeVideo or the portrait rotation
     * path releases videoController.
     */
    private boolean isPlayCompleted;

    //视频完成后移除视频操作
    public void removeVideo() {
        // Stops playback, restores the cover, detaches the player and scrolls to the top. The
        // controller is dropped here unless playback completed, in which case the portrait
        // rotation path drops it.
        if (videoController != null) {
            videoController.stop();
            headVideoLayout.findViewById(R.id.video_info_rl).setVisibility(View.VISIBLE);
            headVideoLayout.removeView(videoController.getview());
            scrollView.smoothScrollTo(0, 0);
            if (!isPlayCompleted) {
                videoController = null;
            }
        }
    }

    private void showNewDetails(ContentDetailEntity newsEntity) {
        media = newsEntity.getRetData().getArticle_detail();
        // Body and tags are shown only when the detail has content; otherwise the tag views keep
        // their initial state.
        if (media == null || TextUtils.isEmpty(media.getContent())) {
        } else {
            loadWeb(media.getContent());
            // The keywords are split by Utils.splitKeywords and shown as tags, together with the
            // tag header text.
            showNewsTag(Utils.splitKeywords(media.getVc2keyword()));
        }
    }

    private void showNewsTag(String[] vc2keywords) {
        mTvTip.setVisibility(View.VISIBLE);
        mTagView.setVisibility(View.VISIBLE);
        mTagView.addTags(vc2keywords);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWeb(String content) {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Every link tap goes to handleUrl and returns true, so the WebView itself never navigates
        // away from the article.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logcat.d(TAG, "jump url:" + url);
                handleUrl(url);
                return true;
            }
        });
        // Loaded with an empty base and history URL after getContent wraps the body.
        mWebView.loadDataWithBaseURL("", getContent(content), "text/html", "utf-8", "");
    }

    private String getContent(String content) {
        String data = content;
        try {
            String model = SSFile.readFromAssets(this, "model.html");
            if (!TextUtils.isEmpty(model)) {
                data = model.replace("<replace/>", content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    private void bindRelateNews(ContentDetailEntity newsEntity) {
        List<ArticleEntity.Article> articlesList = newsEntity.getRetData()
                .getArticle_list();

        // A null or empty list changes nothing, so the section keeps its previous state.
        if (articlesList == null || articlesList.size() == 0) {
        } else {
            relateNewsLayout.setVisibility(View.VISIBLE);
            newsDivider.setVisibility(View.VISIBLE);
            // The adapter is created for the first non-empty list; later refreshes reuse it
            // through resetData.
            if (relateNewsAdapter == null) {
                relateNewsAdapter = new RelateNewsAdapter(articlesList, this);
                relateNewsRecycView.setAdapter(relateNewsAdapter);
            } else {
                relateNewsAdapter.resetData(articlesList);
            }
        }
    }

    private void initTitleBar() {
        setTitle(getString(R.string.news));
        setTitleColors(android.R.color.black);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_comment:
                // The comment icon scrolls to where the comment section starts.
                scrollView.smoothScrollTo(0, CommonUtils.getCommentStartPosition(scrollView));
                break;
            case R.id.iv_share:
                // Sharing needs the loaded detail; before the request succeeds, only a toast is
                // shown.
                if (newsEntity == null || newsEntity.getRetData() == null || newsEntity.getRetData().getShare() == null) {
                    Toast.makeText(this, getResources().getString(R.string.share_no_data), 1500).show();
                    break;
                }
                MobclickAgent.onEvent(this, "V400_50004");
                ShareEntity shareInfo = newsEntity.getRetData().getShare();
                shareInfo.setShare_stat_type(3);
                // Any share type other than "2" is replaced with the news share type before the
                // dialog opens.
                if(!"2".equals(shareInfo.getShare_type())){
                    shareInfo.setShare_type("share_type_news");
                }
                ShareDialog.showDialog(this, shareInfo);
                break;
        }

        // Tracking runs for every click, including the send button, which has no case above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // NET_ACTION is the same action string as the filter registered in initReceiver; the
            // player is told only when the new network type is mobile.
            if (NET_ACTION.equals(intent.getAction())) {
                if (SSDevice.Network.getType(context) == SSDevice.Network.Type.MOBILE) {
                    if (videoController != null) {
                        videoController.onNetworkChanged();
                    }
                }
            }
        }
    }

    NetworkReceiver networkReceiver;
    public static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    private void initNewsTitle(ContentDetailEntity newsEntity) {
        // Returns early without a detail. An empty title falls back to the entry title, an empty
        // source uses a fixed default label, and the date is the publish time formatted as month
        // and day.
        ArticleEntity.Article detail = newsEntity.getRetData().getArticle_detail();
        if (detail == null) {
            return;
        }
        if (TextUtils.isEmpty(detail.getVc2title())) {
            newsTitle.setText(entity.getTitle());
        } else {
            newsTitle.setText(detail.getVc2title());
        }
        if (TextUtils.isEmpty(detail.getVc2source())) {
            newsSrc.setText("来源：新英体育");
        } else {
            newsSrc.setText("来源：" + detail.getVc2source());
        }
        newsDate.setText(TimeUtils.getDateFormat(newsEntity.getRetData()
                .getArticle_detail().getPublish_time(), TimeUtils.FORMAT_MM_DD));
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {


        // Only ACTION_UP is handled; returning false lets the ScrollView keep scrolling normally.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                int scrollY = view.getScrollY(); // 距离顶部的位移
                int height = view.getHeight(); // ScrollView高度
                int bottom = mWebView.getBottom(); // WebView底部位置
                // Scrolling more than 500 px down stops and removes the inline video.
                if (scrollY > 500) {
                    removeVideo();
                }
                // 滑动到正文底部附近时处理通知
                if ((scrollY + height - bottom) >= -88) {
                    SSNotificaitonManager.handleNotification(this);
                }
        }

        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are forwarded to the player only while a controller exists.
        if (videoController != null) {
            videoController.onActivityResume();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoController != null) {
            videoController.onConfigurationChanged(newConfig);
        }
        try {
            // Portrait moves the player view from the full-screen container back to the header,
            // unless playback completed, in which case the controller is released. Landscape does
            // the reverse. Exceptions are caught and printed.
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

                ratioRelativeLayout.setVisibility(View.GONE);
                ratioRelativeLayout.removeView(videoController.getview());
                if (isPlayCompleted) {
                    videoController = null;
                } else {
                    headVideoLayout.addView(videoController.getview());
                }

                // The scroll back to the top waits 50 ms so it runs after the layout change.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, 0);
                    }
                }, 50);

            } else {
                ratioRelativeLayout.setVisibility(View.VISIBLE);
                headVideoLayout.removeView(videoController.getview());
                ratioRelativeLayout.addView(videoController.getview());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // The back press goes to the player first and reaches the activity only when no player
        // exists or the player does not consume it.
        if (videoController == null || !videoController.onBackPressed()) {
            super.onBackPressed();
        }
    }

    private void handleUrl(String url) {
        // Turns a tapped link into a Content and opens it through SSOpen; the inner_link query
        // parameter selects the kind of target.
        Uri uri = Uri.parse(url);

        Logcat.d(TAG, uri.getHost());
        Logcat.d(TAG, uri.getPath());
        Logcat.d(TAG, uri.getQuery());
        String query = uri.getQuery();
        String param = uri.getQueryParameter("inner_link");
        Logcat.d(TAG, uri.getQueryParameter("inner_link"));

        Content content = new Content();

        if (!TextUtils.isEmpty(param)) {
            // 内链参数以 "||" 分隔
            String[] params = param.split("\\|\\|");
            if (params == null || params.length == 0) {
                content.setNew_version_type("h5");
                content.setVc2clickgourl(url);
            } else if (params.length == 1) {
                Logcat.d(TAG, params[0]);
                content.setNew_version_type(params[0]);

                String jumpUrl = uri.getHost() + uri.getPath();
                Logcat.d(TAG, "jumpUrl------" + jumpUrl);
                String scheme = uri.getScheme();
                content.setVc2clickgourl(scheme + "://" + jumpUrl);
            } else if (params.length == 2) {
                {
                    Logcat.d(TAG, params[0] + "," + params[1]);
                    String type = params[1];
                    content.setNew_version_type(type);
                    content.setNumarticleid(params[0]);
                    content.setNew_version_action(params[0]);
                    content.setMatchId(params[0]);
                    content.setVc2clickgourl(params[0]);
                }
            } else if (params.length == 3) {
                content.setNew_version_type(params[1]);
                content.setNumarticleid(params[0]);
                content.setNew_version_action(params[0]);
                content.setMatchId(params[0]);
                content.setLeague_type(params[2]);
            }
        } else if (!TextUtils.isEmpty(query) && query.contains("zoom_image")) {
            content.setNew_version_type("zoom_image");
            content.setVc2clickgourl(url);
        }

        SSOpen.OpenContent.open(this, content);

    }


    private interface JsCallJavaObj {
        void showBigImg(String imgUrl);
    }

    @Override
    public void reply(NewCommentEntity.RetDataBean.CommentListBean comment, int position, String mType) {
        // Records the reply target and tag type, then focuses the input with a reply hint and
        // shows the keyboard and editing controls. The next send posts a reply until the keyboard
        // closes.
        mSelectComment = comment;
        mSelectPosition = position;
        mTagType = mType;
        isFromReply = true;
        editComment.requestFocus();
        editComment.setHint("回复：" + comment.getNick());
        InputMethodSoftUtils.showSoftWare(NewsActivity.this, editComment);
        mTvInputNum.setVisibility(View.VISIBLE);
        mViewDivider.setVisibility(View.VISIBLE);
        mTvSend.setVisibility(View.VISIBLE);
        mRelativeLayout.setBackgroundResource(R.drawable.bottom_im_text_bg_foucs);
        commnt.setVisibility(View.GONE);
        share.setVisibility(View.GONE);

    }

    @Override
    public void moreReply(NewCommentEntity.RetDataBean.CommentListBean comment, int position, String mType) {
        // Opens the full reply thread, passing the comment, its position and type as extras.
        Intent moreReplyIntent = new Intent(this, NewsMoreReplyActivity.class);
        moreReplyIntent.putExtra("bean", comment);
        moreReplyIntent.putExtra("position", position);
        moreReplyIntent.putExtra("type", mType);
        startActivity(moreReplyIntent);

    }

    @Override
    public void clearHeaderAndFooterView() {
        // Ends both the refresh and load-more indicators; CommentView calls it, and so does every
        // outcome of the article request.
        mSwipeCommentFresh.clearFooterView();
        mSwipeCommentFresh.clearHeaderView();
        mSwipeCommentFresh.setRefreshing(false);
    }

    /**
     * The handler is created with the activity and posts UIRunable for delayed comment loads.
     */
    Handler UIHandler = new Handler();
    //延时加载评论
    Runnable UIRunable = new Runnable() {
        @Override
        public void run() {
            // Requests whatever page mCurrentPager holds when the runnable fires.
            mCommentView.requestComment(entity.getId(), "", mCurrentPager);
        }
    };


    @Override
    protected void onPause() {
        super.onPause();
        if (videoController != null) {
            videoController.onActivityPause();
        }
    }

    @Override
    protected void onDestroy() {
        UploadUtil.getInstance().uploadPageDestroy("409");

        // A pending delayed comment load is removed so it cannot run after the activity is
        // destroyed.
        UIHandler.removeCallbacks(UIRunable);

        // The WebView is destroyed and its field cleared before super.onDestroy.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }

        super.onDestroy();

        if (videoController != null) {
            videoController.onDestroy();
        }
        // Unregisters the receiver that initReceiver registered.
        if (networkReceiver != null) unregisterReceiver(networkReceiver);

        if (mSoftKeyBoardStateHelper != null) {
            mSoftKeyBoardStateHelper.removeSoftKeyboardStateListener(listener);
        }


        // Exit-page event with the same id fallback and source page as the enter event in report.
        SensorsDataUploadUtil.getInstance().trackMotionEvent("outBrowsePage", SensorDataEntity.buildExitNewActivity("404", "资讯", entity != null ? entity.getId() : "", (int) timeOffset, source_page));

    }

    protected long timeOffset = 0;

    /**
     * 判断点击的是否是输入框以外的区域，如果是, 隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked; super is called for every event, so the touch still reaches
        // the views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            boolean result = InputMethodSoftUtils.isShouldHideKeyboard(editComment, ev);
            if (result) {
                InputMethodSoftUtils.hideSoftWare(NewsActivity.this, editComment);
            }

        }

        return super.dispatchTouchEvent(ev);
    }
}
