/*
 * Captures the touch position, progress and swipe edge of a platform BackEvent into final fields,
 * reading each one through the shared a_2 instance. toString prints all four values.
 */
package androidx.activity;

import android.window.BackEvent;

import app.neo.util.TimetableUtils;

public final class BackEventCompat {
    public final float progress;
    public final int swipeEdge;
    public final float touchX;
    public final float touchY;

    public BackEventCompat(BackEvent backEvent) {
        // A null event fails here, before any getter is called. Each value is read once, at
        // construction.
        TimetableUtils.checkParameterNotNull(backEvent, "backEvent");
        a_2 object = a_2.instance;
        float touchX = object.getTouchX(backEvent);
        float touchY = object.getTouchY(backEvent);
        float progress = object.getProgress(backEvent);
        int swipeEdge = object.getSwipeEdge(backEvent);
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
    }

    @Override
    public final String toString() {
        return "BackEventCompat{touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge + '}';
    }
}
