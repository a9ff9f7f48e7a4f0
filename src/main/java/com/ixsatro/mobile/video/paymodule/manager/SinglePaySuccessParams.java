package com.ixsatro.mobile.video.paymodule.manager;

/**
 * 单品支付结果: sent with the "single_pay_success_action" event when a single-item payment ends.
 * status is "1" on success, else the failure code; payWay and orderId name the payment.
 */
public class SinglePaySuccessParams {
    private String status;
    private String payWay;
    private String orderId;

    /**
     * status is a string, so success is a compare with "1".
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * payWay and orderId have setters only; toString is where they are read here.
     */
    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        return "SinglePaySuccessParams{status='" + status + "', payWay='" + payWay + "', orderId='" + orderId + "'}";
    }
}
