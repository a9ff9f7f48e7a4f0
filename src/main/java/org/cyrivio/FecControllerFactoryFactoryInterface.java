package org.cyrivio;

/**
 * Implementations return a native handle as a long.
 */
public interface FecControllerFactoryFactoryInterface {

    /**
     * Dynamically allocates a new FecControllerFactory.
     */
    public long createNative();
}
