/*
 * Shows a bulb image that steps between pictures as the user flings over the background or the
 * bulb, with a back image and a banner ad shown when a network is up. Touches on both views go
 * into one GestureDetector that calls back into this activity. onFling turns a fling of more than
 * 50 pixels into swipeleft or swiperight. Those move bulbIndex within 0 to 5 and call changebulb,
 * which picks the image and sets the screen to full brightness.
 */
package com.calvinix.flash.lights;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

public class BulbLight extends Activity implements GestureDetector.OnGestureListener {

	static boolean torchEnabled = false;
	GestureDetector gestureDetector;
	static Boolean screenOn = false;
	ImageButton bulb;
	RelativeLayout background;
	private int bulbLevel;
	private final int maxLevel = 100;
	private final int maxBrightness = 100;
	private static int defaultLevel = 40;
	public int bulbIndex = 0;

	//facebook ad
	private AdView adView;
	ImageView back;

	/**
	 * Returns true only when an active network exists and reports itself both available and
	 * connected. Without an active network, the null check ends the test.
	 */
	public boolean isinternetconnected() {
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected();
	}

	/**
	 * The banner is attached to the adbar container before it loads. The listener is empty, so
	 * load errors go unreported.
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

	/**
	 * The image picks on bulbLevel, which follows bulbIndex, 20 a step up to maxLevel.
	 */
	private void changebulb() {
		try {
			// Multiplying before dividing keeps the result whole. For example, index 2 gives 2 *
			// 100 / 5 = 40, which selects bulb3.
			bulbLevel = bulbIndex * maxLevel / 5;

			if (bulbLevel == 0) {
				bulb.setBackgroundResource(R.drawable.bulb1);
			}if (bulbLevel == 20) {

				bulb.setBackgroundResource(R.drawable.bulb2);
			}if (bulbLevel == 40) {
				bulb.setBackgroundResource(R.drawable.bulb3);
			}

			if (bulbLevel == 80) {
				bulb.setBackgroundResource(R.drawable.bulb4);

			}

			if (bulbLevel == maxLevel) {
				bulb.setBackgroundResource(R.drawable.bulb5);

			}

			// The attributes are read, changed and written back, because the window applies a new
			// brightness only through setAttributes.
			Window window = getWindow();
			WindowManager.LayoutParams layout = window.getAttributes();

			// Brightness is set to full on every call, whatever the bulb level.
			layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;

			window.setAttributes(layout);
		} catch (Exception e) {

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bulblight);

		// bulbLevel starts at defaultLevel 40 while bulbIndex starts at 0. The first swipe
		// recomputes bulbLevel from the index.
		try {
			bulbLevel = defaultLevel;
			bulb = findViewById(R.id.screenSwitch);
			background = findViewById(R.id.bkgrnd);
			back = findViewById(R.id.bak);
			
			// The detector reports gestures to this activity's onDown, onFling and other listener
			// methods.
			gestureDetector = new GestureDetector(this);

			if (isinternetconnected()) {
				showBanner();
			}
			
			try {

				
				// The background and the bulb feed the same detector, so a fling that starts on
				// either one changes the level.
				background.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v,
							MotionEvent event) {
						return gestureDetector
								.onTouchEvent(event);
					}
				});
				
				back.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						onBackPressed();
					}
				});
				background.setClickable(true);
				bulb.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v,
							MotionEvent event) {
						return gestureDetector
								.onTouchEvent(event);
					}
				});
				bulb.setClickable(true);

			}

			catch (Exception e2) {
				e2.printStackTrace();
			}

		} catch (Exception e) {

		}
	}

	/**
	 * Returning true here makes the detector keep following the gesture. If it returned false, the
	 * detector would drop the rest of the touch and never report the fling.
	 */
	public boolean onDown(MotionEvent e) {
		return true;
	} 
	public void swiperight() {
		try {
			// The index moves first, so the image shows the step this swipe reaches.
			if (bulbIndex>0) {
				bulbIndex--;
				changebulb();
			}
		} catch (Exception e) {
		}

	}

	public void swipeleft() {
		try {
			// The cap of 5 keeps bulbLevel at most 5 * 100 / 5 = 100, which is maxLevel.
			if (bulbIndex<5) {
				bulbIndex++;
				changebulb();

			}
		} catch (Exception e) {
		}

	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// Vertical movement is tested before horizontal, and velocity is ignored. Upward or
		// leftward flings raise the index; downward or rightward flings lower it. For example, a
		// fling from (100,300) to (20,200) has 300 - 200 = 100 > 50, so it counts as upward and
		// calls swipeleft.
		if (e1.getY() - e2.getY() > 50)
			swipeleft();

		else if (e2.getY() - e1.getY() > 50)
			swiperight();

		else if (e1.getX() - e2.getX() > 50)
			swipeleft();

		else if (e2.getX() - e1.getX() > 50)
			swiperight();

		return true;
	}

	public void onLongPress(MotionEvent e) {

	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {

	}

	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

	/**
	 * Touches that reach the activity itself, outside the two listened views, also go to the
	 * detector.
	 */
	public boolean onTouchEvent(MotionEvent me) {
		return gestureDetector.onTouchEvent(me);
	}

}
