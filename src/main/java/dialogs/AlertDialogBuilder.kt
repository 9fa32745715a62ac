/*
 * Wraps one MaterialDialog per builder and forwards each setting to it, returning the builder so
 * calls chain. Button and list callbacks are adapted so they receive this builder rather than the
 * library's dialog, which lets a handler call isChecked or dismiss on the same object it
 * configured. The companion's static forms take the builder first and a defaults mask as the last
 * argument. given turns each argument whose bit is set into null before the instance method runs.
 * The set-prefixed names only delegate to the plain ones.
 */
package dialogs

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.checkbox.checkBoxPrompt
import com.afollestad.materialdialogs.checkbox.isCheckPromptChecked
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.list.listItems
import com.afollestad.materialdialogs.list.listItemsMultiChoice
import com.afollestad.materialdialogs.message.DialogMessageSettings

/**
 * The app's alert dialog: a Material dialog (material-dialogs) with a title, a message, up to three
 * buttons and an optional check box. Button callbacks receive this builder, so the screens can
 * read the dialog they answered. The static forms serve the compiled Java callers, which pass the
 * optional arguments positionally with a bit set for each one left out.
 */
class AlertDialogBuilder(val context: Context) {

    /** The library dialog every call hands on to. */
    val dialog: MaterialDialog = MaterialDialog(context, MaterialDialog.DEFAULT_BEHAVIOR)

    /**
     * Each of these setters hands res and text on unchanged and returns this, so a caller can
     * chain title, message, buttons and show in one expression.
     */
    fun title(res: Int? = null, text: String? = null): AlertDialogBuilder {
        dialog.title(res, text)
        return this
    }

    /**
     * applySettings, when given, runs against the library's message settings; null leaves them
     * untouched.
     */
    fun message(
        res: Int? = null,
        text: CharSequence? = null,
        applySettings: (DialogMessageSettings.() -> Unit)? = null,
    ): AlertDialogBuilder {
        dialog.message(res, text, applySettings)
        return this
    }

    fun icon(res: Int? = null, drawable: Drawable? = null): AlertDialogBuilder {
        dialog.icon(res, drawable)
        return this
    }

    /**
     * The click goes through wrap, so the handler receives this builder; a null click installs no
     * handler on the button.
     */
    fun positiveButton(
        res: Int? = null,
        text: CharSequence? = null,
        click: ((AlertDialogBuilder) -> Unit)? = null,
    ): AlertDialogBuilder {
        dialog.positiveButton(res, text, wrap(click))
        return this
    }

    /**
     * Same pattern as positiveButton, for the negative slot.
     */
    fun negativeButton(
        res: Int? = null,
        text: CharSequence? = null,
        click: ((AlertDialogBuilder) -> Unit)? = null,
    ): AlertDialogBuilder {
        dialog.negativeButton(res, text, wrap(click))
        return this
    }

    fun neutralButton(
        res: Int? = null,
        text: CharSequence? = null,
        click: ((AlertDialogBuilder) -> Unit)? = null,
    ): AlertDialogBuilder {
        dialog.neutralButton(res, text, wrap(click))
        return this
    }

    /** A check box under the message, unchecked at first. */
    fun checkBox(res: Int = 0, text: String? = null, onToggle: ((Boolean) -> Unit)? = null): AlertDialogBuilder {
        // The false argument is the starting state; res 0 stands for no resource, so text carries
        // the label then, and onToggle receives the new state on each tap.
        dialog.checkBoxPrompt(res, text, false, onToggle)
        return this
    }

    /**
     * A list of items (from an array resource or given); a tap calls selection with this builder,
     * the item's index and text, and closes the dialog.
     */
    fun listItems(
        res: Int? = null,
        items: List<CharSequence>? = null,
        selection: ((AlertDialogBuilder, Int, CharSequence) -> Unit)? = null,
    ): AlertDialogBuilder {
        // The null third argument leaves no item disabled; the adapter lambda drops the library's
        // dialog argument and passes this builder with the index and text.
        dialog.listItems(res, items, null, true,
            if (selection == null) null else { _, index, text -> selection(this, index, text) })
        return this
    }

    // The same calls under the names of the platform's AlertDialog.Builder.
    fun setTitle(res: Int? = null, text: String? = null): AlertDialogBuilder = title(res, text)

    fun setMessage(
        res: Int? = null,
        text: CharSequence? = null,
        applySettings: (DialogMessageSettings.() -> Unit)? = null,
    ): AlertDialogBuilder = message(res, text, applySettings)

    fun setPositiveButton(
        res: Int? = null,
        text: CharSequence? = null,
        click: ((AlertDialogBuilder) -> Unit)? = null,
    ): AlertDialogBuilder = positiveButton(res, text, click)

    fun setNegativeButton(
        res: Int? = null,
        text: CharSequence? = null,
        click: ((AlertDialogBuilder) -> Unit)? = null,
    ): AlertDialogBuilder = negativeButton(res, text, click)

    fun setNeutralButton(
        res: Int? = null,
        text: CharSequence? = null,
        click: ((AlertDialogBuilder) -> Unit)? = null,
    ): AlertDialogBuilder = neutralButton(res, text, click)

    /** A custom view (or layout resource) as the dialog's content. */
    fun customView(
        viewRes: Int? = null,
        view: View? = null,
        scrollable: Boolean = false,
        noVerticalPadding: Boolean = false,
        horizontalPadding: Boolean = false,
        dialogWrapContent: Boolean = false,
    ): AlertDialogBuilder {
        // All six flags pass through unchanged, so a view given here is laid out by the library
        // exactly as its own customView would do it.
        dialog.customView(viewRes, view, scrollable, noVerticalPadding, horizontalPadding, dialogWrapContent)
        return this
    }

    /**
     * A list with check boxes, initialSelection ticked. selection gets this builder, the ticked
     * indices and their texts: on the positive button when waitForPositiveButton is set, else on
     * every tick.
     */
    fun multiChoiceItems(
        res: Int? = null,
        items: List<CharSequence>? = null,
        initialSelection: IntArray = IntArray(0),
        waitForPositiveButton: Boolean = true,
        allowEmptySelection: Boolean = false,
        selection: ((AlertDialogBuilder, IntArray, List<CharSequence>) -> Unit)? = null,
    ): AlertDialogBuilder {
        // Null disabled indices again, so every row can be ticked; the lambda swaps the library's
        // dialog for this builder, as listItems does.
        dialog.listItemsMultiChoice(res, items, null, initialSelection, waitForPositiveButton,
            allowEmptySelection,
            if (selection == null) null else { _, indices, texts -> selection(this, indices, texts) })
        return this
    }

    /** Whether the check box is ticked. */
    fun isChecked(): Boolean = dialog.isCheckPromptChecked()

    /**
     * Chaining forms of the cancel flags; cancelable(false) also stops the back key, while
     * cancelOnTouchOutside only governs taps outside the dialog.
     */
    fun cancelable(cancelable: Boolean): AlertDialogBuilder {
        dialog.cancelable(cancelable)
        return this
    }

    fun cancelOnTouchOutside(cancelable: Boolean): AlertDialogBuilder {
        dialog.cancelOnTouchOutside(cancelable)
        return this
    }

    /**
     * Unit-returning forms under the platform's names, for callers that do not chain;
     * setCanceledOnTouchOutside and setCancelOnTouchOutside do the same thing.
     */
    fun setCancelable(cancelable: Boolean) {
        dialog.cancelable(cancelable)
    }

    fun setCanceledOnTouchOutside(cancelable: Boolean) {
        dialog.cancelOnTouchOutside(cancelable)
    }

    fun setCancelOnTouchOutside(cancelable: Boolean) {
        dialog.cancelOnTouchOutside(cancelable)
    }

    /**
     * MaterialDialog is a platform Dialog, so each of these setters replaces any listener of the
     * same kind set earlier.
     */
    fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        dialog.setOnCancelListener(listener)
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        dialog.setOnDismissListener(listener)
    }

    fun setOnShowListener(listener: DialogInterface.OnShowListener?) {
        dialog.setOnShowListener(listener)
    }

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }

    /**
     * Reads the platform dialog's showing state: false before show and after dismiss.
     */
    fun isShowing(): Boolean = dialog.isShowing

    /**
     * The MaterialDialog argument is ignored because it is the dialog this builder holds; null
     * stays null so the library gets no callback at all.
     */
    private fun wrap(click: ((AlertDialogBuilder) -> Unit)?): ((MaterialDialog) -> Unit)? =
        if (click == null) null else { _ -> click(this) }

    companion object {
        /**
         * Returns null when bit is set in defaults, else value. Example: positiveButton with
         * defaults 5 (bits 1 and 4) drops both res and click, while defaults 0 passes every
         * argument through.
         */
        private fun <T> given(value: T?, defaults: Int, bit: Int): T? =
            if (defaults and bit != 0) null else value

        /**
         * Bit 1 masks res and bit 2 text: a call with a resource id, null text and defaults 2 sets
         * only the resource.
         */
        @JvmStatic
        fun title(d: AlertDialogBuilder, res: Int?, text: String?, defaults: Int): AlertDialogBuilder =
            d.title(given(res, defaults, 1), given(text, defaults, 2))

        @JvmStatic
        fun setTitle(d: AlertDialogBuilder, res: Int?, text: String?, defaults: Int): AlertDialogBuilder =
            title(d, res, text, defaults)

        @JvmStatic
        fun setHeader(d: AlertDialogBuilder, res: Int?, text: String?, defaults: Int): AlertDialogBuilder =
            title(d, res, text, defaults)

        @JvmStatic
        fun setTitleWithDefaults(d: AlertDialogBuilder, res: Int?, text: String?, defaults: Int): AlertDialogBuilder =
            title(d, res, text, defaults)

        /**
         * Resource-only shortcuts with no mask.
         */
        @JvmStatic
        fun applyTitle(d: AlertDialogBuilder, res: Int): AlertDialogBuilder = d.title(res, null)

        @JvmStatic
        fun icon(d: AlertDialogBuilder, res: Int): AlertDialogBuilder = d.icon(res, null)

        /**
         * Bits 1, 2 and 4 mask res, text and applySettings in that order.
         */
        @JvmStatic
        fun message(
            d: AlertDialogBuilder,
            res: Int?,
            text: CharSequence?,
            applySettings: ((DialogMessageSettings) -> Unit)?,
            defaults: Int,
        ): AlertDialogBuilder = d.message(
            given(res, defaults, 1), given(text, defaults, 2), given(applySettings, defaults, 4)
        )

        @JvmStatic
        fun setMessage(
            d: AlertDialogBuilder,
            res: Int?,
            text: CharSequence?,
            applySettings: ((DialogMessageSettings) -> Unit)?,
            defaults: Int,
        ): AlertDialogBuilder = message(d, res, text, applySettings, defaults)

        /** Positive button: the label's resource and the click (bit 4 set when left out). */
        @JvmStatic
        fun positiveButton(
            d: AlertDialogBuilder, res: Int?, click: ((AlertDialogBuilder) -> Unit)?, defaults: Int,
        ): AlertDialogBuilder = d.positiveButton(given(res, defaults, 1), null, given(click, defaults, 4))

        @JvmStatic
        fun setPositiveButton(
            d: AlertDialogBuilder, res: Int?, click: ((AlertDialogBuilder) -> Unit)?, defaults: Int,
        ): AlertDialogBuilder = positiveButton(d, res, click, defaults)

        /**
         * As in positiveButton, text is always null and bit 2 is never read, so the label can come
         * only from res.
         */
        @JvmStatic
        fun negativeButton(
            d: AlertDialogBuilder, res: Int?, click: ((AlertDialogBuilder) -> Unit)?, defaults: Int,
        ): AlertDialogBuilder = d.negativeButton(given(res, defaults, 1), null, given(click, defaults, 4))

        @JvmStatic
        fun setNegativeButton(
            d: AlertDialogBuilder, res: Int?, click: ((AlertDialogBuilder) -> Unit)?, defaults: Int,
        ): AlertDialogBuilder = negativeButton(d, res, click, defaults)

        @JvmStatic
        fun neutralButton(
            d: AlertDialogBuilder, res: Int?, click: ((AlertDialogBuilder) -> Unit)?, defaults: Int,
        ): AlertDialogBuilder = d.neutralButton(given(res, defaults, 1), null, given(click, defaults, 4))

        @JvmStatic
        fun setNeutralButton(
            d: AlertDialogBuilder, res: Int?, click: ((AlertDialogBuilder) -> Unit)?, defaults: Int,
        ): AlertDialogBuilder = neutralButton(d, res, click, defaults)

        /** Check box prompt: its label's resource or text, and what runs on a toggle. */
        @JvmStatic
        fun setCheckBox(
            d: AlertDialogBuilder, res: Int, text: String?, onToggle: ((Boolean) -> Unit)?, defaults: Int,
        ): AlertDialogBuilder = d.checkBox(res, given(text, defaults, 2), given(onToggle, defaults, 4))
        /**
         * Overloads without a mask, told apart from the masked ones by their arity: res and click
         * pass as given.
         */
        @JvmStatic
        fun positiveButton(d: AlertDialogBuilder, res: Int?, click: ((AlertDialogBuilder) -> Unit)?): AlertDialogBuilder =
            d.positiveButton(res, null, click)

        @JvmStatic
        fun negativeButton(d: AlertDialogBuilder, res: Int?, click: ((AlertDialogBuilder) -> Unit)?): AlertDialogBuilder =
            d.negativeButton(res, null, click)

        @JvmStatic
        fun neutralButton(d: AlertDialogBuilder, res: Int?, click: ((AlertDialogBuilder) -> Unit)?): AlertDialogBuilder =
            d.neutralButton(res, null, click)

        // The same static forms under the names some compiled callers use.
        @JvmStatic
        @JvmName("setMessage\$default")
        fun setMessageDefault(
            d: AlertDialogBuilder,
            res: Int?,
            text: CharSequence?,
            applySettings: ((DialogMessageSettings) -> Unit)?,
            defaults: Int,
        ): AlertDialogBuilder = message(d, res, text, applySettings, defaults)

        /**
         * JvmName exposes these under names ending in $default, so code that calls those names
         * reaches the masked static forms above.
         */
        @JvmStatic
        @JvmName("setPositiveButton\$default")
        fun setPositiveButtonDefault(
            d: AlertDialogBuilder, res: Int?, click: ((AlertDialogBuilder) -> Unit)?, defaults: Int,
        ): AlertDialogBuilder = positiveButton(d, res, click, defaults)

        @JvmStatic
        @JvmName("setNegativeButton\$default")
        fun setNegativeButtonDefault(
            d: AlertDialogBuilder, res: Int?, click: ((AlertDialogBuilder) -> Unit)?, defaults: Int,
        ): AlertDialogBuilder = negativeButton(d, res, click, defaults)

        @JvmStatic
        @JvmName("setNeutralButton\$default")
        fun setNeutralButtonDefault(
            d: AlertDialogBuilder, res: Int?, click: ((AlertDialogBuilder) -> Unit)?, defaults: Int,
        ): AlertDialogBuilder = neutralButton(d, res, click, defaults)
    }


    /**
     * Callbacks for the dialog going away unused; a callbacks.CancelListener set on the dialog runs
     * them when it is cancelled (back, or a tap outside).
     */
    val dismissListeners: MutableList<(AlertDialogBuilder) -> Unit> = ArrayList()
}
