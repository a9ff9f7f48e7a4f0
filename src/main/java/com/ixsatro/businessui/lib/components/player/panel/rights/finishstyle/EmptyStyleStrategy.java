/*
 * Shows the placeholder panel of the play-finished view when no other style fits. setData only
 * writes a String message into the title text, show and hide toggle the empty container, and the
 * replay button hides the whole finished view before notifying the listener.
 */
package com.ixsatro.businessui.lib.components.player.panel.rights.finishstyle;

import android.view.View;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.player.panel.rights.DemandPlayFinishComponent;
import com.ixsatro.businessui.lib.databinding.PeLayoutPlayerReplayButtonBinding;
import com.ixsatro.businessui.lib.databinding.PeViewPlayerVideoPlayFinishedBinding;

public class EmptyStyleStrategy implements IFinishStyleStrategy {

    private static final FinishStyleType STYLE_TYPE = FinishStyleType.EMPTY;

    @Override
    public FinishStyleType getStyleType() {
        return STYLE_TYPE;
    }

    @Override
    public int getStyleContainerId() {
        return R.id.fl_finish_empty;
    }

    @Override
    public void setData(PeViewPlayerVideoPlayFinishedBinding binding, Object data) {
        // 空样式可以设置一些占位信息
        if (data instanceof String) {
            // Only a String is shown; null or any other type leaves the title's current text
            // unchanged.
            String message = (String) data;
            binding.tvFinishVideoTitle.setText(message);
        }
    }

    @Override
    public void setupClickListeners(
            PeViewPlayerVideoPlayFinishedBinding binding,
            DemandPlayFinishComponent.DemandPlayFinishListener finishListener
    ) {
        // Binds the replay layout included under btnFinishEReplay so its inner button can get a
        // listener; each strategy binds its own include.
        PeLayoutPlayerReplayButtonBinding replayBinding = PeLayoutPlayerReplayButtonBinding.bind(binding.btnFinishEReplay.getRoot());
        replayBinding.btnFinishReplay.setOnClickListener(v -> {
            // Hides the whole finished view root, not just this container, so replay leaves the
            // finished screen even when the listener is null.
            binding.getRoot().setVisibility(View.GONE);
            if (finishListener != null) {
                finishListener.onDemandPlayFinishReplay();
            }
        });
    }

    @Override
    public void show(PeViewPlayerVideoPlayFinishedBinding binding) {
        // Only this style's container is touched; the other style containers are not reset here.
        binding.flFinishEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide(PeViewPlayerVideoPlayFinishedBinding binding) {
        binding.flFinishEmpty.setVisibility(View.GONE);
    }
}
