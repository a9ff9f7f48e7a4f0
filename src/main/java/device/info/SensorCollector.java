/*
 * Collects short motion samples as strings: up to ten accelerometer readings and ten orientation
 * readings derived from accelerometer plus magnetic field data. One shared instance is created
 * lazily from the application context held by AppContextHolder. The sample queues are static, so
 * they outlive any single instance. Once both queues hold ten entries, the next event unregisters
 * the listener.
 */
package device.info;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import app.fingerprint.sdk.core.AppContextHolder;

public class SensorCollector implements SensorEventListener {


    public SensorManager sensorManager = null;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object.
     */
    public volatile static SensorCollector instance;

    public Sensor gyroscopeSensor; //陀螺仪

    public Sensor accelerometerSensor; //加速度

    public Sensor magneticSensor; //地磁场


    public static BoundedQueue<String> accelSamples;

    public static BoundedQueue<String> orientationSamples;

    static {
        accelSamples = new BoundedQueue<>(10);
        orientationSamples = new BoundedQueue<>(10);
    }


    /**
     * 旋转矩阵，由磁场和加速度的数据计算得出
     */
    public float[] rotationMatrix = null;
    /**
     * 模拟方向传感器的数据（原始数据为弧度）
     */
    public float[] orientationAngles = null;

    public float[] magneticValues; // 保存手机磁场变化

    /**
     * Rounds to three decimals by way of an int; for example 9.80665 becomes 9807, then 9.807.
     */
    public static float roundTo3(float v) {
        return  Math.round(v * 1000) / 1000.0f;
    }

    public static SensorCollector getInstance() {

        if (instance == null) {
            synchronized (SensorCollector.class) {
                if (instance == null) {
                    instance = new SensorCollector();
                }
            }
        }
        return instance;
    }


    public SensorCollector() {
        // Without an application context no SensorManager is obtained, the sensors stay null and
        // stopCollect does nothing.
        if (AppContextHolder.context != null) {
            sensorManager = (SensorManager) AppContextHolder.context.getSystemService(Context.SENSOR_SERVICE);
        }

        if (sensorManager != null) {
            if (magneticSensor == null) {
                // getDefaultSensor gives null when the device lacks that sensor type.
                magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD); //地磁场
            }
            if (accelerometerSensor == null) {
                accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER); //加速度
            }

            if (gyroscopeSensor == null) {
                gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE); //陀螺仪
            }
        }
        if (rotationMatrix == null) {
            rotationMatrix = new float[9];
        }
        if (orientationAngles == null) {
            orientationAngles = new float[3];
        }

    }

    public void stopCollect() {
        FpDebugLog.log("============stopCollect==============");
        if (sensorManager == null) {
            return;
        }
        FpDebugLog.log("============unregisterListener==============");
        // Unregisters this listener from every sensor it was registered with.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            // The check runs before the event is handled, so collection stops on the first event
            // after both queues are full.
            if (accelSamples.size() == 10 && orientationSamples.size() == 10) {
                stopCollect();
                return;
            }
            Sensor sensor = event.sensor;
            int type = sensor.getType();
            if (type == Sensor.TYPE_MAGNETIC_FIELD) {
                // Only the latest magnetic reading is kept; later accelerometer events use it.
                magneticValues = event.values;
            } else if (type == Sensor.TYPE_ACCELEROMETER) {
                float[] values = event.values;
                accelSamples.add(roundTo3(values[0]) + "," + roundTo3(values[1]) + "," + roundTo3(values[2]));

                // Orientation needs a magnetic reading first, so accelerometer samples may be
                // recorded before any orientation sample.
                if (magneticValues == null || rotationMatrix == null || orientationAngles == null) {
                    return;
                }


                try {
                    // Builds the rotation matrix from gravity and the magnetic field, then
                    // converts it to azimuth, pitch and roll in radians.
                    SensorManager.getRotationMatrix(rotationMatrix, null, event.values, magneticValues);
                    SensorManager.getOrientation(rotationMatrix, orientationAngles);

                    double yaw = Math.toDegrees(orientationAngles[0]);       //偏航角
                    double pitch = Math.toDegrees(orientationAngles[1]);     //俯仰角
                    double roll = Math.toDegrees(orientationAngles[2]);      //翻滚角

                    // Stored as pitch, roll, yaw in degrees, unlike the azimuth-first order of the
                    // angles array.
                    orientationSamples.add(roundTo3((float) pitch) + "," + roundTo3((float) roll) + "," + roundTo3((float) yaw));
                } catch (Exception e) {
                    FpDebugLog.log(e);
                }
            } else if (type == Sensor.TYPE_GYROSCOPE) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
            }
        } catch (Exception e) {
            FpDebugLog.log(e);
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
