/*
 * Handles item clicks from a timetable row's popup menus, with caseId selecting the main row menu
 * (0) or the sync menu (any other value). A handled item returns true, and an unmatched item id
 * returns false. Most items hand off to the activity, a dialog, the event repository, FeatureGate
 * or TimetableActionHandler2. The picture item renders this timetable's week view to a JPEG in a
 * temp folder and shows a preview dialog with a send button. Deletion is not done here; it is
 * bound to the confirm button of a warning dialog.
 */
package app.timetable3

import app.action.UiActionHandler
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.ImageView
import app.timetable.ViewMode
import callbacks.CancelListener
import com.bumptech.glide.Glide
import com.ixlerex.neo.R
import com.ixlerex.neo.timetables.TimetablesActivity
import app.widget.util.AppUtils
import customview.setDialogView
import app.calendar.db.Timetable
import dialogs.AlertDialogBuilder
import handlers.DismissHandler
import views.ViewUtils
import app.calendar.ical.CalendarUtils
import premium.FeatureGate
import share.ShareMode
import app.state.TimetableLoadState
import strings.toFileBaseName
import toast.ToastUtils
import androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener as MenuItemClickCallback
import app.timetable2.WeekViewConfig
import app.timetable2.WeekPageView as WeekViewRenderer
import java.io.File
import java.io.FileOutputStream
import java.util.Collections

class TimetableMenuListener(
    val owner: TimetablesAdapter,
    val timetable: Timetable,
    val caseId: Int,
) :
    MenuItemClickCallback {
    /**
     * Matched ids in the else branch do not return inside it and fall through to the final return
     * true.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (caseId) {
            0 -> {
                val itemId = item.itemId
                if (itemId == R.id.action_edit) {
                    val act = owner.listener as TimetablesActivity
                    TimetableDialog(act, act).createDialog(timetable, false, null, null)
                    return true
                } else if (itemId == R.id.action_create_picture) {
                    val act = owner.listener as TimetablesActivity
                    // Falls back to the current time when the activity was started without
                    // EXTRA_WEEKVIEW_TIME, and the renderer gets that time.
                    val currentTime = act.intent.getLongExtra("EXTRA_WEEKVIEW_TIME", System.currentTimeMillis())
                    val helper = act.importManager!!
                    // Sets a fixed canvas of 1130 by 1600 pixels. The filter set holds only this
                    // timetable's uid, so the render is limited to this timetable.
                    val tempCache = WeekViewConfig().apply {
                        weekMode = 3
                        fontSize = 1
                        timetablesFilter = Collections.singleton(timetable.uid)
                        widthPx = 1130
                        heightPx = 1600
                    }

                    // The theme is applied before WeekViewRenderer is built with act as its
                    // context.
                    act.setTheme(AppUtils.getThemeResource(act, false))
                    // Render the week view of this timetable only
                    val schedule = TimetableLoadState(ViewMode.WEEK)
                    val tempWidth = tempCache.widthPx
                    val tempHeight = tempCache.heightPx
                    val render = WeekViewRenderer(act, currentTime, null, schedule, tempCache, tempWidth, tempHeight, 0)
                    // Render and save the output
                    val output = ViewUtils.renderBitmap(render, tempWidth, tempHeight, true)
                    helper.tempFolder = ViewUtils.getOutputDir()
                    val output_dir = helper.tempFolder as File?
                    var outputFile: File? = File(
                        output_dir!!.absolutePath,
                        (timetable.displayName ?: "Neo").toFileBaseName() + ".jpg"
                    )
                    // use closes the stream whether or not compress throws. The image is written
                    // as a JPEG at quality 90.
                    FileOutputStream(outputFile).use {
                        output.compress(Bitmap.CompressFormat.JPEG, 90, it)
                        it.flush()
                    }
                    // If no file exists after the write, the error toast below is shown and the
                    // preview dialog is not.
                    if (!outputFile!!.exists()) {
                        outputFile = null
                    }

                    if (outputFile == null) {
                        ToastUtils.showToast(R.string.error_occurred)
                        return true
                    }

                    val image = LayoutInflater.from(act).inflate(R.layout.dialog_create_picture, null) as ImageView
                    Glide.with(act).load(outputFile).into(image)

                    val dialog = AlertDialogBuilder(act)
                    dialog.setDialogView(view = image, scrollable = true, noVerticalPadding = true)
                    dialog.setNegativeButton(R.string.cancel)
                    // Send hands the helper and the written file to UiActionHandler case 3. The
                    // lambda captures the outputFile variable, so it must not be reassigned after
                    // this point.
                    dialog.dialog.positiveButton(R.string.send, click = { UiActionHandler(3, helper, outputFile).invoke(it) })
                    dialog.cancelable(true)
                    dialog.cancelOnTouchOutside(true)
                    // DismissHandler is registered with the import helper so that it runs whenever
                    // the dialog is dismissed.
                    dialog.dismissListeners.add(DismissHandler(helper, 4))
                    dialog.setOnCancelListener(CancelListener(dialog))
                    dialog.show()

                    return true
                } else if (itemId == R.id.action_publish_url) {

                    val act = owner.listener as TimetablesActivity
                    FeatureGate.runWithFeature(act, ShareMode.SHARE_SYNC, TimetableActionHandler(act, timetable, 2))

                    return true
                } else if (itemId == R.id.action_export) {
                    val act = owner.context as TimetablesActivity
                    val helper = act.importManager!!
                    helper.showExportDialog(act, timetable, TimetableResultHandler(act, 17))
                    return true
                } else if (itemId == R.id.action_enable) {
                    owner.setTimetableVisible(timetable)
                    return true
                } else if (itemId == R.id.action_disable) {
                    // The enabled state is read before the repository call, so the check below
                    // uses the value from before disabling.
                    val shouldEnableLast = timetable.enabled
                    CalendarUtils.createEventRepository(owner.context, null).setTimetableEnabled(timetable, false)
                    owner.createAutomaticTimetable()
                    if (shouldEnableLast) { owner.enableDisabledTimetable() }
                    // Only this row is redrawn, because the timetable stays in the list, unlike
                    // with deletion.
                    owner.notifyItemChanged(owner.timetables.indexOf(timetable))
                    return true
                } else if (itemId == R.id.action_delete_all) {
                    val ctx = owner.context
                    val dialog = AlertDialogBuilder(ctx)
                    val warning = ctx.resources.getString(R.string.delete_timetable_completely_warning)
                    dialog.setMessage(text = warning.format(timetable.displayName))
                    // Deletion runs only when the positive button is clicked. It goes through
                    // TimetableActionHandler2 case 6, which removes the row and runs the backup
                    // and database steps.
                    dialog.setPositiveButton(R.string.delete, click = TimetableActionHandler2(owner, timetable, 6))
                    dialog.setNegativeButton(R.string.cancel)
                    dialog.cancelable(true)
                    dialog.cancelOnTouchOutside(true)
                    dialog.show()

                    return true
                } else { return false }
            }
            else -> {
                val itemId = item.itemId
                if (itemId == R.id.action_sync_with_google_calendar) {
                    val act = owner.listener as TimetablesActivity
                    // The activity handles the import request for this timetable, and this path
                    // reaches the final return true.
                    act.requestCalendarImport(timetable)
                } else if (itemId == R.id.action_sync_between_devices) {
                    val act = owner.listener as TimetablesActivity
                    FeatureGate.runWithFeature(act, ShareMode.SHARE_SYNC, TimetableActionHandler(act, timetable, 0))
                } else { return false }
            }
        }
        return true
    }
}
