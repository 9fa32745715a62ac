package handlers

import app.calendar.io.CalendarFileManager
import dialogs.AlertDialogBuilder

/**
 * Kind 4: the week picture's preview was closed without sending it, so the import/export helper's
 * temporary files, the picture among them, are deleted (as when the timetables screen is left).
 */
class DismissHandler(val helper: CalendarFileManager, val kind: Int) : (AlertDialogBuilder) -> Unit {

    override fun invoke(dialog: AlertDialogBuilder) {
        helper.deleteTempFile()
    }
}
