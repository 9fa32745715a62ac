package common

import android.content.Context
import android.text.format.DateUtils
import app.calendar.ical.CalendarUtils
import biweekly.component.VEvent
import com.ixlerex.neo.database.Event
import java.util.Date
import java.util.TimeZone

/**
 * The start times (epoch milliseconds) of the occurrences of a repeating event that begin in
 * [start, end), in ascending order. The repetition is read from ical, or, when ical is null, from
 * the stored event (its start, RRULE, RDATE and EXDATE) through CalendarUtils.eventToIcal. The
 * rule is expanded in the device's time zone. calendarId names the timetable the event belongs to.
 */
fun getEventOccurrences(
    context: Context?,
    event: Event?,
    ical: VEvent?,
    start: Long,
    end: Long,
    calendarId: String?
): List<Long> {
    val vEvent = ical ?: event?.let { CalendarUtils.eventToIcal(it) } ?: return ArrayList()
    if (vEvent.dateStart?.value == null) return ArrayList()
    val occurrences = ArrayList<Long>()
    val iterator = vEvent.getDateIterator(TimeZone.getDefault())
    iterator.advanceTo(Date(start))
    while (iterator.hasNext()) {
        val time = iterator.next().time
        if (time >= end) break
        if (time >= start) occurrences.add(time)
    }
    return occurrences
}

/**
 * What the date dialog shows under a date: the weekday and the time of day of the point in time
 * millis (the weekday abbreviated when abbreviate is set), paired with whether it falls on today.
 */
fun getTimetableIcon(context: Context, millis: Long, abbreviate: Boolean): Pair<String, Boolean> {
    var flags = DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_TIME
    if (abbreviate) flags = flags or DateUtils.FORMAT_ABBREV_WEEKDAY
    return Pair(DateUtils.formatDateTime(context, millis, flags), DateUtils.isToday(millis))
}
