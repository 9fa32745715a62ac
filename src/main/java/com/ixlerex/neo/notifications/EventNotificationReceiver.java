/*
 * Receives scheduled broadcasts for event reminders and attachment reminders and turns them into
 * system notifications. onReceive reads two optional id extras, loads each matching row from the
 * database with a blocking query, and resolves the connected Event through the repository. It
 * skips events that are missing or disabled in the timetable. showEventNotification builds the
 * title, text, priority and sound from the event and the user's preferences, and posts the
 * notification only if permission is granted. The two kinds use separate notification ids, so one
 * broadcast can post both without overwriting.
 */
package com.ixlerex.neo.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import app.neo.util.TimetableUtils;

import app.adapters.ScheduleHelper;

import app.calendar.db.AttachmentNotification;
import app.calendar.db.TimetableTemplateDao;
import app.calendar.db.EventNotification;
import app.calendar.db.ReminderSource;
import app.calendar.db.EventLoader;

import app.widget.util.AppUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import helper.DialogHelper;

import com.ixlerex.neo.MainActivity;
import com.ixlerex.neo.R;
import com.ixlerex.neo.database.AppDatabase;
import com.ixlerex.neo.database.Event;

import dates.DateMath;

import java.util.Calendar;

import views.ViewUtils;

import prefs.PreferenceKeys;

import androidx.room.util.DBUtil;

import app.calendar.CalendarBuilder;

public final class EventNotificationReceiver extends BroadcastReceiver {

    /**
     * i is the notification id; l is an occurrence start time used only for event type 0, and l2
     * is an attachment time used for the other types.
     */
    public static void showEventNotification(Context context, Event event, int i, Long l, Long l2) {
        boolean z;
        if (event.getEventType() == 0) {
            z = true;
        } else {
            z = false;
        }
        String titleShort = event.getTitleShort();
        String title = event.getTitle();
        String str = "";
        // The short title is used only when it is non-null and DialogHelper.useShortTitle accepts
        // the full title; otherwise the full title is used, or "" when it is null.
        if (titleShort == null || !DialogHelper.useShortTitle(title)) {
            if (title != null) {
                titleShort = title;
            } else {
                titleShort = "";
            }
        }
        // An empty title falls back to a label for the type: 1 is exercise, 2 is exam, 3 is note,
        // and anything else, including 0, is event.
        if (titleShort.length() == 0) {
            int eventType = event.getEventType();
            if (eventType != 1) {
                if (eventType != 2) {
                    if (eventType != 3) {
                        titleShort = context.getString(R.string.event);
                    } else {
                        titleShort = context.getString(R.string.note);
                    }
                } else {
                    titleShort = context.getString(R.string.exam);
                }
            } else {
                titleShort = context.getString(R.string.exercise);
            }
        }
        String str2;
        int i2;
        if (z) {
            if (l != null) {
                // A start at or before the end of today shows as a clock time in the device's 12
                // or 24 hour style; a later start shows as a day and month.
                boolean isToday = l.longValue() <= DateMath.endOfDay(System.currentTimeMillis());
                long longValue = l;
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(longValue);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                if (isToday) {
                    str = ViewUtils.formatTime(hour, minute, ViewUtils.is24HourFormat(context), true);
                    TimetableUtils.checkNotNull(str);
                } else {
                    str = CalendarBuilder.formatDate(R.string.date_format_day_month, l);
                }
            }
            String eventLocation = event.getEventLocation();
            str2 = "event";
            // The location is appended after " | ", so with no start time the text begins with " |
            // " followed by the location.
            if (eventLocation != null && eventLocation.length() != 0) {
                str = str + " | " + eventLocation;
            }
            // Type 0 posts at priority 2 in category "event"; the other types post at priority 1
            // in category "reminder".
            i2 = 2;
        } else {
            // For the other types the attachment date wins, then the description, and the text
            // stays empty when both are absent.
            if (l2 != null) {
                str = CalendarBuilder.formatDate(R.string.date_format_day_month, l2);
            } else {
                String description = event.getDescription();
                if (description != null) {
                    str = description;
                }
            }
            str2 = "reminder";
            i2 = 1;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(268468224);
        // Every notification uses the same request code 21 and the same MainActivity intent, so
        // all of them open the app in the same way.
        PendingIntent activity = PendingIntent.getActivity(context, 21, intent, 201326592);
        NotificationCompat.Builder notificationBuilder2 = new NotificationCompat.Builder(context, "event_notifications");
        // The small icon goes on the notification the builder holds.
        notificationBuilder2.setSmallIcon(R.drawable.ic_access_time_black_24dp);
        notificationBuilder2.setContentTitle(titleShort);
        notificationBuilder2.setContentText(str);
        notificationBuilder2.setPriority(i2);
        notificationBuilder2.setCategory(str2);
        notificationBuilder2.setShowWhen(true);
        notificationBuilder2.setLocalOnly(true);
        int color = ScheduleHelper.resolveThemeAttribute(context, R.attr.colorAccent);
        notificationBuilder2.setColor(color);
        notificationBuilder2.setContentIntent(activity);
        notificationBuilder2.setAutoCancel(true);
        SharedPreferences sharedPreferences = context.getSharedPreferences(PreferenceKeys.defaultPreferencesName(context), 0);
        String string = sharedPreferences.getString("pref_alarm_mode", null);
        // An unset mode counts as "0" and leaves the builder's sound settings as they are; a
        // non-numeric stored value makes parseInt throw NumberFormatException.
        int parseInt = Integer.parseInt(string == null ? "0" : string);
        if (parseInt != 1) {
            if (parseInt != 2) {
                // Mode 3 plays the chosen sound URI, or the system default notification sound when
                // none is stored.
                if (parseInt == 3) {
                    String string2 = sharedPreferences.getString("pref_notifications_sound", null);
                    notificationBuilder2.setSound(string2 != null ? Uri.parse(string2) : Settings.System.DEFAULT_NOTIFICATION_URI);
                }
            } else {
                // Mode 2 applies defaults value 2 with no sound, while mode 1 clears all defaults
                // and plays no sound.
                notificationBuilder2.setDefaults(2);
                notificationBuilder2.setSound(null);
            }
        } else {
            notificationBuilder2.setDefaults(0);
            notificationBuilder2.setSound(null);
        }
        // Without POST_NOTIFICATIONS granted (0), the notification is built and then dropped
        // without any error.
        if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0) {
            NotificationManagerCompat.from(context).notify(i, notificationBuilder2.build());
        }
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        Long l;
        Long l2;
        TimetableUtils.checkParameterNotNull(context, "context");
        TimetableUtils.checkParameterNotNull(intent, "intent");
        // A missing extra reads as -1, and any negative id skips the event path.
        long longExtra = intent.getLongExtra("EXTRA_EVENT_NOTIFICATION_ID", -1L);
        if (longExtra < 0) {
            l = null;
        } else {
            l = Long.valueOf(longExtra);
        }
        if (l != null) {
            long longValue = l.longValue();
            ReminderSource eventDao = (ReminderSource) AppDatabase.Companion.getInstance(context).eventNotificationDao();
            EventLoader eventQuery = new EventLoader("SELECT * FROM eventNotifications WHERE id = ? LIMIT 1", longValue, 3);
            // The lookup runs as a blocking query on the receiver's calling thread.
            EventNotification u = (EventNotification) DBUtil.performBlocking(eventDao.database, true, false, eventQuery);
            if (u != null) {
                Event z = AppUtils.getRepository(context).findEventByUid(u.connectedEventUid, u.calendarId);
                if (z != null) {
                    // Events disabled in the timetable get no notification.
                    if (z.getTimetableDisabled()) {
                        z = null;
                    }
                    if (z != null) {
                        long longExtra2 = intent.getLongExtra("EXTRA_EVENT_OCCURRENCE_START_TIME", -1L);
                        if (longExtra2 < 0) {
                            l2 = null;
                        } else {
                            l2 = Long.valueOf(longExtra2);
                        }
                        // Event notifications use Long.hashCode of the row id, so row 5 posts as
                        // id 5 and never collides with the negative attachment ids.
                        showEventNotification(context, z, Long.hashCode(longValue), l2, null);
                    }
                }
            }
        }
        // The attachment extra is checked on its own, so a broadcast that carries both ids posts
        // two notifications.
        long longExtra3 = intent.getLongExtra("EXTRA_ATTACHMENT_NOTIFICATION_ID", -1L);
        Long attachmentId = null;
        if (longExtra3 >= 0) {
            attachmentId = Long.valueOf(longExtra3);
        }
        if (attachmentId != null) {
            long longValue2 = attachmentId.longValue();
            TimetableTemplateDao attachmentDao = (TimetableTemplateDao) AppDatabase.Companion.getInstance(context).attachmentNotificationDao();
            EventLoader attachmentQuery = new EventLoader("SELECT * FROM attachmentNotifications WHERE id = ? LIMIT 1", longValue2, 1);
            AttachmentNotification o = (AttachmentNotification) DBUtil.performBlocking(attachmentDao.database, true, false, attachmentQuery);
            if (o != null) {
                Event z2 = AppUtils.getRepository(context).findEventByUid(o.connectedEventUid, o.calendarId);
                if (z2 != null) {
                    if (z2.getTimetableDisabled()) {
                        z2 = null;
                    }
                    if (z2 != null) {
                        Long l3 = o.attachmentTime;
                        // A negative attachment time becomes null, so the notification text falls
                        // back to the event description.
                        if (l3.longValue() < 0) {
                            l3 = null;
                        }
                        // Attachment ids are offset by one and negated, so attachment row 5 posts as id -6.
                        showEventNotification(context, z2, -(Long.hashCode(longValue2) + 1), null, l3);
                    }
                }
            }
        }
    }
}
