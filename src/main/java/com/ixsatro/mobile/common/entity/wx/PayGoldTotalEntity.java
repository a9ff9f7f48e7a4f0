package com.ixsatro.mobile.common.entity.wx;

import java.io.Serializable;

public class PayGoldTotalEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
    }
}
