/*
 * Runs on each input change: when not valid, enables the dialog only for non-empty input, calls
 * c_2.P if a limit is set, and, unless reducedWidth, forwards the input.
 */
package ui.listeners

import dialogs.AlertDialogBuilder
import com.bumptech.glide.c_2
import app.cache.DialogExt

internal class InputValidator(
    val dialog: AlertDialogBuilder,
    val valid: Boolean,
    val charLimit: Int?,
    val reducedWidth: Boolean,
    val onInputChanged: ((AlertDialogBuilder, CharSequence) -> Unit)?,
) : (CharSequence) -> Unit {
    public override fun invoke(input: CharSequence) {
        if (!this.valid) {
            val isNotEmpty = input.length > 0
            DialogExt.setValid(dialog, isNotEmpty)
        }

        this.charLimit?.let {
            c_2.P(dialog, this.valid)
        }
        if (!this.reducedWidth) {
            this.onInputChanged?.invoke(dialog, input)
        }
    }
}
