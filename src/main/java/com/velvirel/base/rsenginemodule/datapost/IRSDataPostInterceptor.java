/*
 * Hook that returns extra query text appended to an event request URL.
 */
package com.velvirel.base.rsenginemodule.datapost;

public interface IRSDataPostInterceptor {

    String interceptParams(String baseUrl, String params);
}
