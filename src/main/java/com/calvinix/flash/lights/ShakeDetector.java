package com.calvinix.flash.lights;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Turns accelerometer readings into shakes: a reading well above gravity is a shake, readings
 * within SHAKE_SLOP_MS of a shake belong to it, and shakes less than SHAKE_RESET_MS apart count
 * up in a row.
 */
public class ShakeDetector implements SensorEventListener {

	private static final float SHAKE_THRESHOLD_GRAVITY = 2.5F;
	private static final int SHAKE_SLOP_MS = 500;
	private static final int SHAKE_RESET_MS = 3000;

	private OnShakeListener mListener;
	private long mShakeTime;
	private int mShakeCount;

	public interface OnShakeListener {
		void onShake(int count);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		mListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
		float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
		float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;

		// Readings are in m/s², so dividing by GRAVITY_EARTH gives g: a phone lying still reads
		// about 1 g, well under 2.5.
		if (Math.sqrt(gX * gX + gY * gY + gZ * gZ) > SHAKE_THRESHOLD_GRAVITY) {
			long now = SystemClock.elapsedRealtime();
			if (mShakeCount > 0 && now - mShakeTime < SHAKE_SLOP_MS) {
				return;
			}
			// Dropped readings never move mShakeTime, so the 3000 ms gap counts from the last
			// counted shake.
			if (now - mShakeTime > SHAKE_RESET_MS) {
				mShakeCount = 0;
			}
			mShakeTime = now;
			// mListener must be set before readings arrive, or this throws.
			mListener.onShake(++mShakeCount);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

}
