package app.timetable3

import app.calendar.db.Timetable
import app.timetable.sync.TimetableSyncManager

// Where a timetable published as a URL lies in storage: ics/<publisher's user id>/<file name>, as
// IcsFileUploader puts it there and IcsUploadListener records it on the timetable.

/** The storage folder of the URL publication: the id of the user who published it. */
val Timetable.storageFolder: String?
    get() = firebaseUserId

/** The file name of the URL publication in its storage folder. */
val Timetable.storageFileName: String?
    get() = pubUrlStorageFilename

/** The storage reference of a URL publication's file. */
fun TimetableSyncManager.Companion.getStorageReference(folder: String, fileName: String): com.google.firebase.storage.i_2 =
    TimetableSyncManager.icsStorageRef(folder, fileName)
