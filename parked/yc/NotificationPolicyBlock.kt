package yc

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.neo.util.TimetableUtils
import com.ixlerex.neo.muting.MuteReceiver
import kotlinx.coroutines.CoroutineScope
import prefs.PreferenceKeys
import java.util.concurrent.TimeUnit

/**
 * Arms the auto-mute alarm. AppUtils.startBackgroundWork launches it with every value null (the
 * stored settings are used), AppUtils.ensureDoNotDisturbAccess with the value a muting preference
 * is about to take, since a preference is stored only after its change listener returns.
 *
 * A mute window runs from a lesson's start minus the minutes before to its end plus the minutes
 * after; windows that touch are one window. The MuteReceiver alarm is set for the next edge of the
 * next window: its start while it lies ahead, its end while it is running. With muting off, or no
 * lesson of a timetable that is not excluded in the next days, the alarm is cancelled. vibrate is
 * not needed here: AppUtils.mute reads the mode when the alarm fires.
 */
class NotificationPolicyBlock(
    private val context: Context,
    private val enabled: Boolean?,
    private val vibrate: Boolean?,
    private val minutesBefore: Int?,
    private val minutesAfter: Int?,
    private val excludedTimetables: Set<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val prefs = context.getSharedPreferences(PreferenceKeys.defaultPreferencesName(context), Context.MODE_PRIVATE)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            REQUEST_CODE_MUTE,
            Intent(context, MuteReceiver::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val isEnabled = enabled ?: prefs.getBoolean("pref_enable_muting", false)
        val edge = if (isEnabled) nextEdge(prefs, System.currentTimeMillis()) else null
        if (edge == null) {
            alarmManager.cancel(pendingIntent)
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, edge, pendingIntent)
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, edge, pendingIntent)
        }
    }

    private fun nextEdge(prefs: android.content.SharedPreferences, now: Long): Long? {
        val before = TimeUnit.MINUTES.toMillis((minutesBefore ?: prefs.getString("pref_mute_time_before", "0")!!.toInt()).toLong())
        val after = TimeUnit.MINUTES.toMillis((minutesAfter ?: prefs.getString("pref_mute_time_after", "0")!!.toInt()).toLong())
        val excluded = excludedTimetables ?: prefs.getStringSet("pref_mute_exclude_timetables", emptySet())!!
        // Lessons that started up to a day ago may still be running.
        val windows = TimetableUtils.getEventInstances(context, now - TimeUnit.DAYS.toMillis(1), now + TimeUnit.DAYS.toMillis(LOOK_AHEAD_DAYS))
            .filter { !excluded.contains(it.calendarId) && !it.repetitionAllDay && !it.repetitionDayOff }
            .map { (it.occurrenceStartTime - before) to (it.occurrenceEndTime + after) }
            .sortedBy { it.first }
        var start = 0L
        var end = Long.MIN_VALUE
        for (window in windows) {
            if (window.first > end) {
                // A gap: the window found so far is done if it ends after now.
                if (end > now) break
                start = window.first
            }
            if (window.second > end) end = window.second
        }
        if (end <= now) return null
        return if (start > now) start else end
    }

    companion object {
        const val REQUEST_CODE_MUTE = 25
        private const val LOOK_AHEAD_DAYS = 7L
    }
}
