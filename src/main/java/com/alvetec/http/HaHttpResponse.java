package com.alvetec.http;

/**
 * 服务器的响应: status code and body text of a finished request.
 */
public class HaHttpResponse {

    private final int statusCode;
    private final String content;

    /**
     * Package-private, so only code in com.alvetec.http creates responses; both fields are fixed
     * once set.
     */
    HaHttpResponse(int statusCode, String content) {
        this.statusCode = statusCode;
        this.content = content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getContent() {
        return content;
    }
}
