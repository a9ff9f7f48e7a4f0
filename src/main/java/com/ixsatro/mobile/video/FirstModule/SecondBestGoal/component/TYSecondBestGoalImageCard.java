/*
 * Builds a video card in code from a fixed RSRect frame: a cover image that fills the frame, dark
 * gradient strips at the top and bottom, a centred play icon, a loading overlay, a top row with
 * rank badge, title and league tag image, and a bottom row with type icon, hot count and time.
 * setCardInfo fills these views from strings and hides each optional icon when its string is null
 * or empty. Taps are passed up the view tree to the nearest ancestor implementing
 * RSClickInterface. startLoadingState sets the isLoading flag, which blocks card and cover taps,
 * and swaps the play icon and title row for the loading animation.
 */
package com.ixsatro.mobile.video.FirstModule.SecondBestGoal.component;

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

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.video.FirstModule.Common.TYPStartPlayLoadingView;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.R;

public class TYSecondBestGoalImageCard extends FrameLayout {

    public RSImage imgView = null;
    public RSImage playIcon = null;
    public RSImage hotIcon = null;
    public RSImage typeIcon = null;
    public RSImage tagIcon = null;
    public TextView rankText = null;
    public TextView titLab = null;
    public TextView timeLab = null;
    public TextView hotLab = null;
    public LinearLayout titleLayout = null;
    private FrameLayout bshadow;
    public int mleft=0;
    /**
     * Geometry every child in init is positioned from, so each constructor assigns it before
     * calling init.
     */
    public RSRect frame;
    /**
     * Read by the card and cover click listeners, which ignore taps while it is true; only
     * startLoadingState changes it.
     */
    boolean isLoading=false;
    private TYPStartPlayLoadingView startPlayLoadingView;

    public TYSecondBestGoalImageCard(Context context, RSRect frame) {
        super(context);
        this.frame = frame;
        this.setLayoutParams(RSEngine.getFrame(frame));
        init(context);
    }

    /**
     * With isSetLayout false the card keeps whatever layout params the caller gives it, but
     * children are still sized from frame.
     */
    public TYSecondBestGoalImageCard(Context context, RSRect frame, Boolean isSetLayout) {
        super(context);
        this.frame = frame;
        if (isSetLayout) {
            this.setLayoutParams(RSEngine.getFrame(frame));
        }

        init(context);
    }

    /**
     * FrameLayout draws later children on top, so the addView order sets the stacking: cover, top
     * gradient, bottom shadow, loading overlay, play icon, title row, bottom row.
     */
    public void init(Context context) {

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isLoading)
                {
                    onImageClick(view);
                }
            }
        });

        FrameLayout frameLayout;
        LinearLayout linearLayout;
        LinearLayout.LayoutParams linearLp;
        FrameLayout.LayoutParams flp;

        this.setBackgroundColor(Color.WHITE);

        this.imgView = RSUIFactory.image(context, new RSRect(0, 0, frame.width, frame.height, false), "", R.drawable.def_icon_16_9_big);
        this.imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.addView(this.imgView);
        // The cover is clickable and fills the whole frame, so taps on it are handled here as play
        // requests rather than by the card's own image-click listener.
        this.imgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isLoading) {
                    onPlayBtnClick(view);
                }
            }
        });

        frameLayout = new FrameLayout(context);
        // The top strip is 180 scaled units tall and fades from translucent black to clear,
        // keeping the white title readable over bright covers.
        frameLayout.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, frame.width, RSScreenUtils.SCREEN_VALUE(180), false)));
        frameLayout.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#99000000"), Color.parseColor("#00000000")));
        this.addView(frameLayout);

        int bh = RSScreenUtils.SCREEN_VALUE(56);
        this.bshadow = new FrameLayout(context);
        // Anchored to the bottom edge by placing its top at frame.height minus bh; for a frame 400
        // high and bh of 56 the strip spans 344 to 400.
        this.bshadow.setLayoutParams(RSEngine.getFrame(new RSRect(0, frame.height - bh, frame.width, bh, false)));
        this.bshadow.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#00000000"), Color.parseColor("#99000000")));
        this.addView(this.bshadow);

        //加载动画
        startPlayLoadingView = new TYPStartPlayLoadingView(context);
        // Fills the card and starts hidden; startLoadingState shows it and runs its animation.
        startPlayLoadingView.setLayoutParams(RSEngine.getParentSize());
        startPlayLoadingView.setVisibility(View.GONE);
        addView(startPlayLoadingView);

        int size = RSScreenUtils.SCREEN_VALUE(80);
        // Centred by offsetting half the icon size from the middle; a width of 750 and size of 80
        // give x = 375 - 40 = 335.
        this.playIcon = RSUIFactory.image(context,new RSRect(this.frame.width/2 - size/2, this.frame.height/2 - size/2, size, size,false),"", R.drawable.flp_play_icon);
        this.addView(this.playIcon);
        // Unlike the other two listeners this one does not check isLoading, but startLoadingState
        // hides the icon while loading, so it receives no taps then.
        this.playIcon.setOnClickListener(view -> onPlayBtnClick(view));

        //联赛图标,自适应
        this.tagIcon = RSUIFactory.image(context,null,"",0);
        flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(32));
        flp.topMargin = RSScreenUtils.SCREEN_VALUE(20);
        flp.gravity = Gravity.END;
        this.tagIcon.setLayoutParams(flp);
        this.tagIcon.setVisibility(View.GONE);

        titleLayout = new LinearLayout(getContext());
        flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayout.setLayoutParams(flp);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(titleLayout);

        int pd = RSScreenUtils.SCREEN_VALUE(16);
        int bpd = RSScreenUtils.SCREEN_VALUE(6);

        // Badge text starts as "1" over the rank background image and is cut with an ellipsis if
        // it runs past one line.
        rankText = RSUIFactory.textView(context, new RSRect(16,16,42,42), "1", TYFont.shared().regular,24, Color.parseColor("#ffffff"));
        rankText.setSingleLine();
        rankText.setGravity(Gravity.CENTER);
        rankText.setEllipsize(TextUtils.TruncateAt.END);
        rankText.setBackground(getResources().getDrawable(R.mipmap.ic_rank_bg));
        titleLayout.addView(rankText);

        this.titLab = RSUIFactory.textView(context, null, "", TYFont.shared().medium,32, Color.WHITE);
        linearLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLp.leftMargin = bpd;
        linearLp.rightMargin = pd;
        linearLp.topMargin = pd;
        this.titLab.setLayoutParams(linearLp);
        this.titLab.setLineSpacing(RSScreenUtils.SCREEN_VALUE(8), 1.0f);
        this.titLab.setEllipsize(TextUtils.TruncateAt.END);
        this.titLab.setMaxLines(2);
        // The weight is set after setLayoutParams but on the same params object, so it still takes
        // effect. The title takes the row width left after the badge and tag, wrapping to at most
        // two lines.
        linearLp.weight = 1;
        titleLayout.addView(this.titLab);
        titleLayout.addView(tagIcon);

        int _h = RSScreenUtils.SCREEN_VALUE(52);

        linearLayout = new LinearLayout(context);
        FrameLayout.LayoutParams bottomlp = RSEngine.getFrame(new RSRect(0, this.frame.height - RSScreenUtils.SCREEN_VALUE(38), ViewGroup.LayoutParams.MATCH_PARENT, _h, false));
        // BOTTOM gravity pins the row to the card's lower edge over the bottom shadow.
        bottomlp.gravity = Gravity.BOTTOM;
        linearLayout.setLayoutParams(bottomlp);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.START);
        this.addView(linearLayout);

        this.typeIcon = RSUIFactory.image(context, null, "", 0);
        // Fixed 72 by 32 slot; setCardInfo hides it when no type icon URL is given.
        this.typeIcon.setLayoutParams(RSEngine.getLinearSize(72, 32));
        linearLayout.addView(typeIcon);

        this.hotIcon = RSUIFactory.image(context, null, "", R.drawable.icon_hot);
        this.hotIcon.setLayoutParams(RSEngine.getLinearFrame(16, 2, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.hotIcon.setVisibility(GONE);
        linearLayout.addView(hotIcon);

        this.hotLab = RSUIFactory.textView(context, null, "", Typeface.DEFAULT, 22, Color.WHITE);
        this.hotLab.setLayoutParams(RSEngine.getLinearContentSize(0, 6, true));
        linearLayout.addView(hotLab);

        // Zero width with weight 1 makes the time label take whatever space the type icon and hot
        // items leave, and END gravity pushes its text to the right edge.
        this.timeLab = RSUIFactory.textView(context, null, "", Typeface.DEFAULT, 26, Color.WHITE);
        linearLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLp.weight = 1;
        linearLp.rightMargin = RSScreenUtils.SCREEN_VALUE(32);
        linearLp.gravity = Gravity.END;
        this.timeLab.setLayoutParams(linearLp);
        this.timeLab.setGravity(Gravity.END);
        linearLayout.addView(this.timeLab);
    }



    public void setPlayIconHidden(boolean isHidden) {
        this.playIcon.setVisibility(isHidden ? GONE : VISIBLE);
    }

    /**
     * Each optional image is handled the same way: a non-empty URL loads and shows it, and a null
     * or empty string hides it. The hot string controls the flame icon and its label together, so
     * "1.2w" shows both and "" hides both. Any exception is printed and stops the remaining steps,
     * which leaves later fields such as time and cover unchanged.
     */
    public void setCardInfo(String title, boolean isPlay, boolean isCollection, String hot, String typeIconStr, String tag, String time, String picUrl, String des)
    {
        try {
            this.playIcon.setVisibility(isPlay ? VISIBLE : GONE);
            this.titLab.setText(title);
            if (typeIconStr != null && typeIconStr.length() > 0) {
                this.typeIcon.setImageUrl(typeIconStr);
                this.typeIcon.setVisibility(VISIBLE);
            } else {
                this.typeIcon.setVisibility(GONE);
            }

            if (tag != null && tag.length() > 0)
            {    Log.i("---------", "setCardInfo: "+ tag);
                this.tagIcon.setImageUrl(tag);
                this.tagIcon.setVisibility(VISIBLE);
            }
            else
            {
                this.tagIcon.setVisibility(GONE);
            }

            if (hot != null && hot.length() > 0) {
                this.hotIcon.setVisibility(VISIBLE);
                this.hotLab.setVisibility(VISIBLE);
                this.hotLab.setText(hot);
            } else {
                this.hotIcon.setVisibility(GONE);
                this.hotLab.setVisibility(GONE);
            }

            this.timeLab.setText(time);
            this.imgView.setImageUrl(picUrl);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Repeats the nine-argument version step for step, so a change to one should be mirrored in
     * the other.
     */
    public void setCardInfo(String title, boolean isPlay, boolean isCollection, String hot, String typeIconStr, String tag, String time, String picUrl, String des, String rankNum)
    {
        try {
            this.playIcon.setVisibility(isPlay ? VISIBLE : GONE);
            this.titLab.setText(title);
            if (typeIconStr != null && typeIconStr.length() > 0) {
                this.typeIcon.setImageUrl(typeIconStr);
                this.typeIcon.setVisibility(VISIBLE);
            } else {
                this.typeIcon.setVisibility(GONE);
            }

            if (tag != null && tag.length() > 0)
            {    Log.i("---------", "setCardInfo: "+ tag);
                this.tagIcon.setImageUrl(tag);
                this.tagIcon.setVisibility(VISIBLE);
            }
            else
            {
                this.tagIcon.setVisibility(GONE);
            }

            if (hot != null && hot.length() > 0) {
                this.hotIcon.setVisibility(VISIBLE);
                this.hotLab.setVisibility(VISIBLE);
                this.hotLab.setText(hot);
            } else {
                this.hotIcon.setVisibility(GONE);
                this.hotLab.setVisibility(GONE);
            }

            this.timeLab.setText(time);
            this.imgView.setImageUrl(picUrl);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to the nearest ancestor implementing RSClickInterface and does nothing if none is
     * found.
     */
    public void onPlayBtnClick(View view) {
        RSClickInterface rsClickInterface = getRSClickInterface(view);
        if(rsClickInterface != null) {
            rsClickInterface.onPlayBtnClick(view);
        }
    }

    /**
     * Checks only the immediate parent; getRSClickInterface does the walk further up.
     */
    public boolean isClickInterface(View view) {
        if (view != null && view.getParent() != null && (view.getParent() instanceof RSClickInterface)) {
            return true;
        }

        return false;
    }

    /**
     * Climbs one parent per call and returns the first ancestor implementing RSClickInterface. It
     * returns null once a parent is missing or is not a View, as at the root of the hierarchy.
     * From the cover image the first parent checked is this card.
     */
    public RSClickInterface getRSClickInterface(View view) {
        if (isClickInterface(view)) {
            return (RSClickInterface)view.getParent();
        } else {
            if(view.getParent() == null || !(view.getParent() instanceof View)) {
                return null;
            }

            View parentView = (View) view.getParent();
            if(parentView == null) {
                return null;
            }
            return getRSClickInterface(parentView);
        }
    }


    /**
     * Called from the card's own listener, so the search starts at the card's parent.
     */
    public void onImageClick(View view) {
        RSClickInterface rsClickInterface = getRSClickInterface(view);
        if(rsClickInterface != null) {
            rsClickInterface.onImageClick();
        }
    }

    /**
     * Passing false always shows the play icon again, even if setCardInfo had hidden it with
     * isPlay false, so callers needing it hidden must call setPlayIconHidden afterwards.
     */
    public void startLoadingState(boolean isLoading){
        this.isLoading = isLoading;
        if (isLoading) {
            this.playIcon.setVisibility(GONE);
            this.titleLayout.setVisibility(GONE);
            startPlayLoadingView.setVisibility(VISIBLE);
            startPlayLoadingView.startLoadingAnim();
        } else {
            this.playIcon.setVisibility(VISIBLE);
            this.titleLayout.setVisibility(VISIBLE);
            startPlayLoadingView.setVisibility(GONE);
            startPlayLoadingView.stopLoadingAnim();
        }
    }

    /**
     * Only the bottom shadow strip is hidden; the top gradient and the bottom row stay as they
     * are.
     */
    public void hideBottomBg() {
        if (this.bshadow != null) {
            this.bshadow.setVisibility(View.GONE);
        }
    }

}
