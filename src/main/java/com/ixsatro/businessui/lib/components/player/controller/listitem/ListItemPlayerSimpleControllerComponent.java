package com.ixsatro.businessui.lib.components.player.controller.listitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixsatro.businessui.lib.components.player.listitem.ListItemSportPlayer;
import com.ixsatro.businessui.lib.databinding.PeLayoutListItemPlayerControllerBinding;
import com.ixsatro.businessui.lib.utils.PETimeUtils;

/**
 * The small controller of a list item's inline player: a progress bar, the time left, and a mute
 * button. While playing, the progress is refreshed once a second.
 */
public class ListItemPlayerSimpleControllerComponent {
    private static final long PROGRESS_INTERVAL_MS = 1000;

    private final ListItemSportPlayer mPlayer;
    private PeLayoutListItemPlayerControllerBinding mBinding;
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            refreshProgress();
            // Reposts only while bound, so a run already queued at onDestroyed ends the loop.
            if (mBinding != null) mBinding.getRoot().postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public ListItemPlayerSimpleControllerComponent(Context context, ViewGroup parent, ListItemSportPlayer player) {
        mPlayer = player;
        // With no parent there is no binding, and every method below returns early.
        if (parent == null) return;
        mBinding = PeLayoutListItemPlayerControllerBinding.inflate(LayoutInflater.from(context), parent, true);
        mBinding.seekbar.setMax(100);
        mBinding.ivMute.setOnClickListener(v -> {
            mPlayer.setMute(!mPlayer.isMute());
            refreshMuteState();
        });
        refreshMuteState();
    }

    /** Shows the position as a percentage and the time left, e.g. "01:15" of a 02:00 video at 45 s. */
    public void refreshProgress() {
        if (mBinding == null) return;
        long duration = mPlayer.getDuration();
        long position = mPlayer.getCurrentPosition();
        // Long math before the int cast: 45 s of 120 s gives 37; a zero duration gives 0.
        mBinding.seekbar.setProgress(duration > 0 ? (int) (position * 100 / duration) : 0);
        // Clamped so a position past the end shows zero; milliseconds become whole seconds.
        mBinding.tvCountdownProgress.setText(PETimeUtils.INSTANCE.convertSecondsToDuration2(Math.max(0, duration - position) / 1000));
    }

    public void startProgressTask() {
        if (mBinding == null) return;
        // Removing first stops repeated starts from stacking loops.
        stopProgressTask();
        // post rather than postDelayed, so the first refresh comes at once.
        mBinding.getRoot().post(mProgressTask);
    }

    public void stopProgressTask() {
        if (mBinding != null) mBinding.getRoot().removeCallbacks(mProgressTask);
    }

    public void refreshMuteState() {
        if (mBinding == null) return;
        mBinding.ivMute.setSelected(mPlayer.isMute());
    }

    public void onDestroyed() {
        stopProgressTask();
        mBinding = null;
    }
}
