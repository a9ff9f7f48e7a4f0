/*
 * Starts loading one page of order data for a given page number.
 */
package com.ixsatro.mobile.video.activity.order.presenter;

public interface IMyOrderPresenter {
    public void getAllOrderData(int pageNum);
}
