package helper;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;

import dialogs.AlertDialogBuilder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Helpers of the dialog and row views: custom dialog content, view lookups as view bindings do
 * them, and the empty and blank text checks the forms use.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    // ---- Custom dialog content ----

    /**
     * Puts a custom view (or layout resource) into the dialog. The last argument marks the
     * arguments the caller left out (bit 1 the resource, 2 the view, 4 scrollable, 8 no vertical
     * padding, 16 horizontal padding, 32 wrap content); left out, each flag is false.
     */
    public static AlertDialogBuilder setCustomView(AlertDialogBuilder dialog, Integer viewRes,
            View view, boolean scrollable, boolean noVerticalPadding, boolean horizontalPadding,
            int defaults) {
        DialogCustomViewExtKt.customView(dialog.getDialog(),
                (defaults & 1) != 0 ? null : viewRes,
                (defaults & 2) != 0 ? null : view,
                (defaults & 4) == 0 && scrollable,
                (defaults & 8) == 0 && noVerticalPadding,
                (defaults & 16) == 0 && horizontalPadding,
                false);
        return dialog;
    }

    public static AlertDialogBuilder setDialogView(AlertDialogBuilder dialog, Integer viewRes,
            View view, boolean scrollable, boolean noVerticalPadding, boolean horizontalPadding,
            int defaults) {
        return setCustomView(dialog, viewRes, view, scrollable, noVerticalPadding,
                horizontalPadding, defaults);
    }

    /** Puts a custom view into the dialog with every flag given. */
    public static AlertDialogBuilder applyCustomView(AlertDialogBuilder dialog, Integer viewRes,
            View view, boolean scrollable, boolean noVerticalPadding, boolean horizontalPadding) {
        return setCustomView(dialog, viewRes, view, scrollable, noVerticalPadding,
                horizontalPadding, 32);
    }

    // ---- View lookups ----

    /** The view with the id below root, or null. */
    public static <T extends View> T findChildViewById(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static <T extends View> T findChildView(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static <T extends View> T findRequiredView(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    // ---- Text checks ----

    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isEmptyText(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isEmptyString(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isEmptyOrNull(CharSequence text) {
        return isEmpty(text);
    }

    /** True for null, "" or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        return text == null || StringsKt.isBlank(text);
    }

    public static boolean isNullOrBlank(CharSequence text) {
        return isBlank(text);
    }

    public static boolean isBlankText(CharSequence text) {
        return isBlank(text);
    }

    public static boolean isBlankOrNull(CharSequence text) {
        return isBlank(text);
    }

    /** A notification shows the short title when the full one is missing or blank. */
    public static boolean useShortTitle(CharSequence title) {
        return isBlank(title);
    }

    // ---- Checks used by the date code ----

    /** Fails with a NullPointerException naming the value when it is null. */
    public static void checkNotNullWithMessage(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }

    public static int compareLongs(long first, long second) {
        return Intrinsics.compare(first, second);
    }
}
