/*
 * Overlay that shows one of four states: loading, empty, error or no network. Each state's layout
 * is built on its first show call and reused after that. Every show method makes its own layout
 * visible, hides whichever other layouts exist and makes the overlay visible, while dismiss hides
 * only the overlay. showErrorState checks connectivity first and falls through to the no-network
 * layout when offline. The empty and error layouts get a retry button and the no-network layout a
 * refresh button, and each button reports clicks to the same listener. Sizes are given in RSEngine
 * and RSScreenUtils units, not raw pixels.
 */
package com.ixsatro.mobile.video.videocenter.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.loading.RSLoadingAnim;
import com.ixsatro.mobile.common.utils.NetWorkUtils;
import com.ixsatro.mobile.video.R;

public class CommonHFJJLoadingStateView extends FrameLayout {

    /**
     * Created together with loadingRoot on the first showLoadingState, which is why the other show
     * methods and destroy check it for null.
     */
    private RSLoadingAnim loadingAnim = null;
    private LinearLayout loadingRoot = null;
    private LinearLayout errorRoot = null;
    private LinearLayout netErrorRoot = null;
    private LinearLayout emptyRoot = null;
    private FrameLayout retryBtn = null;
    private FrameLayout netRetryBtn = null;

    /**
     * Read only when the empty layout is first built; setEmptyStr has no effect once that layout
     * exists.
     */
    private String emptyStr = "球场空荡荡";
    /**
     * Read only when the error layout is first built, so setErrorStr must be called before the
     * first showErrorState.
     */
    private String errorStr = "网络错误，请检查是否可用";

    /**
     * Consulted only by showEmptyState. The error and no-network states show their buttons
     * regardless.
     */
    private boolean mRetryVisible = true;

    /**
     * Shared by every retry and refresh button and looked up at click time, so it can be set after
     * the layouts are built. destroy clears it.
     */
    public OnRetryClickListener mListener = null;

    public CommonHFJJLoadingStateView(Context context) {
        super(context);

        init(context);
    }

    public CommonHFJJLoadingStateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        init(context);
    }

    public CommonHFJJLoadingStateView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        init(context);
    }

    public void init(Context context) {
        // Only the background is set here; every child layout is created on demand by the setup
        // methods.
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    public void setupLoading() {
        // The null check makes the setup idempotent; later calls reuse the row holding the spinner
        // and the "loading" text.
        if (loadingRoot == null) {
            loadingRoot = new LinearLayout(getContext());
            loadingRoot.setOrientation(LinearLayout.HORIZONTAL);
            loadingRoot.setGravity(Gravity.CENTER_VERTICAL);
            // The content-size params get their gravity set so that each state layout is centred
            // inside the overlay.
            FrameLayout.LayoutParams layoutParams = RSEngine.getContentSize();
            layoutParams.gravity = Gravity.CENTER;
            loadingRoot.setLayoutParams(layoutParams);
            addView(loadingRoot);

            loadingAnim = new RSLoadingAnim(getContext(), 6, Color.parseColor("#00b90f"));
            loadingAnim.setLayoutParams(RSEngine.getSize(40, 40));
            loadingRoot.addView(loadingAnim);

            TextView hintTxt = RSUIFactory.textView(getContext(), null, "加载中...", Typeface.DEFAULT, 30
                    , Color.parseColor("#666666"));
            hintTxt.setGravity(Gravity.CENTER_VERTICAL);
            layoutParams = RSEngine.getSize(-2, 40);
            layoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(10);
            hintTxt.setLayoutParams(layoutParams);
            loadingRoot.addView(hintTxt);
        }
    }

    public void showLoadingState() {
        setupLoading();

        loadingRoot.setVisibility(View.VISIBLE);
        // The animation is started on each show and stopped by every other show method and by
        // destroy.
        loadingAnim.startLoadingAnim();

        if (emptyRoot != null) {
            emptyRoot.setVisibility(View.GONE);
        }
        if (errorRoot != null) {
            errorRoot.setVisibility(View.GONE);
        }
        if (netErrorRoot != null) {
            netErrorRoot.setVisibility(View.GONE);
        }

        setVisibility(View.VISIBLE);
    }

    public void setEmptyStr(String emptyStr) {
        this.emptyStr = emptyStr;
    }

    public void setErrorStr(String errorStr) {
        this.errorStr = errorStr;
    }

    public void setupEmpty() {
        // Builds a vertical image, text and retry-button stack once; the text is copied from
        // emptyStr at this moment.
        if (emptyRoot == null) {
            emptyRoot = new LinearLayout(getContext());
            emptyRoot.setOrientation(LinearLayout.VERTICAL);
            emptyRoot.setGravity(Gravity.CENTER_HORIZONTAL);
            FrameLayout.LayoutParams layoutParams = RSEngine.getContentSize();
            layoutParams.gravity = Gravity.CENTER;
            emptyRoot.setLayoutParams(layoutParams);
            addView(emptyRoot);

            ImageView emptyImgView = new ImageView(getContext());
            emptyImgView.setImageResource(R.drawable.xa_state_empty);
            emptyImgView.setLayoutParams(RSEngine.getSize(410, 228));
            emptyRoot.addView(emptyImgView);

            TextView tipTxt = RSUIFactory.textView(getContext(), null, emptyStr, Typeface.DEFAULT, 28, Color.parseColor("#999999"));
            layoutParams = RSEngine.getSize(710, 38);
            layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(40);
            tipTxt.setLayoutParams(layoutParams);
            tipTxt.setGravity(Gravity.CENTER);
            emptyRoot.addView(tipTxt);

            // Shares the retryBtn field with setupError. Whichever of the two was built last owns
            // retryBtn, so showErrorState may toggle the button in the empty tree; showEmptyState
            // uses emptyRoot's last child instead.
            addRetryBtn(emptyRoot);
        }
    }

    public void showEmptyState() {
        setupEmpty();

        emptyRoot.setVisibility(View.VISIBLE);

        if (loadingAnim != null) {
            loadingAnim.stopLoadingAnim();
        }
        if (errorRoot != null) {
            errorRoot.setVisibility(View.GONE);
        }
        if (loadingRoot != null) {
            loadingRoot.setVisibility(View.GONE);
        }
        if (netErrorRoot != null) {
            netErrorRoot.setVisibility(View.GONE);
        }

        // The last child of emptyRoot is its own retry button, which setupEmpty always adds when it
        // creates emptyRoot.
        if (mRetryVisible) {
            // The button is taken by position rather than through retryBtn, so it is the empty
            // layout's own button even if the error layout was built later.
            View emptyRetryBtn = emptyRoot.getChildAt(emptyRoot.getChildCount() - 1);
            emptyRetryBtn.setVisibility(View.VISIBLE);
            emptyRetryBtn.bringToFront();
        }

        setVisibility(View.VISIBLE);
    }

    public void setupError() {
        if (errorRoot == null) {
            errorRoot = new LinearLayout(getContext());
            errorRoot.setOrientation(LinearLayout.VERTICAL);
            errorRoot.setGravity(Gravity.CENTER_HORIZONTAL);
            FrameLayout.LayoutParams layoutParams = RSEngine.getContentSize();
            layoutParams.gravity = Gravity.CENTER;
            errorRoot.setLayoutParams(layoutParams);
            addView(errorRoot);

            ImageView emptyImgView = new ImageView(getContext());
            emptyImgView.setImageResource(R.drawable.xa_state_error);
            emptyImgView.setLayoutParams(RSEngine.getSize(410, 228));
            errorRoot.addView(emptyImgView);

            TextView tipTxt = RSUIFactory.textView(getContext(), null, errorStr, Typeface.DEFAULT, 28, Color.parseColor("#999999"));
            layoutParams = RSEngine.getSize(710, 38);
            layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(28);
            tipTxt.setLayoutParams(layoutParams);
            tipTxt.setGravity(Gravity.CENTER);
            errorRoot.addView(tipTxt);

            addRetryBtn(errorRoot);
        }
    }

    public void showErrorState() {
        // When offline, the error layout is not built or shown at all, and the no-network state
        // takes its place.
        if (!NetWorkUtils.isNetworkConnected(getContext())) {
            showNetErrorState();
            return;
        }

        setupError();

        errorRoot.setVisibility(View.VISIBLE);
        // setupError has just run, so retryBtn is set; unlike the empty state, the button is shown
        // without checking mRetryVisible.
        retryBtn.setVisibility(View.VISIBLE);
        retryBtn.bringToFront();

        if (loadingAnim != null) {
            loadingAnim.stopLoadingAnim();
        }
        if (emptyRoot != null) {
            emptyRoot.setVisibility(View.GONE);
        }
        if (loadingRoot != null) {
            loadingRoot.setVisibility(View.GONE);
        }
        if (netErrorRoot != null) {
            netErrorRoot.setVisibility(View.GONE);
        }

        setVisibility(View.VISIBLE);
    }

    public void setupNetError() {
        // Built like the error layout, but its text comes from a string resource and cannot be
        // changed through a setter.
        if (netErrorRoot == null) {
            netErrorRoot = new LinearLayout(getContext());
            netErrorRoot.setOrientation(LinearLayout.VERTICAL);
            netErrorRoot.setGravity(Gravity.CENTER_HORIZONTAL);
            FrameLayout.LayoutParams layoutParams = RSEngine.getContentSize();
            layoutParams.gravity = Gravity.CENTER;
            netErrorRoot.setLayoutParams(layoutParams);
            addView(netErrorRoot);

            ImageView emptyImgView = new ImageView(getContext());
            emptyImgView.setImageResource(R.drawable.xa_state_no_net);
            emptyImgView.setLayoutParams(RSEngine.getSize(410, 228));
            netErrorRoot.addView(emptyImgView);

            TextView tipTxt = RSUIFactory.textView(getContext(), null, getContext().getString(R.string.no_network_new),
                    Typeface.DEFAULT, 28, Color.parseColor("#999999"));
            layoutParams = RSEngine.getSize(710, 38);
            layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(28);
            tipTxt.setLayoutParams(layoutParams);
            tipTxt.setGravity(Gravity.CENTER);
            netErrorRoot.addView(tipTxt);

            addNetRetryBtn(netErrorRoot);
        }
    }

    public void showNetErrorState() {
        setupNetError();

        netErrorRoot.setVisibility(View.VISIBLE);
        // netRetryBtn is assigned only by addNetRetryBtn, which setupNetError calls once, so it
        // always points into this layout.
        netRetryBtn.setVisibility(View.VISIBLE);
        netRetryBtn.bringToFront();

        if (loadingAnim != null) {
            loadingAnim.stopLoadingAnim();
        }
        if (emptyRoot != null) {
            emptyRoot.setVisibility(View.GONE);
        }
        if (loadingRoot != null) {
            loadingRoot.setVisibility(View.GONE);
        }
        if (errorRoot != null) {
            errorRoot.setVisibility(View.GONE);
        }

        setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        // Hides the whole overlay only; child visibilities stay as they are until the next show
        // call sets them.
        setVisibility(View.GONE);
    }

    public void destroy() {
        // Stops the spinner and drops the listener, so clicks after this do nothing; the views
        // stay attached and can still be shown.
        if (loadingAnim != null) {
            loadingAnim.stopLoadingAnim();
        }
        mListener = null;
    }

    public void setRetryBtnVisible(boolean visible) {
        // Takes effect on the next showEmptyState call, not on a button that is already visible.
        mRetryVisible = visible;
    }

    private void addRetryBtn(LinearLayout root) {
        // Overwrites the shared retryBtn field on each call. The button starts GONE and is made
        // visible by the show methods.
        retryBtn = new FrameLayout(getContext());
        FrameLayout.LayoutParams layoutParams = RSEngine.getSize(168, 50);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(24);
        retryBtn.setLayoutParams(layoutParams);
        root.addView(retryBtn);
        retryBtn.setBackgroundResource(R.drawable.shape_empty_view_refresh_bg);
        retryBtn.setVisibility(View.GONE);

        retryBtn.setClickable(true);
        // The same click path is used by the button in both the empty and error layouts.
        retryBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRetryClicked();
                }
            }
        });

        TextView cancelTxt = RSUIFactory.textView(getContext(), new RSRect(0, 0, 168, 50), "点击重试", Typeface.DEFAULT, 26, Color.parseColor("#ffffffff"));
        cancelTxt.setGravity(Gravity.CENTER);
        retryBtn.addView(cancelTxt);
    }

    private void addNetRetryBtn(LinearLayout root) {
        // Same shape as the retry button with a different label, but kept in its own field, so it
        // never collides with retryBtn.
        netRetryBtn = new FrameLayout(getContext());
        FrameLayout.LayoutParams layoutParams = RSEngine.getSize(168, 50);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(24);
        netRetryBtn.setLayoutParams(layoutParams);
        root.addView(netRetryBtn);
        netRetryBtn.setBackgroundResource(R.drawable.shape_empty_view_refresh_bg);
        netRetryBtn.setVisibility(View.GONE);

        netRetryBtn.setClickable(true);
        netRetryBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRetryClicked();
                }
            }
        });

        TextView cancelTxt = RSUIFactory.textView(getContext(), new RSRect(0, 0, 168, 50), "刷新", Typeface.DEFAULT, 26, Color.parseColor("#ffffffff"));
        cancelTxt.setGravity(Gravity.CENTER);
        netRetryBtn.addView(cancelTxt);
    }

    /**
     * A single callback for every retry and refresh button; it is not told which state was
     * showing.
     */
    public interface OnRetryClickListener {
        public void onRetryClicked();
    }
}
