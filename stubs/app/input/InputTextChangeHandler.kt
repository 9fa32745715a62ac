// Stand-in for the text watcher of material-dialogs' input extension (not served here) that app/util/AppSettings.kt
// carries a copy of: on each change the positive button follows the text (empty text disables it unless empty
// input is allowed; past the counter's maximum length it is disabled), and without waitForPositiveButton the
// callback gets the text at once.
package app.input

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.setActionButtonEnabled
import com.afollestad.materialdialogs.customview.getCustomView
import com.google.android.material.textfield.TextInputLayout
import com.ixlerex.neo.R

class InputTextChangeHandler(
    val dialog: MaterialDialog,
    val allowEmpty: Boolean,
    val maxLength: Int?,
    val waitForPositiveButton: Boolean,
    val callback: ((MaterialDialog, CharSequence) -> Unit)?
) : (CharSequence) -> Unit {
    override fun invoke(text: CharSequence) {
        if (!allowEmpty) {
            dialog.setActionButtonEnabled(WhichButton.POSITIVE, text.isNotEmpty())
        }
        if (maxLength != null) {
            val layout = dialog.getCustomView().findViewById<TextInputLayout>(R.id.md_input_layout)
            val length = layout.editText?.text?.length ?: 0
            if (allowEmpty || length != 0) {
                val max = layout.counterMaxLength
                if (max > 0) dialog.setActionButtonEnabled(WhichButton.POSITIVE, length <= max)
            }
        }
        if (!waitForPositiveButton && callback != null) {
            callback.invoke(dialog, text)
        }
    }
}
