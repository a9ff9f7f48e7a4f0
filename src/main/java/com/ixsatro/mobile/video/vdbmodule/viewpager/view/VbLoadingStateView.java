/*
 * An overlay that switches among loading, empty and error states, each built lazily into its own
 * centered LinearLayout child the first time its show method runs. Each show method hides the
 * other two children, starts or stops the loading animation and makes the view visible, while
 * dismiss only hides the whole view. The empty and error trees each end with a retry button whose
 * tap calls mListener. The texts from setEmptyStr and setErrorStr are read only when their tree is
 * first built. destroy stops the animation and drops the listener.
 */
package com.ixsatro.mobile.video.vdbmodule.viewpager.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.loading.RSLoadingAnim;
import com.ixsatro.mobile.video.R;

public class VbLoadingStateView extends FrameLayout {

    private RSLoadingAnim loadingAnim = null;
    private LinearLayout loadingRoot = null;
    private LinearLayout errorRoot = null;
    private LinearLayout emptyRoot = null;
    private FrameLayout retryBtn = null;
    private String emptyStr = "哎呀，视频加载失败了～";
    private String errorStr = "没网了，请检查网络连接后重试";
    /**
     * Consulted only by showEmptyState; showErrorState shows its retry button regardless.
     */
    private boolean mRetryVisible = true;

    public VbLoadingStateView(Context context) {
        super(context);
        init(context);
    }

    public VbLoadingStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VbLoadingStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Only sets the background; the state children are created later by the setup methods.
     */
    public void init(Context context) {
        setBackgroundResource(R.drawable.icon_splayer_first_loading_bac);
    }

    public void setupLoading() {
        // The null check makes repeated calls do nothing, so showLoadingState can call this every
        // time without stacking children.
        if (loadingRoot == null) {
            loadingRoot = new LinearLayout(getContext());
            loadingRoot.setOrientation(LinearLayout.HORIZONTAL);
            loadingRoot.setGravity(Gravity.CENTER_VERTICAL);
            // Centered over the background; the empty and error roots use the same placement, so
            // only visibility decides which state is seen.
            FrameLayout.LayoutParams layoutParams = RSEngine.getContentSize();
            layoutParams.gravity = Gravity.CENTER;
            loadingRoot.setLayoutParams(layoutParams);
            addView(loadingRoot);

            loadingAnim = new RSLoadingAnim(getContext(), 6, Color.parseColor("#00b90f"));
            loadingAnim.setLayoutParams(RSEngine.getSize(40, 40));
            loadingRoot.addView(loadingAnim);

            TextView text = RSUIFactory.textView(getContext(), null, "加载中...", Typeface.DEFAULT, 30, Color.parseColor("#ffffff"));
            text.setGravity(Gravity.CENTER_VERTICAL);
            FrameLayout.LayoutParams lp = RSEngine.getSize(-2, 40);
            lp.leftMargin = RSScreenUtils.SCREEN_VALUE(10);
            text.setLayoutParams(lp);
            loadingRoot.addView(text);
        }
    }

    /**
     * Calling setupLoading first guarantees that loadingRoot and loadingAnim exist before they are
     * used.
     */
    public void showLoadingState() {
        setupLoading();
        loadingRoot.setVisibility(View.VISIBLE);
        loadingAnim.startLoadingAnim();

        if (emptyRoot != null) {
            emptyRoot.setVisibility(View.GONE);
        }
        if (errorRoot != null) {
            errorRoot.setVisibility(View.GONE);
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * Read only when setupEmpty first builds the empty tree, so calling this after the first
     * showEmptyState leaves the displayed text unchanged.
     */
    public void setEmptyStr(String str) {
        emptyStr = str;
    }

    /**
     * Likewise read only when setupError first builds the error tree.
     */
    public void setErrorStr(String str) {
        errorStr = str;
    }


    public void setupEmpty() {
        if (emptyRoot == null) {
            emptyRoot = new LinearLayout(getContext());
            emptyRoot.setOrientation(LinearLayout.VERTICAL);
            emptyRoot.setGravity(Gravity.CENTER_HORIZONTAL);
            LayoutParams layoutParams = RSEngine.getContentSize();
            layoutParams.gravity = Gravity.CENTER;
            emptyRoot.setLayoutParams(layoutParams);
            addView(emptyRoot);

            TextView emptyTextTip = RSUIFactory.textView(getContext(), null, emptyStr, Typeface.DEFAULT, 28, Color.parseColor("#ffffff"));
            LayoutParams layoutParams2 = RSEngine.getSize(710, 38);
            layoutParams2.topMargin = RSScreenUtils.SCREEN_VALUE(40);
            emptyTextTip.setLayoutParams(layoutParams2);
            emptyTextTip.setGravity(Gravity.CENTER);
            emptyRoot.addView(emptyTextTip);

            // addRetryBtn overwrites the shared retryBtn field. Once both the empty and error
            // trees exist, retryBtn points to the one built last, so showErrorState may toggle
            // the button in the empty tree; showEmptyState uses emptyRoot's last child instead.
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

        if (mRetryVisible) {
            // Relies on addRetryBtn having appended the button as emptyRoot's last child, after
            // the text. With mRetryVisible false the button keeps its current visibility, which is
            // GONE from creation unless an earlier call showed it.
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
            LayoutParams layoutParams = RSEngine.getContentSize();
            layoutParams.gravity = Gravity.CENTER;
            errorRoot.setLayoutParams(layoutParams);
            addView(errorRoot);

            TextView errorTextTip = RSUIFactory.textView(getContext(), null, errorStr, Typeface.DEFAULT, 28, Color.parseColor("#999999"));
            LayoutParams layoutParams2 = RSEngine.getSize(710, 38);
            layoutParams2.topMargin = RSScreenUtils.SCREEN_VALUE(28);
            errorTextTip.setLayoutParams(layoutParams2);
            errorTextTip.setGravity(Gravity.CENTER);
            errorRoot.addView(errorTextTip);

            addRetryBtn(errorRoot);
        }
    }

    public void showErrorState() {
        setupError();
        errorRoot.setVisibility(View.VISIBLE);
        // retryBtn is non-null here because setupError has run addRetryBtn at least once.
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
        setVisibility(View.VISIBLE);
    }

    /**
     * Hides the whole view but leaves its children and any running loading animation as they are.
     */
    public void dismiss() {
        setVisibility(View.GONE);
    }

    /**
     * Stops the animation if the loading tree was built and clears mListener, so retry taps
     * afterwards do nothing.
     */
    public void destroy() {
        if (loadingAnim != null) {
            loadingAnim.stopLoadingAnim();
        }
        mListener = null;
    }

    public void setRetryBtnVisible(boolean visible) {
        mRetryVisible = visible;
    }

    /**
     * Appends a screen-scaled 190 by 68 button, hidden at first, as root's last child and stores
     * it in retryBtn; the show methods make it visible.
     */
    private void addRetryBtn(LinearLayout root) {
        retryBtn = new FrameLayout(getContext());
        LayoutParams layoutParams = RSEngine.getSize(190, 68);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(24);
        retryBtn.setLayoutParams(layoutParams);
        root.addView(retryBtn);

        retryBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_vbvideo_retry_shap));
        retryBtn.setVisibility(GONE);
        retryBtn.setClickable(true);
        retryBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is assigned, or after destroy, are ignored.
                if (mListener != null) {
                    mListener.onRetryClicked();
                }
            }
        });

        TextView retryText = RSUIFactory.textView(getContext(), new RSRect(0, 0, 190, 68), "点击重试", Typeface.DEFAULT, 26, Color.parseColor("#ffffff"));
        retryText.setGravity(Gravity.CENTER);
        retryBtn.addView(retryText);
    }

    /**
     * There is no setter; callers assign this public field directly.
     */
    public OnRetryClickListener mListener = null;

    public interface OnRetryClickListener {
        void onRetryClicked();
    }
}
