/*
 * Wraps a PEPlayRecordInfoBean as the resData of an IPEBaseEntity response; getResData returns
 * null until setResData is called.
 */
package com.ixsatro.business.lib.demand.entity;

import com.ixsatro.business.lib.api.net.IPEBaseEntity;

public class PEPlayRecordInfoEntity extends IPEBaseEntity {

        private PEPlayRecordInfoBean resData;

        public PEPlayRecordInfoBean getResData() {
            return resData;
        }

        public void setResData(PEPlayRecordInfoBean resData) {
            this.resData = resData;
        }
}
