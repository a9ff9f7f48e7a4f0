package org.velreren.video.v2.net;

/**
 * Turns a response body into its model.
 */
public interface IResponseParser<T> {
    /**
     * Maps the raw body text to the request's model type T.
     */
    T parse(String body);
}
