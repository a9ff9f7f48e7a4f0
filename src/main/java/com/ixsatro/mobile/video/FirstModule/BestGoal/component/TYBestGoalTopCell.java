/*
 * Builds the header card of the best-goal video list. It is a fixed layout with a background
 * image, match and goal text, a video area covered by an image card, a popularity badge, praise,
 * comment and share icons, a scrolling comment strip and footer text. setData binds a
 * TYBestGoalTopModel and reconciles its score with the shared SSApplication.sJcScoreCache, which
 * keeps the highest score seen for each articleId. Taps are turned into JSONObjects with an
 * "action" key, passed to the inherited itemClickListener and logged through RSDataPost. After
 * binding, the host drives the cell through setHotAndComment, setComment, updateHot, setZanImg,
 * resetZanImg and startSmoothScroll. The click handlers read mModel, so setData must run before
 * any tap.
 */
package com.ixsatro.mobile.video.FirstModule.BestGoal.component;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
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
import com.ixsatro.mobile.video.FirstModule.BestGoal.model.TYBestGoalTopModel;
import com.ixsatro.mobile.video.FirstModule.BestGoal.view.SmoothScrollLayout;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精彩视频 列表 头部
 */
public class TYBestGoalTopCell extends RefTableBaseItem implements RSNotificationCenter.RSNotificationListener, RSClickInterface {
    public static final int viewType = 99880;
    public TYBestGoalImageCard imgCard = null;
    public TYBestGoalTopModel mModel = null;
    public FrameLayout bottomRoot;
    public FrameLayout videoRoot;

    /**
     * The list index from the last setData, or -1 before binding; it is sent as "ind" with play
     * actions.
     */
    private int mInd = -1;
    /**
     * Sent as the "vid" value of play actions.
     */
    private String mVid = "";

    // 时间间隔
    public TextView timeIntervalText = null;
    // 队伍信息
    public TextView teamInfoText = null;
    // 进球信息，如：45+13’ 韦尔贝克
    public TextView goalInfoText = null;
    // 最新进球信息
    public TextView goalUpdateInfoText = null;
    public RSImage bgIcon = null;
    public RSImage zanIcon = null;
    public RSImage commentIcon = null;
    public RSImage shareIcon = null;
    public RSImage teamIcon = null;
    public RSImage scoreIcon = null;
    public TextView scoreLab = null;
    public FrameLayout hotFl = null;

    public FrameLayout bg;
    /**
     * The comment strip inside bg; setHotAndComment and setComment fill it, and startSmoothScroll
     * and resetZanImg drive it.
     */
    private SmoothScrollLayout smoothScrollLayout;

    /**
     * Created on the first scaleAnim call and reused by later calls and by endAnim.
     */
    private ObjectAnimator scaleX, scaleY;


    public TYBestGoalTopCell(Context context) {
        super(context);
        init(context);
    }

    public TYBestGoalTopCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYBestGoalTopCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setClickable(true);
        // The cell height of 876 matches bgIcon, so the background covers the whole card.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 876)));

        // 背景
        bgIcon = RSUIFactory.image(context, new RSRect(0, 0, 750, 876), "", R.mipmap.ic_best_goal_top_bg);
        bgIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(bgIcon);

        //时间间隔
        timeIntervalText = RSUIFactory.textView(context, new RSRect(278, 36, 220, 34), "", TYFont.shared().regular, 24, Color.parseColor("#000000"));
        timeIntervalText.setSingleLine();
        timeIntervalText.setGravity(Gravity.CENTER);
        timeIntervalText.setEllipsize(TextUtils.TruncateAt.END);
        addView(timeIntervalText);

        //队伍信息
        teamInfoText = RSUIFactory.textView(context, new RSRect(24, 206, 700, 40), "切尔西vs曼城 英超第14轮 3月5日 19:00", TYFont.shared().regular, 28, Color.parseColor("#000000"));
        teamInfoText.setSingleLine();
        teamInfoText.setGravity(Gravity.CENTER);
        teamInfoText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        teamInfoText.setMarqueeRepeatLimit(-1);
        // Selecting the single-line TextView lets the marquee scroll without input focus;
        // toSetTextFocus applies the same settings again.
        teamInfoText.setSelected(true);
        teamInfoText.setFocusable(true);
        addView(teamInfoText);

        // 视频
        videoRoot = new FrameLayout(context);
        // videoRoot and imgCard share one rect. imgCard is added later, so it is drawn above
        // videoRoot.
        videoRoot.setLayoutParams(RSEngine.getFrame(new RSRect(24, 262, 702, 394)));
        addView(videoRoot);
        imgCard = new TYBestGoalImageCard(context, new RSRect(24, 262, 702, 394));
        addView(imgCard);

        //热度
        hotFl = new FrameLayout(context);
        // The wrap-content width with END gravity and a right margin of 24 puts the badge's right
        // edge at 750 - 24 = 726. That is also the right edge of the video rect (24 + 702), and
        // the top margin of 262 matches the video's top.
        FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(42));
        flParams.topMargin = RSScreenUtils.SCREEN_VALUE(262);
        flParams.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
        flParams.gravity = Gravity.END;
        hotFl.setLayoutParams(flParams);
        hotFl.setBackground(RSDrawableFactory.getTagColorGradient("#EB4735", new float[]{0, 0, 0, 0, 0, 0, 8, 8}));
        addView(hotFl);

        scoreIcon = RSUIFactory.image(context, new RSRect(12, 8, 20, 24), "", R.mipmap.ic_best_goal_hot_top);
        hotFl.addView(scoreIcon);

        scoreLab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 24, Color.parseColor("#FFFFFF"));
        FrameLayout.LayoutParams tParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(42));
        // A left margin of 36 leaves room for scoreIcon, which spans x 12 to 32, with a small gap
        // after it.
        tParams.leftMargin = RSScreenUtils.SCREEN_VALUE(36);
        tParams.rightMargin = RSScreenUtils.SCREEN_VALUE(8);
        scoreLab.setLayoutParams(tParams);
        scoreLab.setSingleLine();
        scoreLab.setGravity(Gravity.CENTER_VERTICAL);
        scoreLab.setEllipsize(TextUtils.TruncateAt.END);
        hotFl.addView(scoreLab);

        //进球队伍logo
        teamIcon = RSUIFactory.image(context, new RSRect(46, 680, 40, 40), "", R.drawable.def_team);
        addView(teamIcon);

        //进球信息
        goalInfoText = RSUIFactory.textView(context, new RSRect(100, 682, 550, 36), "", TYFont.shared().regular, 28, Color.parseColor("#FFFFFF"));
        goalInfoText.setSingleLine();
        goalInfoText.setGravity(Gravity.CENTER_VERTICAL);
        goalInfoText.setEllipsize(TextUtils.TruncateAt.END);
        addView(goalInfoText);

        //我最feel的一球
        zanIcon = RSUIFactory.image(context, new RSRect(644, 668, 64, 64), "", R.mipmap.ic_best_goal_zan_top);
        addView(zanIcon);
        // Forwards DOWN, UP, CANCEL and OUTSIDE to the listener as "praiseClick", with raw screen
        // coordinates and the event action so the receiver can follow the press. MOVE events are
        // not forwarded.
        zanIcon.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("action", "praiseClick");
                        jsonObject.put("rawX", (int) event.getRawX());
                        jsonObject.put("rawY", (int) event.getRawY());
                        jsonObject.put("articleId", mModel.articleId);
                        jsonObject.put("motionEventAction", event.getAction());
                        itemClickListener.onTableItemClick(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The analytics event fires only on UP, so one full tap logs once even though
                // several events are forwarded.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //发送埋点
                    String dataPostString = "&act=3030&s2=&s3=&page=home&chid=95271&block=top&origin=&rseat=vote&cont=" + mModel.articleId;
                    RSDataPost.shared().addEvent(dataPostString);
                }
                // Returning true, including on DOWN, makes the view receive the rest of the
                // gesture, so the UP and CANCEL events above still arrive.
                return true;
            }
        });

        bg = new FrameLayout(context);
        bg.setLayoutParams(RSEngine.getFrame(new RSRect(25, 746, 550, 48)));
        addView(bg);

        smoothScrollLayout = new SmoothScrollLayout(context, 0);
        smoothScrollLayout.setType(0);
        smoothScrollLayout.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 560, 48)));
        bg.addView(smoothScrollLayout);

        //评论按钮
        commentIcon = RSUIFactory.image(context, new RSRect(584, 746, 48, 48), "", R.mipmap.ic_best_goal_comment_top);
        addView(commentIcon);
        //分享logo
        shareIcon = RSUIFactory.image(context, new RSRect(656, 746, 48, 48), "", R.mipmap.ic_best_goal_un_share_top);
        addView(shareIcon);

        //底部说明文字
        goalUpdateInfoText = RSUIFactory.textView(context, new RSRect(24, 828, 700, 28), "", TYFont.shared().regular, 24, Color.parseColor("#1B9FCA"));
        goalUpdateInfoText.setSingleLine();
        goalUpdateInfoText.setGravity(Gravity.CENTER);
        goalUpdateInfoText.setEllipsize(TextUtils.TruncateAt.END);
        addView(goalUpdateInfoText);

        //点击分享
        shareIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                share(mModel.shareEntity);
                //发送埋点
                String dataPostString = "&act=3030&s2=&s3=&page=home&chid=95271&block=top&origin=&rseat=share&cont=" + mModel.articleId;
                RSDataPost.shared().addEvent(dataPostString);
            }
        });

        // Passes a "commentClick" action with the articleId to the listener, then logs a reply
        // event; a JSONException skips the callback but not the log.
        commentIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("action", "commentClick");
                    jsonObject.put("articleId", mModel.articleId);
                    itemClickListener.onTableItemClick(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //发送埋点
                String dataPostString = "&act=3030&s2=&s3=&page=home&chid=95271&block=top&origin=&rseat=reply&cont=" + mModel.articleId;
                RSDataPost.shared().addEvent(dataPostString);
            }
        });
    }

    @Override
    public void setData(Object o, boolean blFirstVisible, int idx) {
        super.setData(o, blFirstVisible, idx);
        // Null or any other type leaves the previous binding in place.
        if (o != null && o instanceof TYBestGoalTopModel) {
            mModel = (TYBestGoalTopModel) o;
            mInd = idx;
            imgCard.setCardInfo("", true, false, "", "", "", mModel.timelen, mModel.picUrl, mModel.score, mModel.articleId);

            try {
                // The badge shows the larger of the cached score and the model's score. For
                // example, cache 1200 and model "900" give 1200, while model "1500" gives 1500.
                // With no cache entry the cache reads 0, so a model score of "-3" shows a badge of
                // 0. A null or non-numeric score makes parseInt throw, and the catch below hides
                // the badge.
                long newPosSort = Math.max(getGlobalScoreFromCache(mModel.articleId), Integer.parseInt(mModel.score));

                // Writing the value back lets later bindings of the same articleId keep a score at
                // least this high.
                updateGlobalScoreCache(mModel.articleId, newPosSort);

                if (newPosSort < 0) {
                    hotFl.setVisibility(GONE);
                } else {
                    hotFl.setVisibility(VISIBLE);
                    scoreLab.setText(TYFMCountStrUtil.getCountForGoalString(newPosSort, "人气"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                hotFl.setVisibility(GONE);
            }

            //时间间隔
            timeIntervalText.setText(mModel.timeBetween);
            //进球队伍logo
            GlideUtils.loadImage(getContext(), mModel.goalTeamLogoUrl, teamIcon,R.drawable.def_team,R.drawable.def_team);
            //比赛信息
            teamInfoText.setText(mModel.matchTitle);
            //进球信息
            goalInfoText.setText(mModel.articleTitle);
            //入库时间等信息
            goalUpdateInfoText.setText(mModel.explainText);
            //背景底图
            GlideUtils.loadImage(getContext(), mModel.roundBestTitlePic, bgIcon,R.mipmap.ic_best_goal_top_bg,R.mipmap.ic_best_goal_top_bg);

        }
    }

    //从全局中获得热度
    private long getGlobalScoreFromCache(String articleId) {
        // Returns 0 when the map is null, the articleId is null or empty, or the map has no entry
        // for it.
        ConcurrentHashMap<String, BestGoalRecordEntity> jcScoreCache = SSApplication.sJcScoreCache;
        long scoreCache = 0;

        if (jcScoreCache != null && !TextUtils.isEmpty(articleId)) {
            BestGoalRecordEntity goalRecordEntity = SSApplication.sJcScoreCache.get(articleId);

            if (goalRecordEntity != null) {
                scoreCache = goalRecordEntity.score;
            }
        }

        return scoreCache;
    }

    // 更新全局热度
    private void updateGlobalScoreCache(String articleId, long scoreSort) {
        // A new entry takes scoreSort as it is, and an existing entry only rises. For example, a
        // stored 500 with scoreSort 300 stays 500, so this method never lowers a cached score.
        if (SSApplication.sJcScoreCache != null && !TextUtils.isEmpty(articleId)) {
            BestGoalRecordEntity goalRecordEntity = SSApplication.sJcScoreCache.get(articleId);
            if (goalRecordEntity == null) {
                goalRecordEntity = new BestGoalRecordEntity();
                goalRecordEntity.score = scoreSort;
            } else {
                goalRecordEntity.score = Math.max(goalRecordEntity.score, scoreSort);
            }

            SSApplication.sJcScoreCache.put(articleId, goalRecordEntity);
        }
    }

    /**
     * Unlike setData, this neither reads nor updates the cache, so the value passed in is shown as
     * it is. A negative value hides the badge, and updateHot goes through here.
     */
    public void setScoreInfo(long hot) {
        try {
            if (hot < 0) {
                hotFl.setVisibility(GONE);
            } else {
                hotFl.setVisibility(VISIBLE);
                scoreLab.setText(TYFMCountStrUtil.getCountForGoalString(hot, "人气"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the marquee settings from init again, so a host can restart the scrolling title.
     */
    public void toSetTextFocus() {
        if (teamInfoText != null) {
            teamInfoText.setSingleLine();
            teamInfoText.setEllipsize(TextUtils.TruncateAt.MARQUEE); //跑马灯显示
            teamInfoText.setMarqueeRepeatLimit(-1); // 获取焦点后一直获得
            teamInfoText.setSelected(true);
            teamInfoText.setFocusable(true);
        }
    }

    //点击分享
    private void share(ShareEntity shareEntity) {
        if (shareEntity == null) return;
        ShareDialog.showDialog(getContext(), shareEntity);
    }

    @Override
    public void onItemDetached() {

        try {
            // findViewWithTag compares with equals, so the boxed Integer matches any view in this
            // cell's tree tagged with the same Integer. The found view is removed from imgCard
            // only when it is an HFJJPlayerEndView.
            View view = findViewWithTag(66882);

            if (view != null) {
                if (view instanceof HFJJPlayerEndView) {
                    imgCard.removeView(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveNotification(Object notify) {
        // Acts only when a model is bound and the notification is a JSONObject; exceptions from
        // reading its keys are printed, not rethrown.
        if (mModel != null) {
            if (notify != null && notify instanceof JSONObject) {
                try {
                    JSONObject jsonObject = (JSONObject) notify;

                    Iterator<String> iterator = jsonObject.keys();

                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        jsonObject.getString(key);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes this cell as an observer under that name when it leaves the window, so the
        // center stops sending it notifications.
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);
    }

    @Override
    public void onPlayBtnClick(View view) {

        if (itemClickListener != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action", "play");
                jsonObject.put("vid", mVid);
                jsonObject.put("ind", mInd);
                itemClickListener.onTableItemClick(jsonObject);
                TYBestGoalTopModel videoModel = mModel;
                RSDataPost.shared().addEvent(videoModel.clickDataPostString);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onImageClick() {
        if (itemClickListener != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action", "play");
                jsonObject.put("vid", mVid);
                jsonObject.put("ind", mInd);
                itemClickListener.onTableItemClick(jsonObject);
                TYBestGoalTopModel videoModel = mModel;
                RSDataPost.shared().addEvent(videoModel.clickDataPostString);
            } catch (Exception e) {

            }
        }
    }

    /**
     * A null or empty list keeps the comments already in the strip, while the score is always
     * applied through updateHot and setScoreInfo.
     */
    public void setHotAndComment(List<String> commentList, long hot) {
        if (commentList != null && !commentList.isEmpty()) {
            smoothScrollLayout.setData(commentList);
        }
        updateHot(hot);
    }

    public void setComment(String comment) {
        // Adds one comment to the strip's existing data.
        smoothScrollLayout.appendData(comment);
    }

    public void updateHot(long hot) {
        setScoreInfo(hot);
    }

    /**
     * Stops the share icon's pulse and the comment strip's scrolling.
     */
    public void resetZanImg() {
        endAnim();
        if (smoothScrollLayout != null) {
            smoothScrollLayout.stopSmoothScroll();
        }
    }

    /**
     * Starts the share-icon pulse through scaleAnim.
     */
    public void setZanImg() {
        scaleAnim();
    }

    /**
     * Switches the share icon's image and pulses both axes from 0.8 to 1.1 and back over 1500 ms,
     * repeating without end. The two animators share a duration and start one after the other, so
     * they stay nearly in step.
     */
    private void scaleAnim() {
        try {
            if (shareIcon != null) {
                shareIcon.setImageResource(R.mipmap.ic_best_goal_share);
                if (scaleX == null) {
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

    /**
     * end() moves each animator to its last keyframe. Both axes start and end at 0.8, so the icon
     * stays at 0.8 scale with the plain share image. shareIcon is always created in init, so it is
     * set before this runs.
     */
    public void endAnim() {
        shareIcon.setImageResource(R.mipmap.ic_best_goal_un_share_top);
        if (scaleX != null) {
            scaleX.end();
        }
        if (scaleY != null) {
            scaleY.end();
        }
    }

    /**
     * Starts the comment strip's scrolling.
     */
    public void startSmoothScroll() {
        if (smoothScrollLayout != null) {
            smoothScrollLayout.smoothScroll();
        }
    }

    public void setEndViewStyle() {

    }
}
