/*
 * Groups three parts of a match jump payload (special base info, common base info and jump info),
 * each stored and returned as given.
 */
package com.ixsatro.business.entity.match;

import com.ixsatro.business.entity.ITYEntity;
import com.fenrenor.XAPlugin.livevideomodule.model.TYJumpInfoBean;

public class TYJumpMatchInfoBean implements ITYEntity {

    private TYSpecialBaseInfoBean specialBaseInfo;
    private TYCommonBaseInfoBean commonBaseInfo;
    /**
     * This jumpInfo is typed as the plugin's TYJumpInfoBean, a different declared type from the
     * TYJumpInfoEntityV2 that TYMatchAllRoomInfoBean holds.
     */
    private TYJumpInfoBean jumpInfo;

    public TYCommonBaseInfoBean getCommonBaseInfo() {
        return commonBaseInfo;
    }

    public void setCommonBaseInfo(TYCommonBaseInfoBean commonBaseInfo) {
        this.commonBaseInfo = commonBaseInfo;
    }

    public TYJumpInfoBean getJumpInfo() {
        return jumpInfo;
    }

    public void setJumpInfo(TYJumpInfoBean jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    public TYSpecialBaseInfoBean getSpecialBaseInfo() {
        return specialBaseInfo;
    }

    public void setSpecialBaseInfo(TYSpecialBaseInfoBean specialBaseInfo) {
        this.specialBaseInfo = specialBaseInfo;
    }
}
