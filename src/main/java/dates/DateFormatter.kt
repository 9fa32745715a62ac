package dates

import settings.AppSettings
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats a point in time with a date pattern kept as a string resource (for example
 * date_format_time_and_date, "dd.MM.yyyy, HH:mm"), in the default locale and time zone.
 */
object DateFormatter {

    @JvmStatic
    fun format(patternRes: Int, millis: Long): String {
        val pattern = AppSettings.getContext().getString(patternRes)
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
    }
}
