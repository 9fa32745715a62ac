package app.timetable.sync

import com.ixlerex.neo.database.Event

/**
 * The picture attachments of [event] in slot order (attachmentPicture0..9, empty slots left out);
 * synced ones are stored as "<remote>&localFile=<local>".
 */
fun pictureNamesOf(event: Event): ArrayList<String> = arrayListOf(
    event.attachmentPicture0, event.attachmentPicture1, event.attachmentPicture2, event.attachmentPicture3,
    event.attachmentPicture4, event.attachmentPicture5, event.attachmentPicture6, event.attachmentPicture7,
    event.attachmentPicture8, event.attachmentPicture9
).filterNotNullTo(ArrayList())

/** The recording attachments of [event] in slot order (attachmentRecording0..2, empty slots left out). */
fun recordingNamesOf(event: Event): ArrayList<String> = arrayListOf(
    event.attachmentRecording0, event.attachmentRecording1, event.attachmentRecording2
).filterNotNullTo(ArrayList())
