package importexport

import android.text.Editable
import android.text.TextWatcher
import app.dayoff.TimetableEditState

/**
 * Keeps a form field of [state] in step with a text field. Kind 2: the day-off dialog's title
 * field sets the day off's label (EventSaveAction saves it, falling back to the default label when
 * it is blank).
 */
class TextChangeWatcher(private val state: TimetableEditState, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            2 -> state.label = s?.toString() ?: ""
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
