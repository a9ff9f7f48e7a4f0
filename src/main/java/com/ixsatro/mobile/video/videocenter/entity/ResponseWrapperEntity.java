/*
 * Holds one OkHttp Response in a public mutable field.
 */
package com.ixsatro.mobile.video.videocenter.entity;

import okhttp3.Response;

public class ResponseWrapperEntity {
    public Response mResponse;
}
