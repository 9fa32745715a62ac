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
 * timetables (all when none are selected), or, once today has nothing left, tomorrow's. The next
 * change (the next start or end of one of today's events, else the first start in the next seven
 * days, else 0) is stored as next_event_change in the widget's preferences: the countdown of the
 * events widget and the hourglass widget count down to it, and the events widget reloads once it
 * has passed.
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
            // The next change is the first start on one of the next days; a week without any
            // lesson (timetables repeat weekly) leaves none (0).
            long dayStart = DateMath.endOfDay(now) + 1;
            for (int day = 1; day <= 7 && nextChange == 0; day++) {
                // Read at noon, so a change of daylight saving time cannot move it to another day.
                List<EventBlock> dayEvents = timedEvents(AppSettingsKt.buildDayList(context, dayStart + 12 * 3_600_000L, ViewMode.DAY, config));
                if (day == 1) {
                    events = dayEvents;
                }
                for (EventBlock block : dayEvents) {
                    long start = block.subject.occurrenceStartTime;
                    if (start > now && (nextChange == 0 || start < nextChange)) {
                        nextChange = start;
                    }
                }
                dayStart = DateMath.endOfDay(dayStart) + 1;
            }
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
