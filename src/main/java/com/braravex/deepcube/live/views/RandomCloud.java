package com.braravex.deepcube.live.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Keyword cloud: the keywords are placed as text at random spots and, while the float animation
 * runs, drift up and down; a tap reports the tapped TextView.
 */
public class RandomCloud extends FrameLayout {
    /**
     * Keywords past the eighth are never shown.
     */
    private static final int MAX_SHOWN = 8;
    private final List<String> keywords = new ArrayList<>();
    private final List<ObjectAnimator> animators = new ArrayList<>();
    private final Random random = new Random();
    private OnClickListener itemClickListener;
    private boolean floating;

    public RandomCloud(Context context) {
        this(context, null);
    }

    public RandomCloud(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public void addKeywords(List<String> list) {
        // The keywords are copied, so changes to the caller's list do not reach the cloud. Nothing
        // shows until go2Show.
        keywords.clear();
        if (list != null) {
            keywords.addAll(list);
        }
    }

    /**
     * Shows up to MAX_SHOWN of the keywords, each at a random spot.
     *
     * @param animType 1 fades them in, any other value shows them at once
     */
    public void go2Show(int animType) {
        // Animators are cancelled before the views go so none keeps running on a removed view.
        cancelAnimators();
        removeAllViews();
        // Before layout the size is 0. The floor of 1, and the one in nextInt below, keep the
        // bound positive, because nextInt rejects 0.
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        for (int i = 0; i < keywords.size() && i < MAX_SHOWN; i++) {
            TextView tv = new TextView(getContext());
            tv.setText(keywords.get(i));
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onClick(v);
                    }
                }
            });
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Left edges fall in the left two thirds and top edges in the top four fifths: for 300
            // x 200 that is 0..199 and 0..159.
            lp.leftMargin = random.nextInt(Math.max(1, width * 2 / 3));
            lp.topMargin = random.nextInt(Math.max(1, height * 4 / 5));
            addView(tv, lp);
            if (animType == 1) {
                tv.setAlpha(0f);
                // The fade is not kept in animators, so cancelling the float does not stop it.
                tv.animate().alpha(1f).setDuration(300).start();
            }
        }
        // A float started earlier restarts on the new views.
        if (floating) {
            startFloatAnim();
        }
    }

    /**
     * Only the children present now are animated, so a call before go2Show animates nothing.
     */
    public void startFloatAnim() {
        floating = true;
        cancelAnimators();
        // Each view drifts 6dp up and down.
        float amplitude = 6 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            ObjectAnimator a = ObjectAnimator.ofFloat(getChildAt(i), "translationY", -amplitude, amplitude);
            // Durations range from 1500 to 2999 ms, so the words do not move in step.
            a.setDuration(1500 + random.nextInt(1500));
            a.setRepeatMode(ValueAnimator.REVERSE);
            a.setRepeatCount(ValueAnimator.INFINITE);
            a.start();
            animators.add(a);
        }
    }

    public void cancelFloatAnim() {
        floating = false;
        cancelAnimators();
    }

    private void cancelAnimators() {
        for (ObjectAnimator a : animators) {
            a.cancel();
        }
        animators.clear();
    }
}
