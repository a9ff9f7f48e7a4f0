/*
 * Builds a cover-image tile for a topic card: a center-cropped cover, dark gradients along the top
 * and bottom edges, a hidden loading overlay, a centered play icon and an optional tag image at
 * the top end corner. setCardInfo loads the cover and tag through Glide, and startLoadingState
 * swaps the play icon for the loading animation. Taps are routed through getRSClickInterface,
 * which climbs the view parents to the first one implementing RSClickInterface. The frame must be
 * set before init runs, since every child is sized from it.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.video.FirstModule.Common.TYPStartPlayLoadingView;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.GlideImageUtils;

public class TYTopicSocialMediaImageCard extends FrameLayout {

    public RSImage imgView = null;
    public RSImage playIcon = null;
    public RSImage tagIcon = null;
    public int mleft = 0;

    public RSRect frame;
    /**
     * Set by startLoadingState; while true, taps on the card itself are ignored, but the cover and
     * play icon keep their own listeners.
     */
    boolean isLoading = false;
    private TYPStartPlayLoadingView startPlayLoadingView;
    private FrameLayout bshadow;

    public TYTopicSocialMediaImageCard(Context context, RSRect frame) {
        super(context);
        this.frame = frame;
        this.setLayoutParams(RSEngine.getFrame(frame));
        init(context);
    }

    /**
     * When isLayout is false, frame only sizes the children and the caller supplies this card's
     * own layout params.
     */
    public TYTopicSocialMediaImageCard(Context context, RSRect frame, Boolean isLayout) {
        super(context);
        this.frame = frame;
        if (isLayout) {
            this.setLayoutParams(RSEngine.getFrame(frame));
        }
        init(context);
    }

    /**
     * Children are added in drawing order, so the shadows, loading overlay, play icon and tag each
     * sit above the cover. Because the clickable cover spans the whole frame, taps inside it go to
     * onPlayBtnClick rather than to the card's own listener.
     */
    public void init(Context context) {
        setOnClickListener(v -> {
            if(!isLoading){
                onImageClick(v);
            }
        });
        imgView = RSUIFactory.image(context, new RSRect(0, 0, frame.width, frame.height, false), "", R.drawable.bg_player_cover_vertical_holder);
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.addView(imgView);

        imgView.setOnClickListener(v -> onPlayBtnClick(v));
        FrameLayout topShadow = new FrameLayout(context);
        topShadow.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, frame.width, RSScreenUtils.SCREEN_VALUE(180), false)));
        // The gradient runs from #323F45 at alpha 0x99 at the top down to fully transparent.
        topShadow.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#99323F45"), Color.parseColor("#00323F45")));
        addView(topShadow);

        int shadowHeight = RSScreenUtils.SCREEN_VALUE(56);
        bshadow = new FrameLayout(context);
        // Anchored to the bottom edge: if shadowHeight works out to 56 on a 398-high frame, it
        // starts at 342. Its gradient runs the opposite way to the top one.
        bshadow.setLayoutParams(RSEngine.getFrame(new RSRect(0, frame.height - shadowHeight, frame.width, shadowHeight, false)));
        bshadow.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#00323F45"), Color.parseColor("#99323F45")));
        this.addView(bshadow);

        startPlayLoadingView = new TYPStartPlayLoadingView(context);
        startPlayLoadingView.setLayoutParams(RSEngine.getParentSize());
        startPlayLoadingView.setVisibility(View.GONE);
        this.addView(startPlayLoadingView);

        int icon_crop = RSScreenUtils.SCREEN_VALUE(64);
        // Half the icon is subtracted from half the frame on each axis; with integer division, a
        // 300 by 400 frame and a 64 icon give left 118 and top 168.
        this.addView(playIcon = RSUIFactory.image(context, new RSRect(frame.width / 2 - icon_crop / 2, frame.height / 2 - icon_crop / 2, icon_crop, icon_crop, false), "", R.mipmap.ic_play_logo));
        playIcon.setOnClickListener(v -> onPlayBtnClick(v));
        tagIcon = RSUIFactory.image(context, null, "", 0);
        // The width is WRAP_CONTENT, so the tag's width follows the loaded image and its height is fixed.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(32));
        int marginTop = RSScreenUtils.SCREEN_VALUE(20);
        lp.topMargin = marginTop;
        // END gravity with only a top margin pins the tag flush to the end edge of the top row.
        lp.gravity = Gravity.END;
        tagIcon.setLayoutParams(lp);
        tagIcon.setVisibility(GONE);
        this.addView(tagIcon);
    }

    public void setPlayIconHidden(boolean hidden) {
        playIcon.setVisibility(hidden ? GONE : VISIBLE);
    }


    /**
     * A null or empty typeTagUrl hides the tag. Otherwise the tag is shown even when the context
     * check fails and nothing loads into it. The cover uses the vertical holder drawable both
     * while loading and on error. An exception is printed and swallowed, leaving earlier steps
     * applied.
     */
    public void setCardInfo(String htmlTag, boolean canPlay, boolean isCtimes, String timeString, String tagurl, String typeTagUrl, String videoDur, String imgUrl, String tagColor) {
        try {
            playIcon.setVisibility(canPlay ? VISIBLE : GONE);
            if (typeTagUrl != null && typeTagUrl.length() > 0) {
                Log.i("---------", "setCardInfo: " + typeTagUrl);
                if (GlideImageUtils.isContextValid(getContext())) {
                    Glide.with(this.getContext()).load(typeTagUrl).into(tagIcon);
                }
                tagIcon.setVisibility(View.VISIBLE);
            } else {
                tagIcon.setVisibility(View.GONE);
            }

            imgView.setImageUrl(imgUrl);
            if (GlideImageUtils.isContextValid(getContext())) {
                Glide.with(getContext()).load(imgUrl).placeholder(R.drawable.bg_player_cover_vertical_holder).error(R.drawable.bg_player_cover_vertical_holder).into(imgView);
            }
        }  catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same as the nine-argument form, except the cover URL goes only to Glide and not to
     * setImageUrl.
     */
    public void setCardInfo(String htmlTag, boolean canPlay, boolean isCtimes, String timeString, String tagurl, String typeTagUrl, String videoDur, String imgUrl, String tagColor, String artId) {
        try {
            playIcon.setVisibility(canPlay ? VISIBLE : GONE);
            if (typeTagUrl != null && typeTagUrl.length() > 0) {
                Log.i("---------", "setCardInfo: " + typeTagUrl);
                if (GlideImageUtils.isContextValid(getContext())) {
                    Glide.with(this.getContext()).load(typeTagUrl).into(tagIcon);
                }
                tagIcon.setVisibility(View.VISIBLE);
            } else {
                tagIcon.setVisibility(View.GONE);
            }

            if (GlideImageUtils.isContextValid(getContext())) {
                Glide.with(getContext()).load(imgUrl).placeholder(R.drawable.bg_player_cover_vertical_holder).error(R.drawable.bg_player_cover_vertical_holder).into(imgView);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * For a cover inside TYTopicSocialMediaItem, the walk goes cover, card, viewRoot, CardView,
     * item, so the item's onPlayBtnClick receives this card.
     */
    public void onPlayBtnClick(View itemView) {
        RSClickInterface rsClickInterface = getRSClickInterface(itemView);
        if (rsClickInterface != null) {
            rsClickInterface.onPlayBtnClick(itemView);
        }
    }

    //判断view是否是setClickInterface
    public boolean isClickInterface(View itemView) {
        // Checks only the direct parent, not the view itself; a null view or a view without a
        // parent gives false.
        if (itemView == null || itemView.getParent() == null || !(itemView.getParent() instanceof RSClickInterface)) {
            return false;
        }
        return true;
    }

    //获取RSClickInterface
    public RSClickInterface getRSClickInterface(View itemView) {
        // If the parent is not an RSClickInterface, the walk repeats with the parent as the new
        // view. It ends once a parent is not a View, such as a null parent. A match is handled
        // here by calling that parent's onPlayBtnClick with this card, and every path returns
        // null.
        if (!isClickInterface(itemView)) {
            if (itemView.getParent() instanceof View) {
                View rootArtItemView = (View) itemView.getParent();
                if (rootArtItemView == null) {
                    return null;
                }
                return getRSClickInterface(rootArtItemView);
            }
        } else {
            ((RSClickInterface) (itemView.getParent())).onPlayBtnClick(TYTopicSocialMediaImageCard.this);
        }
        return null;
    }

    /**
     * Uses the same parent walk as onPlayBtnClick, so the matching ancestor is reached through its
     * onPlayBtnClick during the lookup.
     */
    public void onImageClick(View itemView) {
        RSClickInterface rsClickInterface = getRSClickInterface(itemView);
        if (rsClickInterface != null) {
            rsClickInterface.onImageClick();
        }
    }

    /**
     * Turning loading off always makes the play icon VISIBLE, even if canPlay or setPlayIconHidden
     * had hidden it.
     */
    public void startLoadingState(boolean isLoading) {
        this.isLoading = isLoading;
        if (isLoading) {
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
     * Nothing in this class shows the bottom gradient again once it is hidden.
     */
    public void hideBottomBg() {
        if (bshadow != null) {
            bshadow.setVisibility(GONE);
        }
    }
}
