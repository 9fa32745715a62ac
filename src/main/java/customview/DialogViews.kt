package customview

import android.view.View
import dialogs.AlertDialogBuilder

/** The view as the dialog's content (the picture preview of the timetables screen). */
fun AlertDialogBuilder.setDialogView(view: View, scrollable: Boolean = false, noVerticalPadding: Boolean = false): AlertDialogBuilder =
    customView(view = view, scrollable = scrollable, noVerticalPadding = noVerticalPadding)
