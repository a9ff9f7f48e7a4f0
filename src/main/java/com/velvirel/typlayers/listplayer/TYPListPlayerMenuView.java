package com.velvirel.typlayers.listplayer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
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

/**
 * Layer over a list player: the title (fading out 3 s after playback starts), a bottom bar with
 * the playing mark in the given colour and the remaining time, and the mute button.
 */
public class TYPListPlayerMenuView extends FrameLayout {

    private final TextView titlab;
    private final TextView durlab;
    private final TYPVolumeAnim animImage;
    private final LinearLayout timeLayer;
    private final ImageView muteImage;
    private final Bitmap muteBtm;
    private final Bitmap unmuteBtm;
    private ValueAnimator anim;

    public FrameLayout muteBtn;

    public TYPListPlayerMenuView(Context context, int color) {
        super(context);
        titlab = RSUIFactory.textView(context, new RSRect(20, 10, 710, 88), "", Typeface.DEFAULT_BOLD, 32, Color.WHITE);
        titlab.setGravity(Gravity.TOP);
        titlab.setMaxLines(2);
        addView(titlab);

        muteBtm = RSEngine.loadAssetImage(context, "typlist_icon_mute.png");
        unmuteBtm = RSEngine.loadAssetImage(context, "typlist_icon_unmute.png");

        timeLayer = new LinearLayout(context);
        timeLayer.setLayoutParams(RSEngine.getFrame(new RSRect(0, 370, 750, 52)));
        timeLayer.setOrientation(LinearLayout.HORIZONTAL);
        timeLayer.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        addView(timeLayer);

        animImage = new TYPVolumeAnim(context, color);
        LinearLayout.LayoutParams animParam = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(22), RSScreenUtils.SCREEN_VALUE(22));
        animParam.rightMargin = RSScreenUtils.SCREEN_VALUE(10);
        animImage.setLayoutParams(animParam);
        // Added before durlab, so the playing mark sits left of the time.
        timeLayer.addView(animImage);

        durlab = RSUIFactory.textView(context, null, "", Typeface.DEFAULT, 26, Color.WHITE);
        LinearLayout.LayoutParams labParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labParam.rightMargin = RSScreenUtils.SCREEN_VALUE(50);
        durlab.setLayoutParams(labParam);
        timeLayer.addView(durlab);

        muteBtn = new FrameLayout(context);
        FrameLayout.LayoutParams muteParam = RSEngine.getFrame(new RSRect(20, 0, 60, 60));
        muteParam.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        muteBtn.setLayoutParams(muteParam);
        muteBtn.setClickable(true);
        addView(muteBtn);
        muteImage = new ImageView(context);
        muteImage.setImageBitmap(muteBtm);
        muteImage.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 60, 60)));
        muteBtn.addView(muteImage);
    }

    /**
     * The bar holding the playing mark and the remaining time.
     */
    public View getTimeLabelLayer() {
        return timeLayer;
    }

    public void setTitle(String title) {
        titlab.setText(title);
    }

    /**
     * Shows the title, then fades it out over 500 ms after 3 s; a new call restarts the timing.
     */
    public void showTitleAnim() {
        // Cancels a pending fade so the 3 s restarts. This also stops the playing mark, so call
        // startPlayintAnim afterwards.
        clearAnim();
        // A cancelled fade leaves alpha where it stopped, so the title is made fully visible
        // again.
        titlab.setAlpha(1);
        anim = ValueAnimator.ofFloat(1f, 0f);
        anim.setDuration(500);
        anim.setStartDelay(3000);
        anim.addUpdateListener(a -> titlab.setAlpha((float) a.getAnimatedValue()));
        anim.start();
    }

    public void startPlayintAnim() {
        animImage.startAnim();
    }

    public void stopPlayintAnim() {
        animImage.stopAnim();
    }

    private void clearAnim() {
        if (anim != null) {
            anim.cancel();
            // Dropping the update listeners stops anything from writing titlab's alpha after the
            // cancel.
            anim.removeAllUpdateListeners();
            anim = null;
        }
        animImage.stopAnim();
    }

    public void resetMenu() {
        clearAnim();
        titlab.setAlpha(1f);
        titlab.setText("");
        durlab.setText("");
        animImage.resetAnim();
    }

    public void setMuteState() {
        muteImage.setImageBitmap(muteBtm);
    }

    public void setUnMuteState() {
        muteImage.setImageBitmap(unmuteBtm);
    }

    /**
     * Shows the time left, kept between 0 and totLen.
     */
    public void refDur(int curPosi, int totLen) {
        // Clamped to 0..totLen: 30000 of 90000 shows 60000; a position past the end shows 0, a
        // negative one shows totLen.
        int remain = Math.max(0, Math.min(totLen, totLen - curPosi));
        durlab.setText(RSEngine.getDurString(remain));
    }

    public void destroy() {
        // Stops the fade and the playing mark so neither keeps running after the view is gone.
        clearAnim();
    }
}
