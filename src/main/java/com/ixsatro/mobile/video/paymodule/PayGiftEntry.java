/*
 * Response entity that carries a list of PayGiftResult items in data on top of the SSBaseEntity
 * fields.
 */
package com.ixsatro.mobile.video.paymodule;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

/**
 * 支付送彩蛋数据实体
 */

public class PayGiftEntry extends SSBaseEntity {
    private List<PayGiftResult> data;

    public List<PayGiftResult> getData() {
        return data;
    }

    public void setData(List<PayGiftResult> data) {
        this.data = data;
    }
}
