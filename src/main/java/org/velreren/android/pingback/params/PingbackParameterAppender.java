package org.velreren.android.pingback.params;

import org.velreren.android.pingback.Pingback;

/**
 * Adds a group of parameters to a pingback.
 */
public interface PingbackParameterAppender {

    void appendParameter(Pingback pingback);
}
