/*
 * Slides the tapped view 1000 pixels up over 800 ms and stops it from taking further taps or
 * focus.
 */
package app.dayoff;

import android.view.View;

public final class SlideOutClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        v.animate().translationY((float)(-1000)).setDuration((long)800).start();
        v.setClickable(false);
        v.setFocusable(false);
    }
}
