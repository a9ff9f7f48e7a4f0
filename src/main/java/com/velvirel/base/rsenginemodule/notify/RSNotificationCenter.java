/*
 * Keeps one process-wide registry that maps string keys to lists of listeners, so code can
 * broadcast an object to whoever registered under a key. addObserver and removeObserver edit the
 * per-key lists, and postNotification calls each listener for a key in registration order, passing
 * it the posted object. All three take the same lock, so edits and deliveries never interleave.
 * Listeners run on the posting thread while that lock is held, and because the lock is reentrant a
 * listener may itself add, remove or post without deadlocking.
 */
package com.velvirel.base.rsenginemodule.notify;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class RSNotificationCenter {
    /**
     * Volatile so that the double-checked creation in shared() hands other threads a fully built
     * instance.
     */
    private static volatile RSNotificationCenter singleton;
    private ReentrantLock lock = new ReentrantLock();
    /**
     * A key's list is created on its first addObserver and stays in the map even after all its
     * listeners are removed. The same listener may be added twice, and it is then called twice per
     * post.
     */
    private Map<String, List<RSNotificationListener>> observers = new HashMap<>();
    private RSNotificationCenter() {

    }

    public static RSNotificationCenter shared() {
        if ( singleton == null) {
            synchronized (RSNotificationCenter.class) {
                if ( singleton == null) {
                    singleton = new RSNotificationCenter();
                }
            }
        }

        return singleton;
    }

    public void addObserver( String key, RSNotificationListener observer)
    {
        lock.lock();
        try{
            if ( observers.containsKey( key) ) {
                List<RSNotificationListener> listenerList = observers.get( key);
                if ( listenerList != null ) {
                    listenerList.add( observer);
                }
            } else {
                List<RSNotificationListener> listenerList = new ArrayList<>();
                listenerList.add( observer);
                observers.put( key, listenerList);
            }
        } catch ( Exception e) {

        } finally {
            lock.unlock();
        }
    }

    public void removeObserver( String key, Object obj)
    {
        lock.lock();
        try{
            if ( observers.containsKey( key) ) {
                List<RSNotificationListener> listenerList = observers.get( key);
                if ( listenerList != null && listenerList.size() > 0 ) {
                    if ( listenerList.contains(obj) ) {
                        // List.remove drops only the first element equal to obj, so a listener
                        // added twice needs two removals.
                        listenerList.remove( obj);
                    }
                }
            }
        } catch ( Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    public void postNotification( String key, Object obj) {
        lock.lock();
        try {
            if ( observers.containsKey( key) ) {
                List<RSNotificationListener> listenerList = observers.get( key);
                if ( listenerList != null && listenerList.size() > 0 ) {
                    // A copy is iterated, so a listener that adds or removes observers for this
                    // key affects only later posts; a failing listener is removed from the list.
                    Iterator<RSNotificationListener> it = new ArrayList<>(listenerList).iterator();
                    while ( it.hasNext() ) {
                        RSNotificationListener listener = it.next();
                        try {
                            listener.onReceiveNotification( obj);
                        } catch ( Exception e) {
                            // a listener that throws is dropped
                            try {
                                // The removal is from the live list, not from the copy being
                                // iterated, so the remaining listeners in this post still run.
                                listenerList.remove( listener);
                            } catch ( Exception e1) {

                            }
                        }
                    }
                }
            }
        } catch ( Exception e) {

        } finally {
            lock.unlock();
        }
    }

    public interface RSNotificationListener {
        void onReceiveNotification( Object notification);
    }
}
