package com.ixsatro.businessui.lib.components.player.controller.gesture;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatro.businessui.lib.components.player.interfaces.IPESportPlayer;
import com.ixsatro.businessui.lib.databinding.PeViewPlayerGestureDarkBinding;

/**
 * The gesture feedback over the player: seek position, brightness and volume bars, in their
 * portrait or landscape form by the screen's orientation. All of them hide when the finger lifts.
 */
public class SportsPlayerGestureComponent {
    private final Context mContext;
    private final ViewGroup mContainer;
    private final IPESportPlayer mPlayer;
    private PeViewPlayerGestureDarkBinding mBinding;

    public SportsPlayerGestureComponent(Context context, ViewGroup container, IPESportPlayer player) {
        mContext = context;
        mContainer = container;
        mPlayer = player;
        // Without a container there is no binding and every method below does nothing.
        if (container != null) {
            mBinding = PeViewPlayerGestureDarkBinding.inflate(LayoutInflater.from(context), container, true);
            // Starts with every box hidden.
            hide();
        }
    }

    private boolean isLandscape() {
        return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void setFFProgress(int progress) {
        if (mBinding != null) mBinding.ffPb.setProgress(progress);
    }

    public void setFFText(String position, String duration) {
        if (mBinding == null) return;
        mBinding.ffCurTv.setText(position);
        mBinding.ffCountTv.setText(duration);
    }

    /** Shows the seek box; the icon points the way of the drag (offset below 0 is backwards). */
    public void showFF(float offsetX) {
        if (mBinding == null) return;
        // Rotated half a turn for backwards; an offset of 0 counts as forwards.
        mBinding.ffIcon.setRotation(offsetX < 0 ? 180f : 0f);
        show(mBinding.fastForwardContainer);
    }

    public void setBrightProgress(int progress) {
        if (mBinding == null) return;
        // Both forms are set, so a rotation between updates still shows the current level.
        mBinding.landBrightPb.setProgress(progress);
        mBinding.portBrightPb.setProgress(progress);
    }

    public void showBright() {
        if (mBinding != null) show(isLandscape() ? mBinding.landBrightFl : mBinding.portBrightFl);
    }

    public void setSoundProgress(int progress) {
        if (mBinding == null) return;
        mBinding.landSoundPb.setProgress(progress);
        mBinding.portSoundPb.setProgress(progress);
    }

    public void showSound() {
        if (mBinding != null) show(isLandscape() ? mBinding.landSoundFl : mBinding.portSoundFl);
    }

    /** Shows one box and hides the others. */
    private void show(View box) {
        // Hides the rest first so only one box shows at a time.
        hide();
        mBinding.getRoot().setVisibility(View.VISIBLE);
        // Orientation is read at each show, so the right form appears after a rotation.
        mBinding.landContainer.setVisibility(isLandscape() ? View.VISIBLE : View.GONE);
        mBinding.portContainer.setVisibility(isLandscape() ? View.GONE : View.VISIBLE);
        box.setVisibility(View.VISIBLE);
    }

    /**
     * Only the boxes go; the root and both form containers keep their visibility.
     */
    public void hide() {
        if (mBinding == null) return;
        for (View v : new View[]{mBinding.fastForwardContainer, mBinding.landBrightFl, mBinding.portBrightFl,
                mBinding.landSoundFl, mBinding.portSoundFl}) {
            v.setVisibility(View.GONE);
        }
    }

    public void touchActionUp() {
        hide();
    }

    public void destoryGestory() {
        if (mBinding != null && mContainer != null) {
            mContainer.removeView(mBinding.getRoot());
        }
        // Later calls find no binding and return early.
        mBinding = null;
    }
}
