/*
 * Turns accelerometer readings into shake events: startListening registers this object,
 * onSensorChanged measures each reading against gravity and calls the listener at most once per
 * second, and stopListening detaches it.
 */
package com.selledex.tigerRecorder.util

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.SystemClock
import kotlin.math.sqrt

/**
 * Listens to the accelerometer and tells the listener when the phone is shaken: an acceleration
 * well beyond gravity, at most once a second.
 */
class ShakeUtils(context: Context) : SensorEventListener {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private var listener: OnShakeListener? = null
    private var lastShake = 0L

    interface OnShakeListener {
        fun onShake()
    }

    fun setOnShakeListener(listener: OnShakeListener) {
        this.listener = listener
    }

    fun startListening() {
        // A device with no accelerometer registers nothing, so no shake is ever reported.
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    fun stopListening() {
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        val (x, y, z) = event.values
        // Acceleration in units of g: a phone at rest reads about 1.0, and a reading of (0, 0, 25)
        // gives 25 / 9.81 ≈ 2.55, over the 2.5 threshold.
        val force = sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH
        val now = SystemClock.uptimeMillis()
        if (force > 2.5f && now - lastShake > 1000) {
            lastShake = now
            listener?.onShake()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
