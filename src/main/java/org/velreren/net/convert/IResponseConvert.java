package org.velreren.net.convert;

/**
 * Turns a response body into a result and tells whether that result counts as success.
 */
public interface IResponseConvert<T> {
    T convert(byte[] bytes, String charset);

    /**
     * Called with a result of convert, to decide whether the request succeeded.
     */
    boolean isSuccessData(T result);
}
