/*
 * Wraps an inflated inner view as a two-state subscribe button with a normal label and a selected
 * label. If the main layout fails to inflate or wire up, a second layout is used instead. Clicks
 * on the inner view go to the listener given to setOnClickListener, with this widget passed as the
 * source. The caller then reports the result through setSubscribeState. When that result follows a
 * click made while unselected, a three-stage animation runs: the text fades out and the width
 * squeezes down toward the height, an icon plays, then the selected label fades in and the width
 * springs back.
 */
package org.velreren.basecore.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import org.velreren.widget.R;

public class SubscribeButton extends RelativeLayout implements View.OnClickListener {
    /**
     * The inflated root view, which takes the clicks, holds the selected state and has its layout
     * width animated.
     */
    private View btn;
    private String str_selected;
    private String str_normal;
    private ImageView imageView;
    private TextView txt;
    /**
     * Set by a click on an unselected button or by setToAnima. It is cleared only when an animated
     * subscribe actually starts, so it stays set if the width is still 0.
     */
    private boolean toAnima;
    private String toastText;
    /**
     * The button width captured just before the animation, used as the target of the third stage
     * and restored exactly at its end.
     */
    private int width;
    private static final String ANIMA_WRITE = "subscribe.json";
    private static final String ANIMA_GREEN = "subscribe_gray.json";
    private View.OnClickListener clickListener;
    /**
     * Shared by both width animators: each frame's float is truncated to int, written as the
     * layout width, and a layout pass is requested.
     */
    private ValueAnimator.AnimatorUpdateListener listener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float height = (float) animation.getAnimatedValue();
            btn.getLayoutParams().width = (int) height;
            btn.requestLayout();
        }
    };

    /**
     * Optional hook, called during the third stage and when the whole animation ends.
     */
    private SubscribeAnimatinolisten subscribeAnimatinolisten;

    public SubscribeButton(Context context) {
        super(context);
        init();
    }

    public SubscribeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SubscribeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setGrayStyle() {
        if (btn != null) {
            btn.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_tickets_green));
        }

        if (txt != null) {
            txt.setTextColor(0xFF00BE06);
        }
        // The animation asset is swapped only when the icon view really is a LottieAnimationView,
        // since the fallback layout may hold a plain ImageView.
        if (imageView instanceof LottieAnimationView) {
            ((LottieAnimationView) imageView).setAnimation(ANIMA_GREEN);
        }
    }


    public void setBackgroud(int id) {
        if (btn != null) {
            btn.setBackgroundDrawable(getContext().getResources().getDrawable(id));
        }
    }

    public void setTextColor(int color) {
        if (txt != null) {
            txt.setTextColor(color);
        }
    }

    /**
     * The labels are only stored here. They appear on the next setSubscribeState call or at the
     * third animation stage.
     */
    public void setText(String normal, String select) {
        this.str_normal = normal;
        this.str_selected = select;
    }

    public TextView getTxt() {
        return txt;
    }

    public void setSelectedText(String select) {
        this.str_selected = select;
    }

    public void setNormalText(String normal) {
        this.str_normal = normal;
    }

    /**
     * Called from every constructor. The string fields are still null here, so the resource
     * defaults are always loaded at construction and the setters override them later.
     */
    private void init() {
        if (str_normal == null) {
            str_normal = getContext().getString(R.string.subscribe_txt_normal);
        }
        if (str_selected == null) {
            str_selected = getContext().getString(R.string.subscribe_txt_done);
        }
        if (toastText == null) {
            toastText = getContext().getString(R.string.subscirbe_txt_toast);
        }
        // Any exception in this block, such as a failed cast or a missing child id, drops to the
        // fallback layout, which skips the Lottie setup.
        try {
            View view = inflate(getContext(), R.layout.layout_button_subscribe, null);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            this.addView(view, lp);
            imageView = ((ImageView) view.findViewById(R.id.img_c));
            if (imageView instanceof LottieAnimationView) {
                ((LottieAnimationView) imageView).setAnimation(ANIMA_WRITE);
            }
            imageView.setVisibility(GONE);
            txt = (TextView) view.findViewById(R.id.txt);
            btn = view;
            btn.setOnClickListener(this);
            // The button stays disabled until the first setSubscribeState call, so it cannot be
            // clicked before a state is known.
            btn.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
            View view = inflate(getContext(), R.layout.layout_button_subscribe_1, null);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            this.addView(view, lp);
            imageView = ((ImageView) view.findViewById(R.id.img_c));
            imageView.setVisibility(GONE);
            txt = (TextView) view.findViewById(R.id.txt);
            btn = view;
            btn.setOnClickListener(this);
            btn.setEnabled(false);
        }
    }

    /**
     * The listener is stored instead of being registered on this layout, so touches reach it only
     * through the inner view's onClick.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        clickListener = l;
    }

    /**
     * Writes the layout params without requesting layout, so the new size applies on the next
     * layout pass. It needs init to have set btn.
     */
    public void setBtnWh(int width, int height) {
        btn.getLayoutParams().width = width;
        btn.getLayoutParams().height = height;
    }

    @Override
    public void onClick(View v) {
        // Only an unselected button arms the animation, so unsubscribing then resubscribing after
        // a click animates, while a click on a selected button does not.
        if (!btn.isSelected()) {
            toAnima = true;
        }
        if (clickListener != null) {
            clickListener.onClick(this);
        }
    }

    public void setToAnima(boolean anima) {
        this.toAnima = anima;
    }

    public void setToastText(String txt) {
        this.toastText = txt;
    }

    /**
     * Always re-enables the button. A width of 0, meaning not yet laid out, skips the animation
     * and shows the selected label directly.
     */
    public void setSubscribeState(boolean isSubscribe) {
        btn.setEnabled(true);
        if (isSubscribe) {
            width = btn.getWidth();
            if (toAnima && width > 0) {
                toAnima = false;
                runAnimation1();
            } else {
                btn.setSelected(true);
                txt.setText(str_selected);
                txt.setAlpha(1);
            }

        } else {
            btn.setSelected(false);
            txt.setText(str_normal);
            txt.setAlpha(1);
        }
    }

    private void hideTextAnimation() {
        ObjectAnimator alpha_1 = ObjectAnimator.ofFloat(txt, "alpha", 1f, 0f);
        alpha_1.setDuration(300).start();
    }

    private void showTextAnimation() {
        ObjectAnimator alpha_2 = ObjectAnimator.ofFloat(txt, "alpha", 0f, 1f);
        alpha_2.setDuration(300).start();
    }

    /**
     * First stage. Example with width 200 and height 60: the width goes 200, 48, 72, 54, 60 over
     * 600 ms. Stage two is posted at 400 ms, so it overlaps the end of this squeeze.
     */
    private void runAnimation1() {
        if (!TextUtils.isEmpty(toastText)) {
            ToastUtils.defaultToast(getContext(), toastText);
        }
        hideTextAnimation();
        // Disabling here ignores taps during the animation. The end listener of stage three
        // re-enables the button.
        btn.setEnabled(false);
        int height = btn.getHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(width, height * 0.8f, height * 1.2f, height * 0.9f, height).setDuration(600);
        valueAnimator.addUpdateListener(listener);
        valueAnimator.start();
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                runAnimation2();
            }
        }, 400);
    }

    /**
     * The icon is shown and played for 600 ms only when it is a Lottie view. A plain ImageView
     * stays hidden and only the delay runs. A playback exception is logged and the timeline goes
     * on.
     */
    private void runAnimation2() {
        if (imageView instanceof LottieAnimationView) {
            imageView.setVisibility(VISIBLE);
            try {
                ((LottieAnimationView) imageView).playAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }
            imageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imageView.setVisibility(GONE);
                    runAnimation3();
                }
            }, 600);
        } else {
            imageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imageView.setVisibility(GONE);
                    runAnimation3();
                }
            }, 600);
        }
    }

    /**
     * Starts about 1000 ms after stage one. The hook runs after the selected label is set and
     * before the fade-in, so it can restyle both views. Example with height 60 and width 200: 60,
     * 220, 190, 210, 200.
     */
    private void runAnimation3() {
        btn.setSelected(true);
        txt.setText(str_selected);
        if (subscribeAnimatinolisten != null) {
            subscribeAnimatinolisten.interceptA3Style(btn, txt);
        }
        showTextAnimation();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(
                btn.getHeight(),
                width * 1.1f, width * 0.95f, width * 1.05f, width).setDuration(600);
        valueAnimator.addUpdateListener(listener);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                btn.setEnabled(true);
                // Writes the exact stored width, so int truncation of the last frame cannot leave
                // the button off its original size.
                btn.getLayoutParams().width = width;
                btn.requestLayout();
                if (subscribeAnimatinolisten != null) {
                    subscribeAnimatinolisten.onAnimationEnd(animation);
                }
            }
        });
        valueAnimator.start();
    }


    /**
     * Extends AnimatorListenerAdapter so callers override only what they need. interceptA3Style
     * does nothing unless overridden.
     */
    public abstract static class SubscribeAnimatinolisten extends AnimatorListenerAdapter {
        public void interceptA3Style(View btn, TextView txt) {

        }
    }

    /**
     * Only one listener is held, and a new call replaces the previous one.
     */
    public void setSubscribeAnimationListen(SubscribeAnimatinolisten subscribeAnimatinolisten) {
        this.subscribeAnimatinolisten = subscribeAnimatinolisten;
    }
}
