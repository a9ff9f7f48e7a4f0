package com.velreren.net.adapter;

/**
 * A request body with its content type and kind: text or JSON (String), bytes (byte[]), a form
 * (Map of String to String) or files (MultiPartEntity).
 */
public class PostBody<T> {

    public enum BodyType {
        STRING_BODY, JSON_BODY, BYTE_ARRAY_BODY, FORM_BODY, POST_FILE_BODY
    }

    private final T body;
    private final String contentType;
    private final BodyType bodyType;

    /**
     * The kind is not checked against the body's class here, so pair them as the class comment
     * lists.
     */
    public PostBody(T body, String contentType, BodyType bodyType) {
        this.body = body;
        this.contentType = contentType;
        this.bodyType = bodyType;
    }

    public T getBody() {
        return body;
    }

    public String getContentType() {
        return contentType;
    }

    public BodyType getBodyType() {
        return bodyType;
    }
}
