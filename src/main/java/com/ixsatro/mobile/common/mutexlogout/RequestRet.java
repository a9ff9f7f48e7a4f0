/*
 * Lazily created singleton that hands out a RequestRetImpl and declares the observer registry;
 * release clears the shared instance so that the next getInstance builds a new one.
 */
package com.ixsatro.mobile.common.mutexlogout;

public abstract class RequestRet {

    private static RequestRet instance;

    public static RequestRet getInstance() {
        if (instance == null) {
            instance = new RequestRetImpl();
        }
        return instance;
    }

    protected void release() {
        instance = null;
    }

    public abstract void init();

    public abstract void registerDownloadObserver(RetResultObserver observer);

    public abstract void deregisterDownloadObserver(RetResultObserver observer);

    public abstract void notifyObservers(String car, String riginalMessage);

    public abstract void destroy();
}
