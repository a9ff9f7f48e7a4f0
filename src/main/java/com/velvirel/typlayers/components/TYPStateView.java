/*
 * Overlays a video player with one of several state screens, tracked by the integer code in
 * curState. init builds every child once and leaves it hidden. Each set...State method returns at
 * once if curState already holds its code; otherwise it records the code and toggles child
 * visibility, the two loading animations and the shared button icon. Clicks on the retry button
 * and on the view itself are routed by curState to the matching OnPlayerStateBtnClick callback.
 * resetStateView goes back to -1 with everything hidden, and destroy drops the listener and stops
 * the animations.
 */
package com.velvirel.typlayers.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.loading.RSLoadingAnim;

public class TYPStateView extends FrameLayout {
    /**
     * Current state code: -1 after reset or before any state is set, 0 playing, 1001 first
     * loading, 2001 buffering, 2002 buffering ended, 3001 error, 4001 end, 5001 mobile network,
     * 5002 no network, 6001 auth failed. The field is public and writable, so assigning it
     * directly skips both the early-return guards and the visibility changes.
     */
    public int curState = -1;
    private ImageView notebg = null;
    private TextView notelab = null;
    private TextView titlab = null;
    private RSLoadingAnim loadingAnim = null;
    private FrameLayout retryBtn = null;
    private ImageView retryImg = null;
    private FrameLayout buyBtn = null;
    private TYPFirstLoadingView firstLoading = null;
    /**
     * Retry icon for retryBtn; the error and no-network states put it back into retryImg.
     */
    private Bitmap brt = null;
    /**
     * Continue icon for retryBtn, used only in the mobile-network state.
     */
    private Bitmap bct = null;
    /**
     * Receiver of the button callbacks. It may stay null, and then each on...Click method does
     * nothing.
     */
    public OnPlayerStateBtnClick mListener = null;

    /**
     * Buy fires from buyBtn or from a tap on the view body in state 6001. First loading fires from
     * a body tap in state 1001. Continue or retry fires from retryBtn, depending on whether the
     * state is 5001.
     */
    public interface OnPlayerStateBtnClick {
        void onBuyClicked();

        void onFirstLoadingClicked();

        void onGnetContinueClicked();

        void onRetryClicked();
    }

    public TYPStateView(Context context) {
        super(context);
        init(context);
    }

    public TYPStateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public TYPStateView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    /**
     * Called by all three constructors; it builds every child, loads the bitmaps and leaves every
     * child GONE, so nothing shows until a set...State method runs. A FrameLayout draws later
     * children on top, so firstLoading, added last, covers the others.
     */
    public void init(Context context) {
        ImageView imageView = new ImageView(context);
        this.notebg = imageView;
        imageView.setImageBitmap(RSEngine.loadAssetImage(context, "typlist_p_state_bg.jpg"));
        this.notebg.setLayoutParams(RSEngine.getParentSize());
        this.notebg.setVisibility(View.GONE);
        addView(this.notebg);
        TextView textView = RSUIFactory.textView(context, new RSRect(10, 144, 686, 34), "", TYFont.shared().regular, 24, Color.WHITE);
        this.notelab = textView;
        textView.setGravity(Gravity.CENTER);
        this.notelab.setVisibility(View.GONE);
        addView(this.notelab);
        TextView textView2 = RSUIFactory.textView(context, new RSRect(16, 16, 594, 100), "", TYFont.shared().regular, 28, Color.parseColor("#ffffff"));
        this.titlab = textView2;
        textView2.setGravity(Gravity.TOP);
        this.titlab.setMaxLines(2);
        this.titlab.setVisibility(View.GONE);
        addView(this.titlab);
        RSLoadingAnim loadingView = new RSLoadingAnim(context, 6, Color.parseColor("#00b90f"));
        this.loadingAnim = loadingView;
        loadingView.setVisibility(View.GONE);
        this.loadingAnim.setLayoutParams(RSEngine.getFrame(new RSRect(323, 169, 60, 60)));
        addView(this.loadingAnim);
        // Both button icons are loaded once here, so the state setters can swap retryImg between
        // them without reloading.
        this.bct = RSEngine.loadAssetImage(context, "flp_continue_icon.png");
        this.brt = RSEngine.loadAssetImage(context, "flp_retry_icon.png");
        FrameLayout frameLayout = new FrameLayout(context);
        this.retryBtn = frameLayout;
        frameLayout.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#00B90F"), 8.0f));
        this.retryBtn.setLayoutParams(RSEngine.getFrame(new RSRect(300, 206, 144, 48)));
        this.retryBtn.setVisibility(View.GONE);
        addView(this.retryBtn);
        this.retryBtn.setClickable(true);
        this.retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the mobile-network state the button means "continue", otherwise "retry"
                if (TYPStateView.this.curState == 5001) {
                    TYPStateView.this.onGContinueClick();
                } else {
                    TYPStateView.this.onRetryClick();
                }
            }
        });
        ImageView imageView2 = new ImageView(context);
        this.retryImg = imageView2;
        imageView2.setImageBitmap(this.brt);
        this.retryImg.setLayoutParams(RSEngine.getParentSize());
        this.retryBtn.addView(this.retryImg);
        FrameLayout frameLayout2 = new FrameLayout(context);
        this.buyBtn = frameLayout2;
        // buyBtn uses the same rectangle as retryBtn. No state shows both, so they never overlap
        // on screen.
        frameLayout2.setLayoutParams(RSEngine.getFrame(new RSRect(300, 206, 144, 48)));
        this.buyBtn.setVisibility(View.GONE);
        addView(this.buyBtn);
        this.buyBtn.setClickable(true);
        this.buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TYPStateView.this.onBuyClick();
            }
        });
        ImageView imageView3 = new ImageView(context);
        imageView3.setImageBitmap(RSEngine.loadAssetImage(context, "flp_need_pay_icon.png"));
        imageView3.setLayoutParams(RSEngine.getParentSize());
        this.buyBtn.addView(imageView3);
        TYPFirstLoadingView firstLoadingView = new TYPFirstLoadingView(context);
        this.firstLoading = firstLoadingView;
        firstLoadingView.setLayoutParams(RSEngine.getParentSize());
        this.firstLoading.setVisibility(View.GONE);
        addView(this.firstLoading);
        // Taps on the view body act only in state 6001, where they work like the buy button, and
        // in state 1001, where they fire the first-loading callback. In any other state the
        // clickable view takes the tap and does nothing.
        setClickable(true);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TYPStateView.this.curState == 6001) {
                    TYPStateView.this.onBuyClick();
                } else if (TYPStateView.this.curState == 1001) {
                    TYPStateView.this.onFirstLoadingClick();
                }
            }
        });
    }

    /**
     * Only stores the text. titlab is made visible only by setAuthFaildState, so a title set in
     * any other state stays hidden until then.
     */
    public void setTitle(String str) {
        TextView textView = this.titlab;
        if (textView != null) {
            textView.setText(str);
        }
    }

    /**
     * Starts the first-loading animation and hides every other child. The early return means
     * repeated calls do not restart the animation.
     */
    public void setFirstLoadingState() {
        if (this.curState == 1001) {
            return;
        }
        this.curState = 1001;
        // Any exception from starting the animation is printed and swallowed, so the remaining
        // children are still hidden and the view is still shown.
        try {
            this.firstLoading.startLoadingAnim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.notebg.setVisibility(View.GONE);
        this.notelab.setVisibility(View.GONE);
        this.titlab.setVisibility(View.GONE);
        this.loadingAnim.stopLoadingAnim();
        this.retryBtn.setVisibility(View.GONE);
        this.buyBtn.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
    }

    /**
     * Shows only the small spinner, and stops the first-loading animation in case buffering
     * follows it.
     */
    public void setBufferingState() {
        if (this.curState == 2001) {
            return;
        }
        this.curState = 2001;
        this.firstLoading.stopLoadingAnim();
        this.notebg.setVisibility(View.GONE);
        this.notelab.setVisibility(View.GONE);
        this.titlab.setVisibility(View.GONE);
        this.loadingAnim.startLoadingAnim();
        this.retryBtn.setVisibility(View.GONE);
        this.buyBtn.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
    }

    /**
     * Hides everything, including this view, but records 2002 so that a later setBufferingState
     * call is not skipped by its guard.
     */
    public void setBufferingEndState() {
        if (this.curState == 2002) {
            return;
        }
        this.curState = 2002;
        this.firstLoading.stopLoadingAnim();
        this.notebg.setVisibility(View.GONE);
        this.notelab.setVisibility(View.GONE);
        this.titlab.setVisibility(View.GONE);
        this.loadingAnim.stopLoadingAnim();
        this.retryBtn.setVisibility(View.GONE);
        this.buyBtn.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }

    /**
     * Error screen: background, message and the retry button with the retry icon.
     */
    public void setErrorState() {
        if (this.curState == 3001) {
            return;
        }
        this.curState = 3001;
        this.firstLoading.stopLoadingAnim();
        this.notebg.setVisibility(View.VISIBLE);
        this.notelab.setText("视频已飞出界外，球童正在火速寻找中");
        this.notelab.setVisibility(View.VISIBLE);
        this.titlab.setVisibility(View.GONE);
        this.loadingAnim.stopLoadingAnim();
        this.retryBtn.setVisibility(View.VISIBLE);
        // The icon is reset because setMobileState may have left the continue icon on the shared
        // button.
        this.retryImg.setImageBitmap(this.brt);
        this.buyBtn.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
    }

    /**
     * Hides the whole view like the playing and buffering-end states, but records 4001 so
     * getCurState can tell the end apart.
     */
    public void setEndState() {
        if (this.curState == 4001) {
            return;
        }
        this.curState = 4001;
        this.firstLoading.stopLoadingAnim();
        this.notebg.setVisibility(View.GONE);
        this.notelab.setVisibility(View.GONE);
        this.titlab.setVisibility(View.GONE);
        this.loadingAnim.stopLoadingAnim();
        this.retryBtn.setVisibility(View.GONE);
        this.buyBtn.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }

    /**
     * Same layout as the error state with a different message. A retry button click goes to
     * onRetryClick, since curState is not 5001.
     */
    public void setNoNetState() {
        if (this.curState == 5002) {
            return;
        }
        this.curState = 5002;
        this.firstLoading.stopLoadingAnim();
        this.notebg.setVisibility(View.VISIBLE);
        this.notelab.setText("网络连接错误，请检查网络连接后重试");
        this.notelab.setVisibility(View.VISIBLE);
        this.titlab.setVisibility(View.GONE);
        this.loadingAnim.stopLoadingAnim();
        this.retryBtn.setVisibility(View.VISIBLE);
        this.retryImg.setImageBitmap(this.brt);
        this.buyBtn.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
    }

    /**
     * Reuses retryBtn as a continue button with the continue icon. While curState is 5001, the
     * button's listener calls onGContinueClick instead of onRetryClick.
     */
    public void setMobileState() {
        if (this.curState == 5001) {
            return;
        }
        this.curState = 5001;
        this.firstLoading.stopLoadingAnim();
        this.notebg.setVisibility(View.VISIBLE);
        this.notelab.setText("您正在使用移动网络，土豪请继续");
        this.notelab.setVisibility(View.VISIBLE);
        this.titlab.setVisibility(View.GONE);
        this.loadingAnim.stopLoadingAnim();
        this.retryBtn.setVisibility(View.VISIBLE);
        this.retryImg.setImageBitmap(this.bct);
        this.buyBtn.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
    }

    public void setPlayingState() {
        if (this.curState == 0) {
            return;
        }
        this.curState = 0;
        this.firstLoading.stopLoadingAnim();
        this.notebg.setVisibility(View.GONE);
        this.notelab.setVisibility(View.GONE);
        this.titlab.setVisibility(View.GONE);
        this.loadingAnim.stopLoadingAnim();
        this.retryBtn.setVisibility(View.GONE);
        this.buyBtn.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }

    /**
     * Shows the background, the title from setTitle and the buy button, while notelab stays
     * hidden. Body taps in this state also call onBuyClick.
     */
    public void setAuthFaildState() {
        if (this.curState == 6001) {
            return;
        }
        this.curState = 6001;
        this.firstLoading.stopLoadingAnim();
        this.notebg.setVisibility(View.VISIBLE);
        this.notelab.setVisibility(View.GONE);
        this.titlab.setVisibility(View.VISIBLE);
        this.loadingAnim.stopLoadingAnim();
        this.retryBtn.setVisibility(View.GONE);
        this.buyBtn.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the setters, this has no early return, so it always hides every child and the view
     * itself. Because -1 matches no setter's code, whichever setter runs next takes effect.
     */
    public void resetStateView() {
        this.curState = -1;
        this.firstLoading.stopLoadingAnim();
        this.notebg.setVisibility(View.GONE);
        this.notelab.setVisibility(View.GONE);
        this.titlab.setVisibility(View.GONE);
        this.loadingAnim.stopLoadingAnim();
        this.retryBtn.setVisibility(View.GONE);
        this.buyBtn.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }

    public int getCurState() {
        return this.curState;
    }

    /**
     * Forwards to the listener only when one is set; the other on...Click methods follow the same
     * pattern.
     */
    public void onRetryClick() {
        OnPlayerStateBtnClick onPlayerStateBtnClick = this.mListener;
        if (onPlayerStateBtnClick != null) {
            onPlayerStateBtnClick.onRetryClicked();
        }
    }

    public void onBuyClick() {
        OnPlayerStateBtnClick onPlayerStateBtnClick = this.mListener;
        if (onPlayerStateBtnClick != null) {
            onPlayerStateBtnClick.onBuyClicked();
        }
    }

    public void onGContinueClick() {
        OnPlayerStateBtnClick onPlayerStateBtnClick = this.mListener;
        if (onPlayerStateBtnClick != null) {
            onPlayerStateBtnClick.onGnetContinueClicked();
        }
    }

    public void onFirstLoadingClick() {
        OnPlayerStateBtnClick onPlayerStateBtnClick = this.mListener;
        if (onPlayerStateBtnClick != null) {
            onPlayerStateBtnClick.onFirstLoadingClicked();
        }
    }

    /**
     * Clears the listener first so later clicks do nothing, then stops the spinner and the
     * first-loading animation. Children and bitmaps stay attached.
     */
    public void destroy() {
        this.mListener = null;
        this.loadingAnim.stopLoadingAnim();
        this.firstLoading.clearAnim();
    }
}
