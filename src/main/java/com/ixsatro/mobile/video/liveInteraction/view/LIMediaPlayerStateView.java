/*
 * Overlay for the player frame that switches between a loading layout and an error label. Both are
 * created lazily on first use and reused afterwards. Each show method makes the overlay visible,
 * hides both children and then reveals one, while hideAll hides the children but leaves the
 * overlay visible. mCanShowLoadingView gates the loading view, and isShowLoading remembers a
 * pending loading request so that canShowLoadingView can bring it back.
 */
package com.ixsatro.mobile.video.liveInteraction.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ScreenUtils;

public class LIMediaPlayerStateView extends FrameLayout {

    /**
     * True from a successful showLoading until the next hideAll; canShowLoadingView reads it to
     * decide whether to reveal the loading view again.
     */
    private boolean isShowLoading = false;

    private View mVgLoading;
    private boolean mCanShowLoadingView = true;

    private TextView mTvError;

    public LIMediaPlayerStateView(@NonNull Context context) {
        super(context);

        init(context, null);
    }

    public LIMediaPlayerStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context, null);
    }

    public LIMediaPlayerStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, null);
    }


    private void init(Context context, Object o) {


    }

    public void showLoading() {
        showLoading(0);
    }

    /**
     * Returns early when loading is disabled or already visible. hideAll must run before
     * isShowLoading is set, because hideAll clears the flag.
     */
    public void showLoading(int type) {
        if (!mCanShowLoadingView) {
            return;
        }
        if(mVgLoading != null && mVgLoading.getVisibility() == View.VISIBLE){
            return;
        }
        show();

        hideAll();

        if (mVgLoading == null) {
            // Inflated without attaching and then added, so mVgLoading refers to the loading layout
            // only, and setting it GONE leaves the rest of the overlay alone.
            mVgLoading = LayoutInflater.from(getContext()).inflate(R.layout.layout_ilr_video_loading, this, false);
            addView(mVgLoading);
        }
        // Searches the whole overlay; the hint text comes from the inflated loading layout and is
        // reset on every call.
        TextView view = findViewById(R.id.tv_loading_hint);
        view.setText(getContext().getString(R.string.loading1));
        mVgLoading.setVisibility(View.VISIBLE);
        isShowLoading = true;

        Logcat.e("ILRVideoView", "showLoading inner true");
    }

    /**
     * Not gated by mCanShowLoadingView. The label is built once, with 14dp horizontal and 6dp
     * vertical padding, centred in the overlay.
     */
    public void showError() {
        show();
        hideAll();
        if (mTvError == null) {
            mTvError = new TextView(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            mTvError.setLayoutParams(layoutParams);
            mTvError.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            mTvError.setPadding(ScreenUtils.dip2px(getContext(), 14), ScreenUtils.dip2px(getContext(), 6), ScreenUtils.dip2px(getContext(), 14), ScreenUtils.dip2px(getContext(), 6));
            mTvError.setGravity(Gravity.CENTER);
            mTvError.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_black_a10_cor4));
            mTvError.setText(getContext().getString(R.string.live_interaction_media_error));
            addView(mTvError);
        }
        mTvError.setVisibility(View.VISIBLE);
    }

    private void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * Hides only the children, so the overlay itself stays visible and empty until a show method
     * runs again.
     */
    public void hideAll() {
        isShowLoading = false;
        if (mVgLoading != null) {
            mVgLoading.setVisibility(View.GONE);
        }
        if (mTvError != null) {
            mTvError.setVisibility(View.GONE);
        }

        Logcat.e("ILRVideoView", "hideAll:  isShowLoading " + isShowLoading);
    }

    /**
     * If loading is shown and this is called with false, the view is hidden but isShowLoading
     * stays true. Calling it with true then shows the view again. If hideAll ran in between, the
     * view stays hidden.
     */
    public void canShowLoadingView(boolean isShow) {
        mCanShowLoadingView = isShow;
        if (mVgLoading != null) {
            mVgLoading.setVisibility(isShowLoading && isShow ? VISIBLE : GONE);
        }
        Logcat.e("ILRVideoView", "canShowLoadingView:  show " + isShow + " isShowLoading " + isShowLoading);
    }

    public boolean isShowLoading() {
        return isShowLoading;
    }
}
