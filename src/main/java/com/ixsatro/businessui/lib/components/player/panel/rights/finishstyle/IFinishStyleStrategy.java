/*
 * Contract for one finish style: report its type and container id, fill views from untyped data,
 * wire button listeners, and toggle its own container. Every method takes the shared finished-view
 * binding rather than holding view references.
 */
package com.ixsatro.businessui.lib.components.player.panel.rights.finishstyle;

import com.ixsatro.businessui.lib.components.player.panel.rights.DemandPlayFinishComponent;
import com.ixsatro.businessui.lib.databinding.PeViewPlayerVideoPlayFinishedBinding;

public interface IFinishStyleStrategy {

    FinishStyleType getStyleType();

    int getStyleContainerId();

    void setData(
            PeViewPlayerVideoPlayFinishedBinding binding,
            Object data
    );

    void setupClickListeners(
            PeViewPlayerVideoPlayFinishedBinding binding,
            DemandPlayFinishComponent.DemandPlayFinishListener finishListener
    );

    void show(PeViewPlayerVideoPlayFinishedBinding binding);

    void hide(PeViewPlayerVideoPlayFinishedBinding binding);

}
