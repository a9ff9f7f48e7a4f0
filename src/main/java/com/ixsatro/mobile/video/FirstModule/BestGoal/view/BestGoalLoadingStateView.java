/*
 * Shows one of three panels over its parent on a white background: a loading row with a spinner,
 * an empty-data panel, or an error panel with a retry button. Each panel is built lazily by a
 * setup method the first time a matching show method needs it, and after that it is only toggled
 * between VISIBLE and GONE. Every show method makes its own panel visible, hides the other panels
 * that exist, stops the spinner when leaving loading, and then makes the whole view visible. Retry
 * clicks go to mListener, which destroy clears.
 */
package com.ixsatro.mobile.video.FirstModule.BestGoal.view;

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

public class BestGoalLoadingStateView extends FrameLayout {
    private RSLoadingAnim loadingAnim = null;
    private LinearLayout loadingRoot = null;
    private LinearLayout errorRoot = null;
    private LinearLayout emptyRoot = null;
    /**
     * Holds the button from the most recent addRetryBtn call. The empty and error panels each get
     * their own button, so once both are built this points to the one added last.
     */
    private FrameLayout retryBtn = null;

    /**
     * These texts are read only when their panel is first built, so setEmptyStr and setErrorStr
     * take effect only if called before the first matching show call.
     */
    private String emptyStr = "页面暂无内容";
    private String errorStr = "网络异常，请刷新重试";
    private String dataErrorStr = "哎呀，内容加载失败了~";
    private boolean mRetryVisible = true;

    public BestGoalLoadingStateView(Context context) {
        super(context);
        init(context);
    }

    public BestGoalLoadingStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BestGoalLoadingStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Only sets the background; no child views exist until a show method triggers a setup method.
     */
    public void init(Context context) {
        setBackgroundColor(Color.WHITE);
    }

    /**
     * 加载动画
     */
    public void setupLoading() {
        // Building only once keeps repeated showLoadingState calls from stacking duplicate rows;
        // later calls reuse the same loadingRoot and loadingAnim.
        if(loadingRoot == null) {
            loadingRoot = new LinearLayout(getContext());
            loadingRoot.setOrientation(LinearLayout.HORIZONTAL);
            loadingRoot.setGravity(Gravity.CENTER_VERTICAL);
            LayoutParams size = RSEngine.getContentSize();
            size.gravity = Gravity.CENTER;
            loadingRoot.setLayoutParams(size);
            addView(loadingRoot);

            loadingAnim = new RSLoadingAnim(getContext(), 6, Color.parseColor("#00b90f"));
            loadingAnim.setLayoutParams(RSEngine.getSize(40, 40));
            loadingRoot.addView(loadingAnim);

            TextView loadingText = RSUIFactory.textView(getContext(), null, "加载中...", Typeface.DEFAULT, 30, Color.parseColor("#666666"));
            loadingText.setGravity(Gravity.CENTER_VERTICAL);
            // Width wraps the text and height matches the 40-unit spinner, with a left margin
            // passed through RSScreenUtils.SCREEN_VALUE to separate the two.
            LayoutParams param = RSEngine.getSize(LayoutParams.WRAP_CONTENT, 40);
            param.leftMargin = RSScreenUtils.SCREEN_VALUE(10);
            loadingText.setLayoutParams(param);
            loadingRoot.addView(loadingText);

        }
    }

    public void showLoadingState() {
        // setupLoading must run first because loadingRoot and loadingAnim are dereferenced right
        // after it. The other panels are null-checked because they may never have been built.
        setupLoading();

        loadingRoot.setVisibility(VISIBLE);
        loadingAnim.startLoadingAnim();

        if(emptyRoot != null) {
            emptyRoot.setVisibility(GONE);
        }
        if(errorRoot != null) {
            errorRoot.setVisibility(GONE);
        }

        setVisibility(VISIBLE);
    }

    public void setEmptyStr(String emptyStr){
        this.emptyStr = emptyStr;
    }

    public void setErrorStr(String errorStr){
        this.errorStr = errorStr;
    }

    /**
     * 空数据界面
     */
    public void setupEmpty() {

        // Built once; emptyStr is captured here, so later setEmptyStr calls leave an existing
        // panel unchanged.
        if(emptyRoot == null) {
            emptyRoot = new LinearLayout(getContext());
            emptyRoot.setOrientation(LinearLayout.VERTICAL);
            emptyRoot.setGravity(Gravity.CENTER_HORIZONTAL);
            LayoutParams size = RSEngine.getContentSize();
            size.gravity = Gravity.CENTER;
            emptyRoot.setLayoutParams(size);
            addView(emptyRoot);

            ImageView image = new ImageView(getContext());
            image.setImageResource(R.drawable.ic_no_data);
            image.setLayoutParams(RSEngine.getSize(410, 228));
            emptyRoot.addView(image);

            TextView emptyText = RSUIFactory.textView(getContext(), null, emptyStr, Typeface.DEFAULT, 28, Color.parseColor("#666666"));
            LayoutParams param = RSEngine.getSize(710, 38);
            param.topMargin = RSScreenUtils.SCREEN_VALUE(40);
            emptyText.setLayoutParams(param);
            emptyText.setGravity(Gravity.CENTER);
            emptyRoot.addView(emptyText);

            // The button is added GONE, and showEmptyState does not change its visibility.
            addRetryBtn(emptyRoot);
        }
    }

    public void showEmptyState() {
        setupEmpty();

        emptyRoot.setVisibility(VISIBLE);

        // loadingAnim is null if the loading panel was never built. Stopping it here keeps the
        // spinner from running while its row is hidden.
        if(loadingAnim != null) {
            loadingAnim.stopLoadingAnim();
        }
        if(errorRoot != null) {
            errorRoot.setVisibility(GONE);
        }
        if(loadingRoot != null) {
            loadingRoot.setVisibility(GONE);
        }
        setVisibility(VISIBLE);
    }

    /**
     * 错误界面
     */
    public void setupError() {
        // setupError, setupDataError and setupNetError all fill the same errorRoot, so whichever
        // runs first fixes the error image and text. Once errorRoot exists, the other two do
        // nothing. For example, after showNetErrorState, a later showErrorState still shows the
        // no-network image.
        if(errorRoot == null) {
            errorRoot = new LinearLayout(getContext());
            errorRoot.setOrientation(LinearLayout.VERTICAL);
            errorRoot.setGravity(Gravity.CENTER_HORIZONTAL);
            LayoutParams size = RSEngine.getContentSize();
            size.gravity = Gravity.CENTER;
            errorRoot.setLayoutParams(size);
            addView(errorRoot);

            ImageView image = new ImageView(getContext());
            image.setImageResource(R.drawable.xa_state_error);
            image.setLayoutParams(RSEngine.getSize(300, 300));
            errorRoot.addView(image);

            TextView errorText = RSUIFactory.textView(getContext(), null, errorStr, Typeface.DEFAULT, 24, Color.parseColor("#80212121"));
            LayoutParams param = RSEngine.getSize(710, 38);
            errorText.setLayoutParams(param);
            errorText.setGravity(Gravity.CENTER);
            errorRoot.addView(errorText);

            addRetryBtn(errorRoot);
        }
    }

    /**
     * 数据错误界面
     */
    public void setupDataError() {
        if(errorRoot == null) {
            errorRoot = new LinearLayout(getContext());
            errorRoot.setOrientation(LinearLayout.VERTICAL);
            errorRoot.setGravity(Gravity.CENTER_HORIZONTAL);
            LayoutParams size = RSEngine.getContentSize();
            size.gravity = Gravity.CENTER;
            errorRoot.setLayoutParams(size);
            addView(errorRoot);

            ImageView image = new ImageView(getContext());
            image.setImageResource(R.drawable.xa_state_error);
            image.setLayoutParams(RSEngine.getSize(300, 300));
            errorRoot.addView(image);

            // Like the other error panels, the label text comes from errorStr.
            TextView errorText = RSUIFactory.textView(getContext(), null, errorStr, Typeface.DEFAULT, 24, Color.parseColor("#80212121"));
            LayoutParams param = RSEngine.getSize(710, 38);
            errorText.setLayoutParams(param);
            errorText.setGravity(Gravity.CENTER);
            errorRoot.addView(errorText);
            addRetryBtn(errorRoot);
        }
    }

    /**
     * 网络错误界面
     */
    public void setupNetError() {
        if(errorRoot == null) {
            errorRoot = new LinearLayout(getContext());
            errorRoot.setOrientation(LinearLayout.VERTICAL);
            errorRoot.setGravity(Gravity.CENTER_HORIZONTAL);
            LayoutParams size = RSEngine.getContentSize();
            size.gravity = Gravity.CENTER;
            errorRoot.setLayoutParams(size);
            addView(errorRoot);

            ImageView image = new ImageView(getContext());
            // This image is the only difference from the other error panels, and it appears only
            // if this method is the first to build errorRoot.
            image.setImageResource(R.drawable.xa_state_no_net);
            image.setLayoutParams(RSEngine.getSize(300, 300));
            errorRoot.addView(image);

            TextView errorText = RSUIFactory.textView(getContext(), null, errorStr, Typeface.DEFAULT, 24, Color.parseColor("#80212121"));
            LayoutParams param = RSEngine.getSize(710, 38);
            errorText.setLayoutParams(param);
            errorText.setGravity(Gravity.CENTER);
            errorRoot.addView(errorText);

            addRetryBtn(errorRoot);
        }
    }

    public void showNetErrorState(){
        setupNetError();

        errorRoot.setVisibility(VISIBLE);
        // retryBtn is non-null here because every way of building errorRoot adds a button; it
        // refers to whichever panel's button was added last. bringToFront moves that button to the
        // end of its parent's child list.
        retryBtn.setVisibility(VISIBLE);
        retryBtn.bringToFront();

        if(loadingAnim != null) {
            loadingAnim.stopLoadingAnim();
        }

        if(emptyRoot != null) {
            emptyRoot.setVisibility(GONE);
        }

        if(loadingRoot != null) {
            loadingRoot.setVisibility(GONE);
        }
        setVisibility(VISIBLE);
    }

    public void showErrorState() {
        setupError();

        errorRoot.setVisibility(VISIBLE);

        retryBtn.setVisibility(VISIBLE);
        retryBtn.bringToFront();

        if(loadingAnim != null) {
            loadingAnim.stopLoadingAnim();
        }

        if(emptyRoot != null) {
            emptyRoot.setVisibility(GONE);
        }

        if(loadingRoot != null) {
            loadingRoot.setVisibility(GONE);
        }

        setVisibility(VISIBLE);
    }

    public void showDataErrorState(){
        setupDataError();

        errorRoot.setVisibility(VISIBLE);
        retryBtn.setVisibility(VISIBLE);
        retryBtn.bringToFront();

        if(loadingAnim != null) {
            loadingAnim.stopLoadingAnim();
        }

        if(emptyRoot != null) {
            emptyRoot.setVisibility(GONE);
        }

        if(loadingRoot != null) {
            loadingRoot.setVisibility(GONE);
        }
        setVisibility(VISIBLE);
    }

    /**
     * Only hides the view. Built panels stay as they are, and so does a spinner that was still
     * running when the view was hidden from the loading state.
     */
    public void dismiss() {
        setVisibility(GONE);
    }

    /**
     * Stops the spinner and drops the listener, so retry clicks after this do nothing; the view's
     * visibility is left as it was.
     */
    public void destroy() {
        if(loadingAnim != null) {
            loadingAnim.stopLoadingAnim();
        }
        mListener = null;
    }

    public void setRetryBtnVisible(boolean visible){
        mRetryVisible = visible;
    }

    /**
     * Creates a 168x50 button with a centred white label, appends it to root and points retryBtn
     * at it. It starts GONE, so only the error show methods reveal it. The click handler reads
     * mListener at click time, so a listener set after the panel was built still receives clicks.
     */
    private void addRetryBtn(LinearLayout root) {
        retryBtn = new FrameLayout(getContext());
        LayoutParams size = RSEngine.getSize(168, 50);
        size.gravity = Gravity.CENTER;
        size.topMargin = RSScreenUtils.SCREEN_VALUE(20);
        retryBtn.setLayoutParams(size);
        root.addView(retryBtn);

        retryBtn.setBackground(getContext().getResources().getDrawable(R.drawable.shape_empty_view_refresh_bg));
        retryBtn.setVisibility(GONE);
        retryBtn.setClickable(true);
        retryBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null) {
                    mListener.onRetryClicked();
                }
            }
        });

        TextView retryText = RSUIFactory.textView(getContext(), new RSRect(0, 0, 168, 50), "刷新", Typeface.DEFAULT, 24, Color.parseColor("#ffffff"));
        retryText.setGravity(Gravity.CENTER);
        retryBtn.addView(retryText);
    }

    public interface OnRetryClickListener {
        void onRetryClicked();
    }

    /**
     * Public and assigned directly by callers; while null, retry clicks are ignored.
     */
    public OnRetryClickListener mListener = null;
}
