/*
 * Shows one of three centred panels on a white FrameLayout: a spinner with a label while loading,
 * an image with a message when there are no results, or an image with a message for errors. Each
 * panel is built lazily by its setup method on first use and then reused. Each show method builds
 * its panel if needed, hides the others, starts or stops the spinner and makes the whole view
 * visible. The error and network-error states share one panel, so whichever setup runs first fixes
 * its image. The empty and error panels end with a retry button whose clicks go to the public
 * listener field.
 */
package com.ixsatro.mobile.video.HFJJListModule;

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

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.loading.RSLoadingAnim;
import com.ixsatro.mobile.video.R;

/**
 * 加载状态视图（加载中、空数据、错误、网络异常）
 */
public class HFJJLoadingStateView extends FrameLayout {


    /**
     * Created together with loadingRoot by setupLoading and null until then, so other methods
     * check it before stopping the animation.
     */
    private RSLoadingAnim loadingAnim = null;
    private LinearLayout loadingRoot = null;
    private LinearLayout errorRoot = null;
    private LinearLayout emptyRoot = null;
    /**
     * Points at the button made by the most recent addRetryBtn call, which is the empty or the
     * error panel's button depending on which setup ran last.
     */
    private FrameLayout retryBtn = null;

    //提示语
    private String emptyStr = "哎呀，内容加载失败了～";
    /**
     * Both strings are read only when a panel is first built, so a setter called after that does
     * not change text already on screen; both error panels use errorStr.
     */
    private String errorStr = "网络异常，请刷新重试";

    /**
     * Only showEmptyState reads this; the two error states show their button regardless of it.
     */
    private boolean mRetryVisible = true;

    /**
     * 刷新回调
     */
    public interface OnRetryClickListener {
        void onRetryClicked();
    }

    /**
     * Read at click time, so it may be set before or after the panels are built; while it is null,
     * clicks do nothing.
     */
    public OnRetryClickListener mListener = null;

    public HFJJLoadingStateView(Context context) {
        super(context);
        this.init(context);
    }

    public HFJJLoadingStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public HFJJLoadingStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    /**
     * Every constructor calls this; it only sets the white background that stays behind every
     * panel.
     */
    public void init(Context context) {
        this.setBackgroundColor(Color.WHITE);
    }

    /**
     * 初始化加载中视图
     */
    public void setupLoading() {
        // Builds the loading row only once, so showLoadingState can call this on every use.
        if (null != this.loadingRoot) {
            return;
        }

        this.loadingRoot = new LinearLayout(getContext());
        this.loadingRoot.setOrientation(LinearLayout.HORIZONTAL);
        this.loadingRoot.setGravity(Gravity.CENTER_VERTICAL);
        // Centred in this view at the content size RSEngine reports, the same way as the empty and
        // error panels.
        FrameLayout.LayoutParams fp = RSEngine.getContentSize();
        fp.gravity = Gravity.CENTER;
        this.loadingRoot.setLayoutParams(fp);
        this.addView(this.loadingRoot);

        this.loadingAnim = new RSLoadingAnim(getContext(), 6, Color.parseColor("#00b90f"));
        this.loadingAnim.setLayoutParams(RSEngine.getSize(40, 40));
        this.loadingRoot.addView(this.loadingAnim);

        TextView tv = RSUIFactory.textView(getContext(), (RSRect) null, "加载中...", Typeface.DEFAULT, 30, Color.parseColor("#666666"));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        FrameLayout.LayoutParams tlp = RSEngine.getSize(FrameLayout.LayoutParams.WRAP_CONTENT, 40);
        tlp.leftMargin = RSScreenUtils.SCREEN_VALUE(10);
        tv.setLayoutParams(tlp);
        this.loadingRoot.addView(tv);
    }

    /**
     * Needs no prior setup call: it builds the row if absent and starts the spinner, and the null
     * checks skip panels that were never built.
     */
    public void showLoadingState() {
        this.setupLoading();
        this.loadingRoot.setVisibility(View.VISIBLE);
        this.loadingAnim.startLoadingAnim();

        if (null != this.emptyRoot) {
            this.emptyRoot.setVisibility(View.GONE);
        }

        if (null != this.errorRoot) {
            this.errorRoot.setVisibility(View.GONE);
        }

        this.setVisibility(View.VISIBLE);
    }

    public void setEmptyStr(String str) {
        this.emptyStr = str;
    }

    public void setErrorStr(String str) {
        this.errorStr = str;
    }

    /**
     * Built once, so the message shows whatever emptyStr held on the first call.
     */
    public void setupEmpty() {
        if (null != this.emptyRoot) {
            return;
        }

        this.emptyRoot = new LinearLayout(getContext());
        this.emptyRoot.setOrientation(LinearLayout.VERTICAL);
        this.emptyRoot.setGravity(Gravity.CENTER_HORIZONTAL);
        FrameLayout.LayoutParams fp = RSEngine.getContentSize();
        fp.gravity = Gravity.CENTER;
        this.emptyRoot.setLayoutParams(fp);
        this.addView(this.emptyRoot);

        ImageView img = new ImageView(getContext());
        img.setImageResource(R.drawable.xa_state_empty);
        img.setLayoutParams(RSEngine.getSize(300, 300));
        this.emptyRoot.addView(img);

        TextView tv = RSUIFactory.textView(getContext(), (RSRect) null, emptyStr, Typeface.DEFAULT, 24, Color.parseColor("#80212121"));
        tv.setLayoutParams(RSEngine.getSize(710, 38));
        tv.setGravity(Gravity.CENTER);
        this.emptyRoot.addView(tv);


        // Added last so that showEmptyState can find the button as the root's final child.
        this.addRetryBtn(this.emptyRoot);
    }

    /**
     * Finds its button as the last child of emptyRoot rather than through retryBtn, because
     * retryBtn may hold an error panel's button.
     */
    public void showEmptyState() {
        this.setupEmpty();
        this.emptyRoot.setVisibility(View.VISIBLE);

        if (null != this.loadingAnim) {
            this.loadingAnim.stopLoadingAnim();
        }

        if (null != this.errorRoot) {
            this.errorRoot.setVisibility(View.GONE);
        }

        if (null != this.loadingRoot) {
            this.loadingRoot.setVisibility(View.GONE);
        }
        // If retry was disabled, the empty root's button is left as it is (hidden at creation), so the empty
        // state shows without a button.
        if (mRetryVisible) {
            View emptyRetryBtn = this.emptyRoot.getChildAt(this.emptyRoot.getChildCount() - 1);
            emptyRetryBtn.setVisibility(View.VISIBLE);
            emptyRetryBtn.bringToFront();
        }
        this.setVisibility(View.VISIBLE);
    }

    /**
     * Returns early if errorRoot exists, including when setupNetError built it, in which case the
     * no-network image stays.
     */
    public void setupError() {
        if (null != this.errorRoot) {
            return;
        }

        this.errorRoot = new LinearLayout(getContext());
        this.errorRoot.setOrientation(LinearLayout.VERTICAL);
        this.errorRoot.setGravity(Gravity.CENTER_HORIZONTAL);
        FrameLayout.LayoutParams fp = RSEngine.getContentSize();
        fp.gravity = Gravity.CENTER;
        this.errorRoot.setLayoutParams(fp);
        this.addView(this.errorRoot);

        ImageView img = new ImageView(getContext());
        img.setImageResource(R.drawable.xa_state_error);
        img.setLayoutParams(RSEngine.getSize(300, 300));
        this.errorRoot.addView(img);

        TextView tv = RSUIFactory.textView(getContext(), (RSRect) null, errorStr, Typeface.DEFAULT, 24, Color.parseColor("#80212121"));
        tv.setLayoutParams(RSEngine.getSize(710, 38));
        tv.setGravity(Gravity.CENTER);
        this.errorRoot.addView(tv);

        this.addRetryBtn(this.errorRoot);
    }

    /**
     * Shows whatever button retryBtn holds at this moment and ignores mRetryVisible.
     */
    public void showErrorState() {
        this.setupError();
        this.errorRoot.setVisibility(View.VISIBLE);
        this.retryBtn.setVisibility(View.VISIBLE);
        this.retryBtn.bringToFront();
        if (null != this.loadingAnim) {
            this.loadingAnim.stopLoadingAnim();
        }

        if (null != this.emptyRoot) {
            this.emptyRoot.setVisibility(View.GONE);
        }

        if (null != this.loadingRoot) {
            this.loadingRoot.setVisibility(View.GONE);
        }

        this.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化网络异常视图
     */
    public void setupNetError() {
        // Shares errorRoot with setupError; if showErrorState ran first, a later showNetErrorState
        // shows the error image instead of the no-network image.
        if (null != this.errorRoot) {
            return;
        }

        this.errorRoot = new LinearLayout(getContext());
        this.errorRoot.setOrientation(LinearLayout.VERTICAL);
        this.errorRoot.setGravity(Gravity.CENTER_HORIZONTAL);
        FrameLayout.LayoutParams fp = RSEngine.getContentSize();
        fp.gravity = Gravity.CENTER;
        this.errorRoot.setLayoutParams(fp);
        this.addView(this.errorRoot);

        ImageView img = new ImageView(getContext());
        img.setImageResource(R.drawable.xa_state_no_net);
        img.setLayoutParams(RSEngine.getSize(300, 300));
        this.errorRoot.addView(img);

        TextView tv = RSUIFactory.textView(getContext(), (RSRect) null, errorStr, Typeface.DEFAULT, 24, Color.parseColor("#80212121"));
        tv.setLayoutParams(RSEngine.getSize(710, 38));
        tv.setGravity(Gravity.CENTER);
        this.errorRoot.addView(tv);

        this.addRetryBtn(this.errorRoot);
    }

    /**
     * 网络异常、点击刷新
     */
    public void showNetErrorState() {
        this.setupNetError();
        this.errorRoot.setVisibility(View.VISIBLE);
        this.retryBtn.setVisibility(View.VISIBLE);
        this.retryBtn.bringToFront();

        if (null != this.loadingAnim) {
            this.loadingAnim.stopLoadingAnim();
        }

        if (null != this.emptyRoot) {
            this.emptyRoot.setVisibility(View.GONE);
        }

        if (null != this.loadingRoot) {
            this.loadingRoot.setVisibility(View.GONE);
        }

        this.setVisibility(View.VISIBLE);
    }

    /**
     * Only hides the view; the spinner keeps running if it was, and all panels stay built for the
     * next show call.
     */
    public void dismiss() {
        this.setVisibility(View.GONE);
    }

    /**
     * Stops the spinner and drops the listener but leaves the views attached, so later clicks
     * reach no listener.
     */
    public void destroy() {
        if (null != this.loadingAnim) {
            this.loadingAnim.stopLoadingAnim();
        }

        this.mListener = null;
    }

    /**
     * Takes effect on the next showEmptyState call; setting it to false leaves a button already
     * made visible by an earlier call showing.
     */
    public void setRetryBtnVisible(boolean visible) {
        this.mRetryVisible = visible;
    }

    /**
     * 添加刷新按钮
     */
    private void addRetryBtn(LinearLayout root) {
        // Each call makes a new button and overwrites retryBtn; the button starts hidden until a
        // show method reveals it.
        this.retryBtn = new FrameLayout(getContext());
        FrameLayout.LayoutParams fp = RSEngine.getSize(168, 50);
        fp.gravity = Gravity.CENTER_HORIZONTAL;
        fp.topMargin = RSScreenUtils.SCREEN_VALUE(20);
        this.retryBtn.setLayoutParams(fp);
        root.addView(this.retryBtn);

        this.retryBtn.setBackground(getContext().getResources().getDrawable(R.drawable.shape_empty_view_refresh_bg));
        this.retryBtn.setVisibility(View.GONE);
        this.retryBtn.setClickable(true);
        // Looks up mListener when clicked, not when the button is built.
        this.retryBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != mListener) {
                            mListener.onRetryClicked();
                        }
                    }
                }
        );

        TextView tv = RSUIFactory.textView(getContext(), new RSRect(0, 0, 168, 50), "刷新", Typeface.DEFAULT, 24, Color.parseColor("#ffffff"));
        tv.setGravity(Gravity.CENTER);
        this.retryBtn.addView(tv);
    }


}
