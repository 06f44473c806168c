/*
 * Fills the screen with a colour that changes as the user flings over the background, with a back
 * image to leave. Background touches go into a GestureDetector that calls back into this activity.
 * onFling turns a fling of more than 50 pixels into swipeleft or swiperight, which move colorIndex
 * within 0 to 5 and let changecolor paint the colour for that index.
 */
package com.calvinix.flash.lights;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ColorLight extends Activity implements GestureDetector.OnGestureListener {

	GestureDetector swipeDetector;
	private static int defaultValue = 60;
	private int level;
	private final int maxLevel = 100;
	private final int levelLimit = 100;
	public int colorIndex = 0;

	GestureDetector gestureDetector;
	RelativeLayout layout;

	ImageView back;

	/**
	 * The index moves first, so changecolor shows the colour for the index this swipe reaches.
	 */
	public void swiperight() {
		try {
			if (colorIndex > 0) {
				colorIndex--;
				changecolor();
			}
		} catch (Exception e) {
		}

	}

	public void swipeleft() {
		try {
			if (colorIndex < 5) {
				colorIndex++;
				changecolor();
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Moves level by 10 and clamps it to 0 through maxLevel. For example, 95 plus 10 gives 105,
	 * which is clamped to 100; 5 minus 10 gives -5, which is clamped to 0.
	 */
	public void adjustLevel(Boolean increment) {
		try {
			if (increment) {
				level += 10;
				if (level > maxLevel) {
					level = maxLevel;
				}
			} else {
				level -= 10;
				if (level < 0) {
					level = 0;
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Each index from 0 to 5 sets one colour. An index outside that range would leave the
	 * background unchanged, but the bounds in swipeleft and swiperight keep it in range.
	 */
	private void changecolor() {

		try {
			if (colorIndex == 0) {
				layout.setBackgroundColor(Color.WHITE);
			}
			if (colorIndex == 1) {
				layout.setBackgroundColor(Color.BLUE);
			}
			if (colorIndex == 2) {
				layout.setBackgroundColor(Color.RED);
			}
			if (colorIndex == 3) {
				layout.setBackgroundColor(Color.GREEN);
			}
			if (colorIndex == 4) {
				layout.setBackgroundColor(Color.GREEN);
			}
			if (colorIndex == 5) {
				layout.setBackgroundColor(Color.MAGENTA);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.colorlight);

		layout = findViewById(R.id.bkgrnd);
		back = findViewById(R.id.bak);

		// The detector is built on the application context and calls this activity's listener
		// methods.
		gestureDetector = new GestureDetector(getApplicationContext(), this);
		try {
			layout.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return gestureDetector.onTouchEvent(event);
				}
			});

			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
			// onDown returns false, so the detector does not claim the down event. Making the
			// layout clickable lets the layout take that event itself, so the later move and up
			// events still reach the touch listener and a fling can be recognised.
			layout.setClickable(true);

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		return gestureDetector.onTouchEvent(event);

	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		// Vertical distance is checked first; horizontal distance is used only when the vertical
		// part is 50 pixels or less. Upward or leftward flings go to swipeleft, and downward or
		// rightward flings go to swiperight.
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

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
