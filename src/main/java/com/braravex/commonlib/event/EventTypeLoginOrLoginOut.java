package com.braravex.commonlib.event;

/**
 * Posted on the EventBus when the user logs in or out.
 */
public class EventTypeLoginOrLoginOut {
    /**
     * True for a login, false for a logout; fixed at construction.
     */
    private final boolean login;

    public EventTypeLoginOrLoginOut(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
