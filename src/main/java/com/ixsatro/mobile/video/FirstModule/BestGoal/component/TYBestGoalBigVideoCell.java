/*
 * Builds one list row for a goal video: a header with team logo, title and popularity count, a
 * rounded thumbnail card, a comment ticker that can be hidden, and a bottom bar of comment, share
 * and popularity buttons. setData binds a TYBestGoalBigVideoModel. It shows the larger of the
 * model's score and a process-wide cached score for that article, and picks the short or tall
 * layout depending on whether comments exist. Taps go to the inherited itemClickListener as
 * JSONObjects keyed by "action", and are also logged through RSDataPost. The host then drives the
 * row through setHotAndComment, setComment, updateHot and the setZanImg/resetZanImg pair, which
 * toggle the highlighted popularity state and the share-icon pulse.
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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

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
import com.ixsatro.mobile.video.FirstModule.BestGoal.model.TYBestGoalBigVideoModel;
import com.ixsatro.mobile.video.FirstModule.BestGoal.view.SmoothScrollLayout;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The touch and click handlers read mModel.articleId, so they expect setData to have bound a model
 * before the user can tap.
 */
public class TYBestGoalBigVideoCell extends RefTableBaseItem implements RSNotificationCenter.RSNotificationListener, RSClickInterface {
    public static final int viewType = 99883;

    public TYBestGoalImageCard imgCard = null;
    public TYBestGoalBigVideoModel mModel = null;
    /**
     * Stays -1 until setData stores the row index; it is sent as "ind" in play events.
     */
    private int mInd = -1;
    private String mVid = "";

    /**
     * Created lazily by scaleAnim and kept for reuse, so repeated highlight calls restart the same
     * two animators on shareIcon instead of building new ones.
     */
    private ObjectAnimator scaleX;
    private ObjectAnimator scaleY;


    public View bottomLine = null;

    public RSImage commentIcon = null;
    public RSImage teamIcon = null;
    public RSImage hotIcon = null;
    public TextView matchInfoText = null;
    public TextView hotInfoText = null;

    public TextView commentText = null;

    public RSImage shareIcon = null;
    public TextView shareText = null;

    public RSImage popularityIcon = null;

    public TextView popularityText = null;

    public FrameLayout popularityRoot = null;
    public FrameLayout shareRoot = null;
    public FrameLayout videoRoot;
    public FrameLayout commentRoot = null;
    public FrameLayout bottomRoot;
    public LinearLayout hotLinearLayout;
    private FrameLayout viewRoot = null;
    private FrameLayout bg;
    private SmoothScrollLayout smoothScrollLayout;

    public TYBestGoalBigVideoCell(Context context) {
        super(context);
        init(context);
    }

    public TYBestGoalBigVideoCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYBestGoalBigVideoCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Every child gets an absolute RSRect frame in the same design units passed to
     * RSScreenUtils.SCREEN_VALUE, where the cell is 750 wide. The starting frames equal those of
     * setNoCommentUI (root 587 tall, comment area 0 tall), so a new cell has the no-comment shape
     * until setCommentUI runs.
     */
    public void init(Context context) {
        setClickable(true);
        setLayoutParams(new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), ViewGroup.LayoutParams.WRAP_CONTENT));
        viewRoot = new FrameLayout(context);
        viewRoot.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 587)));
        viewRoot.setBackgroundColor(Color.parseColor("#FFFFFF"));
        addView(viewRoot);
        //图标
        teamIcon = RSUIFactory.image(context, new RSRect(24, 28, 40, 40), "", R.drawable.def_team);
        viewRoot.addView(teamIcon);
        matchInfoText = RSUIFactory.textView(context, new RSRect(78, 30, 500, 36), "", TYFont.shared().regular, 28, Color.parseColor("#000000"));
        matchInfoText.setSingleLine();
        matchInfoText.setGravity(Gravity.CENTER_VERTICAL);
        matchInfoText.setEllipsize(TextUtils.TruncateAt.END);
        viewRoot.addView(matchInfoText);

        // The row starts at x 550 and has END gravity, so the hot icon and count stay against the
        // right side whatever width the count text takes. The 24 right margin on hotInfoText keeps
        // the text off the edge.
        hotLinearLayout = new LinearLayout(context);
        FrameLayout.LayoutParams hotLinearLayoutFrame = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(26));
        hotLinearLayoutFrame.topMargin = RSScreenUtils.SCREEN_VALUE(36);
        hotLinearLayoutFrame.leftMargin = RSScreenUtils.SCREEN_VALUE(550);
        hotLinearLayout.setLayoutParams(hotLinearLayoutFrame);
        hotLinearLayout.setGravity(Gravity.END);
        viewRoot.addView(hotLinearLayout);

        hotIcon = RSUIFactory.image(context, new RSRect(0, 0, 22, 22), "", R.mipmap.ic_hot);
        hotLinearLayout.addView(hotIcon);

        hotInfoText = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 22, Color.parseColor("#F86050"));
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(26));
        param.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
        hotInfoText.setLayoutParams(param);
        hotInfoText.setSingleLine();
        hotInfoText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        hotInfoText.setEllipsize(TextUtils.TruncateAt.END);
        hotLinearLayout.addView(hotInfoText);


        //视频
        CardView cardView = new CardView(context);
        cardView.setLayoutParams(RSEngine.getFrame(new RSRect(24, 88, 702, 395)));
        cardView.setRadius(RSScreenUtils.SCREEN_VALUE(8));
        viewRoot.addView(cardView);

        videoRoot = new FrameLayout(context);
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(395));
        videoRoot.setLayoutParams(fl);
        cardView.addView(videoRoot);

        imgCard = new TYBestGoalImageCard(context, new RSRect(24, 24, 702, 395));
        imgCard.setLayoutParams(fl);
        cardView.addView(imgCard);

        // 评论
        bg = new FrameLayout(context);
        bg.setBackgroundColor(Color.WHITE);
        bg.setLayoutParams(RSEngine.getFrame(new RSRect(24, 482, 700, 0)));
        viewRoot.addView(bg);

        smoothScrollLayout = new SmoothScrollLayout(context);
        smoothScrollLayout.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 700, 88)));
        smoothScrollLayout.clerData();
        bg.addView(smoothScrollLayout);


        //底部布局
        bottomRoot = new FrameLayout(context);
        bottomRoot.setLayoutParams(RSEngine.getFrame(new RSRect(0, 510, 750, 48)));
        viewRoot.addView(bottomRoot);
        commentRoot = new FrameLayout(context);
        commentRoot.setLayoutParams(RSEngine.getFrame(new RSRect(48, 0, 140, 48)));
        bottomRoot.addView(commentRoot);
        commentIcon = RSUIFactory.image(context, new RSRect(0, 0, 48, 48), "", R.mipmap.ic_best_goal_comment_other);
        commentRoot.addView(commentIcon);

        commentText = RSUIFactory.textView(context, new RSRect(56, 6, 60, 34), "评论", TYFont.shared().regular, 24, Color.parseColor("#333333"));
        commentText.setGravity(Gravity.CENTER_VERTICAL);
        commentRoot.addView(commentText);

        shareRoot = new FrameLayout(context);
        shareRoot.setLayoutParams(RSEngine.getFrame(new RSRect(334, 0, 140, 48)));
        bottomRoot.addView(shareRoot);
        shareIcon = RSUIFactory.image(context, new RSRect(0, 0, 48, 48), "", R.mipmap.ic_best_goal_share_other);
        shareRoot.addView(shareIcon);
        shareText = RSUIFactory.textView(context, new RSRect(56, 6, 60, 34), "分享", TYFont.shared().regular, 24, Color.parseColor("#333333"));
        shareText.setGravity(Gravity.CENTER_VERTICAL);
        shareRoot.addView(shareText);

        popularityRoot = new FrameLayout(context);
        popularityRoot.setLayoutParams(RSEngine.getFrame(new RSRect(582, 0, 140, 48)));
        bottomRoot.addView(popularityRoot);

        popularityIcon = RSUIFactory.image(context, new RSRect(16, 0, 48, 48), "", R.mipmap.ic_un_zan_end);
        popularityRoot.addView(popularityIcon);
        popularityText = RSUIFactory.textView(context, new RSRect(72, 7, 60, 34), "人气", TYFont.shared().regular, 24, Color.parseColor("#333333"));
        popularityText.setGravity(Gravity.CENTER_VERTICAL);
        popularityRoot.addView(popularityText);
        bottomLine = new View(context);
        bottomLine.setLayoutParams(RSEngine.getFrame(new RSRect(0, 586, 750, 1)));
        bottomLine.setBackgroundColor(Color.parseColor("#f2f6f7"));
        viewRoot.addView(bottomLine);

        // The listener returns true for every event, so it consumes the whole gesture and
        // popularityRoot never gets an ordinary click. The icon switches to the liked image on any
        // event. DOWN, UP, CANCEL and OUTSIDE are each forwarded with screen coordinates and the
        // action code, so the host sees both the press and its end. Only UP posts the vote log
        // event, which gives one entry per finished tap.
        popularityRoot.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popularityIcon.setImageResource(R.mipmap.ic_has_zan);
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("action", "praiseClick");
                        obj.put("rawX", (int) event.getRawX());
                        obj.put("rawY", (int) event.getRawY());
                        obj.put("articleId", mModel.articleId);
                        obj.put("motionEventAction", event.getAction());
                        itemClickListener.onTableItemClick(obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    String url = "&act=3030&s2=&s3=&page=home&chid=95271&block=all_match&origin=&rseat=vote&cont=" + mModel.articleId;
                    RSDataPost.shared().addEvent(url);
                }
                return true;
            }
        });

        // Opens the share dialog (share skips this when the model has no shareEntity) and logs the
        // share tap either way.
        shareRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                share(mModel.shareEntity);
                String url = "&act=3030&s2=&s3=&page=home&chid=95271&block=all_match&origin=&rseat=share&cont=" + mModel.articleId;
                RSDataPost.shared().addEvent(url);
            }
        });
        // The host handles the comment action through itemClickListener. A JSONException there
        // only skips the host call; the reply tap is still logged.
        commentRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("action", "commentClick");
                    obj.put("articleId", mModel.articleId);
                    itemClickListener.onTableItemClick(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String url = "&act=3030&s2=&s3=&page=home&chid=95271&block=all_match&origin=&rseat=reply&cont=" + mModel.articleId;
                RSDataPost.shared().addEvent(url);
            }
        });
    }


    /**
     * Stamps this row's article id onto the entity before showing the dialog, so the share refers
     * to the bound article. A null entity means no dialog.
     */
    private void share(ShareEntity shareEntity) {
        if(shareEntity == null){
            return;
        }
        shareEntity.setContent_id(mModel.articleId);
        ShareDialog.showDialog(getContext(), shareEntity);
    }

    /**
     * Highlighted popularity state: a translucent red pill behind the button, the start icon, a
     * red label, and the share-icon pulse. The radius is 24 on every corner, given as eight x/y
     * values. resetZanImg undoes each of these steps.
     */
    public void setZanImg() {
        popularityRoot.setBackground(RSDrawableFactory.getTagColorGradient("#1AF86050", new float[]{
                RSScreenUtils.SCREEN_VALUE_F(24), RSScreenUtils.SCREEN_VALUE_F(24),
                RSScreenUtils.SCREEN_VALUE_F(24), RSScreenUtils.SCREEN_VALUE_F(24),
                RSScreenUtils.SCREEN_VALUE_F(24), RSScreenUtils.SCREEN_VALUE_F(24),
                RSScreenUtils.SCREEN_VALUE_F(24), RSScreenUtils.SCREEN_VALUE_F(24)
        }));
        popularityIcon.setImageResource(R.mipmap.ic_un_zan_start);
        popularityText.setTextColor(Color.parseColor("#F86050"));
        scaleAnim();
    }

    /**
     * Pulses shareIcon from scale 0.8 up to 1.1 and back over 1500 ms, repeating without end until
     * endAnim. X and Y are separate animators with the same values and duration, started one after
     * the other. Any exception is printed.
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
                scaleX.setRepeatMode(ObjectAnimator.INFINITE);
                scaleX.start();
                if (scaleY == null) {
                    scaleY = ObjectAnimator.ofFloat(shareIcon, "scaleY", 0.8f, 1.1f, 0.8f);
                }
                scaleY.setDuration(1500);
                scaleY.setRepeatCount(ObjectAnimator.INFINITE);
                scaleY.setRepeatMode(ObjectAnimator.INFINITE);
                scaleY.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the plain share icon and ends whichever animators exist. The null checks let it run
     * before scaleAnim has ever created them.
     */
    public void endAnim() {
        shareIcon.setImageResource(R.mipmap.ic_best_goal_share_other);
        if (scaleX != null) {
            scaleX.end();
        }
        if (scaleY != null) {
            scaleY.end();
        }
    }

    /**
     * Returns to the normal state: white pill, end icon, grey label and share pulse ended. It also
     * stops the comment ticker's scrolling.
     */
    public void resetZanImg() {
        popularityRoot.setBackground(RSDrawableFactory.getTagColorGradient("#ffffff", new float[]{
                RSScreenUtils.SCREEN_VALUE_F(24), RSScreenUtils.SCREEN_VALUE_F(24),
                RSScreenUtils.SCREEN_VALUE_F(24), RSScreenUtils.SCREEN_VALUE_F(24),
                RSScreenUtils.SCREEN_VALUE_F(24), RSScreenUtils.SCREEN_VALUE_F(24),
                RSScreenUtils.SCREEN_VALUE_F(24), RSScreenUtils.SCREEN_VALUE_F(24)
        }));
        popularityIcon.setImageResource(R.mipmap.ic_un_zan_end);
        popularityText.setTextColor(Color.parseColor("#333333"));
        endAnim();
        if (smoothScrollLayout != null) {
            smoothScrollLayout.stopSmoothScroll();
        }
    }

    /**
     * Only a TYBestGoalBigVideoModel is bound; any other object leaves the previous model and
     * views as they were. An exception in any step is printed and skips the steps after it.
     */
    @Override
    public void setData(Object obj, boolean isScrolling, int ind) {
        super.setData(obj, isScrolling, ind);
        try {
            if (obj instanceof TYBestGoalBigVideoModel) {
                mModel = (TYBestGoalBigVideoModel) obj;
                mInd = ind;
                // The thumbnail card receives only the duration and picture URL; all other slots
                // are empty strings.
                imgCard.setCardInfo("", true, false, "", "", "", mModel.timelen, mModel.picUrl, "");
                matchInfoText.setText(mModel.articleTitle);
                GlideUtils.loadImage(getContext(), mModel.goalTeamLogoUrl, teamIcon, R.drawable.def_team, R.drawable.def_team);
                try {
                    // The shown count is the larger of the cached and model scores, and the cache
                    // is raised to that value. Example: cache 120 and score "95" show 120, and the
                    // cache stays 120. With no cache entry (read as 0) and score "300", the row
                    // stores and shows 300. A score that is not an integer throws, which hides
                    // hotIcon and leaves hotInfoText untouched.
                    long cacheCount = getGlobalScoreFromCache(mModel.articleId);
                    long temp = Math.max(cacheCount, Integer.parseInt(mModel.score));
                    updateGlobalScoreCache(mModel.articleId, temp);
                    // Zero is written out directly instead of going through TYFMCountStrUtil.
                    if (temp == 0) {
                        hotInfoText.setText("0人气");
                    } else {
                        hotInfoText.setText(TYFMCountStrUtil.getCountForGoalString(temp,"人气"));
                    }
                    hotIcon.setVisibility(StringUtils.isEmpty(mModel.score) ? GONE : VISIBLE);
                } catch (Exception e) {
                    hotIcon.setVisibility(GONE);
                    e.printStackTrace();
                }

                // The ticker is filled without animation, then the row height follows whether the
                // list is empty.
                if (smoothScrollLayout != null) {
                    smoothScrollLayout.setDataNoAnim(mModel.commentList);
                    if (mModel.commentList.isEmpty()) {
                        setNoCommentUI();
                    } else {
                        setCommentUI();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onItemClick(View view) {

    }

    /**
     * Searches this cell's views for the one tagged 66882. When it is an HFJJPlayerEndView, it is
     * removed from imgCard as the row is detached.
     */
    @Override
    public void onItemDetached() {
        try {
            View view = findViewWithTag(66882);
            if (view != null && view instanceof HFJJPlayerEndView) {
                imgCard.removeView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setEndViewStyle() {
    }

    /**
     * Keeps, per article, the largest score ever stored in the shared SSApplication.sJcScoreCache.
     * Example: stored 200 and new 150 keeps 200. Nothing happens when the cache is null or
     * articleId is empty.
     */
    private void updateGlobalScoreCache(String articleId, long score) {
        if (SSApplication.sJcScoreCache != null && !TextUtils.isEmpty(articleId)) {
            BestGoalRecordEntity data = SSApplication.sJcScoreCache.get(articleId);
            if (data == null) {
                data = new BestGoalRecordEntity();
                data.score = score;
            } else {
                data.score = Math.max(data.score, score);
            }
            SSApplication.sJcScoreCache.put(articleId, data);
        }
    }

    /**
     * Returns 0 when the cache is null, articleId is empty or no entry exists. That lets the max
     * in setData fall back to the model's own score.
     */
    private long getGlobalScoreFromCache(String articleId) {
        if (SSApplication.sJcScoreCache != null && !TextUtils.isEmpty(articleId)) {
            BestGoalRecordEntity data = SSApplication.sJcScoreCache.get(articleId);
            return data == null ? 0 : data.score;
        }
        return 0;
    }

    /**
     * Ignores messages until a model is bound. For a JSONObject message it reads each key's value
     * as a string and prints any failure.
     */
    @Override
    public void onReceiveNotification(Object message) {
        if (mModel == null) {
            return;
        }
        if (null != message && message instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) message;
            try {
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

    /**
     * Removes this cell as an observer under that key when it leaves the window, so a detached
     * cell stops receiving those notifications.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);
    }


    /**
     * Sends a "play" action with mVid and the bound index to the host, then logs the model's
     * clickDataPostString. Nothing happens without a listener, and any exception, including one
     * from an unbound model, is dropped without output.
     */
    @Override
    public void onPlayBtnClick(View view) {
        if (itemClickListener != null) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("action", "play");
                obj.put("vid", mVid);
                obj.put("ind", mInd);
                itemClickListener.onTableItemClick(obj);
                RSDataPost.shared().addEvent(mModel.clickDataPostString);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Builds the same payload and log as onPlayBtnClick, so tapping the thumbnail and tapping the
     * play button reach the host identically.
     */
    @Override
    public void onImageClick() {
        if (itemClickListener != null) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("action", "play");
                obj.put("vid", mVid);
                obj.put("ind", mInd);
                itemClickListener.onTableItemClick(obj);
                RSDataPost.shared().addEvent(mModel.clickDataPostString);
            } catch (Exception e) {

            }
        }
    }

    //显示评论
    public void setHotAndComment(List<String> commentList, long mCount) {
        // With a non-empty list, this switches to the tall layout, stores the list on mModel so a
        // later setData rebinds it, and loads it into the ticker. With a null or empty list, it
        // only starts scrolling whatever the ticker already holds. The count is applied afterwards
        // in both cases.
        if (commentList == null || commentList.isEmpty()) {
            startSmoothScroll();
        } else {
            setCommentUI();
            mModel.commentList = commentList;
            if (smoothScrollLayout != null) {
                smoothScrollLayout.setData(commentList);
            }
        }
        updateHot(mCount);
    }

    /**
     * Appends one line to the ticker without changing the layout. A row still in the no-comment
     * layout keeps the zero-height area until setCommentUI runs.
     */
    public void setComment(String content) {
        if (smoothScrollLayout != null) {
            smoothScrollLayout.appendData(content);
        }
    }

    /**
     * A zero count is skipped, so the text keeps its previous value. If formatting throws, hotIcon
     * is hidden.
     */
    public void updateHot(long mCount) {
        try {
            if (hotInfoText != null && mCount != 0) {
                hotInfoText.setText(TYFMCountStrUtil.getCountForGoalString(mCount,"人气"));
            }
        } catch (Exception e) {
            if (hotIcon != null) {
                hotIcon.setVisibility(View.GONE);
            }
            e.printStackTrace();
        }
    }

    public void startSmoothScroll() {
        if (smoothScrollLayout != null) {
            smoothScrollLayout.smoothScroll();
        }
    }

    /**
     * Tall layout. The root grows from 587 to 638 so the 88-tall comment area at y 482 fits. The
     * bottom bar moves to 570 (482 + 88) and the divider to 637, the root's last unit.
     * setNoCommentUI puts back the init frames (bar at 510, divider at 586). Each method changes
     * all four frames together so that the bar and the divider follow the comment area.
     */
    public void setCommentUI() {
        try {
            if (viewRoot != null) {
                viewRoot.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 638)));
            }
            if (bg != null) {
                bg.setLayoutParams(RSEngine.getFrame(new RSRect(24, 482, 700, 88)));
            }

            if (bottomRoot != null) {
                bottomRoot.setLayoutParams(RSEngine.getFrame(new RSRect(0, 570, 750, 48)));
            }

            if (bottomLine != null) {
                bottomLine.setLayoutParams(RSEngine.getFrame(new RSRect(0, 637, 750, 1)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNoCommentUI() {
        try {
            if (viewRoot != null) {
                viewRoot.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 587)));
            }
            if (bg != null) {
                bg.setLayoutParams(RSEngine.getFrame(new RSRect(24, 482, 700, 0)));
            }

            if (bottomRoot != null) {
                bottomRoot.setLayoutParams(RSEngine.getFrame(new RSRect(0, 510, 750, 48)));
            }

            if (bottomLine != null) {
                bottomLine.setLayoutParams(RSEngine.getFrame(new RSRect(0, 586, 750, 1)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
