/*
 * Fills the single-video container with poster, duration and title from a PEPlayerInfo, and wires
 * the replay and share buttons to the listener. Data of any other type, or null, leaves the views
 * as they were. show and hide only toggle this style's container.
 */
package com.ixsatro.businessui.lib.components.player.panel.rights.finishstyle;

import android.view.View;

import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.player.panel.rights.DemandPlayFinishComponent;
import com.ixsatro.businessui.lib.databinding.PeViewPlayerVideoPlayFinishedBinding;

public class SingleVideoStyleStrategy implements IFinishStyleStrategy {

    private static final FinishStyleType STYLE_TYPE = FinishStyleType.SINGLE_VIDEO;

    @Override
    public FinishStyleType getStyleType() {
        return STYLE_TYPE;
    }

    @Override
    public int getStyleContainerId() {
        return R.id.fl_finish_single_video;
    }

    @Override
    public void setData(
            PeViewPlayerVideoPlayFinishedBinding binding,
            Object data
    ) {
        if(!(data instanceof PEPlayerInfo)){
            return;
        }
        PEPlayerInfo info = (PEPlayerInfo) data;
        String image = info.getThumbPicUrl();
        String time = info.getTimelen();
        // A null duration is passed as an empty string; the thumbnail URL is passed as it is.
        binding.posterFinishVideo.setData(
                (time == null ? "" : time),
                image, true, null, null
        );
        String title = info.getTitle();
        // A null title is shown as empty text.
        binding.tvFinishSingleVideoTitle.setText(
          title == null ? "" : title
        );
    }

    @Override
    public void setupClickListeners(
            PeViewPlayerVideoPlayFinishedBinding binding,
            DemandPlayFinishComponent.DemandPlayFinishListener finishListener
    ) {
        // Unlike the other styles, this replay button sits directly in the binding, so no included
        // layout is bound. It hides the whole finished view root before notifying the listener.
        binding.btnFinishSingleReplay.setOnClickListener(v -> {
            binding.getRoot().setVisibility(View.GONE);
            if(finishListener != null){
                finishListener.onDemandPlayFinishReplay();
            }
        });
        // Share does not hide anything, so the finished screen stays visible while the listener
        // handles the click.
        binding.btnFinishSingleShare.setOnClickListener(v -> {
            if(finishListener != null){
                finishListener.onDemandPlayShareClick();
            }
        });
    }

    @Override
    public void show(PeViewPlayerVideoPlayFinishedBinding binding) {
        binding.flFinishSingleVideo.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide(PeViewPlayerVideoPlayFinishedBinding binding) {
        binding.flFinishSingleVideo.setVisibility(View.GONE);
    }
}
