package app.neo.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.widget.RemoteViews;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.ColorUtils;

import androidx.preference.PreferenceManager;

import com.ixlerex.neo.R;
import com.ixlerex.neo.database.Event;

import app.eventform.EventData;
import app.eventform.SettingsModel;
import biweekly.util.Frequency;
import biweekly.util.ICalDate;
import biweekly.util.Recurrence;
import calendar.ColorMapper;
import ic.CalendarDate;
import time.TimeOfDay;
import biweekly.ICalVersion;
import biweekly.component.VEvent;
import biweekly.io.TimezoneInfo;
import biweekly.io.WriteContext;
import biweekly.io.scribe.property.ExceptionDatesScribe;
import biweekly.io.scribe.property.ExceptionRuleScribe;
import biweekly.io.scribe.property.RecurrenceDatesScribe;
import biweekly.io.scribe.property.RecurrenceRuleScribe;
import biweekly.property.DateEnd;
import biweekly.property.DateStart;
import biweekly.property.ExceptionDates;
import biweekly.property.ExceptionRule;
import biweekly.property.Organizer;
import biweekly.property.RawProperty;
import biweekly.property.RecurrenceDates;
import biweekly.property.RecurrenceRule;
import biweekly.property.TextProperty;
import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.calendar.db.Timetable;

import com.google.android.material.chip.Chip;
import com.google.android.material.color.MaterialColors;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * The app's shared helpers: the null and equality checks the compiled Kotlin code calls, coroutine
 * launching, and the timetable rules used across screens (first day of the week, day arithmetic,
 * sharing).
 */
public final class TimetableUtils {

    /** Key of the list preference that holds the first day of the week. */
    public static final String PREF_FIRST_DAY_OF_WEEK = "pref_first_day_of_week";

    private TimetableUtils() {
    }

    // ---- Kotlin checks: each hands on to kotlin.jvm.internal.Intrinsics ----

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkParameterIsNotNull(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void requireNotNullNamed(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void requireNonNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static int compareLongs(long first, long second) {
        return Intrinsics.compare(first, second);
    }

    /** Rethrows the failure held by a kotlin.Result value; a success passes. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    /**
     * The message Kotlin gives a null non-null parameter, naming the method that received it. The
     * caller of this method is the check, and its caller the method whose parameter was null.
     */
    public static String buildNullParamMessage(String paramName) {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        StackTraceElement caller = trace.length > 3 ? trace[3] : trace[trace.length - 1];
        return "Parameter specified as non-null is null: method " + caller.getClassName() + "."
                + caller.getMethodName() + ", parameter " + paramName;
    }

    /**
     * Drops the top frames of the throwable's stack trace up to and including the last frame of the
     * named class, so the trace starts where the failed check was called.
     */
    public static <T extends Throwable> T trimStackTrace(String classNameToDrop, T throwable) {
        StackTraceElement[] trace = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < trace.length; i++) {
            if (classNameToDrop.equals(trace[i].getClassName())) {
                last = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(trace, last + 1, trace.length));
        return throwable;
    }

    public static <T extends Throwable> T sanitizeStackTrace(String classNameToDrop, T throwable) {
        return trimStackTrace(classNameToDrop, throwable);
    }

    /** An internal invariant: a false condition is a programming error. */
    public static void hardAssert(String message, boolean condition) {
        if (!condition) {
            throw new AssertionError("INTERNAL ASSERTION FAILED: " + message);
        }
    }

    /** As hardAssert(message, condition), with the message formatted from format and args. */
    public static void hardAssert(String format, boolean condition, Object... args) {
        if (!condition) {
            throw new AssertionError("INTERNAL ASSERTION FAILED: " + String.format(format, args));
        }
    }

    public static void assertTrue(String message, boolean condition) {
        hardAssert(message, condition);
    }

    // ---- Collections ----

    public static <T> List<T> asSingletonList(T element) {
        return CollectionsKt.listOf(element);
    }

    @SafeVarargs
    public static <T> List<T> listOfAll(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static int lastIndex(List<?> list) {
        return CollectionsKt.getLastIndex(list);
    }

    // ---- Coroutines ----

    /**
     * Starts block in scope. The last argument tells which of the optional arguments the caller
     * left out: bit 1 the context (then the scope's own), bit 2 the start mode (then DEFAULT).
     */
    public static Job launch(CoroutineScope scope, CoroutineContext context,
            Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block,
            int defaults) {
        CoroutineContext ctx = (defaults & 1) != 0 || context == null
                ? EmptyCoroutineContext.INSTANCE : context;
        return BuildersKt.launch(scope, ctx, CoroutineStart.DEFAULT, block);
    }

    public static Job launchAsyncCoroutine(CoroutineScope scope, CoroutineContext context,
            Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block,
            int defaults) {
        return launch(scope, context, block, defaults);
    }

    // ---- Dates and the first day of the week ----

    /** Sets the calendar to the start of its day (00:00:00.000), keeping the date. */
    public static void clearTimeOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Whole calendar days from the day of start to the day of end (negative when end is earlier).
     * The times of day are ignored, and a daylight-saving change in between does not shift the
     * count.
     */
    public static long daysBetween(Calendar start, Calendar end) {
        Calendar from = (Calendar) start.clone();
        Calendar to = (Calendar) end.clone();
        clearTimeOfDay(from);
        clearTimeOfDay(to);
        long diff = to.getTimeInMillis() + to.get(Calendar.DST_OFFSET)
                - from.getTimeInMillis() - from.get(Calendar.DST_OFFSET);
        return Math.round(diff / 86_400_000.0);
    }

    /**
     * The first day of the week as a java.util.Calendar day (Calendar.SUNDAY = 1 to
     * Calendar.SATURDAY = 7): the one chosen in the general settings, else the locale's.
     */
    public static int getFirstDayOfWeek2(Context context) {
        int fallback = Calendar.getInstance().getFirstDayOfWeek();
        if (context == null) {
            return fallback;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String value = prefs.getString(PREF_FIRST_DAY_OF_WEEK, null);
        if (value == null) {
            return fallback;
        }
        try {
            int day = Integer.parseInt(value.trim());
            return day >= Calendar.SUNDAY && day <= Calendar.SATURDAY ? day : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static int getFirstDayOfWeek(Context context) {
        return getFirstDayOfWeek2(context);
    }

    public static int firstDayOfWeek(Context context) {
        return getFirstDayOfWeek2(context);
    }

    /** The first day of the week as the iCalendar library's weekday, for WKST of repetitions. */
    public static biweekly.util.DayOfWeek getFirstBiweeklyDayOfWeek(Context context) {
        return biweekly.util.DayOfWeek.values()[getFirstDayOfWeek2(context) - Calendar.SUNDAY];
    }

    // ---- iCalendar to the app's models ----

    /**
     * The stored event for one iCalendar event of the timetable timetableUid: the reverse of
     * CalendarUtils.eventToIcal. Start and end are kept as epoch milliseconds, a start without a
     * time makes the event all-day, repetitions are kept as their iCalendar text (several RDATE or
     * EXDATE properties as one comma-separated list), the organizer's name or mail is the teacher,
     * and the app's own X-NEO- properties fill the fields they name. Null when the event cannot be
     * converted.
     */
    public static Event createEventFromICal(VEvent ical, String timetableUid) {
        if (ical == null) {
            return null;
        }
        try {
            Event event = new Event();
            event.setCalendarId(timetableUid);
            event.setUid2445(ical.getUid() == null ? null : ical.getUid().getValue());

            DateStart start = ical.getDateStart();
            boolean hasTime = start == null || start.getValue() == null || start.getValue().hasTime();
            if (start != null && start.getValue() != null) {
                event.setDtstart(String.valueOf(start.getValue().getTime()));
            }
            DateEnd end = ical.getDateEnd();
            if (end != null && end.getValue() != null) {
                event.setDtend(String.valueOf(end.getValue().getTime()));
            }
            event.setAllDay(hasTime ? "0" : "1");
            // Start and end are epoch milliseconds, in UTC as CalendarUtils.setDefaultTimes keeps them.
            event.setEventTimezone("UTC");
            if (ical.getDuration() != null && ical.getDuration().getValue() != null) {
                event.setDuration(ical.getDuration().getValue().toString());
            }

            WriteContext context = new WriteContext(ICalVersion.V2_0, new TimezoneInfo(), null);
            RecurrenceRule rrule = ical.getRecurrenceRule();
            if (rrule != null && rrule.getValue() != null) {
                event.setRrule(new RecurrenceRuleScribe().writeText(rrule, context));
            }
            List<ExceptionRule> exrules = ical.getProperties(ExceptionRule.class);
            if (!exrules.isEmpty() && exrules.get(0).getValue() != null) {
                event.setExrule(new ExceptionRuleScribe().writeText(exrules.get(0), context));
            }
            List<String> rdates = new ArrayList<>();
            for (RecurrenceDates dates : ical.getRecurrenceDates()) {
                rdates.add(new RecurrenceDatesScribe().writeText(dates, context));
            }
            event.setRdate(joinNonBlank(rdates));
            List<String> exdates = new ArrayList<>();
            for (ExceptionDates dates : ical.getExceptionDates()) {
                exdates.add(new ExceptionDatesScribe().writeText(dates, context));
            }
            event.setExdate(joinNonBlank(exdates));

            event.setTitle(textOf(ical.getSummary()));
            event.setEventLocation(textOf(ical.getLocation()));
            event.setDescription(textOf(ical.getDescription()));
            event.setOrganizer(organizerName(ical.getOrganizer()));
            if (ical.getLastModified() != null && ical.getLastModified().getValue() != null) {
                event.setLastModified(ical.getLastModified().getValue().getTime());
            }
            // The event type first, as the last-modified rule depends on it.
            RawProperty type = ical.getExperimentalProperty("X-NEO-EVENT-TYPE");
            if (type != null) {
                applyNeoProperty(event, type.getName(), type.getValue());
            }
            for (RawProperty property : ical.getExperimentalProperties()) {
                if (property != type) {
                    applyNeoProperty(event, property.getName(), property.getValue());
                }
            }
            return event;
        } catch (Exception e) {
            ErrorLogger.logError(e, "failed to create event from ical");
            return null;
        }
    }

    /**
     * What the event form shows of an iCalendar event of the timetable calendarId: title, short
     * title, description, location, teacher (the organizer) and the background colour and mode the
     * app stores in its X-NEO- properties.
     */
    public static EventData createDataModelFromICal(VEvent ical, String calendarId) {
        if (ical == null) {
            return null;
        }
        Event event = createEventFromICal(ical, calendarId);
        if (event == null) {
            return null;
        }
        return new EventData(orEmpty(event.getTitle()), orEmpty(event.getTitleShort()),
                orEmpty(event.getDescription()), orEmpty(event.getEventLocation()),
                orEmpty(event.getOrganizer()), event.getBackgroundColor(), event.getBackgroundMode(),
                calendarId);
    }

    /**
     * The repetition model of one iCalendar event: the reverse of CalendarUtils.atomicModelToIcal.
     * A rule the app writes itself (weekly, once, every two weeks by interval or by week numbers,
     * a weekly cycle, explicit dates) is read back into its repeat mode and fields; any other rule
     * keeps the event as it is (useOriginalIcal). firstDayOfWeek is a java.util.Calendar day and
     * decides the week parity of a two-week repetition. Null when the event has no start.
     */
    public static SettingsModel parseTimetable(VEvent ical, int firstDayOfWeek) {
        if (ical == null || ical.getDateStart() == null || ical.getDateStart().getValue() == null) {
            return null;
        }
        try {
            SettingsModel model = SettingsModel.createDefault();
            ICalDate startValue = ical.getDateStart().getValue();
            boolean allDay = !startValue.hasTime();
            Calendar start = Calendar.getInstance();
            start.setTime(startValue);
            Calendar end = (Calendar) start.clone();
            if (ical.getDateEnd() != null && ical.getDateEnd().getValue() != null) {
                end.setTime(ical.getDateEnd().getValue());
            } else if (ical.getDuration() != null && ical.getDuration().getValue() != null) {
                end.setTimeInMillis(start.getTimeInMillis() + ical.getDuration().getValue().toMillis());
            } else if (allDay) {
                end.add(Calendar.DAY_OF_YEAR, 1);
            }
            // allDay, dayOff
            model.showWeekend = allDay;
            model.showTimes = "true".equals(experimentalValue(ical, "X-NEO-DAY-OFF"));
            model.startTime = new TimeOfDay(start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE));
            model.endTime = new TimeOfDay(end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE));
            // durationDays: an all-day event ends the day after its last day, a timed one on it
            long days = daysBetween(start, end);
            model.firstDay = (int) Math.max(1L, allDay ? days : days + 1);
            // location, description, organizer: the event's own values, overridden by no one yet
            model.timeZone = orEmpty(textOf(ical.getLocation()));
            model.dateFormat = orEmpty(textOf(ical.getDescription()));
            model.locale = orEmpty(organizerName(ical.getOrganizer()));
            // exceptionDates
            for (ExceptionDates exDates : ical.getExceptionDates()) {
                for (ICalDate exDate : exDates.getValues()) {
                    model.hiddenPeriods.add(exDate.getTime());
                }
            }
            // originalIcal
            model.font = ical;

            RecurrenceRule rule = ical.getRecurrenceRule();
            Recurrence recur = rule == null ? null : rule.getValue();
            List<ICalDate> rDates = new ArrayList<>();
            for (RecurrenceDates dates : ical.getRecurrenceDates()) {
                rDates.addAll(dates.getDates());
            }
            String cycleId = experimentalValue(ical, "X-NEO-CYCLE-ID");
            boolean everyTwoWeeks = "true".equals(experimentalValue(ical, "X-NEO-EVERY-TWO-WEEKS"));
            CalendarDate startDate = CalendarDate.fromCalendar(start);
            if (recur == null) {
                if (!ical.getExceptionRules().isEmpty()) {
                    model.showDates = true;
                } else if (rDates.isEmpty()) {
                    // repeatMode 1: once, on singleDate
                    model.viewMode = 1;
                    model.defaultColor = startDate;
                } else {
                    // repeatMode 5: explicit dates
                    model.viewMode = 5;
                    List dates = new ArrayList();
                    for (ICalDate date : rDates) {
                        Calendar day = Calendar.getInstance();
                        day.setTime(date);
                        dates.add(CalendarDate.fromCalendar(day));
                    }
                    model.events = dates;
                }
                return model;
            }
            Integer intervalValue = recur.getInterval();
            int interval = intervalValue == null ? 1 : intervalValue;
            int weekday = start.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            List<biweekly.util.ByDay> byDay = recur.getByDay();
            if (byDay.size() == 1 && byDay.get(0).getNum() == null) {
                weekday = byDay.get(0).getDay().ordinal();
            } else if (!byDay.isEmpty()) {
                weekday = -1;
            }
            boolean plain = weekday >= 0 && recur.getCount() == null && recur.getByMonth().isEmpty()
                    && recur.getByMonthDay().isEmpty() && recur.getByYearDay().isEmpty()
                    && recur.getBySetPos().isEmpty() && recur.getByHour().isEmpty()
                    && recur.getByMinute().isEmpty() && recur.getBySecond().isEmpty()
                    && ical.getExceptionRules().isEmpty() && rDates.isEmpty();
            // hasStartDate: without one the rule starts in 2005, the app's unconstrained start
            boolean hasStartDate = start.get(Calendar.YEAR) != 2005;
            if (plain && recur.getFrequency() == Frequency.WEEKLY && recur.getByWeekNo().isEmpty()
                    && !everyTwoWeeks && cycleId == null && interval == 1) {
                // repeatMode 0: weekly, weeklyDayOfWeek
                model.viewMode = 0;
                model.columnCount = weekday;
            } else if (plain && recur.getFrequency() == Frequency.WEEKLY && recur.getByWeekNo().isEmpty()
                    && everyTwoWeeks && interval == 2) {
                // repeatMode 2 by interval: biweeklyDayOfWeek, biweeklyMode 1 starts in an even week, 0 in an odd one
                model.viewMode = 2;
                model.timeFormat = weekday;
                model.startHour = ColorMapper.isEvenWeek(start, firstDayOfWeek) ? 1 : 0;
            } else if (plain && recur.getFrequency() == Frequency.YEARLY && everyTwoWeeks
                    && (recur.getByWeekNo().equals(ColorMapper.primaryWeekNumbers)
                    || recur.getByWeekNo().equals(ColorMapper.alternateWeekNumbers))) {
                // repeatMode 2 by week numbers: biweeklyMode 2 for the primary weeks, 3 for the others
                model.viewMode = 2;
                model.timeFormat = weekday;
                model.startHour = recur.getByWeekNo().equals(ColorMapper.primaryWeekNumbers) ? 2 : 3;
            } else if (plain && recur.getFrequency() == Frequency.WEEKLY && recur.getByWeekNo().isEmpty()
                    && !everyTwoWeeks && (cycleId != null || interval > 2)
                    && weekday == start.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY) {
                // repeatMode 3: a weekly cycle of cycleLength weeks from cycleStartDate, cycleId
                model.viewMode = 3;
                model.gridSize = interval;
                model.lineColor = startDate;
                model.subtitle = cycleId == null ? "" : cycleId;
                hasStartDate = false;
            } else {
                // a rule the app does not write: the event is kept as it is
                model.showDates = true;
                return model;
            }
            // hasStartDate, startDate
            model.showLabels = hasStartDate;
            if (hasStartDate) {
                model.headerColor = startDate;
            }
            // hasEndDate, endDate
            if (recur.getUntil() != null) {
                Calendar until = Calendar.getInstance();
                until.setTime(recur.getUntil());
                model.showGrid = true;
                model.todayColor = CalendarDate.fromCalendar(until);
            }
            return model;
        } catch (RuntimeException e) {
            ErrorLogger.logError(e, "failed to convert ical to atomic repetition model");
            return null;
        }
    }

    private static String experimentalValue(VEvent ical, String name) {
        RawProperty property = ical.getExperimentalProperty(name);
        return property == null || property.getValue() == null ? null : property.getValue().trim();
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private static String textOf(TextProperty property) {
        return property == null || property.getValue() == null || property.getValue().trim().isEmpty()
                ? null : property.getValue();
    }

    private static String organizerName(Organizer organizer) {
        if (organizer == null) {
            return null;
        }
        String name = organizer.getCommonName();
        if (name == null || name.trim().isEmpty()) {
            name = organizer.getEmail();
        }
        return name == null || name.trim().isEmpty() ? null : name;
    }

    private static String joinNonBlank(List<String> parts) {
        StringBuilder joined = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.trim().isEmpty()) {
                if (joined.length() > 0) {
                    joined.append(',');
                }
                joined.append(part);
            }
        }
        return joined.length() == 0 ? null : joined.toString();
    }

    private static boolean isTrue(String value) {
        return "1".equals(value) || "true".equals(value);
    }

    /**
     * One X-NEO- property onto the event, as CalendarUtils.applyExtendedProperty reads them: empty
     * values and numbers that do not parse leave the field as it is.
     */
    private static void applyNeoProperty(Event event, String name, String value) {
        if (name == null || name.isEmpty() || value == null || value.isEmpty()) {
            return;
        }
        try {
            switch (name) {
                case "X-NEO-TITLE-SHORT": event.setTitleShort(value); break;
                case "X-NEO-BACKGROUND_MODE": event.setBackgroundMode(Integer.parseInt(value)); break;
                case "X-NEO-COLOR-BACKGROUND": event.setBackgroundColor(Integer.parseInt(value)); break;
                case "X-NEO-CYCLE-ID": event.setCycleId(value); break;
                case "X-NEO-EVERY-TWO-WEEKS": event.setEveryTwoWeeks(isTrue(value)); break;
                case "X-NEO-DAY-OFF": event.setDayOff(isTrue(value)); break;
                case "X-NEO-PICTURE-0": event.setAttachmentPicture0(value); break;
                case "X-NEO-PICTURE-1": event.setAttachmentPicture1(value); break;
                case "X-NEO-PICTURE-2": event.setAttachmentPicture2(value); break;
                case "X-NEO-PICTURE-3": event.setAttachmentPicture3(value); break;
                case "X-NEO-PICTURE-4": event.setAttachmentPicture4(value); break;
                case "X-NEO-PICTURE-5": event.setAttachmentPicture5(value); break;
                case "X-NEO-PICTURE-6": event.setAttachmentPicture6(value); break;
                case "X-NEO-PICTURE-7": event.setAttachmentPicture7(value); break;
                case "X-NEO-PICTURE-8": event.setAttachmentPicture8(value); break;
                case "X-NEO-PICTURE-9": event.setAttachmentPicture9(value); break;
                case "X-NEO-RECORDING-0": event.setAttachmentRecording0(value); break;
                case "X-NEO-RECORDING-1": event.setAttachmentRecording1(value); break;
                case "X-NEO-RECORDING-2": event.setAttachmentRecording2(value); break;
                case "X-NEO-DATE": event.setAttachmentDate(Long.parseLong(value)); break;
                case "X-NEO-UID": event.setUid2445(value); break;
                case "X-NEO-EVENT-TYPE": event.setEventType(Integer.parseInt(value)); break;
                case "X-NEO-LAST-MODIFIED": {
                    long modified = Long.parseLong(value);
                    event.setLastModified(event.getEventType() == 0
                            ? Math.max(event.getLastModified(), modified) : modified);
                    break;
                }
                case "X-NEO-TEACHER": event.setOrganizer(value); break;
                case "X-NEO-EVENT-TITLE": event.setAttachmentEventTitle(value); break;
                case "X-NEO-GRADE": event.setAttachmentSchoolGrade(value); break;
                case "X-NEO-GRADE-WEIGHT": event.setAttachmentSchoolGradeWeight(value); break;
                case "X-NEO-EXERCISE-DONE": event.setAttachmentExerciseDone(isTrue(value)); break;
                case "X-NEO-EVENT-UID": event.setAttachmentEventUid(value); break;
                default: break;
            }
        } catch (NumberFormatException ignored) {
            // An unreadable number leaves the field unchanged.
        }
    }

    // ---- Sharing ----

    /** Offers the text to other apps (mail, messengers …) through the system chooser. */
    public static void shareText(Context context, String subject, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, subject);
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, subject);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    // ---- Widgets ----

    /**
     * Draws one exercises-and-exams widget as app/util/AppSettings.kt updateWidget draws the
     * events widget: the list is served by ExercisesExamsWidgetService (one adapter per widget
     * id), the empty view shows while nothing is open, widget_pref_dark_color turns the texts
     * black, and a tap on the title opens MainActivity (request code 22).
     */
    public static void updateExercisesWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        Intent intent = new Intent().setComponent(new ComponentName(context,
                "com.ixlerex.neo.widgets.exercisesexams.ExercisesExamsWidgetService"));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Intents differing only in extras compare equal, so the URI keeps the widgets apart.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_list);
        views.setRemoteAdapter(R.id.lv_widget, intent);
        views.setEmptyView(R.id.lv_widget, R.id.empty_view);
        views.setTextViewText(R.id.tv_widget_title, context.getString(R.string.exercises_and_exams));

        SharedPreferences widgetPrefs = context.getSharedPreferences("widget_prefs_" + appWidgetId, Context.MODE_PRIVATE);
        if (widgetPrefs.getBoolean("widget_pref_dark_color", false)) {
            views.setTextColor(R.id.tv_widget_title, Color.BLACK);
            views.setTextColor(R.id.empty_view, Color.BLACK);
            views.setInt(R.id.empty_view, "setBackgroundColor", 0x33ffffff);
        }

        Intent main = new Intent().setComponent(new ComponentName(context, "com.ixlerex.neo.MainActivity"));
        views.setOnClickPendingIntent(R.id.tv_widget_title, PendingIntent.getActivity(context, 22, main,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

        appWidgetManager.updateAppWidget(appWidgetId, views);
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.lv_widget);
    }

    // ---- Timetable chips ----

    /**
     * Shows the timetable on the chip's icon: a circle in the timetable's colour (the theme's
     * primary colour when it has none) with the initials of its name, in black or white, whichever
     * reads better on the colour.
     */
    public static void setChipIcon(Context context, Chip chip, Timetable timetable) {
        int size = Math.max(1, Math.round(chip.getChipIconSize()));
        chip.setChipIcon(circleIcon(context, timetable, size));
        chip.setChipIconVisible(true);
    }

    /**
     * The timetable's chip icon (its colour as a circle with its initials) at the chip icon size
     * of 24dp, as a drawable of its own (the checked icon of a timetable chip).
     */
    public static Drawable timetableIcon(Context context, Timetable timetable) {
        float density = context.getResources().getDisplayMetrics().density;
        return circleIcon(context, timetable, Math.max(1, Math.round(24 * density)));
    }

    private static BitmapDrawable circleIcon(Context context, Timetable timetable, int size) {
        Integer colour = timetable.calendarColor;
        int fill = colour != null ? colour
                : MaterialColors.getColor(context, androidx.appcompat.R.attr.colorPrimary, Color.GRAY);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(fill);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(ColorUtils.calculateLuminance(fill | 0xFF000000) > 0.5 ? Color.BLACK : Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size * 0.45f);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        float baseline = size / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(initials(timetable.displayName), size / 2f, baseline, paint);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /** The first letters of the first two words of the name, upper case ("Class 5b" → "C5"). */
    static String initials(String name) {
        StringBuilder initials = new StringBuilder();
        if (name != null) {
            for (String word : name.trim().split("\\s+")) {
                if (!word.isEmpty() && initials.length() < 2) {
                    initials.appendCodePoint(word.codePointAt(0));
                }
            }
        }
        return initials.toString().toUpperCase(Locale.getDefault());
    }

    /** How many enabled timetables a user without the feature package may have. */
    public static final int FREE_TIMETABLES_LIMIT = 2;

    /**
     * Whether {@code additional} more enabled timetables would go past the free limit; never for a
     * user who owns the feature package (the purchase state the billing code stores).
     */
    public static boolean exceedsFreeLimit(Context context, int additional) {
        if (settings.AppSettings.isFeaturePackageOwned(false)) {
            return false;
        }
        return countEnabledTimetables(context) + additional > FREE_TIMETABLES_LIMIT;
    }

    /** The enabled timetables in the app database "neo-db" (none before it is created). */
    static int countEnabledTimetables(Context context) {
        java.io.File file = context.getDatabasePath("neo-db");
        if (!file.exists()) {
            return 0;
        }
        try (android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
                file.getPath(), null, android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
             android.database.Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM timetables WHERE enabled = ?", new String[]{"1"})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /** Tells the user that the free number of timetables is reached. */
    public static void showMaxTimetablesDialog(Context context) {
        timetables.TimetableMessagesKt.showWarning(context, R.string.max_timetables_reached);
    }

    /**
     * Google Calendar sync comes with the sync package: says so, and "More info" opens the
     * extensions screen at the sync package (EXTRA_EXTENSION 3), as the other sync checks do.
     */
    public static void showGoogleSyncDialog(Context context) {
        dialogs.AlertDialogBuilder dialog = new dialogs.AlertDialogBuilder(context);
        dialogs.AlertDialogBuilder.setMessage(dialog, R.string.sync_with_extension_only, null, null, 6);
        dialogs.AlertDialogBuilder.setPositiveButton(dialog, R.string.more_info, d -> {
            Intent intent = new Intent().setClassName(context, "com.ixlerex.neo.extensions.ExtensionsActivity");
            intent.putExtra("EXTRA_EXTENSION", 3);
            context.startActivity(intent);
            return kotlin.Unit.INSTANCE;
        }, 2);
        dialogs.AlertDialogBuilder.setNegativeButton(dialog, R.string.cancel, null, 6);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Ends the timetable's subscription (to a URL or to another user's publication): it stays as
     * an own timetable with its events, and every subscription field goes back to unset.
     */
    public static void clearTimetableSyncFields(app.calendar.db.Timetable timetable) {
        timetable.subbed = false;
        timetable.subType = null;
        timetable.subCalendarUid = null;
        timetable.subCalendarName = null;
        timetable.subCalendarUrl = null;
        timetable.subLastDownloadTimestamp = null;
        timetable.subLastDownloadResultCode = null;
        timetable.subCalendarPassword = null;
        timetable.subAutoUpdates = false;
        timetable.subMarkHolidaysAsFreeDays = false;
    }

    /**
     * Ends the timetable's sync (with a Google calendar or between devices): every sync field goes
     * back to unset, the events stay.
     */
    public static void resetTimetableState(app.calendar.db.Timetable timetable) {
        timetable.syncWithGcal = false;
        timetable.syncWithFirebase = false;
        timetable.inFirestoreForSync = false;
        timetable.syncEnabled = false;
        timetable.syncLastTimestamp = null;
        timetable.syncLastResultCode = null;
        timetable.syncAccount = null;
        timetable.syncCalendarId = null;
        timetable.syncCalendarName = null;
        timetable.firstSyncDone = false;
        timetable.syncFirestoreEventsPassword = null;
    }

    // ---- Bought extensions (Play Billing) ----

    /**
     * Loads the owned purchases of both product types, in-app first, then the subscriptions, and
     * hands them to onLoaded as one list. Nothing is handed on unless both queries succeed, so a
     * failed or unreachable billing service leaves the stored extension flags as they are.
     */
    public static void queryBillingPurchases(com.android.billingclient.api.BillingClient client,
            kotlin.jvm.functions.Function1<? super java.util.List<com.android.billingclient.api.Purchase>, ?> onLoaded) {
        client.queryPurchasesAsync(com.android.billingclient.api.QueryPurchasesParams.newBuilder()
                .setProductType(com.android.billingclient.api.BillingClient.ProductType.INAPP).build(), (inAppResult, inApp) -> {
            if (inAppResult.getResponseCode() != com.android.billingclient.api.BillingClient.BillingResponseCode.OK) {
                return;
            }
            client.queryPurchasesAsync(com.android.billingclient.api.QueryPurchasesParams.newBuilder()
                    .setProductType(com.android.billingclient.api.BillingClient.ProductType.SUBS).build(), (subsResult, subs) -> {
                if (subsResult.getResponseCode() != com.android.billingclient.api.BillingClient.BillingResponseCode.OK) {
                    return;
                }
                java.util.List<com.android.billingclient.api.Purchase> all = new java.util.ArrayList<>(inApp);
                all.addAll(subs);
                onLoaded.invoke(all);
            });
        });
    }

    /**
     * Stores the extensions of the given purchases as the preference flags named after their
     * products (read by AppSettings) and acknowledges the bought ones not yet acknowledged. Only
     * purchases in the PURCHASED state count; pending ones unlock nothing. With complete set, the
     * list is everything the user owns, so products missing from it are switched off; otherwise
     * (new purchases from a purchase flow) only the bought products are switched on.
     */
    public static void acknowledgePurchases(com.android.billingclient.api.BillingClient client,
            java.util.List<com.android.billingclient.api.Purchase> purchases, boolean complete, Context context) {
        java.util.Set<String> bought = new java.util.HashSet<>();
        for (com.android.billingclient.api.Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != com.android.billingclient.api.Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            bought.addAll(purchase.getProducts());
            if (!purchase.isAcknowledged()) {
                client.acknowledgePurchase(com.android.billingclient.api.AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build(), result -> { });
            }
        }
        SharedPreferences.Editor editor = prefs.PreferenceKeys.getPreferences(context).edit();
        for (String product : new String[]{settings.AppSettings.COLOR_PACKAGE, settings.AppSettings.FEATURE_PACKAGE,
                settings.AppSettings.SYNC_PACKAGE, settings.AppSettings.VIP_PACKAGE}) {
            if (bought.contains(product)) {
                editor.putBoolean(product, true);
            } else if (complete) {
                editor.putBoolean(product, false);
            }
        }
        editor.apply();
    }


    /**
     * The lesson occurrences that start from fromMillis to toMillis (both included), as the week
     * view shows them. The occurrences of the stored lessons (events of type 0 of enabled
     * timetables) are computed once per range and kept in eventInstances, the range in
     * eventInstanceRanges; TypeAdapter.clearEvents drops both when the events change.
     */
    public static List<app.calendar.db.EventInstance> getEventInstances(Context context, long fromMillis, long toMillis) {
        com.ixlerex.neo.database.AppDatabase db = com.ixlerex.neo.database.AppDatabase.Companion.getInstance(context);
        boolean covered = false;
        for (Object row : (List<?>) androidx.room.util.DBUtil.performBlocking(db, true, false,
                new app.calendar.db.EventCursorReader("SELECT * FROM eventInstanceRanges", 8))) {
            app.calendar.db.EventInstanceRange range = (app.calendar.db.EventInstanceRange) row;
            covered |= range.startTime <= fromMillis && toMillis <= range.endTime;
        }
        if (!covered) {
            List<app.calendar.db.EventInstance> computed = new ArrayList<>();
            java.util.Map<?, ?> timetableColors = app.calendar.ical.CalendarUtils.createEventRepository(context, null).getCalendarColors();
            for (Object row : (List<?>) androidx.room.util.DBUtil.performBlocking(db, true, false,
                    new app.calendar.db.EventCursorReader("SELECT * FROM events WHERE eventType = 0 AND timetableDisabled = 0 AND deleted = 0", 2))) {
                addEventInstances(context, (Event) row, fromMillis, toMillis, timetableColors, computed);
            }
            app.calendar.db.TimetableEntryDao instances = (app.calendar.db.TimetableEntryDao) db.eventInstanceDao();
            androidx.room.util.DBUtil.performBlocking(db, false, true, connection -> {
                // Occurrences of an overlapping range that was computed before are replaced.
                androidx.sqlite.SQLiteStatement delete = connection.prepare(
                        "DELETE FROM eventInstances WHERE occurrence_startTime >= ? AND occurrence_startTime <= ?");
                try {
                    delete.bindLong(1, fromMillis);
                    delete.bindLong(2, toMillis);
                    delete.step();
                } finally {
                    delete.close();
                }
                instances.insertAdapter.insert(connection, computed);
                return Unit.INSTANCE;
            });
            new app.eventform.InsertTimeRangeCoroutine(context, fromMillis, toMillis, null).invokeSuspend(Unit.INSTANCE);
        }
        return (List<app.calendar.db.EventInstance>) androidx.room.util.DBUtil.performBlocking(db, true, false,
                new app.calendar.db.EventInstanceQuery(fromMillis, toMillis));
    }

    /**
     * One instance row per occurrence of the event that starts in the range, in the event's colour
     * or else in its timetable's.
     */
    private static void addEventInstances(Context context, Event event, long fromMillis, long toMillis,
            java.util.Map<?, ?> timetableColors, List<app.calendar.db.EventInstance> out) {
        Integer color = event.getBackgroundColor() != null ? event.getBackgroundColor()
                : (Integer) timetableColors.get(event.getCalendarId());
        VEvent ical = app.calendar.ical.CalendarUtils.eventToIcal(event);
        SettingsModel model = parseTimetable(ical, getFirstDayOfWeek2(context));
        if (model == null) {
            return;
        }
        Calendar start = Calendar.getInstance();
        start.setTime(ical.getDateStart().getValue());
        Calendar end = (Calendar) start.clone();
        if (ical.getDateEnd() != null && ical.getDateEnd().getValue() != null) {
            end.setTime(ical.getDateEnd().getValue());
        } else if (ical.getDuration() != null && ical.getDuration().getValue() != null) {
            end.setTimeInMillis(start.getTimeInMillis() + ical.getDuration().getValue().toMillis());
        } else if (model.showWeekend) {
            end.add(Calendar.DAY_OF_YEAR, 1);
        }
        long duration = end.getTimeInMillis() - start.getTimeInMillis();
        for (Long occurrence : common.EventOccurrencesKt.getEventOccurrences(context, null, ical, fromMillis, toMillis + 1, event.getCalendarId())) {
            long dayStart = dates.DateMath.startOfDay(occurrence);
            long occurrenceEnd = occurrence + duration;
            out.add(new app.calendar.db.EventInstance(null, event.getEventRowId() == null ? 0 : event.getEventRowId(),
                    event.getUid2445(), event.getCalendarId(), occurrence, occurrenceEnd, dayStart, false,
                    occurrenceEnd > dates.DateMath.endOfDay(occurrence) + 1, event.getTitle(), event.getTitleShort(),
                    event.getDescription(), event.getEventLocation(), event.getOrganizer(), event.getBackgroundMode(),
                    color == null ? 0 : color, model.showWeekend,
                    model.startTime.toMinutes(), model.endTime.toMinutes(), model.viewMode,
                    Boolean.TRUE.equals(event.getDayOff()), model.showDates));
        }
    }
}
