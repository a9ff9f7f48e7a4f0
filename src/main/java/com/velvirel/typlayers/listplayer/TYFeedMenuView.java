/*
 * Builds the overlay for a feed video: a top shadow gradient, a two-line title, a bottom row with
 * a volume animation and a remaining-time label, a mute button at the right, and a thin progress
 * bar along the bottom edge. setTitle, refDur and the mute and playing-animation methods update
 * these parts, and showTitleAnim fades the title out after a delay. clearAnim is shared by
 * showTitleAnim, resetMenu and destroy, and it stops the volume animation as well as the title
 * fade.
 */
package com.velvirel.typlayers.listplayer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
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
import com.velvirel.typlayers.components.TYProgressView;

public class TYFeedMenuView extends FrameLayout {
    private TextView titlab = null;
    private TextView durlab = null;
    private TYPVolumeAnim animImage = null;
    private ImageView muteImage = null;
    /**
     * Public and clickable, but no click listener is set in this class.
     */
    public FrameLayout muteBtn = null;
    /**
     * Title fade animator; showTitleAnim replaces it on each call and clearAnim sets it back to
     * null.
     */
    private ValueAnimator anim = null;
    private Bitmap muteBtm = null;
    private Bitmap unmuteBtm = null;
    private TYProgressView progess = null;

    public TYFeedMenuView(Context context) {
        super(context);
        init(context, Color.parseColor("#ffffff"));
    }

    public TYFeedMenuView(Context context, int color) {
        super(context);
        init(context, color);
    }

    public TYFeedMenuView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, Color.parseColor("#ffffff"));
    }

    public TYFeedMenuView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, Color.parseColor("#ffffff"));
    }

    /**
     * Children are added in this order: shadow, title, bottom row, mute button, progress bar. In
     * this FrameLayout the progress bar therefore draws on top and the shadow at the back. color
     * is passed only to the volume animation.
     */
    public void init(Context context, int color) {
        FrameLayout shadowView = new FrameLayout(context);
        shadowView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(120)));
        shadowView.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#99000000"), Color.parseColor("#00000000")));
        addView(shadowView);
        this.titlab = RSUIFactory.textView(context, null, "", TYFont.shared().medium, 32, Color.parseColor("#ffffff"));
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(100));
        titleParams.rightMargin = RSScreenUtils.SCREEN_VALUE(16);
        titleParams.leftMargin = RSScreenUtils.SCREEN_VALUE(16);
        titleParams.topMargin = RSScreenUtils.SCREEN_VALUE(16);
        this.titlab.setLayoutParams(titleParams);
        this.titlab.setGravity(Gravity.TOP);
        this.titlab.setMaxLines(2);
        addView(this.titlab);
        this.muteBtm = RSEngine.loadAssetImage(context, "flp_mute_icon.png");
        this.unmuteBtm = RSEngine.loadAssetImage(context, "flp_un_mute_icon.png");
        LinearLayout bottomRow = new LinearLayout(context);
        FrameLayout.LayoutParams rowParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(52));
        rowParams.leftMargin = RSScreenUtils.SCREEN_VALUE(12);
        rowParams.rightMargin = RSScreenUtils.SCREEN_VALUE(12);
        rowParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(6);
        // The row sits at the bottom, and its right, center-vertical gravity pushes the volume
        // icon and time to the right edge.
        rowParams.gravity = Gravity.BOTTOM;
        bottomRow.setLayoutParams(rowParams);
        addView(bottomRow);
        bottomRow.setOrientation(LinearLayout.HORIZONTAL);
        bottomRow.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        TYPVolumeAnim volumeAnim = new TYPVolumeAnim(context, color);
        this.animImage = volumeAnim;
        LinearLayout.LayoutParams volumeParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(22), RSScreenUtils.SCREEN_VALUE(22));
        volumeParams.rightMargin = RSScreenUtils.SCREEN_VALUE(10);
        volumeAnim.setLayoutParams(volumeParams);
        bottomRow.addView(this.animImage);
        this.durlab = RSUIFactory.textView(context, null, "", Typeface.DEFAULT, 26, Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams durationParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        durationParams.rightMargin = RSScreenUtils.SCREEN_VALUE(20);
        this.durlab.setLayoutParams(durationParams);
        bottomRow.addView(this.durlab);
        // The mute button is a direct child of this view, centered vertically at the right edge,
        // and is not part of the bottom row.
        this.muteBtn = new FrameLayout(context);
        FrameLayout.LayoutParams muteParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(60), RSScreenUtils.SCREEN_VALUE(60));
        muteParams.rightMargin = RSScreenUtils.SCREEN_VALUE(16);
        muteParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        this.muteBtn.setLayoutParams(muteParams);
        this.muteBtn.setClickable(true);
        addView(this.muteBtn);
        ImageView imageView = new ImageView(context);
        this.muteImage = imageView;
        imageView.setImageBitmap(this.muteBtm);
        this.muteImage.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 60, 60)));
        this.muteBtn.addView(this.muteImage);
        // Dark translucent track with a green gradient bar, 4 screen units tall, pinned to the
        // very bottom. The bottom row's 6-unit bottom margin keeps the row just above it.
        TYProgressView progressView = new TYProgressView(context, Color.parseColor("#b2232323"), Color.parseColor("#00DA61"), Color.parseColor("#64D147"));
        this.progess = progressView;
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(4));
        progressParams.gravity = Gravity.BOTTOM;
        progressView.setLayoutParams(progressParams);
        addView(this.progess);
    }

    public void setTitle(String title) {
        TextView textView = this.titlab;
        if (textView != null) {
            textView.setText(title);
        }
    }

    /**
     * Shows the title at full alpha, then after 3000 ms fades it to invisible over 500 ms.
     * clearAnim also stops the volume animation, so calling this during playback halts that
     * animation until startPlayintAnim runs again.
     */
    public void showTitleAnim() {
        this.titlab.setAlpha(1.0f);
        clearAnim();
        // Fades the title out after a short delay
        ValueAnimator fadeAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.anim = fadeAnim;
        fadeAnim.setDuration(500L);
        this.anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                try {
                    float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    TYFeedMenuView.this.titlab.setAlpha(1.0f - floatValue);
                    // Forces alpha to exactly 0 on the final frame.
                    if (floatValue == 1.0f) {
                        TYFeedMenuView.this.titlab.setAlpha(0.0f);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.anim.setStartDelay(3000L);
        this.anim.start();
    }

    /**
     * Cancels before removing listeners, so a running or still-delayed fade stops without further
     * alpha updates. The null checks let this run repeatedly; extra calls only stop the volume
     * animation again.
     */
    public void clearAnim() {
        ValueAnimator valueAnimator = this.anim;
        if (valueAnimator != null) {
            valueAnimator.cancel();
            this.anim.removeAllUpdateListeners();
            this.anim = null;
        }
        TYPVolumeAnim volumeAnim = this.animImage;
        if (volumeAnim != null) {
            volumeAnim.stopAnim();
        }
    }

    /**
     * Returns the view to a blank state for reuse: cancels animations, restores full title alpha,
     * clears both labels and resets the volume animation.
     */
    public void resetMenu() {
        clearAnim();
        this.titlab.setAlpha(1.0f);
        this.titlab.setText("");
        this.durlab.setText("");
        this.animImage.resetAnim();
    }

    public void startPlayintAnim() {
        this.animImage.startAnim();
    }

    public void stopPlayintAnim() {
        this.animImage.stopAnim();
    }

    /**
     * Shows the mute icon, which init also sets as the starting image.
     */
    public void setMuteState() {
        this.muteImage.setImageBitmap(this.muteBtm);
    }

    public void setUnMuteState() {
        this.muteImage.setImageBitmap(this.unmuteBtm);
    }

    // Shows the remaining time, clamped to [0, duration], and updates the progress bar
    public void refDur(int position, int duration) {
        // Example: position 30 and duration 120 give remaining 90 and a bar at 0.25. Position 150
        // gives remaining 0, while the percent of 1.25 is passed on unclamped. A negative position
        // makes remaining exceed duration, so it is cut to duration.
        int remaining = duration - position;
        if (remaining < 0) {
            remaining = 0;
        }
        if (remaining > duration) {
            remaining = duration;
        }
        this.durlab.setText(RSEngine.getDurString(remaining));
        // Adding 0.0f forces float division; integer division would give 0 for any position below
        // duration.
        this.progess.setPercent((position + 0.0f) / duration);
    }

    /**
     * Only stops the animations; views and bitmaps stay in place.
     */
    public void destroy() {
        clearAnim();
    }
}
