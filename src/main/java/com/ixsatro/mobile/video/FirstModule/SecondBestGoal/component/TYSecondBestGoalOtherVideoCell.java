/*
 * Builds and drives one ranked goal-video row in a table: a white card with a rank badge, a vote
 * count and a match title, a rounded video cover, a scrolling comment strip, and a bottom bar with
 * comment, share and vote buttons. The table binds a model through setData, or through updateItem
 * to refresh everything except the comments, and the cell keeps that model and its position for
 * later taps. Taps become small JSON messages with an "action" key, handed to the inherited item
 * click listener, and vote, share, reply and play also post an analytics event string. The comment
 * strip opens or closes by moving every view below it down or up by 60 units, and setZanImg and
 * resetZanImg start and stop a pulse on the share icon.
 */
package com.ixsatro.mobile.video.FirstModule.SecondBestGoal.component;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.video.FirstModule.BestGoal.model.BestGoalRecordEntity;
import com.ixsatro.mobile.video.FirstModule.BestGoal.view.SmoothScrollLayout;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.FirstModule.SecondBestGoal.model.TYSecondBestGoalBigVideoModel;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One table row that also listens for notifications and receives play and image taps from its
 * cover card.
 */
public class TYSecondBestGoalOtherVideoCell extends RefTableBaseItem implements RSNotificationCenter.RSNotificationListener, RSClickInterface {

    public static final int viewType = 99781;
    LinearLayout ll;
    public TYSecondOtherBestGoalImageCard imgCard = null;
    public FrameLayout videoRoot;
    /**
     * Last bound model. The touch and click handlers read its articleId, so a handler that fires
     * before any setData call dereferences null.
     */
    public TYSecondBestGoalBigVideoModel mModel = null;
    /**
     * Row position from the last bind, sent back as "mInd" or "ind" so the listener knows which
     * row was tapped; -1 until bound.
     */
    private int mInd = -1;
    private String mVid = "";
    public View bottomLine = null;
    public RSImage commentIcon = null;
    public RSImage teamIcon = null;
    public TextView rankText = null;
    public TextView voteNumText = null;
    public TextView matchInfoText = null;
    public TextView commentText = null;
    public RSImage shareIcon = null;
    public TextView shareText = null;
    public RSImage popularityIcon = null;
    public FrameLayout popularityRoot = null;
    public FrameLayout shareRoot = null;
    public FrameLayout commentRoot = null;
    public FrameLayout bottomRoot;
    private FrameLayout viewRoot = null;
    /**
     * scaleX and scaleY are created on first use in scaleAnim and reused afterwards, both bound to
     * shareIcon.
     */
    private ObjectAnimator scaleX;
    private ObjectAnimator scaleY;
    private FrameLayout bg;
    private SmoothScrollLayout smoothScrollLayout;

    public TYSecondBestGoalOtherVideoCell(Context context) {
        super(context);
        init(context);
    }

    public TYSecondBestGoalOtherVideoCell(Context context, AttributeSet set) {
        super(context, set);
        init(context);
    }

    public TYSecondBestGoalOtherVideoCell(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        init(context);
    }

    public void init(Context context) {
        setClickable(true);
        // The cell width is the full 750-unit design width, and the height wraps viewRoot, so
        // resizing viewRoot in setCommentUI and setNoCommentUI sets the row height.
        setLayoutParams(new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), ViewGroup.LayoutParams.WRAP_CONTENT));
        viewRoot = new FrameLayout(context);
        // Starts in the collapsed, no-comment height of 598, which matches bottomLine ending at
        // 588 + 10; setNoCommentUI restores these same values.
        viewRoot.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 598)));
        viewRoot.setBackgroundColor(Color.parseColor("#FFFFFF"));
        addView(viewRoot);
        //添加排名
        rankText = RSUIFactory.textView(context, new RSRect(24, 26, 42, 42), "", TYFont.shared().regular, 24, Color.parseColor("#ffffff"));
        rankText.setSingleLine();
        rankText.setGravity(Gravity.CENTER);
        rankText.setEllipsize(TextUtils.TruncateAt.END);
        viewRoot.addView(rankText);
        //投票数
        ll = new LinearLayout(context);
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The left margin of 72 clears the rank badge at x 24, width 42, which ends at 66. When
        // the rank is hidden, setData moves this row back to 24.
        lParams.leftMargin = RSScreenUtils.SCREEN_VALUE(72);
        lParams.topMargin = RSScreenUtils.SCREEN_VALUE(26);
        lParams.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
        ll.setLayoutParams(lParams);
        viewRoot.addView(ll);
        // Passing null for the rect leaves sizing to the wrap-content params set next, so the vote
        // count and the match title flow side by side inside the LinearLayout.
        voteNumText = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 28, Color.parseColor("#B63BFF"));
        FrameLayout.LayoutParams voteParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        voteParams.rightMargin = RSScreenUtils.SCREEN_VALUE(20);
        voteNumText.setLayoutParams(voteParams);
        voteNumText.setSingleLine();
        voteNumText.setGravity(Gravity.CENTER_VERTICAL);
        voteNumText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ll.addView(voteNumText);
        //比赛
        matchInfoText = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 28, Color.parseColor("#333333"));
        matchInfoText.setSingleLine();
        matchInfoText.setGravity(Gravity.CENTER_VERTICAL);
        matchInfoText.setEllipsize(TextUtils.TruncateAt.END);
        matchInfoText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ll.addView(matchInfoText);

        //添加 图片背景
        CardView imgbg = new CardView(context);
        imgbg.setLayoutParams(RSEngine.getFrame(new RSRect(24, 88, 702, 395)));
        imgbg.setRadius(RSScreenUtils.SCREEN_VALUE(8));
        viewRoot.addView(imgbg);

        videoRoot = new FrameLayout(context);
        // This one params object is shared by videoRoot and imgCard, so both fill the 395-high
        // rounded card, and changing it changes both.
        FrameLayout.LayoutParams vLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(395));
        videoRoot.setLayoutParams(vLayoutParams);
        imgbg.addView(videoRoot);

        // Added after videoRoot, so the cover card draws on top of any player placed in videoRoot.
        imgCard = new TYSecondOtherBestGoalImageCard(context, new RSRect(24, 24, 702, 395));
        imgCard.setLayoutParams(vLayoutParams);
        imgbg.addView(imgCard);

        //底部可滚动评论区域
        bg = new FrameLayout(context);
        bg.setBackgroundColor(Color.WHITE);
        // Height 0 keeps the comment strip collapsed until setCommentUI gives it 88.
        bg.setLayoutParams(RSEngine.getFrame(new RSRect(24, 482, 700, 0)));
        viewRoot.addView(bg);
        smoothScrollLayout = new SmoothScrollLayout(context);
        smoothScrollLayout.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 700, 88)));
        // Cleared before it is attached, so a fresh cell shows no comments until setData supplies
        // a list.
        smoothScrollLayout.clerData();
        bg.addView(smoothScrollLayout);
        //添加评论 热度区
        bottomRoot = new FrameLayout(context);
        // At y 502 in the collapsed layout; setCommentUI moves it to 562 so the 88-high comment
        // strip at 482 fits above it.
        bottomRoot.setLayoutParams(RSEngine.getFrame(new RSRect(0, 502, 750, 64)));
        viewRoot.addView(bottomRoot);

        commentRoot = new FrameLayout(context);
        commentRoot.setLayoutParams(RSEngine.getFrame(new RSRect(48, 8, 140, 48)));
        bottomRoot.addView(commentRoot);

        commentIcon = RSUIFactory.image(context, new RSRect(0, 0, 48, 48), "", R.mipmap.ic_best_goal_comment_other);
        commentRoot.addView(commentIcon);
        commentText = RSUIFactory.textView(context, new RSRect(56, 6, 60, 34), "评论", TYFont.shared().regular, 24, Color.parseColor("#333333"));
        commentText.setGravity(Gravity.CENTER_VERTICAL);
        commentRoot.addView(commentText);

        shareRoot = new FrameLayout(context);
        shareRoot.setLayoutParams(RSEngine.getFrame(new RSRect(334, 8, 140, 48)));
        bottomRoot.addView(shareRoot);
        shareIcon = RSUIFactory.image(context, new RSRect(0, 0, 48, 48), "", R.mipmap.ic_best_goal_share_other);
        shareRoot.addView(shareIcon);
        shareText = RSUIFactory.textView(context, new RSRect(56, 6, 60, 34), "分享", TYFont.shared().regular, 24, Color.parseColor("#333333"));
        shareText.setGravity(Gravity.CENTER_VERTICAL);
        shareRoot.addView(shareText);

        popularityRoot = new FrameLayout(context);
        popularityRoot.setLayoutParams(RSEngine.getFrame(new RSRect(540, 0, 166, 64)));
        bottomRoot.addView(popularityRoot);
        popularityIcon = RSUIFactory.image(context, new RSRect(0, 0, 166, 64), "", R.mipmap.ic_goal_vote);
        popularityRoot.addView(popularityIcon);

        //添加底线 分割线
        bottomLine = new View(context);
        bottomLine.setLayoutParams(RSEngine.getFrame(new RSRect(0, 588, 750, 10)));
        bottomLine.setBackgroundColor(Color.parseColor("#f2f6f7"));
        viewRoot.addView(bottomLine);

        // A touch listener rather than a click listener, so the listener sees press, release and
        // cancel separately. Returning true consumes every event, so no click handler fires on
        // this view.
        popularityRoot.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // The same "praiseClick" message goes out for down, up, cancel and outside, with
                // the raw action code included. The receiver tells a press from a release by that
                // code.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    //action 点赞还是 取消
                    try {
                        JSONObject json = new JSONObject();
                        json.put("action", "praiseClick");
                        //view的位置
                        int[] xy = new int[2];
                        // Reports the horizontal centre and the top edge of the vote button in
                        // screen coordinates. For example, a button at x 500 and 166 pixels wide
                        // gives rawX 583.
                        popularityRoot.getLocationOnScreen(xy);
                        json.put("rawX", xy[0] + popularityRoot.getWidth() / 2);
                        json.put("rawY", xy[1]);
                        //视频id
                        json.put("articleId", mModel.articleId);
                        json.put("motionEventAction", motionEvent.getAction());
                        json.put("mInd", mInd);
                        // Only a JSONException is caught here, so this needs setData to have set
                        // mModel and the base class to have set its listener.
                        itemClickListener.onTableItemClick(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Analytics are posted only on release, so one tap counts once even though the
                // message above goes out on both down and up.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    String dataPostString = "&act=3030&s2=&s3=&page=home&chid=95272&block=all_match&origin=&rseat=vote&cont=" + mModel.articleId;
                    RSDataPost.shared().addEvent(dataPostString);
                }

                return true;
            }
        });

        shareRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // share returns early when the model has no share entity, but the share analytics
                // event below is still posted.
                share(mModel.shareEntity);
                String dataPostString = "&act=3030&s2=&s3=&page=home&chid=95272&block=all_match&origin=&rseat=share&cont=" + mModel.articleId;
                RSDataPost.shared().addEvent(dataPostString);
            }
        });

        // The comment button only reports "commentClick" with the article id. What opens is up to
        // the listener.
        commentRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("action", "commentClick");
                    //视频id
                    json.put("articleId", mModel.articleId);
                    itemClickListener.onTableItemClick(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String dataPostString = "&act=3030&s2=&s3=&page=home&chid=95272&block=all_match&origin=&rseat=reply&cont=" + mModel.articleId;
                RSDataPost.shared().addEvent(dataPostString);
            }
        });
    }

    /**
     * Stamps the article id onto the model's share entity before showing the dialog. The same
     * entity object is modified in place, so the id stays on it after the dialog closes.
     */
    private void share(ShareEntity shareEntity) {
        if (shareEntity == null) {
            return;
        }
        shareEntity.setContent_id(mModel.articleId);
        ShareDialog.showDialog(getContext(), shareEntity);
    }

    public void onItemClick(View view) {
    }

    public void updateHot(long hot) {
    }

    /**
     * setZanImg starts the share-icon pulse and resetZanImg undoes it, so the two are meant to be
     * called as a pair.
     */
    public void setZanImg() {
        scaleAnim();
    }

    public void resetZanImg() {
        // Stops the comment strip's scrolling together with the pulse, so a reset row is fully
        // still.
        if (smoothScrollLayout != null) {
            smoothScrollLayout.stopSmoothScroll();
        }
        endAnim();
    }

    private void scaleAnim() {
        try {
            if (shareIcon != null) {
                shareIcon.setImageResource(R.mipmap.ic_best_goal_share);
                if (scaleX == null) {
                    // Keyframes 0.8 → 1.1 → 0.8 over 1500 ms, repeated without end, give one
                    // grow-and-shrink beat each cycle. Reusing the stored animator avoids stacking
                    // several animators on the same property.
                    scaleX = ObjectAnimator.ofFloat(shareIcon, "scaleX", 0.8f, 1.1f, 0.8f);
                }
                scaleX.setDuration(1500);
                scaleX.setRepeatCount(ObjectAnimator.INFINITE);
                scaleX.setRepeatMode(-1);
                scaleX.start();

                if (scaleY == null) {
                    scaleY = ObjectAnimator.ofFloat(shareIcon, "scaleY", 0.8f, 1.1f, 0.8f);
                }
                scaleY.setDuration(1500);
                scaleY.setRepeatCount(ObjectAnimator.INFINITE);
                scaleY.setRepeatMode(-1);
                scaleY.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void endAnim() {
        // Swaps back to the plain share icon that init sets. shareIcon is created in init, so it
        // is non-null once the cell is constructed.
        shareIcon.setImageResource(R.mipmap.ic_best_goal_share_other);
        if (scaleX != null) {
            scaleX.end();
        }
        if (scaleY != null) {
            scaleY.end();
        }
    }

    @Override
    public void setData(Object model, boolean isScrolling, int position) {
        // Runs the base bind first. A model of any other type then leaves every view as the
        // previous bind left it.
        super.setData(model, isScrolling, position);
        try {
            if (model instanceof TYSecondBestGoalBigVideoModel) {
                mModel = (TYSecondBestGoalBigVideoModel) model;
                mInd = position;
                //设置视频 封面信息
                imgCard.setCardInfo(mModel.articleTitle, true, false, "", "", "", mModel.timelen, mModel.picUrl, "");
                matchInfoText.setText(mModel.matchTitle);

                //有投过票的时候，换成这个
                int has_vote = mModel.has_vote ? R.mipmap.ic_goal_vote_again : R.mipmap.ic_goal_vote;
                popularityIcon.setImageResource(has_vote);
                //设置排名 只显示1-99
                if (mModel.rank != -1 && mModel.rank <= 99) {
                    if (ll != null) {
                        // Only the existing params object is modified, without calling
                        // setLayoutParams, so the new margin takes effect on the next layout pass.
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ll.getLayoutParams();
                        lp.leftMargin = RSScreenUtils.SCREEN_VALUE(72);
                    }
                    rankText.setVisibility(VISIBLE);
                    if (mModel.rank == 1) {
                        rankText.setBackground(getResources().getDrawable(R.mipmap.ic_rank_bg));

                    } else if (mModel.rank == 2) {
                        rankText.setBackground(getResources().getDrawable(R.mipmap.ic_rank_bg2));

                    } else if (mModel.rank == 3) {
                        rankText.setBackground(getResources().getDrawable(R.mipmap.ic_rank_bg3));
                    } else {
                        rankText.setBackground(getResources().getDrawable(R.mipmap.ic_rank_bg4));
                    }
                    rankText.setText(mModel.rank + "");
                } else {
                    //隐藏排名 距离 左边 24 像素
                    rankText.setVisibility(GONE);
                    if (ll != null) {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ll.getLayoutParams();
                        lp.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
                    }
                }

                //2、设置默认投过票值
                try {
                    // Integer.parseInt throws for a null, non-numeric or out-of-int-range score
                    // such as "abc" or "3000000000". The catch then hides the count.
                    long voteNum = Integer.parseInt(mModel.score);
                    if (voteNum == 0) {

                        voteNumText.setText("票数0");
                        voteNumText.setVisibility(View.GONE);


                    } else {
                        // A score of "12345" shows "票数" followed by whatever TYFMCountStrUtil
                        // formats for 12345.
                        voteNumText.setText("票数" + TYFMCountStrUtil.getCountForGoalString(voteNum, ""));
                    }
                    voteNumText.setVisibility(StringUtils.isEmpty(mModel.score)?GONE:VISIBLE);
                } catch (Exception e) {
                    voteNumText.setVisibility(View.GONE);
                    e.printStackTrace();
                }

                if (smoothScrollLayout != null) {
                    // Loads the list without animation, because a rebind during scrolling should
                    // not replay the strip's scroll. The emptiness check that follows then opens
                    // or collapses the area to match.
                    smoothScrollLayout.setDataNoAnim(mModel.commentList);
                    if (mModel.commentList.isEmpty()) {
                        setNoCommentUI();
                    } else {
                        setCommentUI();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //与setData相同，但不更新评论区域
    public void updateItem(Object model, int position) {

        try {
            if (model instanceof TYSecondBestGoalBigVideoModel) {
                mModel = (TYSecondBestGoalBigVideoModel) model;
                mInd = position;
                //设置视频 封面信息
                imgCard.setCardInfo(mModel.articleTitle, true, false, "", "", "", mModel.timelen, mModel.picUrl, "");
                matchInfoText.setText(mModel.matchTitle);
                //有投过票的时候，换成这个
                int has_vote = mModel.has_vote ? R.mipmap.ic_goal_vote_again : R.mipmap.ic_goal_vote;
                popularityIcon.setImageResource(has_vote);
                //设置排名 只显示1-99
                if (mModel.rank != -1 && mModel.rank <= 99) {
                    if (ll != null) {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ll.getLayoutParams();
                        lp.leftMargin = RSScreenUtils.SCREEN_VALUE(72);
                    }
                    rankText.setVisibility(VISIBLE);
                    if (mModel.rank == 1) {
                        rankText.setBackground(getResources().getDrawable(R.mipmap.ic_rank_bg));

                    } else if (mModel.rank == 2) {
                        rankText.setBackground(getResources().getDrawable(R.mipmap.ic_rank_bg2));

                    } else if (mModel.rank == 3) {
                        rankText.setBackground(getResources().getDrawable(R.mipmap.ic_rank_bg3));
                    } else {
                        rankText.setBackground(getResources().getDrawable(R.mipmap.ic_rank_bg4));
                    }
                    rankText.setText(mModel.rank + "");
                } else {
                    //隐藏排名 距离 左边 24 像素
                    rankText.setVisibility(GONE);
                    if (ll != null) {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ll.getLayoutParams();
                        lp.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
                    }
                }

                //2、设置默认投过票值
                try {
                    long voteNum = Integer.parseInt(mModel.score);
                    if (voteNum == 0) {

                        voteNumText.setText("票数0");
                        voteNumText.setVisibility(GONE);


                    } else {
                        voteNumText.setText("票数" + TYFMCountStrUtil.getCountForGoalString(voteNum, ""));
                    }
                    voteNumText.setVisibility(StringUtils.isEmpty(mModel.score)?GONE:VISIBLE);
                } catch (Exception e) {
                    voteNumText.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemDetached() {
        try {
            // findViewWithTag searches this cell and its descendants and matches with equals, so
            // the end view must be tagged with the Integer 66882.
            View view = findViewWithTag(66882);
            if (view != null && view instanceof HFJJPlayerEndView) {
                // Removes the end-of-play view only from the cover card. An end view found under
                // any other parent is left in place.
                imgCard.removeView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the highest score seen per vid in the application-wide cache. For example, cached 10
     * and new 7 keeps 10, while new 15 stores 15. A missing entry is created with the given score.
     */
    private void updateGlobalScoreCache(String vid, long score) {
        if (SSApplication.sJcScoreCache == null || TextUtils.isEmpty(vid)) {
            return;
        }

        BestGoalRecordEntity bestGoalRecordEntity = SSApplication.sJcScoreCache.get(vid);
        if (bestGoalRecordEntity == null) {
            bestGoalRecordEntity = new BestGoalRecordEntity();
            bestGoalRecordEntity.score = score;
        } else {
            bestGoalRecordEntity.score = Math.max(bestGoalRecordEntity.score, score);
        }
        SSApplication.sJcScoreCache.put(vid, bestGoalRecordEntity);
    }

    /**
     * Returns 0 when the cache is absent, the vid is empty, or no entry exists, so a 0 cannot be
     * told apart from a cache miss.
     */
    private long getGlobalScoreFromCache(String vid) {
        long score = 0;
        if (SSApplication.sJcScoreCache == null || TextUtils.isEmpty(vid)) {
            return score;
        }

        BestGoalRecordEntity bestGoalRecordEntity = SSApplication.sJcScoreCache.get(vid);
        if (bestGoalRecordEntity != null) {
            score = bestGoalRecordEntity.score;
        }
        return score;
    }

    @Override
    public void onReceiveNotification(Object o) {
        // Ignores notifications that arrive before a model is bound, and any payload that is not a
        // JSONObject.
        if (mModel == null || o == null || !(o instanceof JSONObject)) {
            return;
        }

        try {
            JSONObject json = (JSONObject) o;
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                // Reads each key's value as a string. Any exception is logged and ends the loop.
                String msgMid = keys.next();
                json.getString(msgMid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters under this key when the cell leaves the window, so the notification center
        // stops delivering to a detached row.
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);
    }

    @Override
    public void onPlayBtnClick(View view) {
        if (itemClickListener != null) {
            try {
                JSONObject json = new JSONObject();
                json.put("action", "play");
                json.put("vid", mVid);
                json.put("ind", mInd);
                itemClickListener.onTableItemClick(json);
                // Posted after the click is dispatched, so a failure here cannot block playback.
                // The empty catch also hides any exception, including one from a null model.
                RSDataPost.shared().addEvent(mModel.clickDataPostString);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onImageClick() {
        if (itemClickListener != null) {
            try {
                JSONObject json = new JSONObject();
                json.put("action", "play");
                json.put("vid", mVid);
                json.put("ind", mInd);
                itemClickListener.onTableItemClick(json);
                RSDataPost.shared().addEvent(mModel.clickDataPostString);
            } catch (Exception e) {
            }
        }

    }


    public void setHotAndComment(List<String> comments, long hot) {
        //无评论时 自动滚动
        if (comments == null || comments.isEmpty()) {
            startSmoothScroll();
        } else {
            setCommentUI();
            // Also stores the list on the model, so a later setData with this model shows the same
            // comments.
            mModel.commentList = comments;
            if (smoothScrollLayout != null) {
                smoothScrollLayout.setData(comments);
            }
        }
    }

    //增加一条评论
    public void setComment(String c) {
        // Appends to the strip only. It neither opens the comment area nor adds to
        // mModel.commentList, so a collapsed row still needs setCommentUI.
        if (smoothScrollLayout != null) {
            smoothScrollLayout.appendData(c);
        }
    }

    public void startSmoothScroll() {
        if (smoothScrollLayout != null) {
            smoothScrollLayout.smoothScroll();
        }
    }

    public void setEndViewStyle() {
    }

    //有评论 展开评论区域
    public void setCommentUI() {
        try {
            if (viewRoot != null) {
                // Every view below the strip moves by 60: the row height goes from 598 to 658, the
                // bottom bar from 502 to 562, and the divider from 588 to 648, which still ends at
                // the row's bottom edge.
                viewRoot.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 658)));
            }
            if (bg != null) {
                // The strip gets the full 88 height of the scroll layout inside it, running from
                // 482 to 570.
                bg.setLayoutParams(RSEngine.getFrame(new RSRect(24, 482, 700, 88)));
            }
            if (bottomRoot != null) {
                bottomRoot.setLayoutParams(RSEngine.getFrame(new RSRect(0, 562, 750, 64)));
            }
            if (bottomLine != null) {
                bottomLine.setLayoutParams(RSEngine.getFrame(new RSRect(0, 648, 750, 10)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //无评论 隐藏评论区域
    public void setNoCommentUI() {
        try {
            // Restores exactly the heights and offsets that init sets, so a rebound row looks the
            // same as a fresh one.
            if (viewRoot != null) {
                viewRoot.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 598)));
            }
            if (bg != null) {
                bg.setLayoutParams(RSEngine.getFrame(new RSRect(24, 482, 700, 0)));
            }
            if (bottomRoot != null) {
                bottomRoot.setLayoutParams(RSEngine.getFrame(new RSRect(0, 502, 750, 64)));
            }
            if (bottomLine != null) {
                bottomLine.setLayoutParams(RSEngine.getFrame(new RSRect(0, 588, 750, 10)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
