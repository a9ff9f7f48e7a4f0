/*
 * Builds a banner card in code, sized from the RSRect passed to its constructor. It has a cover
 * image, a bottom gradient, a hidden loading overlay, a centered play button, a top row for a tag
 * icon, a one-line title and a bottom row with type icon, hot count and time. Children are added
 * in that order, so later ones draw above the cover. setCardInfo fills texts and images and hides
 * the parts whose values are empty; startLoadingState toggles the overlay; play clicks are passed
 * up to the nearest ancestor implementing RSClickInterface.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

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

public class TYBannerImageCard extends FrameLayout {
    /**
     * Geometry of the card. init reads it for every child, so each constructor assigns it before
     * calling init.
     */
    public RSRect frame;
    public RSImage imgView = null;
    public RSImage playIcon = null;
    public RSImage hotIcon = null;
    public RSImage typeIcon = null;
    public RSImage tagIcon = null;
    //底部的 栏
    public TextView titLab = null;
    public TextView timeLab = null;
    public TextView hotLab = null;
    public int mleft = 0;

    private TYPStartPlayLoadingView startPlayLoadingView;
    /**
     * Mirrors the last value passed to startLoadingState.
     */
    boolean isLoading = false;

    /**
     * Kept as a field so hideBottomBg can hide the bottom gradient after init.
     */
    private FrameLayout bshadow;

    public TYBannerImageCard(Context context, RSRect rect) {
        super(context);
        this.frame = rect;
        setLayoutParams(RSEngine.getFrame(rect));
        init(context);
    }

    /**
     * With isSetLayout false the caller must supply the card's layout params, but frame still
     * sizes all children.
     */
    public TYBannerImageCard(Context context, RSRect rect,Boolean isSetLayout) {
        super(context);
        this.frame = rect;
        if (isSetLayout){
            setLayoutParams(RSEngine.getFrame(rect));
        }
        init(context);
    }

    public void init(Context context) {
        setBackgroundColor(Color.WHITE);
        // The cover fills the frame and shows def_icon_16_9_big until setCardInfo gives it a URL;
        // CENTER_CROP fills it without distortion and crops the overflow.
        imgView = RSUIFactory.image(context, new RSRect(0, 0, frame.width, frame.height, false), "", R.drawable.def_icon_16_9_big);
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imgView);

        FrameLayout topShadow = new FrameLayout(context);
        topShadow.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, frame.width, RSScreenUtils.SCREEN_VALUE(180), false)));
        topShadow.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#99000000"), Color.parseColor("#00000000")));

        // The bottom gradient is 56 scaled units tall and sits flush with the bottom edge, fading
        // from transparent to black at alpha 0x99 (about 60%) toward the bottom.
        int hp = RSScreenUtils.SCREEN_VALUE(56);
        bshadow = new FrameLayout(context);
        bshadow
                .setLayoutParams(RSEngine.getFrame(new RSRect(0
                                , frame.height - hp
                                , frame.width
                                , hp
                                , false)));
        bshadow.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#00000000"), Color.parseColor("#99000000")));
        addView(bshadow);


        startPlayLoadingView = new TYPStartPlayLoadingView(context);
        // The loading overlay covers the whole card and stays hidden until
        // startLoadingState(true).
        startPlayLoadingView.setLayoutParams(RSEngine.getParentSize());
        startPlayLoadingView.setVisibility(View.GONE);
        addView(startPlayLoadingView);


        int WH = RSScreenUtils.SCREEN_VALUE(80);
        // Centered with integer division. With a 700x400 frame and WH = 80 it sits at left 310,
        // top 160. It stays hidden until setPlayIconHidden(false).
        playIcon = RSUIFactory.image(context, new RSRect(frame.width / 2 - WH / 2, frame.height / 2 - WH / 2, WH, WH, false), "", R.drawable.flp_play_icon);
        addView(playIcon);
        playIcon.setVisibility(View.GONE);
        playIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayBtnClick(v);
            }
        });

        // The tag icon is 32 scaled units tall and as wide as its image, 20 units below the top,
        // inside a full-width horizontal row at the top of the card.
        tagIcon = RSUIFactory.image(context, null, "", 0);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(32));
        layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(20);
        layoutParams.gravity = Gravity.END;
        tagIcon.setLayoutParams(layoutParams);
        tagIcon.setVisibility(View.GONE);
        LinearLayout linearLayout1 = new LinearLayout(getContext());
        linearLayout1.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);

        addView(linearLayout1);
        RSScreenUtils.SCREEN_VALUE(16);
        linearLayout1.addView(tagIcon);

        RSRect r = new RSRect(0, 0, 702, 0);
        // The layout params RSUIFactory gives the title are adjusted below; the cast requires them
        // to be FrameLayout params.
        titLab = RSUIFactory.textView(context, r, "", TYFont.shared().regular, 32, Color.WHITE);
        LayoutParams lp = (LayoutParams) titLab.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.width = LayoutParams.MATCH_PARENT;
        // The title is anchored to the bottom with 24-unit margins on the left, right and bottom,
        // and is kept to one line that ends in an ellipsis.
        lp.gravity = Gravity.BOTTOM;
        lp.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
        lp.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
        lp.bottomMargin = RSScreenUtils.SCREEN_VALUE(24);
        titLab.setLayoutParams(lp);
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        titLab.setSingleLine();
        addView(titLab);

        int sh = RSScreenUtils.SCREEN_VALUE(52);
        LinearLayout linearLayout = new LinearLayout(context);
        // The info row is placed by getFrame at frame.height minus 38 scaled units, 52 units tall,
        // with bottom gravity.
        lp = 	RSEngine.getFrame(new RSRect(0, frame.height - RSScreenUtils.SCREEN_VALUE(38), -1, sh, false));
        lp.gravity = Gravity.BOTTOM;
        linearLayout.setLayoutParams(lp);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.START);
        addView(linearLayout);


        typeIcon = RSUIFactory.image(context, null, "", 0);
        // Row order is type icon, hot icon, hot count, then the time label.
        typeIcon.setLayoutParams(RSEngine.getLinearSize(72, 32));
        linearLayout.addView(typeIcon);

        hotIcon = RSUIFactory.image(context, null, "", R.drawable.icon_hot);
        hotIcon.setLayoutParams(RSEngine.getLinearFrame(16, 2, -2, -2));
        hotIcon.setVisibility(View.GONE);
        linearLayout.addView(hotIcon);

        hotLab = RSUIFactory.textView(context, null, "", Typeface.DEFAULT, 22, Color.WHITE);
        hotLab.setLayoutParams(RSEngine.getLinearContentSize(0, 6, true));
        linearLayout.addView(hotLab);

        timeLab = RSUIFactory.textView(context, null, "", Typeface.DEFAULT, 26, Color.WHITE);
        // Width 0 with weight 1 gives the time label all width left after the other items. END
        // gravity plus a 32-unit right margin keeps its text at the right edge.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.rightMargin = RSScreenUtils.SCREEN_VALUE(32);
        params.gravity = Gravity.END;
        timeLab.setLayoutParams(params);
        timeLab.setGravity(Gravity.END);
        linearLayout.addView(timeLab);

    }

    public void setPlayIconHidden(boolean playIconHidden) {
        playIcon.setVisibility(playIconHidden ? GONE: VISIBLE );
    }

    /**
     * A null or empty type, typeTag or hots hides the matching views, and hots hides the hot icon
     * and its label together; title, time and cover image are always set. The body is one try
     * block, so an exception skips the remaining steps and leaves, for example, the time and cover
     * from the previous call.
     */
    public void setCardInfo(String title, boolean liveTypeTag, boolean liveTag, String hots, String type, String typeTag, String time, String img, String desc) {
        try {
            titLab.setText(title);
            if (type != null && type.length() > 0) {
                this.typeIcon.setImageUrl(type);
                this.typeIcon.setVisibility(VISIBLE);
            } else {
                this.typeIcon.setVisibility(GONE);
            }

            if (typeTag != null && typeTag.length() > 0) {
                Log.i("---------", "setCardInfo: " + typeTag);
                this.tagIcon.setImageUrl(typeTag);
                this.tagIcon.setVisibility(VISIBLE);
            } else {
                this.tagIcon.setVisibility(GONE);
            }

            if (hots != null && hots.length() > 0) {
                this.hotIcon.setVisibility(VISIBLE);
                this.hotLab.setVisibility(VISIBLE);
                this.hotLab.setText(hots);
            } else {
                this.hotIcon.setVisibility(GONE);
                this.hotLab.setVisibility(GONE);
            }

            timeLab.setText(time);
            this.imgView.setImageUrl(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the card fields the same way as the nine-argument form.
     */
    public void setCardInfo(String title, boolean liveTypeTag, boolean liveTag, String hots, String type, String typeTag, String time, String img, String desc, String article_id) {
        try {

            titLab.setText(title);
            if (type != null && type.length() > 0) {
                this.typeIcon.setImageUrl(type);
                this.typeIcon.setVisibility(VISIBLE);
            } else {
                this.typeIcon.setVisibility(GONE);
            }

            if (typeTag != null && typeTag.length() > 0) {
                Log.i("---------", "setCardInfo: " + typeTag);
                this.tagIcon.setImageUrl(typeTag);
                this.tagIcon.setVisibility(VISIBLE);
            } else {
                this.tagIcon.setVisibility(GONE);
            }

            if (hots != null && hots.length() > 0) {
                this.hotIcon.setVisibility(VISIBLE);
                this.hotLab.setVisibility(VISIBLE);
                this.hotLab.setText(hots);
            } else {
                this.hotIcon.setVisibility(GONE);
                this.hotLab.setVisibility(GONE);
            }

            timeLab.setText(time);
            this.imgView.setImageUrl(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The search starts at the parent of the clicked view, so for the play icon it first checks
     * this card; the card itself is passed to the receiver.
     */
    public void onPlayBtnClick(View view) {
        RSClickInterface rsClickInterface = getRSClickInterface(view);
        if (rsClickInterface != null) {
            rsClickInterface.onPlayBtnClick(this);
        }


    }

    public boolean isClickInterface(View view){
        return view != null && view.getParent() != null && view.getParent() instanceof RSClickInterface;
    }

    /**
     * The method walks up the parents until it finds an RSClickInterface and returns it, or null
     * when there is none.
     */
    public RSClickInterface getRSClickInterface(View view){
        // Only the parent is tested, never the view passed in. At the top of the hierarchy the
        // parent is null or not a View, so null is returned.
        if(isClickInterface(view)){
            return (RSClickInterface) view.getParent();
        }else if(view.getParent() instanceof View){
            View v = (View) view.getParent();
            if(v == null){
                return null;
            }else{
                return  getRSClickInterface(v);
            }
        }else{
            return  null;
        }

    }

    /**
     * The first parent implementing RSClickInterface receives onImageClick here.
     */
    public void onImageClick(View view) {

        RSClickInterface rsClickInterface = getRSClickInterface(view);
        if (rsClickInterface != null) {
            rsClickInterface.onImageClick();
        }

    }


    /**
     * Shows and starts the loading animation, or stops and hides it, on every call even when the
     * state is unchanged.
     */
    public void startLoadingState(boolean isLoading) {
        this.isLoading = isLoading;
        if (isLoading) {
            startPlayLoadingView.setVisibility(VISIBLE);
            startPlayLoadingView.startLoadingAnim();
        } else {
            startPlayLoadingView.setVisibility(GONE);
            startPlayLoadingView.stopLoadingAnim();
        }
    }


    /**
     * No method in this class shows the bottom gradient again once it is hidden.
     */
    public void hideBottomBg(){
        if (bshadow != null){
            bshadow.setVisibility(View.GONE);
        }
    }


}
