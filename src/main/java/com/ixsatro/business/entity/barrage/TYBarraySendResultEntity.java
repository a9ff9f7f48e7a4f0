package com.ixsatro.business.entity.barrage;

import com.ixsatro.business.entity.ITYEntity;
import com.ixsatro.business.entity.TYBaseEntiy;

/**
 * Response of sending a barrage; retData.barrageInfo is the barrage as the server stored it, to
 * be shown at once.
 */
public class TYBarraySendResultEntity extends TYBaseEntiy {
    /**
     * retData and its barrageInfo can each be null; check both before showing the barrage.
     */
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public static class RetData implements ITYEntity {
        private TYVartyBarrageBean barrageInfo;

        public TYVartyBarrageBean getBarrageInfo() {
            return barrageInfo;
        }
    }
}
