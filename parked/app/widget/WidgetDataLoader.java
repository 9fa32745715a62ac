package app.widget;

import android.content.Context;
import android.content.SharedPreferences;

import app.timetable.ViewMode;
import app.timetable2.CellLayout;
import app.timetable2.EventBlock;
import app.timetable2.WeekDrawData;
import app.timetable2.WeekViewConfig;
import app.util.AppSettingsKt;
import base.LoadedWidget;
import dates.DateMath;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads what an events widget shows, from the day lists the timetable draws (with their exam and
 * exercise counts): today's timed events that have not ended yet, in the widget's selected
 * timetables (all when none are selected), or, once today has nothing left, tomorrow's. The time
 * the list next changes (the next start or end of one of today's events, else midnight) is stored
 * as next_event_change in the widget's preferences, for the widget's per-minute update.
 */
public final class WidgetDataLoader {

    private WidgetDataLoader() {
    }

    public static LoadedWidget loadWidgetData(Context context, int appWidgetId) {
        SharedPreferences widgetPrefs = context.getSharedPreferences("widget_prefs_" + appWidgetId, Context.MODE_PRIVATE);
        WeekViewConfig config = new WeekViewConfig();
        config.timetablesFilter = widgetPrefs.getStringSet("widget_pref_selected_timetables", null);
        long now = System.currentTimeMillis();

        List<EventBlock> events = new ArrayList<>();
        long nextChange = 0;
        for (EventBlock block : timedEvents(AppSettingsKt.buildDayList(context, now, ViewMode.DAY, config))) {
            long start = block.subject.occurrenceStartTime;
            long end = block.subject.occurrenceEndTime;
            if (end <= now) {
                continue;
            }
            events.add(block);
            long change = start > now ? start : end;
            if (nextChange == 0 || change < nextChange) {
                nextChange = change;
            }
        }
        boolean showTomorrow = events.isEmpty();
        if (showTomorrow) {
            long tomorrowStart = DateMath.endOfDay(now) + 1;
            // Read at noon, so a change of daylight saving time cannot move it to another day.
            events = timedEvents(AppSettingsKt.buildDayList(context, tomorrowStart + 12 * 3_600_000L, ViewMode.DAY, config));
            nextChange = tomorrowStart;
        }
        widgetPrefs.edit().putLong("next_event_change", nextChange).apply();
        return new LoadedWidget(events, showTomorrow);
    }

    /** The timed events of the day list (all-day events are left out), earliest first. */
    private static List<EventBlock> timedEvents(WeekDrawData day) {
        List<EventBlock> events = new ArrayList<>();
        for (CellLayout cell : day.blocks) {
            events.addAll(cell.elements);
        }
        return events;
    }
}
