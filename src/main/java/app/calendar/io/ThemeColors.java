/*
 * Static, stateless helpers: three methods hand a theme attribute colour lookup on to AppCompat's
 * ThemeUtils, and the constants are the view state sets that ColorStateList entries are matched
 * against.
 */
package app.calendar.io;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.widget.ThemeUtils;

/** Colours of the current theme's attributes and the view state sets of tint lists (AppCompat). */
public final class ThemeColors {

    /**
     * A negated state attribute matches only where that state is off, so this set picks disabled
     * views.
     */
    public static final int[] DISABLED_STATE_SET = new int[] {-android.R.attr.state_enabled};
    public static final int[] FOCUSED_STATE_SET = new int[] {android.R.attr.state_focused};
    public static final int[] ACTIVATED_STATE_SET = new int[] {android.R.attr.state_activated};
    public static final int[] PRESSED_STATE_SET = new int[] {android.R.attr.state_pressed};
    public static final int[] CHECKED_STATE_SET = new int[] {android.R.attr.state_checked};
    public static final int[] SELECTED_STATE_SET = new int[] {android.R.attr.state_selected};
    /**
     * Matches every state, so it serves as the last, fallback entry of a tint list.
     */
    public static final int[] EMPTY_STATE_SET = new int[0];

    private ThemeColors() {
    }

    public static int getThemeAttrColor(Context context, int attr) {
        return ThemeUtils.getThemeAttrColor(context, attr);
    }

    public static ColorStateList getThemeAttrColorStateList(Context context, int attr) {
        return ThemeUtils.getThemeAttrColorStateList(context, attr);
    }

    public static int getDisabledThemeAttrColor(Context context, int attr) {
        return ThemeUtils.getDisabledThemeAttrColor(context, attr);
    }
}
