/*
 * A frame that shows a loading state, an error state or an empty state in place of search results.
 * Each state view is inflated the first time it is needed and then kept as a child. Every public
 * show call runs hide() first, so only one state is visible at a time. The error and empty states
 * share one layout and set its image, title, message and button again each time. The retry button
 * forwards to the IErrorViewListener held at click time.
 */
package com.ixsatro.mobile.video.searchmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.searchmodule.presenter.IErrorViewListener;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.view.LoadingView;

public class SearchMultiStateView extends FrameLayout {

    private IErrorViewListener iErrorViewListener;

    //base loading
    private LoadingView mLoadingView;

    //多样式空View
    private View mVEmptyParent;
    private ImageView mIvEmptyImg;
    private TextView mTvErrorTitle;
    private TextView mTvErrorMsg;
    private TextView mBtnError;

    public SearchMultiStateView(Context context) {
        this(context, null);
    }

    public SearchMultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchMultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflating against this parent without attaching gives the loading view FrameLayout params,
     * which are then set to 300dp high. Without a parent, getLayoutParams could return null.
     */
    private void checkLoadingInit() {
        if (mLoadingView == null) {
            mLoadingView = (LoadingView) LayoutInflater.from(getContext()).inflate(R.layout.empty_loading, this, false);
            ViewGroup.LayoutParams layoutParams = mLoadingView.getLayoutParams();
            layoutParams.height = ScreenUtils.dip2px(getContext(), 300);
            addView(mLoadingView);
        }
    }

    private void checkEmptyInit() {
        if (mVEmptyParent == null) {
            mVEmptyParent = LayoutInflater.from(getContext()).inflate(R.layout.layout_multi_state, this, false);
            mIvEmptyImg = mVEmptyParent.findViewById(R.id.empty_img);
            mTvErrorTitle = mVEmptyParent.findViewById(R.id.empty_tv_title);
            mTvErrorMsg = mVEmptyParent.findViewById(R.id.empty_tv);
            mBtnError = mVEmptyParent.findViewById(R.id.tv_refresh);
            // The listener field is read when clicked, so it may be registered before or after
            // this view exists.
            mBtnError.setOnClickListener(v -> {
                if (iErrorViewListener != null) {
                    iErrorViewListener.refreshClick();
                }
            });
            addView(mVEmptyParent);
        }
    }

    /**
     * This overloads View.setOnClickListener with a different parameter type rather than replacing
     * it, so it only sets the retry callback.
     */
    public void setOnClickListener(IErrorViewListener iErrorViewListener) {
        this.iErrorViewListener = iErrorViewListener;
    }

    /**
     * The error and empty states share views, so each must set the message and button visibility
     * itself. Otherwise the empty state would keep the error's retry button.
     */
    public void showError() {
        hide();
        checkEmptyInit();
        mVEmptyParent.setVisibility(VISIBLE);
        mIvEmptyImg.setBackgroundResource(R.drawable.ic_no_network);
        mTvErrorTitle.setText(getResources().getString(R.string.fetch_data_error));
        mTvErrorMsg.setText(getResources().getString(R.string.try_refresh));
        mTvErrorMsg.setVisibility(VISIBLE);
        mBtnError.setVisibility(VISIBLE);
        showEmptyParent();
    }

    public void showEmpty(){
        hide();
        checkEmptyInit();
        mVEmptyParent.setVisibility(VISIBLE);
        mIvEmptyImg.setBackgroundResource(R.drawable.ic_no_data);
        mTvErrorTitle.setText(getResources().getString(R.string.no_data_searched));
        // Only the title is reset here, so the message text from an earlier error stays set but
        // hidden.
        mTvErrorMsg.setVisibility(GONE);
        mBtnError.setVisibility(GONE);
        showEmptyParent();
    }

    public void showLoading() {
        hide();
        checkLoadingInit();
        showLoadingView();
    }

    private void showLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(VISIBLE);
        }
    }

    private void showEmptyParent() {
        if (mVEmptyParent != null) {
            mVEmptyParent.setVisibility(VISIBLE);
        }
    }

    /**
     * Does nothing for a state not yet inflated, so it can run before any show call.
     */
    public void hide() {
        if (mVEmptyParent != null) {
            mVEmptyParent.setVisibility(GONE);
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(GONE);
        }
    }
}
