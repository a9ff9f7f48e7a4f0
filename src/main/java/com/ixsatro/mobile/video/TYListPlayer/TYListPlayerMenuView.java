/*
 * Builds the overlay drawn over a list video while it plays: a two-line title, a bottom-right row
 * with an animated image and the remaining time, and a mute button at the lower left. Every
 * constructor runs init once to create the children. The owner then calls setTitle and
 * showTitleAnim, refDur as playback progresses, setMuteState or setUnMuteState, and resetMenu when
 * the view is reused for another item. muteBtn is public so the owner can attach its own click
 * handling.
 */
package com.ixsatro.mobile.video.TYListPlayer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.ixsatro.mobile.video.R;

public class TYListPlayerMenuView extends FrameLayout {

    public TYListPlayerMenuView(Context context) {
        super(context);
        init(context);
    }

    public TYListPlayerMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYListPlayerMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private TextView titlab = null;
    private TextView durlab = null;
    private SimpleDraweeView animImage = null;
    private ImageView muteImage = null;
    public FrameLayout muteBtn = null;
    private ValueAnimator anim = null;

    public void init(Context context){
        titlab = RSUIFactory.textView(context,new RSRect(20,20,710,88),"",Typeface.DEFAULT_BOLD,32, Color.parseColor("#ffffff"));
        titlab.setGravity(Gravity.TOP);
        titlab.setMaxLines(2);
        addView(titlab);

        LinearLayout dur_bg = new LinearLayout(context);
        // The row spans the full width and right-aligns its children, so durlab sits at the right
        // edge with animImage just left of it.
        dur_bg.setLayoutParams(RSEngine.getFrame(new RSRect(0,370,750,52)));
        addView(dur_bg);
        dur_bg.setOrientation(LinearLayout.HORIZONTAL);
        dur_bg.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        animImage = new SimpleDraweeView(context);
        // Fresco loads the image from a resource in this package and plays it as an animation on
        // its own.
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("res://" + context.getPackageName() + "/2131231294"))
                .setAutoPlayAnimations(true).build();
        animImage.setController(draweeController);

        LinearLayout.LayoutParams lp_anim = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(22),RSScreenUtils.SCREEN_VALUE(22));
        lp_anim.rightMargin = RSScreenUtils.SCREEN_VALUE(10);
        animImage.setLayoutParams(lp_anim);
        animImage.setBackgroundResource(R.drawable.black_aplha_bg);
        dur_bg.addView(animImage);

        // No rect is passed, so layout comes from the LinearLayout params set below.
        durlab = RSUIFactory.textView(context,null,"",Typeface.DEFAULT, 26, Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams lp_dur = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_dur.rightMargin = RSScreenUtils.SCREEN_VALUE(20);
        durlab.setLayoutParams(lp_dur);
        dur_bg.addView(durlab);

        muteBtn = new FrameLayout(context);
        muteBtn.setLayoutParams(RSEngine.getFrame(new RSRect(20,342,60,60)));
        muteBtn.setClickable(true);
        addView(muteBtn);

        muteImage = new ImageView(context);
        muteImage.setImageResource(R.drawable.hfjj_icon_mute);
        muteImage.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,60,60)));
        muteBtn.addView(muteImage);
    }

    public void setTitle(String title){
        if(titlab!=null) titlab.setText(title);
    }

    /**
     * Shows the title at full opacity, then after a 3 s delay fades it to transparent over 500 ms.
     * Any running fade is cancelled first, so two animators never write the title alpha at once.
     */
    public void showTitleAnim(){
        titlab.setAlpha(1f);
        clearAnim();

        anim = ValueAnimator.ofFloat(0,1);
        anim.setDuration(500);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                try{
                    float value = (float)animation.getAnimatedValue();
                    titlab.setAlpha(1-value);
                    if(value==1) titlab.setAlpha(0f);
                }catch (Exception de){
                    de.printStackTrace();
                }
            }
        });
        anim.setStartDelay(3000);
        anim.start();
    }

    /**
     * Cancels the fade and detaches its listener, so a cancelled animator cannot change titlab
     * later. Does nothing when no fade exists.
     */
    public void clearAnim(){
        if(anim!=null){
            anim.cancel();
            anim.removeAllUpdateListeners();
            anim = null;
        }
    }

    public void destroy(){}

    /**
     * Returns the overlay to a blank state for reuse: fade stopped, title visible again and both
     * texts empty.
     */
    public void resetMenu(){
        clearAnim();
        titlab.setAlpha(1f);
        titlab.setText("");
        durlab.setText("");
    }

    public void setMuteState(){
        muteImage.setImageResource(R.drawable.hfjj_icon_mute);
    }

    public void setUnMuteState(){
        muteImage.setImageResource(R.drawable.hfjj_icon_unmute);
    }

    /**
     * Shows the time left as total minus cur, clamped to 0..total. For example, cur 30 with total
     * 100 gives 70, and cur 120 gives 0. A negative cur such as -5 would give 105, which is capped
     * at 100. Units are whatever getDurString expects.
     */
    public void refDur(int cur,int total){
        int rest_s = total-cur;
        if(rest_s<0) rest_s = 0;
        if(rest_s>total) rest_s = total;
        durlab.setText(RSEngine.getDurString(rest_s));
    }
}
