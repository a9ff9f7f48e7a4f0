package com.velreren.net.adapter;

/**
 * Turns a response body into the request's result type.
 */
public interface IResponseParser<T> {
    /**
     * May throw on bad data; charset names the text encoding of the body.
     */
    T parse(byte[] data, String charset) throws Exception;
}
