package app.fingerprint.cloud;

/**
 * Callback pair that a cloud request reports to: either the response body, or an HTTP error code
 * together with the body.
 */
interface CloudResponseListener {

    void onResponse(String responseBody);

    void onHttpError(int httpCode, String responseBody);

}
