package org.velreren.video.router.exception;

/**
 * No screen is known for a route.
 */
public class RouteNotFoundException extends RuntimeException {
    /**
     * ActivityRouter.start builds this only to report it and does not throw it.
     */
    public RouteNotFoundException(String message) {
        super(message);
    }
}
