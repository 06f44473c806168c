/*
 * Switches the camera torch on when the preview surface is created, then flips it on each accepted
 * shake, with a vibration and an indicator image for every change. The Camera is a static field
 * shared by all instances, and null means the torch is off and the camera released. Both
 * surfaceCreated and handleShakeEvent open the camera when it is null and turn off and release it
 * otherwise. Shake events come from a ShakeDetector registered on the accelerometer on resume and
 * on surface creation. It is unregistered on pause, back press and surface destruction, and
 * surface destruction also releases the camera.
 */
package com.calvinix.flash.lights;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Timer;

public class FlashActivity extends Activity implements SurfaceHolder.Callback{
	
	ImageView back;
	SurfaceView surfaceView;
	SurfaceHolder holder;
	public static Camera camera;
	Vibrator vibrator;
	int flag=0,count=0;
	ImageView image;
	Timer timer;
	/**
	 * Time of the latest shake in elapsedRealtime milliseconds. It starts at 0, so the first shake
	 * always passes the 800 ms gap test.
	 */
	long lastShakeTime = 0; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flashlight);

		//keep screen on

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		image = findViewById(R.id.btnSwitch);
		image.setBackgroundResource(R.drawable.ic_shake);

		back=findViewById(R.id.bak);

		mSensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mShakeDetector = new ShakeDetector();
		count=0;
		surfaceView = findViewById(R.id.perview);
		holder=surfaceView.getHolder();
		holder.addCallback(this);
		// A push-buffers surface is the type older Android versions need for a camera preview;
		// newer versions set the type themselves.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			} 
		});

		mShakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {

			@Override
			public void onShake(int count) {
				// shakes closer together than 800 ms are ignored

				Log.v("elapsed real time",SystemClock.elapsedRealtime()+"");
				Log.v("lastShakeTime",lastShakeTime+"");

				// lastShakeTime is updated on every shake, including ignored ones, so a toggle
				// needs 800 ms since the previous shake. For example, shakes at 1000, 1500 and
				// 2400 ms: the first toggles, 1500 is ignored (500 ms gap), and 2400 toggles (900
				// ms gap).
				if (SystemClock.elapsedRealtime() - lastShakeTime >= 800) {
					handleShakeEvent();
				}

				lastShakeTime = SystemClock.elapsedRealtime();
			}
		});

	}

	private ShakeDetector mShakeDetector;


	public void handleShakeEvent() {
		try
		{
			// Without a flash, the camera is left alone and a toast is shown.
			if (this.getPackageManager()
					.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
			{
				//get the camera
				if(camera==null)
				{
					// Torch mode is set and the preview started to light the lamp. The other
					// branch reverses both and releases the camera, so the next shake opens it
					// again.
					camera =Camera.open();
					//get camera parameters

					Parameters p = camera.getParameters();
					p.setFlashMode(Parameters.FLASH_MODE_TORCH);
					camera.setParameters(p);
					//start the camera preview
					camera.startPreview();
					image.setVisibility(View.VISIBLE);
					Vibrator v = (Vibrator) this
							.getSystemService(Context.VIBRATOR_SERVICE);
					// Vibrate for 100 milliseconds
					v.vibrate(100);                        
				}

				else if (camera != null)
				{
					Parameters p = camera.getParameters();
					p.setFlashMode(Parameters.FLASH_MODE_OFF);
					camera.setParameters(p);
					camera.stopPreview();
					camera.release();//you must release the camera even if flash failed
					camera = null;

					image.setVisibility(View.INVISIBLE);
					Vibrator v = (Vibrator) this
							.getSystemService(Context.VIBRATOR_SERVICE);
					// Vibrate for 100 milliseconds
					v.vibrate(100);
				}

			}
			else
			{
				// display warning

				Toast.makeText(getApplicationContext(),
						"You do not have a flash!",Toast.LENGTH_LONG).show();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Any failure, such as Camera.open throwing when another app holds the camera, ends
			// with a short toast.
			Toast.makeText(getBaseContext(), "Exception", Toast.LENGTH_SHORT).show();

		}

	}



	private SensorManager mSensorManager;
	private Sensor mAccelerometer;



	@Override
	public void onResume() {
		super.onResume();
		// Shakes are handled only while the activity is in front; onPause removes the listener
		// again.
		mSensorManager.registerListener(mShakeDetector, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		mSensorManager.unregisterListener(mShakeDetector);
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mSensorManager.unregisterListener(mShakeDetector);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.v("in","created");
		
		mSensorManager.registerListener(mShakeDetector, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
		
		// Because the field is static, a camera still held by an earlier instance makes a new
		// surface turn the torch off and release it instead of lighting it.
		if(camera==null)
		{
			try{
				camera=Camera.open();
			}catch(RuntimeException e){
				System.err.println(e);
				// When the camera cannot be opened, the method returns with camera still null and
				// the torch off.
				return;
			}
			Camera.Parameters param;
			param=camera.getParameters();
			param.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			image.setVisibility(View.VISIBLE);
			Vibrator v = (Vibrator) this
					.getSystemService(Context.VIBRATOR_SERVICE);
			// Vibrate for 100 milliseconds
			v.vibrate(100);
			camera.setParameters(param);

			try {
				// The preview display is attached before startPreview, and any failure there is
				// only printed.
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			} catch (Exception e) {
				System.err.println(e);
			}
		}else{
			if(camera!=null)
			{
				Camera.Parameters param;
				param=camera.getParameters();
				param.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				image.setVisibility(View.INVISIBLE);
				Vibrator v = (Vibrator) this
						.getSystemService(Context.VIBRATOR_SERVICE);
				// Vibrate for 100 milliseconds
				v.vibrate(100);
				camera.setParameters(param);
				camera.stopPreview();
				camera.release();
				camera = null;
			}
		}
	}



	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.v("in","changed");
		

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {


		Log.v("in","destroyed");
		// Leaving the surface stops shake handling and releases the camera, so the torch goes off
		// and the next surfaceCreated opens it again.
		mSensorManager.unregisterListener(mShakeDetector);

		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera =null;
		}

	}

}
