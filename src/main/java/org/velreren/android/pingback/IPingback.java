package org.velreren.android.pingback;

import org.velreren.android.pingback.params.PingbackParameterAppender;

/**
 * What parameter appenders and global parameters see of a pingback.
 */
public interface IPingback {

    /**
     * The manager that sends this pingback, resolved from its biz key.
     */
    IPingbackManager myManager();

    /**
     * Lets an appender add its parameters; lockAppended marks the fixed parameters as added.
     */
    void appendParameters(PingbackParameterAppender appender, boolean lockAppended);
}
