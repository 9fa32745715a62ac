package text;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import kotlin.text.StringsKt;

/** String checks and edits as the compiled Kotlin code calls them (kotlin.text underneath). */
public final class StringUtils {

    private StringUtils() {
    }

    /** True when null, empty or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        return text == null || StringsKt.isBlank(text);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Replaces every occurrence of oldValue, matching case. */
    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static boolean contains(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static String removeSuffix(String text, CharSequence suffix) {
        return StringsKt.removeSuffix(text, suffix);
    }

    /**
     * Last index of other in text, searching the whole text and matching case (the last argument
     * tells the defaulted arguments, always both here); -1 when absent.
     */
    public static int lastIndexOf(CharSequence text, String other, int defaults) {
        return StringsKt.lastIndexOf(text, other, StringsKt.getLastIndex(text), false);
    }

    /**
     * The text before the first delimiter, or the whole text when there is none (the int tells
     * the defaulted argument: the text itself when the delimiter is missing).
     */
    public static String cutAtChar(char delimiter, int defaults, String text) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    /** The view with the id below root, or null (as view bindings look their views up). */
    public static <T extends View> T findChildViewById(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }
}
