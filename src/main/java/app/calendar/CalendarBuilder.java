package app.calendar;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import settings.AppSettings;

/**
 * Dates as the app writes them (patterns from string resources), file names, lazy values,
 * coroutine context elements, and the list geometry the drag-and-drop code needs.
 */
public final class CalendarBuilder {

    private CalendarBuilder() {
    }

    // ---- Dates and names ----

    /**
     * The point in time as local date, written with the date pattern held by the string
     * resource (for example a day-month pattern).
     */
    public static String formatDate(int patternRes, long millis) {
        String pattern = AppSettings.getContext().getString(patternRes);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** The name with every character a file system refuses (\ / : * ? " < > | and controls) as _. */
    public static String sanitizeFileName(String name) {
        return name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_");
    }

    // ---- Kotlin library calls ----

    /** A value computed once, on first use, thread-safely. */
    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    /** The context element's own lookup: itself for its key, else null. */
    public static <E extends CoroutineContext.Element> E getElementByKey(
            CoroutineContext.Element element, CoroutineContext.Key<E> key) {
        return CoroutineContext.Element.DefaultImpls.get(element, key);
    }

    /** The context element without the key: empty for its own key, else itself. */
    public static CoroutineContext minusElementKey(CoroutineContext.Element element,
            CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(element, key);
    }

    // ---- List geometry for dragging ----

    /** The list's scroll orientation (RecyclerView.VERTICAL or HORIZONTAL), -1 when unknown. */
    public static int getOrientation(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).getOrientation();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getOrientation();
        }
        return -1;
    }

    /** The holder of the child drawn under the point, its translation taken into account. */
    public static RecyclerView.ViewHolder findHolderUnder(RecyclerView recyclerView, float x, float y) {
        View child = recyclerView.findChildViewUnder(x, y);
        return child != null ? recyclerView.getChildViewHolder(child) : null;
    }

    /** The holder of the child laid out under the point, ignoring any running translation. */
    public static RecyclerView.ViewHolder findHolderAt(RecyclerView recyclerView, float x, float y) {
        for (int i = recyclerView.getChildCount() - 1; i >= 0; i--) {
            View child = recyclerView.getChildAt(i);
            if (x >= child.getLeft() && x <= child.getRight()
                    && y >= child.getTop() && y <= child.getBottom()) {
                return recyclerView.getChildViewHolder(child);
            }
        }
        return null;
    }

    /** The widths of the item decorations around the view, into outDecorations. */
    public static Rect getDecoratedBounds(RecyclerView.LayoutManager layoutManager, View view,
            Rect outDecorations) {
        outDecorations.left = layoutManager.getLeftDecorationWidth(view);
        outDecorations.right = layoutManager.getRightDecorationWidth(view);
        outDecorations.top = layoutManager.getTopDecorationHeight(view);
        outDecorations.bottom = layoutManager.getBottomDecorationHeight(view);
        return outDecorations;
    }

    /** The view's layout margins into outMargins (all 0 without margin layout parameters). */
    public static Rect getMarginsFor(Rect outMargins, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            outMargins.set(margins.leftMargin, margins.topMargin, margins.rightMargin,
                    margins.bottomMargin);
        } else {
            outMargins.set(0, 0, 0, 0);
        }
        return outMargins;
    }


    /**
     * The month of day as epoch milliseconds: from its first day at 00:00 (local time) up to the
     * first day of the next month at 00:00, the end excluded.
     */
    public static kotlin.Pair<Long, Long> getMonthBounds(ic.CalendarDate day) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(day.year, day.month, 1);
        long start = calendar.getTimeInMillis();
        calendar.add(java.util.Calendar.MONTH, 1);
        return new kotlin.Pair<>(start, calendar.getTimeInMillis());
    }

    public static kotlin.Pair<Long, Long> getMonthRange(ic.CalendarDate day) {
        return getMonthBounds(day);
    }

    /** The occurrence start times in ascending order, each once. */
    public static java.util.List<Long> collectOccurrences(java.util.List<Long> occurrences) {
        return new java.util.ArrayList<>(new java.util.TreeSet<>(occurrences));
    }

    /** The local day of each point in time (epoch milliseconds), in the same order. */
    public static java.util.List<ic.CalendarDate> toCalendarDates(java.util.List<Long> times) {
        java.util.ArrayList<ic.CalendarDate> dates = new java.util.ArrayList<>();
        for (Long time : times) {
            dates.add(ic.CalendarDate.fromMillis(time));
        }
        return dates;
    }

    /** The dates without repeats, in the order of their first appearance. */
    public static java.util.List<ic.CalendarDate> distinctDates(java.util.List<ic.CalendarDate> dates) {
        return new java.util.ArrayList<>(new java.util.LinkedHashSet<>(dates));
    }


    // ---- Rating prompt ----

    /**
     * How far the rating prompt has gone: 0 never shown, 1 shown once, 2 shown again, 3 the app
     * was rated (the rate button opened the store). Read from the keys the prompt and the
     * settings screen write.
     */
    public static int getRatingStatus(android.content.Context context) {
        android.content.SharedPreferences stored = prefs.PreferenceKeys.getPreferences(context);
        if (stored.getBoolean("PREF_APP_RATED", false)) {
            return 3;
        }
        if (stored.getLong("PREF_RATING_DIALOG_TIMESTAMP_SECOND", 0) != 0) {
            return 2;
        }
        return stored.getLong("PREF_RATING_DIALOG_TIMESTAMP_FIRST", 0) != 0 ? 1 : 0;
    }

    /** When the rating prompt was last shown (epoch millis), 0 if never. */
    public static long getRatingStatusTime(android.content.Context context) {
        android.content.SharedPreferences stored = prefs.PreferenceKeys.getPreferences(context);
        long second = stored.getLong("PREF_RATING_DIALOG_TIMESTAMP_SECOND", 0);
        return second != 0 ? second : stored.getLong("PREF_RATING_DIALOG_TIMESTAMP_FIRST", 0);
    }


    /**
     * How content the user is with the app, for the rating prompt: the count of positive actions
     * (a lesson cancelled, a day off saved, …) that the App keeps in PREF_POSITIVE_ACTIONS_COUNT.
     */
    public static int getHappinessLevel(android.content.Context context) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("PREF_POSITIVE_ACTIONS_COUNT", 0);
    }
}
