/*
 * Overlay drawn above the list video: a bold title at the top, a bottom bar with a volume
 * animation and a remaining-time label, and a mute button whose image TYPListPlayer swaps and
 * whose clicks it handles. The title fades out 3 seconds after showTitleAnim, and refDur updates
 * the remaining time from the player's ticks. resetMenu and destroy stop the animations, and
 * resetMenu also empties the texts, so a reused view starts from a blank, opaque title.
 */
package com.ixsatro.mobile.video.view.video;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.typlayers.listplayer.TYPVolumeAnim;

public class TYPListPlayerMenuView extends FrameLayout {

    private TextView titlab = null;
    private TextView durlab = null;
    private TYPVolumeAnim animImage = null;
    private ImageView muteImage = null;

    /**
     * Public so TYPListPlayer can attach its mute toggle; it is created hidden (GONE).
     */
    public FrameLayout muteBtn = null;

    private ValueAnimator anim = null;

    private Bitmap muteBtm = null;
    private Bitmap unmuteBtm = null;

    public TYPListPlayerMenuView(Context context) {
        super(context);
        init(context);
    }

    public TYPListPlayerMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYPListPlayerMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public void init(Context context) {
        titlab = RSUIFactory.textView(context, new RSRect(20, 10, 710, 88), "", Typeface.DEFAULT_BOLD, 32, Color.parseColor("#ffffff"));
        titlab.setGravity(Gravity.TOP);
        // The title is top-aligned and limited to two lines.
        titlab.setMaxLines(2);
        addView(titlab);

        // Both bitmaps are loaded once here, so setMuteState and setUnMuteState only swap images.
        this.muteBtm = RSEngine.loadAssetImage(context, "typlist_icon_mute.png");
        this.unmuteBtm = RSEngine.loadAssetImage(context, "typlist_icon_unmute.png");

        LinearLayout bottomBar = new LinearLayout(context);
        FrameLayout.LayoutParams barParam = RSEngine.getFrame(new RSRect(0, 370, 750, 52));
        bottomBar.setLayoutParams(barParam);
        addView(bottomBar);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        animImage = new TYPVolumeAnim(context);
        FrameLayout.LayoutParams animParam = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(22), RSScreenUtils.SCREEN_VALUE(22));
        animParam.rightMargin = RSScreenUtils.SCREEN_VALUE(10);
        animImage.setLayoutParams(animParam);
        bottomBar.addView(animImage);
        // The volume animation and the duration label both start GONE; refDur sets text without
        // changing visibility.
        animImage.setVisibility(GONE);

        durlab = RSUIFactory.textView(context, null, "", Typeface.DEFAULT, 26, Color.parseColor("#ffffff"));
        FrameLayout.LayoutParams labParam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labParam.rightMargin = RSScreenUtils.SCREEN_VALUE(50);
        durlab.setLayoutParams(labParam);
        bottomBar.addView(durlab);
        durlab.setVisibility(GONE);

        muteBtn = new FrameLayout(context);
        FrameLayout.LayoutParams muteParam = RSEngine.getFrame(new RSRect(20, 0, 60, 60));
        muteParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        muteParam.rightMargin = 60;
        muteBtn.setLayoutParams(muteParam);
        muteBtn.setClickable(true);
        addView(muteBtn);

        muteImage = new ImageView(context);
        // Starts with the mute image, matching the muted video that TYPListPlayer creates.
        muteImage.setImageBitmap(muteBtm);
        muteImage.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 60, 60)));
        muteBtn.addView(muteImage);
        muteBtn.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        if (titlab != null) {
            titlab.setText(title);
        }
    }

    public void showTitleAnim() {
        // The title is made fully opaque first, then after a 3000 ms delay fades from alpha 1 to 0
        // over 500 ms; the previous animator is cancelled so repeated calls do not stack fades.
        this.titlab.setAlpha(1);
        clearAnim();//清除上一次的动画
        anim = ValueAnimator.ofFloat(0, 1.0f);
        anim.setDuration(500);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                try {
                    float f = (float) animation.getAnimatedValue();
                    titlab.setAlpha(1 - f);
                    // Forces alpha to exactly 0 at the end of the animation.
                    if (f == 1.0f) {
                        titlab.setAlpha(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        anim.setStartDelay(3000);
        anim.start();
    }

    public void startPlayintAnim() {
    }

    public void stopPlayintAnim() {
    }

    public void clearAnim() {
        if (anim != null) {
            // Listeners are removed too, so a cancelled animator no longer writes the title alpha.
            anim.cancel();
            anim.removeAllUpdateListeners();
            anim = null;
        }
        if (null != animImage) {
            animImage.stopAnim();
        }
    }

    public void resetMenu() {
        clearAnim();
        // Alpha returns to 1 because a finished or cancelled fade can leave the title invisible.
        this.titlab.setAlpha(1.0f);
        this.titlab.setText("");
        this.durlab.setText("");
        this.animImage.resetAnim();
    }

    public void setMuteState() {
        muteImage.setImageBitmap(this.muteBtm);
    }

    public void setUnMuteState() {
        muteImage.setImageBitmap(this.unmuteBtm);
    }

    public void refDur(int curPosi, int totLen) {
        // Remaining time is clamped to 0..totLen. With totLen 120, curPosi 45 shows 75, curPosi
        // 130 gives 0, and curPosi -5 gives 120.
        int remain = totLen - curPosi;
        if (remain < 0) remain = 0;
        if (remain > totLen) {
            remain = totLen;
        }
        durlab.setText(RSEngine.getDurString(remain));
    }

    public void destroy() {
        // Only the animations are stopped; bitmaps and child views are left as they are.
        clearAnim();
    }
}
