/*
 * Listens to the accelerometer and magnetometer through one shared instance and turns each pair of
 * fresh readings into a device orientation. The orientation is pushed to receivers that are held
 * only weakly. register creates the instance and starts both sensors on first use. unregister
 * stops the sensors and drops the instance once no receivers remain, so the next register starts
 * over.
 */
package org.velreren.basecore.widget.depthimage.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.annotation.UiThread;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

public class RotationDegreeTool implements SensorEventListener {
    float[] accValues = new float[3];
    float[] magValues = new float[3];
    float[] mr = new float[16];
    float[] rmr = new float[16];
    float[] values = new float[3];

    private SensorManager sensorManager;
    private Sensor acc_sensor, mag_sensor;
    /**
     * Bit 0 marks a fresh accelerometer reading and bit 1 a fresh magnetometer reading;
     * orientation is computed only when both are set (3).
     */
    int LOCK = 0;

    LinkedList<WeakReference<IRotationChange>> changeList = new LinkedList<>();
    static RotationDegreeTool tool;

    private RotationDegreeTool(Context context) {
        sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        acc_sensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mag_sensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensorManager.registerListener(this, acc_sensor, sensorLevel);
        sensorManager.registerListener(this, mag_sensor, sensorLevel);
    }


    @UiThread
    public static void register(Context context, IRotationChange change) {
        // The Context is used only when the instance is created; later calls reuse the existing
        // one.
        if (tool == null) {
            tool = new RotationDegreeTool(context);
        }
        tool.addReciver(change);
    }

    @UiThread
    public static void unregister(IRotationChange change) {
        if (tool != null && tool.removeReciver(change)) {
            tool = null;
        }
    }

    /**
     * A receiver already present by identity is ignored, so it is notified once per update.
     */
    private void addReciver(IRotationChange change) {
        for (WeakReference<IRotationChange> weakReference : changeList) {
            if (weakReference.get() == change)
                return;
        }
        changeList.add(new WeakReference<>(change));
    }

    /**
     * Used by instances created later, and changeSensorLevel also applies it to the live instance.
     */
    private static int sensorLevel = SensorManager.SENSOR_DELAY_UI;

    public static void changeSensorLevel(int level) {
        sensorLevel = level;
        if (tool != null)
            tool.changeSensorLv(sensorLevel);
    }

    /**
     * The delay is given only at registration, so changing it means unregistering and registering
     * both sensors again.
     */
    public void changeSensorLv(int sensorLevel) {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager.registerListener(this, acc_sensor, sensorLevel);
            sensorManager.registerListener(this, mag_sensor, sensorLevel);
        }
    }

    public int getSensorLevel() {
        return sensorLevel;
    }

    public interface IRotationChange {
        void onDeviceRoationChange(float[] radians);
    }

    int count ;
    @Override
    public void onSensorChanged(SensorEvent event) {

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            accValues = event.values.clone();
            LOCK |= 0x01;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magValues = event.values.clone();
            LOCK|=0x02;
        }
        if(LOCK!=3)
            return ;
        LOCK = 0;

        // values gets azimuth, pitch and roll in radians. The same array goes to every receiver
        // and is overwritten on the next update, so a receiver that keeps it must copy it.
        SensorManager.getRotationMatrix(mr, null, accValues, magValues);
        SensorManager.getOrientation(mr, values);
        // Receivers that have been garbage-collected are removed during notification.
        Iterator<WeakReference<IRotationChange>> iterator = changeList.iterator();
        while (iterator.hasNext()) {
            WeakReference<IRotationChange> weakReference = iterator.next();
            IRotationChange iRotationChange = weakReference.get();
            if (iRotationChange == null)
                iterator.remove();
            else
                iRotationChange.onDeviceRoationChange(values);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Removes the given receiver and any collected ones. When none remain, the sensors are
     * unregistered, and true tells unregister to drop the instance.
     */
    private boolean removeReciver(IRotationChange change) {
        Iterator<WeakReference<IRotationChange>> iterator = changeList.iterator();
        while (iterator.hasNext()) {
            WeakReference<IRotationChange> weakReference = iterator.next();
            IRotationChange iRotationChange = weakReference.get();
            if (iRotationChange == null || iRotationChange == change)
                iterator.remove();
        }
        if (changeList.isEmpty()) {
            sensorManager.unregisterListener(this);
            return true;
        }
        return false;
    }

}
