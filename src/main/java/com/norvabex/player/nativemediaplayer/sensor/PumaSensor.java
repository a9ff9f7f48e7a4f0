/*
 * Keeps one shared instance that passes head-rotation readings from a HeadTracker to every
 * registered listener. initialize must store a context before startListener can lazily create the
 * tracker. The first start that has a tracker begins tracking and launches a polling thread; later
 * starts only register listeners. When stopListener removes the last listener it clears isStarted,
 * and the poll thread then exits and releases the tracker, so the next start builds a fresh one.
 */
package com.norvabex.player.nativemediaplayer.sensor;

import android.content.Context;
import android.util.Log;

import com.norvabex.player.nativemediaplayer.headertracker.HeadTracker;

import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Supply interface for accessing sensor data.
 */

public class PumaSensor implements ISensor {

    private final String  TAG                                          = "CLog";

    /**
     * Listeners are added, removed and iterated only while holding listenerVectorLock.
     */
    private volatile Vector<ISensorDataListener> listenerVector        = new Vector<ISensorDataListener>();
    private volatile ReentrantLock              listenerVectorLock     = new ReentrantLock();
    /**
     * Read by the poll thread on every pass, so it is volatile; set by startListener and cleared
     * only by stopListener.
     */
    private volatile boolean                    isStarted              = false;
    private Context                             appContext             = null;  
    /**
     * Created lazily by startListener and set to null by Release, which forces a new tracker on
     * the next start.
     */
    private volatile HeadTracker               impl         = null;
    private long                                samplingPeriodMs = 10;
    /**
     * Each start increments this, and a poll thread keeps running only while it matches the value
     * that thread captured.
     */
    private volatile int                        generation       = 0;
    private static volatile PumaSensor                    instance               = null;

    private PumaSensor() {
    }
    
    /**
     * Double-checked locking on a volatile field, so every caller gets the same object and the
     * first caller creates it.
     */
    public static PumaSensor getInstance() {
        if (null == instance) {
            synchronized (PumaSensor.class) {
                if (null == instance) {
                    instance = new PumaSensor();
                }
            }
        }
        return instance;
    }
    
    /**
     * A null context returns false and keeps any earlier context; a tracker that already exists is
     * not rebuilt with the new one.
     */
    public synchronized boolean initialize(Context appcontext) {
        if (null == appcontext) {
            return false;
        } else {
            appContext = appcontext;
        }

        return true;
    }

    @Override
    public synchronized void startListener(ISensorDataListener listener) {

        if (null == impl) {
            // Without a context, startListener returns before the listener is registered, so that
            // listener receives nothing.
            if (null == appContext) {
                return;
            }
            impl = HeadTracker.createFromContext(appContext);
        }

        Log.d(TAG, "PumaSensor start");
        listenerVectorLock.lock();
        // Duplicates are found by identity, so registering the same listener twice keeps one
        // entry.
        if (-1 == getListenerIndex(listener)) {
            listenerVector.add(listener);
        } 
        listenerVectorLock.unlock();
        
        if (isStarted) {
            Log.d(TAG, "PumaSensor is already started...");
            return;
        }

        // The listener stays registered here, but no thread polls, so it gets no data.
        if (null == impl) {
            Log.d(TAG, "PumaSensor start tracking failed!");
            return;
        }
        
        impl.startTracking();
        isStarted = true;
        // Example: start gives 1; stop then start again before the old thread wakes gives 2, so
        // the thread holding 1 exits even though isStarted is true again.
        final int myGeneration = ++generation;

        // Polls the tracker every samplingPeriodMs (10 ms, about 100 reads a second) until
        // isStarted turns false or a newer poll thread starts; only the newest thread then
        // releases the tracker.
        new Thread() {
            public void run() { 
                // One SensorData is refilled each tick, so every listener gets the same object,
                // overwritten on the next read.
                SensorData data = new SensorData();
                while (isStarted && myGeneration == generation) {
                    impl.getRotateAngles(data.headView);
                    listenerVectorLock.lock();
                    // The size is read again on each pass, and the lock is released around each
                    // callback, so a callback may call stopListener or startListener.
                    for (int i = 0; i < listenerVector.size(); i++) {
                        ISensorDataListener listener = listenerVector.get(i);
                        listenerVectorLock.unlock();
                        if (null != listener) {
                            listener.onSensorDataChanged(data);
                        }
                        listenerVectorLock.lock();
                    }
                    listenerVectorLock.unlock();
                    try {
                        sleep(samplingPeriodMs);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // startListener changes generation while holding this same monitor, so a thread
                // superseded by a newer start never releases that start's tracker.
                synchronized (PumaSensor.this) {
                    if (myGeneration == generation) {
                        Release();
                    }
                }
            }
        }.start();
    }

    @Override
    public synchronized void stopListener(ISensorDataListener listener) {
        // With no tracker, the listener is not removed.
        if (null == impl) {
            return;
        }

        Log.d(TAG, "PumaSensor stop");
        listenerVectorLock.lock();
        int index = getListenerIndex(listener);
        if (0 <= index) {
            listenerVector.remove(index);
        }

        // While any listener remains, polling goes on.
        if (0 < listenerVector.size()) {
            listenerVectorLock.unlock();
            return;
        }
        listenerVectorLock.unlock();
        
        if (!isStarted) {
            Log.d(TAG, "PumaSensor is not started yet...");
            return;
        }

        // Only the flag is cleared; the poll thread stops tracking when it notices.
        isStarted = false;
    }

    public synchronized void Release() {
        if (null != impl) {
            impl.stopTracking();
            Log.d(TAG, "PumaSensor stop tracking!");
            impl = null;
        }
    }

    /**
     * Compares by identity and skips null slots, returning -1 when absent; callers hold
     * listenerVectorLock.
     */
    private int getListenerIndex(ISensorDataListener listener) {

        final int size = listenerVector.size();

        for (int i = 0; i < size; ++i) {
            ISensorDataListener li = listenerVector.get(i);
            if (null == li) {
                continue;
            }

            if (li == listener) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public synchronized void reset() {
        Log.d(TAG, "PumaSensor reset");
        // When started this returns without touching the tracker; otherwise it only logs.
        if (isStarted && null != impl) {
            return;
        }
        Log.d(TAG, "PumaSensor is not strared yet...");
    }

}
