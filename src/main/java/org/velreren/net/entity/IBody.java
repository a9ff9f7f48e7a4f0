package org.velreren.net.entity;

import okhttp3.RequestBody;

/**
 * A request body with its encoding and content type.
 */
public interface IBody {
    String getParamsEncoding();

    void setParamsEncoding(String encoding);

    void setContentType(String contentType);

    String getContentType();

    /**
     * Builds the OkHttp RequestBody that the request sends.
     */
    RequestBody create();
}
