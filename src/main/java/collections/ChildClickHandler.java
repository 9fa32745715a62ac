package collections;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers of EventsFragment: a copy as a list, and the items joined to one text.
 */
public final class ChildClickHandler {

    private ChildClickHandler() {
    }

    public static <T> List<T> toList(Iterable<? extends T> items) {
        List<T> list = new ArrayList<>();
        for (T item : items) {
            list.add(item);
        }
        return list;
    }

    /**
     * The items' texts between prefix and postfix, separated by separator; a null separator is ", ",
     * a null prefix or postfix is empty. transform is unused (the items are shown as they are) and
     * defaults names the arguments left at their defaults.
     */
    public static String joinToString(Iterable<?> items, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Object transform, int defaults) {
        StringBuilder text = new StringBuilder(prefix == null ? "" : prefix);
        boolean first = true;
        for (Object item : items) {
            if (!first) {
                text.append(separator == null ? ", " : separator);
            }
            text.append(item);
            first = false;
        }
        return text.append(postfix == null ? "" : postfix).toString();
    }
}
