/*
 * Shows a green banner text view that slides down to its resting spot, stays about two seconds,
 * then slides back up. showNodeWithText animates topMargin from hideTop to 0 and posts a delayed
 * dismissNode on mHandler, and dismissNode animates it back to hideTop. isShowing records whether
 * the banner is out. animBlock makes both calls return early while a slide is still moving. The
 * layout params must be FrameLayout.LayoutParams, so the node has to sit inside a FrameLayout.
 */
package com.ixsatro.mobile.video.FirstModule.Follow.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.ixsatro.mobile.common.logger.Logcat;

//无更新提示
public class TYNoContentNode extends androidx.appcompat.widget.AppCompatTextView {

    public boolean isShowing = false;
    /**
     * Set at the start of each slide and cleared by the update listener only when the end value is
     * reached, so show and dismiss requests made mid-slide are dropped.
     */
    private boolean animBlock = false;

    /**
     * Top margin of the hidden position, SCREEN_VALUE(-100); showing animates from it to 0 and
     * dismissing animates back to it.
     */
    private int hideTop = RSScreenUtils.SCREEN_VALUE(-100);

    /**
     * Built with no looper argument, so it binds to the constructing thread's looper, and the
     * dismiss runnable runs there.
     */
    private Handler        mHandler        = new Handler();
    private ValueAnimator mValueAnimator;


    public TYNoContentNode(Context context) {
        super(context);
        init(context);
    }

    public TYNoContentNode(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNoContentNode(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        setBackgroundColor(Color.parseColor("#E5FFE7"));
        setTextColor(Color.parseColor("#00B90F"));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(24));
        setTypeface(TYFont.shared().regular);
        setGravity(Gravity.CENTER);
    }

    public void showNodeWithText(String txt){
        Logcat.d("TYNoContentNode", "显示无更新提示isShowing=" + isShowing);
        // The text is replaced even when the call then returns early; null or empty text falls
        // back to the default message.
        setText(txt != null && txt.length() > 0 ? txt:"您关注的账号暂无更新");
        if(animBlock){
            return;
        }
        if (isShowing) {
            return;
        }
        isShowing = true;
        animBlock = true;
        stopAnim();
        mValueAnimator = ValueAnimator.ofInt(hideTop, 0);
        mValueAnimator.setDuration(300);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the value into topMargin and reapplies the same params to
                // trigger a new layout; the cast needs a FrameLayout parent.
                int value = (int) animation.getAnimatedValue();
                ((FrameLayout.LayoutParams)getLayoutParams()).topMargin = value;
                setLayoutParams(getLayoutParams());
                invalidate();
                if(value == 0){
                    animBlock = false;
                }
            }
        });
        mValueAnimator.start();
        // The 2000 ms delay counts from the start of the 300 ms slide, so the banner rests fully
        // shown for about 1.7 s before dismissNode runs.
        scheduleDismissTask();
    }

    public void scheduleDismissTask(){
        mHandler.postDelayed(() -> {
            dismissNode();
        }, 2000);
    }

    public void unScheduleDissmissTask(){
        // A null token removes every pending runnable and message on this handler, not only the
        // dismiss task.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void dismissNode(){
        Logcat.d("TYNoContentNode", "2s后关闭无更新提示isShowing=" + isShowing + "，animBlock="+animBlock);
        if(animBlock){
            return;
        }
        if (!isShowing) {
            return;
        }
        isShowing = false;
        animBlock = true;
        // Drops the pending timer so a manual dismiss leaves nothing queued to fire later.
        unScheduleDissmissTask();
        mValueAnimator = ValueAnimator.ofFloat(0, hideTop);
        mValueAnimator.setDuration(300);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Read as Float because this animator is built with ofFloat, unlike the int
                // animator used for showing.
                float vlaue = (Float) animation.getAnimatedValue();
                FrameLayout.LayoutParams param =(FrameLayout.LayoutParams)getLayoutParams();
                param.topMargin = (int)vlaue;
                setLayoutParams(param);
                invalidate();
                if(vlaue == hideTop){
                    animBlock = false;
                }
            }
        });
        mValueAnimator.start();
    }

    public void forceDissmis(){
        stopAnim();
        isShowing = true;
        animBlock = true;
        FrameLayout.LayoutParams param =(FrameLayout.LayoutParams)getLayoutParams();
        // Jumps straight to a margin of minus the layout height, with no animation.
        param.topMargin = -param.height;
        setLayoutParams(param);
        invalidate();
    }

    public void stopAnim(){
        if(mValueAnimator != null){
            mValueAnimator.cancel();
        }
        mValueAnimator = null;
    }
}
