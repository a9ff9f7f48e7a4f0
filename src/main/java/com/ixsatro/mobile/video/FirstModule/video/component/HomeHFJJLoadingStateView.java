/*
 * Provides a white overlay that switches between four centred panels: a loading spinner with text,
 * an empty state, a general error and a no-network state. Each showX method builds its panel on
 * first use, shows it, hides the other panels, starts or stops the spinner, and makes the whole
 * overlay visible. dismiss only hides the overlay. The empty and error panels put their retry
 * buttons in the shared retryBtn field, and the no-network panel uses netRetryBtn. Every retry
 * button calls mListener.onRetryClicked. showErrorState checks connectivity first and switches to
 * the no-network panel when the device is offline.
 */
package com.ixsatro.mobile.video.FirstModule.video.component;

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

public class HomeHFJJLoadingStateView extends FrameLayout {

    /**
     * Each panel field stays null until its setup method first runs, so code outside the setup and
     * show methods must null-check before touching a panel.
     */
    private RSLoadingAnim loadingAnim = null;
    private LinearLayout loadingRoot = null;
    private LinearLayout errorRoot = null;
    private LinearLayout netErrorRoot = null;
    private LinearLayout emptyRoot = null;
    /**
     * The empty and error panels both assign this field, so it points to the button of whichever
     * of the two was built most recently.
     */
    private FrameLayout retryBtn = null;
    private FrameLayout netRetryBtn = null;
    /**
     * These texts are read only when their panel is first built.
     */
    private String emptyStr = "球场空荡荡";
    private String errorStr = "网络错误，请检查是否可用";

    /**
     * Only showEmptyState reads this flag. The error and no-network panels always show their
     * buttons.
     */
    private boolean mRetryVisible = true;
    public OnRetryClickListener mListener = null;

    public HomeHFJJLoadingStateView(Context context) {
        super(context);
        init(context);
    }

    public HomeHFJJLoadingStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeHFJJLoadingStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context){
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    /**
     * Runs once. Later calls see a non-null loadingRoot and reuse the existing spinner and label.
     */
    public void setupLoading() {
        if (loadingRoot == null) {
            loadingRoot = new LinearLayout(getContext());
            loadingRoot.setOrientation(LinearLayout.HORIZONTAL);
            loadingRoot.setGravity(Gravity.CENTER_VERTICAL);
            FrameLayout.LayoutParams root_lp = RSEngine.getContentSize();
            root_lp.gravity = Gravity.CENTER;
            loadingRoot.setLayoutParams(root_lp);
            addView(loadingRoot);

            loadingAnim = new RSLoadingAnim(getContext(), 6, Color.parseColor("#00b90f"));
            loadingAnim.setLayoutParams(RSEngine.getSize(40, 40));
            loadingRoot.addView(loadingAnim);

            TextView loading_label = RSUIFactory.textView(getContext(), null, "加载中...", Typeface.DEFAULT, 30, Color.parseColor("#666666"));
            loading_label.setGravity(Gravity.CENTER_VERTICAL);
            // The label's height of 40 matches the 40 by 40 spinner, so the horizontal row lines
            // up on its vertical centre.
            FrameLayout.LayoutParams loading_lb_lp = RSEngine.getSize(LayoutParams.WRAP_CONTENT, 40);
            loading_lb_lp.leftMargin = RSScreenUtils.SCREEN_VALUE(10);
            loading_label.setLayoutParams(loading_lb_lp);
            loadingRoot.addView(loading_label);

        }
    }

    /**
     * setupLoading must run first because it creates loadingRoot and loadingAnim. The other panels
     * are hidden only if they exist.
     */
    public void showLoadingState() {
        setupLoading();
        loadingRoot.setVisibility(VISIBLE);
        loadingAnim.startLoadingAnim();
        if (emptyRoot != null) {
            emptyRoot.setVisibility(GONE);
        }
        if (errorRoot != null) {
            errorRoot.setVisibility(GONE);
        }
        if (netErrorRoot != null) {
            netErrorRoot.setVisibility(GONE);
        }
        setVisibility(VISIBLE);
    }

    /**
     * Has an effect only if called before the first setupEmpty. After that the empty panel's text
     * view keeps its old string.
     */
    public void setEmptyStr(String str) {
        emptyStr = str;
    }

    /**
     * Has an effect only if called before the first setupError. After that the error panel's text
     * view keeps its old string.
     */
    public void setErrorStr(String str) {
        errorStr = str;
    }

    /**
     * The panel's children are added in order image, text, retry button. showEmptyState relies on
     * the button being last.
     */
    public void setupEmpty() {
        if (emptyRoot == null) {
            emptyRoot = new LinearLayout(getContext());
            emptyRoot.setOrientation(LinearLayout.VERTICAL);
            emptyRoot.setGravity(Gravity.CENTER_HORIZONTAL);
            FrameLayout.LayoutParams root_lp = RSEngine.getContentSize();
            root_lp.gravity = Gravity.CENTER;
            emptyRoot.setLayoutParams(root_lp);
            addView(emptyRoot);

            ImageView emptyImage = new ImageView(getContext());
            emptyImage.setImageResource(R.drawable.xa_state_empty);
            emptyImage.setLayoutParams(RSEngine.getSize(410, 228));
            emptyRoot.addView(emptyImage);

            TextView noTxt = RSUIFactory.textView(getContext(), null, emptyStr, Typeface.DEFAULT, 28, Color.parseColor("#999999"));
            FrameLayout.LayoutParams text_lp = RSEngine.getSize(710, 38);
            text_lp.topMargin = RSScreenUtils.SCREEN_VALUE(40);
            noTxt.setLayoutParams(text_lp);
            noTxt.setGravity(Gravity.CENTER);
            emptyRoot.addView(noTxt);

            // This also reassigns retryBtn to the empty panel's button.
            addRetryBtn(emptyRoot);
        }
    }

    /**
     * Stops the spinner before hiding the loading panel, so the animation does not keep running
     * while hidden.
     */
    public void showEmptyState() {
        setupEmpty();
        emptyRoot.setVisibility(VISIBLE);
        if (loadingAnim != null) {
            loadingAnim.stopLoadingAnim();
        }
        if (errorRoot != null) {
            errorRoot.setVisibility(GONE);
        }
        if (loadingRoot != null) {
            loadingRoot.setVisibility(GONE);
        }
        if (netErrorRoot != null) {
            netErrorRoot.setVisibility(GONE);
        }
        if (mRetryVisible) {
            // The button is taken as the last child rather than from retryBtn, because retryBtn
            // may point to the error panel's button.
            View emptyRetryBtn = emptyRoot.getChildAt(emptyRoot.getChildCount() - 1);
            emptyRetryBtn.setVisibility(VISIBLE);
            emptyRetryBtn.bringToFront();
        }
        setVisibility(VISIBLE);
    }

    public void setupError() {
        if (errorRoot == null) {
            errorRoot = new LinearLayout(getContext());
            errorRoot.setOrientation(LinearLayout.VERTICAL);
            errorRoot.setGravity(Gravity.CENTER_HORIZONTAL);
            FrameLayout.LayoutParams root_lp = RSEngine.getContentSize();
            root_lp.gravity = Gravity.CENTER;
            errorRoot.setLayoutParams(root_lp);
            addView(errorRoot);

            ImageView errorImage = new ImageView(getContext());
            errorImage.setImageResource(R.drawable.xa_state_error);
            errorImage.setLayoutParams(RSEngine.getSize(410, 228));
            errorRoot.addView(errorImage);

            TextView noTxt = RSUIFactory.textView(getContext(), null, errorStr, Typeface.DEFAULT, 28, Color.parseColor("#999999"));
            FrameLayout.LayoutParams text_lp = RSEngine.getSize(710, 38);
            text_lp.topMargin = RSScreenUtils.SCREEN_VALUE(28);
            noTxt.setLayoutParams(text_lp);
            noTxt.setGravity(Gravity.CENTER);
            errorRoot.addView(noTxt);

            addRetryBtn(errorRoot);
        }
    }

    /**
     * When NetWorkUtils reports no connection, the no-network panel is shown instead and nothing
     * below runs.
     */
    public void showErrorState() {
        if (!NetWorkUtils.isNetworkConnected(getContext())) {
            showNetErrorState();
            return;
        }
        // setupError leaves retryBtn non-null through addRetryBtn, so the next lines can use it
        // without a null check.
        setupError();
        errorRoot.setVisibility(VISIBLE);
        // The button is created GONE and is only made visible here or in showEmptyState.
        retryBtn.setVisibility(VISIBLE);
        retryBtn.bringToFront();
        if (loadingAnim != null) {
            loadingAnim.stopLoadingAnim();
        }
        if (emptyRoot != null) {
            emptyRoot.setVisibility(GONE);
        }
        if (loadingRoot != null) {
            loadingRoot.setVisibility(GONE);
        }
        if (netErrorRoot != null) {
            netErrorRoot.setVisibility(GONE);
        }
        setVisibility(VISIBLE);
    }

    /**
     * Same layout as the error panel, except the image and text come from resources and the button
     * comes from addNetRetryBtn.
     */
    public void setupNetError() {
        if (netErrorRoot == null) {
            netErrorRoot = new LinearLayout(getContext());
            netErrorRoot.setOrientation(LinearLayout.VERTICAL);
            netErrorRoot.setGravity(Gravity.CENTER_HORIZONTAL);
            FrameLayout.LayoutParams root_lp = RSEngine.getContentSize();
            root_lp.gravity = Gravity.CENTER;
            netErrorRoot.setLayoutParams(root_lp);
            addView(netErrorRoot);

            ImageView netErrorImage = new ImageView(getContext());
            netErrorImage.setImageResource(R.drawable.xa_state_no_net);
            netErrorImage.setLayoutParams(RSEngine.getSize(410, 228));
            netErrorRoot.addView(netErrorImage);

            TextView noTxt = RSUIFactory.textView(getContext(), null, getContext().getString(R.string.no_network_new), Typeface.DEFAULT, 28, Color.parseColor("#999999"));
            FrameLayout.LayoutParams text_lp = RSEngine.getSize(710, 38);
            text_lp.topMargin = RSScreenUtils.SCREEN_VALUE(28);
            noTxt.setLayoutParams(text_lp);
            noTxt.setGravity(Gravity.CENTER);
            netErrorRoot.addView(noTxt);

            addNetRetryBtn(netErrorRoot);
        }
    }

    /**
     * netRetryBtn is set by setupNetError on its first run, so it is non-null here.
     */
    public void showNetErrorState() {
        setupNetError();
        netErrorRoot.setVisibility(VISIBLE);
        netRetryBtn.setVisibility(VISIBLE);
        netRetryBtn.bringToFront();
        if (loadingAnim != null) {
            loadingAnim.stopLoadingAnim();
        }
        if (emptyRoot != null) {
            emptyRoot.setVisibility(GONE);
        }
        if (loadingRoot != null) {
            loadingRoot.setVisibility(GONE);
        }
        if (errorRoot != null) {
            errorRoot.setVisibility(GONE);
        }
        setVisibility(VISIBLE);
    }

    /**
     * Hides only the overlay. The active panel and the spinner are left as they are.
     */
    public void dismiss() {
        setVisibility(GONE);
    }

    /**
     * Stops the spinner and drops the listener, so later retry taps reach no one. The views stay
     * attached.
     */
    public void destroy(){
        if (loadingAnim != null) {
            loadingAnim.stopLoadingAnim();
        }
        mListener = null;
    }

    /**
     * Call before showEmptyState for it to take effect. A button already shown is not hidden again
     * when this is set to false.
     */
    public void setRetryBtnVisible(boolean yes) {
        mRetryVisible = yes;
    }

    /**
     * Creates a 168 by 50 button, hidden until a show method reveals it, and appends it to parent.
     * Each call overwrites retryBtn.
     */
    private void addRetryBtn(LinearLayout parent) {
        retryBtn = new FrameLayout(getContext());
        FrameLayout.LayoutParams btn_lp = RSEngine.getSize(168, 50);
        btn_lp.gravity = Gravity.CENTER_HORIZONTAL;
        btn_lp.topMargin = RSScreenUtils.SCREEN_VALUE(24);
        retryBtn.setLayoutParams(btn_lp);
        parent.addView(retryBtn);

        retryBtn.setBackgroundResource(R.drawable.shape_empty_view_refresh_bg);
        retryBtn.setVisibility(GONE);
        retryBtn.setClickable(true);
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRetryClicked();
                }
            }
        });

        // The label uses the same 168 by 50 rect as the button, so it fills it and centres the
        // text.
        TextView btn_txt = RSUIFactory.textView(getContext(), new RSRect(0, 0, 168, 50), "点击重试", Typeface.DEFAULT, 26, Color.parseColor("#ffffffff"));
        btn_txt.setGravity(Gravity.CENTER);
        retryBtn.addView(btn_txt);
    }

    /**
     * Builds the same kind of button as addRetryBtn but stores it in netRetryBtn and uses a
     * different label, so the no-network panel keeps its own reference.
     */
    private void addNetRetryBtn(LinearLayout parent) {
        netRetryBtn = new FrameLayout(getContext());
        LayoutParams btn_lp = RSEngine.getSize(168, 50);
        btn_lp.gravity = Gravity.CENTER_HORIZONTAL;
        btn_lp.topMargin = RSScreenUtils.SCREEN_VALUE(24);
        netRetryBtn.setLayoutParams(btn_lp);
        parent.addView(netRetryBtn);

        netRetryBtn.setBackgroundResource(R.drawable.shape_empty_view_refresh_bg);
        netRetryBtn.setVisibility(GONE);
        netRetryBtn.setClickable(true);
        netRetryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRetryClicked();
                }
            }
        });

        TextView btn_txt = RSUIFactory.textView(getContext(), new RSRect(0, 0, 168, 50), "刷新", Typeface.DEFAULT, 26, Color.parseColor("#ffffffff"));
        btn_txt.setGravity(Gravity.CENTER);
        netRetryBtn.addView(btn_txt);
    }

    /**
     * A single callback serves the empty, error and no-network buttons, so the listener cannot
     * tell which panel was tapped.
     */
    public interface OnRetryClickListener {
        void onRetryClicked();
    }

}
