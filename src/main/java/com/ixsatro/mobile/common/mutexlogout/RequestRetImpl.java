/*
 * Keeps a list of observers and routes each server ret code to either onLoginChanged or
 * onRequestUpgrade on every one of them, passing the message through unchanged; any other code
 * reaches no observer.
 */
package com.ixsatro.mobile.common.mutexlogout;

import java.util.ArrayList;

public class RequestRetImpl extends RequestRet {

    private ArrayList<RetResultObserver> mObservers;

    private static final String MUTEXLOGOUT = "-6"; //互斥踢下线
    private static final String REQUEST_UPGRADE = "399"; //ret 为399引导用户》升级
    
    @Override
    public void init() {
        // The list exists only after init, so init must be called before register, deregister or
        // notify.
        mObservers = new ArrayList<RetResultObserver>();
    }

    @Override
    public void registerDownloadObserver(RetResultObserver observer) {
        mObservers.add(observer);
    }

    @Override
    public void deregisterDownloadObserver(RetResultObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public void notifyObservers(String car, String riginalMessage) {
        for (RetResultObserver observer : mObservers) {
            // Codes are compared by calling equals on the constants, so a null code matches
            // neither branch and is ignored.
            if(MUTEXLOGOUT.equals(car)){
                observer.onLoginChanged(riginalMessage);
            } else if (REQUEST_UPGRADE.equals(car)) {
                observer.onRequestUpgrade(riginalMessage);
            }
        }
    }

    @Override
    public void destroy() {

    }

}
