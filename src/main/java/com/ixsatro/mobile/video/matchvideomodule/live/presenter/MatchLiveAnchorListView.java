/*
 * Callback contract for an anchor list request: the list with its current index on success, or an
 * error message.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.presenter;

import com.ixsatro.mobile.video.matchvideomodule.entity.EnterRoomEntity;

public interface MatchLiveAnchorListView {

    void onRequestListSucceed(EnterRoomEntity.ResDataDTO.AnchorListDTO anchorListDTO, int currentIndex);

    void onRequestListFailed(String message);
}
