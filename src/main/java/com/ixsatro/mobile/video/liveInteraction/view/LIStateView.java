/*
 * Full-size overlay for the room states: loading, error, and not-started or ended. Each state's
 * layout is inflated lazily, added once and then reused. hideAll hides all three before one is
 * revealed, so at most one is visible at a time. The overlay starts hidden and hide() makes it
 * GONE again. The retry button and the avatar click go to OnStateViewClickListener, and the
 * blurred backgrounds use the cover URL given to setCover.
 */
package com.ixsatro.mobile.video.liveInteraction.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveInteractionRoomInoEntity;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class LIStateView extends FrameLayout implements View.OnClickListener {
    public interface OnStateViewClickListener {
        void onRetryLoadClick();

        void onUserInfoClick();
    }

    private View mVgLoadingView;
    private OnStateViewClickListener mListener;
    private View mVgErrorView;
    private View mVgNotStartView;
    /**
     * showState records the live status (1 or 3) here; hideAll and hide reset it to -1.
     */
    private int mState;
    private String mCover;

    public void setListener(OnStateViewClickListener listener) {
        mListener = listener;
    }

    public LIStateView(@NonNull Context context) {
        super(context);

        init(context, null);
    }

    public LIStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public LIStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    /**
     * Starts GONE, so nothing covers the room until a show method runs.
     */
    private void init(Context context, AttributeSet attrs) {
        setVisibility(GONE);
    }

    /**
     * Does nothing when GlideImageUtils.isContextValid rejects the view's context. The placeholder
     * is used both while loading and on failure.
     */
    private void loadBlurBg(String path, ImageView view, int placeholder) {
        if (!GlideImageUtils.isContextValid(getContext())) {
            return;
        }

        Glide.with(getContext())
                .asBitmap()
                .load(path)
                .placeholder(placeholder)
                .error(placeholder)
                .transform(new BlurTransformation())
                .into(view);
    }

    public void showError() {
        mState = 4;
        show();
        if (mVgErrorView == null) {
            // Inflated without attaching and then added, so each field is its own layout and
            // hideAll hides the others without hiding the whole overlay.
            mVgErrorView = LayoutInflater.from(getContext()).inflate(R.layout.layout_live_interaction_state_error, this, false);
            addView(mVgErrorView);
            // The click listener is attached inside the null check, so it is set only once, when
            // the error layout is first added.
            findViewById(R.id.btn_refresh).setOnClickListener(this);
        }
        // hideAll runs after inflation so the new layout is handled like the others before it is
        // made visible.
        hideAll();
        mVgErrorView.setVisibility(VISIBLE);

    }

    /**
     * A null live hides the whole overlay. Status 1 shows the coming-soon title and status 3 the
     * completed title. Any other status leaves the title text unchanged and mState at -1, as
     * hideAll left it.
     */
    public void showState(LiveInteractionRoomInoEntity.RetDataDTO.LiveDTO live){
        hideAll();
        if(live == null){
            hide();
            return;
        }
        show();
        if(mVgNotStartView == null){
            mVgNotStartView = LayoutInflater.from(getContext()).inflate(R.layout.layout_live_interaction_state_end_pendding, this, false);
            addView(mVgNotStartView);
        }
        mVgNotStartView.setVisibility(VISIBLE);

        // These are looked up on every call through findViewById across the whole overlay.
        TextView tvTitle = findViewById(R.id.tv_title);
        ImageView ivUserAvatar = findViewById(R.id.iv_user_avatar);
        ImageView ivCover = findViewById(R.id.bg_state_cover);
        TextView tvUserName = findViewById(R.id.tv_user_name);

        //1-未开始 3-直播结束
        if(live.getStatus() == 1 ){
            mState = 1;
            tvTitle.setText(getContext().getString(R.string.live_comming_soon));
        }else if(live.getStatus() == 3){
            mState = 3;
            tvTitle.setText(getContext().getString(R.string.live_completed));
        }
        GlideUtils.loadImage(getContext(), live.getAvatar(), ivUserAvatar, R.drawable.my_default_header, R.drawable.my_default_header);
        // The background comes from mCover rather than from live, so setCover must be called first
        // for the real cover to appear.
        loadBlurBg(mCover, ivCover, R.drawable.bg_live_interaction_normal);
        tvUserName.setText(live.getNickname());
        ivUserAvatar.setOnClickListener(this);
    }


    /**
     * The cover is loaded only when the loading layout is first inflated, so a later setCover does
     * not change this background.
     */
    public void showLoading() {
        mState = 0;
        hideAll();
        show();
        if (mVgLoadingView == null) {
            mVgLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.layout_live_interaction_state_loading, this, false);
            addView(mVgLoadingView);
            ImageView ivCover = findViewById(R.id.iv_loading_cover);
            loadBlurBg(mCover, ivCover, R.drawable.bg_live_interaction_normal);
        }
        mVgLoadingView.setVisibility(VISIBLE);
    }

    private void hideAll() {
        mState = -1;
        if (mVgErrorView != null) {
            mVgErrorView.setVisibility(GONE);
        }

        if (mVgNotStartView != null) {
            mVgNotStartView.setVisibility(GONE);
        }

        if (mVgLoadingView != null) {
            mVgLoadingView.setVisibility(GONE);
        }
    }

    private void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        mState = -1;
        setVisibility(GONE);
    }

    /**
     * With no listener set, clicks are ignored; otherwise the retry button and the avatar each map
     * to one callback.
     */
    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }

        if (v.getId() == R.id.btn_refresh) {
            mListener.onRetryLoadClick();
        }
        if(v.getId() == R.id.iv_user_avatar){
            mListener.onUserInfoClick();
        }
    }

    /**
     * Reflects only the overlay's own visibility, not which state is shown.
     */
    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    public void setCover(String cover) {
        mCover = cover;
    }
}
