package org.velreren.android.bizexception;

/**
 * Turns an object into JSON for reports; handed in by the app.
 */
public interface IQYExceptionJsonParser {

    /**
     * Turns any object into one JSON text.
     */
    String toJson(Object object);
}
