package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the coin order list (earnings and withdrawals).
 */
public class WithdrawOrderRetData implements Serializable {

    /**
     * Null when unset; guard before iterating over the page.
     */
    private List<WithdrawOrderData> list;

    public List<WithdrawOrderData> getList() {
        return list;
    }

    public void setList(List<WithdrawOrderData> list) {
        this.list = list;
    }
}
