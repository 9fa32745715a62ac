/*
 * Positive-button callback of the day-off dialog. When create is set, it compares the edited state
 * with the original and copies a changed label and dates into the event details and schedule. It
 * then turns them into an iCalendar event, saves it through the repository, refreshes the host and
 * may ask for a rating. When create is not set, it reopens the day-off editor with the current
 * state instead. The host's primary must be a Context and its secondary a Refreshable.
 */
package app.dayoff;

import android.app.Activity;
import android.content.Context;

import app.neo.util.TimetableUtils;

import com.ixlerex.neo.App;
import com.ixlerex.neo.R;
import com.ixlerex.neo.database.Event;

import app.calendar.ical.CalendarUtils;

import app.timetable.sync.TimetableSyncManager;

import ic.CalendarDate;

import java.util.Calendar;

import app.support.UsageTracker;

import toast.ToastUtils;

import app.eventform.EventData;
import app.eventform.SettingsModel;

import app.widget.util.AppUtils;
import app.ui.RatingPrompt;

public final class EventSaveAction implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final boolean create;
    public final TimetableSyncManager host;
    public final TimetableEditState state;
    public final TimetableEditState original;

    public EventSaveAction(boolean create, TimetableSyncManager host, TimetableEditState state, TimetableEditState original) {
        this.create = create;
        this.host = host;
        this.state = state;
        this.original = original;
    }

    @Override
    public final kotlin.Unit invoke(Object arg) {
        TimetableUtils.checkParameterNotNull((com.afollestad.materialdialogs.MaterialDialog) arg, "it");
        TimetableSyncManager ref = this.host;
        TimetableEditState state = this.state;
        if (this.create) {
            ref.getClass();
            // Fall back to the default day-off label when none was entered
            if (kotlin.text.StringsKt.isBlank(state.label)) {
                String dayOff = ((Context) ref.primary).getResources().getString(R.string.day_off_short);
                TimetableUtils.checkParameterNotNull(dayOff, "<set-?>");
                state.label = dayOff;
            }
            String labelValue = state.label;
            TimetableEditState orig = this.original;
            // Each flag marks one field that differs from the original snapshot. The label is
            // compared after the blank fallback, so a blank label replaced by the default counts
            // as changed whenever the original label differs from that default.
            boolean label = !TimetableUtils.areEqual(labelValue, orig.label);
            boolean start = !TimetableUtils.areEqual(state.startDate, orig.startDate);
            boolean end = !TimetableUtils.areEqual(state.endDate, orig.endDate);
            EventData details = state.details;
            TimetableUtils.checkNotNull(details);
            String uid = details.timetableUid;
            EventData origDetails = orig.details;
            TimetableUtils.checkNotNull(origDetails);
            boolean timetableChanged = !TimetableUtils.areEqual(uid, origDetails.timetableUid);
            // When nothing changed, the dialog closes without saving and without any toast.
            if (label || start || end || timetableChanged) {
                if (label) {
                    EventData data = state.details;
                    TimetableUtils.checkNotNull(data);
                    String str = state.label;
                    TimetableUtils.checkParameterNotNull(str, "<set-?>");
                    data.title = str;
                    EventData dataNew = state.details;
                    TimetableUtils.checkNotNull(dataNew);
                    EventData dataOrig = state.details;
                    TimetableUtils.checkNotNull(dataOrig);
                    String title = dataOrig.title;
                    EventData dataT = state.details;
                    TimetableUtils.checkNotNull(dataT);
                    // The short title is derived from the new title, which was just set to the
                    // label.
                    dataNew.titleShort = CalendarUtils.makeShortTitle(title, dataT.title);
                }
                if (start || end) {
                    SettingsModel schedule = state.schedule;
                    TimetableUtils.checkNotNull(schedule);
                    schedule.defaultColor = state.startDate;
                    Calendar calendar_2 = Calendar.getInstance();
                    CalendarDate startDate = state.startDate;
                    TimetableUtils.checkNotNull(startDate);
                    calendar_2.setTime(startDate.toDate());
                    Calendar calendarB = Calendar.getInstance();
                    CalendarDate endDate = state.endDate;
                    TimetableUtils.checkNotNull(endDate);
                    calendarB.setTime(endDate.toDate());
                    SettingsModel schedule2 = state.schedule;
                    TimetableUtils.checkNotNull(schedule2);
                    // firstDay holds the inclusive day count. For example, a start of 10 May and
                    // an end of 12 May give daysBetween 2, plus 1, so 3 days; a single-day range
                    // gives 1.
                    schedule2.firstDay = (int) (TimetableUtils.daysBetween(calendar_2, calendarB) + 1L);
                }
                SettingsModel scheduleN = state.schedule;
                TimetableUtils.checkNotNull(scheduleN);
                EventData dataN = state.details;
                TimetableUtils.checkNotNull(dataN);
                // The first day of the week, read from the context's settings, is passed to the
                // iCalendar conversion in two forms, one of them as a biweekly DayOfWeek.
                biweekly.util.DayOfWeek enumOfDay = TimetableUtils.getFirstBiweeklyDayOfWeek((Context) ref.primary);
                TimetableUtils.requireNotNullNamed(enumOfDay, "getFirstBiweeklyDayOfWeek(...)");
                biweekly.component.VEvent ical = CalendarUtils.atomicModelToIcal(scheduleN, dataN, enumOfDay, TimetableUtils.getFirstDayOfWeek2((Context) ref.primary));
                EventData dataU = state.details;
                TimetableUtils.checkNotNull(dataU);
                Event eventD = TimetableUtils.createEventFromICal(ical, dataU.timetableUid);
                // A null event means the conversion gave nothing; the user gets an error toast and
                // nothing is written.
                if (eventD != null) {
                    Event dayOffEvent = orig.event;
                    if (dayOffEvent != null) {
                        if (timetableChanged) {
                            // Moved to another timetable: drop the old event instead of updating it
                            TimetableSyncManager repoGet = AppUtils.getRepository((Context) ref.primary);
                            Event eventO = orig.event;
                            TimetableUtils.checkNotNull(eventO);
                            Long eventIdO = eventO.getEventRowId();
                            TimetableUtils.checkNotNull(eventIdO);
                            repoGet.deleteEventsById(TimetableUtils.asSingletonList(eventIdO.longValue()));
                        } else {
                            // Carrying over the original row id and uid ties the new event to the
                            // stored one when the timetable stays the same.
                            eventD.setEventRowId(dayOffEvent.getEventRowId());
                            Event eventOrig = orig.event;
                            TimetableUtils.checkNotNull(eventOrig);
                            eventD.setUid2445(eventOrig.getUid2445());
                        }
                    }
                    // The same success toast is shown whether a new day off was added or an
                    // existing one was changed.
                    AppUtils.markDirty(eventD);
                    AppUtils.getRepository((Context) ref.primary).saveEvent(eventD);
                    ToastUtils.show(R.string.created_successfully);
                    ((Refreshable) ref.secondary).refresh();
                    App app = App.instance;
                    UsageTracker.getInstance().recordAction();
                    Context context = (Context) ref.primary;
                    Activity activity;
                    // The rating prompt needs an Activity, so it is skipped when the host context
                    // is not one.
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                    } else {
                        activity = null;
                    }
                    if (activity != null) {
                        RatingPrompt.maybeShowRatingDialog(activity);
                    }
                } else {
                    ToastUtils.show(R.string.error_occurred);
                }
            }
        } else {
            // The editor reopens with the same state object, so the edits made so far carry over.
            ref.openDayOffEditor(state, false);
        }
        return kotlin.Unit.INSTANCE;
    }
}
