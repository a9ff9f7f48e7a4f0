/*
 * Keeps one shared instance that polls a reflectively loaded head tracker and passes each
 * transposed head-view matrix to registered listeners. initialize supplies the context;
 * startListener creates a SensorImpl for the given class name and starts tracking once, then
 * launches a polling thread. stopListener clears isStarted after the last listener leaves, which
 * ends that thread. Stopping tracking happens only through Release, and reset forwards to the
 * tracker while running.
 */
package com.norvabex.player.nativemediaplayer.sensor;

import android.content.Context;
import android.util.Log;

import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Supply interface for accessing sensor data.
 *
 */

public class Sensor implements ISensor {

    private final String  TAG                                          = "CLog";

    /**
     * Listeners are added, removed and iterated only while holding listenerVectorLock.
     */
    private volatile Vector<ISensorDataListener> listenerVector        = new Vector<ISensorDataListener>();
    private volatile ReentrantLock              listenerVectorLock     = new ReentrantLock();
    private volatile boolean                    isStarted              = false;
    private Context                             appContext             = null;  
    /**
     * Created once and kept: Release stops tracking but does not clear it.
     */
    private volatile SensorImpl               impl         = null;
    private long                                samplingPeriodMs = 10;
    /**
     * Incremented per successful start; a poll thread runs only while its captured value equals
     * this.
     */
    private volatile int                        pollGeneration         = 0;
    private static volatile Sensor                    instance               = null;

    private Sensor() {
    }
    
    /**
     * Double-checked locking on a volatile field gives one instance, created by the first caller.
     */
    public static Sensor getInstance() {
        if (null == instance) {
            synchronized (Sensor.class) {
                if (null == instance) {
                    instance = new Sensor();
                }
            }
        }
        return instance;
    }
    
    /**
     * A null context returns false and leaves the stored context as it was.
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
            // Without a context this returns before registering the listener.
            if (null == appContext) {
                return;
            }
            // If the class cannot be loaded, the SensorImpl still exists but holds no tracker, so
            // startTracking below returns false.
            impl = new SensorImpl(appContext, "com.google.vrtoolkit.cardboard.sensors.HeadTracker");
        }

        if (null == impl) {
            Log.d(TAG, "SensorImpl is null");
            return;
        }
        
        Log.d(TAG, "Sensor start");
        listenerVectorLock.lock();
        // Identity check keeps a listener from being added twice.
        if (-1 == getListenerIndex(listener)) {
            listenerVector.add(listener);
        } 
        listenerVectorLock.unlock();
        
        if (isStarted) {
            Log.d(TAG, "Sensor is alread started...");
            return;
        }

        // On failure the listener stays registered and isStarted stays false, so the next
        // startListener tries tracking again.
        if (true != impl.startTracking()) {
            Log.d(TAG, "Sensor start tracking failed!");
            return;
        }
        
        isStarted = true;
        // Example: the first start gives 1; if a stop and a new start happen before the old thread
        // checks, pollGeneration becomes 2 and the thread holding 1 exits.
        final int generation = ++pollGeneration;
        
        // Polls every samplingPeriodMs (10 ms) until isStarted is false or a newer poll thread
        // starts; unlike the tracker thread in PumaSensor it never releases the tracker when it
        // exits.
        new Thread() {
            public void run() { 
                SensorData data = new SensorData();
                while (isStarted && generation == pollGeneration) {
                    // Writes into the shared array from offset 0; the same SensorData is reused
                    // and overwritten each tick.
                    impl.getLastHeadView(data.headView, 0);
                    // 矩阵转置
                    data.transpose();

                    listenerVectorLock.lock();
                    // The lock is dropped around each callback and the size read again each pass,
                    // so callbacks may add or remove listeners.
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
            }
        }.start();
    }

    @Override
    public synchronized void stopListener(ISensorDataListener listener) {
        // No tracker means nothing was started; the listener is left in place.
        if (null == impl) {
            return;
        }

        Log.d(TAG, "Sensor stop");
        listenerVectorLock.lock();
        int index = getListenerIndex(listener);
        if (0 <= index) {
            listenerVector.remove(index);
        }

        // Polling continues while other listeners remain.
        if (0 < listenerVector.size()) {
            listenerVectorLock.unlock();
            return;
        }
        listenerVectorLock.unlock();
        
        if (!isStarted) {
            Log.d(TAG, "Sensor is not started yet...");
            return;
        }
        
        // Clearing the flag is all that stops the poll thread; tracking itself keeps running until
        // Release.
        isStarted = false;
    }

    /**
     * Calls stopTracking but leaves isStarted and impl unchanged; a failed stop is only logged.
     */
    public synchronized void Release() {
        if (null == impl) {
            return;
        }

        if (true != impl.stopTracking()) {
            Log.d(TAG, "Sensor stop tracking failed!");
            return; 
        }
    }

    /**
     * Identity comparison, null slots skipped, -1 when absent; callers hold listenerVectorLock.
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
        Log.d(TAG, "Sensor reset");
        // Only a running sensor with a tracker forwards the reset; otherwise it just logs.
        if (isStarted && null != impl) {
            impl.resetTracker();
            return;
        }
        Log.d(TAG, "Sensor is not strared yet...");
    }

}
