package docmodel

import com.afollestad.materialdialogs.MaterialDialog

/**
 * Adds the negative button [textRes] (with [click], if any) and makes the dialog cancelable or not.
 * [defaults] marks the arguments the caller left at their defaults (2 the text, 4 the click).
 */
fun cancelButton(
    textRes: Int, dialog: MaterialDialog, click: ((MaterialDialog) -> Unit)?, defaults: Int, cancelable: Boolean
): MaterialDialog {
    dialog.negativeButton(textRes, null, if (defaults and 4 != 0) null else click)
    dialog.cancelable(cancelable)
    return dialog
}
