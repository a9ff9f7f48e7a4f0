package com.ixsatro.mobile.video.paymodule.manager;

/**
 * 单片购买返回值: the page's reauth/refresh uri that a web page hands back after a single-item
 * purchase, sent with the "single_pay_result_action" event.
 */
public class SinglePayResultParams {
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        // A null uri prints as uri='null'.
        return "SinglePayResultParams{uri='" + uri + "'}";
    }
}
