/*
 * Passes every touch event on the view to a GestureDetector and returns whether the detector
 * consumed it.
 */
package app.timetable2;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener implements View.OnTouchListener {

    public final GestureDetector gestureDetector;
	public final int mode;

	public GestureTouchListener(GestureDetector gestureDetector, int mode) {
        this.mode = mode;
        this.gestureDetector = gestureDetector;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
		// All three branches make the same call, so the mode value does not change how touches are
		// handled.
		switch(mode){
		case 0:
			return this.gestureDetector.onTouchEvent(event);
		case 1:
			return this.gestureDetector.onTouchEvent(event);
		default:
			return this.gestureDetector.onTouchEvent(event);
		}
		
    }

}
