/*
 * Builds a fixed-layout home-feed cell with a background image, a header and vote button, a rank
 * badge, a vote count and match title, a video thumbnail card, and a scrolling comment strip below
 * the card. Every constructor runs init, which creates all child views once. setData then fills
 * them from a TYNewHomeHotGoalVideoModel and keeps that model in mModel, where the click handlers
 * later read their tracking strings. Play and image taps forward a JSON action to the table's
 * itemClickListener, while the vote button posts an EventBus message. setCommentUI and
 * setNoCommentUI switch between a taller layout that shows the comment strip and a shorter one
 * that hides it.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.ixsatro.mobile.video.FirstModule.BestGoal.view.SmoothScrollLayout;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.FirstModule.SecondBestGoal.component.TYSecondOtherBestGoalImageCard;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeHotGoalVideoModel;
import com.ixsatro.mobile.video.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class TYNewHomeHotGoalCell extends RefTableBaseItem implements RSNotificationCenter.RSNotificationListener, RSClickInterface {
    /**
     * Identifier for this kind of table row, distinct from the 99979 used by
     * TYNewHomeHotTopicCell.
     */
    public final static int viewType = 99984;
    public TYSecondOtherBestGoalImageCard imgCard = null;
    public TYNewHomeHotGoalVideoModel mModel = null;
    public FrameLayout videoRoot;
    /**
     * Row position from the last setData, sent as "ind" in click payloads; it is -1 until the
     * first bind.
     */
    private int mInd = -1;
    private String mVid = "";
    public View bottomLine = null;
    public RSImage bgIcon = null;
    public RSImage headerIcon = null;
    public RSImage toVoteIcon = null;
    public TextView rankText = null;
    public TextView voteNumText = null;
    public RSImage teamIcon = null;
    public TextView matchInfoText = null;
    private FrameLayout viewRoot = null;
    private SmoothScrollLayout smoothScrollLayout;
    private FrameLayout bg;

    public TYNewHomeHotGoalCell(Context context) {
        super(context);
        init(context);
    }

    public TYNewHomeHotGoalCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNewHomeHotGoalCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setClickable(true);
        // The cell spans 750 design units, scaled by RSScreenUtils.SCREEN_VALUE like every RSRect
        // here, and takes its height from its children.
        setLayoutParams(new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), FrameLayout.LayoutParams.WRAP_CONTENT));
        viewRoot = new FrameLayout(context);
        // Starts at the 592-unit height without the comment strip; setCommentUI grows it to 682.
        viewRoot.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 592)));
        bgIcon = RSUIFactory.image(context, null, "", R.mipmap.ic_home_best_goal);
        FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        bgIcon.setLayoutParams(bgParams);
        bgIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        viewRoot.addView(bgIcon);
        addView(viewRoot);
        headerIcon = RSUIFactory.image(context, new RSRect(24, 28, 310,64), "",R.mipmap.ic_home_goal_header);
        viewRoot.addView(headerIcon);
        toVoteIcon = RSUIFactory.image(context, new RSRect(560, 28, 166, 64), "", R.mipmap.ic_home_to_vote);
        viewRoot.addView(toVoteIcon);
        rankText = RSUIFactory.textView(context, new RSRect(24, 112, 42, 42), "1", TYFont.shared().regular, 24, Color.parseColor("#ffffff"));
        rankText.setSingleLine();
        rankText.setGravity(Gravity.CENTER);
        rankText.setEllipsize(TextUtils.TruncateAt.END);
        // The badge image sits behind the centred digit; setData never changes this text, so it
        // stays "1".
        rankText.setBackground(getResources().getDrawable(R.mipmap.ic_rank_bg));
        viewRoot.addView(rankText);
        // Horizontal row that puts the vote count before the match title, so the title starts
        // where the count ends; the count's 20-unit right margin spaces the two.
        LinearLayout markTextLayout = new LinearLayout(context);
        FrameLayout.LayoutParams markTextLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        markTextLayoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(72);
        markTextLayoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(114);
        markTextLayout.setLayoutParams(markTextLayoutParams);
        viewRoot.addView(markTextLayout);
        voteNumText = RSUIFactory.textView(context, null, "",TYFont.shared().regular, 28, Color.parseColor("#b63bff"));
        FrameLayout.LayoutParams voteNumParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        voteNumParams.rightMargin = RSScreenUtils.SCREEN_VALUE(20);
        voteNumText.setLayoutParams(voteNumParams);
        voteNumText.setSingleLine();
        voteNumText.setGravity(Gravity.CENTER_VERTICAL);
        voteNumText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        markTextLayout.addView(voteNumText);
        matchInfoText = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 28, Color.parseColor("#333333"));
        matchInfoText.setSingleLine();
        matchInfoText.setGravity(Gravity.CENTER_VERTICAL);
        matchInfoText.setEllipsize(TextUtils.TruncateAt.END);
        matchInfoText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        markTextLayout.addView(matchInfoText);
        CardView cardView = new CardView(context);
        cardView.setLayoutParams(RSEngine.getFrame(new RSRect(24, 172, 702, 395)));
        cardView.setBackground(RSDrawableFactory.getColorGradient(Color.WHITE, new float[]{16, 16, 16, 16, 0, 0, 0, 0}, true));
        viewRoot.addView(cardView);
        videoRoot = new FrameLayout(context);
        // videoRoot and imgCard share these params, so both fill the same 395-unit-tall area;
        // imgCard is added second and so draws above videoRoot.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(395));
        videoRoot.setLayoutParams(lp);
        cardView.addView(videoRoot);
        imgCard = new TYSecondOtherBestGoalImageCard(context, new RSRect(24, 24, 702, 395));
        imgCard.setLayoutParams(lp);
        cardView.addView(imgCard);
        bg = new FrameLayout(context);
        bg.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#8387FF"), new float[]{0, 0, 0, 0, 16, 16, 16, 16}, true));
        // Created with zero height, so the comment strip stays hidden until setCommentUI gives it
        // 90 units.
        bg.setLayoutParams(RSEngine.getFrame(new RSRect(24, 566, 702, 0)));
        viewRoot.addView(bg);
        smoothScrollLayout = new SmoothScrollLayout(context, 2);
        smoothScrollLayout.setType(2);
        smoothScrollLayout.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 702, 90)));
        // Starts empty; setData later fills it through setDataNoAnim.
        smoothScrollLayout.clerData();
        bg.addView(smoothScrollLayout);
        bottomLine = new View(context);
        // A 16-unit separator at y 682, directly under the expanded viewRoot; both layouts keep
        // this position.
        bottomLine.setLayoutParams(RSEngine.getFrame(new RSRect(0, 682, 750, 16)));
        bottomLine.setBackgroundColor(Color.parseColor("#f2f6f7"));
        addView(bottomLine);
        toVoteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts the message that asks its subscribers to switch to the best-goal tab, then
                // records the button's tracking string from the bound model.
                EventBus.getDefault().post(new MessageEvent("jump_best_goal_tab",0));
                RSDataPost.shared().addEvent(mModel.clickButtonDataPostString);
            }
        });
    }

    /**
     * Stops the comment strip's automatic scrolling; startSmoothScroll starts it again.
     */
    public void resetZanImg() {
        if (smoothScrollLayout != null) {
            smoothScrollLayout.stopSmoothScroll();
        }
    }

    /**
     * Binds only a TYNewHomeHotGoalVideoModel and ignores other item types; any exception while
     * binding is printed, not thrown.
     */
    @Override
    public void setData(Object item, boolean isMove, int ind) {
        super.setData(item, isMove, ind);
        try {
            if (item instanceof TYNewHomeHotGoalVideoModel) {
                mModel = (TYNewHomeHotGoalVideoModel) item;
                mInd = ind;
                imgCard.setCardInfo(mModel.articleTitle, true, false, "", "", "", mModel.timelen, mModel.picUrl, "");
                matchInfoText.setText(mModel.matchTitle);
                GlideUtils.loadImage(getContext(), mModel.roundBestBgPic, bgIcon, R.mipmap.ic_home_best_goal,
                        R.mipmap.ic_home_best_goal);
               GlideUtils.loadImage(getContext(), mModel.roundBestTitlePic, headerIcon, R.mipmap.ic_home_goal_header,
                        R.mipmap.ic_home_goal_header);
                try {
                    // volume_count arrives as text, and an empty, null or non-numeric value makes
                    // parseInt throw, which the catch below turns into a hidden vote label. For
                    // example, "0" gives "票数0", while other counts are formatted by
                    // TYFMCountStrUtil.getCountForGoalString.
                    long foleVolume = Integer.parseInt(mModel.volume_count);
                    if (foleVolume == 0) {
                        voteNumText.setText("票数0");
                    } else {
                        voteNumText.setText("票数" + TYFMCountStrUtil.getCountForGoalString(foleVolume, ""));
                    }
                    voteNumText.setVisibility(StringUtils.isEmpty(mModel.volume_count) ? GONE : VISIBLE);
                } catch (Exception e) {
                    voteNumText.setVisibility(GONE);
                    e.printStackTrace();
                }
                if (smoothScrollLayout != null){
                    // Loads the comments without animation, then switches to the taller layout
                    // with the strip whether or not the list has entries.
                    smoothScrollLayout.setDataNoAnim(mModel.commentList);
                    setCommentUI();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemDetached() {
        try {
            View endView = findViewWithTag(66882);//展示结束页后，如果cell滑动出去，把结束页去掉
            if (endView != null && endView instanceof HFJJPlayerEndView) {
                imgCard.removeView(endView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onItemClick(View view) {

    }

    @Override
    public void onReceiveNotification(Object object) {
        // Ignores notifications until a model has been bound.
        if (mModel == null) {
            return;
        }
        if (object != null && object instanceof JSONObject) {
            try {
                JSONObject jsonObject = (JSONObject) object;
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String vid = iterator.next();
                    jsonObject.getString(vid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters this cell from that notification name each time it leaves the window.
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);
    }

    /**
     * Sends action "play" with vid and ind to the table listener and records the model's click
     * tracking string; onImageClick sends the same payload. Nothing happens when no listener is
     * set, and any exception is dropped without logging.
     */
    @Override
    public void onPlayBtnClick(View v) {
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
     * A null or empty list only resumes scrolling of what the strip already holds. A non-empty
     * list expands the layout, stores the list on the model so a later setData with that model
     * shows it again, and replaces the strip's content.
     */
    public void setHotAndComment(List<String> list, long count) {
        if (list == null || list.isEmpty()) {
            startSmoothScroll();
        } else {
            setCommentUI();
            mModel.commentList = list;
            if (smoothScrollLayout != null){
                smoothScrollLayout.setData(list);
            }
        }
    }
    /**
     * Adds one comment to the strip's current content without changing mModel.commentList.
     */
    public void setComment(String hot) {
        if (smoothScrollLayout != null){
            smoothScrollLayout.appendData(hot);
        }
    }
    public void startSmoothScroll (){
        if (smoothScrollLayout != null){
            smoothScrollLayout.smoothScroll();
        }
    }

    public void setEndViewStyle() {

    }
    /**
     * Expanded layout: viewRoot is 682 tall and the strip bg is 90 tall at y 566, so it ends at
     * 656 inside viewRoot; the separator stays at 682.
     */
    public void setCommentUI(){
        try {
            if (viewRoot != null) {
                viewRoot.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 682)));
            }
            if (bg != null) {
                bg.setLayoutParams(RSEngine.getFrame(new RSRect(24, 566, 702, 90)));
            }
            if (bottomLine != null) {
                bottomLine.setLayoutParams(RSEngine.getFrame(new RSRect(0, 682, 750, 16)));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Collapsed layout: viewRoot returns to 592 and the strip bg to zero height, while the
     * separator keeps the same 682 position as in the expanded layout.
     */
    public void setNoCommentUI(){
        try {
            if (viewRoot != null) {
                viewRoot.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 592)));
            }
            if (bg != null) {
                bg.setLayoutParams(RSEngine.getFrame(new RSRect(24, 566, 702,0)));
            }
            if (bottomLine != null) {
                bottomLine.setLayoutParams(RSEngine.getFrame(new RSRect(0, 682, 750, 16)));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
