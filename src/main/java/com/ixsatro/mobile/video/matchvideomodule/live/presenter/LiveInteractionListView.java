/*
 * Receives the result of LiveInteractionListPresenter: the lives list on success, or a message on
 * failure.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.presenter;

import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveInteractionListEntity;

import java.util.List;

public interface LiveInteractionListView {
    void onRequestListSucceed(List<LiveInteractionListEntity.RetDataDTO.LivesDTO> lives);

    void onRequestListFailed(String message);


}
