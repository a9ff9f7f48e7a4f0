package com.ixsatro.mobile.video.phmodule.view.module.bean;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a blogger's works (all of them, or the videos).
 */
public class HomePagerEntity extends SSBaseEntity implements Serializable {
    /**
     * retData here is a list of works, one RetDataBean each, not a single object.
     */
    private List<RetDataBean> retData;

    public List<RetDataBean> getRetData() {
        return retData;
    }

    public void setRetData(List<RetDataBean> retData) {
        this.retData = retData;
    }
}
