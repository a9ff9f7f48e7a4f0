/*
 * Builds and runs the header cell of a list that features one video article with its vote count.
 * The cell has a fixed 750-by-890 layout with a period title, a match line, a thumbnail card, a
 * vote button, a scrolling comment strip, comment and share buttons, and an explanation line.
 * setData and updateItem choose between two layouts depending on whether the model carries an
 * article id, then fill the texts and load the images through GlideUtils. Taps become JSONObject
 * messages for the inherited itemClickListener and event strings for RSDataPost. The host list
 * calls setHotAndComment, startSmoothScroll, setZanImg and resetZanImg to feed the comment strip
 * and to start or stop a pulsing animation on the share button.
 */
package com.ixsatro.mobile.video.FirstModule.SecondBestGoal.component;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import android.widget.ImageView;
import android.widget.TextView;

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
import com.ixsatro.mobile.video.FirstModule.SecondBestGoal.model.TYSecondBestGoalTopModel;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RSNotificationListener and RSClickInterface so it can receive notifications and the
 * play and image callbacks; both click callbacks send the same play message.
 */
public class TYSecondBestGoalTopCell extends RefTableBaseItem implements RSNotificationCenter.RSNotificationListener, RSClickInterface {
    public static final int viewType = 99780;
    public TYSecondBestGoalImageCard imgCard = null;
    public TYSecondBestGoalTopModel mModel = null;
    /**
     * List position from the latest setData or updateItem, -1 until then; it is sent as mInd or
     * ind in the click messages so the listener knows which row was touched.
     */
    private int mInd = -1;
    private String mVid = "";
    public TextView timeIntervalText = null;
    public TextView teamInfoText = null;
    public TextView goalInfoText = null;
    public TextView goalUpdateInfoText = null;
    public RSImage bgIcon = null;
    public RSImage zanIcon = null;
    public RSImage commentIcon = null;
    public RSImage noDataIcon = null;
    public RSImage shareIcon = null;
    public RSImage teamIcon = null;
    /**
     * White container for every child; its height is switched between 890 and 586 by setTopDataUi
     * and setNoTopDataUi, and because the cell wraps its content, that switch is what resizes the
     * whole cell.
     */
    private FrameLayout viewRoot = null;
    public FrameLayout videoRoot = null;
    public FrameLayout bottomRoot = null;
    public FrameLayout bg = null;
    public TextView noDataText;
    /**
     * Comment strip inside bg, fed by setHotAndComment and setComment and started or stopped by
     * startSmoothScroll and resetZanImg.
     */
    private SmoothScrollLayout smoothScrollLayout;

    public TYSecondBestGoalTopCell(Context context) {
        super(context);
        init(context);
    }

    public TYSecondBestGoalTopCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYSecondBestGoalTopCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds every child once, so all view fields are non-null afterwards. Coordinates are RSRect
     * values turned into layout params by RSEngine.getFrame, on the same scale as the 750-wide
     * cell. In the full layout the title is at 36, the match line at 206, the card spans 262 to
     * 656, the team row starts at 680, the comment strip at 746 and the explanation spans 828 to
     * 856, all inside an 890-high root.
     */
    public void init(Context context) {
        this.setClickable(true);
        // The width is fixed at SCREEN_VALUE(750) and the height wraps, so the cell's height
        // follows viewRoot.
        this.setLayoutParams(new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), ViewGroup.LayoutParams.WRAP_CONTENT));
        viewRoot = new FrameLayout(context);
        viewRoot.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 890)));
        viewRoot.setBackgroundColor(Color.parseColor("#FFFFFF"));
        addView(viewRoot);

        // bgIcon covers the whole root and is added first, so everything else draws on top of it;
        // FIT_START pins the picture to the top-left when the aspect ratios differ.
        bgIcon = RSUIFactory.image(context, new RSRect(0, 0, 750, 890), "", R.mipmap.ic_best_goal_top_bg_1);
        bgIcon.setScaleType(ImageView.ScaleType.FIT_START);
        viewRoot.addView(bgIcon);

        timeIntervalText = RSUIFactory.textView(context, new RSRect(0, 36, 750, 34), "", TYFont.shared().regular, 24, Color.parseColor("#000000"));
        timeIntervalText.setSingleLine();
        timeIntervalText.setGravity(Gravity.CENTER);
        timeIntervalText.setEllipsize(TextUtils.TruncateAt.END);
        timeIntervalText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        viewRoot.addView(timeIntervalText);

        // The initial text is only a placeholder; setData replaces it with matchTitle or voteDesc.
        teamInfoText = RSUIFactory.textView(context, new RSRect(24, 206, 700, 40), "切尔西vs曼城 英超第14轮 3月5日 19:00", TYFont.shared().regular, 28, Color.parseColor("#000000"));
        teamInfoText.setSingleLine();
        teamInfoText.setGravity(Gravity.CENTER);
        // A marquee scrolls only while the TextView is selected, which is why setSelected(true)
        // follows; toSetTextFocus repeats these same calls.
        teamInfoText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        teamInfoText.setMarqueeRepeatLimit(-1);
        teamInfoText.setSelected(true);
        teamInfoText.setFocusable(true);
        teamInfoText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        viewRoot.addView(teamInfoText);

        // videoRoot uses the same frame as imgCard and is added before it, so imgCard draws above
        // it; this class only toggles its visibility.
        videoRoot = new FrameLayout(context);
        videoRoot.setLayoutParams(RSEngine.getFrame(new RSRect(24, 200 + 62, 702, 394)));
        viewRoot.addView(videoRoot);

        // Thumbnail card, filled by setCardInfo in setData with the picture, duration, score and
        // article id.
        imgCard = new TYSecondBestGoalImageCard(context, new RSRect(24, 200 + 62, 702, 394));
        viewRoot.addView(imgCard);

        teamIcon = RSUIFactory.image(context, new RSRect(46, 480 + 200, 40, 40), "", R.drawable.def_team);
        viewRoot.addView(teamIcon);

        goalInfoText = RSUIFactory.textView(context, new RSRect(100, 482 + 200, 450, 36), "", TYFont.shared().regular, 28, Color.parseColor("#000000"));
        goalInfoText.setSingleLine();
        goalInfoText.setGravity(Gravity.CENTER_VERTICAL);
        goalInfoText.setEllipsize(TextUtils.TruncateAt.END);

        goalInfoText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        viewRoot.addView(goalInfoText);

        // Vote button to the right of the team row; its image switches between the voted and
        // not-voted variants according to mModel.has_vote.
        zanIcon = RSUIFactory.image(context, new RSRect(542, 468 + 200, 166, 64), "", R.mipmap.ic_goal_vote);
        viewRoot.addView(zanIcon);
        zanIcon.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down, up, cancel and outside are all reported, so the listener can follow the
                // whole press rather than only a tap. The position sent is the button's horizontal
                // centre and top edge in screen pixels: a button 166 pixels wide whose left edge
                // is at x=500 gives rawX 583.
                if (MotionEvent.ACTION_DOWN == event.getAction() || MotionEvent.ACTION_UP == event.getAction()
                        || MotionEvent.ACTION_CANCEL == event.getAction() || MotionEvent.ACTION_OUTSIDE == event.getAction()) {
                    try {
                        JSONObject data = new JSONObject();
                        data.put("action", "praiseClick");
                        int[] location = new int[2];
                        zanIcon.getLocationOnScreen(location);
                        data.put("rawX", location[0] + zanIcon.getWidth() / 2);//物理像素
                        data.put("rawY", location[1]);//物理像素
                        data.put("articleId", mModel.articleId);
                        data.put("motionEventAction", event.getAction());
                        data.put("mInd", mInd);
                        itemClickListener.onTableItemClick(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Only the release records the vote event, so each press produces one event while
                // the listener still receives a message for each reported phase.
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    // 点赞
                    String postUrlData = "&act=3030&s2=&s3=&page=home&chid=95272&block=top&origin=&rseat=vote&cont=" + mModel.articleId;
                    RSDataPost.shared().addEvent(postUrlData);
                }
                // Returning true consumes the whole gesture, so all handling of the button happens
                // in this listener.
                return true;
            }
        });

        //相当于frameLayout
        bg = new FrameLayout(context);
        // bg is 550 wide while the strip inside it is 560, so bg clips the strip's last 10 units.
        bg.setLayoutParams(RSEngine.getFrame(new RSRect(25, 544 + 202, 550, 48)));
        viewRoot.addView(bg);
        //以下UI相对于动画背景控件
        smoothScrollLayout = new SmoothScrollLayout(context, 0);
        smoothScrollLayout.setType(0);
        smoothScrollLayout.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 560, 48)));
        bg.addView(smoothScrollLayout);

        // The comment and share buttons sit on the strip's row at y=746, to its right.
        commentIcon = RSUIFactory.image(context, new RSRect(584, 544 + 202, 48, 48), "", R.mipmap.ic_best_goal_top_pl_s);
        viewRoot.addView(commentIcon);
        shareIcon = RSUIFactory.image(context, new RSRect(656, 544 + 202, 48, 48), "", R.mipmap.ic_best_goal_top_fx_s);
        viewRoot.addView(shareIcon);

        // White explanation line near the bottom of the background; setNoTopDataUi moves it up to
        // y=534 and setTopDataUi moves it back.
        goalUpdateInfoText = RSUIFactory.textView(context, new RSRect(24, 662 + 166, 700, 28), "", TYFont.shared().regular, 24, Color.parseColor("#FFFFFF"));
        goalUpdateInfoText.setSingleLine();
        goalUpdateInfoText.setGravity(Gravity.CENTER);
        goalUpdateInfoText.setEllipsize(TextUtils.TruncateAt.END);
        viewRoot.addView(goalUpdateInfoText);

        //分享
        shareIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // share returns early when shareEntity is null, but the share event below is
                // posted either way.
                share(mModel.shareEntity);

                String directBetData = "&act=3030&s2=&s3=&page=home&chid=95272&block=top&origin=&rseat=share&cont=" + mModel.articleId;
                RSDataPost.shared().addEvent(directBetData);
            }
        });

        //评论
        commentIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the article id is passed; opening the comments is left to
                // itemClickListener. The event post sits outside the try, so it runs even if
                // building the JSON fails.
                try {
                    JSONObject data = new JSONObject();
                    data.put("action", "commentClick");
                    data.put("articleId", mModel.articleId);
                    itemClickListener.onTableItemClick(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String directBetData = "&act=3030&s2=&s3=&page=home&chid=95272&block=top&origin=&rseat=comment&cont=" + mModel.articleId;
                RSDataPost.shared().addEvent(directBetData);
            }
        });

        // The no-data image and text are visible after init; setTopDataUi hides them once an
        // article arrives.
        noDataIcon = RSUIFactory.image(context, new RSRect(258, 290, 240, 133), "", R.mipmap.ic_best_goal_top_no_data);
        viewRoot.addView(noDataIcon);

        noDataText = RSUIFactory.textView(context, new RSRect(24, 436, 700, 36), "当前还没有视频上榜哦，票数超过1000即可上榜", TYFont.shared().regular, 26, Color.parseColor("#16174A"));
        noDataText.setSingleLine();
        noDataText.setGravity(Gravity.CENTER);
        noDataText.setEllipsize(TextUtils.TruncateAt.END);
        viewRoot.addView(noDataText);
    }

    @Override
    public void setData(Object item, boolean scroll, int position) {
        super.setData(item, scroll, position);
        if (item != null && item instanceof TYSecondBestGoalTopModel) {
            mModel = (TYSecondBestGoalTopModel) item;
            mInd = position;
            timeIntervalText.setText(mModel.timeBetween);
            // When the article id is empty, the texts come from voteDesc, onListDesc and
            // explainText, and the background loads noBestBgPic with ic_best_goal_top_bg_2 as both
            // placeholder and error image.
            if (TextUtils.isEmpty(mModel.articleId)) {
                setNoTopDataUi();
                GlideUtils.loadImage(getContext(), mModel.noBestBgPic, bgIcon, R.mipmap.ic_best_goal_top_bg_2, R.mipmap.ic_best_goal_top_bg_2);
                goalUpdateInfoText.setText(mModel.explainText);
                noDataText.setText(mModel.onListDesc);
                teamInfoText.setText(mModel.voteDesc);
            } else {
                setTopDataUi();
                // The card is first filled with an empty label. The try below replaces that label
                // with the vote count, and the catch sets the empty label again.
                imgCard.setCardInfo("", true, false, "", "", "", mModel.timelen, mModel.picUrl, mModel.score, mModel.articleId);

                //根据是否有投票来设置
                zanIcon.setImageResource(mModel.has_vote ? R.mipmap.ic_goal_vote_again : R.mipmap.ic_goal_vote);

                try {
                    // score is a string. Integer.parseInt throws on null, blank or non-numeric
                    // input and on values past int range such as "3000000000", which leaves the
                    // card without a count label.
                    String scoreStr = "票数" + TYFMCountStrUtil.getCountForGoalString(Integer.parseInt(mModel.score), "");
                    imgCard.setCardInfo(scoreStr, true, false, "", "", "", mModel.timelen, mModel.picUrl, mModel.score, mModel.articleId);
                } catch (Exception e) {
                    e.printStackTrace();
                    imgCard.setCardInfo("", true, false, "", "", "", mModel.timelen, mModel.picUrl, mModel.score, mModel.articleId);
                }
                GlideUtils.loadImage(getContext(), mModel.goalTeamLogoUrl, teamIcon, R.drawable.def_team, R.drawable.def_team);
                teamInfoText.setText(mModel.matchTitle);
                goalInfoText.setText(mModel.articleTitle);
                goalUpdateInfoText.setText(mModel.explainText);
                GlideUtils.loadImage(getContext(), mModel.haveBestBgPic, bgIcon, R.mipmap.ic_best_goal_top_bg_1, R.mipmap.ic_best_goal_top_bg_1);
            }
        } else {
            setNoTopDataUi();
        }
    }

    /**
     * Reads a score from the application-wide SSApplication.sJcScoreCache by article id. It
     * returns 0 when the cache is null, the id is empty or no entry exists, so 0 also stands for
     * an unknown score.
     */
    private long getGlobalScoreFromCache(String articleId) {
        if(SSApplication.sJcScoreCache != null && !TextUtils.isEmpty(articleId)) {
            BestGoalRecordEntity bestGoalRecordEntity = SSApplication.sJcScoreCache.get(articleId);
            return bestGoalRecordEntity != null ? bestGoalRecordEntity.score : 0;
        }

        return 0;
    }

    /**
     * Keeps the highest score seen for each article: with 120 cached, 100 leaves 120 while 150
     * stores 150. A missing entry is created with the given score, and the call does nothing when
     * the cache is null or the id is empty.
     */
    private void updateGlobalScoreCache(String articleId, long score) {
        if(SSApplication.sJcScoreCache == null || TextUtils.isEmpty(articleId)) {
            return;
        }

        BestGoalRecordEntity bestGoalRecordEntity = SSApplication.sJcScoreCache.get(articleId);
        if(bestGoalRecordEntity == null) {
            bestGoalRecordEntity = new BestGoalRecordEntity();
            bestGoalRecordEntity.score = score;
        } else {
            bestGoalRecordEntity.score = Math.max(bestGoalRecordEntity.score, score);
        }
        SSApplication.sJcScoreCache.put(articleId, bestGoalRecordEntity);
    }

    /**
     * Re-applies init's marquee settings to teamInfoText; the marquee runs only while the text is
     * single-line, selected and set to MARQUEE ellipsizing.
     */
    public void toSetTextFocus() {
        if(teamInfoText != null) {
            teamInfoText.setSingleLine();
            teamInfoText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            teamInfoText.setMarqueeRepeatLimit(-1);
            teamInfoText.setSelected(true);
            teamInfoText.setFocusable(true);
        }
    }

    /**
     * Attaches two RSDataPost event strings to the entity before opening ShareDialog: one for a
     * completed share, ending in an empty suba parameter, and one for a cancelled share. A null
     * entity shows nothing. Both strings read mModel.articleId, so a model must already be bound.
     */
    private void share(ShareEntity entity) {
        if (null == entity) {
            return;
        }

        String uploadString = "&act=3030&s2=&s3=&page=home&chid=95272&block=top&origin=&rseat=shareto&cont=" + mModel.articleId + "&suba=";
        String cancelUploadString = "&act=3030&s2=&s3=&page=home&chid=95272&block=top&origin=&rseat=unshare&cont=" + mModel.articleId;
        entity.setShareUpload(uploadString);
        entity.setShareUploadCancel(cancelUploadString);
        ShareDialog.showDialog(getContext(), entity);
    }

    @Override
    public void onItemDetached(){
        try {
            View view = findViewWithTag(66882);
            if (null != view && view instanceof HFJJPlayerEndView) {
                imgCard.removeView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveNotification(Object data) {
        if (mModel != null) {
            if (data != null && data instanceof JSONObject) {
                try {
                    JSONObject post = (JSONObject) data;
                    Iterator<String> it = post.keys();
                    while (it.hasNext()) {
                        post.getString(it.next());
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
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);
    }

    @Override
    public void onPlayBtnClick(View backView) {
        if (itemClickListener != null) {
            try {
                JSONObject data = new JSONObject();
                data.put("action", "play");
                data.put("vid", mVid);
                data.put("ind", mInd);
                itemClickListener.onTableItemClick(data);
                RSDataPost.shared().addEvent(mModel.clickDataPostString);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onImageClick() {
        if (itemClickListener != null) {
            try {
                JSONObject data = new JSONObject();
                data.put("action", "play");
                data.put("vid", mVid);
                data.put("ind", mInd);
                itemClickListener.onTableItemClick(data);
                RSDataPost.shared().addEvent(mModel.clickDataPostString);
            } catch (Exception e) {
            }
        }
    }

    /**
     * A null or empty list keeps the strip's current comments rather than clearing them; updateHot
     * is called either way.
     */
    public void setHotAndComment(List<String> commentList, long hotScore) {
        if(commentList != null && !commentList.isEmpty()) {
            smoothScrollLayout.setData(commentList);
        }
        updateHot(hotScore);
    }

    /**
     * Adds one comment to the strip without replacing the ones already there.
     */
    public void setComment(String comment) {
        smoothScrollLayout.appendData(comment);
    }

    public void updateHot(long score) {

    }

    public void setEndViewStyle() {

    }

    public void setScoreInfo(long score) {

    }

    /**
     * Stops the pulse on shareIcon and the comment scroll; zanIcon itself is not changed.
     */
    public void resetZanImg() {
        endAnim();
        if(smoothScrollLayout != null) {
            smoothScrollLayout.stopSmoothScroll();
        }
    }

    /**
     * Starts the pulse on shareIcon through scaleAnim; zanIcon keeps its current image.
     */
    public void setZanImg() {
        scaleAnim();
    }

    /**
     * Both animators are created on the first scaleAnim and reused afterwards, so repeated calls
     * restart the same two animators instead of adding new ones.
     */
    private ObjectAnimator scaleX;
    private ObjectAnimator scaleY;

    /**
     * Switches shareIcon to ic_best_goal_share and scales it from 1 to 1.2 and back to 1 over 1500
     * ms on both axes, repeating until endAnim. Both animators start back to back with equal
     * settings, so the two axes move together.
     */
    private void scaleAnim() {
        try {
            if(shareIcon != null) {
                shareIcon.setImageResource(R.mipmap.ic_best_goal_share);
                if(scaleX == null) {
                    scaleX = ObjectAnimator.ofFloat(shareIcon, "scaleX", new float[]{1f, 1.2f, 1f});
                }
                scaleX.setDuration(1500);
                scaleX.setRepeatCount(ValueAnimator.INFINITE);
                scaleX.setRepeatMode(ValueAnimator.INFINITE);
                scaleX.start();

                if(scaleY == null) {
                    scaleY = ObjectAnimator.ofFloat(shareIcon, "scaleY", new float[]{1f, 1.2f, 1f});
                }
                scaleY.setDuration(1500);
                scaleY.setRepeatCount(ValueAnimator.INFINITE);
                scaleY.setRepeatMode(ValueAnimator.INFINITE);
                scaleY.start();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the default share image, then calls end(), which jumps each animator to its last
     * value of 1f so the icon is left at normal size. Calling this before scaleAnim has run only
     * resets the image.
     */
    public void endAnim() {
        shareIcon.setImageResource(R.mipmap.ic_best_goal_top_fx_s);
        if(scaleX != null) {
            scaleX.end();
        }

        if(scaleY != null) {
            scaleY.end();
        }
    }

    /**
     * Starts the comment strip scrolling; resetZanImg stops it again.
     */
    public void startSmoothScroll() {
        if(smoothScrollLayout != null) {
            smoothScrollLayout.smoothScroll();
        }
    }

    /**
     * Fills the views the same way as setData but skips super.setData, so the content is refreshed
     * in place without the base class's binding step.
     */
    public void updateItem(Object data, int position) {
        if (data != null && data instanceof TYSecondBestGoalTopModel) {
            mModel = (TYSecondBestGoalTopModel) data;
            mInd = position;
            timeIntervalText.setText(mModel.timeBetween);
            if (TextUtils.isEmpty(mModel.articleId)) {
                setNoTopDataUi();
                GlideUtils.loadImage(getContext(), mModel.noBestBgPic, bgIcon, R.mipmap.ic_best_goal_top_bg_2, R.mipmap.ic_best_goal_top_bg_2);
                goalUpdateInfoText.setText(mModel.explainText);
                noDataText.setText(mModel.onListDesc);
                teamInfoText.setText(mModel.voteDesc);
            } else {
                setTopDataUi();
                imgCard.setCardInfo("", true, false, "", "", "", mModel.timelen, mModel.picUrl, mModel.score, mModel.articleId);
                zanIcon.setImageResource(mModel.has_vote ? R.mipmap.ic_goal_vote_again : R.mipmap.ic_goal_vote);
                try {
                    String scoreStr = "票数" + TYFMCountStrUtil.getCountForGoalString(Integer.parseInt(mModel.score), "");
                    imgCard.setCardInfo(scoreStr, true, false, "", "", "", mModel.timelen, mModel.picUrl, mModel.score, mModel.articleId);
                } catch (Exception e) {
                    e.printStackTrace();
                    imgCard.setCardInfo("", true, false, "", "", "", mModel.timelen, mModel.picUrl, mModel.score, mModel.articleId);
                }
                GlideUtils.loadImage(getContext(), mModel.goalTeamLogoUrl, teamIcon, R.drawable.def_team, R.drawable.def_team);
                teamInfoText.setText(mModel.matchTitle);
                goalInfoText.setText(mModel.articleTitle);
                goalUpdateInfoText.setText(mModel.explainText);
                GlideUtils.loadImage(getContext(), mModel.haveBestBgPic, bgIcon, R.mipmap.ic_best_goal_top_bg_1, R.mipmap.ic_best_goal_top_bg_1);
            }
        } else {
            setNoTopDataUi();
        }
    }

    /**
     * Restores the full 890-high layout: it resizes the root and the background, moves the
     * explanation back to y=828, gives imgCard back its 394 height and shows every article control
     * while hiding the no-data pair. Each view it touches is also toggled by setNoTopDataUi, so
     * both methods must change together.
     */
    public void setTopDataUi() {
        viewRoot.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 890)));
        if(bgIcon != null) {
            bgIcon.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 890)));
        }
        if(goalUpdateInfoText != null) {
            goalUpdateInfoText.setLayoutParams(RSEngine.getFrame(new RSRect(24, 662 + 166, 700, 28)));
        }
        if(videoRoot != null) {
            videoRoot.setVisibility(View.VISIBLE);
        }
        if(imgCard != null) {
            imgCard.setLayoutParams(RSEngine.getFrame(new RSRect(24, 200 + 62, 702, 394)));
            imgCard.setVisibility(View.VISIBLE);
        }
        if(teamIcon != null) {
            teamIcon.setVisibility(View.VISIBLE);
        }
        if(goalInfoText != null) {
            goalInfoText.setVisibility(View.VISIBLE);
        }
        if(zanIcon != null) {
            zanIcon.setVisibility(View.VISIBLE);
        }
        if(bg != null) {
            bg.setVisibility(View.VISIBLE);
        }
        if(commentIcon != null) {
            commentIcon.setVisibility(View.VISIBLE);
        }
        if(shareIcon != null) {
            shareIcon.setVisibility(View.VISIBLE);
        }
        if(noDataIcon != null) {
            noDataIcon.setVisibility(View.GONE);
        }
        if(noDataText != null) {
            noDataText.setVisibility(View.GONE);
        }
    }

    /**
     * Shrinks the root and the background to 890 - 304 = 586 and moves the explanation to y=534,
     * below the no-data text at 436 to 472. It sets imgCard's height to 0 as well as hiding it,
     * and hides every article control.
     */
    public void setNoTopDataUi() {
        viewRoot.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 890 - 304)));
        if(bgIcon != null) {
            bgIcon.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 890 - 304)));
        }
        if(goalUpdateInfoText != null) {
            goalUpdateInfoText.setLayoutParams(RSEngine.getFrame(new RSRect(24, 534, 700, 28)));
        }
        if(videoRoot != null) {
            videoRoot.setVisibility(View.GONE);
        }
        if(imgCard != null) {
            imgCard.setLayoutParams(RSEngine.getFrame(new RSRect(24, 200 + 62, 702, 0)));
            imgCard.setVisibility(View.GONE);
        }
        if(teamIcon != null) {
            teamIcon.setVisibility(View.GONE);
        }
        if(goalInfoText != null) {
            goalInfoText.setVisibility(View.GONE);
        }
        if(zanIcon != null) {
            zanIcon.setVisibility(View.GONE);
        }
        if(bg != null) {
            bg.setVisibility(View.GONE);
        }
        if(commentIcon != null) {
            commentIcon.setVisibility(View.GONE);
        }
        if(shareIcon != null) {
            shareIcon.setVisibility(View.GONE);
        }
        if(noDataIcon != null) {
            noDataIcon.setVisibility(View.VISIBLE);
        }
        if(noDataText != null) {
            noDataText.setVisibility(View.VISIBLE);
        }
    }
}
