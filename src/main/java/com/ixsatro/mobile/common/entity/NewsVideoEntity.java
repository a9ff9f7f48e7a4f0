/*
 * Holds the same cms RetDataBean shape as NewsInfoEntity, with one plain retData getter and setter
 * pair.
 */
package com.ixsatro.mobile.common.entity;

import com.ixsatro.mobile.common.entity.cms.RetDataBean;

public class NewsVideoEntity extends SSBaseEntity {

    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

}
