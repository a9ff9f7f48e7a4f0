/*
 * Swaps this layout's own children for one of three state panels: empty, loading or error. Each
 * show call snapshots the current children other than the panels, hides them, stores its arguments
 * in fields and then runs changeEmptyType. setDefaultValues inflates the panels on first use and
 * reapplies every stored field on each call. On the first call a RelativeLayout holding all three
 * panels is appended as a child. hide() makes the snapshotted children visible again and hides the
 * panels. Fields persist between calls, and bgColor only takes effect when a panel is inflated, so
 * it should be set before the first show.
 */
package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

public class EmptyLayout extends LinearLayout {

    private final static String TAG = "EmptyLayout";

    /**
     * State codes stored in mEmptyType and switched on in changeEmptyType.
     */
    public static final int TYPE_EMPTY = 1;
    public static final int TYPE_LOADING = 2;
    public static final int TYPE_ERROR = 3;

    private int emptyImgResId;
    private int emptyTextResId;
    private int loadingImgResId;
    private int loadingTextResId;
    private int errorHintId;
    private int errorImgResId;
    private int errorTextResId;
    /**
     * Read only when a panel is first inflated, so it has to be set before the first show call to
     * have any effect.
     */
    private String bgColor;
    /**
     * Colour resource id for the hint text of both panels. Any value above 0 counts as set.
     */
    private int mHintTextColorRes;
    private int errorBtnResId;
    private CharSequence emptyBtnText;
    private String errorText;
    private int errorBtnTxtResId;
    private String errorBtnText;
    private boolean isPartialRefresh;
    private int emptyBtnResId;
    private int emptyBtnTxtResId;
    private boolean emptyShowButton;
    private OnErrorClickListener onErrorClickListener;
    private OnEmptyClickListener onEmptyClickListener;

    /**
     * Starts as 0x2, the same value as TYPE_LOADING.
     */
    private int mEmptyType = 0x2;
    private boolean mShowTextEmpty = true;
    private boolean mShowTitleEmpty = false;
    private boolean showIvEmpty = true;
    private boolean mShowTextLoading = true;
    private boolean mShowTextError = true;

    /**
     * Set once the container of the three panels has been added as a child, so it is added only
     * once.
     */
    private boolean mViewsAdded;

    private RelativeLayout mEmptyRelativeLayout;
    private ViewGroup mLoadingView;
    private ViewGroup mErrorView;
    private ViewGroup mEmptyView;
    private ImageView mLoadingAnimationView;
    /**
     * Custom loading animation. When null, changeEmptyType falls back to getRotateAnimation.
     */
    private Animation mLoadingAnimation;
    private Context context;

    /**
     * Snapshot of the non-panel children, taken by each show call and restored by hide.
     */
    private List<View> childViews;

    private LayoutInflater mInflater;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {

        childViews = new ArrayList<>();

        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 获取加载动画
     */
    public Animation getLoadingAnimation() {
        return mLoadingAnimation;
    }

    /**
     * 设置一个自定义加载动画
     */
    public void setLoadingAnimation(Animation animation) {
        mLoadingAnimation = animation;
    }

    /**
     * 设置一个自定义加载动画的资源id
     */
    public void setLoadingAnimationRes(int animationResource) {
        // Replaces any earlier animation and is used the next time the loading state is shown.
        mLoadingAnimation = AnimationUtils.loadAnimation(getContext(), animationResource);
    }

    /**
     * Rebuilds the list from scratch on each call, so children added or removed since the last
     * show are picked up. isEmptyView keeps the container and panels out, so they are never hidden
     * or restored along with the content.
     */
    private void getChildViews() {
        int childCount = getChildCount();
        if (childViews.size() > 0) {
            childViews.clear();
        }
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (!isEmptyView(childAt)) {
                childViews.add(childAt);
            }
        }
    }

    private void hideChildView() {
        for (View view : childViews) {
            if (isEmptyView(view)) {
                continue;
            }
            view.setVisibility(View.GONE);
        }
    }

    public void setEmptyViewBgColor(String bg) {
        bgColor = bg;
    }

    public void setHintTextColorRes(int resId) {
        mHintTextColorRes = resId;
    }

    private boolean isEmptyView(View v) {
        // Returns true for null, for the container and for each of the three panels. Every other
        // child counts as content.
        return v == null || mEmptyRelativeLayout == v || v == mLoadingView
                || v == mEmptyView || v == mErrorView;
    }

    private void showChildView() {
        for (View view : childViews) {
            if (isEmptyView(view)) {
                continue;
            }
            view.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyView() {
        // The null checks cover hide() being called before any show call has inflated the panels.
        if (mLoadingView != null)
            mLoadingView.setVisibility(View.GONE);
        if (mEmptyView != null)
            mEmptyView.setVisibility(View.GONE);
        if (mErrorView != null)
            mErrorView.setVisibility(View.GONE);
    }

    /**
     * Each showError overload only overwrites the fields it takes (the text ones also clear
     * errorTextResId). Values from an earlier call, for example button text or hint id, stay in
     * effect until another overload replaces them.
     */
    public void showError(int msgErrorResId, int imgErrorResId, boolean showTextError, OnErrorClickListener errorClickListener) {
        getChildViews();
        hideChildView();
        errorImgResId = imgErrorResId;
        // setDefaultValues prefers a resource id above 0 over errorText. Passing 0 here therefore
        // falls back to any errorText stored by an earlier String overload.
        errorTextResId = msgErrorResId;
        mShowTextError = showTextError;
        mEmptyType = TYPE_ERROR;
        onErrorClickListener = errorClickListener;
        changeEmptyType();
    }

    /**
     * Sets errorText and clears errorTextResId, so this text replaces a resource id set earlier
     * in setDefaultValues.
     */
    public void showError(String msgError, int imgErrorResId, boolean showTextError, OnErrorClickListener errorClickListener) {
        getChildViews();
        hideChildView();
        errorImgResId = imgErrorResId;
        errorText = msgError;
        errorTextResId = 0;
        mShowTextError = showTextError;
        mEmptyType = TYPE_ERROR;
        onErrorClickListener = errorClickListener;
        changeEmptyType();
    }

    public void showError(String msgError, int imgErrorResId, int errorBtnResId,
                          String errorBtnText, OnErrorClickListener errorClickListener) {
        getChildViews();
        hideChildView();
        errorImgResId = imgErrorResId;
        errorText = msgError;
        errorTextResId = 0;
        this.errorBtnResId = errorBtnResId;
        // This overload leaves mShowTextError as the previous call set it. A non-empty
        // errorBtnText later forces the tv_refresh button visible, whatever isPartialRefresh is.
        this.errorBtnText = errorBtnText;
        mEmptyType = TYPE_ERROR;
        onErrorClickListener = errorClickListener;
        changeEmptyType();
    }

    public void showError(String msgError, int imgErrorResId, int errorBtnTxtResId, int errorBtnResId,
                          String errorBtnText, OnErrorClickListener errorClickListener) {
        getChildViews();
        hideChildView();
        errorImgResId = imgErrorResId;
        errorText = msgError;
        errorTextResId = 0;
        this.errorBtnResId = errorBtnResId;
        this.errorBtnTxtResId = errorBtnTxtResId;
        this.errorBtnText = errorBtnText;
        mEmptyType = TYPE_ERROR;
        onErrorClickListener = errorClickListener;
        changeEmptyType();
    }


    public void showError(String msgError, int imgErrorResId, int errorHintId, int errorBtnTxtResId,
                          int errorBtnResId, String errorBtnText, OnErrorClickListener errorClickListener) {
        getChildViews();
        hideChildView();
        errorImgResId = imgErrorResId;
        errorText = msgError;
        errorTextResId = 0;
        this.errorHintId = errorHintId;
        this.errorBtnResId = errorBtnResId;
        this.errorBtnTxtResId = errorBtnTxtResId;
        this.errorBtnText = errorBtnText;
        mEmptyType = TYPE_ERROR;
        onErrorClickListener = errorClickListener;
        changeEmptyType();
    }

    public void showEmpty(int msgEmptyResId, int imgEmptyResId, boolean showTextEmpty) {
        getChildViews();
        hideChildView();
        emptyImgResId = imgEmptyResId;
        emptyTextResId = msgEmptyResId;
        mShowTextEmpty = showTextEmpty;
        mEmptyType = TYPE_EMPTY;
        changeEmptyType();
    }

    public void showEmpty(int msgEmptyResId, int imgEmptyResId, boolean showTextEmpty,
                          String btnTxt, int btnBgId, int btnTxtColorId) {
        getChildViews();
        hideChildView();
        emptyImgResId = imgEmptyResId;
        emptyTextResId = msgEmptyResId;
        mShowTextEmpty = showTextEmpty;
        emptyBtnText = btnTxt;
        emptyBtnResId = btnBgId;
        emptyBtnTxtResId = btnTxtColorId;
        // No method in this class resets this flag to false, so later showEmpty calls keep showing
        // the button.
        emptyShowButton = true;
        mEmptyType = TYPE_EMPTY;
        changeEmptyType();
    }

    public void showEmpty(int msgEmptyResId, int imgEmptyResId, boolean showTextEmpty, boolean showTitleEmpty) {
        getChildViews();
        hideChildView();
        emptyImgResId = imgEmptyResId;
        emptyTextResId = msgEmptyResId;
        mShowTextEmpty = showTextEmpty;
        mShowTitleEmpty = showTitleEmpty;
        mEmptyType = TYPE_EMPTY;
        changeEmptyType();
    }

    public void showEmpty(int msgEmptyResId, boolean showIvEmpty) {
        getChildViews();
        hideChildView();
        // Only the text resource and the image visibility change. The image id and text visibility
        // stay as earlier calls left them.
        emptyTextResId = msgEmptyResId;
        mEmptyType = TYPE_EMPTY;
        this.showIvEmpty = showIvEmpty;
        changeEmptyType();
    }

    /**
     * Reuses whatever loading and panel fields earlier calls stored.
     */
    public void showLoading() {
        getChildViews();
        hideChildView();
        mEmptyType = TYPE_LOADING;
        changeEmptyType();
    }

    public void showLoading(int msgLoadingResId, int imgLoadingResId, boolean showTextLoading) {
        getChildViews();
        hideChildView();
        loadingImgResId = imgLoadingResId;
        loadingTextResId = msgLoadingResId;
        mShowTextLoading = showTextLoading;
        mEmptyType = TYPE_LOADING;
        changeEmptyType();
    }

    /**
     * Restores the content captured by the most recent show call. The container stays attached and
     * visible, and only its three panels go GONE. Before any show call, childViews is empty and
     * nothing is restored.
     */
    public void hide() {
        showChildView();
        hideEmptyView();
    }

    /**
     * Refreshes panel contents first so the panels exist before the container is built. It then
     * adds the container once and shows only the panel that matches mEmptyType.
     */
    private void changeEmptyType() {

        setDefaultValues();

        if (!mViewsAdded) {
            RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            localLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            mEmptyRelativeLayout = new RelativeLayout(getContext());
            mEmptyRelativeLayout.setGravity(Gravity.CENTER);
            mEmptyRelativeLayout.setLayoutParams(localLayoutParams);

            if (mEmptyView != null)
                mEmptyRelativeLayout.addView(mEmptyView);
            if (mLoadingView != null)
                mEmptyRelativeLayout.addView(mLoadingView);
            if (mErrorView != null)
                mEmptyRelativeLayout.addView(mErrorView);
            mViewsAdded = true;

            mEmptyRelativeLayout.setVisibility(View.VISIBLE);
            EmptyLayout.this.addView(mEmptyRelativeLayout);
        }

        switch (mEmptyType) {
            case TYPE_EMPTY:
                if (mEmptyView != null)
                    mEmptyView.setVisibility(View.VISIBLE);
                if (mErrorView != null)
                    mErrorView.setVisibility(View.GONE);
                // Leaving the loading state cancels any animation still running on the loading
                // image.
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(View.GONE);

                    if (mLoadingAnimationView != null) {
                        Animation localAnimation = mLoadingAnimationView.getAnimation();
                        if (localAnimation != null)
                            localAnimation.cancel();
                    }
                }
                break;

            case TYPE_LOADING:
                if (mEmptyView != null)
                    mEmptyView.setVisibility(View.GONE);
                if (mErrorView != null)
                    mErrorView.setVisibility(View.GONE);
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(View.VISIBLE);
                    // A custom animation from setLoadingAnimation takes priority; otherwise a new
                    // infinite rotation is started. Both branches need mLoadingAnimationView to be
                    // non-null.
                    if ((mLoadingAnimation != null) && (mLoadingAnimationView != null)) {
                        mLoadingAnimationView.startAnimation(mLoadingAnimation);
                    } else if (mLoadingAnimationView != null) {
                        mLoadingAnimationView.startAnimation(getRotateAnimation());
                    }
                }
                break;

            case TYPE_ERROR:
                if (mEmptyView != null)
                    mEmptyView.setVisibility(View.GONE);
                if (mErrorView != null)
                    mErrorView.setVisibility(View.VISIBLE);
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(View.GONE);

                    if (mLoadingAnimationView != null) {
                        Animation localAnimation = mLoadingAnimationView.getAnimation();
                        if (localAnimation != null) {
                            localAnimation.cancel();
                        }
                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * A show call only needs to update fields, because this method pushes all of them to the
     * widgets every time. The widgets therefore reflect the combined state of every earlier call.
     */
    private void setDefaultValues() {

        if (mEmptyView == null) {
            mEmptyView = (ViewGroup) mInflater.inflate(R.layout.view_empty, this, false);

            if (!TextUtils.isEmpty(bgColor)) {
                // Color.parseColor throws on a string it cannot parse. The exception is printed
                // and the layout's own background is kept.
                try {
                    mEmptyView.setBackgroundColor(Color.parseColor(bgColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        TextView tvEmptyHint = (TextView) mEmptyView.findViewById(R.id.empty_tv);
        TextView tvEmptyHintTitle = (TextView) mEmptyView.findViewById(R.id.empty_tv_title);
        ImageView ivEmpty = (ImageView) mEmptyView.findViewById(R.id.empty_img);
        TextView btnEmptyRefresh = mEmptyView.findViewById(R.id.tv_refresh);
        if (mHintTextColorRes > 0) {
            tvEmptyHint.setTextColor(ContextCompat.getColor(getContext(), (mHintTextColorRes)));
        }

        // A value of 0 means no image was given. The placeholder is written back into the field,
        // so it stays the default for later calls.
        if (emptyImgResId == 0) {
            emptyImgResId = R.drawable.empty_content_placeholder;
        }
        ivEmpty.setImageResource(emptyImgResId);

        btnEmptyRefresh.setVisibility(emptyShowButton ? View.VISIBLE : View.GONE);
        if (emptyShowButton) {
            if (emptyBtnTxtResId > 0) {
                btnEmptyRefresh.setTextColor(ContextCompat.getColor(getContext(), (emptyBtnTxtResId)));
            }
            if (emptyBtnResId > 0) {
                btnEmptyRefresh.setBackgroundResource(emptyBtnResId);
            }
            if (!TextUtils.isEmpty(emptyBtnText)) {
                btnEmptyRefresh.setText(emptyBtnText);
                btnEmptyRefresh.setVisibility(View.VISIBLE);
            }
            // The listener is looked up at click time, so setOnEmptyClickListener may be called
            // before or after the show.
            btnEmptyRefresh.setOnClickListener(v -> {
                if (onEmptyClickListener != null) {
                    onEmptyClickListener.onEmptyClick();
                }
            });
        }


        tvEmptyHintTitle.setVisibility(mShowTitleEmpty ? View.VISIBLE : View.GONE);
        if (mShowTextEmpty) {
            tvEmptyHint.setVisibility(View.VISIBLE);
            // With a resource id of 0, the text view keeps the text it already had or the layout's
            // default.
            if (emptyTextResId > 0) {
                tvEmptyHint.setText(context.getString(emptyTextResId));
            }
        } else {
            tvEmptyHint.setVisibility(View.GONE);
        }
        if (showIvEmpty) {
            ivEmpty.setVisibility(View.VISIBLE);
        } else {
            ivEmpty.setVisibility(View.GONE);
        }

        /**
         * 加载中的视图
         * */
        if (mLoadingView == null) {
            mLoadingView = (ViewGroup) mInflater.inflate(R.layout.empty_loading, this, false);
            if (!TextUtils.isEmpty(bgColor)) {
                try {
                    mLoadingView.setBackgroundColor(Color.parseColor(bgColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (mErrorView == null) {
            // The error panel is a second, separate inflation of the same view_empty layout used
            // for the empty panel.
            mErrorView = (ViewGroup) mInflater.inflate(R.layout.view_empty, this, false);

            if (!TextUtils.isEmpty(bgColor)) {
                try {
                    mErrorView.setBackgroundColor(Color.parseColor(bgColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        TextView tvErrorHint = (TextView) mErrorView.findViewById(R.id.empty_tv);
        ImageView ivErrorHint = (ImageView) mErrorView.findViewById(R.id.empty_img);
        TextView tvErrorHintTitle = (TextView) mErrorView.findViewById(R.id.empty_tv_title);
        TextView btnErrorRefresh = (TextView) mErrorView.findViewById(R.id.tv_refresh);
        TextView btnErrorRefreshW = (TextView) mErrorView.findViewById(R.id.tv_refresh_w);


        // Chooses between the two error buttons. With isPartialRefresh false and a listener set,
        // only tv_refresh_w shows. With no listener, neither button shows. With isPartialRefresh
        // true, only tv_refresh shows. A non-empty errorBtnText below overrides every case to show
        // tv_refresh.
        if (isPartialRefresh) {
            btnErrorRefresh.setVisibility(View.VISIBLE);
            btnErrorRefreshW.setVisibility(View.GONE);
        } else {
            btnErrorRefresh.setVisibility(View.GONE);
            if (onErrorClickListener == null) {
                btnErrorRefreshW.setVisibility(View.GONE);
            } else {
                btnErrorRefreshW.setVisibility(View.VISIBLE);
            }
        }
        if (mHintTextColorRes > 0) {
            tvErrorHint.setTextColor(ContextCompat.getColor(getContext(), (mHintTextColorRes)));
        }

        // An id above 0 shows the title with that string; 0 hides the title.
        if (errorHintId > 0) {
            tvErrorHintTitle.setVisibility(View.VISIBLE);
            tvErrorHintTitle.setText(getContext().getString(errorHintId));
        } else {
            tvErrorHintTitle.setVisibility(View.GONE);
        }
        if (errorImgResId == 0) {
            errorImgResId = R.drawable.empty_2x;
        }
        ivErrorHint.setImageResource(errorImgResId);

        // Text precedence is a resource id above 0 first, then a non-empty errorText; otherwise
        // the hint is hidden.
        if (mShowTextError) {
            if (errorTextResId > 0) {
                tvErrorHint.setVisibility(View.VISIBLE);
                tvErrorHint.setText(context.getString(errorTextResId));
            } else if (!TextUtils.isEmpty(errorText)) {
                tvErrorHint.setVisibility(View.VISIBLE);
                tvErrorHint.setText(errorText);
            } else {
                tvErrorHint.setVisibility(View.GONE);
            }
        } else {
            tvErrorHint.setVisibility(View.GONE);
        }

        if (errorBtnTxtResId > 0) {
            btnErrorRefresh.setTextColor(ContextCompat.getColor(getContext(), (errorBtnTxtResId)));
        }

        if (errorBtnResId > 0) {
            btnErrorRefresh.setBackgroundResource(errorBtnResId);
        }
        if (!TextUtils.isEmpty(errorBtnText)) {
            btnErrorRefresh.setText(errorBtnText);
            btnErrorRefresh.setVisibility(View.VISIBLE);
            btnErrorRefreshW.setVisibility(View.GONE);
        }
        // Both buttons forward to the same listener, read at click time. A null listener makes
        // clicks do nothing.
        btnErrorRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onErrorClickListener != null) {
                    onErrorClickListener.onErrorClick();
                }
            }
        });
        btnErrorRefreshW.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onErrorClickListener != null) {
                    onErrorClickListener.onErrorClick();
                }
            }
        });

    }

    private static Animation getRotateAnimation() {
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5F on both axes turns the view about
        // its centre. It makes one full turn every 1500 ms, at linear speed, repeating forever.
        RotateAnimation localRotateAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
        localRotateAnimation.setDuration(1500l);
        localRotateAnimation.setInterpolator(new LinearInterpolator());
        localRotateAnimation.setRepeatCount(Animation.INFINITE);
        return localRotateAnimation;
    }

    /**
     * Read in setDefaultValues, so the change takes effect on the next show call.
     */
    public void setPartialRefresh(boolean partial) {
        this.isPartialRefresh = partial;
    }

    public void setOnEmptyClickListener(EmptyLayout.OnEmptyClickListener onEmptyClickListener) {
        this.onEmptyClickListener = onEmptyClickListener;
    }

    public interface OnErrorClickListener {
        void onErrorClick();
    }

    public interface OnEmptyClickListener {
        void onEmptyClick();
    }
}
