package org.velreren.basecore.imageloader.statistics;

/**
 * The app's sink of image loader problems; ratio is the sampling percentage.
 */
public interface ExceptionDeliver {

    void deliver(int ratio, String tag, String message, Exception exception, boolean isCache);
}
