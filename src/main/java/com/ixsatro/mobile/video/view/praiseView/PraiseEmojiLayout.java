/*
 * Shows a tap reaction at a given point: each setThumb call can add a burst of five emoji views
 * and shows a combo counter that counts taps spaced no more than 800 ms apart, up to 99. The
 * counter is one ThumbNumberView held in mThumbNumberView and reused while the combo lasts, while
 * lastClickTime and currentNumber carry the combo from call to call. A delayed task removes the
 * counter and resets the count once taps stop. In normal mode it is posted after each tap, and in
 * boom mode after each emoji animation end.
 */
package com.ixsatro.mobile.video.view.praiseView;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixsatro.mobile.video.view.praiseView.provider.BitmapProviderFactory;
import com.ixsatro.mobile.video.view.praiseView.provider.Provider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 点赞控件，用于插入页面中，获取点赞点的位置，以控制动画的实现
 */
public class PraiseEmojiLayout extends RelativeLayout implements PraiseEmojiView.AnimatorListener {

    private static final String TAG = "ArticleThumb";

    private Context mContext;
    private Provider mProvider;
    /**
     * Cap for the combo count; once it is reached, further quick taps leave it at 99.
     */
    private int MAX_NUMBER_LIMIT = 99;

    private boolean isUseBoomMode = false;

    private int currentNumber;

    private long lastClickTime;

    private ThumbNumberView mThumbNumberView;

    private Handler handler = new Handler();

    private final Runnable mHideThumbNumberTask = new Runnable() {
        @Override
        public void run() {
            if (mThumbNumberView == null) {

                return;
            }

            // A task that fires while taps are still arriving does nothing, and a later post
            // removes the counter.
            if (System.currentTimeMillis() - lastClickTime > 800) {
                removeView(mThumbNumberView);
                resetCurrentNumber();
                mThumbNumberView = null;
            }
        }
    };

    public PraiseEmojiLayout(Context context) {
        this(context, null);
    }

    public PraiseEmojiLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PraiseEmojiLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mProvider = BitmapProviderFactory.getProvider(context);
    }

    public void setUseBoomMode(boolean isUseBoomMode) {
        this.isUseBoomMode = isUseBoomMode;
    }

    private void addThumbImage(Context context, float locationX, float locationY,
                               PraiseEmojiView.AnimatorListener listener) {
        // Shuffling the six type indices and taking the first five gives five distinct emoji types
        // per burst, in random order.
        List<Integer> drawableIntegers = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            drawableIntegers.add(i);
        }
        Collections.shuffle(drawableIntegers);

        for (int i = 0; i < 5; i++) {
            LayoutParams params = new LayoutParams(100, 100);
            // Each 100 px square emoji has its top-left at the tap x and 50 px above the tap y.
            params.setMargins((int) locationX, (int) locationY - 50, 0, 0);
            PraiseEmojiView view = new PraiseEmojiView(context);
            view.setEmojiType(drawableIntegers.get(i));
            view.setAnimatorListener(listener);

            // With more than one child, each new emoji goes just before the last child, so that
            // child stays drawn on top of the burst.
            if (getChildCount() > 1) {
                addView(view, getChildCount() - 1, params);
            } else {
                addView(view, params);
            }

        }
    }

    public void setThumb(float locationX, float locationY, PraiseEmojiLayout articleThumbRl) {

        if (!isUseBoomMode) {
            handler.removeCallbacks(mHideThumbNumberTask);
        }

        // A tap more than 800 ms after the previous tap, not the first, starts a new combo;
        // lastClickTime starts at zero, so the first tap always lands here. Example: taps at 0,
        // 500 and 1200 ms count 1, 2, 3.
        if (System.currentTimeMillis() - lastClickTime >800) {
            lastClickTime = System.currentTimeMillis();

            if (isUseBoomMode) {
                // firstNew is the index where the five new emojis begin, matching the insertion
                // rule: with three children they land at 2..6 and the old last child moves to 7;
                // with one child they land at 1..5.
                int firstNew = getChildCount() > 1 ? getChildCount() - 1 : getChildCount();
                addThumbImage(mContext, locationX, locationY, this);

                // Visits the five new children. The instanceof check skips any child that is not
                // a PraiseEmojiView, such as the number view.
                for (int i = firstNew; i < firstNew + 5; i++) {
                    View view = getChildAt(i);
                    if (view instanceof PraiseEmojiView) {
                        ((PraiseEmojiView) view).setThumb(true, articleThumbRl);
                    }
                }
            }

            currentNumber = 1;
            // Dropping the old counter makes comboEffect build a new one placed at this tap point.
            clearComboEffect();
            comboEffect(locationX, locationY);

        } else {
            lastClickTime = System.currentTimeMillis();

            if (isUseBoomMode) {
                int firstNew = getChildCount() > 1 ? getChildCount() - 1 : getChildCount();
                addThumbImage(mContext, locationX, locationY, this);

                for (int i = firstNew; i < firstNew + 5; i++) {
                    View view = getChildAt(i);
                    if (view instanceof PraiseEmojiView) {
                        ((PraiseEmojiView) view).setThumb(true, articleThumbRl);
                    }
                }
            }

            if (currentNumber < MAX_NUMBER_LIMIT) {
                currentNumber++;
            }
            // The existing counter is reused, so during a combo it stays where the combo began.
            comboEffect(locationX, locationY);
        }

        if (!isUseBoomMode) {
            // The removeCallbacks at the top cancels older posts, so the counter is removed 1000
            // ms after the last tap.
            handler.postDelayed(mHideThumbNumberTask, 1000);
        }

    }

    private void clearComboEffect() {
        if (mThumbNumberView != null) {
            removeView(mThumbNumberView);
            mThumbNumberView = null;
        }
    }

    private void comboEffect(float locationX, float locationY) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // These margins apply only when the view is created below; a tap at (300, 500) puts the
        // counter's top-left at (200, 300).
        params.setMargins((int) locationX - 100, (int) locationY - 200, 0, 150);
        if (mThumbNumberView == null) {
            mThumbNumberView = new ThumbNumberView(mContext);
            mThumbNumberView.setBitmapProvider(mProvider);
            addView(mThumbNumberView, params);
        }
        mThumbNumberView.setNumber(currentNumber);

    }

    public int getCurrentNumber() {
        return currentNumber;
    }

    public void resetCurrentNumber() {
        this.currentNumber = 0;
    }


    @Override
    public void onAnimationEmojiEnd() {
        // Posted for every reported animation end; the task removes the counter only if no tap
        // came in the last 800 ms.
        handler.postDelayed(mHideThumbNumberTask, 1000);
    }
}
