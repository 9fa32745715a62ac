/*
 * Feeds a home-screen collection widget with one row per loaded event block. onCreate reads the
 * widget's dark-theme flag from its own preferences file and then loads events. onDataSetChanged
 * reloads them, replacing canvasEvents and showTomorrow on each refresh. getCount, getItemId and
 * getViewAt all need a load first and otherwise throw through throwUninitialized.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import app.calendar.db.EventInstance;
import app.neo.util.TimetableUtils;
import app.timetable2.EventBlock;

import base.LoadedWidget;

import kotlin.collections.CollectionsKt;

import com.ixlerex.neo.R;

import formatting.EventFormatter;

import helper.DialogHelper;

import java.util.List;

import text.StringUtils;

public final class EventsWidgetFactory implements RemoteViewsService.RemoteViewsFactory {
    public List canvasEvents;
    public final Context context;
    public boolean darkTheme;
    public final Intent intent;
    public boolean showTomorrow;

    public EventsWidgetFactory(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final int getCount() {
        List list = this.canvasEvents;
        if (list != null) {
            return list.size();
        }
        TimetableUtils.throwUninitialized("canvasEvents");
        throw null;
    }

    @Override
    public final long getItemId(int i) {
        List list = this.canvasEvents;
        if (list != null) {
            // An index past the list end gives id 0 instead of throwing, and so does a block
            // without a subject. Because stable ids are declared, the host uses these ids to match
            // rows across refreshes.
            EventBlock eventBlock = (EventBlock) CollectionsKt.getOrNull(list, i);
            if (eventBlock == null) {
                return 0L;
            }
            EventInstance eventInstance = eventBlock.subject;
            if (eventInstance != null) {
                return eventInstance.eventRowId;
            }
            return 0L;
        }
        TimetableUtils.throwUninitialized("canvasEvents");
        throw null;
    }

    @Override
    public final RemoteViews getLoadingView() {
        // Returning null lets the widget host show its default loading view.
        return null;
    }

    @Override
    public final RemoteViews getViewAt(int i) {
        RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.widget_list_event);
        List list = this.canvasEvents;
        if (list == null) {
            TimetableUtils.throwUninitialized("canvasEvents");
            throw null;
        }
        EventBlock eventBlock = (EventBlock) CollectionsKt.getOrNull(list, i);
        if (eventBlock != null) {
            // 0 is View.VISIBLE; when there is no block at this index, the row is hidden with 4,
            // View.INVISIBLE, which keeps its space.
            remoteViews.setViewVisibility(R.id.item_background, 0);
            String str = eventBlock.subject.dataTitle;
            // A null or blank full title falls back to the short title.
            if (DialogHelper.isNullOrBlank(str)) {
                str = eventBlock.subject.dataTitleShort;
            }
            remoteViews.setTextViewText(R.id.tv_title, str);
            remoteViews.setInt(R.id.v_background_color, "setBackgroundColor", eventBlock.subject.dataBackgroundColor);
            boolean z = !this.showTomorrow;
            Context context = this.context;
            String s = EventFormatter.formatTime(context, eventBlock, z);
            TimetableUtils.requireNotNullNamed(s, "getCanvasEventTime(...)");
            String str2 = eventBlock.subject.dataLocation;
            // The location is appended after a separator only when it is non-blank: time "8:00"
            // and location "A1" give "8:00  |  A1". With showTomorrow set, the tomorrow string and
            // a space go in front.
            if (str2 != null && !StringUtils.isBlank(str2)) {
                s = s + "  |  " + str2;
            }
            remoteViews.setTextViewText(R.id.tv_info, this.showTomorrow ? context.getString(R.string.tomorrow) + " " + s : s);
            // The exam icon shows (0, View.VISIBLE) when startMinute is positive and is removed
            // (8, View.GONE) otherwise. The exercise icon below does the same based on dayOfWeek,
            // and both use their black variants in dark theme.
            remoteViews.setViewVisibility(this.darkTheme ? R.id.iv_exam_black : R.id.iv_exam, eventBlock.startMinute > 0 ? 0 : 8);
            remoteViews.setViewVisibility(this.darkTheme ? R.id.iv_exercise_black : R.id.iv_exercise, eventBlock.dayOfWeek > 0 ? 0 : 8);
            if (this.darkTheme) {
                // Dark theme sets both texts to -16777216, which is 0xFF000000, opaque black, and
                // the row background to 872415231, which is 0x33FFFFFF.
                remoteViews.setTextColor(R.id.tv_title, -16777216);
                remoteViews.setTextColor(R.id.tv_info, -16777216);
                remoteViews.setInt(R.id.item_background, "setBackgroundColor", 872415231);
            }
        } else {
            remoteViews.setViewVisibility(R.id.item_background, 4);
        }
        return remoteViews;
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    public final void loadEvents() {
        Intent intent = this.intent;
        int i = 0;
        if (intent != null) {
            // A missing intent loads widget id 0, while an intent without the extra gives -1.
            i = intent.getIntExtra("appWidgetId", -1);
        }
        LoadedWidget loadWidgetData = WidgetDataLoader.loadWidgetData(this.context, i);
        this.canvasEvents = (List) loadWidgetData.events;
        this.showTomorrow = ((Boolean) loadWidgetData.showTomorrow).booleanValue();
    }

    @Override
    public final void onCreate() {
        Intent intent = this.intent;
        // The preferences file is per widget id, and with no intent the name ends in "null". The
        // dark-theme flag is read only here, not on later data changes.
        String str = "widget_prefs_" + (intent != null ? Integer.valueOf(intent.getIntExtra("appWidgetId", -1)) : null);
        this.darkTheme = this.context.getSharedPreferences(str, 0).getBoolean("widget_pref_dark_color", false);
        loadEvents();
    }

    @Override
    public final void onDataSetChanged() {
        loadEvents();
    }

    @Override
    public final void onDestroy() {
    }
}
