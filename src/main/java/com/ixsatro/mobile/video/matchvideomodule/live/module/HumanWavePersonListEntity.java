package com.ixsatro.mobile.video.matchvideomodule.live.module;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import java.util.List;

public class HumanWavePersonListEntity extends SSBaseEntity {
    /**
     * A plain list of strings, null until set.
     */
    private List<String> retData;

    public List<String> getRetData() {
        return retData;
    }

    public void setRetData(List<String> retData) {
        this.retData = retData;
    }
}
