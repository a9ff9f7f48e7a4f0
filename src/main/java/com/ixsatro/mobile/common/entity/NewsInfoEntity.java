/*
 * Wraps a single retData of the cms package's RetDataBean type, which differs from
 * NewSubGameEntity's nested RetDataBean.
 */
package com.ixsatro.mobile.common.entity;

import com.ixsatro.mobile.common.entity.cms.RetDataBean;

public class NewsInfoEntity extends SSBaseEntity {
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

}
