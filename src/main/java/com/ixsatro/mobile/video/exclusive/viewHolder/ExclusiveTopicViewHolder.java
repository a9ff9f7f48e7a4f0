/*
 * Binds one topic card in a feed: title, body, author avatar, level badge, publish time, pin
 * marker, like and comment counts, an optional hot comment and an optional share button. bindData
 * reads one entity and attaches click listeners that post a report event, open the topic page
 * through RSRouter, and upload a task-completion statistic. Liking is the only action that writes
 * back into the entity, flipping hasZan and bumping likeCnt so a later rebind shows the new state.
 * The hot comment is rendered as HTML, first as plain text and then again with icons loaded on a
 * worker thread and applied on the UI thread.
 */
package com.ixsatro.mobile.video.exclusive.viewHolder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsAllEntity;
import com.ixsatro.mobile.video.exclusive.listener.IExclusiveVoteEventListener;
import com.ixsatro.mobile.video.exclusive.presenter.CompleteTaskStatistic;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.Utils;

public class ExclusiveTopicViewHolder extends BaseViewHolder<ExclusiveDetailsAllEntity.AllBean>{
    TextView iv_share;
    ImageView iv_zan;
    TextView tv_fb_time;
    ImageView iv_fb_level;
    TextView tv_fb_name;
    ImageView iv_pic;
    TextView tv_sub_title;
    TextView tv_title;
    ImageView iv_ding;
    LinearLayout ll_root;
    TextView tv_comment_info;
    RelativeLayout rl_comment_info;
    TextView tv_comment;
    ImageView iv_pl;
    TextView tv_pl_num;
    TextView tv_zan_num;
    private String mChannelId;
    public ExclusiveTopicViewHolder(View itemView) {
        super(itemView);
    }
    public void setmChannelId(String chanelId){
        mChannelId = chanelId;
    }
    public void setListener(IExclusiveVoteEventListener voteEventListener){
        this.voteEventListener = voteEventListener;
    }
    /**
     * Optional; may stay null, and the like handler checks it before calling dzClick.
     */
    IExclusiveVoteEventListener voteEventListener;

    @Override
    public void bindView(View view) {
        // Views are looked up on itemView rather than the passed view, so bindView must run before
        // bindData touches any of these fields.
        iv_share = (TextView) itemView.findViewById(R.id.iv_share);
        iv_zan = (ImageView) itemView.findViewById(R.id.iv_zan);
        tv_fb_time = (TextView) itemView.findViewById(R.id.tv_fb_time);
        iv_fb_level = (ImageView) itemView.findViewById(R.id.iv_fb_level);
        tv_fb_name = (TextView) itemView.findViewById(R.id.tv_fb_name);
        iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
        tv_sub_title = (TextView) itemView.findViewById(R.id.tv_sub_title);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        iv_ding = (ImageView) itemView.findViewById(R.id.iv_ding);
        ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);
        tv_comment_info = (TextView) itemView.findViewById(R.id.tv_comment_info);
        rl_comment_info = (RelativeLayout) itemView.findViewById(R.id.rl_comment_info);
        tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
        iv_pl = (ImageView) itemView.findViewById(R.id.iv_pl);
        tv_pl_num = (TextView) itemView.findViewById(R.id.tv_pl_num);
        tv_zan_num = (TextView) itemView.findViewById(R.id.tv_zan_num);
    }

    @Override
    public void bindData(ExclusiveDetailsAllEntity.AllBean entity) {
        super.bindData(entity);
        try{
            // Final copy so the anonymous listeners below can capture the entity bound at this
            // call.
            final ExclusiveDetailsAllEntity.AllBean block = entity;
            ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole card reports rseat=1; the comment text and comment icon below use
                    // other rseat values but open the same topic page.
                    String repStr = block.clickReportBlock + "&rseat=1&cont=" + block.articleId;
                    RSDataPost.shared().addEvent(repStr);

                    // The task_focus_id is appended after addJumpUriParams returns, so it always
                    // comes last in the final URI.
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext),
                            IxsaTroReportParamUtils.addJumpUriParams("xytynew://event?page_key=topic&article_id="+block.articleId+"&showLevelPic="+block.showLevelPic,
                                    "zhuanshu",block.blockStr)+"&task_focus_id="+block.rootFocusId);
                    CompleteTaskStatistic.uploadTaskComplete(block.rootFocusId,"topic","1");
                }
            });
            tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String repStr = block.clickReportBlock + "&rseat=direct_comment&cont=" + block.articleId;
                    RSDataPost.shared().addEvent(repStr);

                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext),
                            IxsaTroReportParamUtils.addJumpUriParams("xytynew://event?page_key=topic&article_id="+block.articleId+"&showLevelPic="+block.showLevelPic,
                                    "zhuanshu",block.blockStr)+"&task_focus_id="+block.rootFocusId);
                    CompleteTaskStatistic.uploadTaskComplete(block.rootFocusId,"topic","1");
                }
            });

            iv_pl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String repStr = block.clickReportBlock + "&rseat=comment&cont=" + block.articleId;
                    RSDataPost.shared().addEvent(repStr);

                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext),
                            IxsaTroReportParamUtils.addJumpUriParams("xytynew://event?page_key=topic&article_id="+block.articleId+"&showLevelPic="+block.showLevelPic,
                                    "zhuanshu",block.blockStr)+"&task_focus_id="+block.rootFocusId);
                    CompleteTaskStatistic.uploadTaskComplete(block.rootFocusId,"topic","1");
                }
            });
            boolean isTz = false;
            // The hot comment row shows only when the entity has one; isTz is true when the
            // comment's author is the topic's author, which adds an extra badge in setRichText.
            if(block != null && block.hotComment != null){
                rl_comment_info.setVisibility(View.VISIBLE);
                isTz = block.userId.equals(block.hotComment.uid_comment);
                String pic = block.hotComment.hotLogo;
                String nick = block.hotComment.nick;
                String content = block.hotComment.content;
                setRichText(mContext,tv_comment_info,pic,nick,content,isTz);
            }else {
                rl_comment_info.setVisibility(View.GONE);
            }
            // A count of zero or less shows a fixed text label instead of a number.
            tv_zan_num.setText(block.likeCnt > 0 ? TYFMCountStrUtil.getCountForGoalString(block.likeCnt,""):"赞");

            boolean plzero = false;
            // commentCnt is a string: empty or "0" shows the label, anything else goes through
            // Integer.parseInt. A non-numeric value throws, and the outer catch then skips every
            // later step of this method.
            if(!TextUtils.isEmpty(block.commentCnt) && !"0".equals(block.commentCnt)){
                plzero = false;
            }else {
                plzero = true;
            }
            tv_pl_num.setText(plzero ?"评论":TYFMCountStrUtil.getCountForGoalString(Integer.parseInt(block.commentCnt),""));

            tv_title.setText(block.title);
            tv_sub_title.setText(block.content);
            iv_ding.setVisibility(block.isTop == 1 ? View.VISIBLE : View.GONE);
            GlideUtils.loadImage(mContext,block.avatarX,iv_pic,R.drawable.my_default_header,R.drawable.my_default_header);
            // Only visibility depends on showLevelPic; the level image is loaded either way.
            iv_fb_level.setVisibility(block.showLevelPic ? View.VISIBLE : View.GONE);
            GlideUtils.loadImage(mContext,block.levelPic,iv_fb_level,R.mipmap.ic_level_default,R.mipmap.ic_level_default);
            tv_fb_name.setText(block.nickName);
            tv_fb_time.setText(block.publishTime);
            iv_zan.setBackgroundResource(block.hasZan ? R.mipmap.ic_exclusive_has_zan : R.mipmap.ic_exclusive_zan);
            iv_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A user who is not logged in is sent to login and nothing is changed or
                    // reported.
                    if (!SSPreference.getInstance().isLogin()) {//未登陆时跳转登录
                        LoginUtils.login(mContext);
                    }else{
                        // Only the first like on a bound entity counts. The entity is mutated, so
                        // a rebind shows the liked icon. The new count is shown raw, not
                        // formatted: likeCnt 0 becomes "1" here, while bindData would format it.
                        if(!block.hasZan){
                            block.hasZan = true;
                            String repStr = block.clickReportBlock + "&rseat=like&cont=" + block.articleId;
                            RSDataPost.shared().addEvent(repStr);

                            iv_zan.setBackgroundResource(R.mipmap.ic_exclusive_has_zan);
                            tv_zan_num.setText((++block.likeCnt) + "");
                            if(voteEventListener != null)
                                voteEventListener.dzClick(block.articleId);

                            CompleteTaskStatistic.uploadTaskComplete(block.rootFocusId,"like","1");
                        }
                    }
                }
            });
            // Reports the hot comment's own id as cont, and its jump URI carries no showLevelPic
            // parameter.
            tv_comment_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String repStr = block.clickReportBlock + "&rseat=hot&cont=" + block.hotComment.id;
                    RSDataPost.shared().addEvent(repStr);

                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext),IxsaTroReportParamUtils.addJumpUriParams("xytynew://event?page_key=topic&article_id="+block.articleId,
                            "zhuanshu",block.blockStr)+"&task_focus_id="+block.rootFocusId);
                    CompleteTaskStatistic.uploadTaskComplete(block.rootFocusId,"like","1");
                }
            });
            boolean hasShare = false;
            // The share button shows when shareInfo exists and at least one of shareUrl and
            // shareNewUrl is non-empty.
            if(block.shareInfo != null){
                if(!StringUtils.isEmpty(block.shareInfo.shareUrl) ||
                        !StringUtils.isEmpty(block.shareInfo.shareNewUrl))
                    hasShare = true;
                else
                    hasShare = false;
            }else{
                hasShare = false;
            }
            iv_share.setVisibility(hasShare ? View.VISIBLE:View.GONE);
            iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String repStr = block.clickReportBlock + "&rseat=share&cont=" + block.articleId;
                    RSDataPost.shared().addEvent(repStr);

                    share(block.shareInfo,block.articleId);
                    CompleteTaskStatistic.uploadTaskComplete(block.rootFocusId,"share","1");
                }
            });


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The img src values are integer resource ids written as text; the image getter in
     * setTextFromHtml parses them back with Integer.parseInt. Nick and content pass through
     * String.valueOf, so null shows as the text "null".
     */
    public void setRichText(Context mContext, TextView tv_comment_info, String pic, String nick, String content,boolean isTz) {
        String set = "";
        // nick and content are HTML-escaped before joining, so they show as plain text.
        set = "<img src=\""+R.mipmap.ic_exlucise_hot+"\" />"+ //角标
                "<font color='#666666'>"+TextUtils.htmlEncode(String.valueOf(nick))+"</font>" +
                (isTz ? "<img src=\""+R.mipmap.ic_exlucise_tz+"\" style=\"position:absolute;top:-10px;\" />" : "")+
                "<font color='#666666'>："+"</font>" + "<font color='#333333'>" + TextUtils.htmlEncode(String.valueOf(content)) + "</font>";

        setTextFromHtml(mContext,tv_comment_info,set);
    }
    /**
     * Sets the text at once with no image getter, so icons do not show yet, then rebuilds the
     * Spanned with a getter on a new thread and posts the result back through Dispatcher. Every
     * img src in sources must be a numeric resource id, or parseInt throws on the worker thread.
     */
    public static void setTextFromHtml(final Context context,final TextView v, final String sources) {
        v.setText(Html.fromHtml(sources));
        new Thread(new Runnable() {
            @Override
            public void run() {
                Html.ImageGetter imgGetter = new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        Drawable drawable = null;
                        drawable = context.getResources().getDrawable(Integer.parseInt(source));
                        // Without bounds the drawable would have zero size and the icon would not
                        // show.
                        drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                        return drawable;
                    }
                };
                final CharSequence charSequence = Html.fromHtml(sources, imgGetter, null);
                Dispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        v.setText(charSequence);
                    }
                });
            }
        }).start();

    }
    /**
     * Does nothing when shareInfo is null; otherwise copies the share fields and the content id
     * into a ShareEntity and opens ShareDialog.
     */
    private void share(ExclusiveDetailsAllEntity.ShareInfo shareInfo,String contentId) {
        if(shareInfo == null)
            return;
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setContent_id(contentId);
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

        ShareDialog.showDialog(mContext,shareEntity);
    }

}
