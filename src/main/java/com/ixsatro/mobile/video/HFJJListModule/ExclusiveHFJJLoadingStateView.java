/*
 * A white overlay that shows one of three states over list content: a loading spinner with text,
 * an empty placeholder, or an error placeholder. The empty and error placeholders each have an
 * image, a message and a retry button. Each child layout is built the first time its show method
 * runs and is reused afterwards, so its text and image are fixed at that first build. Each show
 * method makes its own layout visible, hides the others, stops the spinner when leaving loading,
 * and makes the overlay visible. A tap on a retry button goes to mListener.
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
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.loading.RSLoadingAnim;
import com.ixsatro.mobile.video.R;

public class ExclusiveHFJJLoadingStateView extends FrameLayout {

    /**
     * Created in setupLoading. The other states stop it only when it exists, so they work even if
     * loading was never shown.
     */
    private RSLoadingAnim loadingAnim = null;
    private LinearLayout loadingRoot = null, errorRoot = null, emptyRoot = null;
    /**
     * Points only at the retry button most recently made by addRetryBtn. The empty and error
     * layouts each get their own button, and this field refers to whichever one was built last.
     */
    private FrameLayout retryBtn = null;
    /**
     * Read only when the empty or error layout is first built. setEmptyStr and setErrorStr
     * therefore change the shown text only if called before the first showEmptyState or
     * showErrorState.
     */
    private String emptyStr = "内容正在加速生成中", errorStr = "网络异常，请检查网络连接！";
    private String dataErrorStr = "哎呀，内容加载失败了~";
    /**
     * Read only by showEmptyState. When false, the empty layout's retry button keeps whatever
     * visibility it had, which is GONE when first built. The error show methods ignore this flag.
     */
    private boolean mRetryVisible = true; // 刷新按钮显示状态
    /**
     * Public, so the owner can set it directly. destroy clears it, after which retry taps do
     * nothing.
     */
    public OnRetryClickListener mListener = null;

    public ExclusiveHFJJLoadingStateView(Context context) {
        super(context);
        init(context);
    }

    public ExclusiveHFJJLoadingStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExclusiveHFJJLoadingStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context ctx) {
        setBackgroundColor(Color.WHITE);
    }

    public void setupLoading() {
        // loadingRoot serves as the built flag. loadingAnim is set in the same block, so a
        // non-null loadingRoot means loadingAnim exists too.
        if (loadingRoot == null) {
            loadingRoot = new LinearLayout(getContext());
            loadingRoot.setOrientation(LinearLayout.HORIZONTAL);
            loadingRoot.setGravity(Gravity.CENTER_VERTICAL);
            FrameLayout.LayoutParams params = RSEngine.getContentSize();
            params.gravity = Gravity.CENTER;
            loadingRoot.setLayoutParams(params);
            addView(loadingRoot);

            // loading图片
            loadingAnim = new RSLoadingAnim(getContext(), 6, Color.parseColor("#00b90f"));
            loadingAnim.setLayoutParams(RSEngine.getSize(40, 40));
            loadingRoot.addView(loadingAnim);

            // loading提示
            TextView tipTv = RSUIFactory.textView(getContext(), null, "加载中...", Typeface.DEFAULT, 30, Color.parseColor("#666666"));
            tipTv.setGravity(Gravity.CENTER_VERTICAL);
            FrameLayout.LayoutParams tipParamsTv = RSEngine.getSize(FrameLayout.LayoutParams.WRAP_CONTENT, 40);
            tipParamsTv.leftMargin = RSScreenUtils.SCREEN_VALUE(10);
            tipTv.setLayoutParams(tipParamsTv);
            loadingRoot.addView(tipTv);
        }
    }

    public void showLoadingState() {
        // setupLoading must run first because the next two lines use loadingRoot and loadingAnim
        // without a null check.
        setupLoading();

        loadingRoot.setVisibility(VISIBLE);
        loadingAnim.startLoadingAnim();
        if (emptyRoot != null) emptyRoot.setVisibility(GONE);
        if (errorRoot != null) errorRoot.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public void setEmptyStr(String emptyStr) {
        this.emptyStr = emptyStr;
    }

    public void setErrorStr(String errorStr) {
        this.errorStr = errorStr;
    }

    public void setupEmpty() {
        if (emptyRoot == null) {
            emptyRoot = new LinearLayout(getContext());
            emptyRoot.setOrientation(LinearLayout.VERTICAL);
            emptyRoot.setGravity(Gravity.CENTER_HORIZONTAL);
            FrameLayout.LayoutParams params = RSEngine.getContentSize();
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.topMargin = RSScreenUtils.SCREEN_VALUE(200);
            emptyRoot.setLayoutParams(params);
            addView(emptyRoot);
            // 缺省图
            ImageView emptyIv = new ImageView(getContext());
            // The image is chosen from connectivity at build time only. A later change of network
            // does not swap it on later calls.
            if (RSNetUtils.isNetworkConnected(getContext())) {
                emptyIv.setImageResource(R.drawable.ic_no_data);
            } else {
                emptyIv.setImageResource(R.drawable.ic_no_network);
            }
            emptyIv.setLayoutParams(RSEngine.getSize(410, 228));
            emptyRoot.addView(emptyIv);
            // 缺省提示
            TextView tipTv = RSUIFactory.textView(getContext(), null, emptyStr,
                    Typeface.DEFAULT, 28, Color.parseColor("#666666"));
            FrameLayout.LayoutParams tipParamsTv = RSEngine.getSize(710, 38);
            tipParamsTv.topMargin = RSScreenUtils.SCREEN_VALUE(40);
            tipTv.setLayoutParams(tipParamsTv);
            tipTv.setGravity(Gravity.CENTER);
            emptyRoot.addView(tipTv);

            // 显示重试
            addRetryBtn(emptyRoot);
        }
    }

    public void showEmptyState() {
        // setupEmpty ensures that emptyRoot and its retry button exist, so the lines below cannot
        // hit null.
        setupEmpty();

        emptyRoot.setVisibility(VISIBLE);
        if (loadingAnim != null) loadingAnim.stopLoadingAnim();
        if (errorRoot != null) errorRoot.setVisibility(GONE);
        if (loadingRoot != null) loadingRoot.setVisibility(GONE);
        if (mRetryVisible) {
            // The last child of emptyRoot is its retry button, added last by setupEmpty. It is
            // looked up here rather than through retryBtn, which may point at the error layout's
            // button.
            View emptyRetryBtn = emptyRoot.getChildAt(emptyRoot.getChildCount() - 1);
            emptyRetryBtn.setVisibility(VISIBLE);
            emptyRetryBtn.bringToFront();
        }
        setVisibility(VISIBLE);

    }

    public void setupError() {
        // errorRoot is shared with setDataError. Whichever of the two runs first fills it, and a
        // later call of the other finds it non-null and changes nothing, so the first error kind
        // shown decides the image and message for the life of this view.
        if (errorRoot == null) {
            errorRoot = new LinearLayout(getContext());
            errorRoot.setOrientation(LinearLayout.VERTICAL);
            errorRoot.setGravity(Gravity.CENTER_HORIZONTAL);
            FrameLayout.LayoutParams params = RSEngine.getContentSize();
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.topMargin = RSScreenUtils.SCREEN_VALUE(200);
            errorRoot.setLayoutParams(params);
            addView(errorRoot);
            // 错误图标
            ImageView errorIv = new ImageView(getContext());
            if (RSNetUtils.isNetworkConnected(getContext())) {
                errorIv.setImageResource(R.drawable.ic_no_data);
            } else {
                errorIv.setImageResource(R.drawable.ic_no_network);
            }
            errorIv.setLayoutParams(RSEngine.getSize(410, 228));
            errorRoot.addView(errorIv);
            // 提示tip
            TextView tipTv = RSUIFactory.textView(getContext(), null, errorStr,
                    Typeface.DEFAULT, 28, Color.parseColor("#666666"));
            FrameLayout.LayoutParams tipParamsTv = RSEngine.getSize(710, 38);
            tipParamsTv.topMargin = RSScreenUtils.SCREEN_VALUE(8);
            tipTv.setLayoutParams(tipParamsTv);
            tipTv.setGravity(Gravity.CENTER);
            errorRoot.addView(tipTv);
            // 刷新按钮提示TIP
            TextView reFreshTipTV = new TextView(getContext());
            LinearLayout.LayoutParams reFreshTipTVPa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            reFreshTipTVPa.topMargin = RSScreenUtils.SCREEN_VALUE(8);
            reFreshTipTVPa.gravity = Gravity.CENTER;
            reFreshTipTV.setTextSize(12);
            reFreshTipTV.setTextColor(Color.parseColor("#999999"));
            reFreshTipTV.setText("刷新试试");
            errorRoot.addView(reFreshTipTV, reFreshTipTVPa);

            // 重试
            addRetryBtn(errorRoot);
        }
    }

    public void setDataError() {
        // The layout matches setupError, including the hint line and retry button. The only
        // differences are that the image is always the no-network one and the message comes from
        // dataErrorStr.
        if (errorRoot == null) {
            errorRoot = new LinearLayout(getContext());
            errorRoot.setOrientation(LinearLayout.VERTICAL);
            errorRoot.setGravity(Gravity.CENTER_HORIZONTAL);
            FrameLayout.LayoutParams params = RSEngine.getContentSize();
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.topMargin = RSScreenUtils.SCREEN_VALUE(200);
            errorRoot.setLayoutParams(params);
            addView(errorRoot);
            // 错误图标
            ImageView errorIv = new ImageView(getContext());
            errorIv.setImageResource(R.drawable.ic_no_network);
            errorIv.setLayoutParams(RSEngine.getSize(410, 228));
            errorRoot.addView(errorIv);
            // 提示tip
            TextView tipTv = RSUIFactory.textView(getContext(), null, dataErrorStr,
                    Typeface.DEFAULT, 28, Color.parseColor("#666666"));
            FrameLayout.LayoutParams tipParamsTv = RSEngine.getSize(710, 38);
            tipParamsTv.topMargin = RSScreenUtils.SCREEN_VALUE(8);
            tipTv.setLayoutParams(tipParamsTv);
            tipTv.setGravity(Gravity.CENTER);
            errorRoot.addView(tipTv);
            // 刷新按钮提示TIP
            TextView reFreshTipTV = new TextView(getContext());
            LinearLayout.LayoutParams reFreshTipTVPa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            reFreshTipTVPa.topMargin = RSScreenUtils.SCREEN_VALUE(8);
            reFreshTipTVPa.gravity = Gravity.CENTER;
            reFreshTipTV.setTextSize(12);
            reFreshTipTV.setTextColor(Color.parseColor("#999999"));
            reFreshTipTV.setText("刷新试试");
            errorRoot.addView(reFreshTipTV, reFreshTipTVPa);

            // 重试
            addRetryBtn(errorRoot);
        }
    }

    public void showErrorState() {
        setupError();
        errorRoot.setVisibility(VISIBLE);
        retryBtn.setVisibility(VISIBLE);
        retryBtn.bringToFront();
        if (loadingAnim != null) loadingAnim.stopLoadingAnim();
        if (emptyRoot != null) emptyRoot.setVisibility(GONE);
        if (loadingRoot != null) loadingRoot.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public void showDataErrorState() {
        // Shares errorRoot with showErrorState, so this shows whichever error content was built
        // first.
        setDataError();
        errorRoot.setVisibility(VISIBLE);
        retryBtn.setVisibility(VISIBLE);
        retryBtn.bringToFront();
        if (loadingAnim != null) loadingAnim.stopLoadingAnim();
        if (emptyRoot != null) emptyRoot.setVisibility(GONE);
        if (loadingRoot != null) loadingRoot.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        // Only hides the overlay. A running spinner is stopped only by showing another state or by
        // destroy.
        setVisibility(GONE);
    }

    public void destroy() {
        // The views stay and later show calls still work, but retry taps are ignored once the
        // listener is dropped.
        if (loadingAnim != null) loadingAnim.stopLoadingAnim();
        mListener = null;
    }

    /**
     * 设置刷新按钮显示状态
     */
    public void setRetryBtnVisible(boolean visible) {
        this.mRetryVisible = visible;
    }

    private void addRetryBtn(LinearLayout rootLayout) {
        // Each call makes a new button and overwrites retryBtn, so the field tracks only the
        // latest one.
        retryBtn = new FrameLayout(getContext());
        LayoutParams paramsRetry = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsRetry.gravity = Gravity.CENTER_HORIZONTAL;
        retryBtn.setLayoutParams(paramsRetry);
        rootLayout.addView(retryBtn);
        // Starts hidden; showEmptyState, showErrorState and showDataErrorState make it visible.
        retryBtn.setVisibility(GONE);
        retryBtn.setClickable(true);

        TextView reFreshBtnTV = new TextView(getContext());
        reFreshBtnTV.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams reFreshBtnTVPa = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(194), RSScreenUtils.SCREEN_VALUE(56));
        reFreshBtnTVPa.topMargin = RSScreenUtils.SCREEN_VALUE(20);
        reFreshBtnTVPa.gravity = Gravity.CENTER;
        reFreshBtnTV.setTextSize(12);
        reFreshBtnTV.setText("刷新");
        reFreshBtnTV.setTextColor(Color.parseColor("#00C000"));
        reFreshBtnTV.setBackground(getContext().getResources().getDrawable(R.drawable.shap_00c000_14));
        retryBtn.addView(reFreshBtnTV, reFreshBtnTVPa);

        // Only the inner text view passes taps to mListener. The frame is clickable but has no
        // click listener of its own.
        reFreshBtnTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener is null until the owner sets it, and again after destroy.
                if (mListener != null) {
                    mListener.onRetryClicked();
                }
            }
        });
    }

    /**
     * Called once per tap on the retry text of either the empty or the error layout.
     */
    public interface OnRetryClickListener {
        void onRetryClicked();
    }

}
