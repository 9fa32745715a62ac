/*
 * Supplies the rows of a collection widget through the platform's RemoteViewsFactory. onCreate
 * reads the widget's theme flag and loads the list, onDataSetChanged reloads it, and getCount,
 * getViewAt and getItemId then read the items list that load replaced. The widget id from the
 * intent picks the per-widget preferences file holding both the theme flag and the selected
 * timetables. Filtering and sorting happen in load, so getViewAt only formats the event at a
 * position.
 */
package exercises;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import app.timetable.sync.TimetableSyncManager;
import app.widget.util.AppUtils;

import com.ixlerex.neo.R;
import com.ixlerex.neo.database.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import dates.DateMath;

/**
 * Rows of an exercises-and-exams widget: the exercises not yet done and the exams from today on
 * (attachments of type 1 and 2 with a date), of the widget's selected timetables (all when none
 * are selected), earliest first. Each row shows the title, the date with the lesson it belongs to,
 * and the exercise or exam mark; widget_pref_dark_color draws it in black as the events widget
 * does.
 */
public final class ExercisesWidgetFactory implements RemoteViewsService.RemoteViewsFactory {
    public final Context context;
    public final Intent intent;
    public List<Event> items = new ArrayList<>();
    public boolean darkTheme;

    public ExercisesWidgetFactory(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    /**
     * With no intent or no extra the id is -1, and the preferences read are those of the file
     * widget_prefs_-1.
     */
    private int widgetId() {
        return intent != null ? intent.getIntExtra("appWidgetId", -1) : -1;
    }

    @Override
    public void onCreate() {
        // The theme flag is read only here, not in load, so a change to it shows once the factory
        // is created again.
        darkTheme = context.getSharedPreferences("widget_prefs_" + widgetId(), 0).getBoolean("widget_pref_dark_color", false);
        load();
    }

    @Override
    public void onDataSetChanged() {
        load();
    }

    private void load() {
        // A null set means no selection was stored, and the check below then lets events of every
        // timetable through.
        Set<String> selected = context.getSharedPreferences("widget_prefs_" + widgetId(), 0)
                .getStringSet("widget_pref_selected_timetables", null);
        // Example: at 15:00, an exam at 09:00 today is kept because it is compared with midnight,
        // while one at 23:00 yesterday is dropped.
        long today = DateMath.startOfDay(System.currentTimeMillis());
        TimetableSyncManager repository = AppUtils.getRepository(context);
        List<Event> open = new ArrayList<>();
        for (int type = 1; type <= 2; type++) {
            for (Event event : repository.eventsOfType(type)) {
                Long date = event.getAttachmentDate();
                if (date == null || (selected != null && !selected.contains(event.getCalendarId()))) {
                    continue;
                }
                // Only exercises (type 1) carry a done flag, and a null flag counts as not done;
                // exams are never treated as done.
                boolean done = type == 1 && Boolean.TRUE.equals(event.getAttachmentExerciseDone());
                if (!done && date >= today) {
                    open.add(event);
                }
            }
        }
        // Every kept event has a date, since null dates were skipped, so the sort key never
        // unboxes null; both types end up interleaved by date.
        Collections.sort(open, Comparator.comparingLong(Event::getAttachmentDate));
        items = open;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_list_event);
        // A position past the end, possible if the list shrank after getCount, gets a row with its
        // background made invisible (4) instead of an error.
        if (position >= items.size()) {
            views.setViewVisibility(R.id.item_background, 4);
            return views;
        }
        Event event = items.get(position);
        views.setTextViewText(R.id.tv_title, event.getTitle());
        // The date uses the device's short date format; the lesson title follows after a bar only
        // when it has non-blank text.
        String info = android.text.format.DateFormat.getDateFormat(context).format(new java.util.Date(event.getAttachmentDate()));
        String lesson = event.getAttachmentEventTitle();
        if (lesson != null && !lesson.trim().isEmpty()) {
            info = info + "  |  " + lesson;
        }
        views.setTextViewText(R.id.tv_info, info);
        boolean exam = event.getEventType() == 2;
        // Visibility 0 shows and 8 removes a view; the dark theme switches to the black icon
        // variants, exams get the exam mark and everything else the exercise mark.
        views.setViewVisibility(darkTheme ? R.id.iv_exam_black : R.id.iv_exam, exam ? 0 : 8);
        views.setViewVisibility(darkTheme ? R.id.iv_exercise_black : R.id.iv_exercise, exam ? 8 : 0);
        if (darkTheme) {
            views.setTextColor(R.id.tv_title, 0xFF000000);
            views.setTextColor(R.id.tv_info, 0xFF000000);
            // 0x33FFFFFF is white at alpha 0x33 of 0xFF, a faint light background behind the black
            // text.
            views.setInt(R.id.item_background, "setBackgroundColor", 0x33FFFFFF);
        }
        return views;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Null asks the widget host to show its default loading row.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        if (position >= items.size()) {
            return 0L;
        }
        // A missing row id maps to 0, the same id a position past the end gets.
        Long id = items.get(position).getEventRowId();
        return id != null ? id : 0L;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onDestroy() {
    }
}
