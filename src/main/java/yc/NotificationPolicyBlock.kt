package yc

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.AudioManager
import android.os.Build
import app.neo.util.TimetableUtils
import com.ixlerex.neo.muting.MuteReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import prefs.PreferenceKeys
import java.util.concurrent.TimeUnit

/**
 * Mutes the phone during lessons. AppUtils.startBackgroundWork launches it with every value null
 * (the stored settings are used), AppUtils.ensureDoNotDisturbAccess with the value a muting
 * preference is about to take, since a preference is stored only after its change listener
 * returns, and the MuteReceiver alarm through mute.
 *
 * A mute window runs from a lesson's start minus the minutes before to its end plus the minutes
 * after; windows that touch are one window. Inside a window, with muting on, the ringer is set to
 * vibrate or silent and the mode it had is kept; outside, or with muting off, the kept mode is
 * restored. Then the MuteReceiver alarm is set for the next edge: the start of the next window,
 * or the end of the one running. With muting off, or no lesson of a timetable that is not excluded
 * in the next days, the alarm is cancelled.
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
        val now = System.currentTimeMillis()
        val isEnabled = enabled ?: prefs.getBoolean("pref_enable_muting", false)
        val window = if (isEnabled) nextWindow(prefs, now) else null
        if (window != null && window.first <= now) {
            muteRinger(prefs, vibrate ?: prefs.getBoolean("pref_muting_vibrate", false))
        } else {
            restoreRinger(prefs)
        }
        if (window == null) {
            alarmManager.cancel(pendingIntent)
            return
        }
        val edge = if (window.first > now) window.first else window.second
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, edge, pendingIntent)
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, edge, pendingIntent)
        }
    }

    /** The running or next mute window, as start and end, or null if none ends after now. */
    private fun nextWindow(prefs: SharedPreferences, now: Long): Pair<Long, Long>? {
        val before = TimeUnit.MINUTES.toMillis((minutesBefore ?: prefs.getString("pref_mute_time_before", "0")!!.toInt()).toLong())
        val after = TimeUnit.MINUTES.toMillis((minutesAfter ?: prefs.getString("pref_mute_time_after", "0")!!.toInt()).toLong())
        val excluded = excludedTimetables ?: prefs.getStringSet("pref_mute_exclude_timetables", emptySet())!!
        // Lessons that started up to a day ago may still be running; their occurrences are computed
        // for the range as the week view computes them.
        val instances = TimetableUtils.getEventInstances(context, now - TimeUnit.DAYS.toMillis(1), now + TimeUnit.DAYS.toMillis(LOOK_AHEAD_DAYS))
        val windows = instances
            .filter { !excluded.contains(it.calendarId) && !it.repetitionAllDay && !it.repetitionDayOff }
            .map { (it.occurrenceStartTime - before) to (it.occurrenceEndTime + after) }
            .sortedBy { it.first }
        var start = 0L
        var end = Long.MIN_VALUE
        for (window in windows) {
            if (window.first > end) {
                // A gap: the window found so far is the one if it ends after now.
                if (end > now) break
                start = window.first
            }
            if (window.second > end) end = window.second
        }
        return if (end > now) start to end else null
    }

    private fun muteRinger(prefs: SharedPreferences, vibrateOnly: Boolean) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val mode = if (vibrateOnly) AudioManager.RINGER_MODE_VIBRATE else AudioManager.RINGER_MODE_SILENT
        // Silence needs do-not-disturb access; without it the ringer is left alone.
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (mode == AudioManager.RINGER_MODE_SILENT && !notificationManager.isNotificationPolicyAccessGranted) return
        if (!prefs.contains(KEY_RESTORE_RINGER_MODE)) {
            prefs.edit().putInt(KEY_RESTORE_RINGER_MODE, audioManager.ringerMode).apply()
        }
        audioManager.ringerMode = mode
    }

    private fun restoreRinger(prefs: SharedPreferences) {
        if (!prefs.contains(KEY_RESTORE_RINGER_MODE)) return
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Leaving silent mode needs do-not-disturb access too; the kept mode waits for it.
        if (audioManager.ringerMode == AudioManager.RINGER_MODE_SILENT && !notificationManager.isNotificationPolicyAccessGranted) return
        audioManager.ringerMode = prefs.getInt(KEY_RESTORE_RINGER_MODE, AudioManager.RINGER_MODE_NORMAL)
        prefs.edit().remove(KEY_RESTORE_RINGER_MODE).apply()
    }

    companion object {
        const val REQUEST_CODE_MUTE = 25
        /** The ringer mode before muting, kept while a window is muted. */
        const val KEY_RESTORE_RINGER_MODE = "PREF_MUTE_RESTORE_RINGER_MODE"
        private const val LOOK_AHEAD_DAYS = 7L

        /** The MuteReceiver alarm: mutes or restores for the window edge reached and arms the next. */
        @JvmStatic
        @OptIn(DelicateCoroutinesApi::class)
        fun mute(context: Context) {
            GlobalScope.launch(block = NotificationPolicyBlock(context, null, null, null, null, null))
        }
    }
}
