package com.ixsatro.mobile.video.view.praiseView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixsatro.mobile.video.R;

import java.util.Random;

/**
 * One emoji of the praise burst: it flies up and sideways from the tap, grows and fades, then
 * leaves its layout and tells the listener.
 */
public class PraiseEmojiView extends AppCompatImageView {

    public interface AnimatorListener {
        void onAnimationEmojiEnd();
    }

    /**
     * The order here decides which image each type picks.
     */
    private static final int[] EMOJIS = {R.mipmap.ic_emoji_laba, R.mipmap.ic_emoji_omg, R.mipmap.ic_emoji_chuizi,
            R.mipmap.ic_emoji_like, R.mipmap.ic_emoji_praise, R.mipmap.ic_emoji_jingxi};
    private static final Random RANDOM = new Random();

    private AnimatorListener animatorListener;

    public PraiseEmojiView(Context context) {
        this(context, null);
    }

    public PraiseEmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The emoji to show, 0-5. */
    public void setEmojiType(int type) {
        // Any int is accepted: abs and modulo fold it into 0-5, so 7 gives index 1.
        setImageResource(EMOJIS[Math.abs(type) % EMOJIS.length]);
    }

    public void setAnimatorListener(AnimatorListener listener) {
        this.animatorListener = listener;
    }

    /** Starts the flight (when start is set); at the end the view is removed from parent. */
    public void setThumb(boolean start, final ViewGroup parent) {
        // When start is false nothing happens, and the view stays where it is.
        if (!start) {
            return;
        }
        // Drifts -200 to 200 px sideways and 200 to 500 px up (y is negative).
        float dx = (RANDOM.nextFloat() - 0.5f) * 400;
        float dy = -200 - RANDOM.nextFloat() * 300;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(this, "translationX", 0, dx),
                ObjectAnimator.ofFloat(this, "translationY", 0, dy),
                ObjectAnimator.ofFloat(this, "scaleX", 0.6f, 1.2f),
                ObjectAnimator.ofFloat(this, "scaleY", 0.6f, 1.2f),
                ObjectAnimator.ofFloat(this, "alpha", 1f, 0f));
        set.setDuration(800);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is removed before the listener runs. With a null parent it stays
                // attached, but fully transparent.
                if (parent != null) {
                    parent.removeView(PraiseEmojiView.this);
                }
                if (animatorListener != null) {
                    animatorListener.onAnimationEmojiEnd();
                }
            }
        });
        set.start();
    }
}
