package com.ixsatro.business.entity.video;

import com.ixsatro.business.entity.TYBaseEntiy;

/**
 * Response of the play record request; depending on the build the record comes under data or
 * retData.
 */
public class TYPlayRecordInfoEntity extends TYBaseEntiy {
    /**
     * Either field may be null; read one and fall back to the other.
     */
    private TYPlayRecordInfoQiyiBean data;
    private TYPlayRecordInfoQiyiBean retData;

    public TYPlayRecordInfoQiyiBean getData() {
        return data;
    }

    public TYPlayRecordInfoQiyiBean getRetData() {
        return retData;
    }
}
