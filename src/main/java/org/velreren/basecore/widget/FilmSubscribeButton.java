/*
 * A subscribe button that flips between a normal and a subscribed look, and can play a Lottie
 * transition into the subscribed state. Clicks on the inner button are stored and forwarded to the
 * listener given through setOnClickListener. The host then reports the result through
 * setSubscribeState. The animation runs only when that result follows a click made while
 * unsubscribed; otherwise the state is applied at once. The button stays disabled until the first
 * setSubscribeState call.
 */
package org.velreren.basecore.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import org.velreren.widget.R;

//竖订按钮动画
public class FilmSubscribeButton extends RelativeLayout implements View.OnClickListener {

    private static final String ANIMA_WRITE = "sub.json";//过度白色文字动画

    private View btn;
    private ImageView imageView;
    private TextView txt;
    /**
     * Button width read at the moment a subscribed state arrives; zero before layout, which skips
     * the animation.
     */
    private int width;
    private View.OnClickListener clickListener;
    private String str_normal;
    private String str_selected;
    private String toastText;
    /**
     * Set by a click on an unselected button and consumed by the next subscribed state, so an
     * animation plays only in response to a user click.
     */
    private boolean toAnima;

    public FilmSubscribeButton(Context context) {
        super(context);
        init();
    }

    public FilmSubscribeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilmSubscribeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setBackgroud(int wr) {
        if (btn != null)
            btn.setBackgroundDrawable(getContext().getResources().getDrawable(wr));
    }

    public void setTextColor(int color) {
        if (txt != null)
            txt.setTextColor(color);
    }

    /**
     * Neither text setter touches the label; new strings show on the next setSubscribeState or
     * animation step.
     */
    public void setText(String normal, String selected) {
        this.str_normal = normal;
        this.str_selected = selected;
    }

    public TextView getTxt() {
        return txt;
    }

    public void setSelectedText(String selected) {
        this.str_selected = selected;
    }

    public void setNormalText(String normal) {
        this.str_normal = normal;
    }

    /**
     * Called from each constructor, so the fields are still null here and the resource defaults
     * are always loaded; setters replace them afterwards.
     */
    private void init() {
        if (str_normal == null)
            str_normal = getContext().getString(R.string.subscribe_txt_normal);
        if (str_selected == null)
            str_selected = getContext().getString(R.string.subscribe_txt_done);
        if (toastText == null)
            toastText = getContext().getString(R.string.subscirbe_txt_toast);
        try {
            //动画view
            View subscribe = inflate(getContext(), R.layout.layout_button_film_subscribe, null);
            LayoutParams lps = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lps.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE);
            addView(subscribe, lps);
            imageView = (ImageView) subscribe.findViewById(R.id.img_c);
            // If the inflated view is a LottieAnimationView it gets the transition animation; a
            // plain ImageView is only ever hidden and shown.
            if (imageView instanceof LottieAnimationView) {
                ((LottieAnimationView) imageView).setAnimation(ANIMA_WRITE);
            }
            imageView.setVisibility(GONE);
            txt = (TextView) subscribe.findViewById(R.id.txt);
            btn = subscribe.findViewById(R.id.btn_click);
            btn.setOnClickListener(this);
            btn.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
            View subscribe = inflate(getContext(), R.layout.layout_button_subscribe_1, null);
            LayoutParams lps = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lps.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE);
            addView(subscribe, lps);
            imageView = (ImageView) subscribe.findViewById(R.id.img_c);
            imageView.setVisibility(GONE);
            txt = (TextView) subscribe.findViewById(R.id.txt);
            btn = subscribe.findViewById(R.id.btn_click);
            btn.setOnClickListener(this);
            btn.setEnabled(false);
        }
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (!btn.isSelected()) {
            toAnima = true;
        }
        if (clickListener != null) {
            // Passes this widget rather than the inner button, so listeners see the outer view.
            clickListener.onClick(this);
        }
    }

    public void setToastText(String txt) {
        this.toastText = txt;
    }

    public void setSubscribeState(boolean s) {
        btn.setEnabled(true);
        if (s) {
            // Example: a first click sets toAnima, and a later setSubscribeState(true) with width
            // 240 animates; the same call before layout (width 0) applies the subscribed look
            // directly.
            width = btn.getWidth();
            if (toAnima && width > 0) {
                toAnima = false;
                runAnimation1();
            } else {
                btn.setSelected(true);
                txt.setText(str_selected);
                txt.setAlpha(1.0f);
                setTextColor(0xFF23D41E);
                setBackgroud(R.drawable.bg_film_btn_green);
            }
        } else {
            btn.setSelected(false);
            setBackgroud(R.drawable.round_rect_green);
            setTextColor(Color.WHITE);
            txt.setText(str_normal);
            txt.setAlpha(1.0f);
        }
    }

    private void hideTextAnimation() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(txt, "alpha", 1.0f, 0.0f);
        anim.setDuration(300);
        anim.start();
    }

    private void showTextAnimation() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(txt, "alpha", 0.0f, 1.0f);
        anim.setDuration(300);
        anim.start();
    }

    private void runAnimation1() {
        if (!TextUtils.isEmpty(toastText)) {
            ToastUtils.defaultToast(getContext(), toastText);
        }
        hideTextAnimation();
        btn.setEnabled(false);
        // Waits the 300 ms of the fade-out before hiding the button and starting the second phase.
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                btn.setVisibility(GONE);
                runAnimation2();
            }
        }, 300);
    }

    /**
     * Timeline from Lottie start: at 1230 ms the label returns in the subscribed colour over a
     * transparent button; at 2300 ms the image hides, the green background is set and the button
     * is re-enabled and selected.
     */
    private void runAnimation2() {
        if (imageView instanceof LottieAnimationView) {
            imageView.setVisibility(View.VISIBLE);
            try {
                ((LottieAnimationView) imageView).playAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }
            imageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setTextColor(0xFF23D41E);
                    txt.setText(str_selected);
                    btn.setBackgroundColor(Color.TRANSPARENT);
                    btn.setVisibility(View.VISIBLE);
                    showTextAnimation();
                }
            }, 1230);
            imageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imageView.setVisibility(GONE);
                    setBackgroud(R.drawable.bg_film_btn_green);
                    btn.setEnabled(true);
                    btn.setSelected(true);
                }
            }, 2300);
        } else {
            // Without Lottie, the button is restored and selected straight away, with only a text
            // fade-in.
            btn.setEnabled(true);
            btn.setSelected(true);
            txt.setText(str_selected);
            btn.setVisibility(View.VISIBLE);
            showTextAnimation();
        }
    }
}
