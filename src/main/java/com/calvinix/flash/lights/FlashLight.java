/*
 * Turns the camera torch on and off from a switch image, playing a click sound and swapping the
 * icon on each change. onStart opens the camera. onStop releases it and records in resumeAllowed
 * whether the torch was on, so onResume can relight it. torchOn holds the current state, and
 * turnOn and turnOff act only when the state differs from the request.
 */
package com.calvinix.flash.lights;

import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

public class FlashLight extends Activity {

	// Camera variables
	private boolean torchOn;
	private boolean resumeAllowed;
	private Camera camera;
	Camera.Parameters c_params;
	// Screen Elements
	ImageView backImage;
	ImageView switchImage;
	MediaPlayer player;

	private void turnOn() {

		try {
			if (!torchOn) {

				// Both fields come from openCamera. If opening failed they stay null, and the tap
				// does nothing.
				if (camera == null || c_params == null) {
					return;
				} else {
					playSwitchSound();
					// Parameters are read fresh from the camera before each change instead of
					// reusing the copy taken at open.
					c_params = camera.getParameters();
					c_params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					camera.setParameters(c_params);
					camera.startPreview();

					torchOn = true;
					updateIcon();
				}
			}
		} catch (Exception e) {

		}
	}

	private void turnOff() {
		try {
			if (torchOn) {
				if (camera == null || c_params == null) {
					return;
				} else {
					playSwitchSound();
					c_params = camera.getParameters();
					c_params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					camera.setParameters(c_params);
					camera.stopPreview();
					torchOn = false;
					updateIcon();
				}
			}
		} catch (Exception e) {
		}
	}

	private void openCamera() {
		try {
			try {
				camera = Camera.open();
				c_params = camera.getParameters();

			} catch (Exception e) {
				Log.e("Camera Error. Failed to Open. Error: ", e.getMessage());
			}
		} catch (Exception e) {

		}

	}

	/**
	 * The sound is chosen before torchOn changes, so turning on plays the on sound and turning off
	 * plays the off sound.
	 */
	private void playSwitchSound() {
		try {
			if (torchOn) {
				player = MediaPlayer.create(this, R.raw.light_switch_off);
			} else {
				player = MediaPlayer.create(this, R.raw.light_switch_on);
			}

			// Each player releases itself when playback ends, so every create is matched by a
			// release.
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});

			player.start();
		} catch (Exception e) {
		}
	}

	private void updateIcon() {
		try {
			if (torchOn) {
				switchImage.setImageResource(R.drawable.ic_on);
			} else {
				switchImage.setImageResource(R.drawable.ic_off);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flashlight1);
		switchImage = findViewById(R.id.btnSwitch);
		backImage = findViewById(R.id.bak);

		switchImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (torchOn)
					turnOff();
				else
					turnOn();
			}
		});
		backImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// onStop has freed the camera already; this frees it if it is still held.
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onStop let the camera go with the torch on, so the torch is turned back on.
		if (resumeAllowed)
			turnOn();
		// The flag is cleared once used, so a later resume that does not follow a stop with the
		// torch on leaves the torch off.
		resumeAllowed = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			openCamera();
		} catch (Exception e) {
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// The camera is given back so other apps can use it; onStart opens it again.
		resumeAllowed = torchOn;
		torchOn = false;
		updateIcon();
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

}
