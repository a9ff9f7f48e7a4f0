/*
 * Callbacks a presenter uses to report order screen results: a missing network, the joined order
 * list or its error, an unmerged gift record list, and the invoice display config or its error.
 */
package com.ixsatro.mobile.video.activity.order.view;

import com.ixsatro.mobile.common.entity.InvoiceShowConfigEntity;
import com.ixsatro.mobile.common.entity.MarkUpPurchaseEntity;
import com.ixsatro.mobile.common.entity.OrdersEntity;

import java.util.List;

public interface IMyOrderView {
    public void showNetError();

    public void requestOrdersError();

    public void requestOrdersSuccess(List<OrdersEntity.Order> orderList);

    public void getJJGOrderDataSuccess(List<MarkUpPurchaseEntity.MarkUpPurchaseBean> data);

    public void getInvoiceShowConfigSuccess(InvoiceShowConfigEntity.InvoiceShowConfigData data);

    public void getInvoiceShowConfigError();
}
