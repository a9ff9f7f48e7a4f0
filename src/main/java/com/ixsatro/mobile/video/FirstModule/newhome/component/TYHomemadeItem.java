/*
 * Builds a fixed-size card in code: a 548x308 image area over a text strip with an optional bottom
 * icon, a title and a subtitle, filled from a TYTopicPageMoreProgramModel. init creates the whole
 * view tree and applies the theme's title colour. Either setData overload stores the model and
 * index, loads the images and texts, and moves the texts depending on whether the model has a
 * bottom icon. Clicking the whole card posts the model's clickDataPostString. Play and image
 * clicks also send a JSON object with action, vid and ind to itemClickListener, using the mModel
 * and mInd stored by setData.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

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
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.FirstModule.SecondBestGoal.component.TYSecondOtherBestGoalImageCard;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageMoreProgramModel;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IBestGoalListener;
import com.ixsatro.mobile.video.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.Iterator;

import org.json.JSONObject;

public class TYHomemadeItem extends RefTableBaseItem implements RSNotificationCenter.RSNotificationListener, RSClickInterface {

    public FrameLayout videoRoot;
    public TYSecondOtherBestGoalImageCard imgCard = null;
    public TYTopicPageMoreProgramModel mModel = null;
    /**
     * Stays -1 until a setData call stores the position. It is sent as "ind" in click payloads and
     * passed to playImageClick.
     */
    private int mInd = -1;
    private String mVid = "";

    public CardView bottomIconCardView;
    public View bottomLine = null;
    public RSImage bottomIcon = null;
    public TextView titleText = null;
    public TextView subTitleText = null;
    private FrameLayout viewRoot = null;
    private IBestGoalListener iBestGoalListener;

    public TYHomemadeItem(Context context) {
        super(context);
        init(context);
    }

    public TYHomemadeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYHomemadeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setIBestGoalListener(IBestGoalListener iBestGoalListener) {
        this.iBestGoalListener = iBestGoalListener;
    }

    public void init(Context context) {
        this.setClickable(true);
        // The width is scaled from 548 and the height from 392, like the other sizes here.
        this.setLayoutParams(new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(548), RSScreenUtils.SCREEN_VALUE(392)));

        // cardView covers the same 548x392 area as the item and rounds its corners with a scaled
        // radius of 12. Every other view is added inside it.
        CardView cardView = new CardView(context);
        cardView.setCardElevation(0);
        cardView.setMaxCardElevation(0);
        cardView.setCardBackgroundColor(Color.parseColor("#00ffffff"));
        cardView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 548, 392)));
        cardView.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        addView(cardView);

        int h = RSScreenUtils.SCREEN_VALUE(84);

        FrameLayout frameLayout = new FrameLayout(context);
        // This frame is built from values already scaled with SCREEN_VALUE, plus a trailing false
        // flag, unlike the other RSRects. The strip is 84 high and its top is 392 - 84 = 308, so
        // it begins where the 308-high image area ends, behind the text rows.
        frameLayout.setLayoutParams(RSEngine.getFrame(new RSRect(0, RSScreenUtils.SCREEN_VALUE(392) - h, RSScreenUtils.SCREEN_WIDTH(), h, false)));

        int start = Color.parseColor("#99000000");
        int end = Color.parseColor("#33000000");
        // The gradient runs from the darker 0x99-alpha black at the top to the lighter 0x33-alpha
        // black at the bottom.
        frameLayout.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, start, end));
        cardView.addView(frameLayout);

        // Children added later draw on top in a FrameLayout. viewRoot, added after the strip,
        // draws above it, and imgCard, added after videoRoot, draws above the video container.
        viewRoot = new FrameLayout(context);
        viewRoot.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 548, 308)));
        viewRoot.setBackgroundColor(Color.parseColor("#323F45"));
        cardView.addView(viewRoot);

        videoRoot = new FrameLayout(context);
        // One params object is given to both videoRoot and imgCard, so both fill the width at the
        // scaled 308 height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(308));
        videoRoot.setLayoutParams(params);
        viewRoot.addView(videoRoot);

        imgCard = new TYSecondOtherBestGoalImageCard(context, new RSRect(0, 0, 548, 308));
        imgCard.setLayoutParams(params);
        viewRoot.addView(imgCard);

        bottomIconCardView = new CardView(context);
        // The icon card spans y 284 to 372, so its top 24 units overlap the bottom of the 308-high
        // image area.
        bottomIconCardView.setLayoutParams(RSEngine.getFrame(new RSRect(20, 284, 66, 88)));
        bottomIconCardView.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        cardView.addView(bottomIconCardView);

        bottomIcon = RSUIFactory.image(context, null, "", -1);
        bottomIcon.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 66, 88)));
        bottomIconCardView.addView(bottomIcon);

        // x = 106 leaves room for the icon: 20 margin, plus 66 icon width, plus a 20 gap. A width
        // of 426 ends at 532, which is 16 short of the 548 edge.
        titleText = RSUIFactory.textView(context, new RSRect(106, 312, 426, 40), "", TYFont.shared().regular, 28, Color.parseColor("#ffffff"));
        titleText.setSingleLine();
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        cardView.addView(titleText);

        // The subtitle row starts 40 below the title (312 + 40 = 352) and ends at 392, the item's
        // bottom edge.
        subTitleText = RSUIFactory.textView(context, new RSRect(106, 352, 426, 40), "", TYFont.shared().regular, 22, Color.parseColor("#99ffffff"));
        subTitleText.setSingleLine();
        subTitleText.setGravity(Gravity.CENTER_VERTICAL);
        subTitleText.setEllipsize(TextUtils.TruncateAt.END);
        cardView.addView(subTitleText);

        // A click on the card itself only posts the bound model's click event, and does nothing
        // before a model is bound.
        setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TYTopicPageMoreProgramModel mModel2 = mModel;
                    if (mModel2 != null) {
                        RSDataPost.shared().addEvent(mModel2.clickDataPostString);
                    }
                }
            });

        // Must run after titleText is created, because it sets that view's colour.
        setThemeColors();
    }

    private void setThemeColors() {
        try {
            // The theme colour is applied only once theme data is initialised; until then the
            // title keeps the white set at creation. Any exception is printed and the colour is
            // left unchanged.
            if (TYTopicThemeUtils.getInstance().isDataInited()) {
                int mainColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(getContext(), R.color.white));
                titleText.setTextColor(mainColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This overload picks one of four layouts. With no bottom icon, the whole icon card is hidden
     * and the texts move to x = 20. With no subtitle, the subtitle is hidden and the title moves
     * to y = 332, midway between the 312 and 352 rows.
     */
    public void setData(Object model, int pos) {
        try {
            if (model instanceof TYTopicPageMoreProgramModel) {
                TYTopicPageMoreProgramModel mModel2 = (TYTopicPageMoreProgramModel) model;
                this.mModel = mModel2;
                this.mInd = pos;
                imgCard.setCardInfo(mModel2.articleTitle, this.mModel.canPlay, false, "", "", "", mModel2.picTitle, mModel2.picUrl, "");
                GlideUtils.loadImage(this.getContext(), this.mModel.bottomIcon, this.bottomIcon);

                this.titleText.setText(this.mModel.title);
                this.subTitleText.setText(this.mModel.subTitle);

                if (TextUtils.isEmpty(this.mModel.bottomIcon)) {
                    this.bottomIconCardView.setVisibility(GONE);
                    if (TextUtils.isEmpty(this.mModel.subTitle)) {
                        this.subTitleText.setVisibility(GONE);
                        // Example: no icon and no subtitle put the title at (20, 332) as the only
                        // text line.
                        titleText.setLayoutParams(RSEngine.getFrame(new RSRect(20, 332, 426, 40)));
                    } else {
                        this.subTitleText.setVisibility(VISIBLE);
                        subTitleText.setLayoutParams(RSEngine.getFrame(new RSRect(20, 352, 426, 40)));
                        titleText.setLayoutParams(RSEngine.getFrame(new RSRect(20, 312, 426, 40)));
                    }
                } else {
                    this.bottomIconCardView.setVisibility(VISIBLE);
                    if (TextUtils.isEmpty(this.mModel.subTitle)) {
                        this.subTitleText.setVisibility(GONE);
                        titleText.setLayoutParams(RSEngine.getFrame(new RSRect(106, 332, 426, 40)));
                    } else {
                        this.subTitleText.setVisibility(VISIBLE);
                        subTitleText.setLayoutParams(RSEngine.getFrame(new RSRect(106, 352, 426, 40)));
                        titleText.setLayoutParams(RSEngine.getFrame(new RSRect(106, 312, 426, 40)));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other overload, this one hides only the icon image, not its card. It keeps both
     * text rows at 312 and 352 and never changes the subtitle's visibility.
     */
    @Override
    public void setData(Object model, boolean isScrolling, int pos) {
        super.setData(model, isScrolling, pos);
        try {
            if (model instanceof TYTopicPageMoreProgramModel) {
                TYTopicPageMoreProgramModel mModel2 = (TYTopicPageMoreProgramModel) model;
                this.mModel = mModel2;
                this.mInd = pos;
                imgCard.setCardInfo(mModel2.articleTitle, this.mModel.canPlay, false, "", "", "", mModel2.picTitle, mModel2.picUrl, "");
                GlideUtils.loadImage(this.getContext(), this.mModel.bottomIcon, this.bottomIcon);
                this.titleText.setText(this.mModel.title);
                this.subTitleText.setText(this.mModel.subTitle);

                if (TextUtils.isEmpty(this.mModel.bottomIcon)) {
                    this.bottomIcon.setVisibility(GONE);
                    titleText.setLayoutParams(RSEngine.getFrame(new RSRect(20, 312, 426, 40)));
                    subTitleText.setLayoutParams(RSEngine.getFrame(new RSRect(20, 352, 426, 40)));
                } else {
                    this.bottomIcon.setVisibility(VISIBLE);
                    titleText.setLayoutParams(RSEngine.getFrame(new RSRect(106, 312, 426, 40)));
                    subTitleText.setLayoutParams(RSEngine.getFrame(new RSRect(106, 352, 426, 40)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onItemClick(View view) {

    }

    @Override
    public void onItemDetached() {
        try {
            // Looks up a descendant tagged with the boxed Integer 66882. It removes that view from
            // imgCard only if it is an HFJJPlayerEndView, and prints any exception.
            View view = findViewWithTag(66882);
            if (view != null && view instanceof HFJJPlayerEndView) {
                imgCard.removeView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveNotification(Object obj) {
        // The keys are read only when a model is bound and the payload is a JSONObject. Any
        // exception while reading them is caught and printed.
        if (mModel != null && obj != null && (obj instanceof JSONObject)) {
            try {
                JSONObject jsonObject = (JSONObject) obj;
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    jsonObject.getString(key);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // On leaving the window, the item is removed as an observer for this name from the shared
        // notification center.
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);
    }

    @Override
    public void onPlayBtnClick(View view) {
        // The best-goal listener gets the index first, whether or not itemClickListener is set.
        if (iBestGoalListener != null) {
            iBestGoalListener.playImageClick(mInd);
        }
        if (itemClickListener != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action", "play");
                jsonObject.put("vid", mVid);
                jsonObject.put("ind", mInd);
                itemClickListener.onTableItemClick(jsonObject);
                // The event is posted after the callback, so a failure here cannot stop the
                // callback. Any exception in this block is silently dropped.
                RSDataPost.shared().addEvent(mModel.clickDataPostString);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onImageClick() {
        // Sends the same "play" payload as onPlayBtnClick, but never notifies iBestGoalListener.
        if (itemClickListener != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action", "play");
                jsonObject.put("vid", mVid);
                jsonObject.put("ind", mInd);
                itemClickListener.onTableItemClick(jsonObject);
                RSDataPost.shared().addEvent(mModel.clickDataPostString);
            } catch (Exception e) {
            }
        }
    }

    public void setEndViewStyle() {

    }
}
