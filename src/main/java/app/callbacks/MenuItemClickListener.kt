package app.callbacks

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.backup.BackupActionLambda
import app.backup.BackupToggleAction
import app.backup.TimetableBackupFile
import app.calendar.CalendarBuilder
import com.ixlerex.neo.R
import com.ixlerex.neo.backup.AutoBackupActivity
import dialogs.AlertDialogBuilder

/**
 * Popup menu of a row on the backups screen (local_backup_context), by [kind]. 11: restore imports
 * the backup file through the screen's import helper (the screen's loading state follows the
 * import), share sends the file, delete asks first and then removes the row and the file.
 */
class MenuItemClickListener(
    private val activity: AutoBackupActivity,
    private val backupFile: TimetableBackupFile,
    private val itemView: View,
    private val kind: Int,
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (kind != 11) throw IllegalArgumentException("kind $kind")
        when (item.itemId) {
            R.id.action_restore -> activity.importExportHelper.importFile(backupFile.file.absolutePath) {
                BackupToggleAction(activity, 1).invoke(it)
            }
            R.id.action_share -> activity.importExportHelper.shareFile(backupFile.file)
            R.id.action_delete -> AlertDialogBuilder(activity).apply {
                message(text = activity.getString(R.string.delete_item_warning,
                    CalendarBuilder.formatDate(R.string.date_format_day_month_year, backupFile.timestamp)))
                positiveButton(R.string.delete, click = BackupActionLambda(activity, itemView, backupFile, 0))
                negativeButton(R.string.cancel)
                show()
            }
            else -> return false
        }
        return true
    }
}
