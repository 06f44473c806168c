/*
 * Shows a full-screen background that flashes red and blue, adds a banner ad when a network
 * connection is up, and closes on the back image. onCreate inflates the layout first, so anim,
 * showBanner and the back listener can each find their views in it.
 */
package com.calvinix.flash.lights;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

public class BlinkingLights extends Activity {

	ImageView back;
	public int counter = 0;

	/**
	 * All three checks must pass: an active network exists, it is available, and it is connected.
	 * With no active network, the null check stops before the other two calls run.
	 */
	public boolean isinternetconnected() {
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected();
	}

	/**
	 * The banner is added to the adbar container before loading, so it shows there once filled.
	 * Its listener callbacks do nothing.
	 */
	public void showBanner() {
		adView = new AdView(getApplicationContext(), getString(R.string.banner_id),
                com.facebook.ads.AdSize.BANNER_HEIGHT_50);

      
        LinearLayout adContainer=findViewById(R.id.adbar);

        adContainer.addView(adView);
      
        adView.setAdListener(new AdListener()
        {
            @Override
            public void onError(Ad ad, AdError error)
            {
            }

			@Override
			public void onAdLoaded(Ad ad) {
				
			}

			@Override
			public void onAdClicked(Ad ad) {
				
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				
			}
        });
        adView.loadAd();
	}

	private AdView adView;

	public void anim() {

		RelativeLayout rl = findViewById(R.id.bkgrnd);

		// Two 200 ms frames with one-shot turned off repeat red, blue, red, blue for as long as
		// the background is shown.
		final AnimationDrawable frameAnimation = new AnimationDrawable();
		Handler handler = new Handler();

		frameAnimation.addFrame(new ColorDrawable(Color.RED), 200);

		frameAnimation.addFrame(new ColorDrawable(Color.BLUE), 200);

		frameAnimation.setOneShot(false);

		rl.setBackgroundDrawable(frameAnimation);

		// Start is posted 200 ms later on the main-thread handler instead of running inside
		// onCreate, where the drawable may not yet be attached to a window.
		handler.postDelayed(new Runnable() {
			public void run() {
				frameAnimation.start();
			}
		}, 200);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blinking);

		
		

		anim();
		if (isinternetconnected()) {
			showBanner();
		}

		back = findViewById(R.id.bak);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

}
