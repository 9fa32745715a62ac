package app.util

import android.app.AlarmManager
import android.content.Context
import androidx.room.util.performBlocking
import app.calendar.db.AttachmentDaoImpl
import app.calendar.db.AttachmentNotification
import app.calendar.db.EventCursorReader
import app.calendar.db.NotificationInstance
import app.calendar.db.ReminderSource
import app.calendar.db.TimetableTemplateDao
import com.ixlerex.neo.database.AppDatabase
import java.util.concurrent.TimeUnit

/**
 * Sets the reminder alarms again, e.g. after a reboot or a change of the clock, which drop or shift
 * them: the alarms of the stored request codes (notificationInstances) are cancelled and the codes
 * removed, then each event reminder is set for its next time (a weekly one for the next week in
 * which it is still ahead) and each attachment reminder for its alarm time; times already past are
 * left out by scheduleEventNotification.
 */
fun rescheduleNotifications(context: Context) {
    val database = AppDatabase.Companion.getInstance(context)
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    val instanceDao = database.notificationInstanceDao() as AttachmentDaoImpl
    @Suppress("UNCHECKED_CAST")
    val instances = performBlocking(
        instanceDao.database, true, false, EventCursorReader("SELECT * FROM notificationInstances", 14)
    ) as List<NotificationInstance>
    for (instance in instances) {
        alarmManager.cancel(createNotificationIntent(context, null, null, null, instance.id))
    }
    performBlocking(instanceDao.database, false, true, EventCursorReader("DELETE FROM notificationInstances", 13))

    val now = System.currentTimeMillis()
    val week = TimeUnit.DAYS.toMillis(7)
    for (notification in (database.eventNotificationDao() as ReminderSource).getNotifications()) {
        val before = TimeUnit.MINUTES.toMillis(notification.minutesBefore.toLong())
        var occurrence = notification.eventOccurrenceStartTime
        if (notification.repeat) {
            while (occurrence - before < now) {
                occurrence += week
            }
        }
        scheduleEventNotification(context, occurrence - before, occurrence, notification, null)
    }

    val attachmentDao = database.attachmentNotificationDao() as TimetableTemplateDao
    @Suppress("UNCHECKED_CAST")
    val attachmentNotifications = performBlocking(
        attachmentDao.database, true, false, EventCursorReader("SELECT * FROM attachmentNotifications", 0)
    ) as List<AttachmentNotification>
    for (notification in attachmentNotifications) {
        scheduleEventNotification(context, notification.alarmTime, null, null, notification)
    }
}
