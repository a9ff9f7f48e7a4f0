package org.velreren.android.pingback;

import java.util.Map;

/**
 * Debug-time check of a pingback's url and final parameters before it is handed to the scheduler.
 */
public interface Validator {

    void validate(String url, Map<String, String> params);
}
