/*
 * Listens to the default accelerometer through one shared instance and keeps the latest x, y and z
 * reading. register and unregister attach and detach it at the UI sampling rate, and both do
 * nothing on a device without an accelerometer. Each event then overwrites lastX, lastY and lastZ.
 */
package com.qualalix.tome.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.qualalix.tome.main.MyApp;

public final class ShakeDetector implements SensorEventListener {

	boolean initialized = false;

	private final SensorManager sensorManager;
	private final Sensor accelerometer;

	float lastX;
	float lastY;
	float lastZ;

	private static final class ShakeHolder {
		private static final ShakeDetector instance = new ShakeDetector();
	}

	public static ShakeDetector getInstance() {
		return ShakeHolder.instance;
	}

	private ShakeDetector() {
		sensorManager = (SensorManager) MyApp.getInstance().getSystemService(
				Context.SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}

	public final void register() {
		if (accelerometer != null) {
			sensorManager.registerListener(this, accelerometer,
					SensorManager.SENSOR_DELAY_UI);
		}
	}

	public final void unregister() {
		if (accelerometer != null) {
			sensorManager.unregisterListener(this);
		}
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		Sensor sensor = event.sensor;
		if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// Indexes 0, 1 and 2 of the event values hold the x, y and z acceleration.
			float[] values = event.values;
			float x = values[0];
			float y = values[1];
			float z = values[2];
			// The first reading seeds the stored values, so the differences on that event are all
			// zero.
			if (!initialized) {
				initialized = true;
				lastX = x;
				lastY = y;
				lastZ = z;
			}
			//变化量目前未被使用
			Math.abs(lastX - x);
			Math.abs(lastY - y);
			Math.abs(lastZ - z);
			lastX = x;
			lastY = y;
			lastZ = z;
		}
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
