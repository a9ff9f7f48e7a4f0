/*
 * Carries two product offers: a single diamond entry and a list of fans entries, typed by nested
 * classes of ProductEntity. RetData is a non-static inner class tied to an enclosing instance, and
 * its getters return the stored references unchanged.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class UserVipProductEntity extends SSBaseEntity implements Serializable{
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public class  RetData{
        private ProductEntity.FullSeason diamond;  //钻石卡黑金会员
        private List<ProductEntity.Fans> fans;  //追星卡超级球迷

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
