/*
 * Constants for the inspection flow: request codes for the slide, SMS and email steps, a key for
 * the request type, an API version string, secondary action codes, and two slide-page URL
 * prefixes.
 */
package com.iqiyi.pui.verify;

public class InspectConstant {
    public static final int REQUEST_DIRECTE_SLIDE = 100;
    public static final int REQUEST_SLIDE_TO_DOWN_SMS = 101;
    public static final int REQUEST_SLIDE_TO_EMAIL = 102;
    public static final String REQUEST_TYPE = "inspect_request_type";
    public static final String API_VERSION = "1.1";

    public static final int ACTION_INSPECT_SECONDARY_CHANGE_PWD = 200;
    public static final int ACTION_INSPECT_SECONDARY_FIND_PWD = 201;
    public static final int ACTION_INSPECT_SECONDARY_SET_OR_CHANGE_MAIN_DEVIDE = 202;
    public static final int ACTION_INSPECT_SECONDARY_BIND_PHONENUM = 203;
    public static final int ACTION_INSPECT_SECONDARY_CHANGE_PHONENUM = 204;
    public static final int ACTION_INSPECT_SECONDARY_BIND_USER = 2051;

    /**
     * Both prefixes end in "token=", so callers append the token; the lite variant also passes
     * nobar=1.
     */
    public static final String INSPECT_SLIDE_WEBVIEW = "https://security.verify.example/static/v2/verifycenter/page/native-slide.html?token=";
    public static final String INSPECT_SLIDE_LITE_WEBVIEW = "https://security.verify.example/static/v2/verifycenter/page/native-slide.html?nobar=1&token=";

    /**
     * A private constructor keeps the class from being instantiated.
     */
    private InspectConstant() {

    }
}
