/*
 * Builds the start screen from R.layout.main and wires five buttons so that each click starts the
 * screen paired with that button.
 */
package com.calvinix.flash.lights;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The app's start: one button a light, each opening its screen.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before open runs, or findViewById finds no buttons.
		setContentView(R.layout.main);

		open(R.id.shakeTorch, FlashActivity.class);
		open(R.id.torch, FlashLight.class);
		open(R.id.bulb, BulbLight.class);
		open(R.id.colour, ColorLight.class);
		open(R.id.blinking, BlinkingLights.class);
	}

	/**
	 * Each call replaces any click listener the button already had.
	 */
	private void open(int button, final Class<? extends Activity> light) {
		findViewById(button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, light));
			}
		});
	}

}
