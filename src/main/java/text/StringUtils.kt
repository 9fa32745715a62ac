package text

import android.view.View
import androidx.viewbinding.ViewBindings
import dialogs.AlertDialogBuilder

/**
 * String checks and edits as the compiled code calls them (kotlin.text underneath), the view
 * lookup of view bindings, and custom dialog content.
 */
object StringUtils {

    /** True when null, empty or only whitespace. */
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text == null || text.isBlank()

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun isNullOrEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    /** Replaces every occurrence of oldValue, matching case. */
    @JvmStatic
    fun replace(text: String, oldValue: String, newValue: String): String =
        text.replace(oldValue, newValue, false)

    @JvmStatic
    fun contains(text: CharSequence, other: CharSequence): Boolean = text.contains(other, false)

    @JvmStatic
    fun trim(text: CharSequence): CharSequence = text.trim()

    @JvmStatic
    fun removeSuffix(text: String, suffix: CharSequence): String = text.removeSuffix(suffix)

    /**
     * Last index of other in text, searching the whole text and matching case (the last argument
     * tells the defaulted arguments, always both here); -1 when absent.
     */
    @JvmStatic
    fun lastIndexOf(text: CharSequence, other: String, defaults: Int): Int =
        text.lastIndexOf(other, text.lastIndex, false)

    /**
     * The text before the first delimiter, or the whole text when there is none (the int tells
     * the defaulted argument: the text itself when the delimiter is missing).
     */
    @JvmStatic
    fun cutAtChar(delimiter: Char, defaults: Int, text: String): String = text.substringBefore(delimiter)

    /** The view with the id below root, or null (as view bindings look their views up). */
    @JvmStatic
    fun <T : View> findChildViewById(root: View, id: Int): T? = ViewBindings.findChildViewById(root, id)

    /** A custom view (or layout resource) as the dialog's content. */
    @JvmStatic
    fun customView(
        dialog: AlertDialogBuilder,
        viewRes: Int? = null,
        view: View? = null,
        scrollable: Boolean = false,
        noVerticalPadding: Boolean = false,
        horizontalPadding: Boolean = false,
        dialogWrapContent: Boolean = false,
    ): AlertDialogBuilder =
        dialog.customView(viewRes, view, scrollable, noVerticalPadding, horizontalPadding, dialogWrapContent)
}
