/*
 * Wraps a server reply whose result is a single anchor-list entry. It reuses the anchor-list type
 * nested inside EnterRoomEntity rather than declaring its own.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.module;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.EnterRoomEntity;

public class MatchLiveAnchorListEntity extends SSBaseEntity {

    /**
     * Null until set.
     */
    private EnterRoomEntity.ResDataDTO.AnchorListDTO retData;

    public EnterRoomEntity.ResDataDTO.AnchorListDTO getRetData() {
        return retData;
    }

    public void setRetData(EnterRoomEntity.ResDataDTO.AnchorListDTO retData) {
        this.retData = retData;
    }
}
