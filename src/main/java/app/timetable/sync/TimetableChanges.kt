package app.timetable.sync

import android.preference.PreferenceManager
import settings.AppSettings

/**
 * Records that the events of the timetable [timetableUid] changed, so its published URL is due for
 * an update; the flag is removed again when the publication is renewed or removed.
 */
fun markTimetableChanged(timetableUid: String) {
    val context = AppSettings.getContext()
    PreferenceManager.getDefaultSharedPreferences(context).edit()
        .putBoolean("TIMETABLE_MODIFIED_PUBLISH_URL_FLAG_$timetableUid", true)
        .apply()
}
