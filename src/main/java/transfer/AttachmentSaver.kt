package transfer

import app.calendar.BlowfishCrypto
import app.calendar.db.Timetable
import app.timetable.sync.TimetableSyncManager
import logging.ErrorLogger
import java.io.File
import java.io.FileOutputStream

/**
 * Kind 1: stores a downloaded attachment of a synced timetable as [file]. The stored object is
 * encrypted with the timetable's sync password (TimetableSyncManager.readAttachment encrypts it
 * so before upload), so it is decrypted with it here; a failure is logged and leaves no file, so
 * the next import tries again.
 */
class AttachmentSaver(
    private val manager: TimetableSyncManager,
    private val file: File,
    private val timetable: Timetable,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        require(kind == 1) { "kind $kind" }
        try {
            val plain = BlowfishCrypto.decryptBytes(timetable.syncFirestoreEventsPassword!!, result as ByteArray)
            FileOutputStream(file).use { it.write(plain) }
        } catch (e: Exception) {
            file.delete()
            ErrorLogger.logException("could not store the attachment " + file.name, e)
        }
    }
}
