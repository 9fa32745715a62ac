/*
 * Thin bridge over BackEvent. Each getter checks its argument for null and returns one value, and
 * createBackEvent builds an event from the same four values.
 */
package androidx.activity;

import android.window.BackEvent;

import app.neo.util.TimetableUtils;

public final class a_2 {

    /**
     * The class holds no fields, so one shared instance serves every caller.
     */
    public static final a_2 instance = new a_2();

    /**
     * The arguments pass straight to BackEvent in the same order. Being primitives, they need no
     * null check.
     */
    public final BackEvent createBackEvent(float touchX, float touchY, float progress, int swipeEdge) {
        return new BackEvent(touchX, touchY, progress, swipeEdge);
    }

    public final float getProgress(BackEvent object) {
        TimetableUtils.checkParameterNotNull(object, "backEvent");
        return object.getProgress();
    }

    public final int getSwipeEdge(BackEvent object) {
        TimetableUtils.checkParameterNotNull(object, "backEvent");
        return object.getSwipeEdge();
    }

    public final float getTouchX(BackEvent object) {
        TimetableUtils.checkParameterNotNull(object, "backEvent");
        return object.getTouchX();
    }

    public final float getTouchY(BackEvent object) {
        TimetableUtils.checkParameterNotNull(object, "backEvent");
        return object.getTouchY();
    }
}
