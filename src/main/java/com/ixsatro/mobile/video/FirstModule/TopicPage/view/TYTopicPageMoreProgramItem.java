/*
 * Shows one program as a rounded card 548 by 392 design units: the top 308 hold a video container
 * under an image card, and below sit an optional rounded icon, a title and a subtitle over a dark
 * gradient. setData fills the views from a TYTopicPageMoreProgramModel and moves the text to x 20
 * when there is no icon or to x 106 when there is one. Play and image taps that arrive through
 * RSClickInterface are passed to the inherited itemClickListener as a JSON object with action, vid
 * and ind, followed by a data-post event. A tap on the item itself only posts the event, and the
 * item drops its notification observer when it leaves the window.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.view;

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

/**
 * Being an RSClickInterface lets child views that search their parents for one report play and
 * image taps to this item.
 */
public class TYTopicPageMoreProgramItem extends RefTableBaseItem implements RSNotificationCenter.RSNotificationListener, RSClickInterface {

    //播放按扭点击
    @Override
    public void onPlayBtnClick(View view) {
        if (iBestGoalListener != null) {
            iBestGoalListener.playImageClick(mInd);
        }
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

    //图片点击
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

    public TYSecondOtherBestGoalImageCard imgCard = null;//图片视图及底部视频时长视图
    public TYTopicPageMoreProgramModel mModel = null;
    public FrameLayout videoRoot;
    /**
     * -1 until setData stores the row index.
     */
    private int mInd = -1;
    private String mVid = "";
    public View bottomLine = null;
    public CardView bottomIconCardView; // 底部Icon的圆角展示
    public RSImage bottomIcon = null; // 底部Icon
    public TextView titleText = null; // 标题
    public TextView subTitleText = null; // 副标题

    /**
     * Holds the 308-high media area with a dark default colour shown until the picture loads.
     */
    private FrameLayout viewRoot = null;
    public TYTopicPageMoreProgramItem(Context context) {
        super(context);
        init(context);
    }

    public TYTopicPageMoreProgramItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYTopicPageMoreProgramItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private IBestGoalListener iBestGoalListener;

    public void setIBestGoalListener(IBestGoalListener iBestGoalListener) {
        this.iBestGoalListener = iBestGoalListener;
    }

    public void init(Context context) {
        setClickable(true);
        // Width and height are both scaled, from 548 and 392.
        setLayoutParams(new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(548), RSScreenUtils.SCREEN_VALUE(392)));
        CardView cardView = new CardView(context);
        cardView.setCardElevation(0);
        cardView.setMaxCardElevation(0);
        // Fully transparent, so only the children show; the corner radius still rounds the card.
        cardView.setCardBackgroundColor(Color.parseColor("#00ffffff"));
        cardView.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,548,392)));
        cardView.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        addView(cardView);
        int shadowHeight = RSScreenUtils.SCREEN_VALUE(84);
        FrameLayout shadowLayout = new FrameLayout(context);
        // Starts at SCREEN_VALUE(392) minus 84 scaled units, which for linear scaling is 308,
        // right under the media area.
        RSRect shadow = new RSRect(0, RSScreenUtils.SCREEN_VALUE(392) - shadowHeight, RSScreenUtils.SCREEN_WIDTH(), shadowHeight, false);
        shadowLayout.setLayoutParams(RSEngine.getFrame(shadow));
        shadowLayout.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#99000000"), Color.parseColor("#33000000")));
        cardView.addView(shadowLayout);
        viewRoot = new FrameLayout(context);
        viewRoot.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,548,308)));
        viewRoot.setBackgroundColor(Color.parseColor("#323F45")); // 给个默认的背景颜色
        cardView.addView(viewRoot);

        // An empty public container the size of the media area; added before imgCard, so the image
        // card draws above it.
        videoRoot = new FrameLayout(context);
        FrameLayout.LayoutParams videoRootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(308));
        videoRoot.setLayoutParams(videoRootParams);
        viewRoot.addView(videoRoot);
        imgCard = new TYSecondOtherBestGoalImageCard(context, new RSRect(0, 0, 548, 308));
        imgCard.setLayoutParams(videoRootParams);
        viewRoot.addView(imgCard);

        bottomIconCardView = new CardView(context);
        // The icon spans y 284 to 372, so it overlaps the bottom 24 units of the 308-high media
        // area.
        bottomIconCardView.setLayoutParams(RSEngine.getFrame(new RSRect(20, 284, 66, 88)));
        bottomIconCardView.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        cardView.addView(bottomIconCardView);

        bottomIcon = RSUIFactory.image(context, null, "", Color.WHITE);
        bottomIcon.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 66, 88)));
        bottomIconCardView.addView(bottomIcon);

        // x 106 is the icon's x 20 plus its width 66 plus a gap of 20; setData shifts the text to
        // 20 when there is no icon.
        titleText = RSUIFactory.textView(context, new RSRect(106, 292, 426, 40), "", TYFont.shared().regular, 28, Color.parseColor("#ffffff"));
        titleText.setSingleLine();
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        cardView.addView(titleText);

        subTitleText = RSUIFactory.textView(context, new RSRect(106, 332, 426, 40), "", TYFont.shared().regular, 22, Color.parseColor("#99ffffff"));
        subTitleText.setSingleLine();
        subTitleText.setGravity(Gravity.CENTER_VERTICAL);
        subTitleText.setEllipsize(TextUtils.TruncateAt.END);
        cardView.addView(subTitleText);

        // Only posts the click event; it builds no JSON and calls no listener, and skips the post
        // until a model is set.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mModel != null) {
                    RSDataPost.shared().addEvent(mModel.clickDataPostString);
                }
            }
        });

        setThemeColors();
    }

    /**
     * 设置主题颜色
     */
    private void setThemeColors() {

        try {
            // Without theme data the title keeps its white default; any exception is printed and
            // ignored.
            if (TYTopicThemeUtils.getInstance().isDataInited()) {
                // 设置标题颜色

                int defaultTextColor = ContextCompat.getColor(getContext(), R.color.white);
                int titleTextColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), defaultTextColor);
                titleText.setTextColor(titleTextColor);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Overload that is not the table callback: canPlay decides the play icon and no duration is
     * passed. Four layouts follow; with no icon and no subtitle the 40-high title goes to y 312,
     * centring it on y 332, the middle of the 292 to 372 band the two lines would fill.
     */
    public void setData(Object mdata, int ind) {
        try {
            if (mdata instanceof TYTopicPageMoreProgramModel) {
                mModel = (TYTopicPageMoreProgramModel) mdata;
                mInd = ind;
                imgCard.setCardInfo(mModel.articleTitle, mModel.canPlay, false, "", "", "", "", mModel.picUrl,"");
                GlideUtils.loadImage(getContext(), mModel.bottomIcon, bottomIcon);
                titleText.setText(mModel.title);
                subTitleText.setText(mModel.subTitle);

                if (TextUtils.isEmpty(mModel.bottomIcon)) {
                    bottomIconCardView.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(mModel.subTitle)) {
                        // 副标题，底部icon都没有，标题居中
                        subTitleText.setVisibility(View.GONE);
                        titleText.setLayoutParams(RSEngine.getFrame(new RSRect(20,312,426,40)));
                    } else {
                        subTitleText.setVisibility(View.VISIBLE);
                        subTitleText.setLayoutParams(RSEngine.getFrame(new RSRect(20,332,426,40)));
                        titleText.setLayoutParams(RSEngine.getFrame(new RSRect(20,292,426,40)));
                    }
                } else {
                    bottomIconCardView.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(mModel.subTitle)) {
                        subTitleText.setVisibility(View.GONE);
                        titleText.setLayoutParams(RSEngine.getFrame(new RSRect(106,312,426,40)));
                    } else {
                        subTitleText.setVisibility(View.VISIBLE);
                        subTitleText.setLayoutParams(RSEngine.getFrame(new RSRect(106,332,426,40)));
                        titleText.setLayoutParams(RSEngine.getFrame(new RSRect(106,292,426,40)));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setData(Object mdata, boolean isEditState, int ind) {
        // The base class handles its part before this item casts and stores the model.
        super.setData(mdata, isEditState, ind);
        try {
            if (mdata instanceof TYTopicPageMoreProgramModel) {
                mModel = (TYTopicPageMoreProgramModel) mdata;
                mInd = ind;
                imgCard.setCardInfo(mModel.articleTitle, true, false, "", "", "", mModel.timelen, mModel.picUrl, "");
                GlideUtils.loadImage(getContext(), mModel.bottomIcon, bottomIcon);
                titleText.setText(mModel.title);
                subTitleText.setText(mModel.subTitle);

                if (TextUtils.isEmpty(mModel.bottomIcon)) {
                    bottomIconCardView.setVisibility(View.GONE);
                    titleText.setLayoutParams(RSEngine.getFrame(new RSRect(20,292,426,40)));
                    subTitleText.setLayoutParams(RSEngine.getFrame(new RSRect(20,332,426,40)));
                } else {
                    bottomIconCardView.setVisibility(View.VISIBLE);
                    titleText.setLayoutParams(RSEngine.getFrame(new RSRect(106,292,426,40)));
                    subTitleText.setLayoutParams(RSEngine.getFrame(new RSRect(106,332,426,40)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setEndViewStyle() {

    }

    //子类重写
    public void onItemClick(View view) {

    }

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

    @Override
    public void onReceiveNotification(Object obj) {

        // Ignored until setData has stored a model.
        if (mModel == null) {
            return;
        }
        if (obj != null && obj instanceof JSONObject) {
            try {
                JSONObject jsondata = (JSONObject) obj;
                // Reads each key's value with getString; any exception is printed and the loop
                // stops.
                Iterator<String> iter = jsondata.keys();
                while (iter.hasNext()) {
                    jsondata.getString(iter.next());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes this item under that notification name on each detach, so it gets no more
        // notifications of that name once off screen.
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);
    }

}
