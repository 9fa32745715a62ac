// Stand-in for two callbacks of material-dialogs' input extension (not served here) that app/util/AppSettings.kt
// carries a copy of. Kind 0 (dialog, callback): the positive button hands the typed text to the callback.
// Kind 1 (input field, prefill): when the dialog shows, the cursor goes to the end of the prefilled text.
package app.input

import android.widget.EditText
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.getCustomView
import com.google.android.material.textfield.TextInputLayout
import com.ixlerex.neo.R

class InputDialogCallback(val kind: Int, val first: Any?, val second: Any?) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = second as (MaterialDialog, CharSequence) -> Unit
                val field = (first as MaterialDialog).getCustomView().findViewById<TextInputLayout>(R.id.md_input_layout).editText
                callback(first, field?.text ?: "")
            }
            else -> (first as EditText).setSelection((second as CharSequence).length)
        }
    }
}
