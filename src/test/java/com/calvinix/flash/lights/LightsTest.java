/*
 * Drives each screen of the app under Robolectric and checks the results through shadows: started
 * intents, camera flash mode and release, toasts, drawable resource ids, media player state and
 * child views. setUp gives every test an accelerometer, and shake() pushes one strong reading to
 * all listeners registered on it. Time moves only when a test idles the main looper, which
 * advances the clock that SystemClock reads. Flings are fed straight into the screens' gesture
 * callbacks rather than through touch dispatch.
 */
package com.calvinix.flash.lights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LightsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private ShadowSensorManager sensors;

	@Before
	public void setUp() {
		// Registering an accelerometer lets screens that ask the sensor manager for one get it;
		// the shadow kept here is the one shake() later sends readings through.
		sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	@Test
	public void launcherOpensEachLight() {
		// The launch intent comes from the manifest's launcher entry, so the test first checks
		// that the app opens on MainActivity.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

		int[] buttons = { R.id.shakeTorch, R.id.torch, R.id.bulb, R.id.colour, R.id.blinking };
		Class<?>[] lights = { FlashActivity.class, FlashLight.class, BulbLight.class, ColorLight.class,
				BlinkingLights.class };
		for (int i = 0; i < buttons.length; i++) {
			// getNextStartedActivity removes the intent it returns, so each click's intent is
			// checked alone and in button order.
			main.findViewById(buttons[i]).performClick();
			assertEquals(lights[i].getName(),
					shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void shakeTorchTogglesOnSurfaceAndShake() {
		// The flash feature is switched on so the screen takes its torch path;
		// shakeWithoutFlashWarns switches it off.
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		FlashActivity activity = Robolectric.buildActivity(FlashActivity.class).setup().get();
		View image = activity.findViewById(R.id.btnSwitch);

		SurfaceView surface = activity.findViewById(R.id.perview);
		// The fake surface is never created on its own, so every registered callback is told of it
		// by hand, after which the torch is expected to be lit.
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		// The camera lives in a static field, so a reference is kept here because the shake that
		// turns the light off clears the field.
		Camera camera = FlashActivity.camera;
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertEquals(View.VISIBLE, image.getVisibility());

		shake(); // within 800 ms of the start: ignored
		assertNotNull(FlashActivity.camera);

		// Idling 800 ms moves the clock past the starting window, so the next shake is acted on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		shake();
		assertNull(FlashActivity.camera);
		assertTrue(shadowOf(camera).isReleased());
		assertEquals(View.INVISIBLE, image.getVisibility());
	}

	@Test
	public void shakeWithoutFlashWarns() {
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
		Robolectric.buildActivity(FlashActivity.class).setup();
		// One second of idling passes the same starting window before the shake.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		shake();
		assertEquals("You do not have a flash!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shakesCountUpInARowAndReset() {
		// The detector is used bare, with no sensor manager, so readings reach onSensorChanged
		// directly.
		ShakeDetector detector = new ShakeDetector();
		final List<Integer> counts = new ArrayList<>();
		detector.setOnShakeListener(new ShakeDetector.OnShakeListener() {
			@Override
			public void onShake(int count) {
				counts.add(count);
			}
		});
		// reading(0) is about 1 g, under the 2.5 g threshold, so it reports nothing.
		detector.onSensorChanged(reading(0));
		// Each pause advances SystemClock before a 3.2 g reading. After pause 0 comes the first
		// shake, count 1. After pause 100 the reading is inside the 500 ms slop and is dropped
		// without moving the shake time. After pause 1000 it is 1100 ms since the shake, so the
		// count is 2. After pause 4000 more than 3000 ms have passed, so the count starts again at
		// 1.
		for (long pause : new long[] { 0, 100, 1000, 4000 }) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pause));
			detector.onSensorChanged(reading(30));
		}
		// gravity alone is no shake; the reading 100 ms after a shake is part of it
		assertEquals(List.of(1, 2, 1), counts);
	}

	@Test
	public void tapTorchSwitchesWithSoundAndIcon() {
		for (int sound : new int[] { R.raw.light_switch_on, R.raw.light_switch_off }) {
			// Each switch sound's resource URI is registered with a 100 ms length and no
			// preparation delay, so the shadow player can load and start it.
			ShadowMediaPlayer.addMediaInfo(
					DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + sound),
					new MediaInfo(100, 0));
		}
		ActivityController<FlashLight> controller = Robolectric.buildActivity(FlashLight.class).setup();
		FlashLight activity = controller.get();
		// The camera field is private, so it is read by reflection.
		Camera camera = ReflectionHelpers.getField(activity, "camera");

		activity.switchImage.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertEquals(R.drawable.ic_on, resId(activity.switchImage.getDrawable()));
		assertSoundStarted(activity, R.raw.light_switch_on);

		// in the background the camera is given back; on return the torch is lit again
		controller.pause().stop();
		// Stopping the screen must release the camera.
		assertTrue(shadowOf(camera).isReleased());
		controller.restart().resume();
		// The field is read again because a fresh camera is expected after the restart; the old
		// reference would still point at the released one.
		camera = ReflectionHelpers.getField(activity, "camera");
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertEquals(R.drawable.ic_on, resId(activity.switchImage.getDrawable()));

		activity.switchImage.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
		assertEquals(R.drawable.ic_off, resId(activity.switchImage.getDrawable()));
		assertSoundStarted(activity, R.raw.light_switch_off);

		assertClosesOnBack(activity);
	}

	@Test
	public void bulbFlingsStepThroughBulbs() {
		BulbLight activity = Robolectric.buildActivity(BulbLight.class).setup().get();
		View bulb = activity.findViewById(R.id.screenSwitch);

		// six flings up, then six down: each fling shows its own step at once
		int[] images = { R.drawable.bulb2, R.drawable.bulb3, R.drawable.bulb3, R.drawable.bulb4, R.drawable.bulb5,
				R.drawable.bulb5, R.drawable.bulb4, R.drawable.bulb4, R.drawable.bulb3, R.drawable.bulb2,
				R.drawable.bulb1, R.drawable.bulb1 };
		for (int i = 0; i < images.length; i++) {
			// Flinging from y 300 to 100 moves up, and from 100 to 300 moves down. The expected
			// index runs 1, 2, 3, 4, 5, 5 on the way up, capped at 5, then 4, 3, 2, 1, 0, 0 on the
			// way down, floored at 0. The image at index 3 is bulb3 going up and bulb4 going down.
			fling(activity, i < 6 ? 300 : 100, i < 6 ? 100 : 300);
			assertEquals(images[i], resId(bulb.getBackground()));
			assertEquals(i < 6 ? Math.min(i + 1, 5) : Math.max(10 - i, 0), activity.bulbIndex);
		}
		// The window is expected at full brightness, 1, while the bulb shows.
		assertEquals(1F, activity.getWindow().getAttributes().screenBrightness, 0F);
		assertClosesOnBack(activity);
	}

	@Test
	public void colourFlingsChangeBackground() {
		ColorLight activity = Robolectric.buildActivity(ColorLight.class).setup().get();
		View background = activity.findViewById(R.id.bkgrnd);

		// Two upward flings step from blue to red, and a downward fling steps back one, so the
		// colours move in both directions.
		fling(activity, 300, 100);
		assertEquals(Color.BLUE, ((ColorDrawable) background.getBackground()).getColor());
		fling(activity, 300, 100);
		assertEquals(Color.RED, ((ColorDrawable) background.getBackground()).getColor());
		fling(activity, 100, 300);
		assertEquals(Color.BLUE, ((ColorDrawable) background.getBackground()).getColor());
		assertClosesOnBack(activity);
	}

	@Test
	public void blinkingAlternatesRedAndBlue() {
		BlinkingLights activity = Robolectric.buildActivity(BlinkingLights.class).setup().get();
		AnimationDrawable blink = (AnimationDrawable) activity.findViewById(R.id.bkgrnd).getBackground();

		assertEquals(2, blink.getNumberOfFrames());
		assertEquals(Color.RED, ((ColorDrawable) blink.getFrame(0)).getColor());
		assertEquals(Color.BLUE, ((ColorDrawable) blink.getFrame(1)).getColor());
		assertEquals(200, blink.getDuration(0));
		assertEquals(200, blink.getDuration(1));
		assertClosesOnBack(activity);
	}

	@Test
	public void bannerShowsOnlyOnline() {
		// Robolectric starts with an active network, so a screen built online gets an ad view as
		// the bar's first child.
		LinearLayout adbar = Robolectric.buildActivity(BlinkingLights.class).setup().get().findViewById(R.id.adbar);
		assertTrue(adbar.getChildAt(0) instanceof AdView);

		// With no active network, a freshly built screen must leave its bar empty.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		adbar = Robolectric.buildActivity(BlinkingLights.class).setup().get().findViewById(R.id.adbar);
		assertEquals(0, adbar.getChildCount());
	}

	private void shake() {
		// This goes to every listener registered with the shadow sensor manager, so only screens
		// that registered on the accelerometer hear it.
		sensors.sendSensorEventToListeners(reading(30));
	}

	/**
	 * z is about one g. With x at 30 the magnitude is near 31.6 m/s², about 3.2 g, which is over
	 * ShakeDetector's 2.5 g; with x at 0 it stays near 1 g.
	 */
	private static SensorEvent reading(float x) {
		return SensorEventBuilder
				.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), new float[] { x, 0, 9.8F }).build();
	}

	/**
	 * onFling is called on the listener directly, with a down at fromY and an up 50 ms later at
	 * toY, both at x 100, and a vertical velocity of 1000. Only the y direction differs between
	 * calls.
	 */
	private static void fling(GestureDetector.OnGestureListener light, float fromY, float toY) {
		light.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, fromY, 0),
				MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, toY, 0), 0, 1000);
	}

	private static int resId(Drawable drawable) {
		// Returns the resource id the drawable was created from, which is how the image and
		// background assertions name a picture.
		return shadowOf(drawable).getCreatedFromResId();
	}

	private static void assertSoundStarted(FlashLight activity, int sound) {
		// Checks that the screen's current player was loaded from the given sound and has started.
		assertEquals(sound, shadowOf(activity.player).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.player).getState());
	}

	private static void assertClosesOnBack(Activity activity) {
		// R.id.bak is each screen's back button, and clicking it must finish the activity.
		activity.findViewById(R.id.bak).performClick();
		assertTrue(activity.isFinishing());
	}
}
