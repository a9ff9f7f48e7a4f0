/*
 * Overlay showing one of three panels: loading, empty or error. Each panel is built on its first
 * show by its setup method and then reused. Each show method hides the other two panels and makes
 * the whole view visible, and dismiss hides the view. The empty and error texts are read only when
 * their panel is first built. The retry buttons forward clicks to mListener.
 */
package com.ixsatro.mobile.video.videocenter.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.loading.RSLoadingAnim;
import com.ixsatro.mobile.video.R;

public class ShortVideoLoadingStateView extends FrameLayout {

    private RSLoadingAnim loadingAnim = null;
    private LinearLayout loadingRoot = null;
    private LinearLayout errorRoot = null;
    private LinearLayout emptyRoot = null;
    /**
     * Set by each addRetryBtn call, so it points to the button of whichever panel was built most
     * recently.
     */
    private FrameLayout retryBtn = null;

    /**
     * Read only by setupEmpty, so changing it after the empty panel exists has no visible effect;
     * errorStr works the same way in setupError.
     */
    private String  emptyStr = "哎呀，视频加载失败了～";
    private String errorStr = "没网了，请检查网络连接后重试";

    /**
     * Read only by showEmptyState; showErrorState shows its button regardless of this flag.
     */
    private boolean  mRetryVisible = true ;

    /**
     * Looked up at click time, so it may be set before or after the panels are built; destroy sets
     * it back to null.
     */
    public OnRetryClickListener mListener = null;


    public ShortVideoLoadingStateView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ShortVideoLoadingStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShortVideoLoadingStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Left empty: no panel exists until a show method calls its setup method.
     */
    public void init(Context context) {

    }

    public void setupLoading() {
        // The null check makes repeated calls reuse the same row of spinner and label.
        if (loadingRoot == null) {
            loadingRoot = new LinearLayout(this.getContext());
            loadingRoot.setOrientation(LinearLayout.HORIZONTAL);
            loadingRoot.setGravity(Gravity.CENTER_VERTICAL);
            LayoutParams lp = RSEngine.getContentSize();
            lp.gravity = Gravity.CENTER;
            loadingRoot.setLayoutParams(lp);
            this.addView(loadingRoot);

            loadingAnim = new RSLoadingAnim(getContext(), 6, Color.parseColor("#00b90f"));
            loadingAnim.setLayoutParams(RSEngine.getSize(40,40));
            loadingRoot.addView(loadingAnim);

            TextView txt = RSUIFactory.textView(getContext(),null,"加载中...", Typeface.DEFAULT,30, Color.parseColor("#ffffff"));
            txt.setGravity(Gravity.CENTER_VERTICAL);

            LayoutParams txtlp = RSEngine.getSize(LayoutParams.WRAP_CONTENT,40);
            txtlp.leftMargin = RSScreenUtils.SCREEN_VALUE(10);
            txt.setLayoutParams(txtlp);
            loadingRoot.addView(txt);
        }
    }

    public void showLoadingState() {
        // Setup runs first so loadingRoot and loadingAnim are non-null below; the other panels are
        // null-checked because they may never have been built.
        setupLoading();
        loadingRoot.setVisibility(VISIBLE);
        loadingAnim.startLoadingAnim();
        if (emptyRoot != null) {
            emptyRoot.setVisibility(GONE);
        }
        if (errorRoot != null) {
            errorRoot.setVisibility(GONE);
        }
        setVisibility(VISIBLE);
    }

    public void setEmptyStr(String str) {
        emptyStr = str;
    }

    public void setErrorStr(String str) {
        errorStr = str;

    }

    public void setupEmpty() {
        if (emptyRoot == null) {
            emptyRoot = new LinearLayout(this.getContext());
            emptyRoot.setOrientation(LinearLayout.VERTICAL);
            emptyRoot.setGravity(Gravity.CENTER_HORIZONTAL);
            LayoutParams lp = RSEngine.getContentSize();
            lp.gravity = Gravity.CENTER;
            emptyRoot.setLayoutParams(lp);
            this.addView(emptyRoot);

            // The panel text is the current emptyStr, captured once when the panel is built.
            TextView txt1 = RSUIFactory.textView(getContext(),null, emptyStr, Typeface.DEFAULT,28, Color.parseColor("#ffffff"));
            LayoutParams lp1 = RSEngine.getSize(710,38);
            lp1.topMargin = RSScreenUtils.SCREEN_VALUE(40);
            txt1.setLayoutParams(lp1);
            txt1.setGravity(Gravity.CENTER);
            emptyRoot.addView(txt1);

            // The button is added last, after the text, which showEmptyState relies on to find it.
            addRetryBtn(emptyRoot);
        }
    }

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
        if (mRetryVisible) {
            // The text is child 0 and the retry button is the last child, so getChildCount() - 1
            // picks the button. When mRetryVisible is false the button is not touched: it stays
            // hidden as created, or stays visible if an earlier call showed it.
            View emptyRetryBtn = emptyRoot.getChildAt(emptyRoot.getChildCount() - 1);
            emptyRetryBtn.setVisibility(VISIBLE);
            emptyRetryBtn.bringToFront();
        }
        setVisibility(VISIBLE);

    }


    public void setupError() {
        if (errorRoot == null) {
            errorRoot = new LinearLayout(this.getContext());
            errorRoot.setOrientation(LinearLayout.VERTICAL);
            errorRoot.setGravity(Gravity.CENTER_HORIZONTAL);
            LayoutParams lp = RSEngine.getContentSize();
            lp.gravity = Gravity.CENTER;
            errorRoot.setLayoutParams(lp);
            this.addView(errorRoot);

            TextView txt1 = RSUIFactory.textView(getContext(),null, errorStr, Typeface.DEFAULT,28, Color.parseColor("#999999"));
            LayoutParams lp1 = RSEngine.getSize(710,38);
            lp1.topMargin = RSScreenUtils.SCREEN_VALUE(28);
            txt1.setLayoutParams(lp1);
            txt1.setGravity(Gravity.CENTER);
            errorRoot.addView(txt1);

            addRetryBtn(errorRoot);
        }
    }

    public void showErrorState() {
        setupError();
        errorRoot.setVisibility(VISIBLE);
        // Uses the retryBtn field rather than looking up errorRoot's children.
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
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        // Only hides the view; the loading animation is stopped by showing another state or by
        // destroy.
        setVisibility(GONE);
    }

    /**
     * Stops the animation and drops the listener; the panels stay attached.
     */
    public void destroy() {
        if (loadingAnim != null) {
            loadingAnim.stopLoadingAnim();
        }
        mListener = null;
    }

    public interface OnRetryClickListener {
        public void onRetryClicked();
    }

    public void setRetryBtnVisible(boolean iv) {
        mRetryVisible = iv;
    }

    /**
     * Builds a retry button at the end of the given panel. It starts GONE, so only the show
     * methods reveal it.
     */
    private void addRetryBtn(LinearLayout root) {
        retryBtn = new FrameLayout(getContext());
        LayoutParams lp = RSEngine.getSize(190,68);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = RSScreenUtils.SCREEN_VALUE(24);
        retryBtn.setLayoutParams(lp);
        root.addView(retryBtn);

        retryBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_vbvideo_retry_shap));
        retryBtn.setVisibility(View.GONE);
        retryBtn.setClickable(true);
        retryBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onRetryClicked();
                }
            }
        });

        // The label's 190 by 68 rectangle uses the same numbers as the button's own size.
        TextView txt = RSUIFactory.textView(getContext() ,new RSRect(0,0,190,68), "点击重试", Typeface.DEFAULT,26,Color.parseColor("#ffffff"));
        txt.setGravity(Gravity.CENTER);
        retryBtn.addView(txt);
    }
}
