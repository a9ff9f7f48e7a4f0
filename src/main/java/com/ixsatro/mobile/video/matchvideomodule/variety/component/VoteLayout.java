/*
 * Shows a vote panel with a comment list beneath it: toLoadData posts the article id to the
 * vote-detail endpoint, and onRequestVoteSucceed fills the header, picks either a two-option PK
 * view or a multi-option grid, and refreshes comments. Tapping an option checks login, calls vote,
 * and on success voteDataSuccess animates the PK view or updates the grid. Comments are typed in a
 * lazily created dialog, or picked from quick-reply prompts, and every send ends in
 * onCommentSendClick, which posts either a reply or a top-level comment tagged with the chosen
 * option's name. The shared fields voteBean, voteItemName, articleId and isFromReply link these
 * paths. toLoadData has to run before user interaction, because it stores the activity that the
 * animations, dialogs and toasts use.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.component;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.base.BaseCommentListener;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveVoteDetailEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveVoteEntity;
import com.ixsatro.mobile.video.exclusive.entity.VoteBackEntity;
import com.ixsatro.mobile.video.exclusive.view.ExclusiveCommentView;
import com.ixsatro.mobile.video.exclusive.view.ExclusiveMoreReplyActivity;
import com.ixsatro.mobile.video.exclusive.widges.ExclusiveAutoCommentLayout;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ISameTermGoalsListener;
import com.ixsatro.mobile.video.matchvideomodule.variety.anin.SSCommentVoteView;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.ICommentQuickReplyListener;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.matchvideomodule.variety.listener.IVoteDialogListener;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.video.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.view.vote.GridVoteView;
import com.ixsatro.mobile.video.view.vote.VoteListener;
import com.ixsatro.mobile.video.widget.IMSendDanmuDialog;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Also serves as the empty view's retry handler, the comment view's listener and the quick-reply
 * dialog's listener, so callbacks from those widgets come back into the methods below.
 */
public class VoteLayout extends FrameLayout implements EmptyLayout.OnErrorClickListener, ExclusiveAutoCommentLayout.OnCommentListener, BaseCommentListener, ICommentQuickReplyListener {
    private ViewGroup view_double_series_pk;
    private GridVoteView voteView;
    private IVoteDialogListener itemClickListener;
    private Activity activity;
    private ImageView iv_bg;
    private ImageView iv_close;
    private TextView tv_vote_info_title;
    private TextView tv_end_time;
    private TextView tv_join_num;
    private EmptyLayout empty_view;
    /**
     * Article currently shown; toLoadData compares the incoming id with it to tell a switch from a
     * reload.
     */
    private String articleId;
    /**
     * Grid child tapped for the latest vote; voteDataSuccess passes it to notifyUpdateChildren on
     * the single-choice path.
     */
    View dxView;
    private SuperSwipeRefreshLayout mSwipeCommentFresh;
    /**
     * Filled from the vote-detail response and passed to comment refresh, load-more and the
     * more-replies screen.
     */
    private String mFocusId;
    /**
     * Replaced twice: first by the detail response, then by the vote response, so after voting it
     * holds the server's updated counts.
     */
    private ExclusiveVoteEntity.VoteBean voteBean;
    private LinearLayout ll_vote_view;
    private RelativeLayout rlSeriesPkTwo;
    private LinearLayout llSeriesPkTwoResult;
    private ImageView ivSeriesVsOptionLeftUser;
    private ImageView ivSeriesVsOptionRightUser;
    private TextView tvSeriesVsOptionLeft;
    private TextView tvSeriesVsOptionRight;
    private SSCommentVoteView vsSeriesVote;
    private TextView tvSeriesVsOptionLeftName;
    private TextView tvSeriesVsOptionRightName;
    private ImageView ivSeriesVsOptionLeft;
    private ImageView ivSeriesVsOptionRight;
    /**
     * PK image the user tapped; set only by the two PK listeners, and its being non-null makes
     * voteDataSuccess run the PK animation.
     */
    private View choiceDoubleView;
    private ViewGroup rlBottom;
    private TextView mTxtComment;
    private ExclusiveCommentView mMCommentView;
    private LinearLayout ll_fast_send;
    /**
     * Built once on first use and reused afterwards; later calls only change its hint text.
     */
    private IMSendDanmuDialog imSendDanmuDialog;
    /**
     * Reply target that reply() stores, together with mSelectPosition and mTagType, for the next
     * send while isFromReply is true.
     */
    private NewCommentEntity.RetDataBean.CommentListBean mSelectComment;
    /**
     * Text and time, in seconds, of the last accepted send, used by the dialog callback to
     * throttle fast and repeated sends.
     */
    private String lastSendText;
    private long lastSendTime;
    private long curSendTime;
    private int mSelectPosition = -1;

    private String mTagType = "";
    private String adPic;
    private IOnItemClickListener mIOnItemClickListener;
    private int fastDialogHeight;
    private SoftKeyboardStateHelper mSoftKeyBoardStateHelper;
    /**
     * A value of 1 makes quick replies open inline in fl_quick_replay rather than as a dialog; it
     * is also passed to the grid's initVote.
     */
    private int isLan;
    /**
     * Decides whether onCommentSendClick posts a reply to mSelectComment (true) or a top-level
     * comment (false).
     */
    private boolean isFromReply;
    private FrameLayout fl_quick_replay;
    /**
     * Name of the option the user voted for, attached to top-level comments; cleared when the
     * article changes or a vote fails.
     */
    private String voteItemName = "";

    public VoteLayout(Context context) {
        super(context);
        // All three constructors go through init, so the same layout and listeners are set up
        // however the view is created.
        init(context, null);
    }

    public VoteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VoteLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void toLoadData(Activity activity, String articleId, int isLan) {
        this.isLan = isLan;
        this.activity = activity;
        // Resets only on a real switch; on the first load articleId is still empty and the comment
        // adapter is left alone.
        if (!TextUtils.isEmpty(this.articleId) && !this.articleId.equals(articleId)) {
            //articleId 变化时重设一下评论区
            if (mMCommentView != null) {
                mMCommentView.resetAdapter();
            }
            voteItemName = "";
        }
        this.articleId = articleId;
        // Shows the loading state and fetches vote details, which in turn refresh the comment
        // list.
        requestFocusVote(articleId);
        // Records a page analytics event each time data is loaded for an article.
        String params = "&page=pt_sportszongyi_" + articleId + "&act=2011&block=XYTY1007&rseat=";
        RSDataPost.shared().addEvent(params);
    }

    public void setFastDialogHeight(int fastDialogHeight) {
        this.fastDialogHeight = fastDialogHeight;
    }

    public String getArticleId() {
        return articleId;
    }

    /**
     * Grid children to update on the multi-choice path; the grid listener clears it and adds the
     * tapped view, so it holds at most one view.
     */
    HashSet<View> hs = new HashSet<>();
    /**
     * Holds only the most recently tapped grid position; each checked tap clears it and adds that
     * position.
     */
    HashSet<Integer> hasChoice = new HashSet<>();


    /**
     * Fills the panel from a detail response that requestFocusVote has already checked for a
     * non-null data object. Any exception thrown while filling is caught and printed, so the panel
     * stays as far as it got.
     */
    public void onRequestVoteSucceed(ExclusiveVoteDetailEntity voteDetailEntity) {
        try {
            voteBean = voteDetailEntity.getResData().getData();
            mMCommentView.setVoteStr(voteBean.content);
            // Made visible first, then hidden again below when the vote has no prompts.
            ll_fast_send.setVisibility(VISIBLE);
            // Comments are refreshed with the focus id that requestFocusVote stored just before
            // calling here.
            mMCommentView.refresh(getFocusId(), articleId, "", "");
            if (voteDetailEntity.getResData().getData() != null) {
                mMCommentView.setOwnerUserId(voteDetailEntity.getResData().getData().userId);
            }
            if (voteBean == null) return;
            if (CommonUtils.isListEmpty(voteBean.promptList)) {
                ll_fast_send.setVisibility(GONE);
            } else {
                ll_fast_send.setVisibility(VISIBLE);
            }
            tv_vote_info_title.setText("#" + voteBean.content);
            tv_end_time.setText(voteBean.end_time);
            tv_join_num.setText(voteBean.subTitle);
            // Keeps options in list order, so grid child indexes line up with itemList indexes.
            // Items with the same name collapse into one key: names A:3, B:5, A:2 give {A:2, B:5},
            // with A in first place but holding the later count.
            LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
            for (int i = 0; i < voteBean.itemList.size(); i++) {
                ExclusiveVoteEntity.VoteItemData v = voteBean.itemList.get(i);
                map.put(v.name, v.count);
            }
            voteView.initVote(map, isLan);
            voteView.setAnimationRate(600);
            // Any status other than "1" calls the grid's start update with no child selected.
            if (!"1".equals(voteBean.status)) {
                voteView.notifyUpdateChildrenInStart(null, false);
            }
            // For a user who has already voted, restores voteItemName and highlights the first
            // item marked selected, using its itemList index as the grid child index.
            if (("1").equals(voteBean.hasVote)) {
                for (int i = 0; i < voteBean.itemList.size(); i++) {
                    if (("1").equals(voteBean.itemList.get(i).isSelect)) {
                        voteItemName = voteBean.itemList.get(i).name;
                        voteView.notifyUpdateChildrenInStart(voteView.getChildAt(i), true);
                        break;
                    }
                }
            }
            if (!CommonUtils.isListEmpty(voteBean.itemList)) {
                // Exactly two options switch to the PK view and its header background; any other
                // count uses the grid.
                if (voteBean.itemList.size() == 2) {
                    view_double_series_pk.setVisibility(VISIBLE);
                    ll_vote_view.setVisibility(GONE);
                    iv_bg.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_pk_header_bg));
                } else {
                    view_double_series_pk.setVisibility(GONE);
                    ll_vote_view.setVisibility(VISIBLE);
                    iv_bg.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_pk_header_more_bg));
                }
            }

            // Runs after the layout choice whatever the option count, and reads items 0 and 1.
            setVoteTwoInfo(voteBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two states. If the user has not voted and status is not "2", it shows the two tap targets
     * and binds their listeners. Otherwise it shows the result row: a user marker on the selected
     * side, counts and names, and the bar drawn at full progress. doVoteAnimation calls it again
     * with the vote response, and the response's own flags then pick the branch.
     */
    private void setVoteTwoInfo(ExclusiveVoteEntity.VoteBean voteBean) {
        List<ExclusiveVoteEntity.VoteItemData> voteDataList = voteBean.itemList;
        ExclusiveVoteEntity.VoteItemData data1 = voteDataList.get(0);
        ExclusiveVoteEntity.VoteItemData data2 = voteDataList.get(1);
        if (data1 != null && data2 != null) {
            if (!"1".equals(voteBean.hasVote) && !"2".equals(voteBean.status)) {
                rlSeriesPkTwo.setVisibility(VISIBLE);
                llSeriesPkTwoResult.setVisibility(GONE);
                //这里提前设置一下值
                tvSeriesVsOptionLeftName.setText(data1.name);
                tvSeriesVsOptionRightName.setText(data2.name);
                // The listener captures the voteBean passed in at bind time, not the field, so it
                // votes with the item ids from that response.
                ivSeriesVsOptionLeft.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!LoginUtils.isLogin()) {
                            gotoLogin("item_login_vote_vote_pk");

                        } else {
                            // Remembering the tapped image makes voteDataSuccess animate it, not
                            // update the grid.
                            choiceDoubleView = v;
                            String voteItemId = voteBean.itemList.get(0).id;
                            voteItemName = voteBean.itemList.get(0).name;
                            vote(voteBean.articleId, voteItemId);

                        }
                        // The analytics event fires whether or not the user is logged in; rseat is
                        // 1 for the left option and 2 for the right.
                        String params = "&page=pt_sportszongyi_" + articleId + "&act=3030&block=XYTY1007&rseat=1";
                        RSDataPost.shared().addEvent(params);
                    }
                });
                ivSeriesVsOptionRight.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!LoginUtils.isLogin()) {
                            gotoLogin("item_login_vote_vote_pk");

                        } else {
                            choiceDoubleView = v;
                            String voteItemId = voteBean.itemList.get(1).id;
                            voteItemName = voteBean.itemList.get(1).name;
                            vote(voteBean.articleId, voteItemId);

                        }
                        String params = "&page=pt_sportszongyi_" + articleId + "&act=3030&block=XYTY1007&rseat=2";
                        RSDataPost.shared().addEvent(params);
                    }
                });

            } else {
                rlSeriesPkTwo.setVisibility(GONE);
                llSeriesPkTwoResult.setVisibility(VISIBLE);
                ivSeriesVsOptionLeftUser.setVisibility(GONE);
                ivSeriesVsOptionRightUser.setVisibility(GONE);
                // Both markers are hidden first, so if neither item is marked selected, neither
                // marker shows.
                if ("1".equals(data1.isSelect)) {
                    ivSeriesVsOptionLeftUser.setVisibility(VISIBLE);
                    ivSeriesVsOptionRightUser.setVisibility(GONE);
                } else if ("1".equals(data2.isSelect)) {
                    ivSeriesVsOptionLeftUser.setVisibility(GONE);
                    ivSeriesVsOptionRightUser.setVisibility(VISIBLE);
                }
                tvSeriesVsOptionLeft.setText(data1.countDesc + data1.name);
                tvSeriesVsOptionRight.setText(data2.countDesc + data2.name);
                // Progress 1f draws the bar in its final state at once; the animated path calls
                // startAnimation instead.
                vsSeriesVote.setNum(data1.count, data2.count);
                vsSeriesVote.setProgress(1f);
            }
        }
    }

    /**
     * init passes this field to the comment view while it is still null, so this setter is what
     * hands the real listener to the comment view.
     */
    public void setIOnItemClickListener(IOnItemClickListener mIOnItemClickListener) {
        this.mIOnItemClickListener = mIOnItemClickListener;
        if (mMCommentView != null) {
            mMCommentView.setIOnItemClickListener(mIOnItemClickListener);
        }
    }

    /**
     * Three chained stages: the inflated animator plays on the tapped image; then the PK buttons
     * fade from 1 to 0 over 120 ms and are hidden; then the result row fades from 0 to 1 over 200
     * ms while the new data is applied.
     */
    private void doVoteAnimation(ExclusiveVoteEntity.VoteBean voteInfoEntry, ImageView pkImg) {
        // Hides the result row so it does not show before the last stage fades it in.
        llSeriesPkTwoResult.setAlpha(0f);
        Animator animator = AnimatorInflater.loadAnimator(activity, R.animator.pk_image_anim);
        animator.setTarget(pkImg);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ValueAnimator pieceAnimator = ValueAnimator.ofFloat(1f, 0f).setDuration(120);
                pieceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float animatedValue = (float) animation.getAnimatedValue();
                        rlSeriesPkTwo.setAlpha(animatedValue);
                        // ofFloat(1f, 0f) ends exactly on 0f, so this runs on the final frame: the
                        // view is hidden and its alpha restored to 1 for the next time it is
                        // shown.
                        if (animatedValue == 0f) {
                            rlSeriesPkTwo.setVisibility(GONE);
                            rlSeriesPkTwo.setAlpha(1f);
                        }
                    }
                });
                pieceAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        ValueAnimator animator1 = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
                        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float animatedValue = (float) animation.getAnimatedValue();
                                llSeriesPkTwoResult.setAlpha(animatedValue);
                                // Runs on every frame of the 200 ms fade, so the data is rebound
                                // and the bar animation restarted once per frame, not once.
                                setVoteTwoInfo(voteInfoEntry);
                                vsSeriesVote.startAnimation(240);
                            }
                        });
                        animator1.start();
                    }
                });
                pieceAnimator.start();
            }
        });
        animator.start();
    }

    /**
     * Builds "#topic#" plus body text, with only the topic part clickable. For example, "Final"
     * and " news" give "#Final# news" with the span over characters 0 to 7. An empty str1 adds no
     * '#' and gives a zero-length span. A click posts clickStr as an analytics event and routes to
     * topicJumpUrl with extra source parameters.
     */
    public void setRichText(TextView tv, String str1, String str2, String topicJumpUrl, String clickStr) {
        if (!TextUtils.isEmpty(str1)) {
            str1 = "#" + str1 + "#";
        }
        SpannableString spannableString = new SpannableString(str1 + str2);
        tv.setMovementMethod(LinkMovementMethod.getInstance());//设置说下面超链接的内容可以点击
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                RSDataPost.shared().addEvent(clickStr);
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(activity), IxsaTroReportParamUtils.addJumpUriParams(topicJumpUrl, "zhuanshu_vote", "vote"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#00BF00"));
                ds.setUnderlineText(false);//去掉下划线
            }
        };
        // INCLUSIVE_EXCLUSIVE means text inserted at the very start joins the link, while text at
        // its end does not.
        spannableString.setSpan(clickableSpan, 0, str1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);

    }

    /**
     * Inflates the layout into this FrameLayout, looks up every child view, then calls
     * initListener, which needs those views to exist.
     */
    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.layout_vote, this);
        fl_quick_replay = findViewById(R.id.fl_quick_replay);
        empty_view = findViewById(R.id.empty_view);
        mSwipeCommentFresh = findViewById(R.id.swipe_fresh);
        // Header and footer are cleared first, so the refresh layout starts with no indicators of
        // its own.
        mSwipeCommentFresh.setHeaderView(null);//1.先将头布局和尾布局清空
        mSwipeCommentFresh.setFooterView(null);
        mSwipeCommentFresh.setTargetScrollWithLayout(true);
        mSwipeCommentFresh.setHeaderViewBackgroundColor(Color.parseColor("#00000000"));
        ll_vote_view = findViewById(R.id.ll_vote_view);
        rlSeriesPkTwo = findViewById(R.id.rl_series_pk_two);
        llSeriesPkTwoResult = findViewById(R.id.ll_series_pk_two_result);
        ivSeriesVsOptionLeftUser = findViewById(R.id.iv_series_vs_option_left_user);
        ivSeriesVsOptionRightUser = findViewById(R.id.iv_series_vs_option_right_user);
        tvSeriesVsOptionLeft = findViewById(R.id.tv_series_vs_option_left);
        tvSeriesVsOptionRight = findViewById(R.id.tv_series_vs_option_right);
        vsSeriesVote = findViewById(R.id.vs_series_vote);
        tvSeriesVsOptionLeftName = findViewById(R.id.tv_series_vs_option_left_name);
        tvSeriesVsOptionRightName = findViewById(R.id.tv_series_vs_option_right_name);
        ivSeriesVsOptionLeft = findViewById(R.id.iv_series_vs_option_left);
        ivSeriesVsOptionRight = findViewById(R.id.iv_series_vs_option_right);
        view_double_series_pk = findViewById(R.id.view_double_series_pk);
        iv_bg = findViewById(R.id.iv_bg);
        iv_close = findViewById(R.id.iv_close);
        tv_vote_info_title = findViewById(R.id.tv_vote_info_title);
        tv_join_num = findViewById(R.id.tv_join_num);
        tv_end_time = findViewById(R.id.tv_end_time);
        voteView = findViewById(R.id.vote_view);
        rlBottom = findViewById(R.id.rlBottmo);
        mTxtComment = findViewById(R.id.txt_comment);
        ll_fast_send = findViewById(R.id.ll_fast_send);
        mMCommentView = findViewById(R.id.mCommentView);
        mMCommentView.setNewOrContinus(true);
        // mIOnItemClickListener is still null during construction; setIOnItemClickListener passes
        // the real one later.
        mMCommentView.setIOnItemClickListener(mIOnItemClickListener);
        initListener();
    }

    public void initListener() {
        mMCommentView.setShowLevelPic(false);//不展示等级图标
        mMCommentView.setShowVoteTip(true);
        mMCommentView.setmSuperRefreshLayout(mSwipeCommentFresh);
        mMCommentView.setmListener(this);
        // Positions are 0-based; rseat reports position + 1. Only taps that check an option start
        // a vote, and returning true on every tap lets the grid treat each click as handled.
        voteView.setVoteListener(new VoteListener() {
            @Override
            public boolean onItemClick(View view, int position, boolean isChecked) {
                String params = "&page=pt_sportszongyi_" + articleId + "&act=3030&block=XYTY1007&rseat=" + (position + 1);
                RSDataPost.shared().addEvent(params);
                if (isChecked) {
                    if (!SSPreference.getInstance().isLogin()) {
                        gotoLogin("item_login_vote_vote");

                    } else {
                        hasChoice.clear();
                        hasChoice.add(position);
                        dxView = view;
                        hs.clear();
                        hs.add(view);
                        // Uses the grid position as the itemList index, which relies on the
                        // list-ordered map built in onRequestVoteSucceed.
                        String voteItemId = voteBean.itemList.get(position).id;
                        voteItemName = voteBean.itemList.get(position).name;
                        vote(voteBean.articleId, voteItemId);
                    }
                }
                return true;
            }
        });

        // Pull-to-refresh reloads the whole vote detail, which also refreshes the comments through
        // onRequestVoteSucceed.
        mSwipeCommentFresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                requestFocusVote(articleId);
            }
        });

        mSwipeCommentFresh.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
            @Override
            public void onLoadMore() {
                // When offline, shows a toast and clears the header and footer, so the load-more
                // indicator does not stay up with no request running.
                if (!RSNetUtils.isNetworkConnected(activity)) {
                    ToastUtil.showToast(activity.getString(R.string.common_no_net));
                    clearHeaderAndFooterView();
                    return;
                }
                mMCommentView.loadMore(getFocusId(), articleId, "");

            }

        });
        // Closing is left to the host through the IVoteDialogListener set with setOnClickListener.
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.voteDialogClose();
                }
            }
        });
        // Returns false, so the touch still reaches the view. The dialog opens only on the down
        // event of a touch.
        mTxtComment.setOnTouchListener((view, event) -> {
            if (view.getId() == R.id.txt_comment && event.getAction() == MotionEvent.ACTION_DOWN) {
                isFromReply = false;
                showInputBox();
            }
            return false;
        });
        // Quick replies need a login. With isLan 1 they open as an inline layout that hides on
        // close or send; otherwise a dialog receives the prompts as JSON under "datas" and reports
        // picks to onPromptSendClick. isFromReply is set false first, so picked prompts post as
        // top-level comments.
        ll_fast_send.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!LoginUtils.isLogin()) {
                                                    gotoLogin("item_login_vote_comment_hint");

                                                } else {
                                                    isFromReply = false;
                                                    if (isLan == 1) {
                                                        if (voteBean != null && !CommonUtils.isListEmpty(voteBean.promptList)) {
                                                            fl_quick_replay.setVisibility(View.VISIBLE);
                                                            // A new layout instance is created and added on
                                                            // every tap that has prompts.
                                                            QuickReplyLayout quickReplyLayout = new QuickReplyLayout(getContext());
                                                            quickReplyLayout.setData(activity, voteBean.promptList, 2);
                                                            quickReplyLayout.setOnCloseClickListener(new ISameTermGoalsListener() {
                                                                @Override
                                                                public void close() {
                                                                    fl_quick_replay.setVisibility(View.GONE);
                                                                    quickReplyLayout.onDestoryView();
                                                                }
                                                            });
                                                            quickReplyLayout.setOnClickListener(new ICommentQuickReplyListener() {
                                                                @Override
                                                                public void onPromptSendClick(String msg) {
                                                                    VoteLayout.this.onCommentSendClick(msg);
                                                                    fl_quick_replay.setVisibility(View.GONE);
                                                                    quickReplyLayout.onDestoryView();
                                                                }
                                                            });
                                                            fl_quick_replay.addView(quickReplyLayout);

                                                        }
                                                    } else {
                                                        if (voteBean != null && !CommonUtils.isListEmpty(voteBean.promptList)) {

                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("datas", new Gson().toJson(voteBean.promptList));
                                                            // The activity is cast to BaseActivity here, so this
                                                            // branch needs the host activity to be one.
                                                            QuickReplyDialog.create((BaseActivity) activity, bundle, fastDialogHeight)
                                                                    .setOnClickListener(VoteLayout.this);
                                                        }
                                                    }
                                                }
                                            }
                                        }

        );

    }


    /**
     * The tag is handed to the host listener, with position 0 and no payload, so the host can run
     * its own login flow; with no host listener it starts login directly.
     */
    private void gotoLogin(String tag) {
        if (mIOnItemClickListener != null) {
            mIOnItemClickListener.onItemClickListener(tag, 0, null);
        } else {
            LoginUtils.login(getContext());
        }
    }

    @Override
    public void onCommentSendClick(String msg) {

        // The message is trimmed before posting, while the dialog callback checks length and
        // repeats on the untrimmed text.
        String validateContent = msg.trim();
        if (isFromReply) {
            // The reply path uses the comment, position and tag type that reply() stored; the
            // top-level path sends no parent, position -1, and the voted option name.
            mMCommentView.addCommentOrReply(validateContent, articleId, mSelectComment.getId(), "A", mSelectPosition, mTagType);
        } else {
            mMCommentView.addCommentOrReply(validateContent, articleId, null, "A", -1, mTagType,voteItemName);
        }
        // Dismissing here covers quick-reply sends too; the dialog callback dismisses again after
        // calling this method.
        if (imSendDanmuDialog != null) {
            imSendDanmuDialog.dismiss();
            InputMethodSoftUtils.hideKeyBoard(activity);
        }
    }

    /**
     * Overloads View.setOnClickListener with a different parameter type; it only stores the close
     * callback used by iv_close.
     */
    public void setOnClickListener(IVoteDialogListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public String getFocusId() {
        return mFocusId;
    }

    public void setFocusId(String focusId) {
        mFocusId = focusId;
    }


    /**
     * Shows loading, then posts the current user id and article id. Only a response that is OK and
     * has both resData and data counts as success. Anything else, and any transport failure, ends
     * in loadError.
     */
    public void requestFocusVote(String articleId) {
        empty_view.showLoading();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", SSPreference.getInstance().getUserId());
        jsonObject.put("articleId", articleId);

        HttpUtils.httpPost("https://api.example/focus/queryVoteDetail", jsonObject, new HttpUtils.RequestCallBack<ExclusiveVoteDetailEntity>() {
            @Override
            public void onSuccess(ExclusiveVoteDetailEntity voteDetailEntity) {
                empty_view.hide();
                if (voteDetailEntity != null && voteDetailEntity.isOK() && voteDetailEntity.getResData() != null && voteDetailEntity.getResData().getData() != null) {

                    // The focus id must be stored before onRequestVoteSucceed, which reads it
                    // through getFocusId when refreshing comments.
                    setFocusId(voteDetailEntity.getResData().getData().focusId);

                    onRequestVoteSucceed(voteDetailEntity);
                } else {
                    // onFailure does not use the message; the error state always shows the generic
                    // fetch-error text.
                    onFailure(SSBaseEntity.getErrorMsg(voteDetailEntity, "获取投票详情失败"));
                }
            }

            @Override
            public void onFailure(String msg) {
                loadError();
            }

            @Override
            public Class getClassType() {
                return ExclusiveVoteDetailEntity.class;
            }
        });
    }

    /**
     * With no network it returns before building a request, so neither voteDataSuccess nor
     * voteDataError runs and no toast appears. Exceptions thrown while building the request end in
     * voteDataError.
     */
    public void vote(String articleid, String voteItemid) {
        try {
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("articleId", articleid);
            jsonObject.put("userId", SSApp.getInstance().getUserId());
            jsonObject.put("voteItemId", voteItemid);
            HttpUtils.httpPost("https://api.example/focus/vote", jsonObject, new HttpUtils.RequestCallBack<VoteBackEntity>() {
                @Override
                public void onSuccess(VoteBackEntity voteEntity) {
                    try {
                        if (voteEntity.isOK()) {
                            // The response replaces voteBean, so the animation and counts that
                            // follow use the server's updated data.
                            voteBean = voteEntity.getResData().data;
                            voteDataSuccess();
                        } else {
                            voteDataError();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    Logcat.i("------------", msg);
                    voteDataError();
                }

                @Override
                public Class getClassType() {
                    return VoteBackEntity.class;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            voteDataError();
        }
    }

    public void voteDataError() {
        // Clearing the name keeps later top-level comments from being tagged with an option the
        // server did not record.
        voteItemName = "";
        ToastUtil.showToast("投票失败，请稍后再试");
    }

    public void voteDataSuccess() {
        // voteType "1" is the single-choice path: a two-option vote reached through a PK tap
        // animates the PK view, otherwise the grid updates dxView. Any other voteType updates
        // every view in hs and then empties the set.
        if ("1".equals(voteBean.voteType)) {
            tv_join_num.setText(voteBean.subTitle);
            if (voteBean.itemList.size() == 2 && choiceDoubleView != null) {
                doVoteAnimation(voteBean, (ImageView) choiceDoubleView);
            } else {
                voteView.notifyUpdateChildren(dxView, true);
            }
        } else {
            tv_join_num.setText(voteBean.subTitle);
            voteView.notifyUpdateMultipleChildren(hs, true);
            hs.clear();
        }
    }

    public void loadError() {
        // The error view's retry button calls back into onErrorClick, which requests the vote
        // detail again.
        empty_view.showError("", R.drawable.xa_state_error, R.string.fetch_data_error, R.color.color_00c000, R.drawable.shape_cor45_00c000_stroke, "刷新", this);
    }

    @Override
    public void onErrorClick() {
        requestFocusVote(articleId);
    }

    @Override
    public void reply(NewCommentEntity.RetDataBean.CommentListBean comment, int position, String type) {
        mSelectComment = comment;
        mSelectPosition = position;
        mTagType = type;
        isFromReply = true;
        showEditDialog("回复：" + comment.getNick());

    }

    @Override
    public void moreReply(NewCommentEntity.RetDataBean.CommentListBean comment, int position, String type) {

        // Opens the full reply thread with the current focus id.
        ExclusiveMoreReplyActivity.startActivity(activity, comment, position, getFocusId(), type, "", false);
    }


    @Override
    public void clearHeaderAndFooterView() {
        mSwipeCommentFresh.clearFooterView();
        mSwipeCommentFresh.clearHeaderView();
    }


    @Override
    public void onCommentSucceed() {
        if (imSendDanmuDialog != null) {
            imSendDanmuDialog.cleanText();
        }
    }

    /**
     * Needs a login. Gives the comment field focus and a click before opening the dialog with the
     * default hint.
     */
    public void showInputBox() {
        if (!LoginUtils.isLogin()) {
            gotoLogin("item_login_vote_comment");

            return;
        }
        mTxtComment.requestFocus();
        mTxtComment.performClick();
        showEditDialog("期待你的精彩点评");

    }

    /**
     * The dialog is created once and later calls only change its hint. Its send callback works in
     * whole seconds and rejects, in order: blank text; a send 1 second or less after the last one;
     * the same text as the last send within 300 seconds; text longer than 350 characters. For
     * example, with the last send at t=100, t=101 is too fast, and resending the same text is
     * refused until after t=400. Before any send, lastSendTime is 0, so the time checks pass.
     */
    public void showEditDialog(String hintS) {
        if (imSendDanmuDialog == null) {
            imSendDanmuDialog = new IMSendDanmuDialog(hintS, lastSendText1 -> {
                curSendTime = System.currentTimeMillis() / 1000;
                if (lastSendText1 == null || lastSendText1.trim().length() == 0) {
                    ToastUtil.showToast("发送的内容不能为空哦~");
                    return;
                }
                if ((curSendTime - lastSendTime) <= 1) {
                    ToastUtil.showShortToast("发言太快啦，请 1 秒后重试");
                    return;
                }

                if (((curSendTime - lastSendTime) < 5 * 60) && !TextUtils.isEmpty(lastSendText) && lastSendText.equals(lastSendText1)) {
                    ToastUtil.showShortToast("请勿发送重复内容");
                    return;
                }
                if (lastSendText1.length() > 350) {
                    ToastUtil.showToast("字数已超出限制");
                    return;
                }

                onCommentSendClick(lastSendText1);
                Logcat.w("ChatMsg", "sendComment : validateContent" + lastSendText1);
                // Time and text are recorded only after a send passes every check, so rejected
                // attempts do not restart the throttle.
                lastSendTime = curSendTime;
                lastSendText = lastSendText1;
                imSendDanmuDialog.dismiss();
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
            imSendDanmuDialog.setHintText(hintS);
        }
        // The activity is cast to FragmentActivity to reach its fragment manager; the dialog is
        // shown under the tag "vote".
        imSendDanmuDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "vote");
    }

    @Override
    public void onPromptSendClick(String msg) {
        onCommentSendClick(msg);
    }

    /**
     * Returns curCount as a whole percent of totalCount, truncated toward zero: 1 of 3 gives
     * 33.33, which becomes 33. A curCount of zero or less returns 0 before any division.
     */
    public static int getVotePercentage(int totalCount, int curCount) {

        if (curCount <= 0) {

            return 0;
        }
        return (int) ((float) curCount / (float) totalCount * 100);
    }

    /**
     * Has an empty body, so hosts calling it get no cleanup from this view.
     */
    public void onDestoryView() {
    }

    /**
     * Has an empty body; the flag passed in is ignored.
     */
    public void homeStatus(boolean flag) {
    }

}
