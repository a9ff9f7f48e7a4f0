package org.velreren.basecore.utils;

/**
 * The app's own handling of exceptions passed to ExceptionUtils.handle, besides the log.
 */
public interface IExceptionHandler {

    /**
     * Gets the arguments that were given to ExceptionUtils.handle.
     */
    void handle(String tag, String message, Throwable throwable, boolean print);
}
