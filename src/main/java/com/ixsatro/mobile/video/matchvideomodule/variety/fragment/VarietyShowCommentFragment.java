/*
 * Fragment for a variety-show video page: a comment list, a strip of vote and topic entries above
 * it, and a dialog for writing comments or replies. init binds the views, wires refresh and scroll
 * listeners, and creates the topic adapter. The host then pushes entries through loadVoteData,
 * which picks a single-card or horizontal-list layout and reloads comments for the given video.
 * Text from the send dialog is rate- and length-checked in showEditDialog, then handed to
 * onCommentSendClick. That method uses the isFromReply and selected-comment state left by reply to
 * choose between a comment and a reply. Exposure (act 2011) and click (act 3030) events go to
 * RSDataPost with a one-based rseat.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.fragment;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.business.entity.recbiz.vote.TopicVoteEntry;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.base.BaseCommentListener;
import com.ixsatro.mobile.video.exclusive.view.ExclusiveCommentView;
import com.ixsatro.mobile.video.exclusive.view.ExclusiveMoreReplyActivity;
import com.ixsatro.mobile.video.exclusive.widges.ExclusiveAutoCommentLayout;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.variety.adapter.VarietyShowCommentTopicListAdapter;
import com.ixsatro.mobile.video.matchvideomodule.variety.component.TopicItem;
import com.ixsatro.mobile.video.matchvideomodule.variety.listener.ICommentVoteItemClickListener;
import com.ixsatro.mobile.video.matchvideomodule.variety.view.VarietyShowVideoActivity;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.video.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.CenterLayoutManager;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.IMSendDanmuDialog;

import java.util.ArrayList;
import java.util.List;

public class VarietyShowCommentFragment extends BaseMvpFragment implements BaseCommentListener, ICommentVoteItemClickListener, ExclusiveAutoCommentLayout.OnCommentListener {

    private FrameLayout fl_single_vote;//单个投票模块
    private TopicItem mTopicItem;
    private ImageView iv_topic_bg;
    private SoftKeyboardStateHelper mSoftKeyBoardStateHelper;
    private RecyclerView rv_topic;
    private SuperSwipeRefreshLayout refreshLayout;
    public ExclusiveCommentView mCommentView;
    private TextView mTxtComment, mTxtAlreadyBottom;
    /**
     * mFocusId is never reassigned in this class, so every refresh, load-more and reply passes an
     * empty focus id. currentVideoId starts from the fragment arguments and is replaced by
     * loadVoteData and switchVideo.
     */
    private String currentVideoId, mFocusId = "";
    private IMSendDanmuDialog imSendDanmuDialog;
    private VarietyShowCommentTopicListAdapter topicListAdapter;
    private LinearLayoutManager manager;
    private ViewGroup rlBottom;
    /**
     * Both times are whole seconds (milliseconds / 1000). lastSendTime starts at 0, so the first
     * send always passes the interval check.
     */
    private long curSendTime, lastSendTime;//最后一次发送评论的时间，用于限制评论发送时间间隔
    private String lastSendText; // 上次发送的内容
    /**
     * Set true by reply and false when the comment bar is touched; onCommentSendClick reads it to
     * choose a reply or a top-level comment.
     */
    private boolean isFromReply;
    private int mSelectPosition = -1;
    private NewCommentEntity.RetDataBean.CommentListBean mSelectComment;
    private String videoSeriesId;
    /**
     * Holds the last non-empty entry list passed to loadVoteData, by reference. The exposure
     * reporters use its size to bound the positions they report.
     */
    private List<TopicVoteEntry> bottomList;
    /**
     * Set only by reply and never reset. A later top-level comment therefore also passes the type
     * of the last reply.
     */
    private String mTagType = "";
    private static final String TAG = "VarietyShowCommentFragment";

    private String mPageFrom;


    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; comment loading and sending go through ExclusiveCommentView.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_variety_show_comment;
    }

    @Override
    protected void init() {
        // Without arguments the ids stay null until loadVoteData or switchVideo supplies a video
        // id.
        if (getArguments() != null) {
            currentVideoId = getArguments().getString("currentVideoId");
            videoSeriesId = getArguments().getString("seriesId");
            mPageFrom = getArguments().getString("pageFrom");
        }
        fl_single_vote = view.findViewById(R.id.fl_single_vote);
        iv_topic_bg = view.findViewById(R.id.iv_topic_bg);
        mTopicItem = view.findViewById(R.id.mTopicItem);
        rv_topic = view.findViewById(R.id.rv_topic);
        refreshLayout = view.findViewById(R.id.super_list_view_refresh);
        mCommentView = view.findViewById(R.id.comment_view);
        mTxtAlreadyBottom = view.findViewById(R.id.txt_already_bottom);
        rlBottom = view.findViewById(R.id.send_comment_rl);
        mTxtComment = view.findViewById(R.id.txt_comment);

        // Must run after the findViewById calls, because it dereferences mCommentView,
        // refreshLayout, mTxtComment and rv_topic.
        bindListener();

        // The manager is kept in a field so the exposure reporters can ask it for the first and
        // last visible positions.
        manager = new CenterLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_topic.setLayoutManager(manager);

        // Only creates the empty adapter; entries arrive later through loadVoteData.
        loadData();
    }


    private void bindListener() {
        mCommentView.setTextSize(16);
        mCommentView.setShowLevelPic(false);
        mCommentView.setmSuperRefreshLayout(refreshLayout);
        mCommentView.setNewOrContinus(true);
        mCommentView.setmListener(this);
        refreshLayout.setEnablePulling(true);
        refreshLayout.setHeaderView(null);
        refreshLayout.setFooterView(null);
        refreshLayout.setTargetScrollWithLayout(true);//完全跟随布局滚动有效
        refreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
            @Override
            public void onLoadMore() {
                if (mCommentView != null) {
                    // Load-more continues from the id of the last comment the view already holds.
                    mCommentView.loadMore(mFocusId, currentVideoId, mCommentView.getmLastCommentId(), true);
                }
            }
        });

        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {

                if (mCommentView != null) {
                    // Pull-to-refresh reloads from the start, passing empty strings for the two
                    // paging arguments.
                    mCommentView.refresh(mFocusId, currentVideoId, "", "", true);
                }
            }

            @Override
            public void onPullDistance(int distance) {

                Logcat.d("superSwipeRefreshLayout", "下拉刷新 －－ onPullDistance");
            }

            @Override
            public void onPullEnable(boolean enable) {

                Logcat.d("superSwipeRefreshLayout", "下拉刷新 －－ onPullEnable");
            }

            @Override
            public void onRefreshComplete() {


            }
        });


        // Opens the input on ACTION_DOWN and returns false, so the touch is not consumed. It
        // clears isFromReply, so this always starts a top-level comment.
        mTxtComment.setOnTouchListener((view, event) -> {

            if (view.getId() == R.id.txt_comment && event.getAction() == MotionEvent.ACTION_DOWN) {
                isFromReply = false;
                showInputBox();
            }
            return false;
        });


        rv_topic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reports only when scrolling settles, giving one exposure batch per scroll
                // instead of one per frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    uploadHList();
                }
            }
        });

    }


    private void loadData() {
        bindAdapter();
    }

    public void loadVoteData(List<TopicVoteEntry> bottomList, String videoId) {

        if (!CommonUtils.isListEmpty(bottomList)) {
            this.bottomList = bottomList;
            // A single entry is shown as one card; two or more go to the horizontal list.
            if (bottomList.size() == 1) {
                fl_single_vote.setVisibility(View.VISIBLE);
                rv_topic.setVisibility(View.GONE);

                TopicVoteEntry topicVoteEntry = bottomList.get(0);

                if (topicVoteEntry != null) {

                    // showType "2" renders the entry in TopicItem, with the right-side scroller
                    // shown only for type "H". Any other showType shows only the entry's
                    // discussion picture.
                    if ("2".equals(topicVoteEntry.getShowType())) {
                        iv_topic_bg.setVisibility(View.GONE);
                        mTopicItem.setVisibility(View.VISIBLE);
                        mTopicItem.setItemClick(null);

                        if ("H".equals(topicVoteEntry.getType())) {//根据数据类型判断是否是横版列表滚动
                            mTopicItem.showOrHideRight(true);//显示右侧列表滚动
                        } else {
                            mTopicItem.showOrHideRight(false);
                        }
                        // Position -1 marks the single card. The click handler passes -1 on, which
                        // onVoteOrTopicItemClick reports as rseat=1.
                        mTopicItem.setData(topicVoteEntry, -1);

                    } else {
                        iv_topic_bg.setVisibility(View.VISIBLE);
                        mTopicItem.setVisibility(View.GONE);
                        GlideUtils.loadImage(mActivity, topicVoteEntry.getDiscussPic(), iv_topic_bg, R.mipmap.ic_pk_default_single, R.mipmap.ic_pk_default_single);

                    }

                    // The listener is replaced on each call. It passes the entry's type into the
                    // showType parameter.
                    fl_single_vote.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //对投票/专题进行上报
                            onVoteOrTopicItemClick(-1, topicVoteEntry.getType(), topicVoteEntry.getArticleId(), topicVoteEntry.getFocusId());

                        }
                    });
                }


            } else {
                fl_single_vote.setVisibility(View.GONE);
                rv_topic.setVisibility(View.VISIBLE);

                // init already created the adapter through bindAdapter, so normally the else
                // branch runs and hands the entries over. The null branch only installs an empty
                // adapter.
                if (topicListAdapter == null) {
                    List<TopicVoteEntry> list = new ArrayList<>();
                    topicListAdapter = new VarietyShowCommentTopicListAdapter(mActivity, list);
                    topicListAdapter.setCommentTopicItemClickListener(this);
                    rv_topic.setAdapter(topicListAdapter);

                } else {
                    if (bottomList.size() > 0) {
                        topicListAdapter.setData(bottomList);

                    }
                }
            }
        } else {

            // A null or empty input clears the previously stored list in place, which also empties
            // the caller's list object it refers to, and hides both vote containers.
            if (!CommonUtils.isListEmpty(this.bottomList)) {
                this.bottomList.clear();
            }
            fl_single_vote.setVisibility(View.GONE);
            rv_topic.setVisibility(View.GONE);

        }

        // Comments reload for videoId in every branch. currentVideoId is updated only when the
        // comment view exists.
        if (mCommentView != null) {
            currentVideoId = videoId;
            mCommentView.refresh(mFocusId, videoId, "", "", true);
        }

    }

    private void bindAdapter() {
        // The null check lets this run more than once without replacing the adapter.
        if (topicListAdapter == null) {
            List<TopicVoteEntry> list = new ArrayList<>();
            topicListAdapter = new VarietyShowCommentTopicListAdapter(mActivity, list);
            topicListAdapter.setCommentTopicItemClickListener(this);
            rv_topic.setAdapter(topicListAdapter);
        }
    }


    public void hideVideoList() {

    }

    /**
     * 切换视频后，重置初始化
     *
     * @param videoId
     */
    public void switchVideo(String videoId) {
        currentVideoId = videoId;
        // Clears the old video's comments before refreshing, so the list never mixes two videos.
        mCommentView.resetAdapter();
        mTxtAlreadyBottom.setVisibility(View.GONE);
        mCommentView.refresh(mFocusId, videoId, "", "", true);
    }


    @Override
    public void reply(NewCommentEntity.RetDataBean.CommentListBean comment, int position, String mType) {
        mSelectComment = comment;
        this.mSelectPosition = position;
        this.mTagType = mType;
        this.isFromReply = true;
        // comment must be non-null because its nick builds the dialog hint.
        showEditDialog("回复：" + comment.getNick());

    }

    @Override
    public void moreReply(NewCommentEntity.RetDataBean.CommentListBean comment, int position, String mType) {
        //全部回复
        ExclusiveMoreReplyActivity.startActivity(mActivity, comment, position, mFocusId, mType, "", false);
    }

    @Override
    public void clearHeaderAndFooterView() {
        refreshLayout.clearFooterView();
        refreshLayout.clearHeaderView();

    }

    @Override
    public void onCommentSucceed() {
        // The dialog is created lazily in showEditDialog, so this expects a dialog to have been
        // shown before a send succeeds.
        imSendDanmuDialog.cleanText();
    }


    public void clearFooterView() {
        if (refreshLayout != null) {
            refreshLayout.clearFooterView();
        }
    }

    public void noMore() {
        if (refreshLayout != null) {
            // Disables further load-more and shows the end-of-list text, but only when the refresh
            // layout exists.
            mTxtAlreadyBottom.setVisibility(View.VISIBLE);
            refreshLayout.setIsEnableLoadMore(false);
        }
    }

    @Override
    public void onVoteOrTopicItemClick(int position, String showType, String articleId, String focusid) {
        //点击投票和专题的上报
        String s;
        String pagekey = "";
        String page = "";


        // The activity is told to open the vote or topic before the click event is posted. Its
        // page field, when non-empty, names the report page.
        if (mActivity instanceof VarietyShowVideoActivity) {
            page = ((VarietyShowVideoActivity) mActivity).page;
            ((VarietyShowVideoActivity) mActivity).showVoteOrTopic(showType, articleId, focusid);
        }
        // Fallback page key, e.g. video id 123 gives page=pt_sportszongyi_123.
        if (TextUtils.isEmpty(page)) {
            pagekey = "pt_sportszongyi_" + currentVideoId;
            page = pagekey;
        }

        // rseat is one-based: the single card (-1) and list position 0 both report rseat=1, and
        // list position 2 reports rseat=3.
        if (position == -1) {
            s = "&page=" + page + "&act=3030&block=XYTY1005&rseat=1";
        } else {
            s = "&page=" + page + "&act=3030&block=XYTY1005&rseat=" + (position + 1);
        }

        Logcat.e("讨论投票上报", s);
        RSDataPost.shared().addEvent(s);
    }

    @Override
    public void onCommentSendClick(String commentTxt) {
        // Trimming happens only here; the dialog callback ran its empty, duplicate and length
        // checks on the untrimmed text.
        commentTxt = commentTxt.trim();

        // In the reply branch mSelectComment must already be set by reply; the top-level branch
        // passes a null parent id and position -1.
        if (isFromReply) {
            //回复评论或回复别人的回复
            mCommentView.addCommentOrReply(commentTxt, currentVideoId, mSelectComment.getId(), "A", mSelectPosition, mTagType, "", videoSeriesId);
        } else {
            //评论别人
            mCommentView.addCommentOrReply(commentTxt, currentVideoId, null, "A", -1, mTagType, "", videoSeriesId);
        }

        if (imSendDanmuDialog != null) {
            imSendDanmuDialog.dismiss();
            InputMethodSoftUtils.hideKeyBoard(mActivity);
        }
    }


    public void showInputBox() {
        // Logged-out users are routed to the login page with report parameters tagged
        // "text.<videoId>" and "bottom". The input opens only for logged-in users.
        if (!LoginUtils.isLogin()) {
            RSRouter.shared().jumpToWithUri(mActivity, IxsaTroReportParamUtils.addJumpUriParams("xytynew://event?page_key=login", "text." + currentVideoId, "bottom"));
        } else {
            mTxtComment.requestFocus();
            mTxtComment.performClick();
            showEditDialog("期待你的精彩点评");
        }
    }

    public void showEditDialog(String nickname) {

        // The dialog is built once. The first hint goes to the constructor, and later calls only
        // change the hint text.
        if (imSendDanmuDialog == null) {
            imSendDanmuDialog = new IMSendDanmuDialog(nickname, (validateContent) -> {
                // Checks run in order: empty text, then the interval, then duplicate text within
                // 300 seconds, then length.
                curSendTime = System.currentTimeMillis() / 1000;
                if (validateContent == null || validateContent.trim().length() == 0) {
                    ToastUtil.showToast("发送的内容不能为空哦~");
                } else {
                    // A gap of 0 or 1 whole seconds is rejected. With the last send at 100, a send
                    // at 101 fails, and the same text at 150 fails as a duplicate. At 400 the same
                    // text is accepted.
                    if (curSendTime - lastSendTime <= 1) {
                        ToastUtil.showShortToast("发言太快啦，请 1 秒后重试");
                    } else if (curSendTime - lastSendTime < 300 && !TextUtils.isEmpty(lastSendText) && lastSendText.equals(validateContent)) {
                        ToastUtil.showShortToast("请勿发送重复内容");
                    } else {
                        // Counts characters of the untrimmed text. The dialog is also given a 350
                        // maximum, with its no-limit flag set.
                        if (validateContent.length() > 350) {
                            ToastUtil.showToast("字数已超出限制");
                        } else {
                            onCommentSendClick(validateContent);
                            Logcat.w("ChatMsg", "sendComment : validateContent" + validateContent);
                            // Only an accepted send updates the time and text, so rejected
                            // attempts do not restart the interval.
                            lastSendTime = curSendTime;
                            lastSendText = validateContent;
                            imSendDanmuDialog.dismiss();
                        }


                    }
                }
            });
            imSendDanmuDialog.setIMSendDanmuDialogLifeCycle(new IMSendDanmuDialog.IMSendDanmuDialogLifeCycle() {
                @Override
                public void onShow() {
                }

                @Override
                public void onDismiss() {

                }
            });

            imSendDanmuDialog.setMaxInputLength(350);
            imSendDanmuDialog.setNoLimitLength(true);

        } else {
            imSendDanmuDialog.setHintText(nickname);
        }

        // When the fragment is detached the dialog still exists but is not shown.
        if (getActivity() != null) {
            imSendDanmuDialog.show(getActivity().getSupportFragmentManager(), "comment");
        }


    }

    /**
     * 上报
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        uploadData();

    }

    /**
     * Posts exposure events (act 2011) for the entries on screen. Any exception is caught and
     * printed, so reporting cannot break the caller.
     */
    public void uploadData() {
        try {
            if (bottomList != null) {
                if (!CommonUtils.isListEmpty(bottomList)) {
                    String pagekey;
                    String page = "";
                    if (mActivity instanceof VarietyShowVideoActivity) {
                        page = ((VarietyShowVideoActivity) mActivity).page;
                    }
                    if (TextUtils.isEmpty(page)) {
                        pagekey = "pt_sportszongyi_" + currentVideoId;
                        page = pagekey;
                    }

                    // A single entry is shown as the card, so its exposure always uses rseat=1.
                    if (bottomList.size() == 1) {//只有一个投票的时候需要进行上报

                        String s = "&page=" + page + "&act=2011&block=XYTY1005&rseat=1";
                        Logcat.e("讨论投票上报", s);
                        RSDataPost.shared().addEvent(s);

                    } else {

                        int fp = 0;
                        int lp = 0;
                        if (manager != null) {
                            fp = manager.findFirstVisibleItemPosition();
                            lp = manager.findLastVisibleItemPosition();
                            // The visible range is inclusive, and positions past bottomList's size
                            // are skipped. For example, visible positions 2 to 4 post rseat 3, 4
                            // and 5.
                            for (int start = fp; start <= lp; start++) {

                                if (start < bottomList.size()) {
                                    String s = "&page=" + page + "&act=2011&block=XYTY1005&rseat=" + (start + 1);
                                    Logcat.e("讨论投票上报", s);
                                    RSDataPost.shared().addEvent(s);

                                }
                            }
                        }
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 如果有多个投票和专题，横向滑动需要对投票和专题进行上报
     */
    public void uploadHList() {

        try {
            String pagekey;
            String page = "";
            if (mActivity instanceof VarietyShowVideoActivity) {
                page = ((VarietyShowVideoActivity) mActivity).page;
            }
            if (TextUtils.isEmpty(page)) {
                pagekey = "pt_sportszongyi_" + currentVideoId;
                page = pagekey;
            }

            int fp = 0;
            int lp = 0;
            if (manager != null) {
                fp = manager.findFirstVisibleItemPosition();
                lp = manager.findLastVisibleItemPosition();
                for (int start = fp; start <= lp; start++) {

                    if (start < bottomList.size()) {
                        String s = "&page=" + page + "&act=2011&block=XYTY1005&rseat=" + (start + 1);
                        Logcat.e("讨论横向列表投票上报", s);
                        RSDataPost.shared().addEvent(s);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
