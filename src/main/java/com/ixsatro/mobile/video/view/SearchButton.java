/*
 * Stacks a 48 by 48 logo image under a half-transparent SearchAnim and alternates the two on a
 * timed loop run through a Handler. Message 10001 fades the logo out while the glyph is drawn in.
 * Message 10002 fades the logo back while the glyph is drawn out. Each step posts the other one
 * after repInterval until repCount reaches repMax. startAnim begins the loop and isPlay marks it
 * as running; stopAnim removes pending steps, cancels the fades and restores the logo.
 */
package com.ixsatro.mobile.video.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.video.R;

/**
 * 资讯：图标动画按钮
 */
public class SearchButton extends FrameLayout {

    private RSImage logo = null;
    private SearchAnim anim = null;

    public SearchButton(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SearchButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){

        // The logo is added first so that FrameLayout draws the glyph above it.
        logo = RSUIFactory.image(context, new RSRect(0, 0, 48, 48), "", R.drawable.icon_news_logo);
        addView(logo);

        anim = new SearchAnim(context);
        anim.setAlpha(0.5f);
        // SearchAnim centers its circle on its layout params width and height, so it needs this
        // fixed frame.
        anim.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 48, 48)));
        addView(anim);
    }



    public void startAnim(){

        // A loop that is already running is not restarted, so two chains of messages never
        // interleave.
        if(isPlay){
            return;
        }

        isPlay = true;

        // Starting from 1, the steps count up to 7 as show, hide, show, hide, show, hide, so a
        // full loop ends with the logo shown again.
        repCount = 1;

        mHandler.sendEmptyMessageDelayed(10001, repInterval);
    }

    public void stopAnim(){
        isPlay = false;

        // Both message kinds are dropped, so no step queued before the stop can run after it.
        mHandler.removeMessages(10001);
        mHandler.removeMessages(10002);

        logo.setAlpha(1);
        anim.resetAnim();

        if(animaterFadeIn!=null){
            animaterFadeIn.cancel();
        }
        if(animaterFadeOut!=null){
            animaterFadeOut.cancel();
        }
    }


    private ValueAnimator animaterFadeIn = null;
    private ValueAnimator animaterFadeOut = null;
    public boolean isPlay = false;
    /**
     * Created along with the view, so its messages run on the looper of the thread that builds the
     * view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 10001){
                showShowAnim();
            }else if(msg.what == 10002){
                showHideAnim();
            }
        }
    };

    public int repCount = 0;
    public int repMax = 7;
    public int repInterval = 3000;//每轮间隔
    public int DELAYA_DURATION = 7000;

    public void showShowAnim(){

        //图标淡出：延迟300，时长500
        if(animaterFadeIn==null){
            // Created once; each start replays alpha 1 to 0 after its 300 ms delay.
            animaterFadeIn = ValueAnimator.ofFloat(1f, 0f);
            animaterFadeIn.setDuration(500);
            animaterFadeIn.setStartDelay(300);
            animaterFadeIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animatedValue = (float) animation.getAnimatedValue();
                    logo.setAlpha(animatedValue);
                }
            });
        }
        animaterFadeIn.start();
        anim.startLoadingAnim(true);

        repCount = repCount+1;
        if(repCount < repMax){

            mHandler.sendEmptyMessageDelayed(10002, repInterval);
        }else {
            // At repMax the loop ends without posting another step, and repCount goes back to 1.
            isPlay = false;
            repCount = 1;
        }
    }

    public void showHideAnim(){
        //图标淡入：延迟300，时长500
        if(animaterFadeOut==null){
            animaterFadeOut = ValueAnimator.ofFloat(0f, 1f);
            animaterFadeOut.setDuration(500);
            animaterFadeOut.setStartDelay(300);
            animaterFadeOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animatedValue = (float) animation.getAnimatedValue();
                    logo.setAlpha(animatedValue);

                }
            });
        }

        animaterFadeOut.start();
        anim.startLoadingAnim(false);

        repCount = repCount+1;
        if(repCount < repMax){
            mHandler.sendEmptyMessageDelayed(10001, repInterval);
        }else {
            isPlay = false;
            repCount = 1;
        }
    }
}
