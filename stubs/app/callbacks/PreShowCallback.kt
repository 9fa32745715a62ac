// Stand-in for a callback of material-dialogs' input extension (not served here) that app/util/AppSettings.kt
// carries a copy of: the pre-show step of an input dialog. Kind 1 focuses the input field and shows the
// soft keyboard for it once the dialog is laid out.
package app.callbacks

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.getCustomView
import com.google.android.material.textfield.TextInputLayout
import com.ixlerex.neo.R

class PreShowCallback(val dialog: MaterialDialog, val kind: Int) : (MaterialDialog) -> Unit {
    override fun invoke(shown: MaterialDialog) {
        val field: EditText = dialog.getCustomView().findViewById<TextInputLayout>(R.id.md_input_layout).editText ?: return
        field.post {
            field.requestFocus()
            val imm = field.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
