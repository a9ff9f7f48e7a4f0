/*
 * Draws one video cover card: the cover image with a bottom gradient, a hidden loading view, a
 * centred play icon, a top row with the title and a tag icon, and a bottom row with a type icon, a
 * hot count and the duration. setCardInfo fills these parts and hides any optional one whose
 * string is empty. Clicks on the cover, the play icon or the card walk up the parent chain until
 * an ancestor implements RSClickInterface, and that ancestor is told through onPlayBtnClick.
 * startLoadingState swaps the play icon for a loading animation and back.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.video.FirstModule.Common.TYPStartPlayLoadingView;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ColorUtils;

public class TYTopicPageBiserialImageCard extends FrameLayout {

    public RSImage imgView = null;
    public RSImage playIcon = null;
    public RSImage hotIcon = null;
    public RSImage typeIcon = null;
    public RSImage tagIcon = null;
    public TextView titLab = null;
    public TextView timeLab = null;
    public TextView hotLab = null;
    public int mleft = 0;
    /**
     * init reads this rect to size the cover, the shadow and the play icon, so both constructors
     * set it before calling init.
     */
    public RSRect frame;
    private FrameLayout bshadow;
    private FrameLayout tshadow;
    private TYPStartPlayLoadingView startPlayLoadingView;


    public int mUsedBy;


    public TYTopicPageBiserialImageCard(Context context, RSRect rect) {
        super(context);
        frame = rect;
        setLayoutParams(RSEngine.getFrame(frame));
        init(context);
    }

    /**
     * When isSetLayout is false, the frame is used only for the children, and the caller must
     * supply this card's layout params.
     */
    public TYTopicPageBiserialImageCard(Context context, RSRect rect, Boolean isSetLayout) {
        super(context);
        frame = rect;
        if (isSetLayout)
            setLayoutParams(RSEngine.getFrame(rect));
        init(context);
    }

    /**
     * Views are added in drawing order: cover, gradient, loading view, play icon, title row,
     * bottom row. Each later view draws above the earlier ones. A tap on the card body goes to
     * onImageClick, while taps on the cover and the play icon go to onPlayBtnClick.
     */
    public void init(Context context) {
        setOnClickListener(v -> onImageClick(v));
        setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        // The cover fills the whole frame with CENTER_CROP and shows the placeholder drawable
        // until an image URL is set.
        imgView = RSUIFactory.image(context, new RSRect(0, 0, frame.width, frame.height, false), "", R.drawable.def_icon_16_9_big);
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imgView);
        imgView.setOnClickListener(v -> onPlayBtnClick(v));

        int mSSize50 = RSScreenUtils.SCREEN_VALUE(50);
        bshadow = new FrameLayout(context);
        // The shadow is a band mSSize50 tall placed flush with the bottom edge, since y =
        // frame.height - mSSize50. Its gradient runs from fully transparent at the top to 0x99
        // alpha black at the bottom, which keeps the white bottom text readable.
        bshadow.setLayoutParams(RSEngine.getFrame(new RSRect(0, frame.height - mSSize50, frame.width, mSSize50, false)));
        bshadow.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#00000000"), Color.parseColor("#99000000")));
        addView(bshadow);

        startPlayLoadingView = new TYPStartPlayLoadingView(context);
        startPlayLoadingView.setLayoutParams(RSEngine.getParentSize());
        startPlayLoadingView.setVisibility(GONE);
        addView(startPlayLoadingView);

        int mSSize44 = RSScreenUtils.SCREEN_VALUE(44);
        int mSSize44Half = mSSize44 / 2;
        // The play icon is centred: x = width / 2 - size / 2. For example, a width of 346 and a
        // size of 44 give x = 173 - 22 = 151.
        playIcon = RSUIFactory.image(context, new RSRect(frame.width / 2 - mSSize44Half, frame.height / 2 - mSSize44Half, mSSize44, mSSize44, false), "", R.mipmap.ic_play_logo);
        addView(playIcon);
        playIcon.setOnClickListener(v -> onPlayBtnClick(v));

        // The tag icon is added after the title in the horizontal row. It stays hidden until
        // setCardInfo receives a tagUrl.
        tagIcon = RSUIFactory.image(context, null, "", 0);
        FrameLayout.LayoutParams tagLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(32));
        tagLp.gravity = Gravity.END;
        tagIcon.setLayoutParams(tagLp);
        tagIcon.setVisibility(GONE);

        LinearLayout titleL = new LinearLayout(getContext());
        titleL.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        titleL.setOrientation(LinearLayout.HORIZONTAL);
        addView(titleL);

        final int mSSize16 = RSScreenUtils.SCREEN_VALUE(16);
        titLab = RSUIFactory.textView(context, null, "", TYFont.shared().medium, 28, Color.WHITE);
        LinearLayout.LayoutParams nameLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        nameLp.leftMargin = mSSize16;
        nameLp.rightMargin = mSSize16;
        nameLp.topMargin = mSSize16;
        titLab.setLayoutParams(nameLp);
        titLab.setLineSpacing(RSScreenUtils.SCREEN_VALUE(8), 1);
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        titLab.setMaxLines(2);
        // The weight is set on the same params object already given to titLab, so the title takes
        // the row width left beside the tag icon.
        nameLp.weight = 1;
        titleL.addView(titLab);
        titleL.addView(tagIcon);

        final int mSSize50Bottom = RSScreenUtils.SCREEN_VALUE(50);
        LinearLayout bottomL = new LinearLayout(context);
        // The bottom row is pinned to the card's bottom by gravity, over the gradient band.
        FrameLayout.LayoutParams llLayout = RSEngine.getFrame(new RSRect(0, 0, FrameLayout.LayoutParams.MATCH_PARENT, mSSize50Bottom, false));
        llLayout.gravity = Gravity.BOTTOM;
        bottomL.setLayoutParams(llLayout);
        bottomL.setOrientation(LinearLayout.HORIZONTAL);
        bottomL.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        addView(bottomL);

        typeIcon = RSUIFactory.image(context, null, "", 0);
        typeIcon.setLayoutParams(RSEngine.getLinearSize(72, 32));
        bottomL.addView(typeIcon);

        hotIcon = RSUIFactory.image(context, null, "", R.mipmap.icon_hot_new);
        hotIcon.setLayoutParams(RSEngine.getLinearFrame(16, 2, -2, -2));
        hotIcon.setVisibility(GONE);
        bottomL.addView(hotIcon);

        hotLab = RSUIFactory.textView(context, null, "", Typeface.DEFAULT, 20, Color.WHITE);
        hotLab.setLayoutParams(RSEngine.getLinearContentSize(0, 6, true));
        bottomL.addView(hotLab);

        timeLab = RSUIFactory.textView(context, null, "", Typeface.DEFAULT, 20, Color.WHITE);
        // The duration label has zero width and weight 1, so it takes the rest of the row and its
        // right-aligned text sits at the right edge, 12 units in.
        LinearLayout.LayoutParams timeLp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        timeLp.weight = 1;
        timeLp.rightMargin = RSScreenUtils.SCREEN_VALUE(12);
        timeLp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        timeLab.setLayoutParams(timeLp);
        timeLab.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        bottomL.addView(timeLab);

    }

    /**
     * 设置主题文字颜色
     */
    private void setThemeColors() {
        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            try{
                int mainHeadColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(getContext(), R.color.white));
                titLab.setTextColor(mainHeadColor);
                hotLab.setTextColor(mainHeadColor);
                timeLab.setTextColor(mainHeadColor);
            }catch (Exception e){
                e.printStackTrace();
            }

        }


    }


    /**
     * GONE rather than INVISIBLE, so the hidden icon takes no layout space.
     */
    public void setPlayIconHidden(boolean hidden) {
        playIcon.setVisibility(hidden ? GONE : VISIBLE);
    }


    /**
     * For a DSP card, the gradient is hidden and the placeholder is chosen by page: "home" and
     * "video" each get their own drawable, and any other page keeps the current one. The method
     * then delegates, so a non-empty imageUrl still replaces the placeholder.
     */
    public void setCardInfo(String title, boolean canPlay, boolean isCollection, String hotCount, String typeTagUrl, String tagUrl, String videoDur, String imageUrl, boolean isDsp, String page) {
        if(isDsp){
            if (bshadow != null) {
                bshadow.setVisibility(GONE);
            }

            if(imgView != null){
                if (TextUtils.equals("home", page)) {
                    imgView.setImageResource(R.drawable.def_icon_16_9_dsp);
                } else if (TextUtils.equals("video", page)) {
                    imgView.setImageResource(R.drawable.default_big_img_dark);
                }
            }
        }
        setCardInfo(title, canPlay, isCollection, hotCount, typeTagUrl, tagUrl, videoDur, imageUrl);
    }

    /**
     * Each optional element shows only when its string is non-null and non-empty. The hot icon and
     * the hot count are shown or hidden together. An empty imageUrl leaves whatever image the
     * cover already shows.
     */
    public void setCardInfo(String title, boolean canPlay, boolean isCollection, String hotCount, String typeTagUrl, String tagUrl, String videoDur, String imageUrl) {
        playIcon.setVisibility(canPlay ? VISIBLE : GONE);
        titLab.setText(title);

        if (typeTagUrl != null && typeTagUrl.length() > 0) {
            typeIcon.setImageUrl(typeTagUrl);
            typeIcon.setVisibility(VISIBLE);
        } else {
            typeIcon.setVisibility(GONE);
        }

        if (tagUrl != null && tagUrl.length() > 0) {
            Log.i("---------", "setCardInfo: " + tagUrl);
            tagIcon.setImageUrl(tagUrl);
            tagIcon.setVisibility(VISIBLE);
        } else {
            tagIcon.setVisibility(GONE);
        }

        if (hotCount != null && hotCount.length() > 0) {
            hotIcon.setVisibility(VISIBLE);
            hotLab.setVisibility(VISIBLE);
            hotLab.setText(hotCount);
        } else {
            hotIcon.setVisibility(GONE);
            hotLab.setVisibility(GONE);
        }
        timeLab.setText(videoDur);

        if (!TextUtils.isEmpty(imageUrl))
            imgView.setImageUrl(imageUrl);
    }

    public void onPlayBtnClick(View v) {
        RSClickInterface mRSClickInterfaceTag = getRSClickInterface(v);
        if (mRSClickInterfaceTag != null) {
            mRSClickInterfaceTag.onPlayBtnClick(v);
        }
    }

    /**
     * Only the immediate parent is checked here. The climb up the tree happens in
     * getRSClickInterface.
     */
    public boolean isClickInterface(View v) {
        if (v != null && v.getParent() != null && (v.getParent() instanceof RSClickInterface)) {
            return true;
        }
        return false;
    }

    /**
     * The method climbs one parent per recursive call until a view's parent implements
     * RSClickInterface, then calls that parent's onPlayBtnClick with this card. In the feed cell,
     * a cover tap goes from imgView to this card to cardView to the cell, and ends in
     * cell.onPlayBtnClick(this card). A view with no parent stops the climb. The method returns
     * null on every path.
     */
    public RSClickInterface getRSClickInterface(View v) {

        if (!isClickInterface(v)) {
            if (!(v.getParent() instanceof View))
                return null;
            View parent = (View) v.getParent();
            if (parent == null)
                return null;
            getRSClickInterface(parent);
        } else {
            ((RSClickInterface) v.getParent()).onPlayBtnClick(this);
        }
        return null;
    }

    /**
     * The click interface lookup above already performs the dispatch to the ancestor.
     */
    public void onImageClick(View v) {
        RSClickInterface mRSClickInterfaceTag = getRSClickInterface(v);
        if (mRSClickInterfaceTag != null) {
            mRSClickInterfaceTag.onImageClick();
        }
    }


    /**
     * true shows the loading view and starts its animation in place of the play icon. false
     * restores the play icon and stops the animation.
     */
    public void startLoadingState(boolean mLive) {
        if (mLive) {
            playIcon.setVisibility(GONE);
            startPlayLoadingView.setVisibility(VISIBLE);
            startPlayLoadingView.startLoadingAnim();
        } else {
            playIcon.setVisibility(VISIBLE);
            startPlayLoadingView.setVisibility(GONE);
            startPlayLoadingView.stopLoadingAnim();
        }
    }

    /**
     * The null check matches setCardInfo's DSP branch, and this only hides the gradient band.
     */
    public void hideBottomBg() {
        if (bshadow != null) {
            bshadow.setVisibility(GONE);
        }
    }

}
