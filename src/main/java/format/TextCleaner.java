package format;

import androidx.core.text.HtmlCompat;

/**
 * Text of imported events that may carry HTML markup (calendar descriptions): sanitize gives the
 * plain text a reader sees, without tags and entities and without surrounding blanks. Null stays
 * null.
 */
public final class TextCleaner {
    private TextCleaner() {
    }

    public static String sanitize(String text) {
        if (text == null) {
            return null;
        }
        return HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim();
    }
}
