/*
 * A frame that fills its area with one of two lazily built child groups. One is a loading row with
 * an animation and a text. The other is a shared panel with an image, a message and one button,
 * used by the empty, error, no-network and live-empty states. Each show method builds its group if
 * needed, hides the other group, stops the animation when leaving loading, and makes this frame
 * visible. dismiss only hides the frame. The panel's button sends taps to mReadMoreListener or
 * mListener depending on the label it was built with.
 */
package com.ixsatro.mobile.video.matchlist.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.loading.RSLoadingAnim;
import com.ixsatro.mobile.video.R;

public class XAMLStateView extends FrameLayout {
    private RSLoadingAnim loadingAnim = null;
    private LinearLayout loadingRoot = null;
    private LinearLayout otherRoot = null;
    private FrameLayout retryBtn = null;
    private RSImage stateImage = null;
    private TextView stateTxt = null;

    /**
     * These messages are read when a show method runs, so changing them affects the next show call
     * rather than text already on screen.
     */
    public String emptyStr = "球场空荡荡";
    public String errorStr = "数据加载错误，刷新重试";
    public String noNetStr = "网络异常，请检查网络连接！";
    private boolean mRetryVisible = true;

    public interface OnRetryClickListener {
        public void onRetryClicked();
    }

    public interface OnReadMoreClickListener {
        public void onReadMoreClicked();
    }

    public OnRetryClickListener mListener = null;
    public OnReadMoreClickListener mReadMoreListener = null;

    public XAMLStateView(Context context) {
        super(context);
        init(context);
    }

    public XAMLStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XAMLStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.setBackgroundColor(Color.WHITE);
    }

    public void setupLoading() {
        // The loading row is built once. Later calls do nothing, so it is never added to this
        // frame twice.
        if (loadingRoot == null) {
            loadingRoot = new LinearLayout(getContext());
            loadingRoot.setOrientation(LinearLayout.HORIZONTAL);
            loadingRoot.setGravity(Gravity.CENTER_VERTICAL);
            FrameLayout.LayoutParams rootParams = RSEngine.getContentSize();
            rootParams.gravity = Gravity.CENTER;
            loadingRoot.setLayoutParams(rootParams);
            this.addView(loadingRoot);

            loadingAnim = new RSLoadingAnim(getContext(), 6, Color.parseColor("#00b90f"));
            loadingAnim.setLayoutParams(RSEngine.getSize(40, 40));
            loadingRoot.addView(loadingAnim);

            TextView tips = RSUIFactory.textView(getContext(), null, "加载中...", Typeface.DEFAULT, 30, Color.parseColor("#666666"));
            tips.setGravity(Gravity.CENTER_VERTICAL);
            FrameLayout.LayoutParams tipsPa = RSEngine.getSize(ViewGroup.LayoutParams.WRAP_CONTENT, 40);
            tipsPa.leftMargin = RSScreenUtils.SCREEN_VALUE(10);
            tips.setLayoutParams(tipsPa);

            loadingRoot.addView(tips);
        }
    }

    /**
     * 进入一个加载中状态
     */
    public void showLoadingState() {
        // This must run first, because loadingRoot and loadingAnim are null until setupLoading has
        // built them.
        setupLoading();
        loadingRoot.setVisibility(VISIBLE);
        loadingAnim.startLoadingAnim();
        // The panel may not exist yet if loading is the first state shown.
        if (otherRoot != null) {
            otherRoot.setVisibility(GONE);
        }
        this.setVisibility(VISIBLE);
    }

    public void setEmptyStr(String sts) {
        emptyStr = sts;
    }
    public void setErrorStr(String sts) {
        errorStr = sts;
    }
    public void setupOther() {
        setupOther("");
    }

    public void setupOther(String butStr) {
        // The panel and its button are built only on the first call, so butStr matters only then.
        // For example, showErrorState followed by showLivingEmptyState(s, "查看") keeps the
        // default-labelled button, which still routes to mListener.
        if (otherRoot == null) {
            otherRoot = new LinearLayout(getContext());
            otherRoot.setOrientation(LinearLayout.VERTICAL);
            otherRoot.setGravity(Gravity.CENTER_HORIZONTAL);
            FrameLayout.LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            rootParams.gravity = Gravity.CENTER;
            otherRoot.setLayoutParams(rootParams);
            this.addView(otherRoot);

            stateImage = RSUIFactory.image(getContext(), null, null, 0);
            stateImage.setLayoutParams(RSEngine.getLinearSize(300, 300));
            otherRoot.addView(stateImage);

            stateTxt = RSUIFactory.textView(getContext(), null, "",
                    TYFont.shared().regular, 24, Color.parseColor("#80212121"));
            LinearLayout.LayoutParams stateTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            stateTxt.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            stateTxt.setLayoutParams(stateTextParams);
            otherRoot.addView(stateTxt);

            // An empty label produces the button with its default text and retry routing.
            if (!TextUtils.isEmpty(butStr)) {
                addRetryBtn(otherRoot, butStr);
            } else {
                addRetryBtn(otherRoot);
            }

        }
    }

    /**
     * 空状态
     */
    public void showEmptyState() {
        setupOther();
        // The loading row is null if loading was never shown, hence the guards.
        if (loadingAnim != null) {
            loadingAnim.stopLoadingAnim();
        }
        if (loadingRoot != null) {
            loadingRoot.setVisibility(GONE);
        }
        // stateImage, stateTxt and otherRoot are non-null here because setupOther has just run.
        stateImage.setDefResource(R.drawable.xa_state_empty);
        stateTxt.setText(emptyStr);
        otherRoot.setVisibility(VISIBLE);
        this.setVisibility(VISIBLE);
    }

    /**
     * 显示直播界面的空白展位
     */
    public void showLivingEmptyState(String str, String btnStr) {
        // btnStr only takes effect if no earlier show call has built the panel yet.
        setupOther(btnStr);
        if (loadingAnim != null) {
            loadingAnim.stopLoadingAnim();
        }
        if (loadingRoot != null) {
            loadingRoot.setVisibility(GONE);
        }
        stateImage.setDefResource(R.drawable.xa_state_empty);
        stateTxt.setText(str);
        otherRoot.setVisibility(VISIBLE);
        this.setVisibility(VISIBLE);
    }

    /**
     * 显示错误状态
     */
    public void showErrorState() {
        setupOther();
        if (loadingAnim != null) {
            loadingAnim.stopLoadingAnim();
        }
        if (loadingRoot != null) {
            loadingRoot.setVisibility(GONE);
        }
        stateImage.setDefResource(R.drawable.xa_state_error);
        stateTxt.setText(errorStr);
        otherRoot.setVisibility(VISIBLE);
        this.setVisibility(VISIBLE);
    }

    public void showNoNetState() {
        setupOther();
        if (loadingAnim != null) {
            loadingAnim.stopLoadingAnim();
        }
        if (loadingRoot != null) {
            loadingRoot.setVisibility(GONE);
        }
        stateImage.setDefResource(R.drawable.xa_state_no_net);
        stateTxt.setText(noNetStr);
        otherRoot.setVisibility(VISIBLE);
        this.setVisibility(VISIBLE);
    }

    /**
     * Only the frame is hidden. The children keep their visibility, and the next show method
     * decides which group appears.
     */
    public void dismiss() {
        this.setVisibility(GONE);
    }

    /**
     * After this, retry taps reach no listener.
     */
    public void destroy() {
        if (loadingAnim != null) {
            loadingAnim.stopLoadingAnim();
        }
        mListener = null;
    }

    public void setRetryBtnVisible(boolean vis) {
        mRetryVisible = vis;
    }

    private void addRetryBtn(LinearLayout root) {
        addRetryBtn(root, "");
    }

    private void addRetryBtn(LinearLayout root, final String btnStr) {
        // The button is created once. Since the panel is also built once, root is always
        // otherRoot.
        if (retryBtn == null) {
            retryBtn = new FrameLayout(getContext());
            FrameLayout.LayoutParams retryParams = RSEngine.getSize(168, 50);
            retryParams.gravity = Gravity.CENTER_HORIZONTAL;
            retryParams.topMargin = RSScreenUtils.SCREEN_VALUE(20);
            retryBtn.setLayoutParams(retryParams);
            root.addView(retryBtn);

            retryBtn.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#00BF50"), Color.parseColor("#00A0EC")}, 6));
            retryBtn.setClickable(true);
            retryBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The route is fixed by the label captured when the button was built. The
                    // exact label "查看" goes to the read-more listener, and any other label,
                    // including empty, goes to the retry listener. If the chosen listener is null,
                    // the tap is ignored.
                    if (!TextUtils.isEmpty(btnStr) && "查看".equals(btnStr)) {
                        {
                            if (mReadMoreListener != null) {
                                mReadMoreListener.onReadMoreClicked();
                            }
                        }
                    } else {
                        if (mListener != null) {
                            mListener.onRetryClicked();
                        }
                    }
                }
            });

            // This default text is replaced only when a non-empty label was passed in.
            TextView retryTxt = RSUIFactory.textView(getContext(), null, "刷新", TYFont.shared().regular, 24, Color.parseColor("#FCFFFFFF"));
            if (!TextUtils.isEmpty(btnStr)) {
                retryTxt.setText(btnStr);
            }
            FrameLayout.LayoutParams retryTxtParams = RSEngine.getContentSize();
            retryTxtParams.gravity = Gravity.CENTER;
            retryTxt.setLayoutParams(retryTxtParams);
            retryBtn.addView(retryTxt);
        }
    }
}
