/*
 * Response holder whose retData groups a list of fans entries with one diamond entry, both reusing
 * ProductEntity's Fans and FullSeason types.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class MemberInfoEntity extends SSBaseEntity implements Serializable {

    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    /**
     * A non-static inner class, so each RetData is tied to an enclosing MemberInfoEntity and
     * cannot be created alone.
     */
    public class RetData{
        private List<ProductEntity.Fans> fans;
        private ProductEntity.FullSeason diamond;

        public ProductEntity.FullSeason getDiamond() {
            return diamond;
        }

        public void setDiamond(ProductEntity.FullSeason diamond) {
            this.diamond = diamond;
        }

        public List<ProductEntity.Fans> getFans() {
            return fans;
        }

        public void setFans(List<ProductEntity.Fans> fans) {
            this.fans = fans;
        }
    }


}
