/*
 * Shows the detail page of one topic: the header (title, author, likes, comment count, hot
 * comment), a comment list with pull-to-refresh and load-more, a horizontal row of other topics, a
 * comment edit dialog, and like and share buttons. onCreate reads the ids from the intent, finds
 * the views, starts the detail request and then attaches listeners, so views must exist before
 * bindListener runs. The presenter answers through onRequestTopicSucceed, which fills the header
 * and lists. User actions and row exposures are reported as query strings through RSDataPost.
 * EventBus is registered in bindListener and unregistered in onDestroy; login and logout events
 * reload the page and run or drop a login task stored by the precision-operation manager.
 */
package com.ixsatro.mobile.video.exclusive.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.api.data.TYDataApi;
import com.ixsatro.business.operation.TYPrecisionOperationManager;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.business.operation.entity.TYPrecisionOperationSourceEntity;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.video.FirstModule.CustomWidget.share.SharePopupWindow;
import com.ixsatro.mobile.video.FirstModule.RSUtils;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.video.activity.comment.ConfigEntity;
import com.ixsatro.mobile.video.aiBiTask.presenter.AiBiTaskReportPresenter;
import com.ixsatro.mobile.video.aiBiTask.presenter.AiBiTaskStatusPresenter;
import com.ixsatro.mobile.video.base.BaseCommentListener;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.exclusive.adapter.TopicInnerOtherTopicAdapter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveTopicDetailEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveTopicEntity;
import com.ixsatro.mobile.video.exclusive.entity.TopicRecommendEntity;
import com.ixsatro.mobile.video.exclusive.entity.ZanNumEventEntity;
import com.ixsatro.mobile.video.exclusive.presenter.CompleteTaskStatistic;
import com.ixsatro.mobile.video.exclusive.presenter.TopicDetailsPresenter;
import com.ixsatro.mobile.video.exclusive.utils.ExclusiveUtils;
import com.ixsatro.mobile.video.exclusive.view.iview.ITopicDetailView;
import com.ixsatro.mobile.video.exclusive.widges.ExclusiveAutoCommentLayout;
import com.ixsatro.mobile.video.exclusive.widges.ExclusiveEditDialog;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.SSScrollView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 话题详情页面
 */
public class TopicDetailsActivity extends BaseMvpActivity<TopicDetailsPresenter> implements ITopicDetailView, View.OnClickListener, BaseCommentListener, ExclusiveAutoCommentLayout.OnCommentListener, OnExclusiveItemClickListener,
        ITYDataExtraParamCallback, TYPrecisionOperationCallback {
    //下半部分分享赞评
    private TextView tv_comment_info;
    private TextView tv_pl_num;
    private TextView tv_zan_num;
    private RelativeLayout rl_comment_info;
    private TextView tv_comment;
    private ImageView iv_pl;

    private ImageView iv_ding;
    private ImageView iv_fb_level;
    private ImageView iv_pic;
    private ImageView iv_zan;
    private TextView tv_fb_name;
    private TextView tv_fb_time;
    private TextView tv_sub_title;
    private TextView tv_title;

    /**
     * Launches the page with a bare intent carrying no extras, so neither initIntentData nor
     * resolveParam finds a params string or an article id.
     */
    public static void startActivity(Context context) {
        Intent i = new Intent(context, TopicDetailsActivity.class);
        context.startActivity(i);
    }

    /**
     * Comment that the next send replies to; set by reply() and reset to null by the
     * keyboard-closed listener.
     */
    private NewCommentEntity.RetDataBean.CommentListBean mSelectComment;
    /**
     * Adapter position of mSelectComment; -1 means no reply target and is what a new top-level
     * comment passes.
     */
    private int mSelectPosition = -1;
    private LinearLayout ll_root;
    private ExclusiveEditDialog editDialog;
    /**
     * Id filled by resolveParam, from the EntryEntity id or the params article_id key; used in
     * report strings and when posting comments. It is separate from articleId, which the presenter
     * and the operation manager receive.
     */
    public String articleid = "";
    private boolean isFirst = true;
    private String session = RSEngine.getSession();
    /**
     * Report suffix of the form "&s2=..&s3=..", taken from the s23Str extra or built from s2/s3 in
     * resolveParam or parseIntentData, whichever first gives a non-empty value.
     */
    private String s2s3Str = "";
    private boolean isFirstUpload = true;
    private ViewGroup mVgCommentRoot;
    private SSScrollView mSvTopicDetailRoot;
    private SuperSwipeRefreshLayout mSwipeCommentFresh;
    private EditText mTxtComment;
    private ImageView mIvShareNews;
    private View mBtnTitleShare;
    private ExclusiveCommentView mMCommentView;
    /**
     * Chooses in onCommentSendClick between replying to mSelectComment and posting a new comment;
     * cleared when the soft keyboard closes.
     */
    private boolean isFromReply;
    private TextView iv_share;
    private ViewGroup rlBottom;
    private SharePopupWindow sharePopupWindow;
    private OtherInfoBean otherInfo;
    private String title;

    private TYPrecisionOperationManager mOperationManager;

    private RecyclerView mRvTopicList;
    private TopicInnerOtherTopicAdapter topicInnerOtherTopicAdapter;
    private LinearLayoutManager mLlManager;
    private View mVOtherTopicsDivider;
    private View mVOtherTopicsTitle;

    /**
     * Page code derived from articleid in resolveParam and used in the comment and share click
     * reports.
     */
    private String mPageCode;
    private String mTagType = "";
    private LinearLayout ll_layout_title_hot;
    /**
     * Id set by initIntentData and again by parseIntentData; loadData hands it to the presenter as
     * the topic id.
     */
    private String articleId = "";
    private String source_page;
    /**
     * The value "1" turns off the level icons (showLevelPic false).
     */
    private String hide_level = "";
    private SSOpen.EntryEntity entity;
    /**
     * Starts true and is cleared by hide_level "1", by focus_id "249", or by a params showLevelPic
     * key; it controls level icons in the header, the comment view and forwarded topic links.
     */
    private boolean showLevelPic = true;
    //任务完成上报用的focus id
    private String taskFocusId;
    /**
     * Task handed over by login(); run once on the next login_success event and dropped on logout
     * or destroy.
     */
    private Runnable mPrecisionOperationLoginTask;
    /**
     * Keeps reportTaskInfo to one call per activity instance, because refreshes call
     * onRequestTopicSucceed again.
     */
    private boolean mIsReportTask;

    @Override
    protected TopicDetailsPresenter createPresenter() {
        return new TopicDetailsPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are found before bindListener attaches to them. The page
        // assignment at the end overwrites the value resolveParam set inside initData, so reports
        // use "zhuanshu_topic" from then on.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_details);
        initIntentData();
        initView();
        initData();
        bindListener();
        page = "zhuanshu_topic";
    }

    ExclusiveTopicEntity.TopicBean topicBean;

    /**
     * Reads the id and hide flag either from a JSON "params" extra or from plain extras. Example:
     * params {"article_id":"A1","hide_level":"1"} gives articleId "A1" and showLevelPic false. If
     * parsing throws, the error is logged and articleId keeps its "" default.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        String params = intent.getStringExtra("params");

        if (TextUtils.isEmpty(params)) {
            articleId = intent.getStringExtra("article_id");
            hide_level = intent.getStringExtra("hide_level");
            if ("1".equals(hide_level)) {
                showLevelPic = false;
            }
        } else {
            try {
                JSONObject object = JSONObject.parseObject(params);
                articleId = object.getString("article_id");
                hide_level = object.getString("hide_level");
                if ("1".equals(hide_level)) {
                    showLevelPic = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finds every view and configures the other-topics list and the swipe layout; it must run
     * before bindListener and before any response arrives.
     */
    public void initView() {

        StatusBarUtil.setStatusBarDarkTheme(this, true);
        initActionBarBlack(getString(R.string.topic_detail));

        mBtnTitleShare = findViewById(R.id.iv_right_button);
        mBtnTitleShare.setOnClickListener(this);

        mRvTopicList = findViewById(R.id.rv_other_topic);
        mLlManager = new LinearLayoutManager(this);
        // Other topics scroll sideways, so uploadRecommends reads a horizontal visible range from
        // this manager.
        mLlManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvTopicList.setLayoutManager(mLlManager);

        mVOtherTopicsDivider = findViewById(R.id.tv_other_topic_title_divider);
        mVOtherTopicsTitle = findViewById(R.id.tv_other_topic_title);

        topicInnerOtherTopicAdapter = new TopicInnerOtherTopicAdapter(this);
        topicInnerOtherTopicAdapter.setItemClickListener(this);
        mRvTopicList.setAdapter(topicInnerOtherTopicAdapter);


        mMCommentView =  findViewById(R.id.mCommentView);
        mMCommentView.setNewOrContinus(true);
        // Provisional value; bindListener replaces it with showLevelPic, which also reflects
        // focus_id "249" and the params showLevelPic key.
        mMCommentView.setShowLevelPic(!"1".equals(hide_level));

        rlBottom =  findViewById(R.id.rlBottmo);
        mMCommentView = findViewById(R.id.mCommentView);
        mVgCommentRoot = (ViewGroup) findViewById(R.id.ll_comment_layout_scrool);
        mSvTopicDetailRoot = findViewById(R.id.ll_detail_scroll);
        mSwipeCommentFresh = (SuperSwipeRefreshLayout) findViewById(R.id.swipe_fresh);
        mTxtComment = (EditText) findViewById(R.id.txt_comment);
        mIvShareNews = (ImageView) findViewById(R.id.iv_share_news);
        mSwipeCommentFresh.setHeaderViewBackgroundColor(Color.GRAY);
        // Null header and footer views; clearHeaderAndFooterView later resets whatever indicator
        // state the layout holds.
        mSwipeCommentFresh.setHeaderView(null);
        mSwipeCommentFresh.setFooterView(null);
        mSwipeCommentFresh.setTargetScrollWithLayout(true);
        mMCommentView.setNewOrContinus(true);

        ll_layout_title_hot = findViewById(R.id.ll_layout_title_hot);

        initRefreshView((EmptyLayout) findViewById(R.id.empty_view));

        iv_share = findViewById(R.id.iv_share);
        iv_zan = findViewById(R.id.iv_zan);
        tv_fb_time = findViewById(R.id.tv_fb_time);
        iv_fb_level = findViewById(R.id.iv_fb_level);
        tv_fb_name = findViewById(R.id.tv_fb_name);
        iv_pic = findViewById(R.id.iv_pic);
        tv_sub_title = findViewById(R.id.tv_sub_title);
        tv_title = findViewById(R.id.tv_title);
        iv_ding = findViewById(R.id.iv_ding);
        ll_root = findViewById(R.id.ll_root);
        tv_comment_info = findViewById(R.id.tv_comment_info);
        tv_pl_num = findViewById(R.id.tv_pl_num);
        tv_zan_num = findViewById(R.id.tv_zan_num);
        rl_comment_info = findViewById(R.id.rl_comment_info);
        iv_pl = findViewById(R.id.iv_pl);
        tv_comment = findViewById(R.id.tv_comment);
    }

    ExclusiveTopicDetailEntity topicDetailEntity;

    /**
     * Fills articleid, title, source_page, taskFocusId and focus_id, either from a serialized
     * EntryEntity or from the params JSON. Any exception is swallowed, and the page code is still
     * computed afterwards from whatever articleid holds.
     */
    private void resolveParam() {
        String params = getIntent().getStringExtra("params");
        try {
            if (TextUtils.isEmpty(params)) {
                entity = (SSOpen.EntryEntity) getIntent().getSerializableExtra("EntryEntity");
                if (entity != null) {
                    if (getIntent().hasExtra("backMainActitiy")) {
                        // The existing backMainActitiy value is the default when the extra's type
                        // does not match.
                        backMainActitiy = getIntent().getBooleanExtra("backMainActitiy", backMainActitiy);
                    }
                    articleid = entity.getId();
                    title = entity.getTitle();
                    source_page = getIntent().getStringExtra("source_page");

                }
            } else {
                JSONObject object = JSONObject.parseObject(params);
                articleid = object.getString("article_id");
                taskFocusId = object.getString("task_focus_id");
                focus_id = object.getString("focus_id");
                // The "249" check wins over the showLevelPic key:
                // {"focus_id":"249","showLevelPic":true} still gives false.
                if("249".equals(focus_id)) {
                    showLevelPic = false;
                } else if (object.containsKey("showLevelPic")) {
                    showLevelPic = object.getBoolean("showLevelPic");
                }
            }
            // title is set only on the EntryEntity path; on the params path it is passed as it
            // stands.
            ConfigEntity.setState(articleid, title, "a", "", "");
            s2s3Str = getIntent().getStringExtra("s23Str");
            String s2 = getIntent().getStringExtra("s2");
            String s3 = getIntent().getStringExtra("s3");
            // Built only when s23Str is absent and both parts exist: s2 "x", s3 "y" gives
            // "&s2=x&s3=y".
            if (StringUtils.isEmpty(s2s3Str) && !StringUtils.isEmpty(s2) && !StringUtils.isEmpty(s3)) {
                s2s3Str = "&s2=" + s2 + "&s3=" + s3;
            }
        } catch (Exception e) {
        }
        // Placed outside the try so that mPageCode and page are set even when parsing failed.
        mPageCode = IxsaTroReportUtils.getNewsPageCode(articleid);
        page = mPageCode;
    }

    public void initData() {
        // resolveParam must come first: parseIntentData skips its work once s2s3Str is non-empty,
        // and loadData needs articleId.
        resolveParam();
        parseIntentData(getIntent());
        loadData();

        //完成观看话题任务
        AiBiTaskStatusPresenter.INSTANCE.doWithToDoTaskStatus("completeWatchTopic");
        //精细化运营相关
        mOperationManager = new TYPrecisionOperationManager(this, "9", this, this);
        mOperationManager.setVid(articleId);
    }

    public void parseIntentData(Intent intent) {
        // Runs only while no s2/s3 suffix exists yet; it also overwrites articleId from the same
        // params.
        if (StringUtils.isEmpty(s2s3Str)) {
            String params = intent.getStringExtra("params");
            try {
                JSONObject object = JSONObject.parseObject(params);
                articleId = object.getString("article_id");
                String s2 = object.getString("s2");
                String s3 = object.getString("s3");
                // A key missing from the JSON yields null, which the concatenation writes as the
                // text "null".
                s2s3Str = "&s2=" + s2 + "&s3=" + s3;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadData() {
        // The topic id must be set before the request, since the presenter's topic id is also what
        // refresh and load-more pass on.
        mvpPresenter.setTopicId(articleId);
        requestTopicDetail();
    }

    /**
     * Wires clicks, the soft-keyboard watcher, refresh and load-more, and the exposure reports for
     * other topics, then registers for EventBus events.
     */
    public void bindListener() {
        iv_pl.setOnClickListener(this);
        tv_comment.setOnClickListener(this);
        tv_pl_num.setOnClickListener(this);
        // Final level-icon setting for comments, now that resolveParam has applied focus_id and
        // the params flags.
        mMCommentView.setShowLevelPic(showLevelPic);
        mMCommentView.setmSuperRefreshLayout(mSwipeCommentFresh);
        mSoftKeyBoardStateHelper = new SoftKeyboardStateHelper(mVgCommentRoot);
        mSoftKeyBoardStateHelper.addSoftKeyboardStateListener(listener);
        mMCommentView.setmListener(this);
        mTxtComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int id = v.getId();
                if (id == R.id.txt_comment) {
                    showInputBox();
                    String referReport = "&page=" + page + "&act=3030&block=bottom_body&rseat=direct_comment";
                    RSDataPost.shared().addEvent(referReport + getSourceParams(TopicDetailsActivity.this));
                }
                // Returning false leaves the touch to the EditText's normal handling after the
                // dialog and report are triggered.
                return false;
            }
        });
        mSwipeCommentFresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the whole detail, and with it the comment list in
                // onRequestTopicSucceed.
                requestTopicDetail();
            }
        });

        mSwipeCommentFresh.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
            @Override
            public void onLoadMore() {
                // When offline, load-more is refused and the footer is cleared so the layout does
                // not stay in its loading state.
                if (!RSNetUtils.isNetworkConnected(TopicDetailsActivity.this)) {
                    ToastUtil.showToast(getString(R.string.common_no_net));
                    clearHeaderAndFooterView();
                    return;
                }
                mMCommentView.loadMore(mvpPresenter.getFocusId(), mvpPresenter.getTopicId(), "");
            }
        });

        mSvTopicDetailRoot.setOnScrollStatusListener(new SSScrollView.OnScrollStatusListener() {
            @Override
            public void onScrollStop() {
                try {
                    // Exposures are reported only when the other-topics row is on screen at the
                    // moment scrolling stops.
                    if (RSUtils.isLocalVisibleRect(TopicDetailsActivity.this, mRvTopicList, 0)) {
                        uploadRecommends();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrolling() {
            }
        });

        mRvTopicList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reports exposures once the horizontal list settles, so each swipe reports the
                // items that end up visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        uploadRecommends();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        EventBus.getDefault().register(this);
    }

    /**
     * A logged-out user is routed to the login page with jump params naming this article;
     * otherwise the comment box takes focus and an edit dialog with an empty hint opens.
     */
    public void showInputBox() {
        if (!LoginUtils.isLogin()) {
            RSRouter.shared().jumpToWithUri(TopicDetailsActivity.this, IxsaTroReportParamUtils.addJumpUriParams("xytynew://event?page_key=login", "text." + articleid, "bottom"));
            return;
        }
        mTxtComment.requestFocus();
        mTxtComment.performClick();
        showEditDialog("");
    }

    /**
     * Reports each visible other-topic item with its 1-based position as rseat. Example: visible
     * positions 2..4 read children 0..2 and send rseat 3, 4 and 5. An empty adapter returns before
     * the loop.
     */
    private void uploadRecommends() {
        int firstVisiblePos = mLlManager.findFirstVisibleItemPosition();
        int lastVisiblePos = mLlManager.findLastVisibleItemPosition();

        if (null == topicInnerOtherTopicAdapter  || topicInnerOtherTopicAdapter.getData().isEmpty()) {
            return;
        }

        for (int i = firstVisiblePos; i <= lastVisiblePos; i++) {
            // getChildAt takes the index among attached children, not the adapter position
            View view = mRvTopicList.getChildAt(i - firstVisiblePos);
            String vid = topicInnerOtherTopicAdapter.getData().get(i).getArticleId();
            // Children are checked again because a partly laid-out range can include views with no
            // visible rect.
            if (view != null && view.getLocalVisibleRect(new Rect())) {
                String params = "&page=zhuanshu_topic&act=2011&block=relate&rseat=" + (i + 1) + "&cont=" + vid + getSourceParams(TopicDetailsActivity.this);
                RSDataPost.shared().addEvent(params);
            }
        }
    }

    @Override
    public void onCommentSendClick(String comment_content) {
        // The trimmed text is sent, while the report below carries the untrimmed text.
        String content = comment_content.trim();
        if (isFromReply) {
            // The reply path needs mSelectComment set by reply(); a new comment instead passes a
            // null parent id and position -1.
            mMCommentView.addCommentOrReply(content, articleid, mSelectComment.getId(), "A", mSelectPosition, mTagType);

        } else {
            mMCommentView.addCommentOrReply(content, articleid, null, "A", -1, mTagType);
        }
        if (editDialog != null) {
            editDialog.dismiss();
            InputMethodSoftUtils.hideKeyBoard(this);
        }
        String writing = comment_content;
        String referReport = "&act=3030&page=" + page + "&cont=" + articleid + "&type=&suba=&block=hudong_reply&rseat=reply&suba=comment&writing=" + writing;
        RSDataPost.shared().addEvent(referReport + getSourceParams(TopicDetailsActivity.this));
    }

    @Override
    public void onCommentSucceed() {
        // Needs editDialog to exist, which holds once showEditDialog has run.
        editDialog.clearContent();
    }

    private void generateSmoothScrool() {
        int scrollViewLength = CommonUtils.getCommentStartPosition(mSvTopicDetailRoot);
        // Scrolls 10 px past the position where the comment section starts.
        mSvTopicDetailRoot.smoothScrollTo(0, scrollViewLength + 10);
        String referReport = "&page=" + mPageCode + "&act=3030&block=bottom&rseat=c_button";
        RSDataPost.shared().addEvent(referReport + getSourceParams(TopicDetailsActivity.this));
    }

    public void onLoadDataFailure(String msg) {
        clearHeaderAndFooterView();
    }

    /**
     * The dialog is created once and reused; the hint is the replied user's nick, or "" for a new
     * comment. The dismiss listener is set again on each call; it clears the input focus and
     * resets the dialog.
     */
    public void showEditDialog(String username) {
        if (editDialog == null) {
            editDialog = new ExclusiveEditDialog(TopicDetailsActivity.this, R.style.custom_dialog2);
        }
        editDialog.SendBottomId(rlBottom);
        editDialog.setHint(username);
        editDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mTxtComment.clearFocus();
                editDialog.reset();
            }
        });
        editDialog.show();
        // The listener is set after show(); onCommentSendClick and onCommentSucceed come back
        // through it.
        editDialog.setCommentListener(this);
        editDialog.showSoftKeyWord();
    }

    @Override
    public void clearHeaderAndFooterView() {
        mSwipeCommentFresh.clearFooterView();
        mSwipeCommentFresh.clearHeaderView();
    }

    @Override
    public void reply(NewCommentEntity.RetDataBean.CommentListBean comment, int position, String mType) {
        isFromReply = true;
        mSelectComment = comment;
        mSelectPosition = position;
        mTagType = mType;
        showEditDialog(comment.getNick());
    }

    @Override
    public void moreReply(NewCommentEntity.RetDataBean.CommentListBean comment, int position, String mType) {
        // The overload with the extra flag is used only when level icons are hidden.
        if (showLevelPic) {
            ExclusiveMoreReplyActivity.startActivity(TopicDetailsActivity.this, comment, position, mvpPresenter.getFocusId(), mType, mvpPresenter.getMyLevelPic());
        } else {
            ExclusiveMoreReplyActivity.startActivity(TopicDetailsActivity.this, comment, position, mvpPresenter.getFocusId(), mType, mvpPresenter.getMyLevelPic(), showLevelPic);
        }
    }

    private SoftKeyboardStateHelper mSoftKeyBoardStateHelper;

    /**
     * Closing the keyboard resets the reply target, so the next send becomes a top-level comment.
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
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //暂停时，取消任务状态的toast
        AiBiTaskStatusPresenter.INSTANCE.cancelTaskStatusToast();
    }

    @Override
    protected void onDestroy() {
        // Detaches the keyboard listener, drops any pending login task and unregisters from
        // EventBus, matching the setup in bindListener.
        super.onDestroy();
        if (mSoftKeyBoardStateHelper != null) {
            mSoftKeyBoardStateHelper.removeSoftKeyboardStateListener(listener);
        }
        mPrecisionOperationLoginTask = null;
        EventBus.getDefault().unregister(this);
    }

    private void generateShareDialog(View view) {
        if (otherInfo != null && otherInfo.getShareInfo() != null) {
            ShareInfoBean shareInfoBean = otherInfo.getShareInfo();
            MobclickAgent.onEvent(TopicDetailsActivity.this, "V400_50004");
            ShareEntity shareEntity = ShareUtils.buildShareEntity(shareInfoBean);
            shareEntity.setShare_stat_type(3);
            shareEntity.setContent_id(articleid);
            shareEntity.setShare_type_sc("图文");
            if (!"2".equals(shareEntity.getShare_type())) {
                shareEntity.setShare_type("share_type_news");
            }
            String vipStatus = IxsaTroReportParamUtils.getVIPStatus();
            String referShare = "&page=text." + articleid + "&block=bottom&rseat=share&act=2021&cont=" + articleid + "&hu=" + vipStatus + "&atype=6&suba=";
            shareEntity.setShareUpload(referShare);
            ShareDialog.showDialog(TopicDetailsActivity.this, shareEntity);

        } else {
            ToastUtil.showShortToast(R.string.share_no_data);
        }

    }

    @Override
    public void onClick(View v) {
        // Each branch sends a report for its button, then scrolls, opens the input box or shares.
        switch (v.getId()) {
            case R.id.iv_comment:
            case R.id.iv_comment_news:
                String referCite;
                int id = v.getId();
                if (id == R.id.iv_comment_news) {
                    referCite = "&page=" + mPageCode + "&act=3030&block=top&rseat=c_button&cont=" + articleid;
                    RSDataPost.shared().addEvent(referCite + getSourceParams(TopicDetailsActivity.this));
                } else {
                    referCite = "&page=" + mPageCode + "&act=3030&block=bottom&rseat=c_button&cont=" + articleid;
                    RSDataPost.shared().addEvent(referCite + getSourceParams(TopicDetailsActivity.this));
                }
                generateSmoothScrool();
                break;
            case R.id.iv_pl:
            case R.id.tv_pl_num:
                try {
                    // topicBean is null until the first detail response; the try keeps that
                    // failure from skipping showInputBox.
                    String params = "&act=3030&page=zhuanshu_topic&chid=&block=main_body&rseat=comment&cont=" + topicBean.articleId;
                    RSDataPost.shared().addEvent(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showInputBox();
                break;
            case R.id.iv_right_button:
            case R.id.iv_share:
            case R.id.iv_share_news:
                // Sharing needs loaded detail data; the report and the task upload below are sent
                // even when nothing was shared.
                if(topicDetailEntity != null && topicDetailEntity.getResData() != null && topicDetailEntity.getResData().getData() != null) {
                    ExclusiveTopicEntity.TopicBean bean = topicDetailEntity.getResData().getData();
                    ExclusiveUtils.share(TopicDetailsActivity.this, bean.shareInfo, bean.articleId);
                }

                int shareId = v.getId();
                if (shareId == R.id.iv_share_news) {
                    referCite = "&page=" + mPageCode + "&act=3030&block=top&rseat=share";
                } else {
                    referCite = "&page=" + mPageCode + "&act=3030&block=bottom&rseat=share";
                }
                RSDataPost.shared().addEvent(referCite + getSourceParams(TopicDetailsActivity.this));
                CompleteTaskStatistic.uploadTaskComplete(taskFocusId, "share", "1");
                break;
            case R.id.tv_comment:
                try {
                    String params = "&act=3030&page=zhuanshu_topic&chid=&block=main_body&rseat=direct_comment&cont=" + topicBean.articleId;
                    RSDataPost.shared().addEvent(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showInputBox();
                break;
        }
    }


    @Override
    public void onRequestTopicSucceed(ExclusiveTopicDetailEntity topicDetailEntity) {
        hideLoading();
        if (topicDetailEntity != null) {
            hide();
        } else {
            showEmpty("内容正在加速生成中", R.drawable.ic_no_data, true);
        }
        this.topicDetailEntity = topicDetailEntity;
        // The comment list is reloaded on each detail load, so pull-to-refresh also refreshes
        // comments.
        mMCommentView.refresh(mvpPresenter.getFocusId(), mvpPresenter.getTopicId(), "", taskFocusId);
        if (topicDetailEntity.getResData().getData() != null) {
            mMCommentView.setOwnerUserId(topicDetailEntity.getResData().getData().userId);
        }
        // Waits for the next layout pass so the exposure report reads positions of the freshly
        // bound items.
        mRvTopicList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the listener fires once per load.
                mRvTopicList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                uploadRecommends();
            }
        });
        setTopicHeaderData(topicDetailEntity.getResData().getData());
        // With no other topics, the divider, title and list are all hidden.
        if (!CommonUtils.isListEmpty(topicDetailEntity.getResData().getMoreList())) {
            topicInnerOtherTopicAdapter.resetData(topicDetailEntity.getResData().getMoreList());
            mVOtherTopicsDivider.setVisibility(View.VISIBLE);
            mVOtherTopicsTitle.setVisibility(View.VISIBLE);
            mRvTopicList.setVisibility(View.VISIBLE);
        } else {
            mVOtherTopicsDivider.setVisibility(View.GONE);
            mVOtherTopicsTitle.setVisibility(View.GONE);
            mRvTopicList.setVisibility(View.GONE);
        }

        if(!mIsReportTask) {
            mIsReportTask = true;
            AiBiTaskReportPresenter.INSTANCE.reportTaskInfo("completeWatchTopic");
        }

        // The timer starts only while the manager has not yet run its page-info event.
        if (!mOperationManager.isHasExePageInfoEvent()) {
            mOperationManager.startTimer();
        }
    }

    /**
     * Stores the bean that later clicks read, then fills the header. It reads share data from the
     * topicDetailEntity field, so that field must be assigned before the call.
     */
    public void setTopicHeaderData(ExclusiveTopicEntity.TopicBean topicBean) {
        this.topicBean = topicBean;
        if (topicBean != null && topicBean.hotComment != null) {
            // isTZ marks a hot comment written by the topic's own author; setRichText then adds
            // the tag icon.
            boolean isTZ = topicBean.userId.equals(topicBean.hotComment.uid_comment);
            String tag = topicBean.hotComment.hotLogo;
            String nickName = topicBean.hotComment.nick;
            String msg = topicBean.hotComment.content;
            setRichText(TopicDetailsActivity.this, tv_comment_info, tag, nickName, msg, isTZ);
        }

        tv_title.setText(topicBean.title);
        tv_sub_title.setText(topicBean.content);
        tv_zan_num.setText(topicBean.likeCnt > 0 ? TYFMCountStrUtil.getCountForGoalString(topicBean.likeCnt, "") : "赞");
        // True when the count is empty or "0", which shows the label "评论"; otherwise "25" is
        // parsed to 25 and formatted.
        boolean isHasCommentNum = TextUtils.isEmpty(topicBean.commentCnt) || "0".equals(topicBean.commentCnt) ? true : false;
        tv_pl_num.setText(isHasCommentNum ? "评论" : TYFMCountStrUtil.getCountForGoalString(Integer.parseInt(topicBean.commentCnt), ""));
        iv_ding.setVisibility(View.GONE);
        GlideUtils.loadImage(TopicDetailsActivity.this, topicBean.avatarX, iv_pic, R.drawable.my_default_header, R.drawable.my_default_header);
        boolean isPerson = !"249".equals(topicBean.focusId);
        iv_fb_level.setVisibility(isPerson ? View.VISIBLE : View.GONE);
        // Overrides the line above, so the final visibility follows showLevelPic alone.
        iv_fb_level.setVisibility(showLevelPic ? View.VISIBLE : View.GONE);
        GlideUtils.loadImage(TopicDetailsActivity.this, topicBean.levelPic, iv_fb_level, R.mipmap.ic_level_default, R.mipmap.ic_level_default);
        tv_fb_name.setText(topicBean.nickName);
        tv_fb_time.setText(topicBean.publishTime);
        // Sets both share buttons from the share URLs; iv_share is set again further down from
        // shareInfo alone.
        if (topicDetailEntity.getResData().getData().shareInfo != null &&
                (!StringUtils.isEmpty(topicDetailEntity.getResData().getData().shareInfo.shareUrl) ||
                !StringUtils.isEmpty(topicDetailEntity.getResData().getData().shareInfo.shareNewUrl))) {
            iv_share.setVisibility(View.VISIBLE);
            mBtnTitleShare.setVisibility(View.VISIBLE);
        } else {
            mBtnTitleShare.setVisibility(View.GONE);
            iv_share.setVisibility(View.GONE);
        }

        //点赞
        iv_zan.setBackgroundResource(topicBean.hasZan ? R.mipmap.ic_exclusive_has_zan : R.mipmap.ic_exclusive_zan);
        // Reports the click first; a liked topic stops there, a logged-out user is sent to login,
        // otherwise the presenter sends the like.
        iv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String params = "&act=3030&page=zhuanshu_topic&chid=&block=main_body&rseat=like&cont=" + topicBean.articleId;
                    RSDataPost.shared().addEvent(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (topicBean.hasZan) {
                    return;
                }
                boolean islogin = SSPreference.getInstance().isLogin();
                if (!islogin) {
                    LoginUtils.login(TopicDetailsActivity.this);
                } else {
                    mvpPresenter.dz(topicBean.articleId);
                }

                //上传任务
                CompleteTaskStatistic.uploadTaskComplete(taskFocusId, "like", "1");
            }
        });
        //分享
        iv_share.setVisibility(topicBean.shareInfo == null ? View.GONE : View.VISIBLE);
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces any click listener set earlier for iv_share, so after a load this
                // lambda handles its taps.
                ExclusiveUtils.share(TopicDetailsActivity.this, topicBean.shareInfo, topicBean.articleId);
                //上传任务
                CompleteTaskStatistic.uploadTaskComplete(taskFocusId, "share", "1");
            }
        });

    }

    @Override
    public void onRequestTopicFailed(String msg) {
        onLoadDataFailure(msg);
        showNewError();
    }

    /**
     * 修改点赞数
     */
    @Override
    public void dzSuccess() {
        // Pre-increments the stored count and shows it unformatted (41 becomes "42"), unlike the
        // formatted header text.
        tv_zan_num.setText("" + ++topicBean.likeCnt);
        iv_zan.setBackgroundResource(R.mipmap.ic_exclusive_has_zan);
        topicBean.hasZan = true;
        ZanNumEventEntity entity = new ZanNumEventEntity();
        entity.articleid = articleid;
        entity.likeNum = topicBean.likeCnt;
        // Posts the article id and new count as "update_zan_num" to EventBus subscribers.
        EventBus.getDefault().post(new MessageEvent("update_zan_num", 0, entity));
    }

    @Override
    public void dzError() {
    }

    @Override
    public void onRequestMyLevel(String level) {
        mMCommentView.setMyLevelPic(level);
    }

    @Override
    public void onExclusiveItemClicked(int type, int index, Object bean) {
        if (bean instanceof TopicRecommendEntity) {
            TopicRecommendEntity topicRecommendEntity = (TopicRecommendEntity) bean;

            // Example: article "T9", focus_id "" and showLevelPic false give
            // "...article_id=T9&focus_id=&hide_level=1". Only TopicRecommendEntity beans are
            // handled.
            String topicUri = "xytynew://event?page_key=topic&article_id=" + topicRecommendEntity.getArticleId() + "&focus_id=" + focus_id + "&hide_level=" + (showLevelPic ? 0 :1);
            RSRouter.shared().jumpToWithUri(this, topicUri);
            String topicContReport = "&page=zhuanshu_topic&act=3030&block=relate&rseat=" + (index + 1) + "&cont=" + topicRecommendEntity.getArticleId() + getSourceParams(this);
            RSDataPost.shared().addEvent(topicContReport);
        }
    }

    /**
     * Set from the params JSON in resolveParam and forwarded in links to other topics.
     */
    private String focus_id = "";

    /**
     * Builds HTML whose img src values are drawable resource ids, which setTextFromHtml's image
     * getter parses back. Null user text becomes "null" through String.valueOf before escaping.
     */
    public void setRichText(Context context, TextView tv, String tag, String nickName, String msg, boolean isTZ) {
        StringBuilder sb = new StringBuilder();
        sb.append("<img src=\"" + R.drawable.ic_exclusive_feed_comment + "\" />");
        // user text is escaped so it cannot add markup or image sources
        sb.append("<font color='#666666'>" + TextUtils.htmlEncode(String.valueOf(nickName)) + "</font>").append(isTZ ? "<img src=\"" + R.drawable.ic_exclusive_feed_tz + "\" " +
                "style=\"position:absolute;top:-10px;\" />" : "").append("<font color='#666666'>：</font><font color='#333333'>" + TextUtils.htmlEncode(String.valueOf(msg)) + "</font>");
        setTextFromHtml(context, tv, sb.toString());
    }


    /**
     * 在子线程解析带图片的html，再显示到TextView
     * 图片的src为drawable资源id
     *
     * @param context context
     * @param v       view
     * @param sources sources
     */
    public static void setTextFromHtml(final Context context, final TextView v, final String sources) {

        // Shows the text at once without an image getter; the version with images replaces it when
        // the worker thread finishes.
        v.setText(Html.fromHtml(sources));
        new Thread(new Runnable() {
            @Override
            public void run() {
                Html.ImageGetter imageGetter = new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        // 通过id获取图片
                        int resId = Integer.parseInt(source);
                        Drawable drawable = context.getResources().getDrawable(resId);
                        // Bounds are set to the intrinsic size so the drawable has a size to draw
                        // at.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        return drawable;
                    }
                };
                final CharSequence charSequence = Html.fromHtml(sources, imageGetter, null);

                // 用主线程来设置要在控制的TextView，不能在另一个线程设置
                Dispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        v.setText(charSequence);
                    }
                });
            }
        }).start();
    }

    @Override
    protected void retryLoading() {
        // Retrying reloads the same detail request.
        super.retryLoading();
        requestTopicDetail();
    }

    public void requestTopicDetail() {
        // Shows the loading state, then asks the presenter for the detail of the topic id set in
        // loadData.
        showLoading();
        mvpPresenter.requestTopicDetail();
    }

    public void hideLoading() {
    }

    /**
     * Runs on the main thread. login_success reloads and runs the pending login task once;
     * user_logout drops that task and reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {
        switch (event.getmTag()) {
            case "login_success":
                requestTopicDetail();
                //登录成功后执行精细化运营等待登录的任务
                if(mPrecisionOperationLoginTask != null) {
                    mPrecisionOperationLoginTask.run();
                    mPrecisionOperationLoginTask = null;
                }
                break;
            case "user_logout":
                mPrecisionOperationLoginTask = null;
                requestTopicDetail();
                break;
        }
    }

    @Override
    public String getExtraReportParams() {
        // Report prefix supplied to the precision-operation manager; page holds "zhuanshu_topic"
        // after onCreate.
        return "&page=" + page + getSourceParams();
    }

    @Override
    public void login(Runnable task) {
        // The task is only stored; it runs on the next login_success even when the user is already
        // logged in.
        mPrecisionOperationLoginTask = task;
        if (!LoginUtils.isLogin()) {
            LoginUtils.login(this);
        }
    }

    @Override
    public void onPrecisionClick(int clickType, TYPrecisionOperationSourceEntity.RetData data) {
        // Only clickType 0 with a non-empty uri causes a jump.
        if(clickType == 0 && data != null && StringUtils.isNotEmpty(data.getUri())) {
            jumpToUnified(data.getUri());
        }
    }

    @Override
    public boolean onShowPrecisionOperationIntercept(String feedKey) {
        // Returns false for every key, so the page intercepts no operation display.
        return false;
    }

    @Override
    public void onProtocolConfigClick(TYDataApi.ProtocolConfig protocolConfig) {
        if(protocolConfig != null && StringUtils.isNotEmpty(protocolConfig.getH5())) {
            WebViewActivity.startActivity(this, protocolConfig.getH5(), protocolConfig.getTitle());
        }
    }

    @Override
    public void onPrecisionOperationDialogStateChanged(String key, int state) {
        // Only these two dialog keys stop the operation timer.
        if(TextUtils.equals(key, "P40001")
                || TextUtils.equals(key, "P30001")) {
            mOperationManager.stopTimer();
        }
    }

    @Override
    public long getPatchPlayedDuration() {
        // Returns -1; this page reports no playback durations, as do the two methods below.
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

    private void jumpToUnified(String uri) {
        if (StringUtils.isEmpty(uri)) {
            return;
        }
        if (!StringUtils.isUriEncoded(uri)) {
            uri = Uri.decode(uri);
        }

        Uri scheme = Uri.parse(uri);
        String funcName = scheme.getQueryParameter("func_name");
        // A buy link is routed only when it has no vid parameter.
        if (TextUtils.equals("buy", funcName)) {
            String vid = scheme.getQueryParameter("vid");
            if (vid == null) {
                RSRouter.shared().jumpToWithUri(this, uri);
            }
        } else if (TextUtils.equals("refresh", funcName)) {
            // refresh reloads the detail; any other func_name is handed to the router.
            requestTopicDetail();
        }else if(TextUtils.equals("toast", funcName)) {
            String text = scheme.getQueryParameter("text");
            if(StringUtils.isNotEmpty(text)) {
                ToastUtil.showShortToast(text);
            }
        } else {
            RSRouter.shared().jumpToWithUri(this, uri);
        }
    }
}
