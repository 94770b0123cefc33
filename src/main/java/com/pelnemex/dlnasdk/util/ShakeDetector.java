/*
 * Detects a shake from accelerometer readings. It registers itself with the SensorManager when
 * built, and for each reading at least 70 ms after the last accepted one it compares the three
 * axis values with the previous reading and calls the listener's onShake when the change per
 * millisecond is large. lastTime and lastX/Y/Z carry that state between readings, and unregister
 * stops delivery.
 */
package com.pelnemex.dlnasdk.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {
    private Context context;
    private ShakeListener listener;

    private SensorManager sensorManager; // 传感器的管理器
    private Sensor accelerometer; // 添加被管理的传感器，该处为加速度传感器

    private long lastTime = 0; // 存放上次检测时的时间
    private float lastX, lastY, lastZ; // 上次检测时，x、y、z轴的加速度值

    /**
     * Registration happens here, so readings can arrive before setShakeListener; the listener
     * needs to be set right after construction.
     */
    public ShakeDetector(Context context) {
        this.context = context;
        register();
    }

    public void register() {
        // 获得传感器的管理器
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {// 获得加速度传感器
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        // With no sensor service or no accelerometer nothing is registered, and onShake is never
        // called.
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long timeInterval = (currentTime - lastTime);
        // Readings within 70 ms of the last accepted one are dropped without updating lastX/Y/Z,
        // so the next delta spans the whole gap.
        if (timeInterval < 70) {
            return; // 两次检测的时间间隔过短
        } else {
            lastTime = currentTime; // 保存本次的时间
        }

        float[] xyz = event.values; // 传感器监听到的x轴、y轴、z轴的加速度值
        float x = xyz[0], y = xyz[1], z = xyz[2]; // 获取各轴的加速度
        float deltaX = x - lastX; // 计算各轴变化量
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        // Change magnitude per millisecond, scaled by 10000: e.g. a combined change of 30 over 70
        // ms gives 30 / 70 * 10000 ≈ 4286, which reaches the 4000 threshold. The first reading
        // divides by the time since lastTime = 0, so it cannot trigger.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;

        if (speed >= 4000) {// 如果速率超过阈值
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    public void setShakeListener(ShakeListener listener) {
        this.listener = listener;
    }

    public interface ShakeListener {
        void onShake();
    }
}
