/*
 * Binds one vote post in a list to its card: author details, rich title text, like and comment
 * counts, and a vote view that works in single-choice or multi-choice mode. bindData fills the
 * views from the entity and installs every click listener. Each listener closes over that entity,
 * so what it writes back, such as the like flag and like count, persists if the same entity is
 * bound again. Votes are not sent from here. Clicks go to the IExclusiveVoteEventListener given to
 * setListener, and the caller then reports success through voteDataSuccess, which redraws the
 * results using dxView or the ticked-view set kept from the click. Taps on the card, the comment
 * icon and the comment text post an analytics event and open the vote detail page through the
 * router.
 */
package com.ixsatro.mobile.video.exclusive.viewHolder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsAllEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveVoteEntity;
import com.ixsatro.mobile.video.exclusive.listener.IExclusiveVoteEventListener;
import com.ixsatro.mobile.video.exclusive.presenter.CompleteTaskStatistic;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.ui.widget.CenterAlignImageSpan;
import com.ixsatro.mobile.video.view.RoundImageView;
import com.ixsatro.mobile.video.view.vote.VoteListener;
import com.ixsatro.mobile.video.view.vote.VoteView;

import java.util.HashSet;
import java.util.LinkedHashMap;

/**
 * mContext, itemView and position are used here without being declared in this class, so they come
 * from the base class chain. bindView must run before bindData, because bindData writes through
 * the view fields that bindView fills.
 */
public class ExclusiveVoteViewHolder extends BaseViewHolder<ExclusiveDetailsAllEntity.AllBean> {

    RoundImageView iv_pic1;
    ImageView iv_grade;
    TextView tv_username;
    TextView tv_create_time;
    TextView tv_join_num;
    TextView tv_end_time;
    ImageView iv_vote_status;

    TextView tv_vote_info_title;
    ImageView iv_zan;
    TextView tv_zan;
    TextView tv_comment_num;

    ImageView iv_comment;

    TextView iv_share;
    TextView tv_comment;

    LinearLayout ll_root;


    VoteView voteView;


    /**
     * Holds the entity from the latest bindData. voteDataSuccess compares its articleId with the
     * reported one, so a late result for a holder that was since rebound is ignored.
     */
    ExclusiveDetailsAllEntity.AllBean allBean;
    /**
     * The option view tapped in single-choice mode, kept so voteDataSuccess can mark it once the
     * vote succeeds. It is null until the first tap.
     */
    View dxView;
    LinearLayout ll_vote_view;
    String mChannelId;
    IExclusiveVoteEventListener voteEventListener;
    TextView tv_vote_title, tv_open;

    /**
     * Whether a long option list is expanded. Every bind resets it to collapsed to match the fixed
     * height set there.
     */
    boolean isOpen = false;
    TextView tv_vote;
    /**
     * Option views currently ticked in multi-choice mode. Item clicks toggle it, the submit button
     * and voteDataSuccess read it, and it is cleared on every bind and after a successful vote.
     */
    HashSet<View> hs = new HashSet<>();

    public void setmChannelId(String mChannelId){
        this.mChannelId = mChannelId;
    }
    /**
     * Without a listener, vote taps change only the local selection and like taps update only the
     * local count, so no request is made.
     */
    public void setListener(IExclusiveVoteEventListener voteEventListener){
        this.voteEventListener = voteEventListener;
    }
    public ExclusiveVoteViewHolder(final View itemView) {
        super(itemView);
    }

    /**
     * Looks up every view the holder uses, once per holder. The later binds reuse these
     * references.
     */
    @Override
    public void bindView(View itemview) {
        tv_comment = (TextView)itemView.findViewById(R.id.tv_comment);
        iv_comment = itemView.findViewById(R.id.iv_comment);
        ll_root = itemView.findViewById(R.id.ll_root);
        iv_share = itemView.findViewById(R.id.iv_share);
        tv_comment_num = itemView.findViewById(R.id.tv_comment_num);
        tv_zan = itemView.findViewById(R.id.tv_zan);
        iv_zan = itemView.findViewById(R.id.iv_zan);
        iv_vote_status = itemView.findViewById(R.id.iv_vote_status);
        tv_end_time = itemView.findViewById(R.id.tv_end_time);
        tv_join_num = itemView.findViewById(R.id.tv_join_num);
        tv_create_time = itemView.findViewById(R.id.tv_create_time);
        iv_grade = itemView.findViewById(R.id.iv_grade);
        tv_username = itemView.findViewById(R.id.tv_username);
        iv_pic1 = itemView.findViewById(R.id.iv_pic1);
        tv_vote_info_title = itemView.findViewById(R.id.tv_vote_info_title);
        voteView = itemView.findViewById(R.id.vote_view);
        tv_vote = itemView.findViewById(R.id.tv_vote);
        tv_vote_title = itemView.findViewById(R.id.tv_vote_title);
        tv_open = itemView.findViewById(R.id.tv_open);
        ll_vote_view = itemView.findViewById(R.id.ll_vote_view);
    }

    @Override
    public void bindData(ExclusiveDetailsAllEntity.AllBean block) {
        super.bindData(block);
        // Any exception thrown while binding is printed, and the rest of the bind is skipped.
        // Views not yet reached keep whatever the previously bound item set on them.
        try {
            // The resets that follow undo state left by a previously bound item: the list is
            // collapsed, no options are ticked, and the submit button is grey with the "展开"
            // (expand) label and arrow.
            allBean = block;
            isOpen = false;
            hs.clear();
            tv_vote.setBackgroundResource(R.drawable.shape_999999_15);
            tv_vote.setTextColor(Color.parseColor("#999999"));
            tv_open.setText("展开");
            Drawable nav_up = mContext.getResources().getDrawable(R.mipmap.ic_vote_open);
            //这一步必须要做,否则不会显示.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tv_open.setCompoundDrawables(null, null, nav_up, null);
            // The title becomes a clickable "#topic#" prefix only when both a topic link and a
            // title exist. Pinned posts without a topic still go through setRichText so they get
            // the pin icon, with an empty URL and report string.
            if(!TextUtils.isEmpty(block.topicJumpUrl) && !TextUtils.isEmpty(block.title)){
                // Report strings append a seat tag and the article id to the block's report
                // prefix. For example, prefix "p" and article "42" give "p&rseat=topic&cont=42".
                // The vote, share, like and comment handlers use the same pattern.
                String  mTempStr = block.clickReportBlock+"&rseat=topic&cont="+block.articleId;
                setRichText(tv_vote_info_title, block.title, block.content, block.topicJumpUrl,mTempStr, block.blockStr, block.isTop);
            }else{
                if(block.isTop == 1){
                    setRichText(tv_vote_info_title, "", block.content, "", "", "", block.isTop);
                }else{
                    tv_vote_info_title.setText(block.content);
                }

            }
            tv_username.setText(block.nickName);
            tv_create_time.setText(block.publishTime);
            tv_end_time.setText(block.end_time);
            // Counts above zero are formatted by TYFMCountStrUtil. Zero or less shows the label
            // "赞" (like) instead.
            tv_zan.setText(block.likeCnt > 0 ? TYFMCountStrUtil.getCountForGoalString(block.likeCnt, "") : "赞");
            // commentCnt arrives as a string. Null, empty and "0" all show the label "评论"
            // (comment). Any other value is parsed as an int, and a non-numeric value throws into
            // the catch below.
            boolean hasComment = !TextUtils.isEmpty(block.commentCnt) && !"0".equals(block.commentCnt);
            tv_comment_num.setText(!hasComment ? "评论" :
                    TYFMCountStrUtil.getCountForGoalString(Integer.parseInt(block.commentCnt), ""));
            GlideUtils.loadImage(mContext, block.userPic, iv_pic1, R.drawable.my_default_header, R.drawable.my_default_header);
            iv_grade.setVisibility(block.showLevelPic ? View.VISIBLE : View.GONE);
            GlideUtils.loadImage(mContext, block.levelPic, iv_grade, R.mipmap.ic_level_default, R.mipmap.ic_level_default);

            // Ticked option ids for multi-choice mode. It is local to this bind, so each bind
            // starts with none, and it is toggled in step with hs.
            final HashSet<String> choiceItem = new HashSet<String>();
            // A LinkedHashMap keeps the itemList order for the vote view. Options that share a
            // name collapse into one entry holding the later count.
            LinkedHashMap<String, Integer> textToVoteNum = new LinkedHashMap<>();
            if (block.itemList != null) {
                for (int i = 0; i < block.itemList.size(); i++) {
                    ExclusiveVoteEntity.VoteItemData vb = block.itemList.get(i);
                    textToVoteNum.put(vb.name, vb.count);
                }
            }
            // voteType "1" selects single choice. Any other value, null included, falls to
            // multi-choice, which shows the submit button.
            if ("1".equals(block.voteType)) {
                tv_vote_title.setText("单选投票");
                tv_vote.setVisibility(View.GONE);
                voteView.setVoteListener(new VoteListener() {
                    @Override
                    public boolean onItemClick(View view, int position, boolean status) {
                        // Only taps reported with status true act. A logged-out user is sent to
                        // login and nothing is submitted. In single choice the tap itself submits,
                        // passing the option id and the holder position.
                        if (status) {
                            if (!SSPreference.getInstance().isLogin()) {
                                LoginUtils.login(mContext);
                            } else {
                                dxView = view;
                                String stringItemId = block.itemList.get(position).id;
                                if (null != voteEventListener) {
                                    voteEventListener.voteClick(block.articleId, stringItemId, ExclusiveVoteViewHolder.this.position);

                                }
                            }
                        }
                        return true;
                    }
                });

            } else {
                tv_vote_title.setText("多选投票");
                tv_vote.setVisibility(View.VISIBLE);
                voteView.setVoteListener(new VoteListener() {
                    @Override
                    public boolean onItemClick(View view, int position, boolean status) {
                        // A ticked view is unticked, and an unticked view is ticked. The id set is
                        // toggled separately by option id, so the two sets grow and shrink
                        // together as long as each view maps to one id.
                        if (status) {//选中
                            if (hs.contains(view)) {
                                voteView.selectMultipleStatus(view, false);
                                hs.remove(view);
                            } else {
                                voteView.selectMultipleStatus(view, true);
                                hs.add(view);
                            }
                            String stringItemId = block.itemList.get(position).id;

                            if (choiceItem.contains(stringItemId))
                                choiceItem.remove(stringItemId);
                            else
                                choiceItem.add(stringItemId);

                            // The submit button turns green with white text once at least one
                            // option is ticked, and goes back to grey when none are.
                            tv_vote.setBackgroundResource(hs.isEmpty() ? R.drawable.shape_999999_15 : R.drawable.shape_00c000_15);
                            tv_vote.setTextColor(Color.parseColor(hs.isEmpty() ? "#999999" : "#ffffff"));
                        }
                        return true;
                    }
                });
                tv_vote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SSPreference.getInstance().isLogin()) {
                            LoginUtils.login(mContext);
                        } else {
                            // Nothing is sent while no option view is ticked.
                            if (!hs.isEmpty()) {
                                StringBuilder result = new StringBuilder();
                                String end = null;
                                // This early return also skips the analytics event at the end of
                                // the handler.
                                if(choiceItem.size()==0){
                                    return;
                                }
                                // Ids are joined with commas and the trailing comma is dropped.
                                // For example, ids "7" and "9" give "7,9," and then "7,9". HashSet
                                // iteration gives no fixed order.
                                for (String item : choiceItem) {
                                    result.append(item);
                                    result.append(",");
                                }
                                end = result.toString().substring(0, result.toString().length() - 1);

                                if (null != voteEventListener) {
                                    voteEventListener.voteClick(block.articleId, end, ExclusiveVoteViewHolder.this.position);

                                }

                            }
                        }
                        // This is reached whenever the handler does not return early, logged in or
                        // not, so a tap by a logged-out user is still reported.
                        String stringdata = block.clickReportBlock+"&rseat=vote&cont="+block.articleId;
                        RSDataPost.shared().addEvent(stringdata);
                    }
                });
            }
            // An empty or null item list hides the vote view so options from a previous bind are not shown.
            if (!textToVoteNum.isEmpty()) {
                voteView.setVisibility(View.VISIBLE);
                voteView.initVote(textToVoteNum);
                voteView.setAnimationRate(600);
            } else {
                voteView.setVisibility(View.GONE);
            }

            // More than three options start collapsed: the container gets the fixed height
            // SCREEN_VALUE(316), and the expand toggle appears. Three or fewer options use
            // wrap-content and hide the toggle.
            if(textToVoteNum.size() > 3){
                tv_open.setVisibility(View.VISIBLE);
                int height = RSScreenUtils.SCREEN_VALUE(316);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, height);
                ll_vote_view.setLayoutParams(layoutParams);
            }else{
                tv_open.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                ll_vote_view.setLayoutParams(layoutParams);

            }
            // Status "1" keeps the vote open with its end time shown. The share icon appears only
            // when shareInfo exists and has a shareUrl or shareNewUrl. Any other status shows the
            // status badge, hides the end time, share and submit, and notifies the vote view with
            // no child selected.
            if ("1".equals(block.status)) {
                iv_vote_status.setVisibility(View.GONE);
                tv_end_time.setVisibility(View.VISIBLE);
                iv_share.setVisibility(block.shareInfo != null && (!StringUtils.isEmpty(block.shareInfo.shareUrl) || !StringUtils.isEmpty(block.shareInfo.shareNewUrl))?View.VISIBLE:View.GONE);
            } else {
                iv_vote_status.setVisibility(View.VISIBLE);
                tv_end_time.setVisibility(View.GONE);
                iv_share.setVisibility(View.GONE);
                tv_vote.setVisibility(View.GONE);
                voteView.notifyUpdateChildrenInStart(null, true);
            }
            // Runs after the status branch, so a post already voted on hides submit and restores
            // its earlier selections. It also sets the participant text in every case.
            handleVoteUI(block);
            tv_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips between wrap-content, which shows the full list, and the
                    // fixed collapsed height. It swaps the label and the arrow icon to match.
                    isOpen =! isOpen;
                    if(isOpen){
                        tv_open.setText("收起");
                        Drawable nav_up = mContext.getResources().getDrawable(R.mipmap.ic_vote_close);
                        //这一步必须要做,否则不会显示.
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        tv_open.setCompoundDrawables(null, null, nav_up, null);

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        ll_vote_view.setLayoutParams(layoutParams);
                    }else{
                        tv_open.setText("展开");
                        Drawable nav_up = mContext.getResources().getDrawable(R.mipmap.ic_vote_open);
                        //这一步必须要做,否则不会显示.
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        tv_open.setCompoundDrawables(null, null, nav_up, null);
                        int height = RSScreenUtils.SCREEN_VALUE(316);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, height);
                        ll_vote_view.setLayoutParams(layoutParams);

                    }

                }
            });
            iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String stringUrl = block.clickReportBlock+"&rseat=share&cont="+block.articleId;
                    RSDataPost.shared().addEvent(stringUrl);
                    // share does nothing when shareInfo is null, but the analytics event above and
                    // the task report below are still sent.
                    share(block.shareInfo,block.articleId);

                    //完成任务-分享
                    CompleteTaskStatistic.uploadTaskComplete(block.rootFocusId, "share", "1");

                }
            });
            iv_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SSPreference.getInstance().isLogin()) {
                        LoginUtils.login(mContext);
                    } else {
                        // hasZan stops a like from counting twice. The flag and the incremented
                        // count are written back into the entity, so they survive rebinding that
                        // entity. Here the count is shown as a plain number, not the formatted
                        // text bindData uses.
                        if (!block.hasZan) {
                            block.hasZan = true;
                            String stringUrl = block.clickReportBlock+"&rseat=like&cont="+block.articleId;
                            RSDataPost.shared().addEvent(stringUrl);

                            tv_zan.setText("" + (++block.likeCnt));
                            iv_zan.setBackgroundResource(R.mipmap.ic_exclusive_has_zan);
                            if (null != voteEventListener) {
                                voteEventListener.dzClick(block.articleId);

                            }

                            //完成任务-点赞
                            CompleteTaskStatistic.uploadTaskComplete(block.rootFocusId, "like", "1");
                        }
                    }
                }
            });
            // Sets the like icon from hasZan on every bind, so a recycled holder does not keep the
            // previous item's liked icon.
            iv_zan.setBackgroundResource(block.hasZan ? R.mipmap.ic_exclusive_has_zan : R.mipmap.ic_exclusive_zan);
            iv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String stringUrl = block.clickReportBlock+"&rseat=comment&cont="+block.articleId;
                    RSDataPost.shared().addEvent(stringUrl);
                    // The detail link carries the article id and the level flag. addJumpUriParams
                    // adds the block string, and the task focus id is appended last. The comment
                    // text and card root build the same link with different seat tags.
                    String topicUrl = "xytynew://event?page_key=vote&article_id="
                            + block.articleId +"&showLevelPic="+ block.showLevelPic;
                    topicUrl = IxsaTroReportParamUtils.addJumpUriParams(topicUrl, "zhuanshu", block.blockStr);

                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext), topicUrl + "&task_focus_id=" + block.rootFocusId);

                    //完成任务-看投票
                    CompleteTaskStatistic.uploadTaskComplete(block.rootFocusId, "watchVote", "1");
                }
            });
            tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String stringUrl = block.clickReportBlock+"&rseat=direct_comment&cont="+block.articleId;
                    RSDataPost.shared().addEvent(stringUrl);

                    String topicUrl = "xytynew://event?page_key=vote&article_id="
                            + block.articleId+"&showLevelPic="+ block.showLevelPic;
                    topicUrl = IxsaTroReportParamUtils.addJumpUriParams(topicUrl, "zhuanshu", block.blockStr);
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext), topicUrl + "&task_focus_id=" + block.rootFocusId);


                    //完成任务-看投票
                    CompleteTaskStatistic.uploadTaskComplete(block.rootFocusId, "watchVote", "1");
                }
            });
            ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String stringUrl = block.clickReportBlock+"&rseat=1&cont="+block.articleId;
                    RSDataPost.shared().addEvent(stringUrl);
                    String topicUrl = "xytynew://event?page_key=vote&article_id="
                            + block.articleId+"&showLevelPic="+ block.showLevelPic;
                    topicUrl = IxsaTroReportParamUtils.addJumpUriParams(topicUrl, "zhuanshu", block.blockStr);
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext), topicUrl + "&task_focus_id=" + block.rootFocusId);

                    //完成任务-看投票
                    CompleteTaskStatistic.uploadTaskComplete(block.rootFocusId, "watchVote", "1");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    /**
     * Called after a vote request succeeds, and ignored when the holder now shows another article.
     * Single choice adds one to the stored count, and multi-choice adds the number of ticked
     * views. For example, count 10 with two ticked shows 12 formatted with the voted suffix. The
     * entity's count itself is not changed.
     */
    public void voteDataSuccess(String articleId) {
        if (!allBean.articleId.equals(articleId)) {
            return;
        }
        if ("1".equals(allBean.voteType)) {
            String join = TYFMCountStrUtil.getCountForGoalString(allBean.count + 1, "人参与｜已投票");
            tv_join_num.setText(join);
            voteView.notifyUpdateChildren(dxView, true);
        } else {
            String join = TYFMCountStrUtil.getCountForGoalString(allBean.count + hs.size(), "人参与｜已投票");
            tv_join_num.setText(join);
            voteView.notifyUpdateMultipleChildren(hs, true);
            // Clearing the ticked set and hiding submit stop a second submission from this card.
            hs.clear();
            tv_vote.setVisibility(View.GONE);
        }

    }


    /**
     * Builds the text from an optional leading space, "#topic#" and the content, then makes the
     * prefix clickable. For example, top=1, topic "abc" and content "xyz" give " #abc#xyz". The
     * pin icon replaces index 0, and the green clickable span covers indexes 0 to 5, so the icon
     * and the topic are both tappable.
     */
    public void setRichText(TextView view, String textTopic, String textContent, String stringUrl, String stringData, String bolckStr, int top) {


        // An empty topic stays empty, so no "#" marks are added.
        if (!TextUtils.isEmpty(textTopic)) {
            textTopic = "#" + textTopic + "#";
        }
        String totalStr = top==1?" " + textTopic + textContent:textTopic + textContent;

        SpannableString string = new SpannableString(totalStr);
        // LinkMovementMethod is what lets the ClickableSpan receive taps inside the TextView.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The tap posts the given report string, then routes to the topic URL with the
                // block string added.
                RSDataPost.shared().addEvent(stringData);

                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext), IxsaTroReportParamUtils.addJumpUriParams(stringUrl, "zhuanshu",bolckStr));

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                int textColor = Color.parseColor("#00BF00");
                ds.setColor(textColor);
                ds.setUnderlineText(false);//此处设置false即为去掉下划线

            }
        };
        // The space added for pinned posts is the placeholder that the icon span draws over.
        if(top==1) {
            CenterAlignImageSpan span = new CenterAlignImageSpan(mContext, R.mipmap.ic_exclusive_ding);
            string.setSpan(span, 0,  1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The span end counts the topic length, plus one for the pin placeholder when top is 1.
        int start = textTopic.length();
        string.setSpan(clickableSpan, 0, top==1?start + 1: start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        view.setText(string);

    }

    /**
     * When hasVote is "1", hides submit, shows the count with the "已投票" (voted) suffix, and
     * restores selections by matching itemList indexes to vote view children. Single choice stops
     * at the first selected item. Otherwise it shows only the participant count. Items are read
     * from itemList directly.
     */
    public void handleVoteUI(ExclusiveDetailsAllEntity.AllBean bean) {

        if ("1".equals(bean.hasVote)) {
            tv_vote.setVisibility(View.GONE);
            String start = "人参与｜已投票";
            String join = TYFMCountStrUtil.getCountForGoalString(bean.count, start);
            tv_join_num.setText(join);
            if ("1".equals(bean.voteType)) {
                int i=0;
                for (; i < bean.itemList.size(); i++) {
                    if ("1".equals(bean.itemList.get(i).isSelect)) {
                        voteView.notifyUpdateChildrenInStart(voteView.getChildAt(i), true);
                        return;
                    }
                }
            } else {
                HashSet<View> selectedHS = new HashSet<>();
                int i=0;
                for (; i < bean.itemList.size(); i++) {
                    if ("1".equals(bean.itemList.get(i).isSelect)) {
                        selectedHS.add(voteView.getChildAt(i));
                    }
                }
                // The set is passed even when empty, when no item is marked selected.
                voteView.notifyUpdateMultipleChildrenInStart(selectedHS, true);
            }
        } else {
            String start = "人参与";
            String join = TYFMCountStrUtil.getCountForGoalString(bean.count, start);
            tv_join_num.setText(join);

        }

    }


    /**
     * Copies the share fields and the article id into a ShareEntity and opens ShareDialog with it.
     * A null shareInfo does nothing.
     */
    private void share(ExclusiveDetailsAllEntity.ShareInfo shareInfo,String articleId) {
        if(shareInfo==null){
            return;
        }
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setContent_id(articleId);
        shareEntity.setShare_icon(shareInfo.shareIcon);
        shareEntity.setShare_title(shareInfo.shareTitle);
        shareEntity.setShare_desc(shareInfo.shareDesc);
        shareEntity.setShare_url(shareInfo.shareUrl);
        shareEntity.setShare_new_url(shareInfo.shareNewUrl);
        shareEntity.setShare_weibo_url(shareInfo.shareWeiboUrl);
        shareEntity.setShare_type(shareInfo.shareType);
        shareEntity.setIsCopyLink(shareInfo.isCopyLink);
        shareEntity.setIsQQFriend(shareInfo.isQQFriend);
        shareEntity.setIsQQZone(shareInfo.isQQZone);
        shareEntity.setIsWeibo(shareInfo.isWeibo);
        shareEntity.setIsWeixinCircle(shareInfo.isWeixinCircle);
        shareEntity.setIsWeixinFriend(shareInfo.isWeixinFriend);

        ShareDialog.showDialog(mContext, shareEntity);
    }

}
