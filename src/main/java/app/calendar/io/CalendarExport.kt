package app.calendar.io

import android.content.Context
import app.calendar.ical.CalendarUtils
import app.timetable.sync.pictureNamesOf
import app.timetable.sync.recordingNamesOf
import biweekly.ICalendar

/**
 * The calendar of the timetable [timetableUid] for an export: its uid, its name (as NAME and as
 * X-WR-CALNAME, which the import reads first) and each of its entries not deleted. Done exercises
 * are left out unless their uid is in [includeCompleted] (null keeps them all). The picture and
 * recording files of the entries go into [pictureUrls] and [audioUrls], so the export can copy
 * them, except when [includeAttachments] or [forCalendarSync] hand the attachments on otherwise.
 */
fun buildCalendar(
    context: Context, timetableUid: String, pictureUrls: HashSet<String>, audioUrls: HashSet<String>,
    includeAttachments: Boolean, forCalendarSync: Boolean, includeCompleted: HashSet<String>?
): ICalendar {
    val repository = CalendarUtils.createEventRepository(context, null)
    val calendar = ICalendar()
    calendar.setUid(timetableUid)
    val name = repository.findTimetableByUid(timetableUid)?.displayName
    if (name != null) {
        calendar.setName(name)
        calendar.setExperimentalProperty("X-WR-CALNAME", name)
    }
    val copyMedia = !includeAttachments && !forCalendarSync
    // The events come from the event store (the repository above is the timetable store).
    for (event in app.widget.util.AppUtils.getRepository(context).getActiveEventsForTimetable(timetableUid)) {
        if (includeCompleted != null && event.attachmentExerciseDone == true && event.uid2445 !in includeCompleted) {
            continue
        }
        val vEvent = CalendarUtils.eventToIcal(event) ?: continue
        calendar.addEvent(vEvent)
        if (copyMedia) {
            pictureUrls.addAll(pictureNamesOf(event))
            audioUrls.addAll(recordingNamesOf(event))
        }
    }
    return calendar
}
