/*
 * Overlay with three guide images whose horizontal placement is computed from
 * MultiVideoView.maxWidth. Step one shows the first image alone; step two shows the other two and
 * records in shared preferences that the guide was seen. Each step shows at most once per view
 * instance, because its flag is set on the first call and never cleared. Showing a step cancels
 * any pending hide and schedules a new one: after 3000 ms the runnable sends message 10001 to
 * mHandler, which calls hideGuideStep.
 */
package com.ixsatro.mobile.video.MultiVideoModule;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.video.R;

public class MultiGuideView extends FrameLayout {
    RSImage guide1 = null, guide21 = null, guide22 = null;
    /**
     * Set on the first show and never reset, not even by hideGuideStep.
     */
    boolean isStepOneShown = false, isStepTwoShown = false;


    public MultiGuideView(Context context) {
        super(context);
        init(context);
    }

    public MultiGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        guide1 = RSUIFactory.image(context, new RSRect(MultiVideoView.maxWidth - 590 - 188, 312, 268, 44), "", R.drawable.same_time_games_propmt_img);
        addView(guide1);
        guide21 = RSUIFactory.image(context, new RSRect(MultiVideoView.maxWidth - 346 - 116, 616, 310, 72), "", R.drawable.same_time_games_propmt_hand_img);
        addView(guide21);
        guide22 = RSUIFactory.image(context, new RSRect(MultiVideoView.maxWidth - 36 - 232, 460, 232, 88), "", R.drawable.propmt_switch_screen_img);
        addView(guide22);
    }

    public void showGuideStepOne() {
        if (isStepOneShown)
            return;
        isStepOneShown = true;
        setVisibility(View.VISIBLE);
        guide1.setVisibility(View.VISIBLE);
        guide21.setVisibility(View.GONE);
        guide22.setVisibility(View.GONE);

        // Removing the pending runnable first keeps a single hide scheduled, so the 3000 ms count
        // starts from this call rather than from an earlier step.
        stopTimer();
        setTimer();
    }

    public void showGuideStepTwo() {
        if (isStepTwoShown)
            return;
        isStepTwoShown = true;
        setVisibility(View.VISIBLE);
        guide1.setVisibility(View.GONE);
        guide21.setVisibility(View.VISIBLE);
        guide22.setVisibility(View.VISIBLE);

        stopTimer();
        setTimer();
        saveSharedPreferences();
    }

    public void hideGuideStep() {
        setVisibility(View.GONE);
        guide1.setVisibility(View.GONE);
        guide21.setVisibility(View.GONE);
        guide22.setVisibility(View.GONE);
        stopTimer();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates this view, so the
     * delayed hide runs on that thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10001) {
                hideGuideStep();
            }
        }
    };

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(10001);
        }
    };

    private void setTimer() {
        mHandler.postDelayed(runnable, 3000);

    }

    private void stopTimer() {
        mHandler.removeCallbacks(runnable);
    }

    /**
     * Writes the string "1" under a key that has the same name as the preference file. commit
     * writes synchronously, and any exception is only printed.
     */
    public void saveSharedPreferences() {

        try {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("iqyty_guide_state", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("iqyty_guide_state", "1");
            editor.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
