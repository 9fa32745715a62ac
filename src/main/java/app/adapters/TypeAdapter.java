/*
 * Implements several unrelated callback interfaces in one class, and the int kind fixed at
 * construction picks the branch each interface method takes. The constructors set kind 9 (no
 * arguments), 26 (Object), 27 (CollectionUtils), 10 to 23 (two ints) or any value (one int). Every
 * switch sends an unlisted kind to its default branch. Static helpers sit alongside: touch
 * hit-testing, getting the App, and wiping stored event instances before a delayed follow-up task.
 */
package app.adapters;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import xd.ReadAction;
import xd.ByteReader;

import app.util.CollectionUtils;

import com.ixlerex.neo.App;
import com.ixlerex.neo.events.NewEventActivity;

import app.calendar.db.EventCursorReader;
import app.calendar.db.EventRecurrenceDao;
import app.calendar.db.TimetableEntryDao;

import androidx.room.util.DBUtil;

import com.google.gson.internal.ObjectConstructor;

import app.format.PeriodFormatter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import settings.AppSettings;

import tasks.DeferredTask;
import com.ixlerex.neo.database.AppDatabase;

import org.threeten.bp.DayOfWeek;

import org.threeten.bp.temporal.ChronoField;

import org.threeten.bp.format.DateTimeFormatterBuilder;
import org.threeten.bp.format.TextStyle;

import app.neo.util.TimetableUtils;

import values.MessageValue;
import values.SimpleValue;
import values.ValueInspector;

public final class TypeAdapter implements ObjectConstructor, PeriodFormatter, ValueInspector, ReadAction {
    public static TypeAdapter instance;
    /**
     * Read by read, hasValue, getSerializedSize, construct and toString to choose their branch.
     */
    public int kind;

    public TypeAdapter(int kind) {
        this.kind = kind;
    }

    // Kinds 11 to 23 are kept as given, any other kind falls back to 10.
    public TypeAdapter(int kind, int marker) {
        // The marker argument is ignored. For example, (15, x) keeps 15, while (24, x) or (5, x)
        // both become 10.
        switch (kind) {
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                this.kind = kind;
                return;
            default:
                this.kind = 10;
                return;
        }
    }

    public TypeAdapter(CollectionUtils collectionUtils) {
        this(27);
    }

    public TypeAdapter(Object companion) {
        this(26);
    }

    public TypeAdapter() {
        this(9);
    }


    /**
     * Uses raw screen coordinates because getGlobalVisibleRect reports the view's visible area in
     * screen coordinates too. The float coordinates are truncated to int before the containment
     * test.
     */
    static public final boolean isTouchOutside(MotionEvent motionEvent, View view) {
        int initialIndex = NewEventActivity.INITIAL_INDEX;
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return !rect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY());
    }


    /**
     * Falls back to a newly constructed App when App.instance is null, so callers always get a
     * non-null App.
     */
    public static App getApp() {
        App app = App.instance;
        return app == null ? new App() : app;
    }


    /**
     * Both deletes run blocking, ranges first and then instances. The DeferredTask, which carries
     * shiftTimestamp, runs one second later on the App's handler. The handler is created on the
     * main looper if it is missing.
     */
    public static void clearEvents(final boolean shiftTimestamp) {
        final App app = getApp();
        EventRecurrenceDao eventRecurrenceDao = (EventRecurrenceDao) AppDatabase.Companion.getInstance(app).eventInstanceRangeDao();
        // getClass() throws NullPointerException here when the DAO is null, so the delete never
        // reaches a null database.
        eventRecurrenceDao.getClass();
        EventCursorReader rangesQuery = new EventCursorReader("DELETE FROM eventInstanceRanges", 9);
        DBUtil.performBlocking(eventRecurrenceDao.database, false, true, rangesQuery);
        TimetableEntryDao timetableEntryDao = (TimetableEntryDao) AppDatabase.Companion.getInstance(app).eventInstanceDao();
        timetableEntryDao.getClass();
        EventCursorReader supportSQLiteQuery = new EventCursorReader("DELETE FROM eventInstances", 7);
        DBUtil.performBlocking(timetableEntryDao.database, false, true, supportSQLiteQuery);
        Handler handler = app.backgroundHandler;
        if (handler == null) {
            app.backgroundHandler = new Handler(Looper.getMainLooper());
        } else {
            // Dropping all pending callbacks means repeated calls within the delay leave only the
            // newest DeferredTask queued.
            handler.removeCallbacksAndMessages(null);
        }
        Handler handler2 = app.backgroundHandler;
        TimetableUtils.checkNotNull(handler2);
        handler2.postDelayed(new DeferredTask(1, app, shiftTimestamp), 1000L);
    }

    @Override
    public final int read(ByteReader buffer, int length, Object dest, int offset) {
        switch (kind) {
            case 28:
                Void ignored = (Void) dest;
                return buffer.readUnsignedByte();
            default:
                buffer.readBytes((byte[]) dest, offset, length);
                return offset + length;
        }
    }

    @Override
    public final CharSequence format(DayOfWeek dayOfWeek) {
        TextStyle style = TextStyle.SHORT;
        Locale loc = Locale.getDefault();
        dayOfWeek.getClass();
        DateTimeFormatterBuilder formatter = new DateTimeFormatterBuilder();
        formatter.appendText(ChronoField.DAY_OF_WEEK, style);
        return formatter.toFormatter(loc).format(dayOfWeek);
    }

    @Override
    public final boolean hasValue(Object obj) {
        switch (kind) {
            case 26:
                return ((SimpleValue) obj).hasValue();
            default:
                return ((MessageValue) obj).hasValue();
        }
    }

    @Override
    public final int getSerializedSize(Object obj) {
        switch (kind) {
            case 26:
                return ((SimpleValue) obj).getSerializedSize();
            default:
                return ((MessageValue) obj).getSerializedSize();
        }
    }

    @Override
    public final Object construct() {
        switch (kind) {
            case 5:
                return new LinkedHashSet();
            case 6:
                return new ArrayList();
            case 7:
                return new ConcurrentHashMap();
            default:
                return new LinkedHashMap();
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 25:
                return "service config is unused";
            default:
                return super.toString();
        }
    }

}
