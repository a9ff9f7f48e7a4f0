/*
 * Shows one vote detail page. It reads the vote id and report parameters from the launching
 * Intent, asks VoteDetailsPresenter to load the vote, and fills the header, vote options, like and
 * comment counters and a horizontal list of related votes when onRequestVoteSucceed arrives.
 * Voting, liking and commenting go back through the presenter. Their success callbacks update the
 * counters and post MessageEvent broadcasts on EventBus. Comments are shown by an
 * ExclusiveCommentView inside a pull/push refresh layout and are typed in an ExclusiveEditDialog.
 * A TYPrecisionOperationManager runs a page timer and calls back here to log in, open links or
 * fetch report parameters.
 */
package com.ixsatro.mobile.video.exclusive.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.api.data.TYDataApi;
import com.ixsatro.business.operation.TYPrecisionOperationManager;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.business.operation.entity.TYPrecisionOperationSourceEntity;
import com.ixsatro.mobile.common.config.SSPreference;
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
import com.ixsatro.mobile.video.exclusive.adapter.VoteInnerOtherVoteAdapter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsAllEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveVoteDetailEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveVoteEntity;
import com.ixsatro.mobile.video.exclusive.entity.TopicRecommendEntity;
import com.ixsatro.mobile.video.exclusive.entity.VoteMsgEventEntity;
import com.ixsatro.mobile.video.exclusive.entity.ZanNumEventEntity;
import com.ixsatro.mobile.video.exclusive.presenter.CompleteTaskStatistic;
import com.ixsatro.mobile.video.exclusive.presenter.VoteDetailsPresenter;
import com.ixsatro.mobile.video.exclusive.utils.ExclusiveUtils;
import com.ixsatro.mobile.video.exclusive.widges.ExclusiveAutoCommentLayout;
import com.ixsatro.mobile.video.exclusive.widges.ExclusiveEditDialog;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.RoundImageView;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.view.vote.VoteListener;
import com.ixsatro.mobile.video.view.vote.VoteView;
import com.ixsatro.mobile.video.widget.SSScrollView;

import java.util.HashSet;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and as the listener for comments, related-vote clicks and precision
 * operations. The vote, selection and reply state is held in the fields below and rebuilt on every
 * successful load.
 */
public class VoteDetailsActivity extends BaseMvpActivity<VoteDetailsPresenter> implements IVoteDetailView, View.OnClickListener, BaseCommentListener, ExclusiveAutoCommentLayout.OnCommentListener, OnExclusiveItemClickListener, ITYDataExtraParamCallback, TYPrecisionOperationCallback {

    /**
     * Comment position that a reply targets; -1 means a top-level comment. Set by reply() and
     * reset when the soft keyboard closes.
     */
    private int mSelectPosition = -1;//当前选中评论位置
    private ViewGroup mVgCommentRoot;
    private ExclusiveEditDialog editDialog;

    /**
     * Comment being replied to. It is read only when isFromReply is true, so it may be null
     * otherwise.
     */
    private NewCommentEntity.RetDataBean.CommentListBean mSelectComment;
    private SoftKeyboardStateHelper mSoftKeyBoardStateHelper;

    private ViewGroup rlBottom;

    private RoundImageView iv_pic1;
    private TextView tv_username, tv_create_time, tv_end_time;
    private TextView tv_join_num, tv_vote_title, tv_vote_info_title;
    private TextView tv_vote;

    private LinearLayout ll_vote_view;

    private VoteView voteView;

    private TextView iv_share;

    private LinearLayout ll_layout_title_hot;

    private ImageView iv_grade;

    private TextView tv_open;

    private TextView tv_vote_over;

    private ImageView iv_vote_status;

    private TextView tv_zan, tv_comment_num;

    private TextView tv_comment;
    private ImageView iv_pl, iv_zan;
    private View mBtnTitleShare;

    private RecyclerView mRvTopicList;
    private LinearLayoutManager mLlManager;

    private ExclusiveCommentView mMCommentView;
    private SuperSwipeRefreshLayout mSwipeCommentFresh;

    private EditText mTxtComment;
    private ImageView mIvShareNews;

    private SSScrollView mSvTopicDetailRoot;

    /**
     * True between reply() and the next keyboard close. It decides whether onCommentSendClick
     * posts a reply or a new comment.
     */
    private boolean isFromReply;
    private VoteInnerOtherVoteAdapter innerOtherVoteAdapter;

    /**
     * Last result from onRequestVoteSucceed; the share buttons in onClick read their share data
     * from it.
     */
    ExclusiveVoteDetailEntity voteDetailEntity;
    /**
     * Vote data taken from voteDetailEntity in setVoteHeaderData. It stays null until the first
     * successful load, which is why click handlers that read it wrap that read in try/catch.
     */
    ExclusiveVoteEntity.VoteBean voteBean;

    /**
     * Option views currently ticked in multi-choice mode. It is cleared on every header rebind and
     * after a successful multi-choice vote, and its emptiness drives the submit button's style.
     */
    HashSet<View> hs = new HashSet<>();

    /**
     * Option positions the user picked: replaced by one position in single-choice mode, toggled in
     * multi-choice mode. voteDataSuccess sends this same set object, not a copy, inside the
     * update_vote_item event.
     */
    HashSet<Integer> hasChoice = new HashSet<>();

    /**
     * Expanded state of the option list, flipped by tv_open; it is kept across reloads.
     */
    boolean isOpen = false;

    /**
     * Article id from resolveParam (EntryEntity id or the params JSON). It is used for comments,
     * report events and the EventBus payloads; the vote request uses articleId instead.
     */
    public String articleid = "";

    private boolean isFirst = true;

    /**
     * Taken from task_focus_id in the params JSON. It is passed to the comment refresh and to the
     * like/share task statistics.
     */
    private String taskFocusId;

    private String session = RSEngine.getSession();

    /**
     * Page code derived from articleid in resolveParam; it is used in the report events for the
     * top and bottom buttons.
     */
    private String mPageCode;
    /**
     * Extra report suffix in the form "&s2=...&s3=...". When it is already filled by resolveParam,
     * parseIntentData skips its own parsing.
     */
    private String s2s3Str = "";
    private boolean isFirstUpload = true;

    public ExclusiveDetailsAllEntity.ShareInfo shareInfo;

    /**
     * Tag type of the comment being replied to, passed through to addCommentOrReply.
     */
    private String mTagType = "";
    /**
     * Vote id sent to the presenter and to the operation manager. It is filled by initIntentData
     * and again by parseIntentData.
     */
    private String articleId = "";
    private String focus_id = "";/*赛事id*/
    /**
     * Controls level pictures in comments and in the more-reply page. It is cleared when focus_id
     * is "249", otherwise optionally set from the showLevelPic key in the params JSON.
     */
    private boolean showLevelPic = true;

    /**
     * Makes the completeWatchVote task report go out once per activity instance, even though
     * onRequestVoteSucceed runs again on every refresh.
     */
    private boolean mIsReportTask;//是否已完成任务（看投票）
    private String source_page;
    private SSOpen.EntryEntity entity;
    private String title;
    /**
     * Option view tapped in single-choice mode; voteDataSuccess animates it after the server
     * accepts the vote.
     */
    View dxView;
    /**
     * Created in initData with this activity as both callback arguments. onRequestVoteSucceed
     * starts its timer and onPrecisionOperationDialogStateChanged stops it.
     */
    private TYPrecisionOperationManager mOperationManager;
    /**
     * Starts the page with no extras, so both resolveParam and initIntentData find no params or
     * EntryEntity to read.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, VoteDetailsActivity.class);
        context.startActivity(intent);
    }

    private SharePopupWindow sharePopupWindow;

    @Override
    protected VoteDetailsPresenter createPresenter() {
        return new VoteDetailsPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView looks up views. initData needs those views
        // and the parsed ids, and bindListener needs the views from initView, so these four calls
        // must keep this order.
        setContentView(R.layout.activity_vote_details);
        initIntentData();
        initView();
        initData();
        bindListener();
        // This overwrites the page value that resolveParam set from mPageCode during initData.
        // From here on, page holds the fixed string while mPageCode keeps the computed code.
        page = "zhuanshu_vote";
    }

    /**
     * Reads article_id and focus_id as plain extras, and only when a non-empty params extra is
     * also present. resolveParam later reads the same keys from inside the params JSON.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        String jumpParams = intent.getStringExtra("params");

        if (!TextUtils.isEmpty(jumpParams)) {
            articleId = intent.getStringExtra("article_id");
            focus_id = intent.getStringExtra("focus_id");
            // A focus id of "249" turns off level pictures. initIntentData and resolveParam both
            // check for it.
            if ("249".equals(focus_id)) {
                showLevelPic = false;
            }
        }
    }

    public void initView() {
        //设置为白底黑字状态栏
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        initActionBarBlack(getString(R.string.vote_detail));
        mBtnTitleShare = findViewById(R.id.iv_right_button);
        // Shown by default; setVoteHeaderData hides it again for closed votes or votes without
        // share URLs.
        mBtnTitleShare.setVisibility(View.VISIBLE);
        mBtnTitleShare.setOnClickListener(this);

        mRvTopicList = findViewById(R.id.rv_other_topic);
        mLlManager = new LinearLayoutManager(this);
        // Related votes scroll sideways; uploadRecommends reads the first and last visible
        // positions from this manager.
        mLlManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvTopicList.setLayoutManager(mLlManager);

        mVOtherTopicsDivider = findViewById(R.id.tv_other_topic_title_divider);
        mVOtherTopicsTitle = findViewById(R.id.tv_other_topic_title);

        innerOtherVoteAdapter = new VoteInnerOtherVoteAdapter(this);
        // Taps on related votes come back to onExclusiveItemClicked.
        innerOtherVoteAdapter.setItemClickListener(this);
        mRvTopicList.setAdapter(innerOtherVoteAdapter);

        mMCommentView = findViewById(R.id.mCommentView);
        mMCommentView.setNewOrContinus(true);//设置为最新模式

        rlBottom = findViewById(R.id.rlBottmo);
        mMCommentView = findViewById(R.id.mCommentView);
        mVgCommentRoot = findViewById(R.id.ll_comment_layout_scrool);
        mSvTopicDetailRoot = findViewById(R.id.ll_detail_scroll);
        mSwipeCommentFresh = findViewById(R.id.swipe_fresh);
        mTxtComment = findViewById(R.id.txt_comment);
        mIvShareNews = findViewById(R.id.iv_share_news);
        mSwipeCommentFresh.setHeaderViewBackgroundColor(Color.GRAY);
        // Null header and footer views leave the refresh layout with its default indicators;
        // clearHeaderAndFooterView ends them after each load.
        mSwipeCommentFresh.setHeaderView(null);
        mSwipeCommentFresh.setFooterView(null);
        mSwipeCommentFresh.setTargetScrollWithLayout(true);
        mMCommentView.setNewOrContinus(true);
        ll_layout_title_hot = findViewById(R.id.ll_layout_title_hot);

        // Hands the empty layout to the base activity, which showEmpty, showNewError and hide then
        // drive.
        initRefreshView((EmptyLayout) findViewById(R.id.empty_view));


        iv_share = findViewById(R.id.iv_share);
        tv_comment_num = findViewById(R.id.tv_comment_num);
        tv_zan = findViewById(R.id.tv_zan);
        iv_zan = findViewById(R.id.iv_zan);
        iv_pl = findViewById(R.id.iv_pl);
        tv_comment = findViewById(R.id.tv_comment);

        iv_vote_status = findViewById(R.id.iv_vote_status);
        tv_end_time = findViewById(R.id.tv_end_time);

        tv_join_num = findViewById(R.id.tv_join_num);
        tv_create_time = findViewById(R.id.tv_create_time);
        iv_grade = findViewById(R.id.iv_grade);
        tv_username = findViewById(R.id.tv_username);
        iv_pic1 = findViewById(R.id.iv_pic1);
        tv_vote_info_title = findViewById(R.id.tv_vote_info_title);

        voteView = findViewById(R.id.vote_view);
        tv_vote = findViewById(R.id.tv_vote);
        tv_vote_title = findViewById(R.id.tv_vote_title);
        tv_open = findViewById(R.id.tv_open);
        ll_vote_view = findViewById(R.id.ll_vote_view);
        tv_vote_over = findViewById(R.id.tv_vote_over);
    }

    /**
     * Takes ids from one of two sources. With no params extra it reads a serialized EntryEntity,
     * and the backMainActitiy extra if one is present. Otherwise it parses params as JSON for
     * article_id, task_focus_id, focus_id and showLevelPic.
     */
    private void resolveParam() {
        String params = null;
        try {
            params = getIntent().getStringExtra("params");
            if (TextUtils.isEmpty(params)) {
                // In this branch title comes from the entity. In the JSON branch title stays unset
                // when passed to ConfigEntity.
                entity = (SSOpen.EntryEntity) getIntent().getSerializableExtra("EntryEntity");
                if (entity != null) {
                    if (getIntent().hasExtra("backMainActitiy")) {
                        backMainActitiy = getIntent().getBooleanExtra("backMainActitiy", backMainActitiy);
                    }
                    articleid = entity.getId();
                    title = entity.getTitle();
                    source_page = getIntent().getStringExtra("source_page");
                }
            } else {
                JSONObject map = JSONObject.parseObject(params);
                articleid = map.getString("article_id");
                taskFocusId = map.getString("task_focus_id");
                focus_id = map.getString("focus_id");
                if ("249".equals(focus_id)) {
                    showLevelPic = false;
                } else if (map.containsKey("showLevelPic")) {
                    showLevelPic = map.getBoolean("showLevelPic");
                }
            }
            ConfigEntity.setState(articleid, title, "a", "", "");
            // An explicit s23Str extra wins. Otherwise separate s2 and s3 extras, for example s2=a
            // and s3=b, are combined into "&s2=a&s3=b". Both must be non-empty for this to happen.
            s2s3Str = getIntent().getStringExtra("s23Str");
            String s2 = getIntent().getStringExtra("s2");
            String s3 = getIntent().getStringExtra("s3");
            if (StringUtils.isEmpty(s2s3Str) && !StringUtils.isEmpty(s2) && !StringUtils.isEmpty(s3)) {
                s2s3Str = "&s2=" + s2 + "&s3=" + s3;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPageCode = IxsaTroReportUtils.getNewsPageCode(articleid);
        page = mPageCode;
    }

    public void initData() {
        // resolveParam must run first because parseIntentData returns early once s2s3Str is
        // filled.
        resolveParam();

        parseIntentData(getIntent());

        // Starts the first load. When it succeeds, onRequestVoteSucceed uses mOperationManager,
        // which is created just below.
        loadData();

        // Updates the completeWatchVote task status; the matching report is sent once in
        // onRequestVoteSucceed.
        AiBiTaskStatusPresenter.INSTANCE.doWithToDoTaskStatus("completeWatchVote");
        mOperationManager = new TYPrecisionOperationManager(this, "9", this, this);
        mOperationManager.setVid(articleId);
    }

    /**
     * Runs only when no s2/s3 suffix exists yet. It then reads article_id, s2 and s3 from the
     * params JSON, overwriting articleId, and builds s2s3Str from s2 and s3. A missing or
     * unparsable params value is caught and printed.
     */
    public void parseIntentData(Intent intent) {
        if (!StringUtils.isEmpty(s2s3Str)) {
            return;
        }

        String jumpParams = intent.getStringExtra("params");

        try {
            JSONObject map = JSONObject.parseObject(jumpParams);
            articleId = map.getString("article_id");
            s2s3Str = "&s2=" + map.getString("s2") + "&s3=" + map.getString("s3");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The presenter keeps the vote id; later loadMore and refresh calls read it back through
     * getVoteId().
     */
    private void loadData() {
        mvpPresenter.setVoteId(articleId);
        requestFocusVote();
    }

    public void bindListener() {
        // The comment view needs the level-picture setting and the refresh layout before its first
        // refresh in onRequestVoteSucceed.
        mMCommentView.setShowLevelPic(showLevelPic);
        mMCommentView.setmSuperRefreshLayout(mSwipeCommentFresh);
        iv_pl.setOnClickListener(this);
        tv_comment.setOnClickListener(this);
        tv_comment_num.setOnClickListener(this);

        // Watches the comment root for keyboard changes; the listener resets the reply target when
        // the keyboard closes.
        mSoftKeyBoardStateHelper = new SoftKeyboardStateHelper(mVgCommentRoot);
        mSoftKeyBoardStateHelper.addSoftKeyboardStateListener(listener);

        mMCommentView.setmListener(this);

        // Returning false lets the EditText's own touch handling run after the input box opens and
        // the report event is sent.
        mTxtComment.setOnTouchListener((v, event) -> {
            if (v.getId() == R.id.txt_comment) {
                showInputBox();
                String paramSuffix = "&page=" + page + "&act=3030&block=bottom_body&rseat=direct_comment";
                RSDataPost.shared().addEvent(paramSuffix + getSourceParams(this));
            }
            return false;
        });

        // Pull-to-refresh reloads the whole vote. onRequestVoteSucceed then refreshes the comments
        // too.
        mSwipeCommentFresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                requestFocusVote();
            }
        });

        // Load-more asks the comment view for the next page using the presenter's focus and vote
        // ids. Offline, it only shows a toast and clears the footer so the indicator stops.
        mSwipeCommentFresh.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
            @Override
            public void onLoadMore() {
                if (!RSNetUtils.isNetworkConnected(VoteDetailsActivity.this)) {
                    ToastUtil.showToast(getString(R.string.common_no_net));
                    clearHeaderAndFooterView();
                    return;
                }

                mMCommentView.loadMore(mvpPresenter.getFocusId(), mvpPresenter.getVoteId(), "");
            }
        });

        // When the page scroll stops and the related-votes list is on screen, its visible items
        // are reported.
        mSvTopicDetailRoot.setOnScrollStatusListener(new SSScrollView.OnScrollStatusListener() {
            @Override
            public void onScrollStop() {
                try {
                    boolean isLocaVisible = RSUtils.isLocalVisibleRect(VoteDetailsActivity.this, mRvTopicList, 0);
                    if (isLocaVisible) {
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

        // Horizontal scrolling of the related list reports newly visible items once it comes to
        // rest.
        mRvTopicList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        uploadRecommends();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Receives login_success and user_logout through event(); onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * A logged-out user is routed to the login page, with the text article id and a bottom block
     * added to the jump URI. A logged-in user gets focus on the comment box and a new-comment
     * dialog with an empty hint.
     */
    public void showInputBox() {
        if (!LoginUtils.isLogin()) {
            Uri uri = Uri.parse("xytynew://event?page_key=login");
            String tempUri = IxsaTroReportParamUtils.addJumpUriParams(uri.toString(), "text." + articleid, "bottom");
            RSRouter.shared().jumpToWithUri(this, tempUri);
        } else {
            mTxtComment.requestFocus();
            mTxtComment.performClick();
            showEditDialog("");
        }
    }


    /**
     * 上传关联推荐
     */
    private void uploadRecommends() {
        // Visible range from the layout manager. For example, first 0 and last 2 check positions
        // 0, 1 and 2 and report them with rseat 1, 2 and 3.
        int mFirst = mLlManager.findFirstVisibleItemPosition();
        int mLast = mLlManager.findLastVisibleItemPosition();
        // Nothing is reported before related data has arrived.
        if (innerOtherVoteAdapter == null || innerOtherVoteAdapter.getData().isEmpty()) {
            return;
        }

        while (mFirst <= mLast) {
            View v = mRvTopicList.getChildAt(mFirst);
            String cont = innerOtherVoteAdapter.getData().get(mFirst).getArticleId();
            // The adapter position is also used as the child index. An event is posted only if
            // that child exists and getLocalVisibleRect reports part of it on screen.
            if (v != null && v.getLocalVisibleRect(new Rect())) {
                String paramSuffix = "&page=zhuanshu_vote&act=2011&block=relate&rseat=" + (mFirst + 1) + "&cont=" + cont;
                RSDataPost.shared().addEvent(paramSuffix + getSourceParams(this));
            }
            mFirst++;
        }
    }

    @Override
    public void onCommentSendClick(String sendMsg) {
        String trimMsg = sendMsg.trim();

        if (isFromReply) {
            mMCommentView.addCommentOrReply(trimMsg, articleid, mSelectComment.getId(), "A", mSelectPosition, mTagType);
        } else {
            mMCommentView.addCommentOrReply(trimMsg, articleid, null, "A", -1, mTagType);
        }

        // The dialog exists only after showEditDialog, so dismissing it and hiding the keyboard is
        // skipped if it was never opened.
        if (editDialog != null) {
            editDialog.dismiss();
            InputMethodSoftUtils.hideKeyBoard(this);
        }
        //writing=发评论（回复）的内容
        String paramSuffix = "&act=3030&page=zhuanshu_vote&cont=" + articleid + "&type=&suba=&block=hudong_reply&rseat=reply&suba=comment&writing=" + sendMsg;
        RSDataPost.shared().addEvent(paramSuffix + getSourceParams(this));
    }


    @Override
    public void onCommentSucceed() {
        editDialog.clearContent();
    }

    /**
     * 跳转到评论区
     */
    private void generateSmoothScrool() {
        // Scrolls the detail page to the start of the comment section plus 10 pixels, then reports
        // the bottom comment button.
        int startPosition = CommonUtils.getCommentStartPosition(mSvTopicDetailRoot);
        mSvTopicDetailRoot.smoothScrollTo(0, startPosition + 10);


        String paramSuffix = "&page=" + mPageCode + "&act=3030&block=bottom&rseat=c_button";
        RSDataPost.shared().addEvent(paramSuffix + getSourceParams(this));
    }


    /**
     * The error text is ignored; only the refresh indicators are cleared.
     */
    public void onLoadDataFailure(String errMsg) {
        clearHeaderAndFooterView();
    }

    /**
     * The dialog is created once and reused. The dismiss and comment listeners are set again on
     * each show, and dismissal clears the input focus and resets the dialog.
     */
    public void showEditDialog(String hint) {
        //创建弹出框，显示键盘
        if (editDialog == null) {
            editDialog = new ExclusiveEditDialog(this, R.style.custom_dialog2);
        }
        editDialog.SendBottomId(rlBottom);
        editDialog.setHint(hint);
        editDialog.setOnDismissListener(dialog -> {
            mTxtComment.clearFocus();
            editDialog.reset();
        });
        editDialog.show();
        // The comment listener is attached after show and before the keyboard opens; sending then
        // reaches onCommentSendClick.
        editDialog.setCommentListener(VoteDetailsActivity.this);
        editDialog.showSoftKeyWord();
    }

    @Override
    public void clearHeaderAndFooterView() {
        mSwipeCommentFresh.clearFooterView();
        mSwipeCommentFresh.clearHeaderView();
    }

    @Override
    public void reply(NewCommentEntity.RetDataBean.CommentListBean bean, int pos, String tagType) {
        mSelectComment = bean;
        mSelectPosition = pos;
        mTagType = tagType;
        isFromReply = true;
        showEditDialog(bean.getNick());
    }

    /*更多回复*/
    @Override
    public void moreReply(NewCommentEntity.RetDataBean.CommentListBean bean, int pos, String tagType) {
        // The overload without the flag is used when level pictures are on; the flag is passed
        // only when it is false.
        if (showLevelPic) {
            ExclusiveMoreReplyActivity.startActivity(VoteDetailsActivity.this, bean, pos, mvpPresenter.getFocusId(), tagType, mvpPresenter.getMyLevelPic());
        } else {
            ExclusiveMoreReplyActivity.startActivity(VoteDetailsActivity.this, bean, pos, mvpPresenter.getFocusId(), tagType, mvpPresenter.getMyLevelPic(), showLevelPic);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Cancels any pending task-status toast so it does not show over another page.
        super.onPause();
        AiBiTaskStatusPresenter.INSTANCE.cancelTaskStatusToast();
    }

    /**
     * Resetting on keyboard close means a message sent later becomes a top-level comment unless
     * reply() is called again.
     */
    SoftKeyboardStateHelper.SoftKeyBoardStateListenerAdapter listener = new SoftKeyboardStateHelper.SoftKeyBoardStateListenerAdapter() {
        @Override
        public void onSoftKeyboardClosed() {
            isFromReply = false;
            mSelectPosition = -1;
            mSelectComment = null;
        }
    };
    /**
     * Action stored by login(). It runs once after login_success and is dropped on logout or
     * destroy.
     */
    private Runnable mPrecisionOperationLoginTask;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent arg) {
        switch (arg.getmTag()) {
            case "login_success":
                requestFocusVote();
                if (mPrecisionOperationLoginTask != null) {
                    mPrecisionOperationLoginTask.run();
                    mPrecisionOperationLoginTask = null;
                }
                break;
            case "user_logout":
                mPrecisionOperationLoginTask = null;
                requestFocusVote();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the keyboard listener, drops any pending login action and unregisters from
        // EventBus, matching what bindListener and login() set up.
        super.onDestroy();

        if (mSoftKeyBoardStateHelper != null) {
            mSoftKeyBoardStateHelper.removeSoftKeyboardStateListener(listener);
        }
        mPrecisionOperationLoginTask = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_comment_news:
            case R.id.iv_comment: {
                if (v.getId() == R.id.iv_comment_news) {
                    String paramSuffix = "&page=" + mPageCode + "&act=3030&block=top&rseat=c_button&cont=" + articleid;
                    RSDataPost.shared().addEvent(paramSuffix + getSourceParams(this));
                } else {
                    String paramSuffix = "&page=" + mPageCode + "&act=3030&block=bottom&rseat=c_button&cont=" + articleid;
                    RSDataPost.shared().addEvent(paramSuffix + getSourceParams(this));
                }
                generateSmoothScrool();
                break;
            }
            //评论
            case R.id.iv_pl:
            case R.id.tv_comment_num: {
                try {
                    // voteBean is null before the first load, so this report event may throw; the
                    // catch lets the input box still open.
                    String s = "&act=3030&page=zhuanshu_vote&chid=&block=main_body&rseat=comment&cont=" + voteBean.articleId;
                    RSDataPost.shared().addEvent(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showInputBox();
                break;
            }
            case R.id.iv_right_button:
            case R.id.iv_share:
            case R.id.iv_share_news: {
                // Shares only when the loaded entity has vote data, but the report and task
                // statistic below are sent either way.
                if (voteDetailEntity != null && voteDetailEntity.getResData() != null && voteDetailEntity.getResData().getData() != null) {
                    ExclusiveVoteEntity.VoteBean s = voteDetailEntity.getResData().getData();
                    ExclusiveUtils.share(this, s.shareInfo, s.articleId);
                }
                String paramSuffix ;
                // The top share button reports block=top; the other share buttons report
                // block=bottom.
                paramSuffix = v.getId() == R.id.iv_share_news ? "&page=" + mPageCode + "&act=3030&block=top&rseat=share"
                        : "&page=" + mPageCode + "&act=3030&block=bottom&rseat=share";
                RSDataPost.shared().addEvent(paramSuffix + getSourceParams(this));
                CompleteTaskStatistic.uploadTaskComplete(taskFocusId, "share", "1");
                break;
            }
            case R.id.tv_comment: {
                try {
                    String s = "&act=3030&page=zhuanshu_vote&chid=&block=main_body&rseat=direct_comment&cont=" + voteBean.articleId;
                    RSDataPost.shared().addEvent(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showInputBox();
                break;
            }
        }
    }

    @Override
    public void onRequestVoteSucceed(ExclusiveVoteDetailEntity mExclusiveVoteModel) {
        hideLoading();
        clearHeaderAndFooterView();
        if (mExclusiveVoteModel != null) {
            hide();
        } else {
            showEmpty("\u5185\u5bb9\u6b63\u5728\u52a0\u901f\u751f\u6210\u4e2d", R.drawable.ic_no_data, true);
        }
        voteDetailEntity = mExclusiveVoteModel;
        // The listener removes itself first, so the exposure report runs once per load, after the
        // related list has been laid out.
        mRvTopicList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRvTopicList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                uploadRecommends();
            }
        });
        // Reloads the comments from the first page, using the presenter's focus and vote ids and
        // the task focus id.
        mMCommentView.refresh(mvpPresenter.getFocusId(), mvpPresenter.getVoteId(), "", taskFocusId);
        if (mExclusiveVoteModel.getResData().getData() != null) {
            mMCommentView.setOwnerUserId(mExclusiveVoteModel.getResData().getData().userId);
        }
        setVoteHeaderData(mExclusiveVoteModel);

        // An empty moreList hides the related section's title, divider and list together.
        if (!CommonUtils.isListEmpty(mExclusiveVoteModel.getResData().getMoreList())) {
            innerOtherVoteAdapter.resetData(mExclusiveVoteModel.getResData().getMoreList());
            mVOtherTopicsDivider.setVisibility(View.VISIBLE);
            mVOtherTopicsTitle.setVisibility(View.VISIBLE);
            mRvTopicList.setVisibility(View.VISIBLE);
        } else {
            mVOtherTopicsDivider.setVisibility(View.GONE);
            mVOtherTopicsTitle.setVisibility(View.GONE);
            mRvTopicList.setVisibility(View.GONE);
        }

        if (!mIsReportTask) {
            mIsReportTask = true;
            AiBiTaskReportPresenter.INSTANCE.reportTaskInfo("completeWatchVote");
        }
        // The timer starts only while the manager has not yet run its page-info event, so
        // refreshes after that do not restart it.
        if (!mOperationManager.isHasExePageInfoEvent()) {
            mOperationManager.startTimer();
        }
    }

    private View mVOtherTopicsDivider;
    private View mVOtherTopicsTitle;


    /**
     * 设置votedetail
     */
    public void setVoteHeaderData(ExclusiveVoteDetailEntity mExclusiveVoteModel) {
        hs.clear();
        hasChoice.clear();
        // hs was just cleared, so the submit button always starts with the grey style and grey
        // text here.
        tv_vote.setBackgroundResource(hs.isEmpty() ? R.drawable.shape_999999_15 : R.drawable.shape_00c000_15);
        tv_vote.setTextColor(Color.parseColor(hs.isEmpty() ? "#999999" : "#ffffff"));
        voteBean = mExclusiveVoteModel.getResData().getData();
        // The clickable topic title is used only when both a jump URL and a title exist; otherwise
        // just the content is shown.
        if (!TextUtils.isEmpty(voteBean.topicJumpUrl) && !TextUtils.isEmpty(voteBean.title)) {
            String dxUrl = "&act=3030&page=zhuanshu_vote&chid=&block=vote&rseat=topic&cont=" + voteBean.articleId;
            setRichText(tv_vote_info_title, voteBean.title, voteBean.content, voteBean.topicJumpUrl, dxUrl);
        } else {
            tv_vote_info_title.setText(voteBean.content);
        }
        tv_username.setText(voteBean.nickName);
        tv_create_time.setText(voteBean.publishTime);
        tv_end_time.setText(voteBean.end_time);
        // A positive like count is formatted; zero or less shows a fixed label.
        tv_zan.setText(voteBean.likeCnt > 0 ? TYFMCountStrUtil.getCountForGoalString(voteBean.likeCnt, "") : "\u8d5e");
        // The comment count is a string. Empty or "0" shows a fixed label; any other value goes
        // through Integer.parseInt before formatting.
        boolean b = TextUtils.isEmpty(voteBean.commentCnt) || "0".equals(voteBean.commentCnt);
        tv_comment_num.setText(b ? "\u8bc4\u8bba" : TYFMCountStrUtil.getCountForGoalString(Integer.parseInt(voteBean.commentCnt), ""));
        GlideUtils.loadImage(this, voteBean.userPic, iv_pic1, R.drawable.my_default_header, R.drawable.my_default_header);
        iv_grade.setVisibility(!"249".equals(voteBean.focusId) ? View.VISIBLE : View.GONE);
        GlideUtils.loadImage(this, voteBean.levelPic, iv_grade, R.mipmap.ic_level_default, R.mipmap.ic_level_default);
        // Item ids ticked in multi-choice mode. This set is created for each bind and captured by
        // the listeners below, so a reload starts with an empty set.
        HashSet<String> choiceItem = new HashSet<>();
        // Keeps the server's option order for initVote. Two items with the same name share one
        // entry: the later count wins and the first position is kept.
        LinkedHashMap<String, Integer> treemap = new LinkedHashMap<>();
        for (int i = 0; i < voteBean.itemList.size(); i++) {
            ExclusiveVoteEntity.VoteItemData itemData = voteBean.itemList.get(i);
            treemap.put(itemData.name, itemData.count);
        }
        // voteType "1" is single choice: a tap votes at once and the submit button is hidden. Any
        // other value is multi choice with a submit button.
        if ("1".equals(voteBean.voteType)) {
            tv_vote_title.setText("\u5355\u9009\u6295\u7968");
            tv_vote.setVisibility(View.GONE);
            voteView.setVoteListener(new VoteListener() {
                @Override
                public boolean onItemClick(View view, int position, boolean isPerformClick) {
                    if (isPerformClick) {
                        if (!SSPreference.getInstance().isLogin()) {
                            LoginUtils.login(VoteDetailsActivity.this);
                        } else {
                            hasChoice.clear();
                            hasChoice.add(position);

                            dxView = view;
                            String itemId = voteBean.itemList.get(position).id;
                            mvpPresenter.vote(voteBean.articleId, itemId);

                            CompleteTaskStatistic.uploadTaskComplete(voteBean.articleId, "vote", "1");
                        }
                    }
                    // Returning true marks the tap as handled in both modes.
                    return true;
                }
            });
        } else {
            tv_vote_title.setText("\u591a\u9009\u6295\u7968");
            tv_vote.setVisibility(View.VISIBLE);
            voteView.setVoteListener(new VoteListener() {
                @Override
                public boolean onItemClick(View view, int position, boolean isPerformClick) {
                    // One tap toggles three parallel sets: hasChoice by position, hs by view (also
                    // flipping its tick), and choiceItem by item id. Then the submit style is
                    // refreshed.
                    if (isPerformClick) {
                        if (hasChoice.contains(position)) {
                            hasChoice.remove(position);
                        } else {
                            hasChoice.add(position);
                        }
                        if (hs.contains(view)) {
                            voteView.selectMultipleStatus(view, false);
                            hs.remove(view);
                        } else {
                            voteView.selectMultipleStatus(view, true);
                            hs.add(view);
                        }

                        String itemId = voteBean.itemList.get(position).id;
                        if (choiceItem.contains(itemId)) {
                            choiceItem.remove(itemId);
                        } else {
                            choiceItem.add(itemId);
                        }

                        tv_vote.setBackgroundResource(hs.isEmpty() ? R.drawable.shape_999999_15 : R.drawable.shape_00c000_15);
                        tv_vote.setTextColor(Color.parseColor(hs.isEmpty() ? "#999999" : "#ffffff"));
                    }
                    return true;
                }
            });
            tv_vote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends nothing while no option is ticked. Otherwise the ids are joined with
                    // commas and the trailing comma is cut, so ids 7 and 9 become "7,9" or "9,7";
                    // HashSet order is not fixed.
                    if (!SSPreference.getInstance().isLogin()) {
                        LoginUtils.login(VoteDetailsActivity.this);
                    } else {
                        if (!hs.isEmpty()) {
                            StringBuilder sb = new StringBuilder();
                            if(choiceItem.size() == 0){
                                return;
                            }
                            for (String item : choiceItem) {
                                sb.append(item).append(",");
                            }
                            String itemId = sb.toString().substring(0, sb.toString().length() - 1);
                            mvpPresenter.vote(voteBean.articleId, itemId);
                            CompleteTaskStatistic.uploadTaskComplete(voteBean.articleId, "vote", "1");
                        }
                    }
                }
            });
        }
        // More than three options start collapsed to a fixed height of SCREEN_VALUE(316) with the
        // expand toggle visible; three or fewer wrap their content.
        if (treemap.size() > 3) {
            tv_open.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(316));
            ll_vote_view.setLayoutParams(layoutParams);
        } else {
            tv_open.setVisibility(View.GONE);
            ll_vote_view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        voteView.initVote(treemap);
        voteView.setAnimationRate(600);
        // Status "1" is an open vote, where sharing depends on either share URL being set. Any
        // other status shows the ended marker, hides time, share and submit, and fills the
        // results.
        if ("1".equals(voteBean.status)) {
            iv_vote_status.setVisibility(View.GONE);
            tv_end_time.setVisibility(View.VISIBLE);
            tv_vote_over.setVisibility(View.GONE);
            if (mExclusiveVoteModel.getResData().getData().shareInfo != null
                    && (!StringUtils.isEmpty(mExclusiveVoteModel.getResData().getData().shareInfo.shareUrl)
                    || !StringUtils.isEmpty(mExclusiveVoteModel.getResData().getData().shareInfo.shareNewUrl))) {
                iv_share.setVisibility(View.VISIBLE);
                mBtnTitleShare.setVisibility(View.VISIBLE);
            } else {
                mBtnTitleShare.setVisibility(View.GONE);
                iv_share.setVisibility(View.GONE);
            }
        } else {
            tv_vote_over.setVisibility(View.VISIBLE);
            iv_vote_status.setVisibility(View.VISIBLE);
            tv_end_time.setVisibility(View.GONE);
            iv_share.setVisibility(View.GONE);
            mBtnTitleShare.setVisibility(View.GONE);
            tv_vote.setVisibility(View.GONE);
            voteView.notifyUpdateChildrenInStart(null, true);
        }
        // Runs after the status branch, so a user's earlier choices are marked on top of whichever
        // layout was set.
        handleVoteUI(voteBean);
        tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between wrap-content height and the collapsed SCREEN_VALUE(316) height,
                // swapping the label and its end icon.
                isOpen = !isOpen;
                if (isOpen) {
                    tv_open.setText("\u6536\u8d77");
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_vote_close);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_open.setCompoundDrawables(null, null, drawable, null);
                    ll_vote_view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    tv_open.setText("\u5c55\u5f00");
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_vote_open);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_open.setCompoundDrawables(null, null, drawable, null);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(316));
                    ll_vote_view.setLayoutParams(layoutParams);
                }
            }
        });

        // The like report is sent first. Tapping an already-liked vote stops there. Otherwise the
        // task statistic is sent whether the tap led to a like request or to the login page.
        iv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String s = "&act=3030&page=zhuanshu_vote&chid=&block=main_body&rseat=like&cont=" + voteBean.articleId;
                    RSDataPost.shared().addEvent(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (voteBean.hasZan) {
                    return;
                }
                if (!SSPreference.getInstance().isLogin()) {
                    LoginUtils.login(VoteDetailsActivity.this);
                } else {
                    mvpPresenter.dz(voteBean.articleId);
                }

                CompleteTaskStatistic.uploadTaskComplete(taskFocusId, "like", "1");
            }
        });
        // The icon reflects the server's hasZan; dzSuccess switches it after a new like.
        iv_zan.setBackgroundResource(voteBean.hasZan ? R.mipmap.ic_exclusive_has_zan : R.mipmap.ic_exclusive_zan);

        // Shares straight from the bound voteBean, with no visibility check beyond the button
        // being shown.
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExclusiveUtils.share(VoteDetailsActivity.this, voteBean.shareInfo, voteBean.articleId);
                CompleteTaskStatistic.uploadTaskComplete(taskFocusId, "share", "1");
            }
        });
    }

    @Override
    public void onRequestVoteFailed(String error) {
        onLoadDataFailure(error);
        showNewError();
    }

    @Override
    public void voteDataError() {
        ToastUtil.showToast("\u6295\u7968\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
    }

    @Override
    public void voteDataSuccess() {
        if ("1".equals(voteBean.voteType)) {
            String s = TYFMCountStrUtil.getCountForGoalString(voteBean.count + 1, "\u4eba\u53c2\u4e0e\uff5c\u5df2\u6295\u7968");
            tv_join_num.setText(s);
            voteView.notifyUpdateChildren(dxView, true);
        } else {
            String s = TYFMCountStrUtil.getCountForGoalString(voteBean.count + hs.size(), "\u4eba\u53c2\u4e0e\uff5c\u5df2\u6295\u7968");
            tv_join_num.setText(s);
            voteView.notifyUpdateMultipleChildren(hs, true);
            hs.clear();
            tv_vote.setVisibility(View.GONE);
        }
        // Broadcasts the vote type, articleid and chosen positions under update_vote_item.
        VoteMsgEventEntity entity = new VoteMsgEventEntity();
        entity.type = voteBean.voteType;
        entity.articleid = articleid;
        entity.hs = hasChoice;
        EventBus.getDefault().post(new MessageEvent("update_vote_item", 0, entity));
    }

    @Override
    public void dzError() {
        ToastUtil.showToast("\u70b9\u8d5e\u5931\u8d25");
    }

    @Override
    public void dzSuccess() {
        tv_zan.setText("" + ++voteBean.likeCnt);
        iv_zan.setBackgroundResource(R.mipmap.ic_exclusive_has_zan);
        voteBean.hasZan = true;
        ZanNumEventEntity entity = new ZanNumEventEntity();
        entity.articleid = articleid;
        entity.likeNum = voteBean.likeCnt;
        EventBus.getDefault().post(new MessageEvent("update_zan_num", 0, entity));
    }

    @Override
    public void onRequestMyLevel(String myLevelPic) {
        if (mMCommentView != null) {
            mMCommentView.setMyLevelPic(myLevelPic);
        }
    }

    @Override
    public void onExclusiveItemClicked(int tag, int position, Object obj) {
        if (obj instanceof TopicRecommendEntity) {
            TopicRecommendEntity curData = (TopicRecommendEntity) obj;
            RSRouter.shared().jumpToWithUri(this, "xytynew://event?page_key=vote&article_id=" + curData.getArticleId() + "&focus_id=" + focus_id);
            RSDataPost.shared().addEvent("&page=zhuanshu_vote&act=3030&block=relate&rseat=" + (position + 1) + "&cont=" + curData.getArticleId() + getSourceParams(this));
        }
    }

    /**
     * 设置支持话题的字样
     */
    public void setRichText(TextView tv, String title, String content, String topicJumpUrl, String dxUrl) {
        if (!TextUtils.isEmpty(title)) {
            title = "#" + title + "#";
        }
        SpannableString ss = new SpannableString(title + content);

        // LinkMovementMethod is needed for the ClickableSpan to receive taps inside the TextView.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#00BF00"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                RSDataPost.shared().addEvent(dxUrl);
                // scanForActivity finds the Activity used for routing; the topic URI gets
                // zhuanshu_vote and vote jump parameters added.
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(VoteDetailsActivity.this), IxsaTroReportParamUtils.addJumpUriParams(topicJumpUrl, "zhuanshu_vote", "vote"));
            }


        };
        ss.setSpan(clickableSpan, 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(ss);
    }

    /**
     * When the user has already voted, submit is hidden, the count gets the voted suffix and the
     * selected options are marked from the server data. Otherwise only the count is shown.
     */
    public void handleVoteUI(ExclusiveVoteEntity.VoteBean voteBean) {
        if ("1".equals(voteBean.hasVote)) {
            tv_vote.setVisibility(View.GONE);
            String s = TYFMCountStrUtil.getCountForGoalString(voteBean.count, "\u4eba\u53c2\u4e0e\uff5c\u5df2\u6295\u7968");
            tv_join_num.setText(s);
            if ("1".equals(voteBean.voteType)) {//单选投票
                for (int i = 0; i < voteBean.itemList.size(); i++) {
                    if ("1".equals(voteBean.itemList.get(i).isSelect)) {
                        // Child i of voteView is taken as option i. Single choice marks only the
                        // first item flagged as selected.
                        voteView.notifyUpdateChildrenInStart(voteView.getChildAt(i), true);
                        break;
                    }
                }
            } else {//多选投票
                HashSet<View> itemSets = new HashSet<>();
                for (int i = 0; i < voteBean.itemList.size(); i++) {
                    if ("1".equals(voteBean.itemList.get(i).isSelect)) {
                        itemSets.add(voteView.getChildAt(i));
                    }
                }
                // Multi choice collects every flagged child and marks them together.
                voteView.notifyUpdateMultipleChildrenInStart(itemSets, true);
            }
        } else {
            String s = TYFMCountStrUtil.getCountForGoalString(voteBean.count, "\u4eba\u53c2\u4e0e");
            tv_join_num.setText(s);
        }
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        requestFocusVote();
    }

    public void requestFocusVote() {
        // Shows loading first. The presenter answers through onRequestVoteSucceed or
        // onRequestVoteFailed.
        showLoading();
        mvpPresenter.requestFocusVote();
    }

    public void hideLoading() {
    }

    @Override
    public String getExtraReportParams() {
        return "&page=" + page + getSourceParams();
    }

    @Override
    public void login(Runnable loginAction) {
        mPrecisionOperationLoginTask = loginAction;
        if (!LoginUtils.isLogin()) {
            LoginUtils.login(this);
        }
    }

    @Override
    public void onPrecisionClick(int clickType, TYPrecisionOperationSourceEntity.RetData entity) {
        if (clickType == 0) {
            if (entity != null && StringUtils.isNotEmpty(entity.getUri())) {
                jumpToUnified(entity.getUri());
            }
        }
    }

    @Override
    public void onProtocolConfigClick(TYDataApi.ProtocolConfig protocol) {
        if (protocol != null && StringUtils.isNotEmpty(protocol.getH5())) {
            WebViewActivity.startActivity(this, protocol.getH5(), protocol.getTitle());
        }
    }

    @Override
    public void onPrecisionOperationDialogStateChanged(String sk, int state) {
        if ("P40001".equals(sk) || "P30001".equals(sk)) {
            mOperationManager.stopTimer();
        }
    }

    /**
     * Decodes the URI if it is not already encoded, then dispatches on func_name. refresh reloads
     * the vote, toast shows a non-empty text parameter, and any other value routes the full URI. A
     * buy link with a vid does nothing here.
     */
    private void jumpToUnified(String uri) {
        if (StringUtils.isEmpty(uri)) {
            return;
        }
        if (!StringUtils.isUriEncoded(uri)) {
            uri = Uri.decode(uri);
        }
        Uri pareseUri = Uri.parse(uri);
        String fuctname = pareseUri.getQueryParameter("func_name");
        if ("buy".equals(fuctname)) {
            String id = pareseUri.getQueryParameter("vid");
            if (id == null) {
                RSRouter.shared().jumpToWithUri(this, fuctname);
            }
        } else if ("refresh".equals(fuctname)) {
            requestFocusVote();
        } else if ("toast".equals(fuctname)) {
            String text = pareseUri.getQueryParameter("text");
            if (StringUtils.isNotEmpty(text)) {
                ToastUtil.showShortToast(text);
            }
        } else {
            RSRouter.shared().jumpToWithUri(this, uri);
        }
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

    @Override
    public boolean onShowPrecisionOperationIntercept(String sk) {
        return false;
    }
}
