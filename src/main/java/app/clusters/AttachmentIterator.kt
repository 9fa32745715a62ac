package app.clusters

import app.dates.AttachmentDateHolder
import com.ixlerex.neo.database.Event
import common.getEventOccurrences
import java.util.Calendar
import java.util.Date

/**
 * Steps through the dates of the lessons of one event cluster (the events sharing a title): the
 * starts of their occurrences from the beginning of today to one year ahead, in ascending order.
 * index is the position of the date shown, -1 before the first step.
 */
class AttachmentIterator(events: List<Event>) {
    @JvmField
    val items: List<AttachmentDateHolder>

    @JvmField
    var index = -1

    init {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val start = calendar.timeInMillis
        calendar.add(Calendar.YEAR, 1)
        val end = calendar.timeInMillis
        val byTime = java.util.TreeMap<Long, Event>()
        for (event in events) {
            for (time in getEventOccurrences(null, event, null, start, end, event.calendarId)) {
                byTime.putIfAbsent(time, event)
            }
        }
        items = byTime.map { (time, event) -> AttachmentDateHolder(Date(time), event) }
    }

    fun hasPrevious() = index > 0

    fun hasNext() = index < items.size - 1

    /** Steps to the next date and returns it. */
    fun next(): AttachmentDateHolder = items[++index]

    /** The next date, stepped to, or null when there is none. */
    fun getDateHolder(): AttachmentDateHolder? = if (hasNext()) next() else null

    /** Whether a later date than the one shown exists. */
    fun isSelectable() = hasNext()

    /** Whether an earlier date than the one shown exists (the left arrow). */
    fun isRegular() = hasPrevious()

    /** Whether a later date exists (the right arrow); before the first step: any date at all. */
    fun isValid() = hasNext()
}
