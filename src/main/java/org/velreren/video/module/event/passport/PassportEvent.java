package org.velreren.video.module.event.passport;

/**
 * Login state change sent on the module event bus: 1 login, 2 logout, 3 user info updated.
 */
public class PassportEvent {
    /**
     * Expected to be 1, 2 or 3 as in the class comment. Other values are not rejected here.
     */
    public final int type;

    public PassportEvent(int type) {
        this.type = type;
    }
}
