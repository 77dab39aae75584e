package com.nornenix.wifi160.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Calls the listener when the accelerometer reading changes fast enough between samples taken at
 * least 70 ms apart.
 */
public final class ShakeDetector implements SensorEventListener {

    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Context context;
    private ShakeListener listener;
    private long lastTime;
    private float lastX;
    private float lastY;
    private float lastZ;

    /**
     * Registers immediately, so readings may arrive before setListener is called.
     */
    public ShakeDetector(Context context) {
        this.context = context;
        register();
    }

    public void register() {
        sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            accelerometer = sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer,
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void setListener(final ShakeListener listener) {
        this.listener = listener;
    }

    /**
     * Throws if the sensor service was unavailable at registration.
     */
    public void unregister() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    }

    @Override
    public void onSensorChanged(final SensorEvent event) {

        long curTime = System.currentTimeMillis();
        // Throttles to one sample per 70 ms; the first event compares against zeroed last values
        // and time.
        if ((curTime - lastTime) >= 70) {
            long diffTime = (curTime - lastTime);
            lastTime = curTime;

            float x = event.values[SensorManager.DATA_X];
            float y = event.values[SensorManager.DATA_Y];
            float z = event.values[SensorManager.DATA_Z];

            float deltaX = x - lastX;
            float deltaY = y - lastY;
            float deltaZ = z - lastZ;

            lastX = x;
            lastY = y;
            lastZ = z;

            // Change per millisecond scaled by 10000; e.g. a change of 21 over 70 ms gives
            // 21/70*10000 = 3000, the threshold.
            double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY
                    + deltaZ * deltaZ)
                    / diffTime * 10000;

            if (speed >= 3000) {
                // Throws if a shake is detected before a listener is set.
                listener.onShake();
            }
        }
    }

}
