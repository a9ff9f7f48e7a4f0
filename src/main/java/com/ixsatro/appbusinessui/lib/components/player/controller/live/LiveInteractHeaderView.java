/*
 * Header for interactive live rooms that shows the anchor's avatar and a state label, and stays
 * hidden until setState gives a visible state. The avatar pulse runs only while the view is
 * attached, the state is Living and the anchor float is not shown. refreshAnimState re-checks
 * these conditions after every state change, float change, attach and detach.
 */
package com.ixsatro.appbusinessui.lib.components.player.controller.live;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.databinding.PeLayoutNewInteractLiveHeaderBinding;

/**
 * Desc 互动直播顶部主播信息
 */
public class LiveInteractHeaderView extends FrameLayout {
    private PeLayoutNewInteractLiveHeaderBinding mBinding;
    /**
     * When true, the pulse is stopped even while Living.
     */
    private boolean mIsAnchorFloatShow;
    /**
     * Null until the first setState, which refreshAnimState treats as not Living.
     */
    private InteractLiveHeaderLiveState mLiveState;

    public LiveInteractHeaderView(Context context) {
        this(context, null);
    }

    public LiveInteractHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveInteractHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The binding inflates directly into this frame rather than into a separate root.
        mBinding = PeLayoutNewInteractLiveHeaderBinding.inflate(LayoutInflater.from(getContext()), this);
        // Starts hidden, so nothing shows before the first setState.
        setVisibility(View.GONE);
    }

    /**
     * 设置直播状态
     *
     * @param state 直播状态
     * @return true 状态正常显示，否则隐藏
     */
    public boolean setState(InteractLiveHeaderLiveState state) {
        mLiveState = state;
        // state must not be null, because switching on a null enum throws NullPointerException.
        switch (state) {
            case Living:
                setVisibility(View.VISIBLE);
                mBinding.vLiving.setVisibility(VISIBLE);
                mBinding.tvState.setText("直播");
                break;

            case NotShow:
                setVisibility(View.GONE);
                break;

            case NotStart:
                setVisibility(View.VISIBLE);
                mBinding.vLiving.setVisibility(GONE);
                mBinding.tvState.setText("未开始");
                break;

            // Covers End, showing the ended label without the living indicator.
            default:
                setVisibility(View.VISIBLE);
                mBinding.vLiving.setVisibility(GONE);
                mBinding.tvState.setText("已结束");
                break;
        }
        refreshAnimState();
        // Returns false only for NotShow; every other state makes the view visible.
        return getVisibility() == View.VISIBLE;
    }

    private void startLivingAnim() {
        // Clearing first means a repeated start restarts the pulse instead of layering a second
        // animation.
        mBinding.ivAvatar.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.ss_anim_anchor_header_scale);
        // INFINITE with REVERSE makes the scale grow and shrink back continuously until
        // stopLivingAnim clears it.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        mBinding.ivAvatar.startAnimation(animation);
    }

    private void stopLivingAnim() {
        // Scale is reset to 1 as well as the animation being cleared, so the avatar ends at normal
        // size.
        mBinding.ivAvatar.setScaleX(1f);
        mBinding.ivAvatar.setScaleY(1f);
        mBinding.ivAvatar.clearAnimation();
    }

    /**
     * 设置头像
     *
     * @param avaterUrl 头像url
     */
    public void setAvatarUrl(String avaterUrl) {
        // Null and empty URLs are both passed on as an empty string rather than as null.
        if (TextUtils.isEmpty(avaterUrl)) {
            mBinding.ivAvatar.setImageURI("");
        } else {
            mBinding.ivAvatar.setImageURI(avaterUrl);
        }
    }

    public void setAnchorFloatShow(boolean isShow) {
        mIsAnchorFloatShow = isShow;
        refreshAnimState();
    }

    private void refreshAnimState() {
        // A detached view always stops the pulse, so the infinite animation does not keep running
        // off screen.
        if (isAttachedToWindow()) {
            if (mIsAnchorFloatShow || mLiveState != InteractLiveHeaderLiveState.Living) {
                stopLivingAnim();
            } else {
                startLivingAnim();
            }
        } else {
            stopLivingAnim();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        refreshAnimState();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the pulse when a Living header with no float shown is reattached.
        refreshAnimState();
    }

    /**
     * End and any state not matched explicitly fall to the ended branch of setState.
     */
    public enum InteractLiveHeaderLiveState {
        NotShow,
        NotStart,
        Living,
        End
    }
}
